package net.melrarex.lava.dtr.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.dtr.adapter.DTROrderViewAdapter;
import net.melrarex.lava.dtr.model.AcknowledgeRequest;
import net.melrarex.lava.dtr.model.CancelOrderRequest;
import net.melrarex.lava.dtr.model.IMEIDetail;
import net.melrarex.lava.dtr.model.OrderDetail;
import net.melrarex.lava.dtr.model.OrderList;
import net.melrarex.lava.dtr.model.PaymentGateway;
import net.melrarex.lava.dtr.model.RefundPaymentResponse;
import net.melrarex.lava.dtr.model.Response;
import net.melrarex.lava.dtr.model.SubmitStockResponse;
import net.melrarex.lava.dtr.model.ViewOrderResponse;
import net.melrarex.lava.dtr.presenter.DTRViewOrderPresenter;
import net.melrarex.lava.fragments.MyOwnClickListener;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.network.ViewContractCustom;

/**
 * The View Order tab of the D2R and myZ order screens: the retailer's D2R orders, newest first,
 * one entry per order number. A row opens its model-wise detail; its buttons pay a pending order,
 * acknowledge a delivered one, or cancel it (refund through the gateway, then cancel).
 */
public class DTRViewOrderFragment extends Fragment implements OnItemClickListener<OrderList>,
        MyOwnClickListener<OrderList, View>, ViewContractCustom<Object>, OnBackRefreshListner {

    public static final String REQUEST_TYPE_VIEW_ORDERS = "view_orders";
    public static final String REQUEST_TYPE_ACK_ORDER = "ack_order";
    public static final String REQUEST_TYPE_CANCEL_ORDER = "cancel_order";
    public static final String REQUEST_TYPE_RAZOR_PAY_REFUND = "razor_pay_refund";
    public static final String REQUEST_TYPE_PAYTM_REFUND = "paytm_refund";

    RecyclerView mRecyclerView;
    LinearLayout layoutNoRecords;
    DTROrderViewAdapter orderAdapter;
    ProgressDialog progressDialog;
    ViewOrderResponse response;
    private String retailerCode = "";
    private String isForMyz = "0";
    private OrderList selectedOrder;

    public void setIsForMyz(String isForMyz) {
        this.isForMyz = isForMyz;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dtr_trackorder_frag, container, false);
        layoutNoRecords = view.findViewById(R.id.layout_no_records_orders);
        mRecyclerView = view.findViewById(R.id.list_orders_current);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        orderAdapter = null;

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));
        retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));
        getDataFromAPI();
        return view;
    }

    private void getDataFromAPI() {
        if (Utilities.isNetworkConnected(getContext())) {
            HashMap<String, String> request = new HashMap<>();
            request.put("RetailerCode", retailerCode);
            request.put("isForMyz", isForMyz);
            new DTRViewOrderPresenter(this).startProcess(request, REQUEST_TYPE_VIEW_ORDERS);
        } else {
            showMessage(getString(R.string.toast_network));
        }
    }

    /**
     * The server sends one row per order line; rows of one order number become one entry whose
     * detail lines carry each material's IMEIs.
     */
    private ArrayList<OrderList> groupByOrder(ArrayList<OrderList> rows) {
        LinkedHashMap<String, OrderList> grouped = new LinkedHashMap<>();
        for (OrderList row : rows) {
            OrderList order = grouped.get(row.getOrderNumber());
            if (order == null) {
                order = row;
                order.setOrdersList(new ArrayList<OrderDetail>());
                grouped.put(row.getOrderNumber(), order);
            }
            OrderDetail detail = new OrderDetail();
            detail.setMaterialCode(row.getMaterialCode());
            detail.setModel(row.getModel());
            detail.setColor(row.getColor());
            detail.setQuantity(row.getQuantity());
            detail.setCfa(row.getCfa());
            detail.setRetailerPrice(row.getRetailerPrice());
            detail.setImeiList(row.getImeiList() != null ? row.getImeiList() : new ArrayList<IMEIDetail>());
            order.getOrdersList().add(detail);
        }
        ArrayList<OrderList> orders = new ArrayList<>(grouped.values());
        Collections.sort(orders, new Comparator<OrderList>() {
            @Override
            public int compare(OrderList lhs, OrderList rhs) {
                return rhs.getCreatedOn().compareTo(lhs.getCreatedOn());
            }
        });
        return orders;
    }

    private void initList(ArrayList<OrderList> orders) {
        if (orders != null && !orders.isEmpty()) {
            mRecyclerView.setVisibility(View.VISIBLE);
            layoutNoRecords.setVisibility(View.GONE);
            if (orderAdapter == null) {
                orderAdapter = new DTROrderViewAdapter(orders, this, this, getContext());
                mRecyclerView.setAdapter(orderAdapter);
            } else {
                orderAdapter.setOrdersList(orders);
                orderAdapter.notifyDataSetChanged();
            }
        } else {
            layoutNoRecords.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    private PaymentGateway getPaymentCredentials() {
        if (response != null && response.getPaymentInfo() != null && !response.getPaymentInfo().isEmpty()) {
            return response.getPaymentInfo().get(0);
        }
        return null;
    }

    @Override
    public void onItemClick(OrderList order) {
        DTRViewModelByOrderFragment fragment = new DTRViewModelByOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ORDERSDTO", order);
        bundle.putSerializable("PAYMENT_INFO", getPaymentCredentials());
        fragment.setArguments(bundle);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, fragment).addToBackStack(fragment.getClass().getName());
        ft.commit();
    }

    @Override
    public void onClick(OrderList order, View view) {
        if (!Utilities.isNetworkConnected(getContext())) {
            showMessage("Please Connect with working internet connection");
            return;
        }
        selectedOrder = order;
        if (view.getId() == R.id.button_ack && "0".equalsIgnoreCase(order.getPaymentStatus())) {
            makePayment(order);
        } else if (view.getId() == R.id.button_ack) {
            if (order.getInvoiceNumber() == null || order.getInvoiceNumber().length() <= 0) {
                showMessage("Invoice is not created for this order");
            } else {
                confirm("Are you sure you want to Acknowledge Order?", REQUEST_TYPE_ACK_ORDER);
            }
        } else if (view.getId() == R.id.button_cancel) {
            if (order.getInvoiceNumber() != null && order.getInvoiceNumber().length() > 0) {
                showMessage("Invoice generated. Order cannot be cancelled.");
            } else {
                confirm("Are you sure you want to cancel Order?", REQUEST_TYPE_CANCEL_ORDER);
            }
        }
    }

    private void confirm(String message, final String action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message);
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
                if (REQUEST_TYPE_ACK_ORDER.equals(action)) {
                    AcknowledgeRequest request = new AcknowledgeRequest();
                    request.setOrder_no(selectedOrder.getOrderNumber());
                    request.setRetailer_code(retailerCode);
                    new DTRViewOrderPresenter(DTRViewOrderFragment.this).startProcess(request, REQUEST_TYPE_ACK_ORDER);
                } else {
                    callRefund();
                }
            }
        });
        builder.show();
    }

    /**
     * Pays a pending order through the payment screen, as the new order screens do: the order is
     * stored as "StockOrder" and this screen hears the outcome in onBackRefresh.
     */
    private void makePayment(OrderList order) {
        SubmitStockResponse stockOrder = new SubmitStockResponse();
        stockOrder.setOrder_no(order.getOrderNumber());
        stockOrder.setOrder_price(order.getOrderPrice());
        stockOrder.setPaymentInfo(response.getPaymentInfo());
        Paper.book().write("StockOrder", stockOrder);
        PaymentGatewayActivity.listner = this;
        Intent intent = new Intent(getContext(), PaymentGatewayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);
    }

    private void callRefund() {
        PaymentGateway paymentGateway = getPaymentCredentials();
        if (paymentGateway == null || paymentGateway.getName() == null) {
            showMessage("Invalid transaction id.");
            return;
        }
        List<String> refund = new ArrayList<>();
        refund.add(selectedOrder.getOrderNumber());
        refund.add(selectedOrder.getPaymentId());
        if (paymentGateway.getName().equalsIgnoreCase("razorpay")) {
            refund.add(paymentGateway.getKey1());
            refund.add(paymentGateway.getKey2());
            new DTRViewOrderPresenter(this).startProcess(refund, REQUEST_TYPE_RAZOR_PAY_REFUND);
        } else if (paymentGateway.getName().equalsIgnoreCase("paytm")) {
            refund.add(selectedOrder.getOrderPrice());
            new DTRViewOrderPresenter(this).startProcess(refund, REQUEST_TYPE_PAYTM_REFUND);
        } else {
            showMessage("Invalid transaction id.");
        }
    }

    private void callCancelAPI() {
        CancelOrderRequest request = new CancelOrderRequest();
        request.setOrderNumber(selectedOrder.getOrderNumber());
        request.setStatus("cancelled");
        request.setAmount("" + Float.parseFloat(selectedOrder.getOrderPrice()));
        request.setCheckoutId(selectedOrder.getPaymentId());
        request.setSapOrderId(selectedOrder.getSapOrderNumber());
        request.setCustomer(selectedOrder.getCustomerCode());
        request.setRetailerCode(retailerCode);
        new DTRViewOrderPresenter(this).startProcess(request, REQUEST_TYPE_CANCEL_ORDER);
    }

    @Override
    public void showData(Object data, String requestType) {
        switch (requestType) {
            case REQUEST_TYPE_VIEW_ORDERS:
                response = (ViewOrderResponse) data;
                if (response != null && "success".equalsIgnoreCase(response.getStatus()) && response.getList() != null) {
                    initList(groupByOrder(response.getList()));
                } else {
                    initList(null);
                }
                break;
            case REQUEST_TYPE_ACK_ORDER:
            case REQUEST_TYPE_CANCEL_ORDER:
            case REQUEST_TYPE_PAYTM_REFUND:
                Response result = (Response) data;
                if (result != null && "success".equalsIgnoreCase(result.getStatus())) {
                    if (REQUEST_TYPE_PAYTM_REFUND.equals(requestType)) {
                        callCancelAPI();
                    } else {
                        getDataFromAPI();
                    }
                } else {
                    showMessage(result != null ? result.getErrorMessage() : getString(R.string.toast_network_error));
                }
                break;
            case REQUEST_TYPE_RAZOR_PAY_REFUND:
                RefundPaymentResponse refund = (RefundPaymentResponse) data;
                if (refund != null && refund.getError() == null) {
                    callCancelAPI();
                } else {
                    showMessage("Invalid transaction id.");
                }
                break;
        }
    }

    @Override
    public void onBackRefresh(Object o) {
        if (Boolean.TRUE.equals(o)) {
            getDataFromAPI();
        } else {
            showMessage("Payment failed, please try again.");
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
    public void showMessage(String message) {
        Utilities.showLongToast(getContext(), message);
    }

    @Override
    public void onError(Exception e) {
        showMessage(getString(R.string.toast_network_error));
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }
}
