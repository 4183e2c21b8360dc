package net.melrarex.lava.marketvisit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import io.paperdb.Paper;
import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.appdatabase.DataBaseBuilder;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A manager's market visit at a retailer (module "Market Visit"). */
public class MarketVisitJobTest extends AppTest {

    private MarketVisitMainActivity a;

    @Test
    public void roChoosesDbrDseAndRetailerAndGetsTheVisitHub() throws Exception {
        Fragment hub = visit("r1001");
        assertTrue(texts(hub.getView()).contains("Sharma Mobiles"));
        for (String tile : new String[]{"Know Your Retailer", "Last Three Feedbacks", "Asset Placement", "Check Placement Norms",
                "Sales Pitch", "Validate RU", "Capture Sample RU", "Attendance", "Final Feedback"}) {
            row(hub, tile);
        }
        assertEquals(5, room(() -> DataBaseBuilder.getInstance().retailerDAO().fetchAllRetailer()).size());
        assertEquals(2, room(() -> DataBaseBuilder.getInstance().assetPlacementDAO().fetchAllAssetPlacementByRetailer("r1001")).size());
        assertNotNull(Paper.book(PaperDbKeys.SALES_PITCH).read("r1001"));
    }

    @Test
    public void retailerWhoseOutletStartsInLowerCaseIsListedAndVisited() throws Exception {
        server.store().update(server.store().find("retailers", "retailerCode", "r1005"), Map.of("outletName", "iStore Mobiles"));
        Fragment hub = visit("r1005");
        assertTrue(texts(hub.getView()).contains("iStore Mobiles"));
    }

    @Test
    public void visitStartRefusesMissingDbrAndDse() throws Exception {
        Fragment choose = start();
        choose.getView().findViewById(R.id.btn_submit_dbr).performClick();
        pump(300);
        assertTrue(shown().contains("Please enter valid DBR code"));
        ((EditText) choose.getView().findViewById(R.id.dbr_code)).setText("dbr09");
        choose.getView().findViewById(R.id.btn_submit_dbr).performClick();
        assertTrue(waitFor(() -> "DSE information for the selected DBR not found".equals(ShadowToast.getTextOfLatestToast()), 5000));
        ((EditText) choose.getView().findViewById(R.id.dbr_code)).setText("dbr01");
        choose.getView().findViewById(R.id.btn_submit_dbr).performClick();
        Spinner dses = choose.getView().findViewById(R.id.dse_list);
        assertTrue(waitFor(() -> dses.getAdapter() != null, 5000));
        choose.getView().findViewById(R.id.btn_submit_dse).performClick();
        assertTrue(waitFor(() -> shown().contains("Please select DSE"), 5000));
        assertTrue(top() == choose);
    }

    @Test
    public void knowYourRetailerShowsTheProfileAndKeepsTheModuleFeedback() throws Exception {
        Fragment kyr = tile(visit("r1001"), "Know Your Retailer");
        List<String> shown = texts(kyr.getView());
        assertTrue(shown.contains("Ramesh Sharma"));
        assertTrue(shown.contains("Example Bank"));
        feedback(kyr, "Bank details verified");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Feedback submitted successfully"));
        assertEquals("Bank details verified", room(() -> DataBaseBuilder.getInstance().feedbackDAO().fetchFeedBackByKeyValue("knowretailerr1001")).get(0).getFeedback());
        assertEquals(1, server.store().rows("marketVisits").size());
    }

    @Test
    public void lastThreeFeedbacksListTheVisitsAndTheirFeedback() throws Exception {
        row(tile(visit("r1001"), "Last Three Feedbacks"), "Pooja Iyer").findViewById(R.id.bt_feedback).performClick();
        pump(800);
        List<String> shown = texts(top().getView());
        assertTrue(shown.contains("Profile details checked with the owner."));
        assertTrue(shown.contains("Good display; needs more Zeta 5 stock."));
    }

    @Test
    public void assetPlacementListsTheAssetsAtTheRetailer() throws Exception {
        Fragment assets = tile(visit("r1001"), "Asset Placement");
        row(assets, "Glow Sign Board");
        assertTrue(texts(row(assets, "Dummy Phone")).containsAll(List.of("Counter", "2")));
    }

