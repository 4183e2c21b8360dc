/*
 * Binds a compact monthly earnings row that shows only month name, year and total from each
 * EarningFromLavaDTO, with no click handling.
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
import net.melrarex.lava.dto.EarningFromLavaDTO;

public class ReportsEarningsFromLavaMainAdapter extends ArrayAdapter<EarningFromLavaDTO> {

    /**
     * Shared by all instances and placed, with a following space, before the total.
     */
    static String indianRupeeSign="";

    LayoutInflater inflater;
    ArrayList<EarningFromLavaDTO> earningFromDataList=null;
    Context context;


    public ReportsEarningsFromLavaMainAdapter(Context context, int textViewResourceId, ArrayList<EarningFromLavaDTO> earningFromDataList) {
        super(context, R.layout.fragment_reports_view_earnings_row, earningFromDataList);

        this.context = context;
        this.earningFromDataList=earningFromDataList;
        inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }




    /**
     * Inflates fragment_reports_view_earnings_main_row, not the layout given to super, so this
     * method alone decides the row's look. There is no empty-list guard; the list asks only for
     * positions below the adapter's count.
     */
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        TextView month;
        TextView year;
        TextView monthBalance;

        View rowView = inflater.inflate(R.layout.fragment_reports_view_earnings_main_row, parent, false);
        month = (TextView) rowView.findViewById(R.id.textview_month_main);
        year = (TextView) rowView.findViewById(R.id.textview_year_main);
        monthBalance = (TextView) rowView.findViewById(R.id.textview_month_balance_main);

        month.setText(earningFromDataList.get(position).getMonthName());
        year.setText(earningFromDataList.get(position).getYear());
        // For example, a total of "2500" shows as the prefix, a space, then 2500.
        monthBalance.setText(indianRupeeSign + " "+earningFromDataList.get(position).getTotal());


        return rowView;
    }


}
