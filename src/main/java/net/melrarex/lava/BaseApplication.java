/*
 * Sets up the process-wide application object. The constructor publishes the instance for static
 * access through getInstance, and attachBaseContext installs MultiDex. onCreate registers an
 * activity lifecycle logger, initialises Paper storage, sets ACRA's crash toast text and starts
 * Stetho. The inner callbacks log each activity's local class name when it starts and when it
 * stops.
 */
package net.melrarex.lava;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.stetho.Stetho;

import io.paperdb.Paper;

import org.acra.ACRA;

public class BaseApplication extends Application {
    /**
     * Set in the constructor, so it is non-null once the framework has created the application,
     * even before onCreate runs.
     */
    static BaseApplication myLavaApplication;

    @Override public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new BaseActivityLifecycleCallbacks());
        Paper.init(this); // init paper for use
        ACRA.getConfig().setResToastText(R.string.crash_text);

        Stetho.initializeWithDefaults(this);
    }

    public static BaseApplication getInstance() {
        return myLavaApplication;
    }

    @Override protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes held in secondary dex
        // files can be loaded.
        MultiDex.install(this);
    }

    public BaseApplication() {
        myLavaApplication=   this;
    }

    public class BaseActivityLifecycleCallbacks implements ActivityLifecycleCallbacks {

        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override public void onActivityStarted(Activity activity) {
            // Start and stop are the only events that log; both use the same tag.
            Log.d("Google : ", activity.getLocalClassName());
        }

        @Override public void onActivityResumed(Activity activity) {

        }

        @Override public void onActivityPaused(Activity activity) {

        }

        @Override public void onActivityStopped(Activity activity) {
            Log.d("Google : ", activity.getLocalClassName());
        }

        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override public void onActivityDestroyed(Activity activity) {

        }
    }
}
