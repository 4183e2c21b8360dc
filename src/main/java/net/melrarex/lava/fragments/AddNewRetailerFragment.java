/*
 * Hosts a three-tab retailer form (personal, bank, business profile) in a FragmentTabHost. It
 * titles the screen as add or edit from the retailer found by the code saved in preferences.
 * onCreateView loads that retailer, inflates the layout and builds the tabs, and onTabChanged
 * restyles the tabs on each switch through deselectTabs. The static selectFirstTab,
 * selectSecondTab and selectThirdTab enable tabs through the shared static host, so they work only
 * while a view exists. The back key, caught on the root view in onResume, asks for confirmation
 * before popping the back stack.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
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
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.LocationMappingDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;

public class AddNewRetailerFragment extends Fragment implements  TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

    /**
     * Static so the static tab-enable helpers can reach the host without an instance. It holds
     * the host from the most recently created view until that view is destroyed.
     */
    public static FragmentTabHost mTabHost;

    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private Map<String, TabInfo> mapTabInfo = new HashMap<>();
    private String TAG = AddNewRetailerFragment.class.getSimpleName();
    /**
     * Result of getRetailerDetails from the last onCreateView. It is null when no retailer code is
     * saved, and a non-empty list switches the title to one of the edit titles.
     */
    private ArrayList<RetailerDTO> retailerList;
    private View View;
    /**
     * Simple class names of this fragment and of its host activity, captured in onCreate.
     */
    private String fragmentId;
    private String activityId;
    private ArrayList<LocationMappingDTO> materialLists;

    /**
     * Root view inflated in onCreateView. onResume relies on it being set, which the fragment
     * lifecycle ensures because onCreateView runs before onResume.
     */
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        fragmentId = this.getClass().getSimpleName();
        // getActivity() is non-null here because onCreate runs after the fragment is attached.
        activityId = this.getActivity().getClass().getSimpleName();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The root must be focusable and focused to receive key events, otherwise its key listener
        // never sees the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Acts on key-up only, so one press opens one dialog; key-down and every other key
                // return false and pass on to normal handling.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    showAlertConfirmExit();
                    return true;
                }
                return false;
            }
        } );
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The role picks between the retailer's own-profile title and the other titles, and it is
        // compared case-insensitively with role_rtr.
        String userRole= PreferenceUtils.getStringPreference(   getActivity(),
                getResources().getString(R.string.user_role));

        Utilities.setTrackingInfo("AddNewRetailerFragment", "");
        retailerList = getRetailerDetails();
        // Example: a saved code that matches one row, with the role equal to role_rtr, gives "Edit
        // My Profile". The same row with any other role gives "Edit New Retailer". No rows or no
        // code gives "Add New Retailer" whatever the role.
        if(null != retailerList && retailerList.size() > 0 && !userRole.equalsIgnoreCase(getString(R.string.role_rtr))){
            ((DashboardActivity) getActivity()).setFragmentTitle("Edit New Retailer");
        }else if(null != retailerList && retailerList.size() > 0 && userRole.equalsIgnoreCase(getString(R.string.role_rtr))){
            ((DashboardActivity) getActivity()).setFragmentTitle("Edit My Profile");
        }else {
            if(!userRole.equalsIgnoreCase(getString(R.string.role_rtr))) {
                ((DashboardActivity) getActivity()).setFragmentTitle("Add New Retailer");
            }else{
                ((DashboardActivity) getActivity()).setFragmentTitle("Add New Retailer");
            }
        }

        view = inflater.inflate(R.layout.fragment_add_new_retailer,
                container, false);

        // Assigned to the static field before initialiseTabHost, which reads the host through that
        // field.
        mTabHost = (FragmentTabHost) view.findViewById(R.id.tabhost9);
        initialiseTabHost();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears the static host only if it still belongs to this view, so destroying an older
        // instance does not wipe a host that a newer instance has already set.
        if (view != null && mTabHost == view.findViewById(R.id.tabhost9)) {
            mTabHost = null;
        }
        super.onDestroyView();
    }

    /**
     * The dialog is non-cancelable, so outside taps and the back key don't dismiss it and the user
     * must pick Yes or No.
     */
    private void showAlertConfirmExit() {

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        int layout = R.layout.alert_confirm_exit;
        View     view = inflater.inflate(layout, null);
        alert.setView(view);
        alert.setCancelable(false);
        alert.setPositiveButton(getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes pops the activity's back stack to leave the form; No only closes the dialog.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        alert.setNegativeButton(getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });


        AlertDialog mAlertDialog = null;
        mAlertDialog = alert.create();
        mAlertDialog.show();
    }
    /**
     * Initialise ViewPager
     */
    private void intialiseViewPager() {

        // Pages are added in the same order as the tab host's tabs (personal, bank, business
        // profile), so a page index matches a tab index.
        ArrayList<Fragment> fragments = new ArrayList<>();

        fragments.add(new AddNewRetailerPersonalFragment());
        fragments.add(new AddNewRetailerBankFragment());
        fragments.add(new AddNewRetailerProfileFragment());

        this.mPagerAdapter = new PagerAdapter(super.getChildFragmentManager(), fragments);
    }

    /**
     * Must run after mTabHost is assigned. setup binds the host to the child fragment manager and
     * the tabcontent container and has to come before addTab. Each tab gets only a fragment class
     * and null arguments, so the host creates that fragment when the tab is first shown.
     */
    private void initialiseTabHost() {

        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
        mTabHost.setBackgroundColor(getResources().getColor(R.color.secondary_light_grey2));

        mTabHost.addTab(this.mTabHost.newTabSpec("tab1").setIndicator("PERSONAL"), AddNewRetailerPersonalFragment.class, null);
        mTabHost.addTab(this.mTabHost.newTabSpec("tab2").setIndicator("BANK DETAIL"), AddNewRetailerBankFragment.class, null);
        mTabHost.addTab(this.mTabHost.newTabSpec("tab3").setIndicator("BUSINESS PROFILE"), AddNewRetailerProfileFragment.class, null);




        // The listener is attached after the tabs are added, so the automatic selection of the
        // first added tab does not reach onTabChanged. That is why the initial styling calls
        // deselectTabs and selectTab(0) directly.
        mTabHost.setOnTabChangedListener(this);
        deselectTabs();
        selectTab(0);

    }
    @Override
    public void onTabChanged(String tabId) {
        int pos = mTabHost.getCurrentTab();

        // Every tab is reset first, then only the selected tab gets the selected background, and
        // the current tab's title gets theme_color. Example: switching to tab2 leaves index 0
        // unselected and gives index 1 the selected drawable. An unknown tab id keeps just the
        // reset styling.
        deselectTabs();

        if (tabId.equals("tab1")) {
            mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tab_selected_example);
        } else if (tabId.equals("tab2")) {
            mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.tab_selected_example);
        }
        else if (tabId.equals("tab3")) {
            mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.tab_selected_example);
        }

        TextView tv = (TextView) mTabHost.getCurrentTabView().findViewById(android.R.id.title);
        tv.setTextColor(getResources().getColor(R.color.theme_color));
        mTabHost.clearFocus();

    }

    /**
     * Styles the title of the tab at pos with theme_color, centered on one line. pos must be a
     * valid tab index, or getChildAt returns null.
     */
    public void selectTab(int pos){

        TextView tv = (TextView) mTabHost.getTabWidget().getChildAt(pos).findViewById(android.R.id.title);
        tv.setTextColor(getResources().getColor(R.color.theme_color));
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tab_selected_example);
    }
    /**
     * Resets every tab to the unselected look: a black, centered, single-line title and the
     * unselected background drawable. initialiseTabHost and onTabChanged call it before marking
     * one tab.
     */
    protected void deselectTabs() {
        for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
            TextView tv = (TextView) mTabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setTextColor(getResources().getColor(android.R.color.black));
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
        }
    }

    /**
     * Like selectTab, but it uses a fixed literal title colour instead of theme_color and puts the
     * selected background on the tab at pos.
     */
    public void selectNewTab(int pos){

        TextView tv = (TextView) mTabHost.getTabWidget().getChildAt(pos).findViewById(android.R.id.title);
        tv.setTextColor(Color.parseColor("#ec1656"));
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        mTabHost.getTabWidget().getChildAt(pos).setBackgroundResource(R.drawable.tab_selected_example);
    }
    /**
     * Applies the unselected look to the tab at pos only. The loop skips every other index, and a
     * pos outside the tab range changes nothing.
     */
    protected void deselectCurrentTab(int pos) {
        for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
            if(i==pos) {
                TextView tv = (TextView) mTabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
                tv.setTextColor(getResources().getColor(R.color.black));
                tv.setGravity(Gravity.CENTER);
                tv.setSingleLine(true);
                mTabHost.getTabWidget().getChildAt(pos).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            }
        }
    }

    /**
     * The three static helpers enable tabs up to a stage: selectFirstTab leaves only index 0
     * enabled, selectSecondTab enables 0 and 1, and selectThirdTab enables all three. They go
     * through the static host, so they need a live view and at least the three tabs added in
     * initialiseTabHost.
     */
    public static void selectThirdTab() {
        mTabHost.getTabWidget().getChildAt(2).setEnabled(true);
        mTabHost.getTabWidget().getChildAt(1).setEnabled(true);
        mTabHost.getTabWidget().getChildAt(0).setEnabled(true);
    }

    public static void selectSecondTab() {
        mTabHost.getTabWidget().getChildAt(2).setEnabled(false);
        mTabHost.getTabWidget().getChildAt(1).setEnabled(true);
        mTabHost.getTabWidget().getChildAt(0).setEnabled(true);
    }

    public static void selectFirstTab() {
        mTabHost.getTabWidget().getChildAt(2).setEnabled(false);
        mTabHost.getTabWidget().getChildAt(1).setEnabled(false);
        mTabHost.getTabWidget().getChildAt(0).setEnabled(true);
    }


    /**
     * Content factory that returns a new empty View with zero minimum width and height for any
     * tag.
     */
    class TabFactory implements TabHost.TabContentFactory {

        private final Context mContext;

        public TabFactory(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);

            return v;
        }

    }

    /**
     * The page-change callbacks do nothing here, and tab switches are handled by onTabChanged
     * alone.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
    }
    /**
     * Holds a tab's tag, fragment class and arguments. The constructor does not set the fragment
     * field, so it starts as null.
     */
    private class TabInfo {
        private String tag;
        private Class<?> clss;
        private Bundle args;
        private Fragment fragment;

        TabInfo(String tag, Class<?> clazz, Bundle args) {
            this.tag = tag;
            this.clss = clazz;
            this.args = args;
        }

    }
    /**
     * Returns the retailer rows whose retailer_code equals the code saved in preferences, or null
     * when no code is saved or it is blank. Callers must check for null as well as for an empty
     * list. The code is bound as a query argument instead of being joined into the selection text.
     */
    public ArrayList<RetailerDTO> getRetailerDetails() {
        String retailerCode=PreferenceUtils.getStringPreference(getActivity(),getResources().getString(R.string.retailer_code));
        ArrayList<RetailerDTO> retailers=null;
        if(null!=retailerCode && !StringUtils.isBlank(retailerCode))
            retailers = new RetailerDataLoader(
                getActivity()).read("retailer_code = ? "	,
                new String[] {retailerCode}, null, null, null);
        return retailers;
    }

}
