package backend;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Backend stand-in: the stock calls. Stock capture, physical stock (legacy and retailer/imei_exception),
 * opening stock, shelf stock, new-model reports, bill book entries and asset capture are stored, and
 * mark the retailer's captured flags the master sync then sends. The IMEI exception report compares
 * the retailer's latest IMEI capture with its system stock; the IMEI tracker looks an IMEI up in the
 * retailer and DSE stock. Stock liquidation rows are stored, market support is charged to the user's
 * RO budget and given back when it lapses unused. POSM orders are stored, reduce the material stock,
 * and are verified or rejected by scan.
 */
public class StockHandlers {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] ECHO = {"local_id", "param_local_id", "retailerCode"};

    private final Store store;
    private final AuthHandlers auth;
    private final AtomicLong ids = new AtomicLong(1000);

    StockHandlers(Store store, AuthHandlers auth) {
        this.store = store;
        this.auth = auth;
    }

    void register(Router r) {
        r.add("stock_capture", req -> capture(req, "stockCaptures", "stockOutput", null, "Stock captured successfully"));
        r.add("capture_physical_stock", req -> capture(req, "physicalStock", "stockOutput",
                "isCapturedPhysicalStockCurMon", "Physical stock captured successfully"));
        r.add("capture_opening_stock", this::openingStock);
        r.add("capture_day_zero_stock", this::openingStock);
        r.add("bill_booked_entry", this::billBook);
        r.add("self_stock", this::shelfStock);
        r.add("report_new_model", this::newModel);
        r.add("get_shelf_stock_from_server", this::shelfStockList);
        r.add("asset_capture", this::assetCapture);
        r.add("get_assets", this::assets);
        r.add("add_stock_liquidation", this::addLiquidation);
        r.add("get_stock_liquidation", this::liquidationList);
        r.add("revised_ro_budget", this::revisedBudget);
        r.add("ImeiRest/imeiTracker.json", this::imeiTracker);
        r.add("retailer/getretailercurrentstock", this::currentStock);
        r.add("retailer/retailercaptureopeningstockexception", this::imeiExceptionReport);
        r.add("retailer/imei_exception", this::physicalStockImei);
        r.add("brandlist", this::brandList);
        r.add("posm/getorder", this::posmOrders);
        r.add("posm/addorder", this::addPosmOrder);
        r.add("posm/verifyorder", this::verifyPosmOrder);
    }

    private String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** A JSON array sent as a form value, as rows; empty when absent or not an array of objects. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rows(String json) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (json == null || json.isBlank()) {
            return out;
        }
        try {
            Object v = Request.JSON.readValue(json, Object.class);
            if (v instanceof List) {
                for (Object o : (List<Object>) v) {
                    if (o instanceof Map) {
                        out.add(new LinkedHashMap<>((Map<String, Object>) o));
                    }
                }
            }
        } catch (IOException e) {
            return out;
        }
        return out;
    }

    /** The form fields of a legacy post, without the OTP and the JSON payload. */
    private static Map<String, Object> fields(Request req, Map<String, Object> user, String jsonKey) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : req.params().entrySet()) {
            if (!e.getKey().equals(jsonKey) && !e.getKey().equals("user_otp")) {
                row.put(e.getKey(), e.getValue());
            }
        }
        row.put("userId", user.get("userId"));
        row.put("role", user.get("role"));
        row.put("receivedAt", now());
        return row;
    }

    /** Sets a captured flag on the retailer, so the next master sync sends the changed row. */
    private void flagRetailer(String retailerCode, String flag) {
        Map<String, Object> r = store.find("retailers", "retailerCode", retailerCode);
        if (r != null && flag != null) {
            Map<String, Object> change = new LinkedHashMap<>();
            change.put(flag, "1");
            store.update(r, change);
        }
    }

    private Response ok(Request req, String msg) {
        return Response.json(Response.echo(Response.legacy(false, msg), req, ECHO));
    }

    private Response capture(Request req, String table, String jsonKey, String flag, String msg) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        Map<String, Object> row = fields(req, user, jsonKey);
        row.put("rows", rows(req.param(jsonKey)));
        store.insert(table, row);
        flagRetailer(req.param("retailerCode"), flag);
        return ok(req, msg);
    }

    /** Opening (day zero) stock IMEIs: stored, and the matching stock rows marked captured. */
    private Response openingStock(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        String retailer = Store.str(req.param("retailerCode"));
        Set<String> imeis = new LinkedHashSet<>();
        for (Map<String, Object> r : rows(req.param("stockIMEIOutput"))) {
            if (!"1".equals(Store.str(r.get("isDeleted"))) && !"false".equalsIgnoreCase(Store.str(r.get("isChecked")))) {
                imeis.add(Store.str(r.get("imei")).trim());
            }
        }
        Map<String, Object> row = fields(req, user, "stockIMEIOutput");
        row.put("imei", new ArrayList<>(imeis));
        store.insert("openingStock", row);
        for (Map<String, Object> s : store.rows("retailerStock")) {
            if (retailer.equalsIgnoreCase(Store.str(s.get("retailerCode")))
                    && (imeis.contains(Store.str(s.get("imei1"))) || imeis.contains(Store.str(s.get("imei2"))))) {
                Map<String, Object> change = new LinkedHashMap<>();
                change.put("isOpeningStockCaptured", "1");
                store.update(s, change);
            }
        }
        flagRetailer(retailer, "isCapturedOpeningStock");
        Map<String, Object> m = Response.echo(Response.legacy(false, "Opening stock captured successfully"), req, ECHO);
        m.put("retailer_id_code", retailer);
        return Response.json(m);
    }

    private Response billBook(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        String retailer = Store.str(req.param("retailerCode"));
        for (Map<String, Object> e : rows(req.param("billBookedEntryOutput"))) {
            e.remove("id");
            e.put("userId", user.get("userId"));
            e.put("role", user.get("role"));
            e.put("retailerCode", retailer);
            e.put("offline", "false");
            store.insert("billBookEntries", e);
        }
        flagRetailer(retailer, "isBillBookedCaptured");
        Map<String, Object> m = Response.legacy(false, "Bill book details saved successfully");
        m.put("rtr_retailerCode", retailer);
        return Response.json(m);
    }

    /** A shelf stock entry, kept in the shape the app reads back (ShelfStockDTO). */
    private Response shelfStock(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", user.get("userId"));
        row.put("role", user.get("role"));
        row.put("brandId", Store.str(req.param("param_report_new_brand_id")));
        row.put("brandName", Store.str(req.param("param_report_new_brand_name")));
        row.put("date", Store.str(req.param("param_shelf_entry_date")));
        row.put("modelId", Store.str(req.param("param_shelf_model_id")));
        row.put("modelName", Store.str(req.param("param_report_new_model_name")));
        row.put("quantity", Store.str(req.param("param_shelf_quantity")));
        row.put("retailerCode", Store.str(req.param("param_report_new_retailer_code")));
        row.put("isSubmitted", "1");
        row.put("offline", "false");
        store.insert("shelfStock", row);
        flagRetailer(Store.str(row.get("retailerCode")), "isShelfStockCaptured");
        return ok(req, "Shelf Stock added successfully");
    }

    private Response newModel(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        store.insert("newModelReports", fields(req, user, null));
        return ok(req, "New model reported successfully");
    }

    /** The user's shelf stock entries (one retailer's when a code is sent). */
    private Response shelfStockList(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        String retailer = Store.str(req.param("retailerCode"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : store.rows("shelfStock")) {
            if (Store.str(user.get("userId")).equalsIgnoreCase(Store.str(r.get("userId")))
                    && (retailer.isEmpty() || retailer.equalsIgnoreCase(Store.str(r.get("retailerCode"))))) {
                out.add(Store.out(r));
            }
        }
        Map<String, Object> m = Response.legacy(false, out.isEmpty() ? "No shelf stock found" : "Shelf stock");
        m.put("output", out);
        return Response.json(m);
    }

    /**
     * The config sync's asset status and location rows: config.json's statuses for each asset category
     * (the asset materials' categories and the screen's own Demo, Dummy and Others), its locations for
     * each category and sub-category of the asset materials.
     */
    static void assetConfig(Store store, String userId, String role, Map<String, Object> c) {
        Map<String, Set<String>> categories = new LinkedHashMap<>();
        for (Map<String, Object> m : store.rows("materials")) {
            if ("asset".equalsIgnoreCase(Store.str(m.get("itemMainCategory")))) {
                categories.computeIfAbsent(Store.str(m.get("itemCategory")), k -> new LinkedHashSet<>())
                        .add(Store.str(m.get("itemSubcategory")));
            }
        }
        for (String own : new String[]{"Demo", "Dummy", "Others"}) {
            categories.putIfAbsent(own, new LinkedHashSet<>());
        }
        List<Map<String, Object>> statuses = new ArrayList<>();
        List<Map<String, Object>> locations = new ArrayList<>();
        for (Map.Entry<String, Set<String>> cat : categories.entrySet()) {
            for (Object status : c.get("assetStatus") instanceof List ? (List<?>) c.get("assetStatus") : List.of()) {
                statuses.add(assetRow(userId, role, cat.getKey(), "", "assetStatus", status, statuses.size()));
            }
            for (String sub : cat.getValue()) {
                for (Object loc : c.get("assetLocation") instanceof List ? (List<?>) c.get("assetLocation") : List.of()) {
                    locations.add(assetRow(userId, role, cat.getKey(), sub, "assetLocation", loc, locations.size()));
                }
            }
        }
        c.put("assetStatusDetails", statuses);
        c.put("assetLocationDetails", locations);
    }

    private static Map<String, Object> assetRow(String userId, String role, String category, String sub, String key,
                                                Object value, int n) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userId", userId);
        r.put("role", role);
        r.put("serverId", String.valueOf(n + 1));
        r.put("mainCategory", "asset");
        r.put("category", category);
        r.put("subCategory", sub);
        r.put(key, String.valueOf(value));
        r.put("isDeleted", "0");
        return r;
    }

    private static final String[][] ASSET = {{"param_asset_category", "assetCategory"}, {"param_sub_category", "subCategory"},
            {"param_location", "location"}, {"param_model_name", "modelName"}, {"param_color", "color"},
            {"param_IMEI_number", "IMEInumber"}, {"param_other_asset", "otherAsset"}, {"param_quantity", "quantity"},
            {"param_status", "status"}, {"param_date", "date"}, {"param_date_of_installation", "dateOfInstallation"},
            {"retailerCode", "retailerCode"}};

    /** Adds a retailer asset, or changes the one with the sent server id when is_update is "true". */
    private Response assetCapture(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        Map<String, Object> values = new LinkedHashMap<>();
        for (String[] f : ASSET) {
            String v = req.param(f[0]);
            if (v != null) {
                values.put(f[1], v);
            }
        }
        values.put("lastUpdatedDate", LocalDate.now().format(DAY));
        Map<String, Object> existing = "true".equalsIgnoreCase(req.param("is_update"))
                ? store.find("assets", "serverId", req.param("param_server_id")) : null;
        String serverId;
        if (existing != null) {
            store.update(existing, values);
            serverId = Store.str(existing.get("serverId"));
        } else {
            serverId = nextId();
            values.put("serverId", serverId);
            values.put("userId", user.get("userId"));
            values.put("role", user.get("role"));
            store.insert("assets", values);
        }
        Map<String, Object> m = Response.echo(Response.legacy(false, existing != null ? "Asset updated successfully"
                : "Asset captured successfully"), req, "local_id", "is_update");
        m.put("server_id", serverId);
        return Response.json(m);
    }

    private Response assets(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : store.rows("assets")) {
            if (Store.str(req.param("retailerCode")).equalsIgnoreCase(Store.str(a.get("retailerCode")))) {
                Map<String, Object> o = Store.out(a);
                o.put("offline", "false");
                o.put("isUpdate", "false");
                out.add(o);
            }
        }
        Map<String, Object> m = Response.legacy(false, out.isEmpty() ? "No assets found" : "Assets");
        m.put("output", out);
        return Response.json(m);
    }

    private static double num(Object o) {
        try {
            return Double.parseDouble(Store.str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String amount(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** The user's RO budget row of this month, or null. */
    private Map<String, Object> budget(String userId) {
        LocalDate today = LocalDate.now();
        for (Map<String, Object> b : store.rows("roBudget")) {
            Map<String, Object> r = MasterSyncHandler.resolve(new LinkedHashMap<>(b));
            if (userId.equalsIgnoreCase(Store.str(r.get("userId")))
                    && (int) num(r.get("month")) == today.getMonthValue() && (int) num(r.get("year")) == today.getYear()) {
                return b;
            }
        }
        return null;
    }

    private void charge(String userId, double value) {
        Map<String, Object> b = budget(userId);
        if (b != null && value != 0) {
            Map<String, Object> change = new LinkedHashMap<>();
            change.put("availableBuget", amount(num(b.get("availableBuget")) - value));
            store.update(b, change);
        }
    }

    private Map<String, Object> liquidation(String imei, String action) {
        for (Map<String, Object> r : store.rows("stockLiquidation")) {
            if (imei.equals(Store.str(r.get("imeiNumber"))) && action.equalsIgnoreCase(Store.str(r.get("action")))
                    && !"Expired".equals(r.get("state"))) {
                return r;
            }
        }
        return null;
    }

    /**
     * Market support / redeployment rows (StockLiquidation JSON). A market support value new for its
     * IMEI is charged to the user's budget; rows sent again (the offline senders resend) change nothing.
     */
    private Response addLiquidation(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        String userId = Store.str(user.get("userId"));
        int saved = 0;
        for (Map<String, Object> r : rows(req.param("StockLiquidation"))) {
            String imei = Store.str(r.get("imeiNumber"));
            String action = Store.str(r.get("action"));
            if (imei.isEmpty() || action.isEmpty()) {
                continue;
            }
            r.remove("id");
            r.remove("offline");
            r.put("userId", userId);
            r.put("role", user.get("role"));
            Map<String, Object> old = liquidation(imei, action);
            double before = old == null ? 0 : num(old.get("marketSupportValue"));
            if ("Market Support".equalsIgnoreCase(action)) {
                charge(userId, num(r.get("marketSupportValue")) - before);
            }
            if (old == null) {
                store.insert("stockLiquidation", r);
            } else {
                store.update(old, r);
            }
            saved++;
        }
        if (saved == 0) {
            return Response.json(Response.echo(Response.legacy(true, "No stock liquidation rows received"), req, ECHO));
        }
        return ok(req, "Stock liquidation saved successfully");
    }

    /** The live (not lapsed) liquidation rows of a retailer, in the StockLiquidationDTOTemp shape. */
    private Response liquidationList(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        String retailer = Store.str(req.param("retailerCode"));
        String today = LocalDate.now().format(DAY);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : store.rows("stockLiquidation")) {
            String to = Store.str(r.get("marketSupportToDate"));
            if (retailer.equalsIgnoreCase(Store.str(r.get("retailerCode"))) && !"Expired".equals(r.get("state"))
                    && (to.isEmpty() || to.compareTo(today) >= 0)) {
                out.add(Store.out(r));
            }
        }
        Map<String, Object> m = Response.legacy(false, out.isEmpty() ? "No stock liquidation found" : "Stock liquidation");
        m.put("marketSupportSyncTime", now());
        m.put("output", out);
        return Response.json(m);
    }

    /** Lapsed market support: the rows close, and support of an IMEI still unsold goes back to the budget. */
    private Response revisedBudget(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        for (Map<String, Object> r : rows(req.param("StockLiquidation"))) {
            Map<String, Object> stored = liquidation(Store.str(r.get("imeiNumber")), Store.str(r.get("action")));
            if (stored == null) {
                continue;
            }
            Map<String, Object> change = new LinkedHashMap<>();
            change.put("state", "Expired");
            store.update(stored, change);
            if ("Market Support".equalsIgnoreCase(Store.str(stored.get("action")))
                    && stock(Store.str(stored.get("imeiNumber"))) != null) {
                charge(Store.str(stored.get("userId")), -num(stored.get("marketSupportValue")));
            }
        }
        return ok(req, "RO budget revised");
    }

    /** The live retailer stock row holding this IMEI, or null. */
    private Map<String, Object> stock(String imei) {
        for (Map<String, Object> s : store.rows("retailerStock")) {
            if (!imei.isEmpty() && !"1".equals(Store.str(s.get("isDeleted")))
                    && (imei.equals(Store.str(s.get("imei1"))) || imei.equals(Store.str(s.get("imei2"))))) {
                return s;
            }
        }
        return null;
    }

    /** Where an IMEI is: in a retailer's stock (secondary sale) or in a DSE's ready stock. */
    private Response imeiTracker(Request req) {
        String imei = Store.str(req.param("imei")).trim();
        if (auth.caller(req) == null) {
            Map<String, Object> m = Response.legacy(true, "Unknown user");
            m.put("Msg", m.get("msg"));
            return Response.json(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        Map<String, Object> s = stock(imei);
        if (s != null) {
            s = MasterSyncHandler.resolve(Store.out(s));
            Map<String, Object> r = store.find("retailers", "retailerCode", Store.str(s.get("retailerCode")));
            Map<String, Object> dse = r == null ? null : store.user(Store.str(r.get("dseCode")));
            d.put("retailer_code", s.get("retailerCode"));
            d.put("outlet_name", r == null ? "" : r.get("outletName"));
            d.put("dse_code", dse == null ? "" : dse.get("userId"));
            d.put("dse_name", dse == null ? "" : MasterSyncHandler.fullName(dse));
            d.put("secondary_date", Store.str(s.get("placementDate")));
            d.put("status", "In retailer stock");
            d.put("role", "Retailer");
            d.put("username", s.get("retailerCode"));
        } else {
            for (Map<String, Object> rs : store.rows("readyStock")) {
                if (!imei.isEmpty() && !"1".equals(Store.str(rs.get("isDeleted")))
                        && (imei.equals(Store.str(rs.get("imei1"))) || imei.equals(Store.str(rs.get("imei2"))))) {
                    Map<String, Object> o = MasterSyncHandler.resolve(Store.out(rs));
                    Map<String, Object> dse = store.user(Store.str(o.get("userId")));
                    d.put("dse_code", o.get("userId"));
                    d.put("dse_name", dse == null ? "" : MasterSyncHandler.fullName(dse));
                    d.put("allocated_date", Store.str(o.get("placementDate")));
                    d.put("status", "Allocated to DSE");
                    d.put("role", dse == null ? "DSE" : dse.get("role"));
                    d.put("username", o.get("userId"));
                    break;
                }
            }
        }
        if (d.isEmpty()) {
            Map<String, Object> m = Response.legacy(true, "IMEI " + imei + " not found");
            m.put("Msg", m.get("msg"));
            return Response.json(m);
        }
        Map<String, Object> m = Response.legacy(false, "IMEI found");
        m.put("imeiDetails", d);
        return Response.json(m);
    }

    /** False when a Retrofit call's auth-key header is present and is not md5 of the given text. */
    private static boolean keyOk(Request req, String text) {
        String key = req.header("auth-key");
        return key == null || key.isEmpty() || key.equalsIgnoreCase(AuthHandlers.md5Hex(text));
    }

    /** The retailer's whole stock (the app replaces its rows with this answer), rows stamped with the caller. */
    private Response currentStock(Request req) {
        String userId = Store.str(req.param("username"));
        Map<String, Object> user = store.user(userId);
        Map<String, Object> m = new LinkedHashMap<>();
        if (user == null || !keyOk(req, userId + userId)) {
            m.put("data", List.of());
            return Response.json(m);
        }
        String retailer = Store.str(req.param("retailerCode"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : store.rows("retailerStock")) {
            if (retailer.equalsIgnoreCase(Store.str(s.get("retailerCode")))) {
                Map<String, Object> o = MasterSyncHandler.resolve(Store.out(s));
                o.put("userId", user.get("userId"));
                o.put("role", user.get("role"));
                out.add(o);
            }
        }
        m.put("data", out);
        return Response.json(m);
    }

    /** retailer/imei_exception: the IMEIs found at a physical stock count. */
    private Response physicalStockImei(Request req) {
        Map<String, Object> m = new LinkedHashMap<>();
        String userId = Store.str(req.param("userId"));
        String retailer = Store.str(req.param("retailerCode"));
        Object imei = req.json() instanceof Map ? ((Map<?, ?>) req.json()).get("imei") : null;
        if (store.user(userId) == null || !keyOk(req, retailer + userId) || !(imei instanceof List)) {
            m.put("errors", "true");
            m.put("message", store.user(userId) == null ? "Unknown user" : "No IMEI received");
            return Response.json(m);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", userId);
        row.put("retailerCode", retailer);
        row.put("imei", new ArrayList<>((List<?>) imei));
        row.put("receivedAt", now());
        store.insert("physicalStockImei", row);
        flagRetailer(retailer, "isCapturedPhysicalStockCurMon");
        m.put("errors", "false");
        m.put("message", "Physical stock submitted successfully");
        return Response.json(m);
    }

    /**
     * The retailer's latest IMEI capture (opening stock or physical count) against its system stock:
     * captured IMEIs the system does not hold, and held IMEIs that were not captured.
     */
    private Response imeiExceptionReport(Request req) {
        String userId = Store.str(req.param("username"));
        String retailer = Store.str(req.param("retailerCode"));
        Map<String, Object> m = new LinkedHashMap<>();
        if (store.user(userId) == null || !keyOk(req, userId + userId)) {
            m.put("error", true);
            m.put("msg", "Unknown user");
            return Response.json(m);
        }
        Map<String, Object> latest = null;
        for (String table : new String[]{"openingStock", "physicalStockImei"}) {
            for (Map<String, Object> c : store.rows(table)) {
                if (retailer.equalsIgnoreCase(Store.str(c.get("retailerCode")))
                        && (latest == null || Store.updated(c) >= Store.updated(latest))) {
                    latest = c;
                }
            }
        }
        List<Map<String, Object>> data = new ArrayList<>();
        if (latest != null) {
            Set<String> captured = new LinkedHashSet<>();
            for (Object o : (List<?>) latest.get("imei")) {
                if (!"0".equals(String.valueOf(o).trim()) && !String.valueOf(o).isBlank()) {
                    captured.add(String.valueOf(o).trim());
                }
            }
            Set<String> held = new LinkedHashSet<>();
            for (Map<String, Object> s : store.rows("retailerStock")) {
                if (retailer.equalsIgnoreCase(Store.str(s.get("retailerCode"))) && !"1".equals(Store.str(s.get("isDeleted")))) {
                    held.add(Store.str(s.get("imei1")));
                    if (captured.contains(Store.str(s.get("imei2")))) {
                        captured.remove(Store.str(s.get("imei2")));
                        captured.add(Store.str(s.get("imei1")));
                    }
                }
            }
            for (String i : captured) {
                if (!held.contains(i)) {
                    data.add(exception(i, "Not in system stock"));
                }
            }
            for (String i : held) {
                if (!captured.contains(i)) {
                    data.add(exception(i, "Not captured"));
                }
            }
        }
        m.put("error", false);
        m.put("msg", latest == null ? "Stock not captured for this retailer" : data.isEmpty() ? "No IMEI exception" : "IMEI exceptions");
        m.put("data", data);
        return Response.json(m);
    }

    private static Map<String, Object> exception(String imei, String status) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("imei", imei);
        e.put("status", status);
        return e;
    }

    /** The brands of the brand/model master. */
    private Response brandList(Request req) {
        Set<String> brands = new LinkedHashSet<>();
        for (Map<String, Object> b : store.rows("brandModels")) {
            if (!"1".equals(Store.str(b.get("isDeleted"))) && !Store.str(b.get("brandName")).isEmpty()) {
                brands.add(Store.str(b.get("brandName")));
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("brand", new ArrayList<>(brands));
        return Response.json(m);
    }

    private static Map<String, Object> posm(boolean error, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", String.valueOf(error));
        m.put("msg", msg);
        return m;
    }

    /** Orders the user placed, or with retailerCode all orders at that retailer (the RO's verification list). */
    private Response posmOrders(Request req) {
        String userId = Store.str(req.param("username"));
        if (store.user(userId) == null || !keyOk(req, userId + userId)) {
            return Response.json(posm(true, "Unknown user"));
        }
        String retailer = req.param("retailerCode");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : store.rows("posmOrders")) {
            boolean mine = retailer == null ? userId.equalsIgnoreCase(Store.str(o.get("username")))
                    : retailer.equalsIgnoreCase(Store.str(o.get("retailer_code")));
            if (mine) {
                Map<String, Object> r = Store.out(o);
                r.remove("username");
                r.remove("verified_quantity");
                out.add(r);
            }
        }
        Map<String, Object> m = posm(false, out.isEmpty() ? "No data Found" : "POSM orders");
        m.put("data", out);
        return Response.json(m);
    }

    /** Stores each order line, reduces the material stock, and pairs the app's temp ids with order numbers. */
    @SuppressWarnings("unchecked")
    private Response addPosmOrder(Request req) {
        Object body = req.json();
        Object data = body instanceof Map ? ((Map<?, ?>) body).get("data") : null;
        if (!(data instanceof List) || ((List<?>) data).isEmpty()) {
            return Response.json(posm(true, "Please add material"));
        }
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Object o : (List<Object>) data) {
            lines.add(new LinkedHashMap<>((Map<String, Object>) o));
        }
        String userId = Store.str(lines.get(0).get("username"));
        if (store.user(userId) == null || !keyOk(req, userId + userId)) {
            return Response.json(posm(true, "Unknown user"));
        }
        List<Map<String, Object>> ids = new ArrayList<>();
        for (Map<String, Object> l : lines) {
            Map<String, Object> r = store.find("retailers", "retailerCode", Store.str(l.get("retailer_code")));
            Map<String, Object> o = new LinkedHashMap<>();
            String orderNo = "PO" + nextId();
            o.put("order_no", orderNo);
            o.put("id", Long.parseLong(orderNo.substring(2)));
            o.put("username", userId);
            o.put("retailer_code", l.get("retailer_code"));
            o.put("retailer_name", r == null ? "" : r.get("outletName"));
            o.put("order_qty", Store.str(l.get("order_quantity")));
            o.put("material_name", Store.str(l.get("material_name")));
            o.put("model_no", Store.str(l.get("material_code")));
            o.put("status", "Acknowledgement Pending");
            o.put("order_date", now());
            o.put("isOfflineCreated", "0");
            o.put("latitude", Store.str(l.get("latitude")));
            o.put("longitude", Store.str(l.get("longitude")));
            o.put("totalQuantity", Store.str(l.get("totalQuantity")));
            store.insert("posmOrders", o);
            Map<String, Object> material = store.find("posmMaterials", "itemCode", Store.str(l.get("material_code")));
            if (material != null) {
                Map<String, Object> change = new LinkedHashMap<>();
                change.put("quantity", amount(num(material.get("quantity")) - num(l.get("order_quantity"))));
                store.update(material, change);
            }
            Map<String, Object> pair = new LinkedHashMap<>();
            pair.put("temp_order_id", Store.str(l.get("tempOrderId")));
            pair.put("order_id", orderNo);
            ids.add(pair);
        }
        Map<String, Object> m = posm(false, "POSM placed successfully.");
        m.put("orderId", ids);
        m.put("username", userId);
        return Response.json(m);
    }

    /** Verify (scanned material must be the ordered one) or reject (quantity "0") a POSM order. */
    private Response verifyPosmOrder(Request req) {
        String userId = Store.str(req.param("username"));
        if (store.user(userId) == null || !keyOk(req, userId + userId)) {
            return Response.json(posm(true, "Unknown user"));
        }
        Map<String, Object> order = store.find("posmOrders", "order_no", req.param("order_no"));
        if (order == null) {
            return Response.json(posm(true, "Order not found"));
        }
        String qty = Store.str(req.param("verified_quantity")).trim();
        boolean reject = num(qty) == 0;
        if (!reject && !Store.str(order.get("model_no")).equalsIgnoreCase(Store.str(req.param("material_code")).trim())) {
            return Response.json(posm(true, "Scanned material does not match the order"));
        }
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("status", reject ? "Rejected" : "Verified");
        change.put("verified_quantity", qty);
        change.put("verifiedBy", userId);
        store.update(order, change);
        return Response.json(posm(false, reject ? "Rejected successfully" : "Verified successfully"));
    }
}
