/*
 * Shows the volume for each segment in the RuStatusResponse handed to the constructor.
 * onCreateView inflates the layout, updates the DashboardActivity title, bar colour and drawer
 * icon, binds the list and the two total labels, and builds a progress dialog. onActivityCreated
 * then writes into those fields, so it depends on onCreateView having run first. It sums the
 * segment volumes, sorts the segments with SortOrder and passes them, with the total, to a
 * VolumeSegmentWiseAdapter. onStop sets the activity title back to the brand-wise report.
 */
package net.melrarex.lava.rustatus.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.validateru.model.SegmentwiseDataforRetailer;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.rustatus.adapter.VolumeSegmentWiseAdapter;
import net.melrarex.lava.rustatus.model.BrandSegment;
import net.melrarex.lava.rustatus.model.RuStatusResponse;
import net.melrarex.lava.rustatus.model.SegmentWiseData;
import net.melrarex.lava.views.DashboardActivity;

public class VolumeSegmentWiseForDseFragment extends Fragment {
    TextView txtTotalVolume, txtHeadingTotal;
    private List<SegmentWiseData> segmentWiseData = new ArrayList<>();
    private HashMap<String, ArrayList<String>> selectedValue;
    private PaperButton btn_proceed;
    ProgressDialog dialog;
    private ListView listView;
    BrandSegment brandSegment;

    RuStatusResponse ruStatusResponse;

    /**
     * Everything the list shows comes from this response, which onActivityCreated reads once.
     */
    public VolumeSegmentWiseForDseFragment(RuStatusResponse ruStatusResponse) {
        this.ruStatusResponse = ruStatusResponse;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ru_capture_segment_wise_report, container, false);
        ((DashboardActivity) getActivity()).setFragmentTitle("Segment-wise Report");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // These views are bound here because onActivityCreated, which runs later, writes into them
        // without looking them up again.
        listView = (ListView) view.findViewById(R.id.list_view);
        txtHeadingTotal = (TextView) view.findViewById(R.id.headingTotal);
        txtTotalVolume = (TextView) view.findViewById(R.id.txtTotalVolume);
        // The user cannot dismiss the dialog. onActivityCreated shows it and dismisses it within
        // one synchronous block.
        dialog = new ProgressDialog(getContext());
        dialog.setMessage(getString(R.string.progress_bar_msg));
        dialog.setCancelable(false);
        btn_proceed = (PaperButton)view.findViewById(R.id.btn_proceed);
        btn_proceed.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The day count is read as a String from the Paper book. If the Utilities check passes, it
        // is trimmed into the heading, so " 30 " gives "Total (30 days)". Otherwise the heading is
        // plain "Total".
        String days = (String) Paper.book(PaperDbKeys.DB_RU_CAPTURE_NEW).read(PaperDbKeys.KEY_RU_CAPTURE_NO_OF_DAYS);

        if (Utilities.isNotNullOrEmpty(days)) {
            String heading = "Total (" + days.trim() + " days)";
            txtHeadingTotal.setText(heading);
        } else {
            txtHeadingTotal.setText("Total");
        }
        // The list and total are filled only when the response and its segment list exist and the
        // list holds at least one entry. Otherwise a toast reports no data and the views are left
        // untouched.
        if (null != ruStatusResponse && null != ruStatusResponse.getSegmentwiseDataforRetailer()
                && ruStatusResponse.getSegmentwiseDataforRetailer().size() > 0) {
            dialog.show();
            List<SegmentwiseDataforRetailer> segmentList = ruStatusResponse.getSegmentwiseDataforRetailer();

            int total = getTotal(segmentList);
            // Appending an empty string turns the int into text. Passing the int itself to setText
            // would make Android treat it as a string resource id.
            txtTotalVolume.setText(total + "");
            // Sorts, in place, the list object the getter returned, before it reaches the adapter.
            Collections.sort(segmentList, new SortOrder());
            VolumeSegmentWiseAdapter adapter = new VolumeSegmentWiseAdapter(getContext(), segmentList, total);
            listView.setAdapter(adapter);
            dialog.dismiss();
        } else {
            Toast.makeText(getContext(), "No data found", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onStop() {
        // onCreateView replaced the activity title, so leaving this screen restores the brand-wise
        // report title.
        super.onStop();
        ((DashboardActivity) getActivity()).setFragmentTitle("Brand-wise Report");
    }

    /**
     * Each volume is parsed as a float and cast to int before it is added, so fractions are
     * dropped one segment at a time: "2.7" and "3.6" give 2 + 3 = 5, not 6. An empty list gives 0.
     * A null or non-numeric volume throws, which aborts onActivityCreated.
     */
    int getTotal(List<SegmentwiseDataforRetailer> segments) {
        int total = 0;
        for (int i = 0; i < segments.size(); i++) {
            total = total + (int) Float.parseFloat(segments.get(i).getVolume());
        }
        return total;
    }

    // Orders segments by their upper bound; on a tie, ">" / "<" ranges decide the order
    class SortOrder implements Comparator<SegmentwiseDataforRetailer> {

        /**
         * Takes the second part from split when there are two parts, or the whole string when
         * there is one. "1000-2000" gives 2000, "<5000" splits to ["", "5000"] and gives 5000, and
         * "500" gives 500. A segment that splits into three or more parts keeps 0. Any part that
         * is not a plain integer, spaces included, makes parseInt throw and aborts the sort.
         */
        @Override
        public int compare(SegmentwiseDataforRetailer segment1, SegmentwiseDataforRetailer segment2) {
            // The < and > tests below unbox these Integers, so they compare values, not
            // references.
            Integer x1 = 0, x2 = 0;

            String[] seg1 = split(segment1.getSegment());
            String[] seg2 = split(segment2.getSegment());

            if (seg1.length == 1)
                x1 = Integer.parseInt(seg1[0]);
            else if (seg1.length == 2)
                x1 = Integer.parseInt(seg1[1]);

            if (seg2.length == 1)
                x2 = Integer.parseInt(seg2[0]);
            else if (seg2.length == 2)
                x2 = Integer.parseInt(seg2[1]);

            if (x1 < x2) {
                return -1;
            } else if (x1 > x2) {
                return 1;
            } else {
                // Equal upper bounds are ordered plain range, then "<", then ">", using ranks 0, 1
                // and 2. For example, "4000-5000" sorts before "<5000".
                return Integer.compare(tieRank(segment1.getSegment()), tieRank(segment2.getSegment()));
            }
        }

        /**
         * ">" is checked before "<", so a string that contains both ranks 2.
         */
        private int tieRank(String segment) {
            if (segment.contains(">"))
                return 2;
            else if (segment.contains("<"))
                return 1;
            else
                return 0;
        }

        /**
         * Always false, so this comparator never equals another one. Collections.sort does not
         * call equals, so the ordering is unaffected.
         */
        @Override
        public boolean equals(Object obj) {
            return false;
        }

        /**
         * Splits on the first symbol found, checking ">", then "<", then "-". A string with none
         * of them comes back whole in a one-element array. String.split drops trailing empty
         * parts, so "1000-" gives ["1000"], which compare reads as 1000.
         */
        String[] split(String segment) {
            String[] s = new String[]{segment};

            if (segment.contains(">")) {
                String[] strings = segment.split(">");
                s = strings;
            } else if (segment.contains("<")) {
                String[] strings = segment.split("<");
                s = strings;
            } else if (segment.contains("-")) {
                String[] strings = segment.split("-");
                s = strings;
            }

            return s;
        }
    }
}
