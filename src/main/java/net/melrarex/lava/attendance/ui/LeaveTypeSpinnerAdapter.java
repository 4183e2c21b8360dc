/*
 * Adapts a list of LeaveType objects to a Spinner and shows each one's leave type text in the row
 * layout given by the caller. Both the closed spinner and its drop-down list get their rows from
 * createItemView.
 */
package net.melrarex.lava.attendance.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.attendance.stubs.LeaveType;

/**
 * LeaveType spinner Adapter to display the leave types
 */
public class LeaveTypeSpinnerAdapter extends ArrayAdapter<String> {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int mResource;
    /**
     * The same list that is handed to the superclass, so the item count matches its size while
     * rows read LeaveType objects from it.
     */
    private final List<LeaveType> items;

    public LeaveTypeSpinnerAdapter(final Context context, final int resource,
                                   final List items) {
        // Passing 0 as the text view id does not matter here, because both view methods are
        // overridden and never use ArrayAdapter's default row building.
        super(context, resource, 0, items);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    private View createItemView(final int position, final View convertView, final ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused.
        final View view = mInflater.inflate(mResource, parent, false);
        final TextView text = (TextView) view.findViewById(R.id.num_offers_txt);
        final String do_data = items.get(position).getLeave_type();
        // A null or empty leave type leaves whatever text the row layout already has.
        if (Utilities.isNotNullOrEmpty(do_data)) {
            text.setText(do_data);
        }
        return view;
    }
}
