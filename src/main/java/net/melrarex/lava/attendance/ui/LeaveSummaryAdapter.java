/*
 * Binds daily attendance records to RecyclerView rows. Each row shows the date with its weekday on
 * a second line, the punch-in and punch-out times, and a status. onCreateViewHolder inflates a row
 * and MyHolder keeps its views. onBindViewHolder fills them from the record at the given position
 * and passes that record to the listener when the row is tapped.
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
import net.melrarex.lava.R;
import net.melrarex.lava.attendance.stubs.LeaveSummary;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;

public class LeaveSummaryAdapter extends RecyclerView.Adapter<LeaveSummaryAdapter.MyHolder> {


    /**
     * The adapter keeps the list reference it is given; getItemCount reads it directly, so it must
     * not be null.
     */
    ArrayList<LeaveSummary> leaveSummaries;
    OnItemClickListener listener;


    public LeaveSummaryAdapter(ArrayList<LeaveSummary> leaveSummaries, OnItemClickListener listener) {
        this.leaveSummaries = leaveSummaries;
        this.listener = listener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_summary_row, parent, false);
        MyHolder vh = new MyHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        final LeaveSummary summary = leaveSummaries.get(position);
        // The date is converted from yyyy-MM-dd to dd-MM-yyyy, and the "\n" puts the day name on a
        // second line of the same TextView.
        holder.txtDayAndDate.setText(DateTimeFormatter.FormatDate("yyyy-MM-dd", summary.getDate(), "dd-MM-yyyy") + "\n" + summary.getDay());
        // Punch times and status are shown as received, with no formatting.
        holder.txtPunchIn.setText(summary.getPunch_in());
        holder.txtPunchOut.setText(summary.getPunch_out());
        holder.txtStatus.setText(summary.getStatus());

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the row are ignored.
                if (listener != null) {
                    listener.onItemClick(summary);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is the size of the list held by reference, so changes to that list show only
        // after the adapter is notified.
        return leaveSummaries.size();
    }

    /**
     * findViewById runs once per inflated row here, not on every bind.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView txtDayAndDate, txtPunchIn, txtPunchOut, txtStatus;

        public MyHolder(View itemView) {
            super(itemView);

            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            txtDayAndDate = (TextView) itemView.findViewById(R.id.date_and_day);
            txtPunchIn = (TextView) itemView.findViewById(R.id.punch_in_time);
            txtPunchOut = (TextView) itemView.findViewById(R.id.punch_out_time);
            txtStatus = (TextView) itemView.findViewById(R.id.status);
        }
    }
}
