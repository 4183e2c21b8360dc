package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.melrarex.lava.R;
import net.melrarex.lava.purchasestatus.PurchaseStatusFragment;
import net.melrarex.lava.targetvsachievement.ui.KPIListFragment;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The report jobs: each report opened as its users open it shows what the server computes for them. */
public class ReportsJobTest extends JobScreens {

    /** The server's module names on a menu for a role, in the menu's order. */
    private List<String> moduleNames(String role, String menu) {
        TreeMap<Integer, String> out = new TreeMap<>();
        for (Map<String, Object> f : server.store().rows("features")) {
            String roles = " " + f.get("roles") + " ";
            for (String m : String.valueOf(f.get("menus")).split(" ")) {
                if (m.startsWith(menu + ":") && (roles.contains(" " + role + " ") || roles.equals(" * "))) {
                    out.put(Integer.parseInt(m.substring(menu.length() + 1)), (String) f.get("moduleName"));
                }
            }
        }
        return new ArrayList<>(out.values());
    }

    private static List<String> column(List<List<String>> rows, int i) {
        List<String> out = new ArrayList<>();
        rows.forEach(r -> out.add(r.get(i)));
        return out;
    }

    private static List<String> field(List<Map<String, Object>> rows, String key) {
        List<String> out = new ArrayList<>();
        rows.forEach(r -> out.add(String.valueOf(r.get(key))));
        return out;
    }

    private static List<String> sorted(List<String> l) {
        l.sort(Comparator.naturalOrder());
        return l;
    }

    @Test
    public void reportsMenuListsTheRoleReportsAndOpensSalesStatusAsPurchaseStatus() throws Exception {
        DashboardActivity d = login("dse01");
        openModule(d, "Reports");
        assertEquals(moduleNames("DSE", "report"), column(rows(d), 0));
        assertTrue(tap(d, "Sales Status") instanceof PurchaseStatusFragment);
    }

    @Test
    public void myPerformanceOpensTheLreOwnTargetVsAchievement() throws Exception {
        DashboardActivity d = login("lre01");
        openModule(d, "My Performance");
        assertEquals(moduleNames("LRE", "myPerformance"), column(rows(d), 0));
        assertTrue(tap(d, "Target Vs Achievement") instanceof ReportsTargetVsAchievementsFragment);
        assertEquals(sorted(field(serverRows("report_view_target_vs_achievement", "lre01"), "kpiHeads")), sorted(column(rows(d), 0)));
    }

    @Test
    public void teamPerformanceOpensTheCcKpiAndAttendanceOfTheRoTeam() throws Exception {
        DashboardActivity d = login("ro01");
        openModule(d, "Team Performance");
        assertEquals(List.of("Target Vs Achievement of CC", "CC Attendance"), column(rows(d), 0));
        KPIListFragment kpi = (KPIListFragment) tap(d, "Target Vs Achievement of CC");
        assertEquals("lre", kpi.getArguments().getString("report_for"));
        assertEquals("Tertiary", rows(d).get(0).get(0));
        d.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(tap(d, "CC Attendance") instanceof LREAttendanceFragment);
    }

    @Test
    public void lreTargetVsAchievementListsEachLreScoreForTheBu() throws Exception {
        DashboardActivity d = login("bu01");
        openModule(d, "Team Performance");
        assertTrue(tap(d, "Target Vs Achievement of CC") instanceof LREViewTargetVsAchievementFragment);
        List<String> expected = new ArrayList<>();
        serverRows("lre_targets_achievements", "bu01").forEach(r -> expected.add(r.get("LREName") + " " + r.get("overallScore")));
        List<String> shown = new ArrayList<>();
        rows(d).forEach(r -> shown.add(r.get(0) + " " + r.get(1)));
        assertEquals(sorted(expected), sorted(shown));
        assertTrue(texts(tap(d, "Kavita Joshi").getView()).contains("Kavita Joshi"));
    }

