// Stand-in for the GCM network manager: the app only takes its instance and the result codes
// its GcmTaskService returns.
package com.google.android.gms.gcm;

import android.content.Context;

public class GcmNetworkManager {

    public static final int RESULT_SUCCESS = 0;

    private static GcmNetworkManager instance;

    private GcmNetworkManager() {
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new GcmNetworkManager();
        }
        return instance;
    }
}
