/*
 * Lists each brand in an RU status response under a totals row and opens a BrandDetailFragment for
 * the brand that is tapped. onActivityCreated computes the totals through getSumOfData, writes
 * them to the header views and binds the brand list to BrandWiseAdapter. With a null response
 * nothing is filled or bound. The host must be a DashboardActivity, because onCreateView casts
 * getActivity() to it to set the title and action bar.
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
import net.melrarex.lava.rustatus.adapter.BrandWiseAdapter;
import net.melrarex.lava.rustatus.model.BrandWiseReport;
import net.melrarex.lava.rustatus.model.RuStatusResponse;
import net.melrarex.lava.views.DashboardActivity;

public class BrandWiseReportFragment extends Fragment {
    private ListView listView;

    private TextView txtValueSum,txtVolumeSum,txtShare;
    private TextView txtTotalId;
    private String volumeSum="";
    private String valueSum="";
    private String shareSum="";

    private RuStatusResponse ruStatusResponse;

    public BrandWiseReportFragment(RuStatusResponse ruStatusResponse) {
        this.ruStatusResponse=ruStatusResponse;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView=inflater.inflate(R.layout.fragment_brand_wise_report,container,false);

        ((DashboardActivity) getActivity()).setFragmentTitle("Brand-wise Report");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        listView = rootView.findViewById(R.id.list_view);
        txtValueSum = rootView.findViewById(R.id.txt_value_sum);
        txtVolumeSum = rootView.findViewById(R.id.txt_volume_sum);
        txtShare = rootView.findViewById(R.id.txt_value_share);
        txtTotalId = rootView.findViewById(R.id.total_label);
        txtTotalId.setText("Total");

        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(ruStatusResponse!=null) {
            getSumOfData();
            txtValueSum.setText(valueSum);
            txtVolumeSum.setText(volumeSum);
            txtShare.setText(shareSum);

            BrandWiseAdapter adapter = new BrandWiseAdapter(getContext(), ruStatusResponse.getBrand_wise_report());
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new ListView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The tapped position indexes the same brand list that was given to the
                    // adapter. replace swaps this screen out of content_frame, and the back-stack
                    // entry lets Back return to it.
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame,
                            new BrandDetailFragment(ruStatusResponse.getBrand_wise_report().get(position)));
                    fragmentTransaction.addToBackStack("ValidateRuStatusFragment");
                    fragmentTransaction.commit();
                }
            });
        }
    }

    /**
     * Sums the brand rows, parsed from their trimmed strings: values "12.5" and "7.25" with
     * volumes "3" and "4" give valueSum "19.75" and volumeSum "7". The list must be non-null and
     * every value, volume and share string must be numeric, or the loop throws. The share shown is
     * the fixed "100" whatever the parsed shares add up to.
     */
    private void getSumOfData(){
        float total_value=0;
        int total_volume=0;
        float total_share=0;

        for (BrandWiseReport report:ruStatusResponse.getBrand_wise_report()
             ) {
            total_value=total_value+Float.valueOf(report.getBrand_value().trim());
            total_volume=total_volume+ Integer.valueOf(report.getBrand_volume().trim());
            total_share=total_share+Float.valueOf(report.getBrand_value_share().trim());
        }

        // %.2f formats with the device's default locale, so the decimal separator may not be a
        // dot.
        valueSum = String.format("%.2f", total_value);
        volumeSum=total_volume+"";
        shareSum="100";
    }
}