    @Test
    public void accountStatementShowsTheLedgerAndBalanceOfTheRetailer() throws Exception {
        DashboardActivity d = login("r1001");
        openModule(d, "Reports");
        tap(d, "Account Statement");
        List<Map<String, Object>> ledger = serverRows("view_account_statement", "r1001");
        assertEquals(field(ledger, "description"), column(rows(d), 1));
        double balance = Double.parseDouble((String) ledger.get(ledger.size() - 1).get("balanceAmount"));
        assertEquals(String.valueOf(Math.round(balance)),
                ((TextView) top(d).getView().findViewById(R.id.text_reports_accountstatement_total_balance)).getText().toString().trim());
    }

    @Test
    public void currentStockGroupsTheRetailerUnitsByModelAndListsTheirImeis() throws Exception {
        DashboardActivity d = login("r1001");
        openModule(d, "Reports");
        tap(d, "Current Stock");
        List<String> models = new ArrayList<>();
        Map<String, Object> unit = null;
        for (Map<String, Object> s : server.store().rows("retailerStock")) {
            if ("r1001".equals(s.get("retailerCode")) && !"1".equals(s.get("isDeleted"))) {
                models.add((String) s.get("itemName"));
                unit = s;
            }
        }
        assertEquals(sorted(models), sorted(column(rows(d), 0)));
        tap(d, (String) unit.get("itemName"));
        assertTrue(top(d) instanceof ReportsCurrentStockResultFragment);
        assertEquals(unit.get("imei1"), rows(d).get(0).get(0));
    }

    /** A copy of a stock unit of r1001 with other values. */
    private void stockUnit(String from, String... fields) {
        Map<String, Object> unit = new LinkedHashMap<>(server.store().find("retailerStock", "stockId", from));
        for (int i = 0; i < fields.length; i += 2) {
            unit.put(fields[i], fields[i + 1]);
        }
        server.store().insert("retailerStock", unit);
    }

    @Test
    public void currentStockValuesAModelByItsPricedUnitsThoughOneHasNoPrice() throws Exception {
        stockUnit("9001", "stockId", "9091", "imei1", "350004412000091", "imei2", "350004412000096", "retailerPrice", "");
        DashboardActivity d = login("r1001");
        openModule(d, "Reports");
        tap(d, "Current Stock");
        assertEquals("7499.00", ((TextView) rowViews(d).get(column(rows(d), 0).indexOf("Zeta 5 Black"))
                .findViewById(R.id.text_reports_currentstock_row_indicativevalue)).getText().toString());
    }

