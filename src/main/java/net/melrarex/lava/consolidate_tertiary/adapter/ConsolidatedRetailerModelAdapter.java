/*
 * Groups retailer tertiary entries by key, one ListView row per key, and reuses the retailer
 * detail row layout. The IMEI field shows the model and the date field shows the colour, both
 * taken from the group's first entry. The quantity field shows how many entries the group holds.
 */
package net.melrarex.lava.consolidate_tertiary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.melrarex.lava.R;
import net.melrarex.lava.consolidate_tertiary.model.RetailerTertiaryData;

public class ConsolidatedRetailerModelAdapter extends BaseAdapter {
    Context context;
    HashMap<String, ArrayList<RetailerTertiaryData>> modelData;
    LayoutInflater inflater;
    List<String> models = new ArrayList<>();


    public ConsolidatedRetailerModelAdapter(Context context, HashMap<String, ArrayList<RetailerTertiaryData>> modelData) {
        this.context = context;
        this.modelData = modelData;
        // Keys are copied once, in HashMap iteration order, which is unspecified. Row order is
        // therefore arbitrary, and keys added to the map later never appear.
        models.addAll(modelData.keySet());
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int i) {
        return models.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.consolidated_retailer_row, null);
        String key = models.get(i);
        ArrayList<RetailerTertiaryData> list = modelData.get(key);
        // Each group must hold at least one entry, or get(0) throws. Model and colour are read
        // only from the first entry, so entries in a group are assumed to share them.
        RetailerTertiaryData data = list.get(0);


        TextView txtImeiNum = view.findViewById(R.id.imei_num);
        TextView txtDate = view.findViewById(R.id.sold_date);
        TextView txtQty = view.findViewById(R.id.text_row_quantity);

        txtImeiNum.setText(data.getModel());
        txtDate.setText(data.getColor());
        // The group size becomes the quantity text; a key mapping to three entries shows "3".
        txtQty.setText(list.size() + "");
        return view;
    }
}
