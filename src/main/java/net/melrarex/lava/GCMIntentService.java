/*
 * Handles push events delivered through the GCM base service. On registration the id is saved to
 * preferences and sent on through ServerUtilities. On a message, the "message" extra is parsed
 * leniently as JSON into an InfoCommunicationLogDTO. A parsed log is stamped with its arrival
 * time, inserted into the infocommunicationlog table and its module id stored under NOTIF_FRAG; it
 * is then passed to notifyIncomingMessage and showNotification, which build a launch intent,
 * persist the log with Paper and post a notification only for a logged-in user. The static
 * NOTIFICATION_ID counter ties posting and cancelNotification together, and the infoLog field
 * carries the parsed message from onMessage into saveNotification.
 */
package net.melrarex.lava;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.google.android.gcm.GCMBaseIntentService;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.JacksonUtils;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.dataloaders.FeatureDataLoader;
import net.melrarex.lava.dataloaders.InfoCommunicationLogDataLoader;
import net.melrarex.lava.dto.InfoCommunicationLogDTO;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.views.DashboardActivity;
import net.melrarex.lava.views.SplashNew;

public class GCMIntentService extends GCMBaseIntentService {

    /**
     * Serves both as the notify id and as the PendingIntent request code. showNotification
     * increments it after each posted notification and cancelNotification decrements it first, so
     * after posting with 237 it holds 238 and a cancel targets 237 again.
     */
    public static int NOTIFICATION_ID = 237;
    /**
     * Preference key under which the module id of the most recently parsed message is stored.
     */
    private static final String PREF_FRAG_NAME = "NOTIF_FRAG";

    private static final String TAG = "GCMIntentService";
    /**
     * Holds the title last taken from a parsed message; starts empty.
     */
    private String contentTitle = "";


    /**
     * The base service is given the sender id string it registers against.
     */
    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    /**
     * Method called on device registered
     */
    @Override
    protected void onRegistered(Context context, String registrationId) {
        // Saving the id under "registrationId" before the server call keeps it stored locally
        // however that call ends.
        PreferenceUtils.setStringPreference(context, "registrationId", registrationId);
        Log.i(TAG, "Device registered");
        GCMConstants.displayMessage(context, getString(R.string.gcm_msg_recv));
        ServerUtilities.register(context, registrationId);
    }

