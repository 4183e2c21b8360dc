/*
 * Loads and lists the retailer's payments for the current date. onCreateView builds a
 * PaymentRequest from today's date and the retailer code and starts PaymentPresenter. showData
 * then shows either the list or a "no records" layout and reports any message as a long toast.
 * onError passes null to showData, so every failure ends in the same empty state with a
 * network-error toast. setRetailerDTO must be called before the view is created, because the
 * request reads the retailer code.
 */
package net.melrarex.lava.dtr.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dtr.adapter.PaymentD2rListAdapter;
import net.melrarex.lava.dtr.model.PaymentRequest;
import net.melrarex.lava.dtr.model.PaymentResponse;
import net.melrarex.lava.dtr.presenter.PaymentPresenter;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.views.DashboardActivity;

public class D2rMyPaymentFragment extends Fragment implements ViewContract<PaymentResponse> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    LinearLayout layout_no_records_payment_list;
    ListView paymentListView;

    private String mParam1;
    private String mParam2;

    RetailerDTO retailerDTO;
    public void setRetailerDTO(RetailerDTO retailerDTO) {
        this.retailerDTO = retailerDTO;
    }

    ProgressDialog progressDialog;

    public static D2rMyPaymentFragment newInstance(String param1, String param2) {
        D2rMyPaymentFragment fragment = new D2rMyPaymentFragment();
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
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.my_payment));
        ((DashboardActivity) getActivity()).setActionBarColor(getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_d2r_my_payment, container, false);

        // Initialize Progress dialog
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));

        PreferenceUtils.getStringPreference(getActivity(),
                getResources().getString(R.string.user_role));

        layout_no_records_payment_list = (LinearLayout) view.findViewById(R.id.layout_no_records_payment_list);
        paymentListView = (ListView) view.findViewById(R.id.list_view_payment_list);

        // Offline, no request is sent and the list and empty layouts keep their visibility from
        // the layout file.
        if (Utilities.isNetworkConnected(getContext())) {
            PaymentRequest paymentRequest = new PaymentRequest();
            // The date is formatted as a four-digit year, two-digit month and two-digit day joined
            // by hyphens.
            paymentRequest.setAcknowledge_date(DateTimeFormatter.getCurrentDate("yyyy-MM-dd"));
            paymentRequest.setRetailer_code(retailerDTO.getRetailerCode());
            // The second argument to startProcess is null.
            new PaymentPresenter(this).startProcess(paymentRequest, null);
        } else {
            showMessage(getString(R.string.toast_network));
        }

        return view;
    }


    @Override
    public void showData(PaymentResponse paymentResponse) {
        // Four outcomes. A null response shows the empty layout and the network-error toast. A
        // success status (case ignored) with at least one item shows the list. A success status
        // with null or empty data shows the empty layout and the no-record toast. Any other status
        // shows the empty layout and the server's error message, or the no-record text when that
        // message is null or empty.
        if (paymentResponse != null) {
            if (paymentResponse.getStatus() != null && paymentResponse.getStatus().equalsIgnoreCase("Success")) {
                if (paymentResponse.getData() != null && paymentResponse.getData().size() > 0) {
                    layout_no_records_payment_list.setVisibility(View.GONE);
                    paymentListView.setVisibility(View.VISIBLE);

                    // A fresh adapter is built for each successful response, replacing any earlier
                    // list.
                    PaymentD2rListAdapter adapter = new PaymentD2rListAdapter(getContext(), paymentResponse.getData());
                    paymentListView.setAdapter(adapter);
                } else {
                    layout_no_records_payment_list.setVisibility(View.VISIBLE);
                    paymentListView.setVisibility(View.GONE);

                    showMessage(getString(R.string.no_record_found));
                }
            } else {
                layout_no_records_payment_list.setVisibility(View.VISIBLE);
                paymentListView.setVisibility(View.GONE);
                if (Utilities.isNotNullOrEmpty(paymentResponse.getErrorMessage())) {
                    showMessage(paymentResponse.getErrorMessage());
                } else {
                    showMessage(getString(R.string.no_record_found));
                }
            }
        } else {
            layout_no_records_payment_list.setVisibility(View.VISIBLE);
            paymentListView.setVisibility(View.GONE);
            showMessage(getString(R.string.toast_network_error));
        }
    }

    @Override
    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onError(Exception e) {
        // The exception itself is not shown; the user sees the generic network-error path of
        // showData.
        showData(null);
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }
}
