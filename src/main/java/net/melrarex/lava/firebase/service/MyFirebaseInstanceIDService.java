/*
 * Receives new Firebase messaging tokens. It saves each one in FirebaseRegisterUtil's preference
 * file under "firebasetoken", then registers it with the backend on a new background thread,
 * because register performs a blocking HTTP POST.
 */
package net.melrarex.lava.firebase.service;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.IOException;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    private static final String TAG = "Notification:IDService";
    public static final String KEY_TOKEN_FIRE_BASE = "firebasetoken";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        // Catches failures from saving the token and starting the thread only; errors inside the
        // thread are handled there.
        try {
            sendRegistrationToServer(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void sendRegistrationToServer(final String refreshedToken) {
        Log.d(TAG, "FCM token received");
        // The token is saved before the thread starts, so register reads the new value.
        FirebaseRegisterUtil.setStringPreference(getApplicationContext(), KEY_TOKEN_FIRE_BASE, refreshedToken);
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
