/*
 * Turns a list of OrderList records into RecyclerView rows. Each row shows the order number,
 * creation date, total quantity, expected delivery date and price, plus a status label worked out
 * from payment status, status and acknowledgement date. That status decides whether the button row
 * and its cancel and acknowledge buttons are shown. Button taps go to MyOwnClickListener with the
 * order and the tapped view, while taps on the row itself go to OnItemClickListener. The retailer
 * section is hidden when ViewOrdersFragment.fromOptionsMenu is 3 or the stored user role is
 * "retailer".
 */
package net.melrarex.lava.dtr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.dtr.model.OrderDetail;
import net.melrarex.lava.dtr.model.OrderList;
import net.melrarex.lava.fragments.MyOwnClickListener;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.fragments.ViewOrdersFragment;
import net.melrarex.lava.parser.DateTimeParser;

import org.apache.commons.lang3.text.WordUtils;

public class DTROrderViewAdapter extends RecyclerView.Adapter<DTROrderViewAdapter.MyViewHolder> {

    /**
     * Kept as the reference passed in; setOrdersList swaps it, and getItemCount and
     * onBindViewHolder read it directly.
     */
    private ArrayList<OrderList> orders;
    /**
     * Filled from preferences again on every bind rather than once, so a role change is picked up
     * by the next bound row.
     */
    private String role;
    private OnItemClickListener listener;
    private Context context;

    private MyOwnClickListener clicklistener;

