/*
 * Main validate-RU screen for one retailer. It asks a presenter for the retailer's RU data, shows
 * the header details and status list, lets the user submit feedback, and opens five report screens
 * from text links. The retailer code comes from the factory method's arguments. onCreateView wires
 * the views, progress dialog and presenter, and onActivityCreated then starts the presenter with
 * the current network state. Results come back through the ViewContract callbacks, and showData
 * stores the response that every report link later passes on. Until data arrives, the list is
 * hidden and a no-data message is shown.
 */
package net.melrarex.lava.marketvisit.validateru.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.marketvisit.ui.MarketVisitUtil;
import net.melrarex.lava.marketvisit.validateru.adapter.RuStatusAdapter;
import net.melrarex.lava.marketvisit.validateru.model.ValidateRuResponse;
import net.melrarex.lava.marketvisit.validateru.presenter.RuStatusPresenter;
import net.melrarex.lava.network.ViewContract;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ValidateRuStatusFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ValidateRuStatusFragment extends Fragment implements View.OnClickListener,ViewContract<ValidateRuResponse> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set by showData when a non-null response is delivered; onClick uses it as the gate for
     * opening report screens.
     */
    private ValidateRuResponse ruResponse;
    private ListView listView;
    private String retailerCode;
    private TextView txtBrandWiseReport,txtBrandWiseVolReport;
    private TextView tvCaptureDate,tvCaptureBy;
    private TextView txtSegmentWiseReport,txtSegmentWiseVolReport;
    private TextView txtRetailerCode;
    private TextView txtOutletName,txtLavaShare;
    private EditText etFeedback;
    private Button btSubmitFeedback;
    private String outLetName;
    private RuStatusPresenter presenter;
    private TextView txtNoDataFound;
    /**
     * Set by isValid just before it returns false, and shown as a toast by the submit button.
     */
    private String mValidationMessage;
    private ProgressDialog progressDialog;
    private LinearLayout llMain;

    public ValidateRuStatusFragment() {
        // Required empty public constructor
    }
    private  void setInfo(String retailerCode,String outletName)
    {
        this.retailerCode=retailerCode;
        this.outLetName=outletName;
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment ValidateRuStatusFragment.
     */
    public static ValidateRuStatusFragment newInstance(String param1,String param2) {
        // The retailer code goes both into a field and into the arguments bundle, while the outlet
        // name goes only into a field. After the system recreates the fragment through the no-arg
        // constructor only the arguments remain, which is why onCreateView reads the code back
        // from them.
        ValidateRuStatusFragment fragment = new ValidateRuStatusFragment();
        fragment.setInfo(param1,param2);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_validate_ru_status, container, false);
        ((MarketVisitMainActivity)getActivity()).setTitle("Validate RU");
        // Arguments take precedence over the field set by setInfo; both hold the same code when
        // the fragment is built through newInstance.
        if (getArguments() != null) {
            retailerCode = getArguments().getString(ARG_PARAM1);
        }
        listView=view.findViewById(R.id.list_view);
        txtBrandWiseReport=view.findViewById(R.id.txt_brand_wise_report);
        txtBrandWiseVolReport=view.findViewById(R.id.txt_brand_wise_vol_report);
        tvCaptureBy=view.findViewById(R.id.tv_Captured_by_name);
        tvCaptureDate=view.findViewById(R.id.tv_capture_date);
        txtSegmentWiseReport=view.findViewById(R.id.txt_segment_wise_report);
        txtSegmentWiseVolReport=view.findViewById(R.id.txt_segment_wise_vol_report);
        txtRetailerCode=view.findViewById(R.id.txt_retailer_code);
        txtOutletName=view.findViewById(R.id.txt_outlet_name);
        etFeedback=view.findViewById(R.id.et_feedback_text);
        btSubmitFeedback=view.findViewById(R.id.bt_submit_feedback);
        txtNoDataFound=view.findViewById(R.id.txt_no_data_found);
        llMain=view.findViewById(R.id.ll_main);
        txtLavaShare =view.findViewById(R.id.txt_lava_share);
        // Built once here, then shown or dismissed by showProgress and hideProgress; touching
        // outside it does not cancel it.
        progressDialog=new ProgressDialog(getContext());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please wait...");
        btSubmitFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only feedback is rejected with the message isValid stored.
                // Otherwise the typed text is sent for the current retailer under the validateru
                // tag, together with the progress dialog.
                if (isValid()) {
                    MarketVisitUtil.sendFeedBack(progressDialog,getView(),"validateru",retailerCode,getContext(),etFeedback.getText().toString());
                }
                else
                {
                    Utilities.showShortToastLong(getContext(), mValidationMessage);
                }
            }
        });
        getArguments();
        // Starts in the empty state; showData switches to the list when rows arrive.
        txtNoDataFound.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        // The presenter must exist before onActivityCreated calls startProcess on it, which is why
        // it is created here.
        presenter=new RuStatusPresenter(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MarketVisitMainActivity)getActivity()).setTitle("Validate RU");
    }

    /**
     * Trims before the empty check, so "  " fails; the message field is only written on failure.
     */
    public boolean isValid() {

        if (etFeedback.getText().toString().trim().isEmpty()) {
            mValidationMessage = "Please write feedback to continue in the given box";
            return false;
        }

        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The boolean tells the presenter whether a network connection is present; startProcess is
        // called either way.
        if (Utilities.isNetworkConnected(getContext()))
        {
            presenter.startProcess(retailerCode,true);
        }else
        {
            presenter.startProcess(retailerCode,false);
        }

        // Link listeners are attached after the load starts, but onClick ignores taps until a
        // response with status rows is stored.
        txtBrandWiseReport.setOnClickListener(this);
        txtSegmentWiseReport.setOnClickListener(this);
        txtLavaShare.setOnClickListener(this);
        txtBrandWiseVolReport.setOnClickListener(this);
        txtSegmentWiseVolReport.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // Taps do nothing until showData has stored a response with at least one status row.
        if (ruResponse!=null && ruResponse.getRu_status()!=null && ruResponse.getRu_status().size()>0)
        {
            if (view.getId() == R.id.txt_brand_wise_report) {
                // Each branch adds its report on top of this screen in the shared container
                // instead of replacing it, so this fragment stays alive beneath and Back pops the
                // report. In every branch the back-stack name is the transaction's class name.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.market_visit_container,new ValidateBrandWiseReportFragment(ruResponse));
                transaction.addToBackStack(transaction.getClass().getName());
                transaction.commit();
            } else if (view.getId() == R.id.txt_segment_wise_report) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.market_visit_container, new ValidateSegmentWiseReportFragment(ruResponse));
                transaction.addToBackStack(transaction.getClass().getName());
                transaction.commit();
            } else if (view.getId() == R.id.txt_lava_share) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.market_visit_container, new LavaShareFragment(ruResponse));
                transaction.addToBackStack(transaction.getClass().getName());
                transaction.commit();
            }else if (view.getId()==R.id.txt_brand_wise_vol_report)
            {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.market_visit_container, new VolumeBrandWiseFragment(ruResponse));
                transaction.addToBackStack(transaction.getClass().getName());
                transaction.commit();
            }else if (view.getId()==R.id.txt_segment_wise_vol_report)
            {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.market_visit_container, new VolumeSegmentWiseFragment(ruResponse));
                transaction.addToBackStack(transaction.getClass().getName());
                transaction.commit();
            }
        }

    }

    @Override
    public void onError(Exception error) {
        Utilities.showSnakeBar(getContext(),error.getMessage());
    }

    @Override
    public void showData(ValidateRuResponse ruResponse) {
        // The header fields are filled for any non-null response, even one with no status rows;
        // only the list and the message depend on the rows.
        if (ruResponse!=null)
        {
            // Stored before the row check, so a response with an empty status list is kept but
            // still fails onClick's guard.
            this.ruResponse=ruResponse;
            llMain.setVisibility(View.VISIBLE);
            txtOutletName.setText(ruResponse.getOutlet_name());
            tvCaptureBy.setText(ruResponse.getCapturedBy());
            tvCaptureDate.setText(ruResponse.getCapturedDate());
            etFeedback.setText(ruResponse.getAvailableFeedback());
            txtRetailerCode.setText(ruResponse.getRetailer_code());
            if (ruResponse.getRu_status()!=null &&  ruResponse.getRu_status().size()>0)
            {
                txtNoDataFound.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                RuStatusAdapter ruStatusAdapter=new RuStatusAdapter(getContext(),ruResponse.getRu_status());
                listView.setAdapter(ruStatusAdapter);
            }else {
                txtNoDataFound.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                showMessage("No data available.");
            }
        }else
        {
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
        Utilities.showSnakeBar(getContext(),message);
    }

    @Override
    public void onStop() {
        super.onStop();
        ((MarketVisitMainActivity)getActivity()).setTitle("Market Visit");
    }

    /**
     * Returns null; this view supplies no validation texts through the contract.
     */
    @Override
    public HashMap<String, String> validationText() {
        return null;
    }
}
