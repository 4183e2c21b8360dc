/*
 * Shows whether CC deployment is allowed for the segments chosen in BrandSegmentFragment, and
 * submits the transfer when it is. setViews at once sends a FairplayRequestStub through a
 * DeployementPresenter. showData then fills in the fair play share and eligibility, and shows the
 * submit button only when eligible. Submit sends a CCSuffleRequest built from the same values plus
 * the stored user id, and its reply comes back to the same showData. A reply with only a message
 * opens an information dialog whose onDone callback pops three back stack entries.
 */
package net.melrarex.lava.ccsuffling.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.ccsuffling.model.CCSuffleRequest;
import net.melrarex.lava.ccsuffling.model.DeploymentWraper;
import net.melrarex.lava.ccsuffling.model.FairplayRequestStub;
import net.melrarex.lava.ccsuffling.model.SegmentFairplay;
import net.melrarex.lava.ccsuffling.presenter.DeployementPresenter;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Implements ViewContract for the presenter replies and DialogActions so the information dialog
 * can call back into onDone.
 */
public class CCDeploymentFragment extends Fragment implements ViewContract<DeploymentWraper>,DialogActions<Object>{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_CC_CODE = "ccCode";
    private static final String ARG_TRANSFER_REASON = "transferReason";
    private static final String ARG_OTHER_REASON = "otherReason";
    private static final String ARG_NEW_RETAILER_NAME = "newRetailerName";
    private PaperButton next;
    private String mParam1;
    private String mParam2;
    private ProgressDialog mDaiLog;
    /**
     * Set only through the setter, so it is not restored from the Bundle after recreation.
     */
    ArrayList<SegmentFairplay> segmentFairplays;

    private String ccCode;
    private String transferReason;
    private String otherReason;
    private String newRetailerName;

    private TextView fairplay, ccDeployment,ccDeploymentStatus;
    /**
     * Created at most once per instance; the null check in showData stops a second dialog, and
     * onDone acts only when this exists.
     */
    private CustomDialog customDialog;


    public CCDeploymentFragment() {
        // Required empty public constructor
    }

    /**
     * As in BrandSegmentFragment, the params and the four strings go into the Bundle. Both requests
     * send param1 as the new retailer code and param2 as the ctc. The list is held in a field set
     * here and exists only on this instance.
     */
    public static CCDeploymentFragment newInstance(String param1, String param2, ArrayList<SegmentFairplay> segmentFairplays, String ccCode, String transferReason, String otherReason, String newRetailerName) {
        CCDeploymentFragment fragment = new CCDeploymentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setSegmentFairplays(segmentFairplays);
        fragment.setCcCode(ccCode);
        fragment.setTransferReason(transferReason);
        fragment.setOtherReason(otherReason);
        fragment.setNewRetailerName(newRetailerName);
        args.putString(ARG_CC_CODE, ccCode);
        args.putString(ARG_TRANSFER_REASON, transferReason);
        args.putString(ARG_OTHER_REASON, otherReason);
        args.putString(ARG_NEW_RETAILER_NAME, newRetailerName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same rule as in BrandSegmentFragment: newInstance values win, and arguments fill only
        // the fields that are null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            if (ccCode == null) ccCode = getArguments().getString(ARG_CC_CODE);
            if (transferReason == null) transferReason = getArguments().getString(ARG_TRANSFER_REASON);
            if (otherReason == null) otherReason = getArguments().getString(ARG_OTHER_REASON);
            if (newRetailerName == null) newRetailerName = getArguments().getString(ARG_NEW_RETAILER_NAME);
        }
    }

