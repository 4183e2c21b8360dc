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
 * Shows the market support part of one month's earnings: month, year, the market support total and
 * the payout rows. When there are no rows, a no-records view is shown instead.
 */
public class EarningFromLavaMarketSupportDetailsfragment extends Fragment {
    /**
     * <p>Root view of the fragment.</p>
     */
    private View mRootView;
    /**
     * <p>Context of the hosting activity.</p>
     */
    private Context context;
    private String mParam2;
    private final static String ARG_PARAM1 = "param1";
    private final static String ARG_PARAM2 = "param2";
    /*
  * <p> String variable for fragment 1 name </p>
  */
    private String fragmentId;
    /*
     * <p> String variable for activity name </p>
     */
    private String activityId;
    private String mRetailerCode;
    private TextView editTextFrom;
    private TextView editTextTo;
    private ImageView imageCalenderFrom;
    private ImageView imageCalenderTo;
    private String mToDateLimit = null;
    /*
     * <p>String variable value of selected retailer code</p>
     */
    private String retailerCode1 = null;
    /*
     * <p>String variable value of selected monthName</p>
     */
    private String monthName1 = null;
    /*
     * <p>String variable value of type</p>
     */
    private String type1 = null;
    /*
     * <p>String variable value of value </p>
     */
    private String Value1 = null;
    /*
     * <p>String variable value of selected year</p>
     */
    private String year1 = null;
    /*
       * <p> ListView variable for displaying monthly payout details</p>
       */
    private ListView listPayoutDetails;
    /*
             *<p> TextView variable for  earning from lava total </p>
             */
    private TextView textviewHeadingTotal1;


    /*
             *<p> TextView variable for  Month balance in heading </p>
             */
    private TextView textviewMonthBalance1;
    /*
             *<p> TextView variable for  Month name </p>
             */
    private TextView textviewMonth;
    /**
     * This object lives only in this field, not in the arguments Bundle. When it is null before
     * onCreateView, as after re-creation, initView shows the no-records view.
     */
    EarningFromLavaStubs earningFromLavaStubs;
    /*
             *<p> TextView variable for  Year </p>
             */
    private TextView textviewYear;

    /**
     * The framework re-creates fragments through this public no-argument constructor, so it must
     * stay.
     */
    public EarningFromLavaMarketSupportDetailsfragment() {
        // Required empty public constructor
    }

    /*
         * <p> Currency prefix shown before amounts</p>
         */
    static String indianRupeeSign = "";
    private ImageView mFilter;
    private ImageView mImgAttendabceFrom;
    /*
     * <p> TextView variable for 'Showing situation on:' </p>
     */
    private TextView textViewShowingtext;
    /*
     * <p> TextView variable for sync date on bar</p>
     */
    private TextView txtSyncDate;
    private LinearLayout noDataFound;
    private final static String TAG = "ReportsEarningsFromLavaDetailsFragment";
    private TextView txtTodayDay;



    /**
     * The stubs go in through the setter. param2 travels in the arguments Bundle and is read back
     * in onCreate as mParam2.
     */
    public static EarningFromLavaMarketSupportDetailsfragment newInstance(EarningFromLavaStubs earningFromLavaStubs, String param2) {
        EarningFromLavaMarketSupportDetailsfragment fragment = new EarningFromLavaMarketSupportDetailsfragment();
        fragment.setEarningFromLavaStubs(earningFromLavaStubs);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the host adds the returned view to the container itself.
        mRootView = inflater.inflate(R.layout.fragment_earning_from_lava_payout_details, container, false);
        context = getActivity();
        // initView finds every view through mRootView, so the layout must be inflated first.
        initView();

        return mRootView;
    }



    private void initView() {
        /*
         *<p>This method will initialize the view's of the layout.</p>
         */
        txtSyncDate = (TextView) mRootView.findViewById(R.id.text_view_date);
        textViewShowingtext = (TextView) mRootView.findViewById(R.id.textview_reports_earnings_payouts_showing_date_title);


        textviewMonth = mRootView.findViewById(R.id.textview_month1);
        textviewYear = mRootView.findViewById(R.id.textview_year1);
        textviewHeadingTotal1 = (TextView) mRootView.findViewById(R.id.textview_heading_total1);

        textviewMonthBalance1 = (TextView) mRootView.findViewById(R.id.textview_month_balance1);

        listPayoutDetails = (ListView) mRootView.findViewById(R.id.listview_earning_from_lava_payout_details_list);
        noDataFound =  mRootView.findViewById(R.id.layout_no_records);
        if (earningFromLavaStubs == null) {
            fillList(new ArrayList<PayoutDetailsDTO>());
            return;
        }
        textviewMonth.setText(earningFromLavaStubs.getMonthName());
        textviewYear.setText(earningFromLavaStubs.getYear());
        // The label is the currency prefix, a space and the market support value. For example,
        // prefix "Rs" with value 1500 gives "Rs 1500".
        textviewMonthBalance1.setText(indianRupeeSign+" "+earningFromLavaStubs.getMarketSupportValue());
        fillList(earningFromLavaStubs.getMarketSupportDetails());

    }
    /**
     * The sync date and its caption are shown only when the stored value is non-empty. Otherwise
     * they keep the visibility set in the layout.
     */
    private void setSyncTime() {
        // The preference key is itself read from a string resource.
        String syncTime = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.earning_from_lava_sync_time_ui));
        if (syncTime != null && !syncTime.isEmpty()) {
            txtSyncDate.setVisibility(View.VISIBLE);
            txtSyncDate.setText(syncTime);
            textViewShowingtext.setVisibility(View.VISIBLE);
        }
    }
    private void fillList(ArrayList<PayoutDetailsDTO> payoutDetailsListStub) {
        // Precondition: the list is non-null. A list with rows shows the list and hides the
        // no-records layout, and an empty list does the reverse.
        if (!payoutDetailsListStub.isEmpty() && payoutDetailsListStub.size() > 0) {
            listPayoutDetails.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
            ReportsEarningsFromLavaPayoutDetailsAdapter adapter = new ReportsEarningsFromLavaPayoutDetailsAdapter(getActivity(), android.R.layout.simple_list_item_1, payoutDetailsListStub);
            listPayoutDetails.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            listPayoutDetails.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
        }
        // This runs on both branches, so the sync date appears even when there are no payout rows.
        setSyncTime();
    }
    public void setEarningFromLavaStubs(EarningFromLavaStubs earningFromLavaStubs) {
        this.earningFromLavaStubs = earningFromLavaStubs;
    }
}
