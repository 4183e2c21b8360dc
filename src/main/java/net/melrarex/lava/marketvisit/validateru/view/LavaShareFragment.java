/*
 * Shows the Lava percentage share rows of a validate-RU response in a list, or a no-data message
 * when the response or its list is missing or empty. The response arrives through the constructor,
 * and onCreateView looks up the views. onActivityCreated runs after that, so the views already
 * exist when it picks which panel is visible and attaches the adapter. The title is set to this
 * screen's name on creation and resume, and set back to the status screen's title on stop.
 */
package net.melrarex.lava.marketvisit.validateru.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.marketvisit.validateru.adapter.LavaShareAdapter;
import net.melrarex.lava.marketvisit.validateru.model.ValidateRuResponse;

public class LavaShareFragment extends Fragment {
    private ValidateRuResponse validateRuResponse;
    private ListView listView;private LinearLayout lay_lava_share;
    private TextView txt_no_data_found;
    public  LavaShareFragment() {}
    /**
     * Only this constructor supplies data; the no-arg one leaves the response null, which
     * onActivityCreated shows as the no-data state.
     */
    public  LavaShareFragment(ValidateRuResponse validateRuResponse) {this.validateRuResponse=validateRuResponse;}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_lava_share, container, false);
        ((MarketVisitMainActivity)getActivity()).setTitle("Lava % Share <12k");
        listView=view.findViewById(R.id.list_view);
        lay_lava_share=view.findViewById(R.id.lay_lava_share);
        txt_no_data_found=view.findViewById(R.id.txt_no_data_found);
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        ((MarketVisitMainActivity)getActivity()).setTitle("Lava % Share <12k");
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null response, a null list and a size of 0 all take the else branch.
        if (validateRuResponse!=null && validateRuResponse.getLava_percentage_share()!=null && validateRuResponse.getLava_percentage_share().size()>0)
        {
            lay_lava_share.setVisibility(View.VISIBLE);
            txt_no_data_found.setVisibility(View.GONE);
            LavaShareAdapter lavaShareAdapter=new LavaShareAdapter(getContext(),validateRuResponse.getLava_percentage_share());
            listView.setAdapter(lavaShareAdapter);

        }else
        {
            lay_lava_share.setVisibility(View.GONE);
            txt_no_data_found.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ((MarketVisitMainActivity)getActivity()).setTitle("Validate RU");
    }
}
