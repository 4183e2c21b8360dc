/*
 * Shows the signed-in retailer's price drop claims in a list. It reads them from
 * PriceDropStatusDataLoader and asks the server only when nothing is stored locally. A filter
 * dialog saves a date range and Paid/Rejected choices in shared preferences, and getFilteredList
 * turns them into a placeholder selection for the loader. fillList then installs a new adapter and
 * switches between the list with its header and the empty-state layout. The two nested date picker
 * fragments write into static EditText fields, so the filter dialog must be built before either
 * picker opens. Tapping a row opens a details fragment, and the sync icon clears the saved filter
 * and refetches.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.getbase.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.CheckBox;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.ViewPriceDropClaimsAdapter;
import net.melrarex.lava.dataloaders.PriceDropStatusDataLoader;
import net.melrarex.lava.dto.PriceDropStatusDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;

public class ClaimPriceDropFragment extends Fragment {

    /**
     * Assigned the host activity in onCreateView, then used for every preference, loader and toast
     * call, so no helper below may run before that assignment.
     */
    Context context;
    /**
     * fillList keeps these in step with the list: with data, the header and list are visible and
     * noDataFound is gone; without data, the reverse.
     */
    private LinearLayout mHeaderLinearLayout, noDataFound;
    private View view;
    /**
     * The two ids are the simple class names set in onCreate; userId, role and otp are read from
     * preferences in initView, and userId fills the retailer_code placeholder in the local
     * queries.
     */
    private String fragmentId, activityId, userId, otp, role;

    protected FloatingActionButton menuButton;
    protected ImageView imgSync, searchFilter, imgCalenderFrom, imgCalenderTo;
    protected AlertDialog alert;
    /**
     * Built lazily on the first filter tap and set back to null after OK succeeds or Reset, so the
     * next tap builds a fresh dialog and reloads the saved preferences into it.
     */
    Dialog dialog;
    protected ListView listviewPriceDropList;
    protected TextView txtSyncDate, txtInfoCommunicationDay;
    private static boolean isflitered = false;
    private ArrayList<PriceDropStatusDTO> listActivities;
    ArrayList<PriceDropStatusDTO> viewpricedropclaimlist;

    private static final String TAG = "ViewPriceDropFragment";
    /**
     * Static so the static nested picker fragments can write into them; they always refer to the
     * fields of the most recently built filter dialog and are null until one is built.
     */
    private static EditText editTextFromDate, editTextToDate;
    /**
     * Set by the from-date picker to the chosen date as zero-padded day-month-year text.
     */
    static String mToDateLimit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Derived from runtime class names, so they follow the actual class even when it is
        // subclassed.
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.price_drop));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        Utilities.setTrackingInfo("ClaimPriceDropFragment","");
        // Inflation must come before initView, which looks up every child view on this root.
        view = inflater.inflate(R.layout.fragment_view_price_drop_claims,
                container, false);
        // context has to be set before initView, because initView reads the user preferences
        // through it.
        context = getActivity();
        initView();
        getPriceDropClaimDetails();

// ------------ Panel Sync CLICKED
        imgSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("ClaimPriceDropFragment","synchronization");
                // Clearing first means the fresh server data is shown unfiltered, and applyFilters
                // on a later view creation finds no saved filter to reapply.
                clearFilterPref();
                getClaimPricedropDataFromServer();
            }
        });

// ------------ Price Drop Claim List Item CLICKED
        listviewPriceDropList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Utilities.setTrackingInfo("ClaimPriceDropFragment","Price List Item Click");
                // The cast relies on the adapter installed by fillList holding PriceDropStatusDTO
                // items.
                PriceDropStatusDTO priceDropStatusDTO = (PriceDropStatusDTO) listviewPriceDropList.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                ClaimPriceDropDetailsFragment detailsFragment = new ClaimPriceDropDetailsFragment();
                bundle.putSerializable("TempPriceDropClaimData", priceDropStatusDTO);
                detailsFragment.setArguments(bundle);
                // addToBackStack lets Back return from the details screen to this list.
                getFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, detailsFragment)
                        .addToBackStack("Price Drop").commit();
            }
        });

