/*
 * Starts device registration for push messages. registerGCM checks the device and manifest, starts
 * a background thread that asks GoogleCloudMessaging for a token, and registers a receiver for the
 * DISPLAY_MESSAGE broadcast. If GCMRegistrar already holds an id, it is sent to the server at once
 * through sendTokenToserver; otherwise registration is requested. The token thread also reaches
 * the server through that same method.
 */
package net.melrarex.lava;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GCMRegistration {
    private Context context;
    /**
     * Static so the thread started by getTokenFromGcm can use the instance that is set just before
     * the thread starts.
     */
    private static GoogleCloudMessaging mGcm;
    AsyncTask<Void, Void, Void> mRegisterTask;
    public GCMRegistration(Context context){
        this.context=context;
    }
    public void registerGCM(){
        GCMRegistrar.checkDevice(context);
        getTokenFromGcm(context);
        GCMRegistrar.checkManifest(context);
        context.registerReceiver(mHandleMessageReceiver, new IntentFilter("net.melrarex.lava.DISPLAY_MESSAGE"));
        final String regId = GCMRegistrar.getRegistrationId(context);
        // An empty id means no registration is stored yet, so one is requested and the server call
        // below is skipped.
        if (regId.equals("")) {
            GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
        }
        GCMRegistrar.isRegisteredOnServer(context);
        if(!regId.equals("")) {
            sendTokenToserver(regId);
        }
    }
    /**
     * Receiving push messages
     * */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getExtras().getString("message");
            // The receiver unregisters itself on the first broadcast, so it handles one broadcast
            // per registerGCM call.
            context.unregisterReceiver(mHandleMessageReceiver);
            // Waking up mobile if it is sleeping
            WakeLocker.acquire(context);

            // Releasing wake lock
            WakeLocker.release();
        }
    };

    public void sendTokenToserver(final String regId){

        // ServerUtilities.register runs off the main thread; any exception is printed and dropped,
        // and the task field is cleared once it finishes.
        mRegisterTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    ServerUtilities.register(context, regId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                mRegisterTask = null;
            }

        };
        mRegisterTask.execute(null, null, null);
    }

    public class RegisterToGcm extends Thread{
        Context context;
        public void getContext(Context context){
            this.context=context;
        }
        @Override
        public void run() {
            try {
                // Blocks on mGcm.register with the project number from resources, then forwards
                // the token. getContext must be called before start, or context is null here.
                String tokenToserver=mGcm.register(context.getString(R.string.gcm_project_number));
                sendTokenToserver(tokenToserver);
                Log.d("Get token ", "token received");
            }
            catch (Exception e){
                Log.d("exception Message ", e.getMessage());
            }
        }
    }
    public void getTokenFromGcm(Context context){
        mGcm = GoogleCloudMessaging.getInstance(context);
        RegisterToGcm gcm=new RegisterToGcm();
        gcm.getContext(context);
        gcm.start();

    }
}
