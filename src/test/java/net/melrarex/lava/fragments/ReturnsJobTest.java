package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.ReturnsDataLoader;
import net.melrarex.lava.dto.SyncDataDTO;
import net.melrarex.lava.views.DashboardActivity;
import net.talrolor.commonutils.custom.views.BaseFragmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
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

    /** Sync Data (overflow menu) → the Outgoing Sync row. */
    private void outgoingSync(DashboardActivity d) throws InterruptedException {
        BaseFragmentActivity.mOptionMenu.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().toString().equals(context.getString(R.string.menu_right_sync_data))) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
            }
        }
        pump(300);
        ListView rows = top(d).getView().findViewById(R.id.list_sync_module);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((SyncDataDTO) rows.getAdapter().getItem(i)).getHeader().equals(context.getString(R.string.offline_outgoing_sync))) {
                rows.performItemClick(null, i, i);
            }
        }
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
        outgoingSync(d);
        assertTrue(waitFor(() -> "Pending at DBR".equals(server.store().find("returns", "returnsNo", SEEDED).get("returnsStatus")), 10000));
    }
}
