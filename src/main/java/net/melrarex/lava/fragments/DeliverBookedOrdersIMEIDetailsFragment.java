/*
 * Shows one booked order and one of its models, lists the IMEIs stored locally for that order and
 * model, and lets the user send a Deliver or Reject status for the order to the server.
 * onCreateView drives the flow: initialization binds the views and reads the two DTOs from the
 * fragment arguments, loadDetail fills the header text views from them, and setImeiListAdapter
 * queries the local database and attaches the list adapter. The Deliver and Reject buttons each
 * open a confirmation dialog, and only its Yes button calls sendOrderDetails. That method posts
 * the status and order number with the stored user credentials and shows the server's reply in a
 * dialog. The arguments must be set before onCreateView runs, since each later step reads the DTO
 * fields that initialization stores.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.DeliverIMEIDetailAdapter;
import net.melrarex.lava.dataloaders.OrdersMaterialDataloader;
import net.melrarex.lava.dataloaders.OrdersMaterialDetailsDataloader;
import net.melrarex.lava.dto.DeliverBookedOrdersIMEIDetailsDTO;
import net.melrarex.lava.dto.DeliverBookedOrdersModelsDetailDTO;
import net.melrarex.lava.dto.OrdersDTO;
import net.melrarex.lava.dto.OrdersMaterialDTO;
import net.melrarex.lava.dto.OrdersMaterialDetailsDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by DashboardActivity, because onCreateView casts the activity to it to set the
 * title, the action bar colour and the drawer icon.
 */
public class DeliverBookedOrdersIMEIDetailsFragment extends Fragment
{
    private Context context;
    private String fragmentId, activityId;
    private Bundle bundle;
    private OrdersDTO orderDto;
    private DeliverBookedOrdersModelsDetailDTO modeldto;
    /**
     * Holds the IMEI rows shown in the list; setImeiListAdapter replaces it with the query result,
     * which is null when no rows match, so code that reads it later must allow for null.
     */
    private ArrayList<DeliverBookedOrdersIMEIDetailsDTO> arrayIMEIList;
    private ListView listViewIMEI;
    private DeliverIMEIDetailAdapter imeiAdapter;
    private PaperButton paperButtonDeliver, paperButtonReject;
    private LinearLayout linerarLayoutButtons;
    private String status;
    /**
     * These literals are sent to the server as the delivery status and are also recorded as
     * tracking info when the matching button is tapped.
     */
    private final String ACK_STATUS = "Deliver", REJECT_STATUS = "Reject";
    private TextView textDNNo, textDNDate, textRetailerName, textDeliveredQuantity,
            textTotalValue, textOrderNumber, textOrderedQuantity, textStatus,textModelName,
            textModelOrderQuantity,textModelDeliverQuantity,textModelTotalValue;

