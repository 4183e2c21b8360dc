/*
 * Shows the tertiary punches recorded for one model and colour, newest first, with their count
 * and, for some roles, their summed value. onCreateView reads the model and colour from the
 * fragment arguments and asks the delegate for local rows under the
 * "TERTIARY_PUNCH_DETAILS_BUNDLE" query type. fetchTertiary is the observer callback and branches
 * on the same query-type strings that this fragment hands to the delegate. If no local rows exist,
 * the fragment posts user and sync parameters to the server and hands the raw response back to the
 * delegate. The model, colour and current list are shared in fields across these steps.
 */
package net.melrarex.lava.tertiarypunch;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.getbase.floatingactionbutton.FloatingActionButton;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dbhandling.DbDelegationFactory;
import net.melrarex.lava.dbhandling.ProgressUtil;
import net.melrarex.lava.dbhandling.manualtertiary.MyTertiaryPunchDetailsDelegate;
import net.melrarex.lava.dbhandling.manualtertiary.MyTertiaryPunchDetailsObserver;
import net.melrarex.lava.dto.MyTertiaryDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Acts as the MyTertiaryPunchDetailsObserver that the delegate is given as its callback target in
 * every setOperations call below.
 */
public class MyTertiaryPunchDetailFragment extends Fragment implements MyTertiaryPunchDetailsObserver {
    private ListView listMyTertiary;
    private TextView txtTodayDay, txtTodayDate;
    private ImageView imgSearchFiletr;
    private String role = "";
    private View mRootView;
    /**
     * Has a leading space, so with the extra " " added at display time the total reads as " ₹
     * 12.51".
     */
    static String indianRupeeSign = " \u20B9";
    static private TextView editTextFrom, editTextTo;
    /**
     * Reassigned by the bundle and server-success branches and by getTotalVolumeAndTotalValue, so
     * it may point to a different list object than the one an adapter was built with.
     */
    ArrayList<MyTertiaryDTO> listActivities;
    private Context context;
    private FloatingActionButton floatingActionBtnNew;
    public AlertDialog alert;
    private String fragmentId;
    private String activityId;
    private TextView textTotalValue, textTotalVolume;
    private LinearLayout layoutTotalValue;
    private TextView textRowValue;
    LinearLayout layoutNoRecords, layoutTotalValVol, layoutListTable;
    /**
     * Starts empty; the non-filter bundle branch shows this list instead of listActivities
     * whenever it holds entries.
     */
    protected ArrayList<MyTertiaryDTO> filteredDatelist = new ArrayList<>();
    private String retailerCode;
    private MyTertiaryPunchDetailsDelegate delegate;
    private TextView modelTextView;
    /**
     * Set from the "Model" and "Color" arguments and used as the model/colour keys for the local
     * query; Bundle.getString gives null when a key is absent.
     */
    private String mModel = "";
    private String mColor = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
        // The cast assumes the factory returns a MyTertiaryPunchDetailsDelegate for this constant;
        // any other type fails here with ClassCastException.
        delegate = (MyTertiaryPunchDetailsDelegate) DbDelegationFactory.getDelegateFactory(DbDelegationFactory.MY_TERTIARY_PUNCH_DETAILS__THREAD_LOADER);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.manual_tertiary));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_my_tertiary_punch_detail, container, false);
        context = getActivity();
        Utilities.setTrackingInfo("MyTertiaryFragment", "");

        txtTodayDay = (TextView) mRootView.findViewById(R.id.text_my_tertiary_day);
        txtTodayDate = (TextView) mRootView.findViewById(R.id.text_my_tertiary_date);
        listMyTertiary = (ListView) mRootView.findViewById(R.id.list_my_tertiary);
        imgSearchFiletr = (ImageView) mRootView.findViewById(R.id.image_my_tertiary_filter);
        floatingActionBtnNew = (FloatingActionButton) mRootView.findViewById(R.id.register_new_tertiary);
        textTotalValue = (TextView) mRootView.findViewById(R.id.text_total_value_text);
        textTotalVolume = (TextView) mRootView.findViewById(R.id.text_total_volume_text);
        layoutNoRecords = (LinearLayout) mRootView.findViewById(R.id.layout_no_records_my_ter);
        layoutTotalValVol = (LinearLayout) mRootView.findViewById(R.id.layout_total_val_vol);
        layoutListTable = (LinearLayout) mRootView.findViewById(R.id.layout_list_table);
        layoutTotalValue = (LinearLayout) mRootView.findViewById(R.id.layout_total_value);
        textRowValue = (TextView) mRootView.findViewById(R.id.text_row_value);
        modelTextView = mRootView.findViewById(R.id.model_tertiary);


        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(
                R.string.pref_retailer_code));
        // Only the "LRE" and "lc" roles, compared case-insensitively, see the total-value block
        // and the per-row value column; every other role has both set to GONE.
        if ((role.equalsIgnoreCase("LRE")) || (role.equalsIgnoreCase("lc"))) {
            layoutTotalValue.setVisibility(View.VISIBLE);
            textRowValue.setVisibility(View.VISIBLE);
        } else {
            layoutTotalValue.setVisibility(View.GONE);
            textRowValue.setVisibility(View.GONE);
        }

        Calendar calendar = Calendar.getInstance();
        // Gives the full weekday name in the device's default locale.
        String todayDay = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String todayDate = DateTimeParser.currentUiDateNoTime(context);
        txtTodayDay.setText(todayDay);
        txtTodayDate.setText(todayDate);

        // The add button and filter icon are hidden on this screen.
        floatingActionBtnNew.setVisibility(View.GONE);
        imgSearchFiletr.setVisibility(View.GONE);
        Bundle bundle = this.getArguments();
        // Without arguments no query is started, so the list and totals keep their layout
        // defaults.
        if (bundle != null) {
            mModel = bundle.getString("Model");
            mColor = bundle.getString("Color");
            modelTextView.setText(mModel + " " + mColor);
            List<Object> params = new ArrayList<>();
            // Model and colour travel as one String[] element here, whereas the filter request
            // below passes them as two separate list entries.
            String[] model_color = {mModel, mColor};
            params.add(model_color);
            // The delegate's answer returns through fetchTertiary with the
            // "TERTIARY_PUNCH_DETAILS_BUNDLE" type.
            delegate.setOperations(getContext(), "TERTIARY_PUNCH_DETAILS_BUNDLE", this, params, true);
        }
        return mRootView;
    }

    /**
     * Sorts the given list in place by placement date, newest first.
     */
    public void sortByDate(ArrayList<MyTertiaryDTO> list) {
        Collections.sort(list, new Comparator<MyTertiaryDTO>() {
            DateFormat f = new SimpleDateFormat("yyyy-mm-dd");

            @Override
            public int compare(MyTertiaryDTO o1, MyTertiaryDTO o2) {
                try {
                    // Each placement date is parsed as yyyy-MM-dd, reformatted to dd-MM-yyyy and
                    // parsed again, so only the calendar day counts; two entries on the same day
                    // compare equal and keep their order, since Collections.sort is stable.
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    String strDate1 = sdf.format(sdf1.parse(o1.getPlacementDate()));
                    Date newDate1 = sdf.parse(strDate1);
                    String strDate2 = sdf.format(sdf1.parse(o2.getPlacementDate()));
                    Date newDate2 = sdf.parse(strDate2);
                    // Newest first
                    return Long.valueOf(newDate2.getTime()).compareTo(Long.valueOf(newDate1.getTime()));
                } catch (ParseException e) {
                    // A date that does not match yyyy-MM-dd aborts the whole sort, because this
                    // unchecked exception propagates out of Collections.sort.
                    throw new IllegalArgumentException(e);
                }
            }
        });
    }

    /**
     * Re-reads from the local loader every row for the current model and colour, replaces
     * listActivities with that result, and writes its row count and value sum to the totals.
     */
    private void getTotalVolumeAndTotalValue() {

        MyTertiaryPunchListDataLoader dataLoader = new MyTertiaryPunchListDataLoader(context);
        // The two placeholders are bound in order to mModel and mColor.
        listActivities = dataLoader.read("model = ? AND color = ? ", new String[]{mModel, mColor}, null, null, null);
        int totalVolume = listActivities.size();

        BigDecimal totalValue = BigDecimal.ZERO;
        if (listActivities != null && listActivities.size() > 0) {
            for (int i = 0; i < listActivities.size(); i++) {

                if ((listActivities.get(i).getValue() != null)
                        && (!listActivities.get(i).getValue().isEmpty())) {
                    try {
                        // Each value is rounded to two places before it is added, so "1.005" and
                        // "1.005" give 1.01 + 1.01 = 2.02, not the 2.01 that rounding the raw sum
                        // would give.
                        BigDecimal d = new BigDecimal(listActivities.get(i).getValue())
                                .setScale(2, BigDecimal.ROUND_HALF_UP);
                        totalValue = totalValue.add(d);
                    } catch (NumberFormatException e) {
                        // A non-numeric value is skipped from the sum but its row is still counted
                        // in the volume.
                        e.printStackTrace();
                    }
                }
            }
        }
        // The total is rounded half-up to two places again, so the text always shows exactly
        // two decimals, for example 12.51 or 0.00 for an empty list.
        BigDecimal totalDecimalValue = totalValue.setScale(2, BigDecimal.ROUND_HALF_UP);
        textTotalValue.setText(indianRupeeSign + " " + totalDecimalValue);
        textTotalVolume.setText("" + totalVolume);
    }

    /**
     * Same count and rounded sum as above, but taken from the given list without touching the
     * database; the parameter hides the listActivities field.
     */
    private void getTotalVolumeAndTotalValueForFilter(ArrayList<MyTertiaryDTO> listActivities) {

        int totalVolume = listActivities.size();
        BigDecimal totalValue = BigDecimal.ZERO;
        if (listActivities != null && listActivities.size() > 0) {
            for (int i = 0; i < listActivities.size(); i++) {
                if ((listActivities.get(i).getValue() != null)
                        && (!listActivities.get(i).getValue().isEmpty())) {
                    try {
                        BigDecimal d = new BigDecimal(listActivities.get(i).getValue())
                                .setScale(2, BigDecimal.ROUND_HALF_UP);
                        totalValue = totalValue.add(d);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        BigDecimal totalDecimalValue = totalValue.setScale(2, BigDecimal.ROUND_HALF_UP);
        textTotalValue.setText(indianRupeeSign + " " + totalDecimalValue);
        textTotalVolume.setText("" + totalVolume);

    }

    /**
     * Does nothing when there is no connection, so offline the screen keeps whatever the local
     * read showed.
     */
    private void getTertiaryDataFromServer() {
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put(getResources().getString(R.string.user_id),
                        PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                params.put(getResources().getString(R.string.user_role),
                        PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                params.put(getResources().getString(R.string.user_otp),
                        PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                // The request carries user id, role, OTP, retailer code and the last tertiary sync
                // time, each keyed by its string resource; the retailer code comes from the value
                // cached in onCreateView.
                params.put(getResources().getString(R.string.retailer_code), retailerCode);
                params.put(getResources().getString(R.string.register_tertiary_sync_time),
                        PreferenceUtils.getStringPreference(context, context.getResources()
                                .getString(R.string.register_tertiary_sync_time)));

                getTertiaryList(params);
            } catch (Exception e) {
                // Any exception while building the parameters is only printed, and no request is
                // sent.
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the POST parameters to the tertiary endpoint and routes the outcome back through the
     * delegate, which then calls fetchTertiary with the matching query type.
     */
    private void getTertiaryList(HashMap<String, String> params) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                // The result is dropped if the fragment has been detached meanwhile, since
                // getContext and the views would no longer be usable.
                if (getActivity() != null && isAdded()) {
                    List<Object> params = new ArrayList<>();
                    params.add(result);
                    delegate.setOperations(getContext(), "TERTIARY_PUNCH_DETAILS_ON_SUCCESS", MyTertiaryPunchDetailFragment.this, params, true);
                }
            }

            @Override
            public void onError(int error) {
                if (getActivity() != null && isAdded()) {
                    // Failure passes no parameters; the failure branch just redisplays whatever
                    // listActivities already holds.
                    delegate.setOperations(getContext(), "TERTIARY_PUNCH_DETAILS_ON_FAILURE", MyTertiaryPunchDetailFragment.this, null, true);
                }
            }
        };

        HttpRequestTaskWithProgressBarAndHeaders myTertiaryTask = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(),
                callback, getResources().getString(R.string.progress_bar_msg), params, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // Both URL parts are trimmed before joining, so stray whitespace in the string resources
        // does not end up in the URL.
        String baseServerUrl = (getResources().getString(R.string.url_base).trim());
        String myTertiaryUrl = getResources().getString(R.string.url_my_tertiary).trim();
        String url = baseServerUrl + myTertiaryUrl;
        Log.d("My Tertiary URL", "" + url);
        // The thread-pool executor lets this task run alongside other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        myTertiaryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * Same count and rounded sum as getTotalVolumeAndTotalValueForFilter, used for
     * filteredDatelist in the bundle branch.
     */
    private void getFilterTotalVolumeValue(ArrayList<MyTertiaryDTO> filteredDatelist) {
        int totalVolume = filteredDatelist.size();
        BigDecimal totalValue = BigDecimal.ZERO;
        if (filteredDatelist != null && filteredDatelist.size() > 0) {
            for (int i = 0; i < filteredDatelist.size(); i++) {
                if ((filteredDatelist.get(i).getValue() != null)
                        && (!filteredDatelist.get(i).getValue().isEmpty())) {
                    try {
                        BigDecimal d = new BigDecimal(filteredDatelist.get(i).getValue())
                                .setScale(2, BigDecimal.ROUND_HALF_UP);
                        totalValue = totalValue.add(d);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        BigDecimal totalDecimalValue = totalValue.setScale(2, BigDecimal.ROUND_HALF_UP);
        textTotalValue.setText(indianRupeeSign + " " + totalDecimalValue);
        textTotalVolume.setText("" + totalVolume);
    }

    /**
     * Receives the delegate's result for each query type and updates the list, totals and
     * visibility of the no-records, totals and table layouts.
     */
    @Override
    public void fetchTertiary(ArrayList<MyTertiaryDTO> responseModel, String QUERY_TYPE) {
        switch (QUERY_TYPE) {
            case "TERTIARY_PUNCH_DETAILS_BUNDLE":
                listActivities = responseModel;
                String dateFrom = PreferenceUtils.getStringPreference(context, "TERTIARY_FROM_DATE");
                String dateTo = PreferenceUtils.getStringPreference(context, "TERTIARY_TO_DATE");
                String serise = PreferenceUtils.getStringPreference(context, "TERTIARY_SERISE");
                String model = PreferenceUtils.getStringPreference(context, "TERTIARY_MODEL");
                String lreName = PreferenceUtils.getStringPreference(context, "TERTIARY_LRE_NAME");
                String status = PreferenceUtils.getStringPreference(context, "TERTIARY_STATUS");
                // When FROMFILTER is set, the local result is not shown; a filtered query is
                // issued instead.
                Boolean bool = PreferenceUtils.getBooleanPreference(context, "FROMFILTER");
                if (bool) {
                    // All six saved filter values must be present; if any is missing, the
                    // no-records layout is shown and nothing is queried.
                    if ((dateFrom != null) && (dateTo != null) && (serise != null) && (model != null)
                            && (lreName != null) && (status != null)) {
                        List<Object> params = new ArrayList<>();
                        // This call uses the overload without the trailing boolean flag passed
                        // elsewhere.
                        params.add(mModel);
                        params.add(mColor);
                        ProgressUtil.hideProgress();
                        delegate.setOperations(getContext(), "TERTIARY_PUNCH_DETAILS_FROM_FILTER", this, params);
                    } else {
                        layoutNoRecords.setVisibility(View.VISIBLE);
                        layoutTotalValVol.setVisibility(View.GONE);
                        layoutListTable.setVisibility(View.GONE);
                        ProgressUtil.hideProgress();
                    }
                } else {
                    if ((listActivities != null) && (listActivities.size() > 0)) {
                        // A non-empty filteredDatelist takes priority over the freshly loaded
                        // rows.
                        final ArrayList<MyTertiaryDTO> filterdList = filteredDatelist;
                        if ((filterdList != null) && (filterdList.size() > 0)) {
                            sortByDate(filterdList);
                            MyTertiaryPunchDetailAdapter adapter = new MyTertiaryPunchDetailAdapter(
                                    getActivity(), android.R.layout.simple_list_item_1, filterdList);
                            getFilterTotalVolumeValue(filterdList);
                            listMyTertiary.setAdapter(adapter);
                        } else {
                            sortByDate(listActivities);
                            MyTertiaryPunchDetailAdapter adapter = new MyTertiaryPunchDetailAdapter(
                                    getActivity(), android.R.layout.simple_list_item_1, listActivities);
                            // This reloads the same model/colour rows and reassigns
                            // listActivities, so the adapter keeps the list it was built with
                            // while the field points to the new one.
                            getTotalVolumeAndTotalValue();
                            listMyTertiary.setAdapter(adapter);
                        }
                        layoutNoRecords.setVisibility(View.GONE);
                        layoutTotalValVol.setVisibility(View.VISIBLE);
                        layoutListTable.setVisibility(View.VISIBLE);
                    } else {
                        layoutNoRecords.setVisibility(View.VISIBLE);
                        layoutTotalValVol.setVisibility(View.GONE);
                        layoutListTable.setVisibility(View.GONE);
                    }
                }
                ProgressUtil.hideProgress();
                // Only an empty or missing local result triggers the server request, so a
                // non-empty local result or a filter request skips the network.
                if (((listActivities == null) || ((listActivities != null) && (listActivities.size() <= 0)))) {
                    getTertiaryDataFromServer();
                }
                // The listener is set only in this branch, but it reads from whatever adapter the
                // ListView holds, so later branches that swap adapters still open details.
                listMyTertiary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        MyTertiaryDTO tertiary = (MyTertiaryDTO) listMyTertiary.getItemAtPosition(position);
                        // Only an entry whose id has non-empty text opens the detail screen; taps
                        // on other rows are ignored.
                        if ((tertiary.getId().toString() != null) && (!tertiary.getId().toString().isEmpty())
                                && (!tertiary.getId().toString().equalsIgnoreCase(""))) {
                            Bundle bundle = new Bundle();
                            bundle.putString("Tertiarydetails", tertiary.getId().toString());
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            PunchTertiaryAllDetailFragment fragment = new PunchTertiaryAllDetailFragment();
                            fragment.setArguments(bundle);
                            // add keeps this fragment underneath rather than replacing it, and the
                            // back-stack entry returns to this list on Back.
                            transaction.add(R.id.content_frame, fragment, "PunchTertiaryAllDetailFragment");
                            transaction.addToBackStack("PunchTertiaryAllDetailFragment");
                            transaction.commit();
                        }
                    }
                });
                break;
            case "TERTIARY_PUNCH_DETAILS_FROM_FILTER":
                // Shows the filtered rows with totals computed from that list alone, without
                // reading the database again.
                ArrayList<MyTertiaryDTO> filtedList = responseModel;
                if ((filtedList != null) && (filtedList.size() > 0)) {
                    sortByDate(filtedList);
                    MyTertiaryPunchDetailAdapter adapter = new MyTertiaryPunchDetailAdapter(
                            getActivity(), android.R.layout.simple_list_item_1, filtedList);
                    getTotalVolumeAndTotalValueForFilter(filtedList);
                    listMyTertiary.setAdapter(adapter);
                    layoutNoRecords.setVisibility(View.GONE);
                    layoutTotalValVol.setVisibility(View.VISIBLE);
                    layoutListTable.setVisibility(View.VISIBLE);
                } else {
                    layoutNoRecords.setVisibility(View.VISIBLE);
                    layoutTotalValVol.setVisibility(View.GONE);
                    layoutListTable.setVisibility(View.GONE);
                }
                ProgressUtil.hideProgress();
                break;
            case "TERTIARY_PUNCH_DETAILS_ON_SUCCESS":
                // The response replaces listActivities and is shown sorted; the totals below are
                // then recomputed from the local model/colour rows, not from this response.
                listActivities = responseModel;
                if ((listActivities != null) && (listActivities.size() > 0)) {
                    sortByDate(listActivities);
                    MyTertiaryPunchDetailAdapter adapter = new MyTertiaryPunchDetailAdapter(
                            getActivity(), android.R.layout.simple_list_item_1, listActivities);
                    listMyTertiary.setAdapter(adapter);
                    layoutNoRecords.setVisibility(View.GONE);
                    layoutTotalValVol.setVisibility(View.VISIBLE);
                    layoutListTable.setVisibility(View.VISIBLE);
                } else {
                    layoutNoRecords.setVisibility(View.VISIBLE);
                    layoutTotalValVol.setVisibility(View.GONE);
                    layoutListTable.setVisibility(View.GONE);
                }
                getTotalVolumeAndTotalValue();
                ProgressUtil.hideProgress();
                break;
            case "TERTIARY_PUNCH_DETAILS_ON_FAILURE":
                // Layout visibility is left unchanged here; the earlier list, if any, is re-sorted
                // and shown again, and the totals are reloaded locally.
                if (listActivities != null) {
                    sortByDate(listActivities);
                    MyTertiaryPunchDetailAdapter adapter = new MyTertiaryPunchDetailAdapter(
                            getActivity(), android.R.layout.simple_list_item_1, listActivities);
                    listMyTertiary.setAdapter(adapter);
                }
                getTotalVolumeAndTotalValue();
                ProgressUtil.hideProgress();
                break;
        }
    }
}
