/*
 * Shows the retailer profile screen as four swipeable pages (personal, bank, business, family)
 * under a TabLayout. When the device is online, onCreateView starts MyRetailerInfoPresenter with
 * the saved user ID and retailer code, and the presenter calls back into showProgress, showData,
 * showMessage or onError. When offline, the pages are built at once from local data. The success
 * and message paths end the same way: build the pager, clear the stored payment filter preferences
 * and dismiss the progress dialog. The view root and progress dialog are set in onCreateView
 * before the fetch starts, because the callbacks and the pager setup read them.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.PagerAdapter;
import net.melrarex.lava.adapters.UpdateRetailerPagerAdapter;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.MasterSyncDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dto.ViewPagerFragmentItems;
import net.melrarex.lava.modal.MyRetailerInfoPresenter;
import net.melrarex.lava.modal.MyRetailerResponse;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as the view side of the presenter through ViewContract, and as listener for both the tab
 * host and the pager.
 */
public class MyRetailerFragment extends Fragment implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener ,
        ViewContract<MyRetailerResponse>{
    /**
     * Inflated layout root, assigned in onCreateView before any fetch starts, so
     * intialiseViewPager can find the pager even when a presenter callback runs it.
     */
    View rootView;
    private String activityId, fragmentId;
    private FragmentTabHost mTabHost;
    private ViewPager mViewPager;
    private TabLayout tabLayout;
    private Map<String, TabInfo> mapTabInfo = new HashMap<String, TabInfo>();
    private PagerAdapter mPagerAdapter;
    private View View;
    private String TAG = MyRetailerFragmentSecond.class.getSimpleName();
    /**
     * First loaded from the local store by getRetailerDetails, then replaced by the server list in
     * showData when a response carries data.
     */
    private ArrayList<RetailerDTO> retailerList;
    /**
     * Non-cancelable dialog shown by showProgress and dismissed at the end of showData or
     * showMessage.
     */
    private ProgressDialog progressBar;
    MyRetailerInfoPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Simple class names of this fragment and its host activity; onCreate runs once the
        // fragment is attached, so getActivity is available here.
        fragmentId = this.getClass().getSimpleName();
        activityId = this.getActivity().getClass().getSimpleName();
    }

    @Override

    public void showData(MyRetailerResponse response) {
        // A null response or null data skips the sync step but still falls through, so the tabs
        // are built from whatever is already stored locally.
        if(null != response) {
            if (null != response.getData()) {
                retailerList = response.getData();
                // The list is wrapped in a MasterSyncDTO and passed to DataParser.getRetailerData
                // before the pager is created, so the page fragments are built only after the
                // parser has handled the new list.
                MasterSyncDTO masterData = new MasterSyncDTO();
                masterData.setRetailer(retailerList);
                DataParser.getRetailerData(getContext(), masterData);
            }
        }
        intialiseViewPager();
        clearPaymentPref(getActivity());
        progressBar.dismiss();

    }

    @Override
    public void showProgress() {
        // progressBar is already set here because onCreateView creates it before
        // presenter.startProcess is called.
        progressBar.show();
    }

    /**
     * Left empty: the dialog is dismissed at the end of showData and showMessage instead.
     */
    @Override
    public void hideProgress() {

    }

    @Override
    public HashMap<String, String> validationText() {
        // Returns null, so this screen supplies no validation texts to the contract.
        return null;
    }

    @Override
    public void showMessage(String message) {
        // MyRetailerInfoPresenter reports a failed fetch here, not in onError: the message is
        // shown, then the tabs are built from local data and the progress dialog is dismissed.
        Utilities.showLongToast(getContext(), message);
        intialiseViewPager();
        clearPaymentPref(getActivity());
        progressBar.dismiss();
    }

    @Override
    public void onError(Exception e) {
        // Only a generic network toast is shown; the exception text itself is not displayed.
        Utilities.showLongToast(getContext(), getString(R.string.toast_network));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The role picks the action bar title: a role equal to role_rtr, ignoring case, gets the
        // "my profile" title, and any other role gets the general retailer profile title. The
        // casts below require the host activity to be a DashboardActivity.
        String userRole = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role));
        Utilities.setTrackingInfo("MyRetailerFragmentSecond", "");
        // Reads the local copy first, so retailerList is set even when no network fetch follows.
        retailerList = getRetailerDetails();
        if (userRole.equalsIgnoreCase(getString(R.string.role_rtr))) {
            ((DashboardActivity) getActivity()).setFragmentTitle(getResources().getString(R.string.actionbar_retailer_my_profile));
        }else
            ((DashboardActivity) getActivity()).setFragmentTitle(getResources().getString(R.string.actionbar_retailer_profile));

        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        rootView = inflater.inflate(R.layout.fragment_retailer, container, false);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);

        // Created before the fetch because the presenter callbacks show and dismiss it.
        progressBar = new ProgressDialog(getContext());
        progressBar.setMessage(getString(R.string.progress_bar_msg));
        progressBar.setCancelable(false);

        // Online, the presenter fetches by user ID and retailer code, and its callback later
        // builds the pager. Offline, the pager is built at once and no progress dialog appears.
        if (Utilities.isNetworkConnected(getContext())) {
            presenter = new MyRetailerInfoPresenter(this);
            String userID = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
            String retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));
            presenter.startProcess(userID, retailerCode);
        }else {
            intialiseViewPager();
            clearPaymentPref(getActivity());
        }

        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        boolean isAvail = checkForData();
    }

    /**
     * Non-cancelable alert with a custom layout; its one button dismisses the dialog and pops the
     * back stack immediately, so the user leaves this screen.
     */
    private void showSweetAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(getActivity().getLayoutInflater().inflate(R.layout.alert_retailer_not_accessible, null));
        builder.setCancelable(false);
        builder.setNeutralButton(getResources().getString(R.string.button_text_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        getFragmentManager().popBackStackImmediate();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Must run after onCreateView has inflated rootView and found tabLayout. It builds four pages
     * in a fixed order; the personal page uses the Lre variant when the role is "lre" or "lc" in
     * any letter case, so "LC" also matches.
     */
    private void intialiseViewPager() {

        ArrayList<ViewPagerFragmentItems> fragments = new ArrayList<>();

        String userRole = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role));

        ViewPagerFragmentItems fragmentItems;
        if (userRole.equalsIgnoreCase("lre") || userRole.equalsIgnoreCase("lc"))
            fragmentItems = new ViewPagerFragmentItems(new RetailerPersonalProfileFragmentForLre(), "PERSONAL DETAILS");
        else
            fragmentItems = new ViewPagerFragmentItems(new RetailerPersonalProfileFragment(), "PERSONAL DETAILS");
        ViewPagerFragmentItems fragmentItems2 = new ViewPagerFragmentItems(new RetailerBankDetailsFragment(), "BANK DETAILS");
        ViewPagerFragmentItems fragmentItems3 = new ViewPagerFragmentItems(new BusinessProfileFragment(), "BUSINESS PROFILE");
        ViewPagerFragmentItems fragmentItems4 = new ViewPagerFragmentItems(new RetailerParivaarHeaderFragment(), "LAVA FAMILY");

        fragments.add(fragmentItems);
        fragments.add(fragmentItems2);
        fragments.add(fragmentItems3);
        fragments.add(fragmentItems4);

        // Uses the child fragment manager, so the page fragments are nested under this fragment
        // and follow its lifecycle.
        UpdateRetailerPagerAdapter adapter = new UpdateRetailerPagerAdapter(super.getChildFragmentManager(), fragments);

        mViewPager = (ViewPager) rootView.findViewById(R.id.viewpager3);
        mViewPager.setAdapter(adapter);
        // Links the TabLayout to the pager, so tapping a tab and swiping a page keep each other in
        // step.
        tabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Sets up the FragmentTabHost with four tagged tabs on a light grey background and registers
     * this fragment as listener. It then resets the look of every tab and highlights the first
     * one.
     */
    private void initialiseTabHost() {

        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
        mTabHost.setBackgroundColor(Color.parseColor(getResources().getString(R.color.secondary_light_grey2)));
        mTabHost.addTab(mTabHost.newTabSpec("tab1").
                        setIndicator("PERSONAL DETAILS"),
                RetailerPersonalProfileFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("tab2").
                        setIndicator("BANK DETAILS"),
                RetailerBankDetailsFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("tab3").
                        setIndicator("BUSINESS PROFILE"),
                RetailerParivaarHeaderFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("tab4").
                        setIndicator("LAVA FAMILY"),
                RetailerParivaarHeaderFragment.class, null);
        mTabHost.setOnTabChangedListener(this);
        deselectTabs();
        selectTab(0);
    }

    @Override
    public void onTabChanged(String s) {
        // Resets all tabs, then gives the tab named by the tag the selected drawable. It also
        // colors the current tab's title with the theme color and moves the pager to the same
        // index.
        int pos = this.mTabHost.getCurrentTab();
        deselectTabs();
        if (s == "tab1") {
            mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tab_selected_example);
        } else if (s == "tab2") {
            mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.tab_selected_example);
        } else if (s == "tab3") {
            mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.tab_selected_example);
        } else if (s == "tab4") {
            mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            mTabHost.getTabWidget().getChildAt(3).setBackgroundResource(R.drawable.tab_selected_example);
        }

        TextView tv = (TextView) this.mTabHost.getCurrentTabView().findViewById(android.R.id.title);
        tv.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color)));
        mTabHost.clearFocus();
        mViewPager.setCurrentItem(pos);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Mirrors a swiped page into the tab host; TabHost calls onTabChanged when the index
        // actually changes.
        mTabHost.setCurrentTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Colors the title of tab i with the theme color, centered on a single line.
     */
    public void selectTab(int i) {
        Utilities.setTrackingInfo("MyRetailerFragment", "Tab Selected");
        TextView tv = (TextView) this.mTabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
        tv.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color)));
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tab_selected_example);
    }

    protected void deselectTabs() {
        // Loops over the widget's child count, so it covers however many tabs were added.
        for (int i = 0; i < this.mTabHost.getTabWidget().getChildCount(); ++i) {
            TextView tv = (TextView) this.mTabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setTextColor(Color.parseColor(getResources().getString(android.R.color.black)));
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
        }
    }

    /**
     * Gives each tag a new blank View whose minimum width and height are zero.
     */
    class TabFactory implements TabHost.TabContentFactory {

        private final Context mContext;

        public TabFactory(Context context) {
            mContext = context;
        }

        public View createTabContent(String tag) {
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }

    }

    /**
     * Holds a tab's tag, fragment class and arguments; the constructor does not set the fragment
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
     * Returns true only when the static flag RetailerPersonalProfileFragment.isAvail is set, and
     * false otherwise.
     */
    private boolean checkForData() {
        Boolean isAvail = true;

        if (RetailerPersonalProfileFragment.isAvail) {
            return isAvail;
        }

        return false;
    }


    /**
     * @return - ArrayList<RetailerDTO>
     */
    public ArrayList<RetailerDTO> getRetailerDetails() {
        // A null or blank code, such as "   ", skips the query and returns null rather than an
        // empty list. Otherwise rows are read with the code bound to the single placeholder.
        String retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));
        ArrayList<RetailerDTO> retailerDTOs = null;
        if (retailerCode != null && !StringUtils.isBlank(retailerCode))
            retailerDTOs = new RetailerDataLoader(getActivity()).read("retailer_code = ? ", new String[]{retailerCode}, null, null, null);

        return retailerDTOs;
    }


    /**
     * Resets the saved filter options to an empty list and both payment date bounds to empty
     * strings, so no earlier date range or filter selection is carried over.
     */
    private void clearPaymentPref(Context context) {
        ArrayList<String> selectedCategoryIds = new ArrayList<>();
        selectedCategoryIds.clear();
        PreferenceUtils.setArrayStringPreference(context, getString(R.string.pref_const_selected_filter_option), selectedCategoryIds);
        PreferenceUtils.setStringPreference(context, "PAYFROMDATE", "");
        PreferenceUtils.setStringPreference(context, "PAYTODATE", "");
    }
}
