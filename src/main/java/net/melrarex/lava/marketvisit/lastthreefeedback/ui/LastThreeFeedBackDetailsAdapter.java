/*
 * Binds each feedback detail to a row showing its feedback type and its text. The list is held by
 * reference. The fragment reference is stored but never read when binding, so the rows have no
 * click handling.
 */
package net.melrarex.lava.marketvisit.lastthreefeedback.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.lastthreefeedback.model.LastThreeFeedbackDetails;

public class LastThreeFeedBackDetailsAdapter extends RecyclerView.Adapter<LastThreeFeedBackDetailsAdapter.MyViewHolder>
{

    /**
     * Its size is the item count; a null list fails on the first getItemCount call.
     */
    private List<LastThreeFeedbackDetails> mDataSet;
    private LastThreeFeedBackDetailFragment mListener;

    LastThreeFeedBackDetailsAdapter(List<LastThreeFeedbackDetails> pDataSet, LastThreeFeedBackDetailFragment pListener) {
        mDataSet = pDataSet;
        mListener = pListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvCategory, tvFeedback;

        public MyViewHolder(View view) {
            super(view);

            tvCategory = view.findViewById(R.id.tv_category);
            tvFeedback = view.findViewById(R.id.tv_feedback);
        }
    }


    @Override
    public LastThreeFeedBackDetailsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_last_three_feedback_detail_row, parent, false);

        return new LastThreeFeedBackDetailsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LastThreeFeedBackDetailsAdapter.MyViewHolder holder, final int position) {

        // The feedback type goes to the category view and the feedback text to the feedback view.
        holder.tvCategory.setText(mDataSet.get(position).getFeedbackType());
        holder.tvFeedback.setText(mDataSet.get(position).getFeedbackText());

    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

}
