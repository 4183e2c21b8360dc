/*
 * Shows stock liquidation records as read-only rows, with IMEI, ageing, status and value for each
 * item. The super constructor gets no list, so the adapter keeps its own array, overrides getCount
 * and reads items from that array in getView; getArray hands the same list back to callers. Rows
 * are recycled through convertView, with a view holder stored as the row's tag.
 */
package net.melrarex.lava.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.StockLiquidationMarketSupportDTO;

public class ViewStockLiqidationDetailsAdapter extends ArrayAdapter<StockLiquidationMarketSupportDTO> {

   private ViewHolder viewHolder;

    private Context context;
    private LinearLayout layout;
    public ArrayList<StockLiquidationMarketSupportDTO> array;

    /**
     * The objects list must be non-null, because getCount and getView dereference it directly.
     */
    public ViewStockLiqidationDetailsAdapter(Context context, int findTextResourceId, ArrayList<StockLiquidationMarketSupportDTO> objects ) {


        super(context, android.R.layout.simple_list_item_1);
        this.context = context;
        this.array = objects;


    }

    public int getCount(){
        return array.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {



        StockLiquidationMarketSupportDTO stockLiquidationMarketSupportDTO = array.get(position);
        if (convertView == null){

            viewHolder = new ViewHolder();

            // The context must be an Activity, since it is cast to one to reach the layout
            // inflater; any other Context throws ClassCastException here.
            convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.view_stock_liquidation_details_row_item, null);
            viewHolder.imeiNumber = (TextView) convertView.findViewById(R.id.view_imei_number);
            viewHolder.ageing = (TextView) convertView.findViewById(R.id.view_ageing);
            viewHolder.status = (TextView) convertView.findViewById(R.id.view_status);
            viewHolder.value = (EditText) convertView.findViewById(R.id.view_value);


            // store the viewHolder with the view.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // object item based on the position
        viewHolder.imeiNumber.setText(stockLiquidationMarketSupportDTO.getImeiNumberOne());
        viewHolder.ageing.setText(stockLiquidationMarketSupportDTO.getAgeing());
        viewHolder.status.setText(stockLiquidationMarketSupportDTO.getStatus());
        viewHolder.value.setText(stockLiquidationMarketSupportDTO.getValue());
        // The value field is an EditText, but it is disabled on every bind, so it only displays
        // the value.
        viewHolder.value.setEnabled(false);
        return convertView;
    }

    private static class ViewHolder {


        protected TextView imeiNumber;

        protected TextView ageing;

        protected TextView status;

        protected EditText value;

    }

    /**
     * Returns the adapter's own list reference, so changes callers make to it are seen by later
     * getCount and getView calls.
     */
    public ArrayList<StockLiquidationMarketSupportDTO> getArray(){

        return array;

    }

}
