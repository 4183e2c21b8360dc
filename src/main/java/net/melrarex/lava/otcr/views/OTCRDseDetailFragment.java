/*
 * Shows one OTCR request passed in through the constructor and lets the user approve it after a
 * four-image verification checklist, or reject it with a typed reason. init chooses which section
 * to show from the display status and the product category code: "04" shows the earphone radio
 * group and "03" shows the data cable group. To approve, onClick runs the checklist validators,
 * shows a CustomDialog, and onYesClick calls updateStatus(true). To reject, openFilterDialog
 * collects a reason and calls updateStatus(false, reason). updateStatus builds an
 * OTCRStausUpdateRequest, including the map from getRequestData, and hands it to an OTCRPresenter
 * built with this fragment as its view; a non-error response pops the fragment off the back stack.
 */
package net.melrarex.lava.otcr.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.models.BaseResponse;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.network.ViewContractCustom;
import net.melrarex.lava.otcr.model.OTCRDEtalRequest;
import net.melrarex.lava.otcr.model.OTCRStausUpdateRequest;
import net.melrarex.lava.otcr.presenter.OTCRPresenter;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Acts as the presenter's view through ViewContractCustom, as the listener for the approve and
 * reject buttons, and as the yes/no handler for the approve confirmation dialog.
 */
public class OTCRDseDetailFragment extends Fragment implements DialogActions<Object>, View.OnClickListener, ViewContractCustom<Object> {

    private OTCRPresenter presenter;
    /**
     * Set only when the approve confirmation is shown and cleared after either answer, so
     * onYesClick sends an approval only while this dialog exists and is showing.
     */
    private CustomDialog approveDialog;
    TextView txtArNo;
    TextView txtRejectedStatus;
    TextView txtrejected_date;
    TextView txtDefectedSerailNumber;
    TextView txtRejectionReason;
    TextView txtIssue;
    TextView txtOtcrDate;
    TextView txtRetailer;
    TextView txtRetailerId;
    TextView txtRequestedId;
    TextView txtStatus;
    TextView txtRejectedIssue;
    LinearLayout layApproval;
    LinearLayout layRejection;
    /**
     * Each image uses a pair of buttons (1/2, 3/4, 5/6, 7/8). Approval needs the even-numbered
     * button of every pair, and getRequestData reports the odd-numbered button as "0".
     */
    private RadioButton radEar1, radEar2, radEar3, radEar4, radEar5, radEar6, radEar7, radEar8;
    private RadioButton radData1, radData2, radData3, radData4, radData5, radData6, radData7, radData8;
    private PaperButton submit;
    private PaperButton cancel;

    private ProgressDialog progressDialog;
    /**
     * May be null; init then hides every section.
     */
    private OTCRDEtalRequest ordersDTO;
    private String productCode = "";
    /**
     * Sent as "serial_no" by getRequestData.
     */
    private String referenceId = "";
    private boolean isSerialValidated;
    private LinearLayout layoutDataCable;
    private LinearLayout layoutEarphone;
    private LinearLayout layoutApproveReject;

    /**
     * The builder doubles as a flag for whether the reject dialog is being built. alert keeps the
     * shown dialog so the button listeners and showData can dismiss it.
     */
    protected AlertDialog.Builder dialog;
    protected AlertDialog alert;

    /**
     * Request-type tags passed to the presenter; this class only ever sends
     * REQUEST_TYPE_UPDATE_OTCR_STATUS.
     */
    public static final String REQUEST_TYPE_UPDATE_OTCR_STATUS = "update_otcr_status";
    public static final String REQUEST_TYPE_VALIDATE_SERIAL = "validate_serial";
    public static final String REQUEST_TYPE_PHYSICAL_VERIFICATION = "physical_verification";


