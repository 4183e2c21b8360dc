/*
 * Shows one resignation in detail and lets a team HR user approve or reject it, optionally moving
 * the last working day first. The record arrives through newInstance. onCreateView binds the
 * views, creates CcResignationDetailsPresenter and fills the views from the record. Approving
 * sends the action right after its confirm dialog, while rejecting also requires remarks in a
 * second dialog; sendActionToServer then builds the request, and the reply in showData either pops
 * back to the list or shows the server's message. The nested SelectDateFragment picks a last
 * working day within a week of the resignation date, and the static isCalendarOpen flag keeps a
 * second picker from opening over the first.
 */
package net.melrarex.lava.teamhr.view.resignationapproval;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.teamhr.model.CcResignationData;
import net.melrarex.lava.teamhr.model.ResignationActionRequest;
import net.melrarex.lava.teamhr.model.ResignationActionResponse;
import net.melrarex.lava.teamhr.presenter.CcResignationDetailsPresenter;
import net.melrarex.lava.views.DashboardActivity;

public class CcResignationDetailFragment extends Fragment implements View.OnClickListener, DialogActions, ViewContract<ResignationActionResponse> {
    TextView txtCode;
    TextView txtName;
    TextView txtReasonForLeaving;
    TextView txtResignationDate;
    TextView txtNoticePeriod;
    TextView txtLastWorkingDate;
    TextView txtApprovalStatus;
    PaperButton btnApprove;
    PaperButton btnReject;
    private CcResignationDetailsPresenter presenter;
    CcResignationData resignationData;
    ImageView imgCalendar;
    /**
     * The last picker created. Together with isCalendarOpen it decides whether a tap on the
     * calendar icon may open a new one.
     */
    DialogFragment newFragment;
    String resignationCreatedDate="";
    private ProgressDialog progressDialog;
    /**
     * Each confirm dialog field is non-null only while that dialog is up. onClick uses this to
     * refuse a second dialog, and onYesClick and onNoClick use it to tell approval from rejection.
     */
    private CustomDialog approvalConfirmDialog;
    private CustomDialog rejectConfirmDialog;
    /**
     * Shown only when the notice period is served and the status is still pending.
     */
    LinearLayout notice_period_change_layout;

    /**
     * Private, so the record can only come through newInstance; it is held in this field alone,
     * and the arguments Bundle stays empty.
     */
    private CcResignationDetailFragment(CcResignationData data) {
        this.resignationData = data;
    }

    public static CcResignationDetailFragment newInstance(CcResignationData data) {
        CcResignationDetailFragment fragment = new CcResignationDetailFragment(data);
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cc_resignation_detail, container, false);
        initView(view);
        setValues();

