package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.MyDbrDTO;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ProfileJobTest extends AppTest {

    @Test
    public void dseCapturesTheLocationOfHisDistributor() throws Exception {
        DashboardActivity d = login("dse01");
        StickyListHeadersListView list = openModule(d, "My Distributors").getView().findViewById(R.id.sticky_retailer_list);
        ListView rows = list.getWrappedList();
        String code = ((MyDbrDTO) rows.getItemAtPosition(0)).getDbrCode();
        rows.performItemClick(null, 0, 0);
        pump(300);
        assertTrue(top(d) instanceof LocationCaptureFragment);
        setLocation(28.5801, 77.3301);
        top(d).getView().findViewById(R.id.btn_yes).performClick();
        Map<String, Object> dbr = server.store().find("distributors", "dbrCode", code);
        assertTrue(waitFor(() -> "dse01".equals(dbr.get("locationCapturedBy")), 5000));
        assertEquals("28.5801", dbr.get("latitude"));
    }

    @Test
    public void theDistributorListSettlesOnceDrawn() throws Exception {
        DashboardActivity d = login("dse01");
        StickyListHeadersListView list = openModule(d, "My Distributors").getView().findViewById(R.id.sticky_retailer_list);
        int[] changes = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        pump(300);
        assertEquals(0, changes[0]);
    }

    @Test
    public void lreChangesHisMobileNumber() throws Exception {
        DashboardActivity d = login("lre01");
        openModule(d, "My Profile").getView().findViewById(R.id.bt_update_number).performClick();
        pump(300);
        assertTrue(top(d) instanceof UpdateNumberFragment);
        ((EditText) top(d).getView().findViewById(R.id.et_update_number)).setText("9812345678");
        top(d).getView().findViewById(R.id.bt_submit).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Map<String, Object> me = server.store().user("lre01");
        assertTrue(waitFor(() -> "9812345678".equals(me.get("mobileNumber")), 5000));
        assertTrue(waitFor(() -> top(d) instanceof MyProfileFragment, 3000));
    }

    @Test
    public void numberChangeRefusesAnInvalidOrTakenNumber() throws Exception {
        DashboardActivity d = login("lre01");
        openModule(d, "My Profile").getView().findViewById(R.id.bt_update_number).performClick();
        pump(300);
        EditText number = top(d).getView().findViewById(R.id.et_update_number);
        number.setText("0123456789");
        top(d).getView().findViewById(R.id.bt_submit).performClick();
        pump(300);
        assertTrue(texts(d.findViewById(android.R.id.content)).contains("Please enter the valid mobile number"));
        number.setText("9000000106");
        top(d).getView().findViewById(R.id.bt_submit).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> texts(d.findViewById(android.R.id.content)).contains("This mobile number is already registered"), 5000));
        assertEquals("9000000108", server.store().user("lre01").get("mobileNumber"));
        assertTrue(top(d) instanceof UpdateNumberFragment);
    }
}