    public OTCRDseDetailFragment(OTCRDEtalRequest ordersDTO) {
        this.ordersDTO = ordersDTO;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ((DashboardActivity) getActivity()).setFragmentTitle("OTCR");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        View view = inflater.inflate(R.layout.fragment_otcr_dse_detail, container, false);

        TextView tvDay = (TextView) view.findViewById(R.id.text_info_communication_day);
        TextView tvDate = (TextView) view.findViewById(R.id.text_info_communication_date);

        // The header shows today's date and the weekday name in the device's default locale.
        tvDate.setText(DateTimeParser.currentUiDate("dd-MM-yyyy"));
        tvDay.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));

        presenter = new OTCRPresenter(this);
        // Not cancelable, so the user cannot dismiss the progress dialog while a request is
        // running.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));

        // Runs after presenter and progressDialog exist, so the button listeners it registers
        // never meet a null presenter.
        init(view);
        return view;
    }

    private void init(View view) {

        txtArNo = (TextView) view.findViewById(R.id.ar_no);
        txtDefectedSerailNumber = (TextView) view.findViewById(R.id.defected_serial_number);
        txtIssue = (TextView) view.findViewById(R.id.issue);
        txtOtcrDate = (TextView) view.findViewById(R.id.date);
        txtRejectedIssue = (TextView) view.findViewById(R.id.rejected_issue);
        txtRetailer = (TextView) view.findViewById(R.id.retailer);
        txtRetailerId = (TextView) view.findViewById(R.id.retailerId);
        txtStatus = (TextView) view.findViewById(R.id.status);
        txtRequestedId = (TextView) view.findViewById(R.id.requestedId);
        txtRejectionReason = (TextView) view.findViewById(R.id.rejection_reason);
        layApproval = (LinearLayout) view.findViewById(R.id.lay_approval);
        layRejection = (LinearLayout) view.findViewById(R.id.lay_rejected);

        txtRejectedStatus = (TextView) view.findViewById(R.id.rejection_status);
        ImageView imageView_right_scan = (ImageView) view.findViewById(R.id.imageview_right_scan);
        final TextView text_scan = (TextView) view.findViewById(R.id.scan);
        txtrejected_date = (TextView) view.findViewById(R.id.rejected_date);

        radEar1 = (RadioButton) view.findViewById(R.id.ear1);
        radEar2 = (RadioButton) view.findViewById(R.id.ear2);
        radEar3 = (RadioButton) view.findViewById(R.id.ear3);
        radEar4 = (RadioButton) view.findViewById(R.id.ear4);
        radEar5 = (RadioButton) view.findViewById(R.id.ear5);
        radEar6 = (RadioButton) view.findViewById(R.id.ear6);
        radEar7 = (RadioButton) view.findViewById(R.id.ear7);
        radEar8 = (RadioButton) view.findViewById(R.id.ear8);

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

        layoutApproveReject = (LinearLayout) view.findViewById(R.id.layout_reset_save);

        // The field names are swapped relative to the ids: submit is the reject button and cancel
        // is the approve button. onClick dispatches on view id, not on these fields.
        submit = (PaperButton) view.findViewById(R.id.btnReject);
        cancel = (PaperButton) view.findViewById(R.id.btnApprove);

        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);

        if (ordersDTO != null) {
            // There are three cases. "Pending at DSE" or "Pending at DBR" (case-insensitive) shows
            // the checklist and buttons. Any other status containing "Pending" (case-sensitive)
            // shows the same details read-only. Everything else shows the rejection details. For
            // example, a displayed status of "Pending at DSE" with category "04" shows the
            // earphone checklist.
            if (Utilities.getDisplayStatus(ordersDTO.getStatus()).equalsIgnoreCase("Pending at DSE") || Utilities.getDisplayStatus(ordersDTO.getStatus()).equalsIgnoreCase("Pending at DBR")) {
                layApproval.setVisibility(View.VISIBLE);
                layRejection.setVisibility(View.GONE);
                txtArNo.setText(ordersDTO.getReplacement_id());
                txtIssue.setText(ordersDTO.getProduct_name());
                txtRetailer.setText(ordersDTO.getRetailer_code());
                txtOtcrDate.setText(DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", ordersDTO.getDatetime_entered(), "dd-MM-yyyy"));
                txtStatus.setText(Utilities.getDisplayStatus(ordersDTO.getStatus()));
                // For a category other than "04" or "03", neither checklist's visibility is
                // changed here, so both keep their layout defaults.
                if (ordersDTO.getProduct_category_code().equalsIgnoreCase("04")) {
                    layoutDataCable.setVisibility(View.GONE);
                    layoutEarphone.setVisibility(View.VISIBLE);
                } else if (ordersDTO.getProduct_category_code().equalsIgnoreCase("03")) {
                    layoutDataCable.setVisibility(View.VISIBLE);
                    layoutEarphone.setVisibility(View.GONE);
                }
                layoutApproveReject.setVisibility(View.VISIBLE);
            } else if (Utilities.getDisplayStatus(ordersDTO.getStatus()).contains("Pending")) {
                layApproval.setVisibility(View.VISIBLE);
                layRejection.setVisibility(View.GONE);
                txtArNo.setText(ordersDTO.getReplacement_id());
                txtIssue.setText(ordersDTO.getProduct_name());
                txtRetailer.setText(ordersDTO.getRetailer_code());
                txtOtcrDate.setText(DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", ordersDTO.getDatetime_entered(), "dd-MM-yyyy"));
                txtStatus.setText(Utilities.getDisplayStatus(ordersDTO.getStatus()));
                layoutDataCable.setVisibility(View.GONE);
                layoutEarphone.setVisibility(View.GONE);
                layoutApproveReject.setVisibility(View.GONE);
            } else {
                // The rejection view shows reference_id, serial number and remark instead of
                // replacement_id.
                layApproval.setVisibility(View.GONE);
                layRejection.setVisibility(View.VISIBLE);
                txtRequestedId.setText(ordersDTO.getReference_id());
                txtRetailerId.setText(ordersDTO.getRetailer_code());
                txtRejectedIssue.setText(ordersDTO.getProduct_name());
                txtDefectedSerailNumber.setText(ordersDTO.getDefective_serial_no());
                txtRejectionReason.setText(ordersDTO.getRemark());
                txtRejectedStatus.setText(Utilities.getDisplayStatus(ordersDTO.getStatus()));
                txtrejected_date.setText(DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", ordersDTO.getDatetime_entered(), "dd-MM-yyyy"));
                layoutDataCable.setVisibility(View.GONE);
                layoutEarphone.setVisibility(View.GONE);
                layoutApproveReject.setVisibility(View.GONE);
            }

        } else {
            layApproval.setVisibility(View.GONE);
            layRejection.setVisibility(View.GONE);
            layoutDataCable.setVisibility(View.GONE);
            layoutEarphone.setVisibility(View.GONE);
            layoutApproveReject.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDone(Object o) {

    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnApprove:
                // Approval is handled only for categories "04" and "03"; any other category
                // ignores the tap. The completeness check runs first and short-circuits, so at
                // most one toast appears.
                if (ordersDTO.getProduct_category_code().equalsIgnoreCase("04")) {
                    if (isAllImagesSelectedEarphone() && isSelectedEarphoneCanApprove()) {
                        approveDialog = new CustomDialog(getContext(), this, "Do you want to approve?", "Confirm", false);
                        approveDialog.setCancelable(false);
                        approveDialog.show();
                    }
                } else if (ordersDTO.getProduct_category_code().equalsIgnoreCase("03")) {
                    if (isAllImagesSelectedDatacable() && isSelectedDataCableCanApprove()) {
                        approveDialog = new CustomDialog(getContext(), this, "Do you want to approve?", "Confirm", false);
                        approveDialog.setCancelable(false);
                        approveDialog.show();
                    }
                }
                break;

            case R.id.btnReject:
                // Clears any earlier approve dialog so onYesClick cannot send an approval while
                // the reject flow is open.
                approveDialog = null;
                openFilterDialog();
                break;
        }
    }


    /**
     * status true moves the request to "pending_at_dbr", and false marks it "rejected_by_dse" with
     * the given remarks. Without a network connection it shows a toast and sends nothing.
     */
    private void updateStatus(boolean status, String remarks){
        if (!Utilities.isNetworkConnected(getContext())) {
            showMessage(getString(R.string.toast_network));
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        // A new presenter is created on every call, bound to this fragment.
        presenter = new OTCRPresenter(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));
        String role = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_role));

        OTCRStausUpdateRequest statusUpdateDTO = new OTCRStausUpdateRequest();
        statusUpdateDTO.setReplacement_id(ordersDTO.getReplacement_id());
        statusUpdateDTO.setRole(role);
        statusUpdateDTO.setRetailer_code(ordersDTO.getRetailer_code());
        // Sends the checklist answers together with user and role data in every update, including
        // rejections.
        statusUpdateDTO.setMap(getRequestData());
        statusUpdateDTO.setReason(remarks);
        if(status){
            statusUpdateDTO.setStatus("pending_at_dbr");
        }else {
            statusUpdateDTO.setStatus("rejected_by_dse");
        }
        presenter.startProcess(statusUpdateDTO, REQUEST_TYPE_UPDATE_OTCR_STATUS);
    }

    /**
     * Requires one button of each of the four pairs to be checked and toasts about the first
     * unanswered image. Example: with ear1 and ear3 checked but neither ear5 nor ear6, it shows
     * "image 3" and returns false.
     */
    private boolean isAllImagesSelectedEarphone() {
        boolean flag = false;
        if (!(radEar1.isChecked() || radEar2.isChecked())) {
            showMessage("Please select image 1 for physical verification.");
        } else if (!(radEar3.isChecked() || radEar4.isChecked())) {
            showMessage("Please select image 2 for physical verification.");
        } else if (!(radEar5.isChecked() || radEar6.isChecked())) {
            showMessage("Please select image 3 for physical verification.");
        } else if (!(radEar7.isChecked() || radEar8.isChecked())) {
            showMessage("Please select image 4 for functional verification.");
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * Passes only if all four even-numbered buttons are checked. Example: ear1 chosen instead of
     * ear2 gives "Verification failed." and blocks the confirmation dialog.
     */
    private boolean isSelectedEarphoneCanApprove() {
        boolean flag = false;
        if (radEar2.isChecked() && radEar4.isChecked() && radEar6.isChecked() && radEar8.isChecked()) {
            flag = true;
        } else {
            showMessage("Verification failed.");
        }

        return flag;
    }

    /**
     * Same pairing rule as the earphone check, applied to the data cable buttons.
     */
    private boolean isAllImagesSelectedDatacable() {
        boolean flag = false;
        if (!(radData1.isChecked() || radData2.isChecked())) {
            showMessage("Please select image 1 for physical verification.");
        } else if (!(radData3.isChecked() || radData4.isChecked())) {
            showMessage("Please select image 2 for physical verification.");
        } else if (!(radData5.isChecked() || radData6.isChecked())) {
            showMessage("Please select image 3 for physical verification.");
        } else if (!(radData7.isChecked() || radData8.isChecked())) {
            showMessage("Please select image 4 for functional verification.");
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * Mirrors isSelectedEarphoneCanApprove for data cables: radData2, 4, 6 and 8 must all be
     * checked.
     */
    private boolean isSelectedDataCableCanApprove() {
        boolean flag = false;
        if (radData2.isChecked() && radData4.isChecked() && radData6.isChecked() && radData8.isChecked()) {
            flag = true;
        } else {
            showMessage("Verification failed.");
        }

        return flag;
    }


    @Override
    public void showData(Object data, String fromWhere) {
        // Assumes the presenter delivers a BaseResponse. Success is the error field equal to the
        // string "false", ignoring case.
        BaseResponse baseResponse = (BaseResponse) data;
        if (baseResponse.getError().equalsIgnoreCase("false")) {
            if (Utilities.isNotNullOrEmpty(baseResponse.getMessage())) {
                showMessage(baseResponse.getMessage());
            } else {
                showMessage("OTC Request Updated Successfully.");
            }
            // Dismisses the reject dialog if it is still tracked and showing before leaving the
            // screen.
            if (dialog != null) {
                if (alert.isShowing()) {
                    alert.dismiss();
                    dialog = null;
                }
            }
            // On success the fragment removes itself, returning to the previous screen.
            getFragmentManager().popBackStack();
        } else {
            if (Utilities.isNotNullOrEmpty(baseResponse.getMessage())) {
                showMessage(baseResponse.getMessage());
            } else {
                showMessage(getString(R.string.msg_server_error_n_try));
            }
        }
    }

    @Override
    public void showProgress() {
        // showProgress and hideProgress ignore a null dialog.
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
    public void onError(Exception t) {
        // Errors are shown as a toast of the exception message.
        showMessage(t.getMessage());
    }

    @Override
    public void onYesClick() {
        // The request is sent before the dialog is dismissed, and only if this dialog is the live
        // approve dialog.
        if (approveDialog != null) {
            if (approveDialog.isShowing()) {
                updateStatus(true, "");
                approveDialog.dismiss();
            }
        }
        approveDialog = null;
    }

    @Override
    public void onNoClick() {
        // Declining only closes the dialog; no request is made.
        if (approveDialog != null) {
            if (approveDialog.isShowing()) {
                approveDialog.dismiss();
            }
        }
        approveDialog = null;
    }


    /**
     * Each image maps to "0" when its odd-numbered button is checked and "1" otherwise.
     * "is_replacement_required" is "1" only when all four are "1".
     */
    private HashMap<String, String> getRequestData() {

        HashMap<String, String> map = new HashMap<>();
        map.put("serial_no", referenceId);
        // The base URL comes from resources and is trimmed before being sent.
        map.put("baseurl", getResources().getString(R.string.url_base).trim());


        // Re-read from the request on every call, so productCode always matches ordersDTO at send
        // time.
        productCode = ordersDTO.getProduct_category_code();
        if (productCode.equalsIgnoreCase("04")) {
            if (radEar1.isChecked()) {
                map.put("img1", "0");
            } else {
                map.put("img1", "1");
            }
            if (radEar3.isChecked()) {
                map.put("img2", "0");
            } else {
                map.put("img2", "1");
            }
            if (radEar5.isChecked()) {
                map.put("img3", "0");
            } else {
                map.put("img3", "1");
            }
            if (radEar7.isChecked()) {
                map.put("img4", "0");
            } else {
                map.put("img4", "1");
            }
        } else if (productCode.equalsIgnoreCase("03")) {
            if (radData1.isChecked()) {
                map.put("img1", "0");
            } else {
                map.put("img1", "1");
            }
            if (radData3.isChecked()) {
                map.put("img2", "0");
            } else {
                map.put("img2", "1");
            }
            if (radData5.isChecked()) {
                map.put("img3", "0");
            } else {
                map.put("img3", "1");
            }
            if (radData7.isChecked()) {
                map.put("img4", "0");
            } else {
                map.put("img4", "1");
            }

        }

        // With a category other than "04" or "03", no img keys are set; map.get returns null,
        // "1".equalsIgnoreCase(null) is false, and the flag becomes "0". After an approval all
        // four values are "1", giving "1".
        if ("1".equalsIgnoreCase(map.get("img1")) &&
                "1".equalsIgnoreCase(map.get("img2")) &&
                "1".equalsIgnoreCase(map.get("img3")) &&
                "1".equalsIgnoreCase(map.get("img4"))) {

            map.put("is_replacement_required", "1");
        } else {
            map.put("is_replacement_required", "0");
        }

        // user_id and role are read from shared preferences using keys stored as string resources.
        String userId = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_id));
        String role = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_role));

        map.put("user_id", userId);
        map.put("role", role);

        return map;
    }

    /**
     * Builds and shows the reject reason dialog only when dialog is null. The dialog can also be
     * closed by tapping outside it, because it is cancelable.
     */
    private void openFilterDialog() {

        if (dialog == null) {
            dialog = new AlertDialog.Builder(getContext());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            final View view = inflater.inflate(R.layout.layout_custom_dialog_remark, null);
            dialog.setView(view);
            dialog.setCancelable(true);

            final EditText reason = (EditText) view.findViewById(R.id.edtRemark);
            TextView no = (TextView) view.findViewById(R.id.no);
            TextView yes = (TextView) view.findViewById(R.id.yes);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes without sending anything and clears the builder so the next reject
                    // tap builds a fresh dialog.
                    alert.dismiss();
                    dialog = null;
                    return;
                }
            });
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reason is trimmed, so input of only spaces counts as blank, shows a
                    // toast and keeps the dialog open.
                    if (Utilities.isNotNullOrEmpty(reason.getText().toString().trim())) {

                        // Sends the rejection before dismissing the dialog.
                        updateStatus(false, reason.getText().toString().trim());
                        alert.dismiss();
                        dialog = null;
                        return;
                    }else {
                        showMessage("Reason should not be blank.");
                    }
                }
            });
            // show() returns the AlertDialog, kept in alert so the listeners and showData can
            // dismiss it.
            alert = dialog.show();
        }

        // Runs on every call, so dialog is null once this method returns, even while the reject
        // dialog is still on screen.
        dialog = null;
    }
}
