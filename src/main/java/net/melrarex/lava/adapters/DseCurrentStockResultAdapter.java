/*
 * Shows one row per stock unit with its IMEI, color and placement date. getView reuses recycled
 * rows through a ViewHolder kept in the view's tag. The placement date is converted to the app's
 * date format, without time, by DateTimeParser before display. Rows come only from the list passed
 * to the constructor.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.DeliveryReadyStockMasterDTO;
import net.melrarex.lava.parser.DateTimeParser;

/**
 * Adapter class for search result listview
 */
public class DseCurrentStockResultAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;
    /**
     * Replaced by the caller's list in the constructor; count and items come from it by position.
     */
    private ArrayList<DeliveryReadyStockMasterDTO> stockList = new ArrayList<>();

    public DseCurrentStockResultAdapter(Context context, ArrayList<DeliveryReadyStockMasterDTO> stockList) {
        this.context = context;
        this.stockList = stockList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return stockList.size();
    }

    @Override
    public Object getItem(int position) {
        return stockList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A row is inflated only when none is recycled, and its holder is stored in the tag for
        // reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fragment_dse_current_stock_result_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The item is cast back from getItem, so the list must hold only this DTO type.
        DeliveryReadyStockMasterDTO stockObj = (DeliveryReadyStockMasterDTO) getItem(position);
        // IMEI and color are shown as raw strings, without formatting.
        holder.tVImei.setText(stockObj.getImei1());
        holder.tVColor.setText(stockObj.getColor());

        // The date passes through DateTimeParser so that all rows show the same date format
        // without a time part.
        String convertedDate = DateTimeParser.uiDateNoTimeFormat(this.context, stockObj.getPlacementDate());
        holder.tVAllocatedDate.setText(convertedDate);

        return convertView;
    }

    /**
     * Caches the three text views so a recycled row skips findViewById.
     */
    private class ViewHolder {

        private TextView tVImei;
        private TextView tVColor;
        private TextView tVAllocatedDate;

        public ViewHolder(View view) {
            tVImei = (TextView) view.findViewById(R.id.textview_dse_currentstock_result_row_imei_no);
            tVColor = (TextView) view.findViewById(R.id.textview_dse_currentstock_result_row_color);
            tVAllocatedDate = (TextView) view.findViewById(R.id.textview_dse_currentstock_result_row_allocated_date);

        }
    }
}
