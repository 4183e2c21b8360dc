/*
 * Shows the MOP detail rows for one retailer, month, type and year, all taken from the fragment
 * arguments, under a header with the month, year and value. onCreateView inflates the layout, then
 * initView reads the arguments and fills the header. readFromDB queries MOPDetailsDataLoader with
 * those four values and passes the rows to fillList. setSyncTime shows the earnings sync time
 * stored under the same preference key as the main earnings screen.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.ReportsEarningsFromLavaMopDetailsAdapter;
import net.melrarex.lava.dataloaders.MOPDetailsDataLoader;
import net.melrarex.lava.dto.MOPDetailsDTO;
import net.melrarex.lava.views.DashboardActivity;

public class ReportsEarningsFromLavaMopDetailsFragment extends Fragment {
    private static final String TAG = "ReportsEarningsFromLavaMOPFragment";
    private View mRootView;
    private Context context;

    private TextView textviewMonth, textviewYear, textviewHeadingTotal1, textviewMonthBalance1;
    private ListView listMopDetails;
    private LinearLayout noDataFound;
    private Spinner spinnerLreName;

    /**
     * Filter values and header value copied from the arguments in initView. They stay null when no
     * arguments were given.
     */
    private String retailerCode1 = null, monthName1 = null, type1=null, year1 = null,Value1=null;
    /**
     * Prefix placed before the value in the balance header.
     */
    static String indianRupeeSign = "";
    private TextView editTextFrom, editTextTo, txtTodayDay, textViewShowingText;
    private ImageView imageCalenderFrom, imageCalenderTo, mImgAttendabceFrom, mFilter;
    private TextView txtSyncDate;

    private String fragmentId, activityId, mToDateLimit = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Setting Title in action bar
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.reports_title_earnings_from_lava));
        // Setting color for action bar
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        //Hide show drawer icon
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // attachToRoot is false because the fragment manager attaches the returned view.
        mRootView = inflater.inflate(R.layout.fragment_earning_from_lava_mop_details, container, false);

        context = getActivity();

        // Must run first: readFromDB binds the argument values that initView copies into the
        // fields.
        initView();

        readFromDB();

        // The sync label is also refreshed by fillList, so it is set twice on creation.
        setSyncTime();

        return mRootView;
    }

    private void initView() {
        txtSyncDate = (TextView) mRootView.findViewById(R.id.text_view_date);
        textViewShowingText = (TextView) mRootView.findViewById(R.id.textview_reports_earnings_mop_showing_date_title);
        textviewMonth = (TextView) mRootView.findViewById(R.id.textview_month1);
        textviewYear = (TextView) mRootView.findViewById(R.id.textview_year1);
        textviewHeadingTotal1 = (TextView) mRootView.findViewById(R.id.textview_heading_total1);
        textviewMonthBalance1 = (TextView) mRootView.findViewById(R.id.textview_month_balance1);
        listMopDetails = (ListView) mRootView.findViewById(R.id.listview_earning_from_lava_mop_details_list);
        noDataFound = (LinearLayout) mRootView.findViewById(R.id.layout_no_records);

        // The argument keys must match those used by the fragment that opens this one.
        Bundle bundle = getArguments();
        if (bundle != null) {
            retailerCode1 = bundle.getString("retailerCode");
            monthName1 = bundle.getString("monthName");
            year1 = bundle.getString("year");
            type1 = bundle.getString("type");
            Value1 = bundle.getString("Value");
            textviewMonth.setText(monthName1);
            textviewYear.setText(year1);
            textviewMonthBalance1.setText(indianRupeeSign + " " + Value1);
        }

    }

    private void readFromDB() {
        MOPDetailsDataLoader dataLoader = new MOPDetailsDataLoader(context);
        ArrayList<MOPDetailsDTO> mopDetailsList = new ArrayList<>();
        // All four filters must match. "model" is passed as the loader's third read argument.
        mopDetailsList = dataLoader.read("retailer_code = ? AND month_name = ? AND type = ? AND year = ?",
                new String[]{retailerCode1, monthName1,type1, year1}, "model", null, null);
        // Writes every stored MOP row to the debug log.
        Log.d(TAG, "" + dataLoader.read(null,null,null,null,null));
        fillList(mopDetailsList);
    }

    private void setSyncTime() {
        // Reads the UI sync time saved after a successful earnings sync.
        String syncTime = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.earning_from_lava_sync_time_ui));

        // The label and caption are shown only when a sync time is stored.
        if (syncTime != null && !syncTime.isEmpty()) {
            txtSyncDate.setVisibility(View.VISIBLE);
            txtSyncDate.setText(syncTime);
            textViewShowingText.setVisibility(View.VISIBLE);
        }
    }
    /**
     * This function will fill the data in listView
     **/
    private void fillList(ArrayList<MOPDetailsDTO> list) {
        // With no matching rows, the list is hidden and the no-records panel is shown.
        if (list.isEmpty() || list.size() <= 0) {
            listMopDetails.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
        } else {
            listMopDetails.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
            // A new adapter is built for each fill, so it always reflects the rows just read.
            ReportsEarningsFromLavaMopDetailsAdapter adapter = new ReportsEarningsFromLavaMopDetailsAdapter(getActivity(), android.R.layout.simple_list_item_1, list);
            listMopDetails.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        setSyncTime();
    }
}
