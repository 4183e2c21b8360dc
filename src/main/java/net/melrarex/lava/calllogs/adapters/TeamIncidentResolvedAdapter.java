/*
 * Shows resolved team incidents in a RecyclerView, one row per element of the list given to the
 * constructor. onCreateViewHolder inflates the row layout and MyViewHolder keeps references to its
 * views. onBindViewHolder fills them with id, assignee, initiator, status, the escalation marker
 * and the next auto-close date rewritten as day-month-year. Tapping a row passes its incident to
 * the OnItemClickListener provided.
 */
package net.melrarex.lava.calllogs.adapters;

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
import net.melrarex.lava.calllogs.models.TeamIncidentResolve;
import net.melrarex.lava.calllogs.view.TeamIncidentResolvedFragment;
import net.melrarex.lava.fragments.OnItemClickListener;

public class TeamIncidentResolvedAdapter extends RecyclerView.Adapter<TeamIncidentResolvedAdapter.MyViewHolder> {
    private OnItemClickListener listener;
    private ArrayList<TeamIncidentResolve> resolveArrayList;
    private TeamIncidentResolvedFragment resolveFragmnet;

    public TeamIncidentResolvedAdapter(ArrayList<TeamIncidentResolve> resolveArrayList, TeamIncidentResolvedFragment resolveFragmnet, OnItemClickListener listener) {
        // The list is kept by reference, so the row count and contents follow the caller's list
        // once the caller notifies the adapter.
        this.resolveArrayList = resolveArrayList;
        this.resolveFragmnet = resolveFragmnet;
        this.listener = listener;
    }

    @Override
    public TeamIncidentResolvedAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.teamincident_resolved_row_view, parent, false);

        return new TeamIncidentResolvedAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TeamIncidentResolvedAdapter.MyViewHolder holder, int position) {
        final TeamIncidentResolve incidents = resolveArrayList.get(position);

        holder.txtIncidentId.setText("" + incidents.getId_display());
        holder.txtCurrentAssignee.setText("" + incidents.getAssigneeName());

        String sdateTime = "";
        // A missing or empty auto-close date, or the literal text null, gives a blank field.
        // Otherwise the year-month-day value with a 24-hour time is rewritten day-month-year,
        // keeping hours, minutes and seconds. || stops early, so equalsIgnoreCase is reached only
        // when the first check accepted the value.
        sdateTime = !Utilities.isNotNullOrEmpty(incidents.getNextAutoCloseDate()) || incidents.getNextAutoCloseDate().equalsIgnoreCase("null") ? "" :
                DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", incidents.getNextAutoCloseDate(), "dd-MM-yyyy HH:mm:ss");
        holder.txtDueDate.setText(sdateTime);
        holder.txtReportedByName.setText("" + incidents.getInitiatorName());
        holder.txtPayoutStatus.setText("" + incidents.getCurrentStatus());

        // Shown only for a non-empty escalation type other than NONE ignoring case. The else
        // branch resets a marker a recycled row may still display.
        if(Utilities.isNotNullOrEmpty(incidents.getCurrent_escalation_type()) &&  !incidents.getCurrent_escalation_type().equalsIgnoreCase("NONE")){
            holder.layEscalate.setVisibility(View.VISIBLE);
        }else {
            holder.layEscalate.setVisibility(View.GONE);
        }

        // A fresh listener on each bind keeps a reused row from reporting the incident it showed
        // before.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(incidents);
            }
        });
    }

    @Override
    public int getItemCount() {
        return resolveArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        TextView txtIncidentId, txtDueDate, txtPayoutStatus, txtReportedByName,
                txtCurrentAssignee;
        LinearLayout layEscalate;

        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            // These run once per inflated row. Each id must be present in the resolved row layout,
            // and layEscalated must be a LinearLayout or the cast throws.
            txtIncidentId = (TextView) view.findViewById(R.id.txt_incident_id);
            txtDueDate = (TextView) view.findViewById(R.id.txt_due_date);
            txtPayoutStatus = (TextView) view.findViewById(R.id.txt_payout_status);
            txtReportedByName = (TextView) view.findViewById(R.id.txt_reported_by_name);
            txtCurrentAssignee = (TextView) view.findViewById(R.id.txt_currnt_assignee_name);
            layEscalate = (LinearLayout) view.findViewById(R.id.layEscalated);
        }
    }
}
