/*
 * Shows the report features stored locally as a list, under today's weekday and date, and opens
 * the chosen report screen when a row is tapped. initialize loads the list field, and the click
 * handler later reads it by position, so each adapter row matches its entry. The handler starts
 * from each entry's module tag and applies overrides by tag, module name and module id to pick a
 * fragment class name. It then either opens the IMEI tracker directly or passes that name to
 * callFragmentByQualifiedName. That method builds the fragment by reflection, adds dashboard flags
 * to its arguments, and replaces the content frame, pushing the change onto the back stack.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.ReportsAdapter;
import net.melrarex.lava.dataloaders.FeatureDataLoader;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.imeitracker.ui.ImeiTrackerFragment;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

/**
 * This class having the UI for Reports main fragment.
 */
public class ReportsMainFragment extends Fragment {

    private static final String TAG = ReportsMainFragment.class.getSimpleName();
    private String fragmentId;
    private String activityId;
    private View vMain;
    private Context context;
    private ListView reportsMainList = null;
    /**
     * Holds the same list object that is handed to ReportsAdapter, so a clicked position indexes
     * the entry shown in that row.
     */
    private ArrayList<FeatureDTO> list;
    private TextView tVDay, tVDate;
    private LinearLayout layoutMainData;
    private LinearLayout layoutNoRecords;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        // getActivity() is only non-null while the fragment is attached, which holds during
        // onCreate.
        activityId = getActivity().getClass().getSimpleName();
    }

    /**
     * The host must be a DashboardActivity, or the casts below throw ClassCastException. The
     * title, bar color and drawer icon are set before the layout is inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity()
                .getResources().getString(R.string.reports_title));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity()
                .getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        vMain = inflater
                .inflate(R.layout.fragment_reports_main, container, false);
        // Must run before the listener is set, because it assigns reportsMainList.
        initialize(vMain);
        reportsMainList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                try {
                    Bundle bundle = new Bundle();
                    FeatureDTO featureDTO = list.get(position);
                    // The module tag is the default target, so it must be a fully qualified
                    // fragment class name. The checks below use substring matches on it.
                    String fragmentName = featureDTO.getModuleTag();
                    // The remaps run in order and each can overwrite the last, so a later match
                    // wins: a module id of "173" routes to the invoice screen even if an
                    // earlier check already picked another one.
                    if (fragmentName.contains("ReportsSalesStatusFragment")) {
                        fragmentName = "net.melrarex.lava.purchasestatus.PurchaseStatusFragment";
                    }
                    if (fragmentName.contains("ReportsTargetVsAchievementsFragment")) {
                        // Passes the tapped row's visible title to the next screen as its header.
                        bundle.putString("Header_Title", ((TextView) view.findViewById(R.id.reports_title_tv)).getText().toString());
                        String roleName = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role));
                        bundle.putString("report_for", roleName);
                        // Only the lre, lc and retailer roles switch to the KPI list. Other roles
                        // keep their tag, and the bundle built here is not passed on, since only
                        // the KPI route gets it.
                        if (roleName.equalsIgnoreCase(getString(R.string.role_lre)) || roleName.equalsIgnoreCase("lc") || roleName.equalsIgnoreCase("retailer")) {
                            fragmentName = "net.melrarex.lava.targetvsachievement.ui.KPIListFragment";
                        }
                    }
                    // A module name match forces the KPI list for lc, whatever the role and tag
                    // matched earlier.
                    if (featureDTO.getModuleName().equalsIgnoreCase("Target Vs Achievement of LC")) {
                        bundle.putString("Header_Title", ((TextView) view.findViewById(R.id.reports_title_tv)).getText().toString());
                        bundle.putString("report_for", "lc");
                        fragmentName = "net.melrarex.lava.targetvsachievement.ui.KPIListFragment";
                    }
                    // This is an exact match, so only the id "173" routes here.
                    if (featureDTO.getModuleId().equals("173")) {
                        fragmentName = "net.melrarex.lava.invoice.view.InvoiceFragment";
                    }
                    // Opens the IMEI tracker without the reflection helper, so its arguments get
                    // no FROMDASHBOARD flags. The return stops any second navigation.
                    if(featureDTO.getModuleName().equalsIgnoreCase("IMEI Tracker")) {
                        ImeiTrackerFragment newFragment = ImeiTrackerFragment.newInstance("", "");
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, newFragment).addToBackStack(newFragment.getClass().getName());
                        transaction.commit();
                        return;
                    }
                    // Only the KPI route keeps the prepared bundle. Every other route gets a fresh
                    // bundle inside the helper.
                    if (fragmentName.equals("net.melrarex.lava.targetvsachievement.ui.KPIListFragment")) {
                        callFragmentByQualifiedName(fragmentName, bundle);
                    } else {
                        callFragmentByQualifiedName(fragmentName, null);
                    }
                } catch (Exception e) {
                    // Any failure in the handler, such as a bad cast, is printed and the tap does
                    // nothing.
                    e.printStackTrace();
                }
            }
        });

        return vMain;
    }

    /**
     * This method used for initialize UI.
     *
     * @param view View
     */
    private void initialize(View view) {
        context = getActivity();
        reportsMainList = (ListView) view.findViewById(R.id.reports_main_list);
        tVDay = (TextView) view.findViewById(R.id.textview_reports_day);
        tVDate = (TextView) view.findViewById(R.id.textview_reports_date);
        layoutMainData = (LinearLayout) view.findViewById(R.id.layout_reports_main_list);
        layoutNoRecords = (LinearLayout) view.findViewById(R.id.layout_reports_main_no_records);
        Calendar cal = Calendar.getInstance();
        // Gives the full localized weekday name, for example "Monday" under an English locale.
        String day = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        tVDay.setText(day);
        tVDate.setText(DateTimeParser.currentUiDateNoTime(context));
        list = getReportList();
        // A null or empty result shows the no-records panel instead. No adapter is set then, so
        // there are no rows to tap.
        if (list != null && list.size() > 0) {
            ReportsAdapter reportsAdapter = new ReportsAdapter(context, list);
            reportsMainList.setAdapter(reportsAdapter);
            layoutMainData.setVisibility(View.VISIBLE);
            layoutNoRecords.setVisibility(View.GONE);
        } else {
            layoutMainData.setVisibility(View.GONE);
            layoutNoRecords.setVisibility(View.VISIBLE);
        }
    }

    /**
     * this method used for create fragment instance based on fragment name
     *
     * @param QualifiedClassName Qualified class name
     */
    private void callFragmentByQualifiedName(String QualifiedClassName, Bundle bundle) {
        try {
            // A name that doesn't resolve to a class lands in the catch below, and the user sees a
            // toast instead of navigating.
            Class<?> calledClass = Class.forName(QualifiedClassName);
            // Needs an accessible no-argument constructor. Otherwise this throws
            // IllegalAccessException or InstantiationException, and both are caught below.
            Object object = calledClass.newInstance();
            if (object != null) {
                if (null == bundle) {
                    bundle = new Bundle();
                }

                // These flags are added on every route through this helper, including the KPI
                // bundle, and overwrite any values already under these keys.
                bundle.putString("FROMDASHBOARD", "true");
                bundle.putBoolean("FROMMAIN", true);
                // A class that is not a Fragment throws ClassCastException here. It is not caught
                // in this method and reaches the click handler's catch.
                Fragment newFragment = (Fragment) object;
                newFragment.setArguments(bundle);
                // The back stack entry is named after the qualified class name.
                FragmentTransaction transaction = this.getFragmentManager().beginTransaction();

                // Replace whatever is in the fragment_container view with this
                // fragment, and add the transaction to the back stack so the
                // user can navigate back
                transaction.replace(R.id.content_frame, newFragment).addToBackStack(QualifiedClassName);

                // Commit the transaction
                transaction.commit();
            }
        }catch (IllegalAccessException | java.lang.InstantiationException | ClassNotFoundException e) {
            // One message covers a missing class and a failed instantiation alike.
            Utilities.showShortToast(context, "Coming soon...");
        }
    }

    /**
     * this method used for call newFragment based on backstack value or class name
     *
     * @param backstack           String back stack values
     * @param qualifiedClassName  String qualified class name
     */
    public void callFragment(String backstack, String qualifiedClassName) {
        // Works like callFragmentByQualifiedName but sets no arguments, and names the back stack
        // entry with the caller's backstack string instead of the class name.
        try {
            Class<?> calledClass = Class.forName(qualifiedClassName);
            Object object = calledClass.newInstance();
            if (object != null) {
                Fragment newFragment = (Fragment) object;
                FragmentTransaction transaction = getFragmentManager().beginTransaction();

                // Replace whatever is in the fragment_container view with this
                // fragment, and add the transaction to the back stack so the
                // user can navigate back
                transaction.replace(R.id.content_frame, newFragment).addToBackStack(backstack);

                // Commit the transaction
                transaction.commit();
            }
        }catch (IllegalAccessException | java.lang.InstantiationException | ClassNotFoundException e) {
            Utilities.showShortToast(context, "Comming soon...");
        }
    }

    /**
     * This method used for get Report list
     *
     */
    private ArrayList<FeatureDTO> getReportList() {
        FeatureDataLoader dataLoader = new FeatureDataLoader(getActivity());
        // Selects rows whose report column is 1 and orders them by reportSequence cast to an
        // integer, so sequence 10 sorts after 9 rather than after 1.
        ArrayList<FeatureDTO> list = dataLoader.read("report =? ", new String[]{"1"}, "module_id", null, " CAST(reportSequence AS INTEGER)");
        return list;
    }
}
