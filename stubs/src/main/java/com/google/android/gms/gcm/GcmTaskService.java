// Stand-in for the GCM network manager's task service: each start runs onRunTask on a worker
// thread with the tag the start intent carries, then stops.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GcmTaskService extends Service {

    static final String EXTRA_TAG = "tag";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public abstract int onRunTask(TaskParams params);

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        final TaskParams params = new TaskParams(intent != null ? intent.getStringExtra(EXTRA_TAG) : null);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                onRunTask(params);
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
