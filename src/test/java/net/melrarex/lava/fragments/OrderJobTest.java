package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderJobTest extends AppTest {

    private Map<String, Object> order(String orderNo) {
        return server.store().find("orders", "orderNo", orderNo);
    }

    private static void yes() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static View row(ListView list, String text) {
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in the list");
    }

    @Test
    public void retailerOrdersFromItsStockCart() throws Exception {
        DashboardActivity d = login("r1001");
        openModule(d, "View Orders");
        Fragment cart = d.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        View line = row(cart.getView().findViewById(R.id.list_order_placement), "Nova A1 Black");
        ((CheckBox) line.findViewById(R.id.check_model_name)).setChecked(true);
        ((EditText) line.findViewById(R.id.edittext_final_order_placement)).setText("4");
        Map<String, Object> o = placeAndConfirm(d, cart.getView());
        assertEquals("r1001", o.get("retailerCode"));
        assertEquals("4", o.get("orderedQuantity"));
        assertEquals("5196", o.get("orderedValue"));
        assertEquals("Next", o.get("deliveryOption"));
        assertEquals("NV1-BLA", ((List<Map<String, Object>>) o.get("order_model")).get(0).get("itemCode"));
        pump(300);
        assertTrue(texts(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView()).contains(
                "Order " + o.get("orderNo") + " has been placed successfully."));
    }

    @Test
    public void dseDeliversADispatchedOrder() throws Exception {
        DashboardActivity d = login("dse01");
        openDispatchedOrder(d);
        top(d).getView().findViewById(R.id.dob_model_paperBtnDeliver).performClick();
        yes();
        assertTrue(waitFor(() -> "Acknowledgement Pending".equals(order("OB_dse0120240102093000").get("status")), 5000));
        assertEquals("Manoj Yadav", order("OB_dse0120240102093000").get("deliveredBy"));
    }

    @Test
    public void dseLeavesTheImeiDetailsBeforeTheDeliveryIsAnswered() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment models = openDispatchedOrder(d);
        ListView lines = models.getView().findViewById(R.id.list_delivery_models);
        View model = row(lines, "Zeta 5");
        lines.performItemClick(model, lines.indexOfChild(model), 0);
        pump(500);
        assertTrue(top(d) instanceof DeliverBookedOrdersIMEIDetailsFragment);
        top(d).getView().findViewById(R.id.dob_imei_paperBtnDeliver).performClick();
        yes();
        // back, right after the YES that sends the request
        new Handler(Looper.getMainLooper()).post(() -> d.getSupportFragmentManager().popBackStackImmediate());
        assertTrue(waitFor(() -> "Acknowledgement Pending".equals(order("OB_dse0120240102093000").get("status")), 5000));
        pump(500);
        assertTrue(top(d) == models);
    }

    @Test
    public void dseSeesItsReadyStockByModel() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment stock = openModule(d, "Ready Order Delivery");
        pump(1000);
        assertEquals("DseCurrentStockMainFragment", stock.getClass().getSimpleName());
        ListView models = stock.getView().findViewById(R.id.listView_dse_current_stock_list);
        assertEquals(3, models.getAdapter().getCount());
        assertTrue(texts(row(models, "Zeta 5 Blue")).contains("1"));
        assertEquals("3", ((android.widget.TextView) stock.getView().findViewById(R.id.textview_dse_current_stock_main_total_stock_in_hand)).getText().toString());
    }

    @Test
    public void dseBooksAndDeliversAReadyOrderWithChosenImeis() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment ready = action(d, "GUPTA TELECOM", "Ready Order Delivery");
        ready.getView().findViewById(R.id.paperbutton_ready_stk_dely_view_stock).performClick();
        pump(1000);
        row(top(d).getView().findViewById(R.id.listView_dse_current_stock_list), "Nova A1 Red").findViewById(R.id.btnAdd).performClick();
        d.getSupportFragmentManager().popBackStackImmediate();
        pump(1000);
        ListView groups = ready.getView().findViewById(R.id.exp_list);
        row(groups, "Nova A1 Red").findViewById(R.id.button_ready_stk_dely_row_select_imei).performClick();
        pump(1000);
        View imeis = top(d).getView();
        ((CheckBox) row(imeis.findViewById(R.id.listview_ready_stk_dely_selection_imei_list), "350004413000002")
                .findViewById(R.id.checkbox_ready_stk_dely_selection_row_imei)).setChecked(true);
        imeis.findViewById(R.id.button_select_imei_confirm).performClick();
        pump(1000);
        ready.getView().findViewById(R.id.button_ready_stock_deliver).performClick();
        pump(500);
        yes();
        assertTrue(waitFor(() -> server.store().rows("orders").size() == 4, 5000));
        Map<String, Object> o = server.store().rows("orders").get(3);
        assertEquals("r1002", o.get("retailerCode"));
        assertEquals("ready", o.get("orderType"));
        Map<String, Object> stock = server.store().find("readyStock", "imei1", "350004413000002");
        assertEquals("true", stock.get("isSoldToRetailer"));
    }

    @Test
    public void retailerSeesItsOrdersAndAcceptsTheDelivered() throws Exception {
        DashboardActivity d = login("r1001");
        openDeliveredOrder(d);
        top(d).getView().findViewById(R.id.paperBtnAccept).performClick();
        yes();
        assertTrue(waitFor(() -> "Delivered".equals(order("OB_r100120240101120000").get("status")), 5000));
    }

    @Test
    public void retailerLeavesTheImeiDetailsBeforeTheAcceptIsAnswered() throws Exception {
        DashboardActivity d = login("r1001");
        Fragment models = openDeliveredOrder(d);
        ListView lines = models.getView().findViewById(R.id.list_models);
        View model = row(lines, "Nova A1");
        lines.performItemClick(model, lines.indexOfChild(model), 0);
        pump(800);
        assertTrue(top(d) instanceof ViewOrdersIMEIFragment);
        top(d).getView().findViewById(R.id.paperBtnAccept).performClick();
        yes();
        // back, right after the YES that sends the request
        new Handler(Looper.getMainLooper()).post(() -> d.getSupportFragmentManager().popBackStackImmediate());
        assertTrue(waitFor(() -> "Delivered".equals(order("OB_r100120240101120000").get("status")), 5000));
        pump(500);
        assertTrue(top(d) == models);
    }

    @Test
    public void cartRefusesAnOrderWithoutModelQuantityOrDeliveryOption() throws Exception {
        DashboardActivity d = login("r1001");
        openModule(d, "View Orders");
        View cart = d.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        cart.findViewById(R.id.btn_place_order).performClick();
        assertEquals("Please select atleast one model", ShadowToast.getTextOfLatestToast());
        View line = row(cart.findViewById(R.id.list_order_placement), "Zeta 5 Black");
        ((CheckBox) line.findViewById(R.id.check_model_name)).setChecked(true);
        cart.findViewById(R.id.btn_place_order).performClick();
        assertEquals("Please enter Quantity", ShadowToast.getTextOfLatestToast());
        ((EditText) line.findViewById(R.id.edittext_final_order_placement)).setText("2");
        cart.findViewById(R.id.btn_place_order).performClick();
        pump(300);
        top(d).getView().findViewById(R.id.btn_confirm).performClick();
        assertEquals("Select Delivery option", ShadowToast.getTextOfLatestToast());
        pump(500);
        assertEquals(3, server.store().rows("orders").size());
    }

    @Test
    public void readyOrderWithoutChosenImeisIsNotSent() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment ready = action(d, "GUPTA TELECOM", "Ready Order Delivery");
        ready.getView().findViewById(R.id.paperbutton_ready_stk_dely_view_stock).performClick();
        pump(1000);
        row(top(d).getView().findViewById(R.id.listView_dse_current_stock_list), "Zeta 5 Blue").findViewById(R.id.btnAdd).performClick();
        d.getSupportFragmentManager().popBackStackImmediate();
        pump(1000);
        ready.getView().findViewById(R.id.button_ready_stock_deliver).performClick();
        pump(500);
        assertEquals(context.getString(R.string.toast_ready_no_item_selected), ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.store().rows("orders").size());
    }

    @Test
    public void readyStockAlreadySoldIsNotOfferedInTheFilter() throws Exception {
        server.store().update(server.store().find("readyStock", "imei1", "350004413000002"), Map.of("isSoldToRetailer", "true"));
        DashboardActivity d = login("dse01");
        Fragment ready = action(d, "GUPTA TELECOM", "Ready Order Delivery");
        ready.getView().findViewById(R.id.paperbutton_ready_stk_dely_view_stock).performClick();
        pump(1000);
        row(top(d).getView().findViewById(R.id.listView_dse_current_stock_list), "Zeta 5 Blue").findViewById(R.id.btnAdd).performClick();
        d.getSupportFragmentManager().popBackStackImmediate();
        pump(1000);
        ready.getView().findViewById(R.id.imageview_ready_stk_dely_filter).performClick();
        pump(1000);
        android.app.Dialog filter = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.Spinner category = filter.findViewById(R.id.spinner_ready_stock_category);
        category.setSelection(1);
        pump(300);
        android.widget.Spinner series = filter.findViewById(R.id.spinner_ready_stock_series);
        assertEquals(2, series.getAdapter().getCount());
        assertEquals("Zeta", series.getAdapter().getItem(1));
    }

    @Test
    public void dseOrdersTwoModelsForARetailerFromItsActionMenu() throws Exception {
        DashboardActivity d = login("dse02");
        View cart = action(d, "BANSAL ELECTRONICS", "Order Placement").getView();
        for (String model : new String[]{"Zeta 7 Pro Green", "Tabula 8 Silver"}) {
            View line = row(cart.findViewById(R.id.list_order_placement), model);
            ((CheckBox) line.findViewById(R.id.check_model_name)).setChecked(true);
            ((EditText) line.findViewById(R.id.edittext_final_order_placement)).setText("2");
        }
        Map<String, Object> o = placeAndConfirm(d, cart);
        assertEquals("r1006", o.get("retailerCode"));
        List<Object> codes = new java.util.ArrayList<>();
        ((List<Map<String, Object>>) o.get("order_model")).forEach(l -> codes.add(l.get("itemCode")));
        assertEquals(List.of("TB8-SIL", "ZT7P-GRE"), codes);
    }

    @Test
    public void dseAddsAModelThroughTheFilterToAnEmptyCart() throws Exception {
        DashboardActivity d = login("dse01");
        View cart = action(d, "ALI MOBILE HOUSE", "Order Placement").getView();
        cart.findViewById(R.id.image_filter_op).performClick();
        pump(300);
        android.app.Dialog add = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        int[] spinners = {R.id.category_spinner, R.id.series_spinner, R.id.model_spinner, R.id.color_spinner};
        String[] picks = {"mobile", "Zeta", "Zeta 5 Black", "Black"};
        for (int k = 0; k < spinners.length; k++) {
            android.widget.Spinner s = add.findViewById(spinners[k]);
            for (int i = 0; i < s.getAdapter().getCount(); i++) {
                if (picks[k].equalsIgnoreCase(String.valueOf(s.getAdapter().getItem(i)))) {
                    s.setSelection(i);
                }
            }
            pump(300);
        }
        ((EditText) add.findViewById(R.id.editText_final_value)).setText("2");
        add.findViewById(R.id.btn_add_model_filter).performClick();
        pump(300);
        ListView lines = cart.findViewById(R.id.list_order_placement);
        assertEquals(1, lines.getAdapter().getCount());
        assertTrue(texts(row(lines, "Zeta 5 Black")).contains("2"));
    }

    /** Places the cart's order, confirms it and says yes; returns the order the server then holds. */
    private Map<String, Object> placeAndConfirm(DashboardActivity d, View cart) throws InterruptedException {
        cart.findViewById(R.id.btn_place_order).performClick();
        pump(300);
        View confirm = top(d).getView();
        confirm.findViewById(R.id.btn_next).performClick();
        confirm.findViewById(R.id.btn_confirm).performClick();
        yes();
        assertTrue(waitFor(() -> server.store().rows("orders").size() == 4, 5000));
        return server.store().rows("orders").get(3);
    }

    /** Opens the DSE's dispatched order from Deliver Booked Orders; returns its model list. */
    private Fragment openDispatchedOrder(DashboardActivity d) throws InterruptedException {
        openModule(d, "Deliver Booked Orders");
        pump(1000);
        ListView orders = top(d).getView().findViewById(R.id.list_delivery_current);
        View line = row(orders, "OB_dse0120240102093000");
        orders.performItemClick(line, orders.indexOfChild(line), 0);
        pump(500);
        return top(d);
    }

    /** Opens the retailer's delivered order from the current orders tab of View Orders; returns its model list. */
    private Fragment openDeliveredOrder(DashboardActivity d) throws InterruptedException {
        Fragment parent = openModule(d, "View Orders");
        com.google.android.material.tabs.TabLayout tabs = parent.getView().findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        pump(1500);
        RecyclerView list = d.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView().findViewById(R.id.list_orders_current);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("OB_r100120240101120000")) {
                list.getChildAt(i).performClick();
            }
        }
        pump(800);
        return top(d);
    }
}
