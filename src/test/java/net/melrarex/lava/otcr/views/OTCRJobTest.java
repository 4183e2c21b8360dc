package net.melrarex.lava.otcr.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OTCRJobTest extends AppTest {


    private Map<String, Object> request(String field, String value) {
        return server.store().find("ordersOtcr", field, value);
    }

    private Fragment inner(DashboardActivity d) {
        return d.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static View item(RecyclerView list, String text) {
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + text + " in " + texts(list));
    }

    /** Opens OTCR, confirms the defective serial (whose kind shows the given layout), gives the replacement and the customer's name and mobile. */
    private View customerDetails(DashboardActivity d, String serial, int shown, String replacement) throws InterruptedException {
        openModule(d, "OTCR");
        View form = inner(d).getView();
        ((EditText) form.findViewById(R.id.edittext_serial_number)).setText(serial);
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(() -> form.findViewById(shown).getVisibility() == View.VISIBLE, 5000));
        form.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(waitFor(() -> inner(d) instanceof OTCROTPFragment, 5000));
        pump(300);
        View otp = inner(d).getView();
        ((EditText) otp.findViewById(R.id.edittext_serial)).setText(replacement);
        otp.findViewById(R.id.btn_submit).performClick();
        pump(1500);
        ((EditText) otp.findViewById(R.id.edittext_name)).setText("Anil Kumar");
        ((EditText) otp.findViewById(R.id.edittext_mobile_number)).setText("9812345678");
        return otp;
    }

    /** The code the customer got by SMS, as the stand-in keeps it for a run. */
    private String customerCode(String referenceId) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:18080/__test/otcr_sms?reference_id=" + referenceId).openStream()) {
            String sms = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return sms.replaceAll(".* is (\\d+)\\.$", "$1");
        }
    }

    @Test
    public void retailerRaisesAReplacementWithTheCustomersCode() throws Exception {
        DashboardActivity d = login("r1001");
        View otp = customerDetails(d, "862234000000001", R.id.linearlayoutDataCabel, "862234000000002");
        otp.findViewById(R.id.btn_otp).performClick();
        pump(1500);
        String ref = (String) request("defective_serial_no", "862234000000001").get("reference_id");
        ((EditText) otp.findViewById(R.id.edittext_otp)).setText(customerCode(ref));
        otp.findViewById(R.id.btn_submit).performClick();
        pump(1500);
        otp.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(() -> "pending_at_dse".equals(request("reference_id", ref).get("status")), 5000));
        Map<String, Object> r = request("reference_id", ref);
        assertEquals("862234000000002", r.get("replaced_serial_no"));
        assertEquals("9812345678", r.get("customer_contact_no"));
    }

    @Test
    public void retailerSeesItsRequestsAndOneInDetail() throws Exception {
        DashboardActivity d = login("r1001");
        OTCRParentFragment parent = (OTCRParentFragment) openModule(d, "OTCR");
        parent.allTabs.getTabAt(1).select();
        pump(1500);
        RecyclerView list = inner(d).getView().findViewById(R.id.list_orders_current);
        item(list, "OTC202401150001").performClick();
        pump(500);
        assertTrue(texts(list).contains("Pending at DSE"));
        assertTrue(inner(d) instanceof OTCRRequestDetailFragment);
        assertTrue(texts(inner(d).getView()).containsAll(java.util.List.of("AR202401150001", "861234000000002", "Earphone")));
    }

    @Test
    public void dseVerifiesTheHandsetAndPassesTheRequestToTheDistributor() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment list = openModule(d, "OTCR");
        pump(1000);
        RecyclerView rows = list.getView().findViewById(R.id.list_orders_current);
        item(rows, "OTC202401150001").performClick();
        pump(500);
        View detail = top(d).getView();
        detail.findViewById(R.id.ear2).performClick();
        detail.findViewById(R.id.ear4).performClick();
        detail.findViewById(R.id.ear6).performClick();
        detail.findViewById(R.id.ear8).performClick();
        detail.findViewById(R.id.btnApprove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(waitFor(() -> "pending_at_dbr".equals(request("replacement_id", "AR202401150001").get("status")), 5000));
    }

    @Test
    public void retailerTapsScanAndTurnsToHisRequestsBeforeTheScannerOpens() throws Exception {
        DashboardActivity d = login("r1001");
        OTCRParentFragment parent = (OTCRParentFragment) openModule(d, "OTCR");
        inner(d).getView().findViewById(R.id.scan).performClick();
        parent.allTabs.getTabAt(1).select();
        pump(300);
        // the scanner's 2 s delay ends on the View Request tab
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pump(300);
        assertTrue(inner(d) instanceof OTCViewRequestFragment);
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void retailerTurnsTheScreenWhileTheHandsetCheckIsSent() throws Exception {
        DashboardActivity d = login("r1001");
        openModule(d, "OTCR");
        View form = inner(d).getView();
        ((EditText) form.findViewById(R.id.edittext_serial_number)).setText("861234000000001");
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(() -> form.findViewById(R.id.linearlayoutearphone).getVisibility() == View.VISIBLE, 5000));
        form.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        d.recreate();
        assertTrue(waitFor(() -> "r1001".equals(request("defective_serial_no", "861234000000001").get("verified_by")), 5000));
        // the check's reply comes to the screen that was turned away
        waitFor(AppTest::settled, 20000);
        assertTrue(d.isDestroyed());
    }

    @Test
    public void badSerialMobileOrCodeIsRefused() throws Exception {
        DashboardActivity d = login("r1001");
        openModule(d, "OTCR");
        View form = inner(d).getView();
        EditText serial = form.findViewById(R.id.edittext_serial_number);
        serial.setText("86223400000");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter a valid serial number", ShadowToast.getTextOfLatestToast());
        serial.setText("861234000000011");
        form.findViewById(R.id.btn_submit).performClick();
        pump(1500);
        assertEquals("Invalid serial number. Try again", ShadowToast.getTextOfLatestToast());
        serial.setText("861234000000001");
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(() -> form.findViewById(R.id.linearlayoutearphone).getVisibility() == View.VISIBLE, 5000));
        form.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(waitFor(() -> inner(d) instanceof OTCROTPFragment, 5000));
        pump(300);
        View otp = inner(d).getView();
        ((EditText) otp.findViewById(R.id.edittext_serial)).setText("861234000000001");
        otp.findViewById(R.id.btn_submit).performClick();
        assertEquals("Replacement serial number cannot be same as original serial number.", ShadowToast.getTextOfLatestToast());
        ((EditText) otp.findViewById(R.id.edittext_serial)).setText("861234000000004");
        otp.findViewById(R.id.btn_submit).performClick();
        pump(1500);
        ((EditText) otp.findViewById(R.id.edittext_name)).setText("Anil Kumar");
        ((EditText) otp.findViewById(R.id.edittext_mobile_number)).setText("9000001001");
        otp.findViewById(R.id.btn_otp).performClick();
        assertEquals("Customer mobile number should not be same as retailer mobile number", ShadowToast.getTextOfLatestToast());
        ((EditText) otp.findViewById(R.id.edittext_mobile_number)).setText("9812345678");
        otp.findViewById(R.id.btn_otp).performClick();
        pump(1500);
        String ref = (String) request("defective_serial_no", "861234000000001").get("reference_id");
        ((EditText) otp.findViewById(R.id.edittext_otp)).setText(customerCode(ref).equals("1111") ? "2222" : "1111");
        otp.findViewById(R.id.btn_submit).performClick();
        pump(1500);
        assertEquals("Entered code does not match", ShadowToast.getTextOfLatestToast());
        assertEquals("draft", request("reference_id", ref).get("status"));
    }

    @Test
    public void customerCodeCanBeAskedForAgainAfterATapWhileOffline() throws Exception {
        DashboardActivity d = login("r1001");
        View otp = customerDetails(d, "861234000000001", R.id.linearlayoutearphone, "861234000000004");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        otp.findViewById(R.id.btn_otp).performClick();
        assertEquals(d.getString(R.string.toast_network), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(online);
        otp.findViewById(R.id.btn_otp).performClick();
        assertTrue(waitFor(() -> otp.findViewById(R.id.linear_otp).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void dseCannotApproveAHandsetThatFailsACheck() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment list = openModule(d, "OTCR");
        pump(1000);
        item(list.getView().findViewById(R.id.list_orders_current), "OTC202401150001").performClick();
        pump(500);
        View detail = top(d).getView();
        detail.findViewById(R.id.ear1).performClick();
        detail.findViewById(R.id.ear4).performClick();
        detail.findViewById(R.id.ear6).performClick();
        detail.findViewById(R.id.ear8).performClick();
        detail.findViewById(R.id.btnApprove).performClick();
        assertEquals("Verification failed.", ShadowToast.getTextOfLatestToast());
        pump(500);
        assertEquals("pending_at_dse", request("replacement_id", "AR202401150001").get("status"));
    }
}
