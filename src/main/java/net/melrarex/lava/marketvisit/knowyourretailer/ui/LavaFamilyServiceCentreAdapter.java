/*
 * Shows a list of ServiceCenterStubs in a RecyclerView, one row per entry, each row inflated from
 * list_item_service_details. MyViewHolder finds the name, mobile and address text views once per
 * inflated row. onBindViewHolder copies the entry at the row's position into those views, then
 * sets or clears the underline on the mobile number according to the text just shown.
 */
package net.melrarex.lava.marketvisit.knowyourretailer.ui;

import android.graphics.Paint;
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
import net.melrarex.lava.marketvisit.model.ServiceCenterStubs;

import org.apache.commons.lang3.StringUtils;

public class LavaFamilyServiceCentreAdapter extends RecyclerView.Adapter<LavaFamilyServiceCentreAdapter.MyViewHolder> {


    private List<ServiceCenterStubs> mDataSet;
    private OnItemClickListener<ServiceCenterStubs> mListener;


    /**
     * The caller's list itself is kept, so getItemCount and binding always read its current
     * contents.
     */
    LavaFamilyServiceCentreAdapter(ArrayList<ServiceCenterStubs> dataSet, OnItemClickListener<ServiceCenterStubs> serviceCenterStubsOnItemClickListener) {

        mDataSet = dataSet;
        mListener = serviceCenterStubsOnItemClickListener;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_service_details, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder viewHolder, int position) {

        viewHolder.scName.setText(mDataSet.get(position).getName());
        viewHolder.scMobile.setText(mDataSet.get(position).getServiceCenterMobile());
        viewHolder.scAddress.setText(mDataSet.get(position).getServiceCenterAddress());

        // The check reads the text view after setText and trims it, so a number made only of
        // spaces counts as empty and gets no underline.
        if (!StringUtils.isEmpty(viewHolder.scMobile.getText().toString().trim())) {
            viewHolder.scMobile.setPaintFlags(viewHolder.scMobile.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            // Both branches set the flags because holders are recycled: without clearing, a row
            // with no number could keep the underline left by an earlier row that had one.
            viewHolder.scMobile.setPaintFlags(viewHolder.scMobile.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }


    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView scName, scMobile, scAddress;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            scName = itemView.findViewById(R.id.textSCName);
            scMobile = itemView.findViewById(R.id.textSCMobileNum);
            scAddress = itemView.findViewById(R.id.textSCAddress);
        }
    }

}
