/*
 * Lists suggested stock deliveries, showing each model's name, suggested quantity and delivery
 * quantity, plus an IMEI-selection button. getView inflates a fresh row and looks up its views
 * into instance fields. Those fields therefore refer only to the most recently built row. Texts
 * come from the entry ArrayAdapter returns for the position.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.StockSuggestedDetailsDTO;

public class ReadyOrderDeliveryAdapter extends ArrayAdapter<StockSuggestedDetailsDTO> {

    private Context context;
    int layoutId;
    /**
     * Overwritten on every getView call, so this and the text fields below point at the last row
     * built, not at any particular entry.
     */
    PaperButton btnSelecrIMEI;
    private TextView textModelName,textModelQuantity,editModelDeliveryQuantity;
    ArrayList<StockSuggestedDetailsDTO> readyorderDeliveryList;

    public ReadyOrderDeliveryAdapter(Context context, int layoutResourceId,
                                     ArrayList<StockSuggestedDetailsDTO> objects) {
        super(context, layoutResourceId, objects);


        this.context=context;
        layoutId=layoutResourceId;
        readyorderDeliveryList=objects;


    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // getItem reads from the list given to the superclass constructor, the same one stored in
        // readyorderDeliveryList.
        StockSuggestedDetailsDTO data=getItem(position);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The passed-in convertView is replaced by a new inflation, so no row is reused.
        convertView = inflater.inflate(R.layout.fragment_ready_order_delivery_row,
                parent, false);


        textModelName=(TextView) convertView.findViewById(R.id.textview_ready_stk_dely_row_model_name);
        textModelQuantity=(TextView) convertView.findViewById(R.id.textview_ready_stk_dely_row_suggested_qty);
        editModelDeliveryQuantity=(TextView) convertView.findViewById(R.id.textview_ready_stk_dely_row_deliver_qty);
        btnSelecrIMEI=(PaperButton) convertView.findViewById(R.id.button_ready_stk_dely_row_select_imei);


        textModelName.setText(data.getItemName());
        textModelQuantity.setText(data.getSuggestedQuantity());
        // Quantities are shown as the entry returns them, without parsing or formatting.
        editModelDeliveryQuantity.setText(data.getDeliveryQuantity());


        btnSelecrIMEI.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


            }
        });

        return convertView;

    }

}
