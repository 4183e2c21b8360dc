/*
 * Shows price-drop claim rows, each with the IMEI, the amount prefixed by indianRupeeSign, and the
 * status of one PriceDropStatusDTO. Every getView call inflates a fresh row through the Activity's
 * layout inflater and fills it from the list at that position.
 */
package net.melrarex.lava.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.PriceDropStatusDTO;

public class ViewPriceDropClaimIMEIDetailsAdapter extends ArrayAdapter<PriceDropStatusDTO> {
    static String indianRupeeSign = "";
    Context context;
    private int Id;
    private ArrayList<PriceDropStatusDTO> IMEISeriesList = new ArrayList<PriceDropStatusDTO>();


    public ViewPriceDropClaimIMEIDetailsAdapter(final Context context,
                                                final int _Id, ArrayList<PriceDropStatusDTO> objects) {
        // simple_list_item_1 is only handed to ArrayAdapter; getView is overridden and inflates
        // its own row layout instead.
        super(context, android.R.layout.simple_list_item_1, objects);
        this.context = context;
        Id = _Id;
        IMEISeriesList = objects;
    }

    public final int getCount() {
        return IMEISeriesList.size();
    }

    public View getView(final int pos, View convertView,
                              ViewGroup parent) {
        final ViewHolder viewholder = new ViewHolder();
        // context is cast to Activity, so the adapter must be built with an Activity context, or
        // this throws ClassCastException. The recycled convertView is replaced and never reused.
        convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.fragment_price_drop_claims_imei_row,
                null);

        viewholder.textviewName = (TextView) convertView.findViewById(R.id.text_view_name);
        viewholder.textviewAmount = (TextView) convertView.findViewById(R.id.text_view_amount);
        viewholder.textviewStatus = (TextView) convertView.findViewById(R.id.text_view_status);

        // toString is called on each getter's result, so none of them may be null.
        viewholder.textviewName.setText(IMEISeriesList.get(pos).getImei().toString());
        viewholder.textviewAmount.setText(indianRupeeSign + IMEISeriesList.get(pos).getAmount().toString());
        viewholder.textviewStatus.setText(IMEISeriesList.get(pos).getStatus().toString());

        return convertView;
    }

    static class ViewHolder {
        private TextView textviewName;
        private TextView textviewAmount;
        private TextView textviewStatus;

    }
}
