package backend;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Backend stand-in: Info / Communication and quizzes. The info lists (trainings, scheme circulars,
 * process and policy documents, messages, product prices) are the rows of data/info*.json meant
 * for the caller (a "roles" field limits a row to roles, a "users" field to user ids), changed
 * since the tag_last_sync_time the app sends; a customised message read through
 * customizedmessage/updatereadstatus is sent as read from then on. Their pictures are served from
 * data/infoFiles/ under info/files/. Quizzes (data/quizzes.json) carry their questions, options
 * and answers; an attempt posted to quiz_history is scored against the stored answers and kept
 * (table quizAttempts); quiz_details sends each quiz with the caller's status and score, and
 * view_lre_quiz_results the attempts of the LREs under the caller, which open_lre_quiz reopens.
 */
public class InfoHandlers {

    private static final String TIME = MasterSyncHandler.TIME;
    private static final String[][] LISTS = {
            {"training", "infoTrainings", "trainingId"},
            {"scheme_info", "infoSchemes", "schemeId"},
            {"process_and_policy", "infoPolicies", "processAndPolicyId"},
            {"message_from_lava", "infoMessages", "messageFromLavaId"},
            {"product_and_price", "infoPriceList", "productPriceID"}};

    private final Store store;
    private final AuthHandlers auth;
    private final AtomicLong ids = new AtomicLong(7000);

    InfoHandlers(Store store, AuthHandlers auth) {
        this.store = store;
        this.auth = auth;
    }

