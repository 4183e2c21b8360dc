/*
 * On each broadcast, shows a long "Proceed to Login" toast and sets the login_count preference to
 * the stored login_attempt value.
 */
package net.melrarex.lava.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;

public class LoginAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent){
        Toast.makeText(context,"Proceed to Login",Toast.LENGTH_LONG).show();

        int loginCount=PreferenceUtils.getIntPreference(context, context.getResources().getString(R.string.login_attempt));
        // A stored 0 is replaced by 5; for example, a stored 3 stays 3.
        if(loginCount==0)
            loginCount= 5;
        PreferenceUtils.setIntPreference(context, context.getResources().getString(R.string.login_count),loginCount);
    }
}
