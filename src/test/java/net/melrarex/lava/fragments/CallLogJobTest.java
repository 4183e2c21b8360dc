package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.CallLogDataLoader;
import net.melrarex.lava.dto.CallLogDTO;
import net.melrarex.lava.dto.SyncDataDTO;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The service tickets of a retailer (module "Service Call Log"). */
public class CallLogJobTest extends AppTest {

    @Test
    public void retailerRaisesATicket() throws Exception {
        DashboardActivity d = login("r1001");
        Fragment form = newCall(d);
        String type = fill(form, 1, 1, "Screen flickers");
        form.getView().findViewById(R.id.btn_create_call).performClick();
        AlertDialog ok = alert("Your ticket no.is");
        Map<String, Object> ticket = server.store().find("callLogTickets", "TicketDesc", "Screen flickers");
        assertEquals("r1001", ticket.get("userCode"));
        assertEquals(type, ticket.get("CallType"));
        ok.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(300);
        assertTrue(texts(top(d).getView()).contains(ticket.get("TicketNo")));
        assertEquals("Pending", local(ticket.get("TicketNo")).getTicketStatus());
    }

    @Test
    public void retailerSeesTheDeskTicketsAndClosesOne() throws Exception {
        Map<String, Object> ticket = deskTicket("Pending");
        DashboardActivity d = login("r1001");
        openModule(d, "Service Call Log");
        pump(1000);
        assertEquals("Pending", local("TKT9001").getTicketStatus());
        Fragment call = openFirstTicket(d);
        assertTrue(texts(call.getView()).contains("Battery drains fast"));
        close(call, "Battery replaced", "closed");
        pump(300);
        assertEquals("Closed", ticket.get("TicketStatus"));
        assertEquals("Battery replaced", ticket.get("closerComment"));
        assertEquals("Closed", local("TKT9001").getTicketStatus());
    }

    @Test
    public void ticketWithProposedSolutionCanBeEscalated() throws Exception {
        Map<String, Object> ticket = deskTicket("Solution Proposed");
        DashboardActivity d = login("r1001");
        openModule(d, "Service Call Log");
        pump(1000);
        escalate(openFirstTicket(d), "Still drains", "escalated");
        assertEquals("Dissatisfied", ticket.get("TicketStatus"));
        assertEquals("Still drains", ticket.get("closerComment"));
    }

    @Test
    public void deskTicketsShowTheFirstTimeTheCallLogOpens() throws Exception {
        deskTicket("Pending");
        DashboardActivity d = login("r1001");
        Fragment list = openModule(d, "Service Call Log");
        pump(1000);
        assertTrue(texts(list.getView()).contains("TKT9001"));
    }

    @Test
    public void escalationTheDeskRefusesLeavesTheLocalTicketAsItWas() throws Exception {
        Map<String, Object> ticket = deskTicket("Solution Proposed");
        DashboardActivity d = login("r1001");
        openModule(d, "Service Call Log");
        pump(1000);
        Fragment call = openFirstTicket(d);
        server.store().update(ticket, Map.of("TicketStatus", "Closed"));
        escalate(call, "Still drains", "already closed");
        pump(300);
        assertEquals("Solution Proposed", local("TKT9001").getTicketStatus());
    }

    @Test
    public void closeTheDeskRefusesLeavesTheLocalTicketAsItWas() throws Exception {
        Map<String, Object> ticket = deskTicket("Pending");
        DashboardActivity d = login("r1001");
        openModule(d, "Service Call Log");
        pump(1000);
        Fragment call = openFirstTicket(d);
        server.store().update(ticket, Map.of("TicketNo", "TKT9002"));
        close(call, "Battery replaced", "not found");
        pump(300);
        assertEquals("Pending", local("TKT9001").getTicketStatus());
    }

    @Test
    public void ticketFormNamesTheFirstMissingField() throws Exception {
        DashboardActivity d = login("r1001");
        Fragment form = newCall(d);
        form.getView().findViewById(R.id.btn_create_call).performClick();
        assertEquals(context.getString(R.string.msg_call_Type), ShadowToast.getTextOfLatestToast());
        fill(form, 1, 0, "");
        form.getView().findViewById(R.id.btn_create_call).performClick();
        assertEquals(context.getString(R.string.msg_call_Subtype_Type), ShadowToast.getTextOfLatestToast());
        fill(form, 1, 1, " ");
        form.getView().findViewById(R.id.btn_create_call).performClick();
        assertEquals(context.getString(R.string.msg_enter_Remark), ShadowToast.getTextOfLatestToast());
        pump(300);
        assertTrue(server.store().rows("callLogTickets").isEmpty());
    }

