package net.melrarex.lava.dtr.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class D2RJobTest extends AppTest {


    private Map<String, Object> d2r(String orderNo) {
        return server.store().find("ordersD2rOrders", "orderNumber", orderNo);
    }

    /** A retailer that MyZ has verified and onboarded (the back office's part) opens its D2R home. */
    private D2RMainFragment home() throws InterruptedException {
        server.store().update(server.store().find("retailers", "retailerCode", "r1001"), Map.of("myz_register", "1",
                "myz_doc_verify", "1", "myz_term", "1", "sap_customer_code_flag", "1", "dtr_flag", "1"));
        DashboardActivity d = login("r1001");
        D2RMainFragment home = (D2RMainFragment) openModule(d, "MyZ");
        waitFor(() -> home.getView().getVisibility() == View.VISIBLE, 5000);
        return home;
    }

    private static View item(RecyclerView list, String text) {
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + text);
    }

    @Test
    public void onboardedRetailerWithServedPincodeSeesD2rHome() throws Exception {
        D2RMainFragment home = home();
        assertEquals(View.VISIBLE, home.getView().getVisibility());
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.d2r).getVisibility());
    }

    @Test
    public void retailerOrdersD2rStockAndPaysThroughTheGateway() throws Exception {
        D2RMainFragment home = home();
        DashboardActivity d = (DashboardActivity) home.getActivity();
        home.getView().findViewById(R.id.d2r).performClick();
        pump(300);
        top(d).getView().findViewById(R.id.lay_order).performClick();
        pump(1500);
        Fragment order = d.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        ListView stock = order.getView().findViewById(R.id.list_order_placement);
        shadowOf(stock).populateItems();
        ((EditText) stock.getChildAt(0).findViewById(R.id.edittext_final_order_placement)).setText("2");
        order.getView().findViewById(R.id.btn_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(waitFor(() -> server.store().rows("ordersD2rOrders").size() == 2, 5000));
        pump(500);
        String orderNo = (String) server.store().rows("ordersD2rOrders").get(1).get("orderNumber");
        order.getView().findViewById(R.id.btn_place_order).performClick();
        Intent pay = shadowOf(d).getNextStartedActivity();
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/__test/pay?orderNo=" + orderNo).openConnection();
        c.setRequestMethod("POST");
        assertEquals(HttpURLConnection.HTTP_OK, c.getResponseCode());
        PaymentGatewayActivity gateway = Robolectric.buildActivity(PaymentGatewayActivity.class, pay).setup().get();
        assertTrue(waitFor(gateway::isFinishing, 5000));
        assertEquals("1", d2r(orderNo).get("paymentStatus"));
    }

    @Test
    public void aTooLongQuantityLeavesTheOrderScreenOpenWithTheOtherRowsTotal() throws Exception {
        D2RMainFragment home = home();
        DashboardActivity d = (DashboardActivity) home.getActivity();
        home.getView().findViewById(R.id.d2r).performClick();
        pump(300);
        top(d).getView().findViewById(R.id.lay_order).performClick();
        pump(1500);
        View order = d.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        ListView stock = order.findViewById(R.id.list_order_placement);
        shadowOf(stock).populateItems();
        ((EditText) stock.getChildAt(0).findViewById(R.id.edittext_final_order_placement)).setText("2");
        ((EditText) stock.getChildAt(1).findViewById(R.id.edittext_final_order_placement)).setText("12345678901");
        assertEquals("14998.00", ((TextView) order.findViewById(R.id.indictive_order_value)).getText().toString());
        order.findViewById(R.id.btn_add).performClick();
        shadowOf(stock).populateItems();
        assertTrue(texts(stock).contains("Requested quantity should be less than 10"));
        assertEquals(1, server.store().rows("ordersD2rOrders").size());
    }

    @Test
    public void retailerAcknowledgesADeliveredD2rOrder() throws Exception {
        D2RMainFragment home = home();
        DashboardActivity d = (DashboardActivity) home.getActivity();
        home.getView().findViewById(R.id.d2r).performClick();
        pump(300);
        top(d).getView().findViewById(R.id.lay_order).performClick();
        pump(500);
        ((com.google.android.material.tabs.TabLayout) top(d).getView().findViewById(R.id.tabs)).getTabAt(1).select();
        pump(1500);
        RecyclerView list = d.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView().findViewById(R.id.list_orders_current);
        item(list, "D2R202401050001").findViewById(R.id.button_ack).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> !"".equals(d2r("D2R202401050001").get("ackDate")), 5000));
    }

    @Test
    public void retailerCancelsAPaidOrderNotYetInvoicedFromItsDetail() throws Exception {
        server.store().update(d2r("D2R202401050001"), Map.of("invoiceNumber", ""));
        D2RMainFragment home = home();
        DashboardActivity d = (DashboardActivity) home.getActivity();
        home.getView().findViewById(R.id.d2r).performClick();
        pump(300);
        top(d).getView().findViewById(R.id.lay_order).performClick();
        pump(500);
        ((com.google.android.material.tabs.TabLayout) top(d).getView().findViewById(R.id.tabs)).getTabAt(1).select();
        pump(1500);
        RecyclerView list = d.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView().findViewById(R.id.list_orders_current);
        item(list, "D2R202401050001").performClick();
        pump(500);
        d.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView().findViewById(R.id.paperBtnReject).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "0".equals(d2r("D2R202401050001").get("status")), 5000));
    }

    @Test
    public void retailerTracksAShippedOrder() throws Exception {
        D2RMainFragment home = home();
        DashboardActivity d = (DashboardActivity) home.getActivity();
        home.getView().findViewById(R.id.trackOrder).performClick();
        pump(1500);
        item(top(d).getView().findViewById(R.id.list_orders_current), "D2R202401050001").performClick();
        pump(2500);
        assertEquals("In Transit", ((TextView) top(d).getView().findViewById(R.id.text_final_status)).getText().toString());
    }

    @Test
    public void retailerSeesItsD2rPayments() throws Exception {
        D2RMainFragment home = home();
        DashboardActivity d = (DashboardActivity) home.getActivity();
        home.getView().findViewById(R.id.d2r).performClick();
        pump(300);
        top(d).getView().findViewById(R.id.lay_Payment).performClick();
        pump(1500);
        ListView list = top(d).getView().findViewById(R.id.list_view_payment_list);
        shadowOf(list).populateItems();
        assertTrue(texts(list).contains("pay_seed0001"));
    }

    @Test
    public void unservedPincodeClosesD2rWithTheServersMessage() throws Exception {
        server.store().update(server.store().find("retailers", "retailerCode", "r1001"), Map.of("pincode", "110001"));
        D2RMainFragment home = home();
        DashboardActivity d = (DashboardActivity) home.getActivity();
        assertEquals(View.GONE, home.getView().getVisibility());
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(texts(alert.getWindow().getDecorView()).contains("D2R service is not available for pincode 110001."));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(300);
        assertTrue(!(top(d) instanceof D2RMainFragment));
    }

    @Test
    public void orderBelowTheMinimumValueIsRefusedAndAnUnpaidOrderStaysUnpaid() throws Exception {
        D2RMainFragment home = home();
        DashboardActivity d = (DashboardActivity) home.getActivity();
        home.getView().findViewById(R.id.d2r).performClick();
        pump(300);
        top(d).getView().findViewById(R.id.lay_order).performClick();
        pump(1500);
        View order = d.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        ListView stock = order.findViewById(R.id.list_order_placement);
        shadowOf(stock).populateItems();
        EditText quantity = stock.getChildAt(0).findViewById(R.id.edittext_final_order_placement);
        quantity.setText("1");
        order.findViewById(R.id.btn_add).performClick();
        assertEquals("Requested order should be of value greater or equal to  10000", ShadowToast.getTextOfLatestToast());
        quantity.setText("2");
        order.findViewById(R.id.btn_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(waitFor(() -> server.store().rows("ordersD2rOrders").size() == 2, 5000));
        pump(500);
        String orderNo = (String) server.store().rows("ordersD2rOrders").get(1).get("orderNumber");
        order.findViewById(R.id.btn_place_order).performClick();
        PaymentGatewayActivity gateway = Robolectric.buildActivity(PaymentGatewayActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(gateway::isFinishing, 5000));
        assertEquals("0", d2r(orderNo).get("paymentStatus"));
        assertEquals("Payment failed, please try again.", ShadowToast.getTextOfLatestToast());
    }
}
