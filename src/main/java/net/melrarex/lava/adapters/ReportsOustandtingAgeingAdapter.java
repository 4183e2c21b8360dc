/*
 * Binds outstanding-ageing report rows for a list: each row shows a retailer's name, code, stock
 * value, credit-outstanding percentage, total and amounts per ageing bucket, all taken from an
 * OutstandingAgeingDTO. The six public boolean flags are set by the owning screen and choose which
 * single bucket column each row shows. getView reads these flags on every call, so a change shows
 * up the next time rows are drawn. The list can be swapped through setList. The context passed in
 * must be an Activity, because getView takes its layout inflater from it.
 */
package net.melrarex.lava.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.OutstandingAgeingDTO;

public class ReportsOustandtingAgeingAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<OutstandingAgeingDTO> outstandingList = new ArrayList<>();

    /**
     * Column selectors read by getView; none is set inside this class. When more than one is true,
     * the checks run in the order 0-7, 16-21, 22-29, 30-45, 8-15, crossed period, and the first
     * true one wins.
     */
    public boolean boolean07days;
    public boolean boolean815days;
    public boolean boolean1621days;
    public boolean boolean2229days;
    public boolean boolean3045days;
    public boolean booleancrosedcreditperoid;

    private Context context;

    /**
     * The row layout is fixed in getView, so layoutResourceId has no effect. The list reference is
     * stored as given, so later changes the caller makes to it show through this adapter.
     */
    public ReportsOustandtingAgeingAdapter(Context context, int layoutResourceId,
                                           ArrayList<OutstandingAgeingDTO> object) {
        super();
        this.context = context;
        this.outstandingList = object;
    }

    @Override
    public int getCount() {
        return outstandingList.size();
    }

    @Override
    public Object getItem(int position) {
        return outstandingList.get(position);
    }

    /**
     * Returns the list the adapter reads from, not a copy.
     */
    public ArrayList<OutstandingAgeingDTO> getList() {
        return outstandingList;
    }

    /**
     * Replaces the backing list without notifying observers, so the caller calls
     * notifyDataSetChanged for the list view to redraw.
     */
    public void setList(ArrayList<OutstandingAgeingDTO> outstandingList) {
        this.outstandingList = outstandingList;
    }

    /**
     * The row position doubles as the id, so ids change when the list is reordered or replaced.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        TextView txt_0_7_days;
        TextView txt_8_15_days;
        TextView txt_16_21_days;
        TextView txt_22_29_days;
        TextView txt_30_45_days;
        TextView txtCorssedCreditPeriod;
        TextView txtTotal;
        TextView txtTotalOutstandingAmount;
        TextView txtRetailerName;
        TextView txtRetailerCode;
        TextView txtCurrentRetailerStockValue;
        TextView txtCreditOutstandingPersent;
        public LinearLayout linear07days,linear815days,linear1621days,linear2229days,linear3045days,linearcrosedcreditperoid;



        /**
         * Every id must exist in the row layout; a missing one leaves its field null, and the
         * matching setText or setVisibility in getView throws.
         */
        public ViewHolder(View view) {
            this.txt_0_7_days = (TextView) view.findViewById(R.id.textview_0_7days);
            this.txt_8_15_days = (TextView) view.findViewById(R.id.textview_8_15days);
            this.txt_16_21_days = (TextView) view.findViewById(R.id.textview_16_21days);
            this.txt_22_29_days = (TextView) view.findViewById(R.id.textview_22_29days);
            this.txt_30_45_days = (TextView) view.findViewById(R.id.textview_30_45days);
            this.txtCorssedCreditPeriod = (TextView) view.findViewById(R.id.textview_crossed_credit_peroid);
            this.txtTotal = (TextView) view.findViewById(R.id.textview_outstanding_total);
            this.txtRetailerName = (TextView) view.findViewById(R.id.textview_retailer_name);
            this.txtRetailerCode = (TextView) view.findViewById(R.id.textview_retailer_code);
            this.txtCurrentRetailerStockValue = (TextView) view.findViewById(R.id.textview_current_retailer_stock_value);
            this.txtCreditOutstandingPersent = (TextView) view.findViewById(R.id.textview_credit_outstanding_persent);
            this.linear07days=(LinearLayout)view.findViewById(R.id.linear_0_7_days);
            this.linear815days=(LinearLayout)view.findViewById(R.id.linear_8_15_days);
            this.linear1621days=(LinearLayout)view.findViewById(R.id.linear_16_21_days);
            this.linear2229days=(LinearLayout)view.findViewById(R.id.linear_22_29_days);
            this.linear3045days=(LinearLayout)view.findViewById(R.id.linear_30_45_days);
            this.linearcrosedcreditperoid=(LinearLayout)view.findViewById(R.id.linear_crosed_credit_peroid);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Casting context to Activity throws ClassCastException for any other Context, such as an
        // application context.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();

        // A fresh row and holder are built on every call and convertView is not reused, so no
        // bucket visibility carries over from an earlier row.
        convertView = inflater.inflate(R.layout.fragment_reports_view_outstanding_ageing_row, parent, false);
        holder = new ViewHolder(convertView);
        convertView.setTag(holder);

        OutstandingAgeingDTO ardto = (OutstandingAgeingDTO) getItem(position);

        holder.txt_0_7_days.setText(ardto.getAmount_0_7());
        holder.txt_8_15_days.setText(ardto.getAmount_8_15());
        holder.txt_16_21_days.setText(ardto.getAmount_16_21());
        holder.txt_22_29_days.setText(ardto.getAmount_22_29());
        holder.txt_30_45_days.setText(ardto.getAmount_30_45());
        holder.txtCorssedCreditPeriod.setText(ardto.getCrossedCreditPeriod());
        holder.txtTotal.setText(ardto.getTotalOutstandingAmount());
        holder.txtRetailerName.setText(ardto.getRetailerName());
        holder.txtRetailerCode.setText(ardto.getRetailerCode());
        // Appending an empty string turns the value into a String whatever its declared type, so
        // setText treats it as text; a null value shows as null.
        holder.txtCurrentRetailerStockValue.setText(ardto.getCurrentRetailerStockValue()+"");
        holder.txtCreditOutstandingPersent.setText(ardto.getTotal_credit_outstanding_percent());

        // Show only the ageing bucket column that is currently selected
        if (boolean07days) {
            // Each branch sets all six columns, making the chosen one VISIBLE and the other five
            // GONE.
            holder.linear07days.setVisibility(View.VISIBLE);
            holder.linear815days.setVisibility(View.GONE);
            holder.linear1621days.setVisibility(View.GONE);
            holder.linear2229days.setVisibility(View.GONE);
            holder.linear3045days.setVisibility(View.GONE);
            holder.linearcrosedcreditperoid.setVisibility(View.GONE);
        } else if (ReportsOustandtingAgeingAdapter.this.boolean1621days) {
            holder.linear07days.setVisibility(View.GONE);
            holder.linear815days.setVisibility(View.GONE);
            holder.linear1621days.setVisibility(View.VISIBLE);
            holder.linear2229days.setVisibility(View.GONE);
            holder.linear3045days.setVisibility(View.GONE);
            holder.linearcrosedcreditperoid.setVisibility(View.GONE);
        } else if (ReportsOustandtingAgeingAdapter.this.boolean2229days) {
            holder.linear07days.setVisibility(View.GONE);
            holder.linear815days.setVisibility(View.GONE);
            holder.linear1621days.setVisibility(View.GONE);
            holder.linear2229days.setVisibility(View.VISIBLE);
            holder.linear3045days.setVisibility(View.GONE);
            holder.linearcrosedcreditperoid.setVisibility(View.GONE);
        } else if (ReportsOustandtingAgeingAdapter.this.boolean3045days) {
            holder.linear07days.setVisibility(View.GONE);
            holder.linear815days.setVisibility(View.GONE);
            holder.linear1621days.setVisibility(View.GONE);
            holder.linear2229days.setVisibility(View.GONE);
            holder.linear3045days.setVisibility(View.VISIBLE);
            holder.linearcrosedcreditperoid.setVisibility(View.GONE);
        } else if (ReportsOustandtingAgeingAdapter.this.boolean815days) {
            holder.linear07days.setVisibility(View.GONE);
            holder.linear815days.setVisibility(View.VISIBLE);
            holder.linear1621days.setVisibility(View.GONE);
            holder.linear2229days.setVisibility(View.GONE);
            holder.linear3045days.setVisibility(View.GONE);
            holder.linearcrosedcreditperoid.setVisibility(View.GONE);
        } else if (ReportsOustandtingAgeingAdapter.this.booleancrosedcreditperoid) {
            holder.linear07days.setVisibility(View.GONE);
            holder.linear815days.setVisibility(View.GONE);
            holder.linear1621days.setVisibility(View.GONE);
            holder.linear2229days.setVisibility(View.GONE);
            holder.linear3045days.setVisibility(View.GONE);
            holder.linearcrosedcreditperoid.setVisibility(View.VISIBLE);
        }

        // When no flag is true, none of the branches runs and every column keeps the visibility
        // written in the row layout.
        return convertView;
    }

}
