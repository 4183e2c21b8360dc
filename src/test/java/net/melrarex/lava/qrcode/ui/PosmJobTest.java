package net.melrarex.lava.qrcode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Instrumentation;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Store;
import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.qrcode.model.PosmMaterial;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** POSM (campaign material): the DSE's stock in hand, deployment at a retailer, the orders, the RO's verification. */
public class PosmJobTest extends AppTest {

    private static RecyclerView laidOut(Fragment f, int id) {
        RecyclerView rv = f.getView().findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        return rv;
    }

    /** Answers the shown confirmation with Yes; the device then gets its location fix. */
    private void confirm() throws InterruptedException {
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        pump(300);
        setLocation(28.62, 77.22);
        pump(500);
    }

    private Map<String, Object> order(String orderNo, String material, String qty) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("order_no", orderNo);
        o.put("id", Long.parseLong(orderNo.substring(2)));
        o.put("username", "dse01");
        o.put("retailer_code", "r1001");
        o.put("retailer_name", "Sharma Mobiles");
        o.put("order_qty", qty);
        o.put("material_name", material);
        o.put("model_no", "POSM-STD01");
        o.put("status", "Acknowledgement Pending");
        o.put("order_date", "2024-05-02 10:00:00");
        o.put("isOfflineCreated", "0");
        return server.store().insert("posmOrders", o);
    }

    @Test
    public void dseSeesPosmStockInHand() throws Exception {
        DashboardActivity d = login("dse01");
        List<String> shown = texts(openModule(d, "POSM Material").getView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Standee", "20", "Dangler", "50", "Tent card", "100", "170")));
    }

    @Test
    public void dseDeploysPosmAtARetailer() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment f = action(d, "SHARMA MOBILES", "Campaign Deployment");
        f.getView().findViewById(R.id.btn_deploy).performClick();
        assertEquals("Please add material", ShadowToast.getTextOfLatestToast());
        f.getView().findViewById(R.id.btn_add_new).performClick();
        pump(300);
        Dialog add = ShadowDialog.getLatestDialog();
        ((Spinner) add.findViewById(R.id.spinner_ready_stock_category)).setSelection(1);
        ((EditText) add.findViewById(R.id.edt_text_quantity)).setText("51");
        add.findViewById(R.id.button_ready_filter_add).performClick();
        assertEquals("Selected stock should not be greater than suggested quantity", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edt_text_quantity)).setText("2");
        add.findViewById(R.id.button_ready_filter_add).performClick();
        pump(300);
        f.getView().findViewById(R.id.btn_deploy).performClick();
        pump(300);
        confirm();
        assertTrue(waitFor(() -> !server.store().rows("posmOrders").isEmpty(), 5000));
        Map<String, Object> placed = server.store().rows("posmOrders").get(0);
        assertEquals("r1001", placed.get("retailer_code"));
        assertEquals("POSM-DNG02", placed.get("model_no"));
        assertEquals("2", placed.get("order_qty"));
        assertEquals("48", Store.str(server.store().find("posmMaterials", "itemCode", "POSM-DNG02").get("quantity")));
        pump(200);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("POSM placed successfully."));
    }

    @Test
    public void anOrderedMaterialIsNotOfferedAgainAfterTheAppComesBack() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment f = action(d, "SHARMA MOBILES", "Campaign Deployment");
        f.getView().findViewById(R.id.btn_add_new).performClick();
        pump(300);
        Dialog add = ShadowDialog.getLatestDialog();
        ((Spinner) add.findViewById(R.id.spinner_ready_stock_category)).setSelection(1);
        ((EditText) add.findViewById(R.id.edt_text_quantity)).setText("2");
        add.findViewById(R.id.button_ready_filter_add).performClick();
        pump(300);
        // the app goes to the background and comes back
        Instrumentation app = InstrumentationRegistry.getInstrumentation();
        app.callActivityOnPause(d);
        app.callActivityOnStop(d);
        app.callActivityOnRestart(d);
        app.callActivityOnStart(d);
        app.callActivityOnResume(d);
        ReflectionHelpers.callInstanceMethod(d, "onPostResume");
        pump(800);
        f.getView().findViewById(R.id.btn_add_new).performClick();
        pump(300);
        Spinner offered = ShadowDialog.getLatestDialog().findViewById(R.id.spinner_ready_stock_category);
        for (int i = 0; i < offered.getAdapter().getCount(); i++) {
            assertNotEquals("Dangler", ((PosmMaterial) offered.getAdapter().getItem(i)).getItemName());
        }
    }

    @Test
    public void anEditAfterADeploymentIsCheckedAgainstTheCurrentStock() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment f = action(d, "SHARMA MOBILES", "Campaign Deployment");
        // Dangler: 2 deployed, then 46 of the 48 left put in a new order
        for (String qty : new String[]{"2", "46"}) {
            f.getView().findViewById(R.id.btn_add_new).performClick();
            pump(300);
            Dialog add = ShadowDialog.getLatestDialog();
            ((Spinner) add.findViewById(R.id.spinner_ready_stock_category)).setSelection(1);
            ((EditText) add.findViewById(R.id.edt_text_quantity)).setText(qty);
            add.findViewById(R.id.button_ready_filter_add).performClick();
            pump(300);
            if (qty.equals("2")) {
                f.getView().findViewById(R.id.btn_deploy).performClick();
                pump(300);
                confirm();
                assertTrue(waitFor(() -> !server.store().rows("posmOrders").isEmpty(), 5000));
                pump(200);
                ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
                pump(500);
            }
        }
        ListView orders = f.getView().findViewById(R.id.exp_list);
        orders.getAdapter().getView(0, null, orders).findViewById(R.id.edit).performClick();
        pump(300);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edt_text_quantity)).setText("49");
        edit.findViewById(R.id.button_ready_filter_add).performClick();
        assertEquals("Selected stock should not be greater than suggested quantity", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dseSeesItsPosmOrders() throws Exception {
        order("PO7001", "Standee", "3");
        DashboardActivity d = login("dse01");
        List<String> shown = texts(laidOut(openModule(d, "POSM Order"), R.id.list_orders_current));
        assertTrue(shown.toString(), shown.containsAll(List.of("PO7001", "Sharma Mobiles", "3", "Acknowledgement Pending", "Standee")));
    }

    @Test
    public void roVerifiesAScannedPosmOrderAtTheRetailer() throws Exception {
        order("PO7002", "Standee", "2");
        DashboardActivity d = login("ro01");
        RecyclerView orders = laidOut(action(d, "SHARMA MOBILES", "Asset Verification"), R.id.list_orders_current);
        assertTrue(texts(orders).contains("PO7002"));
        orders.getChildAt(0).findViewById(R.id.update_button).performClick();
        pump(800);
        Fragment scan = top(d);
        scan.getView().findViewById(R.id.btn_save).performClick();
        confirm();
        assertEquals("Please scan material", ShadowToast.getTextOfLatestToast());
        ((EditText) scan.getView().findViewById(R.id.edtScannedValue)).setText("POSM-STD01");
        scan.getView().findViewById(R.id.btn_save).performClick();
        confirm();
        assertTrue(waitFor(() -> "Verified".equals(server.store().find("posmOrders", "order_no", "PO7002").get("status")), 5000));
        assertEquals("2", server.store().find("posmOrders", "order_no", "PO7002").get("verified_quantity"));
        assertEquals("ro01", server.store().find("posmOrders", "order_no", "PO7002").get("verifiedBy"));
    }

    @Test
    public void aStatusFilterKeepsOnlyOrdersOfThatStatus() throws Exception {
        order("PO7003", "Standee", "3");
        server.store().update(order("PO7004", "Dangler", "5"), Map.of("status", "Pending"));
        DashboardActivity d = login("dse01");
        Fragment f = openModule(d, "POSM Order");
        assertTrue(texts(laidOut(f, R.id.list_orders_current)).contains("PO7004"));
        f.getView().findViewById(R.id.lay_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ListView statuses = filter.findViewById(R.id.listview_orders_alert_status);
        for (int i = 0; i < statuses.getAdapter().getCount(); i++) {
            View row = statuses.getAdapter().getView(i, null, statuses);
            if (texts(row).contains("Acknowledgement Pending")) {
                row.findViewById(R.id.checkbox_deliver_order_filter_status).performClick();
            }
        }
        filter.findViewById(R.id.button_orders_alert_ok).performClick();
        assertTrue(waitFor(() -> !texts(laidOut(f, R.id.list_orders_current)).contains("PO7004"), 5000));
        assertTrue(texts(laidOut(f, R.id.list_orders_current)).contains("PO7003"));
    }
}
