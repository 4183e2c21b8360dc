/*
 * Shows the tertiary records for one model and color taken from the fragment arguments, with a
 * record count and, for the LRE or lc roles, a summed value. onCreateView queries through a
 * MyTertiaryObserverDelegate, and fetchMyTertiary handles results tagged with the same operation
 * strings passed to delegate.setOperations. When saved filter preferences are active,
 * fetchMyTertiary builds a parameterised selection and queries again. When no rows are held, it
 * requests data from the server, parses the response and asks the delegate to reload.
 * listActivities, isDBCall, mModel and color are shared across these callbacks, and a tapped row
 * with an id opens RegisterTertiaryFragment.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.getbase.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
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
import net.melrarex.lava.adapters.MyTertiaryAdapter;
import net.melrarex.lava.dataloaders.MyTertiaryDataLoader;
import net.melrarex.lava.dbhandling.DbDelegationFactory;
import net.melrarex.lava.dbhandling.ProgressUtil;
import net.melrarex.lava.dbhandling.mytertiary.MyTertiaryObserver;
import net.melrarex.lava.dbhandling.mytertiary.MyTertiaryObserverDelegate;
import net.melrarex.lava.dto.MyTertiaryDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;

/**
 * Implements MyTertiaryObserver so that delegate results come back through fetchMyTertiary; every
 * view field below is bound in onCreateView and is null before it runs.
 */
public class MyTertiaryFragment extends Fragment implements MyTertiaryObserver {

