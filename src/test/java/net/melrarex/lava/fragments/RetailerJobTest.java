package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.BeatPlanDataLoader;
import net.melrarex.lava.dataloaders.CheckListLogDataLoader;
import net.melrarex.lava.dataloaders.PunchInDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.services.OutOfflineService;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class RetailerJobTest extends AppTest {

    @Test
    public void dsePunchesInAtARetailerAndGetsTheDaysChecklist() throws Exception {
        DashboardActivity d = login("dse01");
        startVisit(d, "SHARMA MOBILES");
        Map<String, Object> att = server.store().find("attendance", "userId", "dse01");
        assertEquals("r1001", att.get("punchInRetailerCode"));
        assertEquals("28.5355", att.get("punchInLat"));
        assertEquals("false", new PunchInDataLoader(d).read().get(0).getOffline());
        CheckListLogDataLoader checklist = new CheckListLogDataLoader(d);
        int rows = checklist.read("retailerCode = ?", new String[]{"r1001"}, null, null, null).size();
        WorkManager.getInstance(d).enqueue(OneTimeWorkRequest.from(OutOfflineService.class)).getResult().get();
        assertTrue(waitFor(() -> checklist.read("offline = ?", new String[]{"true"}, null, null, null).isEmpty(), 10000));
        assertEquals(rows, server.store().rows("checklistLogs").stream().filter(r -> "r1001".equals(r.get("retailerCode"))).count());
    }

    @Test
    public void punchInScreenTurnedWhileItsLocationIsStillComing() throws Exception {
        DashboardActivity d = login("dse01");
        setLocation(28.5355, 77.3910);
        tapRetailer(d, "SHARMA MOBILES", true);
        // the location task waits behind other work, so it has not run when the screen turns
        List<Runnable> waiting = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(waiting::add);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowPausedAsyncTask.overrideExecutor(null);
        assertEquals(1, waiting.size());
        d.recreate();
        pump(1000);
        // the punch-in's one-minute location timeout ends after the turned screen has gone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        pump(300);
        waiting.get(0).run();
        pump(300);
        assertTrue(d.isDestroyed());
        assertFalse(ShadowToast.showedToast(d.getString(R.string.error_location_retyr)));
    }

    @Test
    public void checklistHoldsTheRolesModulesInOrderAndOpensEach() throws Exception {
        DashboardActivity d = login("dse01");
        startVisit(d, "SHARMA MOBILES");
        assertEquals(List.of("MOP Agreement", "Order Placement", "View Orders", "Payments", "Returns",
                "Stock Liquidation", "Scheme Target", "Assets Capture", "Stock Capture", "Capture Physical Stock",
                "Enroll Scheme", "Training", "Account Statement", "Current Stock", "Outstanding Ageing",
                "Tertiary Scheme Status", "Location Capture"), pending(d));
        assertEquals(17, new CheckListLogDataLoader(d).read("retailerCode = ? AND status = ?", new String[]{"r1001", "Pending"}, null, null, null).size());
        tapPending(d, "Training");
        assertTrue(top(d) instanceof TrainingListFragment);
    }

    @Test
    public void dseRecordsMopAdherenceFromTheChecklist() throws Exception {
        DashboardActivity d = login("dse01");
        startVisit(d, "SHARMA MOBILES");
        tapPending(d, "MOP Agreement");
        top(d).getView().findViewById(R.id.radioButtonYes).performClick();
        top(d).getView().findViewById(R.id.btn_ok).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> top(d) instanceof CheckListFragment && !pending(d).contains("MOP Agreement"), 3000));
        RetailerDTO r = new RetailerDataLoader(d).read("retailer_code = ?", new String[]{"r1001"}, null, null, null).get(0);
        assertEquals("1", r.getMopAdherenceStatus());
        assertEquals("true", r.getOffline());
        assertEquals("Completed", new CheckListLogDataLoader(d).read("featureName = ?", new String[]{"MOP Agreement"}, null, null, null).get(0).getStatus());
    }

    @Test
    public void dseMarksAShopOfHisListPermanentlyClosed() throws Exception {
        server.store().update(server.store().find("beatPlans", "retailerCode", "r1001"), Map.of("permanentShopClosedPopup", "1"));
        DashboardActivity d = login("dse01");
        tapRetailer(d, "SHARMA MOBILES", true);
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Map<String, Object> shop = server.store().find("retailers", "retailerCode", "r1001");
        assertTrue(waitFor(() -> "1".equals(shop.get("isPermanentShopClosed")), 5000));
        assertTrue(waitFor(() -> "Permanently Shop Closed".equals(new BeatPlanDataLoader(d).read("retailerCode = ?", new String[]{"r1001"}, null, null, null).get(0).getStatus()), 5000));
        assertFalse(top(d) instanceof CheckListFragment);
    }

    @Test
    public void dseOpensARetailersProfileWithItsLiveDetails() throws Exception {
        DashboardActivity d = login("dse01");
        server.store().update(server.store().find("retailers", "retailerCode", "r1001"), Map.of("retailerMobile1", "9811112222"));
        tapRetailer(d, "SHARMA MOBILES", false);
        assertTrue(waitFor(() -> top(d) instanceof MyRetailerFragmentSecond && texts(top(d).getView()).contains("9811112222"), 5000));
        List<String> shown = texts(top(d).getView());
        assertTrue(shown.toString(), shown.containsAll(List.of("PERSONAL DETAILS", "BANK DETAILS", "BUSINESS PROFILE", "LAVA FAMILY", "Ramesh Sharma")));
    }

    /** Opened from today's beat plan while the server can't be reached, the profile shows its stored tabs. */
    @Test
    public void dseOpensAProfileFromTheBeatPlanWhileTheServerIsDown() throws Exception {
        DashboardActivity d = login("dse01");
        ListView beat = openModule(d, "Beat Plan").getView().findViewById(R.id.list_beatplan_scroll);
        pump(500);
        server.stop();
        beat.performItemClick(null, 0, 0);
        assertTrue(waitFor(() -> top(d) instanceof MyRetailerFragment && texts(top(d).getView()).contains("PERSONAL DETAILS"), 5000));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(x -> x instanceof ProgressDialog && x.isShowing()));
    }

    @Test
    public void dseEditsARetailersPersonalDetailsFromItsActionMenu() throws Exception {
        DashboardActivity d = login("dse01");
        updatePersonalDetails(d);
        assertEquals(d.getString(R.string.toast_personal_details_updated), ShadowToast.getTextOfLatestToast());
        RetailerDTO r = new RetailerDataLoader(d).read("retailer_code = ?", new String[]{"r1001"}, null, null, null).get(0);
        assertEquals("sharma.mobiles@example.com", r.getEmailId());
        assertEquals("true", r.getOffline());
    }

    @Test
    public void personalDetailsSavedWithTheSameAddressKeepTheRetailersLocation() throws Exception {
        DashboardActivity d = login("dse01");
        updatePersonalDetails(d);
        RetailerDTO r = new RetailerDataLoader(d).read("retailer_code = ?", new String[]{"r1001"}, null, null, null).get(0);
        assertEquals("sharma.mobiles@example.com", r.getEmailId());
        assertEquals("28.5355", r.getLatitude());
        assertEquals("77.3910", r.getLongitude());
    }

    /** The RO changes the exclusive brand of a retailer whose brand type is saved, without touching the type's radio. */
    @Test
    public void roChangesTheExclusiveBrandOfARetailer() throws Exception {
        server.store().update(server.store().find("retailers", "retailerCode", "r1003"), Map.of("mobileBrandsType", "Exclusive Outlet",
                "mobileBrands", "Melra", "consultant", "Yes", "shopManagedBy", "Owner"));
        DashboardActivity d = login("ro01");
        openUpdateRetailer(d, "SINGH MOBILE POINT");
        android.widget.Spinner brand = top(d).getView().findViewById(R.id.spinnerExclusiveOutlet);
        brand.setSelection(((android.widget.ArrayAdapter<String>) brand.getAdapter()).getPosition("Veltro"));
        top(d).getView().findViewById(R.id.btnSaveDetails).performClick();
        pump(300);
        assertEquals(d.getString(R.string.toast_profile_details_updated), ShadowToast.getTextOfLatestToast());
        RetailerDTO r = new RetailerDataLoader(d).read("retailer_code = ?", new String[]{"r1003"}, null, null, null).get(0);
        assertEquals("Veltro", r.getMobileBrands());
        assertEquals("Exclusive Outlet", r.getMobileBrandsType());
    }

    @Test
    public void roApprovesTheBankDetailsOfARetailerHeVisits() throws Exception {
        DashboardActivity d = login("ro01");
        startVisit(d, "SINGH MOBILE POINT", 28.5849, 77.3155);
        tapPending(d, "Validate Retailer");
        assertTrue(top(d) instanceof ValidateRetailerFragment);
        assertTrue(texts(top(d).getView()).contains("SBIN0001234"));
        top(d).getView().findViewById(R.id.radio_bank_details_ok).performClick();
        top(d).getView().findViewById(R.id.button_submit_for_reject_deactivate).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Map<String, Object> shop = server.store().find("retailers", "retailerCode", "r1003");
        assertTrue(waitFor(() -> "ro01".equals(shop.get("validatedBy")), 5000));
        assertEquals("1", shop.get("approved"));
        assertEquals("0", shop.get("deactivated"));
    }

    @Test
    public void roCanChooseAgainAfterAnApprovalTheServerDidNotGet() throws Exception {
        DashboardActivity d = login("ro01");
        startVisit(d, "SINGH MOBILE POINT", 28.5849, 77.3155);
        tapPending(d, "Validate Retailer");
        top(d).getView().findViewById(R.id.radio_bank_details_ok).performClick();
        top(d).getView().findViewById(R.id.button_submit_for_reject_deactivate).performClick();
        AlertDialog approve = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        server.stop();
        approve.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> d.getString(R.string.offline_vatidate_retailer_msg).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(top(d) instanceof ValidateRetailerFragment);
        top(d).getView().findViewById(R.id.radio_wrong_bank_details).performClick();
        top(d).getView().findViewById(R.id.button_submit_for_reject_deactivate).performClick();
        assertTrue(ShadowAlertDialog.getLatestDialog() != approve && ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void roRejectsBankDetailsOnlyWithAReason() throws Exception {
        DashboardActivity d = login("ro01");
        startVisit(d, "SINGH MOBILE POINT", 28.5849, 77.3155);
        tapPending(d, "Validate Retailer");
        top(d).getView().findViewById(R.id.radio_wrong_bank_details).performClick();
        top(d).getView().findViewById(R.id.button_submit_for_reject_deactivate).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(100);
        AlertDialog reason = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        reason.findViewById(R.id.button_submit).performClick();
        assertEquals(d.getString(R.string.blank_reject_msg), ShadowToast.getTextOfLatestToast());
        ((EditText) reason.findViewById(R.id.edit_text_reason)).setText("IFSC does not match the branch");
        reason.findViewById(R.id.button_submit).performClick();
        Map<String, Object> shop = server.store().find("retailers", "retailerCode", "r1003");
        assertTrue(waitFor(() -> "Rejected".equals(shop.get("rtrCreationStatus")), 5000));
        assertEquals("IFSC does not match the branch", shop.get("reason"));
    }

    /** The DSE ticks "Check List", taps the retailer and confirms the day's punch-in there. */
    private void startVisit(DashboardActivity d, String outlet) throws InterruptedException {
        startVisit(d, outlet, 28.5355, 77.3910);
    }

    private void startVisit(DashboardActivity d, String outlet, double lat, double lng) throws InterruptedException {
        setLocation(lat, lng);
        tapRetailer(d, outlet, true);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(300);
        setLocation(lat, lng);
        assertTrue(waitFor(() -> top(d) instanceof CheckListFragment, 10000));
    }

    /** Opens Update Retailer from SHARMA MOBILES's action menu and saves its personal details with a new email and birth date. */
    private void updatePersonalDetails(DashboardActivity d) throws InterruptedException {
        openUpdateRetailer(d, "SHARMA MOBILES");
        ((EditText) top(d).getView().findViewById(R.id.editRetailerEmailIdUpdateDSE)).setText("sharma.mobiles@example.com");
        ((EditText) top(d).getView().findViewById(R.id.editRetailerDOBUpdateDSE)).setText("12-05-1980");
        top(d).getView().findViewById(R.id.btnAddRetailerDetaisTab1UpdateDSE).performClick();
        pump(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
    }

    /** Opens Update Retailer from the outlet's action menu. */
    private void openUpdateRetailer(DashboardActivity d, String outlet) throws InterruptedException {
        tapRetailer(d, outlet, false);
        assertTrue(waitFor(() -> top(d).getView().findViewById(R.id.floatingOptionMenu) != null, 5000));
        top(d).getView().findViewById(R.id.floatingOptionMenu).performClick();
        pump(300);
        ListView menu = top(d).getView().findViewById(R.id.listView_menu_option);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("Update Retailer".equals(((FeatureDTO) menu.getAdapter().getItem(i)).getModuleName())) {
                menu.performItemClick(null, i, i);
            }
        }
        pump(500);
        assertTrue(top(d) instanceof UpdateRetailerFragmentSecond);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void tapPending(DashboardActivity d, String feature) throws InterruptedException {
        ListView list = top(d).getView().findViewById(R.id.listView_pending);
        int i = pending(d).indexOf(feature);
        list.getAdapter().getView(i, null, list).performClick();
        pump(500);
    }

    /** Opens My Retailer Contacts and taps the retailer's row, with the checklist box ticked or not. */
    private void tapRetailer(DashboardActivity d, String outlet, boolean checklist) throws InterruptedException {
        View list = openModule(d, "My Retailer Contacts").getView();
        ((CheckBox) list.findViewById(R.id.chk_checklist)).setChecked(checklist);
        ((EditText) list.findViewById(R.id.edit_search)).setText(outlet.substring(0, 5).toLowerCase());
        pump(200);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.text_name);
            if (name != null && outlet.contentEquals(name.getText())) {
                rows.getChildAt(i).performClick();
                pump(500);
                return;
            }
        }
        throw new AssertionError("no retailer " + outlet + " in " + texts(list));
    }

    private static List<String> pending(DashboardActivity d) {
        ListView list = top(d).getView().findViewById(R.id.listView_pending);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((net.melrarex.lava.dto.CheckListLogDTO) list.getAdapter().getItem(i)).getFeatureName());
        }
        return names;
    }

    @Test
    public void dseCapturesTheLocationOfTheRetailerHeVisits() throws Exception {
        DashboardActivity d = login("dse01");
        startVisit(d, "SHARMA MOBILES", 28.5361, 77.3917);
        tapPending(d, "Location Capture");
        assertTrue(top(d) instanceof LocationCaptureFragment);
        top(d).getView().findViewById(R.id.btn_yes).performClick();
        Map<String, Object> shop = server.store().find("retailers", "retailerCode", "r1001");
        assertTrue(waitFor(() -> "dse01".equals(shop.get("locationCapturedBy")), 5000));
        assertEquals("28.5361", shop.get("latitude"));
    }
}
