/*
 * Lists segment names, each with a Spinner whose chosen index is recorded as a promoter count.
 * Choices go into selectedMap, keyed by name. onBindViewHolder reads the map back so a recycled
 * row shows the value chosen for its own name. getSelectedList turns the map into SegmentFairplay
 * objects for the caller.
 */
package net.melrarex.lava.ccsuffling.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import net.melrarex.lava.R;
import net.melrarex.lava.ccsuffling.model.SegmentFairplay;
import net.melrarex.lava.fragments.OnItemClickListener;

public class SegmentAdapter extends RecyclerView.Adapter<SegmentAdapter.MyViewHolder> {

    private ArrayList<String> list;
    private OnItemClickListener listener;
    private String role;
    private Context context;
    /**
     * Filled by the spinner listener or replaced whole by setSelectedMap; a name has an entry only
     * once one of these has put it there.
     */
    private HashMap<String, SegmentFairplay> selectedMap = new HashMap<>();

    public SegmentAdapter(ArrayList<String> list, OnItemClickListener listener,
                                Context context) {
        this.list = list;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.brand_row_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String modal = list.get(position);
        holder.segmentname.setText(modal);

        // Rows without a stored choice reset to index 0, so a reused holder doesn't keep the
        // previous name's pick.
        if (!selectedMap.containsKey(modal)) {
            holder.qty.setSelection(0);
        } else {
            if (selectedMap.get(modal) != null) {
                int promoters = selectedMap.get(modal).getPromoter_count();
                // The stored count is used as a spinner index, so it must be below the spinner's
                // item count; count 3 selects the fourth entry.
                holder.qty.setSelection(promoters);
            }
        }

        // Set anew on each bind, so the listener writes under the name now bound rather than one
        // from an earlier position.
        holder.qty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SegmentFairplay fairPlay = new SegmentFairplay();
                fairPlay.setBrand_name(modal);
                // Records the index, not the item text: choosing the third entry stores
                // promoter_count 2.
                fairPlay.setPromoter_count(holder.qty.getSelectedItemPosition());

                // A name that appears twice in list shares one entry, and the latest choice
                // replaces the earlier one.
                selectedMap.put(modal, fairPlay);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public ArrayList<SegmentFairplay> getSelectedList() {
        ArrayList<SegmentFairplay> selectedList = new ArrayList<>();
        if (selectedMap != null) {
            // Order follows the HashMap's key order, not the row order; an empty map yields an
            // empty list.
            ArrayList<String> keys = new ArrayList<>(selectedMap.keySet());
            if (keys.size() > 0) {
                for (int i = 0; i < keys.size(); i++) {
                    selectedList.add(selectedMap.get(keys.get(i)));
                }
            }
        }

        return selectedList;
    }

    public HashMap<String, SegmentFairplay> getSelectedMap() {
        return selectedMap;
    }

    /**
     * The adapter keeps and writes into the map passed here, so the caller sees later choices in
     * it.
     */
    public void setSelectedMap(HashMap<String, SegmentFairplay> selectedMap) {
        this.selectedMap = selectedMap;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView segmentname;
        public View view;
        Spinner qty;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;

            segmentname = view.findViewById(R.id.segment);
            qty = view.findViewById(R.id.spinqty);
        }
    }
}
