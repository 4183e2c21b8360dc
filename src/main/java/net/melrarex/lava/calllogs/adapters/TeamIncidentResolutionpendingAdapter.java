/*
 * Lists team incidents waiting for resolution, one RecyclerView row per element of the
 * constructor's list. onCreateViewHolder inflates the row and MyViewHolder caches its views.
 * onBindViewHolder writes id, assignee, initiator, status, the escalation marker and a due text
 * built from the next escalation date. A tap on a row sends that row's incident to the
 * OnItemClickListener supplied at construction.
 */
package net.melrarex.lava.calllogs.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.models.TeamIncidentResolutionPending;
import net.melrarex.lava.calllogs.view.TeamIncidentResolutionPendingFragment;
import net.melrarex.lava.fragments.OnItemClickListener;

public class TeamIncidentResolutionpendingAdapter extends RecyclerView.Adapter<TeamIncidentResolutionpendingAdapter.MyViewHolder> {

    private OnItemClickListener listener;
    private ArrayList<TeamIncidentResolutionPending> resolutionPendingArrayList;
    private TeamIncidentResolutionPendingFragment pendingFragment;
    public TeamIncidentResolutionpendingAdapter(ArrayList<TeamIncidentResolutionPending> resolutionPendingArrayList, TeamIncidentResolutionPendingFragment pendingFragment, OnItemClickListener listener) {
        // The caller's list is stored as is, so changes the caller makes appear after it notifies
        // the adapter.
        this.resolutionPendingArrayList = resolutionPendingArrayList;
        this.pendingFragment = pendingFragment;
        this.listener = listener;
    }

    @Override
    public TeamIncidentResolutionpendingAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.teamincident_resolutionpending_row_view, parent, false);

        return new TeamIncidentResolutionpendingAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TeamIncidentResolutionpendingAdapter.MyViewHolder holder, int position) {
        final TeamIncidentResolutionPending incidents = resolutionPendingArrayList.get(position);

        holder.txtIncidentId.setText("" + incidents.getId_display());
        holder.txtCurrentAssignee.setText("" + incidents.getAssigneeName());

        String sdateTime = "";
        // The due text is built from the next escalation date only when that value is non-empty
        // and not the literal text null, through Utilities.getCallLogDisplayTimeinDays. In every
        // other case the row gets an empty string, which also wipes a date shown by the row's
        // previous incident.
        if (Utilities.isNotNullOrEmpty(incidents.getNextEscalationDate()) && !incidents.getNextEscalationDate().equalsIgnoreCase("null"))
            sdateTime = Utilities.getCallLogDisplayTimeinDays(incidents.getNextEscalationDate());
        holder.txtDueDate.setText(sdateTime);
        holder.txtReportedByName.setText("" + incidents.getInitiatorName());
        // Concatenating with an empty string makes text of the getter's value, whatever its type.
        holder.txtPayoutStatus.setText("" + incidents.getCurrentStatus());
        // The escalation marker is visible for any non-empty type except NONE in any letter case,
        // so null, empty, NONE and none all hide it. Both branches are needed because holders are
        // reused across positions.
        if(Utilities.isNotNullOrEmpty(incidents.getCurrent_escalation_type()) &&  !incidents.getCurrent_escalation_type().equalsIgnoreCase("NONE")){
            holder.layEscalate.setVisibility(View.VISIBLE);
        }else {
            holder.layEscalate.setVisibility(View.GONE);
        }
        // Rebinding replaces the listener, so the captured final incident always matches the row
        // on screen.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(incidents);
            }
        });
    }

    @Override
    public int getItemCount() {
        return resolutionPendingArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        TextView txtIncidentId, txtDueDate, txtPayoutStatus, txtReportedByName,
                txtCurrentAssignee;
        LinearLayout layEscalate;

        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            // Views are found once per row. The ids must exist in the resolution-pending layout,
            // and layEscalated must be a LinearLayout for the cast to hold.
            txtIncidentId = (TextView) view.findViewById(R.id.txt_incident_id);
            txtDueDate = (TextView) view.findViewById(R.id.txt_due_date);
            txtPayoutStatus = (TextView) view.findViewById(R.id.txt_payout_status);
            txtReportedByName = (TextView) view.findViewById(R.id.txt_reported_by_name);
            txtCurrentAssignee = (TextView) view.findViewById(R.id.txt_currnt_assignee_name);
            layEscalate = (LinearLayout) view.findViewById(R.id.layEscalated);
        }
    }
}
