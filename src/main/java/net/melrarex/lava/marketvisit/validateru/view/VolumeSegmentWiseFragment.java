/*
 * Lists the retailer's segment-wise volumes from a ValidateRuResponse, ordered by the numeric
 * upper bound in each segment label, with a total volume line. onCreateView binds the views,
 * builds a non-cancelable progress dialog, hides the proceed button and sets the title.
 * onActivityCreated labels the heading with the stored day count, sums the volumes, sorts the list
 * in place and gives the sorted list and the total to the adapter. Without a response, or with a
 * null or empty segment list, only a "No data found" toast appears. onStop sets the title back to
 * "Validate RU".
 */
package net.melrarex.lava.marketvisit.validateru.view;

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
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.marketvisit.validateru.model.SegmentwiseDataforRetailer;
import net.melrarex.lava.marketvisit.validateru.model.ValidateRuResponse;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.rustatus.adapter.VolumeSegmentWiseAdapter;
import net.melrarex.lava.rustatus.model.BrandSegment;
import net.melrarex.lava.rustatus.model.SegmentWiseData;

public class VolumeSegmentWiseFragment extends Fragment {
    private List<SegmentWiseData> segmentWiseData = new ArrayList<>();
    private HashMap<String, ArrayList<String>> selectedValue;
    private ListView listView;
    TextView txtHeadingTotal, txtTotalVolume;
    BrandSegment brandSegment;
    ProgressDialog dialog;


    ValidateRuResponse validateRuResponse;
    private PaperButton btn_proceed;

    /**
     * Leaves validateRuResponse null, which sends onActivityCreated to the toast branch.
     */
    public VolumeSegmentWiseFragment() {
    }

    public VolumeSegmentWiseFragment(ValidateRuResponse validateRuResponse) {
        this.validateRuResponse = validateRuResponse;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ru_capture_segment_wise_report, container, false);
        ((MarketVisitMainActivity) getActivity()).setTitle("Segment-wise Report");
        listView = (ListView) view.findViewById(R.id.list_view);
        txtHeadingTotal = view.findViewById(R.id.headingTotal);
        txtTotalVolume = view.findViewById(R.id.txtTotalVolume);
        dialog = new ProgressDialog(getContext());
        dialog.setMessage(getString(R.string.progress_bar_msg));
        dialog.setCancelable(false);
        btn_proceed = (PaperButton) view.findViewById(R.id.btn_proceed);
        btn_proceed.setVisibility(View.GONE);

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        String noofdays = Paper.book(PaperDbKeys.DB_RU_CAPTURE_NEW).read(PaperDbKeys.KEY_RU_CAPTURE_NO_OF_DAYS);

        // Unlike the brand-wise heading, the day count stays on one line, e.g. "Total (7 days)".
        if (Utilities.isNotNullOrEmpty(noofdays))
            txtHeadingTotal.setText("Total (" + noofdays.trim() + " days)");
        else
            txtHeadingTotal.setText("Total");

        if (validateRuResponse != null && validateRuResponse.getSegmentwiseDataforRetailer() != null && validateRuResponse.getSegmentwiseDataforRetailer().size() > 0) {
            // The dialog is shown and dismissed within this one call on the main thread, around
            // the sum, the sort and the adapter setup.
            dialog.show();

            List<SegmentwiseDataforRetailer> segmentwiseDataforRetailers = validateRuResponse.getSegmentwiseDataforRetailer();

            int totalVolume = getTotal(segmentwiseDataforRetailers);

            txtTotalVolume.setText(totalVolume + "");

            // Sorting in place reorders the response's own segment list.
            Collections.sort(segmentwiseDataforRetailers, new SortOrder());

            VolumeSegmentWiseAdapter volumeSegmentWiseAdapter = new VolumeSegmentWiseAdapter(getContext(), segmentwiseDataforRetailers, totalVolume);
            listView.setAdapter(volumeSegmentWiseAdapter);
            dialog.dismiss();
        } else {
            Toast.makeText(getContext(), "No data found", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        ((MarketVisitMainActivity) getActivity()).setTitle("Validate RU");
    }

    /**
     * Each volume is truncated to an int before it is added, so "1.5" and "2.5" give 3. An empty
     * list gives 0.
     */
    int getTotal(List<SegmentwiseDataforRetailer> searchTempList) {
        int size = searchTempList.size();
        int totalSum = 0;
        for (int i = 0; i < size; i++) {

            int vol = (int) Float.parseFloat(searchTempList.get(i).getVolume());

            totalSum += vol;
        }
        return totalSum;
    }

    // Orders segments by the upper bound in their label, e.g. "8000-10000" or ">12000"
    class SortOrder implements Comparator<SegmentwiseDataforRetailer> {

        @Override
        public int compare(SegmentwiseDataforRetailer o1, SegmentwiseDataforRetailer o2) {
            // split yields the pieces around the first marker found: "8000-10000" gives ["8000",
            // "10000"] and ">12000" gives ["", "12000"].
            String[] obj1 = split(o1.getSegment());
            String[] obj2 = split(o2.getSegment());

            Integer num1 = 0;
            Integer num2 = 0;

            // A single piece is read as the bound. With two pieces the second is used, and any
            // other count leaves the bound at 0.
            if (obj1.length == 1) {
                num1 = Integer.parseInt(obj1[0]);
            } else if (obj1.length == 2) {
                num1 = Integer.parseInt(obj1[1]);
            }

            if (obj2.length == 1) {
                num2 = Integer.parseInt(obj2[0]);
            } else if (obj2.length == 2) {
                num2 = Integer.parseInt(obj2[1]);
            }


            if (num1 < num2) {
                return -1;
            } else if (num1 > num2) {
                return 1;
            } else {
                // On equal bounds, a label with ">" or "<" sorts after one without. For example,
                // "10000-12000" and ">12000" both give 12000; marked2 is true and marked1 false,
                // so the range comes first.
                boolean marked1 = o1.getSegment().contains(">") || o1.getSegment().contains("<");
                boolean marked2 = o2.getSegment().contains(">") || o2.getSegment().contains("<");
                if (marked2 && !marked1) {
                    return -1;
                } else if (marked1 && !marked2) {
                    return 1;
                }

                return 0;
            }


        }

        /**
         * Checks ">" first, then "<", then "-", so only one marker decides the split. String.split
         * drops trailing empty pieces but keeps a leading one, which is why ">12000" yields two
         * pieces.
         */
        String[] split(String strToSplit) {
            String[] obj = new String[1];

            if (strToSplit.contains(">")) {
                return strToSplit.split(">");
            } else if (strToSplit.contains("<")) {
                return strToSplit.split("<");
            } else if (strToSplit.contains("-")) {
                return strToSplit.split("-");
            }

            return obj;
        }


        @Override
        public boolean equals(Object obj) {
            return false;
        }
    }

}
