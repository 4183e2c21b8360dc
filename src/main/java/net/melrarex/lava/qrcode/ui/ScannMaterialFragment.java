/*
 * Shows one material order's details, takes a scanned barcode into an editable field, and lets the
 * user verify or reject that order. The Verify or Reject button opens a confirmation dialog, and
 * onYesClick validates the input (verify only) and starts a location fetch. When onLocationReady
 * receives the location, it builds a VerifyPosmOrderRequest with the coordinates and user id, plus
 * either the typed quantity and scanned code or zero and the order's model number. The presenter
 * then reports back through showProgress, hideProgress, showData and onError. The isRejected flag
 * and the two dialog fields carry state across these callbacks.
 */
package net.melrarex.lava.qrcode.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.zxing.Result;

import java.util.HashMap;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.network.LocationCaptureFused;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.qrcode.model.PosmOrder;
import net.melrarex.lava.qrcode.model.VerifyPosmOrderRequest;
import net.melrarex.lava.qrcode.model.VerifyPosmResponse;
import net.melrarex.lava.qrcode.presenter.VerifyPosmPresenter;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Acts as scan-result handler, presenter view, confirmation-dialog listener and location callback,
 * so all four flows come back into this one instance.
 */
public class ScannMaterialFragment extends Fragment implements ZXingScannerView.ResultHandler, ViewContract<VerifyPosmResponse>, DialogActions<Object>, LocationCaptureFused.LocationReady {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Stays null when camera permission was missing as the view was built, which is why every use
     * checks for null first.
     */
    ZXingScannerView mScannerView;

    private TextView txtOrderNo, txtModalName, txtDate, txtRetailerName;
    private EditText quantity, edtScannedValue;
    private PaperButton btnVerify, btnReject;
    /**
     * Set only through newInstance, not through the arguments Bundle; setValues skips everything
     * when it is null, while onLocationReady reads it directly.
     */
    private PosmOrder posmOrder;
    private ProgressDialog mDaiLog;

    /**
     * Each dialog field is non-null only while its dialog is open; onYesClick tells verify from
     * reject by which one is set.
     */
    private CustomDialog rejectDailog;
    private CustomDialog verifyDailog;
    /**
     * Set when a button opens its dialog and read later in onLocationReady to choose the request
     * contents.
     */
    private boolean isRejected = false;

    public ScannMaterialFragment() {
    }

    private ScannMaterialFragment(PosmOrder posmOrder) {
        this.posmOrder = posmOrder;
    }


    /**
     * Only param2 goes into the arguments; the order is handed to the private constructor instead.
     */
    public static ScannMaterialFragment newInstance(PosmOrder posmOrder, String param2) {
        ScannMaterialFragment fragment = new ScannMaterialFragment(posmOrder);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the public no-argument constructor was used without
        // setArguments.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The host must be a DashboardActivity, or these casts throw ClassCastException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle("POSM Verification");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        View rootView = inflater.inflate(R.layout.fragment_scann_material, container, false);
        setView(rootView);
        setValues();
        return rootView;
    }


