/*
 * Lists the team's attendance for one retailer code and opens a detail screen for a tapped row.
 * onActivityCreated reads the code from the arguments and starts the presenter. The presenter
 * loads the rows off the main thread and calls back into showProgress, showData, hideProgress or
 * showMessage here. showData either installs a TeamAttendanceMarketVisitAdapter or swaps the list
 * for a no-data label, and onItemClick stacks an AttendanceDetailedMarketVisitFragment on top.
 */
package net.melrarex.lava.marketvisit.attendance.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.marketvisit.attendance.adapter.TeamAttendanceMarketVisitAdapter;
import net.melrarex.lava.marketvisit.attendance.model.AttendanceMarketVisitModal;
import net.melrarex.lava.marketvisit.attendance.presenter.TeamAttendanceMarketVisitPresenter;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.network.ViewContract;

public class TeamAttendanceMarketVisitFragment extends Fragment implements ViewContract<ArrayList<AttendanceMarketVisitModal>>, OnItemClickListener<AttendanceMarketVisitModal> {

    private RecyclerView recyclerView;
    private TeamAttendanceMarketVisitPresenter presenter;
    private ProgressDialog mDailog;
    private TextView text_no_data_found;
    private String retailerCode;
    private ArrayList<AttendanceMarketVisitModal> attandenceReport;
    private TextView txt_date;
    private static final String ARG_RETAILER_CODE = "retailer_code";


    public TeamAttendanceMarketVisitFragment() {
    }

    /**
     * The title argument doubles as the retailer code and is saved both in the field and in the
     * arguments bundle. Only the bundle copy survives when the framework recreates the fragment.
     */
    public static TeamAttendanceMarketVisitFragment newInstance(String title, ArrayList<AttendanceMarketVisitModal> leaveList) {
        TeamAttendanceMarketVisitFragment fragment = new TeamAttendanceMarketVisitFragment();
        fragment.setInfo(title);
        Bundle args = new Bundle();
        args.putString(ARG_RETAILER_CODE, title);
        fragment.setArguments(args);
        return fragment;
    }

    private void setInfo(String retailerCode) {
        this.retailerCode = retailerCode;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_attendance_market_visit, container, false);
        ((MarketVisitMainActivity) getActivity()).setTitle(getString(R.string.lable_attendance));

        recyclerView = (RecyclerView) view.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        text_no_data_found = (TextView) view.findViewById(R.id.txt_no_data_found);
        txt_date = (TextView) view.findViewById(R.id.txt_date);
        // The dialog is built here so showProgress and hideProgress can use it. It is
        // non-cancelable, so the user cannot dismiss it while the rows load.
        mDailog = new ProgressDialog(getContext());
        mDailog.setMessage("Please wait ....");
        mDailog.setCancelable(false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The code is read back from the arguments so it is set even after recreation. A fragment
        // made without newInstance has no arguments and fails here.
        retailerCode = getArguments().getString(ARG_RETAILER_CODE);
        txt_date.setText(DateTimeFormatter.getCurrentDate("dd-MM-yyyy") );
        presenter = new TeamAttendanceMarketVisitPresenter(this);
        // Only the retailer code is passed, and the presenter casts it back to String.
        presenter.startProcess(retailerCode, null);
    }


    @Override
    public void onResume() {
        super.onResume();
        ((MarketVisitMainActivity) getActivity()).setTitle("Attendance");
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    @Override
    public void onError(Exception ex) {
        showMessage(ex.getMessage());
    }

    @Override
    public void showData(ArrayList<AttendanceMarketVisitModal> model) {

        attandenceReport = model;
        // Null and empty results both show the no-data label and hide the list. For example, an
        // empty list takes the inner else branch.
        if (model != null) {
            if (attandenceReport != null && attandenceReport.size()>0) {
                // A fresh adapter is made for each result, with this fragment as its click
                // listener.
                TeamAttendanceMarketVisitAdapter adapter = new TeamAttendanceMarketVisitAdapter(getContext(), attandenceReport, this);
                recyclerView.setAdapter(adapter);
            } else {
                text_no_data_found.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }else
        {
            text_no_data_found.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        mDailog.show();
    }

    @Override
    public void hideProgress() {
        mDailog.dismiss();
    }

    @Override
    public void showMessage(String msg) {
        Utilities.showSnakeBar(getContext(), msg);
    }

    @Override
    public void onItemClick(AttendanceMarketVisitModal model) {

        AttendanceDetailedMarketVisitFragment frg = AttendanceDetailedMarketVisitFragment.newInstance(retailerCode, model);

        FragmentTransaction trans = getFragmentManager().beginTransaction();
        // Using add rather than replace keeps this list's view under the detail screen. The back
        // stack entry, named after the detail class, lets Back remove the detail and reveal the
        // list again.
        trans.add(R.id.market_visit_container, frg);
        trans.addToBackStack(frg.getClass().getName());
        trans.commit();
    }

    @Override
    public void onStop() {
        // When the fragment stops, the activity title goes back to the market visit heading.
        super.onStop();
        ((MarketVisitMainActivity) getActivity()).setTitle("Market Visit");
    }
}