    @Test
    public void visitingAnotherRetailerKeepsTheFirstRetailersStoredRows() throws Exception {
        visit("r1001");
        a.getSupportFragmentManager().popBackStack();
        pump(300);
        row(top(), "r1002").performClick();
        assertTrue(waitFor(() -> top() instanceof RetailerModuleMainFragment && ((RecyclerView) top().getView().findViewById(R.id.recyclerview)).getAdapter() != null, 8000));
        assertEquals(1, room(() -> DataBaseBuilder.getInstance().assetPlacementDAO().fetchAllAssetPlacementByRetailer("r1002")).size());
        assertEquals(2, room(() -> DataBaseBuilder.getInstance().assetPlacementDAO().fetchAllAssetPlacementByRetailer("r1001")).size());
        assertFalse(room(() -> DataBaseBuilder.getInstance().lastThreeFeedbackDAO().fetchAllLastThreeVisitFeedback("r1001")).isEmpty());
    }

    @Test
    public void placementNormsSetSuggestedAgainstCurrentStock() throws Exception {
        assertEquals(List.of("ZT5", "Black", "5", "1", "4"), texts(row(tile(visit("r1001"), "Check Placement Norms"), "ZT5")));
    }

    @Test
    public void salesPitchShowsSchemesAndTheLastThreeMonths() throws Exception {
        Fragment pitch = tile(visit("r1001"), "Sales Pitch");
        row(pitch, "Scheme Details").performClick();
        pump(800);
        row(top(), "Smartphone Volume Booster");
        a.getSupportFragmentManager().popBackStack();
        pump(300);
        row(pitch, "Secondary & Tertiary").performClick();
        pump(1500);
        String month = new java.text.SimpleDateFormat("MMM''yyyy", java.util.Locale.ENGLISH).format(new java.util.Date());
        assertTrue(texts(top().getView()).contains(month));
        assertTrue(texts(top().getView()).contains("Tertiary"));
    }

    @Test
    public void productPicturesPageForthAndBack() throws Exception {
        String picture = "http://127.0.0.1:" + server.port() + "/info/files/zeta5.png";
        server.store().update(server.store().find("productCatalogue", "itemName", "Zeta 5"),
                Map.of("photoURL1", picture, "photoURL2", picture, "photoURL3", picture));
        row(tile(visit("r1001"), "Sales Pitch"), "Product and Price List").performClick();
        pump(800);
        ListView products = top().getView().findViewById(R.id.listView_product_and_price_list);
        for (int i = 0; i < products.getCount(); i++) {
            if (texts(products.getAdapter().getView(i, null, products)).contains("Zeta 5")) {
                products.performItemClick(null, i, i);
            }
        }
        pump(800);
        View details = top().getView();
        details.findViewById(R.id.image_product_price_details_arrowf).performClick();
        pump(300);
        assertEquals("2/3", ((android.widget.TextView) details.findViewById(R.id.text_count)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.image_product_price_details_arrowb).getVisibility());
        details.findViewById(R.id.image_product_price_details_arrowb).performClick();
        pump(300);
        assertEquals("1/3", ((android.widget.TextView) details.findViewById(R.id.text_count)).getText().toString());
    }

    @Test
    public void productDetailsOutliveATurnOfTheScreen() throws Exception {
        row(tile(visit("r1001"), "Sales Pitch"), "Product and Price List").performClick();
        pump(800);
        ListView products = top().getView().findViewById(R.id.listView_product_and_price_list);
        products.performItemClick(null, 0, 0);
        pump(800);
        assertTrue(top() instanceof net.melrarex.lava.marketvisit.salespitch.ui.ProductPriceDetailsFragment);
        MarketVisitMainActivity turned = a;
        a.recreate();
        pump(1500);
        assertTrue(turned.isDestroyed());
    }

    @Test
    public void sampleRuEntriesOfAWeekAreCapturedAndSubmitted() throws Exception {
        sampleRuWeekProcessed();
        assertTrue(top() instanceof net.melrarex.lava.marketvisit.capturesampleru.view.CaptureRuSubmitFragment);
        top().getView().findViewById(R.id.button_submit).performClick();
        assertTrue(waitFor(() -> top() instanceof net.melrarex.lava.marketvisit.capturesampleru.view.CaptureRuFinalScreenFragment, 5000));
        List<Map<String, Object>> sent = server.store().rows("ruCaptures");
        assertEquals(7, sent.size());
        assertEquals("Zeta 5", sent.get(0).get("modelName"));
        assertEquals("No Sales", sent.get(6).get("sale"));
    }

