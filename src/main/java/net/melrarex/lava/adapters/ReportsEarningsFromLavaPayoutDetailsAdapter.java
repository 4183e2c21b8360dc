/*
 * Lists payout detail rows for one earnings component, each showing a formatted date, a credit
 * note description and an amount. getView formats the item's raw date through
 * DateTimeParser.uiDateNoTimeFormat only when the date is present. It writes the description as
 * given and the amount after a shared prefix.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.PayoutDetailsDTO;
import net.melrarex.lava.parser.DateTimeParser;

public class ReportsEarningsFromLavaPayoutDetailsAdapter extends ArrayAdapter<PayoutDetailsDTO> {

    static String indianRupeeSign = "";

    LayoutInflater inflater;
    ArrayList<PayoutDetailsDTO> earningFromDataPayoutDetailsList = null;
    Context context;
    /**
     * Instance field used as scratch space for the formatted date of the row currently being
     * bound, so its value carries over between getView calls unless reset.
     */
    private String date;


    public ReportsEarningsFromLavaPayoutDetailsAdapter(Context context, int textViewResourceId, ArrayList<PayoutDetailsDTO> earningFromDataPayoutDetailsList) {
        super(context, R.layout.fragment_earning_from_lava_payout_details_row, earningFromDataPayoutDetailsList);

        this.context = context;
        this.earningFromDataPayoutDetailsList = earningFromDataPayoutDetailsList;
        inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }




    public View getView(final int position, View convertView, ViewGroup parent)
    {
        TextView payoutDetailsDate;
        TextView payoutDetailsCreditNotes;
        TextView payoutDetailsAmount;



        View rowView = inflater.inflate(R.layout.fragment_earning_from_lava_payout_details_row, parent, false);

        payoutDetailsDate = (TextView) rowView.findViewById(R.id.textview_earning_from_lava_date);
        payoutDetailsCreditNotes = (TextView) rowView.findViewById(R.id.textview_earning_from_lava_credit_notes_no);
        payoutDetailsAmount = (TextView) rowView.findViewById(R.id.textview_earning_from_lava_payout_details_amount);

        if (!earningFromDataPayoutDetailsList.isEmpty()) {

            // Reset before each row, so a row without a date never shows the date formatted for
            // the previously bound row.
            date = null;
            // Null and empty dates both skip formatting and leave date null, and that null is what
            // gets passed to setText.
            if(earningFromDataPayoutDetailsList.get(position).getDate()!=null&&!earningFromDataPayoutDetailsList.get(position).getDate().isEmpty()){
                date = DateTimeParser.uiDateNoTimeFormat(context, earningFromDataPayoutDetailsList.get(position).getDate());
            }
            payoutDetailsDate.setText(date);
            payoutDetailsCreditNotes.setText(earningFromDataPayoutDetailsList.get(position).getDescription());
            // The amount is the static prefix, a space, then the raw amount string from the DTO,
            // with no parsing or rounding.
            payoutDetailsAmount.setText(indianRupeeSign + " "+earningFromDataPayoutDetailsList.get(position).getAmount());
        }

        return rowView;
    }


}