        return view;
    }

    /**
     * Also creates the progress dialog and the presenter, so this must run before any action can
     * be sent.
     */
    private void initView(View view) {
        txtCode = (TextView) view.findViewById(R.id.txt_cc_code);
        txtName = (TextView) view.findViewById(R.id.txt_cc_name);
        txtReasonForLeaving = (TextView) view.findViewById(R.id.txt_reason_for_leaving);
        txtResignationDate = (TextView) view.findViewById(R.id.txt_resignation_date);
        txtNoticePeriod = (TextView) view.findViewById(R.id.txt_notice_period_served);
        txtLastWorkingDate = (TextView) view.findViewById(R.id.txt_last_working_date);
        txtApprovalStatus=(TextView) view.findViewById(R.id.txt_approval_status);
        btnApprove = (PaperButton) view.findViewById(R.id.button_approve);
        btnReject = (PaperButton) view.findViewById(R.id.button_reject);
        imgCalendar= (ImageView) view.findViewById(R.id.image_calender);
        LinearLayout layCalendar=(LinearLayout)view.findViewById(R.id.layCalendar);
        notice_period_change_layout = (LinearLayout) view.findViewById(R.id.notice_period_change_layout);

        btnApprove.setOnClickListener(this);
        btnReject.setOnClickListener(this);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait..");
        progressDialog.setCanceledOnTouchOutside(false);
        presenter = new CcResignationDetailsPresenter(this);
    }

    private void setValues() {
        if(resignationData!=null){
            txtCode.setText(resignationData.getUsername());
            String firstName="";
            String lastName="";
            if(Utilities.isNotNullOrEmpty(resignationData.getFirst_name())){
                firstName=resignationData.getFirst_name();
            }
            if(Utilities.isNotNullOrEmpty(resignationData.getLast_name())){
                lastName=resignationData.getLast_name();
            }
            // Missing parts become empty strings, so a record with only a first name shows that
            // name followed by a space.
            String name=firstName+" "+lastName;
            txtName.setText(name);
            txtApprovalStatus.setText(resignationData.getFinal_status());
            txtReasonForLeaving.setText(resignationData.getReason());
            // The notice flag arrives as text; only "true", in any case, shows Yes along with the
            // calendar icon and the change layout.
            if(Utilities.isNotNullOrEmpty(resignationData.getServe_notice_period()) && resignationData.getServe_notice_period().equalsIgnoreCase("true")){
                txtNoticePeriod.setText("Yes");
                imgCalendar.setVisibility(View.VISIBLE);
                notice_period_change_layout.setVisibility(View.VISIBLE);

            }else {
                txtNoticePeriod.setText("No");
                imgCalendar.setVisibility(View.INVISIBLE);
                notice_period_change_layout.setVisibility(View.GONE);
            }
            if(Utilities.isNotNullOrEmpty(resignationData.getLast_working_day())){
                // Server dates come as yyyy-MM-dd and are shown as dd-MM-yyyy. sendActionToServer
                // converts the shown text back, so both places must keep these patterns.
                String date=DateTimeFormatter.FormatDate("yyyy-MM-dd", resignationData.getLast_working_day(),"dd-MM-yyyy");
                txtLastWorkingDate.setText(date);
            }
            if(Utilities.isNotNullOrEmpty(resignationData.getCreated_on())){
                // The creation timestamp is cut down to its day. The picker later parses this
                // shown text as its earliest selectable date.
                String resignationDate=DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", resignationData.getCreated_on(),"dd-MM-yyyy");
                resignationCreatedDate=resignationDate;
                txtResignationDate.setText(resignationDate);
            }

            // Any status other than pending hides the calendar, both buttons and the change
            // layout, overriding the notice-period branch above. A missing status is treated like
            // pending and keeps the buttons.
            if(Utilities.isNotNullOrEmpty(resignationData.getFinal_status()) && !resignationData.getFinal_status().equalsIgnoreCase("pending")){
                imgCalendar.setVisibility(View.INVISIBLE);
                btnApprove.setVisibility(View.GONE);
                btnReject.setVisibility(View.GONE);
                notice_period_change_layout.setVisibility(View.GONE);
            } else {
                btnApprove.setVisibility(View.VISIBLE);
                btnReject.setVisibility(View.VISIBLE);
            }

            imgCalendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        // A picker opens only when a resignation date is shown, since its range is
                        // built from that date. It also opens only if none has been created yet or
                        // the shared flag says none is open.
                        if (Utilities.isNotNullOrEmpty(txtResignationDate.getText().toString()) && (newFragment == null || !isCalendarOpen)) {
                        // The picker writes the chosen day straight into the last working day
                        // text, which sendActionToServer later reads.
                        newFragment = new SelectDateFragment(txtLastWorkingDate,txtResignationDate.getText().toString());
                        newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                        isCalendarOpen = true;
                    }

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // A second tap while a confirm dialog is up does nothing, because the dialog field is
        // still set.
        if (v.getId() == R.id.button_approve) {
            if(approvalConfirmDialog==null) {
                // Both confirm dialogs report to this fragment through DialogActions and cannot be
                // cancelled, so only Yes or No closes them.
                approvalConfirmDialog = new CustomDialog(getContext(), this, "Are you sure you want to Approve?", "CONFIRM", false);
                approvalConfirmDialog.setCancelable(false);
                approvalConfirmDialog.show();
            }
        } else if (v.getId() == R.id.button_reject) {
            if(rejectConfirmDialog==null) {
                rejectConfirmDialog = new CustomDialog(getContext(), this, "Are you sure you want to Reject?", "CONFIRM", false);
                rejectConfirmDialog.setCancelable(false);
                rejectConfirmDialog.show();
            }
        }
    }


    @Override
    public void onYesClick() {
        // The callback does not say which dialog fired, so the one still showing decides. Approval
        // is sent at once with empty remarks; rejection first asks for remarks.
        if (approvalConfirmDialog != null && approvalConfirmDialog.isShowing()) {
            approvalConfirmDialog.dismiss();
            sendActionToServer(getString(R.string.resignation_approve), "");
        } else if (rejectConfirmDialog != null && rejectConfirmDialog.isShowing()) {
            rejectConfirmDialog.dismiss();
            openRejectionDailog();
        }
        // Both fields are cleared so the next button tap can create a fresh dialog.
        approvalConfirmDialog = null;
        rejectConfirmDialog = null;
    }

    @Override
    public void onDone(Object data) {

    }

    @Override
    public void onNoClick() {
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
    public void onError(Exception exception) {
        showMessage(exception.getMessage());
    }

    @Override
    public void showData(ResignationActionResponse data) {
        // A reply that comes after the screen has gone is dropped.
        if (getActivity() == null) {
            return;
        }
        if(data!=null) {
            // Only an errors value of "false", in any case, counts as success: the server message
            // is shown and the back stack is popped to return to the list. On failure the screen
            // stays, so the user can try again.
            if (data.getErrors().equalsIgnoreCase("false")) {
                if(Utilities.isNotNullOrEmpty(data.getMessage())) {
                    showMessage(data.getMessage());
                }
                getFragmentManager().popBackStack();

            } else {
                if(Utilities.isNotNullOrEmpty(data.getMessage())) {
                    showMessage(data.getMessage());
                }
            }
        }else {
            // A null reply is reported as a network error.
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
     * Submit is checked by hand, so this dialog stays open until a non-blank reason is entered.
     */
    private void openRejectionDailog(){
        android.app.AlertDialog.Builder ab = new android.app.AlertDialog.Builder(getContext());
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rejectView=layoutInflater.inflate(R.layout.resignation_reject_dialog_view, null);
        final EditText edtReason=(EditText)rejectView.findViewById(R.id.edt_reason);
        PaperButton btnSubmit=(PaperButton)rejectView.findViewById(R.id.button_submit);
        ab.setView(rejectView);

        final android.app.AlertDialog dialog =ab.show();

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input is refused: the field is cleared and an error toast shown.
                // The reason sent is the untrimmed text.
                if(Utilities.isNotNullOrEmpty(edtReason.getText().toString().trim())){
                    if (dialog != null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                    sendActionToServer(getString(R.string.resignation_reject),edtReason.getText().toString());
                }else {
                    edtReason.setText("");
                    Utilities.showLongToast(getContext(),getString(R.string.error_remarks_enter));
                }
            }
        });
    }

    private void sendActionToServer(String status, String message){
        if(Utilities.isNetworkConnected(getContext())){
            String userId=PreferenceUtils.getStringPreference(getActivity(),getActivity().getResources().getString(R.string.user_id));
            ResignationActionRequest request=new ResignationActionRequest();
            // The record's username is sent as cc_id, the same value shown as the code.
            request.setCc_id(resignationData.getUsername());
            request.setAction(status);
            // The last working day is sent only if one is shown, converted from dd-MM-yyyy back to
            // the server's yyyy-MM-dd.
            if(Utilities.isNotNullOrEmpty(txtLastWorkingDate.getText().toString())) {
                String date = DateTimeFormatter.FormatDate("dd-MM-yyyy", txtLastWorkingDate.getText().toString(), "yyyy-MM-dd");
                request.setLast_working_day(date);
            }
            request.setRejection_remarks(message);
            request.setUser_id(userId);
            presenter.startProcess(request,null);
        }else {
            // Offline, nothing is sent and only a toast is shown.
            Utilities.showLongToast(getContext(),getString(R.string.Internet_Msg));
        }
    }

    @Override
    public void onResume() {
        // This screen's title is set on resume, and the list's title is put back in onStop.
        super.onResume();
        ((DashboardActivity)getActivity()).setFragmentTitle("CC Resignation Details");
        ((DashboardActivity)getActivity()).hideShowDrawerIcon();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((DashboardActivity)getActivity()).setFragmentTitle("Approve Resignation");
        ((DashboardActivity)getActivity()).hideShowDrawerIcon();
        // Clearing the shared flag here lets the calendar icon open a picker again when the user
        // comes back.
        isCalendarOpen = false;

    }

    /**
     * Date picker dialog that writes the chosen day into a given TextView as dd-MM-yyyy. The
     * choice is limited to the resignation date and the 7 days after it.
     */
    public static class SelectDateFragment extends DialogFragment {
        private TextView textView;
        private String appliedDate;

        /**
         * Android re-creates fragments through a public no-argument constructor; this one sets
         * neither field.
         */
        public SelectDateFragment(){

        }public SelectDateFragment(TextView view,String date){
            this.textView=view;
            this.appliedDate=date;

        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The picker opens on today's date; setMinDate and setMaxDate below then clamp the
            // choice.
            final Calendar c=Calendar.getInstance();
            int year=c.get(Calendar.YEAR);
            int month=c.get(Calendar.MONTH);
            int day=c.get(Calendar.DAY_OF_MONTH);

            // No date-set listener is passed; the custom OK button reads the picker itself.
            final DatePickerDialog dpDialog = new DatePickerDialog(getActivity(),null,year, month, day);
            // appliedDate is the shown resignation date text in dd-MM-yyyy.
            Date startDate=DateTimeFormatter.returnDateObject(appliedDate,"dd-MM-yyyy");

            Calendar minDate = Calendar.getInstance();
            minDate.setTime(startDate);

            // The last working day may be at most 7 days after the resignation date
            Calendar maxDate = Calendar.getInstance();
            maxDate.setTime(startDate);
            // For a resignation on the 10th, the range runs from the 10th to the 17th, both
            // included.
            maxDate.add(Calendar.DATE, 7);

            // Set the max and min date selection
            dpDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
            dpDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());

            dpDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dpDialog.dismiss();
                }
            });
            dpDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                private int year=0, month=0, day=0;
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Calendar cal = Calendar.getInstance();
                    DatePicker datePicker = dpDialog.getDatePicker();
                    year=datePicker.getYear();
                    month=datePicker.getMonth();
                    day=datePicker.getDayOfMonth();
                    // DatePicker months count from 0, hence the +1 before formatting.
                    populateSetDate(year,month+1,day);
                }
            });

            return dpDialog;
        }


        /**
         * Pads day and month to two digits so sendActionToServer can parse the text back. Day 5
         * and month 3 give text starting 05-03-, and day 12 and month 11 give text starting
         * 12-11-.
         */
        private void populateSetDate(int year,int month,int day){
            if(day<10 && month<10){
                textView.setText("0"+day+"-"+"0"+month+"-"+year);
            }else if(day<10 && month>=10) {
                textView.setText("0" + day + "-" + month + "-" + year);
            }else  if(day>=10 && month<10){
                textView.setText(day+"-"+"0"+month+"-"+year);
            }else {
                textView.setText(day+"-"+month+"-"+year);
            }
            // Choosing a date frees the calendar icon to open another picker.
            isCalendarOpen=false;
        }

        @Override
        public void onStop() {
            super.onStop();
            // Clears the shared flag whenever the picker stops, so a picker that has gone away
            // does not block the next one.
            isCalendarOpen=false;
        }
    }
    /**
     * Static, so it is shared by the detail fragment and every SelectDateFragment. It stays true
     * from opening a picker until a date is chosen or either fragment stops.
     */
    static boolean isCalendarOpen=false;
}
