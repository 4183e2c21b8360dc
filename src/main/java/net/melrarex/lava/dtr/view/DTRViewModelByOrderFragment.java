/*
 * Shows one order passed in the fragment arguments, with its per-model lines and IMEI rows, and
 * lets the user acknowledge or cancel it while it awaits acknowledgement. onCreateView fills the
 * header fields, builds the list through loadModelsDetails and picks the status label from payment
 * status, order status and acknowledgement date. Acknowledging sends a DTRViewOrderPresenter
 * request straight away. Cancelling first asks a remote service through CheckInviceGenerated
 * whether it may proceed, then requests a refund, and only a refund reply without an error leads
 * to the cancel request. Presenter replies return through showData keyed by request type, which
 * updates the status label and hides the buttons on success.
 */
package net.melrarex.lava.dtr.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.OrdersDTO;
import net.melrarex.lava.dtr.adapter.DTRViewOrderModelWiseAdapter;
import net.melrarex.lava.dtr.model.AcknowledgeRequest;
import net.melrarex.lava.dtr.model.CancelOrderRequest;
import net.melrarex.lava.dtr.model.IMEIDetail;
import net.melrarex.lava.dtr.model.OrderDetail;
import net.melrarex.lava.dtr.model.OrderList;
import net.melrarex.lava.dtr.model.PaymentGateway;
import net.melrarex.lava.dtr.model.RefundPaymentResponse;
import net.melrarex.lava.dtr.model.Response;
import net.melrarex.lava.dtr.presenter.DTRViewOrderPresenter;
import net.melrarex.lava.network.ViewContractCustom;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.text.WordUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Serves as the view side of ViewContractCustom: the presenter reports progress, errors and typed
 * results back through the overridden methods below.
 */
public class DTRViewModelByOrderFragment extends Fragment implements ViewContractCustom<Object> {

    private static final String TAG = "DTRViewModelByOrderFragment";
    /**
     * Order being shown, read from the ORDERSDTO argument; onCreateView and every request method
     * dereference it, so the fragment needs that argument.
     */
    private OrderList ordersDTO;
    RecyclerView listviewModels;
    Context context;
    TextView textOrderNo, textOrderDate, textOrderQuantity, textDeliveredQuantity, textOrderTotalValue,
            textOrderStatus, textOrderRetailer, textDnNumber, textDnOrQuant, textDnDelQuant, textDnTotalValue,
            textDnDate, textDnOrderRef, textDnDeliveredBy;

    ArrayList<OrderDetail> arraylistModels;
    ArrayList<OrdersDTO> arrayListOrder;
    DTRViewOrderModelWiseAdapter modelsAdapter;
    PaperButton paperButtonAccept, paperButtonReject, paperButtonClose;

    /**
     * Gateway details from the PAYMENT_INFO argument, used only by callRefund to pick the refund
     * type and supply its two keys.
     */
    PaymentGateway paymentGateway;
    LinearLayout layoutParticularOrderDetail, layoutButtonsAcceptReject, layoutAcknowledgePending;
    private LinearLayout layoutRetailer;
    /**
     * Presenter for the request in flight; each request method builds a new one and showData drops
     * the reference when a reply arrives.
     */
    DTRViewOrderPresenter presenter;
    ProgressDialog progressDialog;
    private HashMap<String, String> outputParams;
    /**
     * Order creation date handed to the UI date formatter; it stays null if the order has no
     * creation date.
     */
    private String wpDate;
    /**
     * Retailer code read from preferences, sent with the acknowledge and cancel requests.
     */
    private String retailerCode = "";
    private String role;
    private TextView textDnOrderStatus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        View view = inflater.inflate(R.layout.dtr_model_wise_detail, container, false);
        Utilities.setTrackingInfo(TAG, "");
        this.context = getActivity();
        arraylistModels = new ArrayList<>();
        arrayListOrder = new ArrayList<>();
        listviewModels = view.findViewById(R.id.list_models);
        listviewModels.setLayoutManager(new LinearLayoutManager(getContext()));
        layoutParticularOrderDetail = view.findViewById(R.id.layout_particular_order_detail);
        layoutButtonsAcceptReject = view.findViewById(R.id.layout_buttons_accept_reject);
        layoutAcknowledgePending = view.findViewById(R.id.layout_Acknowledge_list);
        layoutRetailer = view.findViewById(R.id.layoutRetailer);

