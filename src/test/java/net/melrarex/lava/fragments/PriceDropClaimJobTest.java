package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.PriceDropStatusDataLoader;
import net.melrarex.lava.dto.PriceDropStatusDTO;
import net.melrarex.lava.views.DashboardActivity;
import net.talrolor.commonutils.common.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A retailer views its price-drop claims, filters them and opens the claims of a model. */
public class PriceDropClaimJobTest extends AppTest {

    /** Opens Price Drop Claims and confirms on to the claims list; returns that list once it has loaded. */
    private ListView claims(DashboardActivity d) throws InterruptedException {
        openModule(d, "Price Drop Claims").getView().findViewById(R.id.btn_price_drop_confirm1).performClick();
        pump(500);
        ListView list = top(d).getView().findViewById(R.id.listview_price_drop_list);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 5000));
        return list;
    }

    /** Taps a date field of the filter and picks the date in the picker it opens. */
    private void pick(DashboardActivity d, View field, LocalDate day) throws InterruptedException {
        field.performClick();
        pump(300);
        Dialog picker = ((DialogFragment) d.getSupportFragmentManager()
                .findFragmentByTag(context.getString(R.string.date_picker))).getDialog();
        ((DatePickerDialog) picker).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        ((DatePickerDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(300);
    }

    private Dialog filter(DashboardActivity d) throws InterruptedException {
        top(d).getView().findViewById(R.id.image_filter).performClick();
        pump(300);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void retailerListsFiltersAndOpensItsPriceDropClaims() throws Exception {
        DashboardActivity d = login("r1001");
        ListView list = claims(d);
        List<String> imeis = new ArrayList<>();
        for (PriceDropStatusDTO c : new PriceDropStatusDataLoader(d).read()) {
            assertEquals("r1001 ZT5 PD101 Pending", c.getRetailerCode() + " " + c.getModelCode() + " " + c.getPricedropId() + " " + c.getStatus());
            imeis.add(c.getImei());
        }
        assertEquals(Arrays.asList("350004412000001", "350004412000002"), imeis);
        String launch = LocalDate.now().withDayOfMonth(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        assertEquals(Arrays.asList("Zeta 5", launch, "2", " 1000.0"), texts(list.getAdapter().getView(0, null, list)));
        Fragment screen = top(d);
        Dialog filter = filter(d);
        pick(d, filter.findViewById(R.id.edittext_claim_filter_from), LocalDate.now().withDayOfMonth(1));
        pick(d, filter.findViewById(R.id.edittext_claim_filter_to), LocalDate.now());
        filter.findViewById(R.id.button_alert_price_drop_claim_filter_ok).performClick();
        pump(300);
        assertEquals(launch, PreferenceUtils.getStringPreference(context, "VIEW_PRICE_DROP_CLAIM_FROMDATE"));
        assertTrue(screen == top(d) && !filter.isShowing() && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        pump(800);
        Fragment details = top(d);
        assertEquals("ClaimPriceDropDetailsFragment", details.getClass().getSimpleName());
        ListView perImei = details.getView().findViewById(R.id.listview_imei_list);
        assertEquals(2, perImei.getAdapter().getCount());
        assertTrue(texts(perImei.getAdapter().getView(1, null, perImei)).toString(),
                texts(perImei.getAdapter().getView(1, null, perImei)).contains("350004412000002"));
    }

    @Test
    public void theFilterWantsBothDatesInOrderAndKeepsOnlyTheChosenStatus() throws Exception {
        DashboardActivity d = login("r1001");
        ListView list = claims(d);
        Dialog filter = filter(d);
        filter.findViewById(R.id.edittext_claim_filter_to).performClick();
        assertEquals("Please select starting date", ShadowToast.getTextOfLatestToast());
        pick(d, filter.findViewById(R.id.edittext_claim_filter_from), LocalDate.now().withDayOfMonth(1));
        filter.findViewById(R.id.button_alert_price_drop_claim_filter_ok).performClick();
        assertEquals(context.getString(R.string.please_enter_to_date), ShadowToast.getTextOfLatestToast());
        assertTrue(filter.isShowing());
        pick(d, filter.findViewById(R.id.edittext_claim_filter_to), LocalDate.now());
        filter.findViewById(R.id.checkbox_claim_filter_paid).performClick();
        filter.findViewById(R.id.button_alert_price_drop_claim_filter_ok).performClick();
        pump(300);
        // both claims are pending: none is paid
        assertTrue(list.getVisibility() == View.GONE && top(d).getView().findViewById(R.id.layout_no_records).getVisibility() == View.VISIBLE);
    }
}
