package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Backend stand-in: a response, plus the envelopes the app's callers parse. The body is gzipped
 * (Content-Encoding: gzip) exactly when the request's Accept-Encoding names gzip.
 */
public class Response {

    final int status;
    final String contentType;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    public Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Response json(Object value) {
        try {
            return new Response(200, "application/json; charset=utf-8", Request.JSON.writeValueAsBytes(value));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Response text(int status, String text) {
        return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public Response header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** Legacy envelope: {"Error":"false"|"true","msg":...}; callers add "output" and echoed ids. */
    public static Map<String, Object> legacy(boolean error, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Error", String.valueOf(error));
        m.put("msg", msg);
        return m;
    }

    /** Copies each named id the request carried into the envelope, as the offline callers wait for it. */
    public static Map<String, Object> echo(Map<String, Object> envelope, Request req, String... names) {
        for (String n : names) {
            String v = req.param(n);
            if (v != null) {
                envelope.put(n, v);
            }
        }
        return envelope;
    }

    void write(OutputStream out, Request req) throws IOException {
        byte[] payload = body;
        boolean gzip = req != null && req.acceptsGzip() && !"HEAD".equals(req.method);
        if (gzip) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (GZIPOutputStream z = new GZIPOutputStream(buf)) {
                z.write(body);
            }
            payload = buf.toByteArray();
        }
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append(' ').append(reason()).append("\r\n");
        head.append("Content-Type: ").append(contentType).append("\r\n");
        head.append("Content-Length: ").append(payload.length).append("\r\n");
        if (gzip) {
            head.append("Content-Encoding: gzip\r\n");
        }
        for (Map.Entry<String, String> h : headers.entrySet()) {
            head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
        }
        if (req == null || !req.keepAlive()) {
            head.append("Connection: close\r\n");
        }
        head.append("\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (req == null || !"HEAD".equals(req.method)) {
            out.write(payload);
        }
        out.flush();
    }

    private String reason() {
        switch (status) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 404: return "Not Found";
            default: return status >= 500 ? "Server Error" : "Status";
        }
    }
}
