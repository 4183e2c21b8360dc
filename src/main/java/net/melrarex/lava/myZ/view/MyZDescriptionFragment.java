/*
 * Shows the price and description of one myZ item and lets the retailer pay for it. setData
 * supplies the retailer and a comma-separated webData string; onCreateView parses that string and
 * submits a one-line stock order through NewOrderPresenter, and showData fills the screen from a
 * successful reply and keeps the response. The pay button stores that response with Paper,
 * registers this fragment as PaymentGatewayActivity's listener and opens that activity;
 * onBackRefresh then hides the button after a successful payment.
 */
package net.melrarex.lava.myZ.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dtr.model.NewOrderWrapper;
import net.melrarex.lava.dtr.model.SubmitOrderData;
import net.melrarex.lava.dtr.model.SubmitStockRequest;
import net.melrarex.lava.dtr.model.SubmitStockResponse;
import net.melrarex.lava.dtr.presenter.NewOrderPresenter;
import net.melrarex.lava.dtr.view.PaymentGatewayActivity;
import net.melrarex.lava.myZ.model.FgCodeDescription;
import net.melrarex.lava.network.ViewContract;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyZDescriptionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyZDescriptionFragment extends Fragment implements OnBackRefreshListner, ViewContract<NewOrderWrapper> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read back from the arguments bundle in onCreate; unlike the fields set by setData, arguments
     * are kept when the system recreates the fragment.
     */
    private String mParam1;
    private String mParam2;
    TextView txtPrice, txtDescription;
    RetailerDTO retailerDTO;
    String webData, price = "", fg_code_retailer = "", fg_code_description = "",orderId = "";
    ProgressDialog progressDialog;
    Button btnPayment;
    /**
     * Set by showData on a successful reply and enriched there with the description, code, price
     * and days before the pay button stores it.
     */
    SubmitStockResponse response;
    LinearLayout lay_view;
    String no_of_days;

    public MyZDescriptionFragment() {
    }

    /**
     * Must be called before the view is created, because onCreateView closes the screen when
     * retailerDTO is missing and parses webData.
     */
    public void setData(RetailerDTO retailerDTO, String webData) {
        this.retailerDTO = retailerDTO;
        this.webData = webData;
    }


    public static MyZDescriptionFragment newInstance(String param1, String param2) {
        MyZDescriptionFragment fragment = new MyZDescriptionFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_my_z_description, container, false);
        txtDescription = rootView.findViewById(R.id.txtDescription);
        txtPrice = rootView.findViewById(R.id.txtPrice);
        lay_view = rootView.findViewById(R.id.lay_view);
        btnPayment = rootView.findViewById(R.id.btnPayment);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));

        if (Utilities.isNotNullOrEmpty(webData)) {
            String[] data = webData.split(",");
            if (data != null && data.length > 0) {
                // 90,order_id,2400.00,FG18IN49651-R
                no_of_days = data[0];
                price = data[2];
                orderId = data[1];
                fg_code_retailer = data[3];
                // replace removes every "-R" in the code, not only a trailing one; with the sample
                // above, FG18IN49651-R becomes FG18IN49651, which is sent as the material code and
                // used for the description lookup.
                fg_code_description = fg_code_retailer.replace("-R", "");
            }
        }

        if (retailerDTO == null) {
            // The data from setData is lost when the system recreates this fragment.
            getFragmentManager().popBackStack();
        } else if (Utilities.isNetworkConnected(getContext())) {
            // The order has a single line with quantity 1, is flagged as myZ and priced from
            // webData; the date is today's, formatted as yyyy-MM-dd.
            SubmitStockRequest request = new SubmitStockRequest();
            request.setRetailer_code(retailerDTO.getRetailerCode());
            request.setMyz_order("1");
            request.setMyz_price(price);
            request.setCurrentDate(DateTimeFormatter.getCurrentDate("yyyy-MM-dd"));

            ArrayList<SubmitOrderData> list = new ArrayList<>();
            SubmitOrderData submitOrderData = new SubmitOrderData();
            submitOrderData.setMaterial_code(fg_code_description);
            submitOrderData.setOrder_quantity("1");
            list.add(submitOrderData);

            request.setOrder(list);
            // This fragment is handed to the presenter as its view and the reply is handled in
            // showData; the second argument is null.
            new NewOrderPresenter(this).startProcess(request, null);
        } else {
            // Without a connection no order is sent, and the screen closes after the toast.
            Utilities.showLongToast(getActivity(), getString(R.string.toast_network));
            getFragmentManager().popBackStack();
        }


        btnPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.isNetworkConnected(getContext())) {
                    // The response is handed over through Paper under the key StockOrder rather
                    // than through the intent; it is whatever showData last kept.
                    Paper.book().write("StockOrder", response);
                    Intent intent = new Intent(getContext(), PaymentGatewayActivity.class);
                    // A static field carries the callback, so the payment outcome can come back to
                    // onBackRefresh on this instance.
                    PaymentGatewayActivity.listner = MyZDescriptionFragment.this;
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                    // POP_BACK_STACK_INCLUSIVE also removes the entry named after
                    // MyZNewOrderFragment, not just the ones above it; if no entry has that name,
                    // nothing is popped.
                    getActivity().getSupportFragmentManager().popBackStack(MyZNewOrderFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else {
                    Utilities.showLongToast(getActivity(), getString(R.string.toast_network));
                }
            }
        });
        return rootView;
    }

    @Override
    public void onBackRefresh(Object data) {
        // data must be a Boolean: any other type throws ClassCastException before the try, while
        // null fails on unboxing inside it and is only printed.
        Boolean isSuccess = (Boolean) data;
        try {
            if (isSuccess) {
                btnPayment.setVisibility(View.GONE);
            } else {
                Utilities.showLongToast(getActivity(), "Payment failed, please try again.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showData(NewOrderWrapper wrapper) {
        // A null wrapper, or a wrapper without a stock response, is ignored: nothing is shown and
        // the screen stays open.
        if (wrapper != null) {
            if (wrapper.getSubmitStockResponse() != null) {
                // The status match ignores case, so SUCCESS and Success both count; a null status
                // takes the error branch.
                if (wrapper.getSubmitStockResponse().getStatus() != null && wrapper.getSubmitStockResponse().getStatus().equalsIgnoreCase("success")) {
                    lay_view.setVisibility(View.VISIBLE);
                    response = wrapper.getSubmitStockResponse();
                    String desc = "";
                    FgCodeDescription fgCodeDescription = new FgCodeDescription();
                    if (Utilities.isNotNullOrEmpty(fg_code_description)) {
                        // The lookup key is lowercased, so FG18IN49651 becomes fg18in49651; an
                        // empty code leaves the description empty.
                        desc = fgCodeDescription.getFgCodeDescription(fg_code_description.toLowerCase());
                    }
                    response.setFg_code_description(desc);
                    response.setFg_code_retailer(fg_code_retailer);
                    response.setPrice(price);
                    response.setNo_of_days(no_of_days);
                    txtPrice.setText("Rs. " + price);
                    // The description is rendered as HTML in compact mode, so tags in it are
                    // formatted rather than shown as text.
                    txtDescription.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    if (Utilities.isNotNullOrEmpty(wrapper.getSubmitStockResponse().getErrorMessage())) {
                        showMessage(wrapper.getSubmitStockResponse().getErrorMessage());
                    } else {
                        showMessage(getString(R.string.toast_network_error));
                    }
                    // Any non-success reply shows its error text, or a generic network error if it
                    // has none, and then closes the screen.
                    getFragmentManager().popBackStack();
                }
            }
        }
    }

    @Override
    public void showProgress() {
        // The dialog exists only after onCreateView, so calls that arrive earlier are skipped.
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
    public void showMessage(String message) {
        Utilities.showLongToast(getActivity(), message);
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }
}
