/*
 * Shows the brands within one segment: the segment passed to the constructor sets the title, the
 * totals row and the list of brand rows. onCreateView reuses the brand detail layout and relabels
 * its headers, and onActivityCreated fills the totals and chooses between the list and the
 * empty-state text.
 */
package net.melrarex.lava.rustatus.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.melrarex.lava.R;
import net.melrarex.lava.rustatus.adapter.SegmentWiseDetailsAdapter;
import net.melrarex.lava.rustatus.model.SegmentWiseReport;
import net.melrarex.lava.views.DashboardActivity;

public class SegmentDetailFragment extends Fragment{

    private ListView listView;
    private TextView txtValueSum;
    private TextView txtVolumeSum;
    private TextView txtShare;
    private TextView txtTotalId;

    private String volumeSum = "";
    private String valueSum = "";
    private String shareSum = "";
    private SegmentWiseReport report;
    private TextView txtBrandLable;
    private TextView text_no_data_found;

    /**
     * report must not be null when the view is created, because onCreateView reads its segment
     * name for the title before any null check.
     */
    public SegmentDetailFragment( SegmentWiseReport report) {
        this.report = report;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.brand_detail_fragment, container, false);
        ((DashboardActivity)getActivity()).setFragmentTitle(report.getSegment_name());
        ((DashboardActivity)getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity)getActivity()).hideShowDrawerIcon();
        listView = view.findViewById(R.id.list_view);
        txtValueSum = view.findViewById(R.id.txt_value_sum);
        txtVolumeSum = view.findViewById(R.id.txt_volume_sum);
        txtShare = view.findViewById(R.id.txt_value_share);
        txtTotalId = view.findViewById(R.id.total_label);
        txtBrandLable = view.findViewById(R.id.txt_brandLable);
        text_no_data_found = view.findViewById(R.id.text_no_data_found);

        // The shared layout's label and totals header are overwritten so they read "Brands" and
        // "Total" for a segment breakdown.
        txtBrandLable.setText("Brands");
        txtTotalId.setText("Total");


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // The value and volume totals come from the segment's own fields, not from summing its
        // brand rows.
        if (report != null) {
            txtValueSum.setText(report.getSegment_value());
            txtVolumeSum.setText(report.getSegment_volume());
            // The share total is the fixed text "100" when there are brand rows. It becomes "0"
            // when the segment has no brand rows or there is no report.
            txtShare.setText("100");

            if (report.getSegment_brand_report() != null && report.getSegment_brand_report().size() > 0) {
                listView.setVisibility(View.VISIBLE);
                text_no_data_found.setVisibility(View.GONE);

                // The adapter gets the segment's own brand list, so the rows are in the order of
                // that list.
                SegmentWiseDetailsAdapter adapter = new SegmentWiseDetailsAdapter(getContext(), report.getSegment_brand_report());
                listView.setAdapter(adapter);
            } else {
                txtShare.setText("0");

                listView.setVisibility(View.GONE);
                text_no_data_found.setVisibility(View.VISIBLE);
            }

        } else {
            txtShare.setText("0");
            text_no_data_found.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

    }
}
