package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.text.DecimalFormat;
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
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.ReportsCurrentStockAdapter;
import net.melrarex.lava.dataloaders.RetailerStockMasterDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.ReportsCurrentStockDTO;
import net.melrarex.lava.dto.RetailerStockMasterDTO;
import net.melrarex.lava.dto.ReturnsDTO;
import net.melrarex.lava.imeiexception.ui.ImeiExceptionFragment;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.retailercurrentstock.RetailerCurrentStockPresenter;
import net.melrarex.lava.retailercurrentstock.RetailerCurrentStockResponseWrapper;
import net.melrarex.lava.retailercurrentstock.view.RetailerCurrentStockViewContract;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;

/**
 * This class is for Reports Current Stock
 */

public class ReportsCurrentStockFragment extends Fragment implements RetailerCurrentStockViewContract {
    private static final String TAG = "ReportsCurrentStockFragment";
    /**
     * Created only in onCreateView for the DM, RTR and DSE roles when a connection is up; this
     * fragment is passed as its view, so the contract methods below are how its results come back.
     */
    RetailerCurrentStockPresenter presenter;
    private String fragmentId;
    private String activityId;
    /**
     * Raw stock rows for the current retailer, replaced on every load by readFromDb. It is null
     * when retailerCode is empty, because readFromDb then runs no query; the grouping and adapter
     * code check for null before using it.
     */
    private List<RetailerStockMasterDTO> retailerStockLists = new ArrayList<>();
    /**
     * Grouped rows currently behind the list view. refreshData and the filter OK handler replace
     * it, and the item click handler indexes it by list position, which holds because both adapter
     * paths are built from this list.
     */
    private ArrayList<ReportsCurrentStockDTO> stockList;
    private ArrayList<ReportsCurrentStockDTO> filteredDataListNew;
    private ImageView imageViewFilter, imageViewSync;
    private ReportsCurrentStockAdapter rAdapter;
    private Context context;
    private ListView listViewModels = null;
    private TextView tVDay, tVDate, tVTotalQuantity, tVTotalIndicativeValue;
    private LinearLayout linearLayoutListview, linearLayoutNoRecords, linearLayoutTotals, linearLayoutTitleBar;
    /**
     * Running totals for the footer. refreshData adds onto them without zeroing, so each caller
     * (setAdapter and the sync success handler) zeroes them first; otherwise a second load would
     * add onto the first figures.
     */
    private int totalQuantity = 0;
    private double totalIndicativeValue = (float) 0.0;
    /**
     * Non-null while the filter dialog is up. openAlertDialog builds a dialog only when this is
     * null, and the OK and Reset handlers set it back to null; as the dialog cannot be cancelled,
     * those two buttons are the only way out of it.
     */
    private AlertDialog.Builder dialog;
    private Spinner spinnerModel, spinnerCategory, spinnerSeries, spinnerImei, spinnerAgeing;
    private List<String> modelList = new ArrayList<>(), categorylList = new ArrayList<>();
    private List<String> seriesList = new ArrayList<>(), imeiList = new ArrayList<>(), ageingList = new ArrayList<>();
    /**
     * Placeholder texts at index 0 of each spinner. Handlers compare the selected text with them
     * by equals to tell no choice from a real value, so changing a text here changes that test
     * too.
     */
    private String modelFirst = "Select Model", seriesFirst = "Select Series", categoryFirst = "Select Category";
    private String imeiFirst = "Select IMEI/Serial No.", ageingFirst = "Select Ageing";
    /**
     * The ageing labels double as the stored ageing preference and as the switch in the OK handler
     * and getAgeingDate that picks a date cutoff.
     */
    private String ageingSecond = "Less than 30 days", ageingThird = "Greater than 30 days";
    private String ageingFourth = "Greater than 60 days", ageingFifth = "Greater than 90 days";
    /**
     * These strings serve as keys in the selections map and as preference keys in
     * setFilterPreferance; getFilteredList reads the map by the same names.
     */
    private String keyCategory = "category", keySeries = "series", keyModel = "model", keyImei = "imei";
    /**
     * keyLess and keyGreater only appear in the selections map and carry a date cutoff; keyAgeing
     * is only a preference key holding the ageing label.
     */
    private String keyLess = "less", keyGreater = "greater", keyAgeing = "ageing";
    private PaperButton paperButtonOk, paperButtonReset;
    /**
     * Set in initialize from the retailer_code preference. It prefixes the sync time preference
     * key and restricts every stock query; when empty, readFromDb, the spinner listeners and
     * getFilteredList query nothing.
     */
    protected String retailerCode = "";
    private ArrayList<RetailerStockMasterDTO> filteredDataList = new ArrayList<>();
    private AlertDialog alert;
    /**
     * True once the OK handler has applied a real filter. While set, setAdapter redraws stockList
     * rather than regrouping all rows; Reset and an all-placeholder OK clear it.
     */
    private boolean flagFilterSelected = false;
    private Bundle bundle;
    /**
     * Filter map built by the OK handler and handed to ReportsCurrentStockResultFragment on item
     * click when non-empty. Cleared on Reset and after a sync; request-parameter maps elsewhere
     * are separate locals with the same name.
     */
    private HashMap<String, String> selections = new HashMap<>();
    /**
     * Unfiltered grouping from settingDataToListView; the filter dialog takes its model names to
     * seed the model spinner.
     */
    private ArrayList<ReportsCurrentStockDTO> originalstockList;
    /**
     * Blocking progress dialog created in onCreateView and closed by hideProgress, onError and the
     * returns callbacks.
     */
    private ProgressDialog dialogJson;
    /**
     * Returns parsed from the last successful returns request.
     */
    private List<ReturnsDTO> arrayJson;
    private TextView tvViewImeiException;
    /**
     * Static, so the values outlive this instance. onResume clears them, the OK handler sets them
     * to the chosen category and series, and the item click passes them on only when both are real
     * choices.
     */
    private static String filterCategory = null, filterSeries = null;

