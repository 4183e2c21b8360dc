package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import java.io.File;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.paperdb.Paper;
import net.melrarex.lava.R;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;

/** The Info / Communication jobs: each list shows the server's items for the user; an item opens its details. */
public class InfoJobTest extends JobScreens {

    private DashboardActivity infoComm(String userId) throws Exception {
        DashboardActivity d = login(userId);
        openModule(d, "Info/Comm");
        return d;
    }

    private List<String> titles(String path, String userId, String key) throws Exception {
        List<String> out = new ArrayList<>();
        serverRows(path, userId).forEach(r -> out.add((String) r.get(key)));
        out.sort(Comparator.naturalOrder());
        return out;
    }

    private static List<String> shown(DashboardActivity d) {
        List<String> out = new ArrayList<>();
        rows(d).forEach(r -> out.add(r.get(0)));
        out.sort(Comparator.naturalOrder());
        return out;
    }

    @Test
    public void processAndPolicyListsTheDocumentsAndOpensOne() throws Exception {
        DashboardActivity d = infoComm("r1001");
        tap(d, "Process & Policy");
        assertEquals(titles("process_and_policy", "r1001", "title"), shown(d));
        Map<String, Object> doc = server.store().find("infoPolicies", "title", "Credit period");
        assertTrue(tap(d, "Credit period") instanceof ProcessAndPolicyDetailsFragmentNew);
        assertTrue(texts(top(d).getView()).contains(doc.get("longDesc")));
    }

    @Test
    public void productAndPriceListsThePricesAndOffersPrebookingWhileOpen() throws Exception {
        DashboardActivity d = infoComm("r1001");
        tap(d, "Product & Price");
        assertEquals(titles("product_and_price", "r1001", "productName"), shown(d));
        tap(d, "Nova A1");
        assertFalse(top(d).getView().findViewById(R.id.text_product_prebooking).isShown());
        d.getSupportFragmentManager().popBackStackImmediate();
        tap(d, "Zeta 7 Pro");
        assertTrue(texts(top(d).getView()).contains("Rs. 10999"));
        top(d).getView().findViewById(R.id.text_product_prebooking).performClick();
        pump(1000);
        assertTrue(top(d) instanceof AddNewOrderFragment);
        assertTrue(texts(top(d).getView()).contains("Prebooking"));
    }

    @Test
    public void productCatalogueSearchesByNameAndOpensAModel() throws Exception {
        DashboardActivity d = infoComm("dse01");
        tap(d, "Product Catalogue");
        List<String> models = new ArrayList<>();
        server.store().rows("productCatalogue").forEach(p -> models.add((String) p.get("itemName")));
        models.sort(Comparator.naturalOrder());
        assertEquals(models, shown(d));
        ((EditText) top(d).getView().findViewById(R.id.edit_search)).setText("nova");
        assertEquals(List.of("Nova A1", "Nova A3"), shown(d));
        assertTrue(tap(d, "Nova A1") instanceof ProductCatalogueDetailsFragment);
        assertTrue(texts(top(d).getView()).containsAll(List.of("Nova A1", "Rs. 1299")));
    }

    @Test
    public void materialPriceDetailsOfTheMobilesFromTheDashboard() throws Exception {
        DashboardActivity d = login("dse01");
        openModule(d, "Product & Price");
        List<String> mobiles = new ArrayList<>();
        server.store().rows("materials").stream().filter(m -> "mobile".equals(m.get("itemMainCategory")))
                .forEach(m -> mobiles.add((String) m.get("itemName")));
        mobiles.sort(Comparator.naturalOrder());
        assertEquals(mobiles, shown(d));
        Map<String, Object> material = server.store().find("materials", "itemName", mobiles.get(0));
        assertTrue(tap(d, mobiles.get(0)) instanceof MaterialPriceDetailsFragment);
        assertTrue(texts(top(d).getView()).containsAll(List.of((String) material.get("itemName"), (String) material.get("itemDescription"))));
    }

    @Test
    public void schemeInformationListsTheSchemesAndOpensOne() throws Exception {
        DashboardActivity d = infoComm("r1001");
        tap(d, "Scheme Details");
        assertEquals(titles("scheme_info", "r1001", "title"), shown(d));
        Map<String, Object> scheme = server.store().find("infoSchemes", "title", "Value Champion");
        assertTrue(tap(d, "Value Champion") instanceof SchemeDetailsFragment);
        assertTrue(texts(top(d).getView()).contains(scheme.get("longDesc")));
    }

    @Test
    public void trainingOpenedIsNoLongerNew() throws Exception {
        DashboardActivity d = infoComm("lre01");
        tap(d, "Training");
        assertEquals(titles("training", "lre01", "title"), shown(d));
        assertTrue(rows(d).get(0).contains("New"));
        String title = rows(d).get(0).get(0);
        Map<String, Object> training = server.store().find("infoTrainings", "title", title);
        assertTrue(tap(d, title) instanceof TrainingDetailsFragment);
        assertTrue(texts(top(d).getView()).contains(training.get("longDesc")));
        d.getSupportFragmentManager().popBackStackImmediate();
        assertEquals(title, rows(d).get(0).get(0));
        assertFalse(rows(d).get(0).contains("New"));
    }

    @Test
    public void trainingPictureDownloadsThenOpensFullScreen() throws Exception {
        DashboardActivity d = infoComm("r1001");
        tap(d, "Training");
        tap(d, "Selling the Zeta 5");
        top(d).getView().findViewById(R.id.image_scheme_detail_image).performClick();
        DownloadManager.Request request = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        String url = shadowOf(request).getUri().toString();
        assertTrue(url.endsWith("/info/files/zeta5.png"));
        assertEquals(url, Paper.book(PaperDbKeys.DB_DOWNLOADED_URL).read("0"));
        File file = new File(shadowOf(request).getDestination().getPath());
        try (InputStream in = new URL(url).openConnection(Proxy.NO_PROXY).getInputStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        top(d).getView().findViewById(R.id.image_scheme_detail_image).performClick();
        Intent shown = shadowOf(d).getNextStartedActivity();
        assertEquals("ImageViewActivity", shown.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(url, shown.getStringExtra("ImageUrl"));
    }

    @Test
    public void trainingRefreshBringsWhatTheServerAddedSince() throws Exception {
        DashboardActivity d = infoComm("r1001");
        tap(d, "Training");
        Map<String, Object> added = new LinkedHashMap<>(server.store().find("infoTrainings", "trainingId", "TR-101"));
        added.put("trainingId", "TR-199");
        added.put("title", "Stock rotation");
        server.store().insert("infoTrainings", added);
        List<String> expected = titles("training", "r1001", "title");
        assertTrue(expected.contains("Stock rotation"));
        top(d).getView().findViewById(R.id.image_refresh).performClick();
        pump(1500);
        assertEquals(expected, shown(d));
    }
}
