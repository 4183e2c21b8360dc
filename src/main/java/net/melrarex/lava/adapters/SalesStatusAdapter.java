/*
 * Fills one sales status row per item with the model name and three figures: last month, last
 * month up to date, and current month achievement. The item's type picks the formatting: "Value"
 * rows put the currency sign field and a space before each figure, and "Volume" rows drop a
 * trailing ".0". After the text is set, the last-month-till-date and current-month figures are
 * parsed as floats to choose an up or down trend icon. Each call inflates a fresh row and ignores
 * convertView.
 */
package net.melrarex.lava.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.SalesStatusDetailsDTO;

public class SalesStatusAdapter extends ArrayAdapter<SalesStatusDetailsDTO> {

    /**
     * Prefix for Value rows; it is static, so every instance shares it.
     */
    static String indianRupeeSign = "";
    LayoutInflater inflater ;

    Context context;
    ArrayList<SalesStatusDetailsDTO> salesStausItems = null;

    public SalesStatusAdapter(Context context,int resource, ArrayList<SalesStatusDetailsDTO> salesStausItems) {

        // The resource argument is ignored and the row layout is fixed here.
        super(context, R.layout.fragment_reports_view_sales_status_row,salesStausItems);
        this.context = context;
        this.salesStausItems = salesStausItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflate a new row view
        View rowView = ((Activity) context).getLayoutInflater().inflate(R.layout.fragment_reports_view_sales_status_row, parent, false);

        // Get the text and trend views from the rowView
        TextView modelname = (TextView) rowView.findViewById(R.id.textview_modelname);
        TextView lastmonth = (TextView) rowView.findViewById(R.id.textview_lastmonth_amt);
        TextView lastmonthtilldate = (TextView) rowView.findViewById(R.id.textview_lastmonth_till_date_amt);
        TextView currentmonthachievement = (TextView) rowView.findViewById(R.id.textview_currentmonth_achivement_amt);
        ImageView imgView_positive = (ImageView) rowView.findViewById(R.id.imageview_positive);
        ImageView imgView_negetive=(ImageView) rowView.findViewById(R.id.imageview_negetive);
        // Any exception while binding, such as a null type or a figure that does not parse as a
        // float, is printed, and the row is returned with whatever was set before the failure.
        try {

            // Types are compared ignoring case; any other type leaves the text views as the layout
            // defines them, but the trend icons are still set.
            if (salesStausItems.get(position).getType().equalsIgnoreCase("Value")) {

                modelname.setText(salesStausItems.get(position).getModelName().toString());
                lastmonth.setText(indianRupeeSign
                        + " "
                        + salesStausItems.get(position).getLastMonth()
                        .toString());
                lastmonthtilldate.setText(indianRupeeSign
                        + " "
                        + salesStausItems.get(position)
                        .getLastMonthTillDate().toString());
                currentmonthachievement.setText(indianRupeeSign
                        + " "
                        + salesStausItems.get(position)
                        .getCurrentMonthAchievement().toString());


            } else if (salesStausItems.get(position).getType().equalsIgnoreCase("Volume")) {

                modelname.setText(salesStausItems.get(position).getModelName().toString());
                lastmonth.setText(salesStausItems.get(position).getLastMonth()
                        .toString().replaceAll("\\.0$", ""));
                lastmonthtilldate.setText(salesStausItems.get(position)
                        .getLastMonthTillDate().toString()
                        .replaceAll("\\.0$", ""));
                currentmonthachievement.setText(salesStausItems.get(position)
                        .getCurrentMonthAchievement().toString()
                        .replaceAll("\\.0$", ""));

            }
            // Last month's till-date figure is compared with this month's achievement: 80 against
            // 95 shows the positive icon, and 95 against 80 shows the negative one.
            float strFlotTillLastMonth = Float.parseFloat(salesStausItems.get(position).getLastMonthTillDate());
            float strFlotTillCurrentMonth = Float.parseFloat(salesStausItems.get(position).getCurrentMonthAchievement());
            // When both figures are equal, neither visibility is changed, so the icons keep their
            // layout state.
            if (strFlotTillLastMonth != strFlotTillCurrentMonth ) {
                if (strFlotTillLastMonth > strFlotTillCurrentMonth){
                    imgView_positive.setVisibility(View.GONE);
                    imgView_negetive.setVisibility(View.VISIBLE);
                }else if (strFlotTillLastMonth < strFlotTillCurrentMonth) {
                    imgView_positive.setVisibility(View.VISIBLE);
                    imgView_negetive.setVisibility(View.GONE);
                }else{
                    imgView_positive.setVisibility(View.INVISIBLE);
                    imgView_negetive.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowView;
    }


}
