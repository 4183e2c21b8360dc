/*
 * Lists resolved incidents in a RecyclerView and opens a detail screen from each row's read-more
 * text. Binding copies one Resolve into the cached views, reformats its next auto-close date and
 * toggles the escalation badge. The tap builds a ResolvedIncidents from the row, collects the five
 * escalation level user ids and stores the result of Utilities.isHighestLevelUser on it, then adds
 * a ViewIncidentFragment over the list through the stored FragmentManager. The
 * OnBackRefreshListner from the constructor goes to that fragment unchanged.
 */
package net.melrarex.lava.calllogs.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.calllogs.models.Resolve;
import net.melrarex.lava.calllogs.models.ResolvedIncidents;
import net.melrarex.lava.calllogs.view.ViewIncidentFragment;

public class MyIncidentResolvedAdapter extends RecyclerView.Adapter<MyIncidentResolvedAdapter.MyViewHolder> {

    /**
     * The caller's list, held by reference and read by position in bind and count.
     */
    private ArrayList<Resolve> resolveArrayList;
    /**
     * Despite its name this is a FragmentManager, used to begin the detail transaction.
     */
    private FragmentManager fragment;
    /**
     * Passed through to each detail fragment; the adapter never calls it.
     */
    private OnBackRefreshListner listner;

    public MyIncidentResolvedAdapter(ArrayList<Resolve> resolveArrayList, FragmentManager resolveMainFragment, OnBackRefreshListner listner) {
        this.resolveArrayList = resolveArrayList;
        this.fragment = resolveMainFragment;
        this.listner=listner;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached to the parent, because RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.myincident_resolved_row_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Resolve incidents = resolveArrayList.get(position);
        // Concatenation with an empty string makes the value text, so null shows as the word null.
        holder.txtIncidentId.setText(incidents.getId_display() + "");
        holder.txtDescription.setText(incidents.getIncidentDescription() + "");

        // Empty by default so a recycled row does not keep the previous incident's date.
        String dueDate = "";
        // Both a missing value and the literal text null in any case leave the date blank;
        // otherwise the value moves from year-month-day order to day-month-year with the time
        // kept.
        if (Utilities.isNotNullOrEmpty(incidents.getNextAutoCloseDate()) && !incidents.getNextAutoCloseDate().equalsIgnoreCase("null"))
            dueDate = DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", incidents.getNextAutoCloseDate(), "dd-MM-yyyy HH:mm:ss");



        holder.txtDueDate.setText(dueDate);
        holder.txtReportedByName.setText(incidents.getInitiatorName() + "");
        holder.txtPayoutStatus.setText(incidents.getCurrentStatus() + "");

        // Show the escalation badge only for escalated incidents
        if (Utilities.isNotNullOrEmpty(incidents.getCurrent_escalation_type()) && !incidents.getCurrent_escalation_type().equalsIgnoreCase("NONE"))
            holder.layEscalate.setVisibility(View.VISIBLE);
        else
            holder.layEscalate.setVisibility(View.GONE);

        // Set anew on every bind and bound to this row's incident, so a recycled holder opens the
        // incident it now shows.
        holder.txtReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local Fragment named fragment comes later in this method, so here fragment
                // still means the manager field.
                FragmentTransaction transaction = fragment.beginTransaction();
                ResolvedIncidents resolvedIncidents = new ResolvedIncidents();
                resolvedIncidents.setId(incidents.getId() + "");
                resolvedIncidents.setIncident_description(incidents.getIncidentDescription());
                resolvedIncidents.setCurrent_status(incidents.getCurrentStatus());
                resolvedIncidents.setLast_action_user_name(incidents.getLastActionUserName());
                resolvedIncidents.setInitiator_name(incidents.getInitiatorName());
                resolvedIncidents.setCategory_name(incidents.getCategoryName());
                resolvedIncidents.setSub_category_name(incidents.getSubCategoryName());
                resolvedIncidents.setCreation_date(incidents.getCreationDate());
                resolvedIncidents.setAssignee_name(incidents.getAssignee_name());
                resolvedIncidents.setEscalation_matrix_id(incidents.getEscalationMatrixId());

                // Escalation level user ids, L1 to L5
                ArrayList<String> strings = new ArrayList<>();
                // Added in level order, so index 0 holds the L1 id and index 4 the L5 id; null ids
                // are added as they are.
                strings.add(incidents.getL1UserId());
                strings.add(incidents.getL2UserId());
                strings.add(incidents.getL3UserId());
                strings.add(incidents.getL4UserId());
                strings.add(incidents.getL5UserId());
                // The current escalation level and the five ids go to
                // Utilities.isHighestLevelUser, and its result is stored as the highest-level flag
                // for the detail screen.
                resolvedIncidents.setHighestLevel(Utilities.isHighestLevelUser(incidents.getCurrentEscalationLevel(), strings));

                // Attachments become a JSON string through Gson; a null list turns into the text
                // null.
                resolvedIncidents.setAttachments(new Gson().toJson(incidents.getAttachmentList()));
                resolvedIncidents.setId_display(incidents.getId_display());
                Fragment fragment = new ViewIncidentFragment(resolvedIncidents, "My Incidents",4,listner);

                // Added over the list rather than replacing it, and the back-stack entry lets Back
                // close the detail screen.
                transaction.add(R.id.content_frame, fragment);
                transaction.addToBackStack("Resolved Incident");
                transaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return resolveArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtIncidentId, txtDueDate, txtPayoutStatus, txtReportedByName, txtDescription, txtReadMore;
        LinearLayout layEscalate;
        public View view;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            // Views are looked up once per holder; an id missing from the row layout leaves that
            // field null and bind would then throw.
            txtIncidentId = (TextView) view.findViewById(R.id.txt_incident_id);
            txtDueDate = (TextView) view.findViewById(R.id.txt_due_date);
            txtPayoutStatus = (TextView) view.findViewById(R.id.txt_payout_status);
            txtReportedByName = (TextView) view.findViewById(R.id.txt_reported_by_name);
            txtDescription = (TextView) view.findViewById(R.id.txt_description);
            txtReadMore = (TextView) view.findViewById(R.id.txt_read_more);
            layEscalate = (LinearLayout) view.findViewById(R.id.layEscalated);
        }
    }
}
