/*
 * Lists each captured brand with its volume, its previous share and its current share of the total
 * captured volume. The previous share comes from a map keyed by upper-case brand name. The current
 * share is computed here from the brand's volume and the total count passed in.
 */
package net.melrarex.lava.rustatus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import net.melrarex.lava.R;
import net.melrarex.lava.rustatus.model.BrandWiseData;
import net.melrarex.lava.rustatus.model.BrandWisePreviousShareData;

public class RuCaptureBrandWiseAdapter extends BaseAdapter {
    private List<BrandWiseData> reports;
    /**
     * May be null. Keys must be upper case, because lookups upper-case the brand name before
     * matching.
     */
    private HashMap<String, BrandWisePreviousShareData> previousShareDataHashMap;
    LayoutInflater inflater;
    Context context;
    /**
     * The total captured volume used as the denominator for the current share.
     */
    private int totalCount;

    public RuCaptureBrandWiseAdapter(Context context, List<BrandWiseData> reports, HashMap<String, BrandWisePreviousShareData> previousShareDataHashMap, int totalCount) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.reports = reports;
        this.previousShareDataHashMap = previousShareDataHashMap;
        this.totalCount = totalCount;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.ru_capture_brand_wise_row, parent, false);
        TextView txtBrandName = (TextView) view.findViewById(R.id.txt_view_brand_name);
        TextView txtVolume = (TextView) view.findViewById(R.id.txt_view_volume);
        TextView txtPrevValueShare = (TextView) view.findViewById(R.id.txt_view_value_share);
        TextView txtCurrentValueShare = (TextView) view.findViewById(R.id.txt_view_current_value_share);

        BrandWiseData reportData = reports.get(position);
        txtBrandName.setText(reportData.getBrand());
        txtVolume.setText(reportData.getValume());

        if(previousShareDataHashMap!=null) {
            // Brands with no entry, and the case where the whole map is null, show a previous
            // share of 0.
            if (previousShareDataHashMap.containsKey(reportData.getBrand().toUpperCase())) {
                txtPrevValueShare.setText(previousShareDataHashMap.get(reportData.getBrand().toUpperCase()).getBrand_vol_share());
            } else {
                txtPrevValueShare.setText(0+"");
            }
        }else{
            txtPrevValueShare.setText(0+"");
        }

        // The share is volume / totalCount * 100 in float arithmetic, formatted to two decimals.
        // For example, a volume of "25" with a total of 200 gives 12.50. When the total is zero,
        // "0" is shown instead of dividing.
        if (totalCount != 0){
            txtCurrentValueShare.setText(""+String.format("%.02f", Float.parseFloat(reportData.getValume()) / totalCount * 100));
        }else {
            txtCurrentValueShare.setText(0+"");
        }
        return view;
    }
}
