/*
 * Runs the attendance home screen. On creation it asks AttendanceMainPresenter for the attendance
 * configuration of the stored user id, and the stored role decides which action entries are
 * visible. Taps either open other screens by replacing content_frame with a back-stack entry, or
 * open AlertDialog choosers that do the same. Day end first fetches a fused location;
 * onLocationReady then builds a status "3" attendance request for a new presenter. Results come
 * back in showData as one wrapper holding either a configuration response or a present/leave
 * response, and a successful configuration is kept in dataSet for the Present and Leave actions.
 * stopCaptureLocation appends a punch-out point to today's stored locations in Paper and starts a
 * sync task whose result comes back through onBackRefresh.
 */
package net.melrarex.lava.attendance.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.attendance.presenter.AttendanceMainPresenter;
import net.melrarex.lava.attendance.stubs.ConfigurationValuesWrapper;
import net.melrarex.lava.attendance.stubs.DoPresentAndLeaveAttendanceRequest;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.happinessindex.HappinessIndexFragment;
import net.melrarex.lava.locationtracker.dto.LocationCaptureDto;
import net.melrarex.lava.locationtracker.dto.SynLoactionToServerRequest;
import net.melrarex.lava.locationtracker.dto.SynLoactionToServerResponse;
import net.melrarex.lava.locationtracker.services.LocationCaptureService;
import net.melrarex.lava.locationtracker.task.SyncLoactionToServerTask;
import net.melrarex.lava.locationtracker.views.ApproveBaseLocationFrag;
import net.melrarex.lava.locationtracker.views.UserTravelledDistanceFrag;
import net.melrarex.lava.locationtracker.views.UserTravelledDistanceSelfFrag;
import net.melrarex.lava.network.LocationCaptureFused;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.teamhr.view.leaveapproval.ApproveLeaveFragment;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Acts as the listener for four callers: the date picker dialogs, the presenter's view contract,
 * the fused location fetch and the location sync task.
 */
public class AttendanceMainFragment extends Fragment implements DatePickerDialog.OnDateSetListener, ViewContract<ConfigurationValuesWrapper>, LocationCaptureFused.LocationReady, OnBackRefreshListner {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private View mView;

    private LinearLayout llMain;
    private TextView tvPresent;
    private TextView tvLeave;
    private TextView tvTeamPerformance;
    private TextView tvDayEnd;
    private TextView tvTravelledDistance;
    /**
     * Placeholder text of the reason spinner; isValidData treats it as no reason chosen.
     */
    private String selectReason = "Select Reason";
    private TextView tvHappiness;
    private TextView tvNoDataFound;
    /**
     * Text toasted after a punch-out. stopLocationCapture replaces it only with a non-empty server
     * message, so an empty reply keeps the last one. stopCaptureLocation and onBackRefresh reuse
     * it.
     */
    String message = "";
    /**
     * Latitude and Longitude keep the coordinates of the last location handled by onLocationReady.
     */
    String Latitude = "";
    String Longitude = "";
    private String mParam1;
    private String mParam2;
    /**
     * Set only by showData when a configuration response has error "false". It stays null until
     * then, and the Present entry and openLeaveDailogLMS refuse to continue without it.
     */
    private ConfigurationValuesWrapper dataSet;
    /**
     * Dialog returned by dailog.show(). The chooser buttons cancel it before they navigate, so it
     * does not stay on top of the new screen.
     */
    private AlertDialog alertDialog;
    private PaperButton btDialogApply;
    private PaperButton btDialogApprove;
    private ImageButton ibDialogCalenderFrom;
    private ImageButton ibDialogCalenderTo;
    private EditText etDialogTextFrom;
    private EditText etDialogTextTo;
    private EditText etDialogRemark;
    private Spinner spinnerDialogReason;
    /**
     * Tells onDateSet which field to fill. openCalendarFrom sets it to true and openCalendarTo
     * sets it to false.
     */
    private boolean isFromDate;
    /**
     * Non-cancelable progress dialog created in intiView. showProgress and hideProgress depend on
     * it, so they only work after intiView has run.
     */
    private ProgressDialog dialog;
    /**
     * Compared with field text to tell whether a date has been chosen yet.
     */
    public static final String empty = "";
    /**
     * Builder of the chooser dialog currently open. A chooser button sets it to null once an
     * option is picked.
     */
    AlertDialog.Builder dailog;

