/*
 * Fills one list row per ordered model with its name, ordered quantity, delivered quantity and
 * total value. getView reuses a recycled row through a ViewHolder kept in the view's tag, so each
 * row is inflated and looked up only once. A null or empty name shows the "na" string, and an
 * empty quantity shows the "zero" string. The total value is parsed as a number and always shown
 * with exactly two decimals.
 */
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
import net.melrarex.lava.dto.DeliverBookedOrdersModelsDetailDTO;

public class DeliverModelsDetailAdapter extends ArrayAdapter<DeliverBookedOrdersModelsDetailDTO> {

    private Context context;
    /**
     * The same list passed to the superclass; getCount and getView read rows from it by position.
     */
    private ArrayList<DeliverBookedOrdersModelsDetailDTO> arrayModels;
    LayoutInflater inflater;

    public DeliverModelsDetailAdapter(Context context, int resource, ArrayList<DeliverBookedOrdersModelsDetailDTO> arrayModels) {
        super(context, resource, arrayModels);

        this.context = context;
        this.arrayModels = arrayModels;

        // Taken once here so getView does not fetch the inflater for every row.
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count is the size of the list, so the list must not be null.
        return arrayModels.size();
    }

    // ViewHolder to store holder for the views.
    private static class ViewHolder {
        /**
         * Row views found once at inflation and reused for every later bind of that row.
         */
        protected TextView modelName, orderedQuantity, deliveredQuantity, modelTotalValue;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only a new row is inflated and looked up; a recycled row gets its holder back from its
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();

            // Inflated without a parent, so the row is not attached here; the ListView attaches
            // the returned view.
            convertView = inflater.inflate(R.layout.dbo_model_row, null);
            holder.modelName           = (TextView) convertView.findViewById(R.id.dbo_id_row_model_name);
            holder.orderedQuantity     = (TextView) convertView.findViewById(R.id.dbo_id_row_model_order_qty);
            holder.deliveredQuantity   = (TextView) convertView.findViewById(R.id.dbo_id_row_model_deliver_qty);
            holder.modelTotalValue     = (TextView) convertView.findViewById(R.id.dbo_id_row_model_total_value);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Fallback texts are read on each bind from resources.
        String na        = context.getResources().getString(R.string.na);
        String zero      = context.getResources().getString(R.string.zero);
        String modelName = arrayModels.get(position).getModelName();
        String ordQty    = arrayModels.get(position).getOrderedQuantity();
        String deliveredQty = arrayModels.get(position).getDeliveredQuantity();
        String modelTotalValue = arrayModels.get(position).getModelTotalValue();

        // The "0.00" pattern forces two decimals, e.g. "12.5" shows as 12.50 and "3.456" as 3.46.
        DecimalFormat twoDForm = new DecimalFormat("0.00");
        twoDForm.setMaximumFractionDigits(2);

        // A value counts as present when it is non-null and non-empty; whitespace-only text still
        // counts and is shown as it is.
        if ((modelName != null && !modelName.equals("")) || !TextUtils.isEmpty(modelName)) {
            holder.modelName.setText(modelName);
        } else {
            holder.modelName.setText(na);
        }

        // Quantities are shown as the raw strings, with no parsing or formatting.
        if ((ordQty != null && !ordQty.equals("")) || !TextUtils.isEmpty(ordQty)) {
            holder.orderedQuantity.setText(ordQty);
        } else {
            holder.orderedQuantity.setText(zero);
        }

        if ((deliveredQty != null && !deliveredQty.equals("")) || !TextUtils.isEmpty(deliveredQty)) {
            holder.deliveredQuantity.setText(deliveredQty);
        } else {
            holder.deliveredQuantity.setText(zero);
        }

        // The total value, and the "zero" string used in its place, must be numeric text, or
        // Double.parseDouble throws NumberFormatException.
        if ((modelTotalValue != null && !modelTotalValue.equals("")) || !TextUtils.isEmpty(modelTotalValue)) {

            // A present value such as "250" is parsed to 250.0 and shown as 250.00.
            holder.modelTotalValue.setText(twoDForm.format(
                    Double.parseDouble(modelTotalValue)));
        } else {
            holder.modelTotalValue.setText(twoDForm.format(Double.parseDouble(zero)));
        }



        return convertView;
    }
}