    void register(Router r) {
        for (String[] list : LISTS) {
            r.add(list[0], req -> infoList(req, list[1], list[2]));
        }
        r.add("customizedmessage/updatereadstatus", this::messageRead);
        r.add("prebook_infocomm", this::prebook);
        r.add("info/files/{name}", this::file);
        r.add("quiz_details", this::quizDetails);
        r.add("quiz_history", this::quizHistory);
        r.add("view_lre_quiz_results", this::lreQuizResults);
        r.add("open_lre_quiz", this::reopenQuiz);
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    private static long time(String syncTime) {
        if (syncTime == null || syncTime.isBlank()) {
            return 0;
        }
        try {
            return new SimpleDateFormat(TIME).parse(syncTime.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** True when the row's "roles" and "users" fields (either absent, "*" or a list) take this user. */
    private static boolean meantFor(Map<String, Object> row, Map<String, Object> user) {
        return listed(row.get("roles"), Store.str(user.get("role"))) && listed(row.get("users"), Store.str(user.get("userId")));
    }

    private static boolean listed(Object field, String value) {
        if (field == null) {
            return true;
        }
        String list = field instanceof Collection ? String.join(" ", ((Collection<?>) field).stream().map(String::valueOf).toList())
                : String.valueOf(field);
        for (String v : list.split("[ ,;]+")) {
            if ("*".equals(v) || v.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> envelope(boolean error, String msg) {
        return Response.legacy(error, msg);
    }

    // ---- info lists ----

    private Response infoList(Request req, String table, String idKey) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        long since = time(req.param("tag_last_sync_time"));
        String now = now();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : store.rows(table)) {
            if (!meantFor(row, user) || Store.updated(row) < since) {
                continue;
            }
            Map<String, Object> m = MasterSyncHandler.resolve(Store.out(row));
            m.remove("roles");
            m.remove("users");
            m.put("userId", user.get("userId"));
            m.put("role", user.get("role"));
            m.putIfAbsent("mandatory", "0");
            m.put("status", "true".equals(Store.str(row.get("_read"))) ? "read" : "unread");
            m.put("lastSyncTime", now);
            for (int i = 1; i <= 4; i++) {
                String pic = Store.str(m.get("picture" + i));
                m.put("picture" + i, pic.isEmpty() || pic.contains("://") ? pic : fileUrl(req, pic));
            }
            out.add(m);
        }
        Map<String, Object> env = envelope(false, out.isEmpty() ? "No new data" : "Data found");
        env.put("output", out);
        return Response.json(env);
    }

    /** The address of a file of data/infoFiles on this server, as the request reached it. */
    private static String fileUrl(Request req, String name) {
        String host = req.header("host");
        return "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + BackendServer.DEFAULT_PORT : host) + "/info/files/" + name;
    }

    private Response file(Request req) throws IOException {
        String name = req.pathVars.get("name");
        Path f = store.dir.resolve("infoFiles").resolve(name).normalize();
        if (!f.startsWith(store.dir.resolve("infoFiles")) || !Files.isRegularFile(f)) {
            return Response.text(404, "no such file");
        }
        String type = Files.probeContentType(f);
        return new Response(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
    }

    /** A customised message has been read: it goes as read in later message lists. */
    private Response messageRead(Request req) {
        String id = req.param("id");
        Map<String, Object> msg = store.find("infoMessages", "messageFromLavaId", id);
        if (msg == null) {
            return Response.json(Map.of("error", "true", "msg", "No such message"));
        }
        store.update(msg, Map.of("_read", "true"));
        return Response.json(Map.of("error", "false", "msg", "Read status updated"));
    }

    /** Whether the product of a price-list row can be pre-booked now (its prebookingFlag and dates). */
    private Response prebook(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        Map<String, Object> row = store.find("infoPriceList", "productPriceID", req.param("info_type_id"));
        if (row == null) {
            return Response.json(envelope(true, "No such product"));
        }
        Map<String, Object> r = MasterSyncHandler.resolve(Store.out(row));
        String today = LocalDate.now().toString();
        boolean open = "1".equals(Store.str(r.get("prebookingFlag")))
                && Store.str(r.get("prebookingFrom")).compareTo(today) <= 0 && Store.str(r.get("prebookingTo")).compareTo(today) >= 0;
        Map<String, Object> env = envelope(false, open ? "Prebooking open" : "Prebooking closed");
        env.put("Msg", Map.of("prebooking_flag", open ? 1 : 0));
        return Response.json(env);
    }

    // ---- quizzes ----

    /** The caller's attempts at a quiz, oldest first. */
    private List<Map<String, Object>> attempts(String userId, String quizId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : store.rows("quizAttempts")) {
            if (userId.equalsIgnoreCase(Store.str(a.get("userId"))) && quizId.equals(Store.str(a.get("quizId")))) {
                out.add(a);
            }
        }
        return out;
    }

    /** The reopen mark of a user's quiz, or null. */
    private Map<String, Object> reopen(String userId, String quizId) {
        for (Map<String, Object> r : store.rows("quizReopens")) {
            if (userId.equalsIgnoreCase(Store.str(r.get("userId"))) && quizId.equals(Store.str(r.get("quizId")))) {
                return r;
            }
        }
        return null;
    }

    /** New, the last attempt's result, or Re-Attempt once a supervisor reopened it after that attempt. */
    private String[] status(String userId, String quizId) {
        List<Map<String, Object>> tries = attempts(userId, quizId);
        if (tries.isEmpty()) {
            return new String[]{"New", "0"};
        }
        Map<String, Object> last = tries.get(tries.size() - 1);
        Map<String, Object> reopened = reopen(userId, quizId);
        if (reopened != null && Store.updated(reopened) > Store.updated(last)) {
            return new String[]{"Re-Attempt", Store.str(last.get("score"))};
        }
        return new String[]{Store.str(last.get("status")), Store.str(last.get("score"))};
    }

    private Response quizDetails(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        String userId = Store.str(user.get("userId"));
        long since = time(req.param("quiz_sync_time"));
        List<Map<String, Object>> quizzes = new ArrayList<>();
        List<Map<String, Object>> statuses = new ArrayList<>();
        for (Map<String, Object> row : store.rows("quizzes")) {
            if (!meantFor(row, user)) {
                continue;
            }
            String quizId = Store.str(row.get("quizId"));
            String[] st = status(userId, quizId);
            if (Store.updated(row) >= since) {
                Map<String, Object> q = MasterSyncHandler.resolve(Store.out(row));
                q.remove("roles");
                q.remove("users");
                q.put("userId", userId);
                q.put("role", user.get("role"));
                q.put("status", st[0]);
                q.put("score", st[1]);
                quizzes.add(q);
            }
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("quizId", quizId);
            s.put("status", st[0]);
            s.put("score", st[1]);
            statuses.add(s);
        }
        Map<String, Object> env = envelope(false, "Quiz details");
        env.put("output", quizzes);
        env.put("status", statuses);
        env.put("quizSyncTime", now());
        env.put("statusSyncTime", now());
        return Response.json(env);
    }

    /** Scores an attempt against the stored answers (percent correct) and keeps it. */
    @SuppressWarnings("unchecked")
    private Response quizHistory(Request req) throws IOException {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        Map<String, Object> quiz = store.find("quizzes", "quizId", req.param("quiz_id"));
        if (quiz == null) {
            Map<String, Object> env = Response.echo(envelope(true, "No such quiz"), req, "local_id");
            env.put("localId", Store.str(req.param("local_id")));
            return Response.json(env);
        }
        Map<String, String> answers = new LinkedHashMap<>();
        for (Object q : (List<Object>) quiz.get("question")) {
            Map<String, Object> question = (Map<String, Object>) q;
            answers.put(Store.str(question.get("questionId")), Store.str(question.get("answer")));
        }
        String selection = req.param("quizSelectionInfo");
        List<Object> chosen = selection == null || selection.isBlank() || "null".equals(selection.trim())
                ? List.of() : Request.JSON.readValue(selection, List.class);
        Map<String, String> last = new LinkedHashMap<>();
        for (Object o : chosen) {
            Map<String, Object> c = (Map<String, Object>) o;
            last.put(Store.str(c.get("questionId")), Store.str(c.get("optionSelected")));
        }
        int correct = 0;
        for (Map.Entry<String, String> a : answers.entrySet()) {
            if (a.getValue().equals(last.get(a.getKey()))) {
                correct++;
            }
        }
        double score = answers.isEmpty() ? 0 : correct * 100.0 / answers.size();
        boolean passed = score >= Double.parseDouble(Store.str(quiz.getOrDefault("minPassCriteria", "0")));
        String userId = Store.str(user.get("userId"));
        Map<String, Object> attempt = new LinkedHashMap<>();
        attempt.put("serverId", String.valueOf(ids.incrementAndGet()));
        attempt.put("userId", userId);
        attempt.put("quizId", Store.str(quiz.get("quizId")));
        attempt.put("score", String.valueOf((float) score));
        attempt.put("scoreSent", Store.str(req.param("score")));
        attempt.put("status", passed ? "Qualified" : "Better Luck");
        attempt.put("selection", chosen);
        attempt.put("attemptedDate", LocalDate.now().toString());
        store.insert("quizAttempts", attempt);
        Map<String, Object> env = envelope(false, "Quiz result saved");
        env.put("localId", Store.str(req.param("local_id")));
        env.put("score", attempt.get("score"));
        env.put("status", attempt.get("status"));
        return Response.json(env);
    }

    /** The LRE (and LC) users below this one. */
    private List<Map<String, Object>> lres(Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : store.subtree(user)) {
            String role = Store.str(u.get("role"));
            if (u != user && ("LRE".equalsIgnoreCase(role) || "LC".equalsIgnoreCase(role))) {
                out.add(u);
            }
        }
        return out;
    }

    /** One row per LRE below the caller and quiz attempted: attempts, last result, whether another is allowed. */
    private Response lreQuizResults(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> lre : lres(user)) {
            String lreId = Store.str(lre.get("userId"));
            Map<String, Object> shop = store.find("retailers", "retailerCode", Store.str(lre.get("retailerCode")));
            for (Map<String, Object> row : store.rows("quizzes")) {
                if (!meantFor(row, lre)) {
                    continue;
                }
                Map<String, Object> quiz = MasterSyncHandler.resolve(Store.out(row));
                String quizId = Store.str(quiz.get("quizId"));
                List<Map<String, Object>> tries = attempts(lreId, quizId);
                if (tries.isEmpty()) {
                    continue;
                }
                Map<String, Object> last = tries.get(tries.size() - 1);
                int max = Integer.parseInt(Store.str(quiz.getOrDefault("maxAttempts", "1")));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userId", user.get("userId"));
                m.put("role", user.get("role"));
                m.put("retailerCode", Store.str(lre.get("retailerCode")));
                m.put("lreCode", lreId);
                m.put("lreName", MasterSyncHandler.fullName(lre));
                m.put("outletName", shop == null ? "" : Store.str(shop.get("outletName")));
                m.put("quizName", quiz.get("quizName"));
                m.put("noOfAttempts", String.valueOf(tries.size()));
                m.put("quizAttemptedDate", last.get("attemptedDate"));
                String result = status(lreId, quizId)[0];
                m.put("quizResult", "Qualified".equals(result) ? "Passed" : "Better Luck".equals(result) ? "Failed" : result);
                m.put("isReAttemptAllowed", tries.size() < max ? "1" : "0");
                m.put("isDeleted", "0");
                m.put("maxAttempts", String.valueOf(max));
                m.put("quizStartDate", quiz.get("fromDate"));
                m.put("quizEndDate", quiz.get("toDate"));
                m.put("serverId", lreId + "-" + quizId);
                out.add(m);
            }
        }
        Map<String, Object> env = envelope(false, out.isEmpty() ? "No quiz results" : "Quiz results");
        env.put("lreQuizResultSyncTime", now());
        env.put("output", out);
        return Response.json(env);
    }

    /** A supervisor lets an LRE attempt a quiz again: the LRE's quiz goes back as Re-Attempt. */
    private Response reopenQuiz(Request req) {
        Map<String, Object> user = auth.caller(req);
        if (user == null) {
            return auth.unauthenticated();
        }
        String serverId = Store.str(req.param("lre_quiz_server_id"));
        String lreId = Store.str(req.param("lre_code"));
        Map<String, Object> lre = store.user(lreId);
        Map<String, Object> quiz = store.find("quizzes", "quizName", req.param("lre_quiz_name"));
        if (lre == null || quiz == null || !lres(user).contains(lre)) {
            return Response.json(Response.echo(envelope(true, "No such quiz for this LRE"), req, "local_id"));
        }
        String quizId = Store.str(quiz.get("quizId"));
        if (attempts(lreId, quizId).size() >= Integer.parseInt(Store.str(quiz.getOrDefault("maxAttempts", "1")))) {
            return Response.json(Response.echo(envelope(true, "No attempts left"), req, "local_id"));
        }
        Map<String, Object> mark = reopen(lreId, quizId);
        if (mark == null) {
            mark = new LinkedHashMap<>();
            mark.put("userId", lreId);
            mark.put("quizId", quizId);
            store.insert("quizReopens", mark);
        }
        store.update(mark, Map.of("reopenedBy", Store.str(user.get("userId"))));
        Map<String, Object> env = Response.echo(envelope(false, "Quiz reopened"), req, "local_id");
        env.put("serverId", serverId.isEmpty() ? lreId + "-" + quizId : serverId);
        return Response.json(env);
    }
}
