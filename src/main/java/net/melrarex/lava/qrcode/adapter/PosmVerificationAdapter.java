/*
 * RecyclerView adapter for PosmOrder rows in an asset verification list. Each
 * posm_asset_verification_row shows the retailer, the reformatted order date, material name, order
 * number, quantity and status. When the status contains "pending" in any letter case, a verify
 * button appears. Tapping it replaces the content_frame container with a ScannMaterialFragment for
 * that order, using the FragmentManager passed in, and adds the transaction to the back stack so
 * Back returns to this list. setOrdersList swaps the list without notifying the RecyclerView.
 */
package net.melrarex.lava.qrcode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.qrcode.model.PosmOrder;
import net.melrarex.lava.qrcode.ui.ScannMaterialFragment;

public class PosmVerificationAdapter extends RecyclerView.Adapter<PosmVerificationAdapter.MyViewHolder> {
    private ArrayList<PosmOrder> orders;
    private Context context;
    private String role;
    /**
     * Used only from the verify button to swap in the scanning fragment.
     */
    private FragmentManager manager;


    public PosmVerificationAdapter(ArrayList<PosmOrder> orders, Context context, FragmentManager manager) {
        this.orders = orders;
        this.context = context;
        this.manager = manager;
    }

    @Override
    public PosmVerificationAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.posm_asset_verification_row, parent, false);
        return new PosmVerificationAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PosmVerificationAdapter.MyViewHolder holder, final int position) {
        final PosmOrder order = orders.get(position);

        holder.txtRetailerName.setText(order.getRetailer_name());
        String date = "";
        // Null, empty, or the literal "null" in any letter case gives a blank date. Any other
        // value is parsed as "yyyy-MM-dd HH:mm:ss" and displayed as "dd-MM-yyyy".
        if (Utilities.isNotNullOrEmpty(order.getOrder_date()) && !order.getOrder_date().equalsIgnoreCase("null")) {
            date = DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", order.getOrder_date(), "dd-MM-yyyy");
        }
        holder.txtDate.setText(date);
        holder.txtModalName.setText(order.getMaterial_name());
        holder.txtOrderNo.setText(order.getOrder_no());
        holder.quantity.setText(order.getOrder_qty());
        holder.txtStatus.setText(order.getStatus());

        // getStatus must not be null, or toLowerCase throws. Because the check uses contains, a
        // status such as "Pending approval" also matches. The lowercasing uses the default locale.
        if (order.getStatus().toLowerCase().contains("pending")) {
            holder.btnVerify.setVisibility(View.VISIBLE);
            // The listener is set again on every bind and captures this bind's order, so a
            // recycled holder opens the order it now shows.
            holder.btnVerify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    ScannMaterialFragment scanner = ScannMaterialFragment.newInstance(order, "");
                    // The back stack entry is named after the fragment class.
                    transaction.replace(R.id.content_frame, scanner).addToBackStack(scanner.getClass().getName());
                    transaction.commit();
                }
            });
        } else {
            // Hiding the button matters for recycled holders that showed it for an earlier pending
            // order; the old listener stays attached but cannot be tapped while the button is
            // gone.
            holder.btnVerify.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Replaces the list reference only; the caller must notify the adapter to rebind.
     */
    public void setOrdersList(ArrayList<PosmOrder> orders) {
        this.orders = orders;
    }

    /**
     * Looks up the row's views once, when the holder is created, and keeps them for every later
     * bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        TextView txtOrderNo;
        TextView txtModalName;
        TextView txtDate;
        TextView txtStatus;
        Button btnVerify;
        TextView txtRetailerName;
        TextView quantity;
        LinearLayout layoutRetailer;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            txtOrderNo = view.findViewById(R.id.txt_order_no);
            txtModalName = view.findViewById(R.id.txt_modal_name);
            txtDate = view.findViewById(R.id.txt_date);
            quantity = view.findViewById(R.id.list_quantity);
            btnVerify = view.findViewById(R.id.update_button);
            txtRetailerName = view.findViewById(R.id.txt_retailer);
            txtStatus = view.findViewById(R.id.txt_status);
        }
    }
}
