package net.melrarex.lava.calllogs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The call-log incidents (module 161 and its tiles). */
public class IncidentJobTest extends AppTest {

    @Test
    public void callLogHomeShowsTheRoleTilesWithCounts() throws Exception {
        raise("dse01", "3", "Stock short by 10");
        DashboardActivity d = login("ro01");
        GridView grid = home(d);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals(List.of("New Incident"), texts(grid.getAdapter().getView(0, null, grid)));
        assertEquals(List.of("My Incidents"), texts(grid.getAdapter().getView(1, null, grid)));
        assertEquals(List.of("Resolve Incidents", "1"), texts(grid.getAdapter().getView(2, null, grid)));
        assertEquals(List.of("Team Incidents"), texts(grid.getAdapter().getView(3, null, grid)));
    }

    @Test
    public void dseRaisesAnIncident() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment form = newIncident(d, "Scheme Payout");
        ((EditText) form.getView().findViewById(R.id.edt_description)).setText("Payout for Nov missing");
        submit(d, form);
        Map<String, Object> inc = server.store().find("calllogIncidents", "incident_description", "Payout for Nov missing");
        assertEquals("Scheme Payout", inc.get("category_name"));
        assertEquals("ro01", inc.get("l1_user_id"));
        assertEquals("Resolution Pending", inc.get("current_status"));
        assertEquals("28.61", inc.get("latitude"));
        assertTrue(top(d) instanceof NewIncidentFragment);
    }

    @Test
    public void raiserTracksIncidentsByStatus() throws Exception {
        Map<String, Object> asked = raise("dse01", "3", "Stock short by 10");
        act("ro01", asked, "NEED_MORE_INFO", "Which invoice?");
        act("ro01", raise("dse01", "1", "Payout late"), "RESOLVED", "Paid");
        raise("dse01", "4", "Sync fails");
        DashboardActivity d = login("dse01");
        Fragment main = tile(d, "My Incidents");
        assertTrue(texts(tab(main, 0, MyIncidentNeedsInfoFragment.class).getView()).contains("Stock short by 10"));
        assertTrue(texts(tab(main, 1, MyIncidentResolvedFragment.class).getView()).contains("Payout late"));
        assertTrue(texts(tab(main, 3, MyIncidentResolutionPendingFragment.class).getView()).contains("Sync fails"));
        readMore(tab(main, 0, MyIncidentNeedsInfoFragment.class), 0);
        Fragment view = top(d);
        assertTrue(view instanceof ViewIncidentFragment);
        ExpandableListView history = view.getView().findViewById(R.id.expandable_list_view);
        assertTrue(texts(history.getExpandableListAdapter().getGroupView(0, false, null, history)).contains("Which invoice?"));
    }

    @Test
    public void raiserRepliesWithTheAskedInformation() throws Exception {
        Map<String, Object> inc = raise("dse01", "3", "Stock short by 10");
        act("ro01", inc, "NEED_MORE_INFO", "Which invoice?");
        DashboardActivity d = login("dse01");
        readMore(tab(tile(d, "My Incidents"), 0, MyIncidentNeedsInfoFragment.class), 0);
        Fragment reply = action(d, R.id.txt_info, "Invoice 4411 of 2 Dec");
        assertTrue(reply instanceof MoreInfoFragment);
        assertEquals("Resolution Pending", inc.get("current_status"));
        assertEquals("REPLY_BY_USER", lastLog(inc).get("action_type"));
        assertEquals("Invoice 4411 of 2 Dec", lastLog(inc).get("comment"));
    }

    @Test
    public void resolverResolvesAnAssignedIncident() throws Exception {
        Map<String, Object> inc = raise("dse01", "3", "Stock short by 10");
        DashboardActivity d = login("ro01");
        Fragment pending = tab(tile(d, "Resolve Incidents"), 1, ResolveResolutionPendingFragment.class);
        assertTrue(texts(pending.getView()).contains("Stock short by 10"));
        readMore(pending, 0);
        assertTrue(action(d, R.id.txt_resolve, "Dispatched today") instanceof ResolvedActionFragment);
        assertEquals("Resolved", inc.get("current_status"));
        assertEquals("Dispatched today", lastLog(inc).get("comment"));
        assertEquals("Incident resolved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resolverAttachesAFileWithASpaceInItsName() throws Exception {
        Map<String, Object> inc = raise("dse01", "3", "Stock short by 10");
        DashboardActivity d = login("ro01");
        readMore(tab(tile(d, "Resolve Incidents"), 1, ResolveResolutionPendingFragment.class), 0);
        top(d).getView().findViewById(R.id.txt_resolve).performClick();
        pump(300);
        Fragment f = top(d);
        shadowOf(d).clearNextStartedActivities();
        f.getView().findViewById(R.id.add_attachment_lay).performClick();
        Intent pick = shadowOf(d).getNextStartedActivityForResult().intent;
        File doc = new File(d.getFilesDir(), "Delivery note.pdf");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write("%PDF-1.4 challan 4411".getBytes(StandardCharsets.US_ASCII));
        }
        shadowOf(d).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        ListView attached = f.getView().findViewById(R.id.attachment_list);
        assertTrue(waitFor(() -> attached.getAdapter() != null, 5000));
        ((EditText) f.getView().findViewById(R.id.edt_description)).setText("Challan attached");
        f.getView().findViewById(R.id.btn_resolve).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        pump(1500);
        assertEquals("Resolved", inc.get("current_status"));
        assertTrue(lastLog(inc).get("attachments").toString().contains("Delivery note.pdf"));
    }

    @Test
    public void supervisorSeesTheTeamIncidents() throws Exception {
        act("ro01", raise("dse01", "1", "Payout late"), "RESOLVED", "Paid");
        raise("dse02", "4", "Sync fails");
        raise("lre01", "4", "App hangs");
        DashboardActivity d = login("dm01");
        Fragment team = tile(d, "Team Incidents");
        assertEquals(List.of("INC1001"), column(tab(team, 1, TeamIncidentResolvedFragment.class)));
        Fragment pending = tab(team, 2, TeamIncidentResolutionPendingFragment.class);
        assertEquals(2, column(pending).size());
        row(pending, 0).performClick();
        pump(1000);
        assertTrue(top(d) instanceof ViewResolvedIncidentFragment);
        assertTrue(texts(top(d).getView()).contains("Sync fails"));
    }

    @Test
    public void draftIsKeptUntilItIsSubmitted() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment form = newIncident(d, "Scheme Payout");
        form.getView().findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter the description.", ShadowToast.getTextOfLatestToast());
        ((EditText) form.getView().findViewById(R.id.edt_description)).setText("Wrong payout for Oct");
        form.getView().findViewById(R.id.btn_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(waitFor(() -> "Saved successfully".equals(ShadowToast.getTextOfLatestToast()), 3000));
        d.getSupportFragmentManager().popBackStack();
        pump(300);
        Fragment drafts = tab(tile(d, "My Incidents"), 2, MyIncidentDraftFragment.class);
        row(drafts, 0).performClick();
        pump(500);
        Fragment draft = top(d);
        assertEquals("Wrong payout for Oct", ((EditText) draft.getView().findViewById(R.id.edt_description)).getText().toString());
        submit(d, draft);
        assertEquals("Scheme Payout", server.store().find("calllogIncidents", "incident_description", "Wrong payout for Oct").get("category_name"));
        assertTrue(io.paperdb.Paper.book(net.melrarex.lava.network.PaperDbKeys.DB_CALL_LOG_DRAFTS).getAllKeys().isEmpty());
    }

    @Test
    public void resolvedIncidentIsClosedOrEscalatedByTheRaiser() throws Exception {
        Map<String, Object> today = raise("dse01", "1", "Payout late");
        act("ro01", today, "RESOLVED", "Paid");
        Map<String, Object> older = raise("dse01", "3", "Stock short by 10");
        act("ro01", older, "RESOLVED", "Sent");
        server.store().update(older, Map.of("creation_date", "2024-11-02 10:00:00"));
        DashboardActivity d = login("dse01");
        Fragment resolved = tab(tile(d, "My Incidents"), 1, MyIncidentResolvedFragment.class);
        readMore(resolved, column(resolved).indexOf("INC1001"));
        top(d).getView().findViewById(R.id.txt_esclate).performClick();
        assertEquals("Escalation is not allowed on today's created incident.", ShadowToast.getTextOfLatestToast());
        action(d, R.id.txt_close, "Received, thanks");
        assertEquals("Closed", today.get("current_status"));
        assertFalse(lastLog(today).get("additional_info").toString().isEmpty());
        resolved = tab(top(d), 1, MyIncidentResolvedFragment.class);
        readMore(resolved, column(resolved).indexOf("INC1003"));
        assertTrue(action(d, R.id.txt_esclate, "Only half arrived") instanceof EscalateActionFragment);
        assertEquals("L2", older.get("current_escalation_level"));
        assertEquals("Sunil Nair", older.get("assignee_name"));
    }

    @Test
    public void marketLaunchPhotoIsUploadedAndLocksActionsUntilSeen() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment form = newIncident(d, "Market Launch");
        ((EditText) form.getView().findViewById(R.id.edt_description)).setText("Standee not received");
        android.content.ComponentName camera = new android.content.ComponentName("com.example.camera", "com.example.camera.Shoot");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(camera);
        android.content.IntentFilter filter = new android.content.IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(camera, filter);
        shadowOf(d).clearNextStartedActivities();
        form.getView().findViewById(R.id.add_attachment_lay).performClick();
        Intent shot = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        File[] files = d.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).listFiles();
        try (FileOutputStream out = new FileOutputStream(files[0])) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(d).receiveResult(shot, Activity.RESULT_OK, null);
        ListView attached = form.getView().findViewById(R.id.attachment_list);
        assertTrue(waitFor(() -> attached.getAdapter() != null, 5000));
        submit(d, form);
        Map<String, Object> inc = server.store().find("calllogIncidents", "incident_description", "Standee not received");
        assertEquals(1, ((List<?>) inc.get("_attachments")).size());
        readMore(tab(tile(d, "My Incidents"), 3, MyIncidentResolutionPendingFragment.class), 0);
        top(d).getView().findViewById(R.id.txt_close).performClick();
        assertEquals(context.getString(R.string.toast_call_log_market_visit_instruction), ShadowToast.getTextOfLatestToast());
        ListView photos = top(d).getView().findViewById(R.id.attachment_list);
        photos.getAdapter().getView(0, null, photos).performClick();
        assertNotNull(shadowOf(d).getNextStartedActivity());
        top(d).getView().findViewById(R.id.txt_close).performClick();
        pump(300);
        assertTrue(top(d) instanceof CloseIncidentFragment);
    }

    @Test
    public void documentWithDotsInItsNameIsAttached() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment form = newIncident(d, "Scheme Payout");
        File doc = new File(d.getCacheDir(), "payout.nov.pdf");
        java.nio.file.Files.write(doc.toPath(), "%PDF-1.4 payout".getBytes(StandardCharsets.UTF_8));
        shadowOf(d).clearNextStartedActivities();
        form.getView().findViewById(R.id.add_attachment_lay).performClick();
        Intent pick = shadowOf(d).getNextStartedActivityForResult().intent;
        shadowOf(d).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(doc)));
        ListView attached = form.getView().findViewById(R.id.attachment_list);
        assertTrue(waitFor(() -> attached.getAdapter() != null, 5000));
        assertTrue(texts(attached.getAdapter().getView(0, null, attached)).contains("payout.nov.pdf"));
    }

    @Test
    public void leavingNewIncidentBeforeItsListArrives() throws Exception {
        DashboardActivity d = login("dse01");
        home(d).performItemClick(null, 0, 0);
        d.getSupportFragmentManager().executePendingTransactions();
        assertTrue(top(d) instanceof NewIncidentFragment);
        d.getSupportFragmentManager().popBackStackImmediate();
        pump(1000);
        assertTrue(top(d) instanceof CallLogMainFragment);
    }

    @Test
    public void leavingATeamIncidentBeforeItsHistoryArrives() throws Exception {
        act("ro01", raise("dse01", "1", "Payout late"), "RESOLVED", "Paid");
        DashboardActivity d = login("dm01");
        row(tab(tile(d, "Team Incidents"), 1, TeamIncidentResolvedFragment.class), 0).performClick();
        d.getSupportFragmentManager().executePendingTransactions();
        assertTrue(top(d) instanceof ViewResolvedIncidentFragment);
        d.getSupportFragmentManager().popBackStackImmediate();
        pump(1000);
        assertTrue(top(d) instanceof TeamIncidentMainFragment);
    }

    // ---- helpers ----

    private String call(String user, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection(Proxy.NO_PROXY);
        c.setRequestProperty("auth-key", DigestUtils.md5Hex(user + user));
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** An incident the user raised from another device, under the escalation matrix row. */
    private Map<String, Object> raise(String user, String matrixId, String text) throws Exception {
        call(user, user + "/calllog/" + matrixId + "/incidents", "{\"incident_description\":\"" + text + "\"}");
        return server.store().find("calllogIncidents", "incident_description", text);
    }

    private void act(String user, Map<String, Object> inc, String action, String comment) throws Exception {
        call(user, "calllog/" + user + "/incidents/" + inc.get("id") + "/logs", "{\"action_type\":\"" + action + "\",\"comment\":\"" + comment + "\"}");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> lastLog(Map<String, Object> inc) {
        List<Map<String, Object>> logs = (List<Map<String, Object>>) inc.get("_logs");
        return logs.get(logs.size() - 1);
    }

    private GridView home(DashboardActivity d) throws InterruptedException {
        GridView grid = openModule(d, "Call Log").getView().findViewById(R.id.grid_call_log_menu);
        assertTrue(waitFor(() -> grid.getAdapter() != null, 5000));
        return grid;
    }

    private Fragment tile(DashboardActivity d, String name) throws InterruptedException {
        GridView grid = home(d);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (texts(grid.getAdapter().getView(i, null, grid)).contains(name)) {
                grid.performItemClick(null, i, i);
                pump(1000);
                return top(d);
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** The create form of the category's first entry, opened from the New Incident tile. */
    private Fragment newIncident(DashboardActivity d, String category) throws InterruptedException {
        ExpandableListView list = tile(d, "New Incident").getView().findViewById(R.id.expandable_list_view);
        assertTrue(waitFor(() -> list.getExpandableListAdapter() != null, 5000));
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            if (texts(list.getExpandableListAdapter().getGroupView(g, false, null, list)).contains(category)) {
                list.getExpandableListAdapter().getChildView(g, 0, false, null, list).performClick();
                pump(300);
                return top(d);
            }
        }
        throw new AssertionError("no category " + category);
    }

    /** Submit on the create form, then on its preview, confirmed, from where the user stands. */
    private void submit(DashboardActivity d, Fragment form) throws InterruptedException {
        form.getView().findViewById(R.id.btn_submit).performClick();
        pump(300);
        setLocation(28.61, 77.21);
        top(d).getView().findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        pump(300);
        setLocation(28.61, 77.21);
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("raised"), 5000));
        pump(300);
    }

    /** Taps the action button of the shown incident, types the comment and confirms; returns the action screen. */
    private Fragment action(DashboardActivity d, int button, String comment) throws InterruptedException {
        top(d).getView().findViewById(button).performClick();
        pump(300);
        Fragment f = top(d);
        ((EditText) f.getView().findViewById(R.id.edt_description)).setText(comment);
        if (f.getView().findViewById(R.id.reason2) != null) {
            f.getView().findViewById(R.id.reason2).performClick();
        }
        f.getView().findViewById(R.id.btn_resolve).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        pump(1500);
        return f;
    }

    private Fragment tab(Fragment main, int index, Class<?> page) throws InterruptedException {
        ViewPager pager = main.getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        pump(300);
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        throw new AssertionError("no tab " + page.getSimpleName());
    }

    private static View row(Fragment page, int position) {
        RecyclerView rv = page.getView().findViewById(R.id.recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The incident numbers a tab lists, in order. */
    private static List<String> column(Fragment page) {
        RecyclerView rv = page.getView().findViewById(R.id.recycler_view);
        List<String> ids = new java.util.ArrayList<>();
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            ids.add(((android.widget.TextView) row(page, i).findViewById(R.id.txt_incident_id)).getText().toString());
        }
        return ids;
    }

    private void readMore(Fragment page, int position) throws InterruptedException {
        row(page, position).findViewById(R.id.txt_read_more).performClick();
        pump(1000);
    }
}
