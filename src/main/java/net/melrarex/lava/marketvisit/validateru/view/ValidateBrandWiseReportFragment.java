/*
 * Lists every brand row of a validate-RU response under a totals row, and opens a detail screen
 * for the tapped brand. onActivityCreated first sums the rows into the three total strings, then
 * shows them and attaches the adapter and click listener. With a null response nothing is filled.
 * Tapping a row adds a brand detail fragment on top of the shared market-visit container and puts
 * it on the back stack, so Back returns here.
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
import net.melrarex.lava.marketvisit.validateru.adapter.BrandWiseAdapter;
import net.melrarex.lava.marketvisit.validateru.model.BrandWiseReport;
import net.melrarex.lava.marketvisit.validateru.model.ValidateRuResponse;

public class ValidateBrandWiseReportFragment extends Fragment {
    private ListView listView;
    private TextView txtTotalId;
    private TextView txtValueSum;
    private TextView txtVolumeSum;
    private TextView txtShare;
    private String volumeSum = "";
    private String valueSum = "";
    private String shareSum = "";
    private ValidateRuResponse validateRuResponse;
    public ValidateBrandWiseReportFragment() {
    }
    public ValidateBrandWiseReportFragment(ValidateRuResponse validateRuResponse) {
       this.validateRuResponse=validateRuResponse;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brand_wise_report, container, false);
        listView = view.findViewById(R.id.list_view);
        txtValueSum = view.findViewById(R.id.txt_value_sum);
        txtVolumeSum = view.findViewById(R.id.txt_volume_sum);
        txtShare = view.findViewById(R.id.txt_value_share);
        txtTotalId = view.findViewById(R.id.total_label);
        txtTotalId.setText("Total");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (validateRuResponse!=null)
        {
            getSumOfData();
            txtValueSum.setText(valueSum);
            txtVolumeSum.setText(volumeSum);
            txtShare.setText(shareSum);
            BrandWiseAdapter brandWiseAdapter=new BrandWiseAdapter(getContext(),validateRuResponse.getBrand_wise_report());
            listView.setAdapter(brandWiseAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    FragmentTransaction transaction=getFragmentManager().beginTransaction();
                    // The adapter was built from this same list, so position indexes the brand
                    // that was tapped.
                    transaction.add(R.id.market_visit_container,new ValidateBrandDetailFragment(validateRuResponse.getBrand_wise_report().get(position)));
                    transaction.addToBackStack("ValidateRuStatusFragment");
                    transaction.commit();
                }
            });
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        ((MarketVisitMainActivity) getActivity()).setTitle("Brand-wise Report");
    }
    /**
     * Each brand's value, volume and share strings are trimmed and parsed, so every one must be
     * numeric, with volume an integer, or valueOf throws and the failure leaves onActivityCreated.
     * Example: values 10.5 and 4.25 with volumes 3 and 7 give valueSum 14.75 and volumeSum 10. An
     * empty list gives 0.00 and 0.
     */
    private void getSumOfData() {
        float sumVal = 0;
        int sumVol = 0;
        float sumPer = 0;
        for (int i = 0; i < validateRuResponse.getBrand_wise_report().size(); i++) {
            BrandWiseReport report = validateRuResponse.getBrand_wise_report().get(i);
            sumVal = sumVal + (Float.valueOf(report.getBrand_value().trim()));
            sumVol = sumVol + (Integer.valueOf(report.getBrand_volume().trim()));
            sumPer = sumPer + (Float.valueOf(report.getBrand_value_share().trim()));
        }

        // Two decimal places, formatted with the default locale.
        valueSum = String.format("%.2f", sumVal);
        volumeSum = sumVol + "";
        // The share total shown is always the literal 100.
        shareSum="100";

    }
    /**
     * Sets the title back for the status screen beneath, which was left in place by add and so is
     * not resumed again.
     */
    @Override
    public void onStop() {
        super.onStop();
        ((MarketVisitMainActivity) getActivity()).setTitle("Validate RU");
    }
}
