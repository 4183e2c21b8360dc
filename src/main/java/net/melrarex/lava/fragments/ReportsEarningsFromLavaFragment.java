/*
 * Lists earnings records for one month and year and shows when they were last synced. The month
 * and year come from the serialized "TempData" argument read in initView. That argument must be
 * present, because getEarningsFromLava dereferences it right away. The rows from the loader either
 * fill the list or, when there are none, swap it for a no-records layout. Finally, a stored sync
 * time is shown if one exists.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.ReportsEarningsFromLavaAdapter;
import net.melrarex.lava.dataloaders.EarningFromLavaDataLoader;
import net.melrarex.lava.dto.EarningFromLavaDTO;
import net.melrarex.lava.views.DashboardActivity;

public class ReportsEarningsFromLavaFragment extends Fragment {

    private static final String TAG = "ReportsEarningsFromLavaFragment";
    private String activityId;

    private String fragmentId;
    View view;
    Context context;
    private TextView txtSyncDate;
    private ListView listEarningFromLava;
    private ImageView imgSync;
    ArrayList<EarningFromLavaDTO> listActivities;
    EarningFromLavaDTO earningFromLavaDTO;
    private LinearLayout noDataFound;
    private TextView tVDay;
    private TextView textViewShowingText;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.fragmentId = getClass().getSimpleName();
        this.activityId = getActivity().getClass().getSimpleName();

    }

    /**
     * The casts below require the host to be a DashboardActivity.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.reports_title_earnings_from_lava));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        view = inflater.inflate(R.layout.fragment_reports_view_earnings, container, false);
        context = getActivity();

        // initView has to run before getEarningsFromLava because it reads the "TempData" argument
        // that the query depends on.
        initView();
        getEarningsFromLava();
        return view;
    }

    private void initView() {
        txtSyncDate = (TextView) view.findViewById(R.id.text_view_date);
        textViewShowingText = (TextView) view.findViewById(R.id. textview_reports_earnings_showing_date_title);
        listEarningFromLava = (ListView) view.findViewById(R.id.listview_earnings_from_lava_list);
        noDataFound = (LinearLayout) view.findViewById(R.id.layout_earnings_from_lava_no_records);
        imgSync = (ImageView) view.findViewById(R.id.imageview_sync);
        // If the arguments or the "TempData" entry are missing, getEarningsFromLava throws a
        // NullPointerException when it reads the month and year.
        earningFromLavaDTO = (EarningFromLavaDTO) getArguments().getSerializable("TempData");
        Log.d(TAG, "earning From Lava DTO  ----- >>>>"+earningFromLavaDTO);
    }

    private void getEarningsFromLava() {
        EarningFromLavaDataLoader earningFromLavaDataLoader = new EarningFromLavaDataLoader(context);
        ArrayList<EarningFromLavaDTO> earningFromLavaDTOs = new ArrayList<>();
        // Each "in (?)" has a single placeholder, so each one acts as an equality test on the one
        // month number and year passed.
        earningFromLavaDTOs = earningFromLavaDataLoader.read("month_no in (?)  AND year in (?)", new String[]{earningFromLavaDTO.getMonthNo(),earningFromLavaDTO.getYear()}, null, null, "month_no");
        fillList(earningFromLavaDTOs);
    }

    private void fillList(ArrayList<EarningFromLavaDTO> earningFromLavaDTOs) {
        // When the list is empty, it is hidden and the no-records layout is shown; the sync time
        // is updated in either case.
        if (!earningFromLavaDTOs.isEmpty()  && earningFromLavaDTOs.size() > 0) {
            listEarningFromLava.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
            FragmentManager frgManager = getFragmentManager();
            ReportsEarningsFromLavaAdapter adapter = new ReportsEarningsFromLavaAdapter(getActivity(), android.R.layout.simple_list_item_1, earningFromLavaDTOs, frgManager);

            listEarningFromLava.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } else {
            listEarningFromLava.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
        }
        setSyncTime();
    }

    private void setSyncTime(){
        // The sync time is read as a string preference under the key stored in
        // R.string.earning_from_lava_sync_time_ui.
        String dateTime = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.earning_from_lava_sync_time_ui));
        // When no sync time is stored, the date text and its title keep whatever visibility the
        // layout gives them.
        if (dateTime != null && !dateTime.isEmpty()) {
            txtSyncDate.setVisibility(View.VISIBLE);
            txtSyncDate.setText(dateTime);
            textViewShowingText.setVisibility(View.VISIBLE);
        }
    }
}
