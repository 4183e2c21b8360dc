package backend;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Backend stand-in: tertiary sales (registered and punched), the consolidated tertiary report,
 * schemes (master, enrolment, achievement), returns, price drops (circulars, protection, claims)
 * and the RU share capture with its report. A sale is checked against the retailer's stock
 * (retailerStock) and stored (tertiary.json seeds earlier ones); the lists, the consolidated
 * report, scheme achievements and price-drop claims are computed from the stored sales, stock and
 * the seed files (schemes.json, priceDrops.json, returns.json, marketVisitSegments.json, ruCapture.json).
 */
public class TertiaryHandlers {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final TypeReference<List<Map<String, Object>>> ROWS = new TypeReference<List<Map<String, Object>>>() {
    };

    private final Store store;
    private final AuthHandlers auth;
    private final MasterSyncHandler views;

    TertiaryHandlers(Store store, AuthHandlers auth) {
        this.store = store;
        this.auth = auth;
        this.views = new MasterSyncHandler(store, auth);
    }

    void register(Router r) {
        r.add("add_register_tertiary", this::registerTertiary);
        r.add("my_tertiary", this::myTertiary);
        r.add("consolidated_tertiary", this::consolidated);
        r.add("tertiary/registertemptertiary", this::punch);
        r.add("tertiary/gettemptertiary", this::punches);
        r.add("get_scheme", this::schemes);
        r.add("get_scheme_master", this::schemeMaster);
        r.add("add_scheme_enrolled", this::enrol);
        r.add("add_return", this::addReturn);
        r.add("get_return_details", this::returns);
        r.add("price_drop_info", this::priceDropInfo);
        r.add("price_drop_protection", this::priceDropProtection);
        r.add("claim_price_drop", this::priceDropClaims);
        r.add("rucapture/getBrandsAndSegmentList", this::brandsAndSegments);
        r.add("rucapture/saveData", this::saveRuCapture);
        r.add("MarketVisit/getRuCaptureReport", this::ruReport);
    }

    // ---- helpers ----

    private static String today() {
        return LocalDate.now().format(DAY);
    }

    private static String now() {
        return new SimpleDateFormat(MasterSyncHandler.TIME).format(new Date());
    }

    private static boolean deleted(Map<String, Object> row) {
        return "1".equals(Store.str(row.get("isDeleted")));
    }

