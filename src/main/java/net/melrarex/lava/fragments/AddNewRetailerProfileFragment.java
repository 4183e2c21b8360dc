/*
 * Collects the business-profile part of a new or edited retailer record, validates it and saves it
 * locally and on the server. onCreateView fills the spinners from master lists stored in
 * preferences. When the retailer-code preference matches the reference-number preference, it
 * reloads a saved record and raises updateCounter, which later makes the save an update instead of
 * an insert. Submitting runs validateProfileDetails and then isValidNewFields, copies the form
 * into the shared RetailerDTO newRtr and reads a GPS fix. After the user confirms, the record is
 * written through RetailerDataLoader and posted by sendNewRetailerToServer, which marks it offline
 * when there is no connection or the request fails.
 */
package net.melrarex.lava.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import net.talrolor.commonutils.common.GPSTracker;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.FinanceStubs;
import net.melrarex.lava.adapters.MultipleFilterAdapter;
import net.melrarex.lava.adapters.SelectedFinanceCompanyAdapter;
import net.melrarex.lava.adapters.SlabsAdapter;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.dataloaders.MyProfileDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dataloaders.SlabsDataLoader;
import net.melrarex.lava.dialogs.AlertDialogs;
import net.melrarex.lava.dialogs.OnAlertClickListner;
import net.melrarex.lava.dto.AroInfo;
import net.melrarex.lava.dto.MyProfileDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dto.SlabsDTO;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.qrcode.model.PromotorsData;
import net.melrarex.lava.qrcode.ui.NumberOfPromotersFragment;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Each listener interface has one job here. onClick handles only the submit button. onKey asks for
 * exit confirmation when the back key is released. onBackRefresh takes a promoter list and redraws
 * the brand breakdown. onDialogOkClick pops the back stack once the dialog that follows a save is
 * acknowledged.
 */
