/*
 * Shows a scrollable list of OTCR requests fetched through a presenter, and lets the user narrow
 * it by retailer, status and date range in a filter dialog. On view creation it builds the status
 * choices, loads the active retailers only when no retailer code was set beforehand, and requests
 * the last 45 days for either the logged-in user or the preset retailer. Every fetch goes through
 * getDataFromAPI, which hands a parameter map to a fresh presenter; the presenter reports back
 * through showProgress, hideProgress and showData, and showData feeds initList. Filter choices are
 * remembered in fields so the dialog reopens with them, and two static date-picker dialogs write
 * the picked dates into static text fields shared with this fragment.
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
import net.melrarex.lava.dataloaders.ActiveRetailersLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.network.ViewContractCustom;
import net.melrarex.lava.otcr.adapter.OTCRDseViewRequestAdapter;
import net.melrarex.lava.otcr.adapter.RetailerSpinnerAdapter;
import net.melrarex.lava.otcr.adapter.StatusSpinnerAdapter;
import net.melrarex.lava.otcr.model.OTCRDEtalRequest;
import net.melrarex.lava.otcr.model.OTCRData;
import net.melrarex.lava.otcr.model.StatusModel;
import net.melrarex.lava.otcr.presenter.OTCRPresenter;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.joda.time.DateTime;

/**
 * Serves both as the row-click listener handed to its adapter and as the view contract its
 * presenter reports to, so clicks and fetch results both come back to this instance.
 */
public class OTCRDSEViewOrderFragment extends Fragment implements OnItemClickListener<OTCRDEtalRequest>, ViewContractCustom<Object> {

    /**
     * Used as the screen name passed to Utilities.setTrackingInfo when the view opens and when the
     * filter OK or Reset buttons are pressed.
     */
    private final static String TAG = "OTCViewRequestFragment";
    Context context;
    RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    ImageView imgFilter;
    LinearLayout layoutNoRecords;
    OTCRDseViewRequestAdapter orderAdapter;
    protected AlertDialog.Builder dialog;
    protected AlertDialog alert;
    private Spinner spinnerFilterRetailer, spinnerFilterStatus;
    private PaperButton buttonFilterOk, buttonFilterReset;
    private ImageButton imageButtonCalanderFrom, imageButtonCalanderTo;
    private ArrayList<OTCRDEtalRequest> selectedData;
    ArrayList<StatusModel> statusModels;
    /**
     * Static so the static nested date-picker fragments can read and write them without a
     * reference to this fragment; they are reassigned to the new dialog's views each time the
     * filter dialog is built.
     */
    static TextView edittextFilterFromDate, edittextFilterToDate;
    /**
     * Set by the from-date picker to the same dd-MM-yyyy text it writes into the from field.
     */
    static String mToDateLimit;
    ProgressDialog progressDialog;
    /**
     * Holds the last non-empty result list handed to the adapter.
     */
    ArrayList<OTCRDEtalRequest> ordersMainArray;
    StatusSpinnerAdapter statusSpinnerAdapter;
    /**
     * Request type passed to the presenter and matched in showData to route the response.
     */
    public final static String REQUEST_TYPE_VIEW_OTCR = "view_otcr";
    OTCRPresenter presenter;
    String role;
    RetailerSpinnerAdapter retailerSpinnerAdapter;
    ArrayList<RetailerDTO> retailerList;
    RetailerDTO retailerDTO;

    public void setRetailerDTO(RetailerDTO retailerDTO) {
        this.retailerDTO = retailerDTO;
    }

