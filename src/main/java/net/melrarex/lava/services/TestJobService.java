/*
 * Runs as a GCM network task that hands work to WorkManager: each run enqueues a one-time
 * InOfflineService request that waits for a connected network.
 */
package net.melrarex.lava.services;

import android.util.Log;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

public class TestJobService extends GcmTaskService {
	public TestJobService() {
	}

	@Override
	public int onRunTask(TaskParams taskParams){
		taskParams.getTag();
		Log.d("***WorkManager","set the request");
		try {
			Constraints constraints = new Constraints.Builder()
					.setRequiredNetworkType(NetworkType.CONNECTED)
					.build();
			OneTimeWorkRequest otwr = new OneTimeWorkRequest.Builder(InOfflineService.class)
					.setConstraints(constraints)
					.build();
			WorkManager.getInstance().enqueue(otwr);
		}catch (Exception e){
			e.printStackTrace();
		}
		// Success is reported even when enqueuing threw, since the exception is only printed.
		return GcmNetworkManager.RESULT_SUCCESS;
	}
}
