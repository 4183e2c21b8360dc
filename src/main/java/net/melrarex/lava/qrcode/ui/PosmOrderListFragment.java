/*
 * Shows the logged-in user's POSM orders inside the dashboard and lets the user narrow them
 * through a filter dialog. When the view is created, the fragment hands itself to a
 * PosmOrderPresenter as its ViewContract and starts a load for the stored user id. Progress,
 * errors and results come back through showProgress, hideProgress, onError and showData. The
 * filter dialog keeps the chosen model, outlet, dates and statuses in fields so that reopening it
 * restores them. OK either sends a filtered request as a parameter map or goes back to the full
 * list. Two nested date-picker dialogs write dd-MM-yyyy text into the dialog's date fields, and
 * the "to" picker is bounded by the "from" date and by today.
 */
package net.melrarex.lava.qrcode.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.HelperListView;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.DeliverFilterStatusAdapter;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.qrcode.adapter.PosmOrderAdapter;
import net.melrarex.lava.qrcode.model.PosmOrder;
import net.melrarex.lava.qrcode.model.PosmOrderListResponse;
import net.melrarex.lava.qrcode.presenter.PosmOrderPresenter;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Acts as the view side of a presenter: the presenter's results arrive in showData, which decides
 * between the full list, a filtered list and the empty-state layout.
 */