    /**
     * Method called on device unregistered
     * */
    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(TAG, "Device unregistered");
        GCMConstants.displayMessage(context, getString(R.string.gcm_unregistered));
        ServerUtilities.unregister(context, registrationId);
    }

    /**
     * Method called on Receiving a new message
     * */
    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.i(TAG, "new message= ");

        Bundle bundle = intent.getExtras();
        // A push with no extras is dropped before any parsing, storing or notification.
        if (bundle == null || bundle.isEmpty()) {
            return;
        }
        // Only the "message" extra is read; a push without it ends here.
        String msg = intent.getExtras().getString("message");
        if (msg == null) {
            return;
        }


        // These flags are set on the shared mapper on every message, so they stay in effect for
        // every other user of JacksonUtils.objectMapper. They let the payload use unquoted names,
        // single quotes, comments, leading zeros, backslash escapes and raw control characters.
        JacksonUtils.objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
        JacksonUtils.objectMapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
        JacksonUtils.objectMapper.configure(JsonParser.Feature.ALLOW_NON_NUMERIC_NUMBERS, true);
        JacksonUtils.objectMapper.configure(JsonParser.Feature.ALLOW_BACKSLASH_ESCAPING_ANY_CHARACTER, true);
        JacksonUtils.objectMapper.configure(JsonParser.Feature.ALLOW_NUMERIC_LEADING_ZEROS, true);
        JacksonUtils.objectMapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
        JacksonUtils.objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);

        // Resetting the field means a failed parse leaves it null rather than holding the previous
        // message's log for the check below and for saveNotification.
        infoLog = null;
        // A parse or mapping failure only prints a stack trace and leaves infoLog null, which
        // skips both storing and notifying.
        try {
            infoLog = JacksonUtils.objectMapper.readValue(msg, InfoCommunicationLogDTO.class);

        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        if (infoLog!=null) {
            // The arrival time is stamped locally in yyyy-MM-dd HH:mm:ss form, and the read time
            // is set to the placeholder "NA".
            String arrivalTimeStamp = DateTimeFormatter.getCurrentDate("yyyy-MM-dd HH:mm:ss");
            InfoCommunicationLogDataLoader infoCommunicationLogDataLoader = new InfoCommunicationLogDataLoader(context);
            infoLog.setReadTimeStamp("NA");
            infoLog.setArrivalTimeStamp(arrivalTimeStamp);
            // rins is the result of the insert and is only logged; notifying goes ahead whatever
            // it returns.
            long rins = infoCommunicationLogDataLoader.insert(infoLog, "infocommunicationlog");

            Log.d(TAG, "Rins " + rins);

            // The module id is stored under NOTIF_FRAG before the notification is built.
            PreferenceUtils.setStringPreference(context, PREF_FRAG_NAME, infoLog.getModuleId());
            notifyIncomingMessage(context, bundle, infoLog, infoLog.getModuleId());

        }
    }


    /**
     * Method called on receiving a deleted message
     * */
    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i(TAG, "Received deleted messages notification");
    }

    /**
     * Method called on Error
     * */
    @Override
    protected void onError(Context context, String errorId) {
        Log.i(TAG, "Received error: " + errorId);
        GCMConstants.displayMessage(context, getString(R.string.gcm_error, errorId));
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.i(TAG, "Received recoverable error: " + errorId);
        GCMConstants.displayMessage(context,
                getString(R.string.gcm_recoverable_error, errorId));
        // The base class's return value tells the library whether to retry.
        return super.onRecoverableError(context, errorId);
    }

    public static void cancelNotification(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The tag and id must both match the pair used in notify. The counter is lowered by one
        // first, so the id most recently posted is the one cancelled.
        notificationManager.cancel(getAppName(context), --NOTIFICATION_ID);
    }


    /**
     * The label is used as the notification tag in both notify and cancel, so the two calls use
     * the same tag.
     */
    private static String getAppName(Context context) {
        CharSequence appName = context.
                getPackageManager().
                getApplicationLabel(context.getApplicationInfo());

        return (String) appName;
    }

    /**
     * The last parsed message, shared between onMessage and saveNotification; it is null after a
     * failed parse.
     */
    private InfoCommunicationLogDTO infoLog;

    /**
     * Chooses the screen to open: SplashNew by default, or DashboardActivity when the logged-in
     * preference equals "true" in any case. It then hands off to showNotification.
     */
    private void notifyIncomingMessage(Context context, Bundle bundle, InfoCommunicationLogDTO infoData, String moduleId) {

        String appName = getAppName(context);
        // The text is read again from the bundle; on the path from onMessage it was already
        // checked to be non-null, so this check passes there.
        String msg = bundle.getString("message");

        if (msg != null) {
            String isLoggedIn = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.is_logged_in));
            Intent launchIntent = new Intent(context, SplashNew.class);
            if (isLoggedIn.equalsIgnoreCase("true")) {
                launchIntent = new Intent(context, DashboardActivity.class);
            }

            showNotification(context, launchIntent, msg, bundle, appName, infoData, moduleId);
        }
    }

    /**
     * Attaches the log and module details to the launch intent and wraps it in a PendingIntent
     * keyed by the current NOTIFICATION_ID. It then builds the notification, saves the log, and
     * posts the notification only for a logged-in user.
     */
    private void showNotification(Context context, Intent launchIntent, String msg, Bundle bundle, String appName, InfoCommunicationLogDTO infoData, String moduleId) {

        // NEW_TASK is needed because the intent is started from a service context. CLEAR_TOP
        // clears any activities above an existing instance of the target, so that instance is
        // reused.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (infoData != null) {
            launchIntent.putExtra("InfoFrag", infoData);
            FeatureDataLoader featureDataLoader=new FeatureDataLoader(context);
            String qualifiedModuleName=featureDataLoader.getQualifiedNameOfModule(context, moduleId);
            // The qualified module name is flagged "true" in preferences, using the name itself as
            // the key.
            PreferenceUtils.setStringPreference(context,qualifiedModuleName, "true");
            launchIntent.putExtra("moduleName", qualifiedModuleName);
            launchIntent.putExtra("moduleId", moduleId);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request code, so
        // its extras reflect this message.
        PendingIntent notifyIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT);


        Bitmap largeIconImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_notif_icon);

        if (infoData != null) {
            contentTitle = infoData.getTitle();
        }

        // The expanded view shows the short description via BigTextStyle; the title comes from
        // contentTitle and the ticker is the app name.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.drawable.app_small_notif_icon)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(contentTitle)
                .setTicker(appName)
                .setLargeIcon(largeIconImage)
                .setContentIntent(notifyIntent)
                .setColor((context.getResources().getColor(R.color.apptheme_color)))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(infoData.getShortDesc()))
                .setSound(defaultSoundUri)
                .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        String isLoggedIn = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.is_logged_in));

        //save the notification details
        saveNotification();

        // the notification is only shown to a logged-in user
        if (isLoggedIn.equalsIgnoreCase("true")) {
            // The id is used and then incremented, so the next message gets a new id and does not
            // replace this notification. Logged-out users get no notification, but the log has
            // still been saved just above.
            notificationManager.notify(appName, NOTIFICATION_ID++, builder.build());
        }

    }

    /**
     * Writes infoLog to the Paper notification book under a key made of the current milliseconds,
     * "##" and KEY_NOTIFICATION. Each save therefore gets its own entry unless two happen in the
     * same millisecond; failures are only logged.
     */
    private void saveNotification() {
        try {
            //save the notification object
            Paper.book(PaperDbKeys.NOTIFICATION_BOOK).write(System.currentTimeMillis() + "##" + PaperDbKeys.KEY_NOTIFICATION, infoLog);
        }catch(Exception e){
            e.printStackTrace();
            Log.d("***Notification",e.getMessage());
        }
    }


    /**
     * Posts the id as device_reg_id to url_base plus url_register_token, with both parts trimmed;
     * success is ignored and errors are only logged.
     */
    private void register(Context context, String regId) {
        NetworkCallback networkCallback = new NetworkCallback() {

            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(int errorCode) {
                Log.e(TAG, "Error:" + errorCode);
            }
        };

        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("device_reg_id", regId);

        String msg = getResources().getString(R.string.progress_bar_msg);
        HttpRequestTaskWithProgressBarAndHeaders httpRequest = new HttpRequestTaskWithProgressBarAndHeaders(
                context,
                networkCallback,
                msg,
                dataMap,
                HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        String gcmRegisterUrl = context.getResources().getString(R.string.url_base).trim()
                + context.getResources().getString(R.string.url_register_token).trim();

        httpRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, gcmRegisterUrl);

    }
}
