/*
 * Lists FeatureDTO module names as titled rows for a reports screen. getView inflates a new row
 * for each position and sets only its title from getModuleName, while the count, item and id all
 * come directly from the list given to the constructor, which is kept by reference.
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

public class MyPerformanceAdapter extends BaseAdapter {

    private Context context;
    LayoutInflater inflater;
    ArrayList<FeatureDTO> reportsListItems;
    int i = 0;

    public MyPerformanceAdapter(Context context, ArrayList<FeatureDTO> myReportsListItem) {
        this.context = context;
        this.reportsListItems = myReportsListItem;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        // Inflating with a null parent drops the root layout params declared in the row XML, and
        // convertView is ignored, so every call builds a fresh row.
        View row_view = mInflater.inflate(R.layout.fragment_reports_main_row, null);

        TextView reportTV = (TextView)row_view.findViewById(R.id.reports_title_tv);
        ImageView reportIV = (ImageView)row_view.findViewById(R.id.reports_title_iv);
        reportTV.setText(reportsListItems.get(position).getModuleName());

        return row_view;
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
        // The id is just the position.
        return position;
    }
}
