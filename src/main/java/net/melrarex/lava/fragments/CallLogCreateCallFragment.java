/*
 * Shows a form where the user picks a call type and a sub-type, types a remark and submits it as a
 * new call log. onCreateView fills the type spinner from locally stored drop-down rows for the
 * saved user id and role, and each type selection reloads the sub-type spinner through the same
 * loader. onStart attaches the submit handler, which checks the three inputs and then branches on
 * connectivity. Online, it posts a JSON body and stores a local Pending record only when the reply
 * carries a ticket number. Offline, it stores a Pending record marked offline at once; completed
 * paths pop the fragment off the back stack, while request errors only show a toast.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarWithJsonObject;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.CallLogDataLoader;
import net.melrarex.lava.dataloaders.CallLogDropDownDataLoader;
import net.melrarex.lava.dataloaders.MyProfileDataLoader;
import net.melrarex.lava.dto.CallLogDTO;
import net.melrarex.lava.dto.CallLogDropDownDTO;
import net.melrarex.lava.dto.MyProfileDTO;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the views and the preference values that the submit handler in onStart reads after
 * onCreateView has filled them in.
 */
public class CallLogCreateCallFragment extends Fragment
{
    /**
     * Host activity, assigned in onCreateView; getDropDownData, the listeners and the network
     * callback all go through it, so it must be set before any of them runs.
     */
    private FragmentActivity mContext;
    private String fragmentId, activityId;
    private Spinner mSpinnerCallType, mSpinnerCallSubType;
    /**
     * Filled from preferences by getDropDownData; user_id and role are then reused in the request
     * body and in every stored record.
     */
    private String user_id = "", role = "", otp = "";
    private PaperButton mbtnCrateCall;
    private EditText mEdtRemark;
    /**
     * Set by the online path just before the request so that the success handler stores the same
     * timestamp that was sent; the offline path formats its own local copy instead.
     */
    private String todaysDate = "";

    /**
     * Every drop-down row read for this user and role; it is only used to build callType.
     */
    private ArrayList<CallLogDropDownDTO> list;
    /**
     * Entries of the type spinner, with the placeholder always at index 0 once built.
     */
    private ArrayList<String> callType;
    /**
     * Entries of the sub-type spinner; it is created only when list has rows and is rebuilt on
     * each type selection, with the placeholder at index 0.
     */
    private ArrayList<String> callSubType;
    /**
     * Read once from preferences in onCreateView and copied into both the online and the offline
     * stored record.
     */
    private String retailerCode = "";

