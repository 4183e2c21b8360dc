/*
 * Lets the user replace their mobile number. The submit button checks connectivity, then checks
 * for a ten-digit number. A YES/NO confirmation dialog follows, and YES runs a background request
 * whose stub and endpoint depend on the stored user role. The profile object handed to newInstance
 * gets the new number, and is saved locally, only when the server answers without errors. A
 * snackbar reports the outcome, and a successful update pops this fragment off the back stack.
 * isValid fills newNumber, and the background task reads it later, so validation must run before
 * the request is started.
 */
package net.melrarex.lava.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.io.IOException;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.MyProfileDataLoader;
import net.melrarex.lava.dto.MyProfileDTO;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.views.DashboardActivity;

public class UpdateNumberFragment extends Fragment {
    private View mView;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2,newNumber;
    private EditText etNewNumber;
    private PaperButton btSubmit;
    private ProgressDialog mDialog;
    /**
     * Kept as a field so that openDialog builds at most one confirmation at a time. Both buttons
     * reset it to null so the next submit can build a fresh dialog.
     */
    private AlertDialog.Builder AlertDialog = null;
    /**
     * Set by isValid whenever the input is rejected, and shown in a snackbar by the click handler.
     */
    String mValidationErrorMsg;
    /**
     * Supplied through setMyProfileDto rather than the arguments bundle. The background task
     * writes the new number into it and saves it on success.
     */
    private MyProfileDTO myProfileDto;