    /**
     * Sets the dashboard bar for this screen; onDestroy puts back the title BrandSegmentFragment
     * uses.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).setFragmentTitle("CC Deployment");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        final View view = inflater.inflate(R.layout.fairplay_view, container, false);
        mDaiLog = new ProgressDialog(getContext());
        mDaiLog.setMessage("Please wait...");
        mDaiLog.setCancelable(false);
        setViews(view);
        return view;


    }

    private void setViews(View view) {

        next = (PaperButton) view.findViewById(R.id.btn_submit);
        // Submit starts disabled and hidden; only the eligible branch of showData enables it and
        // makes it visible.
        next.setEnabled(false);
        fairplay = (TextView) view.findViewById(R.id.fairplay_sales);
        ccDeployment = (TextView) view.findViewById(R.id.txt_eligible_for_cc);
        ccDeploymentStatus = (TextView) view.findViewById(R.id.cc_deployment_status);

        next.setVisibility(View.GONE);

        // Fires the eligibility request as soon as the view is built; when offline nothing is sent
        // and submit stays hidden, so this view offers no way to submit.
        if (Utilities.isNetworkConnected(getContext())) {
            FairplayRequestStub fairplayRequestStub = new FairplayRequestStub();
            fairplayRequestStub.setNew_retailer_code(mParam1);
            fairplayRequestStub.setCtc(mParam2);
            fairplayRequestStub.setExisting_promoters(segmentFairplays);
            DeployementPresenter deployementPresenter = new DeployementPresenter(this);
            deployementPresenter.startProcess(fairplayRequestStub, Utilities.isNetworkConnected(getContext()));
        } else {
            Toast.makeText(getActivity(), "Please connect to working internet", Toast.LENGTH_SHORT).show();
            next.setVisibility(View.GONE);
        }

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(Utilities.isNetworkConnected(getContext())) {

                    next.setEnabled(true);
                    // User id read from preferences under a key kept in a string resource, then
                    // sent as zm_code.
                    String userId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));

                    CCSuffleRequest ccSuffleRequest = new CCSuffleRequest();
                    ccSuffleRequest.setNew_retailer_code(mParam1);
                    ccSuffleRequest.setCtc(mParam2);
                    ccSuffleRequest.setCc_code(ccCode);
                    ccSuffleRequest.setTransfer_reason(transferReason);
                    ccSuffleRequest.setOther_reason(otherReason);
                    ccSuffleRequest.setZm_code(userId);
                    ccSuffleRequest.setExisting_promoters(segmentFairplays);
                    // A new presenter for the submit; its reply reaches the same showData, which
                    // tells the replies apart by which fields are filled.
                    DeployementPresenter deployementPresenter = new DeployementPresenter(CCDeploymentFragment.this);
                    deployementPresenter.startProcess(ccSuffleRequest, Utilities.isNetworkConnected(getContext()));
                }else {
                    next.setEnabled(false);
                    Utilities.showLongToast(getContext(), getString(R.string.toast_network));
                }
            }
        });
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
    public void showData(DeploymentWraper result) {

        // Branches are checked in order: a fair play stub first, then an error, then a bare
        // message; a reply matching none changes nothing.
        if (result != null && !result.equals("")) {

            if (result.getFairPlayStub() != null && !result.getFairPlayStub().equals("")) {
                // The share is shown with a leading space, and only when non-empty; otherwise the
                // text from the layout stays.
                if(result.getFairPlayStub().getFair_play_share()!=null && !result.getFairPlayStub().getFair_play_share().equalsIgnoreCase("")){
                    fairplay.setText(" " + result.getFairPlayStub().getFair_play_share());
                }
                // Eligible: " Yes", and submit shown and enabled. Not eligible: " No", submit
                // hidden, and a status line naming newRetailerName.
                if(result.getFairPlayStub()!=null && result.getFairPlayStub().isIs_eligible()){
                    ccDeployment.setText(" Yes");
                    next.setEnabled(true);
                    next.setVisibility(View.VISIBLE);
                    ccDeploymentStatus.setVisibility(View.GONE);
                }else{
                    ccDeployment.setText(" No");
                    next.setVisibility(View.GONE);
                    ccDeploymentStatus.setVisibility(View.VISIBLE);
                    ccDeploymentStatus.setText("You cannot transfer CC to "+newRetailerName+" as not eligible as per Fair Play Share");
                }
            }else if(Utilities.isNotNullOrEmpty(result.getError())){
                if(Utilities.isNotNullOrEmpty(result.getMsg())) {
                    ccDeployment.setText(" No");
                    next.setVisibility(View.GONE);
                    ccDeploymentStatus.setVisibility(View.GONE);
                    Toast.makeText(getContext(),result.getMsg(),Toast.LENGTH_SHORT).show();
                }

            }else if(Utilities.isNotNullOrEmpty(result.getMsg())) {
                // A reply with a message but no stub and no error is read as the final answer and
                // shown in a non-cancelable information dialog.
                if (customDialog == null) {
                    customDialog = new CustomDialog(getContext(), this, result.getMsg(), "Information",true);
                    customDialog.setCancelable(false);
                    customDialog.show();
                }
            }
        }

    }

    @Override
    public void showProgress() {
        if (mDaiLog != null) {
            mDaiLog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mDaiLog != null) {
            mDaiLog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        Utilities.showLongToast(getContext(), message);
    }

    public void setSegmentFairplays(ArrayList<SegmentFairplay> segmentFairplays) {
        this.segmentFairplays = segmentFairplays;
    }

    public void setCcCode(String ccCode) {
        this.ccCode = ccCode;
    }

    public void setTransferReason(String transferReason) {
        this.transferReason = transferReason;
    }

    public void setOtherReason(String otherReason) {
        this.otherReason = otherReason;
    }

    @Override
    public void onDone(Object item) {
        if (customDialog != null) {
            customDialog.dismiss();

            if (getActivity() != null && !getActivity().isFinishing()) {
                getFragmentManager().popBackStack();
                getFragmentManager().popBackStack();
                getFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void onYesClick() {

    }

    @Override
    public void onNoClick() {

    }

    public void setNewRetailerName(String newRetailerName) {
        this.newRetailerName = newRetailerName;
    }

    /**
     * Puts back the title BrandSegmentFragment sets, since that screen shows again when this one
     * is popped.
     */
    @Override
    public void onDestroy() {
        ((DashboardActivity) getActivity()).setFragmentTitle("Competition Promoter Count");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        super.onDestroy();
    }

}
