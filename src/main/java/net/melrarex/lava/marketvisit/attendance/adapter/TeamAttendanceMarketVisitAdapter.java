/*
 * Adapter that shows one row per AttendanceMarketVisitModal in a team attendance list and reports
 * taps back to its owner. The fragment passes in a list and an OnItemClickListener.
 * onBindViewHolder copies five string fields of the row's model into the holder's text views and
 * wires the row's click to hand that same model to the listener.
 */
package net.melrarex.lava.marketvisit.attendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.marketvisit.attendance.model.AttendanceMarketVisitModal;

public class TeamAttendanceMarketVisitAdapter extends RecyclerView.Adapter<TeamAttendanceMarketVisitAdapter.MyViewHolder> {


    private Context context;
    /**
     * The list is held by reference, not copied, so the caller's list is what getItemCount and
     * onBindViewHolder read.
     */
    private ArrayList<AttendanceMarketVisitModal> attandenceReport;
    private OnItemClickListener listner;

    public TeamAttendanceMarketVisitAdapter(Context context, ArrayList<AttendanceMarketVisitModal> attandenceReport, OnItemClickListener listner) {
        this.attandenceReport = attandenceReport;
        this.context = context;
        this.listner = listner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_attendance_market_visit_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Declared final so the anonymous click listener below can capture it.
        final AttendanceMarketVisitModal modal = attandenceReport.get(position);

        // A new listener is set on every bind, so a recycled holder reports the model at its
        // current position rather than the one it first showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listner.onItemClick(modal);
            }
        });

        holder.txtRole.setText(modal.role);
        holder.txtEmpCode.setText(modal.userid);
        holder.txtEmpName.setText(modal.name);
        holder.txtStatus.setText(modal.status);
        holder.txtType.setText(modal.type);
    }

    @Override
    public int getItemCount() {
        return attandenceReport.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txtRole, txtEmpCode, txtEmpName, txtStatus, txtType;

        public MyViewHolder(View view) {
            super(view);
            txtRole = (TextView) view.findViewById(R.id.txt_role);
            txtEmpCode = (TextView) view.findViewById(R.id.txt_emp_code);
            txtEmpName = (TextView) view.findViewById(R.id.txt_emp_name);
            txtStatus = (TextView) view.findViewById(R.id.txt_status);
            // txtType is filled from the view with id txt_leave_type.
            txtType = (TextView) view.findViewById(R.id.txt_leave_type);
        }
    }
}
