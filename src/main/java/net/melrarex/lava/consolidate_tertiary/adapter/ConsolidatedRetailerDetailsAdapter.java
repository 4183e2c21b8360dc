/*
 * A ListView adapter that lists a retailer's tertiary entries, one row each. A row shows the IMEI
 * number, the placement date and the value. getView ignores the recycled view and inflates a fresh
 * row on every call.
 */
package net.melrarex.lava.consolidate_tertiary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.consolidate_tertiary.model.RetailerTertiaryData;

public class ConsolidatedRetailerDetailsAdapter extends BaseAdapter {
    Context context;
    ArrayList<RetailerTertiaryData> retailerTertiaryData;
    LayoutInflater inflater;

    public ConsolidatedRetailerDetailsAdapter(Context context, ArrayList<RetailerTertiaryData> retailerTertiaryData) {
        this.context = context;
        this.retailerTertiaryData = retailerTertiaryData;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return retailerTertiaryData.size();
    }

    @Override
    public Object getItem(int i) {
        return retailerTertiaryData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is just the row position, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The passed-in view is overwritten, so rows are never reused and every scroll step
        // inflates a new layout.
        view = inflater.inflate(R.layout.consolidated_retailer_row, null);
        RetailerTertiaryData data = retailerTertiaryData.get(i);
        TextView txtImeiNum = view.findViewById(R.id.imei_num);
        TextView txtDate = view.findViewById(R.id.sold_date);
        TextView txtQty = view.findViewById(R.id.text_row_quantity);

        txtImeiNum.setText(data.getImeiNo());
        // A date is shown only if it is non-empty and not the literal text "null". It is converted
        // from yyyy-MM-dd to dd-MM-yyyy; any other value leaves the field blank.
        txtDate.setText(Utilities.isNotNullOrEmpty(data.getPlacementDate()) && !data.getPlacementDate().equalsIgnoreCase("null") ? DateTimeFormatter.FormatDate("yyyy-MM-dd", data.getPlacementDate(), "dd-MM-yyyy") : "");
        txtQty.setText(data.getValue());
        return view;
    }
}
