/*
 * Receives broadcasts and ignores them; onReceive has an empty body, so nothing changes.
 */
package net.melrarex.lava.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IncomingAlarmReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(final Context context, Intent intent)
    {
    }
}
