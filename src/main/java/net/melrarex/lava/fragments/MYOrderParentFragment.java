/*
 * Hosts two order tabs, New Order and View Order, and swaps the matching child fragment into the
 * activity's frame_container. onCreateView builds the tabs and both fragment instances first. It
 * then reads the arguments into the static fromDashboard and fromOptionsMenu fields, marks a
 * passed checklist entry completed, picks the retailer code by role, and finally shows tab 0. Both
 * fragment instances live as long as this fragment and are reused on each tab switch.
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

public class MYOrderParentFragment extends Fragment {

    private View mView;
    private TabLayout allTabs;
    ReturnsListFragment listFragment;
    ViewOrdersFragment viewOrdersFragment;
    /**
     * Static, so the value is shared by every instance and outlives this fragment; each
     * onCreateView that has arguments overwrites it.
     */
    public static String fromDashboard;
    public static int fromOptionsMenu;
    private String fromChecklist = "";
    OrderPlacementFragment orderPlacementFragment;
    CheckListLogDTO entity;
    private String retailerCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle("My Order");
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        mView = inflater.inflate(R.layout.mytertiary_tab, container, false);


        allTabs = mView.findViewById(R.id.tabs);
        setupTabLayout();

        Bundle b = getArguments();
        if (b != null) {
            fromDashboard = b.getString(getResources().getString(R.string.key_from_dashboard));
            fromChecklist = getArguments().getString("FROMCHECKLIST");

            try {
                // The cast sits in the try, so an entity of another type is printed and skipped
                // instead of crashing the screen. A new CheckListFragment is created only to call
                // updateCompleted.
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
            // Bundle.getInt returns 0 when isStartedFrom is absent.
            fromOptionsMenu = checkListdata.getInt("isStartedFrom");
        }

        // Needed because setupTabLayout selects the first tab before the listener is registered,
        // so no callback fills the container at first.
        setCurrentTabFragment(0);

        return mView;
    }

    private void setupTabLayout() {

        viewOrdersFragment = new ViewOrdersFragment();
        orderPlacementFragment = new OrderPlacementFragment();

        allTabs.addTab(allTabs.newTab().setText("New Order"), true);
        allTabs.addTab(allTabs.newTab().setText("View Order"));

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
     * Position 0 is New Order and 1 is View Order. Each time the view tab is chosen it gets a
     * fresh bundle with the entity field and FROMCHECKLIST "true". Other positions do nothing.
     */
    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:
                replaceFragment(orderPlacementFragment);
                break;
            case 1:

                Bundle data1 = new Bundle();
                data1.putSerializable("entity", entity);
                data1.putString("FROMCHECKLIST", "true");
                viewOrdersFragment.setArguments(data1);
                replaceFragment(viewOrdersFragment);
                break;

        }
    }

    /**
     * Uses the activity's fragment manager rather than the child one and adds no back-stack entry,
     * so Back does not step through tabs; commit runs asynchronously.
     */
    public void replaceFragment(Fragment targetFragment) {

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, targetFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }
}
