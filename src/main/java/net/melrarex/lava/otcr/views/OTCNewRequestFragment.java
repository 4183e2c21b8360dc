/*
 * Runs a two-step check of a returned item: the user types or scans a 15-character serial, Submit
 * sends it to OTCRPresenter as validate_serial, and a successful reply stores the product code and
 * reference id, locks the serial field and shows either the earphone or the data-cable radio
 * group. A second Submit checks that every radio pair has a choice, asks for confirmation and
 * sends physical_verification; success replaces this fragment with OTCROTPFragment, passing the
 * reference id and serial. Progress is kept in static fields that outlive the instance, onResume
 * rebuilds the screen from them, and onDestroy clears them.
 */
package net.melrarex.lava.otcr.views;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.network.ViewContractCustom;
import net.melrarex.lava.otcr.model.OTCRValidateSerialReponse;
import net.melrarex.lava.otcr.presenter.OTCRPresenter;

/**
 * Plays three roles: it handles button taps, it receives presenter callbacks as the view
 * (showData, showProgress, hideProgress, showMessage), and it receives the yes and no answers of
 * the CustomDialog confirmations.
 */
public class OTCNewRequestFragment extends Fragment implements View.OnClickListener, ViewContractCustom<Object>,
        DialogActions<Object> {
    /**
     * These strings go to presenter.startProcess as the request type and are matched again in the
     * switch in showData to pick the handling for the reply.
     */
    public static final String REQUEST_TYPE_VALIDATE_SERIAL = "validate_serial",
            REQUEST_TYPE_PHYSICAL_VERIFICATION = "physical_verification";

    /**
     * Created on the first request and reused by later ones, so showProgress and hideProgress find
     * no dialog until a request has been started.
     */
    private ProgressDialog progressDialog;
    private String role, retailerCode;
    private EditText mSerilaNo;
    private OTCRPresenter presenter;
    private PaperButton submit, cancel;
    /**
     * At most one of these is non-null at a time; onYesClick and onNoClick tell which confirmation
     * was answered by checking which one is set and showing.
     */
    private CustomDialog rejectedDialog, approveDialog;
    private LinearLayout layoutDataCable, layoutEarphone, lay_scan;
    private ScrollView scroll;
    /**
     * Not used here except to be handed to OTCROTPFragment before it replaces this screen.
     */
    OnBackRefreshListner listner;

    public void setListner(OnBackRefreshListner listner) {
        this.listner = listner;
    }

    // Earphone group
    private RadioButton radEar1, radEar2, radEar3, radEar4, radEar5, radEar6, radEar7, radEar8;

    // Data cable group
    private RadioButton radData1, radData2, radData3, radData4, radData5, radData6, radData7, radData8;

    /**
     * Set when a scan fills the serial field. Android delivers onActivityResult before onResume,
     * so this flag stops onResume from clearing the scanned text, and onResume resets it.
     */
    boolean isFromScanner = false;
    /**
     * Static, so the values are shared by every instance and survive the fragment being rebuilt;
     * onResume reads both to decide which step to show, and only onDestroy resets them.
     */
    static boolean isSerialValidated = false, isPhysicalVerified = false;
    /**
     * Both come from a successful validate_serial reply; "04" selects the earphone layout and "03"
     * the data-cable layout, and referenceId is what the later requests carry.
     */
    static String productCode = "", referenceId = "";
    /**
     * Raised by one on each successful physical verification; onDestroy leaves it unchanged.
     */
    static int count = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.otc_new_request_frag, container, false);
        ImageView imageview_scan = (ImageView) view.findViewById(R.id.imageview_right_scan);
        final TextView scan = (TextView) view.findViewById(R.id.scan);
        lay_scan = (LinearLayout) view.findViewById(R.id.lay_scan);
        mSerilaNo = (EditText) view.findViewById(R.id.edittext_serial_number);

        // Earphone group
        radEar1 = (RadioButton) view.findViewById(R.id.ear1);
        radEar2 = (RadioButton) view.findViewById(R.id.ear2);

        radEar3 = (RadioButton) view.findViewById(R.id.ear3);
        radEar4 = (RadioButton) view.findViewById(R.id.ear4);

        radEar5 = (RadioButton) view.findViewById(R.id.ear5);
        radEar6 = (RadioButton) view.findViewById(R.id.ear6);

        radEar7 = (RadioButton) view.findViewById(R.id.ear7);
        radEar8 = (RadioButton) view.findViewById(R.id.ear8);

        // Data cable group
        radData1 = (RadioButton) view.findViewById(R.id.data1);
        radData2 = (RadioButton) view.findViewById(R.id.data2);

        radData3 = (RadioButton) view.findViewById(R.id.data3);
        radData4 = (RadioButton) view.findViewById(R.id.data4);

        radData5 = (RadioButton) view.findViewById(R.id.data5);
        radData6 = (RadioButton) view.findViewById(R.id.data6);

        radData7 = (RadioButton) view.findViewById(R.id.data7);
        radData8 = (RadioButton) view.findViewById(R.id.data8);

        radData8 = (RadioButton) view.findViewById(R.id.data8);

        layoutDataCable = (LinearLayout) view.findViewById(R.id.linearlayoutDataCabel);
        layoutEarphone = (LinearLayout) view.findViewById(R.id.linearlayoutearphone);
        scroll = (ScrollView) view.findViewById(R.id.scroll);

        cancel = (PaperButton) view.findViewById(R.id.btn_cancel);
        submit = (PaperButton) view.findViewById(R.id.btn_submit);

        role = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_role));

        // The retailer code is sent twice in validateSerialNo, as retailer_code and as username.
        retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));
        imageview_scan.setOnClickListener(this);
        scan.setOnClickListener(this);
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // All product forms start hidden; onResume, which runs after this, sets the real state
        // from the static flags.
        scroll.setVisibility(View.GONE);
        layoutDataCable.setVisibility(View.GONE);
        layoutEarphone.setVisibility(View.GONE);
        mSerilaNo.setText("");
        return view;
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_cancel:
                approveDialog = null;
                // The cancel question uses rejectedDialog, and approveDialog is cleared first so
                // that onYesClick takes the cancel branch.
                rejectedDialog = new CustomDialog(getContext(), this, "Do you want to cancel?", "Confirm", false);
                rejectedDialog.setCancelable(false);
                rejectedDialog.show();
                break;
            case R.id.btn_submit:
                // Submit has two meanings. Before validation it checks the typed serial and sends
                // it; after validation it checks the radio group for the stored product code and
                // asks for confirmation. With any other product code the tap does nothing.
                if (!isSerialValidated) {
                    if (isvalidSerial()) {
                        validateSerialNo();
                    }
                } else {
                    if (productCode.equalsIgnoreCase("04")) {
                        if (isAllImagesSelectedEarphone()) {
                            rejectedDialog = null;
                            approveDialog = new CustomDialog(getContext(), this, "Do you want to submit?", "Confirm", false);
                            approveDialog.setCancelable(false);
                            approveDialog.show();
                        }
                    } else if (productCode.equalsIgnoreCase("03")) {
                        if (isAllImagesSelectedDatacable()) {
                            rejectedDialog = null;
                            approveDialog = new CustomDialog(getContext(), this, "Do you want to submit?", "Confirm", false);
                            approveDialog.setCancelable(false);
                            approveDialog.show();
                        }
                    }
                }
                break;
            case R.id.scan:
            case R.id.imageview_right_scan:
                // The scanner is launched only when the CAMERA permission check passes.
                if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.CAMERA)) {
                    // This action and the SCAN_MODE extra ask a ZXing barcode scanner to read a
                    // one-dimensional barcode and return it in SCAN_RESULT.
                    intent = new Intent("com.google.zxing.client.android.SCAN");
                    intent.putExtra("SCAN_MODE", "BAR_CODE_MODE");
                    final Intent finalIntent = intent;
                    // The scanner starts 2 seconds after the tap, unless the screen has gone by
                    // then. Request code 0 is the value onActivityResult checks.
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    startActivityForResult(finalIntent, 0);
                                }
                            }, 2000);
                }
                break;
        }
    }


    /**
     * Stops with a toast when there is no network. No reference id exists yet, so reference_id
     * goes empty and is_return is "0"; the serial is sent as typed.
     */
    private void validateSerialNo() {
        if (!Utilities.isNetworkConnected(getContext())) {
            showMessage(getString(R.string.toast_network));
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        // A new presenter is built for each request; showData drops it once the reply arrives.
        presenter = new OTCRPresenter(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));
        HashMap<String, String> map = new HashMap<>();
        map.put("baseurl", getResources().getString(R.string.url_base).trim());
        map.put("retailer_code", retailerCode);
        map.put("is_return", "0");
        map.put("reference_id", "");
        map.put("serial_no", mSerilaNo.getText().toString());
        map.put("username", retailerCode);
        presenter.startProcess(map, REQUEST_TYPE_VALIDATE_SERIAL);
    }

    private void physicalVerification() {
        if (!Utilities.isNetworkConnected(getContext())) {
            showMessage(getString(R.string.toast_network));
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        presenter = new OTCRPresenter(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));

        // The whole body of this request, including the radio answers and user details, is built
        // by getRequestData.
        HashMap<String, String> map = getRequestData();
        presenter.startProcess(map, REQUEST_TYPE_PHYSICAL_VERIFICATION);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When both steps are done, for example after the fragment was rebuilt, the screen goes
        // straight to OTCROTPFragment with the stored reference id and the current serial text.
        if (isSerialValidated && isPhysicalVerified) {
            OTCROTPFragment otcrotpFragment = new OTCROTPFragment();
            Bundle bundle = new Bundle();
            bundle.putString("reference_id", referenceId);
            bundle.putString("serial_number", mSerilaNo.getText().toString().trim());
            otcrotpFragment.setListner(listner);
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            otcrotpFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.frame_container, otcrotpFragment);
            fragmentTransaction.commit();
        } else {
            if (!isSerialValidated) {
                // Before validation the field is cleared on every resume except the one right
                // after a scan, which consumes the flag so the next resume clears again.
                if (!isFromScanner)
                    mSerilaNo.setText("");
                else isFromScanner = false;
                mSerilaNo.setEnabled(true);
                scroll.setVisibility(View.GONE);
                layoutEarphone.setVisibility(View.GONE);
                layoutDataCable.setVisibility(View.GONE);
                lay_scan.setVisibility(View.VISIBLE);
                submit.setText("Verify");
            } else {
                // After validation the serial stays locked and the group for the stored product
                // code is shown again; the radio buttons keep whatever state they have.
                mSerilaNo.setEnabled(false);
                lay_scan.setVisibility(View.GONE);
                isSerialValidated = true;
                submit.setText("Submit");
                switch (productCode) {
                    case "04":
                        scroll.setVisibility(View.VISIBLE);
                        layoutEarphone.setVisibility(View.VISIBLE);
                        layoutDataCable.setVisibility(View.GONE);
                        break;
                    case "03":
                        scroll.setVisibility(View.VISIBLE);
                        layoutDataCable.setVisibility(View.VISIBLE);
                        layoutEarphone.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    @NonNull
    private HashMap<String, String> getRequestData() {
        HashMap<String, String> map = new HashMap<>();
        // The serial_no key carries the reference id from validation, not the typed serial.
        map.put("serial_no", referenceId);
        map.put("baseurl", getResources().getString(R.string.url_base).trim());

        // earphone
        if (productCode.equalsIgnoreCase("04")) {
            if(radEar1.isChecked())
                map.put("img1", "0");
            else
                map.put("img1", "1");
            if(radEar3.isChecked())
                map.put("img2", "0");
            else
                map.put("img2", "1");

            if(radEar5.isChecked())
                map.put("img3", "0");
            else
                map.put("img3", "1");

            if(radEar7.isChecked())
                map.put("img4", "0");
            else
                map.put("img4", "1");
        }else if(productCode.equalsIgnoreCase("03")) {
            if(radData1.isChecked())
                map.put("img1", "0");
            else
                map.put("img1", "1");
            if(radData3.isChecked())
                map.put("img2", "0");
            else
                map.put("img2", "1");

            if(radData5.isChecked())
                map.put("img3", "0");
            else
                map.put("img3", "1");

            if(radData7.isChecked())
                map.put("img4", "0");
            else
                map.put("img4", "1");
        }

        // Replacement is flagged "1" only when all four answers are "1". With the second buttons
        // preselected by showData, an untouched form gives "1"; checking ear3 makes img2 "0", so
        // the flag becomes "0".
        if(map.get("img1").equalsIgnoreCase("1") && map.get("img2").equalsIgnoreCase("1") && map.get("img3").equalsIgnoreCase("1")
        && map.get("img4").equalsIgnoreCase("1"))
            map.put("is_replacement_required", "1");
        else
            map.put("is_replacement_required", "0");

        // User id and role are read from preferences each time the request is built.
        String user_id=PreferenceUtils.getStringPreference(getContext(),getResources().getString(R.string.user_id));
        String role = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_role));
        map.put("user_id",user_id);
        map.put("role", role);
        return map;


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String contents;
        // Request code 0 is the scanner launched from onClick. A success fills the serial field
        // and marks it as scanned; any other result shows a toast and focuses the field for
        // typing. For other request codes a cancel is only logged.
        if (requestCode == 0) {
            if (resultCode == getActivity().RESULT_OK) {
                contents = intent.getStringExtra("SCAN_RESULT");
                String format = intent.getStringExtra("SCAN_RESULT_FORMAT");
                int length = contents.length();
                isFromScanner = true;
                mSerilaNo.setText(contents);
            } else {
                Utilities.showLongToast(getActivity(), "Invalid serial number. Try again");
                mSerilaNo.requestFocus();
            }
        } else if (resultCode == getActivity().RESULT_CANCELED) {
            Log.i("App", "Scan unsuccessful");
        }
    }

    @Override
    public void showData(@NonNull Object data, @NonNull String requestType) {
        // The presenter is released after every response, whatever the request type. A response
        // that comes after the screen has gone is dropped.
        if (presenter != null) {
            presenter = null;
        }
        if (getActivity() == null) {
            return;
        }
        OTCRValidateSerialReponse response;
        switch (requestType) {
            // Success is the string "false" in the error field, compared ignoring case; otherwise
            // the server message is shown as a toast.
            case REQUEST_TYPE_VALIDATE_SERIAL:
                response = (OTCRValidateSerialReponse) data;
                if (response.getError().equalsIgnoreCase("false")) {
                    mSerilaNo.setEnabled(false);
                    lay_scan.setVisibility(View.GONE);
                    isSerialValidated = true;
                    submit.setText("Submit");
                    productCode = response.getProduct_code();
                    referenceId = response.getReference_id();
                    // The second button of each pair is checked in advance, so the selection
                    // checks pass straight away and the default answer for every image is "1".
                    switch (productCode) {
                        case "04":
                            scroll.setVisibility(View.VISIBLE);
                            layoutEarphone.setVisibility(View.VISIBLE);
                            radEar2.setChecked(true);
                            radEar4.setChecked(true);
                            radEar6.setChecked(true);
                            radEar8.setChecked(true);
                            layoutDataCable.setVisibility(View.GONE);
                            break;
                        case "03":
                            scroll.setVisibility(View.VISIBLE);
                            layoutDataCable.setVisibility(View.VISIBLE);
                            layoutEarphone.setVisibility(View.GONE);
                            radData2.setChecked(true);
                            radData4.setChecked(true);
                            radData6.setChecked(true);
                            radData8.setChecked(true);
                            break;
                    }
                } else showMessage(response.getMsg());
                break;
            case REQUEST_TYPE_PHYSICAL_VERIFICATION:
                response = (OTCRValidateSerialReponse) data;
                if (response.getError().equalsIgnoreCase("false")) {
                    // The flag is set before the screen is replaced so that a later onResume of a
                    // rebuilt instance also goes to the OTP step.
                    isPhysicalVerified = true;
                    count++;
                    OTCROTPFragment otcrotpFragment = new OTCROTPFragment();
                    otcrotpFragment.setListner(listner);
                    Bundle bundle = new Bundle();
                    bundle.putString("reference_id", referenceId);
                    bundle.putString("serial_number", mSerilaNo.getText().toString().trim());
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    otcrotpFragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.frame_container, otcrotpFragment);
                    fragmentTransaction.commit();
                } else  {
                     // On failure, OK returns the screen to serial entry; productCode and
                     // referenceId keep their values until the next successful validation
                     // overwrites them.
                     AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                     alertDialog.setMessage("Verification Failed.");
                     alertDialog.setButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mSerilaNo.setText("");
                                    mSerilaNo.setEnabled(true);
                                    scroll.setVisibility(View.GONE);
                                    isSerialValidated = false;
                                    layoutEarphone.setVisibility(View.GONE);
                                    layoutDataCable.setVisibility(View.GONE);
                                    lay_scan.setVisibility(View.VISIBLE);
                                    submit.setText("Verify");
                                }
                            });

                    alertDialog.show();

                }
                break;
        }

    }

    /**
     * Required by ViewContractCustom; no action is taken on completion.
     */
    @Override
    public void onDone(@Nullable Object object) {

    }

    /**
     * Required by ViewContractCustom; errors are not handled here.
     */
    @Override
    public void onError(@NonNull Exception exception) {

    }

    /**
     * Does nothing until a request has created the dialog.
     */
    @Override
    public void showProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Utilities.showLongToast(getContext(), message);
    }

    /**
     * The trimmed text must be non-empty and exactly 15 characters long; a 14-character entry gets
     * the "valid serial number" message and no request is sent.
     */
    private boolean isvalidSerial() {
        if (!Utilities.isNotNullOrEmpty(mSerilaNo.getText().toString().trim())) {
            showMessage("Serial No. cannot be blank");
            return false;
        } else if (mSerilaNo.getText().toString().trim().length() != 15) {
            showMessage("Please enter a valid serial number");
            return false;
        }
        return true;
    }

    /**
     * Returns null; nothing in this class calls it.
     */
    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    /**
     * Each image must have one of its two buttons checked. Checks stop at the first pair with none
     * checked and show one message for it; the fourth message speaks of functional rather than
     * physical verification.
     */
    private boolean isAllImagesSelectedEarphone() {
        if (!radEar1.isChecked() && !radEar2.isChecked()) {
            showMessage("Please select image 1 for physical verification.");
            return false;
        } else if (!radEar3.isChecked() && !radEar4.isChecked()) {
            showMessage("Please select image 2 for physical verification.");
            return false;
        } else if (!radEar5.isChecked() && !radEar6.isChecked()) {
            showMessage("Please select image 3 for physical verification.");
            return false;
        } else if (!radEar7.isChecked() && !radEar8.isChecked()) {
            showMessage("Please select image 4 for functional verification.");
            return false;
        }
        return true;
    }

    /**
     * Same rule as the earphone check, applied to the eight data-cable buttons.
     */
    private boolean isAllImagesSelectedDatacable() {
        if (!radData1.isChecked() && !radData2.isChecked()) {
            showMessage("Please select image 1 for physical verification.");
            return false;
        } else if (!radData3.isChecked() && !radData4.isChecked()) {
            showMessage("Please select image 2 for physical verification.");
            return false;
        } else if (!radData5.isChecked() && !radData6.isChecked()) {
            showMessage("Please select image 3 for physical verification.");
            return false;
        } else if (!radData7.isChecked() && !radData8.isChecked()) {
            showMessage("Please select image 4 for functional verification.");
            return false;
        }
        return true;
    }

    /**
     * Acts on whichever confirmation is showing. Cancel pops the back stack once, or twice when
     * the detail page flag is set, clearing that flag. Approve starts the physical verification
     * request. Both dialog references are cleared afterwards.
     */
    @Override
    public void onYesClick() {
        if (rejectedDialog != null && rejectedDialog.isShowing()) {
            if (OTCRRequestDetailFragment.detailPageOpen) {
                OTCRRequestDetailFragment.detailPageOpen = false;
                getFragmentManager().popBackStack();
            }
            getFragmentManager().popBackStack();
            rejectedDialog.dismiss();

        } else if (approveDialog != null && approveDialog.isShowing()) {
            physicalVerification();
            approveDialog.dismiss();
        }
        rejectedDialog = null;
        approveDialog = null;
    }

    /**
     * Dismisses whichever confirmation is showing and clears both references, leaving the screen
     * as it was.
     */
    @Override
    public void onNoClick() {
        if (rejectedDialog != null && rejectedDialog.isShowing()) {
            rejectedDialog.dismiss();
        } else if (approveDialog != null && approveDialog.isShowing()) {
            approveDialog.dismiss();
        }
        rejectedDialog = null;
        approveDialog = null;
    }

    /**
     * Clearing the static state here means the next instance starts at serial entry; count and
     * isFromScanner are left unchanged.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isPhysicalVerified = false;
        isSerialValidated = false;
        productCode = "";
        referenceId = "";
    }
}