// ----------- Filter Imageview
        searchFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard stops a second dialog from stacking on an open one; because it is not
                // cancelable, only OK or Reset closes it.
                if (dialog == null) {
                    dialog = new Dialog(context);
                    Utilities.setTrackingInfo("ClaimPriceDropFragment", "Search Filter");
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.alert_price_drop_filter);
                    dialog.setCancelable(false);
                    final CheckBox mCheckboxPaid, mCheckboxRejected;
                    editTextFromDate = (EditText) dialog.findViewById(R.id.edittext_claim_filter_from);
                    imgCalenderFrom = (ImageView) dialog.findViewById(R.id.image_calender_claim_filter_from);
                    editTextToDate = (EditText) dialog.findViewById(R.id.edittext_claim_filter_to);
                    imgCalenderTo = (ImageView) dialog.findViewById(R.id.image_calender_claim_filter_to);

                    mCheckboxPaid = (CheckBox) dialog.findViewById(R.id.checkbox_claim_filter_paid);
                    mCheckboxRejected = (CheckBox) dialog.findViewById(R.id.checkbox_claim_filter_rejected);
                    final PaperButton ok = (PaperButton) dialog
                            .findViewById(R.id.button_alert_price_drop_claim_filter_ok);
                    final PaperButton reset = (PaperButton) dialog
                            .findViewById(R.id.button_alert_price_drop_claim_filter_reset);
