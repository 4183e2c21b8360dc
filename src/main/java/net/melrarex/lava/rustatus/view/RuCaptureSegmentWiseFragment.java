/*
 * Third screen of the RU capture flow. It counts, across every brand in the request's selection
 * map, how often each segment was picked, and lists those counts in the order of the request's
 * BrandSegment segments. onActivityCreated builds the rows inside a non-cancelable progress
 * dialog, sets the day-count heading and the request total, and binds RuCaptureSegmentWiseAdapter.
 * The proceed button stacks RuCaptureNewFinalScreenFragment on the same request. With the
 * no-argument constructor, selectedValue is null and nothing is filled.
 */
package net.melrarex.lava.rustatus.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.rustatus.RuCaptureNewFinalScreenFragment;
import net.melrarex.lava.rustatus.adapter.RuCaptureSegmentWiseAdapter;
import net.melrarex.lava.rustatus.model.BrandSegment;
import net.melrarex.lava.rustatus.model.RuCaptureRequest;
import net.melrarex.lava.rustatus.model.SegmentWiseData;

public class RuCaptureSegmentWiseFragment extends Fragment {
    private ListView listView;
    private PaperButton btn_proceed;


    TextView txtHeadingTotal, txtTotalVolume;
    private List<SegmentWiseData> segmentWiseData = new ArrayList<>();
    private HashMap<String, ArrayList<String>> selectedValue;
    RuCaptureRequest ruCaptureRequest;
    ProgressDialog dialog;
    BrandSegment brandSegment;

    public RuCaptureSegmentWiseFragment() {
    }

    /**
     * The request and its brandSegment field are both read here. brandSegment must be non-null
     * whenever any selection exists, because getBrand_wise_report reads its segments.
     */
    public RuCaptureSegmentWiseFragment(RuCaptureRequest ruCaptureRequest) {
        selectedValue = ruCaptureRequest.getSelectedValue();
        this.ruCaptureRequest = ruCaptureRequest;
        this.brandSegment = ruCaptureRequest.brandSegment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_ru_capture_segment_wise_report, container, false);

        ((MarketVisitMainActivity)getActivity()).setTitle("Segment-wise Report");

        listView = rootView.findViewById(R.id.list_view);
        txtTotalVolume = rootView.findViewById(R.id.txtTotalVolume);
        txtHeadingTotal = rootView.findViewById(R.id.headingTotal);

        // The dialog is built here but shown only in onActivityCreated; setCancelable(false) stops
        // Back from dismissing it.
        dialog = new ProgressDialog(getContext());
        dialog.setMessage(getString(R.string.progress_bar_msg));
        dialog.setCancelable(false);

        btn_proceed = rootView.findViewById(R.id.btn_proceed);
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                // As on the brand screen, add keeps this fragment underneath the final screen, and
                // the back-stack entry lets Back return here.
                fragmentTransaction.add(R.id.market_visit_container,
                        new RuCaptureNewFinalScreenFragment(ruCaptureRequest));
                fragmentTransaction.addToBackStack("ValidateRuStatusFragment");
                fragmentTransaction.commit();
            }
        });
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (selectedValue != null) {
            // The counting and binding run synchronously on the main thread between show and
            // dismiss, so the dialog is closed again before this method returns.
            dialog.show();
            getBrand_wise_report();

            String no_of_days = Paper.book(PaperDbKeys.DB_RU_CAPTURE_NEW).read(PaperDbKeys.KEY_RU_CAPTURE_NO_OF_DAYS);
            // A missing or empty stored day count falls back to a plain "Volume" heading instead
            // of failing on trim().
            if(Utilities.isNotNullOrEmpty(no_of_days))
            txtHeadingTotal.setText("Volume\n(" + no_of_days.trim()+" days)");
            else txtHeadingTotal.setText("Volume");
            txtTotalVolume.setText(""+ruCaptureRequest.getTotalCount());

            RuCaptureSegmentWiseAdapter adapter = new RuCaptureSegmentWiseAdapter(getContext(), segmentWiseData,ruCaptureRequest.getTotalCount());
            listView.setAdapter(adapter);

            dialog.dismiss();
        }
    }

    /**
     * The first pass tallies segments across all brands: {"A": ["s1", "s2"], "B": ["s1"]} gives
     * s1=2 and s2=1. The second pass makes one row per entry of brandSegment.getSegments(), in
     * that list's order, using the tally or 0; for segments [s1, s2, s3] the rows are s1 "2", s2
     * "1" and s3 "0". A tallied segment that is missing from that list gets no row. When nothing
     * was selected, no rows are made at all, not even rows with 0.
     */
    private void getBrand_wise_report() {
        HashMap<String, Integer> segmentCount = new HashMap<>();

        if (selectedValue != null && selectedValue.size() > 0) {
            Set<String> brandList = selectedValue.keySet();
            List<String> brandListOrignal = new ArrayList<String>(brandList);

            for (int i = 0; i < brandListOrignal.size(); i++) {
                String brandId = brandListOrignal.get(i);
                ArrayList<String> segment = selectedValue.get(brandId);

                // Each brand's list must be non-null, and a segment listed twice for one brand
                // counts twice.
                for (int j = 0; j < segment.size(); j++) {
                    if (segmentCount.containsKey(segment.get(j))) {
                        Integer count = segmentCount.get(segment.get(j));
                        segmentCount.put(segment.get(j), count + 1);
                    } else {
                        segmentCount.put(segment.get(j), 1);
                    }
                }
            }
        }

        if (segmentCount.size() > 0) {
            Set<String> segmentList = segmentCount.keySet();
            List<String> segmentListOrignal = new ArrayList<String>(segmentList);

            if (selectedValue != null && selectedValue.size() > 0) {

                ArrayList<String> segments = brandSegment.getSegments();

                for (int i = 0; i < segments.size(); i++) {
                    if(segmentCount.containsKey(segments.get(i))){
                        String segmentId = segments.get(i);
                        SegmentWiseData data = new SegmentWiseData();
                        data.setSegment(segmentId);
                        data.setVolume("" + segmentCount.get(segmentId));
                        segmentWiseData.add(data);
                    } else {
                        String segmentId = segments.get(i);
                        SegmentWiseData data = new SegmentWiseData();
                        data.setSegment(segmentId);
                        data.setVolume("" + 0);
                        segmentWiseData.add(data);
                    }

                }
            }
        }
    }

    /**
     * Puts back the brand screen's title when this screen stops, for example when Back pops it.
     */
    @Override
    public void onStop() {
        super.onStop();
        ((MarketVisitMainActivity)getActivity()).setTitle("Brand-wise Report");
    }

    /**
     * Despite its name, this comparator orders segments only by the length of their names: "abc"
     * against "de" gives 1, and names of equal length compare as 0 whatever their letters.
     */
    class SortByAlphabetical implements Comparator<SegmentWiseData> {
        /**
         * Reports inequality with every object, itself included.
         */
        @Override
        public boolean equals(Object o) {
            return false;
        }

        @Override
        public int compare(SegmentWiseData data1, SegmentWiseData data2) {
            if (data1.getSegment().toLowerCase().length() > data2.getSegment().toLowerCase().length()) {
                return 1;
            } else if (data1.getSegment().toLowerCase().length() < data2.getSegment().toLowerCase().length()) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
