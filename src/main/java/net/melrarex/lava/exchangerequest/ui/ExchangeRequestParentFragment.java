/*
 * Shows a two-tab screen for exchange requests. When the view is created it sets the dashboard
 * title, inflates a tab layout and adds a "Create Request" tab and a "View Request" tab. Each time
 * a tab is selected, the matching child fragment is swapped into the activity's frame container.
 * The constructor index picks both the first fragment shown and the tab marked as selected.
 * setupTabLayout creates both child fragments once, and every later tab switch reuses them.
 */
package net.melrarex.lava.exchangerequest.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import net.melrarex.lava.R;
import net.melrarex.lava.views.DashboardActivity;

public class ExchangeRequestParentFragment extends Fragment {
    private View mView;
    public TabLayout allTabs;
    CreateExchangeFragment createExchangeFragment;
    ViewExchangeFragment viewExchangeFragment;
    /**
     * The tab position to open first, which must be 0 (the create fragment) or 1 (the view
     * fragment).
     */
    int index;

    public ExchangeRequestParentFragment(int index) {
        this.index = index;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle("Exchange Request");
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        mView = inflater.inflate(R.layout.mytertiary_tab, container, false);
        allTabs = mView.findViewById(R.id.tabs);
        // This must run before the next two lines, because they need the tabs and both child
        // fragments to exist.
        setupTabLayout();
        setCurrentTabFragment(index);
        // For index 0 the tab is already selected, so this only reaches the empty onTabReselected.
        // For index 1 the listener calls setCurrentTabFragment(1) a second time with the same
        // fragment instance.
        allTabs.getTabAt(index).select();
        return mView;
    }


    private void setupTabLayout() {
        viewExchangeFragment = new ViewExchangeFragment();
        createExchangeFragment = new CreateExchangeFragment();

        // Passing true selects this tab before the listener below is attached, so no fragment
        // replacement fires here.
        allTabs.addTab(allTabs.newTab().setText("Create Request"), true);
        allTabs.addTab(allTabs.newTab().setText("View Request"));


        allTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCurrentTabFragment(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:
                replaceFragment(createExchangeFragment);
                break;
            case 1:
                replaceFragment(viewExchangeFragment);
                break;
        }
    }

    public void replaceFragment(Fragment fragment) {
        // The activity's fragment manager is used, not the child fragment manager, so the swapped
        // fragment lives in the activity's frame_container.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }
}
