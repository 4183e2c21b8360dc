/*
 * Binds leave requests into rows that show the applicant's name, the applied-by id, the
 * reformatted apply date and the status, and reports row taps to an optional OnItemClickListener.
 */
package net.melrarex.lava.attendance.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.attendance.dto.PendingLeave;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;

public class ApprovedRejectedAdapter extends RecyclerView.Adapter<ApprovedRejectedAdapter.MyHolder> {
    /**
     * The list is held by reference, not copied; changes to the caller's list show only after the
     * adapter is notified.
     */
    ArrayList<PendingLeave> pendingLeaves;
    OnItemClickListener listener;

    public ApprovedRejectedAdapter(ArrayList<PendingLeave> pendingLeaves, OnItemClickListener listener) {
        this.pendingLeaves = pendingLeaves;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_approved_rejected_row, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        PendingLeave pendingLeave = pendingLeaves.get(position);

        holder.txtUserName.setText(pendingLeave.getFull_name());
        // Apply dates arrive as yyyy-MM-dd and are shown as dd-MM-yyyy.
        holder.txtApplyDate.setText(DateTimeFormatter.FormatDate("yyyy-MM-dd", pendingLeave.getApply_date(), "dd-MM-yyyy"));
        holder.txtId.setText(pendingLeave.getApplied_by());

        // A non-empty cancellation status takes precedence, so a request that has one shows it
        // instead of its approval status.
        if (Utilities.isNotNullOrEmpty(pendingLeave.getCancellation_status())) {
            holder.txtStatus.setText(pendingLeave.getCancellation_status());
        } else {
            holder.txtStatus.setText(pendingLeave.getApproval_status());
        }

        // A fresh listener is set on each bind so that a recycled row reports its current leave;
        // with no listener, taps do nothing.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(pendingLeave);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return pendingLeaves.size();
    }

    /**
     * Looks up the row's views once per holder so that binding does not search the layout again.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView txtUserName, txtId, txtApplyDate, txtStatus;
        LinearLayout layout;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            txtUserName = itemView.findViewById(R.id.txt_username);
            txtId = itemView.findViewById(R.id.txt_id);
            txtApplyDate = itemView.findViewById(R.id.txt_apply_date);
            txtStatus = itemView.findViewById(R.id.txt_status);
        }
    }
}
