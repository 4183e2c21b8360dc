/*
 * Shows each IMEIModelSet as a checkbox labelled with its IMEI, with the checked state taken from
 * the item's selected flag. Ticking or unticking a box writes the flag back to the item and
 * redraws the list. Every getView call also finds a counter TextView inside the host view given to
 * the constructor. It sets that counter to the size of the list returned by the CallBack, so the
 * count is refreshed on every redraw.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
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
import net.melrarex.lava.dto.IMEIModelSet;

public class SelectedIMEINewAdapter extends BaseAdapter {



    // Declare Variables
    protected Context context;
    protected LayoutInflater inflater;
    protected ArrayList<IMEIModelSet> serieslist = null;
    protected ArrayList<String> filteredItem = new ArrayList<String>();

    protected int indexId;
    protected String itemCode = null, orderNumber = null;

    private CallBack mCallBack;
    protected View view;

    protected TextView tvSelectedIemis;

    /**
     * Supplies the list whose size is shown in the selected-count TextView; it is queried once per
     * getView call, so it must be ready before the list is first drawn.
     */
    public interface CallBack{
        ArrayList<String> getArray();
    }

    public SelectedIMEINewAdapter(CallBack mCallBack, Context context, int id, String itemCode, ArrayList<IMEIModelSet> seriesList, View view, String orderNumber) {

        this.context = context;
        this.indexId = id;
        this.serieslist = seriesList;
        inflater = LayoutInflater.from(context);
        this.itemCode = itemCode;
        this.view = view;
        this.orderNumber = orderNumber;
        this.mCallBack = mCallBack;
    }

    class ViewHolder {

        protected TextView textViewItemName;
        protected CheckBox checkboxItem;
        protected LinearLayout lLayoutCheckbox;
    }

    @Override
    public int getCount() {
        return serieslist.size();
    }

    @Override
    public Object getItem(int position) {
        return serieslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // A new holder and a new row are built on every call and the recycled view argument is
        // ignored, so no listener from an earlier row is ever reused.
        final ViewHolder holder = new ViewHolder();

        View rowView = inflater.inflate(R.layout.fragment_rstock_selection_of_imei_row, parent, false);
        holder.checkboxItem = (CheckBox) rowView.findViewById(R.id.checkbox_ready_stk_dely_selection_row_imei);
        holder.lLayoutCheckbox = (LinearLayout) rowView.findViewById(R.id.llayout_checkbox_ready_stk_dely);

        // this.view is the host view from the constructor, not the recycled-row argument that
        // shadows it; the counter lives outside the list rows.
        tvSelectedIemis = (TextView)this.view.findViewById(R.id.textview_ready_stk_select_imei_selected_imei);

        // The initial state is set before the listener is attached below, so restoring it neither
        // writes back to the item nor triggers a redraw.
        if (serieslist.get(position).isSelected()) {
            holder.checkboxItem.setChecked(true);
        } else {
            holder.checkboxItem.setChecked(false);
        }


        holder.checkboxItem.setText(serieslist.get(position).getImei());

        holder.checkboxItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // notifyDataSetChanged makes the list call getView again, which re-reads the
                // callback and updates the counter text.
                serieslist.get(position).setSelected(isChecked);
                    notifyDataSetChanged();
            }
        });
        tvSelectedIemis.setText(String.valueOf(mCallBack.getArray().size()));

        return rowView;
    }



}
