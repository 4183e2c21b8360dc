/*
 * Shows one segment's detail: its total value and volume from the segment report, a fixed share
 * figure, and the list of brand rows in that segment. It reuses the brand detail layout, with the
 * columns labelled for brands under a total row. The report comes in through the constructor,
 * views are bound in onCreateView and filled in onActivityCreated. The activity title follows the
 * segment name while visible and reverts to the segment-wise title on stop.
 */
package net.melrarex.lava.marketvisit.validateru.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.marketvisit.validateru.adapter.SegmentWiseDetailsAdapter;
import net.melrarex.lava.marketvisit.validateru.model.SegmentWiseReport;

public class ValidateSegmentDetailFragment extends Fragment {
        private SegmentWiseReport report;
        private ListView listView;
        private TextView txtBrandLable;
        private TextView txtTotalId;
        private TextView text_no_data_found;
        private TextView txtValueSum;
        private TextView txtVolumeSum;
        private TextView txtShare;
        private String volumeSum = "";
        private String valueSum = "";
        private String shareSum = "";
        public ValidateSegmentDetailFragment() {
        }

        /**
         * Only this constructor supplies the report; the no-arg one leaves it null, and the screen
         * then shows its empty state.
         */
        public ValidateSegmentDetailFragment (SegmentWiseReport report) {
            this.report = report;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The report is null when the fragment is recreated by the system, so the title is
            // only set from it when present; onActivityCreated shows the empty state otherwise.
            View view = inflater.inflate(R.layout.brand_detail_fragment, container, false);
            if (report != null) {
                ((MarketVisitMainActivity) getActivity()).setTitle(report.getSegment_name());
            }
            listView = view.findViewById(R.id.list_view);
            txtValueSum = view.findViewById(R.id.txt_value_sum);
            txtVolumeSum = view.findViewById(R.id.txt_volume_sum);
            txtShare = view.findViewById(R.id.txt_value_share);
            txtTotalId = view.findViewById(R.id.total_label);
            txtBrandLable = view.findViewById(R.id.txt_brandLable);
            text_no_data_found=view.findViewById(R.id.text_no_data_found);
            // Same layout as the brand detail screen, so the headings are replaced to list brands
            // under a total row.
            txtBrandLable.setText("Brands");
            txtTotalId.setText("Total");
            return view;
        }


        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if (report != null) {
                // Segment value and volume strings go to the totals row as received, without
                // parsing.
                txtValueSum.setText(report.getSegment_value());
                txtVolumeSum.setText(report.getSegment_volume());
                // Share reads 100 when brand rows exist, and is overwritten with 0 when the list
                // is null or empty or when there is no report.
                txtShare.setText("100");
                if (report.getSegment_brand_report() != null && report.getSegment_brand_report().size() > 0) {
                    // Visibility is set in every branch, so exactly one of the list and the
                    // no-data message is visible whichever branch runs.
                    text_no_data_found.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    SegmentWiseDetailsAdapter segmentWiseDetailsAdapter= new SegmentWiseDetailsAdapter(getContext(), report.getSegment_brand_report());
                    listView.setAdapter(segmentWiseDetailsAdapter);
                }else {
                    text_no_data_found.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    txtShare.setText("0");
                }

            }else {
                text_no_data_found.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                txtShare.setText("0");
            }

        }
        @Override
        public void onResume() {
            super.onResume();
            if (report != null) {
                ((MarketVisitMainActivity) getActivity()).setTitle(report.getSegment_name());
            }
        }
        /**
         * Puts the segment-wise heading back as the title when this screen stops; onResume sets
         * the segment name again if it returns.
         */
        @Override
        public void onStop() {
            super.onStop();
            ((MarketVisitMainActivity) getActivity()).setTitle("Segment-wise Report");
        }


}
