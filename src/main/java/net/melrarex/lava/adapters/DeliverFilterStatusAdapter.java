/*
 * Shows one row per status string with a checkbox and tracks which statuses are checked, for a
 * status filter popup. The checked set starts as the list stored in preferences under
 * "dbofilterStatus". Both selection fields point to that one list, so checkbox toggles change the
 * same list that getView reads to draw checked states. getSelectedStatusList hands that live list
 * to the caller, and nothing in this adapter writes it back to preferences.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.custom.views.CheckBox;
import net.melrarex.lava.R;

/**
 * This adapter is used to populate status and its checkbox on popup
 */
public class DeliverFilterStatusAdapter extends BaseAdapter {
    /**
     * context declaration
     */
    private Context context;

    private LayoutInflater inflater;
    /**
     * Replaced by the constructor with the list passed in. getCount, getItem and the row listeners
     * all index into it by position.
     */
    private ArrayList<String> statusList = new ArrayList<>();

    /**
     * list containing current selected status
     */
    private ArrayList<String> arraySelectedStatus = new ArrayList<>();

    /**
     * List containing previous selected status
     */
    private ArrayList<String> arrayPreferanceSelectedStatus = new ArrayList<>();

    /**
     * copnstructor to initialise values
     * @param context application context
     * @param statusList list of status
     */
    public DeliverFilterStatusAdapter(Context context, ArrayList<String> statusList) {

        this.statusList = statusList;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both fields receive the same list object. As a result, additions and removals made
        // through arraySelectedStatus are also seen by the contains check in getView when rows are
        // redrawn.
        arraySelectedStatus = arrayPreferanceSelectedStatus = PreferenceUtils.getArrayStringPreference(context, "dbofilterStatus");
    }

    @Override
    public int getCount() {
        return statusList.size();
    }

    @Override
    public String getItem(int position) {
        return statusList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only identifies the same status while
        // statusList keeps its order.
        return position;
    }

    /**
     * Thbis method is used to generate each row for List
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.alert_order_filter_status_row, null);
            holder.tVStatus = (TextView)convertView.findViewById(R.id.textbox_deliver_order_filter_status);
            holder.cBstatus = (CheckBox)convertView.findViewById(R.id.checkbox_deliver_order_filter_status);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder)convertView.getTag();
        }
        holder.tVStatus.setText(statusList.get(position));
        // The old listener is cleared first so that setting the checked state of a recycled row
        // does not fire a listener bound to that row's previous position and wrongly change the
        // selection.
        holder.cBstatus.setOnCheckedChangeListener(null);
        holder.cBstatus.setChecked(arrayPreferanceSelectedStatus.contains(statusList.get(position)));
        holder.cBstatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking adds the status only if it is absent, so the list holds no duplicates.
                // Unchecking removes the first match by index, and does nothing when the status is
                // not present.
                if (isChecked) {
                    String currentStatus = statusList.get(position);
                    if(!arraySelectedStatus.contains(currentStatus)){
                        arraySelectedStatus.add(currentStatus);
                    }
                }else if (!isChecked){
                    String currentStatus = statusList.get(position);
                    if (arraySelectedStatus.contains(statusList.get(position))) {
                        arraySelectedStatus.remove(arraySelectedStatus.indexOf(currentStatus));
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * selected status list
     * @return arrayList
     */
    public ArrayList<String> getSelectedStatusList() {
        // Returns the live list rather than a copy, so later checkbox changes keep altering what
        // the caller holds.
        return arraySelectedStatus;
    }

    /**
     * declcration of UI components
     */
    private class ViewHolder {
        protected TextView tVStatus;
        protected CheckBox cBstatus;
    }
}
