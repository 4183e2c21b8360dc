/*
 * Builds a non-cancelable information dialog and picks its message from two static one-shot flags
 * and then from the kind of sync. Callers set isForMyZRegistration or isForRetailerBankDetail
 * before calling setMastersyncAlertDialog. A flag is cleared when it is used, so it affects only
 * the next dialog. Pressing the OK button passes the message argument to the listener and closes
 * the dialog.
 */
package net.melrarex.lava.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;

public class AlertDialogs {

   public static boolean isForMyZRegistration;
   public static boolean isForRetailerBankDetail;
   private static RadioGroup radioGroup;
   private static RadioButton radioButtonYes, radioButtonNo;
   private static PaperButton btnOk;

   public static void showAlert(Context context, String title, String body) {

    }

    /**
     * The registration flag takes precedence over the bank flag, which takes precedence over
     * isRetailerSync; if both flags are true, the message argument is shown, only the registration
     * flag is cleared, and the bank flag stays set for the next call.
     */
    public static void setMastersyncAlertDialog(final Activity activity, boolean isRetailerSync, final OnAlertClickListner listner, final String message) {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_infomation_view, null);

        TextView text_message = dialogView.findViewById(R.id.message);
        PaperButton btnOk = dialogView.findViewById(R.id.btnOk);

        if (isForMyZRegistration) {
            text_message.setText(message);
            isForMyZRegistration = false;
        } else if (isForRetailerBankDetail) {
            isForRetailerBankDetail = false;
            text_message.setText(activity.getString(R.string.alert_mastersync_retailer_bank_transaction));
        } else if (isRetailerSync) {
            text_message.setText(activity.getString(R.string.alert_mastersync_retailer_transaction));
        } else {
            text_message.setText(activity.getString(R.string.alert_mastersync_all_transaction));
        }

        builder1.setView(dialogView);
        builder1.setCancelable(false);

        // show() returns the created dialog, which is captured here so the click handler can
        // cancel it.
        final AlertDialog ad = builder1.show();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the caller's message argument, not the text shown, even when a string
                // resource was displayed.
                listner.onDialogOkClick(message);
                ad.cancel();
            }
        });

    }
}