    /**
     * Records the simple class names of this fragment and of its host; getActivity must be
     * non-null here, so the fragment has to be attached already.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();

    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Casts the host to DashboardActivity to set the title and bar colour, so any other host fails
     * with a ClassCastException; the rest of the method builds the view and fills the type
     * spinner.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ((DashboardActivity) getActivity()).setFragmentTitle("New Call");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        Utilities.setTrackingInfo("CallLogCreateCallFragment", "");

        // Assigned before the drop-down load below, because getDropDownData reads preferences
        // through mContext.
        mContext = getActivity();
        View rootView = inflater.inflate(R.layout.create_call_fragment, container, false);

        mSpinnerCallType = (Spinner) rootView.findViewById(R.id.call_type);
        mSpinnerCallSubType = (Spinner) rootView.findViewById(R.id.sub_type);
        mbtnCrateCall = (PaperButton) rootView.findViewById(R.id.btn_create_call);
        mEdtRemark = (EditText) rootView.findViewById(R.id.edt_remark);

        retailerCode = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.pref_retailer_code));

        // Also fills user_id, role and otp as a side effect; onStart's submit handler depends on
        // those fields.
        list = getDropDownData();

        if (list != null && list.size() > 0)
        {
            callType = new ArrayList<>();
            callSubType = new ArrayList<>();
            for (CallLogDropDownDTO dto : list)
            {
                // Adds one entry for each row whose type and sub-type are both non-empty, so rows
                // (A,x), (A,y), (B,"") give the list A, A and no B.
                if (!dto.getCallType().equalsIgnoreCase("") && !dto.getCallSubType().equalsIgnoreCase("")){
                    callType.add(dto.getCallType());
                }

            }
            // Index 0 holds the prompt, which the submit check rejects by position.
            callType.add(0, "Select Call Type");

            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item, callType);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinnerCallType.setAdapter(spinnerArrayAdapter);
        }

        // Android also calls this for the initial selection, so the sub-type spinner gets its
        // placeholder list as soon as the type adapter is set.
        mSpinnerCallType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Clears the existing list in place; if the query below returns nothing, this same
                // list receives only the placeholder.
                callSubType.clear();

                // For the placeholder at index 0 the text is the prompt itself, which is
                // non-empty, so the loader is still queried with it.
                String type = mSpinnerCallType.getSelectedItem().toString();

                CallLogDropDownDataLoader dropDownDataLoader = new CallLogDropDownDataLoader(mContext);
                if (type != null && !type.equalsIgnoreCase(""))
                {
                    // Fetches the sub-type rows for the chosen type; empty sub-types are dropped
                    // below.
                    ArrayList<CallLogDropDownDTO> callDropDownList = dropDownDataLoader.getSubTypeDropdownValues(type);

                    if (callDropDownList != null && callDropDownList.size() > 0)
                    {
                        // Replaces the list object, so the new adapter is bound to this fresh list
                        // rather than the cleared one.
                        callSubType = new ArrayList<String>();

                        for (CallLogDropDownDTO dto : callDropDownList)
                        {
                            if (dto != null)
                            {
                                if (!dto.getCallSubType().equalsIgnoreCase(""))
                                    callSubType.add(dto.getCallSubType());
                            }
                        }

                    }

                    // Inserted after the loop so the prompt stays first, for example giving the
                    // prompt, x, y for type A.
                    callSubType.add(0, "Select Call Sub Type");

                    ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item, callSubType);
                    spinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSpinnerCallSubType.setAdapter(spinnerArrayAdapter2);
                }

            }

            @Override public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });

        return rootView;
    }


    /**
     * Reads user id, role and otp from preferences into the fields, then asks the drop-down loader
     * for rows matching that user id and role; the caller checks the result for null and empty.
     */
    private ArrayList<CallLogDropDownDTO> getDropDownData()
    {
        ArrayList<CallLogDropDownDTO> dropDownList = null;

        user_id = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_id));
        role = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_role));
        otp = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_otp));

        dropDownList = new ArrayList<CallLogDropDownDTO>();

        CallLogDropDownDataLoader dropDownDataLoader = new CallLogDropDownDataLoader(mContext);
        // The two placeholders are bound in order to user_id and role.
        dropDownList = dropDownDataLoader.read("userid = ? AND role = ? ", new String[] {user_id, role}, "callType", null, null);

        return dropDownList;
    }

    /**
     * The click listener is set here on every start, replacing the one set by an earlier start.
     */
    @Override
    public void onStart()
    {
        super.onStart();

        mbtnCrateCall.setOnClickListener(new View.OnClickListener()
        {
            // Per-listener holders for the request body; params is reset at the start of each
            // online submit so an earlier body is never resent.
            private JSONObject object;
            private String params;

            @Override public void onClick(View view)
            {
                Utilities.setTrackingInfo("CallLogCreateCallFragment", "Create Call");

                if (mSpinnerCallSubType != null && mSpinnerCallSubType != null)
                {
                    try
                    {
                        // Checks run in order type, sub-type, remark, and only the first failing
                        // one shows a toast; position 0 is the prompt row added when the lists
                        // were built.
                        if (mSpinnerCallType.getSelectedItem().toString().trim().equalsIgnoreCase("") || mSpinnerCallType.getSelectedItemPosition() == 0)
                        {
                            Utilities.showShortToast(mContext, getResources().getString(R.string.msg_call_Type));
                        }
                        else if (mSpinnerCallSubType.getSelectedItem().toString().trim().equalsIgnoreCase("") || mSpinnerCallSubType.getSelectedItemPosition() == 0)
                        {
                            Utilities.showShortToast(mContext, getResources().getString(R.string.msg_call_Subtype_Type));
                        }
                        else if (mEdtRemark.getText().toString().trim().equalsIgnoreCase(""))
                        {
                            Utilities.showShortToast(mContext, getResources().getString(R.string.msg_enter_Remark));
                        }
                        else
                        {
                            // Chooses between posting to the server and storing the call locally.
                            if (NetworkUtil.isConnected(mContext))
                            {
                                ProgressDialog dialog = null;
                                MyProfileDTO myProfileDTO = null;
                                // With params null, a missing profile or a JSON failure below
                                // leaves it null, and the check after the block stops the submit.
                                params = null;
                                // Only the first stored profile row is used for the name and
                                // contact number.
                                ArrayList<MyProfileDTO> myProfileArrayList = new MyProfileDataLoader(getActivity()).read();
                                if (myProfileArrayList != null && !myProfileArrayList.isEmpty())
                                {
                                    myProfileDTO = myProfileArrayList.get(0);

                                    if (myProfileDTO != null)
                                    {
                                        object = new JSONObject();

                                        try
                                        {
                                            // The dialog is not cancelable, so it stays until the
                                            // callback or the params check dismisses it.
                                            dialog = new ProgressDialog(mContext);
                                            dialog.setCancelable(false);

                                            dialog.setMessage(getResources().getString(R.string.progress_bar_msg));
                                            dialog.show();

                                            // The format pattern comes from resources; the result
                                            // goes into todaysDate for the success handler to
                                            // store.
                                            SimpleDateFormat timeStampFormat = new SimpleDateFormat(getResources().getString(R.string.date_format_two));
                                            todaysDate = timeStampFormat.format(new Date());

                                            // All body keys come from string resources; accumulate
                                            // stores a plain value because each key is added once
                                            // per fresh object.
                                            object.accumulate(getResources().getString(R.string.tokenNo), getResources().getString(R.string.empower_TokenNo));
                                            object.accumulate(getResources().getString(R.string.userCode), user_id);
                                            // Name is first and last name joined by one space, as
                                            // also used in the offline record.
                                            object.accumulate(getResources().getString(R.string.userName), myProfileDTO.getFirstName().toString() + " " + myProfileDTO.getLastName().toString());
                                            object.accumulate(getResources().getString(R.string.userType), role);

                                            object.accumulate(getResources().getString(R.string.callType), mSpinnerCallType.getSelectedItem().toString().trim());
                                            object.accumulate(getResources().getString(R.string.subType), mSpinnerCallSubType.getSelectedItem().toString().trim());
                                            object.accumulate(getResources().getString(R.string.contactNo), myProfileDTO.getMobileNumber());

                                            object.accumulate(getResources().getString(R.string.ticket_desc), mEdtRemark.getText().toString().trim());
                                            // Both file fields are sent as empty strings, so no
                                            // attachment is ever posted from this form.
                                            object.accumulate(getResources().getString(R.string.fileExt), "");
                                            object.accumulate(getResources().getString(R.string.base64FileData), "");

                                            params = object.toString();

                                        }
                                        catch (JSONException e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // Copied into a final local so the anonymous callback can capture
                                // it.
                                final ProgressDialog finalDialog = dialog;
                                // Reached when no profile row exists or the body could not be
                                // built; the dialog, if shown, is closed before the toast.
                                if (params == null)
                                {
                                    if (finalDialog != null && finalDialog.isShowing()) {
                                        finalDialog.dismiss();
                                    }
                                    Utilities.showShortToast(mContext, getResources().getString(R.string.msg_error_n_try));
                                    return;
                                }
                                // Handles the server reply: dismisses the progress dialog, then
                                // either confirms a ticket, shows the server message, or shows a
                                // retry toast on failure.
                                NetworkCallback callback = new NetworkCallback()
                                {
                                    // Kept on the callback so the OK handler of the confirmation
                                    // dialog can store it.
                                    String ticketNo;

                                    @Override public void onSuccess(String responseValue)
                                    {
                                        try {
                                            if (finalDialog != null && finalDialog.isShowing()) {
                                                finalDialog.dismiss();
                                            }

                                            // The reply must be a JSON object with both TicketNo
                                            // and AckMsg. If either is missing, getString throws
                                            // and the catch below closes the dialog and shows a retry message.
                                            JSONObject jsonArray = new JSONObject(responseValue);
                                            ticketNo = jsonArray.getString("TicketNo");
                                            String AckMsg = jsonArray.getString("AckMsg");

                                            // A non-empty TicketNo means the call was accepted; an
                                            // empty one means the server refused it and AckMsg
                                            // explains why.
                                            if (!ticketNo.equalsIgnoreCase("")){
                                                AlertDialog alert = new AlertDialog.Builder(mContext).create();
                                                alert.setMessage("Thank you for submitting. Your ticket no.is "+ticketNo);

                                                alert.setButton("OK", new DialogInterface.OnClickListener()
                                                {
                                                    public void onClick(DialogInterface dialog, int whichButton)
                                                    {
                                                        // The local record is written only when the user
                                                        // presses OK, not when the reply arrives.
                                                        Utilities.setTrackingInfo("CallLogCreateCallFragment", "Submitted Ticket");

                                                        // Unlike the offline record, this one sets no
                                                        // offline flag, user name, contact number or token,
                                                        // and stores the ticket number from the reply.
                                                        CallLogDTO callLogDTO = new CallLogDTO();
                                                        callLogDTO.setUserId(user_id);
                                                        callLogDTO.setRole(role);

                                                        callLogDTO.setCallType(mSpinnerCallType.getSelectedItem().toString().trim());
                                                        callLogDTO.setCallSubType(mSpinnerCallSubType.getSelectedItem().toString().trim());
                                                        callLogDTO.setTicketDesc(mEdtRemark.getText().toString().trim());
                                                        callLogDTO.setTicketStatus("Pending");
                                                        callLogDTO.setSubDate(todaysDate);
                                                        callLogDTO.setTicketNo(ticketNo);
                                                        callLogDTO.setRetailerCode(retailerCode);

                                                        CallLogDataLoader callLogDataLoader = new CallLogDataLoader(mContext);
                                                        // The returned row id is copied into the DTO as
                                                        // text, for example 12 becomes "12".
                                                        long callLogDTOId = callLogDataLoader.insert(callLogDTO, "call_log_table");
                                                        Log.d("callLogDTO", "" + callLogDTOId);
                                                        callLogDTO.setId(callLogDTOId + "");

                                                        // Hides the soft keyboard from whichever view holds
                                                        // focus before leaving the screen.
                                                        View view = mContext.getCurrentFocus();
                                                        if (view != null)
                                                        {
                                                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                                        }

                                                        // Pops only while the fragment is still attached,
                                                        // since the user may press OK after it has been
                                                        // removed.
                                                        if (getActivity() != null&&isAdded())
                                                            getActivity().getSupportFragmentManager().popBackStack();
                                                    }
                                                });

                                                alert.show();

                                            }else {

                                                if (finalDialog != null && finalDialog.isShowing()) {
                                                    finalDialog.dismiss();
                                                }
                                                AlertDialog alert = new AlertDialog.Builder(mContext).create();
                                                // Shows the server's message and leaves the screen
                                                // on OK without storing anything.
                                                alert.setMessage(AckMsg);

                                                alert.setButton("OK", new DialogInterface.OnClickListener()
                                                {
                                                    public void onClick(DialogInterface dialog, int whichButton)
                                                    {
                                                        if (getActivity() != null&&isAdded())
                                                            getActivity().getSupportFragmentManager().popBackStack();
                                                    }
                                                });

                                                alert.show();
                                            }


                                        }catch (Exception e){
                                            // Any parse or UI failure closes the dialog and shows a
                                            // retry message. Nothing is stored.
                                            if (finalDialog != null && finalDialog.isShowing()) {
                                                finalDialog.dismiss();
                                            }
                                            Utilities.showShortToast(mContext, mContext.getResources().getString(R.string.msg_error_n_try));

                                        }

                                    }

                                    // Transport failures only close the dialog and toast; the form
                                    // stays filled so the user can try again.
                                    @Override public void onError(int errorCode)
                                    {
                                        if (finalDialog != null && finalDialog.isShowing()) {
                                            finalDialog.dismiss();
                                        }

                                        Utilities.showShortToast(mContext, mContext.getResources().getString(R.string.msg_error_n_try));
                                    }
                                };

                                URL url = null;
                                // The task receives the callback and the JSON body; the target URL
                                // is passed separately on execute.
                                HttpRequestTaskWithProgressBarWithJsonObject task = new HttpRequestTaskWithProgressBarWithJsonObject(mContext, callback, getResources().getString(R.string.progress_bar_msg), params);
                                try
                                {
                                    // Trimmed so surrounding whitespace in the resource does not
                                    // break URL parsing.
                                    url = new URL(getResources().getString(R.string.url_add_call_log).trim());
                                }
                                catch (MalformedURLException e)
                                {
                                    e.printStackTrace();
                                }
                                task.execute(url);
                            }
                            else //if Offline
                            {
                                // Offline: needs a profile row as well; without one the click ends
                                // with no toast and no record.
                                ArrayList<MyProfileDTO> myProfileArrayList = new MyProfileDataLoader(getActivity()).read();
                                if (myProfileArrayList != null && !myProfileArrayList.isEmpty())
                                {
                                    MyProfileDTO myProfileDTO = myProfileArrayList.get(0);

                                    if (myProfileDTO != null)
                                    {
                                        SimpleDateFormat timeStampFormat = new SimpleDateFormat(getResources().getString(R.string.date_format_two));
                                        // A local variable that shadows the field, so the offline
                                        // path never changes the field used by the online success
                                        // handler.
                                        String todaysDate = timeStampFormat.format(new Date());

                                        // Offline: store the call log locally in sqlite
                                        CallLogDTO callLogDTO = new CallLogDTO();
                                        callLogDTO.setUserId(user_id);
                                        callLogDTO.setRole(role);
                                        // Carries the name, contact number and token that the
                                        // online path would have put in the request body.
                                        callLogDTO.setUserName(myProfileDTO.getFirstName().toString() + " " + myProfileDTO.getLastName().toString());
                                        callLogDTO.setContactNo(myProfileDTO.getMobileNumber());
                                        callLogDTO.setTokenNo(getResources().getString(R.string.empower_TokenNo));

                                        callLogDTO.setCallType(mSpinnerCallType.getSelectedItem().toString().trim());
                                        callLogDTO.setCallSubType(mSpinnerCallSubType.getSelectedItem().toString().trim());
                                        callLogDTO.setTicketDesc(mEdtRemark.getText().toString().trim());
                                        callLogDTO.setTicketStatus("Pending");

                                        // Marked with offline "true" and the ticket text
                                        // "Offline", which sets these records apart from those
                                        // saved after a server reply.
                                        callLogDTO.setOffline("true");
                                        callLogDTO.setSubDate(todaysDate);
                                        callLogDTO.setTicketNo("Offline");
                                        callLogDTO.setRetailerCode(retailerCode);
                                        CallLogDataLoader callLogDataLoader = new CallLogDataLoader(mContext);
                                        long callLogDTOId = callLogDataLoader.insert(callLogDTO, "call_log_table");
                                        Log.d("callLogDTO", "" + callLogDTOId);
                                        callLogDTO.setId(callLogDTOId + "");


                                        // Reuses the click handler's view parameter to hold the
                                        // focused view for hiding the keyboard.
                                        view = mContext.getCurrentFocus();
                                        if (view != null)
                                        {
                                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                        }

                                        // A long toast tells the user the call was kept on the
                                        // device before the fragment is popped.
                                        Utilities.showLongToast(mContext, getResources().getString(R.string.toast_offline_call_log));

                                        if (getActivity() != null&&isAdded())
                                            getActivity().getSupportFragmentManager().popBackStack();
                                    }
                                }
                            }
                        }
                    }
                    catch (Resources.NotFoundException e)
                    {
                        e.printStackTrace();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }

            }
        });
    }

}
