package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.PaymentListDTO;
import net.melrarex.lava.parser.DateTimeParser;

import org.apache.commons.lang3.StringUtils;

/**
 * PaymentListAdapter
 * {@link #PaymentListAdapter(Context, int, ArrayList, String)}
 * {@link #getItem(int)}
 * {@link #getView(int, View, ViewGroup)}
 * {@link #getRetailerOutletName(String)}
 *
 ********************************************* CLASS INFORMATION*********************************************
 * TITLE	    :  PaymentListAdapter
 * DESCRIPTION  :  Adapter class that is responsible for displaying payment list items in list.
 *
 *************************************************************************************************************
 * <h1>PaymentListAdapter</h1>
 */
public class PaymentListAdapter extends ArrayAdapter<PaymentListDTO> {
    private Context mContext;
    private int mLayoutId;
    private ArrayList<PaymentListDTO> mListPayment;
    private LayoutInflater inflater;
    private String visibleOnDashboard;

    /**
     * Creates a new instance of Payment List Adapter.
     * @param context :: Context :: The Context for List Item.
     * @param resourceId :: int :: The resource id of List Item.
     * @param listPaymentItem :: ArrayList<PaymentListDTO> :: List of payment items to be displayed.
     * @param visibleOnDashboard :: String :: Whether the list is shown on the dashboard.
     */
    public PaymentListAdapter(Context context, int resourceId, ArrayList<PaymentListDTO> listPaymentItem, String visibleOnDashboard) {
        super(context, resourceId, listPaymentItem);
        mContext = context;
        mLayoutId = resourceId;
        mListPayment = listPaymentItem;
        this.visibleOnDashboard=visibleOnDashboard;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * This method is used to get payment item from specified position
     * @param position :: int :: Index of payment list item.
     * @return paymentListItem
     */
    public PaymentListDTO getItem(int position) {

        return super.getItem(position);
    }

    /**
     * This method is used to get the specified view at specified position.
     * @param position :: int :: Index of payment list item.
     * @param convertView :: view :: Existing view.
     * @param parent :: view group :: Parent view group of the item.
     * @return single list item view
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        PaymentDetailsViewHolder holder;



        // A new row is inflated only when none is recycled. Its holder is stored as the tag and
        // read back on reuse.
        if (convertView == null) {

            convertView = inflater.inflate(mLayoutId,parent, false);

            holder = new PaymentDetailsViewHolder();

            holder.linearLayoutListItem = (LinearLayout) convertView.findViewById(R.id.linear_layout_payment_list_item);

            holder.linearLayoutOutlet = (LinearLayout) convertView.findViewById(R.id.lay_otu);

            holder.txtViewPaymentId = (TextView) convertView.findViewById(R.id.txt_view_payment_id);

            holder.txtViewPaymentDate = (TextView) convertView.findViewById(R.id.txt_view_payment_date);
            holder.txtViewPaymentAmt = (TextView) convertView.findViewById(R.id.txt_view_payment_amount);
            holder.txtViewPaymentStatus = (TextView) convertView.findViewById(R.id.txt_view_payment_status);
            holder.txtViewOutlet = (TextView)convertView.findViewById(R.id.txt_view_outlet_name);
            convertView.setTag(holder);

        } else {
            holder = (PaymentDetailsViewHolder) convertView.getTag();
        }

        PaymentListDTO paymentListDTO = mListPayment.get(position);

        String status  = (paymentListDTO != null && paymentListDTO.getStatus() != null) ? paymentListDTO.getStatus().toLowerCase() : "";
        // Both sides are lowercased, and the later comparison ignores case anyway.
        String privateCode = mContext.getString(R.string.ack_pending_dse).toLowerCase();
        String strRole = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_role));
        if (paymentListDTO != null) {

            // For a DSE user on the dashboard, the outlet name replaces the payment id. The row's
            // weight sum goes from 3 to 4 to make room for the outlet column. This applies only
            // when visibleOnDashboard matches the true response string.
            if(strRole.equalsIgnoreCase(mContext.getResources().getString(R.string.role_dse))
                    && visibleOnDashboard!=null
                    && visibleOnDashboard.equalsIgnoreCase(mContext.getResources().getString(R.string.response_status_true))){
                holder.txtViewPaymentId.setVisibility(View.GONE);
                holder.txtViewOutlet.setVisibility(View.VISIBLE);
                holder.txtViewOutlet.setText(paymentListDTO.getOutletName());
                holder.linearLayoutOutlet.setVisibility(View.VISIBLE);
                holder.linearLayoutListItem.setWeightSum(4);
            }else{
                holder.txtViewPaymentId.setVisibility(View.VISIBLE);
                holder.linearLayoutOutlet.setVisibility(View.GONE);
                holder.txtViewOutlet.setVisibility(View.GONE);
                holder.txtViewPaymentId.setText(paymentListDTO.getPaymentId());
                holder.linearLayoutListItem.setWeightSum(3);
            }
            holder.txtViewPaymentDate.setText(DateTimeParser.uiDateNoTimeFormat(mContext, paymentListDTO.getPaymentDate()));

            // The "#" pattern prints no fraction digits and no grouping, so the two-decimal value
            // is shown as a whole number. DecimalFormat rounds half-even by default: "1234.5"
            // shows as "1234" and "1235.5" as "1236".
            DecimalFormat format = new DecimalFormat("#");

            // The amount shown is the first non-empty of final amount, DSE received amount and
            // retailer received amount. If all are empty, a blank is shown so a recycled row does
            // not keep an old amount.
            if (paymentListDTO.getFinalAmount() != null && !StringUtils.isEmpty(paymentListDTO.getFinalAmount())) {
                BigDecimal bC = new BigDecimal(String.valueOf(paymentListDTO.getFinalAmount()));
                bC = bC.setScale(2, BigDecimal.ROUND_HALF_UP);
                holder.txtViewPaymentAmt.setText(format.format(bC));
            } else if (paymentListDTO.getDseRecievedAmount() != null && !StringUtils.isEmpty(paymentListDTO.getDseRecievedAmount())) {
                BigDecimal bC = new BigDecimal(String.valueOf(paymentListDTO.getDseRecievedAmount()));
                bC = bC.setScale(2, BigDecimal.ROUND_HALF_UP);
                holder.txtViewPaymentAmt.setText(format.format(bC));
            } else if (paymentListDTO.getRetailerRecievedAmount() != null && !StringUtils.isEmpty(paymentListDTO.getRetailerRecievedAmount())) {
                BigDecimal bC = new BigDecimal(String.valueOf(paymentListDTO.getRetailerRecievedAmount()));
                bC = bC.setScale(2, BigDecimal.ROUND_HALF_UP);
                holder.txtViewPaymentAmt.setText(format.format(bC));
            } else {
                holder.txtViewPaymentAmt.setText(" ");
            }
            // A DSE user sees the ack_pending text in place of a status that matches
            // ack_pending_dse. All other statuses are shown as received.
            if (strRole.equalsIgnoreCase(mContext.getResources().getString(R.string.role_dse)) && status.equalsIgnoreCase(privateCode)){
                holder.txtViewPaymentStatus.setText(mContext.getResources().getString(R.string.ack_pending));
            }else{
                holder.txtViewPaymentStatus.setText(paymentListDTO.getStatus());
            }
        }

        return convertView;
    }

    /**
     * This method is used to get retailer outlet or location name.
     * @param accountId :: String :: Account id of the retailer.
     * @return retailerOutletName :: String :: Outlet name.
     */
    private String getRetailerOutletName(String accountId) {
        String retailerOutletName = "";
        if (accountId != null && !accountId.isEmpty()) {
            RetailerDataLoader retailerDataLoader = new RetailerDataLoader(mContext);
            retailerOutletName = retailerDataLoader.getOutletNameByCode(accountId);
        }
        return retailerOutletName;
    }

    /**
     * The id is the position, so it changes whenever items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * View holder used to display payment list item in list view.
     */
    private class PaymentDetailsViewHolder {
        private LinearLayout linearLayoutListItem;
        private TextView txtViewPaymentId;
        private TextView txtViewPaymentDate;
        private TextView txtViewPaymentAmt;
        private TextView txtViewPaymentStatus;
        private LinearLayout linearLayoutOutlet;
        private TextView txtViewOutlet;
    }
}
