/*
 * Lists the features marked for team performance and opens the screen for whichever one is tapped.
 * getTeamPerFormancetList reads FeatureDTO rows flagged teamPerformance = 1 from
 * FeatureDataLoader, and TeamPerformanceAdapter shows them. For users whose stored role is RO or
 * DM, two module tags open KPIListFragment with "lre" or "lc", depending on the module name. Every
 * other tap loads the module tag as a class name by reflection, through
 * callFragmentByQualifiedName. Each opened screen replaces this one in content_frame and goes on
 * the back stack.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.TeamPerformanceAdapter;
import net.melrarex.lava.dataloaders.FeatureDataLoader;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.targetvsachievement.ui.KPIListFragment;
import net.melrarex.lava.views.DashboardActivity;

public class TeamPerformanceFragment extends Fragment {
    private static final String TAG = "ReportsMainFragment";
    /**
     * This list is filled in onCreateView and indexed by click position. It must stay the same
     * list the adapter was built from.
     */
    private ArrayList<FeatureDTO> list;
    View vMain;
    Context context;
    ListView reportsMainList = null;
    /**
     * Only getFragments reads this list; this class never adds to it.
     */
    ArrayList<Fragment> fragmentClasses = new ArrayList<Fragment>();
    TextView tVDate, tVDay;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vMain = inflater.inflate(R.layout.fragment_reports_main, container, false);
        context = getActivity();
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.team_performance_title));
        ((DashboardActivity) getActivity()).setActionBarColor((getActivity()).getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        reportsMainList = (ListView) vMain.findViewById(R.id.reports_main_list);
        tVDay = (TextView) vMain.findViewById(R.id.textview_reports_day);
        tVDate = (TextView) vMain.findViewById(R.id.textview_reports_date);
        Calendar calendar = Calendar.getInstance();
        String day = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        // This screen formats the date with dashes, dd-MM-yyyy.
        String date = DateTimeFormatter.getCurrentDate("dd-MM-yyyy");
        tVDay.setText(day);
        tVDate.setText(date);
        list = getTeamPerFormancetList();
        // On a null or empty result no adapter is set, so the list shows nothing and no clicks
        // arrive.
        if (list != null && list.size() > 0) {
            TeamPerformanceAdapter dra = new TeamPerformanceAdapter(context, list);
            reportsMainList.setAdapter(dra);

        }
        reportsMainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception in this handler is caught below and only printed, so the tap then
                // does nothing. That includes a null role, module tag or module name, and a module
                // tag naming a class that is not a Fragment.
                try {
                    // The position indexes list directly; this is valid because the adapter was
                    // built from this same list in the same order.
                    FeatureDTO dto = list.get(position);
                    String className = dto.getModuleTag();
                    // The title comes from the row's displayed text rather than from the DTO, so
                    // Header_Title carries what the user saw.
                    TextView textView = (TextView) view.findViewById(R.id.reports_title_tv);
                    String newMainMenu = textView.getText().toString();
                    Bundle bundle = new Bundle();
                    bundle.putString("Header_Title", newMainMenu);
                    String role = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role));
                    // The role check ignores case and compares against two role string resources.
                    if (role.equalsIgnoreCase(getString(R.string.role_ro)) || role.equalsIgnoreCase(getString(R.string.role_dm))) {

                        if (className.equalsIgnoreCase("net.melrarex.lava.fragments.LREViewTargetVsAchievementFragment") ||
                                className.equalsIgnoreCase("undefined_handled_on_app")) {

                            // The module name ignores case. Exactly "Target Vs Achievement of LRE"
                            // gives "lre", and any other name under these tags gives "lc".
                            if (dto.getModuleName().equalsIgnoreCase("Target Vs Achievement of LRE")) {
                                KPIListFragment kpiListFragment = KPIListFragment.newInstance("lre");
                                bundle.putString("report_for", "lre");
                                // setArguments replaces whatever arguments the fragment already
                                // holds. The bundle therefore carries report_for and Header_Title
                                // itself.
                                kpiListFragment.setArguments(bundle);
                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                transaction.replace(R.id.content_frame, kpiListFragment).addToBackStack(kpiListFragment.getClass().getName());
                                transaction.commit();
                            } else {
                                KPIListFragment kpiListFragment = KPIListFragment.newInstance("lc");
                                bundle.putString("report_for", "lc");
                                kpiListFragment.setArguments(bundle);
                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                transaction.replace(R.id.content_frame, kpiListFragment).addToBackStack(kpiListFragment.getClass().getName());
                                transaction.commit();
                            }


                        } else {
                            // The prepared Header_Title bundle is not passed; the target only
                            // receives the FROMDASHBOARD argument.
                            callFragmentByQualifiedName(className, null);
                        }
                    } else {
                        callFragmentByQualifiedName(className, null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        return vMain;
    }

    /**
     * The class name must be fully qualified and the class must have an accessible no-argument
     * constructor. A missing class, or one that cannot be instantiated, shows the "Coming soon..."
     * toast instead. A class that is not a Fragment throws ClassCastException from the casts
     * below, which the click handler's catch absorbs.
     */
    private void callFragmentByQualifiedName(String className, Bundle bundle) {

        try {
            Object object = null;
            object = Class.forName(className).newInstance();


            if (object != null) {
                Bundle args = new Bundle();
                // Every fragment opened this way receives a fresh bundle with FROMDASHBOARD set to
                // the string "true".
                args.putString("FROMDASHBOARD", "true");
                ((Fragment) object).setArguments(args);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // The back stack entry is named with the class name, so a later pop by that name
                // reaches this entry.
                transaction.replace(R.id.content_frame, (Fragment) object).addToBackStack(className);
                transaction.commit();
            }

        } catch (java.lang.InstantiationException e) {
            Utilities.showShortToast(context, "Coming soon...");
        } catch (IllegalAccessException e) {
            Utilities.showShortToast(context, "Coming soon...");
        } catch (ClassNotFoundException e) {
            Utilities.showShortToast(context, "Coming soon...");
        }
    }

    /**
     * This does the same reflective load as callFragmentByQualifiedName but sets no arguments. It
     * names the back stack entry with fragmentTag instead of the class name.
     */
    public void callFragment(String fragmentTag, String fragmentName) {

        try {
            Object object = null;
            object = Class.forName(fragmentName).newInstance();


            if (object != null) {
                Fragment fragment = (Fragment) object;
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, fragment).addToBackStack(fragmentTag);
                transaction.commit();
            }

        } catch (java.lang.InstantiationException e) {
            Utilities.showShortToast(context, "Comming soon...");
        } catch (IllegalAccessException e) {
            Utilities.showShortToast(context, "Comming soon...");
        } catch (ClassNotFoundException e) {
            Utilities.showShortToast(context, "Comming soon...");
        }
    }

    /**
     * The selection binds "1" to teamPerformance. The CAST in the last argument makes
     * teamPerformanceSequence compare as integers, so 2 sorts before 10, where text order would
     * put "10" first.
     */
    private ArrayList<FeatureDTO> getTeamPerFormancetList() {
        String selectQuery = "teamPerformance =? ";
        FeatureDataLoader objReportsDataLoader = new FeatureDataLoader(getActivity());
        ArrayList<FeatureDTO> listReports = objReportsDataLoader.read(selectQuery, new String[]{"1"}, "module_id", null, " CAST(teamPerformanceSequence AS INTEGER)");
        return listReports;
    }

    /**
     * Any arguments the stored fragment had are replaced by an empty Bundle. An index outside
     * fragmentClasses throws IndexOutOfBoundsException.
     */
    public Fragment getFragments(int position) {
        Fragment fragment = fragmentClasses.get(position);
        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);

        return fragment;
    }
}
