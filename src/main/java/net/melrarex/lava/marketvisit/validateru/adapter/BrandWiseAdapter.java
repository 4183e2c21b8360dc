/*
 * Feeds a list widget with one row per BrandWiseReport, showing the brand name, volume, value and
 * value share in the brand_wise_row layout. The widget calls getCount, then getView for each
 * position, and getView reads the item at that position from the list held since construction.
 */
package net.melrarex.lava.marketvisit.validateru.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.validateru.model.BrandWiseReport;

public class BrandWiseAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Stored as the same reference the caller passed, not a copy; it must be non-null because
     * getCount and getView use it directly.
     */
    private List<BrandWiseReport> reports;

    public BrandWiseAdapter(Context ctx, List<BrandWiseReport> reports) {
        context = ctx;
        inflater = LayoutInflater.from(context);
        this.reports = reports;
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public Object getItem(int i) {
        return reports.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes whenever its place in the list
        // changes.
        return i;
    }

    /**
     * Inflates a fresh row on every call and never uses child, so no values carry over from an
     * earlier row.
     */
    public View getView(int pos, View child, ViewGroup parent) {
        View v = inflater.inflate(R.layout.brand_wise_row, parent, false);

        TextView txtViewBrand = (TextView) v.findViewById(R.id.txt_view_brand_name);
        TextView txtViewVolume = (TextView) v.findViewById(R.id.txt_view_volume);
        TextView txtViewValue = (TextView) v.findViewById(R.id.txt_view_value);
        TextView txtViewValueShare = (TextView) v.findViewById(R.id.txt_view_value_share);

        BrandWiseReport brandWiseReport = reports.get(pos);

        txtViewBrand.setText(brandWiseReport.getBrand_name());
        txtViewVolume.setText(brandWiseReport.getBrand_volume());
        txtViewValue.setText(brandWiseReport.getBrand_value());
        txtViewValueShare.setText(brandWiseReport.getBrand_value_share());

        return v;
    }

}
