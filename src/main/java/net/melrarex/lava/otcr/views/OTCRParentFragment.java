/*
 * Hosts a two-tab screen, New Request at position 0 and View Request at position 1, and swaps the
 * matching child fragment into the activity's frame_container whenever a tab is chosen.
 * onCreateView builds the tabs, clears the detail-page flag and shows the tab passed to the
 * constructor. The new-request fragment reports back through onBackRefresh, which jumps to the tab
 * number it is given.
 */
package net.melrarex.lava.otcr.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.views.DashboardActivity;

public class OTCRParentFragment extends Fragment implements OnBackRefreshListner {
    private View mView;
    public TabLayout allTabs;
    OTCNewRequestFragment newRequestFragment;
    OTCViewRequestFragment viewRequestFragment;
    /**
     * Starting tab position; it must be 0 or 1, because getTabAt returns null for any other
     * position.
     */
    int index;

    public OTCRParentFragment(int i) {
        index = i;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle("OTCR");
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        mView = inflater.inflate(R.layout.mytertiary_tab, container, false);
        // calling tab view
        allTabs = mView.findViewById(R.id.tabs);

        // set up tab layout
        setupTabLayout();
        OTCRRequestDetailFragment.detailPageOpen = false;

        //set current tab
        setCurrentTabFragment(index);
        allTabs.getTabAt(index).select();
        return mView;
    }

    private void setupTabLayout() {
        viewRequestFragment = new OTCViewRequestFragment();
        newRequestFragment = new OTCNewRequestFragment();
        newRequestFragment.setListner(this);
        // Selecting the first tab here happens before the listener is attached, so no fragment is
        // swapped in yet.
        allTabs.addTab(allTabs.newTab().setText("New Request"), true);
        allTabs.addTab(allTabs.newTab().setText("View Request"));
        allTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // on change of tab we capture the current tab position
                int tabPosition = tab.getPosition();
                // based on tab position
                setCurrentTabFragment(tabPosition);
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
        // Positions other than 0 and 1 leave the current child fragment in place.
        switch (tabPosition) {
            case 0:
                replaceFragment(newRequestFragment);
                break;
            case 1:
                replaceFragment(viewRequestFragment);
                break;
        }
    }

    public void replaceFragment(Fragment fragment) {
        // The static form state on OTCNewRequestFragment is reset before every swap, so switching
        // tabs starts the new-request form empty.
        OTCNewRequestFragment.isPhysicalVerified = false;
        OTCNewRequestFragment.isSerialValidated = false;
        OTCNewRequestFragment.productCode = "";
        OTCNewRequestFragment.referenceId = "";
        // The activity's fragment manager is used, so the child lands in the activity-level
        // frame_container rather than inside this fragment's own view.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    @Override
    public void onBackRefresh(Object obj) {
        // The listener must pass an Integer tab position, 0 or 1; any other object type fails this
        // cast.
        Integer temp = (Integer) obj;
        allTabs.setScrollPosition(temp, 0f, true);
        setCurrentTabFragment(temp);
        allTabs.getTabAt(temp).select();
        allTabs.setSelected(true);
    }
}
