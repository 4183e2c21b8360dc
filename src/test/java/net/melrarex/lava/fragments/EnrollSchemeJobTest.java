package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.SchemeSlabsDataLoader;
import net.melrarex.lava.dataloaders.SchemeTargetDataLoader;
import net.melrarex.lava.dto.SchemeSlabsDTO;
import net.melrarex.lava.dto.SchemeTargetDTO;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A DSE enrols a retailer in an open scheme at a target, from the retailer's checklist. */
public class EnrollSchemeJobTest extends AppTest {

    @Test
    public void dseEnrolsARetailerInASchemeAtATarget() throws Exception {
        // the user taps the screen: touch mode, where a list keeps no selected row
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        DashboardActivity d = login("dse01");
        // the incoming sync (Sync Data, overflow menu) brings the scheme master
        tap(openSyncData(d), context.getString(R.string.offline_incoming_sync));
        assertTrue(waitFor(() -> new SchemeTargetDataLoader(d).read("retailerCode = ?", new String[]{"r1003"}, null, null, null).size() >= 2, 10000));
        Fragment f = checklist(d, "SINGH MOBILE POINT", "Enroll Scheme");
        assertEquals("EnrollSchemeFragment", f.getClass().getSimpleName());
        f.getView().findViewById(R.id.btn_scheme_target_save).performClick();
        assertEquals(d.getString(R.string.toast_select_accepted_target).trim(), ShadowToast.getTextOfLatestToast());
        ((EditText) f.getView().findViewById(R.id.accepted_target_value)).setText("12");
        pump(200);
        f.getView().findViewById(R.id.btn_scheme_target_save).performClick();
        assertTrue(waitFor(() -> server.store().rows("schemeEnrolments").size() == 1, 5000));
        Map<String, Object> e = server.store().rows("schemeEnrolments").get(0);
        assertEquals("r1003", e.get("retailerCode"));
        assertEquals("1", e.get("schemeMasterId"));
        assertEquals("12", e.get("acceptedTargetValue"));
        assertEquals("11", e.get("schemeSlabId"));
        pump(300);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(300);
        assertTrue(new SchemeTargetDataLoader(d).read("retailerCode = ? AND schemeMasterId = ? AND enrolled = ?",
                new String[]{"r1003", "1", "Yes"}, null, null, null).size() > 0);
    }

    /** A scheme launched after the first sync: the next sync adds its targets and keeps one row for each earlier one. */
    @Test
    public void aSyncAfterANewSchemeStoresEachTargetOnce() throws Exception {
        DashboardActivity d = login("dse01");
        tap(openSyncData(d), context.getString(R.string.offline_incoming_sync));
        assertTrue(waitFor(() -> new SchemeTargetDataLoader(d).read("retailerCode = ?", new String[]{"r1003"}, null, null, null).size() >= 2, 10000));
        Map<String, Object> festive = new LinkedHashMap<>(server.store().find("schemes", "schemeMasterId", "1"));
        festive.put("schemeMasterId", "3");
        festive.put("schemeId", "SCH-F1");
        festive.put("schemeName", "Festive Booster");
        festive.remove("retailerTargets");
        server.store().insert("schemes", festive);
        tap(openSyncData(d), context.getString(R.string.offline_incoming_sync));
        assertTrue(waitFor(() -> new SchemeTargetDataLoader(d).read("retailerCode = ? AND schemeMasterId = ?", new String[]{"r1003", "3"}, null, null, null).size() > 0, 10000));
        pump(1000);
        assertEquals(3, new SchemeTargetDataLoader(d).read("retailerCode = ?", new String[]{"r1003"}, null, null, null).size());
    }

    /** Enrolments in two schemes saved offline are both sent from Sync Data's Schemes Log row. */
    @Test
    public void twoEnrolmentsSavedOfflineAreBothSent() throws Exception {
        DashboardActivity d = login("dse01");
        tap(openSyncData(d), context.getString(R.string.offline_incoming_sync));
        assertTrue(waitFor(() -> new SchemeTargetDataLoader(d).read("retailerCode = ?", new String[]{"r1003"}, null, null, null).size() >= 2, 10000));
        savedOffline("1", "12", "11");
        savedOffline("2", "100000", "21");
        assertEquals("2", tap(openSyncData(d), "Schemes Log"));
        assertTrue(waitFor(() -> server.store().rows("schemeEnrolments").size() == 2, 5000));
        assertEquals("12", server.store().find("schemeEnrolments", "schemeMasterId", "1").get("acceptedTargetValue"));
        assertEquals("100000", server.store().find("schemeEnrolments", "schemeMasterId", "2").get("acceptedTargetValue"));
    }

    /** What the enrol screen stores for r1003 when offline: the enrolled target and its selected slab. */
    private void savedOffline(String scheme, String target, String slabId) {
        SchemeTargetDTO enrolment = new SchemeTargetDataLoader(context).read("retailerCode = ? AND schemeMasterId = ?", new String[]{"r1003", scheme}, null, null, null).get(0);
        enrolment.setEnrolled("Yes");
        enrolment.setAcceptedTargetValue(target);
        enrolment.setOffline("true");
        new SchemeTargetDataLoader(context).update(enrolment);
        SchemeSlabsDTO slab = new SchemeSlabsDataLoader(context).read("schemeSlabId = ?", new String[]{slabId}, null, null, null).get(0);
        slab.setSelected("1");
        slab.setOffline("true");
        new SchemeSlabsDataLoader(context).update(slab);
    }

    /** A target typed and then cleared is not sent: save asks for a target again. */
    @Test
    public void aClearedTargetIsNotSent() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        DashboardActivity d = login("dse01");
        tap(openSyncData(d), context.getString(R.string.offline_incoming_sync));
        assertTrue(waitFor(() -> new SchemeTargetDataLoader(d).read("retailerCode = ?", new String[]{"r1003"}, null, null, null).size() >= 2, 10000));
        Fragment f = checklist(d, "SINGH MOBILE POINT", "Enroll Scheme");
        EditText target = f.getView().findViewById(R.id.accepted_target_value);
        target.setText("12");
        target.setText("");
        pump(200);
        f.getView().findViewById(R.id.btn_scheme_target_save).performClick();
        assertEquals(d.getString(R.string.toast_select_accepted_target).trim(), ShadowToast.getTextOfLatestToast());
        pump(1000);
        assertTrue(server.store().rows("schemeEnrolments").isEmpty());
    }

    @After
    public void leaveTouchMode() {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }
}
