/*
 * Feeds a spinner with PosmMaterial entries, drawn with the spinner_gray_rows layout so each row
 * shows the item name in that styling. getView and getDropDownView both go through getCustomView,
 * so the selected view and the dropdown rows match. setList replaces the backing list but does not
 * notify observers, so a notifyDataSetChanged call must follow before the spinner shows the
 * change.
 */
package net.melrarex.lava.qrcode.adapter;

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
import net.melrarex.lava.qrcode.model.PosmMaterial;

public class MaterialSpinnerDisableLayoutAdapter extends ArrayAdapter<PosmMaterial> {
    private ArrayList<PosmMaterial> list;
    private Context context;
    LayoutInflater inflater;
    private Activity activity;
    TextView textModelName;
    public Resources res;
    private int textViewResourceId;


    public MaterialSpinnerDisableLayoutAdapter(Context context, int resource, ArrayList<PosmMaterial> list) {
        // Items live in the list field, not in the superclass. The count, the items and the rows
        // come only from that field.
        super(context, resource);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PosmMaterial getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated for every call, and convertView is not reused. The parent
        // supplies layout params, and attachToRoot is false, so the row is returned unattached.
        View row = inflater.inflate(R.layout.spinner_gray_rows, parent, false);

        // Throws IndexOutOfBoundsException if position is not below list.size().
        PosmMaterial currentProduct = list.get(position);

        TextView main_text = (TextView) row.findViewById(R.id.textSpinnerReturnsModelName);

        main_text.setText(currentProduct.getItemName());
        return row;
    }

    @Override
    public boolean isEmpty() {
        // Always false, even for a zero-length list, so an AdapterView never shows its empty view
        // for this adapter.
        return false;
    }

    /**
     * Only swaps the reference; the spinner refreshes after notifyDataSetChanged.
     */
    public void setList(ArrayList<PosmMaterial> list) {
        this.list = list;
    }
}
