/*
 * Shows the stock units one retailer holds for a single model and colour, under a header with that
 * model's name, quantity and indicative value. The header comes from the serialized "titleObj"
 * argument. The rows are read from the retailer stock table, either through the filters in the
 * "selections" map or, when no filters are set, by model, colour and retailer code alone.
 * onCreateView must call initialize before setBundleData, because setBundleData writes into the
 * views that initialize looks up. Tapping a row whose market-support flag is 1 looks up that
 * unit's market-support record by its imei1 and shows it in a dialog.
 */
package net.melrarex.lava.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.ReportsCurrentStockResultAdapter;
import net.melrarex.lava.dataloaders.RetailerStockMasterDataLoader;
import net.melrarex.lava.dataloaders.StockLiquidationDataLoaderTemp;
import net.melrarex.lava.dto.ReportsCurrentStockDTO;
import net.melrarex.lava.dto.RetailerStockMasterDTO;
import net.melrarex.lava.dto.StockLiquidationDTOTemp;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

public class ReportsCurrentStockResultFragment extends Fragment{

    private static final String TAG = "ReportsCurrentStockResultFragment";
    private String fragmentId;
    private String activityId;

    private ListView lVDataList;
    private TextView tVDay;
    private TextView tVDate;
    private TextView tVModelName;
    private TextView tVQuantity;
    private TextView tVIndicativeValue;
    private Bundle bundle;
    private Context context;
    /**
     * Header row taken from the "titleObj" argument; getFilteredList also uses its model name and
     * colour, and returns null while this is still null.
     */
    private ReportsCurrentStockDTO reportsCurrentStockDTO = null;
    /**
     * Backs the adapter and is indexed by click position, so it must stay the same list that was
     * handed to ReportsCurrentStockResultAdapter.
     */
    private ArrayList<RetailerStockMasterDTO> listRetailerStockMasterDTO = new ArrayList<>();
    private String filterCategory = "";
    private String filterSeries = "";
    /**
     * Every query here adds this retailer code as a condition; when it is null or empty, each read
     * path returns an empty or null list and nothing is shown.
     */
    protected String retailerCode = "";

    private String modelFirst = "Select Model";
    private String seriesFirst = "Select Series";
    private String categoryFirst = "Select Category";
    private String imeiFirst = "Select IMEI/Serial No.";

    private String ageingFirst = "Select Ageing";
    private String ageingSecond = "Less than 30 days";
    private String ageingThird = "Greater than 30 days";
    private String ageingFourth = "Greater than 60 days";
    private String ageingFifth = "Greater than 90 days";
    /**
     * getFilteredList looks these strings up as keys in the selections map, so the screen that
     * builds the map must use exactly the same strings.
     */
    private String keyCategory = "category";
    private String keySeries = "series";
    private String keyModel = "model";
    private String keyImei = "imei";

