/*
 * Shows a form for editing a stored retailer's business details and writes the edits back to the
 * local retailer table. onCreateView fills the spinners from master lists kept in preferences,
 * then loadRetailerProfileDetails reads the retailer whose code is stored in preferences and
 * copies its values into the widgets. Pickers for products sold and mobile brands open a dialog
 * backed by a shared MultipleFilterAdapter, while promoters are chosen in a
 * NumberOfPromotersFragment that hands back through onBackRefresh. The save button runs onClick,
 * which may take a GPS fix, and then validateProfileDetails, which checks fields in a fixed order
 * before copying them into rtrDTO and updating the row.
 */
package net.melrarex.lava.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.talrolor.commonutils.common.GPSTracker;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.MultipleFilterAdapter;
import net.melrarex.lava.adapters.SlabsAdapter;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dataloaders.SlabsDataLoader;
import net.melrarex.lava.dialogs.AlertDialogs;
import net.melrarex.lava.dialogs.OnAlertClickListner;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dto.SlabsDTO;
import net.melrarex.lava.qrcode.model.PromotorsData;
import net.melrarex.lava.qrcode.ui.NumberOfPromotersFragment;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * Must be hosted by a DashboardActivity, since onCreateView casts the host to it. The four
 * listener interfaces let one instance act as the save-button handler, a back-key handler, the
 * return target of the promoter picker and the target of the alert shown after saving.
 */
