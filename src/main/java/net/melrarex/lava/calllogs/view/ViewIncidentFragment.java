/*
 * Shows one incident's details on a dashboard screen, with a history list fetched in the
 * background and action buttons that open follow-up screens. The incident, a caller screen name, a
 * screen flag and an optional refresh listener come in through the constructors. onCreateView
 * binds the views, then onActivityCreated runs setView, which fills the fields, picks the buttons
 * and starts GetHistory. GetHistory shows the progress dialog, loads and sorts the history off the
 * main thread, then fills the expandable list. A Market Launch incident with attachments starts
 * with its actions locked until an attachment item click unlocks them.
 */
package net.melrarex.lava.calllogs.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.adapters.AttachmentAdapter;
import net.melrarex.lava.calllogs.adapters.MoreInfoCommentsAdapter;
import net.melrarex.lava.calllogs.models.HistoryIncident;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.calllogs.models.ResolvedIncidents;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.views.DashboardActivity;

public class ViewIncidentFragment extends Fragment implements View.OnClickListener, OnItemClickListener {

    private TextView txtDescription, txt_assignee, txt_incident_id, txt_initiated_date, txt_initiator, txt_payout_status,txt_time,
            txt_status, txtCategory, txtSubCategory, txt_no_data_for_attachment, txt_no_data_for_info;
    private LinearLayout incident_history_lay;
    private ExpandableListView expandableListView;
    private PaperButton btnInfo, btnResolve, btnAsk, btnEsclate, btnClose;
    /**
     * Incident being shown; every field, the button rules and the history request read from it,
     * and it is passed on to whichever action screen is opened.
     */
    private ResolvedIncidents incidents;
    /**
     * Picks the visible action buttons in setView: 1, 2, 3 and 4 each give a fixed set, and any
     * other value, such as 0 from the no-argument constructor, leaves the layout's own visibility.
     */
    private int screenFlag;
    private String description, screenName;
    private ListView attachmentList;
    private ProgressDialog progressDialog;
    /**
     * Optional callback told in onDestroy that this screen is going away, so the caller can
     * refresh.
     */
    private OnBackRefreshListner listner = null;
    /**
     * True while the action buttons are locked; each button handler then shows an instruction
     * toast instead of opening its screen.
     */
    private boolean isButtonsDisable = false;
    private LinearLayout lay_view_attachment, lay_view_more_info,attachment_layout,more_info_layout;
    private ImageView imgAttachment, imgInfo;

    /**
     * Starts with an empty incident so the field is never null, while screenName stays null and
     * screenFlag stays 0.
     */
    public ViewIncidentFragment() {
        // Required empty public constructor
        incidents = new ResolvedIncidents();
    }

    /**
     * Stores the incident and screen details in fields and not in arguments, so they are not
     * restored if the system recreates the fragment.
     */
    @SuppressLint("ValidFragment")
    public ViewIncidentFragment(ResolvedIncidents incidents, String screenName, int screenFlag) {
        this.incidents = incidents;
        this.screenName = screenName;
        this.screenFlag = screenFlag;
    }

    /**
     * Same as the three-argument constructor, plus the listener that onDestroy notifies.
     */
    @SuppressLint("ValidFragment")
    public ViewIncidentFragment(ResolvedIncidents incidents, String screenName, int screenFlag, OnBackRefreshListner listner) {
        this.incidents = incidents;
        this.screenName = screenName;
        this.screenFlag = screenFlag;
        this.listner = listner;
    }

