/*
 * Shows a list of leave records as rows, each giving the record's final status, its username and a
 * first-plus-last name. The adapter keeps the caller's list itself rather than a copy.
 * getItemCount reads that list's current size and onBindViewHolder indexes into it, so the
 * RecyclerView must be told whenever the list changes. Tapping a row hands that row's CcLeaveData
 * to the listener passed to the constructor.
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
import net.melrarex.lava.teamhr.model.CcLeaveData;

public class ApproveLeaveAdapter extends RecyclerView.Adapter<ApproveLeaveAdapter.MyViewHolder> {

    private ArrayList<CcLeaveData> list;
    private Context context;
    private OnItemClickListener listner;

    public ApproveLeaveAdapter(Context context, ArrayList<CcLeaveData> list, OnItemClickListener listner) {
        this.list = list;
        this.context = context;
        this.listner = listner;
    }

    /**
     * Looks up the row's three text views once when the row is created, so each later bind only
     * has to set their text.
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
        CcLeaveData modal = list.get(position);

        // The listener is set again on every bind because holders are reused for other positions.
        // The closure captures this position's record, so a tap reports the item currently shown.
        // listner must be non-null, since it is called without a check.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onItemClick(modal);
            }
        });

        holder.txtStatus.setText(modal.getFinal_status());
        holder.txtCode.setText(modal.getUsername());

        // Each name part stays empty unless its check passes, but the space is always added. A
        // missing last name leaves the text ending in a space, and if both parts are missing the
        // text is a single space.
        String fname = "";
        String lname = "";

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