    private static double num(Object o) {
        try {
            return Double.parseDouble(Store.str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format(Locale.ROOT, "%.2f", d);
    }

    private static boolean same(Object a, String b) {
        return b != null && b.trim().equalsIgnoreCase(Store.str(a).trim());
    }

    /** A string field of a row with ${...} dates filled. */
    private static String date(Map<String, Object> row, String field) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(field, Store.str(row.get(field)));
        return Store.str(MasterSyncHandler.resolve(m).get(field));
    }

    /** Rows changed at or after the sync time the app sent (all when none or unreadable). */
    private static boolean since(Map<String, Object> row, String syncTime) {
        if (syncTime == null || syncTime.isBlank()) {
            return true;
        }
        try {
            return Store.updated(row) >= new SimpleDateFormat(MasterSyncHandler.TIME).parse(syncTime.trim()).getTime();
        } catch (ParseException e) {
            return true;
        }
    }

    private MasterSyncHandler.View view(Map<String, Object> user) {
        return views.new View(user);
    }

    private boolean sees(MasterSyncHandler.View v, String retailerCode) {
        return retailerCode != null && v.codes.contains(retailerCode.trim().toLowerCase(Locale.ROOT));
    }

    private Map<String, Object> retailer(String code) {
        Map<String, Object> r = store.find("retailers", "retailerCode", code == null ? null : code.trim());
        return r == null || deleted(r) ? null : r;
    }

    /** The stock row holding an IMEI (imei1 or imei2), of one retailer when a code is given. */
    private Map<String, Object> stock(String imei, String retailerCode, boolean inStockOnly) {
        for (String field : new String[]{"imei1", "imei2"}) {
            for (Map<String, Object> s : store.rows("retailerStock")) {
                if (same(s.get(field), imei) && !(inStockOnly && deleted(s))
                        && (retailerCode == null || retailerCode.isBlank() || same(s.get("retailerCode"), retailerCode))) {
                    return s;
                }
            }
        }
        return null;
    }

    private Map<String, Object> sale(String imei) {
        for (Map<String, Object> t : store.rows("tertiary")) {
            if (same(t.get("imeiNo"), imei) && !deleted(t)) {
                return t;
            }
        }
        return null;
    }

    private String userName(String userId) {
        Map<String, Object> u = store.user(userId);
        return u == null ? "" : MasterSyncHandler.fullName(u);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object o) {
        if (o instanceof List) {
            return (List<Map<String, Object>>) o;
        }
        String s = Store.str(o).trim();
        if (s.startsWith("[")) {
            try {
                return Request.JSON.readValue(s, ROWS);
            } catch (IOException e) {
                return new ArrayList<>();
            }
        }
        return new ArrayList<>();
    }

    // ---- tertiary ----

    /** url_add_register_tertiary: a sale of an IMEI in the retailer's stock; "invalid" when not in stock or sold. */
    private Response registerTertiary(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        String imei = Store.str(req.param("imeiNo")).trim();
        String code = req.param("retailerCode", "retailer_code");
        if (imei.isEmpty()) {
            return Response.json(Response.echo(Response.legacy(true, "IMEI number missing"), req, "local_id"));
        }
        Map<String, Object> stock = stock(imei, code, true);
        String status = "invalid";
        String msg;
        if (sale(imei) != null) {
            msg = "IMEI " + imei + " is already registered as sold";
        } else if (stock == null) {
            msg = "IMEI " + imei + " is not in the stock of retailer " + Store.str(code);
        } else if (!sees(view(user), Store.str(stock.get("retailerCode")))) {
            msg = "Retailer " + stock.get("retailerCode") + " is not in your territory";
        } else {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("imeiNo", imei);
            row.put("userId", user.get("userId"));
            row.put("role", user.get("role"));
            row.put("retailerCode", stock.get("retailerCode"));
            row.put("series", pick(req.param("series"), stock.get("series")));
            row.put("model", pick(req.param("model"), stock.get("itemName")));
            row.put("color", pick(req.param("color"), stock.get("color")));
            row.put("category", pick(req.param("itemMainCategory"), stock.get("itemMainCategory")));
            row.put("value", pick(req.param("value"), stock.get("retailerPrice")));
            row.put("materialPrice", pick(req.param("materialPrice"), stock.get("retailerPrice")));
            row.put("date", pick(req.param("date"), today()));
            row.put("placementDate", pick(req.param("placementDate"), date(stock, "placementDate")));
            row.put("stockId", stock.get("stockId"));
            row.put("age", Store.str(req.param("age")));
            row.put("status", "Valid");
            row.put("system_activation_status", "Pending");
            row.put("system_activation", "0");
            row.put("isDeleted", "0");
            store.insert("tertiary", row);
            Map<String, Object> sold = new LinkedHashMap<>();
            sold.put("isDeleted", "1");
            store.update(stock, sold);
            status = "valid";
            msg = "Tertiary registered successfully";
        }
        Map<String, Object> m = Response.legacy(false, msg);
        m.put("status", status);
        return Response.json(Response.echo(m, req, "local_id"));
    }

    private static String pick(String sent, Object fallback) {
        return sent != null && !sent.isBlank() ? sent.trim() : Store.str(fallback);
    }

    /** A stored sale as the app's MyTertiaryDTO, for the asking user. */
    private Map<String, Object> tertiaryOut(Map<String, Object> row, MasterSyncHandler.View v, String syncTime) {
        Map<String, Object> m = MasterSyncHandler.resolve(Store.out(row));
        String by = Store.str(row.get("userId"));
        m.put("userId", v.userId);
        m.put("role", v.role);
        m.put("lreCode", by);
        m.put("lreName", userName(by));
        Map<String, Object> r = retailer(Store.str(row.get("retailerCode")));
        m.put("retailerName", r == null ? "" : Store.str(r.get("outletName")));
        m.put("tertiarySyncTime", syncTime);
        return m;
    }

    /** url_my_tertiary: the sales of the retailers the user sees (one retailer when named), changed since the sync time. */
    private Response myTertiary(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        MasterSyncHandler.View v = view(user);
        String code = req.param("retailerCode", "retailer_code");
        String sync = req.param("register_tertiary_sync_time");
        String now = now();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : store.rows("tertiary")) {
            String rc = Store.str(t.get("retailerCode"));
            if (sees(v, rc) && (code == null || code.isBlank() || same(rc, code)) && since(t, sync)) {
                out.add(tertiaryOut(t, v, now));
            }
        }
        Map<String, Object> m = Response.legacy(false, out.isEmpty() ? "No new tertiary data" : "Tertiary data");
        m.put("output", out);
        return Response.json(m);
    }

