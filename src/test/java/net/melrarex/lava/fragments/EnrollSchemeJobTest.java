package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.SchemeTargetDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.SyncDataDTO;
import net.melrarex.lava.views.DashboardActivity;
import net.talrolor.commonutils.custom.views.BaseFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** A DSE enrols a retailer in an open scheme at a target, from the retailer's checklist. */
public class EnrollSchemeJobTest extends AppTest {

    /** My Retailer Contacts with the checklist box ticked → the outlet → punch in → the checklist item. */
    private Fragment checklistItem(DashboardActivity d, String outlet, String item) throws Exception {
        setLocation(28.61, 77.21);
        Fragment f = openModule(d, "My Retailer Contacts");
        ((CheckBox) f.getView().findViewById(R.id.chk_checklist)).setChecked(true);
        RecyclerView rv = f.getView().findViewById(R.id.recyclerview);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(outlet)) {
                rv.getChildAt(i).performClick();
            }
        }
        pump(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> top(d) instanceof CheckListFragment, 10000));
        ListView pending = top(d).getView().findViewById(R.id.listView_pending);
        for (int i = 0; i < pending.getCount(); i++) {
            if (item.equals(((CheckListLogDTO) pending.getItemAtPosition(i)).getFeatureName())) {
                pending.getAdapter().getView(i, null, pending).performClick();
            }
        }
        pump(800);
        return top(d);
    }

    private void incomingSync(DashboardActivity d) throws InterruptedException {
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
            if (((SyncDataDTO) rows.getAdapter().getItem(i)).getHeader().equals(context.getString(R.string.offline_incoming_sync))) {
                rows.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void dseEnrolsARetailerInASchemeAtATarget() throws Exception {
        // the user taps the screen: touch mode, where a list keeps no selected row
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        DashboardActivity d = login("dse01");
        // the incoming sync (Sync Data, overflow menu) brings the scheme master
        incomingSync(d);
        assertTrue(waitFor(() -> new SchemeTargetDataLoader(d).read("retailerCode = ?", new String[]{"r1003"}, null, null, null).size() >= 2, 10000));
        Fragment f = checklistItem(d, "SINGH MOBILE POINT", "Enroll Scheme");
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

    @After
    public void leaveTouchMode() {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }
}
