/*
 * Shows the bank details stored for the retailer whose code is saved in preferences, and records
 * the user's verdict on them: reject for wrong details, deactivate when the retailer does not
 * exist, or approve. onCreateView binds the views, reads the retailer row and any earlier verdict,
 * and sets up the submit button. The submit button opens a confirmation dialog and then, for
 * reject or deactivate, a reason dialog. The verdict is written to the local database with an
 * offline marker and passed to sendValidation. That method posts it to the server when a network
 * is available and otherwise tells the user it is kept offline. Dialog builders, verdict flags,
 * the reason text and the request map are fields shared by these steps.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.BeatPlanDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateRetailerFragment extends Fragment {

    private static final String TAG = "ValidateRetailerFragment";
    TextView textWrongBankDetails, textRetailerdoesNotExits, textBAnkDetailsOk;
    LinearLayout linearStatus, linearReason, linearRetailerdoesNotExits, linearWrongBankDetails, linearBankDetailsOk;
    PaperButton btnSubmitForRejectDeactivate;
    RadioButton radioBankDetailsOk, radioWrongBankDetails, radioRetailerdoesNotExits;
    /**
     * Set true each time the view is created; nothing in this class sets it back to false.
     */
    public static boolean isValidateRetailer = false;
    RetailerDataLoader retailerDataLoader;
    private View view;
    /**
     * Rows for this retailer that already carry a verdict; only the first row is used to restore
     * the earlier status.
     */
    ArrayList<RetailerDTO> listRetailerCheckCompleted;
    TextView txtInfoCommunicationDay, txtInfoCommunicationDate,
            txtAccountholderName, txtBankName, txtAccountholderNumber, txtAccountType,
            txtIFSCcode, txtAadarNo, txtPAnNo, txtstatus, txtReason;
    Context context;
    /**
     * Builder for whichever confirmation dialog is open; it stays non-null from the first tap
     * until a button on that dialog is pressed.
     */
    AlertDialog.Builder dialog;
    public AlertDialog alert;
    /**
     * Kept as a field so the reason dialog's own Submit listener can close the dialog that holds
     * it; it is assigned before the dialog is shown, so it is set by the time Submit can be
     * tapped.
     */
    private AlertDialog alertDeactivate;
    /**
     * Both are reassigned each time a reason dialog is built, so the listeners always read the
     * widgets of the most recent dialog.
     */
    Button buttonSubmit;
    EditText edtTextReason;
    private String retailerCode;
    /**
     * Re-read from the database just before each verdict is saved, not taken from the row shown
     * when the view was created.
     */
    RetailerDTO retailerDTO;
    RetailerDTO retailerDTO2;
    /**
     * True when the saved verdict is deactivated; the bank-detail check later in onCreateView uses
     * it to keep the approve option hidden.
     */
    private boolean isDeactivated;

    /**
     * Verdict flags as "0"/"1" strings; every submit sets all three together so that exactly one
     * of them is "1".
     */
    String rejected = "0", deactivated = "0", approved = "0";
    /**
     * Trimmed reason text, used to refuse blank input before anything is saved.
     */
    String reason = "";
    private String fragmentId, activityId;

    /**
     * Request parameters for the validation post. Because the map is a field, each send overwrites
     * the same keys instead of starting from an empty map.
     */
    HashMap<String, String> validateretailer = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Simple class names of this fragment and of its host activity.
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    /**
     * The host is cast to DashboardActivity, so this fragment only works inside that activity; any
     * other host throws ClassCastException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.validate_retailer));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();


        // The view must be inflated before initview runs, because initview looks up every widget
        // through this field.
        view = inflater.inflate(R.layout.fragment_validate_retailer, container, false);

        Utilities.setTrackingInfo(TAG, "");
        // The context must be set before initview, which reads the retailer code from preferences
        // with it.
        context = getActivity();
        isValidateRetailer = true;
        retailerDataLoader = new RetailerDataLoader(getActivity());
        // Reset here because the same fragment instance can create its view more than once; the
        // earlier verdict then decides the value again.
        isDeactivated = false;


        // Fills retailerCode, so the database reads below must come after this call.
        initview();

        // Null when no row matches the code; the fields then keep their layout defaults.
        RetailerDTO dto = readRetailer(retailerCode);

        if (dto != null) {
            txtAccountholderName.setText(dto.getAccountHolderName());
            txtBankName.setText(dto.getBankName());
            txtAccountholderNumber.setText(dto.getAccountNumber());
            txtAccountType.setText(dto.getAccountType());
            txtIFSCcode.setText(dto.getIfscCode());
            txtAadarNo.setText(dto.getAadharNum());
            txtPAnNo.setText(dto.getPanNum());
        }

        // All three options start visible; the earlier verdict and the bank-detail check below may
        // hide some of them.
        radioWrongBankDetails.setVisibility(View.VISIBLE);
        radioRetailerdoesNotExits.setVisibility(View.VISIBLE);
        radioBankDetailsOk.setVisibility(View.VISIBLE);

        listRetailerCheckCompleted = new ArrayList<>();
        // Get 'rejected, deactivated and approved' RetailerDTO to be visible in 'completed' status
        listRetailerCheckCompleted = new RetailerDataLoader(getActivity()).read("(rejected = ? OR deactivated = ? OR approved = ? ) AND retailer_code = ?",
                new String[]{"1", "1", "1", retailerCode}, null, null, null);

        // Flags are tested in the order rejected, deactivated, approved, and the first match wins.
        // For example, a row with rejected "1" and approved "1" shows Rejected. Each case also
        // pre-checks the matching radio, so pressing submit resends the same choice.
        if (listRetailerCheckCompleted != null && !listRetailerCheckCompleted.isEmpty()) {

            if (listRetailerCheckCompleted.get(0).getRejected().toString().equals("1")) {
                linearStatus.setVisibility(View.VISIBLE);
                txtstatus.setText("Rejected");
                linearReason.setVisibility(View.VISIBLE);
                txtReason.setText(listRetailerCheckCompleted.get(0).getReason());
                radioWrongBankDetails.setChecked(true);
            } else if (listRetailerCheckCompleted.get(0).getDeactivated().toString().equals("1")) {
                // A deactivated retailer is final on this screen: every option and the submit
                // button are hidden, so no further verdict can be sent.
                radioWrongBankDetails.setVisibility(View.GONE);
                radioRetailerdoesNotExits.setVisibility(View.GONE);
                radioBankDetailsOk.setVisibility(View.GONE);
                btnSubmitForRejectDeactivate.setVisibility(View.GONE);
                isDeactivated = true;

                linearStatus.setVisibility(View.VISIBLE);
                txtstatus.setText("Deactivated");
                linearReason.setVisibility(View.VISIBLE);
                txtReason.setText(listRetailerCheckCompleted.get(0).getReason());
                radioRetailerdoesNotExits.setChecked(true);

            } else if (listRetailerCheckCompleted.get(0).getApproved().toString().equals("1")) {
                // An approved retailer keeps every option visible, so the verdict can still be
                // changed to reject or deactivate.
                radioWrongBankDetails.setVisibility(View.VISIBLE);
                radioRetailerdoesNotExits.setVisibility(View.VISIBLE);
                radioBankDetailsOk.setVisibility(View.VISIBLE);
                btnSubmitForRejectDeactivate.setVisibility(View.VISIBLE);

                linearStatus.setVisibility(View.VISIBLE);
                txtstatus.setText("Approved");
                linearReason.setVisibility(View.GONE);
                // The reason text is filled but its row stays hidden, because approval saves an
                // empty reason.
                txtReason.setText(listRetailerCheckCompleted.get(0).getReason());
                radioBankDetailsOk.setChecked(true);
            }
        }
        // Approve is offered only when a row exists and the holder name, bank name, account number
        // and IFSC code are all non-empty; account type, Aadhar and PAN are not checked. For
        // example, an empty bank name hides the option even when the other fields are filled. The
        // deactivated case hides it in every case.
        if (dto == null || dto.getAccountHolderName().isEmpty() || dto.getBankName().isEmpty()
                || dto.getAccountNumber().isEmpty() || dto.getIfscCode().isEmpty()) {
            radioBankDetailsOk.setVisibility(View.GONE);
        } else {
            if (isDeactivated)
                radioBankDetailsOk.setVisibility(View.GONE);
            else
                radioBankDetailsOk.setVisibility(View.VISIBLE);
        }


        // The action depends on which radio is checked. Reject and deactivate need a confirmation
        // followed by a reason dialog; approve needs only the confirmation.
        btnSubmitForRejectDeactivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.setTrackingInfo(TAG, "Reject");

                if (radioWrongBankDetails.isChecked()) {
                    // This null check stops repeated taps from stacking confirmation dialogs. The
                    // No button and every Yes button, approve included, set it back to null so
                    // the next tap can build a new one.
                    if (dialog == null) {
                        dialog = new AlertDialog.Builder(context);
                        View alertLoginIssue = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_reject, null);
                        dialog.setView(alertLoginIssue);
                        // Not cancelable, so the dialog can only be closed through Yes or No. Both
                        // buttons reset the shared builder; if the dialog could be dismissed any
                        // other way, the builder would stay set and block every later tap.
                        dialog.setCancelable(false);

                        // If Yes           ## Starts
                        dialog.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {

                            // A field of this listener, not a local variable, so the inner Submit
                            // listener can cancel the dialog that is created after it.
                            private AlertDialog alertReject;

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Utilities.setTrackingInfo(TAG, "Confirm Rejection");

                                // A fresh reason dialog is built on each Yes; the layout's prompt
                                // text is switched to the reject message.
                                AlertDialog.Builder builderReject = new AlertDialog.Builder(context);
                                View alertRejectView = getActivity().getLayoutInflater().inflate(R.layout.alert_validate_retailer, null);
                                builderReject.setView(alertRejectView);
                                builderReject.setCancelable(false);
                                builderReject.setTitle("");

                                TextView txtReject = (TextView) alertRejectView.findViewById(R.id.text_view_reason);
                                txtReject.setText(getActivity().getResources().getString(R.string.reason_for_reject_msg));
                                edtTextReason = (EditText) alertRejectView.findViewById(R.id.edit_text_reason);
                                buttonSubmit = (Button) alertRejectView.findViewById(R.id.button_submit);

                                buttonSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Utilities.setTrackingInfo(TAG, "Submit");
                                        // Whitespace-only input trims to empty and only shows the
                                        // blank-reason toast; the dialog stays open for another
                                        // try.
                                        reason = edtTextReason.getText().toString().trim();
                                        if (!reason.isEmpty()) {
                                            rejected = "1";
                                            deactivated = "0";
                                            approved = "0";

                                            // The row is read again so the update starts from
                                            // current database values. If the row is gone, a toast
                                            // is shown and the dialog closes without saving or
                                            // sending anything.
                                            retailerDTO = readRetailer(retailerCode);
                                            if (retailerDTO == null) {
                                                Utilities.showLongToast(context, "Retailer is not available");
                                                alertReject.cancel();
                                                return;
                                            }
                                            retailerDTO.setRejected(rejected);
                                            retailerDTO.setDeactivated(deactivated);
                                            retailerDTO.setApproved(approved);
                                            // The saved reason is the field's text as typed; the
                                            // trimmed copy only decides whether input is blank.
                                            retailerDTO.setReason(edtTextReason.getText().toString());
                                            // The offline marker is set to the server's
                                            // true-status string before saving. If the server
                                            // later answers with the false status, the callback
                                            // changes it back.
                                            retailerDTO.setOffline(getActivity().getResources().getString(R.string.response_status_true));
                                            // The local save happens before sending, so the
                                            // verdict is stored even when there is no network or
                                            // the request fails.
                                            long res = retailerDataLoader.updateRetailerValidation(retailerDTO);
                                            Log.d("TAG", res + "");
                                            sendValidation(retailerDTO);
                                            alertReject.cancel();
                                        } else {
                                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.blank_reject_msg), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                alertReject = builderReject.create();
                                alertReject.show();
                                dialog = null;
                            }
                        });
                        // If Yes       ## Ends

                        // If No    ## Starts
                        dialog.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                                dialog = null;
                            }
                        });
                        // If No    ## End

                        AlertDialog alert = dialog.create();
                        alert.show();
                    }
                } else if (radioRetailerdoesNotExits.isChecked()) {
                    if (dialog == null) {
                        dialog = new AlertDialog.Builder(context);
                        // Same two-step flow as reject, using the deactivate confirmation layout
                        // and the deactivate prompt text.
                        View alertLoginIssue = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_deactivate, null);
                        dialog.setView(alertLoginIssue);
                        dialog.setCancelable(false);

                        // If Yes           ## Starts
                        dialog.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Utilities.setTrackingInfo(TAG, "Confirm deactivate");

                                AlertDialog.Builder builderDeactivate = new AlertDialog.Builder(context);
                                View alertReject = getActivity().getLayoutInflater().inflate(R.layout.alert_validate_retailer, null);
                                builderDeactivate.setView(alertReject);
                                builderDeactivate.setCancelable(false);
                                TextView txtReject = (TextView) alertReject.findViewById(R.id.text_view_reason);
                                txtReject.setText(getActivity().getResources().getString(R.string.reason_for_deactivated_msg));
                                edtTextReason = (EditText) alertReject.findViewById(R.id.edit_text_reason);
                                buttonSubmit = (Button) alertReject.findViewById(R.id.button_submit);

                                buttonSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Utilities.setTrackingInfo(TAG, "Submit");
                                        reason = edtTextReason.getText().toString().trim();
                                        if (!reason.isEmpty()) {
                                            rejected = "0";
                                            deactivated = "1";
                                            approved = "0";
                                            retailerDTO = readRetailer(retailerCode);
                                            if (retailerDTO == null) {
                                                Utilities.showLongToast(context, "Retailer is not available");
                                                alertDeactivate.cancel();
                                                return;
                                            }
                                            retailerDTO.setRejected(rejected);
                                            retailerDTO.setDeactivated(deactivated);
                                            retailerDTO.setApproved(approved);
                                            retailerDTO.setReason(edtTextReason.getText().toString());
                                            retailerDTO.setOffline(getActivity().getResources().getString(R.string.response_status_true));
                                            long res = retailerDataLoader.updateRetailerValidation(retailerDTO);
                                            Log.d("TAG", res + "");

                                            // Today's date in zero-padded year-month-day form,
                                            // used to pick today's beat plan entry for this
                                            // retailer.
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                            String date = sdf.format(new Date());
                                            // Besides the retailer row, today's beat plan entry
                                            // for this retailer is marked "Deactivated" with the
                                            // flag "true". This step happens only on the
                                            // deactivate path.
                                            new BeatPlanDataLoader(context).updateBeatplanStatusRetailerDeactivate(date, retailerCode, "Deactivated", "true");

                                            sendValidation(retailerDTO);
                                            // Closed only after the save and the send call, so a
                                            // blank reason or a missing row leaves the flow in the
                                            // states handled above.
                                            alertDeactivate.cancel();
                                        } else {
                                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.blank_deactivated_msg), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                // Assigned before show, so alertDeactivate already refers to this
                                // dialog when its Submit button is tapped.
                                alertDeactivate = builderDeactivate.create();
                                alertDeactivate.show();
                                dialog = null;

                            }
                        });
                        // If Yes       ## Ends

                        // If No    ## Starts
                        dialog.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                                dialog = null;
                            }
                        });
                        // If No    ## End

                        AlertDialog alert = dialog.create();
                        alert.show();
                    }
                } else if (radioBankDetailsOk.isChecked()) {
                    if (dialog == null) {
                        dialog = new AlertDialog.Builder(context);
                        // Approval has no reason dialog: Yes saves and sends at once, with an
                        // empty reason.
                        View alertLoginIssue = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_approve, null);
                        dialog.setView(alertLoginIssue);
                        dialog.setCancelable(false);

                        // If Yes           ## Starts
                        dialog.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Utilities.setTrackingInfo(TAG, "Approved");
                                dialog = null;

                                rejected = "0";
                                deactivated = "0";
                                approved = "1";
                                // Re-reads the row, like the other paths, so the three flags and
                                // the offline marker are written over current values.
                                retailerDTO = readRetailer(retailerCode);
                                retailerDTO.setRejected(rejected);
                                retailerDTO.setDeactivated(deactivated);
                                retailerDTO.setApproved(approved);
                                retailerDTO.setReason("");
                                retailerDTO.setOffline(getActivity().getResources().getString(R.string.response_status_true));
                                long res = retailerDataLoader.updateRetailerValidation(retailerDTO);
                                Log.d("TAG", res + "");

                                sendValidation(retailerDTO);
                            }
                        });
                        // If Yes       ## Ends

                        // If No    ## Starts
                        dialog.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                                dialog = null;
                            }
                        });
                        // If No    ## End

                        AlertDialog alert = dialog.create();
                        alert.show();
                    }
                } else {
                    // No option checked, so only a toast is shown and no dialog opens.
                    Utilities.showLongToast(getActivity(), getActivity().getResources().getString(R.string.please_select_an_option));
                }
            }
        });


        return view;
    }

    /**
     * Binds the layout's widgets, shows today's weekday name in long form and today's date as
     * dd-MM-yyyy, and reads the retailer code from preferences into retailerCode. It depends on
     * view and context already being set. When the code is missing, a toast is shown but the
     * screen carries on with a null code.
     */
    private void initview() {
        txtInfoCommunicationDay = (TextView) view.findViewById(R.id.text_info_communication_day);
        txtInfoCommunicationDate = (TextView) view.findViewById(R.id.text_info_communication_date);
        txtAccountholderName = (TextView) view.findViewById(R.id.text_accountholder_name);
        txtBankName = (TextView) view.findViewById(R.id.text_bank_name);
        txtAccountholderNumber = (TextView) view.findViewById(R.id.text_account_number);
        txtAccountType = (TextView) view.findViewById(R.id.text_account_type);
        txtIFSCcode = (TextView) view.findViewById(R.id.text_IFSC_code);
        txtAadarNo = (TextView) view.findViewById(R.id.text_aadar_number);
        txtPAnNo = (TextView) view.findViewById(R.id.text_pan_number);
        btnSubmitForRejectDeactivate = (PaperButton) view.findViewById(R.id.button_submit_for_reject_deactivate);

        radioWrongBankDetails = (RadioButton) view.findViewById(R.id.radio_wrong_bank_details);
        radioRetailerdoesNotExits = (RadioButton) view.findViewById(R.id.radio_retailer_does_not_exist);
        radioBankDetailsOk = (RadioButton) view.findViewById(R.id.radio_bank_details_ok);


        linearStatus = (LinearLayout) view.findViewById(R.id.linear_status);
        txtstatus = (TextView) view.findViewById(R.id.text_status);
        linearReason = (LinearLayout) view.findViewById(R.id.linear_reason);
        txtReason = (TextView) view.findViewById(R.id.text_reason);

        // For showing the date and day

        Calendar calendar = Calendar.getInstance();
        String day = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String currentDate = DateTimeFormatter.getCurrentDate("dd-MM-yyyy");
        txtInfoCommunicationDay.setText(day);
        txtInfoCommunicationDate.setText(currentDate);
        // For getting Retailer code

        try {
            if ((retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code))) == null) {
                Utilities.showLongToast(context, "Retailer is not available");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first row whose retailer_code matches, or null when the loader returns null or
     * an empty list.
     */
    private RetailerDTO readRetailer(String retailerCode) {
        ArrayList<RetailerDTO> list = new RetailerDataLoader(getActivity()).read("retailer_code = ? ", new String[]{retailerCode}, null, null, null);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }

        return null;
    }

    /**
     * Writes the whole row through the loader's general update; it is used after the server
     * answers with the false status, to store the changed offline marker.
     */
    private void updateRetailer(RetailerDTO dto) {
        long res = new RetailerDataLoader(getActivity()).update(dto);
        Log.d(TAG, res + "");
    }


    /**
     * First marks the checklist entry passed in the fragment's arguments as completed, then sends
     * the verdict when the device is connected. When it is offline, it shows a message whose OK
     * button returns to the checklist. The verdict was already saved locally by the caller in both
     * cases.
     */
    protected void sendValidation(RetailerDTO retailerDTO) {
        try {
            // When the fragment has no arguments, or the entity cannot be read, the exception is
            // caught and printed, and sending still goes ahead.
            CheckListLogDTO entity = (CheckListLogDTO) getArguments().getSerializable("entity");
            if (entity != null) {
                // updateCompleted is called on a newly created CheckListFragment, not on one held
                // by the fragment manager.
                new CheckListFragment().updateCompleted(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (NetworkUtil.isConnected(getActivity())) {
            try {
                getValidateRetailerRequest(retailerDTO);
            } catch (Exception e) {
                // Failures while building or starting the request are only logged; the local
                // record keeps its offline marker.
                Log.e("TAG", e.getMessage());
            }
        } else {
            AlertDialog.Builder builderOfflineDetails = new AlertDialog.Builder(context);
            builderOfflineDetails.setTitle("");
            builderOfflineDetails.setMessage(getResources().getString(R.string.offline_vatidate_retailer_msg));
            builderOfflineDetails.setPositiveButton(getActivity().getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ((DashboardActivity) getActivity()).setFragmentTitle("CheckList");
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            });
            builderOfflineDetails.show();
        }

    }

    /**
     * Fills the shared parameter map with the user's credentials from preferences and the
     * retailer's verdict fields, then posts it to the validation URL. The callback shows the
     * server's message and returns to the checklist.
     */
    private void getValidateRetailerRequest(RetailerDTO retailerDTO) {

        // User id, role and OTP are read from preferences under the same string-resource keys that
        // name the request parameters.
        validateretailer.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
        validateretailer.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
        validateretailer.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));

        // The verdict fields come from the DTO that was just saved, so the request matches the
        // stored row.
        validateretailer.put(getResources().getString(R.string.retailer_code), retailerDTO.getRetailerCode());
        validateretailer.put(getResources().getString(R.string.reject), retailerDTO.getRejected());
        validateretailer.put(getResources().getString(R.string.deactivate), retailerDTO.getDeactivated());
        validateretailer.put(getResources().getString(R.string.approved), retailerDTO.getApproved());
        validateretailer.put(getResources().getString(R.string.reason), retailerDTO.getReason());

        NetworkCallback taskCallBack = new NetworkCallback() {
            @Override
            public void onSuccess(String result) {

                Log.d(TAG, "" + result);
                String responseStatus;
                String responseMessage;

                // A null result does nothing: no dialog is shown and the screen stays open.
                if (result != null) {
                    try {
                        JSONObject validateObject = new JSONObject(result);
                        // A missing status or message key throws JSONException, which is only
                        // logged, so no dialog appears in that case either.
                        responseStatus = validateObject.getString(context.getResources().getString(R.string.response_status));
                        responseMessage = validateObject.getString(context.getResources().getString(R.string.response_msg));


                        // On the false status, the offline marker is set to the false string and
                        // the row is saved in full. Then the server's message is shown with an OK
                        // button that returns to the checklist.
                        if (responseStatus.equalsIgnoreCase(getActivity().getResources().getString(R.string.response_status_false))) {
                            retailerDTO.setOffline(getActivity().getResources().getString(R.string.response_status_false));
                            updateRetailer(retailerDTO);

                            AlertDialog.Builder builderValidateRetailer = new AlertDialog.Builder(context);
                            builderValidateRetailer.setTitle("");
                            builderValidateRetailer.setMessage(responseMessage);
                            builderValidateRetailer.setPositiveButton(getActivity().getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ((DashboardActivity) getActivity()).setFragmentTitle("CheckList");
                                    getActivity().getSupportFragmentManager().popBackStack();
                                }
                            });
                            builderValidateRetailer.show();
                        } else if (responseStatus.equalsIgnoreCase(getActivity().getResources().getString(R.string.response_status_true))) {

                            AlertDialog.Builder builderValidateRetailer = new AlertDialog.Builder(context);
                            builderValidateRetailer.setTitle("");
                            builderValidateRetailer.setMessage(responseMessage);
                            builderValidateRetailer.setPositiveButton(getActivity().getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ((DashboardActivity) getActivity()).setFragmentTitle("CheckList");
                                    getActivity().getSupportFragmentManager().popBackStack();
                                }
                            });
                            builderValidateRetailer.show();
                        }

                    } catch (JSONException e) {
                        Log.e("TAG", e.getMessage());
                    }
                }
            }

            @Override
            public void onError(int resultCode) {
                // A request error only shows the offline message as a toast; the screen stays open
                // and the local record keeps its marker.
                Utilities.showShortToast(context, getResources().getString(R.string.offline_vatidate_retailer_msg));
            }
        };

        // The async task shows a progress message while posting the parameter map with the basic
        // header set, and it reports the result to the callback above.
        HttpRequestTaskWithProgressBarAndHeaders httppost = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), taskCallBack, getResources().getString(R.string.progress_bar_msg), validateretailer, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // Base URL and endpoint are each trimmed before they are joined, so stray whitespace in
        // either resource does not end up in the URL.
        String url_phone_verify = getResources().getString(R.string.url_base).trim()
                + getResources().getString(R.string.url_retailer_validate).trim();
        Log.d(TAG, "" + url_phone_verify);
        httppost.execute(url_phone_verify);
    }
}
