/*
 * Binds a list of orders to rows that show the number, date, retailer, delivery option,
 * quantities, value and status, and reuses each row's views through a ViewHolder kept as the row's
 * tag. getView pads the bottom of the last row and formats the date through DateTimeParser. It
 * picks which value to show from the status, and it hides the retailer section when the adapter
 * was built with option 3 or when the stored user role is retailer. getArray hands back the same
 * list the adapter counts and binds from.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.OrdersDTO;
import net.melrarex.lava.parser.DateTimeParser;

import org.apache.commons.lang3.text.WordUtils;

public class ViewOrderListAdapter extends ArrayAdapter<OrdersDTO> {

    LayoutInflater inflater;
    private Context context;
    private ArrayList<OrdersDTO> arrayOrders;
    private String fromDashboard;
    /**
     * Screen option passed in as from; the value 3 hides the retailer section of every row.
     */
    private int fromOptionsMenu;
    private String role;


    /**
     * objects is kept as arrayOrders, which getCount, getView and getArray all read.
     */
    public ViewOrderListAdapter(Context context, int resource,
                                ArrayList<OrdersDTO> objects, int from, String fromDashboard) {
        super(context, resource, objects);

        this.context = context;
        this.arrayOrders = objects;
        fromOptionsMenu = from;
        this.fromDashboard = fromDashboard;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return arrayOrders.size();
    }

    @Override
    public View getView(final int pos, View converView, ViewGroup group) {

        final ViewHolder holder;
        View view;

        if (null == converView) {
            holder = new ViewHolder();
            converView = inflater.inflate(R.layout.list_item_order_ob, null);

            holder.linearParent = (LinearLayout) converView.findViewById(R.id.linearParent);
            holder.layoutRetailer = (LinearLayout) converView.findViewById(R.id.layout_retailer);
            holder.orderNo = (TextView) converView.findViewById(R.id.textView_order_no);
            holder.orderDate = (TextView) converView.findViewById(R.id.textView_order_date);
            holder.orderRetailer = (TextView) converView.findViewById(R.id.textView_order_retailer);
            holder.orderDeliveryOption = (TextView) converView.findViewById(R.id.textView_order_delivery_option);
            holder.orderQuantity = (TextView) converView.findViewById(R.id.textView_order_quantity);
            holder.deliveredQuantity = (TextView) converView.findViewById(R.id.textView_deliverd_quantity);
            holder.orderTotalValue = (TextView) converView.findViewById(R.id.textView_order_total_value);
            holder.orderStatus = (TextView) converView.findViewById(R.id.textView_order_status);

            // The last row gets 120 pixels of bottom padding and every other row gets none.
            if(pos == arrayOrders.size() - 1) {
                converView.setPadding(0,0,0,120);
            } else {
                converView.setPadding(0,0,0,0);
            }

            converView.setTag(holder);

        } else {
            // The same check runs again for recycled rows, because a row view can be reused at
            // another position. For example, a view that was the last row at pos 9 of 10 and now
            // shows pos 2 drops back to zero padding.
            if(pos == arrayOrders.size() - 1) {
                converView.setPadding(0,0,0,120);
            } else {
                converView.setPadding(0,0,0,0);
            }
            holder = (ViewHolder) converView.getTag();
        }
        view = converView;

        // Rows are only filled when the list is non-empty; getCount is the list size, so an empty
        // list yields no rows to bind.
        if (arrayOrders != null && arrayOrders.size() > 0) {
            holder.orderNo.setText(arrayOrders.get(pos).getOrderNo());

            String orderDateSub = arrayOrders.get(pos).getOrderDate();
            // The raw order date string is converted by DateTimeParser, using the context, into
            // the UI date format without the time.
            String orderDate = DateTimeParser.uiDateNoTimeFormat(context, orderDateSub);
            holder.orderDate.setText(orderDate);

            holder.orderRetailer.setText(WordUtils.capitalize(arrayOrders.get(pos).getRetailerName()));

            holder.orderDeliveryOption.setText(WordUtils.capitalize(arrayOrders.get(pos).getDeliveryOption()));

            holder.orderQuantity.setText(arrayOrders.get(pos).getOrderedQuantity());
            holder.deliveredQuantity.setText(arrayOrders.get(pos).getDeliveredQuantity());

            // Pending, closed and cancelled orders, in any letter case, show the ordered value,
            // and every other status shows the delivered value. For example "PENDING" shows
            // getOrderedValue and "Delivered" shows getDeliveredValue. getStatus must not be null
            // here.
            if (arrayOrders.get(pos).getStatus().equalsIgnoreCase("pending") ||
                    arrayOrders.get(pos).getStatus().equalsIgnoreCase("closed") ||
                    arrayOrders.get(pos).getStatus().equalsIgnoreCase("cancelled")) {
                holder.orderTotalValue.setText(arrayOrders.get(pos).getOrderedValue());
            } else {
                holder.orderTotalValue.setText(arrayOrders.get(pos).getDeliveredValue());
            }

            // WordUtils capitalizes each word of the status, so "partially delivered" becomes
            // "Partially Delivered", and the text is drawn on the bordered background.
            holder.orderStatus.setText(WordUtils.capitalize(arrayOrders.get(pos).getStatus()));
            holder.orderStatus.setBackground(context.getResources().getDrawable(R.drawable.custom_textview_border_ob));

        }

        // Only option 3 hides the retailer layout; zero, negative values and other positive values
        // leave it as it is.
        if(fromOptionsMenu > 0) {
            if(fromOptionsMenu == 3) {
                //To hide RETAILER details from Order details
                holder.layoutRetailer.setVisibility(View.GONE);
            }
        }

        // The role is read from preferences on every bind, keyed by the user_role string resource.
        // A role equal to "retailer" in any case also hides the retailer section, while a null or
        // empty role leaves it unchanged.
        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        if(role != null && !role.isEmpty()) {
            if(role.equalsIgnoreCase("retailer")) {
                //To hide RETAILER details from Order details
                holder.layoutRetailer.setVisibility(View.GONE);
            }
        }

        // The status text colour is set after the visibility checks and is the same for every row,
        // whatever the status.
        holder.orderStatus.setTextColor(view.getResources().getColor(R.color.lava_black));

        return view;
    }

    private static class ViewHolder {

        protected TextView orderNo;
        protected TextView orderDate;
        protected TextView orderRetailer;
        protected TextView orderDeliveryOption;
        protected TextView orderQuantity;
        protected TextView orderTotalValue;
        protected TextView deliveredQuantity;
        protected TextView orderStatus;
        protected LinearLayout layoutRetailer, linearParent;

    }

    /**
     * Returns the list reference the adapter holds, not a copy, so changes to it affect what
     * getCount and getView read.
     */
    public ArrayList<OrdersDTO> getArray() {
        return arrayOrders;
    }
}
