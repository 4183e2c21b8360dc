/*
 * Lists the signed-in user's OTCR requests and lets the user narrow the list by date range and
 * status through a filter dialog. On view creation it asks an OTCRPresenter for the last 45 days.
 * The presenter reports back through the view-contract callbacks, and showData hands a successful
 * result to initList, which fills the RecyclerView or shows a no-records panel. The filter dialog
 * and the two static date-picker fragments share the static from/to TextViews, so a picker writes
 * straight into whichever dialog was built last. Tapping a row opens a detail fragment on top of
 * this one.
 */
package net.melrarex.lava.otcr.views;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.network.ViewContractCustom;
import net.melrarex.lava.otcr.adapter.OTCRViewRequestAdapter;
import net.melrarex.lava.otcr.adapter.StatusSpinnerAdapter;
import net.melrarex.lava.otcr.model.OTCRDEtalRequest;
import net.melrarex.lava.otcr.model.OTCRData;
import net.melrarex.lava.otcr.model.StatusModel;
import net.melrarex.lava.otcr.presenter.OTCRPresenter;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.joda.time.DateTime;

/**
 * Acts as both the row-click target for the list adapter and the view the presenter drives, so
 * network results, progress and messages all come back through the overridden contract methods
 * below.
 */
public class OTCViewRequestFragment extends Fragment implements  OnItemClickListener<OTCRDEtalRequest>, ViewContractCustom<Object> {
    private static final String TAG = OTCViewRequestFragment.class.getSimpleName();
    /**
     * Passed to the presenter with each list request and matched in showData to route the returned
     * object.
     */
    public static final String REQUEST_TYPE_VIEW_OTCR = "view_otcr";

    ImageView imgFilter;
    LinearLayout layoutNoRecords;
    RecyclerView mRecyclerView;
    Context context;

    // filter dialog view id
    private Spinner spinnerFilterRetailer;
    private Spinner spinnerFilterStatus;
    /**
     * These are static so the static date-picker fragments below can write into them. They point
     * at the fields of the filter dialog built most recently, until this fragment's view is destroyed.
     */
    static TextView edittextFilterFromDate;
    static TextView edittextFilterToDate;
    private PaperButton buttonFilterOk;
    private PaperButton buttonFilterReset;
    private ImageButton imageButtonCalanderFrom;
    private ImageButton imageButtonCalanderTo;
    /**
     * Read from preferences in onCreateView. When non-null, the retailer row of the filter dialog
     * is hidden and filter or reset requests go out with this code and the retailer role instead
     * of the user id and stored role.
     */
    private String retailerCode = "";
    private String retailerName = "";
    private LinearLayoutManager mLayoutManager;
    private String retailerFirst = "Select Retailer";
    private ArrayList<OTCRDEtalRequest> selectedData;
    static String mToDateLimit;
    RetailerDTO retailerDTO;

    String role;
    OTCRPresenter presenter;
    ProgressDialog progressDialog;
    OTCRViewRequestAdapter orderAdapter;

    ArrayList<StatusModel> statusModels;
    /**
     * Last applied filter, kept so a newly built dialog shows the same dates and status again.
     * Reset and opening a detail row clear it back to empty and position 0.
     */
    String selectedToDate = "", selectedFromDate = "";
    int selectedPos = 0, selectedStatusPos = 0;

