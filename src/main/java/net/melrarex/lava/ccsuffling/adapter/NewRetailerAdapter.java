package net.melrarex.lava.ccsuffling.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Autocomplete of the new retailer ("code-outlet" strings): filters like the CC autocomplete.
 */
public class NewRetailerAdapter extends CCSuffleAdapter {

    public NewRetailerAdapter(Context context, int resourceId, ArrayList<String> items) {
        super(context, resourceId, items);
    }
}