    /**
     * Only finds views, sets listeners and builds the dialog; filling the views is left to
     * setView, which must run after this method has bound every field it touches.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_view_incident, container, false);
        ((DashboardActivity) getActivity()).setFragmentTitle("View Incident");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        txtDescription = (TextView) v.findViewById(R.id.txt_description);
        txt_assignee = (TextView) v.findViewById(R.id.txt_assignee);
        txt_incident_id = (TextView) v.findViewById(R.id.txt_incident_id);
        txt_initiated_date = (TextView) v.findViewById(R.id.txt_initiated_date);
        txt_initiator = (TextView) v.findViewById(R.id.txt_initiator);
        txt_payout_status = (TextView) v.findViewById(R.id.txt_payout_status);
        txt_status = (TextView) v.findViewById(R.id.txt_status);
        txt_time = (TextView) v.findViewById(R.id.txt_time);
        incident_history_lay = (LinearLayout) v.findViewById(R.id.incident_history_lay);

        attachmentList = (ListView) v.findViewById(R.id.attachment_list);
        txt_no_data_for_attachment = (TextView) v.findViewById(R.id.no_data_for_attachment);
        txt_no_data_for_info = (TextView) v.findViewById(R.id.no_data_for_info);
        btnInfo = (PaperButton) v.findViewById(R.id.txt_info);
        btnResolve = (PaperButton) v.findViewById(R.id.txt_resolve);
        btnAsk = (PaperButton) v.findViewById(R.id.txt_ask);
        btnEsclate = (PaperButton) v.findViewById(R.id.txt_esclate);
        btnClose = (PaperButton) v.findViewById(R.id.txt_close);
        txtCategory = (TextView) v.findViewById(R.id.txt_category);
        txtSubCategory = (TextView) v.findViewById(R.id.txt_subCategory);
        expandableListView = (ExpandableListView) v.findViewById(R.id.expandable_list_view);

        lay_view_attachment = v.findViewById(R.id.lay_attachment);
        lay_view_more_info = v.findViewById(R.id.lay_info);
        attachment_layout = v.findViewById(R.id.attachment_layout);
        more_info_layout=v.findViewById(R.id.info_layout);
        imgAttachment = v.findViewById(R.id.img_attachment);
        imgInfo = v.findViewById(R.id.img_info);

        // One onClick handles all these views, branching on the view id.
        btnInfo.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnResolve.setOnClickListener(this);
        btnAsk.setOnClickListener(this);
        btnEsclate.setOnClickListener(this);
        lay_view_attachment.setOnClickListener(this);
        lay_view_more_info.setOnClickListener(this);
        incident_history_lay.setOnClickListener(this);

        // The dialog cannot be cancelled, so it stays up until GetHistory's onPostExecute
        // dismisses it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));

        return v;
    }

    /**
     * Runs setView here because every view field has been bound by onCreateView by this point.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setView();
    }

    /**
     * Sets the title, action bar color and drawer icon again each time the screen comes back, for
     * example after an action screen that was added over it is popped.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((DashboardActivity) getActivity()).setFragmentTitle("View Incident");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
    }

    /**
     * Both collapsible sections start closed, whatever state the layout gave them.
     */
    private void setView() {
        more_info_layout.setVisibility(View.GONE);
        attachment_layout.setVisibility(View.GONE);

        //if incident is of marketlaunch category then
        if (incidents.getCategory_name().equalsIgnoreCase("Market Launch"))
            if (incidents.getAttachments() != null && incidents.getAttachments().size() > 0) {
                //disable all buttons
                isButtonsDisable = true;
                // The outer category check has no braces, so only the nested attachment check is
                // its body: the lock applies only to Market Launch incidents that have at least
                // one attachment. All five buttons get the same locked color, even ones that the
                // flag rules below then hide.
                btnInfo.setColor(Color.parseColor("#7F7F7F"));
                btnClose.setColor(Color.parseColor("#7F7F7F"));
                btnEsclate.setColor(Color.parseColor("#7F7F7F"));
                btnResolve.setColor(Color.parseColor("#7F7F7F"));
                btnAsk.setColor(Color.parseColor("#7F7F7F"));
            }

        // In every case the Ask button is hidden. Flag 1 shows Info and Close, flag 2 shows Info
        // and Resolve, and flag 3 shows nothing.
        if (screenFlag == 1) {
            btnInfo.setVisibility(View.VISIBLE);
            btnClose.setVisibility(View.VISIBLE);
            btnEsclate.setVisibility(View.GONE);
            btnResolve.setVisibility(View.GONE);
            btnAsk.setVisibility(View.GONE);

        } else if (screenFlag == 2) {
            btnInfo.setVisibility(View.VISIBLE);
            btnClose.setVisibility(View.GONE);
            btnEsclate.setVisibility(View.GONE);
            btnResolve.setVisibility(View.VISIBLE);
            btnAsk.setVisibility(View.GONE);

        } else if (screenFlag == 3) {
            btnInfo.setVisibility(View.GONE);
            btnClose.setVisibility(View.GONE);
            btnEsclate.setVisibility(View.GONE);
            btnResolve.setVisibility(View.GONE);
            btnAsk.setVisibility(View.GONE);

        } else if (screenFlag == 4) {
            // Flag 4 shows Close and Escalate, and Escalate is hidden again when the incident
            // reports that it is at the highest level.
            btnInfo.setVisibility(View.GONE);
            btnClose.setVisibility(View.VISIBLE);
            btnEsclate.setVisibility(View.VISIBLE);
            btnResolve.setVisibility(View.GONE);
            btnAsk.setVisibility(View.GONE);

            if (incidents.isHighestLevel()) {
                btnEsclate.setVisibility(View.GONE);
            }
        }

        txtDescription.setText(incidents.getIncident_description());
        txt_incident_id.setText(incidents.getId_display());
        txt_status.setText(incidents.getCurrent_status());

        String date = "";
        // A missing creation date, or the literal text "null", leaves the date label empty;
        // otherwise the date is reformatted from the first pattern into the third.
        if(Utilities.isNotNullOrEmpty(incidents.getCreation_date()) && !incidents.getCreation_date().equalsIgnoreCase("null"))
            date = DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss",incidents.getCreation_date(),"dd-MM-yyyy HH:mm:ss");
        txt_initiated_date.setText(date);
        txt_assignee.setText(incidents.getAssignee_name());
        txt_initiator.setText(incidents.getInitiator_name());
        txtCategory.setText(incidents.getCategory_name());
        txtSubCategory.setText(incidents.getSub_category_name());

        // The adapter gets this fragment as its click listener, which is how an attachment click
        // reaches onItemClick and unlocks the buttons.
        if (incidents.getAttachments() != null && incidents.getAttachments().size() > 0) {
            AttachmentAdapter mAdapter = new AttachmentAdapter(getContext(), incidents.getAttachments(), false, false, this);
            attachmentList.setAdapter(mAdapter);
            txt_no_data_for_attachment.setVisibility(View.GONE);
            attachmentList.setVisibility(View.VISIBLE);
        } else {
            txt_no_data_for_attachment.setVisibility(View.VISIBLE);
            attachmentList.setVisibility(View.GONE);
        }

        // The stored user id preference is sent with the incident id to fetch the history.
        String mobNo = PreferenceUtils.getStringPreference(getActivity(),
                getResources().getString(R.string.user_id));

        // With no network the history is never requested, so no progress dialog appears and the
        // history section keeps its layout state; only a toast is shown.
        if (Utilities.isNetworkConnected(getContext())) {
            new GetHistory(mobNo, incidents.getId()).execute();
        } else {
            Utilities.showLongToast(getContext(), getString(R.string.toast_network));
        }
    }

