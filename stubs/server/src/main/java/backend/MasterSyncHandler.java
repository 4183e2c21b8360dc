package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Backend stand-in: url_master_sync, computed for the calling user from the store. The sections
 * DataParser.parseMasterSync reads are sent in a fixed order, each holding only the rows changed
 * since the sync time the app sent for it, pageSize rows (settings) a page. The app echoes every
 * section's sync-again flag and the offset: a section it echoes as "false" is done and skipped;
 * the offset counts the rows already sent of the first section not done. Sections with no flag
 * of their own (dbrList, activeRetailers, retailerRefIds, posm_material, agreement, aroList) go
 * whole on the last page.
 */
public class MasterSyncHandler {

    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String[] MENUS = {"dashboard", "dashboardMenu", "dashboardSequence",
            "action", "actionMenu", "actionMenuSequence", "checklist", "checklistMenu", "checklistSequence",
            "infoComm", "infoComm", "infoCommSequence", "report", "report", "reportSequence",
            "myPerformance", "myPerformance", "myPerformanceSequence",
            "teamPerformance", "teamPerformance", "teamPerformanceSequence",
            "marketVisit", "marketVisitMenu", "marketVisitMenuSequence", "callLog", "callLogMenu", null};
    private static final String[] CONFIG_FLAGS = {"appConfigSyncAgain", "assetLocationSyncAgain",
            "assetStatusSyncAgain", "callLogSyncAgain", "referenceDataSyncAgain"};
    private static final String[] CONFIG_TIMES = {"appConfigSyncTime", "assetLocationSyncTime",
            "assetStatusSyncTime", "callLogSyncTime", "referenceDataSyncTime"};

    private final Store store;
    private final AuthHandlers auth;
    private final List<Section> sections = new ArrayList<>();

    /** One paged section: output key, the request's sync-time key, the time key sent back, its flag, its rows. */
    private static final class Section {
        final String key;
        final String timeParam;
        final String timeKey;
        final String flag;
        final Function<View, List<Map<String, Object>>> rows;

        Section(String key, String timeParam, String timeKey, String flag, Function<View, List<Map<String, Object>>> rows) {
            this.key = key;
            this.timeParam = timeParam;
            this.timeKey = timeKey;
            this.flag = flag;
            this.rows = rows;
        }
    }

    MasterSyncHandler(Store store, AuthHandlers auth) {
        this.store = store;
        this.auth = auth;
        add("myProfile", "tag_profile_sync_time", "myProfileSyncTime", "myProfileSyncAgain", v -> List.of(profile(v)));
        add("configData", "tag_config_sync_time", "configDataSyncTime", "featureSyncAgain", v -> List.of(config(v)));
        add("retailer", "tag_retailer_sync_time", "retailerSyncTime", "retailerListSyncAgain", this::retailers);
        add("material", "tag_material_sync_time", "materialSyncTime", "materialSyncAgain", v -> catalog(v, "materials"));
        add("beatPlan", "tag_beatplan_sync_time", "beatPlanSyncTime", "beatPlanSyncAgain", this::beatPlan);
        add("serviceCenter", "tag_service_center_sync_time", "serviceCenterSyncTime", "serviceCenterSyncAgain",
                v -> catalog(v, "serviceCenters"));
        add("slabDetails", "master_slab_details_sync_time", "slabDetailsSyncTime", "slabDetailsSyncAgain",
                v -> byRetailer(v, "slabs"));
        add("retailerStock", "master_retailer_stock_sync_time", "retailerStockSyncTime", "retailerStockSyncAgain",
                v -> byRetailer(v, "retailerStock"));
        add("marketSupportCriteria", "tag_market_support_criteria_sync_time", "marketSupportCriteriaSyncTime",
                "marketSupportSyncAgain", v -> catalog(v, "marketSupport"));
        add("roBudget", "tag_robudget_sync_time", "roBudgetSyncTime", "roBudgetSyncAgain", v -> own(v, "roBudget"));
        add("productCatalogue", "tag_prod_cat_sync_time", "productCatalogueSyncTime", "productCatalogueSyncAgain",
                v -> catalog(v, "productCatalogue"));
        add("retailerSuggestedQuantity", "master_retailer_suggested_quantity_sync_time",
                "retailerSuggestedQuantitySyncTime", "retailerSuggestedQtySyncAgain", v -> byRetailer(v, "suggestedQuantity"));
        add("readyStockMaster", "readyStockMasterSyncTime", "readyStockMasterSyncTime", "readyStockSyncAgain",
                v -> own(v, "readyStock"));
        add("brandModel", "brandModelSyncTime", "brandModelSyncTime", "brandModelSyncAgain", v -> catalog(v, "brandModels"));
    }