    public UpdateNumberFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment UpdateNumberFragment.
     */
    public static UpdateNumberFragment newInstance(MyProfileDTO myProfile, String myTitle) {
        // Only the title goes into the arguments, under ARG_PARAM2. The profile is passed directly
        // with the setter.
        UpdateNumberFragment fragment = new UpdateNumberFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM2, myTitle);
        fragment.setArguments(args);
        fragment.setMyProfileDto(myProfile);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // mParam2 receives the title that newInstance stored.
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_update_number, container, false);

        ((DashboardActivity)getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.update_number_action_bar_title));
        ((DashboardActivity)getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity)getActivity()).hideShowDrawerIcon();

        // Built once per view and reused by hitUpdateAPi. It is not cancelable, so the user cannot
        // dismiss it while the request runs.
        mDialog = new ProgressDialog(getContext());
        mDialog.setMessage("Please wait...");
        mDialog.setCancelable(false);

        etNewNumber=(EditText)mView.findViewById(R.id.et_update_number);
        btSubmit=(PaperButton) mView.findViewById(R.id.bt_submit);
        btSubmit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Connectivity is checked before isValid, and isValid also captures
                        // newNumber. Either failure shows a snackbar instead of opening the
                        // dialog.
                        if (NetworkUtil.isConnected(getContext())) {
                            if(isValid()){
                                openDialog();
                            }
                            else {
                                Utilities.showSnakeBar(getContext(), mValidationErrorMsg);
                            }
                        }
                        else {
                            Utilities.showSnakeBar(getContext(),"Please connect to Working Internet");
                        }
                    }
                }
        );
        return mView;

    }
    private void openDialog() {

        // While a builder is still held, a dialog is already showing, so a repeated tap does
        // nothing.
        if (AlertDialog == null) {
            // The field named AlertDialog shadows the class name, so the class is written fully
            // qualified here.
            AlertDialog = new android.app.AlertDialog.Builder(getContext());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.alert_confirm_update_number, null);
            AlertDialog.setView(view);
            AlertDialog.setCancelable(false);


            // NO abandons the change: it closes the dialog and keyboard, pops this fragment off
            // the back stack, and releases the builder.
            AlertDialog.setNegativeButton(
                    "NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            hideKeyboard(getActivity());
                            getFragmentManager().popBackStack();
                            AlertDialog = null;
                        }
                    });

            // YES starts the request before dismissing. The request uses the newNumber captured by
            // the preceding isValid call.
            AlertDialog.setPositiveButton(
                    "YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            hideKeyboard(getActivity());
                            hitUpdateAPi();
                            dialog.dismiss();
                            AlertDialog = null;
                        }
                    });
            AlertDialog.show();

        }
    }
    private void hitUpdateAPi() {
        // Id and role are read from preferences on the main thread and captured as finals for the
        // background task.
        final String userId = PreferenceUtils.getStringPreference(getContext(),
                getResources().getString(R.string.user_id));
        final String userRole=PreferenceUtils.getStringPreference(getContext(),
                getResources().getString(R.string.user_role));

        AsyncTask<Void, UpdateNumberResponseStubs, UpdateNumberResponseStubs> task = new AsyncTask<Void, UpdateNumberResponseStubs, UpdateNumberResponseStubs>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mDialog.show();
            }

            @Override
            protected UpdateNumberResponseStubs doInBackground(Void... params) {
                UpdateLcNumberStub mLcStubs =null;
                UpdateNumberStubs mCcStubs=null;
                // A role of "lc", in any case, builds an UpdateLcNumberStub; every other role
                // builds an UpdateNumberStubs. In both, the user id also fills the code field.
                // Only one stub is non-null, and the call below repeats the same role test to pick
                // the matching request.
                if (userRole.equalsIgnoreCase("lc")){
                    mLcStubs = new UpdateLcNumberStub();
                    mLcStubs.setUserId(userId);
                    mLcStubs.setLcCode(userId);
                    mLcStubs.setPhoneNumber(newNumber);
                }
                else {
                    mCcStubs = new UpdateNumberStubs();
                    mCcStubs.setUserId(userId);
                    mCcStubs.setCcCode(userId);
                    mCcStubs.setPhoneNumber(newNumber);
                }


                UpdateNumberResponseStubs response = null;

                try
                {
                    response = userRole.equalsIgnoreCase("lc") ? UserAgent.getInstance().doLCUpdate(mLcStubs): UserAgent.getInstance().doCCUpdate(mCcStubs);
                    // The local profile is changed only when a response arrived and reports no
                    // errors. This write runs on the background thread.
                    if (response != null && !response.isErrors()) {
                        // store the new number in the local profile
                        myProfileDto.setMobileNumber(newNumber);
                        MyProfileDataLoader dataloader = new MyProfileDataLoader(getActivity());
                        dataloader.update(myProfileDto);
                    }
                    if (response != null)
                        return response;

                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

                // An IOException or a null response both end here with a new
                // UpdateNumberResponseStubs. Its isErrors and getMsg values then decide which
                // message onPostExecute shows.
                return new UpdateNumberResponseStubs();


            }

            @Override
            protected void onPostExecute(UpdateNumberResponseStubs response) {
                super.onPostExecute(response);
                mDialog.dismiss();
                // There are three outcomes. Success confirms and pops back, a failure carrying a
                // server message shows that message, and anything else shows the generic network
                // text.
                if (response != null && !response.isErrors()) {
                    Utilities.showSnakeBar(getContext(),"Mobile number updated successfully");
                    getFragmentManager().popBackStack();

                }
                else if (response != null && response.getMsg() != null) {
                    Utilities.showSnakeBar(getContext(), response.getMsg());
                }
                else {
                    Utilities.showSnakeBar(getContext(), "Some network error occurred..");
                }

            }
        };

        // Runs on the shared thread pool rather than the default serial executor, so it does not
        // queue behind other AsyncTasks.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }
    /**
     * Accepts exactly ten characters whose first character is not '0'. For example, "9876543210"
     * passes; "0123456789" has length 10 but its first digit parses to 0, so it fails; "98765"
     * fails the length test. Both failure paths set mValidationErrorMsg, and every call overwrites
     * newNumber.
     */
    private boolean isValid(){
        boolean isValid=false;
        newNumber=etNewNumber.getText().toString();
        if(!newNumber.isEmpty() && newNumber.length()==10){
            String phoneNumber = "" + newNumber;
            int number = Integer.parseInt(phoneNumber.charAt(0)+"");
            isValid=true;


            if(!newNumber.isEmpty() && (number==0)){
                mValidationErrorMsg="Please enter the valid mobile number";
                return false;
            }

        }
        else {
            mValidationErrorMsg="Please enter the valid mobile number";
        }
        return isValid;
    }

    /**
     * Called from both dialog buttons before the screen is left or the request is sent.
     */
    public static void  hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Variant for callers that already hold the view whose window owns the keyboard.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Called by newInstance. It must be set before YES is tapped, because the success path writes
     * into this object.
     */
    public void setMyProfileDto(MyProfileDTO myProfileDto) {
        this.myProfileDto = myProfileDto;
    }
}
