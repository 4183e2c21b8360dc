/*
 * Shows a list of LreData entries in a RecyclerView, one row per entry, each row inflated from
 * lre_names_item_row. onCreateViewHolder builds a MyViewHolder that looks up the four text views
 * once per row. onBindViewHolder then fills those views from the list entry at the row's position,
 * so the row count and row contents always follow mDataSet.
 */
package net.melrarex.lava.marketvisit.knowyourretailer.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.melrarex.lava.R;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.marketvisit.model.LreData;
import net.melrarex.lava.marketvisit.model.ServiceCenterStubs;

public class LavaFamilyLresAdapter extends RecyclerView.Adapter<LavaFamilyLresAdapter.MyViewHolder> {

    private List<LreData> mDataSet;
    private OnItemClickListener<ServiceCenterStubs> mListener;


    /**
     * The caller's list is stored as is rather than copied, so later changes to it appear only
     * once the adapter is told to refresh.
     */
    LavaFamilyLresAdapter(ArrayList<LreData> dataSet, OnItemClickListener<ServiceCenterStubs> serviceCenterStubsOnItemClickListener) {

        mDataSet = dataSet;
        mListener = serviceCenterStubsOnItemClickListener;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lre_names_item_row, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder viewHolder, int position) {

        // Titles are numbered from one: position 0 gives "CC1 Name" and "CC1 Mobile", and position
        // 2 gives "CC3 Name".
        viewHolder.lreNameTitle.setText("CC" + (position + 1) + " Name");
        viewHolder.lreMobileTitle.setText("CC" + (position + 1) + " Mobile");

        // First and last name are joined with one space; Java string concatenation prints a null
        // part as the text null.
        viewHolder.textLREName.setText(mDataSet.get(position).getLreFirstName() + " " + mDataSet.get(position).getLreLastName());
        viewHolder.textLREMobile.setText(mDataSet.get(position).getLreMobile());

    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView lreNameTitle, lreMobileTitle, textLREName, textLREMobile;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            lreNameTitle = itemView.findViewById(R.id.lre_titles);
            textLREName = itemView.findViewById(R.id.textLREName);
            lreMobileTitle = itemView.findViewById(R.id.lre_mobile_title);
            textLREMobile = itemView.findViewById(R.id.textLREMobileNum);
        }
    }

}
