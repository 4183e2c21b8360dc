/*
 * Shows one retailer's stock liquidation list and lets the user filter it and choose an action per
 * stock row. When the view is created it reads the user id and retailer code from preferences and
 * requests stock liquidation data from the server. It then fills the local stock_liquidation table
 * from the retailer stock master table: market support rows are chosen by per-item ageing days,
 * and redeployment rows by a redeployment-days preference. Rows whose market support has expired
 * are serialized to JSON and posted to the server, and both liquidation tables drop that IMEI when
 * the server answers with the false status. Tapping a row either opens an action dialog or
 * replaces this fragment with StockLiquidationSupportFragment, passing the item code and action.
 * Two nested date-picker dialogs write the picked date as day-month-year text into static
 * TextViews.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.CheckBox;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.StockLiqidationAdapter;
import net.melrarex.lava.dataloaders.MarketSupportCriteriaDataLoader;
import net.melrarex.lava.dataloaders.RetailerStockMasterDataLoader;
import net.melrarex.lava.dataloaders.StockLiquidationDataLoader;
import net.melrarex.lava.dataloaders.StockLiquidationDataLoaderTemp;
import net.melrarex.lava.dto.MarketSupportCriteriaDTO;
import net.melrarex.lava.dto.RetailerStockMasterDTO;
import net.melrarex.lava.dto.StockLiquidationDTO;
import net.melrarex.lava.dto.StockLiquidationDTOTemp;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the stock liquidation screen, and also the item click listener of its own ListView,
 * registered in onCreateView.
 */
public class StockLiquidationFragment extends Fragment implements AdapterView.OnItemClickListener {

