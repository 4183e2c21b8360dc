/*
 * Shows the models picked on the order placement screen for review, takes a delivery option and
 * either submits the order or goes back to edit it. onCreateView gets the full list from the
 * "UpdatedList" argument, copies the entries marked selected into checkedList for the adapter, and
 * records where each one came from in mapping. The confirm button checks the selection, quantities
 * and delivery option, then asks for a yes/no confirmation. If a selected entry is in the
 * Prebooking category, the flow first goes through AddPaymentFragment with the computed amount;
 * otherwise it submits at once. sendOrderDetails builds the request from getOrdersData and posts
 * it in the background. The confirm listener is removed while a confirmation or request is pending
 * and put back on the retry and error paths.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.OrderConfirmationAdapter;
import net.melrarex.lava.dialogs.OnAlertClickListner;
import net.melrarex.lava.dto.OrderPlacementDTO;
import net.melrarex.lava.dto.OrdersMaterialDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderConfirmationFragment extends Fragment implements View.OnClickListener, OnAlertClickListner {

    private static final String TAG = OrderConfirmationFragment.class.getCanonicalName();
    Context context;
    /**
     * The full list from the arguments, rebuilt in each onCreateView. It is public static, so it
     * is shared by every instance and readable from other classes.
     */
    public static ArrayList<OrderPlacementDTO> list;
    /**
     * Holds the entries of list whose selected flag was "true" when the view was created. They are
     * the same objects, not copies, and the adapter and the order request both use this list.
     */
    public static ArrayList<OrderPlacementDTO> checkedList;
    protected ListView orderList;
    private OrderConfirmationAdapter adapter;
    private PaperButton btnChange;
    private PaperButton btnConfirm;
    /**
     * Non-null while a confirmation is being built or shown. onClick ignores confirm taps in that
     * state, and every exit path sets it back to null.
     */
    private android.app.AlertDialog.Builder dialog;
    int selectedId;
    public View view;
    // Position in checkedList -> position in list
    HashMap<Integer,Integer> mapping;
    RadioGroup rgDeliveryOption;
    RadioButton radioBtnSame;
    RadioButton radioBtnNext;
    /**
     * Holds the order fields from getOrdersData, sent as the JSON "output" entry of outputParams.
     */
    private HashMap<String, String> params;
    private HashMap<String, String> outputParams;
    private String role;
    /**
     * Order number made by getOrdersData and copied into each material row, so the header and its
     * rows share one value.
     */
    private String no;
    /**
     * Label text of the checked delivery radio button, sent as "deliveryOption". While it stays
     * empty, confirmation stops with a toast.
     */
    private String delivery = "";
    String totalOrderQuantity;
    String indictiveOrderValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle("Order Placement");
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        view = inflater.inflate(R.layout.fragment_order_confirmation, container, false);
        orderList = (ListView) view.findViewById(R.id.list_order_confirm);
        context = getActivity();
        list = new ArrayList<>();
        checkedList = new ArrayList<>();
        btnChange = (PaperButton) view.findViewById(R.id.btn_change);
        btnConfirm = (PaperButton) view.findViewById(R.id.btn_confirm);
        TextView textTotalQuantity = (TextView) view.findViewById(R.id.confirm_total_quantity);
        TextView textTotalValue = (TextView) view.findViewById(R.id.confirm_total_value);
        rgDeliveryOption = (RadioGroup) view.findViewById(R.id.radio_deliv_option);
        radioBtnNext = (RadioButton) view.findViewById(R.id.btn_next);
        radioBtnSame = (RadioButton) view.findViewById(R.id.btn_same);
        mapping=new HashMap<Integer, Integer>();
        if (getArguments() != null) {
            list = (ArrayList<OrderPlacementDTO>) getArguments().getSerializable("UpdatedList");
        }

        for (OrderPlacementDTO dto : list) {
            if (dto.getSelected().equalsIgnoreCase("true")) {
                checkedList.add(dto);
            }
        }
        // Fills mapping in the same order checkedList was filled, so both use the same index. For
        // example, selected flags [true, false, true] give mapping {0→0, 1→2}.
        int mapCount=0;
        for (int j=0;j<list.size();j++) {
            if (list.get(j).getSelected().equalsIgnoreCase("true")) {
                mapping.put(mapCount, j);
                mapCount++;
            }
        }
        // Stores the button text, not its id, so whatever the layout labels the option is what
        // reaches the server.
        rgDeliveryOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == radioBtnSame.getId()) {
                    delivery = radioBtnSame.getText().toString();
                }
                if (i == radioBtnNext.getId()) {
                    delivery = radioBtnNext.getText().toString();
                }
            }
        });

        // The adapter gets the two total TextViews and the root view. getOrdersData later reads
        // the adapter's static totQuant and totValue instead of computing totals here.
        adapter = new OrderConfirmationAdapter(context, android.R.layout.simple_list_item_1, checkedList, textTotalQuantity, textTotalValue, view);
        orderList.setAdapter(adapter);
        btnChange.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            if (NetworkUtil.isConnected(context)) {
                // A second tap while a builder exists does nothing, which together with removing
                // the listener blocks duplicate submissions.
                if (dialog == null) {
                    dialog = new android.app.AlertDialog.Builder(context);
                    // Scans list, not checkedList. emptyCnt becomes 1 if any selected entry has
                    // quantity "" or "0", and selectedCnt counts the selected entries. For
                    // example, selected quantities "5" and "0" give emptyCnt 1 and selectedCnt 2,
                    // which leads to "Please enter Quantity".
                    int emptyCnt = 0;
                    int selectedCnt = 0;
                    for (OrderPlacementDTO dto : list) {
                        if (dto.getSelected().equalsIgnoreCase("true")) {
                            if(dto.getFinalOrder().equalsIgnoreCase("") || dto.getFinalOrder().equalsIgnoreCase("0"))
                                emptyCnt = 1;
                        }
                        if (dto.getSelected().equalsIgnoreCase("true")) {
                            selectedCnt++;
                        }
                    }
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View view = inflater.inflate(R.layout.alert_confirm_order_oc, null);
                    dialog.setView(view);
                    dialog.setCancelable(false);
                    // Puts back the confirm listener that was removed just before show, and clears
                    // the builder so the next tap builds a new dialog.
                    dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            btnConfirm.setOnClickListener(OrderConfirmationFragment.this);
                            OrderConfirmationFragment.this.dialog = null;
                        }
                    });
                    dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Set to true once a selected Prebooking entry is found; that choice
                            // decides between the payment screen and a direct submission.
                            boolean flag = false;
                            float totalPriceCalculation = 0;
                            for(OrderPlacementDTO item: checkedList)
                            {
                                if(item.getItemCategory().equalsIgnoreCase("Prebooking") && item.getSelected().equalsIgnoreCase("true"))
                                {
                                   // Sums quantity times unit price over selected Prebooking entries only.
                                   // For example, 3 × 1250.5 plus 2 × 100 gives 3951.5.
                                   String price = item.getIndividualPrice();
                                   if(price == null || price.isEmpty())
                                       price = "0";
                                   // The quantity must parse as an int. The check before the
                                   // dialog only rules out "" and "0".
                                   totalPriceCalculation += Integer.parseInt(item.getFinalOrder()) * Float.parseFloat(price);
                                   flag = true;
                                }
                            }
                            if(flag) {
                                // On paymentDone, the order is sent with the flag the payment
                                // screen reports. paymentNotDone has an empty body.
                                AddPaymentFragment fragment = new AddPaymentFragment(new PaymentCallback() {
                                    @Override
                                    public void paymentDone(boolean isFromInfocomm) {
                                        sendOrderDetails(isFromInfocomm);
                                    }

                                    @Override
                                    public void paymentNotDone() {

                                    }
                                });
                                Bundle bundle = new Bundle();
                                // Passes "Infocomm" through when this fragment was opened with
                                // that "from" value; otherwise the payment screen gets
                                // "Prebooking".
                                if(getArguments() != null && getArguments().getString("from") != null && getArguments().getString("from").equalsIgnoreCase("Infocomm"))
                                    bundle.putSerializable("from","Infocomm");
                                else
                                    bundle.putString("from","Prebooking");
                                // The float total goes out as text by string concatenation; for
                                // example, 3951.5 becomes "3951.5".
                                bundle.putString("amount", totalPriceCalculation+"");
                                bundle.putBoolean("isAddNew",true);
                                fragment.setArguments(bundle);
                                // Added to the back stack, so Back from the payment screen returns
                                // here.
                                getFragmentManager().beginTransaction().replace(R.id.content_frame,fragment).addToBackStack("AddPaymentFragment").commit();
                                OrderConfirmationFragment.this.dialog = null;
                            }
                            else {
                                sendOrderDetails(false);
                                OrderConfirmationFragment.this.dialog = null;
                            }
                        }
                    });

                    // The dialog is shown only when something is selected, no selected quantity is
                    // empty or zero, and a delivery option is chosen. Every failing case clears
                    // dialog so the next tap tries again.
                    if (emptyCnt == 0 && selectedCnt>0) {
                        if(!delivery.equalsIgnoreCase("") && delivery != null){
                            btnConfirm.setOnClickListener(null);
                            dialog.show();}
                        else{
                            dialog = null;
                            Toast.makeText(context, "Select Delivery option", Toast.LENGTH_SHORT).show();}
                    } else {
                        // Having no selection is reported ahead of a missing quantity.
                        if (selectedCnt == 0) {
                            dialog = null;
                            Toast.makeText(context, "Please select atleast one model", Toast.LENGTH_SHORT).show();

                        }
                        else{
                        dialog = null;
                        Toast.makeText(context, "Please enter Quantity", Toast.LENGTH_SHORT).show();
                    }}
                }
            } else {
                // When offline, no builder is created, so dialog stays null.
                Toast.makeText(context, "Please Connect with working internet Connection", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.btn_change) {
            // Copies any "false" flag set on a checkedList entry back to the matching position in
            // list through mapping. list is then handed to OrderPlacementFragment as "PlacedList".
            for(int k=0;k<checkedList.size();k++) {
                if (checkedList.get(k).getSelected().equalsIgnoreCase("false")) {
                    list.get(mapping.get(k)).setSelected("false");
                }
            }
            OrderPlacementFragment orderPlacementFragment = new OrderPlacementFragment();
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            Bundle bundle=new Bundle();
            bundle.putSerializable("PlacedList",list);
            orderPlacementFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.content_frame,orderPlacementFragment);
            fragmentTransaction.addToBackStack("OrderPlacementFragment");
            fragmentTransaction.commit();
        }
    }

    /**
     * Wraps the order map from getOrdersData as a JSON string under "output" next to the user id,
     * role and otp preferences, then posts it. isFromInfocomm only changes how many back stack
     * entries the success dialog pops.
     */
    private void sendOrderDetails(final boolean isFromInfocomm) {
        params = getOrdersData();
        outputParams = new HashMap<>();
        ObjectMapper selDeliveryDate = new ObjectMapper();
        String jsonModelArray = null;
        try {
            // If serialization fails, the failure is only logged and "output" is sent as null.
            jsonModelArray = selDeliveryDate.writeValueAsString(params);
        } catch (JsonProcessingException e) {
            Log.e(TAG, e.getMessage());
        }
        outputParams.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
        outputParams.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
        outputParams.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
        outputParams.put("output", jsonModelArray);

        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                // A null response is ignored, and the confirm listener is not put back.
                if (response != null) {
                    String status = "", responseMsg = "";
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        status = jsonResponse.getString(context.getResources().getString(R.string.response_status));
                        responseMsg = jsonResponse.getString(context.getResources().getString(R.string.response_msg));
                        // A status equal to the response_status_false resource shows
                        // "CONFIRMATION" with the server message. Its OK pops the back stack once,
                        // or twice when isFromInfocomm is true.
                        if (status.equalsIgnoreCase(getActivity().getResources().getString(R.string.response_status_false))) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                            LayoutInflater inflater = getActivity().getLayoutInflater();
                            View view = inflater.inflate(R.layout.alert_confirm_order_ob, null);
                            ((TextView) view.findViewById(R.id.textView_dialog_title)).setText("CONFIRMATION");
                            dialog.setView(view);
                            dialog.setCancelable(false);
                            ((TextView) view.findViewById(R.id.textView_alertContentline_2)).setText(responseMsg);
                            dialog.setPositiveButton(
                                    getResources().getString(R.string.button_text_ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                                                getActivity().getSupportFragmentManager().popBackStack();
                                                if(isFromInfocomm)
                                                    getActivity().getSupportFragmentManager().popBackStack();

                                            } else {
                                                // Runs only when the fragment is no longer attached
                                                // to an activity; in that case it just enables
                                                // confirm again.
                                                btnConfirm.setOnClickListener(OrderConfirmationFragment.this);
                                            }

                                        }
                                    });
                            dialog.show();
                        } else if (status.equalsIgnoreCase(getActivity().getResources().getString(R.string.response_status_true))) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                            LayoutInflater inflater = getActivity().getLayoutInflater();
                            View view = inflater.inflate(R.layout.alert_confirm_order_ob, null);
                            ((TextView) view.findViewById(R.id.textView_dialog_title)).setText("TRY AGAIN");
                            dialog.setView(view);
                            dialog.setCancelable(false);
                            ((TextView) view.findViewById(R.id.textView_alertContentline_2)).setText(responseMsg);
                            dialog.setPositiveButton(
                                    getResources().getString(R.string.button_text_ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            btnConfirm.setOnClickListener(OrderConfirmationFragment.this);
                                        }
                                    });

                            dialog.show();

                        }
                    } catch (JSONException e) {
                        Log.e(TAG, e.getMessage());
                    }
                }

            }


            @Override
            public void onError(int errorCode) {
                Log.e(TAG, " " + errorCode);
                btnConfirm.setOnClickListener(OrderConfirmationFragment.this);
            }
        };

        // Sends outputParams as the request parameters with the library's BASIC_HEADER set, and
        // shows a progress message meanwhile.
        HttpRequestTaskWithProgressBarAndHeaders call = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), callback, getResources().getString(R.string.progress_bar_msg), outputParams, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        String url = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_add_order).trim();
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting
        // behind them on the default serial executor.
        call.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

    }

    /**
     * Builds the order header from preferences, the adapter totals and delivery. It adds
     * "order_model" as a JSON array of one OrdersMaterialDTO per selected checkedList entry. It
     * also sets the role and no fields as a side effect.
     */
    private HashMap<String, String> getOrdersData() {

        HashMap<String, String> map = new HashMap<>();
        String userId= PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.user_id));
        role= PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.user_role));
        String orderNumberRef = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.user_id));
        // The order number is "OB_" followed by the user id preference and
        // DateTimeParser.currentRefDate, so it changes on each call.
        no = "OB_"+orderNumberRef+ DateTimeParser.currentRefDate(context);
        String rtlrCode=PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.retailer_code));
        // These locals are read from the adapter's statics, so they hold whatever totals the
        // adapter last stored.
        String totalOrderQuantity = OrderConfirmationAdapter.totQuant;
        String indictiveOrderValue = OrderConfirmationAdapter.totValue;
        ArrayList<OrdersMaterialDTO> listOrder=new ArrayList<>();
        map.put("userId",userId);
        map.put("role",role);
        map.put("otp",PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.user_otp)));
        map.put("date", DateTimeParser.currentDbDateNoTime(context));
        map.put("orderNo",no);
        map.put("retailerCode",rtlrCode);
        map.put("orderedQuantity",totalOrderQuantity);
        map.put("OrderedValue",indictiveOrderValue);
        map.put("deliveryOption",delivery);
        map.put("status", "pending");
        map.put("orderType","OB");

        for(OrderPlacementDTO dto: checkedList)
        {
            OrdersMaterialDTO data=new OrdersMaterialDTO();
            data.setOrderNo(no);
            data.setItemCode(dto.getItemCode());
            data.setItemName(dto.getModelName());
            data.setOrderedQuantity(dto.getFinalOrder());
            data.setDeliveredQuantity("0");
            data.setItemMainCategory(dto.getItemCategory());
            data.setSeries(dto.getSereis());
            data.setColor(dto.getModelColor());
            // The raw price, which may be null or empty, is stored as it is. Only the value
            // calculation below falls back to "0".
            data.setPrice(dto.getIndividualPrice());
            String individualPrice = dto.getIndividualPrice();
            if(individualPrice == null || individualPrice.isEmpty())
            individualPrice="0";
            // orderedValue is quantity × price as a float string; for example, quantity "3" and
            // price "1250.5" give "3751.5". Entries not marked "true" are built but not added.
            if(dto.getSelected().equalsIgnoreCase("true"))
                data.setOrderedValue(String.valueOf(Integer.parseInt(dto.getFinalOrder())*Float.parseFloat(individualPrice)));
            if(dto.getSelected().equalsIgnoreCase("true"))
                listOrder.add(data);
        }

        try {
            // If serialization fails, the map is returned without an "order_model" key.
            map.put("order_model", writeData(listOrder));
        } catch (JsonProcessingException e) {
            Log.e(TAG,e.getMessage());
        }

        return map;
    }

    /**
     * Serializes the material rows with a new Jackson ObjectMapper and lets any
     * JsonProcessingException reach the caller.
     */
    public static String writeData(ArrayList<OrdersMaterialDTO> list) throws JsonProcessingException {
        ObjectMapper mapper = new ObjectMapper();
        return mapper.writeValueAsString(list);
    }

    @Override
    public void onDialogOkClick(String dialogTag) {
        // The "ViewOrdersFragment" entry itself is popped as well.
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null)
            getActivity().getSupportFragmentManager().popBackStack("ViewOrdersFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        else
            btnConfirm.setOnClickListener(this);
    }

    /**
     * Links AddPaymentFragment back to this screen. paymentDone's flag is passed to
     * sendOrderDetails, and the caller here ignores paymentNotDone.
     */
    public interface PaymentCallback {
        public void paymentDone(boolean isFromInfocomm);
        public void paymentNotDone();
    }
}
