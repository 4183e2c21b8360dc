/*
 * Shows one month's MOP agreement details from an EarningFromLavaStubs object. The month, year and
 * a prefixed agreement value go into header views, and the detail rows go into a ListView through
 * ReportsEarningsFromLavaMopDetailsAdapter. The stubs object reaches the fragment through
 * newInstance or the setter, and onCreateView reads it; when it is null the inflated layout is
 * returned with nothing bound. fillList chooses between the list and the no-records layout, then
 * shows the last sync time read from preferences.
 */
package net.melrarex.lava.marketvisit.salespitch.ui;

import android.content.Context;
import android.os.Bundle;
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
import net.melrarex.lava.dto.MOPDetailsDTO;
import net.melrarex.lava.marketvisit.salespitch.model.EarningFromLavaStubs;

public class EarningsFromlavaMopDetailsFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private final static String TAG = "ReportsEarningsFromLavaMOPFragment";
    /**
     * Static, so every instance shares one value; initView joins it to the agreement value with a
     * space.
     */
    static String indianRupeeSign = "";
    EarningFromLavaStubs earningFromLavaStubs;

    private String mToDateLimit = null;
    private Spinner spinnerLreName;
    private ImageView mImgAttendabceFrom, mFilter, imageCalenderFrom, imageCalenderTo;
    private TextView editTextFrom, editTextTo, textviewMonth, textviewYear, textViewShowingText, txtSyncDate, txtTodayDay, textviewHeadingTotal1, textviewMonthBalance1;
    private View mRootView;
    private ListView listMopDetails;
    private LinearLayout noDataFound;
    private Context context;
    private String retailerCode1 = null, monthName1 = null, type1 = null, year1 = null, Value1 = null;
    private String fragmentId, activityId;


    /**
     * This must be set before onCreateView, which leaves the data views unfilled when it is null. It is held only
     * in this field and is not put in the arguments Bundle.
     */
    public void setEarningFromLavaStubs(EarningFromLavaStubs earningFromLavaStubs) {
        this.earningFromLavaStubs = earningFromLavaStubs;
    }

    public EarningsFromlavaMopDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids are simple class names, and the activity one dereferences getActivity(), so the
        // fragment must already be attached when onCreate runs.
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    /**
     * param2 is stored under ARG_PARAM2 in the arguments, while the stubs object goes straight
     * onto the instance through the setter.
     */
    public static EarningsFromlavaMopDetailsFragment newInstance(EarningFromLavaStubs earningFromLavaStubs, String param2) {
        EarningsFromlavaMopDetailsFragment fragment = new EarningsFromlavaMopDetailsFragment();
        fragment.setEarningFromLavaStubs(earningFromLavaStubs);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_earning_from_lava_mop_details, container, false);
        // context is taken from the host activity before the null check, so it is set even when no
        // data is bound.
        context = getActivity();
        if (earningFromLavaStubs == null) {
            return mRootView;
        }
        // initView has already called fillList once, so on this path the list is bound and the
        // sync time read twice; the second call puts a new adapter over the same list.
        initView();
        fillList(earningFromLavaStubs.getMopAgreementDetails());
        return mRootView;
    }

    /**
     * The views must be looked up before fillList runs, because fillList toggles listMopDetails
     * and noDataFound and setSyncTime writes to txtSyncDate.
     */
    private void initView() {
        txtSyncDate = (TextView) mRootView.findViewById(R.id.text_view_date);
        textViewShowingText = (TextView) mRootView.findViewById(R.id.textview_reports_earnings_mop_showing_date_title);
        textviewMonth = (TextView) mRootView.findViewById(R.id.textview_month1);
        textviewYear = (TextView) mRootView.findViewById(R.id.textview_year1);
        textviewHeadingTotal1 = (TextView) mRootView.findViewById(R.id.textview_heading_total1);
        textviewMonthBalance1 = (TextView) mRootView.findViewById(R.id.textview_month_balance1);
        listMopDetails = (ListView) mRootView.findViewById(R.id.listview_earning_from_lava_mop_details_list);
        noDataFound = (LinearLayout) mRootView.findViewById(R.id.layout_no_records);

        textviewMonth.setText(earningFromLavaStubs.getMonthName());
        textviewYear.setText(earningFromLavaStubs.getYear());
        // If getMopAgreementValue() returns 1500, the view shows the rupee prefix, one space and
        // then 1500.
        textviewMonthBalance1.setText(indianRupeeSign + " " + earningFromLavaStubs.getMopAgreementValue());
        fillList(earningFromLavaStubs.getMopAgreementDetails());
    }


    /**
     * The preference key is the text of R.string.earning_from_lava_sync_time_ui. A null or empty
     * value leaves the date and title views at whatever visibility the layout gives them.
     */
    private void setSyncTime() {
        String syncTime = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.earning_from_lava_sync_time_ui));
        if (syncTime != null && !syncTime.isEmpty()) {
            txtSyncDate.setVisibility(View.VISIBLE);
            txtSyncDate.setText(syncTime);
            textViewShowingText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A non-empty list shows the ListView with a fresh adapter and hides the no-records layout,
     * and an empty list does the reverse. The list must not be null, because isEmpty() is called
     * on it first. The sync time is refreshed in both cases.
     */
    private void fillList(ArrayList<MOPDetailsDTO> list) {

        if (!list.isEmpty() && list.size() > 0) {
            listMopDetails.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
            ReportsEarningsFromLavaMopDetailsAdapter adapter = new ReportsEarningsFromLavaMopDetailsAdapter(getActivity(),
                    android.R.layout.simple_list_item_1, list);
            listMopDetails.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            listMopDetails.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
        }
        setSyncTime();
    }

}
