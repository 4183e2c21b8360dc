/*
 * Runs a leave-application form. It asks a presenter for the user's leave types and balances, then
 * fills a type spinner and a balance row from the reply that arrives through showData. Picking a
 * leave type or a duration radio button changes which date rows are shown and sets the
 * leaveDuration and halfDuration strings that go into the request. Date fields open nested picker
 * dialogs that read the static systemDate and configDate set by showData, so a picker opened
 * before that reply falls back to the device clock. Submit and cancel each open a confirm dialog:
 * yes either builds a request in submitLeave and hands it to the same presenter, or resets the
 * form.
 */
package net.melrarex.lava.attendance.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.attendance.dto.LeaveBalance;
import net.melrarex.lava.attendance.presenter.ApplyLeavePresenter;
import net.melrarex.lava.attendance.stubs.ApplyAttendanceWrapper;
import net.melrarex.lava.attendance.stubs.ApplyLeavesRequest;
import net.melrarex.lava.attendance.stubs.LeaveType;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.views.DashboardActivity;

public class ApplyLeaveFragment extends Fragment implements View.OnClickListener, ViewContract<ApplyAttendanceWrapper>, DialogActions<Object> {

    ImageView ibCalenderFrom, ibCalenderTo, ibCalendarDate;
    EditText etDate, etTextTo, etTextFrom;
    /**
     * Each reference is non-null only while its confirm dialog is open. onClick will not create a
     * second dialog while one is set, and onYesClick and onNoClick check which one is set to
     * decide what to do.
     */
    CustomDialog submitDialog = null, cancelDialog = null;
    PresenterContract presenter;
    /**
     * Holds the server's leave types with a "Select" placeholder inserted at index 0, so a spinner
     * position indexes this list directly. Position 0 means no type has been chosen.
     */
    ArrayList<LeaveType> leaveTypes;
    Spinner spinnerLeaveType;
    RadioButton fullDay, halfDay, multipleDays, firstHalf, secondHalf;
    PaperButton btnCancel, btnApply;
    /**
     * Holds "full_day", "half_day" or "multiple_days". It is sent as the request's leave duration,
     * and isValidData uses it to decide which date fields must be filled.
     */
    String leaveDuration = "full_day";
    ProgressDialog progressDialog;
    /**
     * Static, so the nested picker dialogs share it. It starts as the device time when the class
     * loads, and showData overwrites it with the server's current date.
     */
    static Calendar systemDate;
    /**
     * Server-supplied date in dd-MM-yyyy form, empty until showData runs. The from-date picker
     * reads it only when systemDate falls in January or February.
     */
    static String configDate = "";
    /**
     * Holds "first" or "second". submitLeave sends it as the which-half value for every duration,
     * not only half-day leave.
     */
    String halfDuration = "first";
    private LinearLayout llTo, llFrom, llDate;
    @Nullable
    private LinearLayout halfDyaLayout;
    private View mView;
    private boolean isFromDate;
    TextView leaveDiscription, opening, accured, used, current;
    private static final String empty = "";
    /**
     * Balances from the last server reply. While this is null, a spinner change leaves the balance
     * row at zeros.
     */
    ArrayList<LeaveBalance> leaveBalances;
    EditText txtDate, txtFromDate, txtToDate, txtReason;
    /**
     * Written by the from/date picker with the date string it last set; nothing in this class
     * reads it.
     */
    static String mToDateLimit;
    static {
        systemDate = Calendar.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        mView = inflater.inflate(R.layout.apply_leave_frag, container, false);
        spinnerLeaveType = mView.findViewById(R.id.spinner_type);
        halfDyaLayout = mView.findViewById(R.id.half_day_parent_layout);
        llDate = mView.findViewById(R.id.llDate);
        llFrom = mView.findViewById(R.id.ll_from);
        llTo = mView.findViewById(R.id.llTo);

        // Created once per view; the presenter shows and hides it through showProgress and
        // hideProgress.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.progress_bar_msg));
        progressDialog.setCancelable(false);

        etTextFrom = mView.findViewById(R.id.edittext_from);
        etDate = mView.findViewById(R.id.edittext_date);
        ibCalenderFrom = mView.findViewById(R.id.image_calender_from);
        etTextTo = mView.findViewById(R.id.edittext_to);
        ibCalenderTo = mView.findViewById(R.id.image_calender_to);
        ibCalendarDate = mView.findViewById(R.id.image_calender_date);


        btnCancel = mView.findViewById(R.id.button_apply_leave_cancel);
        btnApply = mView.findViewById(R.id.button_apply_leave_sumbit);
        fullDay = mView.findViewById(R.id.radio_fulday);
        halfDay = mView.findViewById(R.id.radio_half_day);
        multipleDays = mView.findViewById(R.id.radio_multi_days);
        firstHalf = mView.findViewById(R.id.radio_first_half);
        secondHalf = mView.findViewById(R.id.radio_second_half);
        // These look up the same ids as etDate, etTextFrom and etTextTo, so each pair is one view.
        // Clicks are wired through the et fields and values are read through the txt fields.
        txtDate = mView.findViewById(R.id.edittext_date);
        txtFromDate = mView.findViewById(R.id.edittext_from);
        txtReason = mView.findViewById(R.id.editText_Remark);
        txtToDate = mView.findViewById(R.id.edittext_to);
        leaveDiscription = mView.findViewById(R.id.text_r0_c0);
        opening = mView.findViewById(R.id.text_r0_c1);
        accured = mView.findViewById(R.id.text_r0_c2);
        used = mView.findViewById(R.id.text_r0_c3);
        current = mView.findViewById(R.id.text_r0_c4);

        // Every clickable control on the form goes to the single onClick switch below.
        fullDay.setOnClickListener(this);
        halfDay.setOnClickListener(this);
        multipleDays.setOnClickListener(this);
        firstHalf.setOnClickListener(this);
        secondHalf.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnApply.setOnClickListener(this);
        etTextFrom.setOnClickListener(this);
        ibCalenderFrom.setOnClickListener(this);
        etTextTo.setOnClickListener(this);
        ibCalenderTo.setOnClickListener(this);
        etDate.setOnClickListener(this);
        ibCalendarDate.setOnClickListener(this);

       String userID = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_id));

        // The presenter keeps this fragment as its view. The first request carries the stored user
        // id, and the results come back through the ViewContract callbacks such as showData.
        presenter = new ApplyLeavePresenter(this);
        presenter.startProcess(userID, null);



        // Runs for programmatic selections as well as user picks. Each time it resets the duration
        // controls for the chosen type and refreshes the balance row.
        spinnerLeaveType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // showData fills leaveTypes before it sets the adapter, so this position matches
                // the list index.
                LeaveType leaveType = leaveTypes.get(i);

                // A type whose name contains "Marriage" can only be taken over a date range. The
                // single-day choices are hidden, and the from and to rows are shown instead of the
                // single date.
                if (leaveType.getLeave_type().contains("Marriage")){
                    halfDay.setVisibility(View.GONE);
                    fullDay.setVisibility(View.GONE);
                    multipleDays.setChecked(true);
                    leaveDuration = "multiple_days";
                    llFrom.setVisibility(View.VISIBLE);
                    llTo.setVisibility(View.VISIBLE);
                    llDate.setVisibility(View.GONE);
                } else {
                    // The half-day choice is offered only when the type allows it. In both
                    // branches the form returns to a full-day single date.
                    if (leaveType.is_half_day_allowed){
                        halfDay.setVisibility(View.VISIBLE);
                        multipleDays.setVisibility(View.VISIBLE);
                        fullDay.setVisibility(View.VISIBLE);
                        leaveDuration = "full_day";
                        llFrom.setVisibility(View.GONE);
                        llTo.setVisibility(View.GONE);
                        llDate.setVisibility(View.VISIBLE);
                        fullDay.setChecked(true);
                    } else {
                        halfDay.setVisibility(View.GONE);
                        multipleDays.setVisibility(View.VISIBLE);
                        fullDay.setVisibility(View.VISIBLE);
                        leaveDuration = "full_day";
                        fullDay.setChecked(true);
                        llFrom.setVisibility(View.GONE);
                        llTo.setVisibility(View.GONE);
                        llDate.setVisibility(View.VISIBLE);
                    }
                }

                // The first/second-half row is hidden on every type change, so a half-day choice
                // has to be made again after switching type.
                halfDyaLayout.setVisibility(View.GONE);

                // The placeholder shows "NA". Other types show their name with " Leave" removed,
                // so "Sick Leave" becomes "Sick".
                if (leaveType.getLeave_type().equalsIgnoreCase("Select")) {
                    leaveDiscription.setText("NA");
                } else {
                    leaveDiscription.setText("" + leaveType.getLeave_type().replace(" Leave", ""));
                }
                // Zeros are the defaults and stay if no balance entry matches the type name
                // case-insensitively. The loop stops at the first match.
                opening.setText("0");
                accured.setText("0");
                used.setText("0");
                current.setText("0");
                if (leaveBalances != null && leaveBalances.size() > 0) {
                    for (LeaveBalance leaveBalance : leaveBalances) {
                        if (leaveBalance.getLeave_type().equalsIgnoreCase(leaveType.getLeave_type())) {
                            leaveDiscription.setText("" + leaveBalance.getLeave_type().replace(" Leave", ""));
                            opening.setText(leaveBalance.getOpening());
                            accured.setText(leaveBalance.getAccured());
                            used.setText(leaveBalance.getUsed());
                            current.setText(leaveBalance.getCurrent_balance());
                            break;
                        }
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return mView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.button_apply_leave_cancel:

                // The null check stops repeated taps from stacking dialogs. onYesClick and
                // onNoClick set the reference back to null.
                if (cancelDialog == null) {
                    cancelDialog = new CustomDialog(getContext(), this, "Are you sure, you want to cancel?", "CONFIRM", false);
                    cancelDialog.setCancelable(false);
                    cancelDialog.show();
                }

                break;

            case R.id.button_apply_leave_sumbit:
                // Validation runs before the confirm dialog, so the dialog only appears for a
                // complete form.
                if (isValidData()) {
                    if (submitDialog == null) {
                        submitDialog = new CustomDialog(getContext(), this, "Are you sure, you want to submit?", "CONFIRM", false);
                        submitDialog.setCancelable(false);
                        submitDialog.show();
                    }
                }
                break;

            case R.id.image_calender_date:
            case R.id.edittext_date:
                // The single-date field uses the same picker class as the start date, so it gets
                // the same minimum-date rules and also writes mToDateLimit.
                DialogFragment newFragment = new SelectDateFragmentFrom(etDate);
                newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));

                break;

            case R.id.image_calender_from:
            case R.id.edittext_from:
                // Clearing the end date forces it to be picked again whenever the start changes,
                // because the end picker's minimum is the start date.
                etTextTo.setText(empty);
                DialogFragment newFragmentFrom = new SelectDateFragmentFrom(etTextFrom);
                newFragmentFrom.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));

                break;
            case R.id.edittext_to:
            case R.id.image_calender_to:
                // The end picker parses the start field as its minimum, so it only opens once a
                // start date is present.
                if (!TextUtils.isEmpty(etTextFrom.getText().toString())) {
                    DialogFragment newFragmentTo = new SelectDateFragmentTo(etTextTo, etTextFrom);
                    newFragmentTo.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));

                } else {
                    Toast.makeText(getActivity(), "Please select starting date", Toast.LENGTH_SHORT).show();
                }

                break;

            // These three cases set the same row visibility and leaveDuration as the spinner
            // listener does for each duration.
            case R.id.radio_fulday:
                halfDyaLayout.setVisibility(View.GONE);
                llFrom.setVisibility(View.GONE);
                llTo.setVisibility(View.GONE);
                llDate.setVisibility(View.VISIBLE);
                leaveDuration = "full_day";

                break;

            case R.id.radio_half_day:
                halfDyaLayout.setVisibility(View.VISIBLE);
                llFrom.setVisibility(View.GONE);
                llTo.setVisibility(View.GONE);
                llDate.setVisibility(View.VISIBLE);
                leaveDuration = "half_day";
                // Choosing half day shows the first/second row and checks first half on screen.
                firstHalf.setChecked(true);

                break;

            case R.id.radio_multi_days:
                halfDyaLayout.setVisibility(View.GONE);
                llFrom.setVisibility(View.VISIBLE);
                llTo.setVisibility(View.VISIBLE);
                llDate.setVisibility(View.GONE);
                leaveDuration = "multiple_days";
                break;

            case R.id.radio_first_half:
                halfDuration = "first";

                break;

            case R.id.radio_second_half:
                halfDuration = "second";
                break;

            default:

        }
    }

    @Override
    public void showData(ApplyAttendanceWrapper applyAttendanceWrapper) {
        // The balance part is handled independently. A leave-type reply takes priority over an
        // apply reply, and the apply reply is only examined when no type reply is present.
        if (applyAttendanceWrapper != null) {

            if (applyAttendanceWrapper.getLeaveBalanceResponse() != null) {
                // Defaults the balance row to the "General Leave" entry. An empty list shows "NA"
                // and zeros.
                if (applyAttendanceWrapper.getLeaveBalanceResponse().getData().size() > 0) {
                    leaveBalances = applyAttendanceWrapper.getLeaveBalanceResponse().getData();
                    for (LeaveBalance leavebalance : leaveBalances) {
                        if (leavebalance.getLeave_type().equalsIgnoreCase("General Leave")) {
                            leaveDiscription.setText("" + leavebalance.getLeave_type().replace(" Leave", ""));
                            opening.setText(leavebalance.getOpening());
                            accured.setText(leavebalance.getAccured());
                            used.setText(leavebalance.getUsed());
                            current.setText(leavebalance.getCurrent_balance());
                            break;
                        }

                    }
                } else {
                    leaveDiscription.setText("NA");
                    opening.setText("0");
                    accured.setText("0");
                    used.setText("0");
                    current.setText("0");
                }

            }

            if (applyAttendanceWrapper.getLeaveTypeResponse() != null) {

                // configDate is read before the list check, so the pickers get it even when no
                // types come back.
                configDate = applyAttendanceWrapper.getLeaveTypeResponse().getConfigDate();
                if (applyAttendanceWrapper.getLeaveTypeResponse().getData() != null && applyAttendanceWrapper.getLeaveTypeResponse().getData().size() > 0) {
                    leaveTypes = applyAttendanceWrapper.getLeaveTypeResponse().getData();
                    // The placeholder goes into the server's own list at index 0, so every later
                    // position lookup counts it, including submitLeave and the position-0 check in
                    // isValidData. It allows half day, so while it is selected all three duration
                    // options show.
                    LeaveType leaveType = new LeaveType();
                    leaveType.setId("0");
                    leaveType.setLeave_type("Select");
                    leaveTypes.add(0,leaveType);
                    leaveType.setIs_half_day_allowed(true);
                    LeaveTypeSpinnerAdapter adapter = new LeaveTypeSpinnerAdapter(getContext(), R.layout.custom_text_view_layout, leaveTypes);
                    spinnerLeaveType.setAdapter(adapter);

                    // If no "General Leave" type exists, pos stays 0 and the placeholder remains
                    // selected.
                    int pos = 0;
                    for (int i = 0; i < leaveTypes.size(); i++) {
                        if (leaveTypes.get(i).getLeave_type().equalsIgnoreCase("General Leave")) {
                            pos = i;
                            break;
                        }
                    }
                    final int selectedPos = pos;
                    // Posted to the current thread's looper with a 100 ms delay. clearScreen below
                    // resets the spinner to 0 straight away, and this posted call then moves it to
                    // General Leave.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            spinnerLeaveType.setSelection(selectedPos);
                        }
                    }, 100);
                    // The server's current date is parsed as dd-MM-yyyy. If parsing fails,
                    // systemDate keeps its previous value.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    try {
                        Date date = sdf.parse(applyAttendanceWrapper.getLeaveTypeResponse().getCurrent_date());
                        systemDate.setTime(date);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    clearScreen();

                } else {
                    if (Utilities.isNotNullOrEmpty(applyAttendanceWrapper.getLeaveTypeResponse().getMsg())) {
                        showMessage(applyAttendanceWrapper.getLeaveTypeResponse().getMsg());
                    } else {
                        showMessage(getString(R.string.toast_network_error));
                    }
                }
            } else if (applyAttendanceWrapper.getApplyResponse() != null) {
                // The error field is compared as text. Only "false", in any case, counts as
                // success; anything else shows the server message or, if that is empty, a generic
                // network error.
                if (applyAttendanceWrapper.getApplyResponse().getError().equalsIgnoreCase("false")) {
                    showMessage(getString(R.string.msg_apply_leave_success));
                    clearScreen();
                } else {

                    if (Utilities.isNotNullOrEmpty(applyAttendanceWrapper.getApplyResponse().getMsg())) {
                        showMessage(applyAttendanceWrapper.getApplyResponse().getMsg());
                    } else {
                        showMessage(getString(R.string.toast_network_error));
                    }
                }

            } else {
                // Also reached when the reply holds only balance data: the balance row is filled
                // above and then this server-error message is shown.
                showMessage(getString(R.string.msg_server_error_n_try));
            }
        } else {
            showMessage(getString(R.string.msg_server_error_n_try));
        }

    }

    @Override
    public void onDone(Object o) {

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
        Utilities.showLongToast(getContext(), message);
    }

    @Override
    public void onError(Exception e) {
        // Shows the exception's message as a long toast.
        showMessage(e.getMessage());
    }


    /**
     * The open dialog decides the action: confirming submit sends the request, and confirming
     * cancel clears the form. Both references are then reset so the next button tap can open a
     * fresh dialog.
     */
    @Override
    public void onYesClick() {
        if (submitDialog != null) {
            submitDialog.dismiss();
            submitLeave();
        }
        if (cancelDialog != null) {
            cancelDialog.dismiss();
            clearScreen();
        }
        submitDialog = null;
        cancelDialog = null;
    }

    /**
     * Declining dismisses whichever dialog is open and changes nothing on the form. The references
     * are cleared for the same reason as in onYesClick.
     */
    @Override
    public void onNoClick() {

        if (submitDialog != null) {
            submitDialog.dismiss();
        }
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
        submitDialog = null;
        cancelDialog = null;

    }

    /**
     * Checks run in order and stop at the first failure, which shows its own message. The
     * multi-day branch requires only the from and to fields; every other duration requires the
     * single date. Date order is not checked here, but the end picker's minimum keeps the end date
     * on or after the start.
     */
    private boolean isValidData() {

        if (spinnerLeaveType.getSelectedItemPosition() == 0) {
            showMessage(getString(R.string.error_leave_Type));
            return false;
        } else if (!fullDay.isChecked() && !halfDay.isChecked() && !multipleDays.isChecked()) {
            showMessage(getString(R.string.error_leave_Days));
            return false;
        } else if (halfDay.isChecked() && !(firstHalf.isChecked() || secondHalf.isChecked())) {
            showMessage(getString(R.string.error_Days));
            return false;
        } else if (!Utilities.isNotNullOrEmpty(txtReason.getText().toString())) {
            showMessage(getString(R.string.error_leave_enter));
            return false;
        } else if (leaveDuration.equalsIgnoreCase("multiple_days")) {
            if (!Utilities.isNotNullOrEmpty(txtFromDate.getText().toString())) {
                showMessage(getString(R.string.error_from_date));
                return false;
            } else if (!Utilities.isNotNullOrEmpty(txtToDate.getText().toString())) {
                showMessage(getString(R.string.error_to_date));
                return false;
            }


        } else if (!Utilities.isNotNullOrEmpty(txtDate.getText().toString())) {
            showMessage(getString(R.string.error_leave_date));
            return false;
        }
        return true;
    }

    /**
     * Reads the form into a request and sends it through the presenter. All three date fields are
     * converted from dd-MM-yyyy to yyyy-MM-dd whatever the duration, so fields hidden for the
     * chosen duration are sent too.
     */
    private void submitLeave() {
        ApplyLeavesRequest leavesRequest = new ApplyLeavesRequest();
        String userID = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_id));
       String role_id = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role));
        leavesRequest.setUsername(userID);
        // The stored role value fills both the role id and the role name.
        leavesRequest.setRole_id(role_id);
        leavesRequest.setWhich_half(halfDuration);
        leavesRequest.setRole_name(role_id);
        leavesRequest.setDate(DateTimeFormatter.FormatDate("dd-MM-yyyy", txtDate.getText().toString(), "yyyy-MM-dd"));
        leavesRequest.setFrom_date(DateTimeFormatter.FormatDate("dd-MM-yyyy", txtFromDate.getText().toString(), "yyyy-MM-dd"));
        leavesRequest.setTo_date(DateTimeFormatter.FormatDate("dd-MM-yyyy", txtToDate.getText().toString(), "yyyy-MM-dd"));
        leavesRequest.setLeave_duration(leaveDuration);
        // The spinner position indexes leaveTypes directly, which works because the placeholder
        // was inserted into that same list.
        leavesRequest.setLeave_type_id(leaveTypes.get(spinnerLeaveType.getSelectedItemPosition()).getId());
        leavesRequest.setLeave_reason(txtReason.getText().toString());
        presenter.startProcess(leavesRequest, null);
    }

    /**
     * Returns the form to its default state: empty texts, placeholder type, full-day single date,
     * first half, and the half-day and range rows hidden.
     */
    private void clearScreen() {
        txtReason.setText(empty);
        txtFromDate.setText(empty);
        txtDate.setText(empty);
        txtToDate.setText(empty);
        spinnerLeaveType.setSelection(0);
        leaveDuration = "full_day";
        halfDuration = "first";
        halfDyaLayout.setVisibility(View.GONE);
        llFrom.setVisibility(View.GONE);
        llTo.setVisibility(View.GONE);
        llDate.setVisibility(View.VISIBLE);
        fullDay.setChecked(true);
    }


    @Nullable
    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    /**
     * Date picker used for both the single date and the start date. It writes the chosen day into
     * the EditText it was built with, in dd-MM-yyyy form.
     */
    public static class SelectDateFragmentFrom extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        EditText edittextFilterFromDate;

        SelectDateFragmentFrom(EditText edittextFilterFromDate) {
            this.edittextFilterFromDate = edittextFilterFromDate;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {


            // The picker opens on systemDate, which is the server's date once showData has run.
            final int year = systemDate.get(Calendar.YEAR);
            final int month = systemDate.get(Calendar.MONTH);
            final int day = systemDate.get(Calendar.DAY_OF_MONTH);

            Calendar systemDate1 = Calendar.getInstance();
            systemDate1.setTime(systemDate.getTime());
            // The maximum is 31 December of the next year; for a systemDate in 2024 that is
            // 31-12-2025.
            String date = "31-12-" + (year + 1);
            // 1 January of the current year, used as the minimum only in the January/February case
            // below.
            String date11 = "01-01-" + (year);
            Date mimConfigDate = null;
            Date maxDate = null;
            Date minDate = systemDate.getTime();
            Date finalDate = new Date();
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                maxDate = sdf.parse(date.trim());
                if (Utilities.isNotNullOrEmpty(configDate))
                    mimConfigDate = sdf.parse(configDate);
                minDate = sdf.parse(date11);

                // Formatting and re-parsing drops the time of day from the device's current date,
                // so configDate is compared with today by calendar day. This value comes from the
                // device clock, not from systemDate.
                finalDate = sdf.parse(sdf.format(finalDate));

            } catch (ParseException e) {
                e.printStackTrace();
            }

            //initializing DatePickerDialog with specified input
            DatePickerDialog dialogFragment = new DatePickerDialog(getActivity(), this, year, month, day);

            // The earliest selectable date depends on the current month and the configured date
            if ((month == 0 || month == 1) && Utilities.isNotNullOrEmpty(configDate)) {
                if (mimConfigDate.before(finalDate) && !mimConfigDate.equals(finalDate)) {
                    dialogFragment.getDatePicker().setMinDate(minDate.getTime());
                } else {
                    systemDate1.add(Calendar.DATE, -61);
                    dialogFragment.getDatePicker().setMinDate(systemDate1.getTimeInMillis());
                }

            } else if (month == 2) {
                if (new GregorianCalendar().isLeapYear(year)) {
                    systemDate1.add(Calendar.DATE, -60);
                } else {
                    systemDate1.add(Calendar.DATE, -59);
                }
                dialogFragment.getDatePicker().setMinDate(systemDate1.getTimeInMillis());
            } else {
                // Covers every other month, including January and February without a configDate:
                // 61 days back from systemDate.
                systemDate1.add(Calendar.DATE, -61);
                dialogFragment.getDatePicker().setMinDate(systemDate1.getTimeInMillis());
            }

            // The upper limit applies in every branch above.
            dialogFragment.getDatePicker().setMaxDate(maxDate.getTime());
            return dialogFragment;
        }

        /**
         * DatePicker months start at 0, so 1 is added before formatting.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int day) {
            // Do something with the date chosen by the user
            populateSetDate(year, month + 1, day);
        }

        /**
         * Zero-pads day and month into dd-MM-yyyy, so (2024, 3, 5) gives "05-03-2024". The first
         * two statements and the branch that follows produce the same text, so the field and
         * mToDateLimit end with that one string.
         */
        private void populateSetDate(int year, int month, int day) {


            mToDateLimit = (day < 10 ? ("0" + day) : day) + "-" + (month < 10 ? ("0" + month) : month) + "-" + year;
            edittextFilterFromDate.setText((day < 10 ? ("0" + day) : day) + "-" + (month < 10 ? ("0" + month) : month) + "-" + year);
            if (day < 10 && month < 10) {
                mToDateLimit = "0" + day + "-0" + month + "-" + year;
                edittextFilterFromDate.setText("0" + day + "-0" + month + "-" + year);
            } else if (day < 10 && month >= 10) {
                mToDateLimit = "0" + day + "-" + month + "-" + year;
                edittextFilterFromDate.setText("0" + day + "-" + month + "-" + year);
            } else if (day >= 10 && month < 10) {
                mToDateLimit = day + "-0" + month + "-" + year;
                edittextFilterFromDate.setText(day + "-0" + month + "-" + year);
            } else {
                mToDateLimit = day + "-" + month + "-" + year;
                edittextFilterFromDate.setText(day + "-" + month + "-" + year);
            }
        }
    }

    /**
     * End-date picker. Its minimum is the start date parsed from the from field and its maximum is
     * 31 December of the year after systemDate's year, so the end may equal the start but never
     * come before it.
     */
    public static class SelectDateFragmentTo extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        EditText edittextFilterFromDate, edittextFilterToDate;

        SelectDateFragmentTo(EditText edittextFilterToDate, EditText edittextFilterFromDate) {
            this.edittextFilterToDate = edittextFilterToDate;
            this.edittextFilterFromDate = edittextFilterFromDate;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final int year = systemDate.get(Calendar.YEAR);
            final int month = systemDate.get(Calendar.MONTH);
            final int day = systemDate.get(Calendar.DAY_OF_MONTH);
            Calendar systemDate1 = Calendar.getInstance();
            systemDate1.setTime(systemDate.getTime());
            String date = "31-12-" + (year + 1);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date maxDate = null;
            try {
                // systemDate1 starts as a copy of systemDate and is replaced here by the parsed
                // start date, which then serves as the picker minimum.
                systemDate1.setTime(sdf.parse(edittextFilterFromDate.getText().toString()));
                maxDate = sdf.parse(date.trim());

            } catch (ParseException e) {
                e.printStackTrace();
            }

            //initializing DatePickerDialog with specified input
            DatePickerDialog dialogFragment = new DatePickerDialog(getActivity(), this, year, month, day);

            dialogFragment.getDatePicker().setMinDate(systemDate1.getTimeInMillis());
            dialogFragment.getDatePicker().setMaxDate(maxDate.getTime());
            return dialogFragment;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int day) {
            // Do something with the date chosen by the user
            populateSetDate(year, month + 1, day);
        }

        /**
         * Zero-pads the same way as the start picker, so (2024, 11, 12) gives "12-11-2024" and
         * (2024, 1, 9) gives "09-01-2024".
         */
        private void populateSetDate(int year, int month, int day) {
            if (day < 10 && month < 10) {
                edittextFilterToDate.setText("0" + day + "-0" + month + "-" + year);
            } else if (day < 10 && month >= 10) {
                edittextFilterToDate.setText("0" + day + "-" + month + "-" + year);
            } else if (day >= 10 && month < 10) {
                edittextFilterToDate.setText(day + "-0" + month + "-" + year);
            } else {
                edittextFilterToDate.setText(day + "-" + month + "-" + year);
            }
        }
    }
}
