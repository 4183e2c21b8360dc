/*
 * Shows one order's header, its delivery-note details and its line items, and lets a retailer
 * accept or reject an order that is awaiting acknowledgement. onCreateView copies the OrdersDTO
 * passed under the "ORDERSDTO" argument into the header and delivery-note views. It loads the line
 * items from the local database by the order number stored in preferences, then chooses which
 * layouts are visible from the order status, the user role and the failed flag. Tapping a
 * delivered Mobile or Accessories item opens ViewOrdersIMEIFragment for that item. Accept or
 * Reject goes through a confirmation dialog to sendOrderDetails, which sends the choice with the
 * stored user credentials and shows the server's message.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.ViewOrdersModelsAdapter;
import net.melrarex.lava.dataloaders.OrdersMaterialDataloader;
import net.melrarex.lava.dto.OrdersDTO;
import net.melrarex.lava.dto.OrdersMaterialDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must be a DashboardActivity, because onCreateView casts getActivity() to it before
 * inflating the layout.
 */
public class ViewOrdersModelsFragment extends Fragment {

    ListView listviewModels;
    private LinearLayout layoutRetailer;
    LinearLayout layoutButtonsAcceptReject,layoutAcknowledgePending,layoutFailed,layoutFailed2,layoutParticularOrderDetail;
    PaperButton paperButtonReject, paperButtonAccept, paperButtonClose;
    TextView textOrderNo;
    TextView textOrderDate;
    TextView textOrderRetailer;
    TextView textOrderDeliveryOption;
    TextView textOrderQuantity;
    TextView textDeliveredQuantity;
    TextView textOrderTotalValue;
    TextView textOrderStatus;

    /**
     * Role read from preferences; it decides whether the retailer row is hidden and whether the
     * accept and reject controls can appear.
     */
    private String role;

    private OrdersDTO ordersDTO;
    /**
     * Raw order date from the DTO; it stays null when the DTO has no date, and the formatter then
     * receives null.
     */
    private String wpDate;

    ArrayList<OrdersDTO> arrayListOrder;


    ArrayList<OrdersMaterialDTO> arraylistModels;
    Context context;

    ViewOrdersModelsAdapter modelsAdapter;

    /**
     * Order number read from preferences under key_current_order_no, not taken from ordersDTO; the
     * line-item query depends only on this value.
     */
    String keyOrderNo;
    TextView textDnNumber;
    TextView textDnDate;
    TextView textDnOrderRef;
    TextView textDnDeliveredBy;
    TextView textDnOrQuant;
    TextView textDnDelQuant;
    TextView textDnTotalValue;
    private TextView textDnOrderStatus;
    /**
     * Defaults to "" so the Delivered or Rejected check treats an order without a delivery note
     * the same as one with an empty note.
     */
    private String deliveryNoteNumber = "";

    /**
     * Rebuilt on every sendOrderDetails call, so no parameters are carried over from an earlier
     * accept or reject.
     */
    private HashMap<String, String> outputParams;

