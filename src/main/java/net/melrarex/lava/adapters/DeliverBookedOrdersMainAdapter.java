/*
 * Binds a list of delivery-note order records to rows of the dbo_main_row layout for a list view.
 * The constructor keeps the caller's list and an inflater, and getCount and getView read that list
 * directly by position. getView reuses recycled rows through a ViewHolder stored as the row's tag.
 * It fills each text view with either the record's value or a fallback string from resources (na
 * or zero), so every view on a reused row is overwritten.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.OrdersDTO;
import net.melrarex.lava.parser.DateTimeParser;

import org.apache.commons.lang3.text.WordUtils;

/**
 * This adapter clsss is used to populate list on deliverbookedorder activity
 */
public class DeliverBookedOrdersMainAdapter extends ArrayAdapter<OrdersDTO> {

    /**
     * application context
     */
    private Context context;

    /**
     * List of delivery notes
     */
    private ArrayList<OrdersDTO> arrayDeliveries;
    /**
     * Created once in the constructor from the context's layout inflater service and reused for
     * every newly inflated row.
     */
    LayoutInflater inflater;

    /**
     * conctructor to covert delivery note details object into UI component
     * @param context application context
     * @param textViewResourceId
     * @param arrayDeliveries object which holds deliverynote details
     */
    public DeliverBookedOrdersMainAdapter(Context context, int textViewResourceId, ArrayList<OrdersDTO> arrayDeliveries) {
        // The superclass is given no items, so its own list stays empty. The row count and row
        // data come only from arrayDeliveries, which is the same list object the caller passed in.
        super(context, textViewResourceId);
        this.context = context;
        this.arrayDeliveries = arrayDeliveries;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Must stay overridden, because without it the count would come from the superclass's empty
     * list and no rows would show.
     */
    @Override
    public int getCount() {
        return arrayDeliveries.size();
    }

    /**
     * This method is used to generate each row for List
     *
     * @param position    row position
     * @param convertView
     * @param parent      parent view group
     * @return row view
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A null convertView means no recycled row is available. A new row is inflated, its text
        // views are looked up once, and they are cached in a ViewHolder set as the tag. Otherwise
        // the cached holder is read back, which avoids repeating the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.dbo_main_row, null);
            holder.dnNo = (TextView)convertView.findViewById(R.id.textview_dob_dn_no);
            holder.dnDate = (TextView)convertView.findViewById(R.id.textview_dob_dn_date);
            holder.deliveredQuantity = (TextView)convertView.findViewById(R.id.textview_dob_delivered_quantity);
            holder.orderedQuantity = (TextView)convertView.findViewById(R.id.textview_dob_ordered_quantity);
            holder.orderNumber = (TextView)convertView.findViewById(R.id.textview_dob_order_no);
            holder.dnTotalValue = (TextView)convertView.findViewById(R.id.textview_dob_dn_total_value);
            holder.dnStatus = (TextView)convertView.findViewById(R.id.textview_dob_dn_status);
            holder.retailerName = (TextView)convertView.findViewById(R.id.textview_dob_dn_retailer);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder)convertView.getTag();
        }

        //retrieve delivery note details
        String na = context.getResources().getString(R.string.na);
        String zero = context.getResources().getString(R.string.zero);
        String dnno = arrayDeliveries.get(position).getDeliveryNote();
        String dndate = DateTimeParser.uiDateNoTimeFormat(context, arrayDeliveries.get(position).getDnDate());
        String retailer = arrayDeliveries.get(position).getRetailerName();
        String deliveredQuantity = arrayDeliveries.get(position).getDeliveredQuantity();
        String orderedQuantity = arrayDeliveries.get(position).getOrderedQuantity();
        String showDeliveredValue = arrayDeliveries.get(position).getDeliveredValue();
        String orderStatus = arrayDeliveries.get(position).getStatus();
        // WordUtils.capitalize uppercases the first letter of each whitespace-separated word, so
        // "partially delivered" becomes "Partially Delivered". A null status stays null and falls
        // through to na below.
        String status = WordUtils.capitalize(orderStatus);
        String orderNo = arrayDeliveries.get(position).getOrderNo();

        //Assigns delivery note details which required in right order
        if (dnno != null && !dnno.equals("") || !TextUtils.isEmpty(dnno)) {
            holder.dnNo.setText(dnno);
        }else {
            holder.dnNo.setText(na);
        }
        if (dndate != null && !dndate.equals("") || !TextUtils.isEmpty(dndate)) {
            holder.dnDate.setText(dndate);
        }else {
            holder.dnDate.setText(na);
        }
        if (retailer != null && !retailer.equals("") || !TextUtils.isEmpty(retailer)) {
            holder.retailerName.setText(retailer);
        }else {
            holder.retailerName.setText(na);
        }
        // Delivered quantity, ordered quantity, delivered value and order number fall back to the
        // zero string rather than na.
        if (deliveredQuantity != null && !deliveredQuantity.equals("") || !TextUtils.isEmpty(deliveredQuantity)) {
            holder.deliveredQuantity.setText(deliveredQuantity);
        }else {
            holder.deliveredQuantity.setText(zero);

        }
        if (orderedQuantity != null && !orderedQuantity.equals("") || !TextUtils.isEmpty(orderedQuantity)) {
            holder.orderedQuantity.setText(orderedQuantity);
        }else {
            holder.orderedQuantity.setText(zero);
        }
        if (showDeliveredValue != null && !showDeliveredValue.equals("") || !TextUtils.isEmpty(showDeliveredValue)) {
            holder.dnTotalValue.setText(showDeliveredValue);
        }else {
            holder.dnTotalValue.setText(zero);
        }
        if (status != null && !status.equals("") || !TextUtils.isEmpty(status)) {
            holder.dnStatus.setText(status);
        }else {
            holder.dnStatus.setText(na);
        }
        if (orderNo != null && !orderNo.equals("") || !TextUtils.isEmpty(orderNo)) {
            holder.orderNumber.setText(orderNo);
        }else {
            holder.orderNumber.setText(zero);
        }
        // The returned view still carries its holder tag, so the list can hand it back later as
        // convertView for reuse.
        return convertView;
    }

    /**
     * declcration of UI components
     */
    private static class ViewHolder {
        protected TextView dnNo;
        protected TextView dnDate;
        protected TextView deliveredQuantity;
        protected TextView orderedQuantity;
        protected TextView orderNumber;
        protected TextView dnTotalValue;
        protected TextView dnStatus;
        protected TextView retailerName;
    }
}
