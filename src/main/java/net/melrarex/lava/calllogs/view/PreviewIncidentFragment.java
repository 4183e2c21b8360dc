/*
 * Shows a preview of an incident built on the previous screen from an escalation entry, a
 * description and attachments, and lets the user go back, save a local draft or submit it. A
 * background profile load fills the preview fields. Save and submit each go through a CustomDialog
 * whose answers arrive in onYesClick or onNoClick. Submit then waits for a location in
 * onLocationReady before passing a NewIncident and request parameters to
 * CreateNewIncidentPresenter, whose result comes back through showData or onError. Drafts live in
 * a Paper book keyed by save time, and draftIncident tracks the draft being replaced.
 */
package net.melrarex.lava.calllogs.view;

import android.Manifest;
import android.app.ProgressDialog;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.adapters.AttachmentAdapter;
import net.melrarex.lava.calllogs.models.AttachmentData;
import net.melrarex.lava.calllogs.models.CreateIncidentResponse;
import net.melrarex.lava.calllogs.models.EscalationMatrixModel;
import net.melrarex.lava.calllogs.models.NewIncident;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.calllogs.presenter.CreateNewIncidentPresenter;
import net.melrarex.lava.dataloaders.MyProfileDataLoader;
import net.melrarex.lava.dialogs.AlertDialogs;
import net.melrarex.lava.dialogs.OnAlertClickListner;
import net.melrarex.lava.dto.MyProfileDTO;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.network.LocationCaptureFused;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Acts as the presenter's view, the buttons' click handler, the confirmation dialogs' callback,
 * the location callback and the alert's OK callback, so every flow in this screen returns to
 * methods of this one instance.
 */
