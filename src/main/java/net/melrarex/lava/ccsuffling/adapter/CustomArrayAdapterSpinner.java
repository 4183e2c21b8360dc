/*
 * Supplies rows built from one layout, putting each string into its num_offers_txt TextView. Both
 * the selected-item view and the drop-down rows go through createItemView, so they look alike.
 */
package net.melrarex.lava.ccsuffling.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.melrarex.lava.R;

public class CustomArrayAdapterSpinner extends ArrayAdapter<String> {

    private final LayoutInflater mInflater;
    private final Context mContext;
    private final List<String> items;
    private final int mResource;

    public CustomArrayAdapterSpinner(@NonNull Context context, @LayoutRes int resource,
                                     @NonNull List objects) {
        // The text view id 0 goes unused because both view methods are overridden and bind their
        // own TextView.
        super(context, resource, 0, objects);

        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        items = objects;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView,
                                @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public @NonNull View getView(int position, @Nullable View convertView,
                                 @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and ignores convertView, so no row is reused.
        final View view = mInflater.inflate(mResource, parent, false);

        TextView textview = view.findViewById(R.id.num_offers_txt);
        // Entries are used as text directly; items is the same list given to super.
        textview.setText(items.get(position));

        return view;
    }
}
