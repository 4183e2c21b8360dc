/*
 * Provides checks on whether location can be gathered: whether the network or GPS provider is
 * enabled, and whether the current local time falls inside a fixed daily window. onReceive only
 * stores the context, and the provider checks read that stored context, so onReceive must have run
 * on the same instance before they are called. isVisibleDialog is static, so its value is shared
 * by every instance.
 */
package net.melrarex.lava.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import java.util.Calendar;
import java.util.Date;

public class SendLocationAlarmReceiver extends BroadcastReceiver {

    private Context mContext;
    public static boolean isVisibleDialog;

    public void onReceive(Context context, Intent intent) {
        mContext = context;
    }


    public boolean canGetLocation() {
        // True when at least one of the two providers is enabled.
        return (isNetworkEnabled() || isGPSEnabled());
    }

    /**
     * Function to check if the network location provider is enabled
     * */
    public boolean isNetworkEnabled() {
        // Uses the context stored by onReceive, so calling this before onReceive dereferences
        // null.
        LocationManager mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
    public boolean isGPSEnabled() {
        LocationManager mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    /**
     * Builds today's 10:00:00 and 19:00:00 from the current time, leaving its milliseconds as they
     * are, then tests that now lies strictly between them. For example, 18:59 gives true, while
     * 09:30 and 19:05 give false. Any exception also gives false.
     */
    public boolean isTimeValid() {
        try {
            int locationStartHour = 10;
            int locationStartMinutes = 0;
            int locationEndHour = 19;
            int locationEndMinutes = 0;

            Calendar calOne = Calendar.getInstance();

            calOne.set(Calendar.HOUR_OF_DAY, locationStartHour);
            calOne.set(Calendar.MINUTE, locationStartMinutes);
            calOne.set(Calendar.SECOND, 0);
            Date startDate = calOne.getTime();
            System.out.println(startDate);

            Calendar calTwo = Calendar.getInstance();

            calTwo.set(Calendar.HOUR_OF_DAY, locationEndHour);
            calTwo.set(Calendar.MINUTE, locationEndMinutes);
            calTwo.set(Calendar.SECOND, 0);
            Date endDate = calTwo.getTime();
            System.out.println(endDate);

            Date currentDate = Calendar.getInstance().getTime();

            if (currentDate.after(startDate) && currentDate.before(endDate)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