        paperButtonReject = view.findViewById(R.id.paperBtnReject);
        paperButtonAccept = view.findViewById(R.id.paperBtnAccept);
        textOrderNo = view.findViewById(R.id.text_order_no);
        textOrderDate = view.findViewById(R.id.text_order_date);
        textOrderRetailer = view.findViewById(R.id.text_order_retailer);
        textOrderQuantity = view.findViewById(R.id.text_ordered_quantity);
        textDeliveredQuantity = view.findViewById(R.id.text_delivered_quantity);
        textOrderTotalValue = view.findViewById(R.id.text_order_total_value);
        textOrderStatus = view.findViewById(R.id.text_order_status);
        textDnNumber = view.findViewById(R.id.textView_delivery_no);
        textDnDate = view.findViewById(R.id.textView_delivery_date);
        textDnOrderRef = view.findViewById(R.id.textView_order_ref);
        textDnDeliveredBy = view.findViewById(R.id.textView_delivered_by);
        textDnOrQuant = view.findViewById(R.id.textView_dn_orquantity);
        textDnDelQuant = view.findViewById(R.id.textView_dn_delquantity);
        textDnTotalValue = view.findViewById(R.id.textView_dn_total_value);
        textDnOrderStatus = view.findViewById(R.id.textView_dn_order_status);

        Bundle arguments = getArguments();

        // The payment info is read only when the order itself is present under ORDERSDTO.
        if (arguments != null && getArguments().getSerializable("ORDERSDTO") != null) {
            ordersDTO = (OrderList) arguments.getSerializable("ORDERSDTO");
            paymentGateway = (PaymentGateway) arguments.getSerializable("PAYMENT_INFO");
        }

        // The expected-delivery field holds a day count, which getExpectedDeliveryDate turns into
        // a calendar date.
        if (ordersDTO.getEdd() != null)
            textDnDeliveredBy.setText((getExpectedDeliveryDate(ordersDTO.getEdd())));
        else
            textDnDeliveredBy.setText("");

