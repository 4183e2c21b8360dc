/*
 * Shows OrderList records as RecyclerView rows with just the order number and the creation date,
 * formatted through DateTimeParser. A tap on a row passes that row's order to OnItemClickListener.
 * List handling, ids, view types and the quantity and delivery-date helpers follow the same rules
 * as the order view adapter.
 */
package net.melrarex.lava.dtr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dtr.model.OrderDetail;
import net.melrarex.lava.dtr.model.OrderList;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.parser.DateTimeParser;

public class DTRTrackOrderAdapter extends RecyclerView.Adapter<DTRTrackOrderAdapter.MyViewHolder> {
    /**
     * Held as passed; getItemCount reads its size, so it must not be null.
     */
    private ArrayList<OrderList> orders;
    private String role;
    private OnItemClickListener listener;
    private Context context;

    public DTRTrackOrderAdapter(ArrayList<OrderList> orders, OnItemClickListener listener, Context context) {
        this.orders = orders;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dtr_track_order_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OrderList order = orders.get(position);
        holder.orderNo.setText(order.getOrderNumber());
        String date = order.getCreatedOn();
        String intDate = DateTimeParser.uiDateNoTimeFormat(context, date);
        holder.orderDate.setText(intDate);

        // Recreated per bind so the captured order always matches the position now bound.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener sits on the row root; the button ids checked here belong to the
                // order view layout's buttons.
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
     * Swaps the reference only; the caller must notify the adapter for rows to redraw.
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
        // Position doubles as view type, so RecyclerView pools holders per position.
        return position;
    }

    /**
     * Adds up Integer.parseInt of each quantity: "1" and "4" give "5". A non-numeric quantity
     * throws, and an empty list gives "0".
     */
    public String getTotalQuantiy(ArrayList<OrderDetail> list) {
        int total = 0;
        for (OrderDetail orderDetail : list) {
            total = total + Integer.parseInt(orderDetail.getQuantity());
        }

        return total + "";
    }

    /**
     * Returns today plus edd days as dd-MM-yyyy, or "" for null or empty edd; non-numeric edd
     * throws NumberFormatException.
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
        public View view;
        TextView orderNo, orderDate;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            orderNo = (TextView) view.findViewById(R.id.textView_order_no);
            orderDate = (TextView) view.findViewById(R.id.textView_order_date);
        }
    }
}
