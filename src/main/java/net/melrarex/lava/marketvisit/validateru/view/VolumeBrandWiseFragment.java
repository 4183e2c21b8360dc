/*
 * Lists the retailer's brand-wise volumes from a ValidateRuResponse, sorted by brand name, with a
 * total volume line. onCreateView binds the views, hides the proceed button and sets the title.
 * onActivityCreated then labels the total heading with the stored day count, sums the volumes and
 * hands the sorted list and the total to the adapter. onStop sets the title back to "Validate RU".
 */
package net.melrarex.lava.marketvisit.validateru.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.marketvisit.validateru.adapter.BrandWiseForVolumeAdapter;
import net.melrarex.lava.marketvisit.validateru.model.BrandwiseDataforRetailer;
import net.melrarex.lava.marketvisit.validateru.model.ValidateRuResponse;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.rustatus.model.BrandWiseData;

public class VolumeBrandWiseFragment extends Fragment {
    private List<BrandWiseData> brandWiseData = new ArrayList<>();
    private HashMap<String, ArrayList<String>> selectedValue;
    private ListView listView;
    TextView txtHeadingTotal, txtTotalVolume;


    private ValidateRuResponse ruResponse;
    private PaperButton btn_proceed;


    /**
     * Leaves ruResponse null, so onActivityCreated only shows the "No data found" toast.
     */
    public VolumeBrandWiseFragment() {
    }

    public VolumeBrandWiseFragment(ValidateRuResponse ruResponse) {
        this.ruResponse = ruResponse;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ru_capture_brand_wise_report, container, false);
        ((MarketVisitMainActivity) getActivity()).setTitle("Brand-wise Report");

        listView = (ListView) view.findViewById(R.id.list_view);
        txtHeadingTotal = view.findViewById(R.id.headingTotal);
        txtTotalVolume = view.findViewById(R.id.txtTotalVolume);
        btn_proceed = (PaperButton) view.findViewById(R.id.btn_proceed);
        // The proceed button in this layout is hidden, so the screen offers no action beyond the
        // list.
        btn_proceed.setVisibility(View.GONE);


        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Reads the day count from the Paper book. A value such as " 7 " is trimmed and gives
        // "Total" and "(7 days)" on two lines, while null or empty gives just "Total".
        String noofdays = Paper.book(PaperDbKeys.DB_RU_CAPTURE_NEW).read(PaperDbKeys.KEY_RU_CAPTURE_NO_OF_DAYS);
        if (Utilities.isNotNullOrEmpty(noofdays))
            txtHeadingTotal.setText("Total \n(" + noofdays.trim() + " days)");
        else
            txtHeadingTotal.setText("Total");

        // No response, as after a recreation, or a null or empty brand list shows only a toast and
        // leaves the list and total unset.
        if (ruResponse != null && ruResponse.getBrandwiseDataforRetailer() != null && ruResponse.getBrandwiseDataforRetailer().size() > 0) {
            List<BrandwiseDataforRetailer> brandwiseDataforRetailerList = ruResponse.getBrandwiseDataforRetailer();

            int totalVolume = getTotal(brandwiseDataforRetailerList);

            txtTotalVolume.setText(totalVolume + "");

            // Sorts the response's own list in place, so the adapter and any later reader of
            // ruResponse see the brand order.
            Collections.sort(brandwiseDataforRetailerList, new SortByAlphabeticalOrder());

            BrandWiseForVolumeAdapter adapter = new BrandWiseForVolumeAdapter(getContext(), brandwiseDataforRetailerList, totalVolume);
            listView.setAdapter(adapter);

        } else {
            Toast.makeText(getContext(), "No data found", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        ((MarketVisitMainActivity) getActivity()).setTitle("Validate RU");
    }


    /**
     * Truncates each volume to an int before adding it, so "2.9" and "3.9" give 5, not 6. An empty
     * list gives 0, and a non-numeric volume throws NumberFormatException.
     */
    int getTotal(List<BrandwiseDataforRetailer> searchTempList) {
        int size = searchTempList.size();
        int totalSum = 0;

        for (int i = 0; i < size; i++) {

            int vol = (int) Float.parseFloat(searchTempList.get(i).getVolume());

            totalSum += vol;
        }

        return totalSum;
    }


    class SortByAlphabeticalOrder implements Comparator<BrandwiseDataforRetailer> {

        @Override
        public int compare(BrandwiseDataforRetailer o1, BrandwiseDataforRetailer o2) {
            // Compares lowercased brands, so "apple" and "Apple" tie and "Banana" sorts after
            // "apple". A null brand throws NullPointerException.
            return (o1.getBrand().toLowerCase()).compareTo(o2.getBrand().toLowerCase());
        }


        @Override
        public boolean equals(Object obj) {
            return false;
        }
    }

}
