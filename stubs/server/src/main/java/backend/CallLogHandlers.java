package backend;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Backend stand-in: the call log. Two systems the app talks to:
 * - the service-ticket desk (url_add_call_log, url_get_call_log, url_close_call_log,
 *   url_escalate_call: JSON bodies, plain JSON answers {TicketNo, AckMsg} / a CallLogDTO list /
 *   {Status, AckMsg}), tickets kept in the table callLogTickets;
 * - the incidents (Retrofit calllog/..., escalationmatrix/..., uploadfiletos3): an incident raised
 *   under a row of data/calllogEscalationMatrix.json goes to the raiser's nearest superior of each
 *   level's role (L1..L5); the assignee asks for info, resolves; the raiser replies, closes or
 *   escalates to the next level. Due dates come from the row's TATs (hours): a pending incident
 *   past its escalation date moves up a level, a resolved one past its reply date closes.
 *   Uploaded files are kept in memory and served back under callloguploads/.
 * Answers {error: "false"|"true", message}.
 */
public class CallLogHandlers {

    private static final String TIME = MasterSyncHandler.TIME;
    private static final String PENDING = "Resolution Pending";
    private static final String NEED_INFO = "Need More Info";
    private static final String RESOLVED = "Resolved";
    private static final String CLOSED = "Closed";

    private final Store store;
    private final AtomicLong seq = new AtomicLong(1000);
    private final Map<String, Object[]> files = new ConcurrentHashMap<>();

    CallLogHandlers(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.add("calllog/add", this::addTicket);
        r.add("calllog/list", this::listTickets);
        r.add("calllog/close", req -> updateTicket(req, "Closed"));
        r.add("calllog/escalate", req -> updateTicket(req, "Dissatisfied"));
        r.add("escalationmatrix/{UserID}", this::matrix);
        r.add("{UserID}/calllog/{IncidentId}/incidents", this::create);
        r.add("uploadfiletos3", this::upload);
        r.add("callloguploads/{id}/{name}", this::download);
        r.add("delete/{UserID}/calllog/{escalationID}/incidents/attachments", this::deleteAttachments);
        r.add("calllog/{UserID}/incidents/count", this::count);
        r.add("calllog/{UserID}/myincidents", this::myIncidents);
        r.add("calllog/{UserID}/assignedincidents", this::assigned);
        r.add("calllog/{UserID}/teamincidents", this::team);
        r.add("calllog/{UserID}/incidents/{IncidentID}/logs", this::logs);
    }