    /**
     * Each action button adds its screen over content_frame under the back-stack name
     * "viewIncidents", so this fragment stays underneath and the back key returns to it.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.txt_info) {
            // add fragment
            if (!isButtonsDisable) {
                MoreInfoFragment fragment = new MoreInfoFragment(incidents, "View Incident", screenFlag);
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack("viewIncidents");
                fragmentTransaction.commit();
            } else {
                Utilities.showLongToast(getContext(), getString(R.string.toast_call_log_market_visit_instruction));
            }
        } else if (v.getId() == R.id.txt_resolve) {
            if (!isButtonsDisable) {
                // add fragment
                ResolvedActionFragment fragment = new ResolvedActionFragment(incidents, "View Incident");
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack("viewIncidents");
                fragmentTransaction.commit();
            } else {
                Utilities.showLongToast(getContext(), getString(R.string.toast_call_log_market_visit_instruction));
            }
        } else if (v.getId() == R.id.txt_ask) {
            if (!isButtonsDisable) {
                // add fragment
                AskIncidentActionFragment fragment = new AskIncidentActionFragment(incidents);
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack("viewIncidents");
                fragmentTransaction.commit();
            } else {
                Utilities.showLongToast(getContext(), getString(R.string.toast_call_log_market_visit_instruction));
            }
        } else if (v.getId() == R.id.txt_esclate) {
            // Escalation opens only when today's date, formatted as the first value, is reported
            // unequal to the value built from the incident's creation date; when they match, a
            // toast refuses instead.
            if (!isButtonsDisable) {
                // add fragment
                if (!DateTimeFormatter.getFormattedDate(Calendar.getInstance() , "yyyy-MM-dd").equals(DateTimeFormatter.returnDateObject(incidents.getCreation_date() , "yyyy-MM-dd"))){
                    EscalateActionFragment fragment = new EscalateActionFragment(incidents, "View Incident");
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack("viewIncidents");
                    fragmentTransaction.commit();
                }  else {
                    Utilities.showLongToast(getContext() , "Escalation is not allowed on today's created incident.");
                }
            } else {
                Utilities.showLongToast(getContext(), getString(R.string.toast_call_log_market_visit_instruction));
            }
        } else if (v.getId() == R.id.txt_close) {
            if (!isButtonsDisable) {
                // add fragment
                CloseIncidentFragment fragment = new CloseIncidentFragment(incidents, "View Incident");
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack("viewIncidents");
                fragmentTransaction.commit();
            } else {
                Utilities.showLongToast(getContext(), getString(R.string.toast_call_log_market_visit_instruction));
            }
        } else if(v.getId() == R.id.incident_history_lay) {
            // history layout click has no action
        } else if (v.getId() == R.id.lay_attachment) {
            // The attachment header works as a toggle. Its icon shows the negative image while the
            // section is open and the positive image while it is closed.
            if (attachment_layout.getVisibility() == View.GONE) {
                attachment_layout.setVisibility(View.VISIBLE);
                imgAttachment.setImageResource(R.drawable.negative);
            } else {
                attachment_layout.setVisibility(View.GONE);
                imgAttachment.setImageResource(R.drawable.positive);
            }
            // Whatever the attachment section did, the info section is closed, so at most one of
            // the two is open at a time.
            more_info_layout.setVisibility(View.GONE);
            imgInfo.setImageResource(R.drawable.positive);

        } else if (v.getId() == R.id.lay_info) {
            // Mirror of the attachment toggle: it switches the info section and then closes the
            // attachment section.
            if (more_info_layout.getVisibility() == View.GONE) {
                more_info_layout.setVisibility(View.VISIBLE);
                imgInfo.setImageResource(R.drawable.negative);
            } else {
                more_info_layout.setVisibility(View.GONE);
                imgInfo.setImageResource(R.drawable.positive);
            }
            attachment_layout.setVisibility(View.GONE);
            imgAttachment.setImageResource(R.drawable.positive);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs when the fragment is destroyed: it tells the listener with a null argument and puts
     * back the caller's title from screenName.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (listner != null)
            listner.onBackRefresh(null);

        ((DashboardActivity) getActivity()).setFragmentTitle(screenName);
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
    }

    public void showProgress() {
        progressDialog.show();
    }

    public void hideProgress() {
        progressDialog.dismiss();
    }

    /**
     * Called back by AttachmentAdapter; any item click unlocks all the buttons, whatever object is
     * passed.
     */
    @Override
    public void onItemClick(Object o) {
        setButtonView();
    }

