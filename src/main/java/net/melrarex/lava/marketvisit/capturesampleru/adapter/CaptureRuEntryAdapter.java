/*
 * Shows a list of ShelfBillBookCommon entries in a RecyclerView, one row per list element with
 * brand, model and quantity text. onCreateViewHolder inflates the row layout, and MyViewHolder
 * looks up its three text views once. onBindViewHolder then only copies the entry's values into
 * those views. getItemCount reports the list size, which bounds the positions passed to binding.
 */
package net.melrarex.lava.marketvisit.capturesampleru.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.melrarex.lava.R;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.marketvisit.capturesampleru.model.ShelfBillBookCommon;

public class CaptureRuEntryAdapter extends RecyclerView.Adapter<CaptureRuEntryAdapter.MyViewHolder> {
    /**
     * The adapter keeps the caller's list reference, so later changes to that list appear only
     * after the RecyclerView is notified of them.
     */
    private List<ShelfBillBookCommon> mDataSet;
    Context mContext;
    private OnItemClickListener mClickListener;
    /**
     * Caches the row's text views so rebinding a recycled row skips the findViewById lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textBrand, textModel, textQuantity;
        public MyViewHolder(View view) {
            super(view);
            textBrand= (TextView) view.findViewById(R.id.textview_shelf_stock_brand);
            textModel = (TextView) view.findViewById(R.id.textview_shelf_stock_model);
            textQuantity= (TextView) view.findViewById(R.id.textview_shelf_stock_quantity);
        }
    }
    public CaptureRuEntryAdapter(List<ShelfBillBookCommon> mDataSet, Context mContext, OnItemClickListener mClickListener) {
        this.mDataSet = mDataSet;
        this.mContext = mContext;
        this.mClickListener = mClickListener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .fragment_shelf_stock_list_row,  parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder,int listPosition) {
        final int position = listPosition;
        // listPosition is always below getItemCount, so get never runs past the end of the list.
        ShelfBillBookCommon shelfBillBookCommon = mDataSet.get(position);
        holder.textBrand.setText(shelfBillBookCommon.getBrandName());
        holder.textModel.setText(shelfBillBookCommon.getModelName());
        holder.textQuantity.setText(shelfBillBookCommon.getQuantity());
    }
    @Override
    public int getItemCount() {
        return mDataSet.size();
    }
}
