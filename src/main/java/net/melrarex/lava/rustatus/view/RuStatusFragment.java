/*
 * Shows one retailer's RU status and opens the report screens built from it. onCreateView binds
 * the views, takes the retailer code from the arguments when there are any, shows the empty state
 * and creates the presenter with this fragment as its view contract. onActivityCreated then starts
 * the presenter, which reports back through showProgress, hideProgress, showData, showMessage and
 * onError. showData stores the response in ruResponse, and onClick needs that stored response
 * before it can open the brand, segment, share or volume report fragments. The presenter must be
 * created in onCreateView before onActivityCreated calls startProcess on it.
 */
package net.melrarex.lava.rustatus.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.rustatus.adapter.RuStatusAdapter;
import net.melrarex.lava.rustatus.model.RuStatusResponse;
import net.melrarex.lava.rustatus.presenter.RuStatusPresenter;
import net.melrarex.lava.views.DashboardActivity;

public class RuStatusFragment extends Fragment implements View.OnClickListener, ViewContract<RuStatusResponse> {
    private ListView listView;
    private TextView txtBrandWiseReport;
    private TextView txtBrandWiseVolReport;
    private TextView txtSegmentWiseReport;
    private TextView txtSegmentWiseVolReport;
    private TextView txtNoDataFound;
    private TextView txtLavaShare;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private RuStatusPresenter presenter;
    /**
     * Holds the last non-null response given to showData. It is null until the presenter delivers
     * data, and while it is null every click in onClick does nothing.
     */
    private RuStatusResponse ruResponse;
    /**
     * The two-argument constructor sets this, but onCreateView replaces it with the "retailerCode"
     * argument whenever an arguments bundle exists. A bundle without that key therefore leaves it
     * null.
     */
    private String retailerCode;
    private TextView txtRetailerCode;
    private TextView txtOutletName;
    private String outLetName;
    private ProgressDialog progressDialog;
    private TextView tvCaptureBy;
    private TextView tvCaptureDate;

    public RuStatusFragment(String retailerCode, String outLetName) {
        this.retailerCode = retailerCode;
        this.outLetName = outLetName;
    }

    /**
     * Android uses the empty constructor when it recreates a fragment, so fields set by the other
     * constructor are lost in that case and only arguments survive.
     */
    public RuStatusFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_ru_status, container, false);
        ((DashboardActivity) getActivity()).setFragmentTitle("RU Status");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        listView = view.findViewById(R.id.list_view);
        txtBrandWiseReport = view.findViewById(R.id.txt_brand_wise_report);
        txtBrandWiseVolReport = view.findViewById(R.id.txt_brand_wise_vol_report);
        txtSegmentWiseReport = view.findViewById(R.id.txt_segment_wise_report);
        txtSegmentWiseVolReport = view.findViewById(R.id.txt_segment_wise_vol_report);

        txtRetailerCode = view.findViewById(R.id.txt_retailer_code);
        txtOutletName = view.findViewById(R.id.txt_outlet_name);
        txtNoDataFound = view.findViewById(R.id.txt_no_data_found);
        txtLavaShare = view.findViewById(R.id.txt_lava_share);
        tvCaptureBy = view.findViewById(R.id.tv_Captured_by_name);
        tvCaptureDate = view.findViewById(R.id.tv_capture_date);

        // showProgress and hideProgress share this one dialog, and it is built here before the
        // presenter can call them. Touching outside it does not dismiss it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            retailerCode = bundle.getString("retailerCode");
        }
        // Starts in the empty state; only showData with at least one ru_status row swaps the list
        // in.
        txtNoDataFound.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        presenter = new RuStatusPresenter(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter gets the retailer code together with the current connectivity as a boolean
        // flag.
        if (Utilities.isNetworkConnected(getContext())) {
            presenter.startProcess(retailerCode, true);
        } else {
            presenter.startProcess(retailerCode, false);
        }

        // Listeners are attached after the load starts, so a click can arrive before data exists;
        // onClick ignores those clicks.
        txtBrandWiseReport.setOnClickListener(this);
        txtSegmentWiseReport.setOnClickListener(this);
        txtLavaShare.setOnClickListener(this);
        txtBrandWiseVolReport.setOnClickListener(this);
        txtSegmentWiseVolReport.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (ruResponse != null) {
            // Navigation also needs at least one ru_status row, even for the volume reports, which
            // read other lists of the response.
            if (ruResponse.getRu_status() != null && ruResponse.getRu_status().size() > 0) {
                if (view.getId() == R.id.txt_brand_wise_report) {
                    // replace with addToBackStack swaps this screen out, and Back brings it back
                    // through a fresh onCreateView.
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, new BrandWiseReportFragment(ruResponse));
                    transaction.addToBackStack("ValidateRuStatusFragment");
                    transaction.commit();
                } else if (view.getId() == R.id.txt_segment_wise_report) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, new SegmentWiseReportFragment(ruResponse));
                    transaction.addToBackStack("ValidateRuStatusFragment");
                    transaction.commit();
                } else if (view.getId() == R.id.txt_lava_share) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, new LavaShareRuStatusFragment(ruResponse));
                    transaction.addToBackStack("Lava % share");
                    transaction.commit();
                } else if (view.getId() == R.id.txt_brand_wise_vol_report) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // add instead of replace leaves this fragment's view in the container under
                    // the new one. The back stack entry is named after the transaction's class
                    // name.
                    transaction.add(R.id.content_frame, new VolumeBrandWiseForDseFragment(ruResponse));
                    transaction.addToBackStack(transaction.getClass().getName());
                    transaction.commit();

                } else if (view.getId() == R.id.txt_segment_wise_vol_report) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.add(R.id.content_frame, new VolumeSegmentWiseForDseFragment(ruResponse));
                    transaction.addToBackStack(transaction.getClass().getName());
                    transaction.commit();
                }

            }
        }
    }

    @Override
    public void onError(Exception e) {
        Utilities.showSnakeBar(getContext(), e.getMessage());
    }

    @Override
    public void showData(RuStatusResponse data) {
        if (data != null) {
            // The response is stored even when it has no ru_status rows, but onClick still refuses
            // to navigate in that case.
            ruResponse = data;
            txtOutletName.setText(data.getOutlet_name());
            txtRetailerCode.setText(data.getRetailer_code());
            tvCaptureBy.setText(data.getCapturedBy());
            tvCaptureDate.setText(data.getCapturedDate());

            // A missing context means the fragment is not attached, so no adapter is built and the
            // empty state is shown instead.
            if (data.getRu_status() != null && data.getRu_status().size() > 0 && getContext() != null) {

                txtNoDataFound.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                RuStatusAdapter adapter = new RuStatusAdapter(getContext(), data.getRu_status());
                listView.setAdapter(adapter);
            } else {
                txtNoDataFound.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                showMessage("No data available.");
            }
        } else {
            txtNoDataFound.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            showMessage("No data available.");
        }
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();

    }

    @Override
    public void showMessage(String message) {
        Utilities.showSnakeBar(getContext(), message);

    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }
}
