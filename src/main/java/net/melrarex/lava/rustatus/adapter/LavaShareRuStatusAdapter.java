/*
 * Binds monthly LavaPercentageShareRuStatus entries to a list view. Each row shows a month label
 * and the share value as stored.
 */
package net.melrarex.lava.rustatus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.rustatus.model.LavaPercentageShareRuStatus;

public class LavaShareRuStatusAdapter extends BaseAdapter {
    private List<LavaPercentageShareRuStatus> reports;
    LayoutInflater inflater;
    Context context;

    public LavaShareRuStatusAdapter(Context context, List<LavaPercentageShareRuStatus> reports) {
        this.context = context;
        inflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated for each position, and convertView is not reused.
        View view = inflater.inflate(R.layout.lava_share_row, parent, false);
        TextView txtMonth = (TextView) view.findViewById(R.id.txt_month);
        TextView txtShare = (TextView) view.findViewById(R.id.txt_share);


        LavaPercentageShareRuStatus ruStatus = reports.get(position);
        // The label is the month name from Utilities.getMonthName, then an apostrophe, then the
        // year.
        txtMonth.setText(Utilities.getMonthName(ruStatus.getMonth()) + "'" + ruStatus.getYear());
        txtShare.setText(ruStatus.getValue());

        return view;
    }
}