    private LinearLayout llRemarksLayout;


    /**
     * Puts both strings into the arguments Bundle so they survive fragment recreation; onCreate
     * reads them back.
     */
    public static AttendanceMainFragment newInstance(String param1, String param2) {
        AttendanceMainFragment fragment = new AttendanceMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public AttendanceMainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor, and the params
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.title_attendance));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // intiView has to run before the request starts, so the progress dialog exists when
        // onError or showData calls hideProgress.
        mView = inflater.inflate(R.layout.fragment_attendance_main, container, false);
        intiView();
        AttendanceMainPresenter presenter = new AttendanceMainPresenter(this);
        String userId=PreferenceUtils.getStringPreference(getContext(),getResources().getString(R.string.user_id));
        // When offline no request is sent, so dataSet stays null. Present and Leave then show the
        // internet message until the view is created again.
        if (Utilities.isNetworkConnected(getContext())) {
            presenter.startProcess(userId, null);
        } else {
            showMessage(getResources().getString(R.string.Internet_Msg));
        }
        return mView;
    }

    /**
     * Binds the views, creates the progress dialog, sets role-based visibility and attaches every
     * click handler.
     */
    private void intiView() {
        tvPresent=(TextView)mView.findViewById(R.id.tvPresent);
        tvLeave=(TextView)mView.findViewById(R.id.tvLeave);
        tvTeamPerformance=(TextView)mView.findViewById(R.id.tvTeamPerformance);
        tvDayEnd=(TextView)mView.findViewById(R.id.tvDayEnd);
        llMain = (LinearLayout) mView.findViewById(R.id.ll_main);
        tvTravelledDistance=(TextView)mView.findViewById(R.id.tvTravelledDistance);
        tvHappiness=(TextView)mView.findViewById(R.id.tvHappiness);
        tvNoDataFound=(TextView)mView.findViewById(R.id.no_record_found);
        dialog = new ProgressDialog(getContext());
        dialog.setMessage("Please wait ....");
        dialog.setCancelable(false);



        // The role from preferences is compared case-insensitively with role string resources.
        // Leave is shown for DM, ZM, BU and HUM, and Travelled Distance only for DM and ZM. For
        // example, ZM shows Leave, Travelled Distance and Team Performance, while DM hides only
        // Team Performance.
        String roleName = PreferenceUtils.getStringPreference(getContext(), getContext().getResources().getString(R.string.user_role));
        if (roleName.equalsIgnoreCase(getString(R.string.role_dm)) || roleName.equalsIgnoreCase(getString(R.string.role_zm))
                || roleName.equalsIgnoreCase(getString(R.string.role_bu)) || roleName.equalsIgnoreCase(getString(R.string.role_hum))) {
            tvLeave.setVisibility(View.VISIBLE);
        } else {
            tvLeave.setVisibility(View.GONE);
        }

        if (roleName.equalsIgnoreCase(getString(R.string.role_dm)) || roleName.equalsIgnoreCase(getString(R.string.role_zm))) {
            tvTravelledDistance.setVisibility(View.VISIBLE);
        } else {
            tvTravelledDistance.setVisibility(View.GONE);
        }

        tvPresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Present needs the loaded configuration, and it hands present_configuration to
                // AttendancePresentFragment. If the configuration is missing, the internet message
                // is shown instead.
                if (dataSet!=null && dataSet.attendanceConfigurationResponse!= null && dataSet.attendanceConfigurationResponse.getData()!=null) {
                    AttendancePresentFragment fragment = AttendancePresentFragment.newInstance(dataSet.attendanceConfigurationResponse.getData().getPresent_configuration(), null);
                    replaceFragment(fragment);
                }else{
                    showMessage(getResources().getString(R.string.Internet_Msg));
                }
            }
        });

        tvLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLeaveDailogLMS();
            }
        });

        tvTeamPerformance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTeamAttendanceDialog();
            }
        });

        tvDayEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only connectivity is checked here. The punch-out request itself leaves from
                // onLocationReady once a location arrives.
                if (Utilities.isNetworkConnected(getContext())) {
                    punchOut();
                } else {
                    showMessage("Please connect with working internet");
                }

            }
        });

        tvTravelledDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.isNetworkConnected(getContext())) {
                    // Opens the self travelled-distance screen with a back-stack entry named after
                    // its class, the same way replaceFragment does.
                    UserTravelledDistanceSelfFrag parentFrag = new UserTravelledDistanceSelfFrag();
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, parentFrag);
                    fragmentTransaction.addToBackStack(parentFrag.getClass().getName());
                    fragmentTransaction.commit();
                } else {
                    showMessage("Please connect with working internet");
                }

            }
        });
        tvHappiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HappinessIndexFragment happiIndexFragment = new HappinessIndexFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.addToBackStack(happiIndexFragment.getClass().getName());
                fragmentTransaction.replace(R.id.content_frame, happiIndexFragment).addToBackStack(happiIndexFragment.getClass().getName());
                fragmentTransaction.commit();
            }
        });
        // Reads the same role preference again; only DM hides the Team Performance entry.
        String roleType = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role));
        if (roleType.equalsIgnoreCase(getResources().getString(R.string.role_dm))) {
            tvTeamPerformance.setVisibility(View.GONE);
        } else {
            tvTeamPerformance.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the location fetch and returns at once; the request continues asynchronously in
     * onLocationReady.
     */
    private void punchOut() {
        fetchLocation();
    }

    /**
     * Swaps content_frame and pushes a back-stack entry named after the fragment's class, so Back
     * returns to this screen.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, fragment);
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.commit();
    }

    public void openLeaveDailogLMS() {

        // Without a loaded configuration the chooser is not built at all.
        if (dataSet == null) {
            showMessage(getResources().getString(R.string.Internet_Msg));
            return;
        }

        dailog = new AlertDialog.Builder(getContext());
        final View dialogView =getActivity().getLayoutInflater().inflate(R.layout.attendance_selection_dalog, null);
        dailog.setView(dialogView);
        dailog.setCancelable(true);
        btDialogApply = dialogView.findViewById(R.id.button_apply_leave);
        btDialogApprove = dialogView.findViewById(R.id.button_approve);

        btDialogApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Apply Leave needs network. The dialog is cancelled first so it does not remain
                // over the new screen.
                if (Utilities.isNetworkConnected(getContext())) {
                    alertDialog.cancel();
                    dailog = null;
                    ApplyLeaveParentFragment parentFrag = new ApplyLeaveParentFragment();
                    replaceFragment(parentFrag);

                } else {
                    showMessage(getResources().getString(R.string.Internet_Msg));
                }
            }
        });

        btDialogApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                dailog = null;
                // Approve does not check network. DM users get ApproveLeaveFragment and every
                // other role gets ApproveLeaveMainFragment.
                String strRole = PreferenceUtils.getStringPreference(getContext(), getContext().getResources().getString(R.string.user_role));
                if (strRole.equalsIgnoreCase(getString(R.string.role_dm))) {
                    replaceFragment(ApproveLeaveFragment.newInstance());
                } else {
                    replaceFragment(new ApproveLeaveMainFragment());
                }


            }
        });

        // The builder's show() returns the dialog, and it is stored so the button handlers, which
        // run later, can cancel it.
        alertDialog = dailog.show();

    }



    /**
     * Unlike the leave chooser, this one opens whether or not the configuration has loaded.
     */
    public void openTeamAttendanceDialog() {

        dailog = new AlertDialog.Builder(getContext());
        final View dialogView =getActivity().getLayoutInflater().inflate(R.layout.latlong_selection_dialog, null);
        dailog.setView(dialogView);
        dailog.setCancelable(true);
        PaperButton button_attendance = dialogView.findViewById(R.id.button_attendance);
        PaperButton button_approve = dialogView.findViewById(R.id.button_approve);
        PaperButton button_distance = dialogView.findViewById(R.id.button_distance);


        button_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.isNetworkConnected(getContext())) {
                    alertDialog.cancel();
                    dailog = null;
                    TeamAttendanceFragment parentTeamAttendanceFrag = TeamAttendanceFragment.newInstance(null, null);
                    replaceFragment(parentTeamAttendanceFrag);
                } else {
                    showMessage(getResources().getString(R.string.Internet_Msg));
                }
            }
        });

        // Base-location approval and distance buttons appear only for ZM and BU; team attendance
        // is always offered.
        String strRole = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_role));
        if (strRole.equalsIgnoreCase(getString(R.string.role_zm)) || strRole.equalsIgnoreCase(getString(R.string.role_bu))) {
            button_approve.setVisibility(View.VISIBLE);
            button_distance.setVisibility(View.VISIBLE);
        } else {
            button_approve.setVisibility(View.GONE);
            button_distance.setVisibility(View.GONE);
        }

        button_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                dailog = null;
                replaceFragment(new ApproveBaseLocationFrag());

            }
        });

        button_distance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                dailog = null;
                replaceFragment(new UserTravelledDistanceFrag());

            }
        });

        alertDialog = dailog.show();

    }


    /**
     * The from-picker allows today up to sixty days ahead. It starts from tomorrow when the
     * preference "todayAttendanceMarked" plus the current UI date holds "true". For example, on
     * day 10 with attendance marked, the first allowed day is 11. Text already in the field
     * becomes the picker's initial day.
     */
    private void openCalendarFrom() {
        isFromDate = true;
        String text = etDialogTextFrom.getText().toString();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        String currentDate = DateTimeParser.currentUiDateNoTime(getContext());
        String prefFlag = PreferenceUtils.getStringPreference(getContext(), "todayAttendanceMarked" + currentDate);
        if (prefFlag != null && prefFlag.equalsIgnoreCase("true")) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        DatePickerDialog dateDialog;
        if (!text.equals(empty)) {
            dateDialog = setAlreadySelectedDate(text);
        } else {
            dateDialog = new DatePickerDialog(
                    getActivity(), this, year, month, date);
        }
        Date futureDate = calendar.getTime();
        // The maximum is measured from today, not from the adjusted minimum.
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.DAY_OF_MONTH, 60);
        Date maxxdate = maxDate.getTime();
        dateDialog.getDatePicker().setMinDate(futureDate.getTime());
        dateDialog.getDatePicker().setMaxDate(maxxdate.getTime());
        dateDialog.show();
    }

    /**
     * The to-picker opens only after a from date is entered, and that from date becomes its
     * minimum. The maximum stays today plus sixty days.
     */
    private void openCalendarTo() {
        String text = etDialogTextFrom.getText().toString();
        if (isFromDateSelected(text)) {
            // Expects the dd-MM-yyyy text that onDateSet writes. Day 05 and month 03 give date 5
            // and month index 2, since Calendar months start at 0. Other text makes parseInt or
            // the array index throw.
            String[] splited = text.split("-");
            int date = Integer.parseInt(splited[0]);
            int month = Integer.parseInt(splited[1]) - 1;
            int year = Integer.parseInt(splited[2]);
            // Cleared here so the next onDateSet writes into the To field.
            isFromDate = false;
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.DAY_OF_MONTH, date);
            calendar.set(Calendar.MONTH, month);
            String toDate = etDialogTextTo.getText().toString();
            DatePickerDialog dateDialog;
            if (!toDate.equals(empty)) {
                dateDialog = setAlreadySelectedDate(toDate);
            } else {
                dateDialog = new DatePickerDialog(
                        getActivity(), this, year, month, date);
            }
            Date futureDate = calendar.getTime();
            dateDialog.getDatePicker().setMinDate(futureDate.getTime());
            Calendar maxDate = Calendar.getInstance();
            maxDate.add(Calendar.DAY_OF_MONTH, 60);
            Date maxxdate = maxDate.getTime();
            dateDialog.getDatePicker().setMaxDate(maxxdate.getTime());
            dateDialog.show();

        } else {
            Utilities.showShortToastLong(getContext(), getContext().getResources().getString(R.string.msg_please_select_from_date_first));
        }
    }

    // UI required Date format
    private DatePickerDialog setAlreadySelectedDate(String text) {
        // Splits dd-MM-yyyy text and opens a picker preset to that day, with the month lowered by
        // one for the zero-based picker.
        String[] splited = text.split("-");
        int date = Integer.parseInt(splited[0]);
        int month = Integer.parseInt(splited[1]) - 1;
        int year = Integer.parseInt(splited[2]);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, date);
        calendar.set(Calendar.MONTH, month);
        return new DatePickerDialog(
                getActivity(), this, year, month, date);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker gives a zero-based month, so one is added before padding day and month to two
        // digits. Month index 2 and day 7 become "07-03-" followed by the year.
        month = month + 1;
        String dbMonth = (month < 10) ? "0" + month : "" + month;
        String dbDay = (dayOfMonth < 10) ? "0" + dayOfMonth : "" + dayOfMonth;
        if (isFromDate) {
            // A new from date clears the to date so it cannot stay earlier than the from date.
            etDialogTextTo.setText(empty);
            etDialogTextFrom.setText(dbDay + "-" + dbMonth + "-" + year);
        } else {
            etDialogTextTo.setText(dbDay + "-" + dbMonth + "-" + year);
        }
    }
    /**
     * Any non-empty text counts as selected; the format is not checked.
     */
    public boolean isFromDateSelected(String text) {
        return !text.equals(empty);
    }

    /**
     * The progress dialog is not cancelable, so it is dismissed first to avoid leaving the screen
     * blocked after a failure.
     */
    @Override
    public void onError(Exception e) {
        hideProgress();
        // An exception without a message shows its description instead. Timeouts get a fixed text
        // and every other error shows its own message.
        String errorMessage = e.getMessage();
        if (errorMessage != null && errorMessage.contains("time out")) {
            Utilities.showShortToastLong(getContext(), "Time out error");
        }else {
            Utilities.showShortToastLong(getContext(), errorMessage != null ? errorMessage : e.toString());
        }
    }

    @Override
    public void showData(ConfigurationValuesWrapper response) {
        // The wrapper is checked for a configuration response first, so a present/leave response
        // is handled only when no configuration is present. Error flags are the string "false",
        // compared case-insensitively.
        if (response != null) {

            if(response.attendanceConfigurationResponse!=null) {
                if (response.attendanceConfigurationResponse.getError().equalsIgnoreCase("false")) {
                    dataSet = response;
                } else {
                    if (Utilities.isNotNullOrEmpty(response.attendanceConfigurationResponse.getMsg())) {
                        showMessage(response.attendanceConfigurationResponse.getMsg());
                    }
                }
            } else if(response.doPresentAndLeaveAttendanceResponse != null) {
                if (response.doPresentAndLeaveAttendanceResponse.getErrors().equalsIgnoreCase("false")) {

                    // A successful punch-out shows its message through stopLocationCapture and
                    // records punch-out flag "1" in the location-service Paper book.
                    stopLocationCapture(response.doPresentAndLeaveAttendanceResponse.getMessage(),"1");
                    Paper.book(PaperDbKeys.DB_LOCATION_SERVICE_RUNNING).write(PaperDbKeys.KEY_LOCATION_SERVICE_PUNCH_OUT,"1");

                } else {
                    if (Utilities.isNotNullOrEmpty(response.doPresentAndLeaveAttendanceResponse.getMessage())) {
                        // The server's "User already Punched Out." reply, matched
                        // case-insensitively, sets the same punch-out flag so local state agrees
                        // with the server.
                        if (response.doPresentAndLeaveAttendanceResponse.getMessage().equalsIgnoreCase("User already Punched Out.")) {
                            String alreadyPunchOut = Paper.book(PaperDbKeys.DB_LOCATION_SERVICE_RUNNING).read(PaperDbKeys.KEY_LOCATION_SERVICE_RUNNING);
                            Paper.book(PaperDbKeys.DB_LOCATION_SERVICE_RUNNING).write(PaperDbKeys.KEY_LOCATION_SERVICE_PUNCH_OUT,"1");
                        }
                        showMessage(response.doPresentAndLeaveAttendanceResponse.getMessage());
                    }
                    // Only this failure branch hides progress here; on success stopLocationCapture
                    // hides it.
                    hideProgress();
                }
            }
        }
    }

    /**
     * For DM and ZM it toasts the message and pops back to the previous screen. Other roles stay
     * on this screen and see the message only when it is non-empty.
     */
    private void stopLocationCapture(String msg,String is_punched_out) {
        String strRole = PreferenceUtils.getStringPreference(getContext(), getContext().getResources().getString(R.string.user_role));
        if (strRole.equalsIgnoreCase(getString(R.string.role_dm)) || strRole.equalsIgnoreCase(getString(R.string.role_zm))) {
            if (Utilities.isNotNullOrEmpty(msg)) {
                message = msg;
            }
            hideProgress();
            Utilities.showLongToast(getActivity(), message);
            getFragmentManager().popBackStack();
        } else {
            hideProgress();
            if (Utilities.isNotNullOrEmpty(msg)) {
                showMessage(msg);
            }
        }
    }

    @Override
    public void showProgress() {
        // The single dialog from intiView is reused for every request.
        dialog.show();
    }

    @Override
    public void hideProgress() {
       dialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        Utilities.showShortToastLong(getContext(), message);
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    /**
     * Checks from date, to date, reason and remark in that order. The first failure shows its own
     * message and returns false. The placeholder reason counts as empty. A remark is required only
     * for reason "other" in any case, and it is trimmed so spaces alone fail.
     */
    private boolean isValidData(){

        if(!Utilities.isNotNullOrEmpty(etDialogTextFrom.getText().toString())){
            showMessage(getResources().getString(R.string.error_from_date));
            return false;
        }

        if(!Utilities.isNotNullOrEmpty(etDialogTextTo.getText().toString())){
            showMessage(getResources().getString(R.string.error_to_date));
            return false;
        }

        if(!Utilities.isNotNullOrEmpty(spinnerDialogReason.getSelectedItem().toString()) ||
        spinnerDialogReason.getSelectedItem().toString().equals(selectReason)) {
            showMessage(getResources().getString(R.string.error_select_reason));
            return false;
        }

        if (spinnerDialogReason.getSelectedItem().toString().equalsIgnoreCase("other")) {
            if (!Utilities.isNotNullOrEmpty(etDialogRemark.getText().toString().trim())){
            showMessage(getResources().getString(R.string.error_remark));
            return false;
             }
        }

        return true;
    }

    @Override
    public void onLocationReady(Location location, String message) {
        // The fetcher reports a refused permission through the message "permissiondenied". Nothing
        // is sent then, and location is not read.
        if (message.equals("permissiondenied")) {
            Utilities.showShortToastLong(getContext(), "Action not performed, not able to get the location. Please try again.");
        } else {

            // Coordinates are turned into strings for the request and also kept in the Latitude
            // and Longitude fields.
            String latitude = String.valueOf(location.getLatitude());
            String longitude = String.valueOf(location.getLongitude());
            Latitude=latitude;
            Longitude=longitude;
            String userId = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_id));

            DoPresentAndLeaveAttendanceRequest attendanceRequest = new DoPresentAndLeaveAttendanceRequest();
            attendanceRequest.setLat(latitude);
            attendanceRequest.setLng(longitude);
            attendanceRequest.setType("");
            // Status "3" with empty type and remark. Both from and end dates are today in
            // yyyy-MM-dd form.
            attendanceRequest.setStatus("3");
            attendanceRequest.setRemark("");
            attendanceRequest.setUsername(userId);
            attendanceRequest.setAttendance_end_date(DateTimeFormatter.getCurrentDate("yyyy-MM-dd"));
            attendanceRequest.setAttendance_from_date(DateTimeFormatter.getCurrentDate("yyyy-MM-dd"));

            // A new presenter is made for each request, and its result returns through showData.
            AttendanceMainPresenter presenter = new AttendanceMainPresenter(this);
            presenter.startProcess(userId, attendanceRequest);

        }
    }
    private void fetchLocation() {
        // The fetch starts only when coarse location permission is already granted; otherwise this
        // method does nothing further. Results arrive in onLocationReady.
        if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            LocationCaptureFused mLocationCaptureFused = new LocationCaptureFused(getActivity(), false, this);
            mLocationCaptureFused.fetchLocation("");
        }
    }


    void stopCaptureLocation(String latitude, String longitude, Context context,  String ispunchout) {


        // Continues only while the Paper running flag is "true". It sets the flag to "false"
        // before adding the point, so a repeated call just hides progress and shows the message.
        String running = Paper.book(PaperDbKeys.DB_LOCATION_SERVICE_RUNNING).read(PaperDbKeys.KEY_LOCATION_SERVICE_RUNNING);

        if (Utilities.isNotNullOrEmpty(running) &&  running.equalsIgnoreCase("true")) {
            Paper.book(PaperDbKeys.DB_LOCATION_SERVICE_RUNNING).write(PaperDbKeys.KEY_LOCATION_SERVICE_RUNNING, "false");
        } else {
            hideProgress();
            showMessage(message);
            return;
        }
        LocationCaptureDto capturedLocationPunchOut = new LocationCaptureDto();
        capturedLocationPunchOut.setLatitude(latitude);
        capturedLocationPunchOut.setLongitude(longitude);
        // The timestamp is epoch milliseconds stored as a string.
        capturedLocationPunchOut.setDateTime("" + Calendar.getInstance().getTimeInMillis());
        capturedLocationPunchOut.setIs_punch_out(ispunchout);

        // Stored locations are keyed by today in dd-MM-yyyy form, unlike the yyyy-MM-dd form used
        // in requests. A missing list for today starts empty.
        String todayDate = DateTimeFormatter.getCurrentDate("dd-MM-yyyy");
        ArrayList<LocationCaptureDto> alreadySavedLocations = Paper.book(PaperDbKeys.DB_CAPTURE_LOCATION).read(todayDate);

        if (alreadySavedLocations == null) {
            alreadySavedLocations = new ArrayList<>();
        }

        alreadySavedLocations.add(capturedLocationPunchOut);

        // ADD the PUNCH OUT LOCATION

        LocationCaptureService.offlineSaveLoaction(todayDate, alreadySavedLocations);

        // When offline, the punch-out point stays stored only locally. When online, every saved
        // location is sent as JSON by a thread-pool task, and its response comes back through
        // onBackRefresh.
        if (Utilities.isNetworkConnected(context)) {
            try {
                String userRole = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
                String username = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
                SynLoactionToServerRequest syncLoactionToServerRequest = new SynLoactionToServerRequest();
                syncLoactionToServerRequest.setRole(userRole);
                syncLoactionToServerRequest.setUserName(username);
                syncLoactionToServerRequest.setCoordinates(new Gson().toJson(LocationCaptureService.getAllSavedLocations()));
                syncLoactionToServerRequest.setDate_time(DateTimeFormatter.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                SyncLoactionToServerTask syncLoactionToServerTask = new SyncLoactionToServerTask(this, syncLoactionToServerRequest);
                syncLoactionToServerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    @Override
    public void onBackRefresh(Object object) {
        // A sync response with error "False", compared case-insensitively, destroys the whole
        // capture-location book, not just today's key. Progress hiding, the toast and the
        // back-stack pop happen for every object passed in.
        if(object!=null && object instanceof SynLoactionToServerResponse) {

            SynLoactionToServerResponse response=(SynLoactionToServerResponse)object;
            if(response.getError().equalsIgnoreCase("False")){
                Paper.book(PaperDbKeys.DB_CAPTURE_LOCATION).destroy();
            }
        }
        hideProgress();
        Utilities.showLongToast(getActivity(),message);
        getFragmentManager().popBackStack();
    }
}
