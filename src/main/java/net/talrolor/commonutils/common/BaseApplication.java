/*
 * Application subclass that uses lifecycle callbacks, registered in onCreate, to track the
 * activity most recently created, started, resumed or paused. Other code reaches that activity
 * through getCurrentActivity. The class also holds an in-memory encryption key, writes a
 * remember-me flag through PreferenceUtils, and starts activities by intent action.
 */
package net.talrolor.commonutils.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

public class BaseApplication extends Application {

    /**
     * Written by the lifecycle callbacks and by setCurrentActivity. It is null before any activity
     * is created and again after the tracked one is destroyed.
     */
    private Activity mCurrentActivity;
    private String mEncryptionKey;


    @Override
    public void onCreate() {
        registerActivityLifecycleCallbacks(new BaseActivityLifecycleCallbacks());
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity mCurrentActivity) {
        this.mCurrentActivity = mCurrentActivity;
    }

    public String getEncryptionKey() {
        return mEncryptionKey;
    }

    public void setEncryptionKey(String encryptionKey) {
        mEncryptionKey = encryptionKey;
    }


    public void setRememberMe(boolean rememberMe) {
        // Writes into the same PREFS_NAME file that PreferenceUtils.getBooleanPreference reads.
        PreferenceUtils.setBooleanPreference(this,
                "", rememberMe);
    }


    public void launchActivity(String activityUrl) {
        Intent mIntent;
        // The string becomes the intent action, so the target must declare a matching intent
        // filter. NEW_TASK is needed because this context is the Application, not an activity.
        mIntent = new Intent(activityUrl);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mIntent);
    }

    public   void setLoggedInUserId(int id){

    }

    public class BaseActivityLifecycleCallbacks implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            mCurrentActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            mCurrentActivity = activity;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            mCurrentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pausing also records the activity, so the field can point at an activity leaving the
            // foreground until another one reports.
            mCurrentActivity = activity;
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears the field only when the destroyed activity is the tracked one, so destroying
            // a background activity keeps the current reference.
            if (mCurrentActivity == activity) {
                mCurrentActivity = null;
            }
        }
    }

}
