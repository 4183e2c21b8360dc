/*
 * Shows one stored tertiary sale read-only, or lets the user register a new sale of a mobile
 * device from the retailer's stock. If the arguments carry a "Tertiarydetails" id, the matching
 * record is read from the tertiary table into read-only text views. With no arguments, the
 * fragment is in add mode: option lists are built from two stock tables (master and temp), merged
 * and de-duplicated. Save checks the selections and, for LRE and lc roles, the price, then asks
 * for confirmation. YES first writes the sale locally and marks the stock sold (saveInDB), then
 * posts it to the server (sendRegisterTertiaryData); the server callback flips the local record's
 * offline flag. The selection fields and the age, stockId and itemMainCategory fields are shared
 * state across these steps, so saveInDB must run before the send.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.MyTertiaryDataLoader;
import net.melrarex.lava.dataloaders.RetailerStockMasterDataLoader;
import net.melrarex.lava.dataloaders.RetailerStockMasterTempDataLoader;
import net.melrarex.lava.dataloaders.StockLiquidationDataLoader;
import net.melrarex.lava.dialogs.AlertDialogs;
import net.melrarex.lava.dialogs.OnAlertClickListner;
import net.melrarex.lava.dto.MyTertiaryDTO;
import net.melrarex.lava.dto.RetailerStockMasterDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnAlertClickListner so the success dialog shown after a server save can call back
 * into onDialogOkClick and close this screen.
 */
public class RegisterTertiaryFragment extends Fragment implements OnAlertClickListner {
    private String fragmentId;
    private ArrayList<RetailerStockMasterDTO> materialLists;
    /**
     * Static, so the value is shared by every instance and outlives this fragment; it is set to
     * true when the fragment opens in add mode.
     */
    public static boolean isAddNew;
    static String indianRupeeSign = "";
    /**
     * Reader and writer for the temp stock table; every stock lookup here queries both this table
     * and the master table.
     */
    RetailerStockMasterTempDataLoader tempLoader;
    /**
     * Formats the registration and placement dates as a four-digit year, then two-digit month and
     * day, joined by dashes; the same text goes to the local record and to the request.
     */
    SimpleDateFormat sdfRegTerDate = new SimpleDateFormat("yyyy-MM-dd");
    private Context context;
    private TextView txtTodayDay, txtTodayDate;
    private String activityId;
    private ImageView imgSearchFiletr;
    private PaperButton saveTertiary, resetTertiary;
    /**
     * Filled from the text views on each save click and then read by validation, saveInDB and
     * sendRegisterTertiaryData, so all three see the same snapshot.
     */
    String series, model, color, imeiNumber, regTertiaryDate, placementDate, salePrice;
    public AlertDialog alert, alertRegisterTertiary;
    TextView regTerConfermationMsg;

    private TextView textViewIMEINo, textViewSeries, textViewModel, textViewColor;

    private TextView edtTextSalesPrice;
    /**
     * Option lists for the selection cascade; each starts with a "Select ..." placeholder, which
     * validationTertiary treats as no choice made.
     */
    private List<String> spinnerRegTerMgmtIMEINoValue, spinnerRegTerMgmtSeriesValue, spinnerRegTerMgmtModelValue, spinnerRegTerMgmtColorValue;
    private String mToDateLimit;
    private LinearLayout layoutButtons, layoutSalesPrice;
    LinearLayout layout_detailed;
    LinearLayout mainlayout;
    ArrayList<MyTertiaryDTO> listActivities;
    private ImageButton imageCalenderFrom;
    private ImageButton imageCalenderTo;
    AutoCompleteTextView autoSearch;
    ArrayList<MyTertiaryDTO> tempList;
    ArrayList<RetailerStockMasterDTO> listValues = new ArrayList<>();
    private View mRootView;
    private String retailerCode = "";
    private String userRole;
    private TextView txt_activation_status;
    LinearLayout lay_activation_status;
    String itemMainCategory;
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change or process restart.
     */
    public RegisterTertiaryFragment() {
        mToDateLimit = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        // Reads the host activity, so it depends on onCreate running after the fragment is
        // attached, which the fragment lifecycle guarantees.
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_register_tertiary, container, false);
        context = getActivity();
        layout_detailed = mRootView.findViewById(R.id.detailedView);
        mainlayout = mRootView.findViewById(R.id.mainlayout);
        // Both modes use the detailed layout, and the main layout stays hidden.
        layout_detailed.setVisibility(View.VISIBLE);
        mainlayout.setVisibility(View.GONE);

