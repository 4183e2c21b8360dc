/*
 * Static helpers for market-visit screens: one sends a feedback record through a presenter, the
 * other asks the server to allow a retailer recapture. sendFeedBack builds a request from its
 * arguments, the stored user id, two current date strings and, for the "finalfeedback" type, the
 * shared mLocation. It then handles the reply through an inline view contract that shows toasts
 * and drives the caller's dialog. State is static and shared: mLocation has to be set before a
 * final feedback is sent, and the screen registered with setFinalFeedBackListner is popped when a
 * final feedback response arrives. requestForRecapture runs its network call on the thread-pool
 * executor and reports the result as a toast.
 */
package net.melrarex.lava.marketvisit.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.util.HashMap;

import net.talrolor.commonutils.common.Base64MD5Encode;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.capturesampleru.model.ReCaptureRequest;
import net.melrarex.lava.marketvisit.capturesampleru.model.RuCaptureFinalResponse;
import net.melrarex.lava.marketvisit.finalfeedback.model.FinalFeedBackWrapperStubs;
import net.melrarex.lava.marketvisit.finalfeedback.model.FinalFeedbackRequestStubs;
import net.melrarex.lava.marketvisit.finalfeedback.presenter.FinalFeedbackPresenter;
import net.melrarex.lava.marketvisit.finalfeedback.ui.FinalFeedBackMainFragment;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.parser.DateTimeParser;

public class MarketVisitUtil {
    /**
     * Shared last location; it is read only for "finalfeedback" requests.
     */
    public static Location mLocation;
    /**
     * Screen to pop after a final feedback response; while it is null, a final feedback response
     * shows nothing.
     */
    private static FinalFeedBackMainFragment mfinalFeedBackListner;

