package net.melrarex.lava.myZ.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.dtr.view.D2RMainFragment;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyZJobTest extends AppTest {

    private Map<String, Object> shop() {
        return server.store().find("retailers", "retailerCode", "r1001");
    }

    @Test
    public void retailerSendsPanWithItsDocumentForVerification() throws Exception {
        DashboardActivity d = login("r1001");
        View form = openModule(d, "MyZ").getView();
        ((EditText) form.findViewById(R.id.editPan)).setText("ABCDE1234F");
        form.findViewById(R.id.layAttchPan).performClick();
        File pan = new File(context.getCacheDir(), "pan.pdf");
        Files.write(pan.toPath(), "%PDF-1.4 pan card".getBytes());
        Intent pick = shadowOf(d).getNextStartedActivityForResult().intent;
        shadowOf(d).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pan)));
        assertTrue(waitFor(() -> form.findViewById(R.id.txtPAN_file).getVisibility() == View.VISIBLE, 5000));
        ((CheckBox) form.findViewById(R.id.checkbox_Pan)).setChecked(true);
        form.findViewById(R.id.radioNo).performClick();
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
        form.findViewById(R.id.register).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(waitFor(() -> "1".equals(shop().get("myz_register")), 5000));
        assertEquals("ABCDE1234F", shop().get("panNo"));
        assertEquals("pan", server.store().rows("ordersMyzDocuments").get(0).get("featureId"));
    }

    @Test
    public void retailerPicksAMyzProductOnTheOrderPageAndSeesItsDescription() throws Exception {
        server.store().update(shop(), Map.of("myz_register", "1", "myz_doc_verify", "1", "myz_term", "1", "sap_customer_code_flag", "1"));
        DashboardActivity d = login("r1001");
        D2RMainFragment home = (D2RMainFragment) openModule(d, "MyZ");
        waitFor(() -> home.getView().getVisibility() == View.VISIBLE, 5000);
        home.getView().findViewById(R.id.myZ).performClick();
        pump(500);
        MyZNewOrderFragment page = (MyZNewOrderFragment) d.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        String url = shadowOf((android.webkit.WebView) page.getView().findViewById(R.id.webView)).getLastLoadedUrl();
        String html;
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        // the page's first Buy button, as its script hands the product to the app
        page.placeOrder(html.replaceFirst("(?s).*?Android\\.placeOrder\\('([^']*)'\\).*", "$1"));
        pump(1500);
        View description = d.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        assertEquals("Rs. 8499.00", ((android.widget.TextView) description.findViewById(R.id.txtPrice)).getText().toString());
        Map<String, Object> order = server.store().rows("ordersD2rOrders").get(1);
        assertEquals("1", order.get("myz"));
        assertEquals("8499", order.get("orderPrice"));
    }

    @Test
    public void verifiedRetailerAcceptsTheTermsAndReachesD2r() throws Exception {
        server.store().update(shop(), Map.of("myz_register", "1", "myz_doc_verify", "1", "sap_customer_code_flag", "1"));
        DashboardActivity d = login("r1001");
        View terms = openModule(d, "MyZ").getView();
        ((CheckBox) terms.findViewById(R.id.checkbox)).setChecked(true);
        terms.findViewById(R.id.agree).performClick();
        assertTrue(waitFor(() -> "1".equals(shop().get("myz_term")), 5000));
        pump(500);
        assertTrue(top(d) instanceof D2RMainFragment);
        assertEquals("Terms and Conditions have been accepted successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registrationRefusesAMissingOrBadPanOrDocument() throws Exception {
        DashboardActivity d = login("r1001");
        View form = openModule(d, "MyZ").getView();
        form.findViewById(R.id.register).performClick();
        assertEquals("Please select yes/no for GSTIN", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.radioNo).performClick();
        form.findViewById(R.id.register).performClick();
        assertEquals("Pan number cannot be blank.", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.editPan)).setText("ABCD1234F");
        form.findViewById(R.id.register).performClick();
        assertEquals("Please enter valid Pan number.", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.editPan)).setText("ABCDE1234F");
        form.findViewById(R.id.register).performClick();
        assertEquals("Please attach Pan card document.", ShadowToast.getTextOfLatestToast());
        pump(300);
        assertEquals("0", shop().get("myz_register"));
    }
}
