/*
 * Saves a payment-list server response into the local database behind a non-cancelable progress
 * dialog, then notifies a callback. The dialog is built in the constructor and shown in
 * onPreExecute on the UI thread. doInBackground parses the JSON, inserts each payment row, and
 * records the sync and refresh times in preferences. onPostExecute dismisses the dialog and calls
 * onUpdate with null. Only the PAYMENT_LIST_DATA type does any database work; any other type
 * simply shows and then dismisses the dialog.
 */
package net.melrarex.lava.dboperationcontroller;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import net.talrolor.commonutils.common.JacksonUtils;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.PaymentListDataLoader;
import net.melrarex.lava.dto.PaymentListDTO;
import net.melrarex.lava.dto.PaymentListOutputDTO;
import net.melrarex.lava.fragments.PaymentListFragment;
import net.melrarex.lava.parser.DateTimeParser;

public class DbControllerAsynchTask extends AsyncTask<Void, Void, Void> {
    private Context mContext;
    private Object mObject;
    private DataBaseCallback mcallback;
    private String mType;

    /**
     * Type key that selects the payment-list branch in doInBackground.
     */
    public final static String PAYMENT_LIST_DATA = "paymentListData";

    public DbControllerAsynchTask(Context mContext, Object mObject, DataBaseCallback mcallback, String mType) {
        this.mObject = mObject;
        this.mcallback = mcallback;
        this.mType = mType;
        this.mContext = mContext;
        mDialog = new ProgressDialog(mContext);
        mDialog.setMessage("Please wait..");
        mDialog.setCancelable(false);
    }

    ProgressDialog mDialog;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mDialog.show();
    }

    @Override
    protected Void doInBackground(Void... unused) {
        if (mType.equals(PAYMENT_LIST_DATA)) {
            try {
                // mObject must be a String or null; any other type throws ClassCastException,
                // which is caught below.
                String mResponse = (String) mObject;
                PaymentListDataLoader paymentListDataLoader = new PaymentListDataLoader(mContext);
                PaymentListOutputDTO paymentListOutputDTO = null;
                if (mResponse != null) {
                    paymentListOutputDTO = JacksonUtils.getObjectMapperPropertyInstance().
                            readValue(mResponse, PaymentListOutputDTO.class);
                }
                // Rows are stored only when the error field equals the response_status_false
                // string, ignoring case; a null response or a null error field skips the inserts
                // and the sync-time update.
                if (paymentListOutputDTO != null && paymentListOutputDTO.getError() != null && paymentListOutputDTO.getError().equalsIgnoreCase(
                        mContext.getString(R.string.response_status_false))) {
                    // The sync time is saved after the rows are inserted.
                    String syncTime = paymentListOutputDTO.getPaymentListSyncTime();
                    // If getOutput returns null, or an insert throws, the exception is caught
                    // below: rows inserted before the failure stay in the table and the sync time
                    // is not saved.
                    for (PaymentListDTO payment_list_dto : paymentListOutputDTO.getOutput()) {
                        // Each row is marked with the same response_status_false string in its
                        // offline field before it is inserted into the payment_list table.
                        payment_list_dto.setOffline(mContext.getString(R.string.response_status_false));
                        paymentListDataLoader.insert(payment_list_dto, "payment_list");
                    }
                    PreferenceUtils.setStringPreference(mContext, mContext.getResources().getString(R.string.payment_list_sync_time), syncTime);
                }
                // The refresh time and the fragment flag are written even when no rows were
                // stored, but they are skipped if an earlier step throws.
                PreferenceUtils.setStringPreference(mContext, mContext.getResources().getString(R.string.payment_list_refresh_time), DateTimeParser.currentUiSyncTime(mContext));
                // Stores the string false under PaymentListFragment's canonical class name, so
                // code that reads that key sees the flag as cleared.
                PreferenceUtils.setStringPreference(mContext, PaymentListFragment.class.getCanonicalName(), String.valueOf(false));

            } catch (Exception e) {
                // Failures are only logged; onPostExecute still runs, so the dialog closes and the
                // callback fires.
                Log.e("DbControllerAsynchTask", "Failed to store payment list data", e);
            }

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        mDialog.dismiss();
        // Always passes null, so the callback learns that the task finished but not whether the
        // save succeeded.
        mcallback.onUpdate(null);
    }

    public interface DataBaseCallback {
        void onUpdate(Object object);
    }
}
