/*
 * Hosts two tabs, REGISTER and VIEW, and shows one child fragment at a time in frame_container.
 * onCreateView inflates the tab layout, builds both child fragments and both tabs once, then shows
 * the register fragment. Later tab selections go through setCurrentTabFragment to replaceFragment.
 * The two child fragments are kept in fields, so each tab switch puts the same instance back into
 * the container rather than a new one.
 */
package net.melrarex.lava.tertiarypunch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;
import net.melrarex.lava.views.DashboardActivity;

public class MannualTertiaryParentFragment extends Fragment {

    private View mView;
    private TabLayout allTabs;
    MyTertiaryListPunchFragment myTertiaryListPunchFragment;
    RegisterTertiaryIMEISearchPunchFragment registerTertiaryIMEISearchPunchFragment;

    /**
     * This method will load layout to main view
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     * @return view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ((DashboardActivity) (getActivity())).hideShowDrawerIcon();
        mView = inflater.inflate(R.layout.mytertiary_tab, container, false);
        allTabs = mView.findViewById(R.id.tabs);
        setupTabLayout();
        // The first tab is selected as it is added, before the listener exists, so no selection
        // callback fires; this call shows the REGISTER fragment explicitly.
        setCurrentTabFragment(0);
        return mView;
    }
    private void setupTabLayout() {
        // The view-list fragment gets the dashboard flag twice: under the literal key and under
        // the key from resources, both set to "true".
        Bundle bundle = new Bundle();
        bundle.putString("FROMDASHBOARD", "true");
        bundle.putString(this.getResources().getString(R.string.key_from_dashboard), "true");
        myTertiaryListPunchFragment  = new MyTertiaryListPunchFragment();
        myTertiaryListPunchFragment.setArguments(bundle);
        // The retailer code is read from preferences once, here, and passed through the
        // constructor; a later change to that preference does not reach this instance.
        registerTertiaryIMEISearchPunchFragment = new RegisterTertiaryIMEISearchPunchFragment(PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.pref_retailer_code)));
        allTabs.addTab(allTabs.newTab().setText("REGISTER"), true);
        allTabs.addTab(allTabs.newTab().setText("VIEW"));

        // Only selecting a different tab acts; unselect and reselect callbacks are left empty.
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

    /**
     * Set current fragment for the tab.
     *
     * @param position Tab position.
     */
    private void setCurrentTabFragment(int position) {
        // Positions other than 0 and 1 fall through the switch and change nothing.
        switch (position) {
            case 0: {
                replaceFragment(registerTertiaryIMEISearchPunchFragment);
                break;
            }
            case 1: {
                replaceFragment(myTertiaryListPunchFragment);
                break;
            }
        }
    }



    /**
     * Common method for replacing fragment.
     *
     * @param fragment Replacing fragment.
     */
    public void replaceFragment(Fragment fragment) {

        // The transaction goes through the hosting activity's fragment manager, not this
        // fragment's child manager.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commit() schedules the replace rather than running it at once, and throws
        // IllegalStateException if the activity has already saved its state.
        fragmentTransaction.commit();
    }


}
