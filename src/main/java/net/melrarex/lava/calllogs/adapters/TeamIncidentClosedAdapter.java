/*
 * Shows closed team incidents in a RecyclerView, one row per element of the list given to the
 * constructor. RecyclerView calls onCreateViewHolder to inflate a row and cache its views in
 * MyViewHolder. It then calls onBindViewHolder to copy one incident's id, assignee, initiator,
 * status, escalation marker and reformatted last action date into that row. Tapping a row hands
 * that row's incident to the OnItemClickListener passed in.
 */
package net.melrarex.lava.calllogs.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.models.TeamIncidentClosedIncident;
import net.melrarex.lava.fragments.OnItemClickListener;

public class TeamIncidentClosedAdapter extends RecyclerView.Adapter<TeamIncidentClosedAdapter.MyViewHolder> {
    private OnItemClickListener listener;
    private ArrayList<TeamIncidentClosedIncident> closedIncidentArrayList;
    private FragmentManager manager;

    public TeamIncidentClosedAdapter(ArrayList<TeamIncidentClosedIncident> closedIncidentArrayList, FragmentManager manager, OnItemClickListener listener) {
        // The caller's list is kept by reference, so rows follow whatever the caller later puts in
        // it once the caller notifies the adapter.
        this.closedIncidentArrayList = closedIncidentArrayList;
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public TeamIncidentClosedAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.teamincident_closed_row_view, parent, false);

        return new TeamIncidentClosedAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TeamIncidentClosedAdapter.MyViewHolder holder, int position) {
        final TeamIncidentClosedIncident incidents = closedIncidentArrayList.get(position);

        // Concatenating with an empty string turns the getter's value into text, whatever its
        // type.
        holder.txtIncidentId.setText("" + incidents.getId_display());
        holder.txtCurrentAssignee.setText("" + incidents.getAssigneeName());

        // The escalation marker shows only for a non-empty type other than NONE in any letter
        // case, so null, empty, NONE and none all hide it. Both branches set visibility because a
        // recycled row may still carry the previous row's state.
        if(Utilities.isNotNullOrEmpty(incidents.getCurrent_escalation_type()) &&  !incidents.getCurrent_escalation_type().equalsIgnoreCase("NONE")){
            holder.layEscalate.setVisibility(View.VISIBLE);
        }else {
            holder.layEscalate.setVisibility(View.GONE);
        }

        String sdateTime = "";
        // A missing or empty value, or the literal text null, gives a blank date. Otherwise the
        // value is read as year-month-day with a 24-hour time and rewritten as day-month-year with
        // the same time. Because || stops early, equalsIgnoreCase runs only after the first check
        // has accepted the value.
        sdateTime = !Utilities.isNotNullOrEmpty(incidents.getLastActionDate()) || incidents.getLastActionDate().equalsIgnoreCase("null") ? "" :
                DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", incidents.getLastActionDate(), "dd-MM-yyyy HH:mm:ss");
        holder.txtDueDate.setText(sdateTime);
        holder.txtReportedByName.setText("" + incidents.getInitiatorName());
        holder.txtPayoutStatus.setText("" + incidents.getCurrentStatus());

        // Each bind replaces the row's listener, so a reused row reports the incident it shows
        // now, captured through the final local.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(incidents);
            }
        });
    }

    @Override
    public int getItemCount() {
        return closedIncidentArrayList.size();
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

            // Views are looked up once per inflated row. The layout must define these ids, and
            // layEscalated must be a LinearLayout or the cast fails.
            txtIncidentId = (TextView) view.findViewById(R.id.txt_incident_id);
            txtDueDate = (TextView) view.findViewById(R.id.txt_due_date);
            txtPayoutStatus = (TextView) view.findViewById(R.id.txt_payout_status);
            txtReportedByName = (TextView) view.findViewById(R.id.txt_reported_by_name);
            txtCurrentAssignee = (TextView) view.findViewById(R.id.txt_currnt_assignee_name);
            layEscalate = (LinearLayout) view.findViewById(R.id.layEscalated);

        }
    }
}
