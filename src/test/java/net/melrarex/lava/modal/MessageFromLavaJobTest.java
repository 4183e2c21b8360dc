package net.melrarex.lava.modal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import io.paperdb.Paper;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.dto.MessageFromLavaDTO;
import net.melrarex.lava.fragments.MessageFromLavaDetailsFragment;
import net.melrarex.lava.marketvisit.salespitch.ui.ImageViewActivity;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;

public class MessageFromLavaJobTest extends AppTest {

    /** Dashboard, Info/Comm, Message: waits for the list and opens the message with that title. */
    private Fragment openMessage(DashboardActivity d, String title) throws InterruptedException {
        ListView info = openModule(d, "Info/Comm").getView().findViewById(R.id.reports_main_list);
        for (int i = 0; i < info.getAdapter().getCount(); i++) {
            if ("Message".equals(((FeatureDTO) info.getAdapter().getItem(i)).getModuleName())) {
                info.performItemClick(null, i, i);
            }
        }
        pump(300);
        ListView list = top(d).getView().findViewById(R.id.list_scheme);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((MessageFromLavaDTO) list.getAdapter().getItem(i)).getTitle())) {
                list.performItemClick(null, i, i);
            }
        }
        assertTrue(waitFor(() -> top(d) instanceof MessageFromLavaDetailsFragment, 5000));
        return top(d);
    }

    /** The DSE reads its messages; opening its personal message tells the server it was read. */
    @Test
    public void dseReadsItsPersonalMessageAndTheServerMarksItRead() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment details = openMessage(d, "Beat plan review");
        assertTrue(texts(details.getView()).contains("Beat plans for next month are reviewed with your RO on Friday."));
        assertEquals("true", server.store().find("infoMessages", "messageFromLavaId", "MS-403").get("_read"));
    }

    /** A message picture is downloaded on tap and opened in the viewer when the download completes. */
    @Test
    public void messagePictureIsDownloadedAndOpened() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment details = openMessage(d, "New launch: Zeta 7 Pro");
        details.getView().findViewById(R.id.image_scheme_detail_image).performClick();
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        long id = Long.parseLong(Paper.book(PaperDbKeys.DB_DOWNLOADED_URL).getAllKeys().get(0));
        String url = shadowOf(shadowOf(dm).getRequest(id)).getUri().toString();
        assertTrue(url, url.endsWith("/info/files/zeta5.png"));
        d.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        pump(200);
        Intent viewer = shadowOf(d).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(url, viewer.getStringExtra("ImageUrl"));
    }
}
