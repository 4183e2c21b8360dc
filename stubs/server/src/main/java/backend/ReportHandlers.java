package backend;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * Backend stand-in: the reports, computed from the stored data of the retailers a user sees (the
 * user's own shop for a retailer, else the retailers served by the user or anyone below):
 * secondary billing and sales returns (reportInvoices.json, priced from materials, and the
 * delivered lines of the app's orders), payments (reportPayments.json and those entered in the
 * app), tertiary sales (reportTertiary.json and those registered in the app; points per model in
 * reportTertiarySchemes.json), the retailers' payouts (marketVisitEarnings.json), retailer stock
 * and the monthly KPI targets of each role or user (kpiTargets.json). Seeded rows are dated by
 * monthsAgo and day. url_sales_status is OrdersHandlers'. Legacy calls answer {Error, msg, output, ...sync time}; kpi/... answer {error, msg, data}.
 */
public class ReportHandlers {

    private static final String TIME = MasterSyncHandler.TIME;
    private static final String[] PAYOUTS = {"tertiary", "secondary", "priceDrop", "marketSupport", "dBRScheme", "mopAgreement"};
    /** The type of each kind's details, as the detail screens look them up. */
    private static final String[] PAYOUT_TYPES = {"Tertiary", "Secondary", "Price Drop", "Market Support", "DBR Scheme", "MOP"};

    private final Store store;
    private final AuthHandlers auth;

    ReportHandlers(Store store, AuthHandlers auth) {
        this.store = store;
        this.auth = auth;
    }

    void register(Router r) {
        r.add("view_account_statement", this::accountStatement);
        r.add("outstanding_aging", this::outstandingAgeing);
        r.add("earnings_from_lava", this::earnings);
        r.add("tertiary_scheme_status", this::tertiarySchemeStatus);
        r.add("report_view_target_vs_achievement", this::targetVsAchievement);
        r.add("lre_targets_achievements", this::lreTargets);
        r.add("kpi/targetvsachievement", this::kpis);
        r.add("kpi/rolist", this::roList);
    }

    // ---- who and what ----

    /**
     * The user a report is for: the caller, or a retailer's own account when user_id names a
     * retailer code (the screens opened for a retailer from a visit send its code).
     */
    private Map<String, Object> subject(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user != null) {
            return user;
        }
        Map<String, Object> shop = store.find("retailers", "retailerCode", AuthHandlers.userIdOf(req));
        if (shop == null) {
            return null;
        }
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("userId", shop.get("retailerCode"));
        u.put("role", "Retailer");
        u.put("firstName", shop.get("retailerName"));
        u.put("mobileNumber", shop.get("retailerMobile1"));
        return u;
    }

    /** The retailers this user sees, as MasterSyncHandler hands them out. */
    private List<Map<String, Object>> retailers(Map<String, Object> user) {
        List<Map<String, Object>> subtree = store.user(Store.str(user.get("userId"))) == null ? List.of(user) : store.subtree(user);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : store.rows("retailers")) {
            String code = Store.str(r.get("retailerCode"));
            for (Map<String, Object> u : subtree) {
                String id = Store.str(u.get("userId"));
                boolean serves = code.equalsIgnoreCase(id) || code.equalsIgnoreCase(Store.str(u.get("retailerCode")));
                for (String f : new String[]{"dseCode", "lreCode", "lre1Code", "lre2Code", "ro_code"}) {
                    serves |= id.equalsIgnoreCase(Store.str(r.get(f)));
                }
                if (serves) {
                    out.add(r);
                    break;
                }
            }
        }
        return out;
    }

    private static Predicate<Map<String, Object>> ofRetailers(List<Map<String, Object>> retailers) {
        List<String> codes = retailers.stream().map(r -> Store.str(r.get("retailerCode")).toLowerCase(Locale.ROOT)).toList();
        return row -> codes.contains(Store.str(row.get("retailerCode")).toLowerCase(Locale.ROOT));
    }

    /** The date of a seeded row: monthsAgo months back, on its day (within that month and not after today). */
    static LocalDate date(Map<String, Object> row) {
        YearMonth ym = YearMonth.now().minusMonths(num(row.get("monthsAgo")).longValue());
        LocalDate d = ym.atDay((int) Math.min(Math.max(num(row.get("day")), 1), ym.lengthOfMonth()));
        return d.isAfter(LocalDate.now()) ? LocalDate.now() : d;
    }

    private static Double num(Object o) {
        try {
            return o == null || String.valueOf(o).isBlank() ? 0d : Double.parseDouble(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    private static String fmt(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String count(double v) {
        return String.valueOf(Math.round(v));
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    private static String mm(YearMonth ym) {
        return String.format("%02d", ym.getMonthValue());
    }

    private static String monthName(YearMonth ym) {
        return ym.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }

    private Map<String, Object> material(Object itemCode) {
        Map<String, Object> m = store.find("materials", "itemCode", Store.str(itemCode));
        return m == null ? Map.of() : m;
    }

    /** A row's date field (${...} filled), or the seeded monthsAgo/day date when it has none. */
    private static LocalDate dated(Map<String, Object> row, String field) {
        String d = Store.str(MasterSyncHandler.resolve(new LinkedHashMap<>(Map.of("d", Store.str(row.get(field))))).get("d"));
        return d.length() >= 10 ? LocalDate.parse(d.substring(0, 10)) : date(row);
    }

    /** One line of secondary billing (qty and value negative for a sales return). */
    record Sale(String retailerCode, LocalDate date, String no, String itemCode, double qty, double value, boolean srn, boolean previous) {
    }

    /** Billing of the retailers: reportInvoices (priced from materials) and the delivered lines of the app's orders. */
    private List<Sale> sales(Predicate<Map<String, Object>> mine) {
        List<Sale> out = new ArrayList<>();
        for (Map<String, Object> inv : store.rows("reportInvoices")) {
            if (mine.test(inv)) {
                boolean srn = "SRN".equals(Store.str(inv.get("type")));
                double qty = num(inv.get("qty")) * (srn ? -1 : 1);
                out.add(new Sale(Store.str(inv.get("retailerCode")), date(inv), Store.str(inv.get("invoiceNo")), Store.str(inv.get("itemCode")),
                        qty, qty * num(material(inv.get("itemCode")).get("rp")), srn, Boolean.TRUE.equals(inv.get("adjustsPrevious"))));
            }
        }
        for (Map<String, Object> o : store.rows("orders")) {
            String status = Store.str(o.get("status"));
            if (!mine.test(o) || status.equalsIgnoreCase("cancelled") || status.equalsIgnoreCase("Rejected") || !(o.get("order_model") instanceof List)) {
                continue;
            }
            String no = Store.str(o.get("deliveryNote")).isEmpty() ? Store.str(o.get("orderNo")) : Store.str(o.get("deliveryNote"));
            for (Object line : (List<?>) o.get("order_model")) {
                Map<?, ?> l = (Map<?, ?>) line;
                if (num(l.get("deliveredQuantity")) > 0) {
                    out.add(new Sale(Store.str(o.get("retailerCode")), dated(o, Store.str(o.get("dnDate")).isEmpty() ? "orderDate" : "dnDate"), no,
                            Store.str(l.get("itemCode")), num(l.get("deliveredQuantity")), num(l.get("deliveredValue")), false, false));
                }
            }
        }
        return out;
    }

    /** One payment received from a retailer. */
    record Payment(String retailerCode, LocalDate date, String id, String mode, String reference, double amount) {
    }

    /** Payments of the retailers: reportPayments and the payments entered in the app (unless rejected). */
    private List<Payment> payments(Predicate<Map<String, Object>> mine) {
        List<Payment> out = new ArrayList<>();
        for (Map<String, Object> p : store.rows("reportPayments")) {
            if (mine.test(p)) {
                out.add(new Payment(Store.str(p.get("retailerCode")), date(p), Store.str(p.get("paymentId")), Store.str(p.get("mode")),
                        Store.str(p.get("reference")), num(p.get("amount"))));
            }
        }
        for (Map<String, Object> p : store.rows("ordersPayments")) {
            if (mine.test(p) && !Store.str(p.get("paymentStatus")).toLowerCase(Locale.ROOT).contains("reject")) {
                String ref = Store.str(p.get("chequeNo")) + Store.str(p.get("utrNo"));
                double amount = num(p.get("finalAmount")) > 0 ? num(p.get("finalAmount")) : num(p.get("retailerRecievedAmount"));
                out.add(new Payment(Store.str(p.get("retailerCode")), dated(p, "paymentDate"), Store.str(p.get("paymentId")),
                        Store.str(p.get("paymentMode")), ref.isEmpty() ? Store.str(p.get("paymentId")) : ref, amount));
            }
        }
        return out;
    }

    /** One tertiary sale (to a consumer) and who made it. */
    record Sold(String retailerCode, String lreCode, LocalDate date, String itemCode, boolean activated) {
    }

    /** Tertiary sales: reportTertiary and the sales registered in the app. */
    private List<Sold> tertiarySales() {
        List<Sold> out = new ArrayList<>();
        for (Map<String, Object> t : store.rows("reportTertiary")) {
            out.add(new Sold(Store.str(t.get("retailerCode")), Store.str(t.get("lreCode")), date(t), Store.str(t.get("itemCode")),
                    "1".equals(Store.str(t.get("activated")))));
        }
        for (Map<String, Object> t : store.rows("tertiary")) {
            if ("1".equals(Store.str(t.get("isDeleted")))) {
                continue;
            }
            Map<String, Object> mat = store.find("materials", "itemName", Store.str(t.get("model")));
            out.add(new Sold(Store.str(t.get("retailerCode")), Store.str(t.get("userId")), dated(t, "date"),
                    mat == null ? "" : Store.str(mat.get("itemCode")), "1".equals(Store.str(t.get("system_activation")))));
        }
        return out;
    }

    private static Map<String, Object> legacy(String msg, List<?> output) {
        Map<String, Object> env = Response.legacy(false, output.isEmpty() ? "No data found" : msg);
        env.put("output", output);
        return env;
    }

    // ---- account statement and outstanding ----

    /** Ledger entries (date, description, debit, credit) of the retailers, oldest first. */
    private List<Object[]> ledger(List<Map<String, Object>> shops, boolean named) {
        List<Object[]> entries = new ArrayList<>();
        Predicate<Map<String, Object>> mine = ofRetailers(shops);
        for (Sale sale : sales(mine)) {
            String what = (sale.srn() ? "Sales return " : "Invoice ") + sale.no() + (named ? " (" + sale.retailerCode() + ")" : "");
            entries.add(new Object[]{sale.date(), what, Math.max(sale.value(), 0d), Math.max(-sale.value(), 0d), sale.no() + "-" + sale.itemCode()});
        }
        for (Payment p : payments(mine)) {
            String what = "Payment by " + p.mode() + " " + p.reference() + (named ? " (" + p.retailerCode() + ")" : "");
            entries.add(new Object[]{p.date(), what, 0d, p.amount(), p.id()});
        }
        entries.sort((a, b) -> ((LocalDate) a[0]).compareTo((LocalDate) b[0]));
        return entries;
    }

    /** The last three months of the ledger with a running balance (credit - debit), and the balance brought forward. */
    private Response accountStatement(Request req) {
        Map<String, Object> user = subject(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        List<Map<String, Object>> shops = retailers(user);
        LocalDate from = YearMonth.now().minusMonths(2).atDay(1);
        double balance = 0;
        double forward = 0;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] e : ledger(shops, shops.size() > 1)) {
            balance += (Double) e[3] - (Double) e[2];
            if (((LocalDate) e[0]).isBefore(from)) {
                forward = balance;
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", user.get("userId"));
            m.put("role", user.get("role"));
            m.put("date", e[0].toString());
            m.put("description", e[1]);
            m.put("debitAmount", fmt((Double) e[2]));
            m.put("creditAmount", fmt((Double) e[3]));
            m.put("balanceAmount", fmt(balance));
            m.put("serverId", e[4]);
            out.add(m);
        }
        Map<String, Object> env = legacy("Account statement", out);
        env.put("balanceCarriedForward", fmt(forward));
        env.put("accountStatementSyncTime", now());
        return Response.json(env);
    }

    /** Per retailer: unpaid billing (payments and returns settle the oldest invoices first) by age in days, with its stock value. */
    private Response outstandingAgeing(Request req) {
        Map<String, Object> user = subject(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> shop : retailers(user)) {
            List<Object[]> open = new ArrayList<>();
            double credit = 0;
            for (Object[] e : ledger(List.of(shop), false)) {
                credit += (Double) e[3];
                if ((Double) e[2] > 0) {
                    open.add(new Object[]{e[0], e[2]});
                }
            }
            double[] buckets = new double[6];
            double total = 0;
            double days = 0;
            for (Object[] inv : open) {
                double left = (Double) inv[1] - Math.min(credit, (Double) inv[1]);
                credit -= (Double) inv[1] - left;
                if (left <= 0) {
                    continue;
                }
                long age = ChronoUnit.DAYS.between((LocalDate) inv[0], today);
                buckets[age <= 7 ? 0 : age <= 15 ? 1 : age <= 21 ? 2 : age <= 29 ? 3 : age <= 45 ? 4 : 5] += left;
                total += left;
                days += left * age;
            }
            double stock = 0;
            for (Map<String, Object> s : store.rows("retailerStock").stream().filter(ofRetailers(List.of(shop))).toList()) {
                stock += "1".equals(Store.str(s.get("isDeleted"))) ? 0 : num(s.get("retailerPrice"));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", user.get("userId"));
            m.put("role", user.get("role"));
            m.put("date", today.toString());
            m.put("retailerCode", shop.get("retailerCode"));
            m.put("retailerName", shop.get("outletName"));
            m.put("amount_0_7", fmt(buckets[0]));
            m.put("amount_8_15", fmt(buckets[1]));
            m.put("amount_16_21", fmt(buckets[2]));
            m.put("amount_22_29", fmt(buckets[3]));
            m.put("amount_30_45", fmt(buckets[4]));
            m.put("crossedCreditPeriod", fmt(buckets[5]));
            m.put("totalOutstandingAmount", fmt(total));
            m.put("totalOutstandingAgeing", count(total == 0 ? 0 : days / total));
            m.put("currentRetailerStockValue", fmt(stock));
            m.put("total_credit_outstanding_percent", fmt(total == 0 ? 0 : buckets[5] * 100 / total));
            m.put("isDeleted", "0");
            m.put("offline", "false");
            out.add(m);
        }
        Map<String, Object> env = legacy("Outstanding ageing", out);
        env.put("outstandingAgeingSyncTime", now());
        return Response.json(env);
    }

    // ---- earnings and tertiary schemes ----

    /** The retailers' payouts per month, in total and by kind, with each payout's details. */
    @SuppressWarnings("unchecked")
    private Response earnings(Request req) {
        Map<String, Object> user = subject(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        List<Map<String, Object>> shops = retailers(user);
        Map<YearMonth, Map<String, Object>> months = new TreeMap<>((a, b) -> b.compareTo(a));
        for (Map<String, Object> e : store.rows("marketVisitEarnings").stream().filter(ofRetailers(shops)).toList()) {
            LocalDate d = date(e);
            YearMonth ym = YearMonth.from(d);
            Map<String, Object> month = months.computeIfAbsent(ym, k -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userId", user.get("userId"));
                m.put("role", user.get("role"));
                m.put("retailerCode", shops.size() == 1 ? shops.get(0).get("retailerCode") : "");
                m.put("monthNo", mm(k));
                m.put("monthName", monthName(k));
                m.put("year", String.valueOf(k.getYear()));
                m.put("total", 0d);
                m.put("isDeleted", "0");
                for (String p : PAYOUTS) {
                    m.put(p + "Value", 0d);
                    m.put(p + "Details", new ArrayList<Map<String, Object>>());
                }
                return m;
            });
            String type = Store.str(e.get("type"));
            if (!month.containsKey(type + "Value")) {
                continue;
            }
            double amount = num(e.get("amount"));
            month.put(type + "Value", (Double) month.get(type + "Value") + amount);
            month.put("total", (Double) month.get("total") + amount);
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("serverId", e.get("id"));
            p.put("retailerCode", e.get("retailerCode"));
            p.put("type", PAYOUT_TYPES[List.of(PAYOUTS).indexOf(type)]);
            p.put("amount", fmt(amount));
            p.put("date", d.toString());
            p.put("monthName", month.get("monthName"));
            p.put("monthNo", month.get("monthNo"));
            p.put("year", month.get("year"));
            p.put("isDeleted", "0");
            if ("mopAgreement".equals(type)) {
                p.put("model", Store.str(e.get("model")));
                p.put("mopDescription", e.get("description"));
            } else {
                p.put("description", e.get("description"));
            }
            ((List<Map<String, Object>>) month.get(type + "Details")).add(p);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : months.values()) {
            m.replaceAll((k, v) -> v instanceof Double ? fmt((Double) v) : v);
            out.add(m);
        }
        Map<String, Object> env = legacy("Earnings", out);
        env.put("earningFromLavaSyncTime", now());
        return Response.json(env);
    }

    /** Per retailer, model and month of the last three: tertiary pieces sold, their points and the amount earned. */
    private Response tertiarySchemeStatus(Request req) {
        Map<String, Object> user = subject(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        Map<String, double[]> sold = new TreeMap<>();
        for (Sold t : tertiary(user, retailers(user))) {
            YearMonth ym = YearMonth.from(t.date());
            if (ChronoUnit.MONTHS.between(ym, YearMonth.now()) > 2) {
                continue;
            }
            String model = Store.str(material(t.itemCode()).get("modelCode"));
            sold.computeIfAbsent(t.retailerCode() + "|" + model + "|" + ym, k -> new double[1])[0]++;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, double[]> e : sold.entrySet()) {
            String[] key = e.getKey().split("\\|");
            Map<String, Object> scheme = store.find("reportTertiarySchemes", "modelCode", key[1]);
            if (scheme == null) {
                continue;
            }
            YearMonth ym = YearMonth.parse(key[2]);
            Map<String, Object> mat = store.find("materials", "modelCode", key[1]);
            double points = num(scheme.get("points")) * e.getValue()[0];
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", user.get("userId"));
            m.put("role", user.get("role"));
            m.put("retailerCode", key[0]);
            m.put("modelCode", key[1]);
            m.put("modelName", mat == null ? key[1] : Store.str(mat.get("itemName")).replaceFirst(" " + Store.str(mat.get("color")) + "$", ""));
            m.put("month", mm(ym));
            m.put("year", String.valueOf(ym.getYear()));
            m.put("piecesSold", count(e.getValue()[0]));
            m.put("tertiaryPoints", Store.str(scheme.get("points")));
            m.put("totalPoints", count(points));
            m.put("totalAmount", fmt(points * num(scheme.get("amountPerPoint"))));
            m.put("isDeleted", "0");
            out.add(m);
        }
        Map<String, Object> env = legacy("Tertiary scheme status", out);
        env.put("lastSyncTime", now());
        return Response.json(env);
    }

    // ---- targets and KPIs ----

    /** Tertiary sales of a user: those the LRE/LC punched, else those of the retailers given. */
    private List<Sold> tertiary(Map<String, Object> user, List<Map<String, Object>> shops) {
        String role = Store.str(user.get("role"));
        String id = Store.str(user.get("userId"));
        boolean lre = "LRE".equalsIgnoreCase(role) || "LC".equalsIgnoreCase(role);
        Predicate<Map<String, Object>> mine = ofRetailers(shops);
        return tertiarySales().stream().filter(t -> lre ? id.equalsIgnoreCase(t.lreCode())
                : mine.test(Map.of("retailerCode", t.retailerCode()))).toList();
    }

    /** A user's KPI rows: the targets of its role, replaced by its own rows of the same kpiId. */
    private List<Map<String, Object>> targets(Map<String, Object> user) {
        Map<String, Map<String, Object>> byKpi = new LinkedHashMap<>();
        for (Map<String, Object> t : store.rows("kpiTargets")) {
            for (String role : Store.str(t.get("role")).split(" ")) {
                if (role.equalsIgnoreCase(Store.str(user.get("role")))) {
                    byKpi.put(Store.str(t.get("kpiId")), t);
                }
            }
        }
        for (Map<String, Object> t : store.rows("kpiTargets")) {
            if (Store.str(t.get("userId")).equalsIgnoreCase(Store.str(user.get("userId")))) {
                byKpi.put(Store.str(t.get("kpiId")), t);
            }
        }
        return new ArrayList<>(byKpi.values());
    }

    /** What a user achieved on a KPI basis in the month monthsAgo back (up to today in the current month). */
    private double achieved(Map<String, Object> user, String basis, int monthsAgo) {
        YearMonth ym = YearMonth.now().minusMonths(monthsAgo);
        List<Map<String, Object>> shops = retailers(user);
        double sum = 0;
        if (basis.startsWith("secondary")) {
            for (Sale sale : sales(ofRetailers(shops))) {
                if (YearMonth.from(sale.date()).equals(ym)) {
                    sum += "secondaryValue".equals(basis) ? sale.value() : sale.qty();
                }
            }
        } else {
            for (Sold t : tertiary(user, shops)) {
                boolean smart = "Smartphone".equalsIgnoreCase(Store.str(material(t.itemCode()).get("itemType")));
                if (YearMonth.from(t.date()).equals(ym) && (smart || !"tertiarySmartphone".equals(basis))) {
                    sum++;
                }
            }
        }
        return sum;
    }

    private static double percent(double achieved, double target) {
        return target == 0 ? 0 : achieved * 100 / target;
    }

    /** A KPI's score: its weight times the share of the target reached (at most all of it). */
    private static double score(double weight, double percent) {
        return weight * Math.min(percent, 100) / 100;
    }

    /** Secondary this month, sales returns this month against this month's and earlier billing. */
    private double[] secondaryAndReturns(Map<String, Object> user) {
        double[] r = new double[3];
        for (Sale sale : sales(ofRetailers(retailers(user)))) {
            if (YearMonth.from(sale.date()).equals(YearMonth.now())) {
                r[sale.srn() ? (sale.previous() ? 2 : 1) : 0] += Math.abs(sale.qty());
            }
        }
        return r;
    }

    /** The KPI rows of a user for this month: target, achievement, percentage, score. */
    private List<Map<String, Object>> kpiRows(Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : targets(user)) {
            double target = num(t.get("target"));
            double ach = achieved(user, Store.str(t.get("basis")), 0);
            double pct = percent(ach, target);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("kpiHeads", t.get("kpiHeads"));
            m.put("weight", Store.str(t.get("weight")));
            m.put("target", Store.str(t.get("basis")).endsWith("Value") ? fmt(target) : count(target));
            m.put("achievement", Store.str(t.get("basis")).endsWith("Value") ? fmt(ach) : count(ach));
            m.put("achievementPercentage", count(pct));
            m.put("overallScore", fmt(score(num(t.get("weight")), pct)));
            m.put("serverId", user.get("userId") + "-" + t.get("kpiId"));
            if (Store.str(t.get("basis")).startsWith("secondary")) {
                double[] sr = secondaryAndReturns(user);
                m.put("secondary_for_the_month", count(sr[0]));
                m.put("return_for_the_month", count(sr[1]));
                m.put("prev_srn_adjustment", count(sr[2]));
                m.put("secondary_minus_return_for_month", count(sr[0] - sr[1] - sr[2]));
            }
            out.add(m);
        }
        return out;
    }

    /** The caller's (or a retailer's) KPIs this month, with the total score. */
    private Response targetVsAchievement(Request req) {
        Map<String, Object> user = subject(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        List<Map<String, Object>> out = new ArrayList<>();
        double total = 0;
        for (Map<String, Object> k : kpiRows(user)) {
            total += num(k.get("overallScore"));
            k.put("userId", user.get("userId"));
            k.put("role", user.get("role"));
            k.put("retailerCode", "Retailer".equalsIgnoreCase(Store.str(user.get("role"))) ? user.get("userId") : "");
            k.put("userName", MasterSyncHandler.fullName(user));
            k.put("userCode", user.get("userId"));
            k.put("userMobile", Store.str(user.get("mobileNumber")));
            k.put("isdeleted", "0");
            out.add(k);
        }
        Map<String, Object> env = legacy("Target vs achievement", out);
        env.put("totalOverAllScore", fmt(total));
        env.put("reportViewTargetAchievementSyncTime", now());
        return Response.json(env);
    }

    /** The LREs and LCs below a user. */
    private List<Map<String, Object>> team(Map<String, Object> user, String role) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : store.subtree(user)) {
            String r = Store.str(u.get("role"));
            if (u != user && (role == null ? "LRE".equalsIgnoreCase(r) || "LC".equalsIgnoreCase(r) : role.equalsIgnoreCase(r))) {
                out.add(u);
            }
        }
        return out;
    }

    /** Per LRE below the caller and KPI: this and last month's target and achievement, and the LRE's total score. */
    private Response lreTargets(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> lre : team(user, null)) {
            List<Map<String, Object>> rows = kpiRows(lre);
            double total = rows.stream().mapToDouble(k -> num(k.get("overallScore"))).sum();
            List<Map<String, Object>> targets = targets(lre);
            for (int i = 0; i < rows.size(); i++) {
                Map<String, Object> k = rows.get(i);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userId", user.get("userId"));
                m.put("role", user.get("role"));
                m.put("retailerCode", Store.str(lre.get("retailerCode")));
                m.put("LREName", MasterSyncHandler.fullName(lre));
                m.put("KPIHeads", k.get("kpiHeads"));
                m.put("weight", k.get("weight"));
                m.put("target", k.get("target"));
                m.put("achievement", k.get("achievement"));
                m.put("achievementPercentage", k.get("achievementPercentage"));
                m.put("lastMonthTarget", k.get("target"));
                m.put("lastMonthAchievement", count(achieved(lre, Store.str(targets.get(i).get("basis")), 1)));
                m.put("overallScore", fmt(total));
                m.put("serverId", k.get("serverId"));
                out.add(m);
            }
        }
        Map<String, Object> env = legacy("LRE target vs achievement", out);
        env.put("lreViewTargetvsAchievementSyncTime", now());
        return Response.json(env);
    }

    /** Activation counts and scores of a user's tertiary sales in a month (smartphones 2 points, feature phones 1). */
    private Map<String, Object> tScore(Map<String, Object> user, int monthsAgo) {
        YearMonth ym = YearMonth.now().minusMonths(monthsAgo);
        long[] c = new long[4];
        for (Sold t : tertiary(user, retailers(user))) {
            if (YearMonth.from(t.date()).equals(ym)) {
                int s = "Smartphone".equalsIgnoreCase(Store.str(material(t.itemCode()).get("itemType"))) ? 0 : 1;
                c[s]++;
                c[s + 2] += t.activated() ? 1 : 0;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("username", user.get("userId"));
        m.put("s_make_count", String.valueOf(c[0]));
        m.put("f_make_count", String.valueOf(c[1]));
        m.put("total_count", String.valueOf(c[0] + c[1]));
        m.put("s_active_system_activation_count", String.valueOf(c[2]));
        m.put("f_active_system_activation_count", String.valueOf(c[3]));
        m.put("active_system_activation_count", String.valueOf(c[2] + c[3]));
        m.put("s_score", String.valueOf(c[0] * 2));
        m.put("f_score", String.valueOf(c[1]));
        m.put("s_activation_score", String.valueOf(c[2] * 2));
        m.put("f_activation_score", String.valueOf(c[3]));
        m.put("total_activation_score", String.valueOf(c[2] * 2 + c[3]));
        return m;
    }

    /** Daily achieved rate so far this month and daily rate still required to reach the target. */
    private static String[] rates(double target, double achieved) {
        LocalDate today = LocalDate.now();
        int left = today.lengthOfMonth() - today.getDayOfMonth() + 1;
        return new String[]{fmt(achieved / today.getDayOfMonth()), fmt(Math.max(target - achieved, 0) / left)};
    }

    /** One Users entry: a user's tertiary KPI (or a retailer's KPI row), with its rates and T-score. */
    private Map<String, Object> kpiUser(Map<String, Object> u, Map<String, Object> kpi) {
        Map<String, Object> m = new LinkedHashMap<>(kpi);
        Map<String, Object> shop = store.find("retailers", "retailerCode",
                "Retailer".equalsIgnoreCase(Store.str(u.get("role"))) ? Store.str(u.get("userId")) : Store.str(u.get("retailerCode")));
        String[] r = rates(num(kpi.get("target")), num(kpi.get("achievement")));
        m.put("userId", u.get("userId"));
        m.put("userCode", u.get("userId"));
        m.put("userName", MasterSyncHandler.fullName(u));
        m.put("userMobile", Store.str(u.get("mobileNumber")));
        m.put("role", u.get("role"));
        m.put("isDeleted", "0");
        m.put("dar", r[0]);
        m.put("drr", r[1]);
        m.put("retailer_code", shop == null ? "" : shop.get("retailerCode"));
        m.put("retailer_outlet", shop == null ? "" : shop.get("outletName"));
        m.put("t_score", Map.of("current_month", tScore(u, 0), "previous_month", tScore(u, 1)));
        return m;
    }

    private Map<String, Object> tertiaryKpi(Map<String, Object> u) {
        for (Map<String, Object> k : kpiRows(u)) {
            if ("Tertiary".equalsIgnoreCase(Store.str(k.get("kpiHeads")))) {
                return k;
            }
        }
        Map<String, Object> k = new LinkedHashMap<>();
        double ach = achieved(u, "tertiaryVolume", 0);
        k.put("kpiHeads", "Tertiary");
        k.put("weight", "0");
        k.put("target", "0");
        k.put("achievement", count(ach));
        k.put("achievementPercentage", "0");
        k.put("overallScore", fmt(0));
        k.put("serverId", u.get("userId") + "-T");
        return k;
    }

    /** The tertiary block: its users, and their summed target and achievement with rates. */
    private Map<String, Object> tertiaryBlock(List<Map<String, Object>> users) {
        double target = users.stream().mapToDouble(u -> num(u.get("target"))).sum();
        double ach = users.stream().mapToDouble(u -> num(u.get("achievement"))).sum();
        String[] r = rates(target, ach);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("users", users);
        t.put("target", count(target));
        t.put("achievement", count(ach));
        t.put("achievementPercentage", count(percent(ach, target)));
        t.put("dar", r[0]);
        t.put("drr", r[1]);
        return t;
    }

    /** The user named by username, when the auth-key header is md5(username + username) as the app makes it. */
    private Map<String, Object> keyed(Request req) {
        String name = Store.str(req.param("username"));
        String key = new BigInteger(AuthHandlers.md5Hex(name + name), 16).toString(16);
        return key.equalsIgnoreCase(Store.str(req.header("auth-key"))) ? store.user(name) : null;
    }

    private Response kpiError(String msg) {
        return Response.json(Map.of("error", "true", "msg", msg));
    }

    /**
     * GET kpi/targetvsachievement?username&ro_code&report_for: the user's own tertiary KPI
     * (report_for its role: a retailer's other KPIs come from url_report_view_target_vs_achievement),
     * or the tertiary of the LREs ("lre") or LCs ("lc") under the user, or under ro_code when given.
     */
    private Response kpis(Request req) {
        Map<String, Object> user = keyed(req);
        if (user == null) {
            return kpiError("Unauthorised user");
        }
        String reportFor = Store.str(req.param("report_for"));
        String role = Store.str(user.get("role"));
        List<Map<String, Object>> users = new ArrayList<>();
        if (reportFor.equalsIgnoreCase(role)) {
            users.add(kpiUser(user, tertiaryKpi(user)));
        } else {
            Map<String, Object> head = req.param("ro_code") == null || req.param("ro_code").isBlank() ? user : store.user(req.param("ro_code"));
            if (head == null || !store.subtree(user).contains(head)) {
                return kpiError("No such RO under this user");
            }
            for (Map<String, Object> u : team(head, "lc".equalsIgnoreCase(reportFor) ? "LC" : "LRE")) {
                users.add(kpiUser(u, tertiaryKpi(u)));
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", "false");
        body.put("msg", "Data Fetch Successfully.");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Tertiary", users.isEmpty() ? null : tertiaryBlock(users));
        body.put("data", data);
        return Response.json(body);
    }

    /** GET kpi/rolist?username: the ROs under the user with their teams' tertiary rates. */
    private Response roList(Request req) {
        Map<String, Object> user = keyed(req);
        if (user == null) {
            return kpiError("Unauthorised user");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> ro : store.subtree(user)) {
            if (ro == user || !"RO".equalsIgnoreCase(Store.str(ro.get("role")))) {
                continue;
            }
            List<Map<String, Object>> kpis = new ArrayList<>();
            for (Map<String, Object> u : team(ro, null)) {
                kpis.add(tertiaryKpi(u));
            }
            Map<String, Object> t = tertiaryBlock(kpis);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ro_emp_code", ro.get("userId"));
            m.put("ro_first_name", Store.str(ro.get("firstName")));
            m.put("ro_middle_name", Store.str(ro.get("middleName")));
            m.put("ro_last_name", Store.str(ro.get("lastName")));
            m.put("totalDar", t.get("dar"));
            m.put("totalDrr", t.get("drr"));
            m.put("totalAch", t.get("achievementPercentage"));
            out.add(m);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", "false");
        body.put("msg", out.isEmpty() ? "No RO found" : "Data Fetch Successfully.");
        body.put("data", out);
        return Response.json(body);
    }
}
