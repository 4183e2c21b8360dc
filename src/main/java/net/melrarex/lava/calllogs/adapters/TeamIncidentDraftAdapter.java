/*
 * Backs a RecyclerView with a list of drafts. onCreateViewHolder inflates the draft row layout,
 * MyViewHolder caches the row's text views, and getItemCount reports the size of the list handed
 * to the constructor.
 */
package net.melrarex.lava.calllogs.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.models.MyIncidentDraft;

public class TeamIncidentDraftAdapter extends RecyclerView.Adapter<TeamIncidentDraftAdapter.MyViewHolder> {

    private ArrayList<MyIncidentDraft> myIncidentDraftArrayList;

    public TeamIncidentDraftAdapter(ArrayList<MyIncidentDraft> myIncidentDraftArrayList) {
        // The list is kept by reference, so its size at each layout pass sets how many rows
        // RecyclerView asks for.
        this.myIncidentDraftArrayList = myIncidentDraftArrayList;
    }

    @Override
    public TeamIncidentDraftAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false keeps the inflated row detached; RecyclerView attaches it itself, while
        // parent still supplies the layout parameters.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.teamincident_drafts_row_view, parent, false);

        return new TeamIncidentDraftAdapter.MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return myIncidentDraftArrayList.size();
    }

    @Override
    public void onBindViewHolder(TeamIncidentDraftAdapter.MyViewHolder holder, int position) {
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        TextView txtIncidentId, txtDueDate, txtPayoutStatus, txtReportedByName,
                txtDescription;
        TextView txtReadMore;
        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            // Each lookup runs once per inflated row. An id missing from
            // teamincident_drafts_row_view leaves the field null, since findViewById returns null
            // when nothing matches.
            txtIncidentId = (TextView) view.findViewById(R.id.txt_incident_id);
            txtDueDate = (TextView) view.findViewById(R.id.txt_due_date);
            txtPayoutStatus = (TextView) view.findViewById(R.id.txt_payout_status);
            txtReportedByName = (TextView) view.findViewById(R.id.txt_reported_by_name);
            txtDescription = (TextView) view.findViewById(R.id.txt_description);
            txtReadMore = (TextView) view.findViewById(R.id.txt_read_more);

        }
    }
}
