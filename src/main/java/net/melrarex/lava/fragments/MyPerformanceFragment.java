/*
 * Builds a "My Performance" menu from features flagged for it, under a header with today's weekday
 * and date. Tapping a row loads the fragment class named by that feature's module tag through
 * reflection and swaps it into content_frame on the back stack. If the class cannot be found or
 * created, a "Coming soon" toast appears instead of a crash. callFragment does the same with a
 * caller-chosen back-stack name and no arguments.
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
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.MyPerformanceAdapter;
import net.melrarex.lava.dataloaders.FeatureDataLoader;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.views.DashboardActivity;

public class MyPerformanceFragment extends Fragment {

    private static final String TAG = "ReportsMainFragment";
    ListView reportsMainList = null;
    ArrayList<Fragment> fragmentClasses = new ArrayList<Fragment>();
    Context context;
    View vMain;
    TextView tVDay, tVDate;
    private ArrayList<FeatureDTO> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        vMain = inflater.inflate(R.layout.fragment_reports_main, container, false);
        context = getActivity();
        Utilities.setTrackingInfo("MyPerformanceFragment", "");

        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources()
                .getString(R.string.my_performance_title));

        ((DashboardActivity) getActivity())
                .setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        reportsMainList = vMain.findViewById(R.id.reports_main_list);
        tVDay = vMain.findViewById(R.id.textview_reports_day);
        tVDate = vMain.findViewById(R.id.textview_reports_date);

        Calendar calendar = Calendar.getInstance();
        // The weekday name follows the device locale, for example "Monday" for an English locale.
        String day = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String date = DateTimeFormatter.getCurrentDate("dd-MM-yyyy");
        tVDay.setText(day);
        tVDate.setText(date);

        list = getMyPerFormancetList();
        // With a null or empty result no adapter is set, so the list is blank and no item clicks
        // can occur.
        if (list != null && list.size() > 0) {
            MyPerformanceAdapter adpter = new MyPerformanceAdapter(context, list);
            reportsMainList.setAdapter(adpter);
        }

        reportsMainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // The module tag must be a fully qualified class name. Any other exception,
                    // such as a bad position or a class that is not a Fragment, is caught here and
                    // logged.
                    String className = list.get(position).getModuleTag();
                    callFragmentByQualifiedName(className, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        return vMain;
    }

    @SuppressWarnings("rawtypes")
    private void callFragmentByQualifiedName(String classQualifiedName, Bundle data) {
        try {
            // Class.newInstance needs a public no-argument constructor. Without one it throws
            // InstantiationException or IllegalAccessException, both of which show the toast.
            Class fragmentClass = Class.forName(classQualifiedName);
            Object classObject = fragmentClass.newInstance();

            if (classObject != null) {
                // Create a new Fragment to be placed in the activity layout
                Bundle bundle = new Bundle();
                // Each fragment opened from this menu gets "FROMDASHBOARD" set to "true" in its
                // arguments.
                bundle.putString("FROMDASHBOARD", "true");

                Fragment fragment = (Fragment) classObject;

                fragment.setArguments(bundle);
                // Add the fragment to the 'content_frame' container
                FragmentTransaction fragmentManager = getFragmentManager().beginTransaction();
                // The qualified class name doubles as the back-stack entry name.
                fragmentManager.replace(R.id.content_frame, fragment).addToBackStack(classQualifiedName);
                fragmentManager.commit();
            }
        } catch (java.lang.InstantiationException e) {
            Utilities.showShortToast(context, "Coming soon...");
        } catch (IllegalAccessException e) {
            Utilities.showShortToast(context, "Coming soon...");
        } catch (ClassNotFoundException e) {
            Utilities.showShortToast(context, "Coming soon...");
        }
    }

    @SuppressWarnings("rawtypes")
    public void callFragment(String title, String classQualifiedName) {
        try {
            Class fragmentClass = Class.forName(classQualifiedName);

            Object instance = fragmentClass.newInstance();

            if (instance != null) {
                Fragment fragment = (Fragment) instance;

                FragmentTransaction ft;
                ft = getFragmentManager().beginTransaction();
                // Unlike the list path, no arguments bundle is set, and the given title names the
                // back-stack entry.
                ft.replace(R.id.content_frame, fragment).addToBackStack(title);
                ft.commit();

            }
        } catch (java.lang.InstantiationException e) {
            Utilities.showShortToast(context, "Comming soon...");
        } catch (IllegalAccessException e) {
            Utilities.showShortToast(context, "Comming soon...");
        } catch (ClassNotFoundException e) {
            Utilities.showShortToast(context, "Comming soon...");
        }
    }


    private ArrayList<FeatureDTO> getMyPerFormancetList() {
        FeatureDataLoader featureDataLoader = new FeatureDataLoader(getActivity());
        // Only rows with myPerformance equal to "1" are read. Casting the sequence to an integer
        // puts "10" after "9", whereas text ordering would place it between "1" and "2".
        ArrayList<FeatureDTO> list = featureDataLoader.read("myPerformance =? ",
                new String[]{"1"}, "module_id", null," CAST(myPerformanceSequence AS INTEGER)");
        return list;
    }

    /**
     * Any existing arguments on the stored fragment are replaced with an empty Bundle. A position
     * outside fragmentClasses throws IndexOutOfBoundsException.
     */
    public Fragment getFragments(int position) {
        Fragment fragment = fragmentClasses.get(position);
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
