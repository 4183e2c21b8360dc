/*
 * Shows history entries in an expandable list, grouped under the string keys of a map. Each key
 * becomes a group header, and its list supplies the child rows, which show a time, role name and
 * comment. The keys are copied into a list at construction, giving groups the map's iteration
 * order; a HashMap does not sort, so headers are not in key order. Keys added to the map
 * afterwards are not shown. Every group is expanded whenever its header is drawn.
 */
package net.melrarex.lava.calllogs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.models.HistoryIncident;

public class CallHistoryAdapter extends BaseExpandableListAdapter {

    private HashMap<String, ArrayList<HistoryIncident>> itemHashMap;
    private Context context;
    private ArrayList<String> keys;
    LayoutInflater inflater;

    public CallHistoryAdapter(HashMap<String, ArrayList<HistoryIncident>> itemHashMap, Context context) {
        this.itemHashMap = itemHashMap;
        this.context = context;
        // This snapshot fixes the group count and order; group positions index into this list, not
        // into the map.
        keys = new ArrayList<>(itemHashMap.keySet());
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return keys.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each key is expected to map to a non-null list.
        return itemHashMap.get(keys.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return keys.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return itemHashMap.get(keys.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.header_history, null);
        ExpandableListView mExpandableListView = (ExpandableListView) parent;
        // Expanding from inside getGroupView keeps every group open, so the user cannot leave one
        // collapsed. It also requires the parent to be an ExpandableListView.
        mExpandableListView.expandGroup(groupPosition);
        TextView textView = (TextView) view.findViewById(R.id.text_header);
        textView.setText(keys.get(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.call_history_row, null);

        HistoryIncident data = itemHashMap.get(keys.get(groupPosition)).get(childPosition);

        TextView time = (TextView) view.findViewById(R.id.time);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView txt_description = (TextView) view.findViewById(R.id.description);

        String date = "";
        if(Utilities.isNotNullOrEmpty(data.getCreation_date())) {
            // The stored timestamp in "yyyy-MM-dd HH:mm:ss" form is cut down to "HH:mm". A null or
            // empty date leaves the time blank.
            date = DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", data.getCreation_date(), "HH:mm");
        }
        time.setText(date);
        name.setText(data.getRole_name());
        txt_description.setText(data.getComment());

        return view;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected.
        return false;
    }
}
