package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Returns: a retailer raises a return of a stock IMEI. */
public class ReturnRequestJobTest extends AppTest {

    private static void select(Spinner s, String item) throws InterruptedException {
        assertTrue(item + " offered", waitFor(() -> s.getAdapter() != null && index(s, item) >= 0, 5000));
        s.setSelection(index(s, item));
        pump(300);
        // the screen loads the model's stock IMEIs behind a progress dialog
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing(), 5000));
        pump(300);
    }

    private static int index(Spinner s, String item) {
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            if (texts(s.getAdapter().getView(i, null, s)).contains(item)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void retailerRaisesAReturnOfAStockImei() throws Exception {
        DashboardActivity d = login("r1001");
        openModule(d, "Returns");
        d.findViewById(R.id.buttonAddNewReturnRequest).performClick();
        pump(800);
        View v = top(d).getView();
        select(v.findViewById(R.id.spinner_add_new_return_category), "Mobile");
        select(v.findViewById(R.id.spinner_add_new_return_series), "Zeta");
        select(v.findViewById(R.id.spinner_add_new_return_model), "Zeta 5 Black");
        ListView imeis = v.findViewById(R.id.list_retailer_stock_imeis);
        assertTrue(waitFor(() -> imeis.getAdapter() != null && imeis.getAdapter().getCount() == 1, 5000));
        ((CheckBox) imeis.getAdapter().getView(0, null, imeis).findViewById(R.id.checkbox_initiate_return_imei)).setChecked(true);
        v.findViewById(R.id.btnAddReturnConfirm).performClick();
        pump(800);
        d.findViewById(R.id.buttonConfirmNewReturnRequest).performClick();
        pump(300);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> server.store().rows("returns").size() == 2, 5000));
        Map<String, Object> r = server.store().rows("returns").get(1);
        assertTrue(String.valueOf(r.get("returnsNo")).startsWith("RET_r1001"));
        assertEquals("1", String.valueOf(r.get("returnsQuantity")));
        assertTrue(String.valueOf(r.get("arrayReturnModels")), String.valueOf(r.get("arrayReturnModels")).contains("itemImeiNo=350004412000001"));
    }

    @Test
    public void aModelAddedAgainCountsItsImeiOnce() throws Exception {
        DashboardActivity d = login("r1001");
        openModule(d, "Returns");
        for (int round = 0; round < 2; round++) {
            d.findViewById(R.id.buttonAddNewReturnRequest).performClick();
            pump(800);
            View v = top(d).getView();
            select(v.findViewById(R.id.spinner_add_new_return_category), "Mobile");
            select(v.findViewById(R.id.spinner_add_new_return_series), "Zeta");
            select(v.findViewById(R.id.spinner_add_new_return_model), "Zeta 5 Black");
            ListView imeis = v.findViewById(R.id.list_retailer_stock_imeis);
            assertTrue(waitFor(() -> imeis.getAdapter() != null && imeis.getAdapter().getCount() == 1, 5000));
            ((CheckBox) imeis.getAdapter().getView(0, null, imeis).findViewById(R.id.checkbox_initiate_return_imei)).setChecked(true);
            v.findViewById(R.id.btnAddReturnConfirm).performClick();
            pump(800);
        }
        d.findViewById(R.id.buttonConfirmNewReturnRequest).performClick();
        pump(300);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> server.store().rows("returns").size() == 2, 5000));
        String models = String.valueOf(server.store().rows("returns").get(1).get("arrayReturnModels"));
        assertTrue(models, models.contains("modelQuantity=1,"));
    }


}
