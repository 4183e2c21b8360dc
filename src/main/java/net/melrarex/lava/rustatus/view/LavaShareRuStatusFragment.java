/*
 * Shows the "Lava % Share <12k" list from an RU status response passed to the constructor.
 * onCreateView sets the DashboardActivity title and action bar and caches the list, its container
 * and the no-data text. onActivityCreated then either binds the share entries to
 * LavaShareRuStatusAdapter or hides the container.
 */
package net.melrarex.lava.rustatus.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.melrarex.lava.R;
import net.melrarex.lava.rustatus.adapter.LavaShareRuStatusAdapter;
import net.melrarex.lava.rustatus.model.RuStatusResponse;
import net.melrarex.lava.views.DashboardActivity;

public class LavaShareRuStatusFragment extends Fragment {
    private ListView listView;
    private LinearLayout lay_lava_share;
    private TextView txt_no_data_found;

    private RuStatusResponse ruStatusResponse;

    public LavaShareRuStatusFragment(RuStatusResponse ruStatusResponse) {
        this.ruStatusResponse=ruStatusResponse;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView=inflater.inflate(R.layout.fragment_lava_share,container,false);

        ((DashboardActivity) getActivity()).setFragmentTitle("Lava % Share <12k");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        listView = rootView.findViewById(R.id.list_view);
        lay_lava_share = rootView.findViewById(R.id.lay_lava_share);
        txt_no_data_found = rootView.findViewById(R.id.txt_no_data_found);

        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list is shown only when the response exists and its share list is non-null and
        // non-empty; if any of these checks fails, the no-data text is shown instead.
        if(ruStatusResponse!=null && ruStatusResponse.getLava_percentage_share()!=null &&
                ruStatusResponse.getLava_percentage_share().size()>0){

            // Visibility is set in both branches, so the result does not depend on the layout's
            // default visibility.
            lay_lava_share.setVisibility(View.VISIBLE);
            txt_no_data_found.setVisibility(View.GONE);

            LavaShareRuStatusAdapter adapter=new LavaShareRuStatusAdapter(getContext(),ruStatusResponse.getLava_percentage_share());
            listView.setAdapter(adapter);
        }
        else{

            lay_lava_share.setVisibility(View.GONE);
            txt_no_data_found.setVisibility(View.VISIBLE);
        }


    }
}
