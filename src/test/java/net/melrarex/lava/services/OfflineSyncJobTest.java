package net.melrarex.lava.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.databases.DatabaseManager;

import org.junit.Test;

/**
 * The dashboard schedules the three background workers after the first master sync; each test
 * checks that its worker is scheduled and runs it once, as WorkManager does when its period comes.
 */
public class OfflineSyncJobTest extends AppTest {

    private void runScheduled(Class<? extends ListenableWorker> worker) throws Exception {
        List<WorkInfo> scheduled = WorkManager.getInstance(context).getWorkInfosByTag(worker.getName()).get();
        assertEquals(1, scheduled.size());
        assertEquals(WorkInfo.State.ENQUEUED, scheduled.get(0).getState());
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(worker)).getResult().get();
    }

    private int count(String table, String where, String... args) {
        try (Cursor c = DatabaseManager.getInstance(context).read(table, null, where, args, null, null, null)) {
            return c.getCount();
        }
    }

    /** The incoming worker pulls the Info/Comm and report lists, e.g. a message published after login. */
    @Test
    public void incomingWorkerPullsANewMessage() throws Exception {
        login("dse01");
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("messageFromLavaId", "MS-499");
        message.put("title", "Stock audit");
        message.put("launchDate", "${monthStart}");
        message.put("expiryDate", "${monthEnd}");
        server.store().insert("infoMessages", message);
        runScheduled(InOfflineService.class);
        assertTrue(waitFor(() -> count("message_from_lava", "title = ?", "Stock audit") == 1, 10000));
        assertTrue("the run is stamped", waitFor(() -> !pref(R.string.offline_incoming_sync).isEmpty(), 5000));
    }

    /** The outgoing worker sends a retailer edited offline and clears its offline flag. */
    @Test
    public void outgoingWorkerSendsARetailerEditedOffline() throws Exception {
        login("dse01");
        ContentValues edit = new ContentValues();
        edit.put("outlet_name", "Sharma Mobile World");
        edit.put("offline", "true");
        DatabaseManager.getInstance(context).update("retailer_details_table", edit, "retailer_code = ?", new String[]{"r1001"});
        runScheduled(OutOfflineService.class);
        assertTrue(waitFor(() -> "Sharma Mobile World".equals(server.store().find("retailers", "retailerCode", "r1001").get("outletName")), 10000));
        assertTrue(waitFor(() -> count("retailer_details_table", "offline = ?", "true") == 0, 3000));
        assertTrue("the run is stamped", waitFor(() -> !pref(R.string.offline_outgoing_sync).isEmpty(), 5000));
    }

    /** The master worker repeats the master sync, bringing a material added on the server. */
    @Test
    public void masterWorkerBringsAMaterialAddedOnTheServer() throws Exception {
        login("dse01");
        Map<String, Object> material = new LinkedHashMap<>(server.store().rows("materials").get(0));
        material.put("itemCode", "ZT9-RED");
        server.store().insert("materials", material);
        runScheduled(OfflineService.class);
        assertTrue(waitFor(() -> count("material_master", "itemCode = ?", "ZT9-RED") == 1, 10000));
    }
}