    private static final String TAG = "ViewOrdersModelsFragment";
    private  String fragmentId;
    private  String activityId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the simple class names of this fragment and of its host activity.
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity)getActivity()).hideShowDrawerIcon();

        View view = inflater.inflate(R.layout.fragment_models_detail, container, false);
        Utilities.setTrackingInfo(TAG, "");

        // Every later preference lookup, dialog, toast and adapter in this fragment uses this
        // context.
        this.context = getActivity();

        arraylistModels = new ArrayList<OrdersMaterialDTO>();
        arrayListOrder = new ArrayList<OrdersDTO>();

        listviewModels = (ListView) view.findViewById(R.id.list_models);

        keyOrderNo = PreferenceUtils.getStringPreference(getActivity(),getResources().getString(R.string.key_current_order_no));

        layoutParticularOrderDetail = (LinearLayout) view.findViewById(R.id.layout_particular_order_detail);
        layoutButtonsAcceptReject = (LinearLayout) view.findViewById(R.id.layout_buttons_accept_reject);
        layoutAcknowledgePending = (LinearLayout) view.findViewById(R.id.layout_Acknowledge_list);
        layoutFailed = (LinearLayout) view.findViewById(R.id.lay_failed_order);
        layoutFailed2 = (LinearLayout) view.findViewById(R.id.lay_failed_order2);
        layoutRetailer = (LinearLayout) view.findViewById(R.id.layoutRetailer);
        paperButtonReject = (PaperButton) view.findViewById(R.id.paperBtnReject);
        paperButtonAccept = (PaperButton) view.findViewById(R.id.paperBtnAccept);

        textOrderNo = (TextView) view.findViewById(R.id.text_order_no);
        textOrderDate = (TextView) view.findViewById(R.id.text_order_date);
        textOrderRetailer = (TextView) view.findViewById(R.id.text_order_retailer);
        textOrderDeliveryOption = (TextView) view.findViewById(R.id.text_order_delivery_option);
        textOrderQuantity = (TextView) view.findViewById(R.id.text_ordered_quantity);
        textDeliveredQuantity = (TextView) view.findViewById(R.id.text_delivered_quantity);
        textOrderTotalValue = (TextView) view.findViewById(R.id.text_order_total_value);
        textOrderStatus = (TextView) view.findViewById(R.id.text_order_status);

        // For Delivery note details
        textDnNumber = (TextView) view.findViewById(R.id.textView_delivery_no);
        textDnDate = (TextView) view.findViewById(R.id.textView_delivery_date);
        textDnOrderRef = (TextView) view.findViewById(R.id.textView_order_ref);
        textDnDeliveredBy = (TextView) view.findViewById(R.id.textView_delivered_by);
        textDnOrQuant = (TextView) view.findViewById(R.id.textView_dn_orquantity);
        textDnDelQuant = (TextView) view.findViewById(R.id.textView_dn_delquantity);
        textDnTotalValue = (TextView) view.findViewById(R.id.textView_dn_total_value);
        textDnOrderStatus = (TextView) view.findViewById(R.id.textView_dn_order_status);


        // ordersDTO is set only when the argument bundle holds a non-null "ORDERSDTO" entry; every
        // header line below calls methods on it.
        if (getArguments() != null) {
            if (getArguments().getSerializable("ORDERSDTO") != null){
                ordersDTO = (OrdersDTO)getArguments().getSerializable("ORDERSDTO");

            }
        }

        // The retailer row is hidden when ViewOrdersFragment.fromOptionsMenu equals 3, or when the
        // stored role equals "retailer" ignoring case.
        if(ViewOrdersFragment.fromOptionsMenu >0 && ViewOrdersFragment.fromOptionsMenu==3)    {

            layoutRetailer.setVisibility(View.GONE);}

        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        if(role!=null && !role.isEmpty()&& role.equalsIgnoreCase("retailer")){
            layoutRetailer.setVisibility(View.GONE);
        }

        if (ordersDTO.getOrderNo() != null)
            textOrderNo.setText(ordersDTO.getOrderNo());

        if (ordersDTO.getOrderDate() != null)
            wpDate = ordersDTO.getOrderDate();
        // The raw order date is reformatted for display without a time part before it is shown.
        String uiDateString = DateTimeParser.uiDateNoTimeFormat(this.context, wpDate);
        textOrderDate.setText(uiDateString);

        if (ordersDTO.getRetailerName() != null)
            textOrderRetailer.setText(WordUtils.capitalize(ordersDTO.getRetailerName()));

        if (ordersDTO.getDeliveryOption() != null)
            textOrderDeliveryOption.setText(WordUtils.capitalize(ordersDTO.getDeliveryOption()));

        if (ordersDTO.getOrderedQuantity() != null)
            textOrderQuantity.setText(ordersDTO.getOrderedQuantity());

        if (ordersDTO.getDeliveredQuantity() != null)
            textDeliveredQuantity.setText(ordersDTO.getDeliveredQuantity());

        // A pending, closed or cancelled order shows its ordered value and any other status shows
        // its delivered value; for example, status "delivered" displays getDeliveredValue().
        if (ordersDTO.getStatus().equalsIgnoreCase("pending")||ordersDTO.getStatus().equalsIgnoreCase("closed")||ordersDTO.getStatus().equalsIgnoreCase("cancelled"))
                textOrderTotalValue.setText(ordersDTO.getOrderedValue());
        else
            textOrderTotalValue.setText(ordersDTO.getDeliveredValue());

        // Only a non-empty delivery note replaces the "" default, and that default gates the
        // Delivered or Rejected layout switch further down.
        if (ordersDTO.getDeliveryNote() != null && !ordersDTO.getDeliveryNote().equalsIgnoreCase(""))
            deliveryNoteNumber = ordersDTO.getDeliveryNote();

        if (ordersDTO.getStatus() != null)
            textOrderStatus.setText(WordUtils.capitalize(ordersDTO.getStatus()));

        // The first failed banner is hidden only when isFailed equals "False" ignoring case; any
        // other value, such as "True", shows it.
        if (ordersDTO.getIsFailed().equalsIgnoreCase("False"))
            layoutFailed.setVisibility(View.GONE);
        else
            layoutFailed.setVisibility(View.VISIBLE);

        // The delivery-note section is filled whether or not a note exists, so these views can be
        // left empty or null-valued.
        textDnNumber.setText(ordersDTO.getDeliveryNote());

        String uiDnDateString="";
        uiDnDateString = ordersDTO.getDnDate();
        // The delivery-note date is reformatted the same way as the order date.
        uiDnDateString = DateTimeParser.uiDateNoTimeFormat(this.context, uiDnDateString);
        textDnDate.setText(uiDnDateString);

        textDnOrderRef.setText(ordersDTO.getOrderNo());
        textDnDeliveredBy.setText(ordersDTO.getDeliveredBy());
        textDnOrQuant.setText(ordersDTO.getOrderedQuantity());
        textDnDelQuant.setText(ordersDTO.getDeliveredQuantity());
        textDnTotalValue.setText(ordersDTO.getDeliveredValue());

        // Upper-cases only the first character of the status, so "delivered" becomes "Delivered"
        // and "acknowledgement pending" becomes "Acknowledgement pending".
        textDnOrderStatus.setText(ordersDTO.getStatus().substring(0, 1).toUpperCase()+ordersDTO.getStatus().substring(1));
        //for getting data

        loadModelsDetails();

        // Both layouts start hidden; the status checks that follow can only reveal them, so these
        // two lines must run before those checks.
        layoutButtonsAcceptReject.setVisibility(View.GONE);
        layoutAcknowledgePending.setVisibility(View.GONE);

        if (ordersDTO.getIsFailed().equalsIgnoreCase("False"))
            layoutFailed2.setVisibility(View.GONE);
        else
            layoutFailed2.setVisibility(View.VISIBLE);

        // Compares against the displayed status, which WordUtils.capitalize produced, so the match
        // ignores case; the accept and reject controls appear only for a retailer.
        if(textOrderStatus.getText().toString().equalsIgnoreCase("Acknowledgement Pending")&&role.equalsIgnoreCase("retailer")
                )
        {
            layoutButtonsAcceptReject.setVisibility(View.VISIBLE);
            layoutParticularOrderDetail.setVisibility(View.GONE);
            layoutAcknowledgePending.setVisibility(View.VISIBLE);


            paperButtonAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirmation dialog opens only while a network connection is available;
                    // otherwise a toast asks the user to connect.
                    if (NetworkUtil.isConnected(context)) {
                        Utilities.setTrackingInfo(TAG, "Accept Clicked");

                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                        View viewSave = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_order_oc, null);
                        TextView alertContent = (TextView) viewSave.findViewById(R.id.textView_alertContentline2);
                        alertContent.setText("Are you sure you want to Accept Order?");
                        builder1.setView(viewSave);
                        builder1.setCancelable(false);
                        builder1.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog1, int id) {
                                dialog1.dismiss();
                            }
                        });
                        // Choosing YES sends "Accept" for this order, but only when the order
                        // number is non-empty.
                        builder1.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog1, int id) {

                                Utilities.setTrackingInfo(TAG, "Send Order Details");

                                if (ordersDTO.getOrderNo() != null && !ordersDTO.getOrderNo().isEmpty())
                                    sendOrderDetails("Accept",ordersDTO.getOrderNo());
                            }

                        });
                        builder1.show();



                    } else {
                        Toast.makeText(context, "Please Connect with working internet connection", 1000).show();
                    }
                }
    });

            paperButtonReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtil.isConnected(context)) {

                        Utilities.setTrackingInfo(TAG, "Reject Clicked");

                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                        View viewSave = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_order_oc, null);
                        TextView alertContent = (TextView) viewSave.findViewById(R.id.textView_alertContentline2);
                        alertContent.setText("Are you sure you want to Reject Order?");

                        builder1.setView(viewSave);
                        builder1.setCancelable(false);
                        builder1.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog1, int id) {
                                dialog1.dismiss();
                            }
                        });
                        // Choosing YES sends "Reject" for the order number whether or not that
                        // number is empty; the emptiness check guards only the tracking call.
                        builder1.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog1, int id) {

                                if (ordersDTO.getOrderNo() != null && !ordersDTO.getOrderNo().isEmpty())
                                    Utilities.setTrackingInfo(TAG, "Send Order Clicked");

                                sendOrderDetails("Reject",ordersDTO.getOrderNo());


                            }

                        });
                        builder1.show();



                    } else {
                        Toast.makeText(context, "Please Connect with working internet connection", 1000).show();
                    }                }
            });

        }

        // For a Delivered or Rejected order that has a delivery note, the order-detail block is
        // replaced by the layout_Acknowledge_list block and the buttons stay hidden.
        if((textOrderStatus.getText().toString().equalsIgnoreCase("Delivered")||textOrderStatus.getText().toString().equalsIgnoreCase("Rejected"))&&ordersDTO!=null)
        {

            if(deliveryNoteNumber!=null&&!deliveryNoteNumber.equalsIgnoreCase(""))
            {
                layoutButtonsAcceptReject.setVisibility(View.GONE);
                layoutParticularOrderDetail.setVisibility(View.GONE);
                layoutAcknowledgePending.setVisibility(View.VISIBLE);
            }

        }

        // Clicks read arraylistModels by position; that list is filled by loadModelsDetails and
        // matches the adapter's rows.
        listviewModels.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                OrdersMaterialDTO ordersObject = arraylistModels.get(position);
                // An item qualifies only when its delivered quantity is present and not "0" and
                // its main category is Mobile or Accessories; any other tap does nothing.
                if (ordersObject.getDeliveredQuantity() != null && !ordersObject.getDeliveredQuantity().equalsIgnoreCase("0") && (ordersObject.getItemMainCategory().equalsIgnoreCase("Mobile") || ordersObject.getItemMainCategory().equalsIgnoreCase("Accessories")))
                {
                    // Statuses other than Pending, closed or cancelled store the order number
                    // under key_order_model_no and replace content_frame with
                    // ViewOrdersIMEIFragment on the back stack; for example, "pending" instead
                    // shows the toast "Your Order is Pending ".
                    if(ordersDTO.getStatus()!=null&&(!ordersDTO.getStatus().equalsIgnoreCase("Pending")&&!ordersDTO.getStatus().equalsIgnoreCase("closed"))&&!ordersDTO.getStatus().equalsIgnoreCase("cancelled"))
                    { PreferenceUtils.setStringPreference(getActivity(),getResources().getString(R.string.key_order_model_no),ordersDTO.getOrderNo());
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        ViewOrdersIMEIFragment viewOrdersIMEIFragment = new ViewOrdersIMEIFragment(ordersObject);
                        transaction.replace(R.id.content_frame, viewOrdersIMEIFragment).addToBackStack(ViewOrdersModelsFragment.class.getSimpleName());
                        transaction.commit();}
                    else
                        Toast.makeText(context,"Your Order is "+ WordUtils.capitalize(ordersDTO.getStatus())+" ",Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }


    /**
     * The adapter is attached only when the query returns items; with a null or empty result the
     * list keeps no adapter.
     */
    private void loadModelsDetails() {

        arraylistModels= getModelDetailsFromDB();

        if(arraylistModels!=null&&!arraylistModels.isEmpty()) {
            modelsAdapter = new ViewOrdersModelsAdapter(context, android.R.layout.simple_list_item_1, arraylistModels);
            listviewModels.setAdapter(modelsAdapter);
            modelsAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Returns the non-null line items whose order_no equals keyOrderNo, or null when keyOrderNo is
     * blank or the query finds no rows.
     */
    private ArrayList<OrdersMaterialDTO> getModelDetailsFromDB() {

          	ArrayList<OrdersMaterialDTO> modelsDetailArray = new ArrayList<OrdersMaterialDTO>();
               		String column = "order_no";
        String order = "item_name";

        // Reads with the selection "order_no = ? " bound to keyOrderNo, and passes item_name and
        // order_no as the loader's further arguments.
        if (keyOrderNo != null && StringUtils.isNotBlank(keyOrderNo)) {

                        OrdersMaterialDataloader dbOrdersLoader = new OrdersMaterialDataloader(getActivity());
            ArrayList<OrdersMaterialDTO> modelsOrdersDataDBArrayList = dbOrdersLoader.read(
                                "order_no = ? ",
                                new String[] { keyOrderNo }, order, null , column);

            // Null entries from the loader are skipped, so the returned list may be shorter than
            // the loader's result.
            if (modelsOrdersDataDBArrayList != null
                    && modelsOrdersDataDBArrayList.size() > 0) {

                for (OrdersMaterialDTO dto : modelsOrdersDataDBArrayList) {

                    if (dto != null) {
                             modelsDetailArray.add(dto);
                    }
   }
       	        return modelsDetailArray;
                          }
   }

        // Callers must check for null here rather than for an empty list.
        return null;
    }


    @Override

    public void onResume() {
        // Makes the fragment's root view focusable in touch mode and gives it focus each time the
        // fragment resumes.
        super.onResume();

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

    }

    /**
     * Called from the accept and reject dialogs with "Accept" or "Reject" as acknowledgeStatus.
     */
    protected void sendOrderDetails(final String acknowledgeStatus,final String orderNo)
    {
        outputParams = new HashMap<String, String>();
        // Body serialized as JSON with the keys orderNo and acknowledgeStatus, for example
        // {"orderNo":"A1","acknowledgeStatus":"Accept"}.
        HashMap<String, Object> ackMapObj = new HashMap<String, Object>();
        ackMapObj.put("orderNo",orderNo);
        ackMapObj.put("acknowledgeStatus",acknowledgeStatus);

        ObjectMapper ackMap = new ObjectMapper();
        String output = null;
        try {

            // If Jackson fails to serialize, output stays null and the request is still sent with
            // a null "output" value.
            output = ackMap.writeValueAsString(ackMapObj);
                            } catch (JsonProcessingException e) {
            e.printStackTrace();
                 }
        // User id, role and OTP are read from preferences and sent under keys taken from the same
        // string resources.
        outputParams.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
        outputParams.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
        outputParams.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
        outputParams.put("output", output);

        // Handles the server reply, which must be a JSON object holding the response_status and
        // response_msg keys.
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        String responseStatus = object.getString(context.getResources().getString(R.string.response_status));
                        String message = object.getString(context.getResources().getString(R.string.response_msg));
                        // When the status equals the response_status_false string, a dialog titled
                        // CONFIRMATION shows the message, and its OK button also pops this
                        // fragment off the back stack.
                        if (responseStatus.equalsIgnoreCase(getActivity().getResources().getString(R.string.response_status_false))) {

                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

                            View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_order_ob, null);
                            TextView dialogTitle = (TextView) dialogLayout.findViewById(R.id.textView_dialog_title);
                            dialogTitle.setText("CONFIRMATION");
                            alertDialog.setView(dialogLayout);
                            alertDialog.setCancelable(false);

                            TextView contentLine2 = (TextView) dialogLayout.findViewById(R.id.textView_alertContentline_2);
                            contentLine2.setText(message);
                            alertDialog.setPositiveButton(getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                    getActivity().getSupportFragmentManager().popBackStack();
                                }
                            });



                            alertDialog.show();

                        }
                        else if ((responseStatus.equalsIgnoreCase(getActivity().getResources().getString(R.string.response_status_true)))) {

                            // When the status equals the response_status_true string, a dialog
                            // titled TRY AGAIN shows the message, and OK only dismisses it.
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

                            View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_order_ob, null);
                            TextView dialogTitle = (TextView) dialogLayout.findViewById(R.id.textView_dialog_title);
                            dialogTitle.setText("TRY AGAIN");
                            alertDialog.setView(dialogLayout);
                            alertDialog.setCancelable(false);

                            TextView contentLine2 = (TextView) dialogLayout.findViewById(R.id.textView_alertContentline_2);
                            contentLine2.setText(message);
                            alertDialog.setPositiveButton(getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });



                            alertDialog.show();

                        }
                    } catch (JSONException ex) {
                        // A reply that is not valid JSON, or that lacks either key, is only
                        // logged, and no dialog appears.
                        Log.e("TAG", ex.getMessage());
                    }
                }
            }

            // Network errors are received here, but no message is shown to the user.
            @Override
            public void onError(int errorCode) {
            }
        };

        // The task shows a progress message while it runs and sends outputParams with the
        // library's basic headers.
        HttpRequestTaskWithProgressBarAndHeaders httpRequestTaskWithProgressBarAndHeaders = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), networkCallback, getResources().getString(R.string.progress_bar_msg), outputParams, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // Both URL parts are trimmed before being joined, so stray spaces in the string resources
        // do not reach the request URL.
        String urlToPass = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_ack_order_by_retailer).trim();
        // Runs on the thread-pool executor rather than the serial default, so this request is not
        // queued behind other AsyncTasks.
        httpRequestTaskWithProgressBarAndHeaders.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urlToPass);

    }
}
