/*
 * Lets a logged-in user change their password from inside DashboardActivity. On submit, checks run
 * in a fixed order: all three fields are non-empty, the old password equals the stored one, the
 * new one differs from it, the confirmation equals the new one, and the device is online. The
 * first failing check shows a message and stops. If all pass, it sends the user id, the trimmed
 * confirmation and the stored OTP to the change-password URL. On a success reply it updates the
 * stored password and change date and restarts the dashboard; any other reply, parse failure or
 * network error only shows a toast.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordFragment extends Fragment {
    private String fragmentId;
    private String activityId;
    private EditText edittextOldPassword, edittextNewPassword, edittextConfirmPassword;
    private Button btnSubmit;
    Context context;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        activityId = this.getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.page_change_password));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        Utilities.setTrackingInfo("ChangePasswordFragment", "");
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        // The application context is used for preferences and toasts, so those calls do not hold
        // on to the activity.
        context = getActivity().getApplicationContext();
        btnSubmit = (Button) view.findViewById(R.id.btn_change_password);
        edittextOldPassword = (EditText) view.findViewById(R.id.edit_text_old_password);
        edittextNewPassword = (EditText) view.findViewById(R.id.edit_text_new_password);
        edittextConfirmPassword = (EditText) view.findViewById(R.id.edit_text_confirm_password);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Utilities.setTrackingInfo("ChangePasswordFragment", "Submit");
                // validate is given true and only ever turns it false, so a false result means a
                // blank field was already reported.
                if (!validate(true)) {
                    return;
                }

                // Compares the raw text without trimming, unlike the blank check; for example,
                // "abc " against a stored "abc" fails here.
                if (!edittextOldPassword.getText().toString().equals(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.password)))) {
                    Toast.makeText(context, getResources().getString(R.string.invalid_old_password), Toast.LENGTH_LONG).show();
                    return;
                }
                // Compared against the stored password, not the old-password field, though the
                // previous check already made them equal.
                if (PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.password)).equals(edittextNewPassword.getText().toString())) {
                    Toast.makeText(context, getResources().getString(R.string.invalid_old_new_password), Toast.LENGTH_LONG).show();
                    return;
                }
                // Confirmation must match the new password exactly, including any surrounding
                // spaces.
                if (!edittextConfirmPassword.getText().toString().equals(edittextNewPassword.getText().toString())) {
                    Toast.makeText(context, getResources().getString(R.string.invalid_new_confirm_password), Toast.LENGTH_LONG).show();
                    return;
                }

                // Connectivity is checked only after all local checks, so invalid input never
                // reaches the network step.
                if (!NetworkUtil.isConnected(context)) {
                    Toast.makeText(context, getResources().getString(R.string.msg_error_n_try), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    final HashMap<String, String> params = new HashMap<>();
                    params.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                    // Sends the confirmation field trimmed; it already equals the new password
                    // field because of the check above.
                    params.put(getResources().getString(R.string.password), edittextConfirmPassword.getText().toString().trim());
                    params.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                    changePasswordRequest(params);
                } catch (final Exception e) {
                    // Any exception while building the parameters is only logged, and no request
                    // is sent.
                    Log.e("ChangePasswordFragment", e.getMessage());
                }
            }

            // Checks the fields in screen order and reports only the first blank one; a field
            // holding only spaces counts as blank.
            private boolean validate(boolean state) {
                if (TextUtils.isEmpty(edittextOldPassword.getText().toString().trim())) {
                    showToast(false, getResources().getString(R.string.blank_old_password));
                    state = state && false;
                } else if (TextUtils.isEmpty(edittextNewPassword.getText().toString().trim())) {
                    showToast(false, getResources().getString(R.string.blank_new_password));
                    state = state && false;
                } else if (TextUtils.isEmpty(edittextConfirmPassword.getText().toString().trim())) {
                    showToast(false, getResources().getString(R.string.blank_confirm_password));
                    state = state && false;
                }
                return state;
            }
        });

        return view;
    }

    /**
     * Shows the message only when state is false, which is what every caller in this class passes.
     */
    private void showToast(boolean state, String message) {
        if (!state) {
            Utilities.showShortToast(getActivity(), message);
        }
    }

    protected void changePasswordRequest(final HashMap<String, String> params) {
        final NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "Error" key throws JSONException, which leads to the generic
                    // failure toast in the catch block.
                    String error = jsonObject.getString("Error");
                    boolean errorState = false;
                    // Only the string "false", in any letter case, counts as success; for example,
                    // "true", "0" or "" are all treated as errors.
                    if (error.equalsIgnoreCase("false")) {
                        errorState = false;
                    } else {
                        errorState = true;
                    }
                    if (!errorState) {
                        String strResp = jsonObject.getString("Msg");
                        Log.d("","change response msg "+strResp);
                        Toast.makeText(getActivity(), strResp, Toast.LENGTH_SHORT).show();
                        // The from-date is cleared and then set to today's database-format date,
                        // and the to-date is left empty.
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.change_password_from_dt), "");
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.change_password_to_dt), "");
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.change_password_from_dt), DateTimeParser.currentDbDateNoTime(context));
                        // Stores the new password so that a later change checks the old password
                        // against this value.
                        PreferenceUtils.setStringPreference(context, getResources().getString(R.string.password), edittextNewPassword.getText().toString().trim());
                        redirectToHomeScreen();
                    } else {
                        // On a server-reported failure a fixed message is shown, and the server's
                        // "Msg" text is not used.
                        Toast.makeText(getActivity(), getResources().getString(R.string.invalid_password_err), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e("ChangePasswordFragment", e.getMessage());
                    Toast.makeText(getActivity(), getResources().getString(R.string.invalid_change_password_error), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(int errorCode) {
                // The error code is not used; every network failure shows the same message as a
                // parse failure.
                Toast.makeText(getActivity(), getResources().getString(R.string.invalid_change_password_error), Toast.LENGTH_LONG).show();
            }
        };

        HttpRequestTaskWithProgressBarAndHeaders httpRequestTask = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), networkCallback, getResources().getString(R.string.progress_bar_msg), params, HttpRequestTaskWithProgressBarAndHeaders.CHANGE_PASSWORD_HEADER);
        // Both URL parts are trimmed before joining, so stray whitespace in the string resources
        // does not end up in the request URL.
        httpRequestTask.execute(getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_change_password).trim());
    }

    protected void redirectToHomeScreen() {
        Intent homeIntent = new Intent(context, DashboardActivity.class);
        // CLEAR_TASK with NEW_TASK discards the current task, so the new dashboard becomes its
        // root and back does not return here.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(homeIntent);
    }
}
