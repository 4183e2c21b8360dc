/*
 * Shows a market-visit screen with a spinner of two fixed entries and a submit button that swaps
 * in the retailer module screen. onCreate records the simple class names of the fragment and its
 * host activity. onCreateView inflates the layout and hands it to init, which wires the button and
 * fills the spinner. The button pushes RetailerModuleMainFragment onto the back stack inside
 * market_visit_container.
 */
package net.melrarex.lava.marketvisit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.ui.RetailerModuleMainFragment;

public class MarketVisitFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    private LinearLayout layoutData;
    private PaperButton btnSubmit, btnCheck;
    private TextView txtAndroidVersion, txtVersionName, txtVersionCode, txtCPU, txtStorage,
            txtRAM, txtDateTime, txtInternet, txtSim, txtSimSlot, txtSignalStrength;
    /**
     * Simple class names taken in onCreate, e.g. "MarketVisitFragment" for fragmentId.
     */
    private String fragmentId, activityId;

    public MarketVisitFragment() {
    }

    /**
     * Both arguments are ignored, so the result is the same as calling the no-argument
     * constructor.
     */
    public static MarketVisitFragment newInstance(String param1, String param2) {
        return new MarketVisitFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = getClass().getSimpleName();
        // getActivity() is read during onCreate, while the fragment is attached, so the activity
        // name is set before any view is made.
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_market_visit, container, false);
        init(v);
        return v;
    }

    /**
     * init runs on every onCreateView with the newly inflated view, so the listener and adapter
     * are bound again each time the view is rebuilt.
     */
    private void init(View v) {
        Spinner spinner = (Spinner) v.findViewById(R.id.dse_list);

        PaperButton bt = v.findViewById(R.id.btn_submit_dse);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                RetailerModuleMainFragment fragment = RetailerModuleMainFragment.newInstance(null, null);
                // replace removes whatever fragment sits in market_visit_container and adds the
                // new one. Adding to the back stack under the class name lets Back reverse the
                // swap.
                fragmentTransaction.replace(R.id.market_visit_container, fragment);
                fragmentTransaction.addToBackStack(fragment.getClass().getName());
                fragmentTransaction.commit();
            }
        });
        spinner.setOnItemSelectedListener(this);
        // The list holds two fixed entries, and the adapter shows them in the order added, so
        // position 0 is the first entry.
        List<String> categories = new ArrayList<String>();
        categories.add("Alex Sample d0001");
        categories.add("Jordan Example d0002");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categories);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // On selecting a spinner item
        String item = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
