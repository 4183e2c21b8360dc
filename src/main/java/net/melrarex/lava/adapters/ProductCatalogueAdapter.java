/*
 * Binds catalogue entries to list-view rows, reusing the price-list row layout with its status
 * label hidden. Every entry is filled, whatever its state. setValues writes the item name and the
 * price with a currency prefix, then collects up to four photo URLs. The first URL is handed to
 * FileDownloader and then set again on the same image view, either as a PDF icon or through
 * Picasso. The pictures field is rebuilt per row and holds only the latest row's URLs.
 */
package net.melrarex.lava.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.melrarex.lava.FileDownloader;
import net.melrarex.lava.ImagePathUtilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.ProductCatalogueDTO;

public class ProductCatalogueAdapter extends BaseAdapter {
    ArrayList<ProductCatalogueDTO> proArraylist;
    Context context;
    LayoutInflater inflater;
    ArrayList<String> pictures;

    /**
     * 25 dp converted to pixels once, used as the square thumbnail size.
     */
    private int pixel;

    /**
     * Leaves the list and inflater null; getCount and getView depend on the other constructor.
     */
    public ProductCatalogueAdapter() {
    }

    public ProductCatalogueAdapter(Activity context, ArrayList<ProductCatalogueDTO> proArraylist) {
        this.context = context;
        this.proArraylist = proArraylist;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pixel = ImagePathUtilities.dpToPx(25);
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is ignored.
        View itemView = inflater.inflate(R.layout.fragment_product_price_list_row,
                parent, false);
        ViewHolder holder = new ViewHolder();

        holder.modelName = (TextView) itemView
                .findViewById(R.id.text_product_name);
        holder.modelPrice = (TextView) itemView
                .findViewById(R.id.text_price_amount);
        holder.modelImage = (ImageView) itemView
                .findViewById(R.id.imageview_product_price);
        holder.textStatusNew = (TextView) itemView
                .findViewById(R.id.text_price);
        // GONE also removes the label's space, since catalogue rows show no read state.
        holder.textStatusNew.setVisibility(View.GONE);

        itemView.setTag(holder);
        ViewHolder taggedHolder = (ViewHolder) itemView
                .getTag();

        // Unlike the price-list adapter, binding does not depend on any status field.
        setValues(position, taggedHolder);


        return itemView;

    }

    private void setValues(int position, ViewHolder holder) {
        String price = proArraylist.get(position).getPrice();

        if (proArraylist.get(position).getItemName() != null
                && !proArraylist.get(position).getItemName().isEmpty()) {
            holder.modelName.setText(proArraylist.get(position)
                    .getItemName());
        }

        // The price is not parsed, so any non-empty text such as "0" or "abc" gets the Rs prefix
        // and a space. Null or empty is passed to setText unchanged.
        if (price != null && !price.equalsIgnoreCase("")) {
            holder.modelPrice.setText(context
                    .getResources().getString(R.string.Rs)
                    + " " + price);
        } else {
            holder.modelPrice.setText(price);
        }


        // URLs 1 to 4 are gathered in order, skipping null or empty ones, so index 0 is the first
        // usable URL.
        pictures = new ArrayList<String>();
        if (null != proArraylist.get(position).getPhotoURL1() && !proArraylist.get(position).getPhotoURL1().isEmpty()) {
            pictures.add(proArraylist.get(position)
                    .getPhotoURL1());
        }

        if (null != proArraylist.get(position).getPhotoURL2() && !proArraylist.get(position).getPhotoURL2().isEmpty()) {
            pictures.add(proArraylist.get(position)
                    .getPhotoURL2());
        }

        if (null != proArraylist.get(position).getPhotoURL3() && !proArraylist.get(position).getPhotoURL3().isEmpty()) {
            pictures.add(proArraylist.get(position)
                    .getPhotoURL3());
        }

        if (null != proArraylist.get(position).getPhotoURL4() && !proArraylist.get(position).getPhotoURL4().isEmpty()) {
            pictures.add(proArraylist.get(position)
                    .getPhotoURL4());
        }

        if (pictures != null && pictures.size() > 0) {
            // FileDownloader receives the image view first. The block below then sets the same
            // view again, so the image finally shown depends on how both calls complete.
            FileDownloader.openDownloadedFileInOffline(context, pictures.get(0), holder.modelImage);
        }

        if (pictures != null && pictures.size() > 0) {
            // ".pdf" anywhere in the URL selects the fixed icon; any other URL is loaded by
            // Picasso at pixel by pixel.
            if (pictures.get(0).contains(".pdf")) {

                holder.modelImage.setImageResource(R.drawable.pdf_icon);
            } else {
                Picasso.with(context)
                        .load(pictures.get(0))
                        .placeholder(R.drawable.loadingimage)
                        .error(R.drawable.error)
                        .resize(pixel, pixel).into(holder.modelImage);
            }
        }
    }

    class ViewHolder {
        TextView textStatusNew;

        TextView modelName, modelPrice;
        ImageView modelImage;
    }
}
