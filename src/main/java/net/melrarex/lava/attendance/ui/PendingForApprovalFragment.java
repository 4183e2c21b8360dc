/*
 * Fetches the pending leave requests for the logged-in user through PendingLeavePresenter (request
 * type "1") and lists them with PendingForApprovalAdapter. The presenter reports back through
 * showData, showProgress, hideProgress, showMessage and onError. Rows are chosen one by one or all
 * at once through the select-all box. Selections are collected in the static selectedLeaves list,
 * which the adapter also writes. The bottom Approve/Reject buttons and the per-leave details
 * dialog each open a CustomDialog confirmation. onYesClick builds an ApproveRejectActionRequest
 * and starts an "Approve" or "Reject" process. Any response that is not a list is treated as an
 * action result: its message is shown and the list is fetched again.
 */
package net.melrarex.lava.attendance.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import net.melrarex.lava.attendance.dto.PendingLeave;
import net.melrarex.lava.attendance.dto.PendingLeaveResponse;
import net.melrarex.lava.attendance.presenter.PendingLeavePresenter;
import net.melrarex.lava.attendance.stubs.ApproveRejectActionRequest;
import net.melrarex.lava.calllogs.models.BaseResponse;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;
import net.melrarex.lava.network.ViewContract;

public class PendingForApprovalFragment extends Fragment implements OnItemClickListener, ViewContract<BaseResponse>, DialogActions<Object>, View.OnClickListener {
    RecyclerView recyclerView;
    LinearLayout no_data_found_layout;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    PendingLeavePresenter presenter;
    ProgressDialog progressDialog;
    ArrayList<PendingLeave> pendingLeaves;

