/*
 * Shows one checkbox row per series name and records which names the user checks. Checked names
 * collect in arraySelectedSeries, which getArray returns. getArray also sets the static
 * isEmptySelection flag, which decides whether later rows pre-check the names found in
 * filteredItem. Each call inflates a new row.
 */
package net.melrarex.lava.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

import net.talrolor.commonutils.custom.views.CheckBox;
import net.melrarex.lava.R;

import org.apache.commons.lang3.StringUtils;

/**
 * Creating Adapter for List View
 */
public class SchemeFilterAdapter extends ArrayAdapter<String> {

    // Declare Variables
    Context context;
    private int indexId;
    private ArrayList<String> serieslist = null;

    private ArrayList<String> arraySelectedSeries = new ArrayList<>();
    private ArrayList<String> filteredItem = new ArrayList<>();
    /**
     * Static, so every instance shares it; it stays true until getArray finds a non-empty
     * selection.
     */
    public static boolean isEmptySelection = true;

    public SchemeFilterAdapter(Context context, int indexId, ArrayList<String> serieslist, ArrayList<String> filteredArray) {
        super(context, android.R.layout.simple_list_item_1, serieslist);
        this.context = context;
        this.indexId = indexId;

        this.serieslist = serieslist;

        // Names to pre-check, matched against series names ignoring case.
        this.filteredItem = filteredArray;
    }

    @Override
    public final int getCount() {
        return serieslist.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Create a new view into the list.
        final ViewHolder holder = new ViewHolder();

        // The context must be an Activity for this cast.
        View rowView = ((Activity) context).getLayoutInflater().inflate(R.layout.alert_stock_capture_filter_row, null);

        // Get the checkbox and name views from the rowView
        holder.checkboxItem = (CheckBox) rowView.findViewById(R.id.checkbox_item);
        holder.textboxName = (TextView) rowView.findViewById(R.id.textbox_name);

        holder.textboxName.setText(serieslist.get(position));

        holder.checkboxItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    final String strItem = serieslist.get(position);
                    if (!arraySelectedSeries.contains(strItem)) {
                        arraySelectedSeries.add(strItem);
                    }
                } else {
                    // Walks backwards so that removing an entry does not skip the next one, which
                    // deletes every copy of the name.
                    for (int count = arraySelectedSeries.size() - 1; count >= 0; count--) {
                        final String strSeries = arraySelectedSeries.get(count);
                        if (strSeries.equals(serieslist.get(position))) {
                            arraySelectedSeries.remove(count);
                        }
                    }
                }

            }
        });

        // setChecked runs after the listener is attached, so pre-checking also adds the name to
        // the selection: a series "ABC" with a filtered "abc" ends up selected as "ABC".
        if (!isEmptySelection) {
            for (String item : filteredItem) {
                if (StringUtils.equalsIgnoreCase(serieslist.get(position), item)) {
                    holder.checkboxItem.setChecked(true);
                }
            }
        }
        return rowView;
    }

    /**
     * Both branches return the same list and differ only in the flag, which is true for an empty
     * selection.
     */
    public ArrayList<String> getArray() {
        if (arraySelectedSeries != null && !arraySelectedSeries.isEmpty()) {
            isEmptySelection = false;
            return arraySelectedSeries;
        } else {
            isEmptySelection = true;
            return arraySelectedSeries;
        }
    }

    static class ViewHolder {
        private CheckBox checkboxItem;
        private TextView textboxName;
    }
}
