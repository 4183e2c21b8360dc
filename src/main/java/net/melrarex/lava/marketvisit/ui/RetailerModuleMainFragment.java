/*
 * Shows the list of market-visit modules for one retailer and opens the screen for whichever
 * module the user taps. onCreate reads the retailer code and outlet name from the arguments, and
 * onCreateView passes that code to a RetailerModulesPresenter. The presenter then calls back
 * showProgress, hideProgress, showData or onError on this fragment. Rows built by
 * RetailerModulesAdapter report taps to onItemClick, which opens a module fragment in
 * market_visit_container. The dialog callbacks onYesClick, onNoClick and onDone share the
 * customDialog field and the isFinalFeedBackPopUp flag with showData.
 */
package net.melrarex.lava.marketvisit.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.marketvisit.assetcapture.ui.AssetMainFragment;
import net.melrarex.lava.marketvisit.attendance.ui.TeamAttendanceMarketVisitFragment;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.capturesampleru.view.CaptureSampleRuFragment;
import net.melrarex.lava.marketvisit.checkplacement.ui.CheckPlacementNormsMainFragment;
import net.melrarex.lava.marketvisit.finalfeedback.ui.FinalFeedBackMainFragment;
import net.melrarex.lava.marketvisit.knowyourretailer.ui.KnowYourRetailerMainFragment;
import net.melrarex.lava.marketvisit.lastthreefeedback.ui.LastThreeFeedBackMainFragment;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.marketvisit.model.RetailerModuleStubs;
import net.melrarex.lava.marketvisit.presenter.RetailerModulesPresenter;
import net.melrarex.lava.marketvisit.salespitch.ui.SalesPitchFragment;
import net.melrarex.lava.marketvisit.validateru.view.ValidateRuStatusFragment;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.rustatus.RuCaptureFragment;

