// Stand-in for the GCM client: registration ids are made on this machine, one per sender list,
// and kept in the app's preferences.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GoogleCloudMessaging {

    private final SharedPreferences prefs;

    private GoogleCloudMessaging(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("com.google.android.gms.gcm", Context.MODE_PRIVATE);
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) {
        synchronized (GoogleCloudMessaging.class) {
            String key = "regId:" + String.join(",", senderIds);
            String regId = prefs.getString(key, null);
            if (regId == null) {
                regId = UUID.randomUUID().toString();
                prefs.edit().putString(key, regId).apply();
            }
            return regId;
        }
    }
}
