/*
 * Builds one editable deployment_row per PosmOrderCreationRequest. Each row shows the material
 * name and an EditText prefilled with the order quantity. After every edit, the trimmed text is
 * written back into that item's order quantity, so the list holds the form's current state. The
 * adapter is also the click listener for each EditText; a tap sets iseditClicked, which makes rows
 * built later ask their field for focus. The context must be an Activity, because getView casts it
 * to get the layout inflater.
 */
package net.melrarex.lava.qrcode.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.ProductCatalogueDataLoader;
import net.melrarex.lava.dto.OrderPlacementDTO;
import net.melrarex.lava.qrcode.model.PosmOrderCreationRequest;

/**
 * Implements View.OnClickListener so the same instance can be attached to every row's EditText.
 */
public class PosmOrderCreationAdapter extends BaseAdapter implements View.OnClickListener{
    Context context;

    LayoutInflater infalInflater;

    ArrayList<PosmOrderCreationRequest> list;

    ViewGroup rg1;

    /**
     * Set by onClick when an EditText is tapped and cleared when any other view is tapped; read in
     * getView.
     */
    boolean iseditClicked = false;

    /**
     * context must be an Activity, because getView casts it to get the layout inflater.
     */
    public PosmOrderCreationAdapter(Context context,  ArrayList<PosmOrderCreationRequest> list) {
        infalInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.list = list;
        this.context = context;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PosmOrderCreationRequest getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        holder = new ViewHolder();
        // convertView is ignored and a new row is inflated every time, so each TextWatcher below
        // is attached to a fresh EditText. Watchers therefore never pile up on a reused field.
        view = ((Activity) context).getLayoutInflater()
                .inflate(R.layout.deployment_row, null);
        holder.modelName = (TextView) view.findViewById(R.id.textview_material);
        holder.orderSuggested = (TextView) view.findViewById(R.id.textview_suggested_quantity);
        holder.finalOrder = (EditText) view.findViewById(R.id.edittext_final_order_placement);

        // With a null or empty list the row comes back with no text or listeners bound.
        if (list != null && list.size() > 0) {
            holder.modelName.setText(list.get(position).getMaterial_name());
            // The field is filled before the TextWatcher is added, so the initial fill does not
            // trigger a write-back.
            holder.finalOrder.setText(list.get(position).getOrder_quantity());
            holder.finalOrder.setOnClickListener(this);
            if (iseditClicked)
                holder.finalOrder.requestFocus(position);

            // A row tap reads the material code, falling back to an empty string when the item or
            // its code is null, and then constructs a ProductCatalogueDataLoader with the context.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String modelId = "";
                    if (list.get(position) != null && list.get(position).getMaterial_code() != null) {
                        modelId = list.get(position).getMaterial_code();
                    }
                    new ProductCatalogueDataLoader(context);

                }
            });


            holder.finalOrder.requestFocusFromTouch();
            holder.finalOrder.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.i("before", "before");
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                    Log.i("before", "before");

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Stores the trimmed text into the item at this row's position; for example,
                    // typing " 12 " stores "12", and clearing the field stores an empty string.
                    list.get(position).setOrder_quantity(s.toString().trim());
                    setTextValues(position);
                    setIndictiveValues(position);
                }
            });

            setTextValues(position);
            setIndictiveValues(position);

        // When the field gains focus its input type switches to TYPE_CLASS_NUMBER, so a numeric
        // keyboard appears. This listener is only set when the list is non-empty.
        holder.finalOrder.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.finalOrder.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }

        });
        }
        return view;
    }

    private void setTextValues(int position) {
        if (list != null) {
            String totalValue = "0";
            for (int i = 0; i < list.size(); i++) {
                try {
                    if (Integer.parseInt(totalValue) > 0) {

                        totalValue = 0 + "";

                    } else {
                        totalValue = 0 + "";
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void setIndictiveValues( int pos) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
            }
        }
    }

    /**
     * Hides the soft keyboard for the window that holds the holder's EditText.
     */
    private void closeKeyboard( ViewHolder holder) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(holder.finalOrder.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        if ( v.getId() == R.id.edittext_final_order_placement ) {
            iseditClicked = true;

        }else {
            iseditClicked = false;
        }
    }

    protected void updateArray(OrderPlacementDTO orderPlacementDTO){
    }


    /**
     * A new holder is made for each getView call and is not stored on the view, so it only groups
     * the lookups within that call.
     */
    class ViewHolder {
        EditText finalOrder;
        TextView currentStock;
        TextView modelName;
        TextView orderSuggested;
    }
}
