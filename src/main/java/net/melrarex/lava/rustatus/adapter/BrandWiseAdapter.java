/*
 * Binds a list of BrandWiseReport entries to an Android list view, one row per brand, showing its
 * name, volume, value and value share exactly as the report strings give them. The adapter keeps
 * the list it is given and uses positions as item ids.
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
import net.melrarex.lava.rustatus.model.BrandWiseReport;

public class BrandWiseAdapter extends BaseAdapter {
    private List<BrandWiseReport> reports;
    LayoutInflater inflater;
    Context context;

    public BrandWiseAdapter(Context context, List<BrandWiseReport> reports) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.reports = reports;
    }

    @Override
    public int getCount() {
        // The list must not be null. An empty list simply yields no rows.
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
        // Inflates a new row on every call instead of reusing convertView. The parent is passed
        // only so the row gets its layout parameters.
        View view = inflater.inflate(R.layout.brand_wise_row, parent, false);
        TextView txtBrandName = (TextView) view.findViewById(R.id.txt_view_brand_name);
        TextView txtVolume = (TextView) view.findViewById(R.id.txt_view_volume);
        TextView txtValue = (TextView) view.findViewById(R.id.txt_view_value);
        TextView txtValueShare = (TextView) view.findViewById(R.id.txt_view_value_share);

        BrandWiseReport brandWiseReport = reports.get(position);
        txtBrandName.setText(brandWiseReport.getBrand_name());
        txtVolume.setText(brandWiseReport.getBrand_volume());
        txtValue.setText(brandWiseReport.getBrand_value());
        txtValueShare.setText(brandWiseReport.getBrand_value_share());

        return view;
    }
}
