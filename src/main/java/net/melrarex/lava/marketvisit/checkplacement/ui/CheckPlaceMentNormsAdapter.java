/*
 * Fills a RecyclerView with one row per placement norm: model code, color, suggested quantity,
 * current stock and the shortfall between them. The row holder caches the five text views, binding
 * fills them from the shared list, and a tap passes that row's item to the listener.
 */
package net.melrarex.lava.marketvisit.checkplacement.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.marketvisit.model.CheckPlaceMentNormsStubs;

public class CheckPlaceMentNormsAdapter extends RecyclerView.Adapter<CheckPlaceMentNormsAdapter.MyViewHolder> {
    /**
     * Held by reference, so changes the owner makes to this list show up at the next bind or
     * count.
     */
    private ArrayList<CheckPlaceMentNormsStubs> mDataSet;
    private OnItemClickListener<CheckPlaceMentNormsStubs> mListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvModelName, tvColor, tvNorms, tvCurrentStock, tvGap;

        public MyViewHolder(View v) {
            super(v);
            tvModelName = (TextView) v.findViewById(R.id.tv_model_name);
            tvColor = (TextView) v.findViewById(R.id.tv_color);
            tvNorms = (TextView) v.findViewById(R.id.tv_norms);
            tvCurrentStock = (TextView) v.findViewById(R.id.tv_current_stock);
            tvGap = (TextView) v.findViewById(R.id.tv_gap);
        }


    }

    /**
     * Package-private, so only classes in this ui package can build the adapter.
     */
    CheckPlaceMentNormsAdapter(ArrayList<CheckPlaceMentNormsStubs> myDataset, OnItemClickListener<CheckPlaceMentNormsStubs> listener) {
        mDataSet = myDataset;
        mListener = listener;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public CheckPlaceMentNormsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                      int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.check_place_norms_row, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.tvModelName.setText(mDataSet.get(position).getModelCode());
        holder.tvColor.setText(mDataSet.get(position).getColor());
        // Appending "" turns the int into a String. A bare int would go to setText(int), which
        // treats it as a string resource ID.
        holder.tvNorms.setText(mDataSet.get(position).getSuggestedQuantity() + "");
        holder.tvCurrentStock.setText(mDataSet.get(position).getCurrentStock() + "");

        // The gap is the suggested quantity minus the stock. Stock is stored as text and parsed
        // here, so a non-numeric value throws NumberFormatException during binding. With a norm of
        // 10 and stock "4", the gap is 6.
        int gap = mDataSet.get(position).getSuggestedQuantity() - Integer.parseInt(mDataSet.get(position).getCurrentStock());

        // Overstock is shown as zero, not a negative gap: norm 10 with stock "12" gives -2, which
        // becomes 0.
        if (gap < 0) {
            gap = 0;
        }
        holder.tvGap.setText(gap + "");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures the position from bind time, so the list must not shift
                // without the adapter rebinding, or the wrong item is reported.
                mListener.onItemClick(mDataSet.get(position));
            }
        });


    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataSet.size();
    }
}
