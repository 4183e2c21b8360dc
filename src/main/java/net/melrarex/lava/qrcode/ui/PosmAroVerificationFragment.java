/*
 * Shows the POSM orders for one retailer code and lets the user narrow them with a filter dialog.
 * onCreateView builds a blocking progress dialog, then setViews wires the RecyclerView and starts
 * a PosmAroOrderPresenter only when the network is up. Results come back through the ViewContract
 * callbacks. showData either keeps the full list and the filter choices, or shows a filtered list,
 * or shows the empty state. openFilterDialog keeps the previous selections in fields and either
 * asks a new presenter for filtered data or restores the full list. Two nested date pickers fill
 * the from and to fields as dd-MM-yyyy text, with the to picker bounded by the chosen from date.
 */
package net.melrarex.lava.qrcode.ui;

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
import net.melrarex.lava.qrcode.adapter.PosmVerificationAdapter;
import net.melrarex.lava.qrcode.model.PosmOrder;
import net.melrarex.lava.qrcode.model.PosmOrderListResponse;
import net.melrarex.lava.qrcode.presenter.PosmAroOrderPresenter;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Implements the ViewContract callbacks (showProgress, hideProgress, showData, onError,
 * showMessage) that the PosmAroOrderPresenter built with this fragment as its view can call.
 */
