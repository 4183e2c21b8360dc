/*
 * Feeds a list widget one row per SegmentWiseReport, filling the brand_wise_row layout with the
 * segment's name, volume, value and value share. Rows follow the order and size of the list given
 * to the constructor. A fresh row is inflated on each getView call, and the row whose segment name
 * matches "<=12000" is shaded differently from the rest.
 */
package net.melrarex.lava.rustatus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.melrarex.lava.R;
import net.melrarex.lava.rustatus.model.SegmentWiseReport;

public class SegmentWiseAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    private List<SegmentWiseReport> reports;//Model class list

    public SegmentWiseAdapter(Context context, List<SegmentWiseReport> reports) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.reports = reports;
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public Object getItem(int position) {
        return reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the ids shift if items are inserted into or removed from
        // the list.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.brand_wise_row, viewGroup, false);
        TextView txtViewBrandName = (TextView) view.findViewById(R.id.txt_view_brand_name);
        TextView txtViewVolume = (TextView) view.findViewById(R.id.txt_view_volume);
        TextView txtViewValue = (TextView) view.findViewById(R.id.txt_view_value);
        TextView txtViewValuePer = (TextView) view.findViewById(R.id.txt_view_value_share);
        LinearLayout linear_layout_payment_list_item = (LinearLayout) view.findViewById(R.id.linear_layout_payment_list_item);
        SegmentWiseReport model = reports.get(i);

        txtViewBrandName.setText(model.getSegment_name());
        txtViewVolume.setText(model.getSegment_volume());
        txtViewValue.setText(model.getSegment_value());
        txtViewValuePer.setText(model.getSegment_value_share());

        // The comparison ignores case. Only a segment name equal to "<=12000" gets the light gray
        // background, and every other row is set to white explicitly.
        if (model.getSegment_name().equalsIgnoreCase("<=12000")) {
            linear_layout_payment_list_item.setBackgroundResource(R.color.light_gray);
        } else {
            linear_layout_payment_list_item.setBackgroundResource(R.color.white);
        }
        return view;
    }
}
