/*
 * Lists the IMEI numbers of one ordered model, one row per OrdersMaterialDetailsDTO, and reuses
 * row views through a ViewHolder tag. Colour and price come from the single OrdersMaterialDTO
 * given at construction, so every row shows the same colour and price beside its own IMEI.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.OrdersMaterialDTO;
import net.melrarex.lava.dto.OrdersMaterialDetailsDTO;

public class ViewOrdersIMEIAdapter extends ArrayAdapter<OrdersMaterialDetailsDTO> {

    LayoutInflater inflater;
    /**
     * The model whose colour and price every row repeats.
     */
    OrdersMaterialDTO modelDto;
    private Context context;
    private ArrayList<OrdersMaterialDetailsDTO> arrayIMEI;


    public ViewOrdersIMEIAdapter(Context context, int resource,
                                 ArrayList<OrdersMaterialDetailsDTO> objects,
                                 OrdersMaterialDTO s) {
        super(context, resource, objects);

        this.context = context;
        this.arrayIMEI = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        modelDto = s;

    }

    @Override
    public int getCount() {
        return arrayIMEI.size();
    }

    @Override
    public View getView(final int pos, View converView, ViewGroup group) {

        final ViewHolder holder;
        View view;

        if (null == converView) {
            holder = new ViewHolder();
            converView = inflater.inflate(R.layout.list_imei_ob, null);

            holder.imeiNo = (TextView) converView.findViewById(R.id.text_imei_no);
            holder.modelColor = (TextView) converView.findViewById(R.id.text_color);
            holder.modelValue = (TextView) converView.findViewById(R.id.text_value);

            converView.setTag(holder);

        } else {

            holder = (ViewHolder) converView.getTag();
        }
        view = converView;

        // Only the IMEI differs between rows.
        holder.imeiNo.setText(arrayIMEI.get(pos).getImei());
        holder.modelColor.setText(modelDto.getColor());

        // The price is formatted to two decimals with half-up rounding, so "1234.5" shows as
        // "1234.50" and "10.005" as "10.01". The price string must be a valid decimal number,
        // because BigDecimal throws NumberFormatException otherwise.
        String value = modelDto.getPrice();
        BigDecimal bd = new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP);
        holder.modelValue.setText(String.valueOf(bd));

        return view;
    }

    private static class ViewHolder {

        protected TextView imeiNo;
        protected TextView modelColor;
        protected TextView modelValue;

    }

}
