/*
 * Shows one brand's detail: its total value and volume from the brand report, a fixed share
 * figure, and a list of its segment rows. The brand-wise list screen hands the report in through
 * the constructor. onCreateView looks up the views and sets the column labels, and
 * onActivityCreated fills them once the views exist. The activity title follows the brand name
 * while this screen is visible and returns to the brand-wise title on stop.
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
import net.melrarex.lava.marketvisit.validateru.adapter.BrandWiseDetailsAdapter;
import net.melrarex.lava.marketvisit.validateru.model.BrandWiseReport;

public class ValidateBrandDetailFragment extends Fragment {
        private BrandWiseReport report;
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
        public ValidateBrandDetailFragment() {
        }

        /**
         * Only this constructor supplies the report; the no-arg one leaves it null.
         */
        public ValidateBrandDetailFragment(BrandWiseReport report) {
            this.report = report;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The report is null when the fragment is recreated by the system, so the title is
            // only set from it when present; onActivityCreated shows the empty state otherwise.
            View view = inflater.inflate(R.layout.brand_detail_fragment, container, false);
            if (report != null) {
                ((MarketVisitMainActivity) getActivity()).setTitle(report.getBrand_name());
            }
            listView = view.findViewById(R.id.list_view);
            txtValueSum = view.findViewById(R.id.txt_value_sum);
            txtVolumeSum = view.findViewById(R.id.txt_volume_sum);
            txtShare = view.findViewById(R.id.txt_value_share);
            txtTotalId = view.findViewById(R.id.total_label);
            txtBrandLable = view.findViewById(R.id.txt_brandLable);
            text_no_data_found=view.findViewById(R.id.text_no_data_found);
            // The layout is shared with the segment detail screen, so the headings are set here to
            // list segments under an overall row.
            txtBrandLable.setText("Segments");
            txtTotalId.setText("Overall");
            return view;
        }


        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if (report != null) {
                // Value and volume strings are shown as received, with no parsing or formatting.
                txtValueSum.setText(report.getBrand_value());
                txtVolumeSum.setText(report.getBrand_volume());
                // Share is the literal 100 when segment rows exist, and 0 when there are none or
                // there is no report, so it is never derived from the rows.
                txtShare.setText("100");
                if (report.getBrand_segment_report() != null && report.getBrand_segment_report().size() > 0) {
                    BrandWiseDetailsAdapter brandWiseDetailsAdapter = new BrandWiseDetailsAdapter(getContext(), report.getBrand_segment_report());
                    listView.setAdapter(brandWiseDetailsAdapter);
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
                ((MarketVisitMainActivity) getActivity()).setTitle(report.getBrand_name());
            }
        }
        /**
         * The brand-wise list was added beneath this screen rather than replaced, so it stays
         * resumed and its onResume does not run again when this one is popped. The title is
         * therefore set back here instead.
         */
        @Override
        public void onStop() {
            super.onStop();
            ((MarketVisitMainActivity) getActivity()).setTitle("Brand-wise Report");
        }


}
