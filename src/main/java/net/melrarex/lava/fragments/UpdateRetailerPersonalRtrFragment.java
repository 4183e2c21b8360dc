/*
 * Lets a user edit the personal and location details of one retailer already stored on the device,
 * check them, and write them back to the local retailer table. The retailer code is read from
 * preferences. The first row found for that code fills the text fields and the location-category
 * and local-language spinners. A separate edit dialog offers cascading state, district, tehsil,
 * town and pincode spinners, filled by ParseAsync and DatabaseAccess, and writes its choice
 * straight to the table. The save button may read a GPS fix and then runs validatePersonalDetails.
 * If the address text has changed and the device is online, that method first requests geocoded
 * location fields and shows a confirmation dialog, and the pass started from that dialog's Ok
 * saves. Static fields such as editDOB, editDOA and context let the nested static date dialogs
 * write into the views of the fragment shown at that moment.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;

public class UpdateRetailerPersonalRtrFragment extends Fragment implements TabHost.OnTabChangeListener, View.OnClickListener, OnAlertClickListner, ViewContractCustom<Object> {
    /**
     * Tag passed to the presenter with the geocode request; showData matches on it to route the
     * response to the code that fills the location labels.
     */
    public final static String REQUEST_TYPE_GEOCOD = "geocode";
    /**
     * The retailer row being edited. onActivityCreated and the edit dialog's city callback replace
     * it with the first row read from the table. validatePersonalDetails changes it in place
     * before writing it back. It is static, so it outlives a single fragment instance.
     */
    public static RetailerDTO rtrDTO;
    public static long addCount = 0;
    /**
     * Static so SelectDateAnniversaryFragment, a static nested dialog, can write the chosen date
     * into this field.
     */
    public static EditText editDOA;
    /**
     * Static so SelectDateBirthFragment, a static nested dialog, can write the chosen date into
     * this field.
     */
    public static EditText editDOB;
    public static Spinner editLocalLang;
    public static Spinner editLocationCat;
    public static FragmentTabHost mTabHost;
    /**
     * Set to true by every text watcher below on any change, including the setText calls made
     * while loading the record. Reset to false after a successful save.
     */
    static boolean editFlag;
    /**
     * True when the view is created and after a successful save. Either spinner's selection
     * listener sets it to false.
     */
    static boolean isUpdated;
    /**
     * Mirrors the IS_EDITED preference: "0" when the view is created, "1" once the location
     * category or local language selection differs from the stored record.
     */
    public String isFlag = "0";
    ImageButton imgCalenderDOA;
    ImageButton imgCalenderDOB;
    /**
     * Backing list of the location-category spinner: the placeholder text at index 0, then the
     * sorted master categories. filterLocationCategory rebuilds it.
     */
    ArrayList<String> arrayLocCatValues;
    /**
     * Backing list of the local-language spinner: the placeholder at index 0, then the master
     * languages in their stored order.
     */
    ArrayList<String> arrayLocalLangValues;
    ArrayList<String> arrayLocationCat;
    private String fragmentId;
    private String activityId;
    private AddNewRetailerFragment mainFragment;
    /**
     * The five lists below back the edit dialog's spinners. Every list except the states starts
     * with a "Select ..." placeholder, so position 0 means nothing chosen. The dialog's Ok button
     * relies on this when it rejects positions of zero or less.
     */
    private ArrayList<String> arraylistStates;
    private ArrayList<String> arraylistDistrict;
    private ArrayList<String> arraylistTehsil;
    private ArrayList<String> arraylistTown;
    private ArrayList<String> arraylistPincode;
    /**
     * Adapter of the location-category spinner. loadRetailerPersonalDetails also uses it to find
     * the position of the stored category.
     */
    private ArrayAdapter<String> dataAdapter;
    RadioGroup radioGroupMaritalStatus;
    private RadioButton radioMarriedYes;
    private RadioButton radioMarriedNo;
    private TextView textEditDetails;
    private String referenceCode;
    private String retailerCode;
    private CityStatesCategoryDTO cityInstance;
    /**
     * Holds "Yes" or "No" and follows the marital radio group. validatePersonalDetails uses it to
     * decide whether the anniversary date is stored or cleared.
     */
    private String radioValue;
    /**
     * Result of the latest getRetailerDetails call. The two spinner listeners compare the
     * selection with rtrDTO only when this list holds at least one row.
     */
    private ArrayList<RetailerDTO> retailerList;
    RetailerDataLoader dataloader;
    /**
     * Gates the edit dialog's cascade listeners. While it is false, the selections made to restore
     * stored values do not rebuild the child lists. It starts false and becomes true 900 ms after
     * those restores are scheduled, or at once when no retailer row exists.
     */
    private boolean isPageLoaded = false;
    PaperButton btnAddRetailerDetaisTab1;
    LinearLayout layoutDOA;
    GPSTracker gps;
    /**
     * Adapters for the edit dialog's spinners. They are rebuilt whenever a parent choice changes,
     * and each rebuild resets the child spinner to position 0.
     */
    ArrayAdapter<String> stateDataAdapter, districtDataAdapter, tehsilDataAdapter, townDataAdapter, pincodeDataAdapter;
    private ArrayAdapter<String> languageAdapter;
    private int mCurrentTab;
    /**
     * True once a location fix has been read. getDataFromAPI sets it to true only when it sends
     * the geocode request. validatePersonalDetails checks it to decide whether the confirmation
     * dialog must be shown at once or after the response.
     */
    boolean isGPS = false;
    /**
     * Coordinates read by the save button. They stay empty strings until a fix is read.
     * validatePersonalDetails copies them onto the record only when they are not empty, so the
     * stored coordinates survive when no fix is taken.
     */
    String latitude = "";
    String longitude = "";
    /**
     * Becomes "1" once save is pressed while the address text differs from the stored address. It
     * is written to the record through setUpdate_address.
     */
    String updatedAddress = "0";
    /**
     * Created lazily by getDataFromAPI. Until then showProgress and hideProgress do nothing.
     */
    ProgressDialog progressDialog;
    /**
     * Cleared when save is pressed with a changed address and after a successful save. Set by the
     * geocode path and by the confirmation dialog's Ok.
     */
    private boolean isConfrmed = false;
    View layout;

    /**
     * Static so the nested static date dialogs can show toasts and read resources. onCreate sets
     * it.
     */
    private static Context context;

    public UpdateRetailerPersonalRtrFragment() {
        // Required empty public constructor
    }

    public EditText editOutletName;
    public EditText editRetailerName;
    public EditText editMobileNo1;
    public EditText editMobileNo2;
    public EditText editEmailId;
    public TextView editPincode;
    public TextView editDistrict;
    public EditText editRetailerAddress;
    public TextView editTehsil;
    public TextView editTown;
    public TextView editState;

    /**
     * Caches the hosting activity as context. Everything later uses this cached context for
     * preferences, resources, adapters and database access, so it has to be set before
     * onCreateView runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        activityId = this.getActivity().getClass().getSimpleName();
        this.context = getActivity();
    }



    /**
     * Builds the form. It resets the edit flags, reads the retailer and reference codes, finds the
     * views, fills the two master spinners, and attaches the edit-details dialog, the text
     * watchers, the selection listeners and the save handler. The field values are filled later by
     * onActivityCreated. Because the listeners are already attached by then, the text watchers and
     * the radio listener also fire for those programmatic changes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        ((DashboardActivity) getActivity()).showAlert = true;

        isUpdated = true;
        // Every new view starts as unedited. The preference copy lets other screens read the same
        // IS_EDITED state.
        isFlag = "0";
        Utilities.setTrackingInfo(getClass().getSimpleName(), "");
        PreferenceUtils.setStringPreference(context, "IS_EDITED", isFlag);
        retailerCode = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.retailer_code));
        referenceCode = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.pref_referenceNo));


        // Inflated without a parent, so the root keeps the layout's own parameters instead of ones
        // taken from the container.
        layout = (LinearLayout) inflater.inflate(R.layout.fragment_update_retailer_personal_rtr, null);
        editRetailerName = (EditText) layout.findViewById(R.id.editRetailerNameUpdateRtr);
        editOutletName = (EditText) layout.findViewById(R.id.editOutletNameUpdateRtr);
        editMobileNo1 = (EditText) layout.findViewById(R.id.editRetailerMobileNo1UpdateRtr);
        editMobileNo2 = (EditText) layout.findViewById(R.id.editRetailerMobileNo2UpdateRtr);
        editEmailId = (EditText) layout.findViewById(R.id.editRetailerEmailIdUpdateRtr);
        editDOB = (EditText) layout.findViewById(R.id.editRetailerDOBUpdateRtr);
        editDOA = (EditText) layout.findViewById(R.id.editRetailerDOAUpdateRtr);


        editPincode = (TextView) layout.findViewById(R.id.editPincodeUpdateRtr);
        editDistrict = (TextView) layout.findViewById(R.id.editRetailerDistrictUpdateRtr);
        editLocationCat = (Spinner) layout.findViewById(R.id.editRetailerLocationCatUpdateRtr);
        editLocalLang = (Spinner) layout.findViewById(R.id.editRetailerLocalLangUpdateRtr);
        editRetailerAddress = (EditText) layout.findViewById(R.id.editRetailerAddressUpdateRtr);
        editTehsil = (TextView) layout.findViewById(R.id.editRetailerTehsilUpdateRtr);
        editTown = (TextView) layout.findViewById(R.id.editRetailerTownUpdateRtr);
        editState = (TextView) layout.findViewById(R.id.editRetailerStateUpdateRtr);
        btnAddRetailerDetaisTab1 = (PaperButton) layout.findViewById(R.id.btnAddRetailerDetaisTab1UpdateRtr);

        imgCalenderDOB = (ImageButton) layout.findViewById(R.id.image_calender_dob_update_rtr);
        imgCalenderDOA = (ImageButton) layout.findViewById(R.id.image_calender_doa_update_rtr);

        radioGroupMaritalStatus = (RadioGroup) layout.findViewById(R.id.radioGroupMaritalStatusUpdateRtr);
        radioMarriedYes = (RadioButton) layout.findViewById(R.id.radio_married_yes_update_rtr);
        radioMarriedNo = (RadioButton) layout.findViewById(R.id.radio_married_no_update_rtr);
        layoutDOA = (LinearLayout) layout.findViewById(R.id.layout_doa_update_rtr);

        // Defaults to unmarried. loadRetailerPersonalDetails switches to Yes when the stored
        // record has an anniversary date. radioValue is set by hand here because the group's
        // listener is not attached yet.
        radioMarriedNo.setChecked(true);
        radioMarriedYes.setChecked(false);
        radioValue = "No";

        arrayLocCatValues = new ArrayList<String>();
        arrayLocalLangValues = new ArrayList<String>();

        // filterLocationCategory sorts this master list in place and copies it into
        // arrayLocCatValues behind the placeholder. The adapter below wraps arrayLocCatValues.
        ArrayList<String> locationCatArrayList = PreferenceUtils.getArrayStringPreference(context, context.getResources().getString(R.string.master_location_category));
        filterLocationCategory(locationCatArrayList);
        locationCatArrayList.removeAll(Collections.singleton(null));

        dataAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item, arrayLocCatValues);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        editLocationCat.setAdapter(dataAdapter);

        // Same pattern as the location categories, except that filterLocalLanguage keeps the
        // master order.
        ArrayList<String> localLanguagesList = PreferenceUtils.getArrayStringPreference(context,
                context.getResources().getString(R.string.master_local_language));
        filterLocalLanguage(localLanguagesList);
        localLanguagesList.removeAll(Collections.singleton(null));
        languageAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item, arrayLocalLangValues);
        languageAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        editLocalLang.setAdapter(languageAdapter);

        textEditDetails = (TextView) layout.findViewById(R.id.txt_edt_details_rtr);
        // ORs the underline flag into the existing paint flags, so the label keeps its other flags
        // and draws like a link.
        textEditDetails.setPaintFlags(textEditDetails.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Opens a dialog that cannot be cancelled and has five cascading location spinners.
        // ParseAsync fills their lists in the background, and the callback then restores the
        // stored values with staggered delays. Ok writes only the location fields; Cancel closes
        // the dialog.
        textEditDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.setTrackingInfo("UpdateRetailerPersonalRtrFragment", "Edit Details");
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                LayoutInflater dialogInflater = LayoutInflater.from(context);
                final View view1 = dialogInflater.inflate(R.layout.edit_rtr_address, null);
                TextView textViewAlertTitle = (TextView) view1.findViewById(R.id.txtView_dialog_title);
                textViewAlertTitle.setText(getString(R.string.edit_details));
                dialog.setView(view1);
                dialog.setCancelable(false);
                final AlertDialog alertDialog = dialog.create();
                alertDialog.show();
                // These local spinners shadow the fragment's TextView fields of the same names.
                // Inside this listener editState, editDistrict and the others refer to the
                // dialog's spinners, while loadRetailerLocationPersonalDetails writes the
                // fragment's TextViews.
                final Spinner editState = (Spinner) view1.findViewById(R.id.a_editRetailerStateUpdateDSE);
                final Spinner editDistrict = (Spinner) view1.findViewById(R.id.a_editRetailerDistrictUpdateDSE);
                final Spinner editTehsil = (Spinner) view1.findViewById(R.id.a_editRetailerTehsilUpdateDSE);
                final Spinner editTown = (Spinner) view1.findViewById(R.id.a_editRetailerTownUpdateDSE);
                final Spinner editPincode = (Spinner) view1.findViewById(R.id.a_editPincodeUpdateDSE);

                final PaperButton cancelButton = (PaperButton) view1.findViewById(R.id.button_rtr_cancel);
                final PaperButton okButton = (PaperButton) view1.findViewById(R.id.button_rtr_ok);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });


                okButton.setOnClickListener((new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utilities.setTrackingInfo("UpdateRetailerPersonalRtrFragment", "Ok");
                        // Position 0 is the placeholder in the tehsil, town and pincode lists.
                        // getSelectedItemPosition returns -1 before an adapter with items is set,
                        // so tapping Ok before the lists load is also rejected. State and district
                        // are not checked here.
                        if (editTehsil.getSelectedItemPosition() <= 0 || editTown.getSelectedItemPosition() <= 0 || editPincode.getSelectedItemPosition() <= 0) {
                            Utilities.showShortToast(context, "Please select tehsil, town and pincode.");
                            return;
                        }
                        // Only the identity keys are copied from rtrDTO, together with the five
                        // chosen location values, so updateRetailerAddressByDSE receives nothing
                        // else. rtrDTO is never null at this point because onActivityCreated
                        // always assigns it.
                        RetailerDTO dto = new RetailerDTO();
                        dto.setUserId(rtrDTO.getUserId());
                        dto.setRole(rtrDTO.getRole());
                        dto.setRetailerCode(rtrDTO.getRetailerCode());
                        dto.setReferenceNo(rtrDTO.getReferenceNo());
                        dto.setTehsil(editTehsil.getSelectedItem().toString().trim());
                        dto.setTown(editTown.getSelectedItem().toString().trim());
                        dto.setState(editState.getSelectedItem().toString().trim());
                        dto.setDistrict(editDistrict.getSelectedItem().toString().trim());
                        dto.setPincode(editPincode.getSelectedItem().toString().trim());

                        // Only when at least one row changed is the record read again and its
                        // location fields copied into the form's labels. The dialog closes whether
                        // or not anything was written.
                        long rows = new RetailerDataLoader(context).updateRetailerAddressByDSE(dto);
                        if (rows > 0) {
                            ArrayList<RetailerDTO> list = getRetailerDetails();
                            if (list != null && list.size() > 0) {
                                RetailerDTO dto1 = list.get(0);
                                if (dto1 != null) {
                                    loadRetailerLocationPersonalDetails(dto1);
                                }
                            }
                        }
                        alertDialog.dismiss();
                    }
                }));


                // Runs when ParseAsync delivers the master lists. Each spinner gets a new adapter,
                // the retailer row is read again into rtrDTO, and the stored values are selected
                // after fixed delays. The restore has to follow the adapter swap, because
                // replacing an adapter resets the spinner's selection.
                CityCallback callbackCity = new CityCallback() {
                    @Override
                    public void onSuccess(CityStatesCategoryDTO cityList) {
                        // The state list gets no placeholder, so its first real entry starts out
                        // selected.
                        arraylistStates = new ArrayList<String>();

                        arraylistStates.clear();
                        arraylistStates.addAll(cityList.getListState());
                        stateDataAdapter = new ArrayAdapter<String>(context,
                                R.layout.simple_spinner_item, arraylistStates);
                        stateDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        editState.setAdapter(stateDataAdapter);




                        // District, tehsil, town and pincode are filled with their full master
                        // lists here. The cascade listeners narrow them only after isPageLoaded
                        // becomes true.
                        arraylistDistrict = new ArrayList<String>();

                        arraylistDistrict.clear();
                        arraylistDistrict.add("Select District");
                        arraylistDistrict.addAll(cityList.getListDistrict());
                        districtDataAdapter = new ArrayAdapter<String>(context,
                                R.layout.simple_spinner_item, arraylistDistrict);
                        districtDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        editDistrict.setAdapter(districtDataAdapter);



                        arraylistTehsil = new ArrayList<String>();

                        arraylistTehsil.clear();
                        arraylistTehsil.add("Select Tehsil");
                        arraylistTehsil.addAll(cityList.getListTehsil());
                        tehsilDataAdapter = new ArrayAdapter<String>(context,
                                R.layout.simple_spinner_item, arraylistTehsil);
                        tehsilDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        editTehsil.setAdapter(tehsilDataAdapter);

                        arraylistTown = new ArrayList<String>();

                        arraylistTown.clear();
                        arraylistTown.add("Select Town");
                        arraylistTown.addAll(cityList.getListTown());
                        townDataAdapter = new ArrayAdapter<String>(context,
                                R.layout.simple_spinner_item, arraylistTown);
                        townDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        editTown.setAdapter(townDataAdapter);







                        arraylistPincode = new ArrayList<String>();

                        arraylistPincode.clear();
                        arraylistPincode.add("Select Pincode");
                        arraylistPincode.addAll(cityList.getListPincode());
                        pincodeDataAdapter = new ArrayAdapter<String>(context,
                                R.layout.simple_spinner_item, arraylistPincode);
                        pincodeDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        editPincode.setAdapter(pincodeDataAdapter);

                        // rtrDTO is replaced by a fresh row from the table. When no row exists,
                        // the cascade is enabled at once because there is nothing to restore.
                        rtrDTO = new RetailerDTO();
                        retailerList = getRetailerDetails();
                        if (retailerList != null && retailerList.size() > 0) {

                            rtrDTO = retailerList.get(0);
                            setSpinnerValues(rtrDTO);
                        } else {
                            isPageLoaded  = true;
                        }

                    }

                    @Override
                    public void onError(int arg0) {
                    }

                    // Posts the selection of the stored district, tehsil, town and pincode at 150,
                    // 250, 400 and 650 ms, then enables the cascade at 900 ms. The listeners fired
                    // by these selections see isPageLoaded false and skip the rebuild, so the full
                    // lists stay in place and later lookups still match. A value missing from its
                    // list is kept as the spinner's tag and the placeholder stays selected.
                    private void setSpinnerValues(final RetailerDTO rtrDTO) {
                        if (rtrDTO.getDistrict() != null && !rtrDTO.getDistrict().equalsIgnoreCase("")) {
                            {
                                // postDelayed only calls this object's run method on the Handler's
                                // thread. The Thread itself is never started, so run executes
                                // where the Handler was created.
                                Thread myThready = new Thread(new Runnable() {
                                    public void run() {
                                        int indexDistrict = districtDataAdapter
                                                .getPosition(rtrDTO.getDistrict());
                                        // getPosition returns -1 when the value is absent. The
                                        // district and pincode checks accept index 0, while the
                                        // tehsil and town checks below require a position above
                                        // the placeholder.
                                        if (indexDistrict >= 0) {
                                            editDistrict.setSelection(indexDistrict);
                                        } else {
                                            editDistrict.setTag(rtrDTO.getDistrict());
                                        }
                                    }
                                });

                                // A Handler built without arguments binds to the calling thread's
                                // Looper, so onSuccess must be called on a thread that has one,
                                // normally the main thread.
                                Handler handler = new Handler();
                                handler.postDelayed(myThready, 150);
                            }
                        }

                        if (rtrDTO.getTehsil() != null && !rtrDTO.getTehsil().equalsIgnoreCase("")) {
                            try{
                                Handler handler = new Handler();
                                handler.postDelayed(
                                        new Runnable() {
                                            public void run() {
                                                int indexTehsil = tehsilDataAdapter.getPosition(rtrDTO.getTehsil());
                                                if (indexTehsil > 0) {
                                                    editTehsil.setSelection(indexTehsil);
                                                } else {
                                                    editTehsil.setTag(rtrDTO.getTehsil());
                                                }
                                            }
                                        }, 250);
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }

                        }

                        if (rtrDTO.getTown() != null && !rtrDTO.getTown().equalsIgnoreCase("")) {
                            {
                                Handler handler = new Handler();
                                handler.postDelayed(
                                        new Runnable() {
                                            public void run() {
                                                int indexTown = townDataAdapter.getPosition(rtrDTO.getTown());
                                                if (indexTown > 0) {
                                                    editTown.setSelection(indexTown);
                                                } else {
                                                    editTown.setTag(rtrDTO.getTown());
                                                }
                                            }
                                        }, 400);
                            }
                        }


                        if (rtrDTO.getPincode() != null && !rtrDTO.getPincode().equalsIgnoreCase("")) {
                            {
                                Handler handler = new Handler();
                                handler.postDelayed(
                                        new Runnable() {
                                            public void run() {
                                                int indexPincode = pincodeDataAdapter.getPosition(rtrDTO.getPincode());
                                                if (indexPincode >= 0) {
                                                    editPincode.setSelection(indexPincode);
                                                } else {
                                                    editPincode.setTag(rtrDTO.getPincode());
                                                }
                                            }
                                        }, 650);
                            }
                        }
                        // Posted after the last restore, which runs at 650 ms. Enabling the
                        // cascade only at 900 ms keeps the restores above from rebuilding the
                        // child lists.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                isPageLoaded = true;
                            }
                        }, 900);

                    }
                };

                // Reuses the loader nested in AddNewRetailerPersonalFragment. Any exception while
                // setting it up is rethrown unchecked as AndroidRuntimeException, which stops the
                // app.
                AddNewRetailerPersonalFragment.ParseAsync parser;
                try {
                    parser = new AddNewRetailerPersonalFragment.ParseAsync();
                    parser.init(context, callbackCity);
                    parser.execute();
                } catch (Exception e) {
                    throw new AndroidRuntimeException(e);
                }


                // After loading, choosing a real district rebuilds the tehsil list from the
                // database for that district. The new adapter resets tehsil to its placeholder,
                // and the tehsil listener skips the placeholder. Town and pincode therefore keep
                // their old lists until a tehsil is chosen.
                editDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        if (editDistrict.getSelectedItem() != null && !editDistrict.getSelectedItem().toString().trim().isEmpty() && !editDistrict.getSelectedItem().toString().equalsIgnoreCase("Select District") && isPageLoaded) {
                            String district = editDistrict.getSelectedItem().toString();
                            if (district != null && district.isEmpty()) {
                                arraylistTehsil = new ArrayList<String>();

                                arraylistTehsil.clear();
                                arraylistTehsil.add("Select Tehsil");
                                arraylistTehsil.addAll(CityStatesCategoryDTO.getListTehsil());
                            } else {
                                filterTehsil(district);
                            }
                            tehsilDataAdapter = new ArrayAdapter<String>(context,
                                    R.layout.simple_spinner_item, arraylistTehsil);
                            tehsilDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            editTehsil.setAdapter(tehsilDataAdapter);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                // Choosing a real tehsil rebuilds the town list through filterTown. The district
                // is read from the district spinner, but filterTown does not pass it on to the
                // query.
                editTehsil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        if (editTehsil.getSelectedItem() != null && !editTehsil.getSelectedItem().toString().trim().isEmpty() && !editTehsil.getSelectedItem().toString().equalsIgnoreCase("Select Tehsil") && isPageLoaded) {
                            String tehsil = editTehsil.getSelectedItem().toString();
                            if (tehsil != null && tehsil.isEmpty()) {
                                arraylistTown = new ArrayList<String>();
                                arraylistTown.clear();
                                arraylistTown.add("Select Town");
                            } else {
                                String district = editDistrict.getSelectedItem().toString();
                                filterTown(district, tehsil);
                            }
                            townDataAdapter = new ArrayAdapter<String>(context,
                                    R.layout.simple_spinner_item, arraylistTown);
                            townDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            editTown.setAdapter(townDataAdapter);
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                // Choosing a real town rebuilds the pincode list, filtered by the selected
                // district, tehsil and town together. The new adapter resets pincode to its
                // placeholder, so Ok then requires a new pincode choice.
                editTown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        if (editTown.getSelectedItem() != null && !editTown.getSelectedItem().toString().trim().isEmpty() && !editTown.getSelectedItem().toString().equalsIgnoreCase("Select Town") && isPageLoaded) {
                            String town = editTown.getSelectedItem().toString();
                            String district = editDistrict.getSelectedItem().toString();
                            String tehsil = editTehsil.getSelectedItem().toString();
                            if (town != null && town.isEmpty()) {
                                arraylistPincode = new ArrayList<String>();
                                arraylistPincode.clear();
                                arraylistPincode.add("Select Pincode");
                            } else {

                                filterPincode(district, tehsil, town);
                            }
                            pincodeDataAdapter = new ArrayAdapter<String>(context,
                                    R.layout.simple_spinner_item, arraylistPincode);
                            pincodeDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            editPincode.setAdapter(pincodeDataAdapter);
                        }


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        });

        // The calendar buttons go to onClick. The save button's listener set here is replaced by
        // the anonymous listener attached further down, because a view keeps only one click
        // listener, and onClick has no case for it anyway.
        imgCalenderDOB.setOnClickListener(this);
        imgCalenderDOA.setOnClickListener(this);

        btnAddRetailerDetaisTab1.setOnClickListener(this);


        // Puts FirstAlphabetCapsInputFilter ahead of the name field's existing filters. The same
        // array is then given to the outlet field, so any filters the outlet field had from its
        // layout are replaced by the name field's set.
        List<InputFilter> currentFilters = new ArrayList<>(Arrays.asList(editRetailerName.getFilters()));
        currentFilters.add(0, new FirstAlphabetCapsInputFilter());
        InputFilter[] newFilters = currentFilters.toArray(new InputFilter[currentFilters.size()]);
        editRetailerName.setFilters(newFilters);
        editOutletName.setFilters(newFilters);

        // Each watcher only raises editFlag. It also fires for the setText calls in
        // loadRetailerPersonalDetails, so the flag is already true after the record loads.
        editRetailerName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                editFlag = true;

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editOutletName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                editFlag = true;

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editMobileNo1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                editFlag = true;

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editMobileNo2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                editFlag = true;

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editEmailId.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                editFlag = true;

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editDOB.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                editFlag = true;

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editDOA.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                editFlag = true;

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // When the chosen category differs from the stored one, ignoring case, IS_EDITED becomes
        // "1". Choosing the stored value again does not reset it to "0". The selected position is
        // saved as LOCATION_CAT: if the stored category sits at position 2 and the user picks
        // position 3, the result is IS_EDITED "1" and LOCATION_CAT "3".
        editLocationCat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                String locationCategory = editLocationCat.getSelectedItem().toString().trim();

                if (retailerList != null && !retailerList.isEmpty()) {
                    if (!rtrDTO.getLocationCategory().equalsIgnoreCase(locationCategory)) {
                        isFlag = "1";
                        PreferenceUtils.setStringPreference(context, "IS_EDITED", isFlag);
                    }

                }
                isUpdated = false;
                PreferenceUtils.setStringPreference(context, "LOCATION_CAT", position + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // Same change check for the language, skipped when the stored language is null. It records
        // the category spinner's position, not the language's, under LOCATION_CAT.
        editLocalLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                String localLanguage = editLocalLang.getSelectedItem().toString().trim();

                if (retailerList != null && !retailerList.isEmpty()) {
                    if (rtrDTO.getLocalLanguage() != null) {
                        if (!rtrDTO.getLocalLanguage().equalsIgnoreCase(localLanguage)) {
                            isFlag = "1";
                            PreferenceUtils.setStringPreference(context, "IS_EDITED", isFlag);
                        }
                    }
                }
                isUpdated = false;
                PreferenceUtils.setStringPreference(context, "LOCATION_CAT", editLocationCat.getSelectedItemPosition() + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // Decides whether to read a fresh GPS fix. dontGetGPS true is what makes the block below
        // read one. That happens when neither stored coordinate passes isLatLongCorrect, or when
        // the trimmed address differs from the stored one. If the stored coordinates are valid and
        // the address is unchanged, no fix is read and the previous latitude and longitude fields,
        // initially empty, go to validation.
        btnAddRetailerDetaisTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = editRetailerAddress.getText().toString().trim();
                String dbAddress = StringUtils.trimToEmpty(rtrDTO.getAddress());
                // A new tracker is created on every tap. getDataFromAPI later reuses this instance
                // when it is not null.
                gps = new GPSTracker(getContext());
                boolean dontGetGPS = false;
                if (Utilities.isLatLongCorrect(rtrDTO.getLatitude()) || Utilities.isLatLongCorrect(rtrDTO.getLongitude())) {
                    dontGetGPS = false;
                } else {
                    dontGetGPS = true;
                }

                if (!editRetailerAddress.getText().toString().trim().equals(StringUtils.trimToEmpty(rtrDTO.getAddress()))) {
                    updatedAddress = "1";
                    isConfrmed = false;
                    dontGetGPS = true;
                }

                if (dontGetGPS) {

                    // Without the coarse location permission the fix is skipped silently and
                    // validation still runs. When the tracker cannot get a location, the settings
                    // prompt is shown and the save is abandoned.
                    if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        if (!gps.canGetLocation()) {
                            isGPS = false;
                            // Can't get user's current location
                            gps.showSettingsAlert();
                            return;
                        }
                        else{

                            isGPS = true;
                            latitude = String.valueOf(gps.getLatitude());
                            longitude = String.valueOf(gps.getLongitude());
                        }

                    }


                }
                // Reached on every path except the abandoned one above. The fields passed here
                // also feed the later pass from the confirmation dialog.
                validatePersonalDetails(latitude, longitude,updatedAddress);
            }
        });
        // Toggles the anniversary row and radioValue. It is attached before onActivityCreated, so
        // the setChecked calls in loadRetailerPersonalDetails reach it too and set radioValue to
        // "Yes".
        radioGroupMaritalStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                Utilities.setTrackingInfo("UpdateRetailerPersonalRtrFragment", "Add Retailer Details");
                switch (checkedId) {
                    case R.id.radio_married_yes_update_rtr:
                        radioValue = "Yes";
                        layoutDOA.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio_married_no_update_rtr:
                        radioValue = "No";
                        layoutDOA.setVisibility(View.GONE);
                        break;

                    default:
                        break;
                }
            }
        });


        return layout;
    }

    /**
     * Copies each non-empty location field of the given row into the matching label. Null or empty
     * fields leave the label's previous text. The state is upper-cased.
     */
    private void loadRetailerLocationPersonalDetails(RetailerDTO rtrDTO) {

        if (rtrDTO != null) {

            if (rtrDTO.getState() != null && !rtrDTO.getState().trim().equalsIgnoreCase("")) {
                editState.setText(rtrDTO.getState().toUpperCase().trim());
            }

            if (rtrDTO.getDistrict() != null && !rtrDTO.getDistrict().equalsIgnoreCase("")) {
                editDistrict.setText(rtrDTO.getDistrict().trim());
            }

            if (rtrDTO.getTown() != null && !rtrDTO.getTown().equalsIgnoreCase("")) {
                editTown.setText(rtrDTO.getTown().trim());
            }

            if (rtrDTO.getTehsil() != null && !rtrDTO.getTehsil().equalsIgnoreCase("")) {
                editTehsil.setText(rtrDTO.getTehsil().trim());
            }

            if (rtrDTO.getPincode() != null && !rtrDTO.getPincode().equalsIgnoreCase("")) {
                editPincode.setText(rtrDTO.getPincode().trim());
            }
        }
    }


    /**
     * Runs after onCreateView, so all views exist. rtrDTO gets an empty DTO first, so later code
     * can call its getters even when no row is found. In that case the form stays blank.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rtrDTO = new RetailerDTO();
        retailerList = getRetailerDetails();
        if (retailerList != null && retailerList.size() > 0) {
            rtrDTO = retailerList.get(0);
            loadRetailerPersonalDetails(rtrDTO);
        }


    }

    private void setPincodeSpinnerView(String town) {

        if (town == null) {
            filterPincode(null, null, null);
        } else {
            if (town != null && town.isEmpty()) {

                arraylistPincode = new ArrayList<String>();
                arraylistPincode.clear();
                arraylistPincode.add("Select Pincode");
            } else {
                filterPincode("", "", town);
            }
        }

        pincodeDataAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, arraylistPincode);
        pincodeDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }


    private void setTehsilSpinnerView(String district) {

        if (district == null) {
            filterTehsil(null);
        } else {
            if (district != null && district.isEmpty()) {
                arraylistTehsil = new ArrayList<String>();

                arraylistTehsil.clear();
                arraylistTehsil.add("Select Tehsil");
            } else {
                filterTehsil(district);
            }
        }
        tehsilDataAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, arraylistTehsil);
        tehsilDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    private void setTownSpinnerView(String tehsil) {

        if (tehsil == null) {
            filterTown(null, null);
        } else {
            if (tehsil != null && tehsil.isEmpty()) {

                arraylistTown = new ArrayList<String>();
                arraylistTown.clear();
                arraylistTown.add("Select Town");
            } else {
                filterTown("", tehsil);
            }
        }
        townDataAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, arraylistTown);
        townDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    private void setDistrictSpinnerView(String state) {
        if (state == null) {
            filterDistrict(null);
        } else {
            if (state != null && state.isEmpty()) {
                arraylistDistrict = new ArrayList<String>();

                arraylistDistrict.clear();
                arraylistDistrict.add("Select District");

            } else {
                filterDistrict(state);
            }
        }
        districtDataAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, arraylistDistrict);
        districtDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    private void setStateSpinnerView(String state) {
        if (state != null && state.isEmpty()) {
            arraylistStates = new ArrayList<String>();
            arraylistStates.clear();
            arraylistStates.add("Select State");
        } else {
            filterState();
        }
        stateDataAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, arraylistStates);
        stateDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Handles only the two calendar buttons; any other view id falls through without action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_calender_dob_update_rtr:
                popupDOB();
                break;
            case R.id.image_calender_doa_update_rtr:
                popupDOA();
                break;
        }
    }

    /**
     * Shows the birth-date picker through the fragment manager. The picker writes its result into
     * the static editDOB.
     */
    private void popupDOB() {
        SelectDateBirthFragment dialog = new SelectDateBirthFragment();
        dialog.show(getFragmentManager(), "Date Of Birth");
    }

    private void popupDOA() {
        SelectDateAnniversaryFragment dialog = new SelectDateAnniversaryFragment();
        dialog.show(getFragmentManager(), "Date Of Anniversary");
    }

    /**
     * Integer.valueOf throws NumberFormatException if a tab id is not numeric.
     */
    @Override
    public void onTabChanged(String tabId) {
        mCurrentTab = Integer.valueOf(tabId);    // update the tab position
        mCurrentTab = mCurrentTab + 1;           // shift to the next tab
    }

    /**
     * Used for 13-character numbers, the ten characters after a three-character prefix. Callers
     * pass only 13-character strings; a string shorter than four characters would throw
     * StringIndexOutOfBoundsException. For example, +919876543210 has '9' at index 3 and the rest
     * 9876543210 is not all nines, so it is valid. A number whose fourth character is not 9, 8 or
     * 6 matches no case and stays invalid.
     */
    private boolean validateMobileNo(String mobileNo) {
        if (mobileNo == null) {
            return false;
        } else {
            String substrgToCheck = "";
            boolean isValid = false;
            substrgToCheck = mobileNo.substring(3);

            switch (mobileNo.charAt(3)) {
                case '9':
                    if (substrgToCheck.equalsIgnoreCase("9999999999")) {
                        isValid = false;
                    } else {
                        isValid = true;
                    }
                    break;

                case '8':
                    if (substrgToCheck.equalsIgnoreCase("8888888888")) {
                        isValid = false;
                    } else {
                        isValid = true;
                    }
                    break;

                case '6':
                    if (substrgToCheck.equalsIgnoreCase("6666666666")) {
                        isValid = false;
                    } else {
                        isValid = true;
                    }
                    break;
            }

            // A space anywhere in the ten-character part rejects the number, whatever the switch
            // decided.
            if (substrgToCheck.contains(" ")) {
                isValid = false;
            }

            return isValid;
        }

    }

    /**
     * Accepts a 10-character number through Utilities.validateMobileNumber or a 13-character one
     * through validateMobileNo. Lengths 11 and 12 pass the range check but match neither branch,
     * so they return false, as do null and lengths outside 10 to 13.
     */
    private boolean checkMobileNumber(String mobNumber) {
        boolean valid = false;

        if (mobNumber != null) {
            if (mobNumber != null && mobNumber.length() > 9 && mobNumber.length() < 14) {
                if (mobNumber.length() == 10) {
                    if (Utilities.validateMobileNumber(mobNumber)) {
                        valid = true;
                    }

                } else if (mobNumber.length() == 13) {
                    if (validateMobileNo(mobNumber)) {
                        valid = true;
                    }
                }
            }
        }

        return valid;
    }

    /**
     * Checks the form in a fixed order: outlet name, retailer name, mobile 1, mobile 2, email,
     * birth date, anniversary date, address, the geocode step, the location labels, pincode and
     * the two spinners. The first failing check shows a toast and stops. Only when every check
     * passes are the values written into rtrDTO and the row updated.
     */
    public void validatePersonalDetails(String latitude, String longitude, String updatedAddress) {
        String mobileNo1 = "";
        String mobileNo2 = "";
        String emailId = "";
        String dob = "";
        String doa = "";

        if (editMobileNo1.getText() != null) {
            mobileNo1 = editMobileNo1.getText().toString();
        }

        if (editMobileNo2.getText() != null) {
            mobileNo2 = editMobileNo2.getText().toString();
        }

        if (editEmailId.getText() != null) {
            emailId = editEmailId.getText().toString();
        }
        if (editDOB.getText() != null) {
            dob = editDOB.getText().toString();
        }

        if (editDOA.getText() != null) {
            doa = editDOA.getText().toString();
        }

        // A blank name, or one made only of digits, is rejected and the field gets focus. The
        // retailer name is checked the same way next.
        if ((editOutletName.getText() == null || StringUtils.isBlank(editOutletName.getText().toString())) || Utilities.hasNumbersOnly(editOutletName.getText().toString())) {

            Utilities.showShortToast(context,
                    context.getResources().getString(R.string.toast_enter_outlet_name));
            editOutletName.requestFocus();

        } else if ((editRetailerName.getText() == null || StringUtils.isBlank(editRetailerName.getText().toString())) || Utilities.hasNumbersOnly(editRetailerName.getText().toString())) {

            Utilities.showShortToast(context,
                    context.getResources().getString(R.string.toast_enter_rtr_name));
            editRetailerName.requestFocus();

        } else if (!mobileNo1.equalsIgnoreCase("")) {

            // Mobile 1 is required and must pass checkMobileNumber. An empty mobile 1 skips every
            // later check and shows the enter-mobile toast.
            if (checkMobileNumber(mobileNo1)) {

                // An empty mobile 2 fails checkMobileNumber but passes the blank test, so the
                // second number is optional. A non-blank value must be valid.
                if (checkMobileNumber(mobileNo2) || StringUtils.isBlank(mobileNo2)) {

                    if (Utilities.isValidEmail(emailId)) {

                        // The birth date is required. After it, the anniversary date is required
                        // only while the married option is checked; with unmarried checked, any
                        // anniversary text is ignored.
                        if (editDOB.getText() == null || StringUtils.isBlank(editDOB.getText().toString())) {

                            Utilities.showShortToast(context,
                                    context.getResources().getString(R.string.toast_enter_dob));

                        } else if ((radioMarriedYes.isChecked() && (editDOA.getText() != null && !StringUtils.isBlank(editDOA.getText().toString()))) || (radioMarriedNo.isChecked())) {

                            // The address must be present and must not be only digits. When the
                            // stored address is null, the changed-address branch is skipped, so no
                            // geocode request is made.
                            if (!Utilities.isNotNullOrEmpty(editRetailerAddress.getText().toString())) {

                                Utilities.showShortToast(context,
                                        "Please enter address.");
                                return;

                            }
                            else if(Utilities.hasNumbersOnly(editRetailerAddress.getText().toString().trim())){

                                Utilities.showShortToast(context,
                                        "Please enter valid Address.");
                                return;

                            }
                            else if (rtrDTO.getAddress() != null && !rtrDTO.getAddress().trim().equalsIgnoreCase(editRetailerAddress.getText().toString())) {
                                // When the address text differs from the stored one, the first
                                // pass requests geocoded location fields, or shows the
                                // confirmation at once when no request could be made, and returns.
                                // It sets isConfrmed so that the pass started from the confirmation
                                // dialog's Ok skips this request. Without internet the address
                                // cannot be changed at all.
                                if (!isConfrmed && NetworkUtil.isConnected(getContext())) {
                                    // Reset before the call so the check below reflects only this
                                    // call, because getDataFromAPI sets it to true only when it
                                    // sends the request. When a request went out, showData opens
                                    // the confirmation dialog after the response arrives.
                                    isGPS = false;
                                    getDataFromAPI();
                                    isConfrmed = true;
                                    if (!isGPS) {
                                        showAlertOnRetailerAddedRConfirm();
                                    }
                                    return;
                                } else if (!NetworkUtil.isConnected(getContext())) {
                                    showMessage("To update address you need internet connection.");
                                    return;
                                } else {
                                    // Reached on the pass started from the confirmation dialog.
                                    // These checks use the untrimmed label text; the trimmed
                                    // checks that follow run on every path, including an unchanged
                                    // address.
                                    String state = editState.getText().toString();
                                    String district = editDistrict.getText().toString();
                                    String tehsil = editTehsil.getText().toString();
                                    String town = editTown.getText().toString();
                                    String pincode = editPincode.getText().toString();

                                    if (TextUtils.isEmpty(state)) {
                                        Utilities.showShortToast(context,
                                                "Please enter address as state is blank.");
                                        return;
                                    }
                                    else if(Utilities.hasNumbersOnly(state)){

                                        Utilities.showShortToast(context,
                                                "Please enter address as state is invalid.");
                                        return;
                                    }

                                    else if (TextUtils.isEmpty(district)) {
                                        Utilities.showShortToast(context,
                                                "Please enter address as district is blank.");
                                        return;
                                    }
                                    else if(Utilities.hasNumbersOnly(district)){

                                        Utilities.showShortToast(context,
                                                "Please enter address as district is invalid.");
                                        return;
                                    }
                                    else if (TextUtils.isEmpty(tehsil)) {
                                        Utilities.showShortToast(context,
                                                "Please enter address as tehsil is blank.");
                                        return;
                                    }
                                    else if(Utilities.hasNumbersOnly(tehsil)){

                                        Utilities.showShortToast(context,
                                                "Please enter address as tehsil is invalid.");
                                        return;
                                    }
                                    else if (TextUtils.isEmpty(town)) {
                                        Utilities.showShortToast(context,
                                                "Please enter address as town is blank..");
                                        return;
                                    }
                                    else if(Utilities.hasNumbersOnly(town)){

                                        Utilities.showShortToast(context,
                                                "Please enter address as town is invalid.");
                                        return;
                                    }
                                    else if (TextUtils.isEmpty(pincode)) {
                                        Utilities.showShortToast(context,
                                                "Please enter address as pincode is blank.");
                                        return;
                                    } else if (pincode.length() < 6) {
                                        Utilities.showShortToast(context,
                                                "Please enter address as pincode is invalid.");
                                        return;
                                    }


                                }

                            }

                            // Each location label must be non-empty and not only digits. The
                            // pincode must be at least six characters and made only of digits.
                            if (TextUtils.isEmpty(editState.getText().toString().trim())) {
                                Utilities.showShortToast(context,
                                        "Please enter address as state is blank.");
                                return;
                            }
                            else if(Utilities.hasNumbersOnly(editState.getText().toString().trim())){

                                Utilities.showShortToast(context,
                                        "Please enter address as state is invalid.");
                                return;
                            }
                            else if (TextUtils.isEmpty(editDistrict.getText().toString().trim())) {
                                Utilities.showShortToast(context,
                                        "Please enter address as district is blank.");
                                return;
                            }
                            else if(Utilities.hasNumbersOnly(editDistrict.getText().toString().trim())){

                                Utilities.showShortToast(context,
                                        "Please enter address as district is invalid.");
                                return;
                            }
                            else if (TextUtils.isEmpty(editTehsil.getText().toString().trim())) {
                                Utilities.showShortToast(context,
                                        "Please enter address as tehsil is blank.");
                                return;
                            }
                            else if(Utilities.hasNumbersOnly(editTehsil.getText().toString().trim())){

                                Utilities.showShortToast(context,
                                        "Please enter address as tehsil is invalid.");
                                return;
                            }
                            else if (TextUtils.isEmpty(editTown.getText().toString().trim())) {
                                Utilities.showShortToast(context,
                                        "Please enter address as town is blank.");
                                return;
                            }
                            else if(Utilities.hasNumbersOnly(editTown.getText().toString().trim())){

                                Utilities.showShortToast(context,
                                        "Please enter address as town is invalid.");
                                return;
                            }
                            else if (TextUtils.isEmpty(editPincode.getText().toString().trim())) {
                                Utilities.showShortToast(context,
                                        "Please enter address as pincode is blank.");
                                return;
                            } else if (editPincode.getText().toString().trim().length() < 6 || !Utilities.hasNumbersOnly(editPincode.getText().toString().trim())) {
                                Utilities.showShortToast(context,
                                        "Please enter address as pincode is invalid.");
                                return;
                            }

                            // The parse catches overflow: a digits-only pincode of 19 or more
                            // digits makes parseLong throw, and the catch shows the invalid toast.
                            // A pincode such as 000000 parses to 0 and is rejected by the check
                            // for values of zero or less.
                            try {
                                Long pincode = Long.parseLong(editPincode.getText().toString().trim());
                                if (pincode != null) {
                                    if (pincode <= 0) {
                                        Utilities.showShortToast(context,
                                                "Please enter address as pincode is invalid.");
                                        return;
                                    }
                                }
                                else {
                                    Utilities.showShortToast(context,
                                            "Please enter address as pincode is invalid.");
                                    return;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Utilities.showShortToast(context,
                                        "Please enter address as pincode is invalid.");
                                return;
                            }

                            // A selection equal to the placeholder text, or no selection at all,
                            // counts as not chosen.
                            if (editLocationCat.getSelectedItem() == null || editLocationCat.getSelectedItem().toString().trim().equalsIgnoreCase(getResources().getString(R.string.dd_select_location_category))) {

                                Utilities.showShortToast(context,
                                        context.getResources().getString(R.string.dd_select_location_category));
                                editLocationCat.requestFocus();

                            }
                            else if (editLocalLang.getSelectedItem() == null || editLocalLang.getSelectedItem().toString().trim().equalsIgnoreCase(getResources().getString(R.string.dd_select_local_language))) {
                                Utilities.showShortToast(context,
                                        context.getResources().getString(R.string.dd_select_local_language));
                                editLocalLang.requestFocus();
                            }

                            else {
                                // Writes the form into rtrDTO in place. convertToUpperCase
                                // capitalises the first letter of the retailer name; the outlet
                                // name is only trimmed. The birth date is converted from the
                                // text-field format by DateTimeParser.
                                if (rtrDTO != null) {
                                    rtrDTO.setRetailerName(convertToUpperCase(editRetailerName.getText().toString().trim()));
                                    rtrDTO.setOutletName(editOutletName.getText().toString().trim());
                                    rtrDTO.setRetailerMobile1(mobileNo1);
                                    rtrDTO.setRetailerMobile2(mobileNo2);
                                    rtrDTO.setEmailId(emailId);

                                    rtrDTO.setDob(DateTimeParser.dBDateNoTimeFormat(context, dob));


                                    // With "Yes" the anniversary date is converted and stored;
                                    // with "No" it is cleared to an empty string, so a later load
                                    // shows the unmarried state.
                                    if (radioValue != null && StringUtils.isNotBlank(radioValue)) {
                                        if (radioValue.equalsIgnoreCase("Yes")) {
                                            Log.i("MARITAL STATUS  ", "In Load Yes");
                                            rtrDTO.setMaritalStatus(radioValue);
                                            rtrDTO.setAnniversaryDate(DateTimeParser.dBDateNoTimeFormat(context, doa));
                                        } else if (radioValue.equalsIgnoreCase("No")) {
                                            Log.i("MARITAL STATUS  ", "In Load No");
                                            rtrDTO.setMaritalStatus(radioValue);
                                            rtrDTO.setAnniversaryDate("");
                                        }
                                    }


                                    // The location fields come from the labels, which may just
                                    // have been filled by the geocode response or by the edit
                                    // dialog.
                                    rtrDTO.setAddress(editRetailerAddress.getText().toString().trim());
                                    rtrDTO.setTehsil(editTehsil.getText().toString().trim());

                                    rtrDTO.setTown(editTown.getText().toString().trim());


                                    rtrDTO.setState(editState.getText().toString().trim());
                                    rtrDTO.setDistrict(editDistrict.getText().toString().trim());
                                    rtrDTO.setPincode(editPincode.getText().toString().trim());
                                    rtrDTO.setLocationCategory(editLocationCat.getSelectedItem().toString().trim());
                                    rtrDTO.setLocalLanguage(editLocalLang.getSelectedItem().toString().trim());

                                    // Marks the row as changed on the device. The coordinates are
                                    // overwritten only when a fix was read, so earlier stored
                                    // values stay otherwise.
                                    rtrDTO.setOffline("true");
                                    if (Utilities.isNotNullOrEmpty(latitude))
                                        rtrDTO.setLatitude(latitude);
                                    if (Utilities.isNotNullOrEmpty(longitude))
                                        rtrDTO.setLongitude(longitude);
                                    rtrDTO.setUpdate_address(updatedAddress);


                                    Log.d("TAG", "FIRST STEP PERSONAL DETAILS COMPLETED....");
                                    dataloader = new RetailerDataLoader(context);
                                    // Writes the whole record. When at least one row changed, the
                                    // flags reset and the master-sync dialog opens with this
                                    // fragment as its listener. When no row changed, nothing is
                                    // shown.
                                    long rows = dataloader.updateRetailerMyPersonalDetails(rtrDTO);

                                    if (rows > 0) {

                                        editFlag = false;
                                        isUpdated = true;
                                        isConfrmed = false;
                                        AlertDialogs.setMastersyncAlertDialog(getActivity(), true, this, null);
                                    }
                                }

                            }
                        } else {

                            Utilities.showShortToast(context,
                                    context.getResources().getString(R.string.toast_enter_doa));

                        }
                    } else {


                        Utilities.showShortToast(context,
                                context.getResources().getString(R.string.toast_invalid_emailId));
                        editEmailId.requestFocus();
                    }
                } else {

                    Utilities.showShortToast(context,
                            context.getResources().getString(R.string.toast_invalid_mobile2));
                    editMobileNo2.requestFocus();
                }
            } else {

                Utilities.showShortToast(context,
                        context.getResources().getString(R.string.toast_invalid_mobile1));
                editMobileNo1.requestFocus();
            }
        } else {

            Utilities.showShortToast(context, context.getResources().getString(R.string.toast_enter_mobile));
            editMobileNo1.requestFocus();
        }

    }


    /**
     * Called from the master-sync dialog opened after a save. It shows the success toast whatever
     * the tag.
     */
    @Override
    public void onDialogOkClick(String dialogTag) {

        Utilities.showShortToast(context,
                context.getResources().getString(R.string.toast_personal_details_updated));

    }


    @Override
    public void onError(Exception error) {

    }




    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    /**
     * Needs the coarse location permission and a current fix. It then sends the geocode request
     * with the coordinates, the stored OTP preference and the base URL. The local latitude and
     * longitude shadow the fields, so the fields are not updated here. Without the permission
     * nothing happens and isGPS stays false, so the caller shows the confirmation at once.
     */
    private void getDataFromAPI() {

        if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {


            if (gps == null) {
                gps = new GPSTracker(getContext());
            }
            if (gps.canGetLocation()) {

                isGPS = true;
                String latitude = String.valueOf(gps.getLatitude());
                String longitude = String.valueOf(gps.getLongitude());

                // The progress dialog is only prepared here. Showing and hiding it are left to
                // showProgress and hideProgress, which the presenter can call.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(getContext());
                }

                DTRViewOrderPresenter presenter = new DTRViewOrderPresenter(this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.progress_bar_msg));
                HashMap<String, String> params = new HashMap<>();
                params.put("latitude", latitude);
                params.put("longitude", longitude);
                params.put("otp", PreferenceUtils.getStringPreference(context, "otp"));
                params.put("baseurl", getResources().getString(R.string.url_base).trim());
                presenter.startProcess(params, REQUEST_TYPE_GEOCOD);


            } else {

                isGPS = false;
                // Can't get user's current location
                gps.showSettingsAlert();
            }

        }

    }


    /**
     * Handles only the geocode tag. The response is turned into a JSON tree and its Error member
     * read as text. {"Error":false} gives false, and {"Error":"false"} gives a quoted value that
     * the quote stripping turns into false. Only then are the Data members copied into the labels,
     * and only the ones that are not null.
     */
    @Override
    public void showData(Object data, String tag) {
        switch (tag) {
            case REQUEST_TYPE_GEOCOD:
                try {
                    JsonObject jObject = new Gson().toJsonTree(data).getAsJsonObject();
                    String str = jObject.get("Error").toString();
                    str = str.replace("\"", "");

                    if (str != null && str.equalsIgnoreCase("false")) {

                        JsonObject objectData = jObject.getAsJsonObject("Data");
                        RetailerGeoCodeResponse.RetailerGeoCodeData geoData;

                        // Data is converted into the geocode data type, so any of its five fields
                        // may be null. Each label below is overwritten only when its field is
                        // present.
                        geoData = new Gson().fromJson(objectData.toString(), RetailerGeoCodeResponse.RetailerGeoCodeData.class);

                        if (geoData.getState() != null) {
                            editState.setText(geoData.getState().trim());
                        }

                        if (geoData.getDistrict() != null) {
                            editDistrict.setText(geoData.getDistrict().trim());
                        }

                        if (geoData.getPincode() != null) {
                            editPincode.setText(geoData.getPincode().trim());
                        }

                        if (geoData.getTown() != null) {
                            editTown.setText(geoData.getTown().trim());
                        }

                        if (geoData.getTehsil() != null) {
                            editTehsil.setText(geoData.getTehsil().trim());
                        }

                    }

                } catch (Exception ex) {
                    // A missing Error or Data member, or a malformed payload, throws. The
                    // exception is only printed, and the labels keep their current text.
                    ex.printStackTrace();
                }
                // The confirmation opens whether the parse succeeded or failed, so the user always
                // sees and confirms whatever the labels hold.
                showAlertOnRetailerAddedRConfirm();
                break;

            default:
                break;
        }
    }

    @Override
    public void showProgress() {
        // Does nothing until getDataFromAPI has created the dialog.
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

        // Used for presenter messages and for the no-internet notice when the address changes.
        Utilities.showLongToast(getContext(), message);
    }

    /**
     * Shows the labels' current location values read-only in a dialog that cannot be cancelled and
     * has a single Ok button. Ok marks the address as confirmed and runs validation again with the
     * field coordinates. That pass skips the geocode step and goes on to the label checks and the
     * save.
     */
    private void showAlertOnRetailerAddedRConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        TextView title, subTitle;
        LayoutInflater dialogInflater = getActivity().getLayoutInflater();
        final View layout = dialogInflater.inflate(R.layout.address_confirm_dialog, null);

        final TextView confirmPincode = (TextView) layout.findViewById(R.id.editPincodeUpdateDSE);
        final TextView confirmDistrict = (TextView) layout.findViewById(R.id.editRetailerDistrictUpdateDSE);
        final TextView confirmTehsil = (TextView) layout.findViewById(R.id.editRetailerTehsilUpdateDSE);
        final TextView confirmTown = (TextView) layout.findViewById(R.id.editRetailerTownUpdateDSE);
        final TextView confirmState = (TextView) layout.findViewById(R.id.editRetailerStateUpdateDSE);

        confirmState.setText(editState.getText().toString().trim());
        confirmDistrict.setText(editDistrict.getText().toString().trim());
        confirmTehsil.setText(editTehsil.getText().toString().trim());
        confirmTown.setText(editTown.getText().toString().trim());
        confirmPincode.setText(editPincode.getText().toString().trim());

        title = (TextView) layout.findViewById(R.id.textView_dialog_title);
        subTitle = (TextView) layout.findViewById(R.id.textView_alertContentline1);
        title.setText("UPDATE RETAILER");
        builder.setView(layout);
        builder.setCancelable(false);
        builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // Set before validation runs again; without it the changed-address branch would
                // send the geocode request again and open this dialog once more.
                isConfrmed = true;
                validatePersonalDetails(latitude, longitude, updatedAddress);

            }
        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    private void showAlertConfirmExit(RetailerGeoCodeResponse.RetailerGeoCodeData geoData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater dialogInflater = getActivity().getLayoutInflater();
        final View layout = dialogInflater.inflate(R.layout.alert_confirm_exit, null);

        builder.setView(layout);
        builder.setCancelable(false);
        builder.setPositiveButton(context.getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                getActivity().getSupportFragmentManager().popBackStack();

            }
        });

        builder.setNegativeButton(context.getResources().getString(R.string.button_text_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }




    public static class SelectDateFragment extends DatePickerFragment {
        private Calendar today;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(getActivity(),null,year, month, day);
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            return dialog;
        }

    }

    /**
     * Birth-date picker that opens on today, cannot go past today and rejects today itself. It
     * writes into the static editDOB, so the fragment's view must exist when a date is set.
     */
    public static class SelectDateBirthFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year,
                              int month, int day) {
            // The picker's month is zero-based, so one is added before formatting.
            populateSetDate(year, month + 1, day);
        }

        /**
         * Pads day and month to two digits and writes day-month-year: 5 March 1990 arrives as
         * 1990, 3, 5 and becomes 05-03-1990. Today's date, compared against the zero-based current
         * month plus one, gives a toast instead.
         */
        private void populateSetDate(int year, int month, int day) {

            Calendar c = Calendar.getInstance();
            int cyear = c.get(Calendar.YEAR);
            int cmonth = c.get(Calendar.MONTH);
            int cday = c.get(Calendar.DAY_OF_MONTH);

            if (day > 9 && (month) > 9) {
                if (day == cday && month == (cmonth + 1) && year == cyear) {
                    Utilities.showShortToast(context, "Cannot select todays date for DOB");
                } else {
                    String date = day + "-" + month + "-" + year;
                    editDOB.setText(date.trim());
                }

            } else if (day <= 9 && (month) <= 9) {
                if (day == cday && month == (cmonth + 1) && year == cyear) {
                    Utilities.showShortToast(context, context.getResources().getString(R.string.toast_invalid_dob_current));
                } else {

                    StringBuilder monthStr = new StringBuilder().append(0).append(String.valueOf(month));
                    StringBuilder dayStr = new StringBuilder().append(0).append(String.valueOf(day));

                    String date = dayStr.toString().trim() + "-" + monthStr.toString().trim() + "-" + year;
                    editDOB.setText(date.trim());
                }

            } else if (day <= 9 && (month) > 9) {
                if (day == cday && month == (cmonth + 1) && year == cyear) {
                    Utilities.showShortToast(context, context.getResources().getString(R.string.toast_invalid_dob_current));
                } else {
                    StringBuilder dayStr = new StringBuilder().append(0).append(String.valueOf(day));

                    String date = dayStr.toString().trim() + "-" + (month) + "-" + year;
                    editDOB.setText(date.trim());
                }
            } else if (day > 9 && (month) <= 9) {
                if (day == cday && month == (cmonth + 1) && year == cyear) {
                    Utilities.showShortToast(context, context.getResources().getString(R.string.toast_invalid_dob_current));
                } else {
                    StringBuilder monthStr = new StringBuilder().append(0).append(String.valueOf(month));

                    String date = day + "-" + monthStr.toString().trim() + "-" + year;
                    editDOB.setText(date.trim());
                }
            }

        }
    }

    public static class SelectDateAnniversaryFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * Anniversary picker that opens on today. Unlike the birth-date picker it has no maximum
         * date and no check against today.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int months, int day) {
            populateSetDate(year, months + 1, day);
        }

        /**
         * Same zero-padding rule as the birth date: 9 October 2015 arrives as 2015, 10, 9 and
         * becomes 09-10-2015. It writes into the static editDOA.
         */
        private void populateSetDate(int year, int month, int day) {

            if (day > 9 && (month) > 9) {
                String date = day + "-" + month + "-" + year;
                editDOA.setText(date);
            } else if (day <= 9 && (month) <= 9) {

                StringBuilder monthStr = new StringBuilder().append(0)
                        .append(String.valueOf(month));
                StringBuilder dayStr = new StringBuilder().append(0)
                        .append(String.valueOf(day));
                String date = dayStr.toString().trim() + "-" + monthStr.toString().trim()
                        + "-" + year;
                editDOA.setText(date);
            } else if (day <= 9 && (month) > 9) {
                StringBuilder dayStr = new StringBuilder().append(0)
                        .append(String.valueOf(day));
                String date = dayStr.toString().trim() + "-" + (month)
                        + "-" + year;
                editDOA.setText(date);
            } else if (day > 9 && (month) <= 9) {
                StringBuilder monthStr = new StringBuilder().append(0)
                        .append(String.valueOf(month));

                String date = day + "-" + monthStr.toString().trim() + "-"
                        + year;
                editDOA.setText(date);
            }

        }
    }

    /**
     * Changes only the first character. A first character with a code from 97 to 123 is shifted
     * down by 32, so 'a' (97) becomes 'A' (65) and abc becomes Abc. Null or empty input returns an
     * empty string.
     */
    private String convertToUpperCase(String text) {

        if (text != null && !text.equalsIgnoreCase("")) {
            char c[] = text.toCharArray();

            if (c[0] >= 97 && c[0] <= 123) {
                c[0] -= 32;
            }
            return String.valueOf(c);
        } else return "";

    }

    /**
     * Placeholder first, then the static master state list held by CityStatesCategoryDTO.
     */
    private void filterState() {

        arraylistStates = new ArrayList<String>();
        arraylistStates.clear();
        arraylistStates.add("Select State");
        arraylistStates.addAll(CityStatesCategoryDTO.getListState());
    }

    /**
     * A null state gives the full static master district list. Otherwise the database is opened,
     * queried for the districts of that state and closed. Each call builds a new list, so any
     * adapter built earlier keeps the old one.
     */
    private void filterDistrict(String state) {
        arraylistDistrict = new ArrayList<String>();
        if (state == null) {
            arraylistDistrict.clear();
            arraylistDistrict.add("Select District");
            arraylistDistrict.addAll(CityStatesCategoryDTO.getListDistrict());
        } else {
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(context);
            databaseAccess.open();
            arraylistDistrict.clear();
            arraylistDistrict.add("Select District");
            arraylistDistrict.addAll(databaseAccess.getDistrict(state));
            databaseAccess.close();
        }
    }


    /**
     * A null tehsil gives the full master town list. Otherwise the query passes an empty district
     * and filters by tehsil alone; the district argument is not used.
     */
    private void filterTown(String district,String tehsil) {
        arraylistTown = new ArrayList<String>();
        if (tehsil == null) {
            arraylistTown.clear();
            arraylistTown.add("Select Town");
            arraylistTown.addAll(CityStatesCategoryDTO.getListTown());
        } else {
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(context);
            databaseAccess.open();
            arraylistTown.clear();
            arraylistTown.add("Select Town");
            arraylistTown.addAll(databaseAccess.getTown("",tehsil));
            databaseAccess.close();
        }
    }

    /**
     * A null district gives the full master tehsil list; otherwise tehsils are read from the
     * database for the given district.
     */
    private void filterTehsil(String district) {
        arraylistTehsil = new ArrayList<String>();
        if (district == null) {
            arraylistTehsil.clear();
            arraylistTehsil.add("Select Tehsil");
            arraylistTehsil.addAll(CityStatesCategoryDTO.getListTehsil());
        } else {
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(context);
            databaseAccess.open();
            arraylistTehsil.clear();
            arraylistTehsil.add("Select Tehsil");
            arraylistTehsil.addAll(databaseAccess.getTehsil(district));
            databaseAccess.close();
        }
    }

    /**
     * A null town gives the full master pincode list. Otherwise all three values are passed to the
     * database query together.
     */
    private void filterPincode(String district,String tehsil, String town) {
        arraylistPincode = new ArrayList<String>();
        if (town == null) {
            arraylistPincode.clear();
            arraylistPincode.add("Select Pincode");
            arraylistPincode.addAll(CityStatesCategoryDTO.getListPincode());
        } else {
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(context);
            databaseAccess.open();
            arraylistPincode.clear();
            arraylistPincode.add("Select Pincode");
            arraylistPincode.addAll(databaseAccess.getPincode(district,tehsil, town));
            databaseAccess.close();
        }
    }


    /**
     * Sorts the given list in place in natural String order and copies it behind the placeholder.
     * An empty list leaves only the placeholder, so validation can never pass the category check.
     */
    private void filterLocationCategory(ArrayList<String> locationCatArrayList) {
        arrayLocCatValues = new ArrayList<String>();


        arrayLocCatValues.clear();
        boolean isCategoryListNull = (locationCatArrayList == null);
        if (locationCatArrayList.isEmpty() & isCategoryListNull || locationCatArrayList.size() <= 0) {
            arrayLocCatValues.add(context.getResources().getString(R.string.dd_select_location_category));
        } else {
            Collections.sort(locationCatArrayList);
            arrayLocCatValues.add(0, context.getResources().getString(R.string.dd_select_location_category));
            arrayLocCatValues.addAll(locationCatArrayList);
        }
    }

    /**
     * Copies the languages behind the placeholder in their stored order. An empty list leaves only
     * the placeholder.
     */
    private void filterLocalLanguage(ArrayList<String> localLangArrayList) {
        arrayLocalLangValues = new ArrayList<String>();


        arrayLocalLangValues.clear();
        if (localLangArrayList.isEmpty() || localLangArrayList.size() <= 0) {
            arrayLocalLangValues.add(context.getResources().getString(R.string.dd_select_local_language));
        } else {
            arrayLocalLangValues.add(0, context.getResources().getString(R.string.dd_select_local_language));
            arrayLocalLangValues.addAll(localLangArrayList);
        }
    }


    /**
     * Fills the form from a stored row. It calls trim on outlet name, retailer name, both mobiles
     * and email without null checks, so the row must have all five. The married option is derived
     * from whether an anniversary date exists, not from the stored marital status.
     */
    private void loadRetailerPersonalDetails(RetailerDTO retailerDTO) {

        if (retailerDTO != null) {
            editOutletName.setText(retailerDTO.getOutletName().trim());
            editRetailerName.setText(retailerDTO.getRetailerName().trim());

            editMobileNo1.setText(retailerDTO.getRetailerMobile1().trim());
            editMobileNo2.setText(retailerDTO.getRetailerMobile2().trim());
            editEmailId.setText(retailerDTO.getEmailId().trim());

            if (retailerDTO.getDob() != null && !StringUtils.isBlank(retailerDTO.getDob())) {
                editDOB.setText(DateTimeParser.uiDateNoTimeFormat(context, retailerDTO.getDob()));
            }
            // Get and set marital status..
            if (retailerDTO.getAnniversaryDate() != null && !StringUtils.isBlank(retailerDTO.getAnniversaryDate())) {
                radioMarriedYes.setChecked(true);
                radioMarriedNo.setChecked(false);
                layoutDOA.setVisibility(View.VISIBLE);
            } else {
                layoutDOA.setVisibility(View.GONE);
                editDOA.setText("");
            }
            // Get and set DOA
            if (retailerDTO.getAnniversaryDate() != null && !StringUtils.isBlank(retailerDTO.getAnniversaryDate())) {
                editDOA.setText(DateTimeParser.uiDateNoTimeFormat(context, retailerDTO.getAnniversaryDate()));
            }


            editRetailerAddress.setText(StringUtils.trimToEmpty(retailerDTO.getAddress()));
            if (retailerDTO.getLocationCategory() != null && !StringUtils.isBlank(retailerDTO.getLocationCategory())) {
                // getPosition matches with equals, so a stored category that differs only in case
                // is not found. In that case it is kept as the spinner's tag and the spinner stays
                // on the placeholder.
                int indexLocCat = dataAdapter.getPosition(retailerDTO.getLocationCategory());
                if (indexLocCat >= 0) {
                    editLocationCat.setSelection(indexLocCat);
                } else {
                    editLocationCat.setTag(retailerDTO.getLocationCategory());
                }
            }

            if (retailerDTO.getLocalLanguage() != null && !StringUtils.isBlank(retailerDTO.getLocalLanguage())) {
                int indexLocalLang = languageAdapter.getPosition(retailerDTO.getLocalLanguage());
                if (indexLocalLang >= 0) {
                    editLocalLang.setSelection(indexLocalLang);
                    editLocationCat.setClickable(false);
                } else {
                    editLocalLang.setTag(retailerDTO.getLocalLanguage());
                }
            }

            // The location labels are filled the same way loadRetailerLocationPersonalDetails
            // fills them, with the state upper-cased.
            if (retailerDTO.getState() != null && !retailerDTO.getState().trim().equalsIgnoreCase("")) {
                editState.setText(retailerDTO.getState().toUpperCase().trim());
            }

            if (retailerDTO.getDistrict() != null && !retailerDTO.getDistrict().equalsIgnoreCase("")) {
                editDistrict.setText(retailerDTO.getDistrict().trim());
            }

            if (retailerDTO.getTown() != null && !retailerDTO.getTown().equalsIgnoreCase("")) {
                editTown.setText(retailerDTO.getTown().trim());
            }

            if (retailerDTO.getTehsil() != null && !retailerDTO.getTehsil().equalsIgnoreCase("")) {
                editTehsil.setText(retailerDTO.getTehsil().trim());
            }

            if (retailerDTO.getPincode() != null && !retailerDTO.getPincode().equalsIgnoreCase("")) {
                editPincode.setText(retailerDTO.getPincode().trim());
            }
        }
    }


    /**
     * Reads the retailer code from preferences again on every call. A null or blank code returns
     * null; otherwise every row with that code is returned, possibly none. Callers use only the
     * first row.
     */
    public ArrayList<RetailerDTO> getRetailerDetails() {

        retailerCode = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.retailer_code));

        RetailerDataLoader loader = null;
        ArrayList<RetailerDTO> retailersList = null;
        if (retailerCode != null && !StringUtils.isBlank(retailerCode)) {
            loader = new RetailerDataLoader(context);
            retailersList = loader.read("retailer_code = ? ", new String[]{retailerCode}, null, null, null);

        } else {
            return null;
        }

        return retailersList;
    }
}
