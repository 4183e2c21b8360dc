/*
 * On every broadcast, copies the integer stored under the resend_attempt key into the count key,
 * setting the counter back to that stored value.
 */
package net.melrarex.lava.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent){
        PreferenceUtils.setIntPreference(context, context.getResources().getString(R.string.count), PreferenceUtils.getIntPreference(context, context.getResources().getString(R.string.resend_attempt)));
    }
}
