/*
 * Shows the current retailer's bill-book entries, their total quantity and total value, and
 * submits them to the server. Each data step goes to the delegate as a named operation with this
 * fragment as observer, and results come back through the overridden observer methods. Loading
 * starts in onCreateView, and fetchBillBookEntryDTO then fills the list and totals. Submitting
 * runs captureRequest, then postBillBookedCaptureRequest, then setBillBookReq, which sends the
 * HTTP request. The isSubmitProcessRunning flag blocks repeat submits until a response or a dialog
 * clears it.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.ServerUtilities;
import net.melrarex.lava.adapters.BillBookedSummaryListAdapter;
import net.melrarex.lava.dbhandling.DbDelegationFactory;
import net.melrarex.lava.dbhandling.billbook.BillBookListSummaryDelegate;
import net.melrarex.lava.dbhandling.billbook.BillBookListSummaryObserver;
import net.melrarex.lava.dto.BillBookEntryDTO;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bill Book Based List Summary
 */

public class BillBookedListSummaryFragment extends Fragment implements BillBookListSummaryObserver {

    private static final String TAG = "BillBokedListSummaryFragment";
    /**
     * Kept so that onError can check isFinishing and pop the back stack from the handler even when
     * getActivity would no longer answer.
     */
    private FragmentActivity mActivity;

    Context context;
    protected ListView billBookedSummaryLit;
    private LinearLayout layoutNoRecords, layoutButton;

    protected TextView txttotalQuantity, txttotalValue;
    protected TextView txtInfoCommunicationDay, txtInfoCommunicationDate;

    /**
     * Read from preferences in initView; these values are the positional inputs of every delegate
     * request built here.
     */
    private String userId, role, otp, retailerCode;
    private String currentDate;

    private View view;
    private PaperButton btnSubmit;

    private BillBookListSummaryDelegate delegate;

    /**
     * Stays non-null while the offline dialog is up, so a repeat call does not stack a second
     * dialog; its OK button sets it back to null.
     */
    AlertDialog.Builder alertDialogOff;
    SimpleDateFormat sdf2;

    /**
     * Request parameters handed in by setBillBookReq and passed unchanged to the HTTP task.
     */
    private HashMap<String,String>params;

    /**
     * Set on the first submit tap and cleared in the response handlers or the offline dialog's OK
     * button, so taps in between are ignored.
     */
    private boolean isSubmitProcessRunning = false;

    private String fragmentId, activityId;

    /**
     * Success-dialog builder, guarded against duplicates in the same way as alertDialogOff.
     */
    AlertDialog.Builder alertDialog;
    /**
     * Bound to the looper of the thread that constructs the fragment; onError posts its back-stack
     * pops through it.
     */
    private Handler handler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
        // The factory returns a general delegate for the key, and it is cast here; every load,
        // total and submit step in this class goes through it.
        delegate = (BillBookListSummaryDelegate) DbDelegationFactory.getDelegateFactory(DbDelegationFactory.BILL_BOOK_SUMMARY_THREAD_LOADER);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives the root view focus each time the fragment comes back to the foreground.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Utilities.setTrackingInfo("BillBookedListSummaryFragment","");
        ((DashboardActivity) getActivity())
                .setFragmentTitle(getActivity().getResources().getString(
                        R.string.bill_booked_details_summary));
        ((DashboardActivity) getActivity())
                .setActionBarColor(getActivity().getResources().getString(
                        R.color.theme_color));
        ((DashboardActivity) this.getActivity()).hideShowDrawerIcon();


        // The view must be inflated before initView, because initView finds every child widget
        // through it.
        view = inflater.inflate(R.layout.fragment_bill_booked_based_list_summary, container, false);

        // Both context fields must be set before initView, which reads preferences and resources
        // through context.
        context = getActivity();
        mActivity = getActivity();
        initView();
        // The load request is a single list element, a String array of user id, the no-sales text
        // and the retailer code, in that order.
        String [] templatedata = {userId, context.getResources().getString(R.string.no_sales), retailerCode};
        List<Object> dto = new ArrayList<>();
        dto.add(templatedata);

