/*
 * Shows the signed-in user's orders in a RecyclerView and offers a dialog to filter them. Orders
 * are requested from the server in pages, handed to DataParser on a background DataAsynTask, and
 * then always re-read from the local orders table through getOrderFromDb before initList draws
 * them. A scroll listener asks for the next page when the last row comes into view. The filter
 * dialog turns spinner, date and status choices into SQL selections over the local orders and
 * order-material tables, and it saves each choice in preferences so the dialog can restore it.
 * Three nested date-picker fragments write their chosen day straight into static text views owned
 * by this fragment.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.levelupstudio.logutils.FLog;

import java.io.Serializable;
import java.text.ParseException;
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
import net.talrolor.commonutils.custom.views.HelperListView;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.DeliverFilterStatusAdapter;
import net.melrarex.lava.adapters.MyOrderAdapter;
import net.melrarex.lava.dataloaders.OrdersDataLoader;
import net.melrarex.lava.dataloaders.OrdersMaterialDataloader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.OrdersDTO;
import net.melrarex.lava.dto.OrdersMaterialDTO;
import net.melrarex.lava.helper.NPTCRetailerHelper;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Passes itself to MyOrderAdapter as the item-click listener, so tapping a row calls onItemClick
 * and opens the models screen for that order.
 */
public class ViewOrdersFragment extends Fragment implements OnItemClickListener<OrdersDTO> {

    private static final String TAG = "ViewOrdersFragment";
    /**
     * Stays empty unless the fragment was opened without the FROMDASHBOARD argument, in which case
     * it is loaded from preferences. When it is non-empty, getOrderInfo sends a retailer-code
     * header instead of sync-time and direction headers, and the scroll listener does no paging.
     */
    private String retailerCode = "";
    /**
     * Holds the where clause last built by the retailer-scoped branches of getOrderFromDb.
     */
    private String selection1;
    private LinearLayout layoutFilterRetailer = null;
    /**
     * Placeholder text used as the first entry of each spinner. The OK handler compares the
     * selected item with these strings, and a match means the user chose nothing for that field.
     */
    private String categoryFirst = "Select Category";
    private String seriesFirst = "Select Series";
    private String modelFirst = "Select Model";
    private String retailerFirst = "Select Retailer";
    /**
     * Created in setStatusListViewAdapter only when some non-temp orders exist. The OK handler
     * reads the ticked statuses from it and treats a null adapter as no status filter.
     */
    private DeliverFilterStatusAdapter filterAdapter = null;
    /**
     * Date fields set to null here and not assigned anywhere in the code shown.
     */
    private Date minDateLimit = null;
    private Date maxDateLimit = null;

    protected AlertDialog.Builder dialog;
    protected EditText edttxtFrom;
    protected EditText edttxtTo;
    protected String dbFromDate;
    protected String dbToDate;
    /**
     * Latest list read from the local orders table. DataAsynTask replaces it on a background
     * thread and onPostExecute reads it back on the UI thread.
     */
    protected ArrayList<OrdersDTO> arrayList;
    ArrayList<OrdersDTO> arraylistOrders;
    protected ArrayList<OrdersMaterialDTO> modelsList;
    private OrdersMaterialDataloader modelsLoader;
    protected ArrayList<OrdersDTO> filteredOrdersList;
    protected FloatingActionButton btnBookOrders;
    protected AlertDialog alert;
    /**
     * Result of the last filter query. initList shows this list instead of arraylistOrders
     * whenever flagFilterList is true.
     */
    protected ArrayList<OrdersDTO> orderFilteredArray = new ArrayList<>();
    /**
     * Becomes true only when a filter query returns rows. It also stops the scroll listener from
     * loading more pages, because server pages would not match the filter.
     */
    protected boolean flagFilterList = false;
    /**
     * Orders parsed from the latest response. If it is empty after a next-page request, that page
     * counts as the last.
     */
    List<OrdersDTO> arrayJson = null;
    /**
     * Keeps the scroll listener from sending a second page request while one is still running.
     * Both onPostExecute and onError set it back to false.
     */
    private boolean isLoading = false;
    /**
     * Handed to DataParser.parseOrderInfo and set back to 1 after every response or error, so it
     * holds 0 only while a scroll-triggered getOrderInfo(0) is in flight.
     */
    private int directionForOrderPagination = 1; // 1 for the initial load, 0 for the next page.
    /**
     * Set in DataAsynTask.doInBackground. While it is true, the scroll listener sends no further
     * page requests.
     */
    private boolean isLastPage = false;
    /**
     * Timestamp shared by the request callback and the parse task so that both can log how many
     * milliseconds their step took.
     */
    long startTime = 0;

    /**
     * Records the simple class names of this fragment and of its host activity once the base
     * fragment has been created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    private ListView listViewFilterStatus;
    private Spinner spinnerFilterCategory;
    private Spinner spinnerFilterSeries;
    private Spinner spinnerFilterModel;
    private Spinner spinnerFilterRetailer;
    /**
     * Static so that the static nested date-picker fragments can write to them. They point at the
     * views of the most recently built filter dialog.
     */
    static TextView edittextFilterFromDate;
    static TextView edittextFilterToDate;
    private PaperButton buttonFilterOk;
    private PaperButton buttonFilterReset;
    private TextView txtDay;
    private TextView txtDate;
    private ImageButton imageButtonCalanderFrom;
    private ImageButton imageButtonCalanderTo;
    ImageView imgCalenderFrom;
    ImageView imgCalenderTo;
    /**
     * Written by SelectDateFragmentFrom with the chosen start date in dd-MM-yyyy form.
     */
    static String mToDateLimit;
    Context context;
    LinearLayout layoutNoRecords;
    ImageView imageFilterCurrentOrders;
    RecyclerView mRecyclerView;
    MyOrderAdapter orderAdapter;
    private LinearLayoutManager mLayoutManager;
    LinearLayout retailerLayout;
    // For Filter
    private ArrayList<String> statusFilterList = null;
    /**
     * Preference keys under which each filter choice is saved. The same strings are used as keys
     * of the filterMap handed to getFilteredList.
     */
    public static String keyCategory = "obcategory";
    public static String keySeries = "obseries";
    public static String keyModel = "obmodel";
    public static String keyFromDate = "obfromDate";
    public static String keyToDate = "obtoDate";
    /**
     * Key under which the ticked status list is stored through setArrayStringPreference rather
     * than as a single string.
     */
    public static String keyStatus = "dbofilterStatus";
    private String role;
    public static String keyRetailer = "obretailer";
    /**
     * Static, so the value read from the "isStartedFrom" argument survives into later instances.
     * getInt gives 0 when the key is absent.
     */
    public static int fromOptionsMenu;
    /**
     * Static, so when an instance is created without arguments it keeps the value set by the
     * previous instance. A non-empty value selects the dashboard paths for loading, headers and
     * paging.
     */
    public static String fromDashboard;
    /**
     * Small progress bar shown while the next page is loading. initList, onError and the empty
     * branch of onPostExecute hide it again.
     */
    private ProgressBar progressBarOnPagging;
    private String fragmentId;
    private String activityId;