    /**
     * These prompt texts mean nothing was chosen: a saved filter value that is empty, or equal to
     * its prompt ignoring case, adds no condition to the query built in fetchMyTertiary.
     */
    protected String modelFirst = "Select Model";
    protected String colorFirst = "Select Color";
    protected String seriesFirst = "Select Series";
    protected String lreFirst = "Select Name";
    protected String keyCategory = "category";
    public static String keyModel = "modelTM";
    public static String keyFromDate = "fromeDateTM";
    public static String keyToDate = "toDateTM";
    public static String keySeries = "seriesTM";
    public static String keyLre = "lreTM";
    protected String statusFirst = "Select Status";
    /**
     * When it and listActivities are both non-empty, this list takes priority over listActivities
     * in the non-filter display of fetchMyTertiary.
     */
    protected ArrayList<MyTertiaryDTO> filteredDatelist = new ArrayList<>();
    /**
     * Filter dates rewritten as yyyy-MM-dd for the BETWEEN arguments; each keeps its previous
     * value if a later parse fails.
     */
    private String outputFromDate;
    private String outputToDate;
    private Context context;
    private FloatingActionButton floatingActionBtnNew;
    private TextView txtTodayDay;
    private TextView txtTodayDate;
    private ListView listMyTertiary;
    private MyTertiaryObserverDelegate delegate;
    private String fragmentId;
    private String activityId;
    static String indianRupeeSign = "";
    private TextView textTotalVolume;
    private TextView textTotalValue;
    LinearLayout layoutNoRecords;
    LinearLayout layoutTotalValVol;
    LinearLayout layoutListTable;
    private ImageView imgSearchFiletr;
    private View mRootView;
    /**
     * Latest list handed to fetchMyTertiary by the delegate; null until the first result, and null
     * or empty leads to a server request.
     */
    ArrayList<MyTertiaryDTO> listActivities;
    public AlertDialog alert;
    private LinearLayout layoutTotalValue;
    private TextView textRowValue;
    private String role = "";
    /**
     * Read from preferences in onCreateView and sent as one of the server request parameters.
     */
    private String retailerCode;
    private String mModel = "";
    private String color = "";
    private TextView modelTextView;
    /**
     * Becomes true when fetchMyTertiary issues a filtered query; while true, that path skips the
     * server request and the click listener, because the ON_CREATE result sets them up.
     */
    private boolean isDBCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
        // The factory returns a general delegate for this loader key; the cast throws
        // ClassCastException if the returned object is of another type.
        delegate = (MyTertiaryObserverDelegate) DbDelegationFactory.getDelegateFactory(DbDelegationFactory.MY_TERTIARY_THREAD_LOADER);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.my_tertiary));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_my_tertiary, container, false);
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
        modelTextView = (TextView) mRootView.findViewById(R.id.model_tertiary);

        // Role and retailer code are read once per view creation; the retailer code is later
        // reused as a request parameter.
        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));

        // Only the LRE and lc roles, case ignored, see the total value block and the per-row value
        // header; all other roles see counts only.
        if (role.equalsIgnoreCase("LRE") || role.equalsIgnoreCase("lc")) {
            layoutTotalValue.setVisibility(View.VISIBLE);
            textRowValue.setVisibility(View.VISIBLE);
        } else {
            layoutTotalValue.setVisibility(View.GONE);
            textRowValue.setVisibility(View.GONE);
        }

        // The day name follows the device locale, while the date text comes from DateTimeParser.
        Calendar calendar = Calendar.getInstance();
        String dayStr = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String dateStr = DateTimeParser.currentUiDateNoTime(context);
        txtTodayDay.setText(dayStr);
        txtTodayDate.setText(dateStr);

        // The new-record button and the filter icon are always hidden on this screen.
        floatingActionBtnNew.setVisibility(View.GONE);
        imgSearchFiletr.setVisibility(View.GONE);

        // Without arguments no query is started from this method, so the list stays empty.
        Bundle bundle = this.getArguments();

        if (bundle != null) {
            mModel = bundle.getString("Model");
            color = bundle.getString("Color");

            modelTextView.setText(mModel + " " + color);

            // The two ? placeholders are bound in order to mModel and color, so the values never
            // enter the SQL text. The delegate gets a two-element list holding the selection and
            // then its args. The true flag differs from the false passed by every other
            // setOperations call in this class.
            String[] selction_args = new String[]{mModel, color};
            String strSelection = "model= ? AND color= ?";
            List<Object> list = new ArrayList<>();
            list.add(strSelection);
            list.add(selction_args);
            delegate.setOperations(getContext(), "MY_TERTIARY_FETCH_TERTIARY", this, list, true);
        }

        return mRootView;
    }

    /**
     * Sorts in place by the color text, case-sensitive, so upper-case letters sort before
     * lower-case ones.
     */
    private void sortByColor(ArrayList<MyTertiaryDTO> list) {
        Collections.sort(list, new Comparator<MyTertiaryDTO>() {
            @Override
            public int compare(MyTertiaryDTO object1, MyTertiaryDTO object2) {
                return object1.getColor().compareTo(object2.getColor());
            }
        });
    }

    /**
     * Sorts in place, with placement dates expected as yyyy-MM-dd text.
     */
    public void sortByDate(ArrayList<MyTertiaryDTO> list) {
        Collections.sort(list, new Comparator<MyTertiaryDTO>() {
            DateFormat f = new SimpleDateFormat("yyyy-mm-dd");

            @Override
            public int compare(MyTertiaryDTO lhs, MyTertiaryDTO rhs) {
                try {
                    String pattern = "yyyy-MM-dd";
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern);

                    // Each date is parsed, reformatted as dd-MM-yyyy and parsed again, so both
                    // sides end as midnight of their calendar day and compare by day only.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    String reCompile = simpleDateFormat.format(sdf.parse(lhs.getPlacementDate()));
                    String reRecompile = simpleDateFormat.format(sdf.parse(rhs.getPlacementDate()));
                    Date lhsDate = simpleDateFormat.parse(reCompile);
                    Date rhsDate = simpleDateFormat.parse(reRecompile);

                    // newest first
                    return Long.valueOf(rhsDate.getTime()).compareTo(lhsDate.getTime());

                } catch (final ParseException e) {
                    // An unparseable placement date ends the whole Collections.sort call and
                    // propagates out of sortByDate.
                    throw new IllegalArgumentException(e);
                }
            }
        });
    }

    /**
     * Sorts in place by the model text and returns the same list object, not a copy.
     */
    public ArrayList<MyTertiaryDTO> sortByModel(ArrayList<MyTertiaryDTO> list) {

        Collections.sort(list, new Comparator<MyTertiaryDTO>() {
            @Override
            public int compare(MyTertiaryDTO object1, MyTertiaryDTO object2) {
                return object1.getModel().compareTo(object2.getModel());
            }
        });
        return list;
    }

    /**
     * Runs the model and color query again under the VOLUME tag; that case in fetchMyTertiary sums
     * the rows into the two total views.
     */
    private void getTotalVolumeAndTotalValue() {
        String[] selction_args = new String[]{mModel, color};
        String strSelection = "model = ? AND color = ? ";
        List<Object> list = new ArrayList<>();
        list.add(strSelection);
        list.add(selction_args);
        delegate.setOperations(getContext(), "MY_TERTIARY_FETCH_TERTIARY_VOLUME", this, list, false);

    }

    /**
     * Volume is the row count, including rows whose value is missing or not a number; only
     * parseable values add to the total.
     */
    private void getTotalVolumeAndTotalValueForFilter(ArrayList<MyTertiaryDTO> listActivitiesFilter) {

        BigDecimal totalValue = BigDecimal.ZERO;
        int totalVolume = listActivitiesFilter.size();

        if (listActivitiesFilter != null && listActivitiesFilter.size() > 0) {
            for (int i = 0; i < listActivitiesFilter.size(); i++) {
                if (listActivitiesFilter.get(i).getValue() != null && !listActivitiesFilter.get(i).getValue().isEmpty()) {
                    try {
                        // Each value is rounded half up to two places before it is added; for
                        // example 10.005 becomes 10.01 and 2.5 becomes 2.50, giving a total of
                        // 12.51.
                        BigDecimal valueBigDecmilVal = new BigDecimal(listActivitiesFilter.get(i).getValue()).setScale(2, BigDecimal.ROUND_HALF_UP);
                        String valueString = valueBigDecmilVal + "";
                        totalValue = totalValue.add(valueBigDecmilVal);
                    } catch (NumberFormatException exception) {
                        exception.printStackTrace();

                    }
                }
            }
        }

        // The sum is held as a BigDecimal, so it carries no binary error. For example, 12.51
        // stays 12.51 when rounded to two places again.
        BigDecimal bigDecTotalVal = totalValue.setScale(2, BigDecimal.ROUND_HALF_UP);

        textTotalValue.setText(indianRupeeSign + " " + bigDecTotalVal);
        textTotalVolume.setText(totalVolume + "");
    }

    /**
     * When offline, nothing is requested and no callback runs, so the list stays as it is.
     */
    private void getTertiaryDataFromServer() {

        if (NetworkUtil.isConnected(context)) {
            try {

                // Keys are resource strings; the user id, role, user_otp and sync time values come
                // from saved preferences, and the retailer code from the field read in
                // onCreateView.
                HashMap<String, String> parameters = new HashMap<String, String>();
                parameters
                        .put(getResources().getString(R.string.user_id),
                                PreferenceUtils
                                        .getStringPreference(
                                                context,
                                                context.getResources()
                                                        .getString(
                                                                R.string.user_id)));
                parameters
                        .put(getResources().getString(R.string.user_role),
                                PreferenceUtils
                                        .getStringPreference(
                                                context,
                                                context.getResources().getString(
                                                        R.string.user_role)));
                parameters
                        .put(getResources().getString(R.string.user_otp),
                                PreferenceUtils
                                        .getStringPreference(
                                                context,
                                                context.getResources().getString(
                                                        R.string.user_otp)));

                parameters
                        .put(getResources().getString(R.string.retailer_code),
                                retailerCode);

                parameters.put(
                        getResources().getString(
                                R.string.register_tertiary_sync_time),
                        PreferenceUtils.getStringPreference(
                                context,
                                context.getResources().getString(
                                        R.string.register_tertiary_sync_time)));

                getTertiaryList(parameters);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Sends params to the my-tertiary endpoint on a background thread while a progress dialog is
     * shown; the callback passes the outcome to the delegate under the ON_SUCCESS or ON_FAILURE
     * tag.
     */
    private void getTertiaryList(HashMap<String, String> params) {

        NetworkCallback callback = new NetworkCallback() {

            @Override
            public void onSuccess(String result) {

                // The response can arrive after the fragment has left its activity; skipping it
                // then avoids using a missing activity or context.
                if (getActivity() != null && isAdded()) {
                    try {
                        // The response is parsed by DataParser first; the delegate then runs with
                        // a null argument list, so the rows shown for ON_SUCCESS come from the
                        // delegate, not directly from the response.
                        DataParser.parseMyTertiary(context, result);
                        delegate.setOperations(getContext(), "MY_TERTIARY_FETCH_TERTIARY_ON_SUCCESS", MyTertiaryFragment.this,
                                null, false);
                    } catch (JsonParseException e) {
                        // Parse failures are only printed, so no ON_SUCCESS reload happens and the
                        // screen keeps its current state.
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int errorResourceId) {
                // On failure the delegate runs the ON_FAILURE operation, whose result
                // fetchMyTertiary shows as a list sorted by date.
                delegate.setOperations(getContext(), "MY_TERTIARY_FETCH_TERTIARY_ON_FAILURE", MyTertiaryFragment.this,
                        null, false);

            }

        };
        HttpRequestTaskWithProgressBarAndHeaders httpRequestTaskWithProgressBar = new HttpRequestTaskWithProgressBarAndHeaders(
                getActivity(), callback,
                getResources().getString(R.string.progress_bar_msg), params, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // Both URL parts are trimmed, so stray whitespace in the resources does not end up in the
        // joined address.
        String url = getResources().getString(R.string.url_base).trim()
                + getResources().getString(R.string.url_my_tertiary).trim();
        Log.d("My Tertiary URL", "" + url);

        // THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks instead of waiting
        // in the default serial queue.
        httpRequestTaskWithProgressBar
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * Computes the count and the rounded value sum the same way as
     * getTotalVolumeAndTotalValueForFilter, for the filteredDatelist display.
     */
    private void getFilterTotalVolumeValue(ArrayList<MyTertiaryDTO> listActivitiesFilter) {

        BigDecimal totalValue = BigDecimal.ZERO;
        int totalVolume = listActivitiesFilter.size();

        if (listActivitiesFilter != null && listActivitiesFilter.size() > 0) {
            for (int i = 0; i < listActivitiesFilter.size(); i++) {
                if (listActivitiesFilter.get(i).getValue() != null && !listActivitiesFilter.get(i).getValue().isEmpty()) {
                    try {
                        BigDecimal valueBigDecmilVal = new BigDecimal(listActivitiesFilter.get(i).getValue()).setScale(2, BigDecimal.ROUND_HALF_UP);
                        String valueString = valueBigDecmilVal + "";
                        totalValue = totalValue.add(valueBigDecmilVal);
                    } catch (NumberFormatException exception) {
                        exception.printStackTrace();

                    }
                }
            }
        }

        BigDecimal bigDecTotalVal = totalValue.setScale(2, BigDecimal.ROUND_HALF_UP);

        textTotalValue.setText(indianRupeeSign + " " + bigDecTotalVal);
        textTotalVolume.setText(totalVolume + "");
    }

    /**
     * Maps the operation tag to a case: FETCH_TERTIARY shows or filters the first rows, VOLUME
     * fills the totals, ON_SUCCESS and ON_FAILURE show rows after a server attempt, and ON_CREATE
     * shows the result of a filtered query. An unknown tag maps to -1 and does nothing.
     */
    @Override
    public void fetchMyTertiary(ArrayList<MyTertiaryDTO> list, String operation) {
        int operations = -1;
        switch (operation) {
            case "MY_TERTIARY_FETCH_TERTIARY":
                operations = 0;
                break;
            case "MY_TERTIARY_FETCH_TERTIARY_VOLUME":
                operations = 1;
                break;
            case "MY_TERTIARY_FETCH_TERTIARY_ON_SUCCESS":
                operations = 2;
                break;
            case "MY_TERTIARY_FETCH_TERTIARY_ON_FAILURE":
                operations = 3;
                break;
            case "MY_TERTIARY_FETCH_TERTIARY_ON_CREATE":
                operations = 4;
                break;
            default:
                break;
        }

        switch (operations) {
            case 0:
                // The progress indicator is hidden now and again after a delay at the end of this
                // case.
                ProgressUtil.hideProgress();

                listActivities = list;

                // Filter values saved under these preference keys; the one read into age holds the
                // LRE name.
                String fromDate = PreferenceUtils.getStringPreference(context, "TERTIARY_FROM_DATE");
                String toDate = PreferenceUtils.getStringPreference(context, "TERTIARY_TO_DATE");
                String series = PreferenceUtils.getStringPreference(context, "TERTIARY_SERISE");
                String model = PreferenceUtils.getStringPreference(context, "TERTIARY_MODEL");
                String age = PreferenceUtils.getStringPreference(context, "TERTIARY_LRE_NAME");
                String status = PreferenceUtils.getStringPreference(context, "TERTIARY_STATUS");

                // FROMFILTER says the saved filter values should apply; otherwise the plain list
                // is shown.
                if (PreferenceUtils.getBooleanPreference(context, "FROMFILTER")) {
                    // If any of these five preferences is null, the no-records layout is shown
                    // instead; status is not part of this check.
                    if (fromDate != null && toDate != null && series != null && model != null && age != null) {

                        if (fromDate != null && !fromDate.equals("")) {
                            // Converts day-month-year text to yyyy-MM-dd so the BETWEEN bounds are
                            // passed in that form.
                            String inputPattern = "dd-MM-yyyy";
                            String outputPattern = "yyyy-MM-dd";
                            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

                            Date date = null;

                            try {
                                date = inputFormat.parse(fromDate.toString());
                                outputFromDate = outputFormat.format(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if (toDate != null && !toDate.equals("")) {
                            String inputPattern = "dd-MM-yyyy";
                            String outputPattern = "yyyy-MM-dd";
                            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

                            Date date = null;

                            try {
                                date = inputFormat.parse(toDate.toString());
                                outputToDate = outputFormat.format(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        MyTertiaryDataLoader dataLoader = new MyTertiaryDataLoader(context);

                        // A null result is treated as an empty list by the in-memory filter below.
                        ArrayList<MyTertiaryDTO> arrayList = list != null ? list : new ArrayList<MyTertiaryDTO>();

                        StringBuilder selections = new StringBuilder();
                        ArrayList<String> selectionArgsList = new ArrayList<>();

                        // The first of series, model and LRE name that is set and not a prompt
                        // starts the clause, and later fields are joined with AND; dates count
                        // only when both are set. For example, series S, model left at its prompt,
                        // LRE name N and both dates give "series = ? AND lreName = ? AND date
                        // BETWEEN ? AND ?" with args S, N, from, to.
                        if (!series.equalsIgnoreCase("") && !series.equalsIgnoreCase(seriesFirst)) {
                            selections.append("series = ? ");
                            selectionArgsList.add(series.toString());

                            if (!model.equalsIgnoreCase("") && !model.equalsIgnoreCase(modelFirst)) {
                                selections.append(" AND model = ? ");
                                selectionArgsList.add(model.toString());
                            }
                            // Color is the field taken from the fragment arguments, not a saved
                            // preference, and it joins the clause only when series or model leads
                            // it.
                            if (!color.equalsIgnoreCase("") && !color.equalsIgnoreCase(colorFirst)) {
                                selections.append(" AND color = ? ");
                                selectionArgsList.add(color.toString());
                            }
                            if (!age.equalsIgnoreCase("") && !age.equalsIgnoreCase(lreFirst)) {
                                selections.append(" AND lreName = ? ");
                                selectionArgsList.add(age.toString());
                            }
                            if (!fromDate.equalsIgnoreCase("") && !toDate.equalsIgnoreCase("")) {
                                selections.append(" AND date BETWEEN ? AND ?  ");
                                selectionArgsList.add(outputFromDate);
                                selectionArgsList.add(outputToDate);
                            }
                        } else if (!model.equalsIgnoreCase("") && !model.equalsIgnoreCase(modelFirst)) {
                            selections.append(" model = ? ");
                            selectionArgsList.add(model.toString());

                            if (!color.equalsIgnoreCase("") && !color.equalsIgnoreCase(colorFirst)) {
                                selections.append(" AND color = ? ");
                                selectionArgsList.add(color.toString());
                            }
                            if (!age.equalsIgnoreCase("") && !age.equalsIgnoreCase(lreFirst)) {
                                selections.append(" AND lreName = ? ");
                                selectionArgsList.add(age.toString());
                            }
                            if (!fromDate.equalsIgnoreCase("") && !toDate.equalsIgnoreCase("")) {
                                selections.append(" AND ( date BETWEEN ? AND ? ) ");
                                selectionArgsList.add(outputFromDate);
                                selectionArgsList.add(outputToDate);
                            }
                        } else if (!age.equalsIgnoreCase("") && !age.equalsIgnoreCase(lreFirst)) {
                            selections.append("  lreName = ? ");
                            selectionArgsList.add(age.toString());

                            if (!fromDate.equalsIgnoreCase("") && !toDate.equalsIgnoreCase("")) {
                                selections.append(" AND ( date  BETWEEN ? AND ? ) ");
                                selectionArgsList.add(outputFromDate);
                                selectionArgsList.add(outputToDate);
                            }
                        } else if ((!fromDate.equalsIgnoreCase("") && !toDate.equalsIgnoreCase(""))) {
                            selections.append(" ( date BETWEEN ? AND ?  ) ");
                            selectionArgsList.add(outputFromDate);
                            selectionArgsList.add(outputToDate);
                        }

                        // isDBCall is reset here only when the filter path runs; in the other
                        // branch it keeps its value from an earlier call.
                        isDBCall = false;
                        // Status is joined with AND when a clause already exists, or stands alone
                        // otherwise.
                        if ((!status.equalsIgnoreCase("") && !status.equalsIgnoreCase(statusFirst))) {
                            if (selections.length() > 0) {
                                selections.append(" AND system_activation_status = ? ");
                                selectionArgsList.add(status.toString());
                            } else {
                                selections.append("system_activation_status = ? ");
                                selectionArgsList.add(status.toString());
                            }
                        }

                        // A filtered query is issued only when at least one argument was
                        // collected; its rows come back under the ON_CREATE tag.
                        if (!selections.equals("") && selectionArgsList.size() > 0) {
                            isDBCall = true;
                            String[] selction_args = selectionArgsList.toArray(new String[selectionArgsList.size()]);
                            // The whole clause is wrapped in parentheses, for example " ( model =
                            // ? AND color = ? ) " for the model and color branch.
                            String strSelection = " ( " + selections.toString() + " )";

                            Log.d("Query Data", "selections::" + strSelection + "  Args::" + selction_args.toString());
                            List<Object> list1 = new ArrayList<>();
                            list1.add(strSelection);
                            list1.add(selction_args);
                            delegate.setOperations(getContext(), "MY_TERTIARY_FETCH_TERTIARY_ON_CREATE", this, list1, false);
                        }
                        // With no usable filter values, the rows already fetched are narrowed in
                        // memory to mModel and color, case ignored, and sorted by sortByDate.
                        if (!isDBCall) {

                            ArrayList<MyTertiaryDTO> listFilter = new ArrayList<>();

                            for (int i = 0; i < arrayList.size(); i++) {
                                MyTertiaryDTO myTertiaryDTO = arrayList.get(i);
                                // Rows with an empty model never match, even when mModel is empty.
                                if (myTertiaryDTO != null && !myTertiaryDTO.getModel().equalsIgnoreCase("")
                                        && myTertiaryDTO.getModel().equalsIgnoreCase(mModel) && myTertiaryDTO.getColor().equalsIgnoreCase(color)
                                        ) {
                                    listFilter.add(myTertiaryDTO);
                                }
                            }
                            // When nothing matches, the adapter and totals from before stay in
                            // place, yet the list layouts are still shown.
                            if (listFilter.size() > 0) {
                                sortByDate(listFilter);

                                MyTertiaryAdapter adapter = new MyTertiaryAdapter(getActivity(), android.R.layout.simple_list_item_1, listFilter);

                                getTotalVolumeAndTotalValueForFilter(listFilter);
                                listMyTertiary.setAdapter(adapter);
                            }
                            layoutNoRecords.setVisibility(View.GONE);
                            layoutTotalValVol.setVisibility(View.VISIBLE);
                            layoutListTable.setVisibility(View.VISIBLE);
                        }
                    } else {
                        layoutNoRecords.setVisibility(View.VISIBLE);
                        layoutTotalValVol.setVisibility(View.GONE);
                        layoutListTable.setVisibility(View.GONE);
                    }
                } else {

                    // Outside the filter path, a non-empty filteredDatelist wins. It is sorted by
                    // model and then by color, and Collections.sort is stable, so rows end ordered
                    // by color and by model within each color.
                    if (listActivities != null && listActivities.size() > 0 && filteredDatelist != null && filteredDatelist.size() > 0) {
                        ArrayList<MyTertiaryDTO> list2 = sortByModel(filteredDatelist);
                        if (list2 != null && list2.size() > 0) {
                            sortByColor(list2);

                            MyTertiaryAdapter adapter = new MyTertiaryAdapter(getActivity(), android.R.layout.simple_list_item_1, filteredDatelist);
                            getFilterTotalVolumeValue(filteredDatelist);

                            listMyTertiary.setAdapter(adapter);
                        }

                    } else if (listActivities != null && listActivities.size() > 0) {

                        sortByDate(listActivities);

                        MyTertiaryAdapter adapter = new MyTertiaryAdapter(getActivity(), android.R.layout.simple_list_item_1, listActivities);
                        // Totals come from a separate VOLUME query rather than from this list.
                        getTotalVolumeAndTotalValue();

                        listMyTertiary.setAdapter(adapter);

                    }

                    if (listActivities != null && listActivities.size() > 0) {
                        layoutNoRecords.setVisibility(View.GONE);
                        layoutTotalValVol.setVisibility(View.VISIBLE);
                        layoutListTable.setVisibility(View.VISIBLE);
                    } else {
                        layoutNoRecords.setVisibility(View.VISIBLE);
                        layoutTotalValVol.setVisibility(View.GONE);
                        layoutListTable.setVisibility(View.GONE);
                    }

                }
                // Outside a filtered query, listActivities decides the server request: null or
                // empty starts one, and a non-empty list does nothing.
                if (!isDBCall) {
                    if (listActivities == null) {
                        getTertiaryDataFromServer();

                    } else if (listActivities != null && listActivities.size() > 0) {

                    } else {
                        getTertiaryDataFromServer();
                    }
                    // Taps on rows without an id are ignored; this path adds
                    // RegisterTertiaryFragment on top with a tag, while the ON_CREATE path
                    // replaces the current fragment.
                    listMyTertiary.setOnItemClickListener((new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            MyTertiaryDTO myTertiaryDTO = (MyTertiaryDTO) listMyTertiary.getItemAtPosition(i);
                            if (myTertiaryDTO.getId() != null && !myTertiaryDTO.getId().isEmpty() && !myTertiaryDTO.getId().equalsIgnoreCase("")) {

                                Bundle bundle = new Bundle();
                                bundle.putString("Tertiarydetails",myTertiaryDTO.getId());
                                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                RegisterTertiaryFragment registerSecondaryTertiaryFragment = new RegisterTertiaryFragment();
                                registerSecondaryTertiaryFragment.setArguments(bundle);
                                fragmentTransaction.add(R.id.content_frame, registerSecondaryTertiaryFragment, "RegisterTertiaryFragment");
                                fragmentTransaction.addToBackStack("RegisterTertiaryFragment");
                                fragmentTransaction.commit();

                            }
                        }
                    }));
                }
                // Hides the progress indicator again after 1200 ms, on the looper of the thread
                // running this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ProgressUtil.hideProgress();
                    }
                }, 1200);
                break;
            case 1:
                // This replaces listActivities with the totals query result. Volume is its row
                // count; values are rounded to two places and summed as in
                // getTotalVolumeAndTotalValueForFilter, and unparseable ones are skipped.
                listActivities = list;
                int totalVolume = listActivities.size();
                BigDecimal totalValue = BigDecimal.ZERO;
                if (listActivities != null && listActivities.size() > 0) {
                    for (int i = 0; i < listActivities.size(); i++) {
                        if (listActivities.get(i).getValue() != null && !listActivities.get(i).getValue().isEmpty()) {
                            try {
                                BigDecimal valueBigDecmilVal = new BigDecimal(listActivities.get(i).getValue()).setScale(2, BigDecimal.ROUND_HALF_UP);
                                String valueString = valueBigDecmilVal + "";
                                totalValue = totalValue.add(valueBigDecmilVal);
                            } catch (NumberFormatException exception) {
                                exception.printStackTrace();

                            }
                        }
                    }
                }

                BigDecimal bigDecTotalVal = totalValue.setScale(2, BigDecimal.ROUND_HALF_UP);

                textTotalValue.setText(indianRupeeSign + " " + bigDecTotalVal);
                textTotalVolume.setText(totalVolume + "");
                break;

            case 2:
                // After a server success the delegate's list replaces listActivities and is sorted
                // by sortByDate; totals then come from a separate VOLUME query.
                listActivities = list;
                if (listActivities != null && listActivities.size() > 0) {
                    sortByDate(listActivities);

                    MyTertiaryAdapter adapter = new MyTertiaryAdapter(getActivity(), android.R.layout.simple_list_item_1, listActivities);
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
                break;
            case 3:
                // After a server failure the delegate's list is shown the same way, but the
                // no-records and list layouts are left as they were.
                listActivities = list;
                sortByDate(listActivities);

                MyTertiaryAdapter adapter = new MyTertiaryAdapter(getActivity(), android.R.layout.simple_list_item_1, listActivities);
                listMyTertiary.setAdapter(adapter);
                getTotalVolumeAndTotalValue();
                break;

            case 4:
                // The filtered query result is also narrowed in memory to mModel and color, so
                // only rows for the fragment's own model and color appear even if the filter chose
                // another model.
                ArrayList<MyTertiaryDTO> listFilter = new ArrayList<>();

                for (int i = 0; i < list.size(); i++) {
                    MyTertiaryDTO myTertiaryDTO = list.get(i);
                    if (myTertiaryDTO != null && !myTertiaryDTO.getModel().equalsIgnoreCase("")
                            && myTertiaryDTO.getModel().equalsIgnoreCase(mModel) && myTertiaryDTO.getColor().equalsIgnoreCase(color)
                            ) {
                        listFilter.add(myTertiaryDTO);
                    }
                }
                if (listFilter.size() > 0) {
                    sortByDate(listFilter);

                    MyTertiaryAdapter adapterData = new MyTertiaryAdapter(getActivity(), android.R.layout.simple_list_item_1, listFilter);

                    getTotalVolumeAndTotalValueForFilter(listFilter);
                    listMyTertiary.setAdapter(adapterData);
                }
                // The list layouts are shown even when nothing matched.
                layoutNoRecords.setVisibility(View.GONE);
                layoutTotalValVol.setVisibility(View.VISIBLE);
                layoutListTable.setVisibility(View.VISIBLE);

                // Tests listActivities, which this case does not set, so it reflects an earlier
                // result; null or empty starts a server request.
                if (listActivities == null) {
                    getTertiaryDataFromServer();

                } else if (listActivities != null && listActivities.size() > 0) {

                } else {
                    getTertiaryDataFromServer();

                }
                listMyTertiary.setOnItemClickListener((new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        MyTertiaryDTO myTertiaryDTO = (MyTertiaryDTO) listMyTertiary.getItemAtPosition(i);
                        if (myTertiaryDTO.getId() != null && !myTertiaryDTO.getId().isEmpty()
                                && !myTertiaryDTO.getId().equalsIgnoreCase("")) {

                            Bundle bundle = new Bundle();
                            bundle.putString("Tertiarydetails",myTertiaryDTO.getId());
                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                            RegisterTertiaryFragment registerSecondaryTertiaryFragment = new RegisterTertiaryFragment();
                            registerSecondaryTertiaryFragment.setArguments(bundle);
                            // Replaces the current fragment in content_frame; pressing back pops
                            // this transaction and shows the list fragment again.
                            fragmentTransaction.replace(R.id.content_frame, registerSecondaryTertiaryFragment);
                            fragmentTransaction.addToBackStack("RegisterTertiaryFragment");
                            fragmentTransaction.commit();
                        }
                    }
                }));
                break;
            default:
                break;
        }
    }
}
