/*
 * Shows product-price entries as rows with a name and an amount. A new row is inflated on every
 * getView call, and texts are taken straight from the entry at that position.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.ProductPriceDTO;

public class ProductPriceAdapter extends ArrayAdapter<ProductPriceDTO> {

    Context context;
    ArrayList<ProductPriceDTO> poductPriceItems;
    LayoutInflater inflater;

    public ProductPriceAdapter(Context context, int textViewResourceId,
                               ArrayList<ProductPriceDTO> poductPriceItems) {
        // textViewResourceId is only given to ArrayAdapter; getView inflates its own fixed row
        // layout instead.
        super(context, textViewResourceId, poductPriceItems);

        this.context = context;
        // getView reads this field, not ArrayAdapter's items, so entries are looked up in the list
        // passed here.
        this.poductPriceItems = poductPriceItems;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.activity_product_and_price_list_row,
                parent, false);

        TextView modelName = (TextView) itemView
                .findViewById(R.id.text_product_name);

        TextView modelPrice = (TextView) itemView
                .findViewById(R.id.text_price_amount);

        modelName.setText(poductPriceItems.get(position).getProductName());

        // The amount is shown exactly as returned, with no parsing or currency prefix.
        modelPrice.setText(poductPriceItems.get(position).getPoductAmount());


        return itemView;
    }
}
