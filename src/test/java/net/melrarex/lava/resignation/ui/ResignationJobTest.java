package net.melrarex.lava.resignation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import io.paperdb.Paper;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.fragments.HomeFragment;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Submitting a resignation from module 132. */
public class ResignationJobTest extends AppTest {

    @Test
    public void lcResignsServingTheNoticePeriod() throws Exception {
        DashboardActivity d = login("lc01");
        View form = openModule(d, "Resignation").getView();
        form.findViewById(R.id.save).performClick();
        pump(200);
        assertTrue(texts(d.findViewById(android.R.id.content)).contains("Please select Reason for Leaving."));
        ((Spinner) form.findViewById(R.id.spinner_reason_for_leaving)).setSelection(3);
        pump(200);
        ((Spinner) form.findViewById(R.id.spinner_notice_period_served)).setSelection(1);
        pump(200);
        form.findViewById(R.id.save).performClick();
        pump(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        setLocation(28.61, 77.21);
        pump(300);
        setLocation(28.61, 77.21);
        assertTrue(waitFor(() -> !server.store().rows("resignations").isEmpty(), 5000));
        Map<String, Object> r = server.store().rows("resignations").get(0);
        assertEquals("lc01", r.get("username"));
        assertEquals("Growth", r.get("reason"));
        assertEquals("true", r.get("serve_notice_period"));
        assertEquals(LocalDate.now().plusDays(7).toString(), r.get("last_working_day"));
        assertEquals("28.61", r.get("lattitude"));
        pump(300);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Resignation processed successfully."));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        pump(300);
        assertEquals("false", Paper.book(PaperDbKeys.DB_RESIGNATION).read(PaperDbKeys.KEY_IS_RESIGNATION_SHOW));
        assertFalse(openModule(d, "Resignation") instanceof ResignationMainFragment);
    }

    @Test
    public void aResignationPendingOnTheServerBlocksTheModule() throws Exception {
        Map<String, Object> r = new HashMap<>();
        r.put("username", "lc01");
        r.put("reason", "Money");
        r.put("last_working_day", LocalDate.now().plusDays(7).toString());
        r.put("final_status", "Pending");
        server.store().insert("resignations", r);
        DashboardActivity d = login("lc01");
        assertTrue(openModule(d, "Resignation") instanceof HomeFragment);
        assertTrue(texts(d.findViewById(android.R.id.content)).contains("Resignation already in process."));
    }
}
