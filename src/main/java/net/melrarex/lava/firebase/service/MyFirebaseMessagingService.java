/*
 * Handles incoming Firebase messages. The notification payload supplies a title and body, and the
 * data entry "message" is parsed leniently as JSON into an InfoCommunicationLogDTO. Only when that
 * parse yields a DTO is the DTO stamped, inserted into the log table, and has its module id saved
 * as a preference. A system notification is then built that opens the dashboard for a logged-in
 * user or the splash screen otherwise, and the DTO is also written to a Paper book. The
 * per-message fields are set in onMessageReceived and read afterwards by showNotification and
 * saveNotification. New tokens are saved and registered as in MyFirebaseInstanceIDService.
 */
package net.melrarex.lava.firebase.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.paperdb.Paper;

import java.io.IOException;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.JacksonUtils;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.FeatureDataLoader;
import net.melrarex.lava.dataloaders.InfoCommunicationLogDataLoader;
import net.melrarex.lava.dto.InfoCommunicationLogDTO;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.views.DashboardActivity;
import net.melrarex.lava.views.SplashNew;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "Notification:MsgService";
    /**
     * Used as both the pending-intent request code and the notification id, then incremented after
     * each post; the first message uses 237 for both and leaves 238. Being static, it goes back to
     * 237 when the process restarts.
     */
    public static int NOTIFICATION_ID = 237;
    /**
     * Only ever incremented, once per shown notification, and passed to setNumber, so the count
     * grows for the life of the process.
     */
    public static int NOTIFICATION_Count = 0;
    private String contentTitle;
    private String contentBody;
    /**
     * Cleared for every message and set only when its non-empty body parses successfully.
     */
    private InfoCommunicationLogDTO infoLog;
    /**
     * Preference key under which the latest message's module id is stored.
     */
    private static final String PREF_FRAG_NAME = "NOTIF_FRAG";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d("***Notification", "message");
        if (remoteMessage == null)
            return;

        // The instance fields persist between messages on the same service instance, so they are
        // reset here; otherwise a previous title, body or DTO could carry into this message.
        String messageBody = "";
        contentTitle = "";
        contentBody = "";
        infoLog = null;
        // Stops only when both payload parts are null.
        if (remoteMessage.getData() == null && remoteMessage.getNotification() == null) {
            return;
        }
        if (remoteMessage.getNotification() != null) {
            contentTitle = remoteMessage.getNotification().getTitle();
            contentBody = remoteMessage.getNotification().getBody();
        }

        if (remoteMessage.getData() != null) {
            // Null when the data map has no "message" entry.
            messageBody = remoteMessage.getData().get(FirebaseRegisterUtil.EXTRA_MESSAGE);

            JacksonUtils.objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
            JacksonUtils.objectMapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
            JacksonUtils.objectMapper.configure(JsonParser.Feature.ALLOW_NON_NUMERIC_NUMBERS, true);
            JacksonUtils.objectMapper.configure(JsonParser.Feature.ALLOW_BACKSLASH_ESCAPING_ANY_CHARACTER, true);
            JacksonUtils.objectMapper.configure(JsonParser.Feature.ALLOW_NUMERIC_LEADING_ZEROS, true);
            JacksonUtils.objectMapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
            JacksonUtils.objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
            try {

                // A missing or empty body skips parsing and leaves infoLog null.
                if (Utilities.isNotNullOrEmpty(messageBody)) {
                    infoLog = JacksonUtils.objectMapper.readValue(messageBody, InfoCommunicationLogDTO.class);
                }
                Log.d(TAG, "Rins notificationSave");
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // A message without a parsed DTO, including one with only a notification payload, is
        // neither stored nor shown here.
        if (infoLog != null) {
            String CURRENT_DATE_TIME = DateTimeFormatter.getCurrentDate("yyyy-MM-dd HH:mm:ss");
            InfoCommunicationLogDataLoader infoCommunicationLogDataLoader = new InfoCommunicationLogDataLoader(getApplicationContext());
            // Read time "NA" and an arrival time formatted "yyyy-MM-dd HH:mm:ss" are set before
            // the insert, so the stored row carries them; the insert result is only logged.
            infoLog.setReadTimeStamp("NA");
            infoLog.setArrivalTimeStamp(CURRENT_DATE_TIME);

            Log.d(TAG, "Rins " + infoCommunicationLogDataLoader.insert(infoLog, "infocommunicationlog"));


            PreferenceUtils.setStringPreference(getApplicationContext(), PREF_FRAG_NAME, infoLog.getModuleId());

            // messageBody is non-null here because the DTO was parsed from it, so the null check
            // in notifyIncomingMessage passes.
            notifyIncomingMessage(getApplicationContext(), messageBody, infoLog, infoLog.getModuleId());
        }

    }

    /**
     * Chooses the tap target: SplashNew by default, DashboardActivity when the logged-in
     * preference equals "true" ignoring case, so "TRUE" also counts.
     */
    private void notifyIncomingMessage(Context context, String message, InfoCommunicationLogDTO info, String moduleId) {

        String appName = getAppName(context);
        if (message != null) {
            String isLoggedIn = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.is_logged_in));
            Intent intent = new Intent(context, SplashNew.class);
            if (isLoggedIn.equalsIgnoreCase("true")) {
                intent = new Intent(context, DashboardActivity.class);
            }
            showNotification(context, intent, message, appName, info, moduleId);
        }
    }

    /**
     * Gets application name.
     *
     * @param context the Android context
     * @return appName
     */
    private static String getAppName(Context context) {
        // The label the system shows for the app; it becomes the notification tag and ticker text.
        CharSequence appName = context
                .getPackageManager()
                .getApplicationLabel(context.getApplicationInfo());
        return (String) appName;
    }

    /**
     * Method for pushing notifications
     */
    private void showNotification(Context context, Intent intent,
                                  String message, String appName, InfoCommunicationLogDTO info, String moduleId) {


        // NEW_TASK is needed to launch an activity from a non-activity context; CLEAR_TOP reuses
        // an existing instance of the target and drops activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The DTO is added twice, under "Notification" and GCM_INFO_COMM_KEY; putExtra accepts it
        // only because InfoCommunicationLogDTO is Serializable or Parcelable.
        intent.putExtra("Notification", info);
        NOTIFICATION_Count++; // Count the number of notification received

        if (info != null) {
            intent.putExtra(FirebaseRegisterUtil.GCM_INFO_COMM_KEY, info);

            FeatureDataLoader featureDataLoader = new FeatureDataLoader(context);
            // The module name is looked up from the module id, and both are passed so the target
            // activity receives them together.
            String moduleName = featureDataLoader.getQualifiedNameOfModule(context, moduleId);
            intent.putExtra(FirebaseRegisterUtil.GCM_MODULE_TAG, moduleName);
            intent.putExtra(FirebaseRegisterUtil.GCM_MODULE_ID, moduleId);
        }
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The request code is the current NOTIFICATION_ID, which changes per message, so each
        // notification keeps its own extras. UPDATE_CURRENT replaces extras on a matching pending
        // intent, and ONE_SHOT lets it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, MyFirebaseMessagingService.NOTIFICATION_ID, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        BitmapFactory.decodeResource(context.getResources(), R.drawable.app_notif_icon);

        // A title or body from the notification payload wins. The DTO's title is used only when
        // the title is still null or "", and its short description only when the body is still "".
        if ((contentTitle == null || "".equalsIgnoreCase(contentTitle)) && info != null)
            contentTitle = info.getTitle();

        if ("".equalsIgnoreCase(contentBody) && info != null)
            contentBody = info.getShortDesc();

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = null;
        Log.d("***Notification ", contentTitle.toLowerCase().contains("payment") + " " + contentTitle);

        // Case-insensitive match: a title like "Payment Due" sets IS_PAYMENT to true, and nothing
        // here sets it back to false.
        if (contentTitle.toLowerCase().contains("payment") || contentBody.toLowerCase().contains("payment")) {
            Log.d("***Payment", "saving payment preference");
            PreferenceUtils.setBooleanPreference(getApplicationContext(), "IS_PAYMENT", true);
        }


        // Notification channels exist from API 26; creating a channel whose id already exists does
        // not add a second one, so this runs on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "lava_channelid";// The id of the channel.
            CharSequence name = "Business Notifications";// The user-visible name of the channel.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            notificationManager.createNotificationChannel(mChannel);

            mChannel.setShowBadge(true);
            notificationBuilder = new NotificationCompat.Builder(context, mChannel.getId());

        } else {
            // Older versions build without a channel id.
            notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext());
        }
        notificationBuilder.setColor(context.getResources().getColor(R.color.apptheme_color));
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
        // BigTextStyle shows the full body when expanded, auto-cancel removes the notification
        // when tapped, and setNumber shows the running count.
        notificationBuilder.setSmallIcon(R.drawable.app_icon)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(contentTitle)
                .setContentText(contentBody)
                .setContentInfo(contentTitle)
                .setTicker(appName)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(contentBody))
                .setSound(soundUri)
                .setNumber(MyFirebaseMessagingService.NOTIFICATION_Count)
                .setAutoCancel(true);

        String isLoggedIn = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.is_logged_in));
        // Writes the current DTO to the Paper book before the notification is posted.
        saveNotification();
        // Both branches post under the app-name tag with the current id and then increment it.
        if (isLoggedIn.equalsIgnoreCase("true")) {
            notificationManager.notify(appName, MyFirebaseMessagingService.NOTIFICATION_ID++, notificationBuilder.build());
        } else {
            notificationManager.notify(appName, MyFirebaseMessagingService.NOTIFICATION_ID++, notificationBuilder.build());
        }


    }

    /**
     * Each key is the current milliseconds plus "##" plus KEY_NOTIFICATION, so each call adds a
     * new entry; two calls in the same millisecond share a key, and the later replaces the
     * earlier. Errors are logged and not rethrown.
     */
    private void saveNotification() {
        try {
            Paper.book(PaperDbKeys.NOTIFICATION_BOOK)
                    .write(System.currentTimeMillis() + "##" + PaperDbKeys.KEY_NOTIFICATION, infoLog);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("***Notification", e.getMessage());
        }
    }

    @Override
    public void onNewToken(final String token) {
        super.onNewToken(token);

        FirebaseRegisterUtil.setStringPreference(getApplicationContext(), MyFirebaseInstanceIDService.KEY_TOKEN_FIRE_BASE, token);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //Send Reg service
                    FirebaseRegisterUtil.register(getApplicationContext());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }
}
