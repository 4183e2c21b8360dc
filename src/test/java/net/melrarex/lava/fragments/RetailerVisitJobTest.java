package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Store;
import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.BeatPlanDataLoader;
import net.melrarex.lava.dataloaders.VisitLogDataLoader;
import net.melrarex.lava.dto.BeatPlanDTO;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.dto.VisitLogDTO;
import net.melrarex.lava.services.OutOfflineService;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A DSE at today's beat plan retailer marks the shop closed from the retailer's action menu. */
public class RetailerVisitJobTest extends AppTest {

    private String retailer;

    /** Beat Plan → today's retailer → its profile's floating button: the action menu. */
    private ListView actionMenu(DashboardActivity d) throws Exception {
        setLocation(28.61, 77.21);
        ListView plan = openModule(d, "Beat Plan").getView().findViewById(R.id.list_beatplan_scroll);
        retailer = ((BeatPlanDTO) plan.getItemAtPosition(0)).getRetailerCode();
        plan.performItemClick(null, 0, 0);
        pump(1500);
        top(d).getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.floatingOptionMenu).performClick();
        pump(500);
        return top(d).getView().findViewById(R.id.listView_menu_option);
    }

    private static List<String> entries(ListView menu) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < menu.getCount(); i++) {
            names.add(((FeatureDTO) menu.getItemAtPosition(i)).getModuleName());
        }
        return names;
    }

    private String todaysStatus(DashboardActivity d) {
        for (BeatPlanDTO p : new BeatPlanDataLoader(d).read()) {
            if (retailer.equals(p.getRetailerCode()) && p.getDate().equals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()))) {
                return p.getStatus();
            }
        }
        return null;
    }

    @Test
    public void dseMarksTodaysRetailerShopClosed() throws Exception {
        DashboardActivity d = login("dse01");
        ListView menu = actionMenu(d);
        Map<String, Object> shop = server.store().find("retailers", "retailerCode", retailer);
        setLocation(Double.parseDouble(Store.str(shop.get("latitude"))), Double.parseDouble(Store.str(shop.get("longitude"))));
        menu.performItemClick(null, entries(menu).indexOf("Shop Closed"), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(1000);
        assertEquals(d.getString(R.string.toast_shop_closed), ShadowToast.getTextOfLatestToast());
        assertEquals("Shop Closed", todaysStatus(d));
        ArrayList<VisitLogDTO> visits = new VisitLogDataLoader(d).read("retailerCode = ? AND status = ?", new String[]{retailer, "Shop Closed"}, null, null, null);
        assertEquals(1, visits.size());
        assertEquals(shop.get("pincode"), visits.get(0).getPincode());
        assertEquals("false", pref(R.string.beatplan_true));
        WorkManager.getInstance(d).enqueue(OneTimeWorkRequest.from(OutOfflineService.class)).getResult().get();
        assertTrue(waitFor(() -> server.store().find("beatPlanStatus", "retailerCode", retailer) != null, 10000));
        assertEquals("Shop Closed", server.store().find("beatPlanStatus", "retailerCode", retailer).get("status"));
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue("the beat plan row is no longer queued", waitFor(() -> "false".equals(new BeatPlanDataLoader(d)
                .read("retailerCode = ? AND date = ?", new String[]{retailer, today}, null, null, null).get(0).getOffline()), 10000));
    }

    @Test
    public void actionMenuOffersTheVisitEntriesAndClosesTheShopForGood() throws Exception {
        DashboardActivity d = login("dse01");
        ListView menu = actionMenu(d);
        List<String> names = entries(menu);
        assertTrue(names.containsAll(List.of("Stock Capture", "Assets Capture", "Shop Closed", "Permanently Shop Closed", "Campaign Deployment")));
        menu.performItemClick(null, names.indexOf("Permanently Shop Closed"), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(1500);
        assertEquals("Permanently Shop Closed", todaysStatus(d));
    }

    @Test
    public void dseAsksTheServerToRecaptureABillBookAtItsRetailer() throws Exception {
        for (Map<String, Object> r : server.store().rows("retailers")) {
            if ("dse01".equals(r.get("dseCode"))) {
                // today's beat plan retailer may be an LRE one (r1002), which never gets the entry
                server.store().update(r, Map.of("isBillBookedCaptured", "1", "owner_id", "dse01", "lreCode", ""));
            }
        }
        DashboardActivity d = login("dse01");
        ListView menu = actionMenu(d);
        Map<String, Object> capture = server.store().insert("ruCaptures", new java.util.LinkedHashMap<>(
                Map.of("retailerCode", retailer, "captureId", "c1", "capturedAt", "2024-05-02 10:00:00")));
        menu.performItemClick(null, entries(menu).indexOf("Bill Book Recapture"), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "1".equals(capture.get("isDeleted")), 5000));
        pump(300);
        assertEquals("RU submitted for recapture", ShadowToast.getTextOfLatestToast());
    }
}
