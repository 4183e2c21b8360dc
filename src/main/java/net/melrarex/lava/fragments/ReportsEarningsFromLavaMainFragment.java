/*
 * Shows earnings for the current month and the two months before it. Rows come from the local
 * earning loader, or from the server when nothing is stored or the user taps sync. onCreateView
 * wires the views and calls getEarningsFromLava, which queries three month/year pairs built by
 * getMonthString and getYearString. An empty result falls through to getDataformServer, which
 * builds a request body from saved preferences and hands it to getearinigFromLavaData. That
 * method's success callback re-reads the same window and calls fillList, which sorts the rows,
 * binds the adapter and refreshes the sync label.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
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

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.ReportsEarningsFromLavaMainAdapter;
import net.melrarex.lava.dataloaders.EarningFromLavaDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.EarningFromLavaDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;

public class ReportsEarningsFromLavaMainFragment extends Fragment {

    private static final String TAG = "ReportsEarningsFromLavaMainFragment";
    /**
     * Root view inflated in onCreateView; initView looks up every child view from it, so it must
     * be set first.
     */
    View view;
    private TextView textViewShowingText;

    /**
     * Holds the rows read back after a successful server sync.
     */
    ArrayList<EarningFromLavaDTO> listActivities;
    private LinearLayout noDataFound;
    private ListView listEarningFromLavaMain;


    /**
     * Activity cached in onCreateView and used for loaders, preferences and the connectivity
     * check.
     */
    Context context;

    private ImageView imgSync;
    private TextView txtSyncDate;


    private String fragmentId, activityId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Setting Title in action bar
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.reports_title_earnings_from_lava));
        // Setting color for action bar
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        //Hide show drawer icon
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_reports_view_earnings_main, container, false);

        context = getActivity();

        // Must run before getEarningsFromLava, because fillList and setSyncTime write to the views
        // looked up here.
        initView();

        // Local data is tried first; only an empty result triggers a network request.
        getEarningsFromLava();

        imgSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manual sync always goes to the server, even when local rows exist.
                getDataformServer();
            }
        });

        listEarningFromLavaMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter's item at the tapped position is the DTO that was passed to
                // fillList.
                EarningFromLavaDTO dto = (EarningFromLavaDTO) listEarningFromLavaMain.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                ReportsEarningsFromLavaFragment fragment = new ReportsEarningsFromLavaFragment();
                bundle.putSerializable("TempData", dto);
                fragment.setArguments(bundle);
                // Replacing content_frame and adding to the back stack lets the back button return
                // to this list.
                getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack("ReportsEarningsFromLavaFragment").commit();
            }
        });

        try {
            // If no arguments were set, getArguments() is null and this call throws, which the
            // catch below absorbs. When an entity is passed, a fresh CheckListFragment instance
            // marks it completed.
            CheckListLogDTO entity = (CheckListLogDTO) getArguments().getSerializable("entity");
            if (entity != null) {
                CheckListFragment fragmentClass = new CheckListFragment();
                fragmentClass.updateCompleted(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private void initView() {
        txtSyncDate = (TextView) view.findViewById(R.id.text_view_date);
        textViewShowingText = (TextView) view.findViewById(R.id.textview_reports_earnings_main_showing_date_title);
        listEarningFromLavaMain = (ListView) view.findViewById(R.id.listview_earnings_from_lava_list_main);
        noDataFound = (LinearLayout) view.findViewById(R.id.layout_earnings_from_lava_no_records);
        imgSync = (ImageView) view.findViewById(R.id.imageview_sync);

    }

    /**
     * function to intially get data from the server while page loading
     */

    private void getDataformServer() {

        // When offline, only a toast is shown and no request is made.
        if (NetworkUtil.isConnected(context)) {
            try {
                // create and set the data for server
                HashMap<String, String> requestBodyMap = new HashMap<>();
                // Each body key and its preference name come from the same string resource.
                requestBodyMap.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                requestBodyMap.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                requestBodyMap.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                // The last stored sync time is sent along with the user's id, role and otp.
                requestBodyMap.put(getResources().getString(R.string.earning_from_lava_sync_time), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.earning_from_lava_sync_time)));
                //send server request for the earnings details
                getearinigFromLavaData(requestBodyMap);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //internet not available show toast
            Utilities.showShortToast(context, getResources().getString(R.string.Internet_Msg));
        }
    }

    /***
     * Method to read data from database
     */
    private void getEarningsFromLava() {
        EarningFromLavaDataLoader dataLoader = new EarningFromLavaDataLoader(context);
        ArrayList<EarningFromLavaDTO> earningsList = new ArrayList<>();
        // Bound as month and year pairs, so each month is matched only with its own year. The
        // current month plus two back-offsets covers a three-month window.
        earningsList = dataLoader.read("(month_no = ? AND year = ?) OR (month_no = ? AND year = ?) OR (month_no = ? AND year = ?)",
                new String[]{getMonthString(-2), getYearString(-2), getMonthString(-1), getYearString(-1), getMonthString(0), getYearString(0)}, null, null, "year DESC , month_no DESC ");
        // A null or empty result falls back to the server. Example bindings in March:
        // ("01",Y),("02",Y),("03",Y). In January: ("11",Y-1),("12",Y-1),("01",Y).
        if (earningsList != null && earningsList.size() > 0 && !earningsList.isEmpty()) {
            fillList(earningsList);
        } else {
            getDataformServer();
        }


    }

    /**
     * Maps an English month name, ignoring case, to 1 through 12. Any other text returns -1, and a
     * null name throws.
     */
    public Integer getMonthNumber(String monthName) {
        if (monthName.equalsIgnoreCase("January")) {
            return 1;
        } else if (monthName.equalsIgnoreCase("February")) {
            return 2;
        } else if (monthName.equalsIgnoreCase("March")) {
            return 3;
        } else if (monthName.equalsIgnoreCase("April")) {
            return 4;
        } else if (monthName.equalsIgnoreCase("May")) {
            return 5;
        } else if (monthName.equalsIgnoreCase("June")) {
            return 6;
        } else if (monthName.equalsIgnoreCase("July")) {
            return 7;
        } else if (monthName.equalsIgnoreCase("August")) {
            return 8;
        } else if (monthName.equalsIgnoreCase("September")) {
            return 9;
        } else if (monthName.equalsIgnoreCase("October")) {
            return 10;
        } else if (monthName.equalsIgnoreCase("November")) {
            return 11;
        } else if (monthName.equalsIgnoreCase("December")) {
            return 12;
        } else {
            return -1; // invalid monthName
        }
    }

    /**
     * This function will fill the data in listView
     **/
    private void fillList(ArrayList<EarningFromLavaDTO> list) {

        // Sorts ascending by year, then by month number. This replaces the descending order from
        // the query, so the oldest month is listed first.
        Collections.sort(list, new Comparator<EarningFromLavaDTO>() {
            @Override
            public int compare(EarningFromLavaDTO entity1, EarningFromLavaDTO entity2) {
                int a = entity1.getYear().compareTo(entity2.getYear());

                if (a != 0)
                    return a;

                return entity1.getMonthNo().compareTo(entity2.getMonthNo());
            }

        });

        // With no rows, the list is hidden and the no-records panel is shown instead.
        if (list.isEmpty() || list.size() <= 0) {
            listEarningFromLavaMain.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
        } else {
            listEarningFromLavaMain.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
            // A new adapter is built on every call, so a re-sync fully replaces the shown rows.
            ReportsEarningsFromLavaMainAdapter adapter = new ReportsEarningsFromLavaMainAdapter(getActivity(), android.R.layout.simple_list_item_1, list);
            listEarningFromLavaMain.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        // The sync label is refreshed whether or not any rows were found.
        setSyncTime();
    }


    /**
     * function to get data from server
     *
     * @param requestBodyMap
     */
    private void getearinigFromLavaData(HashMap<String, String> requestBodyMap) {

        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    //call Parser class to parse the earnings data
                    DataParser.parseEarningFromLava(context, response);
                    // The UI sync time is saved before fillList runs, so setSyncTime shows the
                    // time of this sync.
                    PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.earning_from_lava_sync_time_ui), DateTimeParser.currentUiSyncTime(context));
                    EarningFromLavaDataLoader dataLoader = new EarningFromLavaDataLoader(context);
                    // Same six month/year bindings as getEarningsFromLava, so the server path
                    // shows the same three-month window.
                    String[] selectedValue = new String[]{getMonthString(-2), getYearString(-2), getMonthString(-1), getYearString(-1), getMonthString(0), getYearString(0)};
                    listActivities = dataLoader.read("(month_no = ? AND year = ?) OR (month_no = ? AND year = ?) OR (month_no = ? AND year = ?)",
                            selectedValue, null, null, "year DESC , month_no DESC ");
                    // Writes every stored earning row to the debug log.
                    Log.d(TAG, "" + dataLoader.read(null, null, null, null, null));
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
            public void onError(int errorCode) {

            }
        };
        // The task shows a progress message and sends the body map with basic headers.
        HttpRequestTaskWithProgressBarAndHeaders earningsTask = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), networkCallback, getResources().getString(R.string.progress_bar_msg), requestBodyMap, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

        // Base and endpoint strings are trimmed before joining, so stray whitespace in resources
        // does not break the URL.
        String url = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_earnings_from_lava).trim();
        Log.d("Earnings From Lava URL",""+url);
        earningsTask.execute(url);
    }

    /***
     * method to set sync time
     */
    private void setSyncTime() {
        // fillList can run from the network callback, so the fragment may already be detached;
        // without this check getActivity() could be null.
        if (getActivity() != null && isAdded()) {
            String syncTime = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.earning_from_lava_sync_time_ui));
            // The date label and its caption appear only once a sync time is stored; otherwise
            // they keep their layout visibility.
            if (syncTime != null && !syncTime.isEmpty()) {
                txtSyncDate.setVisibility(View.VISIBLE);
                txtSyncDate.setText(syncTime);
                textViewShowingText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the month shifted by the given offset as a two-digit string. Only results of -1 and
     * 0 are wrapped (to 11 and 12), which covers offsets -2 to 0. Example: in January with -2,
     * 1-2=-1 becomes "11"; in April with -1 the result is "03".
     */
    private String getMonthString(int value){
        Calendar calendar = Calendar.getInstance();
        // Get the month from calendar (Calendar.MONTH returns 0-based, so add 1)
        int month = calendar.get(Calendar.MONTH) + 1 + value;
        String monthName;

        if (month == -1) {
            month = 11;
        } else if (month == 0) {
            month = 12;
        }
        // Pads to two digits, e.g. 3 becomes "03".
        if (month < 10) {
            monthName = "0" + month;
        } else {
            monthName = "" + month;
        }
        return monthName;
    }

    /**
     * Repeats getMonthString's month arithmetic so the year drops by one exactly when the month
     * wrapped. Example: in January with -1, month 0 gives the previous year.
     */
    private String getYearString(int value){
        Calendar calendar = Calendar.getInstance();
        // Get the month from calendar (Calendar.MONTH returns 0-based, so add 1)
        int month = calendar.get(Calendar.MONTH) + 1 + value;
        int year = calendar.get(Calendar.YEAR);

        if(month == -1 || month == 0){
            year = year - 1;
        }
        return String.valueOf(year);
    }
}
