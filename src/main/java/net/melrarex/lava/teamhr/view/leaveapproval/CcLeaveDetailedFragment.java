/*
 * Shows one leave record and lets the current user approve or reject it. The approve and reject
 * buttons appear only while the status is empty or pending, and each opens a CustomDialog that
 * reports back through onYesClick or onNoClick. A yes on approve sends the action at once. A yes
 * on reject opens a remarks dialog that requires non-blank text before sending. sendActionToServer
 * builds a LeaveActionRequest for CcLeaveDetailsPresenter, and showData pops back to the list when
 * the server reports no error.
 */
package net.melrarex.lava.teamhr.view.leaveapproval;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.teamhr.model.CcLeaveData;
import net.melrarex.lava.teamhr.model.LeaveActionRequest;
import net.melrarex.lava.teamhr.model.LeaveActionResponse;
import net.melrarex.lava.teamhr.presenter.CcLeaveDetailsPresenter;
import net.melrarex.lava.views.DashboardActivity;

public class CcLeaveDetailedFragment extends Fragment
        implements View.OnClickListener, DialogActions, ViewContract<LeaveActionResponse> {

    /**
     * The record on display, set only through newInstance. setValues and sendActionToServer both
     * read it.
     */
    CcLeaveData leaveData;
    PaperButton btnApprove, btnReject;
    TextView txtReasonForLeave, txtToDate, txtFromDate, txtCode, txtName, txtApprovalStatus;
    private ProgressDialog progressDialog;
    private CcLeaveDetailsPresenter presenter;

    /**
     * A non-null field means that dialog is open, so repeated taps on its button do nothing.
     * onYesClick and onNoClick use isShowing to tell which dialog answered.
     */
    private CustomDialog approvalConfirmDialog;
    private CustomDialog rejectConfirmDialog;

    private CcLeaveDetailedFragment(CcLeaveData leaveData) {
        this.leaveData = leaveData;
    }

    /**
     * The record reaches the fragment through the constructor, not through the bundle, which stays
     * empty.
     */
    public static CcLeaveDetailedFragment newInstance(CcLeaveData leaveData) {
        CcLeaveDetailedFragment fragemnt = new CcLeaveDetailedFragment(leaveData);
        Bundle args = new Bundle();
        fragemnt.setArguments(args);
        return fragemnt;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cc_leave_detailed, container, false);

        // initView must run first because setValues writes into the views that initView finds.
        initView(view);
        setValues();
        return view;
    }

    private void initView(View view) {
        txtCode = (TextView) view.findViewById(R.id.txt_cc_code);
        txtName = (TextView) view.findViewById(R.id.txt_cc_name);
        txtReasonForLeave = (TextView) view.findViewById(R.id.txt_reason_for_leave);
        txtFromDate = (TextView) view.findViewById(R.id.txt_from_date);
        txtToDate = (TextView) view.findViewById(R.id.txt_to_date);
        txtApprovalStatus = (TextView) view.findViewById(R.id.txt_approval_status);
        btnApprove = (PaperButton) view.findViewById(R.id.button_approve);
        btnReject = (PaperButton) view.findViewById(R.id.button_reject);

        btnApprove.setOnClickListener(this);
        btnReject.setOnClickListener(this);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait..");
        progressDialog.setCanceledOnTouchOutside(false);

        presenter = new CcLeaveDetailsPresenter(this);
    }

    private void setValues() {
        // When the record is null, every view keeps its layout defaults and both buttons keep
        // their layout visibility.
        if (leaveData != null) {
            txtCode.setText(leaveData.getUsername());
            String firstName = (Utilities.isNotNullOrEmpty(this.leaveData.getFirst_name())) ? this.leaveData.getFirst_name() : "";
            // A missing name part becomes an empty string, so a record with no last name shows the
            // first name followed by a trailing space.
            String lastName = (Utilities.isNotNullOrEmpty(this.leaveData.getLast_name())) ? this.leaveData.getLast_name() : "";
            if (Utilities.isNotNullOrEmpty(leaveData.getLeave_end_date())) {
                // The stored year-month-day text is reformatted as day-month-year. An empty date
                // leaves its TextView untouched.
                String endDate = DateTimeFormatter.FormatDate("yyyy-MM-dd", leaveData.getLeave_end_date(), "dd-MM-yyyy");
                txtToDate.setText(endDate);
            }
            if (Utilities.isNotNullOrEmpty(leaveData.getLeave_start_date())) {
                String startDate = DateTimeFormatter.FormatDate("yyyy-MM-dd", leaveData.getLeave_start_date(), "dd-MM-yyyy");
                txtFromDate.setText(startDate);
            }
            txtReasonForLeave.setText(leaveData.getReason_for_leave());
            txtName.setText((firstName) + " " + (lastName));
            txtApprovalStatus.setText(leaveData.getFinal_status());

            // The buttons are hidden only for a non-empty status other than "pending" in any case.
            // For example, "Approved" hides them, while "", null or "PENDING" shows them.
            if (Utilities.isNotNullOrEmpty(leaveData.getFinal_status()) && !leaveData.getFinal_status().equalsIgnoreCase("pending")) {
                btnApprove.setVisibility(View.GONE);
                btnReject.setVisibility(View.GONE);
            } else {
                btnApprove.setVisibility(View.VISIBLE);
                btnReject.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_approve) {
            // The dialog receives this fragment as its DialogActions, so the user's answer comes
            // back through onYesClick or onNoClick.
            if (approvalConfirmDialog == null) {
                approvalConfirmDialog = new CustomDialog(getContext(), this, "Are you sure you want to Approve?", "CONFIRM", false);
                approvalConfirmDialog.setCancelable(false);
                approvalConfirmDialog.show();
            }

        } else if (v.getId() == R.id.button_reject) {
            if (rejectConfirmDialog == null) {
                rejectConfirmDialog = new CustomDialog(getContext(), this, "Are you sure you want to Reject?", "CONFIRM", false);
                rejectConfirmDialog.setCancelable(false);
                rejectConfirmDialog.show();
            }

        }
    }


    @Override
    public void onDone(Object object) {

    }

    @Override
    public void onYesClick() {
        // Each dialog is dismissed before acting. Approval sends empty remarks, while rejection
        // first collects remarks in a second dialog. Both fields are cleared afterwards so the
        // next button tap can create a fresh dialog.
        if (approvalConfirmDialog != null && approvalConfirmDialog.isShowing()) {
            approvalConfirmDialog.dismiss();
            sendActionToServer(getString(R.string.resignation_approve), ""); //Approval
        } else if (rejectConfirmDialog != null && rejectConfirmDialog.isShowing()) {
            rejectConfirmDialog.dismiss();
            openRejectionDailog();
        }
        approvalConfirmDialog = null;
        rejectConfirmDialog = null;
    }

    @Override
    public void onNoClick() {
        // Closes whichever confirmation dialog is showing and sends nothing. Clearing both fields
        // re-enables both buttons.
        if (approvalConfirmDialog != null && approvalConfirmDialog.isShowing()) {
            approvalConfirmDialog.dismiss();
        } else if (rejectConfirmDialog != null && rejectConfirmDialog.isShowing()) {
            rejectConfirmDialog.dismiss();
        }
        approvalConfirmDialog = null;
        rejectConfirmDialog = null;
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    @Override
    public void onError(Exception exp) {
        showMessage(exp.getMessage());
    }

    @Override
    public void showData(LeaveActionResponse response) {

        if (response != null) {

            // Success, meaning the errors flag reads "false" in any case, toasts any message and
            // pops back to the list. On failure the screen stays open so the user can retry. A
            // null response is reported as a network error.
            if (response.getErrors().equalsIgnoreCase("false")) {
                if (Utilities.isNotNullOrEmpty(response.getMessage())) {
                    showMessage(response.getMessage());
                }
                getFragmentManager().popBackStack();
            } else {
                if (Utilities.isNotNullOrEmpty(response.getMessage())) {
                    showMessage(response.getMessage());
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
        progressDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        Utilities.showLongToast(getContext(), message);
    }

    /**
     * Shown only after the reject confirmation. The dialog closes only on a valid submit.
     */
    private void openRejectionDailog() {

        final AlertDialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mDialogView = inflater.inflate(R.layout.resignation_reject_dialog_view, null);
        final EditText edtReason = (EditText) mDialogView.findViewById(R.id.edt_reason);
        PaperButton btnSubmit = (PaperButton) mDialogView.findViewById(R.id.button_submit);
        builder.setView(mDialogView);

        // builder.show both displays the dialog and returns it, which lets the final local be
        // captured by the submit listener.
        dialog = builder.show();

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty. It clears the field, toasts an error and
                // leaves the dialog open. Valid input is sent untrimmed.
                if (Utilities.isNotNullOrEmpty(edtReason.getText().toString().trim())) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    sendActionToServer(getString(R.string.resignation_reject), edtReason.getText().toString());
                } else {
                    edtReason.setText("");
                    Utilities.showLongToast(getContext(), getString(R.string.error_remarks_enter));
                }
            }
        });
    }

    private void sendActionToServer(String action, String rejectionRemarks) {
        // When offline, a toast is shown and no request is built. The cc id and the record id come
        // from the displayed record, and user_id is the logged-in user read from preferences.
        if (Utilities.isNetworkConnected(getContext())) {
            String userId = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_id));
            LeaveActionRequest actionRequest = new LeaveActionRequest();
            actionRequest.setCc_id(leaveData.getUsername());
            actionRequest.setAction(action);
            actionRequest.setId(leaveData.getId());
            actionRequest.setRejection_remarks(rejectionRemarks);
            actionRequest.setUser_id(userId);
            presenter.startProcess(actionRequest, null);
        } else {
            Utilities.showLongToast(getContext(), getString(R.string.Internet_Msg));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        ((DashboardActivity) getActivity()).setFragmentTitle("CC Leave Details");
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
    }

    @Override
    public void onStop() {
        // Sets the title for the list screen that Back returns to, whose own onResume also sets
        // "Approve Leave".
        super.onStop();
        ((DashboardActivity) getActivity()).setFragmentTitle("Approve Leave");
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
    }
}
