/*
 * Records either a day's first punch-in or a later visit at the current outlet. When the view is
 * created, the local punch-in table is checked for a row dated today. If one exists, GPS
 * coordinates are fetched in a background task and a visit-log row is stored. Otherwise the user
 * is asked to confirm a punch-in, which starts a one-minute timer alongside a coordinate task.
 * Once the coordinates arrive, a visit-log row and a punch-in row marked offline are saved, and
 * the punch-in is posted when a network is connected. A success response then marks the punch-in
 * row online. The date, time strings and coordinates are fields shared between the dialog code,
 * the tasks and the save methods, so they are set before any task starts.
 */
package net.melrarex.lava.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.talrolor.commonutils.common.GPSTracker;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.PunchInDataLoader;
import net.melrarex.lava.dataloaders.VisitLogDataLoader;
import net.melrarex.lava.dto.PunchInDTO;
import net.melrarex.lava.dto.VisitLogDTO;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.parser.DateTimeParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the dialog callbacks so that a Yes answer on the retry dialog runs the whole punch-in
 * sequence again.
 */
public class PunchInFragment extends Fragment implements DialogActions {

    private String fragmentId;

    Activity context;

    GPSTracker gps;
    /**
     * Records whether the last location check found a usable provider; it is set by doPunchIn and
     * openPunchAlertVisitLog.
     */
    boolean isGPS = false;

    private String activityId;

    public AlertDialog alertPunchIn;
    ProgressDialog pd;
    /**
     * One-minute timeout for the punch-in location fetch. It is cancelled when coordinates come
     * back empty, when a later attempt finds no provider, and in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Set true by the punch-in task as soon as it finishes, so the timeout's onFinish does nothing
     * once a result has arrived.
     */
    private boolean isCaptured;

    private CustomDialog customDialogRetry;

    /**
     * A single instance that is filled by setIntoPunchInDTO, inserted, and then updated in place
     * after a server success, so the update matches the inserted values.
     */
    PunchInDTO punchInDTO = new PunchInDTO();

    VisitLogDTO visitLogDTO = new VisitLogDTO();

