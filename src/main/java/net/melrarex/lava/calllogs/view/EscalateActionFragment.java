/*
 * Shows one incident's display id and status and lets the user escalate it with a free-text
 * comment, one of four preset reasons, or both. The submit button validates the input and then
 * opens a confirmation CustomDialog; this fragment is that dialog's DialogActions listener, so
 * onYesClick, onNoClick and onDone each close it and clear customDialog. onYesClick builds an
 * IncidentActionRequest and hands it to an ActionPresenter with this fragment as the ViewContract,
 * whose methods below handle progress and the reply. The host activity must be a
 * DashboardActivity, since the title, action bar colour and drawer icon are set through casts to
 * it.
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

public class EscalateActionFragment extends Fragment implements ViewContract<BaseResponse>, DialogActions<Object> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Built in onCreateView and not cancelable, so the user cannot dismiss it while a request
     * runs; showProgress and hideProgress only show and dismiss it.
     */
    private ProgressDialog progressDialog;

    /**
     * The incident being escalated; its id, display id, status and escalation matrix id feed
     * setView and the request built in onYesClick.
     */
    private ResolvedIncidents incidents;
    /**
     * Title put back on the activity in onDestroy; it stays null when the no-argument constructor
     * is used.
     */
    private String previousScreenTitle;
    private TextView txt_incident_id, txt_status;
    private EditText edtDescription;

    private PaperButton btnResolve;
    /**
     * Non-null only while the confirmation dialog is open; the submit handler checks it so that
     * repeated taps do not stack dialogs.
     */
    private CustomDialog customDialog;
    private RadioGroup radioGroup;
    private RadioButton radioReason1, radioReason2, radioReason3, radioReason4;


    public EscalateActionFragment(ResolvedIncidents model1, String categoryTitle) {
        this.incidents = model1;
        this.previousScreenTitle = categoryTitle;
    }

    /**
     * Android recreates fragments through the public no-argument constructor; an empty
     * ResolvedIncidents gives setView and onYesClick a model to read instead of null.
     */
    public EscalateActionFragment() {
        this.incidents = new ResolvedIncidents();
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
        View view = inflater.inflate(R.layout.fragment_escalate_action, container, false);

        ((DashboardActivity) getActivity()).setFragmentTitle("Escalate");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));

        edtDescription = view.findViewById(R.id.edt_description);
        txt_incident_id = view.findViewById(R.id.txt_incident_id);
        txt_status = view.findViewById(R.id.txt_status);
        btnResolve = view.findViewById(R.id.btn_resolve);

        LinearLayout history = view.findViewById(R.id.incident_history_lay);
        history.setOnClickListener(new View.OnClickListener() {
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
                // A null result means the input passed; any other value is the message to toast.
                String fieldErr = isValidateFields();
                if (!Utilities.isNotNullOrEmpty(fieldErr)) {
                    // While a dialog is already open this tap does nothing; whichever dialog
                    // callback closes it clears the field again.
                    if (customDialog == null) {
                        customDialog = new CustomDialog(getContext(), EscalateActionFragment.this, "Are you sure, you want to escalate?", "CONGIRM", false);
                        customDialog.setCancelable(false);
                        customDialog.show();
                    }
                } else {
                    Utilities.showLongToast(getContext(), fieldErr);
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setView runs here, after onCreateView has bound the text views, so the incident's fields
        // can be written into them.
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
        // Success requires the error field to equal "false", ignoring case; a null response, a
        // null error field or any other value takes the failure branches.
        if (response != null) {
            if (response.getError() != null && response.getError().equalsIgnoreCase("false")) {
                if (Utilities.isNotNullOrEmpty(response.getMessage())) {
                    showMessage(response.getMessage());
                } else {
                    showMessage("Submit successfully");
                }
                // After a successful submit the back stack is popped twice, removing two entries.
                getFragmentManager().popBackStack();
                getFragmentManager().popBackStack();
            } else {
                if (Utilities.isNotNullOrEmpty(response.getMessage())) {
                    showMessage(response.getMessage());
                } else
                    showMessage(getString(R.string.toast_network_error));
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
        progressDialog.dismiss();
    }

    @Override
    public void showMessage(String msg) {
        Utilities.showLongToast(getContext(), msg);
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    private String isValidateFields() {
        // Fails only when both inputs are missing. For example, an empty description with no radio
        // button checked returns the message, while an empty description with reason2 checked, or
        // typed text with nothing checked, returns null.
        if (!Utilities.isNotNullOrEmpty(edtDescription.getText().toString()) && radioGroup.getCheckedRadioButtonId() < 0) {
            return "Please mention reason or select a reason from below";
        }
        return null;
    }

    @Override
    public void onDone(Object action) {
        if (customDialog != null) {
            customDialog.dismiss();
        }
        customDialog = null;
    }

    @Override
    public void onYesClick() {
        // The dialog is closed first, so it is gone whether or not the request is sent.
        if (customDialog != null) {
            customDialog.dismiss();
        }
        customDialog = null;

        if (Utilities.isNetworkConnected(getContext())) {
            // The stored user id, read under the key held in R.string.user_id, goes into the
            // params map as UserID alongside the incident id.
            String userName = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));

            HashMap<String, String> params = new HashMap<>();
            params.put("UserID", userName);
            params.put("incidentID", incidents.getId());

            IncidentActionRequest request = new IncidentActionRequest();
            request.setAction_type("ESCALATION_BY_USER");
            // Escalations send no attachments, unlike the request built in MoreInfoFragment.
            request.setAttachments(null);
            request.setComment(edtDescription.getText().toString());
            request.setEscalation_matrix_id(incidents.getEscalation_matrix_id());
            request.setIncident_id(incidents.getId());

            // A RadioGroup allows only one checked button, so at most one branch runs and its
            // label text becomes additional_info; with none checked, additional_info is not set.
            if (radioReason1.isChecked()) {
                request.setAdditional_info(radioReason1.getText().toString());
            } else if (radioReason2.isChecked()) {
                request.setAdditional_info(radioReason2.getText().toString());
            } else if (radioReason3.isChecked()) {
                request.setAdditional_info(radioReason3.getText().toString());
            } else if (radioReason4.isChecked()) {
                request.setAdditional_info(radioReason4.getText().toString());
            }

            // A new presenter is made for each submit, with this fragment as the ViewContract that
            // receives progress and the result.
            ActionPresenter presenter = new ActionPresenter(this);
            presenter.startProcess(params, request);

        } else {
            // When offline nothing is sent, and because the dialog is already closed the user can
            // tap submit again.
            showMessage(getString(R.string.Internet_Msg));
        }
    }

    @Override
    public void onNoClick() {
        if (customDialog != null) {
            customDialog.dismiss();
        }
        customDialog = null;
    }

    @Override
    public void onResume() {
        // Puts the title back whenever the fragment resumes, since another screen may have changed
        // it while this one was hidden.
        super.onResume();
        ((DashboardActivity) getActivity()).setFragmentTitle("Escalate");
    }

    @Override
    public void onDestroy() {
        // Gives the shared DashboardActivity back the previous screen's title, the action bar
        // colour and the drawer icon state.
        super.onDestroy();
        ((DashboardActivity) getActivity()).setFragmentTitle(previousScreenTitle);
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
    }
}
