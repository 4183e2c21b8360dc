/*
 * Lists team incidents that need more information, one RecyclerView row per element of the
 * constructor's list. onCreateViewHolder inflates the row and MyViewHolder caches its views.
 * onBindViewHolder fills in id, assignee, initiator, status, the escalation marker and a due text
 * built from the next auto-close date. Tapping a row passes its incident to the
 * OnItemClickListener given to the constructor.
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
import net.melrarex.lava.calllogs.models.TeamIncidentNeedMoreInfoStub;
import net.melrarex.lava.calllogs.view.TeamIncidentNeedsInfoFragment;
import net.melrarex.lava.fragments.OnItemClickListener;

public class TeamIncidentNeedsInfoAdapter extends RecyclerView.Adapter<TeamIncidentNeedsInfoAdapter.MyViewHolder> {
    private OnItemClickListener listener;
    private ArrayList<TeamIncidentNeedMoreInfoStub> teamIncidentNeedMoreInfoStubArrayList;
    private TeamIncidentNeedsInfoFragment fragment;

    public TeamIncidentNeedsInfoAdapter(ArrayList<TeamIncidentNeedMoreInfoStub> teamIncidentNeedMoreInfoStubArrayList, TeamIncidentNeedsInfoFragment fragment, OnItemClickListener listener) {
        // The list is held by reference rather than copied, so getItemCount and binding always
        // read the caller's current contents.
        this.teamIncidentNeedMoreInfoStubArrayList = teamIncidentNeedMoreInfoStubArrayList;
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public TeamIncidentNeedsInfoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.teamincident_needinfo_row_view, parent, false);

        return new TeamIncidentNeedsInfoAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TeamIncidentNeedsInfoAdapter.MyViewHolder holder, int position) {
        final TeamIncidentNeedMoreInfoStub incidents = teamIncidentNeedMoreInfoStubArrayList.get(position);

        holder.txtIncidentId.setText("" + incidents.getId_display());
        holder.txtCurrentAssignee.setText("" + incidents.getAssigneeName());

        String sdateTime = "";
        // The due text stays blank when the auto-close date is missing, empty or the literal text
        // null. Otherwise Utilities.getCallLogDisplayTimeinDays builds it, in place of the fixed
        // date pattern the closed adapter uses. Starting from an empty string also clears a date
        // left over from a recycled row.
        if (Utilities.isNotNullOrEmpty(incidents.getNextAutoCloseDate()) && !incidents.getNextAutoCloseDate().equalsIgnoreCase("null"))
            sdateTime = Utilities.getCallLogDisplayTimeinDays(incidents.getNextAutoCloseDate());
        holder.txtDueDate.setText(sdateTime);
        holder.txtReportedByName.setText("" + incidents.getInitiatorName());
        holder.txtPayoutStatus.setText("" + incidents.getCurrentStatus());
        // The marker shows only when the escalation type is non-empty and differs from NONE
        // ignoring case. Setting GONE in the other branch undoes a VISIBLE left by the row's
        // previous incident.
        if(Utilities.isNotNullOrEmpty(incidents.getCurrent_escalation_type()) &&  !incidents.getCurrent_escalation_type().equalsIgnoreCase("NONE")){
            holder.layEscalate.setVisibility(View.VISIBLE);
        }else {
            holder.layEscalate.setVisibility(View.GONE);
        }
        // The listener is set again on every bind, so a reused row reports the incident now bound
        // rather than an earlier one.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(incidents);
            }
        });
    }

    @Override
    public int getItemCount() {
        return teamIncidentNeedMoreInfoStubArrayList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        TextView txtIncidentId, txtDueDate, txtPayoutStatus, txtReportedByName,
                txtCurrentAssignee;
        LinearLayout layEscalate;
        TextView txtReadMore;
        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            // These lookups happen once per inflated row, not on each bind. layEscalated must be a
            // LinearLayout in the row layout or the cast throws.
            txtIncidentId = (TextView) view.findViewById(R.id.txt_incident_id);
            txtDueDate = (TextView) view.findViewById(R.id.txt_due_date);
            txtPayoutStatus = (TextView) view.findViewById(R.id.txt_payout_status);
            txtReportedByName = (TextView) view.findViewById(R.id.txt_reported_by_name);
            txtCurrentAssignee = (TextView) view.findViewById(R.id.txt_currnt_assignee_name);
            layEscalate = (LinearLayout) view.findViewById(R.id.layEscalated);
        }
    }

}
