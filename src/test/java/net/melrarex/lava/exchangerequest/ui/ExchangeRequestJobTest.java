package net.melrarex.lava.exchangerequest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import java.util.HashMap;
import java.util.Map;

import backend.Response;
import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ExchangeRequestJobTest extends AppTest {


    private Map<String, Object> request(String id) {
        return server.store().find("ordersExchange", "request_id", id);
    }

    /** Opens module 174 from the dashboard's home grid, the one place that routes it. */
    private ExchangeRequestParentFragment openFromHome(DashboardActivity d) throws InterruptedException {
        tapOnHome(d);
        pump(1500);
        return (ExchangeRequestParentFragment) top(d);
    }

    /** Taps Exchange Request (module 174) in the home grid. */
    private static void tapOnHome(DashboardActivity d) {
        GridView grid = top(d).getView().findViewById(R.id.gridView1);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("174".equals(((FeatureDTO) grid.getAdapter().getItem(i)).getModuleId())) {
                grid.performItemClick(null, i, i);
            }
        }
    }

    private static View row(ListView list, String text) {
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void open(ListView list, String text) {
        View r = row(list, text);
        list.performItemClick(r, list.indexOfChild(r), 0);
    }

    @Test
    public void retailerCreatesAnExchangeRequestForAStockImei() throws Exception {
        DashboardActivity d = login("r1001");
        openFromHome(d);
        View form = d.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        ((Spinner) form.findViewById(R.id.spinner_brand)).setSelection(2);
        ((EditText) form.findViewById(R.id.auto_imei)).setText("350004412000001");
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(() -> server.store().rows("ordersExchange").size() == 3, 5000));
        Map<String, Object> x = server.store().rows("ordersExchange").get(2);
        assertEquals("350004412000001", x.get("imei"));
        assertEquals("pending_at_dse", x.get("status"));
    }

    @Test
    public void retailerChangesTheBrandOfARejectedRequest() throws Exception {
        DashboardActivity d = login("r1001");
        ExchangeRequestParentFragment parent = openFromHome(d);
        parent.allTabs.getTabAt(1).select();
        pump(1500);
        ListView list = d.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView().findViewById(R.id.lv_exchange);
        open(list, "EX202401100002");
        pump(1500);
        View detail = top(d).getView();
        ((Spinner) detail.findViewById(R.id.spinner_brand)).setSelection(3);
        detail.findViewById(R.id.btn_approve).performClick();
        assertTrue(waitFor(() -> "pending_at_dse".equals(request("EX202401100002").get("status")), 5000));
        assertEquals("Kaizo", request("EX202401100002").get("brand"));
    }

    @Test
    public void retailerChangesTheBrandOfARejectedRequestWhoseHandsetIsNotWorking() throws Exception {
        server.store().update(request("EX202401100002"), Map.of("is_working", false));
        DashboardActivity d = login("r1001");
        ExchangeRequestParentFragment parent = openFromHome(d);
        parent.allTabs.getTabAt(1).select();
        pump(1500);
        ListView list = d.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView().findViewById(R.id.lv_exchange);
        open(list, "EX202401100002");
        pump(1500);
        View detail = top(d).getView();
        ((Spinner) detail.findViewById(R.id.spinner_brand)).setSelection(3);
        detail.findViewById(R.id.btn_approve).performClick();
        assertTrue(waitFor(() -> "pending_at_dse".equals(request("EX202401100002").get("status")), 5000));
    }

    @Test
    public void dseChecksTheHandsetAndApprovesTheRequest() throws Exception {
        DashboardActivity d = login("dse01");
        action(d, "SHARMA MOBILES", "Exchange Request");
        ListView list = top(d).getView().findViewById(R.id.lv_exchange);
        open(list, "EX202401100001");
        pump(500);
        View detail = top(d).getView();
        ((RadioButton) detail.findViewById(R.id.radio_yes)).setChecked(true);
        ((RadioButton) detail.findViewById(R.id.radio_battery_yes)).setChecked(true);
        ((RadioButton) detail.findViewById(R.id.radio_charger_yes)).setChecked(true);
        ((EditText) detail.findViewById(R.id.edittext_IMEI_number)).setText("356938035643809");
        detail.findViewById(R.id.btn_approve).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "pending_at_dbr".equals(request("EX202401100001").get("status")), 5000));
    }

    @Test
    public void dseLeavesTheRequestListBeforeItArrives() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment profile = retailer(d, "SHARMA MOBILES", false);
        profile.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.floatingOptionMenu).performClick();
        pump(500);
        Fragment menu = top(d);
        ListView entries = menu.getView().findViewById(R.id.listView_menu_option);
        for (int i = 0; i < entries.getCount(); i++) {
            if ("Exchange Request".equals(((FeatureDTO) entries.getItemAtPosition(i)).getModuleName())) {
                entries.performItemClick(null, i, i);
            }
        }
        d.getSupportFragmentManager().executePendingTransactions();
        assertTrue(top(d) instanceof ViewExchangeFragment);
        d.getSupportFragmentManager().popBackStackImmediate();
        pump(1500);
        assertTrue(top(d) == menu);
    }

    @Test
    public void retailerLeavesTheCreateFormBeforeItsLoadFails() throws Exception {
        // a slow server whose load of brands and models then fails
        server.router().add("get_exchange_request", req -> {
            Thread.sleep(500);
            return Response.text(500, "Service unavailable");
        });
        DashboardActivity d = login("r1001");
        tapOnHome(d);
        // the tabbed screen, then its Create tab, which starts the load
        d.getSupportFragmentManager().executePendingTransactions();
        d.getSupportFragmentManager().executePendingTransactions();
        assertTrue(d.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof CreateExchangeFragment);
        ((ExchangeRequestParentFragment) top(d)).allTabs.getTabAt(1).select();
        pump(1500);
        assertTrue(d.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ViewExchangeFragment);
    }

    @Test
    public void createRefusesAnImeiOutsideTheRetailersStock() throws Exception {
        DashboardActivity d = login("r1001");
        openFromHome(d);
        View form = d.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        ((Spinner) form.findViewById(R.id.spinner_brand)).setSelection(2);
        ((EditText) form.findViewById(R.id.auto_imei)).setText("350004412000004");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Entered IMEI is Invalid", ShadowToast.getTextOfLatestToast());
        pump(500);
        assertEquals(2, server.store().rows("ordersExchange").size());
    }

    @Test
    public void dseRejectsOnlyWithARemark() throws Exception {
        DashboardActivity d = login("dse01");
        action(d, "SHARMA MOBILES", "Exchange Request");
        open(top(d).getView().findViewById(R.id.lv_exchange), "EX202401100001");
        pump(500);
        View detail = top(d).getView();
        detail.findViewById(R.id.btn_reject).performClick();
        assertEquals(context.getString(R.string.enter_remark), ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_remark)).setText("Handset does not switch on");
        detail.findViewById(R.id.btn_reject).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "rejected_by_dse".equals(request("EX202401100001").get("status")), 5000));
        assertEquals("Handset does not switch on", request("EX202401100001").get("remarks"));
    }

    @Test
    public void aModelPickedAfterAPauseReloadsTheStock() throws Exception {
        DashboardActivity d = login("r1001");
        openFromHome(d);
        Fragment create = d.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // the screen goes to the background and comes back with its view
        d.getSupportFragmentManager().beginTransaction().setMaxLifecycle(create, Lifecycle.State.STARTED).commitNow();
        d.getSupportFragmentManager().beginTransaction().setMaxLifecycle(create, Lifecycle.State.RESUMED).commitNow();
        // a handset stocked since the form loaded; only a reload brings its IMEI
        Map<String, Object> stocked = new HashMap<>(server.store().find("retailerStock", "imei1", "350004412000001"));
        stocked.put("imei1", "350004412000009");
        server.store().insert("retailerStock", stocked);
        View form = create.getView();
        // a pick from the drop-down: one selection call (the shadow setSelection makes two)
        Spinner model = form.findViewById(R.id.spinner_model);
        model.getOnItemSelectedListener().onItemSelected(model, null, 1, 1);
        pump(1500);
        ((Spinner) form.findViewById(R.id.spinner_brand)).setSelection(2);
        ((EditText) form.findViewById(R.id.auto_imei)).setText("350004412000009");
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(() -> server.store().find("ordersExchange", "imei", "350004412000009") != null, 5000));
    }
}
