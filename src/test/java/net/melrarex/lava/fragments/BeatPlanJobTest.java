package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.Store;
import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.BeatPlanDataLoader;
import net.melrarex.lava.dataloaders.BeatPlanPunchoutDataLoader;
import net.melrarex.lava.dto.BeatPlanDTO;
import net.melrarex.lava.dto.BeatPlanPunchoutDTO;
import net.melrarex.lava.views.DashboardActivity;
import net.talrolor.commonutils.custom.views.BaseFragmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Today's beat plan and the day's punch-out from it. */
public class BeatPlanJobTest extends AppTest {

    @Test
    public void dseSeesTodaysBeatAndEndsTheDayWithAReason() throws Exception {
        DashboardActivity d = login("dse01");
        View beat = openModule(d, "Beat Plan").getView();
        pump(500);
        assertEquals(List.of(plannedToday("dse01")), rows(beat.findViewById(R.id.list_beatplan_scroll)));
        String reason = punchOut(beat, "Market closed early");
        assertTrue(waitFor(() -> !server.store().rows("attendance").isEmpty(), 5000));
        Map<String, Object> row = server.store().rows("attendance").get(0);
        assertEquals(LocalDate.now().toString(), row.get("date"));
        assertEquals(reason, row.get("punchOutReason"));
        assertEquals("Market closed early", row.get("punchOutRemark"));
        assertTrue(waitFor(() -> "false".equals(local().get(0).getOffline()), 5000));
        assertEquals(View.GONE, beat.findViewById(R.id.imageview_punhOut).getVisibility());
    }

    @Test
    public void punchOutNeedsReasonAndRemarkAndOfflineIsSentByTheSync() throws Exception {
        DashboardActivity d = login("dse01");
        View beat = openModule(d, "Beat Plan").getView();
        pump(500);
        beat.findViewById(R.id.imageview_punhOut).performClick();
        pump(200);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(300);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.beat_plan_punchout_sumbit).performClick();
        assertEquals("Please Select Your Reason.", ShadowToast.getTextOfLatestToast());
        ((Spinner) dialog.findViewById(R.id.punch_out_reason)).setSelection(1);
        dialog.findViewById(R.id.beat_plan_punchout_sumbit).performClick();
        assertEquals("Please Enter Remark.", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ((EditText) dialog.findViewById(R.id.editTextRemark)).setText("No network in the market");
        dialog.findViewById(R.id.beat_plan_punchout_sumbit).performClick();
        pump(300);
        assertEquals(context.getString(R.string.offline_punch_out_msg), ShadowToast.getTextOfLatestToast());
        assertEquals("true", local().get(0).getOffline());
        assertTrue(server.store().rows("attendance").isEmpty());

        shadowOf(cm).setActiveNetworkInfo(online);
        BaseFragmentActivity.mOptionMenu.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            MenuItem item = menu.getMenu().getItem(i);
            if (item.getTitle().toString().equalsIgnoreCase(context.getString(R.string.menu_right_sync_data))) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
            }
        }
        pump(500);
        ListView sync = top(d).getView().findViewById(R.id.list_sync_module);
        int outgoing = rows(sync).indexOf("Outgoing Sync");
        sync.performItemClick(sync.getAdapter().getView(outgoing, null, sync), outgoing, outgoing);
        assertTrue(waitFor(() -> !server.store().rows("attendance").isEmpty(), 5000));
        assertEquals("No network in the market", server.store().rows("attendance").get(0).get("punchOutRemark"));
        assertTrue(waitFor(() -> "false".equals(local().get(0).getOffline()), 5000));
        // The rest of the outgoing queue ends, closing its dialog and re-arming the row, within this test.
        assertTrue(waitFor(() -> FragmentSyncData.isDoubleClickOutOffline, 10000));
    }

    @Test
    public void dseWhoseMonthSpansPagesHoldsEveryRowAndSeesTodaysBeat() throws Exception {
        // one row a page, so each retailer's rows of the month come on several master sync pages
        // (rows are lost to a page only while a retailer has two days left: not on the month's last three days)
        server.store().update(server.store().object("settings"), Map.of("pageSize", "1"));
        DashboardActivity d = login("dse02");
        LocalDate today = LocalDate.now();
        List<String> planned = new ArrayList<>();
        for (Map<String, Object> plan : server.store().rows("beatPlans")) {
            for (Object day : "dse02".equals(plan.get("userId")) ? (List<?>) plan.get("days") : List.of()) {
                if ((Integer) day <= today.lengthOfMonth()) {
                    planned.add(plan.get("retailerCode") + " " + today.withDayOfMonth((Integer) day));
                }
            }
        }
        List<String> held = new ArrayList<>();
        for (BeatPlanDTO row : new BeatPlanDataLoader(context).read()) {
            held.add(row.getRetailerCode() + " " + row.getDate());
        }
        Collections.sort(planned);
        Collections.sort(held);
        assertEquals(planned, held);
        View beat = openModule(d, "Beat Plan").getView();
        pump(500);
        assertEquals(List.of(plannedToday("dse02")), rows(beat.findViewById(R.id.list_beatplan_scroll)));
    }

    /** Confirms the day's punch-out and gives the first reason and the remark; returns the reason. */
    private static String punchOut(View beat, String remark) throws InterruptedException {
        beat.findViewById(R.id.imageview_punhOut).performClick();
        pump(200);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(300);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner reason = dialog.findViewById(R.id.punch_out_reason);
        reason.setSelection(1);
        ((EditText) dialog.findViewById(R.id.editTextRemark)).setText(remark);
        dialog.findViewById(R.id.beat_plan_punchout_sumbit).performClick();
        return reason.getSelectedItem().toString();
    }

    /** The first texts of each row: the retailer names (beat plan) or sync headers. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return out;
    }

    /** The name of the retailer the server plans for the user today. */
    private String plannedToday(String userId) {
        for (Map<String, Object> plan : server.store().rows("beatPlans")) {
            if (userId.equals(plan.get("userId")) && ((List<?>) plan.get("days")).contains(LocalDate.now().getDayOfMonth())) {
                return Store.str(server.store().find("retailers", "retailerCode", Store.str(plan.get("retailerCode"))).get("retailerName"));
            }
        }
        return null;
    }

    private ArrayList<BeatPlanPunchoutDTO> local() {
        return new BeatPlanPunchoutDataLoader(context).read();
    }
}
