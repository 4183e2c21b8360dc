/*
 * Fills a RecyclerView with closed incidents, one row each, and opens a detail screen when a row's
 * read-more text is tapped. onCreateViewHolder inflates the row and the holder caches its views.
 * onBindViewHolder then copies one ClosedIncident into those views, reformats its last action date
 * and shows or hides the escalation badge. The tap copies the incident's fields into a new
 * ResolvedIncidents and adds a ViewResolvedIncidentFragment over the list through the
 * FragmentManager given to the constructor.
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
import net.melrarex.lava.calllogs.models.ClosedIncident;
import net.melrarex.lava.calllogs.models.ResolvedIncidents;
import net.melrarex.lava.calllogs.view.ViewResolvedIncidentFragment;

public class MyIncidentClosedAdapter extends RecyclerView.Adapter<MyIncidentClosedAdapter.MyViewHolder> {

    /**
     * The caller's own list, kept by reference rather than copied, so the owner can change it and
     * then notify the adapter; bind and count read it directly by position.
     */
    private ArrayList<ClosedIncident> closedIncidentArrayList;
    /**
     * Used only on read-more taps to push the detail screen.
     */
    private FragmentManager fragment;

    public MyIncidentClosedAdapter(ArrayList<ClosedIncident> closedIncidentArrayList, FragmentManager resolveMainFragment) {
        this.closedIncidentArrayList = closedIncidentArrayList;
        this.fragment = resolveMainFragment;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent so the row gets its layout params, but not attached, because
        // RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.myincident_closed_row_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final ClosedIncident incidents = closedIncidentArrayList.get(position);
        // Concatenating with an empty string turns the value into text, so a null value shows as
        // the word null rather than failing.
        holder.txtIncidentId.setText(incidents.getId_display() + "");
        holder.txtDescription.setText(incidents.getIncidentDescription() + "");


        // Starts empty so that a row without a date clears any text left by the row this recycled
        // holder showed before.
        String dueDate = "";
        // Rejects both a missing value and the literal text null in any letter case; otherwise
        // reorders the date from year-month-day to day-month-year and keeps the time.
        if (Utilities.isNotNullOrEmpty(incidents.getLastActionDate()) && !incidents.getLastActionDate().equalsIgnoreCase("null"))
            dueDate = DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", incidents.getLastActionDate(), "dd-MM-yyyy HH:mm:ss");



        holder.txtDueDate.setText(dueDate);
        holder.txtReportedByName.setText(incidents.getInitiatorName() + "");
        holder.txtPayoutStatus.setText(incidents.getCurrentStatus() + "");

        // Show the escalation badge only for escalated incidents
        if (Utilities.isNotNullOrEmpty(incidents.getCurrent_escalation_type()) && !incidents.getCurrent_escalation_type().equalsIgnoreCase("NONE"))
            holder.layEscalate.setVisibility(View.VISIBLE);
        else
            holder.layEscalate.setVisibility(View.GONE);

        // A new listener is set on every bind and captures this row's incident, so a recycled
        // holder always opens the incident it currently shows.
        holder.txtReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local Fragment named fragment is declared further down, so at this point
                // fragment still refers to the FragmentManager field.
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
                // Attachments travel to the detail screen as a JSON string built by Gson; a null
                // list becomes the text null.
                resolvedIncidents.setAttachments(new Gson().toJson(incidents.getAttachmentList()));
                resolvedIncidents.setId_display(incidents.getId_display());

                Fragment fragment = new ViewResolvedIncidentFragment(resolvedIncidents, "My Incidents", null);

                // Added rather than replaced, so the list stays underneath; the back-stack entry
                // lets Back remove the detail screen and show the list again.
                transaction.add(R.id.content_frame, fragment);
                transaction.addToBackStack("Resolved Incident");
                transaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return closedIncidentArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtIncidentId, txtDueDate, txtPayoutStatus, txtReportedByName, txtDescription, txtReadMore,txtCategory,txtSubCategory;
        LinearLayout layEscalate;
        public View view;

        /**
         * Looks up each view once per holder so that binding only sets values; an id missing from
         * the row layout leaves that field null.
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
            txtCategory = (TextView) view.findViewById(R.id.txt_category);
            txtSubCategory = (TextView) view.findViewById(R.id.txt_subCategory);

            layEscalate = (LinearLayout) view.findViewById(R.id.layEscalated);
        }
    }
}
