/*
 * Shows one retailer's profile as four swipeable tabs: personal details, bank details, business
 * profile and family. onCreateView sets the action bar title from the stored role and loads the
 * retailer's local rows. When the network is up, it asks MyRetailerInfoPresenter to fetch by user
 * id and retailer code; when offline, it builds the pager at once. showData and showMessage both
 * finish by building the pager, resetting the payment filter preferences and dismissing the
 * progress dialog, so on those paths the tabs appear only after the fetch settles. The
 * FragmentTabHost helpers restyle tab indicators by index and mirror the selection into the pager.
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

public class MyRetailerFragmentSecond extends Fragment implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener, ViewContract<MyRetailerResponse> {

    private ViewPager mViewPager;

    private TabLayout tabLayout;
    private PagerAdapter mPagerAdapter;
    private FragmentTabHost mTabHost;
    View v;
    private View View;
    private ProgressDialog progressBar;

    /**
     * Created only on the online path of onCreateView and stays null when the device is offline.
     */
    private MyRetailerInfoPresenter presenter;
    /**
     * First holds the rows read from the local database for the stored retailer code, or null if
     * no code is stored; showData replaces it with the server list when the response carries data.
     */
    private ArrayList<RetailerDTO> retailerList;
    private String fragmentId;
    private String activityId;
    private String TAG = MyRetailerFragmentSecond.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The role only picks the action bar title: the retailer role gets the "my profile" title,
        // and every other role gets the general retailer profile title.
        String user_role=PreferenceUtils.getStringPreference(getActivity(),getResources().getString(R.string.user_role));
        Utilities.setTrackingInfo("MyRetailerFragmentSecond", "");
        retailerList = getRetailerDetails();
        if (user_role.equalsIgnoreCase(getString(R.string.role_rtr))) {
            ((DashboardActivity) getActivity()).setFragmentTitle(getResources().getString(R.string.actionbar_retailer_my_profile));
        } else {
            ((DashboardActivity) getActivity()).setFragmentTitle(getResources().getString(R.string.actionbar_retailer_profile));
        }
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // Kept in the field v because intialiseViewPager looks up the pager in it later, possibly
        // from a presenter callback after this method has returned.
        v = inflater.inflate(R.layout.fragment_retailer_second, container, false);
        tabLayout = v.findViewById(R.id.tabLayout);
        // Non-cancelable dialog that showProgress opens and showData or showMessage dismiss; it is
        // built before the presenter exists, so it is ready before any callback can use it.
        progressBar = new ProgressDialog(getContext());
        progressBar.setMessage(getString(R.string.progress_bar_msg));
        progressBar.setCancelable(false);
        if (Utilities.isNetworkConnected(getContext())) {
            presenter = new MyRetailerInfoPresenter(this);
            String userid = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
            String retailer_code = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));
            presenter.startProcess(userid, retailer_code);

        } else {
            // Offline there is no fetch and no progress dialog: the tabs are built straight away
            // and the payment filters are reset, just as the callbacks do after a fetch.
            intialiseViewPager();
            clearPaymentPref(getActivity());
        }

        return v;
    }


    @Override
    public void onStart() {
        super.onStart();
        checkForData();
    }

    /**
     * Builds a non-cancelable dialog from the retailer-not-accessible layout; its only button
     * closes it and immediately pops the back stack, leaving this screen.
     */
    private void showSweetAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View viewDialog = getActivity().getLayoutInflater().inflate(R.layout.alert_retailer_not_accessible, null);
        builder.setView(viewDialog);
        builder.setCancelable(false);
        builder.setNeutralButton(getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getFragmentManager().popBackStackImmediate();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Creates four new page fragments in fixed order on every call, and setAdapter replaces any
     * earlier adapter. The adapter uses the child fragment manager, so the pages are nested inside
     * this fragment.
     */
    private void intialiseViewPager() {
        ArrayList<ViewPagerFragmentItems> fragmentList = new ArrayList<>();
        ViewPagerFragmentItems tabFragment1 = new ViewPagerFragmentItems(new RetailerPersonalProfileFragment(), "PERSONAL DETAILS");
        ViewPagerFragmentItems tabFragment2 = new ViewPagerFragmentItems(new RetailerBankDetailsFragment(), "BANK DETAILS");
        ViewPagerFragmentItems tabFragment3 = new ViewPagerFragmentItems(new BusinessProfileFragment(), "BUSINESS PROFILE");
        ViewPagerFragmentItems tabFragment4 = new ViewPagerFragmentItems(new RetailerParivaarHeaderFragment(), "LAVA FAMILY");
        fragmentList.add(tabFragment1);
        fragmentList.add(tabFragment2);
        fragmentList.add(tabFragment3);
        fragmentList.add(tabFragment4);
        UpdateRetailerPagerAdapter mPagerAdapter = new UpdateRetailerPagerAdapter(super.getChildFragmentManager(), fragmentList);
        mViewPager = v.findViewById(R.id.viewpager3);
        mViewPager.setAdapter(mPagerAdapter);
        // Links the tab strip to the pager, so tapping a tab switches pages and swiping moves the
        // tab selection.
        tabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * mTabHost must be assigned before this runs. Registers four tabs whose content goes into
     * android.R.id.tabcontent under the child fragment manager and makes this fragment the tab
     * listener. It then clears every indicator's styling and highlights the first tab.
     */
    private void initialiseTabHost() {
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
        mTabHost.setBackgroundColor(Color.parseColor(getResources().getString(R.color.secondary_light_grey2)));
        mTabHost.addTab(mTabHost.newTabSpec("tab1").setIndicator("PERSONAL DETAILS"), RetailerPersonalProfileFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("tab2").setIndicator("BANK DETAILS"), RetailerBankDetailsFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("tab3").setIndicator("BUSINESS PROFILE"), RetailerParivaarHeaderFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("tab4").setIndicator("LAVA FAMILY"), RetailerParivaarHeaderFragment.class, null);
        mTabHost.setOnTabChangedListener(this);
        deselectTabs();
        selectTab(0);
    }

    @Override
    public void onTabChanged(String tabId) {
        // Read before any restyling; the same index is pushed into the pager at the end so both
        // widgets show the same page.
        int selectedTab=mTabHost.getCurrentTab();
        deselectTabs();
        // deselectTabs has already set every tab to the plain drawable, and each branch then puts
        // the selected drawable on its tab's index. For example, tab3 ends with children 0 and 1
        // plain and child 2 selected.
        if(tabId == "tab1") {
            mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tab_selected_example);
        }else if(tabId == "tab2") {
            mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.tab_selected_example);
        }else if(tabId == "tab3") {
            mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.tab_selected_example);
        }else if(tabId == "tab4") {
            mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
            mTabHost.getTabWidget().getChildAt(3).setBackgroundResource(R.drawable.tab_selected_example);
        }
        TextView tv = mTabHost.getCurrentTabView().findViewById(android.R.id.title);
        tv.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color)));
        mTabHost.clearFocus();
        mViewPager.setCurrentItem(selectedTab);
    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors a swipe into the tab host, the reverse of the last step in onTabChanged.
        mTabHost.setCurrentTab(position);
    }

    /**
     * position must be a valid child index of the tab widget; otherwise getChildAt returns null
     * and the title lookup fails.
     */
    public void selectTab(int position) {
        Utilities.setTrackingInfo("MyRetailerFragment", "Tab Selected");
        TextView tv = mTabHost.getTabWidget().getChildAt(position).findViewById(android.R.id.title);
        tv.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color)));
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tab_selected_example);

    }

    /**
     * Resets every tab to the unselected look, a black, centered, single-line title on the plain
     * background, before callers restyle the chosen tab.
     */
    protected void deselectTabs() {
        for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
            TextView tv = mTabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setTextColor(Color.parseColor(getResources().getString(android.R.color.black)));
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.abc_ab_bottom_transparent_dark_holo);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Gives each tab an empty placeholder view with zero minimum width and height, built with the
     * context passed in.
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

    private Map<String, TabInfo> mapTabInfo = new HashMap<String, TabInfo>();   //This is for handling multiple tabs


    /**
     * Record of one tab's tag, fragment class and arguments; the constructor leaves the fragment
     * field null.
     */
    private class TabInfo {
        private String tag;
        private Bundle args;
        private Fragment fragment;
        private Class<?> clss;

        TabInfo(String id, Class<?> fclass, Bundle bundle) {
            this.tag = id;
            this.clss = fclass;
            this.args = bundle;
        }
    }

    /**
     * True exactly when the static RetailerPersonalProfileFragment.isAvail flag is set; nothing
     * here changes that flag.
     */
    private boolean checkForData() {
        if (RetailerPersonalProfileFragment.isAvail == false)
            return false;
        else
            return true;
    }

    /**
     * Returns null when no usable retailer code is stored, and StringUtils.isBlank also treats a
     * whitespace-only code as missing. Otherwise it reads matching rows through a bound parameter:
     * code R1 gives selection "retailer_code = ? " with args {R1}.
     */
    public ArrayList<RetailerDTO> getRetailerDetails() {
        String retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));
        ArrayList<RetailerDTO> list = null;
        if (retailerCode != null && !StringUtils.isBlank(retailerCode)) {
            RetailerDataLoader loader = new RetailerDataLoader(getActivity());
            String[] selectionArgs = {retailerCode};
            String selection = "retailer_code = ? ";
            list = loader.read(selection, selectionArgs, null, null, null);
            return list;
        }
        return list;
    }

    /**
     * Stores an empty list as the selected filter options and empty strings under PAYFROMDATE and
     * PAYTODATE, so payment filters start clear each time the tabs are built.
     */
    private void clearPaymentPref(Context context) {
        ArrayList<String> paymentTypesArray = new ArrayList<>();
        paymentTypesArray.clear();
        PreferenceUtils.setArrayStringPreference(context, getString(R.string.pref_const_selected_filter_option), paymentTypesArray);
        PreferenceUtils.setStringPreference(context, "PAYFROMDATE", "");
        PreferenceUtils.setStringPreference(context, "PAYTODATE", "");

    }

    @Override
    public void showProgress() {
        // The presenter calls this when a fetch starts; the dialog is closed in showData or
        // showMessage, not in hideProgress.
        progressBar.show();
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showData(MyRetailerResponse t) {
        // Server data replaces the local list and is handed to DataParser.getRetailerData inside a
        // MasterSyncDTO. With a null response or null data this step is skipped, but the tabs are
        // still built and the dialog dismissed.
        if (t != null && t.getData() != null) {
            retailerList = t.getData();
            MasterSyncDTO masterSyncDTO = new MasterSyncDTO();
            masterSyncDTO.setRetailer(retailerList);
            DataParser.getRetailerData(getContext(), masterSyncDTO);
        }
        intialiseViewPager();
        clearPaymentPref(getActivity());
        progressBar.dismiss();
    }

    @Override
    public void showMessage(String message) {
        // MyRetailerInfoPresenter reports a failed fetch here, not in onError: the message is
        // shown, then the pager is built from the local rows and the dialog closes.
        Utilities.showLongToast(getContext(), message);
        intialiseViewPager();
        clearPaymentPref(getActivity());
        progressBar.dismiss();
    }

    @Override
    public void onError(Exception exception) {
        // Shows the generic network toast rather than the exception's own message.
        Utilities.showLongToast(getContext(), getString(R.string.toast_network));
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }
}