    private void add(String key, String timeParam, String timeKey, String flag, Function<View, List<Map<String, Object>>> rows) {
        sections.add(new Section(key, timeParam, timeKey, flag, rows));
    }

    void register(Router r) {
        r.add("master_sync", this::masterSync);
        r.add("retailer_sync", req -> section(req, "retailer", "retailer_sync_offset", "retailer_sync_again_flag"));
        r.add("material_sync", req -> section(req, "material", "material_sync_offset", "material_sync_again_flag"));
        r.add("retailer_stock_sync", req -> section(req, "retailerStock", "retailer_stock_sync_offset",
                "retailer_stock_sync_again_flag"));
    }

    /** What one user may see: the user, everyone below, and the retailers any of them serves. */
    final class View {
        final Map<String, Object> user;
        final String userId;
        final String role;
        final List<Map<String, Object>> subtree;
        final List<Map<String, Object>> retailers = new ArrayList<>();
        final Set<String> codes = new LinkedHashSet<>();

        View(Map<String, Object> user) {
            this.user = user;
            this.userId = Store.str(user.get("userId"));
            this.role = Store.str(user.get("role"));
            this.subtree = store.subtree(user);
            for (Map<String, Object> r : store.rows("retailers")) {
                for (Map<String, Object> u : subtree) {
                    if (serves(u, r)) {
                        retailers.add(r);
                        codes.add(Store.str(r.get("retailerCode")).toLowerCase(Locale.ROOT));
                        break;
                    }
                }
            }
        }

        private boolean serves(Map<String, Object> u, Map<String, Object> r) {
            String id = Store.str(u.get("userId"));
            String code = Store.str(r.get("retailerCode"));
            if (code.equalsIgnoreCase(id) || code.equalsIgnoreCase(Store.str(u.get("retailerCode")))) {
                return true;
            }
            for (String f : new String[]{"dseCode", "lreCode", "lre1Code", "lre2Code", "ro_code"}) {
                if (id.equalsIgnoreCase(Store.str(r.get(f)))) {
                    return true;
                }
            }
            return false;
        }

        /** A row as this user gets it: "_" fields dropped, ${...} dates filled, userId and role set. */
        Map<String, Object> stamp(Map<String, Object> row) {
            Map<String, Object> m = resolve(Store.out(row));
            m.remove("roles");
            m.put("userId", userId);
            m.put("role", role);
            m.put(Store.UPDATED, Store.updated(row));
            return m;
        }

        boolean forRole(Map<String, Object> row) {
            Object roles = row.get("roles");
            if (roles == null) {
                return true;
            }
            String list = roles instanceof Collection
                    ? String.join(" ", ((Collection<?>) roles).stream().map(String::valueOf).toList()) : String.valueOf(roles);
            for (String r : list.split("[ ,;]+")) {
                if ("*".equals(r) || r.equalsIgnoreCase(role)) {
                    return true;
                }
            }
            return false;
        }
    }

