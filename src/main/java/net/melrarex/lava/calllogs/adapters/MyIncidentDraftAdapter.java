/*
 * Lists saved draft incidents in a RecyclerView and passes a tapped row's draft to the
 * OnItemClickListener given to the constructor. Each bind shows the draft's description, its
 * formatted save time and its category and sub-category names.
 */
package net.melrarex.lava.calllogs.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.models.NewIncident;
import net.melrarex.lava.fragments.OnItemClickListener;

public class MyIncidentDraftAdapter extends RecyclerView.Adapter<MyIncidentDraftAdapter.MyViewHolder> {

    /**
     * The caller's list, held by reference and read by position in bind and count.
     */
    private ArrayList<NewIncident> myIncidentDraftArrayList;
    /**
     * Receives the tapped draft; this adapter opens no screen itself.
     */
    private OnItemClickListener listener;

    public MyIncidentDraftAdapter(ArrayList<NewIncident> myIncidentDraftArrayList, OnItemClickListener listener) {
        this.myIncidentDraftArrayList = myIncidentDraftArrayList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached to the parent here, because RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.myincident_draft_row_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final NewIncident incidents = myIncidentDraftArrayList.get(position);
        holder.txtDescription.setText(incidents.getIncident_description()+ "");

        // The save time is kept as text holding a number; parseLong turns it into a long for the
        // formatter, and a null or non-numeric value throws NumberFormatException during bind.
        String dateString = DateTimeFormatter.getFormat(Long.parseLong(incidents.getDraftSavedAtTime()), "dd-MM-yyyy HH:mm:ss");

        holder.txtDueDate.setText(dateString);
        holder.txtCategory.setText(incidents.getCategory_name());
        holder.txtSubCategory.setText(incidents.getSub_category_name());

        // The whole row is clickable; the listener is replaced on each bind and captures this
        // row's draft, so a recycled row reports the draft it now shows.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(incidents);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return myIncidentDraftArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtIncidentId, txtDueDate, txtPayoutStatus, txtReportedByName, txtDescription, txtReadMore,txtCategory,txtSubCategory;
        public View view;

        /**
         * Finds the row's views once per holder so that bind only sets text.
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
        }
    }
}
