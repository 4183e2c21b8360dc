/*
 * Hosts a two-tab myZ order screen in the activity's frame_container: tab 0 shows
 * MyZNewOrderFragment with the retailer set through setRetailerDTO, and tab 1 shows
 * DTRViewOrderFragment in myZ mode. Tab changes swap the shown fragment, and onResume leaves the
 * screen once a payment has succeeded.
 */
package net.melrarex.lava.myZ.view;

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
import net.melrarex.lava.dtr.view.DTRViewOrderFragment;
import net.melrarex.lava.dtr.view.PaymentGatewayActivity;
import net.melrarex.lava.views.DashboardActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class MyZOrderParentFragment extends Fragment{
    private TabLayout allTabs;
    MyZTermsAndConditionFragment myZTermsAndConditionFragment;
    MyZNewOrderFragment myZNewOrderFragment;
    DTRViewOrderFragment dtrViewOrderFragment;
    private View mView;
    RetailerDTO retailerDTO;

    public MyZOrderParentFragment() {
        // Required empty public constructor
    }

    /**
     * Must be called before the view is created, because onCreateView immediately shows tab 0 with
     * this value.
     */
    public void setRetailerDTO(RetailerDTO retailerDTO) {
        this.retailerDTO = retailerDTO;
    }

    /**
     * The host activity must be a DashboardActivity, or the casts below throw ClassCastException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ((DashboardActivity)getActivity()).setFragmentTitle("myZ Order");
        ((DashboardActivity)getActivity()).hideShowDrawerIcon();
        mView = inflater.inflate(R.layout.mytertiary_tab, container, false);
        allTabs = mView.findViewById(R.id.tabs);
        setupTabLayout();
        // Needed because the first tab is selected while it is being added, before the listener
        // exists, so no selection callback shows it.
        setCurrentTabFragment(0);
        return mView;
    }

    private void setupTabLayout() {
        // The child fragments are created once per view and reused on every tab switch, so each
        // tab keeps its fragment instance between switches.
        myZNewOrderFragment = new MyZNewOrderFragment();
        dtrViewOrderFragment = new DTRViewOrderFragment();
        allTabs.addTab(allTabs.newTab().setText("New Order"), true);
        allTabs.addTab(allTabs.newTab().setText("View Order"));
        allTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                setCurrentTabFragment(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Positions other than 0 and 1 do nothing; only two tabs exist.
     */
    private void setCurrentTabFragment(int position) {
        switch (position) {
            case 0:
                myZNewOrderFragment.setRetailerData(retailerDTO);
                replaceFragment(myZNewOrderFragment);
                break;
            case 1:
                dtrViewOrderFragment.setIsForMyz("1");
                replaceFragment(dtrViewOrderFragment);
                break;
        }
    }

    public void replaceFragment(Fragment fragment) {
        // Uses the activity's fragment manager, not a child one, and does not add the change to
        // the back stack, so Back does not step between tabs.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Leave this screen once a payment has completed
        if (PaymentGatewayActivity.isPaymentSuccess) {
            // The static flag is cleared first so that the next resume does not pop again.
            PaymentGatewayActivity.isPaymentSuccess = false;
            getFragmentManager().popBackStack();
        }
    }
}
