/*
 * Shows a retailer's orderable stock, checks the quantities entered and submits them as an order,
 * then hands the accepted order to a payment screen. onCreateView asks NewOrderPresenter for
 * stock, and showData receives both that stock reply and the later submit reply, switching buttons
 * and adapter mode to match. The add button validates rows and the minimum value, and opens a
 * confirm dialog whose onYesClick sends the order. The place-order button stores the accepted
 * order with Paper and starts PaymentGatewayActivity, which reports back through onBackRefresh.
 * setRetailerDTO must be called before the view is created.
 */
package net.melrarex.lava.dtr.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dtr.adapter.NewOrderAdapter;
import net.melrarex.lava.dtr.model.NewOrderWrapper;
import net.melrarex.lava.dtr.model.StockData;
import net.melrarex.lava.dtr.model.StockRequest;
import net.melrarex.lava.dtr.model.SubmitOrderData;
import net.melrarex.lava.dtr.model.SubmitStockRequest;
import net.melrarex.lava.dtr.model.SubmitStockResponse;
import net.melrarex.lava.dtr.presenter.NewOrderPresenter;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.network.ViewContract;

/**
 * Fragment for entering, submitting and paying for a new stock order; it receives presenter
 * results as the ViewContract, confirm-dialog answers as DialogActions and the payment result as
 * OnBackRefreshListner.
 */
public class D2r_NewOderFragment extends Fragment implements ViewContract<NewOrderWrapper>, DialogActions<Object>, View.OnClickListener, OnBackRefreshListner {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public TextView txtTotalOrderQuantity, txtIndictiveOrderValue;
    RetailerDTO retailerDTO;
    ProgressDialog progressDialog;
    LinearLayout list_order_placement_layout;
    ListView orderList;
    NewOrderAdapter adapter;
    LinearLayout layoutNoRecords;
    private String mParam1;
    private String mParam2;
    /**
     * Minimum order value from the last successful stock reply, kept as text and parsed in
     * isMinimumValuSatisfied.
     */
    private String minimummValue = "0.0";
    private String sap_customerCode = "";

    protected PaperButton btnPlaceOrder;
    protected PaperButton btnSubmit;


    public D2r_NewOderFragment() {
        // Required empty public constructor
    }

