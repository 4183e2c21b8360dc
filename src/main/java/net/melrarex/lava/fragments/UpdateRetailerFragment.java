/*
 * Shows a retailer-update screen as a row of tabs over a swipeable pager, with the set of pages
 * chosen by the user role stored in preferences. onCreateView reads the role, builds the pager's
 * child fragments, then adds the matching tabs in the same order, so a tab index and a page index
 * name the same screen. onTabChanged and onPageSelected keep the two widgets in step in both
 * directions, and the select and deselect helpers repaint tab titles and backgrounds. The tab host
 * sits in a static field so static helpers can enable tabs or report the current one;
 * onDestroyView clears it only when this view owned it.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.PagerAdapter;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.LocationMappingDTO;
import net.melrarex.lava.views.DashboardActivity;

public class UpdateRetailerFragment extends Fragment implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
    /**
     * Keyed by tab tag, holding TabInfo records.
     */
    private Map<String, TabInfo> mapTabInfo = new HashMap<String, UpdateRetailerFragment.TabInfo>();
    private PagerAdapter mPagerAdapter;
    private ViewPager mViewPager;
    private String TAG = MyRetailerFragment.class.getSimpleName();
    private String fragmentId, activityId;
    private View View;
    /**
     * Static so that the static helpers selectFirstTab and getSelectedTab can reach it; it holds
     * the tab host of the most recently created view until that view is destroyed.
     */
    public static FragmentTabHost mTabHost;
    private ArrayList<LocationMappingDTO> materialLists;
    View view;
    /**
     * Read once in onCreateView and read again in onTabChanged to pick which tab backgrounds to
     * repaint, so it must be set before any tab change fires.
     */
    String role;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        fragmentId =getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume()
    {
        super.onResume();


    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {

        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        Utilities.setTrackingInfo("UpdateRetailerFragmentSecond", "");
        role = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role));
        // The retailer role gets the profile-edit title; every other role, including one matching
        // none of the three below, gets the update-retailer title.
        if(role.equalsIgnoreCase(getString(R.string.role_rtr))) {
            ((DashboardActivity) getActivity()).setFragmentTitle(getResources().getString(R.string.actionbar_retailer_my_profile_edit));
        }else {

            ((DashboardActivity) getActivity()).setFragmentTitle(getResources().getString(R.string.actionbar_update_retailer));
        }
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        view=inflater.inflate(R.layout.fragment_update_retailer, container,false);
        // Only the three known roles build a pager and tabs; for any other role both stay unset
        // and the layout is returned without tab content.
        if(role.equalsIgnoreCase(getResources().getString(R.string.role_ro))) {
            intialiseViewPager();
        }
        else if(role.equalsIgnoreCase(getResources().getString(R.string.role_dse)))
        {
            intialiseViewPagerForDSE();
        }
        else if(role.equalsIgnoreCase(getResources().getString(R.string.role_rtr)))
        {
            intialiseViewPagerForRetailer();
        }

        // Overwrites the static host with this view's instance, so a later view replaces it for
        // the static helpers.
        mTabHost=(FragmentTabHost)view.findViewById(R.id.tabhost3);
        if(role.equalsIgnoreCase(getResources().getString(R.string.role_ro))) {
            initialiseTabHost();
        }
        else if(role.equalsIgnoreCase(getResources().getString(R.string.role_dse)))
        {
            initialiseTabHostForDSE();
        }
        else if(role.equalsIgnoreCase(getResources().getString(R.string.role_rtr)))
        {
            initialiseTabHostForRetailer();
        }

        // A missing arguments bundle or a failing update is printed and swallowed, so the view is
        // still returned.
        try {
            // When an "entity" log record is passed in, it is handed to a fresh
            // CheckListFragment's updateCompleted; a null entry does nothing.
            CheckListLogDTO entity = (CheckListLogDTO) getArguments().getSerializable("entity");
            if (entity!=null)
                new CheckListFragment().updateCompleted(entity);

        }catch (Exception e){e.printStackTrace();}
        return view;
    }

    @Override
    public void onDestroyView() {
        // Compares by identity so that destroying an older view does not clear a host that a newer
        // view has already stored in the static field.
        if (view != null && mTabHost == view.findViewById(R.id.tabhost3)) {
            mTabHost = null;
        }
        super.onDestroyView();
    }

    /**
     * Asks the user to confirm leaving the screen, with the dialog body taken from its own layout.
     */
    private void showAlertConfirmExit() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity());

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View dialogBody = layoutInflater.inflate(
                R.layout.alert_confirm_exit, null);
        alertDialogBuilder.setView(dialogBody);
        // Not cancelable, so back or an outside touch cannot dismiss it; the user must pick Yes or
        // No.
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton(
                getResources().getString(R.string.button_text_yes), new
                        DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Yes pops the activity's back stack, leaving this screen; No only
                                // closes the dialog.
                                getActivity().getSupportFragmentManager().popBackStack();
                            }


                        });

        alertDialogBuilder.setNegativeButton(
                getResources().getString(R.string.button_text_no), new
                        DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.cancel();
                            }
                        });

        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();

    }

    /**
     * The single page here matches the single "tab1" tab that initialiseTabHost adds.
     */
    private void intialiseViewPager() {

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new UpdateRetailerProfileDetailsFragment());
        // Pages belong to the child fragment manager, so they are tied to this fragment's
        // lifetime, not the activity's.
        mPagerAdapter  = new PagerAdapter(super.getChildFragmentManager(), fragments);
        mViewPager = (ViewPager)view.findViewById(R.id.viewpager3);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(this);

    }

    /**
     * Page order must match the tab order in initialiseTabHostForDSE: index 0 is personal details
     * and index 1 is business profile.
     */
    private void intialiseViewPagerForDSE() {

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        fragments.add(new UpdateRetailerPersonalDSEFragment());
        fragments.add(new UpdateRetailerBusinessDSEFragment());
        mPagerAdapter  = new PagerAdapter(super.getChildFragmentManager(), fragments);
        mViewPager = (ViewPager)view.findViewById(R.id.viewpager3);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(this);

    }

    /**
     * Page order must match initialiseTabHostForRetailer: 0 personal, 1 bank, 2 business, because
     * onPageSelected and onTabChanged map positions one to one.
     */
    private void intialiseViewPagerForRetailer() {

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        fragments.add(new UpdateRetailerPersonalRtrFragment());
        fragments.add(new UpdateRetailerBankRtrFragment());
        fragments.add(new UpdateRetailerBusinessRtrFragment());
        mPagerAdapter  = new PagerAdapter(super.getChildFragmentManager(), fragments);
        mViewPager = (ViewPager)view.findViewById(R.id.viewpager3);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(this);

    }
    private void initialiseTabHost() {
        // setup must run before addTab; tab content goes into the android.R.id.tabcontent
        // container through the child fragment manager.
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);

    // The color resource is read as a string and parsed, so it must resolve to a form
    // Color.parseColor accepts.
    mTabHost.setBackgroundColor(Color.parseColor(getResources().getString(R.color.secondary_light_grey2))); // set the tab background color

        mTabHost.addTab(mTabHost.newTabSpec("tab1").setIndicator("BUSINESS PROFILE"), UpdateRetailerProfileDetailsFragment.class, null);

        mTabHost.setOnTabChangedListener(this);

        // hide the indicator of the only tab
        mTabHost.getTabWidget().getChildAt(0).setVisibility(View.GONE);
        // Resets every tab to black text and the plain background, then highlights the first tab's
        // title to mark it as the starting selection.
        deselectTabs();
        this.selectTab(0);
    }

    private void initialiseTabHostForDSE() {
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);

        mTabHost.setBackgroundColor(Color.parseColor(getResources().getString(R.color.secondary_light_grey2))); // set the tab background color

         // Tags "tab1" and "tab2" are the ids onTabChanged matches on, so renaming them breaks the
         // highlighting.
         mTabHost.addTab(mTabHost.newTabSpec("tab1").setIndicator("PERSONAL DETAILS"), UpdateRetailerPersonalDSEFragment.class, null);
       mTabHost.addTab(mTabHost.newTabSpec("tab2").setIndicator("BUSINESS PROFILE"), UpdateRetailerBusinessDSEFragment.class, null);

        mTabHost.setOnTabChangedListener(this);


        deselectTabs();
        this.selectTab(0);
    }

    private void initialiseTabHostForRetailer() {
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);

        mTabHost.setBackgroundColor(Color.parseColor(getResources().getString(R.color.secondary_light_grey2))); // set the tab background color

        // Tags "tab1" to "tab3" here are the ids the Retailer branch of onTabChanged compares with
        // equals.
        mTabHost.addTab(mTabHost.newTabSpec("tab1").setIndicator("PERSONAL DETAILS"), UpdateRetailerPersonalRtrFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("tab2").setIndicator("BANK DETAILS"), UpdateRetailerBankRtrFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("tab3").setIndicator("BUSINESS PROFILE"), UpdateRetailerBusinessRtrFragment.class, null);

        mTabHost.setOnTabChangedListener(this);


        deselectTabs();
        this.selectTab(0);
    }

    /**
     * Content factory that returns a blank view for any tag.
     */
    class TabFactory implements TabHost.TabContentFactory {

        private final Context mContext;

        public TabFactory(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            // An empty view with zero minimum size, so it takes no space of its own.
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    @Override
    public void onTabChanged(String newTabId) {
        // Read before repainting; this index of the newly chosen tab is used at the end to move
        // the pager.
        int pos = this.mTabHost.getCurrentTab();
        // All tabs are reset first, so each branch below only needs to paint the selected tab's
        // background.
        deselectTabs();
        // The later branches compare the role with the literal names "Retailer" and "DSE",
        // ignoring case, not with the role string resources.
        if(role.equalsIgnoreCase(getResources().getString(R.string.role_ro)) || role.equalsIgnoreCase(getResources().getString(R.string.role_ro))) {
            if (newTabId == "tab1") {
                mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
                mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tab_selected_example);
            }

        }else if(role.equalsIgnoreCase("Retailer"))
        {   if(newTabId.equals("tab1")){
            // Each tab id gives its own indicator the selected drawable; for "tab3", tab 2 is
            // painted and tabs 0 and 1 are set to the plain drawable.
            mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tab_selected_example);
        }else if(newTabId.equals("tab2")){
            mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.tab_selected_example);
        }else if(newTabId.equals("tab3")){
            mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.tab_selected_example);
        }
        }else if(role.equalsIgnoreCase("DSE"))
        {if(newTabId.equals("tab1")) {
            mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tab_selected_example);
        }else if(newTabId.equals("tab2")){
            mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.tab_selected_example);
        }

        }
            // Colors the current tab's title with the theme color, restoring the highlight that
            // deselectTabs removed.
            TextView tv=(TextView)mTabHost.getCurrentTabView().findViewById(android.R.id.title);
            tv.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color)));
            mTabHost.clearFocus();
            // Example: tapping "tab2" for DSE gives pos 1, so the pager shows the business-profile
            // page at index 1.
            mViewPager.setCurrentItem(pos);
    }


    /**
     * Holds a tab's tag, fragment class, arguments and fragment.
     */
    private class TabInfo
    {
        private String tag;
        private Class<?> clss;
        private Bundle args;
        private Fragment fragment;
        TabInfo(String tag, Class<?> clazz, Bundle args)
        {
            this.tag	=	tag;
            this.clss	=	clazz;
            this.args	=	args;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors a swipe onto the tabs: swiping to page 2 for a retailer selects tab index 2,
        // which fires onTabChanged("tab3"), which asks the pager for the item it is already
        // showing.
        mTabHost.setCurrentTab(position);
    }

    /**
     * Gives the title of the tab at index the theme color, centered on one line; callers run
     * deselectTabs first so only this tab stands out.
     */
    public void selectTab(int index) // Selected Tab Text Color
    {
        TextView tv=(TextView)mTabHost.getTabWidget().getChildAt(index).findViewById(android.R.id.title);
        tv.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color)));
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tab_selected_example);
    }
    /**
     * Gives every tab black text and the plain background; it assumes each indicator holds a
     * TextView with id android.R.id.title.
     */
    protected void deselectTabs() //Text Color when Deselected Other Tabs
    {

        for(int i=0; i<mTabHost.getTabWidget().getChildCount(); i++){
            TextView tv=(TextView)mTabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setTextColor(Color.parseColor(getResources().getString(android.R.color.black)));//other text color
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
        }
    }

    /**
     * Highlights both the title and the background of the tab at index; it does not clear other
     * tabs, so callers reset them first if needed.
     */
    public void selectNewTab( int index){

        TextView tv1=(TextView)mTabHost.getTabWidget().getChildAt(index).findViewById(android.R.id.title);
        tv1.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color)));
        tv1.setGravity(Gravity.CENTER);
        tv1.setSingleLine(true);
        mTabHost.getTabWidget().getChildAt(index).setBackgroundResource(R.drawable.tab_selected_example);

    }
    /**
     * Returns only the tab at selectTab to black text and the plain background; an index outside 0
     * to childCount-1 matches no loop step and changes nothing.
     */
    protected void deselectCurrentTab(int selectTab) // Dselected Current Tab
    {
        for(int i=0; i<mTabHost.getTabWidget().getChildCount(); i++){
            if(i==selectTab) {
                TextView tv = (TextView) mTabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
                tv.setTextColor(Color.parseColor(getResources().getString(R.color.black)));//other text color
                tv.setGravity(Gravity.CENTER);
                tv.setSingleLine(true);
                mTabHost.getTabWidget().getChildAt(selectTab).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            }
        }
    }

    public static void selectFirstTab()// enables only the first tab
    {
        // Needs a live host with at least three tab indicators, as built for the retailer role, so
        // that indexes 1 and 2 exist.
        mTabHost.getTabWidget().getChildAt(2).setEnabled(false);
        mTabHost.getTabWidget().getChildAt(1).setEnabled(false);
        mTabHost.getTabWidget().getChildAt(0).setEnabled(true);
    }

    public static int getSelectedTab()
    {
        // The host is null before any view is created and after the owning view is destroyed.
        if(mTabHost!=null)
        {
            int index = mTabHost.getCurrentTab();
            return index;
        }
        // 3 is outside the indexes of every tab set built here, which run from 0 to at most 2.
        return 3;
    }
}
