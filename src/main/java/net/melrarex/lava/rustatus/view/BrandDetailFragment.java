/*
 * Shows one brand's breakdown by segment from the BrandWiseReport handed to the constructor.
 * onCreateView inflates the layout, sets the host's title to the brand name and caches the views.
 * onActivityCreated then fills in the overall value and volume and either binds the segment list
 * to BrandWiseDetailsAdapter or shows the no-data text. The host activity must be a
 * DashboardActivity, because it is cast without a check.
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
import net.melrarex.lava.rustatus.adapter.BrandWiseDetailsAdapter;
import net.melrarex.lava.rustatus.model.BrandWiseReport;
import net.melrarex.lava.views.DashboardActivity;

public class BrandDetailFragment extends Fragment {
    private ListView listView;

    private TextView txtValueSum,txtVolumeSum,txtShare;
    private TextView txtTotalId,txtBrandLable;
    private TextView text_no_data_found;
    private String volumeSum="";
    private String valueSum="";
    private String shareSum="";

    private BrandWiseReport report;

    public BrandDetailFragment(BrandWiseReport report) {
        this.report=report;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView=inflater.inflate(R.layout.brand_detail_fragment,container,false);

        ((DashboardActivity) getActivity()).setFragmentTitle(report.getBrand_name());
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        listView = rootView.findViewById(R.id.list_view);
        txtValueSum = rootView.findViewById(R.id.txt_value_sum);
        txtVolumeSum = rootView.findViewById(R.id.txt_volume_sum);
        txtShare = rootView.findViewById(R.id.txt_value_share);
        txtTotalId = rootView.findViewById(R.id.total_label);
        txtBrandLable =rootView.findViewById(R.id.txt_brandLable);
        text_no_data_found =rootView.findViewById(R.id.text_no_data_found);

        // The shared layout's labels are overwritten so this screen reads as the segments of one
        // brand, with an "Overall" totals row.
        txtBrandLable.setText("Segments");
        txtTotalId.setText("Overall");

        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(report!=null) {
            txtValueSum.setText(report.getBrand_value());
            txtVolumeSum.setText(report.getBrand_volume());

            // The overall share is the literal 100 whenever segments exist; it becomes 0 below
            // when the segment list is null or empty.
            txtShare.setText("100");

            if (report.getBrand_segment_report()!=null && report.getBrand_segment_report().size()>0){

                listView.setVisibility(View.VISIBLE);
                text_no_data_found.setVisibility(View.GONE);
                BrandWiseDetailsAdapter adapter = new BrandWiseDetailsAdapter(getContext(), report.getBrand_segment_report());
                listView.setAdapter(adapter);
            }
            else
                {
                txtShare.setText("0");
                listView.setVisibility(View.GONE);
                text_no_data_found.setVisibility(View.VISIBLE);
            }
        }
        else{
            // With no report, value and volume are left as the layout gives them; only the share
            // and the visibility of the list and no-data text are set.
            txtShare.setText("0");
            text_no_data_found.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }
}
