/*
 * Shows a password-recovery form with username and email fields, checks the input locally, and
 * posts it with the device id and model name to the forgot-password endpoint. On submit the
 * username must be non-blank, the email must pass Utilities.isValidEmail, and it is checked
 * against the address UserLogInDataLoader.isRegistered returns before submitToServer checks
 * connectivity and hands the parameters to forgotPwdRequest. The response callback either swaps in
 * ForgotPasswordFragmentSubmit or marks the email invalid and clears both fields. The login link
 * and the back key both replace this screen with LoginFragment in layout_splash_primary.
 */
package net.melrarex.lava.fragments;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.net.MalformedURLException;
import java.util.HashMap;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.FloatingEditText;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBar1;
import net.talrolor.commonutils.network.interfaces.HttpNetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.UserLogInDataLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordFragment extends Fragment {

    private String activityId;
    private String fragmentId;
    LinearLayout layoutForgotPassword;
    LinearLayout textLogin;
    private FloatingEditText editEmailId,editUsername;
    private PaperButton btnSubmit;
    private boolean verified;
    /**
     * Error text shared by the submit handler and the response callback; it keeps the last message
     * set, so the reset calls at the start of each submit pass the previous attempt's text along
     * with true.
     */
    private String validMsg="";
    Context context;

    public ForgotPasswordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        // getActivity() is dereferenced here, so the fragment must already be attached when
        // onCreate runs.
        activityId = getActivity().getClass().getSimpleName();


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        // Set before introAnimation and the click handlers run, since the animations and toasts
        // all use this context.
        context =  getActivity();
        Utilities.setTrackingInfo("ForgotPasswordFragment", "");
        layoutForgotPassword = rootView.findViewById(R.id.layout_forgot_password);
        textLogin = rootView.findViewById(R.id.textLogin);
        editUsername =  rootView.findViewById(R.id.edit_text_username);
        editEmailId =  rootView.findViewById(R.id.edit_text_email_id);
        btnSubmit =  rootView.findViewById(R.id.btn_submit);

        textLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitAnimation();
                Utilities.setTrackingInfo("ForgotPasswordFragment", "Login");
                // The 500 ms delay lets the slide-out animation play before the replace; any
                // exception from the transaction at that point is only printed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showLoginFragment();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, 500);

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("ForgotPasswordFragment", "Submit");
                UserLogInDataLoader userLogInDataLoader=new UserLogInDataLoader(context);
                // Both fields are cleared of earlier errors first, so only the checks below decide
                // what is flagged on this attempt.
                editEmailId.setValidateResult(true, validMsg);
                editUsername.setValidateResult(true, validMsg);
                // A blank username flags both fields, each with its own message, even when the
                // email is filled in; no further checks run.
                if (editUsername.getText()==null || editUsername.getText().toString().equalsIgnoreCase("") ) {

                    validMsg=getResources().getString(R.string.blank_username);
                    editUsername.setValidateResult(false, validMsg);
                    validMsg=getResources().getString(R.string.blank_email_id);
                    editEmailId.setValidateResult(false, validMsg);

                }
                else {
                    if (editEmailId.getText().toString() == null || !Utilities.isValidEmail(editEmailId.getText().toString())) {

                        validMsg=getResources().getString(R.string.invalid_email_id);
                        editEmailId.setValidateResult(false, validMsg);


                    }
                    else {

                        // An empty result sends the request; a result matching the trimmed input,
                        // ignoring case, also sends it; any other address is rejected here without
                        // a network call.
                        String localEmailId=userLogInDataLoader.isRegistered(editEmailId.getText().toString());
                        if (localEmailId.equalsIgnoreCase("")){
                            submitToServer();
                        }
                        else if (!localEmailId.equalsIgnoreCase("")
                                && localEmailId.equalsIgnoreCase(editEmailId.getText().toString().trim())) {

                            submitToServer();
                        }
                        else {
                            validMsg = getResources().getString(R.string.invalid_email_id);
                            editEmailId.setValidateResult(false, validMsg);

                        }
                    }
                }

            }
        });

        introAnimation();



        // The root view must hold focus to receive key events at all, including back.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                // Every key event is consumed here, so the activity never sees them; only the back
                // key's release leads to the login screen.
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP ) {
                    showLoginFragment();
                    return true;
                }
                return true;
            }
        } );





        return rootView;
    }

    protected void exitAnimation() {
        Animation slideDown = AnimationUtils.loadAnimation(context,
                R.anim.slideout_bottom);
        layoutForgotPassword.startAnimation(slideDown);
    }

    private void introAnimation() {
        Animation slideUp = AnimationUtils.loadAnimation(context,
                R.anim.slidein_bottom);
        layoutForgotPassword.startAnimation(slideUp);
    }

    /**
     * Plain commit with no back-stack entry, so back from the login screen does not return here.
     */
    protected void showLoginFragment() {
        FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        Fragment fragmentLogin = new LoginFragment();
        fragmentTransaction.replace(R.id.layout_splash_primary, fragmentLogin,
                "LoginFragment");
        fragmentTransaction.commit();
    }

    /**
     * Replaces the same container under the tag "fragment", also without a back-stack entry.
     */
    private void changeFragment(Fragment targetFragment) {
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.layout_splash_primary, targetFragment, "fragment")
                .commit();

    }
    private void submitToServer(){
        // When offline a short toast is shown and no request is made.
        if (NetworkUtil.isConnected(getActivity())){
            try {
                HashMap<String, String> param = new HashMap<>();
                // Parameter names come from string resources, so the field names the server sees
                // are set there.
                param.put(getResources().getString(R.string.tag_user_id),
                        editUsername.getText().toString());
                param.put(getResources().getString(R.string.tag_email),
                        editEmailId.getText().toString());

                param.put(getResources().getString(R.string.imei_no),
                        Utilities.getDeviceID(context));

                param.put(getResources().getString(R.string.model_name),
                        Utilities.getDeviceName());

                Log.d("forgot pwd url ", "" + Utilities.getDeviceName());
                forgotPwdRequest(param);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        else {
            Toast.makeText(context,getResources().getString(R.string.msg_error_n_try),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the response callback first, then starts the request task with it and the parameters.
     */
    private void forgotPwdRequest(HashMap<String, String> param) throws MalformedURLException {
        HttpNetworkCallback networkCallback = new HttpNetworkCallback() {
            @Override
            public void onSuccess(String response) {
                // The reply can arrive after the fragment is detached; returning early avoids
                // using resources of a missing activity.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String responseStatus = jsonObject.getString(getActivity().getResources().getString(R.string.response_status));
                    // A status equal to the response_status_false text leads to the confirmation
                    // screen; any other status is handled as a rejection below.
                    if (responseStatus.equalsIgnoreCase(getActivity().getResources().getString(R.string.response_status_false))) {

                        // getString throws JSONException when the message key is absent, which
                        // skips the screen change and lands in the catch below.
                        jsonObject.getString(getResources().getString(R.string.response_msg));
                        try {
                            changeFragment(new ForgotPasswordFragmentSubmit());
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                    }else {
                        // Shows the server's message as a toast, flags the email as unregistered
                        // and empties both fields for a new attempt.
                        String responseMessage = jsonObject.getString(getResources().getString(R.string.response_msg));
                        validMsg=getResources().getString(R.string.unregistered_email_id);
                        editEmailId.setValidateResult(false, validMsg);
                        Toast.makeText(context, responseMessage, Toast.LENGTH_SHORT).show();
                        editEmailId.setText("");
                        editUsername.setText("");
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only printed; the form stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (getActivity() == null) {
                    return;
                }
                // Any HTTP error shows one long toast and leaves the form untouched.
                Toast.makeText(getActivity(), getResources().getString(R.string.invalid_change_password_error), Toast.LENGTH_LONG).show();
            }
        };

        HttpRequestTaskWithProgressBar1 mRequestTask = new HttpRequestTaskWithProgressBar1(getActivity(),
                networkCallback, getResources().getString(R.string.progress_bar_msg), param);
        // Base and path are trimmed before joining, so whitespace in either resource does not end
        // up in the URL.
        String url = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_forgot_password).trim();
        Log.d("forgot pwd url ", "" + url);
        mRequestTask.execute(url);

    }



}
