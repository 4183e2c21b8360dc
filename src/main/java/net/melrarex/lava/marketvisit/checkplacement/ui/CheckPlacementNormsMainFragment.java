/*
 * Shows a retailer's placement norms and a feedback box. The view is built, then a presenter is
 * started that loads norms in the background; the dialog appears and disappears through the
 * progress callbacks, and showData fills the list and pre-fills any saved feedback. Submit sends
 * the feedback only when the box is non-blank. The host activity's title switches to this screen
 * on resume and back on stop, so the host must be MarketVisitMainActivity.
 */
package net.melrarex.lava.marketvisit.checkplacement.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.marketvisit.checkplacement.model.CheckPlacementNormsWrapperStubs;
import net.melrarex.lava.marketvisit.checkplacement.presenter.CheckPlacementNormsPresenter;
import net.melrarex.lava.marketvisit.model.CheckPlaceMentNormsStubs;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.marketvisit.ui.MarketVisitUtil;
import net.melrarex.lava.network.ViewContract;

public class CheckPlacementNormsMainFragment extends Fragment implements ViewContract<CheckPlacementNormsWrapperStubs>, OnItemClickListener<CheckPlaceMentNormsStubs> {
    private ProgressDialog mDaiLog;
    /**
     * Argument key under which newInstance stores the retailer code.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private View mView;
    private RecyclerView mRecyclerView;
    private String mRetailerCode;
    private String mParam2;
    private TextView tvEmptyData;
    private RelativeLayout lrMain;

    private EditText etFeedback;
    private Button btSubmitFeedback;
    private String mValidationMessage;

    public CheckPlacementNormsMainFragment() {
    }


    /**
     * Passes the values through the arguments bundle, so they are restored in onCreate when the
     * fragment is recreated.
     */
    public static CheckPlacementNormsMainFragment newInstance(String retailerCode, String param2) {
        CheckPlacementNormsMainFragment fragment = new CheckPlacementNormsMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, retailerCode);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the retailer code stays null, and that null is handed to the
        // presenter.
        if (getArguments() != null) {
            mRetailerCode = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_main_check_placement_norms, container, false);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view_check_placement_norms);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        tvEmptyData = (TextView) mView.findViewById(R.id.empty_data);
        lrMain = (RelativeLayout) mView.findViewById(R.id.rl_main_check_norms);
        // Not cancelable, so the user cannot dismiss it while the load or the feedback submission
        // runs.
        mDaiLog = new ProgressDialog(getContext());
        mDaiLog.setMessage("Please wait...");
        mDaiLog.setCancelable(false);

        etFeedback = (EditText) mView.findViewById(R.id.et_feedback_text);
        btSubmitFeedback = (Button) mView.findViewById(R.id.bt_submit_feedback);

        btSubmitFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValid()) {
                    // The "checkplacement" key together with the retailer code matches the key the
                    // repository reads when it pre-fills saved feedback.
                    MarketVisitUtil.sendFeedBack(mDaiLog, getView(), "checkplacement", mRetailerCode, getContext(), etFeedback.getText().toString());
                }else{
                    Utilities.showShortToastLong(getContext(), mValidationMessage);
                }
            }
        });

        // A new presenter and load start each time the view is created, so returning to this
        // fragment reloads the data.
        CheckPlacementNormsPresenter mPresenter = new CheckPlacementNormsPresenter(this);
        mPresenter.startProcess(mRetailerCode, "");

        return mView;
    }

    /**
     * Blank or whitespace-only feedback fails. The message is set only on failure, and the click
     * handler shows it only then.
     */
    public boolean isValid() {
        boolean result = true;
        if (etFeedback.getText().toString().trim().isEmpty()){
            result = false;
            mValidationMessage = "Please write feedback to continue in the given box";
        }
        return result;
    }

    @Override
    public void onResume() {
        // Casts the host to MarketVisitMainActivity; any other host throws ClassCastException.
        super.onResume();
        ((MarketVisitMainActivity) getActivity()).setTitle("Check Placement");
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
    public void onError(Exception error) {
        // Shows the exception's message in a snackbar; that message may be null.
        Utilities.showSnakeBar(getContext(), error.getMessage());
    }

    @Override
    public void showData(CheckPlacementNormsWrapperStubs data) {
        // A null result leaves the screen unchanged, so the main layout stays in whatever state
        // the layout set.
        if (data != null) {
            // Whether or not the device is connected, an empty list hides the RecyclerView and
            // shows the empty-data text. A non-empty list does not change either view's
            // visibility.
            if (data.getDataSet().isEmpty() && !NetworkUtil.isConnected(getContext())) {
                mRecyclerView.setVisibility(View.GONE);
                tvEmptyData.setVisibility(View.VISIBLE);
            } else if (data.getDataSet().isEmpty() && NetworkUtil.isConnected(getContext())) {
                mRecyclerView.setVisibility(View.GONE);
                tvEmptyData.setVisibility(View.VISIBLE);
            }
            lrMain.setVisibility(View.VISIBLE);
            // Fills the box with any saved feedback, so resubmitting edits that text.
            etFeedback.setText(data.getAvailableFeedbackText());
            // The cast needs the data set to be an ArrayList; any other List type throws
            // ClassCastException.
            CheckPlaceMentNormsAdapter adapter = new CheckPlaceMentNormsAdapter((ArrayList<CheckPlaceMentNormsStubs>) data.getDataSet(), this);
            mRecyclerView.setAdapter(adapter);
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
    public void showMessage(String message) {

    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }


    @Override
    public void onStop() {
        // Restores the market visit title that onResume replaced.
        super.onStop();

        ((MarketVisitMainActivity) getActivity()).setTitle("Market Visit");
    }

    @Override
    public void onItemClick(CheckPlaceMentNormsStubs item) {

    }
}
