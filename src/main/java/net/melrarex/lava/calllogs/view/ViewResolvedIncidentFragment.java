/*
 * Shows the details of one resolved incident. onCreateView binds the views and the progress
 * dialog, then onActivityCreated calls setView, which fills the text fields from the incident
 * model, lists its attachments and, when online, starts a GetHistory task. GetHistory fetches the
 * incident's history through UserAgent on a worker thread, sorts it newest first with SortByDate
 * and loads it into the expandable list on the UI thread. Two header rows toggle the attachment
 * and history panels so that at most one is open, and the escalate and close buttons stack a new
 * fragment over this one. On leaving, onStop restores the host's previous title and onDestroy
 * notifies the refresh listener.
 */
package net.melrarex.lava.calllogs.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.adapters.AttachmentAdapter;
import net.melrarex.lava.calllogs.adapters.MoreInfoCommentsAdapter;
import net.melrarex.lava.calllogs.models.HistoryIncident;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.calllogs.models.ResolvedIncidents;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.views.DashboardActivity;

public class ViewResolvedIncidentFragment extends Fragment implements View.OnClickListener {
    /**
     * Incident whose fields fill every view; it is passed to the escalate and close fragments and
     * its id keys the history request.
     */
    private ResolvedIncidents incidents;
    /**
     * Title handed back to the host activity in onStop; it stays null when the no-argument
     * constructor is used.
     */
    private String previousTitle;
    private LinearLayout lay_view_attachment, lay_view_more_info, attachment_layout, more_info_layout, btnResolve, btnClose, btnAsk, btnEsclate, btnInfo;
    private ImageView imgAttachment, imgInfo;
    private ProgressDialog progressDialog;
    private String description;
    private TextView txtDescription, txt_incident_id, txt_status, txt_initiated_date, txt_assignee, txt_initiator,
            txt_payout_status, txt_time, txtCategory, txtSubCategory;
    private ListView attachmentList;
    private TextView txt_no_data_for_attachment, txt_no_data_for_info;
    private ExpandableListView expandableListView;
    private int screenFlag;
    /**
     * Optional callback, called with null from onDestroy so that the screen underneath can reload.
     */
    private OnBackRefreshListner listner;

    /**
     * Lint is told to accept a fragment with a constructor that takes arguments. If the framework
     * recreates this fragment, it uses the empty constructor below and these arguments are lost.
     */
    @SuppressLint("ValidFragment")
    public ViewResolvedIncidentFragment(ResolvedIncidents incidents, String previousTitle, OnBackRefreshListner listner) {
        this.incidents = incidents;
        this.previousTitle = previousTitle;
        this.listner = listner;
    }

    /**
     * No-argument constructor the framework uses when it recreates the fragment. It gives an empty
     * incident model so setView can still call its getters, and it leaves previousTitle and
     * listner null.
     */
    public ViewResolvedIncidentFragment() {
        incidents = new ResolvedIncidents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a DashboardActivity, because the lines below cast to it to set the
        // title, the action bar colour and the drawer icon.
        View view = inflater.inflate(R.layout.fragment_view_resolved_incident, container, false);
        ((DashboardActivity) getActivity()).setFragmentTitle("View Incident");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        txtDescription = view.findViewById(R.id.txt_description);
        txt_assignee = view.findViewById(R.id.txt_assignee);
        txt_incident_id = view.findViewById(R.id.txt_incident_id);
        txt_initiated_date = view.findViewById(R.id.txt_initiated_date);
        txt_initiator = view.findViewById(R.id.txt_initiator);
        txt_payout_status = view.findViewById(R.id.txt_payout_status);
        txt_status = view.findViewById(R.id.txt_status);
        txt_time = view.findViewById(R.id.txt_time);
        btnEsclate = view.findViewById(R.id.txt_esclate);
        attachmentList = view.findViewById(R.id.attachment_list);
        txtCategory = view.findViewById(R.id.txt_category);
        txtSubCategory = view.findViewById(R.id.txt_subCategory);

        LinearLayout layoutLocationHistory = view.findViewById(R.id.incident_history_lay);
        layoutLocationHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        txt_no_data_for_attachment = view.findViewById(R.id.no_data_for_attachment);
        txt_no_data_for_info = view.findViewById(R.id.no_data_for_info);
        expandableListView = view.findViewById(R.id.expandable_list_view);

        lay_view_attachment = view.findViewById(R.id.lay_attachment);
        lay_view_more_info = view.findViewById(R.id.lay_info);
        attachment_layout = view.findViewById(R.id.attachment_layout);
        more_info_layout = view.findViewById(R.id.info_layout);
        imgAttachment = view.findViewById(R.id.img_attachment);
        imgInfo = view.findViewById(R.id.img_info);

        btnEsclate = view.findViewById(R.id.txt_esclate);
        btnClose = view.findViewById(R.id.txt_close);

        // Only these four views route to onClick; its branches match on their ids.
        btnEsclate.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        lay_view_attachment.setOnClickListener(this);
        lay_view_more_info.setOnClickListener(this);

        progressDialog = new ProgressDialog(getContext());
        // The dialog cannot be dismissed by the user, so hideProgress in GetHistory.onPostExecute
        // is the only thing that closes it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setView runs here and not in the constructor because it needs the views that
        // onCreateView has already bound.
        setView();
    }

