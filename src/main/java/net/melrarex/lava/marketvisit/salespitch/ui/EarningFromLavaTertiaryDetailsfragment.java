/*
 * Shows the tertiary part of an EarningFromLavaStubs object: month, year, a balance line and a
 * list of PayoutDetailsDTO rows. newInstance gives the stubs object to the instance directly and
 * puts only the second string into the arguments Bundle. onCreateView inflates the payout layout
 * and calls initView, which binds the views, fills the header and passes the tertiary rows to
 * fillList. fillList switches between the list and the no-records layout and ends by calling
 * setSyncTime, which shows the stored sync time when present.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.ReportsEarningsFromLavaPayoutDetailsAdapter;
import net.melrarex.lava.dto.PayoutDetailsDTO;
import net.melrarex.lava.marketvisit.salespitch.model.EarningFromLavaStubs;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link EarningFromLavaTertiaryDetailsfragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EarningFromLavaTertiaryDetailsfragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "ReportsEarningsFromLavaDetailsFragment";
    private ImageView mFilter;
    private String fragmentId;
    private String activityId;
    /**
     * Root of the inflated layout. initView reads every child view through it, so onCreateView
     * must set it before calling initView.
     */
    private View mRootView;
    /**
     * fillList keeps this and listPayoutDetails in opposite states: one is VISIBLE while the other
     * is GONE.
     */
    private LinearLayout noDataFound;
    private ListView listPayoutDetails;
    private Context context;
    private String mRetailerCode;
    private TextView textViewShowingtext,textviewMonth,textviewYear,textviewHeadingTotal1,textviewMonthBalance1,txtSyncDate,txtTodayDay;
    private String mToDateLimit = null;
    private String retailerCode1 = null;
    private String monthName1 = null;
    private String type1 = null;
    private String Value1 = null;
    private String year1 = null;
    private ImageView imageCalenderFrom,imageCalenderTo,mImgAttendabceFrom;
    private TextView editTextFrom,editTextTo;


    /**
     * Taken from the arguments in onCreate under ARG_PARAM2. Being in the Bundle, it comes back
     * after recreation, unlike the stubs.
     */
    private String mParam2;
    /**
     * Set only through newInstance or the setter and not kept in the arguments Bundle. When it is
     * null, as after the fragment is recreated, initView shows the no-records layout.
     */
    EarningFromLavaStubs earningFromLavaStubs;

    public EarningFromLavaTertiaryDetailsfragment() {
        // Required empty public constructor
    }

    /**
     * Runs before onCreateView. getArguments is null only when the bare constructor was used
     * without setArguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The stubs go through the setter and exist only on this instance; param2 is the only value
     * put into the arguments Bundle.
     */
    public static EarningFromLavaTertiaryDetailsfragment newInstance(EarningFromLavaStubs earningFromLavaStubs, String param2) {
        EarningFromLavaTertiaryDetailsfragment fragment = new EarningFromLavaTertiaryDetailsfragment();
        fragment.setEarningFromLavaStubs(earningFromLavaStubs);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_earning_from_lava_payout_details, container, false);
        context = getActivity();
        // initView uses mRootView, so it must come after the inflate above.
        initView();
        return mRootView;
    }

    private void initView() {
        txtSyncDate = (TextView)mRootView.findViewById(R.id.text_view_date);
        textViewShowingtext = (TextView) mRootView.findViewById(R.id.textview_reports_earnings_payouts_showing_date_title);
        textviewMonth = (TextView)mRootView.findViewById(R.id.textview_month1);
        textviewYear = (TextView)mRootView.findViewById(R.id.textview_year1);
        textviewHeadingTotal1 = (TextView)mRootView.findViewById(R.id.textview_heading_total1);
        textviewMonthBalance1 = (TextView)mRootView.findViewById(R.id.textview_month_balance1);
        listPayoutDetails = (ListView) mRootView.findViewById(R.id.listview_earning_from_lava_payout_details_list);
        noDataFound = (LinearLayout) mRootView.findViewById(R.id.layout_no_records);
        // With no stubs, an empty list still goes through fillList, so the no-records layout is
        // shown and the sync time is read; the header keeps its layout text.
        if (earningFromLavaStubs == null) {
            fillList(new ArrayList<PayoutDetailsDTO>());
            return;
        }
        textviewMonth.setText(earningFromLavaStubs.getMonthName());
        textviewYear.setText(earningFromLavaStubs.getYear());
        // The balance text is the static sign, a space, then the tertiary value, so a value of
        // 1500 gives text ending in " 1500".
        textviewMonthBalance1.setText(indianRupeeSign + " " + earningFromLavaStubs.getTertiaryValue());
        // getTertiaryDetails must not return null, because fillList calls isEmpty on it.
        fillList(earningFromLavaStubs.getTertiaryDetails());
    }

    /**
     * Fetches the sync time stored under the key in the earning_from_lava_sync_time_ui string
     * resource. When it is null or empty the views stay as the layout set them; otherwise the time
     * is written and both the date and its title are shown.
     */
    private void setSyncTime() {
        String time = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.earning_from_lava_sync_time_ui));
        if (time != null && !time.isEmpty()) {
            txtSyncDate.setVisibility(View.VISIBLE);
            txtSyncDate.setText(time);
            textViewShowingtext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A list of 3 rows makes the list visible with a new adapter over those 3 entries and hides
     * the no-records layout. An empty list hides the list and shows the no-records layout.
     * setSyncTime runs afterwards either way.
     */
    private void fillList(ArrayList<PayoutDetailsDTO> payoutDetails) {
        if (!payoutDetails.isEmpty() && payoutDetails.size() > 0) {
            listPayoutDetails.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
            ReportsEarningsFromLavaPayoutDetailsAdapter payoutDetailsAdapter = new ReportsEarningsFromLavaPayoutDetailsAdapter(getActivity(),
                    android.R.layout.simple_list_item_1, payoutDetails);
            // A new adapter replaces any earlier one, so rows from a previous call are not kept.
            listPayoutDetails.setAdapter(payoutDetailsAdapter);
            payoutDetailsAdapter.notifyDataSetChanged();
        }else {
            listPayoutDetails.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
        }

        setSyncTime();
    }

    /**
     * Static, so one value is shared by every instance of this class; initView prefixes the
     * balance value with it.
     */
    static  String indianRupeeSign ="";
    /**
     * Has effect on the screen only if called before onCreateView; views already built are not
     * refreshed by a later call.
     */
    public void setEarningFromLavaStubs(EarningFromLavaStubs earningFromLavaStubs) {
        this.earningFromLavaStubs = earningFromLavaStubs;
    }
}
