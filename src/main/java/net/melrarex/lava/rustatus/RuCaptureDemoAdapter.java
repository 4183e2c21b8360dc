/*
 * Lists brand and segment rows and turns taps into a selection tally: tapping a brand makes it
 * current, and tapping a segment after that records the brand-segment pair. The tally lives in
 * static maps and fields, so it is shared by every adapter instance and outlives any single
 * adapter. Each tap calls notifyDataSetChanged, and getView rebuilds every row from that static
 * state, which moves highlights and refreshes the counts.
 */
package net.melrarex.lava.rustatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;

public class RuCaptureDemoAdapter extends BaseAdapter {
    ArrayList<BrandSegmentPOJO> list;
    Context context;
    /**
     * Maps a brand to the segments picked under it, appended once per segment tap, so repeated
     * taps add repeated entries.
     */
    public static HashMap<String, ArrayList<String>> selectedValue = new HashMap<>();
    /**
     * Keyed "brand-segment"; holds 1 for each pair tapped since the last brand tap and is cleared
     * whenever a brand is tapped.
     */
    public static HashMap<String, Integer> selectedCount = new HashMap<>();
    /**
     * Same keys as selectedCount, incremented on every segment tap and never cleared in this
     * class, so it keeps counting across brand changes.
     */
    public static HashMap<String, Integer> selectedTotalCount = new HashMap<>();
    /**
     * Set by the first brand tap and never reset here; segment taps are ignored only until some
     * brand has been tapped.
     */
    static boolean isBrandSelected;
    static String selectedBrand = null;
    static String selectedSegment = null;
    OnBackRefreshListner listner;
    /**
     * Incremented once per accepted segment tap.
     */
    static int count = 0;

