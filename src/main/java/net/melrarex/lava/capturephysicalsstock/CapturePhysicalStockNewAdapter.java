/*
 * Backs a list of IMEI rows with check boxes for capturing physical stock. getView builds each row
 * from the shared IMEILists and hides the box for submitted rows. It wires a listener that stores
 * the checked flag on the DTO, keeps selectedIMEI in step, writes the DTO back through
 * CapturePhysicalStockNewDataLoader and then reports the new checked total to the owning fragment.
 * Callers collect the results through getSelectedArray and getArray.
 */
package net.melrarex.lava.capturephysicalsstock;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

import net.talrolor.commonutils.custom.views.CheckBox;
import net.melrarex.lava.R;

public class CapturePhysicalStockNewAdapter extends ArrayAdapter<CapturePhysicalStockNewDTO> {

    LayoutInflater inflater;
    Context context;
    /**
     * Backing list, also handed to the ArrayAdapter superclass; the check listeners change its
     * DTOs in place, so the caller's list sees each toggle.
     */
    ArrayList<CapturePhysicalStockNewDTO> IMEILists = null;
    CapturPhysicalStockNewFragment mCapturPhysicalStockNewFragment;
    /**
     * DTOs checked while this adapter lives; a DTO is added on check only if contains finds no
     * equal entry, and removed on uncheck by matching its IMEI.
     */
    ArrayList<CapturePhysicalStockNewDTO> selectedIMEI = new ArrayList<>();
    /**
     * Empty fallback returned by both getters; nothing in this class adds to it.
     */
    ArrayList<CapturePhysicalStockNewDTO> IMEILists1 = new ArrayList<>();

    /**
     * The context must be an Activity, because getView casts it to get the inflater for each row.
     */
    public CapturePhysicalStockNewAdapter(CapturPhysicalStockNewFragment capturePhysicalStockPreviousFragment, Context context, int resourceId,
                                          ArrayList<CapturePhysicalStockNewDTO> IMEILists) {
        super(context, R.layout.fragment_capture_opening_stock_imei_capture_row, IMEILists);
        this.context = context;
        this.IMEILists = IMEILists;
        this.mCapturPhysicalStockNewFragment = capturePhysicalStockPreviousFragment;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return IMEILists.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // Each call inflates a fresh row, so no visibility or listener carries over from another
        // position.
        convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.fragment_capture_opening_stock_imei_capture_row, null);
        holder.checkboxIMEI = (CheckBox) convertView.findViewById(R.id.checkbox_imei);
        holder.textviewIMEI = (TextView) convertView.findViewById(R.id.textview_imei);

        // Rows whose submitted flag is "1" (case ignored) lose their check box and cannot be
        // toggled from the list.
        if (IMEILists.get(position).getIsSubmited().equalsIgnoreCase("1")) {
            holder.checkboxIMEI.setVisibility(View.GONE);
        }

        try {
            // A null IMEI throws here and is caught, leaving the text view as the layout defines
            // it.
            holder.textviewIMEI.setText(IMEILists.get(position).getImei().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }


        holder.checkboxIMEI.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if (isChecked) {
                    // The checked flag is kept as the text "true" or "false", the form notifyData
                    // counts and the is_checked column stores.
                    IMEILists.get(position).setIsChecked("true");
                    CapturePhysicalStockNewDTO stockDTOPrevious = IMEILists.get(position);
                    if (!selectedIMEI.contains(stockDTOPrevious)) {

                        selectedIMEI.add(stockDTOPrevious);
                    }

                    new CapturePhysicalStockNewDataLoader(context).update(stockDTOPrevious);
                } else {

                    IMEILists.get(position).setIsChecked("false");
                    // Walks the selection, removing the entry whose IMEI equals this row's and
                    // writing each examined entry back to the database.
                    for (int i = 0; i < selectedIMEI.size(); i++) {
                        CapturePhysicalStockNewDTO stockDTOPrevious = selectedIMEI.get(i);
                        String imeiSelected = selectedIMEI.get(i).getImei();
                        String mainArrayImei = IMEILists.get(position).getImei();
                        if (imeiSelected.equals(mainArrayImei)) {
                            selectedIMEI.remove(stockDTOPrevious);
                        }

                        new CapturePhysicalStockNewDataLoader(context).update(stockDTOPrevious);
                    }
                }
                // Runs after either branch so the fragment's count reflects this toggle.
                notifyData();
            }
        });

        // The listener is attached first, so if setChecked changes the box's state it runs the
        // same bookkeeping and database write as a tap.
        if (IMEILists.get(position).getIsChecked().equalsIgnoreCase("true")) {

            holder.checkboxIMEI.setChecked(true);
        } else {

            holder.checkboxIMEI.setChecked(false);
        }

        return convertView;
    }

    /**
     * Static ViewHolder class to hold list item view
     */
    static class ViewHolder {

        private CheckBox checkboxIMEI;
        private TextView textviewIMEI;
    }

    /**
     * Counts rows flagged exactly "true" across the whole list, not just selectedIMEI, and passes
     * the total on; for example 5 rows with 2 flagged give updateCount(2).
     */
    private void notifyData() {
        int imeiCount = 0;
        for (CapturePhysicalStockNewDTO imeis : IMEILists) {
            if (imeis.getIsChecked().equals("true")) {
                imeiCount++;
            }
        }

        mCapturPhysicalStockNewFragment.updateCount(imeiCount);
    }

    /**
     * Returns the live selection list when it holds anything, otherwise the empty fallback, so
     * callers never get null.
     */
    public ArrayList<CapturePhysicalStockNewDTO> getSelectedArray() {
        if (selectedIMEI != null && selectedIMEI.size() > 0) {
            return selectedIMEI;
        } else {
            return IMEILists1;
        }

    }

    /**
     * Returns the backing list itself, or the empty fallback when it was null.
     */
    public ArrayList<CapturePhysicalStockNewDTO> getArray() {
        if (IMEILists != null) {
            return IMEILists;
        } else {
            return IMEILists1;
        }

    }
}