    /** url_consolidated_tertiary: per retailer the user sees, its sales (the app totals the current month). */
    private Response consolidated(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : view(user).retailers) {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> t : store.rows("tertiary")) {
                if (same(t.get("retailerCode"), Store.str(r.get("retailerCode"))) && !deleted(t)) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    for (String k : new String[]{"imeiNo", "series", "model", "color", "value", "date", "placementDate", "system_activation_status"}) {
                        d.put(k, date(t, k));
                    }
                    data.add(d);
                }
            }
            if (!data.isEmpty()) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("retailer_code", r.get("retailerCode"));
                c.put("retailer_outlet", r.get("outletName"));
                c.put("data", data);
                out.add(c);
            }
        }
        Map<String, Object> m = Response.legacy(false, out.isEmpty() ? "No records found" : "Consolidated tertiary");
        m.put("output", out);
        return Response.json(m);
    }

    /** tertiary/registertemptertiary: stores a punched sale; error 0 done, 1 refused or not in stock (kept as "Invalid"). */
    private Response punch(Request req) {
        Map<String, Object> m = new LinkedHashMap<>();
        String username = req.param("username");
        Map<String, Object> user = store.user(username);
        String imei = Store.str(req.param("imei")).trim();
        String code = Store.str(req.param("retailer_code")).trim();
        m.put("error", 1);
        if (user == null) {
            m.put("msg", store.setting("unauthenticatedMsg", "unauthenticated_user"));
            return Response.json(m);
        }
        if (imei.length() < 15) {
            m.put("msg", "Please enter a valid IMEI number");
            return Response.json(m);
        }
        for (Map<String, Object> p : store.rows("tertiaryPunches")) {
            if (same(p.get("imeiNo"), imei) && !"Invalid".equals(p.get("status"))) {
                m.put("msg", "IMEI " + imei + " is already punched");
                return Response.json(m);
            }
        }
        if (sale(imei) != null) {
            m.put("msg", "IMEI " + imei + " is already registered as sold");
            return Response.json(m);
        }
        Map<String, Object> stock = stock(imei, code, true);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("imeiNo", imei);
        row.put("userId", user.get("userId"));
        row.put("retailerCode", code);
        row.put("value", Store.str(req.param("price")));
        row.put("date", pick(req.param("tertiary_date"), today()));
        row.put("model", stock == null ? "Invalid" : Store.str(stock.get("itemName")));
        row.put("series", stock == null ? "" : Store.str(stock.get("series")));
        row.put("color", stock == null ? "" : Store.str(stock.get("color")));
        row.put("placementDate", stock == null ? "" : date(stock, "placementDate"));
        row.put("stockId", stock == null ? "" : Store.str(stock.get("stockId")));
        row.put("status", stock == null ? "Invalid" : "Pending");
        row.put("system_activation", "0");
        store.insert("tertiaryPunches", row);
        if (stock == null) {
            m.put("msg", "IMEI " + imei + " is not in the stock of retailer " + code + "; punched as invalid");
        } else {
            m.put("error", 0);
            m.put("msg", "Tertiary punched successfully");
        }
        return Response.json(m);
    }

    /** tertiary/gettemptertiary: the punches of the user and everyone below. */
    private Response punches(Request req) {
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Object> user = store.user(req.param("username"));
        if (user == null) {
            m.put("error", true);
            m.put("msg", store.setting("unauthenticatedMsg", "unauthenticated_user"));
            return Response.json(m);
        }
        MasterSyncHandler.View v = view(user);
        Set<String> ids = new LinkedHashSet<>();
        for (Map<String, Object> u : v.subtree) {
            ids.add(Store.str(u.get("userId")).toLowerCase(Locale.ROOT));
        }
        String now = now();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : store.rows("tertiaryPunches")) {
            if (ids.contains(Store.str(p.get("userId")).toLowerCase(Locale.ROOT))) {
                out.add(tertiaryOut(p, v, now));
            }
        }
        m.put("error", false);
        m.put("output", out);
        return Response.json(m);
    }

    // ---- schemes ----

    private List<Map<String, Object>> schemeRows() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : store.rows("schemes")) {
            out.add(MasterSyncHandler.resolve(Store.out(s)));
        }
        return out;
    }

    private Map<String, Object> enrolment(String schemeMasterId, String code) {
        for (Map<String, Object> e : store.rows("schemeEnrolments")) {
            if (same(e.get("schemeMasterId"), schemeMasterId) && same(e.get("retailerCode"), code)) {
                return e;
            }
        }
        return null;
    }

    /** The target a retailer accepted for a scheme: its enrolment, else the seeded target; null when not enrolled. */
    @SuppressWarnings("unchecked")
    private String acceptedTarget(Map<String, Object> scheme, String code) {
        Map<String, Object> e = enrolment(Store.str(scheme.get("schemeMasterId")), code);
        if (e != null) {
            return "Yes".equalsIgnoreCase(Store.str(e.get("enrolled"))) ? Store.str(e.get("acceptedTargetValue")) : null;
        }
        Object targets = scheme.get("retailerTargets");
        if (targets instanceof Map) {
            for (Map.Entry<String, Object> t : ((Map<String, Object>) targets).entrySet()) {
                if (t.getKey().equalsIgnoreCase(code)) {
                    return Store.str(t.getValue());
                }
            }
        }
        return null;
    }

    /** Sell-in of a retailer in the scheme window: units (Volume) or dealer-price value (Value) placed in its stock. */
    private double achievement(Map<String, Object> scheme, String code) {
        String from = Store.str(scheme.get("schemeLaunchDate"));
        String to = Store.str(scheme.get("schemeEndDate"));
        boolean volume = "Volume".equalsIgnoreCase(Store.str(scheme.get("kpiType")));
        double total = 0;
        for (Map<String, Object> s : store.rows("retailerStock")) {
            String placed = date(s, "placementDate");
            if (same(s.get("retailerCode"), code) && placed.compareTo(from) >= 0 && placed.compareTo(to) <= 0) {
                total += volume ? 1 : num(s.get("distributorPrice"));
            }
        }
        return total;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> slabFor(Map<String, Object> scheme, double target) {
        for (Object o : list(scheme.get("slabs"))) {
            Map<String, Object> slab = (Map<String, Object>) o;
            if (target >= num(slab.get("minTarget")) && target <= num(slab.get("maxTarget"))) {
                return slab;
            }
        }
        return null;
    }

    /** Payout once the accepted target is reached: incentive per unit (Volume) or percent of value (Value). */
    private double payout(Map<String, Object> scheme, String target, double achieved) {
        Map<String, Object> slab = slabFor(scheme, num(target));
        if (slab == null || achieved < num(target)) {
            return 0;
        }
        double rate = num(slab.get("incentive"));
        return "Volume".equalsIgnoreCase(Store.str(scheme.get("kpiType"))) ? rate * achieved : rate * achieved / 100;
    }

    /** url_get_scheme (username = retailer code or user id): the enrolled schemes with achievement and payout. */
    private Response schemes(Request req) {
        String username = Store.str(req.param("username")).trim();
        Set<String> codes = new LinkedHashSet<>();
        Map<String, Object> user = store.user(username);
        if (user != null && !"Retailer".equalsIgnoreCase(Store.str(user.get("role")))) {
            codes.addAll(view(user).codes);
        } else if (retailer(username) != null) {
            codes.add(username.toLowerCase(Locale.ROOT));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        if (codes.isEmpty()) {
            m.put("error", "true");
            m.put("msg", "Unknown user or retailer " + username);
            return Response.json(m);
        }
        String today = today();
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> s : schemeRows()) {
            double achieved = 0;
            double tentative = 0;
            boolean enrolled = false;
            for (String code : codes) {
                String target = acceptedTarget(s, code);
                if (target != null) {
                    enrolled = true;
                    double a = achievement(s, code);
                    achieved += a;
                    tentative += payout(s, target, a);
                }
            }
            if (!enrolled) {
                continue;
            }
            boolean ended = Store.str(s.get("schemeEndDate")).compareTo(today) < 0;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", s.get("schemeMasterId"));
            row.put("scheme_name", s.get("schemeName"));
            row.put("scheme_launch_date", s.get("schemeLaunchDate"));
            row.put("scheme_end_date", s.get("schemeEndDate"));
            row.put("tentative_payout", fmt(tentative));
            row.put("achievement", fmt(achieved));
            row.put("achievement_type", s.get("kpiType"));
            row.put("as_on_date", today);
            row.put("actual_payout", ended ? fmt(tentative) : "0");
            row.put("payout_status", ended ? "Paid" : "Pending");
            data.add(row);
        }
        m.put("error", "false");
        m.put("msg", data.isEmpty() ? "No scheme enrolled" : "Schemes");
        m.put("data", data);
        return Response.json(m);
    }

    /** url_get_scheme_master: each scheme for each retailer the user sees, with its slabs and the enrolment. */
    @SuppressWarnings("unchecked")
    private Response schemeMaster(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        MasterSyncHandler.View v = view(user);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : v.retailers) {
            String code = Store.str(r.get("retailerCode"));
            for (Map<String, Object> s : schemeRows()) {
                String target = acceptedTarget(s, code);
                Map<String, Object> e = enrolment(Store.str(s.get("schemeMasterId")), code);
                Map<String, Object> chosen = e != null ? null : target == null ? null : slabFor(s, num(target));
                double achieved = achievement(s, code);
                Map<String, Object> t = new LinkedHashMap<>();
                for (String k : new String[]{"schemeMasterId", "schemeId", "schemeName", "schemeDesc", "schemeLaunchDate",
                        "schemeEndDate", "kpiType", "schemeBasis", "transactionType", "schemeStatus", "schemeSpecificTo", "schemeEditDays"}) {
                    t.put(k, Store.str(s.get(k)));
                }
                String serverId = s.get("schemeMasterId") + "-" + code;
                t.put("serverId", serverId);
                t.put("retailerCode", code);
                t.put("userId", v.userId);
                t.put("role", v.role);
                t.put("enrolled", target == null ? "No" : "Yes");
                t.put("acceptedTargetValue", target == null ? "" : target);
                t.put("enrolledTarget", target == null ? "" : target);
                t.put("achievement", fmt(achieved));
                t.put("payout", target == null ? "0" : fmt(payout(s, target, achieved)));
                t.put("editable", Store.str(s.get("schemeEndDate")).compareTo(today()) >= 0 ? "1" : "0");
                t.put("offline", "false");
                t.put("sendToInfoComm", "0");
                List<Map<String, Object>> slabs = new ArrayList<>();
                int order = 0;
                String incentive = "";
                for (Object o : list(s.get("slabs"))) {
                    Map<String, Object> slab = new LinkedHashMap<>((Map<String, Object>) o);
                    boolean selected = e != null ? same(slab.get("schemeSlabId"), Store.str(e.get("schemeSlabId"))) : slab.equals(chosen);
                    if (selected) {
                        incentive = Store.str(slab.get("incentive"));
                    }
                    slab.put("schemeMasterId", Store.str(s.get("schemeMasterId")));
                    slab.put("serverId", serverId);
                    slab.put("selected", selected ? "1" : "0");
                    slab.put("schemeListOrder", String.valueOf(++order));
                    slabs.add(slab);
                }
                t.put("enrolledIncentive", incentive);
                t.put("slabs", slabs);
                out.add(t);
            }
        }
        Map<String, Object> m = Response.legacy(false, "Scheme master");
        m.put("syncTime", now());
        m.put("output", out);
        return Response.json(m);
    }

    /** url_add_scheme_enrolled: a retailer accepts a target (within a slab of the scheme) while the scheme runs. */
    private Response enrol(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        String code = Store.str(req.param("retailerCode", "retailer_code")).trim();
        String schemeId = Store.str(req.param("scheme_master_id")).trim();
        String target = Store.str(req.param("accepted_target_value")).trim();
        Map<String, Object> scheme = null;
        for (Map<String, Object> s : schemeRows()) {
            if (same(s.get("schemeMasterId"), schemeId)) {
                scheme = s;
            }
        }
        String error = null;
        Map<String, Object> slab = scheme == null ? null : slabFor(scheme, num(target));
        if (scheme == null) {
            error = "Unknown scheme " + schemeId;
        } else if (!sees(view(user), code)) {
            error = "Retailer " + code + " is not in your territory";
        } else if (Store.str(scheme.get("schemeEndDate")).compareTo(today()) < 0) {
            error = "Scheme has ended";
        } else if (slab == null) {
            error = "Accepted target " + target + " is in no slab of the scheme";
        }
        if (error != null) {
            return Response.json(Response.echo(Response.legacy(true, error), req, "local_id", "slab_local_id"));
        }
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("schemeMasterId", schemeId);
        values.put("retailerCode", code);
        values.put("acceptedTargetValue", target);
        values.put("schemeSlabId", slab.get("schemeSlabId"));
        values.put("enrolled", pick(req.param("enroll_status"), "Yes"));
        values.put("userId", user.get("userId"));
        Map<String, Object> e = enrolment(schemeId, code);
        if (e == null) {
            store.insert("schemeEnrolments", values);
        } else {
            store.update(e, values);
        }
        Map<String, Object> m = Response.legacy(false, "Scheme enrolled successfully");
        m.put("response_status", "false");
        return Response.json(Response.echo(m, req, "local_id", "slab_local_id"));
    }

    // ---- returns ----

    /** url_add_return: creates or updates (status, remarks) a return by its number; IMEIs grouped under their models. */
    @SuppressWarnings("unchecked")
    private Response addReturn(Request req) throws IOException {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        String json = req.param("returnsData");
        Map<String, Object> data = json == null || json.isBlank() ? null : Request.JSON.readValue(json, Map.class);
        String no = data == null ? "" : Store.str(data.get("returnsNo")).trim();
        String code = data == null ? "" : Store.str(data.get("retailerCode")).trim();
        String error = null;
        List<Map<String, Object>> models = data == null ? List.of() : list(data.get("arrayReturnModels"));
        List<Map<String, Object>> imeis = data == null ? List.of() : list(data.get("arrayReturnsModelImeis"));
        if (no.isEmpty() || models.isEmpty() || imeis.isEmpty()) {
            error = "Return data incomplete";
        } else if (!sees(view(user), code)) {
            error = "Retailer " + code + " is not in your territory";
        }
        String localId = pick(req.param("returns_local_id"), data == null ? "" : data.get("returnsLocalId"));
        if (error != null) {
            Map<String, Object> m = Response.legacy(true, error);
            m.put("returns_local_id", localId);
            return Response.json(m);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        for (String k : new String[]{"userId", "role", "retailerCode", "returnsNo", "returnsDate", "returnsRetailer",
                "returnsQuantity", "returnsTotalValue", "returnsStatus", "returnsRemarks"}) {
            row.put(k, Store.str(data.get(k)));
        }
        List<Map<String, Object>> outModels = new ArrayList<>();
        for (Map<String, Object> mo : models) {
            Map<String, Object> model = new LinkedHashMap<>(mo);
            model.remove("id");
            List<Map<String, Object>> own = new ArrayList<>();
            Set<String> seen = new LinkedHashSet<>();
            for (Map<String, Object> i : imeis) {
                // a new return's models carry no model number: their IMEIs go by colour, each IMEI once
                if (same(i.get("modelNo"), Store.str(mo.get("modelNo"))) && same(i.get("itemColor"), Store.str(mo.get("modelColor")))
                        && seen.add(Store.str(i.get("itemImeiNo")))) {
                    Map<String, Object> imei = new LinkedHashMap<>(i);
                    imei.remove("id");
                    imei.put("imeiStatus", "unavailable");
                    imei.putIfAbsent("itemApprovalFlag", "0");
                    own.add(imei);
                }
            }
            model.put("arrayReturnsModelImeis", own);
            outModels.add(model);
        }
        row.put("arrayReturnModels", outModels);
        Map<String, Object> existing = store.find("returns", "returnsNo", no);
        String msg;
        if (existing == null) {
            store.insert("returns", row);
            msg = "Return request " + no + " submitted successfully";
        } else {
            Map<String, Object> change = new LinkedHashMap<>();
            change.put("returnsStatus", row.get("returnsStatus"));
            change.put("returnsRemarks", row.get("returnsRemarks"));
            change.put("arrayReturnModels", outModels);
            store.update(existing, change);
            msg = "Return " + no + " updated: " + row.get("returnsStatus");
        }
        Map<String, Object> m = Response.legacy(false, msg);
        m.put("returns_local_id", localId);
        return Response.json(m);
    }

    /** url_get_return_details: the returns of the retailers the user sees (one when named), changed since the sync time. */
    private Response returns(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        MasterSyncHandler.View v = view(user);
        String code = req.param("retailerCode", "retailer_code");
        String sync = req.param("returns_sync_time");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : store.rows("returns")) {
            String rc = Store.str(r.get("retailerCode"));
            if (sees(v, rc) && (code == null || code.isBlank() || same(rc, code)) && since(r, sync)) {
                out.add(MasterSyncHandler.resolve(Store.out(r)));
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Error", "false");
        m.put("Msg", out.isEmpty() ? "No new returns" : "Returns");
        m.put("returnsSyncTime", now());
        m.put("output", out);
        return Response.json(m);
    }

    // ---- price drops ----

    private List<Map<String, Object>> priceDrops(MasterSyncHandler.View v) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : store.rows("priceDrops")) {
            if (v.forRole(p)) {
                Map<String, Object> m = MasterSyncHandler.resolve(Store.out(p));
                m.put(Store.UPDATED, Store.updated(p));
                out.add(m);
            }
        }
        return out;
    }

    /** url_price_drop_info: the price-drop circulars for the user's role, changed since the sync time. */
    private Response priceDropInfo(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        MasterSyncHandler.View v = view(user);
        String sync = req.param("tag_last_sync_time");
        String now = now();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : priceDrops(v)) {
            if (!since(p, sync)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"priceDropId", "title", "shortDesc", "longDesc", "launchDate", "expiryDate",
                    "mandatory", "picture1", "picture2", "picture3", "picture4"}) {
                m.put(k, Store.str(p.get(k)));
            }
            m.put("userId", v.userId);
            m.put("role", v.role);
            m.put("status", "unread");
            m.put("lastSyncTime", now);
            out.add(m);
        }
        Map<String, Object> m = Response.legacy(false, "Price drop circulars");
        m.put("output", out);
        return Response.json(m);
    }

    /** The stock IMEIs (sold or not) of the retailers the user sees whose model a price drop names, placed by its launch. */
    private List<Map<String, Object>[]> eligible(MasterSyncHandler.View v) {
        List<Map<String, Object>[]> out = new ArrayList<>();
        for (Map<String, Object> p : priceDrops(v)) {
            String launch = Store.str(p.get("launchDate"));
            for (Map<String, Object> s : store.rows("retailerStock")) {
                if (sees(v, Store.str(s.get("retailerCode"))) && same(s.get("modelCode"), Store.str(p.get("modelCode")))
                        && date(s, "placementDate").compareTo(launch) <= 0) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object>[] pair = new Map[]{p, s};
                    out.add(pair);
                }
            }
        }
        return out;
    }

    /** A claim is rejected when the IMEI was sold before the drop, paid once the drop has expired, else pending. */
    private String claimStatus(Map<String, Object> drop, Map<String, Object> stock) {
        Map<String, Object> sale = sale(Store.str(stock.get("imei1")));
        if (sale != null && date(sale, "date").compareTo(Store.str(drop.get("launchDate"))) < 0) {
            return "Rejected";
        }
        return Store.str(drop.get("expiryDate")).compareTo(today()) < 0 ? "Paid" : "Pending";
    }

    /** url_price_drop_protection: per eligible IMEI, the protection amount of the drop. */
    private Response priceDropProtection(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        MasterSyncHandler.View v = view(user);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object>[] e : eligible(v)) {
            Map<String, Object> p = e[0];
            Map<String, Object> s = e[1];
            String status = claimStatus(p, s);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("priceDropId", p.get("priceDropId"));
            m.put("userId", v.userId);
            m.put("role", v.role);
            m.put("title", p.get("title"));
            m.put("shortDescription", p.get("shortDesc"));
            m.put("longDescription", p.get("longDesc"));
            m.put("launchDate", p.get("launchDate"));
            m.put("expiryDate", p.get("expiryDate"));
            m.put("fromDate", p.get("launchDate"));
            m.put("toDate", p.get("expiryDate"));
            m.put("mandatory", p.get("mandatory"));
            m.put("modelName", p.get("modelName"));
            m.put("imeiNumber", s.get("imei1"));
            m.put("quantity", "1");
            m.put("priceDropAmount", p.get("amount"));
            m.put("totalAmount", p.get("amount"));
            m.put("totalClaimAmount", "Rejected".equals(status) ? "0" : Store.str(p.get("amount")));
            m.put("priceDropstatus", status);
            m.put("status", status);
            m.put("date", date(s, "placementDate"));
            m.put("offline", "false");
            out.add(m);
        }
        Map<String, Object> m = Response.legacy(false, "Price drop protection");
        m.put("output", out);
        return Response.json(m);
    }

    /** url_claim_price_drop: the claim of each eligible IMEI, with its status. */
    private Response priceDropClaims(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        MasterSyncHandler.View v = view(user);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object>[] e : eligible(v)) {
            Map<String, Object> p = e[0];
            Map<String, Object> s = e[1];
            String status = claimStatus(p, s);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("serverId", p.get("priceDropId") + "-" + s.get("imei1"));
            m.put("userId", v.userId);
            m.put("role", v.role);
            m.put("retailerCode", s.get("retailerCode"));
            m.put("pricedropId", p.get("priceDropId"));
            m.put("modelCode", p.get("modelCode"));
            m.put("modelName", p.get("modelName"));
            m.put("series", s.get("series"));
            m.put("imei", s.get("imei1"));
            m.put("quantity", "1");
            m.put("amount", "Rejected".equals(status) ? "0" : Store.str(p.get("amount")));
            m.put("status", status);
            m.put("date", p.get("launchDate"));
            m.put("transactionId", "Paid".equals(status) ? "PD" + p.get("priceDropId") + "-" + s.get("retailerCode") : "");
            m.put("isDeleted", "0");
            out.add(m);
        }
        Map<String, Object> m = Response.legacy(false, "Price drop claims");
        m.put("priceDropClaimSyncTime", now());
        m.put("output", out);
        return Response.json(m);
    }

    // ---- RU share capture ----

    private Map<String, Object> latestShare(String code) {
        Map<String, Object> latest = null;
        for (Map<String, Object> c : store.rows("ruShareCaptures")) {
            if (same(c.get("retailerCode"), code) && !deleted(c)
                    && (latest == null || Store.updated(c) >= Store.updated(latest))) {
                latest = c;
            }
        }
        return latest;
    }

    /** Volume per brand (upper case) of a share capture, summed over its segments. */
    private static Map<String, Double> brandVolumes(Map<String, Object> capture) {
        Map<String, Double> out = new LinkedHashMap<>();
        for (Map<String, Object> e : list(capture.get("entries"))) {
            out.merge(Store.str(e.get("brand")).trim().toUpperCase(Locale.ROOT), num(e.get("volume")), Double::sum);
        }
        return out;
    }

    /** rucapture/getBrandsAndSegmentList: the brands, the price segments, the capture days and the last captured shares. */
    private Response brandsAndSegments(Request req) {
        Map<String, Object> m = new LinkedHashMap<>();
        String code = req.param("retailer_code");
        if (retailer(code) == null) {
            m.put("error", "true");
            m.put("msg", "Unknown retailer " + Store.str(code));
            return Response.json(m);
        }
        Set<String> brands = new LinkedHashSet<>();
        for (Map<String, Object> b : store.rows("brandModels")) {
            if (!deleted(b) && !Store.str(b.get("brandName")).isBlank()) {
                brands.add(Store.str(b.get("brandName")).trim().toUpperCase(Locale.ROOT));
            }
        }
        List<String> segments = new ArrayList<>();
        for (Map<String, Object> s : store.rows("marketVisitSegments")) {
            segments.add(Store.str(s.get("segment")));
        }
        List<Map<String, Object>> previous = new ArrayList<>();
        Map<String, Object> last = latestShare(code);
        if (last != null) {
            Map<String, Double> volumes = brandVolumes(last);
            double total = volumes.values().stream().mapToDouble(Double::doubleValue).sum();
            for (Map.Entry<String, Double> b : volumes.entrySet()) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("brand_name", b.getKey());
                p.put("brand_volume", fmt(b.getValue()));
                p.put("brand_vol_share", fmt(total == 0 ? 0 : Math.round(b.getValue() * 10000 / total) / 100.0));
                previous.add(p);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("brands", new ArrayList<>(brands));
        data.put("segments", segments);
        data.put("no_of_day", Store.str(store.object("ruCapture").getOrDefault("noOfDays", "30")));
        data.put("brandWiseData", previous);
        m.put("error", "false");
        m.put("msg", "Brands and segments");
        m.put("data", data);
        return Response.json(m);
    }

    /** rucapture/saveData: stores a share capture (brand x segment volumes) of a retailer. */
    private Response saveRuCapture(Request req) {
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Object> user = store.user(req.param("user_id"));
        String code = req.param("retailer_code");
        List<Map<String, Object>> entries = list(req.param("data"));
        String error = user == null ? store.setting("unauthenticatedMsg", "unauthenticated_user")
                : retailer(code) == null ? "Unknown retailer " + Store.str(code)
                : entries.isEmpty() ? "No value found" : null;
        if (error != null) {
            m.put("error", "true");
            m.put("msg", error);
            m.put("message", error);
            return Response.json(m);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("captureId", UUID.randomUUID().toString());
        row.put("retailerCode", code.trim());
        row.put("userId", user.get("userId"));
        row.put("role", pick(req.param("role_name"), user.get("role")));
        row.put("startDate", Store.str(req.param("start_date")));
        row.put("endDate", Store.str(req.param("end_date")));
        row.put("billNoOfLastEntries", Store.str(req.param("bill_no_of_last_entries")));
        row.put("capturedAt", today());
        row.put("entries", entries);
        store.insert("ruShareCaptures", row);
        m.put("error", "false");
        m.put("msg", "Data saved successfully");
        m.put("message", "Data saved successfully");
        return Response.json(m);
    }

    /**
     * MarketVisit/getRuCaptureReport: the RU report of a retailer's sample entries (the market visit
     * area's report), with the brand and segment volumes of its latest share capture when there is one.
     */
    @SuppressWarnings("unchecked")
    private Response ruReport(Request req) {
        String code = req.param("retailer_code");
        Map<String, Object> r = retailer(code);
        if (r == null) {
            return Response.json(null);
        }
        Map<String, Object> report = new MarketVisitHandlers(store).ruReport(r);
        Map<String, Object> share = latestShare(code);
        if (report == null) {
            report = new LinkedHashMap<>();
            report.put("outlet_name", Store.str(r.get("outletName")));
            report.put("retailer_code", Store.str(r.get("retailerCode")));
            report.put("ru_status", List.of());
        }
        if (share != null) {
            Map<String, Double> volumes = brandVolumes(share);
            double total = volumes.values().stream().mapToDouble(Double::doubleValue).sum();
            List<Map<String, Object>> brands = new ArrayList<>();
            for (Map.Entry<String, Double> b : volumes.entrySet()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("brand", b.getKey());
                row.put("volume", fmt(b.getValue()));
                row.put("share_percentage", fmt(total == 0 ? 0 : Math.round(b.getValue() * 10000 / total) / 100.0));
                brands.add(row);
            }
            Map<String, Double> segments = new LinkedHashMap<>();
            for (Map<String, Object> e : list(share.get("entries"))) {
                segments.merge(Store.str(e.get("segment")), num(e.get("volume")), Double::sum);
            }
            List<Map<String, Object>> segs = new ArrayList<>();
            for (Map.Entry<String, Double> s : segments.entrySet()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("segment", s.getKey());
                row.put("volume", fmt(s.getValue()));
                segs.add(row);
            }
            report.put("brandwiseDataforRetailer", brands);
            report.put("segmentwiseDataforRetailer", segs);
            report.put("capturedBy", userName(Store.str(share.get("userId"))));
            report.put("capturedDate", Store.str(share.get("capturedAt")));
        }
        return Response.json(report);
    }
}
