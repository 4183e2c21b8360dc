/*
 * Shows one team's attendance records and filters them on the device. onCreateView starts a
 * TeamAttendancePresenter for today's date, with this fragment as its ViewContract. showData then
 * keeps the full record list, today's list, the employee names and the status counts, and renders
 * today's list. The filter dialog collects an employee and/or a From–To range; onDateSet writes
 * each picked date into whichever field the isFromDate flag names. OK filters itemStubses locally
 * and redraws through refreshAdapter. Cancel redraws the saved list of today's records with the
 * server counts.
 */
package net.melrarex.lava.attendance.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.attendance.presenter.TeamAttendancePresenter;
import net.melrarex.lava.attendance.stubs.ItemStubs;
import net.melrarex.lava.attendance.stubs.WrapperTeamAttendance;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

public class TeamAttendanceFragment extends Fragment implements ViewContract<WrapperTeamAttendance>, DatePickerDialog.OnDateSetListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private ImageView ivRefresh, ivFilter;
    private RecyclerView mRecyclerViewPresent;
    private View mView;
    private ProgressDialog mDialog;
    /**
     * Tells onDateSet which dialog field gets the picked date: openCalendarFrom sets it true and
     * openCalendarTo sets it false, just before each opens its picker.
     */
    private boolean isFromDate;
    private String empty = "";
    private TextView tvDate, tvNoRecordFound, tvPresent, tvAbsent, tvLeave;
    private LinearLayout llMain,llLegend;
    /**
     * Today's records from the last successful response. The dialog's Cancel button redraws this
     * list using the counts saved in pCount, aCount and lCount.
     */
    private List<ItemStubs> mCurrentDateList;
    private int pCount, aCount, lCount;
    private EditText etDialogTextFrom, etDialogTextTo;
    private ImageButton ibDialogCalenderFrom, ibDialogCalenderTo;
    private PaperButton btDialogOk, btDialogCancel;
    private  AlertDialog alertDialog;
    /**
     * Filter choices remembered between dialog openings and used to pre-fill the dialog. showData
     * and Cancel both clear them; the date values are null when cleared and the name falls back to
     * selectEmp.
     */
    private String alreadySelectedFromDate, alreadySelectedToDate, alreadySelectedEmployeeName;
    /**
     * Placeholder spinner entry meaning no employee is chosen; the validation and both filters
     * compare the spinner selection against this exact text.
     */
    private String selectEmp= "Select Employee";
    /**
     * Every record from the last successful response; both filters scan this list rather than
     * asking the server again.
     */
    List <ItemStubs> itemStubses;
    List<String> spinnerDataSet;
    private Spinner spinnerDialogEmpName;
    /**
     * Besides building the dialog, this builder marks whether a filter dialog is open. It stays
     * non-null while the dialog shows, and only OK (after a valid filter) or Cancel set it back to
     * null, so showFilterDialog does nothing in the meantime.
     */
    AlertDialog.Builder dailog;
    /**
     * Written as a side effect by isValid and isValidDateSelection; OK shows whichever message the
     * last failing check stored.
     */
    String mValidatonMsg;




    public TeamAttendanceFragment() {
    }
    /**
     * The two strings travel in the argument bundle so they survive fragment re-creation; onCreate
     * reads them back into mParam1 and mParam2.
     */
    public static TeamAttendanceFragment newInstance(String param1, String param2) {
        TeamAttendanceFragment fragment = new TeamAttendanceFragment();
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
        ((DashboardActivity)getActivity()).setFragmentTitle("Team Attendance");
        ((DashboardActivity)getActivity()).hideShowDrawerIcon();
        // initView must run before the request starts, because the presenter's callbacks
        // (showData, showProgress) use the views and the progress dialog created here.
        mView = inflater.inflate(R.layout.fragment_team_attendance, container, false);
        mDialog = new ProgressDialog(getContext());
        mDialog.setMessage("Please wait...");
        mDialog.setCancelable(false);
        initView();
        // The request uses the current date in the UI format from DateTimeParser, the same string
        // initView puts in tvDate.
        String useName = DateTimeParser.currentUiDateNoTime(getContext());
        if(Utilities.isNetworkConnected(getContext())){
            hitAPi(useName);
        }else{
            // When offline, only the no-record text shows, and no request is made.
            llMain.setVisibility(View.GONE);
            llLegend.setVisibility(View.GONE);
            tvNoRecordFound.setVisibility(View.VISIBLE);
            Utilities.showShortToast(getContext(), getResources().getString(R.string.Internet_Msg));

        }

        return mView;
    }

    /**
     * Reads the stored user id and builds a new presenter on every call; results come back through
     * this fragment's ViewContract methods.
     */
    public void hitAPi(String cDate){
        String userId = PreferenceUtils.getStringPreference(getContext(), getContext().getResources().getString(R.string.user_id));
        TeamAttendancePresenter teamAttendancePresenter = new TeamAttendancePresenter(this);
        teamAttendancePresenter.startProcess(userId, cDate);
    }

    private void initView() {
        mRecyclerViewPresent = mView.findViewById(R.id.rv_team_attendance);
        ivRefresh = mView.findViewById(R.id.iv_refresh);
        ivFilter = mView.findViewById(R.id.iv_filter);
        llMain = mView.findViewById(R.id.ll_main);
        tvNoRecordFound = mView.findViewById(R.id.tv_no_data_found);
        tvDate = mView.findViewById(R.id.tv_date);
        llLegend =mView.findViewById(R.id.ll_legend);
        tvAbsent = mView.findViewById(R.id.tvAbsent);
        tvPresent = mView.findViewById(R.id.tvPresent);
        tvLeave = mView.findViewById(R.id.tvLeave);
        // Captured once when the view is created, so the refresh button always asks again for this
        // same date string.
        final String sdddate = DateTimeParser.currentUiDateNoTime(getContext());
        tvDate.setText(sdddate);

        mRecyclerViewPresent = mView.findViewById(R.id.rv_team_attendance);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerViewPresent.setLayoutManager(layoutManager);
        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utilities.isNetworkConnected(getContext())){
                    hitAPi(sdddate);
                }else{
                    showMessage(getResources().getString(R.string.Internet_Msg));

                }
            }
        });

        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });
    }

    /**
     * Builds the dialog only when none is open and the response supplied employee names. With no
     * names and no open dialog it shows a toast instead; while a dialog is open it does nothing.
     */
    public void showFilterDialog() {
        if ((dailog == null) && (spinnerDataSet != null && !spinnerDataSet.isEmpty())) {
            dailog = new AlertDialog.Builder(getContext());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.filter_tream_attendance_dialog, null);
            dailog.setView(dialogView);
            dailog.setCancelable(false);
            etDialogTextFrom = (EditText) dialogView.findViewById(R.id.edittext_from);
            ibDialogCalenderFrom = (ImageButton) dialogView.findViewById(R.id.image_calender_from);
            etDialogTextTo = (EditText) dialogView.findViewById(R.id.edittext_to);
            ibDialogCalenderTo = (ImageButton) dialogView.findViewById(R.id.image_calender_to);
            btDialogOk = (PaperButton) dialogView.findViewById(R.id.button_apply_leave_sumbit);
            btDialogCancel = (PaperButton) dialogView.findViewById(R.id.button_apply_leave_cancel);
            spinnerDialogEmpName = (Spinner) dialogView.findViewById(R.id.spinner_emp_name);
            // Pre-fills the dates from the last filter applied, not from text typed into a dialog
            // that was later cancelled.
            if (alreadySelectedFromDate != null) {
                etDialogTextFrom.setText(alreadySelectedFromDate);
            }
            if (alreadySelectedToDate != null) {
                etDialogTextTo.setText(alreadySelectedToDate);
            }

            // The text field and its calendar icon both open the same picker; the To pair works
            // the same way further down.
            etDialogTextFrom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCalendarFrom(alreadySelectedFromDate);
                }
            });

            ibDialogCalenderFrom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCalendarFrom(alreadySelectedFromDate);
                }
            });

            etDialogTextTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCalendarTo(alreadySelectedToDate);
                }
            });

            ibDialogCalenderTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCalendarTo(alreadySelectedToDate);
                }
            });

            // The employee-only check runs first, then the date check. When both fail, the date
            // check's "ToDate" message overwrites the employee message, so that is what the toast
            // shows. Example: both fields blank and the spinner on the placeholder gives the
            // ToDate message.
            btDialogOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isValid()){
                        alertDialog.cancel();
                        dailog=null;
                        applyFilterOnEMpName();
                    }else if(isValidDateSelection()){
                        alertDialog.cancel();
                        dailog=null;
                        applyFilter();
                    } else{
                        Utilities.showShortToast(getContext(), mValidatonMsg);
                    }

                }
            });

            // Clears every remembered choice and redraws today's server list with its saved
            // counts, undoing any filter applied earlier.
            btDialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                    dailog=null;
                    alreadySelectedEmployeeName=selectEmp;
                    alreadySelectedToDate=null;
                    alreadySelectedFromDate=null;
                    refreshAdapter(mCurrentDateList, pCount, aCount, lCount);
                }
            });

            // The spinner lists the names from the last response. A remembered employee is
            // preselected by finding its position in the adapter.
            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_spinner_item, spinnerDataSet);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerDialogEmpName.setAdapter(adapter);
            if (alreadySelectedEmployeeName != null && !alreadySelectedEmployeeName.equals(selectEmp)) {
                int spinnerPosition = adapter.getPosition(alreadySelectedEmployeeName);
                spinnerDialogEmpName.setSelection(spinnerPosition);
            }


            // show() returns the AlertDialog, which the OK and Cancel handlers need in order to
            // close it.
            alertDialog = dailog.show();
        }else if (dailog == null){
            Utilities.showShortToast(getContext(), "Data not available to apply filter");
        }
    }

    /**
     * True only for an employee-only filter: both date fields are empty and the spinner is not on
     * the placeholder. Any other mix stores the employee message and returns false.
     */
    private boolean isValid() {
        String text1=etDialogTextFrom.getText().toString();
        String text2=etDialogTextTo.getText().toString();
        String selectEmp=spinnerDialogEmpName.getSelectedItem().toString();
        boolean isValid;
        if( text1.equals("") && text2.equals("") && !selectEmp.equals(this.selectEmp)){
            isValid=true;
        }else{
            isValid=false;
            mValidatonMsg="Please select employee name";
        }
      return  isValid;

    }

    /**
     * Checks only that the To field has text; the From field is left unchecked here.
     */
    private boolean isValidDateSelection() {
        String text1=etDialogTextFrom.getText().toString();
        String text2=etDialogTextTo.getText().toString();
        boolean isValid;
        if(! text2.equals("")){
            isValid=true;
        }else{
            isValid=false;
            mValidatonMsg="Please select ToDate to continue";
        }
        return  isValid;

    }




    /**
     * Keeps the records whose employee name matches the selected one exactly, across all dates,
     * and counts their statuses. The counts ignore case, so "Absent" and "absent" both count. A
     * record whose status is none of the three still appears in the list but adds to no count.
     */
    private void applyFilterOnEMpName() {
        List <ItemStubs> list = new ArrayList<>();
        String empName = spinnerDialogEmpName.getSelectedItem().toString();
        // These locals shadow the fields, so the server counts stay intact for a later Cancel.
        int pCount = 0, aCount = 0, lCount = 0;

        for (ItemStubs stubs : itemStubses) {

            if(!empName.equals(selectEmp)){
                if(stubs.getEmpName().equals(empName)){
                    if (stubs.getStatus().equalsIgnoreCase("absent")) {
                        aCount = aCount + 1;
                    }
                    if (stubs.getStatus().equalsIgnoreCase("present")) {
                        pCount = pCount + 1;
                    }
                    if (stubs.getStatus().equalsIgnoreCase("leave")) {
                        lCount = lCount + 1;
                    }
                    list.add(stubs);
                }

            }
        }
        // Only the employee choice is remembered here; the remembered dates keep their previous
        // values.
        alreadySelectedEmployeeName=empName;
        refreshAdapter(list, pCount, aCount, lCount);
    }

    /**
     * Filters by an inclusive date range, with an optional employee. It saves every choice first,
     * so they are remembered even when parsing later fails.
     */
    private void applyFilter() {
        String fromDate=etDialogTextFrom.getText().toString();
        String toDate=etDialogTextTo.getText().toString();
        alreadySelectedFromDate=fromDate;
        alreadySelectedToDate=toDate;
        String employeeName=spinnerDialogEmpName.getSelectedItem().toString();
        alreadySelectedEmployeeName=employeeName;
        // Both ends become noon of their day before parsing. Example: a From of day D and a To of
        // day E include a record stamped 12:00 on day E, but exclude one stamped 15:00 on day E or
        // 09:00 on day D.
        final String fDate=fromDate+" 12:00:00";
        final String tDate=toDate+" 12:00:00";
        // The pattern matches the dd-MM-yyyy text that onDateSet writes. A parse failure only
        // prints the stack trace and leaves the list on screen unchanged.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        long tStamp1 = 0,tStamp2=0;
        try {
            tStamp1 = simpleDateFormat.parse(fDate).getTime();
            tStamp2 = simpleDateFormat.parse(tDate).getTime();

            // With no stored records nothing is redrawn, and the current list stays on screen.
            if (itemStubses != null) {
                int pCount = 0, aCount = 0, lCount = 0;
                List<ItemStubs> list = new ArrayList<>();
                for (ItemStubs stubs : itemStubses) {
                    long tStamp = stubs.getTimeStamp();

                    // With an employee chosen, a record must also match that name; with the
                    // placeholder, every record inside the range is kept.
                    if( !(employeeName.equals(selectEmp))){
                        if(tStamp1<=tStamp && tStamp<=tStamp2 && (stubs.getEmpName().equals(employeeName))){
                            if (stubs.getStatus().equalsIgnoreCase("absent")) {
                                aCount = aCount + 1;
                            }
                            if (stubs.getStatus().equalsIgnoreCase("present")) {
                                pCount = pCount + 1;
                            }
                            if (stubs.getStatus().equalsIgnoreCase("leave")) {
                                lCount = lCount + 1;
                            }
                            list.add(stubs);
                        }
                    }else if(tStamp1<=tStamp && tStamp<=tStamp2 ){
                        if (stubs.getStatus().equalsIgnoreCase("absent")) {
                            aCount = aCount + 1;
                        }
                        if (stubs.getStatus().equalsIgnoreCase("present")) {
                            pCount = pCount + 1;
                        }
                        if (stubs.getStatus().equalsIgnoreCase("leave")) {
                            lCount = lCount + 1;
                        }
                        list.add(stubs);
                    }

                }
                refreshAdapter(list, pCount, aCount, lCount);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * The parameters shadow the fields of the same names, so calling this never changes the saved
     * list or counts. An empty list hides the list and the legend and leaves the old count text in
     * place; otherwise a new adapter replaces the old one.
     */
    private void refreshAdapter(List<ItemStubs> mCurrentDateList, int pCount, int aCount, int lCount) {
        if (!mCurrentDateList.isEmpty()) {
            llMain.setVisibility(View.VISIBLE);
            tvNoRecordFound.setVisibility(View.GONE);
            llLegend.setVisibility(View.VISIBLE);
            tvAbsent.setText("" + aCount);
            tvPresent.setText("" + pCount);
            tvLeave.setText("" + lCount);

            TeamAttendanceExpandableRVAdapter mAdapter = new TeamAttendanceExpandableRVAdapter(getContext(), mCurrentDateList);
            mRecyclerViewPresent.setAdapter(mAdapter);
        } else {
            llMain.setVisibility(View.GONE);
            llLegend.setVisibility(View.GONE);
            tvNoRecordFound.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens the To picker only once a From date is present. The earliest selectable day is the
     * From day and the latest is one hour past now (3600000 ms). The picker starts on the To date
     * already in the field, otherwise on the From date.
     */
    private void openCalendarTo(String sTodate) {
        String dateStr=etDialogTextFrom.getText().toString();
        if(isFromDateSelected(dateStr)){
            // The From text is dd-MM-yyyy, so index 0 is the day and index 2 the year. The month
            // drops by one because Calendar and DatePickerDialog count months from 0.
            String[] separated = dateStr.split("-");
            int d = Integer.parseInt(separated[0]);
            int m = Integer.parseInt(separated[1])-1;
            int y = Integer.parseInt(separated[2]);
            DatePickerDialog dialog= null;
            isFromDate=false;

            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, y);
            cal.set(Calendar.DAY_OF_MONTH, d);  // day
            cal.set(Calendar.MONTH, m);   // month 0 - 11

            String getToDateFromUi = etDialogTextTo.getText().toString();
            if (!getToDateFromUi.equals("")) {
                dialog = setAlreadySelectedDate(getToDateFromUi);
            }else {
                dialog = new DatePickerDialog(getActivity(), this, y, m, d);
            }

            Date date1 = null;
            // Only year, month and day were set, so this minimum keeps the current time of day on
            // the From date.
            date1 = cal.getTime();
             /*Set minimum date limit from selected date.*/
            dialog.getDatePicker().setMinDate(date1.getTime());
            final Calendar c = Calendar.getInstance();
            date1 = c.getTime();
           dialog.getDatePicker().setMaxDate(System.currentTimeMillis() + 3600000);
           dialog.show();

        }else {
            Utilities.showShortToastLong(getContext(), getContext().getResources().getString(R.string.msg_please_select_from_date_first));
        }


    }

    /**
     * Only checks for empty text; the format is not checked.
     */
    public boolean isFromDateSelected(String dateStr) {
        if (dateStr.equals("")) {
            return false;
        }
        return true;
    }

    /**
     * Opens the From picker at the last applied From date if there is one, otherwise at today.
     * Selection is limited to the range from 90 days ago up to now.
     */
    private void openCalendarFrom(String sFromdate) {
        isFromDate = true;
        // Calender class is instantiated
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog= null;
        if (sFromdate != null && !sFromdate.equals("")) {
            dialog = setAlreadySelectedDate(sFromdate);
        }else {
            dialog = new DatePickerDialog(getActivity(), this, year, month, day);
        }

        // Date object
        Date date = null;
        date = c.getTime();

        // Allowed range: the last 90 days up to today
        final Calendar cal = Calendar.getInstance();
        // Example: with today as day D, the earliest selectable From date is day D minus 90,
        // counted in calendar days.
        cal.add(Calendar.DATE, -90);


        Date lastdate = cal.getTime();

        dialog.getDatePicker().setMinDate(lastdate.getTime());
        dialog.getDatePicker().setMaxDate(date.getTime());

        dialog.show();
    }

    /**
     * Parses a dd-MM-yyyy string and opens a picker at that date with this fragment as the
     * listener. The month becomes zero-based, so "07-03-yyyy" opens on month index 2, day 7.
     */
    private DatePickerDialog setAlreadySelectedDate(String dateStr) {
        String[] separated = dateStr.split("-");
        int d = Integer.parseInt(separated[0]);
        int m = Integer.parseInt(separated[1]);
        int y = Integer.parseInt(separated[2]);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, y);
        cal.set(Calendar.DAY_OF_MONTH, d);  // day
        cal.set(Calendar.MONTH, m - 1);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, y, m - 1, d);
        return datePickerDialog;
    }

    /**
     * Shows the exception's message as a long toast; the list on screen is left as it was.
     */
    @Override
    public void onError(Exception e) {
        Utilities.showShortToastLong(getContext(), e.getMessage());
    }

    @Override
    public void showData(WrapperTeamAttendance wrapper) {
        // Every response clears the remembered filter, so the next dialog starts blank even when
        // the response is an error.
        alreadySelectedEmployeeName=selectEmp;
        alreadySelectedToDate=null;
        alreadySelectedFromDate=null;
        // On success the lists are stored before rendering, so the filters and Cancel work on this
        // response. On error only the message is shown and the earlier data stays.
        if (!wrapper.isError()) {
            itemStubses=wrapper.getItemStubses();
             mCurrentDateList= wrapper.getCurrentDateListItem();
             spinnerDataSet=wrapper.getSpinnerDatSet();
            if(!mCurrentDateList.isEmpty()){
                llMain.setVisibility(View.VISIBLE);
                tvNoRecordFound.setVisibility(View.GONE);
                llLegend.setVisibility(View.VISIBLE);
                // Only a non-empty response saves new counts; an empty one leaves the previous
                // counts in the fields.
                pCount=wrapper.getPresentCount();
                aCount=wrapper.getAbsentCount();
                lCount=wrapper.getLeaveCount();
                tvAbsent.setText(""+aCount);
                tvPresent.setText(""+pCount);
                tvLeave.setText(""+lCount);
                TeamAttendanceExpandableRVAdapter mAdapter = new TeamAttendanceExpandableRVAdapter(getContext(), mCurrentDateList);
                mRecyclerViewPresent.setAdapter(mAdapter);
            }else{
                llMain.setVisibility(View.GONE);
                llLegend.setVisibility(View.GONE);
                tvNoRecordFound.setVisibility(View.VISIBLE);

            }


        }else{
            Utilities.showShortToastLong(getContext(), wrapper.getMsg());
        }
    }


    @Override
    public void showProgress() {
        // Skips showing while the activity is missing or finishing; hideProgress dismisses with no
        // such check.
        if(getActivity()!=null && !getActivity().isFinishing()){
            mDialog.show();
        }

    }

    @Override
    public void hideProgress() {
        mDialog.dismiss();

    }

    @Override
    public void showMessage(String message) {
        Utilities.showLongToast(getContext(), message);

    }

    /**
     * This view supplies no validation texts, so it returns null.
     */
    @Override
    public HashMap<String, String> validationText() {
        return null;
    }
    /**
     * Turns the picked date into the dd-MM-yyyy text that the filters and pickers parse. The month
     * index from the picker becomes 1-based, and the day and month are zero-padded to two digits.
     * Example: month index 2 and day 7 give "07-03-" followed by the year.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        String sMonth = "";
        monthOfYear = monthOfYear + 1;
        if (monthOfYear < 10) {
            sMonth = "0" + monthOfYear;
        } else {
            sMonth = "" + monthOfYear;
        }
        if (dayOfMonth < 10) {
            String sday = "0" + dayOfMonth;
            // Picking a new From date clears the To field, so a To earlier than the new From
            // cannot remain and must be picked again.
            if (isFromDate) {
                etDialogTextTo.setText(empty);
                etDialogTextFrom.setText(sday + "-" + sMonth + "-" + year);
            } else {
                etDialogTextTo.setText(sday + "-" + sMonth + "-" + year);
            }
        } else {
            String sday = dayOfMonth + "";
            if (isFromDate) {
                etDialogTextTo.setText(empty);
                etDialogTextFrom.setText(sday + "-" + sMonth + "-" + year);
            } else {
                etDialogTextTo.setText(sday + "-" + sMonth + "-" + year);
            }
        }
    }
}