// ------------ Reset button click
                    reset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utilities.setTrackingInfo("ClaimPriceDropFragment","Reset");
                            // Reset clears all four saved filter keys, then swaps in a fresh
                            // instance of this fragment, whose onCreateView finds no filter and
                            // shows the full local list.
                            PreferenceUtils.setBooleanPreference(context, "VIEW_PRICE_DROP_CLAIM_PAID", false);
                            PreferenceUtils.setBooleanPreference(context, "VIEW_PRICE_DROP_CLAIM_REJECTED", false);
                            PreferenceUtils.setStringPreference(context, "VIEW_PRICE_DROP_CLAIM_FROMDATE", "");
                            PreferenceUtils.setStringPreference(context, "VIEW_PRICE_DROP_CLAIM_TODATE", "");

                            editTextFromDate.setText("");
                            editTextToDate.setText("");

                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            ft.replace(R.id.content_frame, new ClaimPriceDropFragment());
                            ft.commit();

                            dialog.cancel();
                            // Nulling the field makes the next filter tap rebuild the dialog from
                            // scratch.
                            dialog = null;
                        }
                    });

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The keys are cleared and then immediately overwritten with the
                            // dialog's current values below.
                            PreferenceUtils.setBooleanPreference(context, "VIEW_PRICE_DROP_CLAIM_PAID", false);
                            PreferenceUtils.setBooleanPreference(context, "VIEW_PRICE_DROP_CLAIM_REJECTED", false);
                            PreferenceUtils.setStringPreference(context, "VIEW_PRICE_DROP_CLAIM_FROMDATE", "");
                            PreferenceUtils.setStringPreference(context, "VIEW_PRICE_DROP_CLAIM_TODATE", "");

                            String mFromDateString = editTextFromDate.getText().toString();
                            String mToDateString = editTextToDate.getText().toString();

                            final boolean mChkPaid = mCheckboxPaid.isChecked();
                            final boolean mChkRejected = mCheckboxRejected.isChecked();

                            PreferenceUtils.setBooleanPreference(context, "VIEW_PRICE_DROP_CLAIM_PAID", mChkPaid);
                            PreferenceUtils.setBooleanPreference(context, "VIEW_PRICE_DROP_CLAIM_REJECTED", mChkRejected);
                            PreferenceUtils.setStringPreference(context, "VIEW_PRICE_DROP_CLAIM_FROMDATE", mFromDateString);
                            PreferenceUtils.setStringPreference(context, "VIEW_PRICE_DROP_CLAIM_TODATE", mToDateString);

                            // A from date with no to date is refused with a toast and the dialog
                            // stays open, although the preferences above already hold these
                            // values.
                            if (mFromDateString != null && !mFromDateString.equals("") && (mToDateString == null || mToDateString.isEmpty())) {
                                Utilities.showShortToast(context, context.getString(R.string.please_enter_to_date));
                            } else {
                                // Converts the dialog's day-month-year text into the format used
                                // for the stored date column before it is compared.
                                String fromDate = DateTimeParser.dBDateNoTimeFormat(context, mFromDateString);
                                String toDate = DateTimeParser.dBDateNoTimeFormat(context, mToDateString);
                                // getFilteredList can itself replace this fragment when no
                                // criterion produces an argument, in which case it returns an
                                // empty list.
                                ArrayList<PriceDropStatusDTO> filteredData = getFilteredList(fromDate, toDate, mChkPaid, mChkRejected);
                                fillList(filteredData);
                                Log.d("Filtered listView::", filteredData.toString());

                                dialog.cancel();
                                dialog = null;
                            }
                        }
                    });

                    // Picking a new from date clears the to date, so the to date can never sit
                    // before the new minimum that SelectDateFragmentTo enforces.
                    editTextFromDate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editTextToDate.setText("");
                            DialogFragment newFragment = new SelectDateFragmentFrom();
                            newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                        }
                    });

                    imgCalenderFrom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editTextToDate.setText("");
                            DialogFragment newFragment = new SelectDateFragmentFrom();
                            newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                        }
                    });

                    editTextToDate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The to-date picker parses the from-date text for its minimum date,
                            // so it only opens once a from date is present.
                            if (!TextUtils.isEmpty(editTextFromDate.getText().toString())) {
                                DialogFragment newFragment = new SelectDateFragmentTo();
                                newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                            } else {
                                Utilities.showShortToast(context, "Please select starting date");
                            }
                        }
                    });

                    imgCalenderTo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(editTextFromDate.getText().toString())) {
                                DialogFragment newFragment = new SelectDateFragmentTo();
                                newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                            } else {
                                Utilities.showShortToast(context, "Please select starting date");
                            }
                        }
                    });

                    // Restores the last applied filter into the freshly built dialog. The
                    // checkboxes start unchecked, so they are only ever set to true.
                    String prfFromDate = PreferenceUtils.getStringPreference(context, "VIEW_PRICE_DROP_CLAIM_FROMDATE");
                    String prfToDate = PreferenceUtils.getStringPreference(context, "VIEW_PRICE_DROP_CLAIM_TODATE");
                    boolean prfPaidStatus = PreferenceUtils.getBooleanPreference(context, "VIEW_PRICE_DROP_CLAIM_PAID");
                    boolean prfRejectedStatus = PreferenceUtils.getBooleanPreference(context, "VIEW_PRICE_DROP_CLAIM_REJECTED");
                    if (!(prfFromDate == null) && !prfFromDate.equalsIgnoreCase("")) {
                        editTextFromDate.setText(prfFromDate);
                    }
                    if (!(prfToDate == null) && !prfToDate.equalsIgnoreCase("")) {
                        editTextToDate.setText(prfToDate);
                    }
                    if(prfPaidStatus){
                        mCheckboxPaid.setChecked(true);
                    }
                    if(prfRejectedStatus){
                        mCheckboxRejected.setChecked(true);
                    }
                    // Shown only on the build path; while the dialog is open, further taps on the
                    // filter icon do nothing.
                    dialog.show();
                }
            }
        });

        // Runs after getPriceDropClaimDetails, so a saved filter replaces the unfiltered list that
        // was just shown.
        applyFilters();

        return view;
    }

    /**
     * Reapplies the filter saved in preferences. The list is left unfiltered when either date
     * string is null or empty and neither status is set.
     */
    private void applyFilters(){
        String fromDate,toDate;

        boolean paid = PreferenceUtils.getBooleanPreference(context,
                "VIEW_PRICE_DROP_CLAIM_PAID");
        boolean rejected = PreferenceUtils.getBooleanPreference(context,
                "VIEW_PRICE_DROP_CLAIM_REJECTED");
        String prfFromDate = PreferenceUtils.getStringPreference(context,
                "VIEW_PRICE_DROP_CLAIM_FROMDATE");
        String prfToDate = PreferenceUtils.getStringPreference(context,
                "VIEW_PRICE_DROP_CLAIM_TODATE");
        // Only filter when a saved date or status filter exists
        if((TextUtils.isEmpty(prfFromDate) || TextUtils.isEmpty(prfToDate))
                &&  (!paid) &&  (!rejected)){
        }else{
            // Reached with both dates and no status, or with any status set. If either converted
            // date is null or empty, getFilteredList ignores the dates and filters by status only.
            fromDate = DateTimeParser.dBDateNoTimeFormat(context, prfFromDate);
            toDate = DateTimeParser.dBDateNoTimeFormat(context, prfToDate);
            ArrayList<PriceDropStatusDTO> filteredData = getFilteredList(fromDate, toDate, paid, rejected);
            fillList(filteredData);
            Log.d("Filtered listView::" , filteredData.toString());
        }
    }

    /**
     * Must run after inflation. It only binds views and reads the user's id, role and otp from
     * preferences.
     */
    private void initView() {
        listviewPriceDropList = (ListView) view.findViewById(R.id.listview_price_drop_list);
        noDataFound = (LinearLayout) view.findViewById(R.id.layout_no_records);
        txtSyncDate = (TextView) view.findViewById(R.id.text_view_date);
        searchFilter = (ImageView) view.findViewById(R.id.image_filter);
        imgSync = (ImageView) view.findViewById(R.id.imageview_sync);
        mHeaderLinearLayout = (LinearLayout) view.findViewById(R.id.linear_details_title);

        userId = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.user_id));
        role = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.user_role));
        otp = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.user_otp));
    }


    /**
     * Shows the stored claims for this retailer when there are any; otherwise it starts a server
     * fetch whose callback fills the list.
     */
    private void getPriceDropClaimDetails() {
        PriceDropStatusDataLoader priceDropStatusDataLoader = new PriceDropStatusDataLoader(context);
        ArrayList<PriceDropStatusDTO> viewpricedropclaimlist = new ArrayList<PriceDropStatusDTO>();

        // The retailer_code placeholder is bound to userId, so only this user's rows are returned.
        viewpricedropclaimlist = priceDropStatusDataLoader.readTotal("retailer_code = ? ", new String[]{userId}, "model_code", null, "date Desc");
        if (!(viewpricedropclaimlist == null) && viewpricedropclaimlist.size() > 0 && (!viewpricedropclaimlist.isEmpty())) {
            fillList(viewpricedropclaimlist);
        } else {
            getClaimPricedropDataFromServer();
        }
        // An empty, non-null local result shows the empty state at once while the server request
        // runs; a null result leaves the views as they are until the callback calls fillList.
        if (!(viewpricedropclaimlist == null) && (viewpricedropclaimlist.isEmpty())) {
            listviewPriceDropList.setVisibility(View.GONE);
            mHeaderLinearLayout.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When online, it builds the request headers from the stored user id, role, otp and claim sync
     * time and starts the request; when offline, only a toast appears and the list is left as it
     * was.
     */
    private void getClaimPricedropDataFromServer() {
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> headerMap = new HashMap<String, String>();
                // Each header name is the same string resource that serves as the preference key
                // for its value.
                headerMap.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context,
                        context.getResources().getString(R.string.user_id)));
                headerMap.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context,
                        context.getResources().getString(R.string.user_role)));
                headerMap.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context,
                        context.getResources().getString(R.string.user_otp)));

                headerMap.put(getResources().getString(R.string.price_drop_claim_sync_time), PreferenceUtils.getStringPreference(context,
                        context.getResources().getString(R.string.price_drop_claim_sync_time)));

                getPriceDropClaimList(headerMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utilities.showShortToast(context, getResources().getString(R.string.Internet_Msg));
        }
    }

    /**
     * Wraps the request in a task that shows a progress message; the callback below decides what
     * the list shows once the request ends.
     */
    private void getPriceDropClaimList(HashMap<String, String> headerMap) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The response goes to DataParser first, and the list is then reread through
                    // the loader with the same retailer query as the local path, so what is
                    // displayed comes from the loader rather than the raw response.
                    DataParser.parseClaimPriceDrop(context, result);
                    // Saved before fillList, because fillList ends with setSyncTime, which reads
                    // this key.
                    PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.price_drop_claim_sync_time_ui), DateTimeParser.currentUiSyncTime(context));
                    PriceDropStatusDataLoader priceDropStatusDataLoader = new PriceDropStatusDataLoader(context);
                    listActivities = priceDropStatusDataLoader.readTotal("retailer_code = ? ", new String[]{userId}, "model_code", null, "date Desc");
                    fillList(listActivities);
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
            public void onError(int error) {
                // On a failed request, read() is called with no selection, and whatever it returns
                // is shown.
                PriceDropStatusDataLoader priceDropStatusDataLoader = new PriceDropStatusDataLoader(context);
                listActivities = priceDropStatusDataLoader.read();
                fillList(listActivities);
            }

        };

        HttpRequestTaskWithProgressBarAndHeaders myClaimDetailsTask = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), callback, getResources().getString(R.string.progress_bar_msg), headerMap, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // The URL is the trimmed base resource followed by the trimmed claim path resource.
        String URL_PRICEDROP_LIST = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_claim_price_drop).trim();
        Log.d("Price Drop Claim URL", "" + URL_PRICEDROP_LIST);
        myClaimDetailsTask.execute(URL_PRICEDROP_LIST);
    }

    /**
     * Builds a new adapter on every call instead of updating the old one. Null and empty input
     * both lead to the empty state, and the sync label is refreshed in either case.
     */
    private void fillList(ArrayList<PriceDropStatusDTO> viewpricedropclaimlist) {
        if ((!(viewpricedropclaimlist == null)) && (!viewpricedropclaimlist.isEmpty()) && viewpricedropclaimlist.size() > 0) {
            noDataFound.setVisibility(View.GONE);
            mHeaderLinearLayout.setVisibility(View.VISIBLE);
            listviewPriceDropList.setVisibility(View.VISIBLE);
            ViewPriceDropClaimsAdapter viewPriceDropClaimsAdapter = new ViewPriceDropClaimsAdapter(getActivity(), android.R.layout.simple_list_item_1, viewpricedropclaimlist);
            listviewPriceDropList.setAdapter(viewPriceDropClaimsAdapter);
            viewPriceDropClaimsAdapter.notifyDataSetChanged();
        } else {
            listviewPriceDropList.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
            mHeaderLinearLayout.setVisibility(View.GONE);
        }
        setSyncTime();
    }

    /**
     * Shows the saved sync time text only when it is non-empty; otherwise the label's visibility
     * is left unchanged.
     */
    private void setSyncTime() {
        String customSyncDate = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.price_drop_claim_sync_time_ui));
        if (!(customSyncDate == null) && !customSyncDate.isEmpty()) {
            txtSyncDate.setVisibility(View.VISIBLE);
            txtSyncDate.setText(customSyncDate);
        }
    }

    /**
     * A date picker that opens on today's date and writes the chosen from date into the filter
     * dialog.
     */
    public static class SelectDateFragmentFrom extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            Date currentSelectedDate = c.getTime();
            SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy");
            String currDate = s.format(currentSelectedDate);
            try {
                s.parse(currDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months are zero-based, so 0 stands for the first month; adding 1 gives
            // the calendar month number that is printed.
            populateSetDate(year, month + 1, day);
        }

        /**
         * Pads the day and month to two digits and joins them with the year as day-month-year. For
         * example, day 7 and month 12 give "07-12-" followed by the year. The four branches
         * produce the same text as the ternary lines above them.
         */
        private void populateSetDate(int year, int month, int day) {

            mToDateLimit = (day < 10 ? "0" + day : day) + "-"
                    + (month < 10 ? "0" + month : month) + "-" + year;

            editTextFromDate.setText((day < 10 ? "0" + day : day) + "-"
                    + (month < 10 ? "0" + month : month) + "-" + year);

            if (day < 10 && month < 10) {
                mToDateLimit = ("0" + day + "-" + "0" + month + "-" + year);
                editTextFromDate.setText("0" + day + "-" + "0" + month + "-" + year);
            }
            else if (day < 10 && month >= 10) {
                mToDateLimit = ("0" + day + "-" + month + "-" + year);
                editTextFromDate.setText("0" + day + "-" + month + "-" + year);
            }
            else if (day >= 10 && month < 10) {
                mToDateLimit = (day + "-" + "0" + month + "-" + year);
                editTextFromDate.setText(day + "-" + "0" + month + "-" + year);
            }
            else {
                mToDateLimit = (day + "-" + month + "-" + year);
                editTextFromDate.setText(day + "-" + month + "-" + year);
            }


        }
    }

    /**
     * A date picker that opens on today's date, refuses any date before the current from date, and
     * writes the result into the to-date field.
     */
    public static class SelectDateFragmentTo extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy");
            Date stringToDate = null;
            try {
                // Parses the from-date field as day-month-year; the click handlers open this
                // picker only when that field has text.
                stringToDate = s.parse(editTextFromDate.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            // Setting the minimum date greys out every day before the from date, so a chosen to
            // date can never precede it.
            dialog.getDatePicker().setMinDate(stringToDate.getTime());

            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Converts the zero-based month to a calendar month before formatting, as the
            // from-date picker does.
            populateSetDate(year, month + 1, day);
        }

        /**
         * Uses the same two-digit padding as the from-date picker, so both fields hold text in the
         * same format.
         */
        private void populateSetDate(int year, int month, int day) {
            if (day < 10 && month < 10)
                editTextToDate.setText("0" + day + "-" + "0" + month + "-" + year);
            else if (day < 10 && month >= 10)
                editTextToDate.setText("0" + day + "-" + month + "-" + year);
            else if (day >= 10 && month < 10)
                editTextToDate.setText(day + "-" + "0" + month + "-" + year);
            else
                editTextToDate.setText(day + "-" + month + "-" + year);
        }
    }

