/*
 * Runs the final-feedback step of a market visit for one retailer: saved feedback is loaded into
 * the text box, the user requests an OTP and verifies it, and only then can the feedback be
 * submitted. Button clicks go to FinalFeedbackPresenter, and its GenerateOtpResponse and
 * MatchOtpResponse come back through showData, which shows the verify panel, starts the countdown
 * or counts failed attempts. Submitting checks the text, then waits up to one minute for a fused
 * location; onLocationReady passes the text and location to MarketVisitUtil.sendFeedBack. The
 * countdown fields minutes and seconds and the attempt counter enteredOtpCount are shared by the
 * click handlers, showData, the timer task and the resend alert.
 */
package net.melrarex.lava.marketvisit.finalfeedback.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.marketvisit.appdatabase.DataBaseBuilder;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.finalfeedback.model.GenerateOtpResponse;
import net.melrarex.lava.marketvisit.finalfeedback.model.GenrateOtpRequest;
import net.melrarex.lava.marketvisit.finalfeedback.model.MatchOtpRequest;
import net.melrarex.lava.marketvisit.finalfeedback.model.MatchOtpResponse;
import net.melrarex.lava.marketvisit.finalfeedback.presenter.FinalFeedbackPresenter;
import net.melrarex.lava.marketvisit.model.CheckPlaceMentNormsStubs;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.marketvisit.model.FeedBackInfoStubs;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.marketvisit.ui.MarketVisitUtil;
import net.melrarex.lava.network.LocationCaptureFused;
import net.melrarex.lava.network.ViewContract;

