package net.melrarex.lava.locationtracker.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;

import com.google.gson.Gson;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Calendar;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.locationtracker.dto.LocationCaptureDto;
import net.melrarex.lava.locationtracker.dto.SynLoactionToServerRequest;
import net.melrarex.lava.locationtracker.dto.SynLoactionToServerResponse;
import net.melrarex.lava.locationtracker.services.LocationCaptureService;
import net.melrarex.lava.locationtracker.task.SyncLoactionToServerTask;
import net.melrarex.lava.network.LocationCaptureBackgroundFused;
import net.melrarex.lava.network.PaperDbKeys;

/**
 * The travel trail of a punched-in DM/ZM: AttendancePresentFragment sets this alarm after the
 * punch-in with KEY_TRIGGER_TIME (seconds). Each alarm takes one location fix, adds it to today's
 * saved points, sends all saved points to the server and sets the next alarm, until the user has
 * punched out or the day of the punch-in is over.
 */
public class AlaramReceiverForLocatinon extends BroadcastReceiver implements LocationCaptureBackgroundFused.LocationReady, OnBackRefreshListner {

    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context.getApplicationContext();
        String punchOut = Paper.book(PaperDbKeys.DB_LOCATION_SERVICE_RUNNING).read(PaperDbKeys.KEY_LOCATION_SERVICE_PUNCH_OUT);
        String startDate = Paper.book(PaperDbKeys.DB_LOCATION_SERVICE_RUNNING).read(PaperDbKeys.KEY_LOCATION_SERVICE_START_DATE);
        if ("1".equals(punchOut) || !DateTimeFormatter.getCurrentDate("dd-MM-yyyy").equals(startDate)) {
            Paper.book(PaperDbKeys.DB_LOCATION_SERVICE_RUNNING).write(PaperDbKeys.KEY_LOCATION_SERVICE_RUNNING, "false");
            return;
        }
        Paper.book(PaperDbKeys.DB_LOCATION_SERVICE_RUNNING).write(PaperDbKeys.KEY_LOCATION_SERVICE_RUNNING, "true");

        long interval = intent.getLongExtra("KEY_TRIGGER_TIME", 0);
        Intent next = new Intent(mContext, AlaramReceiverForLocatinon.class);
        next.putExtra("KEY_TRIGGER_TIME", interval);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, next, 0);
        AlarmManager manager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        long triggerAt = SystemClock.elapsedRealtime() + (interval * 1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pendingIntent);
        } else {
            manager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pendingIntent);
        }

        new LocationCaptureBackgroundFused(mContext, this, mContext).fetchLocation();
    }

    @Override
    public void onLocationReady(Location location, String messgae) {
        LocationCaptureDto point = new LocationCaptureDto();
        point.setLatitude("" + location.getLatitude());
        point.setLongitude("" + location.getLongitude());
        point.setDateTime("" + Calendar.getInstance().getTimeInMillis());
        String today = DateTimeFormatter.getCurrentDate("dd-MM-yyyy");
        ArrayList<LocationCaptureDto> points = Paper.book(PaperDbKeys.DB_CAPTURE_LOCATION).read(today);
        if (points == null) {
            points = new ArrayList<>();
        }
        points.add(point);
        LocationCaptureService.offlineSaveLoaction(today, points);

        if (Utilities.isNetworkConnected(mContext)) {
            SynLoactionToServerRequest request = new SynLoactionToServerRequest();
            request.setRole(PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_role)));
            request.setUserName(PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_id)));
            request.setCoordinates(new Gson().toJson(LocationCaptureService.getAllSavedLocations()));
            request.setDate_time(DateTimeFormatter.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
            new SyncLoactionToServerTask(this, request).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onBackRefresh(Object response) {
        // Sent points leave the offline book; on a failure they stay for the next alarm.
        if (response instanceof SynLoactionToServerResponse && "false".equalsIgnoreCase(((SynLoactionToServerResponse) response).getError())) {
            Paper.book(PaperDbKeys.DB_CAPTURE_LOCATION).destroy();
        }
    }
}
