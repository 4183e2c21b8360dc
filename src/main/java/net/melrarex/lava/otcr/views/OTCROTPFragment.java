/*
 * Runs a staged replacement flow on one screen. First the user types or scans a 15-character
 * replacement serial number, and the server checks it. Next the user enters a customer name and
 * mobile number to get a one-time code, which must be validated within a five-minute countdown and
 * a limited number of attempts. Last, the replacement request is submitted. Each stage sends a
 * parameter map to OTCRPresenter tagged with one of the four REQUEST_TYPE constants, and results
 * come back through showData, which switches on that constant and reveals the next group of views.
 * The current stage is read from the scan view's visibility and the isOtpSent and isOtpValidated
 * flags, so the submit button changes meaning as stages advance.
 */
package net.melrarex.lava.otcr.views;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.network.ViewContractCustom;
import net.melrarex.lava.otcr.model.OTCRValidateSerialReponse;
import net.melrarex.lava.otcr.presenter.OTCRPresenter;
import net.melrarex.lava.util.FirstAlphabetCapsInputFilter;

import org.apache.commons.lang3.StringUtils;

public class OTCROTPFragment extends Fragment implements View.OnClickListener, ViewContractCustom<Object>, DialogActions<Object> {

    private EditText mobileNumber, otp, name, newSerialNo;
    private TextView txtTimer, txtwarning;
    public static final String REQUEST_TYPE_GENERATE_OTP = "generate_otp";
    public static final String REQUEST_TYPE_VALIDATE_OTP = "validate_otp";
    public static final String REQUEST_TYPE_SUBMIT_REQUEST = "submit_request";
    public static final String REQUEST_TYPE_VALIDATE_SERIAL = "validate_serial";
    private PaperButton cancel, submit, generateOtp;
    private LinearLayout linear_otp, linear_name,linear_button, linear_header, linear_serial;
    private ProgressDialog progressDialog;
    private OTCRPresenter presenter;
    /**
     * referenceId goes with every request; serialNumber is the original serial, and the
     * replacement must differ from it. Both stay empty when no arguments are supplied.
     */
    private String referenceId = "", serialNumber = "";
    /**
     * isOtpSent guards the generate button and isOtpValidated switches submit from code validation
     * to final submission; both only ever move forward within one screen except when a code
     * request fails.
     */
    private boolean isOtpSent, isOtpValidated, isSerialValidated;
    TextView scan;
    ImageView scanimg;
    /**
     * Code attempts remaining. It is reset to 3 whenever a fresh code is requested and decremented
     * before each validation request.
     */
    int enteredOtpCount = 3;
    TextView txtSerial_no;
    private String role, retailerCode;
    /**
     * Countdown state read and changed by the timer task; 5:00 is the starting value and the value
     * stopTimer restores.
     */
    public int seconds = 0, minutes =5;
    Timer t;
    /**
     * Kept so that only one resend alert is shown at a time; cleared when its button is pressed.
     */
    AlertDialog alertDialog = null;
    private CustomDialog cancelDialog;
    /**
     * Notified with 1 after a request is submitted successfully.
     */
    OnBackRefreshListner listner;

