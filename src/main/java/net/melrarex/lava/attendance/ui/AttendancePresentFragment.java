/*
 * Screen where the user marks present attendance by picking a type and submitting. Submit starts a
 * location fix with a 60-second limit. When the fix arrives, an attendance request carrying the
 * coordinates is sent through PresentAttendancePresenter, and the answer comes back to showData. A
 * success or "already punched in" answer may, for some roles and types, store the location
 * offline, schedule a location alarm and sync saved locations, before onBackRefresh shows the
 * message and leaves the screen. The dialog field doubles as an in-flight flag: it is non-null
 * from submit until the flow ends or times out. The shared fields message, Latitude and Longitude
 * carry values between these steps.
 */
package net.melrarex.lava.attendance.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.attendance.presenter.PresentAttendancePresenter;
import net.melrarex.lava.attendance.stubs.ConfigurationValuesWrapper;
import net.melrarex.lava.attendance.stubs.DoPresentAndLeaveAttendanceRequest;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.locationtracker.dto.LocationCaptureDto;
import net.melrarex.lava.locationtracker.dto.SynLoactionToServerRequest;
import net.melrarex.lava.locationtracker.dto.SynLoactionToServerResponse;
import net.melrarex.lava.locationtracker.receiver.AlaramReceiverForLocatinon;
import net.melrarex.lava.locationtracker.services.LocationCaptureService;
import net.melrarex.lava.locationtracker.stubs.GetLocationConfigDataResponse;
import net.melrarex.lava.locationtracker.task.SyncLoactionToServerTask;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.network.LocationCaptureFused;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

public class AttendancePresentFragment extends Fragment implements ViewContract<ConfigurationValuesWrapper>, View.OnClickListener, LocationCaptureFused.LocationReady, DialogActions<Object>, OnBackRefreshListner {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Labels for the adapter. They are set through newInstance, not read from the arguments
     * bundle.
     */
    private ArrayList<String> present_configuration;
    private AttendancePresentAdapter attendancePresentAdapter;
    private View mView;
    private RecyclerView mRecyclerViewPresent;
    private TextView text_no_data_found;
    private LocationCaptureFused locationCapture;

    private ProgressDialog dialog;
    private boolean isCaptured;
    private CustomDialog customDialogRetry;


    private String selectedValue;

    private Button btnCancel;
    private Button btnSubmit;

    /**
     * The label list is stored only in a field. The bundle carries an empty param1 and the given
     * param2.
     */
    public static AttendancePresentFragment newInstance(ArrayList<String> present_configuration, String param2) {
        AttendancePresentFragment fragment = new AttendancePresentFragment();
        fragment.setInfo(present_configuration);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, "");
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void setInfo(ArrayList<String> present_configuration) {
        this.present_configuration = present_configuration;
    }