public class AddNewRetailerProfileFragment extends Fragment implements View.OnClickListener,
        View.OnKeyListener, OnBackRefreshListner, OnAlertClickListner {

    /**
     * Tapping this image opens the promoters screen in a new back-stack entry, passing the current
     * promotorsList.
     */
    ImageView img_no_of_promotors;
    LinearLayout layPromotors;
    /**
     * Holds the list view of whichever multi-select dialog was opened last. Each dialog's click
     * handler assigns it before calling setFilter, which attaches the adapter to it.
     */
    ListView linearPromoterFilter;
    /**
     * Brand and count pairs behind the promoter breakdown. onBackRefresh sets it to null whenever
     * it receives an empty list or a non-list, and validateProfileDetails serializes it to JSON
     * only when it is non-empty.
     */
    ArrayList<PromotorsData> promotorsList;
    /**
     * Root view inflated in onCreateView. Every widget lookup goes through it.
     */
    View scrollLayout;

    private static final String TAG = AddNewRetailerProfileFragment.class.getSimpleName();
    /**
     * Each local write creates a new RetailerDataLoader and stores it here.
     */
    RetailerDataLoader dataloader;
    private ArrayList<RetailerDTO> retailerList;

    Context ctx;
    private TextView textviewFilterTitle;
    /**
     * Adapter of the multi-select dialog that was opened last. The OK handlers read the ticked
     * items back from it with getArray, so the value is only meaningful while that dialog is the
     * current one.
     */
    MultipleFilterAdapter filteraAapter;
    ListView listViewSlabs;
    SlabsAdapter slabAdapter;
    /**
     * The retailer record being built across the tabs. onCreateView takes it from
     * AddNewRetailerBankFragment.newRtr. When it is null, validateProfileDetails passes every
     * check and then stops without saving or showing a message.
     */
    RetailerDTO newRtr;
    Dialog dialog;
    boolean isSaved = true;
    /**
     * Stays 0 for a new retailer. loadRetailerProfileDetails increments it. Any value above 0
     * switches the confirm text, the local write and the server-failure branch to the update path.
     */
    private int updateCounter = 0;
    boolean isEdited = false;
    /**
     * Date-based string from DateTimeParser.currentRefDate. It is appended to the user id to form
     * the reference number of a new retailer.
     */
    private String rtrCount = null;
    boolean isGPS = false;
    /**
     * Created fresh on each submit. Its fix supplies the latitude and longitude strings below,
     * which are copied onto newRtr.
     */
    GPSTracker gps;
    private String latitudePunchIn;
    private String longitudePunchIn;

    RadioGroup radioGroupMobileBrands;
    RadioButton radioMultiBrand;
    RadioButton radioExclusive;

    /**
     * Row holding the selected-companies field and its picker button. It is shown only while the
     * first finance radio button is checked.
     */
    private LinearLayout llFinanaceAvaialable;
    private RadioGroup rgFinanceCompany;
    private RadioButton rbFinanceYes;
    private RadioButton rbFinanceNo;
    private EditText etFinanceList;
    private ImageButton ibSelectFinanceCompanies;
    private Spinner spSelectConsultant;
    private Spinner spSelectShopManager;
    private Spinner spARO;

    /* Layout Retailer Profile */
    EditText editProductsSold;
    EditText editPromoters;
    EditText editMobileBrands;
    Spinner editOutletType;
    Spinner editDeliveryMode;
    EditText editShopSizeFrontAdd;
    EditText editShopSizeDepthAdd;
    EditText editTINNo;
    Spinner spinnerExclusiveOutlet;
    Spinner editWeekllyOffday;
    LinearLayout layoutExclusiveOutlet;
    LinearLayout layoutMultiBrandOutlet;

    private ArrayAdapter<String> exclusiveAdapter;
    private ArrayAdapter<String> daysAdapter;
    private ArrayAdapter<String> daysAdapterOutletType;
    private ArrayAdapter<String> mobileHandsetsAdapter;
    private ArrayAdapter<String> deliveryModeAdapter;
    ArrayList<String> arrayMobileBrandsEx;
    ArrayList<String> arrayWeeklyOff;
    ArrayList<String> arrayTemp;
    ArrayList<String> arrayTemp2;
    ArrayList<String> arrayTemp3;
    ArrayList<String> arrayTemp4;
    ArrayList<String> arrayMobileHandsets;
    ArrayList<String> arrayDeliveryMode;
    private ArrayList<SlabsDTO> arrayMonthlySaleNew;
    private ArrayList<SlabsDTO> arrayMonthlySale;
    private ArrayList<AroInfo> aroList;
    /**
     * Maps each ARO name to its code. It is filled from aroList in onCreateView, and when two
     * entries share a name, the one that sorts later keeps its code.
     */
    HashMap<String, String> aroInfoCodes = new HashMap<>();
    ArrayList<String> arrayMonthSaleSlabs;
    ArrayList<String> arrayPromoters, arrayProductsSold, arrayMobileBrands, arrayOutlets, arrayOutletType, arrayDays;
    ArrayList<CheckBox> arrayCheckBoxes;
    private ArrayList<String> filterItem;
    private ArrayList<String> filteredItemProductsSold, filteredItemPromoters, filteredItemTypeOfOutlet, filteredItemMobileBrands;
    /**
     * refNo becomes both the reference number and the retailer code of the saved record.
     * radioValue holds either "Exclusive Outlet" or "Multi Brand Outlet" and is set by the brand
     * radio group or by the loader.
     */
    private String refNo, temprefNo, fragmentId, activityId, value, radioValue;
    private String brandType;
    private String todaysDate;
    private TextView txtBrandTitle, txtCountTitle;
    private TextView txtBrandCount;
    private TextView txtBrandName;
    private String retailerCode;
    ImageButton selectPromoters, selectTypeOutlet, selectProductsSold, selectMobileBrandsMultiple;

    /* XML Components */
    PaperButton btnAddNewRetailerTab3;

    private String prefRetailerCode, prefReferenceNo;
    /**
     * The three placeholders below are inserted as the first spinner entries. Validation treats a
     * selection equal to a placeholder as nothing chosen.
     */
    private String firstConsultant = "Select Consultant Type";
    private String firstShopManager = "Select Manager Type";
    private String firstAroList = "Select ARO Name";
    private String message;
    /**
     * isValidNewFields writes these four fields. validateProfileDetails then copies them onto
     * newRtr, so they are current only right after a successful validation.
     */
    String selectedCompanies = "";
    String selectedShopManager = "";
    String selectedConsultant = "";
    String selectedAro = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the simple class names of this fragment and its host activity.
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).showAlert = true;
        AddNewRetailerFragment.selectThirdTab();
        Utilities.setTrackingInfo("AddNewRetailerProfileFragment", "");
        ctx = getActivity();
        // The layout is inflated without a parent, so its root layout parameters are not applied
        // until the fragment attaches the returned view.
        scrollLayout = inflater.inflate(R.layout.fragment_add_new_retailer_profile, null);
        rtrCount = DateTimeParser.currentRefDate(ctx);
        // Paper returns null when the ARO list was never written. The ARO block further down
        // checks for that before sorting.
        aroList = (ArrayList<AroInfo>) Paper.book().read(PaperDbKeys.ARO_LIST);
        arrayCheckBoxes = new ArrayList<>();
        retailerList = new ArrayList<RetailerDTO>();
        brandType = new String();

        // Read values from Shared Preferences
        prefRetailerCode = PreferenceUtils.getStringPreference(ctx, getResources().getString(R.string.retailer_code));
        prefReferenceNo = PreferenceUtils.getStringPreference(ctx, getResources().getString(R.string.pref_referenceNo));

        etFinanceList = (EditText) scrollLayout.findViewById(R.id.edit_selected_company);
        ibSelectFinanceCompanies = scrollLayout.findViewById(R.id.ib_select_finance_company);
        rgFinanceCompany = scrollLayout.findViewById(R.id.radioGroup);
        spSelectConsultant = scrollLayout.findViewById(R.id.spinner_consultant);
        spSelectShopManager = scrollLayout.findViewById(R.id.spinner_shop_manager);
        spARO = scrollLayout.findViewById(R.id.spinner_aro);
        llFinanaceAvaialable = scrollLayout.findViewById(R.id.ll_finance_available);

        img_no_of_promotors = scrollLayout.findViewById(R.id.img_no_of_promotors);
        layPromotors = scrollLayout.findViewById(R.id.layPromotors);
        txtBrandCount = scrollLayout.findViewById(R.id.brandCount);
        txtBrandName = scrollLayout.findViewById(R.id.brandName);
        txtBrandTitle = scrollLayout.findViewById(R.id.txtBrandTitle);
        txtCountTitle = scrollLayout.findViewById(R.id.txtCountTitle);

        editProductsSold = scrollLayout.findViewById(R.id.editProductsSoldAdd);
        editPromoters = scrollLayout.findViewById(R.id.editPromotersAdd);
        editMobileBrands = scrollLayout.findViewById(R.id.editMobileBrandsAdd);
        editOutletType = scrollLayout.findViewById(R.id.editOutletTypeAdd);
        editDeliveryMode = (Spinner) scrollLayout.findViewById(R.id.editDeliveryModeAdd);
        editShopSizeFrontAdd = scrollLayout.findViewById(R.id.editShopSizeFrontAdd);
        editShopSizeDepthAdd = scrollLayout.findViewById(R.id.editShopSizeDepthAdd);
        spinnerExclusiveOutlet = scrollLayout.findViewById(R.id.spinnerExclusiveOutletAdd);
        editWeekllyOffday = scrollLayout.findViewById(R.id.editWeeklyOffdayAdd);
        editTINNo = scrollLayout.findViewById(R.id.editTINNoAdd);

        radioExclusive = (RadioButton) scrollLayout.findViewById(R.id.radio_exclusiveAdd);
        radioMultiBrand = (RadioButton) scrollLayout.findViewById(R.id.radio_multi_brandAdd);
        layoutExclusiveOutlet = (LinearLayout) scrollLayout.findViewById(R.id.layoutExclusiveOutletAdd);
        layoutMultiBrandOutlet = (LinearLayout) scrollLayout.findViewById(R.id.layoutMultiBrandOutletAdd);

        filteredItemProductsSold = new ArrayList<>();
        filteredItemPromoters = new ArrayList<>();
        filteredItemTypeOfOutlet = new ArrayList<>();
        filteredItemMobileBrands = new ArrayList<>();

        selectPromoters = (ImageButton) scrollLayout.findViewById(R.id.imageButtonPromotersAdd);
        selectProductsSold = (ImageButton) scrollLayout.findViewById(R.id.imageButtonProductsSoldAdd);
        selectMobileBrandsMultiple = (ImageButton) scrollLayout.findViewById(R.id.imageButtonMobileBrandsMultipleAdd);

        selectPromoters = (ImageButton) scrollLayout.findViewById(R.id.imageButtonPromotersAdd);
        selectProductsSold = (ImageButton) scrollLayout.findViewById(R.id.imageButtonProductsSoldAdd);
        selectMobileBrandsMultiple = (ImageButton) scrollLayout.findViewById(R.id.imageButtonMobileBrandsMultipleAdd);

        btnAddNewRetailerTab3 = (PaperButton) scrollLayout.findViewById(R.id.btnAddNewRetailerTab3);

        radioGroupMobileBrands = (RadioGroup) scrollLayout.findViewById(R.id.radioGroupMobileBrandsAdd);

        // Takes the shared record reference, so every change made to newRtr on this screen is
        // visible to the other tabs holding the same object.
        newRtr = AddNewRetailerBankFragment.newRtr;

        // Picks the identity of the record. When both preferences are non-blank and equal ignoring
        // case, the saved retailer is reused. When both are non-blank but differ, refNo and
        // retailerCode stay null. Otherwise a new number is made from the user id plus rtrCount: a
        // user id of 42 and a date string of 0715 give 420715.
        if (prefRetailerCode != null && !StringUtils.isBlank(prefRetailerCode) && prefReferenceNo != null && !StringUtils.isBlank(prefReferenceNo)) {
            if (prefRetailerCode.equalsIgnoreCase(prefReferenceNo)) {
                refNo = prefReferenceNo;
                retailerCode = prefRetailerCode;
            }
        } else {
            refNo = (PreferenceUtils.getStringPreference(ctx, getResources().getString(R.string.user_id)) + rtrCount);
            retailerCode = refNo;
        }

        arrayPromoters = new ArrayList<>();
        arrayProductsSold = new ArrayList<>();
        arrayMobileBrands = new ArrayList<>();
        arrayMobileBrandsEx = new ArrayList<>();
        arrayOutletType = new ArrayList<>();
        arrayWeeklyOff = new ArrayList<>();
        arrayMobileHandsets = new ArrayList<>();
        arrayMonthlySale = new ArrayList<>();
        arrayMonthSaleSlabs = new ArrayList<>();
        arrayDeliveryMode = new ArrayList<>();

        // The empty lists created above are replaced here by the master lists stored in
        // preferences.
        arrayPromoters = PreferenceUtils.getArrayStringPreference(getActivity(), getActivity().getResources().getString(R.string.master_promotors));
        arrayProductsSold = PreferenceUtils.getArrayStringPreference(getActivity(), getActivity().getResources().getString(R.string.master_products_sold));
        arrayMobileBrands = PreferenceUtils.getArrayStringPreference(getActivity(), getActivity().getResources().getString(R.string.master_mobile_brands));
        arrayMonthSaleSlabs = PreferenceUtils.getArrayStringPreference(getActivity(), getActivity().getResources().getString(R.string.master_monthly_sale_slabs));
        arrayOutletType = PreferenceUtils.getArrayStringPreference(getActivity(), getActivity().getResources().getString(R.string.master_type_of_outlet));
        // Sorts the outlet types, moves "Others" to the end and then puts the placeholder first.
        // For example, [Others, Mall, Kiosk] becomes [Select Type of Outlet, Kiosk, Mall, Others].
        if (arrayOutletType != null && arrayOutletType.size() > 0) {
            Collections.sort(arrayOutletType);
            if (arrayOutletType.contains("Others")) {
                arrayOutletType.remove("Others");
                arrayOutletType.add(arrayOutletType.size(), "Others");
            }
        }
        arrayOutletType.add(0, "Select Type of Outlet");

        // loadRetailerProfileDetails uses this adapter's getPosition to restore a saved outlet
        // type, so the placeholder must stay at index 0.
        daysAdapterOutletType = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, arrayOutletType);
        daysAdapterOutletType
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        editOutletType.setAdapter(daysAdapterOutletType);

        // filterWeeklyOffday rebuilds arrayWeeklyOff with the placeholder first. The removeAll
        // call then drops any null entries that came from the master list.
        filterWeeklyOffday();
        arrayWeeklyOff.removeAll(Collections.singleton(null));
        daysAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, arrayWeeklyOff);
        daysAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        editWeekllyOffday.setAdapter(daysAdapter);

        // The exclusive-brand spinner draws on the same master brand list as the multi-brand
        // picker, with its own placeholder first.
        filterExclusiveBrand();
        arrayMobileBrandsEx.removeAll(Collections.singleton(null));
        exclusiveAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, arrayMobileBrandsEx);
        exclusiveAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerExclusiveOutlet.setAdapter(exclusiveAdapter);

        // Builds the delivery-mode list with its placeholder first and drops null entries, in the
        // same way as the weekly-off list above.
        filterDeliveryMode();
        arrayDeliveryMode.removeAll(Collections.singleton(null));
        deliveryModeAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, arrayDeliveryMode);
        deliveryModeAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        editDeliveryMode.setAdapter(deliveryModeAdapter);

        /* Loading Retailer Details if saved already */
        if ((prefRetailerCode != null && !StringUtils.isBlank(prefRetailerCode)) || (prefReferenceNo != null && !StringUtils.isBlank(prefReferenceNo))) {
            if (retailerCode != null && retailerCode.equalsIgnoreCase(refNo) && !refNo.equalsIgnoreCase(temprefNo)) {
                loadRetailerProfileDetails();
            }
        }

        btnAddNewRetailerTab3.setOnClickListener(this);

        // This listener takes no action. The chosen day is read directly from the spinner on
        // submit.
        editWeekllyOffday.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });



        // These text watchers take no action. Products sold and promoters are read from the fields
        // only on submit.
        editProductsSold.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        editPromoters.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });




        // Opens a non-cancelable multi-select dialog over the master promoter names, with the
        // names chosen earlier pre-ticked. The OK button is the only way to close it.
        selectPromoters.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("AddNewRetailerProfileFragment", "Select Promoters");
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View convertView = inflater.inflate(R.layout.alert_retailers_filter, null);
                builder.setView(convertView);
                builder.setCancelable(false);

                // These must be assigned before setFilter runs, because setFilter attaches the new
                // adapter to linearPromoterFilter.
                linearPromoterFilter = (ListView) convertView.findViewById(R.id.listview_filter);
                textviewFilterTitle = (TextView) convertView.findViewById(R.id.text_view_FilterTitle);

                textviewFilterTitle.setText("SELECT PROMOTERS");
                // Sorts the shared master list in place, so it stays sorted for later dialogs as
                // well.
                if (arrayPromoters != null && arrayPromoters.size() > 0) {
                    Collections.sort(arrayPromoters);
                }
                setFilter(arrayPromoters, filteredItemPromoters);
                builder.setView(convertView);
                builder.setCancelable(false);
                builder.setNeutralButton(getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Utilities.setTrackingInfo("AddNewRetailerProfileFragment", "Set Promoter");
                        // setPromoters redraws the brand breakdown from promotorsList. The ticked
                        // names kept in filteredItemPromoters are not read there.
                        filteredItemPromoters = filteraAapter.getArray();
                        setPromoters(filteredItemPromoters);
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });


        // Same dialog pattern as the promoters picker. On OK, the ticked products are joined by
        // listToString and written into editProductsSold.
        selectProductsSold.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("AddNewRetailerProfileFragment", "Select Sold Product");
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View convertView = inflater.inflate(R.layout.alert_retailers_filter, null);
                builder.setView(convertView);
                builder.setCancelable(false);
                linearPromoterFilter = (ListView) convertView.findViewById(R.id.listview_filter);
                textviewFilterTitle = (TextView) convertView.findViewById(R.id.text_view_FilterTitle);

                textviewFilterTitle.setText("SELECT PRODUCTS SOLD");
                if (arrayProductsSold != null && arrayProductsSold.size() > 0) {
                    Collections.sort(arrayProductsSold);
                }
                setFilter(arrayProductsSold, filteredItemProductsSold);
                builder.setView(convertView);
                builder.setCancelable(false);
                builder.setNeutralButton(getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Utilities.setTrackingInfo("AddNewRetailerProfileFragment", "Set Sold Products");
                        // Keeping the ticked list lets the next opening of this dialog pre-tick
                        // the same products.
                        filteredItemProductsSold = filteraAapter.getArray();
                        setProductsSold(filteredItemProductsSold);
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });


        // Multi-brand picker. Unlike the other two pickers, it shows the master list in stored
        // order, but listToString sorts the chosen brands before writing them to editMobileBrands.
        selectMobileBrandsMultiple.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                Utilities.setTrackingInfo("AddNewRetailerProfileFragment", "Select Mobile Brand");
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View convertView = inflater.inflate(R.layout.alert_retailers_filter, null);
                builder.setView(convertView);
                builder.setCancelable(false);
                linearPromoterFilter = (ListView) convertView.findViewById(R.id.listview_filter);
                textviewFilterTitle = (TextView) convertView.findViewById(R.id.text_view_FilterTitle);

                textviewFilterTitle.setText("SELECT MOBILE BRANDS");
                setFilter(arrayMobileBrands, filteredItemMobileBrands);
                builder.setView(convertView);
                builder.setCancelable(false);
                builder.setNeutralButton(getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        Utilities.setTrackingInfo("AddNewRetailerProfileFragment", "Set Brands");
                        filteredItemMobileBrands = filteraAapter.getArray();
                        setMultipleBrands(filteredItemMobileBrands);
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });



        // Records the brand type used by validation and saving, and shows only the matching input:
        // the brand spinner for exclusive outlets, or the brand text field for multi-brand
        // outlets.
        radioGroupMobileBrands.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {

                switch (radioButtonId) {
                    case R.id.radio_exclusiveAdd:
                        radioValue = "Exclusive Outlet";
                        layoutExclusiveOutlet.setVisibility(View.VISIBLE);
                        layoutMultiBrandOutlet.setVisibility(View.GONE);
                        break;
                    case R.id.radio_multi_brandAdd:
                        radioValue = "Multi Brand Outlet";
                        layoutExclusiveOutlet.setVisibility(View.GONE);
                        layoutMultiBrandOutlet.setVisibility(View.VISIBLE);
                        break;
                }

            }
        });

        // radioButton1 shows the company field. radioButton2 hides it and clears its text, so a
        // later "yes" starts with no companies selected.
        rgFinanceCompany.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {

                switch (radioButtonId) {
                    case R.id.radioButton1:
                        llFinanaceAvaialable.setVisibility(View.VISIBLE);
                        break;

                    case R.id.radioButton2:
                        llFinanaceAvaialable.setVisibility(View.GONE);
                        etFinanceList.setText("");
                        break;
                }

            }
        });

        // Builds one selectable stub per master finance company, pre-ticking those already named
        // in the text field. It then shows them in a custom dialog whose OK writes the ticked
        // names back into the field.
        ibSelectFinanceCompanies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> masterFinanceCompany = PreferenceUtils.getArrayStringPreference(getActivity(), getActivity().getResources().getString(R.string.master_finance_company));
                final ArrayList<FinanceStubs> financeStubsArrayList = new ArrayList<>();
                String selectedFinanceCompany = etFinanceList.getText().toString();
                // Preselection is by exact name: the field text is split on commas and a master
                // name is ticked when it equals one of the trimmed parts. For example, the text
                // "ABC Finance" ticks "ABC Finance" but not "ABC".
                ArrayList<String> selectedNames = new ArrayList<>();
                for (String s : selectedFinanceCompany.split(",")) {
                    selectedNames.add(s.trim());
                }
                for (String f : masterFinanceCompany) {
                    FinanceStubs financeStubs = new FinanceStubs();
                    if (selectedNames.contains(f.trim())) {
                        financeStubs.setSelected(true);
                    }
                    financeStubs.setCompanyName(f);
                    financeStubsArrayList.add(financeStubs);
                }

                // compareTo is case-sensitive, so names starting with capitals sort before
                // lowercase ones. For example, "Zeta" comes before "alpha".
                Collections.sort(financeStubsArrayList, new Comparator<FinanceStubs>() {
                    @Override
                    public int compare(FinanceStubs financeStubs, FinanceStubs t1) {
                        return financeStubs.getCompanyName().compareTo(t1.getCompanyName());
                    }
                });

                // The back button can dismiss the dialog but a touch outside cannot. Either way,
                // only OK writes the selection, so dismissing keeps the previous text.
                final Dialog dialog = new Dialog(getActivity());
                LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                View alertView = layoutInflater.inflate(R.layout.select_company_dialog, null);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                ListView lv = (ListView) alertView.findViewById(R.id.list_view_companies);
                TextView tvOk = alertView.findViewById(R.id.tv_ok);
                SelectedFinanceCompanyAdapter selectedFinanceCompanyAdapter = new SelectedFinanceCompanyAdapter(getContext(), financeStubsArrayList);
                lv.setAdapter(selectedFinanceCompanyAdapter);
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each ticked name is followed by " , " and the last comma is then
                        // deleted. Ticking A and B gives "A , B , ", which becomes "A , B"
                        // followed by two spaces. With nothing ticked the buffer stays empty, and
                        // isValidNewFields later rejects that when finance is set to yes.
                        StringBuffer finalSelectedCompanyNames = new StringBuffer();
                        for (FinanceStubs financeStubs : financeStubsArrayList) {
                            if (financeStubs.isSelected()) {
                                finalSelectedCompanyNames.append(financeStubs.getCompanyName());
                                finalSelectedCompanyNames.append(" , ");
                            }
                        }
                        int lastIndex = finalSelectedCompanyNames.lastIndexOf(",");
                        if (lastIndex > 0) {
                            finalSelectedCompanyNames.deleteCharAt(lastIndex);
                        }
                        etFinanceList.setText(finalSelectedCompanyNames);
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(alertView);
                dialog.show();
            }
        });

        // The comparator sorts in natural string order. The placeholder is added after sorting so
        // that it stays first.
        ArrayList<String> consultants = PreferenceUtils.getArrayStringPreference(getActivity(), getActivity().getResources().getString(R.string.master_consultant));

        // sorting consultant types in ascending order
        Collections.sort(consultants, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });

        consultants.add(0, firstConsultant);
        // The same raw adapter variable is reused for the shop-manager spinner below.
        ArrayAdapter aa = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, consultants);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSelectConsultant.setAdapter(aa);

        ArrayList<String> shopManaged = PreferenceUtils.getArrayStringPreference(getActivity(), getActivity().getResources().getString(R.string.master_shop_managed));

        // sorting shop manager types in ascending order
        Collections.sort(shopManaged, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });

        shopManaged.add(0, firstShopManager);
        aa = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, shopManaged);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSelectShopManager.setAdapter(aa);

        // Sorts the ARO records by name, collects the names and fills the name-to-code map. The
        // placeholder is then added at the front of the name list.
        ArrayList<String> aroStringList = new ArrayList<>();
        if (aroList != null && !aroList.isEmpty()) {
            Collections.sort(aroList, new Comparator<AroInfo>() {
                @Override
                public int compare(AroInfo lhs, AroInfo rhs) {
                    return lhs.getName().compareTo(rhs.getName());
                }
            });
            for (AroInfo aroInfo : aroList) {
                aroStringList.add(aroInfo.getName());
                aroInfoCodes.put(aroInfo.getName(), aroInfo.getCode());
            }
        }
        aroStringList.add(0, firstAroList);

        // On first creation promotorsList is null, so this hides the breakdown views. If the view
        // is rebuilt while the fragment instance survives, the earlier list is drawn again.
        onBackRefresh(promotorsList);

        img_no_of_promotors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The promoters screen is added on top of this one rather than replacing it, and
                // goes on the back stack with this fragment passed as its listener.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.content_frame, NumberOfPromotersFragment.newInstance(promotorsList, AddNewRetailerProfileFragment.this));
                transaction.addToBackStack("promotorsfragment");
                transaction.commit();
            }
        });

        return scrollLayout;
    }

    /**
     * Checks in order the finance company list (only when radioButton1 is checked), the consultant
     * and the shop manager. It shows a toast and returns false at the first failure. As a side
     * effect it stores the current selections in selectedShopManager, selectedConsultant and
     * selectedCompanies, which is emptied unless radioButton1 is checked.
     */
    private boolean isValidNewFields() {

        int selectedId = rgFinanceCompany.getCheckedRadioButtonId();

        // Every spinner adapter starts with a placeholder, so getSelectedItem is non-null here.
        selectedShopManager = spSelectShopManager.getSelectedItem().toString();
        selectedConsultant = spSelectConsultant.getSelectedItem().toString();

        // If neither finance button is checked, getCheckedRadioButtonId returns -1 and the else
        // branch stores no companies, which saves the finance status as "no".
        if (selectedId == R.id.radioButton1) {
            selectedCompanies = etFinanceList.getText().toString();
            if (selectedCompanies.isEmpty()) {

                Toast.makeText(getContext(), "Please enter finance companies", Toast.LENGTH_SHORT).show();

                return false;
            }
        } else {
            selectedCompanies = "";
        }

        if (selectedConsultant.equals(firstConsultant)) {

            Toast.makeText(getContext(), "Please select consultant type", Toast.LENGTH_SHORT).show();

            return false;
        }
        if (selectedShopManager.equals(firstShopManager)) {

            Toast.makeText(getContext(), "Please select shop manager type", Toast.LENGTH_SHORT).show();

            return false;
        }

        return true;
    }

    /**
     * setPromoters() refreshes the promoters breakup shown below the field
     */
    private void setPromoters(ArrayList<String> arrayProductSold) {
        onBackRefresh(promotorsList);
    }

    /**
     * setProductsSold() method sets the filtered products sold data in the field underlying it
     */
    private void setProductsSold(ArrayList<String> arrayProductSold) {
        editProductsSold.setText(listToString(arrayProductSold));
    }

    /**
     * setMultipleBrands() method sets the filtered Multiple brands data in the field underlying it
     */
    private void setMultipleBrands(ArrayList<String> arrayMobileBrands) {
        editMobileBrands.setText(listToString(arrayMobileBrands));
    }

    private void setTypeOutlets(ArrayList<String> arrayOutletType) {
    }

    /**
     * Sorts the caller's list in place and joins its items with ", ". For example, [b, a] becomes
     * [a, b] and "a, b". An empty list gives "".
     */
    public static String listToString(ArrayList<String> l) {
        Collections.sort(l);
        String temp = "";
        for (int i = 0; i < l.size(); i++) {
            if (l.get(i) == l.get(0)) {
                temp += l.get(i);
            } else {
                temp += ", " + l.get(i);
            }
        }
        return temp;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View view) {
        // Only the submit button is handled. Validation runs only when the Utilities permission
        // check for phone state returns true.
        switch (view.getId()) {
            case R.id.btnAddNewRetailerTab3:
                Utilities.setTrackingInfo("AddNewRetailerProfileFragment", "Add New Retailer");
                if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                    validateProfileDetails();
                }
                break;

        }
    }

    /**
     * method validateProfileDetails() validates the details entered in the form and shows the required
     * alerts
     */
    private void validateProfileDetails() {
        // The first profile row supplies the DSE name and number stamped on the record.
        MyProfileDataLoader myLoader = new MyProfileDataLoader(ctx);
        ArrayList<MyProfileDTO> profileList = myLoader.read();

        // Checks run in this order: products sold, brand type, brand detail, outlet type, weekly
        // off, shop front size, shop depth, delivery mode, GSTIN, then the finance and consultant
        // fields. The first failure shows its toast and stops.
        if (editProductsSold.getText() != null && !StringUtils.isBlank(editProductsSold.getText().toString().trim())) {

            if (radioValue != null && !StringUtils.isBlank(radioValue)) {
                // && binds tighter than ||, so this passes either for a multi-brand outlet with
                // brands entered or for an exclusive outlet with a real brand chosen.
                if (radioMultiBrand.isChecked() && editMobileBrands.getText().toString().trim() != null && !StringUtils.isBlank(editMobileBrands.getText().toString().trim())
                        || (radioExclusive.isChecked() && !spinnerExclusiveOutlet.getSelectedItem().toString().trim().equalsIgnoreCase(getResources().getString(R.string.dd_select_exclusive_outlet)))) {
                    if (editOutletType.getSelectedItem() != null && !StringUtils.isBlank(editOutletType.getSelectedItem().toString()) && !editOutletType.getSelectedItem().toString().equalsIgnoreCase("Select Type of Outlet")) {
                        if (editWeekllyOffday.getSelectedItem() != null && !editWeekllyOffday.getSelectedItem().toString().trim().equalsIgnoreCase(getResources().getString(R.string.dd_select_weekly_off))) {

                            // Shop sizes must be non-blank, at most three characters and parse to
                            // a positive integer. For example, "120" passes, "1200" fails the
                            // length check and "0" fails checkValue.
                            if (editShopSizeFrontAdd.getText() != null && !StringUtils.isBlank(editShopSizeFrontAdd.getText().toString()) && editShopSizeFrontAdd.getText().toString().length() < 4 && checkValue(editShopSizeFrontAdd.getText().toString())) {
                                if (editShopSizeDepthAdd.getText() != null && !StringUtils.isBlank(editShopSizeDepthAdd.getText().toString()) && editShopSizeDepthAdd.getText().toString().length() < 4 && checkValue(editShopSizeDepthAdd.getText().toString())) {
                                    if (!editDeliveryMode.getSelectedItem().toString().trim().equalsIgnoreCase(getResources().getString(R.string.dd_select_delivery_mode))) {

                                        // Utilities.isValidateGSTIN returns a message. Any
                                        // non-empty message is shown and stops the submit.
                                        message = Utilities.isValidateGSTIN(editTINNo.getText().toString());
                                        if (Utilities.isNotNullOrEmpty(message)) {
                                            Utilities.showShortToast(getActivity(), message);
                                            return;
                                        }

                                        // Besides validating, this call fills selectedCompanies,
                                        // selectedConsultant and selectedShopManager, which are
                                        // copied onto newRtr below.
                                        if (!isValidNewFields())
                                            return;

                                        // The record is filled only when the coarse-location
                                        // permission check passes. Otherwise nothing is saved and
                                        // no toast is shown here.
                                        if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                            if (newRtr != null) {
                                                newRtr.setProductsSold(editProductsSold.getText().toString().trim());
                                                long curentDateinmilis = Calendar.getInstance().getTimeInMillis();

                                                Gson gson = new Gson();
                                                String json = "";
                                                // Promoters are stored as a Gson JSON array of the
                                                // brand/count pairs, or as "" when there are none.
                                                if (promotorsList != null && promotorsList.size() > 0) {
                                                    json = gson.toJson(promotorsList);
                                                }
                                                newRtr.setPromoters(json);
                                                newRtr.setTypeOfOutlet(editOutletType.getSelectedItem().toString().trim());
                                                newRtr.setDeliveryMode(editDeliveryMode.getSelectedItem().toString().trim());
                                                newRtr.setShopSizeFront(editShopSizeFrontAdd.getText().toString().trim());
                                                newRtr.setShopSizeDepth(editShopSizeDepthAdd.getText().toString().trim());
                                                newRtr.setTinNo(editTINNo.getText().toString().trim());

                                                // The yes/no status follows selectedCompanies.
                                                // isValidNewFields fills that field while the first
                                                // finance radio button is checked and empties it
                                                // otherwise.
                                                if (!selectedCompanies.isEmpty()) {
                                                    newRtr.setFinanceAvailabilityStatus("yes");
                                                } else {
                                                    newRtr.setFinanceAvailabilityStatus("no");
                                                }

                                                newRtr.setFinanceList(selectedCompanies);
                                                newRtr.setFinanceConsultant(selectedConsultant);
                                                newRtr.setShopManager(selectedShopManager);

                                                // radioValue was already checked as non-blank.
                                                // Exclusive outlets save the spinner brand, and
                                                // multi-brand outlets save the free-text brand list.
                                                if (radioValue != null && StringUtils.isNotBlank(radioValue)) {
                                                    if (radioValue.equalsIgnoreCase("Exclusive Outlet")) {
                                                        Log.i("BRAND  ", "In Load Exclusive");
                                                        newRtr.setMobileBrandsType(radioValue);
                                                        newRtr.setMobileBrands(spinnerExclusiveOutlet.getSelectedItem().toString());
                                                    } else if (radioValue.equalsIgnoreCase("Multi Brand Outlet")) {
                                                        Log.i("BRAND  ", "In Load Multi");
                                                        newRtr.setMobileBrandsType(radioValue);
                                                        newRtr.setMobileBrands(editMobileBrands.getText().toString());
                                                    }

                                                }

                                                newRtr.setWeeklyOffday(editWeekllyOffday.getSelectedItem().toString());
                                                // A record saved from here always starts with the
                                                // pending creation status.
                                                newRtr.setRtrCreationStatus(getActivity().getResources().getString(R.string.rtr_status_pending));
                                                // The same refNo is used as both reference number
                                                // and retailer code, matching how the identity was
                                                // chosen in onCreateView.
                                                newRtr.setReferenceNo(refNo);
                                                newRtr.setRetailerCode(refNo);

                                                // Builds the DSE name from the first profile: "First
                                                // Last" when both names exist, only the first name
                                                // when the last is null, and "" when the first name
                                                // is null.
                                                if (profileList != null && profileList.size() > 0) {
                                                    String dseName = "";
                                                    String dseNumber = "";
                                                    if (profileList.get(0).getFirstName() != null && profileList.get(0).getLastName() != null) {
                                                        dseName = profileList.get(0).getFirstName() + " " + profileList.get(0).getLastName();
                                                    } else if (profileList.get(0).getFirstName() != null && profileList.get(0).getLastName() == null) {
                                                        dseName = profileList.get(0).getFirstName();
                                                    }
                                                    if (profileList.get(0).getMobileNumber() != null) {
                                                        dseNumber = profileList.get(0).getMobileNumber();
                                                    }
                                                    newRtr.setDseName(dseName);
                                                    newRtr.setDseMobileNum(dseNumber);
                                                }
                                                newRtr.setRole(PreferenceUtils.getStringPreference(ctx, ctx.getResources().getString(R.string.user_role)));
                                                newRtr.setUserId(PreferenceUtils.getStringPreference(ctx, ctx.getResources().getString(R.string.user_id)));

                                                // Without a usable fix the settings alert is shown
                                                // and the method returns before confirmation. newRtr
                                                // has already been filled by then, but nothing is
                                                // stored.
                                                gps = new GPSTracker(ctx);
                                                if (gps.canGetLocation()) {
                                                    isGPS = true;
                                                    latitudePunchIn = String.valueOf(gps.getLatitude());
                                                    longitudePunchIn = String.valueOf(gps.getLongitude());
                                                    newRtr.setLatitude(latitudePunchIn);
                                                    newRtr.setLongitude(longitudePunchIn);
                                                } else {
                                                    isGPS = false;
                                                    gps.showSettingsAlert();
                                                    return;
                                                }
                                                // Saving happens only after the user confirms in
                                                // this dialog.
                                                alertConfirmAddNewRetailer();
                                            }
                                        }
                                    } else {
                                        // The else branches below run from the innermost check
                                        // outward. Each one shows the toast for the check it
                                        // belongs to.
                                        Utilities.showShortToast(getActivity(), getResources().getString(R.string.dd_select_delivery_mode));
                                    }
                                } else {
                                    Utilities.showShortToast(getActivity(), getResources().getString(R.string.toast_enter_shop_size_depth));
                                }

                            } else {
                                Utilities.showShortToast(getActivity(), getResources().getString(R.string.toast_enter_shop_size_front));
                            }

                        } else {
                            Utilities.showShortToast(getActivity(), getResources().getString(R.string.dd_select_weekly_off));
                        }
                    } else {
                        Utilities.showShortToast(getActivity(), getResources().getString(R.string.toast_empty_outlet_type));
                    }
                } else if (radioMultiBrand.isChecked()) {
                    Utilities.showShortToast(getActivity(), getResources().getString(R.string.toast_empty_mobile_brands));
                } else if (radioExclusive.isChecked()) {
                    Utilities.showShortToast(getActivity(), getResources().getString(R.string.dd_select_exclusive_outlet));
                } else {
                    Utilities.showShortToast(getActivity(), getResources().getString(R.string.toast_select_mobile_brands_type));
                }
            } else {
                Utilities.showShortToast(getActivity(), getResources().getString(R.string.toast_select_mobile_brands_type));
            }
        } else {
            Utilities.showShortToast(getActivity(), getResources().getString(R.string.toast_empty_products_sold));
        }
    }

    // a TIN is accepted when it has 15 characters
    private boolean checkTINo(String tINNo) {
        // Only the trimmed length is checked, not the characters.
        return tINNo.trim().length() == 15;
    }

    /**
     * Accepts a string that parses to an integer above zero. "12" passes while "0" and "" fail.
     * Non-numeric text makes Integer.parseInt throw NumberFormatException.
     */
    private boolean checkValue(String s) {
        if (s == null) {
            return false;
        }
        return (s != null) && (!(s.equalsIgnoreCase(""))) && (Integer.parseInt(s) > 0);
    }

    /**
     * method alertConfirmAddNewRetailer() shows an alert asking for confirmation as to whether the inputted value by user can be added into database or not
     */
    private void alertConfirmAddNewRetailer() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View convertView = inflater.inflate(R.layout.alert_confirm_exit, null);
        TextView tv = (TextView) convertView.findViewById(R.id.textView_dialog_title);
        TextView tt = (TextView) convertView.findViewById(R.id.textView_alertContentline1);
        tv.setText("CONFIRM");
        // updateCounter decides both the wording here and whether Yes updates or inserts.
        if (updateCounter > 0)
            tt.setText("Confirm to update the retailer ?");
        else
            tt.setText("Confirm to add a new retailer ?");

        builder.setView(convertView);
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Utilities.setTrackingInfo("AddNewRetailerProfileFragment", "Confirm Add Retailer");
                long retailer = 0;
                // Update path: the server call is made only when the local update reports at least
                // one changed row. Otherwise the failure message is shown.
                if (updateCounter > 0) {
                    dataloader = new RetailerDataLoader(getActivity());
                    retailer = dataloader.update(newRtr);
                    if (retailer > 0) {
                        Log.i("TAG", "DETAILS UPDATED....");
                        sendNewRetailerToServer(newRtr);
                    } else {
                        showAlertOnRetailerAddedSuccess("Retailer Cannot be added/updated");
                    }
                } else {

                    dataloader = new RetailerDataLoader(getActivity());
                    // Insert path: the returned row id becomes the record id, which is later sent
                    // to the server as the local id.
                    retailer = dataloader.insert(newRtr);
                    newRtr.setId(retailer + "");

                    // Paper returns null before the first write, so a new list is started. Each
                    // insert appends the new reference number to the stored list of active
                    // numbers.
                    ArrayList<String> refNumbers = (ArrayList<String>) Paper.book(PaperDbKeys.DB_ACTIVE_REF_IDS).read(PaperDbKeys.ACTIVE_REF_IDS);
                    if (refNumbers == null)
                        refNumbers = new ArrayList<>();

                    refNumbers.add(newRtr.getReferenceNo());
                    Paper.book(PaperDbKeys.DB_ACTIVE_REF_IDS).write(PaperDbKeys.ACTIVE_REF_IDS, refNumbers);
                    sendNewRetailerToServer(newRtr);
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Used for success, failure and offline messages alike. Its OK opens the master-sync dialog
     * with this fragment as the listener, whose onDialogOkClick pops the back stack.
     */
    private void showAlertOnRetailerAddedSuccess(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View convertView = inflater.inflate(R.layout.alert_retailer_not_accessible, null);
        TextView tv = (TextView) convertView.findViewById(R.id.textView_dialog_title);
        TextView tt = (TextView) convertView.findViewById(R.id.textView_alertContentline1);
        tv.setText("NEW RETAILER CREATION");
        tt.setText(msg);

        builder.setView(convertView);
        builder.setCancelable(false);
        builder.setNeutralButton(getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                AlertDialogs.setMastersyncAlertDialog(getActivity(), true, AddNewRetailerProfileFragment.this, "");
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Splits on the exact string ", ". "A, B" gives [A, B], but "A,B" stays one token. Each call
     * replaces filterItem with a new list, so lists returned earlier are unaffected.
     */
    private ArrayList<String> splitvalue(String strValues) {
        filterItem = new ArrayList<>();
        String delims = ", ";
        String[] tokens = strValues.split(delims);
        for (String token : tokens) {
            filterItem.add(token);
        }
        Log.d(" ", "" + filterItem);
        return filterItem;
    }


    /**
     * Attaches an adapter that shows the master list with the active items pre-ticked. The caller
     * must have assigned linearPromoterFilter to the open dialog's list first.
     */
    private void setFilter(ArrayList<String> arrayFilter, ArrayList<String> ActivefilterList) {
        filteraAapter = new MultipleFilterAdapter(getActivity(),
                android.R.layout.simple_list_item_1, arrayFilter, ActivefilterList);
        linearPromoterFilter.setAdapter(filteraAapter);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the back key's release is consumed. The press and all other keys return false and
        // pass through.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                showAlertConfirmExit();
                return true;
            }
        }
        return false;
    }

    /**
     * method showAlertConfirmExit() shows an alert asking for confirmation from user to leave this screen.
     */
    private void showAlertConfirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        builder.setView(inflater.inflate(R.layout.alert_confirm_exit, null));
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Leaving pops the current back-stack entry, so any unsaved entries on this screen
                // are discarded.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * method updateSlabs() update's the monthly sales in the database when new values were
     * entered by user
     */
    private void updateSlabs(ArrayList<SlabsDTO> arrSlabs) {
        if (arrSlabs != null && !arrSlabs.isEmpty()) {
            SlabsDataLoader sData = new SlabsDataLoader(getActivity());
            // Each slab is stamped with refNo as both reference number and retailer code before
            // its update. The update result is only logged.
            for (int i = 0; i < arrSlabs.size(); i++) {
                arrSlabs.get(i).setReferenceNo(refNo);
                arrSlabs.get(i).setRetailerCode(refNo);
                long check = sData.update(arrSlabs.get(i));
                Log.d("LOGG>>>", "IS UPATED _  " + check);
            }
        }
    }

    /**
     * method loadSlabs() reads the retailer's slabs from database and inserts the missing master slabs
     */
    private void loadSlabs() {
        // getSlabDetails returns null when retailerCode is blank, in which case no slab is
        // created.
        arrayMonthlySale.clear();
        arrayMonthlySale = new ArrayList<>();
        arrayMonthlySale = getSlabDetails();
        if (arrayMonthlySale != null) {
            if (arrayMonthlySale.size() > 0) {
                // When the retailer already has slabs, only master slab names missing from that
                // set are inserted, with an empty reference number. Rows that fail to insert,
                // meaning a non-positive id, are not added to the list.
                for (String s : arrayMonthSaleSlabs) {
                    if (!checkSlabExists(s)) {
                        SlabsDTO slab = new SlabsDTO();
                        slab.setSlabName(s);
                        slab.setRetailerCode(retailerCode);
                        slab.setReferenceNo("");
                        slab.setOffline("true");
                        slab.setDate(todaysDate);
                        SlabsDataLoader sLoader = new SlabsDataLoader(getActivity());
                        long check = sLoader.insert(slab, "slabs");
                        slab.setId(check + "");
                        if (check > 0) {
                            arrayMonthlySale.add(slab);
                        }
                    }
                }
            } else {
                // When the retailer has no slabs, every master slab name is inserted, stamped with
                // the user id and role from preferences.
                for (String s : arrayMonthSaleSlabs) {
                    SlabsDTO slab = new SlabsDTO();
                    slab.setRetailerCode(retailerCode);
                    slab.setSlabName(s);
                    slab.setOffline("true");
                    slab.setDate(todaysDate);
                    slab.setUserId(PreferenceUtils.getStringPreference(ctx, ctx.getResources().getString(R.string.user_id)));
                    slab.setRole(PreferenceUtils.getStringPreference(ctx, ctx.getResources().getString(R.string.user_role)));
                    SlabsDataLoader sLoader = new SlabsDataLoader(getActivity());
                    long check = sLoader.insert(slab, "slabs");
                    slab.setId(check + "");
                    if (check > 0) {
                        Log.i(TAG, "New Slab Created");
                        arrayMonthlySale.add(slab);
                    }
                }
            }
        }
    }


    /**
     * method checkSlabExists() checks if the slab exists in the database or not. If it exists then, the same slab is not added again into database.
     */
    private boolean checkSlabExists(String slabName) {
        boolean exists = false;
        if (arrayMonthlySale != null && !arrayMonthlySale.isEmpty()) {
            for (SlabsDTO slabs : arrayMonthlySale) {
                // Names and retailer codes are matched ignoring case. The result is false when the
                // list is empty or retailerCode is null.
                if (retailerCode != null && slabs.getSlabName().equalsIgnoreCase(slabName) && slabs.getRetailerCode().equalsIgnoreCase(retailerCode)) {
                    exists = true;
                    break;
                }
            }
        }
        return exists;
    }


    /**
     * method sendNewRetailerToServer() sends the data entered and selected by user to the server
     * for adding it to server database.
     */
    private void sendNewRetailerToServer(RetailerDTO rtrDetails) {
        // Without a connection the record is marked offline and updated in the table. This relies
        // on the row having just been inserted or updated in alertConfirmAddNewRetailer.
        if (NetworkUtil.isConnected(ctx)) {
            HashMap<String, String> paramsNewRetailer = new HashMap<>();
            // This dialog is shown before the request starts and is dismissed in each callback
            // branch. The request task also receives its own progress message.
            final ProgressDialog dialog = new ProgressDialog(ctx);
            dialog.setMessage("Please Wait...");
            dialog.setCancelable(false);
            dialog.show();
            // Most keys come from string resources. DTO fields that were never set go in as null
            // values, which HashMap accepts.
            paramsNewRetailer.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(getActivity(), ctx.getResources().getString(R.string.user_id)));
            paramsNewRetailer.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(getActivity(), ctx.getResources().getString(R.string.user_role)));
            paramsNewRetailer.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(ctx, ctx.getResources().getString(R.string.user_otp)));
            paramsNewRetailer.put(getResources().getString(R.string.retailer_code), rtrDetails.getRetailerCode());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_referenceNo), rtrDetails.getReferenceNo());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_retailerName), rtrDetails.getRetailerName());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_outletName), rtrDetails.getOutletName());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_retailerMobile1), rtrDetails.getRetailerMobile1());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_retailerMobile2), rtrDetails.getRetailerMobile2());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_emailId), rtrDetails.getEmailId());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_dOB), rtrDetails.getDob());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_maritalStatus), rtrDetails.getMaritalStatus());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_anniversaryDate), rtrDetails.getAnniversaryDate());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_address), rtrDetails.getAddress());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_tehsil), rtrDetails.getTehsil());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_district), rtrDetails.getDistrict());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_town), rtrDetails.getTown());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_state), rtrDetails.getState());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_latitude), rtrDetails.getLatitude());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_longitude), rtrDetails.getLongitude());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_pincode), rtrDetails.getPincode());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_locationCategory), rtrDetails.getLocationCategory());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_localLanguage), rtrDetails.getLocalLanguage());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_accountHolderName), rtrDetails.getAccountHolderName());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_bankName), rtrDetails.getBankName());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_accountNumber), rtrDetails.getAccountNumber());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_branchLocation), rtrDetails.getBranchLocation());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_branchName), rtrDetails.getBranchName());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_ifscCode), rtrDetails.getIfscCode());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_aadharNum), rtrDetails.getAadharNum());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_panNum), rtrDetails.getPanNum());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_monthlySale), rtrDetails.getMonthlySale());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_monthlySaleVol), rtrDetails.getMonthlySaleVol());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_asp), rtrDetails.getAsp());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_mobileBrands), rtrDetails.getMobileBrands());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_mobileBrandType), rtrDetails.getMobileBrandsType());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_mobileHandset), rtrDetails.getMobileHandsetsSold());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_productsSold), rtrDetails.getProductsSold());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_promoters), rtrDetails.getPromoters());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_typeOfOutlet), rtrDetails.getTypeOfOutlet());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_weeklyOffday), rtrDetails.getWeeklyOffday());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_shopSizeFront), rtrDetails.getShopSizeFront());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_shopSizeDepth), rtrDetails.getShopSizeDepth());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_creation_status), rtrDetails.getRtrCreationStatus());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_deliveryMode), rtrDetails.getDeliveryMode());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_tinNo), rtrDetails.getTinNo());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_dseName), rtrDetails.getDseName());
            paramsNewRetailer.put(getResources().getString(R.string.rtr_dseMobileNum), rtrDetails.getDseMobileNum());
            // The local database id lets the response be related back to the stored row.
            paramsNewRetailer.put(ctx.getResources().getString(R.string.local_id), rtrDetails.getId());

            // Finance and shop-manager values use literal keys and come from the fields set by
            // isValidNewFields.
            paramsNewRetailer.put("financeAvailable", rtrDetails.getFinanceAvailabilityStatus());
            paramsNewRetailer.put("financeCompany", rtrDetails.getFinanceList());
            paramsNewRetailer.put("consultant", rtrDetails.getFinanceConsultant());
            paramsNewRetailer.put("shopManagedBy", rtrDetails.getShopManager());

            paramsNewRetailer.put("ro_code", rtrDetails.getRoCode());

            NetworkCallback networkCallbackNewRetailers = new NetworkCallback() {
                private String ackMsg;

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonOBJ = new JSONObject(result);
                        String ack = jsonOBJ.getString(ctx.getResources().getString(R.string.response_status));
                        // A status of "false" leads to the message alert whose OK ends the screen,
                        // first repeating the local update on the update path. Any other status
                        // shows the server message in a plain alert and leaves the user on this
                        // screen.
                        if (ack.equalsIgnoreCase("false")) {
                            ackMsg = jsonOBJ.getString(ctx.getResources().getString(R.string.response_msg));
                            if (updateCounter > 0) {
                                dataloader = new RetailerDataLoader(getActivity());
                                long check = dataloader.update(newRtr);
                                Log.i("TAG", "DETAILS UPDATED....");
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                showAlertOnRetailerAddedSuccess(ackMsg);
                            } else {
                                Log.d("TAG", "THIRD STEP BUSINESS PROFILE COMPLETED....");
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                showAlertOnRetailerAddedSuccess(ackMsg);
                            }
                        } else {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ackMsg = jsonOBJ.getString(ctx.getResources().getString(R.string.response_msg));

                            AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
                            alertDialog.setMessage(ackMsg);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Unexpected add retailer response", e);
                        onError(0);
                    }
                }

                @Override
                public void onError(int Error) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The record is kept locally flagged as offline, and the user is told it was
                    // saved offline.
                    newRtr.setOffline("true");
                    RetailerDataLoader loader = new RetailerDataLoader(getActivity());
                    loader.update(newRtr);
                    String msg = getResources().getString(R.string.alert_new_rtr_saved_offline);
                    showAlertOnRetailerAddedSuccess(msg);
                }
            };
            HttpRequestTaskWithProgressBarAndHeaders mHttpTaskAddNewRtrs = new HttpRequestTaskWithProgressBarAndHeaders(
                    ctx, networkCallbackNewRetailers, getResources().getString(R.string.progress_bar_msg), paramsNewRetailer, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
            // The URL is the trimmed base plus the trimmed add-retailer path. The task runs on the
            // thread-pool executor, so other async tasks do not queue it behind them.
            String addNewRtrURL = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_add_new_retailer).trim();
            mHttpTaskAddNewRtrs.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, addNewRtrURL);
        } else {
            rtrDetails.setOffline("true");
            RetailerDataLoader loader = new RetailerDataLoader(getActivity());
            loader.update(rtrDetails);
            showAlertOnRetailerAddedSuccess(getResources().getString(R.string.alert_new_rtr_saved_offline));
        }
    }


    private void filterDeliveryMode() {
        // Copies the master delivery modes, then builds a list with the placeholder first. For
        // example, [Self, Courier] becomes [placeholder, Self, Courier], and a missing master list
        // leaves only the placeholder.
        arrayTemp = PreferenceUtils.getArrayStringPreference(getActivity(), getActivity().getResources().getString(R.string.master_delivery_modes));
        ArrayList<String> list1 = new ArrayList<>();

        if (arrayTemp != null && !arrayTemp.isEmpty()) {
            for (String str : arrayTemp) {
                list1.add(str);
            }
            arrayTemp.clear();
            arrayTemp = new ArrayList<>();
        }
        arrayDeliveryMode = new ArrayList<>();
        arrayDeliveryMode.add(getResources().getString(R.string.dd_select_delivery_mode));
        if (!list1.isEmpty()) {
            for (String s : list1) {
                arrayDeliveryMode.add(s);
            }
        }
    }

    private void filterWeeklyOffday() {
        // Same construction for weekly off days: the placeholder comes first, followed by the
        // master days in stored order.
        arrayTemp2 = PreferenceUtils.getArrayStringPreference(getActivity(), getActivity().getResources().getString(R.string.master_weekly_off));
        ArrayList<String> list2 = new ArrayList<>();

        if (arrayTemp2 != null && !arrayTemp2.isEmpty()) {
            for (String str : arrayTemp2) {
                list2.add(str);
            }
            arrayTemp2.clear();
            arrayTemp2 = new ArrayList<>();
        }
        arrayWeeklyOff = new ArrayList<>();
        arrayWeeklyOff.add(getResources().getString(R.string.dd_select_weekly_off));
        if (!list2.isEmpty()) {
            for (String s : list2) {
                arrayWeeklyOff.add(s);
            }
        }
    }

    private void filterMobileHandsets() {
        // Same construction for mobile handsets, with the handset placeholder first.
        arrayTemp3 = PreferenceUtils.getArrayStringPreference(getActivity(), getActivity().getResources().getString(R.string.master_mobile_handsets));
        ArrayList<String> list3 = new ArrayList<>();

        if (arrayTemp3 != null && !arrayTemp3.isEmpty()) {
            for (String str : arrayTemp3) {
                list3.add(str);
            }
            arrayTemp3.clear();
            arrayTemp3 = new ArrayList<>();
        }
        arrayMobileHandsets = new ArrayList<>();
        arrayMobileHandsets.add(getResources().getString(R.string.dd_select_mobile_handsets));
        if (!list3.isEmpty()) {
            for (String s : list3) {
                arrayMobileHandsets.add(s);
            }
        }
    }

    private void filterExclusiveBrand() {
        // Uses the same master brand list as the multi-brand picker, with the exclusive-outlet
        // placeholder first.
        arrayTemp4 = PreferenceUtils.getArrayStringPreference(getActivity(), getActivity().getResources().getString(R.string.master_mobile_brands));
        ArrayList<String> list4 = new ArrayList<>();

        if (arrayTemp4 != null && !arrayTemp4.isEmpty()) {
            for (String str : arrayTemp4) {
                list4.add(str);
            }
            arrayTemp4.clear();
            arrayTemp4 = new ArrayList<>();
        }
        arrayMobileBrandsEx = new ArrayList<>();
        arrayMobileBrandsEx.add(getResources().getString(R.string.dd_select_exclusive_outlet));
        if (!list4.isEmpty()) {
            for (String s : list4) {
                arrayMobileBrandsEx.add(s);
            }
        }
    }

    /**
     * method checkNoOfPromoters() checks number of promoters entered by user are valid or not.
     *
     * @return true or false
     */
    private boolean checkNoOfPromoters(String val) {
        // Unlike checkValue, zero is accepted here: "0" returns true. Non-numeric text still
        // throws from Integer.parseInt.
        return (val != null) && (!(val.equalsIgnoreCase("")))
                && (Integer.parseInt(val) >= 0);
    }


    /**
     * method getSlabDetails() get's the slabs/sales from database present for the particular retailer code.
     */
    private ArrayList<SlabsDTO> getSlabDetails() {
        ArrayList<SlabsDTO> SlabsDetails = null;
        // Queries the slab table by the retailerCode column. The result is null when the code is
        // blank.
        String rtrCode = retailerCode;
        if (rtrCode != null && !StringUtils.isBlank(rtrCode)) {
            SlabsDataLoader loader = new SlabsDataLoader(getActivity());
            SlabsDetails = loader.read("retailerCode = ? ", new String[]{rtrCode}, null, null, null);
        }
        return SlabsDetails;
    }

    /**
     * method loadRetailerProfileDetails() loads the profile details of the retailer corresponding
     * to which data is present in database.
     */
    private void loadRetailerProfileDetails() {
        // The counter rises before the read, so later saves take the update path even when no row
        // is found.
        updateCounter = updateCounter + 1;
        retailerList = getRetailerDetails();

        // Only the first matching row is used.
        if (retailerList != null && retailerList.size() > 0) {
            if (retailerList.get(0).getProductsSold() != null && !retailerList.get(0).getProductsSold().isEmpty()) {
                // The split values become the pre-ticked items of the matching multi-select
                // dialogs.
                filteredItemProductsSold = splitvalue(retailerList.get(0).getProductsSold());
            }
            if (retailerList.get(0).getPromoters() != null && !retailerList.get(0).getPromoters().isEmpty()) {
                filteredItemPromoters = splitvalue(retailerList.get(0).getPromoters());
            }
            if (retailerList.get(0).getTypeOfOutlet() != null && !retailerList.get(0).getTypeOfOutlet().isEmpty()) {
                filteredItemTypeOfOutlet = splitvalue(retailerList.get(0).getTypeOfOutlet());
            }
            try {
                if (retailerList.get(0).getMobileBrands() != null && !retailerList.get(0).getMobileBrands().isEmpty()) {
                    filteredItemMobileBrands = splitvalue(retailerList.get(0).getMobileBrands());
                }
            } catch (Exception e) {
                Log.i(TAG, "Mobile Brands not in data base");
            }

            editProductsSold.setText(retailerList.get(0).getProductsSold());
            editPromoters.setText(retailerList.get(0).getPromoters());

            if (retailerList.get(0).getTypeOfOutlet() != null
                    && !retailerList.get(0).getTypeOfOutlet().equalsIgnoreCase("")) {
                // getPosition returns -1 for a value missing from the adapter, and 0 is the
                // placeholder, so only positions above 0 are selected. A saved "Kiosk" at index 1
                // is restored, while an unknown type leaves the placeholder.
                int position = daysAdapterOutletType.getPosition(retailerList.get(0).getTypeOfOutlet());
                if (position > 0) {
                    editOutletType.setSelection(position);
                }
            }

            editShopSizeFrontAdd.setText(retailerList.get(0).getShopSizeFront());
            editShopSizeDepthAdd.setText(retailerList.get(0).getShopSizeDepth());
            editTINNo.setText(retailerList.get(0).getTinNo());

            brandType = retailerList.get(0)
                    .getMobileBrandsType();

            // "NA" is treated as no saved value, the same as null.
            if (retailerList.get(0).getWeeklyOffday() != null
                    && !retailerList.get(0).getWeeklyOffday().equalsIgnoreCase("NA")) {
                int position = daysAdapter.getPosition(retailerList.get(0).getWeeklyOffday());
                if (position > 0) {
                    editWeekllyOffday.setSelection(position);
                }

            }

            if (retailerList.get(0).getDeliveryMode() != null
                    && !retailerList.get(0).getDeliveryMode()
                    .equalsIgnoreCase("NA")) {
                int position = deliveryModeAdapter.getPosition(retailerList.get(0).getDeliveryMode());
                if (position > 0) {
                    editDeliveryMode.setSelection(position);
                }
            }
            // Restores the brand type. Checking a radio button also fires the group listener,
            // which sets radioValue and the layouts in the same way as the explicit calls here.
            if (brandType != null && StringUtils.isNotBlank(brandType)) {
                Log.i("BRAND TYPE ", "In Load " + retailerList.get(0).getMobileBrandsType());
                radioValue = brandType;
                if (radioValue.equalsIgnoreCase("Exclusive Outlet")) {
                    Log.i("BRAND  ", "In Load Exclusive");
                    radioExclusive.setChecked(true);
                    radioMultiBrand.setChecked(false);
                    layoutExclusiveOutlet.setVisibility(View.VISIBLE);
                    layoutMultiBrandOutlet.setVisibility(View.GONE);
                    if (retailerList.get(0).getMobileBrands() != null && !retailerList.get(0).getMobileBrands().isEmpty()) {
                        // Selects the saved exclusive brand only when it appears in the spinner
                        // list after the placeholder.
                        int selectedPosition = exclusiveAdapter.getPosition(retailerList.get(0).getMobileBrands());
                        if (selectedPosition > 0) {
                            spinnerExclusiveOutlet.setSelection(selectedPosition);
                        }
                    }
                } else if (brandType.equalsIgnoreCase("Multi Brand Outlet")) {
                    Log.i("BRAND  ", "In Load Multi");
                    radioMultiBrand.setChecked(true);
                    radioExclusive.setChecked(false);
                    layoutMultiBrandOutlet.setVisibility(View.VISIBLE);
                    layoutExclusiveOutlet.setVisibility(View.GONE);
                    if (retailerList.get(0).getMobileBrands() != null && !retailerList.get(0).getMobileBrands().isEmpty()) {
                        editMobileBrands.setText(retailerList.get(0).getMobileBrands());
                    }
                }
            }
        }
    }

    /**
     * method getRetailerDetails() gets the details of the retailer if the data corresponding to
     * that retailer is present in database.
     */
    public ArrayList<RetailerDTO> getRetailerDetails() {
        // This local refNo shadows the field and is read fresh from the retailer-code preference.
        // It returns null when that preference is blank.
        String refNo = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));
        ArrayList<RetailerDTO> retailerDetails = null;
        if (refNo != null && !StringUtils.isBlank(refNo)) {
            RetailerDataLoader loader = new RetailerDataLoader(getActivity());
            retailerDetails = loader.read("retailer_code = ? ", new String[]{refNo}, null, null, null);
        }
        return retailerDetails;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared record reference held by AddNewRetailerPersonalFragment when this
        // fragment is destroyed.
        AddNewRetailerPersonalFragment.newRtr = null;
    }

    @Override
    public void onBackRefresh(Object o) {
        // A non-empty list shows the breakdown as newline-joined brands beside their counts. For
        // example, [(A, 2), (B, 1)] shows "A\nB" and "2\n1". An empty list or a non-list hides the
        // views and sets promotorsList to null.
        if (o != null && o instanceof ArrayList) {
            promotorsList = (ArrayList<PromotorsData>) o;
            if (promotorsList.size() > 0) {
                txtBrandTitle.setVisibility(View.VISIBLE);
                txtCountTitle.setVisibility(View.VISIBLE);
                txtBrandName.setVisibility(View.VISIBLE);
                txtBrandCount.setVisibility(View.VISIBLE);
                String brand = "";
                String count = "";
                for (int i = 0; i < promotorsList.size(); i++) {
                    count += promotorsList.get(i).getBrandCount() + "\n";
                    brand += promotorsList.get(i).getBrand() + "\n";
                }
                txtBrandName.setText(brand.trim());
                txtBrandCount.setText(count.trim());
            } else {
                promotorsList = null;
                txtBrandTitle.setVisibility(View.GONE);
                txtCountTitle.setVisibility(View.GONE);
                txtBrandName.setVisibility(View.GONE);
                txtBrandCount.setVisibility(View.GONE);
            }
        } else {
            promotorsList = null;
            txtBrandTitle.setVisibility(View.GONE);
            txtCountTitle.setVisibility(View.GONE);
            txtBrandName.setVisibility(View.GONE);
            txtBrandCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDialogOkClick(String message) {
        // Called after the dialog that follows a save is acknowledged. It leaves this screen by
        // popping the back stack.
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
