package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Backend stand-in: orders, delivery, payments, purchase status, exchange requests, MyZ, D2R
 * (the java-api host), invoices and OTCR, computed from the store (data/orders*.json seeds and what
 * the app posts). The payment gateways (Razorpay orders/refunds, the Paytm checksum and refund)
 * are billing: a gateway transaction stays unpaid, and only a test's own call
 * (POST /__test/pay?orderNo=...) marks an order's payment received. Other test reads:
 * /__test/otcr_sms?reference_id=... (the OTP "sent" to the OTCR customer) and
 * /__test/d2r_ship?orderNo=... (the ERP invoicing and shipping a paid D2R order).
 */
public class OrdersHandlers {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final String ORDERS = "orders";
    private static final String PAYMENTS = "ordersPayments";
    private static final String D2R = "ordersD2rOrders";
    private static final String D2R_STOCK = "ordersD2rStock";
    private static final String GATEWAY = "ordersGatewayPayments";
    private static final String EXCHANGE = "ordersExchange";
    private static final String OTCR = "ordersOtcr";

    private final Store store;
    private final AuthHandlers auth;
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger seq = new AtomicInteger(1000);
    private final Map<String, String> otcrSms = new LinkedHashMap<>();

    OrdersHandlers(Store store, AuthHandlers auth) {
        this.store = store;
        this.auth = auth;
        for (String table : new String[]{ORDERS, PAYMENTS, D2R, GATEWAY, EXCHANGE, OTCR}) {
            for (Map<String, Object> row : store.rows(table)) {
                MasterSyncHandler.resolve(row);
            }
        }
    }

    void register(Router r) {
        r.add("prebook_order_data", this::prebook);
        r.add("add_order", this::addOrder);
        r.add("get_order_details", this::orderDetails);
        r.add("ack_order_by_retailer", this::ackOrder);
        r.add("deliver_order_status_change", this::deliverOrder);
        r.add("ready_stock_order_placement", this::readyStockOrder);
        r.add("pay_header", this::payHeader);
        r.add("add_payment", this::addPayment);
        r.add("payment_list", this::paymentList);
        r.add("sales_status", this::salesStatus);
        r.add("get_exchange_request", this::exchangeLists);
        r.add("create_exchange_request", this::createExchange);
        r.add("get_exchange_request_list", this::exchangeList);
        r.add("edit_exchange_request", req -> updateExchange(req, false));
        r.add("approve_exchange_request", req -> updateExchange(req, true));
        r.add("myz_registration", this::myzRegistration);
        r.add("myz_termsAndCondition", this::myzTerms);
        r.add("MasterSyncRest/myzRetailerUpload.json", this::myzUpload);
        r.add("index.aspx", this::myzOrderPage);
        r.add("invoicelist", this::invoiceList);
        r.add("invoicepdf/{invoiceNo}", this::invoicePdf);
        r.add("otcr/validateSerialNo", this::otcrValidateSerial);
        r.add("otcr/physicalVerification", this::otcrPhysical);
        r.add("otcr/generateOtpForOTCR", this::otcrGenerateOtp);
        r.add("otcr/matchOtpForOTCR", this::otcrMatchOtp);
        r.add("otcr/generateReplacementId", this::otcrReplacement);
        r.add("otcr/getListing", this::otcrListing);
        r.add("otcr/updateOtcrRequest", this::otcrUpdate);
        r.add("checkIfPincodeAllowed", this::pincode);
        r.add("getAvailableStock", this::d2rStock);
        r.add("setOrderProcess", this::d2rSubmit);
        r.add("setOrderConfirm", this::d2rConfirm);
        r.add("getOrdersList", req -> d2rList(req, false));
        r.add("getOrdersListForTracking", req -> d2rList(req, true));
        r.add("OrderAcknowledge", this::d2rAcknowledge);
        r.add("acknowledgeOrCancelOrder", this::d2rCancel);
        r.add("getD2RPaymentDetails", this::d2rPayments);
        r.add("paytmChecksum", this::paytmChecksum);
        r.add("paytmRefund", this::paytmRefund);
        r.add("orders", this::razorPayOrder);
        r.add("payments/{pay_id}/refund", this::razorPayRefund);
        r.add("track_me/api/mawbd", this::courierTracking);
        r.add("dtrapi/dtr", this::sapInvoiceCheck);
        r.add("__test/pay", this::testPay);
        r.add("__test/otcr_sms", req -> otcrSms.containsKey(Store.str(req.param("reference_id")))
                ? Response.text(200, otcrSms.get(req.param("reference_id"))) : Response.text(404, "none"));
        r.add("__test/d2r_ship", this::testShip);
    }

    // ---------------------------------------------------------------- helpers

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private String nextId(String prefix) {
        return prefix + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + seq.incrementAndGet();
    }

    private static Map<String, Object> legacy(boolean error, String msg) {
        return Response.legacy(error, msg);
    }

    private static Map<String, Object> d2r(boolean ok, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", ok ? "success" : "failure");
        if (!ok) {
            m.put("errorMessage", message);
        }
        return m;
    }

