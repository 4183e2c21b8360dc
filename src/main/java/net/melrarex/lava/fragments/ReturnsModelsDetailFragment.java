/*
 * Shows a single return request, picked by a return number saved in preferences, and lets a DSE
 * accept or reject it. onCreateView reads that number and the user role, then fills the header
 * from ReturnsDataLoader and the model list from ReturnsModelDataLoader. Tapping a model stores
 * its number and color in preferences and opens ReturnsIMEIDetailsFragment. The Approve and Reject
 * buttons open a CustomDialog that reports back through the DialogActions callbacks. onYesClick
 * sets the new status on the shared returnsDTO and calls sendUpdatedRetailerToServer, which posts
 * the payload built by getReturnsData, or when offline saves the DTO locally and pops the back
 * stack.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import net.melrarex.lava.adapters.ReturnsModelsDetailAdapter;
import net.melrarex.lava.dataloaders.ReturnsDataLoader;
import net.melrarex.lava.dataloaders.ReturnsImeiDataLoader;
import net.melrarex.lava.dataloaders.ReturnsModelDataLoader;
import net.melrarex.lava.dto.ReturnsDTO;
import net.melrarex.lava.dto.ReturnsIMEIDTO;
import net.melrarex.lava.dto.ReturnsModelDTO;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnsModelsDetailFragment extends Fragment implements DialogActions<Object> {

    ListView lvReturnsModels;
    ArrayList<ReturnsModelDTO> arraylistModels;
    Context cntx;
    /**
     * Holds every model row of the return, read again in getReturnsData to build the upload
     * payload, unlike the filtered list behind the ListView.
     */
    ArrayList<ReturnsModelDTO> arraylistInitiateReturn;
    private LinearLayout linearLayoutReturnsOutlet;
    private String fragmentId, activityId, returnID;
    /**
     * Starts as an empty instance and is replaced by the first loaded row in
     * loadSelectedReturnDetail. onYesClick then changes its status before upload.
     */
    private ReturnsDTO returnsDTO;
    ReturnsModelsDetailAdapter modelsAdapter;
    ArrayList<ReturnsDTO> arrayListReturns;
    TextView textReturnsNo, textReturnsDate, textReturnsRetailer, textReturnsQuantity, textReturnsTotalValue, textReturnsStatus;
    PaperButton btnApprove, btnReject;
    /**
     * keyReturnsNo selects the return shown, and both loaders filter on it. roleFlag decides the
     * outlet row and the accept/reject buttons.
     */
    String keyReturnsNo, roleFlag;
    LinearLayout layoutParticularReturnDetail, layoutButtonsAcceptReject;
    private long mLastClickTime = 0;
    private AlertDialog alertDeactivate;
    Button buttonSubmit;
    EditText edtTextReason;
    ArrayList<ReturnsIMEIDTO> arrayIMEI;
    AlertDialog.Builder alertDialog;
    AlertDialog.Builder dialog;
    private HashMap<String, String> params;
    private HashMap<String, String> outputParams;
    /**
     * Assigned only inside getReturnsDetails when the return number is not blank. The
     * approve/reject flow and the offline branch use the instance created there.
     */
    ReturnsDataLoader returnDataLoader;
    String reason;
    /**
     * Whichever of these is non-null tells onYesClick which dialog was confirmed. Both go back to
     * null when a dialog closes, so a button can open a new one.
     */
    private CustomDialog customDialogAccept, customDialogReject;
    ArrayList<ReturnsIMEIDTO> imeiList;
    /**
     * Read from the fragment arguments and passed on to the IMEI screen. A value of 3 hides the
     * outlet row for roles other than RTR.
     */
    private int fromRtrProfile;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the root view take focus again each time the fragment comes back to the foreground.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.actionbar_title_return_request));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // Set before the loaders below run, because they and the later callbacks use cntx for
        // resources and preferences.
        cntx = getActivity();
        View daySheetView = inflater.inflate(R.layout.fragment_returns_models_detail, container, false);
        returnsDTO = new ReturnsDTO();
        arraylistModels = new ArrayList<ReturnsModelDTO>();
        arrayListReturns = new ArrayList<ReturnsDTO>();
        lvReturnsModels = daySheetView.findViewById(R.id.list_returns_models);
        btnApprove = daySheetView.findViewById(R.id.paperBtnApproveReturn);
        btnReject = daySheetView.findViewById(R.id.paperBtnRejectReturn);
        linearLayoutReturnsOutlet = daySheetView.findViewById(R.id.linearLayoutReturnsOutlet);
        keyReturnsNo = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.key_returns_no));
        roleFlag = PreferenceUtils.getStringPreference(cntx, getResources().getString(R.string.user_role));

        layoutParticularReturnDetail = daySheetView.findViewById(R.id.layout_particular_return_detail);
        layoutButtonsAcceptReject = daySheetView.findViewById(R.id.layout_buttons_accept_reject);

        textReturnsNo = daySheetView.findViewById(R.id.text_returns_no);
        textReturnsDate = daySheetView.findViewById(R.id.text_returns_date);
        textReturnsRetailer = daySheetView.findViewById(R.id.text_returns_outlet);
        textReturnsQuantity = daySheetView.findViewById(R.id.text_returns_quantity);
        textReturnsTotalValue = daySheetView.findViewById(R.id.text_returns_total_value);
        textReturnsStatus = daySheetView.findViewById(R.id.text_returns_status);

        // Bundle.getInt gives 0 when the key is absent, so a caller that omits it gets the default
        // outlet-row behaviour.
        fromRtrProfile = getArguments().getInt(getResources().getString(R.string.key_returns_from_option_menu));
        // Header first, then models. This fills returnsDTO and creates returnDataLoader, which the
        // click handlers below depend on.
        loadSelectedReturnDetail();
        loadModelsDetails();

        lvReturnsModels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Navigation happens only when a return row was loaded with a non-blank status.
                // Otherwise returnsDTO is still the instance created above.
                if (returnsDTO.getReturnsStatus() != null && !StringUtils.isBlank(returnsDTO.getReturnsStatus())) {
                    Fragment fragment = new ReturnsIMEIDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt(getResources().getString(R.string.key_returns_from_option_menu), fromRtrProfile);
                    fragment.setArguments(bundle);
                    // The model number and color go through preferences, and only the menu flag
                    // travels in the bundle. The position indexes arraylistModels, the same list
                    // given to the adapter.
                    PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.key_returns_model_no), arraylistModels.get(position).getModelNo());
                    PreferenceUtils.setStringPreference(getContext(), "color_value", arraylistModels.get(position).getModelColor());

                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // Added to the back stack, so pressing back returns to this detail screen.
                    transaction.replace(R.id.content_frame, fragment).addToBackStack("ReturnsIMEIDetailsFragment");
                    transaction.commit();


                }
            }
        });

        btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The null check stops a second dialog from stacking on an open one. onYesClick
                // and onNoClick reset the field.
                if (customDialogAccept == null) {
                    customDialogAccept = new CustomDialog(getContext(), ReturnsModelsDetailFragment.this, "Are you sure you want to accept this return request?", "CONFIRM", false);
                    customDialogAccept.setCancelable(false);
                    customDialogAccept.show();
                }

            }
        });

        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (customDialogReject == null) {
                    customDialogReject = new CustomDialog(getContext(), ReturnsModelsDetailFragment.this, "Are you sure you want to reject this return request?", "DEACTIVATE", false);
                    customDialogReject.setCancelable(false);
                    customDialogReject.show();
                }

            }
        });

        return daySheetView;
    }

    /**
     * Returns true only when at least one model was found and bound to a new adapter. When nothing
     * is found, the ListView keeps whatever adapter it already had.
     */
    private boolean loadModelsDetails() {

        if (arraylistModels != null && arraylistModels.size() > 0)
            arraylistModels.clear();

        // getModelDetails returns null rather than an empty list for a blank return number or no
        // rows, so the field can become null here.
        arraylistModels = getModelDetails();
        if (arraylistModels != null && !arraylistModels.isEmpty() && arraylistModels.size() > 0) {
            modelsAdapter = new ReturnsModelsDetailAdapter(cntx, android.R.layout.simple_list_item_1, arraylistModels);
            lvReturnsModels.setAdapter(modelsAdapter);
            modelsAdapter.notifyDataSetChanged();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Queries model rows for keyReturnsNo, passing the name and color column pair in both the
     * third and fifth arguments, and drops null entries. It gives null, not an empty list, when
     * the return number is blank or the loader finds nothing.
     */
    private ArrayList<ReturnsModelDTO> getModelDetails() {
        ArrayList<ReturnsModelDTO> returnModelDetailsList = new ArrayList<>();
        ArrayList<ReturnsModelDTO> fetchedModels;
        if (keyReturnsNo != null && StringUtils.isNotBlank(keyReturnsNo)) {
            ReturnsModelDataLoader initiateReturnModelDataLoader = new ReturnsModelDataLoader(getActivity());
            // Uses a local loader, unlike getReturnsDetails, which keeps its loader in a field.
            fetchedModels = initiateReturnModelDataLoader.read("return_no = ? ", new String[]{keyReturnsNo}, "return_model_name , return_model_color", null, "return_model_name , return_model_color");

            if (fetchedModels != null && fetchedModels.size() > 0) {
                for (ReturnsModelDTO modelData : fetchedModels) {
                    if (modelData != null) {

                        returnModelDetailsList.add(modelData);
                    }
                }
                return returnModelDetailsList;
            } else {
                return null;
            }
        } else {
            return null;
        }

    }


    //Method to get saved returns details from return no
    private void loadSelectedReturnDetail() {
        arrayListReturns.clear();
        arrayListReturns = new ArrayList<>();
        arrayListReturns = getReturnsDetails();
        if (arrayListReturns != null && !arrayListReturns.isEmpty() && arrayListReturns.size() > 0) {

            // Only the first matching row is used. It becomes the shared returnsDTO that
            // onYesClick later changes and uploads.
            returnsDTO = arrayListReturns.get(0);
            textReturnsNo.setText(arrayListReturns.get(0).getReturnsNo());

            // When the date is missing or blank, the date view keeps its layout text instead of a
            // formatted value.
            if (arrayListReturns.get(0).getReturnsDate() != null && StringUtils.isNotBlank(arrayListReturns.get(0).getReturnsDate())) {
                String DateSelectedformatter = DateTimeParser.uiDateNoTimeFormat(cntx, arrayListReturns.get(0).getReturnsDate());
                textReturnsDate.setText(DateSelectedformatter);
            }
            textReturnsRetailer.setText(WordUtils.capitalize(arrayListReturns.get(0).getReturnsRetailer()));
            textReturnsQuantity.setText(arrayListReturns.get(0).getReturnsQuantity());
            textReturnsTotalValue.setText(arrayListReturns.get(0).getReturnsTotalValue());

            // RTR users never see the outlet row. For other roles, a menu value of 3 hides it, and
            // otherwise a DSE sees it. Other roles leave the layout default. For example, a DSE
            // with value 0 gets VISIBLE, while the same DSE with value 3 gets GONE.
            if (!roleFlag.equalsIgnoreCase(cntx.getResources().getString(R.string.role_rtr))) {
                if (fromRtrProfile > 0 && fromRtrProfile == 3) {
                    linearLayoutReturnsOutlet.setVisibility(View.GONE);

                } else if (roleFlag.equalsIgnoreCase(cntx.getResources().getString(R.string.role_dse))) {
                    linearLayoutReturnsOutlet.setVisibility(View.VISIBLE);

                }
            } else {
                linearLayoutReturnsOutlet.setVisibility(View.GONE);
            }

            // With a null status, neither the status text nor the buttons' visibility is touched.
            if (arrayListReturns.get(0).getReturnsStatus() != null) {

                textReturnsStatus.setText(WordUtils.capitalize(arrayListReturns.get(0).getReturnsStatus()));
                // Buttons appear only when both checks pass. A DSE looking at a rejected return,
                // or any other role looking at a pending-at-DSE one, gets them hidden.
                if (arrayListReturns.get(0).getReturnsStatus().equalsIgnoreCase(getResources().getString(R.string.returns_status_pending_at_dse)) && roleFlag.equalsIgnoreCase(getResources().getString(R.string.role_dse))) {

                    layoutButtonsAcceptReject.setVisibility(View.VISIBLE);
                } else {
                    layoutButtonsAcceptReject.setVisibility(View.GONE);
                }
            }

        }
    }

    //Method to retrieve return detail from return no
    private ArrayList<ReturnsDTO> getReturnsDetails() {
        ArrayList<ReturnsDTO> returnsDetailList = new ArrayList<>();
        ArrayList<ReturnsDTO> returnsDetailFetchedList;
        if (keyReturnsNo != null && StringUtils.isNotBlank(keyReturnsNo)) {
            // Kept in a field because onYesClick, the offline branch and the confirmation dialog
            // all update through this instance.
            returnDataLoader = new ReturnsDataLoader(getActivity());
            returnsDetailFetchedList = returnDataLoader.read("return_no = ? ", new String[]{keyReturnsNo}, null, null, null);
            if (returnsDetailFetchedList != null && returnsDetailFetchedList.size() > 0) {
                for (ReturnsDTO modelData : returnsDetailFetchedList) {
                    if (modelData != null) {
                        returnsDetailList.add(modelData);
                    }
                }
                return returnsDetailList;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Reloads in the same order as onCreateView, header before models.
     */
    private void refreshFragment() {
        loadSelectedReturnDetail();
        loadModelsDetails();
    }

    //sync of update to server
    private void sendUpdatedRetailerToServer(final ReturnsDTO returnsDTO) {
        if (NetworkUtil.isConnected(cntx)) {
            params = getReturnsData(returnsDTO);
            outputParams = new HashMap<>();
            ObjectMapper mapperObj = new ObjectMapper();
            String jsonStr = null;
            try {
                // getReturnsData returns null when the return has no model rows or no checked
                // IMEIs. That case stops here with a toast and sends no request.
                if (params != null) {
                    // The whole field map is sent as one JSON string under the returnsData key,
                    // not as separate form fields. If Jackson fails, jsonStr stays null.
                    jsonStr = mapperObj.writeValueAsString(params);
                } else {
                    Utilities.showLongToast(cntx, "Data not proper. Cannot proceed with submission.");
                    return;
                }
            } catch (JsonProcessingException e1) {
                e1.printStackTrace();
            }
            outputParams.put((getResources().getString(R.string.user_id)), PreferenceUtils.getStringPreference(cntx, cntx.getResources().getString(R.string.user_id)));
            outputParams.put((getResources().getString(R.string.user_role)), PreferenceUtils.getStringPreference(cntx, cntx.getResources().getString(R.string.user_role)));
            outputParams.put((getResources().getString(R.string.user_otp)), PreferenceUtils.getStringPreference(cntx, cntx.getResources().getString(R.string.user_otp)));

            outputParams.put("returnsData", jsonStr);

            //SERVER call for sync
            NetworkCallback networkCallback = new NetworkCallback() {
                @Override
                public void onSuccess(String response) {

                    // The response can arrive after the user has left. Without this guard,
                    // resource lookups on a detached fragment would fail.
                    if (getActivity() == null || !isAdded()) {
                        return;
                    }
                    if (response != null) {
                        try {
                            JSONObject addBeatJsonObj = new JSONObject(response);
                            String statusAddBeat = addBeatJsonObj.getString(cntx.getResources().getString(R.string.response_status));
                            String responseMsg = addBeatJsonObj.getString(cntx.getResources().getString(R.string.response_msg));
                            String status1 = getActivity().getResources().getString(R.string.response_status_false);
                            String status2 = getActivity().getResources().getString(R.string.response_status_true);
                            // A status matching the response_status_false resource leads to the
                            // CONFIRMATION dialog and a local updateOffline call. A status
                            // matching response_status_true leads to the TRY AGAIN dialog with the
                            // server message. Any other value shows nothing.
                            if (statusAddBeat.equalsIgnoreCase(status1)) {
                                // The null check keeps a repeated callback from stacking dialogs.
                                // The OK handler resets alertDialog to null.
                                if (alertDialog == null) {
                                    alertDialog = new AlertDialog.Builder(cntx);
                                    LayoutInflater inflater = getActivity().getLayoutInflater();
                                    View convertView = inflater.inflate(R.layout.alert_confirm_returns, null);
                                    alertDialog.setView(convertView);
                                    alertDialog.setCancelable(false);
                                    TextView title = (TextView) convertView.findViewById(R.id.textView_dialog_title);
                                    final TextView linetoedit = (TextView) convertView.findViewById(R.id.textView_alertContentline_2);

                                    title.setText("CONFIRMATION");
                                    // The local id comes from the server response. A missing key
                                    // throws JSONException and lands in the catch below.
                                    final String localReturnID = addBeatJsonObj.getString(cntx.getResources().getString(R.string.returns_local_id));
                                    // The wording follows the status onYesClick set. The rejected
                                    // status gives the rejected text, and anything else, such as
                                    // pending-at-DBR after an accept, gives the accepted text.
                                    if (returnsDTO.getReturnsStatus().equalsIgnoreCase(getResources().getString(R.string.returns_status_rejected)))
                                        linetoedit.setText("Thank you! Your return request " + localReturnID + " has been rejected successfully.");
                                    else
                                        linetoedit.setText("Thank you! Your return request " + localReturnID + " has been accepted successfully.");

                                    alertDialog.setPositiveButton(getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Marks the local row using the id the server echoed,
                                            // before leaving the screen.
                                            returnDataLoader.updateOffline(localReturnID);
                                            dialog.dismiss();
                                            if (getActivity() != null && isAdded()) {
                                                getActivity().getSupportFragmentManager().popBackStack();
                                            }
                                            alertDialog = null;
                                        }
                                    });
                                    alertDialog.show();
                                }
                            } else if (statusAddBeat.equalsIgnoreCase(status2)) {
                                if (alertDialog == null) {
                                    alertDialog = new AlertDialog.Builder(cntx);
                                    LayoutInflater inflater = getActivity().getLayoutInflater();
                                    View convertView = inflater.inflate(R.layout.alert_confirm_returns, null);
                                    alertDialog.setView(convertView);
                                    alertDialog.setCancelable(false);
                                    TextView title = (TextView) convertView.findViewById(R.id.textView_dialog_title);
                                    final TextView linetoedit = (TextView) convertView.findViewById(R.id.textView_alertContentline_2);

                                    title.setText("TRY AGAIN");
                                    linetoedit.setText(responseMsg);
                                    alertDialog.setPositiveButton(getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            if (getActivity() != null && isAdded()) {
                                                getActivity().getSupportFragmentManager().popBackStack();
                                            }
                                            alertDialog = null;
                                        }
                                    });
                                    alertDialog.show();
                                }

                            }

                        } catch (JSONException e) {
                            // Malformed or incomplete JSON re-enables Approve and logs the error,
                            // without showing a dialog.
                            btnApprove.setClickable(true);
                            Log.e("TAG", e.getMessage());
                        }
                    }
                }


                @Override
                public void onError(int error) {
                    // A transport failure only re-enables Approve and shows a toast. The fragment
                    // stays open, and the local status change is not saved on this path.
                    btnApprove.setClickable(true);
                    Utilities.showShortToast(cntx, cntx.getResources().getString(R.string.msg_error_n_try));
                }
            };
            // The URL passed to the task is already complete, built from the trimmed base and path
            // resources.
            boolean isCompleteUrl = true;
            HttpRequestTaskWithProgressBarAndHeaders httpRequestTaskWithProgressBar = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), networkCallback, getResources().getString(R.string.progress_bar_msg), outputParams, isCompleteUrl, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

            final String postUrl = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_add_return).trim();
            // The thread-pool executor runs this request alongside other AsyncTasks instead of
            // queuing it behind them on the default serial executor.
            httpRequestTaskWithProgressBar.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, postUrl);
        } else {
            // When offline, the changed DTO is saved through returnDataLoader and the screen is
            // popped without waiting for a sync.
            Utilities.showShortToast(cntx, getResources().getString(R.string.toast_offline_return_accept));
            if (getActivity() != null && isAdded()) {
                returnDataLoader.update(returnsDTO);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Copies the header fields into a string map and records the local id in returnID. It then
     * attaches JSON for all model rows and for the IMEIs marked is_checked "true". For example, a
     * return with two model rows but no checked IMEIs gives null, and the caller then shows the
     * "Data not proper" toast. A null DTO gives an empty map instead.
     */
    private HashMap<String, String> getReturnsData(ReturnsDTO returnsDTO) {
        HashMap<String, String> returnsData = new HashMap<>();
        if (returnsDTO != null) {
            returnsData.put("userId", returnsDTO.getUserId());
            returnsData.put("role", returnsDTO.getRole());
            returnsData.put("retailerCode", returnsDTO.getRetailerCode());
            returnsData.put("returnsNo", returnsDTO.getReturnsNo());
            returnsData.put("returnsDate", returnsDTO.getReturnsDate());
            returnsData.put("returnsRetailer", returnsDTO.getReturnsRetailer());
            returnsData.put("returnsQuantity", returnsDTO.getReturnsQuantity());
            returnsData.put("returnsTotalValue", returnsDTO.getReturnsTotalValue());
            returnsData.put("returnsStatus", returnsDTO.getReturnsStatus());
            returnsData.put("returnsRemarks", returnsDTO.getReturnsRemarks());
            returnsData.put("returnsLocalId", returnsDTO.getId());
            returnID = returnsDTO.getId();
            try {
                arraylistInitiateReturn = new ArrayList<>();
                ReturnsModelDataLoader returnModelDataLoader = new ReturnsModelDataLoader(getActivity());
                // Reads every model row for the return, with no grouping, unlike the list shown on
                // screen.
                arraylistInitiateReturn = returnModelDataLoader.read("return_no = ? ", new String[]{returnsDTO.getReturnsNo()}, null, null, null);
                if (arraylistInitiateReturn != null && arraylistInitiateReturn.size() > 0) {
                    returnsData.put("arrayReturnModels", NewReturnRequestFragment.writeData(arraylistInitiateReturn));
                    imeiList = new ArrayList<>();
                    ReturnsImeiDataLoader returnsImeiDataLoader = new ReturnsImeiDataLoader(cntx);
                    imeiList = returnsImeiDataLoader.read("return_no = ? AND is_checked = ?  ", new String[]{returnsDTO.getReturnsNo(), "true"}, null, null, null);
                    if (imeiList != null && imeiList.size() > 0) {
                        returnsData.put("arrayReturnsModelImeis", NewReturnRequestFragment.writeIMEIData(imeiList));
                    } else {
                        returnsData.put("arrayReturnsModelImeis", "");
                        // Returning null discards the whole map. Only this null, not the
                        // empty-string entry, reaches the caller.
                        return null;
                    }
                } else {
                    returnsData.put("arrayReturnModels", "");
                    return null;
                }
            } catch (JsonProcessingException e1) {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return returnsData;
    }

    /**
     * The accept dialog is checked first. Each branch dismisses its dialog and clears the field so
     * the button can open a fresh one.
     */
    @Override
    public void onYesClick() {

        if (customDialogAccept != null) {
            // Accepting moves the return to pending-at-DBR, and the offline flag is set before
            // upload. This DTO is the one the confirmation dialog later checks for its wording.
            returnsDTO.setReturnsStatus(getResources().getString(R.string.returns_status_pending_at_dbr));
            returnsDTO.setOffline(getActivity().getResources().getString(R.string.response_status_true));
            sendUpdatedRetailerToServer(returnsDTO);

            customDialogAccept.dismiss();
            customDialogAccept = null;
        } else if (customDialogReject != null) {
            returnsDTO.setReturnsStatus(getResources().getString(R.string.returns_status_rejected));
            returnsDTO.setReturnsRemarks(reason);
            returnsDTO.setOffline(getActivity().getResources().getString(R.string.response_status_true));
            // sendUpdatedRetailerToServer only starts the request when online, so the local update
            // and refresh below run before any server reply.
            sendUpdatedRetailerToServer(returnsDTO);
            long isSuccess = returnDataLoader.update(returnsDTO);
            if (isSuccess > 0) {
                // Reloads header and models so the new status and button visibility show at once
                // when the local write changed a row.
                refreshFragment();
            }
            customDialogReject.dismiss();
            customDialogReject = null;
        }
    }

    @Override
    public void onNoClick() {

        if (customDialogAccept != null)
            customDialogAccept.dismiss();
        if (customDialogReject != null)
            customDialogReject.dismiss();

        customDialogReject = null;
        customDialogAccept = null;
    }

    @Override
    public void onDone(Object o) {

    }
}
