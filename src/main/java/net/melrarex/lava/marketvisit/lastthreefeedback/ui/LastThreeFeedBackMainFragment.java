/*
 * Lists a retailer's recent market visits and opens the feedback detail for a visit when its row
 * button is tapped. The retailer code arrives as ARG_PARAM1 and is read in onCreate. It is passed
 * with an empty visit id to a presenter created in onCreateView with the key
 * "last_three_feedback", which reports back through the ViewContract callbacks. showData switches
 * between the list and an empty-data message, and onItemClick adds a
 * LastThreeFeedBackDetailFragment to the activity container. onResume and onStop set the host
 * activity's title, which requires the host to be a MarketVisitMainActivity.
 */
package net.melrarex.lava.marketvisit.lastthreefeedback.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import net.melrarex.lava.R;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.marketvisit.lastthreefeedback.model.LastThreeFeedBackWrapperStubs;
import net.melrarex.lava.marketvisit.lastthreefeedback.model.LastThreeFeedbackResponseMarketVisitStubs;
import net.melrarex.lava.marketvisit.lastthreefeedback.presenter.LastThreeFeedBackPresenter;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.network.ViewContract;

public class LastThreeFeedBackMainFragment extends Fragment implements ViewContract<LastThreeFeedBackWrapperStubs>, OnItemClickListener<LastThreeFeedbackResponseMarketVisitStubs>
{
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mRetailerCode;
    /**
     * Read from the arguments but not used after onCreate.
     */
    private String mParam2;

    private View mView;

    private RecyclerView mRecyclerView;
    private ProgressDialog mDaiLog;
    private TextView tvEmptyData;

    /**
     * Made visible by showData once a non-null response arrives.
     */
    private RelativeLayout rlMain;

    public LastThreeFeedBackMainFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LastThreeFeedBackMainFragment.
     */
    public static LastThreeFeedBackMainFragment newInstance(String param1, String param2) {
        LastThreeFeedBackMainFragment fragment = new LastThreeFeedBackMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mRetailerCode = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView =  inflater.inflate(R.layout.fragment_last_three_feedback_main, container, false);

        // Uses the same view id as the detail layout's list.
        mRecyclerView = mView.findViewById(R.id.recycler_view_check_placement_norms);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        tvEmptyData = mView.findViewById(R.id.empty_data);
        rlMain = mView.findViewById(R.id.rl_main_check_norms);

        // This must exist before startProcess, because the progress callbacks use it directly.
        // hideProgress closes it, and onDestroyView closes it if still showing.
        mDaiLog = new ProgressDialog(getContext());
        mDaiLog.setMessage("Please wait...");
        mDaiLog.setCancelable(false);

        LastThreeFeedBackPresenter leavePresenter = new LastThreeFeedBackPresenter(this,"last_three_feedback");
        // Empty second argument: this request carries only the retailer code, while the detail
        // screen passes a visit id in that slot.
        leavePresenter.startProcess(mRetailerCode, "");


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
    public void onDestroyView() {
        // The null check covers a fragment whose view was never created, so the dialog field was
        // never set.
        if (mDaiLog != null && mDaiLog.isShowing()) {
            mDaiLog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void showData(LastThreeFeedBackWrapperStubs checkplacement) {

        // A null response leaves rlMain and both list views as the layout set them.
        if (checkplacement != null) {
            rlMain.setVisibility(View.VISIBLE);
            // getVisits must not be null here. An empty list shows the empty-data text and hides
            // the list; a non-empty one does the reverse.
            if (!checkplacement.getVisits().isEmpty()) {
                // A fresh adapter is built for each response, with this fragment as listener so
                // onItemClick receives the taps.
                LastThreeFeedBackAdapter lastThreeFeedBackAdapter = new LastThreeFeedBackAdapter(checkplacement.getVisits(), this);
                mRecyclerView.setAdapter(lastThreeFeedBackAdapter);

                tvEmptyData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                tvEmptyData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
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
    public void onError(Exception pE) {

    }

    @Override
    public void showMessage(String pMessage) {

    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MarketVisitMainActivity) getActivity()).setTitle("Last 3 Feedback");
    }

    @Override
    public void onItemClick(LastThreeFeedbackResponseMarketVisitStubs responseStub) {
        // The retailer code is empty and the visit id comes from the tapped stub; the detail
        // fragment reads these as its two arguments.
        LastThreeFeedBackDetailFragment fragment = LastThreeFeedBackDetailFragment.newInstance("", responseStub.getMarketVisitId());
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // add rather than replace keeps this fragment's view in the container beneath the detail
        // screen.
        ft.add(R.id.market_visit_container, fragment);
        // The back stack entry lets Back remove the detail fragment and return to this list.
        ft.addToBackStack(fragment.getClass().getName());
        ft.commit();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((MarketVisitMainActivity) getActivity()).setTitle("Market Visit");
    }
}
