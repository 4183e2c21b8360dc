package backend;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Backend stand-in: attendance, leave, team HR and resignation.
 * - A day's attendance of a user is one row of the table "attendance" (userId, date yyyy-MM-dd):
 *   the legacy punch_in / beatplan_punchout / add_leave posts and the executive present / day end
 *   (attendance/lavaexecutiveattendance) write it; every report (history, summary, month report,
 *   team and LRE attendance) is computed from these rows, the approved leaves and the calendar
 *   (Sunday is a week off, a past day without anything is absent).
 * - Leaves of the leave system (leaves/...): types and yearly allowance in data/leaveTypes.json,
 *   applications in "leaves", approved by the applicant's manager (parentId); the balance is
 *   opening + accrued (per month so far) - approved days this year.
 * - Leaves of counter staff (leave/leave_apply, the LRE's leave / outlet closed) in "ccLeaves" and
 *   resignations in "resignations", approved or rejected by a superior (Team HR).
 * - The beat plan of a month (from data/beatPlans.json) with the visit statuses the app posts, and
 *   the visits' checklist logs ("checklistLogs").
 * The executive present types come from data/attendanceConfig.json.
 */
public class AttendanceHandlers {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter UI_DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern(MasterSyncHandler.TIME);
    private static final String PENDING = "Pending";
    private static final String APPROVED = "Approved";
    private static final String REJECTED = "Rejected";
    private static final String CANCELLED = "Cancelled";

    private final Store store;
    private final AuthHandlers auth;
    private final AtomicLong seq = new AtomicLong(100);

    AttendanceHandlers(Store store, AuthHandlers auth) {
        this.store = store;
        this.auth = auth;
    }

    void register(Router r) {
        r.add("punch_in", this::punchIn);
        r.add("beatplan_punchout", this::punchOut);
        r.add("add_leave", this::addLeave);
        r.add("attendance_history", this::attendanceHistory);
        r.add("lre_attendance", this::lreAttendance);
        r.add("beat_plan", this::beatPlan);
        r.add("beat_plan_update_status", this::beatPlanStatus);
        r.add("visit_log", this::visitLog);
        r.add("checklist_log", this::checklistLog);
        r.add("attendance/lavaexecutiveattendanceconfiguration", this::configuration);
        r.add("attendance/lavaexecutiveattendance", this::markAttendance);
        r.add("attendance/lavaexecteamattendance", this::teamAttendance);
        r.add("attendance/ccattendancereport", this::monthReport);
        r.add("attendance/getattendancelocation", this::punchLocations);
        r.add("getserverdate", req -> Response.json(envelope("error", "msg", false, "").put("date", LocalDateTime.now().format(TIME))));
        r.add("leaves/getleavetypes", this::leaveTypes);
        r.add("leaves/getleavebalance", this::leaveBalance);
        r.add("leaves/getleavesummary", this::leaveSummary);
        r.add("leaves/getleavehistory", this::leaveHistory);
        r.add("leaves/applyleave", this::applyLeave);
        r.add("leaves/cancelappliedleave", this::cancelLeave);
        r.add("leaves/getemployeesleavedata", this::teamLeaves);
        r.add("leaves/approveleave", req -> decideLeaves(req, APPROVED));
        r.add("leaves/approvemultipleleave", req -> decideLeaves(req, APPROVED));
        r.add("leaves/rejectleave", req -> decideLeaves(req, REJECTED));
        r.add("leaves/rejectmultipleleave", req -> decideLeaves(req, REJECTED));
        r.add("leave/leave_apply", this::applyCcLeave);
        r.add("leave/leavedataforaro", this::ccLeaves);
        r.add("leave/leavereview", this::reviewCcLeave);
        r.add("resignation/resign", this::resign);
        r.add("resignation/resigndataforaro", this::resignations);
        r.add("resignation/resignationreview", this::reviewResignation);
    }

    /** For the master sync's config row: whether the user may open the resignation module. */
    static void resignationState(Store store, String userId, Map<String, Object> config) {
        Map<String, Object> open = null;
        for (Map<String, Object> row : store.rows("resignations")) {
            String status = Store.str(row.get("final_status"));
            if (userId.equalsIgnoreCase(Store.str(row.get("username"))) && !status.equals(REJECTED)) {
                open = row;
            }
        }
        config.put("resignationShow", String.valueOf(open == null));
        config.put("resignationMsg", open == null ? "" : Store.str(open.get("final_status")).equals(APPROVED)
                ? "Resignation approved, last working day " + uiDay(Store.str(open.get("last_working_day"))) + "."
                : "Resignation already in process.");
    }

    // ---- helpers ----

    /** An answer envelope: error flag under errorKey ("false"/"true" text), message under msgKey. */
    private static Envelope envelope(String errorKey, String msgKey, boolean error, String msg) {
        Envelope m = new Envelope();
        m.put(errorKey, String.valueOf(error));
        m.put(msgKey, msg);
        return m;
    }

    private static final class Envelope extends LinkedHashMap<String, Object> {
        @Override
        public Envelope put(String key, Object value) {
            super.put(key, value);
            return this;
        }
    }

    private static String p(Request req, String... names) {
        String v = req.param(names);
        return v == null ? "" : v.trim();
    }

    /** The Retrofit callers' auth-key: md5 of the user id twice; a call without it is taken as is. */
    private static boolean keyOk(Request req, String userId) {
        String key = req.header("auth-key");
        return key == null || key.isEmpty() || key.equalsIgnoreCase(AuthHandlers.md5Hex(userId + userId));
    }

    /** yyyy-MM-dd or dd-MM-yyyy (or dd/MM/yyyy); null when neither. */
    static LocalDate date(String s) {
        String t = s == null ? "" : s.trim().replace('/', '-');
        if (t.length() > 10) {
            t = t.substring(0, 10);
        }
        for (DateTimeFormatter f : new DateTimeFormatter[]{DAY, UI_DAY}) {
            try {
                return LocalDate.parse(t, f);
            } catch (DateTimeParseException e) {
                // next form
            }
        }
        return null;
    }

    /** A sync time the app sends back (yyyy-MM-dd HH:mm:ss) in epoch ms; 0 when empty or unreadable. */
    private static long millis(String time) {
        try {
            return LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            return 0;
        }
    }

    private static String uiDay(String day) {
        LocalDate d = date(day);
        return d == null ? day : d.format(UI_DAY);
    }

    private static String dayName(LocalDate d) {
        return d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }

    private static String fullName(Map<String, Object> u) {
        return (Store.str(u.get("firstName")) + " " + Store.str(u.get("lastName"))).trim();
    }

    private static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** Everyone below the user (the user not included). */
    private List<Map<String, Object>> team(Map<String, Object> user) {
        List<Map<String, Object>> all = store.subtree(user);
        return all.subList(1, all.size());
    }

    private boolean inTeam(Map<String, Object> manager, String userId) {
        for (Map<String, Object> u : team(manager)) {
            if (Store.str(u.get("userId")).equalsIgnoreCase(userId)) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> attendanceRow(String userId, LocalDate d) {
        for (Map<String, Object> row : store.rows("attendance")) {
            if (userId.equalsIgnoreCase(Store.str(row.get("userId"))) && d.toString().equals(row.get("date"))) {
                return row;
            }
        }
        return null;
    }

    private Map<String, Object> newAttendanceRow(Map<String, Object> user, LocalDate d, String status) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(seq.incrementAndGet()));
        row.put("userId", user.get("userId"));
        row.put("role", user.get("role"));
        row.put("date", d.toString());
        row.put("status", status);
        return store.insert("attendance", row);
    }

    private static boolean covers(Map<String, Object> row, String fromKey, String toKey, LocalDate d) {
        LocalDate from = date(Store.str(row.get(fromKey)));
        LocalDate to = date(Store.str(row.get(toKey)));
        return from != null && to != null && !d.isBefore(from) && !d.isAfter(to);
    }

    /** A user's day: the attendance row's status, else an approved leave, else week off / absent; "" for days to come. */
    private String dayStatus(String userId, LocalDate d) {
        Map<String, Object> row = attendanceRow(userId, d);
        if (row != null) {
            return Store.str(row.get("status"));
        }
        for (Map<String, Object> l : store.rows("leaves")) {
            if (userId.equalsIgnoreCase(Store.str(l.get("username"))) && APPROVED.equals(l.get("approval_status"))
                    && Store.str(l.get("cancellation_status")).isEmpty() && covers(l, "from_date", "to_date", d)) {
                return "half_day".equals(l.get("leave_duration")) ? "Half Day" : "Leave";
            }
        }
        for (Map<String, Object> l : store.rows("ccLeaves")) {
            if (userId.equalsIgnoreCase(Store.str(l.get("username"))) && APPROVED.equals(l.get("final_status"))
                    && covers(l, "leave_start_date", "leave_end_date", d)) {
                return Store.str(l.get("reason"));
            }
        }
        if (d.getDayOfWeek() == DayOfWeek.SUNDAY) {
            return "Week Off";
        }
        return d.isBefore(LocalDate.now()) ? "Absent" : "";
    }

    // ---- legacy form calls: punches, legacy leave, history ----

    private Response punchIn(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        LocalDate d = date(p(req, "date"));
        if (d == null) {
            return Response.json(Response.legacy(true, "Date missing"));
        }
        Map<String, Object> row = attendanceRow(Store.str(user.get("userId")), d);
        if (row != null && !Store.str(row.get("punchInTime")).isEmpty()) {
            return Response.json(Response.echo(Response.legacy(false, "Punch in already recorded for " + d.format(UI_DAY)), req, "local_id"));
        }
        if (row == null) {
            row = newAttendanceRow(user, d, "Present");
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("status", "Present");
        c.put("punchInTime", p(req, "punch_in_punchinTime"));
        c.put("punchInLocation", p(req, "punch_in_punchinLocation"));
        c.put("punchInLat", p(req, "punch_in_latitude"));
        c.put("punchInLong", p(req, "punch_in_longitude"));
        c.put("punchInPincode", p(req, "punch_in_pincode"));
        c.put("punchInRetailerCode", p(req, "punch_in_retailer_code"));
        c.put("punchInRetailerName", p(req, "punch_in_retailer_name"));
        c.put("outletName", p(req, "punch_in_outlet_name"));
        c.put("punchInReason", p(req, "punch_in_reason"));
        c.put("punchInRemark", p(req, "punch_in_remark"));
        store.update(row, c);
        return Response.json(Response.echo(Response.legacy(false, "Punched in successfully"), req, "local_id"));
    }

    private Response punchOut(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        LocalDate d = date(p(req, "date"));
        if (d == null) {
            return Response.json(Response.legacy(true, "Date missing"));
        }
        Map<String, Object> row = attendanceRow(Store.str(user.get("userId")), d);
        if (row != null && !Store.str(row.get("punchOutTime")).isEmpty()) {
            return Response.json(Response.echo(Response.legacy(false, "Punch out already recorded for " + d.format(UI_DAY)), req, "local_id"));
        }
        if (row == null) {
            row = newAttendanceRow(user, d, "Present");
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("punchOutTime", p(req, "beatplan_punchout_punchTime"));
        c.put("punchOutLocation", p(req, "beatplan_punchout_punchLocation"));
        c.put("punchOutLat", p(req, "beatplan_punchout_latitude"));
        c.put("punchOutLong", p(req, "beatplan_punchout_longitude"));
        c.put("punchOutPincode", p(req, "punch_in_pincode"));
        c.put("punchOutRetailerCode", p(req, "beatplan_punchout_retailerCode"));
        c.put("punchOutRetailerName", p(req, "beatplan_punchout_retailerName"));
        c.put("punchOutReason", p(req, "beatplan_punchout_reason"));
        c.put("punchOutRemark", p(req, "beatplan_punchout_remark"));
        store.update(row, c);
        return Response.json(Response.echo(Response.legacy(false, "Punched out successfully"), req, "local_id"));
    }

    /** Legacy leave: each day from fromDate to toDate gets the reason as its status, unless the day is already marked. */
    private Response addLeave(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        LocalDate from = date(p(req, "fromDate"));
        LocalDate to = date(p(req, "toDate"));
        String reason = p(req, "reason");
        Map<String, Object> m;
        if (from == null || to == null || to.isBefore(from) || reason.isEmpty()) {
            m = Response.legacy(true, "Please give the leave dates and reason");
        } else {
            String userId = Store.str(user.get("userId"));
            LocalDate taken = null;
            for (LocalDate d = from; !d.isAfter(to) && taken == null; d = d.plusDays(1)) {
                taken = attendanceRow(userId, d) != null ? d : null;
            }
            if (taken != null) {
                m = Response.legacy(true, "Attendance already marked for " + taken.format(UI_DAY));
            } else {
                for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                    Map<String, Object> row = newAttendanceRow(user, d, reason);
                    store.update(row, Map.of("remark", p(req, "remark")));
                }
                m = Response.legacy(false, "Leave applied successfully");
            }
        }
        m.put("apiHitAgain", "false");
        return Response.json(Response.echo(m, req, "local_id"));
    }

    /** A user's month as AttendanceDTO rows, one a day up to today. */
    private Response attendanceHistory(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        String userId = Store.str(user.get("userId"));
        LocalDate first;
        try {
            first = LocalDate.of(Integer.parseInt(p(req, "beatplan_year")), Integer.parseInt(p(req, "beatplan_month")), 1);
        } catch (RuntimeException e) {
            return Response.json(Response.legacy(true, "Month and year missing"));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (LocalDate d = first; d.getMonth() == first.getMonth() && !d.isAfter(LocalDate.now()); d = d.plusDays(1)) {
            Map<String, Object> row = attendanceRow(userId, d);
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", row == null ? "" : row.get("id"));
            a.put("userId", userId);
            a.put("role", user.get("role"));
            a.put("month", p(req, "beatplan_month"));
            a.put("year", p(req, "beatplan_year"));
            a.put("date", d.toString());
            a.put("time", row == null ? "" : Store.str(row.get("punchInTime")));
            for (String k : new String[]{"punchInRetailerCode", "punchInRetailerName", "punchOutRetailerCode",
                    "punchOutRetailerName", "punchInTime", "punchInLocation", "punchOutTime", "punchOutLocation"}) {
                a.put(k, row == null ? "" : Store.str(row.get(k)));
            }
            int[] visits = visits(userId, d);
            a.put("visitTarget", String.valueOf(visits[0]));
            a.put("visitActual", String.valueOf(visits[1]));
            a.put("status", dayStatus(userId, d));
            a.put("isDeleted", "0");
            a.put("offline", "false");
            out.add(a);
        }
        Map<String, Object> m = Response.legacy(false, out.isEmpty() ? "No attendance found" : "Attendance history");
        m.put("output", out);
        return Response.json(m);
    }

    /** The attendance of the LREs below the user, rows changed after lre_attendance_sync_time. */
    private Response lreAttendance(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        long since = millis(p(req, "lre_attendance_sync_time"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> lre : team(user)) {
            if (!"LRE".equalsIgnoreCase(Store.str(lre.get("role")))) {
                continue;
            }
            for (Map<String, Object> row : store.rows("attendance")) {
                if (!Store.str(lre.get("userId")).equalsIgnoreCase(Store.str(row.get("userId"))) || Store.updated(row) <= since) {
                    continue;
                }
                LocalDate d = date(Store.str(row.get("date")));
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("id", row.get("id"));
                a.put("serverId", row.get("id"));
                a.put("userId", user.get("userId"));
                a.put("role", user.get("role"));
                a.put("date", row.get("date"));
                a.put("month", String.format("%02d", d.getMonthValue()));
                a.put("year", String.valueOf(d.getYear()));
                a.put("lreCode", lre.get("userId"));
                a.put("lreName", fullName(lre));
                a.put("retailerCode", Store.str(row.get("punchInRetailerCode")));
                a.put("outletName", Store.str(row.get("outletName")).isEmpty()
                        ? Store.str(row.get("punchInRetailerName")) : row.get("outletName"));
                for (String k : new String[]{"punchInTime", "punchInLocation", "punchInLat", "punchInLong", "punchInPincode",
                        "punchOutTime", "punchOutLocation", "punchOutLat", "punchOutLong", "punchOutPincode"}) {
                    a.put(k, Store.str(row.get(k)));
                }
                a.put("time", Store.str(row.get("punchInTime")));
                a.put("status", row.get("status"));
                a.put("syncTime", LocalDateTime.now().format(TIME));
                a.put("isDeleted", "0");
                a.put("offline", "false");
                out.add(a);
            }
        }
        Map<String, Object> m = Response.legacy(false, out.isEmpty() ? "No new LRE attendance" : "LRE attendance");
        m.put("output", out);
        m.put("lreAttendanceSyncTime", LocalDateTime.now().format(TIME));
        return Response.json(m);
    }

    // ---- beat plan ----

    /** Planned and visited retailers of a user's beat plan on a day. */
    private int[] visits(String userId, LocalDate d) {
        int planned = 0;
        int visited = 0;
        for (Map<String, Object> plan : store.rows("beatPlans")) {
            if (userId.equalsIgnoreCase(Store.str(plan.get("userId"))) && planDays(plan).contains(d.getDayOfMonth())) {
                planned++;
                visited += PENDING.equalsIgnoreCase(visitStatus(userId, Store.str(plan.get("retailerCode")), d)) ? 0 : 1;
            }
        }
        return new int[]{planned, visited};
    }

    private static List<Integer> planDays(Map<String, Object> plan) {
        List<Integer> days = new ArrayList<>();
        Object v = plan.get("days");
        for (Object o : v instanceof Collection ? (Collection<?>) v : List.of()) {
            days.add(Integer.parseInt(String.valueOf(o)));
        }
        return days;
    }

    private String visitStatus(String userId, String retailerCode, LocalDate d) {
        Map<String, Object> s = beatStatusRow(userId, retailerCode, d);
        return s == null ? PENDING : Store.str(s.get("status"));
    }

    private Map<String, Object> beatStatusRow(String userId, String retailerCode, LocalDate d) {
        for (Map<String, Object> s : store.rows("beatPlanStatus")) {
            if (userId.equalsIgnoreCase(Store.str(s.get("userId"))) && retailerCode.equalsIgnoreCase(Store.str(s.get("retailerCode")))
                    && d.toString().equals(s.get("date"))) {
                return s;
            }
        }
        return null;
    }

    /** The user's beat plan for beatplan_month / beatplan_year, each visit with its status. */
    private Response beatPlan(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        String userId = Store.str(user.get("userId"));
        LocalDate first;
        try {
            first = LocalDate.of(Integer.parseInt(p(req, "beatplan_year")), Integer.parseInt(p(req, "beatplan_month")), 1);
        } catch (RuntimeException e) {
            first = LocalDate.now().withDayOfMonth(1);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> plan : store.rows("beatPlans")) {
            if (!userId.equalsIgnoreCase(Store.str(plan.get("userId")))) {
                continue;
            }
            String code = Store.str(plan.get("retailerCode"));
            Map<String, Object> retailer = store.find("retailers", "retailerCode", code);
            List<Integer> days = planDays(plan);
            for (int day : days) {
                if (day > first.lengthOfMonth()) {
                    continue;
                }
                LocalDate d = first.withDayOfMonth(day);
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("userId", userId);
                b.put("role", user.get("role"));
                b.put("month", String.format("%02d", d.getMonthValue()));
                b.put("year", String.valueOf(d.getYear()));
                b.put("date", d.toString());
                b.put("retailerCode", code);
                b.put("retailerName", retailer == null ? "" : Store.str(retailer.get("retailerName")));
                b.put("retailerAddress", retailer == null ? "" : Store.str(retailer.get("address")));
                b.put("retailerContactNo", retailer == null ? "" : Store.str(retailer.get("retailerMobile1")));
                b.put("time", Store.str(plan.get("time")));
                b.put("visitTarget", String.valueOf(days.size()));
                int done = 0;
                for (int other : days) {
                    done += other <= first.lengthOfMonth()
                            && !PENDING.equalsIgnoreCase(visitStatus(userId, code, first.withDayOfMonth(other))) ? 1 : 0;
                }
                b.put("visitActual", String.valueOf(done));
                b.put("status", visitStatus(userId, code, d));
                b.put("isDeleted", "0");
                b.put("offline", "false");
                out.add(b);
            }
        }
        Map<String, Object> m = Response.legacy(false, out.isEmpty() ? "No beat plan for this month" : "Beat plan");
        m.put("output", out);
        m.put("beatPlanSyncTime", LocalDateTime.now().format(TIME));
        return Response.json(m);
    }

    private Response beatPlanStatus(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        LocalDate d = date(p(req, "date"));
        String code = p(req, "retailerCode");
        if (d == null || code.isEmpty()) {
            return Response.json(Response.echo(Response.legacy(true, "Retailer and date are required"), req, "local_id"));
        }
        recordVisit(Store.str(user.get("userId")), code, d, p(req, "param_status", "status"));
        return Response.json(Response.echo(Response.legacy(false, "Beat plan status updated"), req, "local_id"));
    }

    private void recordVisit(String userId, String retailerCode, LocalDate d, String status) {
        Map<String, Object> row = beatStatusRow(userId, retailerCode, d);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("userId", userId);
        c.put("retailerCode", retailerCode);
        c.put("date", d.toString());
        c.put("status", status.isEmpty() ? "Visited" : status);
        if (row == null) {
            store.insert("beatPlanStatus", c);
        } else {
            store.update(row, c);
        }
    }

    /** The rows a log call sends: many (batchKey, a JSON array) or one (its form fields). */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> logRows(Request req, String batchKey) throws Exception {
        List<Map<String, Object>> logs = new ArrayList<>();
        String batch = p(req, batchKey);
        if (!batch.isEmpty()) {
            logs.addAll(Request.JSON.readValue(batch, List.class));
        } else {
            logs.add(new LinkedHashMap<String, Object>(req.params()));
        }
        return logs;
    }

    /** Retailer visit logs: one (form fields) or many (visitLogData); each sets the beat plan visit to the log's status. */
    private Response visitLog(Request req) throws Exception {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        List<Map<String, Object>> logs = logRows(req, "visitLogData");
        String userId = Store.str(user.get("userId"));
        for (Map<String, Object> log : logs) {
            Map<String, Object> row = new LinkedHashMap<>(log);
            row.remove("user_otp");
            row.put("userId", userId);
            store.insert("visitLogs", row);
            String code = Store.str(log.getOrDefault("punch_in_retailer_code", log.get("retailerCode")));
            LocalDate d = date(Store.str(log.getOrDefault("visit_log_date", log.get("date"))));
            if (!code.isEmpty() && d != null) {
                recordVisit(userId, code, d, Store.str(log.getOrDefault("status", log.get("param_status"))));
            }
        }
        return Response.json(Response.echo(Response.legacy(false, logs.size() + " visit log(s) saved"), req, "local_id"));
    }

    /**
     * checklist_log: a visit's checklist rows, one (form fields and local_id) or many (checkListLogData,
     * CheckListLogDTOs with their local id); the row of the same user, retailer, date and feature is
     * replaced. Answers the local ids it stored, comma-separated, under local_id.
     */
    private Response checklistLog(Request req) throws Exception {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> log : logRows(req, "checkListLogData")) {
            Map<String, Object> row = new LinkedHashMap<>(log);
            row.keySet().removeAll(List.of("id", "local_id", "otp", "offline"));
            row.put("userId", user.get("userId"));
            Map<String, Object> same = null;
            for (Map<String, Object> r : store.rows("checklistLogs")) {
                boolean match = true;
                for (String k : new String[]{"userId", "retailerCode", "date", "featureId"}) {
                    match &= Store.str(r.get(k)).equalsIgnoreCase(Store.str(row.get(k)));
                }
                same = match ? r : same;
            }
            if (same == null) {
                store.insert("checklistLogs", row);
            } else {
                store.update(same, row);
            }
            ids.add(Store.str(log.getOrDefault("local_id", log.get("id"))));
        }
        Map<String, Object> m = Response.legacy(false, ids.size() + " checklist log(s) saved");
        m.put("local_id", String.join(",", ids));
        return Response.json(m);
    }

    // ---- executive attendance (Retrofit) ----

    private Response configuration(Request req) {
        String userId = p(req, "username");
        Map<String, Object> user = store.user(userId);
        if (user == null || !keyOk(req, userId)) {
            return Response.json(envelope("error", "msg", true, "Unknown user"));
        }
        Map<String, Object> config = store.object("attendanceConfig");
        Map<String, Object> data = new LinkedHashMap<>();
        Object byRole = config.get("present_configuration");
        Object present = byRole instanceof Map ? ((Map<?, ?>) byRole).get(Store.str(user.get("role"))) : null;
        data.put("present_configuration", present != null ? present : byRole instanceof Map ? ((Map<?, ?>) byRole).get("*") : byRole);
        data.put("leave_configuration", config.get("leave_configuration"));
        return Response.json(envelope("error", "msg", false, "Attendance configuration").put("data", data));
    }

    /** status "2": present (punch in, with its type); status "3": day end (punch out). Answers {errors, message}. */
    private Response markAttendance(Request req) {
        String userId = p(req, "username");
        Map<String, Object> user = store.user(userId);
        if (user == null || !keyOk(req, userId)) {
            return Response.json(envelope("errors", "message", true, "Unknown user"));
        }
        LocalDate d = date(p(req, "attendance_from_date"));
        d = d == null ? LocalDate.now() : d;
        Map<String, Object> row = attendanceRow(userId, d);
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH));
        Map<String, Object> c = new LinkedHashMap<>();
        switch (p(req, "status")) {
            case "2":
                if (row != null && !Store.str(row.get("punchInTime")).isEmpty()) {
                    return Response.json(envelope("errors", "message", true, "User already Punched In."));
                }
                if (row == null) {
                    row = newAttendanceRow(user, d, "Present");
                }
                c.put("status", "Present");
                c.put("type", p(req, "type"));
                c.put("remark", p(req, "remark"));
                c.put("punchInTime", now);
                c.put("punchInLat", p(req, "lat"));
                c.put("punchInLong", p(req, "lng"));
                c.put("punchInLocation", p(req, "lat") + "," + p(req, "lng"));
                store.update(row, c);
                return Response.json(envelope("errors", "message", false, "Attendance marked as " + p(req, "type") + "."));
            case "3":
                if (row == null || Store.str(row.get("punchInTime")).isEmpty()) {
                    return Response.json(envelope("errors", "message", true, "Please mark present first."));
                }
                if (!Store.str(row.get("punchOutTime")).isEmpty()) {
                    return Response.json(envelope("errors", "message", true, "User already Punched Out."));
                }
                c.put("punchOutTime", now);
                c.put("punchOutLat", p(req, "lat"));
                c.put("punchOutLong", p(req, "lng"));
                c.put("punchOutLocation", p(req, "lat") + "," + p(req, "lng"));
                store.update(row, c);
                return Response.json(envelope("errors", "message", false, "Day ended at " + now + "."));
            default:
                return Response.json(envelope("errors", "message", true, "Unknown attendance status"));
        }
    }

    /** Everyone below the user, each day of this month so far. error is a boolean here. */
    private Response teamAttendance(Request req) {
        String userId = p(req, "username");
        Map<String, Object> user = store.user(userId);
        Map<String, Object> m = new LinkedHashMap<>();
        if (user == null || !keyOk(req, userId)) {
            m.put("error", true);
            m.put("msg", "Unknown user");
            return Response.json(m);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (Map<String, Object> u : team(user)) {
            String id = Store.str(u.get("userId"));
            for (LocalDate d = today.withDayOfMonth(1); !d.isAfter(today); d = d.plusDays(1)) {
                String status = dayStatus(id, d);
                if (status.isEmpty()) {
                    continue;
                }
                Map<String, Object> row = attendanceRow(id, d);
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("empCode", id);
                a.put("empName", fullName(u));
                a.put("empRole", u.get("role"));
                a.put("attendanceDate", d.format(UI_DAY));
                a.put("time", row == null ? "" : Store.str(row.get("punchInTime")));
                a.put("status", status);
                a.put("type", row == null || Store.str(row.get("type")).isEmpty() ? status : row.get("type"));
                out.add(a);
            }
        }
        m.put("error", false);
        m.put("msg", out.isEmpty() ? "No team members found" : "Team attendance");
        m.put("data", out);
        return Response.json(m);
    }

    /** One month (date "yyyy-MM") of a user: a row a day so far, and the count of each status. error is a boolean. */
    private Response monthReport(Request req) {
        String userId = p(req, "username");
        Map<String, Object> m = new LinkedHashMap<>();
        String[] ym = p(req, "date").split("-");
        LocalDate first;
        try {
            first = LocalDate.of(Integer.parseInt(ym[0]), Integer.parseInt(ym[1]), 1);
        } catch (RuntimeException e) {
            first = null;
        }
        if (store.user(userId) == null || first == null) {
            m.put("error", true);
            m.put("msg", first == null ? "Month missing" : "Unknown user");
            return Response.json(m);
        }
        List<Map<String, Object>> days = new ArrayList<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (LocalDate d = first; d.getMonth() == first.getMonth() && !d.isAfter(LocalDate.now()); d = d.plusDays(1)) {
            String status = dayStatus(userId, d);
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("date", d.format(UI_DAY));
            a.put("day", dayName(d));
            a.put("status", status);
            days.add(a);
            counts.merge(status.toLowerCase(Locale.ROOT), 1, Integer::sum);
        }
        Map<String, Object> legends = new LinkedHashMap<>();
        legends.put("present", "Present: " + counts.getOrDefault("present", 0));
        legends.put("absent", "Absent: " + counts.getOrDefault("absent", 0));
        legends.put("leave", "Leave: " + counts.getOrDefault("leave", 0));
        legends.put("weekoff", "Week Off: " + counts.getOrDefault("week off", 0));
        legends.put("outletclosed", "Outlet Closed: " + counts.getOrDefault("outlet closed", 0));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("attendance", days);
        data.put("legends", legends);
        m.put("error", false);
        m.put("msg", days.isEmpty() ? "No attendance for this month" : "Attendance report");
        m.put("data", data);
        return Response.json(m);
    }

    /** The day's punch-in and punch-out (userId, date) as the app keeps them locally. */
    private Response punchLocations(Request req) {
        String userId = p(req, "userId", "user_id");
        LocalDate d = date(p(req, "date"));
        Map<String, Object> row = store.user(userId) == null || d == null ? null : attendanceRow(userId, d);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("punchInLocation", row == null ? "" : Store.str(row.get("punchInLocation")));
        data.put("punchOutLocation", row == null ? "" : Store.str(row.get("punchOutLocation")));
        data.put("punchInTime", row == null ? "" : Store.str(row.get("punchInTime")));
        data.put("punchOutTime", row == null ? "" : Store.str(row.get("punchOutTime")));
        data.put("retailer_name_punchin", row == null ? "" : Store.str(row.get("punchInRetailerName")));
        data.put("retailer_name_punchout", row == null ? "" : Store.str(row.get("punchOutRetailerName")));
        return Response.json(envelope("error", "msg", row == null, row == null ? "No punch found" : "Punch details").put("data", data));
    }

    // ---- leave system ----

    private Map<String, Object> leaveType(String id) {
        return store.find("leaveTypes", "id", id);
    }

    private Response leaveTypes(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : store.rows("leaveTypes")) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", t.get("id"));
            a.put("leave_type", t.get("leave_type"));
            a.put("is_half_day_allowed", Boolean.parseBoolean(Store.str(t.get("is_half_day_allowed"))));
            out.add(a);
        }
        Map<String, Object> config = MasterSyncHandler.resolve(new LinkedHashMap<>(store.object("attendanceConfig")));
        return Response.json(envelope("error", "msg", out.isEmpty(), out.isEmpty() ? "No leave types" : "Leave types")
                .put("data", out)
                .put("last_date", uiDay(Store.str(config.get("previousYearLeaveLastDate"))))
                .put("current_date", LocalDate.now().format(UI_DAY)));
    }

    /** Days a leave takes: half a day, or every day but Sunday between its dates. */
    private static double leaveDays(String duration, LocalDate from, LocalDate to) {
        if ("half_day".equals(duration)) {
            return 0.5;
        }
        double n = 0;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            n += d.getDayOfWeek() == DayOfWeek.SUNDAY ? 0 : 1;
        }
        return n;
    }

    private static boolean active(Map<String, Object> leave) {
        return !REJECTED.equals(leave.get("approval_status")) && Store.str(leave.get("cancellation_status")).isEmpty();
    }

    /** opening, accrued and used this year, and what is left, of one leave type for one user. */
    private double[] balance(String userId, Map<String, Object> type) {
        double opening = Double.parseDouble(Store.str(type.getOrDefault("opening", "0")));
        double accrued = Double.parseDouble(Store.str(type.getOrDefault("accruedPerMonth", "0"))) * LocalDate.now().getMonthValue();
        double used = 0;
        for (Map<String, Object> l : store.rows("leaves")) {
            LocalDate from = date(Store.str(l.get("from_date")));
            if (userId.equalsIgnoreCase(Store.str(l.get("username"))) && Store.str(type.get("id")).equals(l.get("leave_type_id"))
                    && APPROVED.equals(l.get("approval_status")) && active(l) && from != null && from.getYear() == LocalDate.now().getYear()) {
                used += Double.parseDouble(Store.str(l.get("leave_count")));
            }
        }
        return new double[]{opening, accrued, used, opening + accrued - used};
    }

    private Response leaveBalance(Request req) {
        String userId = p(req, "username");
        if (store.user(userId) == null) {
            return Response.json(envelope("error", "msg", true, "Unknown user"));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : store.rows("leaveTypes")) {
            double[] b = balance(userId, t);
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("leave_type_id", t.get("id"));
            a.put("leave_type", t.get("leave_type"));
            a.put("opening", num(b[0]));
            a.put("accured", num(b[1]));
            a.put("used", num(b[2]));
            a.put("current_balance", num(b[3]));
            a.put("status", "Active");
            out.add(a);
        }
        return Response.json(envelope("error", "msg", false, "Leave balance").put("data", out));
    }

    /** Each day between from_date and to_date (this month when not given), up to today, with its punches and status. */
    private Response leaveSummary(Request req) {
        String userId = p(req, "username");
        if (store.user(userId) == null) {
            return Response.json(envelope("error", "msg", true, "Unknown user"));
        }
        LocalDate from = date(p(req, "from_date"));
        LocalDate to = date(p(req, "to_date"));
        from = from == null ? LocalDate.now().withDayOfMonth(1) : from;
        to = to == null || to.isAfter(LocalDate.now()) ? LocalDate.now() : to;
        List<Map<String, Object>> out = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            Map<String, Object> row = attendanceRow(userId, d);
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("date", d.toString());
            a.put("day", dayName(d));
            a.put("punch_in", row == null ? "" : Store.str(row.get("punchInTime")));
            a.put("punch_out", row == null ? "" : Store.str(row.get("punchOutTime")));
            a.put("status", dayStatus(userId, d));
            out.add(a);
        }
        return Response.json(envelope("error", "msg", false, out.isEmpty() ? "No data for these dates" : "Attendance summary").put("data", out));
    }

    private Map<String, Object> leaveOut(Map<String, Object> l) {
        Map<String, Object> a = new LinkedHashMap<>();
        for (String k : new String[]{"id", "leave_type", "apply_date", "from_date", "to_date", "leave_count", "reason",
                "approval_status", "cancellation_status"}) {
            a.put(k, Store.str(l.get(k)));
        }
        return a;
    }

    private Response leaveHistory(Request req) {
        String userId = p(req, "username");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : store.rows("leaves")) {
            if (userId.equalsIgnoreCase(Store.str(l.get("username")))) {
                out.add(leaveOut(l));
            }
        }
        return Response.json(envelope("error", "msg", false, out.isEmpty() ? "No leave applied yet" : "Leave history").put("data", out));
    }

    private Response applyLeave(Request req) {
        String userId = p(req, "username");
        Map<String, Object> user = store.user(userId);
        Map<String, Object> type = leaveType(p(req, "leave_type_id"));
        String duration = p(req, "leave_duration");
        boolean multiple = "multiple_days".equals(duration);
        LocalDate from = date(p(req, multiple ? "from_date" : "date"));
        LocalDate to = multiple ? date(p(req, "to_date")) : from;
        String problem = user == null ? "Unknown user" : type == null ? "Please select leave type"
                : from == null || to == null || to.isBefore(from) ? "Please select valid leave dates"
                : p(req, "leave_reason").isEmpty() ? "Please enter reason" : null;
        if (problem == null && "half_day".equals(duration) && !Boolean.parseBoolean(Store.str(type.get("is_half_day_allowed")))) {
            problem = "Half day is not allowed for " + type.get("leave_type");
        }
        if (problem == null) {
            for (Map<String, Object> l : store.rows("leaves")) {
                LocalDate lf = date(Store.str(l.get("from_date")));
                LocalDate lt = date(Store.str(l.get("to_date")));
                if (userId.equalsIgnoreCase(Store.str(l.get("username"))) && active(l) && !from.isAfter(lt) && !to.isBefore(lf)) {
                    problem = "Leave already applied from " + lf.format(UI_DAY) + " to " + lt.format(UI_DAY);
                    break;
                }
            }
        }
        if (problem != null) {
            return Response.json(envelope("error", "msg", true, problem));
        }
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("id", String.valueOf(seq.incrementAndGet()));
        l.put("username", user.get("userId"));
        l.put("role_name", p(req, "role_name"));
        l.put("leave_type_id", type.get("id"));
        l.put("leave_type", type.get("leave_type"));
        l.put("leave_duration", duration);
        l.put("which_half", "half_day".equals(duration) ? p(req, "which_half") : "");
        l.put("apply_date", LocalDateTime.now().format(TIME));
        l.put("from_date", from.toString());
        l.put("to_date", to.toString());
        l.put("leave_count", num(leaveDays(duration, from, to)));
        l.put("reason", p(req, "leave_reason"));
        l.put("approval_status", PENDING);
        l.put("cancellation_status", "");
        store.insert("leaves", l);
        return Response.json(envelope("error", "msg", false, "Leave applied for " + l.get("leave_count") + " day(s), sent for approval."));
    }

    private Response cancelLeave(Request req) {
        String userId = p(req, "username");
        Map<String, Object> l = store.find("leaves", "id", p(req, "leave_id"));
        if (l == null || !userId.equalsIgnoreCase(Store.str(l.get("username")))) {
            return Response.json(envelope("error", "msg", true, "Leave not found"));
        }
        if (!active(l)) {
            return Response.json(envelope("error", "msg", true, "This leave is already " + (REJECTED.equals(l.get("approval_status")) ? "rejected" : "cancelled")));
        }
        store.update(l, Map.of("cancellation_status", CANCELLED));
        return Response.json(envelope("error", "msg", false, "Leave cancelled successfully"));
    }

    /** The leaves of the approver's direct reports: pending (is_pending "1") or decided, narrowed by employee and dates. */
    private Response teamLeaves(Request req) {
        String approver = p(req, "username");
        boolean pending = "1".equals(p(req, "is_pending"));
        String employee = p(req, "user_id");
        LocalDate from = date(p(req, "from_date"));
        LocalDate to = date(p(req, "to_date"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : store.rows("leaves")) {
            Map<String, Object> u = store.user(Store.str(l.get("username")));
            boolean isPending = PENDING.equals(l.get("approval_status")) && Store.str(l.get("cancellation_status")).isEmpty();
            LocalDate lf = date(Store.str(l.get("from_date")));
            LocalDate lt = date(Store.str(l.get("to_date")));
            if (u == null || !approver.equalsIgnoreCase(Store.str(u.get("parentId"))) || isPending != pending
                    || (!employee.isEmpty() && !employee.equalsIgnoreCase(Store.str(u.get("userId"))))
                    || (from != null && lt.isBefore(from)) || (to != null && lf.isAfter(to))) {
                continue;
            }
            Map<String, Object> a = leaveOut(l);
            a.put("applied_by", u.get("userId"));
            a.put("full_name", fullName(u));
            Map<String, Object> type = leaveType(Store.str(l.get("leave_type_id")));
            a.put("current_leave_balance", type == null ? "0" : num(balance(Store.str(u.get("userId")), type)[3]));
            out.add(a);
        }
        return Response.json(envelope("error", "msg", false, out.isEmpty() ? "No leave found" : "Team leaves").put("data", out));
    }

    /** Approves or rejects pending leaves of the approver's direct reports: one id, or ids separated by commas. */
    private Response decideLeaves(Request req, String decision) {
        String approver = p(req, "username");
        String[] ids = p(req, "leave_id").split(",");
        List<Map<String, Object>> leaves = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> l = store.find("leaves", "id", id.trim());
            Map<String, Object> u = l == null ? null : store.user(Store.str(l.get("username")));
            if (u == null || !approver.equalsIgnoreCase(Store.str(u.get("parentId")))) {
                return Response.json(envelope("error", "msg", true, "Leave " + id.trim() + " is not for your approval"));
            }
            if (!PENDING.equals(l.get("approval_status")) || !active(l)) {
                return Response.json(envelope("error", "msg", true, "Leave " + id.trim() + " is already " + l.get("approval_status")));
            }
            leaves.add(l);
        }
        for (Map<String, Object> l : leaves) {
            store.update(l, Map.of("approval_status", decision, "approved_by", approver, "action_date", LocalDateTime.now().format(TIME)));
        }
        return Response.json(envelope("error", "msg", false, leaves.size() + " leave(s) " + decision.toLowerCase(Locale.ROOT) + " successfully"));
    }

    // ---- team HR: counter staff leaves and resignations ----

    /** The LRE's leave / outlet closed / week off / training days, sent for approval (legacy form or JSON). */
    private Response applyCcLeave(Request req) {
        Map<String, Object> user = store.user(p(req, "userId", "user_id", "username"));
        LocalDate from = date(p(req, "fromDate", "from_date"));
        LocalDate to = date(p(req, "toDate", "to_date"));
        String reason = p(req, "reason");
        Map<String, Object> m;
        if (user == null || !keyOk(req, Store.str(user.get("userId")))) {
            m = Response.legacy(true, "Unknown user");
        } else if (from == null || to == null || to.isBefore(from) || reason.isEmpty()) {
            m = Response.legacy(true, "Please give the leave dates and reason");
        } else {
            m = null;
            for (Map<String, Object> l : store.rows("ccLeaves")) {
                if (Store.str(user.get("userId")).equalsIgnoreCase(Store.str(l.get("username"))) && !REJECTED.equals(l.get("final_status"))
                        && !from.isAfter(date(Store.str(l.get("leave_end_date")))) && !to.isBefore(date(Store.str(l.get("leave_start_date"))))) {
                    m = Response.legacy(true, "Leave already applied from " + uiDay(Store.str(l.get("leave_start_date")))
                            + " to " + uiDay(Store.str(l.get("leave_end_date"))));
                    break;
                }
            }
            if (m == null) {
                Map<String, Object> l = new LinkedHashMap<>();
                l.put("id", String.valueOf(seq.incrementAndGet()));
                l.put("username", user.get("userId"));
                l.put("leave_start_date", from.toString());
                l.put("leave_end_date", to.toString());
                l.put("reason", reason);
                String remark = p(req, "remark");
                l.put("reason_for_leave", remark.isEmpty() ? reason : reason + ": " + remark);
                l.put("final_status", PENDING);
                l.put("created_on", LocalDateTime.now().format(TIME));
                store.insert("ccLeaves", l);
                m = Response.legacy(false, reason + " applied, sent for approval");
            }
        }
        m.put("apiHitAgain", "false");
        return Response.json(Response.echo(m, req, "local_id"));
    }

    private Map<String, Object> staffFields(Map<String, Object> row, String userKey) {
        Map<String, Object> u = store.user(Store.str(row.get(userKey)));
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("username", row.get(userKey));
        a.put("first_name", u == null ? "" : Store.str(u.get("firstName")));
        a.put("last_name", u == null ? "" : Store.str(u.get("lastName")));
        return a;
    }

    private Response ccLeaves(Request req) {
        String userId = p(req, "username");
        Map<String, Object> user = store.user(userId);
        if (user == null || !keyOk(req, userId)) {
            return Response.json(envelope("error", "msg", true, "Unknown user"));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : store.rows("ccLeaves")) {
            if (inTeam(user, Store.str(l.get("username")))) {
                Map<String, Object> a = staffFields(l, "username");
                a.put("id", l.get("id"));
                a.put("leave_start_date", l.get("leave_start_date"));
                a.put("leave_end_date", l.get("leave_end_date"));
                a.put("reason_for_leave", l.get("reason_for_leave"));
                a.put("final_status", l.get("final_status"));
                out.add(a);
            }
        }
        return Response.json(envelope("error", "msg", false, out.isEmpty() ? "No leave request found" : "Leave requests").put("data", out));
    }

    private Response reviewCcLeave(Request req) {
        String userId = p(req, "user_id");
        Map<String, Object> user = store.user(userId);
        Map<String, Object> l = store.find("ccLeaves", "id", p(req, "id"));
        String action = p(req, "action");
        if (user == null || !keyOk(req, userId)) {
            return Response.json(envelope("errors", "message", true, "Unknown user"));
        }
        if (l == null || !inTeam(user, Store.str(l.get("username")))) {
            return Response.json(envelope("errors", "message", true, "Leave request not found"));
        }
        if (!PENDING.equals(l.get("final_status"))) {
            return Response.json(envelope("errors", "message", true, "This leave is already " + l.get("final_status")));
        }
        boolean approve = "Approve".equalsIgnoreCase(action);
        if (!approve && !"Reject".equalsIgnoreCase(action)) {
            return Response.json(envelope("errors", "message", true, "Unknown action"));
        }
        store.update(l, Map.of("final_status", approve ? APPROVED : REJECTED, "rejection_remarks", p(req, "rejection_remarks"),
                "reviewed_by", user.get("userId")));
        return Response.json(envelope("errors", "message", false, "Leave " + (approve ? "approved" : "rejected") + " successfully"));
    }

    private Response resign(Request req) {
        String userId = p(req, "username");
        Map<String, Object> user = store.user(userId);
        LocalDate lwd = date(p(req, "last_working_day"));
        if (user == null || lwd == null || p(req, "reason").isEmpty()) {
            return Response.json(envelope("error", "msg", true, user == null ? "Unknown user" : "Reason and last working day are required"));
        }
        Map<String, Object> state = new LinkedHashMap<>();
        resignationState(store, userId, state);
        if ("false".equals(state.get("resignationShow"))) {
            return Response.json(envelope("error", "msg", true, state.get("resignationMsg").toString()));
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("username", user.get("userId"));
        r.put("reason", p(req, "reason"));
        r.put("serve_notice_period", String.valueOf("1".equals(p(req, "serve_notice_period"))));
        r.put("last_working_day", lwd.toString());
        r.put("created_on", LocalDateTime.now().format(TIME));
        r.put("lattitude", p(req, "lattitude"));
        r.put("longitude", p(req, "longitude"));
        r.put("final_status", PENDING);
        store.insert("resignations", r);
        return Response.json(envelope("error", "msg", false, "Resignation processed successfully."));
    }

    private Response resignations(Request req) {
        String userId = p(req, "username");
        Map<String, Object> user = store.user(userId);
        if (user == null || !keyOk(req, userId)) {
            return Response.json(envelope("error", "msg", true, "Unknown user"));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : store.rows("resignations")) {
            if (inTeam(user, Store.str(r.get("username")))) {
                Map<String, Object> a = staffFields(r, "username");
                for (String k : new String[]{"reason", "serve_notice_period", "last_working_day", "created_on", "final_status"}) {
                    a.put(k, r.get(k));
                }
                out.add(a);
            }
        }
        return Response.json(envelope("error", "msg", false, out.isEmpty() ? "No resignation found" : "Resignations").put("data", out));
    }

    private Response reviewResignation(Request req) {
        String userId = p(req, "user_id");
        Map<String, Object> user = store.user(userId);
        if (user == null || !keyOk(req, userId)) {
            return Response.json(envelope("errors", "message", true, "Unknown user"));
        }
        String cc = p(req, "cc_id");
        Map<String, Object> r = null;
        for (Map<String, Object> row : store.rows("resignations")) {
            if (cc.equalsIgnoreCase(Store.str(row.get("username"))) && PENDING.equals(row.get("final_status"))) {
                r = row;
            }
        }
        if (r == null || !inTeam(user, cc)) {
            return Response.json(envelope("errors", "message", true, "No pending resignation of " + cc));
        }
        boolean approve = "Approve".equalsIgnoreCase(p(req, "action"));
        if (!approve && !"Reject".equalsIgnoreCase(p(req, "action"))) {
            return Response.json(envelope("errors", "message", true, "Unknown action"));
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("final_status", approve ? APPROVED : REJECTED);
        c.put("rejection_remarks", p(req, "rejection_remarks"));
        c.put("reviewed_by", user.get("userId"));
        LocalDate lwd = date(p(req, "last_working_day"));
        if (approve && lwd != null) {
            c.put("last_working_day", lwd.toString());
        }
        store.update(r, c);
        return Response.json(envelope("errors", "message", false, "Resignation " + (approve ? "approved" : "rejected") + " successfully"));
    }
}