    public RuCaptureDemoAdapter(ArrayList<BrandSegmentPOJO> list, Context context, OnBackRefreshListner listner) {
        this.list = list;
        this.context = context;
        this.listner = listner;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, so no colour or text carries over from a recycled
        // view; every highlight comes from the static selection.
        View v = LayoutInflater.from(context).inflate(R.layout.ru_change_demo_row, null);
        TextView txtBrand = v.findViewById(R.id.txtBrand);
        TextView txtSegment = v.findViewById(R.id.txtSegment);
        TextView txtCount = v.findViewById(R.id.txtCount);
        TextView txtTotal = v.findViewById(R.id.txtTotal);
        LinearLayout layBrand = v.findViewById(R.id.layBrand);
        LinearLayout laySegment = v.findViewById(R.id.laySegment);
        LinearLayout layCount = v.findViewById(R.id.layCount);
        LinearLayout layTotalCount = v.findViewById(R.id.layTotalCount);
        BrandSegmentPOJO pojo = list.get(i);
        txtBrand.setText(pojo.getBrand());
        // An empty brand hides the brand cell but keeps its space (INVISIBLE rather than GONE), so
        // the columns stay aligned.
        if (Utilities.isNotNullOrEmpty(txtBrand.getText().toString())) {
            layBrand.setVisibility(View.VISIBLE);
        } else {
            layBrand.setVisibility(View.INVISIBLE);

        }
        // The segment, count and total cells are shown together only when the row has a segment.
        if (Utilities.isNotNullOrEmpty(pojo.getSegment())) {
            laySegment.setVisibility(View.VISIBLE);
            layCount.setVisibility(View.VISIBLE);
            layTotalCount.setVisibility(View.VISIBLE);

            txtSegment.setText(pojo.getSegment());
        } else {
            laySegment.setVisibility(View.INVISIBLE);
            layCount.setVisibility(View.INVISIBLE);
            layTotalCount.setVisibility(View.INVISIBLE);
        }
        if (selectedBrand != null) {
            if (selectedBrand.equalsIgnoreCase(pojo.brand)) {
                layBrand.setBackgroundColor(context.getColor(R.color.primary));
                txtBrand.setTextColor(context.getColor(R.color.white));

            }
        }
        if (selectedSegment != null) {
            // Highlighting and count lookups use originalSegment while the cell displays
            // getSegment, so the shown text and the key may differ.
            if (selectedSegment.equalsIgnoreCase(pojo.originalSegment)) {
                laySegment.setBackgroundColor(context.getColor(R.color.primary));
                txtSegment.setTextColor(context.getColor(R.color.white));

            }
        }

        // Counts are looked up under the selected brand rather than the row's own brand, so every
        // row with a matching segment shows that brand's figures. For example, with brand "A"
        // selected and selectedTotalCount {"A-X": 2}, each row whose original segment is "X" shows
        // a total of 2.
        if (selectedBrand != null) {
            if (selectedCount.containsKey(selectedBrand + "-" + pojo.getOriginalSegment())) {
                Integer integer = selectedCount.get(selectedBrand + "-" + pojo.getOriginalSegment());
                txtCount.setText("" + String.valueOf(integer));
            }
        }
        if (selectedBrand != null) {
            if (selectedTotalCount.containsKey(selectedBrand + "-" + pojo.getOriginalSegment())) {
                Integer integer = selectedTotalCount.get(selectedBrand + "-" + pojo.getOriginalSegment());
                txtTotal.setText("" + String.valueOf(integer));
            }
        }
        txtBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing a brand drops the selected segment and clears selectedCount, so the
                // per-pair marks restart while the totals remain.
                isBrandSelected = true;
                selectedBrand = pojo.brand;
                selectedSegment = null;
                layBrand.setBackgroundColor(context.getColor(R.color.primary));
                txtBrand.setTextColor(context.getColor(R.color.white));
                if (selectedCount != null) {
                    selectedCount.clear();
                }
                // The redraw removes the highlight from the previously chosen brand, because rows
                // are rebuilt from selectedBrand.
                notifyDataSetChanged();
            }
        });
        txtSegment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Segment taps made before any brand has been chosen do nothing.
                if (isBrandSelected) {
                    laySegment.setBackgroundColor(context.getColor(R.color.primary));
                    txtSegment.setTextColor(context.getColor(R.color.white));
                    // The row object's own count is set to 1 and its total raised by one,
                    // alongside the static maps.
                    pojo.setCount(1);
                    pojo.setTotalcount(pojo.getTotalcount() + 1);
                    selectedSegment = pojo.originalSegment;
                    // This key uses an underscore separator, unlike the hyphen in the count map
                    // keys.
                    RuCaptureFragment.lastSelectedGroup.add(selectedBrand + "_" + pojo.originalSegment);


                    if (selectedValue.containsKey(selectedBrand)) {
                        ArrayList<String> list = selectedValue.get(selectedBrand);
                        list.add(pojo.originalSegment);
                        selectedValue.put(selectedBrand, list);
                    } else {
                        ArrayList<String> list = new ArrayList<>();
                        list.add(pojo.originalSegment);
                        selectedValue.put(selectedBrand, list);
                    }


                    // Only the first tap on a pair stores 1, and later taps leave it at 1. For
                    // example, brand "A" followed by two taps on segment "X" gives selectedCount
                    // {"A-X": 1}, selectedTotalCount {"A-X": 2} and selectedValue {"A": [X, X]}.
                    if (!selectedCount.containsKey(selectedBrand + "-" + pojo.getOriginalSegment())) {
                        selectedCount.put(selectedBrand + "-" + pojo.getOriginalSegment(), 1);
                    }


                    if (selectedTotalCount.containsKey(selectedBrand + "-" + pojo.getOriginalSegment())) {
                        Integer integer = selectedTotalCount.get(selectedBrand + "-" + pojo.getOriginalSegment());
                        integer = integer + 1;
                        selectedTotalCount.put(selectedBrand + "-" + pojo.getOriginalSegment(), integer);
                    } else {
                        selectedTotalCount.put(selectedBrand + "-" + pojo.getOriginalSegment(), 1);

                    }
                    count++;
                    notifyDataSetChanged();
                    // The listener is notified after the tally changes, with null as its argument.
                    listner.onBackRefresh(null);

                }
            }
        });
        return v;
    }


    /**
     * Lets callers redraw the rows after changing the list or the static selection outside a tap.
     */
    public void refreshData() {
        notifyDataSetChanged();
    }
}