    private String mParam1;
    private String mParam2;
    PendingForApprovalAdapter adapter;
    CheckBox check_select_all;
    PaperButton approveButton,rejectButton;
    protected AlertDialog.Builder dialog;
    protected AlertDialog alert;
    /**
     * Static and shared with the adapter's row toggles; it is cleared on every showData, on
     * select-all changes and in onDestroy.
     */
    public static ArrayList<PendingLeave> selectedLeaves= new ArrayList<>();
    /**
     * Each dialog field is null while its dialog is not showing; the null checks stop a second
     * copy from opening on repeated taps.
     */
    CustomDialog resultDialog= null;
    CustomDialog approveDialog= null;
    CustomDialog rejectDialog= null;
    /**
     * Set only by the details dialog's buttons, for a single-leave action. getRequest prefers it
     * over selectedLeaves, and it is cleared whenever the bottom buttons or a confirmation answer
     * are used.
     */
    PendingLeave SelectedOneLeave;
    public PendingForApprovalFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the two parameters in the arguments bundle, which onCreate reads back into mParam1
     * and mParam2.
     */
    public static PendingForApprovalFragment newInstance(String param1, String param2) {
        PendingForApprovalFragment fragment = new PendingForApprovalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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
        View view=inflater.inflate(R.layout.fragment_pending_for_approval, container, false);
        recyclerView=view.findViewById(R.id.recycler_view);
        no_data_found_layout=view.findViewById(R.id.layout_no_records);
        check_select_all=view.findViewById(R.id.check_select_all);
        approveButton=view.findViewById(R.id.approve);
        rejectButton=view.findViewById(R.id.reject);

        progressDialog=new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.progress_bar_msg));
        // Not cancelable, so the user cannot dismiss it while a request is running; showProgress
        // and hideProgress toggle it.
        progressDialog.setCancelable(false);
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        presenter=new PendingLeavePresenter(this);
        String userName= PreferenceUtils.getStringPreference(getContext(),getResources().getString(R.string.user_id));
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(),DividerItemDecoration.VERTICAL));

        // The first fetch sends the stored user id as userName with empty date and userId filters.
        // When offline, the empty-state layout is shown instead of the list.
        if (Utilities.isNetworkConnected(getContext())){
            HashMap<String, String> hashMap=new HashMap<>();
            hashMap.put("userName",userName);
            hashMap.put("toDate","");
            hashMap.put("fromDate","");
            hashMap.put("userId","");
            presenter.startProcess(hashMap,"1");
        }else {
            showMessage(getResources().getString(R.string.Internet_Msg));
            no_data_found_layout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // Handles two sources of change. If a row toggle caused it (isFromAdapter), only a check
        // is spread to all rows. An uncheck leaves the other rows' selections alone, because it
        // only means one row was just deselected. A direct tap sets every row to the new value.
        // Example: with 3 rows all checked, unchecking one row clears this box, yet the other 2
        // stay selected.
        check_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // adapter is null when the last fetch returned no rows, so there is nothing to
                // select.
                if (adapter == null) {
                    return;
                }
                if (adapter.isFromAdapter) {
                    check_select_all.setChecked(b);
                    if (b) {
                        setCheckedValuesInAdapter(b);
                        }
                    // Re-attaching the adapter rebinds every row so the checkboxes redraw from the
                    // model flags.
                    adapter.setPendingLeaves(pendingLeaves);
                    recyclerView.setAdapter(adapter);

                } else {
                    setCheckedValuesInAdapter(b);
                }
                adapter.isFromAdapter=false;
            }
        });
        approveButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(Object object) {
        // The adapter always passes the PendingLeave of the tapped row.
        PendingLeave leave=(PendingLeave)object;
        detailsDialog(leave);
    }

    /**
     * Shows one request's full details with its own Approve/Reject buttons; the status section is
     * hidden. These buttons act only on this leave, through SelectedOneLeave.
     */
    private void detailsDialog(PendingLeave leave){
        dialog = new android.app.AlertDialog.Builder(getContext());
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.leave_approve_rejected_detail_dialog, null);
        TextView txtId=dialogView.findViewById(R.id.txt_id);
        TextView txtUserName=dialogView.findViewById(R.id.txt_username);
        TextView txtLeaveType=dialogView.findViewById(R.id.leave_type);
        TextView txtAppliedDate=dialogView.findViewById(R.id.apply_date);
        TextView txtFromDate=dialogView.findViewById(R.id.from_date);
        TextView txtToDate=dialogView.findViewById(R.id.to_date);
        TextView txtDays=dialogView.findViewById(R.id.days);
        TextView txtReason=dialogView.findViewById(R.id.reason);
        PaperButton approveButton=dialogView.findViewById(R.id.approve);
        PaperButton rejectButton=dialogView.findViewById(R.id.reject);
        LinearLayout buttonLayout=dialogView.findViewById(R.id.button_layout);
        LinearLayout statusLayout=dialogView.findViewById(R.id.layout_status);
        statusLayout.setVisibility(View.GONE);
        txtId.setText(leave.getApplied_by());
        txtUserName.setText(leave.getFull_name());
        txtLeaveType.setText(leave.getLeave_type());
        txtAppliedDate.setText(DateTimeFormatter.FormatDate("yyyy-MM-dd",leave.getApply_date(),"dd-MM-yyyy"));
        txtFromDate.setText(DateTimeFormatter.FormatDate("yyyy-MM-dd",leave.getFrom_date(),"dd-MM-yyyy"));
        txtToDate.setText(DateTimeFormatter.FormatDate("yyyy-MM-dd",leave.getTo_date(),"dd-MM-yyyy"));
        txtDays.setText(leave.getLeave_count());
        txtReason.setText(leave.getReason());

        ImageView closeImage=dialogView.findViewById(R.id.cross);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses through the stored alert; nulling the builder marks the dialog as
                // closed for showData.
                if (dialog != null) {
                    alert.dismiss();
                    dialog=null;
                }
            }
        });
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectedOneLeave=leave;
                String msg;
                // The negative-balance warning applies only to a General Leave that is not a
                // cancellation request. Example: balance "1.5" and count "2" give -0.5, so the
                // warning names the applicant.
                if (SelectedOneLeave.getLeave_type().equalsIgnoreCase("General Leave")
                        &&!Utilities.isNotNullOrEmpty(SelectedOneLeave.getCancellation_status())){
                    if (isNegativeLeaves(SelectedOneLeave.getLeave_count(),SelectedOneLeave.getCurrent_leave_balance())){
                        msg=SelectedOneLeave.getFull_name()+" has negative leave balance. Are you sure, you want to approve?";
                    }else {
                        msg="Are you sure, you want to approve?";
                    }
                }else {
                    msg="Are you sure, you want to approve?";
                }

                if (Utilities.isNetworkConnected(getContext())) {
                    if (approveDialog==null){
                        approveDialog = new CustomDialog(getContext(), PendingForApprovalFragment.this, msg, "CONFIRM", false);
                        approveDialog.setCancelable(false);
                        approveDialog.show();
                    }
                }else {
                    showMessage(getResources().getString(R.string.Internet_Msg));
                }

            }
        });

        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               SelectedOneLeave=leave;
                if (Utilities.isNetworkConnected(getContext())) {
                    if (rejectDialog == null) {
                        rejectDialog = new CustomDialog(getContext(), PendingForApprovalFragment.this, "Are you sure, you want to reject?", "CONFIRM", false);
                        rejectDialog.setCancelable(false);
                        rejectDialog.show();
                    }
                }else {
                    showMessage(getResources().getString(R.string.Internet_Msg));
                }
            }
        });

        // The AlertDialog returned by show() is kept so the close icon, showData and onDestroy can
        // dismiss it.
        dialog.setView(dialogView);
        alert=dialog.show();
    }

    @Override
    public void showData(BaseResponse baseResponse) {
        // Selections are dropped because the list is either being rebuilt or about to be fetched
        // again.
        selectedLeaves.clear();
        SelectedOneLeave=null;
        if (baseResponse!=null) {

            if (baseResponse instanceof PendingLeaveResponse) {
                PendingLeaveResponse response = (PendingLeaveResponse) baseResponse;
                if (response.getData() != null && response.getData().size() > 0) {
                    pendingLeaves = response.getData();
                    // A new adapter is built around the fresh list, and rows start from the
                    // selected flags in that data.
                    adapter = new PendingForApprovalAdapter(pendingLeaves,this, check_select_all);
                    recyclerView.setAdapter(adapter);
                } else {
                    pendingLeaves = null;
                    // A null adapter makes the select-all listener return early.
                    adapter = null;
                    if (Utilities.isNotNullOrEmpty(response.getMsg())){
                        showMessage(response.getMsg());
                    }
                    no_data_found_layout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                if (Utilities.isNotNullOrEmpty(baseResponse.getMsg())) {
                    if (resultDialog == null) {
                        // The result message stays up until its button calls onDone, which clears
                        // resultDialog.
                        resultDialog = new CustomDialog(getContext(), this, baseResponse.getMsg(), "MESSAGE", true);
                        resultDialog.setCancelable(false);
                        resultDialog.show();

                        // When the response carries an error, the details dialog is closed as
                        // well.
                        if (baseResponse.getError() != null) {
                            if (dialog != null) {
                                alert.dismiss();
                                dialog = null;
                            }
                        }
                    }
                } else {
                    showMessage(getResources().getString(R.string.msg_server_error_n_try));
                }
                String userName = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_id));
                if (Utilities.isNetworkConnected(getContext())) {
                    // This runs while the old adapter is still attached, so a checked box makes
                    // the select-all listener clear the old selections before the reload.
                    check_select_all.setChecked(false);

                    HashMap<String, String> hashMap=new HashMap<>();
                    hashMap.put("userName",userName);
                    hashMap.put("toDate","");
                    hashMap.put("fromDate","");
                    hashMap.put("userId","");

                    // Same request as the first load in onCreateView.
                    presenter.startProcess(hashMap, "1");
                } else {
                    showMessage(getResources().getString(R.string.Internet_Msg));
                    no_data_found_layout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }else {
            showMessage(getResources().getString(R.string.Internet_Msg));
            no_data_found_layout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        if (progressDialog!=null) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog!=null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String msg) {
        Utilities.showLongToast(getContext(),msg);
    }

    @Override
    public void onError(Exception ex) {
        showMessage(ex.getMessage());
    }

    @Override
    public HashMap<String, String> validationText() {
        // Returns no field values.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // selectedLeaves is static and outlives this fragment, so it is emptied here. The open
        // dialogs are dismissed so none stays attached to the destroyed screen.
        selectedLeaves.clear();
        SelectedOneLeave=null;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (alert != null) {
            alert.dismiss();
            dialog = null;
        }
        if (approveDialog != null) {
            approveDialog.dismiss();
            approveDialog = null;
        }
        if (rejectDialog != null) {
            rejectDialog.dismiss();
            rejectDialog = null;
        }
        if (resultDialog != null) {
            resultDialog.dismiss();
            resultDialog = null;
        }

    }

    /**
     * Callers reach this only when adapter is non-null, and showData sets adapter and
     * pendingLeaves together, so the list is non-null here. selectedLeaves ends up empty for false
     * and holding every row for true.
     */
    private void setCheckedValuesInAdapter(boolean value){
        selectedLeaves.clear();
        for (int x=0;x<pendingLeaves.size();x++){
            pendingLeaves.get(x).setSelected(value);
        }
        adapter.setPendingLeaves(pendingLeaves);
        // Re-attaching forces every row to rebind and redraw its checkbox.
        recyclerView.setAdapter(adapter);
        if (value){
            selectedLeaves.addAll(pendingLeaves);
        }
    }

    //----------Dialogue on Selected Leaves---------

    @Override
    public void onDone(Object object) {
        // Called by the result message dialog's button.
        if (resultDialog != null) {
            resultDialog.dismiss();
            resultDialog = null;
        }
    }

    @Override
    public void onYesClick() {
        // Whichever confirmation is open decides the action. The request is built before
        // SelectedOneLeave is cleared below, so a single-leave action sends just that id.
        if (approveDialog!=null){
            approveDialog.dismiss();
            presenter.startProcess(getRequest(),"Approve");
        }
        if (rejectDialog!=null){
            rejectDialog.dismiss();
            presenter.startProcess(getRequest(),"Reject");
        }

        approveDialog=null;
        rejectDialog=null;
        SelectedOneLeave=null;
    }

    @Override
    public void onNoClick() {
        SelectedOneLeave=null;
        if (approveDialog!=null){
            approveDialog.dismiss();
        }
        if (rejectDialog!=null){
            rejectDialog.dismiss();
        }
        approveDialog=null;
        rejectDialog=null;
    }

    @Override
    public void onClick(View v) {
        // The bottom buttons act on the checked rows, so any single-leave choice from the details
        // dialog is dropped first.
        SelectedOneLeave=null;
        if (v.getId()==R.id.approve){
            if (isValidData()) {
                if (Utilities.isNetworkConnected(getContext())) {
                    String msg;
                    String userName=getNegativeLeaveBalUser();
                    if (Utilities.isNotNullOrEmpty(userName)){
                        // Several flagged applicants come back comma-separated, e.g. "Asha, Ravi",
                        // which takes "have" rather than "has".
                        if (userName.contains(",")){
                            userName=userName+" have negative leave balance. Are you sure, you want to approve?";
                        }else {
                            userName=userName+" has negative leave balance. Are you sure, you want to approve?";
                        }
                        msg =userName;
                    }else {
                        msg="Are you sure, you want to approve?";
                    }
                    if (approveDialog==null){
                        approveDialog = new CustomDialog(getContext(), this, msg, "CONFIRM", false);
                        approveDialog.setCancelable(false);
                        approveDialog.show();
                    }
                } else {
                    showMessage(getResources().getString(R.string.Internet_Msg));
                }
            }
        }else if (v.getId()==R.id.reject){
            if (isValidData()) {
                if (Utilities.isNetworkConnected(getContext())) {
                    if (rejectDialog==null){
                        rejectDialog = new CustomDialog(getContext(), this, "Are you sure, you want to reject?", "CONFIRM", false);
                        rejectDialog.setCancelable(false);
                        rejectDialog.show();
                    }
                } else {
                    showMessage(getResources().getString(R.string.Internet_Msg));
                }
            }
        }
    }

    private boolean isValidData(){
        // Both bottom buttons stop here when no row is checked.
        if (selectedLeaves==null || selectedLeaves.size()<=0){
            showMessage("Please select atleast one leave");
            return false;
        }
        return true;
    }
    private ApproveRejectActionRequest getRequest(){
        ApproveRejectActionRequest request= new ApproveRejectActionRequest();
        request.setUsername(PreferenceUtils.getStringPreference(getContext(),getResources().getString(R.string.user_id)));
        // Leave ids are sent as one comma-separated string. Example: selected ids 7, 9 and 12 give
        // "7,9,12"; one selection gives just its id.
        String ids="";

        if (SelectedOneLeave!=null){
            ids=SelectedOneLeave.getId();
        }else {
            if (selectedLeaves.size()==1){
                ids=selectedLeaves.get(0).getId();
            }else {
                for (int x = 0; x < selectedLeaves.size(); x++) {
                    ids = ids + selectedLeaves.get(x).getId();
                    if (x != selectedLeaves.size() - 1) {
                        ids = ids + ",";
                    }
                }
            }
        }
        request.setLeave_id(ids);
        return request;
    }

    /**
     * Names the applicants whose approval would push a General Leave balance below zero, leaving
     * out cancellation requests. The HashMap keys remove duplicates, so a person with two flagged
     * requests is listed once, in HashMap key order. An empty result means no warning.
     */
    private String getNegativeLeaveBalUser(){
        HashMap<String,String> userNames= new HashMap<>();
        String msg="";
        if (selectedLeaves.size()==1){
            if (selectedLeaves.get(0).getLeave_type().equalsIgnoreCase("General Leave")
                    &&!Utilities.isNotNullOrEmpty(selectedLeaves.get(0).getCancellation_status())
                    && isNegativeLeaves(selectedLeaves.get(0).getLeave_count(), selectedLeaves.get(0).getCurrent_leave_balance())) {
                msg = selectedLeaves.get(0).getFull_name();
            }
        }else {
            for (int x = 0; x < selectedLeaves.size(); x++) {
                if (selectedLeaves.get(x).getLeave_type().equalsIgnoreCase("General Leave")
                        &&!Utilities.isNotNullOrEmpty(selectedLeaves.get(x).getCancellation_status())) {
                    if (isNegativeLeaves(selectedLeaves.get(x).getLeave_count(), selectedLeaves.get(x).getCurrent_leave_balance())) {
                        userNames.put(selectedLeaves.get(x).getFull_name(), "");
                    }
                }
            }

            ArrayList<String> keysList = new ArrayList<String>(userNames.keySet());

            if (keysList.size()>0) {
                for (int y = 0; y < keysList.size(); y++) {
                    msg = msg + keysList.get(y);
                    if (y != keysList.size() - 1) {
                        msg = msg + ", ";
                    }
                }
            }
        }
       return msg;
    }

    private boolean isNegativeLeaves(String leaves,String balance){
        // Both strings are parsed as floats. Example: balance "3" and count "5" give -2, which is
        // negative, while "5" and "5" give 0, which is not.
        try {
            Float leaveBalance=Float.parseFloat(balance);
            Float leaveCount=Float.parseFloat(leaves);
            float totalLeaves=leaveBalance-leaveCount;
            if (totalLeaves<0){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  false;
    }


}
