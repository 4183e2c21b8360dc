/*
 * Shows the locally stored stock-liquidation rows for one item code and retailer, and submits them
 * either as market support or as redeployment. onCreateView reads the ITEMCODE and ACTION
 * arguments, loads the matching rows and this month's budget record, shows the available limit and
 * builds the list adapter. The submit button opens a confirmation dialog chosen by the action.
 * Market support validates the adapter rows and stores each qualifying row with a support period
 * and offline flag. It then posts today's rows or, without a connection, writes the shown limit
 * back to the budget record. Redeployment stores every adapter row first, then posts the item's
 * redeployment rows.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.HelperListView;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.StockLiqidationMarketSupportAdapter;
import net.melrarex.lava.dataloaders.MarketSupportCriteriaDataLoader;
import net.melrarex.lava.dataloaders.ROBugetDataLoader;
import net.melrarex.lava.dataloaders.StockLiquidationDataLoader;
import net.melrarex.lava.dataloaders.StockLiquidationSupportDataLoader;
import net.melrarex.lava.dto.AssetDropDownDTO;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.ROBugetDTO;
import net.melrarex.lava.dto.StockLiquidationDTO;
import net.melrarex.lava.dto.StockLiquidationMarketSupportDTO;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own list item click listener, registered in onCreateView. The adapter, action,
 * itemCode, userId and totalBudget fields carry state from view creation to the submit handlers.
 */