        // Loading is asynchronous; the list and totals are filled only when fetchBillBookEntryDTO
        // is called back.
        delegate.setOperations(getContext(), "BILL_BOOK_SUMMARY_ENTRY_DTO", this, dto);


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("BillBookedListSummaryFragment","Submit");
                // Only the first tap starts a submit; the flag stays set until a response handler
                // or a dialog's OK clears it.
                if (!isSubmitProcessRunning) {
                    isSubmitProcessRunning = true;
                    captureRequest();
                }
            }
        });

        return view;
    }

    /**
     * Blank or null quantities count as 0, and unparsable ones are logged and skipped, so
     * quantities "3", "", "x" and "2" give 5.
     */
    private void setTotalQuantity(ArrayList<BillBookEntryDTO>orderItems) {

        int totalQuantity = 0;
        for (BillBookEntryDTO entry : orderItems){
            String qty = entry.getQuantity();
            if (qty == null || qty.equalsIgnoreCase("")) {
                qty = "0";
            }
            try {
                totalQuantity = totalQuantity + Integer.parseInt(qty);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        txttotalQuantity.setText(String.valueOf(totalQuantity));

    }

    /**
     * The value is not summed here; the delegate computes it and passes the text back through
     * setTotalValue(String).
     */
    private void setTotalValue(ArrayList<BillBookEntryDTO>orderItems) {

        List<Object> dto = new ArrayList<>();
        dto.add(orderItems);

        delegate.setOperations(getContext(), "BILL_BOOK_SUMMARY_SET_VALUE", this, dto);

    }

    /**
     * Must run after view and context are assigned, because it reads preferences through context
     * and finds widgets through view.
     */
    private void initView()
    {
        userId = PreferenceUtils.getStringPreference(context, context.getResources()
                .getString(R.string.user_id));
        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));

        otp = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp));

        try {
            retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));
            // A missing retailer code only raises a toast; setup goes on, and later requests carry
            // a null code.
            if (retailerCode == null) {
                Utilities.showLongToast(context, "Retailer is not available");
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        currentDate = DateTimeParser.currentDbDateNoTime(context);

        billBookedSummaryLit = (ListView)view.findViewById(R.id.listview_bill_booked_summary_list);
        btnSubmit = (PaperButton) view.findViewById(R.id.button_submit);
        layoutNoRecords = (LinearLayout) view.findViewById(R.id.layout_no_records);
        layoutButton = (LinearLayout) view.findViewById(R.id.linear_button);

        txttotalQuantity = (TextView)view.findViewById(R.id.total_quantity);
        txttotalValue = (TextView) view.findViewById(R.id.total_value);
        txtInfoCommunicationDay = (TextView)view.findViewById(R.id.text_info_communication_day);
        txtInfoCommunicationDate = (TextView)view.findViewById(R.id.text_info_communication_date);

        // The day name follows the default locale, and the date is shown as day-month-year
        // separated by dashes.
        String weekDay = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String date = DateTimeFormatter.getCurrentDate("dd-MM-yyyy");

        txtInfoCommunicationDay.setText(weekDay);
        txtInfoCommunicationDate.setText(date);

    }

    /**
     * An empty list hides the ListView and shows the no-records layout; the submit button area is
     * visible in both cases.
     */
    private void fillList(ArrayList<BillBookEntryDTO>billBookItems) {

        if (!billBookItems.isEmpty()) {

            billBookedSummaryLit.setVisibility(View.VISIBLE);
            layoutNoRecords.setVisibility(View.GONE);
            layoutButton.setVisibility(View.VISIBLE);

            // A new adapter is created on every call, so the rows always show the latest entries.
            BillBookedSummaryListAdapter adapter = new BillBookedSummaryListAdapter(getActivity(),
                    R.layout.fragment_bill_booked_based_list_summary_row, billBookItems);
            billBookedSummaryLit.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } else {

            billBookedSummaryLit.setVisibility(View.GONE);
            layoutNoRecords.setVisibility(View.VISIBLE);
            layoutButton.setVisibility(View.VISIBLE);

        }

    }

    /**
     * The list order is role, user id, retailer code, which differs from the order used by the
     * capture request below.
     */
    private void captureRequest(){
        List<Object> inputDto = new ArrayList<>();
        inputDto.add(role);
        inputDto.add(userId);
        inputDto.add(retailerCode);
        delegate.setOperations(getContext(),
                "BILL_BOOK_LIST_MIXED_OP", this, inputDto);

    }

    /**
     * The list order is user id, role, OTP, retailer code.
     */
    private void postBillBookedCaptureRequest1() {

        List<Object> inputDto = new ArrayList<>();
        inputDto.add(userId);
        inputDto.add(role);
        inputDto.add(otp);
        inputDto.add(retailerCode);
        delegate.setOperations(getContext(),
                "BILL_BOOK_CAPTURE_REQ", this, inputDto);

    }


    /**
     * Serializes the entry list with Jackson into a JSON array string; the generic method below
     * does the same for any element type.
     */
    public static String writeData(ArrayList<BillBookEntryDTO> dtObj) throws JsonProcessingException {
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.writeValueAsString(dtObj);
    }

    public static <T> String writeDataToString(ArrayList<T> dtObj) throws JsonProcessingException {
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.writeValueAsString(dtObj);
    }

    @Override
    public void fetchBillBookEntryDTO(ArrayList<BillBookEntryDTO> entries) {
        fillList(entries);
        if (entries != null && !entries.isEmpty()) {
            setTotalQuantity(entries);
            setTotalValue(entries);
        }
    }

    @Override
    public void setTotalValue(String totalValue) {
        txttotalValue.setText(totalValue);
    }

    @Override
    public void postBillBookedCaptureRequest() {

        boolean isNetwork = NetworkUtil.isConnected(getActivity());
        if (isNetwork)
            try {
                postBillBookedCaptureRequest1();
            } catch (Exception e) {
                Log.e("TAG", e.getMessage());
            }
        else {
            if(alertDialogOff == null) {
                alertDialogOff = new AlertDialog.Builder(context);
                View dialogView = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_order, null);
                alertDialogOff.setView(dialogView);
                alertDialogOff.setCancelable(false);
                TextView dialogTitle = (TextView) dialogView.findViewById(R.id.textView_dialog_title);
                TextView dialogMessage = (TextView) dialogView.findViewById(R.id.textview_orders_alert_confirm_message);

                dialogTitle.setText(context.getResources().getString(R.string.aler_title_message));
                dialogMessage.setText(context.getResources().getString(R.string.offline_msg));

                alertDialogOff.setPositiveButton(getActivity().getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Two pops leave this summary and also the screen beneath it.
                        getActivity().getSupportFragmentManager().popBackStack();
                        getActivity().getSupportFragmentManager().popBackStack();

                        // For the LRE role, a flag keyed by the submitted-preference name plus the
                        // retailer code is set true; for retailer "R1", the key is that name
                        // followed by "R1".
                        if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_lre)))
                            PreferenceUtils.setBooleanPreference(context, context.getResources().getString(R.string.pref_bill_book_entry_lre_is_submitted) + retailerCode, true);
                        isSubmitProcessRunning = false;
                        alertDialogOff = null;
                    }
                });


                alertDialogOff.show();
            }
        }

        // A checklist entity passed in the arguments is marked completed on both the online and
        // the offline path.
        try {
            CheckListLogDTO mchkLstLog = (CheckListLogDTO) getArguments().getSerializable("entity");
            if (mchkLstLog != null)
                new CheckListFragment().updateCompleted(mchkLstLog);
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void setBillBookReq(HashMap<String, String> params) {

        this.params = params;

        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String resp) {
                Log.d("", "onSuccess  " + resp);
                if (resp != null) {

                    try {
                        JSONObject jsonResponse = new JSONObject(resp);

                        String response_status = jsonResponse.getString(context.getResources().getString(R.string.response_status));

                        String response_msg = jsonResponse.getString(context.getResources().getString(R.string.response_msg));

                        // A status of "false" sends the retailer code from the response, with the
                        // user id, role and message, back to the delegate; this local retailerCode
                        // hides the field.
                        if (response_status.equalsIgnoreCase("false") && context != null) {

                            String retailerCode = jsonResponse.getString(context.getResources().getString(R.string.rtr_retailerCode));

                            List<Object> inputdto = new ArrayList<>();
                            inputdto.add(userId);
                            inputdto.add(role);
                            inputdto.add(retailerCode);
                            inputdto.add(response_msg);

                            delegate.setOperations(context, "BILL_BOOK_ON_SUCCESS", BillBookedListSummaryFragment.this, inputdto);

                        } else if (response_status.equalsIgnoreCase(getActivity().getResources().getString(R.string.response_status_true))) {

                            if (response_msg.equalsIgnoreCase(context.getResources().getString(R.string.unauthenticated_user))) {
                                ServerUtilities.logoutInActiveUser(context);
                            } else {

                                AlertDialog.Builder alertDialogOn = new AlertDialog.Builder(context);
                                View dialogView = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_order, null);
                                alertDialogOn.setView(dialogView);
                                alertDialogOn.setCancelable(false);
                                TextView dialogTitle = (TextView) dialogView.findViewById(R.id.textView_dialog_title);
                                TextView dialogMessage = (TextView) dialogView.findViewById(R.id.textview_orders_alert_confirm_message);

                                dialogTitle.setText(context.getResources().getString(R.string.aler_title_message));
                                dialogMessage.setText(response_msg);

                                alertDialogOn.setPositiveButton(getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        getActivity().getSupportFragmentManager().popBackStack();
                                        getActivity().getSupportFragmentManager().popBackStack();
                                    }
                                });
                                alertDialogOn.show();

                            }
                        }

                    } catch (JSONException e) {
                        Log.e("TAG", e.getMessage());
                    }

                }
                // The flag is cleared after every success callback, including a null response or a
                // JSON error.
                isSubmitProcessRunning = false;
            }

            @Override
            public void onError(int code) {
                // Nothing happens if the activity is gone or finishing; otherwise the two pops are
                // posted to the handler, an offline toast is shown and the flag is cleared.
                if (mActivity != null && !mActivity.isFinishing()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mActivity.getSupportFragmentManager().popBackStack();
                                mActivity.getSupportFragmentManager().popBackStack();
                            } catch (NullPointerException npe) {
                                npe.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.offline_msg), Toast.LENGTH_LONG);
                    toast.show();
                    isSubmitProcessRunning = false;
                }
            }
        };


        HttpRequestTaskWithProgressBarAndHeaders billReqTask = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), networkCallback, getResources()
                .getString(R.string.progress_bar_msg), this.params, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

        // The base URL and endpoint path are each trimmed before being joined, so stray whitespace
        // in the string resources does not enter the URL.
        String billBookedUrl = getResources().getString(R.string.url_base).trim()
                + getResources().getString(R.string.url_bill_booked_entry).trim();
        Log.d("Bill Booked Entry  url", "" + billBookedUrl);
        // The thread-pool executor lets this task run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        billReqTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{billBookedUrl});

    }


    @Override
    public void onSuccess(String msg) {
        if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_lre)))
            PreferenceUtils.setBooleanPreference(context, context.getResources().getString(R.string.pref_bill_book_entry_lre_is_submitted) + retailerCode, true);

        if(alertDialog == null) {
            alertDialog = new AlertDialog.Builder(context);
            View dialogView = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_order, null);
            alertDialog.setView(dialogView);
            alertDialog.setCancelable(false);
            TextView dialogTitle = (TextView) dialogView.findViewById(R.id.textView_dialog_title);
            TextView dialogMessage = (TextView) dialogView.findViewById(R.id.textview_orders_alert_confirm_message);
            dialogTitle.setText(context.getResources().getString(R.string.aler_title_message));
            dialogMessage.setText(msg);

            alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    try {
                        getActivity().getSupportFragmentManager().popBackStack();
                        getActivity().getSupportFragmentManager().popBackStack();
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }
                    alertDialog = null;
                }
            });


            alertDialog.show();
        }
    }

}