        txtTodayDay = (TextView) mRootView.findViewById(R.id.text_mark_tertiary_day);
        txtTodayDate = (TextView) mRootView.findViewById(R.id.text_mark_tertiary_date);

        imgSearchFiletr = (ImageView) mRootView.findViewById(R.id.image_mark_tertiary_filter);

        textViewIMEINo = (TextView) mRootView.findViewById(R.id.textview_mark_tertiary_imei_no);

        textViewSeries = (TextView) mRootView.findViewById(R.id.textview_mark_tertiary_series);

        textViewModel = (TextView) mRootView.findViewById(R.id.textview_mark_tertiary_model);

        textViewColor = (TextView) mRootView.findViewById(R.id.textview_mark_tertiary_color);

        layoutSalesPrice = (LinearLayout) mRootView.findViewById(R.id.layout_detail_sale_price);
        edtTextSalesPrice = (TextView) mRootView.findViewById(R.id.textview_mark_tertiary_sale_price);

        layoutButtons = (LinearLayout) mRootView.findViewById(R.id.layout_reset_save);
        saveTertiary = (PaperButton) mRootView.findViewById(R.id.btn_reg_ter_save);
        resetTertiary = (PaperButton) mRootView.findViewById(R.id.btn_reg_ter_reset);
        txt_activation_status = (TextView) mRootView.findViewById(R.id.textview_activation_status);
        lay_activation_status = (LinearLayout) mRootView.findViewById(R.id.layout_detailed_activation_status);

