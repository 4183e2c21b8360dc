/*
 * Backs a list of order lines where each row shows a model, its colour, an editable order quantity
 * and a selection checkbox. Rows write straight into the shared OrderPlacementDTO list. Typing a
 * quantity stores it as the final order and recomputes the line total from the item's price.
 * Tapping the row or its checkbox flips the item's selected flag between the strings "true" and
 * "false". After each such change the handlers keep an outside select-all checkbox in step with
 * whether every item is selected, and callers read the outcome through getSelectedList or replace
 * the data with setListUnselected and reset.
 */
package net.melrarex.lava.adapters;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.OrderPlacementDTO;
import net.melrarex.lava.dto.ProductCatalogueDTO;
import net.melrarex.lava.fragments.AddNewOrderFragment;
import net.melrarex.lava.fragments.OrderPlacementFragment;

public class AddNewOrderPlacementAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Backing data, held by reference from the constructor, so row edits change the caller's DTO
     * objects directly; each item's selected value must be non-null because equalsIgnoreCase is
     * called on it.
     */
    ArrayList<OrderPlacementDTO> list;
    Context context;
    LayoutInflater infalInflater;
    String role;
    /**
     * Select-all box owned by the hosting screen; this adapter checks and unchecks it to match the
     * rows.
     */
    CheckBox chkboxSelectAll;
    AddNewOrderFragment frag, fragment;
    protected int flag = 0, flag1 = 0;
    private int qty;
    OrderPlacementDTO orderplacementDTO;
    private ArrayList<ProductCatalogueDTO> pcArraylist;
    ViewGroup rg1;
    int finalOrderQuantity = 0;
    int temp = 0;
    private boolean iseditClicked = false;
    private HashMap<Integer, String> mapping = new HashMap<Integer, String>();

    /**
     * The context must be an Activity, because getView casts it to one to obtain its layout
     * inflater.
     */
    public AddNewOrderPlacementAdapter(Context context, AddNewOrderFragment fragObj, int rol, ArrayList<OrderPlacementDTO> order_products_list, CheckBox chkboxSelectAll, AddNewOrderFragment frag) {
        infalInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        list = order_products_list;
        this.context = context;
        this.chkboxSelectAll = chkboxSelectAll;
        this.frag = frag;
        this.context = context;

        this.fragment = fragObj;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OrderPlacementDTO getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * getView ignores the recycled view and inflates a new row on each call, so each holder, and
     * the listeners that capture it, belong to exactly one row.
     */
    class ViewHolder {
        LinearLayout lay_place_order, lay_add_order, text_model_lay;
        TextView modelName, modelColor, txtTotal, msg;
        EditText edittext_order_placement;
        CheckBox checkbox;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View v = inflater.inflate(R.layout.fragment_order_placement_list_row, null);
        holder.lay_place_order = (LinearLayout) v.findViewById(R.id.lay_place_order);
        holder.lay_add_order = (LinearLayout) v.findViewById(R.id.lay_add_order);
        holder.text_model_lay = (LinearLayout) v.findViewById(R.id.text_model_lay);
        // The row layout has both a place-order and an add-order section; this adapter shows only
        // the add-order one.
        holder.lay_place_order.setVisibility(View.GONE);
        holder.lay_add_order.setVisibility(View.VISIBLE);
        holder.modelName = (TextView) v.findViewById(R.id.text_model);
        holder.modelColor = (TextView) v.findViewById(R.id.text_color);
        holder.txtTotal = (TextView) v.findViewById(R.id.txtTotal);
        holder.edittext_order_placement = (EditText) v.findViewById(R.id.edittext_order_placement);
        holder.checkbox = (CheckBox) v.findViewById(R.id.checkbox_select_all);
        holder.msg = (TextView) v.findViewById(R.id.msg);

        if (list != null && list.size() > 0) {
            holder.modelName.setText(list.get(position).getModelName());
            holder.modelColor.setText(list.get(position).getModelColor());
            // The saved quantity is written before the TextWatcher is attached further down, so
            // filling the row does not run afterTextChanged.
            holder.edittext_order_placement.setText(list.get(position).getFinalOrder());

            if (Utilities.isNotNullOrEmpty(list.get(position).getMessage())) {
                holder.msg.setVisibility(View.VISIBLE);
                holder.msg.setText(list.get(position).getMessage());
            } else {
                holder.msg.setText("");
                holder.msg.setVisibility(View.GONE);
            }

            // Unselected items get the theme colour for the model name and selected ones black,
            // and the checkbox is set before its listener is attached so this initial state does
            // not fire it.
            if (list.get(position).getSelected().equalsIgnoreCase("false")) {
                holder.checkbox.setChecked(false);
                holder.modelName.setTextColor(context.getResources().getColor(R.color.theme_color));

            } else {
                holder.checkbox.setChecked(true);
                holder.modelName.setTextColor(context.getResources().getColor(R.color.black));
            }

            holder.edittext_order_placement.setOnClickListener(this);

            // afterTextChanged runs on every edit, including clearing the field, and updates both
            // the visible total and the stored DTO.
            holder.edittext_order_placement.requestFocusFromTouch();
            holder.edittext_order_placement.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    Log.i("before", "before");
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                    Log.i("before", "before");
                }

                @Override
                public void afterTextChanged(final Editable s) {
                    holder.checkbox.clearFocus();
                    orderplacementDTO = list.get(position);
                    // The trimmed text is stored even when empty, so clearing the field leaves an
                    // empty final order and an empty total.
                    orderplacementDTO.setFinalOrder(s.toString().trim());
                    if (Utilities.isNotNullOrEmpty(s.toString())) {
                        // Parsing expects an integer string; the focus listener at the end of
                        // getView switches the field to number input when it gains focus.
                        Integer a = Integer.parseInt(s.toString());
                        double tempPrice = Double.valueOf(Double.parseDouble(orderplacementDTO.getRs()));
                        Double total = a * tempPrice;
                        // Example: a quantity of "3" with a getRs value of "12.5" gives 3 × 12.5 =
                        // 37.5, formatted as "37.50"; the pattern always keeps two decimals.
                        DecimalFormat format = new DecimalFormat("##.00");
                        holder.txtTotal.setText("" + format.format(total));
                        orderplacementDTO.setTotalValue("" + format.format(total));
                    } else {
                        holder.txtTotal.setText("");
                        orderplacementDTO.setTotalValue("");
                    }
                    list.set(position, orderplacementDTO);
                    // For a selected item the quantity is also pushed to every entry sharing its
                    // item code.
                    if (list.get(position).getSelected().equalsIgnoreCase("true")) {
                        list.get(position).setFinalOrder(s.toString());
                        updateArray(orderplacementDTO);
                    }

                    setTextValues(position);
                    setIndictiveValues(position);
                }
            });

            // Tapping the model area toggles selection just like the checkbox; setChecked here
            // also fires the checkbox's own listener, which stores the same value again.
            holder.text_model_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeKeyboard(holder);
                    if (list.get(position).getSelected().equalsIgnoreCase("false")) {
                        list.get(position).setSelected("true");
                        holder.checkbox.setChecked(true);
                        holder.modelName.setTextColor(context.getResources().getColor(R.color.black));

                        setTextValues(position);
                        setIndictiveValues(position);
                    } else {
                        list.get(position).setSelected("false");
                        holder.checkbox.setChecked(false);
                        setTextValues(position);
                        setIndictiveValues(position);
                        holder.modelName.setTextColor(context.getResources().getColor(R.color.theme_color));

                    }

                    // With every item selected the master box is checked; if it is checked while
                    // any item is not, it is unchecked, so it mirrors the rows in both directions.
                    if (allCheckboxFromListChecked()) {
                        chkboxSelectAll.setChecked(true);
                    }

                    if (chkboxSelectAll.isChecked() && !allCheckboxFromListChecked()) {
                        temp = 1;
                        chkboxSelectAll.setChecked(false);
                    }

                }
            });

            // Setting an empty listener replaces any earlier one on the select-all box, so the
            // setChecked calls made by the row handlers only change its visual state.
            chkboxSelectAll
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {


                        }
                    });

            holder.checkbox.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    closeKeyboard(holder);
                }
            });


            // Fires for user taps and for setChecked calls from the row-click handler, and applies
            // the same select-all sync afterwards.
            holder.checkbox
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {



                            if (isChecked) {
                                list.get(position).setSelected("true");
                                setTextValues(position);
                                setIndictiveValues(position);
                            } else {
                                list.get(position).setSelected("false");

                                setTextValues(position);
                                setIndictiveValues(position);
                            }
                            if (allCheckboxFromListChecked()) {
                                chkboxSelectAll.setChecked(true);
                            }

                            if (chkboxSelectAll.isChecked() && !allCheckboxFromListChecked()) {
                                temp = 1;
                                chkboxSelectAll.setChecked(false);
                            }
                        }
                    });


            new OrderPlacementFragment().updateList(list);

            setTextValues(position);
            setIndictiveValues(position);

            // Number input is applied on focus, so the keyboard offers digits whenever the
            // quantity field is being edited.
            holder.edittext_order_placement.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus)
                        holder.edittext_order_placement.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            });

        }

        return v;
    }

    /**
     * Replaces every list entry whose item code matches d, ignoring case, with d itself; several
     * entries with one code therefore end up as the same object.
     */
    protected void updateArray(OrderPlacementDTO d) {
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (d.getItemCode().equalsIgnoreCase(list.get(i).getItemCode())) {
                    list.set(i, d);
                    if (list.get(i).getSelected().equalsIgnoreCase("true")) {
                        list.get(i).setFinalOrder(d.getFinalOrder());
                    }
                }
            }
        }
    }

    private void setTextValues(int position) {
        if (list != null) {
            String entryQty = "";
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSelected().equalsIgnoreCase("true")) {
                    entryQty = list.get(i).getFinalOrder();
                } else {
                    entryQty = "";
                }
                if (entryQty == null || entryQty.equalsIgnoreCase("")) {
                    entryQty = "0";
                }
                try {
                    Integer.parseInt(entryQty);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Walks the whole list; selected items with a non-empty final order leave their parsed
     * quantity in the qty field, and items with no final order count as zero.
     */
    private void setIndictiveValues(int position) {
        if (list != null) {
            String entryQty = "";
            String entryIndictiveValue = "";
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSelected().equalsIgnoreCase("true")) {
                    entryQty = list.get(i).getFinalOrder();
                } else {
                    entryQty = "";
                }

                if (list.get(i).getFinalOrder() == null || list.get(i).getFinalOrder().equalsIgnoreCase("")) {
                    entryQty = "0";
                }

                if (entryQty != null && !entryQty.equalsIgnoreCase("")) {
                    qty = Integer.parseInt(entryQty);
                }
                if (list.get(i).getSelected().equalsIgnoreCase("true")) {
                    entryIndictiveValue = list.get(i).getIndividualPrice();
                } else {
                    entryIndictiveValue = "";
                }

                if (list.get(i).getIndividualPrice() == null || list.get(i).getIndividualPrice().equalsIgnoreCase("")) {
                    entryIndictiveValue = "0";
                }
                if (entryIndictiveValue != null && !entryIndictiveValue.equalsIgnoreCase("")) {
                    double value = Double.parseDouble(entryIndictiveValue);

                }


            }
        }
    }

    /**
     * Hides the soft keyboard using the row's quantity field window token, so it closes whichever
     * row's field is open in that window.
     */
    private void closeKeyboard(ViewHolder holder) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(holder.edittext_order_placement.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        // Sets iseditClicked only for a view whose id is edittext_final_order_placement; any other
        // clicked view clears it.
        if (v.getId() == R.id.edittext_final_order_placement) {
            iseditClicked = true;
        } else {
            iseditClicked = false;
        }
    }

    /**
     * Counts items marked "true" ignoring case and compares with the list size; an empty list
     * gives 0 == 0 and so reports true.
     */
    public Boolean allCheckboxFromListChecked() {
        int flag = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSelected().equalsIgnoreCase("true")) {
                flag++;
            }
        }
        if (flag == list.size()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true as soon as any item's category equals "Prebooking" ignoring case; a null
     * category does not match.
     */
    private boolean isPrebookModel() {
        for (OrderPlacementDTO item : list) {
            if ("Prebooking".equalsIgnoreCase(item.getItemCategory())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new list holding the same DTO objects, so edits made through the result also show
     * in the adapter.
     */
    public ArrayList<OrderPlacementDTO> getSelectedList() {
        ArrayList<OrderPlacementDTO> selectedItems = new ArrayList<>();
        for (OrderPlacementDTO data : list) {
            if (data.getSelected().equalsIgnoreCase("true")) {
                selectedItems.add(data);
            }
        }
        return selectedItems;
    }

    /**
     * Marks every item "false" and swaps in a new list of the same objects; a null or empty list
     * becomes a new empty list rather than null.
     */
    public void setListUnselected() {
        ArrayList<OrderPlacementDTO> selectedItems = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (OrderPlacementDTO data : list) {
                data.setSelected("false");
                selectedItems.add(data);
            }
        }
        list = selectedItems;
    }

    /**
     * Later getCount, getItem and getView calls read uItems instead of the old list.
     */
    public void reset(ArrayList<OrderPlacementDTO> uItems) {
        this.list = uItems;
    }
}
