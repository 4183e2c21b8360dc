/*
 * Receives broadcasts and does nothing with them.
 */
package net.melrarex.lava.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DeviceBootReceiver extends BroadcastReceiver
{
    int minute = 2;
    /**
     * Two minutes in milliseconds: 2 × 1000 × 60 = 120000.
     */
    int INTERVAL = minute*1000*60;

    @Override
    public void onReceive(final Context context, Intent intent)
    {
    }
}