    /**
     * Passed as the first argument of each Utilities.setTrackingInfo call in this class.
     */
    private static final String TAG = "DeliverBookedOrdersIMEIDetailsFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is non-null here because onCreate runs after the fragment is attached;
        // both ids are plain simple class names.
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity()
                .getResources().getString(R.string.deliver_booked_order_title));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity()
                .getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        Utilities.setTrackingInfo(TAG,"");
        View view = inflater.inflate(
                R.layout.fragment_deliver_booked_orders_imei_details, container,
                false);

        // Order matters: initialization must run first because it sets context, the views and the
        // DTO fields that loadDetail and setImeiListAdapter read.
        initialization(view);
        loadDetail(orderDto, modeldto);
        arrayIMEIList.clear();
        setImeiListAdapter(orderDto, modeldto);

        paperButtonDeliver.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo(TAG,ACK_STATUS);
                // The order number is read from the orderDto field at click time, so it is the
                // order that came in the arguments.
                openConfirmationDialog(ACK_STATUS,
                        orderDto.getOrderNo(),
                        context.getResources().getString(R.string.alert_text_deliver_confirm_accept));
            }
        });

        paperButtonReject.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo(TAG,REJECT_STATUS);
                openConfirmationDialog(REJECT_STATUS,
                        orderDto.getOrderNo(),
                        context.getResources().getString(R.string.alert_text_deliver_confirm_reject));

            }
        });

        return view;
    }

    /**
     * Binds every view and sets context, then replaces the empty default DTOs with the ones passed
     * in the arguments; without arguments the empty DTOs created here stay in place.
     */
    private void initialization(View view) {
        /* Context */
        context = getActivity();

        /* dto objects */
        orderDto = new OrdersDTO();
        modeldto = new DeliverBookedOrdersModelsDetailDTO();

        /* array list*/
        arrayIMEIList = new ArrayList<DeliverBookedOrdersIMEIDetailsDTO>();

        /* View component */
        listViewIMEI = (ListView) view.findViewById(R.id.list_delivery_models);
        paperButtonDeliver = (PaperButton) view.findViewById(R.id.dob_imei_paperBtnDeliver);
        paperButtonReject = (PaperButton) view.findViewById(R.id.dob_imei_paperBtnReject);
        linerarLayoutButtons = (LinearLayout) view.findViewById(R.id.layout_deliver_imei_accept_reject);
        // listViewIMEI is looked up twice, and the adapter is attached to this later lookup of
        // R.id.list_delivery_imeis.
        listViewIMEI= (ListView) view.findViewById(R.id.list_delivery_imeis);
        textDNNo = (TextView) view.findViewById(R.id.textview_dob_dn_no);
        textDNDate = (TextView) view.findViewById(R.id.textview_dob_dn_date);
        textRetailerName = (TextView) view.findViewById(R.id.textview_dob_dn_retailer);
        textDeliveredQuantity = (TextView) view.findViewById(R.id.textview_dob_delivered_quantity);
        textTotalValue = (TextView) view.findViewById(R.id.textview_dob_dn_total_value);
        textOrderNumber = (TextView) view.findViewById(R.id.textview_dob_order_no);
        textOrderedQuantity = (TextView) view.findViewById(R.id.textview_dob_ordered_quantity);
        textStatus = (TextView) view.findViewById(R.id.textview_dob_dn_status);
        textModelName = (TextView)view.findViewById(R.id.textview_dbo_model_name);
        textModelOrderQuantity = (TextView)view.findViewById(R.id.textview_dbo_model_order_quantity);
        textModelDeliverQuantity = (TextView)view.findViewById(R.id.textview_dbo_model_deliver_quantity);
        textModelTotalValue = (TextView)view.findViewById(R.id.textview_dbo_model_total_value);
        /* getting dto objects */
        bundle = getArguments();

        if (bundle != null) {
            // The arguments are expected to hold an OrdersDTO under "orderdto" and a
            // DeliverBookedOrdersModelsDetailDTO under "modeldto"; the status is read from the
            // order at once, so the order entry must be present with a non-null status.
            orderDto = (OrdersDTO) bundle.getSerializable("orderdto");
            modeldto = (DeliverBookedOrdersModelsDetailDTO) bundle.getSerializable("modeldto");
            status = orderDto.getStatus();

            // The buttons are made visible only for dispatched or partially dispatched, ignoring
            // case; for any other status this code leaves the layout's own visibility as it is.
            if (status.equalsIgnoreCase("dispatched") || status.equalsIgnoreCase("partially dispatched")) {
                linerarLayoutButtons.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Fills the order header and the model header. A value is shown when it is non-null and
     * non-empty; otherwise quantities and the order number fall back to the R.string.zero text and
     * the other fields to R.string.na. A null DTO skips its whole block, leaving those text views
     * as the layout inflated them.
     */
    private void loadDetail(OrdersDTO orderDto, DeliverBookedOrdersModelsDetailDTO modelDto) {
        String deliveryNote = "", deliveryDate = "", retailerName = "", deliveredQuantity = "", orderedQuantity = "", deliveredValue = "", status, orderno = "";
        String na = context.getResources().getString(R.string.na),
                zero = context.getResources().getString(R.string.zero);

        String modelName = "",modelDeliveryQuantity = "", modelOrderQuantity = "", modelValue = "";

        if (orderDto != null) {
            deliveryNote = orderDto.getDeliveryNote();
            deliveryDate = DateTimeParser.uiDateNoTimeFormat(context, orderDto.getDnDate());
            retailerName = orderDto.getRetailerName();
            deliveredQuantity = orderDto.getDeliveredQuantity();
            orderedQuantity = orderDto.getOrderedQuantity();
            deliveredValue = orderDto.getDeliveredValue();
            // WordUtils.capitalize upper-cases the first letter of each space-separated word, so
            // "partially dispatched" is shown as "Partially Dispatched"; a null status stays null
            // and falls back to na below.
            status = WordUtils.capitalize(orderDto.getStatus());
            orderno = orderDto.getOrderNo();

            // The pattern "0.00" always gives two decimals: a delivered value of "1234.5" is shown
            // as "1234.50" and "7" as "7.00".
            DecimalFormat df = new DecimalFormat("0.00");
            df.setMaximumFractionDigits(2);

            // Because && binds tighter than ||, the condition is true exactly when the string is
            // non-null and non-empty, the same test as !TextUtils.isEmpty alone; each later check
            // in this method works the same way.
            if (deliveryNote != null && !deliveryNote.equals("") || !TextUtils.isEmpty(deliveryNote))
            {
                textDNNo.setText(deliveryNote);
            } else {
                textDNNo.setText(na);
            }

            if (deliveryDate != null && !deliveryDate.equals("") || !TextUtils.isEmpty(deliveryDate))
            {
                textDNDate.setText(deliveryDate);

            }
            else
            {
                textDNDate.setText(na);
            }

            if (retailerName != null && !retailerName.equals("") || !TextUtils.isEmpty(retailerName))
            {
                textRetailerName.setText(retailerName);

            } else
            {
                textRetailerName.setText(na);
            }

            if (deliveredQuantity != null && !deliveredQuantity.equals("") || !TextUtils.isEmpty(deliveredQuantity))
            {
                textDeliveredQuantity.setText(deliveredQuantity);

            } else
            {
                textDeliveredQuantity.setText(zero);
            }
            if (orderedQuantity != null && !orderedQuantity.equals("") || !TextUtils.isEmpty(orderedQuantity))
            {
                textOrderedQuantity.setText(orderedQuantity);

            } else
            {
                textOrderedQuantity.setText(zero);

            }
            if (deliveredValue != null && !deliveredValue.equals("") || !TextUtils.isEmpty(deliveredValue))
            {
                // The delivered value must be numeric text, since Float.parseFloat throws
                // NumberFormatException for anything else.
                textTotalValue.setText(df.format(Float.parseFloat(deliveredValue)));

            }
            else
            {
                // The fallback parses the R.string.zero text the same way, so that resource must
                // hold a number.
                textTotalValue.setText(df.format(Float.parseFloat(zero)));
            }
            if (status != null && !status.equals("") || !TextUtils.isEmpty(status))
            {
                textStatus.setText(status);

            }
            else
            {
                textStatus.setText(na);
            }
            // Unlike the other text fields, a missing order number falls back to the zero text
            // rather than na.
            if(orderno != null && !orderno.equals("") || !TextUtils.isEmpty(orderno)){
                textOrderNumber.setText(orderno);
            }else{
                textOrderNumber.setText(zero);
            }

        }
        if (modelDto != null) {
            modelName = modelDto.getModelName();
            modelDeliveryQuantity = modelDto.getDeliveredQuantity();
            modelOrderQuantity = modelDto.getOrderedQuantity();
            modelValue = modelDto.getModelTotalValue();

            na = context.getResources().getString(R.string.na);
            zero = context.getResources().getString(R.string.zero);

            DecimalFormat df = new DecimalFormat("0.00");
            df.setMaximumFractionDigits(2);

            if(modelName != null && !modelName.equals("") || !TextUtils.isEmpty(modelName)) {
                textModelName.setText(modelName);
            }else {
                textModelName.setText(na);
            }

            if(modelDeliveryQuantity != null && !modelDeliveryQuantity.equals("") || !TextUtils.isEmpty(modelDeliveryQuantity)) {
                textModelDeliverQuantity.setText(modelDeliveryQuantity);
            }else {
                textModelDeliverQuantity.setText(zero);
            }

            if(modelOrderQuantity != null && !modelOrderQuantity.equals("") || !TextUtils.isEmpty(modelOrderQuantity)) {
                textModelOrderQuantity.setText(modelOrderQuantity);
            }else {
                textModelOrderQuantity.setText(zero);
            }

            if(modelValue != null && !modelValue.equals("") || !TextUtils.isEmpty(modelValue)) {
                // Uses the same two-decimal formatting as the order total, so the model value must
                // also be numeric text.
                textModelTotalValue.setText(df.format(Float.parseFloat(modelValue)));
            }else {
                textModelTotalValue.setText(df.format(Float.parseFloat(zero)));
            }


        }
    }

    /**
     * Creates a new DeliverIMEIDetailAdapter over the given list, using the platform
     * simple_list_item_1 layout id, and attaches it to the IMEI list view in place of any earlier
     * adapter.
     */
    private void setAdapter(ArrayList<DeliverBookedOrdersIMEIDetailsDTO> mImeiList) {
        imeiAdapter = new DeliverIMEIDetailAdapter(context, android.R.layout.simple_list_item_1, mImeiList);
        listViewIMEI.setAdapter(imeiAdapter);
    }

    /**
     * Attaches an adapter only when the query returns at least one IMEI; with no rows the list
     * view gets no new adapter. Both DTOs must be non-null, since their order and model numbers
     * are read directly.
     */
    private void setImeiListAdapter(OrdersDTO orderDto, DeliverBookedOrdersModelsDetailDTO modeldto) {

        arrayIMEIList = getImeiListFromDb(orderDto.getOrderNo(), modeldto.getModelNo());
        if (arrayIMEIList != null && arrayIMEIList.size() > 0) {

            setAdapter(arrayIMEIList);
        }

    }

    /**
     * Builds one DeliverBookedOrdersIMEIDetailsDTO for each IMEI row of the order whose item code
     * is among the comma-separated modelNos. Every entry gets the same colour and price, and the
     * method returns null instead of an empty list when nothing matches.
     */
    private ArrayList<DeliverBookedOrdersIMEIDetailsDTO> getImeiListFromDb(String orderNo, String modelNos) {
        OrdersMaterialDetailsDataloader detailloader = new OrdersMaterialDetailsDataloader(context);
        ArrayList<DeliverBookedOrdersIMEIDetailsDTO> imeiList = new ArrayList<>();
        ArrayList<OrdersMaterialDTO> material_list = new ArrayList<>();
        ArrayList<OrdersMaterialDetailsDTO> detail_list = new ArrayList<>();
        String imeiNo = "", color = "", modelPrice = "";
        // The colour and price lookup matches item_code against the whole modelNos string, while
        // the IMEI query below matches each comma-separated code; with no material rows, colour
        // and price stay empty strings.
        material_list = getModelDetails(orderNo, modelNos);

        /* the last matching material row supplies colour and price for every IMEI */
        if (material_list != null && material_list.size() > 0) {
            for (OrdersMaterialDTO materialDto : material_list) {
                modelPrice = materialDto.getPrice();
                color = materialDto.getColor();
            }

        }

        String items = modelNos;
        String[] separated = items.split(",");

        StringBuffer sb = new StringBuffer();
        // args has one slot more than there are codes, because args[0] binds the order_no
        // placeholder, which comes before the IN list.
        String[] args = new String[separated.length + 1];
        args[0] = orderNo;

        /* one bound placeholder per item code */
        for (int i = 0; i < separated.length; i++)
        {
            sb.append(" ?,");
            args[i + 1] = separated[i];
        }

        // Example: modelNos "A1,B2" splits into ["A1","B2"], the loop builds " ?, ?," and args
        // becomes orderNo, "A1", "B2"; removing the last comma gives the clause "item_code IN (
        // ?, ? )". Only placeholders go into the SQL text, and the values are bound through args.
        int lastindex = sb.lastIndexOf(",");

        // With no codes at all, such as a modelNos of ",", split yields an empty array, sb stays
        // empty and lastIndexOf returns -1; this check then skips deleteCharAt, which would throw
        // for -1.
        if (lastindex > 0)
        {
            sb.deleteCharAt(lastindex);
        }

        detail_list = detailloader.read("order_no = ? AND item_code IN ( " + sb + " )",
                args, null, null, "imei");

        if (detail_list != null && detail_list.size() > 0) {
            for (OrdersMaterialDetailsDTO detailsDto : detail_list) {

                imeiNo = detailsDto.getImei();
                // Every IMEI gets the colour and price from the material lookup above, so rows
                // with different item codes share them.
                imeiList.add(new DeliverBookedOrdersIMEIDetailsDTO(imeiNo, color, modelPrice));

            }
        }

        if (imeiList.size() > 0)
        {
            return imeiList;

        } else
        {
            return null;
        }



    }

    /**
     * Returns the material rows for one order and item code, with both values bound as parameters,
     * or null rather than an empty list when none match.
     */
    private ArrayList<OrdersMaterialDTO> getModelDetails(String orderNo, String modelno) {
        ArrayList<OrdersMaterialDTO> dtoList = new ArrayList<>();
        OrdersMaterialDataloader orderMaterialLoader = new OrdersMaterialDataloader(context);
        dtoList = orderMaterialLoader.read("( order_no = ? AND item_code = ? )",
                new String[]{orderNo, modelno}, null, null, null);
        if (dtoList != null && dtoList.size() > 0)
        {
            return dtoList;
        }
        else
        {
            return null;
        }

    }

    /**
     * Posts the chosen status for the order to the delivery status endpoint. The status and order
     * number are JSON-encoded with Jackson into one string sent under the tag_output key, next to
     * the user id, role and OTP read from preferences under keys of the same resource names.
     */
    private void sendOrderDetails(String status, String orderNo)
    {
        HashMap<String, String> map = new HashMap<String, String>();
        HashMap<String, String> tempMap = new HashMap<String, String>();
        tempMap.put(getResources().getString(R.string.ordernumber), orderNo);
        tempMap.put(getResources().getString(R.string.tag_delievr_status), status);

        String output = null;
        ObjectMapper objMapper = new ObjectMapper();
        try {
            // On a JsonProcessingException the stack trace is printed, output stays null, and the
            // request still goes out with that null value.
            output = objMapper.writeValueAsString(tempMap);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        map.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
        map.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
        map.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
        map.put(getResources().getString(R.string.tag_output), output);

        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String result)
            {
                // A reply that arrives after the user has left the screen has nothing to show it on.
                if (getActivity() == null) {
                    return;
                }
                if (result != null)
                {
                    try
                    {
                        // The reply must be a JSON object with both the status key and the output
                        // key; JSONObject.getString throws JSONException when either is missing,
                        // which ends in the catch below with no dialog.
                        JSONObject json = new JSONObject(result);
                        // This local status shadows the method's status parameter, so inside this
                        // callback it means the server's status text.
                        String status = json.getString(context.getResources().getString(R.string.response_status));
                        String jobject = json.getString(context.getResources().getString(R.string.tag_output));
                        // A false status shows the message and leaves the screen when OK is
                        // pressed; a true status only shows the message, and any other status
                        // value shows nothing.
                        if (status.equalsIgnoreCase(getActivity().getResources().getString(R.string.response_status_false)))
                        {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                            LayoutInflater inflater = getActivity().getLayoutInflater();
                            View view = inflater.inflate(R.layout.alert_confirm_order, null);
                            dialog.setView(view);
                            dialog.setCancelable(true);
                            TextView textMessage = (TextView) view.findViewById(R.id.textview_orders_alert_confirm_message);
                            textMessage.setText(jobject);
                            dialog.setPositiveButton(getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The named entry is popped as well as everything above it.
                                    // Only a failure response leaves this screen this way.
                                    getActivity().getSupportFragmentManager().popBackStack("DeliverBookedOrdersMainFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                }
                            });
                            dialog.show();
                        }
                        else if (status.equalsIgnoreCase(getActivity().getResources().getString(R.string.response_status_true)))
                        {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                            LayoutInflater inflater = getActivity().getLayoutInflater();
                            View view = inflater.inflate(R.layout.alert_confirm_order, null);
                            dialog.setView(view);
                            dialog.setCancelable(true);
                            TextView textMessage = (TextView) view.findViewById(R.id.textview_orders_alert_confirm_message);
                            textMessage.setText(jobject);
                            dialog.setPositiveButton(getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    } catch (JSONException e)
                    {
                        // Parse errors are only logged, so the user sees no dialog or toast for
                        // them.
                        Log.e("TAG", e.getMessage());
                    }
                }

            }

            @Override
            public void onError(int status) {
                // Calling getResources() on a fragment with no host throws IllegalStateException,
                // so this check must stay ahead of the toast.
                if (getActivity() == null) {
                    return;
                }
                /* Displaying SHORT TOAST*/
                Utilities.showShortToast(context,getResources().getString(R.string.msg_error_n_try));

            }
        };

        HttpRequestTaskWithProgressBarAndHeaders taskWithHeaders = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), callback, getResources().getString(R.string.progress_bar_msg), map, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // The base URL and endpoint path are each trimmed and joined directly, so the base value
        // must supply any separating slash.
        String urltemp = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_deliver_order_status_change).trim();
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets this request run alongside other
        // AsyncTasks instead of waiting in the default serial queue.
        taskWithHeaders.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urltemp);
    }


    /**
     * Nothing is sent until the user presses Yes; No or cancelling the dialog only closes it.
     * status is the Deliver or Reject literal, and orderid is the order number passed by the
     * button listeners.
     */
    private void openConfirmationDialog(final String status, final String orderid, String message)
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.alert_confirm_deliver, null);
        dialog.setView(view);
        dialog.setCancelable(true);
        TextView text_line2 = (TextView) view.findViewById(R.id.textView_alert_deliver_line2);
        text_line2.setText(message);
        dialog.setPositiveButton(getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                Utilities.setTrackingInfo(TAG,"Send Order");
                sendOrderDetails(status, orderid);
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }
}