    /**
     * Method is used to find view by id
     *
     * @param rootView
     */
    private void setView(View rootView) {
        LinearLayout contentFrame = (LinearLayout) rootView.findViewById(R.id.scanner);
        // The scanner view is added only if camera permission is already held, so without it the
        // frame stays empty and the code has to be typed into edtScannedValue.
        if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.CAMERA)) {
            contentFrame.addView(mScannerView = new ZXingScannerView(getActivity()));
        }
        txtOrderNo = (TextView) rootView.findViewById(R.id.txt_order_no);
        txtModalName = (TextView) rootView.findViewById(R.id.txt_modal_name);
        txtDate = (TextView) rootView.findViewById(R.id.txt_date);
        quantity = (EditText) rootView.findViewById(R.id.list_quantity);
        btnVerify = (PaperButton) rootView.findViewById(R.id.btn_save);
        btnReject = (PaperButton) rootView.findViewById(R.id.btn_reject);
        txtRetailerName = (TextView) rootView.findViewById(R.id.txt_retailer);
        edtScannedValue = (EditText) rootView.findViewById(R.id.edtScannedValue);
        // Not cancelable, so the user cannot dismiss it while a request is running.
        mDaiLog = new ProgressDialog(getContext());
        mDaiLog.setMessage("Please wait...");
        mDaiLog.setCancelable(false);
        edtScannedValue.requestFocus();


        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap is ignored while this dialog exists, so dialogs cannot stack up;
                // the field is cleared again by onYesClick, onNoClick or onDone.
                if (verifyDailog == null) {
                    isRejected = false;
                    verifyDailog = new CustomDialog(getContext(), ScannMaterialFragment.this, "Are you sure, you want to verify?", "CONFIRM", false);
                    verifyDailog.setCancelable(false);
                    verifyDailog.show();
                }
            }
        });

        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rejectDailog == null) {
                    isRejected = true;
                    rejectDailog = new CustomDialog(getContext(), ScannMaterialFragment.this, "Are you sure, you want to reject?", "CONFIRM", false);
                    rejectDailog.setCancelable(false);
                    rejectDailog.show();
                }
            }
        });


    }


    /**
     * Method is call to show or set values
     */
    private void setValues() {
        if (posmOrder != null) {

            txtRetailerName.setText(posmOrder.getRetailer_name());
            String orderDate = "";
            // A blank date, or the literal text "null", leaves the field empty; otherwise the date
            // is reformatted from yyyy-MM-dd HH:mm:ss to dd-MM-yyyy.
            if (Utilities.isNotNullOrEmpty(posmOrder.getOrder_date()) && !posmOrder.getOrder_date().equalsIgnoreCase("null")) {
                orderDate = DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", posmOrder.getOrder_date(), "dd-MM-yyyy");
            }
            txtDate.setText(orderDate);
            txtModalName.setText(posmOrder.getMaterial_name());
            txtOrderNo.setText(posmOrder.getOrder_no());
            quantity.setText(posmOrder.getOrder_qty());

        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mScannerView != null) {
            // Paired with startCamera in onResume so the camera is released whenever the fragment
            // is not in front.
            mScannerView.stopCamera(); // Stop camera on pause
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mScannerView != null) {
            // The handler is registered again on every resume, before the camera starts, so
            // results reach handleResult.
            mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
            mScannerView.startCamera(); // Start camera on resume
        }
    }


    @Override
    public void handleResult(Result result) {
        edtScannedValue.setText("");
        // Each scan replaces the previous value instead of appending to it.
        edtScannedValue.setText(result.getText());
        edtScannedValue.requestFocus();
        if (mScannerView != null) {
            // The ZXing view pauses its preview after delivering a result, so this call is needed
            // to keep scanning.
            mScannerView.resumeCameraPreview(this);
        }
    }

    @Override
    public HashMap<String, String> validationText() {
        // Returns no validation texts to the contract.
        return null;
    }

    @Override
    public void onError(Exception e) {
        // Every failure the presenter reports is shown as the connectivity message, whatever its
        // cause.
        showMessage(getString(R.string.msg_internet_connectivity));
    }

    @Override
    public void showData(VerifyPosmResponse response) {
        if (response != null) {
                // An error field of "false" (in any letter case) means success; the fragment then
                // shows the server message or a default one and pops itself off the back stack.
                if (response.getError().equalsIgnoreCase("false")) {
                    if (Utilities.isNotNullOrEmpty(response.getMsg())) {
                        showMessage(response.getMsg());
                    } else {
                        showMessage("Verified successfully");
                    }
                    getFragmentManager().popBackStack();

                } else {
                    if (Utilities.isNotNullOrEmpty(response.getMsg())) {
                        showMessage(response.getMsg());
                    } else {
                        showMessage("Some error occurred");
                    }
                }

        } else {
            // A null response is treated as a network error, and the screen stays open.
            Utilities.showLongToast(getContext(), getString(R.string.toast_network_error));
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
        Utilities.showLongToast(getContext(), msg);
    }

    @Override
    public void onDone(Object response) {
        // Closes whichever dialog is open and clears both fields so the buttons can open a dialog
        // again.
        if(verifyDailog!=null)
        verifyDailog.hide();
        if(rejectDailog!=null)
        rejectDailog.hide();
        rejectDailog=null;
        verifyDailog=null;

    }

    @Override
    public void onYesClick() {
        // A verify confirmation must pass isValidData, a reject confirmation needs no checks, and
        // if neither dialog is set nothing is sent.
        boolean isValid = false;
        if(verifyDailog!=null){
            isValid=isValidData();
        }else if(rejectDailog!=null){
            isValid=true;
        }
        if (isValid) {
            if (Utilities.isNetworkConnected(getContext())) {
                fetchLocation();
            }else {
                showMessage(getString(R.string.msg_internet_connectivity));
            }
        }
        // Both dialogs are closed and cleared whatever the outcome, since the request itself is
        // sent later in onLocationReady.
        if(verifyDailog!=null)
            verifyDailog.hide();
        if(rejectDailog!=null)
            rejectDailog.hide();
        rejectDailog=null;
        verifyDailog=null;

    }

    @Override
    public void onNoClick() {
        if(verifyDailog!=null)
            verifyDailog.hide();
        if(rejectDailog!=null)
            rejectDailog.hide();
        rejectDailog=null;
        verifyDailog=null;

    }

    private boolean isValidData() {
        // Worked cases: an empty quantity shows "Please enter quantity", while "0" or "00" parse
        // to 0 and show "Quantity cannot be 0".
        if (!Utilities.isNotNullOrEmpty(quantity.getText().toString().trim())) {
            showMessage("Please enter quantity");
            return false;
        }

        if (Long.parseLong(quantity.getText().toString().trim()) == 0) {
            showMessage("Quantity cannot be 0");
            return false;
        }

        // A blank scanned value stops verification even when the quantity is valid.
        if (!Utilities.isNotNullOrEmpty(edtScannedValue.getText().toString().trim())) {
            showMessage("Please scan material");
            return false;
        }

        return true;
    }

    @Override
    public void onLocationReady(Location location, String message) {
        // The location service signals a refusal through this message text; the action is dropped
        // with a toast and no request is sent.
        if (message.equals("permissiondenied")) {
            Utilities.showShortToastLong(getContext(), "Action not performed, not able to get the location ");
            return;
        }
        String latitude = String.valueOf(location.getLatitude());
        String longitude = String.valueOf(location.getLongitude());
        // The user id is read from preferences under the R.string.user_id key and sent as the
        // username.
        String usernameString = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
        VerifyPosmOrderRequest orderRequest=new VerifyPosmOrderRequest();
        orderRequest.setOrder_no(posmOrder.getOrder_no());
        orderRequest.setUsername(usernameString);
        orderRequest.setLongitude(longitude);
        orderRequest.setLatitude(latitude);

        // A rejection sends quantity "0" and the order's own model number; a verification sends
        // the quantity as typed (not trimmed) and the scanned text as the material code.
        if(isRejected){
            orderRequest.setVerified_quantity("0");
            orderRequest.setMaterial_code(posmOrder.getModel_no());
        }else{
            orderRequest.setVerified_quantity(quantity.getText().toString());
            orderRequest.setMaterial_code(edtScannedValue.getText().toString());
        }

        // The network is checked again because time has passed while the location was being
        // fetched.
        if (Utilities.isNetworkConnected(getContext())) {
            // The presenter reports back to this fragment through showProgress, hideProgress,
            // showData and onError.
            new VerifyPosmPresenter(this).startProcess(orderRequest, null);
        } else {
            showMessage(getString(R.string.msg_internet_connectivity));
        }
    }

    private void fetchLocation() {
        // Without coarse-location permission nothing happens: no location callback, no request and
        // no message.
        if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            LocationCaptureFused locationCaptureFused = new LocationCaptureFused(getActivity(), false, this);
            locationCaptureFused.fetchLocation("");
        }
    }
}
