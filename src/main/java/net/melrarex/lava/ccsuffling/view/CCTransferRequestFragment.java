/*
 * Builds the form for asking that a CC, picked by employee code, be moved from its current
 * retailer to a new outlet, and passes the entered values on to BrandSegmentFragment. When the
 * view is created it starts a CCListPresenter load, and showData then fills three lookups: CC
 * entries keyed "empCode-name", retailer entries keyed "code-outlet", and the reason spinner with
 * a placeholder first. Picking a CC in onItemClick stores its existing retailer, name and last
 * transfer date in fields that the Next handler and validateTransferDate read later. Next checks
 * the fields and confirms through a CustomDialog when the last transfer is under 30 days old, and
 * onYesClick or onNoClick finishes that path.
 */
package net.melrarex.lava.ccsuffling.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.ccsuffling.adapter.CCSuffleAdapter;
import net.melrarex.lava.ccsuffling.adapter.CustomArrayAdapterSpinner;
import net.melrarex.lava.ccsuffling.adapter.NewRetailerAdapter;
import net.melrarex.lava.ccsuffling.model.CCSuffleListStub;
import net.melrarex.lava.ccsuffling.model.CCTransferRequestWrapper;
import net.melrarex.lava.ccsuffling.model.RetailerSuffleList;
import net.melrarex.lava.ccsuffling.model.TransferReasonList;
import net.melrarex.lava.ccsuffling.presenter.CCListPresenter;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Acts as the presenter's view through ViewContract (showProgress, hideProgress, showData), as the
 * click listener for the CC autocomplete, and as the DialogActions target for both dialogs it
 * opens.
 */
public class CCTransferRequestFragment extends Fragment implements ViewContract<CCTransferRequestWrapper>, AdapterView.OnItemClickListener, DialogActions<Object> {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private ProgressDialog progressDialog;
    private View mView;
    private AutoCompleteTextView autoCompleteCcCode, autoCompleteOutletCode;
    private TextView ccname, existingRetailerCode, lastTransferDate, newRetailerName;
    private Spinner transferReason;
    private PaperButton next;
    private EditText reasonTransferAfter7, edtCTC;
    private ArrayList<CCSuffleListStub> ccSuffleListStubs;
    private ArrayList<TransferReasonList> transferReasonLists;
    private ArrayList<RetailerSuffleList> retailerSuffleListArrayList;
    /**
     * Maps the exact text shown in the CC suggestions, "empCode-first middle last", to its stub;
     * onItemClick looks the chosen text up here, so the adapter strings must be these keys.
     */
    HashMap<String, CCSuffleListStub> ccCodeList;
    private String userId;
    private String ccCode, ccName, existingCode;
    /**
     * Keys are "retailerCode-outlet"; the Next handler splits the typed text on '-' and takes
     * piece 0 as the code and piece 1 as the outlet.
     */
    HashMap<String, RetailerSuffleList> retailerCodeList;
    NewRetailerAdapter newRetailerAdapter;
    /**
     * Day value sent by the server; above 7 the extra reason field is shown and must be filled.
     */
    private int dateValue;
    /**
     * currentDate arrives from the server and is parsed as dd-MM-yyyy; lastDate comes from the
     * selected stub and is parsed as yyyy-MM-dd.
     */
    String currentDate, lastDate;
    /**
     * customDialog is the under-30-days confirmation and customDialogOk the information popup;
     * null means none is showing, and each is set back to null when dismissed so a later event can
     * open a new one.
     */
    private CustomDialog customDialog, customDialogOk;
    private LinearLayout reasonafter7layout;
    /**
     * Spinner position kept in the fragment so it can be reapplied when the view is rebuilt and
     * after showData installs a new adapter.
     */
    int selection = 0;
    private String newRetailer, newRetailerCode, existingRetailerName;

    public CCTransferRequestFragment() {

    }

