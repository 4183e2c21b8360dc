/*
 * Shows a segment-wise summary from a ValidateRuResponse: one list row per segment, plus an
 * overall line of summed value, summed volume and a fixed share. The response arrives through the
 * constructor and is read in onActivityCreated. That method runs after onCreateView has bound the
 * views, so the sums and the adapter are set on views that already exist. Tapping a row adds a
 * detail fragment for that segment on top of this one, and the back stack returns to this list.
 * The title is set on resume and set back to "Validate RU" on stop.
 */
package net.melrarex.lava.marketvisit.validateru.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.marketvisit.validateru.adapter.SegmentWiseAdapter;
import net.melrarex.lava.marketvisit.validateru.model.SegmentWiseReport;
import net.melrarex.lava.marketvisit.validateru.model.ValidateRuResponse;

public class ValidateSegmentWiseReportFragment extends Fragment {
    private ListView listView;
    private TextView txtVolumeSum, txtValueSum, txtShare, txtTotalId;
    private String volumeSum = "", valueSum = "", shareSum = "";
    private ValidateRuResponse validateRuResponse;

    public ValidateSegmentWiseReportFragment(ValidateRuResponse validateRuResponse) {
        this.validateRuResponse = validateRuResponse;
    }

    /**
     * Leaves the response null, so onActivityCreated fills nothing and only the "Overall" label is
     * set.
     */
    public ValidateSegmentWiseReportFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.segment_wise_report_fragment, container, false);
        listView = (ListView) view.findViewById(R.id.list_view);
        txtValueSum = view.findViewById(R.id.txt_value_sum);
        txtVolumeSum = view.findViewById(R.id.txt_volume_sum);
        txtShare = view.findViewById(R.id.txt_value_share);
        txtTotalId = view.findViewById(R.id.total_label);
        txtTotalId.setText("Overall");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MarketVisitMainActivity) getActivity()).setTitle("Segment-wise Report");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (validateRuResponse != null) {
            getSumOfData();
            txtValueSum.setText(valueSum);
            txtVolumeSum.setText(volumeSum);
            txtShare.setText(shareSum);
            SegmentWiseAdapter adapter = new SegmentWiseAdapter(getContext(), validateRuResponse.getSegment_wise_report());
            listView.setAdapter(adapter);


            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // add keeps this fragment beneath the detail. The position indexes the same
                    // list the adapter was given, so the tapped row and the segment passed to the
                    // detail match.
                    transaction.add(R.id.market_visit_container, new ValidateSegmentDetailFragment(validateRuResponse.getSegment_wise_report().get(position)));
                    transaction.addToBackStack("ValidateRuStatusFragment");
                    transaction.commit();
                }
            });
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        ((MarketVisitMainActivity) getActivity()).setTitle("Validate RU");
    }

    /**
     * Sums value as a float and volume as an int over every segment except one named exactly
     * "<=12000" in any case. For example, values "10.5" and "3.25" with volumes "4" and "6" give
     * "13.75" and "10". A non-numeric value, volume or share string throws NumberFormatException,
     * which reaches onActivityCreated.
     */
    private void getSumOfData() {
        int volume = 0;
        float value = 0;

        for (SegmentWiseReport segmentWiseReport1 : validateRuResponse.getSegment_wise_report()) {
            if (!segmentWiseReport1.getSegment_name().equalsIgnoreCase("<=12000")) {
                value = value + Float.valueOf(segmentWiseReport1.getSegment_value().trim());
                volume = volume + Integer.valueOf(segmentWiseReport1.getSegment_volume().trim());
                // share is parsed but not summed; the overall share is always 100
                Float.valueOf(segmentWiseReport1.getSegment_value_share().trim());
            }
        }

        valueSum = String.format("%.2f", value);
        volumeSum = volume + "";

        shareSum = "100";
    }
}