    private static Map<String, Object> otcr(boolean error, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", String.valueOf(error));
        m.put("msg", msg);
        m.put("message", msg);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> jsonMap(Object o) {
        if (o instanceof Map) {
            return (Map<String, Object>) o;
        }
        if (o instanceof String && !((String) o).isBlank()) {
            try {
                Object v = Request.JSON.readValue((String) o, Object.class);
                return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<>();
            } catch (Exception e) {
                return new LinkedHashMap<>();
            }
        }
        return new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> jsonList(Object o) {
        if (o instanceof String && !((String) o).isBlank()) {
            try {
                o = Request.JSON.readValue((String) o, Object.class);
            } catch (Exception e) {
                return new ArrayList<>();
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        if (o instanceof Collection) {
            for (Object e : (Collection<?>) o) {
                if (e instanceof Map) {
                    out.add(new LinkedHashMap<>((Map<String, Object>) e));
                }
            }
        }
        return out;
    }

    private static Map<String, Object> body(Request req) {
        return new LinkedHashMap<>(jsonMap(req.json()));
    }

    private static double num(Object o) {
        try {
            return Double.parseDouble(Store.str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
    }

    private static boolean is(Object value, String s) {
        return s.equalsIgnoreCase(Store.str(value));
    }

    /** The text parts of a multipart/form-data body (file parts give their file name and ".size"). */
    static Map<String, String> parts(Request req) {
        Map<String, String> out = new LinkedHashMap<>();
        String type = Store.str(req.header("content-type"));
        int b = type.indexOf("boundary=");
        if (b < 0) {
            out.putAll(req.params());
            return out;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) {
                continue;
            }
            String head = part.substring(0, sep);
            String content = part.substring(sep + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            if (file.find()) {
                out.put(name.group(1), file.group(1));
                out.put(name.group(1) + ".size", String.valueOf(content.length()));
            } else {
                out.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private Map<String, Object> config() {
        return store.object("ordersConfig");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> d2rConfig() {
        Object d = config().get("d2r");
        return d instanceof Map ? (Map<String, Object>) d : new LinkedHashMap<>();
    }

    private Map<String, Object> retailer(String code) {
        return store.find("retailers", "retailerCode", code);
    }

    /** The retailers a user sees: its own shop, and those served by anyone in its subtree. */
    private List<Map<String, Object>> retailersOf(Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> team = store.subtree(user);
        for (Map<String, Object> r : store.rows("retailers")) {
            for (Map<String, Object> u : team) {
                String id = Store.str(u.get("userId"));
                boolean serves = is(r.get("retailerCode"), id) || is(r.get("retailerCode"), Store.str(u.get("retailerCode")));
                for (String f : new String[]{"dseCode", "lreCode", "lre1Code", "lre2Code", "ro_code"}) {
                    serves |= !id.isEmpty() && is(r.get(f), id);
                }
                if (serves) {
                    out.add(r);
                    break;
                }
            }
        }
        return out;
    }

    private Set<String> codesOf(Map<String, Object> user) {
        Set<String> codes = new LinkedHashSet<>();
        for (Map<String, Object> r : retailersOf(user)) {
            codes.add(Store.str(r.get("retailerCode")).toLowerCase(Locale.ROOT));
        }
        return codes;
    }

    private static boolean in(Set<String> codes, Object code) {
        return codes.contains(Store.str(code).toLowerCase(Locale.ROOT));
    }

    private Map<String, Object> materialByCode(String itemCode) {
        return store.find("materials", "itemCode", itemCode);
    }

    // ---------------------------------------------------------------- legacy orders

    /** url_prebook_order_data: {"Msg": {series: {model: {color: {min_quantity, max_quantity, price, item_code}}}}}. */
    @SuppressWarnings("unchecked")
    private Response prebook(Request req) {
        if (auth.caller(req) == null) {
            return auth.unauthenticated();
        }
        Map<String, Object> tree = new LinkedHashMap<>();
        for (Map<String, Object> row : store.rows("ordersPrebook")) {
            Map<String, Object> models = (Map<String, Object>) tree.computeIfAbsent(Store.str(row.get("series")), k -> new LinkedHashMap<>());
            Map<String, Object> colors = (Map<String, Object>) models.computeIfAbsent(Store.str(row.get("model")), k -> new LinkedHashMap<>());
            Map<String, Object> p = new LinkedHashMap<>();
            for (String f : new String[]{"min_quantity", "max_quantity", "price", "item_code"}) {
                p.put(f, Store.str(row.get(f)));
            }
            colors.put(Store.str(row.get("color")), p);
        }
        Map<String, Object> m = legacy(false, "Prebooking items");
        m.put("Msg", tree);
        return Response.json(m);
    }

    /** url_add_order: the order of "output" is stored; the lines come as a JSON string in order_model. */
    private Response addOrder(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        Map<String, Object> in = jsonMap(req.param("output"));
        String orderNo = Store.str(in.get("orderNo"));
        String retailerCode = Store.str(in.get("retailerCode"));
        List<Map<String, Object>> lines = jsonList(in.get("order_model"));
        Map<String, Object> shop = retailer(retailerCode);
        if (orderNo.isEmpty() || shop == null || !in(codesOf(user), retailerCode) || lines.isEmpty()) {
            return Response.json(legacy(true, "Order could not be placed: retailer or items missing."));
        }
        if (store.find(ORDERS, "orderNo", orderNo) != null) {
            return Response.json(legacy(true, "Order " + orderNo + " is already placed."));
        }
        double value = 0;
        int qty = 0;
        for (Map<String, Object> l : lines) {
            l.put("orderNo", orderNo);
            l.put("retailerCode", retailerCode);
            l.put("deliveredQuantity", "0");
            l.put("deliveredValue", "0");
            value += num(l.get("orderedValue"));
            qty += (int) num(l.get("orderedQuantity"));
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderNo", orderNo);
        order.put("createdBy", user.get("userId"));
        order.put("orderDate", Store.str(in.getOrDefault("date", LocalDate.now().format(DAY))));
        order.put("retailerCode", retailerCode);
        order.put("retailerName", shop.get("outletName"));
        order.put("orderedQuantity", String.valueOf(qty));
        order.put("deliveredQuantity", "0");
        order.put("deliveryOption", Store.str(in.get("deliveryOption")));
        order.put("orderedValue", money(value));
        order.put("deliveredValue", "0");
        order.put("status", "pending");
        order.put("remarks", "");
        order.put("orderType", Store.str(in.getOrDefault("orderType", "OB")));
        order.put("dateTime", now());
        order.put("order_model", lines);
        store.insert(ORDERS, order);
        Map<String, Object> m = legacy(false, "Order " + orderNo + " has been placed successfully.");
        m.put("orderNo", orderNo);
        return Response.json(m);
    }

    /** An order as OrdersDTO for the calling user. */
    private static Map<String, Object> orderOut(Map<String, Object> o, Map<String, Object> user) {
        Map<String, Object> m = Store.out(o);
        m.remove("createdBy");
        m.put("userId", user.get("userId"));
        m.put("role", user.get("role"));
        m.put("dateTimeModified", LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(Store.updated(o)),
                java.time.ZoneId.systemDefault()).format(TIME));
        m.put("offline", "false");
        return m;
    }

    /**
     * url_get_order_details: one retailer's orders (tag_order_retailer_code), or the user's orders a
     * page at a time: direction 1 those changed after tag_order_sync_time, 0 those before it.
     */
    private Response orderDetails(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        Set<String> codes = codesOf(user);
        String retailerCode = req.param("tag_order_retailer_code");
        String syncTime = Store.str(req.param("tag_order_sync_time")).trim();
        boolean older = "0".equals(req.param("order_tag_direction"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : store.rows(ORDERS)) {
            if (!in(codes, o.get("retailerCode")) || (retailerCode != null && !is(o.get("retailerCode"), retailerCode))) {
                continue;
            }
            Map<String, Object> m = orderOut(o, user);
            String modified = Store.str(m.get("dateTimeModified"));
            if (retailerCode == null && !syncTime.isEmpty()
                    && (older ? modified.compareTo(syncTime) >= 0 : modified.compareTo(syncTime) <= 0)) {
                continue;
            }
            out.add(m);
        }
        out.sort(Comparator.comparing((Map<String, Object> m) -> Store.str(m.get("dateTimeModified"))).reversed());
        int page = Integer.parseInt(store.setting("pageSize", "25"));
        if (retailerCode == null && out.size() > page) {
            out = new ArrayList<>(out.subList(0, page));
        }
        Map<String, Object> m = legacy(false, out.isEmpty() ? "No orders" : "Orders");
        m.put("Msg", m.get("msg"));
        m.put("output", out);
        m.put("syncTime", now());
        return Response.json(m);
    }

    /** url_ack_order_by_retailer: the retailer accepts (Delivered) or rejects (Rejected) a delivered order. */
    private Response ackOrder(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        Map<String, Object> in = jsonMap(req.param("output"));
        Map<String, Object> o = store.find(ORDERS, "orderNo", Store.str(in.get("orderNo")));
        if (o == null || !in(codesOf(user), o.get("retailerCode"))) {
            return Response.json(legacy(true, "Order not found."));
        }
        if (!is(o.get("status"), "Acknowledgement Pending")) {
            return Response.json(legacy(true, "Order " + o.get("orderNo") + " is " + o.get("status") + "."));
        }
        boolean accept = is(in.get("acknowledgeStatus"), "Accept");
        store.update(o, Map.of("status", accept ? "Delivered" : "Rejected", "ackDate", now()));
        return Response.json(legacy(false, "Order " + o.get("orderNo") + (accept ? " accepted." : " rejected.")));
    }

    /** url_deliver_order_status_change: the DSE delivers (Acknowledgement Pending) or rejects (cancelled) an order the distributor dispatched. */
    private Response deliverOrder(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        Map<String, Object> in = jsonMap(req.param("tag_output"));
        Map<String, Object> o = store.find(ORDERS, "orderNo", Store.str(in.get("ordernumber")));
        Map<String, Object> m;
        if (o == null || !in(codesOf(user), o.get("retailerCode"))) {
            m = legacy(true, "Order not found.");
        } else if (!is(o.get("status"), "dispatched") && !is(o.get("status"), "partially dispatched")) {
            m = legacy(true, "Order " + o.get("orderNo") + " is " + o.get("status") + ".");
        } else if (is(in.get("tag_delievr_status"), "Deliver")) {
            store.update(o, Map.of("status", "Acknowledgement Pending", "deliveredBy", MasterSyncHandler.fullName(user)));
            m = legacy(false, "Order " + o.get("orderNo") + " delivered.");
        } else {
            store.update(o, Map.of("status", "cancelled"));
            m = legacy(false, "Order " + o.get("orderNo") + " rejected.");
        }
        m.put("tag_output", m.get("msg"));
        return Response.json(m);
    }

    /** url_ready_stock_order_placement: an order delivered from the DSE's ready stock; its IMEIs leave that stock. */
    @SuppressWarnings("unchecked")
    private Response readyStockOrder(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        Map<String, Object> in = jsonMap(req.param("tag_output"));
        String orderNo = Store.str(in.get("orderNo"));
        if (orderNo.isEmpty() || retailer(Store.str(in.get("retailerCode"))) == null) {
            return Response.json(legacy(true, "Order could not be placed: retailer missing."));
        }
        if (store.find(ORDERS, "orderNo", orderNo) != null) {
            return Response.json(legacy(true, "Order " + orderNo + " is already placed."));
        }
        List<Map<String, Object>> lines = jsonList(in.get("order_model"));
        for (Map<String, Object> l : lines) {
            for (Map<String, Object> imei : jsonList(l.get("model_imei"))) {
                for (Map<String, Object> s : store.rows("readyStock")) {
                    if (is(s.get("userId"), Store.str(user.get("userId"))) && is(s.get("imei1"), Store.str(imei.get("imei")))) {
                        store.update(s, Map.of("isSoldToRetailer", "true", "isDeleted", "1"));
                    }
                }
            }
        }
        Map<String, Object> order = new LinkedHashMap<>(in);
        order.remove("userId");
        order.remove("role");
        order.remove("id");
        order.put("createdBy", user.get("userId"));
        order.put("order_model", lines);
        order.put("dateTime", now());
        store.insert(ORDERS, order);
        return Response.json(legacy(false, "Ready stock order " + orderNo + " placed."));
    }

    // ---------------------------------------------------------------- payments

    /** url_pay_header: per retailer of the user, stock value, outstanding, overdue, sales since last payment, credit left. */
    private Response payHeader(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        int creditDays = (int) num(config().getOrDefault("creditDays", "30"));
        double creditLimit = num(config().getOrDefault("creditLimit", "0"));
        String overdueBefore = LocalDate.now().minusDays(creditDays).format(DAY);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : retailersOf(user)) {
            String code = Store.str(r.get("retailerCode"));
            double stock = 0;
            for (Map<String, Object> s : store.rows("retailerStock")) {
                if (is(s.get("retailerCode"), code) && !is(s.get("isDeleted"), "1")) {
                    stock += num(s.get("retailerPrice"));
                }
            }
            double paid = 0;
            String lastPayment = "";
            for (Map<String, Object> p : store.rows(PAYMENTS)) {
                if (is(p.get("retailerCode"), code)) {
                    paid += num(p.get("finalAmount"));
                    lastPayment = Store.str(p.get("paymentDate")).compareTo(lastPayment) > 0 ? Store.str(p.get("paymentDate")) : lastPayment;
                }
            }
            double billed = 0;
            double overdue = 0;
            double sinceLast = 0;
            for (Map<String, Object> o : store.rows(ORDERS)) {
                if (is(o.get("retailerCode"), code) && !Store.str(o.get("deliveredValue")).isEmpty()
                        && !is(o.get("status"), "cancelled") && !is(o.get("status"), "Rejected")) {
                    double v = num(o.get("deliveredValue"));
                    billed += v;
                    if (Store.str(o.get("orderDate")).compareTo(overdueBefore) < 0) {
                        overdue += v;
                    }
                    if (Store.str(o.get("orderDate")).compareTo(lastPayment) > 0) {
                        sinceLast += v;
                    }
                }
            }
            double outstanding = Math.max(0, billed - paid);
            Map<String, Object> h = new LinkedHashMap<>();
            h.put("userId", user.get("userId"));
            h.put("role", user.get("role"));
            h.put("retailerCode", code);
            h.put("currentStockValue", money(stock));
            h.put("totalOutstanding", money(outstanding));
            h.put("amountDueOverCreditDays", money(Math.max(0, overdue - paid)));
            h.put("salesAfterLastVisit", money(sinceLast));
            h.put("available_credit_limit", money(Math.max(0, creditLimit - outstanding)));
            h.put("isDeleted", "0");
            out.add(h);
        }
        Map<String, Object> m = legacy(false, "Payment header");
        m.put("output", out);
        return Response.json(m);
    }

    /**
     * url_add_payment: a new payment (a retailer's waits on the DSE, a DSE's on the DBR), or the
     * DSE's acknowledgement of a retailer's payment named by tag_pay_id.
     */
    private Response addPayment(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        String code = Store.str(req.param("retailerCode"));
        Map<String, Object> shop = retailer(code);
        if (shop == null || !in(codesOf(user), code)) {
            return Response.json(legacy(true, "Retailer is not available."));
        }
        boolean dse = is(user.get("role"), "DSE");
        String rtr = Store.str(req.param("received_amount_rtr"));
        String dseAmount = Store.str(req.param("received_amount_dse1"));
        double amount = num(dse ? dseAmount : rtr);
        if (amount <= 0) {
            return Response.json(legacy(true, "Please Enter valid amount."));
        }
        Map<String, Object> p = store.find(PAYMENTS, "paymentId", req.param("tag_pay_id"));
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("paymentMode", Store.str(req.param("payment_mode_1")));
        values.put("chequeNo", Store.str(req.param("cheque_no_1")));
        values.put("chequeDate", Store.str(req.param("cheque_date")));
        values.put("utrNo", Store.str(req.param("utr_no_1")));
        values.put("dseRecievedAmount", dseAmount);
        values.put("finalAmount", money(amount));
        values.put("paymentStatus", dse ? "Pending at DBR" : "Pending at DSE");
        if (p != null && dse && is(p.get("retailerCode"), code)) {
            store.update(p, values);
        } else {
            p = new LinkedHashMap<>(values);
            p.put("paymentId", nextId("PAY"));
            p.put("createdBy", user.get("userId"));
            p.put("retailerCode", code);
            p.put("outletName", shop.get("outletName"));
            p.put("paymentDate", Store.str(req.param("tag_pay_date")).isEmpty() ? LocalDate.now().format(DAY) : req.param("tag_pay_date"));
            p.put("retailerRecievedAmount", rtr);
            p.put("dbrRecievedAmount", "");
            p.put("paymentEnteredTime", now());
            store.insert(PAYMENTS, p);
        }
        Map<String, Object> m = legacy(false, "Payment saved");
        m.put("tag_txn_id", p.get("paymentId"));
        return Response.json(Response.echo(m, req, "tag_local_id"));
    }

    /** url_payment_list: payments of the user's retailers (or of retailerCode) changed since payment_list_sync_time_server. */
    private Response paymentList(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        Set<String> codes = codesOf(user);
        String only = req.param("retailerCode");
        long since = parseTime(req.param("payment_list_sync_time_server"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : store.rows(PAYMENTS)) {
            if (in(codes, p.get("retailerCode")) && (only == null || only.isEmpty() || is(p.get("retailerCode"), only))
                    && Store.updated(p) >= since) {
                Map<String, Object> m = Store.out(p);
                m.remove("createdBy");
                m.put("userId", user.get("userId"));
                m.put("role", user.get("role"));
                out.add(m);
            }
        }
        Map<String, Object> m = legacy(false, "Payments");
        m.put("output", out);
        m.put("lastSyncTime", now());
        return Response.json(m);
    }

    private static long parseTime(String s) {
        try {
            return s == null || s.isBlank() ? 0 : LocalDateTime.parse(s.trim(), TIME)
                    .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * url_sales_status: each retailer's purchases (delivered orders) per model, as "Volume" and
     * "Value" rows: this month, last month, and last month up to today's day.
     */
    @SuppressWarnings("unchecked")
    private Response salesStatus(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        LocalDate today = LocalDate.now();
        String thisMonth = today.withDayOfMonth(1).format(DAY);
        String lastMonth = today.minusMonths(1).withDayOfMonth(1).format(DAY);
        String lastMonthTill = today.minusMonths(1).format(DAY);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : retailersOf(user)) {
            String code = Store.str(r.get("retailerCode"));
            Map<String, double[]> volume = new TreeMap<>();
            Map<String, double[]> value = new TreeMap<>();
            Map<String, Map<String, Object>> models = new LinkedHashMap<>();
            for (Map<String, Object> o : store.rows(ORDERS)) {
                String date = Store.str(o.get("orderDate"));
                if (!is(o.get("retailerCode"), code) || !(is(o.get("status"), "Delivered") || is(o.get("status"), "closed")
                        || is(o.get("status"), "Acknowledgement Pending")) || date.compareTo(lastMonth) < 0) {
                    continue;
                }
                boolean current = date.compareTo(thisMonth) >= 0;
                boolean tillDate = !current && date.compareTo(lastMonthTill) <= 0;
                for (Map<String, Object> l : (List<Map<String, Object>>) o.get("order_model")) {
                    Map<String, Object> mat = materialByCode(Store.str(l.get("itemCode")));
                    String model = mat != null ? Store.str(mat.get("modelCode")) : Store.str(l.get("itemCode"));
                    models.putIfAbsent(model, mat != null ? mat : l);
                    double[] vol = volume.computeIfAbsent(model, k -> new double[3]);
                    double[] val = value.computeIfAbsent(model, k -> new double[3]);
                    for (int s : current ? new int[]{0} : tillDate ? new int[]{1, 2} : new int[]{1}) {
                        vol[s] += num(l.get("deliveredQuantity"));
                        val[s] += num(l.get("deliveredValue"));
                    }
                }
            }
            if (models.isEmpty()) {
                continue;
            }
            List<Map<String, Object>> details = new ArrayList<>();
            double totalCount = 0;
            double totalValue = 0;
            for (String model : models.keySet()) {
                for (String type : new String[]{"Volume", "Value"}) {
                    double[] v = (type.equals("Volume") ? volume : value).get(model);
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("retailerCode", code);
                    d.put("retailerName", r.get("outletName"));
                    d.put("modelCode", model);
                    d.put("modelName", Store.str(models.get(model).getOrDefault("itemName", model)).replaceAll(" (Black|Blue|Red|Green|Gold|White)$", ""));
                    d.put("series", Store.str(models.get(model).get("series")));
                    d.put("monthName", today.getMonth().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH));
                    d.put("monthNumber", String.format("%02d", today.getMonthValue()));
                    d.put("year", String.valueOf(today.getYear()));
                    d.put("currentMonthAchievement", money(v[0]));
                    d.put("lastMonth", money(v[1]));
                    d.put("lastMonthTillDate", money(v[2]));
                    d.put("type", type);
                    d.put("isDeleted", "0");
                    details.add(d);
                }
                totalCount += volume.get(model)[0];
                totalValue += value.get(model)[0];
            }
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("userId", user.get("userId"));
            s.put("role", user.get("role"));
            s.put("retailerCode", code);
            s.put("retailerName", r.get("outletName"));
            s.put("userName", MasterSyncHandler.fullName(user));
            s.put("userMobile", Store.str(user.get("mobileNumber")));
            s.put("userCode", user.get("userId"));
            s.put("date", today.format(DAY));
            s.put("monthName", today.getMonth().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH));
            s.put("monthNumber", String.format("%02d", today.getMonthValue()));
            s.put("year", String.valueOf(today.getYear()));
            s.put("totalCount", money(totalCount));
            s.put("totalValue", money(totalValue));
            s.put("isdeleted", "0");
            s.put("salesStatusValue", details);
            out.add(s);
        }
        Map<String, Object> m = legacy(false, "Sales status");
        m.put("Msg", "Sales status");
        m.put("output", out);
        m.put("salesStatusSyncTime", now());
        return Response.json(m);
    }

    // ---------------------------------------------------------------- exchange requests

    /** The retailer a request is about: retailer_id_code, else the caller's own shop. */
    private String exchangeRetailer(Request req, Map<String, Object> user) {
        String code = req.param("retailer_id_code");
        if ((code == null || code.isEmpty()) && user != null) {
            code = is(user.get("role"), "Retailer") ? Store.str(user.get("userId")) : Store.str(user.get("retailerCode"));
        }
        return Store.str(code);
    }

    /** url_get_exchange_request: the brands a handset may come from, the models and the retailer's stock IMEIs. */
    private Response exchangeLists(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        Set<String> brands = new LinkedHashSet<>();
        for (Map<String, Object> b : store.rows("brandModels")) {
            brands.add(Store.str(b.get("brandName")));
        }
        Map<String, Object> models = new LinkedHashMap<>();
        for (Map<String, Object> mat : store.rows("materials")) {
            models.putIfAbsent(Store.str(mat.get("modelCode")), Store.str(mat.get("itemName")).replaceAll(" \\S+$", ""));
        }
        String code = exchangeRetailer(req, user);
        List<String> imeis = new ArrayList<>();
        for (Map<String, Object> s : store.rows("retailerStock")) {
            if (is(s.get("retailerCode"), code) && !is(s.get("isDeleted"), "1")
                    && store.find(EXCHANGE, "imei", Store.str(s.get("imei1"))) == null) {
                imeis.add(Store.str(s.get("imei1")));
            }
        }
        Map<String, Object> output = new LinkedHashMap<>();
        output.put("brands", new ArrayList<>(brands));
        output.put("models", models);
        output.put("imei", imeis);
        Map<String, Object> m = legacy(false, "Exchange data");
        m.put("output", output);
        return Response.json(m);
    }

    /** url_create_exchange_request: a new request, pending at the DSE. */
    private Response createExchange(Request req) {
        Map<String, Object> user = auth.caller(req);
        String code = exchangeRetailer(req, user);
        String imei = Store.str(req.param("imei_no")).trim();
        Map<String, Object> mat = store.find("materials", "modelCode", req.param("model_code"));
        if (retailer(code) == null || imei.length() != 15) {
            return Response.json(otcr(true, "Entered IMEI is Invalid"));
        }
        if (store.find(EXCHANGE, "imei", imei) != null) {
            return Response.json(otcr(true, "An exchange request already exists for IMEI " + imei + "."));
        }
        Map<String, Object> x = new LinkedHashMap<>();
        x.put("request_id", nextId("EX"));
        x.put("retailer_code", code);
        x.put("created_at", now());
        x.put("status", "pending_at_dse");
        x.put("imei", imei);
        x.put("brand", Store.str(req.param("brand")));
        x.put("model_code", Store.str(req.param("model_code")));
        x.put("item_name", mat == null ? Store.str(req.param("model_code")) : Store.str(mat.get("itemName")).replaceAll(" \\S+$", ""));
        x.put("remarks", "");
        x.put("handset_imei", "");
        x.put("is_working", false);
        x.put("is_broken", false);
        x.put("is_battery_working", false);
        x.put("charger_available", false);
        store.insert(EXCHANGE, x);
        return Response.json(otcr(false, "Exchange request " + x.get("request_id") + " created."));
    }

    /** url_get_exchange_request_list: the requests of one retailer (role Retailer) or of the user's retailers, by date. */
    private Response exchangeList(Request req) {
        String id = req.param("user_id_", "userId");
        Map<String, Object> user = store.user(id);
        Set<String> codes = new LinkedHashSet<>();
        if (is(req.param("user_role"), "Retailer") || user == null) {
            codes.add(Store.str(id).toLowerCase(Locale.ROOT));
        } else {
            codes = codesOf(user);
        }
        String from = Store.str(req.param("from_date"));
        String to = Store.str(req.param("to_date"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : store.rows(EXCHANGE)) {
            String day = Store.str(x.get("created_at")).substring(0, 10);
            if (in(codes, x.get("retailer_code")) && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                out.add(Store.out(x));
            }
        }
        out.sort(Comparator.comparing((Map<String, Object> x) -> Store.str(x.get("created_at"))).reversed());
        Map<String, Object> m = otcr(false, out.isEmpty() ? "No request found" : "Exchange requests");
        m.put("data", out);
        return Response.json(m);
    }

    /** url_edit_exchange_request (brand) and url_approve_exchange_request (the DSE's checklist and decision). */
    private Response updateExchange(Request req, boolean approve) {
        Map<String, Object> x = store.find(EXCHANGE, "request_id", req.param("request_id"));
        if (x == null) {
            return Response.json(otcr(true, "Request not found."));
        }
        Map<String, Object> changes = new LinkedHashMap<>();
        if (!approve) {
            if (!is(x.get("status"), "pending_at_dse") && !is(x.get("status"), "rejected_by_dse")) {
                return Response.json(otcr(true, "Request " + x.get("request_id") + " can no longer be edited."));
            }
            changes.put("brand", Store.str(req.param("brand")));
            changes.put("status", "pending_at_dse");
        } else {
            if (!is(x.get("status"), "pending_at_dse")) {
                return Response.json(otcr(true, "Request " + x.get("request_id") + " is not pending at DSE."));
            }
            String status = Store.str(req.param("status"));
            if (!status.equals("pending_at_dbr") && !status.equals("rejected_by_dse")) {
                return Response.json(otcr(true, "Invalid status."));
            }
            changes.put("status", status);
            for (String f : new String[]{"is_working", "is_broken", "is_battery_working", "charger_available"}) {
                changes.put(f, "true".equalsIgnoreCase(req.param(f)));
            }
            changes.put("handset_imei", Store.str(req.param("handset_imei")));
            changes.put("remarks", Store.str(req.param("remarks")));
        }
        store.update(x, changes);
        return Response.json(otcr(false, "Request " + x.get("request_id") + " updated."));
    }

    // ---------------------------------------------------------------- MyZ

    private Response myzRegistration(Request req) {
        Map<String, Object> r = retailer(req.param("userId"));
        String pan = Store.str(req.param("pan_number")).trim().toUpperCase(Locale.ROOT);
        Map<String, Object> m = new LinkedHashMap<>();
        if (r == null || !pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            m.put("Error", "true");
            m.put("output", r == null ? "Retailer is not available" : "Please enter valid Pan number.");
            return Response.json(m);
        }
        Map<String, Object> changes = new LinkedHashMap<>();
        changes.put("myz_register", "1");
        changes.put("panNo", pan);
        changes.put("gstinNo", Store.str(req.param("gstin_number")).trim());
        changes.put("myzRegisteredOn", now());
        store.update(r, changes);
        m.put("Error", "false");
        m.put("output", "Details for verification has been sent successfully.");
        return Response.json(m);
    }

    private Response myzTerms(Request req) {
        Map<String, Object> r = retailer(req.param("userId"));
        Map<String, Object> m = new LinkedHashMap<>();
        if (r == null || !is(r.get("myz_register"), "1")) {
            m.put("Error", "true");
            m.put("output", r == null ? "Retailer is not available" : "MyZ registration is not complete.");
        } else {
            store.update(r, Map.of("myz_term", "1"));
            m.put("Error", "false");
            m.put("output", "Terms and Conditions have been accepted successfully");
        }
        return Response.json(m);
    }

    private Response myzUpload(Request req) {
        Map<String, String> p = parts(req);
        Map<String, Object> meta = jsonMap(p.get("metadata"));
        String code = Store.str(meta.get("userId"));
        Map<String, Object> m = new LinkedHashMap<>();
        String file = null;
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getKey().endsWith(".size")) {
                file = p.get(e.getKey().substring(0, e.getKey().length() - 5));
            }
        }
        if (retailer(code) == null || file == null) {
            m.put("Error", "true");
            m.put("output", "Upload failed: retailer or file missing.");
            return Response.json(m);
        }
        Map<String, Object> doc = new LinkedHashMap<>();
        doc.put("retailerCode", code);
        doc.put("featureId", Store.str(meta.get("feature_id")));
        doc.put("fileName", Store.str(meta.getOrDefault("file_name", file)));
        store.insert("ordersMyzDocuments", doc);
        m.put("Error", "false");
        m.put("output", "Document uploaded.");
        return Response.json(m);
    }

    /**
     * The myZ order page (BuildConfig.MYZ_NEW_ORDER_URL) for a registered retailer: each product
     * hands "days,order_id,price,fg_code-R" to the app's placeOrder.
     */
    private Response myzOrderPage(Request req) {
        Map<String, Object> r = retailer(req.param("retailerCode"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>myZ</title></head><body>");
        if (r == null || !is(r.get("myz_term"), "1")) {
            html.append("<p>This retailer is not registered for myZ orders.</p>");
        } else {
            for (Map<String, Object> p : store.rows("ordersMyzProducts")) {
                String data = p.get("days") + "," + nextId("W") + "," + p.get("price") + "," + p.get("fg_code") + "-R";
                html.append("<div><h3>").append(p.get("name")).append("</h3><p>Rs. ").append(p.get("price"))
                        .append("</p><button onclick=\"Android.placeOrder('").append(data).append("')\">Buy</button></div>");
            }
        }
        html.append("</body></html>");
        return new Response(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- invoices

    /** invoicelist: invoices of the user's (or the retailer's) invoiced D2R orders; with dates, as filterData. */
    private Response invoiceList(Request req) {
        String id = Store.str(req.param("userId"));
        Map<String, Object> user = store.user(id);
        Set<String> codes = user == null ? Set.of(id.toLowerCase(Locale.ROOT)) : codesOf(user);
        String from = Store.str(req.param("from"));
        String to = Store.str(req.param("to"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : store.rows(D2R)) {
            String date = Store.str(o.get("invoiceDate"));
            String day = date.length() > 10 ? date.substring(0, 10) : date;
            if (in(codes, o.get("retailerCode")) && !Store.str(o.get("invoiceNumber")).isEmpty()
                    && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                Map<String, Object> i = new LinkedHashMap<>();
                i.put("invoice_no", o.get("invoiceNumber"));
                i.put("dn_no", o.get("sapOrderNumber"));
                i.put("invoice_date", date);
                i.put("pdf_url", "https://api.mobileapp.example/api/v1.0/invoicepdf/" + o.get("invoiceNumber"));
                list.add(i);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", "false");
        m.put("data", from.isEmpty() && to.isEmpty() ? list : new ArrayList<>());
        m.put("filterData", from.isEmpty() && to.isEmpty() ? new ArrayList<>() : list);
        return Response.json(m);
    }

    /** invoicepdf/{invoiceNo}: the invoice as a one-page PDF made from the order. */
    @SuppressWarnings("unchecked")
    private Response invoicePdf(Request req) {
        Map<String, Object> o = store.find(D2R, "invoiceNumber", req.pathVars.get("invoiceNo"));
        if (o == null) {
            return Response.text(404, "No such invoice");
        }
        List<String> lines = new ArrayList<>();
        lines.add("Invoice " + o.get("invoiceNumber") + "  Date " + o.get("invoiceDate"));
        lines.add("Order " + o.get("orderNumber") + "  Retailer " + o.get("retailerCode"));
        for (Map<String, Object> l : (List<Map<String, Object>>) o.get("lines")) {
            lines.add(l.get("model") + " " + l.get("color") + "  x" + l.get("quantity") + "  Rs. " + l.get("rp"));
        }
        lines.add("Total Rs. " + o.get("orderPrice"));
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL");
        for (String l : lines) {
            text.append(" (").append(l.replace("\\", "").replace("(", "").replace(")", "")).append(") '");
        }
        text.append(" ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            pdf.append(String.format("%010d 00000 n \n", off));
        }
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return new Response(200, "application/pdf", pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    // ---------------------------------------------------------------- OTCR

    private Map<String, Object> otcrRequest(String referenceId) {
        return store.find(OTCR, "reference_id", referenceId);
    }

    private static Map<String, Object> otcrReply(boolean error, String msg, Map<String, Object> request) {
        Map<String, Object> m = otcr(error, msg);
        if (request != null) {
            m.put("reference_id", request.get("reference_id"));
            m.put("product_code", request.get("product_category_code"));
        }
        return m;
    }

    /**
     * otcr/validateSerialNo: is_return 0 checks the faulty item (sold to this retailer, not yet
     * replaced) and opens a request; 1 checks the replacement item (same product, the retailer's, unused).
     */
    private Response otcrValidateSerial(Request req) {
        Map<String, String> p = parts(req);
        String code = Store.str(p.get("retailer_code"));
        String serial = Store.str(p.get("serial_no")).trim();
        Map<String, Object> item = store.find("ordersOtcrSerials", "serial_no", serial);
        if (item == null || !is(item.get("retailerCode"), code)) {
            return Response.json(otcrReply(true, "Invalid serial number. Try again", null));
        }
        if ("1".equals(p.get("is_return"))) {
            Map<String, Object> r = otcrRequest(p.get("reference_id"));
            if (r == null || !is(r.get("product_category_code"), Store.str(item.get("product_code")))
                    || store.find(OTCR, "replaced_serial_no", serial) != null || store.find(OTCR, "defective_serial_no", serial) != null) {
                return Response.json(otcrReply(true, "Invalid serial number. Try again", null));
            }
            return Response.json(otcrReply(false, "Serial number is valid", r));
        }
        if (store.find(OTCR, "defective_serial_no", serial) != null) {
            return Response.json(otcrReply(true, "A replacement request already exists for this serial number.", null));
        }
        Map<String, Object> shop = retailer(code);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("reference_id", nextId("OTC"));
        r.put("retailer_code", code);
        r.put("retailer_name", shop == null ? "" : shop.get("retailerName"));
        r.put("retailer_outlet", shop == null ? "" : shop.get("outletName"));
        r.put("defective_serial_no", serial);
        r.put("product_category_code", item.get("product_code"));
        r.put("product_name", item.get("product_name"));
        r.put("datetime_entered", now());
        r.put("sortfield", now());
        r.put("status", "draft");
        r.put("remark", "");
        store.insert(OTCR, r);
        return Response.json(otcrReply(false, "Serial number is valid", r));
    }

    /** otcr/physicalVerification: the four checks; a replacement is due only when all pass. */
    private Response otcrPhysical(Request req) {
        Map<String, String> p = parts(req);
        Map<String, Object> r = otcrRequest(p.get("reference_id"));
        if (r == null) {
            return Response.json(otcrReply(true, "Invalid reference id.", null));
        }
        Map<String, Object> changes = new LinkedHashMap<>();
        for (String f : new String[]{"img1", "img2", "img3", "img4", "is_replacement_required"}) {
            changes.put(f, Store.str(p.get(f)));
        }
        changes.put("verified_by", Store.str(p.get("user_id")));
        changes.put("verified_role", Store.str(p.get("role")));
        store.update(r, changes);
        boolean due = "1".equals(p.get("is_replacement_required"));
        return Response.json(otcrReply(!due, due ? "Physical verification done" : "Verification failed.", r));
    }

    /** otcr/generateOtpForOTCR: a code "sent" to the customer's mobile (kept for a run: /__test/otcr_sms). */
    private Response otcrGenerateOtp(Request req) {
        Map<String, String> p = parts(req);
        Map<String, Object> r = otcrRequest(p.get("reference_id"));
        String mobile = Store.str(p.get("mobile_no")).trim();
        if (r == null || !is(r.get("retailer_code"), Store.str(p.get("retailer_code"))) || !mobile.matches("[6-9][0-9]{9}")) {
            return Response.json(otcrReply(true, r == null ? "Invalid reference id." : "Please enter a valid mobile number", null));
        }
        String code = String.valueOf(1000 + random.nextInt(9000));
        store.update(r, Map.of("otp", code, "customer_contact_no", mobile));
        String sms = "Your code for the replacement request " + r.get("reference_id") + " is " + code + ".";
        synchronized (otcrSms) {
            otcrSms.put(Store.str(r.get("reference_id")), sms);
        }
        BackendServer.log("SMS to " + mobile + ": " + sms);
        return Response.json(otcrReply(false, "Code sent to customer mobile number", r));
    }

    private Response otcrMatchOtp(Request req) {
        Map<String, String> p = parts(req);
        Map<String, Object> r = otcrRequest(p.get("reference_id"));
        if (r == null || !Store.str(r.get("otp")).equals(Store.str(p.get("otp")).trim()) || Store.str(r.get("otp")).isEmpty()) {
            return Response.json(otcrReply(true, "Entered code does not match", null));
        }
        store.update(r, Map.of("otp_verified", "1"));
        return Response.json(otcrReply(false, "Code verified", r));
    }

    /** otcr/generateReplacementId: the verified request with its replacement item; pending at the DSE. */
    private Response otcrReplacement(Request req) {
        Map<String, String> p = parts(req);
        Map<String, Object> r = otcrRequest(p.get("reference_id"));
        String newSerial = Store.str(p.get("replaced_serial_no")).trim();
        Map<String, Object> item = store.find("ordersOtcrSerials", "serial_no", newSerial);
        if (r == null || !"1".equals(r.get("otp_verified")) || !"1".equals(r.get("is_replacement_required"))) {
            return Response.json(otcrReply(true, "Request is not verified.", null));
        }
        if (item == null || newSerial.equals(r.get("defective_serial_no"))
                || !is(item.get("product_code"), Store.str(r.get("product_category_code")))) {
            return Response.json(otcrReply(true, "Invalid serial number. Try again", null));
        }
        Map<String, Object> changes = new LinkedHashMap<>();
        changes.put("customer_name", Store.str(p.get("customer_name")));
        changes.put("customer_contact_no", Store.str(p.get("customer_contact_no")));
        changes.put("replaced_serial_no", newSerial);
        changes.put("replacement_id", nextId("AR"));
        changes.put("status", "pending_at_dse");
        store.update(r, changes);
        Map<String, Object> m = otcrReply(false, "Replacement id " + r.get("replacement_id") + " generated.", r);
        m.put("replacement_id", r.get("replacement_id"));
        return Response.json(m);
    }

    /** otcr/getListing: a retailer's own requests, or (other roles) those of the user's retailers; by dates and status. */
    private Response otcrListing(Request req) {
        Map<String, Object> in = body(req);
        String id = Store.str(in.get("user_id"));
        Map<String, Object> user = store.user(id);
        Set<String> codes = user == null || is(in.get("role"), "Retailer") ? Set.of(id.toLowerCase(Locale.ROOT)) : codesOf(user);
        String from = Store.str(in.get("from_date"));
        String to = Store.str(in.get("to_date"));
        String status = Store.str(in.get("status"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : store.rows(OTCR)) {
            String day = Store.str(r.get("datetime_entered")).substring(0, 10);
            if (in(codes, r.get("retailer_code")) && !is(r.get("status"), "draft")
                    && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)
                    && (status.isEmpty() || is(r.get("status"), status))) {
                Map<String, Object> m = Store.out(r);
                m.remove("otp");
                out.add(m);
            }
        }
        out.sort(Comparator.comparing((Map<String, Object> r) -> Store.str(r.get("sortfield"))).reversed());
        Map<String, Object> m = otcr(false, out.isEmpty() ? "No data found" : "Requests");
        m.put("data", out);
        return Response.json(m);
    }

    /** otcr/updateOtcrRequest: the DSE passes the request on to the DBR or rejects it. */
    private Response otcrUpdate(Request req) {
        Map<String, Object> in = body(req);
        Map<String, Object> r = store.find(OTCR, "replacement_id", Store.str(in.get("replacement_id")));
        String status = Store.str(in.get("status"));
        if (r == null || !is(r.get("retailer_code"), Store.str(in.get("retailer_code")))) {
            return Response.json(otcr(true, "Request not found."));
        }
        if (!is(r.get("status"), "pending_at_dse") || !(status.equals("pending_at_dbr") || status.equals("rejected_by_dse"))) {
            return Response.json(otcr(true, "Request " + r.get("replacement_id") + " is not pending at DSE."));
        }
        store.update(r, Map.of("status", status, "remark", Store.str(in.get("reason")), "sortfield", now()));
        return Response.json(otcr(false, "Request " + r.get("replacement_id") + " updated."));
    }

    // ---------------------------------------------------------------- D2R (java api)

    private Response pincode(Request req) {
        String pin = Store.str(req.param("pincode")).trim();
        Object pins = d2rConfig().get("pincodes");
        boolean ok = pins instanceof Collection && ((Collection<?>) pins).stream().anyMatch(p -> pin.equals(String.valueOf(p)));
        return Response.json(d2r(ok, "D2R service is not available for pincode " + pin + "."));
    }

    /** The stock left of a D2R material: its seeded quantity less what open orders hold. */
    @SuppressWarnings("unchecked")
    private int available(Map<String, Object> stock) {
        int held = 0;
        for (Map<String, Object> o : store.rows(D2R)) {
            if (!is(o.get("status"), "0")) {
                for (Map<String, Object> l : (List<Map<String, Object>>) o.get("lines")) {
                    if (is(l.get("material_code"), Store.str(stock.get("material_code")))) {
                        held += (int) num(l.get("quantity"));
                    }
                }
            }
        }
        return (int) num(stock.get("quantity")) - held;
    }

    private Response d2rStock(Request req) {
        Map<String, Object> in = body(req);
        if (retailer(Store.str(in.get("retailer_code"))) == null) {
            return Response.json(d2r(false, "Retailer is not available"));
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> s : store.rows(D2R_STOCK)) {
            int left = available(s);
            if (left > 0) {
                Map<String, Object> m = Store.out(s);
                m.put("quantity", String.valueOf(left));
                m.put("max", String.valueOf(Math.min((int) num(s.get("max")), left)));
                data.add(m);
            }
        }
        Map<String, Object> m = d2r(true, null);
        m.put("data", data);
        m.put("minimumValue", Store.str(d2rConfig().get("minimumValue")));
        m.put("committed_tat", Store.str(d2rConfig().get("committedTat")));
        return Response.json(m);
    }

    private List<Object> gateways() {
        Object g = d2rConfig().get("gateway");
        return g == null ? List.of() : List.of(g);
    }

    /** setOrderProcess: the order is priced and stored, awaiting payment (paymentStatus 0). */
    private Response d2rSubmit(Request req) {
        Map<String, Object> in = body(req);
        String code = Store.str(in.get("retailer_code"));
        Map<String, Object> shop = retailer(code);
        List<Map<String, Object>> order = jsonList(in.get("order"));
        if (shop == null || order.isEmpty()) {
            return Response.json(d2r(false, "Please add requested quantity to create order"));
        }
        boolean myz = is(in.get("myz_order"), "1");
        List<Map<String, Object>> lines = new ArrayList<>();
        double price = 0;
        for (Map<String, Object> l : order) {
            String material = Store.str(l.get("material_code"));
            int qty = (int) num(l.get("order_quantity"));
            Map<String, Object> s = store.find(D2R_STOCK, "material_code", material);
            if (qty <= 0 || (!myz && (s == null || qty < num(s.get("min")) || qty > Math.min(num(s.get("max")), available(s))))) {
                return Response.json(d2r(false, "Requested quantity of " + material + " is not available."));
            }
            double rp = myz ? num(in.get("myz_price")) : num(s.get("rp"));
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("material_code", material);
            line.put("model", s != null ? s.get("model") : material);
            line.put("color", s != null ? s.get("color") : "");
            line.put("quantity", String.valueOf(qty));
            line.put("rp", money(rp * qty));
            line.put("imeiList", new ArrayList<>());
            lines.add(line);
            price += rp * qty;
        }
        if (!myz && price < num(d2rConfig().get("minimumValue"))) {
            return Response.json(d2r(false, "Requested order should be of value greater or equal to " + d2rConfig().get("minimumValue")));
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("orderNumber", nextId("D2R"));
        o.put("retailerCode", code);
        o.put("myz", myz ? "1" : "0");
        o.put("createdOn", now());
        o.put("edd", Store.str(d2rConfig().get("committedTat")));
        o.put("status", "1");
        o.put("paymentStatus", "0");
        o.put("paymentId", "");
        o.put("sapOrderNumber", "");
        o.put("customerCode", "C" + code);
        o.put("invoiceNumber", "");
        o.put("trackingNumber", "");
        o.put("ackDate", "");
        o.put("orderPrice", money(price));
        o.put("cfa", Store.str(d2rConfig().get("cfa")));
        o.put("lines", lines);
        store.insert(D2R, o);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> l : lines) {
            data.add(Map.of("material_code", l.get("material_code"), "order_quantity", l.get("quantity")));
        }
        Map<String, Object> m = d2r(true, null);
        m.put("data", data);
        m.put("order_price", o.get("orderPrice"));
        m.put("order_no", o.get("orderNumber"));
        m.put("paymentInfo", gateways());
        return Response.json(m);
    }

    /** setOrderConfirm: the order counts as paid only when its gateway has received the payment. */
    private Response d2rConfirm(Request req) {
        Map<String, Object> in = body(req);
        Map<String, Object> o = store.find(D2R, "orderNumber", Store.str(in.get("order_no")));
        if (o == null || !is(o.get("retailerCode"), Store.str(in.get("retailer_code")))) {
            return Response.json(d2r(false, "Order not found."));
        }
        Map<String, Object> pay = store.find(GATEWAY, "orderNo", Store.str(o.get("orderNumber")));
        if (pay == null || !is(pay.get("status"), "paid")) {
            return Response.json(d2r(false, "Payment not received for order " + o.get("orderNumber") + "."));
        }
        store.update(o, Map.of("paymentStatus", "1", "paymentId", Store.str(pay.get("paymentId")),
                "gateway", Store.str(pay.get("gateway")), "sapOrderNumber", "SO" + o.get("orderNumber")));
        return Response.json(d2r(true, null));
    }

    /** getOrdersList / getOrdersListForTracking: one row per order line, as OrderList. */
    @SuppressWarnings("unchecked")
    private Response d2rList(Request req, boolean tracking) {
        String code = Store.str(req.param("retailerCode"));
        Map<String, Object> shop = retailer(code);
        if (shop == null) {
            return Response.json(d2r(false, "Retailer is not available"));
        }
        String myz = Store.str(req.param("isForMyz"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : store.rows(D2R)) {
            if (!is(o.get("retailerCode"), code) || (!tracking && !is(o.get("myz"), myz.isEmpty() ? "0" : myz))) {
                continue;
            }
            for (Map<String, Object> l : (List<Map<String, Object>>) o.get("lines")) {
                Map<String, Object> row = Store.out(o);
                row.remove("lines");
                row.remove("retailerCode");
                row.remove("myz");
                row.remove("gateway");
                row.remove("invoiceDate");
                row.remove("shippedOn");
                row.put("quantity", l.get("quantity"));
                row.put("materialCode", l.get("material_code"));
                row.put("model", l.get("model"));
                row.put("color", l.get("color"));
                row.put("retailerPrice", l.get("rp"));
                row.put("imeiList", l.get("imeiList"));
                list.add(row);
            }
        }
        Map<String, Object> m = d2r(true, null);
        m.put("list", list);
        m.put("paymentInfo", gateways());
        m.put("retailerName", shop.get("retailerName"));
        return Response.json(m);
    }

    private Response d2rAcknowledge(Request req) {
        Map<String, Object> in = body(req);
        Map<String, Object> o = store.find(D2R, "orderNumber", Store.str(in.get("order_no")));
        if (o == null || !is(o.get("retailerCode"), Store.str(in.get("retailer_code")))) {
            return Response.json(d2r(false, "Order not found."));
        }
        if (Store.str(o.get("invoiceNumber")).isEmpty() || !is(o.get("status"), "1") || !Store.str(o.get("ackDate")).isEmpty()) {
            return Response.json(d2r(false, "Order " + o.get("orderNumber") + " cannot be acknowledged."));
        }
        store.update(o, Map.of("ackDate", now()));
        return Response.json(d2r(true, null));
    }

    /** acknowledgeOrCancelOrder: cancels an order not yet invoiced whose payment, if any, was refunded. */
    private Response d2rCancel(Request req) {
        Map<String, Object> in = body(req);
        Map<String, Object> o = store.find(D2R, "orderNumber", Store.str(in.get("orderNumber")));
        if (o == null || !is(o.get("retailerCode"), Store.str(in.get("retailerCode")))) {
            return Response.json(d2r(false, "Order not found."));
        }
        Map<String, Object> pay = store.find(GATEWAY, "orderNo", Store.str(o.get("orderNumber")));
        if (!Store.str(o.get("invoiceNumber")).isEmpty() || !is(o.get("status"), "1") || (pay != null && is(pay.get("status"), "paid"))) {
            return Response.json(d2r(false, "Order " + o.get("orderNumber") + " cannot be cancelled."));
        }
        store.update(o, Map.of("status", "0"));
        return Response.json(d2r(true, null));
    }

    private Response d2rPayments(Request req) {
        Map<String, Object> in = body(req);
        String code = Store.str(in.get("retailer_code"));
        Map<String, Object> shop = retailer(code);
        if (shop == null) {
            return Response.json(d2r(false, "Retailer is not available"));
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> o : store.rows(D2R)) {
            Map<String, Object> pay = store.find(GATEWAY, "orderNo", Store.str(o.get("orderNumber")));
            if (is(o.get("retailerCode"), code) && pay != null && !is(pay.get("status"), "created")) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("order_number", o.get("orderNumber"));
                d.put("order_payment_trasaction_id", pay.get("paymentId"));
                d.put("payment_datetime", pay.get("paidOn"));
                d.put("payment_status", pay.get("status"));
                d.put("acknowledge_date", o.get("ackDate"));
                d.put("order_price", o.get("orderPrice"));
                d.put("retailer_name", shop.get("retailerName"));
                d.put("outlet_name", shop.get("outletName"));
                data.add(d);
            }
        }
        Map<String, Object> m = d2r(true, null);
        m.put("data", data);
        return Response.json(m);
    }

    // ---------------------------------------------------------------- gateways (billing: unpaid unless a test pays)

    /** The gateway transaction of an order, opened unpaid when absent. */
    private Map<String, Object> gatewayPayment(String orderNo, String gateway, String amount) {
        synchronized (store) {
            Map<String, Object> pay = store.find(GATEWAY, "orderNo", orderNo);
            if (pay == null) {
                pay = new LinkedHashMap<>();
                pay.put("orderNo", orderNo);
                pay.put("gateway", gateway);
                pay.put("gatewayOrderId", "order_" + hex(7));
                pay.put("paymentId", "");
                pay.put("amount", amount);
                pay.put("status", "created");
                store.insert(GATEWAY, pay);
            }
            return pay;
        }
    }

    private boolean gatewayAuth(String authorization) {
        Map<String, Object> g = jsonMap(d2rConfig().get("gateway"));
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                (Store.str(g.get("key1")) + ":" + Store.str(g.get("key2"))).getBytes(StandardCharsets.UTF_8));
        return expected.equals(Store.str(authorization).trim());
    }

    private static Map<String, Object> gatewayError(String description) {
        return Map.of("error", Map.of("code", "BAD_REQUEST_ERROR", "description", description));
    }

    /** Razorpay POST orders: the order's transaction ("created" until paid). */
    private Response razorPayOrder(Request req) {
        if (!gatewayAuth(req.header("Authorization"))) {
            return new Response(401, "application/json", "{\"error\":{\"code\":\"BAD_REQUEST_ERROR\",\"description\":\"Authentication failed\"}}".getBytes(StandardCharsets.UTF_8));
        }
        Map<String, Object> in = body(req);
        Map<String, Object> o = store.find(D2R, "orderNumber", Store.str(in.get("receipt")));
        if (o == null) {
            return Response.json(gatewayError("Unknown receipt"));
        }
        Map<String, Object> pay = gatewayPayment(Store.str(o.get("orderNumber")), "razorpay", Store.str(in.get("amount")));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", pay.get("gatewayOrderId"));
        m.put("entity", "order");
        m.put("amount", (long) num(in.get("amount")));
        m.put("amount_paid", is(pay.get("status"), "paid") ? (long) num(in.get("amount")) : 0);
        m.put("currency", Store.str(in.get("currency")));
        m.put("receipt", o.get("orderNumber"));
        m.put("status", pay.get("status"));
        return Response.json(m);
    }

    private Response razorPayRefund(Request req) {
        if (!gatewayAuth(req.header("Authorization"))) {
            return Response.json(gatewayError("Authentication failed"));
        }
        Map<String, Object> pay = store.find(GATEWAY, "paymentId", req.pathVars.get("pay_id"));
        if (pay == null || !is(pay.get("status"), "paid")) {
            return Response.json(gatewayError("The payment has not been captured or is already refunded"));
        }
        store.update(pay, Map.of("status", "refunded"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", "rfnd_" + hex(7));
        m.put("entity", "refund");
        m.put("amount", pay.get("amount"));
        m.put("payment_id", pay.get("paymentId"));
        m.put("receipt", Store.str(body(req).get("receipt")));
        m.put("status", "processed");
        return Response.json(m);
    }

    private Response paytmChecksum(Request req) {
        Map<String, Object> in = body(req);
        Map<String, Object> o = store.find(D2R, "orderNumber", Store.str(in.get("order_no")));
        if (o == null || !is(o.get("retailerCode"), Store.str(in.get("retailer_code")))) {
            return Response.json(d2r(false, "Order not found."));
        }
        gatewayPayment(Store.str(o.get("orderNumber")), "paytm", Store.str(in.get("order_price")));
        Map<String, Object> g = jsonMap(d2rConfig().get("gateway"));
        Map<String, Object> m = d2r(true, null);
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest((o.get("orderNumber") + "|" + in.get("order_price")
                    + "|" + in.get("retailer_code") + "|" + g.get("key2")).getBytes(StandardCharsets.UTF_8));
            m.put("chechsumHash", Base64.getEncoder().encodeToString(hash));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return Response.json(m);
    }

    private Response paytmRefund(Request req) {
        Map<String, Object> pay = store.find(GATEWAY, "orderNo", req.param("ordernumber"));
        if (pay == null || !is(pay.get("status"), "paid") || !is(pay.get("paymentId"), Store.str(req.param("txnid")))) {
            return Response.json(d2r(false, "The payment has not been received or is already refunded."));
        }
        store.update(pay, Map.of("status", "refunded", "refundAmount", Store.str(req.param("amount"))));
        return Response.json(d2r(true, null));
    }

    /** Test only: the gateway receives the payment of a D2R order (billing never marks it itself). */
    private Response testPay(Request req) {
        Map<String, Object> o = store.find(D2R, "orderNumber", req.param("orderNo"));
        if (o == null) {
            return Response.text(404, "No such order");
        }
        Map<String, Object> pay = gatewayPayment(Store.str(o.get("orderNumber")),
                Store.str(jsonMap(d2rConfig().get("gateway")).get("name")), Store.str(o.get("orderPrice")));
        store.update(pay, Map.of("status", "paid", "paymentId", "pay_" + hex(7), "paidOn", now()));
        return Response.text(200, Store.str(pay.get("paymentId")));
    }

    /** Test only: the ERP invoices and ships a paid D2R order (IMEIs, invoice, airway bill). */
    @SuppressWarnings("unchecked")
    private Response testShip(Request req) {
        Map<String, Object> o = store.find(D2R, "orderNumber", req.param("orderNo"));
        if (o == null || !is(o.get("paymentStatus"), "1") || !is(o.get("status"), "1")) {
            return Response.text(404, "No paid open order");
        }
        int n = 0;
        for (Map<String, Object> l : (List<Map<String, Object>>) o.get("lines")) {
            List<Map<String, Object>> imeis = new ArrayList<>();
            for (int i = 0; i < (int) num(l.get("quantity")); i++) {
                imeis.add(Map.of("imei", String.format("3511%011d", Math.abs(Store.str(o.get("orderNumber")).hashCode() % 1000000) * 1000L + n++),
                        "color", Store.str(l.get("color"))));
            }
            l.put("imeiList", imeis);
        }
        store.update(o, Map.of("invoiceNumber", nextId("INV"), "invoiceDate", now(),
                "trackingNumber", String.valueOf(700000000L + seq.incrementAndGet()), "shippedOn", now()));
        return Response.text(200, Store.str(o.get("trackingNumber")));
    }

    // ---------------------------------------------------------------- courier and ERP

    /** The courier's tracking XML for an airway bill of a shipped D2R order. */
    private Response courierTracking(Request req) {
        Map<String, Object> o = store.find(D2R, "trackingNumber", req.param("awb"));
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ecomexpress-objects version=\"1.0\">");
        if (o != null) {
            Map<String, Object> shop = retailer(Store.str(o.get("retailerCode")));
            boolean delivered = !Store.str(o.get("ackDate")).isEmpty();
            x.append("<object pk=\"1\" model=\"awb\">");
            field(x, "awb_number", Store.str(o.get("trackingNumber")));
            field(x, "origin", Store.str(d2rConfig().get("cfa")));
            field(x, "destination", shop == null ? "" : Store.str(shop.get("town")));
            field(x, "status", delivered ? "Delivered" : "In Transit");
            field(x, "city", shop == null ? "" : Store.str(shop.get("town")));
            field(x, "state", shop == null ? "" : Store.str(shop.get("state")));
            stage(x, 1, Store.str(o.get("shippedOn")), "Shipment picked up", Store.str(d2rConfig().get("cfa")));
            if (delivered) {
                stage(x, 2, Store.str(o.get("ackDate")), "Shipment delivered", shop == null ? "" : Store.str(shop.get("town")));
            }
            x.append("</object>");
        }
        x.append("</ecomexpress-objects>");
        return new Response(200, "application/xml; charset=utf-8", x.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void field(StringBuilder x, String name, String value) {
        x.append("<field type=\"CharField\" name=\"").append(name).append("\">")
                .append(value.replace("&", "&amp;").replace("<", "&lt;")).append("</field>");
    }

    private static void stage(StringBuilder x, int pk, String when, String status, String location) {
        x.append("<object pk=\"").append(pk).append("\" model=\"scan_stages\">");
        field(x, "updated_on", when);
        field(x, "status", status);
        field(x, "location", location);
        field(x, "location_city", location);
        field(x, "scan_status", status);
        field(x, "Employee", "");
        x.append("</object>");
    }

    /** The ERP's invoice check of a sales order: GET fetches a CSRF token, POST {"VBELN"} answers 1 (cancellable), 2 (invoiced), 3 (not cancellable). */
    private Response sapInvoiceCheck(Request req) {
        if ("GET".equals(req.method)) {
            return Response.text(200, "").header("X-CSRF-Token", hex(8));
        }
        Map<String, Object> o = store.find(D2R, "sapOrderNumber", Store.str(body(req).get("VBELN")));
        String answer = o == null || !is(o.get("status"), "1") ? "3" : Store.str(o.get("invoiceNumber")).isEmpty() ? "1" : "2";
        return Response.json(answer);
    }
}
