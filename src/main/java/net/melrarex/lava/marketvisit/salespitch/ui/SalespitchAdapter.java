/*
 * Feeds a RecyclerView with a list of strings, shows each one as a module title, and reports the
 * tapped string to the supplied listener.
 */
package net.melrarex.lava.marketvisit.salespitch.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.melrarex.lava.R;
import net.melrarex.lava.fragments.OnItemClickListener;

public class SalespitchAdapter extends RecyclerView.Adapter<SalespitchAdapter.MyViewHolder> {

    private List<String> mDataSet;
    private OnItemClickListener<String> mListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvModuleTitle;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvModuleTitle = (TextView) itemView.findViewById(R.id.tv_salespitch_module_title);
        }
    }

    /**
     * The constructor is package-private, so only classes in this package can build the adapter;
     * both arguments are kept by reference, and the listener must be non-null before any tap.
     */
    SalespitchAdapter(List<String> dataSet, OnItemClickListener<String> listener) {
        this.mDataSet = dataSet;
        this.mListener = listener;
    }

    @Override
    public SalespitchAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sales_pitch_row_view, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tvModuleTitle.setText(mDataSet.get(position));
        // A new click listener is set on every bind; it captures the position at bind time and
        // replaces the listener from the previous bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the string itself, not its position, to the listener.
                mListener.onItemClick(mDataSet.get(position));
            }
        });


    }

    @Override
    public int getItemCount() {

        return mDataSet.size();
    }

}
