/*
 * Shows attendance as two swipeable pages, today's marking and the history, in a ViewPager whose
 * tabs come from a TabLayout, and backs out when there is no network. onCreate checks
 * connectivity, and when offline it shows a toast and pops the back stack. onCreateView inflates
 * the layout, sets the dashboard title, action-bar colour and drawer icon, and builds the pager. A
 * FragmentTabHost from the layout is kept in a static field, and the tab-change and page-selected
 * callbacks copy each other's position through that host and the pager.
 */
package net.melrarex.lava.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.AttendancePagerAdapter;
import net.melrarex.lava.dto.ViewPagerFragmentItems;
import net.melrarex.lava.views.DashboardActivity;

public class AttendanceFragment extends Fragment implements  TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

    /**
     * Public and static, so it is shared across instances; each onCreateView resets it to false.
     */
    public static boolean attendanceFlag=false;
    private ViewPager mViewPager;
    private AttendancePagerAdapter mPagerAdapter;
   private TabLayout tabLayout;
    private String fragmentId;
    public static FragmentTabHost mTabHost;
    private String activityId;
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentId = this.getClass().getSimpleName();
        activityId = this.getActivity().getClass().getSimpleName();
        // The return ends only onCreate. popBackStack is asynchronous, so the fragment can still
        // go on to create its view before it is removed.
        if (!NetworkUtil.isConnected(getContext()))
        {
            if(this.getActivity().getSupportFragmentManager()!=null){

                Toast.makeText(getContext(), getString(R.string.Internet_Msg), Toast.LENGTH_SHORT)
                        .show();
                getActivity().getSupportFragmentManager().popBackStack();
            }

            return;
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Focus on the root is needed for its key listener to get the back key. Returning true on
        // back key-up keeps the user on this screen, while other events pass on.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // swallow the back key
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    return true;
                }
                return false;
            }
        } );
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_attendance,
                container, false);
        ((DashboardActivity) getActivity()).setFragmentTitle("Attendance");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // Reset on each view creation, so a value set during an earlier visit does not carry over.
        attendanceFlag = false;
        Utilities.setTrackingInfo("AttendanceFragment", "");
        // tabLayout must be found before intialiseViewPager, which looks up the pager in view and
        // links this TabLayout to it.
        tabLayout=(TabLayout) view.findViewById(R.id.tabLayout);
        //Setup ViewPager
        this.intialiseViewPager();

        mTabHost = (FragmentTabHost) view.findViewById(R.id.tabhost4);


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static host unconditionally, so any static use after this point sees null.
        mTabHost = null;
    }

    /**
     * Initialise ViewPager
     */
    private void intialiseViewPager() {
        // Page order fixes the indices: 0 is today's attendance and 1 is the history.
        // setupWithViewPager then creates the TabLayout tabs from the adapter's page titles and
        // keeps the selected tab and the page in step.
        ArrayList<ViewPagerFragmentItems> mViewPagerFragmentItems = new ArrayList<>();
        ViewPagerFragmentItems page1=new ViewPagerFragmentItems(new MarkAttendanceFragment(),"TODAY'S ATTENDANCE");
        ViewPagerFragmentItems page2=new ViewPagerFragmentItems(new AttendanceHistoryFragment(),"ATTENDANCE HISTORY");
        mViewPagerFragmentItems.add(page1);
        mViewPagerFragmentItems.add(page2);

        this.mPagerAdapter = new AttendancePagerAdapter(super.getChildFragmentManager(), mViewPagerFragmentItems);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager4);
        mViewPager.setAdapter(this.mPagerAdapter);
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onTabChanged(String tabId) {
        // The tab host index is passed to the pager at the end, so selecting tab index 1 shows the
        // history page.
        int pos = mTabHost.getCurrentTab();
        deselectTabs();
        Utilities.setTrackingInfo("AttendanceFragment", "Tab change");
        if (tabId == "tab1") {
            mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tab_selected_example);
        } else if (tabId == "tab2") {
            mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.tab_selected_example);
        }
        TextView tv = (TextView) mTabHost.getCurrentTabView().findViewById(android.R.id.title);
        tv.setTextColor(Color.parseColor(getActivity().getResources().getString(R.color.theme_color)));
        mTabHost.clearFocus();
        mViewPager.setCurrentItem(pos);
    }
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Mirrors onTabChanged: selecting a page sets the same index on the tab host.
     */
    @Override
    public void onPageSelected(int position) {
        mTabHost.setCurrentTab(position);
    }

    /**
     * Resets every tab title to black, centered and single-line, with the unselected background.
     * The colour is parsed from the string form of the colour resource.
     */
    protected void deselectTabs() {
        for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
            TextView tv = (TextView) mTabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setTextColor(Color.parseColor(getResources().getString(android.R.color.black)));
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
        }
    }
}