    public DTROrderViewAdapter(ArrayList<OrderList> orders, OnItemClickListener listener, MyOwnClickListener clicklistener, Context context) {
        this.orders = orders;
        this.listener = listener;
        this.context = context;
        this.clicklistener = clicklistener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_dtr_view, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OrderList order = orders.get(position);
        holder.orderNo.setText(order.getOrderNumber());
        String date = order.getCreatedOn();
        String intDate = DateTimeParser.uiDateNoTimeFormat(context, date);
        holder.orderDate.setText(intDate);
        holder.orderDeliveryOption.setVisibility(View.GONE);
        // Ordered quantity is the sum of the item quantities, computed the same way as the
        // delivered quantity in the closed and acknowledgement-pending branches.
        holder.orderQuantity.setText(getTotalQuantiy(order.getOrdersList()));
        // edd holds a day offset, not a date. A null value clears the text so a reused holder does
        // not keep the previous order's date.
        if (order.getEdd() != null) {
            holder.edd.setText(getExpectedDeliveryDate(order.getEdd()));
        } else {
            holder.edd.setText("");
        }

        holder.orderTotalValue.setText(order.getOrderPrice());
        // Order of checks matters: payment status "0" wins even if status is "1", so an order with
        // payment status "0" and status "1" shows Payment Pending. Past this branch getStatus() is
        // assumed non-null.
        if (null != order.getPaymentStatus() && order.getPaymentStatus().equalsIgnoreCase("0")) {
            // payment status 0 means order is in pending payment status
            holder.orderStatus.setText(WordUtils.capitalize("Payment Pending"));
            holder.btnLayout.setVisibility(View.VISIBLE);
            holder.acknowledge.setVisibility(View.VISIBLE);
            // Only the acknowledge button stays visible, relabelled "Make Payment"; the click
            // listener still gets that same button view.
            holder.cancel.setVisibility(View.GONE);
            holder.acknowledge.setText("Make Payment");
            holder.deliveredQuantity.setText("0");
        } else if (order.getStatus().equalsIgnoreCase("0")) {
            holder.orderStatus.setText(WordUtils.capitalize("cancelled"));
            // The label is reset to "Acknowledge" even though the buttons are hidden, so a holder
            // reused later for a pending-payment order does not carry stale text.
            holder.acknowledge.setText("Acknowledge");
            holder.btnLayout.setVisibility(View.GONE);
            holder.deliveredQuantity.setText("0");
        } else if (order.getStatus().equalsIgnoreCase("1") && order.getAckDate() != null && order.getAckDate().length() > 0) {
            holder.orderStatus.setText(WordUtils.capitalize("closed"));
            holder.btnLayout.setVisibility(View.GONE);
            holder.acknowledge.setText("Acknowledge");
            holder.deliveredQuantity.setText(getTotalQuantiy(order.getOrdersList()));
        } else {
            holder.orderStatus.setText(WordUtils.capitalize("Acknowledgement Pending"));
            holder.btnLayout.setVisibility(View.VISIBLE);
            holder.acknowledge.setText("Acknowledge");
            // Both buttons are made visible explicitly, because a reused holder last bound as
            // payment pending has cancel hidden.
            holder.cancel.setVisibility(View.VISIBLE);
            holder.acknowledge.setVisibility(View.VISIBLE);
            holder.deliveredQuantity.setText(getTotalQuantiy(order.getOrdersList()));
        }

        if (ViewOrdersFragment.fromOptionsMenu > 0 && ViewOrdersFragment.fromOptionsMenu == 3) {
            holder.layoutRetailer.setVisibility(View.GONE);
        }
        // The preference key is itself read from the user_role string resource; a null or empty
        // role leaves the retailer section as it is.
        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        if (role != null && !role.isEmpty()) {
            if (role.equalsIgnoreCase("retailer")) {
                holder.layoutRetailer.setVisibility(View.GONE);
            }
        }

        holder.orderStatus.setTextColor(context.getResources().getColor(R.color.lava_black));

        // Listeners are recreated on each bind and capture this position's order, so a reused
        // holder reports the order now shown.
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clicklistener.onClick(order, view);
            }
        });
        holder.acknowledge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clicklistener.onClick(order, view);
            }
        });
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps open the order through OnItemClickListener; the id check keeps the
                // cancel and acknowledge button ids out of this path.
                if (v.getId() != R.id.button_cancel && v.getId() != R.id.button_ack) {
                    listener.onItemClick(order);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Only replaces the reference; nothing here notifies the adapter, so the caller has to do that
     * for the rows to refresh.
     */
    public void setOrdersList(ArrayList<OrderList> list) {
        this.orders = list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports its own view type, and RecyclerView pools holders by view type.
        return position;
    }

    /**
     * Parses each quantity with Integer.parseInt, so a null or non-numeric quantity throws
     * NumberFormatException. Quantities "2" and "3" give "5", and an empty list gives "0".
     */
    public String getTotalQuantiy(ArrayList<OrderDetail> list) {
        int total = 0;
        for (OrderDetail orderDetail : list) {
            total = total + Integer.parseInt(orderDetail.getQuantity());
        }

        return total + "";
    }

    /**
     * edd is a whole number of days added to the current date, so "3" yields today plus three days
     * as dd-MM-yyyy. A null or empty edd returns "", and non-numeric text throws.
     */
    private String getExpectedDeliveryDate(String edd) {
        String temEdd = "";
        if (Utilities.isNotNullOrEmpty(edd)) {
            Integer intEdd = Integer.parseInt(edd);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, intEdd);
            temEdd = DateTimeFormatter.getFormat(calendar.getTimeInMillis(), "dd-MM-yyyy");
        }
        return temEdd;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row root, which carries the row click listener set in onBindViewHolder.
         */
        public View view;
        LinearLayout linearParent;
        LinearLayout layoutRetailer;
        TextView orderNo, orderDate, orderRetailer, orderDeliveryOption;
        TextView orderQuantity, deliveredQuantity, orderTotalValue, edd, orderStatus;
        LinearLayout layout_failed_order, btnLayout;
        PaperButton cancel, acknowledge;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            linearParent = (LinearLayout) view.findViewById(R.id.linearParent);
            layoutRetailer = (LinearLayout) view.findViewById(R.id.layout_retailer);
            orderNo = (TextView) view.findViewById(R.id.textView_order_no);
            orderDate = (TextView) view.findViewById(R.id.textView_order_date);
            orderRetailer = (TextView) view.findViewById(R.id.textView_order_retailer);
            orderDeliveryOption = (TextView) view.findViewById(R.id.textView_order_delivery_option);
            orderQuantity = (TextView) view.findViewById(R.id.textView_order_quantity);
            deliveredQuantity = (TextView) view.findViewById(R.id.textView_deliverd_quantity);
            orderTotalValue = (TextView) view.findViewById(R.id.textView_order_total_value);
            edd = (TextView) view.findViewById(R.id.edd);
            orderStatus = (TextView) view.findViewById(R.id.textView_order_status);
            layout_failed_order = (LinearLayout) view.findViewById(R.id.lay_failed_order);
            cancel = (PaperButton) view.findViewById(R.id.button_cancel);
            acknowledge = (PaperButton) view.findViewById(R.id.button_ack);
            btnLayout = (LinearLayout) view.findViewById(R.id.btnLayout);

        }
    }
}