    @Test
    public void currentStockFilteredByAgeingListsEveryOldModelThoughOneHasNoPrice() throws Exception {
        stockUnit("9001", "stockId", "9091", "itemName", "Zeta 7 Pro Grey", "color", "Grey", "imei1", "350004412000091",
                "imei2", "350004412000096", "retailerPrice", "", "placementDate", LocalDate.now().minusDays(40).toString());
        stockUnit("9003", "stockId", "9092", "itemName", "Nova A3 Grey", "color", "Grey", "imei1", "350004412000092",
                "imei2", "350004412000097", "placementDate", LocalDate.now().minusDays(50).toString());
        DashboardActivity d = login("r1001");
        openModule(d, "Reports");
        tap(d, "Current Stock");
        top(d).getView().findViewById(R.id.image_reports_currentstock_sync).performClick();
        pump(1500);
        top(d).getView().findViewById(R.id.image_reports_currentstock_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((android.widget.Spinner) filter.findViewById(R.id.spinner_reports_current_ageing)).setSelection(2);
        filter.findViewById(R.id.button_alert_reports_current_filter_ok).performClick();
        pump(200);
        assertEquals(List.of("Nova A3 Grey", "Zeta 7 Pro Grey"), sorted(column(rows(d), 0)));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void earningsGoFromTheMonthsToTheirPayouts() throws Exception {
        DashboardActivity d = login("r1001");
        openModule(d, "Reports");
        tap(d, "Earnings");
        Map<String, Object> month = null;
        List<String> expected = new ArrayList<>();
        for (Map<String, Object> m : serverRows("earnings_from_lava", "r1001")) {
            if (!YearMonth.of(Integer.parseInt((String) m.get("year")), Integer.parseInt((String) m.get("monthNo"))).isBefore(YearMonth.now().minusMonths(2))) {
                expected.add(m.get("monthName") + " " + m.get("total"));
            }
            if (!((List<?>) m.get("tertiaryDetails")).isEmpty()) {
                month = m;
            }
        }
        List<String> shown = new ArrayList<>();
        rows(d).forEach(r -> shown.add(r.get(0) + " " + r.get(2).trim()));
        assertEquals(sorted(expected), sorted(shown));
        tap(d, (String) month.get("monthName"));
        rowViews(d).get(0).findViewById(R.id.linearlayout_tertiary).performClick();
        pump(1000);
        Map<String, Object> payout = ((List<Map<String, Object>>) month.get("tertiaryDetails")).get(0);
        assertTrue(texts(top(d).getView()).toString(), texts(top(d).getView()).contains(payout.get("description")));
    }

    @Test
    public void outstandingAgeingShowsTheBucketsOfEachRetailerOfTheDse() throws Exception {
        DashboardActivity d = login("dse01");
        openModule(d, "Reports");
        tap(d, "Outstanding Ageing");
        List<String> expected = new ArrayList<>();
        serverRows("outstanding_aging", "dse01").forEach(r -> expected.add(r.get("retailerCode") + " " + r.get("totalOutstandingAmount")));
        List<String> shown = new ArrayList<>();
        rows(d).forEach(r -> shown.add(r.get(8) + " " + r.get(6)));
        assertEquals(sorted(expected), sorted(shown));
    }

    @Test
    public void salesStatusShowsTheRetailerMonthTotals() throws Exception {
        DashboardActivity d = login("r1001");
        assertTrue(openModule(d, "Sales Status") instanceof ReportsSalesStatusFragment);
        Map<String, Object> month = serverRows("sales_status", "r1001").get(0);
        TextView count = top(d).getView().findViewById(R.id.textview_sales_count);
        TextView value = top(d).getView().findViewById(R.id.textview_sales_value);
        assertEquals(month.get("totalCount"), count.getText().toString());
        assertEquals(Double.parseDouble(String.valueOf(month.get("totalValue"))), Double.parseDouble(value.getText().toString()), 0.001);
    }

    @Test
    public void targetVsAchievementOfARetailerOpensPurchaseStatusFromSecondary() throws Exception {
        DashboardActivity d = login("r1001");
        openModule(d, "Scheme Target");
        assertTrue(top(d) instanceof ReportsTargetVsAchievementsFragment);
        assertEquals(sorted(field(serverRows("report_view_target_vs_achievement", "r1001"), "kpiHeads")), sorted(column(rows(d), 0)));
        assertTrue(tap(d, "Secondary") instanceof PurchaseStatusFragment);
    }

    @Test
    public void tertiarySchemeStatusSumsThisMonthPerModel() throws Exception {
        DashboardActivity d = login("r1001");
        openModule(d, "Reports");
        tap(d, "Tertiary Scheme Status");
        String month = String.format("%02d", YearMonth.now().getMonthValue());
        List<String> expected = new ArrayList<>();
        for (Map<String, Object> r : serverRows("tertiary_scheme_status", "r1001")) {
            if (month.equals(r.get("month"))) {
                expected.add("Model-" + r.get("modelName") + " " + r.get("totalAmount"));
            }
        }
        List<String> shown = new ArrayList<>();
        rows(d).forEach(r -> shown.add(r.get(4) + " " + r.get(0)));
        assertEquals(sorted(expected), sorted(shown));
    }

    @Test
    public void tertiarySchemeStatusFilterOffersThisMonthsModels() throws Exception {
        DashboardActivity d = login("r1001");
        openModule(d, "Reports");
        tap(d, "Tertiary Scheme Status");
        top(d).getView().findViewById(R.id.image_reports_tertiary_status_filter).performClick();
        Spinner models = ShadowDialog.getLatestDialog().findViewById(R.id.spinner_model_color);
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < models.getCount(); i++) {
            offered.add(String.valueOf(models.getItemAtPosition(i)));
        }
        String month = String.format("%02d", YearMonth.now().getMonthValue());
        for (Map<String, Object> r : serverRows("tertiary_scheme_status", "r1001")) {
            if (month.equals(r.get("month"))) {
                assertTrue(offered.toString(), offered.contains(r.get("modelName")));
            }
        }
    }

    @Test
    public void reportsMenuSendsTheLcTargetsToTheKpiListAndAnUnknownScreenToComingSoon() throws Exception {
        Map<String, Object> unknown = new LinkedHashMap<>(server.store().find("features", "moduleId", "45"));
        unknown.put("moduleId", "99");
        unknown.put("moduleName", "Stock Ageing");
        unknown.put("moduleTag", "net.melrarex.lava.fragments.StockAgeingFragment");
        unknown.put("menus", "report:99");
        server.store().insert("features", unknown);
        DashboardActivity d = login("ro01");
        openModule(d, "Reports");
        assertEquals(top(d), tap(d, "Stock Ageing"));
        assertEquals("Coming soon...", ShadowToast.getTextOfLatestToast());
        KPIListFragment kpi = (KPIListFragment) tap(d, "Target Vs Achievement of LC");
        assertEquals("lc", kpi.getArguments().getString("report_for"));
    }

    @Test
    public void accountStatementAsksForTheNetworkThenFiltersThisMonthAndRefusesACustomRangeWithoutDates() throws Exception {
        DashboardActivity d = login("r1001");
        openModule(d, "Reports");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(cm);
        NetworkInfo online = cm.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        tap(d, "Account Statement");
        assertEquals(context.getString(R.string.Internet_Msg), ShadowToast.getTextOfLatestToast());
        assertTrue(rows(d).isEmpty());
        network.setActiveNetworkInfo(online);
        top(d).getView().findViewById(R.id.imageview_sync).performClick();
        pump(1500);
        List<Map<String, Object>> ledger = serverRows("view_account_statement", "r1001");
        assertEquals(ledger.size(), rows(d).size());

        top(d).getView().findViewById(R.id.image_reports_accountstatement_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.radiobox_alert_reports_account_filter_custom).performClick();
        filter.findViewById(R.id.button_alert_reports_account_filter_ok).performClick();
        assertEquals(context.getString(R.string.from_date_error_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(filter.isShowing());
        filter.findViewById(R.id.radiobox_alert_reports_account_filter_current_month).performClick();
        filter.findViewById(R.id.button_alert_reports_account_filter_ok).performClick();
        pump(200);
        String thisMonth = YearMonth.now().toString();
        List<String> expected = new ArrayList<>();
        ledger.stream().filter(e -> ((String) e.get("date")).startsWith(thisMonth)).forEach(e -> expected.add((String) e.get("description")));
        assertEquals(expected, column(rows(d), 1));
    }

    @Test
    public void salesStatusFiltersTheVolumeItOpensWithBeforeATabIsTapped() throws Exception {
        DashboardActivity d = login("r1001");
        assertTrue(openModule(d, "Sales Status") instanceof ReportsSalesStatusFragment);
        top(d).getView().findViewById(R.id.image_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((android.widget.Spinner) filter.findViewById(R.id.spinner_series)).setSelection(1);
        filter.findViewById(R.id.btn_ok).performClick();
        pump(200);
        Map<String, Object> month = serverRows("sales_status", "r1001").get(0);
        TextView count = top(d).getView().findViewById(R.id.textview_sales_count);
        TextView value = top(d).getView().findViewById(R.id.textview_sales_value);
        assertEquals((int) Double.parseDouble(String.valueOf(month.get("totalCount"))), Integer.parseInt(count.getText().toString()));
        assertEquals(Double.parseDouble(String.valueOf(month.get("totalValue"))), Double.parseDouble(value.getText().toString()), 0.001);
    }
}