public class PreviewIncidentFragment extends Fragment implements ViewContract<CreateIncidentResponse> , View.OnClickListener, DialogActions<Object>,
        LocationCaptureFused.LocationReady ,OnAlertClickListner {




    private TextView txt_category;
    private TextView txt_sub_category;
    private TextView txtDescription;
    private TextView txt_incident_id;
    private TextView txt_status;
    private TextView txt_assignee;
    private TextView txt_initiated_date;
    private TextView txt_time;


    private TextView txt_initiator;
    private TextView txt_payout_status;

    private PaperButton
            btnSaveDraft,
            btnAddInfo,
            btnSubmit;
    private ProgressDialog progressDialog;
    private ListView attachmentList;

    private CustomDialog submitDialog;
    private CustomDialog saveDraftDialog;

    /**
     * Shared by setView for display, by onLocationReady for submission and by SaveDraft for
     * storage.
     */
    private ArrayList<AttachmentData> attachments;
    private EscalationMatrixModel selectedItem = new EscalationMatrixModel();
    private String description;
    /**
     * Stays null for a fresh incident; when set, its saved time is sent as DraftKey on submit, and
     * SaveDraft deletes the entry under that key after writing a new one.
     */
    private NewIncident draftIncident = null;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Told about each draft that SaveDraft stores successfully, just before this screen is popped.
     */
    private OnBackRefreshListner onBackRefreshListner = null;

    private String mParam1;
    private String mParam2;

    public PreviewIncidentFragment() {


        // Required empty public constructor
    }

    /**
     * All incident data is held in fields set here rather than read from the arguments bundle;
     * draftIncident stays null.
     */
    public PreviewIncidentFragment(EscalationMatrixModel selectedItem, String description, ArrayList<AttachmentData> attachments, OnBackRefreshListner onBackRefreshListner) {
        this.selectedItem = selectedItem;
        this.description = description;
        this.attachments = attachments;
        this.onBackRefreshListner = onBackRefreshListner;

    }

    /**
     * Used when reopening a stored draft; the creating fragment itself is kept as the refresh
     * listener, so it must implement OnBackRefreshListner.
     */
    public PreviewIncidentFragment(EscalationMatrixModel selectedItem, String description, ArrayList<AttachmentData> attachments, CreateNewIncidentFragment onCreateNewIncidentFragment, NewIncident draftIncident) {
        this.selectedItem = selectedItem;
        this.description = description;
        this.attachments = attachments;
        this.draftIncident = draftIncident;
        this.onBackRefreshListner = onCreateNewIncidentFragment;

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param selectedItem  the selected escalation entry.
     * @param description   the incident description.
     * @param attachments   the incident attachments.
     * @param onBackRefresh listener notified after a draft is saved.
     * @return A new instance of fragment PreviewIncidentFragment.
     */
    public static PreviewIncidentFragment newInstance(EscalationMatrixModel selectedItem, String description, ArrayList<AttachmentData> attachments, OnBackRefreshListner onBackRefresh) {
        // Goes through the four-argument constructor, so the instance never carries a
        // draftIncident: submit sends an empty DraftKey and a save writes a new draft without
        // deleting an old one.
        return new PreviewIncidentFragment(selectedItem, description, attachments, onBackRefresh);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_preview_incident, container, false);
        ((DashboardActivity) getActivity()).setFragmentTitle("Preview");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        txtDescription = (TextView) view.findViewById(R.id.edt_description);
        btnSaveDraft = (PaperButton) view.findViewById(R.id.btn_save_draft);
        btnAddInfo = (PaperButton) view.findViewById(R.id.btn_add_info);
        btnSubmit = (PaperButton) view.findViewById(R.id.btn_submit);
        txt_assignee = (TextView) view.findViewById(R.id.txt_assignee);
        txt_incident_id = (TextView) view.findViewById(R.id.txt_incident_id);
        txt_initiated_date = (TextView) view.findViewById(R.id.txt_initiated_date);
        txt_initiator = (TextView) view.findViewById(R.id.txt_initiator);
        txt_payout_status = (TextView) view.findViewById(R.id.txt_payout_status);
        txt_status = (TextView) view.findViewById(R.id.txt_status);
        txt_time = (TextView) view.findViewById(R.id.txt_time);
        attachmentList = (ListView) view.findViewById(R.id.list_attachments);

        txt_category = (TextView) view.findViewById(R.id.txt_category);
        txt_sub_category = (TextView) view.findViewById(R.id.txt_sub_category);

        // The root view must be focusable and focused to receive key events, which the back-key
        // listener below depends on.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the key-up half is handled, so a single press pops once; the key-down
                    // half returns false and goes on to other handlers.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getFragmentManager().popBackStack();
                        }

                        return true;
                    }
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog must exist before ProfileData starts, because that task shows it in
        // onPreExecute.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));
        btnSubmit.setOnClickListener(this);
        btnSaveDraft.setOnClickListener(this);
        btnAddInfo.setOnClickListener(this);

        // The preview fields are filled only after this load finishes, since setView runs in its
        // onPostExecute.
        new ProfileData().execute();


    }

    @Override
    public void onError(Exception e) {

        showMessage(e.getMessage());
        // Restores the click listeners removed when the submit flow began, so the user can try
        // again.
        enableButtons();
    }

    @Override
    public void showData(CreateIncidentResponse data) {

        if (data != null) {
            // Success is signalled by the text "false" in the error field, compared without case;
            // a null error counts as failure.
            if (data.getError() != null && data.getError().equalsIgnoreCase("false")) {
                if (Utilities.isNotNullOrEmpty(data.getMessage())) {
                    showMessage(data.getMessage());
                } else {
                    showMessage("Submit successfully");
                }

                // For the "KRO Target Enrolment" category a sync alert is shown instead, and
                // onDialogOkClick performs the same double pop once the user confirms.
                if (selectedItem.getCategory_name().equalsIgnoreCase("KRO Target Enrolment"))
                    AlertDialogs.setMastersyncAlertDialog(getActivity(), false, this,"");
                else {
                    // Two pops leave both this preview and the screen below it, the one that built
                    // the incident.
                    getFragmentManager().popBackStack();
                    getFragmentManager().popBackStack();
                }

            } else {
                if (Utilities.isNotNullOrEmpty(data.getMessage())) {
                    showMessage(data.getMessage());
                } else {
                    showMessage(getString(R.string.toast_network_error));
                }
                enableButtons();
            }
        } else {
            showMessage(getString(R.string.toast_network_error));
            enableButtons();
        }

    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void showMessage(String msg) {
        Utilities.showLongToast(getContext(), msg);
    }

    @Override
    public void onClick(View view) {
        // Opening one action detaches the other buttons' listeners, so only one flow can start.
        // onNoClick, an action that fails or cannot start, and the fallback branch reattach them.
        if (view.getId() == R.id.btn_add_info) {
            btnSaveDraft.setOnClickListener(null);
            btnSubmit.setOnClickListener(null);
            if (getFragmentManager() != null)
                getFragmentManager().popBackStack();

        } else if (view.getId() == R.id.btn_save_draft) {
            btnAddInfo.setOnClickListener(null);
            btnSubmit.setOnClickListener(null);
            // The null check keeps a second tap from opening another dialog while one is already
            // shown; onYesClick, onNoClick and onDone reset the field.
            if (saveDraftDialog == null) {
                saveDraftDialog = new CustomDialog(getContext(),
                        this, "Are you sure, you want to save?", "Confirm", false);
                saveDraftDialog.setCancelable(false);
                saveDraftDialog.show();
            }

        } else if (view.getId() == R.id.btn_submit) {
            // Connectivity is checked before confirming; when offline the other buttons keep their
            // listeners and only a message is shown.
            if (Utilities.isNetworkConnected(getContext())) {
                btnSaveDraft.setOnClickListener(null);
                btnAddInfo.setOnClickListener(null);
                if (submitDialog == null) {
                    submitDialog = new CustomDialog(getContext(),
                            this, "Are you sure, you want to submit?", "Confirm", false);
                    submitDialog.setCancelable(false);
                    submitDialog.show();
                }

            } else {
                showMessage(getString(R.string.Internet_Msg));
            }

        } else {
            btnAddInfo.setOnClickListener(this);
            btnSubmit.setOnClickListener(this);
            btnSaveDraft.setOnClickListener(this);
            Utilities.showLongToast(getContext(), "Please enter the description.");
        }
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    private void setView() {

        txtDescription.setText(description);

        txt_incident_id.setText("");

        txt_status.setText("");

        txt_assignee.setText(selectedItem.getAssignee_name());

        // Date and time come from the clock when the profile load finishes, not when the incident
        // is submitted or saved.
        txt_initiated_date.setText(DateTimeFormatter.getCurrentDate("dd-MM-yyyy"));

        txt_time.setText(DateTimeFormatter.getCurrentDate("HH:mm"));

        txt_category.setText(selectedItem.getCategory_name());
        txt_sub_category.setText(selectedItem.getSub_category_name());

        // With a null or empty list, no adapter is set and the attachment list stays empty.
        if (attachments != null && attachments.size() > 0) {

            AttachmentAdapter adapter = new AttachmentAdapter(getContext(), attachments, false, true);

            attachmentList.setAdapter(adapter);
        }

    }

    @Override
    public void onDone(Object yes) {

        if (submitDialog != null)
            submitDialog.dismiss();

        if (saveDraftDialog != null)
            saveDraftDialog.dismiss();
        saveDraftDialog = null;
        submitDialog = null;
    }

    @Override
    public void onYesClick() {

        // Both dialog fields are checked in turn, so whichever confirmation is open decides
        // whether submit or save continues.
        if (submitDialog != null) {
            submitDialog.dismiss();
            // Submission needs coarse location permission; without it the flow stops and the
            // buttons are re-enabled.
            if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                LocationCaptureFused locationCaptureFused = new LocationCaptureFused(getActivity(), false, this);
                locationCaptureFused.fetchLocation("");
                // The fragment is registered as the receiver, so the fix or a denial status
                // arrives in onLocationReady.
                locationCaptureFused.setLocationCaptureFused(this);
            } else {
                showMessage("Location permission is required to submit.");
                enableButtons();
            }
        }

        if (saveDraftDialog != null) {
            saveDraftDialog.dismiss();
            // Saving a draft requires the external storage permission to be granted first.
            if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new SaveDraft().execute();
            } else {
                showMessage("Storage permission is required to save the draft.");
                enableButtons();
            }
        }
        // Clearing both fields after the check lets the next button tap open a fresh dialog.
        saveDraftDialog = null;
        submitDialog = null;
    }

    @Override
    public void onNoClick() {

        // Cancelling either dialog ends that flow, and all three listeners are reattached so any
        // action can start again.
        if (submitDialog != null) {
            submitDialog.dismiss();
        }
        if (saveDraftDialog != null) {
            saveDraftDialog.dismiss();
        }
        saveDraftDialog = null;
        submitDialog = null;
        btnSubmit.setOnClickListener(this);
        btnSaveDraft.setOnClickListener(this);
        btnAddInfo.setOnClickListener(this);
    }

    /**
     * Reattaches the listeners removed in onClick; called on every failure or refusal path.
     */
    private void enableButtons() {
        btnSubmit.setOnClickListener(this);
        btnSaveDraft.setOnClickListener(this);
        btnAddInfo.setOnClickListener(this);
    }

    /**
     * Loads the user's profile records off the main thread and then fills the preview, using the
     * first record as the initiator.
     */
    class ProfileData extends AsyncTask<Void, Void, ArrayList<MyProfileDTO>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.show();
        }

        @Override
        protected ArrayList<MyProfileDTO> doInBackground(Void... voids) {

            // Runs on a background thread, so the loader must not touch views; only onPostExecute
            // updates the UI.
            return new MyProfileDataLoader(getActivity()).read();
        }

        @Override
        protected void onPostExecute(ArrayList<MyProfileDTO> myProfiles) {
            super.onPostExecute(myProfiles);
            // The dialog is dismissed here; the same ProgressDialog can be shown again by
            // SaveDraft and by showProgress.
            progressDialog.dismiss();
            // setView runs even when no profile comes back; only the initiator field then stays
            // unset.
            setView();
            if (myProfiles != null && myProfiles.size() > 0) {

                MyProfileDTO pro = myProfiles.get(0);
                txt_initiator.setText(pro.getFirstName() + " " + pro.getLastName());
            }


        }
    }

    @Override
    public void onLocationReady(Location location, String status) {

        // The location helper reports a refused permission through the status text
        // "permissiondenied"; every other status is treated as a usable location.
        if (status.equals("permissiondenied")) {
            Utilities.showShortToastLong(getContext(), " not able to get the location ");
            enableButtons();
        } else {

            String latitude = String.valueOf(location.getLatitude());
            String longitude = String.valueOf(location.getLongitude());
            // Network is checked again because the location fix may arrive after the connection
            // has dropped since the submit tap.
            if (Utilities.isNetworkConnected(getContext())) {

                // Unlike a draft, the submitted incident carries coordinates but no escalation id
                // or assignee; the escalation id travels in the params map instead.
                NewIncident incident = new NewIncident();
                incident.setCategory_name(selectedItem.getCategory_name());
                incident.setIncident_description(description);
                incident.setSub_category_name(selectedItem.getSub_category_name());
                incident.setAttachments(attachments);
                incident.setLatitude(latitude);
                incident.setLongitude(longitude);

                HashMap<String, String> params = new HashMap<>();
                CreateNewIncidentPresenter createIncidentPresenter = new CreateNewIncidentPresenter(this);
                // The user id is read from shared preferences under the key named by the
                // R.string.user_id resource.
                params.put("UserId", PreferenceUtils.getStringPreference(getActivity(),getResources().getString(R.string.user_id)));
                params.put("EscalationId", selectedItem.getId());
                // Submitting an incident opened from a draft sends that draft's saved time, for
                // example "123456", as DraftKey; a new incident sends an empty string.
                if (draftIncident != null)
                    params.put("DraftKey", draftIncident.getDraftSavedAtTime());
                else
                    params.put("DraftKey", "");
                // The presenter receives this fragment as its view, the ViewContract whose
                // progress, showData and onError methods this class implements.
                createIncidentPresenter.startProcess(params, incident);
            } else {
                showMessage(getString(R.string.Internet_Msg));
                enableButtons();
            }

        }

    }

    @Override
    public void onDialogOkClick(String key) {

        getFragmentManager().popBackStack();
        getFragmentManager().popBackStack();
    }

    /**
     * Writes the current incident as a draft in a background thread and reports the outcome in
     * onPostExecute.
     */
    class SaveDraft extends AsyncTask<Void, Void, Void> {

        /**
         * Set only inside doInBackground and read in onPostExecute, which AsyncTask runs after it,
         * so no extra synchronisation is added.
         */
        private boolean saveFailed = false;

        public SaveDraft() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The draft keeps the escalation id and assignee name so a draft that is reopened can
            // rebuild its selected entry without the escalation list.
            NewIncident incident = new NewIncident();
            incident.setCategory_name(selectedItem.getCategory_name());
            incident.setIncident_description(description);
            incident.setSub_category_name(selectedItem.getSub_category_name());
            incident.setAttachments(attachments);
            incident.setEscalationId(selectedItem.getId());
            incident.setAssigneeName(selectedItem.getAssignee_name());


            try {
                // The save time doubles as the draft's storage key
                String saveTime = "" + Calendar.getInstance().getTimeInMillis();
                incident.setDraftSavedAtTime(saveTime);
                // The new entry is written before the old one is deleted, so if the write throws,
                // the previous draft stays stored and draftIncident is unchanged.
                Paper.book(PaperDbKeys.DB_CALL_LOG_DRAFTS).write(saveTime, incident);

                if (draftIncident != null) {
                    // Editing a draft saved at "100" and saving again at "250" leaves only the
                    // entry "250" in the book.
                    Paper.book(PaperDbKeys.DB_CALL_LOG_DRAFTS).delete(draftIncident.getDraftSavedAtTime());
                }
                // Later saves from the same screen then replace this new entry, and the refresh
                // listener receives it.
                draftIncident = incident;
            } catch (Exception e) {
                e.printStackTrace();
                saveFailed = true;
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // On failure the screen stays open with its buttons re-enabled so the user can retry.
            if (saveFailed) {
                showMessage("Unable to save the draft.");
                enableButtons();
                return;
            }
            showMessage("Saved successfully");

            // The fragment may already be detached when the task finishes; then neither the
            // listener nor the back stack is touched.
            if (getFragmentManager() != null) {

                if (onBackRefreshListner != null)
                    onBackRefreshListner.onBackRefresh(draftIncident);

                getFragmentManager().popBackStack();
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Restores the title, colour and drawer icon for the creation screen that sits below this
        // one on the back stack.
        super.onDestroy();
        ((DashboardActivity) getActivity()).setFragmentTitle("New Incident");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
    }


}
