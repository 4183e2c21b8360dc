/*
 * Inflates the attendance punches layout and tracks the selected tab through onTabChanged.
 * onCreate records the simple class names of this fragment and of its host activity.
 */
package net.melrarex.lava.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.adapters.MyRetailerContactAdapter;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.RetailerDTO;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MarkAttendancePunchesFragment extends Fragment implements TabHost.OnTabChangeListener {
    private int mCurrentTab;
    private String activityId;
    private String fragmentId;
    private RetailerDataLoader loader;
    ArrayList<RetailerDTO> retailerArraylist = new ArrayList<RetailerDTO>();
    private MyRetailerContactAdapter mAdapter;
    public static FragmentTabHost mTabHost;
    private EditText editSearch;
    ArrayList<RetailerDTO> retailerList, tempList;
    StickyListHeadersListView listview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        // getActivity is available here because a fragment is attached before onCreate runs.
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onTabChanged(String tabId) {
        // Tab ids must be decimal integers; "0" becomes 1, and anything non-numeric throws
        // NumberFormatException.
        mCurrentTab = Integer.valueOf(tabId);
        mCurrentTab += 1;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With a null root, the layout_ attributes on the layout's root are not applied by any
        // parent.
        View view = inflater.inflate(R.layout.fragment_mark_attendance_punches,
                null);

        return view;
    }

}
