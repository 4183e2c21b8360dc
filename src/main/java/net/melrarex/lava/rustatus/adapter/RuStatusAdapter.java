/*
 * Binds RuStatus entries to a list view, one row per status, showing the status name, volume and
 * value exactly as the strings are stored. Positions serve as item ids.
 */
package net.melrarex.lava.rustatus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.melrarex.lava.R;
import net.melrarex.lava.rustatus.model.RuStatus;

public class RuStatusAdapter extends BaseAdapter {
    private List<RuStatus> ruStatusList;
    private LayoutInflater inflater;
    private Context context;

    public RuStatusAdapter(Context context, List<RuStatus> ruStatusList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.ruStatusList = ruStatusList;
    }

    @Override
    public int getCount() {
        // The list must not be null. An empty list yields no rows.
        return ruStatusList.size();
    }

    @Override
    public Object getItem(int position) {
        return ruStatusList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated for each position, and convertView is not reused.
        View view = inflater.inflate(R.layout.ru_status_list_adapter, parent, false);
        TextView txtRu = (TextView) view.findViewById(R.id.txt_view_ru);
        TextView txtVolume = (TextView) view.findViewById(R.id.txt_view_volume);
        TextView txtValue = (TextView) view.findViewById(R.id.txt_view_value);

        RuStatus ruStatus = ruStatusList.get(position);
        txtRu.setText(ruStatus.getStatus_name());
        txtVolume.setText(ruStatus.getStatus_volume());
        txtValue.setText(ruStatus.getStatus_value());

        return view;
    }
}
