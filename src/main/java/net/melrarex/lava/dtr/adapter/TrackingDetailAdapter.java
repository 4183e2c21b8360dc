/*
 * Feeds a RecyclerView with one tracking row per EcomStagingDetail, showing the full updated_on
 * string, the trimmed status and a "location, city" line. Every position is reported as its own
 * view type, so holders are never shared between different positions. setOrdersList only swaps the
 * list reference; refreshing the view is left to the caller.
 */
package net.melrarex.lava.dtr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dtr.model.EcomStagingDetail;

/**
 * An adapter object for the recycler view
 */
public class TrackingDetailAdapter extends RecyclerView.Adapter<TrackingDetailAdapter.MyViewHolder> {

    private ArrayList<EcomStagingDetail> orders;
    private Context context;
    private String role;

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row a distinct view type, so a holder created for
        // position 3 is only reused for position 3.
        return position;
    }

    public TrackingDetailAdapter(ArrayList<EcomStagingDetail> orders, Context context) {
        this.orders = orders;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dtr_tracking_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        EcomStagingDetail item = orders.get(position);
        String[] updatedDate = item.getUpdated_on().split(" ");

        // The date view gets updated_on unsplit, and the separate time view is hidden.
        holder.date.setText(item.getUpdated_on());
        holder.time.setVisibility(View.GONE);

        holder.status.setText(item.getStatus().trim());
        // status, location and location_city are trimmed directly, so each must be non-null. For
        // example, location " Hub " and city "Delhi" give "Hub, Delhi".
        holder.location.setText(item.getLocation().trim() + ", " + item.getLocation_city().trim());

        // Visibility is set on both branches, so whatever state a holder had before, row 0 hides
        // the start line and every later row shows it.
        if (position == 0) {
            holder.start_line.setVisibility(View.GONE);
        } else {
            holder.start_line.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView date, location, status, time;
        View start_line;
        public View view;

        public MyViewHolder(View v) {
            super(v);
            this.view = v;
            time = v.findViewById(R.id.time);
            date = v.findViewById(R.id.date);
            status = v.findViewById(R.id.status);
            location = v.findViewById(R.id.location);
            start_line = v.findViewById(R.id.start_line);
        }
    }


    /**
     * After this call, getItemCount and onBindViewHolder read the new list.
     */
    public void setOrdersList(ArrayList<EcomStagingDetail> scansList) {
        this.orders = scansList;
    }


}
