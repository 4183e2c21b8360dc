/*
 * Lists MOP detail rows, each showing a model, a piece count and an amount. For every row, getView
 * takes the item's model, retailer code, month name, type and year and passes them to two helpers.
 * Each helper reads all MOPDetailsDataLoader records matching those five values and sums one
 * field: pieces from the MOP description, and money from the amount field. Values of zero or below
 * add nothing, so totals come only from positive entries. Both helpers run a fresh read each time
 * a row is bound.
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
import net.melrarex.lava.dataloaders.MOPDetailsDataLoader;
import net.melrarex.lava.dto.MOPDetailsDTO;

public class ReportsEarningsFromLavaMopDetailsAdapter extends ArrayAdapter<MOPDetailsDTO> {

    /**
     * Shared by all instances and placed directly before the amount, with no space, unlike the
     * other adapters' amount cells.
     */
    static String indianRupeeSign = "";

    LayoutInflater inflater;
    ArrayList<MOPDetailsDTO> earningFromDataMopDetailsList = null;
    Context context;
    private String date;


    public ReportsEarningsFromLavaMopDetailsAdapter(Context context, int textViewResourceId, ArrayList<MOPDetailsDTO> earningFromDataMopDetailsList) {
        super(context, R.layout.fragment_earning_from_lava_mop_details_row, earningFromDataMopDetailsList);

        this.context = context;
        this.earningFromDataMopDetailsList = earningFromDataMopDetailsList;
        inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }




    /**
     * Each row reads the loader twice, once per helper, with the same five values taken from the
     * item at position.
     */
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        TextView mopDetailsModel;
        TextView mopDetailsNoOfPieces;
        TextView mopDetailsAmount;



        View rowView = inflater.inflate(R.layout.fragment_earning_from_lava_mop_details_row, parent, false);

        mopDetailsModel = (TextView) rowView.findViewById(R.id.textview_earning_from_lava_mop_model);
        mopDetailsNoOfPieces = (TextView) rowView.findViewById(R.id.textview_earning_from_lava_mop_no_of_pieces);
        mopDetailsAmount = (TextView) rowView.findViewById(R.id.textview_earning_from_lava_mop_amount);

        // When the list is empty, the row keeps its layout's default text.
        if (!earningFromDataMopDetailsList.isEmpty()) {


            mopDetailsModel.setText(earningFromDataMopDetailsList.get(position).getModel());
            mopDetailsNoOfPieces.setText(calcalateNoofPieces(earningFromDataMopDetailsList.get(position).getModel(),earningFromDataMopDetailsList.get(position).getRetailerCode(),earningFromDataMopDetailsList.get(position).getMonthName(),earningFromDataMopDetailsList.get(position).getType(),earningFromDataMopDetailsList.get(position).getYear()));
            mopDetailsAmount.setText(indianRupeeSign+calcalateAmount(earningFromDataMopDetailsList.get(position).getModel(),earningFromDataMopDetailsList.get(position).getRetailerCode(),earningFromDataMopDetailsList.get(position).getMonthName(),earningFromDataMopDetailsList.get(position).getType(),earningFromDataMopDetailsList.get(position).getYear()));
        }

        return rowView;
    }

    /**
     * To calculate the No of Pieces in MOP Details
     *
     * @param model
     * @param retailerCode
     * @param monthName
     * @param type
     * @param year
     * @return total
     */
    private String calcalateNoofPieces(String model,String retailerCode, String monthName, String type, String year) {

        // A new loader is built per call; the five values form the key, so records for other
        // models, months, types or years are excluded from the sum.
        MOPDetailsDataLoader mopDetailsDataLoader = new MOPDetailsDataLoader(context);

        int total=0;


        // The five ? placeholders are bound in order to model, retailer_code, month_name, type and
        // year; the argument array must follow the clause order, or values are compared against
        // the wrong columns.
        ArrayList<MOPDetailsDTO> listTotal = mopDetailsDataLoader.read("model" + " = ?" + " AND " + "retailer_code" + " = ?" + " AND " + "month_name" + " = ?" + " AND " + "type" + " = ? AND " + "year" + " = ?"
                , new String[]{model,retailerCode, monthName, type, year}, null, null, null);

        if (listTotal!=null&&listTotal.size()>0&&!listTotal.isEmpty()){
            for (MOPDetailsDTO mopDetailsDTO:listTotal){
                if (mopDetailsDTO.getMopDescription()!=null) {
                    // The MOP description is parsed as a whole number of pieces, and non-numeric
                    // text throws NumberFormatException, which is not caught here. Example:
                    // descriptions "3", "-1", null and "2" give 3 + 0 + 2 = 5, returned as "5".
                    int noOfPieces = Integer.parseInt(mopDetailsDTO.getMopDescription());
                    if (noOfPieces > 0)
                        total += noOfPieces;
                    else total += 0;
                }
            }
        }
        // With no matching records the result is "0".
        return String.valueOf(total);

    }




    /**
     * To Calculate the Amount in MOP Details
     *
     * @param model
     * @param retailerCode
     * @param monthName
     * @param type
     * @param year
     * @return total
     */
    private String calcalateAmount(String model,String retailerCode, String monthName, String type, String year) {
        // Same query as the piece count, but it sums the amount field as a float.
        MOPDetailsDataLoader earningFromDataLoader = new MOPDetailsDataLoader(context);
        float total=0;
        float amount=0;


        ArrayList<MOPDetailsDTO> list = earningFromDataLoader.read("model" + " = ?" + " AND " + "retailer_code" + " = ?" + " AND " + "month_name" + " = ?" + " AND " + "type" + " = ? AND " + "year" + " = ?"
                , new String[]{model,retailerCode, monthName, type, year}, null, null, null);

        if (list!=null&&list.size()>0&&!list.isEmpty()){
            for (MOPDetailsDTO mopDetailsDTO:list){
                if (mopDetailsDTO.getAmount()!=null) {
                      // Example: amounts "100.5", "0" and "20" give 120.5, returned as "120.5".
                      // Non-numeric text makes Float.parseFloat throw NumberFormatException.
                      amount = Float.parseFloat(mopDetailsDTO.getAmount());
                    if (amount > 0)
                        total += amount;
                    else total += 0;
                }
            }
        }
        // String.valueOf(float) keeps a decimal point, so no matches yields "0.0" and a sum of 50
        // yields "50.0". Sums of 10,000,000 or more come out in E notation, such as "1.0E7".
        return String.valueOf(total);
    }

}
