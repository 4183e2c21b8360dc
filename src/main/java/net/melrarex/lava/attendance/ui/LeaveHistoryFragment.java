/*
 * Shows the user's leave history and lets the user cancel a leave. onCreateView reads the user id
 * and role from preferences and asks LeaveHistoryPresenter for the history. The presenter answers
 * through the ViewContract callbacks, and showData tells a history reply from a cancellation reply
 * by which part of the wrapper is non-null. Tapping a row opens a detail dialog and records the
 * leave in selectedLeave; the dialog's cancel button opens a confirmation, and its yes action
 * sends a cancel request for that leave. A successful cancellation closes the detail dialog and
 * requests the history again, so the list refreshes.
 */
package net.melrarex.lava.attendance.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.attendance.dto.LeaveHistorydto;
import net.melrarex.lava.attendance.presenter.LeaveHistoryPresenter;
import net.melrarex.lava.attendance.stubs.LeaveHistoryWrapper;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.views.DashboardActivity;

/**
 * One object serves as the presenter's view, the adapter's row-click listener and the confirmation
 * dialog's action handler.
 */
public class LeaveHistoryFragment extends Fragment implements ViewContract<LeaveHistoryWrapper>, OnItemClickListener, DialogActions<Object> {

    Spinner spinnerLeaveType;
    RecyclerView lvHistory;
    LinearLayout summary_layout, no_data_found_layout;
    LeaveHistoryPresenter presenter;
    String userName, role;
    ProgressDialog progressDialog;
    /**
     * Starts empty and is replaced by the list in each history reply, which may be null.
     */
    ArrayList<LeaveHistorydto> list = new ArrayList<>();
    protected AlertDialog alert;
    /**
     * A non-null builder marks the detail dialog as open; the close paths check it, dismiss alert,
     * then set it to null.
     */
    protected AlertDialog.Builder dialog;
    /**
     * Non-null only while a cancel confirmation is showing, which stops a second one from opening
     * on repeated taps.
     */
    CustomDialog cancelLeaveDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        View view = inflater.inflate(R.layout.leave_history_frag, container, false);
        spinnerLeaveType = (Spinner) view.findViewById(R.id.spinner_year);
        summary_layout = (LinearLayout) view.findViewById(R.id.data_layout);
        no_data_found_layout = (LinearLayout) view.findViewById(R.id.layout_no_records);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.progress_bar_msg));
        // Not cancelable, so the user cannot dismiss it while a request runs; only hideProgress
        // closes it.
        progressDialog.setCancelable(false);

        lvHistory = (RecyclerView) view.findViewById(R.id.lv_leave_history);
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(getContext());
        // A LinearLayoutManager with its default orientation stacks the rows vertically.
        lvHistory.setLayoutManager(horizontalLayoutManagaer);
        lvHistory.setItemAnimator(new DefaultItemAnimator());


        presenter = new LeaveHistoryPresenter(this);
        userName = PreferenceUtils.getStringPreference(getContext(), this.getResources().getString(R.string.user_id));
        role = PreferenceUtils.getStringPreference(getActivity(), this.getResources().getString(R.string.user_role));
        // The history request carries UserName and Role; startProcess gets false here and true for
        // the cancellation request in onYesClick.
        HashMap map = new HashMap();
        map.put("UserName", userName);
        map.put("Role", role);
        // Without a connection no request is sent; a toast explains why and the no-records layout
        // replaces the list.
        if (Utilities.isNetworkConnected(getContext())) {
            presenter.startProcess(map, false);
        } else {
            showMessage(getResources().getString(R.string.Internet_Msg));
            no_data_found_layout.setVisibility(View.VISIBLE);
            summary_layout.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onItemClick(Object item) {
        // The cast relies on LeaveHistoryAdapter passing a LeaveHistorydto to onItemClick.
        final LeaveHistorydto leave = (LeaveHistorydto) item;
        detailsDialog(leave);
    }

    private LeaveHistorydto selectedLeave;

    private void detailsDialog(LeaveHistorydto leave) {

        // onYesClick reads this field to build the cancel request, so it is set before the
        // dialog's cancel button can be pressed.
        selectedLeave = leave;
        dialog = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.leave_history_detail_dialog, null);

        TextView leaveType = (TextView) dialogView.findViewById(R.id.leave_type);
        TextView applyDate = (TextView) dialogView.findViewById(R.id.apply_date);
        TextView fromDate = (TextView) dialogView.findViewById(R.id.from_date);
        TextView toDate = (TextView) dialogView.findViewById(R.id.to_date);
        TextView days = (TextView) dialogView.findViewById(R.id.days);
        TextView reason = (TextView) dialogView.findViewById(R.id.reason);
        TextView status = (TextView) dialogView.findViewById(R.id.status);

        PaperButton cancelLeave = (PaperButton) dialogView.findViewById(R.id.cancel_applied_leave);
        PaperButton ok = (PaperButton) dialogView.findViewById(R.id.ok);


        leaveType.setText("" + leave.getLeave_type());
        applyDate.setText(DateTimeFormatter.FormatDate("yyyy-MM-dd", leave.getApply_date(), "dd-MM-yyyy"));
        fromDate.setText(DateTimeFormatter.FormatDate("yyyy-MM-dd", leave.getFrom_date(), "dd-MM-yyyy"));
        toDate.setText(DateTimeFormatter.FormatDate("yyyy-MM-dd", leave.getTo_date(), "dd-MM-yyyy"));
        days.setText("" + leave.getLeave_count());
        reason.setText(leave.getReason());

        // The same precedence as the list row: a non-empty cancellation status hides the approval
        // status.
        if (Utilities.isNotNullOrEmpty(leave.getCancellation_status())) {
            status.setText(leave.getCancellation_status());
        } else {
            status.setText(leave.getApproval_status());
        }

        ImageView cross = (ImageView) dialogView.findViewById(R.id.cross);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the first close, dialog is null, so further taps skip the dismiss.
                if (dialog != null) {
                    alert.dismiss();
                    dialog = null;
                }
            }
        });

        cancelLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one confirmation at a time; it is not cancelable, so it closes only through
                // onYesClick or onNoClick, and each of them clears this field.
                if (cancelLeaveDialog == null) {
                    cancelLeaveDialog = new CustomDialog(getContext(), LeaveHistoryFragment.this, "Are you sure, you want to cancel leave?", "CONFIRM", false);
                    cancelLeaveDialog.setCancelable(false);
                    cancelLeaveDialog.show();
                }

            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    alert.dismiss();
                    dialog = null;
                }
            }
        });


        dialog.setView(dialogView);
        // show() builds and displays the dialog and returns it, and the close handlers dismiss it
        // through alert.
        alert = dialog.show();
    }


    /**
     * The history part is checked first, so a wrapper holding both a history and a cancellation
     * reply is handled as history.
     */
    @Override
    public void showData(LeaveHistoryWrapper data) {
        if (data != null) {
            if (data.getLeaveHistoryResponse() != null) {
                list = data.getLeaveHistoryResponse().getData();
                if (list != null && list.size() > 0) {
                    no_data_found_layout.setVisibility(View.GONE);
                    summary_layout.setVisibility(View.VISIBLE);
                    // Each load builds a new adapter over the new list rather than updating the
                    // old one.
                    LeaveHistoryAdapter adapter = new LeaveHistoryAdapter(list, this);
                    lvHistory.setAdapter(adapter);
                    // the list is reloaded after a cancellation; add the divider only once
                    if (lvHistory.getItemDecorationCount() == 0) {
                        lvHistory.addItemDecoration(new DividerItemDecoration(lvHistory.getContext(), DividerItemDecoration.VERTICAL));
                    }
                } else {
                    no_data_found_layout.setVisibility(View.VISIBLE);
                    summary_layout.setVisibility(View.GONE);
                    // The server message is shown only when it is non-empty; an empty list alone
                    // just switches to the no-records layout.
                    if (Utilities.isNotNullOrEmpty(data.getLeaveHistoryResponse().getMsg())) {
                        showMessage(data.getLeaveHistoryResponse().getMsg());
                    }
                }
            } else if (data.getLeaveCancelationResponse() != null) {

                // Success is an error field equal to "false", ignoring case; any other value is
                // treated as a failure.
                if (data.getLeaveCancelationResponse().getError().equalsIgnoreCase("false")) {
                    // The cancelled leave is dropped as the selection, and the open detail dialog
                    // is closed.
                    selectedLeave = null;
                    if (dialog != null) {
                        alert.dismiss();
                        dialog = null;
                    }

                    if (Utilities.isNotNullOrEmpty(data.getLeaveCancelationResponse().getMsg())) {
                        showMessage(data.getLeaveCancelationResponse().getMsg());
                    } else {
                        // A fixed text is shown when the server sends no message with a successful
                        // cancellation.
                        showMessage("Leave cancelled successfully");
                    }

                    // Reloads the history with the same UserName and Role request as onCreateView,
                    // so the cancelled leave shows its new status.
                    HashMap map = new HashMap();
                    map.put("UserName", userName);
                    map.put("Role", role);
                    if (Utilities.isNetworkConnected(getContext())) {
                        presenter.startProcess(map, false);
                    } else {
                        showMessage(getResources().getString(R.string.Internet_Msg));
                        no_data_found_layout.setVisibility(View.VISIBLE);
                        summary_layout.setVisibility(View.GONE);
                    }
                } else {
                    // A failed cancellation leaves the detail dialog open and shows the server
                    // message, or a generic server-error string when there is none.
                    if (Utilities.isNotNullOrEmpty(data.getLeaveCancelationResponse().getMsg())) {
                        showMessage(data.getLeaveCancelationResponse().getMsg());
                    } else {
                        showMessage(getString(R.string.msg_server_error_n_try));
                    }
                }
            } else {
                // A wrapper with neither reply, or a null wrapper below, shows the no-records
                // layout.
                no_data_found_layout.setVisibility(View.VISIBLE);
                summary_layout.setVisibility(View.GONE);
            }
        } else {
            no_data_found_layout.setVisibility(View.VISIBLE);
            summary_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        if (progressDialog != null)
            progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        // All feedback on this screen, including presenter errors, is shown as a long toast.
        Utilities.showLongToast(getContext(), message);
    }

    @Override
    public void onError(Exception e) {
        // Only the exception's message reaches the user.
        showMessage(e.getMessage());
    }

    @Override
    public HashMap<String, String> validationText() {
        // Returns null, so this view supplies no validation text to the contract.
        return null;
    }

    @Override
    public void onDone(Object o) {

    }

    @Override
    public void onYesClick() {
        // Acts only while a confirmation is open: it closes it, then sends UserName and the
        // selected leave's id with startProcess set to true.
        if (cancelLeaveDialog != null) {
            cancelLeaveDialog.dismiss();

            HashMap map = new HashMap();
            map.put("UserName", userName);
            map.put("LeaveId", selectedLeave.getId());

            if (Utilities.isNetworkConnected(getContext())) {
                presenter.startProcess(map, true);
            } else {
                showMessage(getResources().getString(R.string.Internet_Msg));
            }

        }
        // Cleared in every case, so the cancel button can open a new confirmation later.
        cancelLeaveDialog = null;
    }

    @Override
    public void onNoClick() {
        // Closing the confirmation leaves the detail dialog open and sends nothing.
        if (cancelLeaveDialog != null)
            cancelLeaveDialog.dismiss();
        cancelLeaveDialog = null;
    }
}
