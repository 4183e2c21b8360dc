/*
 * Fills ru_status_list_adapter rows from a list of RuStatus entries, each row showing a status
 * name, volume and value. getCount and getView both read the list given to the constructor, which
 * must be non-null.
 */
package net.melrarex.lava.marketvisit.validateru.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.validateru.model.RuStatus;

public class RuStatusAdapter extends BaseAdapter {

    /**
     * Kept only to obtain the inflater in the constructor.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<RuStatus> ruStatusList;

    public RuStatusAdapter(Context ctx, List<RuStatus> reports) {
        context = ctx;
        inflater = LayoutInflater.from(context);
        this.ruStatusList = reports;
    }

    @Override
    public int getCount() {
        return ruStatusList.size();
    }

    @Override
    public Object getItem(int i) {
        return ruStatusList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public View getView(int pos, View child, ViewGroup parent) {
        View v = inflater.inflate(R.layout.ru_status_list_adapter, parent, false);

        // Despite the variable name, this view holds the status name, taken from the txt_view_ru
        // view.
        TextView txtViewBrand = (TextView) v.findViewById(R.id.txt_view_ru);
        TextView txtViewVolume = (TextView) v.findViewById(R.id.txt_view_volume);
        TextView txtViewValue = (TextView) v.findViewById(R.id.txt_view_value);

        RuStatus ruStatus = ruStatusList.get(pos);

        txtViewBrand.setText(ruStatus.getStatus_name());
        txtViewVolume.setText(ruStatus.getStatus_volume());
        // Each getter's result goes straight to setText, so the row shows exactly the stored text
        // with no formatting.
        txtViewValue.setText(ruStatus.getStatus_value());

        return v;
    }

}
