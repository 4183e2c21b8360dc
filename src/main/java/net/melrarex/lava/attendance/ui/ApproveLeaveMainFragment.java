/*
 * Shows two tabs, one for requests pending approval and one for approved or rejected ones, and
 * puts the selected tab's fragment into the activity's frame container.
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

public class ApproveLeaveMainFragment extends Fragment {
    private View mView;

    private TabLayout allTabs;
    PendingForApprovalFragment pendingForApprovalFragment;
    ApprovedRejectedFragment approvedRejectedFragment;

    public ApproveLeaveMainFragment() {
    }

    /**
     * Casts the host to DashboardActivity, so this fragment only works inside that activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        mView = inflater.inflate(R.layout.fragment_approve_leave_main, container, false);

        allTabs = mView.findViewById(R.id.tabs);
        // setupTabLayout must run before the first selection because it creates the fragments that
        // are swapped in.
        setupTabLayout();

        // The listener is attached after the first tab is selected, so the pending tab is
        // displayed by this explicit call.
        setCurrentTabFragment(0);
        return mView;
    }

    private void setupTabLayout() {
        pendingForApprovalFragment = new PendingForApprovalFragment();
        approvedRejectedFragment = new ApprovedRejectedFragment();

        // Tab positions 0 and 1 here must match the cases in setCurrentTabFragment.
        allTabs.addTab(allTabs.newTab().setText("Pending For Approval"), true);
        allTabs.addTab(allTabs.newTab().setText("Approved/Rejected"));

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
     * Any position other than 0 or 1 is ignored.
     */
    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:
                replaceFragment(pendingForApprovalFragment);
                break;
            case 1:
                replaceFragment(approvedRejectedFragment);
                break;
        }
    }


    /**
     * Each call replaces whatever occupies the container and adds no back-stack entry. The commit
     * runs asynchronously, and committing after the activity has saved its state throws
     * IllegalStateException.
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
