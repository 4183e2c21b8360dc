/*
 * Shows a delivery screen for ready stock orders. It lists order lines in an expandable list and
 * lets the user add items through a cascading category, series, model and color filter dialog, or
 * from the current stock screen, before submitting the order. Every database step goes to a
 * ReadyOrderDeliveryDelegate by operation name, with this fragment passed as the observer. The
 * observer callbacks below take the results, update the views and may start the next step, such as
 * loading the list, then its child details, then building the adapter. Submitting runs from the
 * deliver button through a confirm dialog, a delegate update and an HTTP post whose outcome goes
 * back to the delegate. orderNumber and rtrCode are shared by nearly every step and must be set
 * before the delayed list load runs.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.DseCurrentStockAdapter;
import net.melrarex.lava.adapters.ReadyOrderDeliveryExpandableAdapter;
import net.melrarex.lava.dbhandling.DbDelegationFactory;
import net.melrarex.lava.dbhandling.ProgressUtil;
import net.melrarex.lava.dbhandling.readystock.ReadyOrderDeliveryDelegate;
import net.melrarex.lava.dbhandling.readystock.ReadyOrderDeliveryObserver;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.DeliveryReadyStockMasterDTO;
import net.melrarex.lava.dto.OrdersDTO;
import net.melrarex.lava.dto.OrdersMaterialDetailsDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dto.StockSuggestedDetailsDTO;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

/*
 * Class Description : Ready order delivery list
 *Role : DSE, RTR
 */
public class ReadyOrderDeliveryFragment extends Fragment implements ReadyOrderDeliveryObserver {

