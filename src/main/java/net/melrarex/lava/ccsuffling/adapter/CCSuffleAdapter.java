/*
 * Shows a list of strings in rows of a given layout and narrows it by case-insensitive substring
 * search. The filter scans a snapshot taken at construction. It then rewrites the shown list with
 * clear() and add(), and getCount and getItem read that same list, so the rows shown follow the
 * last filter result.
 */
package net.melrarex.lava.ccsuffling.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.melrarex.lava.R;

public class CCSuffleAdapter extends ArrayAdapter<String> {

    private Context context;
    private int resourceId;
    private List<String> suggestions;
    /**
     * Copy made once in the constructor. Searching it rather than items keeps all original entries
     * findable after the shown list has been cleared and refilled.
     */
    private List<String> tempItems;
    private List<String> items;

    public CCSuffleAdapter(Context context, int resourceId, ArrayList<String> items) {
        super(context, resourceId, items);
        // Same list object handed to super, so ArrayAdapter's clear() and add() change what
        // getCount and getItem return.
        this.items = items;
        this.context = context;
        this.resourceId = resourceId;
        tempItems = new ArrayList<String>(items);
        suggestions = new ArrayList<String>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        TextView textview = null;
        try {
            if (convertView == null) {
                // Needs context to be an Activity; otherwise the cast throws, the catch below logs
                // it, and with no recycled view a null view is returned.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                view = inflater.inflate(resourceId, parent, false);
            }
            String customer = getItem(position);
            // The row layout must contain a TextView with id textview.
            textview = (TextView)view.findViewById(R.id.textview);
            textview.setText(customer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Nullable
    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private Filter ccFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return (String) (resultValue);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            if (constraint != null) {
                suggestions = new ArrayList<String>();
                for (String array : tempItems) {
                    // Both sides are lowercased, so constraint "ab" matches "CAB" and "lab".
                    if (array.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(array);
                    }
                }
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<String> arrayListRetailers = (ArrayList<String>) results.values;
            // A null constraint leaves count at zero, so it reaches the else branch and empties
            // the shown list.
            if (results != null && results.count > 0) {
                clear();
                for (String tasksModel: arrayListRetailers) {
                    add(tasksModel);
                }
            } else {
                clear();
            }
            notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter() {
        return ccFilter;
    }
}
