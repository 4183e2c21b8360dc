/*
 * Binds a list of ResolvedIncidents to RecyclerView rows, one row per element in list order. Each
 * row shows the incident's display id, description, initiator, current status and a due date taken
 * from the next escalation date. It also shows an escalation marker when the incident has an
 * escalation type other than NONE. Tapping the "read more" text opens a
 * ViewResolvedIncidentFragment for that incident on top of the content frame and hands it the
 * refresh listener given to the constructor.
 */
package net.melrarex.lava.calllogs.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.calllogs.models.ResolvedIncidents;
import net.melrarex.lava.calllogs.view.ViewResolvedIncidentFragment;

public class ResolveEscalateAdapter extends RecyclerView.Adapter<ResolveEscalateAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied; its size and order drive getItemCount and binding, so changes
     * need a notify call on the adapter to show.
     */
    private ArrayList<ResolvedIncidents> incidentsList;
    private FragmentManager manager;
    /**
     * Not called in this class; it is only forwarded to the detail fragment.
     */
    private OnBackRefreshListner listner;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtIncidentId, txtDueDate, txtPayoutStatus, txtReportedByName, txtDescription, txtReadMore;
        LinearLayout layEscalate;
        public View view;


        /**
         * Looks up each child view once per holder, so binding only has to set values.
         */
        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            txtIncidentId = (TextView) view.findViewById(R.id.txt_incident_id);
            txtDueDate = (TextView) view.findViewById(R.id.txt_due_date);
            txtPayoutStatus = (TextView) view.findViewById(R.id.txt_payout_status);
            txtReportedByName = (TextView) view.findViewById(R.id.txt_reported_by_name);
            txtDescription = (TextView) view.findViewById(R.id.txt_description);
            txtReadMore = (TextView) view.findViewById(R.id.txt_read_more);
            layEscalate = (LinearLayout)view.findViewById(R.id.layEscalated);

        }
    }


    public ResolveEscalateAdapter(ArrayList<ResolvedIncidents> incidentsList, FragmentManager manager, OnBackRefreshListner listner) {
        this.incidentsList = incidentsList;
        this.manager = manager;
        this.listner = listner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false: RecyclerView attaches the row itself,
        // and passing parent lets the row's layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.resolved_call_log_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ResolvedIncidents incidents = incidentsList.get(position);
        holder.txtIncidentId.setText(incidents.getId_display());
        holder.txtDescription.setText(incidents.getIncident_description());

        // Starts empty so a recycled row never keeps the previous incident's date. A date is
        // formatted only when Utilities.isNotNullOrEmpty accepts it and it is not the text "null"
        // in any letter case.
        String dueDate = "";
        if(Utilities.isNotNullOrEmpty(incidents.getNext_escalation_date()) && !incidents.getNext_escalation_date().equalsIgnoreCase("null")) {
            dueDate = Utilities.getCallLogDisplayTimeinDays(incidents.getNext_escalation_date());
        }
        holder.txtDueDate.setText(dueDate);
        holder.txtReportedByName.setText(incidents.getInitiator_name());
        holder.txtPayoutStatus.setText(incidents.getCurrent_status());

        // Both branches set visibility because holders are reused. An empty type, "NONE" or "none"
        // hides the marker, and any other value shows it.
        if(Utilities.isNotNullOrEmpty(incidents.getCurrent_escalation_type()) && !incidents.getCurrent_escalation_type().equalsIgnoreCase("NONE")){
            holder.layEscalate.setVisibility(View.VISIBLE);
        }
        else{
            holder.layEscalate.setVisibility(View.GONE);
        }

        // A fresh listener is set on every bind, so it captures this position's incident rather
        // than one bound earlier to the same holder.
        holder.txtReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = manager.beginTransaction();

                // Using add keeps this list under the detail view, and Back pops the "Resolved
                // Incident" entry to return to it.
                transaction.add(R.id.content_frame, new ViewResolvedIncidentFragment(incidents, "Resolve Incidents", listner));
                transaction.addToBackStack("Resolved Incident");
                transaction.commit();
            }
        });

    }

    @Override
    public int getItemCount() {
        return incidentsList.size();
    }
}