    private void setView() {
        // Both panels start collapsed, and they open only through the header rows in onClick.
        more_info_layout.setVisibility(View.GONE);
        attachment_layout.setVisibility(View.GONE);

        txtDescription.setText(description);
        txt_incident_id.setText(incidents.getId_display());
        txt_status.setText(incidents.getCurrent_status());
        String date = "";
        // The date is formatted only when it is non-empty and not the literal text "null". The
        // format turns year-month-day time into day-month-year with the same time; otherwise an
        // empty string is shown.
        if (Utilities.isNotNullOrEmpty(incidents.getCreation_date()) && !incidents.getCreation_date().equalsIgnoreCase("null"))
            date = DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", incidents.getCreation_date(), "dd-MM-yyyy HH:mm:ss");
        txt_initiated_date.setText(date);
        txt_assignee.setText(incidents.getAssignee_name());
        txt_initiator.setText(incidents.getInitiator_name());
        txtCategory.setText(incidents.getCategory_name());
        txtSubCategory.setText(incidents.getSub_category_name());

        // With a null or empty attachment list, the no-data text replaces the list instead of
        // showing an empty adapter.
        if (incidents.getAttachments() != null && incidents.getAttachments().size() > 0) {
            AttachmentAdapter adapter = new AttachmentAdapter(getContext(), incidents.getAttachments(), false, false);
            attachmentList.setAdapter(adapter);
            txt_no_data_for_attachment.setVisibility(View.GONE);
            attachmentList.setVisibility(View.VISIBLE);
        } else {
            txt_no_data_for_attachment.setVisibility(View.VISIBLE);
            attachmentList.setVisibility(View.GONE);
        }

        // The description view ends up holding the incident's own description text, set after the
        // attachment section.
        txtDescription.setText(incidents.getIncident_description());

        // The user id is read from shared preferences under the key stored in the user_id string
        // resource, and it is sent with the history request.
        String userId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));

        // The history task starts only with a connection. Offline, the user sees a toast and the
        // history panel keeps its layout state.
        if (Utilities.isNetworkConnected(getContext())) {
            GetHistory getHistory = new GetHistory(userId, incidents.getId());
            getHistory.execute();
        } else {
            Utilities.showLongToast(getContext(), getString(R.string.toast_network));
        }
    }

    @Override
    public void onStop() {
        // With the no-argument constructor, the title restored here is null.
        super.onStop();
        ((DashboardActivity) getActivity()).setFragmentTitle(previousTitle);
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
    }

    public void showProgress() {
        progressDialog.show();
    }

    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Each header toggles its own panel and swaps its icon, negative when open and positive
        // when closed, and it always closes the other panel. For example, with info open, a tap on
        // the attachment header shows attachments and hides info.
        if (v.getId() == R.id.lay_attachment) {
            if (attachment_layout.getVisibility() == View.GONE) {
                attachment_layout.setVisibility(View.VISIBLE);
                imgAttachment.setImageResource(R.drawable.negative);
            } else {
                attachment_layout.setVisibility(View.GONE);
                imgAttachment.setImageResource(R.drawable.positive);
            }
            more_info_layout.setVisibility(View.GONE);
            imgInfo.setImageResource(R.drawable.positive);
        } else if (v.getId() == R.id.lay_info) {
            if (more_info_layout.getVisibility() == View.GONE) {
                more_info_layout.setVisibility(View.VISIBLE);
                imgInfo.setImageResource(R.drawable.negative);
            } else {
                more_info_layout.setVisibility(View.GONE);
                imgInfo.setImageResource(R.drawable.positive);
            }
            attachment_layout.setVisibility(View.GONE);
            imgAttachment.setImageResource(R.drawable.positive);
        } else if (v.getId() == R.id.txt_esclate) {
            // Escalation opens only when the check finds today's date and the incident's creation
            // date unequal; otherwise a toast refuses it.
            if (!DateTimeFormatter.getFormattedDate(Calendar.getInstance(), "yyyy-MM-dd").equals(DateTimeFormatter.returnDateObject(incidents.getCreation_date(), "yyyy-MM-dd"))) {
                EscalateActionFragment escalateActionFragment = new EscalateActionFragment(incidents, "View Incident");
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                // The fragment is added, not replaced, into content_frame, so this fragment stays
                // underneath. The back stack entry lets Back return here.
                fragmentTransaction.add(R.id.content_frame, escalateActionFragment);
                fragmentTransaction.addToBackStack("viewIncidents");
                fragmentTransaction.commit();
            } else {
                Utilities.showLongToast(getContext(), "Escalation is not allowed on today's created incident.");
            }
        } else if (v.getId() == R.id.txt_close) {
            // Close needs no date check; it stacks CloseIncidentFragment the same way escalation
            // does.
            CloseIncidentFragment closeIncidentFragment = new CloseIncidentFragment(incidents, "View Incident");
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.content_frame, closeIncidentFragment);
            fragmentTransaction.addToBackStack("viewIncidents");
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when the fragment was built without a listener.
        if (listner != null)
            listner.onBackRefresh(null);
    }

    /**
     * Inner class, so it can reach the fragment's dialog and views. onPreExecute and onPostExecute
     * run on the UI thread, and doInBackground runs on a worker thread.
     */
    class GetHistory extends AsyncTask<Void, Void, ArrayList<HistoryIncident>> {
        private String userId;
        private String incidentId;

        GetHistory(String userId, String incidentId) {
            this.userId = userId;
            this.incidentId = incidentId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected ArrayList<HistoryIncident> doInBackground(Void... voids) {
            try {
                // Sorting happens here, off the UI thread, so the adapter receives the list
                // already newest first.
                ArrayList<HistoryIncident> historyIncidents = UserAgent.getInstance().getHistoryOfIncident(userId, incidentId).getIncidents();
                if (historyIncidents != null && historyIncidents.size() > 0) {
                    Collections.sort(historyIncidents, new SortByDate());
                }
                return historyIncidents;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<HistoryIncident> historyIncidents) {
            super.onPostExecute(historyIncidents);
            // The dialog is dismissed before the activity check, so it closes even when the
            // fragment has been detached in the meantime.
            hideProgress();
            // A detached fragment has no activity, and getString or getContext would fail below,
            // so the task stops here.
            if (getActivity() == null) {
                return;
            }
            if (historyIncidents != null) {
                if (historyIncidents.size() > 0) {
                    txt_no_data_for_info.setVisibility(View.GONE);
                    expandableListView.setVisibility(View.VISIBLE);
                    MoreInfoCommentsAdapter moreInfoCommentsAdapter = new MoreInfoCommentsAdapter(historyIncidents, getContext());
                    expandableListView.setAdapter(moreInfoCommentsAdapter);
                    // Only history entries that carry attachments are expanded, so their
                    // attachment rows are visible without a tap.
                    for (int i = 0; i < historyIncidents.size(); i++) {
                        if (historyIncidents.get(i).getAttachments() != null && historyIncidents.get(i).getAttachments().size() > 0) {
                            expandableListView.expandGroup(i);
                        }
                    }
                } else {
                    expandableListView.setVisibility(View.GONE);
                    txt_no_data_for_info.setVisibility(View.VISIBLE);
                }
            } else {
                expandableListView.setVisibility(View.GONE);
                txt_no_data_for_info.setVisibility(View.VISIBLE);
                Utilities.showLongToast(getContext(), getString(R.string.toast_network));
            }
        }
    }

    // Newest entries first
    class SortByDate implements Comparator<HistoryIncident> {
        @Override
        public int compare(HistoryIncident a, HistoryIncident b) {
            // Both creation dates are parsed with the full date-time format, so entries on the
            // same day are still ordered by time.
            Date date1 = DateTimeFormatter.returnDateObject(a.getCreation_date(), "yyyy-MM-dd HH:mm:ss");
            Date date2 = DateTimeFormatter.returnDateObject(b.getCreation_date(), "yyyy-MM-dd HH:mm:ss");

            // Returning 1 when a is earlier puts a after b. For example, with a at ten o'clock and
            // b at eleven, b sorts first, and equal times keep their order because
            // Collections.sort is stable.
            if (date1.before(date2)) {
                return 1;
            } else if (date1.after(date2)) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
