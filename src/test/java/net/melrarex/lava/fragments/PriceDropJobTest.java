package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.PriceDropInfoDataLoader;
import net.melrarex.lava.dataloaders.PriceDropProtectionDataLoader;
import net.melrarex.lava.dto.PriceDropProtectionDTO;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Price drops: the circulars under Info/Comm, and the protection of the stock a price drop names. */
public class PriceDropJobTest extends AppTest {

    @Test
    public void retailerReadsAPriceDropCircular() throws Exception {
        DashboardActivity d = login("r1001");
        ListView menu = openModule(d, "Info/Comm").getView().findViewById(R.id.reports_main_list);
        for (int i = 0; i < menu.getCount(); i++) {
            if (texts(menu.getAdapter().getView(i, null, menu)).contains("Price Drop")) {
                menu.performItemClick(null, i, i);
            }
        }
        pump(500);
        View v = top(d).getView();
        ListView list = v.findViewById(R.id.list_scheme);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000));
        assertTrue(texts(v).toString(), texts(v).contains("Zeta 5 price drop"));
        int row = texts(list.getAdapter().getView(0, null, list)).contains("Zeta 5 price drop") ? 0 : 1;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        pump(800);
        Fragment detail = top(d);
        assertEquals("PriceDropDetailsFragment", detail.getClass().getSimpleName());
        assertTrue(((TextView) detail.getView().findViewById(R.id.text_scheme_detail_model_desc)).getText().toString()
                .startsWith("Stock of Zeta 5 held on the launch date"));
        assertEquals(1, new PriceDropInfoDataLoader(d).read("status = ?", new String[]{"read"}, null, null, null).size());
    }

    @Test
    public void dseGetsThePriceDropProtectionOfItsRetailersStock() throws Exception {
        DashboardActivity d = login("dse01");
        openModule(d, "Price Drop Protection");
        PriceDropProtectionDataLoader local = new PriceDropProtectionDataLoader(d);
        assertTrue(waitFor(() -> !local.read().isEmpty(), 5000));
        List<String> imeis = new ArrayList<>();
        for (PriceDropProtectionDTO p : local.read()) {
            imeis.add(p.getImeiNumber());
        }
        assertTrue(imeis.toString(), imeis.contains("350004412000001"));
        openModule(d, "Price Drop Protection");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Pride Drop Protection data:"));
    }

    /** The first opening shows the protection data the server has just sent. */
    @Test
    public void thePriceDropProtectionFetchedOnFirstOpeningIsShown() throws Exception {
        DashboardActivity d = login("dse01");
        openModule(d, "Price Drop Protection");
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Pride Drop Protection data:"), 5000));
    }

    @Test
    public void thePriceDropProtectionKeepsTheTitleOfItsPriceDrop() throws Exception {
        DashboardActivity d = login("dse01");
        openModule(d, "Price Drop Protection");
        PriceDropProtectionDataLoader local = new PriceDropProtectionDataLoader(d);
        assertTrue(waitFor(() -> !local.read().isEmpty(), 5000));
        for (PriceDropProtectionDTO p : local.read()) {
            assertEquals("PD101".equals(p.getPriceDropId()) ? "Zeta 5 price drop" : "Zeta 7 Pro price drop", p.getTitle());
        }
    }
}
