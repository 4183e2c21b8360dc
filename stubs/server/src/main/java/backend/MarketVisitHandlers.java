package backend;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Backend stand-in: the market visit calls (MarketVisit/*, validate_ru, bill_book/recapture).
 * The DBR's DSEs and the DSE's retailers come from users.json and retailers.json; a retailer's
 * visit data is computed from the shared tables (retailers, users, distributors, stock, suggested
 * quantities, service centres, schemes, catalogue) and this area's own ones (marketVisit*.json).
 * Visit feedback and RU captures the app posts are stored and feed the later reads: the last
 * three visits, the RU status report, the bill book flag. The visit OTP goes to the retailer's
 * mobile ("sent" to the log; a run reads it at GET __test/marketVisitOtp?retailer_code=...).
 */
public class MarketVisitHandlers {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter UI_DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final String[] PAYOUTS = {"tertiary", "secondary", "priceDrop", "marketSupport", "dBRScheme", "mopAgreement"};

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    /** Pending visit OTPs by retailer|user: {code, expiry epoch ms}. */
    private final Map<String, long[]> otps = new ConcurrentHashMap<>();
    private final Map<String, String> lastOtp = new ConcurrentHashMap<>();

    MarketVisitHandlers(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.add("MarketVisit/getDseByDbr", this::dseByDbr);
        r.add("MarketVisit/getRetailersByDse", this::retailersByDse);
        r.add("MarketVisit/getRetailerData", this::retailerData);
        r.add("MarketVisit/generateOtpForMarketVisit", this::generateOtp);
        r.add("MarketVisit/matchOtpForMarketVisit", this::matchOtp);
        r.add("MarketVisit/marketVisitLast3MonthData", this::last3MonthData);
        r.add("MarketVisit/addvisitfeedback", this::addFeedback);
        r.add("MarketVisit/getRuCaptureReport", this::ruCaptureReport);
        r.add("validate_ru", this::validateRu);
        r.add("bill_book/recapture/all", req -> recapture(req, true));
        r.add("bill_book/recapture", req -> recapture(req, false));
        r.add("__test/marketVisitOtp", req -> {
            String code = lastOtp.get(Store.str(req.param("retailer_code")).toLowerCase(Locale.ROOT));
            return code == null ? Response.text(404, "none") : Response.text(200, code);
        });
    }

    private static Map<String, Object> envelope(boolean error, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", String.valueOf(error));
        m.put("msg", msg);
        return m;
    }

    private static boolean deleted(Map<String, Object> row) {
        return "1".equals(Store.str(row.get("isDeleted")));
    }

    private static int toInt(Object o) {
        try {
            return (int) Math.round(Double.parseDouble(Store.str(o).trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double toDouble(Object o) {
        try {
            return Double.parseDouble(Store.str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String fmt(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    private List<Map<String, Object>> rowsOf(String table, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : store.rows(table)) {
            if (value != null && value.equalsIgnoreCase(Store.str(row.get(field))) && !deleted(row)) {
                out.add(row);
            }
        }
        return out;
    }

    private Map<String, Object> retailer(String code) {
        Map<String, Object> r = store.find("retailers", "retailerCode", code);
        return r == null || deleted(r) ? null : r;
    }

    /** The users of a role placed at a retailer (LRE, LC: the promoters). */
    private List<Map<String, Object>> staffAt(String retailerCode, String role) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : rowsOf("users", "retailerCode", retailerCode)) {
            if (role == null || role.equalsIgnoreCase(Store.str(u.get("role")))) {
                out.add(u);
            }
        }
        return out;
    }

    private Response dseByDbr(Request req) {
        String dbr = req.param("dbrCode");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : rowsOf("users", "dbrCode", dbr)) {
            if ("DSE".equalsIgnoreCase(Store.str(u.get("role")))) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("dseCode", u.get("userId"));
                d.put("dseName", MasterSyncHandler.fullName(u));
                list.add(d);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dbrDseList", list);
        return Response.json(m);
    }

    private Response retailersByDse(Request req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : rowsOf("retailers", "dseCode", req.param("dseCode"))) {
            String code = Store.str(r.get("retailerCode"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("retailerName", Store.str(r.get("retailerName")));
            m.put("retailerCode", code);
            m.put("retailerOutlet", Store.str(r.get("outletName")));
            m.put("retailerStreet", Store.str(r.get("address")));
            m.put("isBillBookedCaptured", rowsOf("ruCaptures", "retailerCode", code).isEmpty() ? "0" : "1");
            m.put("isLreExist", String.valueOf(!staffAt(code, "LRE").isEmpty()));
            m.put("isLcExist", String.valueOf(!staffAt(code, "LC").isEmpty()));
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dseRetailerList", list);
        return Response.json(m);
    }

    private Response retailerData(Request req) {
        String code = req.param("retailerCode");
        Map<String, Object> r = retailer(code);
        if (r == null) {
            return Response.json(envelope(true, "Data for the selected retailer not found"));
        }
        code = Store.str(r.get("retailerCode"));
        Map<String, Object> m = envelope(false, "Retailer data found");
        m.put("placementNorms", placementNorms(code));
        m.put("knowYourRetailer", knowYourRetailer(r));
        m.put("assetPlacement", strip(rowsOf("marketVisitAssets", "retailerCode", code)));
        m.put("attendance", attendance(code));
        m.put("lastThreeFeedback", lastThreeFeedback(code));
        m.put("salesPitch", salesPitch(code));
        m.put("validateRu", ruReport(r));
        m.put("isLreExist", !staffAt(code, "LRE").isEmpty());
        return Response.json(m);
    }

    private static List<Map<String, Object>> strip(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            out.add(MasterSyncHandler.resolve(Store.out(row)));
        }
        return out;
    }

    /** Suggested quantity per item against the units the retailer holds of it. */
    private List<Map<String, Object>> placementNorms(String code) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : rowsOf("suggestedQuantity", "retailerCode", code)) {
            String item = Store.str(s.get("itemCode"));
            Map<String, Object> material = store.find("materials", "itemCode", item);
            int stock = 0;
            for (Map<String, Object> unit : rowsOf("retailerStock", "retailerCode", code)) {
                if (item.equalsIgnoreCase(Store.str(unit.get("itemCode")))) {
                    stock++;
                }
            }
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("itemCode", item);
            n.put("modelCode", material == null ? "" : Store.str(material.get("modelCode")));
            n.put("color", material == null ? Store.str(s.get("itemColor")) : Store.str(material.get("color")));
            n.put("suggestedQuantity", toInt(s.get("suggestedQuantity")));
            n.put("currentStock", String.valueOf(stock));
            out.add(n);
        }
        return out;
    }

    /** The next user up from this one holding the role, or null. */
    private Map<String, Object> above(Map<String, Object> user, String role) {
        for (Map<String, Object> u = user; u != null; u = store.user(Store.str(u.get("parentId")))) {
            if (u != user && role.equalsIgnoreCase(Store.str(u.get("role")))) {
                return u;
            }
            if (Store.str(u.get("parentId")).isEmpty()) {
                return null;
            }
        }
        return null;
    }

    private static void person(Map<String, Object> k, String prefix, Map<String, Object> u) {
        k.put(prefix + "Name", u == null ? "" : MasterSyncHandler.fullName(u));
        k.put(prefix + "Mobile", u == null ? "" : Store.str(u.get("mobileNumber")));
    }

    private Map<String, Object> knowYourRetailer(Map<String, Object> r) {
        String code = Store.str(r.get("retailerCode"));
        Map<String, Object> k = new LinkedHashMap<>();
        k.put("outletName", Store.str(r.get("outletName")));
        k.put("retailerCode", code);
        k.put("retailerName", Store.str(r.get("retailerName")));
        k.put("mobileOne", Store.str(r.get("retailerMobile1")));
        k.put("mobileSecond", Store.str(r.get("retailerMobile2")));
        k.put("email", Store.str(r.get("emailId")));
        for (String f : new String[]{"address", "town", "district", "tehsil", "state", "pincode", "deliveryMode",
                "localLanguage", "locationCategory", "outlet_category"}) {
            k.put(f, Store.str(r.get(f)));
        }
        k.put("typeOfOutLet", Store.str(r.get("typeOfOutlet")));
        k.put("weekOffDay", Store.str(r.get("weeklyOffday")));
        k.put("productSold", Store.str(r.get("productsSold")));
        k.put("numberOfPromoters", toInt(r.get("noOfPromoters")));
        visits(k, Store.str(r.get("dseCode")), code);
        Map<String, Object> dse = store.user(Store.str(r.get("dseCode")));
        person(k, "dse", dse);
        Map<String, Object> dbr = store.find("distributors", "dbrCode", Store.str(r.get("dbrCode")));
        k.put("dbrName", dbr == null ? "" : Store.str(dbr.get("dbrName")));
        k.put("dbrMobile", dbr == null ? "" : Store.str(dbr.get("mobile")));
        person(k, "ro", dse == null ? null : above(dse, "RO"));
        person(k, "dm", dse == null ? null : above(dse, "DM"));
        person(k, "zm", dse == null ? null : above(dse, "ZM"));
        double stockValue = 0;
        for (Map<String, Object> unit : rowsOf("retailerStock", "retailerCode", code)) {
            stockValue += toDouble(unit.get("retailerPrice"));
        }
        k.put("currentStockValue", fmt(stockValue));
        Map<String, Object> profile = store.find("marketVisitProfiles", "retailerCode", code);
        if (profile != null) {
            for (Map.Entry<String, Object> e : Store.out(profile).entrySet()) {
                k.putIfAbsent(e.getKey(), e.getValue());
            }
        }
        k.putIfAbsent("maritalStatus", "");
        k.putIfAbsent("availableCreditLimit", "0");
        List<Map<String, Object>> lres = new ArrayList<>();
        for (Map<String, Object> u : staffAt(code, "LRE")) {
            Map<String, Object> l = new LinkedHashMap<>();
            l.put("lre_fname", Store.str(u.get("firstName")));
            l.put("lre_lname", Store.str(u.get("lastName")));
            l.put("lre_mobile", Store.str(u.get("mobileNumber")));
            lres.add(l);
        }
        k.put("lreData", lres);
        List<Map<String, Object>> centres = new ArrayList<>();
        for (Map<String, Object> sc : rowsOf("serviceCenters", "pinCode", Store.str(r.get("pincode")))) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("name", Store.str(sc.get("scName")));
            c.put("service_centre_mobile", Store.str(sc.get("scMobileNum")));
            c.put("service_centre_address", Store.str(sc.get("scAddress")));
            centres.add(c);
        }
        k.put("serviceCenterData", centres);
        return k;
    }

    /** The DSE's last and next visit to the retailer from its beat plan (days of the month). */
    private void visits(Map<String, Object> k, String dseCode, String code) {
        LocalDate today = LocalDate.now();
        LocalDate last = null;
        LocalDate next = null;
        for (Map<String, Object> plan : rowsOf("beatPlans", "retailerCode", code)) {
            if (!dseCode.equalsIgnoreCase(Store.str(plan.get("userId"))) || !(plan.get("days") instanceof List)) {
                continue;
            }
            for (Object d : (List<?>) plan.get("days")) {
                int day = toInt(d);
                for (int ago = -1; ago <= 1; ago++) {
                    YearMonth ym = YearMonth.from(today).plusMonths(ago);
                    if (day < 1 || day > ym.lengthOfMonth()) {
                        continue;
                    }
                    LocalDate date = ym.atDay(day);
                    if (date.isAfter(today)) {
                        next = next == null || date.isBefore(next) ? date : next;
                    } else {
                        last = last == null || date.isAfter(last) ? date : last;
                    }
                }
            }
        }
        k.put("dseLastVisit", last == null ? "" : last.format(UI_DAY));
        k.put("dseNextVisit", next == null ? "" : next.format(UI_DAY));
    }

    /** Today's attendance of the promoters placed at the retailer, from the attendance table. */
    private List<Map<String, Object>> attendance(String code) {
        String today = LocalDate.now().format(DAY);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : staffAt(code, null)) {
            String userId = Store.str(u.get("userId"));
            Map<String, Object> punch = null;
            for (Map<String, Object> a : rowsOf("attendance", "userId", userId)) {
                if (today.equals(Store.str(a.get("date")))) {
                    punch = a;
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("data", today);
            m.put("name", MasterSyncHandler.fullName(u));
            m.put("role", Store.str(u.get("role")));
            m.put("userid", userId);
            m.put("status", punch == null ? "Absent" : Store.str(punch.get("status")));
            m.put("type", punch == null ? "" : Store.str(punch.get("type")));
            m.put("location", punch == null ? "" : Store.str(punch.get("punchInLocation")));
            out.add(m);
        }
        return out;
    }

    /** The retailer's last three visits (newest first) with their feedback rows. */
    private Map<String, Object> lastThreeFeedback(String code) {
        List<Map<String, Object>> visits = strip(rowsOf("marketVisits", "retailerCode", code));
        visits.sort(Comparator.comparing((Map<String, Object> v) -> Store.str(v.get("dateTime"))).reversed());
        List<Map<String, Object>> three = visits.subList(0, Math.min(3, visits.size()));
        List<Map<String, Object>> details = new ArrayList<>();
        for (Map<String, Object> v : three) {
            details.addAll(strip(rowsOf("marketVisitFeedback", "visitId", Store.str(v.get("marketVisitId")))));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("visitFeedback", details);
        m.put("marketVisit", three);
        return m;
    }

    private static String monthName(YearMonth ym) {
        return ym.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }

    private Map<String, Object> salesPitch(String code) {
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> schemes = new ArrayList<>();
        for (Map<String, Object> s : store.rows("schemes")) {
            Map<String, Object> row = MasterSyncHandler.resolve(Store.out(s));
            if (deleted(row) || !"Active".equalsIgnoreCase(Store.str(row.get("schemeStatus")))) {
                continue;
            }
            String launch = Store.str(row.get("schemeLaunchDate"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", Store.str(row.get("schemeName")));
            m.put("shortDesc", Store.str(row.get("schemeDesc")));
            m.put("longDesc", Store.str(row.get("schemeDesc")) + " (" + Store.str(row.get("kpiType")) + ", "
                    + Store.str(row.get("schemeBasis")) + ", till " + Store.str(row.get("schemeEndDate")) + ")");
            m.put("launchDate", launch);
            m.put("status", isRecent(launch, today) ? "unread" : "read");
            schemes.add(m);
        }
        List<Map<String, Object>> products = new ArrayList<>();
        for (Map<String, Object> p : store.rows("productCatalogue")) {
            if (deleted(p)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("productName", Store.str(p.get("itemName")));
            m.put("productPrice", Store.str(p.get("price")));
            m.put("usp", Store.str(p.get("usp")));
            m.put("feature", Store.str(p.get("feature")));
            m.put("status", "read");
            for (int i = 1; i <= 4; i++) {
                m.put("picture" + i, Store.str(p.get("photoURL" + i)));
            }
            products.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("schemeInfo", schemes);
        m.put("productPriceInfo", products);
        m.put("earningsFromLava", earnings(code));
        m.put("targetVsAchievement", targets(code));
        return m;
    }

    private static boolean isRecent(String date, LocalDate today) {
        try {
            return !LocalDate.parse(date, DAY).isBefore(today.minusDays(7));
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The retailer's payouts (marketVisitEarnings.json) summed per month and kind, newest month first. */
    private List<Map<String, Object>> earnings(String code) {
        Map<Integer, Map<String, Object>> months = new TreeMap<>();
        for (Map<String, Object> e : rowsOf("marketVisitEarnings", "retailerCode", code)) {
            int ago = toInt(e.get("monthsAgo"));
            YearMonth ym = YearMonth.now().minusMonths(ago);
            Map<String, Object> month = months.computeIfAbsent(ago, a -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("retailerCode", code);
                m.put("monthNo", String.format("%02d", ym.getMonthValue()));
                m.put("monthName", monthName(ym));
                m.put("year", String.valueOf(ym.getYear()));
                m.put("total", 0d);
                for (String p : PAYOUTS) {
                    m.put(p + "Value", 0d);
                    m.put(p + "Details", new ArrayList<Map<String, Object>>());
                }
                return m;
            });
            String type = Store.str(e.get("type"));
            double amount = toDouble(e.get("amount"));
            month.put(type + "Value", (Double) month.get(type + "Value") + amount);
            month.put("total", (Double) month.get("total") + amount);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", Store.str(e.get("id")));
            d.put("serverId", Store.str(e.get("id")));
            d.put("amount", fmt(amount));
            d.put("date", ym.atDay(Math.min(Math.max(toInt(e.get("day")), 1), ym.lengthOfMonth())).format(DAY));
            d.put("description", Store.str(e.get("description")));
            d.put("model", Store.str(e.get("model")));
            d.put("mopDescription", Store.str(e.get("pieces")));
            d.put("monthName", month.get("monthName"));
            d.put("monthNo", month.get("monthNo"));
            d.put("year", month.get("year"));
            d.put("retailerCode", code);
            d.put("type", type);
            d.put("isDeleted", "0");
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> details = (List<Map<String, Object>>) month.get(type + "Details");
            details.add(d);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : months.values()) {
            for (Map.Entry<String, Object> e : m.entrySet()) {
                if (e.getValue() instanceof Double) {
                    e.setValue(fmt((Double) e.getValue()));
                }
            }
            out.add(m);
        }
        return out;
    }

    /** Sell-in this month (marketVisitSales.json), volume or value by the KPI, against each active scheme's target. */
    private List<Map<String, Object>> targets(String code) {
        long volume = 0;
        double value = 0;
        for (Map<String, Object> s : rowsOf("marketVisitSales", "retailerCode", code)) {
            if (toInt(s.get("monthsAgo")) == 0) {
                Map<String, Object> material = store.find("materials", "itemCode", Store.str(s.get("itemCode")));
                volume += toInt(s.get("secondaryVolume"));
                value += toInt(s.get("secondaryVolume")) * (material == null ? 0 : toDouble(material.get("rp")));
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : store.rows("schemes")) {
            Object targets = s.get("retailerTargets");
            if (!(targets instanceof Map) || ((Map<?, ?>) targets).get(code) == null
                    || !"Active".equalsIgnoreCase(Store.str(s.get("schemeStatus")))) {
                continue;
            }
            int target = toInt(((Map<?, ?>) targets).get(code));
            long achieved = "Value".equalsIgnoreCase(Store.str(s.get("kpiType"))) ? Math.round(value) : volume;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("kpiHeads", Store.str(s.get("schemeName")) + " (" + Store.str(s.get("kpiType")) + ")");
            m.put("target", String.valueOf(target));
            m.put("achievement", String.valueOf(achieved));
            m.put("achievementPercentage", target == 0 ? "0" : fmt(achieved * 100.0 / target));
            out.add(m);
        }
        return out;
    }

    /** Feature phone / smartphone sell-in value, volume and tertiary of this month and the three before. */
    private Response last3MonthData(Request req) {
        String code = req.param("retailer_code");
        if (retailer(code) == null) {
            return Response.json(envelope(true, "Retailer not found"));
        }
        double[][][] stats = new double[3][3][4];
        for (Map<String, Object> s : rowsOf("marketVisitSales", "retailerCode", code)) {
            int ago = toInt(s.get("monthsAgo"));
            if (ago < 0 || ago > 3) {
                continue;
            }
            Map<String, Object> material = store.find("materials", "itemCode", Store.str(s.get("itemCode")));
            boolean smart = material != null && "Smartphone".equalsIgnoreCase(Store.str(material.get("itemType")));
            double volume = toInt(s.get("secondaryVolume"));
            double value = volume * (material == null ? 0 : toDouble(material.get("rp")));
            double tertiary = toInt(s.get("tertiaryVolume"));
            for (int g : new int[]{smart ? 1 : 0, 2}) {
                stats[g][0][ago] += value;
                stats[g][1][ago] += volume;
                stats[g][2][ago] += tertiary;
            }
        }
        Map<String, Object> m = envelope(false, "Data found");
        String[] groups = {"fp", "sp", "total"};
        String[] kinds = {"value", "volume", "tertiary"};
        for (int g = 0; g < 3; g++) {
            Map<String, Object> group = new LinkedHashMap<>();
            for (int k = 0; k < 3; k++) {
                Map<String, Object> slots = new LinkedHashMap<>();
                for (int ago = 0; ago < 4; ago++) {
                    double v = stats[g][k][ago];
                    slots.put(ago == 0 ? "current" : "current_" + ago, k == 0 ? fmt(v) : String.valueOf((long) v));
                }
                group.put(kinds[k], slots);
            }
            m.put(groups[g], group);
        }
        Map<String, Object> months = new LinkedHashMap<>();
        for (int ago = 0; ago < 4; ago++) {
            YearMonth ym = YearMonth.now().minusMonths(ago);
            months.put(ago == 0 ? "current" : "current_" + ago, ym.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH) + "'" + ym.getYear());
        }
        m.put("months", months);
        return Response.json(m);
    }

    private static String otpKey(String retailerCode, String userId) {
        return (Store.str(retailerCode) + "|" + Store.str(userId)).toLowerCase(Locale.ROOT);
    }

    private Response generateOtp(Request req) {
        String code = req.param("retailer_code");
        String userId = req.param("dm_code");
        Map<String, Object> r = retailer(code);
        if (r == null || store.user(userId) == null) {
            return Response.json(envelope(true, r == null ? "Retailer not found" : "Unknown user"));
        }
        int minutes = toInt(store.setting("marketVisitOtpMinutes", "5"));
        String otp = String.valueOf(1000 + random.nextInt(9000));
        otps.put(otpKey(code, userId), new long[]{Long.parseLong(otp), System.currentTimeMillis() + minutes * 60_000L});
        lastOtp.put(Store.str(code).toLowerCase(Locale.ROOT), otp);
        BackendServer.log("SMS to " + r.get("retailerMobile1") + ": " + otp + " is the OTP to confirm the market visit of "
                + MasterSyncHandler.fullName(store.user(userId)) + " at " + r.get("outletName"));
        Map<String, Object> m = envelope(false, "Otp sent successfully");
        m.put("otpExpiredTime", String.valueOf(minutes));
        return Response.json(m);
    }

    private Response matchOtp(Request req) {
        String key = otpKey(req.param("retailer_code"), req.param("dm_code"));
        long[] pending = otps.get(key);
        String sent = Store.str(req.param("otp")).trim();
        if (pending == null) {
            return Response.json(envelope(true, "Please generate OTP first"));
        }
        if (System.currentTimeMillis() > pending[1]) {
            otps.remove(key);
            return Response.json(envelope(true, "OTP expired, please regenerate OTP"));
        }
        if (!String.valueOf(pending[0]).equals(sent)) {
            return Response.json(envelope(true, "Invalid OTP"));
        }
        otps.remove(key);
        return Response.json(envelope(false, "Otp verified"));
    }

    /** Stores the visit feedback rows: one visit per retailer named, holding its rows. */
    @SuppressWarnings("unchecked")
    private Response addFeedback(Request req) {
        Map<String, Object> result = new LinkedHashMap<>();
        Object body = req.json();
        Map<String, Object> user = body instanceof Map ? store.user(Store.str(((Map<?, ?>) body).get("userId"))) : null;
        Object details = body instanceof Map ? ((Map<?, ?>) body).get("feedbacDetails") : null;
        if (user == null || !(details instanceof List) || ((List<?>) details).isEmpty()) {
            result.put("error", true);
            result.put("message", user == null ? "Unknown user" : "No feedback received");
            return Response.json(result);
        }
        Map<String, Map<String, Object>> visits = new LinkedHashMap<>();
        for (Object o : (List<Object>) details) {
            Map<String, Object> f = (Map<String, Object>) o;
            String code = Store.str(f.get("retailer_code"));
            Map<String, Object> visit = visits.computeIfAbsent(code.toLowerCase(Locale.ROOT), c -> {
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("marketVisitId", UUID.randomUUID().toString());
                v.put("retailerCode", code);
                v.put("userId", user.get("userId"));
                v.put("userName", MasterSyncHandler.fullName(user));
                v.put("designation", Store.str(user.get("role")));
                v.put("dateTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern(MasterSyncHandler.TIME)));
                v.put("captureLocation", "");
                return v;
            });
            if (!Store.str(f.get("visittime")).isEmpty()) {
                visit.put("dateTime", Store.str(f.get("visittime")));
            }
            if (!Store.str(f.get("latitude")).isEmpty()) {
                visit.put("captureLocation", f.get("latitude") + "," + f.get("longitude"));
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", UUID.randomUUID().toString());
            row.put("visitId", visit.get("marketVisitId"));
            row.put("feedbackType", Store.str(f.get("feedback_type")));
            row.put("feedbackText", Store.str(f.get("feedback_text")));
            store.insert("marketVisitFeedback", row);
        }
        for (Map<String, Object> v : visits.values()) {
            store.insert("marketVisits", v);
        }
        result.put("error", false);
        result.put("message", "Feedback submitted successfully");
        return Response.json(result);
    }

    /** Stores a sample RU capture (the list the app sends is the body). */
    @SuppressWarnings("unchecked")
    private Response validateRu(Request req) {
        Map<String, Object> m = new LinkedHashMap<>();
        Object body = req.json();
        if (!(body instanceof List) || ((List<?>) body).isEmpty()) {
            m.put("Error", "true");
            m.put("Msg", "No RU entries received");
            return Response.json(m);
        }
        String captureId = UUID.randomUUID().toString();
        Set<String> retailers = new LinkedHashSet<>();
        for (Object o : (List<Object>) body) {
            Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) o);
            if (retailer(Store.str(row.get("retailerCode"))) == null) {
                m.put("Error", "true");
                m.put("Msg", "Unknown retailer " + row.get("retailerCode"));
                return Response.json(m);
            }
            retailers.add(Store.str(row.get("retailerCode")));
            row.put("captureId", captureId);
            row.put("capturedAt", LocalDate.now().format(DAY));
            store.insert("ruCaptures", row);
        }
        m.put("Error", "false");
        m.put("Msg", "RU captured successfully for " + String.join(", ", retailers));
        return Response.json(m);
    }

    /** Recapture: /all clears every stored capture of the retailer, the other path its latest one. */
    private Response recapture(Request req, boolean all) {
        String code = req.param("retailer_code");
        String userId = req.param("user_id");
        String key = req.header("auth-key");
        Map<String, Object> m = new LinkedHashMap<>();
        if (retailer(code) == null || store.user(userId) == null
                || key == null || !key.equalsIgnoreCase(AuthHandlers.md5Hex(code + userId))) {
            m.put("error", "true");
            m.put("msg", "Not authorised to request recapture");
            return Response.json(m);
        }
        List<Map<String, Object>> captures = rowsOf("ruCaptures", "retailerCode", code);
        String latest = "";
        for (Map<String, Object> c : captures) {
            latest = Store.str(c.get("capturedAt")).compareTo(latest) >= 0 ? Store.str(c.get("captureId")) : latest;
        }
        int removed = 0;
        for (Map<String, Object> c : captures) {
            if (all || latest.equals(Store.str(c.get("captureId")))) {
                Map<String, Object> change = new LinkedHashMap<>();
                change.put("isDeleted", "1");
                store.update(c, change);
                removed++;
            }
        }
        m.put("error", "false");
        m.put("msg", removed == 0 ? "No RU capture found to recapture" : "RU submitted for recapture");
        return Response.json(m);
    }

    /** The RU status report of a retailer (rustatus screens); without captures, no status rows. */
    private Response ruCaptureReport(Request req) {
        Map<String, Object> r = retailer(req.param("retailer_code"));
        Map<String, Object> report = r == null ? null : ruReport(r);
        if (report == null) {
            report = new LinkedHashMap<>();
            report.put("outlet_name", r == null ? "" : Store.str(r.get("outletName")));
            report.put("retailer_code", Store.str(req.param("retailer_code")));
            report.put("ru_status", List.of());
        }
        return Response.json(report);
    }

    /** The RU report of the retailer's stored captures, scaled to 30 days; null when none. */
    Map<String, Object> ruReport(Map<String, Object> r) {
        String code = Store.str(r.get("retailerCode"));
        List<Map<String, Object>> rows = rowsOf("ruCaptures", "retailerCode", code);
        if (rows.isEmpty()) {
            return null;
        }
        Set<String> days = new LinkedHashSet<>();
        Map<String, double[]> brands = new LinkedHashMap<>();
        Map<String, double[]> segments = new LinkedHashMap<>();
        Map<String, Map<String, double[]>> brandSegments = new LinkedHashMap<>();
        Map<String, Map<String, double[]>> segmentBrands = new LinkedHashMap<>();
        Map<String, double[]> ownByMonth = new TreeMap<>();
        for (Map<String, Object> s : store.rows("marketVisitSegments")) {
            segments.put(Store.str(s.get("segment")), new double[2]);
        }
        String capturedBy = "";
        String capturedAt = "";
        for (Map<String, Object> e : rows) {
            days.add(Store.str(e.get("date")));
            if (Store.str(e.get("capturedAt")).compareTo(capturedAt) >= 0) {
                capturedAt = Store.str(e.get("capturedAt"));
                Map<String, Object> u = store.user(Store.str(e.get("userId")));
                capturedBy = u == null ? Store.str(e.get("userId")) : MasterSyncHandler.fullName(u);
            }
            String brand = Store.str(e.get("brandName"));
            if (Store.str(e.get("modelName")).isEmpty() || brand.isEmpty()) {
                continue;
            }
            double qty = Math.max(1, toInt(e.get("quantity")));
            double price = toDouble(e.get("price"));
            String segment = segmentOf(price);
            add(brands.computeIfAbsent(brand, b -> new double[2]), qty, price * qty);
            add(segments.computeIfAbsent(segment, b -> new double[2]), qty, price * qty);
            add(brandSegments.computeIfAbsent(brand, b -> new LinkedHashMap<>()).computeIfAbsent(segment, b -> new double[2]), qty, price * qty);
            add(segmentBrands.computeIfAbsent(segment, b -> new LinkedHashMap<>()).computeIfAbsent(brand, b -> new double[2]), qty, price * qty);
            String month = Store.str(e.get("date")).length() >= 7 ? Store.str(e.get("date")).substring(0, 7) : "";
            Map<String, Object> own = store.find("brandModels", "brandName", brand);
            add(ownByMonth.computeIfAbsent(month, b -> new double[2]),
                    own != null && "Own".equalsIgnoreCase(Store.str(own.get("typeOfBrand"))) ? price * qty : 0, price * qty);
        }
        double scale = 30.0 / Math.max(1, days.size());
        double[] total = new double[2];
        double[] ownTotal = new double[2];
        for (Map.Entry<String, double[]> b : brands.entrySet()) {
            add(total, b.getValue()[0], b.getValue()[1]);
            Map<String, Object> own = store.find("brandModels", "brandName", b.getKey());
            if (own != null && "Own".equalsIgnoreCase(Store.str(own.get("typeOfBrand")))) {
                add(ownTotal, b.getValue()[0], b.getValue()[1]);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("outlet_name", Store.str(r.get("outletName")));
        m.put("retailer_code", code);
        m.put("capturedBy", capturedBy);
        m.put("capturedDate", capturedAt);
        m.put("ru_status", List.of(status("Overall RU", total, scale), status("Own Brand RU", ownTotal, scale)));
        List<Map<String, Object>> brandReport = new ArrayList<>();
        List<Map<String, Object>> brandVolumes = new ArrayList<>();
        for (Map.Entry<String, double[]> b : brands.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("brand_name", b.getKey());
            row.put("brand_volume", String.valueOf(Math.round(b.getValue()[0] * scale)));
            row.put("brand_value", fmt(b.getValue()[1] * scale));
            row.put("brand_value_share", fmt(share(b.getValue()[1], total[1])));
            List<Map<String, Object>> inner = new ArrayList<>();
            for (Map.Entry<String, double[]> s : brandSegments.get(b.getKey()).entrySet()) {
                Map<String, Object> seg = new LinkedHashMap<>();
                seg.put("segment_name", s.getKey());
                seg.put("segment_volume", String.valueOf(Math.round(s.getValue()[0] * scale)));
                seg.put("segment_value", fmt(s.getValue()[1] * scale));
                seg.put("segment_value_share", fmt(share(s.getValue()[1], b.getValue()[1])));
                inner.add(seg);
            }
            row.put("brand_segment_report", inner);
            brandReport.add(row);
            Map<String, Object> vol = new LinkedHashMap<>();
            vol.put("brand", b.getKey());
            vol.put("volume", String.valueOf(Math.round(b.getValue()[0] * scale)));
            vol.put("share_percentage", fmt(share(b.getValue()[0], total[0])));
            brandVolumes.add(vol);
        }
        List<Map<String, Object>> segmentReport = new ArrayList<>();
        List<Map<String, Object>> segmentVolumes = new ArrayList<>();
        for (Map.Entry<String, double[]> s : segments.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("segment_name", s.getKey());
            row.put("segment_volume", String.valueOf(Math.round(s.getValue()[0] * scale)));
            row.put("segment_value", fmt(s.getValue()[1] * scale));
            row.put("segment_value_share", fmt(share(s.getValue()[1], total[1])));
            List<Map<String, Object>> inner = new ArrayList<>();
            for (Map.Entry<String, double[]> b : segmentBrands.getOrDefault(s.getKey(), Map.of()).entrySet()) {
                Map<String, Object> br = new LinkedHashMap<>();
                br.put("brand_name", b.getKey());
                br.put("brand_volume", String.valueOf(Math.round(b.getValue()[0] * scale)));
                br.put("brand_value", fmt(b.getValue()[1] * scale));
                br.put("brand_value_share", fmt(share(b.getValue()[1], s.getValue()[1])));
                inner.add(br);
            }
            row.put("segment_brand_report", inner);
            segmentReport.add(row);
            Map<String, Object> vol = new LinkedHashMap<>();
            vol.put("segment", s.getKey());
            vol.put("volume", String.valueOf(Math.round(s.getValue()[0] * scale)));
            segmentVolumes.add(vol);
        }
        List<Map<String, Object>> ownShare = new ArrayList<>();
        for (Map.Entry<String, double[]> e : ownByMonth.entrySet()) {
            if (e.getKey().length() == 7) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("month", e.getKey().substring(5));
                row.put("year", e.getKey().substring(0, 4));
                row.put("value", fmt(share(e.getValue()[0], e.getValue()[1])));
                ownShare.add(row);
            }
        }
        m.put("brand_wise_report", brandReport);
        m.put("segment_wise_report", segmentReport);
        m.put("brandwiseDataforRetailer", brandVolumes);
        m.put("segmentwiseDataforRetailer", segmentVolumes);
        m.put("lava_percentage_share", ownShare);
        return m;
    }

    private String segmentOf(double price) {
        for (Map<String, Object> s : store.rows("marketVisitSegments")) {
            if (price >= toDouble(s.get("min")) && price <= toDouble(s.get("max"))) {
                return Store.str(s.get("segment"));
            }
        }
        return "Other";
    }

    private static void add(double[] acc, double volume, double value) {
        acc[0] += volume;
        acc[1] += value;
    }

    private static double share(double part, double whole) {
        return whole == 0 ? 0 : part * 100 / whole;
    }

    private static Map<String, Object> status(String name, double[] totals, double scale) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status_name", name);
        m.put("status_volume", String.valueOf(Math.round(totals[0] * scale)));
        m.put("status_value", fmt(totals[1] * scale));
        return m;
    }
}
