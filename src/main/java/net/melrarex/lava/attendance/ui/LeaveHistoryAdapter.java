/*
 * Binds a list of leave records to RecyclerView rows. Each row shows the leave type, the apply
 * date and a status. onCreateViewHolder inflates a row layout and MyHolder looks up its views
 * once. onBindViewHolder fills those views from the record at the given position and wires a row
 * tap to pass that record to the listener. The adapter keeps the list reference it is given, not
 * its own copy.
 */
package net.melrarex.lava.attendance.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.attendance.dto.LeaveHistorydto;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;

public class LeaveHistoryAdapter extends RecyclerView.Adapter<LeaveHistoryAdapter.MyHolder> {

    ArrayList<LeaveHistorydto> list;
    OnItemClickListener listener;

    public LeaveHistoryAdapter(ArrayList<LeaveHistorydto> list, OnItemClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_history_row, parent, false);
        MyHolder vh = new MyHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final LeaveHistorydto leave = list.get(position);
        // Concatenating with an empty string turns the value into a String whatever its declared
        // type, so setText always treats it as text; a null value prints as "null".
        holder.leaveType.setText("" + leave.getLeave_type());
        // The server date is parsed as yyyy-MM-dd and shown as dd-MM-yyyy, the same conversion the
        // detail dialog in LeaveHistoryFragment uses.
        holder.applyDate.setText(DateTimeFormatter.FormatDate("yyyy-MM-dd", leave.getApply_date(), "dd-MM-yyyy"));

        // A non-empty cancellation status takes precedence, so a cancelled leave shows its
        // cancellation state; a null or empty value falls back to the approval status.
        if (Utilities.isNotNullOrEmpty(leave.getCancellation_status())) {
            holder.status.setText(leave.getCancellation_status());
        } else {
            holder.status.setText(leave.getApproval_status());
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reports the record captured when this holder was bound; with no
                // listener, taps do nothing.
                if (listener != null)
                    listener.onItemClick(leave);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so the list passed to the constructor must not
        // be null.
        return list.size();
    }

    /**
     * Holds the row's views so findViewById runs once per inflated row instead of on every bind.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView leaveType, applyDate, status;

        public MyHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            leaveType = (TextView) itemView.findViewById(R.id.text_leave_type);
            applyDate = (TextView) itemView.findViewById(R.id.text_apply_date);
            status = (TextView) itemView.findViewById(R.id.text_status);
        }
    }
}