    @Test
    public void sampleRuIsWeighedAgainstTheOverallRuWhereTheLocaleWritesADecimalComma() throws Exception {
        call("validate_ru", "[{\"retailerCode\":\"r1001\",\"date\":\"2024-12-02\",\"modelName\":\"Zeta 5\",\"brandName\":\"Melra\",\"quantity\":\"1\",\"userId\":\"ro01\",\"price\":\"7499\"}]");
        sampleRuWeekProcessed();
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            top().getView().findViewById(R.id.button_submit).performClick();
            assertTrue(waitFor(() -> top() instanceof net.melrarex.lava.marketvisit.capturesampleru.view.CaptureRuFinalScreenFragment, 5000));
            android.widget.TextView overall = top().getView().findViewById(R.id.txt_overallvalue);
            assertTrue(waitFor(() -> "224970.00".equals(overall.getText().toString()), 5000));
            assertEquals("85,71", ((android.widget.TextView) top().getView().findViewById(R.id.txt_error)).getText().toString());
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void sampleRuEntriesAreStoredUnderTheirOwnIds() throws Exception {
        Fragment ru = tile(visit("r1001"), "Capture Sample RU");
        ru.getView().findViewById(R.id.button_bill_booked_add_new).performClick();
        pump(1000);
        Fragment entry = top();
        entry(entry, -6, "Zeta 5");
        entry(entry, -5, null);
        List<String> ids = new ArrayList<>();
        for (net.melrarex.lava.marketvisit.capturesampleru.model.ShelfBillBookCommon row
                : room(() -> DataBaseBuilder.getInstance().shelfBillBookDAO().getBillBookOfRetailer("r1001", "bill_book"))) {
            ids.add(row.getEntryId());
        }
        assertEquals(List.of("0", "1"), ids);
    }

    @Test
    public void validateRuReportsVolumeByBrand() throws Exception {
        call("validate_ru", "[{\"retailerCode\":\"r1001\",\"date\":\"2024-12-02\",\"modelName\":\"Zeta 5\",\"brandName\":\"Melra\",\"quantity\":\"3\",\"userId\":\"ro01\",\"price\":\"7499\"},"
                + "{\"retailerCode\":\"r1001\",\"date\":\"2024-12-02\",\"modelName\":\"Orbix S10\",\"brandName\":\"Orbix\",\"quantity\":\"1\",\"userId\":\"ro01\",\"price\":\"12999\"}]");
        tile(visit("r1001"), "Validate RU").getView().findViewById(R.id.txt_brand_wise_vol_report).performClick();
        pump(800);
        assertEquals(List.of("Melra", "90", "75.00"), texts(row(top(), "Melra")).subList(0, 3));
        assertEquals(List.of("Orbix", "30", "25.00"), texts(row(top(), "Orbix")).subList(0, 3));
    }

    @Test
    public void finalFeedbackWithTheRetailersOtpSendsTheVisit() throws Exception {
        Fragment hub = visit("r1001");
        feedback(tile(hub, "Know Your Retailer"), "Bank details verified");
        a.getSupportFragmentManager().popBackStack();
        pump(300);
        Fragment ff = tile(hub, "Final Feedback");
        verify(ff);
        ((EditText) ff.getView().findViewById(R.id.et_feedback_text)).setText("Visit done, stock low on Zeta 5");
        setLocation(28.57, 77.32);
        ff.getView().findViewById(R.id.bt_feedback).performClick();
        pump(300);
        setLocation(28.57, 77.32);
        assertTrue(waitFor(() -> server.store().rows("marketVisits").size() == 2, 5000));
        Map<String, Object> visit = server.store().rows("marketVisits").get(1);
        assertEquals("28.57,77.32", visit.get("captureLocation"));
        List<String> sent = new ArrayList<>();
        for (Map<String, Object> f : server.store().rows("marketVisitFeedback")) {
            if (visit.get("marketVisitId").equals(f.get("visitId"))) {
                sent.add(f.get("feedbackType") + ":" + f.get("feedbackText"));
            }
        }
        assertTrue(sent.contains("knowretailer:Bank details verified"));
        assertTrue(sent.contains("finalfeedback:Visit done, stock low on Zeta 5"));
    }

    @Test
    public void finalFeedbackNeedsTheRightOtpAndAShortText() throws Exception {
        Fragment ff = tile(visit("r1001"), "Final Feedback");
        ff.getView().findViewById(R.id.sendOtp).performClick();
        assertTrue(waitFor(() -> ff.getView().findViewById(R.id.lay_verify).getVisibility() == View.VISIBLE, 5000));
        String wrong = "0000".equals(otp()) ? "1111" : "0000";
        for (int i = 0; i < 3; i++) {
            ((EditText) ff.getView().findViewById(R.id.et_otp)).setText(wrong);
            ff.getView().findViewById(R.id.btnverify).performClick();
            pump(1000);
        }
        assertEquals("0 attempt left", ((android.widget.TextView) ff.getView().findViewById(R.id.warning)).getText().toString());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Invalid OTP, please regenerate OTP again"));
        assertTrue(ff.getView().findViewById(R.id.bt_feedback).getVisibility() != View.VISIBLE);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_alert_dashboard_auto_logout_ok).performClick();
        pump(1500);
        ((EditText) ff.getView().findViewById(R.id.et_otp)).setText(otp());
        ff.getView().findViewById(R.id.btnverify).performClick();
        assertTrue(waitFor(() -> ff.getView().findViewById(R.id.bt_feedback).getVisibility() == View.VISIBLE, 5000));
        ff.getView().findViewById(R.id.bt_feedback).performClick();
        assertEquals("Please write feedback in the given feedback box", ShadowToast.getTextOfLatestToast());
        ((EditText) ff.getView().findViewById(R.id.et_feedback_text)).setText(new String(new char[501]).replace('\0', 'x'));
        ff.getView().findViewById(R.id.bt_feedback).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Character limit of final feedback has exceeded."));
        pump(500);
        assertEquals(1, server.store().rows("marketVisits").size());
    }