    /**
     * Only param2 is put into the arguments; onCreate reads both keys, and Bundle.getString
     * returns null for a key that is absent.
     */
    public static CCTransferRequestFragment newInstance(String param1, String param2) {
        CCTransferRequestFragment fragment = new CCTransferRequestFragment();
        Bundle args = new Bundle();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).setFragmentTitle("CC Shuffle New Request");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // The layout is inflated with attachToRoot false because the fragment manager attaches the
        // returned view itself.
        this.mView = inflater.inflate(R.layout.cctransfer_request, container, false);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading..");
        progressDialog.setCancelable(false);
        // The user id is read from shared preferences under a key taken from a string resource and
        // is sent with the load request.
        userId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
        // Network state is checked once, at creation, and handed to the presenter; results come
        // back through showData, showMessage or onError.
        CCListPresenter ccListPresenter = new CCListPresenter(this, Utilities.isNetworkConnected(getContext()));
        ccListPresenter.startProcess(userId, null);
        // Binds the views and installs every listener; the fields it fills are the ones showData
        // and the click handlers write to.
        this.initView(mView);
        return mView;
    }

    private void initView(View view) {
        autoCompleteCcCode = (AutoCompleteTextView) view.findViewById(R.id.auto_cc_code);
        ccname = (TextView) view.findViewById(R.id.txt_cc_name);
        existingRetailerCode = (TextView) view.findViewById(R.id.txt_old_retailer_code);
        lastTransferDate = (TextView) view.findViewById(R.id.txt_last_transfer_date);
        newRetailerName = (TextView) view.findViewById(R.id.txt_new_retailer_name);
        transferReason = (Spinner) view.findViewById(R.id.spin_reason_transfer);
        // On the first build selection is 0; on a rebuild it is the last pick, and it is applied
        // again once showData supplies the adapter.
        transferReason.setSelection(selection);
        reasonTransferAfter7 = (EditText) view.findViewById(R.id.edt_reason_for_raising_request_after_7);
        edtCTC = (EditText) view.findViewById(R.id.edit_ctc);
        next = (PaperButton) view.findViewById(R.id.btn_next);
        next.setEnabled(true);
        reasonafter7layout = (LinearLayout) view.findViewById(R.id.reasonafter7layout);
        autoCompleteOutletCode = (AutoCompleteTextView) view.findViewById(R.id.auto_new_outlet_code);

        autoCompleteCcCode.setOnItemClickListener(this);

        // On a rebuild, such as coming back from the back stack, the last transfer date and
        // existing retailer saved by onItemClick refill their labels; the stored yyyy-MM-dd text
        // is shown reordered as day-month-year.
        if (Utilities.isNotNullOrEmpty(lastDate)) {
            SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
            Date date = null;
            try {
                date = formatter.parse(lastDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat formatters = new SimpleDateFormat ("dd-MM-yyyy");
            String finalDate = formatters.format(date);
            if (finalDate != null) {
                lastTransferDate.setText(" " + finalDate);
            }
        }
        if (existingRetailerName != null) {
            existingRetailerCode.setText(" "+ existingRetailerName);
        }
        autoCompleteOutletCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
            }
        });

        autoCompleteOutletCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });

        autoCompleteOutletCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Builds a new suggestion list on every edit by a case-insensitive substring match
                // of the trimmed text against each retailer key; typing "ab" matches a key
                // "R1AB-Shop", and empty text matches every key.
                ArrayList<String> objects = new ArrayList<>();
                String searchText = s.toString().toLowerCase().trim();
                if (retailerCodeList != null && !retailerCodeList.keySet().isEmpty()) {
                    ArrayList<String> stringKeys = new ArrayList<>(retailerCodeList.keySet());
                    for(int i = 0; i<stringKeys.size(); i++) {
                        String stringKey = stringKeys.get(i).toLowerCase();
                        if(stringKey.contains(searchText)){
                            // Adds the original key, so a pick made after typing shows the
                            // original text.
                            objects.add(""+stringKeys.get(i));
                        }
                    }
                    // A new adapter is made on every change with threshold 1, so suggestions
                    // appear after one character; nothing happens until showData has filled
                    // retailerCodeList.
                    newRetailerAdapter = new NewRetailerAdapter(getActivity(), R.layout.custom_cc_row, objects);
                    autoCompleteOutletCode.setThreshold(1);
                    autoCompleteOutletCode.setAdapter(newRetailerAdapter);
                    newRetailerAdapter.notifyDataSetChanged();
                }
            }
        });

        transferReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                String stateName = transferReason.getSelectedItem().toString();
                // Saves the picked position so initView and showData can restore it when the view
                // or adapter is replaced.
                selection = transferReason.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled on every tap; enabled again when the form stays open, and by initView
                // when the view is rebuilt.
                next.setEnabled(false);
                // If the field is empty, newRetailer and newRetailerCode keep their old values,
                // but isValidateFields then fails on the empty outlet text.
                String newRetailerDetail = autoCompleteOutletCode.getText().toString();
                if (Utilities.isNotNullOrEmpty(newRetailerDetail)) {
                    // For "R100-Main Store" the code is "R100" and the outlet "Main Store"; any
                    // further '-' pieces are ignored.
                    String[] retailerCodeSplit = newRetailerDetail.split("-");
                    // Without a '-', newRetailer and newRetailerCode are cleared, so
                    // isValidateFields fails.
                    if (retailerCodeSplit.length > 1) {
                        newRetailerName.setText(newRetailerDetail);
                        newRetailer = retailerCodeSplit[1];
                        newRetailerCode = retailerCodeSplit[0];
                    } else {
                        newRetailer = null;
                        newRetailerCode = null;
                    }
                }
                // Checks run in this order: all fields filled, new retailer differs from the old
                // one, the reason text when the day is past 7, allowed characters, then the 30-day
                // rule.
                if (isValidateFields()) {
                    // The comparison ignores case.
                    if (!newRetailerCode.equalsIgnoreCase(existingCode)) {
                        // Past day 7 the free-text reason must be non-empty and pass
                        // isSpecialCharacter before the date rule is checked.
                        if (dateValue > 7) {
                            if (Utilities.isNotNullOrEmpty(reasonTransferAfter7.getText().toString())) {
                                if (isSpecialCharacter(reasonTransferAfter7.getText().toString())) {
                                    // On success Next stays disabled; the form is replaced inside
                                    // content_frame and put on the back stack, so Back returns to
                                    // it.
                                    if (validateTransferDate()) {
                                        // Passes new retailer code, CTC text, CC employee code,
                                        // chosen reason text, the after-7 reason and the outlet
                                        // name, in that order.
                                        BrandSegmentFragment brandSegmentFragment = BrandSegmentFragment.newInstance(newRetailerCode, edtCTC.getText().toString(), ccCode, transferReason.getSelectedItem().toString(), reasonTransferAfter7.getText().toString(), newRetailer);
                                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                        transaction.replace(R.id.content_frame, brandSegmentFragment).addToBackStack(brandSegmentFragment.getClass().getName());
                                        transaction.commit();
                                    } else {
                                        // Opens the confirmation only when none is open; Next
                                        // stays disabled until onYesClick navigates or onNoClick
                                        // re-enables it.
                                        if (customDialog == null) {
                                            customDialog = new CustomDialog(getContext(), CCTransferRequestFragment.this, "LTD <30 days, do you want to tansfer CC again?.", "Information", false, "CANCEL", "OK");
                                            customDialog.setCancelable(false);
                                            customDialog.show();
                                        }
                                    }
                                } else {
                                    next.setEnabled(true);
                                    Toast.makeText(getContext(), "Special Character Not Allowed", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                next.setEnabled(true);
                                Toast.makeText(getContext(), "Please select the reason", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (validateTransferDate()) {
                                // Up to day 7 no extra reason is asked for, so an empty string is
                                // passed in its place.
                                BrandSegmentFragment brandSegmentFragment = BrandSegmentFragment.newInstance(newRetailerCode, edtCTC.getText().toString(), ccCode, transferReason.getSelectedItem().toString(), "", newRetailer);
                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                transaction.replace(R.id.content_frame, brandSegmentFragment).addToBackStack(brandSegmentFragment.getClass().getName());
                                transaction.commit();
                            } else {
                                // Same confirmation as past day 7, handled by onYesClick and
                                // onNoClick.
                                if (customDialog == null) {
                                    customDialog = new CustomDialog(getContext(), CCTransferRequestFragment.this, "LTD <30 days, do you want to tansfer CC again?.", "Information", false, "CANCEL", "OK");
                                    customDialog.setCancelable(false);
                                    customDialog.show();
                                }
                            }
                        }
                    } else {
                        next.setEnabled(true);
                        Toast.makeText(getContext(), "New Retailer code can't be same as old one.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    next.setEnabled(true);
                    Toast.makeText(getContext(), "Please select all fields to proceed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns true when the text has no character outside letters, digits, '&', '.', ',' and
     * whitespace, so "shop closed." gives true and "closed!" gives false.
     */
    private boolean isSpecialCharacter(String s) {
        Pattern pattern = Pattern.compile("[^a-z0-9&.,\\s]", Pattern.CASE_INSENSITIVE);
        boolean hasSpecial = pattern.matcher(s).find();
        return !hasSpecial;
    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showData(CCTransferRequestWrapper data) {
        // Null data means the presenter had nothing to show, reported as a network error toast.
        if (data != null) {
            if (data.getCcSufflingResponse() != null) {
                // An empty error field marks success; otherwise the server message, when present,
                // is toasted and the CC list and day values are left unchanged.
                if (!Utilities.isNotNullOrEmpty(data.getCcSufflingResponse().getError())) {
                    //.... CC SUFFLE LIST STUB
                    if (data.getCcSufflingResponse().getCc_list() != null && !data.getCcSufflingResponse().getCc_list().equals("")) {
                        ccSuffleListStubs = data.getCcSufflingResponse().getCc_list();
                    }
                    // dateValue and currentDate change only on a successful response;
                    // validateTransferDate parses currentDate later.
                    dateValue = data.getCcSufflingResponse().getCurrent_day();
                    currentDate = data.getCcSufflingResponse().getCurrent_date();
                    if (dateValue > 7) {
                        reasonafter7layout.setVisibility(View.VISIBLE);
                        // The approval popup is shown only when no CC has been picked yet, so a
                        // reload after a pick does not show it again; showPopUp also skips it
                        // while one is open.
                        if (!Utilities.isNotNullOrEmpty(ccCode)) {
                            showPopUp();
                        }
                    } else {
                        reasonafter7layout.setVisibility(View.GONE);
                    }
                    if (ccSuffleListStubs != null && ccSuffleListStubs.size() > 0) {
                        // The map is rebuilt each time; a duplicate key replaces the earlier stub,
                        // and empty name parts are skipped, so a key reads like "E12-First Last".
                        ccCodeList = new HashMap<>();
                        for (CCSuffleListStub ccSuffleListStub1 : ccSuffleListStubs) {
                            String ccDetail = "";
                            String empCode = ccSuffleListStub1.getLre_emp_code();
                            if (Utilities.isNotNullOrEmpty(ccSuffleListStub1.getLre_first_name())) {
                                ccDetail += ccSuffleListStub1.getLre_first_name();
                            }
                            if (Utilities.isNotNullOrEmpty(ccSuffleListStub1.getLre_middle_name())) {
                                ccDetail += " " + ccSuffleListStub1.getLre_middle_name();
                            }
                            if (Utilities.isNotNullOrEmpty(ccSuffleListStub1.getLre_last_name())) {
                                ccDetail += " " + ccSuffleListStub1.getLre_last_name();
                            }
                            ccCodeList.put(empCode + "-" + ccDetail, ccSuffleListStub1);
                        }
                        // Suggestions come from the map's key set, so their order follows the
                        // HashMap, not the server list.
                        CCSuffleAdapter ccSuffleAdapter = new CCSuffleAdapter(getActivity(), R.layout.custom_cc_row, new ArrayList<>(ccCodeList.keySet()));
                        autoCompleteCcCode.setThreshold(1);
                        autoCompleteCcCode.clearFocus();
                        autoCompleteCcCode.setAdapter(ccSuffleAdapter);
                    }
                } else {
                    if (Utilities.isNotNullOrEmpty(data.getCcSufflingResponse().getMsg())) {
                        Toast.makeText(getContext(), data.getCcSufflingResponse().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            //.... RETAILER CODE
            if (data.getRetailerSuffleStub() != null && data.getRetailerSuffleStub().getRetailer_list() != null && !data.getRetailerSuffleStub().getRetailer_list().equals("")) {
                // Retailer suggestions are built the same way; a duplicate "code-outlet" key keeps
                // the last retailer.
                retailerSuffleListArrayList = data.getRetailerSuffleStub().getRetailer_list();
                if (retailerSuffleListArrayList != null && retailerSuffleListArrayList.size() > 0) {
                    retailerCodeList = new HashMap<>();
                    for (RetailerSuffleList retailerSuffleList : retailerSuffleListArrayList) {
                        retailerCodeList.put(retailerSuffleList.getRetailer_code() + "-" + retailerSuffleList.getRetailer_outlet(), retailerSuffleList);
                    }
                    newRetailerAdapter = new NewRetailerAdapter(getActivity(), R.layout.custom_cc_row, new ArrayList<>(retailerCodeList.keySet()));
                    autoCompleteOutletCode.setThreshold(1);
                    autoCompleteOutletCode.clearFocus();
                    autoCompleteOutletCode.setAdapter(newRetailerAdapter);
                }
            }
            //.... TRANSFER REASON LIST
            if (data.getTransferReasonStub() != null && data.getTransferReasonStub().getTransfer_reason() != null && !data.getTransferReasonStub().getTransfer_reason().equals("")) {
                transferReasonLists = data.getTransferReasonStub().getTransfer_reason();
                ArrayList<String> transferReasons = new ArrayList<>();
                if (transferReasonLists != null && transferReasonLists.size() > 0) {
                    for (TransferReasonList transferReasonList : transferReasonLists) {
                        transferReasons.add(transferReasonList.getReason());
                    }
                    // The placeholder sits at index 0 so real reasons start at 1, and
                    // isValidateFields rejects any position below 1.
                    transferReasons.add(0, "Select Reason");
                    CustomArrayAdapterSpinner dataAdapter = new CustomArrayAdapterSpinner(getActivity(), R.layout.custom_text_view_layout, transferReasons);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    transferReason.setAdapter(dataAdapter);
                    // Reapplies the saved position, which is 0, the placeholder, on the first
                    // load.
                    transferReason.setSelection(selection);
                }
            }
        } else {
            Utilities.showLongToast(getContext(), getString(R.string.toast_network_error));
        }

    }

    /**
     * Opens the approval information popup only if it is not already open; onDone dismisses it and
     * clears the field.
     */
    private void showPopUp() {
        if (customDialogOk == null) {
            customDialogOk = new CustomDialog(getContext(), CCTransferRequestFragment.this, "This request will be submitted to RBH for approval.", "Information", true);
            customDialogOk.setCancelable(false);
            customDialogOk.show();
        }
    }

    @Override
    public HashMap<String, String> validationText() {
        // Supplies no validation texts to the contract.
        return null;
    }

    @Override
    public void showProgress() {
        // Guarded because the presenter may call these before or after the dialog exists.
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked text is a key built in showData, so the lookup finds the stub the suggestion
        // came from.
        String selected = (String) parent.getItemAtPosition(position);
        CCSuffleListStub ccSuffleListStub = ccCodeList.get(selected);
        String ccDetails = "";
        if (Utilities.isNotNullOrEmpty(ccSuffleListStub.getRetailer_code())) {
            ccDetails += ccSuffleListStub.getRetailer_code();
        }
        // The raw retailer code is kept for the Next handler's case-insensitive check against the
        // new code.
        existingCode = ccSuffleListStub.getRetailer_code();
        if (Utilities.isNotNullOrEmpty(ccSuffleListStub.getRetailer_outlet())) {
            ccDetails += " " + ccSuffleListStub.getRetailer_outlet();
        }
        existingRetailerCode.setText(" "+ccDetails);
        // Saved so initView can refill the existing retailer label after the view is rebuilt.
        existingRetailerName = ccDetails;
        // The date is parsed and formatted only to gate the update; the label then shows the
        // stored yyyy-MM-dd text as received.
        if (Utilities.isNotNullOrEmpty(ccSuffleListStub.getLast_transfer_date())) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = formatter.parse(ccSuffleListStub.getLast_transfer_date());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String finalDate = null;
            SimpleDateFormat formatters = new SimpleDateFormat("dd-MM-yyyy");
            finalDate = formatters.format(date);
            if (Utilities.isNotNullOrEmpty(finalDate)) {
                ccDetails = ccSuffleListStub.getLast_transfer_date();
                lastTransferDate.setText(" "+ ccDetails);
            }
        }
        // ccCode is both sent to BrandSegmentFragment and checked by showData to decide whether
        // the approval popup is still needed.
        ccCode = ccSuffleListStub.getLre_emp_code();
        if (Utilities.isNotNullOrEmpty(ccSuffleListStub.getLre_first_name())) {
            ccName = ccSuffleListStub.getLre_first_name();
        } else {
            // With no first name the composed name begins with a space.
            ccName = " ";
        }
        if (Utilities.isNotNullOrEmpty(ccSuffleListStub.getLre_middle_name())) {
            ccName += " " + ccSuffleListStub.getLre_middle_name();
        }
        if (Utilities.isNotNullOrEmpty(ccSuffleListStub.getLre_last_name())) {
            ccName += " " + ccSuffleListStub.getLre_last_name();
        }
        // Read later by validateTransferDate for the 30-day rule and by initView to refill the
        // date label.
        lastDate = ccSuffleListStub.getLast_transfer_date();
    }

    /**
     * The outlet text may be filled while newRetailerCode is null, which happens when the text
     * holds no '-'.
     */
    private boolean isValidateFields() {
        if (!Utilities.isNotNullOrEmpty(autoCompleteCcCode.getText().toString().trim())) {
            return false;
        }

        if (!Utilities.isNotNullOrEmpty(autoCompleteOutletCode.getText().toString().trim())) {
            return false;
        }

        if (!Utilities.isNotNullOrEmpty(edtCTC.getText().toString().trim())) {
            return false;
        }
        // Position 0 is the placeholder, and -1 is returned while the spinner has no adapter.
        if (transferReason.getSelectedItemPosition() < 1) {
            return false;
        }
        if(newRetailerCode == null) {
            return false;
        }
        return true;
    }

    // True when there is no last transfer date or it lies at least 30 days from the current date
    private boolean validateTransferDate() {
        // The two dates use different patterns, dd-MM-yyyy for the server date and yyyy-MM-dd for
        // the last transfer date.
        Date date1 = null;
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
        try{
            date1 = sdf1.parse(currentDate);
        } catch (ParseException e){
            e.printStackTrace();
        }
        Date date2 = null;
        SimpleDateFormat sdf2 = new SimpleDateFormat ("yyyy-MM-dd");
        try {
            // Returns before any parse, so a CC with no transfer history always passes.
            if (!Utilities.isNotNullOrEmpty(lastDate)) {
                return true;
            }
            date2 = sdf2.parse(lastDate);
        } catch(Exception exception){
            exception.printStackTrace();
        }
        // Whole days apart, ignoring which date is later: 30 days gives true, 29 gives false and
        // leads to the confirmation dialog.
        long days = daysBetween(date1, date2);
        return days > 29;
    }

    /**
     * Uses the device calendar's day of month and accepts day 7 itself, whereas the Next handler
     * uses the server day and needs more than 7.
     */
    private boolean validateDateisafter7() {
        Calendar today = Calendar.getInstance();
        int currentMonth = today.get(Calendar.DAY_OF_MONTH);
        return currentMonth >= 7;
    }

    /**
     * Divides the millisecond gap by 86,400,000 and truncates, so a gap of 29.9 days counts as 29;
     * the absolute value makes argument order irrelevant.
     */
    private static long daysBetween(Date getCurrentDate, Date goalDate) {
        long diff = getCurrentDate.getTime() - goalDate.getTime();
        return Math.abs(diff / (24 * 60 * 60 * 1000));
    }

    @Override
    public void onDone(Object result) {
        if (customDialogOk != null) {
            customDialogOk.dismiss();
            customDialogOk = null;
        }
    }

    @Override
    public void onYesClick() {
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
            BrandSegmentFragment brandSegmentFragment = BrandSegmentFragment.newInstance(newRetailerCode, edtCTC.getText().toString(), ccCode, transferReason.getSelectedItem().toString(), reasonTransferAfter7.getText().toString(), newRetailer);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, brandSegmentFragment).addToBackStack(brandSegmentFragment.getClass().getName());
            transaction.commit();
        }
    }

    @Override
    public void onNoClick() {
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
            next.setEnabled(true);
        }
    }

    /**
     * Wraps a Date in a Calendar set in the default time zone and locale.
     */
    private Calendar dateToCalendar(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Puts back the request list title and action bar colour on the host activity before the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        ((DashboardActivity) getActivity()).setFragmentTitle("CC Shuffle Requests");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        super.onDestroy();
    }
}
