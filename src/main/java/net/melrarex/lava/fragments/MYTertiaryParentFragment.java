/*
 * Builds the tab strip and fills the activity's frame_container with the child fragment for the
 * chosen tab. setupTabLayout creates all three fragments and adds REGISTER and VIEW, plus a third
 * tab only for users whose stored relation is "Parent". onCreateView then picks the starting tab
 * from the FROMSCHEME argument. Tab switches go through setCurrentTabFragment, which maps a
 * position to one of the prebuilt fragments.
 */
package net.melrarex.lava.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.consolidate_tertiary.view.ConsolidatedTertiaryFragment;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Parent fragment hosting the register, view and (for parent users) consolidated tertiary tabs.
 */

public class MYTertiaryParentFragment extends Fragment {

    private View mView;
    private TabLayout allTabs;
    MyTertiaryListFragment listFragment;
    RegisterTertiaryIMEISearchFragment registerTertiaryIMEISearchFragment;
    ConsolidatedTertiaryFragment consolidatedTertiaryFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        mView = inflater.inflate(R.layout.mytertiary_tab, container, false);


        allTabs = (TabLayout) mView.findViewById(R.id.tabs);
        setupTabLayout();

        // When opened from a scheme, start on the VIEW tab (MyTertiaryListFragment)
        Bundle data = getArguments();
        if (data != null) {
            // The "false" default applies only when the key is absent, and the comparison ignores
            // case.
            String schemeId = data.getString("FROMSCHEME", "false");
            if (schemeId != null && schemeId.equalsIgnoreCase("true")) {
                setCurrentTabFragment(1);
                // Selecting the tab also fires the listener set in setupTabLayout, so the list
                // fragment is replaced in a second time.
                allTabs.getTabAt(1).select();
            } else {
                setCurrentTabFragment(0);
            }
        } else {
            setCurrentTabFragment(0);
        }


        return mView;
    }

    private void setupTabLayout() {

        registerTertiaryIMEISearchFragment = new RegisterTertiaryIMEISearchFragment();
        listFragment = new MyTertiaryListFragment();
        consolidatedTertiaryFragment = new ConsolidatedTertiaryFragment();

        allTabs.addTab(allTabs.newTab().setText("REGISTER"), true);
        allTabs.addTab(allTabs.newTab().setText("VIEW"));

        String parentchildRelation = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.parent_child_relation));
        // Only when the stored relation equals "Parent", ignoring case, is a third tab added, so
        // position 2 exists only for those users.
        if (Utilities.isNotNullOrEmpty(parentchildRelation) && parentchildRelation.equalsIgnoreCase("Parent")) {
            allTabs.addTab(allTabs.newTab().setText("CONSOLIDATED"));
        }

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
                replaceFragment(registerTertiaryIMEISearchFragment);
                break;
            case 1:
                replaceFragment(listFragment);
                break;
            // Position 2 has no break and falls into default, which only breaks; any other
            // position changes nothing.
            case 2:
                replaceFragment(consolidatedTertiaryFragment);
            default:
                break;
        }

    }

    /**
     * Uses the activity's fragment manager and adds no back-stack entry; commit applies the swap
     * asynchronously.
     */
    public void replaceFragment(Fragment targetFragment) {

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, targetFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }
}
