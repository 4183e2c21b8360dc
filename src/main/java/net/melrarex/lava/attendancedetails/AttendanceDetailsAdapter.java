/*
 * Binds a list of attendance entries to RecyclerView rows, each showing the entry's date, day and
 * status. Each row is inflated from attendance_detail_row. Its three TextViews are looked up once
 * in the view holder and reused on every bind.
 */
package net.melrarex.lava.attendancedetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.melrarex.lava.R;

public class AttendanceDetailsAdapter extends RecyclerView.Adapter<AttendanceDetailsAdapter.AttendanceDetailsViewHolder> {
    private Context mContext;
    ArrayList<AttendanceItemStubs> mAttendanceItemStubses;

    public AttendanceDetailsAdapter(Context context, ArrayList<AttendanceItemStubs> attendanceItemStubs) {
        mContext = context;
        // The list is kept by reference, not copied, and must be non-null because getItemCount
        // reads its size; the fragment only builds this adapter with a non-empty list.
        mAttendanceItemStubses = attendanceItemStubs;
    }

    @NonNull
    @Override
    public AttendanceDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.attendance_detail_row, parent, false);

        return new AttendanceDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttendanceDetailsViewHolder holder, int position) {
        // position ranges over 0 to getItemCount() minus one, so it indexes into the stored list.
        holder.tvDate.setText(mAttendanceItemStubses.get(position).getDate());
        holder.tvDay.setText(mAttendanceItemStubses.get(position).getDay());
        holder.tvStatus.setText(mAttendanceItemStubses.get(position).getStatus());
    }

    @Override
    public int getItemCount() {
        return mAttendanceItemStubses.size();
    }

    class AttendanceDetailsViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDate;
        private TextView tvDay;
        private TextView tvStatus;

        public AttendanceDetailsViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvDay = itemView.findViewById(R.id.tv_day);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }

}