    @Test
    public void aSecondOtpCountsDownAtTheSameSpeed() throws Exception {
        net.melrarex.lava.marketvisit.finalfeedback.ui.FinalFeedBackMainFragment ff =
                (net.melrarex.lava.marketvisit.finalfeedback.ui.FinalFeedBackMainFragment) tile(visit("r1001"), "Final Feedback");
        ff.getView().findViewById(R.id.sendOtp).performClick();
        assertTrue(waitFor(() -> ff.getView().findViewById(R.id.lay_verify).getVisibility() == View.VISIBLE, 5000));
        ff.getView().findViewById(R.id.sendOtp).performClick();
        pump(2000);
        int left = ff.minutes * 60 + ff.seconds;
        pump(4000);
        assertTrue(left - (ff.minutes * 60 + ff.seconds) <= 5);
    }

    @Test
    public void finalFeedbackWaitingForALocationOutlivesATurnOfTheScreen() throws Exception {
        Fragment ff = tile(visit("r1001"), "Final Feedback");
        verify(ff);
        ((EditText) ff.getView().findViewById(R.id.et_feedback_text)).setText("Visit done, stock low on Zeta 5");
        ff.getView().findViewById(R.id.bt_feedback).performClick();
        pump(300);
        MarketVisitMainActivity turned = a;
        a.recreate();
        pump(1500);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        setLocation(28.57, 77.32);
        pump(1500);
        assertTrue(turned.isDestroyed());
        assertEquals(1, server.store().rows("marketVisits").size());
    }

    @Test
    public void teamAttendanceShowsThePromotersDay() throws Exception {
        Map<String, Object> punch = new java.util.LinkedHashMap<>();
        punch.put("userId", "lre01");
        punch.put("date", java.time.LocalDate.now().toString());
        punch.put("status", "Present");
        punch.put("type", "Market Visit");
        punch.put("punchInLocation", "Sector 18 Market");
        server.store().insert("attendance", punch);
        List<String> shown = texts(row(tile(visit("r1002"), "Attendance"), "Kavita Joshi"));
        assertTrue(shown.contains("Present"));
    }

