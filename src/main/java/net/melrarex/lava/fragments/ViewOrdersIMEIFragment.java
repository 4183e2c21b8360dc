/*
 * Shows one model line of a chosen order: the order header, its delivery note, the model's
 * quantities and value, and the stored IMEIs for that order and model, sorted. onCreateView links
 * the views and reads the order number from preferences. It loads the order row and the IMEI rows
 * from the local database through the data loaders, then uses the displayed status text and the
 * user role to decide which layouts are visible. When a retailer opens an order whose status is
 * Acknowledgement Pending, Accept and Reject buttons appear; each asks for confirmation and then
 * calls sendOrderDetails, which posts the choice in the background and shows the server's message
 * in a dialog. The model passed to the constructor is read by onCreateView, by the IMEI query and
 * by the acknowledgement handlers.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.ViewOrdersIMEIAdapter;
import net.melrarex.lava.dataloaders.OrdersDataLoader;
import net.melrarex.lava.dataloaders.OrdersMaterialDetailsDataloader;
import net.melrarex.lava.dto.OrdersDTO;
import net.melrarex.lava.dto.OrdersMaterialDTO;
import net.melrarex.lava.dto.OrdersMaterialDetailsDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewOrdersIMEIFragment extends Fragment
{
    Context context;
    private static final String TAG = "ViewOrdersIMEIFragment";
    private String fragmentId;
    private String activityId;
    ListView listViewIMEI;
    /**
     * Order rows matching keyOrderNo; only the first element feeds the order and delivery note
     * views.
     */
    ArrayList<OrdersDTO> arrayListOrder;
    ArrayList<OrdersMaterialDetailsDTO> arrayIMEI;
    /**
     * IMEI rows for this order and model, sorted by IMEI string before being handed to the
     * adapter.
     */
    ArrayList<OrdersMaterialDetailsDTO> arrayListImeis;
    ViewOrdersIMEIAdapter imeiAdapter;
    /**
     * Order number read from preferences in onCreateView; both database queries filter on it, and
     * neither runs when it is blank.
     */
    String keyOrderNo;
    String keyModelNo;
    /**
     * Request parameters for the most recent acknowledgement; sendOrderDetails replaces the map on
     * every call.
     */
    HashMap<String, String> outputParams;
    /**
     * Delivery note number of the loaded order; it stays empty unless the order row carries a
     * non-empty note, and onCreateView reads it only after loadSelectedOrderDetail has run.
     */
    String deliveryNoteNumber = "";

    /**
     * Model line whose IMEIs are listed; only the one-argument constructor sets it, and
     * onCreateView reads its name, quantities, price, item codes and order number.
     */
    private OrdersMaterialDTO modelDTO;

    /**
     * User role from preferences; the value retailer, in any case, hides the retailer layout and
     * is one of the two conditions for showing the accept and reject buttons.
     */
    private String role;
    private LinearLayout layoutRetailer;
    //For Acknowledging
    LinearLayout layoutButtonsAcceptReject, layoutDummy, layoutAcknowledgePending;
    /**
     * Accept and Reject buttons; they receive click listeners only when the acknowledgement branch
     * in onCreateView is taken.
     */
    PaperButton paperButtonReject, paperButtonAccept;


    /**
     * Container for the per-order detail; it is hidden whenever the acknowledgement layout is
     * shown in its place.
     */
    LinearLayout layoutParticularOrderDetail;
    TextView textDnNumber, textDnDate, textDnOrderRef, textDnDeliveredBy, textDnOrQuant, textDnDelQuant, textDnTotalValue, textDnOrderStatus;
    TextView textOrderNo, textOrderDate, textOrderRetailer, textOrderDeliveryOption, textOrderQuantity, textOrderTotalValue, textOrderStatus;
    TextView textDeliveredQuantity, textModelName, textModelOrderedQuantity, textModelDeliveredQuantity, textModelTotalValue;

    //For Failed Status
    LinearLayout layoutFailed, layoutFailed2;


    /**
     * Leaves modelDTO null, while onCreateView dereferences it directly, so the one-argument
     * constructor is the one that gives the fragment a model to show.
     */
    public ViewOrdersIMEIFragment()
    {
    }

    public ViewOrdersIMEIFragment(OrdersMaterialDTO modelDTO)
    {
        this.modelDTO = modelDTO;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Simple class names of this fragment and of its host activity; the fragment is attached
        // by the time onCreate runs, so getActivity has an activity to read.
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        //this is for hide show "slider icon" in activity, we need to implement method in activity to hide show image by passing value as argument.
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_imei_details, container, false);

        //intiating context
        context = getActivity();

        //@tracking
        Utilities.setTrackingInfo(TAG, "");
        //@tracking

        //Initializing DTO
        arrayListOrder = new ArrayList<OrdersDTO>();
        arrayIMEI = new ArrayList<OrdersMaterialDetailsDTO>();

        //Order no chosen by the user, held in preferences
        keyOrderNo = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.key_current_order_no));

        keyModelNo = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.key_order_model_no));
        //intiating ViewComponents
        listViewIMEI = (ListView) view.findViewById(R.id.list_imeis);

        //particlar order detail layout refrence, its hide show from this fragment itself.
        layoutParticularOrderDetail = (LinearLayout) view.findViewById(R.id.layout_particular_order_detail);
        // Layout shown instead of the per-order detail, both for a pending acknowledgement and for
        // delivered or rejected orders that have a delivery note.
        layoutAcknowledgePending = (LinearLayout) view.findViewById(R.id.layout_Acknowledge_list);
        layoutRetailer = (LinearLayout) view.findViewById(R.id.layoutRetailer);
