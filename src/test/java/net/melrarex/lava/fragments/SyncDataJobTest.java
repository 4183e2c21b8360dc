package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.IntStream;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dataloaders.CallLogDataLoader;
import net.melrarex.lava.dataloaders.MessageFromLavaDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dataloaders.RetailerStockMasterDataLoader;
import net.melrarex.lava.dataloaders.SchemeTargetDataLoader;
import net.melrarex.lava.dto.CallLogDTO;
import net.melrarex.lava.dto.SyncDataDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;
import net.talrolor.commonutils.common.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SyncDataJobTest extends AppTest {

    /** Master Sync brings what changed on the server since the last sync. */
    @Test
    public void masterSyncBringsTheRetailerAddedOnTheServer() throws Exception {
        DashboardActivity d = login("dse01");
        Map<String, Object> added = new LinkedHashMap<>(server.store().find("retailers", "retailerCode", "r1001"));
        added.put("retailerCode", "r1099");
        added.put("outletName", "New Outlet");
        server.store().insert("retailers", added);
        tap(openSyncData(d), context.getString(R.string.sync_all_master_data));
        assertTrue(waitFor(() -> context.getString(R.string.pref_value_done).equals(pref(R.string.pref_manual_sync_master)), 20000));
        assertEquals(1, new RetailerDataLoader(context).read("retailer_code = ?", new String[]{"r1099"}, null, null, null).size());
        assertEquals(6, new RetailerDataLoader(context).read().size());
    }

    /** Leaving Sync Data while its master sync runs: the sync still brings the server's data, and the dashboard stays up. */
    @Test
    public void leavingSyncDataWhileItsMasterSyncRuns() throws Exception {
        DashboardActivity d = login("dse01");
        Map<String, Object> added = new LinkedHashMap<>(server.store().find("retailers", "retailerCode", "r1001"));
        added.put("retailerCode", "r1099");
        server.store().insert("retailers", added);
        ListView rows = openSyncData(d);
        String header = context.getString(R.string.sync_all_master_data);
        int row = IntStream.range(0, rows.getCount()).filter(i -> ((SyncDataDTO) rows.getItemAtPosition(i)).getHeader().equals(header)).findFirst().getAsInt();
        rows.performItemClick(null, row, row);
        d.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(waitFor(AppTest::settled, 20000));
        assertEquals(1, new RetailerDataLoader(context).read("retailer_code = ?", new String[]{"r1099"}, null, null, null).size());
        assertTrue(top(d) instanceof HomeFragment);
    }

    /** A call log saved offline is counted on its row and sent from it; the server's ticket number comes back. */
    @Test
    public void pendingCallLogIsUploadedFromItsRow() throws Exception {
        DashboardActivity d = login("dse01");
        ContentValues call = new ContentValues();
        call.put("user_id", "dse01");
        call.put("role", "DSE");
        call.put("call_type", "Product");
        call.put("ticket_desc", "Handset not charging");
        call.put("offline", "true");
        DatabaseManager.getInstance(context).add(call, "call_log_table");
        assertEquals("1", tap(openSyncData(d), "Call Log"));
        assertTrue(waitFor(() -> server.store().rows("callLogTickets").size() == 1, 5000));
        assertEquals("Handset not charging", server.store().rows("callLogTickets").get(0).get("TicketDesc"));
        assertTrue(waitFor(() -> "false".equals(new CallLogDataLoader(context).read().get(0).getOffline()), 3000));
        CallLogDTO sent = new CallLogDataLoader(context).read().get(0);
        assertEquals(server.store().rows("callLogTickets").get(0).get("TicketNo"), sent.getTicketNo());
    }

    /** The Outgoing and Incoming Sync rows send a retailer edited offline (no text "null" for its empty fields) and fetch a message published meanwhile. */
    @Test
    public void outgoingAndIncomingSyncRowsRunAtOnce() throws Exception {
        DashboardActivity d = login("dse01");
        ContentValues edit = new ContentValues();
        edit.put("outlet_name", "Sharma Mobile World");
        edit.put("offline", "true");
        DatabaseManager.getInstance(context).update("retailer_details_table", edit, "retailer_code = ?", new String[]{"r1001"});
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("messageFromLavaId", "MS-499");
        message.put("title", "Stock audit");
        message.put("launchDate", "${monthStart}");
        message.put("expiryDate", "${monthEnd}");
        server.store().insert("infoMessages", message);
        ListView rows = openSyncData(d);
        tap(rows, context.getString(R.string.offline_outgoing_sync));
        assertTrue(waitFor(() -> "Sharma Mobile World".equals(server.store().find("retailers", "retailerCode", "r1001").get("outletName")), 10000));
        assertFalse("no text null for the fields the phone holds no value for",
                server.store().find("retailers", "retailerCode", "r1001").containsValue("null"));
        tap(rows, context.getString(R.string.offline_incoming_sync));
        assertTrue(waitFor(() -> new MessageFromLavaDataLoader(context).read().stream().anyMatch(m -> "Stock audit".equals(m.getTitle())), 10000));
    }

    /** Scheme enrolments saved offline for two schemes are each sent by the Outgoing Sync row. */
    @Test
    public void outgoingSyncSendsEverySchemeEnrolmentSavedOffline() throws Exception {
        DashboardActivity d = login("dse01");
        ListView rows = openSyncData(d);
        tap(rows, context.getString(R.string.offline_incoming_sync));
        assertTrue(waitFor(() -> new SchemeTargetDataLoader(context).read("retailerCode = ?", new String[]{"r1003"}, null, null, null).size() >= 2, 10000));
        enrolOffline("1", "12", "11");
        enrolOffline("2", "100000", "21");
        tap(rows, context.getString(R.string.offline_outgoing_sync));
        assertTrue(waitFor(() -> server.store().rows("schemeEnrolments").size() == 2, 10000));
    }

    /** Marks r1003's target of the scheme accepted and the slab chosen, as the Enroll Scheme screen saves them offline. */
    private void enrolOffline(String schemeMasterId, String target, String slabId) {
        ContentValues enrol = new ContentValues();
        enrol.put("enrolled", "Yes");
        enrol.put("offline", "true");
        enrol.put("acceptedTargetValue", target);
        DatabaseManager.getInstance(context).update("scheme_target", enrol, "retailerCode = ? AND schemeMasterId = ?", new String[]{"r1003", schemeMasterId});
        ContentValues slab = new ContentValues();
        slab.put("selected", "1");
        slab.put("offline", "true");
        DatabaseManager.getInstance(context).update("scheme_slabs", slab, "schemeMasterId = ? AND schemeSlabId = ?", new String[]{schemeMasterId, slabId});
    }

    /** Sync rows refuse without network, with nothing pending, and (masters) before the master sync is complete. */
    @Test
    public void syncRowsRefuseWithoutNetworkPendingDataOrACompleteMasterSync() throws Exception {
        DashboardActivity d = login("dse01");
        ListView rows = openSyncData(d);
        tap(rows, "Call Log");
        assertEquals(context.getString(R.string.pending_call), ShadowToast.getTextOfLatestToast());
        PreferenceUtils.setStringPreference(context, context.getString(R.string.master_sync_again_flag), "true");
        tap(rows, context.getString(R.string.sync_material_master));
        assertEquals(context.getString(R.string.error_prior_master_sync), ShadowToast.getTextOfLatestToast());
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(rows, context.getString(R.string.sync_all_master_data));
        assertEquals(context.getString(R.string.no_net_conn), ShadowToast.getTextOfLatestToast());
    }

    /** Incoming Sync before the master sync is complete queues nothing and leaves the screen free. */
    @Test
    public void incomingSyncBeforeACompleteMasterSyncLeavesNoDialog() throws Exception {
        DashboardActivity d = login("dse01");
        ListView rows = openSyncData(d);
        PreferenceUtils.setStringPreference(context, context.getString(R.string.master_sync_again_flag), "true");
        tap(rows, context.getString(R.string.offline_incoming_sync));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Outgoing Sync before the master sync is complete sends nothing and leaves the screen free. */
    @Test
    public void outgoingSyncBeforeACompleteMasterSyncLeavesNoDialog() throws Exception {
        DashboardActivity d = login("dse01");
        ListView rows = openSyncData(d);
        PreferenceUtils.setStringPreference(context, context.getString(R.string.master_sync_again_flag), "true");
        tap(rows, context.getString(R.string.offline_outgoing_sync));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Retailer Stock Master brings the stock added on the server since its last sync; its row shows the new sync time. */
    @Test
    public void retailerStockMasterBringsTheStockAddedOnTheServer() throws Exception {
        DashboardActivity d = login("dse01");
        Map<String, Object> added = new LinkedHashMap<>(server.store().find("retailerStock", "stockId", "9001"));
        added.put("stockId", "9099");
        server.store().insert("retailerStock", added);
        PreferenceUtils.setStringPreference(context, context.getString(R.string.master_retailer_stock_sync_time), "2020-01-01 10:00:00");
        ListView rows = openSyncData(d);
        String header = context.getString(R.string.sync_retailer_stock_master);
        assertEquals("01-01-2020 10:00", tap(rows, header));
        assertTrue(waitFor(() -> new RetailerStockMasterDataLoader(context).isRetailerStockExists("dse01", "9099"), 10000));
        SyncDataDTO row = IntStream.range(0, rows.getCount()).mapToObj(i -> (SyncDataDTO) rows.getItemAtPosition(i))
                .filter(r -> r.getHeader().equals(header)).findFirst().get();
        assertTrue(row.getValue().startsWith(DateTimeParser.currentUiDateNoTime(context)));
    }
}
