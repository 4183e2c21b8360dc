package backend;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in: the dashboard's usage tracker. AppUsageTrack/captureData takes userid, role and
 * usage_track (a JSON array of {icon, datetime}, the modules the user opened) in the query string
 * and stores one row a click in the table usageTrack. Answers {error: "false"|"true", msg}.
 */
public class DashboardHandlers {

    private final Store store;

    DashboardHandlers(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.add("AppUsageTrack/captureData", this::captureData);
    }

    @SuppressWarnings("unchecked")
    private Response captureData(Request req) throws Exception {
        String userId = req.param("userid");
        Map<String, Object> m = new LinkedHashMap<>();
        if (store.user(userId) == null) {
            m.put("error", "true");
            m.put("msg", "Unknown user");
            return Response.json(m);
        }
        List<Map<String, Object>> clicks = new ObjectMapper().readValue(Store.str(req.param("usage_track")), List.class);
        for (Map<String, Object> click : clicks) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", userId);
            row.put("role", Store.str(req.param("role")));
            row.put("icon", Store.str(click.get("icon")));
            row.put("datetime", Store.str(click.get("datetime")));
            store.insert("usageTrack", row);
        }
        m.put("error", "false");
        m.put("msg", clicks.size() + " clicks captured");
        return Response.json(m);
    }
}
