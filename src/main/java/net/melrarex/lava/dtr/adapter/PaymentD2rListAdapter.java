/*
 * Binds PaymentData records to list rows, one row per element of the list given to the
 * constructor. The adapter keeps that list itself rather than a copy, and getCount, getItem and
 * getView all read it by position. getView inflates a row only when no recycled view is offered,
 * and keeps the row's child views in a holder stored as the view's tag. It then fills the row with
 * order number, transaction id, status label, date and a whole-number amount.
 */
package net.melrarex.lava.dtr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dtr.model.PaymentData;
import net.melrarex.lava.parser.DateTimeParser;

import org.apache.commons.lang3.StringUtils;

public class PaymentD2rListAdapter extends BaseAdapter {

    private int mLayoutId;
    private ArrayList<PaymentData> mListPayment;
    private Context mContext;
    private LayoutInflater inflater;

    public PaymentD2rListAdapter(Context mContext, ArrayList<PaymentData> mListPayment) {
        this.mContext = mContext;
        this.mListPayment = mListPayment;
        // The inflater is looked up once here and reused by every getView call.
        inflater =
                (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mListPayment.size();
    }

    @Override
    public PaymentData getItem(int position) {
        return mListPayment.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever items shift in the list.
        return position;
    }

    @SuppressWarnings({"UnnecessaryLocalVariable", "ConstantConditions"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaymentDetailsViewHolder paymentDetailsViewHolder;
        // A null convertView means there is nothing to recycle; otherwise the holder stored by
        // setTag below is reused and the findViewById lookups are skipped.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_d2r_payment_list_row, parent, false);

            paymentDetailsViewHolder = new PaymentDetailsViewHolder();

            paymentDetailsViewHolder.linearLayoutListItem = convertView.findViewById(R.id.linear_layout_payment_list_item);
            paymentDetailsViewHolder.linearLayoutOutlet = convertView.findViewById(R.id.lay_otu);

            paymentDetailsViewHolder.txtViewPaymentId = convertView.findViewById(R.id.txt_view_payment_id);
            paymentDetailsViewHolder.txtViewPaymentDate = convertView.findViewById(R.id.txt_view_payment_date);
            paymentDetailsViewHolder.txtViewPaymentAmt = convertView.findViewById(R.id.txt_view_payment_amount);
            paymentDetailsViewHolder.txtViewPaymentStatus = convertView.findViewById(R.id.txt_view_payment_status);

            paymentDetailsViewHolder.txtViewOutlet = convertView.findViewById(R.id.txt_view_outlet_name);

            convertView.setTag(paymentDetailsViewHolder);

        } else {
            paymentDetailsViewHolder = (PaymentDetailsViewHolder) convertView.getTag();
        }

        // A null element skips all binding and the row is returned as it is.
        PaymentData paymentList = mListPayment.get(position);
        if (paymentList != null) {
            // The view found by the outlet id shows the order number.
            paymentDetailsViewHolder.txtViewOutlet.setText(paymentList.getOrder_number());
            paymentDetailsViewHolder.txtViewPaymentId.setText(paymentList.getOrder_payment_trasaction_id());
            // After trimming, "0" shows Pending, "1" Success and "2" Cancelled, and any other code
            // sets no text. trim is called without a null check, so the status must be set.
            if (paymentList.getPayment_status().trim().equalsIgnoreCase("0")){
                paymentDetailsViewHolder.txtViewPaymentStatus.setText("Pending");
            }if (paymentList.getPayment_status().trim().equalsIgnoreCase("1")) {
                paymentDetailsViewHolder.txtViewPaymentStatus.setText("Success");
            }if (paymentList.getPayment_status().trim().equalsIgnoreCase("2")){
                paymentDetailsViewHolder.txtViewPaymentStatus.setText("Cancelled");
            }
            // Each bound row makes the outlet block visible and gives the row a weight sum of 4.
            paymentDetailsViewHolder.linearLayoutOutlet.setVisibility(View.VISIBLE);
            paymentDetailsViewHolder.linearLayoutListItem.setWeightSum(4);

            paymentDetailsViewHolder.txtViewPaymentDate.setText(DateTimeParser.uiDateNoTimeFormat(mContext, paymentList.getPayment_datetime()));

            // The "#" pattern has no fraction digits, so amounts are shown as whole numbers.
            DecimalFormat decimalFormatter = new DecimalFormat("#");

            // A null or empty price shows a single space instead of a number.
            if (paymentList.getOrder_price() != null && !StringUtils.isEmpty(paymentList.getOrder_price())) {
                // The price is rounded to two places half-up, then the formatter rounds again to
                // zero places with its default half-even mode. For example, "12.345" becomes 12.35
                // and then "12", and "12.5" becomes 12.50 and then "12". Text that is not a
                // decimal numeral makes this constructor throw NumberFormatException.
                BigDecimal amount = new BigDecimal(String.valueOf(paymentList.getOrder_price())).setScale(2, RoundingMode.HALF_UP);
                // format the amount according to the default locale
                String formattedString = decimalFormatter.format(amount);
                paymentDetailsViewHolder.txtViewPaymentAmt.setText(formattedString);
            } else {
                paymentDetailsViewHolder.txtViewPaymentAmt.setText(" ");
            }

        }

        return convertView;
    }

    private class PaymentDetailsViewHolder {

        private LinearLayout linearLayoutListItem, linearLayoutOutlet;
        private TextView txtViewOutlet, txtViewPaymentId, txtViewPaymentDate, txtViewPaymentAmt, txtViewPaymentStatus;
    }

}
