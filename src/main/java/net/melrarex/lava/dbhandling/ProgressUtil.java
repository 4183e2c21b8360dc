/*
 * Keeps one spinner dialog in a static field: showProgress builds and shows a new non-cancelable
 * dialog for the given context, and hideProgress later dismisses whichever dialog was stored last
 * and clears the field.
 */
package net.melrarex.lava.dbhandling;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import net.melrarex.lava.R;

public class ProgressUtil {
    private static final String TAG = "DB_";
    private static ProgressDialog mProgressDialog;


    public static void showProgress(Context context,String op) {
        Log.i(TAG," Progress "+op);
        // With a null context only the log line runs, and the stored dialog is left as it was.
        if(context != null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage(context.getResources().getString(R.string.progress_bar_msg));
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }
    public static void showProgress(Context context) {
        showProgress(context,"--");
    }
    public static void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
