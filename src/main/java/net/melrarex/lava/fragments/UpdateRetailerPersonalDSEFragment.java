/*
 * Lets a user edit a stored retailer's personal details and location, then saves them to the local
 * retailer store through RetailerDataLoader. onActivityCreated loads the retailer row whose code
 * is held in preferences and fills the form. The "edit details" dialog cascades state, district,
 * tehsil, town and pincode spinners, fed by an async parse callback and by DatabaseAccess queries,
 * and saves the address straight away. The save button validates every field and may read the
 * device location. When the address text differs from the stored one, it first sends a geocode
 * request whose reply fills the location views, and asks for confirmation before writing. Static
 * fields (context, rtrDTO, editDOB, editDOA) are shared with the nested date-picker dialogs, and
 * several flags are mirrored into preferences.
 */
package net.melrarex.lava.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.talrolor.commonutils.common.GPSTracker;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.databases.CityCallback;
import net.melrarex.lava.databases.DatabaseAccess;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dialogs.AlertDialogs;
import net.melrarex.lava.dialogs.OnAlertClickListner;
import net.melrarex.lava.dto.CityStatesCategoryDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dto.RetailerGeoCodeResponse;
import net.melrarex.lava.dtr.presenter.DTRViewOrderPresenter;
import net.melrarex.lava.network.ViewContractCustom;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.util.FirstAlphabetCapsInputFilter;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as its own tab listener, click listener for the calendar buttons, alert-click listener for
 * the post-save sync dialog, and view for DTRViewOrderPresenter, which reports the geocode request
 * through showProgress, hideProgress and showData.
 */
