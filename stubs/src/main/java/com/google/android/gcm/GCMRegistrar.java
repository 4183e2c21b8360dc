// Stand-in for the GCM client registrar: registration ids are made and kept on this machine and
// handed to the app's GCMIntentService as a registration intent.
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

    private static final String PREFS = "com.google.android.gcm";
    private static final String KEY_REG_ID = "regId";
    private static final String KEY_ON_SERVER = "onServer";

    public static void checkDevice(Context context) {
        // Nothing to check: registration is done locally on every device.
    }

    public static void checkManifest(Context context) {
        // Nothing to check: no broadcast receiver is involved, register() starts the service itself.
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY_REG_ID, "");
    }

    public static boolean isRegisteredOnServer(Context context) {
        return prefs(context).getBoolean(KEY_ON_SERVER, false);
    }

    public static void register(Context context, String... senderIds) {
        String regId = UUID.randomUUID().toString();
        prefs(context).edit().putString(KEY_REG_ID, regId).putBoolean(KEY_ON_SERVER, false).apply();
        Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION)
                .setComponent(new ComponentName(context, context.getPackageName() + ".GCMIntentService"))
                .putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, regId);
        context.startService(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
