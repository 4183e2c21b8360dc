/*
 * Shows the Team HR menu with two fixed entries and opens the matching approval screen on tap.
 * setAdapter builds the entries from the approve_leave and approve_resignation strings.
 * onItemClick matches the tapped text, ignoring case, against those same strings to pick
 * ApproveLeaveFragment or ApproveResignationFragment. The chosen screen is added over this one in
 * content_frame and put on the back stack, so Back returns here.
 */
package net.melrarex.lava.teamhr.view.resignationapproval;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;
import net.melrarex.lava.teamhr.adapter.TeamHrAdapter;
import net.melrarex.lava.teamhr.view.leaveapproval.ApproveLeaveFragment;
import net.melrarex.lava.views.DashboardActivity;

public class TeamHrMainFragment extends Fragment implements OnItemClickListener<String> {
    private RecyclerView recyclerView;
    private ArrayList<String> itemList;


    public static TeamHrMainFragment newInstance() {
        TeamHrMainFragment fragment = new TeamHrMainFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_hr_main, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return view;
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The entries come from string resources, so the labels stay in step with the matching
        // done in onItemClick.
        setAdapter();
    }

    @Override
    public void onItemClick(String item) {
        Fragment fragment = null;
        if(item.equalsIgnoreCase(getString(R.string.approve_leave))) {
            fragment = ApproveLeaveFragment.newInstance();
        } else if(item.equalsIgnoreCase(getString(R.string.approve_resignation))) {
            fragment = ApproveResignationFragment.newInstance();
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // add, not replace, keeps this menu in the container beneath the new screen; the back
        // stack entry is named after the new fragment's class.
        ft.add(R.id.content_frame, fragment);
        ft.addToBackStack(fragment.getClass().getName());
        ft.commit();
    }

    private void setAdapter() {
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.approve_leave));
        list.add(getString(R.string.approve_resignation));
        TeamHrAdapter adapter = new TeamHrAdapter(getContext(), list, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        // The dashboard title is reset on each return here, since the child screens set their own
        // titles when they resume.
        super.onResume();
        ((DashboardActivity)getActivity()).setFragmentTitle("Team HR");
        ((DashboardActivity)getActivity()).hideShowDrawerIcon();
    }
}
