package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Backend stand-in: its data, in memory. At start every data/*.json file becomes a table (a JSON
 * array: rows) or an object (a JSON object: settings), and every data/*.csv file a table whose
 * first line names the columns. Each row carries "_updated" (epoch ms of its last change, never
 * sent), which the syncs compare with the sync times the app sends back.
 */
public class Store {

    public static final String UPDATED = "_updated";

    private final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> objects = new ConcurrentHashMap<>();
    final Path dir;

    @SuppressWarnings("unchecked")
    Store(Path dir) throws IOException {
        this.dir = dir;
        long now = System.currentTimeMillis();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir)) {
            for (Path f : files) {
                String name = f.getFileName().toString();
                String table = name.replaceFirst("\\.[a-z]+$", "");
                Object data = null;
                if (name.endsWith(".json")) {
                    data = Request.JSON.readValue(f.toFile(), Object.class);
                } else if (name.endsWith(".csv")) {
                    data = readCsv(f);
                }
                if (data instanceof List) {
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (Object o : (List<Object>) data) {
                        Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) o);
                        row.put(UPDATED, now);
                        rows.add(row);
                    }
                    tables.put(table, rows);
                } else if (data instanceof Map) {
                    Map<String, Object> obj = new LinkedHashMap<>((Map<String, Object>) data);
                    obj.put(UPDATED, now);
                    objects.put(table, obj);
                }
            }
        }
    }

    private static List<Map<String, Object>> readCsv(Path f) throws IOException {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<String> header = null;
        for (String line : Files.readAllLines(f, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            List<String> cells = splitCsv(line);
            if (header == null) {
                header = cells;
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            for (int i = 0; i < header.size(); i++) {
                row.put(header.get(i), i < cells.size() ? cells.get(i) : "");
            }
            rows.add(row);
        }
        return rows;
    }

    private static List<String> splitCsv(String line) {
        List<String> cells = new ArrayList<>();
        StringBuilder cell = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quoted) {
                if (c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    cell.append('"');
                    i++;
                } else if (c == '"') {
                    quoted = false;
                } else {
                    cell.append(c);
                }
            } else if (c == '"') {
                quoted = true;
            } else if (c == ',') {
                cells.add(cell.toString().trim());
                cell.setLength(0);
            } else {
                cell.append(c);
            }
        }
        cells.add(cell.toString().trim());
        return cells;
    }

    /** The rows of a table (empty when no data file made it); a copy of the list, the rows live. */
    public synchronized List<Map<String, Object>> rows(String table) {
        List<Map<String, Object>> rows = tables.get(table);
        return rows == null ? Collections.emptyList() : new ArrayList<>(rows);
    }

    /** A settings object (data/NAME.json holding a JSON object), empty when absent. */
    public Map<String, Object> object(String name) {
        Map<String, Object> o = objects.get(name);
        return o == null ? Collections.emptyMap() : o;
    }

    public String setting(String name, String fallback) {
        Object v = object("settings").get(name);
        return v == null ? fallback : String.valueOf(v);
    }

    /** Adds a row to a table, stamped as changed now. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        row.put(UPDATED, System.currentTimeMillis());
        tables.computeIfAbsent(table, t -> new ArrayList<>()).add(row);
        return row;
    }

    /** Changes fields of a stored row, stamped as changed now. */
    public synchronized void update(Map<String, Object> row, Map<String, ?> changes) {
        row.putAll(changes);
        row.put(UPDATED, System.currentTimeMillis());
    }

    /** The first row of a table whose field equals the value, ignoring case; null when none. */
    public Map<String, Object> find(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (Map<String, Object> row : rows(table)) {
            if (value.equalsIgnoreCase(str(row.get(field)))) {
                return row;
            }
        }
        return null;
    }

    public Map<String, Object> user(String userId) {
        return find("users", "userId", userId == null ? null : userId.trim());
    }

    /** The users reporting to this one (parentId), directly. */
    public List<Map<String, Object>> children(String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : rows("users")) {
            if (userId.equalsIgnoreCase(str(u.get("parentId")))) {
                out.add(u);
            }
        }
        return out;
    }

    /** This user and everyone below, depth first. */
    public List<Map<String, Object>> subtree(Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(user);
        for (Map<String, Object> c : children(str(user.get("userId")))) {
            out.addAll(subtree(c));
        }
        return out;
    }

    public static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** A copy of a row without the stand-in's own "_" fields, as the app gets it. */
    public static Map<String, Object> out(Map<String, Object> row) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                m.put(e.getKey(), e.getValue());
            }
        }
        return m;
    }

    public static long updated(Map<String, Object> row) {
        Object v = row.get(UPDATED);
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }
}
