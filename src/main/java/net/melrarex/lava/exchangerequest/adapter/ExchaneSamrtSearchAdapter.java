/*
 * Backs an auto-complete field with a list of strings and supplies its own filter. The constructor
 * keeps the live list handed to ArrayAdapter and a separate copy of every entry. performFiltering
 * searches that copy and returns the matches. publishResults clears the live list and refills it
 * with those matches, and getView then draws the rows from it.
 */
package net.melrarex.lava.exchangerequest.adapter;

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

public class ExchaneSamrtSearchAdapter extends ArrayAdapter<String> {


    Context context;
    int resource,textViewResourceId;
    /**
     * items is the list ArrayAdapter shows and changes through clear() and add(). tempItems is the
     * full copy made at construction, so each search runs over all entries even after items has
     * been narrowed.
     */
    List<String> items,suggestions,tempItems;

    public ExchaneSamrtSearchAdapter(Context context, int resource, int textViewResourceId, List<String> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
        tempItems  = new ArrayList<String>(items);
        suggestions = new ArrayList<String>();
    }

    @Override
    public View getView(int position,  View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled row is passed in.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.select_dialog_item, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.text1);
        // Reads from items, so position counts within the current matches, not within the full
        // list.
        String data = items.get(position);
        String imeiFormatted =  items.get(position);
        if(data != null && textView != null){
            textView.setText(data);
        }

        // Set on every call, recycled rows included, so each row shows a white background.
        textView.setBackgroundColor(context.getResources().getColor(R.color.white));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter(){
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // A picked suggestion goes into the text field exactly as it is stored.
            String str = (String)(resultValue);
            return str;
        }
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if(tempItems.size()>0) {
                if (constraint != null) {
                    // A fresh list for each pass, so results already handed to publishResults are
                    // not changed by a later search.
                    suggestions = new ArrayList<String>();
                    for (String people : tempItems) {
                        // Case-insensitive substring match: with entries "354001" and "490035",
                        // typing "35" keeps both, while "4001" keeps only the first.
                        if (people.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            suggestions.add(people);
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = suggestions;
                    filterResults.count = suggestions.size();
                    return filterResults;
                } else {
                    // With no typed text, or with no entries at all, an empty result with count 0
                    // is returned.
                    return new FilterResults();
                }
            }
            return new FilterResults();
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<String> filterList = (ArrayList<String>) results.values;
            if (results != null && results.count > 0) {
                // clear() and add() act on items itself, which is why searches read tempItems
                // instead.
                clear();
                for (String people : filterList) {
                    add(people);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
