/*
 * Shows a list of FeatureDTO entries as rows that each hold one title text, taken from the module
 * name at the row's position; the count, the item and the id all come straight from that same
 * list.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.FeatureDTO;

public class TeamPerformanceAdapter extends BaseAdapter {

    private Context context;
    ArrayList<FeatureDTO> reportsListItems;
    LayoutInflater inflater;
    
    int i = 0;

    public TeamPerformanceAdapter(Context context, ArrayList<FeatureDTO> arrayList) {

        this.context = context;
        this.reportsListItems = arrayList;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * A new row is inflated on every call, and the recycled rootView passed in is not used.
     */
    public View getView(final int pos, View rootView, ViewGroup group) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi = inflater.inflate(R.layout.fragment_reports_main_row, null);

        TextView textView = (TextView) vi.findViewById(R.id.reports_title_tv);
        ImageView imageView = (ImageView) vi.findViewById(R.id.reports_title_iv);


        // Every "LRE" in the module name is replaced by "CC" before display, so "LRE Sales" shows
        // as "CC Sales"; a null module name would throw here.
        textView.setText(reportsListItems.get(pos).getModuleName().replace("LRE","CC"));

        return vi;

    }

    @Override
    public int getCount() {

        return reportsListItems.size();
    }


    @Override
    public Object getItem(int position) {

        return reportsListItems.get(position);
    }


    @Override
    public long getItemId(int position) {

        return position;
    }
}