    @Test
    public void teamAttendanceOutlivesATurnOfTheScreen() throws Exception {
        tile(visit("r1002"), "Attendance");
        MarketVisitMainActivity turned = a;
        a.recreate();
        pump(1500);
        assertTrue(turned.isDestroyed());
        for (android.app.Activity on : androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED)) {
            if (on instanceof MarketVisitMainActivity) {
                a = (MarketVisitMainActivity) on;
            }
        }
        assertTrue(a != turned);
        assertTrue(top() instanceof MarketVisitFragment);
    }

    // ---- helpers ----

    private String call(String path, String body) throws Exception {
        return call("POST", path, body);
    }

    private String call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection(Proxy.NO_PROXY);
        c.setRequestMethod(method);
        if (body != null) {
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static <T> T room(Callable<T> query) throws Exception {
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    private Fragment top() {
        List<Fragment> all = a.getSupportFragmentManager().getFragments();
        return all.get(all.size() - 1);
    }

    /** Logs ro01 in and opens Market Visit; returns its first screen. */
    private Fragment start() throws Exception {
        DashboardActivity d = login("ro01");
        openModule(d, "Market Visit");
        Intent start = waitStarted(d, 3000);
        a = Robolectric.buildActivity(MarketVisitMainActivity.class, start).setup().get();
        pump(300);
        return top();
    }

    /** The texts shown on the visit screen, snackbars included. */
    private List<String> shown() {
        return texts(a.getWindow().getDecorView());
    }

    private String otp() throws Exception {
        return call("GET", "__test/marketVisitOtp?retailer_code=r1001", null);
    }

    /** Sends the OTP to the retailer and types the code the retailer got. */
    private void verify(Fragment ff) throws Exception {
        ff.getView().findViewById(R.id.sendOtp).performClick();
        assertTrue(waitFor(() -> ff.getView().findViewById(R.id.lay_verify).getVisibility() == View.VISIBLE, 5000));
        ((EditText) ff.getView().findViewById(R.id.et_otp)).setText(otp());
        ff.getView().findViewById(R.id.btnverify).performClick();
        assertTrue(waitFor(() -> ff.getView().findViewById(R.id.bt_feedback).getVisibility() == View.VISIBLE, 5000));
    }

    /** Logs ro01 in, opens Market Visit and picks DBR dbr01, DSE dse01 and the retailer; returns the visit hub. */
    private Fragment visit(String retailer) throws Exception {
        Fragment choose = start();
        ((EditText) choose.getView().findViewById(R.id.dbr_code)).setText("dbr01");
        choose.getView().findViewById(R.id.btn_submit_dbr).performClick();
        Spinner dses = choose.getView().findViewById(R.id.dse_list);
        assertTrue(waitFor(() -> dses.getAdapter() != null, 5000));
        for (int i = 0; i < dses.getAdapter().getCount(); i++) {
            if (dses.getAdapter().getItem(i).toString().endsWith(" dse01")) {
                dses.setSelection(i);
            }
        }
        pump(100);
        choose.getView().findViewById(R.id.btn_submit_dse).performClick();
        assertTrue(waitFor(() -> top() instanceof MarketVisitRetailerFragment && ((RecyclerView) top().getView().findViewById(R.id.recyclerview)).getAdapter() != null, 5000));
        row(top(), retailer).performClick();
        assertTrue(waitFor(() -> top() instanceof RetailerModuleMainFragment && ((RecyclerView) top().getView().findViewById(R.id.recyclerview)).getAdapter() != null, 8000));
        pump(500);
        return top();
    }

    private Fragment tile(Fragment hub, String name) throws InterruptedException {
        row(hub, name).performClick();
        pump(1500);
        return top();
    }

    private static void feedback(Fragment module, String text) throws InterruptedException {
        ((EditText) module.getView().findViewById(R.id.et_feedback_text)).setText(text);
        module.getView().findViewById(R.id.bt_submit_feedback).performClick();
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
    }

    /** Enters a week of sample RU at r1001, Zeta 5 on its first day, and processes it to the submit screen. */
    private void sampleRuWeekProcessed() throws Exception {
        Fragment ru = tile(visit("r1001"), "Capture Sample RU");
        ru.getView().findViewById(R.id.button_bill_booked_add_new).performClick();
        pump(1000);
        Fragment entry = top();
        for (int day = -6; day <= 0; day++) {
            entry(entry, day, day == -6 ? "Zeta 5" : null);
        }
        a.getSupportFragmentManager().popBackStack();
        pump(1000);
        top().getView().findViewById(R.id.button_bill_booked_process).performClick();
        pump(1000);
    }

    /** One bill-book entry on the entry form: the day (from today) and the model sold at 7499, or no sales. */
    private void entry(Fragment form, int offset, String model) throws InterruptedException {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DATE, offset);
        String day = new java.text.SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
        ((EditText) form.getView().findViewById(R.id.edittext_date)).setText(day);
        if (model == null) {
            form.getView().findViewById(R.id.radio_no_sales).performClick();
        } else {
            ((EditText) form.getView().findViewById(R.id.autocompletetextview_model)).setText(model);
            ((EditText) form.getView().findViewById(R.id.edittext_unit_price)).setText("7499");
        }
        form.getView().findViewById(R.id.button_submit).performClick();
        android.widget.TextView last = form.getView().findViewById(R.id.textview_last_entry_date);
        assertTrue(waitFor(() -> day.equals(last.getText().toString()), 3000));
    }

    /** The row, in any list of the screen, that shows the text. */
    private static View row(Fragment f, String text) {
        List<ViewGroup> lists = new ArrayList<>();
        find(f.getView(), lists);
        for (ViewGroup list : lists) {
            if (list instanceof ListView) {
                ListView lv = (ListView) list;
                for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
                    View v = lv.getAdapter().getView(i, null, lv);
                    if (texts(v).contains(text)) {
                        return v;
                    }
                }
                continue;
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(f.getView()));
    }

    private static void find(View v, List<ViewGroup> out) {
        if (v instanceof RecyclerView || v instanceof ListView) {
            out.add((ViewGroup) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
