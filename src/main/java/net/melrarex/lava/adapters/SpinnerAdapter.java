/*
 * Feeds a spinner with model mappings, drawing both the closed view and each drop-down row from
 * one layout that shows the model name.
 */
package net.melrarex.lava.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.ModelMappingDTO;

public class SpinnerAdapter extends ArrayAdapter<ModelMappingDTO> {
    LayoutInflater inflater;
    TextView textModelName;
    private Activity activity;
    private Context context;
    public Resources res;
    private ArrayList<ModelMappingDTO> arrayLREs;

    public SpinnerAdapter(Context context, int columnCount,
                          ArrayList<ModelMappingDTO> arraylre) {
        // The second argument goes to ArrayAdapter as its layout resource, but rows come from
        // getCustomView and the count from arrayLREs.
        super(context, columnCount);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        arrayLREs = arraylre;
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty in every case, even when arrayLREs has no items.
        return false;
    }

    @Override
    public int getCount() {
        return arrayLREs.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    // Called for each row, in both the closed spinner and its drop-down
    public View getCustomView(int position, View convertView, ViewGroup parent)
    {
        // Inflates a fresh row on each call; convertView is not reused.
        View row = inflater.inflate(R.layout.spinner_rows, parent, false);
        ModelMappingDTO temp = arrayLREs.get(position);
        // Each row shows only the model name
        ((TextView) row.findViewById(R.id.textSpinnerReturnsModelName)).setText(temp.getRtrnmodelName());
        return row;
    }
}