    /**
     * Records the simple class names of this fragment and of its host activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    /**
     * Clears the static category and series, then makes the root view focusable and focused so its
     * key listener receives the back key. On back key release the saved filter preferences are
     * blanked and the back stack popped, so the next visit opens unfiltered; that event is
     * consumed and every other key passes through.
     */
    public void onResume() {
        super.onResume();
        filterCategory = null;
        filterSeries = null;
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Matching only ACTION_UP makes one press run this once rather than for both the
                // down and the up event.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    setFilterPreferance("", "", "", "", "");
                    getActivity().getSupportFragmentManager().popBackStack();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Inflates the layout, sets the dashboard title, colour and drawer icon, and loads the list by
     * role and connection. It also wires the filter, sync and list-item clicks and marks a
     * checklist entry done when one was passed in the arguments. The host must be a
     * DashboardActivity, as the casts require.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_reports_view_currentstocks, container, false);
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.reports_title_current_stock_postion));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // Must run before the loading below: it sets context and retailerCode, which readFromDb,
        // the presenter request and the toasts rely on.
        initialize(rootView);

        /*
          Progress Dialog shown while loading
         */
        dialogJson = new ProgressDialog(getActivity());
        // The user cannot dismiss this dialog; only hideProgress, onError and the returns
        // callbacks close it.
        dialogJson.setCanceledOnTouchOutside(false);
        dialogJson.setCancelable(false);
        dialogJson.setMessage("Please wait...");

        String role = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role));
        Log.d("*** Current Stock", "ReportCurrentStockFrag Role " + role);
        // DM, RTR and DSE users, compared without case, fetch from the server when online; any
        // other role reads the local table directly.
        if (role.equalsIgnoreCase(getResources().getString(R.string.role_dm)) || role.equalsIgnoreCase(getResources().getString(R.string.role_rtr)) || role.equalsIgnoreCase(getResources().getString(R.string.role_dse))){
            if (NetworkUtil.isConnected(getActivity())) {
                Log.d("*** Current Stock", " ReportCurrentStockFrag Internet Available");
                //Call Presenter
                presenter = new RetailerCurrentStockPresenter(this);
                String userId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
                String lastSycTime = PreferenceUtils.getStringPreference(getActivity(), retailerCode + "CURRENT_STOCK_SYNC_TIME");

                // A local map that hides the selections field; it holds only the request
                // parameters and leaves the filter map untouched.
                HashMap<String, String> selections = new HashMap<>();
                selections.put("user_id", userId);
                selections.put("retailer_code", retailerCode);
                presenter.startProcess(selections, getContext());
            }else{
                Log.d("*** Current Stock", " ReportCurrentStockFrag Internet Available");
                retailerStockLists = null;
                // Offline: show whatever rows are stored for this retailer, or a no-connection
                // toast when there are none, leaving the list as inflated.
                List<RetailerStockMasterDTO> sList = readFromDb();
                retailerStockLists = sList;
                if (retailerStockLists != null && retailerStockLists.size() != 0){
                    settingDataToListView();
                }else {
                    Toast.makeText(context, getString(R.string.no_net_conn), Toast.LENGTH_SHORT).show();
                }
            }
        }else {
            Log.d("*** Current Stock", " ReportCurrentStockFrag Working Old Way");
            // Other roles always read local rows. A null or empty result is passed on too;
            // getStockListData and setAdapter both handle it.
            retailerStockLists = null;
            List<RetailerStockMasterDTO> sList = readFromDb();
            retailerStockLists = sList;
            settingDataToListView();
        }

        // openAlertDialog does nothing while a dialog is already open.
        imageViewFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlertDialog();
            }
        });

        // Downloads stock afresh and rebuilds the unfiltered list through
        // getStockLiquidationFromServer.
        imageViewSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStockLiquidationFromServer();
            }
        });

        listViewModels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight into stockList because the adapter on screen is built
                // from that list in both drawing paths; the size check covers a click after the
                // list was replaced.
                if (stockList != null && stockList.size() > position) {
                    ReportsCurrentStockDTO reportsCurrentStockDTO = stockList.get(position);
                    //Launch ReportsCurrentStockResultFragment
                    if (reportsCurrentStockDTO != null) {
                        Fragment stockResultFragment = new ReportsCurrentStockResultFragment();
                        Bundle stockResultBundle = new Bundle();
                        // The key is left out when no filter is active, so the result fragment
                        // sees no selections at all rather than an empty map.
                        if (selections != null && !selections.isEmpty())
                            stockResultBundle.putSerializable("selections", selections);
                        stockResultBundle.putSerializable("titleObj", reportsCurrentStockDTO);
                        stockResultBundle.putString("retailerCode", retailerCode);

                        //Add Category & Series Values to Display in ReportsCurrentStockResultFragment
                        if (filterCategory != null && !filterCategory.equals(categoryFirst)
                                && filterSeries != null && !filterSeries.equals(seriesFirst)) {
                            stockResultBundle.putString("category", filterCategory);
                            stockResultBundle.putString("series", filterSeries);
                        }else {
                            stockResultBundle.putString("category", "NA");
                            stockResultBundle.putString("series", "NA");
                        }

                        stockResultFragment.setArguments(stockResultBundle);

                        // Replacing the content frame with a back stack entry lets the back key
                        // return here, which recreates this view and runs onResume again.
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.content_frame, stockResultFragment);
                        fragmentTransaction.addToBackStack("ReportsCurrentStockFragment");
                        fragmentTransaction.commit();
                    }
                }
            }
        });

        // When the arguments carry a CheckListLogDTO under "entity", a fresh CheckListFragment
        // marks it completed. With no arguments at all, getSerializable is called on null and that
        // exception is caught here, so the view is still returned.
        try {
            Bundle args = getArguments();
            CheckListLogDTO obj = (CheckListLogDTO) args.getSerializable("entity");
            if (obj != null) {
                new CheckListFragment().updateCompleted(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Show Data on Success
     * @param wrapper
     */
    @Override
    public void showData(RetailerCurrentStockResponseWrapper wrapper) {
        // Presenter success callback. It stores the current time under the retailer-specific key
        // that onCreateView reads, then rebuilds the list by reading the local table through
        // readFromDb.
        Log.d("*** CurrentStock", " InFrag ShowData ");
        //Save Sync Time
        String pattern = "yyyy-MM-dd HH:mm:ss";
        // Formatted in the device default locale and time zone as year-month-day with a 24-hour
        // time.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String timeStamp = sdf.format(new Date());
        Log.d("*** CurrentStock", "saving SyncTime " + timeStamp);
        PreferenceUtils.setStringPreference(getActivity(), retailerCode + "CURRENT_STOCK_SYNC_TIME", timeStamp);
        retailerStockLists = null;
        List<RetailerStockMasterDTO> sLists = readFromDb();
        retailerStockLists = sLists;
        settingDataToListView();
    }

    /**
     * Show Progress Dialog
     */
    @Override
    public void showProgress() {
        // Shows the blocking dialog created in onCreateView; the null check covers a call before
        // that point.
        if (dialogJson != null) {
            dialogJson.show();
        }
    }

    /**
     * Hide Progress Dialog
     */
    @Override
    public void hideProgress() {
        // Dismissing only when showing lets this run after onError or a returns callback has
        // already closed the dialog.
        if (dialogJson != null && dialogJson.isShowing()) {
            dialogJson.dismiss();
        }
    }

    /**
     * Error from Server
     * @param e
     */
    @Override
    public void onError(Exception e) {
        // On a presenter error only the dialog is closed; the list keeps whatever it showed before
        // and nothing is read from the local table.
        if (dialogJson != null && dialogJson.isShowing()) {
            dialogJson.dismiss();
        }
    }

    /**
     * Get Returns Info Request
     */
    public void getReturnsInfo() {
        // Builds the returns request parameters and sends them through returnsInfoRequest. A DM
        // asks on behalf of retailerCode with role "Retailer" and an empty returns sync time,
        // while any other role sends its own id, role and stored sync time; the OTP preference is
        // added in both cases. Any exception is only logged.
        try {

            HashMap<String, String> selections;

            selections = new HashMap<>();
            // The null check comes first so a missing role preference goes to the else branch
            // instead of reaching equalsIgnoreCase.
            if (PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role)) != null
                    && PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role)).equalsIgnoreCase("DM")) {
                selections.put(getResources().getString(R.string.user_id), retailerCode);
                selections.put(getResources().getString(R.string.user_role), "Retailer");
                selections.put(getResources().getString(R.string.returns_sync_time), "");
            } else {
                selections.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(getActivity(),
                        getResources().getString(R.string.user_id)));
                selections.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(getActivity(),
                        getResources().getString(R.string.user_role)));
                selections.put(getResources().getString(R.string.returns_sync_time), PreferenceUtils.getStringPreference(getActivity(),
                        getResources().getString(R.string.returns_sync_time)));
            }
            selections.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(getActivity(),
                    getResources().getString(R.string.user_otp)));

            returnsInfoRequest(selections);

        } catch (Exception e) {
            Log.i("Returns List Fragment", e.getMessage());
        }
    }

    /**
     * Returns Info Server Request
     */
    private void returnsInfoRequest(HashMap<String, String> selections) {
        // Success parses the JSON into arrayJson with DataParser.parseReturnsInfo and, only while
        // the progress dialog is showing, refreshes the list through updateCurrentStock and closes
        // the dialog. Failure falls back to local rows, closes the dialog and redraws.
        NetworkCallback networkCallback;
        networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String jsonString) {
                try {
                    Log.d("*** CurrentStock", "JSON GET RETURNS : >>>>> " + jsonString);
                    arrayJson = DataParser.parseReturnsInfo(getActivity(), jsonString);
                    // The refresh is tied to the dialog being visible: if it was already
                    // dismissed, the parsed returns stay in arrayJson but the list is not redrawn.
                    if (dialogJson != null && dialogJson.isShowing()) {
                        updateCurrentStock(arrayJson);
                        if (dialogJson != null && dialogJson.isShowing()) {
                            dialogJson.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode) {
                // On any error code the list is rebuilt from locally stored rows, so the screen
                // still shows the last synced stock.
                Log.d("*** CurrentStock", "JSON GET RETURNS ERROR >>>>> " + errorCode);
                retailerStockLists = null;
                retailerStockLists = readFromDb();
                if (dialogJson != null && dialogJson.isShowing()) {
                    dialogJson.dismiss();
                }
                settingDataToListView();
            }
        };
        HttpRequestTaskWithProgressBarAndHeaders requestTask = new HttpRequestTaskWithProgressBarAndHeaders(
                this.getActivity(), networkCallback,
                getResources().getString(R.string.progress_bar_msg), selections, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // The endpoint is the base URL plus the return-details path, each trimmed of surrounding
        // whitespace before joining.
        requestTask.execute(getResources().getString(R.string.url_base).trim()
                + getResources().getString(R.string.url_get_return_details).trim()
        );
    }

    /**
     * Sync Current Stock After Success from Return Details
     * @param list
     */
    public void updateCurrentStock(List<ReturnsDTO> list) {
        // The list is rebuilt from readFromDb rather than from the returns passed in.
        Log.d("*** CurrentStock", "InFrag updating current stock");
        List<RetailerStockMasterDTO> sTLists = readFromDb();
        retailerStockLists = sTLists;
        retailerStockLists = null;
        retailerStockLists = readFromDb();
        settingDataToListView();
    }

    /**
     * Initialize the controls
     *
     * @param view Root View
     */
    private void initialize(View view) {
        // Stores the activity as context first, since the preference reads below and most later
        // methods use it.
        context = getActivity();
        imageViewFilter = (ImageView) view.findViewById(R.id.image_reports_currentstock_filter);
        imageViewSync = (ImageView) view.findViewById(R.id.image_reports_currentstock_sync);
        listViewModels = (ListView) view.findViewById(R.id.listView_reports_current_stock_list);
        tVDay = (TextView) view.findViewById(R.id.text_reports_currentstock_day);
        tVDate = (TextView) view.findViewById(R.id.text_reports_currentstock_date);
        tvViewImeiException = (TextView) view.findViewById(R.id.tv_imei_exception);
        tVTotalQuantity = (TextView) view.findViewById(R.id.text_reports_currentstock_quantity);
        tVTotalIndicativeValue = (TextView) view.findViewById(R.id.text_reports_currentstock_indicativevalue);
        linearLayoutListview = (LinearLayout) view.findViewById(R.id.layout_reports_current_listview);
        linearLayoutNoRecords = (LinearLayout) view.findViewById(R.id.layout_reports_current_no_records);
        linearLayoutTotals = (LinearLayout) view.findViewById(R.id.layout_reports_current_total_layout);
        linearLayoutTitleBar = (LinearLayout) view.findViewById(R.id.layout_reports_currentstock_main_titlebar);
        Calendar c = Calendar.getInstance();
        // Day name in the device language; the date line comes from DateTimeParser.
        String dayOfTheWeek = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        tVDay.setText(dayOfTheWeek);
        tVDate.setText(DateTimeParser.currentUiDateNoTime(context));

        // When entered with FROMMAIN, saved filters are blanked and the flag is set false in the
        // same arguments bundle. Because the fragment keeps that bundle, recreating the view on
        // the way back from the result screen finds false and keeps the filters the user chose.
        // All three branches read retailerCode the same way.
        bundle = getArguments();
        //Reset the saved filter values when the user first comes here
        if (bundle != null) {
            if (bundle.getBoolean("FROMMAIN")) {
                setFilterPreferance("", "", "", "", "");
                bundle.putBoolean("FROMMAIN", false);
                retailerCode = PreferenceUtils.getStringPreference(getActivity(), context.getString(R.string.retailer_code));
            }
            else {
                retailerCode = PreferenceUtils.getStringPreference(getActivity(), context.getString(R.string.retailer_code));
            }
        } else {
            retailerCode = PreferenceUtils.getStringPreference(getActivity(), context.getString(R.string.retailer_code));
        }

        String role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        // DSE, RTR and LRE users get the IMEI exception link in place of the day and date; other
        // roles see the day and date.
        if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_dse))
                || role.equalsIgnoreCase(context.getResources().getString(R.string.role_rtr))
                || role.equalsIgnoreCase("LRE")) {
            tvViewImeiException.setVisibility(View.VISIBLE);
            tVDay.setVisibility(View.GONE);
            tVDate.setVisibility(View.GONE);
        } else {
            tvViewImeiException.setVisibility(View.GONE);
            tVDay.setVisibility(View.VISIBLE);
            tVDate.setVisibility(View.VISIBLE);
        }

        // Opens ImeiExceptionFragment for the current retailer, with a back stack entry named
        // after that fragment's class so back returns here.
        tvViewImeiException.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                Fragment fragment = ImeiExceptionFragment.newInstance(retailerCode, null);
                fragmentTransaction.replace(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack(fragment.getClass().getName());
                fragmentTransaction.commit();
            }
        });
    }

    /**
     * Setting Data To Listview
     */
    private void settingDataToListView(){
        // originalstockList keeps the unfiltered grouping that seeds the dialog's model spinner;
        // setAdapter then chooses between the full and the filtered view. The casts hold because
        // readFromDb returns an ArrayList or null.
        originalstockList = getStockListData((ArrayList<RetailerStockMasterDTO>) retailerStockLists);
        setAdapter((ArrayList<RetailerStockMasterDTO>) retailerStockLists);
    }

    /**
     * Sets The Stock Data On List
     *
     * @param retailerStockLists
     */
    public void setAdapter(ArrayList<RetailerStockMasterDTO> retailerStockLists) {
        // Entry point for redraws. Totals are zeroed first because both helpers add onto them.
        // With a filter active it redraws the filtered stockList and ignores the rows passed in;
        // otherwise refreshData regroups the rows given.
        if (retailerStockLists != null && retailerStockLists.size() > 0) {
            totalIndicativeValue = 0;
            totalQuantity = 0;
            if (flagFilterSelected) {
                if (stockList != null && stockList.size() > 0) {
                    setFilteredAdapter(stockList);
                }
            } else {
                refreshData(retailerStockLists);
            }
        } else {
            // For null or empty input only layout visibility is touched; the adapter and the
            // totals text keep their previous content.
            linearLayoutNoRecords.setVisibility(View.GONE);
            linearLayoutTotals.setVisibility(View.VISIBLE);
            linearLayoutListview.setVisibility(View.VISIBLE);
            linearLayoutTitleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Regroups the given rows into stockList, adds each group's quantity and value onto the
     * running totals, sorts by model name and installs a new adapter. It does not zero the totals,
     * so callers must.
     */
    public void refreshData(ArrayList<RetailerStockMasterDTO> retailerStockLists) {
        stockList = new ArrayList<>();
        stockList = getStockListData(retailerStockLists);
        Log.d("Stock List::", " " + stockList.toString());
        DecimalFormat decimalFormat = new DecimalFormat("#");
        decimalFormat.setMaximumFractionDigits(2);
        if (stockList != null) {
            for (final ReportsCurrentStockDTO reportsCurrentStockDTO : stockList) {
                // Quantities are written by getStockListData with String.valueOf of a count, so
                // parseInt succeeds here; values are doubles in text form, and the catch covers
                // anything else.
                totalQuantity = totalQuantity + Integer.parseInt(reportsCurrentStockDTO.getQuantity());
                try {
                    totalIndicativeValue = totalIndicativeValue + Double.parseDouble(reportsCurrentStockDTO.getIndicativeValue());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Sorting happens before the adapter is built so rows appear in model order.
            sortList(stockList);
            rAdapter = new ReportsCurrentStockAdapter(context, stockList);
            listViewModels.setAdapter(rAdapter);
            rAdapter.notifyDataSetChanged();
            linearLayoutNoRecords.setVisibility(View.GONE);
            linearLayoutTotals.setVisibility(View.VISIBLE);
            linearLayoutListview.setVisibility(View.VISIBLE);
            linearLayoutTitleBar.setVisibility(View.VISIBLE);
            tVTotalQuantity.setText(String.valueOf(totalQuantity));
            // The "#" pattern allows no fraction digits, so the total shows as a whole number with
            // half-even rounding: 1234.6 shows as 1235 and 1234.5 as 1234.
            String totalValuePrint = new DecimalFormat("#").format(totalIndicativeValue);
            tVTotalIndicativeValue.setText(totalValuePrint);
        }
    }

    //Sort The List
    public void sortList(List<ReportsCurrentStockDTO> stockList) {
        // Orders by model name with String.compareTo, which is case-sensitive, so upper-case names
        // come before lower-case ones: "Z1" sorts before "a1". Collections.sort is stable, so
        // colours of one model keep their grouping order. Model names are not null here because
        // both grouping methods skip rows without one.
        Collections.sort(stockList, new Comparator<ReportsCurrentStockDTO>() {
            public int compare(final ReportsCurrentStockDTO object1, final ReportsCurrentStockDTO object2) {
                return object1.getModelName().compareTo(object2.getModelName());
            }
        });
    }


    /**
     * Sets the Series Spinner Adapter from the given stock list
     *
     * @param data
     */
    private void setSeriesSpinnerAdapter(ArrayList<RetailerStockMasterDTO> data) {
        // Rebuilds the series choices from rows of the chosen category: placeholder first, then
        // each distinct non-empty series in the rows' order, which the category query sorts
        // ascending. The local list hides the seriesList field, so the dialog's first series list
        // is replaced rather than changed. Selecting the saved series lets the series listener
        // refill the model spinner in turn.
        List<String> seriesList = new ArrayList<>();
        seriesList.add(seriesFirst);
        if (data != null) {
            for (RetailerStockMasterDTO item : data) {
                if (!seriesList.contains(item.getSeries()))
                    if (!item.getSeries().equalsIgnoreCase("")) {
                        seriesList.add(item.getSeries());
                    }
            }
        }
        spinnerSeries.setAdapter(getArrayAdapter(seriesList));
        spinnerSeries.setSelection(seriesList.indexOf(getFilterPreferance(keySeries)));
    }


    /**
     * Sets the Model Spinner Adapter from the given stock list
     *
     * @param data
     */
    private void setModelSpinnerAdapter(ArrayList<RetailerStockMasterDTO> data) {
        // Same pattern for models: placeholder, then the distinct non-empty item names of the
        // chosen category and series in itemName order, with the saved model reselected so the
        // IMEI spinner follows.
        List<String> modelList = new ArrayList<>();
        modelList.add(modelFirst);
        if (data != null) {
            for (RetailerStockMasterDTO item : data) {
                if (!modelList.contains(item.getItemName()))
                    if (!item.getItemName().equalsIgnoreCase(""))
                        modelList.add(item.getItemName());
            }
        }
        spinnerModel.setAdapter(getArrayAdapter(modelList));
        spinnerModel.setSelection(modelList.indexOf(getFilterPreferance(keyModel)));
    }

    /**
     * Sets the IMEI Spinner Adapter from the given stock list
     *
     * @param data
     */
    private void setImeiSpinnerAdapter(ArrayList<RetailerStockMasterDTO> data) {
        // Same pattern for IMEIs: placeholder, then the distinct non-empty imei1 values of the
        // chosen model in ascending order, with the saved IMEI reselected. This is where the IMEI
        // spinner gets its real entries.
        List<String> imeiList = new ArrayList<>();
        imeiList.add(imeiFirst);
        if (data != null) {
            for (RetailerStockMasterDTO item : data) {
                if (!imeiList.contains(item.getImei1()))
                    if (!item.getImei1().equalsIgnoreCase(""))
                        imeiList.add(item.getImei1());
            }
        }
        spinnerImei.setAdapter(getArrayAdapter(imeiList));
        spinnerImei.setSelection(imeiList.indexOf(getFilterPreferance(keyImei)));
    }


    /**
     * To get Array Adapter for the corresponding List
     *
     * @param list
     * @return adapter
     */
    private ArrayAdapter<String> getArrayAdapter(List<String> list) {
        // Uses the platform's simple spinner layouts for the closed spinner and for its drop-down
        // rows.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }


    /**
     * Groups the stock list by model and color with quantity and indicative value
     *
     * @param response
     * @return
     */
    private ArrayList<ReportsCurrentStockDTO> getStockListData(ArrayList<RetailerStockMasterDTO> response) {
        // Groups raw rows into one entry per distinct model and colour. A first pass collects the
        // pairs, skipping rows without a model name and relying on ReportsCurrentStockDTO.equals
        // through contains for distinctness. A second pass queries the local table per pair and
        // records the row count, the summed retailer price and a running serial. Example: rows (A,
        // Black, 100), (A, Black, 150) and (A, Red, no price) give (A, Black, "2", "250.0", "1")
        // and (A, Red, "1", "0.0", "2").
        ArrayList<ReportsCurrentStockDTO> ReportsCurrentStockDTOs = new ArrayList<>();
        ReportsCurrentStockDTO reportsCurrentStockDTO;
        int x = 0, count = 0;
        ArrayList<ReportsCurrentStockDTO> uniqueList = new ArrayList<>();
        if (response != null && response.size() > 0) {
            //Filter Different Models from List
            for (final RetailerStockMasterDTO retailerStockDTO : response) {
                reportsCurrentStockDTO = new ReportsCurrentStockDTO();
                reportsCurrentStockDTO.setColor(retailerStockDTO.getColor());
                reportsCurrentStockDTO.setModelName(retailerStockDTO.getItemName());
                if (!uniqueList.contains(reportsCurrentStockDTO))
                    if (retailerStockDTO.getItemName() != null && !retailerStockDTO.getItemName().equalsIgnoreCase(""))
                        uniqueList.add(reportsCurrentStockDTO);
            }
            if (uniqueList.size() > 0) {
                for (final ReportsCurrentStockDTO entity : uniqueList) {
                    RetailerStockMasterDataLoader loader = new RetailerStockMasterDataLoader(getActivity());
                    //Filter List For Corresponding Model to Get All IEMIs of That Model
                    if (entity.getModelName() != null && !entity.getModelName().equalsIgnoreCase("")) {

                        // Counts come from a fresh query rather than from the rows passed in, so
                        // the figures cover every non-deleted row of this user, role and retailer
                        // for the pair.
                        ArrayList<RetailerStockMasterDTO> selectedList = loader.read("( userid = ? AND role = ? AND itemName = ? AND color = ? AND deleted != ? AND retailer_code = ? )",
                                new String[]{PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_id)),
                                        PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_role)), entity.getModelName(), entity.getColor(), "1", retailerCode},
                                null, null, null);

                        double price = (float) 0.00;
                        if (selectedList != null && selectedList.size() > 0) {
                            count = selectedList.size();
                            // A missing price is skipped; the other prices are added
                            for (final RetailerStockMasterDTO obj : selectedList) {
                                if (obj.getRetailerPrice() != null && !obj.getRetailerPrice().equals("")) {
                                    price = price + Double.parseDouble(obj.getRetailerPrice());
                                }
                            }
                        }
                        // x numbers the pairs from 1 in the order they were first seen.
                        x++;
                        ReportsCurrentStockDTO dto;
                        dto = new ReportsCurrentStockDTO(entity.getModelName(), entity.getColor(),
                                String.valueOf(count), String.valueOf(price), String.valueOf(x));
                        ReportsCurrentStockDTOs.add(dto);
                    }
                }
            }
        }
        return ReportsCurrentStockDTOs;
    }

    /**
     * Read from Database
     *
     * @return List
     */
    private ArrayList<RetailerStockMasterDTO> readFromDb() {

        // Loads the non-deleted rows of the current user, role and retailer, oldest placement date
        // first through SQLite's date function. Returns null without querying when retailerCode is
        // empty; callers treat null as no rows.
        Log.d("*** CurrentStock", " InFrag readFromDb ");
        RetailerStockMasterDataLoader loader = new RetailerStockMasterDataLoader(getActivity());
        ArrayList<RetailerStockMasterDTO> selectedList = null;
        String order_by = " date ( placementDate )";
        if (retailerCode != null && !retailerCode.equalsIgnoreCase(""))
            selectedList = loader.read("( userid = ? AND role = ? AND retailer_code = ? AND deleted != ? )",
                    new String[]{PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_id)), PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_role)), retailerCode, "1"},
                    null, null, order_by);
        if (selectedList != null){
            Log.d("*** CurrentStock", " InFrag readFromDb DATA RETURN " + selectedList.size());
        }
        return selectedList;
    }


    /**
     * Opens the Filter Alter Dialog
     */
    private void openAlertDialog() {
        // Builds and shows the filter dialog once per opening. Category choices are the distinct
        // main categories of retailerStockLists and model choices the names in originalstockList;
        // the ageing list is fixed. The saved category and ageing are reselected, and the category
        // selection drives the chain of listeners that fill series, model and IMEI from local
        // queries.
        if(dialog == null) {
            dialog = new AlertDialog.Builder(context);
            LayoutInflater inflaterAlert = getActivity().getLayoutInflater();
            View view = inflaterAlert.inflate(R.layout.alert_reports_currentstock_filter, null);
            dialog.setView(view);
            dialog.setCancelable(false);
            spinnerCategory = (Spinner) view.findViewById(R.id.spinner_reports_current_category);
            spinnerSeries = (Spinner) view.findViewById(R.id.spinner_reports_current_series);
            spinnerModel = (Spinner) view.findViewById(R.id.spinner_reports_current_model);
            spinnerImei = (Spinner) view.findViewById(R.id.spinner_reports_current_imei);
            spinnerAgeing = (Spinner) view.findViewById(R.id.spinner_reports_current_ageing);
            paperButtonOk = (PaperButton) view.findViewById(R.id.button_alert_reports_current_filter_ok);
            paperButtonReset = (PaperButton) view.findViewById(R.id.button_alert_reports_current_filter_reset);
            // The category, ageing, model and series lists are cleared and refilled on every
            // build, and the placeholder always sits at index 0 of each.
            categorylList.clear();
            ageingList.clear();
            modelList.clear();
            seriesList.clear();
            categorylList.add(categoryFirst);
            ageingList.add(ageingFirst);
            ageingList.add(ageingSecond);
            ageingList.add(ageingThird);
            ageingList.add(ageingFourth);
            ageingList.add(ageingFifth);
            if (originalstockList != null) {
                for (final ReportsCurrentStockDTO obj : originalstockList) {
                    modelList.add(obj.getModelName());
                }
            }
            if (retailerStockLists != null) {
                for (final RetailerStockMasterDTO obj1 : retailerStockLists) {
                    if (!categorylList.contains(obj1.getItemMainCategory())) {
                        categorylList.add(obj1.getItemMainCategory());
                    }
                    if (!seriesList.contains(obj1.getSeries())) {
                        seriesList.add(obj1.getSeries());
                    }
                }
            }
            // Placeholders go in at index 0 after the data loop, so the equals checks and
            // setSelection(0) in Reset land on them.
            modelList.add(0, modelFirst);
            spinnerModel.setAdapter(getArrayAdapter(modelList));
            spinnerCategory.setAdapter(getArrayAdapter(categorylList));
            seriesList.add(0, seriesFirst);
            spinnerSeries.setAdapter(getArrayAdapter(seriesList));
            spinnerImei.setAdapter(getArrayAdapter(imeiList));
            spinnerAgeing.setAdapter(getArrayAdapter(ageingList));

            // Restoring the saved category fires the category listener, which rebuilds the series
            // spinner and so on down the chain.
            spinnerCategory.setSelection(categorylList.indexOf(getFilterPreferance(keyCategory)));
            // The ageing spinner is moved only when the saved text is one of the four real labels;
            // a blank or placeholder value leaves it on the first entry.
            String days = getFilterPreferance(keyAgeing);
            if (days.equals(ageingSecond))
                spinnerAgeing.setSelection(ageingList.indexOf(ageingSecond));
            else if (days.equals(ageingThird))
                spinnerAgeing.setSelection(ageingList.indexOf(ageingThird));
            else if (days.equals(ageingFourth))
                spinnerAgeing.setSelection(ageingList.indexOf(ageingFourth));
            else if (days.equals(ageingFifth))
                spinnerAgeing.setSelection(ageingList.indexOf(ageingFifth));

            /**
             * Adds Listener on Category to Change Series Action Accordingly
             */
            spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // i indexes categorylList because the adapter was built from it. Rows of the
                // chosen category for this retailer, sorted by series, feed
                // setSeriesSpinnerAdapter.
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    RetailerStockMasterDataLoader loader = new RetailerStockMasterDataLoader(context);
                    if (retailerCode != null && !retailerCode.equalsIgnoreCase("")) {
                        ArrayList<RetailerStockMasterDTO> list = loader.read("itemMainCategory = ? AND retailer_code = ? AND deleted != ? ",
                                new String[]{categorylList.get(i), retailerCode, "1"},
                                null, null, "series ASC ");

                        setSeriesSpinnerAdapter(list);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }

            });

            /**
             * Adds Listener on Series to Change Model Action Accordinglt
             */
            spinnerSeries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Series choices are looked up within the currently selected category; the
                // arguments follow the order of the placeholders in the clause.
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    RetailerStockMasterDataLoader loader = new RetailerStockMasterDataLoader(context);
                    if (retailerCode != null && !retailerCode.equalsIgnoreCase("")) {
                        ArrayList<RetailerStockMasterDTO> list = loader.read("itemMainCategory = ? AND series = ? AND retailer_code = ? AND deleted != ? ",
                                new String[]{String.valueOf(spinnerCategory.getSelectedItem()), adapterView.getItemAtPosition(i).toString(), retailerCode, "1"},
                                null, null, "itemName ASC ");
                        setModelSpinnerAdapter(list);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            /**
             * Adds Listener on Model to change IMEI Action Accordingly
             */
            spinnerModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Narrows to the selected category, series and model and hands the IMEIs, sorted
                // ascending, to the IMEI spinner.
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    RetailerStockMasterDataLoader loader = new RetailerStockMasterDataLoader(context);
                    if (retailerCode != null && !retailerCode.equalsIgnoreCase("")) {
                        ArrayList<RetailerStockMasterDTO> list = loader.read("itemMainCategory = ? AND series = ? AND itemName = ? AND retailer_code = ? AND deleted != ?",
                                new String[]{String.valueOf(spinnerCategory.getSelectedItem()),
                                        String.valueOf(spinnerSeries.getSelectedItem()),
                                        adapterView.getItemAtPosition(i).toString(),
                                        retailerCode, "1"},
                                null, null, "imei1 ASC ");
                        setImeiSpinnerAdapter(list);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            /**
             * Creates The Listener on Filter "OK" button to Filter List According To Selections
             */
            paperButtonOk.setOnClickListener(new View.OnClickListener() {
                // Turns the five spinner texts into the selections map. Each level counts only
                // when every level above it is set: series needs a category, model needs both,
                // IMEI needs all three. Example: category "Phones", series placeholder and model
                // "M1" yield only {category: Phones}, since the model is dropped.
                @Override
                public void onClick(View view) {
                    selections.clear();
                    String model_value = String.valueOf(spinnerModel.getSelectedItem());
                    String category_value = String.valueOf(spinnerCategory.getSelectedItem());
                    String series_value = String.valueOf(spinnerSeries.getSelectedItem());
                    String imei_value = String.valueOf(spinnerImei.getSelectedItem());
                    String ageing_days = String.valueOf(spinnerAgeing.getSelectedItem());
                    filterCategory = category_value;
                    filterSeries =  series_value;

                    if (!category_value.equals(categoryFirst))
                        selections.put(keyCategory, category_value);
                    if (!series_value.equals(seriesFirst) && !category_value.equals(categoryFirst))
                        selections.put(keySeries, series_value);
                    if (!model_value.equals(modelFirst) && !category_value.equals(categoryFirst) && !series_value.equals(seriesFirst))
                        selections.put(keyModel, model_value);
                    if (!imei_value.equals(imeiFirst) && !category_value.equals(categoryFirst) && !series_value.equals(seriesFirst) && !model_value.equals(modelFirst))
                        selections.put(keyImei, imei_value);
                    // Ageing sets one date bound. "Less than 30 days" stores the date one month
                    // back under keyLess; the three "Greater than" labels store one, two or three
                    // months back under keyGreater through getAgeingDate.
                    if (!ageing_days.equals(ageingFirst)) {
                        if (ageing_days.equals(ageingSecond)) {
                            String days = getDateString(0, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                            selections.put(keyLess, days);
                        } else {
                            String date = getAgeingDate(ageing_days);
                            selections.put(keyGreater, date);
                        }
                    }
                    // With every spinner on its placeholder the dialog just closes and the filter
                    // flag clears; the list stays as it was and the saved preferences are not
                    // touched.
                    if (category_value.equals(categoryFirst) && series_value.equals(seriesFirst) && model_value.equals(modelFirst) && imei_value.equals(imeiFirst) && ageing_days.equals(ageingFirst)) {
                        alert.dismiss();
                        flagFilterSelected = false;
                    } else {
                        // The query result becomes stockList before it is drawn;
                        // setFilteredAdapter runs last, so its totals and its no-records layout
                        // decide what is shown. Placeholder texts of unused spinners are saved as
                        // they are, so reopening selects index 0 for them.
                        stockList = getFilteredList(selections);
                        Log.d("Filtered List:::", filteredDataList.toString());
                        setFilterPreferance(category_value, series_value, model_value, imei_value, ageing_days);
                        flagFilterSelected = true;
                        setAdapter(filteredDataList);
                        setFilteredAdapter(stockList);
                        alert.dismiss();
                    }
                    // Clearing the builder lets the next tap on the filter icon build a fresh
                    // dialog from current data.
                    dialog = null;
                }
            });

            /**
             * Creates The Listener on Filter "Reset" button to Reset List.
             */
            paperButtonReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Puts spinners back on their placeholders, blanks the saved filters and shows
                    // all rows.
                    spinnerAgeing.setSelection(0);
                    spinnerCategory.setSelection(0);
                    setFilterPreferance("", "", "", "", "");
                    settingDataToListView();
                    filteredDataList.clear();
                    flagFilterSelected = false;
                    selections.clear();
                    alert.dismiss();
                    // The earlier call runs while flagFilterSelected is still true and so only
                    // redraws the filtered stockList; this one, after the flag is cleared,
                    // regroups all rows into the unfiltered view.
                    settingDataToListView();
                    dialog = null;
                }
            });
            // The shown dialog is kept so the OK and Reset handlers can dismiss it.
            alert = dialog.show();
        }
    }

    /**
     * Sets Filtered List To The Adapter
     *
     * @param retailerStockLists
     */
    public void setFilteredAdapter(ArrayList<ReportsCurrentStockDTO> retailerStockLists) {
        // Draws an already grouped list: zeroes and recomputes the totals, sorts, installs a new
        // adapter and shows the list. Both callers pass stockList, so sorting the field sorts the
        // list on screen. Null or empty input shows the no-records layout and hides the list,
        // totals and title bar.
        if (retailerStockLists != null && retailerStockLists.size() > 0) {
            totalIndicativeValue = 0;
            totalQuantity = 0;
            DecimalFormat decimalFormat = new DecimalFormat("#");
            decimalFormat.setMaximumFractionDigits(2);
            if (retailerStockLists != null) {
                for (final ReportsCurrentStockDTO reportsCurrentStockDTO : retailerStockLists) {
                    totalQuantity = totalQuantity + Integer.parseInt(reportsCurrentStockDTO.getQuantity());
                    try {
                        totalIndicativeValue = totalIndicativeValue + Double.parseDouble(reportsCurrentStockDTO.getIndicativeValue());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                sortList(stockList);
                rAdapter = new ReportsCurrentStockAdapter(context, retailerStockLists);
                listViewModels.setAdapter(rAdapter);
                rAdapter.notifyDataSetChanged();
            }
            tVTotalQuantity.setText(String.valueOf(totalQuantity));
            // Unlike refreshData, this format keeps up to two fraction digits: 250.0 shows as
            // "250" and 1234.567 as "1234.57".
            tVTotalIndicativeValue.setText(decimalFormat.format(totalIndicativeValue));
            linearLayoutNoRecords.setVisibility(View.GONE);
            linearLayoutTotals.setVisibility(View.VISIBLE);
            linearLayoutListview.setVisibility(View.VISIBLE);
            linearLayoutTitleBar.setVisibility(View.VISIBLE);
        } else {
            linearLayoutNoRecords.setVisibility(View.VISIBLE);
            linearLayoutTotals.setVisibility(View.GONE);
            linearLayoutListview.setVisibility(View.GONE);
            linearLayoutTitleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Sets The Object To Shared Preferance for accessing Selected Filter Values Across Activity
     *
     * @param category
     * @param series
     * @param model
     * @param imei
     * @param ageing
     */
    private void setFilterPreferance(String category, String series, String model, String imei, String ageing) {
        // Stores the five filter texts through PreferenceUtils under the key strings, so they
        // survive leaving this screen. Empty strings mark no saved filter; the spinner code looks
        // these values up with indexOf to reselect them.
        PreferenceUtils.setStringPreference(context, keyCategory, category);
        PreferenceUtils.setStringPreference(context, keySeries, series);
        PreferenceUtils.setStringPreference(context, keyModel, model);
        PreferenceUtils.setStringPreference(context, keyImei, imei);
        PreferenceUtils.setStringPreference(context, keyAgeing, ageing);
    }

    /**
     * Retrieves the Value From Shared Preferance
     *
     * @param key
     * @return
     */
    private String getFilterPreferance(String key) {
        // Reads one saved filter text by its key; used only to reselect spinner entries.
        return PreferenceUtils.getStringPreference(context, key);
    }

    /**
     * Retrieves Ageing Dates According to Days Selected
     *
     * @param day
     * @return
     */
    private String getAgeingDate(String day) {
        // Maps a "Greater than" label to a cutoff one, two or three months back from today through
        // getDateString. Any other label, the placeholder included, gives null; the OK handler
        // only calls it with the three "Greater than" labels.
        String date = null;
        if (day.equals(ageingThird))
            date = getDateString(0, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));//1 month
        else if (day.equals(ageingFourth))
            date = getDateString(-1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));//2 months
        else if (day.equals(ageingFifth))
            date = getDateString(-2, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));//3 months
        return date;
    }

    /**
     * Filters List According the Selection Dictionary
     *
     * @param selections
     * @return
     */
    private ArrayList<ReportsCurrentStockDTO> getFilteredList(HashMap<String, String> selections) {
        // Turns the selections map into a WHERE clause with positional arguments, then groups the
        // matching rows by model and colour as getStockListData does. A category adds itself and
        // any of series, model and IMEI present, plus one date bound; without a category only a
        // date bound is used. Example: category "Phones" with keyGreater gives itemMainCategory =
        // ? AND placementDate < ? AND retailer_code = ? AND deleted != ? with Phones, the cutoff,
        // the retailer code and "1".
        RetailerStockMasterDataLoader loader = new RetailerStockMasterDataLoader(context);
        ArrayList<RetailerStockMasterDTO> selectedList = null;
        StringBuilder selectionsQuery = new StringBuilder();
        ArrayList<ReportsCurrentStockDTO> ReportsCurrentStockDTOs = new ArrayList<>();
        ReportsCurrentStockDTO reportsCurrentStockDTO;
        int x = 0, count = 0;
        ArrayList<String> whereArgsAL = new ArrayList<>(); // list of where args
        ArrayList<ReportsCurrentStockDTO> uniqueList = new ArrayList<>();
        if (selections.containsKey(keyCategory)) {
            //Construct Query
            selectionsQuery.append("itemMainCategory = ? ");
            whereArgsAL.add(selections.get(keyCategory));
            if (selections.containsKey(keySeries)) { // if value for key series exist
                selectionsQuery.append(" AND series = ? ");
                whereArgsAL.add(selections.get(keySeries));
            }
            if (selections.containsKey(keyModel)) {
                selectionsQuery.append(" AND itemName = ? ");
                whereArgsAL.add(selections.get(keyModel));
            }
            if (selections.containsKey(keyImei)) {
                selectionsQuery.append(" AND imei1 = ? ");
                whereArgsAL.add(selections.get(keyImei));
            }
            if (selections.containsKey(keyLess)) {
                // keyLess keeps rows placed after the cutoff, so newer than about a month;
                // keyGreater keeps rows placed before it. The cutoff is a yyyy-MM-dd string
                // compared with placementDate inside the query.
                selectionsQuery.append(" AND placementDate > ? ");
                whereArgsAL.add(selections.get(keyLess));
            } else if (selections.containsKey(keyGreater)) {
                selectionsQuery.append(" AND placementDate < ? ");
                whereArgsAL.add(selections.get(keyGreater));
            }
        } else if (selections.containsKey(keyLess)) {
            selectionsQuery.append("placementDate > ? ");
            whereArgsAL.add(selections.get(keyLess));
        } else if (selections.containsKey(keyGreater)) {
            selectionsQuery.append("placementDate < ? ");
            whereArgsAL.add(selections.get(keyGreater));
        }

        // With no argument there is no filter to apply, and with no retailer code nothing is
        // queried; both cases return an empty list.
        if (whereArgsAL.size() > 0) {
            if (retailerCode != null && !retailerCode.equalsIgnoreCase("")) {
                selectionsQuery.append(" AND retailer_code = ? AND deleted != ? ");
                whereArgsAL.add(retailerCode);
                whereArgsAL.add("1");

                String[] whereParams = whereArgsAL.toArray(new String[whereArgsAL.size()]);
                String selectionsQuery1 = " ( " + selectionsQuery.toString() + " )";
                Log.d("Query Data", "selections::" + selectionsQuery1 + "  Args::" + whereParams.toString());
                String orderBy = "placementDate DESC ";
                // Rows come newest first, so pairs are numbered in order of their most recent
                // placement.
                selectedList = loader.read(selectionsQuery1, whereParams,
                        null, null, orderBy); // null for all columns retrieval

                if (selectedList != null && selectedList.size() > 0) {
                    //Filter Different Models from List
                    for (final RetailerStockMasterDTO retailerStockDTO : selectedList) {
                        reportsCurrentStockDTO = new ReportsCurrentStockDTO();
                        reportsCurrentStockDTO.setColor(retailerStockDTO.getColor());
                        reportsCurrentStockDTO.setModelName(retailerStockDTO.getItemName());
                        if (!uniqueList.contains(reportsCurrentStockDTO))
                            if (retailerStockDTO.getItemName() != null && !retailerStockDTO.getItemName().equalsIgnoreCase(""))
                                uniqueList.add(reportsCurrentStockDTO);
                    }
                    if (uniqueList.size() > 0) {
                        // The model and colour terms are appended once, outside the loop, so every
                        // per-pair query reuses the base filter with these two added. Their two
                        // arguments are pushed, copied into an array and removed again, returning
                        // whereArgsAL to the base list for the next pair.
                        selectionsQuery.append(" AND itemName = ? AND color = ? ");
                        for (final ReportsCurrentStockDTO entity : uniqueList) {
                            double price = (float) 0.00;
                            //Filter List For Corresponding Model to Get All IEMIs of That Model
                            if (entity.getModelName() != null && !entity.getModelName().equalsIgnoreCase("")) {
                                whereArgsAL.add(entity.getModelName());
                                whereArgsAL.add(entity.getColor());

                                String[] whereParams2 = whereArgsAL.toArray(new String[whereArgsAL.size()]);
                                // remove(int) removes by index, so these two calls drop the colour
                                // and then the model.
                                whereArgsAL.remove(whereArgsAL.size() - 1);
                                whereArgsAL.remove(whereArgsAL.size() - 1);
                                String selectionsQuery2 = " ( " + selectionsQuery.toString() + " )";
                                Log.d("Query Data", "selections::" + selectionsQuery1 + "  Args::" + whereParams.toString());
                                String modelsOrderBy = "placementDate DESC ";
                                ArrayList<RetailerStockMasterDTO> selectedList2 = loader.read(selectionsQuery2, whereParams2, null, null, modelsOrderBy); // null for all columns retrieval

                                if (selectedList2 != null && selectedList2.size() > 0) {
                                    // count is the number of filtered rows for the pair, so totals
                                    // reflect the filter rather than the retailer's full stock.
                                    count = selectedList2.size();
                                    // A missing price is skipped; the other prices are added
                                    for (final RetailerStockMasterDTO obj : selectedList2) {
                                        if (obj.getRetailerPrice() != null && !obj.getRetailerPrice().equals("")) {
                                            price = price + Double.parseDouble(obj.getRetailerPrice());
                                        }
                                    }
                                }
                                x++;
                                reportsCurrentStockDTO = new ReportsCurrentStockDTO(entity.getModelName(),
                                        entity.getColor(),
                                        String.valueOf(count), String.valueOf(price), String.valueOf(x));
                                ReportsCurrentStockDTOs.add(reportsCurrentStockDTO);
                            }
                        }
                    }
                }
            }
        }
        return ReportsCurrentStockDTOs;
    }

    /**
     * Retruns YearMonthDate as String
     *
     * @param difference
     * @param day
     * @return string value of date
     */
    private String getDateString(int difference, int day) {
        // The month written here is one month before the current one, plus difference, with the
        // year rolled back as needed. On day 7 of the fifth month, difference 0 gives m = 4 and
        // "<year>-04-07", which is the same day one month back. Differences -1 and -2 reach two
        // and three months back. Month and day are zero-padded to keep the yyyy-MM-dd shape,
        // because getFilteredList compares the result with placementDate as a query argument.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, difference - 1);
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH) + 1;
        String month = (m < 10) ? ("0" + m) : "" + m;
        String days = (day < 10) ? ("0" + day) : "" + day;
        return "" + y + "-" + month + "-" + days;
    }

    /**
     * Get Stocks Liquidation List From Server
     */
    private void getStockLiquidationFromServer() {
        // Downloads stock with the user id, role, OTP, retailer code and market support sync time
        // taken from preferences. On success the JSON goes to DataParser.parseStockLiquidation and
        // the list is rebuilt from local rows with all filters dropped; parse errors are only
        // printed. Offline it shows the no-connection toast.
        if (NetworkUtil.isConnected(context)) {
            HashMap<String, String> selections = new HashMap<>();
            selections.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(
                    context, context.getResources().getString(R.string.user_id)));
            selections.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(
                    context, context.getResources().getString(R.string.user_role)));
            selections.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(
                    context, context.getResources().getString(R.string.user_otp)));
            // The retailer code is read from preferences again rather than from the retailerCode
            // field.
            selections.put(getResources().getString(R.string.retailer_code), PreferenceUtils.getStringPreference(
                    context, context.getResources().getString(R.string.retailer_code)));
            selections.put("marketSupportSyncTime", PreferenceUtils.getStringPreference(context, "marketSupportSyncTime"));
            NetworkCallback networkCallback;
            networkCallback = new NetworkCallback() {
                @Override
                public void onSuccess(String jsonString) {
                    try {
                        DataParser.parseStockLiquidation(context, jsonString);
                        // Totals are zeroed here because refreshData only adds onto them.
                        totalQuantity = 0;
                        totalIndicativeValue = (float) 0.0;
                        // Saving the placeholder texts makes the next dialog open with every
                        // spinner on its first entry.
                        setFilterPreferance(categoryFirst, seriesFirst, modelFirst, imeiFirst, ageingFirst);
                        retailerStockLists = readFromDb();
                        // The outer this is needed because the local request map named selections
                        // hides the field; clearing it stops the item click from passing the old
                        // filter on.
                        ReportsCurrentStockFragment.this.selections.clear();
                        // refreshData is called directly, bypassing setAdapter, so the unfiltered
                        // grouping is shown whatever flagFilterSelected holds.
                        refreshData((ArrayList<RetailerStockMasterDTO>) retailerStockLists);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int errorCode) {
                    // A failed request only shows a toast; the list keeps its current content.
                    Toast.makeText(context, getResources().getString(R.string.msg_error_n_try).trim(), Toast.LENGTH_SHORT).show();
                }
            };
            HttpRequestTaskWithProgressBarAndHeaders requestTask = new HttpRequestTaskWithProgressBarAndHeaders(
                    context,
                    networkCallback,
                    getResources().getString(R.string.progress_bar_msg),
                    selections,
                    true,
                    HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
            requestTask.execute(getResources().getString(R.string.url_base).trim()
                    + getResources().getString(R.string.url_get_stock_liquidation).trim()
            );
        } else {
            Toast.makeText(context, getString(R.string.no_net_conn), Toast.LENGTH_SHORT).show();
        }
    }
}
