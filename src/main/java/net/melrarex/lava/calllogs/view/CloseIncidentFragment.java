/*
 * Lets a user close an incident: it shows the incident's display id and status, collects a
 * description and one of four reasons, asks for confirmation, then sends a resolve action. Control
 * runs from the Resolve button through isValidateFields to a CustomDialog, whose callbacks
 * (onYesClick, onNoClick, onDone) this fragment implements. onYesClick builds the request and
 * hands it to an ActionPresenter, which gets this fragment as its ViewContract for progress,
 * results and errors. The customDialog field is shared between the button and the dialog
 * callbacks. The DashboardActivity title and action bar are set while this screen is shown and
 * reset to previousScreenTitle in onDestroy.
 */
package net.melrarex.lava.calllogs.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.models.BaseResponse;
import net.melrarex.lava.calllogs.models.IncidentActionRequest;
import net.melrarex.lava.calllogs.models.ResolvedIncidents;
import net.melrarex.lava.calllogs.presenter.ActionPresenter;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.views.DashboardActivity;

public class CloseIncidentFragment extends Fragment implements ViewContract<BaseResponse>, DialogActions<Object> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private EditText edtDescription;
    private PaperButton btnResolve;
    private RadioGroup radioGroup;
    private ProgressDialog progressDialog;

    /**
     * The incident being closed; it supplies the display id and status shown on screen, and the id
     * and escalation matrix id sent in the request.
     */
    private ResolvedIncidents incidents;
    private TextView txt_status;
    private TextView txt_incident_id;
    private RadioButton radioReason1;
    private RadioButton radioReason2;
    private RadioButton radioReason3;
    private RadioButton radioReason4;

    /**
     * Title given back to the activity in onDestroy; it stays null when the no-argument
     * constructor is used.
     */
    private String previousScreenTitle;
    /**
     * Holds a dialog only while a confirmation is open; every dialog callback dismisses it and
     * sets it back to null.
     */
    private CustomDialog customDialog;

    public CloseIncidentFragment(ResolvedIncidents incidents, String previousScreenTitle) {
        this.incidents = incidents;
        this.previousScreenTitle=previousScreenTitle;
    }

    /**
     * With this constructor the incident is an empty ResolvedIncidents instead of null, so setView
     * can still read it.
     */
    public CloseIncidentFragment() {
        incidents = new ResolvedIncidents();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; with no Bundle, both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_close_incident, container, false);
        ((DashboardActivity) getActivity()).setFragmentTitle("Close");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // The dialog cannot be cancelled by the user, so it stays up until hideProgress dismisses
        // it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));
        edtDescription = view.findViewById(R.id.edt_description);
        txt_incident_id = view.findViewById(R.id.txt_incident_id);
        txt_status = view.findViewById(R.id.txt_status);
        btnResolve = view.findViewById(R.id.btn_resolve);
        LinearLayout incidentHistoryLay = view.findViewById(R.id.incident_history_lay);
        incidentHistoryLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        radioGroup = view.findViewById(R.id.radio_reason);

        radioReason1 = view.findViewById(R.id.reason1);
        radioReason2 = view.findViewById(R.id.reason2);
        radioReason3 = view.findViewById(R.id.reason3);
        radioReason4 = view.findViewById(R.id.reason4);
        btnResolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A null or empty result means every field passed; otherwise it is the text shown
                // in the toast.
                String message = isValidateFields();

                if (!Utilities.isNotNullOrEmpty(message)) {
                    // If a confirmation is already open, another tap on the button does not stack
                    // a second dialog.
                    if (customDialog == null) {
                        customDialog = new CustomDialog(getContext(), CloseIncidentFragment.this, "Are you sure, you want to close?", "CONGIRM",false);
                        customDialog.setCancelable(false);
                        customDialog.show();
                    }
                } else {
                    Utilities.showLongToast(getContext(), message);
                }

            }
        });


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Filling the texts here relies on the views that onCreateView has already looked up.
        setView();
    }

    private void setView() {
        txt_incident_id.setText(incidents.getId_display());
        txt_status.setText(incidents.getCurrent_status());
    }

    @Override
    public void onError(Exception error) {
        showMessage(error.getMessage());
    }

    @Override
    public void showData(BaseResponse response) {
        if (response != null) {
            // Success holds only when the error field equals "false", ignoring case; a null error
            // field is treated as a failure.
            if (response.getError() != null && response.getError().equalsIgnoreCase("false")) {
                if (Utilities.isNotNullOrEmpty(response.getMessage())) {
                    showMessage(response.getMessage());
                } else {
                    showMessage("Submit successfully");
                }
                // The back stack is popped twice, so two entries are removed and not only this
                // screen.
                getFragmentManager().popBackStack();
                getFragmentManager().popBackStack();
            } else {
                // On failure the server's message is preferred, with the network error text as a
                // fallback.
                if (Utilities.isNotNullOrEmpty(response.getMessage())) {
                    showMessage(response.getMessage());
                } else {
                    showMessage(getString(R.string.toast_network_error));
                }
            }
        } else {
            showMessage(getString(R.string.toast_network_error));
        }
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // Safe to call after showProgress because the same dialog instance is created once in
        // onCreateView.
        progressDialog.dismiss();

    }

    @Override
    public void showMessage(String error) {
        Utilities.showLongToast(getContext(), error);
    }

    /**
     * Fields are checked in order and the first failure wins; for example, a blank description
     * with no reason selected returns only "Description cannot be blank.". getCheckedRadioButtonId
     * returns -1 when no button is checked, which the negative check catches.
     */
    private String isValidateFields() {
        if (!Utilities.isNotNullOrEmpty(edtDescription.getText().toString())) {
            return "Description cannot be blank.";
        } else if (radioGroup.getCheckedRadioButtonId() < 0) {
            return "Please select a reason.";
        } else {
            return null;
        }
    }

    @Override
    public HashMap<String, String> validationText() {
        // No validation texts are supplied to the dialog.
        return null;
    }

    @Override
    public void onDone(Object data) {
        if (customDialog != null) {
            customDialog.dismiss();
        }
        customDialog = null;
    }

    @Override
    public void onYesClick() {
        // The dialog is dismissed and cleared before the request starts, so a later tap on Resolve
        // can open a new confirmation.
        if (customDialog != null) {
            customDialog.dismiss();
        }
        customDialog = null;

        // Without a connection nothing is sent and only a toast is shown.
        if (Utilities.isNetworkConnected(getContext())) {
            String userId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
            // The user id from preferences and the incident id go in this map, passed next to the
            // request body.
            HashMap<String, String> param = new HashMap<>();
            param.put("UserID", userId);
            param.put("incidentID", incidents.getId());
            IncidentActionRequest incidentActionRequest = new IncidentActionRequest();
                    // The action type marks the incident as resolved by the user; attachments are
                    // sent as null, and the comment is the typed description.
                    incidentActionRequest.setAction_type("RESOLVED_BY_USER");
                    incidentActionRequest.setAttachments(null);
                    incidentActionRequest.setComment(edtDescription.getText().toString());
                    incidentActionRequest.setEscalation_matrix_id(incidents.getEscalation_matrix_id());
                    incidentActionRequest.setIncident_id(incidents.getId());
                    // additional_info gets the label text of the first checked reason button,
                    // checked from reason1 to reason4; if none is checked, it stays unset.
                    if (radioReason1.isChecked()){
                        incidentActionRequest.setAdditional_info(radioReason1.getText().toString());
                    }else if (radioReason2.isChecked()){
                        incidentActionRequest.setAdditional_info(radioReason2.getText().toString());
                    }else if (radioReason3.isChecked()){
                        incidentActionRequest.setAdditional_info(radioReason3.getText().toString());
                    }else if (radioReason4.isChecked()){
                        incidentActionRequest.setAdditional_info(radioReason4.getText().toString());
                    }

            // A new presenter is made for each confirmed submission, with this fragment as the
            // view that receives its callbacks.
            ActionPresenter actionPresenter = new ActionPresenter(this);
            actionPresenter.startProcess(param,incidentActionRequest);
        } else {
            showMessage(getString(R.string.Internet_Msg));
        }

    }

    @Override
    public void onNoClick() {
        // Dismissing and clearing the dialog here leaves the form as it was, so the user can edit
        // it and tap Resolve again.
        if (customDialog != null) {
            customDialog.dismiss();
        }
        customDialog = null;
    }

    @Override
    public void onResume() {
        // The title is set again each time the screen returns to the foreground.
        super.onResume();
        ((DashboardActivity) getActivity()).setFragmentTitle("Close");

    }

    @Override
    public void onDestroy() {
        // This sets the activity's title back to previousScreenTitle and reapplies the action bar
        // color and drawer icon call on the way out.
        super.onDestroy();
        ((DashboardActivity) getActivity()).setFragmentTitle(previousScreenTitle);
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
    }
}