public class FinalFeedBackMainFragment extends Fragment implements ViewContract<Object>, OnItemClickListener<CheckPlaceMentNormsStubs>
        , View.OnClickListener, LocationCaptureFused.LocationReady, DialogActions<Object> {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Retailer code read from the first argument. It keys the saved-feedback lookup and is put
     * into every OTP request and the feedback submission.
     */
    private String mRetailerCode;
    private String mParam2;
    private View mView;
    private EditText etFeedbackText;
    private CustomDialog customDialog;
    private Button btSubmit, btnVerifyOtp, btnGenerateOtp;
    private ProgressDialog mDaiLog;
    private LinearLayout layFeedBack, laySentOtp, layVerifyOtp;
    /**
     * Set by isValid. doFinalFeedBack shows it only when it is not empty, so clearing it in the
     * over-length case leaves the dialog as the only message.
     */
    String validationMessageError;
    /**
     * Becomes true once a usable location is accepted. The one-minute location wait checks it
     * before offering a retry.
     */
    private boolean isCaptured;
    LocationCaptureFused locationCapture;
    CountDownTimer mTimeBackGroundLocations;
    private CustomDialog customDialogRetry;
    FinalFeedbackPresenter presenter;
    Timer otpTimer;
    private TextView txtTimer, txtwarning;
    /**
     * Verification attempts left for the current OTP. It is reset to 3 whenever a new OTP is
     * requested and lowered before each match request is sent.
     */
    int enteredOtpCount = 3;
    /**
     * Remaining OTP validity used by the timer. startTimer counts these down in place, so whatever
     * they hold when it starts is the first value shown.
     */
    public int seconds = 0, minutes = 5;
    private EditText et_otp;
    /**
     * Holds the resend alert while it is open. resendOtpAlert builds a new one only when this is
     * null or not showing, so a repeated expiry or failure does not stack a second alert on top.
     */
    AlertDialog alertDialog = null;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FinalFeedBackMainFragment.
     */
    public static FinalFeedBackMainFragment newInstance(String param1, String param2) {
        // param1 becomes mRetailerCode in onCreate; param2 is kept in mParam2.
        FinalFeedBackMainFragment fragment = new FinalFeedBackMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public FinalFeedBackMainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the fragment is built without newInstance, the
        // retailer code stays null.
        if (getArguments() != null) {
            mRetailerCode = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_final_feedback_main, container, false);
        // Keeps the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        etFeedbackText = mView.findViewById(R.id.et_feedback_text);
        layFeedBack = mView.findViewById(R.id.lay_feedback);
        laySentOtp = mView.findViewById(R.id.lay_send_otp);
        layVerifyOtp = mView.findViewById(R.id.lay_verify);
        btSubmit = mView.findViewById(R.id.bt_feedback);
        btnGenerateOtp = mView.findViewById(R.id.sendOtp);
        btnVerifyOtp = mView.findViewById(R.id.btnverify);
        txtTimer = mView.findViewById(R.id.timmer);
        txtwarning = mView.findViewById(R.id.warning);
        et_otp = mView.findViewById(R.id.et_otp);
        layFeedBack.setVisibility(View.GONE);
        mDaiLog = new ProgressDialog(getContext());
        mDaiLog.setMessage("Please wait...");
        mDaiLog.setCancelable(false);
        btSubmit.setOnClickListener(this);
        btnGenerateOtp.setOnClickListener(this);
        btnVerifyOtp.setOnClickListener(this);
        presenter = new FinalFeedbackPresenter(this);
        layFeedBack.setVisibility(View.VISIBLE);
        // Starting layout: the feedback panel is shown with the generate button, submit stays
        // hidden until an OTP is verified, and the verify panel stays hidden until an OTP is sent.
        btSubmit.setVisibility(View.GONE);
        layVerifyOtp.setVisibility(View.GONE);
        // A null argument takes the last branch of showData, which loads any saved feedback for
        // this retailer.
        showData(null);
        return mView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onItemClick(CheckPlaceMentNormsStubs checkPlaceMentNormsStubs) {

    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    @Override
    public void onError(Exception e) {
        // Only shows the exception message; the attempt counter and the timer are left as they
        // are.
        Utilities.showSnakeBar(getContext(), e.getMessage());
    }

    @Override
    public void showData(Object objectArg) {
        // Handles results by type. Both OTP responses mean success when the error field equals
        // "false", ignoring case; any other value is handled as a failure.
        if (objectArg != null && objectArg instanceof MatchOtpResponse) {
            MatchOtpResponse matchOtpResponse = (MatchOtpResponse) objectArg;
            if (matchOtpResponse.getError().equalsIgnoreCase("false")) {
                btSubmit.setVisibility(View.VISIBLE);
                // A verified OTP stops the countdown, so expiry can no longer raise the resend
                // alert, and the submit button appears.
                stopTimer();
                txtwarning.setText("");
                if (Utilities.isNotNullOrEmpty(matchOtpResponse.getMsg())) {
                    showMessage(matchOtpResponse.getMsg());
                } else {
                    showMessage("Otp verified");
                }
            } else {
                et_otp.setText("");
                if (Utilities.isNotNullOrEmpty(matchOtpResponse.getMsg())) {
                    showMessage(matchOtpResponse.getMsg());
                } else {
                    showMessage("Some error occured.");
                }
                // The counter was already lowered when the request was sent. With 3 attempts, the
                // first failure shows "2 attempts left", and the third failure reaches 0 and
                // forces a new OTP.
                if (enteredOtpCount > 0) {
                    txtwarning.setText(enteredOtpCount + " attempts left");
                } else {
                    stopTimer();
                    resendOtpAlert(getContext(), "Invalid OTP, please regenerate OTP again");
                    txtwarning.setText("0 attempt left");
                }
            }
        } else if (objectArg != null && objectArg instanceof GenerateOtpResponse) {
            GenerateOtpResponse generateOtpResponse = (GenerateOtpResponse) objectArg;
            if (generateOtpResponse.getError().equalsIgnoreCase("false")) {
                layVerifyOtp.setVisibility(View.VISIBLE);
                //Set otp validity time
                if (Utilities.isNotNullOrEmpty(generateOtpResponse.getOtpExpiredTime())) {
                    try {
                        minutes = Integer.parseInt(generateOtpResponse.getOtpExpiredTime());
                        seconds = 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        minutes = 5;
                        seconds = 0;
                    }
                }
                // startTimer cancels any earlier countdown, so a resent OTP gets a fresh validity
                // window.
                startTimer(getView());
                if (Utilities.isNotNullOrEmpty(generateOtpResponse.getMsg())) {
                    showMessage(generateOtpResponse.getMsg());
                } else {
                    showMessage("Otp sent successfully");
                }
            } else {
                if (Utilities.isNotNullOrEmpty(generateOtpResponse.getMsg())) {
                    showMessage(generateOtpResponse.getMsg());
                } else {
                    showMessage("Some error occured.");
                }
            }
        } else {
            //Load previously saved final feedback, if any
            new AsyncTask<Void, String, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    // Saved feedback is stored under "finalfeedback" followed by the retailer
                    // code. Only the first matching row is used, and an empty result leaves the
                    // text box unchanged.
                    List<FeedBackInfoStubs> infoStubs = DataBaseBuilder.getInstance().feedbackDAO().fetchFeedBackByKeyValue("finalfeedback" + mRetailerCode);
                    if (infoStubs.size() > 0) {
                        return infoStubs.get(0).getFeedback();
                    }
                    return null;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    showProgress();
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    hideProgress();
                    if (s != null) {
                        etFeedbackText.setText(s);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void showProgress() {
        mDaiLog.show();
    }

    @Override
    public void hideProgress() {
        mDaiLog.dismiss();
    }

    @Override
    public void showMessage(String msg) {
        Utilities.showLongToast(getActivity(), msg);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_feedback:
                doFinalFeedBack();
                break;
            case R.id.sendOtp:
                // The attempt counter and the warning are reset before a new OTP is requested, so
                // a new code starts with three tries.
                enteredOtpCount = 3;
                GenrateOtpRequest genrateOtpRequest = new GenrateOtpRequest();
                genrateOtpRequest.setRetailer_code(mRetailerCode);
                genrateOtpRequest.setDm_code(PreferenceUtils.getStringPreference(getContext(), getContext().getResources().
                        getString(R.string.user_id)));
                txtwarning.setText("");
                enteredOtpCount = 3;

                presenter.startProcess(genrateOtpRequest, false);
                break;
            case R.id.btnverify:


                if (Utilities.isNotNullOrEmpty(et_otp.getText().toString())) {
                    // A non-empty entry with no attempts left is not sent; the user gets the
                    // resend alert instead.
                    if (enteredOtpCount <= 0) {
                        resendOtpAlert(getContext(), "Invalid OTP, please regenerate OTP again");
                        txtwarning.setText("0 attempt left");

                        return;
                    }
                    // The attempt is counted before the request is sent, so it counts even if the
                    // request ends in onError.
                    enteredOtpCount = enteredOtpCount - 1;

                    MatchOtpRequest matchOtpRequest = new MatchOtpRequest();
                    matchOtpRequest.setRetailer_code(mRetailerCode);
                    matchOtpRequest.setDm_code(PreferenceUtils.getStringPreference(getContext(), getContext().getResources().
                            getString(R.string.user_id)));
                    matchOtpRequest.setOtp(et_otp.getText().toString());
                    presenter.startProcess(matchOtpRequest, true);


                } else {
                    Utilities.showLongToast(getActivity(), "Please enter otp.");
                }


                break;
        }
    }

    /**
     * Checks the text, then starts a location request with a one-minute timeout. When
     * checkSinglePermission returns false, no request is started here.
     */
    private void doFinalFeedBack() {

        if (isValid()) {
            if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // The tick interval equals the total time, so only onFinish matters. After 60 s
                // without an accepted location it cancels the request and shows Retry, which runs
                // this method again through onYesClick.
                mTimeBackGroundLocations = new CountDownTimer(60000, 60000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (!isCaptured) {
                            String statusMessage = getContext().getResources().getString(R.string.error_location_retyr);
                            customDialogRetry = new CustomDialog(getContext(), FinalFeedBackMainFragment.this, statusMessage, "Retry", false, "Cancel", "Retry");
                            customDialogRetry.setCancelable(false);
                            locationCapture.doLocationCancelExplicitly();
                            customDialogRetry.show();
                        }
                    }
                }.start();

                // permission granted
                locationCapture = new LocationCaptureFused(getActivity(), false, this);
                //Setting timer
                locationCapture.setTimer(mTimeBackGroundLocations);
                locationCapture.fetchLocation("");
            }
        } else {
            if (Utilities.isNotNullOrEmpty(validationMessageError)) {
                Utilities.showShortToastLong(getContext(), validationMessageError);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        ((MarketVisitMainActivity) getActivity()).setTitle("Final Feedback");


    }

    /**
     * Returns true only for non-blank text of at most 500 characters after trimming. For example,
     * 501 trimmed characters fail and show the information dialog once, until onDone clears
     * customDialog.
     */
    public boolean isValid() {

        boolean status = false;
        if (etFeedbackText.getText().toString().trim().isEmpty()) {
            validationMessageError = "Please write feedback in the given feedback box";
        } else {
            if (etFeedbackText.getText().toString().trim().length() > 500) {
                if (customDialog == null) {
                    customDialog = new CustomDialog(getContext(), FinalFeedBackMainFragment.this, "Character limit of final feedback has exceeded.", "Information", true);
                    customDialog.setCancelable(false);
                    customDialog.show();
                }
                validationMessageError = null;
                status = false;
            } else {
                status = true;
            }

        }

        return status;
    }

    /**
     * A status of "permissiondenied" stops the submission. Otherwise a latitude or longitude of
     * exactly 0.0 counts as no fix; this is found by comparing their string forms with "0.0".
     */
    @Override
    public void onLocationReady(final Location mLocation, String status) {
        if (status.equals("permissiondenied")) {
            Utilities.showShortToastLong(getContext(), "Feedback not submitted, not able to get the location ");
        } else {
            double targetLat = 0.0, targetLong = 0.0;

            String latitude = String.valueOf(mLocation.getLatitude());
            String longitude = String.valueOf(mLocation.getLongitude());

            if (latitude.equals(String.valueOf(targetLat)) || longitude.equals(String.valueOf(targetLong))) {
                Utilities.showShortToastLong(getContext(), "Feedback not submitted not able to get the location please try after some time");
            } else {
                // Setting the flag keeps the one-minute timeout from offering a retry. The
                // location goes into MarketVisitUtil's static field, and this fragment is
                // registered as the listener before sendFeedBack gets the progress dialog, view,
                // key prefix, retailer code and text.
                isCaptured = true;
                MarketVisitUtil.mLocation = mLocation;
                MarketVisitUtil.setFinalFeedBackListner(FinalFeedBackMainFragment.this);
                MarketVisitUtil.sendFeedBack(mDaiLog, getView(), "finalfeedback", mRetailerCode, getContext(), etFeedbackText.getText().toString());

            }
        }


    }

    /**
     * popBackStack throws IllegalStateException if called after the state has been saved. Here the
     * exception is only printed, so a late pop does not crash the screen.
     */
    public void popBack() {
        try {
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Puts a fixed entry into the saved state before the superclass call, so the bundle is
        // never empty. Nothing in this class reads it back.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        ((MarketVisitMainActivity) getActivity()).setTitle("Market Visit");
    }


    /**
     * Callback from the information dialog. Clearing the field lets isValid show the dialog again
     * on the next over-length submit.
     */
    @Override
    public void onDone(Object object) {
        if (customDialog != null) {
            customDialog.dismiss();
        }
        customDialog = null;

    }

    @Override
    public void onYesClick() {
        customDialogRetry.dismiss();
        doFinalFeedBack();
    }

    @Override
    public void onNoClick() {
        customDialogRetry.dismiss();
    }

    /**
     * Ticks every 1000 ms on a background thread. The display and counters are updated on the UI
     * thread. A started timer is only cancelled through stopTimer, at expiry, in onDestroy, or here
     * when a new OTP starts a new one, so only one timer ever counts down.
     */
    void startTimer(View view) {
        if (otpTimer != null) {
            otpTimer.cancel();
        }
        otpTimer = new Timer();
        otpTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Adds a leading zero to single-digit minutes and seconds. For example,
                        // minutes 5 and seconds 7 show "05:07", and minutes 12 and seconds 30 show
                        // "12:30".
                        if (String.valueOf(minutes).length() == 1) {
                            if (String.valueOf(seconds).length() == 1) {
                                txtTimer.setText("0" + String.valueOf(minutes) + ":" + "0" + String.valueOf(seconds));
                            } else {
                                txtTimer.setText("0" + String.valueOf(minutes) + ":" + String.valueOf(seconds));
                            }
                        } else {
                            if (String.valueOf(seconds).length() == 1) {
                                txtTimer.setText(String.valueOf(minutes) + ":" + "0" + String.valueOf(seconds));
                            } else {
                                txtTimer.setText(String.valueOf(minutes) + ":" + String.valueOf(seconds));
                            }
                        }
                        // Trace from 5:00: the first tick shows "05:00", seconds drops to -1, and
                        // the roll-over below makes it 4:59 for the next tick. At 0:01 the tick
                        // shows "00:01", seconds reaches 0, and the expiry block runs in the same
                        // tick.
                        if (seconds > -1) {
                            seconds--;
                        }
                        if (seconds == -1 && minutes != 0) {
                            // roll over to the previous minute
                            minutes--;
                            seconds = 59;
                        }
                        if (seconds == 0 && minutes == 0) {
                            // time is up: cancel the timer and ask to regenerate the OTP
                            txtTimer.setText("00:00");
                            resendOtpAlert(getContext(), "Verification time expired, please regenerate OTP");
                            // This only cancels; the field keeps the cancelled timer, so a later
                            // stopTimer or startTimer still finds it and cancels it again without
                            // harm.
                            if (otpTimer != null) {
                                otpTimer.cancel();
                            }
                        }
                    }
                });
            }
        }, 0, 1000);

    }

    /**
     * Cancels and drops the timer, then resets the shared counters. A later startTimer counts from
     * these values when the next generate response has no expiry time.
     */
    private void stopTimer() {
        if (otpTimer != null) {
            otpTimer.cancel();
            otpTimer = null;
        }
        seconds = 60;
        minutes = 1;
    }

    /**
     * Builds a non-cancelable alert from alert_auto_logout with one button that starts over: it
     * stops the countdown, clears the OTP box, restores three attempts and asks the presenter for
     * a new OTP.
     */
    public void resendOtpAlert(Context context, String message) {
        if (alertDialog == null || !alertDialog.isShowing()) {
            AlertDialog.Builder alertdailogBuilder = new AlertDialog.Builder(context);
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View alertview = inflater.inflate(R.layout.alert_auto_logout, null);
            final TextView alertText = alertview.findViewById(R.id.text);
            final TextView textViewAlertTitle = alertview.findViewById(R.id.text_view_dialogTitle);
            final PaperButton alertButtonok = alertview.findViewById(R.id.button_alert_dashboard_auto_logout_ok);
            alertText.setText(message);
            textViewAlertTitle.setText("Alert");
            alertdailogBuilder.setView(alertview);
            alertdailogBuilder.setCancelable(false);
            alertButtonok.setText("Resend OTP");
            alertButtonok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    stopTimer();
                    et_otp.setText("");
                    alertDialog.dismiss();
                    enteredOtpCount = 3;
                    txtwarning.setText("");
                    GenrateOtpRequest genrateOtpRequest = new GenrateOtpRequest();
                    genrateOtpRequest.setRetailer_code(mRetailerCode);
                    genrateOtpRequest.setDm_code(PreferenceUtils.getStringPreference(getContext(), getContext().getResources().
                            getString(R.string.user_id)));

                    presenter.startProcess(genrateOtpRequest, false);
                    // Clearing the field after the request lets the next expiry or failure build a
                    // fresh alert.
                    alertDialog = null;

                }
            });
            alertDialog = alertdailogBuilder.create();
            alertDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown here stops its task from calling getActivity() on a fragment
        // that has left its activity.
        stopTimer();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // The location wait stops here as well, or its timer or a late location would reach this
        // fragment after it has left its activity.
        if (mTimeBackGroundLocations != null) {
            mTimeBackGroundLocations.cancel();
            locationCapture.doLocationCancelExplicitly();
        }
    }
}
