/*
 * Supplies autocomplete suggestions of stock items, shown and matched by their IMEI1. The filter
 * searches a private copy of the starting list, and publishResults replaces the adapter's contents
 * with the matches. getView then reads those matches through items. A row whose
 * is_tertiary_from_in17 is "1" gets the apptheme_color background, and every other row gets white.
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

public class AutoCompleteCustomSearchAdapter extends ArrayAdapter<RetailerStockMasterDTO> {

    Context context;
    int resource, textViewResourceId;
    /**
     * items is the list passed to ArrayAdapter, which clear and add change in place, so
     * items.get(position) in getView follows the filtered contents. suggestions holds the latest
     * matches.
     */
    List<RetailerStockMasterDTO> items, tempItems, suggestions;

    public AutoCompleteCustomSearchAdapter(Context context, int resource, int textViewResourceId, List<RetailerStockMasterDTO> items) {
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
        // A recycled row is reused. Both background branches set a colour every time, so a
        // highlight from an earlier item never sticks to a reused row.
        View view = convertView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.select_dialog_item, parent, false);
        }
        TextView lblName = (TextView) view.findViewById(R.id.text1);
        String imeiNumber = items.get(position).getImei1();
        String is_tertiary_from_in17 = items.get(position).getIs_tertiary_from_in17();
        if (imeiNumber != null && lblName != null) {
            lblName.setText(imeiNumber);
        }
        if(is_tertiary_from_in17 != null && is_tertiary_from_in17.equals("1")){
            lblName.setBackgroundColor(context.getResources().getColor(R.color.apptheme_color));
        }else {
            lblName.setBackgroundColor(context.getResources().getColor(R.color.white));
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
            String str = ((RetailerStockMasterDTO) resultValue).getImei1();
            return str;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Case-insensitive substring match over the unfiltered copy, for example "123" matches
            // "99123456". An empty source or a null constraint yields zero results. Items without
            // an IMEI1 never match.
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