    public AttendancePresentFragment() {
        // Required empty public constructor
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.title_mark_attendance));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        mView = inflater.inflate(R.layout.fragment_attendance_present, container, false);
        initView();
        return mView;
    }

    private void initView() {
        mRecyclerViewPresent = (RecyclerView) mView.findViewById(R.id.rv_attendance_present);
        text_no_data_found = (TextView) mView.findViewById(R.id.text_no_data_found);

        btnCancel = (Button) mView.findViewById(R.id.btn_cancel);
        btnSubmit = (Button) mView.findViewById(R.id.btn_submit);

        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        mRecyclerViewPresent.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created only for a non-empty list. Otherwise attendancePresentAdapter
        // stays null, which isValidData treats as "nothing selected".
        if (present_configuration != null && present_configuration.size() > 0) {
            attendancePresentAdapter = new AttendancePresentAdapter(present_configuration);
            mRecyclerViewPresent.setAdapter(attendancePresentAdapter);
            btnSubmit.setVisibility(View.VISIBLE);
            text_no_data_found.setVisibility(View.GONE);

        } else {
            btnSubmit.setVisibility(View.INVISIBLE);
            btnCancel.setVisibility(View.GONE);
            text_no_data_found.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Server message saved by showData and shown by whichever step ends the flow: a toast in
     * showDataForLocationFetching or in onBackRefresh.
     */
    String message = "";

    @Override
    public void onError(Exception e) {
        showMessage(e.getMessage());
    }

    @Override
    public void showData(ConfigurationValuesWrapper data) {

        if (data != null && data.doPresentAndLeaveAttendanceResponse != null) {

            // The server reports errors as the string "false" or otherwise, not as a boolean.
            if (data.doPresentAndLeaveAttendanceResponse.getErrors().equalsIgnoreCase("false")) {
                String current_date = DateTimeParser.currentUiDateNoTime(getContext());
                // One flag per day: the key is "todayAttendanceMarked" followed by today's UI date
                // string.
                PreferenceUtils.setStringPreference(getContext(), "todayAttendanceMarked" + current_date, "true");


                message = data.doPresentAndLeaveAttendanceResponse.getMessage();

                // "1" marks a fresh punch-in. The "already punched in" branch passes "0". The
                // value ends up in the saved LocationCaptureDto.
                showDataForLocationFetching("1");

            }
            else if(Utilities.isNotNullOrEmpty(data.doPresentAndLeaveAttendanceResponse.getMessage()) &&
                    data.doPresentAndLeaveAttendanceResponse.getMessage().equalsIgnoreCase("User already Punched In.")){

                // An "already punched in" answer still counts as done, so the flow continues the
                // same way with is_punch_in "0".
                message = data.doPresentAndLeaveAttendanceResponse.getMessage();
                showDataForLocationFetching("0");


            }else {
                hideProgress();
                Utilities.showShortToast(getContext(), data.doPresentAndLeaveAttendanceResponse.getMessage());
            }
        } else {
            hideProgress();
            Utilities.showLongToast(getContext(), getString(R.string.Internet_Msg));
        }

    }


    /**
     * Location tracking starts only when all three checks pass: the stored role matches role_dm or
     * role_zm, the selected type is "Market Visit" or "Training", and the stored location config
     * has capture_lat_long equal to "true". Every other path hides progress and toasts the saved
     * message.
     */
    private void showDataForLocationFetching(String is_punch_in) {
        String user_role = PreferenceUtils.getStringPreference(getContext(), getContext().getResources().getString(R.string.user_role));

        if (user_role.equalsIgnoreCase(getString(R.string.role_dm)) ||
                user_role.equalsIgnoreCase(getString(R.string.role_zm))) {

            if (attendancePresentAdapter.getSelectedValue().equalsIgnoreCase("Market Visit")
                    || attendancePresentAdapter.getSelectedValue().equalsIgnoreCase("Training")) {
                GetLocationConfigDataResponse getLocationConfigDataResponse = (GetLocationConfigDataResponse) Paper.book(PaperDbKeys.DB_LOCATION_CONFIGDATA).read(PaperDbKeys.KEY_LOCATION_CONFIGDATA);
                if (getLocationConfigDataResponse != null &&
                        Utilities.isNotNullOrEmpty(getLocationConfigDataResponse.getCapture_lat_long()) &&
                        getLocationConfigDataResponse.getCapture_lat_long().equalsIgnoreCase("true")) {
                    // Latitude and Longitude were filled in onLocationReady, so they hold the same
                    // fix that was sent with the attendance request.
                    startCaptureLocation(Latitude, Longitude, getContext(), is_punch_in);

                } else {
                    hideProgress();
                    Utilities.showShortToast(getContext(), message);
                }

            } else {
                hideProgress();
                Utilities.showShortToast(getContext(), message);
            }

        } else {
            hideProgress();
            Utilities.showShortToast(getContext(), message);
        }
    }


    @Override
    public void showProgress() {
        // Relies on doSubmit having created dialog already.
        dialog.show();

    }

    @Override
    public void hideProgress() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // A null dialog means no submission is in flight. doSubmit uses it to ignore repeat taps,
        // and onLocationReady uses it to ignore fixes that arrive too late.
        dialog = null;

    }

    @Override
    public void showMessage(String message) {
        Utilities.showLongToast(getContext(), message);

    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            doSubmit();

        } else if (v.getId() == R.id.btn_cancel) {
        }

    }

    /**
     * The order is: network check, then the in-flight guard, then validation, then the timeout
     * timer and the location request. The attendance request itself is sent only from
     * onLocationReady.
     */
    private void doSubmit() {
        if (Utilities.isNetworkConnected(getContext())) {
            if (dialog == null) {
                if (isValidData()) {
                    // Reset for this attempt so the timer can tell whether a fix arrived.
                    isCaptured = false;
                    dialog = new ProgressDialog(getContext());
                    dialog.setMessage("Please wait ....");
                    dialog.setCancelable(false);
                    // One-shot 60-second timer: the tick interval equals the duration, so onTick
                    // does nothing useful. If no fix has arrived when it finishes, it clears
                    // dialog so a late fix is ignored and Retry can start a fresh attempt. It then
                    // cancels the location request and offers Retry.
                    CountDownTimer timer = new CountDownTimer(60000, 60000) {

                        @Override
                        public void onTick(long l) {
                        }

                        @Override
                        public void onFinish() {
                            if (!isCaptured) {
                                dialog = null;
                                // After 60 seconds the fragment may no longer be attached to an
                                // activity, so the dialog is shown only if it still is.
                                if (getActivity() != null) {
                                    customDialogRetry = new CustomDialog(getActivity(), AttendancePresentFragment.this, "Could not fetch location. Please try again.", "Retry", false, "Cancel", "Retry");
                                    customDialogRetry.setCancelable(false);
                                    locationCapture.doLocationCancelExplicitly();
                                    customDialogRetry.show();
                                }
                            }
                        }
                    }.start();

                    locationCapture = new LocationCaptureFused(getActivity(), false, this);
                    // The timer is handed to the location helper together with the request.
                    locationCapture.setTimer(timer);
                    locationCapture.fetchLocation("");
                }
            }
        } else {
            showMessage(getResources().getString(R.string.Internet_Msg));
        }
    }


    @Override
    public void onLocationReady(Location location, String status) {
        // A "permissiondenied" status ends the attempt without sending anything.
        if (!status.equals("permissiondenied")) {

            // dialog is non-null only while this submission is in flight. After the timeout it is
            // null, so a late fix does nothing.
            if (dialog != null) {
                isCaptured = true;
                double lat = location.getLatitude();
                double longi = location.getLongitude();

                // Kept in fields so startCaptureLocation can reuse this fix after the server
                // replies.
                Latitude = "" + lat;
                Longitude = "" + longi;

                String user_id = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_id));

                DoPresentAndLeaveAttendanceRequest request = new DoPresentAndLeaveAttendanceRequest();

                request.setLat("" + lat);
                request.setLng("" + longi);
                request.setType(attendancePresentAdapter.getSelectedValue());
                request.setStatus("2");
                request.setRemark("");
                request.setUsername(user_id);
                request.setRole(PreferenceUtils.getStringPreference(getContext(), getContext().getResources().getString(R.string.user_role)));
                // The leave range is a single day: both the from date and the end date are today
                // in yyyy-MM-dd.
                request.setAttendance_end_date(DateTimeFormatter.getCurrentDate("yyyy-MM-dd"));
                request.setAttendance_from_date(DateTimeFormatter.getCurrentDate("yyyy-MM-dd"));

                // The presenter reports back through showData or onError on this fragment.
                PresentAttendancePresenter presenter = new PresentAttendancePresenter(this);
                presenter.startProcess(request, user_id);

            }
        } else {
            hideProgress();
        }


    }

    /**
     * Passes only when the adapter exists and the user has clicked a row with a non-empty label.
     * Each failure shows the same "select an item" message.
     */
    private boolean isValidData() {

        if (attendancePresentAdapter == null) {
            showMessage(getResources().getString(R.string.error_select_an_item));
            return false;
        } else if (!Utilities.isNotNullOrEmpty(attendancePresentAdapter.getSelectedValue())) {
            showMessage(getResources().getString(R.string.error_select_an_item));
            return false;
        }

        return true;
    }

    String Latitude = "";
    String Longitude = "";

    @Override
    public void onDone(Object text) {

    }

    @Override
    public void onYesClick() {
        // The timer already set dialog to null, so the in-flight guard in doSubmit lets the retry
        // through.
        customDialogRetry.dismiss();
        doSubmit();
    }

    @Override
    public void onNoClick() {
        customDialogRetry.dismiss();
    }


    /**
     * Marks the location service as punched in, not punched out, in Paper. It then schedules one
     * alarm after the configured interval, which is in seconds: a stored "300" fires 300 × 1000 =
     * 300000 ms of elapsed realtime from now. The current fix is appended to today's saved
     * locations and, when online, every saved location is sent to the server. The result arrives
     * in onBackRefresh.
     */
    void startCaptureLocation(String latitude, String longitude, Context context, String is_punch_in) {

        Paper.book(PaperDbKeys.DB_LOCATION_SERVICE_RUNNING).write(PaperDbKeys.KEY_LOCATION_SERVICE_PUNCH_IN, "1");
        Paper.book(PaperDbKeys.DB_LOCATION_SERVICE_RUNNING).write(PaperDbKeys.KEY_LOCATION_SERVICE_PUNCH_OUT, "0");
        AlarmManager manager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getContext(), AlaramReceiverForLocatinon.class);
        GetLocationConfigDataResponse getLocationConfigDataResponse = (GetLocationConfigDataResponse) Paper.book(PaperDbKeys.DB_LOCATION_CONFIGDATA).read(PaperDbKeys.KEY_LOCATION_CONFIGDATA);
        long time_interval_for_capturing_location = Long.parseLong(getLocationConfigDataResponse.getTime_interval_for_capturing_location());
        intent.putExtra("KEY_TRIGGER_TIME", time_interval_for_capturing_location);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 0, intent, 0);
        Paper.book(PaperDbKeys.DB_LOCATION_SERVICE_RUNNING).write(PaperDbKeys.KEY_LOCATION_SERVICE_START_DATE, DateTimeFormatter.getCurrentDate("dd-MM-yyyy"));
        // From M, setExactAndAllowWhileIdle also fires during Doze. From KitKat, set() became
        // inexact, so setExact is used. Older versions use plain set, which is exact there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + (time_interval_for_capturing_location * 1000), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            manager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + (time_interval_for_capturing_location * 1000), pendingIntent);
        } else {
            manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + (time_interval_for_capturing_location * 1000), pendingIntent);
        }



        LocationCaptureDto locationCaptureDto = new LocationCaptureDto();
        locationCaptureDto.setLatitude(latitude);
        locationCaptureDto.setLongitude(longitude);
        locationCaptureDto.setDateTime("" + Calendar.getInstance().getTimeInMillis());
        locationCaptureDto.setIs_punch_in(is_punch_in);
        String current_date = DateTimeFormatter.getCurrentDate("dd-MM-yyyy");
        // Saved locations are grouped under a dd-MM-yyyy key for each day. A new list is started
        // when the day has none yet.
        ArrayList<LocationCaptureDto> locationCaptureDtos = (ArrayList<LocationCaptureDto>) Paper.book(PaperDbKeys.DB_CAPTURE_LOCATION).read(current_date);
        if (locationCaptureDtos == null) {
            locationCaptureDtos = new ArrayList<>();

        }
        locationCaptureDtos.add(locationCaptureDto);

        LocationCaptureService.offlineSaveLoaction(current_date,locationCaptureDtos);

        //send data to server

        if (Utilities.isNetworkConnected(context)) {
            try {

                String user_role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
                String user_id = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));

                SynLoactionToServerRequest synLoactionToServerRequest = new SynLoactionToServerRequest();
                synLoactionToServerRequest.setRole(user_role);
                synLoactionToServerRequest.setUserName(user_id);
                // Sends every stored location, not just today's list, serialized to JSON by Gson.
                synLoactionToServerRequest.setCoordinates(new Gson().toJson(LocationCaptureService.getAllSavedLocations()));
                synLoactionToServerRequest.setDate_time(DateTimeFormatter.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                // The task reports to onBackRefresh on this fragment.
                SyncLoactionToServerTask syncLoactionToServerTask = new SyncLoactionToServerTask(this, synLoactionToServerRequest);
                syncLoactionToServerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Offline: the flow ends at once with a null response, so the stored locations stay in
            // place.
            onBackRefresh(null);
        }
    }

    @Override
    public void onBackRefresh(Object response) {

        // Only a response whose error field equals "False" clears the capture book. That wipes
        // saved locations for all days, since they were just sent.
        if (response != null && response instanceof SynLoactionToServerResponse && ((SynLoactionToServerResponse) response).getError().equalsIgnoreCase("False")) {
            Paper.book(PaperDbKeys.DB_CAPTURE_LOCATION).destroy();
        }
        hideProgress();
        Utilities.showLongToast(getActivity(), message);
        // Every path through here ends the screen by popping the back stack.
        getFragmentManager().popBackStack();

    }
}
