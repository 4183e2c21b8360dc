// Stand-in for the FLog logging helper: writes through android.util.Log.
package com.levelupstudio.logutils;

import android.util.Log;

public class FLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