public class PosmOrderListFragment extends Fragment implements ViewContract<PosmOrderListResponse> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Static, so it is shared by every instance; SelectDateFragmentFrom writes the last picked
     * start date here in dd-MM-yyyy form.
     */
    static String mToDateLimit;

    /**
     * Copied from the arguments bundle in onCreate.
     */
    private String mParam1;
    private String mParam2;
    private RecyclerView mRecyclerView;
    private PosmOrderAdapter posmOrderAdapter;
    /**
     * The unfiltered list from the first response that had orders; Reset and an OK with no choices
     * show this list again.
     */
    private ArrayList<PosmOrder> posmOrder;
    private LinearLayout layoutNoRecords;
    private RelativeLayout lay_orders;
    private TextView txtDay, txtDate;
    private ProgressDialog mDaiLog;
    private LinearLayoutManager mLayoutManager;
    private boolean isLoading = false;
    private ProgressBar progressBarOnPagging;
    private int directionForOrderPagination = 1;
    private boolean isLastPage = false;
    int scrollPosition = 0;
    /**
     * These three lists are replaced by the response's lists in showData; the model and outlet
     * lists get a prompt entry at index 0.
     */
    private ArrayList<String> arrFilterStatus = new ArrayList<String>();
    private ArrayList<String> arrFilterOutletName = new ArrayList<String>();
    private ArrayList<String> arrFilterModel = new ArrayList<String>();
    /**
     * Non-null while a filter dialog has been built and not closed; openFilterDialog does nothing
     * while it is set, and OK or Reset set it back to null.
     */
    AlertDialog.Builder dialog;
    protected AlertDialog alert;
    String selectedModel = null;
    String selectedRetailer = null;
    String selectedFromDate = null;
    String selectedToDate = null;
    /**
     * These are spinner positions, not record ids; 0 is the prompt entry, meaning no choice.
     */
    int selectedModelId = 0;
    int selectedRetailerId = 0;
    private LinearLayout layoutFilter;
    /**
     * Statuses ticked at the last OK; null or empty means no status filter.
     */
    ArrayList<String> statusFilterList = null;
    /**
     * Orders returned by a filtered request; Reset clears it.
     */
    private ArrayList<PosmOrder> filterPosmOrder = new ArrayList<>();

    /**
     * Preference key under which the ticked statuses are stored; setViews clears it each time the
     * view is built.
     */
    private String keyStatus = "dbofilterStatus";

    /**
     * Packs both strings into the arguments bundle so they survive recreation, and onCreate reads
     * them back.
     */
    public static PosmOrderListFragment newInstance(String param1, String param2) {
        PosmOrderListFragment fragment = new PosmOrderListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public PosmOrderListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the no-arg constructor is used directly, so both params stay
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Casts the host to DashboardActivity, so this fragment only works inside that activity; any
     * other host throws ClassCastException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((DashboardActivity) getActivity())
                .setFragmentTitle("POSM Order");
        ((DashboardActivity) getActivity())
                .setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        View v = inflater.inflate(R.layout.fragment_posm_order_list, container, false);

        // The progress dialog is created before setViews starts the load, so a showProgress call
        // made during that load finds it non-null.
        mDaiLog = new ProgressDialog(getContext());
        String saveMessage = "Please wait...";
        mDaiLog.setMessage(saveMessage);

        // Not cancelable, so the user cannot dismiss the wait dialog while a request is running.
        mDaiLog.setCancelable(false);
        setViews(v);
        return v;
    }

    /**
     * Binds the views, sets up the RecyclerView, resets the stored status filter and starts the
     * first load; it runs on each onCreateView.
     */
    private void setViews(View v) {
        lay_orders = (RelativeLayout) v.findViewById(R.id.lay_orders_current);
        txtDay = (TextView) v.findViewById(R.id.text_info_communication_day);
        txtDate = (TextView)v.findViewById(R.id.text_info_communication_date);
        layoutNoRecords = (LinearLayout) v.findViewById(R.id.layout_no_records_orders);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.list_orders_current);
        progressBarOnPagging = (ProgressBar)v.findViewById(R.id.item_progress_bar);

        // The header shows today's date and the weekday name in the device locale.
        txtDate.setText(DateTimeParser.currentUiDate("dd-MM-yyyy"));
        txtDay.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        layoutFilter = (LinearLayout)v.findViewById(R.id.lay_filter);

        mLayoutManager = new LinearLayoutManager(getContext());

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerView.addOnScrollListener(recyclerViewOnScrollListener);

        String LoginId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));

        // Stores an empty list so each new view starts with no remembered status filter.
        PreferenceUtils.setArrayStringPreference(getContext(), keyStatus, new ArrayList<String>());

        PosmOrderPresenter posmOrderPresenter = new PosmOrderPresenter(this);

        // The connectivity flag is set on the presenter before startProcess, so the presenter has
        // it when the request begins.
        posmOrderPresenter.isNetworkConnected = Utilities.isNetworkConnected(getContext());
        // Loads orders for the stored user id; the filtered request in the OK handler calls the
        // overload that takes a parameter map.
        posmOrderPresenter.startProcess(LoginId, null);
        layoutFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilterDialog();
            }
        });
    }

    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = mLayoutManager.getChildCount();
            int totalItemCount = mLayoutManager.getItemCount();
            int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();

        }
    };

    @Override
    public void onError(Exception e) {
        showMessage(e.getMessage());
    }

    /**
     * Picks one of three outcomes. A response with orders becomes the full list and refreshes the
     * filter choices. A response with only filter data shows that subset and leaves the filter
     * choices unchanged. Anything else shows the empty-state layout.
     */
    @Override
    public void showData(PosmOrderListResponse o) {
        if(o != null){
            if (o.getPosmOrders() != null && o.getPosmOrders().size() > 0) {
                posmOrder = o.getPosmOrders();
                arrFilterModel = o.getArrModelForFilter();
                arrFilterOutletName = (o.getArrOutletNameForFilter());
                arrFilterStatus = o.getArrStatusForFilter();
                // Prompts go at index 0 so that spinner position 0 means no choice, matching the
                // OK handler's checks and the default selection ids of 0. This modifies the lists
                // the response returned.
                arrFilterOutletName.add(0, "Select Outlet Name");
                arrFilterModel.add(0, "Select Model");

                setAdapter(posmOrder);
            }
            else if(o.getFilterData() != null && o.getFilterData().size() > 0){
                // Filtered results do not replace posmOrder, so the full list is still there for
                // Reset or an OK with no choices.
                filterPosmOrder = o.getFilterData();
                setAdapter(filterPosmOrder);
            }
            else {
                layoutNoRecords.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                lay_orders.setVisibility(View.GONE);
            }
        }
        else {
            Utilities.showLongToast(getContext(),"No data Found");
            layoutNoRecords.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            lay_orders.setVisibility(View.GONE);
        }
        // When neither prompt has been added, for example when the first response had no orders,
        // the prompts are added here so both spinners still have a position 0. If only one list is
        // empty, nothing is added.
        if(arrFilterOutletName.size() == 0 && arrFilterModel.size() == 0 ){
            arrFilterOutletName.add(0, "Select Outlet Name");
            arrFilterModel.add(0, "Select Model");
        }
    }

    @Override
    public void showProgress() {
        // Guards against calls that arrive before onCreateView has created the dialog.
        if (mDaiLog != null) {
            mDaiLog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mDaiLog != null)
            mDaiLog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        Utilities.showLongToast(getContext(), message);
    }

    /**
     * Returns null; this view supplies no text for validation.
     */
    @Override
    public HashMap<String, String> validationText() {
        return null;
    }


    /**
     * Builds the adapter on the first non-empty list and afterwards only swaps its data. A null or
     * empty list shows the empty-state layout instead.
     */
    private void setAdapter(ArrayList<PosmOrder> data) {
        if (data != null && data.size()>0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            layoutNoRecords.setVisibility(View.GONE);
            lay_orders.setVisibility(View.VISIBLE);
            if(posmOrderAdapter == null){
                posmOrderAdapter = new PosmOrderAdapter(data, null,getContext());

                mRecyclerView.setAdapter(posmOrderAdapter);
            }
            else {
                // Reuses the existing adapter, so scroll state and view holders are not rebuilt
                // from a new adapter instance.
                posmOrderAdapter.setOrdersList(data);
                posmOrderAdapter.notifyDataSetChanged();
                mRecyclerView.setAdapter(posmOrderAdapter);
            }
        } else{
            layoutNoRecords.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            lay_orders.setVisibility(View.GONE);

        }


    }


    /**
     * Builds and shows the filter dialog only when none is open, so repeated taps on the filter
     * bar do not stack dialogs. Controls are filled from the saved selections of the last OK.
     */
    private void openFilterDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getContext());
            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
            final View dialogueView = layoutInflater.inflate(R.layout.posm_filter_layout, null);
            dialog.setView(dialogueView);
            dialog.setCancelable(false);
            final ListView listViewStatus = (ListView) dialogueView.findViewById(R.id.listview_orders_alert_status);
            final Spinner spinnerFilterModel = (Spinner) dialogueView.findViewById(R.id.spinner_model);
            final Spinner spinnerFilterRetailer = (Spinner) dialogueView.findViewById(R.id.spinner_outlet_name);
            final EditText edittextFilterFromDate = (EditText) dialogueView.findViewById(R.id.edittext_orders_alert_from);
            final EditText edittextFilterToDate = (EditText) dialogueView.findViewById(R.id.edittext_orders_alert_to);
            final PaperButton okButton = (PaperButton) dialogueView.findViewById(R.id.button_orders_alert_ok);
            PaperButton resetButton = (PaperButton) dialogueView.findViewById(R.id.button_orders_alert_reset);

            final ImageButton fromCalenderButton = (ImageButton) dialogueView.findViewById(R.id.image_orders_alert_calender_from);

            final ImageButton toCalenderButton = (ImageButton) dialogueView.findViewById(R.id.image_orders_alert_calender_to);

            LinearLayout retailerLayout = (LinearLayout) dialogueView.findViewById(R.id.linearlayout_orders_filter_retailer);


            // The spinners are backed by the field lists as they stand now, so a dialog opened
            // after a new response shows the refreshed choices.
            spinnerFilterModel.setAdapter(getArrayAdapter(arrFilterModel));
            spinnerFilterRetailer.setAdapter(getArrayAdapter(arrFilterOutletName));

            // The status list is shown through a DeliverFilterStatusAdapter, whose
            // getSelectedStatusList is read on OK.
            final DeliverFilterStatusAdapter filterStatusAdapter = new DeliverFilterStatusAdapter(getActivity(), arrFilterStatus);
            listViewStatus.setAdapter(filterStatusAdapter);

            HelperListView.getListViewSize(listViewStatus);

            // Restores the previous positions; 0 selects the prompt entry.
            spinnerFilterModel.setSelection(selectedModelId);
            spinnerFilterRetailer.setSelection(selectedRetailerId);
            if (Utilities.isNotNullOrEmpty(selectedFromDate)) {
                edittextFilterFromDate.setText(selectedFromDate);
            }
            if (Utilities.isNotNullOrEmpty(selectedToDate)) {
                edittextFilterToDate.setText(selectedToDate);
            }
            if (statusFilterList != null) {
                int len = statusFilterList.size();
            }


            edittextFilterFromDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Picking a new start date clears the end date, because the end picker's lower
                    // bound comes from the start date and an old end date could fall before it.
                    edittextFilterToDate.setText("");
                    SelectDateFragmentFrom newFragment = new SelectDateFragmentFrom(edittextFilterFromDate);
                    newFragment.show(getFragmentManager(),
                            getActivity().getResources().getString(R.string.date_picker));


                }
            });


            fromCalenderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same behaviour as tapping the text field: clear the end date, then open the
                    // start picker.
                    edittextFilterToDate.setText("");
                    SelectDateFragmentFrom newFragment = new SelectDateFragmentFrom(edittextFilterFromDate);
                    newFragment.show(getFragmentManager(),
                            getActivity().getResources().getString(R.string.date_picker));
                }
            });


            edittextFilterToDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The end picker needs a start date to use as its minimum, so it stays closed
                    // until one is set.
                    if (!TextUtils.isEmpty(edittextFilterFromDate.getText().toString())) {

                        SelectDateFragmentTo newFragment = new SelectDateFragmentTo(edittextFilterToDate, edittextFilterFromDate);
                        newFragment.show(getFragmentManager(),
                                getActivity().getResources().getString(R.string.date_picker));
                    } else {
                        Toast.makeText(getActivity(), "Please select starting date", Toast.LENGTH_SHORT).show();
                    }


                }
            });

            toCalenderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(edittextFilterFromDate.getText().toString())) {

                        SelectDateFragmentTo newFragment = new SelectDateFragmentTo(edittextFilterToDate, edittextFilterFromDate);
                        newFragment.show(getFragmentManager(),
                                getActivity().getResources().getString(R.string.date_picker));
                    } else {
                        Toast.makeText(getActivity(), "Please select starting date", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Saves the current choices into fields, turns them into a parameter map with keys
            // Model, Retailer, FromDate, ToDate and Status, and then decides whether to request,
            // warn or restore the full list.
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> param = new HashMap<>();
                    selectedModel = (String) (spinnerFilterModel.getSelectedItem());
                    selectedModelId = spinnerFilterModel.getSelectedItemPosition();
                    selectedRetailer = (String) (spinnerFilterRetailer.getSelectedItem());
                    selectedRetailerId = spinnerFilterRetailer.getSelectedItemPosition();
                    selectedFromDate = edittextFilterFromDate.getText().toString().trim();
                    selectedToDate = edittextFilterToDate.getText().toString().trim();
                    if (filterStatusAdapter != null) {
                        statusFilterList = filterStatusAdapter.getSelectedStatusList();
                    }

                    // With no statuses ticked, the stored status preference is reset to an empty
                    // list.
                    if (statusFilterList == null || statusFilterList.size() == 0) {
                        PreferenceUtils.setArrayStringPreference(getContext(), keyStatus, new ArrayList<String>());
                    }

                    // Prompt entries are left out of the map; the model prompt is matched ignoring
                    // case, the outlet prompt exactly.
                    if (selectedModel != null && !selectedModel.equalsIgnoreCase("Select Model")) {
                        param.put("Model", selectedModel);
                    }

                    if (selectedRetailer != null && !selectedRetailer.equals("Select Outlet Name")) {
                        param.put("Retailer", selectedRetailer);

                    }


                    // Dates are sent only as a pair; a start date alone adds neither key.
                    if (selectedFromDate != null && !selectedFromDate.isEmpty() && selectedToDate != null && !selectedToDate.isEmpty()) {
                        param.put("FromDate", selectedFromDate);
                        param.put("ToDate", selectedToDate);
                    }

                    // Statuses are joined with a hyphen after each one, so ticked values A and B
                    // give "A-B-", and the ticked list is also stored under keyStatus.
                    if (statusFilterList != null && statusFilterList.size() > 0) {
                        String status = "";
                        for (String p : statusFilterList) {
                            status = status + p + "-";
                        }
                        param.put("Status", status);
                        PreferenceUtils.setArrayStringPreference(getContext(), keyStatus, statusFilterList);
                    }


                    // A start date without an end date only shows a toast, and the dialog stays
                    // open so the user can finish the range.
                    if (selectedFromDate != null && !selectedFromDate.isEmpty() && (selectedToDate == null || selectedToDate.isEmpty())) {
                        Utilities.showShortToast(getContext(), getContext().getString(R.string.please_enter_to_date));
                    } else if ((selectedModel != null && !selectedModel.equalsIgnoreCase("Select Model")) || (selectedFromDate != null && !selectedFromDate.isEmpty()) || (selectedToDate != null && !selectedToDate.isEmpty()) || (statusFilterList != null && statusFilterList.size() != 0) || (selectedRetailer != null && !selectedRetailer.isEmpty() && !selectedRetailer.equals("Select Outlet Name"))) {

                        // Any real choice starts a new request with the map; the results come back
                        // through showData's filter-data branch. Clearing the builder lets the
                        // next tap build a fresh dialog.
                        PosmOrderPresenter posmOrderPresenter = new PosmOrderPresenter(PosmOrderListFragment.this);
                        posmOrderPresenter.startProcess(param, null);
                        alert.dismiss();
                        dialog = null;

                    } else {
                        // Nothing was chosen, so the dialog closes and the full list is shown
                        // again; if no full list was loaded, setAdapter shows the empty-state
                        // layout.
                        alert.dismiss();
                        dialog = null;

                        setAdapter(posmOrder);
                    }

                }
            });

            // Resets every saved choice and the stored statuses, empties the filtered list, shows
            // the full list again if one was loaded, and closes the dialog.
            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedFromDate = "";
                    selectedModelId = 0;
                    selectedModel = "";
                    selectedRetailer = "";
                    selectedRetailerId = 0;
                    selectedToDate = "";
                    // Since the dialog is rebuilt on the next open, the status list then starts
                    // with a new adapter.
                    statusFilterList = null;
                    spinnerFilterModel.setSelection(0);
                    spinnerFilterRetailer.setSelection(0);
                    edittextFilterFromDate.setText("");
                    edittextFilterToDate.setText("");
                    PreferenceUtils.setArrayStringPreference(getContext(), keyStatus, new ArrayList<String>());

                    filterPosmOrder.clear();
                    if (posmOrder != null && posmOrder.size() > 0) {
                        setAdapter(posmOrder);
                    }
                    alert.dismiss();
                    dialog = null;
                }
            });

            // The shown dialog is kept in alert so the OK and Reset handlers can dismiss it.
            alert = dialog.show();
        }

    }


    /**
     * Wraps a string list in a spinner adapter using the platform's simple item and dropdown
     * layouts; the adapter is backed by the list passed in.
     */
    protected ArrayAdapter<String> getArrayAdapter(List<String> list) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, list);

        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        return dataAdapter;
    }


    /**
     * Date picker for the start date. It opens on today and cannot go past today, and it writes
     * the chosen date into the EditText it was given.
     */
    @SuppressLint("ValidFragment")
    public static class SelectDateFragmentFrom extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        EditText edittextFilterFromDate;

        /**
         * With this constructor the target field stays null, so onDateSet ignores the pick; this
         * is the case when the system recreates the fragment.
         */
        public SelectDateFragmentFrom() {
        }

        SelectDateFragmentFrom(EditText edittextFilterFromDate) {
            this.edittextFilterFromDate = edittextFilterFromDate;

        }


        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Formatting today as dd-MM-yyyy and parsing it back drops the time of day, giving
            // midnight of today in the default time zone.
            Date d = c.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String tempStr = sdf.format(d);
            Date mCurrentDate = null;
            try {
                mCurrentDate = sdf.parse(tempStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dd = new DatePickerDialog(getActivity(), this, year, month, day);
            // Today's midnight is the upper limit, so future days cannot be picked.
            dd.getDatePicker().setMaxDate(mCurrentDate.getTime());
            return dd;

        }

        /**
         * The picker's month is zero-based, so 1 is added before formatting.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            if (edittextFilterFromDate == null) {
                return;
            }
            populateSetDate(year, month + 1, day);

        }

        private void populateSetDate(int year, int month,
                                     int day) {
            // Pads day and month to two digits: day 5 and month 3 give "05-03-" followed by the
            // year.
            mToDateLimit = (day < 10 ? "0" + day : day) + "-" + (month < 10 ? "0" + month : month) + "-" + year;

            edittextFilterFromDate.setText((day < 10 ? "0" + day : day) + "-" + (month < 10 ? "0" + month : month) + "-" + year);
            // The four branches produce the same padded text as the line above, covering each
            // combination of one- and two-digit day and month.
            if (day < 10 && month < 10) {
                mToDateLimit = "0" + day + "-" + "0" + month + "-" + year;
                edittextFilterFromDate.setText("0" + day + "-" + "0" + month + "-" + year);

            } else if (day < 10 && month >= 10) {

                mToDateLimit = "0" + day + "-" + month + "-" + year;
                edittextFilterFromDate.setText("0" + day + "-" + month + "-" + year);

            } else if (day >= 10 && month < 10) {
                mToDateLimit = day + "-" + "0" + month + "-" + year;
                edittextFilterFromDate.setText(day + "-" + "0" + month + "-" + year);

            } else {

                mToDateLimit = day + "-" + month + "-" + year;
                edittextFilterFromDate.setText(day + "-" + month + "-" + year);

            }

        }

    }


    /**
     * Date picker for the end date. Its range runs from the start date in the given field up to
     * today, and it writes the result into the end-date field.
     */
    @SuppressLint("ValidFragment")
    public static class SelectDateFragmentTo extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        EditText edittextFilterToDate;
        EditText edittextFilterFromDate;

        /**
         * As in the start picker, this leaves both fields null, so onDateSet returns without
         * writing anything.
         */
        public SelectDateFragmentTo() {
        }

        SelectDateFragmentTo(EditText edittextFilterToDate, EditText edittextFilterFromDate) {
            this.edittextFilterToDate = edittextFilterToDate;
            this.edittextFilterFromDate = edittextFilterFromDate;


        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);


            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

            Date mCurrentDate = null;
            Date mFromDate = null;
            try {
                // Reads the start date from its field; empty or malformed text throws
                // ParseException, which is caught, and mFromDate stays null.
                mFromDate = sdf.parse(edittextFilterFromDate != null ? edittextFilterFromDate.getText().toString() : "");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The format-and-parse round trip gives midnight of today as the upper limit.
            String tempStr = sdf.format(c.getTime());

            try {
                mCurrentDate = sdf.parse(tempStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dd = new DatePickerDialog(getActivity(), this, year, month, day);
            // A minimum is set only when the start date parsed, so without one the picker allows
            // any day up to today.
            if (mFromDate != null) {
                dd.getDatePicker().setMinDate(mFromDate.getTime());
            }
            dd.getDatePicker().setMaxDate(mCurrentDate.getTime());
            return dd;

        }

        /**
         * Converts the zero-based month to 1–12 before writing the field.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            if (edittextFilterToDate == null) {
                return;
            }
            populateSetDate(year, month + 1, day);

        }

        /**
         * Writes the date as dd-MM-yyyy with zero padding: day 12 and month 9 give "12-09-"
         * followed by the year.
         */
        private void populateSetDate(int year, int month,
                                     int day) {
            if (day < 10 && month < 10) {
                edittextFilterToDate.setText("0" + day + "-" + "0" + month + "-" + year);

            } else if (day < 10 && month >= 10) {
                edittextFilterToDate.setText("0" + day + "-" + month + "-" + year);

            } else if (day >= 10 && month < 10) {
                edittextFilterToDate.setText(day + "-" + "0" + month + "-" + year);

            } else {
                edittextFilterToDate.setText(day + "-" + month + "-" + year);

            }

        }

    }


}
