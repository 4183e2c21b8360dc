package net.melrarex.lava.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.DeliverBookedOrdersIMEIDetailsDTO;

/**
 * This adapter clsss is used to populate product details on deliverbookedorderdetails view
 */
public class DeliverIMEIDetailAdapter  extends ArrayAdapter<DeliverBookedOrdersIMEIDetailsDTO> {

    /**
     * application context
     */
    private Context context;

    /**
     * List of order details
     */
    private ArrayList<DeliverBookedOrdersIMEIDetailsDTO> arrayIMEI;
    LayoutInflater inflater;

    /**
     * constructor t0 convert products list into UI components
     * @param context application context
     * @param textViewResourceId
     * @param arrayIMEI list of products
     */
    public DeliverIMEIDetailAdapter(Context context, int textViewResourceId, ArrayList<DeliverBookedOrdersIMEIDetailsDTO> arrayIMEI) {
        // The list is passed to super, so ArrayAdapter works on the same list that getView reads.
        super(context, textViewResourceId, arrayIMEI);
        this.context = context;
        this.arrayIMEI = arrayIMEI;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrayIMEI.size();
    }

    /**
     * This method is used to generate each row for List
     *
     * @param position    row position
     * @param convertView
     * @param parent      parent view group
     * @return row view
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;

        // Rows are recycled. All three fields are set on every call, so reused rows are fully
        // overwritten.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.dbo_imei_row, null);
            holder.imeiNo = (TextView)convertView.findViewById(R.id.dbo_id_row_imei);
            holder.modelColor = (TextView)convertView.findViewById(R.id.dbo_id_row_color);
            holder.modelValue = (TextView)convertView.findViewById(R.id.dbo_id_row_value);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder)convertView.getTag();
        }

        //retrieve products list details
        String na = context.getResources().getString(R.string.na);
        String zero = context.getResources().getString(R.string.zero);
        String imeiNo = arrayIMEI.get(position).getModelItemImei();
        String color = arrayIMEI.get(position).getModelItemColor();
        String value = arrayIMEI.get(position).getModelItemValue();
        // Always two decimals with half-even rounding, e.g. "1234.5" gives "1234.50" and "2.345"
        // gives "2.34". The default locale's symbols are used, so the separator may be a comma.
        DecimalFormat df = new DecimalFormat("0.00");
        df.setMaximumFractionDigits(2);

        //Assigns products list details which required in right order
        if (imeiNo != null && !imeiNo.equals("") || !TextUtils.isEmpty(imeiNo)) {
            holder.imeiNo.setText(imeiNo);
        }else {
            holder.imeiNo.setText(na);
        }
        if (color != null && !color.equals("") || !TextUtils.isEmpty(color)) {
            holder.modelColor.setText(color);
        }else {
            holder.modelColor.setText(na);
        }
        if (value != null && !value.equals("") || !TextUtils.isEmpty(value)) {
            // parseFloat throws NumberFormatException on non-numeric text. A float holds only
            // about seven significant digits, e.g. "123456789.12" shows as "123456792.00".
            holder.modelValue.setText(df.format(Float.parseFloat(value)));
        }else {
            // The fallback parses the "zero" string resource, so that resource must hold a number.
            holder.modelValue.setText(df.format(Float.parseFloat(zero)));
        }
        return convertView;
    }

    /**
     * declcration of UI components
     */
    private static class ViewHolder {
        protected TextView imeiNo;
        protected TextView modelColor;
        protected TextView modelValue;
    }
}
