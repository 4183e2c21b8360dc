/*
 * Shows one row per return model in the initiate-return list. Each row has a model title built
 * from name, category and colour, plus the stock quantity and the return quantity. Rows are
 * recycled through convertView. A ViewHolder stored in the view's tag keeps the looked-up child
 * views, so a reused row skips findViewById.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.ReturnsDTO;
import net.melrarex.lava.dto.ReturnsModelDTO;

/**
 * The generic type is ReturnsDTO, but the rows come from a separate list of ReturnsModelDTO.
 */
public class InitiateReturnAdapter extends ArrayAdapter<ReturnsDTO> {

    private Context context;
    private ArrayList<ReturnsModelDTO> arrayReturns;
    LayoutInflater inflater;
    FragmentTransaction ft;

    public InitiateReturnAdapter(Context context, int resource, ArrayList<ReturnsModelDTO> returns, Context returnsModelsActivity, FragmentTransaction ft) {
        // No items are handed to the superclass, so getCount must be overridden to report the size
        // of arrayReturns.
        super(context, resource);
        this.context = context;
        this.arrayReturns = returns;
        this.ft = ft;
        //Keep a instance of layout inflater
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return arrayReturns.size();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView;
        final ViewHolder holder;
        // A new row creates and tags its holder. A recycled row gets the holder back from its tag,
        // and every field is reset below so no data is left over from the previous row.
        if (convertView == null) {

            holder = new ViewHolder();

            rowView = inflater.inflate(R.layout.list_item_initiate_return, null);

            holder.textviewIRModelName = (TextView) rowView.findViewById(R.id.textviewIRModelName);
            holder.textviewIRSubModelName = (TextView) rowView.findViewById(R.id.textviewIRSubModelName);
            holder.textviewIRStockQty = (TextView) rowView.findViewById(R.id.textviewIRStockQty);
            holder.textviewIRReturnQty = (TextView) rowView.findViewById(R.id.textviewIRReturnQty);
            holder.imageViewEditInitiateReturn = (ImageView) rowView.findViewById(R.id.imageViewEditInitiateReturn);

            rowView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;

        }
        String colorName = arrayReturns.get(position).getModelColor();

        // The title joins the model name, " Demo" when the category equals "Demo Mobile" ignoring
        // case, and the colour when it is not null. For example, "X1", "Black" and "Demo Mobile"
        // give "X1 Demo Black". With a null colour and another category, the title is just "X1".
        if (colorName != null) {
            //Demo Mobile
            final String modelColor = colorName;
            String category = arrayReturns.get(position).getCategory();
            if (category.equalsIgnoreCase("Demo Mobile")) {
                holder.textviewIRModelName.setText(arrayReturns.get(position).getModelName() + " Demo " + modelColor);
            } else {
                holder.textviewIRModelName.setText(arrayReturns.get(position).getModelName() + " " + modelColor);
            }
        } else {
            //Demo Mobile
            final String modelColor = colorName;
            String category = arrayReturns.get(position).getCategory();
            if (category.equalsIgnoreCase("Demo Mobile")) {
                holder.textviewIRModelName.setText(arrayReturns.get(position).getModelName() + " Demo");
            } else {
                holder.textviewIRModelName.setText(arrayReturns.get(position).getModelName());
            }
        }

        holder.textviewIRStockQty.setText(arrayReturns.get(position).getStockQuantity());
        holder.textviewIRReturnQty.setText(arrayReturns.get(position).getReturnQuantity());

        return rowView;
    }

    /**
     * Returning false means the list never counts as empty, so an AdapterView's empty view is not
     * shown even when there are no rows.
     */
    public boolean isEmpty() {

        return false;
    }

    /**
     * Holds the child views of one row so they can be reused when that row is recycled.
     */
    private static class ViewHolder {

        protected ImageView imageViewEditInitiateReturn;

        protected TextView textviewIRModelName;

        protected TextView textviewIRSubModelName;

        protected TextView textviewIRStockQty;

        protected TextView textviewIRReturnQty;
    }
}
