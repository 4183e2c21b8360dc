// Stand-in for Play services' SMS retriever client: listens for the next SMS the platform
// delivers (for up to 5 minutes) and sends the app SMS_RETRIEVED with its text, or a timeout.
package com.google.android.gms.auth.api.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {

    private static final long TIMEOUT_MILLIS = 5 * 60 * 1000;

    private final Context context;

    SmsRetrieverClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Void> startSmsRetriever() {
        final Handler handler = new Handler(Looper.getMainLooper());
        final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                StringBuilder text = new StringBuilder();
                for (SmsMessage part : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
                    text.append(part.getMessageBody());
                }
                context.unregisterReceiver(this);
                handler.removeCallbacksAndMessages(this);
                deliver(CommonStatusCodes.SUCCESS, text.toString());
            }
        };
        context.registerReceiver(smsReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                context.unregisterReceiver(smsReceiver);
                deliver(CommonStatusCodes.TIMEOUT, null);
            }
        }, smsReceiver, android.os.SystemClock.uptimeMillis() + TIMEOUT_MILLIS);
        return Tasks.forResult(null);
    }

    private void deliver(int statusCode, String message) {
        Intent intent = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .setPackage(context.getPackageName())
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(statusCode));
        if (message != null) {
            intent.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        }
        context.sendBroadcast(intent, SmsRetriever.SEND_PERMISSION);
    }
}
