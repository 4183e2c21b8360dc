/*
 * Binds one monthly earnings summary per row: month, year, total and six component amounts, each
 * shown after a shared prefix. getView inflates a row and fills it from the list item at that
 * position. It shows the MOP section only when RetailerDataLoader's isLRE accepts that item's
 * retailer code. Each component section gets a click listener that packs the item's retailer code,
 * month, year, a type label and that component's amount into a Bundle. The listener then swaps a
 * details fragment into content_frame through the FragmentManager passed to the constructor: five
 * components open the payout details fragment, and MOP opens the MOP details fragment.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.EarningFromLavaDTO;
import net.melrarex.lava.fragments.ReportsEarningsFromLavaMopDetailsFragment;
import net.melrarex.lava.fragments.ReportsEarningsFromLavaPayoutDetailsFragment;

public class ReportsEarningsFromLavaAdapter extends ArrayAdapter<EarningFromLavaDTO> {

    /**
     * Static, so one value is shared by every instance of this adapter; it is prepended, followed
     * by a space, to each amount shown in the row.
     */
    static String indianRupeeSign = "";

    LayoutInflater inflater;
    /**
     * Same list handed to ArrayAdapter's super constructor, which derives the row count from it;
     * getView and the click listeners index into it by row position, so positions stay valid only
     * while this list matches that count.
     */
    ArrayList<EarningFromLavaDTO> earningFromDataList = null;
    Context context;
    /**
     * Kept for the click listeners, which commit their fragment transactions through it long after
     * getView has returned.
     */
    FragmentManager fragmentManaget;


    /**
     * Resolves the LayoutInflater once from the context so getView does not look it up for every
     * row.
     */
    public ReportsEarningsFromLavaAdapter(Context context, int textViewResourceId, ArrayList<EarningFromLavaDTO> earningFromDataList, FragmentManager fragmentManaget) {
        super(context, R.layout.fragment_reports_view_earnings_row, earningFromDataList);

        this.context = context;
        this.earningFromDataList = earningFromDataList;
        inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        this.fragmentManaget=fragmentManaget;
    }




    /**
     * Inflates a new row on every call instead of reusing convertView, so each row owns its views
     * and its listeners, which capture the final position index.
     */
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        TextView month;
        TextView year;
        TextView monthBalance;
        TextView tertiaryAmount;
        TextView secondaryAmount;
        TextView priceDropAmount;
        TextView marketSupportAmount;
        TextView dbrSchemeAmount;
        TextView mopAmount;
        LinearLayout tertiaryLayout;
        LinearLayout secondaryLayout;
        LinearLayout priceDropLayout;
        LinearLayout marketSupportLayout;
        LinearLayout dbrSchemeLayout;
        LinearLayout mopLayout;


        // attachToRoot is false because the list attaches the row itself; parent only supplies the
        // layout params.
        View rowView = inflater.inflate(R.layout.fragment_reports_view_earnings_row, parent, false);

        month = (TextView) rowView.findViewById(R.id.textview_month);
        year = (TextView) rowView.findViewById(R.id.textview_year);
        monthBalance = (TextView) rowView.findViewById(R.id.textview_month_balance);
        tertiaryLayout = (LinearLayout) rowView.findViewById(R.id.linearlayout_tertiary);
        tertiaryAmount = (TextView) rowView.findViewById(R.id.textview_tertiary_amount);
        secondaryLayout = (LinearLayout) rowView.findViewById(R.id.linearlayout_secondary);
        secondaryAmount = (TextView) rowView.findViewById(R.id.textview_secondary_amount);
        priceDropLayout = (LinearLayout) rowView.findViewById(R.id.linearlayout_pricedrop);
        priceDropAmount = (TextView) rowView.findViewById(R.id.textview_pricedrop_amount);
        marketSupportLayout = (LinearLayout) rowView.findViewById(R.id.linearlayout_market_support);
        marketSupportAmount = (TextView) rowView.findViewById(R.id.textview_market_support_amount);
        dbrSchemeLayout = (LinearLayout) rowView.findViewById(R.id.linearlayout_dbr_scheme);
        dbrSchemeAmount = (TextView) rowView.findViewById(R.id.textview_dbr_scheme_amount);
        mopLayout = (LinearLayout) rowView.findViewById(R.id.linearlayout_mop);
        mopAmount = (TextView) rowView.findViewById(R.id.textview_mop_amount);

        // Text and MOP visibility are set only when the list has items; the section listeners
        // below are attached either way.
        if (earningFromDataList!=null && earningFromDataList.size()>0 && !earningFromDataList.isEmpty()) {
            RetailerDataLoader retailerDataLoader=new RetailerDataLoader(context);
            // A new RetailerDataLoader is built for each bound row. The MOP section is shown only
            // for a non-null item whose retailer code isLRE accepts; a null item or any other code
            // sets GONE, so the section takes no space in the row.
            if(earningFromDataList.get(position)!=null && retailerDataLoader.isLRE(earningFromDataList.get(position).getRetailerCode())){
                mopLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                mopLayout.setVisibility(View.GONE);
            }
            month.setText(earningFromDataList.get(position).getMonthName());
            year.setText(earningFromDataList.get(position).getYear());
            // Every amount cell is the static prefix, a space, then the DTO's value unchanged; for
            // example, a getTotal of "1500" shows as the prefix followed by " 1500".
            monthBalance.setText(indianRupeeSign + " " + earningFromDataList.get(position).getTotal());
            tertiaryAmount.setText(indianRupeeSign + " " + earningFromDataList.get(position).getTertiaryValue());
            secondaryAmount.setText(indianRupeeSign + " " + earningFromDataList.get(position).getSecondaryValue());
            priceDropAmount.setText(indianRupeeSign + " " + earningFromDataList.get(position).getPriceDropValue());
            marketSupportAmount.setText(indianRupeeSign + " " + earningFromDataList.get(position).getMarketSupportValue());
            dbrSchemeAmount.setText(indianRupeeSign + " " + earningFromDataList.get(position).getdBRSchemeValue());
            mopAmount.setText(indianRupeeSign + " " + earningFromDataList.get(position).getMopAgreementValue());
        }


        // Clicking the tertiary section opens payout details for this row's month with type
        // "Tertiary". The bundle is filled when the click happens, so it reflects the list's
        // contents at click time, not at bind time.
        tertiaryLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                ReportsEarningsFromLavaPayoutDetailsFragment reportsEarningsFromLavaPayoutDetailsFragment = new ReportsEarningsFromLavaPayoutDetailsFragment();

                // Retailer code, month name and year identify the month, "type" names the
                // component and "Value" carries the amount shown in that section.
                bundle.putString("retailerCode", earningFromDataList.get(position).getRetailerCode());
                bundle.putString("monthName", earningFromDataList.get(position).getMonthName());
                bundle.putString("year", earningFromDataList.get(position).getYear());
                bundle.putString("type", "Tertiary");
                bundle.putString("Value",earningFromDataList.get(position).getTertiaryValue());

                reportsEarningsFromLavaPayoutDetailsFragment.setArguments(bundle);

                // replace swaps out whatever fragment is in content_frame; addToBackStack lets
                // Back pop this transaction and restore the fragment it replaced.
                fragmentManaget.beginTransaction()
                        .replace(R.id.content_frame, reportsEarningsFromLavaPayoutDetailsFragment).addToBackStack("Earning and Payout from Lava").commit();
            }
        });


        // Same flow as the tertiary section, with type "Secondary" and the secondary amount.
        secondaryLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                ReportsEarningsFromLavaPayoutDetailsFragment reportsEarningsFromLavaPayoutDetailsFragment = new ReportsEarningsFromLavaPayoutDetailsFragment();

                bundle.putString("retailerCode", earningFromDataList.get(position).getRetailerCode());
                bundle.putString("monthName", earningFromDataList.get(position).getMonthName());
                bundle.putString("year", earningFromDataList.get(position).getYear());
                bundle.putString("type", "Secondary");
                bundle.putString("Value",earningFromDataList.get(position).getSecondaryValue());


                reportsEarningsFromLavaPayoutDetailsFragment.setArguments(bundle);

                fragmentManaget.beginTransaction()
                        .replace(R.id.content_frame, reportsEarningsFromLavaPayoutDetailsFragment).addToBackStack("Earning and Payout from Lava").commit();

            }
        });


        // Same flow with type "Price Drop"; the label, including its space, is passed exactly as
        // written.
        priceDropLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                ReportsEarningsFromLavaPayoutDetailsFragment reportsEarningsFromLavaPayoutDetailsFragment = new ReportsEarningsFromLavaPayoutDetailsFragment();

                bundle.putString("retailerCode", earningFromDataList.get(position).getRetailerCode());
                bundle.putString("monthName", earningFromDataList.get(position).getMonthName());
                bundle.putString("year", earningFromDataList.get(position).getYear());
                bundle.putString("type", "Price Drop");
                bundle.putString("Value",earningFromDataList.get(position).getPriceDropValue());

                reportsEarningsFromLavaPayoutDetailsFragment.setArguments(bundle);

                fragmentManaget.beginTransaction()
                        .replace(R.id.content_frame, reportsEarningsFromLavaPayoutDetailsFragment).addToBackStack("Earning and Payout from Lava").commit();

            }
        });





        // Same flow with type "Market Support" and the market support amount.
        marketSupportLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                ReportsEarningsFromLavaPayoutDetailsFragment reportsEarningsFromLavaPayoutDetailsFragment = new ReportsEarningsFromLavaPayoutDetailsFragment();

                bundle.putString("retailerCode", earningFromDataList.get(position).getRetailerCode());
                bundle.putString("monthName", earningFromDataList.get(position).getMonthName());
                bundle.putString("year", earningFromDataList.get(position).getYear());
                bundle.putString("type", "Market Support");
                bundle.putString("Value",earningFromDataList.get(position).getMarketSupportValue());




                reportsEarningsFromLavaPayoutDetailsFragment.setArguments(bundle);

                fragmentManaget.beginTransaction()
                        .replace(R.id.content_frame, reportsEarningsFromLavaPayoutDetailsFragment).addToBackStack("Earning and Payout from Lava").commit();

            }
        });

        // Same flow with type "DBR Scheme" and the DBR scheme amount.
        dbrSchemeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                ReportsEarningsFromLavaPayoutDetailsFragment reportsEarningsFromLavaPayoutDetailsFragment = new ReportsEarningsFromLavaPayoutDetailsFragment();

                bundle.putString("retailerCode", earningFromDataList.get(position).getRetailerCode());
                bundle.putString("monthName", earningFromDataList.get(position).getMonthName());
                bundle.putString("year", earningFromDataList.get(position).getYear());
                bundle.putString("type", "DBR Scheme");
                bundle.putString("Value",earningFromDataList.get(position).getdBRSchemeValue());




                reportsEarningsFromLavaPayoutDetailsFragment.setArguments(bundle);

                fragmentManaget.beginTransaction()
                        .replace(R.id.content_frame, reportsEarningsFromLavaPayoutDetailsFragment).addToBackStack("Earning and Payout from Lava").commit();

            }
        });

        // Unlike the other sections, MOP opens ReportsEarningsFromLavaMopDetailsFragment rather
        // than the payout fragment, with type "MOP" and the MOP agreement amount. It can only be
        // clicked while visible, so only rows whose retailer code isLRE accepts reach it.
        mopLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                ReportsEarningsFromLavaMopDetailsFragment reportsEarningsFromLavaMopDetailsFragment = new ReportsEarningsFromLavaMopDetailsFragment();

                bundle.putString("retailerCode", earningFromDataList.get(position).getRetailerCode());
                bundle.putString("monthName", earningFromDataList.get(position).getMonthName());
                bundle.putString("year", earningFromDataList.get(position).getYear());
                bundle.putString("type", "MOP");
                bundle.putString("Value",earningFromDataList.get(position).getMopAgreementValue());




                reportsEarningsFromLavaMopDetailsFragment.setArguments(bundle);

                // Uses the same back stack name as the payout transactions, so every details
                // screen opened from this list is recorded under one name.
                fragmentManaget.beginTransaction()
                        .replace(R.id.content_frame, reportsEarningsFromLavaMopDetailsFragment).addToBackStack("Earning and Payout from Lava").commit();

            }
        });



        return rowView;
    }


}
