/*
 * RecyclerView adapter for a list of PosmOrder records. Each posm_order_list_row shows the order
 * number, retailer, quantity, status, material name and a reformatted order date.
 * onCreateViewHolder inflates the row and MyViewHolder looks up its views once. onBindViewHolder
 * then fills them for each position from the orders list. setOrdersList swaps that list without
 * notifying the RecyclerView, so the caller must call a notify method for rows to update.
 */
package net.melrarex.lava.qrcode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.qrcode.model.PosmOrder;

public class PosmOrderAdapter extends RecyclerView.Adapter<PosmOrderAdapter.MyViewHolder> {
    private ArrayList<PosmOrder> orders;
    private OnItemClickListener listener;
    private String role;

    private Context context;

    public PosmOrderAdapter(ArrayList<PosmOrder> orders, OnItemClickListener listener, Context context) {
        this.orders = orders;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public PosmOrderAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.posm_order_list_row, parent, false);
        return new PosmOrderAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PosmOrderAdapter.MyViewHolder holder, final int position) {
        // position comes from the RecyclerView and must be below orders.size().
        final PosmOrder order = orders.get(position);
        holder.orderNo.setText(order.getOrder_no());
        holder.orderRetailer.setText(order.getRetailer_name());
        holder.orderQuantity.setText(order.getOrder_qty());
        holder.orderStatus.setText(order.getStatus());
        holder.modalName.setText(order.getMaterial_name());
        String date = "";
        // A null or empty date and the literal text "null" in any letter case both give a blank
        // date. Any other value is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and shown as
        // "dd-MM-yyyy".
        if (Utilities.isNotNullOrEmpty(order.getOrder_date()) && !order.getOrder_date().equalsIgnoreCase("null")) {
            date = DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", order.getOrder_date(), "dd-MM-yyyy");
        }
        // The date is set on every bind, even when blank, so a recycled holder never keeps the
        // previous order's date.
        holder.orderDate.setText(date);

    }

    @Override
    public int getItemCount() {
        // Item count follows the current orders list, including after setOrdersList.
        return orders.size();
    }

    /**
     * Replaces the list reference only; a notifyDataSetChanged call is needed to rebind visible
     * rows.
     */
    public void setOrdersList(ArrayList<PosmOrder> orders) {
        this.orders = orders;
    }

    /**
     * Caches the row's child views when the holder is created, so binding does no view lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        TextView orderNo;
        TextView orderDate;
        TextView orderRetailer;
        TextView orderQuantity;
        TextView orderTotalValue;
        TextView orderStatus;
        TextView modalName;
        LinearLayout layoutRetailer;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            layoutRetailer = view.findViewById(R.id.layout_retailer);
            orderNo = view.findViewById(R.id.textView_order_no);
            orderDate = view.findViewById(R.id.textView_order_date);
            orderRetailer = view.findViewById(R.id.textView_order_retailer);
            orderQuantity = view.findViewById(R.id.textView_order_quantity);
            orderTotalValue = view.findViewById(R.id.textView_order_total_value);
            orderStatus = view.findViewById(R.id.textView_order_status);
            modalName = view.findViewById(R.id.textView_modal_name);
        }
    }
}
