/*
 * Shows a list of users' travelled distances and lets the user narrow it by employee and date
 * range. onCreateView sets up the screen and calls getDataFromServer(false), which sends username,
 * role and optional filter values through the presenter. showData later fills the RecyclerView and
 * rebuilds the parallel empNames/empCodes arrays that the filter dialog's spinner reads. The
 * filter dialog shares its date fields and the isFromDate flag with the calendar helpers and
 * onDateSet, so the from date must be chosen before the to date. Tapping a row opens a detail
 * fragment for that user and day.
 */
package net.melrarex.lava.locationtracker.views;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.locationtracker.presenter.TrackeLocationPresenter;
import net.melrarex.lava.locationtracker.stubs.UserTravelledDistanceListResponse;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Acts as the presenter's view, the list's click listener, the click handler for the filter and
 * calendar views, and the date picker's callback; the DialogActions callbacks, onError and
 * validationText hold no logic.
 */
@SuppressWarnings({"ALL", "NullableProblems"})
public class UserTravelledDistanceFrag extends Fragment implements OnItemClickListener, ViewContract<UserTravelledDistanceListResponse>, View.OnClickListener, DialogActions<Object>, DatePickerDialog.OnDateSetListener {
    // Rows currently shown; replaced by each successful response that has non-empty user data.
    ArrayList<UserTravelledDistanceListResponse.UserDistaanceDetail> list;
    RecyclerView recyclerView;
    // Request type sent with every load and matched again in showData to decide how a response is
    // handled.
    public static final String GET_USER_LIST_WITH_DISTANCE_FOR_REPORTEE = "get_user_list_with_distance_for_reportee";
    private ProgressDialog progressDialog;
    private TrackeLocationPresenter presenter;
    LinearLayout layout_parent, no_data_found_layout;
    AlertDialog.Builder dailog;
    // Parallel arrays: the spinner shows empNames and position i selects empCodes[i], so both must
    // keep the same length; index 0 pairs the "Select" label with an empty code.
    private String[] empNames = {"Select"};
    private String[] empCodes = {""};
    // Employee code picked in the filter dialog; empty until a real employee is chosen.
    String selectedEmpCode = "";
    private ArrayList<UserTravelledDistanceListResponse.UserReportee> reporteeList;
    private EditText etDialogTextFrom, etDialogTextTo;
    private ImageView ibDialogCalenderFrom, ibDialogCalenderTo;
    // True while the from-date picker is in use and false for the to-date picker; onDateSet reads
    // it to decide which field receives the chosen date.
    private boolean isFromDate;
    private AlertDialog alertDialog;
    private Spinner spnEmpName;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.travelled_distance_frag, container, false);

        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.travell_conveince));

        ImageView image_filter = (ImageView) mRoot.findViewById(R.id.image_filter);
        recyclerView = (RecyclerView) mRoot.findViewById(R.id.recycler_view);
        layout_parent = (LinearLayout) mRoot.findViewById(R.id.layout_parent);
        no_data_found_layout = (LinearLayout) mRoot.findViewById(R.id.layout_no_records);

        TextView text_info_communication_day = (TextView) mRoot.findViewById(R.id.text_info_communication_day);
        // The header shows today's weekday in the device locale next to today's date.
        text_info_communication_day.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        TextView text_info_communication_date = (TextView) mRoot.findViewById(R.id.text_info_communication_date);
        text_info_communication_date.setText(DateTimeParser.currentUiDate("dd-MM-yyyy"));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The fragment itself handles the filter icon, and onClick routes by view id.
        image_filter.setOnClickListener(this);

        // The first load is unfiltered and sends empty dates and an empty employee code.
        getDataFromServer(false);

        return mRoot;

    }

    @Override
    public void onItemClick(Object item) {
        // The adapter hands back an Object, which must be a UserDistaanceDetail or this cast
        // throws.
        UserTravelledDistanceListResponse.UserDistaanceDetail userDistaanceDetail = (UserTravelledDistanceListResponse.UserDistaanceDetail) item;
        Bundle bundle = new Bundle();
        bundle.putString("USER_ID", userDistaanceDetail.getUser_id());
        bundle.putString("date", userDistaanceDetail.getCreated_on());
        bundle.putString("role", userDistaanceDetail.getRole_id());
        // The full name is the first and last name joined by one space.
        bundle.putString("USER_NAME", userDistaanceDetail.getFirst_name() + " " + userDistaanceDetail.getLast_name());
        bundle.putString("total_distance", userDistaanceDetail.getTotal_distance());
        DistanceDetailFragment fragment = DistanceDetailFragment.newInstance("", "", bundle);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, fragment);
        // Adding to the back stack lets Back return to this list instead of leaving the screen.
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.commit();
    }

    // Builds the request parameters and starts the load; with no network it only shows a toast. A
    // new progress dialog and presenter are created on each call, so showProgress and hideProgress
    // act on the dialog of the latest request.
    private void getDataFromServer(boolean isFilterData) {
        if (Utilities.isNetworkConnected(getContext())) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getString(R.string.progress_bar_msg));
            progressDialog.setCancelable(false);
            presenter = new TrackeLocationPresenter(this);
            HashMap<String, String> params = new HashMap<>();
            // Username and role come from stored preferences, keyed by string resources.
            String strUserName = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_id));
            String userRole = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_role));
            params.put("username", strUserName);
            params.put("role_name", userRole);
            if (isFilterData) {
                // The dialog fields hold dd-MM-yyyy text, which is converted to yyyy-MM-dd for the
                // request, so a field reading 05-03-year is sent as year-03-05.
                params.put("from_date", DateTimeFormatter.FormatDate("dd-MM-yyyy", etDialogTextFrom.getText().toString(), "yyyy-MM-dd"));
                params.put("to_date", DateTimeFormatter.FormatDate("dd-MM-yyyy", etDialogTextTo.getText().toString(), "yyyy-MM-dd"));
                params.put("emp_code", selectedEmpCode);
                // With an empty employee code the request is not sent: a message asks the user to
                // choose an employee, and the method returns after the parameters were already
                // built.
                if (TextUtils.isEmpty(selectedEmpCode) && !selectedEmpCode.equalsIgnoreCase("0")) {
                    showMessage(getResources().getString(R.string.select_employee));
                    return;
                }
            } else {
                params.put("from_date", "");
                params.put("to_date", "");
                params.put("emp_code", "");
            }
            // Results arrive through showData, which matches this same request type.
            presenter.startProcess(params, GET_USER_LIST_WITH_DISTANCE_FOR_REPORTEE);
        } else {
            showMessage(getResources().getString(R.string.Internet_Msg));
        }
    }

    @Override
    public void onClick(View v) {
        // The from field and its calendar icon share one handler, as do the to field and its icon,
        // so either view opens the same picker.
        switch (v.getId()) {
            case R.id.edittext_from:
            case R.id.image_calender_from:
                openCalendarFrom();
                break;
            case R.id.edittext_to:
            case R.id.image_calender_to:
                openCalendarTo();
                break;
            case R.id.image_filter:
                openFilterDailog();
                break;
        }
    }


    @Override
    public void showData(UserTravelledDistanceListResponse userTravelledDistanceListResponse) {
        // A null response is ignored without any message.
        if (userTravelledDistanceListResponse == null) {
            return;
        }
        String error = userTravelledDistanceListResponse.getError();
        // The server signals success with the text "false" in its error field; any other value
        // shows the server's message instead.
        if (error.equalsIgnoreCase("false")) {
            int REQUEST_TYPE = -1;
            String request_type = userTravelledDistanceListResponse.getRequest_type();
            // REQUEST_TYPE becomes 0 only when the hash matches this case and the string equals
            // GET_USER_LIST_WITH_DISTANCE_FOR_REPORTEE; any other request type leaves -1 and the
            // response is dropped without notice.
            switch (request_type.hashCode()) {
                case -1202668559:
                    if (request_type.equals(GET_USER_LIST_WITH_DISTANCE_FOR_REPORTEE)) {
                        REQUEST_TYPE = 0;
                    }
                    break;
            }
            switch (REQUEST_TYPE) {
                case 0:

                    // Empties the previous list before the field is pointed at the new data.
                    if (list != null && list.size() > 0) {
                        list.clear();
                    }
                    list = userTravelledDistanceListResponse.getData().getUser_data();

                    // With rows, the list is shown and the reportee arrays are rebuilt; with none,
                    // only the no-records layout is visible.
                    if (list != null && list.size() > 0) {
                        layout_parent.setVisibility(View.VISIBLE);
                        no_data_found_layout.setVisibility(View.GONE);
                        reporteeList = userTravelledDistanceListResponse.getData().getDm_data();
                        int length = 0;
                        // If the reportee list is null or empty, empNames and empCodes keep
                        // whatever they held before, which at first is just the placeholder.
                        if (reporteeList != null && reporteeList.size() > 0) {
                            length = reporteeList.size();
                            // index 0 holds the "Select" placeholder entry
                            empNames = new String[length + 1];
                            // The arrays are one longer than the reportee count: three reportees
                            // give length four, with entries at 1 to 3.
                            empCodes = new String[length + 1];
                            empNames[0] = "Select";
                            empCodes[0] = "";
                            for (int i = 0; i < length; i++) {
                                UserTravelledDistanceListResponse.UserReportee userReportee = reporteeList.get(i);
                                String name = "";
                                // The middle name is included only when it is non-null and
                                // non-empty, giving "first middle last" or else "first last".
                                if (userReportee.getMiddle_name() != null && userReportee.getMiddle_name().length() > 0) {
                                    name = userReportee.getFirst_name() + " " + userReportee.getMiddle_name() + " " + userReportee.getLast_name();
                                } else {
                                    name = userReportee.getFirst_name() + " " + userReportee.getLast_name();
                                }
                                empNames[i + 1] = name;
                                empCodes[i + 1] = userReportee.getDm_emp_code();
                            }
                        }
                        // The response's maximum amount for base location and maximum daily
                        // distance are passed to the adapter along with the rows.
                        UserTravelledDistanceAdapter travelledDistanceAdapter = new UserTravelledDistanceAdapter(list, this,
                                getContext(), userTravelledDistanceListResponse.getMax_amount_for_base_location(), userTravelledDistanceListResponse.getMax_distance_travel_in_a_day());
                        recyclerView.setAdapter(travelledDistanceAdapter);
                    } else {
                        layout_parent.setVisibility(View.GONE);
                        no_data_found_layout.setVisibility(View.VISIBLE);
                    }

                    break;
            }
        } else {
            showMessage(userTravelledDistanceListResponse.getMsg());
        }
    }

    @Override
    public void showProgress() {
        // Before the first request there is no dialog, so these calls do nothing.
        if (null != progressDialog) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog from outliving the view; clearing the field turns later
        // progress callbacks into no-ops.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void showMessage(String message) {
        Utilities.showLongToast(getContext(), message);
    }

    // Builds and shows the filter dialog only when no builder is kept, so repeated taps while it
    // is open do nothing. Submit and cancel clear the builder, so the next tap rebuilds the dialog
    // with the current empNames.
    public void openFilterDailog() {
        if (dailog == null) {
            dailog = new AlertDialog.Builder(getContext());
            View dialogView = getActivity().getLayoutInflater().inflate(R.layout.filter_dialog_travelled_distance, null);
            TextView dialog_title_text_view = (TextView) dialogView.findViewById(R.id.text_ViewDialogTitle);
            spnEmpName = (Spinner) dialogView.findViewById(R.id.spinner_empnames);
            // The spinner adapter takes empNames as it is at build time, so reportees loaded later
            // appear only after the dialog is rebuilt.
            ArrayAdapter<String> empNameAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, empNames);
            empNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnEmpName.setAdapter(empNameAdapter);
            spnEmpName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes empCodes directly, so picking "Select" at 0 sets the
                    // code back to empty.
                    selectedEmpCode = empCodes[position];
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            dialog_title_text_view.setText("Travelled Distance");
            dailog.setView(dialogView);
            // The dialog is not cancelable, so it closes only through submit or cancel.
            dailog.setCancelable(false);
            etDialogTextFrom = (EditText) dialogView.findViewById(R.id.edittext_from);
            ibDialogCalenderFrom = (ImageView) dialogView.findViewById(R.id.image_calender_from);
            etDialogTextTo = (EditText) dialogView.findViewById(R.id.edittext_to);
            ibDialogCalenderTo = (ImageView) dialogView.findViewById(R.id.image_calender_to);
            PaperButton paperButtonSubmit = (PaperButton) dialogView.findViewById(R.id.button_apply_leave_sumbit);
            PaperButton paperButtonCancel = (PaperButton) dialogView.findViewById(R.id.button_apply_leave_cancel);
            // The date fields and their icons use the fragment's onClick, which opens the pickers.
            etDialogTextFrom.setOnClickListener(this);
            ibDialogCalenderFrom.setOnClickListener(this);
            etDialogTextTo.setOnClickListener(this);
            ibDialogCalenderTo.setOnClickListener(this);
            paperButtonSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no network, submit does nothing and shows no message.
                    if (Utilities.isNetworkConnected(getContext())) {
                        boolean isValidData = isValidData();
                        if (isValidData) {
                            // The dialog is closed only when a real employee code is chosen;
                            // otherwise it stays open while getDataFromServer shows the
                            // choose-employee message.
                            if (!TextUtils.isEmpty(selectedEmpCode) && !selectedEmpCode.equalsIgnoreCase("0")) {
                                alertDialog.cancel();
                            }
                            getDataFromServer(true);
                            // Clearing the builder lets the next filter tap build a fresh dialog.
                            dailog = null;
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.error_to_and_from_date), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            paperButtonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel reloads the unfiltered list and clears both dates before closing.
                    getDataFromServer(false);
                    etDialogTextFrom.setText("");
                    etDialogTextTo.setText("");
                    alertDialog.cancel();
                    dailog = null;
                }
            });
            alertDialog = dailog.show();
        }
    }

    // Only checks that both date fields are non-empty; order and span are enforced earlier, in
    // onDateSet.
    private boolean isValidData() {
        String fromDate = etDialogTextFrom.getText().toString();
        String toDate = etDialogTextTo.getText().toString();
        return fromDate.length() > 0 && toDate.length() > 0 ? true : false;
    }

    // Opens the from-date picker at the date already in the field, or at today when the field is
    // empty; selectable dates run from 92 days ago to today.
    private void openCalendarFrom() {
        isFromDate = true;
        DatePickerDialog dialog = null;
        String dateString = etDialogTextFrom.getText().toString();
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        if (!dateString.equals("")) {
            dialog = setAlreadySelectedDate(dateString);
        } else {
            dialog = new DatePickerDialog(getActivity(), this, year, month, day);
        }


        // c still holds the current time here, so it serves as today for the upper bound before it
        // is replaced.
        Date todaydate = c.getTime();


        c = Calendar.getInstance();
        // The lower bound is 92 days before now.
        c.add(Calendar.DATE, -92);
        Date mindate = c.getTime();
        dialog.getDatePicker().setMinDate(mindate.getTime());
        dialog.getDatePicker().setMaxDate(todaydate.getTime());

        dialog.show();
    }

    // The to-date picker needs a from date first. It opens at the existing to date, or else at the
    // from date, and allows dates from the from date to today.
    private void openCalendarTo() {
        String dateString = etDialogTextFrom.getText().toString();
        if (isFromDateSelected(dateString)) {
            if (isFromDateValid(dateString)) {
                // The from field is parsed as dd-MM-yyyy by splitting on "-"; text in any other
                // shape throws here.
                String dateArray[] = dateString.split("-");
                int dayOfMonth = Integer.parseInt(dateArray[0]);
                // Calendar months run from 0, so month 03 in the text becomes 2.
                int monthOfYear = Integer.parseInt(dateArray[1]) - 1;
                int year = Integer.parseInt(dateArray[2]);
                // Cleared so that onDateSet writes into the to field.
                isFromDate = false;

                DatePickerDialog dialog = null;
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                calendar.set(Calendar.MONTH, monthOfYear);

                dateString = etDialogTextTo.getText().toString();

                if (!dateString.equals("")) {
                    dialog = setAlreadySelectedDate(dateString);
                } else {
                    dialog = new DatePickerDialog(getActivity(), this, year, monthOfYear, dayOfMonth);
                }


                Date todaydate = Calendar.getInstance().getTime();


                // The earliest selectable day is the from date.
                Date mindate = calendar.getTime();
                dialog.getDatePicker().setMinDate(mindate.getTime());
                dialog.getDatePicker().setMaxDate(todaydate.getTime());
                dialog.show();
            } else
                Utilities.showShortToastLong(getContext(), getContext().getResources().getString(R.string.error_to_date_toast));
        } else {
            Utilities.showShortToastLong(getContext(), getContext().getResources().getString(R.string.msg_please_select_from_date_first));
        }

    }

    // Parses dd-MM-yyyy text and returns a picker opened at that day, with this fragment as its
    // callback.
    private DatePickerDialog setAlreadySelectedDate(String dateString) {

        String dateArray[] = dateString.split("-");
        int dayOfMonth = Integer.parseInt(dateArray[0]);
        int monthOfYear = Integer.parseInt(dateArray[1]) - 1;
        int year = Integer.parseInt(dateArray[2]);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.MONTH, monthOfYear);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, monthOfYear, dayOfMonth);

        return dialog;
    }

    // Returns true for any non-empty string; no date format is checked.
    public boolean isFromDateSelected(String dateString) {
        boolean flag = false;
        if (!dateString.equals("")) {
            flag = true;
        }
        return flag;
    }

    // Same test as isFromDateSelected: true for any non-empty string.
    public boolean isFromDateValid(String dateString) {
        boolean flag = false;
        if (!dateString.equals("")) {
            flag = true;
        }
        return flag;
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onYesClick() {

    }

    @Override
    public void onNoClick() {

    }

    @Override
    public void onDone(Object result) {

    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String monthStr = "";
        // DatePicker months start at 0, so one is added before padding.
        monthOfYear = monthOfYear + 1;
        if (monthOfYear < 10) {
            monthStr = "0" + monthOfYear;
        } else {
            monthStr = "" + monthOfYear;
        }

        String dayStr = "";
        if (dayOfMonth < 10) {
            dayStr = "0" + dayOfMonth;
        } else {
            dayStr = "" + dayOfMonth;
        }
        if (isFromDate) {
            // Choosing a new from date clears the to date, so the pair is always picked again in
            // order.
            etDialogTextTo.setText("");
            etDialogTextFrom.setText(dayStr + "-" + monthStr + "-" + year);
        } else {
            String fromDate = etDialogTextFrom.getText().toString();
            String tempFromDate = dayStr + "-" + monthStr + "-" + year;
            if (fromDate != null && !fromDate.equalsIgnoreCase("") && tempFromDate != null && !tempFromDate.equalsIgnoreCase("")) {
                // A to date more than 30 days after the from date is rejected with a toast, and
                // the field keeps its old value.
                if (!compareDates(fromDate, tempFromDate)) {
                    Toast.makeText(getActivity(), getString(R.string.error_to_date_duration), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            etDialogTextTo.setText(dayStr + "-" + monthStr + "-" + year);
        }
    }

    // Parses both strings with the date_format_three resource pattern and accepts the pair when
    // the whole-day gap is at most 30. A 31-day gap fails, a to date before the from date gives a
    // negative gap that passes, and a ParseException yields false.
    private boolean compareDates(String fromDate, String tempFromDate) {
        boolean isValidDuration = false;
        try {
            String dateFormat = getResources().getString(R.string.date_format_three);
            SimpleDateFormat myFormat = new SimpleDateFormat(dateFormat);
            Date convertedFromDate = myFormat.parse(fromDate);
            Date convertedToDate = myFormat.parse(tempFromDate);

            Date difference = new Date(convertedToDate.getTime() - convertedFromDate.getTime());
            // Integer division by 86,400,000 ms per day drops any partial day.
            long days = difference.getTime() / (1000 * 60 * 60 * 24);

            if (days <= 30) {
                isValidDuration = true;
            }
        } catch (ParseException e) {
        }
        return isValidDuration;
    }
}