    public OTCROTPFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setListner(OnBackRefreshListner listner) {
        this.listner = listner;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.otcr_otp_frag, container, false);
        scanimg = (ImageView) view.findViewById(R.id.imageview_right_scan);
        scan = (TextView) view.findViewById(R.id.scan);
        linear_button = (LinearLayout) view.findViewById(R.id.layout_reset_save);
        linear_otp = (LinearLayout) view.findViewById(R.id.linear_otp);
        linear_name = (LinearLayout) view.findViewById(R.id.linear_name);
        linear_header = (LinearLayout) view.findViewById(R.id.linear_header);
        linear_serial = (LinearLayout) view.findViewById(R.id.linear_serial);
        txtSerial_no = (TextView) view.findViewById(R.id.txtSerial_no);
        cancel = (PaperButton) view.findViewById(R.id.btn_cancel);
        submit = (PaperButton) view.findViewById(R.id.btn_submit);
        generateOtp = (PaperButton) view.findViewById(R.id.btn_otp);
        txtTimer = (TextView) view.findViewById(R.id.timmer);
        txtwarning = (TextView) view.findViewById(R.id.warning);
        mobileNumber = (EditText) view.findViewById(R.id.edittext_mobile_number);
        otp = (EditText) view.findViewById(R.id.edittext_otp);
        name = (EditText) view.findViewById(R.id.edittext_name);
        newSerialNo = (EditText) view.findViewById(R.id.edittext_serial);
        role = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_role));
        retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));

        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);
        generateOtp.setOnClickListener(this);
        scanimg.setOnClickListener(this);
        scan.setOnClickListener(this);



        // Puts FirstAlphabetCapsInputFilter at index 0, ahead of any filters the layout already
        // set, so it sees typed text first and the existing filters are kept.
        ArrayList<InputFilter> filterList = new ArrayList<>(Arrays.asList(name.getFilters()));
        filterList.add(0, new FirstAlphabetCapsInputFilter());
        InputFilter[] newFilters = new InputFilter[filterList.size()];
        filterList.toArray(newFilters);
        name.setFilters(newFilters);
        // Without arguments both values stay empty strings.
        if (getArguments() != null) {
            referenceId = getArguments().getString("reference_id");
            serialNumber = getArguments().getString("serial_number");
            txtSerial_no.setText(serialNumber);
        }

        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_submit:

                // The scan control is visible only until the serial is validated (showData hides
                // it), so its visibility tells whether submit still means "check serial".
                if (scan.getVisibility() == View.VISIBLE) {
                    if (isvalidSerial()) {
                        validateSerialNo();
                    }
                } else {
                    if (!isOtpValidated) {
                        if (validateOTP()) {
                            // Reached when the attempts are used up and submit is pressed again:
                            // no request is sent and the resend alert is shown instead.
                            if (enteredOtpCount <= 0) {
                                resendOtpAlert(getContext(), "Invalid Code, please regenerate Code again");
                                txtwarning.setText("0 attempt left");
                            } else {
                                // The attempt is only used when the network check passes, so
                                // offline taps do not use up attempts; validateOtp repeats the
                                // check and shows the network message.
                                if (Utilities.isNetworkConnected(getContext())) {
                                    --enteredOtpCount;
                                }
                                validateOtp();
                            }
                        }
                    } else {
                        if (validateRequest()) {
                            // Locks code generation and the mobile number before the final
                            // submission; nothing here unlocks them if the submission fails.
                            generateOtp.setClickable(false);
                            generateOtp.setEnabled(false);
                            generateOtp.setColor(getResources().getColor(R.color.gray));
                            mobileNumber.setEnabled(false);
                            submitRequest();
                        }
                    }
                }
                break;

            case R.id.imageview_right_scan:
            case R.id.scan:
                if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.CAMERA)) {
                    // Scan intent action and mode extra; the result comes back in onActivityResult
                    // with request code 0.
                    final Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                    intent.putExtra("SCAN_MODE", "BAR_CODE_MODE");
                    // The scan activity is started two seconds after the tap, on the looper of the
                    // thread that handled the click. Nothing is launched if the camera permission
                    // check fails.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            startActivityForResult(intent, 0);
                        }
                    }, 2000);


                }
                break;


            case R.id.btn_cancel:
                // This fragment is passed as the DialogActions, so the dialog's buttons land in
                // onYesClick and onNoClick.
                cancelDialog = new CustomDialog(getContext(), this, "Do you want to cancel?", "Confirm", false);
                cancelDialog.setCancelable(false);
                cancelDialog.show();
                break;

            case R.id.btn_otp:
                // Checks run in order and stop at the first failure: name present, mobile present,
                // then mobile valid and exactly 10 characters after trimming.
                if (!Utilities.isNotNullOrEmpty(name.getText().toString().trim())) {
                    showMessage("Please enter Customer Name.");
                } else if (!Utilities.isNotNullOrEmpty(mobileNumber.getText().toString().trim())) {
                    showMessage("Please enter Customer Mobile No.");
                } else if (!Utilities.validateMobileNumber(mobileNumber.getText().toString().trim()) || mobileNumber.getText().toString().trim().length() != 10) {
                    showMessage("Please enter a valid mobile number");
                } else {

                    // Only the first retailer row is used. When none is found, the same-number
                    // check below is skipped.
                    ArrayList<RetailerDTO> retailerDTOs = getRetailerInfoDetails();
                    RetailerDTO retailerDTO = null;
                    if (retailerDTOs != null && retailerDTOs.size() > 0) {
                        retailerDTO = retailerDTOs.get(0);
                    }


                    // The customer number is compared case-insensitively with both stored retailer
                    // numbers and must match neither.
                    if (retailerDTO != null && (retailerDTO.getRetailerMobile1().equalsIgnoreCase(mobileNumber.getText().toString().trim()) || retailerDTO.getRetailerMobile2().equalsIgnoreCase(mobileNumber.getText().toString().trim()))) {
                        showMessage("Customer mobile number should not be same as retailer mobile number");
                    } else {

                        // isOtpSent keeps repeated taps from asking for another code. Later codes
                        // are requested only through the resend alert, or here after a failed request.
                        if (!isOtpSent) {
                            // A fresh code gets a fresh budget of 3 attempts, and any earlier
                            // warning text is cleared.
                            enteredOtpCount = 3;
                            generateOtp.setClickable(false);
                            generateOtp.setEnabled(false);
                            generateOtp.setColor(getResources().getColor(R.color.gray));
                            mobileNumber.setEnabled(false);
                            txtwarning.setText("");
                            isOtpSent = true;
                            generateOtp();
                        }
                    }
                }
                break;
        }
    }

    private void generateOtp() {

        // Offline, no request is made, so enableGenerateOtp clears isOtpSent and re-opens the
        // button and mobile field for another try.
        if (!Utilities.isNetworkConnected(getContext())) {

            showMessage(getString(R.string.toast_network));
            enableGenerateOtp();
            return;
        }
        // The progress dialog is created once and reused. A presenter is built only when none
        // exists, and showData drops it after each response, so each request gets a new presenter.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        if (presenter == null) {
            presenter = new OTCRPresenter(this);
        }
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));

        // The base URL is trimmed of whitespace. The retailer code is the one read from
        // preferences in onCreateView.
        HashMap<String, String> params = new HashMap<>();
        params.put("baseurl", getResources().getString(R.string.url_base).trim());
        params.put("retailer_code", retailerCode);
        params.put("reference_id", referenceId);
        params.put("mobile_no", mobileNumber.getText().toString());
        presenter.startProcess(params, REQUEST_TYPE_GENERATE_OTP);

    }

    /**
     * Sends the typed code, trimmed, for the current reference. The attempt counter was already
     * lowered by onClick before this runs.
     */
    private void validateOtp() {
        if (!Utilities.isNetworkConnected(getContext())) {

            showMessage(getString(R.string.toast_network));
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        if (presenter == null) {
            presenter = new OTCRPresenter(this);
        }
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));

        HashMap<String, String> params = new HashMap<>();
        params.put("baseurl", getResources().getString(R.string.url_base).trim());
        params.put("retailer_code", retailerCode);
        params.put("reference_id", referenceId);
        params.put("otp", otp.getText().toString().trim());
        presenter.startProcess(params, REQUEST_TYPE_VALIDATE_OTP);

    }

    /**
     * Final submission: customer name, the mobile number that received the code, and the
     * replacement serial. It is reached only after the code was validated.
     */
    private void submitRequest() {
        if (!Utilities.isNetworkConnected(getContext())) {

            showMessage(getString(R.string.toast_network));
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        if (presenter == null) {
            presenter = new OTCRPresenter(this);
        }
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));

        HashMap<String, String> params = new HashMap<>();
        params.put("baseurl", getResources().getString(R.string.url_base).trim());
        params.put("retailer_code", retailerCode);
        params.put("reference_id", referenceId);
        params.put("customer_name", name.getText().toString().trim());
        params.put("customer_contact_no", mobileNumber.getText().toString());
        params.put("replaced_serial_no", newSerialNo.getText().toString());
        presenter.startProcess(params, REQUEST_TYPE_SUBMIT_REQUEST);

    }

    /**
     * Undoes the lock applied when a code is requested, so the user can edit the number and ask
     * again.
     */
    private void enableGenerateOtp() {
        isOtpSent = false;
        generateOtp.setClickable(true);
        generateOtp.setEnabled(true);
        mobileNumber.setEnabled(true);
    }

    /**
     * Only checks that a code was typed; whether it matches is decided by the server response.
     */
    private boolean validateOTP() {
        boolean isValid = true;
        if (otp.getText().toString().trim().length() == 0) {

            isValid = false;
            showMessage("Please enter Code");
        }

        return isValid;
    }

    /**
     * The first failing check shows its message. For example, a 14-character serial passes the
     * empty check but fails the exact-15 check.
     */
    private boolean validateRequest() {
        boolean isValid = true;
        if (name.getText().toString().trim().length() == 0) {

            isValid = false;
            showMessage("Please enter Customer Name");
        } else if (newSerialNo.getText().toString().trim().length() == 0) {

            isValid = false;
            showMessage("Please enter new serial no. for replacement ");
        } else if (newSerialNo.getText().toString().trim().length() != 15) {

            isValid = false;
            showMessage("Please enter a valid serial number for replacement.");
        }

        return isValid;
    }


    @Override
    public void showData(Object data, String requestType) {
        // remove the presenter reference
        if (null != presenter) {
            presenter = null;
        }
        switch (requestType) {
            case REQUEST_TYPE_VALIDATE_SERIAL:

                // Every response is cast to OTCRValidateSerialReponse. Success is an error field
                // equal to "false" in any case; any other value is treated as failure.
                OTCRValidateSerialReponse response=(OTCRValidateSerialReponse)data;
                if (response.getError().equalsIgnoreCase("false")) {
                    // The serial is locked and the scan controls are hidden, which moves submit
                    // into the code stage. The button row and code row stay hidden until a code is
                    // sent.
                    newSerialNo.setEnabled(false);
                    scan.setVisibility(View.GONE);
                    scanimg.setVisibility(View.GONE);
                    linear_button.setVisibility(View.GONE);
                    linear_header.setVisibility(View.VISIBLE);
                    linear_otp.setVisibility(View.GONE);
                    linear_name.setVisibility(View.VISIBLE);
                    generateOtp.setVisibility(View.VISIBLE);
                    submit.setText("Submit");
                } else {
                    // Shows the server's message, or a fixed fallback when it is empty.
                    if (Utilities.isNotNullOrEmpty(response.getMsg()))
                        showMessage(response.getMsg());
                    else
                        showMessage("Serial Number is not valid");
                }
                break;

            case REQUEST_TYPE_GENERATE_OTP:
                OTCRValidateSerialReponse response1 = (OTCRValidateSerialReponse) data;
                if (response1.getError().equalsIgnoreCase("false")) {
                    // The countdown starts from whatever minutes and seconds hold, which is 5:00
                    // at first and after every stopTimer.
                    startTimer(getView());
                    isOtpSent = true;
                    submit.setText("Validate Code");
                    linear_button.setVisibility(View.VISIBLE);
                    linear_otp.setVisibility(View.VISIBLE);
                } else {
                    // On failure isOtpSent is cleared again, so the generate button can be used
                    // once more.
                    showMessage(response1.getMsg());
                    enableGenerateOtp();
                }
                break;

            case REQUEST_TYPE_VALIDATE_OTP:
                OTCRValidateSerialReponse response2 = (OTCRValidateSerialReponse) data;
                if (response2.getError().equalsIgnoreCase("false")) {
                    // The timer is stopped and reset, and isOtpValidated sends the next submit to
                    // submitRequest. The code row is swapped for the serial and name rows.
                    stopTimer();
                    submit.setText("Submit");
                    txtwarning.setText("");
                    isOtpValidated = true;
                    linear_otp.setVisibility(View.GONE);
                    linear_serial.setVisibility(View.VISIBLE);
                    linear_name.setVisibility(View.VISIBLE);
                    generateOtp.setVisibility(View.GONE);
                } else {
                    showMessage("Entered code does not match");
                    otp.setText("");
                    // The count was lowered before the request. Starting from 3, the first wrong
                    // code shows "2 attempts left"; the third wrong code reaches 0, which stops
                    // the timer and opens the resend alert.
                    if (enteredOtpCount > 0) {
                        txtwarning.setText(enteredOtpCount + " attempts left");

                    } else {
                        stopTimer();
                        resendOtpAlert(getContext(), "Invalid Code, please regenerate code again");
                        txtwarning.setText("0 attempt left");

                    }
                }
                break;

            case REQUEST_TYPE_SUBMIT_REQUEST:

                OTCRValidateSerialReponse validateSerialReponse = (OTCRValidateSerialReponse) data;
                if (validateSerialReponse.getError().equalsIgnoreCase("false")) {
                    showMessage(validateSerialReponse.getMsg());
                    // Submit is disabled after a successful submission so the same request cannot
                    // be sent twice.
                    submit.setEnabled(false);
                    submit.setClickable(false);

                    if (listner != null) {
                        listner.onBackRefresh(1);
                    }


                } else {
                    showMessage(validateSerialReponse.getMsg());
                }
                break;
        }

    }

    @Override
    public void showProgress() {
        // The dialog only exists after the first request has created it, hence the null check.
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        Utilities.showLongToast(getContext(), message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 0 matches the scan launch in onClick. On success the scanned text replaces
        // the serial field; otherwise the user is asked to try again, with focus on that field.
        if (requestCode == 0) {
             if (resultCode == getActivity().RESULT_OK) {
                 String contents = intent.getStringExtra("SCAN_RESULT");
                 String format = intent.getStringExtra("SCAN_RESULT_FORMAT");
                 int s1 = contents.length();

                 newSerialNo.setText(contents);

             } else {
                 Utilities.showLongToast(getActivity(), "Invalid serial number. Try again");
                 newSerialNo.requestFocus();
             }
        } else {
            if (resultCode == getActivity().RESULT_CANCELED) {
                Log.i("App", "Scan unsuccessful");
            }
        }
    }


    /**
     * Ticks once per second on the Timer's background thread. Each tick is posted to the UI thread
     * because it touches views. From 5:00, the first tick shows "05:00", then seconds drop to -1
     * and roll over to 4:59.
     */
    void startTimer(View view) {
        t = new Timer();
        t.scheduleAtFixedRate(new TimerTask() {
                                  @Override
                                  public void run() {
                                      getActivity().runOnUiThread(new Runnable() {
                                          @Override
                                          public void run() {

                                              // A one-digit value gets a leading zero: minutes 4
                                              // and seconds 9 display as "04:09".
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
                                              if (seconds > -1) {
                                                  seconds = seconds - 1;
                                              }

                                              // Seconds at -1 borrow a minute and restart at 59
                                              // while minutes remain. At 0 minutes, seconds stop
                                              // at 0 through the check above.
                                              if (seconds == -1) {
                                                  if (minutes != 0) {
                                                      minutes--;
                                                      seconds = 59;
                                                  }

                                              }
                                              // Checked after the decrement, so the tick that
                                              // shows "00:01" then shows "00:00", opens the resend
                                              // alert and cancels the timer.
                                              if (seconds == 0 && minutes == 0) {
                                                  txtTimer.setText("00:00");
                                                  resendOtpAlert(getContext(), "Verification time expired, please regenerate code");
                                                  if (t != null) {
                                                      t.cancel();
                                                  }
                                              }
                                          }
                                      });
                                  }
                              }

                , 0, 1000);

    }

    /**
     * Cancels and discards the timer and restores 5:00, so the next startTimer counts a full five
     * minutes. It is safe to call when no timer is running.
     */
    private void stopTimer() {
        if (t != null) {
            t.cancel();
            t = null;
        }
        seconds = 0;
        minutes = 5;
    }

    public void resendOtpAlert(Context context, String message) {

        // A new alert is built only when none is showing, so an expiry and a failed last attempt
        // together produce one dialog.
        if (alertDialog == null || !alertDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            // Reuses the alert_auto_logout layout with a new title and a "Resend Code" button.
            // Because the builder is not cancelable, that button is the only way to close it.
            View dialogView = inflater.inflate(R.layout.alert_auto_logout, null);
            TextView text = (TextView) dialogView.findViewById(R.id.text);
            TextView text_view_dialogTitle = (TextView) dialogView.findViewById(R.id.text_view_dialogTitle);
            PaperButton button = (PaperButton) dialogView.findViewById(R.id.button_alert_dashboard_auto_logout_ok);
            text.setText(message);
            text_view_dialogTitle.setText("Alert");
            builder.setView(dialogView);
            builder.setCancelable(false);
            button.setText("Resend Code");

            // Resend restarts the whole code cycle: the timer is reset, the attempt count goes
            // back to 3 and a new code is requested. isOtpSent stays true unless that request fails,
            // so the generate button remains guarded.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopTimer();
                    alertDialog.dismiss();
                    // The reference is cleared so the next call builds a new dialog.
                    alertDialog = null;
                    txtwarning.setText("");
                    enteredOtpCount = 3;
                    generateOtp();
                }
            });

            alertDialog = builder.create();
            alertDialog.show();
        }
    }


    /**
     * Reads the retailer code stored under pref_retailer_code, which is a different preference key
     * from the one used for retailerCode in onCreateView. Returns null when that code is blank or
     * reading throws, and callers must check for null or empty.
     */
    private ArrayList<RetailerDTO> getRetailerInfoDetails() {

        String retailerCode = "";
        ArrayList<RetailerDTO> retailerDTOs = null;

        retailerCode = PreferenceUtils.getStringPreference(getContext(), getContext().getResources().getString(R.string.pref_retailer_code));

        try {

            if (retailerCode == null || StringUtils.isBlank(retailerCode)) {

                Utilities.showLongToast(getContext(), "Retailer is not available");
            } else {
                String whereClause = "retailer_code = ? ";
                String whereClauseArgs[] = {retailerCode};

                // Parameterized query on retailer_code; the three nulls leave the remaining read
                // options unset.
                retailerDTOs = new RetailerDataLoader(getContext()).read(whereClause, whereClauseArgs, null, null, null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return retailerDTOs;

    }


    private void validateSerialNo() {


        if (!Utilities.isNetworkConnected(getContext())) {

            showMessage(getString(R.string.toast_network));
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        // Unlike the other request methods, this one always creates a new presenter.
        presenter = new OTCRPresenter(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));

        HashMap<String, String> params = new HashMap<>();
        params.put("baseurl", getResources().getString(R.string.url_base).trim());
        params.put("retailer_code", retailerCode);
        // Marks the check as a return and sends the retailer code as the username.
        params.put("is_return", "1");
        params.put("reference_id", referenceId);
        params.put("serial_no", newSerialNo.getText().toString());
        params.put("username",retailerCode);
        presenter.startProcess(params, REQUEST_TYPE_VALIDATE_SERIAL);

    }

    /**
     * The serial must be exactly 15 characters after trimming and must differ from the original
     * serial ignoring case, so the same serial typed in lower case is also rejected.
     */
    private boolean isvalidSerial() {

        boolean isValid = true;
        if (newSerialNo.getText().toString().trim().length() != 15) {

            isValid = false;
            showMessage("Please enter a valid serial number.");
        } else if (serialNumber.equalsIgnoreCase(newSerialNo.getText().toString().trim())) {
            isValid = false;
            showMessage("Replacement serial number cannot be same as original serial number.");

        }

        return isValid;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets shared static state on OTCNewRequestFragment so a later request starts clean.
        // Stopping the timer keeps ticks from running after the fragment is gone.
        OTCNewRequestFragment.isPhysicalVerified = false;
        OTCNewRequestFragment.isSerialValidated = false;
        OTCNewRequestFragment.productCode = "";
        OTCNewRequestFragment.referenceId = "";
        stopTimer();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    @Override
    public void onDone(Object data) {

    }

    @Override
    public void onError(Exception eg) {

    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    @Override
    public void onYesClick() {

        // Acts only while the confirmation dialog is showing. It clears the same shared state as
        // onDestroy, then adds a fresh OTCNewRequestFragment to frame_container with add rather
        // than replace.
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
            OTCNewRequestFragment.isPhysicalVerified = false;
            OTCNewRequestFragment.isSerialValidated = false;
            OTCNewRequestFragment.productCode = "";
            OTCNewRequestFragment.referenceId = "";
            stopTimer();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.frame_container, new OTCNewRequestFragment());
            transaction.commit();

        }
    }

    @Override
    public void onNoClick() {

        // The reference is dropped even if the dialog was already closed, so the next cancel
        // builds a new one.
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        cancelDialog = null;
    }
}