    /** Call types for the configData section of the master sync: the rows of calllogTypes.json for the role. */
    static List<Map<String, Object>> callTypes(Store store, String userId, String role) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : store.rows("calllogTypes")) {
            String roles = Store.str(row.get("roles"));
            if (roles.equals("*") || (" " + roles + " ").toLowerCase(Locale.ROOT).contains(" " + Store.str(role).toLowerCase(Locale.ROOT) + " ")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userId", userId);
                m.put("role", role);
                m.put("serverId", row.get("serverId"));
                m.put("callType", row.get("callType"));
                m.put("callSubType", row.get("callSubType"));
                m.put("isDeleted", Store.str(row.getOrDefault("isDeleted", "0")));
                out.add(m);
            }
        }
        return out;
    }

    // ---- service tickets ----

    private static String body(Request req, String key) {
        String v = req.param(key);
        return v == null ? "" : v.trim();
    }

    private Response addTicket(Request req) {
        Map<String, Object> user = store.user(body(req, "userCode"));
        Map<String, Object> ack = new LinkedHashMap<>();
        if (user == null || body(req, "callType").isEmpty() || body(req, "ticket_desc").isEmpty()) {
            ack.put("TicketNo", "");
            ack.put("AckMsg", user == null ? "Unknown user" : "Call type and description are required");
            return Response.json(ack);
        }
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("TicketNo", "TKT" + seq.incrementAndGet());
        t.put("userCode", user.get("userId"));
        t.put("userName", body(req, "userName"));
        t.put("userType", body(req, "userType"));
        t.put("contactNo", body(req, "contactNo"));
        t.put("CallType", body(req, "callType"));
        t.put("CallSubType", body(req, "subType"));
        t.put("TicketDesc", body(req, "ticket_desc"));
        t.put("TicketStatus", "Pending");
        t.put("SubDate", new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date()));
        t.put("ClosedDate", "");
        t.put("TicketSol", "");
        t.put("closerComment", "");
        store.insert("callLogTickets", t);
        ack.put("TicketNo", t.get("TicketNo"));
        ack.put("AckMsg", "Ticket " + t.get("TicketNo") + " registered");
        return Response.json(ack);
    }

    /** The user's tickets, narrowed by from/to date (dd-MM-yyyy or yyyy-MM-dd), ticket number and status code (0 = all). */
    private Response listTickets(Request req) {
        String user = body(req, "userCode");
        String ticket = body(req, "get_TicketNo");
        String status = body(req, "tktStatus");
        Date from = day(body(req, "from_Date"));
        Date to = day(body(req, "to_Date"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : store.rows("callLogTickets")) {
            Date sub = day(Store.str(t.get("SubDate")));
            if (!user.equalsIgnoreCase(Store.str(t.get("userCode")))
                    || (!ticket.isEmpty() && !ticket.equalsIgnoreCase(Store.str(t.get("TicketNo"))))
                    || (status.equals("1") && !"Closed".equals(t.get("TicketStatus")))
                    || (status.equals("2") && !"Dissatisfied".equals(t.get("TicketStatus")))
                    || (from != null && sub != null && sub.before(from)) || (to != null && sub != null && sub.after(to))) {
                continue;
            }
            Map<String, Object> m = Store.out(t);
            m.put("Error", "false");
            out.add(m);
        }
        return Response.json(out);
    }

    private static Date day(String s) {
        for (String f : new String[]{"dd-MM-yyyy", "yyyy-MM-dd", "dd MMM yyyy"}) {
            try {
                SimpleDateFormat p = new SimpleDateFormat(f, Locale.ENGLISH);
                p.setLenient(false);
                return p.parse(s);
            } catch (ParseException e) {
                // next format
            }
        }
        return null;
    }

    /** Close (tktStatus 1, satisfied) or escalate (tktStatus 2, dissatisfied) a ticket with the user's remark. */
    private Response updateTicket(Request req, String newStatus) {
        Map<String, Object> t = store.find("callLogTickets", "TicketNo", body(req, "get_TicketNo"));
        Map<String, Object> ack = new LinkedHashMap<>();
        if (t == null || "Closed".equals(t.get("TicketStatus"))) {
            ack.put("Status", "0");
            ack.put("AckMsg", t == null ? "Ticket not found" : "Ticket is already closed");
            return Response.json(ack);
        }
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("TicketStatus", newStatus);
        change.put("closerComment", body(req, "tkt_Remarks"));
        if (newStatus.equals("Closed")) {
            change.put("ClosedDate", new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date()));
        }
        store.update(t, change);
        ack.put("Status", "1");
        ack.put("AckMsg", "Ticket " + t.get("TicketNo") + (newStatus.equals("Closed") ? " closed" : " escalated"));
        return Response.json(ack);
    }

    // ---- incidents ----

    private static Map<String, Object> answer(boolean error, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", String.valueOf(error));
        m.put("message", message);
        return m;
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    private static String plusHours(String tat) {
        try {
            double h = Double.parseDouble(tat.trim());
            return new SimpleDateFormat(TIME).format(new Date(System.currentTimeMillis() + (long) (h * 3600_000L)));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private static boolean due(Object date) {
        try {
            return !Store.str(date).isEmpty() && !new SimpleDateFormat(TIME).parse(Store.str(date)).after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * The user a path names, or null when unknown or when the auth-key header the app sends
     * (md5 of the user id twice) does not match.
     */
    private Map<String, Object> pathUser(Request req) {
        String id = req.pathVars.get("UserID");
        Map<String, Object> user = store.user(id);
        String key = req.header("auth-key");
        if (user == null || (key != null && !key.isEmpty() && !key.equalsIgnoreCase(AuthHandlers.md5Hex(id + id)))) {
            return null;
        }
        return user;
    }

    private static Response unknown() {
        return Response.json(answer(true, "Unauthenticated user"));
    }

    private static String name(Map<String, Object> u) {
        return (Store.str(u.get("firstName")) + " " + Store.str(u.get("lastName"))).trim();
    }

    /** The user's superior: parentId, or for a retailer the DSE serving it. */
    private Map<String, Object> parent(Map<String, Object> u) {
        String p = Store.str(u.get("parentId"));
        if (p.isEmpty()) {
            Map<String, Object> r = store.find("retailers", "retailerCode", Store.str(u.get("userId")));
            p = r == null ? "" : Store.str(r.get("dseCode"));
        }
        return p.isEmpty() ? null : store.user(p);
    }

    /** The raiser's nearest superior holding the role, or null. */
    private Map<String, Object> superior(Map<String, Object> u, String role) {
        if (role.isEmpty()) {
            return null;
        }
        for (Map<String, Object> p = parent(u); p != null; p = parent(p)) {
            if (role.equalsIgnoreCase(Store.str(p.get("role")))) {
                return p;
            }
        }
        return null;
    }

    private static boolean roleMatches(Map<String, Object> row, String role) {
        for (String r : Store.str(row.get("initiator_role")).split("\\s+")) {
            if (r.equalsIgnoreCase(role)) {
                return true;
            }
        }
        return false;
    }

    private Response matrix(Request req) {
        Map<String, Object> user = pathUser(req);
        if (user == null) {
            return unknown();
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : store.rows("calllogEscalationMatrix")) {
            if (!roleMatches(row, Store.str(user.get("role"))) || "1".equals(Store.str(row.get("deleted")))) {
                continue;
            }
            Map<String, Object> m = Store.out(row);
            m.put("initiator_role", user.get("role"));
            Map<String, Object> l1 = superior(user, Store.str(row.get("level_1_role")));
            m.put("assignee_name", l1 == null ? "" : name(l1));
            out.add(m);
        }
        Map<String, Object> m = answer(false, "");
        m.put("escalation_matrix", out);
        m.put("server_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        return Response.json(m);
    }

    private static int level(Map<String, Object> inc) {
        return Integer.parseInt(Store.str(inc.get("current_escalation_level")).replaceAll("\\D", ""));
    }

    private static String levelUser(Map<String, Object> inc, int level) {
        return Store.str(inc.get("l" + level + "_user_id"));
    }

    /** The next level above the current one that has a user, or 0. */
    private static int nextLevel(Map<String, Object> inc) {
        for (int l = level(inc) + 1; l <= 5; l++) {
            if (!levelUser(inc, l).isEmpty()) {
                return l;
            }
        }
        return 0;
    }

    private void moveTo(Map<String, Object> inc, int level, String type, Map<String, Object> change) {
        Map<String, Object> row = store.find("calllogEscalationMatrix", "id", Store.str(inc.get("escalation_matrix_id")));
        change.put("current_escalation_level", "L" + level);
        change.put("current_escalation_type", type);
        change.put("current_status", PENDING);
        change.put("assignee_name", inc.get("l" + level + "_user_name"));
        change.put("next_escalation_date", row == null ? "" : plusHours(Store.str(row.get("level_" + level + "_tat"))));
        change.put("next_auto_close_date", "");
    }

    private Response create(Request req) {
        Map<String, Object> user = pathUser(req);
        if (user == null) {
            return unknown();
        }
        Map<String, Object> row = store.find("calllogEscalationMatrix", "id", req.pathVars.get("IncidentId"));
        String description = Store.str(req.param("incident_description")).trim();
        if (row == null || !roleMatches(row, Store.str(user.get("role")))) {
            return Response.json(answer(true, "No such category for your role"));
        }
        if (description.isEmpty()) {
            return Response.json(answer(true, "Please enter the description."));
        }
        Map<String, Object> inc = new LinkedHashMap<>();
        String id = String.valueOf(seq.incrementAndGet());
        inc.put("id", id);
        inc.put("id_display", "INC" + id);
        inc.put("escalation_matrix_id", row.get("id"));
        inc.put("creation_date", now());
        inc.put("category_name", row.get("category_name"));
        inc.put("sub_category_name", row.get("sub_category_name"));
        inc.put("incident_description", description);
        inc.put("initiator_id", user.get("userId"));
        inc.put("initiator_name", name(user));
        for (int l = 1; l <= 5; l++) {
            Map<String, Object> s = superior(user, Store.str(row.get("level_" + l + "_role")));
            inc.put("l" + l + "_user_id", s == null ? "" : s.get("userId"));
            inc.put("l" + l + "_user_name", s == null ? "" : name(s));
        }
        inc.put("current_escalation_level", "L0");
        int first = nextLevel(inc);
        if (first == 0) {
            return Response.json(answer(true, "No one to assign this incident to"));
        }
        moveTo(inc, first, "NONE", inc);
        inc.put("last_action_user_id", user.get("userId"));
        inc.put("last_action_user_name", name(user));
        inc.put("last_action_date", inc.get("creation_date"));
        inc.put("latitude", Store.str(req.param("lattitude")));
        inc.put("longitude", Store.str(req.param("longitude")));
        inc.put("_attachments", attachments(req));
        inc.put("_logs", new ArrayList<Map<String, Object>>());
        store.insert("calllogIncidents", inc);
        return Response.json(answer(false, "Incident " + inc.get("id_display") + " raised, assigned to " + inc.get("assignee_name")));
    }

    /** The "attachments" list of a JSON body, as [{file_name, url}]. */
    private static List<Map<String, Object>> attachments(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        Object body = req.json();
        Object list = body instanceof Map ? ((Map<?, ?>) body).get("attachments") : null;
        if (list instanceof List) {
            for (Object o : (List<?>) list) {
                if (o instanceof Map) {
                    Map<String, Object> a = new LinkedHashMap<>();
                    a.put("file_name", Store.str(((Map<?, ?>) o).get("file_name")));
                    a.put("url", Store.str(((Map<?, ?>) o).get("url")));
                    out.add(a);
                }
            }
        }
        return out;
    }

    private static String json(Object value) {
        try {
            return Request.JSON.writeValueAsString(value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Applies what the due dates say: a resolved incident past its reply date closes, a pending one past its escalation date moves up. */
    @SuppressWarnings("unchecked")
    private void age(Map<String, Object> inc) {
        Map<String, Object> change = new LinkedHashMap<>();
        String status = Store.str(inc.get("current_status"));
        if (RESOLVED.equals(status) && due(inc.get("next_auto_close_date"))) {
            change.put("current_status", CLOSED);
            change.put("last_action_date", now());
            log(inc, null, "AUTO_CLOSED", "Closed after the reply time ran out", new ArrayList<>());
        } else if (PENDING.equals(status) && due(inc.get("next_escalation_date")) && nextLevel(inc) > 0) {
            moveTo(inc, nextLevel(inc), "AUTO", change);
            change.put("last_action_date", now());
            log(inc, null, "AUTO_ESCALATION", "Escalated after the resolution time ran out", new ArrayList<>());
        }
        if (!change.isEmpty()) {
            store.update(inc, change);
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> log(Map<String, Object> inc, Map<String, Object> by, String action, String comment, List<Map<String, Object>> files) {
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("id", String.valueOf(seq.incrementAndGet()));
        l.put("incident_id", inc.get("id"));
        l.put("escalation_matrix_id", inc.get("escalation_matrix_id"));
        l.put("comment", comment);
        l.put("additional_info", "");
        l.put("action_type", action);
        l.put("attachments", json(files));
        l.put("created_by", by == null ? "" : by.get("userId"));
        l.put("created_by_role_id", by == null ? "" : by.get("role"));
        l.put("creation_date", now());
        l.put("role_name", by == null ? "System" : by.get("role"));
        ((List<Map<String, Object>>) inc.get("_logs")).add(l);
        return l;
    }

    /** An incident as the app reads it: the stored fields, attachments as JSON text. */
    private static Map<String, Object> view(Map<String, Object> inc) {
        Map<String, Object> m = Store.out(inc);
        m.put("attachments", json(inc.get("_attachments")));
        return m;
    }

    private List<Map<String, Object>> incidents() {
        List<Map<String, Object>> all = store.rows("calllogIncidents");
        for (Map<String, Object> inc : all) {
            age(inc);
        }
        return all;
    }

    /** Incidents grouped by status under the keys the app's wrappers read. */
    private static Map<String, Object> grouped(List<Map<String, Object>> list) {
        Map<String, Object> g = new LinkedHashMap<>();
        String[][] keys = {{"need_more_info", NEED_INFO}, {"resolved", RESOLVED}, {"resolution_pending", PENDING}, {"closed", CLOSED}};
        for (String[] k : keys) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> inc : list) {
                if (k[1].equals(inc.get("current_status"))) {
                    out.add(view(inc));
                }
            }
            g.put(k[0], out);
        }
        return g;
    }

    private Response myIncidents(Request req) {
        Map<String, Object> user = pathUser(req);
        if (user == null) {
            return unknown();
        }
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> inc : incidents()) {
            if (Store.str(user.get("userId")).equalsIgnoreCase(Store.str(inc.get("initiator_id")))) {
                mine.add(inc);
            }
        }
        Map<String, Object> m = answer(false, "");
        m.put("incidents", grouped(mine));
        return Response.json(m);
    }

    private Response team(Request req) {
        Map<String, Object> user = pathUser(req);
        if (user == null) {
            return unknown();
        }
        List<Map<String, Object>> below = store.subtree(user);
        below.remove(user);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> inc : incidents()) {
            for (Map<String, Object> u : below) {
                if (Store.str(u.get("userId")).equalsIgnoreCase(Store.str(inc.get("initiator_id")))) {
                    list.add(inc);
                }
            }
        }
        Map<String, Object> m = answer(false, "");
        m.put("incidents", grouped(list));
        return Response.json(m);
    }

    /** The lowest level the user holds on the incident, or 0. */
    private static int userLevel(Map<String, Object> inc, Map<String, Object> user) {
        for (int l = 1; l <= 5; l++) {
            if (levelUser(inc, l).equalsIgnoreCase(Store.str(user.get("userId")))) {
                return l;
            }
        }
        return 0;
    }

    private Response assigned(Request req) {
        Map<String, Object> user = pathUser(req);
        if (user == null) {
            return unknown();
        }
        List<Map<String, Object>> needInfo = new ArrayList<>();
        List<Map<String, Object>> pending = new ArrayList<>();
        List<Map<String, Object>> resolved = new ArrayList<>();
        List<Map<String, Object>> escalated = new ArrayList<>();
        for (Map<String, Object> inc : incidents()) {
            int mine = userLevel(inc, user);
            if (mine == 0 || mine > level(inc)) {
                continue;
            }
            String status = Store.str(inc.get("current_status"));
            if (!levelUser(inc, level(inc)).equalsIgnoreCase(Store.str(user.get("userId")))) {
                escalated.add(view(inc));
            } else if (NEED_INFO.equals(status)) {
                needInfo.add(view(inc));
            } else if (PENDING.equals(status)) {
                pending.add(view(inc));
            } else {
                resolved.add(view(inc));
            }
        }
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("need_more_info", needInfo);
        g.put("resolution_pending", pending);
        g.put("resolved", resolved);
        g.put("escalated", escalated);
        Map<String, Object> m = answer(false, "");
        m.put("incidents", g);
        return Response.json(m);
    }

    private Response count(Request req) {
        Map<String, Object> user = pathUser(req);
        if (user == null) {
            return unknown();
        }
        int needInfo = 0;
        int pending = 0;
        int assigned = 0;
        String id = Store.str(user.get("userId"));
        for (Map<String, Object> inc : incidents()) {
            String status = Store.str(inc.get("current_status"));
            if (id.equalsIgnoreCase(Store.str(inc.get("initiator_id")))) {
                needInfo += NEED_INFO.equals(status) ? 1 : 0;
                pending += PENDING.equals(status) ? 1 : 0;
            }
            if (PENDING.equals(status) && id.equalsIgnoreCase(levelUser(inc, level(inc)))) {
                assigned++;
            }
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("need_more_info_count", needInfo);
        c.put("resolution_pending_count", pending);
        c.put("assigned_incidents_count", assigned);
        Map<String, Object> m = answer(false, "");
        m.put("incidents", c);
        return Response.json(m);
    }

    /** Whether the user raised the incident or is above its raiser. */
    private boolean raiserSide(Map<String, Object> inc, Map<String, Object> user) {
        for (Map<String, Object> u : store.subtree(user)) {
            if (Store.str(u.get("userId")).equalsIgnoreCase(Store.str(inc.get("initiator_id")))) {
                return true;
            }
        }
        return false;
    }

    /** GET: the incident's log; POST: an action on it (IncidentActionRequest). */
    @SuppressWarnings("unchecked")
    private Response logs(Request req) {
        Map<String, Object> user = pathUser(req);
        if (user == null) {
            return unknown();
        }
        Map<String, Object> inc = store.find("calllogIncidents", "id", req.pathVars.get("IncidentID"));
        if (inc == null) {
            return Response.json(answer(true, "No such incident"));
        }
        age(inc);
        if (!"POST".equals(req.method)) {
            Map<String, Object> m = answer(false, "");
            m.put("incidents", new ArrayList<>((List<Map<String, Object>>) inc.get("_logs")));
            return Response.json(m);
        }
        String action = Store.str(req.param("action_type"));
        String status = Store.str(inc.get("current_status"));
        boolean assignee = Store.str(user.get("userId")).equalsIgnoreCase(levelUser(inc, level(inc)));
        boolean raiser = raiserSide(inc, user);
        Map<String, Object> change = new LinkedHashMap<>();
        String done;
        if (CLOSED.equals(status)) {
            return Response.json(answer(true, "The incident is already closed"));
        } else if (action.equals("RESOLVED") && assignee && !RESOLVED.equals(status)) {
            Map<String, Object> row = store.find("calllogEscalationMatrix", "id", Store.str(inc.get("escalation_matrix_id")));
            change.put("current_status", RESOLVED);
            change.put("next_auto_close_date", row == null ? "" : plusHours(Store.str(row.get("initiator_reply_tat"))));
            done = "Incident resolved";
        } else if (action.equals("NEED_MORE_INFO") && assignee && !RESOLVED.equals(status)) {
            change.put("current_status", NEED_INFO);
            done = "Asked the raiser for more information";
        } else if (action.equals("REPLY_BY_USER") && raiser && !RESOLVED.equals(status)) {
            change.put("current_status", PENDING);
            done = "Information sent";
        } else if (action.equals("RESOLVED_BY_USER") && raiser) {
            change.put("current_status", CLOSED);
            done = "Incident closed";
        } else if (action.equals("ESCALATION_BY_USER") && raiser) {
            if (nextLevel(inc) == 0) {
                return Response.json(answer(true, "There is no higher level to escalate to"));
            }
            moveTo(inc, nextLevel(inc), "MANUAL", change);
            done = "Incident escalated to " + change.get("assignee_name");
        } else {
            return Response.json(answer(true, "This action is not allowed on the incident now"));
        }
        change.put("last_action_user_id", user.get("userId"));
        change.put("last_action_user_name", name(user));
        change.put("last_action_date", now());
        store.update(inc, change);
        log(inc, user, action, Store.str(req.param("comment")), attachments(req)).put("additional_info", Store.str(req.param("additional_info")));
        return Response.json(answer(false, done));
    }

    // ---- attachments ----

    /** The user whose auth-key (md5 of the id twice) the request carries, or null. */
    private Map<String, Object> keyUser(Request req) {
        String key = req.header("auth-key");
        for (Map<String, Object> u : store.rows("users")) {
            String id = Store.str(u.get("userId"));
            if (key != null && key.equalsIgnoreCase(AuthHandlers.md5Hex(id + id))) {
                return u;
            }
        }
        return null;
    }

    /** multipart/form-data: a "metadata" JSON part ({feature_id, file_name}) and the file part; keeps the file, answers s3_details {file_name, url}. */
    private Response upload(Request req) throws Exception {
        Map<String, Object> user = keyUser(req);
        if (user == null) {
            return unknown();
        }
        String type = Store.str(req.header("content-type"));
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return Response.json(answer(true, "Expected multipart/form-data"));
        }
        String fileName = null;
        String fileType = "application/octet-stream";
        byte[] data = null;
        for (Object[] part : parts(req.body, type.substring(b + 9).replace("\"", "").trim())) {
            String head = (String) part[0];
            String lower = head.toLowerCase(Locale.ROOT);
            if (lower.contains("name=\"metadata\"")) {
                Object meta = Request.JSON.readValue((byte[]) part[1], Object.class);
                if (meta instanceof Map && fileName == null) {
                    fileName = Store.str(((Map<?, ?>) meta).get("file_name"));
                }
            } else if (lower.contains("filename=")) {
                data = (byte[]) part[1];
                int f = lower.indexOf("filename=\"");
                String sent = f < 0 ? "" : head.substring(f + 10, head.indexOf('"', f + 10));
                fileName = fileName == null || fileName.isEmpty() ? sent : fileName;
                int t = lower.indexOf("content-type:");
                if (t >= 0) {
                    fileType = head.substring(t + 13).split("\r\n")[0].trim();
                }
            }
        }
        if (data == null || data.length == 0) {
            return Response.json(answer(true, "No file received"));
        }
        String id = String.valueOf(seq.incrementAndGet());
        String safe = fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(id, new Object[]{fileType, data, user.get("userId")});
        String host = Store.str(req.header("host"));
        boolean plain = req.target.startsWith("http://") || req.host.equals("127.0.0.1") || req.host.equals("localhost");
        Map<String, Object> s3 = new LinkedHashMap<>();
        s3.put("file_name", fileName);
        s3.put("url", (plain ? "http://" : "https://") + host + "/callloguploads/" + id + "/" + safe);
        Map<String, Object> m = answer(false, "File uploaded");
        m.put("s3_details", s3);
        return Response.json(m);
    }

    /** The parts of a multipart body: {headers text, content bytes}. */
    private static List<Object[]> parts(byte[] body, String boundary) {
        List<Object[]> out = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delim, 0);
        while (start >= 0) {
            int from = start + delim.length;
            if (from + 1 < body.length && body[from] == '-' && body[from + 1] == '-') {
                break;
            }
            from += 2;
            int next = indexOf(body, delim, from);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, from, headEnd - from, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            out.add(new Object[]{head, content});
            start = next;
        }
        return out;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private Response download(Request req) {
        Object[] f = files.get(req.pathVars.get("id"));
        if (f == null) {
            return Response.text(404, "No such file");
        }
        return new Response(200, (String) f[0], (byte[]) f[1]);
    }

    /** Removes the listed uploads of the user (their urls end in callloguploads/{id}/...), and drops them from the user's open incidents. */
    @SuppressWarnings("unchecked")
    private Response deleteAttachments(Request req) {
        Map<String, Object> user = pathUser(req);
        if (user == null) {
            return unknown();
        }
        List<Map<String, Object>> list = attachments(req);
        if (list.isEmpty()) {
            return Response.json(answer(true, "No attachment named"));
        }
        int removed = 0;
        for (Map<String, Object> a : list) {
            String url = Store.str(a.get("url"));
            int at = url.indexOf("/callloguploads/");
            String id = at < 0 ? "" : url.substring(at + 16).split("/")[0];
            Object[] f = files.get(id);
            if (f != null && Store.str(user.get("userId")).equalsIgnoreCase(Store.str(f[2]))) {
                files.remove(id);
                removed++;
                for (Map<String, Object> inc : store.rows("calllogIncidents")) {
                    ((List<Map<String, Object>>) inc.get("_attachments")).removeIf(x -> url.equals(x.get("url")));
                }
            }
        }
        return Response.json(removed == 0 ? answer(true, "Attachment not found") : answer(false, "Attachment deleted"));
    }
}
