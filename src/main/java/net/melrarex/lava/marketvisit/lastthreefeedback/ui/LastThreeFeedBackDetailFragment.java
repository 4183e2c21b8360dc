/*
 * Shows the feedback entries of one market visit in a list. The two strings come in through the
 * newInstance arguments and are read in onCreate. They are then handed to a presenter created in
 * onCreateView with the key "last_three_feedback_details". The presenter calls back through the
 * ViewContract methods: showProgress and hideProgress drive a blocking dialog, and showData
 * installs a LastThreeFeedBackDetailsAdapter over the wrapper's visit details list. Errors,
 * messages and validation text are not acted on.
 */
package net.melrarex.lava.marketvisit.lastthreefeedback.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.lastthreefeedback.model.LastThreeFeedBackWrapperStubs;
import net.melrarex.lava.marketvisit.lastthreefeedback.presenter.LastThreeFeedBackPresenter;
import net.melrarex.lava.network.ViewContract;

public class LastThreeFeedBackDetailFragment extends Fragment implements ViewContract<LastThreeFeedBackWrapperStubs>
{
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from ARG_PARAM1; the main fragment opens this screen with an empty string here.
     */
    private String mRetailerCode;
    /**
     * Read from ARG_PARAM2; the main fragment puts the tapped row's market visit id here.
     */
    private String mVisitId;

    private View mView;

    private RecyclerView mRecyclerView;
    private ProgressDialog mDaiLog;

    public LastThreeFeedBackDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LastThreeFeedBackDetailFragment.
     */
    public static LastThreeFeedBackDetailFragment newInstance(String param1, String param2) {
        LastThreeFeedBackDetailFragment fragment = new LastThreeFeedBackDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built by the plain constructor, leaving both
        // fields null and passing nulls to the presenter.
        if (getArguments() != null) {
            mRetailerCode = getArguments().getString(ARG_PARAM1);
            mVisitId = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView =  inflater.inflate(R.layout.fragment_last_three_feedback_detail, container, false);


        mRecyclerView = mView.findViewById(R.id.recycler_view_check_placement_norms);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Created before startProcess because the presenter may call showProgress straight away;
        // setCancelable(false) stops the user from closing it while the request runs.
        mDaiLog = new ProgressDialog(getContext());
        mDaiLog.setMessage("Please wait...");
        mDaiLog.setCancelable(false);

        // The presenter is held only locally; the fragment keeps no reference to it after this
        // call.
        LastThreeFeedBackPresenter leavePresenter = new LastThreeFeedBackPresenter(this,"last_three_feedback_details");
        leavePresenter.startProcess(mRetailerCode, mVisitId);


        return mView;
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
    public void showData(LastThreeFeedBackWrapperStubs checkplacement) {

        // A null wrapper leaves the list without an adapter, so the screen shows no rows.
        if (checkplacement != null) {

            // The fragment is passed as the listener, though the details adapter only stores it.
            LastThreeFeedBackDetailsAdapter lastThreeFeedBackDetailsAdapter = new LastThreeFeedBackDetailsAdapter(checkplacement.getVisitDetailsList(), this);

            mRecyclerView.setAdapter(lastThreeFeedBackDetailsAdapter);
        }
    }

    @Override
    public void showProgress() {
        mDaiLog.show();
    }

    @Override
    public void hideProgress() {
        mDaiLog.dismiss();
    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void showMessage(String pMessage) {

    }

    @Override
    public HashMap<String, String> validationText() {
        // Returns null; this screen supplies no validation input.
        return null;
    }
}
