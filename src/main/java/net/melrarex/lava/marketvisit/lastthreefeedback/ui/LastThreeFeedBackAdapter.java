/*
 * Shows each market-visit stub as a row with its date, user name and designation. A tap on the
 * row's button is reported back through the listener given at construction. The list and the
 * listener are held by reference. Row views are looked up once per holder, so binding only sets
 * text and a click handler.
 */
package net.melrarex.lava.marketvisit.lastthreefeedback.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.melrarex.lava.R;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.marketvisit.lastthreefeedback.model.LastThreeFeedbackResponseMarketVisitStubs;

public class LastThreeFeedBackAdapter extends RecyclerView.Adapter<LastThreeFeedBackAdapter.MyViewHolder>
{

    /**
     * Backing rows; its size is the item count, so it must not be null when the RecyclerView asks
     * for items.
     */
    private List<LastThreeFeedbackResponseMarketVisitStubs> mDataSet;
    /**
     * Receives the stub of the row whose button was pressed; the main fragment passes itself here.
     */
    private OnItemClickListener<LastThreeFeedbackResponseMarketVisitStubs> mListener;

    LastThreeFeedBackAdapter(List<LastThreeFeedbackResponseMarketVisitStubs> pDataSet, OnItemClickListener<LastThreeFeedbackResponseMarketVisitStubs> pListener) {
        mDataSet = pDataSet;
        mListener = pListener;
    }

    /**
     * Caches the row's views, found once in the inflated row layout and reused each time the
     * holder is recycled.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvFeedbackDate, tvFeedbackName, tvFeedbackDesignation;
        public Button btFeedback;

        public MyViewHolder(View view) {
            super(view);
            tvFeedbackDate = (TextView) view.findViewById(R.id.tvFeedBackDate);
            tvFeedbackName = (TextView) view.findViewById(R.id.tvFeedBackName);
            tvFeedbackDesignation = view.findViewById(R.id.tv_feed_back_designation);
            btFeedback = view.findViewById(R.id.bt_feedback);
        }
    }


    @Override
    public LastThreeFeedBackAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView adds the row to itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_last_three_feedback_row, parent, false);

        return new LastThreeFeedBackAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LastThreeFeedBackAdapter.MyViewHolder holder, final int position) {

        holder.tvFeedbackDate.setText(mDataSet.get(position).getDateTime());
        holder.tvFeedbackName.setText(mDataSet.get(position).getUserName());
        holder.tvFeedbackDesignation.setText(mDataSet.get(position).getDesignation());

        // A new listener is set on each bind, replacing the one left from the recycled holder's
        // previous row, so a click reports the stub at the position this bind received.
        holder.btFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {mListener.onItemClick(mDataSet.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

}