    /**
     * Only takes effect if called before onCreateView: a non-null code skips loading the retailer
     * list, hides the retailer picker in the filter dialog and makes every fetch use this code
     * with the retailer role.
     */
    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    /**
     * Null means no preset retailer; most branches in this class choose between the logged-in user
     * and this code on that test.
     */
    private String retailerCode = null;
    private String retailerName = "";
    /**
     * Label of the placeholder entry placed at index 0 of the retailer spinner list; that entry
     * has no retailer code.
     */
    private String retailerFirst = "Select Retailer";
    /**
     * Position 0 means the placeholder in both spinners; selectedPos is set to -1 by the OK
     * handler when a preset retailer code makes the retailer spinner irrelevant.
     */
    int selectedPos = 0, selectedStatusPos = 0;
    /**
     * Kept in the dd-MM-yyyy text shown in the dialog, empty when not chosen, and written back
     * into the date fields when the dialog is rebuilt.
     */
    String selectedToDate = "", selectedFromDate = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle("OTCR");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        Utilities.setTrackingInfo(TAG, "");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.otcr_dse_view_frag, container, false);
        context = getActivity();
        TextView day = view.findViewById(R.id.text_info_communication_day);
        TextView date = view.findViewById(R.id.text_info_communication_date);
        // Header shows today's date as dd-MM-yyyy and the full weekday name in the device locale.
        String dateNow = DateTimeParser.currentUiDate("dd-MM-yyyy");
        date.setText(dateNow);
        day.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        layoutNoRecords = view.findViewById(R.id.layout_no_records_orders);
        mRecyclerView = view.findViewById(R.id.list_orders_current);
        imgFilter = view.findViewById(R.id.image_filter_current_orders);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        progressDialog = new ProgressDialog(getContext());
        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        // The status adapter is built up front so the filter dialog can attach it directly
        // whenever it is opened.
        statusModels = getStatusForFilter();
        statusSpinnerAdapter = new StatusSpinnerAdapter(getContext(), R.layout.spinner_rows_one, statusModels);
        // The retailer list is only needed for the retailer spinner, which is hidden when a
        // retailer code is preset.
        if (retailerCode == null) {
            getRetailerList();
        }
        // When offline no request is made and only a toast is shown, so the list stays empty until
        // a later fetch.
        if (Utilities.isNetworkConnected(getContext())) {

            // Default window ends today and starts 45 days earlier; for example a to date on the
            // 50th day of a year gives a from date on the 5th day.
            String toDate = DateTimeFormatter.getCurrentDate("yyyy-MM-dd");
            String dateStr = toDate;
            Date dateOBJ = DateTimeFormatter.returnDateObject(dateStr, "yyyy-MM-dd");
            DateTime date1 = new DateTime(dateOBJ);
            Date newDate1 = date1.minusDays(45).toDate();

            String fromDate = DateTimeFormatter.getFormat(newDate1.getTime(), "yyyy-MM-dd");
            String userId, userRole;
            // With no preset retailer the fetch runs for the stored user id and role; otherwise it
            // runs for the preset code with the retailer role string.
            if (retailerCode == null) {
                userId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
                userRole = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_role));
            } else {
                userId = retailerCode;
                userRole = getString(R.string.role_rtr);
            }

            // An empty status means no status filter is applied.
            getDataFromAPI(toDate, fromDate, userId, userRole, "");
        } else {
            showMessage(getString(R.string.toast_network));
        }

        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFilterDialog();
            }
        });
        return view;

    }

    /**
     * Builds a map with five keys (from_date, to_date, user_id, role, status) and starts the
     * presenter with the view request type. The presenter is created lazily and cleared again in
     * showData, so each request issued after a response gets a new presenter. The progress dialog
     * is only configured here as non-cancelable; it is shown and dismissed through the
     * showProgress and hideProgress callbacks.
     */
    private void getDataFromAPI(String toDate, String fromDate, String userId, String role, String status) {
        if (Utilities.isNetworkConnected(getContext())) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
            }
            if (presenter == null) {
                presenter = new OTCRPresenter(this);
            }
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.progress_bar_msg));
            HashMap<String, String> params = new HashMap<>();
            params.put("from_date", fromDate);
            params.put("to_date", toDate);
            params.put("user_id", userId);
            params.put("role", role);
            params.put("status", status);
            presenter.startProcess(params, REQUEST_TYPE_VIEW_OTCR);
        } else {
            showMessage(getString(R.string.toast_network));
        }
    }

    /**
     * Resets every filter control and the remembered filter values before navigating, so the
     * filter starts from defaults next time. Each control is null-checked because the controls
     * exist only after the filter dialog has been opened at least once.
     */
    private void callFragment(OTCRDEtalRequest order) {
        if (spinnerFilterRetailer != null) {
            spinnerFilterRetailer.setSelection(0);
        }

        if (spinnerFilterStatus != null) {
            spinnerFilterStatus.setSelection(0);
        }

        if (edittextFilterFromDate != null) {
            edittextFilterFromDate.setText("");
        }
        if (edittextFilterToDate != null) {
            edittextFilterToDate.setText("");
        }

        selectedPos = 0;
        selectedFromDate = "";
        selectedToDate = "";
        selectedStatusPos = 0;
        // The order is passed both to the constructor and as a serializable argument under
        // "ORDERSDTO"; the replace is added to the back stack so Back returns to this list.
        OTCRDseDetailFragment fragment = new OTCRDseDetailFragment(order);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ORDERSDTO", order);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, fragment).addToBackStack("OTCRDseDetailFragment");
        fragmentTransaction.commit();
    }

    @Override
    public void onItemClick(OTCRDEtalRequest order) {
        callFragment(order);
    }

    /**
     * A null or empty list shows the no-records layout and hides the list. The first non-empty
     * result creates the adapter; later results reuse the same adapter through setOrdersList and
     * attach it to the RecyclerView again.
     */
    public void initList(ArrayList<OTCRDEtalRequest> data) {
        if (data != null && !data.isEmpty()) {
            mRecyclerView.setVisibility(View.VISIBLE);
            layoutNoRecords.setVisibility(View.GONE);
            ordersMainArray = data;
            if (orderAdapter == null) {
                orderAdapter = new OTCRDseViewRequestAdapter(ordersMainArray, this, getContext());
                orderAdapter.setOrdersList(ordersMainArray);
                mRecyclerView.setAdapter(orderAdapter);
                orderAdapter.notifyDataSetChanged();
            } else {
                orderAdapter.setOrdersList(ordersMainArray);
                mRecyclerView.setAdapter(orderAdapter);
            }
        } else {
            layoutNoRecords.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing the presenter here is what makes getDataFromAPI create a new one for the next
     * request. Only the view request type is handled; any other type is ignored.
     */
    @Override
    public void showData(Object data, String type) {
        if (presenter != null) {
            presenter = null;
        }
        switch (type) {
            case REQUEST_TYPE_VIEW_OTCR:
                OTCRData orderConfirmationDTO = (OTCRData) data;
                // An error value of "false" means success; any other value shows the no-records
                // layout and a toast instead of touching the adapter.
                if (orderConfirmationDTO.getError().equalsIgnoreCase("false")) {
                    ArrayList<OTCRDEtalRequest> list = orderConfirmationDTO.getData();
                    initList(list);
                } else {
                    layoutNoRecords.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "No data found", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void showProgress() {
        // Null checks guard against callbacks arriving before the dialog exists.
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
    public void onError(Exception e) {

    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    /**
     * The builder is set to null at the end of every call, so each call inflates a fresh dialog
     * view, rebinds the controls and restores the remembered selections before showing it.
     */
    private void openFilterDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context);
            View dialogView = getActivity().getLayoutInflater().inflate(R.layout.alert_otcr_dse_filter, null);
            dialog.setView(dialogView);
            dialog.setCancelable(true);

            spinnerFilterRetailer = dialogView.findViewById(R.id.spinner_orders_alert_retailer);
            edittextFilterFromDate = dialogView.findViewById(R.id.edittext_orders_alert_from);
            edittextFilterToDate = dialogView.findViewById(R.id.edittext_orders_alert_to);
            buttonFilterOk = dialogView.findViewById(R.id.button_orders_alert_ok);
            buttonFilterReset = dialogView.findViewById(R.id.button_orders_alert_reset);
            imageButtonCalanderFrom = dialogView.findViewById(R.id.image_orders_alert_calender_from);
            imageButtonCalanderTo = dialogView.findViewById(R.id.image_orders_alert_calender_to);
            spinnerFilterStatus = dialogView.findViewById(R.id.spinner_orders_status);
            // Restores the dates from the last accepted filter.
            edittextFilterFromDate.setText(selectedFromDate);
            edittextFilterToDate.setText(selectedToDate);

            // The status spinner returns to the last accepted status position.
            if (statusSpinnerAdapter != null) {
                spinnerFilterStatus.setAdapter(statusSpinnerAdapter);
                spinnerFilterStatus.setSelection(selectedStatusPos);
            }

            // Without a preset code the retailer spinner is shown and set to the last accepted
            // retailer; with a preset code the retailer row and both separators are hidden.
            if (retailerCode == null) {
                if (retailerSpinnerAdapter != null) {
                    spinnerFilterRetailer.setAdapter(retailerSpinnerAdapter);
                    spinnerFilterRetailer.setSelection(selectedPos);
                }
            } else {
                LinearLayout retailer = dialogView.findViewById(R.id.linearlayout_orders_filter_retailer);
                View v1 = dialogView.findViewById(R.id.saperator1);
                View v2 = dialogView.findViewById(R.id.saperator2);
                retailer.setVisibility(View.GONE);
                v1.setVisibility(View.GONE);
                v2.setVisibility(View.GONE);
            }

            // Picking a new from date clears the to date, since the to-date picker uses the from
            // date as its minimum and an old to date could now be earlier.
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

            // The to-date picker opens only once a from date is set, because it parses that field
            // as its minimum date.
            edittextFilterToDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mTempDate = edittextFilterFromDate.getText().toString();
                    if (!TextUtils.isEmpty(mTempDate)) {

                        DialogFragment newFragment = new SelectDateFragmentTo();
                        newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));

                    } else Utilities.showShortToast(context, "Please select from date");
                }
            });
            imageButtonCalanderTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mTempDate = edittextFilterFromDate.getText().toString();
                    if (!TextUtils.isEmpty(mTempDate)) {
                        DialogFragment newFragment = new SelectDateFragmentTo();
                        newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                    } else
                        Toast.makeText(getActivity(), "Please select from date", Toast.LENGTH_SHORT).show();
                }
            });
            // Reads both spinner positions and, without a preset code, the chosen RetailerDTO,
            // whose index matches the spinner position because retailerList and the adapter share
            // one list. Nothing is fetched and the dialog stays open unless isValidateFilter
            // passes.
            buttonFilterOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utilities.setTrackingInfo(TAG, "Ok");
                    RetailerDTO rDTO = null;
                    if (retailerCode == null) {
                        selectedPos = spinnerFilterRetailer.getSelectedItemPosition();
                        rDTO = retailerList.get(selectedPos);
                    } else {
                        selectedPos = -1;
                    }

                    selectedStatusPos = spinnerFilterStatus.getSelectedItemPosition();

                    if (isValidateFilter(rDTO, selectedPos, selectedStatusPos)) {
                        String toDate = "";
                        String fromDate = "";
                        // Dates are sent only when both fields are set; otherwise the request
                        // falls back to a 45-day window ending today.
                        if (Utilities.isNotNullOrEmpty(edittextFilterFromDate.getText().toString()) &&
                                Utilities.isNotNullOrEmpty(edittextFilterToDate.getText().toString())) {
                            fromDate = DateTimeParser.dBDateNoTimeFormat(context, String.valueOf(edittextFilterFromDate.getText()));
                            toDate = DateTimeParser.dBDateNoTimeFormat(context, String.valueOf(edittextFilterToDate.getText()));
                        } else {
                            toDate = DateTimeFormatter.getCurrentDate("yyyy-MM-dd");
                            String dateStr = "";
                            Date dateOBJ = DateTimeFormatter.returnDateObject(dateStr, "yyyy-MM-dd");
                            DateTime date1 = new DateTime(dateOBJ);
                            Date newDate1 = date1.minusDays(45).toDate();
                            fromDate = DateTimeFormatter.getFormat(newDate1.getTime(), "yyyy-MM-dd");
                        }

                        String userId, role;
                        // The placeholder entry has no retailer code, so choosing it sends the
                        // stored user id and role; a real retailer sends its own code with the
                        // retailer role. With a preset code selectedPos is -1, so the preset code
                        // is sent.
                        if (retailerCode == null && selectedPos >= 0) {
                            if (rDTO.getRetailerCode() != null && Utilities.isNotNullOrEmpty(rDTO.getRetailerCode())) {
                                userId = rDTO.getRetailerCode();
                                role = getResources().getString(R.string.role_rtr);
                            } else {
                                userId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
                                role = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_role));
                            }
                        } else {
                            userId = retailerCode;
                            role = getResources().getString(R.string.role_rtr);
                        }

                        // Saved so the dialog shows these dates when it is rebuilt.
                        selectedToDate = edittextFilterToDate.getText().toString();
                        selectedFromDate = edittextFilterFromDate.getText().toString();
                        String status = "";
                        // Position 0 is the placeholder and is sent as an empty status; any other
                        // position sends that model's server status.
                        if (selectedStatusPos > 0) {
                            status = statusModels.get(selectedStatusPos).getServerStatus();
                        }
                        getDataFromAPI(toDate, fromDate, userId, role, status);
                        // Dismissing and nulling the builder happen only on a valid filter, so
                        // invalid input leaves the dialog open with its toasts.
                        alert.dismiss();
                        dialog = null;
                    }
                }
            });
            // Clears the retailer selection, dates and remembered positions, then immediately
            // refetches the default 45-day window for the stored user or the preset retailer with
            // no status.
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
                    String toDate = DateTimeFormatter.getCurrentDate("yyyy-MM-dd");
                    String dateStr = toDate;
                    Date dateOBJ = DateTimeFormatter.returnDateObject(dateStr, "yyyy-MM-dd");
                    DateTime date1 = new DateTime(dateOBJ);
                    Date newDate1 = date1.minusDays(45).toDate();
                    String fromDate = DateTimeFormatter.getFormat(newDate1.getTime(), "yyyy-MM-dd");

                    String userId, role;
                    if (retailerCode == null) {
                        userId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
                        role = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_role));
                    } else {
                        userId = retailerCode;
                        role = getString(R.string.role_rtr);
                    }
                    getDataFromAPI(toDate, fromDate, userId, role, "");
                    alert.dismiss();
                    dialog = null;
                }
            });
            // The shown dialog is kept so the OK and Reset handlers can dismiss it.
            alert = dialog.show();
        }
        dialog = null;
    }

    /**
     * Runs three checks and returns true only if none fails; more than one toast can appear for a
     * single press. First, placeholder retailer with no dates and no status is rejected; with a
     * preset code selectedPos is -1, so this check never fires then. Second, with a preset code a
     * date or a status is required; without one, the choice passes if rDTO is null, has a retailer
     * code or either date is set, so placeholder plus status but no dates fails here. Third, a
     * from date without a to date fails.
     */
    private boolean isValidateFilter(RetailerDTO rDTO, int selectedPos, int selectedStatusPos) {
        boolean validDate;
        boolean onlyFromDate = false;

        if (selectedPos == 0 && !Utilities.isNotNullOrEmpty(edittextFilterFromDate.getText().toString()) && !Utilities.isNotNullOrEmpty(edittextFilterToDate.getText().toString())
                && selectedStatusPos == 0) {
            Toast.makeText(getContext(), "Please select dates, retailer or status", Toast.LENGTH_LONG).show();
            return false;
        }

        if (retailerCode != null) {
            if (Utilities.isNotNullOrEmpty(edittextFilterFromDate.getText().toString()) || Utilities.isNotNullOrEmpty(edittextFilterToDate.getText().toString())
                    || selectedStatusPos != 0) {
                validDate = true;
            } else {
                Toast.makeText(getContext(), "Please select from date", Toast.LENGTH_LONG).show();
                validDate = false;
            }
        } else {
            if (rDTO == null || rDTO.getRetailerCode() != null || Utilities.isNotNullOrEmpty(edittextFilterFromDate.getText().toString()) || Utilities.isNotNullOrEmpty(edittextFilterToDate.getText().toString())) {
                validDate = true;
            } else {
                Toast.makeText(getContext(), "Please select atleast one", Toast.LENGTH_LONG).show();
                validDate = false;
            }
        }

        // A to date without a from date passes this check; the OK handler then uses the default
        // window because it needs both dates.
        if (Utilities.isNotNullOrEmpty(edittextFilterFromDate.getText().toString()) && !Utilities.isNotNullOrEmpty(edittextFilterToDate.getText().toString())) {
            onlyFromDate = false;
            Toast.makeText(getContext(), "Please select to date", Toast.LENGTH_LONG).show();
        } else {
            onlyFromDate = true;
        }

        if (!validDate || !onlyFromDate) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads every retailer sorted by outlet name case-insensitively, reads the active retailer
     * codes, then builds the spinner list from those two.
     */
    private void getRetailerList() {
        RetailerDataLoader loader = new RetailerDataLoader(getActivity());
        retailerList = loader.read(null, null, null, null, "outlet_name COLLATE NOCASE ASC");
        ArrayList<String> activeRetailerList = new ActiveRetailersLoader(getActivity()).read();

        setListToDisplay(activeRetailerList);
    }

    /**
     * Linear, case-insensitive scan of the active codes; a null retailer code never matches
     * because equalsIgnoreCase returns false for null.
     */
    private boolean isActive(String retailerCode, ArrayList<String> activeRetailerList) {
        for (String code : activeRetailerList) {
            if (code.equalsIgnoreCase(retailerCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts the placeholder first, then only the active retailers in the loader's sort order, so
     * spinner position 0 is always the placeholder. Outlet names are upper-cased on every loaded
     * retailer, active or not. retailerList is replaced by this list so positions read from the
     * spinner index straight into it.
     */
    private void setListToDisplay(ArrayList<String> activeRetailerList) {
        ArrayList<RetailerDTO> tempList = new ArrayList<>();
        RetailerDTO retailerFirstItem = new RetailerDTO();
        retailerFirstItem.setOutletName(retailerFirst);
        tempList.add(retailerFirstItem);
        for (RetailerDTO outlet : retailerList) {
            outlet.setOutletName(outlet.getOutletName().toUpperCase());
            if (isActive(outlet.getRetailerCode(), activeRetailerList)) {
                tempList.add(outlet);
            }
        }
        retailerList = tempList;
        retailerSpinnerAdapter = new RetailerSpinnerAdapter(getContext(), R.layout.spinner_rows_one, retailerList);
    }

    /**
     * Seven entries, with the placeholder at index 0; indices match spinner positions, which the
     * OK handler uses to look up the status to send.
     */
    public ArrayList<StatusModel> getStatusForFilter() {
        ArrayList<StatusModel> statusStrings = new ArrayList<>();
        statusStrings.add(new StatusModel("select", "Select Status"));
        statusStrings.add(new StatusModel("pending_at_dbr", "Pending at DBR"));
        statusStrings.add(new StatusModel("pending_at_dse", "Pending at DSE"));
        statusStrings.add(new StatusModel("pending_at_rtl", "Pending at Retailer"));
        statusStrings.add(new StatusModel("rejected_by_dbr", "Rejected by DBR"));
        statusStrings.add(new StatusModel("rejected_by_dse", "Rejected by DSE"));
        statusStrings.add(new StatusModel("rejected_by_rtl", "Rejected by Retailer"));
        return statusStrings;
    }

    /**
     * Date picker for the to field, opening on today, bounded below by the from date and above by
     * today. Today is formatted and parsed back through dd-MM-yyyy so the maximum is the start of
     * today rather than the current instant.
     */
    public static class SelectDateFragmentTo extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            Date minDate = null, maxDate = null;
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
            try {
                // Relies on the from field already holding a dd-MM-yyyy date, which the listeners
                // that open this picker check for emptiness first.
                minDate = format.parse(edittextFilterFromDate.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date dateToday = c.getTime();
            String todayDate = format.format(dateToday);
            try {
                maxDate = format.parse(todayDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            dialog.getDatePicker().setMinDate(minDate.getTime());
            dialog.getDatePicker().setMaxDate(maxDate.getTime());

            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months are zero-based, so one is added before formatting.
            populateSetDate(year, month + 1, day);
        }

        /**
         * Zero-pads day and month below 10 and writes dd-MM-yyyy into the to field; for example
         * day 5 and month 11 give "05-11-" followed by the year.
         */
        private void populateSetDate(int year, int month, int day) {
            if (day < 10 && month < 10) {
                edittextFilterToDate.setText("0" + day + "-" + "0" + month + "-" + year);
            } else if (day < 10 && month >= 10) {
                edittextFilterToDate.setText("0" + day + "-" + (month) + "-" + year);
            } else if (day >= 10 && month < 10) {
                edittextFilterToDate.setText((day) + "-" + "0" + (month) + "-" + year);
            } else {
                edittextFilterToDate.setText((day) + "-" + (month) + "-" + year);
            }
        }
    }

    /**
     * Date picker for the from field, opening on today with today as the latest allowed date and
     * no minimum; the same format-and-parse round trip drops the time of day.
     */
    public static class SelectDateFragmentFrom extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            Date dateToday = c.getTime();
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
            String dateStr = format.format(dateToday);
            Date date = null;
            try {
                date = format.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            dialog.getDatePicker().setMaxDate(date.getTime());
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Month is shifted from zero-based to one-based before formatting.
            populateSetDate(year, month + 1, day);
        }

        /**
         * Writes the same zero-padded dd-MM-yyyy string into both mToDateLimit and the from field;
         * for example day 12 and month 7 give "12-07-" followed by the year.
         */
        private void populateSetDate(int year, int month, int day) {
            mToDateLimit = (day < 10 ? "0" + day : day) + "-" + (month < 10 ? "0" + month : month) + "-" + year;
            edittextFilterFromDate.setText((day < 10 ? "0" + day : day) + "-" + (month < 10 ? "0" + month : month) + "-" + year);
            if (day < 10 && month < 10) {
                mToDateLimit = "0" + day + "-" + "0" + month + "-" + year;
                edittextFilterFromDate.setText("0" + day + "-" + "0" + month + "-" + year);
            } else if (day < 10 && month >= 10) {
                mToDateLimit = "0" + day + "-" + (month) + "-" + year;
                edittextFilterFromDate.setText("0" + day + "-" + (month) + "-" + year);
            } else if (day >= 10 && month < 10) {
                mToDateLimit = (day) + "-" + "0" + (month) + "-" + year;
                edittextFilterFromDate.setText((day) + "-" + "0" + (month) + "-" + year);
            } else {
                mToDateLimit = day + "-" + (month) + "-" + year;
                edittextFilterFromDate.setText(day + "-" + (month) + "-" + year);
            }
        }
    }

}
