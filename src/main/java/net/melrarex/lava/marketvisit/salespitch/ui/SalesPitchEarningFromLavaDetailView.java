/*
 * Shows one monthly earnings record: month, year, total and six component amounts, with today's
 * weekday and date above them. Each amount is shown as the static indianRupeeSign field, a space,
 * then the record's value. The record reaches the fragment through newInstance, which stores it
 * with setEarningFromLavaStubs rather than in the argument bundle, and onCreateView reads it when
 * it builds the view. Tapping a component row builds that component's detail fragment from the
 * same record and adds it over the market visit container, with a back stack entry.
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
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.salespitch.model.EarningFromLavaStubs;
import net.melrarex.lava.parser.DateTimeParser;

public class SalesPitchEarningFromLavaDetailView extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Static, so every instance shares it; it is put in front of each of the seven amounts, with
     * one space between.
     */
    static String indianRupeeSign = "";
    ArrayList<EarningFromLavaStubs> listActivities;
    /**
     * The record on screen; only setEarningFromLavaStubs assigns it, and onCreateView and the row
     * listeners read it.
     */
    EarningFromLavaStubs earningFromLavaStubs;
    private String mRetailerCode;
    private String mParam2;
    private View mView;
    private TextView txtSyncDate;
    private TextView tVDay;
    private LinearLayout noDataFound;
    private TextView textViewShowingText;
    private ImageView imgSync;
    private ListView listEarningFromLava;

    /**
     * Only param2 goes into the argument bundle, under ARG_PARAM2; the record is kept on this
     * fragment object alone through the setter, not in the bundle.
     */
    public static SalesPitchEarningFromLavaDetailView newInstance(EarningFromLavaStubs earningFromLavaStubs, String param2) {
        SalesPitchEarningFromLavaDetailView fragment = new SalesPitchEarningFromLavaDetailView();
        fragment.setEarningFromLavaStubs(earningFromLavaStubs);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getString returns null for an absent key; newInstance writes only ARG_PARAM2, so
        // mRetailerCode stays null for fragments built through it.
        if (getArguments() != null) {

            mRetailerCode = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Looks up the header and the six row layouts with their amount views, then fills the texts
     * from the record. It gives each row a listener that opens the matching detail fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_reports_view_earnings_row, container, false);

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        txtSyncDate = (TextView) mView.findViewById(R.id.text_view_date);
        final TextView tvMonth = (TextView) mView.findViewById(R.id.textview_month);
        final TextView tvYear = (TextView) mView.findViewById(R.id.textview_year);
        final TextView tvAmount = (TextView) mView.findViewById(R.id.textview_month_balance);
        LinearLayout llTertiarySale = (LinearLayout) mView.findViewById(R.id.linearlayout_tertiary);
        TextView tvTertiarySaleAmount = (TextView) mView.findViewById(R.id.textview_tertiary_amount);
        LinearLayout llSecondarySale = (LinearLayout) mView.findViewById(R.id.linearlayout_secondary);
        TextView tvSecondarySaleAmount = (TextView) mView.findViewById(R.id.textview_secondary_amount);
        LinearLayout llPriceDrop = (LinearLayout) mView.findViewById(R.id.linearlayout_pricedrop);
        TextView tvPriceDropAmount = (TextView) mView.findViewById(R.id.textview_pricedrop_amount);
        LinearLayout llMarketSupport = (LinearLayout) mView.findViewById(R.id.linearlayout_market_support);
        TextView tvMarketSupportAmount = (TextView) mView.findViewById(R.id.textview_market_support_amount);
        LinearLayout llDBRScheme = (LinearLayout) mView.findViewById(R.id.linearlayout_dbr_scheme);
        TextView tvDBRSchemeAmount = (TextView) mView.findViewById(R.id.textview_dbr_scheme_amount);
        LinearLayout llMOP = (LinearLayout) mView.findViewById(R.id.linearlayout_mop);
        TextView tvMPOAmount = (TextView) mView.findViewById(R.id.textview_mop_amount);


        // Long weekday name in the device's default locale, a space, then whatever
        // DateTimeParser.currentUiDateNoTime returns, e.g. "Monday " followed by that date text.
        String dateString =  Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()) + " " + DateTimeParser.currentUiDateNoTime(getContext());
        txtSyncDate.setText(dateString);

        // Without a record every month, year and amount view keeps the text the layout gives it;
        // the row listeners are still attached below.
        if (earningFromLavaStubs != null && !earningFromLavaStubs.equals("")) {
            tvMonth.setText(earningFromLavaStubs.getMonthName());
            tvYear.setText(earningFromLavaStubs.getYear());
            // The same pattern is used for every amount: if getTotal() yields 1500, the text is
            // the sign field, a space, then 1500.
            String amtLowR = indianRupeeSign+" "+ earningFromLavaStubs.getTotal();
            tvAmount.setText(amtLowR);
            String teriarSaleAmt = indianRupeeSign + " "+earningFromLavaStubs.getTertiaryValue();
            tvTertiarySaleAmount.setText(teriarSaleAmt);
            String secondarySaleAmount = indianRupeeSign + " "+earningFromLavaStubs.getSecondaryValue();
            tvSecondarySaleAmount.setText(secondarySaleAmount);
            String priceDrop = indianRupeeSign + " "+earningFromLavaStubs.getPriceDropValue();
            tvPriceDropAmount.setText(priceDrop);
            String marketSupport = indianRupeeSign + " "+earningFromLavaStubs.getMarketSupportValue();
            tvMarketSupportAmount.setText(marketSupport);
            String dBRScheme = indianRupeeSign + " "+earningFromLavaStubs.getdBRSchemeValue();
            tvDBRSchemeAmount.setText(dBRScheme);
            String mOPAgrrement = indianRupeeSign + " "+earningFromLavaStubs.getMopAgreementValue();
            tvMPOAmount.setText(mOPAgrrement);
        }

        // The transaction is started when the row is clicked, not reused from outside. add keeps
        // this fragment in the container underneath, and the back stack entry named after the
        // class lets Back remove the detail view again.
        llTertiarySale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is passed as it is at click time; if it is null here, the detail
                // fragment receives null.
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                EarningFromLavaTertiaryDetailsfragment earningFromLavaTertiaryDetailsFragment =
                        EarningFromLavaTertiaryDetailsfragment.newInstance(earningFromLavaStubs, null);
                fragmentTransaction.add(R.id.market_visit_container, earningFromLavaTertiaryDetailsFragment);
                fragmentTransaction.addToBackStack(earningFromLavaTertiaryDetailsFragment.getClass().getName());
                fragmentTransaction.commit();


            }
        });

        // Same flow as the tertiary row, for the secondary sale detail.
        llSecondarySale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                EarningFromLavaSecondaryDetailsfragment earningFromLavaSecondaryDetailsfragment =
                        EarningFromLavaSecondaryDetailsfragment.newInstance(earningFromLavaStubs, null);
                fragmentTransaction.add(R.id.market_visit_container, earningFromLavaSecondaryDetailsfragment);
                fragmentTransaction.addToBackStack(earningFromLavaSecondaryDetailsfragment.getClass().getName());
                fragmentTransaction.commit();

            }
        });

        // Same flow, for the price drop detail.
        llPriceDrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                EarningFromLavaPriceDropDetailsfragment earningFromLavaPriceDropDetailsfragment =
                        EarningFromLavaPriceDropDetailsfragment.newInstance(earningFromLavaStubs, null);
                fragmentTransaction.add(R.id.market_visit_container, earningFromLavaPriceDropDetailsfragment);
                fragmentTransaction.addToBackStack(earningFromLavaPriceDropDetailsfragment.getClass().getName());
                fragmentTransaction.commit();

            }
        });

        // Same flow, for the market support detail.
        llMarketSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                EarningFromLavaMarketSupportDetailsfragment earningFromLavaMarketSupportDetailsfragment =
                        EarningFromLavaMarketSupportDetailsfragment.newInstance(earningFromLavaStubs, null);
                fragmentTransaction.add(R.id.market_visit_container, earningFromLavaMarketSupportDetailsfragment);
                fragmentTransaction.addToBackStack(earningFromLavaMarketSupportDetailsfragment.getClass().getName());
                fragmentTransaction.commit();

            }
        });

        // Same flow, for the DBR scheme detail.
        llDBRScheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                EarningFromLavaDBRSchemeDetailsfragment earningFromLavaDBRSchemeDetailsfragment =
                        EarningFromLavaDBRSchemeDetailsfragment.newInstance(earningFromLavaStubs, null);
                fragmentTransaction.add(R.id.market_visit_container, earningFromLavaDBRSchemeDetailsfragment);
                fragmentTransaction.addToBackStack(earningFromLavaDBRSchemeDetailsfragment.getClass().getName());
                fragmentTransaction.commit();

            }
        });

        // Same flow, for the MOP agreement detail; this row's amount view is named tvMPOAmount.
        llMOP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                EarningsFromlavaMopDetailsFragment earningsFromlavaMopDetailsFragment =
                        EarningsFromlavaMopDetailsFragment.newInstance(earningFromLavaStubs, null);
                fragmentTransaction.add(R.id.market_visit_container, earningsFromlavaMopDetailsFragment);
                fragmentTransaction.addToBackStack(earningsFromlavaMopDetailsFragment.getClass().getName());
                fragmentTransaction.commit();

            }
        });


        return mView;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Must be called before onCreateView runs for the values to appear, since the view reads the
     * field only once while it is built.
     */
    public void setEarningFromLavaStubs(EarningFromLavaStubs earningFromLavaStubs) {
        this.earningFromLavaStubs = earningFromLavaStubs;
    }
}
