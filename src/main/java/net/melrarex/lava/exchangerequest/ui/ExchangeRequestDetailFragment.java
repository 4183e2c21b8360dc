/*
 * Shows one exchange request in a form and lets the user act on it in one of two modes chosen by
 * retailerCode. When retailerCode is non-empty, the reviewer sees the device checks and the
 * handset IMEI, and can approve or reject while the request is pending_at_dse. When it is empty,
 * the retailer sees a reduced form, and for a rejected_by_dse request can pick a different brand
 * from a list loaded from the server and resubmit. Approve and reject clicks pass through network
 * and input checks and a confirmation dialog, then post a form map in the background. On success
 * the back stack is popped and a list screen is pushed.
 */
package net.melrarex.lava.exchangerequest.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.exchangerequest.models.ViewRequestModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the approve and reject buttons and as the checked-change
 * listener for the condition radio buttons, so one callback recomputes the approve state for every
 * radio.
 */
public class ExchangeRequestDetailFragment extends Fragment implements View.OnClickListener
        , CompoundButton.OnCheckedChangeListener {
    /**
     * Request being displayed. Its getters seed every field in onCreateView, and its request id
     * and brand are sent back in the requests.
     */
    private ViewRequestModel item;

    private EditText req;
    private EditText brand;
    private EditText edittextIMEINumber;
    /**
     * Holds the last scanned code so the confirmation dialog's Yes callback can copy it into the
     * IMEI field after onActivityResult has returned.
     */
    private String ScanIMEIResult;
    private LinearLayout linearAddNewIMEIScan;
    private LinearLayout llimeiInfo,llBroken, llBattery, llStatus, llSwitchOn, llImei, llCharger, llCancelApprove, llRemark;
    private RadioButton radioIsWorkingYes, radioIsWorkingNo,
            isBrokenYes, isBrokenNo,
            isBatteryYes, isBatteryNo,
            isChargerYes, isChargerNo;
    PaperButton approve, reject;
    EditText remark;
    /**
     * An empty string selects retailer mode everywhere in this class (view setup, endpoint choice,
     * form contents, radio handling). It is dereferenced without a null check, so it must be
     * non-null.
     */
    String retailerCode;
    private Spinner mSpinnerBrand;
    /**
     * Starts empty and is replaced by the brand list from getModelAndBrand before the spinner gets
     * an adapter.
     */
    String[] brands = new String[]{};

    /**
     * Takes the request and the mode flag directly. Both are kept in fields and read later by the
     * view and network callbacks.
     */
    ExchangeRequestDetailFragment(ViewRequestModel item, String retailerCode) {
        this.item = item;
        this.retailerCode = retailerCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the views, fills them from item, then applies the locking and retailer-mode rules on
     * top of that state. The scan tile's click handler is attached last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_req_detail_frag, container, false);
        linearAddNewIMEIScan = (LinearLayout) v.findViewById(R.id.linear_add_new_imei_scan);
        llCancelApprove = v.findViewById(R.id.layout_reset_save);
        llSwitchOn = v.findViewById(R.id.ll_switch_on);
        llBroken = v.findViewById(R.id.ll_broken);
        llBattery = v.findViewById(R.id.ll_battery);
        llStatus = v.findViewById(R.id.ll_status);
        llRemark = v.findViewById(R.id.ll_remark);
        llImei = v.findViewById(R.id.ll_imei);
        llimeiInfo = v.findViewById(R.id.layout_imei_info);
        llCharger = v.findViewById(R.id.ll_charger);
        edittextIMEINumber = (EditText) v.findViewById(R.id.edittext_IMEI_number);
        radioIsWorkingYes = v.findViewById(R.id.radio_yes);
        radioIsWorkingNo = v.findViewById(R.id.radio_no);
        isBrokenYes = v.findViewById(R.id.radio_broken_yes);
        isBrokenNo = v.findViewById(R.id.radio_broken_no);
        isBatteryYes = v.findViewById(R.id.radio_battery_yes);
        isBatteryNo = v.findViewById(R.id.radio_battery_no);
        isChargerYes = v.findViewById(R.id.radio_charger_yes);
        isChargerNo = v.findViewById(R.id.radio_charger_no);
        // The listeners are registered before the setChecked calls further down, so restoring the
        // saved answers already runs onCheckedChanged and recomputes the approve state in reviewer
        // mode.
        radioIsWorkingYes.setOnCheckedChangeListener(this);
        radioIsWorkingNo.setOnCheckedChangeListener(this);
        isBrokenYes.setOnCheckedChangeListener(this);
        isBrokenNo.setOnCheckedChangeListener(this);
        isBatteryYes.setOnCheckedChangeListener(this);
        radioIsWorkingNo.setOnCheckedChangeListener(this);
        isChargerYes.setOnCheckedChangeListener(this);
        isChargerNo.setOnCheckedChangeListener(this);

        mSpinnerBrand = v.findViewById(R.id.spinner_brand);
        req = v.findViewById(R.id.et_request);
        EditText imei = v.findViewById(R.id.et_imei);
        EditText model = v.findViewById(R.id.et_model);
        brand = v.findViewById(R.id.et_brand);
        EditText status = v.findViewById(R.id.et_status);
        approve = v.findViewById(R.id.btn_approve);
        reject = v.findViewById(R.id.btn_reject);
        approve.setOnClickListener(this);
        reject.setOnClickListener(this);
        remark = v.findViewById(R.id.et_remark);

        req.setText(item.getRequest_id());
        imei.setText(item.getImei());
        brand.setText(item.getBrand());
        model.setText(item.getItem_name());
        status.setText(Utilities.getDisplayStatus(item.getStatus()));
        remark.setText(item.getRemarks());
        // Initial approve state. The button is usable only when the device works, is not broken
        // and its battery works; the charger answer plays no part. A disabled button also loses
        // its listener, so a click cannot reach onClick.
        if (item.isIs_working() && !item.isIs_broken() && item.isIs_battery_working()) {
            approve.setEnabled(true);
            approve.setOnClickListener(this);
            approve.setColor(getResources().getColor(R.color.theme_color));
            approve.setFocusable(true);
            approve.setClickable(true);

        } else {
            approve.setEnabled(false);
            approve.setOnClickListener(null);
            approve.setFocusable(false);
            approve.setEnabled(false);
            approve.setColor(getResources().getColor(R.color.light_gray));
        }
        // Exactly one radio of each yes/no pair is checked from the model's boolean, so every pair
        // starts with an answer.
        if (item.isIs_working()) {
            radioIsWorkingYes.setChecked(true);
        } else {
            radioIsWorkingNo.setChecked(true);
        }
        if (item.isIs_broken()) {
            isBrokenYes.setChecked(true);
        } else {
            isBrokenNo.setChecked(true);
        }
        if (item.isIs_battery_working()) {
            isBatteryYes.setChecked(true);
        } else {
            isBatteryNo.setChecked(true);
        }
        if (item.isCharger_available()) {
            isChargerYes.setChecked(true);
        } else {
            isChargerNo.setChecked(true);
        }
        edittextIMEINumber.setText(item.getHandset_imei());


        // A request whose status is null or anything other than pending_at_dse becomes read-only.
        // This runs after the setChecked calls, so listener-driven enabling above cannot undo
        // these disables.
        if (item.getStatus() == null || !item.getStatus().equalsIgnoreCase(Utilities.STATUS_LIST.pending_at_dse.toString())) {
            llCancelApprove.setVisibility(View.GONE);
            remark.setEnabled(false);
            edittextIMEINumber.setEnabled(false);
            linearAddNewIMEIScan.setEnabled(false);
            linearAddNewIMEIScan.setClickable(false);
            radioIsWorkingYes.setEnabled(false);
            radioIsWorkingNo.setEnabled(false);
            isBrokenYes.setEnabled(false);
            isBrokenNo.setEnabled(false);
            isBatteryYes.setEnabled(false);
            isBatteryNo.setEnabled(false);
            isChargerYes.setEnabled(false);
            isChargerNo.setEnabled(false);
            llimeiInfo.setVisibility(View.GONE);
        }

        // Retailer mode hides the assessment sections regardless of the status check above.
        if (retailerCode.length() <= 0) {
            setupViewForRetailer();
        }
        // Launches an external activity for the SCAN action in barcode mode with request code 0,
        // but only once the camera permission check passes.
        linearAddNewIMEIScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.CAMERA)) {
                    // The tile is disabled while the scanner is open; onActivityResult re-enables
                    // it on any result.
                    linearAddNewIMEIScan.setEnabled(false);
                    Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                    intent.putExtra("SCAN_MODE", "BAR_CODE_MODE");
                    startActivityForResult(intent, 0);
                }
            }
        });


        return v;
    }

    /**
     * Hides the reviewer-only sections and makes the remark read-only. Only a rejected_by_dse
     * request gets an action: approve is relabelled Submit, the brand text box is swapped for the
     * spinner, and the brand list is fetched.
     */
    private void setupViewForRetailer() {
        remark.setEnabled(false);
        llStatus.setVisibility(View.VISIBLE);
        llSwitchOn.setVisibility(View.GONE);
        llBroken.setVisibility(View.GONE);
        llimeiInfo.setVisibility(View.GONE);
        llBattery.setVisibility(View.GONE);
        llCharger.setVisibility(View.GONE);
        llCancelApprove.setVisibility(View.GONE);
        llImei.setVisibility(View.GONE);
        // The null check guards equalsIgnoreCase, because a request may have no status.
        if (item.getStatus() != null
                && item.getStatus().equalsIgnoreCase(Utilities.STATUS_LIST.rejected_by_dse.toString())) {
            approve.setText("Submit");
            approve.setEnabled(true);
            approve.setOnClickListener(this);
            approve.setColor(getResources().getColor(R.color.theme_color));
            approve.setFocusable(true);
            approve.setClickable(true);
            reject.setVisibility(View.GONE);
            brand.setVisibility(View.GONE);
            mSpinnerBrand.setVisibility(View.VISIBLE);
            llCancelApprove.setVisibility(View.VISIBLE);
            // The spinner stays without an adapter until this asynchronous call returns, so a
            // Submit click before then reads an empty spinner.
            hitApiToGetData();
        }
    }

    /**
     * Handles the scanner result. A 15-character code is offered for confirmation before it
     * replaces the IMEI field; any other length, or a result that is not OK, shows a toast and
     * focuses the field for manual entry.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Re-enabled first so the tile works again even if the scan failed or was cancelled.
        linearAddNewIMEIScan.setEnabled(true);
        if (requestCode == 0) {
            if (resultCode == getActivity().RESULT_OK) {

                String contents = intent.getStringExtra("SCAN_RESULT");
                intent.getStringExtra("SCAN_RESULT_FORMAT");

                ScanIMEIResult = contents;
                // Length is the only test applied here. For example, a 15-character scan opens the
                // Yes/No dialog, while a 13-character barcode produces the invalid-IMEI toast.
                if (contents.length() == 15) {
                    AlertDialog.Builder alertBox = new AlertDialog.Builder(getContext());

                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View layout = inflater.inflate(R.layout.alert_confirm_exit, null);

                    TextView dialogHeader = layout.findViewById(R.id.textView_dialog_title);
                    TextView dialogLine1 = layout.findViewById(R.id.textView_alertContentline1);
                    TextView dialogLine2 = layout.findViewById(R.id.textView_alertContentline2);

                    dialogHeader.setText("Confirm");
                    dialogLine1.setText(getActivity().getResources().getString(R.string.alert_msg_scan_imei_number));
                    dialogLine2.setText(contents);

                    alertBox.setView(layout);
                    alertBox.setCancelable(false);
                    alertBox.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The field changes only on Yes; No just cancels the dialog
                                    // and keeps the previous IMEI.
                                    edittextIMEINumber.setText(ScanIMEIResult);
                                }
                            });
                    alertBox.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = alertBox.create();
                    alert.show();
                } else {
                    Utilities.showLongToast(getActivity(), getActivity().getResources().getString(R.string.enter_valid_imei));
                    edittextIMEINumber.requestFocus();
                }
            } else {
                Utilities.showLongToast(getActivity(), getActivity().getResources().getString(R.string.scan_valid_IMEI_number));
                edittextIMEINumber.requestFocus();

            }
        } else if (resultCode == getActivity().RESULT_CANCELED) {
            Log.i("App", "Scan unsuccessful");
        }
    }

    /**
     * Routes by view id: approve maps to hitApproveApi(true), reject to hitApproveApi(false).
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_approve) {
            hitApproveApi(true);
        } else if (id == R.id.btn_reject) {
            hitApproveApi(false);
        }

    }

    /**
     * Gatekeeper for both buttons. Without connectivity only a toast is shown. In retailer mode
     * approve skips validation and confirmation and goes straight to the brand resubmission;
     * otherwise the input must pass isDataValid before a confirmation dialog is shown.
     */
    private void hitApproveApi(boolean isApprove) {
        Context context = getContext();
        if (NetworkUtil.isConnected(getActivity())) {

            try {
                if (isApprove) {
                    // Retailer approve (the Submit button) skips the IMEI check, because the IMEI
                    // section is hidden in that mode.
                    if (retailerCode.length() == 0) {
                        hitApiForRetailer();
                    } else if (isDataValid(isApprove)) {
                        showAlert(getContext(), "Are you sure you want to approve the request?", isApprove);
                    }
                } else {
                    if (isDataValid(isApprove)) {
                        showAlert(getContext(), "Are you sure you want to reject the request?", isApprove);
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utilities.showShortToast(context, getResources().getString(R.string.msg_internet_connectivity));
        }
    }

    /**
     * Builds the form posted after confirmation. Approve moves the request to pending_at_dbr and
     * reject to rejected_by_dse. The checked radios become "true"/"false" strings, and the user
     * role comes from stored preferences.
     */
    private void prepareRequestAndHit(boolean isApprove) {
        // The enum constants are turned into their string names by concatenation with an empty
        // string, for example pending_at_dbr becomes "pending_at_dbr".
        String status = isApprove ? "" + Utilities.STATUS_LIST.pending_at_dbr : "" + Utilities.STATUS_LIST.rejected_by_dse;
        HashMap<String, String> data = new HashMap<>();
        // Fields are added only in reviewer mode; in retailer mode the map stays empty and is
        // posted as is.
        if (retailerCode.length() > 0) {
            data.put(getResources().getString(R.string.retailer_id_code), retailerCode);
            data.put("request_id", item.getRequest_id());
            data.put("status", status);
            data.put("is_working", radioIsWorkingYes.isChecked() ? "true" : "false");
            data.put("is_broken", isBrokenYes.isChecked() ? "true" : "false");
            data.put("is_battery_working", isBatteryYes.isChecked() ? "true" : "false");
            data.put("charger_available", isChargerYes.isChecked() ? "true" : "false");
            data.put("handset_imei", edittextIMEINumber.getText().toString());
            data.put("remarks", remark.getText().toString());
            data.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role)));
        }
        hitApiForExchangeRequest(data, getContext());
    }

    /**
     * Posts the map in the background with a progress bar and the basic header set, then reacts on
     * the callback. A response whose "error" field matches the false-status string counts as
     * success; one matching the true-status string only shows the server message.
     */
    private void hitApiForExchangeRequest(final HashMap<String, String> data, final Context context) {
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String output) {
                try {
                    JSONObject jsonObject = new JSONObject(output);
                    String error = jsonObject.getString("error");
                    // Success path: toast the server message, pop two back-stack entries, then
                    // push the list for the current mode.
                    if (error.equalsIgnoreCase(getResources().getString(R.string.response_status_false))) {
                        String msg = jsonObject.getString("msg");
                        Utilities.showShortToast(context, msg);
                        // Two pops remove this detail screen and the entry beneath it before the
                        // list is pushed fresh.
                        getActivity().getSupportFragmentManager().popBackStack();
                        getActivity().getSupportFragmentManager().popBackStack();
                        // Reviewer mode returns to ViewExchangeFragment for the same retailer
                        // code; retailer mode opens ExchangeRequestParentFragment constructed with
                        // 1.
                        if (retailerCode.length() > 0) {
                            ViewExchangeFragment fragment = new ViewExchangeFragment(retailerCode);
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            ft.replace(R.id.content_frame, fragment);
                            ft.addToBackStack("ExchangeRequestDetailFragment");
                            ft.commit();
                        } else {
                            ExchangeRequestParentFragment fragment = new ExchangeRequestParentFragment(1);
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            ft.replace(R.id.content_frame, fragment).addToBackStack(fragment.getClass().getName());
                            ft.commit();
                        }
                    } else if (error.equalsIgnoreCase(getResources().getString(R.string.response_status_true))) {
                        String msg = jsonObject.getString("msg");
                        Utilities.showShortToast(context, msg);
                    }
                } catch (JSONException e) {
                    String msg = getResources().getString(R.string.toast_report_new_model_error_occurred);
                    Utilities.showShortToast(context, msg);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode) {
                String msg = getResources().getString(R.string.msg_sync_error_n_try);
                Utilities.showShortToast(context, msg);
            }
        };

        HttpRequestTaskWithProgressBarAndHeaders myTask = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback, getResources().getString(R.string.progress_bar_msg), data, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        String url;
        // The same mode test picks the endpoint: the edit path for the retailer brand change, the
        // approve path for reviewer decisions.
        if (retailerCode.length() == 0) {
            url = "https://api.example/api/v1.0/" + getResources().getString(R.string.url_edit_exchange_request).trim();
        } else {
            url = "https://api.example/api/v1.0/" + getResources().getString(R.string.url_approve_exchange_request).trim();
        }
        myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

    }

    /**
     * Approve needs the IMEI text to be exactly 15 characters, for example "12345" fails with a
     * toast. Reject needs a non-empty remark instead. Each failure shows its own toast and returns
     * false.
     */
    private boolean isDataValid(boolean isApprove) {
        if (isApprove) {
            if (edittextIMEINumber.getText().toString().length() != 15) {
                Utilities.showShortToast(getContext(), getResources().getString(R.string.enter_valid_imei));
                return false;
            }
        } else if (remark.getText().toString().length() <= 0) {
            Utilities.showShortToast(getContext(), getResources().getString(R.string.enter_remark));
            return false;
        }
        return true;
    }

    /**
     * Retailer resubmission: sends the stored user id under the username key, the request id, the
     * chosen brand and the role to the edit endpoint.
     */
    private void hitApiForRetailer() {
        HashMap<String, String> data = new HashMap<>();
        String empId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
        data.put(getResources().getString(R.string.tag_username), empId);
        data.put("request_id", item.getRequest_id());
        // The brand must actually change. Choosing "alpha" when the request already says "ALPHA"
        // is refused, because the comparison ignores case.
        if (mSpinnerBrand.getSelectedItem().toString().equalsIgnoreCase(item.getBrand())) {
            Utilities.showShortToast(getContext(), "Please select different brand");
        } else {
            data.put("brand", mSpinnerBrand.getSelectedItem().toString());
            data.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role)));
            hitApiForExchangeRequest(data, getContext());
        }
    }

    /**
     * Shows a non-cancelable Yes/No dialog with the given message. Only Yes builds and sends the
     * request, carrying the isApprove choice through unchanged.
     */
    public void showAlert(Context context, String msg, boolean isApprove) {
        AlertDialog.Builder alertBox = new AlertDialog.Builder(context);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.alert_confirm_exit, null);

        TextView dialogLine1 = layout.findViewById(R.id.textView_alertContentline1);
        dialogLine1.setText(msg);
        alertBox.setView(layout);
        alertBox.setCancelable(false);
        alertBox.setPositiveButton(context.getResources().getString(R.string.button_text_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The request is started before the dialog is dismissed; the network task
                        // shows its own progress bar.
                        prepareRequestAndHit(isApprove);
                        dialog.dismiss();
                    }
                });
        alertBox.setNegativeButton(context.getResources().getString(R.string.button_text_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertBox.create();
        alert.show();
    }

    /**
     * Ignores which button changed and recomputes from all three pairs, so the result depends only
     * on the current answers. In retailer mode it does nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (retailerCode.length() > 0) {
            // Approval and IMEI entry open only for working, not broken and battery working; for
            // example, switching the battery answer to No disables approve, the IMEI field and the
            // scan tile together.
            if (radioIsWorkingYes.isChecked() && isBrokenNo.isChecked() && isBatteryYes.isChecked()) {
                approve.setEnabled(true);
                approve.setOnClickListener(this);
                edittextIMEINumber.setEnabled(true);
                linearAddNewIMEIScan.setEnabled(true);
                approve.setColor(getResources().getColor(R.color.theme_color));
                approve.setFocusable(true);
                approve.setClickable(true);
            } else {
                approve.setEnabled(false);
                edittextIMEINumber.setEnabled(false);
                linearAddNewIMEIScan.setEnabled(false);
                approve.setClickable(false);
                approve.setOnClickListener(null);
                approve.setFocusable(false);
                approve.setEnabled(false);
                approve.setColor(getResources().getColor(R.color.light_gray));
            }
        }
    }

    /**
     * Loads the brand list for the retailer spinner. It sends the stored user id, role and OTP
     * preferences under their resource keys, and stops with a toast when there is no connection.
     */
    private void hitApiToGetData() {
        Context context = getContext();
        if (NetworkUtil.isConnected(getActivity())) {

            try {
                HashMap<String, String> data = new HashMap<>();
                data.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                data.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                data.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                getModelAndBrand(data, context);


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utilities.showShortToast(context, getResources().getString(R.string.msg_internet_connectivity));
        }
    }

    /**
     * Converts a JSON array to a same-length String array using optString per index, so ["a", 2]
     * becomes {"a", "2"}. A null array gives null.
     */
    public static String[] toStringArray(JSONArray array) {
        if (array == null)
            return null;

        String[] arr = new String[array.length()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = array.optString(i);
        }
        return arr;
    }

    /**
     * Posts the credentials, then fills the brand spinner from output.brands and preselects the
     * request's current brand. Any failure shows a toast and leaves this screen by popping the
     * back stack.
     */
    private void getModelAndBrand(HashMap<String, String> data, final Context context) {
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String output) {
                try {
                    JSONObject jsonObject = new JSONObject(output);
                    // This response uses the capitalised key "Error" with the same true/false
                    // status strings as the other endpoint.
                    String error = jsonObject.getString("Error");

                    if (error.equalsIgnoreCase(getResources().getString(R.string.response_status_false))) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("output");
                        brands = toStringArray(jsonObject1.getJSONArray("brands"));
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(),
                                android.R.layout.simple_spinner_item, brands);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        mSpinnerBrand.setAdapter(dataAdapter);
                        // Linear search for the current brand, ignoring case. With brands ["p",
                        // "q", "r"] and item brand "Q", position 1 is selected. Without a match
                        // setSelection is never called.
                        int i = 0;
                        for (String item1 : brands) {
                            if (item.getBrand().equalsIgnoreCase(item1)) {
                                mSpinnerBrand.setSelection(i);
                                break;
                            }
                            i++;
                        }
                    } else if (error.equalsIgnoreCase(getResources().getString(R.string.response_status_true))) {
                        // A true status means the server refused; its message is read from the key
                        // named by the response_msg resource before leaving the screen.
                        String msg = jsonObject.getString(getResources().getString(R.string.response_msg));
                        Utilities.showShortToast(context, msg);
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                } catch (JSONException e) {
                    String msg = getResources().getString(R.string.msg_sync_error_n_try);
                    Utilities.showShortToast(context, msg);
                    e.printStackTrace();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }

            // Transport errors are handled like malformed JSON: toast and pop, so the retailer
            // never stays on a screen without a brand list.
            @Override
            public void onError(int statusCode) {
                String msg = getResources().getString(R.string.msg_sync_error_n_try);
                Utilities.showShortToast(context, msg);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        };

        HttpRequestTaskWithProgressBarAndHeaders myTask = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback, getResources().getString(R.string.progress_bar_msg), data, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // Unlike the submit endpoints, this URL is built entirely from string resources, base plus
        // path, each trimmed.
        String url = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_get_exchange_request).trim();
        myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

    }
}