    /**
     * Clears the lock and gives all five buttons the same active color, undoing the locked state
     * that setView set.
     */
    void setButtonView() {
        isButtonsDisable = false;
        btnInfo.setColor(Color.parseColor("#ec1656"));
        btnClose.setColor(Color.parseColor("#ec1656"));
        btnEsclate.setColor(Color.parseColor("#ec1656"));
        btnResolve.setColor(Color.parseColor("#ec1656"));
        btnAsk.setColor(Color.parseColor("#ec1656"));
    }

    /**
     * Loads the incident's history off the main thread. The user id and incident id are copied in
     * when the task is built in setView.
     */
    class GetHistory extends AsyncTask<Void, Void, ArrayList<HistoryIncident>> {

        private String userId = "", incidentId = "";

        GetHistory(String userId, String incidentId) {
            this.userId = userId;
            this.incidentId = incidentId;
        }

        /**
         * Runs on the main thread before the background work, so the dialog is visible during the
         * request.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        /**
         * Returns the list sorted newest first, or null when the request or the sort throws, which
         * onPostExecute treats as a network failure.
         */
        @Override
        protected ArrayList<HistoryIncident> doInBackground(Void... voids) {
            try {
                ArrayList<HistoryIncident> array = UserAgent.getInstance().getHistoryOfIncident(userId, incidentId).getIncidents();
                // A single-item list is left unsorted. The sort uses SortByDate, which reorders
                // the list in place.
                if (array != null && array.size() > 0)
                    Collections.sort(array, new SortByDate());
                return array;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        /**
         * Hides the dialog first on every path, so the screen is never left blocked whatever the
         * result.
         */
        @Override
        protected void onPostExecute(ArrayList<HistoryIncident> response) {
            super.onPostExecute(response);
            hideProgress();

            // A non-empty list fills the expandable list. A history entry with at least one
            // attachment has its group expanded at once, so its attachments show without a tap.
            if (response != null) {
                if (response.size() > 0) {
                    txt_no_data_for_info.setVisibility(View.GONE);
                    expandableListView.setVisibility(View.VISIBLE);
                    MoreInfoCommentsAdapter adapter = new MoreInfoCommentsAdapter(response, getContext());
                    expandableListView.setAdapter(adapter);

                    //expand attachment
                    for (int i = 0; i < response.size(); ++i)
                        if (response.get(i).getAttachments() != null && response.get(i).getAttachments().size() > 0)
                            expandableListView.expandGroup(i);

                } else {
                    expandableListView.setVisibility(View.GONE);
                    txt_no_data_for_info.setVisibility(View.VISIBLE);
                }
            } else {
                // Null means the fetch failed, so the empty text is shown along with a network
                // toast; an empty but non-null list shows only the empty text.
                expandableListView.setVisibility(View.GONE);
                txt_no_data_for_info.setVisibility(View.VISIBLE);
                Utilities.showLongToast(getContext(), getString(R.string.toast_network));
            }
        }
    }

    /**
     * Orders history entries by their creation date text, parsed with the pattern "yyyy-MM-dd
     * HH:mm:ss".
     */
    class SortByDate implements Comparator<HistoryIncident> {

        // Sorts by creation date, newest first
        public int compare(HistoryIncident a, HistoryIncident b) {
            Date aDate = DateTimeFormatter.returnDateObject(a.getCreation_date(), "yyyy-MM-dd HH:mm:ss");
            Date bDate = DateTimeFormatter.returnDateObject(b.getCreation_date(), "yyyy-MM-dd HH:mm:ss");

            // The result is the reverse of natural order: when a is earlier than b it returns 1,
            // so a sorts after b and the newest entry ends up first; equal times return 0.
            if (aDate.before(bDate)) {
                return 1;
            } else if (aDate.after(bDate)) {
                return -1;
            } else {
                return 0;
            }
        }
    }

}
