/*
 * Lists each captured price segment with its volume and its current share of the total captured
 * volume passed in. The share is computed per row from the segment's volume string.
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
import net.melrarex.lava.rustatus.model.SegmentWiseData;

public class RuCaptureSegmentWiseAdapter extends BaseAdapter {
    private List<SegmentWiseData> reports;
    LayoutInflater inflater;
    Context context;
    /**
     * The total captured volume, used as the denominator for each row's share.
     */
    int totalCount;

    public RuCaptureSegmentWiseAdapter(Context context, List<SegmentWiseData> reports, int totalCount) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.reports = reports;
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
        View view = inflater.inflate(R.layout.ru_capture_segment_wise_row, parent, false);
        TextView txtBrandName = (TextView) view.findViewById(R.id.txt_view_brand_name);
        TextView txtVolume = (TextView) view.findViewById(R.id.txt_view_volume);
        // This view is looked up but never written, so the previous-share column shows whatever
        // the layout defines.
        TextView txtPrevValueShare = (TextView) view.findViewById(R.id.txt_view_value_share);
        TextView txtCurrentValueShare = (TextView) view.findViewById(R.id.txt_view_current_value_share);

        SegmentWiseData reportData = reports.get(position);
        txtBrandName.setText(reportData.getSegment());
        txtVolume.setText(reportData.getVolume());

        // The share is volume / totalCount * 100, formatted to two decimals. For example, 30 of
        // 120 gives 25.00. A zero total shows "0" rather than dividing.
        if (totalCount != 0){
            txtCurrentValueShare.setText(""+String.format("%.02f", Float.parseFloat(reportData.getVolume()) / totalCount * 100));
        }else {
            txtCurrentValueShare.setText(0+"");
        }

        return view;
    }
}
