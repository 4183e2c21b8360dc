/*
 * Screen for raising an exchange request. It loads brands, device models and IMEI numbers from the
 * server, shows them in two spinners and an auto-complete field, and posts the user's choice back.
 * onCreateView sends the first load with no model code, and its response fills the model spinner,
 * the brand spinner and the IMEI suggestions. Picking a model stores its code and, after the first
 * pick, sends the load again with that code, which replaces the brand and IMEI lists. Submit runs
 * isDataValid, posts retailer id, brand, IMEI and model code, and on success swaps this screen for
 * the request list screen.
 */
package net.melrarex.lava.exchangerequest.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.exchangerequest.adapter.ExchaneSamrtSearchAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateExchangeFragment extends Fragment implements View.OnClickListener {
    private Spinner mSpinnerModel, mSpinnerBrand;
    private AutoCompleteTextView  autoCompleteIMEISearch;

    /**
     * Code of the chosen model. It stays empty until the model spinner's first selection callback,
     * and it is added to a request only when it is not empty.
     */
    String modelCode = "";
    /**
     * Brand names with the "Select Brand" entry at index 0, as built by toStringArray.
     */
    String brands[] = {};
    /**
     * modelCodes[i] and modelNames[i] come from the same key of the response's models object, so a
     * spinner position maps straight to its code.
     */
    String[] modelCodes;
    String[] modelNames;
    /**
     * IMEI numbers from the last load, also headed by the entry added in toStringArray. While it
     * is still empty, no typed IMEI can match it.
     */
    String[] imeiList = {};
    /**
     * True until the first model selection callback. It skips the reload that callback would
     * trigger and makes the next response build the model spinner. onDestroyView sets it back to
     * true.
     */
    boolean isForFirstTime = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.create_exchange_frag, container, false);

        mSpinnerModel = (Spinner) rootView.findViewById(R.id.spinner_model);
        mSpinnerBrand = (Spinner) rootView.findViewById(R.id.spinner_brand);
        PaperButton btnCancel = (PaperButton) rootView.findViewById(R.id.btn_cancel);
        PaperButton btnSubmit = (PaperButton) rootView.findViewById(R.id.btn_submit);

        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        mSpinnerModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // pos indexes modelCodes, which is filled in step with the modelNames shown by
                // this spinner.
                modelCode = modelCodes[pos];
                // Later picks send a new load carrying the chosen model code.
                if(!isForFirstTime) hitApiToGetData();
                isForFirstTime = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        autoCompleteIMEISearch = rootView.findViewById(R.id.auto_imei);
        // Suggestions start to appear after one typed character.
        autoCompleteIMEISearch.setThreshold(1);
        autoCompleteIMEISearch.clearFocus();
        // The first load goes out without model_code, because modelCode is still empty.
        hitApiToGetData();

        return rootView;
    }

    /**
     * Builds the load request from the stored user id, role and OTP preferences, adds model_code
     * once a model is chosen, and hands the request to getModelAndBrand. With no connection it
     * only shows a toast. Both the map keys and the preference names come from string resources.
     */
    private void hitApiToGetData(){
        final Context context = getContext();
        if (NetworkUtil.isConnected(getActivity())) {
            try {
                HashMap<String, String> mPostObject = new HashMap<String, String>();
                mPostObject.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                mPostObject.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                mPostObject.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                if(modelCode.length() > 0) mPostObject.put(getResources().getString(R.string.model_code),modelCode);
                getModelAndBrand(mPostObject,context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utilities.showShortToast(context, getResources().getString(R.string.msg_internet_connectivity));
        }
    }

    /**
     * Returns the array with "Select Brand" put at index 0, so each element moves up by one:
     * ["A","B"] becomes ["Select Brand","A","B"], with length 3. Items are read with optString,
     * and a null array gives null.
     */
    public static String[] toStringArray(JSONArray array) {
        if(array==null)
            return null;

        // One slot longer than the input, to make room for the leading entry.
        String[] arr=new String[array.length()+1];
        arr[0] = "Select Brand";
        for(int i=1; i<arr.length; i++) {
            arr[i]=array.optString(i-1);
        }
        return arr;
    }

    /**
     * Sends the load to url_base plus url_get_exchange_request on AsyncTask's thread-pool
     * executor, passing progress_bar_msg and the BASIC_HEADER option to the request task. The
     * callback turns the reply into spinner and suggestion data.
     */
    private void getModelAndBrand(HashMap<String, String> mPostObject,final Context context) {
        NetworkCallback networkCallback = new NetworkCallback() {

            @Override
            public void onSuccess(String response) {
                // A reply that arrives after the user has left the screen has nothing to show it on.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject responseObj = new JSONObject(response);
                    // The reply's "Error" field equal to response_status_false marks success.
                    // Equal to response_status_true, the server's message is shown and the screen
                    // is left. Any other value changes nothing.
                    String status = responseObj.getString("Error");
                    if (status.equalsIgnoreCase(getResources().getString(R.string.response_status_false))) {
                        brands = toStringArray(responseObj.getJSONObject("output").getJSONArray("brands"));
                        imeiList = toStringArray(responseObj.getJSONObject("output").getJSONArray("imei"));
                        // models maps each model code, its key, to a display name, its value.
                        JSONObject Models = responseObj.getJSONObject("output").getJSONObject("models");
                        Iterator<String> iter = Models.keys();
                        // Both arrays are sized from the key count, so index runs from 0 to
                        // Models.length() minus 1 and the two stay aligned.
                        modelCodes = new String[Models.length()];
                        modelNames = new String[Models.length()];
                        int index = 0;

                        while (iter.hasNext()) {
                            String key = iter.next();
                            modelCodes[index] = key.toString();
                            modelNames[index] = Models.get(key).toString();
                            index++;
                        }

                        // Only the response to the first load builds the model spinner. Reloads
                        // after a model pick keep the existing adapter, so the user's pick stays
                        // selected.
                        if(isForFirstTime) {
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, modelNames);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            mSpinnerModel.setAdapter(adapter);
                        }

                        // The brand spinner is rebuilt on every response, so its selection goes
                        // back to the "Select Brand" entry at index 0.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, brands);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        mSpinnerBrand.setAdapter(adapter);

                        // Copied into a LinkedList because the search adapter calls clear() and
                        // add() on the list it gets, which the fixed-size list from Arrays.asList
                        // cannot support.
                        List<String> wordList = new LinkedList<String>(Arrays.asList(imeiList));

                        ExchaneSamrtSearchAdapter adapter1 = new ExchaneSamrtSearchAdapter(getContext(), R.layout.select_dialog_item, R.id.text1, wordList);
                        autoCompleteIMEISearch.setAdapter(adapter1);
                    } else if (status.equalsIgnoreCase(getResources().getString(R.string.response_status_true))) {
                        String msg = responseObj.getString(getResources().getString(R.string.response_msg));
                        Utilities.showShortToast(context, msg);
                        // Leaves this screen by popping it off the back stack.
                        getActivity().getSupportFragmentManager().popBackStack();

                    }

                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks the expected fields, shows a retry
                    // message and leaves the screen.
                    String mMessage = getResources().getString(R.string.msg_sync_error_n_try);
                    Utilities.showShortToast(context, mMessage);
                    e.printStackTrace();
                    getActivity().getSupportFragmentManager().popBackStack();

                }
            }

            @Override
            public void onError(int id) {
                // Checked before getResources(), which needs the fragment to be attached.
                if (getActivity() == null) {
                    return;
                }
                String mMessage = getResources().getString(R.string.msg_sync_error_n_try);
                Utilities.showShortToast(context, mMessage);
                getActivity().getSupportFragmentManager().popBackStack();

            }
        };
        HttpRequestTaskWithProgressBarAndHeaders mRequestTask = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback, getResources().getString(R.string.progress_bar_msg), mPostObject, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        final String mBaseUrl = getResources().getString(R.string.url_base).trim();
        final String mEndUrl = getResources().getString(R.string.url_get_exchange_request).trim();
        mRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mBaseUrl + mEndUrl);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                 // Position 0 of the brand spinner is the "Select Brand" entry.
                 mSpinnerModel.setSelection(0);
                 mSpinnerBrand.setSelection(0);
                 autoCompleteIMEISearch.setText("");
                break;
            case R.id.btn_submit:
              createExchangeRequest();
                break;
        }
    }

    private void createExchangeRequest(){
        final Context context = getContext();
        if (NetworkUtil.isConnected(getActivity())) {
            try {
                HashMap<String, String> mPostObject = new HashMap<String, String>();
                // Nothing is sent unless validation passes. retailer_id_code then takes the stored
                // user id, brand takes the spinner's text and imei_no takes the field's text.
                if(isDataValid()) {
                    mPostObject.put(getResources().getString(R.string.retailer_id_code), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                    mPostObject.put(getResources().getString(R.string.brand), mSpinnerBrand.getSelectedItem().toString());
                    mPostObject.put(getResources().getString(R.string.imei_no), autoCompleteIMEISearch.getText().toString());
                    if(modelCode.length() > 0) mPostObject.put(getResources().getString(R.string.model_code),modelCode);
                    hitApiForExchangeRequest(mPostObject,context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utilities.showShortToast(context, getResources().getString(R.string.msg_internet_connectivity));
        }
    }

    /**
     * Checks in order that a model code is set, that the brand spinner has moved past its entry at
     * index 0, and that the IMEI text is exactly 15 characters; the first failing check shows its
     * toast. Then it requires the text to match a loaded IMEI.
     */
    private boolean isDataValid(){
        boolean isValid;
        if(modelCode.length() <= 0){
            Utilities.showShortToast(getContext(), "Please select model");
            isValid = false;
        } else if(mSpinnerBrand.getSelectedItem().toString().length() <= 0 || mSpinnerBrand.getSelectedItemPosition() == 0){
            Utilities.showShortToast(getContext(), "Please select brand");
            isValid = false;
        } else if(autoCompleteIMEISearch.getText().toString().length() != 15){
            Utilities.showShortToast(getContext(), "Please enter 15 digit IMEI");
            isValid = false;
        } else {
            isValid = true;
        }

        // The entered IMEI is always checked against the list received from the server
        boolean isIMEIAvelable = false;

        // Compared ignoring case against each entry of the last loaded list.
        for (String i : imeiList) {
            if(i.equalsIgnoreCase(autoCompleteIMEISearch.getText().toString())){
                isIMEIAvelable = true;
                break;
            }
        }

        if(!isIMEIAvelable){
            Utilities.showShortToast(getContext(), "Entered IMEI is Invalid");
            return false;
        }

        // Reached only when the IMEI matched, so the result is that of the field checks above.
        return isValid;
    }

    /**
     * Posts the request to a fixed base address plus url_create_exchange_request, on the same
     * executor and request task as the load.
     */
    private void hitApiForExchangeRequest(HashMap<String, String> mPostObject,final Context context) {
        NetworkCallback networkCallback = new NetworkCallback() {

            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject responseObj = new JSONObject(response);
                    // This reply uses a lowercase "error" field, and success is again the value
                    // equal to response_status_false.
                    String status = responseObj.getString("error");
                    if (status.equalsIgnoreCase(getResources().getString(R.string.response_status_false))) {

                        String msg = responseObj.getString("msg");
                        Utilities.showShortToast(context, msg);
                        // On success this screen is popped, and ExchangeRequestParentFragment(1)
                        // replaces the content of content_frame and is added to the back stack
                        // under its class name.
                        getActivity().getSupportFragmentManager().popBackStack();
                        Fragment fragment = new ExchangeRequestParentFragment(1);
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.content_frame, fragment).addToBackStack(fragment.getClass().getName());
                        transaction.commit();

                    } else if (status.equalsIgnoreCase(getResources().getString(R.string.response_status_true))) {
                        // A failure reported by the server only shows its message and keeps the
                        // screen, so the inputs stay for another try.
                        String msg = responseObj.getString("msg");
                        Utilities.showShortToast(context, msg);
                    }

                } catch (JSONException e) {
                    // Unlike the load, a reply that cannot be parsed here keeps the screen open.
                    String mMessage = getResources().getString(R.string.msg_sync_error_n_try);
                    Utilities.showShortToast(context, mMessage);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int id) {
                // Checked before getResources(), which needs the fragment to be attached.
                if (getActivity() == null) {
                    return;
                }
                String mMessage = getResources().getString(R.string.msg_sync_error_n_try);
                Utilities.showShortToast(context, mMessage);
            }
        };
        HttpRequestTaskWithProgressBarAndHeaders mRequestTask = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback, getResources().getString(R.string.progress_bar_msg), mPostObject, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        final String mBaseUrl = "https://api.mobile.example/api/v1.0/";
        final String mEndUrl = getResources().getString(R.string.url_create_exchange_request).trim();

        mRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mBaseUrl + mEndUrl);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // When the user comes back, the rebuilt view reloads with the flag set again. This
        // rebuilds the model spinner and skips its initial selection callback. A pause that keeps
        // the view leaves the flag alone, so the next model pick still reloads.
        isForFirstTime = true;
    }
}
