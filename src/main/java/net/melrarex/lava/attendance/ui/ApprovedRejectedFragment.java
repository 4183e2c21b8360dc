/*
 * Shows a list of already decided leave requests fetched through PendingLeavePresenter, opens any
 * row in a read-only detail dialog, and narrows the list through a filter dialog by employee and
 * date range. onCreateView starts an unfiltered load. The presenter answers through the
 * ViewContract callbacks, and showData fills the RecyclerView and, once only, the employee names
 * the filter spinner offers. The filter dialog keeps its last applied choices in fields, so a
 * reopened dialog shows them again. Its two nested date pickers write dd-MM-yyyy text straight
 * into the dialog's EditTexts, and the to-date range is bounded by the chosen from-date. Every
 * fetch goes through getCurrentMonthData, which packs the stored user value with the chosen dates
 * and user id.
 */
package net.melrarex.lava.attendance.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.attendance.dto.PendingLeave;
import net.melrarex.lava.attendance.dto.PendingLeaveResponse;
import net.melrarex.lava.attendance.presenter.PendingLeavePresenter;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.parser.DateTimeParser;

/**
 * Acts both as the item listener handed to ApprovedRejectedAdapter and as the view that
 * PendingLeavePresenter drives through showProgress, showData, showMessage, onError and
 * hideProgress.
 */
public class ApprovedRejectedFragment extends Fragment implements OnItemClickListener, ViewContract<PendingLeaveResponse>{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private TextView txtDay, txtDate;

    /**
     * Last applied filter dates, kept in the dd-MM-yyyy text shown in the dialog rather than the
     * yyyy-MM-dd sent to the presenter; empty means no date filter was applied.
     */
    String toDate = "";
    String fromDate = "";
    /**
     * Spinner position of the last applied employee filter; 0 is the "Select" entry that showData
     * places at the head of arrEmployeeName, meaning no employee.
     */
    int selectedUser = 0;
    private String mParam1;
    private String mParam2;
    RecyclerView recyclerView;
    LinearLayout no_data_found_layout;
    LinearLayout layout_list_table1;
    ProgressDialog progressDialog;
    PendingLeavePresenter presenter;
    protected AlertDialog.Builder dialog;
    protected AlertDialog alert;
    ImageView filter;
    AlertDialog.Builder filterDialog;
    protected AlertDialog filterAlert;
    /**
     * Employee names for the filter spinner, with "Select" at index 0; null until the first
     * showData call and never replaced afterwards.
     */
    ArrayList<String> arrEmployeeName;
    /**
     * Maps a displayed employee name to the user id passed to the presenter; taken from the first
     * response that carries rows.
     */
    HashMap<String, String> mapUserData = new HashMap<>();
    /**
     * Set by SelectDateFragmentFrom to the chosen from-date text; static so the nested static
     * picker class can write it without a fragment reference.
     */
    static String mToDateLimit;

