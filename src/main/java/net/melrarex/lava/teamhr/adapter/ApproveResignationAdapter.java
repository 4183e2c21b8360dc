/*
 * Shows a list of resignation records, one row per CcResignationData, with final status, username
 * and a combined first and last name. It uses the same row layout and view ids as
 * ApproveLeaveAdapter. The adapter keeps the caller's list itself, so the item count and each bind
 * follow that list's current contents. Tapping a row passes the row's record to the listener given
 * at construction.
 */
package net.melrarex.lava.teamhr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;
import net.melrarex.lava.teamhr.model.CcResignationData;

public class ApproveResignationAdapter extends RecyclerView.Adapter<ApproveResignationAdapter.MyViewHolder> {

    private ArrayList<CcResignationData> list;
    private Context context;
    private OnItemClickListener listner;

    public ApproveResignationAdapter(Context context, ArrayList<CcResignationData> list, OnItemClickListener listner) {
        this.list = list;
        this.context = context;
        this.listner = listner;
    }

    /**
     * Holds the row's status, code and name views, found once per inflated row rather than on
     * every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder  {
        public TextView txtCode, txtName, txtStatus;

        public MyViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txt_cc_name);
            txtCode = view.findViewById(R.id.txt_cc_code);
            txtStatus = view.findViewById(R.id.txt_status);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.approve_resignation_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CcResignationData modal = list.get(position);

        // The listener is reassigned on each bind because a recycled holder may be showing a
        // different record. The closure captures the record bound here. listner is called
        // directly, so it must not be null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onItemClick(modal);
            }
        });

        holder.txtStatus.setText(modal.getFinal_status());
        holder.txtCode.setText(modal.getUsername());

        String fname = "";
        String lname = "";

        // A part is used only when the utility check accepts it, otherwise it stays empty. The
        // joining space is always present, so a record with only a first name shows that name
        // followed by a trailing space.
        if (Utilities.isNotNullOrEmpty(modal.getFirst_name()))
            fname = modal.getFirst_name();

        if (Utilities.isNotNullOrEmpty(modal.getLast_name()))
            lname = modal.getLast_name();

        holder.txtName.setText(fname + " " + lname);

    }

    @Override
    public int getItemCount() {
        return  list.size();
    }
}