public class PosmAroVerificationFragment extends Fragment implements ViewContract<PosmOrderListResponse> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Null means no filter dialog is built. openFilterDialog only builds one while this is null,
     * and the OK and Reset handlers set it back to null after dismissing.
     */
    AlertDialog.Builder dialog;
    /**
     * Holds the dialog returned by dialog.show(), so the OK and Reset handlers can dismiss it.
     */
    protected AlertDialog alert;
    private PosmVerificationAdapter posmAdapter;
    /**
     * Unfiltered list from the first non-empty response. The OK handler (nothing chosen) and the
     * Reset handler show it again without a network call.
     */
    private ArrayList<PosmOrder> posmOrder;
    private TextView txtDay, txtDate;
    private RecyclerView mRecyclerView;
    private RelativeLayout layoutOrders;
    private LinearLayoutManager mLayoutManager;
    private LinearLayout layoutFilter, layoutNoRecords;
    private ProgressDialog mDaiLog;
    private boolean isLoading = false;
    private int directionForOrderPagination = 1;
    private ProgressBar progressBarOnPagging;
    private boolean isLastPage = false;
    private String mParam1;
    private String mParam2;
    /**
     * Filter choices, replaced by the response lists in showData. The outlet and model lists get a
     * placeholder at index 0, so spinner position 0 means "no choice".
     */
    private ArrayList<String> arrFilterStatus = new ArrayList<>(), arrFilterOutletName = new ArrayList<>(), arrFilterModel = new ArrayList<>();
    /**
     * Static, so it is shared by every instance. It is written by SelectDateFragmentFrom with the
     * picked from date as dd-MM-yyyy text.
     */
    static String mToDateLimit;
    PosmAroOrderPresenter presenter;
    /**
     * Set only through the private constructor called by newInstance. It is passed to every
     * presenter call and sent as the "Retailer" filter value.
     */
    private String retailerCode;

    public PosmAroVerificationFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the retailer code straight into the field rather than reading it from the arguments
     * bundle.
     */
    private PosmAroVerificationFragment(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    /**
     * param1 serves both as the retailer code given to the constructor and as the ARG_PARAM1
     * argument. param2 is only stored in the arguments.
     */
    public static PosmAroVerificationFragment newInstance(String param1, String param2) {
        PosmAroVerificationFragment fragment = new PosmAroVerificationFragment(param1);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The casts below need the host activity to be a DashboardActivity; any other host throws
     * ClassCastException here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle("Asset Verification");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        View view = inflater.inflate(R.layout.fragment_posm_order_list, container, false);
        // Built before setViews because setViews may start the presenter, and showProgress only
        // shows the dialog once it exists. Non-cancelable, so the user cannot dismiss it while a
        // load runs.
        mDaiLog = new ProgressDialog(getContext());
        mDaiLog.setMessage("Please wait...");
        mDaiLog.setCancelable(false);
        setViews(view);
        return view;
    }


    /**
     * this method is used to set the initial set up of the Screen
     * initialized presenter
     * check the network connection
     * through presenter called web api
     **/
    private void setViews(View layout) {

        layoutOrders = (RelativeLayout) layout.findViewById(R.id.lay_orders_current);
        txtDay = (TextView) layout.findViewById(R.id.text_info_communication_day);
        txtDate = (TextView) layout.findViewById(R.id.text_info_communication_date);
        layoutNoRecords = (LinearLayout) layout.findViewById(R.id.layout_no_records_orders);
        mRecyclerView = (RecyclerView) layout.findViewById(R.id.list_orders_current);
        progressBarOnPagging = (ProgressBar) layout.findViewById(R.id.item_progress_bar);
        // Header shows today's date as dd-MM-yyyy and the weekday name in the device locale.
        txtDate.setText(DateTimeParser.currentUiDate("dd-MM-yyyy"));
        txtDay.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));

        layoutFilter = (LinearLayout) layout.findViewById(R.id.lay_filter);
        // Clears any status selection saved under keyStatus, so a freshly opened screen starts
        // with no status filter.
        PreferenceUtils.setArrayStringPreference(getContext(), keyStatus, new ArrayList<String>());
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        String userId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
        PreferenceUtils.setArrayStringPreference(getContext(), keyStatus, new ArrayList<String>());
        presenter = new PosmAroOrderPresenter(this);
        // The connectivity flag is handed to the presenter before startProcess is called.
        presenter.isNetworkConnected = Utilities.isNetworkConnected(getContext());
        // Loading starts only when connected. Otherwise a toast is shown and the list stays as
        // inflated until another load.
        if (Utilities.isNetworkConnected(getContext())) {
            presenter.startProcess(userId, retailerCode);
        } else {
            showMessage(getString(R.string.msg_internet_connectivity));
        }
        // The filter row opens the filter dialog, which openFilterDialog builds only when none is
        // open.
        layoutFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilterDialog();
            }
        });


    }

    // used to show error messages
    @Override
    public void onError(Exception error) {
        // Any presenter error is shown as a long toast with the exception's message.
        showMessage(error.getMessage());
    }


    // used to show success data
    @Override
    public void showData(PosmOrderListResponse response) {
        // Three outcomes: a non-empty order list becomes the full list, a non-empty filter list
        // replaces what is shown, and anything else shows the empty state.
        if (response != null) {
            if (response.getPosmOrders() != null && response.getPosmOrders().size() > 0) {
                // Keeps the full list and takes the filter choices from the same response. The
                // placeholders inserted at index 0 match the "Select Model" and "Select Outlet
                // Name" strings checked in the OK handler.
                posmOrder = response.getPosmOrders();
                arrFilterModel = response.getArrModelForFilter();
                arrFilterOutletName = response.getArrOutletNameForFilter();
                arrFilterStatus = response.getArrStatusForFilter();
                arrFilterOutletName.add(0, "Select Outlet Name");
                arrFilterModel.add(0, "Select Model");
                setAdapter(posmOrder);
            } else if (response.getFilterData() != null && response.getFilterData().size() > 0) {
                // A filtered response leaves posmOrder untouched, so Reset or an empty filter can
                // show the full list again.
                filterPosmOrder = response.getFilterData();
                setAdapter(filterPosmOrder);
            } else {
                // Neither list has entries: only the no-records layout stays visible.
                layoutNoRecords.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                layoutOrders.setVisibility(View.GONE);
            }
        } else {
            Utilities.showLongToast(getContext(), "No data Found");
            layoutNoRecords.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            layoutOrders.setVisibility(View.GONE);
        }
        // When nothing else has filled both choice lists, for example after a null or empty
        // response, this adds the placeholders so the spinners still have position 0.
        if (arrFilterOutletName.size() == 0 && arrFilterModel.size() == 0) {
            arrFilterOutletName.add(0, "Select Outlet Name");
            arrFilterModel.add(0, "Select Model");
        }
    }


    @Override
    public void showProgress() {
        // Guarded because the presenter could call back before onCreateView has built the dialog.
        if (mDaiLog != null)
            mDaiLog.show();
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

    @Override
    public HashMap<String, String> validationText() {
        // This view has no input fields, so it supplies no validation text to the presenter.
        return null;
    }

    /**
     * Method to setUpAdapter in recyleView
     **/
    private void setAdapter(ArrayList<PosmOrder> ordersFromServer) {

        // The adapter is created once and reused; later calls swap its list and notify it. A null
        // or empty list shows the no-records layout instead.
        if (ordersFromServer != null && ordersFromServer.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            layoutNoRecords.setVisibility(View.GONE);
            layoutOrders.setVisibility(View.VISIBLE);
            if (posmAdapter == null) {
                // The fragment manager is handed to the adapter along with the orders and the
                // context.
                posmAdapter = new PosmVerificationAdapter(ordersFromServer, getContext(), getFragmentManager());
                mRecyclerView.setAdapter(posmAdapter);
            } else {
                posmAdapter.setOrdersList(ordersFromServer);
                posmAdapter.notifyDataSetChanged();
                mRecyclerView.setAdapter(posmAdapter);
            }
        } else {
            layoutNoRecords.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            layoutOrders.setVisibility(View.GONE);
        }

    }

    //for selection of multiple status
    ArrayList<String> statusFilterList = null;
    /**
     * Preference key for the chosen statuses: emptied when none are chosen or on Reset, written
     * with the chosen list on OK.
     */
    private String keyStatus = "dbofilterStatus";
    /**
     * Latest filtered result from showData; Reset clears it.
     */
    private ArrayList<PosmOrder> filterPosmOrder = new ArrayList<>();
    /**
     * Selections kept across dialog openings. The Id fields hold spinner positions, which are
     * restored the next time the dialog is built.
     */
    String selectedModel = null, selectedRetailer = null, selectedFromDate = null, selectedToDate = null;
    int selectedModelId = 0, selectedRetailerId = 0;

    /**
     * Builds and shows the dialog only when none is open, so repeated taps cannot stack dialogs.
     * It is non-cancelable, so only OK or Reset closes it, and both null dialog again.
     */
    private void openFilterDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getContext());
            LayoutInflater inflater = this.getActivity().getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.posm_filter_layout, null);
            dialog.setView(dialogLayout);
            dialog.setCancelable(false);
            final ListView listViewStatus = (ListView) dialogLayout.findViewById(R.id.listview_orders_alert_status);
            final Spinner spinnerFilterModel = (Spinner) dialogLayout.findViewById(R.id.spinner_model);
            final Spinner spinnerFilterRetailer = (Spinner) dialogLayout.findViewById(R.id.spinner_outlet_name);
            final EditText edittextFilterFromDate = (EditText) dialogLayout.findViewById(R.id.edittext_orders_alert_from);
            final EditText edittextFilterToDate = (EditText) dialogLayout.findViewById(R.id.edittext_orders_alert_to);
            PaperButton button = (PaperButton) dialogLayout.findViewById(R.id.button_orders_alert_ok);
            PaperButton buttonReset = (PaperButton) dialogLayout.findViewById(R.id.button_orders_alert_reset);
            ImageButton buttonCalendarFrom = (ImageButton) dialogLayout.findViewById(R.id.image_orders_alert_calender_from);
            ImageButton buttonCalendarTo = (ImageButton) dialogLayout.findViewById(R.id.image_orders_alert_calender_to);
            LinearLayout layout = (LinearLayout) dialogLayout.findViewById(R.id.linearlayout_retailer);
            View view = dialogLayout.findViewById(R.id.view_retailer_seperation);
            // The retailer row is hidden; the retailer comes from retailerCode, not from a user
            // choice.
            layout.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            // Spinners use the current choice lists, so position 0 is the placeholder.
            spinnerFilterModel.setAdapter(getArrayAdapter(arrFilterModel));
            spinnerFilterRetailer.setAdapter(getArrayAdapter(arrFilterOutletName));
            final DeliverFilterStatusAdapter filterAdapter = new DeliverFilterStatusAdapter(getActivity(), arrFilterStatus);
            listViewStatus.setAdapter(filterAdapter);
            HelperListView.getListViewSize(listViewStatus);
            // Restores the positions saved at the last OK; after Reset both are 0.
            spinnerFilterModel.setSelection(selectedModelId);
            spinnerFilterRetailer.setSelection(selectedRetailerId);
            // Previously chosen dates are put back only when they are non-empty.
            if (Utilities.isNotNullOrEmpty(selectedFromDate))
                edittextFilterFromDate.setText(selectedFromDate);
            if (Utilities.isNotNullOrEmpty(selectedToDate))
                edittextFilterToDate.setText(selectedToDate);
            if (statusFilterList != null && statusFilterList.size() > 0) {
                int statusFilterSize = statusFilterList.size();
            }
            // Choosing a new from date clears the to date, because the to picker's minimum is
            // derived from the from date.
            edittextFilterFromDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edittextFilterToDate.setText("");
                    DialogFragment newFragment = new SelectDateFragmentFrom(edittextFilterFromDate);
                    newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                }
            });

            buttonCalendarFrom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edittextFilterToDate.setText("");
                    DialogFragment newFragment = new SelectDateFragmentFrom(edittextFilterFromDate);
                    newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                }
            });

            edittextFilterToDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The to picker parses the from field for its minimum date, so it opens only
                    // once a from date has been chosen.
                    if (!TextUtils.isEmpty(edittextFilterFromDate.getText().toString())) {
                        DialogFragment newFragment = new SelectDateFragmentTo(edittextFilterToDate, edittextFilterFromDate);
                        newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                    } else {
                        Toast.makeText(getActivity(), "Please select starting date", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            buttonCalendarTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(edittextFilterFromDate.getText().toString())) {
                        DialogFragment newFragment = new SelectDateFragmentTo(edittextFilterToDate, edittextFilterFromDate);
                        newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                    } else {
                        Toast.makeText(getActivity(), "Please select starting date", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    String ROUTE_TEXT = "";
                    final HashMap<String, String> mWebRequest = new HashMap<>();
                    // Spinner items are Strings, since both spinners use getArrayAdapter over
                    // String lists.
                    selectedModel = (String) spinnerFilterModel.getSelectedItem();
                    selectedModelId = spinnerFilterModel.getSelectedItemPosition();
                    selectedRetailer = (String) spinnerFilterRetailer.getSelectedItem();
                    selectedRetailerId = spinnerFilterRetailer.getSelectedItemPosition();
                    selectedFromDate = edittextFilterFromDate.getText().toString().trim();
                    selectedToDate = edittextFilterToDate.getText().toString().trim();
                    if (filterAdapter != null) {
                        statusFilterList = filterAdapter.getSelectedStatusList();
                    }
                    // With no status ticked, the saved status list is emptied.
                    if (statusFilterList == null || statusFilterList.size() == 0) {
                        PreferenceUtils.setArrayStringPreference(getContext(), keyStatus, new ArrayList<String>());
                    }
                    // Model is sent only when a real model is chosen, not the placeholder at
                    // position 0.
                    if (selectedModel != null && !selectedModel.equalsIgnoreCase("Select Model")) {
                        mWebRequest.put("Model", selectedModel);
                    }
                    // Retailer is always sent, taken from retailerCode rather than from the hidden
                    // spinner.
                    mWebRequest.put("Retailer", retailerCode);

                    // The dates are sent only as a pair: both must be non-empty.
                    if (selectedFromDate != null && !selectedFromDate.isEmpty() && selectedToDate != null && !selectedToDate.isEmpty()) {
                        mWebRequest.put("FromDate", selectedFromDate);
                        mWebRequest.put("ToDate", selectedToDate);
                    }
                    // Statuses are joined with a trailing dash: a selection of A and B gives
                    // "A-B-". The list is also saved under keyStatus.
                    if (statusFilterList != null && statusFilterList.size() > 0) {
                        for (String status : statusFilterList) {
                            ROUTE_TEXT += status + "-";
                        }
                        mWebRequest.put("Status", ROUTE_TEXT);
                        PreferenceUtils.setArrayStringPreference(getContext(), keyStatus, statusFilterList);
                    }
                    // A from date without a to date only shows a toast. The dialog stays open and
                    // dialog stays non-null, so the user can pick the to date.
                    if (selectedFromDate != null && !selectedFromDate.isEmpty() && (selectedToDate == null || selectedToDate.isEmpty())) {
                        Utilities.showShortToast(getContext(), getContext().getString(R.string.please_enter_to_date));
                    } else if ((selectedModel != null && !selectedModel.equals("Select Model")) ||
                            (selectedFromDate != null && !selectedFromDate.isEmpty()) ||
                            (selectedToDate != null && !selectedToDate.isEmpty()) ||
                            (statusFilterList != null && statusFilterList.size() != 0) ||
                            ((selectedRetailer != null &&
                                    !selectedRetailer.isEmpty() && !selectedRetailer.equalsIgnoreCase("Select Outlet Name")))) {
                        //fetch filter data from server
                        new PosmAroOrderPresenter(PosmAroVerificationFragment.this).startProcess(mWebRequest, retailerCode);
                        // After the filtered request starts, the dialog closes and dialog is
                        // nulled, so the next tap rebuilds it with the saved selections. For
                        // example, choosing only a model sends {Model, Retailer}.
                        alert.dismiss();
                        dialog = null;
                    } else {
                        // Nothing chosen: the dialog closes and the full list from the first load
                        // is shown again, with no network call.
                        alert.dismiss();
                        dialog = null;
                        setAdapter(posmOrder);
                    }
                }
            });
            buttonReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedFromDate = "";
                    selectedModelId = selectedModelId = 0;
                    selectedModel = selectedRetailer = "";
                    selectedRetailerId = 0;
                    selectedToDate = "";
                    statusFilterList = null;
                    spinnerFilterModel.setSelection(0);
                    spinnerFilterRetailer.setSelection(0);
                    edittextFilterFromDate.setText("");
                    edittextFilterToDate.setText("");
                    PreferenceUtils.setArrayStringPreference(getContext(), keyStatus, new ArrayList<String>());
                    filterPosmOrder.clear();
                    if (posmOrder != null && posmOrder.size() > 0)
                        setAdapter(posmOrder);
                    alert.dismiss();
                    dialog = null;
                }
            });
            // show() both displays the dialog and returns the AlertDialog that the button handlers
            // dismiss.
            alert = dialog.show();
        }
    }

    /**
     * Spinner adapter over the given strings, using the platform's simple spinner item and
     * dropdown layouts.
     */
    protected ArrayAdapter<String> getArrayAdapter(List<String> mFiletredList) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, mFiletredList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return dataAdapter;
    }

    // DialogFragment used to pick a date
    public static class SelectDateFragmentFrom extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        /**
         * The from-date field of the filter dialog; the picked date is written into it as text.
         */
        EditText edittextFilterFromDate;

        SelectDateFragmentFrom(EditText edittext) {
            edittextFilterFromDate = edittext;
        }

        /**
         * Opens on today's date and caps the selectable date at today.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);

            int month = c.get(Calendar.MONTH);

            int day = c.get(Calendar.DAY_OF_MONTH);

            Date date = c.getTime();


            // The format-then-parse round trip with dd-MM-yyyy drops the time of day. For example,
            // a call at 14:30 yields today at 00:00, which becomes the picker's maximum.
            SimpleDateFormat simpleDateFormatCurrentDate = new SimpleDateFormat("dd-MM-yyyy");
            String strDate = simpleDateFormatCurrentDate.format(date);
            Date dateCurrentDate = null;
            try {
                dateCurrentDate = simpleDateFormatCurrentDate.parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this,
                    year, month, day);

            datePickerDialog.getDatePicker().setMaxDate(dateCurrentDate.getTime());
            return datePickerDialog;
        }

        /**
         * DatePicker months are zero-based, so 1 is added before formatting.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month + 1, day);
        }

        /**
         * Pads day and month to two digits and writes dd-MM-yyyy to both mToDateLimit and the from
         * field. Day 5 with month 3 gives "05-03-" followed by the year.
         */
        private void populateSetDate(int year, int month, int day) {
            mToDateLimit = (day < 10 ? "0" + day : day) + "-" + (month < 10 ? "0" + month : month) + "-" + year;
            edittextFilterFromDate.setText((day < 10 ? "0" + day : day) + "-" + (month < 10 ? "0" + month : month) + "-" + year);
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

    // DialogFragment used to pick a date
    public static class SelectDateFragmentTo extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        /**
         * The to field receives the picked date; the from field is read for the lower bound.
         */
        EditText edittextFilterToDate, edittextFilterFromDate;

        SelectDateFragmentTo(EditText toDate, EditText fromDate) {
            edittextFilterToDate = toDate;
            edittextFilterFromDate = fromDate;
        }

        /**
         * Opens on today, with the minimum set to the parsed from date and the maximum set to
         * today at midnight. It relies on the from field holding dd-MM-yyyy text, which the click
         * handlers check is non-empty.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);


            SimpleDateFormat simpleDateFormatFromDate = new SimpleDateFormat("dd-MM-yyyy");
            Date dateFromDate = null;
            Date dateCurrentDate = null;
            try {
                // Parses the from text with the same dd-MM-yyyy pattern the from picker writes.
                dateFromDate = simpleDateFormatFromDate.parse(edittextFilterFromDate.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Date date = c.getTime();
            // Same format-then-parse round trip as the from picker, so the maximum is today at
            // 00:00.
            String strDate = simpleDateFormatFromDate.format(date);

            try {
                dateCurrentDate = simpleDateFormatFromDate.parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this,
                    year, month, day);
            datePickerDialog.getDatePicker().setMinDate(dateFromDate.getTime());
            datePickerDialog.getDatePicker().setMaxDate(dateCurrentDate.getTime());
            return datePickerDialog;
        }

        /**
         * Converts the zero-based month to 1..12 before padding.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month + 1, day);
        }

        /**
         * Same two-digit padding as the from picker, but only the to field is written. Day 12 with
         * month 7 gives "12-07-" followed by the year.
         */
        private void populateSetDate(int year, int month, int day) {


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