    private FragmentActivity mContext;
    private ListView mListView;
    private LinearLayout mFade, mNoDataFound;
    private ImageView mFilter, mImgFilter;
    private FloatingActionsMenu mFloatingActionMenu;
    private FloatingActionButton mFloatingBtnCloseCall, mFloatingBtnCreateCall;
    private TextView mTodaysDay, mTodaysDate, mTodaysDaye, mTextMarketSupport;
    /**
     * Static so the nested static date-picker dialogs can write to them; each must hold a view
     * before its dialog reports a date.
     */
    private static TextView mEditCalFrom, mEditCalTo;
    private ImageView mImgCalTo, mImgCalFrom;
    private String[] actions;
    private PaperButton mBtnOk, mBtnCancel;
    private CheckBox mCheckNoAction, mCheckRedeployment, mCheckMarketSupport;
    /**
     * Set only by setAdapter. onItemClick reads rows back through it by list position.
     */
    private StockLiqidationAdapter adapter;
    private URL url;
    private ProgressDialog ProgressDialog;
    private String params = "";
    private ArrayList<StockLiquidationDTO> stockLiquidationArray;
    private RadioButton mBtnRedeployment, mBtnMarketSupport, mBtnNoAction;
    private RadioGroup mRadioGroup;
    private LinearLayout mMainLayout;
    private JSONObject object;
    protected AlertDialog.Builder dialog1;
    ArrayList<RetailerStockMasterDTO> list = new ArrayList<>();
    private ArrayList<RetailerStockMasterDTO> marketSupportArrayList;
    private ArrayList<RetailerStockMasterDTO> redeploymentArrayList;
    /**
     * Both are filled from preferences in onCreateView before any table is read. retailerCode is
     * the where argument for most queries below, so an empty value matches no retailer's rows.
     */
    private String userId = "", retailerCode = "";
    private ArrayList<StockLiquidationDTOTemp> arrayListTempDB;
    private String fragmentId;
    private String activityId;
    /**
     * Holds the last JSON produced by getStockLiqudationByIMEI. It keeps its value between calls.
     */
    private String stockJson = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Simple class names of this fragment and its host activity, kept for identification.
        fragmentId = this.getClass().getSimpleName();
        activityId = this.getActivity().getClass().getSimpleName();
    }

    /**
     * On creating fragment, set appropriate layout of xml.
     * call actionbar, hide/show menu icon and fragment title text.
     * Get resources, and initialize views.
     *
     * @param inflater           - which used to inflate the layout of xml.
     * @param container          - which contains the layout to which the current used.
     * @param savedInstanceState - which used to save the instance of current state.
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.stock_liquidation));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        // Records a screen-open tracking event with an empty action.
        Utilities.setTrackingInfo("StockLiquidationFragment", "");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.stock_liquidation_fragment, container, false);
        mContext = getActivity();
        mListView = (ListView) rootView.findViewById(R.id.list_view_stock_liquidation_main);
        mFade = (LinearLayout) rootView.findViewById(R.id.stock_liquidation_fade);
        mFilter = (ImageView) rootView.findViewById(R.id.img_filter_call_log);
        mTodaysDay = (TextView) rootView.findViewById(R.id.stock_liquidation_todays_day);
        mTodaysDate = (TextView) rootView.findViewById(R.id.stock_liquidation_todays_date);
        mNoDataFound = (LinearLayout) rootView.findViewById(R.id.stock_liquidation_text_no_data_found);
        mImgFilter = (ImageView) rootView.findViewById(R.id.img_filter_stock_liquidation);
        mMainLayout = (LinearLayout) rootView.findViewById(R.id.main_layout_stock_liquidation);

        // Today's date uses the date_format_three resource pattern, and the weekday name comes
        // from the default locale. Both are shown only when neither string is empty.
        SimpleDateFormat dateFormat = new SimpleDateFormat(mContext.getResources().getString(R.string.date_format_three));
        String todaysDate = dateFormat.format(new Date());
        String todaysDay = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        if (todaysDate != null && !todaysDate.equalsIgnoreCase("") && todaysDay != null && !todaysDay.equalsIgnoreCase("")) {
            mTodaysDate.setText(todaysDate);
            mTodaysDay.setText(todaysDay);
        }

        // Read before any loading because initList and the data loaders filter on retailerCode.
        userId = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_id));
        retailerCode = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.retailer_code));
        // When connected, the request is answered through a callback. initList on the next line
        // therefore builds the list from local tables at once, and the success callback can
        // rebuild it again later.
        getStockLiquidationFromServer();

        initList();
        // The row click handler needs the adapter that initList has just set.
        mListView.setOnItemClickListener(this);

        return rootView;
    }

    /**
     * Posts the user id, role, OTP and retailer code, with an empty marketSupportSyncTime, to the
     * stock liquidation URL. Without a connection it shows a toast and builds the list from local
     * data.
     */
    private void getStockLiquidationFromServer() {
        if (NetworkUtil.isConnected(mContext)) {
            // This method creates and dismisses its own dialog, separately from the progress
            // message given to the request task.
            final ProgressDialog dialog = new ProgressDialog(mContext);
            dialog.setMessage(mContext.getResources().getString(R.string.progress_bar_msg));
            dialog.show();
            // Called after show(), it keeps a touch outside the dialog from closing it while the
            // request runs.
            dialog.setCanceledOnTouchOutside(false);

            // Keys come from string resources and values from stored preferences, so each
            // parameter name follows the resource text.
            HashMap<String, String> postParam = new HashMap<>();
            postParam.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_id)));
            postParam.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_role)));
            postParam.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_otp)));
            postParam.put(getResources().getString(R.string.retailer_code), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.retailer_code)));
            postParam.put("marketSupportSyncTime", "");
            NetworkCallback callback = new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    // The progress dialog is dismissed only while the fragment is still attached.
                    // Parsing below runs either way; the list is refreshed only while attached.
                    if (getActivity() != null && isAdded()) {
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                    try {
                        // The parsed list only decides whether there is data. The list view is
                        // always rebuilt from the local tables by initList, never from this list
                        // directly.
                        ArrayList<StockLiquidationDTOTemp> stockLiquidationArray = DataParser.parseStockLiquidation(mContext, result);
                        //Set Adapter
                        if (stockLiquidationArray != null && stockLiquidationArray.size() > 0 && isAdded()) {
                            mNoDataFound.setVisibility(View.GONE);
                            mMainLayout.setVisibility(View.VISIBLE);
                            initList();
                        }
                    } catch (JsonParseException e) {
                        // JsonParseException and JsonMappingException are both IOExceptions. Each
                        // of these three cases only logs the error and leaves the screen as it is.
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        // Any other exception switches to the no-data panel and then calls
                        // initList. If local rows exist, initList makes the list visible again, so
                        // the panel stays only when the local table is empty for this retailer.
                        if (!isAdded()) {
                            return;
                        }
                        mMainLayout.setVisibility(View.GONE);
                        mNoDataFound.setVisibility(View.VISIBLE);
                        initList();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int errorCode) {
                    // The dialog is dismissed and the error toast shown only while the fragment is
                    // attached, which keeps the toast from running on a detached fragment.
                    if (getActivity() != null && isAdded()) {
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                        Toast.makeText(mContext, getResources().getString(R.string.msg_error_n_try).trim(), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            // The URL is the trimmed base URL joined with the trimmed stock liquidation path.
            new HttpRequestTaskWithProgressBarAndHeaders(mContext, callback, getResources().getString(R.string.progress_bar_msg), postParam, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER).execute(getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_get_stock_liquidation).trim());
        } else {
            // Offline, the list still comes from whatever the local tables hold.
            if (getActivity() != null && isAdded()) {
                Toast.makeText(mContext, getString(R.string.no_net_conn), Toast.LENGTH_SHORT).show();
                initList();
            }
        }
    }

    /**
     * This Method define to initialize general components
     */
    public void initList() {
        // Redeployment rows are generated before market support rows. The market support step
        // first tries to update an existing row by IMEI, so an IMEI already inserted for
        // redeployment gets its market support flag set instead of a second row.
        generateRedeploymentData();
        generateMarketSupportData();
        //Get data from table stock_liquidation
        StockLiquidationDataLoader stockDataLoader = new StockLiquidationDataLoader(mContext);
        // The first read has no ordering. It is only used to find rows whose market support has
        // expired.
        ArrayList<StockLiquidationDTO> liquidationArrayList = new ArrayList<>();
        String whereClause = "retailer_code = ? ";
        String[] whereArgs = {String.valueOf(retailerCode)};
        liquidationArrayList = stockDataLoader.read(whereClause, whereArgs, null, null, null);
        if (liquidationArrayList != null && liquidationArrayList.size() > 0) {
            for (StockLiquidationDTO dto : liquidationArrayList) {
                // getImeiNumber must not return null for a non-null row, since equalsIgnoreCase is
                // called on it.
                if (dto != null && !dto.getImeiNumber().equalsIgnoreCase("")) {
                    if (dto.getMarketSupportToDate() != null && !dto.getMarketSupportToDate().equalsIgnoreCase("")) {
                        // Today's date is formatted with date_format_two, the same pattern the
                        // generate methods use when they store todaysDate.
                        SimpleDateFormat dateFormat = new SimpleDateFormat(mContext.getResources().getString(R.string.date_format_two));
                        String todaysDate = dateFormat.format(new Date());
                        //Check for Market support Date Expired or not
                        boolean isExpired = stockDataLoader.isMarketSupportExpired(dto.getImeiNumber(), todaysDate);
                        if (isExpired) {
                            // Serializes every stock_liquidation row with this IMEI. An empty
                            // result means nothing is sent.
                            String stockLiqudation = getStockLiqudationByIMEI(dto.getImeiNumber());
                            if (stockLiqudation != null && !stockLiqudation.equalsIgnoreCase("")) {
                                //Send value of market support to server
                                HashMap<String, String> postParam = new HashMap<>();
                                postParam.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_id)));
                                postParam.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_role)));
                                postParam.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_otp)));
                                // The value under "StockLiquidation" is a JSON array of the row
                                // objects written by writeData.
                                postParam.put("StockLiquidation", stockLiqudation);
                                // Rows are deleted only inside this request's callback when the
                                // server answers with the false status. The second read below is
                                // not made to wait for that.
                                sendMarketSupportValueToserver(postParam, dto.getImeiNumber());
                            }
                        }
                    }
                }
            }
        }
        //Get data of the retailer from stock_liquidation table again to show in the list.
        String orderBy = "item_code";
        String order = "placement_date ASC ";
        liquidationArrayList = new ArrayList<>();
        String wherePlacementDateClause = "retailer_code = ? ";
        String[] whereClauseArgs = {String.valueOf(retailerCode)};
        // Same retailer filter as before. "item_code" and "placement_date ASC " go in the third
        // and fifth arguments of the loader's read.
        liquidationArrayList = stockDataLoader.read(wherePlacementDateClause, whereClauseArgs, orderBy, null, order);
        // An empty or null result shows the no-data panel and leaves the previous adapter on the
        // ListView.
        if (liquidationArrayList != null && liquidationArrayList.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mMainLayout.setVisibility(View.VISIBLE);
            mNoDataFound.setVisibility(View.GONE);
            //SetAdapter
            setAdapter(liquidationArrayList);
        } else {
            mMainLayout.setVisibility(View.GONE);
            mNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts one expired row's JSON to the url_revised_ro_budget endpoint. If the server answers
     * with the false status, that IMEI is removed from both liquidation tables. When offline,
     * nothing is sent and the row stays, so the next initList sends it again.
     */
    private void sendMarketSupportValueToserver(HashMap<String, String> postParam, final String imei) {
        if (NetworkUtil.isConnected(mContext)) {
            NetworkCallback callback = new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    if (getActivity() != null && isAdded()) {
                        try {
                            // A missing status key or a reply that is not JSON throws
                            // JSONException. It is caught below, only logged, and no rows are
                            // deleted.
                            JSONObject object = new JSONObject(result);
                            String status = object.getString(mContext.getResources().getString(R.string.response_status));
                            // Only the false status leads to deletion. Any other status leaves
                            // both tables unchanged.
                            if (status.equalsIgnoreCase(mContext.getResources().getString(R.string.response_status_false))) {
                                StockLiquidationDataLoader stockDataLoader = new StockLiquidationDataLoader(mContext);
                                StockLiquidationDataLoaderTemp stockTempDbDataLoader = new StockLiquidationDataLoaderTemp(mContext);
                                //Delete Stock which is expired for Market Support
                                stockDataLoader.deleteExpiredMarketSupport(imei);
                                stockTempDbDataLoader.deleteExpiredMarketSupport(imei);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(int errorCode) {
                    if (getActivity() != null && isAdded()) {
                        Toast.makeText(mContext, getResources().getString(R.string.msg_error_n_try).trim(), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            new HttpRequestTaskWithProgressBarAndHeaders(mContext, callback, getResources().getString(R.string.progress_bar_msg), postParam, true, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER).execute(getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_revised_ro_budget).trim());
        }
    }

    //Generate Market Support data in stock_liquidation table
    private void generateMarketSupportData() {
        // For each stock row that qualifies for market support, sets the market support flag on an
        // existing liquidation row with that IMEI, or inserts a new row when none exists.
        ArrayList<RetailerStockMasterDTO> marketSupportStock = getMarketSupportStock();
        SimpleDateFormat dateFormat = new SimpleDateFormat(mContext.getResources().getString(R.string.date_format_two));
        String todaysDate = dateFormat.format(new Date());

        for (RetailerStockMasterDTO dto : marketSupportStock) {
            StockLiquidationDataLoader stockDataLoader = new StockLiquidationDataLoader(mContext);
            // A return of 0 is taken as "no row with this IMEI". A new row is then inserted with
            // market support "1" and redeployment "0", status "Stock" and today's date.
            long isInserted = stockDataLoader.updateMarketSupport(dto.getImei1(), "1");
            if (isInserted == 0) {
                StockLiquidationDTO stockDTO = new StockLiquidationDTO();
                stockDTO.setModelName(dto.getItemName());
                stockDTO.setModelCode(dto.getModelCode());
                stockDTO.setImeiNumber(dto.getImei1());
                stockDTO.setIsMarketSupportAvailable("1");
                stockDTO.setIsRedeploymentAvailable("0");
                stockDTO.setItemCode(dto.getItemCode());
                stockDTO.setPlacementDate(dto.getPlacementDate());
                // Quantity is the count of this retailer's stock rows with this item code, with no
                // deleted filter. Three matching rows give "3". The read must return a non-null list.
                stockDTO.setQuantity(getQunatity(dto.getItemCode()));
                stockDTO.setRetailerCode(dto.getRetailerCode());
                stockDTO.setRole(dto.getRole());
                stockDTO.setTodaysDate(todaysDate);
                stockDTO.setUserId(dto.getUserId());
                stockDTO.setStatus("Stock");
                stockDTO.setColor(dto.getColor());
                stockDTO.setSerise(dto.getSeries());
                // The insert's return value is kept as the id of the in-memory row object.
                isInserted = stockDataLoader.insert(stockDTO, "stock_liquidation");
                stockDTO.setId(isInserted + "");
            }
        }
    }

    /**
     * Returns this retailer's non-deleted stock rows that have aged past their item's ageing days.
     * Each candidate row is re-read by its stock_id together with a placement-date cutoff, so a
     * row is added only if it passes the cutoff.
     */
    private ArrayList<RetailerStockMasterDTO> getMarketSupportStock() {
        ArrayList<RetailerStockMasterDTO> arrayList = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat(mContext.getResources().getString(R.string.date_format_two));
        // Today's date is formatted here and parsed back below, so the date used for the cutoff
        // holds only the fields that date_format_two keeps.
        String todayDate = format.format(new Date());
        RetailerStockMasterDataLoader retailerStockDataLoader = new RetailerStockMasterDataLoader(mContext);
        String orderby = "stock_id";
        String whereClause = "deleted != ? AND  retailer_code=?";
        String[] whereArgs = {"1", retailerCode};
        ArrayList<RetailerStockMasterDTO> mList = retailerStockDataLoader.read(whereClause, whereArgs, orderby, null, null);
        if (mList != null && mList.size() > 0) {
            //Loop for whole stock data
            for (RetailerStockMasterDTO dto : mList) {
                //Get AgeingDays from MarketSupportCriteria Based on ItemCode from retailer stock
                String itemCode = dto.getItemCode();
                // An empty or null ageing value means the item has no market support criteria, and
                // the row is skipped.
                String ageing = getAgeingDaysFromItemCode(itemCode);
                if (ageing != null && !ageing.equalsIgnoreCase("")) {
                    try {
                        Date today = format.parse(todayDate);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(today);
                        // Cutoff is today minus the ageing days. With ageing "30", the cutoff is
                        // 30 days before today, and a stock row placed on or before that date
                        // qualifies. A non-numeric ageing throws NumberFormatException, which is
                        // caught below.
                        cal.add(Calendar.DATE, (-Integer.parseInt(ageing)));
                        Date ageingDate = cal.getTime();
                        String strDate = format.format(ageingDate);
                        orderby = "stock_id";
                        // The cutoff and the other values are compared by the database against
                        // these string arguments.
                        whereClause = "placementDate <= ? AND itemCode <= ? AND stock_id = ? AND retailer_code= ? AND deleted != ? ";

                        // Binding stock_id limits each read to the single row being examined, so
                        // one stock row is added at most once per pass.
                        whereArgs = new String[]{String.valueOf(strDate), String.valueOf(dto.getItemCode()), String.valueOf(dto.getStockId()), retailerCode, "1"};
                        ArrayList<RetailerStockMasterDTO> readList = retailerStockDataLoader.read(whereClause, whereArgs, orderby, null, null);
                        if (readList != null && readList.size() > 0) {
                            for (int i = 0; i < readList.size(); i++) {
                                arrayList.add(readList.get(i));
                            }
                        }
                    } catch (Exception e) {
                        // Any failure, such as a bad ageing value or a parse error, skips only
                        // this stock row and the loop moves on.
                        e.printStackTrace();
                    }
                }
            }
        }
        return arrayList;
    }

    //Generate Redeployment data in stock_liquidation table
    private void generateRedeploymentData() {
        // Builds a liquidation row for every stock row that qualifies for redeployment. If the
        // IMEI already has a row, only its redeployment flag is set to "1"; otherwise the new row
        // is inserted with market support "0".
        ArrayList<RetailerStockMasterDTO> redeployementStock = getRedeployementStock();
        if (redeployementStock != null && redeployementStock.size() > 0) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(mContext.getResources().getString(R.string.date_format_two));
            String todaysDate = dateFormat.format(new Date());
            for (RetailerStockMasterDTO dto : redeployementStock) {
                StockLiquidationDTO stockDTO = new StockLiquidationDTO();
                stockDTO.setModelName(dto.getItemName());
                stockDTO.setModelCode(dto.getModelCode());
                stockDTO.setImeiNumber(dto.getImei1());
                stockDTO.setIsMarketSupportAvailable("0");
                stockDTO.setIsRedeploymentAvailable("1");
                stockDTO.setItemCode(dto.getItemCode());
                stockDTO.setPlacementDate(dto.getPlacementDate());
                // Quantity is computed the same way as for market support rows: the count of
                // this retailer's stock rows with this item code.
                stockDTO.setQuantity(getQunatity(dto.getItemCode()));
                stockDTO.setRetailerCode(dto.getRetailerCode());
                stockDTO.setRole(dto.getRole());
                stockDTO.setTodaysDate(todaysDate);
                stockDTO.setUserId(dto.getUserId());
                stockDTO.setStatus("Stock");
                stockDTO.setColor(dto.getColor());
                stockDTO.setSerise(dto.getSeries());
                //If IMEI is already exist in stock_liquidation
                //then update is_redeployment_availabe field
                //else insert new data
                StockLiquidationDataLoader stockDataLoader = new StockLiquidationDataLoader(mContext);
                // Unlike the market support path, existence is checked before any write, so an
                // existing row keeps all its other columns.
                boolean result = stockDataLoader.isStockExist(dto.getImei1());
                if (result) {
                    stockDataLoader.updateReploymentStatus(dto.getImei1(), "1");
                } else {
                    stockDataLoader.insert(stockDTO, "stock_liquidation");
                }
            }
        }
    }

    //Calculate stock from "RetailerStockMaster" table in terms of Redeployment Criteria
    private ArrayList<RetailerStockMasterDTO> getRedeployementStock() {
        // Candidates are found per item code rather than per stock row. The retailer code is read
        // again from preferences into a local variable.
        SimpleDateFormat format = new SimpleDateFormat(mContext.getResources().getString(R.string.date_format_two));
        String todayDate = format.format(new Date());
        ArrayList<RetailerStockMasterDTO> arrayList = new ArrayList<>();
        String retailerCode = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.retailer_code));
        RetailerStockMasterDataLoader retailerStockDataLoader = new RetailerStockMasterDataLoader(mContext);
        String orderby = "stock_id";
        String whereClause = "deleted != ? AND retailer_code = ?";
        String[] whereArgs = {"1", retailerCode};
        retailerStockDataLoader.read(whereClause, whereArgs, orderby, null, null);
        // The item codes come from the loader's getItemCode for this retailer. A null or empty
        // list returns an empty result.
        ArrayList<String> itemCodeList = retailerStockDataLoader.getItemCode(retailerCode);
        if (itemCodeList != null && itemCodeList.size() > 0) {
            for (String itemCodeString : itemCodeList) {
                // The ageing value only decides whether this item code is considered at all. The
                // query below uses the redeployment-days cutoff, not the ageing cutoff.
                String redeploymentCriteria = getAgeingDaysFromItemCode(itemCodeString);
                if (redeploymentCriteria != null && !redeploymentCriteria.equalsIgnoreCase("")) {
                    try {
                        //Redeployment date based on the redeployment days preference
                        Date today = format.parse(todayDate);
                        // The redeployment days preference is read for every item code. A missing
                        // or non-numeric value throws and skips that item code.
                        String preferenceString = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.pref_redeployment_days));
                        Calendar cal1 = Calendar.getInstance();
                        cal1.setTime(today);
                        // With the preference at "60", the cutoff is 60 days before today, and
                        // every non-deleted stock row of this item code placed on or before it is
                        // returned.
                        cal1.add(Calendar.DATE, (-Integer.parseInt(preferenceString)));
                        Date redeploymentDate = cal1.getTime();
                        String redeploymentDateString = format.format(redeploymentDate);

                        Calendar cal = Calendar.getInstance();
                        cal.setTime(today);
                        // The ageing value must also parse as an integer, or the whole item code
                        // is skipped through the catch below.
                        cal.add(Calendar.DATE, (-Integer.parseInt(redeploymentCriteria)));
                        Date ageingDate = cal.getTime();
                        String strDate = format.format(ageingDate);
                        orderby = "stock_id";
                        whereClause = "placementDate <= ? AND retailer_code = ? AND deleted != ? AND itemCode = ? ";

                        whereArgs = new String[]{String.valueOf(redeploymentDateString), retailerCode, "1", itemCodeString};

                        // Every matching row is appended. Rows of different item codes never
                        // overlap because itemCode is bound in the query.
                        ArrayList<RetailerStockMasterDTO> tempRedeploymentArrayList = retailerStockDataLoader.read(whereClause, whereArgs, orderby, null, null);

                        if (tempRedeploymentArrayList != null && tempRedeploymentArrayList.size() > 0) {
                            for (int i = 0; i < tempRedeploymentArrayList.size(); i++) {
                                arrayList.add(tempRedeploymentArrayList.get(i));
                            }
                        }

                    } catch (Exception e) {
                        // A failure skips only the current item code. Rows already collected are
                        // still returned.
                        e.printStackTrace();
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Method called with passing itemCode,and get ageing days from itemCode
     *
     * @param itemCode
     */
    private String getAgeingDaysFromItemCode(String itemCode) {
        // Returns the ageing value of the first criteria row for the item code, or "" when there
        // is none. Callers treat both "" and null as "no criteria".
        String dayString = "";
        MarketSupportCriteriaDataLoader dataLoader = new MarketSupportCriteriaDataLoader(mContext);
        String whereClause = "item_code = ?";
        String[] args = {String.valueOf(itemCode)};
        ArrayList<MarketSupportCriteriaDTO> itemCodeList = dataLoader.read(whereClause, args, null, null, null);
        if (itemCodeList != null && itemCodeList.size() > 0) {
            MarketSupportCriteriaDTO ageingDTO = itemCodeList.get(0);
            dayString = ageingDTO.getAgeing();
        }
        return dayString;
    }

    //Set adapter after getting data from list and Set data in ListView
    private void setAdapter(ArrayList<StockLiquidationDTO> arrayList) {
        ArrayList<StockLiquidationDTO> liquidationArrayList = new ArrayList<>();
        String whereClause = "retailer_code = ? ";
        String[] whereArgs = {String.valueOf(retailerCode)};
        StockLiquidationDataLoaderTemp dataLoader = new StockLiquidationDataLoaderTemp(mContext);
        ArrayList<StockLiquidationDTOTemp> liquidationDBArrayList = dataLoader.read(whereClause, whereArgs, null, null, null);
        if (arrayList != null && arrayList.size() > 0 && liquidationDBArrayList != null) {
            // The adapter gets both lists, and onItemClick later reads rows back through its
            // getArray.
            adapter = new StockLiqidationAdapter(getActivity(), android.R.layout.simple_list_item_1, arrayList, liquidationDBArrayList);
            mListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * It's used to define initialization of listeners, ie, onClick,onTouch etc,
     */
    @Override
    public void onStart() {
        // The filter icon listener is set on every start. Each call replaces the previous
        // listener, so a click never opens two dialogs.
        super.onStart();

        mImgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("StockLiquidationFragment", "Filter");
                // A new filter dialog is built on each click, so spinner contents always come from
                // the current table data.
                final Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.stock_liquidation_filter);
                dialog.setCancelable(true);
                final Spinner mSpinnerSerise, mSpinnerModel, mSpinnerAction;
                PaperButton btnCancel, btnOk;
                mSpinnerSerise = (Spinner) dialog.findViewById(R.id.spinner_serise);
                mSpinnerModel = (Spinner) dialog.findViewById(R.id.spinner_model);
                mSpinnerAction = (Spinner) dialog.findViewById(R.id.spinner_action);
                btnCancel = (PaperButton) dialog.findViewById(R.id.stock_liquidation_btn_cancel);
                btnOk = (PaperButton) dialog.findViewById(R.id.stock_liquidation_btn_ok);

                // One loader instance is shared by both spinner listeners of this dialog.
                final StockLiquidationDataLoader stockLiquidationDataLoader = new StockLiquidationDataLoader(mContext);
                // Reads stock_liquidation with no where clause, passing "serise" as the third
                // argument, so series from all retailers' rows are offered. If there are no rows,
                // the series spinner gets no adapter; its selection is then null, and the OK
                // handler ends in its catch.
                ArrayList<StockLiquidationDTO> serise = stockLiquidationDataLoader.read(null, null, "serise", null, null);
                List<String> serisesList = new ArrayList<>();
                if (serise != null && serise.size() > 0) {
                    for (int i = 0; i < serise.size(); i++) {
                        serisesList.add(serise.get(i).getSerise());
                    }
                    // The placeholder sits at index 0 and is selected by default. The filter query
                    // treats it as "any series".
                    serisesList.add(0, "Select Series");
                    ArrayAdapter<String> seriseAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, serisesList);
                    seriseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSpinnerSerise.setAdapter(seriseAdapter);
                }

                // Each series selection, including the first automatic one, rebuilds the model
                // spinner from the models of the selected series.
                mSpinnerSerise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        List<String> model = new ArrayList<>();
                        String itemSelected = mSpinnerSerise.getSelectedItem().toString();
                        if (itemSelected != null && !itemSelected.equalsIgnoreCase("")) {
                            ArrayList<StockLiquidationDTO> mModel = stockLiquidationDataLoader.getModel(itemSelected);
                            if (mModel != null && mModel.size() > 0) {
                                model = new ArrayList<>();
                                for (StockLiquidationDTO dto : mModel) {
                                    // getModelName must not be null here, or the listener throws
                                    // while the spinner is being shown.
                                    if (dto != null && !dto.getModelName().equalsIgnoreCase("")) {
                                        model.add(dto.getModelName());
                                    }
                                }
                            }
                            // The placeholder is added even when no models are found, so the model
                            // spinner always has at least "Select Model".
                            model.add(0, "Select Model");
                            ArrayAdapter<String> modelAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, model);
                            modelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            mSpinnerModel.setAdapter(modelAdapter);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Each model selection rebuilds the action spinner from every row's action,
                // whichever model is chosen. Rows with an empty action are left out.
                mSpinnerModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        List<String> action = new ArrayList<>();
                        ArrayList<StockLiquidationDTO> mAction = stockLiquidationDataLoader.read(null, null, "action", null, null);
                        if (mAction != null && mAction.size() > 0) {
                            for (StockLiquidationDTO dto : mAction) {
                                if (dto != null && !dto.getAction().equalsIgnoreCase("")) {
                                    action.add(dto.getAction());
                                }
                            }
                            // If no row has any action, the spinner still gets an adapter holding
                            // only "Select Action". Only a null or empty read leaves the action
                            // spinner without an adapter.
                            action.add(0, "Select Action");
                            ArrayAdapter<String> actionAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, action);
                            actionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            mSpinnerAction.setAdapter(actionAdapter);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                dialog.show();

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utilities.setTrackingInfo("StockLiquidationFragment", "Ok");
                        ArrayList<StockLiquidationDTO> arrayListFilter = new ArrayList<>();
                        try {
                            // getSelectedItem returns null when a spinner has no adapter, so
                            // toString throws. The catch below then logs the error and the dialog
                            // simply closes.
                            String serise = mSpinnerSerise.getSelectedItem().toString();
                            String model = mSpinnerModel.getSelectedItem().toString();
                            String action = mSpinnerAction.getSelectedItem().toString();
                            if (serise != null && model != null && action != null) {
                                // The placeholder texts are non-empty, so this check passes
                                // whenever all three spinners have items. A row of this retailer
                                // then matches if each column equals its selection or the
                                // selection is left at its placeholder.
                                if (!serise.equalsIgnoreCase("") || !model.equalsIgnoreCase("") || !action.equalsIgnoreCase("")) {
                                    StockLiquidationDataLoader stockLiquidationDataLoader = new StockLiquidationDataLoader(mContext);
                                    String whereClause = "retailer_code = ? AND (serise = ? OR ? = 'Select Series') AND (model_name = ? OR ? = 'Select Model') AND (action = ? OR ? = 'Select Action') ";

                                    // Each selection is bound twice, once for the column and once
                                    // for the placeholder test. For series "A", "Select Model" and
                                    // "Select Action", this retailer's rows of series "A" with any
                                    // model and action are returned, ordered by item_code.
                                    String[] whereArgs = {retailerCode, serise, serise, model, model, action, action};

                                    String orderBy = "item_code";

                                    arrayListFilter = stockLiquidationDataLoader.read(whereClause, whereArgs, orderBy, null, null);
                                }
                                // No matching rows hides the list and shows the no-data panel.
                                // Matching rows go through setAdapter, which also needs a non-null
                                // temp-table read.
                                if (arrayListFilter != null && arrayListFilter.size() > 0) {
                                    mMainLayout.setVisibility(View.VISIBLE);
                                    mListView.setVisibility(View.VISIBLE);
                                    mNoDataFound.setVisibility(View.GONE);
                                    setAdapter(arrayListFilter);
                                } else {
                                    mMainLayout.setVisibility(View.GONE);
                                    mListView.setVisibility(View.GONE);
                                    mNoDataFound.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the try block whether or not the filter succeeded, so the
                        // dialog always closes on OK.
                        dialog.dismiss();
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utilities.setTrackingInfo("StockLiquidationFragment", "Reset");
                        // Clearing the adapters drops the spinner contents before cancelling. The
                        // list keeps whatever filter was last applied.
                        mSpinnerSerise.setAdapter(null);
                        mSpinnerModel.setAdapter(null);
                        mSpinnerAction.setAdapter(null);
                        dialog.cancel();
                    }
                });
            }
        });
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Utilities.setTrackingInfo("StockLiquidationFragment", "Item Selected");
        // These child listeners are attached on the first tap of a row, and that tap is handled
        // as a tap on the row. They handle taps on those child views after that.
        final StockLiquidationDTO dto = adapter.getArray().get(position);
        TextView action = (TextView) view.findViewById(R.id.action);
        TextView actionRedeployment = (TextView) view.findViewById(R.id.action_redeployment);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearListItem);

        // A tap on the action label acts like a tap on the row: with no action set it opens the
        // action dialog, otherwise it opens the support screen.
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("StockLiquidationFragment", "Selected Action");
                if (dto != null) {
                    if (dto.getAction().equalsIgnoreCase("")) {
                        selectAction(dto);
                    } else {
                        callFragment(dto.getItemCode(), dto.getAction());
                    }
                }
            }
        });

        // The redeployment label always opens the action dialog, even when an action is already
        // set, which lets the user change it.
        actionRedeployment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("StockLiquidationFragment", "Edit");
                selectAction(dto);
            }
        });

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dto != null) {
                    if (dto.getAction().equalsIgnoreCase("")) {
                        selectAction(dto);
                    } else {
                        callFragment(dto.getItemCode(), dto.getAction());
                    }
                }
            }
        });
        // Runs the row handler straight away, so this same tap opens either the action dialog or
        // the support screen.
        linearLayout.performClick();
    }

    /**
     * Set the action on stocks for which action is not selected yet.
     *
     * @param dto - Contain the reference of StockLiquidationDTO
     */
    private void selectAction(final StockLiquidationDTO dto) {
        // The radio buttons write the chosen action straight into dto as they change. OK saves it
        // to the table and opens the support screen, and Cancel restores the earlier value. The
        // button and group fields are reassigned for every dialog opened.
        final Dialog dialog = new Dialog(mContext);
        // Captured before any radio change, so Cancel can put back the action the row had when the
        // dialog opened.
        final String savedAction = dto != null ? dto.getAction() : "";
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.stock_liquidation_action);
        mBtnMarketSupport = (RadioButton) dialog.findViewById(R.id.btn_market_support);
        mBtnNoAction = (RadioButton) dialog.findViewById(R.id.btn_no_action);
        mBtnRedeployment = (RadioButton) dialog.findViewById(R.id.btn_redeployment);
        mRadioGroup = (RadioGroup) dialog.findViewById(R.id.radiobox_alert_stock);
        // Market support and redeployment options appear only when the row's flag is "1". No
        // Action is never hidden here.
        if (dto != null) {
            if (dto.getIsMarketSupportAvailable().equalsIgnoreCase("1")) {
                mBtnMarketSupport.setVisibility(View.VISIBLE);
            } else {
                mBtnMarketSupport.setVisibility(View.GONE);
            }
            if (dto.getIsRedeploymentAvailable().equalsIgnoreCase("1")) {
                mBtnRedeployment.setVisibility(View.VISIBLE);
            } else {
                mBtnRedeployment.setVisibility(View.GONE);
            }
        }

        // Copies the dialog window's current attributes, then widens it to full width and centres
        // it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);

        mBtnCancel = (PaperButton) dialog.findViewById(R.id.action_cancel);
        mBtnOk = (PaperButton) dialog.findViewById(R.id.action_ok);

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel restores the in-memory action held before the dialog opened. The
                // database row is not touched.
                dto.setAction(savedAction);
                dialog.dismiss();
            }
        });

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StockLiquidationDataLoader dataLoader = new StockLiquidationDataLoader(mContext);
                // Choosing redeployment first records it through OfflineInsertRedeployment, before
                // the action itself is saved below.
                if (dto != null && dto.getAction().equalsIgnoreCase(mContext.getResources().getString(R.string.action_redeployment))) {
                    dataLoader.OfflineInsertRedeployment(dto.getImeiNumber());
                }
                // The action is saved only when it equals one of the three action strings. An
                // action that is still empty, because nothing was picked, shows the "Please select
                // action" toast and keeps the dialog open.
                if (dto != null && dto.getAction().equalsIgnoreCase(mContext.getResources().getString(R.string.action_redeployment))
                        || dto.getAction().equalsIgnoreCase(mContext.getResources().getString(R.string.action_market_support))
                        || dto.getAction().equalsIgnoreCase(mContext.getResources().getString(R.string.action_no_action))) {
                    dataLoader.updateAction(dto);
                    // Navigation happens before the dialog is dismissed. Both use the action just
                    // saved.
                    callFragment(dto.getItemCode(), dto.getAction());
                    dialog.dismiss();
                } else {
                    if (getActivity() != null && isAdded()) {
                        Toast.makeText(mContext, "Please select action", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Each checked option maps to its action resource string. An id not listed leaves the
        // action unchanged.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.btn_market_support:
                        dto.setAction(mContext.getResources().getString(R.string.action_market_support));
                        break;

                    case R.id.btn_no_action:
                        dto.setAction(mContext.getResources().getString(R.string.action_no_action));
                        break;

                    case R.id.btn_redeployment:
                        dto.setAction(mContext.getResources().getString(R.string.action_redeployment));
                        break;
                }
            }
        });

        dialog.show();
    }

    /**
     * Method used to call StockLiquidationSupportFragment
     *
     * @param action   - Action which is already set,
     * @param itemCode - corresponding to Item for which action is taken
     */
    private void callFragment(String itemCode, String action) {
        // Passes the item code and action under the keys "ITEMCODE" and "ACTION" to
        // StockLiquidationSupportFragment. The transaction replaces content_frame and is added to
        // the back stack, so Back returns here and onCreateView runs again, which starts a new
        // fetch and rebuild.
        Bundle bundle = new Bundle();
        bundle.putString("ITEMCODE", itemCode);
        bundle.putString("ACTION", action);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        StockLiquidationSupportFragment fragment = new StockLiquidationSupportFragment();
        fragment.setArguments(bundle);
        transaction.replace(R.id.content_frame, fragment);
        transaction.addToBackStack("StockLiquidationSupportFragment");
        transaction.commit();
    }

    private String getQunatity(String itemCode) {
        ArrayList<RetailerStockMasterDTO> itemCodeArrayList = new ArrayList<>();
        RetailerStockMasterDataLoader retailerStockMasterDataLoader = new RetailerStockMasterDataLoader(mContext);
        String whereClause = "itemCode = ? AND retailer_code = ? ";
        String[] whereArgs = {itemCode, retailerCode};
        itemCodeArrayList = retailerStockMasterDataLoader.read(whereClause, whereArgs, null, null, null);
        // read must return a non-null list, since size() is called on it directly. An empty read
        // gives "0".
        int length = itemCodeArrayList.size();
        String quantity = String.valueOf(length);
        return quantity;
    }

    /**
     * Called with IMEI number and returns its stock_liquidation data in JSON format
     *
     * @param imei - IMEI number of that stock for which data is read.
     * @return JSON string of the stock_liquidation rows.
     */
    private String getStockLiqudationByIMEI(String imei) {
        String retailerCode = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.retailer_code));
        SimpleDateFormat dateFormat = new SimpleDateFormat(mContext.getResources().getString(R.string.date_format_two));
        String todaysDate = dateFormat.format(new Date());

        StockLiquidationDataLoader stockDataLoader = new StockLiquidationDataLoader(mContext);
        ArrayList<StockLiquidationDTO> arraylist = new ArrayList<>();
        // Matches the IMEI across all rows of the table, without a retailer filter, so every row
        // carrying it is serialized together.
        String whereClause = "imei_number = ? ";
        String[] whereArgs = {imei};
        arraylist = stockDataLoader.read(whereClause, whereArgs, null, null, null);
        if (arraylist != null && arraylist.size() > 0) {
            try {
                // On a serialization failure the error is only logged, and stockJson keeps its
                // previous value.
                stockJson = writeData(arraylist);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        // The value comes from the stockJson field, so when no row matches, the method returns the
        // JSON stored by the previous call.
        return stockJson;
    }

    /**
     * Serializes the list as a JSON array with a new Jackson ObjectMapper on each call. Each row
     * becomes an object built from its bean getters, and JsonProcessingException is passed on to
     * the caller.
     */
    public static String writeData(ArrayList<StockLiquidationDTO> modelList) throws JsonProcessingException {
        ObjectMapper mapper = new ObjectMapper();
        String jsonString = mapper.writeValueAsString(modelList);
        return jsonString;
    }

    /**
     * Date picker dialog that opens on today's date and writes the picked date into mEditCalFrom.
     * Day and month are padded to two digits and joined with hyphens.
     */
    public static class CallCalender extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        /**
         * Holds the last picked date in the same text form as the view. Nothing else in this class
         * reads it.
         */
        private Object mToDateLimitNo;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void onDateSet(DatePicker st, int year, int month, int day) {
            // DatePicker months start at zero, so 1 is added before formatting. Index 2 becomes
            // month 3.
            populateSetDate(year, month + 1, day);
        }

        private void populateSetDate(int year, int month, int day) {
            mToDateLimitNo = (day < 10 ? "0" + day : day) + "-" + (month < 10 ? "0" + month : month) + "-" + year;
            mEditCalFrom.setText(new StringBuilder().append(day < 10 ? "0" + day : day).append("-").append(month < 10 ? "0" + month : month).append("-").append(year));

            // Each branch pads whichever of day and month is below 10 with a zero. Day 5 of month
            // 3 gives "05-03-" then the year, and day 12 of month 11 gives "12-11-" then the year.
            if (day < 10 && month < 10) {
                mToDateLimitNo = "0" + day + "-" + "0" + month + "-" + year;
                mEditCalFrom.setText("0" + day + "-" + "0" + month + "-" + year);
            } else if (day < 10 && month >= 10) {
                mToDateLimitNo = "0" + day + "-" + month + "-" + year;
                mEditCalFrom.setText("0" + day + "-" + month + "-" + year);
            } else if (day >= 10 && month < 10) {
                mToDateLimitNo = day + "-" + "0" + month + "-" + year;
                mEditCalFrom.setText(day + "-" + "0" + month + "-" + year);
            } else {
                mToDateLimitNo = day + "-" + month + "-" + year;
                mEditCalFrom.setText(day + "-" + month + "-" + year);
            }
        }
    }

    /**
     * Same picker as CallCalender, but the picked date is written into mEditCalTo.
     */
    public static class CallCalender1 extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        private String mToDateLimit;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void onDateSet(DatePicker st, int year, int month, int day) {
            // Month is shifted from the picker's zero-based index to 1–12, the same way as in
            // CallCalender.
            populateSetDate(year, month + 1, day);
        }

        private void populateSetDate(int year, int month, int day) {
            mToDateLimit = (day < 10 ? "0" + day : day) + "-" + (month < 10 ? "0" + month : month) + "-" + year;
            mEditCalTo.setText(new StringBuilder().append(day < 10 ? "0" + day : day).append("/").append(month < 10 ? "0" + month : month).append("/").append(year));
            // The branches replace the slash-separated text set just above, so the view always
            // ends up with hyphens. Day 3 of month 11 gives "03-11-" then the year.
            if (day < 10 && month < 10) {
                mToDateLimit = "0" + day + "-" + "0" + month + "-" + year;
                mEditCalTo.setText("0" + day + "-" + "0" + month + "-" + year);
            } else if (day < 10 && month >= 10) {
                mToDateLimit = "0" + day + "-" + month + "-" + year;
                mEditCalTo.setText("0" + day + "-" + month + "-" + year);
            } else if (day >= 10 && month < 10) {
                mToDateLimit = day + "-" + "0" + month + "-" + year;
                mEditCalTo.setText(day + "-" + "0" + month + "-" + year);
            } else {
                mToDateLimit = day + "-" + month + "-" + year;
                mEditCalTo.setText(day + "-" + month + "-" + year);
            }
        }
    }
}