public class UpdateRetailerBusinessDSEFragment extends Fragment
        implements View.OnClickListener, View.OnKeyListener, OnBackRefreshListner, OnAlertClickListner {

    private static final String TAG = UpdateRetailerBusinessDSEFragment.class.getSimpleName();

    Spinner spinnerExclusiveOutlet;
    Dialog dialog;
    EditText editMobileBrands;
    Spinner editWeekllyOffday;
    RetailerDataLoader dataloader;
    Spinner editOutletType;
    ArrayList<CheckBox> arrayCheckBoxes;
    View scrollLayout;
    Spinner editDeliveryMode;
    /**
     * The retailer record being edited. A fresh RetailerDTO is replaced by the first row loaded
     * for the stored retailer code, and validateProfileDetails writes the form into this same
     * object before passing it to updateRetailerBusinessByDSE, so fields the form never touches
     * keep their loaded values.
     */
    RetailerDTO rtrDTO;
    private TextView txtBrandName;
    private TextView txtBrandCount;
    private TextView txtBrandTitle;
    private TextView txtCountTitle;
    PaperButton btnAddNewRetailerTab3;
    String retailerCode;
    /**
     * The weekly-off, outlet-type, exclusive-brand and delivery-mode adapters are kept as fields
     * because loadRetailerProfileDetails looks up stored values in them with getPosition; each of
     * those lists holds a placeholder at index 0.
     */
    private ArrayAdapter<String> daysAdapter, daysAdapterOutletType, exclusiveAdapter, deliveryModeAdapter,
            mobileHandsetsAdapter;
    ArrayList<String> arrayDays, arrayOutletType, arrayOutlets, arrayWeeklyOff, arrayMonthSaleSlabs, arrayDeliveryMode,
            arrayTemp, arrayTemp2, arrayTemp3, arrayTemp4, arrayMobileBrands, arrayMobileBrandsEx,
            arrayProductsSold, arrayPromoters;
    SlabsAdapter slabAdapter;
    ListView listViewSlabs;
    EditText editShopSizeFrontAdd;
    EditText editShopSizeDepthAdd;
    Context ctx;
    EditText editNoOfPromotersAdd;
    EditText editTINNo;
    /**
     * Promoter entries shared by loading, the promoter picker, onBackRefresh and saving; null
     * means none, and saving then stores an empty string instead of JSON.
     */
    ArrayList<PromotorsData> promotorsList;

    private String todaysDate;

    /**
     * Adapter of whichever picker dialog was opened last; both picker dialogs overwrite it in
     * setFilter, and each OK handler reads the selection back from it.
     */
    MultipleFilterAdapter filteraAapter;
    private TextView textviewFilterTitle;
    private ArrayList<String> filterItem;
    ListView linearPromoterFilter;
    private String brandType;
    RadioGroup radioGroupMobileBrands;
    RadioButton radioExclusive;
    RadioButton radioMultiBrand;
    /**
     * Once set, radioValue is either "Exclusive Outlet" or "Multi Brand Outlet". It starts from
     * the stored brand type, follows the radio buttons, and decides which widget supplies the
     * saved mobile brands.
     */
    private String radioValue, value;
    LinearLayout layoutMultiBrandOutlet;
    LinearLayout layoutExclusiveOutlet;
    private ArrayList<RetailerDTO> retailerList;
    ImageButton selectMobileBrandsMultiple;
    /**
     * Current selections for the multi-choice fields, seeded from the stored comma-joined text by
     * splitvalue and handed to the picker adapter together with the full master list.
     */
    private ArrayList<String> filteredItemTypeOfOutlet;
    private ArrayList<String> filteredItemPromoters;
    private ArrayList<String> filteredItemProductsSold;
    private ArrayList<String> filteredItemMobileBrands;
    private ImageButton ibSelectFinanceCompanies;
    ImageButton selectTypeOutlet, selectPromoters, selectProductsSold;
    EditText editProductsSold;
    private RadioGroup rgFinanceCompany;
    private Spinner spSelectConsultant, spSelectShopManager;
    private EditText etFinanceList;
    private LinearLayout llFinanaceAvaialable;
    private RadioButton rbFinanceYes;
    private RadioButton rbFinanceNo;

    private String fragmentId;
    private String activityId;

    boolean isSaved = true;
    private int updateCounter = 0;
    boolean isEdited = false;

    private String latitudePunchIn;
    private String longitudePunchIn;
    boolean isGPS = false;

    /**
     * Holds the text returned by the GSTIN check so that the same text can be shown as the toast.
     */
    private String message = "";

    /**
     * Placeholders placed at index 0 of the consultant and shop manager spinners; a restored value
     * is only selected when its position is above 0.
     */
    private String firstConsultant = "Select Consultant Type";
    private String firstShopManager = "Select Manager Type";

    GPSTracker gps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so its fields survive while
        // onCreateView rebuilds the view.
        setRetainInstance(true);
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        ((DashboardActivity) getActivity()).showAlert = true;

        Utilities.setTrackingInfo(TAG, "");
        ctx = getActivity();
        scrollLayout = inflater.inflate(R.layout.fragment_update_retailer_business_dse, null);
        arrayCheckBoxes = new ArrayList<>();
        retailerList = new ArrayList<>();
        brandType = new String();

        etFinanceList = scrollLayout.findViewById(R.id.edit_selected_company);
        ibSelectFinanceCompanies = scrollLayout.findViewById(R.id.ib_select_finance_company);
        rgFinanceCompany = scrollLayout.findViewById(R.id.radioGroup);
        spSelectConsultant = scrollLayout.findViewById(R.id.spinner_consultant);
        spSelectShopManager = scrollLayout.findViewById(R.id.spinner_shop_manager);
        llFinanaceAvaialable = scrollLayout.findViewById(R.id.ll_finance_available);
        rbFinanceYes = scrollLayout.findViewById(R.id.radioButton1);
        rbFinanceNo = scrollLayout.findViewById(R.id.radioButton2);

        editProductsSold = scrollLayout.findViewById(R.id.editProductsSoldUpdateDSE);
        editMobileBrands = scrollLayout.findViewById(R.id.editMobileBrandsUpdateDSE);

        editOutletType = scrollLayout.findViewById(R.id.editOutletTypeUpdateDSE);
        editDeliveryMode = scrollLayout.findViewById(R.id.editDeliveryModeUpdateDSE);
        editShopSizeFrontAdd = scrollLayout.findViewById(R.id.editShopSizeFrontUpdateDSE);
        editShopSizeDepthAdd = scrollLayout.findViewById(R.id.editShopSizeDepthUpdateDSE);
        editNoOfPromotersAdd = scrollLayout.findViewById(R.id.editNoOfPromotersUpdateDSE);
        spinnerExclusiveOutlet = scrollLayout.findViewById(R.id.spinnerExclusiveOutletUpdateDSE);
        editWeekllyOffday = scrollLayout.findViewById(R.id.editWeeklyOffdayUpdateDSE);
        editTINNo = scrollLayout.findViewById(R.id.editTINNoUpdateDSE);

        radioExclusive = scrollLayout.findViewById(R.id.radio_exclusive_update_dse);
        radioMultiBrand = scrollLayout.findViewById(R.id.radio_multi_brand_update_dse);

        layoutExclusiveOutlet = scrollLayout.findViewById(R.id.layoutExclusiveOutletUpdateDSE);
        layoutMultiBrandOutlet = scrollLayout.findViewById(R.id.layoutMultiBrandOutletUpdateDSE);

        filteredItemProductsSold = new ArrayList<>();
        filteredItemPromoters = new ArrayList<>();
        filteredItemTypeOfOutlet = new ArrayList<>();
        filteredItemMobileBrands = new ArrayList<>();
        selectPromoters = scrollLayout.findViewById(R.id.imageButtonPromotersUpdateDSE);
        selectProductsSold = scrollLayout.findViewById(R.id.imageButtonProductsSoldUpdateDSE);
        selectMobileBrandsMultiple = scrollLayout.findViewById(R.id.imageButtonMobileBrandsMultipleUpdateDSE);

        selectPromoters = scrollLayout.findViewById(R.id.imageButtonPromotersUpdateDSE);
        selectProductsSold = scrollLayout.findViewById(R.id.imageButtonProductsSoldUpdateDSE);
        selectMobileBrandsMultiple = scrollLayout.findViewById(R.id.imageButtonMobileBrandsMultipleUpdateDSE);

        btnAddNewRetailerTab3 = scrollLayout.findViewById(R.id.btnAddNewRetailerTab3UpdateDSE);
        radioGroupMobileBrands = scrollLayout.findViewById(R.id.radioGroupMobileBrandsUpdateDSE);

        txtBrandCount = scrollLayout.findViewById(R.id.brandCount);
        txtBrandName = scrollLayout.findViewById(R.id.brandName);

        txtBrandTitle = scrollLayout.findViewById(R.id.txtBrandTitle);
        txtCountTitle = scrollLayout.findViewById(R.id.txtCountTitle);

        arrayPromoters = new ArrayList<>();
        arrayProductsSold = new ArrayList<>();
        arrayMobileBrands = new ArrayList<>();
        arrayMobileBrandsEx = new ArrayList<>();
        arrayOutletType = new ArrayList<>();
        arrayWeeklyOff = new ArrayList<>();
        arrayMonthSaleSlabs = new ArrayList<>();
        arrayDeliveryMode = new ArrayList<>();

        // Master lists are read from preferences under keys held in string resources; these four
        // back the picker dialogs and the monthly slabs, not the spinners built below.
        arrayPromoters = PreferenceUtils.getArrayStringPreference(getActivity(),
                getActivity().getResources().getString(R.string.master_promotors));
        arrayProductsSold = PreferenceUtils.getArrayStringPreference(getActivity(),
                getActivity().getResources().getString(R.string.master_products_sold));
        arrayMobileBrands = PreferenceUtils.getArrayStringPreference(getActivity(),
                getActivity().getResources().getString(R.string.master_mobile_brands));
        arrayMonthSaleSlabs = PreferenceUtils.getArrayStringPreference(getActivity(),
                getActivity().getResources().getString(R.string.master_monthly_sale_slabs));

        // filterWeeklyOffday rebuilds arrayWeeklyOff with its placeholder first; null entries are
        // then dropped so the adapter never gets a null row.
        filterWeeklyOffday();
        arrayWeeklyOff.removeAll(Collections.singleton(null));
        daysAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout, arrayWeeklyOff);
        daysAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        editWeekllyOffday.setAdapter(daysAdapter);

        // Same pattern for the exclusive-outlet spinner, built from the mobile brand master list
        // with its own placeholder first.
        filterExclusiveBrand();
        arrayMobileBrandsEx.removeAll(Collections.singleton(null));
        exclusiveAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout, arrayMobileBrandsEx);
        exclusiveAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerExclusiveOutlet.setAdapter(exclusiveAdapter);

        filterDeliveryMode();
        arrayDeliveryMode.removeAll(Collections.singleton(null));
        deliveryModeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout, arrayDeliveryMode);
        deliveryModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        editDeliveryMode.setAdapter(deliveryModeAdapter);

        arrayOutletType = PreferenceUtils.getArrayStringPreference(getActivity(),
                getActivity().getResources().getString(R.string.master_type_of_outlet));
        // Sort outlet types alphabetically, keeping "Others" as the last entry
        if (arrayOutletType != null && arrayOutletType.size() > 0) {
            Collections.sort(arrayOutletType);
            if (arrayOutletType.contains("Others")) {
                arrayOutletType.remove("Others");
                arrayOutletType.add(arrayOutletType.size(), "Others");
            }
        }
        // Natural string order is case-sensitive, so uppercase names sort before lowercase ones.
        // Example: stored types Retail, Others and Dealer become Select Type of Outlet, Dealer,
        // Retail, Others. The placeholder has to stay at index 0, because validateProfileDetails
        // rejects it by its text and loading skips position 0.
        arrayOutletType.add(0, "Select Type of Outlet");

        daysAdapterOutletType = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout, arrayOutletType);
        daysAdapterOutletType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        editOutletType.setAdapter(daysAdapterOutletType);

        // Must run after every spinner adapter is set, since it looks up stored values with
        // getPosition. It also runs before the radio group listener below is attached, so its own
        // setChecked calls do not reach that listener, and it sets the brand layout visibility
        // itself.
        loadRetailerProfileDetails();

        btnAddNewRetailerTab3.setOnClickListener(this);

        editWeekllyOffday.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        editProductsSold.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        selectPromoters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo(TAG, "Select Promoter");
                // The picker is added rather than replacing this fragment, so this view stays
                // underneath, and the back stack entry lets back remove the picker. The current
                // list and this fragment, as the OnBackRefreshListner, are passed to it.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.content_frame, NumberOfPromotersFragment.newInstance(promotorsList,
                        UpdateRetailerBusinessDSEFragment.this));
                ft.addToBackStack("promotorsfragment");
                ft.commit();
            }
        });

        selectProductsSold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo(TAG, "Select Product Sold");
                AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
                LayoutInflater li = getActivity().getLayoutInflater();
                // A fresh dialog layout is inflated on each click, and its list becomes
                // linearPromoterFilter, which setFilter binds to and so needs before it is called.
                v = li.inflate(R.layout.alert_retailers_filter, null);
                b.setView(v);
                // Not cancelable, so the neutral OK button is the only way out and the selection
                // is always read back into the form.
                b.setCancelable(false);
                linearPromoterFilter = (ListView) v.findViewById(R.id.listview_filter);
                textviewFilterTitle = (TextView) v.findViewById(R.id.text_view_FilterTitle);
                textviewFilterTitle.setText("SELECT PRODUCTS SOLD");
                setFilter(arrayProductsSold, filteredItemProductsSold);
                b.setView(v);
                b.setCancelable(false);
                b.setNeutralButton(getResources().getString(R.string.button_text_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // Reads the selection from the shared adapter and writes it back
                                // sorted and comma-joined; for example, picking Tablets then
                                // Mobiles fills the field with Mobiles, Tablets.
                                filteredItemProductsSold = filteraAapter.getArray();
                                setProductsSold(filteredItemProductsSold);
                            }
                        });
                AlertDialog d = b.create();
                d.show();
            }
        });

        selectMobileBrandsMultiple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo(TAG, "Select Mobile Brands");
                AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
                LayoutInflater li = getActivity().getLayoutInflater();
                v = li.inflate(R.layout.alert_retailers_filter, null);
                b.setView(v);
                b.setCancelable(false);
                linearPromoterFilter = (ListView) v.findViewById(R.id.listview_filter);
                textviewFilterTitle = (TextView) v.findViewById(R.id.text_view_FilterTitle);
                textviewFilterTitle.setText("SELECT MOBILE BRANDS");
                // Same flow as the products-sold picker, but over the mobile brand master list;
                // the result goes to editMobileBrands, which is only saved when Multi Brand Outlet
                // is the checked type.
                setFilter(arrayMobileBrands, filteredItemMobileBrands);
                b.setView(v);
                b.setCancelable(false);
                b.setNeutralButton(getResources().getString(R.string.button_text_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                filteredItemMobileBrands = filteraAapter.getArray();
                                setMultipleBrands(filteredItemMobileBrands);
                            }
                        });
                AlertDialog d = b.create();
                d.show();
            }
        });

        radioGroupMobileBrands.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                value = ((RadioButton) scrollLayout.findViewById(radioGroupMobileBrands.getCheckedRadioButtonId()))
                        .getText().toString();
                // radioValue is set from the checked id, not from the button text, and only one of
                // the two brand layouts is visible at a time.
                if (checkedId == R.id.radio_exclusive_update_dse) {
                    radioValue = "Exclusive Outlet";
                    layoutExclusiveOutlet.setVisibility(View.VISIBLE);
                    layoutMultiBrandOutlet.setVisibility(View.GONE);
                } else if (checkedId == R.id.radio_multi_brand_update_dse) {
                    radioValue = "Multi Brand Outlet";
                    layoutExclusiveOutlet.setVisibility(View.GONE);
                    layoutMultiBrandOutlet.setVisibility(View.VISIBLE);
                }
            }
        });

        return scrollLayout;
    }

    private void setTypeOutlets(ArrayList<String> filteredItemProductsSold) {

    }

    private void setPromoters(ArrayList<String> filteredItemPromoters) {
        onBackRefresh(promotorsList);
    }

    private void setProductsSold(ArrayList<String> filteredItemProductsSold) {
        editProductsSold.setText(listToString(filteredItemProductsSold));
    }

    private void setMultipleBrands(ArrayList<String> filteredItemMobileBrands) {
        editMobileBrands.setText(listToString(filteredItemMobileBrands));
    }

    /**
     * Sorts the given list in place, so the caller's list is reordered too, and joins the items
     * with a comma and a space; an empty list gives an empty string. Example: Tablets, Mobiles
     * becomes "Mobiles, Tablets", which splitvalue splits back into two items.
     */
    public static String listToString(ArrayList<String> filteredItem) {
        Collections.sort(filteredItem);
        String value = "";
        for (int i = 0; i < filteredItem.size(); i++) {
            if (filteredItem.get(i) == filteredItem.get(0)) {
                value += filteredItem.get(i);
            } else {
                value += ", " + filteredItem.get(i);
            }
        }
        return value;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only the save button is routed to this handler.
        int id = v.getId();
        if (id == R.id.btnAddNewRetailerTab3UpdateDSE) {
            Utilities.setTrackingInfo(TAG, "Add New Retailer");
            String lat = "", lon = "";
            gps = new GPSTracker(getContext());
            // A fresh GPS reading is taken only when the stored latitude or longitude fails
            // Utilities.isLatLongCorrect; otherwise lat and lon stay empty and
            // validateProfileDetails keeps the stored coordinates.
            boolean l1 = !Utilities.isLatLongCorrect(rtrDTO.getLatitude());
            boolean l2 = !Utilities.isLatLongCorrect(rtrDTO.getLongitude());
            boolean fetchLocationFromGPS = (l1 || l2);
            if (fetchLocationFromGPS) {
                // Without a usable location the settings alert is shown and nothing is validated
                // or saved until the user taps again.
                if (!gps.canGetLocation()) {
                    isGPS = false;
                    gps.showSettingsAlert();
                    return;
                } else {
                    isGPS = true;
                    lat = String.valueOf(gps.getLatitude());
                    lon = String.valueOf(gps.getLongitude());
                }
            }
            // The third argument ends up as the record's update_address value.
            validateProfileDetails(lat, lon, "0");
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure, usually with a toast:
     * products sold, brand type, chosen brand, outlet type, weekly off, shop front, shop depth,
     * delivery mode, then the GSTIN text. Only when all pass and coarse location permission is
     * granted does it copy the form into rtrDTO and update the row. latitude and longitude replace
     * the stored values only when non-empty.
     */
    private void validateProfileDetails(String latitude, String longitude, String updateAddress) {
        // radioValue is refreshed from the live form. If neither branch matches it keeps its
        // earlier value, which may come from the stored record, so the checks below decide whether
        // a brand is really chosen.
        if (radioMultiBrand.isChecked() && editMobileBrands.getText() != null
                && !StringUtils.isBlank(editMobileBrands.getText().toString().trim())) {
            radioValue = "Multi Brand Outlet";
        } else if (radioExclusive.isChecked() && spinnerExclusiveOutlet.getSelectedItem() != null &&
                !spinnerExclusiveOutlet.getSelectedItem().toString().trim()
                        .equalsIgnoreCase(getResources().getString(R.string.dd_select_exclusive_outlet))) {
            radioValue = "Exclusive Outlet";
        }

        if (editProductsSold.getText() == null ||
                StringUtils.isBlank(editProductsSold.getText().toString().trim())) {
            Utilities.showShortToast(ctx, ctx.getResources().getString(R.string.toast_empty_products_sold));
            return;
        } else if (radioValue == null || StringUtils.isBlank(radioValue)) {
            if (radioMultiBrand.isChecked()) {
                Utilities.showShortToast(ctx, ctx.getResources().getString(R.string.toast_empty_mobile_brands));
            } else if (radioExclusive.isChecked()) {
                Utilities.showShortToast(ctx, ctx.getResources().getString(R.string.dd_select_exclusive_outlet));
            } else {
                Utilities.showShortToast(ctx, ctx.getResources().getString(R.string.toast_select_mobile_brands_type));
            }
            return;
        } else if (!((radioMultiBrand.isChecked() && editMobileBrands.getText().toString().trim() != null &&
                !StringUtils.isBlank(editMobileBrands.getText().toString().trim())) ||
                (radioExclusive.isChecked() && !spinnerExclusiveOutlet.getSelectedItem().toString().trim()
                        .equalsIgnoreCase(ctx.getResources().getString(R.string.dd_select_exclusive_outlet))))) {
            // No brand chosen for the checked brand type
            return;
        } else if (editOutletType.getSelectedItem() == null ||
                StringUtils.isBlank(editOutletType.getSelectedItem().toString()) ||
                editOutletType.getSelectedItem().toString()
                        .equalsIgnoreCase("Select Type of Outlet")) {
            // Rejects the placeholder that onCreateView put at index 0.
            Utilities
                    .showShortToast(ctx, ctx.getResources().getString(R.string.toast_empty_outlet_type));
            return;
        } else if (editWeekllyOffday.getSelectedItem() == null ||
                editWeekllyOffday.getSelectedItem().toString().trim()
                        .equalsIgnoreCase(ctx.getResources().getString(R.string.dd_select_weekly_off))) {
            Utilities.showShortToast(ctx, ctx.getResources().getString((R.string.dd_select_weekly_off)));
            return;
        } else if (editShopSizeFrontAdd.getText() == null ||
                StringUtils.isBlank(editShopSizeFrontAdd.getText().toString()) ||
                !checkValue(editShopSizeFrontAdd.getText().toString())) {
            // checkValue accepts only positive whole numbers, so 12 passes while 0, 12.5 or an
            // empty field stops the save; depth is checked the same way next.
            Utilities.showShortToast(ctx,
                    ctx.getResources().getString(R.string.toast_enter_shop_size_front));
            return;
        } else if (editShopSizeDepthAdd.getText().toString() == null ||
                StringUtils.isBlank(editShopSizeDepthAdd.getText().toString()) ||
                !checkValue(editShopSizeDepthAdd.getText().toString())) {
            Utilities.showShortToast(ctx,
                    ctx.getResources().getString(R.string.toast_enter_shop_size_depth));
            return;
        } else if (editDeliveryMode.getSelectedItem() == null ||
                editDeliveryMode.getSelectedItem().toString().trim()
                        .equalsIgnoreCase(ctx.getResources().getString(R.string.dd_select_delivery_mode))) {
            Utilities.showShortToast(ctx,
                    ctx.getResources().getString(R.string.dd_select_delivery_mode));
            return;
        } else if (Utilities.isNotNullOrEmpty(message =
                Utilities.isValidateGSTIN(editTINNo.getText().toString()))) {
            // isValidateGSTIN returns text only when it finds a problem; that text, kept in
            // message, becomes the toast, while empty or null lets the save go on.
            Utilities.showShortToast(ctx, message);
            return;
        } else {
            // Without coarse location permission the method ends here without saving and without a
            // message.
            if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                if (rtrDTO != null) {
                    rtrDTO.setProductsSold(editProductsSold.getText().toString().trim());
                    String scannedQrData = "";
                    if (promotorsList != null && promotorsList.size() > 0) {
                        // Promoters are saved as Gson JSON of the list, which
                        // getPromotorListFromJson parses when the form is loaded again.
                        scannedQrData = new Gson().toJson(promotorsList);
                    }
                    rtrDTO.setPromoters(scannedQrData);
                    rtrDTO.setNoOfPromoters(editNoOfPromotersAdd.getText().toString().trim());
                    // Spinner texts are saved as displayed; placeholders cannot reach this point
                    // because the checks above reject them.
                    rtrDTO.setTypeOfOutlet(editOutletType.getSelectedItem().toString().trim());
                    rtrDTO.setDeliveryMode(editDeliveryMode.getSelectedItem().toString().trim());
                    rtrDTO.setShopSizeFront(editShopSizeFrontAdd.getText().toString().trim());
                    rtrDTO.setShopSizeDepth(editShopSizeDepthAdd.getText().toString().trim());
                    rtrDTO.setTinNo(editTINNo.getText().toString().trim());

                    // For Exclusive Outlet the spinner's selected brand is stored, for Multi Brand
                    // Outlet the comma-joined text; the brand type is stored alongside either one.
                    if (radioValue != null && StringUtils.isNotBlank(radioValue)) {
                        if (radioValue.equalsIgnoreCase("Exclusive Outlet")) {
                            Log.i("BRAND  ", "In Load Exclusive");
                            rtrDTO.setMobileBrandsType(radioValue);
                            rtrDTO.setMobileBrands(spinnerExclusiveOutlet.getSelectedItem().toString());
                        } else if (radioValue.equalsIgnoreCase("Multi Brand Outlet")) {
                            Log.i("BRAND  ", "In Load Multi");
                            rtrDTO.setMobileBrandsType(radioValue);
                            rtrDTO.setMobileBrands(editMobileBrands.getText().toString());
                        }
                    }
                    rtrDTO.setWeeklyOffday(editWeekllyOffday.getSelectedItem().toString());
                    rtrDTO.setOffline("true");

                    // Empty coordinates, as passed when the stored ones were valid, leave the
                    // stored values untouched.
                    if (Utilities.isNotNullOrEmpty(latitude)) {
                        rtrDTO.setLatitude(latitude);
                    }
                    if (Utilities.isNotNullOrEmpty(longitude)) {
                        rtrDTO.setLongitude(longitude);
                    }

                    rtrDTO.setUpdate_address(updateAddress);

                    // A new loader performs the update; only a result above zero counts as
                    // success, and any other result shows nothing.
                    long result = new RetailerDataLoader(ctx).updateRetailerBusinessByDSE(rtrDTO);

                    if (result > 0) {
                        // This fragment is passed as the alert's OnAlertClickListner;
                        // onDialogOkClick below shows the success toast.
                        AlertDialogs.setMastersyncAlertDialog(getActivity(), true, this, null);
                    }
                }
            }
        }
    }

    private boolean validTinNumber(String tinNo) {
        if (tinNo == null) {
            return false;
        } else {
            Pattern pattern = Pattern
                    .compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");
            Matcher matcher = pattern.matcher(tinNo);

            if (matcher.matches()) {
                Log.i("Matching PAN ", "Yes");
                return true;
            } else {
                return false;
            }
        }

    }

    private void showAlertOnRetailerAddedSuccess(String retailerCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater li = getActivity().getLayoutInflater();

        View view = li.inflate(R.layout.alert_retailer_not_accessible, null);
        TextView textView_dialog_title = (TextView) view.findViewById(R.id.textView_dialog_title);
        TextView textView_alertContentline1 = (TextView) view.findViewById(R.id.textView_alertContentline1);

        textView_dialog_title.setText("NEW RETAILER CREATION");
        textView_alertContentline1.setText(retailerCode);

        builder.setView(view);
        builder.setCancelable(false);
        builder.setNeutralButton(ctx.getResources().getString(R.string.button_text_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onDialogOkClick(String dialogId) {
        Utilities.showLongToast(ctx,
                ctx.getResources().getString(R.string.toast_profile_details_updated));
    }

    /**
     * Splits on exactly a comma followed by a space, the separator that listToString writes:
     * "Mobiles, Tablets" gives two items, but "Mobiles,Tablets" stays one. Each call also replaces
     * the filterItem field with the new list.
     */
    private ArrayList<String> splitvalue(String filteredItem) {
        filterItem = new ArrayList<>();
        String[] splitter = filteredItem.split(", ");
        for (String s : splitter) {
            filterItem.add(s);
        }
        Log.d(" ", "" + filterItem);
        return filterItem;
    }

    /**
     * Creates a new adapter over the master list and the current selection and binds it to
     * linearPromoterFilter, which the caller must first take from the freshly inflated dialog; the
     * new adapter replaces filteraAapter for that dialog's OK handler.
     */
    private void setFilter(ArrayList<String> array_salaryRange1, ArrayList<String> filteredItem) {
        filteraAapter = new MultipleFilterAdapter(getActivity(), android.R.layout.simple_list_item_1, array_salaryRange1,
                filteredItem);
        linearPromoterFilter.setAdapter(filteraAapter);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            showAlertConfirmExit();
            return true;
        }
        return false;
    }

    /**
     * Yes pops the back stack without saving the form; No only closes the dialog, which cannot be
     * dismissed any other way.
     */
    private void showAlertConfirmExit() {
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        LayoutInflater li = getActivity().getLayoutInflater();
        View v = li.inflate(R.layout.alert_confirm_exit, null);
        b.setView(v);
        b.setCancelable(false);
        b.setPositiveButton(ctx.getResources().getString(R.string.button_text_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                });
        b.setNegativeButton(ctx.getResources().getString(R.string.button_text_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog d = b.create();
        d.show();
    }

    private void updateSlabs(ArrayList<SlabsDTO> slabDetails) {
        if (slabDetails == null || slabDetails.isEmpty()) {
            return;
        }

        SlabsDataLoader dataLoader = new SlabsDataLoader(getActivity());

        for (int i = 0; i < slabDetails.size(); i++) {
            long isUpdated = dataLoader.update(slabDetails.get(i));
            Log.i("LOGG>>>", "IS UPATED _  " + isUpdated);
        }
    }

    /**
     * Rebuilds arrayDeliveryMode as the placeholder followed by the master delivery modes in
     * stored order; with no master data the list holds only the placeholder. The master entries
     * are copied out before arrayTemp is cleared and replaced.
     */
    private void filterDeliveryMode() {
        arrayTemp = PreferenceUtils.getArrayStringPreference(getActivity(),
                getActivity().getResources().getString(R.string.master_delivery_modes));

        ArrayList<String> tempDeliveryMode = new ArrayList<>();
        if (arrayTemp != null && !arrayTemp.isEmpty()) {
            for (String slab : arrayTemp) {
                tempDeliveryMode.add(slab);
            }
            arrayTemp.clear();
            arrayTemp = new ArrayList<>();
        }

        arrayDeliveryMode = new ArrayList<>();
        arrayDeliveryMode.add(getResources().getString(R.string.dd_select_delivery_mode));

        if (tempDeliveryMode.isEmpty()) {
            return;
        }

        for (String spinnerDay : tempDeliveryMode) {
            arrayDeliveryMode.add(spinnerDay);
        }
    }

    /**
     * Same shape as filterDeliveryMode for weekly off days. The placeholder sits at index 0, so
     * the getPosition lookups in loadRetailerProfileDetails, which require a position above 0,
     * never select it.
     */
    private void filterWeeklyOffday() {
        arrayTemp2 = PreferenceUtils.getArrayStringPreference(getActivity(),
                getActivity().getResources().getString(R.string.master_weekly_off));

        ArrayList<String> tempWeekly = new ArrayList<>();
        if (arrayTemp2 != null && !arrayTemp2.isEmpty()) {
            for (String slab : arrayTemp2) {
                tempWeekly.add(slab);
            }
            arrayTemp2.clear();
            arrayTemp2 = new ArrayList<>();
        }

        arrayWeeklyOff = new ArrayList<>();
        arrayWeeklyOff.add(getResources().getString(R.string.dd_select_weekly_off));

        if (tempWeekly.isEmpty()) {
            return;
        }

        for (String spinnerDay : tempWeekly) {
            arrayWeeklyOff.add(spinnerDay);
        }
    }

    private void filterMobileHandsets() {
        arrayTemp3 = PreferenceUtils.getArrayStringPreference(getActivity(),
                getActivity().getResources().getString(R.string.master_mobile_handsets));

        ArrayList<String> tempMobileHandsets = new ArrayList<>();
        if (arrayTemp3 != null && !arrayTemp3.isEmpty()) {
            for (String slab : arrayTemp3) {
                tempMobileHandsets.add(slab);
            }
            arrayTemp3.clear();
            arrayTemp3 = new ArrayList<>();
        }
    }

    /**
     * Builds the exclusive-outlet list from the same mobile brand master list used by the
     * multi-brand picker, placeholder first; validateProfileDetails treats that placeholder text
     * as no brand chosen.
     */
    private void filterExclusiveBrand() {
        arrayTemp4 = PreferenceUtils.getArrayStringPreference(getActivity(),
                getActivity().getResources().getString(R.string.master_mobile_brands));

        ArrayList<String> tempExBrand = new ArrayList<>();
        if (arrayTemp4 != null && !arrayTemp4.isEmpty()) {
            for (String slab : arrayTemp4) {
                tempExBrand.add(slab);
            }
            arrayTemp4.clear();
            arrayTemp4 = new ArrayList<>();
        }

        arrayMobileBrandsEx = new ArrayList<>();
        arrayMobileBrandsEx.add(getResources().getString(R.string.dd_select_exclusive_outlet));

        if (tempExBrand.isEmpty()) {
            return;
        }

        for (String spinnerDay : tempExBrand) {
            arrayMobileBrandsEx.add(spinnerDay);
        }
    }

    /**
     * Only whole numbers above zero pass, so "0" and "-3" give false. Text that is not an int,
     * such as "12.5", also gives false.
     */
    private boolean checkValue(String value) {
        if (value == null) {
            return false;
        } else {
            if (value == null || value.equalsIgnoreCase("")) {
                return false;
            } else {
                try {
                    if (Integer.parseInt(value) > 0) {
                        return true;
                    } else {
                        return false;
                    }
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        }
    }

    /**
     * Same as checkValue, except that zero passes and text that is not an int throws
     * NumberFormatException.
     */
    private boolean checkNoOfPromoters(String value) {
        if (value == null) {
            return false;
        } else {
            if (value == null || value.equalsIgnoreCase("")) {
                return false;
            } else {
                if (Integer.parseInt(value) >= 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    private boolean checkTINo(String value) {
        if (value.trim().length() == 15) {
            return true;
        } else {
            return false;
        }
    }

    private boolean checkShopFt(String value) {
        if (value.trim().length() == 10) {
            return true;
        } else {
            return false;
        }
    }

    private ArrayList<SlabsDTO> getSlabDetails() {
        retailerCode = PreferenceUtils.getStringPreference(getActivity(),
                getResources().getString(R.string.retailer_code));

        if (retailerCode == null || StringUtils.isBlank(retailerCode)) {
            return null;
        }

        SlabsDataLoader dataLoader = new SlabsDataLoader(getActivity());
        ArrayList<SlabsDTO> slabArray = dataLoader.read("retailerCode = ? AND serverId IS NOT NULL ",
                new String[]{retailerCode}, null, null, null);

        return slabArray;
    }

    /**
     * Only the first row for the stored retailer code is used. With no code or no row, rtrDTO
     * stays an empty RetailerDTO and the form keeps its placeholders. Spinner values are restored
     * with getPosition, and a position of 0 (the placeholder) or -1 (value absent from the current
     * master list) leaves the spinner on its placeholder.
     */
    private void loadRetailerProfileDetails() {
        rtrDTO = new RetailerDTO();
        retailerList = getRetailerDetails();
        if (retailerList != null && retailerList.size() > 0) {
            rtrDTO = retailerList.get(0);
            if (rtrDTO != null) {
                if (rtrDTO.getProductsSold() != null && !rtrDTO.getProductsSold().isEmpty()) {
                    // Stored multi-choice values are comma-joined text; splitting them seeds the
                    // picker selections.
                    filteredItemProductsSold = splitvalue(rtrDTO.getProductsSold());
                }

                if (rtrDTO.getPromoters() != null && !rtrDTO.getPromoters().isEmpty()) {
                    filteredItemPromoters = splitvalue(rtrDTO.getPromoters());
                }

                if (rtrDTO.getTypeOfOutlet() != null && !rtrDTO.getTypeOfOutlet().isEmpty()) {
                    filteredItemTypeOfOutlet = splitvalue(rtrDTO.getTypeOfOutlet());
                }

                try {
                    if (rtrDTO.getMobileBrands() != null && !rtrDTO.getMobileBrands().isEmpty()) {
                        filteredItemMobileBrands = splitvalue(rtrDTO.getMobileBrands());
                    }
                } catch (Exception e) {
                    Log.i(TAG, "Mobile Brands not in data base");
                }

                // Finance details are display-only here: the value must equal lowercase yes to
                // check Yes and show the section, the finance widgets are disabled below, and
                // validateProfileDetails never writes them back.
                if (retailerList.get(0).getFinanceAvailabilityStatus() != null &&
                        retailerList.get(0).getFinanceAvailabilityStatus().equals("yes")) {
                    rbFinanceYes.setChecked(true);
                    if (retailerList.get(0).getFinanceList() == null) {
                        etFinanceList.setText("");
                    } else {
                        etFinanceList.setText(retailerList.get(0).getFinanceList());
                    }
                    llFinanaceAvaialable.setVisibility(View.VISIBLE);
                }

                ArrayList<String> arrayStringPreference = PreferenceUtils.getArrayStringPreference(getActivity(),
                        getActivity().getResources().getString(R.string.master_consultant));
                // Consultant types are sorted by String.compareTo, which puts uppercase before
                // lowercase, and the placeholder is then inserted first.
                Collections.sort(arrayStringPreference, new Comparator<String>() {
                    public int compare(String u1, String u2) {
                        return u1.compareTo(u2);
                    }
                });
                arrayStringPreference.add(0, firstConsultant);
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                        R.layout.gray_spinner_layout, arrayStringPreference);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spSelectConsultant.setAdapter(dataAdapter);
                if (retailerList.get(0).getFinanceConsultant() != null) {
                    int spinnerPosition = dataAdapter.getPosition(retailerList.get(0).getFinanceConsultant());
                    if (spinnerPosition > 0) {
                        spSelectConsultant.setSelection(spinnerPosition);
                    }
                }

                // The shop manager list is prepared the same way with its own placeholder and a
                // new adapter.
                arrayStringPreference = PreferenceUtils.getArrayStringPreference(getActivity(),
                        getActivity().getResources().getString(R.string.master_shop_managed));
                Collections.sort(arrayStringPreference, new Comparator<String>() {
                    public int compare(String u1, String u2) {
                        return u1.compareTo(u2);
                    }
                });
                arrayStringPreference.add(0, firstShopManager);
                dataAdapter = new ArrayAdapter<>(getActivity(),
                        R.layout.gray_spinner_layout, arrayStringPreference);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spSelectShopManager.setAdapter(dataAdapter);
                if (retailerList.get(0).getShopManager() != null) {
                    int spinnerPosition = dataAdapter.getPosition(retailerList.get(0).getShopManager());
                    if (spinnerPosition > 0) {
                        spSelectShopManager.setSelection(spinnerPosition);
                    }
                }

                spSelectConsultant.setEnabled(false);
                spSelectShopManager.setEnabled(false);
                rgFinanceCompany.setEnabled(false);
                rbFinanceNo.setEnabled(false);
                rbFinanceYes.setEnabled(false);

                // The products-sold text is shown exactly as stored, without re-sorting.
                if (rtrDTO.getProductsSold() != null && !rtrDTO.getProductsSold().isEmpty()) {
                    editProductsSold.setText(rtrDTO.getProductsSold());
                }

                if (rtrDTO.getPromoters() != null && !rtrDTO.getPromoters().isEmpty()) {
                    try {
                        // Promoters are stored as JSON; a parse failure is printed and leaves
                        // promotorsList unchanged, and the brand summary is not refreshed.
                        promotorsList = getPromotorListFromJson(rtrDTO.getPromoters());
                        onBackRefresh(promotorsList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A stored 0 is shown as an empty field.
                if (Utilities.isNotNullOrEmpty(rtrDTO.getNoOfPromoters()) &&
                        !rtrDTO.getNoOfPromoters().equalsIgnoreCase("0")) {
                    editNoOfPromotersAdd.setText(rtrDTO.getNoOfPromoters());
                } else {
                    editNoOfPromotersAdd.setText("");
                }

                if (rtrDTO.getTypeOfOutlet() != null && !rtrDTO.getTypeOfOutlet().isEmpty()) {
                    int spinnerPosition = daysAdapterOutletType.getPosition(rtrDTO.getTypeOfOutlet());
                    if (spinnerPosition > 0) {
                        editOutletType.setSelection(spinnerPosition);
                    }
                }

                if (rtrDTO.getShopSizeFront() != null && !rtrDTO.getShopSizeFront().isEmpty()) {
                    editShopSizeFrontAdd.setText(rtrDTO.getShopSizeFront());
                }

                if (rtrDTO.getShopSizeDepth() != null && !rtrDTO.getShopSizeDepth().isEmpty()) {
                    editShopSizeDepthAdd.setText(rtrDTO.getShopSizeDepth());
                }

                if (rtrDTO.getTinNo() != null && !rtrDTO.getTinNo().isEmpty()) {
                    editTINNo.setText(rtrDTO.getTinNo());
                }

                if (rtrDTO.getMobileBrandsType() != null && !rtrDTO.getMobileBrandsType().isEmpty()) {
                    brandType = rtrDTO.getMobileBrandsType();
                }

                // A stored value of NA is skipped and the placeholder stays selected; delivery
                // mode below follows the same rule.
                if (rtrDTO.getWeeklyOffday() != null && !rtrDTO.getWeeklyOffday().equalsIgnoreCase("NA")) {
                    int spinnerPosition = daysAdapter.getPosition(rtrDTO.getWeeklyOffday());
                    if (spinnerPosition > 0) {
                        editWeekllyOffday.setSelection(spinnerPosition);
                    }
                }

                if (rtrDTO.getDeliveryMode() != null && !rtrDTO.getDeliveryMode().equalsIgnoreCase("NA")) {
                    int spinnerPosition = deliveryModeAdapter.getPosition(rtrDTO.getDeliveryMode());
                    if (spinnerPosition > 0) {
                        editDeliveryMode.setSelection(spinnerPosition);
                    }
                }

                // The brand type selects the radio button and layout directly here, since the
                // radio group listener is not attached yet. Any other text leaves both radios as
                // the layout defines them, though radioValue still takes that text.
                if (brandType != null && StringUtils.isNotBlank(brandType)) {
                    Log.i("BRAND TYPE ", "In Load " + rtrDTO.getMobileBrandsType());
                    radioValue = brandType;
                    if (radioValue.equalsIgnoreCase("Exclusive Outlet")) {
                        Log.i("BRAND  ", "In Load Exclusive");
                        radioMultiBrand.setChecked(false);
                        radioExclusive.setChecked(true);
                        layoutExclusiveOutlet.setVisibility(View.VISIBLE);
                        layoutMultiBrandOutlet.setVisibility(View.GONE);
                        if (rtrDTO.getMobileBrands() != null && !rtrDTO.getMobileBrands().isEmpty()) {
                            // A stored brand missing from the current master list gives -1, so the
                            // placeholder stays selected.
                            int spinnerPosition = exclusiveAdapter.getPosition(rtrDTO.getMobileBrands());
                            if (spinnerPosition > 0) {
                                spinnerExclusiveOutlet.setSelection(spinnerPosition);
                            }
                        }
                    } else if (brandType.equalsIgnoreCase("Multi Brand Outlet")) {
                        Log.i("BRAND  ", "In Load Multi");
                        radioExclusive.setChecked(false);
                        radioMultiBrand.setChecked(true);
                        layoutMultiBrandOutlet.setVisibility(View.VISIBLE);
                        layoutExclusiveOutlet.setVisibility(View.GONE);
                        if (rtrDTO.getMobileBrands() != null && !rtrDTO.getMobileBrands().isEmpty()) {
                            editMobileBrands.setText(rtrDTO.getMobileBrands());
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the current retailer code from preferences, also storing it in retailerCode, and
     * returns null when it is blank; otherwise returns every row whose retailer_code matches, of
     * which callers use the first.
     */
    public ArrayList<RetailerDTO> getRetailerDetails() {
        retailerCode = PreferenceUtils.getStringPreference(getActivity(),
                getResources().getString(R.string.retailer_code));

        if (retailerCode == null || StringUtils.isBlank(retailerCode)) {
            return null;
        }

        RetailerDataLoader dataLoader = new RetailerDataLoader(getActivity());
        ArrayList<RetailerDTO> profileArray = dataLoader.read("retailer_code = ? ",
                new String[]{retailerCode}, null, null, null);

        return profileArray;
    }

    private void updateSlabsOffline() {
        SlabsDataLoader dataLoader = new SlabsDataLoader(getActivity());
    }

    @Override
    public void onBackRefresh(Object object) {
        if (object != null) {
            if (object instanceof ArrayList<?>) {
                promotorsList = (ArrayList<PromotorsData>) object;
                if (promotorsList.size() > 0) {
                    txtBrandTitle.setVisibility(View.VISIBLE);
                    txtCountTitle.setVisibility(View.VISIBLE);
                    txtBrandName.setVisibility(View.VISIBLE);
                    txtBrandCount.setVisibility(View.VISIBLE);
                    String brandName = "";
                    String brandCount = "";
                    // Names and counts are built in parallel, one line per entry, so each count
                    // sits beside its brand. Example: entries (A, 3) and (B, 5) give A newline B
                    // and 3 newline 5; trim drops the final newline.
                    for (int i = 0; i < promotorsList.size(); i++) {
                        brandCount = brandCount + promotorsList.get(i).getBrandCount() + "\n";
                        brandName = brandName + promotorsList.get(i).getBrand() + "\n";
                    }
                    txtBrandName.setText(brandName.trim());
                    txtBrandCount.setText(brandCount.trim());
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
        } else {
            promotorsList = null;
            txtBrandTitle.setVisibility(View.GONE);
            txtCountTitle.setVisibility(View.GONE);
            txtBrandName.setVisibility(View.GONE);
            txtBrandCount.setVisibility(View.GONE);
        }
    }

    /**
     * Parses the JSON written by validateProfileDetails. Gson builds an ArrayList for a List type,
     * which lets the cast succeed, and malformed JSON throws, which loadRetailerProfileDetails
     * catches.
     */
    public ArrayList<PromotorsData> getPromotorListFromJson(String json) {
        Gson gson = new Gson();
        List<PromotorsData> plist = gson.fromJson(json, new TypeToken<List<PromotorsData>>() {
        }.getType());
        return (ArrayList<PromotorsData>) plist;

    }
}
