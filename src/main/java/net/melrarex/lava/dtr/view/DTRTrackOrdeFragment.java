/*
 * Loads the retailer's orders for tracking through DTRViewOrderPresenter and shows one entry per
 * order number, newest first, in a RecyclerView. showData groups the returned line items by order
 * number, attaches each order's lines as OrderDetail items and passes the sorted list to initList.
 * Tapping an order that has a tracking number replaces the content frame with
 * DTRTrckingDetailFragment and adds it to the back stack. The request uses the retailer code
 * stored in preferences, and the fragment must be hosted by DashboardActivity.
 */
package net.melrarex.lava.dtr.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dtr.adapter.DTRTrackOrderAdapter;
import net.melrarex.lava.dtr.model.IMEIDetail;
import net.melrarex.lava.dtr.model.OrderDetail;
import net.melrarex.lava.dtr.model.OrderList;
import net.melrarex.lava.dtr.model.PaymentGateway;
import net.melrarex.lava.dtr.model.ViewOrderResponse;
import net.melrarex.lava.dtr.presenter.DTRViewOrderPresenter;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.network.ViewContractCustom;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Track-order list fragment; it acts as the presenter's view and as the click target for the
 * adapter rows.
 */
public class DTRTrackOrdeFragment extends
        Fragment implements OnItemClickListener<OrderList>, ViewContractCustom<Object> {

    private static final String TAG = "ViewOrdersFragment";
    RecyclerView mRecyclerView;
    LinearLayout layoutNoRecords;
    DTRTrackOrderAdapter orderAdapter;
    DTRViewOrderPresenter presenter;
    String role;
    ProgressDialog progressDialog;
    RetailerDTO retailerDTO;
    /**
     * Last successful orders reply; getPaymentCredentials reads it, so it is meaningful only after
     * showData has run.
     */
    ViewOrderResponse response;
    protected AlertDialog.Builder dialog;

    protected AlertDialog alert;

    private LinearLayoutManager mLayoutManager;
    public static final String REQUEST_TYPE_VIEW_ORDERS_FOR_TRACKING = "view_orders_for_tracking";
    private String retailerCode = "";
    private String retailerName = "";

    CustomDialog approveDialog = null;
    private String buttonType = "";
    private String saleOrderNumber = "";
    private String sapOrderNumber = "";
    private OrderList selectedData;



    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public void setRetailerDTO(RetailerDTO retailerDTO) {
        this.retailerDTO = retailerDTO;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle("Track Order");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        Utilities.setTrackingInfo(TAG, "");

        View view = inflater.inflate(R.layout.dtr_trackorder_frag, container, false);

        context = this.getActivity();
        layoutNoRecords = (LinearLayout) view.findViewById(R.id.layout_no_records_orders);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_orders_current);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        progressDialog = new ProgressDialog(getContext());
        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));
        if (Utilities.isNetworkConnected(getContext())) {
            getDataFromAPI();
        } else {
            showMessage(getString(R.string.toast_network));
        }
        return view;
    }

    /**
     * Collects every line item whose order number matches orderNo, ignoring case, and copies its
     * material, model, color, quantity, CFA and price into a new OrderDetail list.
     */
    ArrayList<OrderDetail> getNormalizedData(String orderNo, ArrayList<OrderList> orderLists) {
        ArrayList<OrderDetail> orderDetailsList = new ArrayList<>();
        for (OrderList ord : orderLists) {
            if (orderNo.equalsIgnoreCase(ord.getOrderNumber())) {
                OrderDetail newOrderDetail = new OrderDetail();
                newOrderDetail.setMaterialCode(ord.getMaterialCode());
                newOrderDetail.setModel(ord.getModel());
                newOrderDetail.setColor(ord.getColor());
                newOrderDetail.setQuantity(ord.getQuantity());
                newOrderDetail.setCfa(ord.getCfa());
                newOrderDetail.setRetailerPrice(ord.getRetailerPrice());
                orderDetailsList.add(newOrderDetail);
            }
        }
        return orderDetailsList;
    }

    /**
     * Returns the IMEI list of the first line matching both order number and material code,
     * ignoring case, or an empty list when none match.
     */
    ArrayList<IMEIDetail> getIMEILISTMaterialWise(String materialCode, String orderId, ArrayList<OrderList> orderLists) {
        ArrayList<IMEIDetail> imeiList = new ArrayList<>();
        for (OrderList ord : orderLists) {
            if (orderId.equalsIgnoreCase(ord.getOrderNumber())) {
                if (materialCode.equalsIgnoreCase(ord.getMaterialCode())) {
                    return ord.getImeiList();
                }

            }
        }
        return imeiList;

    }


    /**
     * The dialog is configured here, before startProcess, so the presenter's showProgress shows
     * the right message.
     */
    private void getDataFromAPI() {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(getContext());

        presenter = new DTRViewOrderPresenter(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));
        presenter.startProcess(retailerCode, REQUEST_TYPE_VIEW_ORDERS_FOR_TRACKING);
    }

    private void callFragment(OrderList orderList) {
        DTRTrckingDetailFragment trackingDetailFragment = new DTRTrckingDetailFragment();

        Bundle bundle = new Bundle();

        // The whole order, with its grouped details, is passed as a Serializable under
        // "ORDERSDTO"; adding to the back stack lets Back return to this list.
        bundle.putSerializable("ORDERSDTO", orderList);
        trackingDetailFragment.setArguments(bundle);

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, trackingDetailFragment)
                .addToBackStack("D2r_NewOderFragment");
        ft.commit();

    }

    @Override
    public void onItemClick(OrderList orderList) {

        if (orderList != null && orderList.getTrackingNumber() != null && orderList.getTrackingNumber().length() > 0)
            callFragment(orderList);
        else {
            showMessage("Shipment not created for this order.");

        }


    }


    /**
     * A null or empty list shows the no-records layout. Otherwise the existing adapter is reused
     * with the new list, or one is created on first use.
     */
    public void initList(ArrayList<OrderList> orderArrayList) {
        if (orderArrayList != null && !orderArrayList.isEmpty()) {
            mRecyclerView.setVisibility(View.VISIBLE);
            layoutNoRecords.setVisibility(View.GONE);

            if (orderAdapter == null) {
                orderAdapter = new DTRTrackOrderAdapter(orderArrayList, this, getContext());
                orderAdapter.setOrdersList(orderArrayList);
                mRecyclerView.setAdapter(orderAdapter);
                orderAdapter.notifyDataSetChanged();
            } else {
                orderAdapter.setOrdersList(orderArrayList);
                mRecyclerView.setAdapter(orderAdapter);

            }

        } else {
            layoutNoRecords.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }


    @Override
    public void showData(Object data, String requestType) {
        if (presenter != null)
            presenter = null;
        switch (requestType) {
            case REQUEST_TYPE_VIEW_ORDERS_FOR_TRACKING:
                // Only a "success" status updates the list; any other status leaves the screen as
                // it was.
                response = (ViewOrderResponse) data;
                if (response.getStatus().equalsIgnoreCase("success")) {
                    ArrayList<OrderList> orderListArray = response.getList();
                    ArrayList<OrderList> orderLists = new ArrayList<>();

                    //First grouping OrderItems using Order Id
                    HashMap<String, OrderList> groupedHashMap = new HashMap<>();

                    for (OrderList ord : orderListArray) {
                        // Each put overwrites the last, so the map keeps the last line seen for
                        // each order number as that order's header. For example, lines A1, A2 and
                        // B1 leave A mapped to A2 and B to B1.
                        groupedHashMap.put(ord.getOrderNumber(), ord);
                    }

                    //after creating grouped map, creating ordered list with Ordered items
                    Iterator<Map.Entry<String, OrderList>> itr = groupedHashMap.entrySet().iterator();
                    while (itr.hasNext()) {
                        Map.Entry<String, OrderList> entry = itr.next();
                        String key = entry.getKey();
                        OrderList ord = entry.getValue();

                        // The header then gets every line of its order, so A2 carries the details
                        // of both A1 and A2.
                        ArrayList<OrderDetail> list = getNormalizedData(key, orderListArray);
                        ord.setOrdersList(list);
                        orderLists.add(ord);

                    }

                    //Sorting to show recent orders on top
                    Collections.sort(orderLists, new Comparator<OrderList>() {
                        @Override
                        public int compare(OrderList lhs, OrderList rhs) {
                            return rhs.getCreatedOn().compareTo(lhs.getCreatedOn());
                        }
                    });

                    initList(orderLists);
                }
                break;
        }
    }

    /**
     * Uses the first payment entry of the last reply; it needs response to be set and its payment
     * list to be non-empty.
     */
    private PaymentGateway getPaymentCredentials() {
        PaymentGateway paymentGateway = response.getPaymentInfo().get(0);
        return paymentGateway;
    }

    @Override
    public void showProgress() {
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

    @Override
    public void onError(Exception e) {
        showMessage("Unable to load orders. Please try again.");
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

}