    private Response masterSync(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        View v = new View(user);
        int pageSize = Integer.parseInt(store.setting("pageSize", "50"));
        int skip = parseInt(req.param("tag_sync_offset"));
        int room = pageSize;
        int newOffset = 0;
        boolean more = false;
        String now = new SimpleDateFormat(TIME).format(new Date());
        Map<String, Object> page = new LinkedHashMap<>();
        Map<String, String> flags = new LinkedHashMap<>();
        for (Section s : sections) {
            page.put(s.timeKey, now);
            if ("false".equalsIgnoreCase(req.param(s.flag))) {
                flags.put(s.flag, "false");
                continue;
            }
            List<Map<String, Object>> rows = since(s.rows.apply(v), req.param(s.timeParam));
            int from = Math.min(skip, rows.size());
            skip = 0;
            int take = Math.min(room, rows.size() - from);
            if (take > 0) {
                page.put(s.key, strip(rows.subList(from, from + take)));
            }
            room -= take;
            boolean done = from + take >= rows.size();
            flags.put(s.flag, done ? "false" : "true");
            if (!done && !more) {
                newOffset = from + take;
            }
            more |= !done;
        }
        for (int i = 0; i < CONFIG_FLAGS.length; i++) {
            flags.put(CONFIG_FLAGS[i], flags.get("featureSyncAgain"));
            page.put(CONFIG_TIMES[i], now);
        }
        if (!more) {
            lastPage(v, page, req, now);
        }
        Map<String, Object> env = Response.legacy(false, more ? "Master data page" : "Master data complete");
        env.put("syncOffset", String.valueOf(newOffset));
        env.put("syncAgain", String.valueOf(more));
        env.putAll(flags);
        env.put("output", List.of(page));
        return Response.json(env);
    }

    /**
     * url_retailer_sync, url_material_sync, url_retailer_stock_sync: one section of the master
     * sync, paged on its own offset and flag.
     */
    private Response section(Request req, String key, String offsetKey, String flagKey) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        Section s = sections.stream().filter(x -> x.key.equals(key)).findFirst().orElseThrow();
        List<Map<String, Object>> rows = since(s.rows.apply(new View(user)), req.param(s.timeParam));
        int from = Math.min(parseInt(req.param(offsetKey)), rows.size());
        int to = Math.min(from + Integer.parseInt(store.setting("pageSize", "50")), rows.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put(key, strip(rows.subList(from, to)));
        page.put(s.timeKey, new SimpleDateFormat(TIME).format(new Date()));
        Map<String, Object> env = Response.legacy(false, key + " " + from + "-" + to + " of " + rows.size());
        env.put(offsetKey, String.valueOf(to < rows.size() ? to : 0));
        env.put(flagKey, String.valueOf(to < rows.size()));
        env.put("output", List.of(page));
        return Response.json(env);
    }

    private void lastPage(View v, Map<String, Object> page, Request req, String now) {
        List<Map<String, Object>> dbrs = new ArrayList<>();
        Set<String> dbrCodes = new LinkedHashSet<>();
        dbrCodes.add(Store.str(v.user.get("dbrCode")).toLowerCase(Locale.ROOT));
        for (Map<String, Object> r : v.retailers) {
            dbrCodes.add(Store.str(r.get("dbrCode")).toLowerCase(Locale.ROOT));
        }
        for (Map<String, Object> d : store.rows("distributors")) {
            if (dbrCodes.contains(Store.str(d.get("dbrCode")).toLowerCase(Locale.ROOT))) {
                dbrs.add(v.stamp(d));
            }
        }
        putIfAny(page, "dbrList", strip(since(dbrs, req.param("master_dbr_list_sync_time"))));
        page.put("dbrSyncTime", now);
        List<String> active = new ArrayList<>();
        List<String> refIds = new ArrayList<>();
        for (Map<String, Object> r : v.retailers) {
            if (!"1".equals(Store.str(r.get("isDeleted"))) && !"1".equals(Store.str(r.get("isInactive")))) {
                active.add(Store.str(r.get("retailerCode")));
            }
            if (!Store.str(r.get("referenceNo")).isEmpty()) {
                refIds.add(Store.str(r.get("referenceNo")));
            }
        }
        putIfAny(page, "activeRetailers", active);
        page.put("retailerRefIds", refIds);
        putIfAny(page, "posm_material", strip(catalog(v, "posmMaterials")));
        putIfAny(page, "agreement", strip(own(v, "agreements")));
        List<Map<String, Object>> aros = new ArrayList<>();
        for (Map<String, Object> u : v.subtree) {
            if ("RO".equalsIgnoreCase(Store.str(u.get("role"))) && u != v.user) {
                Map<String, Object> aro = new LinkedHashMap<>();
                aro.put("code", u.get("userId"));
                aro.put("name", fullName(u));
                aros.add(aro);
            }
        }
        putIfAny(page, "aroList", aros);
    }

