package net.melrarex.lava.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.views.DashboardActivity;

/** The job tests of the report and info screens: reading and tapping their lists, asking the server. */
public abstract class JobScreens extends AppTest {

    /** The server's answer to a legacy call (form parameters name/value...), as the app gets it. */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> ask(String path, String... form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection(Proxy.NO_PROXY);
        c.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new ObjectMapper().readValue(c.getInputStream(), Map.class);
    }

    /** The "output" rows the server sends a user on a legacy call. */
    @SuppressWarnings("unchecked")
    protected List<Map<String, Object>> serverRows(String path, String userId) throws Exception {
        return (List<Map<String, Object>>) ask(path, "user_id", userId).get("output");
    }

    /** Puts a module on other menus of the server's module list (before the login syncs it). */
    protected void menus(String moduleId, String menus) {
        server.store().update(server.store().find("features", "moduleId", moduleId), Map.of("menus", menus));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(v)) {
            return (T) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row views of the list (or recycler) the screen on top shows, bound as the user sees them. */
    @SuppressWarnings("unchecked")
    protected static List<View> rowViews(DashboardActivity d) {
        View screen = top(d).getView();
        List<View> out = new ArrayList<>();
        ListView l = find(screen, ListView.class);
        if (l != null && l.getAdapter() != null) {
            for (int i = 0; i < l.getAdapter().getCount(); i++) {
                out.add(l.getAdapter().getView(i, null, l));
            }
            return out;
        }
        RecyclerView r = find(screen, RecyclerView.class);
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = r == null ? null : r.getAdapter();
        for (int i = 0; a != null && i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(r, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            out.add(h.itemView);
        }
        return out;
    }

    /** The texts of each row the screen on top lists. */
    protected static List<List<String>> rows(DashboardActivity d) {
        List<List<String>> out = new ArrayList<>();
        for (View row : rowViews(d)) {
            out.add(texts(row));
        }
        return out;
    }

    /** Taps the first listed row that shows the text; returns the screen then on top. */
    protected static Fragment tap(DashboardActivity d, String text) throws InterruptedException {
        List<View> rows = rowViews(d);
        for (int i = 0; i < rows.size(); i++) {
            if (texts(rows.get(i)).contains(text)) {
                ListView l = find(top(d).getView(), ListView.class);
                if (l != null) {
                    l.performItemClick(rows.get(i), i, i);
                } else {
                    rows.get(i).performClick();
                }
                pump(1500);
                return top(d);
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(d));
    }
}
