/*
 * Shows the users of one Tertiary summary as a list, with a totals header for DAR, DRR and
 * achievement percentage. newInstance passes the summary, title and report type through setInfo
 * into plain fields, not through the argument bundle. onActivityCreated reads the stored user role
 * to decide whether the header shows, which label the name column gets and whether totals are
 * filled. It then attaches the adapter or the empty state. Tapping a user opens KpiDetailFragment
 * over this list, and onResume and onStop set the dashboard title on entry and exit.
 */
package net.melrarex.lava.targetvsachievement.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.targetvsachievement.adapter.KpiCcListAdapter;
import net.melrarex.lava.targetvsachievement.model.Tertiary;
import net.melrarex.lava.targetvsachievement.model.Users;
import net.melrarex.lava.views.DashboardActivity;

public class KpiCCListFragment extends Fragment implements OnItemClickListener<Users> {

    private RecyclerView recyclerView;
    /**
     * Defaults to an empty string and is replaced by setInfo; onResume shows it as the dashboard
     * title.
     */
    private String title = "";
    private ArrayList<Users> userList;
    private TextView text_no_data_found;
    private TextView txt_date;
    /**
     * Compared case-insensitively with "lc" to choose between the "LC Name" and "CC Name" column
     * labels, and passed on to the detail screen.
     */
    private String reportFor;
    private TextView txtTotal_dar;
    private TextView txtTotal_drr;
    private TextView txtTotal_ach;
    private LinearLayout headerLayout;
    private TextView roleName;
    /**
     * Supplies the header totals; the users list is also taken from it.
     */
    private Tertiary tertiary;

    /**
     * Instances are created only through newInstance, which fills the fields by calling setInfo.
     */
    private KpiCCListFragment() {
    }

    public static KpiCCListFragment newInstance(Tertiary tertiary, String title, String reportFor) {
        KpiCCListFragment kpiFragment = new KpiCCListFragment();
        Bundle args = new Bundle();
        kpiFragment.setInfo(tertiary, title, reportFor);
        kpiFragment.setArguments(args);
        return kpiFragment;
    }

    private void setInfo(Tertiary tertiary, String title, String reportFor) {
        // With a null tertiary, userList stays null, so onActivityCreated shows the no-data state
        // instead of a list.
        if (tertiary != null) {
            ArrayList<Users> users = tertiary.getUsers();
            userList = users;
        }
        this.title = title;
        this.tertiary = tertiary;
        this.reportFor = reportFor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kpi_actors_list, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        text_no_data_found = view.findViewById(R.id.txt_no_data_found);
        txt_date = view.findViewById(R.id.txt_date);
        txtTotal_dar = view.findViewById(R.id.total_dar);
        txtTotal_drr = view.findViewById(R.id.total_drr);
        txtTotal_ach = view.findViewById(R.id.total_ach);
        headerLayout = (LinearLayout) view.findViewById(R.id.header_lay);
        roleName = (TextView) view.findViewById(R.id.role_name);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        txt_date.setText(DateTimeParser.currentUiSyncTime(getContext()));
        String role = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role));
        // ZM users get the header made visible, the column label for the report type, and the
        // totals when a summary exists.
        if (role.equalsIgnoreCase(getString(R.string.role_zm))) {
            headerLayout.setVisibility(View.VISIBLE);
            if (reportFor.equalsIgnoreCase("lc")) {
                roleName.setText("LC Name");
            } else {
                roleName.setText("CC Name");
            }
            if (tertiary != null) {
                txtTotal_ach.setText(tertiary.getAchievementPercentage());
                txtTotal_dar.setText(tertiary.getDar());
                txtTotal_drr.setText(tertiary.getDrr());
            }
        } else if (role.equalsIgnoreCase(getString(R.string.role_ro)) || role.equalsIgnoreCase("DM")) {
            if (tertiary != null) {
                txtTotal_ach.setText(tertiary.getAchievementPercentage());
                txtTotal_dar.setText(tertiary.getDar());
                txtTotal_drr.setText(tertiary.getDrr());
            }
            if (reportFor.equalsIgnoreCase("lc")) {
                roleName.setText("LC Name");
            } else {
                roleName.setText("CC Name");
            }
        } else {
            // Any other role has the header hidden; RTR users also get the "LC Name" label on the
            // hidden row.
            if (role.equalsIgnoreCase(getString(R.string.role_rtr))) {
                roleName.setText("LC Name");
            }
            headerLayout.setVisibility(View.GONE);
        }
        // Only null counts as no data here; a non-null empty list still gets an adapter, and the
        // no-data text stays as laid out.
        if (userList != null) {
            setAdapter();
        } else {
            text_no_data_found.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onItemClick(Users users) {
        PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role));
        // The detail screen always gets the title "Tertiary" and inherits this list's report type.
        KpiDetailFragment detailFragment = KpiDetailFragment.newInstance(users, "Tertiary", reportFor);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // add keeps this list alive under the detail screen, and the class-named back stack entry
        // returns here on Back.
        fragmentTransaction.add(R.id.content_frame, detailFragment);
        fragmentTransaction.addToBackStack(detailFragment.getClass().getName());
        fragmentTransaction.commit();
    }

    @Override
    public void onStop() {
        super.onStop();
        // On leaving, ZM users get the fixed "Team Performance" title; every other role gets the
        // "PREVIOUS_TITLE" argument.
        String role = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role));
        if (role.equalsIgnoreCase(getString(R.string.role_zm))) {
            ((DashboardActivity) getActivity()).setFragmentTitle("Team Performance");
            ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        } else {
            ((DashboardActivity) getActivity()).setFragmentTitle(getArguments().getString("PREVIOUS_TITLE"));
            ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        }
    }

    private void setAdapter() {
        // Built with this fragment as the click listener, so a row tap reaches onItemClick.
        KpiCcListAdapter adapter = new KpiCcListAdapter(getContext(), userList, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        // Shows the title given to newInstance whenever this list comes back to the foreground.
        super.onResume();
        ((DashboardActivity) getActivity()).setFragmentTitle(title);
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
    }
}
