/*
 * Hosts the leave section's four tabs and swaps the matching fragment into the activity's frame
 * container whenever a tab is selected. setupTabLayout creates the four fragments and adds the
 * tabs in the same order that setCurrentTabFragment maps positions to fragments, so the two must
 * be changed together.
 */
package net.melrarex.lava.attendance.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import net.melrarex.lava.R;
import net.melrarex.lava.views.DashboardActivity;

public class ApplyLeaveParentFragment extends Fragment {
    private TabLayout allTabs;
    LeaveSummaryFragment leaveSummaryFragment;
    LeaveHistoryFragment leaveHistoryFragment;
    LeaveBalanceFragment leaveBalanceFragment;
    ApplyLeaveFragment applyLeaveFragment;
    private View mView;

    public ApplyLeaveParentFragment() {
    }

    /**
     * Requires the host activity to be a DashboardActivity; any other host fails the cast.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        mView = inflater.inflate(R.layout.aplly_leave_main_fragment, container, false);
        allTabs = mView.findViewById(R.id.tabs);
        // Setup must come first, because the fragments it creates are what setCurrentTabFragment
        // passes on, and before it they are null.
        setupTabLayout();
        // The first tab is selected in setupTabLayout before the listener is attached, so the
        // first fragment has to be shown explicitly here.
        setCurrentTabFragment(0);
        return mView;
    }

    private void setupTabLayout() {
        // A new set of fragments is built on every onCreateView and replaces any from an earlier
        // view.
        leaveBalanceFragment = new LeaveBalanceFragment();
        applyLeaveFragment = new ApplyLeaveFragment();
        leaveHistoryFragment = new LeaveHistoryFragment();
        leaveSummaryFragment = new LeaveSummaryFragment();
        allTabs.addTab(allTabs.newTab().setText("Apply"), true);
        allTabs.addTab(allTabs.newTab().setText("Leave Bal."));
        allTabs.addTab(allTabs.newTab().setText("History"));
        allTabs.addTab(allTabs.newTab().setText("Summary"));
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
     * Positions outside 0 to 3 leave the current fragment in place.
     */
    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:
                replaceFragment(applyLeaveFragment);
                break;
            case 1:
                replaceFragment(leaveBalanceFragment);
                break;
            case 2:
                replaceFragment(leaveHistoryFragment);
                break;
            case 3:
                replaceFragment(leaveSummaryFragment);
                break;



        }
    }


    /**
     * Uses the activity's fragment manager rather than a child manager, so the new fragment lives
     * in the activity's container, not inside this fragment.
     */
    public void replaceFragment(Fragment destFragment) {
        // First get FragmentManager object.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        // Begin Fragment transaction.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Replace the layout holder with the required Fragment object.
        fragmentTransaction.replace(R.id.frame_container, destFragment);

        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        // Commit the Fragment replace action.
        fragmentTransaction.commit();
    }



}
