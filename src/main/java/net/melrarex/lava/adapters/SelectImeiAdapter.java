/*
 * Lists the IMEIs of one item as checkboxes and tracks which are selected, keeping the count in a
 * text view that belongs to the view passed to the constructor. While binding a row, it reads the
 * saved IMEIs for the item code and order number from the local store and pre-selects a matching
 * row once. The checkbox listener then adds or removes the IMEI, and a final setChecked aligns the
 * box with the selection. getArray hands the selection to the caller.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.OrdersMaterialDetailsDataloader;
import net.melrarex.lava.dto.OrdersMaterialDetailsDTO;

/**
 * Creating Adapter for List View
 */
public class SelectImeiAdapter extends BaseAdapter {

    // Declare Variables
    protected Context context;
    protected View view;
    protected int indexId;
    protected ArrayList<String> serieslist = null;

    protected TextView tvSelectedIemis;

    ArrayList<String> arraySelectedSeries = new ArrayList<String>();
    /**
     * IMEIs already pre-selected from saved data; this keeps a later uncheck from being undone
     * when the row is bound again.
     */
    private ArrayList<String> seededSeries = new ArrayList<String>();
    protected ArrayList<String> filteredItem = new ArrayList<String>();
    protected String itemCode = null, orderNumber = null;

    protected LayoutInflater pInflater;

    public SelectImeiAdapter() {
    }

    public SelectImeiAdapter(Context context, int indexId, String mItemCode, ArrayList<String> serieslist, View view, String orderNumber) {
        this.context = context;
        this.indexId = indexId;

        this.serieslist = serieslist;
        this.pInflater = LayoutInflater.from(context);

        this.itemCode = mItemCode;
        this.view = view;
        this.orderNumber = orderNumber;

        arraySelectedSeries = new ArrayList<>();
    }

    @Override
    public final int getCount() {
        return serieslist.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final View rowView = pInflater.inflate(R.layout.fragment_rstock_selection_of_imei_row, parent, false);
        // Create a new view into the list.
        final ViewHolder holder = new ViewHolder();

        // Get the checkbox and its container from the rowView
        holder.checkboxItem = (CheckBox) rowView.findViewById(R.id.checkbox_ready_stk_dely_selection_row_imei);
        holder.lLayoutCheckbox = (LinearLayout) rowView.findViewById(R.id.llayout_checkbox_ready_stk_dely);

        // Looked up from the outer view on every bind, so the shown count follows the current
        // selection size.
        tvSelectedIemis = (TextView) view.findViewById(R.id.textview_ready_stk_select_imei_selected_imei);

        ArrayList<OrdersMaterialDetailsDTO> selectedImeiArray = null;
        // The store is queried on every row bind, not once per adapter.
        selectedImeiArray = getListOfSelectedImeis(itemCode);

        if (selectedImeiArray != null && !selectedImeiArray.isEmpty()) {
            for (OrdersMaterialDetailsDTO imeis : selectedImeiArray) {
                Log.d("Check Values::", imeis.getImei() + ("==") + serieslist.get(position));
                // This is a substring match: a saved value that contains the row's entry counts,
                // so a row "12345" matches a saved "9912345".
                if (imeis.getImei().contains(serieslist.get(position))) {
                    // The listener is not attached yet, so this does not fire it, and the
                    // selection is updated explicitly, once per IMEI.
                    if (!seededSeries.contains(serieslist.get(position))) {
                        seededSeries.add(serieslist.get(position));
                        holder.checkboxItem.setChecked(true);
                        addToSelectedArray(serieslist.get(position));
                    }
                    break;
                }
            }
        }

        tvSelectedIemis.setText(String.valueOf(arraySelectedSeries.size()));

        holder.checkboxItem.setText(serieslist.get(position));
        holder.checkboxItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    if (!arraySelectedSeries.contains(serieslist.get(position))) {
                        addToSelectedArray(serieslist.get(position));
                        tvSelectedIemis.setText(String.valueOf(arraySelectedSeries.size()));
                    }
                } else {
                    // After the first removal, contains returns false, so the IMEI is removed at
                    // most once however often the loop runs.
                    for (int count = 0; count < arraySelectedSeries.size(); count++) {
                        if (arraySelectedSeries.contains(serieslist.get(position))) {
                            removeFromSelectedArray(serieslist.get(position));
                            tvSelectedIemis.setText(String.valueOf(arraySelectedSeries.size()));
                        }
                    }
                }
            }
        });
        try {
            // This runs after the listener is attached and may fire it; the listener's contains
            // checks keep that from changing the list. With an empty selection the box is left as
            // inflated.
            if (arraySelectedSeries != null && arraySelectedSeries.size() > 0) {
                if (arraySelectedSeries.contains(serieslist.get(position))) {
                    holder.checkboxItem.setChecked(true);
                } else {
                    holder.checkboxItem.setChecked(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowView;
    }


    protected ArrayList<OrdersMaterialDetailsDTO> getListOfSelectedImeis(String itemCode) {

        OrdersMaterialDetailsDataloader dbAdapter = new OrdersMaterialDetailsDataloader(context);

        // The placeholders bind itemCode and orderNumber in that order.
        String whereClause = "(item_code =  ?  AND order_no = ? )";
        String[] params = new String[]{itemCode, orderNumber};
        return dbAdapter.read(whereClause, params, null, null, null);
    }


    static class ViewHolder {
        protected CheckBox checkboxItem;
        protected TextView textViewItemName;
        protected LinearLayout lLayoutCheckbox;
    }

    /**
     * Returns the live list rather than a copy, so changes the caller makes affect the adapter.
     */
    public ArrayList<String> getArray() {
        return arraySelectedSeries;
    }

    @Override
    public Object getItem(int position) {
        return serieslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Duplicates are ignored, so the shown count never includes an IMEI twice.
     */
    public void addToSelectedArray(String imei) {

        if (!arraySelectedSeries.contains(imei))
            arraySelectedSeries.add(String.valueOf(imei));
    }


    /**
     * remove(Object) drops only the first equal string, which is the only one because duplicates
     * are never added.
     */
    public void removeFromSelectedArray(String imei) {
        if (arraySelectedSeries.contains(imei)) {
            arraySelectedSeries.remove(imei);
        }
    }
}
