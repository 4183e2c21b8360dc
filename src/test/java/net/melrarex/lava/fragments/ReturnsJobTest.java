package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.Map;

import backend.Response;
import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.ReturnsDataLoader;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Returns: a DSE lists the returns of its retailers and accepts one pending with it, online or offline. */
public class ReturnsJobTest extends AppTest {

    private static final String SEEDED = "RET_r1001_20240101";

    @Test
    public void dseListsReturnsAndAcceptsOnePendingWithIt() throws Exception {
        DashboardActivity d = login("dse01");
        openModule(d, "Returns");
        View v = top(d).getView();
        ListView list = v.findViewById(R.id.listView_returns);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 5000));
        assertTrue(texts(v).toString(), texts(v).contains(SEEDED) && texts(v).contains("Sharma Mobiles"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        pump(800);
        Fragment detail = top(d);
        assertEquals("ReturnsModelsDetailFragment", detail.getClass().getSimpleName());
        assertTrue(texts(detail.getView()).contains("Pending At DSE"));
        detail.getView().findViewById(R.id.paperBtnApproveReturn).performClick();
        pump(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(waitFor(() -> "Pending at DBR".equals(server.store().find("returns", "returnsNo", SEEDED).get("returnsStatus")), 5000));
    }

    /** Accepting a return sends its remarks back as they were, not its new status in their place. */
    @Test
    public void acceptingAReturnKeepsItsRemarks() throws Exception {
        server.store().update(server.store().find("returns", "returnsNo", SEEDED), Map.of("returnsRemarks", "Two boxes dented"));
        DashboardActivity d = login("dse01");
        openModule(d, "Returns");
        ListView list = top(d).getView().findViewById(R.id.listView_returns);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 5000));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        pump(800);
        top(d).getView().findViewById(R.id.paperBtnApproveReturn).performClick();
        pump(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(waitFor(() -> "Pending at DBR".equals(server.store().find("returns", "returnsNo", SEEDED).get("returnsStatus")), 5000));
        assertEquals("Two boxes dented", server.store().find("returns", "returnsNo", SEEDED).get("returnsRemarks"));
    }

    @Test
    public void aReturnAcceptedOfflineIsSentByTheOutgoingSync() throws Exception {
        DashboardActivity d = login("dse01");
        openModule(d, "Returns");
        ListView list = top(d).getView().findViewById(R.id.listView_returns);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 5000));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        pump(800);
        top(d).getView().findViewById(R.id.paperBtnApproveReturn).performClick();
        pump(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        pump(500);
        assertEquals(d.getString(R.string.toast_offline_return_accept), ShadowToast.getTextOfLatestToast());
        assertEquals("true", new ReturnsDataLoader(d).read("return_no = ?", new String[]{SEEDED}, null, null, null).get(0).getOffline());
        shadowOf(cm).setActiveNetworkInfo(online);
        tap(openSyncData(d), context.getString(R.string.offline_outgoing_sync));
        assertTrue(waitFor(() -> "Pending at DBR".equals(server.store().find("returns", "returnsNo", SEEDED).get("returnsStatus")), 10000));
    }

    @Test
    public void theStoredReturnsAreListedWhenTheReturnsRequestFails() throws Exception {
        DashboardActivity d = login("dse01");
        openModule(d, "Returns");
        ListView first = top(d).getView().findViewById(R.id.listView_returns);
        assertTrue(waitFor(() -> first.getAdapter() != null && first.getAdapter().getCount() == 1, 5000));
        server.router().add("get_return_details", req -> Response.text(500, "Service unavailable"));
        openModule(d, "Returns");
        pump(1000);
        View v = top(d).getView();
        ListView list = v.findViewById(R.id.listView_returns);
        assertTrue(texts(v).toString(), list.getAdapter() != null && list.getAdapter().getCount() == 1 && texts(v).contains(SEEDED));
    }
}
