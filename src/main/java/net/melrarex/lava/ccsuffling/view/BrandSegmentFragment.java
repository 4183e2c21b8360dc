/*
 * Shows a list of brand segments fetched from a server, lets the user pick entries through a
 * SegmentAdapter, and passes the picks on to CCDeploymentFragment. onCreate reads the routing
 * strings from the arguments. onCreateView sets up the dashboard bar and the views, and asks a
 * SegmentPresenter for data when the network is up. The presenter reports back through the
 * ViewContract callbacks implemented here. The next button copies the adapter's selection into
 * fields and replaces this fragment on the back stack, so the selection is still held on return
 * and is put back onto the rebuilt adapter in showData.
 */
package net.melrarex.lava.ccsuffling.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.ccsuffling.adapter.SegmentAdapter;
import net.melrarex.lava.ccsuffling.model.SegmentFairplay;
import net.melrarex.lava.ccsuffling.model.SegmentStub;
import net.melrarex.lava.ccsuffling.presenter.SegmentPresenter;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Implements ViewContract with SegmentStub as the result type, so the presenter made in setViews
 * hands its result to showData.
 */
public class BrandSegmentFragment extends Fragment implements ViewContract<SegmentStub> {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_CC_CODE = "ccCode";
    private static final String ARG_TRANSFER_REASON = "transferReason";
    private static final String ARG_OTHER_REASON = "otherReason";
    private static final String ARG_NEW_RETAILER_NAME = "newRetailerName";
    private PaperButton next;
    private String mParam1;
    private String mParam2;
    private String ccCode;
    private String transferReason;
    private String otherReason;
    private String newRetailerName;
    private RecyclerView mRecyclerView;
    /**
     * List handed to CCDeploymentFragment; it stays null until next is clicked while an adapter
     * exists.
     */
    ArrayList<SegmentFairplay> segmentFairplays;
    /**
     * Snapshot of the adapter's selection taken on the next click, reapplied in showData once the
     * view and adapter are rebuilt after coming back.
     */
    private HashMap<String, SegmentFairplay> selectedValues;
    private SegmentAdapter adapter;
    /**
     * Created in onCreateView; the null checks in showProgress and hideProgress cover any call
     * made before the view exists.
     */
    private ProgressDialog mDaiLog;
    private LinearLayoutManager mLayoutManager;

    private LinearLayout layoutNoRecords, list_layout;
    private TextView txt_no_record_found;

    /**
     * Android recreates fragments through this constructor, and after that only the arguments
     * Bundle carries the values, because the setters never run.
     */
    public BrandSegmentFragment() {
        // Required empty public constructor
    }

    /**
     * All six values go into the arguments Bundle, which Android restores when it
     * recreates the fragment. The other four values are also set on fields here, and onCreate
     * fills any of those fields that are still null from the arguments.
     */
    public static BrandSegmentFragment newInstance(String param1, String param2, String ccCode, String transferReason, String otherReason, String newRetailName) {
        BrandSegmentFragment fragment = new BrandSegmentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setCcCode(ccCode);
        fragment.setTransferReason(transferReason);
        fragment.setOtherReason(otherReason);
        fragment.setNewRetailerName(newRetailName);
        args.putString(ARG_CC_CODE, ccCode);
        args.putString(ARG_TRANSFER_REASON, transferReason);
        args.putString(ARG_OTHER_REASON, otherReason);
        args.putString(ARG_NEW_RETAILER_NAME, newRetailName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A field already set by newInstance is kept; arguments fill only a field that is still
        // null, as after recreation through the empty constructor.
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
     * Runs again each time the view is rebuilt, including on return from the back stack, so the
     * title change and the data fetch repeat then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle("Competition Promoter Count");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        final View view = inflater.inflate(R.layout.brand_segment_list, container, false);
        mDaiLog = new ProgressDialog(getContext());
        mDaiLog.setMessage("Please wait...");
        mDaiLog.setCancelable(false);
        setViews(view);
        return view;

    }

    /**
     * Binds the views, starts the fetch when online and wires the next button; showData fills the
     * list later, when the presenter answers.
     */
    private void setViews(View view) {

        next = (PaperButton) view.findViewById(R.id.btn_next);
        next.setEnabled(true);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.brandrecyclerview);
        txt_no_record_found = (TextView) view.findViewById(R.id.txt_no_record_found);
        list_layout = (LinearLayout) view.findViewById(R.id.list_layout);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // When offline, no request is made and the list stays hidden; next stays usable but checks
        // the network again before moving on.
        if (Utilities.isNetworkConnected(getContext())) {
            SegmentPresenter segmentPresenter = new SegmentPresenter(this, Utilities.isNetworkConnected(getContext()));
            segmentPresenter.startProcess("", Utilities.isNetworkConnected(getContext()));
        } else {
            mRecyclerView.setVisibility(View.GONE);
            Toast.makeText(getContext(), "Please connect to working internet", Toast.LENGTH_SHORT).show();
        }

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(Utilities.isNetworkConnected(getContext())) {
                    // Disabled before the transaction so a second tap can't start a second
                    // replace; the next rebuilt view starts enabled again.
                    next.setEnabled(false);
                    // With no adapter (offline or no brands), the fields keep earlier values,
                    // possibly null, and those go to CCDeploymentFragment.
                    if (adapter != null) {
                        segmentFairplays = adapter.getSelectedList();
                        selectedValues = adapter.getSelectedMap();
                    }
                    CCDeploymentFragment ccDeploymentFragment = CCDeploymentFragment.newInstance(mParam1, mParam2, segmentFairplays, ccCode, transferReason, otherReason,newRetailerName);
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    // Replace plus addToBackStack destroys this fragment's view but keeps the
                    // instance, so its fields survive, and back navigation rebuilds the view
                    // through onCreateView.
                    fragmentTransaction.replace(R.id.content_frame, ccDeploymentFragment).addToBackStack(ccDeploymentFragment.getClass().getName());
                    fragmentTransaction.commit();
                }else {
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
    public void showData(SegmentStub result) {

        // The list shows only for a non-null result with a non-empty brand list; for example, a
        // result whose getBrand() has size 0 hides list_layout and shows the no-record text.
        if (result != null && !result.equals("")) {

            if (result.getBrand() != null && result.getBrand().size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                list_layout.setVisibility(View.VISIBLE);
                txt_no_record_found.setVisibility(View.GONE);
                adapter = new SegmentAdapter(result.getBrand(), null, getContext());
                mRecyclerView.setAdapter(adapter);
                // Puts back the selection saved on the last next click, so items picked before
                // moving on still show as picked after the refetch.
                if (adapter != null && selectedValues != null){
                    adapter.setSelectedMap(selectedValues);
                    adapter.notifyDataSetChanged();
                }
            } else {
                list_layout.setVisibility(View.GONE);
                txt_no_record_found.setVisibility(View.VISIBLE);
            }
        } else {
            list_layout.setVisibility(View.GONE);
            txt_no_record_found.setVisibility(View.VISIBLE);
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

    public void setNewRetailerName(String newRetailerName) {
        this.newRetailerName = newRetailerName;
    }

    /**
     * Sets the title for the screen beneath; CCDeploymentFragment does the same in its onDestroy,
     * setting the title used here.
     */
    @Override
    public void onDestroy() {
        ((DashboardActivity) getActivity()).setFragmentTitle("CC Shuffle New Request");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        super.onDestroy();
    }
}
