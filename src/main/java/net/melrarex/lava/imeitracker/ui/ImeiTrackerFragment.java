/*
 * Lets the user look up one IMEI and shows its allocation date, DSE code and name, retailer code,
 * outlet name, secondary sale date, status, and role and username. Search hides the keyboard,
 * clears old results, checks the input and connectivity, then posts the IMEI, a fixed otp, the
 * role and the user id on the thread pool. Its callback parses the JSON reply into the text views.
 * Clear empties both the input and the results. Validation and server messages appear in a
 * CustomDialog, whose DialogActions callbacks all dismiss the current dialog and drop it.
 */
package net.melrarex.lava.imeitracker.ui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.net.MalformedURLException;
import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ImeiTrackerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class ImeiTrackerFragment extends Fragment implements View.OnClickListener,
        DialogActions<Object> {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Holds the instance most recently made by getInstance; newInstance does not set it.
     */
    private static ImeiTrackerFragment imeiTrackerFragment;
    /**
     * The dialog currently open, if any; every DialogActions callback dismisses it and then sets
     * it to null.
     */
    CustomDialog customDialog;
    private String mParam1;
    private String mParam2;

    private TextView txtDseDbCode;
    private TextView txtDseDbName;
    private TextView txtAllocatedDate;
    private TextView txtRetailerCode;
    private TextView txtOutletName;
    private TextView txtSecSaleDate;
    private TextView txtStatus;
    private PaperButton btnClear;
    private PaperButton btnSubmit;

    private EditText edtImei;
    private TextView txtStatusDetail;


    private ImeiTrackerFragment() {
    }

    /**
     * Makes a new instance on each call, with no arguments, so mParam1 and mParam2 stay null; the
     * assignment also returns that instance.
     */
    static ImeiTrackerFragment getInstance(){
        return imeiTrackerFragment = new ImeiTrackerFragment();
    }

    public static ImeiTrackerFragment newInstance(String param1, String param2) {
        ImeiTrackerFragment fragment = new ImeiTrackerFragment();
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
        // The host activity must be a DashboardActivity, or the casts below throw
        // ClassCastException.
        View v = inflater.inflate(R.layout.fragment_imei_tracker, container, false);
        ((DashboardActivity) getActivity()).setFragmentTitle("IMEI Tracker");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        txtDseDbCode = (TextView) v.findViewById(R.id.textview_dse_db_code);
        txtDseDbName = (TextView) v.findViewById(R.id.textview_dse_db_name);
        txtAllocatedDate = (TextView) v.findViewById(R.id.textview_allocated_date);
        txtRetailerCode = (TextView) v.findViewById(R.id.textview_retailer_code);
        txtOutletName = (TextView) v.findViewById(R.id.textview_outlet_name);
        txtSecSaleDate = (TextView) v.findViewById(R.id.textview_secondary_sale_date);
        txtStatus = (TextView) v.findViewById(R.id.textview_status);
        btnClear = (PaperButton) v.findViewById(R.id.btn_clear);
        btnSubmit = (PaperButton) v.findViewById(R.id.btn_search);
        edtImei = (EditText) v.findViewById(R.id.edt_imei);
        txtStatusDetail = (TextView) v.findViewById(R.id.textview_status_detaile);
        // Both buttons share this fragment as their listener, and onClick tells them apart by view
        // id.
        btnSubmit.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        return v;
    }

    /**
     * Only the result fields are cleared, not edtImei, so a search keeps the IMEI the user typed.
     */
    private void clearData() {
        txtAllocatedDate.setText("");
        txtDseDbCode.setText("");
        txtDseDbName.setText("");
        txtOutletName.setText("");
        txtRetailerCode.setText("");
        txtSecSaleDate.setText("");
        txtStatus.setText("");
        txtStatusDetail.setText("");
    }

    @Override
    public void onClick(View v) {
        hideKeyboard(getActivity());
        if (v.getId() == R.id.btn_clear) {
            edtImei.setText("");
            clearData();
        } else if (v.getId() == R.id.btn_search) {
            // Old results are wiped before validation, so a failed check or a failed request never
            // leaves results from an earlier IMEI on screen.
            clearData();

            if (isValidImei()) {
                if (Utilities.isNetworkConnected(getContext())) {
                    HashMap<String, String> params = new HashMap<>();
                    // The trimmed IMEI is sent; otp is always the same constant, not user input.
                    params.put("imei", edtImei.getText().toString().trim());
                    params.put("otp", "111222");
                    // Role and user id both come from preferences, keyed by string resources.
                    params.put("role", PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role)));
                    params.put("userId", PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_id)));

                    try {
                        searchImei(params, getContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Anything searchImei throws while being set up ends as the network-error
                        // toast.
                        showMessage(getString(R.string.toast_network_error));
                    }
                } else {
                    showMessage(getString(R.string.toast_network));
                }
            }
        }
    }

    /**
     * A blank input gives "Please enter IMEI."; otherwise only the length is checked, not the
     * digits, and on the untrimmed text. For example, 15 digits plus a trailing space has length
     * 16 and gives "IMEI is incorrect".
     */
    private boolean isValidImei() {
        if (!Utilities.isNotNullOrEmpty(edtImei.getText().toString().trim())) {
            customDialog = new CustomDialog(getContext(), this,
                    "Please enter IMEI.", "", true);
            customDialog.setCancelable(false);
            customDialog.show();
            return false;

        } else if (edtImei.getText().toString().length() != 15) {
            customDialog = new CustomDialog(getContext(), this,
                    "IMEI is incorrect.", "", true);
            customDialog.setCancelable(false);
            customDialog.show();
            return false;
        }
        return true;
    }


    /**
     * Every message from this screen that is not a dialog is shown as a long toast.
     */
    public void showMessage(String message) {
        Utilities.showLongToast(getContext(), message);
    }

    /**
     * Builds the reply callback, then starts the request on the thread pool at url_base +
     * imei_tracker, both trimmed.
     */
    private void searchImei(HashMap<String, String> map, Context context) throws MalformedURLException {

        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String data) {
                // A reply that arrives after the user has left the screen has nothing to show it on.
                if (getActivity() == null) {
                    return;
                }
                try {
                    Log.i("\n imei response : \n ", data);
                    JSONObject jsonObject = new JSONObject(data);
                    // Success only when "Error", read as a string, equals "false" in any case;
                    // org.json turns a boolean false into "false". A missing "Error" throws and
                    // lands in the outer catch.
                    boolean isSuccess = jsonObject.getString("Error").equalsIgnoreCase("false");

                    if (isSuccess) {
                        JSONObject imeiDetailJsonObject = null;
                        try {
                            // A missing or non-object "imeiDetails" is caught here and leaves
                            // null, which leads to the "no record" toast rather than the network
                            // error.
                            imeiDetailJsonObject = jsonObject.getJSONObject("imeiDetails");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (imeiDetailJsonObject != null) {
                            // Becomes true if any field below has a non-empty value; a successful
                            // reply whose fields are all empty still shows "no record found".
                            boolean isData = false;
                            if (imeiDetailJsonObject.has("allocated_date") &&
                                    Utilities.isNotNullOrEmpty(imeiDetailJsonObject.getString("allocated_date"))) {
                                // Both date fields are changed from yyyy-MM-dd to dd-MM-yyyy
                                // before they are shown.
                                txtAllocatedDate.setText(DateTimeFormatter.FormatDate("yyyy-MM-dd", imeiDetailJsonObject.getString("allocated_date"), "dd-MM-yyyy"));
                                isData = true;
                            }

                            if (imeiDetailJsonObject.has("dse_code") &&
                                    Utilities.isNotNullOrEmpty(imeiDetailJsonObject.getString("dse_code"))) {
                                txtDseDbCode.setText(imeiDetailJsonObject.getString("dse_code"));
                                isData = true;
                            }
                            if (imeiDetailJsonObject.has("dse_name") &&
                                    Utilities.isNotNullOrEmpty(imeiDetailJsonObject.getString("dse_name"))) {
                                txtDseDbName.setText(imeiDetailJsonObject.getString("dse_name"));
                                isData = true;
                            }
                            if (imeiDetailJsonObject.has("outlet_name") &&
                                    Utilities.isNotNullOrEmpty(imeiDetailJsonObject.getString("outlet_name"))) {
                                txtOutletName.setText(imeiDetailJsonObject.getString("outlet_name"));
                                isData = true;
                            }
                            if (imeiDetailJsonObject.has("retailer_code") &&
                                    Utilities.isNotNullOrEmpty(imeiDetailJsonObject.getString("retailer_code"))) {
                                txtRetailerCode.setText(imeiDetailJsonObject.getString("retailer_code"));
                                isData = true;
                            }
                            if (imeiDetailJsonObject.has("secondary_date") &&
                                    Utilities.isNotNullOrEmpty(imeiDetailJsonObject.getString("secondary_date"))) {
                                txtSecSaleDate.setText(DateTimeFormatter.FormatDate("yyyy-MM-dd", imeiDetailJsonObject.getString("secondary_date"), "dd-MM-yyyy"));
                                isData = true;
                            }
                            if (imeiDetailJsonObject.has("status") &&
                                    Utilities.isNotNullOrEmpty(imeiDetailJsonObject.getString("status"))) {
                                txtStatus.setText(imeiDetailJsonObject.getString("status"));
                                isData = true;
                            }
                            // Role and username are joined as "role - username" when both are
                            // present; if only one is present it is shown alone, and if neither
                            // is, the text is empty.
                            String roleUserInfo = "";
                            if (imeiDetailJsonObject.has("role") &&
                                    Utilities.isNotNullOrEmpty(imeiDetailJsonObject.getString("role"))) {
                                roleUserInfo = imeiDetailJsonObject.getString("role");
                                isData = true;
                            }
                            if (imeiDetailJsonObject.has("username") &&
                                    Utilities.isNotNullOrEmpty(imeiDetailJsonObject.getString("username"))) {
                                roleUserInfo = Utilities.isNotNullOrEmpty(roleUserInfo) ?
                                        roleUserInfo + " - " + imeiDetailJsonObject.getString("username") :
                                        imeiDetailJsonObject.getString("username");
                                isData = true;
                            }
                            // The text is set even when empty, so that field holds no stale value.
                            txtStatusDetail.setText(roleUserInfo);

                            if (!isData) {
                                showMessage(getString(R.string.no_record_found));
                            }

                        } else {
                            showMessage(getString(R.string.no_record_found));
                        }
                    } else {
                        // On a failed reply, a non-empty "Msg" is shown in a dialog. An empty one
                        // gives the network-error toast, and a missing one throws into the catch,
                        // which shows the same toast.
                        String msg = jsonObject.getString("Msg");
                        if (Utilities.isNotNullOrEmpty(msg)) {
                            customDialog = new CustomDialog(getContext(), ImeiTrackerFragment.this,
                                    msg, "", true);
                            customDialog.setCancelable(false);
                            customDialog.show();
                        } else {
                            showMessage(getString(R.string.toast_network_error));
                        }
                    }
                } catch (Exception ex) {
                    showMessage(getString(R.string.toast_network_error));

                }
            }

            @Override
            public void onError(int status) {
                // Like onSuccess, it does nothing once the fragment has no activity; the HTTP
                // status is not shown to the user.
                if (getActivity() == null) {
                    return;
                }
                showMessage(getString(R.string.toast_network_error));
            }
        };
        HttpRequestTaskWithProgressBarAndHeaders httpRequestTaskWithProgressBarAndHeaders;
        try {
            // The map is sent as the request parameters with the basic header set, and the
            // progress message comes from resources.
            httpRequestTaskWithProgressBarAndHeaders = new HttpRequestTaskWithProgressBarAndHeaders(getContext(), networkCallback, getResources().getString(R.string.progress_bar_msg), map, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
            String url = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.imei_tracker).trim();
            httpRequestTaskWithProgressBarAndHeaders.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When nothing has focus it uses a new View, so getWindowToken is never called on null.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * onDone, onYesClick and onNoClick all do the same thing: dismiss the dialog if it is showing,
     * then set it to null in every branch.
     */
    @Override
    public void onDone(Object selectedObject) {
        if (customDialog != null) {
            if (customDialog.isShowing()) {
                customDialog.dismiss();
                customDialog = null;
            } else {
                customDialog = null;
            }
        } else {
            customDialog = null;
        }
    }

    @Override
    public void onYesClick() {
        if (customDialog != null) {
            if (customDialog.isShowing()) {
                customDialog.dismiss();
                customDialog = null;
            } else {
                customDialog = null;
            }
        } else {
            customDialog = null;
        }
    }

    @Override
    public void onNoClick() {
        if (customDialog != null) {
            if (customDialog.isShowing()) {
                customDialog.dismiss();
                customDialog = null;
            } else {
                customDialog = null;
            }
        } else {
            customDialog = null;
        }
    }
}
