/*
 * Shows incidents that are pending resolution in a RecyclerView and opens a detail screen from
 * each row's read-more text. Binding copies one ResolutionPending into the cached views, turns its
 * next escalation date into display text through Utilities, and toggles the escalation badge. The
 * tap builds a ResolvedIncidents from the row, including the escalation matrix id, and adds a
 * ViewIncidentFragment over the list through the stored FragmentManager. The OnBackRefreshListner
 * from the constructor is handed to that fragment unchanged.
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

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.calllogs.models.ResolutionPending;
import net.melrarex.lava.calllogs.models.ResolvedIncidents;
import net.melrarex.lava.calllogs.view.ViewIncidentFragment;

public class MyincidentPendingAdapter extends RecyclerView.Adapter<MyincidentPendingAdapter.MyViewHolder> {

    /**
     * The caller's list, kept by reference and read by position.
     */
    private ArrayList<ResolutionPending> resolutionPendingArrayList;
    private FragmentManager manager;
    /**
     * Never called here; each detail fragment this adapter opens receives it.
     */
    OnBackRefreshListner listner;

    public MyincidentPendingAdapter(ArrayList<ResolutionPending> resolutionPendingArrayList, FragmentManager resolveMainFragment, OnBackRefreshListner listner) {
        this.resolutionPendingArrayList = resolutionPendingArrayList;
        this.manager = resolveMainFragment;
        this.listner=listner;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, since RecyclerView attaches
        // rows itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.myincident_pending_row_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final ResolutionPending incidents = resolutionPendingArrayList.get(position);
        // The empty-string concatenation turns the value into text; a null value shows as the word
        // null.
        holder.txtIncidentId.setText(incidents.getId_display() + "");
        holder.txtDescription.setText(incidents.getIncidentDescription() + "");

        // Empty by default so a recycled row's old date text is cleared when this incident has
        // none.
        String dueDate = "";
        // A missing value or the literal text null in any case leaves the date blank; otherwise
        // Utilities.getCallLogDisplayTimeinDays builds the shown text from the next escalation
        // date.
        if (Utilities.isNotNullOrEmpty(incidents.getNextEscalationDate()) && !incidents.getNextEscalationDate().equalsIgnoreCase("null"))
            dueDate = Utilities.getCallLogDisplayTimeinDays(incidents.getNextEscalationDate());



        holder.txtDueDate.setText(dueDate);
        holder.txtReportedByName.setText(incidents.getInitiatorName() + "");
        holder.txtPayoutStatus.setText(incidents.getCurrentStatus() + "");

        // Show the escalation badge only for escalated incidents
        if (Utilities.isNotNullOrEmpty(incidents.getCurrent_escalation_type()) && !incidents.getCurrent_escalation_type().equalsIgnoreCase("NONE"))
            holder.layEscalate.setVisibility(View.VISIBLE);
        else
            holder.layEscalate.setVisibility(View.GONE);

        // A fresh listener on each bind captures this row's incident, so recycled holders open the
        // record they now display.
        holder.txtReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = manager.beginTransaction();
                ResolvedIncidents resolvedIncidents = new ResolvedIncidents();
                // The id is concatenated into a String for setId; a null id arrives as the text
                // null.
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

                // Gson serializes the attachment list to a JSON string for the detail screen; a
                // null list gives the text null.
                resolvedIncidents.setAttachments(new Gson().toJson(incidents.getAttachmentList()));
                resolvedIncidents.setId_display(incidents.getId_display());
                Fragment fragment = new ViewIncidentFragment(resolvedIncidents, "My Incidents",1,listner);

                // Added over the list instead of replacing it; the back-stack entry makes Back
                // return to the list.
                transaction.add(R.id.content_frame, fragment);
                transaction.addToBackStack("Resolved Incident");
                transaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return resolutionPendingArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtIncidentId, txtDueDate, txtPayoutStatus, txtReportedByName, txtDescription, txtReadMore;
        LinearLayout layEscalate;
        public View view;

        /**
         * Looks up each view once per holder so bind only sets values; an id absent from the row
         * layout leaves its field null.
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
            layEscalate = (LinearLayout) view.findViewById(R.id.layEscalated);
        }
    }
}