    /**
     * Puts both strings into the arguments Bundle so they survive the system recreating the
     * fragment; onCreate reads them back.
     */
    public static ApprovedRejectedFragment newInstance(String param1, String param2) {
        ApprovedRejectedFragment fragment = new ApprovedRejectedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ApprovedRejectedFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the empty constructor instead of
        // newInstance, and both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approved_rejected, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);
        no_data_found_layout = view.findViewById(R.id.layout_no_records);
        layout_list_table1 = view.findViewById(R.id.layout_list_table1);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Created here, so showProgress and hideProgress do nothing if called before the view
        // exists; not cancelable, so the user cannot dismiss it while a request runs.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.progress_bar_msg));
        progressDialog.setCancelable(false);

        txtDay = view.findViewById(R.id.text_info_communication_day);
        txtDate = view.findViewById(R.id.text_info_communication_date);
        // The header shows today's date and its weekday name in the device locale.
        txtDate.setText(DateTimeParser.currentUiDate("dd-MM-yyyy"));
        txtDay.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));

        presenter = new PendingLeavePresenter(this);

        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL));
        filter = view.findViewById(R.id.filter);
        // The initial load sends empty dates and an empty user id, the same arguments Reset sends.
        // When offline, no request is made and the empty-state layout replaces the list.
        if (Utilities.isNetworkConnected(getContext())) {
            getCurrentMonthData("","","");
        } else {
            showMessage(getResources().getString(R.string.Internet_Msg));
            no_data_found_layout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // Opening the filter is a no-op while a filter dialog is already showing; see
        // openFilterDialog.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFilterDialog();

            }
        });
        return view;
    }

    @Override
    public void onItemClick(Object item) {
        // Items come from ApprovedRejectedAdapter; any object that is not a PendingLeave would
        // throw ClassCastException here.
        PendingLeave pendingLeave = (PendingLeave)item;
        detailsDialog(pendingLeave);
    }

    /*details Dialog */
    private void detailsDialog(PendingLeave pendingLeave) {
        // A new dialog is built on every click. dialog holds the builder and alert the shown
        // dialog, and the close handlers use dialog being non-null to dismiss only once.
        dialog = new AlertDialog.Builder(getContext());
        LayoutInflater li = getActivity().getLayoutInflater();
        View view = li.inflate(R.layout.leave_approve_rejected_detail_dialog, null);
        TextView txt_id = view.findViewById(R.id.txt_id);
        TextView txt_username = view.findViewById(R.id.txt_username);
        TextView txt_leave_type = view.findViewById(R.id.leave_type);
        TextView txt_apply_date = view.findViewById(R.id.apply_date);
        TextView txt_from_date = view.findViewById(R.id.from_date);
        TextView txt_to_date = view.findViewById(R.id.to_date);
        TextView txt_days = view.findViewById(R.id.days);
        TextView txt_reason = view.findViewById(R.id.reason);
        TextView txt_status = view.findViewById(R.id.status);
        PaperButton approve = view.findViewById(R.id.approve);
        PaperButton reject = view.findViewById(R.id.reject);
        LinearLayout btnLayout = view.findViewById(R.id.button_layout);
        // Approve and reject are hidden because these requests are already decided; their handlers
        // below only close the dialog.
        btnLayout.setVisibility(View.GONE);
        txt_id.setText(pendingLeave.getApplied_by());
        txt_username.setText(pendingLeave.getFull_name());
        txt_leave_type.setText(pendingLeave.getLeave_type());
        // A non-empty cancellation status is shown in place of the approval status.
        if (Utilities.isNotNullOrEmpty(pendingLeave.getCancellation_status())) {
            txt_status.setText(pendingLeave.getCancellation_status());
        } else {
            txt_status.setText(pendingLeave.getApproval_status());
        }
        // Server dates arrive as yyyy-MM-dd and are shown as dd-MM-yyyy.
        txt_apply_date.setText(DateTimeFormatter.FormatDate("yyyy-MM-dd",pendingLeave.getApply_date(),"dd-MM-yyyy"));
        txt_from_date.setText(DateTimeFormatter.FormatDate("yyyy-MM-dd",pendingLeave.getFrom_date(),"dd-MM-yyyy"));
        txt_to_date.setText(DateTimeFormatter.FormatDate("yyyy-MM-dd",pendingLeave.getTo_date(),"dd-MM-yyyy"));
        txt_days.setText(pendingLeave.getLeave_count());
        txt_reason.setText(pendingLeave.getReason());

        ImageView cross = view.findViewById(R.id.cross);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nulling dialog after the dismiss turns any further tap into a no-op.
                if (dialog != null){
                    alert.dismiss();
                    dialog = null;
                }
            }
        });

        approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null){
                    alert.dismiss();
                    dialog = null;
                }
            }
        });

        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null){
                    alert.dismiss();
                    dialog = null;

                }
            }
        });
        dialog.setView(view);
        alert = dialog.show();
    }

    @Override
    public void showData(PendingLeaveResponse data) {
        // A null response is handled like a lost connection. A response with no rows shows its
        // message, if it has one, together with the empty-state layout.
        if (data != null){
            if (data.getData() != null && data.getData().size() > 0) {
                no_data_found_layout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A new adapter is set on every response, so a filtered result fully replaces the
                // previous list.
                ApprovedRejectedAdapter approvedRejectedAdapter = new ApprovedRejectedAdapter(data.getData(), this);
                recyclerView.setAdapter(approvedRejectedAdapter);

                // Names and ids are taken only from the first response that has rows, so filtering
                // by one employee does not shrink the spinner to that name. The "Select" entry
                // inserted at 0 is what lets spinner position 0 mean no employee filter.
                if (arrEmployeeName == null){
                    arrEmployeeName = data.getArrEmpName();
                    mapUserData = data.getMapEmpData();
                    if (arrEmployeeName == null){
                        arrEmployeeName = new ArrayList<>();
                    }
                    arrEmployeeName.add(0, "Select");
                }
            } else {
                if (Utilities.isNotNullOrEmpty(data.getMsg())){
                    showMessage(data.getMsg());
                }
                no_data_found_layout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            showMessage(getResources().getString(R.string.Internet_Msg));
            no_data_found_layout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // After any response, even an empty or failed one, the list holds at least "Select".
        // Because the null check above then fails, later responses never add names to it.
        if (arrEmployeeName == null){
            arrEmployeeName = new ArrayList<>();
            arrEmployeeName.add(0, "Select");
        }
    }

    @Override
    public void showProgress() {
        // Guarded because progressDialog only exists once onCreateView has run.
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
        // Every message, including errors and validation prompts, is shown as a long toast.
        Utilities.showLongToast(getContext(), message);
    }

    @Override
    public void onError(Exception e) {
        // Shows only the exception's message text.
        showMessage(e.getMessage());
    }

    @Override
    public HashMap<String, String> validationText() {
        // Returns null: this view supplies no validation texts.
        return null;
    }

    private void getCurrentMonthData(String toDate, String fromDate, String userId) {
        // userName is the string stored under the user_id preference key. toDate and fromDate must
        // already be in yyyy-MM-dd. The initial load and Reset send empty strings for all three
        // filter values.
        String userName = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_id));
        HashMap<String, String> userDetails = new HashMap<>();
        userDetails.put("userName", userName);
        userDetails.put("toDate", toDate);
        userDetails.put("fromDate", fromDate);
        userDetails.put("userId", userId);
        // Every call from this class passes the literal "0" as the second argument.
        presenter.startProcess(userDetails, "0");
    }


    private void openFilterDialog() {
        // The builder doubles as an open-dialog flag: while it is non-null, taps on the filter
        // icon do nothing. OK with valid input and Reset set it back to null, so the next tap
        // builds a fresh dialog.
        if (filterDialog == null) {
            filterDialog = new AlertDialog.Builder(getContext());
            LayoutInflater li = getActivity().getLayoutInflater();
            final View view = li.inflate(R.layout.leave_filter_layout, null);
            filterDialog.setView(view);
            // Not cancelable, so only OK with valid input or Reset closes the dialog.
            filterDialog.setCancelable(false);

            final Spinner spinnerFilterName = (Spinner) view.findViewById(R.id.spinner_outlet_name);
            final EditText edittextFilterFromDate = (EditText) view.findViewById(R.id.edittext_orders_alert_from);
            final EditText edittextFilterToDate = (EditText) view.findViewById(R.id.edittext_orders_alert_to);
            PaperButton btnOk = (PaperButton) view.findViewById(R.id.button_orders_alert_ok);
            PaperButton btnReset = (PaperButton) view.findViewById(R.id.button_orders_alert_reset);
            ImageButton imageButtonFromDate = (ImageButton) view.findViewById(R.id.image_orders_alert_calender_from);
            ImageButton imageButtonToDate = (ImageButton) view.findViewById(R.id.image_orders_alert_calender_to);
            LinearLayout name_layout = (LinearLayout)view. findViewById(R.id.name_layout);

            // Without a response yet (offline, or the first load still running) the spinner holds
            // only "Select"; arrEmployeeName stays null so that response still fills it.
            spinnerFilterName.setAdapter(getArrayAdapter(arrEmployeeName != null ? arrEmployeeName : new ArrayList<>(Collections.singletonList("Select"))));
            // Restores the last applied filter, which is stored in the same dd-MM-yyyy text the
            // pickers write.
            edittextFilterFromDate.setText(fromDate);
            edittextFilterToDate.setText(toDate);
            spinnerFilterName.setSelection(selectedUser);

            edittextFilterFromDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new from-date clears the to-date, because the to-date picker's lower bound
                    // depends on the from-date.
                    edittextFilterToDate.setText("");
                    DialogFragment newFragment = new SelectDateFragmentFrom(edittextFilterFromDate);
                    newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                }
            });
            imageButtonFromDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edittextFilterToDate.setText("");
                    DialogFragment newFragment = new SelectDateFragmentFrom(edittextFilterFromDate);
                    newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                }
            });
            edittextFilterToDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The to-date picker needs a from-date for its minimum, so it is refused until
                    // one is chosen.
                    if (!TextUtils.isEmpty(edittextFilterFromDate.getText().toString())) {
                        DialogFragment newFragment = new SelectDateFragmentTo(edittextFilterToDate, edittextFilterFromDate);
                        newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                    } else {
                        Toast.makeText(getActivity(), "Please select starting date", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            imageButtonToDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(edittextFilterFromDate.getText().toString())) {
                        DialogFragment newFragment = new SelectDateFragmentTo(edittextFilterToDate, edittextFilterFromDate);
                        newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                    } else {
                        Toast.makeText(getActivity(), "Please select starting date", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Accepts either an employee alone or both dates. For example, an employee at
                    // position 2 with no dates passes. With no employee, a from-date alone shows
                    // the to-date error, and no from-date at all ends in the generic prompt.
                    boolean validate = false;
                    String selectedUserId = "";

                    if (spinnerFilterName.getSelectedItemPosition() != 0) {
                        // Resolves the displayed name to its user id through mapUserData.
                        selectedUserId = mapUserData.get((String) spinnerFilterName.getSelectedItem());
                        validate = true;
                    } else if (!Utilities.isNotNullOrEmpty(edittextFilterFromDate.getText().toString())) {
                        validate = false;
                    }else {
                        if (!Utilities.isNotNullOrEmpty(edittextFilterToDate.getText().toString())) {
                            validate = false;
                            showMessage(getString(R.string.error_to_date));
                        } else {
                            validate = true;
                        }
                    }
                    if (validate) {
                        if (Utilities.isNetworkConnected(getContext())) {
                            // Dialog text is converted from dd-MM-yyyy to yyyy-MM-dd. When only an
                            // employee is chosen, both date fields go in as empty strings.
                            String to_date = DateTimeFormatter.FormatDate("dd-MM-yyyy", edittextFilterToDate.getText().toString(), "yyyy-MM-dd");
                            String from_date = DateTimeFormatter.FormatDate("dd-MM-yyyy", edittextFilterFromDate.getText().toString(), "yyyy-MM-dd");
                            getCurrentMonthData( to_date, from_date, selectedUserId); // Date format yyyy-MM-dd
                        }else {
                            showMessage(getResources().getString(R.string.Internet_Msg));
                            no_data_found_layout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        // The filter is recorded even when offline, so the reopened dialog shows
                        // what was last applied.
                        toDate = edittextFilterToDate.getText().toString();
                        fromDate = edittextFilterFromDate.getText().toString();
                        selectedUser = spinnerFilterName.getSelectedItemPosition();

                        // filterAlert is assigned when the dialog is shown, which happens before
                        // any button can be tapped.
                        filterAlert.dismiss();
                        filterDialog = null;

                    }else{
                        showMessage("Please select atleast one field");
                    }

                }
            });

            btnReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the stored filter and reloads with the same empty arguments as the
                    // initial load.
                    toDate = "";
                    fromDate = "";
                    selectedUser = 0;

                    filterAlert.dismiss();
                    filterDialog = null;
                    if (Utilities.isNetworkConnected(getContext())) {
                        getCurrentMonthData("","","");
                    }else {
                        showMessage(getResources().getString(R.string.Internet_Msg));
                        no_data_found_layout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                }
            });


            filterAlert = filterDialog.show();
        }
    }

    protected ArrayAdapter<String> getArrayAdapter(ArrayList<String> list) {
        // Uses the platform's simple spinner item and dropdown layouts; the adapter displays the
        // given list.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return dataAdapter;
    }

    /* Select Date Methods */
    @SuppressLint("ValidFragment")
    public static class SelectDateFragmentTo extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        /**
         * Both fields are handed in through the package constructor. After the system recreates
         * this fragment with the empty constructor they are null, and onCreateDialog and onDateSet
         * handle that.
         */
        EditText edittextFilterToDate;
        EditText edittextFilterFromDate ;

        public SelectDateFragmentTo() {
        }

        SelectDateFragmentTo(EditText edittextFilterToDate, EditText edittextFilterFromDate) {
            this.edittextFilterToDate = edittextFilterToDate;
            this.edittextFilterFromDate = edittextFilterFromDate;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Uses the same pattern the dialog text is written in, so the chosen from-date can be
            // parsed back.
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");

            Calendar calendar = Calendar.getInstance();
            try {
                // The lower bound is the day after the from-date, at midnight. An empty or
                // unparsable from-date, or a null field parsed as "", throws ParseException; the
                // catch then leaves calendar at the current time, which becomes the minimum.
                Date mDate = format.parse(edittextFilterFromDate != null ? edittextFilterFromDate.getText().toString() : "");
                calendar.setTime(mDate);
                calendar.add(Calendar.DATE, 1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Formatting today and parsing the text back drops the time of day, so the maximum is
            // today at midnight.
            String strDate = format.format(c.getTime());
            Date maxDate = null;
            try {
                maxDate = format.parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Create a new instance of DatePickerDialog and return it
            final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            // The picker opens on today and allows dates from the day after the from-date up to
            // today.
            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(maxDate.getTime());
            return datePickerDialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months are 0-based, so 1 is added to get the calendar month written into
            // the text.
            month = month + 1;
            if (edittextFilterToDate == null) {
                return;
            }
            populateSetDate(year, month, day);
        }

        private void populateSetDate(int year, int month, int day) {
            // Zero-pads day and month to two digits. For example, day 7 and month 3 give "07-03-"
            // plus the year, and day 12 and month 11 give "12-11-" plus the year.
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

    @SuppressLint("ValidFragment")
    public static class SelectDateFragmentFrom extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * Target field for the chosen date; null after the system recreates this fragment, which
         * onDateSet checks.
         */
        EditText edittextFilterFromDate;

        public SelectDateFragmentFrom() {
        }

        SelectDateFragmentFrom(EditText edittextFilterFromDate) {
            this.edittextFilterFromDate = edittextFilterFromDate;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            final Date finalDate = c.getTime();
            SimpleDateFormat formated = new SimpleDateFormat("dd-MM-yyyy");
            // Formatting and re-parsing today drops the time of day, giving a maximum of today at
            // midnight.
            String strDate = formated.format(finalDate);
            Date maxDate = null;
            Calendar mCalendar = Calendar.getInstance();

            try {
                maxDate = formated.parse(strDate);
                // The earliest selectable from-date is 92 days before now, keeping the current
                // time of day.
                mCalendar.add(Calendar.DATE, -92);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            // Opens on today and limits the from-date to the last 92 days up to today.
            datePickerDialog.getDatePicker().setMaxDate(maxDate.getTime());
            datePickerDialog.getDatePicker().setMinDate(mCalendar.getTimeInMillis());

            return datePickerDialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            month = month + 1;
            if (edittextFilterFromDate == null) {
                return;
            }
            populateSetDate(year, month, day);
        }

        private void populateSetDate(int year, int month, int day) {
            // Writes the zero-padded dd-MM-yyyy date to both mToDateLimit and the field. The
            // if-chain below builds the same text again, so the final value matches, e.g. day 5
            // and month 10 give "05-10-" plus the year.
            mToDateLimit = new StringBuilder().append(day < 10 ? "0" + day : day)
                    .append("-").append(month < 10 ? "0" + month : month).append("-").append(year)
                    .toString();
            edittextFilterFromDate.setText(new StringBuilder()
                    .append(day < 10 ? "0" + day : day)
                    .append("-")
                    .append(month < 10 ? "0" + month : month).append("-").append(year)
                    .toString());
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
}
