package backend;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Backend stand-in: the registry of calls, endpoint path to handler. A request is matched on its
 * path with and without each base prefix the app uses, so "/login", "/api/v1.0/x", "/v1/x" and
 * "/api/x" all reach the handler registered for "login" or "x". A registered path may hold
 * {name} segments, whose values the handler reads from Request.pathVars.
 */
public class Router {

    public interface Handler {
        Response handle(Request req) throws Exception;
    }

    private static final String[] BASES = {"api/v1.0/", "v1/", "api/"};

    private final Map<String, Handler> exact = new ConcurrentHashMap<>();
    private final List<Object[]> patterns = new CopyOnWriteArrayList<>();

    public void add(String path, Handler handler) {
        if (path.contains("{")) {
            patterns.add(new Object[]{path.split("/"), handler});
        } else {
            exact.put(path, handler);
        }
    }

    Response route(Request req) throws Exception {
        String p = req.path;
        int q = p.indexOf('?');
        p = q >= 0 ? p.substring(0, q) : p;
        p = p.replaceAll("^/+", "").replaceAll("/+$", "");
        Handler h = match(p, req);
        for (int i = 0; h == null && i < BASES.length; i++) {
            if (p.startsWith(BASES[i])) {
                h = match(p.substring(BASES[i].length()), req);
            }
        }
        if (h == null) {
            Map<String, Object> body = Response.legacy(true, "No such call: " + req.method + " " + p);
            Response r = Response.json(body);
            return new Response(404, r.contentType, r.body);
        }
        return h.handle(req);
    }

    private Handler match(String p, Request req) {
        Handler h = exact.get(p);
        if (h != null) {
            req.endpoint = p;
            return h;
        }
        String[] segs = p.split("/");
        for (Object[] entry : patterns) {
            String[] pat = (String[]) entry[0];
            if (pat.length != segs.length) {
                continue;
            }
            boolean ok = true;
            for (int i = 0; ok && i < pat.length; i++) {
                ok = pat[i].startsWith("{") || pat[i].equals(segs[i]);
            }
            if (ok) {
                req.pathVars.clear();
                for (int i = 0; i < pat.length; i++) {
                    if (pat[i].startsWith("{")) {
                        req.pathVars.put(pat[i].substring(1, pat[i].length() - 1), segs[i]);
                    }
                }
                req.endpoint = p;
                return (Handler) entry[1];
            }
        }
        return null;
    }
}