    /**
     * Assumes the host activity is a DashboardActivity; the cast fails for any other host. It
     * reads the cached orders and the user's role, chooses which buttons to show, and starts the
     * first load before wiring the button and filter listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle("My Order");
        ((DashboardActivity) getActivity())
                .setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        Utilities.setTrackingInfo(TAG, "");
        View view = inflater.inflate(R.layout.fragment_view_orders, container, false);
        context = getActivity();
        arraylistOrders = new ArrayList<>();


        txtDay = (TextView) view
                .findViewById(R.id.text_info_communication_day);
        txtDate = (TextView) view
                .findViewById(R.id.text_info_communication_date);
        layoutNoRecords = (LinearLayout) view
                .findViewById(R.id.layout_no_records_orders);
        imageFilterCurrentOrders = (ImageView) view
                .findViewById(R.id.image_filter_current_orders);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_orders_current);
        btnBookOrders = (FloatingActionButton) view
                .findViewById(R.id.button_book_orders);
        // The book-orders button starts hidden, but its click listener is still attached below.
        btnBookOrders.setVisibility(View.GONE);

        String currentDate = DateTimeParser.currentUiDate("dd-MM-yyyy");

        txtDate.setText(currentDate);
        // Shows the full day name in the device locale next to today's date.
        txtDay.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK,
                Calendar.LONG,
                Locale.getDefault()));

        linearLayoutFloating = view.findViewById(R.id.linearlayout_orders_floating);
        progressBarOnPagging = view.findViewById(R.id.item_progress_bar);

        modelsLoader = new OrdersMaterialDataloader(
                context);

        filteredOrdersList = new ArrayList<OrdersDTO>();
        arrayList = new ArrayList<OrdersDTO>();
        modelsList = new ArrayList<OrdersMaterialDTO>();

        // Replaces the empty list created just above with every row of the order-material table.
        modelsList = modelsLoader.read();
        // An optional serializable "entity" argument is cast to CheckListLogDTO and passed to a
        // new CheckListFragment's updateCompleted. Any exception here, including missing arguments
        // or a wrong type, is printed and then ignored.
        try {

            Serializable object = getArguments()
                    .getSerializable("entity");
            if (object != null) {
                CheckListFragment listFragment = new CheckListFragment();
                CheckListLogDTO dto = null;

                dto = (CheckListLogDTO) object;
                listFragment.updateCompleted(dto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            fromDashboard = bundle.getString("FROMDASHBOARD");
        }
        // The retailer code is loaded only on the non-dashboard path. That single choice later
        // decides the request headers, the parse flag and whether paging is allowed.
        if (fromDashboard == null || fromDashboard.isEmpty()) {
            retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));
        }

        OrdersDataLoader loader = new OrdersDataLoader(getActivity());
        // Reads every cached order, oldest first by date_time, with no status exclusion.
        filteredOrdersList = loader.read(null, null, null
                , null, "date_time ASC");

        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));

        Bundle bundleEntity = getArguments();
        if (bundleEntity != null) {

            // Reads the "isStartedFrom" argument into the static fromOptionsMenu field.
            fromOptionsMenu = bundleEntity.getInt("isStartedFrom");

        }

        // Three separate checks hide the floating layout: a dse user opened with the dashboard
        // flag "true"; a dm user opened with any non-empty dashboard flag; and a dse user with a
        // retailer code for which NPTCRetailerHelper.isUserNPTC returns true.
        if (fromDashboard != null && !fromDashboard.isEmpty()) {
            if (role != null && !role.isEmpty() && role.equalsIgnoreCase("dse")) {
                if (fromDashboard.equalsIgnoreCase("true")) {
                    linearLayoutFloating.setVisibility(View.GONE);
                }

            }
        }

        if (fromDashboard != null && !fromDashboard.isEmpty()) {
            if (role != null && !role.isEmpty() && role.equalsIgnoreCase("dm")) {
                linearLayoutFloating.setVisibility(View.GONE);
            }
        }

        if (retailerCode != null && !retailerCode.isEmpty()) {
            if (role != null && !role.isEmpty() && role.equalsIgnoreCase("dse")) {

                String retailerCode1 = retailerCode;
                if (NPTCRetailerHelper.isUserNPTC(context, retailerCode1)) {
                    linearLayoutFloating.setVisibility(View.GONE);
                }

            }
        }


        // This blocking dialog cannot be cancelled by the user. It is shown only for the online
        // first load and is dismissed by initList, by onError, or by the empty branch of
        // onPostExecute.
        dialogJson = new ProgressDialog(context);
        dialogJson.setCanceledOnTouchOutside(false);
        dialogJson.setCancelable(false);
        dialogJson.setMessage("Please wait...");

        // When online, the first page is requested with direction 1. When offline, DataAsynTask
        // runs with a null response, so it skips parsing and only shows the orders already cached.
        if (NetworkUtil.isConnected(context)) {
            dialogJson.show();
            progressBarOnPagging.setVisibility(View.GONE);
            getOrderInfo(1);
        } else {
            new DataAsynTask(context, null, true).execute();
        }

        btnBookOrders.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Utilities.setTrackingInfo(TAG, "Book Orders");

                // The order placement screen opens only when a connection exists. It replaces
                // content_frame and goes on the back stack under TAG.
                if (NetworkUtil.isConnected(context)) {
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    OrderPlacementFragment fragment = new OrderPlacementFragment();

                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack(TAG);
                    fragmentTransaction.commit();

                } else {
                    Toast.makeText(
                            context,
                            "Please connect with working internet connection.",
                            Toast.LENGTH_LONG).show();
                }

            }
        });

        // Tapping the filter icon opens the filter dialog. openFilterDiaglog does nothing while
        // its builder field is still set.
        imageFilterCurrentOrders.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo(TAG, "Filter");
                openFilterDiaglog();


            }
        });

        return view;
    }

    LinearLayout linearLayoutFloating;

    /**
     * Draws the given list, or shows the no-records layout when the list is null or empty. The
     * adapter is created on the first call and then reused through setOrdersList. A new layout
     * manager is set on each call, which starts the list at the top again, so the saved
     * scrollPosition is applied afterwards. For example, if the listener saw 5 visible rows
     * starting at row 15, scrollPosition is 19 and the rebuilt list reopens at row 19.
     */
    public void initList(ArrayList<OrdersDTO> orderList) {
        progressBarOnPagging.setVisibility(View.GONE);
        // Dismisses the blocking first-load dialog here because initList ends both the online and
        // the offline load paths.
        if (dialogJson != null && dialogJson.isShowing())
            dialogJson.dismiss();

        if (orderList != null && !orderList.isEmpty()) {



            mRecyclerView.setVisibility(View.VISIBLE);
            layoutNoRecords.setVisibility(View.GONE);

            if (orderAdapter == null) {
                orderAdapter = new MyOrderAdapter(orderList, this, getContext());
                mRecyclerView.setAdapter(orderAdapter);
            } else {
                orderAdapter.setOrdersList(orderList);
                mRecyclerView.setAdapter(orderAdapter);
            }

        } else {
            layoutNoRecords.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(recyclerViewOnScrollListener);
        if (scrollPosition != 0)
            mLayoutManager.scrollToPosition(scrollPosition);

    }

    /**
     * Opens ViewOrdersModelsFragment with the tapped order under the "ORDERSDTO" argument, adds it
     * to the back stack under TAG, and saves the order number in preferences as the current order.
     */
    private void callFragment(OrdersDTO ordersDTO) {
        Fragment fragment = new ViewOrdersModelsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ORDERSDTO", ordersDTO);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, fragment).addToBackStack(TAG);
        fragmentTransaction.commit();
        PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.key_current_order_no), ordersDTO.getOrderNo());
    }

    /**
     * Re-reads the orders synchronously on the calling thread. It shows the filtered list if a
     * filter is active, otherwise the full list, and shows the no-records layout when the database
     * returned nothing.
     */
    private void loadCurrentOrderDetails() {

        arraylistOrders = getOrderFromDb(context);


        if (arraylistOrders != null && !arraylistOrders.isEmpty()) {
            if (flagFilterList) {
                initList(orderFilteredArray);
            } else {
                initList(arraylistOrders);
            }
            layoutNoRecords.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

        } else {
            layoutNoRecords.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Chooses a where clause from the role and the dashboard flag. Every branch excludes status
     * "temp" and sorts newest first. The retailer branch with the dashboard flag and the dse
     * branch without it limit rows to the retailer code in preferences. For example, role
     * "retailer", flag "true" and code R1 give "retailer_code = ? AND status != ?" with arguments
     * R1 and "temp". role must be non-null, because equalsIgnoreCase is called on it.
     */
    private ArrayList<OrdersDTO> getOrderFromDb(Context context){
        ArrayList<OrdersDTO> ordersDTOS = new ArrayList<>();
        ArrayList<OrdersDTO> ordersDTOArrayList = new ArrayList<>();
        OrdersDataLoader loader = new OrdersDataLoader(context);

        if (role.equalsIgnoreCase("dse") && fromDashboard != null
                && fromDashboard.equalsIgnoreCase("true")) {
            ordersDTOS = loader.read("(status != ? ) ", new String[]{"temp"}, null, null, "date_time DESC");
        } else if (role.equalsIgnoreCase("retailer") && getActivity() != null && fromDashboard != null
                && fromDashboard.equalsIgnoreCase("true")) {
            String retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));
            selection1 = "retailer_code = ?  AND status != ? ";

            ordersDTOS = loader
                    .read(selection1,
                            new String[]{retailerCode, "temp"}, null, null,
                            "date_time DESC");
        } else if (role.equalsIgnoreCase("dse") && getActivity() != null && (fromDashboard == null || fromDashboard.isEmpty())) {
            String retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));
            selection1 = "retailer_code = ?  AND status != ? ";

            ordersDTOS = loader
                    .read(selection1,
                            new String[]{retailerCode, "temp"}, null, null,
                            "date_time DESC");
        } else if (role.equalsIgnoreCase("dm") && getActivity() != null && fromDashboard != null
                && fromDashboard.equalsIgnoreCase("true")) {
            ordersDTOS = loader.read("(status != ? ) ", new String[]{"temp"}, null, null, "date_time DESC");

        } else
            ordersDTOS = loader.read("(status != ? ) ", new String[]{"temp"}, null, null, "date_time DESC");

        // Returns null rather than an empty list when the loader gives no rows, and callers check
        // for both.
        if (ordersDTOS != null && ordersDTOS.size() > 0) {
            for (OrdersDTO o : ordersDTOS) {
                if (o != null) {
                    if (!o.getStatus().equalsIgnoreCase("temp") || !o.getStatus().equalsIgnoreCase("ready")) {
                        ordersDTOArrayList.add(o);
                    }
                }
            }
        } else ordersDTOArrayList = null;
        return ordersDTOArrayList;
    }

    /**
     * Parses both strings as dd-MM-yyyy and returns true when the start date is on or before the
     * end date. A from-day of 10 and a to-day of 9 in the same month give false. Any parse failure
     * also leaves the result false.
     */
    private boolean compareDates(String fromDate, String toDate) {
        boolean areEqual = false;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

            Date d1 = simpleDateFormat.parse(fromDate);
            Date d2 = simpleDateFormat.parse(toDate);

            if (d1.compareTo(d2) <= 0) {
                areEqual = true;
            }
        } catch (ParseException e) {
        }

        return areEqual;
    }

    /**
     * Called by MyOrderAdapter when a row is tapped.
     */
    @Override
    public void onItemClick(OrdersDTO item) {
        callFragment(item);
    }


    private ProgressDialog dialogJson;

    /**
     * Does nothing while offline. It always sends the user id, role and OTP headers taken from
     * preferences. On the non-dashboard path with a retailer code, it adds only the retailer-code
     * header. Otherwise it adds a sync time, taken from order_sync_time for direction 1 or from
     * order_pagination_synctime for direction 0, plus the direction as a string. Any exception
     * while building the headers is swallowed and no request is sent.
     */
    public void getOrderInfo(int direction) {
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> headers = new HashMap<>();
                headers.put(getResources().getString(R.string.user_id),
                        PreferenceUtils.getStringPreference(context, getResources()
                                .getString(R.string.user_id)));
                headers.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_role)));
                headers.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_otp)));
                if ((fromDashboard == null || fromDashboard.isEmpty()) && Utilities.isNotNullOrEmpty(retailerCode)) {
                    headers.put(getResources().getString(R.string.tag_order_retailer_code), retailerCode);
                } else {
                    if (direction == 1) {
                        String lastPageOrderSyncTime = PreferenceUtils.getStringPreference(context,
                                context.getResources().getString(R.string.order_sync_time));
                        headers.put(getResources().getString(R.string.tag_order_sync_time), lastPageOrderSyncTime);
                    } else {
                        String paginationOrderSyncTime = PreferenceUtils.getStringPreference(context,
                                context.getResources().getString(R.string.order_pagination_synctime));
                        headers.put(getResources().getString(R.string.tag_order_sync_time), paginationOrderSyncTime);
                    }
                    headers.put(getResources().getString(R.string.order_tag_direction), direction + "");
                }
                String orderSyncTime = headers.get(getResources()
                        .getString(R.string.tag_order_sync_time));
                // Stored before the request is sent, so the parse task and the last-page check see
                // the direction of this request.
                directionForOrderPagination = direction;

                orderInfoRequest(headers);
            } catch (Exception ignored) {
            }

        }
    }

    /**
     * The success callback hands the body to DataAsynTask for parsing. The error callback resets
     * the paging state and shows the no-records layout. The request runs on
     * AsyncTask.THREAD_POOL_EXECUTOR, so it does not wait behind other tasks on the default serial
     * executor. The URL is the base string plus the order-details path, each trimmed.
     */
    private void orderInfoRequest(HashMap<String, String> headers) {
        NetworkCallback cb = new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    long endTime = System.currentTimeMillis();
                    long diff = endTime - startTime;
                    FLog.e("End time of myorder api call in millis ", endTime + "");
                    FLog.e("time taken for myorder api call in millis ", diff + "");
                    // Resets the shared timestamp so that the parse task logs only its own
                    // duration.
                    startTime = System.currentTimeMillis();
                    FLog.e("Start time of response process in millis ", startTime + "");
                    new DataAsynTask(context, result, false).execute();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (dialogJson != null && dialogJson.isShowing()) {
                    dialogJson.dismiss();
                }
                // A failed request hides the list entirely, even rows that were drawn before.
                layoutNoRecords.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                isLoading = false;
                // Puts the direction back to the initial-load value so that a later scroll can
                // start a fresh next-page request.
                directionForOrderPagination = 1;
                progressBarOnPagging.setVisibility(View.GONE);
            }
        };
        startTime = System.currentTimeMillis();
        FLog.e("Start time of myorder api call in millis ", startTime + "");
        HttpRequestTaskWithProgressBarAndHeaders httpRequest = new HttpRequestTaskWithProgressBarAndHeaders(context, cb, getResources().getString(R.string.progress_bar_msg), headers, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        String url = getResources().getString(R.string.url_base).trim()
                + getResources().getString(R.string.url_get_order_details).trim();
        httpRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
    }

    /**
     * Loads the next page only when all of these hold: the preference is_my_order_completed is not
     * "true", the dashboard flag is non-empty, there is no retailer code, no filter is active, no
     * request is running, the last page has not been reached, the first visible position is valid,
     * and the device is connected.
     */
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);


        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Layout-manager counts used in the end-of-list test below.
            int visibleItemCount = mLayoutManager.getChildCount();
            int totalItemCount = mLayoutManager.getItemCount();
            int pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();
            String isMyOrderCompleted = PreferenceUtils.getStringPreference(context,
                    context.getResources().getString(R.string.is_my_order_completed));

            if ((Utilities.isNotNullOrEmpty(isMyOrderCompleted) && isMyOrderCompleted.equalsIgnoreCase("true")))
                return; // When Orders are already completed.

            if (fromDashboard != null && !fromDashboard.isEmpty() && !Utilities.isNotNullOrEmpty(retailerCode)
                    && !flagFilterList) {
                // The end of the list is reached when the visible rows plus the first visible
                // position cover the total. With 5 visible, a first visible row of 15 and 20 in
                // total, 5 + 15 >= 20, so a page is requested.
                if (!isLoading && visibleItemCount + pastVisibleItems >= totalItemCount && !isLastPage) {
                    if (pastVisibleItems >= 0 && Utilities.isNetworkConnected(getContext())) {
                        // Remembers the last visible row, 19 in the example above, so that
                        // initList can scroll back to it after redrawing.
                        scrollPosition = visibleItemCount + pastVisibleItems - 1;
                        isLoading = true;
                        progressBarOnPagging.setVisibility(View.VISIBLE);
                        getOrderInfo(0);
                    }
                }
            }
        }
    };
    int scrollPosition = 0;

    /**
     * Raw AsyncTask that parses a server response and re-reads the local orders table off the UI
     * thread, then draws the result on the UI thread. A null response means the offline path: only
     * the database read runs.
     */
    class DataAsynTask extends AsyncTask {

        Context mContext;
        String jsonResponse;
        boolean isOffine;

        /**
         * flag is true for the offline call from onCreateView and false for a server response.
         */
        DataAsynTask(Context context, String response, boolean flag) {
            this.mContext = context;
            this.jsonResponse = response;
            this.isOffine = flag;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            if (jsonResponse != null) {
                boolean flag;
                // && binds tighter than ||, so flag is true when the dashboard flag is non-empty
                // or when there is no retailer code; it is false only on the non-dashboard path
                // with a retailer code.
                if (fromDashboard != null && !fromDashboard.isEmpty() || !Utilities.isNotNullOrEmpty(retailerCode))
                    flag = true;
                else
                    flag = false;
                arrayJson = DataParser
                        .parseOrderInfo(mContext, jsonResponse, directionForOrderPagination, flag);
                // Only an empty next-page result marks the last page. Any initial-load result, or
                // any page that has rows, clears the mark.
                if (directionForOrderPagination == 0 && (arrayJson == null || arrayJson.size() == 0)) {
                    isLastPage = true;
                } else
                    isLastPage = false;
            }
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            FLog.e("End time of parse myorder in millis ", endTime + "");
            FLog.e("time taken for parse myorder  in millis ", diff + "");
            // Assigns the shared field from the background thread. onPostExecute then reads that
            // field rather than its own argument.
            arraylistOrders = getOrderFromDb(this.mContext);
            return arraylistOrders;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Redraws the filtered list instead of the fresh data while a filter is active.
            if (arraylistOrders != null && !arraylistOrders.isEmpty()) {
                if (flagFilterList) {
                    initList(orderFilteredArray);
                } else {
                    initList(arraylistOrders);
                }
            } else {
                if (dialogJson != null && dialogJson.isShowing()) {
                    dialogJson.dismiss();
                }
                // Uses INVISIBLE here where the other paths use GONE, so the bar keeps its space
                // in the layout.
                progressBarOnPagging.setVisibility(View.INVISIBLE);
                layoutNoRecords.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
            // Always resets the paging state after a response so that the next scroll can request
            // again.
            isLoading = false;
            directionForOrderPagination = 1;
        }
    }

    /**
     * Makes the fragment's view focusable and focused so that it receives key events, then handles
     * the back key itself.
     */
    @Override
    public void onResume() {
        super.onResume();

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key release. It clears every saved filter value, so the next visit
                // starts unfiltered, then pops the back stack and consumes the event.
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    // handle back button
                    setFilterPreferances("", "", "", "", "", "", new ArrayList<String>());
                    getActivity().getSupportFragmentManager().popBackStack();

                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Builds and shows the dialog only when the builder field is null. The OK and Reset handlers
     * set the field back to null, so the next tap inflates a fresh layout and the static date
     * views point at the new one.
     */
    private void openFilterDiaglog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context);
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.alert_order_filter_ob, null);
            dialog.setView(dialogLayout);
            dialog.setCancelable(true);

            listViewFilterStatus = (ListView) dialogLayout.findViewById(R.id.listview_orders_alert_status);
            spinnerFilterCategory = (Spinner) dialogLayout.findViewById(R.id.spinner_orders_alert_category);
            spinnerFilterSeries = (Spinner) dialogLayout.findViewById(R.id.spinner_orders_alert_series);
            spinnerFilterModel = (Spinner) dialogLayout.findViewById(R.id.spinner_orders_alert_model);
            spinnerFilterRetailer = (Spinner) dialogLayout.findViewById(R.id.spinner_orders_alert_retailer);
            edittextFilterFromDate = (TextView) dialogLayout.findViewById(R.id.edittext_orders_alert_from);
            edittextFilterToDate = (TextView) dialogLayout.findViewById(R.id.edittext_orders_alert_to);
            buttonFilterOk = (PaperButton) dialogLayout.findViewById(R.id.button_orders_alert_ok);
            buttonFilterReset = (PaperButton) dialogLayout.findViewById(R.id.button_orders_alert_reset);
            imageButtonCalanderFrom = (ImageButton) dialogLayout.findViewById(R.id.image_orders_alert_calender_from);
            imageButtonCalanderTo = (ImageButton) dialogLayout.findViewById(R.id.image_orders_alert_calender_to);
            layoutFilterRetailer = (LinearLayout) dialogLayout.findViewById(R.id.linearlayout_orders_filter_retailer);

            // The category adapter is set before its listener is attached below. When the spinner
            // reports its first selection, the series spinner is filled, and the series selection
            // then fills the model spinner.
            setCategorySpinnerAdapter();

            // The retailer row is hidden for the retailer role, and for dse when fromDashboard is
            // null. For dse with a dashboard flag it is shown and filled. Other roles keep the
            // visibility set in the layout.
            if (role.equalsIgnoreCase("retailer")) {
                layoutFilterRetailer.setVisibility(View.GONE);
            }
            if (role.equalsIgnoreCase("dse")) {
                if (fromDashboard == null)
                    layoutFilterRetailer.setVisibility(View.GONE);
                else {
                    layoutFilterRetailer.setVisibility(View.VISIBLE);
                    setRetailerSpinnerAdapter();
                }
            }
            setStatusListViewAdapter();

            // Restores the dates saved by the last OK, which are stored in UI format.
            if (!getFilterPreferanceStrings(keyFromDate).equals("") && getFilterPreferanceStrings(keyFromDate) != null) {
                edittextFilterFromDate.setText(getFilterPreferanceStrings(keyFromDate));
            }

            if (!getFilterPreferanceStrings(keyToDate).equals("") && getFilterPreferanceStrings(keyToDate) != null) {
                edittextFilterToDate.setText(getFilterPreferanceStrings(keyToDate));
            }


            // Each category change rebuilds the series list, and the series listener passes the
            // currently selected category along with the series.
            spinnerFilterCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    setSeriesSpinnerAdapter((String) parent.getItemAtPosition(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spinnerFilterSeries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    setModelSpinnerAdapter((String) spinnerFilterCategory.getSelectedItem(), (String) parent.getItemAtPosition(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Picking a new start date clears the end date, because the end picker takes its
            // minimum from the start field.
            edittextFilterFromDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edittextFilterToDate.setText("");
                    SelectDateFragmentFrom date = new SelectDateFragmentFrom();
                    date.show(getFragmentManager(),
                            getActivity().getResources().getString(R.string.date_picker));
                }
            });

            imageButtonCalanderFrom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edittextFilterToDate.setText("");
                    SelectDateFragmentFrom date = new SelectDateFragmentFrom();
                    date.show(getFragmentManager(),
                            getActivity().getResources().getString(R.string.date_picker));
                }
            });

            // The end picker opens only after a start date is set, because SelectDateFragmentTo
            // parses that text as its minimum date.
            edittextFilterToDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!TextUtils.isEmpty(edittextFilterFromDate.getText()
                            .toString())) {

                        SelectDateFragmentTo date = new SelectDateFragmentTo();
                        date.show(getFragmentManager(),
                                getActivity().getResources().getString(R.string.date_picker));
                    } else {
                        Utilities.showShortToast(context, "Please select starting date");
                    }

                }
            });

            imageButtonCalanderTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(edittextFilterFromDate.getText()
                            .toString())) {

                        SelectDateFragmentTo date = new SelectDateFragmentTo();
                        date.show(getFragmentManager(),
                                getActivity().getResources().getString(R.string.date_picker));
                    } else {
                        Toast.makeText(getActivity(),
                                "Please select starting date",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // Reads every control and builds filterMap. It either shows a toast or runs the
            // filtered query, saves the choices, redraws, and closes the dialog.
            buttonFilterOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Utilities.setTrackingInfo(TAG, "Ok");
                    statusFilterList = new ArrayList<String>();
                    HashMap<String, String> filterMap = new HashMap<String, String>();

                    String category = (String) spinnerFilterCategory.getSelectedItem();
                    String series = (String) spinnerFilterSeries.getSelectedItem();
                    String model = (String) spinnerFilterModel.getSelectedItem();
                    String retailer = (String) spinnerFilterRetailer.getSelectedItem();
                    // Turns the dd-MM-yyyy text from the date views into the database date format
                    // through DateTimeParser.dBDateNoTimeFormat.
                    String fromdate = DateTimeParser.dBDateNoTimeFormat(context, String.valueOf(edittextFilterFromDate.getText()));
                    String toDate = DateTimeParser.dBDateNoTimeFormat(context, String.valueOf(edittextFilterToDate.getText()));

                    if (filterAdapter != null) {
                        statusFilterList = filterAdapter.getSelectedStatusList();
                    }

                    // With no status ticked, the stored status list is cleared at once. The other
                    // fields are saved only further down.
                    if (statusFilterList == null || statusFilterList.size() == 0) {
                        PreferenceUtils.setArrayStringPreference(getContext(), keyStatus, new ArrayList<String>());
                    }

                    // The choices are nested: series counts only when a category is chosen, and
                    // model counts only when a series is chosen. A model picked under the
                    // placeholder series is ignored.
                    if (category != null && !category.equals(categoryFirst)) //  Handling First Option of spinner ie. Select
                    {
                        filterMap.put(keyCategory, category);

                        // Add Series If not null only
                        if (series != null && !series.equals(seriesFirst)) {
                            filterMap.put(keySeries, series);

                            // Add Model If not null only
                            if (model != null && !model.equals(modelFirst)) {
                                filterMap.put(keyModel, model);
                            }
                        }
                    }

                    if (retailer != null && !retailer.equals(retailerFirst)) {
                        filterMap.put(keyRetailer, retailer);
                    }
                    // Add FromDate & ToDate If not null only
                    if (fromdate != null && !fromdate.isEmpty() && toDate != null && !toDate.isEmpty()) {
                        filterMap.put(keyFromDate, fromdate);
                        filterMap.put(keyToDate, toDate);
                    }

                    boolean isStatusDataAvailable = false;
                    if (statusFilterList != null && statusFilterList.size() > 0) {
                        isStatusDataAvailable = true;
                    }

                    // A start date without an end date only shows a toast and keeps the dialog
                    // open. Otherwise, if any field differs from its placeholder or any status is
                    // ticked, the filtered query runs.
                    if ((fromdate != null && !fromdate.isEmpty() && (toDate == null || toDate.isEmpty()))) {
                        Utilities.showShortToast(context, context.getString(R.string.please_enter_to_date));
                    } else if (((category != null && !category.equals(categoryFirst)) || (series != null && !series.equals(seriesFirst))
                            || (model != null && !model.equals(modelFirst))
                            || (fromdate != null && !fromdate.isEmpty()) || (toDate != null && !toDate.isEmpty()))
                            || (statusFilterList != null && statusFilterList.size() != 0)
                            || ((retailer != null && !retailer.isEmpty() && !retailer.equalsIgnoreCase(retailerFirst)))) {

                        // Both branches save the same values, with dates converted back to UI
                        // format. They differ only in whether the ticked statuses are passed to
                        // the query.
                        if (isStatusDataAvailable) {
                            orderFilteredArray = getFilteredList(filterMap, statusFilterList);
                            setFilterPreferances(category, series, model, retailer,
                                    DateTimeParser.uiDateNoTimeFormat(context, fromdate), DateTimeParser.uiDateNoTimeFormat(context, toDate), statusFilterList
                            );
                        } else {
                            orderFilteredArray = getFilteredList(filterMap, null);
                            setFilterPreferances(category, series, model, retailer,
                                    DateTimeParser.uiDateNoTimeFormat(context, fromdate), DateTimeParser.uiDateNoTimeFormat(context, toDate), statusFilterList
                            );
                        }
                        // flagFilterList becomes true only for a non-empty result. An empty result
                        // shows the no-records layout but leaves the flag unchanged.
                        if (orderFilteredArray != null && orderFilteredArray.size() > 0) {
                            initList(orderFilteredArray);
                            flagFilterList = true;
                            alert.dismiss();
                        } else {
                            initList(orderFilteredArray);
                            alert.dismiss();
                        }

                    } else {
                        // Nothing was chosen, so the filter is turned off and the full list is
                        // reloaded from the database.
                        alert.dismiss();
                        flagFilterList = false;

                        loadCurrentOrderDetails();
                    }
                    // Clears the builder so that the next tap on the filter icon inflates a new
                    // dialog.
                    dialog = null;
                }
            });

            // Puts every spinner back on its placeholder, clears the filter state and the saved
            // choices, closes the dialog, and reloads the full list.
            buttonFilterReset.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Utilities.setTrackingInfo(TAG, "Reset");
                    spinnerFilterCategory.setSelection(0);
                    spinnerFilterSeries.setSelection(0);
                    spinnerFilterModel.setSelection(0);
                    spinnerFilterRetailer.setSelection(0);
                    statusFilterList = null;
                    orderFilteredArray = new ArrayList<OrdersDTO>();
                    setFilterPreferances("", "", "", "", "", "", new ArrayList<String>());
                    flagFilterList = false;
                    alert.dismiss();
                    loadCurrentOrderDetails();
                    dialog = null;

                }
            });

            alert = dialog.show();
        }
    }

    /**
     * Saves each filter value under its key. The back key and Reset pass empty strings and an
     * empty list, which openFilterDiaglog and the spinner setters read as nothing saved.
     */
    private void setFilterPreferances(String category, String series, String model,
                                      String retailer, String formDate, String toDate,
                                      ArrayList<String> statusList) {
        PreferenceUtils.setStringPreference(context, keyCategory,
                category);
        PreferenceUtils.setStringPreference(context, keySeries,
                series);
        PreferenceUtils.setStringPreference(context, keyModel,
                model);
        PreferenceUtils.setStringPreference(context, keyFromDate,
                formDate);
        PreferenceUtils.setStringPreference(context, keyToDate,
                toDate);
        PreferenceUtils.setStringPreference(context, keyRetailer,
                retailer);
        PreferenceUtils.setArrayStringPreference(context, keyStatus, statusList);
    }

    private String getFilterPreferanceStrings(String key) {
        return PreferenceUtils.getStringPreference(context, key);
    }

    /**
     * Builds a where clause with ? placeholders and a matching list of arguments in the same
     * order. Clauses after the first start with " AND ", and each IN list is filled one ? per
     * value. For example, a category matching order o1 plus statuses A and B gives "order_no IN (
     * ? ) AND status IN ( ? , ? )" with arguments o1, A, B. It returns null when no argument was
     * added.
     */
    private ArrayList<OrdersDTO> getFilteredList(
            HashMap<String, String> filterMap,
            ArrayList<String> statusSelectedList) {
        OrdersDataLoader loader = new OrdersDataLoader(context);
        ArrayList<OrdersDTO> orderFilteredList = null;
        StringBuilder selections = new StringBuilder();
        ArrayList<String> selectionArgs = new ArrayList<String>();

        if (filterMap.containsKey(keyCategory)) {
            String categorySelected = filterMap.get(keyCategory);
            String seriesSelected = null;
            String modelSelected = null;

            if (filterMap.containsKey(keySeries)) {
                seriesSelected = filterMap.get(keySeries);
                if (filterMap.containsKey(keyModel)) {
                    modelSelected = filterMap.get(keyModel);
                }
            }

            // The orders table has no model columns, so category, series and model are first
            // turned into order numbers through the order-material table.
            ArrayList<String> orderNumberList = getOrderListFromModelTable(
                    categorySelected, seriesSelected, modelSelected);

            if (orderNumberList != null && orderNumberList.size() > 0) {
                selections.append("order_no IN ( ");

                // A single order number gets one placeholder. With more than one, every
                // placeholder after the first is preceded by a comma.
                if (orderNumberList.size() == 1) {
                    selections.append(" ? ");
                    selectionArgs.add(orderNumberList.get(0));
                } else {
                    for (int i = 0; i < orderNumberList.size(); i++) {
                        if (i == 0) {
                            selections.append(" ? ");
                            selectionArgs.add(orderNumberList.get(i));
                        } else {
                            selections.append(" , ");
                            selections.append(" ? ");
                            selectionArgs.add(orderNumberList.get(i));
                        }
                    }
                }
                selections.append(" ) ");
            }

            // Add From and To Date if not null
            if (filterMap.containsKey(keyFromDate)
                    && filterMap.containsKey(keyToDate)) {
                selections.append(" AND order_date >= ? ");
                selectionArgs.add(filterMap.get(keyFromDate));

                selections.append(" AND order_date <= ? ");
                selectionArgs.add(filterMap.get(keyToDate));
            }

            if (filterMap.containsKey(keyRetailer)) {
                selections.append(" AND retailer_name = ? ");
                selectionArgs.add(filterMap.get(keyRetailer));
            }

            // Lastly Add status Map
            if (statusSelectedList != null && statusSelectedList.size() > 0) {
                selections.append(" AND status IN  ( ");

                if (statusSelectedList.size() == 1) {
                    selections.append(" ? ");
                    selectionArgs.add(statusSelectedList.get(0));
                } else {
                    for (int i = 0; i < statusSelectedList.size(); i++) {
                        if (i == 0) {
                            selections.append(" ? ");
                            selectionArgs.add(statusSelectedList.get(i));
                        } else {
                            selections.append(" , ");
                            selections.append(" ? ");
                            selectionArgs.add(statusSelectedList.get(i));
                        }
                    }
                }
                selections.append(" ) ");
            }

        } else {
            // Without a category, the date range comes first, and retailer and status are added
            // after it with AND.
            if (filterMap.containsKey(keyFromDate)
                    && filterMap.containsKey(keyToDate)) {
                selections.append("order_date >= ? ");
                selectionArgs.add(filterMap.get(keyFromDate));

                selections.append(" AND order_date <= ? ");
                selectionArgs.add(filterMap.get(keyToDate));

                if (filterMap.containsKey(keyRetailer)) {
                    selections.append(" AND retailer_name = ? ");
                    selectionArgs.add(filterMap.get(keyRetailer));
                }

                // Lastly Add status Map
                if (statusSelectedList != null && statusSelectedList.size() > 0) {
                    selections.append(" AND status IN ( ");

                    if (statusSelectedList.size() == 1) {
                        selections.append(" ? ");
                        selectionArgs.add(statusSelectedList.get(0));
                    } else {
                        for (int i = 0; i < statusSelectedList.size(); i++) {
                            if (i == 0) {
                                selections.append(" ? ");
                                selectionArgs.add(statusSelectedList.get(i));
                            } else {
                                selections.append(" , ");
                                selections.append(" ? ");
                                selectionArgs.add(statusSelectedList.get(i));
                            }
                        }
                    }
                    selections.append(" ) ");
                }
            } else {
                // Without a category or dates, the retailer condition leads. Without that as well,
                // the status list leads.
                if (filterMap.containsKey(keyRetailer)) {
                    selections.append("retailer_name = ? ");
                    selectionArgs.add(filterMap.get(keyRetailer));

                    // Lastly Add status Map
                    if (statusSelectedList != null && statusSelectedList.size() > 0) {
                        selections.append(" AND status IN ( ");

                        if (statusSelectedList.size() == 1) {
                            selections.append(" ? ");
                            selectionArgs.add(statusSelectedList.get(0));
                        } else {
                            for (int i = 0; i < statusSelectedList.size(); i++) {
                                if (i == 0) {
                                    selections.append(" ? ");
                                    selectionArgs.add(statusSelectedList.get(i));
                                } else {
                                    selections.append(" , ");
                                    selections.append(" ? ");
                                    selectionArgs.add(statusSelectedList.get(i));
                                }
                            }
                        }
                        selections.append(" ) ");
                    }
                } else {
                    if (statusSelectedList != null && statusSelectedList.size() > 0) {
                        selections.append(" status IN ( ");

                        if (statusSelectedList.size() == 1) {
                            selections.append(" ? ");
                            selectionArgs.add(statusSelectedList.get(0));
                        } else {
                            for (int i = 0; i < statusSelectedList.size(); i++) {
                                if (i == 0) {
                                    selections.append(" ? ");
                                    selectionArgs.add(statusSelectedList.get(i));
                                } else {
                                    selections.append(" , ");
                                    selections.append(" ? ");
                                    selectionArgs.add(statusSelectedList.get(i));
                                }
                            }
                        }

                        selections.append(" ) ");
                    }
                }
            }
        }

        // Runs a query only when at least one condition added an argument, so an empty filter
        // returns null and initList shows no records.
        if (selectionArgs.size() > 0) {
            String args[] = null;
            if (fromDashboard != null && !fromDashboard.equalsIgnoreCase("true")) {
                selections.append(" AND retailer_code = ? ");
                selectionArgs.add(retailerCode);
                args = new String[selectionArgs.size()];
                selectionArgs.toArray(args);
                String selection = " ( " + selections.toString() + " )";
                Log.d("Query Data",
                        "selections::" + selection + "  Args::" + args.toString());
                loader.read(selection, args, null, null, null);
            }

            // With a retailer code, the results are limited to that retailer. Without one, orders
            // of every retailer that match are returned. The whole clause is wrapped in
            // parentheses before the read.
            if (retailerCode != null && !retailerCode.equalsIgnoreCase("")) {
                selections.append(" AND retailer_code = ? ");
                selectionArgs.add(retailerCode);
                args = new String[selectionArgs.size()];
                selectionArgs.toArray(args);
                String selection = " ( " + selections.toString() + " )";
                Log.d("Query Data",
                        "selections::" + selection + "  Args::" + args.toString());
                orderFilteredList = loader.read(selection, args, null, null, null);

            } else {
                args = new String[selectionArgs.size()];
                selectionArgs.toArray(args);
                String selection = " ( " + selections.toString() + " )";
                Log.d("Query Data",
                        "selections::" + selection + "  Args::" + args.toString());
                orderFilteredList = loader.read(selection, args, null, null, null);
            }
        }
        return orderFilteredList;
    }

    /**
     * Finds the order-material rows that match the category, plus the series and model when given,
     * and returns their distinct order numbers in read order. Rows for orders A, A and B give [A,
     * B]. It returns null when nothing matched. The column name "sereis" is used as it stands in
     * the table.
     */
    private ArrayList<String> getOrderListFromModelTable(
            String categorySelected, String seriesSelected, String modelSelected) {
        ArrayList<String> stockList = new ArrayList<String>();
        OrdersMaterialDataloader loader = new OrdersMaterialDataloader(context);
        StringBuilder selections = new StringBuilder();
        ArrayList<String> selectionArgs = new ArrayList<String>();

        // With an empty or null category no condition is added, and the selection is just "( )".
        if (categorySelected != null && !categorySelected.isEmpty()) {
            selections.append("item_main_category = ? ");
            selectionArgs.add(categorySelected);// Add Category Selected into
            // Whereclause

            if (seriesSelected != null && !seriesSelected.isEmpty()) // Add series
            // selected in
            // Whereclause
            {
                selections.append(" AND sereis = ? ");
                selectionArgs.add(seriesSelected);
            }

            if (modelSelected != null && !modelSelected.isEmpty()) // Add model
            // selected in
            // Whereclause
            {
                selections.append(" AND item_name = ? ");
                selectionArgs.add(modelSelected);
            }
        }

        String args[] = selectionArgs.toArray(new String[selectionArgs.size()]);
        String selection = " ( " + selections.toString() + " )";
        Log.d("Query Data",
                "selections::" + selection + "  Args::" + args.toString());
        ArrayList<OrdersMaterialDTO> arryList = loader.read(selection,
                args, null, null, null);

        if (arryList != null && arryList.size() > 0) {
            for (OrdersMaterialDTO dto : arryList) {
                if (!stockList.contains(dto.getOrderNo())) {
                    stockList.add(dto.getOrderNo());
                }
            }
        } else {
            stockList = null;
        }

        return stockList;
    }

    // Below Method is used to return ArrayAdapter for a Spinner
    protected ArrayAdapter<String> getArrayAdapter(List<String> list) {
        // Uses the platform's simple spinner layouts for both the closed item and the dropdown
        // rows.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Puts the placeholder first and then the distinct categories in the ascending order the
     * loader returns. It then selects the saved category, if any, by its index in the list.
     */
    protected void setCategorySpinnerAdapter() {
        ArrayList<OrdersMaterialDTO> ordersMaterialDTOArrayList = new ArrayList<>();
        OrdersMaterialDataloader loader = new OrdersMaterialDataloader(context);
        List<String> list = new ArrayList<String>();
        String sortOrder = "item_main_category ASC ";
        list.add(categoryFirst);
        ordersMaterialDTOArrayList = loader.read(null, null, null, null, sortOrder);

        if (ordersMaterialDTOArrayList != null && ordersMaterialDTOArrayList.size() > 0) {
            for (OrdersMaterialDTO dto : ordersMaterialDTOArrayList) {
                if (!list.contains(dto.getItemMainCategory()))
                    list.add(dto.getItemMainCategory());
            }
        }
        spinnerFilterCategory.setAdapter(getArrayAdapter(list));
        if (!getFilterPreferanceStrings(keyCategory).equals("") && getFilterPreferanceStrings(keyCategory) != null) {
            spinnerFilterCategory.setSelection(list.indexOf(getFilterPreferanceStrings(keyCategory)));
        }
    }

    /**
     * Same pattern as the category spinner, limited to rows of the given category and sorted by
     * series.
     */
    protected void setSeriesSpinnerAdapter(String category) {
        ArrayList<OrdersMaterialDTO> ordersMaterialDTOArrayList = new ArrayList<>();
        OrdersMaterialDataloader loader = new OrdersMaterialDataloader(context);
        List<String> list = new ArrayList<String>();
        String sortOrder = "sereis ASC ";
        String selection = " ( item_main_category = ?  ) ";
        ordersMaterialDTOArrayList = loader.read(selection, new String[]{category}, null, null, sortOrder);
        list.add(seriesFirst);
        if (ordersMaterialDTOArrayList != null && ordersMaterialDTOArrayList.size() > 0) {
            for (OrdersMaterialDTO dto : ordersMaterialDTOArrayList) {
                if (!list.contains(dto.getSeries()))
                    list.add(dto.getSeries());
            }
        }
        spinnerFilterSeries.setAdapter(getArrayAdapter(list));
        if (!getFilterPreferanceStrings(keySeries).equals("") && getFilterPreferanceStrings(keySeries) != null) {
            spinnerFilterSeries.setSelection(list.indexOf(getFilterPreferanceStrings(keySeries)));
        }
    }

    /**
     * Lists the distinct model names for the given category and series, sorted by item name, after
     * the placeholder.
     */
    protected void setModelSpinnerAdapter(String category, String series) {
        ArrayList<OrdersMaterialDTO> ordersMaterialDTOArrayList = new ArrayList<>();
        OrdersMaterialDataloader loader = new OrdersMaterialDataloader(context);
        List<String> list = new ArrayList<String>();
        String sortOrder = "item_name ASC ";
        String selections = " ( item_main_category = ? AND sereis = ? ) ";
        ordersMaterialDTOArrayList = loader.read(selections, new String[]{category, series}, null, null, sortOrder);
        list.add(modelFirst);
        if (ordersMaterialDTOArrayList != null && ordersMaterialDTOArrayList.size() > 0) {
            for (OrdersMaterialDTO dto : ordersMaterialDTOArrayList) {
                if (!list.contains(dto.getItemName()))
                    list.add(dto.getItemName());
            }
        }
        spinnerFilterModel.setAdapter(getArrayAdapter(list));
        if (!getFilterPreferanceStrings(keyModel).equals("") && getFilterPreferanceStrings(keyModel) != null) {
            spinnerFilterModel.setSelection(list.indexOf(getFilterPreferanceStrings(keyModel)));
        }
    }

    /**
     * Lists the distinct retailer names found in non-temp orders, sorted by name, after the
     * placeholder.
     */
    protected void setRetailerSpinnerAdapter() {
        ArrayList<OrdersDTO> ordersDTOS = new ArrayList<OrdersDTO>();
        OrdersDataLoader loader = new OrdersDataLoader(context);
        List<String> retailerList = new ArrayList<String>();
        String sortOrder = "retailer_name ASC ";
        String selection = " ( status != ?  )";
        ordersDTOS = loader.read(selection, new String[]{"temp"}, null, null, sortOrder);
        retailerList.add(retailerFirst);
        if (ordersDTOS != null && ordersDTOS.size() > 0) {
            for (OrdersDTO dto : ordersDTOS) {
                if (!retailerList.contains(dto.getRetailerName()))
                    retailerList.add(dto.getRetailerName());
            }
        }
        spinnerFilterRetailer.setAdapter(getArrayAdapter(retailerList));
        if (!getFilterPreferanceStrings(keyRetailer).equals("") && getFilterPreferanceStrings(keyRetailer) != null) {
            spinnerFilterRetailer.setSelection(retailerList.indexOf(getFilterPreferanceStrings(keyRetailer)));
        }
    }

    /**
     * Fills the multi-select status list with each distinct non-temp status. When no orders exist,
     * no adapter is set and filterAdapter stays as it was.
     */
    protected void setStatusListViewAdapter() {
        ArrayList<OrdersDTO> ordersDTOS = new ArrayList<OrdersDTO>();
        OrdersDataLoader loader = new OrdersDataLoader(context);
        List<String> statusList = new ArrayList<String>();
        String sortOrder = "status ASC ";
        String selection = " ( status != ? )";
        ordersDTOS = loader.read(selection, new String[]{"temp"}, null, null, sortOrder);
        if (ordersDTOS != null && ordersDTOS.size() > 0) {
            for (OrdersDTO dto : ordersDTOS) {
                if (!statusList.contains(dto.getStatus())) {
                    statusList.add(dto.getStatus());
                }
            }
            filterAdapter = new DeliverFilterStatusAdapter(getActivity(), (ArrayList) statusList);
            listViewFilterStatus.setAdapter(filterAdapter);
            HelperListView.getListViewSize(listViewFilterStatus);
        }
    }

    /**
     * Start-date picker. It opens on today, refuses later days, and writes the chosen day into the
     * static from-date view.
     */
    public static class SelectDateFragmentFrom extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar calendar = Calendar.getInstance();
            // Today's year, month and day are the picker's starting values.
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);

            SimpleDateFormat sdf = null;
            Date todate = calendar.getTime();

            sdf = new SimpleDateFormat("dd-MM-yyyy");

            String date = sdf.format(todate);

            try {
                // Formatting as dd-MM-yyyy and parsing back sets the time to midnight, so the
                // maximum is the start of today.
                todate = sdf.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
                    yy, mm, dd);
            dialog.getDatePicker().setMaxDate(todate.getTime());
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            // DatePicker months count from zero, so one is added before formatting.
            populateSetDate(yy, mm + 1, dd);
        }

        private void populateSetDate(int year, int month, int day) {


            // Zero-pads day and month. Day 5 of month 3 becomes "05-03-" followed by the year, the
            // same dd-MM-yyyy form that SelectDateFragmentTo parses.
            mToDateLimit = (day < 10 ?
                    "0" + (day) : day) + "-" + ((month) < 10 ?
                    "0" + (month) : (month)) + "-" + year;
            edittextFilterFromDate.setText((day < 10 ? "0" + (day) : day)
                    + "-" + ((month) < 10 ? "0" + (month)
                    : (month)) + "-" + year);
            if (day < 10 && month < 10) {
                mToDateLimit = "0" + day + "-" + "0" + (month) + "-" + year;
                edittextFilterFromDate.setText("0" + day + "-" + "0" + (month) + "-" + year);
            } else if (day < 10 && month >= 10) {
                mToDateLimit = "0" + day + "-" + (month) + "-" + year;
                edittextFilterFromDate.setText("0" + day + "-" + (month) + "-" + year);
            } else if (day >= 10 && month < 10) {
                mToDateLimit = day + "-" + "0" + (month) + "-" + year;
                edittextFilterFromDate.setText(day + "-" + "0" + (month) + "-" + year);
            } else {
                mToDateLimit = day + "-" + (month) + "-" + year;
                edittextFilterFromDate.setText(day + "-" + (month) + "-" + year);
            }
        }
    }

    /**
     * End-date picker. It allows days from the chosen start date through today and writes the
     * result into the static to-date view.
     */
    public static class SelectDateFragmentTo extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);

            Date todate = calendar.getTime();

            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

            String date = sdf.format(todate);
            Date minDateFrom = null;
            try {
                // The start field holds dd-MM-yyyy text written by SelectDateFragmentFrom, which
                // this same format can parse.
                minDateFrom = sdf.parse(edittextFilterFromDate.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                todate = sdf.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
                    yy, mm, dd);
            dialog.getDatePicker().setMinDate(minDateFrom.getTime());
            dialog.getDatePicker().setMaxDate(todate.getTime());
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            populateSetDate(yy, mm + 1, dd);
        }

        /**
         * Zero-pads to dd-MM-yyyy in the same way as the start picker. Day 12 of month 11 stays
         * "12-11-" followed by the year.
         */
        private void populateSetDate(int year, int month, int day) {
            if (day < 10 && month < 10) {
                edittextFilterToDate.setText("0" + day + "-" + "0" + (month) + "-" + year);
            } else if (day < 10 && month >= 10) {
                edittextFilterToDate.setText("0" + day + "-" + (month) + "-" + year);
            } else if (day >= 10 && month < 10) {
                edittextFilterToDate.setText(day + "-" + "0" + (month) + "-" + year);
            } else {
                edittextFilterToDate.setText(day + "-" + (month) + "-" + year);
            }
        }
    }

    /**
     * Date picker that writes into the EditText given to its constructor. It also keeps the from
     * and to strings it is given.
     */
    public static class SelectDateFragment extends DialogFragment {
        private EditText editTxt;
        private String fromDate;
        private String toDate;

        public SelectDateFragment(EditText editTxt, String toDate,
                                  String fromDate) {
            this.editTxt = editTxt;
            this.toDate = toDate;
            this.fromDate = fromDate;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);
            // Created with a null date listener. Both buttons are replaced below: the positive
            // slot is labelled "Cancel" and only dismisses, and the negative slot is labelled "OK"
            // and reads the picker.
            final DatePickerDialog dpDialog = new DatePickerDialog(getActivity(), null, yy, mm, dd);
            dpDialog.updateDate(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

            dpDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dpDialog.dismiss();
                }
            });
            dpDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "OK", new DialogInterface.OnClickListener() {

                        int year = 0;
                        int month = 0;
                        int day = 0;
                        private Calendar today;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            today = Calendar.getInstance();
                            // Reads the day the user left on the picker and adds one to the
                            // zero-based month before formatting.
                            DatePicker datePicker = dpDialog.getDatePicker();
                            year = datePicker.getYear();
                            month = datePicker.getMonth();
                            day = datePicker.getDayOfMonth();
                            today = Calendar.getInstance();
                            populateSetDate(year, month + 1, day);
                        }
                    });
            return dpDialog;
        }

        /**
         * Zero-pads to dd-MM-yyyy in the same way as the other two pickers, but writes to the
         * EditText passed in.
         */
        private void populateSetDate(int year, int month, int day) {
            if (day < 10 && month < 10) {
                editTxt.setText("0" + day + "-" + "0" + (month) + "-" + year);
            } else if (day < 10 && month >= 10) {
                editTxt.setText("0" + day + "-" + (month) + "-" + year);
            } else if (day >= 10 && month < 10) {
                editTxt.setText(day + "-" + "0" + (month) + "-" + year);
            } else {
                editTxt.setText(day + "-" + (month) + "-" + year);
            }
        }
    }


}
