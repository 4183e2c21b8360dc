/*
 * Renders SegmentWiseReport items as brand_wise_row rows, reusing the brand column views for
 * segment name, volume, value and value share. Its layout and highlighting rule match
 * BrandWiseDetailsAdapter, so changing the shared row layout or the "<=12000" rule affects both.
 */
package net.melrarex.lava.marketvisit.validateru.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.validateru.model.SegmentWiseReport;

public class SegmentWiseAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    private List<SegmentWiseReport> reports;

    public SegmentWiseAdapter(Context ctx, List<SegmentWiseReport> reports) {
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
        return i;
    }

    public View getView(int pos, View child, ViewGroup parent) {
        // A new row is inflated for each position; parent is passed with attachToRoot false, so
        // the list widget itself attaches the returned view.
        View v = inflater.inflate(R.layout.brand_wise_row, parent, false);

        TextView txtViewBrand = (TextView) v.findViewById(R.id.txt_view_brand_name);
        TextView txtViewVolume = (TextView) v.findViewById(R.id.txt_view_volume);
        TextView txtViewValue = (TextView) v.findViewById(R.id.txt_view_value);
        TextView txtViewValueShare = (TextView) v.findViewById(R.id.txt_view_value_share);
        LinearLayout ll = (LinearLayout) v.findViewById(R.id.linear_layout_payment_list_item);

        SegmentWiseReport brandWiseReport = reports.get(pos);

        txtViewBrand.setText(brandWiseReport.getSegment_name());
        txtViewVolume.setText(brandWiseReport.getSegment_volume());
        txtViewValue.setText(brandWiseReport.getSegment_value());
        txtViewValueShare.setText(brandWiseReport.getSegment_value_share());

        // Matching is on the full text, ignoring case, so a name with extra spaces falls through
        // to white, and a null name throws.
        if (brandWiseReport.getSegment_name().equalsIgnoreCase("<=12000")) {
            ll.setBackgroundResource(R.color.light_gray);
        } else {
            // The else branch sets white explicitly, so a row's colour never depends on the
            // layout's default background.
            ll.setBackgroundResource(R.color.white);
        }

        return v;
    }

}
