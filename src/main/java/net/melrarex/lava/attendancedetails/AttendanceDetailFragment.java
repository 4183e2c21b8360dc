/*
 * Shows the attendance entries for one date and user, plus legend labels, inside a fragment. When
 * the view is created it binds its widgets, prepares a progress dialog and starts a request
 * through AttendanceDetailsPresenter. The presenter runs the network task and calls back into
 * showProgress, hideProgress and showData. showData then either fills the RecyclerView and legend
 * labels or switches to the no-data text.
 */
package net.melrarex.lava.attendancedetails;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;
import net.melrarex.lava.network.ViewContract;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AttendanceDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AttendanceDetailFragment extends Fragment implements ViewContract<AttendanceDetailResponseStubs> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    View mView;
    private TextView tvPresent;
    private TextView tvAbsent;
    private TextView tvLeave;
    private TextView tvWeekOff;
    private TextView tvOutletClosed;
    private RecyclerView mRecyclerView;
    private ProgressDialog mDialog;
    private LinearLayout llMain;
    private TextView tvNoData;

    public AttendanceDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AttendanceDetailFragment.
     */
    public static AttendanceDetailFragment newInstance(String param1, String param2) {
        // Arguments go in a Bundle so they survive fragment re-creation; onCreate reads them back,
        // and param1 becomes the request date.
        AttendanceDetailFragment fragment = new AttendanceDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the fragment is constructed directly, mParam1 stays
        // null and the request's date is set to null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_attendance_detail, container, false);
        tvPresent = mView.findViewById(R.id.present);
        tvAbsent = mView.findViewById(R.id.tvAbsent);
        tvLeave = mView.findViewById(R.id.tvLeave);
        tvWeekOff = mView.findViewById(R.id.tvWeekOff);
        tvOutletClosed = mView.findViewById(R.id.tvOutletClosed);
        llMain = mView.findViewById(R.id.ll_main);
        tvNoData = mView.findViewById(R.id.tv_no_data_found);
        mRecyclerView = mView.findViewById(R.id.rv_attendace_details);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The dialog must exist before hitAPi, because the task's onBeforeRequest reaches
        // showProgress through the presenter, which calls mDialog.show(). It is not cancelable, so
        // the user waits until hideProgress dismisses it.
        mDialog = new ProgressDialog(getContext());
        mDialog.setMessage("Please wait...");
        mDialog.setCancelable(false);
        hitAPi();
        return mView;
    }

    private void hitAPi() {
        AttendanceDetailsRequestStubs attendanceDetailsRequestStubs = new AttendanceDetailsRequestStubs();
        attendanceDetailsRequestStubs.setDate(mParam1);
        // The username is the stored preference whose key is the user_id string resource;
        // getActivity() is called twice here, so the fragment must be attached.
        attendanceDetailsRequestStubs.setUsername(PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_id)));
        // A new presenter and task are built on every call, so each view creation issues a fresh
        // request.
        AttendanceDetailsPresenter attendanceDetailsPresenter = new AttendanceDetailsPresenter(this);
        attendanceDetailsPresenter.setContext(getContext());
        attendanceDetailsPresenter.startProcess(attendanceDetailsRequestStubs, "");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onError(Exception exception) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    @Override
    public void showData(AttendanceDetailResponseStubs response) {
        // There are three outcomes. A non-error response with a non-empty attendance list fills
        // the list and legends. A non-error response without entries shows the no-data text. A
        // null or error response shows the no-data text and, when non-null, toasts its message,
        // such as the offline "Data Not Available" text the task builds when nothing is cached.
        if (response != null && !response.isError()) {
        if (response.getData() != null && response.getData().getAttendanceItemStubs() != null && !response.getData().getAttendanceItemStubs().isEmpty()) {
            AttendanceDetailsAdapter attendanceDetailsAdapter = new AttendanceDetailsAdapter(getContext(), response.getData().getAttendanceItemStubs());
            mRecyclerView.setAdapter(attendanceDetailsAdapter);
            Legends legends = response.getData().getLegends();
            // Legend labels are only updated when legends is present; otherwise they keep whatever
            // text they already had.
            if (legends != null) {
                tvPresent.setText(legends.getPresent());
                tvAbsent.setText(legends.getAbsent());
                tvLeave.setText(legends.getLeave());
                tvWeekOff.setText(legends.getWeekoff());
                tvOutletClosed.setText(legends.getOutletclosed());
            }
            // Both views are toggled together so exactly one of the list area and the no-data text
            // is visible.
            tvNoData.setVisibility(View.GONE);
            llMain.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
            llMain.setVisibility(View.GONE);

        }
        }else{
            tvNoData.setVisibility(View.VISIBLE);
            llMain.setVisibility(View.GONE);
            if (response != null) {
                Toast.makeText(getContext(),response.getMsg(),Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void showProgress() {
        // Show and dismiss are driven by the task's before and after hooks, relayed through the
        // presenter.
        mDialog.show();
    }

    @Override
    public void hideProgress() {
        mDialog.dismiss();
    }
}
