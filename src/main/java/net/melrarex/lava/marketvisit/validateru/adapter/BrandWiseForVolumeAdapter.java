/*
 * Lists BrandwiseDataforRetailer rows in ru_capture_brand_wise_row, showing the brand, a
 * whole-number volume, the stored share percentage and a share recomputed against a total passed
 * in at construction. The recomputed column divides by that fixed count, not by a sum of the
 * listed volumes.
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
import net.melrarex.lava.marketvisit.validateru.model.BrandwiseDataforRetailer;

public class BrandWiseForVolumeAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    private List<BrandwiseDataforRetailer> reports;
    /**
     * Denominator for the recomputed share; when it is zero, the recomputed column shows "0"
     * instead of dividing.
     */
    private int totalCount;

    public BrandWiseForVolumeAdapter(Context ctx, List<BrandwiseDataforRetailer> reports, int count) {
        context = ctx;
        inflater = LayoutInflater.from(context);
        this.reports = reports;
        this.totalCount = count;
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
        View v = inflater.inflate(R.layout.ru_capture_brand_wise_row, parent, false);

        TextView txtViewBrand = (TextView) v.findViewById(R.id.txt_view_brand_name);
        TextView txtViewVolume = (TextView) v.findViewById(R.id.txt_view_volume);
        TextView txtViewValueShare = (TextView) v.findViewById(R.id.txt_view_value_share);
        TextView txtViewCurrentvalueShare = (TextView) v.findViewById(R.id.txt_view_current_value_share);

        BrandwiseDataforRetailer brandWiseReport = reports.get(pos);

        txtViewBrand.setText(brandWiseReport.getBrand());
        // The volume string is parsed as a float and truncated, e.g. "12.7" shows as 12, and a
        // non-numeric string throws NumberFormatException. Appending "" makes it a String, because
        // setText with a bare int is taken as a resource id.
        txtViewVolume.setText(((int)Float.parseFloat(brandWiseReport.getVolume()))+"");
        txtViewValueShare.setText(brandWiseReport.getShare_percentage());

        // Share of this brand's volume in the total, as a percentage
        float percentageValueShare = 0.00f;
        if (this.totalCount != 0) {
            // Example: volume "25" with totalCount 200 gives 25 / 200 * 100 = 12.5, shown as
            // "12.50"; String.format uses the default locale, so the decimal separator can differ.
            percentageValueShare = (Float.parseFloat(brandWiseReport.getVolume()) / this.totalCount) * 100;
            txtViewCurrentvalueShare.setText(String.format("%.02f", percentageValueShare)+"");
        }else {
            txtViewCurrentvalueShare.setText("0");
        }
        return v;
    }

}
