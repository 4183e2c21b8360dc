/*
 * Shows the brand-wise volume figures of an RU status response as a read-only list with a total.
 * onCreateView binds the views and hides the proceed button. onActivityCreated builds the heading
 * from a day count stored with Paper, sums the volumes, sorts the brands and binds the adapter
 * with the list and the total. The fragment is added over RuStatusFragment, so onStop restores
 * that screen's title.
 */
package net.melrarex.lava.rustatus.view;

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
import net.melrarex.lava.marketvisit.validateru.adapter.BrandWiseForVolumeAdapter;
import net.melrarex.lava.marketvisit.validateru.model.BrandwiseDataforRetailer;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.rustatus.model.BrandWiseData;
import net.melrarex.lava.rustatus.model.RuStatusResponse;
import net.melrarex.lava.views.DashboardActivity;

public class VolumeBrandWiseForDseFragment extends Fragment {

    private ListView listView;
    private PaperButton btn_proceed;
    private RuStatusResponse ruResponse;
    private List<BrandWiseData> brandWiseData = new ArrayList<>();
    private HashMap<String, ArrayList<String>> selectedValue;
    TextView txtHeadingTotal;
    TextView txtTotalVolume;


    /**
     * ruResponse must not be null, because onActivityCreated reads it without a check.
     */
    public VolumeBrandWiseForDseFragment(RuStatusResponse ruResponse){
        this.ruResponse = ruResponse;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ru_capture_brand_wise_report, container, false);
        ((DashboardActivity)getActivity()).setFragmentTitle("Brand-wise Report");
        ((DashboardActivity)getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity)getActivity()).hideShowDrawerIcon();

        listView = view.findViewById(R.id.list_view);
        txtHeadingTotal = view.findViewById(R.id.headingTotal);
        txtTotalVolume = view.findViewById(R.id.txtTotalVolume);
        btn_proceed = view.findViewById(R.id.btn_proceed);

        //      hiding proceed btn as used for displaying data only
        btn_proceed.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The day count is read from the Paper book for RU capture; with "7" the heading becomes
        // "Total \n(7 days)".
        String noOfDays = (String) Paper.book(PaperDbKeys.DB_RU_CAPTURE_NEW).read(PaperDbKeys.KEY_RU_CAPTURE_NO_OF_DAYS);
        if (Utilities.isNotNullOrEmpty(noOfDays)) {
            txtHeadingTotal.setText("Total" +" \n("+noOfDays.trim()+ " days)");
        }else {
            txtHeadingTotal.setText("Total");
        }
        // With no brand rows, only a toast is shown; the list keeps no adapter and the total text
        // stays as the layout set it.
        if (ruResponse.getBrandwiseDataforRetailer() != null && ruResponse.getBrandwiseDataforRetailer().size() > 0) {
            List<BrandwiseDataforRetailer> list= ruResponse.getBrandwiseDataforRetailer();
            // The total is taken before sorting; order does not change a sum, and the same value
            // is passed to the adapter.
            int totalVolume = getTotal(list);
            txtTotalVolume.setText(totalVolume+"");
            // Sorts the list returned by the getter in place rather than a copy made here.
            Collections.sort(list,new SortByAlphabeticalOrder());
            BrandWiseForVolumeAdapter adapter = new BrandWiseForVolumeAdapter(getContext(),list , totalVolume);
            listView.setAdapter(adapter);
        } else {
            Toast.makeText(getContext(), "No data found", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ((DashboardActivity)getActivity()).setFragmentTitle("RU Status");
    }



    /**
     * Each volume is parsed as a float and cut to an int before adding, so "2.7" and "3.9" give 5,
     * not 6.
     */
    int getTotal(List<BrandwiseDataforRetailer> list){
        int total = 0;
        for (int i = 0; i < list.size(); i++) {
            // A null or non-numeric volume makes parseFloat throw, and the total is not returned.
            total += (int) Float.parseFloat(list.get(i).getVolume());
        }
        return total;
    }

    class SortByAlphabeticalOrder implements Comparator<BrandwiseDataforRetailer> {

        @Override
        public int compare(BrandwiseDataforRetailer A, BrandwiseDataforRetailer B) {
            // Compares brand names in lower case, so "apple" comes before "Banana".
            return (A.getBrand().toLowerCase()).compareTo(B.getBrand().toLowerCase());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    }
}
