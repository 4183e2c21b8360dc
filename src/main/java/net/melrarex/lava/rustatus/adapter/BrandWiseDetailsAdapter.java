/*
 * Binds BrandSegmentReport entries to a list view, one row per price segment, with the segment's
 * name, volume, value and value share. It reuses the brand row layout, so the segment name appears
 * in the brand-name column. The row for the "<=12000" segment gets a light gray background to set
 * it apart from the others.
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
import net.melrarex.lava.rustatus.model.BrandSegmentReport;

public class BrandWiseDetailsAdapter extends BaseAdapter {
    private List<BrandSegmentReport> reports;
    LayoutInflater inflater;
    Context context;

    public BrandWiseDetailsAdapter(Context context, List<BrandSegmentReport> reports) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.reports = reports;
    }

    @Override
    public int getCount() {
        // The list must not be null. An empty list yields no rows.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated for each position, and convertView is not reused.
        View view = inflater.inflate(R.layout.brand_wise_row, parent, false);
        TextView txtBrandName = (TextView) view.findViewById(R.id.txt_view_brand_name);
        TextView txtVolume = (TextView) view.findViewById(R.id.txt_view_volume);
        TextView txtValue = (TextView) view.findViewById(R.id.txt_view_value);
        TextView txtValueShare = (TextView) view.findViewById(R.id.txt_view_value_share);

        LinearLayout linearLayoutPaymentListItem = (LinearLayout) view.findViewById(R.id.linear_layout_payment_list_item);

        BrandSegmentReport brandWiseReport = reports.get(position);
        txtBrandName.setText(brandWiseReport.getSegment_name());
        txtVolume.setText(brandWiseReport.getSegment_volume());
        txtValue.setText(brandWiseReport.getSegment_value());
        txtValueShare.setText(brandWiseReport.getSegment_value_share());

        // Compares the exact segment label, ignoring case. Every other row is set to white
        // explicitly, so only the matching label stands out.
        if (brandWiseReport.getSegment_name().equalsIgnoreCase("<=12000")){
            linearLayoutPaymentListItem.setBackgroundResource(R.color.light_gray);
        }else {
            linearLayoutPaymentListItem.setBackgroundResource(R.color.white);

        }

        return view;
    }
}
