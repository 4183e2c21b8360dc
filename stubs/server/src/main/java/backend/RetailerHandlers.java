package backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Backend stand-in: the retailer calls (add, update, validate, geo-location, volume/value slabs,
 * live info, permanent shop close, reverse geocode, also Google's), the DBR location, GSTIN and MoU
 * (data/agreements.json), the CC/LC mobile number change, CC transfer requests of a ZM
 * (data/ccTransferReasons.json, data/ccFairPlay.json) and the sales tracking calls: base location
 * and its approval, GPS trail upload and the distance travelled per day (data/locationConfig.json).
 * Addresses for a point are those of the nearest stored retailer or distributor.
 */
public class RetailerHandlers {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String[] SERVED_BY = {"dseCode", "lreCode", "lre1Code", "lre2Code", "ro_code"};
    /** RetailerDTO keys whose Java field (what Gson reads) differs from the JSON key (what Jackson reads). */
    private static final String[][] GSON_ALIASES = {{"mopAggreement", "mopAdherenceStatus"},
            {"financeAvailable", "financeAvailabilityStatus"}, {"financeCompany", "financeList"},
            {"consultant", "financeConsultant"}, {"shopManagedBy", "shopManager"}, {"ro_code", "roCode"}};

    private final Store store;
    private final AuthHandlers auth;

    RetailerHandlers(Store store, AuthHandlers auth) {
        this.store = store;
        this.auth = auth;
    }

    void register(Router r) {
        r.add("add_new_retailer", req -> saveRetailer(req, true));
        r.add("retailer_update", req -> saveRetailer(req, false));
        r.add("retailer_validate", this::validateRetailer);
        r.add("captured_location", this::retailerLocation);
        r.add("dbr_location_capture", this::dbrLocation);
        r.add("get_retailer_vol_val_slab", this::slab);
        r.add("retailer/getretailerinfo", this::retailerInfo);
        r.add("retailer/shopclosedaction", this::shopClose);
        r.add("RetailerRest/capture_location.json", this::geocode);
        r.add("maps/api/geocode/json", this::reverseGeocode);
        r.add("retailer/updateretailer", this::saveGstin);
        r.add("mou/signed/{id}", this::signMou);
        r.add("mou/documentupload/{id}", this::uploadMouDocument);
        r.add("mou/{id}/{userId}", this::mouText);
        r.add("cc/update", req -> updateNumber(req, "cc_code"));
        r.add("lc/update", req -> updateNumber(req, "lc_code"));
        r.add("zm/ccs", this::zmCcs);
        r.add("zm/retailers", this::zmRetailers);
        r.add("transfer_reasons", req -> Response.json(Map.of("transfer_reason", strip(store.rows("ccTransferReasons")))));
        r.add("brands", this::brands);
        r.add("fair_play_share", this::fairPlay);
        r.add("shuffle_requests", this::shuffleRequests);
        r.add("salestracking/getconfigdata", this::trackingConfig);
        r.add("salestracking/isbaselocationcaptured", this::isBaseLocationCaptured);
        r.add("salestracking/capturebaselocation", req -> setBaseLocation(req, false));
        r.add("salestracking/updatebaselocation", req -> setBaseLocation(req, true));
        r.add("salestracking/getpendingbaselocations", this::pendingBaseLocations);
        r.add("salestracking/approvebaselocation", this::approveBaseLocations);
        r.add("salestracking/capturelatlong", this::captureTrail);
        r.add("salestracking/getuserdata", req -> travelled(req, false));
        r.add("salestracking/getreporteesdata", req -> travelled(req, true));
        r.add("salestracking/getEmpData", this::distanceDetails);
        r.add("salestracking/getuserdatadetails", this::trailOfDay);
    }

    // ---- shared helpers ----

    private static String s(Object o) {
        return Store.str(o).trim();
    }

    private static List<Map<String, Object>> strip(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            out.add(Store.out(r));
        }
        return out;
    }

    private static Map<String, Object> errors(boolean error, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errors", String.valueOf(error));
        m.put("message", message);
        return m;
    }

    private static Map<String, Object> error(boolean error, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", String.valueOf(error));
        m.put("msg", msg);
        return m;
    }

    /** Retrofit calls carry auth-key = md5(a + b); a call that sends one must send the right one. */
    private static boolean keyOk(Request req, String a, String b) {
        String key = req.header("auth-key");
        return key == null || key.isEmpty() || key.equalsIgnoreCase(AuthHandlers.md5Hex(a + b));
    }

    private static Map<String, Object> body(Request req) {
        Object json = req.json();
        if (json instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) json;
            return m;
        }
        return new LinkedHashMap<>();
    }

    private static String fullName(Map<String, Object> u) {
        return MasterSyncHandler.fullName(u);
    }

    private static void names(Map<String, Object> into, Map<String, Object> u, String prefix) {
        into.put(prefix + "first_name", s(u.get("firstName")));
        into.put(prefix + "middle_name", s(u.get("middleName")));
        into.put(prefix + "last_name", s(u.get("lastName")));
    }

    /** The user and everyone below, by lower-case id. */
    private Set<String> teamIds(Map<String, Object> user) {
        Set<String> ids = new LinkedHashSet<>();
        for (Map<String, Object> u : store.subtree(user)) {
            ids.add(s(u.get("userId")).toLowerCase(Locale.ROOT));
        }
        return ids;
    }

    /** The retailers a user sees: served by the user or anyone below, or the user's own shop. */
    private List<Map<String, Object>> visibleRetailers(Map<String, Object> user) {
        Set<String> ids = teamIds(user);
        Set<String> own = new LinkedHashSet<>();
        for (Map<String, Object> u : store.subtree(user)) {
            own.add(s(u.get("retailerCode")).toLowerCase(Locale.ROOT));
        }
        own.remove("");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : store.rows("retailers")) {
            String code = s(r.get("retailerCode")).toLowerCase(Locale.ROOT);
            boolean served = ids.contains(code) || own.contains(code);
            for (String f : SERVED_BY) {
                served |= ids.contains(s(r.get(f)).toLowerCase(Locale.ROOT));
            }
            if (served) {
                out.add(r);
            }
        }
        return out;
    }

    private Map<String, Object> visibleRetailer(Map<String, Object> user, String code) {
        for (Map<String, Object> r : visibleRetailers(user)) {
            if (s(r.get("retailerCode")).equalsIgnoreCase(code)) {
                return r;
            }
        }
        return null;
    }

    private static double num(Object o) {
        try {
            return Double.parseDouble(s(o));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The address parts of the stored retailer or distributor nearest to a point, or null. */
    private Map<String, String> place(double lat, double lon) {
        if (Double.isNaN(lat) || Double.isNaN(lon)) {
            return null;
        }
        Map<String, Object> best = null;
        double bestKm = Double.MAX_VALUE;
        for (String table : new String[]{"retailers", "distributors"}) {
            for (Map<String, Object> row : store.rows(table)) {
                double d = km(lat, lon, num(row.get("latitude")), num(row.get("longitude")));
                if (!Double.isNaN(d) && d < bestKm) {
                    bestKm = d;
                    best = row;
                }
            }
        }
        if (best == null) {
            return null;
        }
        Map<String, String> p = new LinkedHashMap<>();
        for (String f : new String[]{"state", "district", "tehsil", "town", "pincode"}) {
            p.put(f, s(best.get(f)));
        }
        return p;
    }

    private String address(double lat, double lon) {
        Map<String, String> p = place(lat, lon);
        if (p == null) {
            return "";
        }
        List<String> parts = new ArrayList<>();
        for (String f : new String[]{"town", "tehsil", "district", "state", "pincode"}) {
            if (!p.get(f).isEmpty() && !parts.contains(p.get(f))) {
                parts.add(p.get(f));
            }
        }
        return String.join(", ", parts);
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    // ---- retailers (legacy form calls) ----

    /**
     * url_add_new_retailer / url_retailer_update: every rtr_X field is stored as X on the retailer
     * (rtr_latitiude as latitude), with the literal finance and ro_code keys. A new retailer is
     * pending approval and served by the DSE who added it; an update needs a retailer the caller sees.
     */
    private Response saveRetailer(Request req, boolean add) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : req.params().entrySet()) {
            String k = e.getKey();
            if (k.startsWith("rtr_") && !k.startsWith("rtr_slab")) {
                fields.put("rtr_latitiude".equals(k) ? "latitude" : k.substring(4), e.getValue());
            }
        }
        for (String k : new String[]{"financeAvailable", "financeCompany", "consultant", "shopManagedBy", "ro_code"}) {
            if (req.param(k) != null) {
                fields.put(k, req.param(k));
            }
        }
        String code = s(req.param("retailerCode"));
        if (code.isEmpty()) {
            code = s(fields.get("retailerCode"));
        }
        if (code.isEmpty()) {
            code = s(fields.get("referenceNo"));
        }
        if (code.isEmpty()) {
            return Response.json(Response.echo(Response.legacy(true, "Retailer code is missing"), req, "local_id"));
        }
        fields.put("retailerCode", code);
        Map<String, Object> row = store.find("retailers", "retailerCode", code);
        if (row != null && visibleRetailer(user, code) == null) {
            return Response.json(Response.echo(Response.legacy(true, "Retailer is not in your list"), req, "local_id"));
        }
        fields.put("offline", "false");
        String msg;
        if (row == null) {
            if (!add) {
                return Response.json(Response.echo(Response.legacy(true, "Retailer not found"), req, "local_id"));
            }
            Map<String, Object> created = new LinkedHashMap<>();
            created.put("isDeleted", "0");
            created.put("isInactive", "0");
            created.put("deactivated", "0");
            created.put("rejected", "0");
            created.put("approved", "0");
            created.put("status", "Active");
            created.put("rtrCreationStatus", "Pending");
            if ("DSE".equalsIgnoreCase(s(user.get("role")))) {
                created.put("dseCode", user.get("userId"));
            }
            created.putAll(fields);
            store.insert("retailers", created);
            msg = "Retailer " + code + " added and sent for approval";
        } else {
            store.update(row, fields);
            msg = "Retailer " + code + " details updated";
        }
        Map<String, Object> m = Response.echo(Response.legacy(false, msg), req, "local_id");
        m.put("retailerCode", code);
        return Response.json(m);
    }

    /** url_retailer_validate: the approve / reject / deactivate answer of a DSE or RO, with its reason. */
    private Response validateRetailer(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        Map<String, Object> row = visibleRetailer(user, s(req.param("retailerCode", "retailer_code")));
        if (row == null) {
            return Response.json(Response.echo(Response.legacy(true, "Retailer is not available"), req, "local_id"));
        }
        String reject = s(req.param("reject"));
        String deactivate = s(req.param("deactivate"));
        String approved = s(req.param("approved"));
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("rejected", reject);
        c.put("deactivated", deactivate);
        c.put("approved", approved);
        c.put("reason", s(req.param("reason")));
        c.put("validatedBy", user.get("userId"));
        String msg;
        if ("1".equals(deactivate)) {
            c.put("isInactive", "1");
            msg = "Retailer deactivated";
        } else if ("1".equals(reject)) {
            c.put("rtrCreationStatus", "Rejected");
            msg = "Retailer details rejected";
        } else {
            c.put("rtrCreationStatus", "Approved");
            msg = "Retailer details approved";
        }
        store.update(row, c);
        return Response.json(Response.echo(Response.legacy(false, msg), req, "local_id"));
    }

    /** url_captured_location (literal keys userId, retailerCode, lat, longi, localId): the retailer's shop location. */
    private Response retailerLocation(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        String localId = req.param("localId", "local_id");
        Map<String, Object> m;
        Map<String, Object> row = visibleRetailer(user, s(req.param("retailerCode", "retailer_code")));
        double lat = num(req.param("lat", "latitude"));
        double lon = num(req.param("longi", "longitude"));
        if (row == null) {
            m = Response.legacy(true, "Retailer is not available");
        } else if (Double.isNaN(lat) || Double.isNaN(lon) || (lat == 0 && lon == 0)) {
            m = Response.legacy(true, "Some parameter are missing please try again...");
        } else {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("latitude", String.valueOf(lat));
            c.put("longitude", String.valueOf(lon));
            c.put("locationCapturedBy", user.get("userId"));
            c.put("locationCapturedOn", now());
            store.update(row, c);
            m = Response.legacy(false, "Retailer location captured");
        }
        if (localId != null) {
            m.put("local_id", localId);
        }
        return Response.json(m);
    }

    /** url_dbr_location_capture: a distributor's location (form from the screen or the offline services). */
    private Response dbrLocation(Request req) {
        Map<String, Object> user = store.user(req.param("username", "userId", "user_id"));
        Map<String, Object> m;
        String code = s(req.param("distributor_code", "dbr_code"));
        Map<String, Object> dbr = store.find("distributors", "dbrCode", code);
        double lat = num(req.param("lattitude", "punch_in_latitude", "latitude"));
        double lon = num(req.param("longitude", "punch_in_longitude"));
        if (user == null) {
            m = error(true, "Unknown user");
        } else if (dbr == null) {
            m = error(true, "Distributor " + code + " not found");
        } else if (Double.isNaN(lat) || Double.isNaN(lon) || (lat == 0 && lon == 0)) {
            m = error(true, "Some parameter are missing please try again...");
        } else {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("latitude", String.valueOf(lat));
            c.put("longitude", String.valueOf(lon));
            c.put("locationCapturedBy", user.get("userId"));
            c.put("locationCapturedOn", now());
            store.update(dbr, c);
            m = error(false, "Distributor location captured");
        }
        m.put("Error", m.get("error"));
        return Response.json(Response.echo(m, req, "local_id"));
    }

    /** url_get_retailer_vol_val_slab: a volume/value slab of a retailer, answered with its server id. */
    private Response slab(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        String code = s(req.param("retailerCode", "retailer_code"));
        if (visibleRetailer(user, code) == null) {
            return Response.json(Response.echo(Response.legacy(true, "Retailer is not available"), req, "local_id"));
        }
        String name = s(req.param("rtr_slabName"));
        Map<String, Object> row = null;
        for (Map<String, Object> r : store.rows("slabs")) {
            boolean same = s(r.get("serverId")).equals(s(req.param("rtr_slab_serverId"))) && !s(r.get("serverId")).isEmpty();
            if (same || (s(r.get("retailerCode")).equalsIgnoreCase(code) && s(r.get("slabName")).equalsIgnoreCase(name))) {
                row = r;
                break;
            }
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("retailerCode", code);
        c.put("slabName", name);
        c.put("slabValue", s(req.param("rtr_slabValue")));
        c.put("slabVolume", s(req.param("rtr_slabVolume")));
        c.put("referenceNo", s(req.param("rtr_referenceNo")));
        c.put("date", s(req.param("rtr_slab_date")));
        c.put("offline", "false");
        if (row == null) {
            double max = 0;
            for (Map<String, Object> r : store.rows("slabs")) {
                max = Math.max(max, Double.isNaN(num(r.get("serverId"))) ? 0 : num(r.get("serverId")));
            }
            c.put("serverId", String.valueOf((long) max + 1));
            row = store.insert("slabs", c);
        } else {
            store.update(row, c);
        }
        Map<String, Object> m = Response.echo(Response.legacy(false, "Slab saved"), req, "local_id");
        m.put("slab_server_id", row.get("serverId"));
        return Response.json(m);
    }

    /** GET retailer/getretailerinfo?username&retailerCode: the retailer as MyRetailerResponse {data:[RetailerDTO]}. */
    private Response retailerInfo(Request req) {
        Map<String, Object> user = store.user(req.param("username"));
        List<Map<String, Object>> data = new ArrayList<>();
        Map<String, Object> row = user == null ? null : visibleRetailer(user, s(req.param("retailerCode")));
        if (row != null) {
            Map<String, Object> m = MasterSyncHandler.resolve(Store.out(row));
            Map<String, Object> dse = store.user(s(row.get("dseCode")));
            Map<String, Object> ro = store.user(s(row.get("ro_code")));
            if (ro == null && dse != null) {
                ro = store.user(s(dse.get("parentId")));
            }
            Map<String, Object> lre = store.user(s(row.get("lreCode")));
            Object[][] staff = {{"dse", dse}, {"ro", ro}, {"lre", lre}};
            for (Object[] st : staff) {
                @SuppressWarnings("unchecked")
                Map<String, Object> u = (Map<String, Object>) st[1];
                if (u != null && s(m.get(st[0] + "Name")).isEmpty()) {
                    m.put(st[0] + "Name", fullName(u));
                    m.put(st[0] + "MobileNum", s(u.get("mobileNumber")));
                }
            }
            for (String[] a : GSON_ALIASES) {
                if (m.containsKey(a[0])) {
                    m.put(a[1], m.get(a[0]));
                }
            }
            data.add(m);
        }
        return Response.json(Map.of("data", data));
    }

    /** PUT retailer/shopclosedaction: the RO/DSE answer to a permanent shop close ("1" closed, "0" open). */
    private Response shopClose(Request req) {
        Map<String, Object> b = body(req);
        String userId = s(b.get("username"));
        String code = s(b.get("retailer_code"));
        String closed = s(b.get("is_permanent_shop_closed"));
        Map<String, Object> user = store.user(userId);
        if (user == null || !keyOk(req, userId, code)) {
            return Response.json(error(true, "Unknown user"));
        }
        Map<String, Object> row = visibleRetailer(user, code);
        if (row == null) {
            return Response.json(error(true, "Retailer is not available"));
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("isPermanentShopClosed", "1".equals(closed) ? "1" : "0");
        c.put("permanentShopClosedPopup", "0");
        store.update(row, c);
        for (Map<String, Object> plan : store.rows("beatPlans")) {
            if (s(plan.get("retailerCode")).equalsIgnoreCase(code)) {
                store.update(plan, Map.of("permanentShopClosedPopup", "0"));
            }
        }
        return Response.json(error(false, "1".equals(closed) ? "Shop marked permanently closed" : "Shop marked as open"));
    }

    /** RetailerRest/capture_location.json (multipart otp, latitude, longitude): the address at a point. */
    private Response geocode(Request req) {
        Map<String, String> parts = formParts(req);
        Map<String, String> p = place(num(parts.get("latitude")), num(parts.get("longitude")));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Error", String.valueOf(p == null));
        m.put("msg", p == null ? "Location not found" : "Location found");
        if (p != null) {
            m.put("Data", p);
        }
        return Response.json(m);
    }

    private static final Map<String, String> GEOCODE_TYPES = Map.of("town", "locality", "tehsil", "administrative_area_level_3",
            "district", "administrative_area_level_2", "state", "administrative_area_level_1", "pincode", "postal_code");

    /**
     * maps/api/geocode/json?latlng=lat,lng (Google's reverse geocoding, its host mapped here): the nearest
     * stored place as Google answers, {results, status}: results[0] with the postal code, results[1] its
     * area; the callers read the components of results[0] and the formatted_address of results[1].
     */
    private Response reverseGeocode(Request req) {
        String[] latLng = s(req.param("latlng")).split(",");
        Map<String, String> p = latLng.length == 2 ? place(num(latLng[0]), num(latLng[1])) : null;
        List<Map<String, Object>> results = new ArrayList<>();
        if (p != null) {
            results.add(geocoded(p, "town", "tehsil", "district", "state", "pincode"));
            results.add(geocoded(p, "town", "district", "state"));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("results", results);
        m.put("status", p == null ? "ZERO_RESULTS" : "OK");
        return Response.json(m);
    }

    /** One geocoding result: each non-empty part of the place a component of its Google type, and the parts joined. */
    private static Map<String, Object> geocoded(Map<String, String> place, String... parts) {
        List<Map<String, Object>> components = new ArrayList<>();
        Set<String> names = new LinkedHashSet<>();
        for (String f : parts) {
            if (!place.get(f).isEmpty()) {
                components.add(Map.of("long_name", place.get(f), "short_name", place.get(f), "types", List.of(GEOCODE_TYPES.get(f))));
                names.add(place.get(f));
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("address_components", components);
        r.put("formatted_address", String.join(", ", names));
        return r;
    }

    /** The text fields of a multipart body (or of a form), by name. */
    private static Map<String, String> formParts(Request req) {
        Map<String, String> out = new LinkedHashMap<>(req.params());
        for (Map.Entry<String, byte[]> e : multipart(req).entrySet()) {
            out.put(e.getKey(), new String(e.getValue(), StandardCharsets.UTF_8));
        }
        return out;
    }

    /** A multipart/form-data body: each part's content by its name ("filename" too for file parts, under "name#file"). */
    private static Map<String, byte[]> multipart(Request req) {
        Map<String, byte[]> out = new LinkedHashMap<>();
        String type = s(req.header("content-type"));
        int bi = type.indexOf("boundary=");
        if (bi < 0) {
            return out;
        }
        byte[] delim = ("--" + type.substring(bi + 9).split(";")[0].replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = req.body;
        int start = indexOf(body, delim, 0);
        while (start >= 0) {
            int from = start + delim.length + 2;
            int next = indexOf(body, delim, from);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, from, headEnd - from, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name");
            if (name != null) {
                out.put(name, content);
                String file = attr(head, "filename");
                if (file != null) {
                    out.put(name + "#file", file.getBytes(StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
        return out;
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- GSTIN and MoU ----

    private Map<String, Object> agreement(String mouId, String userId) {
        for (Map<String, Object> a : store.rows("agreements")) {
            if (s(a.get("mou_id")).equals(mouId) && (userId == null || s(a.get("userId")).equalsIgnoreCase(userId))) {
                return a;
            }
        }
        return null;
    }

    /** The agreement's identity (GSTIN) entry, changed in place and the agreement stamped. */
    @SuppressWarnings("unchecked")
    private void setIdentity(Map<String, Object> agreement, String identityId, Map<String, Object> changes) {
        List<Object> ids = new ArrayList<>();
        Object arr = agreement.get("identityArr");
        for (Object o : arr instanceof Collection ? (Collection<Object>) arr : List.of()) {
            Map<String, Object> id = new LinkedHashMap<>((Map<String, Object>) o);
            if (identityId == null || identityId.isEmpty() || s(id.get("identity_id")).equals(identityId)) {
                id.putAll(changes);
            }
            ids.add(id);
        }
        store.update(agreement, Map.of("identityArr", ids));
    }

    /** POST retailer/updateretailer: a retailer's own name, outlet, address and GSTIN; the GSTIN then waits for approval. */
    private Response saveGstin(Request req) {
        Map<String, Object> b = body(req);
        String userId = s(b.get("username"));
        Map<String, Object> user = store.user(userId);
        if (user == null || !keyOk(req, userId, userId)) {
            return Response.json(errors(true, "Unknown user"));
        }
        Map<String, Object> row = visibleRetailer(user, s(b.get("retailer_code")));
        String gstin = s(b.get("gstin_no")).toUpperCase(Locale.ROOT);
        if (row == null) {
            return Response.json(errors(true, "Retailer is not available"));
        }
        if (!gstin.matches("[0-9]{2}[A-Z0-9]{13}")) {
            return Response.json(errors(true, "Please enter a valid 15 character GSTIN"));
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("retailerName", s(b.get("retailer_name")));
        c.put("outletName", s(b.get("retailer_outlet")));
        c.put("address", s(b.get("address")));
        c.put("tinNo", gstin);
        store.update(row, c);
        for (Map<String, Object> a : store.rows("agreements")) {
            if (s(a.get("userId")).equalsIgnoreCase(userId)) {
                setIdentity(a, null, Map.of("status", "1", "gstin_no", gstin));
            }
        }
        return Response.json(errors(false, "GSTIN details submitted for approval"));
    }

    /** GET mou/{id}/{userId}: the agreement text. */
    private Response mouText(Request req) {
        String userId = req.pathVars.get("userId");
        Map<String, Object> a = agreement(req.pathVars.get("id"), userId);
        if (a == null || !keyOk(req, userId, userId)) {
            return Response.json(errors(true, "No agreement found"));
        }
        Map<String, Object> m = errors(false, "");
        m.put("data", Map.of("description", s(a.get("description"))));
        return Response.json(m);
    }

    /** PUT mou/signed/{id}: the user agrees, with the place and device it was signed on. */
    private Response signMou(Request req) {
        Map<String, Object> b = body(req);
        String userId = s(b.get("user_id"));
        Map<String, Object> a = agreement(req.pathVars.get("id"), userId);
        if (a == null || !keyOk(req, userId, userId)) {
            return Response.json(errors(true, "No agreement found"));
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("status", "1".equals(s(b.get("signed"))) || s(b.get("signed")).isEmpty() ? "1" : s(b.get("signed")));
        c.put("signedOn", now());
        c.put("signedLat", s(b.get("lat")));
        c.put("signedLongitude", s(b.get("longitude")));
        c.put("signedImei", s(b.get("imei")));
        store.update(a, c);
        return Response.json(errors(false, "Agreement signed successfully"));
    }

    /**
     * POST mou/documentupload/{id} (multipart file, user_id, identity_id, identity_submitted): a
     * document for an identity goes for approval ("1"); identity_submitted "0" (turnover below the
     * GSTIN limit, nothing to submit) settles it ("2").
     */
    private Response uploadMouDocument(Request req) {
        Map<String, byte[]> parts = multipart(req);
        String userId = part(parts, "user_id");
        Map<String, Object> a = agreement(req.pathVars.get("id"), userId);
        if (a == null || !keyOk(req, userId, userId)) {
            return Response.json(errors(true, "No agreement found"));
        }
        String identity = part(parts, "identity_id");
        boolean submitted = "1".equals(part(parts, "identity_submitted"));
        byte[] file = null;
        String fileName = "";
        for (Map.Entry<String, byte[]> e : parts.entrySet()) {
            if (e.getKey().endsWith("#file")) {
                fileName = new String(e.getValue(), StandardCharsets.UTF_8);
                file = parts.get(e.getKey().substring(0, e.getKey().length() - 5));
            }
        }
        if (submitted && (file == null || file.length == 0)) {
            return Response.json(errors(true, "Please attach the document"));
        }
        Map<String, Object> doc = new LinkedHashMap<>();
        doc.put("mou_id", a.get("mou_id"));
        doc.put("userId", userId);
        doc.put("identity_id", identity);
        doc.put("fileName", fileName);
        doc.put("size", file == null ? 0 : file.length);
        doc.put("uploadedOn", now());
        store.insert("mouDocuments", doc);
        setIdentity(a, identity, Map.of("status", submitted ? "1" : "2"));
        return Response.json(errors(false, submitted ? "Document submitted for approval" : "Details submitted successfully"));
    }

    private static String part(Map<String, byte[]> parts, String name) {
        byte[] v = parts.get(name);
        return v == null ? "" : new String(v, StandardCharsets.UTF_8).trim();
    }

    // ---- CC / LC mobile number ----

    /** PUT cc/update, lc/update: {user_id, cc_code|lc_code, phone_number}; answers {errors (boolean), msg}. */
    private Response updateNumber(Request req, String codeKey) {
        Map<String, Object> b = body(req);
        String userId = s(b.get("user_id"));
        String code = s(b.get(codeKey));
        String phone = s(b.get("phone_number"));
        Map<String, Object> user = store.user(userId);
        Map<String, Object> target = store.user(code);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errors", true);
        if (user == null || target == null || !keyOk(req, code, userId) || !teamIds(user).contains(code.toLowerCase(Locale.ROOT))) {
            m.put("msg", "Unknown user");
        } else if (!phone.matches("[6-9][0-9]{9}")) {
            m.put("msg", "Please enter a valid 10 digit mobile number");
        } else {
            for (Map<String, Object> u : store.rows("users")) {
                if (u != target && phone.equals(s(u.get("mobileNumber")))) {
                    m.put("msg", "This mobile number is already registered");
                    return Response.json(m);
                }
            }
            store.update(target, Map.of("mobileNumber", phone));
            m.put("errors", false);
            m.put("msg", "Mobile number updated successfully");
        }
        return Response.json(m);
    }

    // ---- CC transfer (shuffle) requests of a ZM ----

    private static boolean isCc(Map<String, Object> u) {
        String role = s(u.get("role"));
        return "LRE".equalsIgnoreCase(role) || "LC".equalsIgnoreCase(role);
    }

    /** The date (yyyy-MM-dd) a CC was last moved: the newest approved request. */
    private String lastTransfer(String ccCode) {
        String last = "";
        for (Map<String, Object> r : store.rows("ccShuffleRequests")) {
            String on = s(r.get("approved_on"));
            if (s(r.get("cc_code")).equalsIgnoreCase(ccCode) && "Approved".equalsIgnoreCase(s(r.get("status"))) && on.compareTo(last) > 0) {
                last = on;
            }
        }
        return last.length() > 10 ? last.substring(0, 10) : last;
    }

    /** GET zm/ccs?username: the CCs (LRE, LC) below the ZM with their outlet; no "error" key on success. */
    private Response zmCcs(Request req) {
        Map<String, Object> zm = store.user(req.param("username", "zm_code"));
        Map<String, Object> m = new LinkedHashMap<>();
        if (zm == null) {
            m.put("error", "true");
            m.put("msg", "Unknown user");
            return Response.json(m);
        }
        List<Map<String, Object>> ccs = new ArrayList<>();
        for (Map<String, Object> u : store.subtree(zm)) {
            if (!isCc(u)) {
                continue;
            }
            Map<String, Object> c = new LinkedHashMap<>();
            String code = s(u.get("userId"));
            c.put("lre_emp_code", code);
            names(c, u, "lre_");
            Map<String, Object> shop = store.find("retailers", "retailerCode", s(u.get("retailerCode")));
            c.put("retailer_code", s(u.get("retailerCode")));
            c.put("retailer_outlet", shop == null ? "" : s(shop.get("outletName")));
            c.put("retailer_name", shop == null ? "" : s(shop.get("retailerName")));
            c.put("retailer_master_id", s(u.get("retailerCode")));
            c.put("last_transfer_date", lastTransfer(code));
            ccs.add(c);
        }
        LocalDate today = LocalDate.now();
        m.put("msg", ccs.isEmpty() ? "No CC found" : "");
        m.put("cc_list", ccs);
        m.put("current_day", today.getDayOfMonth());
        m.put("current_date", today.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        return Response.json(m);
    }

    /** GET zm/retailers?zm_code: the retailers the ZM's team serves. */
    private Response zmRetailers(Request req) {
        Map<String, Object> zm = store.user(req.param("zm_code", "username"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : zm == null ? List.<Map<String, Object>>of() : visibleRetailers(zm)) {
            if ("1".equals(s(r.get("isDeleted"))) || "1".equals(s(r.get("isInactive")))) {
                continue;
            }
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("retailer_code", s(r.get("retailerCode")));
            e.put("retailer_outlet", s(r.get("outletName")));
            list.add(e);
        }
        return Response.json(Map.of("retailer_list", list));
    }

    /** GET brands: the brand names of the brand master. */
    private Response brands(Request req) {
        Set<String> names = new LinkedHashSet<>();
        for (Map<String, Object> row : store.rows("brandModels")) {
            if (!"1".equals(s(row.get("isDeleted")))) {
                names.add(s(row.get("brandName")));
            }
        }
        names.remove("");
        return Response.json(Map.of("brand", new ArrayList<>(names)));
    }

    private Set<String> ownBrands() {
        Set<String> own = new LinkedHashSet<>();
        for (Map<String, Object> row : store.rows("brandModels")) {
            if ("Own".equalsIgnoreCase(s(row.get("typeOfBrand")))) {
                own.add(s(row.get("brandName")).toLowerCase(Locale.ROOT));
            }
        }
        return own;
    }

    /**
     * Fair play: the own brand's share of the outlet's sales (data/ccFairPlay.json) against its share
     * of the outlet's promoters once the CC joins. The move is eligible while the promoter share
     * stays within the sales share. Returns {share text, eligible}.
     */
    private Object[] fairPlayOf(String retailerCode, Object promoters) {
        Map<String, Object> row = store.find("ccFairPlay", "retailerCode", retailerCode);
        double salesShare = row == null ? 0 : Math.max(0, num(row.get("ownSalesShare")));
        Set<String> own = ownBrands();
        int ownCount = 1;
        int total = 1;
        if (promoters instanceof Collection) {
            for (Object o : (Collection<?>) promoters) {
                if (o instanceof Map) {
                    int n = (int) Math.max(0, num(((Map<?, ?>) o).get("promoter_count")));
                    total += n;
                    if (own.contains(s(((Map<?, ?>) o).get("brand_name")).toLowerCase(Locale.ROOT))) {
                        ownCount += n;
                    }
                }
            }
        }
        double promoterShare = 100.0 * ownCount / total;
        return new Object[]{String.format(Locale.ROOT, "%.0f%%", salesShare), promoterShare <= salesShare};
    }

    /** POST fair_play_share: {new_retailer_code, ctc, existing_promoters} -> {fair_play_share, is_eligible}. */
    private Response fairPlay(Request req) {
        Map<String, Object> b = body(req);
        Object[] fp = fairPlayOf(s(b.get("new_retailer_code")), b.get("existing_promoters"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("fair_play_share", fp[0]);
        m.put("is_eligible", fp[1]);
        return Response.json(m);
    }

    /** GET shuffle_requests?zm_code: the ZM's requests; POST: a new request, pending approval. */
    private Response shuffleRequests(Request req) throws Exception {
        if (!"POST".equals(req.method)) {
            String zm = s(req.param("zm_code"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : store.rows("ccShuffleRequests")) {
                if (s(r.get("zm_code")).equalsIgnoreCase(zm)) {
                    list.add(0, Store.out(r));
                }
            }
            return Response.json(Map.of("cc_shuffle_requests", list));
        }
        Map<String, Object> b = body(req);
        Map<String, Object> zm = store.user(s(b.get("zm_code")));
        Map<String, Object> cc = store.user(s(b.get("cc_code")));
        String newCode = s(b.get("new_retailer_code"));
        if (zm == null || cc == null || !isCc(cc) || !teamIds(zm).contains(s(cc.get("userId")).toLowerCase(Locale.ROOT))) {
            return Response.json(error(true, "CC is not in your team"));
        }
        Map<String, Object> shop = visibleRetailer(zm, newCode);
        if (shop == null) {
            return Response.json(error(true, "Retailer is not available"));
        }
        if (newCode.equalsIgnoreCase(s(cc.get("retailerCode")))) {
            return Response.json(error(true, "New Retailer code can't be same as old one."));
        }
        for (Map<String, Object> r : store.rows("ccShuffleRequests")) {
            if (s(r.get("cc_code")).equalsIgnoreCase(s(cc.get("userId"))) && "Pending".equals(s(r.get("status")))) {
                return Response.json(error(true, "A transfer request for this CC is already pending"));
            }
        }
        Object[] fp = fairPlayOf(newCode, b.get("existing_promoters"));
        if (!(Boolean) fp[1]) {
            return Response.json(error(true, "Not eligible as per Fair Play Share"));
        }
        int id = store.rows("ccShuffleRequests").size() + 1;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", String.valueOf(id));
        r.put("zm_code", s(zm.get("userId")));
        r.put("cc_code", s(cc.get("userId")));
        r.put("hub_code", s(zm.get("hubCode")));
        r.put("old_retailer_code", s(cc.get("retailerCode")));
        r.put("new_retailer_code", s(shop.get("retailerCode")));
        r.put("status", "Pending");
        r.put("transfer_reason", s(b.get("transfer_reason")));
        r.put("other_reason", s(b.get("other_reason")));
        r.put("ctc", s(b.get("ctc")));
        r.put("comment", "");
        r.put("fair_play", fp[0]);
        r.put("last_transfer_date", lastTransfer(s(cc.get("userId"))));
        r.put("approved_on", "");
        r.put("existing_promoters", Request.JSON.writeValueAsString(b.get("existing_promoters")));
        r.put("created_at", now());
        r.put("updated_at", now());
        Map<String, Object> zmInfo = new LinkedHashMap<>();
        names(zmInfo, zm, "");
        r.put("zm", zmInfo);
        Map<String, Object> ccInfo = new LinkedHashMap<>();
        names(ccInfo, cc, "");
        r.put("cc", ccInfo);
        r.put("new_retailer_outlet_name", s(shop.get("outletName")));
        store.insert("ccShuffleRequests", r);
        return Response.json(error(false, "This request will be submitted to RBH for approval."));
    }

    // ---- sales tracking: base location, GPS trail, distance ----

    private Map<String, Object> trackingSettings() {
        return store.object("locationConfig");
    }

    /** GET salestracking/getconfigdata: the tracking settings (data/locationConfig.json). */
    private Response trackingConfig(Request req) {
        if (store.user(req.param("username")) == null) {
            return Response.json(error(true, "Unknown user"));
        }
        Map<String, Object> m = error(false, "");
        m.putAll(Store.out(trackingSettings()));
        return Response.json(m);
    }

    private List<Map<String, Object>> baseLocations(String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : store.rows("baseLocations")) {
            if (s(r.get("username")).equalsIgnoreCase(userId)) {
                out.add(r);
            }
        }
        return out;
    }

    /** GET salestracking/isbaselocationcaptured: the latest pending or approved base location. */
    private Response isBaseLocationCaptured(Request req) {
        Map<String, Object> user = store.user(req.param("username"));
        if (user == null) {
            return Response.json(error(true, "Unknown user"));
        }
        Map<String, Object> latest = null;
        for (Map<String, Object> r : baseLocations(s(user.get("userId")))) {
            String st = s(r.get("status"));
            if ("Pending".equals(st) || "Approved".equals(st)) {
                latest = r;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("location_captured", String.valueOf(latest != null));
        data.put("address", latest == null ? "" : s(latest.get("address")));
        data.put("status", latest == null ? "" : s(latest.get("status")));
        Map<String, Object> m = error(false, "");
        m.put("data", data);
        return Response.json(m);
    }

    /** POST salestracking/capturebaselocation (first base location, approved) or updatebaselocation (a change, pending approval). */
    private Response setBaseLocation(Request req, boolean change) {
        Map<String, Object> user = store.user(req.param("username"));
        double lat = num(req.param("latitude"));
        double lon = num(req.param("longitude"));
        if (user == null) {
            return Response.json(error(true, "Unknown user"));
        }
        if (Double.isNaN(lat) || Double.isNaN(lon)) {
            return Response.json(error(true, "Please try again location after few minutes"));
        }
        String userId = s(user.get("userId"));
        boolean hasApproved = false;
        for (Map<String, Object> r : baseLocations(userId)) {
            hasApproved |= "Approved".equals(s(r.get("status")));
            if (change && "Pending".equals(s(r.get("status")))) {
                store.update(r, Map.of("status", "Withdrawn"));
            }
        }
        if (!change && hasApproved) {
            return Response.json(error(true, "Base location is already captured"));
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("username", userId);
        row.put("role_name", s(req.param("role_name")));
        row.put("latitude", String.valueOf(lat));
        row.put("longitude", String.valueOf(lon));
        row.put("address", address(lat, lon));
        row.put("status", change && hasApproved ? "Pending" : "Approved");
        row.put("requested_on", now());
        store.insert("baseLocations", row);
        return Response.json(error(false, "Pending".equals(row.get("status"))
                ? "Base location change sent for approval" : "Base location captured successfully"));
    }

    private Map<String, Object> pendingList(Map<String, Object> approver, String type) {
        Set<String> team = teamIds(approver);
        team.remove(s(approver.get("userId")).toLowerCase(Locale.ROOT));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> r : store.rows("baseLocations")) {
            Map<String, Object> u = store.user(s(r.get("username")));
            if (u != null && "Pending".equals(s(r.get("status"))) && team.contains(s(u.get("userId")).toLowerCase(Locale.ROOT))) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("username", u.get("userId"));
                names(p, u, "");
                p.put("address", r.get("address"));
                p.put("status", r.get("status"));
                data.add(p);
            }
        }
        Map<String, Object> m = error(false, "");
        m.put("request_type", type);
        m.put("data", data);
        return m;
    }

    /** GET salestracking/getpendingbaselocations: base location changes of the approver's team. */
    private Response pendingBaseLocations(Request req) {
        Map<String, Object> approver = store.user(req.param("username"));
        if (approver == null) {
            return Response.json(error(true, "Unknown user"));
        }
        return Response.json(pendingList(approver, "get_pending_requests"));
    }

    /** POST salestracking/approvebaselocation?approver_id&user_ids (comma joined)&status (approved|rejected). */
    private Response approveBaseLocations(Request req) {
        Map<String, Object> approver = store.user(req.param("approver_id"));
        String status = s(req.param("status"));
        if (approver == null || !("approved".equalsIgnoreCase(status) || "rejected".equalsIgnoreCase(status))) {
            return Response.json(error(true, "Invalid request"));
        }
        Set<String> team = teamIds(approver);
        int done = 0;
        for (String id : s(req.param("user_ids")).split(",")) {
            String userId = id.trim();
            if (userId.isEmpty() || !team.contains(userId.toLowerCase(Locale.ROOT)) || userId.equalsIgnoreCase(s(approver.get("userId")))) {
                continue;
            }
            List<Map<String, Object>> rows = baseLocations(userId);
            for (Map<String, Object> r : rows) {
                if (!"Pending".equals(s(r.get("status")))) {
                    continue;
                }
                boolean approve = "approved".equalsIgnoreCase(status);
                if (approve) {
                    for (Map<String, Object> old : rows) {
                        if ("Approved".equals(s(old.get("status")))) {
                            store.update(old, Map.of("status", "Replaced"));
                        }
                    }
                }
                store.update(r, Map.of("status", approve ? "Approved" : "Rejected",
                        "approver_id", s(approver.get("userId")), "approved_on", now()));
                done++;
            }
        }
        Map<String, Object> m = pendingList(approver, "approve_reject_base_location");
        m.put("msg", done + " request(s) " + status.toLowerCase(Locale.ROOT));
        return Response.json(m);
    }

    /** POST salestracking/capturelatlong: {userName, role, coordinates (JSON list of points), date_time}; points are kept once each. */
    @SuppressWarnings("unchecked")
    private Response captureTrail(Request req) throws Exception {
        Map<String, Object> b = body(req);
        Map<String, Object> user = store.user(s(b.get("userName")));
        if (user == null) {
            return Response.json(error(true, "Unknown user"));
        }
        String userId = s(user.get("userId"));
        Object points = b.get("coordinates") instanceof String
                ? Request.JSON.readValue(s(b.get("coordinates")), Object.class) : b.get("coordinates");
        Set<String> known = new LinkedHashSet<>();
        for (Map<String, Object> p : store.rows("locationPoints")) {
            if (s(p.get("username")).equalsIgnoreCase(userId)) {
                known.add(s(p.get("dateTime")));
            }
        }
        for (Object o : points instanceof Collection ? (Collection<Object>) points : List.of()) {
            Map<String, Object> p = (Map<String, Object>) o;
            String at = s(p.get("dateTime"));
            if (at.isEmpty() || Double.isNaN(num(p.get("latitude"))) || !known.add(at)) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("username", userId);
            row.put("role", s(b.get("role")));
            row.put("latitude", s(p.get("latitude")));
            row.put("longitude", s(p.get("longitude")));
            row.put("dateTime", at);
            row.put("is_punch_in", s(p.get("is_punch_in")));
            row.put("is_punch_out", s(p.get("is_punch_out")));
            store.insert("locationPoints", row);
        }
        return Response.json(error(false, "Location synced"));
    }

    private static LocalDate dayOf(Map<String, Object> point) {
        return Instant.ofEpochMilli((long) num(point.get("dateTime"))).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** A user's points on a day, in time order. */
    private List<Map<String, Object>> trail(String userId, LocalDate day) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : store.rows("locationPoints")) {
            if (s(p.get("username")).equalsIgnoreCase(userId) && dayOf(p).equals(day)) {
                out.add(p);
            }
        }
        out.sort((a, c) -> Double.compare(num(a.get("dateTime")), num(c.get("dateTime"))));
        return out;
    }

    private static double legKm(Map<String, Object> a, Map<String, Object> b) {
        return km(num(a.get("latitude")), num(a.get("longitude")), num(b.get("latitude")), num(b.get("longitude")));
    }

    private static String kmText(double km) {
        return String.format(Locale.ROOT, "%.2f", km);
    }

    private static LocalDate date(String s, LocalDate fallback) {
        try {
            return s == null || s.isBlank() ? fallback : LocalDate.parse(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    /** One row per day with points: the day's distance and the rate per km. */
    private List<Map<String, Object>> dailyDistance(Map<String, Object> u, LocalDate from, LocalDate to) {
        Set<LocalDate> days = new java.util.TreeSet<>();
        for (Map<String, Object> p : store.rows("locationPoints")) {
            LocalDate d = dayOf(p);
            if (s(p.get("username")).equalsIgnoreCase(s(u.get("userId"))) && !d.isBefore(from) && !d.isAfter(to)) {
                days.add(d);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (LocalDate d : days) {
            List<Map<String, Object>> t = trail(s(u.get("userId")), d);
            double total = 0;
            for (int i = 1; i < t.size(); i++) {
                total += legKm(t.get(i - 1), t.get(i));
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", u.get("userId"));
            row.put("role_id", u.get("role"));
            names(row, u, "");
            row.put("total_distance", kmText(total));
            row.put("petrol_price", s(trackingSettings().get("petrol_price_per_km")));
            row.put("created_on", d.toString());
            out.add(row);
        }
        return out;
    }

    /**
     * GET salestracking/getuserdata (the user's own days) or getreporteesdata (the DMs and ZMs below,
     * or the one emp_code picked, with the list of them for the picker); dates yyyy-MM-dd, this month
     * when blank.
     */
    private Response travelled(Request req, boolean team) {
        Map<String, Object> user = store.user(req.param("username"));
        if (user == null) {
            return Response.json(error(true, "Unknown user"));
        }
        LocalDate today = LocalDate.now();
        LocalDate from = date(req.param("from_date"), today.withDayOfMonth(1));
        LocalDate to = date(req.param("to_date"), today);
        if (to.isBefore(from)) {
            return Response.json(error(true, "To date must not be before from date"));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> reportees = new ArrayList<>();
        if (team) {
            String emp = s(req.param("emp_code"));
            for (Map<String, Object> u : store.subtree(user)) {
                String role = s(u.get("role"));
                if (u == user || !("DM".equalsIgnoreCase(role) || "ZM".equalsIgnoreCase(role))) {
                    continue;
                }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("dm_emp_code", u.get("userId"));
                names(r, u, "");
                reportees.add(r);
                if (emp.isEmpty() || emp.equalsIgnoreCase(s(u.get("userId")))) {
                    rows.addAll(dailyDistance(u, from, to));
                }
            }
        } else {
            rows.addAll(dailyDistance(user, from, to));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_data", rows);
        data.put("dm_data", reportees);
        Map<String, Object> m = error(false, rows.isEmpty() ? "No data found" : "");
        m.put("max_amount_for_base_location", s(trackingSettings().get("max_amount_for_base_location")));
        m.put("max_distance_travel_in_a_day", s(trackingSettings().get("max_distance_travel_in_a_day")));
        m.put("data", data);
        return Response.json(m);
    }

    /** GET salestracking/getEmpData?emp_code&date: each point of the day with the distance from the one before. */
    private Response distanceDetails(Request req) {
        Map<String, Object> u = store.user(req.param("emp_code"));
        if (u == null) {
            return Response.json(error(true, "Unknown user"));
        }
        List<Map<String, Object>> t = trail(s(u.get("userId")), date(req.param("date"), LocalDate.now()));
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < t.size(); i++) {
            Map<String, Object> p = t.get(i);
            Map<String, Object> leg = new LinkedHashMap<>();
            leg.put("time", new SimpleDateFormat(TIME).format(new Date((long) num(p.get("dateTime")))));
            leg.put("distance", kmText(i == 0 ? 0 : legKm(t.get(i - 1), p)));
            leg.put("address", address(num(p.get("latitude")), num(p.get("longitude"))));
            data.add(leg);
        }
        Map<String, Object> m = error(false, data.isEmpty() ? "No data found" : "");
        m.put("data", data);
        return Response.json(m);
    }

    /** GET salestracking/getuserdatadetails?username&role_name&date: the day's points and the punch in / out addresses. */
    private Response trailOfDay(Request req) {
        Map<String, Object> u = store.user(req.param("username"));
        if (u == null) {
            return Response.json(error(true, "Unknown user"));
        }
        List<Map<String, Object>> t = trail(s(u.get("userId")), date(req.param("date"), LocalDate.now()));
        List<Map<String, Object>> coords = new ArrayList<>();
        Map<String, Object> in = t.isEmpty() ? null : t.get(0);
        Map<String, Object> out = t.isEmpty() ? null : t.get(t.size() - 1);
        for (Map<String, Object> p : t) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("latitude", p.get("latitude"));
            c.put("longitude", p.get("longitude"));
            c.put("captured_at", new SimpleDateFormat(TIME).format(new Date((long) num(p.get("dateTime")))));
            coords.add(c);
            if ("1".equals(s(p.get("is_punch_in")))) {
                in = p;
            }
            if ("1".equals(s(p.get("is_punch_out")))) {
                out = p;
            }
        }
        Map<String, Object> m = error(false, "");
        m.put("coordinates", coords);
        m.put("punch_in_address", in == null ? "" : address(num(in.get("latitude")), num(in.get("longitude"))));
        m.put("punch_out_address", out == null ? "" : address(num(out.get("latitude")), num(out.get("longitude"))));
        return Response.json(m);
    }
}
