package net.melrarex.lava.invoice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class InvoiceJobTest extends AppTest {


    @Test
    public void retailerListsItsInvoicesAndOpensOneAsPdf() throws Exception {
        DashboardActivity d = login("r1001");
        ListView reports = openModule(d, "Reports").getView().findViewById(R.id.reports_main_list);
        tapInvoices(reports);
        pump(1500);
        Fragment invoices = top(d);
        RecyclerView list = invoices.getView().findViewById(R.id.listview);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        assertTrue(texts(list).contains("INV202401050001"));
        list.getChildAt(0).findViewById(R.id.lay_download).performClick();
        Intent pdf = shadowOf(d).getNextStartedActivity();
        assertEquals("https://api.mobileapp.example/api/v1.0/invoicepdf/INV202401050001", pdf.getStringExtra("ImageUrl"));
        Robolectric.buildActivity(PdfViewActivity.class, pdf).setup();
        java.io.File file = new java.io.File(context.getCacheDir(), "INV202401050001.pdf");
        assertTrue(waitFor(() -> file.length() > 0, 5000));
        assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath())).startsWith("%PDF"));
    }

    /** The invoices can't be fetched: the retailer is told so, not left on an empty list. */
    @Test
    public void retailerIsToldWhenItsInvoicesCannotBeFetched() throws Exception {
        DashboardActivity d = login("r1001");
        ListView reports = openModule(d, "Reports").getView().findViewById(R.id.reports_main_list);
        server.stop();
        tapInvoices(reports);
        assertTrue(waitFor(() -> context.getString(R.string.toast_network_error).equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** Taps the Invoices row of the Reports list. */
    private static void tapInvoices(ListView reports) {
        for (int i = 0; i < reports.getAdapter().getCount(); i++) {
            if ("Invoices".equals(((FeatureDTO) reports.getAdapter().getItem(i)).getModuleName())) {
                reports.performItemClick(null, i, i);
            }
        }
    }
}
