/*
 * Lists order lines with a checkbox each and keeps quantity and value totals for the checked
 * lines. Tapping a row toggles its checkbox. The checkbox listener then writes "true" or "false"
 * into OrderConfirmationFragment.checkedList at the same position and asks the list to redraw.
 * Every getView recomputes both totals over the whole list, writes them into the TextViews passed
 * to the constructor and copies them into the static totQuant and totValue.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.List;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.OrderPlacementDTO;
import net.melrarex.lava.fragments.OrderConfirmationFragment;

public class OrderConfirmationAdapter extends ArrayAdapter<OrderPlacementDTO> {
    List<OrderPlacementDTO> list;
    LayoutInflater inflater;
    Context context;
    TextView totalQuantity, totalValue;
    private View totalsView;
    private ViewGroup rowGroup;
    /**
     * Shared by all instances and overwritten on every getView, so they hold the totals from the
     * most recent pass.
     */
    public static String totQuant, totValue;
    /**
     * Lives on the adapter, so its value carries from one loop iteration of setIndictiveValues to
     * the next rather than resetting per row.
     */
    private int qty;

    public OrderConfirmationAdapter(Context context, int rowResourceId, List<OrderPlacementDTO> list, TextView totalQuantity,
                                    TextView totalValue, View totalsView) {
        super(context, R.layout.fragment_order_confirmation_list_row, list);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list = list;
        this.context = context;
        this.totalQuantity = totalQuantity;
        this.totalValue = totalValue;
        this.totalsView = totalsView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated each time, so each row's listeners and checked state are rebuilt
        // from its item.
        final View rowView = inflater.inflate(R.layout.fragment_order_confirmation_list_row, parent, false);
        TextView modelName = (TextView) rowView.findViewById(R.id.text_model_name);
        TextView individualPrice = (TextView) rowView.findViewById(R.id.text_individual_price);
        TextView orderSuggested = (TextView) rowView.findViewById(R.id.text_order_suggested);
        TextView orderPending = (TextView) rowView.findViewById(R.id.text_order_pending);
        final EditText finalOrder = (EditText) rowView.findViewById(R.id.edittext_final_order);
        TextView currentStockColor = (TextView) rowView.findViewById(R.id.text_current_stock_color);
        final CheckBox chkboxSelected = (CheckBox) rowView.findViewById(R.id.checkbox_selected);

        modelName.setText(list.get(position).getModelName());
        currentStockColor.setText(list.get(position).getModelColor());
        finalOrder.setClickable(false);
        orderSuggested.setText(list.get(position).getOrderSuggested());
        orderPending.setText(list.get(position).getOrderPending());
        finalOrder.setText(list.get(position).getFinalOrder());
        individualPrice.setText(list.get(position).getIndividualPrice());
        // A tap anywhere on the row flips the checkbox, which then runs the change listener set
        // below.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chkboxSelected.isChecked()){
                    chkboxSelected.setChecked(false);
                }else {
                    chkboxSelected.setChecked(true);
                }

            }
        });

        // The listener is not attached yet, so the state set here does not write into
        // checkedList. Any value other than "false" counts as checked.
        if(list.get(position).getSelected().equalsIgnoreCase("false")){
            chkboxSelected.setChecked(false);
        }else {
            chkboxSelected.setChecked(true);
        }

        chkboxSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isChecked){
                    // checkedList is indexed by this adapter's position, so it needs an entry at
                    // every position shown.
                    OrderConfirmationFragment.checkedList.get(position).setSelected("false");
                    // The redraw calls getView again, which reruns both total calculations over
                    // list.
                    OrderConfirmationAdapter.this.notifyDataSetChanged();
                }else {
                    OrderConfirmationFragment.checkedList.get(position).setSelected("true");
                    OrderConfirmationAdapter.this.notifyDataSetChanged();
                }
            }
        });

        setTextValues(position);
        setIndictiveValues(position);
        return rowView;
    }

    /**
     * Sums the final order of rows whose selected text is "true"; unchecked rows and empty or null
     * quantities count as 0, and non-numeric quantities are skipped. For example, with "3" and "2"
     * checked and "5" unchecked, the total is 5.
     */
    private void setTextValues(int possition) {
        int totalNos = 0;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String quant = "";
                if(list.get(i).getSelected().equalsIgnoreCase("true")){
                    quant =list.get(i).getFinalOrder();
                }

                if (quant == null || quant.equalsIgnoreCase("")) {
                    quant = "0";
                }
                try {
                    totalNos += Integer.parseInt(quant);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }

        }
        totalQuantity.setText(String.valueOf(totalNos));
        totQuant = String.valueOf(totalNos);
    }

    /**
     * Adds quantity times price for checked rows; a checked row with an empty quantity or price
     * adds 0, and a non-numeric quantity counts as 0. For example, checked rows of 3 at 10.5 and 2
     * at 4.25 give 31.5 + 8.5 = 40.0, shown as 40.00.
     */
    private void setIndictiveValues(int position) {
        double totalValueAll = 0;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {

                String myOrderQuantity = "";
                if(list.get(i).getSelected().equalsIgnoreCase("true")){
                    myOrderQuantity = list.get(i).getFinalOrder();
                }

                String orderQuantity = list.get(i).getFinalOrder();
                if (orderQuantity == null || list.get(i).getFinalOrder().equalsIgnoreCase("")) {
                    myOrderQuantity = "0";
                }
                if (myOrderQuantity != null && !myOrderQuantity.equalsIgnoreCase("")) {

                    try {
                        qty = Integer.parseInt(myOrderQuantity);
                    } catch (NumberFormatException e) {
                        qty = 0;
                    }
                }
                String individualPrice = "";
                if(list.get(i).getSelected().equalsIgnoreCase("true")){
                    individualPrice = list.get(i).getIndividualPrice();
                }
                if (list.get(i).getIndividualPrice() == null || list.get(i).getIndividualPrice().equalsIgnoreCase("")) {
                    individualPrice = "0";
                }
                if (individualPrice != null && !individualPrice.equalsIgnoreCase("")) {
                    double individualPrice1 = Double.parseDouble(individualPrice);
                    totalValueAll +=  (qty * individualPrice1);
                }
            }
        }
        // The double goes through its decimal text before being rounded half-up to two places, so
        // the rounding works on the printed value rather than the binary one.
        BigDecimal bd = new BigDecimal(String.valueOf(totalValueAll));
        BigDecimal rounded = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
       totalValue.setText( String.valueOf(rounded));
        totValue = String.valueOf(rounded);
    }
}
