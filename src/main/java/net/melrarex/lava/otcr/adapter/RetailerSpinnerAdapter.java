package net.melrarex.lava.otcr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.dto.RetailerDTO;

/**
 * Spinner adapter for the OTCR retailer filter. Each row shows the retailer's outlet name;
 * positions match the list, so callers read the retailer by the selected position.
 */
public class RetailerSpinnerAdapter extends ArrayAdapter<RetailerDTO> {

    public RetailerSpinnerAdapter(Context context, int resource, ArrayList<RetailerDTO> list) {
        super(context, resource, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getOutletName());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getDropDownView(position, convertView, parent);
        row.setText(getItem(position).getOutletName());
        return row;
    }
}
