/*
 * Shows a two-tab order screen, "New Order" and "View Order", and puts the matching child fragment
 * into frame_container whenever a tab is selected. setupTabLayout builds both child fragments
 * once, and they are reused on every switch. The new-order fragment receives the retailer set
 * through setRetailerDTO, and the view-order fragment is given the flag "0". onDestroy sets the
 * D2R title, action bar colour and drawer icon.
 */
package net.melrarex.lava.dtr.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.myZ.view.MyZTermsAndConditionFragment;
import net.melrarex.lava.views.DashboardActivity;

public class D2RMyOrderParentFragment extends Fragment {

    private TabLayout allTabs;
    D2r_NewOderFragment d2r_newOderFragment;
    DTRViewOrderFragment myZViewOrderFragment;
    MyZTermsAndConditionFragment myZTermsAndConditionFragment;

    RetailerDTO retailerDTO;
    public void setRetailerDTO(RetailerDTO retailerDTO) {
        this.retailerDTO = retailerDTO;
    }

    public D2RMyOrderParentFragment() {
        // Required empty public constructor
    }

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle("My Order");
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.mytertiary_tab, container, false);
        allTabs = (TabLayout) mView.findViewById(R.id.tabs);


        setupTabLayout();

        // Tab 0 was selected inside setupTabLayout before the listener was attached, so no
        // callback fires for it; this call shows its fragment.
        setCurrentTabFragment(0);

        return mView;
    }

    private void setupTabLayout() {
        d2r_newOderFragment = new D2r_NewOderFragment();
        myZViewOrderFragment = new DTRViewOrderFragment();

        // Passing true makes this the selected tab as it is added.
        allTabs.addTab(allTabs.newTab().setText("New Order"), true);
        allTabs.addTab(allTabs.newTab().setText("View Order"));

        allTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                setCurrentTabFragment(position);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Only positions 0 and 1 have content; any other position changes nothing.
     */
    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:
                // The retailer is applied again each time tab 0 is shown, so the fragment gets
                // whatever this screen holds at that moment.
                d2r_newOderFragment.setRetailerDTO(retailerDTO);
                replaceFragment(d2r_newOderFragment);
                break;

            case 1:
                myZViewOrderFragment.setIsForMyz("0");
                replaceFragment(myZViewOrderFragment);
                break;

            default:
                break;
        }
    }

    public void replaceFragment(Fragment fragment) {
        // Runs on the activity's fragment manager with no back-stack entry, so switching tabs adds
        // no Back steps; Back leaves the whole order screen.
        FragmentManager transaction = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = transaction.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((DashboardActivity) getActivity()).setFragmentTitle("D2R");
        ((DashboardActivity) getActivity())
                .setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
    }

}
