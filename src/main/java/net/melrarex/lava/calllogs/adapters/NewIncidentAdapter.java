/*
 * Shows escalation-matrix entries as a two-level expandable list. Each group is a key of the
 * supplied map, and its children are that key's EscalationMatrixModel items. The key list is
 * copied from the map once, in the constructor, so a group position indexes that snapshot and
 * children are then fetched from the map by key. Tapping a child row opens a
 * CreateNewIncidentFragment for that item on top of the content frame, using the FragmentManager
 * passed in.
 */
package net.melrarex.lava.calllogs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;

import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.models.EscalationMatrixModel;
import net.melrarex.lava.calllogs.view.CreateNewIncidentFragment;

public class NewIncidentAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Every key must map to a non-null list, because child counts and lookups dereference the list
     * directly.
     */
    private HashMap<String, ArrayList<EscalationMatrixModel>> itemHashMap;
    /**
     * Fixes the group order to the map's iteration order at construction time; keys added to the
     * map later never appear as groups.
     */
    private ArrayList<String> keys;
    /**
     * Holds only the transaction from the most recent click, since each click overwrites it.
     */
    FragmentTransaction transaction;
    LayoutInflater inflater;
    FragmentManager manager;

    /**
     * The map's key set is read here, so the map must already be filled when the adapter is built.
     */
    public NewIncidentAdapter(HashMap<String, ArrayList<EscalationMatrixModel>> itemHashMap, Context context, FragmentManager manager) {
        this.itemHashMap = itemHashMap;
        this.context = context;
        keys = new ArrayList<String>(itemHashMap.keySet());
        inflater = LayoutInflater.from(context);
        this.manager = manager;
    }

    @Override
    public int getGroupCount() {
        return keys.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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

    /**
     * IDs are plain positions, so child IDs repeat across groups (the first child of every group
     * is 0); hasStableIds returns false to match.
     */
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
        convertView = inflater.inflate(R.layout.new_incident_header_row, null);

        TextView txtHeading = (TextView) convertView.findViewById(R.id.txt_heading);
        ImageView headerIcon = (ImageView) convertView.findViewById(R.id.header_icon);

        // The icon follows the group's state: expanded groups get R.drawable.expand and collapsed
        // ones get R.drawable.collapse.
        if (isExpanded) {
            headerIcon.setImageResource(R.drawable.expand);
        } else {
            headerIcon.setImageResource(R.drawable.collapse);
        }

        String text = keys.get(groupPosition);
        txtHeading.setText(text);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.new_incident_item_row, null);
        // Declared final so the click listener below captures it, which makes each row open the
        // item it was bound with.
        final EscalationMatrixModel model = itemHashMap.get(keys.get(groupPosition)).get(childPosition);
        TextView itemName = (TextView) convertView.findViewById(R.id.item_name);
        itemName.setText(model.getSub_category_name());

        // Clicks are handled by this row listener rather than by the list's child-click callback,
        // which isChildSelectable turns off.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateNewIncidentFragment fragment = new CreateNewIncidentFragment(model, "New Incident");
                transaction = manager.beginTransaction();
                // Using add rather than replace keeps the list fragment in content_frame
                // underneath, and the back-stack entry lets Back remove the new fragment.
                transaction.add(R.id.content_frame, fragment);
                transaction.addToBackStack("New Incident");
                transaction.commit();
            }
        });

        return convertView;
    }

    /**
     * Returning false stops the expandable list from treating children as selectable; the row's
     * own listener still opens the fragment.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