        // The role read here controls two things later: whether the price row is visible and
        // whether the price is checked on save. The comparisons ignore case.
        userRole = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role));

        // Gives the full weekday name in the device's default locale, shown next to today's date
        // as formatted by DateTimeParser.
        String todayDay = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String todayDate = DateTimeParser.currentUiDateNoTime(this.context);
        txtTodayDay.setText(todayDay);
        txtTodayDate.setText(todayDate);

        // Created before the mode split because add mode needs it both to build option lists and
        // later in saveInDB and the send step.
        tempLoader = new RetailerStockMasterTempDataLoader(context);


        // The presence of arguments chooses the mode: with a bundle the fragment is view-only, and
        // without one it registers a new sale.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            String tertiaryDetails = bundle.getString("Tertiarydetails");
            // Change fragment title and header color
            String headerColor = getActivity().getResources().getString(R.color.theme_color);
            ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.page_view_tertiary));
            ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
            ((DashboardActivity) getActivity()).setActionBarColor(headerColor);
            ((DashboardActivity) getActivity()).hideShowDrawerIcon();
            // View mode hides Save and Reset, so no click listeners are attached and nothing in
            // this branch writes data.
            layoutButtons.setVisibility(View.GONE);
            MyTertiaryDataLoader tertiaryLoader = new MyTertiaryDataLoader(context);

            // Read the selected tertiary entry
            ArrayList<MyTertiaryDTO> FilterdList = tertiaryLoader.read("id= ?", new String[]{tertiaryDetails}, null, null, null);
            Log.d("FilterdList", "" + FilterdList);
            if (FilterdList != null && FilterdList.size() > 0) {
                // The stored price appears only when it is non-blank and the role is LRE or lc.
                // The field is then limited to 10 characters and disabled, so it cannot be edited.
                if(FilterdList.get(0).getValue().toString().trim() != null && !FilterdList.get(0).getValue().toString().trim().isEmpty() && (userRole.equalsIgnoreCase("LRE") || userRole.equalsIgnoreCase("lc"))){
                    layoutSalesPrice.setVisibility(View.VISIBLE);
                    edtTextSalesPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    edtTextSalesPrice.setText(indianRupeeSign+FilterdList.get(0).getValue().toString().trim());
                    edtTextSalesPrice.setClickable(false);
                    edtTextSalesPrice.setFocusable(false);
                    edtTextSalesPrice.setEnabled(false);
                }
                // Any other role never sees the price, even when the record stores one.
                if (!userRole.equalsIgnoreCase("LRE") && !userRole.equalsIgnoreCase("lc")) {
                    layoutSalesPrice.setVisibility(View.GONE);
                }
                // Model, series, color and IMEI are each copied trimmed into their text views when
                // the stored value is non-empty. Otherwise the view keeps its layout text.
                if(FilterdList.get(0).getModel().toString() != null && !FilterdList.get(0).getModel().toString().isEmpty()){
                    List<String> spin = new ArrayList<>();
                    if(!(spin.isEmpty()) && spin.contains(FilterdList.get(0).getModel().toString().trim())){
                        textViewModel.setText(FilterdList.get(0).getModel().toString().trim());
                    } else {
                        textViewModel.setText(FilterdList.get(0).getModel().toString().trim());
                    }
                }
                if(FilterdList.get(0).getSeries().toString() != null && !FilterdList.get(0).getSeries().toString().isEmpty() && !FilterdList.get(0).getSeries().toString().equalsIgnoreCase("")){
                    List<String> spin = new ArrayList<>();
                    if(!(spin.isEmpty())  && spin.contains(FilterdList.get(0).getSeries().toString().trim())){
                        textViewSeries.setText(FilterdList.get(0).getSeries().toString().trim());
                    } else {
                        textViewSeries.setText(FilterdList.get(0).getSeries().toString().trim());
                    }
                }
                if(FilterdList.get(0).getColor().toString() != null && !FilterdList.get(0).getColor().toString().isEmpty()){
                    List<String> spin = new ArrayList<>();
                    if(!(spin.isEmpty())  && spin.contains(FilterdList.get(0).getColor().toString().trim())){
                        textViewColor.setText(FilterdList.get(0).getColor().toString().trim());
                    } else {
                        textViewColor.setText(FilterdList.get(0).getColor().toString().trim());
                    }
                }
                if(FilterdList.get(0).getImeiNo().toString() != null && !FilterdList.get(0).getImeiNo().toString().isEmpty()){
                    List<String> spin = new ArrayList<>();
                    if(!(spin.isEmpty())  && spin.contains(FilterdList.get(0).getImeiNo().toString().trim())){
                        textViewIMEINo.setText(FilterdList.get(0).getImeiNo().toString().trim());
                    } else{
                        textViewIMEINo.setText(FilterdList.get(0).getImeiNo().toString().trim());
                    }
                }
                // The activation status text is set only when the utility reports a non-empty
                // value; the status row's visibility is not changed here.
                if(Utilities.isNotNullOrEmpty(FilterdList.get(0).getSystem_activation_status().toString())){
                    txt_activation_status.setText(FilterdList.get(0).getSystem_activation_status().toString());
                }
                }
        } else {
            // Add mode: Save and Reset are shown, and the price row depends on the role just as it
            // does in view mode.
            isAddNew = true;
            // Change fragment title and header color
            String headerColor = getActivity().getResources().getString(R.color.theme_color);
            ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.page_reg_tertiary));
            ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
            ((DashboardActivity) getActivity()).setActionBarColor(headerColor);
            layoutButtons.setVisibility(View.VISIBLE);

            // In add mode LRE and lc see the price field.
            if (userRole.equalsIgnoreCase("LRE") || userRole.equalsIgnoreCase("lc")) {
                layoutSalesPrice.setVisibility(View.VISIBLE);
            } else {
                layoutSalesPrice.setVisibility(View.GONE);
            }

            // Read material list
            getStockDetails();

            // Build the series values
            getSpinnerSeriesValues();
            // removeAll with a singleton deletes every null entry, not just the first, so a stock
            // row with no series adds no blank option.
            spinnerRegTerMgmtSeriesValue.removeAll(Collections.singleton(null)); // Remove null value from list
            saveTertiary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Captures the current text of each field into the shared fields; any unset
                    // field still holds its "Select ..." placeholder and fails validation.
                    salePrice = edtTextSalesPrice.getText().toString();
                    series = textViewSeries.getText().toString();
                    model = textViewModel.getText().toString();
                    color = textViewColor.getText().toString();
                    imeiNumber = textViewIMEINo.getText().toString();
                    // Both dates are the moment of the click formatted the same way, so the
                    // registration and placement dates always match.
                    regTertiaryDate = sdfRegTerDate.format(new Date());
                    placementDate = sdfRegTerDate.format(new Date());
                    if (validationTertiary()) {
                        if (userRole.equalsIgnoreCase("LRE") || userRole.equalsIgnoreCase("lc")) {
                            // Validate Sales Price
                            if (salePrice != null && !salePrice.isEmpty()) {
                                // Accepts whole numbers from 1 to 99998. For example, 0 fails the
                                // first check, 99999 fails the second, and 45000 goes on to the
                                // confirmation dialog.
                                if (Long.parseLong(salePrice) <= Long.parseLong("0")) {
                                    Utilities.showShortToast(context, "Sale price can not less than or equal to zero.");
                                    edtTextSalesPrice.requestFocus();
                                } else if (Long.parseLong(salePrice) >= Long.parseLong("99999")) {
                                    Utilities.showShortToast(context, "Sale price can not be greater than or equal to 99999.");
                                    edtTextSalesPrice.requestFocus();
                                } else {
                                    validDataSendToServer();
                                }
                            } else {
                                Utilities.showShortToast(context, "Sale price can not be blank.");
                                edtTextSalesPrice.requestFocus();
                            }
                        } else {
                            // Other roles skip the price checks; whatever text the price view
                            // holds is still sent as the value.
                            validDataSendToServer();
                        }
                    }
                }
            });
            resetTertiary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reset clears only the price; series, model, color and IMEI keep their
                    // current text.
                    edtTextSalesPrice.setText("");
                    edtTextSalesPrice.clearFocus();
                }
            });
        }

        return mRootView;
    }

    /**
     * Builds the confirmation dialog that names the chosen IMEI. Nothing is saved or sent until
     * the user taps YES.
     */
    protected void validDataSendToServer() {
        final AlertDialog.Builder alertRegisterTertiaryBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.alert_confirm_tertiary, null);
        regTerConfermationMsg = (TextView) alertLayout.findViewById(R.id.textView_alertContentline2_register_tertiary);
        String alertContent = "Please confirm if the device (IMEI:" + imeiNumber + ") is sold?";
        regTerConfermationMsg.setText(alertContent);
        alertRegisterTertiaryBuilder.setView(alertLayout);
        // Set dialog not cancelable
        alertRegisterTertiaryBuilder.setCancelable(false);
        alertRegisterTertiaryBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The order matters: saveInDB sets age, stockId, itemMainCategory and
                // retailerCode, which sendRegisterTertiaryData then puts into the request.
                saveInDB();
                sendRegisterTertiaryData();
            }
        });

        alertRegisterTertiaryBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // show() both builds and displays the dialog; the returned instance is kept in a field.
        alertRegisterTertiary = alertRegisterTertiaryBuilder.show();

    }

    private void getStockDetails() {
        // Replaces any earlier list with the merged stock from both tables. getSpinnerSeriesValues
        // runs right after and overwrites the field again.
        materialLists = null; // Set to be null initially
        materialLists = readMaterial(); // Fetch data from DB
    }


    /**
     * A field is rejected when it is null, empty or still holds its placeholder. Each check runs
     * only if the field before it passed.
     */
    private boolean validationTertiary() {
        boolean isValid = true;
        if (series == null || series.trim().isEmpty() || series.equalsIgnoreCase("Select Series")) {
            Utilities.showShortToast(context, "Please select series.");
            isValid = false;
        } else if (model == null || model.trim().isEmpty() || model.trim().equalsIgnoreCase("Select Model")) {
            Utilities.showShortToast(context, "Please select model.");
            isValid = false;
        } else if (color == null || color.trim().isEmpty() || color.trim().equalsIgnoreCase("Select Color")) {
            Utilities.showShortToast(context, "Please select color.");
            isValid = false;
        } else if (imeiNumber == null || imeiNumber.trim().isEmpty() || imeiNumber.trim().equalsIgnoreCase("Select IMEI Number")) {
            Utilities.showShortToast(context, "Please select IMEI Number.");
            isValid = false;
        }
        return isValid;
    }

    /**
     * Reads the mobile-category, non-deleted rows from the master table and the temp table,
     * appends the temp rows and re-sorts by item name ignoring case. For example, master rows
     * alpha and Gamma plus temp row Beta give alpha, Beta, Gamma.
     */
    private ArrayList<RetailerStockMasterDTO> readMaterial() {
        RetailerStockMasterDataLoader materialDataLoader = new RetailerStockMasterDataLoader(getActivity());
        ArrayList<RetailerStockMasterDTO> tempList = new ArrayList<RetailerStockMasterDTO>();
        tempList = materialDataLoader.read("itemMainCategory = ? AND deleted != ? ",
                new String[]{"Mobile", "1"}, "itemName", null, "itemName");

        ArrayList<RetailerStockMasterDTO> stock_temp_list = tempLoader.read("itemMainCategory = ? AND deleted != ? ", new String[]{"Mobile","1"},"itemName",null,"itemName");
        if(stock_temp_list != null && stock_temp_list.size()>=0){

            // The sort below is needed after appending because each table's rows come back ordered
            // on their own, and simply joining them would leave two sorted runs.
            tempList.addAll(stock_temp_list);
            Collections.sort(tempList, new Comparator<RetailerStockMasterDTO>() {
                @Override
                public int compare(RetailerStockMasterDTO item, RetailerStockMasterDTO t1) {
                    return item.getItemName().compareToIgnoreCase(t1.getItemName());
                }
            });
        }

        return tempList;
    }

    /**
     * The last step of the cascade: it lists the IMEIs that match the given color, series and
     * model (itemName) in both tables, sorted by imei1 ignoring case.
     */
    private void getSpinnerIMEINumberValues(String color, String series, String model) {
        spinnerRegTerMgmtIMEINoValue = new ArrayList<String>();
        materialLists = new RetailerStockMasterDataLoader(context).read("deleted != ? AND color = ? AND series = ? AND itemName = ?",
                new String[]{"1", color, series, model}, "imei1", null, null);

        ArrayList<RetailerStockMasterDTO> stock_temp_list_imeis = tempLoader.read("deleted != ? AND color = ? AND series = ? AND itemName = ?", new String[]{"1", color, series, model},"imei1",null,null);
        if(stock_temp_list_imeis != null && stock_temp_list_imeis.size()>=0){
            materialLists.addAll(stock_temp_list_imeis);
            Collections.sort(materialLists, new Comparator<RetailerStockMasterDTO>() {
                @Override
                public int compare(RetailerStockMasterDTO item, RetailerStockMasterDTO t1) {
                    return item.getImei1().compareToIgnoreCase(t1.getImei1());
                }
            });
        }

        ArrayList<String> matListTemp = new ArrayList<>();
        if (materialLists != null & !materialLists.isEmpty()) {
            for (RetailerStockMasterDTO dto : materialLists) {
                // Skips null entries and rows whose deleted flag is "1", which repeats the query's
                // own filter on the merged list.
                if (dto != null && !dto.getDeleted().equalsIgnoreCase("1")) {
                    matListTemp.add(dto.getImei1());
                }
            }
        }
        // The placeholder goes first, and each IMEI is then added once. For example, rows with
        // IMEIs B, A, A give Select IMEI Number, A, B after the sort.
        spinnerRegTerMgmtIMEINoValue.add("Select IMEI Number");
        if (!matListTemp.isEmpty()) {
            for (String imNo : matListTemp) {
                if (!(spinnerRegTerMgmtIMEINoValue.isEmpty()) && spinnerRegTerMgmtIMEINoValue.contains(imNo)) {
                } else {
                    spinnerRegTerMgmtIMEINoValue.add(imNo);
                }
            }
        }
    }

    /**
     * The first step of the cascade: it collects every series among non-deleted mobile stock in
     * both tables, sorted case-insensitively, and stores the result in
     * spinnerRegTerMgmtSeriesValue.
     */
    private void getSpinnerSeriesValues() {
        materialLists = new RetailerStockMasterDataLoader(context).read("deleted != ? AND itemMainCategory = ?",
                new String[]{"1", "Mobile"}, "series", null, null);

        ArrayList<RetailerStockMasterDTO> stock_temp_list_series = tempLoader.read("deleted != ? AND itemMainCategory = ?", new String[]{"1", "Mobile"},"series",null,null);
        if(stock_temp_list_series != null && stock_temp_list_series.size()>=0){
            materialLists.addAll(stock_temp_list_series);
            Collections.sort(materialLists, new Comparator<RetailerStockMasterDTO>() {
                @Override
                public int compare(RetailerStockMasterDTO item, RetailerStockMasterDTO t1) {
                    return item.getSeries().compareToIgnoreCase(t1.getSeries());
                }
            });
        }

        ArrayList<String> matListTemp = new ArrayList<>();
        for (RetailerStockMasterDTO dto : materialLists) {
            matListTemp.add(dto.getSeries());
        }
        spinnerRegTerMgmtSeriesValue = new ArrayList<String>();
        // The placeholder is added before any data, so it always sits at index 0. The contains
        // check then keeps only the first copy of each series. For example, rows A, A, B give
        // Select Series, A, B.
        spinnerRegTerMgmtSeriesValue.add("Select Series");
        if (!matListTemp.isEmpty()) {
            for (String series : matListTemp) {
                if (!(spinnerRegTerMgmtSeriesValue.isEmpty()) && spinnerRegTerMgmtSeriesValue.contains(series)) {
                } else {
                    spinnerRegTerMgmtSeriesValue.add(series);
                }
            }
        }
    }

    /**
     * Narrows the cascade to the models (item names) in the given series from both tables, sorted
     * ignoring case, with the "Select Model" placeholder first and duplicates dropped.
     */
    private void getSpinnerModelValues(String series) {
        spinnerRegTerMgmtModelValue = new ArrayList<String>();
        materialLists = new RetailerStockMasterDataLoader(context).read("deleted != ? AND series = ? ",
                new String[]{"1", series}, "itemName", null, null);

        ArrayList<RetailerStockMasterDTO> stock_temp_list_models = tempLoader.read("deleted != ? AND series = ?", new String[]{"1", series},"itemName",null,null);
        if(stock_temp_list_models != null && stock_temp_list_models.size()>=0){
            materialLists.addAll(stock_temp_list_models);
            Collections.sort(materialLists, new Comparator<RetailerStockMasterDTO>() {
                @Override
                public int compare(RetailerStockMasterDTO item, RetailerStockMasterDTO t1) {
                    return item.getItemName().compareToIgnoreCase(t1.getItemName());
                }
            });
        }

        ArrayList<String> matListTemp = new ArrayList<>();
        if (materialLists != null & !materialLists.isEmpty()) {
            for (RetailerStockMasterDTO dto : materialLists) {
                matListTemp.add(dto.getItemName());
            }
        }
        // Because the placeholder is in the list before de-duplication runs, a model whose text is
        // exactly "Select Model" would be treated as a duplicate and left out.
        spinnerRegTerMgmtModelValue.add("Select Model");
        if (!matListTemp.isEmpty()) {
            for (String model : matListTemp) {
                if (!(spinnerRegTerMgmtModelValue.isEmpty()) && spinnerRegTerMgmtModelValue.contains(model)) {
                } else {
                    spinnerRegTerMgmtModelValue.add(model);
                }
            }
        }
    }

    /**
     * Narrows the cascade to the colors available for the given model in both tables, sorted
     * ignoring case, with "Select Color" first and each color listed once.
     */
    private void getSpinnerColorValues(String model) {
        spinnerRegTerMgmtColorValue = new ArrayList<String>();
        materialLists = new RetailerStockMasterDataLoader(context).read("deleted != ? AND itemName = ? ",
                new String[]{"1", model}, "color", null, null);

        ArrayList<RetailerStockMasterDTO> stock_temp_list_colors = tempLoader.read("deleted != ? AND itemName = ?", new String[]{"1", model},"color",null,null);
        if(stock_temp_list_colors != null && stock_temp_list_colors.size()>=0){
            materialLists.addAll(stock_temp_list_colors);
            Collections.sort(materialLists, new Comparator<RetailerStockMasterDTO>() {
                @Override
                public int compare(RetailerStockMasterDTO item, RetailerStockMasterDTO t1) {
                    return item.getColor().compareToIgnoreCase(t1.getColor());
                }
            });
        }

        ArrayList<String> matListTemp = new ArrayList<>();
        if (materialLists != null & !materialLists.isEmpty()) {
            for (RetailerStockMasterDTO dto : materialLists) {
                matListTemp.add(dto.getColor());
            }
        }
        spinnerRegTerMgmtColorValue.add("Select Color");
        if (!matListTemp.isEmpty()) {
            for (String color : matListTemp) {
                if (!(spinnerRegTerMgmtColorValue.isEmpty()) && spinnerRegTerMgmtColorValue.contains(color)) {
                } else {
                    spinnerRegTerMgmtColorValue.add(color);
                }
            }
        }

    }

    /**
     * Set by saveInDB from whichever stock table holds the IMEI, and read by
     * sendRegisterTertiaryData for the request.
     */
    String age;
    String stockId;

    /**
     * One record per fragment. saveInDB fills and inserts it, and the success callback later sets
     * offline to "false" and passes the same object to update.
     */
    MyTertiaryDTO myTertiaryDTO = new MyTertiaryDTO();

    private void saveInDB() {

        // Kept in a field so sendRegisterTertiaryData can add it to the request under the retailer
        // code key.
        retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));

        RetailerStockMasterDataLoader stockDataLoader = new RetailerStockMasterDataLoader(context);
        // If the IMEI is in neither table, age, stockId and itemMainCategory keep their previous
        // values, which start as null.
        if (stockDataLoader.isIMEIExists(imeiNumber)) {
            age = stockDataLoader.getAgeingDays(imeiNumber);
            stockId = stockDataLoader.getStockId(imeiNumber);
            itemMainCategory = stockDataLoader.getMainCategory(imeiNumber);
        }

        // The temp table is checked second, so when the IMEI is in both tables its ageing days,
        // stock id and category win over the master values.
        if(tempLoader.isIMEIExists(imeiNumber)){
            age = tempLoader.getAgeingDays(imeiNumber);
            stockId = tempLoader.getStockId(imeiNumber);
            itemMainCategory = tempLoader.getMainCategory(imeiNumber);
        }

        myTertiaryDTO.setUserId(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
        myTertiaryDTO.setRole(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
        myTertiaryDTO.setRetailerCode(PreferenceUtils.getStringPreference(this.context, getResources().getString(R.string.retailer_code)));
        myTertiaryDTO.setSeries(series);
        myTertiaryDTO.setModel(model);
        myTertiaryDTO.setColor(color);
        myTertiaryDTO.setImeiNo(imeiNumber);
        myTertiaryDTO.setValue(salePrice);
        myTertiaryDTO.setPlacementDate(placementDate);
        myTertiaryDTO.setDate(regTertiaryDate);
        myTertiaryDTO.setStatus("");
        // Saved as offline "true" first, so the sale is kept locally even if the device is offline
        // or the request fails. Only the server's success branch changes it to "false".
        myTertiaryDTO.setOffline("true");
        myTertiaryDTO.setAge(age);
        myTertiaryDTO.setStockId(stockId);
        myTertiaryDTO.setCategory(itemMainCategory);
        // Inserts into the "my_tertiary" table; the view mode of this fragment reads records back
        // from the tertiary data loader by id.
        new MyTertiaryDataLoader(context).insert(myTertiaryDTO, "my_tertiary");
        // Update retailer stock status as sold
        new RetailerStockMasterDataLoader(getActivity()).stockSold(imeiNumber);

        tempLoader.stockSold(imeiNumber);
    }

    /**
     * When connected, it builds the form fields and starts the request. When offline, it shows a
     * toast, marks the stock sold again and leaves the screen. In both cases the IMEI's stock rows
     * are then deleted from both tables.
     */
    private void sendRegisterTertiaryData() {
        if (NetworkUtil.isConnected(getActivity())) {
            try {
                HashMap<String, String> registerTertiaryData = new HashMap<>();
                registerTertiaryData.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                registerTertiaryData.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                // User id, role and OTP are read from preferences and stored under keys taken from
                // string resources, so the request keys match the preference keys.
                registerTertiaryData.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                registerTertiaryData.put("series", series);
                registerTertiaryData.put("model", model);
                registerTertiaryData.put("color", color);
                registerTertiaryData.put("imeiNo", imeiNumber);
                registerTertiaryData.put("value", salePrice);
                registerTertiaryData.put("placementDate", placementDate);
                registerTertiaryData.put("date", regTertiaryDate);
                registerTertiaryData.put("age", age);
                registerTertiaryData.put("stockId", stockId);
                registerTertiaryData.put("itemMainCategory", itemMainCategory);
                RetailerStockMasterDataLoader stockDataLoader = new RetailerStockMasterDataLoader(context);

                // The material price is looked up in the master table and then the temp table. If
                // both hold the IMEI, the temp value replaces the master value in the map.
                if (stockDataLoader.isIMEIExists(imeiNumber)) {
                     String materialPrice = stockDataLoader.getMaterialPrice(imeiNumber);
                    registerTertiaryData.put("materialPrice",materialPrice);
                }

                if (tempLoader.isIMEIExists(imeiNumber)) {
                    String materialPrice = tempLoader.getMaterialPrice(imeiNumber);
                    registerTertiaryData.put("materialPrice",materialPrice);
                }

                registerTertiaryData.put(getResources().getString(R.string.retailer_code), retailerCode);
                registerTertiaryRequest(registerTertiaryData, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utilities.showShortToast(context, getResources().getString(R.string.offline_register_tertiary_msg));
            // Update retailer stock status as sold
            new RetailerStockMasterDataLoader(getActivity()).stockSold(myTertiaryDTO.getImeiNo());
            getActivity().getSupportFragmentManager().popBackStack();
        }
        // Runs right after the request is started. executeOnExecutor returns without waiting, so
        // the stock rows are deleted before the server responds.
        new RetailerStockMasterDataLoader(context).deleteRtrStock(imeiNumber);
        tempLoader.deleteRtrStock(imeiNumber);
    }

    /**
     * Posts the form to the add-register-tertiary endpoint and handles the reply on the callback.
     * The reply's "Error" field is compared with two string resources to choose the branch.
     */
    private void registerTertiaryRequest(HashMap<String, String> data, final Context context) {
        NetworkCallback mNetworkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when the "Error" key is missing, which sends
                    // control to the catch block below.
                    String requestStatus = jsonObject.getString("Error");
                    // This branch marks the local record as synced and deletes the IMEI's stock
                    // again in both tables. It sets the liquidation status to "Sold", then shows a
                    // dialog whose OK calls onDialogOkClick on this fragment.
                    if (requestStatus.equalsIgnoreCase(getResources().getString(R.string.response_status_false))) {
                        String msg_res = jsonObject.getString(getResources().getString(R.string.response_msg));
                        MyTertiaryDataLoader tertiaryLoader = new MyTertiaryDataLoader(context);
                        myTertiaryDTO.setOffline("false");
                        tertiaryLoader.update(myTertiaryDTO);

                        new RetailerStockMasterDataLoader(context).deleteRtrStock(imeiNumber);
                        tempLoader.deleteRtrStock(imeiNumber);
                        // Update Stock Liquidation Status as Sold
                        StockLiquidationDataLoader stockLiquidationDataLoader = new StockLiquidationDataLoader(context);
                        stockLiquidationDataLoader.updateStockLiquidationStatus(imeiNumber, "Sold");

                        AlertDialogs.setMastersyncAlertDialog(getActivity(), false, RegisterTertiaryFragment.this, msg_res);

                    } else if (requestStatus.equalsIgnoreCase(getResources().getString(R.string.response_status_true))) {
                        String msg_res = jsonObject.getString(getResources().getString(R.string.response_msg));
                        Utilities.showShortToast(context, msg_res);
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                } catch (JSONException e) {
                    String errorMessage = getResources().getString(R.string.msg_sync_error_n_try);
                    Utilities.showShortToast(context, errorMessage);
                    e.printStackTrace();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }

            @Override
            public void onError(int errorCode) {
                String errorMessage = getResources().getString(R.string.msg_sync_error_n_try);
                Utilities.showShortToast(context, errorMessage);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        };

        HttpRequestTaskWithProgressBarAndHeaders mHttpRequestTaskWithProgressBarAndHeaders;
        // The task shows a progress bar with the given message while it runs and sends the form
        // with the basic header set.
        mHttpRequestTaskWithProgressBarAndHeaders = new HttpRequestTaskWithProgressBarAndHeaders(context, mNetworkCallback, getResources().getString(R.string.progress_bar_msg), data, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

        // The base URL and endpoint are each trimmed before joining, so stray whitespace in either
        // resource does not end up inside the URL.
        String[] url = {getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_add_register_tertiary).trim()};

        // THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks instead of waiting
        // on the default serial executor.
        mHttpRequestTaskWithProgressBarAndHeaders.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Asks the user to confirm leaving: YES pops this fragment off the back stack, and NO only
     * closes the dialog.
     */
    protected void showExitAlert() {
        AlertDialog.Builder alertBuilderRegTertiary = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.alert_confirm_exit, null);
        alertBuilderRegTertiary.setView(alertLayout);

        // Set dialog not cancelable
        alertBuilderRegTertiary.setCancelable(false);
        alertBuilderRegTertiary.setPositiveButton(getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        alertBuilderRegTertiary.setNegativeButton(getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }

        });
        // Unlike the confirmation dialog, this one is built with create() and then shown, and the
        // instance is not kept in a field.
        AlertDialog alertExit = alertBuilderRegTertiary.create();
        alertExit.show();

    }

    @Override
    public void onDialogOkClick(String status) {
        Utilities.showShortToast(context, status);
        getActivity().getSupportFragmentManager().popBackStack();
    }

}
