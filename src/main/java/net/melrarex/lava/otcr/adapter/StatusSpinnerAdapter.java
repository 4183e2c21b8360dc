package net.melrarex.lava.otcr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.otcr.model.StatusModel;

/**
 * Spinner adapter for the OTCR status filter. Each row shows the status label; positions match
 * the list, so callers read the server status by the selected position.
 */
public class StatusSpinnerAdapter extends ArrayAdapter<StatusModel> {

    public StatusSpinnerAdapter(Context context, int resource, ArrayList<StatusModel> list) {
        super(context, resource, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getDisplayStatus());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getDropDownView(position, convertView, parent);
        row.setText(getItem(position).getDisplayStatus());
        return row;
    }
}