//buttons layout refrence.
        layoutButtonsAcceptReject = (LinearLayout) view.findViewById(R.id.layout_buttons_accept_reject);
        paperButtonReject = (PaperButton) view.findViewById(R.id.paperBtnReject);
        paperButtonAccept = (PaperButton) view.findViewById(R.id.paperBtnAccept);

        //Intlitializing view components...for Whole Order Detail
        textOrderNo = (TextView) view.findViewById(R.id.text_order_no);
        textOrderDate = (TextView) view.findViewById(R.id.text_order_date);
        textOrderRetailer = (TextView) view.findViewById(R.id.text_order_retailer);
        textOrderDeliveryOption = (TextView) view.findViewById(R.id.text_order_delivery_option);
        textOrderQuantity = (TextView) view.findViewById(R.id.text_ordered_quantity);
        textOrderTotalValue = (TextView) view.findViewById(R.id.text_order_total_value);
        textOrderStatus = (TextView) view.findViewById(R.id.text_order_status);
        textDeliveredQuantity = (TextView) view.findViewById(R.id.text_delivered_quantity);

        //Intlitializing view components...for Model Detail
        textModelName = (TextView) view.findViewById(R.id.text_model_name);
        textModelOrderedQuantity = (TextView) view.findViewById(R.id.ordered_quantity);
        textModelDeliveredQuantity = (TextView) view.findViewById(R.id.delivered_quantity);
        textModelTotalValue = (TextView) view.findViewById(R.id.text_model_total_value);

        //Intlitializing view components...for Delivery Note Detail
        textDnNumber = (TextView) view.findViewById(R.id.textView_delivery_no);
        textDnDate = (TextView) view.findViewById(R.id.textView_delivery_date);
        textDnOrderRef = (TextView) view.findViewById(R.id.textView_order_ref);
        textDnDeliveredBy = (TextView) view.findViewById(R.id.textView_delivered_by);
        textDnOrQuant = (TextView) view.findViewById(R.id.textView_dn_orquantity);
        textDnDelQuant = (TextView) view.findViewById(R.id.textView_dn_delquantity);
        textDnTotalValue = (TextView) view.findViewById(R.id.textView_dn_total_value);
        textDnOrderStatus = (TextView) view.findViewById(R.id.textView_dn_order_status);

        //For Failed Status
        layoutFailed = (LinearLayout) view.findViewById(R.id.lay_failed_order);
        layoutFailed2 = (LinearLayout) view.findViewById(R.id.lay_failed_order2);

        //Funtion Invoke to Populate the Order Detail hierarcy
        loadSelectedOrderDetail();

        // The retailer layout is hidden here when ViewOrdersFragment.fromOptionsMenu equals 3 and
        // again below for the retailer role; either condition alone hides it.
        if (ViewOrdersFragment.fromOptionsMenu>0 && ViewOrdersFragment.fromOptionsMenu==3)
        {
            //Hide RETAILER layout for this options menu entry.
            layoutRetailer.setVisibility(View.GONE);
        }

        //retrieving User Group/Role from sharedPrefference
        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        //To check User has Role and not empty-
        if (role != null && !role.isEmpty())
        {
            //RETAILER FOR HIDE VIEWS
            if (role.equalsIgnoreCase("retailer"))
            {
                //FOR Hide RETAILER layout when user greoup is RETAILER.
                layoutRetailer.setVisibility(View.GONE);
            }
        }

        //Funtion Invoke to Populate the IMEI DeatilForm DB and loading it into listeview.
        loadSelectedImeisDetail();

        //Funtion Invoke to Populate the Model DTO details
        textModelName.setText(modelDTO.getItemName());
        // Quantities are set as the raw strings from the DTO, so they show exactly what was
        // stored, including an empty value.
        textModelOrderedQuantity.setText(modelDTO.getOrderedQuantity());
        textModelDeliveredQuantity.setText(modelDTO.getDeliveredQuantity());

        //For Calculating order value
        int delQty =0;
        // A missing or empty delivered quantity or price counts as zero, so the total becomes 0.00
        // instead of failing to parse.
        if (modelDTO.getDeliveredQuantity()!=null && !modelDTO.getDeliveredQuantity().isEmpty())
        {
            delQty = Integer.parseInt(modelDTO.getDeliveredQuantity());
        }
        double price = 0.0;
        if (modelDTO.getPrice()!=null && !modelDTO.getPrice().isEmpty())
        {
            price = Double.parseDouble(modelDTO.getPrice());
        }
        // Total is delivered quantity times unit price; the double is turned into its decimal text
        // for BigDecimal, then rounded half up to two places. For example, a delivered quantity of
        // 4 and a price of 12.5 give 50.0, which shows as 50.00.
        String finalMrp = String.valueOf(delQty * price);
        BigDecimal bigDecimal = new BigDecimal(finalMrp).setScale(2, BigDecimal.ROUND_HALF_UP);
        textModelTotalValue.setText(String.valueOf(bigDecimal));

        //FOR HIDING ACCEPT,CANCEL BUTTONS AND ACKNOWLEDGE LIST LAYOUTS
        layoutButtonsAcceptReject.setVisibility(View.GONE);
        layoutAcknowledgePending.setVisibility(View.GONE);

        // textOrderStatus was filled by loadSelectedOrderDetail with every word capitalized, so a
        // stored acknowledgement pending reads Acknowledgement Pending; the comparison ignores
        // case either way.
        if (textOrderStatus.getText().toString().equalsIgnoreCase("Acknowledgement Pending") && role.equalsIgnoreCase("retailer"))
        {
            //FOR SHOWING ACCEPT,CANCEL BUTTONS AND ACKNOWLEDGE LIST LAYOUTS
            layoutButtonsAcceptReject.setVisibility(View.VISIBLE);
            layoutParticularOrderDetail.setVisibility(View.GONE);
            layoutAcknowledgePending.setVisibility(View.VISIBLE);

            //PaperButton onClickListener--Start
            paperButtonAccept.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    //@tracking
                    Utilities.setTrackingInfo(TAG, "Accept Clicked");
                    //@tracking

                    if (NetworkUtil.isConnected(context))
                    {
                        // Accept and Reject reuse one confirmation layout and change only its
                        // second text line; the dialog cannot be cancelled by back or an outside
                        // touch, so the user must choose YES or NO.
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_order_oc, null);
                        TextView textView = (TextView) dialogView.findViewById(R.id.textView_alertContentline2);
                        textView.setText("Are you sure you want to Accept Order?");
                        alertDialog.setView(dialogView);
                        alertDialog.setCancelable(false);

                        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The request goes out only when the model carries an order
                                // number, and that number comes from the model, not from
                                // keyOrderNo.
                                if (modelDTO.getOrderNo() != null && !modelDTO.getOrderNo().isEmpty()) {
                                    //Invoking sendOrderDetails() to send the acknowledgement to the server
                                    sendOrderDetails("Accept", modelDTO.getOrderNo());
                                }
                            }
                        });
                        alertDialog.show();
                    } else {
                        // When offline, no dialog opens and nothing is sent; the toast is the only
                        // response.
                        Toast.makeText(context, "Please Connect with working internet connection", 1000).show();
                    }
                }
            });

            paperButtonReject.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // Here the tracking event sits inside the connection check, so a Reject click
                    // while offline is not tracked, unlike Accept.
                    if (NetworkUtil.isConnected(context))
                    {
                        //@tracking
                        Utilities.setTrackingInfo(TAG, "Reject Clicked");
                        //@tracking

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_order_oc, null);
                        TextView textView = (TextView) dialogView.findViewById(R.id.textView_alertContentline2);
                        textView.setText("Are you sure you want to Reject Order?");
                        alertDialog.setView(dialogView);
                        alertDialog.setCancelable(false);

                        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Same guard as the Accept dialog; the request differs only in the
                                // Reject status string.
                                if (modelDTO.getOrderNo() != null && !modelDTO.getOrderNo().isEmpty()) {
                                    //Invoking sendOrderDetails() to send the acknowledgement to the server
                                    sendOrderDetails("Reject", modelDTO.getOrderNo());
                                }
                            }
                        });
                        alertDialog.show();
                    } else {
                        Toast.makeText(context, "Please Connect with working internet connection", 1000).show();
                    }
                }
            });
            //PaperButton onClickListener--End

        }



        // For delivered or rejected orders that carry a delivery note, the acknowledgement layout
        // replaces the per-order detail while the accept and reject buttons stay hidden.
        if ((textOrderStatus.getText().toString().equalsIgnoreCase("Delivered") || textOrderStatus.getText().toString().equalsIgnoreCase("Rejected"))
                && modelDTO != null)
        {
            // deliveryNoteNumber starts as an empty string and is overwritten only with a
            // non-empty note, so this passes only when the loaded order has one.
            if (deliveryNoteNumber != null && !deliveryNoteNumber.equalsIgnoreCase(""))
            {
                layoutButtonsAcceptReject.setVisibility(View.GONE);
                layoutParticularOrderDetail.setVisibility(View.GONE);
                layoutAcknowledgePending.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    //Function to load the OrderDetails from Database and populate the views
    private void loadSelectedOrderDetail() {
        // When getOrderDetails gives null or an empty list, nothing is set: every order and
        // delivery note view keeps its layout text and deliveryNoteNumber stays empty.
        arrayListOrder = getOrderDetails();
        if (arrayListOrder != null && !arrayListOrder.isEmpty()) {

            textOrderNo.setText(arrayListOrder.get(0).getOrderNo());
            // Stored dates are reformatted by DateTimeParser.uiDateNoTimeFormat before display,
            // here and for the delivery note date below.
            String convertedUiOrderDate = arrayListOrder.get(0).getOrderDate();
            convertedUiOrderDate =
                    DateTimeParser.uiDateNoTimeFormat(context, convertedUiOrderDate);
            textOrderDate.setText(convertedUiOrderDate);
            textOrderRetailer.setText(WordUtils.capitalize(arrayListOrder.get(0).getRetailerName()));
            textOrderDeliveryOption.setText(WordUtils.capitalize(
                    arrayListOrder.get(0).getDeliveryOption()));
            textOrderQuantity.setText("" + arrayListOrder.get(0).getOrderedQuantity());

            //Status Wise Logic for Delivered, Cancelled and Pending Quantities
            if (arrayListOrder.get(0).getStatus().equalsIgnoreCase("pending")
                    || arrayListOrder.get(0).getStatus().equalsIgnoreCase("closed")
                    || arrayListOrder.get(0).getStatus().equalsIgnoreCase("cancelled")) {
                // Pending, closed and cancelled orders show the ordered value as the order total,
                // and any other status shows the delivered value.
                textOrderTotalValue.setText(arrayListOrder.get(0).getOrderedValue());
            } else {
                textOrderTotalValue.setText(arrayListOrder.get(0).getDeliveredValue());
            }

            textDeliveredQuantity.setText(arrayListOrder.get(0).getDeliveredQuantity());

            textOrderStatus.setText(WordUtils.capitalize(arrayListOrder.get(0).getStatus()));

            //Populate the Delivery Note detail
            textDnNumber.setText(arrayListOrder.get(0).getDeliveryNote());
            // Only a non-empty note overwrites deliveryNoteNumber, which onCreateView checks
            // afterwards to pick the delivered or rejected layout.
            if (arrayListOrder.get(0).getDeliveryNote() != null &&
                    !arrayListOrder.get(0).getDeliveryNote().equalsIgnoreCase("")) {
                deliveryNoteNumber = arrayListOrder.get(0).getDeliveryNote();
            }

            String convertedUiDnDate = arrayListOrder.get(0).getDnDate();
            convertedUiDnDate = DateTimeParser.uiDateNoTimeFormat(context, convertedUiDnDate);
            textDnDate.setText(convertedUiDnDate);
            // The delivery note's order reference is the order number itself.
            textDnOrderRef.setText(arrayListOrder.get(0).getOrderNo());
            textDnDeliveredBy.setText(arrayListOrder.get(0).getDeliveredBy());
            textDnOrQuant.setText(arrayListOrder.get(0).getOrderedQuantity());
            textDnDelQuant.setText(arrayListOrder.get(0).getDeliveredQuantity());

            //Status Wise Logic for Delivered, Cancelled and Pending Quantities
            if (arrayListOrder.get(0).getStatus().equalsIgnoreCase("pending")) {
                // Here only pending uses the ordered value, so for a closed or cancelled order the
                // delivery note total shows the delivered value while the order total above shows
                // the ordered value.
                textDnTotalValue.setText(arrayListOrder.get(0).getOrderedValue());
            } else {
                textDnTotalValue.setText(arrayListOrder.get(0).getDeliveredValue());
            }

            //For Failed Status
            if (arrayListOrder.get(0).getIsFailed().equalsIgnoreCase("False")) {
                // Any isFailed value other than False, compared ignoring case, shows the failure
                // layout; the second failure layout below follows the same rule.
                layoutFailed.setVisibility(View.GONE);
            } else {
                layoutFailed.setVisibility(View.VISIBLE);
            }
            if (arrayListOrder.get(0).getIsFailed().equalsIgnoreCase("False")) {
                layoutFailed2.setVisibility(View.GONE);
            } else {
                layoutFailed2.setVisibility(View.VISIBLE);
            }

            // Only the first character is upper-cased and the rest is kept as stored, so delivered
            // becomes Delivered, whereas the order status above capitalizes every word.
            textDnOrderStatus.setText(
                    (arrayListOrder.get(0).getStatus().substring(0, 1).toUpperCase()) +
                            (arrayListOrder.get(0).getStatus().substring(1)));

        }
    }

    //Function to load the IMEIDeatilor from Database
    private void loadSelectedImeisDetail()
    {
        // With no IMEI rows the list gets no adapter and stays empty.
        arrayListImeis = getImeisDetails();
        if (arrayListImeis != null && !arrayListImeis.isEmpty())
        {
            //Sort IMEIs in ascending order
            Collections.sort(arrayListImeis, new Comparator<OrdersMaterialDetailsDTO>()
            {
                @Override
                public int compare(OrdersMaterialDetailsDTO imei1, OrdersMaterialDetailsDTO imei2) {
                    // IMEIs compare as strings: equal-length digit strings sort in numeric order,
                    // but a shorter one sorts by character, so 9 comes after 10.
                    return (imei1.getImei()).compareTo(imei2.getImei());
                }
            });

            // The adapter receives the sorted list and the model, and the list view shows whatever
            // the adapter builds from them.
            imeiAdapter = new ViewOrdersIMEIAdapter(context, android.R.layout.simple_list_item_1, arrayListImeis, modelDTO);
            listViewIMEI.setAdapter(imeiAdapter);
            imeiAdapter.notifyDataSetChanged();

        }
    }

    //Function to load the Oderdetails from Database for To Populating Delivery Note detailz
    private ArrayList<OrdersDTO> getOrderDetails() {
        // Returns null, not an empty list, both when the key is blank and when the loader finds no
        // row; callers test for null and for empty.
        ArrayList<OrdersDTO> arrayListOrderDetailz = new ArrayList<OrdersDTO>();
        ArrayList<OrdersDTO> arrayListOrderDetailzDB;
        // isNotBlank already rejects null, so the key needs at least one non-whitespace character
        // for the query to run.
        if (keyOrderNo != null && StringUtils.isNotBlank(keyOrderNo)) {
            OrdersDataLoader orderDataLoader = new OrdersDataLoader(getActivity());
            // Selects rows whose order_no equals keyOrderNo, passing the number as a bound
            // argument rather than inside the selection text.
            arrayListOrderDetailzDB = orderDataLoader.read("order_no" + " = ? ",
                    new String[]{keyOrderNo}, null, null, "order_no");
            if (arrayListOrderDetailzDB != null && arrayListOrderDetailzDB.size() > 0) {
                // Null entries from the loader are dropped and the rest copied in order; if every
                // entry was null an empty list is returned, which loadSelectedOrderDetail treats
                // like null.
                for (OrdersDTO ordersDTO : arrayListOrderDetailzDB) {
                    if (ordersDTO != null) {
                        arrayListOrderDetailz.add(ordersDTO);
                    }
                }
                return arrayListOrderDetailz;
            }
        }
        return null;
    }

    //Function to load the IMEIDetails from Database for To Populating IMEI detailz
    private ArrayList<OrdersMaterialDetailsDTO> getImeisDetails() {
        // Follows the same contract as getOrderDetails: null when the key is blank or nothing
        // matches, otherwise the non-null rows.
        ArrayList<OrdersMaterialDetailsDTO> arrayListImeiDetailz = new ArrayList<OrdersMaterialDetailsDTO>();
        ArrayList<OrdersMaterialDetailsDTO> arrayListImeiDetailzDB;
        if (keyOrderNo != null && StringUtils.isNotBlank(keyOrderNo)) {
            OrdersMaterialDetailsDataloader ordersMaterialDetailsDataloader = new OrdersMaterialDetailsDataloader(getActivity());
            //retrieving all ItemCodes with Comma(,) separates
            String stringItems = modelDTO.getItemCode();
            String[] items = stringItems.split(",");
            StringBuffer sbf = new StringBuffer();
            ArrayList<String> selectionArgs = new ArrayList<String>();
            // The order number must be the first argument because the order_no placeholder
            // precedes the IN list in the selection string.
            selectionArgs.add(keyOrderNo);
            for (String s : items) {
                sbf.append(" ?,");
                selectionArgs.add(s);
            }
            // Removes the trailing comma: codes A,B,C build " ?, ?, ?," and end as " ?, ?, ?" with
            // arguments order number, A, B, C. split drops trailing empty strings, so A,B, gives
            // two placeholders, while an empty item code gives one placeholder bound to an empty
            // string.
            int lastIndex = sbf.lastIndexOf(",");
            if (lastIndex > 0) {
                sbf.deleteCharAt(lastIndex);
            }
            // Query for IMEIs of this order whose item_code is one of the model's item codes
            arrayListImeiDetailzDB = ordersMaterialDetailsDataloader.read("order_no" + " = ? AND item_code IN ( " + sbf + " )",
                    selectionArgs.toArray(new String[0]), null, null, "order_no");

            // Null rows are skipped; an all-null result still returns an empty list, which
            // loadSelectedImeisDetail treats like no rows.
            if (arrayListImeiDetailzDB != null && arrayListImeiDetailzDB.size() > 0)
            {
                for (OrdersMaterialDetailsDTO ordersDTO : arrayListImeiDetailzDB) {
                    if (ordersDTO != null) {
                        arrayListImeiDetailz.add(ordersDTO);
                    }
                }
                return arrayListImeiDetailz;
            }
        }
        return null;
    }

    //Sending the order acknowledgement to the Server as Json
    //@param : @acknowledgeStatus--Accept/Reject
    protected void sendOrderDetails(String acknowledgeStatus, String ordNumber) {
        //@tracking
        Utilities.setTrackingInfo(TAG, "Send Order");
        //@tracking

        //Intitilizing HashMap--outputParams for storing Input Parameters while sending request to the Server
        outputParams = new HashMap<String, String>();

        //To send the Input Parameters to Server, input Key, Value pairs stored in object HashMap 'checkInput'
        HashMap<String, String> checkInput = new HashMap<String, String>();
        // Called from the YES buttons of the confirmation dialogs with Accept or Reject; the
        // payload is a JSON object with just the orderNo and acknowledgeStatus keys.
        checkInput.put("orderNo", ordNumber);
        checkInput.put("acknowledgeStatus", acknowledgeStatus);

        //converting javaObjecto To Json
        String imeiOrderDTOJSONString = null;
        // Jackson serialises the two-entry map into a JSON object string, which travels as the
        // value of the output parameter.
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            imeiOrderDTOJSONString = objectMapper.writeValueAsString(checkInput);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        //just store the required Parameters in HashMap 'outputParams'
        //storing key as the Constant: Strings are defined in XML
        outputParams.put(getResources().getString(R.string.user_id),
                PreferenceUtils
                        .getStringPreference(context, context.getResources().getString(R.string.user_id)));
        // User id, role and OTP are read from preferences on each call, keyed by the same resource
        // strings later used as parameter names, so each request carries the values stored at that
        // moment.
        outputParams.put(getResources().getString(R.string.user_role), PreferenceUtils
                .getStringPreference(context, context.getResources().getString(R.string.user_role)));
        outputParams.put(getResources().getString(R.string.user_otp),
                PreferenceUtils
                        .getStringPreference(context, context.getResources().getString(R.string.user_otp)));
        // The JSON payload sits under the literal key output, next to the three stored values.
        outputParams.put("output", imeiOrderDTOJSONString);
        //the OTP is left out of the log
        HashMap<String, String> loggedParams = new HashMap<String, String>(outputParams);
        loggedParams.remove(getResources().getString(R.string.user_otp));
        // The JSONObject is built from the copy only for the log line; outputParams itself still
        // carries the OTP into the request.
        JSONObject jsonObject = new JSONObject(loggedParams);
        Log.e("JSON OBJ", jsonObject.toString());

        //intiating NetworkCallback to provide a simple method that is called by AsyncTask upon completion to provide the result to objects that need it.
        NetworkCallback networkCallback = new NetworkCallback() {
            /**
             * A callback method used to provide the final result to the listener. This is called when the request has to terminate successfully.
             *
             * @param result returned result
             */
            @Override
            public void onSuccess(String result) {
                // A reply that arrives after the user has left the screen has nothing to show it on.
                if (getActivity() == null) {
                    return;
                }
                // A null result ends the callback without any dialog.
                if (result != null) {
                    try {
                        JSONObject reader = new JSONObject(result);
                        // Both the status key and the message key must be present; a missing key
                        // makes getString throw JSONException, which is logged, and no dialog
                        // appears.
                        String status = reader.getString(context.getResources().getString(
                                R.string.response_status));
                        String msg = reader.getString(context.getResources().getString(
                                R.string.response_msg));

                        // The status is compared ignoring case against two resource strings, and a
                        // status matching neither shows nothing; only the dialog in this first
                        // branch leaves the screen when OK is pressed.
                        if (status.equalsIgnoreCase(getActivity().getResources().getString(
                                R.string.response_status_false))) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                            final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_order_ob, null);
                            TextView textViewTitle = (TextView) dialogView.findViewById(R.id.textView_dialog_title);
                            textViewTitle.setText("CONFIRMATION");
                            alertDialog.setView(dialogView);
                            alertDialog.setCancelable(false);
                            TextView textView = (TextView) dialogView.findViewById(R.id.textView_alertContentline_2);
                            textView.setText(msg);

                            alertDialog.setPositiveButton(getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // POP_BACK_STACK_INCLUSIVE removes the back stack entry named
                                    // ViewOrdersFragment and every entry above it, so this
                                    // fragment closes together with that entry.
                                    getActivity().getSupportFragmentManager().popBackStack("ViewOrdersFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                }
                            });

                            alertDialog.show();

                        } else if (status.equalsIgnoreCase(getActivity().getResources().getString(
                                R.string.response_status_true))) {
                            //Show the server message and let the user try again
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                            // This dialog's OK only dismisses it, so the fragment stays on screen
                            // and the buttons can be pressed again.
                            final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_order_ob, null);
                            TextView textViewTitle = (TextView) dialogView.findViewById(R.id.textView_dialog_title);
                            textViewTitle.setText("TRY AGAIN");
                            alertDialog.setView(dialogView);
                            alertDialog.setCancelable(false);
                            TextView textView = (TextView) dialogView.findViewById(R.id.textView_alertContentline_2);
                            textView.setText(msg);
                            alertDialog.setPositiveButton(getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            alertDialog.show();
                        }
                    } catch (JSONException e) {
                        Log.e("TAG", e.getMessage());
                    }
                }
            }

            @Override
            public void onError(int errorCode)
            {
            }
        };

        //performing Asynchronous operation to send the order acknowledgement to server
        HttpRequestTaskWithProgressBarAndHeaders httpRequestTaskWithProgressBarAndHeaders =
                new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), networkCallback,
                        getResources().getString(R.string.progress_bar_msg), outputParams,
                        HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

        // The request URL is the base URL followed by the acknowledgement path, each trimmed so
        // that whitespace in the resource values does not end up inside the address.
        String sendOrderURL = getResources().getString(R.string.url_base).trim() +
                getResources().getString(R.string.url_ack_order_by_retailer).trim();

        //executeOnExecutor(), for running multipleAsyncTask at a time.
        httpRequestTaskWithProgressBarAndHeaders.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sendOrderURL);

    }

}
