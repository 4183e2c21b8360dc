/*
 * Shows a list of strings, each with a label and a checkbox, and collects the checked strings in
 * arraySelectedSeries. Checking a row adds its string if it is absent. Unchecking removes selected
 * entries that contain the row's string. getView rebuilds each row and re-checks it from that
 * selection. getArray hands callers the selection, or the full list when nothing is selected.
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

public class SelectionofIMEIAdapter extends ArrayAdapter<String> {



    // Declare Variables
    Context context;
    private ArrayList<String> serieslist = null;
    private ArrayList<String> arraySelectedSeries = new ArrayList<String>();
    private ArrayList<String> filteredItem = new ArrayList<String>();

    private int indexId;


    public SelectionofIMEIAdapter(Context context, int id, ArrayList<String> seriesList) {
        // The same list goes to ArrayAdapter, but getCount is overridden to read serieslist
        // directly.
        super (context,android.R.layout.simple_list_item_1,seriesList);
        this.context = context;
        this.indexId = id;
        this.serieslist = seriesList;
    }



    /**
     * The holder is only a local grouping here; it is never stored as a view tag.
     */
    static class ViewHolder {

        private TextView textboxName;
        private CheckBox checkboxItem;
    }

    @Override
    public final int getCount() {
        return serieslist.size();
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();

        View rowView = null;

            // The context must be an Activity for this cast; rows are inflated with no parent.
            rowView = ((Activity) context).getLayoutInflater().inflate(R.layout.fragment_selection_of_imei_row, null);
            holder.checkboxItem = rowView.findViewById(R.id.checkbox_item);
            holder.textboxName = rowView.findViewById(R.id.textbox_name);

            holder.textboxName.setText(serieslist.get(position));

            // The listener is attached before the restore loop, so rows checked by that loop
            // also add their string to the selection.
            holder.checkboxItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        String series = serieslist.get(position);

                        // The contains check keeps each string in the selection at most once, even
                        // if the restore loop re-checks a row.
                        if (!arraySelectedSeries.contains(series)) {
                            arraySelectedSeries.add(series);
                        }
                    } else {
                        // An entry is removed when it contains the row's string as a substring:
                        // unchecking "12" removes both "12" and "3124" from the selection.
                        for (int i = 0; i < arraySelectedSeries.size(); i++) {

                            String item = arraySelectedSeries.get(i);
                            if (arraySelectedSeries.get(i).contains(serieslist.get(position))) {
                                arraySelectedSeries.remove(item);
                            }
                        }
                    }
                }
            });

            // A row starts checked when its string equals a selected entry, ignoring case.
            for (String seriesSelected : new ArrayList<String>(arraySelectedSeries)) {
                if (StringUtils.equalsIgnoreCase(serieslist.get(position), seriesSelected)) {
                    holder.checkboxItem.setChecked(true);
                }
            }

        return rowView;

    }




    /**
     * The selection list is created at construction and is never null here. With nothing checked,
     * every string in serieslist is returned, so callers treat "none selected" as "all". Both
     * branches return the live lists, not copies.
     */
    public ArrayList<String> getArray(){
        if (arraySelectedSeries!=null && !arraySelectedSeries.isEmpty()){
            return arraySelectedSeries;
        }else {
            return serieslist;
        }
    }

}
