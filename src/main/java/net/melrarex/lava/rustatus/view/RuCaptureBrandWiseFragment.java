/*
 * Second screen of the RU capture flow inside MarketVisitMainActivity. It turns the request's
 * brand-to-selections map into one row per brand, whose volume is the number of entries selected
 * for that brand. onActivityCreated builds those rows, writes the stored day count and the
 * request's total, and binds RuCaptureBrandWiseAdapter with the request's previous share. The
 * proceed button stacks RuCaptureSegmentWiseFragment on the same request. When the fragment is
 * built through the no-argument constructor, selectedValue stays null and the screen is left
 * empty.
 */
package net.melrarex.lava.rustatus.view;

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
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.rustatus.adapter.RuCaptureBrandWiseAdapter;
import net.melrarex.lava.rustatus.model.BrandWiseData;
import net.melrarex.lava.rustatus.model.RuCaptureRequest;

public class RuCaptureBrandWiseFragment extends Fragment {
    private ListView listView;
    private PaperButton btn_proceed;


    TextView txtHeadingTotal, txtTotalVolume;
    private String volumeSum = "";
    private String valueSum = "";
    private String shareSum = "";

    private List<BrandWiseData> brandWiseData = new ArrayList<>();
    private HashMap<String, ArrayList<String>> selectedValue;
    private RuCaptureRequest ruCaptureRequest;


    public RuCaptureBrandWiseFragment() {
    }

    /**
     * The request must be non-null, since its selection map is read here at once.
     */
    public RuCaptureBrandWiseFragment(RuCaptureRequest ruCaptureRequest) {
        selectedValue = ruCaptureRequest.getSelectedValue();
        this.ruCaptureRequest = ruCaptureRequest;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_ru_capture_brand_wise_report, container, false);

        ((MarketVisitMainActivity)getActivity()).setTitle("Brand-wise Report");

        listView = rootView.findViewById(R.id.list_view);
        txtTotalVolume = rootView.findViewById(R.id.txtTotalVolume);
        txtHeadingTotal = rootView.findViewById(R.id.headingTotal);
        btn_proceed = rootView.findViewById(R.id.btn_proceed);

        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                // add, not replace, keeps this fragment in the container underneath the segment
                // screen, and the back-stack entry lets Back remove the segment screen again.
                fragmentTransaction.add(R.id.market_visit_container,
                        new RuCaptureSegmentWiseFragment(ruCaptureRequest));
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

            getBrand_wise_report();
            // The stored day count must be present, because trim() is called on it with no null
            // check.
            String no_of_days = Paper.book(PaperDbKeys.DB_RU_CAPTURE_NEW).read(PaperDbKeys.KEY_RU_CAPTURE_NO_OF_DAYS);
            txtHeadingTotal.setText("Volume\n(" + no_of_days.trim()+" days)");
            txtTotalVolume.setText(""+ruCaptureRequest.getTotalCount());

            RuCaptureBrandWiseAdapter adapter = new RuCaptureBrandWiseAdapter(getContext(), brandWiseData,ruCaptureRequest.getPreviousShare(),ruCaptureRequest.getTotalCount());
            listView.setAdapter(adapter);
        }
    }

    /**
     * Rows follow the brand names as ordered by Utilities.sortStringsAlphabatically, not the map's
     * iteration order. For example, {"A": [z], "B": [x, y]} sorted as A, B gives A with volume
     * "1", then B with volume "2". Rows are appended to brandWiseData without clearing it first.
     */
    private void getBrand_wise_report() {
        if (selectedValue != null && selectedValue.size() > 0) {
            Set<String> brandList = selectedValue.keySet();
            List<String> brandListOrignal = new ArrayList<String>(brandList);

            brandListOrignal = Utilities.sortStringsAlphabatically(brandListOrignal);

            for (int i = 0; i < brandListOrignal.size(); i++) {
                String brandId = brandListOrignal.get(i);
                BrandWiseData data = new BrandWiseData();
                data.setBrand(brandId);
                // Each brand's list must be non-null; its size becomes the volume string.
                data.setValume("" + selectedValue.get(brandId).size());
                brandWiseData.add(data);
            }
        }
    }

    /**
     * Restores the "RU Capture" title when this screen stops, for example when Back pops it; like
     * onCreateView, this needs a MarketVisitMainActivity host.
     */
    @Override
    public void onStop() {
        super.onStop();
        ((MarketVisitMainActivity)getActivity()).setTitle("RU Capture");
    }
}