    private static final String TAG = ReadyOrderDeliveryFragment.class.getSimpleName();
    private String fragmentId;
    private String activityId;
    private Context context;
    /**
     * Holds the "isStartedFrom" argument; only the value 3 is tested, in onCreate.
     */
    private int isRtrScreen;
    public static final String DELIVERY_OPTIONS = "Same Day";
    public static final String ORDER_TYPE_READY = "ready";
    public static final String ORDER_STATUS_ACK_PENDING = "acknowledgement pending";
    public static final String ORDER_STATUS_TEMP = "temp";
    private ReadyOrderDeliveryDelegate delegate;
    /**
     * readyStockDBList and readyOrderList both point at the same list set in getReadyOrderList;
     * the adapter is built from readyStockDBList.
     */
    private ArrayList<StockSuggestedDetailsDTO> readyStockDBList;
    private ArrayList<StockSuggestedDetailsDTO> readyOrderList;
    private ReadyOrderDeliveryExpandableAdapter listAdapter;
    private ExpandableListView listviewDelList;
    private PaperButton buttonDeliver;
    private PaperButton paperbuttonCurrentStock;
    private TextView textViewDay;
    private TextView textViewDate;
    private ImageView imageViewFilter;
    private Bundle bundle = null;
    /**
     * Order being delivered; null until it is read from arguments or generated in onCreateView,
     * and it can be replaced later through updateOrderNumber.
     */
    private String orderNumber = null;
    /**
     * Builder for the filter dialog; while it is non-null a filter request is in progress, so
     * further taps on the filter icon are ignored until it is reset to null.
     */
    private AlertDialog.Builder dialog;
    private AlertDialog alert;
    private PaperButton buttonFilterCancel;
    private PaperButton buttonFilterAdd;
    private Spinner spinnerCategory;
    private Spinner spinnerModel;
    private Spinner spinnerSeries;
    private Spinner spinnerColor;
    private String rtrCode = null;
    /**
     * Static, so it survives the replace transaction to the current stock screen: it is set when
     * that screen is opened and consumed in onResume when the user comes back.
     */
    private static boolean isFromAdd;
    private ArrayList<RetailerDTO> listRetailer;
    private LinearLayout linearLayoutButton;
    private LinearLayout linearLayoutNoRecords;
    private LinearLayout linearLayoutMain;
    /**
     * Builder for the submit confirmation; it stays non-null while that dialog is open, so
     * repeated submit results do not stack dialogs.
     */
    AlertDialog.Builder mdialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
        context = getActivity();
        // The retailer code is looked up only when it is not set yet, so a value already kept on
        // the instance is not overwritten.
        if (rtrCode == null) {
            if (getArguments() != null) {
                isRtrScreen = getArguments().getInt("isStartedFrom");
            }
            if (isRtrScreen > 0 && isRtrScreen == 3) {
                rtrCode = PreferenceUtils.getStringPreference(getActivity(), context.getString(R.string.retailer_code));
            }
            // Runs whether or not the start mode is 3, so the preference value is used in every
            // case; onCreateView can still replace it with a retailer code passed in the
            // arguments.
            rtrCode = PreferenceUtils.getStringPreference(getActivity(), context.getString(R.string.retailer_code));
        }
        // Clears the ready-in-ready flag on every create; onCreateView sets it back to true only
        // when it generates a new order number.
        PreferenceUtils.setBooleanPreference(context, context.getResources().getString(R.string.pref_readyy_in_ready), false);
        // The factory returns the delegate for the ready order delivery loader key, and the cast
        // requires it to implement ReadyOrderDeliveryDelegate.
        delegate = (ReadyOrderDeliveryDelegate) DbDelegationFactory.getDelegateFactory(DbDelegationFactory.READY_ORDER_DELIVERY_THREAD_LOADER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.ready_order_delivery));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        View view = inflater.inflate(R.layout.fragment_ready_order_delivery, container, false);
        // If the user is already in Blocked state show a msg not to deliver.
        String userRole = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role));
        // Only RTR and DSE users are checked for a blocked retailer; the role comparison ignores
        // case.
        if (userRole.equalsIgnoreCase(getString(R.string.role_rtr)) || userRole.equalsIgnoreCase(getString(R.string.role_dse))){
            RetailerDTO retailer = Paper.book().read(PaperDbKeys.KEY_SELECTED_RETAILER);
            // A retailer counts as blocked when its flag is "1". In that case only the alert is
            // shown and the bare layout is returned, so none of the views, listeners or list
            // loading below are set up.
            if (retailer != null && retailer.getIs_retailer_blocked().equalsIgnoreCase("1")) {
                showAlertForBlockedRetailers();
                return view;
            }
        }
        // Runs only while no order number is known, so a recreated view reuses the order number it
        // already has.
        if (orderNumber == null) {
            bundle = this.getArguments();
            if (bundle != null)
                orderNumber = bundle.getString("orderNumber");
            // An order number in the arguments means an existing order, and its retailer code
            // comes in the same bundle.
            if (orderNumber != null)
                rtrCode = bundle.getString("retailerCode");

            else {
                // No order number passed in: start a new ready order
                PreferenceUtils.setBooleanPreference(context, context.getResources().getString(R.string.pref_readyy_in_ready), true);
                // New order number = ready order prefix + user id + current reference date from
                // DateTimeParser, joined with no separator.
                orderNumber = context.getString(R.string.ready_order_prefix) + PreferenceUtils.getStringPreference(getActivity(), context.getString(R.string.user_id)) + DateTimeParser.currentRefDate(context);
                List<Object> list = new ArrayList<>();
                list.add(orderNumber);
                list.add(rtrCode);
                // The delegate receives the new order number and then the retailer code to prepare
                // a temporary order.
                delegate.setOperations(getContext(), "READY_ORDER_DELIVERY_FILL_TEMP_ORDER$CLEAN_DATABASE", this, list);
            }
        }

        initialization(view);
        // The progress shown here is hidden in getReadyOrderList, 200 ms after the list result
        // arrives.
        ProgressUtil.showProgress(getContext(), "ReadyOrderDeliveryFrag");
        // Loading starts 300 ms after the view is built; initialization above must run first
        // because the callbacks write to these views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                setAdapterForExpandableList(rtrCode);
                settingDateAndTime();
                try {
                    // Marks the checklist entry passed as "entity" as completed; a missing
                    // arguments bundle or a value of another type throws, and the catch only
                    // prints it.
                    CheckListLogDTO checkListLogDTO = (CheckListLogDTO) getArguments().getSerializable("entity");
                    if (checkListLogDTO != null)
                        new CheckListFragment().updateCompleted(checkListLogDTO);
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }
        }, 300);

        imageViewFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The builder is created before the delegate call because imageFilter builds the
                // dialog on it; while it is non-null, extra taps do nothing.
                if (dialog == null) {
                    dialog = new AlertDialog.Builder(context);
                    List<Object> listOp = new ArrayList<>();
                    listOp.add(rtrCode);
                    // Only the retailer code is sent; imageFilter receives the stock master rows
                    // used to fill the dialog.
                    delegate.setOperations(getContext(), "READY_ORDER_DELIVERY_IMAGE_FILTER_CLICK", ReadyOrderDeliveryFragment.this, listOp);
                }
            }
        });
        paperbuttonCurrentStock.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction1 = getFragmentManager().beginTransaction();
                DseCurrentStockMainFragment currentStkFrag = new DseCurrentStockMainFragment();
                // The target screen is told that it was opened from ready stock and for which
                // retailer; setting isFromAdd makes onResume add the stock picked there once this
                // fragment resumes.
                currentStkFrag.isFromReadyStock = true;
                currentStkFrag.retailerCode = rtrCode;
                isFromAdd = true;
                fragmentTransaction1.replace(R.id.content_frame, currentStkFrag);
                // Adding to the back stack lets the user return to this fragment, where onResume
                // then runs.
                fragmentTransaction1.addToBackStack("DseCurrentStockMain");
                fragmentTransaction1.commit();
            }
        });
        // ExpandableList Group Listener
        listviewDelList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
            }
        });
        // ExpandableList Group Listener
        listviewDelList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int i) {
            }
        });
        buttonDeliver.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Submit sends the order number and then the retailer code; submitDeliveryButton
                // handles the result.
                List<Object> list = new ArrayList<>();
                list.add(orderNumber);
                list.add(rtrCode);
                delegate.setOperations(getContext(), "READY_ORDER_DELIVERY_SUBMIT", ReadyOrderDeliveryFragment.this, list);
            }
        });

        return view;
    }

    /*
     * To find IDS
     * @param - View object.
     * @return - None.
     */
    private void initialization(View view) {

        // Must run before any delegate callback, because the callbacks use these views directly.
        listviewDelList = (ExpandableListView) view.findViewById(R.id.exp_list);
        buttonDeliver = (PaperButton) view.findViewById(R.id.button_ready_stock_deliver);
        textViewDay = (TextView) view.findViewById(R.id.textview_ready_stk_dely_day);
        textViewDate = (TextView) view.findViewById(R.id.textview_ready_stk_dely_date);
        imageViewFilter = (ImageView) view.findViewById(R.id.imageview_ready_stk_dely_filter);
        paperbuttonCurrentStock = (PaperButton) view.findViewById(R.id.paperbutton_ready_stk_dely_view_stock);

        linearLayoutMain = (LinearLayout) view.findViewById(R.id.linearlayout_ready_main_list);
        linearLayoutButton = (LinearLayout) view.findViewById(R.id.linearlayout_ready_main_button);
        linearLayoutNoRecords = (LinearLayout) view.findViewById(R.id.linearlayout_ready_no_records);

        String role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        // The current stock button is made visible only for the DSE role, ignoring case; for other
        // roles it keeps the visibility set in the layout.
        if (role.equalsIgnoreCase("DSE"))
            paperbuttonCurrentStock.setVisibility(View.VISIBLE);
    }

    /*
     * To set date time in screen
     * @param - None.
     * @return - None.
     */
    private void settingDateAndTime() {
        Calendar c = Calendar.getInstance();
        // Long weekday name in the device locale, e.g. "Monday" in English.
        String dayName = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        textViewDay.setText(dayName);
        // Date shown as day, month and four-digit year separated by dashes.
        textViewDate.setText(DateTimeParser.currentUiDate("dd-MM-yyyy"));
    }

    /*
     * creation of adapter for expanding list view.
     * @param - reatiler code .
     * @return - None.
     */
    private void setAdapterForExpandableList(String retailerCode) {

        // The user id preference is sent as the DSE code, followed by the retailer code;
        // getReadyOrderList receives the list.
        String dseCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
        List<Object> listOp = new ArrayList<>();
        listOp.add(dseCode);
        listOp.add(retailerCode);
        delegate.setOperations(getContext(), "READY_ORDER_DELIVERY_GET_ORDER_LIST", this, listOp);
    }

    /*
     * Reloads the ready order list.
     * @param - None
     * @return - None.
     */
    private void refreshAdapter() {
        // Used after a filter add so the list shows the newly added lines; it uses whatever
        // rtrCode holds at that moment.
        setAdapterForExpandableList(rtrCode);
    }
    /**
     * show custom dialog on confirmation of order
     */
    private void showConfirmAlert(Context context, OrdersDTO orderDto) {
        // Only one confirmation is shown at a time; both buttons reset mdialog so the next submit
        // can show it again.
        if(mdialog == null) {
            mdialog = new AlertDialog.Builder(context);
            // The layout is shown as it is; nothing in it is filled from orderDto.
            View view = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_ready_order, null);
            mdialog.setCancelable(false);
            mdialog.setPositiveButton(getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // With a null order nothing is submitted, but the dialog still closes and
                    // mdialog is cleared.
                    if(orderDto!=null) {
                        List<Object> params = new ArrayList<>();
                        params.add(orderDto);
                        // The confirmed order goes to the delegate, and submitUpdateOperation
                        // handles its answer.
                        delegate.setOperations(context, "READY_ORDER_DELIVERY_SUBMIT_UPDATE", ReadyOrderDeliveryFragment.this, params);

                    }
                    mdialog = null;
                }
            });
            mdialog.setNegativeButton(getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    mdialog = null;
                }
            });
            mdialog.setView(view);
            AlertDialog alertDialog = mdialog.create();
            alertDialog.show();
        }
    }
    private void sendOrder( HashMap<String,String> postdata, OrdersDTO orderObj) {
        // Both outcomes go back to the delegate under the same operation name; the first element
        // tells success from failure.
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                List<Object> listOp = new ArrayList<>();
                listOp.add(true);
                listOp.add(result);
                // On success the list is [true, response body, order]; on error it is only
                // [false], without the error code.
                listOp.add(orderObj);
                delegate.setOperations(context, "READY_ORDER_DELIVERY_SUBMIT_UPDATE_RESPONSE", ReadyOrderDeliveryFragment.this, listOp);

            }

            @Override
            public void onError(int errorCode) {
                List<Object> listOp = new ArrayList<>();
                listOp.add(false);
                delegate.setOperations(context, "READY_ORDER_DELIVERY_SUBMIT_UPDATE_RESPONSE", ReadyOrderDeliveryFragment.this, listOp);
            }
        };

        // Posts postdata with the basic headers while a progress bar shows the standard message.
        HttpRequestTaskWithProgressBarAndHeaders httpRequestTaskWithProgressBarAndHeaders = new HttpRequestTaskWithProgressBarAndHeaders(context, callback, context.getResources().getString(R.string.progress_bar_msg), postdata, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // URL = trimmed base URL + trimmed placement path, so spaces at the ends of either
        // resource do not end up in the address.
        String url_for_get = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_ready_stock_order_placement).trim();
        Log.d("ReadyStockListOrderURL", "" + url_for_get);
        // The thread pool executor lets this request run without waiting behind other AsyncTasks
        // on the default serial executor.
        httpRequestTaskWithProgressBarAndHeaders.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_for_get);
    }

    private void showConfirmationDiaglog(String alertMessage, Context context) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        // The dialog cannot be cancelled from outside; its OK button is the only way out and
        // leaves this screen by popping the back stack.
        View view = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_order, null);
        dialog.setView(view);
        dialog.setCancelable(false);
        TextView textViewAlertMessage = (TextView) view.findViewById(R.id.textview_orders_alert_confirm_message);
        textViewAlertMessage.setText(alertMessage);

        dialog.setPositiveButton(getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        dialog.show();
    }
    @Override
    public void getReadyOrderList(ArrayList<StockSuggestedDetailsDTO> result) {

        // The list is shown only when it has at least one row; null or empty switches to the
        // no-records layout and hides the deliver button.
        readyOrderList = result;
        readyStockDBList = readyOrderList;
        // Removes the default expand arrow from the groups.
        listviewDelList.setGroupIndicator(null);
        if (readyStockDBList != null && readyStockDBList.size() > 0) {
            linearLayoutButton.setVisibility(View.VISIBLE);
            linearLayoutMain.setVisibility(View.VISIBLE);
            linearLayoutNoRecords.setVisibility(View.GONE);
            List<Object> listOp = new ArrayList<>();
            listOp.add(readyStockDBList);
            listOp.add(orderNumber);
            // Requests the child material details of each row for this order; getIMEIForChild then
            // builds the adapter from those details and this list.
            delegate.setOperations(getContext(), "READY_ORDER_DELIVERY__IMEI_CHILD", this, listOp);
        }
        else {
            linearLayoutButton.setVisibility(View.GONE);
            linearLayoutMain.setVisibility(View.GONE);
            linearLayoutNoRecords.setVisibility(View.VISIBLE);
        }
        // The progress from onCreateView is hidden 200 ms after the result, whether or not any
        // rows were found.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // dismissing progress bar,after setting adapter
                ProgressUtil.hideProgress();
            }
        }, 200);
    }

    @Override
    public void getIMEIForChild(HashMap<StockSuggestedDetailsDTO, ArrayList<OrdersMaterialDetailsDTO>> result) {
        /**
         *List adapter.
         */
        listAdapter = new ReadyOrderDeliveryExpandableAdapter(getActivity(), getActivity().getSupportFragmentManager(), readyStockDBList, result, orderNumber ,rtrCode);
        // The adapter pairs each group in readyStockDBList with its child list from the map, so
        // getReadyOrderList must have set that list first; the order number and retailer code are
        // passed on to the adapter.
        listviewDelList.setAdapter(listAdapter);

    }

    @Override
    public void submitDeliveryButton(HashMap<String,Object> result) {

        if ( result != null) {
            // MSG_VALID holds text when SHOW_TOAST is set but an OrdersDTO when SHOW_ALERT is set;
            // the toast branch wins if both flags are true, and a result with neither flag does
            // nothing.
            if (result.get("SHOW_TOAST") != null && (Boolean) result.get("SHOW_TOAST")) {
                Utilities.showShortToast(getContext(), result.get("MSG_VALID").toString());
            }
            else if (result.get("SHOW_ALERT") != null && (Boolean) result.get("SHOW_ALERT")) {
                showConfirmAlert(getContext(), (OrdersDTO) result.get("MSG_VALID"));
            }
        }
    }
    @Override
    public void submitUpdateOperation(HashMap<String, Object> resultMap) {
        if ( resultMap != null) {
            // Flags are checked in the order toast, alert, send, and only the first one set to
            // true is acted on; a toast means the update is finished, so the screen closes by
            // popping the back stack.
            if (resultMap.get("SHOW_TOAST") != null && (Boolean) resultMap.get("SHOW_TOAST")) {
                Utilities.showShortToast(getContext(), resultMap.get("MSG_VALID").toString());
                getActivity().getSupportFragmentManager().popBackStack();
            }
            else if (resultMap.get("SHOW_ALERT") != null && (Boolean) resultMap.get("SHOW_ALERT")) {
                // The message is shown in a dialog whose OK button also leaves the screen.
                showConfirmationDiaglog(resultMap.get("MSG_VALID").toString(), context);
            } else if (resultMap.get("SEND_ORDER") != null && (Boolean) resultMap.get("SEND_ORDER")) {
                // PARAM_REQ must be a HashMap of strings and ORDER_DTO the order; both go to
                // sendOrder for the HTTP post.
                sendOrder((HashMap<String, String>) resultMap.get("PARAM_REQ") ,( (OrdersDTO) resultMap.get("ORDER_DTO")));
            }

        }
    }

    @Override
    public void addFilter(HashMap<String, Object> result) {
        if ( result != null) {
            // Unlike the other callbacks, the toast and refresh checks are independent, so one
            // result can both show a message and reload the list.
            if (result.get("SHOW_TOAST") != null && (Boolean) result.get("SHOW_TOAST")) {
                Utilities.showShortToast(getContext(), result.get("MSG_VALID").toString());
            }
            if (result.get("REFRESH_ADAPTER") != null && (Boolean) result.get("REFRESH_ADAPTER")) {
                refreshAdapter();
            }
        }
        // Closes the filter dialog if one was shown and clears the builder, so the next filter tap
        // starts a new request; this also runs for adds sent from onResume.
        if (alert != null) {
            alert.dismiss();
            dialog = null;
        }
    }

    @Override
    public void imageFilter(ArrayList<DeliveryReadyStockMasterDTO> orderList) {
        View view = getActivity().getLayoutInflater().inflate( R.layout.alert_ready_stock_delivery_filter, null);
        // Relies on the builder created by the filter tap; a fresh layout is inflated for each
        // request.
        dialog.setView(view);
        /*
         * Preventing from cancelation of pop by clicking out side the window.
         */
        dialog.setCancelable(false);
        LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.main_color_layout);
        mainLayout.setVisibility(LinearLayout.VISIBLE);
        spinnerCategory = (Spinner) view.findViewById(R.id.spinner_ready_stock_category);
        spinnerModel = (Spinner) view.findViewById(R.id.spinner_ready_stock_model);
        spinnerSeries = (Spinner) view.findViewById(R.id.spinner_ready_stock_series);
        spinnerColor = (Spinner) view.findViewById(R.id.spinner_ready_stock_color);
        buttonFilterAdd = (PaperButton) view.findViewById(R.id.button_ready_filter_add);
        buttonFilterCancel = (PaperButton) view.findViewById(R.id.button_ready_filter_cancel);
        final ArrayList<String> categoryList = new ArrayList<>();
        final ArrayList<String> modelList = new ArrayList<>();
        final ArrayList<String> seriesList = new ArrayList<>();
        final ArrayList<String> colorList = new ArrayList<>();

        // Each spinner list starts with a placeholder at position 0; the series list is filled
        // later by the category listener.
        categoryList.add("Select Category");
        modelList.add(0, "Select Model");
        colorList.add("Select Color");
        // Categories are added once each, in the order first seen; e.g. rows with categories A, A,
        // B give [Select Category, A, B]. This check is case-sensitive, unlike the matching below.
        for (DeliveryReadyStockMasterDTO readyStockMasterDTO : orderList) {
            if (!categoryList.contains(readyStockMasterDTO.getItemMainCategory()))
                categoryList.add(readyStockMasterDTO.getItemMainCategory());
        }
        /*
         * Color and model spinners start out with only their placeholder entries.
         */
        ArrayAdapter<String> colorAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, colorList);
        spinnerColor.setAdapter(colorAdapter);
        ArrayAdapter<String> modelAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, modelList);
        spinnerModel.setAdapter(modelAdapter);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, categoryList);
        spinnerCategory.setAdapter(adapter);
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Rebuilds the series from rows in the chosen category, ignoring case; choosing
                // the placeholder matches no row and leaves only "Select Series".
                seriesList.clear();
                String selectedCategory = categoryList.get(i);
                for (DeliveryReadyStockMasterDTO readyStockMasterDTO : orderList) {
                    if (readyStockMasterDTO.getItemMainCategory().equalsIgnoreCase(selectedCategory) && !seriesList.contains(readyStockMasterDTO.getSeries())) {
                        seriesList.add(readyStockMasterDTO.getSeries());
                    }
                }
                // Natural String order, which is case-sensitive, so "Zeta" sorts before "alpha".
                Collections.sort(seriesList, new Comparator<String>() {
                    @Override
                    public int compare(String lhs, String rhs) {
                        return lhs.compareTo(rhs);
                    }
                });
                // The placeholder is removed before it is put first, so it appears only once even
                // if a row's series has that same text.
                seriesList.remove("Select Series");
                seriesList.add(0, "Select Series");
                ArrayAdapter<String> seriesAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, seriesList);
                // A new adapter resets the series choice, and the series listener then rebuilds
                // the model list.
                spinnerSeries.setAdapter(seriesAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerSeries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Models are the distinct item names of rows that match the selected category and
                // series, ignoring case, sorted, with the placeholder put first.
                modelList.clear();
                String selectedCategory = (String) spinnerCategory.getSelectedItem();
                String selectedSeries = (String) spinnerSeries.getSelectedItem();
                for (DeliveryReadyStockMasterDTO readyStockMasterDTO : orderList) {
                    if (readyStockMasterDTO.getItemMainCategory().equalsIgnoreCase(selectedCategory) && readyStockMasterDTO.getSeries().equalsIgnoreCase(selectedSeries) && !modelList.contains(readyStockMasterDTO.getItemName())) {
                        modelList.add(readyStockMasterDTO.getItemName());
                    }
                }
                Collections.sort(modelList);
                modelList.add(0, "Select Model");
                ArrayAdapter<String> modelAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, modelList);
                spinnerModel.setAdapter(modelAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Colors are the distinct colors of rows that match the category, series and
                // model, sorted, with the placeholder put first; a placeholder chosen higher up
                // leaves only "Select Color".
                colorList.clear();
                String selectedCategory = (String) spinnerCategory.getSelectedItem();
                String selectedSeries = (String) spinnerSeries.getSelectedItem();
                String selectedModel = (String) spinnerModel.getSelectedItem();
                for (DeliveryReadyStockMasterDTO readyStockMasterDTO : orderList) {
                    if (readyStockMasterDTO.getItemMainCategory().equalsIgnoreCase(selectedCategory) && readyStockMasterDTO.getSeries().equalsIgnoreCase(selectedSeries) && readyStockMasterDTO.getItemName().equalsIgnoreCase(selectedModel) && !colorList.contains(readyStockMasterDTO.getColor())) {
                        colorList.add(readyStockMasterDTO.getColor());
                    }
                }
                Collections.sort(colorList);
                colorList.add(0, "Select Color");
                ArrayAdapter<String> colorAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, colorList);
                spinnerColor.setAdapter(colorAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        buttonFilterAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The four selected texts may still be placeholders and are sent as they are,
                // followed by the retailer code, in the same order that onResume uses.
                String selectedCategory = (String) spinnerCategory.getSelectedItem();
                String selectedSeries = (String) spinnerSeries.getSelectedItem();
                String selectedModel = (String) spinnerModel.getSelectedItem();
                String selectedColor = (String) spinnerColor.getSelectedItem();

                List<Object> listOp = new ArrayList<>();
                listOp.add(selectedCategory);
                listOp.add(selectedSeries);
                listOp.add(selectedModel);
                listOp.add(selectedColor);
                listOp.add(rtrCode);

                // addFilter receives the result, closes this dialog and may reload the list.
                delegate.setOperations(getContext(), "READY_ORDER_DELIVERY_ADD_FILTER", ReadyOrderDeliveryFragment.this, listOp);


            }
        });
        buttonFilterCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog and clears the builder so the filter icon works again.
                alert.dismiss();
                dialog = null;
            }
        });

        // show() builds and displays the dialog; alert is kept so that addFilter and Cancel can
        // dismiss it.
        alert = dialog.show();

    }
    /*
     * Updates the order number used when delivering.
     */

    @Override
    public void updateOrderNumber(String orderNumber) {
        // Later deliver taps and newly built list adapters use this number.
        this.orderNumber = orderNumber;
    }

    void showAlertForBlockedRetailers() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        // The dialog cannot be cancelled from outside; its OK button closes it and pops the back
        // stack, leaving this screen.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_infomation_view, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.message);
        PaperButton btnOk = (PaperButton) view.findViewById(R.id.btnOk);
        tvMsg.setText(getContext().getString(R.string.blocked_retailer_msg));
        alertDialog.setView(view);
        alertDialog.setCancelable(false);
        final AlertDialog ad = alertDialog.show();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.cancel();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Add stock selected on the current stock screen to the order
        try{
            // Set only when the current stock screen was opened from here; it is cleared at the
            // end so that a plain resume adds nothing.
            if (isFromAdd){
                // The selection map is static on the stock adapter and outlives that screen; each
                // entry is added at most once.
                if (DseCurrentStockAdapter.selectedStock != null && DseCurrentStockAdapter.selectedStock.size() > 0){
                    Set keys = DseCurrentStockAdapter.selectedStock.keySet();
                    List keyList = new ArrayList<>( keys );
                    for (int i=0 ; i <keyList.size() ;i++) {
                        DeliveryReadyStockMasterDTO dto = DseCurrentStockAdapter.selectedStock.get(keyList.get(i));
                        String selectedCategory = dto.getItemMainCategory();
                        String selectedSeries = dto.getSeries();
                        String selectedModel = dto.getItemName();
                        String selectedColor = dto.getColor();
                        // Entries already marked as added are skipped, so returning again does not
                        // add the same stock twice.
                        if (!dto.isAddedToStock) {
                            List<Object> listOp = new ArrayList<>();
                            listOp.add(selectedCategory);
                            listOp.add(selectedSeries);
                            listOp.add(selectedModel);
                            listOp.add(selectedColor);
                            listOp.add(rtrCode);

                            // Each entry not yet added is sent like a filter add, in the order
                            // category, series, model, color, retailer code.
                            delegate.setOperations(getContext(), "READY_ORDER_DELIVERY_ADD_FILTER", ReadyOrderDeliveryFragment.this, listOp);
                        }
                        // Pauses the calling thread for 200 ms after each entry before marking it
                        // added; an exception anywhere in the loop skips the reset of isFromAdd
                        // below.
                        Thread.sleep(200);
                        dto.isAddedToStock = true;
                    }

                }
            }

            isFromAdd = false;
        }
        catch (Exception e){

            e.printStackTrace(  );
        }
    }


}
