/*
 * Shows one brand_wise_row per SegmentBrandReport, putting the brand's name, volume, value and
 * value share into the same four text views the segment adapter uses. Rows map by position onto
 * the list passed to the constructor, which is stored as given rather than copied.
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
import net.melrarex.lava.rustatus.model.SegmentBrandReport;

public class SegmentWiseDetailsAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    private List<SegmentBrandReport> reports;//Model class list

    public SegmentWiseDetailsAdapter(Context context, List<SegmentBrandReport> reports) {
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
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call. Unlike the segment adapter, no background is set
        // here, so every row keeps the layout's own.
        view = inflater.inflate(R.layout.brand_wise_row, viewGroup, false);
        TextView txtViewBrandName = (TextView) view.findViewById(R.id.txt_view_brand_name);
        TextView txtViewVolume = (TextView) view.findViewById(R.id.txt_view_volume);
        TextView txtViewValue = (TextView) view.findViewById(R.id.txt_view_value);
        TextView txtViewValuePer = (TextView) view.findViewById(R.id.txt_view_value_share);
        SegmentBrandReport model = reports.get(i);

        txtViewBrandName.setText(model.getBrand_name());
        txtViewVolume.setText(model.getBrand_volume());
        txtViewValue.setText(model.getBrand_value());
        txtViewValuePer.setText(model.getBrand_value_share());

        return view;
    }
}
