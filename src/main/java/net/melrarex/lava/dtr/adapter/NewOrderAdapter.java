/*
 * Runs a ListView for placing a new order from StockData rows. In edit mode each row has an
 * EditText for the requested quantity; in confirmation mode it shows the ordered and requested
 * quantities as text. Each edit writes the trimmed text back into that row's StockData. It then
 * recomputes two totals over the whole list into caller-owned TextViews: total quantity and
 * indicative value. getOrderList returns the rows that actually request something.
 */
package net.melrarex.lava.dtr.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dtr.model.StockData;

public class NewOrderAdapter extends BaseAdapter {
    /**
     * The initial empty list is replaced by the constructor's argument, which is kept by
     * reference.
     */
    ArrayList<StockData> stockData = new ArrayList<>();
    Context context;
    LayoutInflater li;
    boolean isForConfirmation;
    /**
     * Owned by the caller and rewritten after every edit to any row.
     */
    TextView txtTotalQty, txtIndicativeVal;

    public NewOrderAdapter(Context context, ArrayList<StockData> stockData, boolean isForConfirmation, TextView txtTotalQty, TextView txtIndicativeVal) {

        this.stockData = stockData;
        this.context = context;
        this.li = LayoutInflater.from(context);
        this.isForConfirmation = isForConfirmation;
        this.txtIndicativeVal = txtIndicativeVal;
        this.txtTotalQty = txtTotalQty;
    }

    @Override
    public int getCount() {
        return stockData.size();
    }

    @Override
    public Object getItem(int position) {
        return stockData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // convertView is always replaced by a fresh inflate, so each row gets a new holder and its
        // own TextWatcher tied to this position.
        convertView = li.inflate(R.layout.fragment_d2r_new_order_list_row, null);

        final Holder holder = new Holder();

        holder.txtModel = (TextView) convertView.findViewById(R.id.text_model_name);
        holder.txtColor = (TextView) convertView.findViewById(R.id.text_current_stock_color);
        holder.txtunitprice = (TextView) convertView.findViewById(R.id.text_order_suggested);
        holder.edtRequiredQty = (EditText) convertView.findViewById(R.id.edittext_final_order_placement);
        holder.txtOrderedQty = (TextView) convertView.findViewById(R.id.text_order_pending);
        holder.txtMessage = (TextView) convertView.findViewById(R.id.msg);
        holder.txtRequiredQty = (TextView) convertView.findViewById(R.id.text_requested_qty);

        // Confirmation mode shows quantities as read-only text; edit mode shows only the EditText.
        if (isForConfirmation) {
            holder.txtOrderedQty.setVisibility(View.VISIBLE);
            holder.txtRequiredQty.setVisibility(View.VISIBLE);
            holder.edtRequiredQty.setVisibility(View.GONE);
        } else {
            holder.txtOrderedQty.setVisibility(View.GONE);
            holder.txtRequiredQty.setVisibility(View.GONE);
            holder.edtRequiredQty.setVisibility(View.VISIBLE);
        }

        StockData stock = stockData.get(position);
        if (stock != null) {
            holder.txtModel.setText(stock.getModel());
            holder.txtColor.setText(stock.getColor());
            holder.txtOrderedQty.setText(stock.getQuantity());
            holder.txtunitprice.setText(stock.getRp());
            // Text is set before the TextWatcher is added below, so filling the row does not
            // trigger a recount.
            holder.edtRequiredQty.setText(stock.getRequestedQty());
            holder.txtRequiredQty.setText(stock.getRequestedQty());
            if (Utilities.isNotNullOrEmpty(stock.getMessage())) {
                holder.txtMessage.setVisibility(View.VISIBLE);
                holder.txtMessage.setText(stock.getMessage());
            } else {
                holder.txtMessage.setVisibility(View.GONE);
            }
            if (position == 0)
                holder.edtRequiredQty.requestFocus();
        }


        // Switches to a numeric keyboard once the field gains focus.
        holder.edtRequiredQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.edtRequiredQty.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
        });

        if (position == 0)
            holder.edtRequiredQty.requestFocusFromTouch();

        holder.edtRequiredQty.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Uses the captured final position to pick the StockData this row edits.
                StockData stock = stockData.get(position);
                stock.setRequestedQty(s.toString().trim());
                stockData.set(position, stock);
                // Both totals are recomputed across all rows, not just the edited one; the pos
                // argument does not narrow them.
                setTextValues(position);
                setIndictiveValues(position);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("before", "before");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("before", "before");
            }
        });
        return convertView;
    }

    private void setTextValues(int pos) {
        // Null or empty counts as 0, and an unparsable entry is skipped after its stack trace is
        // printed. For example "2", "" and "x" total 2.
        int totalRequest = 0;
        if (stockData != null) {
            for (int i = 0; i < stockData.size(); i++) {
                String quantity = stockData.get(i).getRequestedQty();
                if (quantity == null || quantity.equalsIgnoreCase("")) {
                    quantity = "0";
                }
                try {
                    totalRequest = totalRequest + Integer.parseInt(quantity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        txtTotalQty.setText(String.valueOf(totalRequest));
    }

    /**
     * Sum of requested quantity times rp, rounded half-up to 2 decimals. For example, 2 × 10.5
     * plus 3 × 4.25 gives "33.75". As with the total quantity, an unparsable quantity counts as 0,
     * but a non-numeric rp throws here.
     */
    private void setIndictiveValues(int pos) {
        double totalIndicative = 0;
        if (stockData != null) {
            for (int i = 0; i < stockData.size(); i++) {
                String qty = stockData.get(i).getRequestedQty();
                if (qty == null || stockData.get(i).getRequestedQty().equalsIgnoreCase("")) {
                    qty = "0";
                }
                int req = 0;
                if (qty != null && !qty.equalsIgnoreCase(""))
                    try {
                        req = Integer.parseInt(qty);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                String endUserPrice = stockData.get(i).getRp();
                if (stockData.get(i).getRp() == null || stockData.get(i).getRp().equalsIgnoreCase("")) {
                    endUserPrice = "0";
                }
                if (endUserPrice != null && !endUserPrice.equalsIgnoreCase("")) {
                    double price = Double.parseDouble(endUserPrice);

                    totalIndicative = totalIndicative + (req * price);
                }
            }
        }

        // Built from the double's decimal string and then scaled to two places, so 10.0 shows as
        // "10.00" and 33.75 stays "33.75".
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(totalIndicative));
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);

        txtIndicativeVal.setText(String.valueOf(bigDecimal));
    }

    /**
     * Returns the adapter's own list, including every edit made in the rows.
     */
    public ArrayList<StockData> getallStockList() {

        return stockData;
    }

    /**
     * Keeps only rows whose requested quantity is non-empty and not exactly "0"; because input is
     * trimmed, a blank entry is left out too.
     */
    public ArrayList<StockData> getOrderList() {
        ArrayList<StockData> orderedStockData = new ArrayList<>();
        for (int i = 0; i < stockData.size(); i++) {
            if (Utilities.isNotNullOrEmpty(stockData.get(i).getRequestedQty()) &&
                    !stockData.get(i).getRequestedQty().equalsIgnoreCase("0"))
                orderedStockData.add(stockData.get(i));
        }
        return orderedStockData;
    }

    /**
     * Plain per-call holder; it is not attached to the row, since rows are inflated fresh each
     * time.
     */
    class Holder {
        TextView txtModel, txtColor, txtOrderedQty, txtMessage, txtRequiredQty, txtunitprice;
        EditText edtRequiredQty;
    }

}
