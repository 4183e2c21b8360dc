package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store;
import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.StockLiqidationAdapter;
import net.melrarex.lava.dataloaders.CapturePhysicalStockDataLoader;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.services.OutOfflineWihtoutService;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The stock jobs at a retailer (its action menu or visit checklist) and the LRE's own stock modules. */
public class StockJobTest extends AppTest {

    /** The row the list shows at a position. */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static void answer(int button) throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        pump(300);
    }

    private static String dialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    private void offline(boolean off) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (off) {
            online = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(off ? null : online);
    }

    private NetworkInfo online;

    private static void set(Fragment f, int id, String text) {
        ((EditText) f.getView().findViewById(id)).setText(text);
    }

    /** Picks the entry with that text in a dialog's spinner. */
    @SuppressWarnings("unchecked")
    private static void pick(Dialog dialog, int spinner, String entry) throws InterruptedException {
        Spinner s = dialog.findViewById(spinner);
        s.setSelection(((ArrayAdapter<String>) s.getAdapter()).getPosition(entry));
        pump(200);
    }

    @Test
    public void dseCapturesStockQuantitiesAtARetailer() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment f = action(d, "SHARMA MOBILES", "Stock Capture");
        ListView list = f.getView().findViewById(R.id.stock_list);
        ((EditText) row(list, 0).findViewById(R.id.edit_stock_value)).setText("4");
        ((EditText) row(list, 1).findViewById(R.id.edit_stock_value)).setText("2");
        f.getView().findViewById(R.id.btn_stock_capture_save).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> !server.store().rows("stockCaptures").isEmpty(), 5000));
        Map<String, Object> capture = server.store().rows("stockCaptures").get(0);
        assertEquals("r1001", capture.get("retailerCode"));
        assertEquals(2, ((List<?>) capture.get("rows")).size());
        pump(200);
        assertTrue(dialogTexts().contains("Stock captured successfully"));
    }

    @Test
    public void stockCaptureWithoutAnyQuantityIsRefused() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment f = action(d, "SHARMA MOBILES", "Stock Capture");
        f.getView().findViewById(R.id.btn_stock_capture_save).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(d.getString(R.string.please_enter_atleast_one_quantity_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().rows("stockCaptures").isEmpty());
    }

    @Test
    public void dseCapturesAnAssetAtARetailer() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment f = action(d, "SHARMA MOBILES", "Assets Capture");
        f.getView().findViewById(R.id.menuButton).performClick();
        pump(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        pick(dialog, R.id.asset_category_spinner, "Signage");
        pick(dialog, R.id.sub_category_spinner, "Glow Sign Board");
        pick(dialog, R.id.location_spinner, "Window");
        ((EditText) dialog.findViewById(R.id.quantity_edit_text)).setText("1");
        ((EditText) dialog.findViewById(R.id.calendar_edit_text)).setText("01-01-2024");
        ((Spinner) dialog.findViewById(R.id.status_spinner)).setSelection(1);
        dialog.findViewById(R.id.save_asset_details).performClick();
        pump(200);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> !server.store().rows("assets").isEmpty(), 5000));
        Map<String, Object> asset = server.store().rows("assets").get(0);
        assertEquals("Signage", asset.get("assetCategory"));
        assertEquals("Glow Sign Board", asset.get("subCategory"));
        assertEquals("Window", asset.get("location"));
        assertEquals("Working", asset.get("status"));
        assertEquals("2024-01-01", asset.get("dateOfInstallation"));
        assertEquals("r1001", asset.get("retailerCode"));
    }

    @Test
    public void roCountsARetailersPhysicalStockAndAMismatchDeclinedIsDiscarded() throws Exception {
        DashboardActivity d = login("ro01");
        Fragment f = action(d, "JAIN COMMUNICATION", "Capture Physical Stock");
        ListView list = f.getView().findViewById(R.id.stock_list);
        assertEquals(1, list.getCount());
        EditText count = row(list, 0).findViewById(R.id.edit_stock_value);
        count.setText("2");
        f.getView().findViewById(R.id.btn_stock_capture_process).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialogTexts().contains(d.getString(R.string.alert_msg_confirm_mismatch_found1)));
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new CapturePhysicalStockDataLoader(d).read(null, null, null, null, null).isEmpty());
        count.setText("1");
        f.getView().findViewById(R.id.btn_stock_capture_process).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> !server.store().rows("physicalStock").isEmpty(), 5000));
        Map<String, Object> sent = server.store().rows("physicalStock").get(0);
        assertEquals("r1004", sent.get("retailerCode"));
        assertEquals(1, ((List<?>) sent.get("rows")).size());
        assertEquals("1", server.store().find("retailers", "retailerCode", "r1004").get("isCapturedPhysicalStockCurMon"));
    }

    @Test
    public void lcCapturesOpeningStockByImei() throws Exception {
        DashboardActivity d = login("lc01");
        Fragment f = action(d, "SINGH MOBILE POINT", "Capture Opening Stock");
        set(f, R.id.edittext_IMEI_number, "350004412000007");
        f.getView().findViewById(R.id.linear_add_new_imei).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        f.getView().findViewById(R.id.btn_save).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> !server.store().rows("openingStock").isEmpty(), 8000));
        assertEquals(List.of("350004412000007"), server.store().rows("openingStock").get(0).get("imei"));
        assertEquals("1", server.store().find("retailers", "retailerCode", "r1003").get("isCapturedOpeningStock"));
        pump(200);
        assertTrue(dialogTexts().contains("Opening stock captured successfully"));
    }

    @Test
    public void openingStockImeisAreCheckedAndAnOfflineCaptureIsSentByTheOutgoingSync() throws Exception {
        DashboardActivity d = login("lc01");
        Fragment f = action(d, "SINGH MOBILE POINT", "Capture Opening Stock");
        f.getView().findViewById(R.id.linear_add_new_imei).performClick();
        assertEquals(d.getString(R.string.enter_IMEI_number), ShadowToast.getTextOfLatestToast());
        set(f, R.id.edittext_IMEI_number, "3500044120000");
        f.getView().findViewById(R.id.linear_add_new_imei).performClick();
        assertEquals(d.getString(R.string.enter_valid_IMEI_number), ShadowToast.getTextOfLatestToast());
        offline(true);
        f.getView().findViewById(R.id.btn_zero_stock).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialogTexts().contains(d.getString(R.string.offline_stock_capture_msg)));
        assertTrue(server.store().rows("openingStock").isEmpty());
        offline(false);
        new OutOfflineWihtoutService(d).startFetch();
        assertTrue(waitFor(() -> !server.store().rows("openingStock").isEmpty(), 10000));
        assertEquals("r1003", server.store().rows("openingStock").get(0).get("retailerCode"));
    }

    @Test
    public void aZeroOpeningStockKeepsTheRetailersUserAndRole() throws Exception {
        DashboardActivity d = login("lc01");
        List<String> before = stored(d, "r1003", "user_id", "role", "stock_capture_date");
        assertEquals("lc01", before.get(0));
        Fragment f = checklist(d, "SINGH MOBILE POINT", "Capture Opening Stock");
        f.getView().findViewById(R.id.btn_zero_stock).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> !server.store().rows("openingStock").isEmpty(), 8000));
        List<String> after = stored(d, "r1003", "user_id", "role", "stock_capture_date");
        assertEquals(LocalDate.now().toString(), after.get(2));
        assertEquals(before.subList(0, 2), after.subList(0, 2));
    }

    /** Columns of the retailer's stored row. */
    private static List<String> stored(Context c, String retailerCode, String... columns) {
        Cursor cursor = DatabaseManager.getInstance(c).read("retailer_details_table", columns, "retailer_code = ?", new String[]{retailerCode}, null, null, null);
        List<String> out = new ArrayList<>();
        assertTrue(cursor.moveToFirst());
        for (int i = 0; i < columns.length; i++) {
            out.add(cursor.getString(i));
        }
        cursor.close();
        return out;
    }

    @Test
    public void roGivesMarketSupportOnAgedStockWithinTheSupportPrice() throws Exception {
        DashboardActivity d = login("ro01");
        Fragment f = checklist(d, "JAIN COMMUNICATION", "Stock Liquidation");
        ListView list = f.getView().findViewById(R.id.list_view_stock_liquidation_main);
        View row = row(list, 0);
        list.performItemClick(row, 0, 0);
        row.findViewById(R.id.linearListItem).performClick();
        pump(200);
        Dialog action = ShadowDialog.getLatestDialog();
        ((RadioButton) action.findViewById(R.id.btn_market_support)).setChecked(true);
        action.findViewById(R.id.action_ok).performClick();
        pump(1000);
        f = top(d);
        ListView imeis = f.getView().findViewById(R.id.list_view_stock_liquidation);
        EditText value = row(imeis, 0).findViewById(R.id.value);
        value.setText("7000");
        f.getView().findViewById(R.id.btn_submit_data).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(d.getString(R.string.toast_support_price_error_msg) + 6600, ShadowToast.getTextOfLatestToast());
        value.setText("500");
        f.getView().findViewById(R.id.btn_submit_data).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> !server.store().rows("stockLiquidation").isEmpty(), 5000));
        Map<String, Object> support = server.store().rows("stockLiquidation").get(0);
        assertEquals("350004412000010", support.get("imeiNumber"));
        assertEquals("Market Support", support.get("action"));
        assertEquals("500", support.get("marketSupportValue"));
        assertEquals("1", support.get("quantity"));
        assertEquals("34500", Store.str(server.store().rows("roBudget").get(0).get("availableBuget")));
    }

    @Test
    public void aClearedMarketSupportAmountStaysClearedWhenItsRowIsDrawnAgain() throws Exception {
        DashboardActivity d = login("ro01");
        Fragment f = checklist(d, "JAIN COMMUNICATION", "Stock Liquidation");
        ListView list = f.getView().findViewById(R.id.list_view_stock_liquidation_main);
        View row = row(list, 0);
        list.performItemClick(row, 0, 0);
        row.findViewById(R.id.linearListItem).performClick();
        pump(200);
        Dialog action = ShadowDialog.getLatestDialog();
        ((RadioButton) action.findViewById(R.id.btn_market_support)).setChecked(true);
        action.findViewById(R.id.action_ok).performClick();
        pump(1000);
        ListView imeis = top(d).getView().findViewById(R.id.list_view_stock_liquidation);
        EditText value = row(imeis, 0).findViewById(R.id.value);
        value.setText("500");
        value.setText("");
        assertEquals("", ((EditText) row(imeis, 0).findViewById(R.id.value)).getText().toString());
    }

    @Test
    public void lreEntersShelfStock() throws Exception {
        DashboardActivity d = login("lre01");
        openModule(d, "Shelf Stock").getView().findViewById(R.id.button_self_stock_add_new).performClick();
        pump(1500);
        Fragment f = top(d);
        ((AutoCompleteTextView) f.getView().findViewById(R.id.autocompletetextview_shelf_stock_entry_model)).setText("Zeta 5");
        set(f, R.id.edittext_shelf_stock_entry_quantity, "3");
        f.getView().findViewById(R.id.button_self_stock_entry_submit).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> !server.store().rows("shelfStock").isEmpty(), 5000));
        Map<String, Object> shelf = server.store().rows("shelfStock").get(0);
        assertEquals("r1002", shelf.get("retailerCode"));
        assertEquals("Melra", shelf.get("brandName"));
        assertEquals("Zeta 5", shelf.get("modelName"));
        assertEquals("3", shelf.get("quantity"));
    }

    @Test
    public void aShelfStockQuantityTooLongForANumberIsRefusedAndCanBeCorrected() throws Exception {
        DashboardActivity d = login("lre01");
        openModule(d, "Shelf Stock").getView().findViewById(R.id.button_self_stock_add_new).performClick();
        pump(1500);
        Fragment f = top(d);
        ((AutoCompleteTextView) f.getView().findViewById(R.id.autocompletetextview_shelf_stock_entry_model)).setText("Nova A1");
        set(f, R.id.edittext_shelf_stock_entry_quantity, "30000000000");
        f.getView().findViewById(R.id.button_self_stock_entry_submit).performClick();
        assertEquals("Please enter a valid quantity.", ShadowToast.getTextOfLatestToast());
        set(f, R.id.edittext_shelf_stock_entry_quantity, "3");
        f.getView().findViewById(R.id.button_self_stock_entry_submit).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> !server.store().rows("shelfStock").isEmpty(), 5000));
        assertEquals("3", server.store().rows("shelfStock").get(0).get("quantity"));
    }

    @Test
    public void aNewModelReportIsPriceCheckedAndSentAtOnceOnline() throws Exception {
        DashboardActivity d = login("lre01");
        openModule(d, "Shelf Stock").getView().findViewById(R.id.button_self_stock_add_new).performClick();
        pump(1500);
        top(d).getView().findViewById(R.id.button_self_stock_entry_report_new_model).performClick();
        pump(300);
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.edittext_report_new_model_brand)).setText("Orbit");
        ((EditText) report.findViewById(R.id.edittext_report_new_model_model)).setText("Orbit X2");
        EditText price = report.findViewById(R.id.edittext_report_new_model_price);
        price.setText("0999");
        report.findViewById(R.id.button_report).performClick();
        assertEquals("Enter valid unit price ", ShadowToast.getTextOfLatestToast());
        price.setText("99");
        report.findViewById(R.id.button_report).performClick();
        assertEquals(d.getString(R.string.toast_price_between), ShadowToast.getTextOfLatestToast());
        price.setText("8999");
        report.findViewById(R.id.button_report).performClick();
        assertTrue(waitFor(() -> !server.store().rows("newModelReports").isEmpty(), 10000));
        Map<String, Object> sent = server.store().rows("newModelReports").get(0);
        assertEquals("Orbit X2", sent.get("param_report_new_model_name"));
        assertEquals("8999", sent.get("param_report_new_price"));
        assertEquals("r1002", sent.get("param_report_new_retailer_code"));
    }

    @Test
    public void lreBooksSalesFromTheBillBook() throws Exception {
        DashboardActivity d = login("lre01");
        Fragment f = newBillBookEntry(d);
        ((RadioButton) f.getView().findViewById(R.id.radio_sales)).setChecked(true);
        ((AutoCompleteTextView) f.getView().findViewById(R.id.autocompletetextview_model)).setText("Zeta 5");
        set(f, R.id.edittext_unit_price, "9999");
        f.getView().findViewById(R.id.button_submit).performClick();
        pump(500);
        assertEquals(d.getString(R.string.details_saved_successfully), ShadowToast.getTextOfLatestToast());
        d.getSupportFragmentManager().popBackStack();
        pump(500);
        top(d).getView().findViewById(R.id.button_bill_booked_process).performClick();
        pump(800);
        top(d).getView().findViewById(R.id.button_submit).performClick();
        assertTrue(waitFor(() -> !server.store().rows("billBookEntries").isEmpty(), 5000));
        Map<String, Object> entry = server.store().rows("billBookEntries").get(0);
        assertEquals("r1002", entry.get("retailerCode"));
        assertEquals("Zeta 5", entry.get("modelName"));
        assertEquals("9999", entry.get("price"));
        assertEquals("Sales", entry.get("sale"));
    }

    /** The entry form opens with Sales checked, so Submit without a model asks for one. */
    @Test
    public void billBookEntryOpensWithSalesCheckedAndAsksForTheModel() throws Exception {
        DashboardActivity d = login("lre01");
        Fragment f = newBillBookEntry(d);
        f.getView().findViewById(R.id.button_submit).performClick();
        assertEquals("Enter valid model ", ShadowToast.getTextOfLatestToast());
    }

    /** Bill Book → add new, with today's date picked; returns the entry form. */
    private Fragment newBillBookEntry(DashboardActivity d) throws InterruptedException {
        openModule(d, "Bill Book").getView().findViewById(R.id.button_bill_booked_add_new).performClick();
        pump(1000);
        Fragment f = top(d);
        f.getView().findViewById(R.id.edittext_date).performClick();
        pump(300);
        answer(DialogInterface.BUTTON_POSITIVE);
        return f;
    }

    @Test
    public void stockLiquidationFilteredBySeriesListsOnlyThisRetailersUnits() throws Exception {
        // Gupta Telecom's units aged, a Zeta item of its own among them under market support criteria
        Map<String, Object> criteria = new HashMap<>(server.store().find("marketSupport", "itemCode", "ZT5-BLA"));
        criteria.put("itemCode", "ZT7P-BLA");
        server.store().insert("marketSupport", criteria);
        for (Map<String, Object> unit : server.store().rows("retailerStock")) {
            if ("r1002".equals(unit.get("retailerCode"))) {
                server.store().update(unit, Map.of("placementDate", "2025-01-01"));
            }
        }
        DashboardActivity d = login("ro01");
        Fragment gupta = checklist(d, "GUPTA TELECOM", "Stock Liquidation");
        assertEquals(3, ((ListView) gupta.getView().findViewById(R.id.list_view_stock_liquidation_main)).getCount());
        Fragment f = checklist(d, "JAIN COMMUNICATION", "Stock Liquidation");
        f.getView().findViewById(R.id.img_filter_stock_liquidation).performClick();
        pump(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        pick(dialog, R.id.spinner_serise, "Zeta");
        dialog.findViewById(R.id.stock_liquidation_btn_ok).performClick();
        pump(300);
        ListView list = f.getView().findViewById(R.id.list_view_stock_liquidation_main);
        assertEquals(1, list.getCount());
        assertEquals("r1004", ((StockLiqidationAdapter) list.getAdapter()).getArray().get(0).getRetailerCode());
    }
}
