/*
 * Binds OrdersDTO entries to order cards in a RecyclerView and passes taps on a card to an
 * OnItemClickListener. onBindViewHolder formats the date through DateTimeParser, shows the ordered
 * or delivered value depending on status, and decides the visibility of the retailer and
 * failed-order sections from a static flag in ViewOrdersFragment, the order's failure flag and the
 * saved user role. The orders list is held by reference, and setOrdersList only swaps that
 * reference, so the caller must ask the RecyclerView to refresh.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.OrdersDTO;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.fragments.ViewOrdersFragment;
import net.melrarex.lava.parser.DateTimeParser;

import org.apache.commons.lang3.text.WordUtils;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.MyViewHolder> {

    private ArrayList<OrdersDTO> orders;
    private OnItemClickListener listener;
    private Context context;
    /**
     * Re-read from preferences on every bind; the field holds whichever role was read last.
     */
    private String role;


    /**
     * Keeps the list by reference, so getItemCount reflects later changes made to it.
     */
    public MyOrderAdapter(ArrayList<OrdersDTO> orders, OnItemClickListener listener, Context context) {
        this.orders = orders;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Finds every view once when the holder is created, so binding only sets text and visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView orderNo, orderDate, orderRetailer, orderDeliveryOption, orderQuantity,
                deliveredQuantity, orderTotalValue, orderStatus;
        public View view;
        LinearLayout linearParent;
        LinearLayout layoutRetailer;
        LinearLayout layout_failed_order;



        public MyViewHolder(View view) {
            super(view);
            this.view=view;
            linearParent= (LinearLayout) view.findViewById(R.id.linearParent);
            layoutRetailer= (LinearLayout) view.findViewById(R.id.layout_retailer);

            orderNo = (TextView) view.findViewById(R.id.textView_order_no);
            orderDate = (TextView) view.findViewById(R.id.textView_order_date);
            orderRetailer = (TextView) view.findViewById(R.id.textView_order_retailer);
            orderDeliveryOption = (TextView) view.findViewById(R.id.textView_order_delivery_option);
            orderQuantity = (TextView) view.findViewById(R.id.textView_order_quantity);
            deliveredQuantity = (TextView) view.findViewById(R.id.textView_deliverd_quantity);
            orderTotalValue = (TextView) view.findViewById(R.id.textView_order_total_value);
            orderStatus = (TextView) view.findViewById(R.id.textView_order_status);
            layout_failed_order= (LinearLayout) view.findViewById(R.id.lay_failed_order);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the item itself while the parent's
        // layout params still apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_order_ob, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Final so the click listener below captures the order for this position rather than
        // looking it up later.
        final OrdersDTO order = orders.get(position);

        holder.orderNo.setText(order.getOrderNo());


        String date = order.getOrderDate();

        // The raw date string is replaced with DateTimeParser's display form, which has no time
        // part.
        date = DateTimeParser.uiDateNoTimeFormat(context, date);

        holder.orderDate.setText(date);

        // WordUtils.capitalize upper-cases the first letter of each space-separated word and
        // leaves the rest unchanged: "home delivery" becomes "Home Delivery".
        holder.orderRetailer.setText(WordUtils.capitalize(order.getRetailerName()));
        holder.orderDeliveryOption.setText(WordUtils.capitalize(order.getDeliveryOption()));
        holder.orderQuantity.setText(order.getOrderedQuantity());
        holder.deliveredQuantity.setText(order.getDeliveredQuantity());

        // Pending, closed and cancelled orders, matched case-insensitively, show the ordered
        // value; any other status, such as "DELIVERED", shows the delivered value.
        if(order.getStatus().equalsIgnoreCase("pending") ||
                order.getStatus().equalsIgnoreCase("closed") ||
                order.getStatus().equalsIgnoreCase("cancelled")) {
            holder.orderTotalValue.setText(order.getOrderedValue());
        } else {
            holder.orderTotalValue.setText(order.getDeliveredValue());
        }

        holder.orderStatus.setText(WordUtils.capitalize(order.getStatus()));

        if (ViewOrdersFragment.fromOptionsMenu>0){
            if(ViewOrdersFragment.fromOptionsMenu==3)
            {
                holder.layoutRetailer.setVisibility(View.GONE);
            }
        }
        // Only an explicit "False", in any case, hides the failed-order section; null or any other
        // value shows it. Because both branches set visibility, a recycled holder is reset either
        // way.
        if(order.getIsFailed()!=null&&order.getIsFailed().equalsIgnoreCase("False"))
        {
            holder.layout_failed_order.setVisibility(View.GONE);
        }
        else {
            holder.layout_failed_order.setVisibility(View.VISIBLE);
        }

        // The preference key is the text of the user_role string resource.
        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        // A "retailer" role, matched case-insensitively, hides the retailer section; a null or
        // empty role leaves it as set above.
        if (role != null && !role.isEmpty() && role.equalsIgnoreCase("retailer"))
        {
            holder.layoutRetailer.setVisibility(View.GONE);
        }



        holder.orderStatus.setTextColor(context.getResources().getColor(R.color.lava_black));
        // The listener gets the OrdersDTO captured at bind time, not the position.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(order);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }


    /**
     * Replaces only the list reference; getItemCount and later binds read the new list once the
     * RecyclerView is told to redraw.
     */
    public void setOrdersList(ArrayList<OrdersDTO> dtos){
        this.orders=dtos;
    }
}
