/*
 * Binds a list of price-list entries to list-view rows, inflating a new row on every getView call.
 * getView fills a ViewHolder, then calls setValues only when the entry's status is "unread" or
 * "read", ignoring case. setValues writes the name, the price and the first picture into the
 * holder's views. Rows with a null or any other status keep the layout's default contents. The
 * pictures field is rebuilt on each setValues call, so it holds only the most recently bound row's
 * paths.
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

import net.melrarex.lava.ImagePathUtilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.PriceListDTO;

public class ProductAndPriceAdapter extends BaseAdapter {
    /**
     * The caller's list; getCount, getItem and setValues all index into it directly, so it must be
     * set before the adapter is attached.
     */
    ArrayList<PriceListDTO> proArraylist;
    Context context;
    LayoutInflater inflater;
    ArrayList<String> pictures;

    /**
     * Thumbnail side in pixels: 25 dp converted once in the constructor and used as both width and
     * height of the Picasso resize.
     */
    int pixel;

    /**
     * Leaves the list and inflater null; getCount and getView depend on the two-argument
     * constructor having set them.
     */
    public ProductAndPriceAdapter() {
    }

    public ProductAndPriceAdapter(Activity context, ArrayList<PriceListDTO> proArraylist) {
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
        // The position doubles as the id, so an entry's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh row is inflated each time, so bold type or "New" text
        // from one entry never carries over to another.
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

        // The holder is stored as the tag and read straight back, so taggedHolder is the same
        // object as holder.
        itemView.setTag(holder);
        ViewHolder taggedHolder = (ViewHolder) itemView
                .getTag();


        // Any status other than "unread" or "read", including null, skips setValues entirely and
        // leaves the row unfilled.
        String str = proArraylist.get(position).getStatus();

        // Unread entries are labelled "New" and shown in bold
        if (str != null && str.equalsIgnoreCase("unread")) {

            setValues(position, taggedHolder);
            taggedHolder.textStatusNew
                    .setText("New");
            taggedHolder.textStatusNew.setTypeface(null,Typeface.BOLD);
            taggedHolder.modelName.setTypeface(null, Typeface.BOLD);
            taggedHolder.modelPrice.setTypeface(null,Typeface.BOLD);
        } else if (str != null && str.equalsIgnoreCase("read")) {
            setValues(position, taggedHolder);
            // A single space keeps the status label blank for read entries.
            taggedHolder.textStatusNew.setText(" ");
        }


        return itemView;

    }

    private void setValues(int position, ViewHolder holder) {
        // Example: "1500" parses to 1500 and shows the Rs string, a space and "1500". "0" or "-5"
        // clears the text. "12.50" makes parseLong throw; the trace is printed and the price view
        // keeps its layout text.
        String modelPrice = proArraylist.get(position).getProductPrice();

        // The name is written only when present and non-empty; otherwise the layout's default text
        // stays.
        if (proArraylist.get(position).getProductName() != null
                && !proArraylist.get(position).getProductName().isEmpty()) {
            holder.modelName.setText(proArraylist.get(position)
                    .getProductName());
        }

        if (modelPrice != null && !modelPrice.equalsIgnoreCase("")) {
            try {
                long modelFinalPrice = Long.parseLong(modelPrice);
                if (modelFinalPrice > 0) {
                    holder.modelPrice.setText(context
                            .getResources().getString(R.string.Rs)
                            + " " + modelPrice);
                } else {
                    holder.modelPrice.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            holder.modelPrice.setText("");
        }


        // Paths 1 to 4 are gathered in order, skipping null or empty ones, so the first usable
        // path is shown. For example, with picture1 empty and picture2 "a.jpg", "a.jpg" is loaded.
        pictures = new ArrayList<String>();
        if (null != proArraylist.get(position).getPicture1() && !proArraylist.get(position).getPicture1().isEmpty()) {
            pictures.add(proArraylist.get(position)
                    .getPicture1());
        }

        if (null != proArraylist.get(position).getPicture2() && !proArraylist.get(position).getPicture2().isEmpty()) {
            pictures.add(proArraylist.get(position)
                    .getPicture2());
        }

        if (null != proArraylist.get(position).getPicture3() && !proArraylist.get(position).getPicture3().isEmpty()) {
            pictures.add(proArraylist.get(position)
                    .getPicture3());
        }

        if (null != proArraylist.get(position).getPicture4() && !proArraylist.get(position).getPicture4().isEmpty()) {
            pictures.add(proArraylist.get(position)
                    .getPicture4());
        }

        if (pictures != null && pictures.size() > 0) {
            if (pictures != null && pictures.size() > 0) {
                // A path containing ".pdf" anywhere, not only at its end, gets the fixed PDF icon
                // instead of a download.
                if (pictures.get(0).contains(".pdf")) {

                    holder.modelImage.setImageResource(R.drawable.pdf_icon);
                } else {
                    // Picasso loads asynchronously, showing the placeholder meanwhile and the
                    // error drawable on failure, and scales the image to a pixel-by-pixel square.
                    Picasso.with(context)
                            .load(pictures.get(0))
                            .placeholder(R.drawable.loadingimage)
                            .error(R.drawable.error)
                            .resize(pixel, pixel).into(holder.modelImage);
                }
            }
        }
    }

    /**
     * Holds the row's views; a new one is made per row because rows are never reused.
     */
    class ViewHolder {
        TextView textStatusNew;

        TextView modelName, modelPrice;
        ImageView modelImage;
    }
}