    private String keyLess = "less";
    private String keyGreater = "greater";
    private String keyAgeing = "ageing";
    /**
     * Replaced by the "selections" argument, which can be null when that key is absent;
     * setBundleData checks for null before using it.
     */
    HashMap<String,String> selections = new HashMap<>();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.fragmentId = getClass().getSimpleName();
        this.activityId = getActivity().getClass().getSimpleName();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The casts below require the host activity to be a DashboardActivity, or they throw
        // ClassCastException.
        View view = inflater.inflate(R.layout.fragment_reports_view_currentstocks_result, container, false);
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.reports_title_current_stock_postion));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));

        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // Views are bound first because setBundleData, called below, fills them and sets the list
        // adapter.
        initialize(view);

        bundle = getArguments();

        if (bundle != null) {
            retailerCode = bundle.getString("retailerCode");
            selections = (HashMap<String, String>) bundle.getSerializable("selections");
            setBundleData();
        }

        lVDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StockLiquidationDataLoaderTemp stockLiquidationDataLoader = new StockLiquidationDataLoaderTemp(getActivity());
                RetailerStockMasterDTO retailerStockMasterDTO = listRetailerStockMasterDTO.get(position);
                int marketSupport = 0;
                if (retailerStockMasterDTO.getMarketSupport() != null && !retailerStockMasterDTO.getMarketSupport().equalsIgnoreCase("")){
                    // Integer.parseInt throws NumberFormatException if the stored flag is not
                    // numeric; a null or empty flag is treated as 0.
                    marketSupport = Integer.parseInt(retailerStockMasterDTO.getMarketSupport());
                }

                // Only rows flagged 1 open a dialog, and only when a liquidation record exists for
                // that unit's imei1.
                if (marketSupport == 1) {
                    StockLiquidationDTOTemp stockLiquidationDTOTemp = stockLiquidationDataLoader.isMarketSupportExist(retailerStockMasterDTO.getImei1());

                    if (stockLiquidationDTOTemp != null)
                        showDialog(stockLiquidationDTOTemp);
                }
            }
        });



        return view;
    }

    private void initialize(View view) {
        this.context = getActivity();
        lVDataList = (ListView) view.findViewById(R.id.listView_reports_currentstock_result);
        tVDay = (TextView) view.findViewById(R.id.text_reports_currentstock_result_day);
        tVDate = (TextView) view.findViewById(R.id.text_reports_currentstock_result_date);
        tVModelName = (TextView) view.findViewById(R.id.text_reports_currentstock_result_modelname);
        tVQuantity = (TextView) view.findViewById(R.id.text_reports_currentstock_result_quantity);
        tVIndicativeValue = (TextView) view.findViewById(R.id.text_reports_currentstock_result_indicativevalue);

        Calendar calendar = Calendar.getInstance();
        // Gives the full weekday name in the device locale, for example "Monday".
        String today = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());

        tVDay.setText(today);
        tVDate.setText(DateTimeParser.currentUiDateNoTime(context));
    }

    private void setBundleData() {

        // The "0.00" pattern always prints two decimals, so "1234.5" is shown as "1234.50" and "7"
        // as "7.00".
        DecimalFormat defaultFormat = new DecimalFormat("0.00");
        // Clear the decimal value after two places of decimal
        defaultFormat.setMaximumFractionDigits(2);

        reportsCurrentStockDTO = (ReportsCurrentStockDTO) bundle.getSerializable("titleObj");
        filterCategory = bundle.getString("category");
        filterSeries = bundle.getString("series");

        tVModelName.setText(reportsCurrentStockDTO.getModelName());
        tVQuantity.setText(reportsCurrentStockDTO.getQuantity());
        if (reportsCurrentStockDTO.getIndicativeValue() != null && !reportsCurrentStockDTO.getIndicativeValue().equalsIgnoreCase("")) {
            tVIndicativeValue.setText(defaultFormat.format(Float.parseFloat(reportsCurrentStockDTO.getIndicativeValue())));
        }else{
            // When the header has no indicative value, the R.string.zero resource is parsed and
            // formatted instead, so that resource must hold a number.
            tVIndicativeValue.setText(defaultFormat.format(Float.parseFloat(context.getResources().getString(R.string.zero))));
        }

        // A non-empty selections map wins over the plain model and colour lookup; an empty or null
        // map falls through to readFromDatabase.
        if (selections !=null && !selections.isEmpty()){
            listRetailerStockMasterDTO = getFilteredList(selections);
            // No usable filter or retailer code yields no rows
            if (listRetailerStockMasterDTO == null) {
                listRetailerStockMasterDTO = new ArrayList<>();
            }
        } else {
            listRetailerStockMasterDTO = readFromDatabase(reportsCurrentStockDTO.getModelName(), reportsCurrentStockDTO.getColor());
        }
        Log.d("Result List :::",listRetailerStockMasterDTO.toString());
        ReportsCurrentStockResultAdapter currentStockResultAdapter = new ReportsCurrentStockResultAdapter(context, listRetailerStockMasterDTO);
        lVDataList.setAdapter(currentStockResultAdapter);
    }

    private ArrayList<RetailerStockMasterDTO> readFromDatabase(String modelName, String category, String series) {
        ArrayList<RetailerStockMasterDTO> listRetailerStockMaster = new ArrayList<>();
        RetailerStockMasterDataLoader retailerStockMasterDataLoader = new RetailerStockMasterDataLoader(context);
        Log.d("Category AND Series",category+"    "+series);
        if (retailerCode != null && !retailerCode.equalsIgnoreCase("")) {
            listRetailerStockMaster = retailerStockMasterDataLoader.read("itemName = ? AND  series = ? AND  itemMainCategory = ? AND retailer_code = ? AND deleted != ? ", new String[]{modelName, series, category, retailerCode, "1"}, null, null, " date ( placementDate )");
        }
        return listRetailerStockMaster;
    }

    private ArrayList<RetailerStockMasterDTO> readFromDatabase(String modelName, String color) {
        ArrayList<RetailerStockMasterDTO> listRetailerStockMaster = new ArrayList<>();
        RetailerStockMasterDataLoader retailerStockMasterDataLoader = new RetailerStockMasterDataLoader(context);

        if (retailerCode != null && !retailerCode.equalsIgnoreCase("")) {
            // Rows marked deleted = "1" are excluded, and model, retailer and colour must all
            // match.
            listRetailerStockMaster = retailerStockMasterDataLoader.read("itemName = ? AND retailer_code = ? AND color = ? AND deleted != ? ", new String[]{modelName, retailerCode, color, "1"}, "imei1",null, " date ( placementDate ) ");
            Log.d("Result :::",listRetailerStockMaster.toString());
        }
        return listRetailerStockMaster;
    }


    private void showDialog(StockLiquidationDTOTemp stockLiquidationDTOTemp){
        // The dialog shows the market-support value and its from and to dates, formatted for the
        // UI; it can be closed with OK or, since it is cancelable, with back.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_reports_current_market_support);
        dialog.setCancelable(true);

        TextView marketTextView = (TextView)dialog.findViewById(R.id.reports_current_market_value);
        TextView marketStartDate = (TextView)dialog.findViewById(R.id.reports_current_market_start_date);
        TextView marketEndDate = (TextView)dialog.findViewById(R.id.reports_current_market_end_date);
        PaperButton okButton = (PaperButton)dialog.findViewById(R.id.button_reports_current_market_ok);

        if (stockLiquidationDTOTemp!=null) {
            marketTextView.setText(stockLiquidationDTOTemp.getMarketSupportValue());
            marketStartDate.setText(DateTimeParser.uiDateNoTimeFormat(context, stockLiquidationDTOTemp.getMarketSupportFromDate()));
            marketEndDate.setText(DateTimeParser.uiDateNoTimeFormat(context, stockLiquidationDTOTemp.getMarketSupportToDate()));
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Builds a parameterised WHERE clause from the selections. Series, model and IMEI are only
     * applied when a category is present. A "less" entry (placementDate > ?) takes precedence over
     * a "greater" entry (placementDate < ?). For example, {category: C, less: D} gives
     * "itemMainCategory = ? AND placementDate > ? AND retailer_code = ? AND deleted != ? AND
     * itemName = ? AND color = ?" with args [C, D, retailerCode, "1", model, colour].
     */
    private ArrayList<RetailerStockMasterDTO> getFilteredList(HashMap<String, String> selections) {
        ArrayList<RetailerStockMasterDTO> resultList = null;
        RetailerStockMasterDataLoader retailerStockMasterDataLoader = new RetailerStockMasterDataLoader(context);

        StringBuilder builder = new StringBuilder();
        ArrayList<String> argsList = new ArrayList<>();

        if (selections.containsKey(keyCategory)) {
            builder.append("itemMainCategory = ? ");
            argsList.add(selections.get(keyCategory));

            if (selections.containsKey(keySeries)) {
                builder.append(" AND series = ? ");
                argsList.add(selections.get(keySeries));

            }

            if (selections.containsKey(keyModel)) {
                builder.append(" AND itemName = ? ");
                argsList.add(selections.get(keyModel));

            }

            if (selections.containsKey(keyImei)) {
                builder.append(" AND imei1 = ? ");
                argsList.add(selections.get(keyImei));

            }

            if (selections.containsKey(keyLess)) {
                builder.append(" AND placementDate > ? ");
                argsList.add(selections.get(keyLess));

            } else {
                if (selections.containsKey(keyGreater)) {
                    builder.append(" AND placementDate < ? ");
                    argsList.add(selections.get(keyGreater));

                }
            }
        } else {

            if (selections.containsKey(keyLess)) {
                builder.append("placementDate > ? ");
                argsList.add(selections.get(keyLess));

            } else {
                if (selections.containsKey(keyGreater)) {
                    builder.append("placementDate < ? ");
                    argsList.add(selections.get(keyGreater));

                }
            }
        }

        // With no category and no ageing key, argsList stays empty and null is returned, which
        // setBundleData turns into an empty list.
        if (argsList.size() > 0 ) {
            if (retailerCode != null && !retailerCode.equalsIgnoreCase("")) {

                // Four placeholders are appended here, but their last two arguments are added only
                // when the header DTO exists; when it is null, no query runs and null is returned.
                builder.append(" AND retailer_code = ? AND deleted != ? AND itemName = ? AND color = ? ");
                argsList.add(retailerCode);
                argsList.add("1");

                if (reportsCurrentStockDTO != null) {

                    argsList.add(reportsCurrentStockDTO.getModelName());
                    argsList.add(reportsCurrentStockDTO.getColor());

                    String[] args = new String[argsList.size()];
                    args = argsList.toArray(args);

                    // The conditions are wrapped in parentheses before being passed on as the
                    // selection string.
                    String query = " ( " + builder.toString() + " )";
                    Log.d("Query Data", "selections::" + query + "  Args::" + args.toString());
                    resultList = retailerStockMasterDataLoader.read(query, args, null, null, "placementDate DESC ");
                }
            }

        } else {
            resultList = null;
        }
        return resultList;
    }
}