    /**
     * Starts empty. If it is still empty when the punch-in is saved or sent, the fixed text
     * "Location Received" is used instead.
     */
    String city = "";
    private String latitudePunchIn, longitudePunchIn;
    /**
     * The format depends on the path. The visit path writes "HH:mm" and the punch-in path writes
     * "hh:mm a", so 14:05 becomes "14:05" or "02:05 PM". Only the punch-in path sends this value.
     */
    private String currentTimestampAmPm;
    /**
     * Uses the yyyy-MM-dd format so it matches the date column queried in onCreateView and
     * openPunchInAlert.
     */
    String currentPunchInDate;
    String currentPunchInTimestamp;
    /**
     * Starts empty and is copied into both records and the request as it is.
     */
    String pincode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        // Both ids are simple class names, taken from this fragment and its host activity.
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_punchin, container, false);
        context = getActivity();

        Utilities.setTrackingInfo("PunchInFragment", "");

        // Formatted in the device's default time zone, so "today" follows the phone's clock.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        PunchInDataLoader punchInDataLoader = new PunchInDataLoader(context);
        // A where clause that matches only rows whose date column equals today's string.
        String query = "date = '" + currentDate + "'";
        ArrayList<PunchInDTO> punchInDTOArrayList = punchInDataLoader.read(query, null, null, null, null);

        // Already punched in today: only log a visit, otherwise ask to punch in
        if (punchInDTOArrayList != null && !punchInDTOArrayList.isEmpty()) {
            this.openPunchAlertVisitLog();
        } else {
            this.openPunchInAlert();
        }

        return view;
    }

    private void openPunchAlertVisitLog() {
        // permitAll lifts the thread-policy checks on the calling thread from this point on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        currentPunchInDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        currentPunchInTimestamp = new SimpleDateFormat("HH:mm:ss").format(new Date());
        // 24-hour hours and minutes without seconds.
        currentTimestampAmPm = new SimpleDateFormat("HH:mm").format(new Date());

        gps = new GPSTracker(context);
        if (gps.canGetLocation()) {
            isGPS = true;
            new getLatLongForVisitLog().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            isGPS = false;
            // With no provider, the user gets the location settings prompt and this screen is
            // popped, so no visit is recorded.
            gps.showSettingsAlert();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Public, so it checks today's rows again itself. The confirm dialog appears only when no
     * punch-in exists for the current date.
     */
    public void openPunchInAlert() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        currentPunchInDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        currentPunchInTimestamp = new SimpleDateFormat("HH:mm:ss").format(new Date());
        currentTimestampAmPm = new SimpleDateFormat("hh:mm a").format(new Date());

        PunchInDataLoader punchInDataLoader = new PunchInDataLoader(context);
        String query = "date = '" + currentPunchInDate + "'";
        ArrayList<PunchInDTO> punchInDTOArrayList = punchInDataLoader.read(query, null, null, null, null);

        if (punchInDTOArrayList == null || punchInDTOArrayList.isEmpty()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = getActivity().getLayoutInflater();
            builder.setView(inflater.inflate(R.layout.alert_confirm_punchin, null));

            // Cannot be dismissed by tapping outside, so the user must answer YES or NO.
            builder.setCancelable(false);

            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Utilities.setTrackingInfo("PunchInFragment", "Confirm Punch In");
                    // A new tracker is created at confirm time, so doPunchIn checks the provider
                    // state at that moment.
                    gps = new GPSTracker(context);
                    doPunchIn();
                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // NO leaves the screen without saving anything.
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            });

            alertPunchIn = builder.show();
        }

    }

    /**
     * Starts the location capture for a punch-in. The task is created before the timer so the
     * timer's onFinish can cancel that exact task. A retry through onYesClick calls this again.
     */
    private void doPunchIn() {
        if (gps.canGetLocation()) {
            final getLatLong task;
            task = new getLatLong();
            // Gives up on the location fetch after one minute
            countDownTimer = new CountDownTimer(60000, 60000) {
                @Override
                public void onTick(long p0) {
                }

                @Override
                public void onFinish() {
                    if (!isCaptured) {
                        if (task != null) {
                            // cancel(true) requests an interrupt of the background fetch. Because
                            // the task is cancelled, its onPostExecute is not run and nothing is
                            // saved.
                            task.cancel(true);
                        }
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        if (getActivity() != null) {
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                        String error = getContext().getResources().getString(R.string.error_location_retyr);
                        Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
                    }
                }
            }.start();
            isGPS = true;
            // Runs on the thread pool so it does not wait behind other AsyncTasks on the serial
            // executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Stops a timer left over from an earlier attempt before the screen is popped.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            isGPS = false;
            gps.showSettingsAlert();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }


    /**
     * Completes the visit path. A visit-log row is saved and this screen is replaced with the
     * checklist. Exceptions are only printed, so a failure leaves the user on this screen.
     */
    private void sendPunchInVisitLogData() {

        try {
            if (getActivity() != null && isAdded()) {
                setIntoVisitLogDTO();
                saveVisitLogInDB(visitLogDTO);
                // The pop removes this fragment's back-stack entry first, so the checklist
                // replaces it rather than stacking on top of it.
                getFragmentManager().popBackStack();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction = fragmentTransaction.replace(R.id.content_frame, new CheckListFragment());
                fragmentTransaction.addToBackStack(null);
                // Allows the commit even after the activity has saved its state, which can happen
                // when the task finishes while the app is in the background.
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The visit-log row is saved and the punch-in record is filled before the connectivity check,
     * so both the online and offline branches have them ready.
     */
    private void sendPunchInData() {

        setIntoVisitLogDTO();
        saveVisitLogInDB(visitLogDTO);
        setIntoPunchInDTO();

        if (NetworkUtil.isConnected(getActivity())) {
            try {
                // Keys come from string resources, except for "date", which is a literal.
                HashMap<String, String> params = new HashMap<String, String>();
                if (getActivity() != null && isAdded()) {
                    params.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                    params.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                    params.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                    params.put(getResources().getString(R.string.punch_in_retailer_code), PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code)));
                    params.put(getResources().getString(R.string.punch_in_outlet_name), PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.punch_in_outlet_name)));
                    params.put(getResources().getString(R.string.punch_in_punchinTime), currentTimestampAmPm);
                    if (Utilities.isNotNullOrEmpty(city)) {
                        params.put(getResources().getString(R.string.punch_in_punchinLocation), city);
                    } else {
                        params.put(getResources().getString(R.string.punch_in_punchinLocation), "Location Received");
                    }
                    params.put(getResources().getString(R.string.punch_in_latitude), latitudePunchIn);
                    params.put(getResources().getString(R.string.punch_in_longitude), longitudePunchIn);
                    params.put(getResources().getString(R.string.punch_in_reason), "");
                    params.put(getResources().getString(R.string.punch_in_remark), "");
                    params.put(getResources().getString(R.string.punch_in_pincode), pincode);
                    params.put("date", currentPunchInDate);
                    // The request runs asynchronously, so the insert on the next line happens
                    // before any response. The callback then updates the same row by changing
                    // offline to "false".
                    punchInRequest(params, context);
                    savePunchInInDB(punchInDTO);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Offline, the punch-in row keeps offline "true". A toast tells the user, and the user
            // moves on to the checklist.
            if (getActivity() != null && isAdded()) {
                String error = getResources().getString(R.string.offline_punch_in_msg);
                Toast.makeText(context, error, Toast.LENGTH_LONG).show();
                savePunchInInDB(punchInDTO);
                getActivity().getSupportFragmentManager().popBackStack();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction = fragmentTransaction.replace(R.id.content_frame, new CheckListFragment());
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }

        }
    }

    /**
     * The user, role and outlet fields are read from preferences only while the fragment is
     * attached. All the other fields are always set.
     */
    private void setIntoPunchInDTO() {
        if (getActivity() != null && isAdded()) {
            punchInDTO.setUserId(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
            punchInDTO.setRole(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
            punchInDTO.setRetailerCode(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code)));
            punchInDTO.setRetailerName(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.punch_in_outlet_name)));
        }
        punchInDTO.setPunchInTime(currentTimestampAmPm);
        if (Utilities.isNotNullOrEmpty(city)) {
            punchInDTO.setPunchinLocation(city);
        } else {
            punchInDTO.setPunchinLocation("Location Received");
        }
        punchInDTO.setLatitude(latitudePunchIn);
        punchInDTO.setLongitude(longitudePunchIn);
        punchInDTO.setReason("");
        punchInDTO.setRemark("");
        // Marks the row as not yet sent. Only a success response in punchInRequest changes it to
        // "false".
        punchInDTO.setOffline("true");
        punchInDTO.setDate(currentPunchInDate);
        punchInDTO.setPincode(pincode);
    }

    /**
     * Inserts into the "punch_in" table and logs the record's text at error level.
     */
    private void savePunchInInDB(PunchInDTO obj) {
        PunchInDataLoader dlOutletList = new PunchInDataLoader(context);
        dlOutletList.insert(obj, "punch_in");
        Log.e("punchInDTO insert ", "" + obj.toString());
    }

    /**
     * Posts the punch-in and handles the reply on the callback. Only a success status marks the
     * row online. A parse failure or a network error leaves it offline but still moves on to the
     * checklist.
     */
    private void punchInRequest(HashMap<String, String> params, Context context) {
        NetworkCallback taskCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The "Error" field is compared with the status resources. A match with
                    // response_status_false counts as success. A match with response_status_true
                    // only shows the server message, and the user stays on this screen.
                    String error = jsonObject.getString("Error");
                    if (getActivity() != null && isAdded()) {
                        if (error.equalsIgnoreCase(getResources().getString(R.string.response_status_false))) {
                            String msg = jsonObject.getString(getResources().getString(R.string.response_msg));
                            PunchInDataLoader dlPunchIn = new PunchInDataLoader(getActivity());
                            punchInDTO.setOffline("false");
                            // Updates the stored punch-in row with the same DTO that was inserted,
                            // now marked offline "false".
                            dlPunchIn.updateNew(punchInDTO);
                            Log.e("punchInDTO updated", "" + punchInDTO);
                            try {
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                                getActivity().getSupportFragmentManager().popBackStack();
                                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                fragmentTransaction = fragmentTransaction.replace(R.id.content_frame, new CheckListFragment());
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commitAllowingStateLoss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (error.equalsIgnoreCase(getResources().getString(R.string.response_status_true))) {
                            String msg = jsonObject.getString(getResources().getString(R.string.response_msg));
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON, or that lacks the expected keys, still moves
                    // on to the checklist. The row stays offline.
                    e.printStackTrace();
                    if (getActivity() != null && isAdded()) {
                        try {
                            getActivity().getSupportFragmentManager().popBackStack();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction = fragmentTransaction.replace(R.id.content_frame, new CheckListFragment());
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commitAllowingStateLoss();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(int error) {
                // A network error navigates the same way, and the row keeps offline "true".
                if (getActivity() != null && isAdded()) {
                    try {
                        getActivity().getSupportFragmentManager().popBackStack();
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction = fragmentTransaction.replace(R.id.content_frame, new CheckListFragment());
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commitAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // The task shows the progress_bar_msg text while the request runs and sends the basic
        // header set.
        HttpRequestTaskWithProgressBarAndHeaders httpRequestTaskWithProgressBarAndHeaders = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), taskCallback, getResources().getString(R.string.progress_bar_msg), params, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

        // The URL is the base path followed by the punch-in path, each trimmed, so stray spaces in
        // the resources do not end up in it.
        String url = getResources().getString(R.string.url_base).trim();
        url = url + getResources().getString(R.string.url_punch_in).trim();
        httpRequestTaskWithProgressBarAndHeaders.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    private void saveVisitLogInDB(VisitLogDTO obj) {
        VisitLogDataLoader dlVisitLog = new VisitLogDataLoader(context);
        // Inserts into the "visit_log" table.
        dlVisitLog.insert(obj, "visit_log");
    }

    /**
     * The visit-log fields differ from the punch-in record. The punch-in time holds the date
     * string, the location takes city with no fallback text, and the status is always "Visit".
     */
    private void setIntoVisitLogDTO() {
        if (getActivity() != null && isAdded()) {
            visitLogDTO.setUserId(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
            visitLogDTO.setRole(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
            visitLogDTO.setRetailerCode(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code)));
            visitLogDTO.setRetailerName(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.punch_in_outlet_name)));
        }
        visitLogDTO.setPunchInTime(currentPunchInDate);
        visitLogDTO.setPunchinLocation(city);
        visitLogDTO.setLatitude(latitudePunchIn);
        visitLogDTO.setLongitude(longitudePunchIn);
        visitLogDTO.setReason("");
        visitLogDTO.setRemark("");
        visitLogDTO.setOffline("true");
        visitLogDTO.setDate(currentPunchInDate);
        visitLogDTO.setPincode(pincode);
        visitLogDTO.setStatus("Visit");
        // The row time comes from DateTimeParser rather than from the timestamp fields kept here.
        visitLogDTO.setTime(DateTimeParser.currentDbTime(getActivity()));
    }


    /**
     * Runs on the background thread of both tasks and stores the tracker's coordinates as text, so
     * 12.5 becomes "12.5".
     */
    private void getLatLong() {
        latitudePunchIn = String.valueOf(gps.getLatitude());
        longitudePunchIn = String.valueOf(gps.getLongitude());
    }

    @Override
    public void onYesClick() {
        customDialogRetry.dismiss();
        // doPunchIn starts a new timer and a new task for this attempt.
        doPunchIn();
    }

    @Override
    public void onNoClick() {
        customDialogRetry.dismiss();
    }

    @Override
    public void onDone(Object obj) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A location timeout still pending must not fire on a screen that has gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Uses the shared pd field so the timeout's onFinish can dismiss the same progress dialog.
     */
    class getLatLong extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (getActivity() != null && isAdded()) {
                pd = new ProgressDialog(getActivity());
                pd.setMessage("Please wait...");
                pd.setCancelable(false);
                pd.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            getLatLong();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Set before the checks so that a timer firing now does not pop the screen while
            // saving is under way.
            isCaptured = true;
            if (getActivity() != null && isAdded()) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                    // The empty check runs only when the progress dialog was still showing. On
                    // empty coordinates, nothing is saved, the timer is stopped, and the user
                    // stays on this screen.
                    if (latitudePunchIn.equalsIgnoreCase("") && longitudePunchIn.equalsIgnoreCase("")) {
                        isCaptured = false;
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        Toast.makeText(context, "Not able to capture location please try again...", Toast.LENGTH_SHORT).show();

                        return;
                    }
                }
                // Reached with coordinates in place. It saves both records and, if the network is
                // connected, sends the punch-in.
                sendPunchInData();
            }
        }
    }

    /**
     * The visit-path fetch has no timeout. Its own pd field hides the outer one, so the punch-in
     * timer never touches this dialog.
     */
    public class getLatLongForVisitLog extends AsyncTask<Void, Void, Void> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (getActivity() != null && isAdded()) {
                pd = new ProgressDialog(getActivity());
                pd.setMessage("Please wait...");
                pd.setCancelable(false);
                pd.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            getLatLong();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (getActivity() != null && isAdded()) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                // No empty-coordinate check here. The visit-log row is saved with whatever
                // getLatLong stored.
                sendPunchInVisitLogData();
            }
        }
    }

}