    private static void putIfAny(Map<String, Object> page, String key, List<?> list) {
        if (!list.isEmpty()) {
            page.put(key, list);
        }
    }

    private static int parseInt(String s) {
        try {
            return s == null ? 0 : Math.max(0, Integer.parseInt(s.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The rows changed at or after the sync time the app sent (all rows when it sent none). */
    private static List<Map<String, Object>> since(List<Map<String, Object>> rows, String syncTime) {
        long t = 0;
        if (syncTime != null && !syncTime.isBlank()) {
            try {
                t = new SimpleDateFormat(TIME).parse(syncTime.trim()).getTime();
            } catch (ParseException e) {
                t = 0;
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            if (Store.updated(r) >= t) {
                out.add(r);
            }
        }
        return out;
    }

    private static List<Map<String, Object>> strip(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            out.add(Store.out(r));
        }
        return out;
    }

    /** Fills ${today}, ${monthStart}, ${monthEnd}, ${month} (M, unpadded, as ro_buget is looked up) and ${year} in string values. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> resolve(Map<String, Object> row) {
        LocalDate today = LocalDate.now();
        DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        for (Map.Entry<String, Object> e : row.entrySet()) {
            Object v = e.getValue();
            if (v instanceof String && ((String) v).contains("${")) {
                e.setValue(((String) v).replace("${today}", today.format(day))
                        .replace("${monthStart}", today.withDayOfMonth(1).format(day))
                        .replace("${monthEnd}", today.withDayOfMonth(today.lengthOfMonth()).format(day))
                        .replace("${month}", String.valueOf(today.getMonthValue()))
                        .replace("${year}", String.valueOf(today.getYear())));
            } else if (v instanceof Map) {
                e.setValue(resolve(new LinkedHashMap<>((Map<String, Object>) v)));
            }
        }
        return row;
    }

    private static long monthStart() {
        return LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static String fullName(Map<String, Object> u) {
        return (Store.str(u.get("firstName")) + " " + Store.str(u.get("lastName"))).trim();
    }

    private Map<String, Object> profile(View v) {
        Map<String, Object> u = v.user;
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("userId", v.userId);
        p.put("role", v.role);
        for (String f : new String[]{"firstName", "middleName", "lastName", "mobileNumber", "emailId"}) {
            p.put(f, Store.str(u.get(f)));
        }
        p.put("noOfOutlets", String.valueOf(v.retailers.size()));
        p.put("myProfileSyncTime", new SimpleDateFormat(TIME).format(new Date()));
        String retailerCode = "Retailer".equalsIgnoreCase(v.role) ? v.userId : Store.str(u.get("retailerCode"));
        Map<String, Object> shop = store.find("retailers", "retailerCode", retailerCode);
        p.put("retailerCode", retailerCode);
        p.put("retailerShop", shop == null ? "" : Store.str(shop.get("outletName")));
        Set<String> dbrs = new LinkedHashSet<>();
        for (Map<String, Object> r : v.retailers) {
            if (!Store.str(r.get("dbrCode")).isEmpty()) {
                dbrs.add(Store.str(r.get("dbrCode")));
            }
        }
        p.put("noOfDistributors", String.valueOf(dbrs.size()));
        p.put("lreTeamSize", String.valueOf(countRole(v, "LRE") + countRole(v, "LC")));
        p.put("noOfZm", String.valueOf(countRole(v, "ZM")));
        p.put("noOfDm", String.valueOf(countRole(v, "DM")));
        p.put("noOfBu", String.valueOf(countRole(v, "BU")));
        p.put(Store.UPDATED, Store.updated(u));
        return p;
    }

    private static long countRole(View v, String role) {
        return v.subtree.stream().filter(u -> u != v.user && role.equalsIgnoreCase(Store.str(u.get("role")))).count();
    }

    /** The ConfigSyncDTO row: data/config.json, plus the module list of the user's role as "feature". */
    private Map<String, Object> config(View v) {
        Map<String, Object> c = resolve(Store.out(store.object("config")));
        long updated = Math.max(Store.updated(store.object("config")), monthStart());
        Map<String, Map<String, Object>> byId = new LinkedHashMap<>();
        for (Map<String, Object> row : store.rows("features")) {
            if (!v.forRole(row)) {
                continue;
            }
            updated = Math.max(updated, Store.updated(row));
            byId.put(Store.str(row.get("moduleId")), feature(v, row));
        }
        c.put("feature", new ArrayList<>(byId.values()));
        c.put("callLogTypeSubType", CallLogHandlers.callTypes(store, v.userId, v.role));
        StockHandlers.assetConfig(store, v.userId, v.role, c);
        AttendanceHandlers.resignationState(store, v.userId, c);
        if ("LRE".equalsIgnoreCase(v.role) || "LC".equalsIgnoreCase(v.role)) {
            c.put("lreRetailerCode", Store.str(v.user.get("retailerCode")));
        }
        c.put("configDataSyncTime", new SimpleDateFormat(TIME).format(new Date()));
        c.put(Store.UPDATED, updated);
        return c;
    }

    /** A FeatureDTO from a features.csv row; menus holds "menu:sequence" pairs, e.g. "dashboard:3 checklist:5". */
    private static Map<String, Object> feature(View v, Map<String, Object> row) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("userId", v.userId);
        f.put("role", v.role);
        f.put("moduleId", Store.str(row.get("moduleId")));
        f.put("moduleName", Store.str(row.get("moduleName")));
        f.put("moduleTag", Store.str(row.get("moduleTag")));
        String icon = Store.str(row.get("icon"));
        f.put("dashboardImgName", icon);
        f.put("actionMenuImgName", icon);
        f.put("infoCommImgName", icon);
        for (int i = 0; i < MENUS.length; i += 3) {
            f.put(MENUS[i + 1], "0");
            if (MENUS[i + 2] != null) {
                f.put(MENUS[i + 2], "0");
            }
        }
        for (String token : Store.str(row.get("menus")).split("\\s+")) {
            String[] kv = token.split(":");
            for (int i = 0; i < MENUS.length; i += 3) {
                if (MENUS[i].equals(kv[0])) {
                    f.put(MENUS[i + 1], "1");
                    if (MENUS[i + 2] != null && kv.length > 1) {
                        f.put(MENUS[i + 2], kv[1]);
                    }
                }
            }
        }
        return f;
    }

    private List<Map<String, Object>> retailers(View v) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : v.retailers) {
            Map<String, Object> m = v.stamp(r);
            Map<String, Object> dse = store.user(Store.str(r.get("dseCode")));
            Map<String, Object> ro = store.user(Store.str(r.get("ro_code")));
            if (ro == null && dse != null) {
                ro = store.user(Store.str(dse.get("parentId")));
            }
            Map<String, Object> dm = ro == null ? null : store.user(Store.str(ro.get("parentId")));
            Map<String, Object> zm = dm == null ? null : store.user(Store.str(dm.get("parentId")));
            staff(m, "dse", dse);
            staff(m, "ro", ro);
            staff(m, "dm", dm);
            staff(m, "zm", zm);
            staff(m, "lre", store.user(Store.str(r.get("lreCode"))));
            if (ro != null && Store.str(m.get("ro_code")).isEmpty()) {
                m.put("ro_code", ro.get("userId"));
            }
            Map<String, Object> dbr = store.find("distributors", "dbrCode", Store.str(r.get("dbrCode")));
            if (dbr != null) {
                m.putIfAbsent("distributorName", dbr.get("dbrName"));
                m.putIfAbsent("distributorMobileNum", dbr.get("mobile"));
            }
            List<Map<String, Object>> targets = new ArrayList<>();
            for (Map<String, Object> s : store.rows("schemes")) {
                Object t = s.get("retailerTargets") instanceof Map ? ((Map<?, ?>) s.get("retailerTargets")).get(r.get("retailerCode")) : null;
                if (t != null) {
                    Map<String, Object> st = new LinkedHashMap<>();
                    st.put("retailerCode", r.get("retailerCode"));
                    st.put("schemeMasterId", Store.str(s.get("schemeMasterId")));
                    st.put("schemeTarget", Store.str(t));
                    targets.add(st);
                }
            }
            if (!targets.isEmpty()) {
                m.put("retailerSchemeTarget", targets);
            }
            out.add(m);
        }
        return out;
    }

    private static void staff(Map<String, Object> m, String prefix, Map<String, Object> u) {
        if (u != null && Store.str(m.get(prefix + "Name")).isEmpty()) {
            m.put(prefix + "Name", fullName(u));
            m.put(prefix + "MobileNum", Store.str(u.get("mobileNumber")));
        }
    }

    /** Beat plans repeat monthly: each row's "days" are expanded to this month's dates. */
    private List<Map<String, Object>> beatPlan(View v) {
        List<Map<String, Object>> out = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (Map<String, Object> row : own(v, "beatPlans")) {
            Map<String, Object> r = store.find("retailers", "retailerCode", Store.str(row.get("retailerCode")));
            Object days = row.remove("days");
            for (Object d : days instanceof Collection ? (Collection<?>) days : List.of()) {
                int day = Integer.parseInt(String.valueOf(d));
                if (day > today.lengthOfMonth()) {
                    continue;
                }
                Map<String, Object> b = new LinkedHashMap<>(row);
                b.put("date", today.withDayOfMonth(day).toString());
                b.put("month", String.format("%02d", today.getMonthValue()));
                b.put("year", String.valueOf(today.getYear()));
                if (r != null) {
                    b.putIfAbsent("retailerName", r.get("retailerName"));
                    b.putIfAbsent("retailerAddress", r.get("address"));
                    b.putIfAbsent("retailerContactNo", r.get("retailerMobile1"));
                }
                b.putIfAbsent("status", "Pending");
                b.putIfAbsent("visitTarget", String.valueOf(((Collection<?>) days).size()));
                b.putIfAbsent("visitActual", "0");
                b.putIfAbsent("isDeleted", "0");
                b.putIfAbsent("offline", "false");
                b.put(Store.UPDATED, Math.max(Store.updated(row), monthStart()));
                out.add(b);
            }
        }
        return out;
    }

    /** Rows of a table for this user's role (a "roles" field limits them), stamped for the user. */
    private List<Map<String, Object>> catalog(View v, String table) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : store.rows(table)) {
            if (v.forRole(row)) {
                out.add(v.stamp(row));
            }
        }
        return out;
    }

    /** Rows of a table about the retailers this user sees. */
    private List<Map<String, Object>> byRetailer(View v, String table) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : store.rows(table)) {
            if (v.codes.contains(Store.str(row.get("retailerCode")).toLowerCase(Locale.ROOT))) {
                out.add(v.stamp(row));
            }
        }
        return out;
    }

    /** Rows of a table that belong to this user (userId). */
    private List<Map<String, Object>> own(View v, String table) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : store.rows(table)) {
            if (v.userId.equalsIgnoreCase(Store.str(row.get("userId")))) {
                out.add(v.stamp(row));
            }
        }
        return out;
    }
}
