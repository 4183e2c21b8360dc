/*
 * Shows one row per LavaPercentageShare in lava_share_row, pairing a month label with the share
 * value. Rows are built fresh on each getView call from the list given at construction.
 */
package net.melrarex.lava.marketvisit.validateru.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.validateru.model.LavaPercentageShare;

public class LavaShareAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    private List<LavaPercentageShare> reports;

    public LavaShareAdapter(Context ctx, List<LavaPercentageShare> reports) {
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
        // Ids are simply positions, so they stay valid only while the list order is unchanged.
        return i;
    }

    public View getView(int pos, View child, ViewGroup parent) {
        View v = inflater.inflate(R.layout.lava_share_row, parent, false);

        TextView month = (TextView) v.findViewById(R.id.txt_month);
        TextView share = (TextView) v.findViewById(R.id.txt_share);

        LavaPercentageShare lavaPercentageShare = reports.get(pos);

        // The label is the month name that Utilities.getMonthName returns for the stored month,
        // then an apostrophe, then the year, with no space between them.
        month.setText(Utilities.getMonthName(lavaPercentageShare.getMonth()) + "'" + lavaPercentageShare.getYear());
        share.setText(lavaPercentageShare.getValue());

        return v;
    }

}
