/*
 * Lets a user reply to one incident: it shows the incident's display id and status, takes a
 * description, asks for confirmation and then sends a REPLY_BY_USER action. onCreateView builds
 * the views, the progress dialog and the submit handler, and onActivityCreated then fills the two
 * labels from the stored incident. The submit button opens one CustomDialog whose yes, no and done
 * callbacks all dismiss and clear it. Only yes builds the request and hands it to ActionPresenter
 * with this fragment as its ViewContract, whose overrides below show progress, results and errors.
 */
package net.melrarex.lava.calllogs.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class AskIncidentActionFragment extends Fragment implements ViewContract<BaseResponse>, DialogActions<Object> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private ProgressDialog progressDialog;
    private TextView txt_incident_id, txt_status;
    private EditText edtDescription;
    private PaperButton btnResolve;
    private CustomDialog customDialog;
    private ResolvedIncidents incidents;

    /**
     * The no-argument form, which Android also uses when it recreates a fragment, starts from an
     * empty ResolvedIncidents so setView and onYesClick call its getters on a real object.
     */
    public AskIncidentActionFragment() {
        incidents = new ResolvedIncidents();
    }

    /**
     * The incident passed here supplies the display id and status shown on screen and the id and
     * escalation matrix id sent with the reply.
     */
    public AskIncidentActionFragment(ResolvedIncidents incidents) {
        this.incidents = incidents;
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
        View view = inflater.inflate(R.layout.fragment_ask_incident_action, container, false);

        ((DashboardActivity) (getActivity())).setFragmentTitle("Ask Info");
        ((DashboardActivity) (getActivity())).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) (getActivity())).hideShowDrawerIcon();

        // Not cancelable, so the user cannot dismiss the spinner while showProgress holds it open;
        // only hideProgress closes it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));

        edtDescription = (EditText) view.findViewById(R.id.edt_description);

        txt_incident_id = (TextView) view.findViewById(R.id.txt_incident_id);
        txt_status = (TextView) view.findViewById(R.id.txt_status);
        btnResolve = (PaperButton) view.findViewById(R.id.btn_resolve);

        LinearLayout incident_history_lay = (LinearLayout) view.findViewById(R.id.incident_history_lay);
        incident_history_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btnResolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty description stops here with a toast; no dialog opens and nothing is
                // sent.
                if (!isValidateFields()) {
                    Utilities.showLongToast(getContext(), "Please enter the description.");
                } else {
                    // The null check keeps repeated taps from stacking dialogs: the field is set
                    // here and cleared only in onYesClick, onNoClick and onDone, so a new dialog
                    // can open after each answer.
                    if (customDialog == null) {
                        customDialog = new CustomDialog(getContext(), AskIncidentActionFragment.this, "Are you sure, you want to Submit?", "CONGIRM", false);
                        customDialog.setCancelable(false);
                        customDialog.show();
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the labels found there exist when setView writes to them.
        setView();
    }

    private void setView() {
        txt_incident_id.setText(incidents.getId_display());
        txt_status.setText(incidents.getCurrent_status());
    }

    @Override
    public void onError(Exception e) {
        showMessage(e.getMessage());
    }

    @Override
    public void showData(BaseResponse baseResponse) {
        if (baseResponse != null) {
            // Success means the error field equals "false" in any letter case, so "False" counts,
            // while "true" or a null error falls to the branches below, which show the server
            // message or, if that is empty, the network error text.
            if (baseResponse.getError() != null && baseResponse.getError().equalsIgnoreCase("false")) {
                if (Utilities.isNotNullOrEmpty(baseResponse.getMessage())) {
                    showMessage(baseResponse.getMessage());
                } else {
                    showMessage("Submit successfully");
                }
                // On success the fragment leaves the screen by popping the top back stack entry.
                getFragmentManager().popBackStack();
            } else if (Utilities.isNotNullOrEmpty(baseResponse.getMessage())) {
                showMessage(baseResponse.getMessage());
            } else {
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
    public void showMessage(String message) {
        Utilities.showLongToast(getContext(), message);
    }

    /**
     * Returns false when the description text is null or empty as Utilities.isNotNullOrEmpty
     * judges it, and true otherwise.
     */
    private boolean isValidateFields() {
        if (!Utilities.isNotNullOrEmpty(edtDescription.getText().toString())) {
            return false;
        }
        return true;
    }

    @Override
    public void onYesClick() {
        if (customDialog != null) {
            customDialog.dismiss();
        }
        // Clearing the field lets the next button tap open a fresh dialog.
        customDialog = null;

        // Without a network connection no request is built or sent, and the dialog is already
        // gone.
        if (Utilities.isNetworkConnected(getContext())) {
            String user_id = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
            HashMap<String, String> params = new HashMap<>();
            // The query parameters carry the user id read from shared preferences and the incident
            // id; the request body below repeats the incident id and adds the typed comment.
            params.put("UserID", user_id);
            params.put("incidentID", incidents.getId());

            IncidentActionRequest actionRequest = new IncidentActionRequest();
            actionRequest.setAction_type("REPLY_BY_USER");
            // No attachments are sent with a reply.
            actionRequest.setAttachments(null);
            actionRequest.setComment(edtDescription.getText().toString());
            actionRequest.setEscalation_matrix_id(incidents.getEscalation_matrix_id());
            actionRequest.setIncident_id(incidents.getId());

            // The presenter gets this fragment as its ViewContract, so it can drive progress and
            // results through the overrides above.
            new ActionPresenter(this).startProcess(params, actionRequest);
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
    public void onDone(Object selectedRole) {
        if (customDialog != null) {
            customDialog.dismiss();
        }
        customDialog = null;
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }
}
