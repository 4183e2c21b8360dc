/*
 * Starts OutOfflineService on each broadcast, adding the string extra type_of_alarm with the value
 * Outgoing to the intent.
 */
package net.melrarex.lava.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.melrarex.lava.services.OutOfflineService;

public class OutgoingAlarmReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(final Context context, Intent intent) {
        Intent i = new Intent(context, OutOfflineService.class);
        i.putExtra("type_of_alarm", "Outgoing");
        context.startService(i);
    }
}
