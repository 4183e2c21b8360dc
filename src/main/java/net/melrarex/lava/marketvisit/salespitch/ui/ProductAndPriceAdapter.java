/*
 * Binds ProductAndPriceModel items to product_price_row rows: the name, a rupee-prefixed price and
 * the first available picture, loaded by Picasso. Unread items are marked "New" and set in bold.
 * The list is held by reference and can be replaced through setProductList, after which the caller
 * must notify the adapter. Each row is built from scratch in getView, with setValues filling in
 * the data.
 */
package net.melrarex.lava.marketvisit.salespitch.ui;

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
import net.melrarex.lava.marketvisit.salespitch.model.ProductAndPriceModel;

public class ProductAndPriceAdapter extends BaseAdapter {

    ArrayList<ProductAndPriceModel> proArraylist;
    Context context;
    LayoutInflater inflater;
    private int pixel;
    /**
     * Rebuilt for each row in setValues, so it holds only the pictures of the row bound last.
     */
    ArrayList<String> pictures;

    public ProductAndPriceAdapter(Activity context, ArrayList<ProductAndPriceModel> proArraylist) {
        this.context = context;
        this.proArraylist = proArraylist;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Thumbnail side in pixels for 25dp, used as both width and height in the Picasso resize.
        pixel = ImagePathUtilities.dpToPx(25);
    }

    /**
     * Leaves the list, context and inflater unset; of these, only the list can be assigned later,
     * through setProductList.
     */
    public ProductAndPriceAdapter() {
        super();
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
        // The position doubles as the id, so an item's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not read, so no bold typeface or
        // text carries over from an earlier item.
        View view = inflater.inflate(R.layout.product_price_row, parent, false);
        final ViewHolder holder = new ViewHolder();
        holder.modelName = (TextView) view.findViewById(R.id.text_product_name);
        holder.modelPrice = (TextView) view.findViewById(R.id.text_price_amount);
        holder.modelImage = (ImageView) view.findViewById(R.id.imageview_product_price);
        holder.textStatusNew = (TextView) view.findViewById(R.id.text_price);
        view.setTag(holder);
        ViewHolder mHolder = (ViewHolder) view.getTag();
        // Only "read" and "unread", in any letter case, are bound. A null or other status returns
        // the row as inflated, with no name, price or image.
        String status = proArraylist.get(position).getStatus();
        if (status != null && status.equalsIgnoreCase("unread")) {
            setValues(position, mHolder);
            mHolder.textStatusNew.setText("New");
            mHolder.textStatusNew.setTypeface(null, Typeface.BOLD);
            mHolder.modelName.setTypeface(null, Typeface.BOLD);
            mHolder.modelPrice.setTypeface(null, Typeface.BOLD);
        } else if (status != null && status.equalsIgnoreCase("read")) {
            setValues(position, mHolder);
            mHolder.textStatusNew.setText(" ");
        }
        return view;
    }


    /**
     * A null or empty name leaves the layout's text. A price of "1200" shows as the Rs string, a
     * space and 1200, while "0" or a negative number blanks the view. A value that is not a whole
     * number, such as "12.5", throws inside the try and leaves the price text unchanged.
     */
    private void setValues(int position, ViewHolder mHolder) {
        String priceQnty = proArraylist.get(position).getProductPrice();
        if ((proArraylist.get(position).getProductName() != null && !proArraylist.get(position).getProductName().isEmpty())) {
            mHolder.modelName.setText(proArraylist.get(position).getProductName());
        }
        if(priceQnty != null && !priceQnty.equalsIgnoreCase("")) {
            try {
                long price = Long.parseLong(priceQnty);
                if (price > 0) {
                    mHolder.modelPrice.setText(context.getResources().getString(R.string.Rs) + " " + priceQnty);
                } else {
                    mHolder.modelPrice.setText("");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            // Reached for a null or empty price, which is set on the view directly.
            mHolder.modelPrice.setText(priceQnty);
        }
        // Non-empty picture1 to picture4 are gathered in order, and only the first is shown; with
        // none, the image view keeps its layout content.
        pictures = new ArrayList<>();
        if ((proArraylist.get(position).getPicture1() != null && !proArraylist.get(position).getPicture1().isEmpty())) {
            pictures.add(proArraylist.get(position).getPicture1());
        }
        if ((proArraylist.get(position).getPicture2() != null && !proArraylist.get(position).getPicture2().isEmpty())) {
            pictures.add(proArraylist.get(position).getPicture2());
        }
        if ((proArraylist.get(position).getPicture3() != null && !proArraylist.get(position).getPicture3().isEmpty())) {
            pictures.add(proArraylist.get(position).getPicture3());
        }
        if ((proArraylist.get(position).getPicture4() != null && !proArraylist.get(position).getPicture4().isEmpty())) {
            pictures.add(proArraylist.get(position).getPicture4());
        }
        if(pictures.size() > 0) {
            // Picasso shows the loading drawable until the image arrives and the error drawable if
            // loading fails, with the image scaled to pixel by pixel.
            Picasso.with(context).load(pictures.get(0))
                    .placeholder(R.drawable.loadingimage)
                    .resize(pixel, pixel)
                    .error(R.drawable.error)
                    .into(mHolder.modelImage);
        }
    }

    class ViewHolder {
        TextView modelName, modelPrice, textStatusNew;
        ImageView modelImage;
    }

    /**
     * Swaps the backing list by reference without calling notifyDataSetChanged.
     */
    public void setProductList(ArrayList<ProductAndPriceModel> productList) {
        this.proArraylist = productList;
    }

    public ArrayList<ProductAndPriceModel> getProductList() {
        return proArraylist;
    }
}