    /**
     * Non-null only while openFilterDialog builds the dialog; it is set back to null once the
     * dialog is shown.
     */
    protected AlertDialog.Builder dialog;
    /**
     * The most recently shown filter dialog; OK and Reset dismiss it, and so does onDestroyView so
     * it does not outlive the view.
     */
    protected AlertDialog alert;
    StatusSpinnerAdapter statusSpinnerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (alert != null) {
            alert.dismiss();
        }
        // The date-picker fragments are static and check these for null, so clearing them here
        // makes a picker that finishes after the view is gone return without touching stale views.
        edittextFilterFromDate = null;
        edittextFilterToDate = null;
    }

    public void setRetailerDTO(RetailerDTO retailerDTO) {
        this.retailerDTO = retailerDTO;
    }

    /**
     * Sets up the dashboard title bar, the date header and the list, then starts the default
     * 45-day load when a network is available, or shows the network toast otherwise.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle("OTCR");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        Utilities.setTrackingInfo(TAG, "");
        View view = inflater.inflate(R.layout.otcr_view_frag, container, false);
        context = getActivity();

        TextView communication_day = (TextView) view.findViewById(R.id.text_info_communication_day);
        TextView communication_date = (TextView) view.findViewById(R.id.text_info_communication_date);


        // Header shows today's date as dd-MM-yyyy and the weekday's full name in the device's
        // default locale.
        communication_date.setText(DateTimeParser.currentUiDate("dd-MM-yyyy"));
        communication_day.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        imgFilter = (ImageView) view.findViewById(R.id.image_filter_current_orders);
        layoutNoRecords = (LinearLayout) view.findViewById(R.id.layout_no_records_orders);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_orders_current);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        progressDialog = new ProgressDialog(getContext());
        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));
        // The status adapter is built once here and reused by every filter dialog, so the spinner
        // positions always line up with statusModels.
        statusModels = getStatusForFilter();
        statusSpinnerAdapter = new StatusSpinnerAdapter(getContext(), R.layout.spinner_rows_one, statusModels);
        if (Utilities.isNetworkConnected(getContext())) {
            // Builds the default window. Today is formatted as yyyy-MM-dd, parsed back, moved 45
            // days earlier with Joda-Time, and formatted again as the from-date.
            String date = DateTimeFormatter.getCurrentDate("yyyy-MM-dd");
            Date d1 = DateTimeFormatter.returnDateObject(date, "yyyy-MM-dd");
            DateTime dd1 = new DateTime(d1);
            DateTime minus130 = dd1.minusDays(45);
            Date dd = minus130.toDate();
            String back = DateTimeFormatter.getFormat(dd.getTime(), "yyyy-MM-dd");
            // Argument order is to-date first, then from-date, matching getDataFromAPI's
            // parameters. The empty status asks for no status filter.
            getDataFromAPI(date, back, PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)),
                    PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_role)),"");

        } else {
            showMessage(getString(R.string.toast_network));
        }

        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilterDialog();
            }
        });


        return view;
    }

    /**
     * Packs the filter into a string map and starts the presenter. The dialog is only configured
     * here and is shown or hidden when the presenter calls showProgress and hideProgress.
     */
    private void getDataFromAPI(String toDate, String fromDate, String userId, String role,String status) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        // showData sets the presenter to null after each response, so a new presenter is created
        // for every request.
        if (presenter == null) {
            presenter = new OTCRPresenter(this);
        }
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));
        // Keys sent to the presenter. An empty status string means no status was picked.
        HashMap<String, String> map = new HashMap<>();
        map.put("from_date", fromDate);
        map.put("to_date", toDate);
        map.put("user_id", userId);
        map.put("role", role);
        map.put("status",status);
        presenter.startProcess(map, REQUEST_TYPE_VIEW_OTCR);
    }


    /**
     * Clears the remembered filter before opening the detail screen, so the next filter dialog
     * starts blank. It then passes the tapped request as a Serializable under "OTCRREQUEST".
     */
    private void callFragment(OTCRDEtalRequest pojoOfJsonResult) {
        if (edittextFilterFromDate != null) {
            edittextFilterFromDate.setText("");
        }
        if (edittextFilterToDate != null) {
            edittextFilterToDate.setText("");
        }
        selectedPos = 0;
        selectedStatusPos = 0;
        selectedFromDate = "";
        selectedToDate = "";

        OTCRRequestDetailFragment otcrRequestDetailFragment = new OTCRRequestDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("OTCRREQUEST", pojoOfJsonResult);
        otcrRequestDetailFragment.setArguments(args);

        // Uses add rather than replace, so this list fragment stays underneath. The back-stack
        // entry lets Back pop the detail and show the list again.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frame_container, otcrRequestDetailFragment)
                .addToBackStack(TAG);
        fragmentTransaction.commit();
    }

    @Override
    public void onItemClick(OTCRDEtalRequest pojoOfJsonResult) {
        callFragment(pojoOfJsonResult);
    }

    @Override
    public void onError(Exception ex) {
    }

    /**
     * A null or empty list shows the no-records panel and hides the RecyclerView. Otherwise the
     * list is shown, and the adapter is created once and then reused with new data for later
     * results.
     */
    public void initList(ArrayList<OTCRDEtalRequest> list) {
        if (list == null || list.isEmpty()) {
            layoutNoRecords.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            layoutNoRecords.setVisibility(View.GONE);
            if (orderAdapter == null) {
                orderAdapter = new OTCRViewRequestAdapter(list, this, getContext());
                orderAdapter.setOrdersList(list);
                mRecyclerView.setAdapter(orderAdapter);
                orderAdapter.notifyDataSetChanged();
            } else {
                orderAdapter.setOrdersList(list);
                mRecyclerView.setAdapter(orderAdapter);
            }
        }
    }

    /**
     * Only REQUEST_TYPE_VIEW_OTCR is handled. The object is cast to OTCRData, and its rows reach
     * initList only when its error field reads "false" in any case. Any other error value leaves
     * the current list as it is.
     */
    @Override
    public void showData(Object okt, String requestType) {
        // Dropping the presenter here forces getDataFromAPI to build a new one next time.
        if (presenter != null) {
            presenter = null;
        }

        switch (requestType) {
            case REQUEST_TYPE_VIEW_OTCR:
                if ((((OTCRData) okt).getError()).equalsIgnoreCase("false")) {
                    initList(((OTCRData) okt).getData());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        Utilities.showLongToast(getContext(), message);
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    /**
     * Builds the filter dialog from scratch, binds its controls to the shared static date fields
     * and remembered selections, and wires the pickers, OK and Reset.
     */
    private void openFilterDialog() {

        // The builder is cleared at the end of this method, so this check passes on every call and
        // each open inflates a fresh dialog view.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context);
            LayoutInflater inflater = getActivity().getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.alert_otcr_dse_filter, null);
            dialog.setView(dialogView);
            dialog.setCancelable(true);

            spinnerFilterRetailer = (Spinner) dialogView.findViewById(R.id.spinner_orders_alert_retailer);
            // Rebinding the static fields makes any later picker write into this newly built
            // dialog.
            edittextFilterFromDate = (TextView) dialogView.findViewById(R.id.edittext_orders_alert_from);
            edittextFilterToDate = (TextView) dialogView.findViewById(R.id.edittext_orders_alert_to);
            buttonFilterOk = (PaperButton) dialogView.findViewById(R.id.button_orders_alert_ok);
            buttonFilterReset = (PaperButton) dialogView.findViewById(R.id.button_orders_alert_reset);
            imageButtonCalanderFrom = (ImageButton) dialogView.findViewById(R.id.image_orders_alert_calender_from);
            imageButtonCalanderTo = (ImageButton) dialogView.findViewById(R.id.image_orders_alert_calender_to);
            spinnerFilterStatus = (Spinner) dialogView.findViewById(R.id.spinner_orders_status);


            // Restores the dates and status from the last applied filter.
            edittextFilterFromDate.setText(selectedFromDate);
            edittextFilterToDate.setText(selectedToDate);

            if (statusSpinnerAdapter != null) {
                spinnerFilterStatus.setAdapter(statusSpinnerAdapter);
                spinnerFilterStatus.setSelection(selectedStatusPos);
            }

            // With a retailer code present, the retailer spinner row and its two separators are
            // hidden, because the request will use that code anyway.
            if (retailerCode != null) {
                LinearLayout linearLayout = (LinearLayout) dialogView.findViewById(R.id.linearlayout_orders_filter_retailer);
                View s1 = dialogView.findViewById(R.id.saperator1);
                View s2 = dialogView.findViewById(R.id.saperator2);
                linearLayout.setVisibility(View.GONE);
                s1.setVisibility(View.GONE);
                s2.setVisibility(View.GONE);
            }

            // Picking a new from-date clears the to-date, because the to-date picker takes the
            // from-date as its minimum and must be chosen again.
            edittextFilterFromDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edittextFilterToDate.setText("");
                    DialogFragment newFragment = new SelectDateFragmentFrom();
                    newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                }
            });
            imageButtonCalanderFrom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edittextFilterToDate.setText("");
                    DialogFragment newFragment = new SelectDateFragmentFrom();
                    newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                }
            });
            // The to-date picker needs a from-date to set its lower bound, so it refuses to open
            // until one is present.
            edittextFilterToDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(edittextFilterFromDate.getText().toString())) {
                        Utilities.showShortToast(context, "Please select from date");
                    } else {
                        DialogFragment newFragment = new SelectDateFragmentTo();
                        newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                    }
                }
            });
            imageButtonCalanderTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(edittextFilterFromDate.getText().toString())) {
                        Toast.makeText(getActivity(), "Please select from date", Toast.LENGTH_SHORT).show();
                    } else {
                        DialogFragment newFragment = new SelectDateFragmentTo();
                        newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                    }
                }
            });

            // Validates the dialog, turns the chosen dates into the request format, picks the id
            // and role, remembers the selection for the next open, then requests and closes the
            // dialog. If validation fails, the dialog stays open with a toast.
            buttonFilterOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utilities.setTrackingInfo(TAG, "Ok");
                    // -1 means no retailer was taken from the dialog. isValidateFilter then skips
                    // its posRetailer == 0 check.
                    selectedPos = -1;
                    // Status position 0 is the "Select Status" placeholder from
                    // getStatusForFilter.
                    selectedStatusPos = spinnerFilterStatus.getSelectedItemPosition();
                    if (isValidateFilter(null, selectedPos, selectedStatusPos)) {
                        String toDate = "", fromDate = "", status="", retCode = "", role = "";
                        // Both dates must be present to be used. The displayed dd-MM-yyyy text is
                        // converted by DateTimeParser.dBDateNoTimeFormat before it is sent.
                        if ( Utilities.isNotNullOrEmpty(edittextFilterFromDate.getText().toString()) &&
                                Utilities.isNotNullOrEmpty(edittextFilterToDate.getText().toString())) {
                            toDate = String.valueOf(edittextFilterToDate.getText());
                            fromDate = String.valueOf(edittextFilterFromDate.getText());
                            toDate = DateTimeParser.dBDateNoTimeFormat(context, toDate);
                            fromDate = DateTimeParser.dBDateNoTimeFormat(context, fromDate);
                        } else {
                            // Without both dates the request falls back to today as the to-date
                            // and a from-date derived below by stepping back 45 days.
                            toDate = DateTimeFormatter.getCurrentDate("yyyy-MM-dd");
                            Date d1 = DateTimeFormatter.returnDateObject("", "yyyy-MM-dd");
                            DateTime dd1 = new DateTime(d1);
                            DateTime minus130 = dd1.minusDays(45);
                            Date dd = minus130.toDate();
                            fromDate = DateTimeFormatter.getFormat(dd.getTime(), "yyyy-MM-dd");
                        }
                        // With no retailer code, the request uses the stored user id and role.
                        // Otherwise it uses the retailer code and the retailer role resource.
                        if (retailerCode == null) {
                            // no retailer is picked from the filter dialog
                            retCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
                            role = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_role));
                        } else {
                            retCode = retailerCode;
                            role = getResources().getString(R.string.role_rtr);
                        }
                        // The dialog text, not the converted request value, is remembered so the
                        // next dialog shows the same dd-MM-yyyy strings.
                        selectedToDate = edittextFilterToDate.getText().toString();
                        selectedFromDate = edittextFilterFromDate.getText().toString();
                        // Only a real status is sent. For example, position 2 sends the server
                        // status of "Pending at DSE", while position 0 leaves status empty.
                        if(selectedStatusPos>0){
                            status = statusModels.get(selectedStatusPos).getServerStatus();
                        }
                        getDataFromAPI(toDate, fromDate, retCode, role,status);
                        // Both OK and Reset dismiss through alert, which openFilterDialog sets
                        // when it shows this dialog.
                        alert.dismiss();
                        dialog = null;
                    }
                }
            });

            // Clears the dialog and the remembered filter, then reloads the same 45-day window as
            // the first load, with no status and the same id and role choice as OK.
            buttonFilterReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utilities.setTrackingInfo(TAG, "Reset");
                    spinnerFilterRetailer.setSelection(0);
                    edittextFilterFromDate.setText("");
                    edittextFilterToDate.setText("");
                    selectedPos = 0;
                    selectedStatusPos = 0;
                    selectedFromDate = "";
                    selectedToDate = "";

                    //call with current date
                    String date = DateTimeFormatter.getCurrentDate("yyyy-MM-dd");
                    Date d1 = DateTimeFormatter.returnDateObject(date, "yyyy-MM-dd");
                    DateTime dd1 = new DateTime(d1);
                    DateTime minus130 = dd1.minusDays(45);
                    Date dd = minus130.toDate();
                    String back = DateTimeFormatter.getFormat(dd.getTime(), "yyyy-MM-dd");

                                // The id and role choice mirrors the OK handler: the user id and
                                // stored role without a retailer code, or the retailer code and
                                // retailer role with one.
                                String userId = "", userRole = "";
                        if (retailerCode == null) {
                            userId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
                            userRole = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_role));
                        } else {
                            userId = retailerCode;
                            userRole = getString(R.string.role_rtr);
                        }
                        getDataFromAPI(date, back, userId, userRole,"");
                    alert.dismiss();
                    dialog = null;
                }
            });

            // alert keeps the shown dialog so the buttons and onDestroyView can dismiss it.
            alert = dialog.show();
        }
        // Runs whether or not the block ran, so the builder never survives past this call.
        dialog = null;
    }

    /**
     * Returns true only when the retailer or selection check and the date-pair check both pass,
     * and shows a toast naming what is missing otherwise. The retailerDTO and posRetailer
     * arguments come from the caller. The OK handler passes null and -1, which skips the first
     * block.
     */
    private boolean isValidateFilter(RetailerDTO retailerDTO, int posRetailer, int selectedStatusPos) {
        boolean isValidDate = false;
        boolean isValidRetailerDate = false;
        // Position 0 with neither date and no status is rejected. A status alone counts as enough.
        if (posRetailer == 0) {
            if (!Utilities.isNotNullOrEmpty(edittextFilterFromDate.getText().toString()) &&
                    !Utilities.isNotNullOrEmpty(edittextFilterToDate.getText().toString())) {
                if(selectedStatusPos == 0) {
                    Toast.makeText(getContext(), "Please select dates , retailer or status", Toast.LENGTH_LONG).show();
                    return false;
                }else {
                    isValidRetailerDate=true;
                }

            }
        }
        // With no retailer code, a null retailerDTO satisfies this test by itself. With a retailer
        // code, at least one date or a status must be chosen.
        if (retailerCode == null) {
            if (retailerDTO == null || retailerDTO.getRetailerCode() != null ||
                    Utilities.isNotNullOrEmpty(edittextFilterFromDate.getText().toString()) ||
                    Utilities.isNotNullOrEmpty(edittextFilterToDate.getText().toString()) ) {
                isValidRetailerDate = true;
            } else {
                Toast.makeText(getContext(), "Please select atleast one", Toast.LENGTH_LONG).show();
                return false;
            }
        } else {
            if (Utilities.isNotNullOrEmpty(edittextFilterFromDate.getText().toString()) ||
                    Utilities.isNotNullOrEmpty(edittextFilterToDate.getText().toString()) ||
                    selectedStatusPos!=0) {
                isValidRetailerDate = true;
            } else {
                Toast.makeText(getContext(), "Please select from date or status", Toast.LENGTH_LONG).show();
                return false;
            }
        }

        // A from-date without a to-date fails. An empty from-date passes here, whatever the
        // to-date holds.
        if (Utilities.isNotNullOrEmpty(edittextFilterFromDate.getText().toString())) {
            if (!Utilities.isNotNullOrEmpty(edittextFilterToDate.getText().toString())) {
                Toast.makeText(getContext(), "Please select to date", Toast.LENGTH_LONG).show();
                isValidDate = false;
            } else {
                isValidDate = true;
            }
        } else {
            isValidDate = true;
        }

        return isValidDate && isValidRetailerDate;
    }

    /**
     * Date picker for the to-date field. It opens on today and is bounded below by the from-date
     * text and above by today.
     */
    public static class SelectDateFragmentTo extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat("dd-MM-yyyy");
            // The from-date is read from the shared static field, with an empty string if the
            // dialog view is gone.
            String mFromLimitDate = edittextFilterFromDate != null ? edittextFilterFromDate.getText().toString() : "";
            Date mFromlimitDate = null;
            try {
                // An empty or malformed from-date makes parse throw, leaving the limit null, so no
                // minimum is set.
                mFromlimitDate = simpleDateFormat.parse(mFromLimitDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Formatting today and parsing it back drops the time of day, so the maximum is the
            // start of today.
            String date = simpleDateFormat.format(c.getTime());
            Date d = null;
            try {
                d = simpleDateFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            if (mFromlimitDate != null) {
                datePickerDialog.getDatePicker().setMinDate(mFromlimitDate.getTime());
            }
            datePickerDialog.getDatePicker().setMaxDate(d.getTime());
            return datePickerDialog;
        }

        /**
         * DatePicker months run from 0, so one is added before formatting; for example, picker
         * month 2 becomes 3.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, (month + 1), day);
        }

        /**
         * Writes dd-MM-yyyy into the to-date field. Each of day and month gets a leading zero
         * below 10, so day 5 and month 3 give "05-03-" followed by the year.
         */
        private void populateSetDate(int year, int month, int day) {
            String mDayText = "";
            String mMonthText = "";
            // The view may already be destroyed when the picker returns, and the field is then
            // null.
            if (edittextFilterToDate == null) {
                return;
            }
            if (day < 10 && month < 10) {
                mDayText = "0" + day;
                mMonthText = "0" + month;
                edittextFilterToDate.setText(mDayText + "-" + mMonthText + "-" + year);
            } else if (day < 10 && month >= 10) {
                mDayText = "0" + day;
                edittextFilterToDate.setText(mDayText + "-" + month + "-" + year);
            } else if (day >= 10 && month < 10) {
                mMonthText = "0" + month;
                edittextFilterToDate.setText(day + "-" + mMonthText + "-" + year);
            } else {
                edittextFilterToDate.setText(day + "-" + month + "-" + year);
            }
        }
    }

    /**
     * Date picker for the from-date field. It opens on today with today as the upper bound and no
     * lower bound.
     */
    public static class SelectDateFragmentFrom extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            Date date = c.getTime();
            // The format-then-parse round trip strips the time of day, so the maximum is the start
            // of today.
            java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = simpleDateFormat.format(date);
            Date mTodaysDate1 = null;
            try {
                mTodaysDate1 = simpleDateFormat.parse(formattedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            datePickerDialog.getDatePicker().setMaxDate(mTodaysDate1.getTime());
            return datePickerDialog;
        }

        /**
         * Converts the zero-based picker month to a calendar month before formatting.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, (month + 1), day);
        }

        /**
         * Writes the zero-padded dd-MM-yyyy text into the from-date field and into mToDateLimit.
         * Day 5 and month 11, for example, give "05-11-" followed by the year.
         */
        private void populateSetDate(int year, int month, int day) {
            if (edittextFilterFromDate == null) {
                return;
            }
            // Each part below 10 gets a leading zero. The branches that follow produce the same
            // string and assign it again.
            mToDateLimit = ((day < 10) ? "0" + day : day) + "-"
                    + ((month < 10) ? "0" + month : month)
                    + "-" + year;
            edittextFilterFromDate.setText(((day < 10) ? "0" + day : day) + "-"
                    + ((month < 10) ? "0" + month : month)
                    + "-" + year);
            String mDayText = "";
            String mMonthText = "";
            if (day < 10 && month < 10) {
                mDayText = "0" + day;
                mMonthText = "0" + month;
                mToDateLimit = mDayText + "-" + mMonthText + "-"+ year;
                edittextFilterFromDate.setText(mDayText + "-" + mMonthText + "-" + year);
            } else if (day < 10 && month >= 10) {
                mDayText = "0" + day;
                mToDateLimit = mDayText + "-" + month + "-" + year;
                edittextFilterFromDate.setText(mDayText + "-" + month + "-" + year);
            } else if (day >= 10 && month < 10) {
                mMonthText = "0" + month;
                mToDateLimit = day + "-" + mMonthText + "-" + year;
                edittextFilterFromDate.setText(day + "-" + mMonthText + "-" + year);
            } else {
                mToDateLimit = day + "-" + month + "-" + year;
                edittextFilterFromDate.setText(day + "-" + month + "-" + year);
            }
        }
    }

    /**
     * The fixed status choices for the filter spinner. Each entry pairs a server status key with
     * its display label, and the OK handler uses the list position to pick the entry.
     */
    public ArrayList<StatusModel> getStatusForFilter(){
        ArrayList<StatusModel> list = new ArrayList<>();
        // The placeholder must stay at position 0, because both the validator and the OK handler
        // treat position 0 as no status chosen.
        list.add(new StatusModel("select","Select Status"));
        list.add(new StatusModel("pending_at_dbr","Pending at DBR"));
        list.add(new StatusModel("pending_at_dse","Pending at DSE"));
        list.add(new StatusModel("pending_at_rtl","Pending at Retailer"));
        list.add(new StatusModel("rejected_by_dbr","Rejected by DBR"));
        list.add(new StatusModel("rejected_by_dse","Rejected by DSE"));
        list.add(new StatusModel("rejected_by_rtl","Rejected by Retailer"));
        list.add(new StatusModel("rejected_by_system","Rejected by System"));
        return list;
    }
}