public class UpdateRetailerPersonalDSEFragment extends Fragment implements
        TabHost.OnTabChangeListener, View.OnClickListener, OnAlertClickListner,
        ViewContractCustom<Object> {

    View view;
    public static long addCount;
    /**
     * Created lazily in getDataFromAPI and reused after that. Until then it is null, so
     * showProgress and hideProgress do nothing.
     */
    ProgressDialog progressDialog;
    /**
     * A new tracker is built on every save tap. getDataFromAPI builds one only if none exists yet.
     */
    GPSTracker gps;
    public static FragmentTabHost mTabHost;
    /**
     * Set by onTabChanged to the numeric tab id plus one.
     */
    private int mCurrentTab;
    /**
     * Static so the nested static date dialogs can write the picked date. They always write into
     * the views of the most recently created layout.
     */
    public static EditText editDOB;
    public static EditText editDOA;
    public EditText editOutletName;
    public EditText editRetailerName;
    public EditText editMobileNo1;
    public EditText editMobileNo2;
    public EditText editEmailId;
    public EditText editRetailerAddress;
    public Spinner editLocationCat;
    /**
     * Assigned only when a save is attempted, then used for the personal-details update.
     */
    RetailerDataLoader dataloader;
    private String fragmentId;
    private String activityId;
    /**
     * Static so that the static nested dialog fragments can build their dialogs. It is set in
     * onAttach, so the dialogs depend on this fragment having been attached first.
     */
    private static Context context;
    /**
     * Read from preferences in onCreateView and read again on every getRetailerDetails call, so it
     * follows whatever code is currently stored.
     */
    private String retailerCode, referenceCode;
    /**
     * These lists back the dialog spinners. filterTehsil and filterTown clear and refill the
     * tehsil and town lists in place. Both filterPincode overloads replace the pincode list with a
     * new object, so a new adapter must be built after them.
     */
    private ArrayList<String> arraylistDistrict;
    private ArrayList<String> arraylistTehsil;
    private ArrayList<String> arraylistPincode;
    /**
     * Adapter for the location-category spinner. loadRetailerPersonalDetails uses it to find the
     * stored category's position.
     */
    private ArrayAdapter<String> dataAdapter;
    private ArrayAdapter<String> languageAdapter;
    /**
     * The retailer row being edited. onActivityCreated replaces it, and so does each arrival of
     * dialog data. Validation copies the form values into it before the update call, and the
     * address dialog copies its identity fields.
     */
    public static RetailerDTO rtrDTO;
    /**
     * Result of the last getRetailerDetails call. The spinner listeners treat a null or empty list
     * as "nothing to compare against".
     */
    private ArrayList<RetailerDTO> retailerList;
    public Spinner editLocalLang;
    private ArrayList<String> arraylistStates;
    private ArrayList<String> arraylistTown;
    PaperButton btnAddRetailerDetaisTab1;
    private TextView textEditDetails;
    ImageButton imgCalenderDOA, imgCalenderDOB;
    RadioGroup radioGroupMaritalStatus;
    private RadioButton radioMarriedYes, radioMarriedNo;
    LinearLayout layoutDOA;
    /**
     * "Yes" or "No", following the marital radio group. It decides whether an anniversary date is
     * saved.
     */
    private String radioValue;
    ArrayAdapter<String> townDataAdapter;
    ArrayAdapter<String> stateDataAdapter;
    ArrayAdapter<String> districtDataAdapter;
    ArrayAdapter<String> tehsilDataAdapter;
    ArrayAdapter<String> pincodeDataAdapter;
    /**
     * Stays false while the dialog restores saved selections, so the spinner listeners ignore
     * those programmatic selections. It becomes true once no row is found, or 900 ms after restore
     * starts.
     */
    private boolean isPageLoaded = false;
    /**
     * These text views hold the location parts that validation reads and the update writes. They
     * are filled from the stored row, from the address dialog, or from a geocode reply.
     */
    TextView editTown;
    TextView editTehsil;
    TextView editDistrict;

    TextView editState;
    TextView editPincode;
    /**
     * "0" or "1", mirrored into the IS_EDITED preference. "1" means the location category or the
     * local language was changed from the stored one.
     */
    public String isFlag = "0";
    /**
     * True when the last location read found the location provider enabled. False when the
     * settings alert was shown instead.
     */
    boolean isGPS = false;

    /**
     * whether the user has already been asked to confirm the geocoded address
     */
    private boolean isConfrmed = false;
    /**
     * Coordinates handed to validatePersonalDetails. They start empty and are overwritten on each
     * save tap, either from the stored row or from the GPS fix.
     */
    String latitude = "";
    String longitude = "";
    /**
     * Request-type key passed to the presenter. showData switches on it to route the geocode
     * reply.
     */
    public static final String REQUEST_TYPE_GEOCOD = "geocode";
    /**
     * Static flag that any text change in the watched fields sets, including setText calls made
     * while loading the row. It is cleared only after a successful save.
     */
    static boolean editFlag;

    /**
     * "0" or "1". It becomes "1" when a save tap finds the address text changed, is stored on the
     * row as update_address, and nothing in this class sets it back to "0".
     */
    String updatedAddress = "0";
    /**
     * True when the view is created and after a successful save. Set false whenever the category
     * or language spinner reports a selection.
     */
    static boolean isUpdated;
    /**
     * Spinner contents built by filterLocalLanguage and filterLocationCategory, each with a
     * placeholder at index 0.
     */
    ArrayList<String> arrayLocalLangValues;
    ArrayList<String> arrayLocCatValues;
    ArrayList<String> arrayLocationCat;

    /**
     * The dialogs read the static context, so attaching must happen before any date dialog or edit
     * dialog is built.
     */
    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        context = ctx;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes, so the field values and flags here
        // persist across rotation.
        this.setRetainInstance(true);
        fragmentId = this.getClass().getSimpleName();
        activityId = this.getActivity().getClass().getSimpleName();
        // Overwrites the context set in onAttach with the hosting activity, which the dialog
        // builders below require.
        context = this.getActivity();
    }

    /**
     * Wires every control and listener. The retailer row itself is loaded later, in
     * onActivityCreated, which runs after this method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Resets the edit markers for a fresh screen. The IS_EDITED preference goes back to "0"
        // until a spinner differs from the stored row.
        isUpdated = true;
        // for update details in edit mode
        isFlag = "0";
        PreferenceUtils.setStringPreference(context, "IS_EDITED", isFlag);
        Utilities.setTrackingInfo("UpdateRetailerPersonalDSEFragment", "");
        // The retailer code and reference number come from preferences written elsewhere. A
        // missing code later makes getRetailerDetails return null.
        retailerCode = PreferenceUtils.getStringPreference(context, context.getResources()
                .getString(R.string.retailer_code));
        referenceCode = PreferenceUtils.getStringPreference(context, context.getResources()
                .getString(R.string.pref_referenceNo));
        view = (LinearLayout) inflater.inflate(
                R.layout.fragment_update_retailer_personal_dse, null);

        editRetailerName = (EditText) view
                .findViewById(R.id.editRetailerNameUpdateDSE);
        editOutletName = (EditText) view
                .findViewById(R.id.editOutletNameUpdateDSE);
        editMobileNo1 = (EditText) view
                .findViewById(R.id.editRetailerMobileNo1UpdateDSE);
        editMobileNo2 = (EditText) view
                .findViewById(R.id.editRetailerMobileNo2UpdateDSE);
        editEmailId = (EditText) view
                .findViewById(R.id.editRetailerEmailIdUpdateDSE);
        editDOB = (EditText) view.findViewById(R.id.editRetailerDOBUpdateDSE);
        editDOA = (EditText) view.findViewById(R.id.editRetailerDOAUpdateDSE);
        editPincode = (TextView) view.findViewById(R.id.editPincodeUpdateDSE);
        editDistrict = (TextView) view.findViewById(R.id.editRetailerDistrictUpdateDSE);
        editLocationCat = (Spinner) view.findViewById(R.id.editRetailerLocationCatUpdateDSE);
        editLocalLang = (Spinner) view.findViewById(R.id.editRetailerLocalLangUpdateDSE);
        editRetailerAddress = (EditText) view
                .findViewById(R.id.editRetailerAddressUpdateDSE);
        editTehsil = (TextView) view
                .findViewById(R.id.editRetailerTehsilUpdateDSE);
        editTown = (TextView) view
                .findViewById(R.id.editRetailerTownUpdateDSE);
        editState = (TextView) view
                .findViewById(R.id.editRetailerStateUpdateDSE);

        btnAddRetailerDetaisTab1 = (PaperButton) view
                .findViewById(R.id.btnAddRetailerDetaisTab1UpdateDSE);

        imgCalenderDOB = (ImageButton) view
                .findViewById(R.id.image_calender_dob_update_dse);
        imgCalenderDOA = (ImageButton) view
                .findViewById(R.id.image_calender_doa_update_dse);

        radioGroupMaritalStatus = (RadioGroup) view
                .findViewById(R.id.radioGroupMaritalStatusUpdateDSE);
        radioMarriedYes = (RadioButton) view
                .findViewById(R.id.radio_married_yes_update_dse);
        radioMarriedNo = (RadioButton) view
                .findViewById(R.id.radio_married_no_update_dse);
        layoutDOA = (LinearLayout) view.findViewById(R.id.layout_doa_update_dse);
        // The marital listener is attached further down, so these setChecked calls do not fire it.
        // The anniversary layout keeps its layout-file visibility until
        // loadRetailerPersonalDetails or a user toggle changes it.
        radioMarriedNo.setChecked(true);
        radioMarriedYes.setChecked(false);
        radioValue = "No";

        // The master category list stored in preferences becomes the spinner list, sorted, with
        // the "select" placeholder first, so index 0 always means no choice.
        ArrayList<String> categories = PreferenceUtils
                .getArrayStringPreference(context,
                        context.getResources().getString(
                                R.string.master_location_category));
        filterLocationCategory(categories);
        // Strips null entries so the ArrayAdapter never has to render a null item.
        if (arrayLocCatValues != null) {
            arrayLocCatValues.removeAll(Collections.singleton(null));
        }
        dataAdapter = new ArrayAdapter<String>(context,
                R.layout.simple_spinner_item, arrayLocCatValues);

        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        editLocationCat.setAdapter(dataAdapter);

        // The language list gets the same placeholder handling as the categories, but keeps its
        // stored order instead of being sorted.
        ArrayList<String> localLang = PreferenceUtils
                .getArrayStringPreference(context,
                        context.getResources().getString(
                                R.string.master_local_language));

        filterLocalLanguage(localLang);
        if (arrayLocalLangValues != null) {
            arrayLocalLangValues.removeAll(Collections.singleton(null));
        }
        languageAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, arrayLocalLangValues);
        languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        editLocalLang.setAdapter(languageAdapter);

        textEditDetails = (TextView) view.findViewById(R.id.txt_edt_details);
        textEditDetails.setPaintFlags(textEditDetails.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Builds one filter array from the retailer-name field's current filters with the caps
        // filter at index 0. Both name fields then receive that same array, so their filter order
        // ends up identical.
        List<InputFilter> filters = new ArrayList<>(Arrays.asList(editRetailerName.getFilters()));
        filters.add(0, new FirstAlphabetCapsInputFilter());
        InputFilter[] curFilters = filters.toArray(new InputFilter[filters.size()]);
        editRetailerName.setFilters(curFilters);
        editOutletName.setFilters(curFilters);

        // Opens a modal dialog for choosing the address hierarchy. Choosing OK writes it to
        // storage at once, separate from the main save button.
        textEditDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.setTrackingInfo("UpdateRetailerPersonalDSEFragment", "Edit Details");
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                final View customView = inflater.inflate(R.layout.edit_rtr_address, null);

                TextView txtDetailsEdit = (TextView) customView.findViewById(R.id.txtView_dialog_title);
                txtDetailsEdit.setText(getString(R.string.edit_details));

                builder.setView(customView);
                // Not cancelable, so the dialog closes only through the Cancel or OK buttons.
                builder.setCancelable(false);
                final AlertDialog alert = builder.create();
                alert.show();

                // These locals shadow the TextView fields of the same names. Inside this listener
                // and its nested callbacks, editState and the others refer to the dialog's
                // spinners.
                Spinner editState = (Spinner) customView.findViewById(R.id.a_editRetailerStateUpdateDSE);
                Spinner editDistrict = (Spinner) customView.findViewById(R.id.a_editRetailerDistrictUpdateDSE);
                Spinner editTehsil = (Spinner) customView.findViewById(R.id.a_editRetailerTehsilUpdateDSE);
                Spinner editTown = (Spinner) customView.findViewById(R.id.a_editRetailerTownUpdateDSE);
                Spinner editPincode = (Spinner) customView.findViewById(R.id.a_editPincodeUpdateDSE);
                PaperButton ivCancel = (PaperButton) customView.findViewById(R.id.button_rtr_cancel);
                PaperButton ivOk = (PaperButton) customView.findViewById(R.id.button_rtr_ok);
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                    }
                });

                ivOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utilities.setTrackingInfo("UpdateRetailerPersonalDSEFragment", "Ok");
                        // Nested checks in the order state, district, tehsil, town, pincode. The
                        // first level that is unselected or still shows its placeholder text gets
                        // a toast and focus, and nothing is saved.
                        if (editState.getSelectedItem() != null && !editState.getSelectedItem().toString().trim().equalsIgnoreCase(context.getResources().getString(R.string.dd_select_state))) {
                            if (editDistrict.getSelectedItem() != null && !editDistrict.getSelectedItem().toString().trim().equalsIgnoreCase(context.getResources().getString(R.string.dd_select_district))) {
                                if (editTehsil.getSelectedItem() != null && !editTehsil.getSelectedItem().toString().trim().equalsIgnoreCase(context.getResources().getString(R.string.dd_select_tehsil))) {
                                    if (editTown.getSelectedItem() != null && !editTown.getSelectedItem().toString().trim().equalsIgnoreCase(context.getResources().getString(R.string.dd_select_town))) {
                                        if (editPincode.getSelectedItem() != null && !editPincode.getSelectedItem().toString().trim().equalsIgnoreCase(context.getResources().getString(R.string.dd_select_pincode))) {
                                            // Only identity fields and the five address parts are
                                            // set, so the DTO carries just what
                                            // updateRetailerAddressByDSE needs.
                                            RetailerDTO rtrPersonalDTO = new RetailerDTO();
                                            rtrPersonalDTO.setUserId(rtrDTO.getUserId());
                                            rtrPersonalDTO.setRole(rtrDTO.getRole());
                                            rtrPersonalDTO.setRetailerCode(rtrDTO.getRetailerCode());
                                            rtrPersonalDTO.setReferenceNo(rtrDTO.getReferenceNo());
                                            //update all address by dse
                                            rtrPersonalDTO.setTehsil(editTehsil.getSelectedItem().toString().trim());
                                            rtrPersonalDTO.setTown(editTown.getSelectedItem().toString().trim());
                                            rtrPersonalDTO.setState(editState.getSelectedItem().toString().trim());
                                            rtrPersonalDTO.setDistrict(editDistrict.getSelectedItem().toString().trim());
                                            rtrPersonalDTO.setPincode(editPincode.getSelectedItem().toString().trim());

                                            RetailerDataLoader dataloader = new RetailerDataLoader(context);
                                            // A positive result reloads the row and shows the
                                            // saved parts in the main screen's text views. The
                                            // dialog is dismissed whether or not the update wrote
                                            // anything.
                                            long result = dataloader.updateRetailerAddressByDSE(rtrPersonalDTO);
                                            if (result > 0) {
                                                ArrayList<RetailerDTO> retailerDetails = getRetailerDetails();
                                                if (retailerDetails != null && retailerDetails.size() > 0) {
                                                    RetailerDTO retailerDTO = retailerDetails.get(0);
                                                    if (retailerDTO != null) {
                                                        loadRetailerLocationPersonalDetails(retailerDTO);
                                                    }
                                                }
                                            }
                                            alert.dismiss();
                                        } else {
                                            Utilities.showShortToast(context, context.getResources().getString(R.string.dd_select_pincode));
                                            editPincode.requestFocus();
                                        }
                                    } else {
                                        Utilities.showShortToast(context, context.getResources().getString(R.string.dd_select_town));
                                        editTown.requestFocus();
                                    }
                                } else {
                                    Utilities.showShortToast(context, context.getResources().getString(R.string.dd_select_tehsil));
                                    editTehsil.requestFocus();
                                }
                            } else {
                                Utilities.showShortToast(context, context.getResources().getString(R.string.dd_select_district));
                                editDistrict.requestFocus();
                            }
                        } else {
                            Utilities.showShortToast(context, context.getResources().getString(R.string.dd_select_state));
                            editState.requestFocus();
                        }
                    }
                });

                // Fills the dialog spinners when the parse finishes, then restores the retailer's
                // saved selections.
                CityCallback cityCallback = new CityCallback() {
                    @Override
                    public void onSuccess(CityStatesCategoryDTO result) {
                        // The state list gets no placeholder entry, so its first item is a real
                        // state. The OK check compares the selection against the dd_select_state
                        // string.
                        arraylistStates = new ArrayList<String>();
                        arraylistStates.clear();
                        arraylistStates.addAll(result.getListState());

                        // attaching data adapter to spinner
                        stateDataAdapter = new ArrayAdapter<String>(context,
                                R.layout.simple_spinner_item, arraylistStates);

                        // Drop down layout style - list view with radio button
                        stateDataAdapter
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        // attaching data adapter to spinner
                        editState.setAdapter(stateDataAdapter);

                        /**
                         * list of districts
                         */
                        arraylistDistrict = new ArrayList<String>();
                        arraylistDistrict.clear();
                        // The literal placeholder texts here are also what the spinner listeners
                        // test for, so they must stay in step with those checks.
                        arraylistDistrict.add("Select District");

                        arraylistDistrict.addAll(result.getListDistrict());

                        // attaching data adapter to spinner
                        districtDataAdapter = new ArrayAdapter<String>(context,
                                R.layout.simple_spinner_item, arraylistDistrict);

                        // Drop down layout style - list view with radio button
                        districtDataAdapter
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        // attaching data adapter to spinner
                        editDistrict.setAdapter(districtDataAdapter);

                        /**
                         * List of Tehsils
                         */
                        arraylistTehsil = new ArrayList<String>();
                        // Tehsil and town start with only their placeholder. They are filled by
                        // setSpinnerValues or by the district and tehsil listeners once a parent
                        // is chosen.
                        arraylistTehsil.clear();
                        arraylistTehsil.add("Select Tehsil");

                        // attaching data adapter to spinner
                        tehsilDataAdapter = new ArrayAdapter<String>(context,
                                R.layout.simple_spinner_item, arraylistTehsil);

                        // Drop down layout style - list view with radio button
                        tehsilDataAdapter
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        // attaching data adapter to spinner
                        editTehsil.setAdapter(tehsilDataAdapter);

                        /**
                         * List of Towns
                         */
                        arraylistTown = new ArrayList<String>();
                        arraylistTown.clear();
                        arraylistTown.add("Select Town");

                        // attaching data adapter to spinner
                        townDataAdapter = new ArrayAdapter<String>(context,
                                R.layout.simple_spinner_item, arraylistTown);

                        // Drop down layout style - list view with radio button
                        townDataAdapter
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        // attaching data adapter to spinner
                        editTown.setAdapter(townDataAdapter);

                        /**
                         * List of Pincode
                         */
                        arraylistPincode = new ArrayList<String>();
                        arraylistPincode.clear();
                        arraylistPincode.add("Select Pincode");
                        // Pincodes start as the full list from the parse result. A district
                        // selection later narrows them.
                        arraylistPincode.addAll(result.getListPincode());

                        // attaching data adapter to spinner
                        pincodeDataAdapter = new ArrayAdapter<String>(context,
                                R.layout.simple_spinner_item, arraylistPincode);

                        // Drop down layout style - list view with radio button
                        pincodeDataAdapter
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        // attaching data adapter to spinner
                        editPincode.setAdapter(pincodeDataAdapter);

                        // Re-reads the row here so the restored selections match what is stored
                        // now, including an address saved earlier through this dialog.
                        rtrDTO = new RetailerDTO();

                        retailerList = getRetailerDetails();
                        if (retailerList != null && retailerList.size() > 0) {
                            rtrDTO = retailerList.get(0);
                            setSpinnerValues(rtrDTO);
                        } else {
                            // With no stored row there is nothing to restore, so the listeners are
                            // enabled at once.
                            isPageLoaded = true;
                        }
                    }

                    // Restores each stored part through delayed posts at 150, 250, 400 and 650 ms,
                    // followed by enabling the listeners at 900 ms. The order matters: district
                    // must be selected before the tehsil post reads it, and tehsil before the town
                    // post reads it.
                    private void setSpinnerValues(final RetailerDTO rtrDTO) {

                        if (rtrDTO.getDistrict() != null
                                && !rtrDTO.getDistrict().equalsIgnoreCase("")) {

                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    int spinnerPosition = districtDataAdapter
                                            .getPosition(rtrDTO.getDistrict());
                                    // Position 0 is the placeholder, so ">= 0" only fails when the
                                    // stored district is missing from the list. The tag then keeps
                                    // the stored value on the spinner.
                                    if (spinnerPosition >= 0)
                                        editDistrict.setSelection(spinnerPosition);
                                    else
                                        editDistrict.setTag(rtrDTO.getDistrict());
                                }
                            };
                            Handler handler = new Handler();
                            handler.postDelayed(runnable, 150);

                        }

                        if (rtrDTO.getTown() != null && !rtrDTO.getTown().equalsIgnoreCase("")) {

                            Handler handler = new Handler();
                            Runnable runnable = new Runnable() {
                                public void run() {
                                    // With a tehsil selected, the town list comes from the
                                    // database for the stored district and tehsil. Otherwise the
                                    // full town list is appended after the placeholder.
                                    if (editTehsil.getSelectedItemPosition() > 0 && rtrDTO.getDistrict() != null && !rtrDTO.getDistrict().equals("")) {
                                        String district = editTehsil.getSelectedItem().toString();
                                        filterTown(rtrDTO.getDistrict(), rtrDTO.getTehsil());

                                    } else {
                                        arraylistTown.addAll(CityStatesCategoryDTO.getListTown());

                                    }
                                    townDataAdapter.notifyDataSetChanged();

                                    int spinnerPosition = townDataAdapter
                                            .getPosition(rtrDTO.getTown());

                                    // A position of 0 would be the placeholder, so only a real
                                    // match (above 0) is selected. A stored town that is not found
                                    // is kept as the tag.
                                    if (spinnerPosition > 0)
                                        editTown.setSelection(spinnerPosition);
                                    else
                                        editTown.setTag(rtrDTO.getTown());
                                }
                            };
                            handler.postDelayed(runnable, 400);
                        }

                        if (rtrDTO.getTehsil() != null
                                && !rtrDTO.getTehsil().equalsIgnoreCase("")) {
                            try {
                                Handler handler = new Handler();
                                Runnable runnable = new Runnable() {

                                    public void run() {
                                        // filterTehsil also clears the town list and refreshes its
                                        // adapter. When no district is selected, the full tehsil
                                        // list is appended instead.
                                        if (editDistrict.getSelectedItemPosition() > 0) {
                                            String district = editDistrict.getSelectedItem().toString();
                                            filterTehsil(district);
                                        } else {
                                            arraylistTehsil.addAll(CityStatesCategoryDTO.getListTehsil());
                                        }

                                        tehsilDataAdapter.notifyDataSetChanged();

                                        int spinnerPosition;
                                        // If the stored tehsil parses as an integer, the list is
                                        // cut back to the placeholder and nothing is selected. For
                                        // example, "110" clears the list, while "North" is looked
                                        // up and selected when its position is above 0.
                                        try {
                                            // It is pincode
                                            int genPincode = Integer.parseInt(rtrDTO.getTehsil());

                                            arraylistTehsil.clear();
                                            arraylistTehsil.add("Select Tehsil");
                                            tehsilDataAdapter.notifyDataSetChanged();

                                        } catch (NumberFormatException ne) {
                                            //It is not pincode
                                            spinnerPosition = tehsilDataAdapter
                                                    .getPosition(rtrDTO.getTehsil());

                                            if (spinnerPosition > 0)
                                                editTehsil.setSelection(spinnerPosition);
                                        }

                                        // Set in both cases, so the stored tehsil always stays on
                                        // the spinner as its tag.
                                        editTehsil.setTag(rtrDTO.getTehsil());


                                    }
                                };
                                handler.postDelayed(runnable, 250);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (rtrDTO.getPincode() != null
                                && !rtrDTO.getPincode().equalsIgnoreCase("")) {

                            Handler handler = new Handler();
                            Runnable runnable = new Runnable() {
                                public void run() {
                                    int spinnerPosition = pincodeDataAdapter
                                            .getPosition(rtrDTO.getPincode());
                                    // The stored pincode is selected when found. Otherwise it is
                                    // kept as the tag.
                                    if (spinnerPosition >= 0)
                                        editPincode.setSelection(spinnerPosition);
                                    else
                                        editPincode.setTag(rtrDTO.getPincode());
                                }
                            };
                            handler.postDelayed(runnable, 650);
                        }
                        // Runs after the last restore step at 650 ms, so the listeners come alive
                        // only once the programmatic selections have been made.
                        Runnable runnable = new Runnable() {
                            public void run() {
                                isPageLoaded = true;
                            }
                        };
                        Handler handler = new Handler();
                        handler.postDelayed(runnable, 900);
                    }

                    @Override
                    public void onError(int errorCode) {
                    }
                };
                // The parser gets the context and this callback. Any exception thrown while
                // starting it is rethrown unchecked, which ends this click handling.
                try {
                    AddNewRetailerPersonalFragment.ParseAsync async = new AddNewRetailerPersonalFragment.ParseAsync();
                    async.init(context, cityCallback);
                    async.execute();
                } catch (Exception ex) {
                    throw new AndroidRuntimeException(ex);
                }

                editDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        // Reacts only to a real district chosen after restore has finished.
                        // Placeholder or empty selections leave the lower levels alone.
                        if (editDistrict.getSelectedItem() != null
                                && !editDistrict.getSelectedItem().toString().trim().isEmpty()
                                && !editDistrict.getSelectedItem().toString().equalsIgnoreCase("Select District")
                                && isPageLoaded) {

                            String district = editDistrict.getSelectedItem().toString();
                            if (district!=null && district.isEmpty()) {
                                arraylistTehsil = new ArrayList<String>();
                                arraylistTehsil.clear();
                                arraylistTehsil.add("Select Tehsil");
                                arraylistTehsil.addAll(CityStatesCategoryDTO.getListTehsil());

                                arraylistPincode = new ArrayList<String>();
                                arraylistPincode.clear();
                                arraylistPincode.add("Select Pincode");
                            }else {
                                // Tehsils and pincodes are re-read for the chosen district. New
                                // adapters are then attached, because filterPincode swaps in a new
                                // list object and the old adapter would still show the old one.
                                filterTehsil(district);
                                filterPincode(district);
                            }

                            // attaching data adapter to spinner
                            pincodeDataAdapter = new ArrayAdapter<String>(context,
                                    R.layout.simple_spinner_item, arraylistPincode);
                            // Drop down layout style - list view with radio button
                            pincodeDataAdapter
                                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // attaching data adapter to spinner
                            editPincode.setAdapter(pincodeDataAdapter);

                            // attaching data adapter to spinner
                            tehsilDataAdapter = new ArrayAdapter<String>(context,
                                    R.layout.simple_spinner_item, arraylistTehsil);
                            // Drop down layout style - list view with radio button
                            tehsilDataAdapter
                                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // attaching data adapter to spinner
                            editTehsil.setAdapter(tehsilDataAdapter);

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });


                editTehsil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        // Requires a real district as well as a real tehsil, because filterTown
                        // queries by both.
                        if (editDistrict.getSelectedItemPosition() > 0 && editTehsil.getSelectedItem() != null
                                && !editTehsil.getSelectedItem().toString().trim().isEmpty()
                                && !editTehsil.getSelectedItem().toString().equalsIgnoreCase("Select Tehsil")
                                && isPageLoaded) {
                            String tehsil = editTehsil.getSelectedItem()
                                    .toString();
                            if (tehsil!=null && tehsil.isEmpty()) {

                                arraylistTown = new ArrayList<String>();
                                arraylistTown.clear();
                                arraylistTown.add("Select Town");

                            }else {

                                String district = editDistrict.getSelectedItem()
                                        .toString();
                                filterTown(district, tehsil);
                            }

                            // A new town adapter is attached after filterTown refills the shared
                            // list, which resets the town spinner's selection.
                            townDataAdapter = new ArrayAdapter<String>(context,
                                    R.layout.simple_spinner_item, arraylistTown);
                            // Drop down layout style - list view with radio button
                            townDataAdapter
                                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // attaching data adapter to spinner
                            editTown.setAdapter(townDataAdapter);

                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                editTown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        if (editTehsil.getSelectedItemPosition() > 0
                                && editTown.getSelectedItem() != null
                                && !editTown.getSelectedItem()
                                .toString().trim().isEmpty()
                                && !editTown.getSelectedItem().toString().equalsIgnoreCase("Select Town")
                                && isPageLoaded) {
                            String town = editTown.getSelectedItem()
                                    .toString();
                            String district = editDistrict.getSelectedItem()
                                    .toString();
                            String tehsil = editTehsil.getSelectedItem()
                                    .toString();
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            }
        });

        // The save button's listener set here is replaced below, so onClick only ever handles the
        // two calendar buttons.
        imgCalenderDOB.setOnClickListener(this);
        imgCalenderDOA.setOnClickListener(this);
        btnAddRetailerDetaisTab1.setOnClickListener(this);

        // Every watcher below only sets the static editFlag. Loading a row with setText sets it as
        // well.
        editRetailerName.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                editFlag = true;
            }
        });
        editOutletName.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                editFlag = true;
            }
        });
        editMobileNo1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                editFlag = true;
            }
        });
        editMobileNo2.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                editFlag = true;
            }
        });
        editEmailId.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                editFlag = true;
            }
        });
        editEmailId
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v,
                                                  int actionId, KeyEvent event) {
                        // "Next" on the email field moves focus to the address field.
                        if (actionId == EditorInfo.IME_ACTION_NEXT) {
                            editRetailerAddress.requestFocus();
                            return true;
                        }
                        return false;
                    }
                });

        editDOB.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                editFlag = true;
            }
        });

        editDOA.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                editFlag = true;
            }
        });

        editLocationCat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The selection is compared with the stored category only when a row was loaded. A
                // difference marks the form edited in the IS_EDITED preference, and a match leaves
                // the flag unchanged.
                String selectedValue = editLocationCat.getSelectedItem().toString().trim();

                if (retailerList != null && !retailerList.isEmpty() && !selectedValue.equalsIgnoreCase(rtrDTO.getLocationCategory())) {
                    isFlag = "1";
                    PreferenceUtils.setStringPreference(context, "IS_EDITED", isFlag);
                }
                isUpdated = false;
                // Stores the selected position as text, for example "3" for the fourth entry,
                // counting the placeholder as index 0.
                PreferenceUtils.setStringPreference(context, "LOCATION_CAT", i + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        editLocalLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                String selectedValue = editLocalLang.getSelectedItem().toString().trim();

                // Compares with the stored local language the same way the category listener does.
                if (retailerList != null && !retailerList.isEmpty() && !selectedValue.equalsIgnoreCase(rtrDTO.getLocalLanguage())) {
                    isFlag = "1";
                    PreferenceUtils.setStringPreference(context, "IS_EDITED", isFlag);
                }
                isUpdated = false;
                // Writes the category spinner's position, not the language's, into the same
                // LOCATION_CAT preference.
                PreferenceUtils.setStringPreference(context, "LOCATION_CAT", editLocationCat.getSelectedItemPosition() + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // This listener replaces the one set earlier. It works out which coordinates to save and
        // then hands off to validatePersonalDetails.
        btnAddRetailerDetaisTab1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Utilities.setTrackingInfo("UpdateRetailerPersonalDSEFragment", "Add Retailer Details");
                String address = editRetailerAddress.getText()
                        .toString().trim();
                // A null stored address becomes "", so a retailer saved without an address counts
                // as changed once any text is typed.
                String dbAddress = StringUtils.trimToEmpty(rtrDTO.getAddress());
                gps = new GPSTracker(getContext());

                // stored latitude - longitude must both be valid
                boolean isAddressValidated = Utilities.isLatLongCorrect(rtrDTO.getLatitude())
                        &&
                        Utilities.isLatLongCorrect(rtrDTO.getLongitude());

                // if address changed by user
                if (!address.equals(dbAddress)) {
                    // A changed address forces a fresh fix and a new confirmation, however valid
                    // the stored coordinates are.
                    isAddressValidated = false;
                    updatedAddress = "1";
                    isConfrmed = false;
                }

                // fetch the current location when the stored one can't be used
                if (!isAddressValidated) {

                    // Without the coarse-location permission no fix is taken, and latitude and
                    // longitude keep the values from the previous tap ("" on the first).
                    if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        if (!gps.canGetLocation()) {
                            isGPS = false;
                            // With location turned off, the settings alert is shown and the save
                            // stops. The user has to tap save again after enabling it.
                            gps.showSettingsAlert();
                            return;
                        } else {

                            isGPS = true;
                            latitude = String.valueOf(gps.getLatitude());
                            longitude = String.valueOf(gps.getLongitude());
                        }
                    }
                } else {
                    // The stored coordinates are reused only when both pass the lat/long check and
                    // the address text is unchanged.
                    latitude = rtrDTO.getLatitude();
                    longitude = rtrDTO.getLongitude();
                }

                validatePersonalDetails(latitude, longitude, updatedAddress);
            }
        });

        radioGroupMaritalStatus
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // Choosing "Yes" shows the anniversary row, and validation then requires a
                        // date in it. Choosing "No" hides it, and the saved anniversary date
                        // becomes empty.
                        if (checkedId == R.id.radio_married_yes_update_dse) {
                            radioValue = "Yes";
                            layoutDOA.setVisibility(View.VISIBLE);

                        } else if (checkedId == R.id.radio_married_no_update_dse) {
                            radioValue = "No";
                            layoutDOA.setVisibility(View.GONE);
                        }
                    }
                });

        return view;
    }

    /**
     * Copies the non-empty location parts of a row into the main screen's text views. Empty or
     * null parts leave the current text as it is, and the state is shown in upper case.
     */
    private void loadRetailerLocationPersonalDetails(RetailerDTO rtrDTO) {
        if (rtrDTO != null) {
            if (rtrDTO.getState() != null
                    && !rtrDTO.getState().trim()
                    .equalsIgnoreCase("")) {
                editState.setText(rtrDTO.getState().toUpperCase().trim());
            }
            if (rtrDTO.getDistrict() != null
                    && !rtrDTO.getDistrict().equalsIgnoreCase("")) {
                editDistrict.setText(rtrDTO.getDistrict().trim());
            }
            if (rtrDTO.getTown() != null
                    && !rtrDTO.getTown().equalsIgnoreCase("")) {
                editTown.setText(rtrDTO.getTown().trim());
            }
            if (rtrDTO.getTehsil() != null
                    && !rtrDTO.getTehsil().equalsIgnoreCase("")) {
                editTehsil.setText(rtrDTO.getTehsil().trim());
            }
            if (rtrDTO.getPincode() != null
                    && !rtrDTO.getPincode().equalsIgnoreCase("")) {
                editPincode.setText(rtrDTO.getPincode().trim());
            }

        }
    }

    /**
     * Runs after onCreateView, so every view and adapter exists when the stored row is written
     * into them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh empty DTO stays in place when no row is found, so later reads of rtrDTO get
        // nulls instead of failing on a null reference.
        rtrDTO = new RetailerDTO();
        retailerList = getRetailerDetails();
        if (retailerList != null && retailerList.size() > 0) {
            rtrDTO = retailerList.get(0);
            loadRetailerPersonalDetails(rtrDTO);
        }
    }

    /**
     * Only the two calendar buttons reach this handler. Any other view id is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_calender_dob_update_dse) {

            popupDOB();

        } else if (id == R.id.image_calender_doa_update_dse) {

            popupDOA();
        }
    }

    /**
     * The DOB picker writes its result into the static editDOB field, not through a return value.
     */
    private void popupDOB() {
        DialogFragment newFragment = new SelectDateBirthFragment();
        newFragment.show(getFragmentManager(), "Date Of Birth");

    }

    private void popupDOA() {
        DialogFragment newFragment = new SelectDateAnniversaryFragment();
        newFragment.show(getFragmentManager(), "Date Of Anniversary");

    }

    /**
     * Date picker for the anniversary. It opens on today's date with no limit on range, and writes
     * "dd-MM-yyyy" text into editDOA.
     */
    public static class SelectDateAnniversaryFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Built with the static context, which onAttach or onCreate of the outer fragment must
            // already have set.
            DatePickerDialog dpd = new DatePickerDialog(context, this, year,
                    month, day);
            return dpd;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            // DatePicker months run from 0 to 11, so one is added. A pick of November arrives as
            // 10 and is formatted as 11.
            populateSetDate(year, monthOfYear + 1, dayOfMonth);
        }

        /**
         * The four branches cover each mix of one- and two-digit day and month, adding a leading
         * zero where needed. For example, day 5 and month 3 give "05-03-" followed by the year,
         * and day 12 and month 11 give "12-11-" followed by the year.
         */
        private void populateSetDate(int year, int month, int day) {

            if (day > 9 && month > 9) {

                String mydate = day + "-" + month + "-" + year;

                editDOA.setText(mydate);

            } else if (day <= 9 && month <= 9) {

                StringBuilder month_diff = new StringBuilder(
                        String.valueOf(0)), day_diff = new StringBuilder(
                        String.valueOf(0));

                StringBuilder day_fresh = day_diff.append(String.valueOf(day));

                StringBuilder month_fresh = month_diff.append(String
                        .valueOf(month));

                String mydate = day_fresh.toString().trim() + "-"
                        + month_fresh.toString().trim() + "-" + year;

                editDOA.setText(mydate);

            } else if (day <= 9 && month > 9) {

                StringBuilder day_diff = new StringBuilder(String.valueOf(0));
                StringBuilder day_fresh = day_diff.append(String.valueOf(day));

                String mydate = day_fresh.toString().trim() + "-" + month + "-"
                        + year;
                editDOA.setText(mydate);

            } else if (day > 9 && month <= 9) {

                StringBuilder month_diff = new StringBuilder(
                        String.valueOf(0));
                StringBuilder month_fresh = month_diff.append(String
                        .valueOf(month));

                String mydate = day + "-" + month_fresh.toString().trim() + "-"
                        + year;
                editDOA.setText(mydate);

            }
        }

    }

    /**
     * Date picker for the birth date. The latest selectable day is today, and today itself is
     * rejected with a toast, so only past days reach editDOB.
     */
    public static class SelectDateBirthFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dpd = new DatePickerDialog(context, this, year,
                    month, day);
            // Caps the picker at the current time, so future days cannot be chosen.
            dpd.getDatePicker().setMaxDate(new Date().getTime());
            return dpd;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            populateSetDate(year, monthOfYear + 1, dayOfMonth);
        }

        /**
         * Same zero-padded "dd-MM-yyyy" formatting as the anniversary picker, with an extra check
         * against today in each branch.
         */
        private void populateSetDate(int year, int month, int day) {

            final Calendar c = Calendar.getInstance();
            int cyear = c.get(Calendar.YEAR);
            int cmonth = c.get(Calendar.MONTH);
            int cday = c.get(Calendar.DAY_OF_MONTH);

            if (day > 9 && month > 9) {

                // Calendar.MONTH is zero-based while month was already shifted by one, hence
                // "cmonth + 1". If today is the 15th of the ninth month, picking day 15 and month
                // 9 of this year shows the toast.
                if (day == cday && month == cmonth + 1 && year == cyear) {
                    Utilities.showShortToast(context,
                            "Cannot select todays date for DOB");
                } else {
                    String mydate = day + "-" + month + "-" + year;

                    editDOB.setText(mydate);
                }

            } else if (day <= 9 && month <= 9) {

                if (day == cday && month == cmonth + 1 && year == cyear) {
                    Utilities.showShortToast(context, context.getResources()
                            .getString(R.string.toast_invalid_dob_current));
                } else {

                    StringBuilder month_diff = new StringBuilder(
                            String.valueOf(0)), day_diff = new StringBuilder(
                            String.valueOf(0));

                    StringBuilder day_fresh = day_diff.append(String
                            .valueOf(day));

                    StringBuilder month_fresh = month_diff.append(String
                            .valueOf(month));

                    String mydate = day_fresh.toString().trim() + "-"
                            + month_fresh.toString().trim() + "-" + year;

                    editDOB.setText(mydate);
                }

            } else if (day <= 9 && month > 9) {

                if (day == cday && month == cmonth + 1 && year == cyear) {
                    Utilities.showShortToast(context, context.getResources()
                            .getString(R.string.toast_invalid_dob_current));
                } else {
                    StringBuilder day_diff = new StringBuilder(
                            String.valueOf(0));
                    StringBuilder day_fresh = day_diff.append(String
                            .valueOf(day));

                    String mydate = day_fresh.toString().trim() + "-" + month
                            + "-" + year;
                    editDOB.setText(mydate);
                }
            } else if (day > 9 && month <= 9) {

                if (day == cday && month == cmonth + 1 && year == cyear) {
                    Utilities.showShortToast(context, getResources()
                            .getString(R.string.toast_invalid_dob_current));
                } else {

                    StringBuilder month_diff = new StringBuilder(
                            String.valueOf(0));

                    StringBuilder month_fresh = month_diff.append(String
                            .valueOf(month));

                    String mydate = day + "-" + month_fresh.toString().trim()
                            + "-" + year;
                    editDOB.setText(mydate);
                }
            }

        }
    }

    /**
     * A date picker capped at today whose listener is null, so a chosen date is not written
     * anywhere by this class.
     */
    public static class SelectDateFragment extends DatePickerFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dpd = new DatePickerDialog(
                    UpdateRetailerPersonalDSEFragment.context, null, year,
                    month, day);
            dpd.getDatePicker().setMaxDate(new Date().getTime());
            return dpd;
        }
    }

    @Override
    public void onTabChanged(String tabId) {

        // The tab id must be numeric. "0" gives 1, and a non-numeric id throws
        // NumberFormatException.
        mCurrentTab = Integer.valueOf(tabId) + 1;
    }

    /**
     * Expects a 13-character number and checks what follows the first three characters. It accepts
     * 10 characters beginning with 6 to 9, rejects a run of one repeated digit such as
     * "9999999999", and rejects any containing a space.
     */
    private boolean validateMobileNo(String mobile) {
        // Mobile numbers must start with 6 to 9 after the country code
        if (mobile == null)
            return false;
        // A string shorter than four characters makes substring or charAt throw. checkMobileNumber
        // only passes 13-character strings here.
        String mblNumber = mobile.substring(3);
        switch (mobile.charAt(3)) {
            case '9':
                if (mblNumber.equalsIgnoreCase("9999999999"))
                    return false;
                else
                    break;
            case '8':
                if (mblNumber.equalsIgnoreCase("8888888888"))
                    return false;
                else
                    break;
            case '7':
                if (mblNumber.equalsIgnoreCase("7777777777"))
                    return false;
                else
                    break;
            case '6':
                if (mblNumber.equalsIgnoreCase("6666666666"))
                    return false;
                else
                    break;

            // A first digit from 0 to 5 rejects the number.
            default:
                return false;
        }
        if (mblNumber.contains(" ")) {

            return false;
        }
        return true;
    }

    /**
     * Only lengths 10 and 13 can pass. For example, "98765" (5) and any 11- or 12-character input
     * return false.
     */
    private boolean checkMobileNumber(String phoneNumber) {

        if (phoneNumber == null) {
            return false;
        } else if (phoneNumber.length() > 9 && phoneNumber.length() < 14) {

            // Ten digits go to the shared Utilities check, and thirteen characters go to
            // validateMobileNo above.
            if (phoneNumber.length() == 10) {

                if (!Utilities.validateMobileNumber(phoneNumber)) {

                    return false;
                }

            } else if (phoneNumber.length() == 13) {

                if (!validateMobileNo(phoneNumber)) {
                    return false;
                }

            } else {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Checks the form field by field and stops at the first failure with a toast. When the address
     * text changed, it first sends a geocode request and returns, then continues once the
     * confirmation dialog calls back. On success it writes the row and shows the master-sync
     * alert.
     */
    public void validatePersonalDetails(String updatedLat, String updatedLongi, String updatedAddress) {

        // Blank fields stay "", so the checks and the saved DTO see empty strings instead of
        // whitespace.
        String mobileNo1 = "", mobileNo2 = "", emailId = "", dobText = "", doaText = "";
        if (editMobileNo1.getText() != null
                && StringUtils.isNotBlank(editMobileNo1.getText())) {
            mobileNo1 = editMobileNo1.getText().toString().trim();
        }
        if (editMobileNo2.getText() != null
                && StringUtils.isNotBlank(editMobileNo2.getText())) {
            mobileNo2 = editMobileNo2.getText().toString().trim();
        }

        if (editEmailId.getText() != null
                && StringUtils.isNotBlank(editEmailId.getText())) {
            emailId = editEmailId.getText().toString().trim();

        }
        if (editDOB.getText() != null
                && StringUtils.isNotBlank(editDOB.getText())) {
            dobText = editDOB.getText().toString();

        }
        if (editDOA.getText() != null
                && StringUtils.isNotBlank(editDOA.getText())) {
            doaText = editDOA.getText().toString();

        }
        // Outlet and retailer names must be non-blank and must not consist only of digits, so
        // "1234" is rejected.
        if (editOutletName.getText() == null
                || editOutletName.getText().toString() == null
                || StringUtils.isBlank(editOutletName.getText().toString())
                || Utilities.hasNumbersOnly(editOutletName.getText().toString())) {

            Utilities.showShortToast(context, context.getResources()
                    .getString(R.string.toast_enter_outlet_name));
            editOutletName.requestFocus();
        } else if (editRetailerName.getText() == null
                || editRetailerName.getText().toString() == null
                || StringUtils.isBlank(editRetailerName.getText().toString())
                || Utilities.hasNumbersOnly(editRetailerName.getText()
                .toString())) {
            Utilities.showShortToast(context, context.getResources()
                    .getString(R.string.toast_enter_rtr_name));
            editRetailerName.requestFocus();
        } else if (!(editMobileNo2.getText() != null && checkMobileNumber(mobileNo2)
                || editMobileNo2.getText() != null && StringUtils.isBlank(mobileNo2))) {
            // The second mobile number is optional. A blank field passes, and any text must pass
            // checkMobileNumber.
            Utilities.showShortToast(context, context.getResources()
                    .getString(R.string.toast_invalid_mobile2));
            editMobileNo2.requestFocus();
        } else if (editEmailId.getText() == null
                || !Utilities.isValidEmail(emailId)) {
            // The email string is "" when the field is blank, so whether an empty email is
            // accepted depends on Utilities.isValidEmail.
            Utilities.showShortToast(context, context.getResources()
                    .getString(R.string.toast_invalid_emailId));
            editEmailId.requestFocus();
        } else if (editDOB.getText() == null
                || editDOB.getText().toString() == null
                || StringUtils.isBlank(editDOB.getText().toString())) {

            Utilities.showShortToast(context, context.getResources()
                    .getString(R.string.toast_enter_dob));
        } else if (!(radioMarriedYes.isChecked()
                && editDOA.getText() != null
                && !StringUtils.isBlank(editDOA.getText()
                .toString()) || radioMarriedNo.isChecked())) {

            // "Married: Yes" needs a non-blank anniversary date. "No" passes whatever the date
            // field holds.
            Utilities.showShortToast(context, context.getResources()
                    .getString(R.string.toast_enter_doa));
        } else if (!Utilities.isNotNullOrEmpty(editRetailerAddress.getText().toString())) {
            // These return early without moving focus. The blank check further down is not reached
            // for blank text, because this first check returns before it.
            Utilities.showShortToast(context, "Please enter address.");
            return;
        } else if (Utilities.hasNumbersOnly(editRetailerAddress.getText().toString().trim())) {
            Utilities.showShortToast(context, "Please enter valid address.");
            return;

        } else if (editRetailerAddress.getText() == null
                || editRetailerAddress.getText().toString().trim() == null
                || StringUtils.isBlank(editRetailerAddress.getText()
                .toString())) {

            Utilities.showShortToast(context, context.getResources()
                    .getString(R.string.toast_enter_address));
            editRetailerAddress.requestFocus();
        } else {

            /* -----Confirmation popup before address update------ */
            if (rtrDTO.getAddress() != null && !rtrDTO.getAddress().trim().equalsIgnoreCase(editRetailerAddress.getText().toString())) {

                // On the first pass with network, the geocode request goes out and the method
                // returns. isConfrmed is then set, so the confirm dialog's re-call, or any later
                // tap, skips this step and continues with the location checks.
                if (!isConfrmed && NetworkUtil.isConnected(getContext())) {
                    getDataFromAPI();
                    isConfrmed = true;
                    return;
                } else {
                    // Without a connection the address change cannot be confirmed, so the save
                    // stops here until the device is online.
                    if (!NetworkUtil.isConnected(getContext())) {
                        showMessage("To update address you need internet connection.");
                        return;
                    }
                }
                // After confirmation, the location views (possibly refilled from the geocode
                // reply) must each be present and not all digits. The pincode must have at least
                // six characters, all digits.
                String locState = editState.getText().toString();
                String locDistrict = editDistrict.getText().toString();
                String locTehsil = editTehsil.getText().toString();
                String locTown = editTown.getText().toString();

                String locPincode = editPincode.getText().toString();
                if (TextUtils.isEmpty(locState)) {
                    Utilities.showShortToast(context, "Please enter address as state is blank.");
                    return;
                } else if (TextUtils.isEmpty(locState)) {
                    Utilities.showShortToast(context, "Please enter address as state is blank.");
                    return;
                } else if (Utilities.hasNumbersOnly(locState)) {
                    Utilities.showShortToast(context, "Please enter address as state is invalid.");
                    return;
                } else if (TextUtils.isEmpty(locDistrict)) {
                    Utilities.showShortToast(context, "Please enter address as district is blank.");
                    return;
                } else if (Utilities.hasNumbersOnly(locDistrict)) {
                    Utilities.showShortToast(context, "Please enter address as district is invalid.");
                    return;
                } else if (TextUtils.isEmpty(locTehsil)) {
                    Utilities.showShortToast(context, "Please enter address as tehsil is blank.");
                    return;
                } else if (Utilities.hasNumbersOnly(locTehsil)) {
                    Utilities.showShortToast(context, "Please enter address as tehsil is invalid.");
                    return;
                } else if (TextUtils.isEmpty(locTown)) {
                    Utilities.showShortToast(context, "Please enter address as town is blank.");
                    return;
                } else if (Utilities.hasNumbersOnly(locTown)) {
                    Utilities.showShortToast(context, "Please enter address as town is invalid.");
                    return;
                } else if (TextUtils.isEmpty(locPincode)) {
                    Utilities.showShortToast(context, "Please enter address as pincode is blank.");
                    return;
                } else if (locPincode.length() < 6 || !Utilities.hasNumbersOnly(locPincode)) {
                    Utilities.showShortToast(context, "Please enter address as pincode is invalid.");
                    return;
                }
            }

            // The same location checks run again for every save, whether or not the address
            // changed, this time on trimmed text.
            if (TextUtils.isEmpty(editState.getText().toString().trim())) {
                Utilities.showShortToast(context, "Please enter address as state is blank.");
                return;
            } else if (Utilities.hasNumbersOnly(editState.getText().toString().trim())) {
                Utilities.showShortToast(context, "Please enter address as state is invalid.");
                return;
            } else if (TextUtils.isEmpty(editDistrict.getText().toString().trim())) {
                Utilities.showShortToast(context, "Please enter address as district is blank.");
                return;
            } else if (Utilities.hasNumbersOnly(editDistrict.getText().toString().trim())) {
                Utilities.showShortToast(context, "Please enter address as district is invalid.");
                return;
            } else if (TextUtils.isEmpty(editTehsil.getText().toString().trim())) {
                Utilities.showShortToast(context, "Please enter address as tehsil is blank.");
                return;
            } else if (Utilities.hasNumbersOnly(editTehsil.getText().toString().trim())) {
                Utilities.showShortToast(context, "Please enter address as tehsil is invalid.");
                return;
            } else if (TextUtils.isEmpty(editTown.getText().toString().trim())) {
                Utilities.showShortToast(context, "Please enter address as town is blank.");
                return;
            } else if (Utilities.hasNumbersOnly(editTown.getText().toString().trim())) {
                Utilities.showShortToast(context, "Please enter address as town is invalid.");
                return;
            } else if (TextUtils.isEmpty(editPincode.getText().toString().trim())) {
                Utilities.showShortToast(context, "Please enter address as pincode is blank.");
                return;
            } else {
                //validation for negative pincode entered
                try {
                    // Rejects zero or negative values such as "-123456". Text that does not parse,
                    // such as "0.0", is only logged here and falls through to the checks below.
                    Long pincode = Long.parseLong(editPincode.getText().toString().trim());
                    if (pincode == null || pincode <= 0) {
                        Utilities.showShortToast(context, "Please enter address as pincode is invalid.");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //if pincode tv value is 0.0 throw error
                if (editPincode.getText().toString().equalsIgnoreCase("0.0")) {
                    Utilities.showShortToast(context, "Please enter address as pincode is blank.");
                    return;
                } else if (editPincode.getText().toString().trim().length() < 6 || !Utilities.hasNumbersOnly(editPincode.getText().toString().trim())) {
                    Utilities.showShortToast(context, "Please enter address as pincode is invalid.");
                    return;
                }
            }

            // Each spinner still on its placeholder blocks the save and gets focus.
            if (editLocationCat.getSelectedItem() == null
                    || editLocationCat.getSelectedItem().toString().trim()
                    .equalsIgnoreCase(context.getResources().getString(R.string.dd_select_location_category))) {
                Utilities.showShortToast(context, context.getResources().getString(R.string.dd_select_location_category));
                editLocationCat.requestFocus();
            } else if (editLocalLang.getSelectedItem() == null
                    || editLocalLang.getSelectedItem().toString().trim()
                    .equalsIgnoreCase(context.getResources().getString(R.string.dd_select_local_language))) {
                Utilities.showShortToast(context, context.getResources().getString(R.string.dd_select_local_language));
                editLocalLang.requestFocus();
            } else {
                // The form values are written into the shared row object, so rtrDTO reflects the
                // edit even if the update call writes nothing.
                if (rtrDTO != null) {
                    // These are the coordinates chosen on the save tap: either the stored ones or
                    // a fresh GPS fix.
                    rtrDTO.setLatitude(updatedLat);
                    rtrDTO.setLongitude(updatedLongi);
                    // Only the first character is capitalised, for example "ravi kumar" becomes
                    // "Ravi kumar". The outlet name is stored as typed.
                    rtrDTO.setRetailerName(convertToUpperCase(editRetailerName
                            .getText().toString()));
                    rtrDTO.setOutletName(editOutletName.getText()
                            .toString());
                    rtrDTO.setRetailerMobile2(mobileNo2);
                    rtrDTO.setEmailId(emailId);
                    // Converts the displayed "dd-MM-yyyy" text into the storage format through
                    // DateTimeParser. The anniversary date below gets the same conversion.
                    rtrDTO.setDob(DateTimeParser
                            .dBDateNoTimeFormat(context, dobText));

                    // Married rows keep the converted anniversary date, and unmarried rows store
                    // "" so a previously saved date is cleared.
                    if (radioValue != null && StringUtils.isNotBlank(radioValue)) {
                        if (radioValue.equalsIgnoreCase("Yes")) {
                            Log.i("MARITAL STATUS  ", "In Load Yes");
                            rtrDTO.setMaritalStatus(radioValue);
                            rtrDTO.setAnniversaryDate(DateTimeParser
                                    .dBDateNoTimeFormat(context, doaText));
                        } else if (radioValue.equalsIgnoreCase("No")) {
                            Log.i("MARITAL STATUS  ", "In Load No");
                            rtrDTO.setMaritalStatus(radioValue);
                            rtrDTO.setAnniversaryDate("");

                        }
                    }
                    // The location is saved from the text views, not from the dialog spinners.
                    rtrDTO.setState(editState.getText().toString().trim());
                    rtrDTO.setTehsil(editTehsil.getText().toString().trim());
                    rtrDTO.setTown(editTown.getText().toString().trim());
                    rtrDTO.setDistrict(editDistrict.getText().toString().trim());
                    rtrDTO.setPincode(editPincode.getText().toString().trim());

                    rtrDTO.setAddress(editRetailerAddress.getText()
                            .toString().trim());

                    // Both spinners were checked above, so their selections are non-null real
                    // entries.
                    rtrDTO.setLocationCategory(editLocationCat.getSelectedItem()
                            .toString().trim());
                    rtrDTO.setLocalLanguage(editLocalLang.getSelectedItem()
                            .toString().trim());

                    // Marks the row as changed offline. update_address records whether the address
                    // text was edited in this session.
                    rtrDTO.setOffline("true");
                    rtrDTO.setUpdate_address(updatedAddress);

                    Log.d("TAG", "FIRST STEP PERSONAL DETAILS COMPLETED....");

                    dataloader = new RetailerDataLoader(context);
                    // A result above 0 means the update wrote the row. Then the edit flags reset
                    // and the master-sync alert opens with this fragment as its listener.
                    long result = dataloader.updateRetailerPersonalByDSE(rtrDTO);
                    if (result > 0) {

                        // isConfrmed is reset so the next address change asks for confirmation
                        // again.
                        editFlag = false;
                        isUpdated = true;
                        isConfrmed = false;
                        AlertDialogs.setMastersyncAlertDialog(getActivity(),
                                true,
                                this, null);
                    }
                }
            }
        }
    }

    /**
     * Called through OnAlertClickListner. It only reports success with a toast.
     */
    @Override
    public void onDialogOkClick(String tag) {
        Utilities.showShortToast(
                context,
                context.getResources().getString(
                        R.string.toast_personal_details_updated));

    }

    /**
     * Asks for confirmation. "Yes" pops the fragment back stack, and "No" just closes the dialog.
     */
    private void showAlertConfirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater adbInflater = getActivity().getLayoutInflater();
        View eulaLayout = adbInflater.inflate(
                R.layout.alert_confirm_exit, null);

        builder.setView(eulaLayout);
        builder.setCancelable(false);
        builder.setPositiveButton(
                context.getResources().getString(
                        R.string.button_text_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        getActivity().getSupportFragmentManager()
                                .popBackStack();
                    }
                });

        builder.setNegativeButton(
                context.getResources().getString(
                        R.string.button_text_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    // convert the first letter to UpperCase
    private String convertToUpperCase(String data) {
        // Null or empty input returns "". Otherwise only the first character may change.
        if (data != null && !data.equalsIgnoreCase("")) {
            char[] arr = data.toCharArray();

            // A first character in the checked range has 32 subtracted, the ASCII gap between
            // lower and upper case. For example, 'r' (114) becomes 'R' (82).
            if ((arr[0] >= 'a' && arr[0] <= '{')) {

                arr[0] = (char) (arr[0] - 32);

            }
            return (String.valueOf(arr));

        } else {
            return ("");
        }
    }

    /**
     * Always returns a list with the placeholder at index 0. With values present, they are sorted
     * in place and appended after it, so a null or empty input leaves only the placeholder.
     */
    private void filterLocationCategory(ArrayList<String> values) {
        arrayLocCatValues = new ArrayList<String>();
        arrayLocCatValues.clear();
        // The "&" is a non-short-circuit AND of two equivalent non-empty checks, so it gives the
        // same result as either check alone.
        if (values != null && (!values.isEmpty() & values.size() > 0)) {
            Collections.sort(values);
            arrayLocCatValues.add(0, context.getResources()
                    .getString(R.string.dd_select_location_category));
            arrayLocCatValues.addAll(values);
        } else {
            arrayLocCatValues.add(context.getResources()
                    .getString(R.string.dd_select_location_category));

        }
    }

    /**
     * Same shape as filterLocationCategory, but the values keep their stored order.
     */
    private void filterLocalLanguage(ArrayList<String> values) {
        arrayLocalLangValues = new ArrayList<String>();
        arrayLocalLangValues.clear();
        if (values != null && (!values.isEmpty() & values.size() > 0)) {

            arrayLocalLangValues.add(0, context.getResources()
                    .getString(R.string.dd_select_local_language));
            arrayLocalLangValues.addAll(values);

        } else {
            arrayLocalLangValues.add(context.getResources()
                    .getString(R.string.dd_select_local_language));
        }
    }

    /**
     * Load data into controls of personal and location details tab
     */
    private void loadRetailerPersonalDetails(RetailerDTO rtrDTO) {

        // Fills each text field only when the stored value is non-blank. A blank value leaves
        // whatever the field already shows.
        if (rtrDTO != null) {
            if (rtrDTO.getOutletName() != null
                    && !StringUtils.isBlank(rtrDTO.getOutletName()))
                editOutletName.setText(rtrDTO.getOutletName().trim());

            if (rtrDTO.getRetailerName() != null
                    && !StringUtils.isBlank(rtrDTO.getRetailerName())) {
                editRetailerName.setText(rtrDTO.getRetailerName().trim());
            }
            if (rtrDTO.getRetailerMobile1() != null
                    && !StringUtils.isBlank(rtrDTO.getRetailerMobile1())) {
                editMobileNo1.setText(rtrDTO.getRetailerMobile1().trim());
            }
            if (rtrDTO.getRetailerMobile2() != null
                    && !StringUtils.isBlank(rtrDTO.getRetailerMobile2())) {
                editMobileNo2.setText(rtrDTO.getRetailerMobile2().trim());
            }
            if (rtrDTO.getEmailId() != null
                    && !StringUtils.isBlank(rtrDTO.getEmailId())) {
                editEmailId.setText(rtrDTO.getEmailId().trim());
            }

            if (rtrDTO.getDob() != null
                    && !StringUtils.isBlank(rtrDTO.getDob())) {

                editDOB.setText(DateTimeParser.uiDateNoTimeFormat(context,
                        rtrDTO.getDob()));
            }
            // A stored anniversary date means married, so the "Yes" radio and the date row are
            // shown. Without one, the row is hidden and the date text is cleared.
            if (rtrDTO.getAnniversaryDate() != null
                    && !StringUtils.isBlank(rtrDTO.getAnniversaryDate())) {
                radioMarriedNo.setChecked(false);
                radioMarriedYes.setChecked(true);
                layoutDOA.setVisibility(View.VISIBLE);
                if (rtrDTO.getAnniversaryDate() != null
                        && !StringUtils.isBlank(rtrDTO.getAnniversaryDate())) {
                    editDOA.setText(DateTimeParser.uiDateNoTimeFormat(
                            context, rtrDTO.getAnniversaryDate()));
                }
            } else {
                layoutDOA.setVisibility(View.GONE);
                editDOA.setText("");
            }
            // The address is always written, and a null stored address becomes "".
            editRetailerAddress.setText(StringUtils.trimToEmpty(rtrDTO.getAddress()));
            if (rtrDTO.getLocationCategory() != null
                    && !StringUtils.isBlank(rtrDTO.getLocationCategory())) {

                // The category is selected at once when found. A stored category not in the master
                // list is kept as the spinner's tag.
                int spinnerPosition = dataAdapter
                        .getPosition(rtrDTO.getLocationCategory());

                if (spinnerPosition >= 0)
                    editLocationCat.setSelection(spinnerPosition);
                else
                    editLocationCat.setTag(rtrDTO.getLocationCategory());
            }
            if (rtrDTO.getLocalLanguage() != null
                    && !StringUtils.isBlank(rtrDTO.getLocalLanguage())) {
                // The language selection is posted 100 ms later, after the spinner has had a
                // chance to lay out its adapter.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        int spinnerPosition = languageAdapter
                                .getPosition(rtrDTO.getLocalLanguage());
                        if (spinnerPosition >= 0)
                            editLocalLang.setSelection(spinnerPosition);
                        else
                            editLocalLang.setTag(rtrDTO.getLocalLanguage());
                    }
                };
                Handler handler = new Handler();
                handler.postDelayed(runnable, 100);
            }

            // The same location parts that loadRetailerLocationPersonalDetails writes, with the
            // state shown in upper case.
            if (rtrDTO.getState() != null
                    && !rtrDTO.getState().trim()
                    .equalsIgnoreCase("")) {
                editState.setText(rtrDTO.getState().toUpperCase().trim());
            }
            if (rtrDTO.getDistrict() != null
                    && !rtrDTO.getDistrict().equalsIgnoreCase("")) {
                editDistrict.setText(rtrDTO.getDistrict().trim());
            }
            if (rtrDTO.getTown() != null
                    && !rtrDTO.getTown().equalsIgnoreCase("")) {
                editTown.setText(rtrDTO.getTown().trim());
            }
            if (rtrDTO.getTehsil() != null
                    && !rtrDTO.getTehsil().equalsIgnoreCase("")) {
                editTehsil.setText(rtrDTO.getTehsil().trim());
            }
            if (rtrDTO.getPincode() != null
                    && !rtrDTO.getPincode().equalsIgnoreCase("")) {
                editPincode.setText(rtrDTO.getPincode().trim());
            }
            
        }
    }

    /**
     * Returns the rows whose retailer_code equals the stored code, or null when no code is stored.
     * Callers use only the first row.
     */
    public ArrayList<RetailerDTO> getRetailerDetails() {
        retailerCode = PreferenceUtils.getStringPreference(context, context
                .getResources().getString(R.string.retailer_code));

        if (retailerCode != null && !StringUtils.isBlank(retailerCode)) {
            return new RetailerDataLoader(context)
                    .read("retailer_code = ? ", new String[]{retailerCode},
                            null, null, null);
        }
        return null;
    }

    /**
     * A null tehsil fills the town list with every town. Otherwise towns come from the database
     * for the district and tehsil. The list is changed in place, so an adapter built on it needs
     * notifyDataSetChanged or a rebuild.
     */
    private void filterTown(String district, String tehsil) {

        if (tehsil==null) {
            arraylistTown.clear();
            arraylistTown.add("Select Town");
            arraylistTown.addAll(CityStatesCategoryDTO.getListTown());

        } else {
            DatabaseAccess databaseAccess = DatabaseAccess
                    .getInstance(context);
            // The database is opened for this single query and closed right after.
            databaseAccess.open();

            arraylistTown.clear();
            arraylistTown.add("Select Town");
            arraylistTown.addAll(databaseAccess.getTown(district, tehsil));

            databaseAccess.close();
        }

    }

    /**
     * A null district fills the tehsil list with every tehsil. Otherwise the tehsils come from the
     * database for that district.
     */
    private void filterTehsil(String district) {

        if (district==null) {
            arraylistTehsil.clear();
            arraylistTehsil.add("Select Tehsil");
            arraylistTehsil.addAll(CityStatesCategoryDTO.getListTehsil());

        } else {
            DatabaseAccess databaseAccess = DatabaseAccess
                    .getInstance(context);
            databaseAccess.open();

            arraylistTehsil.clear();
            arraylistTehsil.add("Select Tehsil");

            // Choosing a new district also empties the town list down to its placeholder and
            // refreshes the town adapter, so no town from the old district stays visible.
            arraylistTown.clear();
            arraylistTown.add("Select Town");
            townDataAdapter.notifyDataSetChanged();

            arraylistTehsil.addAll(databaseAccess.getTehsil(district));

            databaseAccess.close();
        }
    }

    /**
     * A new list object is built on each call, so any adapter built on the old list does not see
     * these pincodes.
     */
    private void filterPincode(String district, String tehsil, String town) {

        arraylistPincode = new ArrayList<String>();
        if (town==null) {
            arraylistPincode.clear();
            arraylistPincode.add("Select Pincode");
            arraylistPincode.addAll(CityStatesCategoryDTO.getListPincode());

        } else {
            DatabaseAccess databaseAccess = DatabaseAccess
                    .getInstance(context);
            databaseAccess.open();

            arraylistPincode.clear();
            arraylistPincode.add("Select Pincode");
            arraylistPincode.addAll(databaseAccess.getPincode(district, tehsil, town));

            databaseAccess.close();
        }
    }

    /**
     * Pincodes for a whole district, passing null for tehsil and town. The list is replaced the
     * same way as in the three-argument overload.
     */
    private void filterPincode(String district) {

        arraylistPincode = new ArrayList<String>();
        DatabaseAccess databaseAccess = DatabaseAccess
                .getInstance(context);
        databaseAccess.open();

        arraylistPincode.clear();
        arraylistPincode.add("Select Pincode");
        arraylistPincode.addAll(databaseAccess.getPincode(district, null, null));

        databaseAccess.close();
    }

    //------------------------------calling api to get confirmation for address---start------------------
    private void getDataFromAPI() {
        // Without the coarse-location permission no request is made and the confirm dialog opens
        // at once. Otherwise the current fix, the stored "otp" preference and the base URL are
        // sent as a geocode request.
        if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // Reuses the tracker built by the save tap when there is one.
            if (gps == null)
                gps = new GPSTracker(getContext());
            // check if GPS enabled
            if (gps.canGetLocation()) {
                isGPS = true;
                String lat = String.valueOf(gps.getLatitude());
                String lon = String.valueOf(gps.getLongitude());

                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(getContext());
                }
                // The presenter reports back to this fragment's showProgress, hideProgress and
                // showData methods.
                DTRViewOrderPresenter presenter = new DTRViewOrderPresenter(this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.progress_bar_msg));

                // Keys read by the geocode request: the current fix, the stored "otp" preference
                // and the trimmed base URL.
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("latitude", lat);
                paramsMap.put("longitude", lon);
                paramsMap.put("otp", PreferenceUtils.getStringPreference(context, "otp"));
                paramsMap.put("baseurl", getResources().getString(R.string.url_base).trim());

                presenter.startProcess(paramsMap, REQUEST_TYPE_GEOCOD);

            } else {
                // can't get location
                // GPS or Network is not enabled
                // Ask user to enable GPS/network in settings
                isGPS = false;
                // With location turned off, no request is sent and no dialog opens. The caller
                // still marks isConfrmed true, so the next save skips the geocode step.
                gps.showSettingsAlert();
            }
        } else {
            // Without the permission, the confirm dialog shows the location views exactly as they
            // stand.
            showAlertOnRetailerAddedRConfirm();
        }
    }

    @Override
    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * Dismisses the shared dialog created in getDataFromAPI.
     */
    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Long toast on the current context. It is also used for the "needs internet" message.
     */
    @Override
    public void showMessage(String msg) {
        Utilities.showLongToast(getContext(), msg);
    }

    /**
     * Only the geocode request type is handled. Any other type falls through the switch unchanged.
     */
    @Override
    public void showData(Object entity, String requestType) {
        switch (requestType) {
            case REQUEST_TYPE_GEOCOD:
                try {
                    // The reply is walked as a Gson JSON tree. "Error" is read as text with its
                    // quotes removed, so a JSON false becomes "false".
                    final JsonObject jobjects = new Gson().toJsonTree(entity).getAsJsonObject();
                    String error = jobjects.get("Error").toString().replace("\"", "");
                    if (error != null && error.equalsIgnoreCase("false")) {
                        JsonObject data = jobjects.getAsJsonObject("Data");
                        // On success, the "Data" object is mapped to RetailerGeoCodeData, and each
                        // non-null part replaces the matching location text view, trimmed.
                        RetailerGeoCodeResponse.RetailerGeoCodeData result = new Gson().fromJson(data.toString(), RetailerGeoCodeResponse.RetailerGeoCodeData.class);
                        // show the geocoded address in the text views
                        if (result.getState() != null) {
                            editState.setText(result.getState().trim());
                        }
                        if (result.getDistrict() != null) {
                            editDistrict.setText(result.getDistrict().trim());
                        }
                        if (result.getPincode() != null) {
                            editPincode.setText(result.getPincode().trim());
                        }
                        if (result.getTown() != null) {
                            editTown.setText(result.getTown().trim());
                        }
                        if (result.getTehsil() != null) {
                            editTehsil.setText(result.getTehsil().trim());
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure, including a missing "Error" key, is only logged. The
                    // confirm dialog then opens with the current, possibly unchanged, location
                    // values.
                    e.printStackTrace();
                }
                //open address confirm alert
                showAlertOnRetailerAddedRConfirm();
                break;
        }
    }

    @Override
    public void onError(Exception e) {

    }

    /**
     * Returns null, so no validation texts are supplied to the caller.
     */
    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    /**
     * Shows the five location values as they currently stand in the text views for the user to
     * check. The only button is "Ok".
     */
    private void showAlertOnRetailerAddedRConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        LayoutInflater adbInflater = getActivity().getLayoutInflater();
        View eulaLayout = adbInflater.inflate(
                R.layout.address_confirm_dialog, null);

        TextView pincode = (TextView) eulaLayout.findViewById(R.id.editPincodeUpdateDSE);
        TextView city = (TextView) eulaLayout.findViewById(R.id.editRetailerDistrictUpdateDSE);
        TextView tehsil = (TextView) eulaLayout.findViewById(R.id.editRetailerTehsilUpdateDSE);
        TextView area = (TextView) eulaLayout.findViewById(R.id.editRetailerTownUpdateDSE);

        TextView state = (TextView) eulaLayout.findViewById(R.id.editRetailerStateUpdateDSE);
        state.setText(editState.getText().toString().trim());
        city.setText(editDistrict.getText().toString().trim());
        tehsil.setText(editTehsil.getText().toString().trim());
        area.setText(editTown.getText().toString().trim());
        pincode.setText(editPincode.getText().toString().trim());

        TextView txTitle = (TextView) eulaLayout.findViewById(R.id.textView_dialog_title);
        TextView txContent = (TextView) eulaLayout.findViewById(R.id.textView_alertContentline1);

        txTitle.setText("UPDATE RETAILER");
        builder.setView(eulaLayout);
        builder.setCancelable(false);
        builder.setNeutralButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        // Marks the address as confirmed and re-runs validation with the
                        // coordinates and address flag chosen on the save tap, so the save
                        // continues past the geocode step.
                        isConfrmed = true;
                        validatePersonalDetails(latitude, longitude, updatedAddress);
                    }
                });

        builder.create().show();
    }

    /**
     * Resets the database load flag when the fragment is destroyed
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the IS_DB_LOAD preference each time this fragment is destroyed.
        PreferenceUtils.setBooleanPreference(context, "IS_DB_LOAD", false);
    }

    //------------------------calling api to get confirmation for address---end------------------
}