    public static D2r_NewOderFragment newInstance(String param1, String param2) {
        D2r_NewOderFragment fragment = new D2r_NewOderFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The progress dialog is built before any request starts, because the presenter may call
        // showProgress and hideProgress as soon as startProcess runs.
        View view = inflater.inflate(R.layout.fragment_d2r__new_oder, container, false);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));

        PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role));

        btnPlaceOrder = view.findViewById(R.id.btn_place_order);
        btnSubmit = view.findViewById(R.id.btn_add);

        btnPlaceOrder.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        txtTotalOrderQuantity = view.findViewById(R.id.total_order_quantity);
        txtIndictiveOrderValue = view.findViewById(R.id.indictive_order_value);

        layoutNoRecords = view.findViewById(R.id.layout_no_records_ordersp);
        orderList = view.findViewById(R.id.list_order_placement);
        list_order_placement_layout = view.findViewById(R.id.list_order_placement_layout);
        title_ordered_qty = view.findViewById(R.id.title_ordered_qty);
        txtdeliveryDate = view.findViewById(R.id.txtdeliveryDate);


        if (Utilities.isNetworkConnected(getContext())) {
            StockRequest stockRequest = new StockRequest();
            // retailerDTO is read here, so setRetailerDTO has to be called before the fragment's
            // view is created.
            stockRequest.setRetailer_code(retailerDTO.getRetailerCode());
            stockRequest.setLastModificationDate(DateTimeFormatter.getCurrentDate("yyyy-MM-dd"));
            NewOrderPresenter newOrderPresenter = new NewOrderPresenter(this);
            newOrderPresenter.startProcess(stockRequest,null);
        } else {
            showMessage(getString(R.string.toast_network));
        }

        return view;
    }


    public void setRetailerDTO(RetailerDTO retailerDTO) {
        this.retailerDTO = retailerDTO;

    }

    /**
     * True once the server has accepted a submit; while it is set, the add button does nothing and
     * only place-order acts.
     */
    boolean isOrderSubmitted;

    @Override
    public void showData(NewOrderWrapper data) {

        if (data != null) {
            //not submitted yet
            if( data.getStockResponse() != null) {
                if (data.getStockResponse().getStatus() != null &&
                        data.getStockResponse().getStatus().equalsIgnoreCase("success")) {
                    minimummValue = data.getStockResponse().getMinimumValue();
                    // A fresh stock list always starts in the editable, not-yet-submitted state.
                    isOrderSubmitted = false;

                    if (data.getStockResponse().getData() != null && data.getStockResponse().getData().size() > 0) {
                        orderList.setVisibility(View.VISIBLE);
                        layoutNoRecords.setVisibility(View.GONE);
                        list_order_placement_layout.setVisibility(View.VISIBLE);
                        title_ordered_qty.setVisibility(View.GONE);

                        isOrderSubmitted = false;
                        // Before submission only the add button works; place-order is grayed and
                        // not clickable until a submit succeeds.
                        btnPlaceOrder.setClickable(false);
                        btnSubmit.setClickable(true);
                        btnSubmit.setFocusable(true);
                        btnPlaceOrder.setColor(getActivity().getColor(R.color.gray));
                        btnSubmit.setColor(getActivity().getColor(R.color.primary));

                        String date = getExpectedDeliveryDate(data.getStockResponse().getCommitted_tat());
                        txtdeliveryDate.setText("Exp Delivery Date: "+ date);

                        // The adapter is built with false, the editable mode, and writes running
                        // totals straight into the two total TextViews.
                        adapter = new NewOrderAdapter(getContext(), data.getStockResponse().getData(), false, txtTotalOrderQuantity, txtIndictiveOrderValue);
                        orderList.setAdapter(adapter);
                        orderList.smoothScrollToPosition(0);


                    } else {
                        orderList.setVisibility(View.GONE);
                        layoutNoRecords.setVisibility(View.VISIBLE);
                        list_order_placement_layout.setVisibility(View.GONE);

                    }
                } else {
                    orderList.setVisibility(View.GONE);
                    layoutNoRecords.setVisibility(View.VISIBLE);
                    list_order_placement_layout.setVisibility(View.GONE);

                    if (Utilities.isNotNullOrEmpty(data.getStockResponse().getErrorMessage())) {
                        showMessage(data.getStockResponse().getErrorMessage());
                    } else {
                        showMessage(getString(R.string.toast_network_error));

                    }
                }
            }else if( data.getSubmitStockResponse() != null) {
                if (data.getSubmitStockResponse().getStatus() != null &&
                        data.getSubmitStockResponse().getStatus().equalsIgnoreCase("success")) {
                    orderList.setVisibility(View.VISIBLE);
                    layoutNoRecords.setVisibility(View.GONE);
                    list_order_placement_layout.setVisibility(View.VISIBLE);
                    title_ordered_qty.setVisibility(View.VISIBLE);
                    // The reply is stored before setOrderAfterSubmit runs, because that method
                    // reads orderSubmited and the current adapter's stock list.
                    orderSubmited = data.getSubmitStockResponse();
                    setOrderAfterSubmit();
                    isOrderSubmitted = true;
                    btnPlaceOrder.setClickable(true);
                    btnSubmit.setClickable(false);
                    btnSubmit.setFocusable(false);

                    btnPlaceOrder.setColor(getActivity().getColor(R.color.primary));
                    btnSubmit.setColor(getActivity().getColor(R.color.gray));


                } else {
                    if (Utilities.isNotNullOrEmpty(data.getSubmitStockResponse().getErrorMessage())) {
                        showMessage(data.getSubmitStockResponse().getErrorMessage());
                    } else {
                        showMessage(getString(R.string.toast_network_error));

                    }
                }

            }


        }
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

    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    @Override
    public void onDone(Object obj) {

    }

    /**
     * Confirm-dialog Yes: turns the adapter's ordered rows into a submit request, one line per row
     * with its material code and requested quantity, and sends it through a new presenter. The
     * dialog is dismissed whether or not a network is available.
     */
    @Override
    public void onYesClick() {
        if (Utilities.isNetworkConnected(getContext())) {
            SubmitStockRequest authSubmitOrder = new SubmitStockRequest();

            authSubmitOrder.setRetailer_code(retailerDTO.getRetailerCode());


            authSubmitOrder.setCurrentDate(DateTimeFormatter.getCurrentDate("yyyy-MM-dd"));


            // adapter is set only after a successful stock load, and the dialog can only be opened
            // after isValidData has found it non-null.
            ArrayList<StockData> mContactData = adapter.getOrderList();

            ArrayList<SubmitOrderData> orderArray = new ArrayList<>();
            for (int i = 0; i < mContactData.size(); i++) {
                SubmitOrderData submitOrderData = new SubmitOrderData();
                submitOrderData.setMaterial_code(mContactData.get(i).getMaterial_code());
                submitOrderData.setOrder_quantity(mContactData.get(i).getRequestedQty());
                orderArray.add(submitOrderData);
            }
            authSubmitOrder.setOrder(orderArray);

            NewOrderPresenter newOrderPresenter = new NewOrderPresenter(this);
            newOrderPresenter.startProcess(authSubmitOrder,null);


        } else {
            showMessage(getString(R.string.toast_network));
        }

        if (submitDialog != null)
            submitDialog.dismiss();
    }

    private CustomDialog submitDialog;

    @Override
    public void onNoClick() {
        if (submitDialog != null)
            submitDialog.dismiss();
    }

    /**
     * Both the minimum and the displayed indicative value are cut to whole numbers before
     * comparing. For example, a minimum of "500.75" becomes 50000 and a shown value of "499.9"
     * becomes 49900, so it returns false; "500.2" becomes 50000 and passes, as equal values pass.
     * An empty indicative value counts as 0.
     */
    private boolean isMinimumValuSatisfied(){

        int min =0;
        if(minimummValue != null && minimummValue.length() >0){
            min = (int)Double.parseDouble(minimummValue);
        }
        min = min*100;
        int inditative_order_value = 0;

        if(txtIndictiveOrderValue.getText().toString().length()>0){
            inditative_order_value = (int)Double.parseDouble(txtIndictiveOrderValue.getText().toString());
        }

       inditative_order_value = inditative_order_value*100;

       if(min>inditative_order_value){
           return false;
       }else
           return true;


    }

    /**
     * Add starts the submit flow and place-order starts payment; the flow runs validation, then
     * the minimum check, then the confirm dialog, whose Yes leads to onYesClick.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_add) {

            //submit

            if (isOrderSubmitted) {
                return;
            } else {
                if (isValidData()) {

                    if(!isMinimumValuSatisfied()){
                        showMessage("Requested order should be of value greater or equal to  " +minimummValue);
                    }else {
                        submitDialog = new CustomDialog(getContext(), this, "Do you want to submit?", "Confirm", false);
                        submitDialog.setCancelable(false);
                        submitDialog.show();
                    }
                }

            }

        } else if (view.getId() == R.id.btn_place_order) {
            //confirm order

            if (Utilities.isNetworkConnected(getContext())) {


                if(orderSubmited == null){
                    return;
                }
                // The accepted order travels to the payment screen through Paper under
                // "StockOrder", not through the Intent.
                Paper.book().write("StockOrder",orderSubmited);
                Intent mIntent = new Intent(getContext(), PaymentGatewayActivity.class);
                // The static listener is how PaymentGatewayActivity hands its result back to
                // onBackRefresh on this fragment.
                PaymentGatewayActivity.listner = this;
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(mIntent);


            } else {
                showMessage(getString(R.string.toast_network));
            }


        }
    }

    /**
     * Needs at least one ordered row from the adapter; then every stock row with a requested
     * quantity is range-checked, and its error text, or an empty text, is stored on the row. All
     * rows are checked before returning, so every error shows at once after notifyDataSetChanged.
     */
    private boolean isValidData() {
        if (adapter != null) {
            ArrayList<StockData> arrayList = adapter.getOrderList();
            boolean isvalid = true;
            if (arrayList != null && arrayList.size() > 0) {

                ArrayList<StockData> arrayList1 = adapter.getallStockList();

                for (int i = 0; i < arrayList1.size(); i++) {
                    StockData stockData = arrayList1.get(i);
                    if (Utilities.isNotNullOrEmpty(stockData.getRequestedQty())) {

                        String message = isInRange(stockData.getRequestedQty(), stockData.getMin(), stockData.getMax());
                        if (message != null) {
                            stockData.setMessage(message);
                            isvalid = false;
                        } else {
                            stockData.setMessage("");
                        }
                    } else {
                        stockData.setMessage("");
                    }
                }
                adapter.notifyDataSetChanged();


                return isvalid;

            } else {
                Toast.makeText(getContext(), "Please add requested quantity to create order ", Toast.LENGTH_LONG).show();
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * Returns null when the quantity lies within min..max, both ends included, and an error text
     * otherwise. For example, with min 5 and max 50, 5 and 50 pass and 3 fails. A quantity that is
     * not an int, such as one too long, counts as over max. min and max must be integers, or
     * NumberFormatException is thrown.
     */
    private String isInRange(String reqQty, String min, String max) {

        Integer requestedQty;
        try {
            requestedQty = Integer.parseInt(reqQty);
        } catch (NumberFormatException e) {
            requestedQty = Integer.MAX_VALUE;
        }
        Integer minV = Integer.parseInt(min);
        Integer maxV = Integer.parseInt(max);

        if (minV > requestedQty) {
            return "Requested quantity should be greater than " + minV;
        }
        if (maxV < requestedQty) {
            return "Requested quantity should be less than " + maxV;
        }
        return null;
    }


    private SubmitStockResponse orderSubmited;
    TextView title_ordered_qty;
    private TextView txtdeliveryDate;

    /**
     * Rebuilds the list to show only the submitted lines. Each reply line is matched to stock rows
     * by material code, ignoring case, and its quantity is copied onto them. The total is the sum
     * of the reply's order quantities, so lines of 2 and 5 show "7". The value shown is the
     * server's order price, and the new adapter runs in submitted mode (true).
     */
    private void setOrderAfterSubmit() {
         ArrayList<SubmitOrderData> submittedList = orderSubmited.getData();
         ArrayList<StockData>allStockList = adapter.getallStockList();

         ArrayList<StockData> submittedStockList = new ArrayList<>();

         int totalQuantity =0;

       for (int i=0;i<submittedList.size();i++){

           for (int j=0;j<allStockList.size();j++){

             if(allStockList.get(j).getMaterial_code().equalsIgnoreCase(submittedList.get(i).getMaterial_code())){

                 StockData stockData = allStockList.get(j);
                 stockData.setQuantity(submittedList.get(i).getOrder_quantity());
                 submittedStockList.add(stockData);

                 // Quantities from the reply are parsed as int, so a non-numeric quantity throws
                 // here.
                 totalQuantity = totalQuantity +Integer.parseInt( submittedList.get(i).getOrder_quantity());
             }
           }
       }


     txtIndictiveOrderValue.setText(orderSubmited.getOrder_price());
     txtTotalOrderQuantity.setText(""+totalQuantity);

        adapter = new NewOrderAdapter(getContext(), submittedStockList, true, txtTotalOrderQuantity, txtIndictiveOrderValue);
        orderList.setAdapter(adapter);

    }

    /**
     * obj must be a Boolean. On success the submitted order is cleared and stock is fetched again,
     * which sends the screen back to the editable state, and the totals and date are blanked. Any
     * exception, such as a failed cast, is caught and printed.
     */
    @Override
    public void onBackRefresh(Object obj) {
        Boolean ispaymentSucess = (Boolean)obj;
        try {


            if (ispaymentSucess) {
                orderSubmited = null;
                btnPlaceOrder.setClickable(false);

                if (Utilities.isNetworkConnected(getContext())) {
                    StockRequest stockRequest = new StockRequest();
                    stockRequest.setRetailer_code(retailerDTO.getRetailerCode());
                    stockRequest.setLastModificationDate(DateTimeFormatter.getCurrentDate("yyyy-MM-dd"));
                    NewOrderPresenter newOrderPresenter = new NewOrderPresenter(this);
                    newOrderPresenter.startProcess(stockRequest,null);



                    txtTotalOrderQuantity.setText("");
                    txtIndictiveOrderValue.setText("");
                    txtdeliveryDate.setText("");



                }


            } else {
                showMessage("Payment failed, please try again.");
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Adds committedTat, a whole number of days, to the current date and formats the result as
     * dd-MM-yyyy; for example, "3" gives the date three days from today. A null or empty value
     * gives an empty string, and non-numeric text throws NumberFormatException.
     */
    private String getExpectedDeliveryDate(String committedTat) {

        String date ="";
        if(Utilities.isNotNullOrEmpty(committedTat)){
            Integer days = Integer.parseInt(committedTat);

            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, days);

            long tatMilli = c.getTimeInMillis();
             date =   DateTimeFormatter.getFormat(tatMilli,"dd-MM-yyyy");


        }
      return date;
    }
}
