/*
 * Builds and submits a product return for one return transaction number, which is read from
 * preferences and keys every database query here. The view lists the return's models from the
 * local store, and its buttons open AddNewReturnRequestFragment to add or edit a model. For the DM
 * role with a connection, a current-stock fetch runs first through RetailerCurrentStockPresenter,
 * and its success and error callbacks both load the list. On confirm, the return is saved locally
 * first and then either posted to the server or left stored offline. Server replies, network
 * errors and the back key each end by popping this fragment off the back stack.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.InitiateReturnAdapter;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dataloaders.RetailerStockMasterDataLoader;
import net.melrarex.lava.dataloaders.ReturnsDataLoader;
import net.melrarex.lava.dataloaders.ReturnsImeiDataLoader;
import net.melrarex.lava.dataloaders.ReturnsModelDataLoader;
import net.melrarex.lava.dialogs.OnAlertClickListner;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dto.RetailerStockMasterDTO;
import net.melrarex.lava.dto.ReturnsDTO;
import net.melrarex.lava.dto.ReturnsIMEIDTO;
import net.melrarex.lava.dto.ReturnsModelDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.retailercurrentstock.RetailerCurrentStockPresenter;
import net.melrarex.lava.retailercurrentstock.RetailerCurrentStockResponseWrapper;
import net.melrarex.lava.retailercurrentstock.view.RetailerCurrentStockViewContract;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NewReturnRequestFragment extends Fragment implements RetailerCurrentStockViewContract, OnAlertClickListner {
    /**
     * Set in onCreateView and used as the context for every dialog, toast and data loader, so
     * nothing that uses it may run before the view is created.
     */
    Context cntx;
    View layout;
    ListView listviewInitiateReturn;
    /**
     * Rebuilt by each loadReturnModels call that finds at least one model.
     */
    InitiateReturnAdapter initiateReturnAdapter;
    PaperButton buttonConfirmNewReturnRequest, buttonAddNewReturnRequest;
    /**
     * Holds the models of the current return as last read from the database. Item clicks, the
     * totals, getReturnsData and delteAllModelsnIMEIs all work from this list, so it is refreshed
     * on load and again on confirm.
     */
    ArrayList<ReturnsModelDTO> arraylistInitiateReturn;
    ArrayList<ReturnsModelDTO> arraylistO;
    /**
     * Built by saveReturnTransactionInDB and read afterwards by the send step and by the "TRY
     * AGAIN" dialog, so it reflects the most recent confirm.
     */
    ReturnsDTO returnsDTO;
    FragmentTransaction fragmentTrans;
    /**
     * The number that ties together the return row, its model rows and its IMEI rows in the local
     * tables.
     */
    private String returnsTransactionNo;
    private String tempReturnsTransactionNo;
    /**
     * Non-null only while the confirm dialog is open, which keeps repeated taps on confirm from
     * stacking a second dialog.
     */
    private android.app.AlertDialog.Builder dialog;
    /**
     * Created only on the DM online path, so the progress callbacks below must allow it to be
     * null.
     */
    private ProgressDialog progressDialog;
    /**
     * Map of return fields sent to the server, filled by getReturnsData during a send.
     */
    private HashMap<String, String> params;
    private HashMap<String, String> outputParams;
    private String activityId;
    private String fragmentId;
    /**
     * Both values come from the arguments and are handed on unchanged to
     * AddNewReturnRequestFragment.
     */
    private String fromDashboard;
    private int fromOptionsMenu;

    /**
     * Taken from the arguments; it is used only for the stock fetch and as the prefix of the
     * sync-time preference key.
     */
    private String retailerCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.fragmentId = this.getClass().getSimpleName();
        this.activityId = this.getActivity().getClass().getSimpleName();
    }

    /**
     * The key listener goes on the root view, which must be focusable and hold focus to receive
     * the back key. That is why focus is requested here on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key is handled. Returning true consumes it, so the
                // fragment closes only through the dialog's Yes button.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(cntx);
                    // Get the layout inflater
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    // Inflate and set the layout for the dialog
                    // Pass null as the parent view because its going in the dialog layout
                    builder.setView(inflater.inflate(R.layout.alert_confirm_exit, null));
                    builder.setCancelable(false);
                    builder.setPositiveButton(getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Before leaving, Yes removes this return's model rows and checked
                            // IMEI rows, so the unfinished return does not come back next time.
                            delteAllModelsnIMEIs();
                            getFragmentManager().popBackStackImmediate();
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog openConfirmExitDialog = builder.create();
                    openConfirmExitDialog.show();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Wires up the view and reads its inputs. The fragment must be created with arguments, since
     * the bundle is used without a null check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        layout = inflater.inflate(R.layout.fragment_new_return_request, container, false);
        Utilities.setTrackingInfo("NewReturnRequestFragment", "");
        cntx = getActivity();
        // The returns number is not created here; it is read from preferences where it was stored
        // earlier.
        returnsTransactionNo = PreferenceUtils.getStringPreference(cntx, getResources().getString(R.string.key_new_returns_no));
        tempReturnsTransactionNo = returnsTransactionNo;
        // A transaction begun here is only handed to the list adapter; navigation in this class
        // starts fresh transactions.
        fragmentTrans = getActivity().getSupportFragmentManager().beginTransaction();
        arraylistInitiateReturn = new ArrayList<ReturnsModelDTO>();
        listviewInitiateReturn = (ListView) layout.findViewById(R.id.listviewInitiateReturn);
        buttonAddNewReturnRequest = (PaperButton) layout.findViewById(R.id.buttonAddNewReturnRequest);
        buttonConfirmNewReturnRequest = (PaperButton) layout.findViewById(R.id.buttonConfirmNewReturnRequest);

        Bundle b = getArguments();
        fromDashboard = b.getString(getResources().getString(R.string.key_returns_from_dashboard));
        fromOptionsMenu = b.getInt(getResources().getString(R.string.key_returns_from_option_menu));
        retailerCode = b.getString("retailer_code");

        String role = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role));

        Log.d("*** Current Stock", "NewReturnReqFrag Role " + role);
        // Only the DM role refreshes current stock before listing models. Other roles, and DM
        // without a connection, read the local models straight away.
        if (role.equalsIgnoreCase(getResources().getString(R.string.role_dm))) {
            boolean isInternetOn = NetworkUtil.isConnected(getContext());
            if (isInternetOn) {
                Log.d("*** Current Stock", " ReportCurrentStockFrag Internet Available");
                RetailerCurrentStockPresenter currentStockPresenter = new RetailerCurrentStockPresenter(this);
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait...");
                String userId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
                String retailerCode = this.retailerCode;
                // The last sync time is stored per retailer under the retailer code followed by
                // CURRENT_STOCK_SYNC_TIME. For code R1 the key is R1CURRENT_STOCK_SYNC_TIME, and
                // showData writes it back after a successful fetch.
                String syncTime = PreferenceUtils.getStringPreference(getActivity(), retailerCode + "CURRENT_STOCK_SYNC_TIME");

                HashMap<String, String> stockMap = new HashMap<>();
                stockMap.put("user_id", userId);
                stockMap.put("retailer_code", retailerCode);
                stockMap.put("sync_time", syncTime);

                // The result arrives through showData or onError, which both load the model list,
                // so the list is shown in either outcome.
                currentStockPresenter.startProcess(stockMap, getContext());
            } else {
                Log.d("*** Current Stock", " ReportCurrentStockFrag Internet Un-Available");
                loadReturnModels();
            }
        } else {
            Log.d("*** Current Stock", " Working Older Way ");
            loadReturnModels();
        }

        // A tap opens the editor for an existing model by passing that row's number, model,
        // category, series, colour and name. The position indexes arraylistInitiateReturn, which
        // must match what the adapter shows.
        listviewInitiateReturn.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString(getResources().getString(R.string.key_bundle_new_returns_no), arraylistInitiateReturn
                        .get(position).getReturnsNo());
                bundle.putString(getResources().getString(R.string.key_bundle_new_returns_model_no), arraylistInitiateReturn
                        .get(position).getModelNo());
                bundle.putString(getResources().getString(R.string.key_bundle_new_returns_Category), arraylistInitiateReturn
                        .get(position).getCategory());

                bundle.putString(getResources().getString(R.string.key_bundle_new_returns_series), arraylistInitiateReturn
                        .get(position).getSeries());
                bundle.putString("color_code", arraylistInitiateReturn
                        .get(position).getModelColor());
                bundle.putString(getResources().getString(R.string.key_bundle_new_returns_model_name), arraylistInitiateReturn
                        .get(position).getModelName());
                bundle.putString(getResources().getString(R.string.key_returns_from_dashboard), fromDashboard);
                bundle.putInt(getResources().getString(R.string.key_returns_from_option_menu), fromOptionsMenu);

                AddNewReturnRequestFragment f = new AddNewReturnRequestFragment(getActivity(), arraylistInitiateReturn
                        .get(position).getReturnsNo());
                f.setArguments(bundle);
                // Replacing content_frame and adding to the back stack lets the editor's back
                // navigation return here. onStart then reattaches the confirm handler, and confirm
                // reloads the models from the database.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, f)
                        .addToBackStack("AddNewReturnRequestFragment").commit();
            }
        });

        // The Add button opens the same editor with empty model fields, which sets up a new model
        // entry under the current returns number.
        buttonAddNewReturnRequest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Utilities.setTrackingInfo("NewReturnRequestFragment", "Add New Return");
                Bundle b = new Bundle();
                b.putString(getResources().getString(R.string.key_bundle_new_returns_no), returnsTransactionNo);
                b.putString(getResources().getString(R.string.key_bundle_new_returns_model_no), "");
                b.putString(getResources().getString(R.string.key_bundle_new_returns_Category), "");
                b.putString(getResources().getString(R.string.key_bundle_new_returns_series), "");
                b.putString(getResources().getString(R.string.key_bundle_new_returns_model_name), "");
                b.putString(getResources().getString(R.string.key_returns_from_dashboard), fromDashboard);
                b.putInt(getResources().getString(R.string.key_returns_from_option_menu), fromOptionsMenu);
                AddNewReturnRequestFragment f = new AddNewReturnRequestFragment(getActivity(), returnsTransactionNo);
                f.setArguments(b);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, f)
                        .addToBackStack("AddNewReturnRequestFragment").commit();

            }
        });
        return layout;
    }

    @Override
    public void showData(RetailerCurrentStockResponseWrapper responseWrapper) {
        loadReturnModels();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String dateString = format.format(date);
        Log.d("*** CurrentStock", "NewReturnReqFrag saving SyncTime " + dateString);
        PreferenceUtils.setStringPreference(getActivity(), retailerCode + "CURRENT_STOCK_SYNC_TIME", dateString);
    }

    @Override
    public void showProgress() {
        // Checks for null because only the DM online path creates the dialog, and skips show when
        // it is already visible.
        if (progressDialog != null && !progressDialog.isShowing()) progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public void onError(Exception e) {
        loadReturnModels();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Attached in onStart, so it is set again each time the fragment becomes visible after
        // returning from the editor.
        buttonConfirmNewReturnRequest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Utilities.setTrackingInfo("NewReturnRequestFragment", "Confirm New Return");
                // Pick up all models added to Returns for this current returns transaction no.
                arraylistInitiateReturn = new ArrayList<ReturnsModelDTO>();
                // The models are read again here instead of taking the list from load time, so
                // models added in the editor are included in the submission and the totals.
                arraylistInitiateReturn = getReturnsModelsList();
                try {
                    // An empty return cannot be registered; the user is told to add a model first.
                    if (arraylistInitiateReturn == null || arraylistInitiateReturn.size() <= 0) {
                        Utilities.showLongToast(cntx, "Tap on ADD NEW to add a new model.");
                    } else {
                        // Send the returns for registration to server
                        // Show pop up for error or confirm
                        if (dialog == null) {
                            dialog = new android.app.AlertDialog.Builder(cntx);
                            // Get the layout inflater
                            LayoutInflater inflater = getActivity().getLayoutInflater();
                            View view = inflater.inflate(R.layout.alert_confirm_add_return, null);
                            TextView textView_alert_msg_returns = (TextView) view
                                    .findViewById(R.id.textView_alert_msg_returns);
                            textView_alert_msg_returns.setText("Are you sure you want to \n\tregister the return ?");
                            dialog.setView(view);

                            // Non-cancelable, so only NO or YES close it, and both reset the field
                            // so that the next confirm can open a new dialog.
                            dialog.setCancelable(false);
                            dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.dismiss();
                                    NewReturnRequestFragment.this.dialog = null;
                                }
                            });

                            dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    Utilities.setTrackingInfo("NewReturnRequestFragment", "Register Return");
                                    // The field is cleared after sendReturnDetails returns, since
                                    // the send only starts the network request and returns at
                                    // once.
                                    sendReturnDetails();
                                    NewReturnRequestFragment.this.dialog = null;
                                }
                            }).show();
                        }
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Replaces the list with the current database contents. When there are no rows, no adapter is
     * set and the list view keeps whatever it showed before.
     */
    private void loadReturnModels() {
        arraylistInitiateReturn = new ArrayList<ReturnsModelDTO>();
        arraylistInitiateReturn = getReturnsModelsList();
        if (arraylistInitiateReturn != null && !arraylistInitiateReturn.isEmpty()) {
            initiateReturnAdapter = new InitiateReturnAdapter(cntx, android.R.layout.simple_list_item_1,
                    arraylistInitiateReturn, cntx, fragmentTrans);
            listviewInitiateReturn.setAdapter(initiateReturnAdapter);
            initiateReturnAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A blank or null returns number gives an empty list without a query; otherwise every model
     * row stored under that number is returned.
     */
    private ArrayList<ReturnsModelDTO> getReturnsModelsList() {
        ArrayList<ReturnsModelDTO> list = new ArrayList<ReturnsModelDTO>();
        if (returnsTransactionNo != null && StringUtils.isNotBlank(returnsTransactionNo)) {
            list = new ReturnsModelDataLoader(getActivity()).read(
                    "return_no = ? ", new String[]{returnsTransactionNo}, null, null,
                    null);
        }
        return list;
    }

    /**
     * *
     * Here first store the returns locally with status as pending at DSE/DBR and after that send to
     * the server.
     */
    protected void sendReturnDetails() {

        // The save happens whether or not there is a connection, so an offline confirm still
        // leaves a stored return to be sent later.
        long lastInsertedRow = saveReturnTransactionInDB();
        if (NetworkUtil.isConnected(cntx)) {
            if (lastInsertedRow > 0) {
                // getReturnsData returns null when there are no models or no checked IMEIs, and
                // the null check below then stops the submission with a toast.
                params = getReturnsData(returnsDTO);
            }
            outputParams = new HashMap<String, String>();
            ObjectMapper mapper = new ObjectMapper();

            String json = null;

            try {
                if (params == null) {
                    Utilities.showLongToast(cntx, "Data not proper. Cannot proceed with submission.");
                    return;
                }
                // Each model and IMEI list was already turned into a JSON string, so returnsData
                // holds a JSON object whose array fields are JSON text nested inside strings.
                json = mapper.writeValueAsString(params);

            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            outputParams.put(getResources().getString(R.string.user_id),
                    PreferenceUtils.getStringPreference(cntx, cntx.getResources().getString(R.string.user_id)));
            outputParams.put(getResources().getString(R.string.user_role),
                    PreferenceUtils.getStringPreference(cntx, cntx.getResources().getString(R.string.user_role)));
            outputParams.put(getResources().getString(R.string.user_otp),
                    PreferenceUtils.getStringPreference(cntx, cntx.getResources().getString(R.string.user_otp)));
            // The id is set by saveReturnTransactionInDB on both the insert and the update path.
            outputParams.put(getResources().getString(R.string.returns_local_id), returnsDTO.getId());
            outputParams.put("returnsData", json);
            // The OTP is left out of the logged request
            HashMap<String, String> loggedParams = new HashMap<String, String>(outputParams);
            loggedParams.remove(getResources().getString(R.string.user_otp));
            JSONObject strJson = new JSONObject(loggedParams);
            Log.e("JSON OBJ", strJson.toString());

            // Runs after the request task finishes. A null response is ignored, and a reply
            // missing the status or message fields throws JSONException, which is only logged, so
            // no dialog appears.
            NetworkCallback networkCallback = new NetworkCallback() {
                @Override
                public void onSuccess(String responseMsg) {
                    if (responseMsg != null) {
                        Log.e("JSON ADD Return : ", ">>>" + responseMsg);
                        JSONObject response;
                        try {
                            response = new JSONObject(responseMsg);
                            String status = response.getString(cntx.getResources()
                                    .getString(R.string.response_status));
                            String msg = response.getString(cntx.getResources()
                                    .getString(R.string.response_msg));

                            // Reply handling depends on the status string. For the value stored as
                            // response_status_false, the checked IMEIs are marked unavailable and
                            // a CONFIRMATION dialog shows the server message.
                            if (status.equalsIgnoreCase(getActivity().getResources().getString(R.string.response_status_false))) {
                                updateImsiStatus();
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(cntx);
                                LayoutInflater inflater = getActivity().getLayoutInflater();
                                View view = inflater.inflate(R.layout.alert_confirm_returns, null);
                                builder.setView(view);
                                builder.setCancelable(false);
                                TextView textView_dialog_title = (TextView) view
                                        .findViewById(R.id.textView_dialog_title);
                                TextView textView_alertContentline_2 = (TextView) view
                                        .findViewById(R.id.textView_alertContentline_2);
                                textView_dialog_title.setText("CONFIRMATION");
                                textView_alertContentline_2.setText(msg);

                                // The local id is read from the server reply instead of from
                                // returnsDTO, and OK passes it to updateOffline.
                                final String returnslLocalId = response.getString(cntx.getResources().getString(
                                        R.string.returns_local_id));

                                builder.setPositiveButton(getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        ReturnsDataLoader dataLoader = new ReturnsDataLoader(cntx);
                                        long val = dataLoader.updateOffline(returnslLocalId);
                                        // The fragment is left only when updateOffline reports a
                                        // changed row; otherwise the dialog stays on screen.
                                        if (val > 0) {
                                            dialog.dismiss();
                                            getFragmentManager().popBackStack();
                                        }

                                    }
                                });

                                builder.show();
                            } else if (status.equalsIgnoreCase(getActivity().getResources().getString(
                                    R.string.response_status_true))) {
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(cntx);
                                LayoutInflater inflater = getActivity().getLayoutInflater();
                                View view = inflater.inflate(R.layout.alert_confirm_returns, null);
                                builder.setView(view);
                                builder.setCancelable(true);
                                TextView textView_dialog_title = (TextView) view
                                        .findViewById(R.id.textView_dialog_title);
                                TextView textView_alertContentline_2 = (TextView) view
                                        .findViewById(R.id.textView_alertContentline_2);
                                textView_dialog_title.setText("TRY AGAIN");
                                textView_alertContentline_2.setText(msg);

                                builder.setPositiveButton(getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        String returnId = returnsDTO.getId();
                                        ReturnsDataLoader loader = new ReturnsDataLoader(cntx);
                                        loader.deleteReturnId(returnId);
                                        updateImsiStatus();
                                        dialog.dismiss();
                                        getFragmentManager().popBackStack();
                                    }
                                });

                                builder.show();
                            }
                        } catch (JSONException e) {

                            Log.e("TAG", e.getMessage());
                        }
                    }
                }

                @Override
                public void onError(int responseCode) {

                    String message = "Some network error occurred. Your Return " + returnsTransactionNo + " could not be submitted.";
                    Utilities.showShortToast(cntx, message);
                    delteAllModelsnIMEIs();
                    getFragmentManager().popBackStack();
                }
            };

            // The endpoint is url_base followed by url_add_return, each trimmed. The task runs on
            // the thread-pool executor, so it does not queue behind other AsyncTasks on the
            // default serial executor.
            new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), networkCallback, getResources()
                    .getString(R.string.progress_bar_msg), outputParams, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, getResources().getString(R.string.url_base).trim()
                            + getResources().getString(R.string.url_add_return).trim());
        } else {
            // Without a connection, the return stays stored with offline set to "true". Confirming
            // marks its checked IMEIs unavailable and leaves the fragment.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(cntx);
            builder.setTitle("RETURN SAVED OFFLINE");
            builder.setCancelable(false);
            builder.setMessage("Your Return Request is saved offline and will be sent to server depending upon the" +
                    " network strength.");
            builder.setPositiveButton(getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    updateImsiStatus();
                    dialog.dismiss();
                    getFragmentManager().popBackStack();

                }
            });

            builder.show();
        }
    }

    /**
     * Every IMEI ticked for this return gets the status "notavailable" in the returns IMEI table.
     * Any stock master row whose imei1 matches also gets that status, which keeps the IMEI from
     * being offered again.
     */
    private void updateImsiStatus() {
        ReturnsImeiDataLoader loader = new ReturnsImeiDataLoader(cntx);
        ArrayList<ReturnsIMEIDTO> arrReturnsImei = loader.read(
                "return_no = ? AND is_checked = ?  ",
                new String[]{returnsTransactionNo, "true"}, null, null,
                null);
        for (ReturnsIMEIDTO imeidto : arrReturnsImei) {
            imeidto.setImeiStatus("notavailable");
            loader.updateImeiStatus(imeidto);
            RetailerStockMasterDataLoader stockMasterDataLoader = new RetailerStockMasterDataLoader(cntx);
            ArrayList<RetailerStockMasterDTO> arr = stockMasterDataLoader.read("imei1 = ?", new
                    String[]{imeidto.getItemImeiNo()}, null, null, null);
            // Only the imei1 column is matched, so a stock row that holds this IMEI in another
            // column is not updated.
            if (arr.size() > 0) {
                for (RetailerStockMasterDTO stockMasterDTO : arr) {
                    stockMasterDTO.setImei_status("notavailable");
                    stockMasterDataLoader.updateIMEIStatus(stockMasterDTO);
                }

            }
        }

    }

    /**
     * Flattens the return into string fields for the server. A null DTO gives an empty, non-null
     * map. The "" placed before each null return is discarded, because the caller only sees the
     * null.
     */
    private HashMap<String, String> getReturnsData(ReturnsDTO returnsDTO) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (returnsDTO != null) {
            map.put("userId", returnsDTO.getUserId());
            map.put("role", returnsDTO.getRole());
            map.put("retailerCode", returnsDTO.getRetailerCode());
            map.put("returnsNo", returnsDTO.getReturnsNo());
            map.put("returnsDate", returnsDTO.getReturnsDate());
            map.put("returnsRetailer", returnsDTO.getReturnsRetailer());
            map.put("returnsQuantity", returnsDTO.getReturnsQuantity());
            map.put("returnsTotalValue", returnsDTO.getReturnsTotalValue());
            map.put("returnsStatus", returnsDTO.getReturnsStatus());
            map.put("returnsRemarks", returnsDTO.getReturnsRemarks());
            map.put("returnsLocalId", returnsDTO.getId());

            try {
                // Serialises the models from the list read on confirm, not by a new query.
                if (arraylistInitiateReturn != null && arraylistInitiateReturn.size() > 0) {
                    map.put("arrayReturnModels", writeData(arraylistInitiateReturn));
                } else {
                    map.put("arrayReturnModels", "");
                    return null;
                }
                ReturnsImeiDataLoader loader = new ReturnsImeiDataLoader(cntx);
                ArrayList<ReturnsIMEIDTO> arrReturnsImei = loader.read(
                        "return_no = ? AND is_checked = ?  ",
                        new String[]{returnsTransactionNo, "true"}, null, null,
                        null);
                // Only IMEIs with is_checked set to "true" for this returns number are sent, and
                // at least one is required.
                if (arrReturnsImei != null && arrReturnsImei.size() > 0) {
                    map.put("arrayReturnsModelImeis", writeIMEIData(arrReturnsImei));
                } else {
                    map.put("arrayReturnsModelImeis", "");
                    return null;
                }
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Jackson serialises the whole list to a JSON array string using the DTO's bean properties.
     */
    public static String writeData(ArrayList<ReturnsModelDTO> arr) throws JsonProcessingException {
        String json = null;

        ObjectMapper mapper = new ObjectMapper();
        json = mapper.writeValueAsString(arr);
        return json;
    }

    /**
     * Same as writeData but for IMEI rows, which produces the arrayReturnsModelImeis value.
     */
    public static String writeIMEIData(ArrayList<ReturnsIMEIDTO> arr)
            throws JsonProcessingException {
        String reguestData;
        ObjectMapper mapper = new ObjectMapper();
        reguestData = mapper.writeValueAsString(arr);
        return reguestData;
    }

    /**
     * Adds the trimmed integer quantity of each model; for example "2" and " 3 " give 5. Each
     * quantity must be a non-null integer string, or parsing throws.
     */
    private int calcTotalReturnQty() {
        int quantity = 0;

        if (arraylistInitiateReturn != null && !arraylistInitiateReturn.isEmpty()) {
            for (ReturnsModelDTO returnsModelDTO : arraylistInitiateReturn) {
                String qty = returnsModelDTO.getReturnQuantity();
                quantity = quantity + Integer.parseInt(qty.trim());
            }
        }

        return quantity;
    }

    /**
     * Adds each model's total value as a float and skips null or blank values. For example
     * "1000.50", "" and "250" give 1250.5, which the caller stores as the string "1250.5".
     */
    private float calcTotalReturnTotalValue() {
        float value = 0;

        if (arraylistInitiateReturn != null && !arraylistInitiateReturn.isEmpty()) {

            for (ReturnsModelDTO returnsModelDTO : arraylistInitiateReturn) {
                String val = returnsModelDTO.getModelTotalValue();
                if (val != null && StringUtils.isNotBlank(val)) {
                    value = value + Float.parseFloat(val.trim());
                }
            }
        }

        return value;
    }

    /**
     * *Inserts the returns transaction details in the database*
     */
    private long saveReturnTransactionInDB() {
        // Builds returnsDTO from the preferences and the current model list, then inserts or
        // updates its row. The result is the new row id from an insert or the value returned by
        // update, and the caller treats a positive value as success.
        ArrayList<RetailerDTO> arrRetailer = null;
        long lastInsertedRow = 0;
        String returnsStatus = "";
        arrRetailer = getOutletNameOfRetailer(PreferenceUtils.getStringPreference(cntx,
                getResources().getString(R.string.retailer_code)));
        // The status depends on the role, compared without case: "Retailer" gives pending at DSE,
        // "DSE" gives pending at DBR, and any other role gives the literal "Unknown Role".
        if (PreferenceUtils.getStringPreference(cntx, getResources().getString(R.string.user_role))
                .equalsIgnoreCase(
                        "Retailer")) {
            returnsStatus = getResources().getString(R.string.returns_status_pending_at_dse);
        } else if (PreferenceUtils.getStringPreference(cntx, getResources().getString(R.string.user_role))
                .equalsIgnoreCase(
                        "DSE")) {
            returnsStatus = getResources().getString(R.string.returns_status_pending_at_dbr);
        } else {
            returnsStatus = "Unknown Role";
        }
        returnsDTO = new ReturnsDTO();
        returnsDTO.setUserId(PreferenceUtils.getStringPreference(cntx, getResources().getString(R.string.user_id)));
        returnsDTO.setRole(PreferenceUtils.getStringPreference(cntx, getResources().getString(R.string.user_role)));
        returnsDTO.setReturnsNo(returnsTransactionNo);
        // The role is compared with the preference stored under the role_rtr key, not with a
        // resource string. On a match, the user id is used as the retailer code; otherwise the
        // stored retailer_code preference is used.
        if (PreferenceUtils.getStringPreference(cntx, getResources().getString(R.string.user_role))
                .equalsIgnoreCase(PreferenceUtils.getStringPreference(cntx, getResources().getString(R.string.role_rtr)))) {
            returnsDTO.setRetailerCode(PreferenceUtils.getStringPreference(cntx,
                    getResources().getString(R.string.user_id)));
        } else {
            returnsDTO.setRetailerCode(PreferenceUtils.getStringPreference(cntx,
                    getResources().getString(R.string.retailer_code)));
        }
        // The date is stored without a time part, in the format DateTimeParser gives for the
        // database.
        returnsDTO.setReturnsDate(DateTimeParser.currentDbDateNoTime(cntx));
        // The outlet name is filled only when the retailer lookup finds a row, and the first match
        // is used.
        if (arrRetailer != null && arrRetailer.size() > 0) {
            RetailerDTO dto = arrRetailer.get(0);
            returnsDTO.setReturnsRetailer(dto.getOutletName());
        }
        returnsDTO.setArrayReturnModels(arraylistInitiateReturn);
        returnsDTO.setReturnsQuantity(calcTotalReturnQty() + "");
        returnsDTO.setReturnsTotalValue(calcTotalReturnTotalValue() + "");
        returnsDTO.setReturnsStatus(returnsStatus);
        returnsDTO.setReturnsRemarks("");
        // Every saved return starts flagged offline. Later, updateOffline clears or changes this
        // flag for the stored row.
        returnsDTO.setOffline("true");

        ReturnsDataLoader loader = new ReturnsDataLoader(cntx);

        // A return with this number is inserted once and updated on later confirms; an update
        // takes the DTO id from the stored row.
        if (!checkIfReturnsExists(returnsTransactionNo)) {
            lastInsertedRow = loader.insert(returnsDTO, "returns_details_table");
            if (lastInsertedRow > 0) {
                returnsDTO.setId(lastInsertedRow + "");
            }
        } else {
            // The same case-insensitive match as checkIfReturnsExists is used, so on this path a
            // stored row with the number is found and its id is copied.
            for (ReturnsDTO stored : loader.read()) {
                if (Utilities.isNotNullOrEmpty(stored.getReturnsNo())
                        && stored.getReturnsNo().equalsIgnoreCase(returnsTransactionNo)) {
                    returnsDTO.setId(stored.getId());
                    break;
                }
            }
            lastInsertedRow = loader.update(returnsDTO);
        }

        return lastInsertedRow;
    }

    /**
     * *checks if a return with the given returns number is already stored*
     */
    private boolean checkIfReturnsExists(String returns_no) {
        // Reads every stored return and compares numbers without case, skipping rows with a null
        // or empty number. For example, "RET12" matches a stored "ret12".
        ArrayList<ReturnsDTO> arrReturns = new ReturnsDataLoader(getActivity()).read();
        for (ReturnsDTO returnsDTO : arrReturns) {
            if (Utilities.isNotNullOrEmpty(returnsDTO.getReturnsNo()) && returnsDTO.getReturnsNo().
                    equalsIgnoreCase(returns_no)) {
                return true;
            }
        }
        return false;
    }

    /**
     * *Gets the outlet name of retailer*
     */
    private ArrayList<RetailerDTO> getOutletNameOfRetailer(String retailerCode) {
        ArrayList<RetailerDTO> arrRetailers = null;
        // A null or blank code gives null instead of an empty list, and the caller checks for
        // both.
        if (retailerCode != null && !StringUtils.isBlank(retailerCode)) {
            arrRetailers = new RetailerDataLoader(cntx)
                    .read(
                            "retailer_code = ? ", new String[]{retailerCode}, null, null, null);
        }
        return arrRetailers;
    }

    /**
     * Removes the unsubmitted parts of this return. Model rows are deleted by the return number of
     * each model in the last loaded list, and IMEI rows by the number of each checked IMEI. When
     * the list is empty, no model delete is issued.
     */
    private void delteAllModelsnIMEIs() {
        ReturnsModelDataLoader loader = new ReturnsModelDataLoader(cntx);
        if (arraylistInitiateReturn != null && arraylistInitiateReturn.size() > 0) {
            for (ReturnsModelDTO dto : arraylistInitiateReturn) {
                loader.deleteReturn(dto.getReturnsNo());
            }
        }

        ReturnsImeiDataLoader imeiDataLoader = new ReturnsImeiDataLoader(cntx);
        ArrayList<ReturnsIMEIDTO> arrImei;
        arrImei = imeiDataLoader.read("return_no =? AND is_checked =?",
                new String[]{returnsTransactionNo, "true"}, null, null, null);
        if (arrImei != null && arrImei.size() > 0) {
            for (ReturnsIMEIDTO modelsDTO : arrImei) {
                imeiDataLoader.deleteReturn(modelsDTO.getReturnsNo());
            }
        }
    }

    @Override
    public void onDialogOkClick(String dialogId) {
        getFragmentManager().popBackStack();
    }
}
