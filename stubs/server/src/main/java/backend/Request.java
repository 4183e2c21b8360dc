package backend;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Backend stand-in: one HTTP/1.1 request as the stand-in reads it, whether sent straight to its
 * port, through it as a proxy (absolute URI) or inside a CONNECT tunnel.
 */
public class Request {

    static final ObjectMapper JSON = new ObjectMapper();

    public final String method;
    public final String target;
    public final String host;
    public final String path;
    public final byte[] body;
    final Map<String, String> headers;
    /** The path after any base prefix, as the router matched it. */
    public String endpoint = "";
    /** Values of the {name} segments of the matched route. */
    public final Map<String, String> pathVars = new LinkedHashMap<>();
    private Map<String, String> params;
    private Object json;

    private Request(String method, String target, Map<String, String> headers, byte[] body, String tunnelHost) {
        this.method = method;
        this.target = target;
        this.headers = headers;
        this.body = body;
        String rawPath = target;
        String h = tunnelHost != null ? tunnelHost : headers.get("host");
        if (target.startsWith("http://") || target.startsWith("https://")) {
            URI uri = URI.create(target.replace(" ", "%20"));
            h = uri.getHost();
            rawPath = uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
        }
        this.host = h == null ? "" : h.replaceFirst(":\\d+$", "");
        this.path = rawPath;
    }

    /** Reads the next request from a connection, or null when the peer has closed it. */
    static Request read(InputStream in, OutputStream out, String tunnelHost) throws IOException {
        String line = readLine(in);
        while (line != null && line.isEmpty()) {
            line = readLine(in);
        }
        if (line == null) {
            return null;
        }
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            throw new IOException("bad request line: " + line);
        }
        Map<String, String> headers = new LinkedHashMap<>();
        for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
            int colon = h.indexOf(':');
            if (colon > 0) {
                headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
        }
        if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
        byte[] body;
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            for (int size = chunkSize(in); size > 0; size = chunkSize(in)) {
                buf.write(in.readNBytes(size));
                readLine(in);
            }
            for (String t = readLine(in); t != null && !t.isEmpty(); t = readLine(in)) {
                // trailers are dropped
            }
            body = buf.toByteArray();
        } else {
            String length = headers.get("content-length");
            body = length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length.trim()));
        }
        return new Request(parts[0].toUpperCase(Locale.ROOT), parts[1], headers, body, tunnelHost);
    }

    private static int chunkSize(InputStream in) throws IOException {
        String line = readLine(in);
        if (line == null) {
            return 0;
        }
        int semi = line.indexOf(';');
        return Integer.parseInt((semi >= 0 ? line.substring(0, semi) : line).trim(), 16);
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            buf.write(c);
        }
        if (c == -1 && buf.size() == 0) {
            return null;
        }
        String s = buf.toString(StandardCharsets.ISO_8859_1);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    public boolean acceptsGzip() {
        String ae = header("accept-encoding");
        return ae != null && ae.toLowerCase(Locale.ROOT).contains("gzip");
    }

    public boolean keepAlive() {
        String c = header("connection");
        return c == null || !c.equalsIgnoreCase("close");
    }

    /** Query and url-encoded form parameters, later ones winning. */
    public synchronized Map<String, String> params() {
        if (params == null) {
            params = new LinkedHashMap<>();
            int q = path.indexOf('?');
            if (q >= 0) {
                decodeForm(path.substring(q + 1), params);
            }
            String type = header("content-type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                decodeForm(new String(body, StandardCharsets.UTF_8), params);
            }
        }
        return params;
    }

    /** The first parameter present among the given names (form/query first, then a JSON body). */
    public String param(String... names) {
        for (String n : names) {
            String v = params().get(n);
            if (v != null) {
                return v;
            }
        }
        if (json() instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) json();
            for (String n : names) {
                if (m.get(n) != null) {
                    return String.valueOf(m.get(n));
                }
            }
        }
        return null;
    }

    /** The body parsed as JSON (maps, lists, strings, numbers), or null when it is not JSON. */
    public synchronized Object json() {
        if (json == null && body.length > 0) {
            String type = header("content-type");
            if (type == null || type.toLowerCase(Locale.ROOT).contains("json")) {
                try {
                    json = JSON.readValue(body, Object.class);
                } catch (IOException e) {
                    json = null;
                }
            }
        }
        return json;
    }

    static void decodeForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq >= 0 ? pair.substring(0, eq) : pair;
            String v = eq >= 0 ? pair.substring(eq + 1) : "";
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    @Override
    public String toString() {
        return method + " " + host + " " + path;
    }
}
