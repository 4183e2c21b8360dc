/*
 * Shows the user's booked orders in a list read from the local orders table, filling that table
 * first through a server request and fetching older orders page by page as the list is scrolled to
 * its end. getOrderDetails builds the request from stored preferences, ordersDetailsRequest sends
 * it and parses the reply in the background, and loadCurrentOrderDetails then reads the database
 * again and binds either the full list or the filtered list. A filter dialog turns spinner, date
 * and status choices into a key map that getFilteredList converts into a parameterised selection,
 * and saves those choices in preferences so that the dialog reopens with them. Several flags
 * coordinate paging, filtering and refreshes, and static fields let the nested date picker dialogs
 * write into the filter dialog.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.HelperListView;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.DeliverBookedOrdersMainAdapter;
import net.melrarex.lava.adapters.DeliverFilterStatusAdapter;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.dataloaders.OrdersDataLoader;
import net.melrarex.lava.dataloaders.OrdersMaterialDataloader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.OrdersDTO;
import net.melrarex.lava.dto.OrdersMaterialDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

/*
 * Default screen for Deliver Booked Order:
 * lists the booked orders and lets them be filtered
 * */
public class DeliverBookedOrdersMainFragment extends Fragment implements
        OnBackRefreshListner {

    /**
     * Preference keys under which the filter dialog's last choices are saved; the same strings are
     * used as the keys of hashMapFilterHashMap, which getFilteredList reads.
     */
    public static String keyModel = "dbomodel";
    public static String keySeries = "dboseries";
    public static String keyCategory = "dbocategory";
    public static String keyFromDate = "dbofromDate";
    public static String keyToDate = "dbotoDate";
    public static String keyRetailer = "dboretailer";
    public static String keyStatus = "dbofilterStatus";
    private static final String TAG = "DeliverBookedOrdersMainFragment";
    private Context context;
    private String fragmentId, activityId;
    private ListView listviewDeliveries;
    private ArrayList<OrdersDTO> arraylistDeliveries;
    private DeliverBookedOrdersMainAdapter deliveryAdapter;
    private ImageView imageViewFilter;
    private ImageButton imageButtonCalanderFrom, imageButtonCalanderTo;
    /**
     * These are static so that the static nested date dialogs can write the picked date into the
     * filter dialog; they point at the views of the most recently built dialog.
     */
    private static TextView edittextFilterToDate, edittextFilterFromDate;
    /**
     * The chosen from date as dd-MM-yyyy text. It is set when a from date is picked or restored,
     * and SelectDateTo parses it as the earliest date it allows.
     */
    private static String mToDateLimit;
    private ListView listViewFilterStatus;
    private AlertDialog alert;
    /**
     * Non-null while a filter dialog has been built. openFilterDiaglog builds a new one only when
     * this is null, and the OK and Reset handlers set it back to null so that the next open
     * rebuilds the dialog from the saved preferences.
     */
    private AlertDialog.Builder dialog = null;
    private Spinner spinnerFilterCategory, spinnerFilterSeries,
            spinnerFilterModel, spinnerFilterRetailer;
    /**
     * Placeholder first entries of the four spinners; a selection equal to its placeholder counts
     * as no filter for that field.
     */
    private String categoryFirst = "Select Category";
    private String seriesFirst = "Select Series";
    private String modelFirst = "Select Model";
    private String retailerFirst = "Select Retailer";
    private PaperButton buttonFilterOk, buttonFilterReset;
    /**
     * Created only when the orders table has rows, so it stays null when there are none; the OK
     * handler reads the checked statuses from it.
     */
    private DeliverFilterStatusAdapter filterAdapter = null;
    /**
     * Statuses chosen for filtering; null or empty means no status condition is added.
     */
    private ArrayList<String> statusFilterList = null;
    /**
     * The filter map from the last OK press; loadCurrentOrderDetails reuses it to filter again
     * after a refresh from the detail screen.
     */
    private HashMap<String, String> hashMapFilterHashMap = null;
    /**
     * The result of the last filter, shown instead of the full database list while flagFilterList
     * is true.
     */
    private ArrayList<OrdersDTO> orderFilteredList = new ArrayList<OrdersDTO>();
    /**
     * True while an applied filter has results. It stops scroll paging and makes
     * loadCurrentOrderDetails show orderFilteredList.
     */
    private boolean flagFilterList = false;
    private ProgressBar progressBarOnPagging;
    /**
     * Set when a page request starts and cleared in onPostExecute or onError, so onScroll cannot
     * start a second page request while one is running.
     */
    private boolean isLoading = false;
    /**
     * 1 for a refresh of the latest orders, 0 for a next page. The response handler reads it to
     * choose the progress UI and to detect the last page, then resets it to 1.
     */
    private int directionForOrderPagination = 1;
    /**
     * Set when a page request returns no orders, which stops any further paging from onScroll.
     */
    private boolean isLastPage = false;
    private LinearLayout layoutNoRecords;
    private RelativeLayout layoutDataList;
    /**
     * Stays true until setDeliveryDataAdapter first runs, so a scroll callback fired before any
     * data is bound does not request a page.
     */
    private boolean isFirstTime = true;
    /**
     * Row index passed to setSelection after the adapter is replaced, so a page load keeps the
     * user at the row that triggered it; 0 leaves the list at the top.
     */
    int scrollPosition = 0;
    /**
     * Set by onBackRefresh so that the next loadCurrentOrderDetails applies the active filter
     * again to the refreshed data.
     */
    boolean onBackRefreshedCalled = false;
    ProgressDialog progressDialog;
    private TextView textViewDate, textViewDay;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused for its key listener to receive the back
        // key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so one press acts once. The saved filter is cleared
                // before popping, so the screen next opens unfiltered.
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    setFilterPreferances("","","","","","",new ArrayList<String>());
                    getActivity().getSupportFragmentManager().popBackStack();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.deliver_booked_order_title));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        View view = inflater.inflate(R.layout.fragment_deliver_booked_orders_main, container, false);
        Utilities.setTrackingInfo(TAG, "");
        progressBarOnPagging = (ProgressBar) view.findViewById(R.id.item_progress_bar);
        // Must run before getOrderDetails, which needs context and, on the offline path, the list
        // and layout views.
        initialization(view);
        // Direction 1 asks for the latest orders using the stored order sync time.
        getOrderDetails(1);
        listviewDeliveries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, final long id) {
                Utilities.setTrackingInfo(TAG, "Deliveries Item Select");
                Bundle bundle = new Bundle();
                // The position indexes arraylistDeliveries, which always refers to the list bound
                // to the adapter, whether that is filtered or full.
                bundle.putSerializable("orderdto", (Serializable) arraylistDeliveries.get(position));
                // This fragment is handed to the detail fragment; onBackRefresh below reloads the
                // orders and applies the filter again.
                DeliverBookedOrdersModelsDetailFragment deliverBookedOrdersModelsDetailFragment = new DeliverBookedOrdersModelsDetailFragment(DeliverBookedOrdersMainFragment.this);
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                deliverBookedOrdersModelsDetailFragment.setArguments(bundle);
                // The detail fragment is added on top rather than replacing this one, so this
                // fragment keeps its list and flags, and the back stack entry returns here.
                transaction.add(R.id.content_frame, deliverBookedOrdersModelsDetailFragment);
                transaction.addToBackStack(DeliverBookedOrdersMainFragment.class.getSimpleName());
                transaction.commit();
            }
        });
        progressDialog=new ProgressDialog(getContext());
        // The dialog is shown only for direction 1 refreshes while the reply is parsed; page loads
        // use the small bottom progress bar instead. It is not cancelable, so the user waits for
        // the parse to finish.
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        imageViewFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.setTrackingInfo(TAG, "Filter");
                openFilterDiaglog();
            }
        });
        try{
            // getArguments may hold no bundle; any exception here is caught and logged. A
            // CheckListLogDTO under "entity" is passed to updateCompleted on a newly made
            // CheckListFragment.
            CheckListLogDTO dto = (CheckListLogDTO) getArguments().getSerializable("entity");
            if (dto!=null){
                CheckListFragment fragment = new  CheckListFragment();
                fragment.updateCompleted(dto);
           }
        }catch(Exception e){
            e.printStackTrace();
        }
        return view;
    }

    /*Initialization of view*/
    private void initialization(View view) {
        context = getActivity();
        arraylistDeliveries = new ArrayList<>();
        listviewDeliveries = (ListView) view.findViewById(R.id.list_delivery_current);
        imageViewFilter = (ImageView) view.findViewById(R.id.image_filter_current_delivery);
        textViewDate = (TextView) view.findViewById(R.id.text_info_communication_date);
        textViewDay = (TextView) view.findViewById(R.id.text_info_communication_day);
        layoutNoRecords=(LinearLayout)view.findViewById(R.id.layout_dbo_main_no_records);
        layoutDataList=(RelativeLayout)view.findViewById(R.id.linearlayout_deliver_main_data_layout);
        settingDateAndTime();
        /*listview pagging*/
        listviewDeliveries.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Paging runs only when no request is in flight, more pages may exist, data has
                // been bound once, and no filter is applied, because a filtered list is not
                // extended by pages.
                if (!isLoading && !(isLastPage) && !(isFirstTime) && !(flagFilterList)) {
                    // Scrolling closes any refresh progress dialog that is still showing.
                    if (progressDialog!=null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    // Worked example: with 10 rows above the screen, 8 visible and 18 in total,
                    // lastInScreen is 18, which reaches the total, so the next page is requested
                    // and scrollPosition becomes 17.
                    int lastInScreen = firstVisibleItem + visibleItemCount;
                    if ((lastInScreen >= totalItemCount) && firstVisibleItem >=0) {
                        // When offline, scrolling to the end does nothing, whereas getOrderDetails
                        // falls back to the database.
                        if (Utilities.isNetworkConnected(getContext())) {
                            scrollPosition = lastInScreen-1;
                            isLoading = true;
                            progressBarOnPagging.setVisibility(ProgressBar.VISIBLE);
                            getOrderDetails(0);
                        }
                    }
                }
            }
        });
    }

    /*set date and time in to views*/
    private void settingDateAndTime() {
        // The day label is derived from today's UI date string, and the date label uses the
        // dd-MM-yyyy pattern.
        textViewDay.setText(DateTimeParser.mUIDay(context, DateTimeParser.currentUiDateNoTime(context)));
        textViewDate.setText(DateTimeParser.currentUiDate("dd-MM-yyyy"));
    }

    /*Set Order Data into adapter*/
    private void setDeliveryDataAdapter(ArrayList<OrdersDTO> orderData) {
        // Empties the list object that was shown before and then takes the new one; the identity
        // check stops a list from being cleared when the same object is passed in again.
        if (arraylistDeliveries != null && arraylistDeliveries != orderData)
            arraylistDeliveries.clear();
        arraylistDeliveries=orderData;
        progressBarOnPagging.setVisibility(ProgressBar.GONE);
        if (arraylistDeliveries != null && !arraylistDeliveries.isEmpty()) {
            // A new adapter is built on every call instead of updating the old one.
            deliveryAdapter = new DeliverBookedOrdersMainAdapter(context
                    , android.R.layout.simple_list_item_1, arraylistDeliveries);
            listviewDeliveries.setAdapter(deliveryAdapter);
            deliveryAdapter.notifyDataSetChanged();
            layoutNoRecords.setVisibility(View.GONE);
            layoutDataList.setVisibility(View.VISIBLE);
            // A position of 0 means the list is left at the top; any other value comes from a page
            // load in onScroll.
            if(scrollPosition != 0)
                listviewDeliveries.setSelection(scrollPosition);
        } else {
            // A null or empty list shows the no-records layout and hides the data layout.
            layoutNoRecords.setVisibility(View.VISIBLE);
            layoutDataList.setVisibility(View.GONE);
        }
        // The first bind, even an empty one, enables scroll paging.
        isFirstTime = false;
    }

    /*
    * Api call for Api Get Order Details
    * Parameters:userId,userRole,userOtp,sync time,direction
    * */
    public void getOrderDetails(int direction) {
        // Without a connection no request is sent and the stored orders are shown at once.
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                // The user id, role and OTP come from preferences stored under keys that are
                // string resources, and they are sent under those same resource strings.
                hashMap.put(getResources().getString(R.string.user_id),
                        PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_id)));
                hashMap.put(getResources().getString(R.string.user_role),
                        PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_role)));
                hashMap.put(getResources().getString(R.string.user_otp),
                        PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_otp)));
                // This entry is always overwritten by the direction branch below.
                hashMap.put(getResources().getString(R.string.tag_order_sync_time),
                        PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.order_sync_time)));
                // A refresh (1) sends the main order sync time; a page request (0) sends the
                // separate pagination sync time. Both values are only read here, never written.
                if (direction == 1) {
                    hashMap.put(getResources().getString(R.string.tag_order_sync_time),
                            PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.order_sync_time)));
                } else {
                    String pagginationSyncTime = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.order_pagination_synctime));
                    hashMap.put(getResources().getString(R.string.tag_order_sync_time), pagginationSyncTime);
                }
                // The direction goes to the server as the text "1" or "0".
                hashMap.put(getResources().getString(R.string.order_tag_direction), direction+"");
                String time = hashMap.get(getResources().getString(R.string.tag_order_sync_time));
                // Kept in a field because the reply is handled asynchronously. There is a single
                // field, so overlapping requests share it.
                this.directionForOrderPagination = direction;
                ordersDetailsRequest(hashMap);
            } catch (Exception e) {
                // Any failure while building the request is only logged, and nothing is shown to
                // the user.
                Log.e("SchemeDetailsList Fragment", e.getMessage());
            }
        } else {
            loadCurrentOrderDetails();
        }
    }

    private void ordersDetailsRequest(HashMap<String, String> _hasMap) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                // The reply may arrive after the fragment has left its activity; in that case it
                // is ignored.
                if (getActivity() != null && isAdded()) {
                    try {
                        final String jsonResponse = response;
                        // Parsing runs on the thread pool so that the main thread stays free; the
                        // UI updates happen in onPostExecute.
                        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                // Only refreshes show the blocking dialog; page loads already show
                                // the bottom progress bar.
                                if (directionForOrderPagination == 1)
                                    progressDialog.show();
                            }

                            @Override
                            protected Void doInBackground(Void... voids) {
                                List<OrdersDTO> currentOrdersList;
                                currentOrdersList = DataParser.parseOrderInfo(context, jsonResponse, directionForOrderPagination, true);
                                // Only an empty page marks the end. Any refresh, or any non-empty
                                // page, sets isLastPage back to false so paging can resume.
                                if (directionForOrderPagination == 0 && (currentOrdersList == null
                                        || currentOrdersList.size() == 0))
                                    isLastPage = true;
                                else
                                    isLastPage = false;
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);
                                try {
                                    // The paging state is reset before the list is rebuilt from
                                    // the database. The list is always shown from the database
                                    // read in loadCurrentOrderDetails, not from the parsed list.
                                    isLoading = false;
                                    directionForOrderPagination = 1;
                                    progressBarOnPagging.setVisibility(ProgressBar.INVISIBLE);
                                    if (progressDialog!=null && progressDialog.isShowing())
                                        progressDialog.dismiss();
                                    loadCurrentOrderDetails();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                // On a network error the stored orders are still shown, and the paging state is
                // reset so a later scroll can try again.
                Toast.makeText(context, "Some network error occured. Please try again later...", Toast.LENGTH_SHORT).show();
                loadCurrentOrderDetails();
                isLoading = false;
                directionForOrderPagination = 1;
                progressBarOnPagging.setVisibility(ProgressBar.GONE);
            }
        };
        // The request posts the parameter map to the order details URL on the thread pool, and its
        // callback is the one built above.
        HttpRequestTaskWithProgressBarAndHeaders httpRequestTaskWithProgressBar = new HttpRequestTaskWithProgressBarAndHeaders(context
                , callback
                , getResources().getString(R.string.progress_bar_msg)
                , _hasMap
                , false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // Base URL and path are string resources, each trimmed before they are joined.
        String url = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_get_order_details).trim();
        httpRequestTaskWithProgressBar.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /*setting orders data from local db*/
    private void loadCurrentOrderDetails() {
        // Null when the table has no orders other than "temp" rows.
        ArrayList<OrdersDTO> dteliveyList = getOrderFromDb();
        if (dteliveyList != null && !dteliveyList.isEmpty()) {
            // The filter is applied again only after a refresh that came back from the detail
            // screen while a filter was active; otherwise orderFilteredList keeps its earlier
            // content.
            if (onBackRefreshedCalled && flagFilterList) {
                onBackRefreshedCalled = false;
                boolean isStatusFilterIsActive = false;
                if (statusFilterList != null && statusFilterList.size() > 0)
                    isStatusFilterIsActive = true;
                if (isStatusFilterIsActive) {
                    orderFilteredList = getFilteredList(hashMapFilterHashMap, statusFilterList);
                } else {
                    orderFilteredList = getFilteredList(hashMapFilterHashMap, null);
                }
            }
            layoutNoRecords.setVisibility(View.GONE);
            listviewDeliveries.setVisibility(View.VISIBLE);
            // While filtering, the filtered list is bound, sorted with SortByDate; the full
            // database list is bound otherwise.
            if (flagFilterList) {
                if (orderFilteredList != null && orderFilteredList.size() > 0)
                    Collections.sort(orderFilteredList, new SortByDate());
                setDeliveryDataAdapter(orderFilteredList);
            } else {
                setDeliveryDataAdapter(dteliveyList);
            }
        } else {
            // With no stored orders the list is hidden and the no-records layout shown, whatever
            // the filter state.
            progressBarOnPagging.setVisibility(ProgressBar.GONE);
            layoutNoRecords.setVisibility(View.VISIBLE);
            listviewDeliveries.setVisibility(View.GONE);
        }

    }
    /*Retrieveing orders data from local db*/
    private ArrayList<OrdersDTO> getOrderFromDb() {
        ArrayList<OrdersDTO> orderDataList = new ArrayList<>();
        orderDataList = new ArrayList<>();
        // Reads every order whose status is not "temp", newest date_time first, drops null
        // entries, and returns null rather than an empty list when there are none.
        ArrayList<OrdersDTO> dtoList = new OrdersDataLoader(getActivity()).read("( status != ? )", new String[]{"temp"}, null, null, "date_time DESC");
        if (dtoList != null && dtoList.size() > 0) {
            for (OrdersDTO orderdto : dtoList) {
                if (orderdto != null) {
                    orderDataList.add(orderdto);
                }
            }
        } else
            orderDataList = null;
        return orderDataList;
    }
    /*opening filter diaglog for filter orders accordind requirements*/
    private void openFilterDiaglog() {
        // The dialog views and listeners are built once per dialog; while the builder is non-null,
        // tapping the filter icon does nothing.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context);
            LayoutInflater inflater = getActivity().getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.alert_deliver_book_order_filter, null);
            dialog.setView(dialogView);
            dialog.setCancelable(false);
            listViewFilterStatus = (ListView) dialogView.findViewById(R.id.listview_deliver_booked_alert_status);
            spinnerFilterCategory = ((Spinner) dialogView.findViewById(R.id.spinner_deliver_booked_alert_category));
            spinnerFilterSeries = ((Spinner) dialogView.findViewById(R.id.spinner_deliver_booked_alert_series));
            spinnerFilterModel = ((Spinner) dialogView.findViewById(R.id.spinner_deliver_booked_alert_model));
            spinnerFilterRetailer = ((Spinner) dialogView.findViewById(R.id.spinner_deliver_booked_alert_retailer));
            edittextFilterFromDate = ((TextView) dialogView.findViewById(R.id.edittext_deliver_booked_alert_from));
            edittextFilterToDate = ((TextView) dialogView.findViewById(R.id.edittext_deliver_booked_alert_to));
            buttonFilterOk = ((PaperButton) dialogView.findViewById(R.id.button_deliver_booked_alert_ok));
            buttonFilterReset = ((PaperButton) dialogView.findViewById(R.id.button_deliver_booked_alert_reset));
            imageButtonCalanderFrom = (ImageButton) dialogView.findViewById(R.id.image_deliver_booked_alert_calender_from);
            imageButtonCalanderTo = (ImageButton) dialogView.findViewById(R.id.image_deliver_booked_alert_calender_to);
            // The category, retailer and status lists are read from the local tables each time the
            // dialog is built; the series and model spinners are filled from the selection
            // listeners.
            setCategorySpinnerAdapter();
            setRetailerSpinnerAdapter();
            setStatusListViewAdapter();
            // Restores the saved from date, and also the to-date minimum, so that picking a to
            // date works without choosing the from date again.
            if (!(getFilterPreferanceStrings(keyFromDate).equals("")) && getFilterPreferanceStrings(keyFromDate) != null) {
                edittextFilterFromDate.setText(getFilterPreferanceStrings(keyFromDate));
                mToDateLimit = getFilterPreferanceStrings(keyFromDate);
            }
            if (!(getFilterPreferanceStrings(keyToDate).equals(""))) {
                if (getFilterPreferanceStrings(keyToDate) != null)
                    edittextFilterToDate.setText(getFilterPreferanceStrings(keyToDate));
            }
            // Choosing a category rebuilds the series spinner with the series of that category.
            spinnerFilterCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String item = (String) parent.getItemAtPosition(position);
                    setSeriesSpinnerAdapter(item);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            // Choosing a series rebuilds the model spinner for the current category and that
            // series.
            spinnerFilterSeries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String category = (String) spinnerFilterCategory.getSelectedItem();
                    String series = (String) parent.getItemAtPosition(position);
                    setModelSpinnerAdapter(category, series);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            edittextFilterFromDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Picking a new from date clears the to date, because the to date's allowed
                    // range starts at the from date.
                    edittextFilterToDate.setText("");
                    DialogFragment newFragment = new SelectDateFrom();
                    newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                }
            });
            imageButtonCalanderFrom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    edittextFilterToDate.setText("");
                    DialogFragment newFragment = new SelectDateFrom();
                    newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                }
            });
            edittextFilterToDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A to date can be picked only after a from date, because SelectDateTo parses
                    // mToDateLimit as its minimum.
                    if (!TextUtils.isEmpty(edittextFilterFromDate.getText().toString())) {
                        DialogFragment newFragment = new SelectDateTo();
                        newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                    } else
                        Utilities.showShortToast(context, "Please select starting date");
                }
            });
            imageButtonCalanderTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(edittextFilterFromDate.getText().toString())) {
                        DialogFragment newFragment = new SelectDateTo();
                        newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                    } else
                        Utilities.showShortToast(context, "Please select starting date");
                }
            });
            buttonFilterOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utilities.setTrackingInfo(TAG, "Filter Ok");
                    // Each OK press starts a fresh status list and filter map, so earlier choices
                    // do not carry over.
                    statusFilterList = new ArrayList<>();
                    hashMapFilterHashMap = new HashMap<>();
                    String category = (String) spinnerFilterCategory.getSelectedItem();
                    String series = (String) spinnerFilterSeries.getSelectedItem();
                    String model = (String) spinnerFilterModel.getSelectedItem();
                    String retailer = (String) spinnerFilterRetailer.getSelectedItem();
                    // The dialog shows dd-MM-yyyy text; both dates are converted to the database
                    // date format before they go into the filter.
                    String fromDate = DateTimeParser.dBDateNoTimeFormat(context, String.valueOf(edittextFilterFromDate.getText()));
                    String toDate = DateTimeParser.dBDateNoTimeFormat(context, String.valueOf(edittextFilterToDate.getText()));
                    if (filterAdapter != null) {
                        statusFilterList = filterAdapter.getSelectedStatusList();
                        Log.d("Filtered array",statusFilterList.toString());
                    }
                    // Category, series and model nest: a series counts only with a category, and a
                    // model only with a series.
                    if (category != null && !(category.equals(categoryFirst))) {
                        hashMapFilterHashMap.put(keyCategory, category);
                        if (series != null && !(series.equals(seriesFirst))) {
                            hashMapFilterHashMap.put(keySeries, series);
                            if (model != null && !(model.equals(modelFirst)))
                                hashMapFilterHashMap.put(keyModel, model);
                        }
                    }
                    if (retailer != null && !(retailer.equals(retailerFirst)))
                        hashMapFilterHashMap.put(keyRetailer, retailer);
                    // Dates enter the filter only as a pair; a lone from date adds nothing to the
                    // map.
                    if (fromDate != null && !fromDate.isEmpty() && toDate != null && !toDate.isEmpty()) {
                        hashMapFilterHashMap.put(keyFromDate, fromDate);
                        hashMapFilterHashMap.put(keyToDate, toDate);
                    }
                    boolean isStatusFilterIsActive = false;
                    if (statusFilterList != null && statusFilterList.size() > 0)
                        isStatusFilterIsActive = true;
                    // A from date without a to date shows a toast, and nothing is filtered or
                    // dismissed.
                    if (fromDate != null && !fromDate.isEmpty() && (toDate == null || toDate.isEmpty())) {
                        Utilities.showShortToast(context, context.getString(R.string.please_enter_to_date));
                    } else if (((category != null && !(category.equals(categoryFirst)))
                            || (series != null && !(series.equals(seriesFirst)))
                            || (model != null && !(model.equals(modelFirst)))
                            || (fromDate != null && !fromDate.isEmpty()) || (toDate != null && !toDate.isEmpty()))
                            || (statusFilterList != null && statusFilterList.size() != 0)
                            || (retailer != null && !(retailer.equals(retailerFirst)))) {
                        // The branch is entered when any field was chosen. A series or model
                        // chosen without a category still enters it, but the map then has no key
                        // for them.
                        if (isStatusFilterIsActive)
                            orderFilteredList = getFilteredList(hashMapFilterHashMap, statusFilterList);
                        else
                            orderFilteredList = getFilteredList(hashMapFilterHashMap, null);
                        // Only a non-empty result sets flagFilterList and saves the choices. The
                        // saved preferences are cleared first and then written with the dates
                        // converted back to UI format.
                        if (orderFilteredList != null && orderFilteredList.size() > 0) {
                            setDeliveryDataAdapter(orderFilteredList);
                            flagFilterList = true;
                            setFilterPreferances("", "", "", "", "", "",new ArrayList<String>());
                            setFilterPreferances(category,series,model,retailer,
                                    DateTimeParser.uiDateNoTimeFormat(context, fromDate),DateTimeParser.uiDateNoTimeFormat(context, toDate),statusFilterList);
                            alert.dismiss();
                        } else {
                            // An empty result is bound, which shows the no-records layout, but the
                            // filter flag and saved choices are left as they were.
                            setDeliveryDataAdapter(orderFilteredList);
                            alert.dismiss();
                        }
                    } else {
                        // With nothing chosen, the filter is turned off, the full stored list is
                        // shown and the saved choices are cleared.
                        alert.dismiss();
                        flagFilterList = false;
                        loadCurrentOrderDetails();
                        setFilterPreferances("", "", "", "", "", "",new ArrayList<String>());
                    }
                    // The next tap on the filter icon builds a new dialog from the saved
                    // preferences.
                    dialog = null;
                }
            });
            buttonFilterReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utilities.setTrackingInfo(TAG, "Filter Reset Filter");
                    // Resets every spinner to its placeholder, clears the statuses and saved
                    // choices, closes the dialog and asks the server for the latest orders.
                    spinnerFilterCategory.setSelection(0);
                    spinnerFilterSeries.setSelection(0);
                    spinnerFilterModel.setSelection(0);
                    spinnerFilterRetailer.setSelection(0);
                    statusFilterList = null;
                    setFilterPreferances("", "", "", "", "", "",new ArrayList<String>());
                    alert.dismiss();
                    getOrderDetails(1);
                    flagFilterList = false;
                    dialog = null;
                }
            });
            // The shown dialog is kept so that the OK and Reset handlers can dismiss it.
            alert = dialog.show();
        }
    }

    protected ArrayAdapter<String> getArrayAdapter(List<String> arraylist) {
        // Builds a plain string adapter with the platform's standard spinner and dropdown layouts.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, arraylist);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return dataAdapter;
    }
    /*setting category in to category spinner*/
    protected void setCategorySpinnerAdapter() {
        ArrayList<OrdersMaterialDTO> ordersData = new ArrayList<>();
        OrdersMaterialDataloader ords = new OrdersMaterialDataloader(context);
        List<String> category = new ArrayList<String>();
        // The placeholder is always first, and after it come the distinct main categories of all
        // material rows, sorted by the query.
        category.add(categoryFirst);
        ordersData = ords.read(null, null, null, null,
                "item_main_category ASC ");
        if (ordersData != null && ordersData.size() > 0) {
            for (OrdersMaterialDTO list : ordersData) {
                if (!(category.contains(list.getItemMainCategory()))) {
                    category.add(list.getItemMainCategory());
                }
            }
        }
        spinnerFilterCategory.setAdapter(getArrayAdapter(category));
        // Restores the saved category by finding its index in the list just built.
        if (!(getFilterPreferanceStrings(keyCategory).equals(""))) {
            if (getFilterPreferanceStrings(keyCategory) != null)
                spinnerFilterCategory.setSelection(category.indexOf(getFilterPreferanceStrings(keyCategory)));
        }
    }
    /*setting series for according different category*/
    protected void setSeriesSpinnerAdapter(String _Category) {
        ArrayList<OrdersMaterialDTO> ordersData = new ArrayList<>();
        OrdersMaterialDataloader ords = new OrdersMaterialDataloader(context);
        List<String> series = new ArrayList<String>();
        // Only the series of the given category are listed, without repeats, after the
        // placeholder.
        String selections = " ( item_main_category = ? ) ";
        ordersData = ords.read(selections, new String[]{_Category}, null, null,
                "sereis ASC ");
        series.add(seriesFirst);
        if (ordersData != null && ordersData.size() > 0) {
            for (OrdersMaterialDTO list : ordersData) {
                if (!(series.contains(list.getSeries()))) {
                    series.add(list.getSeries());
                }
            }
        }
        spinnerFilterSeries.setAdapter(getArrayAdapter(series));
        // Restores the saved series by finding its index in the new list.
        if (!(getFilterPreferanceStrings(keySeries).equals(""))) {
            if (getFilterPreferanceStrings(keySeries) != null)
                spinnerFilterSeries.setSelection(series.indexOf(getFilterPreferanceStrings(keySeries)));
        }

    }
    /*setting models for according different category and series*/
    protected void setModelSpinnerAdapter(String _Category, String _Series) {
        ArrayList<OrdersMaterialDTO> ordersData = new ArrayList<>();
        OrdersMaterialDataloader ords = new OrdersMaterialDataloader(context);
        List<String> model = new ArrayList<String>();
        // Models are limited to both the chosen category and the chosen series, and each appears
        // once.
        String selections = " ( item_main_category = ? AND sereis = ? ) ";
        ordersData = ords.read(selections, new String[]{_Category, _Series}, null, null,
                "item_name ASC ");
        model.add(modelFirst);
        if (ordersData != null && ordersData.size() > 0) {
            for (OrdersMaterialDTO list : ordersData) {
                if (!(model.contains(list.getItemName()))) {
                    model.add(list.getItemName());
                }
            }
        }
        spinnerFilterModel.setAdapter(getArrayAdapter(model));
        // Restores the saved model by finding its index in the new list.
        if (!(getFilterPreferanceStrings(keyModel).equals(""))) {
            if (getFilterPreferanceStrings(keyModel) != null)
                spinnerFilterModel.setSelection(model.indexOf(getFilterPreferanceStrings(keyModel)));
        }
    }
    /*setting different retailer names*/
    protected void setRetailerSpinnerAdapter() {
        ArrayList<OrdersDTO> ordersData = new ArrayList<>();
        OrdersDataLoader ords = new OrdersDataLoader(context);
        List<String> retailer = new ArrayList<String>();
        // Retailer names come from the stored orders that are not "temp", sorted by name, without
        // repeats, after the placeholder.
        ordersData = ords.read(" ( status != ?  )", new String[]{"temp"}, null, null,
                "retailer_name ASC ");
        retailer.add(retailerFirst);
        if (ordersData != null && ordersData.size() > 0) {
            for (OrdersDTO list : ordersData) {
                if (!(retailer.contains(list.getRetailerName()))) {
                    retailer.add(list.getRetailerName());
                }
            }
        }
        spinnerFilterRetailer.setAdapter(getArrayAdapter(retailer));
        if (!(getFilterPreferanceStrings(keyRetailer).equals(""))) {
            if (getFilterPreferanceStrings(keyRetailer) != null)
                spinnerFilterRetailer.setSelection(retailer.indexOf(getFilterPreferanceStrings(keyRetailer)));
        }
    }
    /*setting different different order status*/
    protected void setStatusListViewAdapter() {
        ArrayList<OrdersDTO> ordersData = new ArrayList<>();
        OrdersDataLoader ords = new OrdersDataLoader(context);
        List<String> status = new ArrayList<String>();
        // The distinct statuses of the non-"temp" orders, in the order the rows are read; this
        // list has no placeholder.
        ordersData = ords.read(" ( status != ? )", new String[]{"temp"}, null, null,
                null);
        if (ordersData != null && ordersData.size() > 0) {
            for (OrdersDTO list : ordersData) {
                if (!(status.contains(list.getStatus()))) {
                    status.add(list.getStatus());
                }
            }
            // The adapter and list are set only when there are orders; with none, filterAdapter
            // stays null and the OK handler leaves the status list empty.
            filterAdapter = new DeliverFilterStatusAdapter(getActivity(), (ArrayList<String>) status);
            listViewFilterStatus.setAdapter(filterAdapter);
            HelperListView.getListViewSize(listViewFilterStatus);
        }
    }
    /*refresh data when data is refresh from Model details screen*/
    @Override
    public void onBackRefresh(Object object) {
        // The flag must be set before the refresh, so that loadCurrentOrderDetails, reached from
        // the reply, the error handler or the offline path, applies the filter again.
        onBackRefreshedCalled = true;
        getOrderDetails(1);
    }
    /*getting filtered list*/
    private ArrayList<OrdersDTO> getFilteredList(HashMap<String, String> filterMap, ArrayList<String> statusList) {
        // Builds one selection with ? placeholders and a matching argument list. A category takes
        // priority, then a date pair, then a retailer, then statuses alone, and each later
        // condition is joined with AND. Example: category with order numbers N1 and N2, retailer R
        // and statuses A and B give "order_no IN ( ? , ? ) AND retailer_name = ? AND status IN ( ?
        // , ? )" with arguments N1, N2, R, A, B.
        ArrayList<OrdersDTO> orderFilteredList = null;
        OrdersDataLoader orderDataLoader = new OrdersDataLoader(context);
        StringBuilder selections = new StringBuilder();
        String selectedCategory = null;
        String selectedSeries = null;
        String selectedModel = null;
        String selectedRetailer = null;
        ArrayList<String> argsList = new ArrayList<>();
        if (filterMap.containsKey(keyCategory)) {
            selectedCategory = filterMap.get(keyCategory);
            if (filterMap.containsKey(keySeries)) {
                selectedSeries = filterMap.get(keySeries);
                if (filterMap.containsKey(keyModel)) {
                    selectedModel = filterMap.get(keyModel);
                }
            }
            // A category is matched through the materials table, which gives the order numbers
            // whose items fit the category, series and model.
            ArrayList<String> orderNumbersList = getOrderListFromModelTable(selectedCategory, selectedSeries, selectedModel);
            if (orderNumbersList!=null && orderNumbersList.size()>0){
                selections.append("order_no IN ( ");
                if (orderNumbersList.size() == 1) {
                    selections.append(" ? ");
                    argsList.add(orderNumbersList.get(0));
                } else {
                    for (int k = 0; k < orderNumbersList.size(); k++) {
                        if (k == 0) {
                            selections.append(" ? ");
                            argsList.add(orderNumbersList.get(k));
                        } else {
                            selections.append(" , ");
                            selections.append(" ? ");
                            argsList.add(orderNumbersList.get(k));
                        }
                    }
                }
                selections.append(" ) ");
            } else {
                // When no material rows match, the literal 0 takes the place of the IN list. If no
                // later condition adds an argument, argsList stays empty and no query runs, so
                // null is returned.
                selections.append(" 0 ");
            }
            if (filterMap.containsKey(keyFromDate) && filterMap.containsKey(keyToDate)) {
                // The date bounds are inclusive on both ends and are compared against dnDate in
                // the database date format.
                selections.append(" AND dnDate >= ? ");
                argsList.add(filterMap.get(keyFromDate));
                selections.append(" AND dnDate <= ? ");
                argsList.add(filterMap.get(keyToDate));
            }
            if (filterMap.containsKey(keyRetailer)) {
                selectedRetailer = filterMap.get(keyRetailer);
                selections.append(" AND retailer_name = ? ");
                argsList.add(selectedRetailer);
            }
            // Each chosen status gets one placeholder; with one status the list is just " ? ".
            if (statusList != null && statusList.size() > 0) {
                selections.append(" AND status IN  ( ");
                if (statusList.size() == 1) {
                    selections.append(" ? ");
                    argsList.add(statusList.get(0));
                } else {
                    for (int k = 0; k < statusList.size(); k++) {
                        if (k == 0) {
                            selections.append(" ? ");
                            argsList.add(statusList.get(k));
                        } else {
                            selections.append(" , ");
                            selections.append(" ? ");
                            argsList.add(statusList.get(k));
                        }
                    }
                }
                selections.append(" ) ");
            }
        } else if (filterMap.containsKey(keyFromDate) && filterMap.containsKey(keyToDate)) {
            // With no category, the date pair leads the selection, and a retailer and statuses may
            // follow it.
            selections.append("dnDate >= ? ");
            argsList.add(filterMap.get(keyFromDate));
            selections.append(" AND dnDate <= ? ");
            argsList.add(filterMap.get(keyToDate));
            if (filterMap.containsKey(keyRetailer)) {
                selectedRetailer = filterMap.get(keyRetailer);
                selections.append(" AND retailer_name = ? ");
                argsList.add(selectedRetailer);
            }
            if (statusList != null && statusList.size() > 0) {
                selections.append(" AND status IN ( ");
                if (statusList.size() == 1) {
                    selections.append(" ? ");
                    argsList.add(statusList.get(0));
                } else {
                    for (int k = 0; k < statusList.size(); k++) {
                        if (k == 0) {
                            selections.append(" ? ");
                            argsList.add(statusList.get(k));
                        } else {
                            selections.append(" , ");
                            selections.append(" ? ");
                            argsList.add(statusList.get(k));
                        }
                    }
                }
                selections.append(" ) ");
            }
        } else if (filterMap.containsKey(keyRetailer)) {
            selectedRetailer = filterMap.get(keyRetailer);
            // With no category or dates, the retailer leads, and statuses may follow it.
            selections.append("retailer_name = ? ");
            argsList.add(selectedRetailer);
            if (statusList != null && statusList.size() > 0) {
                selections.append(" AND status IN ( ");
                if (statusList.size() == 1) {
                    selections.append(" ? ");
                    argsList.add(statusList.get(0));
                } else {
                    for (int k = 0; k < statusList.size(); k++) {
                        if (k == 0) {
                            selections.append(" ? ");
                            argsList.add(statusList.get(k));
                        } else {
                            selections.append(" , ");
                            selections.append(" ? ");
                            argsList.add(statusList.get(k));
                        }
                    }
                }
                selections.append(" ) ");
            }
        } else if (statusList != null && statusList.size() > 0) {
            // Statuses alone make up the whole selection.
            selections.append(" status IN ( ");
            if (statusList.size() == 1) {
                selections.append(" ? ");
                argsList.add(statusList.get(0));
            } else {
                for (int k = 0; k < statusList.size(); k++) {
                    if (k == 0) {
                        selections.append(" ? ");
                        argsList.add(statusList.get(k));
                    } else {
                        selections.append(" , ");
                        selections.append(" ? ");
                        argsList.add(statusList.get(k));
                    }
                }
            }
            selections.append(" ) ");
        }
        // The query runs only if some condition added an argument; otherwise the result stays
        // null.
        if (argsList.size() > 0) {
            String[] selectionsArgs = argsList.toArray(new String[argsList.size()]);
            // The whole selection is wrapped in parentheses before it is passed to the loader.
            String query = " ( " + selections.toString() + " )";
            Log.d("Query Data", "selections::" + query + "  Args::" + selectionsArgs.toString());
            orderFilteredList = orderDataLoader.read(query, selectionsArgs, null, null,
                    "delivery_note ASC ");
        }
        // The rows come back ordered by delivery_note and are then re-sorted with SortByDate, so
        // SortByDate decides the final order.
        if (orderFilteredList != null && orderFilteredList.size() > 0)
            Collections.sort(orderFilteredList, new SortByDate());
        return orderFilteredList;
    }
    /*getting order numbers as per category,series,and models form ordermaterialtable*/
    private ArrayList<String> getOrderListFromModelTable(String category, String series, String model) {
        ArrayList<OrdersDTO> ordersData = new ArrayList<>();
        ArrayList<String> orderNlist = new ArrayList<>();
        OrdersMaterialDataloader orderMaterialDataloader = new OrdersMaterialDataloader(context);
        StringBuilder selections = new StringBuilder();
        ArrayList<String> argsList = new ArrayList<>();
        // Conditions are added only when a category is given. The model condition does not check
        // the series, but getFilteredList passes a model only when a series is also set.
        if (category != null && !category.isEmpty()) {
            selections.append("item_main_category = ? ");
            argsList.add(category);
            if (series != null && !series.isEmpty()) {
                selections.append(" AND sereis = ? ");
                argsList.add(series);
            }
            if (model != null && !model.isEmpty()) {
                selections.append(" AND item_name = ? ");
                argsList.add(model);
            }
        }
        String[] selectionsArgs = argsList.toArray(new String[argsList.size()]);
        String query = " ( " + selections.toString() + " )";
        Log.d("Query Data", "selections::" + query + "  Args::" + selectionsArgs.toString());
        ArrayList<OrdersMaterialDTO> ordersMaterialData = orderMaterialDataloader.read(query, selectionsArgs, null, null,
                null);
        // Returns the distinct order numbers of the matching material rows, or null when none
        // match.
        if (ordersMaterialData != null && ordersMaterialData.size() > 0) {
            for (OrdersMaterialDTO list : ordersMaterialData) {
                if (!(orderNlist.contains(list.getOrderNo()))) {
                    orderNlist.add(list.getOrderNo());
                }
            }
            return orderNlist;
        } else
            return null;
    }
    /*set filter values in to preferances*/
    private void setFilterPreferances(String categ, String series, String model
            , String retailerName, String fromDate, String toDate, ArrayList<String> statusList) {
        // All seven values are written on every call; the empty strings and empty list passed from
        // back, Reset and OK clear the saved filter.
        PreferenceUtils.setStringPreference(context, keyCategory, categ);
        PreferenceUtils.setStringPreference(context, keySeries, series);
        PreferenceUtils.setStringPreference(context, keyModel, model);
        PreferenceUtils.setStringPreference(context, keyFromDate, fromDate);
        PreferenceUtils.setStringPreference(context, keyToDate, toDate);
        PreferenceUtils.setStringPreference(context, keyRetailer, retailerName);
        PreferenceUtils.setArrayStringPreference(context, keyStatus, statusList);
    }
    /*get filter values From preferances*/
    private String getFilterPreferanceStrings(String key) {
        // Returns the stored string for one of the filter keys above.
        return PreferenceUtils.getStringPreference(context, key);
    }

    /*DateTime picking class for todate*/
    public static class SelectDateTo extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The picker opens on today and lets the user pick from the chosen from date up to 90
            // days ahead of today.
            final Calendar c = Calendar.getInstance();
            final Calendar c_max = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            c_max.add(Calendar.DAY_OF_MONTH, 90);
            Date dateMaximum = c_max.getTime();
            // The maximum is formatted and parsed again to drop the time of day; for example,
            // 14:30 ninety days ahead becomes midnight of that day.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String maxValue = sdf.format(dateMaximum);
            Date minDate = null, maxDate = null;
            try {
                // mToDateLimit holds the dd-MM-yyyy text set by SelectDateFrom or restored in
                // openFilterDiaglog.
                minDate = sdf.parse(mToDateLimit);
                maxDate = sdf.parse(maxValue);
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            DatePickerDialog datepickerdialog = new DatePickerDialog(getActivity(), this, year, month, day);
            long minTime = minDate.getTime();
            datepickerdialog.getDatePicker().setMinDate(minTime);
            long maxTime = maxDate.getTime();
            datepickerdialog.getDatePicker().setMaxDate(maxTime);
            return datepickerdialog;
        }

        @Override
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            // DatePicker months start at 0, so 1 is added before the date text is formatted.
            populateSetDate(yy, mm + 1, dd);
        }

        private void populateSetDate(int year, int month, int day) {
            // Day and month are zero-padded to two digits; for example day 5 and month 3 give
            // "05-03-" followed by the year, which matches the dd-MM-yyyy form that is parsed
            // later.
            if (day < 10 && month < 10) {
                edittextFilterToDate.setText("0" + day + "-0" + month + "-" + year);
            } else if (day < 10 && month >= 10) {
                edittextFilterToDate.setText("0" + day + "-" + month + "-" + year);
            } else if (day >= 10 && month < 10) {
                edittextFilterToDate.setText(day + "-0" + month + "-" + year);
            } else {
                edittextFilterToDate.setText(day + "-" + month + "-" + year);
            }
        }
    }
    /*DateTime picking class for fromdate*/
    public static class SelectDateFrom extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The picker opens on today and allows dates from 90 days before today to 90 days
            // after it.
            Calendar currentDate = Calendar.getInstance();
            Calendar maximumDate = Calendar.getInstance();
            int year = currentDate.get(Calendar.YEAR);
            int month = currentDate.get(Calendar.MONTH);
            int day = currentDate.get(Calendar.DAY_OF_MONTH);
            currentDate.add(Calendar.DAY_OF_MONTH, -90);
            maximumDate.add(Calendar.DAY_OF_MONTH, 90);
            Date dateMinimum = currentDate.getTime();
            Date dateMaximum = maximumDate.getTime();
            // Both limits are formatted and parsed again, which sets them to midnight of their
            // days.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String _minValue = sdf.format(dateMinimum);
            String _maxValue = sdf.format(dateMaximum);
            Date minDate = null, maxDate = null;
            try {
                minDate = sdf.parse(_minValue);
                maxDate = sdf.parse(_maxValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            DatePickerDialog datepickerdialog = new DatePickerDialog(getActivity(), this, year, month, day);
            long minTime = minDate.getTime();
            datepickerdialog.getDatePicker().setMinDate(minTime);
            long maxTime = maxDate.getTime();
            datepickerdialog.getDatePicker().setMaxDate(maxTime);
            return datepickerdialog;
        }

        @Override
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            // DatePicker months start at 0, so 1 is added before the date text is formatted.
            populateSetDate(yy, mm + 1, dd);
        }

        private void populateSetDate(int year, int month, int day) {
            // The padded date becomes both the shown from date and the to-date minimum; for
            // example day 7 and month 11 give "07-11-" followed by the year. The branches below
            // write the same text again.
            mToDateLimit = (day < 10 ? "0" + day : day) + "-" + (month < 10 ? "0" + month : month) + "-" + year;
            edittextFilterFromDate.setText((day < 10 ? "0" + day : day) + "-" + (month < 10 ? "0" + month : month) + "-" + year);
            if (day < 10 && month < 10) {
                mToDateLimit = "0" + day + "-0" + month + "-" + year;
                edittextFilterFromDate.setText("0" + day + "-0" + month + "-" + year);
            } else if (day < 10 && month >= 10) {
                mToDateLimit = "0" + day + "-" + month + "-" + year;
                edittextFilterFromDate.setText("0" + day + "-" + month + "-" + year);
            } else if (day >= 10 && month < 10) {
                mToDateLimit = day + "-0" + month + "-" + year;
                edittextFilterFromDate.setText(day + "-0" + month + "-" + year);
            } else {
                mToDateLimit = day + "-" + month + "-" + year;
                edittextFilterFromDate.setText(day + "-" + month + "-" + year);
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The progress dialog is dismissed so that it does not stay on screen after the
            // fragment is destroyed; any failure is logged.
            if (progressDialog!=null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
