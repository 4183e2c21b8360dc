package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MouJobTest extends AppTest {

    @Test
    public void retailerReadsAndSignsTheMou() throws Exception {
        DashboardActivity d = login("r1001");
        setLocation(28.61, 77.21);
        openTile(d, "MoU").getView().findViewById(R.id.rl_mou).performClick();
        pump(300);
        assertTrue(waitFor(() -> top(d) instanceof MOUFragment && text(d, R.id.txt_agreement).startsWith("Memorandum"), 5000));
        assertEquals("Sharma Mobiles", text(d, R.id.outlet_name));
        ((CheckBox) top(d).getView().findViewById(R.id.chk_agree)).setChecked(true);
        top(d).getView().findViewById(R.id.bt_submit).performClick();
        pump(300);
        setLocation(28.61, 77.21);
        Map<String, Object> mou = server.store().find("agreements", "userId", "r1001");
        assertTrue(waitFor(() -> "1".equals(mou.get("status")), 5000));
        assertEquals("28.61", mou.get("signedLat"));
        assertTrue(waitFor(() -> top(d) instanceof GSTINAgreement && "Submitted".equals(text(d, R.id.mou_status)), 5000));
    }

    @Test
    public void retailerSubmitsHisGstinForApproval() throws Exception {
        DashboardActivity d = login("r1001");
        openTile(d, "MoU").getView().findViewById(R.id.rl_gstn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        pump(300);
        ((EditText) top(d).getView().findViewById(R.id.edit_gstin_no)).setText("07abcde1234f1z5");
        top(d).getView().findViewById(R.id.button_submit).performClick();
        assertTrue(waitFor(() -> top(d) instanceof GSTINAgreement && "Pending for Approval".equals(text(d, R.id.gstin_status)), 5000));
        assertEquals("07ABCDE1234F1Z5", server.store().find("retailers", "retailerCode", "r1001").get("tinNo"));
        assertEquals("07ABCDE1234F1Z5", new net.melrarex.lava.dataloaders.RetailerDataLoader(d).read().get(0).getTinNo());
    }

    @Test
    public void dseDeclaresHisTurnoverThenSignsTheMou() throws Exception {
        DashboardActivity d = login("dse01");
        setLocation(28.61, 77.21);
        openTile(d, "MoU").getView().findViewById(R.id.rl_mou).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        assertTrue(waitFor(() -> top(d) instanceof MouDseFragment && text(d, R.id.txt_agreement).startsWith("Memorandum"), 5000));
        assertEquals(1, server.store().rows("mouDocuments").size());
        assertEquals("dse01", text(d, R.id.dse_code));
        ((CheckBox) top(d).getView().findViewById(R.id.chk_agree)).setChecked(true);
        top(d).getView().findViewById(R.id.bt_submit).performClick();
        pump(300);
        setLocation(28.61, 77.21);
        Map<String, Object> mou = server.store().find("agreements", "userId", "dse01");
        assertTrue(waitFor(() -> "1".equals(mou.get("status")), 5000));
    }

    /** The MoU can't be fetched: the retailer is told so, not left on an empty screen. */
    @Test
    public void retailerIsToldWhenTheMouCannotBeFetched() throws Exception {
        DashboardActivity d = login("r1001");
        androidx.fragment.app.Fragment agreements = openTile(d, "MoU");
        server.stop();
        agreements.getView().findViewById(R.id.rl_mou).performClick();
        assertTrue(waitFor(() -> "Something went wrong, please try again.".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** Opens a module from the home screen's grid by its name. */
    private static androidx.fragment.app.Fragment openTile(DashboardActivity d, String name) throws InterruptedException {
        GridView grid = top(d).getView().findViewById(R.id.gridView1);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((FeatureDTO) grid.getAdapter().getItem(i)).getModuleName())) {
                grid.performItemClick(null, i, i);
                pump(800);
                return top(d);
            }
        }
        throw new AssertionError("no tile " + name);
    }

    private static String text(DashboardActivity d, int id) {
        return ((TextView) top(d).getView().findViewById(id)).getText().toString();
    }
}
