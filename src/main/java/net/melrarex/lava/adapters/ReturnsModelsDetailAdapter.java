/*
 * Binds each returns model in the supplied list to a row showing its name, returned quantity and
 * total value. Rows are recycled through convertView, and a ViewHolder stored in the row's tag
 * keeps the three text views, so the view lookups happen only when a row is first inflated.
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
import net.melrarex.lava.dto.ReturnsModelDTO;

public class ReturnsModelsDetailAdapter extends ArrayAdapter<ReturnsModelDTO> {

    private Context context;
    /**
     * Same list handed to the superclass; getCount and getView index this list directly.
     */
    private ArrayList<ReturnsModelDTO> arrayModels;
    LayoutInflater inflater;

    public ReturnsModelsDetailAdapter(Context context, int reportsIndex, ArrayList<ReturnsModelDTO> filteredArray) {
        super(context, reportsIndex, filteredArray);

        this.context = context;
        this.arrayModels = filteredArray;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrayModels.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final View rowView;

        // Check if convertView is null; if so inflate a new one else use retrieve saved data
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.list_item_returns_model, null);
            holder.modelName        = (TextView) rowView.findViewById(R.id.item_returns_model_name);
            holder.modelQuantity    = (TextView) rowView.findViewById(R.id.item_returns_model_quantity);
            holder.modelTotalValue  = (TextView) rowView.findViewById(R.id.item_returns_model_total_value);

            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }

        // A non-null colour is appended after a single space, so a model "A" with colour "Red"
        // shows as "A Red"; with no colour only the name is shown.
        String colorText = arrayModels.get(position).getModelColor();
        if ( colorText != null ) {
            holder.modelName.setText(arrayModels.get(position).getModelName() + " " + colorText);
        } else {
            holder.modelName.setText(arrayModels.get(position).getModelName());
        }
        // Every field is set on each bind, because a recycled row still holds the previous item's
        // text.
        holder.modelQuantity.setText(arrayModels.get(position).getReturnQuantity());
        holder.modelTotalValue.setText(arrayModels.get(position).getModelTotalValue());

        // Return the final view object
        return rowView;
    }

    private static class ViewHolder {
        protected TextView modelName, modelQuantity, modelTotalValue;
    }
}
