/*
 * Shows material products as list rows with a bold name and a price prefixed by the R.string.Rs
 * text. getView inflates a new row per position, collects its views in a ViewHolder and passes
 * that to setValues, which reads the row's MaterialMasterDTO from proArraylist.
 */
package net.melrarex.lava.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.MaterialMasterDTO;

public class MaterialProductAndPriceAdapter extends BaseAdapter {
    ArrayList<MaterialMasterDTO> proArraylist;
    LayoutInflater inflater;
    Context context;
    ArrayList<String> ar;

    /**
     * Leaves the list, inflater and context unset, so getCount and getView need the other
     * constructor.
     */
    public MaterialProductAndPriceAdapter() {
        super();
    }

    /**
     * The activity supplies the context both for the inflater and for the Rs string resource used
     * in setValues.
     */
    public MaterialProductAndPriceAdapter(Activity mainActivity,
                                          ArrayList<MaterialMasterDTO> productArraylist) {
        this.context = mainActivity;
        this.proArraylist = productArraylist;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return proArraylist.size();
    }

    @Override
    public Object getItem(int position) {
        return proArraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Groups one row's name, price and image views; a fresh holder is made for each getView call.
     */
    class ViewHolder {
        TextView modelName;
        TextView modelPrice;
        ImageView modelImage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MaterialMasterDTO productDTO = proArraylist.get(position);
        View menuItemView = inflater.inflate(R.layout.material_product_price_list_row, parent, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.modelName = (TextView) menuItemView.findViewById(R.id.text_product_name);
        viewHolder.modelPrice = (TextView) menuItemView.findViewById(R.id.text_price_amount);
        viewHolder.modelImage = (ImageView) menuItemView.findViewById(R.id.imageview_product_price);
        menuItemView.setTag(viewHolder);
        viewHolder = (ViewHolder) menuItemView.getTag();
        setValues(position, viewHolder);
        // Bold is applied after setValues, on every row, whatever its content.
        viewHolder.modelName.setTypeface(null, Typeface.BOLD);
        viewHolder.modelPrice.setTypeface(null, Typeface.BOLD);
        return menuItemView;
    }

    private void setValues(int position, ViewHolder viewHolder) {
        String rp = proArraylist.get(position).getRp();
        // The name is set only when it is present and non-empty; otherwise the row keeps the
        // layout's own text.
        if (proArraylist.get(position).getItemName() != null
                && !proArraylist.get(position).getItemName().isEmpty()) {
            viewHolder.modelName.setText(proArraylist.get(position)
                    .getItemName());
        }
        // A non-empty price is shown as the Rs string, a space and the value; a null or empty
        // price is passed straight to setText.
        if (rp != null && !rp.equalsIgnoreCase("")) {
            viewHolder.modelPrice.setText(context.getResources().getString(
                    R.string.Rs)
                    + " " + rp);

        } else {
            viewHolder.modelPrice.setText(rp);
        }
        ar = new ArrayList<>();
        if (ar.size() > 0) {
            Picasso.with(context).
                    load(ar.get(0))
                    .placeholder(R.drawable.loadingimage)
                    .error(R.drawable.error)
                    .into(viewHolder.modelImage);
        }
    }

}