public class StockLiquidationSupportFragment extends Fragment implements AdapterView.OnItemClickListener {
    private TextView mTodaysDate, mTodaysDay, mColumnValue;
    private TextView mAction, mEditCalFrom, mMOdelName, mQuantity;
    private PaperButton mBtnSubmit, mbtnCancel;
    private FragmentActivity mContext;
    private ImageView mImgCalFrom, mFilter, mImgFilter;
    private ListView mListView;
    private LinearLayout mLayoutAvailabeLimit, mFade, mNoDataFound;
    private ArrayList<StockLiquidationDTO> stockLiquidationArray;
    private FloatingActionsMenu mFloatingActionMenu;
    private FloatingActionButton mFloatingBtnCreateCall, mFloatingBtnCloseCall;
    ArrayList<AssetDropDownDTO> listValues = new ArrayList<>();
    private String fragmentId;
    private String activityId;
    private long days = 0;
    /**
     * Static, so the label is reachable without this instance. updateRoBudget and
     * sendMarketSupportToServer take its current text as the available limit, so whatever it shows
     * at submit time is what gets checked or saved.
     */
    public static TextView mAvailabeLimit;
    private StockLiqidationMarketSupportAdapter adapter;
    private String todaysDate = "";
    String stockJson = "";
    private String retailerCode;
    /**
     * Item code from the ITEMCODE argument. It selects the rows shown, the redeployment rows sent
     * and the support price named in the validation error toast.
     */
    private String itemCode = "";
    /**
     * Budget string handed to the adapter. It stays "0" when no budget record exists for this
     * user, month and year.
     */
    private String totalBudget = "0";
    private HashMap<String, String> params;
    private String userId = "";
    private boolean isUpdate = false;
    private String availableBudget = "0";
    /**
     * Action label from the ACTION argument. The submit button treats the redeployment string
     * specially and sends every other value down the market support path.
     */
    private String action = "";
    protected AlertDialog.Builder dialog1;
    /**
     * Most recent support price looked up, appended to the price error toasts.
     * sendMarketSupportToServer and the invalid branch of marketSupportValidation overwrite it.
     */
    private int supportPrice = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Collapses the floating actions menu if it was left open when the fragment comes back.
        // The null check covers a menu that was never bound to a view.
        if (mFloatingActionMenu != null) {
            if (mFloatingActionMenu.isExpanded()) {
                mFloatingActionMenu.collapse();
            }
        }
    }

    /**
     * Casts the host to DashboardActivity for the title, bar colour and drawer icon, so any other
     * host activity throws ClassCastException before the layout is inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.stock_liquidation));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // Records a tracking entry for opening this screen. The submit and confirm handlers below
        // add their own entries under the same name.
        Utilities.setTrackingInfo("StockLiquidationSupportFragment", "");

        View rootView = inflater.inflate(R.layout.stock_liquidation_market_support_header_fragment, container, false);
        mContext = getActivity();
        mListView = (ListView) rootView.findViewById(R.id.list_view_stock_liquidation);

        //** fades the entire layout **
        mFade = (LinearLayout) rootView.findViewById(R.id.stock_liquidation_fade);
        mTodaysDay = (TextView) rootView.findViewById(R.id.stock_liquidation_todays_day);
        mTodaysDate = (TextView) rootView.findViewById(R.id.stock_liquidation_todays_date);
        mMOdelName = (TextView) rootView.findViewById(R.id.model_name);
        mQuantity = (TextView) rootView.findViewById(R.id.quantity);
        mAction = (TextView) rootView.findViewById(R.id.action);
        mBtnSubmit = (PaperButton) rootView.findViewById(R.id.btn_submit_data);
        mbtnCancel = (PaperButton) rootView.findViewById(R.id.btn_cancel_stock_liquidation);
        // Retailer code from preferences scopes the row query below, together with the item code.
        retailerCode = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.retailer_code));
        mAvailabeLimit = (TextView) rootView.findViewById(R.id.available_limit_value);
        mNoDataFound = (LinearLayout) rootView.findViewById(R.id.stock_liquidation_text_no_data_found);

        mColumnValue = (TextView) rootView.findViewById(R.id.column_value);

        mLayoutAvailabeLimit = (LinearLayout) rootView.findViewById(R.id.available_limit);
        // User id scopes the budget lookup here and in updateRoBudget.
        userId = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_id));
        SimpleDateFormat sdfDate = new SimpleDateFormat(mContext.getResources().getString(R.string.date_format_three));
        Date now = new Date();

        String todaysTime = sdfDate.format(now);
        String dayOfTheWeek = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK,
                Calendar.LONG, Locale.getDefault());
        // Header date and weekday are shown only when both strings are non-empty, so one missing
        // value leaves both labels untouched.
        if (todaysTime != null && !todaysTime.equalsIgnoreCase("") &&
                dayOfTheWeek != null && !dayOfTheWeek.equalsIgnoreCase("")) {
            mTodaysDate.setText(todaysTime);
            mTodaysDay.setText(dayOfTheWeek);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<StockLiquidationDTO> stockLiquidationTemp = new ArrayList<>();
            // This local list shadows the field of the same name, so the field is not filled here.
            // Later code reads rows back through adapter.getArray instead.
            ArrayList<StockLiquidationDTO> stockLiquidationArray = new ArrayList<>();
            itemCode = bundle.getString("ITEMCODE");
            action = bundle.getString("ACTION");

            if (itemCode != null && !itemCode.equalsIgnoreCase("")) {
                // Each matching row counts as one unit: three rows for the item and retailer give
                // a quantity of "3". The model name comes from the first row.
                stockLiquidationArray = new StockLiquidationDataLoader(mContext).read("item_code = ? AND retailer_code = ?",
                        new String[]{String.valueOf(itemCode), retailerCode}, null, null, null);
                StockLiquidationDTO stockLiquidationDTO = stockLiquidationArray.get(0);
                if (stockLiquidationDTO != null) {
                    mMOdelName.setText(stockLiquidationDTO.getModelName());
                    mQuantity.setText(stockLiquidationArray.size() + "");
                    mAction.setText(action);

                    // Redeployment and no-action hide the support value column and the available
                    // limit, leaving only model, quantity and action.
                    if (action.equalsIgnoreCase(mContext.getResources().getString(R.string.action_redeployment)) || action.equalsIgnoreCase(mContext.getResources().getString(R.string.action_no_action))) {
                        mColumnValue.setVisibility(View.GONE);
                        mLayoutAvailabeLimit.setVisibility(View.GONE);
                    }
                    // The budget row is keyed by this month (one-based: March is 3) and this year.
                    Calendar calendar = Calendar.getInstance();
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int currentMonthYear = calendar.get(Calendar.YEAR);

                    // Only the first matching budget record is used below.
                    ArrayList<ROBugetDTO> roBugetDTOs = new ROBugetDataLoader(mContext).read("user_id = ? AND month = ?  AND year = ? ", new String[]{String.valueOf(userId), String.valueOf(month),
                            String.valueOf(currentMonthYear)}, null, null, null);
                    if (roBugetDTOs != null && roBugetDTOs.size() > 0) {
                        // Picks which budget string to show. A record that updateRoBudget marked
                        // updated uses its available budget; otherwise an empty available budget
                        // falls back to the total. Example: updated "false", available "", total
                        // "5000" shows 5000; updated "true", available "3200" shows 3200.
                        if (roBugetDTOs.get(0).getIsUpdated().equalsIgnoreCase("true")) {
                            totalBudget = roBugetDTOs.get(0).getAvailableBuget();
                            mAvailabeLimit.setText(totalBudget);
                        } else if (roBugetDTOs.get(0).getAvailableBuget().equalsIgnoreCase("")) {
                            totalBudget = roBugetDTOs.get(0).getTotalBudget();
                            mAvailabeLimit.setText(totalBudget);
                        } else {
                            totalBudget = roBugetDTOs.get(0).getAvailableBuget();
                            mAvailabeLimit.setText(totalBudget);
                        }
                    }
                    // The adapter takes totalBudget and action, so both must be set before this
                    // call. Without an adapter, marketSupportValidation and the save of all rows
                    // do nothing.
                    setAdapter(stockLiquidationArray);
                }
            }
        }
        mListView.setOnItemClickListener(this);

        // Reads an optional checklist entry from the arguments and marks it completed through a
        // new CheckListFragment instance. Null arguments or any failure raise an exception that is
        // caught and printed, so the view is still returned.
        try {
            Bundle data = getArguments();
            CheckListLogDTO entity = (CheckListLogDTO) data.getSerializable("entity");
            if (entity != null) {
                //Call to CheckListFragment Function To Update Checklist
                new CheckListFragment().updateCompleted(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Only a non-null, non-empty list gets an adapter. Otherwise the ListView and the adapter
     * field keep their previous state.
     */
    private void setAdapter(ArrayList<StockLiquidationDTO> stockLiquidationArray) {
        if (stockLiquidationArray != null && stockLiquidationArray.size() > 0) {
            adapter = new StockLiqidationMarketSupportAdapter(getActivity(), android.R.layout.simple_list_item_1, stockLiquidationArray, totalBudget, action);
            mListView.setAdapter(adapter);
            HelperListView.getListViewSize(mListView);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Listeners are set in onStart, after onCreateView has bound the buttons and read the
        // action. Redeployment opens its own dialog; every other action, including no-action,
        // opens the market support dialog.
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action.equalsIgnoreCase(mContext.getResources().getString(R.string.action_redeployment))) {
                    Utilities.setTrackingInfo("StockLiquidationSupportFragment", "Submit Redeployment");
                    showAlertRedeployment();
                } else {
                    Utilities.setTrackingInfo("StockLiquidationSupportFragment", "Submit Market Support");
                    showAlertMarketSupport();
                }
            }
        });

        mbtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel writes nothing to the database and returns to the previous back-stack
                // entry.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Runs after market support is confirmed. It sums the adapter rows' support values, so "100",
     * "" and "50" give 150. A zero sum asks for a value. A row above its support price shows the
     * price for this fragment's item code. Otherwise each qualifying market-support row is stored
     * via sendMarketSupportToServer, and today's offline rows are posted or, without a connection,
     * kept locally while the budget label is written back.
     */
    protected void marketSupportValidation() {
        int supportVal = 0;
        if (adapter != null) {
            ArrayList<StockLiquidationDTO> stockLiquidationArray = adapter.getArray();
            for (int i = 0; i < stockLiquidationArray.size(); i++) {
                try {
                    // A failed parse is printed and adds nothing, so an empty or non-numeric entry
                    // counts as zero in the sum.
                    supportVal += Integer.parseInt(stockLiquidationArray.get(i).getMarketSupportValue());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (supportVal > 0) {
                if (isValidSupportAmount()) {
                    for (StockLiquidationDTO stockLiquidationDTO : stockLiquidationArray) {
                        if (stockLiquidationDTO != null) {
                            if (stockLiquidationDTO.getAction().equalsIgnoreCase(mContext.getResources().getString(R.string.action_market_support))) {
                                // An empty to-date marks a row not yet stored with a support
                                // period, because the save methods fill the to-date. Rows saved
                                // earlier are skipped, so a repeat submit does not restart their
                                // period.
                                if (!stockLiquidationDTO.getMarketSupportValue().equalsIgnoreCase("") &&
                                        stockLiquidationDTO.getMarketSupportToDate().equalsIgnoreCase("") &&
                                        (stockLiquidationDTO.getMarketSupportToDate().equalsIgnoreCase(""))) {
                                    sendMarketSupportToServer(stockLiquidationDTO);
                                }
                            }
                        }
                    }
                    // The from-date string uses the same date_format_two pattern as the save
                    // methods, because the query matches market_support_from_date by exact string
                    // equality.
                    SimpleDateFormat sdfDate = new SimpleDateFormat(mContext.getResources().getString(R.string.date_format_two));
                    Date now = new Date();
                    String marketSupportFromDate = sdfDate.format(now);
                    // The action is matched against the literal "Market Support" and offline
                    // against "true", the value the save methods write. Rows stored by earlier
                    // submits on the same day match as well as those just saved.
                    ArrayList<StockLiquidationDTO> stockLiquidationDTOs = new StockLiquidationDataLoader(mContext).read("market_support_from_date = ? AND action = ? AND offline = ? ", new String[]{marketSupportFromDate, "Market Support", "true"}, null, null, null);
                    // When no row matches, for instance because every row was rejected in
                    // sendMarketSupportToServer, nothing is sent and the fragment stays open.
                    if (stockLiquidationDTOs != null && stockLiquidationDTOs.size() > 0) {
                        if (NetworkUtil.isConnected(mContext)) {
                            sendToServer();
                        } else {
                            // Offline, the rows stay stored with offline "true", and the current
                            // limit label is saved to the budget record before leaving the screen.
                            Toast.makeText(mContext, getString(R.string.toast_offline_market_support_save), Toast.LENGTH_SHORT).show();
                            updateRoBudget();
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }
                } else {
                    try {
                        // The toast uses the price for this fragment's item code. An exception
                        // from the lookup is printed and no toast appears.
                        MarketSupportCriteriaDataLoader marketSupportCriteriaDataLoader = new MarketSupportCriteriaDataLoader(mContext);
                        supportPrice = marketSupportCriteriaDataLoader.getSupportPrice(itemCode);
                        Toast.makeText(mContext, getString(R.string.toast_support_price_error_msg) + supportPrice, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(mContext, getString(R.string.toast_please_enter_value), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Non-cancelable confirmation: only Yes runs marketSupportValidation, and No just closes the
     * dialog.
     */
    protected void showAlertMarketSupport() {
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = mContext.getLayoutInflater();
        View dialog = inflater.inflate(R.layout.alert_confirm_save_market_support, null);
        alert.setView(dialog);
        alert.setCancelable(false);
        alert.setPositiveButton(getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Utilities.setTrackingInfo("StockLiquidationSupportFragment", "Confirm Save Market Support");
                marketSupportValidation();
            }
        });
        alert.setNegativeButton(getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Same confirmation pattern for redeployment. Yes calls sendRedeploymemtToServer, which stores
     * rows locally before any connection check.
     */
    protected void showAlertRedeployment() {
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = mContext.getLayoutInflater();
        View dialog = inflater.inflate(R.layout.alert_confirm_save_redeployment, null);
        alert.setView(dialog);
        alert.setCancelable(false);
        alert.setPositiveButton(getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Utilities.setTrackingInfo("StockLiquidationSupportFragment", "Confirm Save Redeployment");
                sendRedeploymemtToServer();
            }
        });
        alert.setNegativeButton(getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Returns false as soon as a market-support row's value exceeds the support price of that
     * row's own item code: with price 500, a value of 600 fails and 500 passes. Rows with other
     * actions pass, and a null adapter returns true.
     */
    protected boolean isValidSupportAmount() {
        if (adapter != null) {
            try {
                ArrayList<StockLiquidationDTO> stockLiquidationArray = adapter.getArray();
                for (StockLiquidationDTO stockLiquidationDTO : stockLiquidationArray) {
                    // The loader is created and the price queried for every row, before the row's
                    // action is checked.
                    MarketSupportCriteriaDataLoader marketSupportCriteriaDataLoader = new MarketSupportCriteriaDataLoader(mContext);
                    int supportPrice = marketSupportCriteriaDataLoader.getSupportPrice(stockLiquidationDTO.getItemCode());
                    if (stockLiquidationDTO != null) {
                        if (stockLiquidationDTO.getAction().equalsIgnoreCase(mContext.getResources().getString(R.string.action_market_support))) {
                            int marketValue = Integer.parseInt(stockLiquidationDTO.getMarketSupportValue().trim().toString());

                            if (!stockLiquidationDTO.getMarketSupportValue().equalsIgnoreCase("")) {
                                if (marketValue > supportPrice) {
                                    return false;
                                }
                            }
                        }
                    }
                }
            } catch (NumberFormatException numberFormatException) {
                numberFormatException.printStackTrace();
            } catch (SQLException sqlException) {
                sqlException.printStackTrace();
            } catch (Resources.NotFoundException notFoundException) {
                notFoundException.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Writes the label's current text into this month's budget record as the available budget and
     * marks it updated "true", which makes onCreateView show the available budget next time.
     * Example: a label of "3200" saves 3200. An empty label, or no record for this user, month and
     * year, leaves the database unchanged.
     */
    protected void updateRoBudget() {
        String availableLimit = mAvailabeLimit.getText().toString().trim();
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        int currentMonthYear = calendar.get(Calendar.YEAR);

        ArrayList<ROBugetDTO> roBugetDTOs = new ROBugetDataLoader(mContext).read("user_id = ? AND month = ?  AND year = ? ", new String[]{String.valueOf(userId), String.valueOf(month),
                String.valueOf(currentMonthYear)}, null, null, null);
        if (roBugetDTOs != null && roBugetDTOs.size() > 0) {
            if (availableLimit != null && !availableLimit.equalsIgnoreCase("")) {
                ROBugetDTO roBugetDTO = roBugetDTOs.get(0);
                roBugetDTO.setAvailableBuget(availableLimit);
                roBugetDTO.setIsUpdated("true");
                new ROBugetDataLoader(mContext).updateByMonth(roBugetDTO);
            }
        }
    }

    /**
     * Returns every stored market support row from its loader. The empty list created first is
     * replaced by whatever read returns.
     */
    protected ArrayList<StockLiquidationMarketSupportDTO> getDataFromDatabase() {
        ArrayList<StockLiquidationMarketSupportDTO> stockLiquidation = new ArrayList<>();
        stockLiquidation = new StockLiquidationSupportDataLoader(mContext).read();
        return stockLiquidation;
    }

    /**
     * Validates one market-support row and stores it locally; no request is sent here. Dots are
     * removed before parsing, so "12.50" becomes 1250. A value of zero or less, a value above the
     * item's support price, or a limit label of zero or less each stops with a toast. An
     * unparsable value or label stops with the exception printed.
     */
    private void sendMarketSupportToServer(StockLiquidationDTO stockLiquidationDTO) {
        MarketSupportCriteriaDataLoader marketSupportCriteriaDataLoader = new MarketSupportCriteriaDataLoader(mContext);
        try {
            int supportValue = Integer.parseInt(stockLiquidationDTO.getMarketSupportValue().toString().replace(".", ""));
            if (supportValue <= 0) {
                Toast.makeText(mContext, getString(R.string.toast_amount_captured_greater_than_zero), Toast.LENGTH_SHORT).show();
                return;
            } else {
                supportPrice = marketSupportCriteriaDataLoader.getSupportPrice(stockLiquidationDTO.getItemCode());
                if (supportValue > supportPrice) {
                    Toast.makeText(mContext, getString(R.string.toast_support_price_error_msg) + supportPrice, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            String availableLimit = mAvailabeLimit.getText().toString().trim();
            try {
                // The limit label must parse as a whole number. A label such as "12.5" throws, and
                // the row is not saved.
                int available_amt = Integer.parseInt(availableLimit);
                if (available_amt <= 0) {
                    Toast.makeText(mContext, getString(R.string.toast_amount_greater_than_permissible), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only after all checks pass is the row given its support period and offline flag.
                saveStockInDataBase(stockLiquidationDTO);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores every adapter row. Rows with a support value get today as from-date and today plus
     * the validity preference as to-date, and every row is marked offline "true". With validity
     * "15", the to-date is fifteen days after today in the same pattern. A missing or non-numeric
     * validity preference throws before the loop; the exception is printed and no row is updated.
     */
    protected void saveStockInDataBase() {
        if (adapter != null) {
            StockLiquidationDataLoader stockLiquidationDataLoader = new StockLiquidationDataLoader(mContext);
            ArrayList<StockLiquidationDTO> stockLiquidationArray = adapter.getArray();
            SimpleDateFormat sdfDate = new SimpleDateFormat(mContext.getResources().getString(R.string.date_format_two));
            Date now = new Date();
            String marketSupportFromDate = sdfDate.format(now);
            String marketSupportValidityInDays = "";
            marketSupportValidityInDays = PreferenceUtils.getStringPreference(getActivity(),
                    getActivity().getResources().getString(R.string.pref_market_support_date_validity));
            try {
                // Formatting and then parsing today drops any fields the pattern lacks, so the
                // period is counted from the same day the from-date string shows.
                Date date1 = sdfDate.parse(marketSupportFromDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date1);
                calendar.add(Calendar.DATE, Integer.parseInt(marketSupportValidityInDays));
                String marketSupportToDate = sdfDate.format(calendar.getTime());
                for (StockLiquidationDTO stockLiquidationDTO : stockLiquidationArray) {
                    if (stockLiquidationDTO != null && !stockLiquidationDTO.getMarketSupportValue().equalsIgnoreCase("")) {
                        stockLiquidationDTO.setMarketSupportValue(stockLiquidationDTO.getMarketSupportValue());
                        stockLiquidationDTO.setMarketSupportFromDate(marketSupportFromDate);
                        stockLiquidationDTO.setMarketSupportToDate(marketSupportToDate);
                        stockLiquidationDTO.setOffline("true");
                        Log.d("StokcLiquidation IS UPDATED", stockLiquidationDataLoader.update(stockLiquidationDTO) + "");
                    } else {
                        stockLiquidationDTO.setOffline("true");
                        Log.d("StokcLiquidation IS UPDATED", stockLiquidationDataLoader.update(stockLiquidationDTO) + "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Single-row version of the save above, used by the market support path. The same period rule
     * applies, and so does the failure on a bad validity preference.
     */
    private void saveStockInDataBase(StockLiquidationDTO stockLiquidationDTO) {
        StockLiquidationDataLoader stockLiquidationDataLoader = new StockLiquidationDataLoader(mContext);
        SimpleDateFormat sdfDate = new SimpleDateFormat(mContext.getResources().getString(R.string.date_format_two));
        Date now = new Date();
        String marketSupportFromDate = sdfDate.format(now);
        String marketSupportValidityInDays = "";
        marketSupportValidityInDays = PreferenceUtils.getStringPreference(getActivity(),
                getActivity().getResources().getString(R.string.pref_market_support_date_validity));
        try {
            Date date1 = sdfDate.parse(marketSupportFromDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date1);
            calendar.add(Calendar.DATE, Integer.parseInt(marketSupportValidityInDays));
            String marketSupportToDate = sdfDate.format(calendar.getTime());
            if (stockLiquidationDTO != null && !stockLiquidationDTO.getMarketSupportValue().equalsIgnoreCase("")) {
                stockLiquidationDTO.setMarketSupportValue(stockLiquidationDTO.getMarketSupportValue());
                stockLiquidationDTO.setMarketSupportFromDate(marketSupportFromDate);
                stockLiquidationDTO.setMarketSupportToDate(marketSupportToDate);
                stockLiquidationDTO.setOffline("true");
                Log.d("StokcLiquidation IS UPDATED", stockLiquidationDataLoader.update(stockLiquidationDTO) + "");
            } else {
                stockLiquidationDTO.setOffline("true");
                Log.d("StokcLiquidation IS UPDATED", stockLiquidationDataLoader.update(stockLiquidationDTO) + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts today's stored rows as JSON, with user id, role and OTP taken from preferences. The
     * connection is checked again, so an offline call sends nothing. The task is given the
     * progress message and the basic header.
     */
    private void sendToServer() {
        if (NetworkUtil.isConnected(mContext)) {
            String stockJson = getStockLiqudationJson();
            HashMap<String, String> params = new HashMap<>();
            params.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_id)));
            params.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_role)));
            params.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_otp)));
            // All rows travel together as one JSON string in the StockLiquidation form parameter.
            params.put("StockLiquidation", stockJson);

            NetworkCallback callBack = new NetworkCallback() {
                @Override
                public void onSuccess(String response) {
                    //region JSONResponse
                    if ((getActivity() != null) && isAdded()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            //Getting Status Code in String
                            String code_status = jsonObject.getString(mContext.getResources().getString(R.string.response_status));
                            //Checking Status Code

                            if (code_status.equalsIgnoreCase(mContext.getResources().getString(R.string.response_status_false))) {

                                //Getting Message in String
                                String msg = jsonObject.getString(mContext.getResources().getString(R.string.response_msg));
                                // When the status equals the configured false value, OK saves the
                                // limit label to the budget record and leaves the screen. Any
                                // other status only shows the message and keeps the fragment open.
                                AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                                alertDialog.setMessage(msg);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        updateRoBudget();
                                        getActivity().getSupportFragmentManager().popBackStack();
                                    }
                                });
                                alertDialog.show();
                            } else {
                                //Getting Message in String
                                String msg = jsonObject.getString(mContext.getResources().getString(R.string.response_msg));
                                AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                                alertDialog.setMessage(msg);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialog.show();
                            }
                        } catch (JSONException e) {
                            //Printing the Error
                            e.printStackTrace();
                        }
                    }
                    //endregion
                }

                // A network error only shows a toast; the rows stay stored locally with their
                // offline flag.
                @Override
                public void onError(int error) {
                    //Toast to Display Error
                    Toast.makeText(mContext, getResources().getString(R.string.msg_error_n_try).trim(), Toast.LENGTH_SHORT).show();
                }
            };
            //region HttpAsync
            HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(mContext,
                    callBack, getResources().getString(R.string.progress_bar_msg), params, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
            // The endpoint is the trimmed base URL plus the trimmed add-stock-liquidation path.
            // The redeployment call posts to the same URL.
            task.execute(getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_add_stock_liquidation).trim());
            //endregion
        }
    }

    /**
     * Stores all adapter rows first, so they are saved whether or not a connection exists, and
     * then posts the redeployment JSON. This path shows its own ProgressDialog and passes an extra
     * false to the task, so its callbacks dismiss that dialog themselves.
     */
    private void sendRedeploymemtToServer() {
        saveStockInDataBase();
        if (NetworkUtil.isConnected(mContext)) {
            //Creating obj to showing progress dialog
            final ProgressDialog dialog = new ProgressDialog(mContext);
            //Setting Message to Dialog
            dialog.setMessage(mContext.getResources().getString(R.string.progress_bar_msg));
            //Show Dialog
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            // Built after the local save, so the rows read for the JSON include the flags just
            // written.
            final String redeploymentJson = getRedeploymentJson();
            HashMap<String, String> params = new HashMap<>();
            params.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_id)));
            params.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_role)));
            params.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_otp)));
            params.put("StockLiquidation", redeploymentJson);

            NetworkCallback callBack = new NetworkCallback() {
                @Override
                public void onSuccess(String response) {
                    //region JSONResponse
                    if ((getActivity() != null) && isAdded()) {
                        // The dialog is dismissed before parsing, so a malformed response still
                        // clears it.
                        if (dialog != null && dialog.isShowing()) {
                            //Dismiss Dialog
                            dialog.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            //Getting Status Code in String
                            String code_status = jsonObject.getString(mContext.getResources().getString(R.string.response_status));
                            //Checking Status Code

                            if (code_status.equalsIgnoreCase(mContext.getResources().getString(R.string.response_status_false))) {

                                //Getting Message in String
                                String msg = jsonObject.getString(mContext.getResources().getString(R.string.response_msg));
                                // On the configured false status, OK stores the adapter rows again
                                // before leaving. Any other status leaves on OK without saving
                                // again.
                                AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                                alertDialog.setMessage(msg);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        saveStockInDataBase();
                                        getActivity().getSupportFragmentManager().popBackStack();
                                    }
                                });
                                alertDialog.show();
                            } else {
                                //Getting Message in String
                                String msg = jsonObject.getString(mContext.getResources().getString(R.string.response_msg));
                                AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                                alertDialog.setMessage(msg);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        getActivity().getSupportFragmentManager().popBackStack();
                                    }
                                });
                                alertDialog.show();
                            }
                        } catch (JSONException e) {
                            //Printing the Error
                            e.printStackTrace();
                        }
                    }
                    //endregion
                }

                @Override
                public void onError(int error) {
                    // The error toast appears only while the dialog is still showing.
                    if (dialog != null && dialog.isShowing()) {
                        //Dismiss Dialog
                        dialog.dismiss();
                        //Toast to Display Error
                        Toast.makeText(mContext, getString(R.string.msg_error_n_try), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            //region HttpAsync
            HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(mContext,
                    callBack, getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
            task.execute(getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_add_stock_liquidation).trim());
            //endregion
        } else {
            // Offline, the rows already stored at the start of this method remain local and the
            // screen closes.
            Toast.makeText(mContext, getString(R.string.toast_offline_market_redeployment), Toast.LENGTH_SHORT).show();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    //region Get Assets JSon
    private String getStockLiqudationJson() {
        // Serializes every stored row whose from-date is today, whatever its action or offline
        // value. When none match or serialization fails, the stockJson field's previous value is
        // returned. That field starts empty and is shared with getRedeploymentJson.
        String retailerCode = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.retailer_code));
        ArrayList<StockLiquidationDTO> stockLiquidationDTOs = new ArrayList<>();
        SimpleDateFormat sdfDate = new SimpleDateFormat(mContext.getResources().getString(R.string.date_format_two));
        Date now = new Date();
        String marketSupportFromDate = sdfDate.format(now);
        stockLiquidationDTOs = new StockLiquidationDataLoader(mContext).read("market_support_from_date = ? ", new String[]{marketSupportFromDate}, null, null, null);
        if (stockLiquidationDTOs != null && stockLiquidationDTOs.size() > 0) {
            try {
                stockJson = writeData(stockLiquidationDTOs);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        return stockJson;

    }

    /**
     * Selects rows by the literal action "Redeployment" and this fragment's item code, with no
     * date or retailer filter, so rows saved on earlier days are included again. It shares the
     * stockJson fallback with getStockLiqudationJson.
     */
    private String getRedeploymentJson() {
        String retailerCode = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.retailer_code));
        ArrayList<StockLiquidationDTO> stockLiquidationDTOs = new ArrayList<>();
        SimpleDateFormat sdfDate = new SimpleDateFormat(mContext.getResources().getString(R.string.date_format_two));
        Date now = new Date();
        String marketSupportFromDate = sdfDate.format(now);
        stockLiquidationDTOs = new StockLiquidationDataLoader(mContext).read("action = ? AND item_code = ? ", new String[]{"Redeployment", itemCode}, null, null, null);
        if (stockLiquidationDTOs != null && stockLiquidationDTOs.size() > 0) {
            try {
                stockJson = writeData(stockLiquidationDTOs);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        return stockJson;

    }

    /**
     * Serializes the given list to JSON.
     */
    public static String writeData(ArrayList<StockLiquidationDTO> filterDTOs) throws JsonProcessingException {
        // A new ObjectMapper per call writes the list as a JSON array with one object per DTO, so
        // two rows give "[{...},{...}]". Failures surface as JsonProcessingException for the
        // callers to catch.
        ObjectMapper mapper = new ObjectMapper();
        return mapper.writeValueAsString(filterDTOs);
    }

    /**
     * Registered as the list's click listener in onCreateView. The body is empty, so row taps
     * trigger nothing in this fragment.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