    public static void sendFeedBack(ProgressDialog mFeedBackPDialog, View view, String typeOfFeedBack, String currentRetailerCode, Context mContext, String mfeedBackText) {

        FinalFeedbackPresenter mfinalFeedbackPresenter = new FinalFeedbackPresenter(new ViewContract<Object>() {
            @Override
            public void showData(Object response) {

                // Responses of any other type are ignored.
                if (response instanceof FinalFeedBackWrapperStubs) {
                    FinalFeedBackWrapperStubs finalFeedBackWrapperStubs = (FinalFeedBackWrapperStubs) response;
                    // A final feedback shows the response message and pops the registered screen.
                    // Other feedback types show the response message, or the error message when
                    // isDataError is set.
                    if (typeOfFeedBack.equals("finalfeedback")) {
                        if (mfinalFeedBackListner != null) {
                            Utilities.showShortToastLong(mContext, finalFeedBackWrapperStubs.getResponseMessage());
                            mfinalFeedBackListner.popBack();
                        }
                    } else {
                        if (!finalFeedBackWrapperStubs.isDataError()) {
                            Utilities.showShortToastLong(mContext, finalFeedBackWrapperStubs.getResponseMessage());
                        } else {
                            Utilities.showShortToastLong(mContext, finalFeedBackWrapperStubs.getErrorMessage());
                        }

                    }
                }
            }

            @Override
            public void showProgress() {
                mFeedBackPDialog.show();
            }

            @Override
            public void hideProgress() {
                mFeedBackPDialog.dismiss();

            }

            @Override
            public void onError(Exception throwable) {
                throwable.printStackTrace();
                Utilities.showShortToastLong(mContext, "Some network error occurred");
            }

            @Override
            public void showMessage(String message) {

            }

            @Override
            public HashMap<String, String> validationText() {
                return null;
            }
        });


        // The device's current connection state is passed to the request's constructor.
        FinalFeedbackRequestStubs mFeedBackRequestStubs = new FinalFeedbackRequestStubs(NetworkUtil.isConnected(mContext));
        mFeedBackRequestStubs.setRetailerCode(currentRetailerCode);
        mFeedBackRequestStubs.setFeedBackText(mfeedBackText);
        mFeedBackRequestStubs.setTypeOfFeedBack(typeOfFeedBack);
        // The visit time and the date come from two different DateTimeParser formats.
        mFeedBackRequestStubs.setFinalFeedBackVisitTime(DateTimeParser.currentDbDate(mContext));
        mFeedBackRequestStubs.setDateTime(DateTimeParser.currentUiDateNoTime(mContext));
        mFeedBackRequestStubs.setUserId(PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_id)));

        // Latitude and longitude are sent only for the "finalfeedback" type.
        if (mFeedBackRequestStubs.getTypeOfFeedBack().equals("finalfeedback")) {
            mFeedBackRequestStubs.setLatitude(String.valueOf(mLocation.getLatitude()));
            mFeedBackRequestStubs.setLongitude(String.valueOf(mLocation.getLongitude()));
        }

        // The second argument is an empty string.
        mfinalFeedbackPresenter.startProcess(mFeedBackRequestStubs, "");
    }

    public static void setFinalFeedBackListner(FinalFeedBackMainFragment finalFeedBackListner) {
        mfinalFeedBackListner = finalFeedBackListner;
    }

    /**
     * The dialog is created on the calling thread, shown in onPreExecute and dismissed in
     * onPostExecute, so this method has to be called where UI work is allowed.
     */
    public static void requestForRecapture(final Context context, final String retailerCode, String role) {
        final ProgressDialog mDialog = new ProgressDialog(context);
        mDialog.setMessage("Please wait ....");
        mDialog.setCancelable(false);

        new AsyncTask<Void, RuCaptureFinalResponse, RuCaptureFinalResponse>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mDialog.show();
            }

            @Override
            protected RuCaptureFinalResponse doInBackground(Void... voids) {

                RuCaptureFinalResponse mRuCaptureFinalResponse = new RuCaptureFinalResponse();
                ReCaptureRequest mReCaptureRequest = new ReCaptureRequest();
                mReCaptureRequest.setRetailer_code(retailerCode);
                mReCaptureRequest.setUser_id(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                HashMap<String, String> authKeymap = new HashMap<>();
                // The auth-key value is the MD5 of the retailer code followed by the user id; for
                // example, code "R1" and user "U9" hash the string "R1U9".
                authKeymap.put("auth-key", Base64MD5Encode.md5(retailerCode + mReCaptureRequest.getUser_id()));
                try {


                    // DM and DSE roles, compared without case against string resources, use the
                    // RU-sample endpoint. Every other role, including a null or empty one, uses
                    // the plain recapture endpoint.
                    if (Utilities.isNotNullOrEmpty(role) && (role.equalsIgnoreCase(context.getResources().getString(R.string.role_dm)) ||
                            role.equalsIgnoreCase(context.getResources().getString(R.string.role_dse)))) {
                        mRuCaptureFinalResponse = UserAgent.getInstance().
                                reCaptureForRuSample(authKeymap, mReCaptureRequest);
                    } else {
                        mRuCaptureFinalResponse = UserAgent.getInstance().
                                reCapture(authKeymap, mReCaptureRequest);
                    }

                } catch (IOException ex) {
                    // On an IOException, the pre-built response is marked with error "true" and
                    // the exception text as its message, so onPostExecute still has a message to
                    // show.
                    ex.printStackTrace();
                    mRuCaptureFinalResponse.setError("true");
                    mRuCaptureFinalResponse.setMsg(ex.getMessage());
                }

                return mRuCaptureFinalResponse;
            }

            @Override
            protected void onPostExecute(RuCaptureFinalResponse mRuCaptureFinalResponse) {
                super.onPostExecute(mRuCaptureFinalResponse);

                // The response is null only when the agent itself returned null; in that case a
                // generic network message is shown.
                if (mRuCaptureFinalResponse != null) {
                    Toast.makeText(context, mRuCaptureFinalResponse.getMsg(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "Some network error occurred", Toast.LENGTH_LONG).show();
                }

                mDialog.dismiss();

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

}
