/*
 * Starts OfflineService, with no extras, each time the broadcast arrives, and does no other work.
 */
package net.melrarex.lava.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.melrarex.lava.services.OfflineService;

public class OfflineAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = OfflineAlarmReceiver.class.getSimpleName();


    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, OfflineService.class));

    }
}
