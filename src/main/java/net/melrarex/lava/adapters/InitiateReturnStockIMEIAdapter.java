/*
 * Lists the IMEIs offered for a return, one row per ReturnsIMEIDTO. Each row has a checkbox, the
 * IMEI, the colour and the age in days since the order placement date. The checked state lives in
 * each DTO as the string "true" or "false". The row's listener writes it, and getView reads it
 * back to restore the box. So after scrolling or a rebuild, getArray returns the list with each
 * item's selection.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.talrolor.commonutils.custom.views.CheckBox;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.ReturnsIMEIDTO;
import net.melrarex.lava.fragments.AddNewReturnRequestFragment;

public class InitiateReturnStockIMEIAdapter extends ArrayAdapter<ReturnsIMEIDTO> {

    private Context context;
    private ArrayList<ReturnsIMEIDTO> imeiLists = new ArrayList<>();
    private ReturnsIMEIDTO dto;
    private ArrayList<ReturnsIMEIDTO> imeiLists1 = new ArrayList<>();
    protected int flag = 0;
    String modelsNo, returnsNo;
    AddNewReturnRequestFragment frag;
    /**
     * Only the constructor that takes the fragment creates this array, with one slot per item.
     * With the other constructor it stays null.
     */
    boolean[] itemChecked;

    public InitiateReturnStockIMEIAdapter(Context context, int resource, ArrayList<ReturnsIMEIDTO> returnStockIMEIDTO, String returnsNo, String modelsNo) {
        super(context, resource);
        this.context = context;
        this.imeiLists = returnStockIMEIDTO;
        this.returnsNo = returnsNo;
        this.modelsNo = modelsNo;
    }


    public InitiateReturnStockIMEIAdapter(Context context, int resource, ArrayList<ReturnsIMEIDTO> returnStockIMEIDTO, String returnsNo, String modelsNo, AddNewReturnRequestFragment frag) {
        super(context, resource);
        this.context = context;
        this.imeiLists = returnStockIMEIDTO;
        this.returnsNo = returnsNo;
        this.modelsNo = modelsNo;
        this.frag = frag;
        itemChecked = new boolean[returnStockIMEIDTO.size()];
    }

    public int getCount() {
        // A null list is treated as having no rows.
        return imeiLists != null ? imeiLists.size() : 0;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {

        //Keep a instance of layout inflater
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView;
        final ViewHolder holder;
        // Each call inflates a new row, so the holder set as the tag is never read back in this
        // class.
        rowView = inflater.inflate(R.layout.list_item_initiate_return_imei, null);
        holder = new ViewHolder();

        holder.checkboxImei = (CheckBox) rowView.findViewById(R.id.checkbox_initiate_return_imei);
        holder.textviewImeiNo = (TextView) rowView.findViewById(R.id.textviewIRIMEINo);
        holder.textviewImeiAging = (TextView) rowView.findViewById(R.id.textviewIRIMEIAgeing);
        holder.textviewModel_color = (TextView) rowView.findViewById(R.id.textviewModel_color);
        rowView.setTag(holder);

        holder.textviewImeiNo.setText(imeiLists.get(position).getItemImeiNo());
        holder.textviewModel_color.setText(imeiLists.get(position).getItemColor());
        // getAgeningDay throws java.text.ParseException when a date does not match the pattern. It
        // is caught here, so that row shows an empty age.
        try {
            // A ParseException from the aging calculation leaves that row's aging blank.
            holder.textviewImeiAging.setText("" + getAgeningDay(imeiLists.get(position).getOrderPlacementDate()));

        } catch (ParseException e) {
            e.printStackTrace();
            holder.textviewImeiAging.setText("");
        }

        // The listener is attached before setChecked below. Restoring the box therefore fires it
        // once and writes the same value back into the DTO.
        holder.checkboxImei.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (holder.checkboxImei.isChecked()) {
                    imeiLists.get(position).setIsChecked("true");
                    ReturnsIMEIDTO dto = imeiLists.get(position);
                } else {
                    imeiLists.get(position).setIsChecked("false");
                }
            }
        });
        // The DTO's checked flag is compared ignoring case, so any value other than "true" shows
        // an unchecked box.
        if (imeiLists.get(position).getIsChecked().equalsIgnoreCase("true")) {
            holder.checkboxImei.setChecked(true);
        } else {
            holder.checkboxImei.setChecked(false);
        }


        return rowView;
    }


    /**
     * Returns the same list object when it has items, and null when the list is null or empty.
     */
    public ArrayList<ReturnsIMEIDTO> getArray() {
        if (imeiLists != null && !imeiLists.isEmpty()) {
            return imeiLists;
        }
        return null;
    }

    /**
     * Gives the whole days between today and placementDate, both read with the
     * R.string.date_format_two pattern.
     */
    private long getAgeningDay(String placementDate) throws ParseException {
        // day calculation
        SimpleDateFormat format = new SimpleDateFormat(context.getResources().getString(R.string.date_format_two));

        long diff = 0;
        // Formatting today and parsing it back drops every field the pattern does not hold. For
        // example, with a day-month-year pattern, today becomes midnight.
        String s_date1 = format.format(new Date());
        try {
            Date d1 = format.parse(s_date1);
            Date d2 = format.parse(placementDate);
            Calendar c2 = Calendar.getInstance();
            c2.setTime(d2);
            int numberOfDays = 0;
            // Adding zero days leaves the placement date unchanged.
            c2.add(Calendar.DAY_OF_MONTH, numberOfDays);
            Date d3 = c2.getTime();

            //in milliseconds
            diff = d1.getTime() - d3.getTime();
            // A day is 86,400,000 ms and the division truncates. For example, 259,200,000 ms gives
            // 3, and a placement date in the future gives a negative result.
            long diffDays = diff / (24 * 60 * 60 * 1000);
            return diffDays;
        } catch (android.net.ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the id 0.
        return 0;
    }

    class ViewHolder {
        protected CheckBox checkboxImei;
        protected TextView textviewImeiNo, textviewImeiAging, textviewModel_color;
    }

    @Override
    public boolean isEmpty() {

        return false;
    }
}
