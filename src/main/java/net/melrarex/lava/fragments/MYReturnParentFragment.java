/*
 * Hosts two return tabs, New Return and View Return, swapping the chosen child fragment into the
 * activity's frame_container. onCreateView creates the tabs and both fragments, stores the
 * dashboard and options-menu arguments in static fields, marks a passed checklist entry completed
 * and resolves the retailer code before showing tab 0. That order matters, because tab 0 forwards
 * those three values to NewReturnRequestFragment. The same two fragment instances are reused on
 * every tab switch.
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
import net.melrarex.lava.R;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.views.DashboardActivity;

public class MYReturnParentFragment extends Fragment {

    private View mView;
    private TabLayout allTabs;
    ReturnsListFragment returnsListFragment;
    NewReturnRequestFragment newReturnRequestFragment;
    /**
     * Static, so every instance shares it. It is rewritten whenever this fragment is created with
     * arguments and read when the New Return tab is built.
     */
    public static String fromDashboard;
    public static int fromOptionsMenu;
    private String fromChecklist = "";
    ReturnsListFragment listFragment;
    CheckListLogDTO entity;
    private String retailerCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle("Return Request");
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        mView = inflater.inflate(R.layout.mytertiary_tab, container, false);


        allTabs = mView.findViewById(R.id.tabs);
        setupTabLayout();

        Bundle b = getArguments();
        if (b != null) {
            fromDashboard = b.getString(getResources().getString(R.string.key_from_dashboard));
            fromChecklist = getArguments().getString("FROMCHECKLIST");

            try {
                // Inside the try, an entity of the wrong type is printed and skipped. A new
                // CheckListFragment is made only so updateCompleted can record the entry.
                CheckListLogDTO checkListLog = (CheckListLogDTO) getArguments().getSerializable("entity");
                if (checkListLog != null) {
                    CheckListFragment CheckListFragment = new CheckListFragment();
                    CheckListFragment.updateCompleted(checkListLog);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        Bundle checkListdata = getArguments();

        //Retailer Code
        if (PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role)).equalsIgnoreCase(getString(R.string.role_rtr))) {
            retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
        } else {
            retailerCode = PreferenceUtils.getStringPreference(getActivity(), getActivity().getString(R.string.retailer_code));
        }

        if (checkListdata != null) {
            // Without isStartedFrom, getInt yields 0, so a missing key reads as 0 in the New
            // Return bundle.
            fromOptionsMenu = checkListdata.getInt("isStartedFrom");
        }

        // The first tab is selected before the listener exists, so this call is what fills the
        // container on first display.
        setCurrentTabFragment(0);

        return mView;
    }

    private void setupTabLayout() {

        returnsListFragment = new ReturnsListFragment();
        newReturnRequestFragment = new NewReturnRequestFragment();

        allTabs.addTab(allTabs.newTab().setText("New Return"), true);
        allTabs.addTab(allTabs.newTab().setText("View Return"));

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

                // Rebuilt on every selection so the fragment gets the current static values and
                // retailer code, keyed by the two resource strings and "retailer_code".
                Bundle data = new Bundle();
                data.putString(getResources().getString(R.string.key_returns_from_dashboard), fromDashboard);
                data.putInt(getResources().getString(R.string.key_returns_from_option_menu), fromOptionsMenu);
                data.putString("retailer_code", retailerCode);
                newReturnRequestFragment.setArguments(data);
                replaceFragment(newReturnRequestFragment);
                break;
            case 1:

                // The list tab gets the entity field and FROMCHECKLIST "true"; entity is only read
                // in this class.
                Bundle data1 = new Bundle();
                data1.putSerializable("entity", entity);
                data1.putString("FROMCHECKLIST", "true");
                returnsListFragment.setArguments(data1);
                replaceFragment(returnsListFragment);
                break;

        }
    }

    /**
     * Replaces through the activity's fragment manager without a back-stack entry, so Back leaves
     * the screen rather than returning to the previous tab.
     */
    public void replaceFragment(Fragment targetFragment) {

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, targetFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }
}