    @Test
    public void offlineTicketIsKeptAndSentFromSyncData() throws Exception {
        DashboardActivity d = login("r1001");
        Fragment form = newCall(d);
        fill(form, 1, 1, "No signal");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        form.getView().findViewById(R.id.btn_create_call).performClick();
        assertEquals(context.getString(R.string.toast_offline_call_log), ShadowToast.getTextOfLatestToast());
        assertEquals("true", local("Offline").getOffline());
        shadowOf(cm).setActiveNetworkInfo(online);
        DashboardActivity.mOptionMenu.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem sync = menu.getMenu().getItem(1);
        assertEquals(context.getString(R.string.menu_right_sync_data), sync.getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(sync);
        pump(500);
        ListView rows = top(d).getView().findViewById(R.id.list_sync_module);
        for (int i = 0; i < rows.getCount(); i++) {
            if ("Call Log".equals(((SyncDataDTO) rows.getItemAtPosition(i)).getHeader())) {
                rows.performItemClick(null, i, i);
            }
        }
        assertTrue(waitFor(() -> server.store().find("callLogTickets", "TicketDesc", "No signal") != null, 5000));
        pump(300);
        String ticketNo = (String) server.store().find("callLogTickets", "TicketDesc", "No signal").get("TicketNo");
        assertNull(local("Offline"));
        assertTrue(local(ticketNo) != null);
    }

    /** Opens the retailer's call log and its new-call form. */
    private Fragment newCall(DashboardActivity d) throws InterruptedException {
        openModule(d, "Service Call Log").getView().findViewById(R.id.create_call).performClick();
        pump(300);
        return top(d);
    }

    /** Picks the call type and sub type at the given spinner positions and types the remark; returns the type. */
    private static String fill(Fragment form, int type, int subType, String remark) throws InterruptedException {
        Spinner types = form.getView().findViewById(R.id.call_type);
        types.setSelection(type);
        pump(100);
        ((Spinner) form.getView().findViewById(R.id.sub_type)).setSelection(subType);
        ((EditText) form.getView().findViewById(R.id.edt_remark)).setText(remark);
        return types.getSelectedItem().toString();
    }

    /** Opens the call log's first ticket from the list, as a user taps it. */
    private Fragment openFirstTicket(DashboardActivity d) throws InterruptedException {
        Fragment list = openModule(d, "Service Call Log");
        ((ListView) list.getView().findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        pump(300);
        return top(d);
    }

    /** Closes the opened ticket with a comment and confirms the server's answer, which holds ack. */
    private static void close(Fragment call, String comment, String ack) throws InterruptedException {
        call.getView().findViewById(R.id.btn_close_call).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_comment_closer_dialog)).setText(comment);
        dialog.findViewById(R.id.btn_alert_ok_close_call).performClick();
        alert(ack).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Escalates the opened ticket with a comment and confirms the server's answer, which holds ack. */
    private static void escalate(Fragment call, String comment, String ack) throws InterruptedException {
        call.getView().findViewById(R.id.btnescalate).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_comment_closer)).setText(comment);
        dialog.findViewById(R.id.btn_alert_ok).performClick();
        alert(ack).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static AlertDialog alert(String text) throws InterruptedException {
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains(text), 5000));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** A ticket the service desk holds for r1001. */
    private Map<String, Object> deskTicket(String status) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("TicketNo", "TKT9001");
        t.put("userCode", "r1001");
        t.put("CallType", "Handset");
        t.put("CallSubType", "Battery problem");
        t.put("TicketDesc", "Battery drains fast");
        t.put("TicketStatus", status);
        t.put("SubDate", "02 Dec 2024");
        t.put("TicketSol", "Update the software");
        return server.store().insert("callLogTickets", t);
    }

    private CallLogDTO local(Object ticketNo) {
        for (CallLogDTO c : new CallLogDataLoader(context).read()) {
            if (String.valueOf(ticketNo).equals(c.getTicketNo())) {
                return c;
            }
        }
        return null;
    }
}