// ===============================================================
// Filter Listing Method using from and to date, paid and rejected Filter
// ===============================================================
    private ArrayList<PriceDropStatusDTO> getFilteredList(String prfFromDate, String prfToDate, boolean payment_status, boolean payment_rejected_status) {
        // Builds a selection with ? placeholders alongside a list of arguments; the arguments are
        // appended in the same order as their placeholders, and every condition is joined with
        // AND.
        StringBuilder stringBuilder = new StringBuilder();
        ArrayList<String> args = new ArrayList<>();
        PriceDropStatusDataLoader priceDropStatusDataLoader = new PriceDropStatusDataLoader(context);
        ArrayList<PriceDropStatusDTO> viewpricedropclaimlist = new ArrayList<PriceDropStatusDTO>();
        String[] selectionArgs;

        // Both dates present and no status: the selection is " date >= ? AND date <= ? " with the
        // arguments from and to.
        if ((!(prfFromDate == null) && !prfFromDate.equals("")) && (!(prfToDate == null) && !prfToDate.equals(""))) {
            if ((!payment_status) && (!payment_rejected_status)) {
                stringBuilder.append(" date >= ? ");
                args.add(prfFromDate);
                stringBuilder.append(" AND date <= ? ");
                args.add(prfToDate);
            }
            // A status filter with both dates gives " status IN ( ? , ? ) AND date >= ? AND date
            // <= ? " when both boxes are checked, with the arguments Paid, Rejected, from and to.
            if ((payment_status) || (payment_rejected_status)) {
                stringBuilder.append(" status IN ( ");

                // These three checks always yield one placeholder for a single status, or "? , ?"
                // for both, so the IN list never ends up empty or with a trailing comma.
                if (payment_status) {
                    stringBuilder.append(" ? ");
                    args.add("Paid");
                }
                if ((payment_status) && (payment_rejected_status)) {
                    stringBuilder.append(" , ? ");
                    args.add("Rejected");
                }
                if (!(payment_status) && (payment_rejected_status)) {
                    stringBuilder.append(" ? ");
                    args.add("Rejected");
                }
                stringBuilder.append(" ) ");

                stringBuilder.append(" AND date >= ? ");
                args.add(prfFromDate);
                stringBuilder.append(" AND date <= ? ");
                args.add(prfToDate);
            }
        } else {
            // If either date is missing, the dates are dropped entirely and only the status list
            // is used; with no status either, no arguments are added.
            if ((payment_status) || (payment_rejected_status)) {
                stringBuilder.append(" status IN ( ");

                if (payment_status) {
                    stringBuilder.append(" ? ");
                    args.add("Paid");
                }
                if ((payment_status) && (payment_rejected_status)) {
                    stringBuilder.append(" , ? ");
                    args.add("Rejected");
                }
                if (!(payment_status) && (payment_rejected_status)) {
                    stringBuilder.append(" ? ");
                    args.add("Rejected");
                }
                stringBuilder.append(" ) ");
            }
        }

        // No arguments means no criterion at all. Instead of querying, the fragment is replaced
        // with a fresh instance, and the empty list created above is returned to the caller.
        if (args.size() > 0) {
            selectionArgs = args.toArray(new String[args.size()]);
            // The whole selection is wrapped in parentheses so the loader receives it as a single
            // grouped condition.
            String selection = " ( " + stringBuilder.toString() + " )";
            Log.d("Query Data", "selections::" + selection + "  Args::" + selectionArgs.toString());
            viewpricedropclaimlist = priceDropStatusDataLoader.readTotal(selection, selectionArgs, "model_code", null, "date Desc");
        } else {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.content_frame, new ClaimPriceDropFragment());
            ft.commit();
        }

        return viewpricedropclaimlist;
    }

    /**
     * Resets all four saved filter keys. The EditTexts are cleared only when a filter dialog has
     * already been built, since they stay null until then. Any exception is printed and otherwise
     * ignored.
     */
    private void clearFilterPref() {
        try {
            PreferenceUtils.setBooleanPreference(context, "VIEW_PRICE_DROP_CLAIM_PAID", false);
            PreferenceUtils.setBooleanPreference(context, "VIEW_PRICE_DROP_CLAIM_REJECTED", false);
            PreferenceUtils.setStringPreference(context, "VIEW_PRICE_DROP_CLAIM_FROMDATE", "");
            PreferenceUtils.setStringPreference(context, "VIEW_PRICE_DROP_CLAIM_TODATE", "");
            if (!(editTextFromDate == null) && !(editTextToDate == null)) {
                editTextFromDate.setText("");
                editTextToDate.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
