/*
 * Lists the models in an order, with the ordered and delivered quantities and a computed total
 * value on each row, and reuses row views through a ViewHolder tag. The total is the delivered
 * quantity times the price, or the ordered quantity times the price when nothing has been
 * delivered, rounded to two decimals for display.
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

public class ViewOrdersModelsAdapter extends ArrayAdapter<OrdersMaterialDTO> {

    LayoutInflater inflater;
    private Context context;
    private ArrayList<OrdersMaterialDTO> arrayModels;


    public ViewOrdersModelsAdapter(Context context, int resource,
                                   ArrayList<OrdersMaterialDTO> objects) {
        // The list is not passed to ArrayAdapter; rows are counted and bound from arrayModels
        // alone, through the overridden getCount and getView.
        super(context, resource);

        this.context = context;
        this.arrayModels = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return arrayModels.size();
    }

    @Override
    public View getView(final int pos, View converView, ViewGroup group) {

        final ViewHolder holder;
        View view;

        if (null == converView) {
            holder = new ViewHolder();
            converView = inflater.inflate(R.layout.list_item_models_ob, null);

            holder.modelName = (TextView) converView.findViewById(R.id.item_model_name);
            holder.modelOrderedQuantity = (TextView) converView.findViewById(R.id.model_ordered_quantity);
            holder.modelDeliveredQuantity = (TextView) converView.findViewById(R.id.model_delivered_quantity);
            holder.modelTotalValue = (TextView) converView.findViewById(R.id.item_model_total_value);

            converView.setTag(holder);

        } else {

            holder = (ViewHolder) converView.getTag();
        }
        view = converView;

        holder.modelName.setText(arrayModels.get(pos).getItemName());
        holder.modelOrderedQuantity.setText(arrayModels.get(pos).getOrderedQuantity());
        holder.modelDeliveredQuantity.setText(arrayModels.get(pos).getDeliveredQuantity());

        // Null or empty quantity and price strings count as zero. Any other text must parse as a
        // number, or parseInt and parseDouble throw NumberFormatException.
        int delivered = 0;
        if (arrayModels.get(pos).getDeliveredQuantity() != null &&
                !arrayModels.get(pos).getDeliveredQuantity().isEmpty()) {
            delivered = Integer.parseInt(arrayModels.get(pos).getDeliveredQuantity());
        }

        double price = 0;
        if (arrayModels.get(pos).getPrice() != null &&
                !arrayModels.get(pos).getPrice().isEmpty()) {
            price = Double.parseDouble(arrayModels.get(pos).getPrice());
        }

        double totalValue;

        // A delivered quantity of zero falls back to the ordered quantity. With price "100.5",
        // delivered "" and ordered "4" give 4 × 100.5 = 402.0, while delivered "2" gives 201.0.
        if (delivered == 0) {
            int ordered = 0;
            if (arrayModels.get(pos).getOrderedQuantity() != null &&
                    !arrayModels.get(pos).getOrderedQuantity().isEmpty()) {
                ordered = Integer.parseInt(arrayModels.get(pos).getOrderedQuantity());
            }

            totalValue = ordered * price;
        } else {
            totalValue = delivered * price;
        }

        // The double goes through its string form into BigDecimal and is rounded half-up to two
        // places, so 402.0 shows as "402.00" and any floating-point tail beyond two decimals is
        // dropped.
        String value = String.valueOf(totalValue);
        BigDecimal bd = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP);
        holder.modelTotalValue.setText(String.valueOf(bd));


        return view;
    }

    private static class ViewHolder {

        protected TextView modelName;
        protected TextView modelOrderedQuantity;
        protected TextView modelDeliveredQuantity;
        protected TextView modelTotalValue;

    }

}
