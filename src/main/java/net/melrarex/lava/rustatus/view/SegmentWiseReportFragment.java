/*
 * Lists every segment of an RU status response under an overall totals row, and opens
 * SegmentDetailFragment for the tapped segment. onActivityCreated first has getSumOfData fill the
 * three total strings from the segment list, then writes them out and binds the adapter and click
 * handler.
 */
package net.melrarex.lava.rustatus.view;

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
import net.melrarex.lava.rustatus.adapter.SegmentWiseAdapter;
import net.melrarex.lava.rustatus.model.RuStatusResponse;
import net.melrarex.lava.rustatus.model.SegmentWiseReport;
import net.melrarex.lava.views.DashboardActivity;

public class SegmentWiseReportFragment extends Fragment{

    private ListView listView;
    private TextView txtValueSum;
    private TextView txtVolumeSum;
    private TextView txtShare;
    private TextView txtTotalId;

    /**
     * Text for the totals row. getSumOfData fills these fields, which shadow its own local sums of
     * the same names.
     */
    private String volumeSum = "";
    private String valueSum = "";
    private String shareSum = "";
    private RuStatusResponse ruStatusResponse;

    public SegmentWiseReportFragment(RuStatusResponse ruStatusResponse) {
        this.ruStatusResponse = ruStatusResponse;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.segment_wise_report_fragment, container, false);
        ((DashboardActivity)getActivity()).setFragmentTitle("Segment-wise Report");
        ((DashboardActivity)getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity)getActivity()).hideShowDrawerIcon();
        listView = view.findViewById(R.id.list_view);
        txtValueSum = view.findViewById(R.id.txt_value_sum);
        txtVolumeSum = view.findViewById(R.id.txt_volume_sum);
        txtShare = view.findViewById(R.id.txt_value_share);
        txtTotalId = view.findViewById(R.id.total_label);
        // The totals row is labelled "Overall" here, where the detail screen uses "Total".
        txtTotalId.setText("Overall");

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        if (ruStatusResponse != null) {
            // Must run before the setText calls, because it is what replaces the empty default
            // strings.
            getSumOfData();
            txtValueSum.setText(valueSum);
            txtVolumeSum.setText(volumeSum);
            txtShare.setText(shareSum);

            // The adapter shows the full segment list, including any "<=12000" row that the totals
            // leave out.
            SegmentWiseAdapter adapter = new SegmentWiseAdapter(getContext(), ruStatusResponse.getSegment_wise_report());
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    FragmentTransaction transaction = SegmentWiseReportFragment.this.getFragmentManager().beginTransaction();
                    // position indexes the same list given to the adapter, so the tapped row opens
                    // the matching segment.
                    transaction.replace(R.id.content_frame, new SegmentDetailFragment(ruStatusResponse.getSegment_wise_report().get(position)));
                    transaction.addToBackStack("ValidateRuStatusFragment");
                    transaction.commit();
                }
            });

        }
    }

    /**
     * This is sum of data segment wise
     *
     */
    private void getSumOfData() {
        // Worked example: rows A (value "10.5", volume "3") and "<=12000" (value "4", volume "2")
        // give valueSum 10.5 and volumeSum 3.
        float valueSum = 0.0f;
        int volumeSum = 0;
        float shareSum = 0;


        for (SegmentWiseReport eachData : ruStatusResponse.getSegment_wise_report()) {
            // Rows whose segment name equals "<=12000", ignoring case, add nothing to any sum.
            if (!eachData.getSegment_name().equalsIgnoreCase("<=12000")) {
                // Each number is a trimmed string; text that does not parse throws
                // NumberFormatException and stops onActivityCreated.
                valueSum += Float.valueOf(eachData.getSegment_value().trim());
                volumeSum += Integer.valueOf(eachData.getSegment_volume().trim());
                shareSum += Float.valueOf(eachData.getSegment_value_share().trim());

            }

        }

        // Formats with two decimals in the default locale, so 10.5 becomes "10.50".
        this.valueSum = String.format("%.2f", valueSum);
        this.volumeSum = volumeSum + "";
        // The share shown is always "100", whatever the rows' shares add up to.
        this.shareSum = "100";
    }
}
