/*
 * Supplies IMEI1 autocomplete suggestions for stock items, with rows that show only the IMEI and
 * no background change. performFiltering does a case-insensitive substring match over the copy in
 * tempItems and returns no results for an empty source or a null constraint. publishResults swaps
 * the adapter's contents only when there is at least one match, and getView reads the current
 * contents through items.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.RetailerStockMasterDTO;

public class AutoCompleteCustomSearchAdapterForImeiHighlight extends ArrayAdapter<RetailerStockMasterDTO> {

    Context context;
    int resource, textViewResourceId;
    List<RetailerStockMasterDTO> items, tempItems, suggestions;

    public AutoCompleteCustomSearchAdapterForImeiHighlight(Context context, int resource, int textViewResourceId, List<RetailerStockMasterDTO> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
        tempItems = new ArrayList<>(items); // unfiltered copy searched by the filter
        suggestions = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, and text is written only when IMEI1 is non-null and the row has a
        // text1 label.
        View view = convertView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.select_dialog_item, parent, false);
        }
        String imeiNumber = items.get(position).getImei1();
        if(imeiNumber != null) {
            TextView lblName = (TextView) view.findViewById(R.id.text1);
            if (imeiNumber != null && lblName != null) {
                lblName.setText(imeiNumber);
            }
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Picking a suggestion writes its IMEI1 into the input field.
            String str = ((RetailerStockMasterDTO) resultValue).getImei1();
            return str;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Example: with tempItems holding "AB12" and "cd34", the constraint "b1" lowercases
            // both sides and returns only "AB12". An item whose IMEI1 is null is skipped.
            if(tempItems.size() > 0){
                if (constraint != null) {
                    suggestions = new ArrayList<>();
                    for (RetailerStockMasterDTO retailerMstDTO : tempItems) {
                        if (retailerMstDTO.getImei1() != null && retailerMstDTO.getImei1().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            suggestions.add(retailerMstDTO);
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = suggestions;
                    filterResults.count = suggestions.size();
                    return filterResults;
                } else {
                    return new FilterResults();
                }
            }else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast comes before the count check; an empty FilterResults has null values but a
            // count of 0, so the loop never touches them. With at least one match, the adapter
            // list is cleared and refilled from the matches.
            List<RetailerStockMasterDTO> filterList = (ArrayList<RetailerStockMasterDTO>) results.values;
            if (results != null && results.count > 0) {
                clear();
                for (RetailerStockMasterDTO retailerMstDTO : filterList) {
                    add(retailerMstDTO);
                    notifyDataSetChanged();
                }
            }
        }
    };

}
