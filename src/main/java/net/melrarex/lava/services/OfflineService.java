package net.melrarex.lava.services;

import android.content.Context;
import android.util.Log;

import androidx.work.WorkerParameters;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.MasterSync;
import net.melrarex.lava.R;

/**
 * The master service, the third worker beside InOfflineService and OutOfflineService: scheduled
 * every master_service_time / 120 minutes, it repeats the paged master sync once the first one is
 * done, sending the stored sync times so the server answers what changed, or resuming from the
 * stored offset when a sync was cut short. The per-item senders the Sync Data rows call are
 * OutOfflineService's.
 */
public class OfflineService extends OutOfflineService {

    private static final String TAG = "OfflineService";

    public OfflineService(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        final Context context = getApplicationContext();
        if (NetworkUtil.isConnected(context)
                && PreferenceUtils.getBooleanPreference(context, context.getResources().getString(R.string.master_is_already_done))) {
            MasterSync.callMasterSync(context, false, false, new NetworkCallback() {
                @Override
                public void onSuccess(String response) {
                    Log.d(TAG, "Master Sync Done In Offline");
                }

                @Override
                public void onError(int errorCode) {
                    Log.d(TAG, "Master Sync error code:" + errorCode);
                }
            }, null);
        }
        return Result.success();
    }
}