/**
 * Use the {@link RetailerModuleMainFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RetailerModuleMainFragment extends Fragment implements ViewContract<RetailerModuleStubs>, OnItemClickListener<FeatureDTO>, DialogActions<Object> {
    /**
     * newInstance writes and onCreate reads these keys: the retailer code goes under ARG_PARAM1
     * and the outlet name under ARG_PARAM2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mRetailerCode;
    private String mOutLetName;
    private View mView;
    private RecyclerView mRecyclerView;
    private TextView tvDay, tvDate, txtOutletName, tvEmptyData;
    private ProgressDialog mDailog;
    private RelativeLayout rlMain;
    private CustomDialog customDialog;
    /**
     * showData sets this flag only when it builds the final-feedback dialog, and onYesClick checks
     * and clears it. With the flag false, as for the module 128 dialogs, a Yes click only
     * dismisses the dialog.
     */
    private boolean isFinalFeedBackPopUp = false;

    public RetailerModuleMainFragment() {
        // Required empty public constructor
    }

    /**
     * This method is to create instance of the fragments.
     * @param param1 retailer code
     * @param param2 outlet name
     * @return fragment
     */
    public static RetailerModuleMainFragment newInstance(String param1, String param2) {
        RetailerModuleMainFragment fragment = new RetailerModuleMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When there are no arguments, for example after the public constructor alone, both fields
        // stay null and the presenter receives a null retailer code.
        if (getArguments() != null) {
            mRetailerCode = getArguments().getString(ARG_PARAM1);
            mOutLetName = getArguments().getString(ARG_PARAM2);
        }
        // Sets the soft-input mode on the whole host activity window, not just this fragment, so
        // the keyboard stays hidden while the window has focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_retailer_list, container, false);
        mRecyclerView = mView.findViewById(R.id.recyclerview);
        tvDay = mView.findViewById(R.id.tv_day);
        tvDate = mView.findViewById(R.id.tv_date);
        rlMain = mView.findViewById(R.id.rl_main);
        tvEmptyData = mView.findViewById(R.id.empty_data);
        txtOutletName = mView.findViewById(R.id.outlet_name);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // The progress dialog is created here, so showProgress and hideProgress depend on
        // onCreateView having run first. setCancelable(false) stops the user dismissing it while
        // loading.
        mDailog = new ProgressDialog(getContext());
        mDailog.setMessage("Please wait ....");
        mDailog.setCancelable(false);
        txtOutletName.setText(mOutLetName);
        // The presenter is local, not a field, and loads with the back-press flag false;
        // onBackPress builds a separate presenter.
        RetailerModulesPresenter presenter = new RetailerModulesPresenter(this, getContext());
        presenter.startProcess(mRetailerCode, false);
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
    public void showData(RetailerModuleStubs model) {
        // A null model leaves the screen unchanged.
        if (model != null) {
            if (model.isDataError()) {
                // Asks the user to submit final feedback. Confirming reaches onYesClick, which
                // opens FinalFeedBackMainFragment; declining reaches onNoClick, which pops the
                // back stack.
                if (model.isFinalFeedBackPopUpShown()) {
                    isFinalFeedBackPopUp = true;
                    customDialog = new CustomDialog(getContext(), RetailerModuleMainFragment.this,
                            "Submit Final Feedback to complete the visit.",
                            getContext().getResources().getString(R.string.confirm), false,
                            "Cancel", "Ok");
                    customDialog.show();
                } else {
                    // Any other error shows its message, when present, and then leaves this screen
                    // by popping the back stack.
                    if (Utilities.isNotNullOrEmpty(model.getErrorMessage())) {
                        Utilities.showSnakeBar(getContext(), model.getErrorMessage());
                    }
                    getFragmentManager().popBackStack();
                }
            } else {
                tvDate.setText(model.getDate());
                tvDay.setText(model.getDay());
                // A non-empty list gets a fresh adapter that replaces any earlier one. A null or
                // empty list hides the main layout and shows the empty-data text instead.
                if (model.getFetauresInfo() != null && !model.getFetauresInfo().isEmpty()) {
                    RetailerModulesAdapter adapter = new RetailerModulesAdapter(model.getFetauresInfo(), RetailerModuleMainFragment.this);
                    mRecyclerView.setAdapter(adapter);
                    tvEmptyData.setVisibility(View.GONE);
                    rlMain.setVisibility(View.VISIBLE);
                } else {
                    tvEmptyData.setVisibility(View.VISIBLE);
                    rlMain.setVisibility(View.GONE);
                }
            }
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
    public void onError(Exception e) {
        // When the exception text contains this null-call message about getCheckPlacementNorms,
        // the user sees the fixed retailer-error string from resources. Every other message is
        // shown as it is.
        if (e.getMessage() != null && e.getMessage().contains("Attempt to invoke virtual method 'java.util" +
                "." +
                "ArrayList net.melrarex.lava.marketvisit.model" +
                "." +
                "RetailerInfoAPIDataStubs.getCheckPlacementNorms()")) {
            Utilities.showSnakeBar(getContext(), getResources().getString(R.string.mkt_visit_retailer_error));
        } else {
            Utilities.showSnakeBar(getContext(), e.getMessage());
        }
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    @Override
    public void onItemClick(FeatureDTO item) {
        // Entry point for row taps from RetailerModulesAdapter; only the item's module id decides
        // which screen opens.
        openFragment(item.getModuleId());
    }

    /**
     * This method opens the Retailer details fragment according to the module type.
     *
     * @param moduleId id of the selected module
     */
    private void openFragment(final String moduleId) {
        // Maps a module id string to its screen, passing the retailer code and null to each one.
        // An id with no case leaves fragment null, so the tap does nothing.
        Fragment fragment = null;
        switch (moduleId) {
            case "123":
                fragment = KnowYourRetailerMainFragment.newInstance(mRetailerCode, null);
                break;

            case "122":
                fragment = LastThreeFeedBackMainFragment.newInstance(mRetailerCode, null);
                break;

            case "126":
                fragment = AssetMainFragment.newInstance(mRetailerCode, null);
                break;

            case "128":
                DateTimeFormatter.getCurrentDate("dd MMMM yyyy");
                String value = null;
                // A "yes" value shows the recapture-recommended dialog and any other text shows
                // the not-recommended one; neither sets fragment. An empty value opens
                // CaptureSampleRuFragment.
                if (Utilities.isNotNullOrEmpty(value)) {
                    if (value.equalsIgnoreCase("yes")) {
                        customDialog = new CustomDialog(getContext(), RetailerModuleMainFragment.this, "Recommended for recapture.",
                                getContext().getResources().getString(R.string.confirm), true);
                        customDialog.show();
                    } else {
                        customDialog = new CustomDialog(getContext(), RetailerModuleMainFragment.this, "Not recommended for recapture.",
                                getContext().getResources().getString(R.string.confirm), true);
                        customDialog.show();
                    }
                } else {
                    fragment = CaptureSampleRuFragment.newInstance(mRetailerCode, null);
                }
                break;

            case "127":
                fragment = SalesPitchFragment.newInstance(mRetailerCode, null);
                break;

            case "124":
                fragment = ValidateRuStatusFragment.newInstance(mRetailerCode, null);
                break;

            case "177":
                // RuCaptureFragment is built through its constructor rather than a newInstance
                // factory.
                fragment = new RuCaptureFragment(mRetailerCode, null);
                break;

            case "129":
                fragment = FinalFeedBackMainFragment.newInstance(mRetailerCode, null);
                break;

            case "125":
                fragment = CheckPlacementNormsMainFragment.newInstance(mRetailerCode, null);
                break;

            case "134":
                fragment = TeamAttendanceMarketVisitFragment.newInstance(mRetailerCode, null);
                break;
        }
        if (fragment != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // Final feedback (129) replaces the container's content. Every other module is added
            // on top, so this list stays underneath. Each entry is pushed on the back stack under
            // its class name, so back returns here.
            if (moduleId.equals("129")) {
                transaction.replace(R.id.market_visit_container, fragment);
            } else {
                transaction.add(R.id.market_visit_container, fragment);
            }
            transaction.addToBackStack(fragment.getClass().getName());
            // commitAllowingStateLoss lets the commit go through even after the state has been
            // saved, at the cost of the transaction possibly being lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Sets the activity title on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MarketVisitMainActivity) getActivity()).setTitle("Market Visit");
    }

    /**
     * This is the interface implementation method where the call back will be
     * received. It dismisses the dialog if it is showing.
     *
     * @param object callback data
     */
    @Override
    public void onDone(Object object) {
        // Only dismisses the dialog; the callback object is not used.
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }

    @Override
    public void onYesClick() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        Fragment fragment;
        // Navigates only for the final-feedback prompt from showData, replacing the content just
        // as the module 129 path does; the flag is cleared first so a later dialog does not repeat
        // this.
        if (isFinalFeedBackPopUp) {
            isFinalFeedBackPopUp = false;
            fragment = FinalFeedBackMainFragment.newInstance(mRetailerCode, null);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.market_visit_container, fragment);
            transaction.addToBackStack(fragment.getClass().getName());
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onNoClick() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        // Every No click leaves this screen, including from the module 128 recapture dialogs.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    /**
     * Restarts the presenter for the retailer with the back-press flag set.
     */
    public void onBackPress() {
        // Reruns the load for the same retailer with the back-press flag true. The result arrives
        // through the same showData and onError callbacks.
        RetailerModulesPresenter presenter = new RetailerModulesPresenter(this, getContext());
        presenter.startProcess(mRetailerCode, true);
    }
}
