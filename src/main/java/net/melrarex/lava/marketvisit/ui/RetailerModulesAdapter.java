/*
 * Binds a list of FeatureDTO items to rows that show each module name, and hands a tapped row's
 * item to the listener. RetailerModuleMainFragment builds one with its feature list and itself as
 * the listener, so taps reach its onItemClick.
 */
package net.melrarex.lava.marketvisit.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.fragments.OnItemClickListener;

/**
 * This class is the adapter for Retailer feature list.
 * This is a recyclerView adapter class.
 */
public class RetailerModulesAdapter extends RecyclerView.Adapter<RetailerModulesAdapter.MyViewHolder> {
    private ArrayList<FeatureDTO> mDataSet;
    private OnItemClickListener<FeatureDTO> mListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvModuleTitle;

        public MyViewHolder(View v) {
            super(v);
            tvModuleTitle = v.findViewById(R.id.tv_module_title);
        }
    }

    /**
     * Keeps the given list and listener as passed. Both must be non-null, since getItemCount calls
     * size and the click handler calls the listener.
     */
    RetailerModulesAdapter(ArrayList<FeatureDTO> myDataset, OnItemClickListener<FeatureDTO> listener) {
        mDataSet = myDataset;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.retailer_module_row, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tvModuleTitle.setText(mDataSet.get(position).getModuleName());
        // The click handler captures the bound position, so it reports the item at that index at
        // click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClick(mDataSet.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size; an empty list shows no rows.
        return mDataSet.size();
    }
}