        progressDialog = new ProgressDialog(getContext());
        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));

        if (ordersDTO.getOrderNumber() != null)
            textOrderNo.setText(ordersDTO.getOrderNumber());
        if (ordersDTO.getCreatedOn() != null) {
            wpDate = ordersDTO.getCreatedOn();
        }
        String uiDate = DateTimeParser.uiDateNoTimeFormat(context, wpDate);
        textOrderDate.setText(uiDate);

        // The ordered quantity shown is the sum over the model lines, not the order's own quantity
        // value, which is only checked for null here.
        if (ordersDTO.getQuantity() != null)
            textOrderQuantity.setText(getTotalQuantiy(ordersDTO.getOrdersList()));
        // Delivered quantity counts as the full ordered total once an invoice number exists, and
        // as 0 before that.
        if (ordersDTO.getInvoiceNumber() != null && ordersDTO.getInvoiceNumber().length() > 0)
            textDeliveredQuantity.setText(getTotalQuantiy(ordersDTO.getOrdersList()));
        else
            textDeliveredQuantity.setText("0");
        textOrderTotalValue.setText(ordersDTO.getOrderPrice());

        // The delivery-note date reuses the order's creation date.
        String deliveryDate = ordersDTO.getCreatedOn();
        String deliveyDate = DateTimeParser.uiDateNoTimeFormat(context, deliveryDate);
        textDnDate.setText(deliveyDate);
        textDnOrderRef.setText(ordersDTO.getOrderNumber());
        // Upper-cases the first character of the raw status and keeps the rest, so the status must
        // be non-empty; e.g. "closed" shows as "Closed".
        textDnOrderStatus.setText(ordersDTO.getStatus().substring(0, 1).toUpperCase() + ordersDTO.getStatus().substring(1));
        // The model list is built before the status branch below, so it is filled whatever the
        // order's state.
        loadModelsDetails();
        // Both action areas start hidden; only the last branch below shows the accept/reject
        // buttons.
        layoutButtonsAcceptReject.setVisibility(View.GONE);
        layoutAcknowledgePending.setVisibility(View.GONE);

        // Branches are checked in order: a payment status of "0" wins over any order status, then
        // status "0" means cancelled, then status "1" with a non-empty acknowledgement date means
        // closed; anything else counts as awaiting acknowledgement.
        if (ordersDTO.getPaymentStatus() != null && ordersDTO.getPaymentStatus().equalsIgnoreCase("0")) {
            textOrderStatus.setText(WordUtils.capitalize("Payment Pending"));
            layoutButtonsAcceptReject.setVisibility(View.GONE);
        } else if (ordersDTO.getStatus().equalsIgnoreCase("0")) {
            textOrderStatus.setText(WordUtils.capitalize("cancelled"));
            layoutButtonsAcceptReject.setVisibility(View.GONE);
        } else if (ordersDTO.getStatus().equalsIgnoreCase("1") &&
                ordersDTO.getAckDate() != null && ordersDTO.getAckDate().length() > 0) {
            textOrderStatus.setText(WordUtils.capitalize("closed"));
            layoutButtonsAcceptReject.setVisibility(View.GONE);
        } else {
            textOrderStatus.setText(WordUtils.capitalize("Acknowledgement Pending"));
            layoutButtonsAcceptReject.setVisibility(View.VISIBLE);
            // Click handlers are attached only in this branch, so the buttons react only for
            // orders awaiting acknowledgement.
            paperButtonAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkUtil.isConnected(context)) {

                        // An order can be acknowledged only after an invoice number is set;
                        // otherwise only a message is shown.
                        if (ordersDTO.getInvoiceNumber() == null || ordersDTO.getInvoiceNumber().length() <= 0) {
                            String message = "Invoice is not created for this order";
                            showMessage(message);
                        } else {
                            Utilities.setTrackingInfo(TAG, "Acknowledge Clicked");
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            LayoutInflater inflater = getActivity().getLayoutInflater();
                            View dialogView = inflater.inflate(R.layout.alert_confirm_order_oc, null);
                            TextView textViewAlertContentLine2 = dialogView.findViewById(R.id.textView_alertContentline2);
                            textViewAlertContentLine2.setText("Are you sure you want to Acknowledge Order?");
                            builder.setView(dialogView);
                            builder.setCancelable(false);
                            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            // The acknowledge request is sent only after the user confirms; NO
                            // just closes the dialog.
                            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Utilities.setTrackingInfo(TAG, "Send Order Details");
                                    callAcknowledgeAPI();
                                }
                            });
                            builder.show();

                        }
                    } else {
                        Toast.makeText(context, "Please Connect with working internet connection", 1000).show();
                    }
                }
            });
            paperButtonReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkUtil.isConnected(context)) {
                        Utilities.setTrackingInfo(TAG, "Cancel Clicked");

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        LayoutInflater inflater = getActivity().getLayoutInflater();
                        View dialogView = inflater.inflate(R.layout.alert_confirm_order_oc, null);
                        TextView textViewAlertContentLine2 = dialogView.findViewById(R.id.textView_alertContentline2);
                        textViewAlertContentLine2.setText("Are you sure you want to cancel Order?");
                        builder.setView(dialogView);
                        builder.setCancelable(false);

                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });

                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                // Tracking is recorded only when the order number is non-empty,
                                // but the check below runs either way.
                                if (ordersDTO.getOrderNumber() != null && !ordersDTO.getOrderNumber().isEmpty()) {
                                    Utilities.setTrackingInfo(TAG, "Send Order Clicked");
                                }

                                // Cancelling first asks the remote service about the order's
                                // external order number; CheckInviceGenerated.onPostExecute then
                                // decides between refunding and refusing.
                                new CheckInviceGenerated(ordersDTO.getSapOrderNumber()).execute("https://erp.example/dtrapi/dtr?sap-client=500");
                            }

                        });
                        builder.show();
                    } else {
                        Toast.makeText(context, "Please Connect with working internet connection", 1000).show();
                    }
                }
            });
        }

        return view;
    }

    /**
     * Rebuilds each model line's IMEI list so every entry carries the model's colour and per-unit
     * value, with a header row first, then binds the lines to the adapter.
     */
    private void loadModelsDetails() {
        arraylistModels = ordersDTO.getOrdersList();
        ArrayList<OrderDetail> updatedList = new ArrayList<>();
        if (arraylistModels != null && !arraylistModels.isEmpty()) {
            for (OrderDetail orderModelForm : arraylistModels) {
                ArrayList<IMEIDetail> arrImei = orderModelForm.getImeiList();
                ArrayList<IMEIDetail> newImeiArrayList = new ArrayList<>();
                if (arrImei != null && arrImei.size() > 0) {
                    for (IMEIDetail imeiDetail : arrImei) {
                        // Per-unit value is retailer price divided by quantity as floats, e.g.
                        // price "3000" and quantity "2" give "1500.0"; a non-numeric price or
                        // quantity throws NumberFormatException.
                        imeiDetail.setValue("" + Float.parseFloat(orderModelForm.getRetailerPrice()) / Float.parseFloat(orderModelForm.getQuantity()));
                        imeiDetail.setColor(orderModelForm.getColor());
                        newImeiArrayList.add(imeiDetail);
                    }
                }
                // Header row shown above the IMEI entries
                IMEIDetail imeiRow = new IMEIDetail();
                imeiRow.setImei("IMEI");
                imeiRow.setColor("Color");
                imeiRow.setValue("Value");
                // Inserted at index 0 so the header sits above the IMEI rows; it is added even
                // when the model has no IMEIs, so each list has at least one entry.
                newImeiArrayList.add(0, imeiRow);
                orderModelForm.setImeiList(newImeiArrayList);
                updatedList.add(orderModelForm);

            }
            // The adapter is created only when there is at least one model line; with none, the
            // list gets no adapter.
            modelsAdapter = new DTRViewOrderModelWiseAdapter(context, updatedList);
            // The adapter status follows the same precedence as the header label, but closed and
            // pending orders both get an empty status.
            if (ordersDTO.getPaymentStatus() != null && ordersDTO.getPaymentStatus().equalsIgnoreCase("0")) {
                modelsAdapter.setStatus("Payment Pending");

            } else {
                if (ordersDTO.getStatus().equalsIgnoreCase("0")) {
                    modelsAdapter.setStatus("cancelled");
                } else {
                    modelsAdapter.setStatus("");
                }
            }
            listviewModels.setAdapter(modelsAdapter);
            modelsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Sends the acknowledge request with order number and retailer code; the reply comes back to
     * showData under "ack_order", or to onError on failure.
     */
    private void callAcknowledgeAPI() {
        if (NetworkUtil.isConnected(getContext())) {
            showProgress();
            AcknowledgeRequest request = new AcknowledgeRequest();
            request.setOrder_no(ordersDTO.getOrderNumber());
            request.setRetailer_code(retailerCode);
            presenter = new DTRViewOrderPresenter(this);
            presenter.startProcess(request, "ack_order");
            Gson gson = new Gson();
            String json = gson.toJson(request);
            System.out.println();
        } else {
            showMessage(getString(R.string.toast_network));
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Makes the root view focusable in touch mode and gives it focus again each time the
        // fragment resumes.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
    }

    /**
     * Adds up each line's quantity string with Integer.parseInt, e.g. "2" and "3" give "5"; an
     * empty list gives "0", and a non-integer quantity throws NumberFormatException.
     */
    public String getTotalQuantiy(ArrayList<OrderDetail> arr) {
        int quantity = 0;
        OrderDetail order;
        for (int j = 0; j < arr.size(); j++) {
            order = arr.get(j);
            quantity = quantity + Integer.parseInt(order.getQuantity());
        }
        return "" + quantity;
    }

    @Override
    public void onError(Exception ex) {
        // Hides the dialog opened by the request method before showing a generic retry message.
        hideProgress();
        showMessage("Something went wrong. Please try again.");
    }

    @Override
    public void showData(Object data, String type) {

        // Drops the finished presenter; the next request builds its own.
        if (presenter != null) {
            presenter = null;
        }
        switch (type) {

            case "ack_order":
                // Only a "success" status, compared ignoring case, marks the order closed on
                // screen; any other status shows the reply's error message.
                Response acknowledgeOrderResponse = (Response) data;
                if (acknowledgeOrderResponse.getStatus().equalsIgnoreCase("success")) {
                    textOrderStatus.setText(WordUtils.capitalize("closed"));
                    layoutButtonsAcceptReject.setVisibility(View.GONE);
                } else
                    showMessage(acknowledgeOrderResponse.errorMessage);

                break;
            case "cancel_order":
                // Same rule as acknowledging: "success" marks the order cancelled and hides the
                // buttons, otherwise the error message is shown.
                Response cancelAcknowledgeResponse = (Response) data;
                if (cancelAcknowledgeResponse.getStatus().equalsIgnoreCase("success")) {
                    textOrderStatus.setText(WordUtils.capitalize("cancelled"));
                    layoutButtonsAcceptReject.setVisibility(View.GONE);
                } else
                    showMessage(cancelAcknowledgeResponse.errorMessage);

                break;
            // A refund reply with no error moves on to the cancel request while the progress
            // dialog stays up; any refund error ends the cancellation here.
            case "razor_pay_refund":
                RefundPaymentResponse refundDetails = (RefundPaymentResponse) data;
                if (refundDetails.getError() == null)
                    callCancelAcknowledgeAPI();
                else {
                    hideProgress();
                    showMessage("Refund failed. Order could not be cancelled.");
                }
                break;
        }

    }

    @Override
    public void showProgress() {
        // Both progress methods do nothing when no dialog has been created.
        if (progressDialog != null)
            progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        Utilities.showLongToast(getContext(), message);
    }

    /**
     * Sends the cancel request carrying the order price, status "cancelled", payment id, external
     * order number, customer and retailer code; the reply returns to showData as "cancel_order".
     */
    private void callCancelAcknowledgeAPI() {
        if (NetworkUtil.isConnected(getContext())) {
            showProgress();
            CancelOrderRequest request = new CancelOrderRequest();
            request.setOrderNumber(ordersDTO.getOrderNumber());
            // The order price must parse as a float; parsing and turning it back into text sends
            // e.g. "1200" as "1200.0".
            Float amount = Float.parseFloat(ordersDTO.getOrderPrice());
            request.setStatus("cancelled");
            request.setAmount("" + amount);
            request.setCheckoutId(ordersDTO.getPaymentId());
            request.setSapOrderId(ordersDTO.getSapOrderNumber());
            request.setCustomer(ordersDTO.getCustomerCode());
            request.setRetailerCode(retailerCode);
            presenter = new DTRViewOrderPresenter(this);
            Gson gson = new Gson();
            String json = gson.toJson(request);
            System.out.println(json);
            presenter.startProcess(request, "cancel_order");

        } else {
            showMessage(getString(R.string.toast_network));
        }

    }

    /**
     * Asks for a refund with a list in fixed order: order number, payment id, then the gateway's
     * two keys. The gateway name, compared ignoring case, picks one of two request types; any
     * other or null name hides the progress dialog and shows a message instead.
     */
    private void callRefund() {
        if (NetworkUtil.isConnected(getContext())) {
            presenter = new DTRViewOrderPresenter(this);
            showProgress();
            List<String> listFilter = new ArrayList<>();
            listFilter.add(ordersDTO.getOrderNumber());
            listFilter.add(ordersDTO.getPaymentId());
            listFilter.add(paymentGateway.getKey1());
            listFilter.add(paymentGateway.getKey2());

            if (paymentGateway.getName() != null && paymentGateway.getName().equalsIgnoreCase("razorpay")) {
                presenter.startProcess(listFilter, "razor_pay_refund");
            } else if (paymentGateway.getName() != null && paymentGateway.getName().equalsIgnoreCase("paytm")) {
                presenter.startProcess(listFilter, "paytm_refund");
            } else {
                hideProgress();
                showMessage("Unsupported payment gateway.");
            }

        } else {
            showMessage(getString(R.string.toast_network));
        }
    }

    /**
     * Reads edd as a whole number of days and adds it to the current date, formatted dd-MM-yyyy;
     * e.g. "3" gives the date three days from now. A null or empty value gives an empty string,
     * and a non-integer throws NumberFormatException.
     */
    private String getExpectedDeliveryDate(String edd) {
        String deliveryDate = "";
        if (Utilities.isNotNullOrEmpty(edd)) {
            Integer date = Integer.parseInt(edd);
            Calendar c1 = Calendar.getInstance();
            c1.add(Calendar.DATE, date);
            deliveryDate = DateTimeFormatter.getFormat(c1.getTimeInMillis(), "dd-MM-yyyy");
        }
        return deliveryDate;
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    /**
     * Check run before cancelling: fetches a CSRF token with a GET, POSTs the order number to the
     * same URL with that token, and hands the reply text to onPostExecute.
     */
    class CheckInviceGenerated extends AsyncTask<String, Void, String> {

        String orderNumber;

        /**
         * orderNumber is the external order number sent in the POST body.
         */
        CheckInviceGenerated(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress dialog stays up until onPostExecute hides it.
            showProgress();
        }

        @Override
        protected String doInBackground(String... str) {
            HttpClient httpClient = null;
            try {

                //GET Request
                String url = str[0];
                HttpGet httpGet = new HttpGet(url);
                HttpParams httpParams = new BasicHttpParams();
                httpClient = new DefaultHttpClient(httpParams);
                String username = "USERNAME_PLACEHOLDER";
                String password = "PASSWORD_PLACEHOLDER";
                String authString = username + ":" + password;
                byte[] authEncBytes = authString.getBytes();
                // The GET asks for a token by sending X-CSRF-Token "fetch" along with Basic
                // credentials; the token comes back in a response header of the same name.
                httpGet.setHeader("X-CSRF-Token", "fetch");
                // NO_WRAP keeps the encoded credentials on one line, as a header value needs.
                httpGet.addHeader("Authorization", "Basic " + Base64.encodeToString(authEncBytes, Base64.NO_WRAP));
                HttpResponse httpResponse = httpClient.execute(httpGet);
                Header[] headers = httpResponse.getHeaders("X-CSRF-Token");
                HttpEntity getEntity = httpResponse.getEntity();
                // Consumes the GET body so the same client's connection can be reused for the
                // POST.
                if (getEntity != null)
                    getEntity.consumeContent();

                //Post Request
                HttpPost httpdpost = new HttpPost(str[0]);
                httpdpost.addHeader("Content-Type", "application/json");
                httpdpost.addHeader("Accept", "application/json");
                // Uses the first returned token header; if none came back, the index lookup throws
                // and the task returns "failure".
                httpdpost.addHeader("X-CSRF-Token", headers[0].getValue());

                JSONObject jsonObject = new JSONObject();

                // The body is a one-field JSON object carrying the order number.
                jsonObject.put("VBELN", orderNumber);
                String json = jsonObject.toString();
                System.out.println(json);
                StringEntity se = null;
                try {
                    // If building the entity fails, the error is printed and the POST is sent with
                    // a null entity.
                    se = new StringEntity(json);
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
                httpdpost.setEntity(se);
                HttpResponse response = httpClient.execute(httpdpost);
                HttpEntity httpEntity = response.getEntity();
                // Strips all double quotes so a JSON string reply such as "\"1\"" matches the
                // plain "1" case below.
                return EntityUtils.toString(httpEntity).replace("\"", "");

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Shuts down the client's connections whether the requests succeeded or threw.
                if (httpClient != null)
                    httpClient.getConnectionManager().shutdown();
            }
            return "failure";
        }

        @Override
        protected void onPostExecute(String jsonString) {
            System.out.println(jsonString);

            hideProgress();
            // The stripped reply picks the outcome: "1" allows cancelling and starts the refund,
            // "2" means an invoice exists, "3" refuses the cancellation, and anything else,
            // including "failure", shows a retry message.
            switch (jsonString) {
                case "1":
                    callRefund();
                    break;
                case "2":
                    AlertDialog alertDialogOC = new AlertDialog.Builder(context).create();
                    alertDialogOC.setMessage("Invoice generated. Order cannot be cancelled.");
                    alertDialogOC.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialogOC.show();
                    break;

                case "3":
                    AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                    alertDialog.setMessage("Order cannot be cancelled..");
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.show();
                    break;

                default:
                    showMessage("Unable to cancel the order. Please try again.");
                    break;
            }
        }
    }
}
