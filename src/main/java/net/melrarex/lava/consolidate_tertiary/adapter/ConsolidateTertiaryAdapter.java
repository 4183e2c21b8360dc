/*
 * Binds a list of consolidated tertiary entries to a RecyclerView, one row per entry. Each row
 * shows the retailer code, outlet name, total volume and total value. Tapping a row passes that
 * row's entry to the listener given to the constructor.
 */
package net.melrarex.lava.consolidate_tertiary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.consolidate_tertiary.model.ConsolidatedTertiaryData;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;

public class ConsolidateTertiaryAdapter extends RecyclerView.Adapter<ConsolidateTertiaryAdapter.MyViewHolder> {

    OnItemClickListener listener;
    private ArrayList<ConsolidatedTertiaryData> consolidatedTertiaryData;

    /**
     * The list is kept by reference, so the caller must notify the adapter after changing it.
     */
    public ConsolidateTertiaryAdapter(ArrayList<ConsolidatedTertiaryData> consolidatedTertiaryData, OnItemClickListener listener) {
        this.consolidatedTertiaryData = consolidatedTertiaryData;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // row
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.consolated_tertiary_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The entry is final so the click listener can capture it. A new listener is set on every
        // bind, so a recycled holder always reports the entry it currently shows.
        final ConsolidatedTertiaryData data = consolidatedTertiaryData.get(position);
        holder.txtRetailerCode.setText(data.getRetailer_code());
        holder.txtOutletName.setText(data.getRetailer_outlet());
        holder.txtVol.setText(data.getTotalvolume());
        holder.txtValue.setText(data.getTotalValue());

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared list, so it matches whatever the caller's list
        // holds at layout time.
        return consolidatedTertiaryData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtRetailerCode, txtOutletName, txtVol, txtValue;
        public View view;
        LinearLayout layout;

        /**
         * The view lookups run once per holder, so onBindViewHolder only sets text.
         */
        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            txtOutletName = view.findViewById(R.id.outlet_name);
            txtRetailerCode = view.findViewById(R.id.retailer_code);
            txtVol = view.findViewById(R.id.text_total_vol);
            txtValue = view.findViewById(R.id.text_total_value);
            layout = view.findViewById(R.id.layout);

        }
    }
}
