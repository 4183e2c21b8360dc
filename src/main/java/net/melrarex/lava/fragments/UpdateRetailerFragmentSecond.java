/*
 * Builds a retailer-update screen whose content depends on the user role read from preferences.
 * The role picks one, two or three nested page fragments for a ViewPager, and the TabLayout takes
 * its tabs from that pager. For the DSE and retailer roles, a scroll listener on the pager looks
 * up the retailer row; when its stored address fails validateAddress, the listener shows a
 * non-cancelable CustomDialog. The dialog reports back through onDone, which dismisses it and
 * returns the pager to its first page. The static mTabHost, set from the layout in onCreateView,
 * is what the TabHost setup methods, the tab-styling helpers and getSelectedTab work on.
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
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.LocationMappingDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dto.ViewPagerFragmentItems;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * Serves as its own tab-change, page-change and dialog-result listener; of these callbacks, the
 * page-change ones and the yes/no ones are empty.
 */
public class UpdateRetailerFragmentSecond extends Fragment implements TabHost.OnTabChangeListener,
        ViewPager.OnPageChangeListener, DialogActions<Object> {

    /**
     * Static, so getSelectedTab can read it without an instance. Each onCreateView replaces it,
     * and onDestroyView clears it.
     */
    public static FragmentTabHost mTabHost;
    private PagerAdapter mPagerAdapter;
    private View View;
    /**
     * Root of the inflated layout. The pager initialisers look up the pager in it, and
     * onDestroyView uses it to tell whether the static tab host still belongs to this instance.
     */
    View view;

    /**
     * Set in onCreateView from preferences and read later by the scroll listeners and
     * onTabChanged, so it must be set before either of them runs.
     */
    String role;
    private String activityId;
    private String fragmentId;

    private ViewPager mViewPager;
    /**
     * Non-null while the address dialog is showing. Scroll events arrive many times per swipe, and
     * this reference keeps them from stacking dialogs; onDone resets it.
     */
    CustomDialog customDialog;
    /**
     * Read only by the DSE scroll listener to find the retailer row; the retailer-role listener
     * reads its code from preferences instead. If it is left null, no lookup is made and no dialog
     * appears.
     */
    String retailerCode;


    private Map<String, TabInfo> mapTabInfo = new HashMap<String, TabInfo>();
    private ArrayList<LocationMappingDTO> materialLists;
    private TabLayout tabLayout;

    public void setRetailerCode(String retailerCode){
        this.retailerCode = retailerCode;
    }



    private String TAG = MyRetailerFragment.class.getSimpleName();

    /**
     * Dialog-confirm callback. It moves the pager back to page 0 and clears the dialog reference,
     * so a later failing check can show a new dialog.
     */
    @Override
    public void onDone(Object entity) {
        // Posted with a 10 ms delay on the pager's queue instead of switching pages inline while
        // the dialog callback is still running.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(0);
            }
        }, 10);

        // The null check lets onDone run safely even when no dialog is showing.
        if (customDialog != null) {
            customDialog.dismiss();
        }
        customDialog = null;
    }

    /**
     * Creates empty views as tab content.
     */
    class TabFactory implements TabHost.TabContentFactory {
        private final Context mContext;

        public TabFactory(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {

            View view = new View(mContext);
            view.setMinimumWidth(0);
            view.setMinimumHeight(0);
            return view;
        }

    }

    /**
     * Stores the simple class names of this fragment and of its host activity in fragmentId and
     * activityId.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.fragmentId = this.getClass().getSimpleName();
        this.activityId = getActivity().getClass().getSimpleName();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The host must be a DashboardActivity, since it is cast to one for the drawer icon and the
     * title. The role decides both the title and which pager initialiser runs; a role matching
     * none of RO, DM, DSE or retailer gets no pager adapter at all.
     */
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container,
                                          Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // Inflated first because the pager initialisers and the tab-host lookup below search
        // inside this view.
        view = inflater.inflate(R.layout.fragment_update_retailer_second, container, false);
        tabLayout = view.findViewById(R.id.tabLayout);
        Utilities.setTrackingInfo("UpdateRetailerFragmentSecond", "");
        role = PreferenceUtils.getStringPreference(getActivity(),
                getResources().getString(R.string.user_role));
        // Retailers editing their own profile get the profile-edit title; every other role gets
        // the update-retailer title.
        if (role.equalsIgnoreCase(getString(R.string.role_rtr))) {
            ((DashboardActivity) getActivity())
                    .setFragmentTitle(getResources().getString(R.string.actionbar_retailer_my_profile_edit));
        } else {
            ((DashboardActivity) getActivity())
                    .setFragmentTitle(getResources().getString(R.string.actionbar_update_retailer));
        }
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // "DM" is compared as a literal, while the other roles come from string resources; RO and
        // DM share the one-page layout.
        if (role.equalsIgnoreCase(getResources().getString(R.string.role_ro)) || (role.equalsIgnoreCase("DM"))) {
            intialiseViewPager();

        } else if (role.equalsIgnoreCase(getResources().getString(R.string.role_dse))) {
            intialiseViewPagerForDSE();

        } else if (role.equalsIgnoreCase(getResources().getString(R.string.role_rtr))) {

            intialiseViewPagerForRetailer();
        }

        mTabHost = (FragmentTabHost) view.findViewById(R.id.tabhost3);

        // Of the roles, only the retailer role reaches the checklist step below; RO and DSE skip
        // it.
        if (role.equalsIgnoreCase(getResources().getString(R.string.role_ro))) {
            // RO code

        } else if (!role.equalsIgnoreCase(getResources().getString(R.string.role_dse))) {
            if (role.equalsIgnoreCase(getResources().getString(R.string.role_rtr))) {
                try {
                    // Missing arguments or a value of another type throws, and the catch below
                    // only prints the trace, so the view is still returned. A missing key gives
                    // null and skips the update.
                    CheckListLogDTO checkListLogDTO = (CheckListLogDTO) this.getArguments().getSerializable("entity");
                    if (checkListLogDTO != null) {
                        CheckListFragment checkListFragment = new CheckListFragment();
                        checkListFragment.updateCompleted(checkListLogDTO);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Compared by identity with this view's tab host. If a newer instance has already replaced
        // the static field, its host is left in place, so only this instance's host is ever
        // cleared.
        if (view != null && mTabHost == view.findViewById(R.id.tabhost3)) {
            mTabHost = null;
        }
        super.onDestroyView();
    }

    /**
     * Non-cancelable confirmation dialog: Yes pops the top entry of the activity's fragment back
     * stack, and No only closes the dialog.
     */
    private void showAlertConfirmExit() {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.alert_confirm_exit, null);
        builder1.setView(v);
        builder1.setCancelable(false);
        builder1.setPositiveButton(
                getResources().getString(R.string.button_text_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                });

        builder1.setNegativeButton(
                getResources().getString(R.string.button_text_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * RO/DM layout with a single business-profile page.
     */
    private void intialiseViewPager() {

        ArrayList<ViewPagerFragmentItems> list = new ArrayList<>();
        ViewPagerFragmentItems items1 = new ViewPagerFragmentItems(new UpdateRetailerProfileDetailsFragment(), "BUSINESS PROFILE");

        list.add(items1);

        // The child fragment manager ties the page fragments to this fragment, so they are
        // destroyed with it rather than with the activity.
        UpdateRetailerPagerAdapter adapter = new UpdateRetailerPagerAdapter(getChildFragmentManager(), list);
        mViewPager = view.findViewById(R.id.viewpager3);
        mViewPager.setAdapter(adapter);
        // Called after setAdapter, because the TabLayout builds its tabs from the adapter's page
        // titles at this point.
        tabLayout.setupWithViewPager(mViewPager);

    }

    /**
     * DSE layout: page 0 holds personal details and page 1 the business profile.
     */
    private void intialiseViewPagerForDSE() {
        ArrayList<ViewPagerFragmentItems> list = new ArrayList<>();
        ViewPagerFragmentItems items = new ViewPagerFragmentItems(new UpdateRetailerPersonalDSEFragment(), "Personal Details");
        ViewPagerFragmentItems items1 = new ViewPagerFragmentItems(new UpdateRetailerBusinessDSEFragment(), "BUSINESS PROFILE");
        list.add(items);
        list.add(items1);

        UpdateRetailerPagerAdapter adapter = new UpdateRetailerPagerAdapter(getChildFragmentManager(), list);
        mViewPager = view.findViewById(R.id.viewpager3);
        mViewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(mViewPager);


        // Fires on every scroll change of the pager view, so the check below repeats many times
        // while a page is dragged. The customDialog guard keeps it to one dialog at a time.
        mViewPager.setOnScrollChangeListener(new View.OnScrollChangeListener() {



            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Page 1 is the business-profile page. For example, when the user swipes from page
                // 0 to page 1, getCurrentItem becomes 1 and the address check runs.
                if (role.equalsIgnoreCase(getResources().getString(R.string.role_dse)) &&
                        mViewPager.getCurrentItem() == 1) {
                    // Reloads the row from the database on each event, so an address saved
                    // elsewhere is seen at the next scroll.
                    RetailerDTO retailerDTO = getRetailerDetails(retailerCode);
                    if (retailerDTO != null&&!validateAddress(retailerDTO)){
                        if (customDialog == null) {
                            customDialog = new CustomDialog(getContext(), UpdateRetailerFragmentSecond.this,
                                    getString(R.string.address_update_dialog_msg),
                                    "Alert", true);
                            customDialog.setCancelable(false);
                            customDialog.show();

                        }


                    }

                }
            }
        });
    }


    /**
     * Retailer layout: personal details, bank details and business profile at indices 0, 1 and 2.
     */
    private void intialiseViewPagerForRetailer() {

        ArrayList<ViewPagerFragmentItems> list = new ArrayList<>();
        ViewPagerFragmentItems items = new ViewPagerFragmentItems(new UpdateRetailerPersonalRtrFragment(), "PERSONAL DETAILS");
        ViewPagerFragmentItems items1 = new ViewPagerFragmentItems(new UpdateRetailerBankRtrFragment(), "BANK\nDETAILS");
        ViewPagerFragmentItems items2 = new ViewPagerFragmentItems(new UpdateRetailerBusinessRtrFragment(), "BUSINESS PROFILE");

        list.add(items);
        list.add(items1);
        list.add(items2);

        UpdateRetailerPagerAdapter adapter = new UpdateRetailerPagerAdapter(getChildFragmentManager(), list);
        mViewPager = view.findViewById(R.id.viewpager3);
        // With three pages, a limit of 3 keeps every page fragment alive whichever page is
        // showing, so entered values survive swipes.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnScrollChangeListener(new View.OnScrollChangeListener() {   @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Pages 1 and 2 both trigger the check, so a retailer with an incomplete address gets
            // the dialog on both the bank page and the business page.
            if (role.equalsIgnoreCase(getResources().getString(R.string.role_rtr)) &&
                    (mViewPager.getCurrentItem() == 1 ||
                            mViewPager.getCurrentItem() == 2)
                    ) {
                // The retailer's own code comes from preferences here, not from setRetailerCode.
                String retailer_code = PreferenceUtils.getStringPreference(getContext(),
                        getResources().getString(R.string.retailer_code));

                RetailerDTO retailerDTO = getRetailerDetails(retailer_code);
                if (retailerDTO != null&&!validateAddress(retailerDTO)){
                    if (customDialog == null) {
                        customDialog = new CustomDialog(getContext(), UpdateRetailerFragmentSecond.this,
                                getString(R.string.address_update_dialog_msg),
                                "Alert", true);
                        customDialog.setCancelable(false);
                        customDialog.show();

                    }


                }

            }
        }
        });
        // Placed after the listener, unlike in the other initialisers; the adapter is already
        // attached, so the tabs still get their titles.
        tabLayout.setupWithViewPager(mViewPager);


    }

    /**
     * setup must run before addTab, and the tab widget's children exist only after addTab, so the
     * styling calls come last.
     */
    private void initialiseTabHost() {
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
        // getString on a color resource yields its text form, which parseColor turns into a color
        // int.
        mTabHost.setBackgroundColor(Color.parseColor(getResources().getString(
                R.color.secondary_light_grey2)));

        mTabHost.addTab(
                mTabHost.newTabSpec("tab1").setIndicator("BUSINESS PROFILE"),
                UpdateRetailerProfileDetailsFragment.class, null);


        mTabHost.setOnTabChangedListener(this);
        // The single tab's indicator is hidden, so the business-profile content shows without a
        // visible tab strip.
        mTabHost.getTabWidget().getChildAt(0).setVisibility(View.GONE);
        deselectTabs();
        selectTab(0);
    }

    /**
     * Two tabs, tab1 and tab2, which match widget children 0 and 1; onTabChanged styles these for
     * the DSE role.
     */
    private void initialiseTabHostForDSE() {
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
        mTabHost.setBackgroundColor(Color.parseColor(getResources().getString(
                R.color.secondary_light_grey2)));

        mTabHost.addTab(
                mTabHost.newTabSpec("tab1").setIndicator("PERSONAL DETAILS"),
                UpdateRetailerPersonalDSEFragment.class, null);

        mTabHost.addTab(
                mTabHost.newTabSpec("tab2").setIndicator("BUSINESS PROFILE"),
                UpdateRetailerBusinessDSEFragment.class, null);

        mTabHost.setOnTabChangedListener(this);
        deselectTabs();
        selectTab(0);
    }

    /**
     * Three tabs, tab1 to tab3, which sit at widget children 0 to 2.
     */
    private void initialiseTabHostForRetailer() {
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
        mTabHost.setBackgroundColor(Color.parseColor(getResources().getString(
                R.color.secondary_light_grey2)));

        mTabHost.addTab(
                mTabHost.newTabSpec("tab1").setIndicator("PERSONAL DETAILS"),
                UpdateRetailerPersonalRtrFragment.class, null);

        mTabHost.addTab(
                mTabHost.newTabSpec("tab2").setIndicator("BANK DETAILS"),
                UpdateRetailerBankRtrFragment.class, null);

        mTabHost.addTab(
                mTabHost.newTabSpec("tab3").setIndicator("BUSINESS PROFILE"),
                UpdateRetailerBusinessRtrFragment.class, null);

        mTabHost.setOnTabChangedListener(this);
        deselectTabs();
        selectTab(0);
    }

    /**
     * All tabs are reset first, then the role-specific branch highlights the chosen one. The index
     * is read before the reset and then used to move the pager to the same page.
     */
    @Override
    public void onTabChanged(String tabId) {
        // For example, choosing tab2 as a DSE gives pos 1: child 1 gets the selected background
        // and the pager shows page 1.
        int pos = mTabHost.getCurrentTab();

        deselectTabs();

        if (role.equalsIgnoreCase(getResources().getString(R.string.role_ro))) {

            if (tabId == "tab1") {
                // first tab on create
                mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
                mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tab_selected_example);

            }
        } else if (role.equalsIgnoreCase("Retailer")) {
            if (tabId.equals("tab1")) {
                // first tab on create
                mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
                mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tab_selected_example);
            } else if (tabId.equals("tab2")) {
                //first tab deselect
                mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
                //second tab on create
                mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.tab_selected_example);
            } else if (tabId.equals("tab3")) {
                // first tab deselect
                mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
                //second tab deselect
                mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
                //third tab on create
                mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.tab_selected_example);
            }
        } else if (role.equalsIgnoreCase("DSE")) {
            if (tabId.equals("tab1")) {
                // first tab on create
                mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
                mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tab_selected_example);
            } else if (tabId.equals("tab2")) {
                //first tab deselect
                mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
                //second tab on create
                mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.tab_selected_example);
            }
        }

        // Whatever the role branch did, the current tab's title is then colored with the theme
        // color.
        TextView title = (TextView) mTabHost.getCurrentTabView()
                .findViewById(android.R.id.title);
        title.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color)));
        mTabHost.clearFocus();
        // Needs mViewPager to be set, which happens only in the three pager initialisers.
        mViewPager.setCurrentItem(pos);
    }


    /**
     * The dialog's No and Yes callbacks do nothing; the address dialog acts only through onDone.
     */
    @Override
    public void onNoClick() {

    }

    @Override
    public void onYesClick() {

    }

    /**
     * Selects given tab.
     *
     * @param pos index of the tab
     */
    public void selectTab(int pos) {
        // Colors the title at pos with the theme color, centered on one line. pos must be a valid
        // child index, because getChildAt returns null otherwise and this line would throw.
        TextView title = (TextView) mTabHost.getTabWidget().getChildAt(pos)
                .findViewById(android.R.id.title);
        title.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color)));
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tab_selected_example);
    }

    /**
     * Deselects all tabs.
     */
    protected void deselectTabs() {
        // Resets every tab to a black, centered, single-line title and the unselected background.
        for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
            TextView title = (TextView) mTabHost.getTabWidget().getChildAt(i)
                    .findViewById(android.R.id.title);
            title.setTextColor(Color.parseColor(getResources().getString(android.R.color.black)));
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            mTabHost.getTabWidget().getChildAt(i)
                    .setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
        }
    }

    /**
     * Selects given tab.
     *
     * @param pos index of the tab
     */
    public void selectNewTab(int pos) {
        TextView title = (TextView) mTabHost.getTabWidget().getChildAt(pos)
                .findViewById(android.R.id.title);
        title.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color)));
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        // Unlike selectTab, this puts the selected background on the tab at pos itself.
        mTabHost.getTabWidget().getChildAt(pos)
                .setBackgroundResource(R.drawable.tab_selected_example);
    }

    /**
     * Deselects the given tab.
     *
     * @param index index of the tab
     */
    protected void deselectCurrentTab(int index) {

        // Only the child at index is restyled; an index outside 0 to count-1 changes nothing.
        for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {


            if (i == index) {
                TextView title = (TextView) mTabHost.getTabWidget().getChildAt(i)

                        .findViewById(android.R.id.title);
                title.setTextColor(Color.parseColor(getResources().getString(R.color.black)));
                title.setGravity(Gravity.CENTER);
                title.setSingleLine(true);
                mTabHost.getTabWidget().getChildAt(index)

                        .setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            }
        }
    }

    /**
     * Empty body; calling it has no effect.
     */
    public static void selectFirstTab() {


    }


    /**
     * The page-change callbacks are empty; the pager work in this class runs through the scroll
     * listeners instead.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Static, so it can be called without an instance; it reads the current tab of the most
     * recently created host.
     */
    public static int getSelectedTab() {
        int currentTabNo;
        if (mTabHost != null) {
            currentTabNo = mTabHost.getCurrentTab();
        } else {
            // With no live host the result is 3, which is not the index of any tab these methods
            // add (at most 0 to 2).
            currentTabNo = 3;
        }
        return currentTabNo;
    }

    /**
     * Holds a tag, a fragment class and arguments; the constructor never sets the fragment field.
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
     * Loads the retailer row by code through a parameterized query.
     */
    private RetailerDTO getRetailerDetails(String retailerCode) {
        ArrayList<RetailerDTO> retailerList = null;

        // A null or blank code skips the query and yields null.
        if (retailerCode != null &&
                !StringUtils.isBlank(retailerCode)) {
            retailerList = new RetailerDataLoader(getContext())
                    .read("retailer_code = ? ",
                            new String[]{retailerCode}, null, null, null);
        }
        // No match yields null; when several rows match, the first one is returned.
        if (retailerList != null &&
                retailerList.size() > 0) {

            return retailerList.get(0);

        } else {
            return null;
        }

    }

    /**
     * True only when every address field passes. Address, state, district, tehsil and town must be
     * non-empty after trimming and not digits only. Longitude and latitude must pass
     * isLatLongCorrect, and the trimmed pincode must be at least 6 characters long. The first
     * failing check returns false; a null address fails. Every other getter must return non-null
     * because trim is called on each.
     */
    private boolean validateAddress(RetailerDTO retailerDTO) {
        Boolean state, address, tehsil, district, pincode;

        // trimToEmpty turns a null address into an empty string, so a null address fails here
        // instead of throwing. The later fields are trimmed directly.
        if (Utilities.isNotNullOrEmpty(StringUtils.trimToEmpty(retailerDTO.getAddress()))) {
            address = true;
        } else {
            address = false;
            return false;
        }
        // The address already passed the emptiness test above, so this condition always holds; the
        // inner test rejects digit-only text such as "1234".
        if (Utilities.isNotNullOrEmpty(retailerDTO.getAddress().trim())) {
            if ((Utilities.hasNumbersOnly(retailerDTO.getAddress().trim()))) {
                address = false;
                return false;

            }
        }

        // The coordinates are checked before state and district, so a bad coordinate fails the
        // record even when every text field is fine.
        if (!Utilities.isLatLongCorrect(retailerDTO.getLongitude().trim())) {
            return false;
        }
        if (!Utilities.isLatLongCorrect(retailerDTO.getLatitude().trim())) {
            return false;
        }

        if (Utilities.isNotNullOrEmpty(retailerDTO.getState().trim())) {
            state = true;
        } else {
            state = false;
            return false;
        }
        if (Utilities.isNotNullOrEmpty(retailerDTO.getState().trim())) {
            if ((Utilities.hasNumbersOnly(retailerDTO.getState().trim()))) {
                state = false;
                return false;

            }
        }

        if (Utilities.isNotNullOrEmpty(retailerDTO.getDistrict().trim())) {
            district = true;
        } else {
            district = false;
            return false;
        }
        if (Utilities.isNotNullOrEmpty(retailerDTO.getDistrict().trim())) {
            if ((Utilities.hasNumbersOnly(retailerDTO.getDistrict().trim()))) {
                district = false;
                return false;
            }
        }

        if (Utilities.isNotNullOrEmpty(retailerDTO.getTehsil().trim())) {
            tehsil = true;
        } else {
            tehsil = false;
            return false;
        }
        if (Utilities.isNotNullOrEmpty(retailerDTO.getTehsil().trim())) {
            if ((Utilities.hasNumbersOnly(retailerDTO.getTehsil().trim()))) {
                tehsil = false;
                return false;

            }
        }


        if (Utilities.isNotNullOrEmpty(retailerDTO.getTown().trim())) {

        } else {
            return false;
        }
        if (Utilities.isNotNullOrEmpty(retailerDTO.getTown().trim())) {
            if ((Utilities.hasNumbersOnly(retailerDTO.getTown().trim()))) {

                return false;

            }
        }


        if (Utilities.isNotNullOrEmpty(retailerDTO.getPincode().trim())) {
            pincode = true;
        } else {
            pincode = false;
            return false;
        }
        // For example, " 12345 " trims to "12345", which has length 5 and fails, while "123456"
        // passes. Only the length is checked here, not the characters.
        if (pincode && !(retailerDTO.getPincode().trim().length() < 6)) {

        } else {
            return false;
        }
        // Each flag is set to false only right before a return, so every flag is true at this
        // point and the result is true.
        return address && address && state && tehsil && district && pincode;


    }
}
