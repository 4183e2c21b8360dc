/*
 * Lists each segment's captured volume for a retailer, along with the percentage that volume forms
 * of a total passed in by the caller. The total is fixed at construction, so it must match the
 * volumes in the list for the shares to add up to 100.
 */
package net.melrarex.lava.rustatus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.validateru.model.SegmentwiseDataforRetailer;

public class VolumeSegmentWiseAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    private List<SegmentwiseDataforRetailer> reports;//Model class list
    private int totalCount;

    public VolumeSegmentWiseAdapter(Context context, List<SegmentwiseDataforRetailer> reports, int count) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.reports = reports;
        this.totalCount = count;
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
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.ru_capture_segment_wise_row, viewGroup, false);
        TextView txtViewBrandName = (TextView) view.findViewById(R.id.txt_view_brand_name);
        TextView txtViewVolume = (TextView) view.findViewById(R.id.txt_view_volume);
        TextView txtViewValuePer = (TextView) view.findViewById(R.id.txt_view_value_share);
        TextView txt_view_current_value_share = (TextView) view.findViewById(R.id.txt_view_current_value_share);
        SegmentwiseDataforRetailer model = reports.get(i);

        txtViewBrandName.setText(model.getSegment());
        // The volume text is parsed as a float and truncated, so "12.7" shows as 12. Text that is
        // not a number makes parseFloat throw.
        txtViewVolume.setText("" + (int) Float.parseFloat(model.getVolume()));
        // Share of this segment in the total volume, in percent
        if (totalCount != 0) {
            // Worked example: a volume of "25" with a total of 200 gives 25 / 200 * 100 = 12.5,
            // shown as "12.50".
            txt_view_current_value_share.setText("" + String.format("%.02f", Float.parseFloat(model.getVolume()) / totalCount * 100));
        } else {
            // Float division by zero would not throw; it would yield Infinity or NaN. A zero total
            // therefore shows a plain 0 instead.
            txt_view_current_value_share.setText("0");
        }

        return view;
    }
}
