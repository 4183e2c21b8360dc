package net.melrarex.lava.dtr.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.paperdb.Paper;

import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.dtr.model.OrderConfirmationRequest;
import net.melrarex.lava.dtr.model.OrderConfirmationResponse;
import net.melrarex.lava.dtr.model.PaymentGateway;
import net.melrarex.lava.dtr.model.PaytmChecksumRequest;
import net.melrarex.lava.dtr.model.PaytmChecksumResponse;
import net.melrarex.lava.dtr.model.RazorPayOrderRequest;
import net.melrarex.lava.dtr.model.RazorPayOrderResponse;
import net.melrarex.lava.dtr.model.RazorPayRequestBody;
import net.melrarex.lava.dtr.model.SubmitStockResponse;
import net.melrarex.lava.dtr.presenter.PaymentGatewayPresenter;
import net.melrarex.lava.network.ViewContractCustom;

/**
 * Pays the D2R order stored as "StockOrder" through the gateway the order names (Razorpay or
 * Paytm): it opens the gateway transaction for the order, then reports the transaction to the D2R
 * server (setOrderConfirm), which takes the order as paid only when the gateway has received the
 * payment. The outcome goes to the static listener and to isPaymentSuccess, and the screen closes.
 */
public class PaymentGatewayActivity extends AppCompatActivity implements ViewContractCustom<Object> {

    public static final String REQUEST_TYPE_RAZOR_PAY_ORDER = "create_razor_pay_order";
    public static final String REQUEST_TYPE_PAYTM_CHECKSUM = "create_paytm_checksum";
    public static final String REQUEST_TYPE_UPDATE_PAYMENT = "update_payment_info";

    public static OnBackRefreshListner listner;
    public static boolean isPaymentSuccess = false;

    private SubmitStockResponse order;
    private PaymentGateway gateway;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_gateway);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));

        order = Paper.book().read("StockOrder");
        if (order == null) {
            finishPayment(false);
            return;
        }
        ((TextView) findViewById(R.id.txtOrderNo)).setText(order.getOrder_no());
        ((TextView) findViewById(R.id.txtAmount)).setText("Rs. " + order.getOrder_price());
        if (order.getPaymentInfo() != null && !order.getPaymentInfo().isEmpty()) {
            gateway = order.getPaymentInfo().get(0);
        }
        if (!Utilities.isNetworkConnected(this)) {
            showMessage(getString(R.string.toast_network));
            finishPayment(false);
        } else if (gateway != null && "razorpay".equalsIgnoreCase(gateway.getName())) {
            RazorPayRequestBody body = new RazorPayRequestBody();
            body.setAmount(Math.round(Double.parseDouble(order.getOrder_price()) * 100));
            body.setCurrency("INR");
            body.setReceipt(order.getOrder_no());
            RazorPayOrderRequest request = new RazorPayOrderRequest();
            request.setKeyId(gateway.getKey1());
            request.setKeySecret(gateway.getKey2());
            request.setBody(body);
            new PaymentGatewayPresenter(this).startProcess(request, REQUEST_TYPE_RAZOR_PAY_ORDER);
        } else if (gateway != null && "paytm".equalsIgnoreCase(gateway.getName())) {
            PaytmChecksumRequest request = new PaytmChecksumRequest();
            request.setOrder_no(order.getOrder_no());
            request.setOrder_price(order.getOrder_price());
            request.setRetailer_code(retailerCode());
            new PaymentGatewayPresenter(this).startProcess(request, REQUEST_TYPE_PAYTM_CHECKSUM);
        } else {
            showMessage("Invalid transaction id.");
            finishPayment(false);
        }
    }

    private String retailerCode() {
        return PreferenceUtils.getStringPreference(this, getString(R.string.retailer_code));
    }

    /**
     * Reports the gateway transaction of this order to the D2R server.
     */
    private void confirmPayment(String status, String transactionId, String gatewayOrderId) {
        OrderConfirmationRequest request = new OrderConfirmationRequest();
        request.setCurrentDate(DateTimeFormatter.getCurrentDate("yyyy-MM-dd"));
        request.setRetailer_code(retailerCode());
        request.setOrder_no(order.getOrder_no());
        request.setTransaction_status(status);
        request.setTransaction_id(transactionId);
        request.setPayment_order_id(gatewayOrderId);
        request.setPayment_gateway(gateway.getName());
        new PaymentGatewayPresenter(this).startProcess(request, REQUEST_TYPE_UPDATE_PAYMENT);
    }

    private void finishPayment(boolean success) {
        isPaymentSuccess = success;
        if (listner != null) {
            listner.onBackRefresh(success);
            listner = null;
        }
        finish();
    }

    @Override
    public void showData(Object data, String type) {
        switch (type) {
            case REQUEST_TYPE_RAZOR_PAY_ORDER:
                RazorPayOrderResponse razorPayOrder = (RazorPayOrderResponse) data;
                if (razorPayOrder == null) {
                    showMessage(getString(R.string.toast_network_error));
                    finishPayment(false);
                } else {
                    confirmPayment(razorPayOrder.getStatus(), razorPayOrder.getId(), razorPayOrder.getId());
                }
                break;
            case REQUEST_TYPE_PAYTM_CHECKSUM:
                PaytmChecksumResponse checksum = (PaytmChecksumResponse) data;
                if (checksum == null || !"success".equalsIgnoreCase(checksum.getStatus())) {
                    showMessage(checksum != null ? checksum.getErrorMessage() : getString(R.string.toast_network_error));
                    finishPayment(false);
                } else {
                    confirmPayment(checksum.getStatus(), checksum.getChechsumHash(), order.getOrder_no());
                }
                break;
            case REQUEST_TYPE_UPDATE_PAYMENT:
                OrderConfirmationResponse confirmation = (OrderConfirmationResponse) data;
                boolean paid = confirmation != null && "success".equalsIgnoreCase(confirmation.getStatus());
                if (!paid && confirmation != null) {
                    showMessage(confirmation.getErrorMessage());
                }
                finishPayment(paid);
                break;
        }
    }

    @Override
    public void showProgress() {
        if (progressDialog != null && !isFinishing()) {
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
        Utilities.showLongToast(this, message);
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }
}
