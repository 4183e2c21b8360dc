package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PaymentJobTest extends AppTest {

    private Map<String, Object> payment(String id) {
        return server.store().find("ordersPayments", "paymentId", id);
    }

    @Test
    public void retailerAddsACashPaymentForTheDse() throws Exception {
        DashboardActivity d = login("r1001");
        Fragment list = openModule(d, "Payments");
        ((FloatingActionsMenu) list.getView().findViewById(R.id.floatingOption_add_payment)).expand();
        pump(500);
        View add = top(d).getView();
        ((Spinner) add.findViewById(R.id.spinner_add_payment)).setSelection(1);
        ((EditText) add.findViewById(R.id.edt_Txt_cheque_payment_amount)).setText("2500");
        add.findViewById(R.id.button_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(waitFor(() -> server.store().rows("ordersPayments").size() == 2, 5000));
        Map<String, Object> p = server.store().rows("ordersPayments").get(1);
        assertEquals("r1001", p.get("retailerCode"));
        assertEquals("Cash", p.get("paymentMode"));
        assertEquals("2500.00", p.get("retailerRecievedAmount"));
        assertEquals("Pending at DSE", p.get("paymentStatus"));
    }

    @Test
    public void dseAcknowledgesARetailersPayment() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment list = openModule(d, "Payments");
        ListView rows = list.getView().findViewById(R.id.list_view_payment_list);
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1, 5000));
        shadowOf(rows).populateItems();
        assertTrue(texts(rows.getChildAt(0)).contains("Sharma Mobiles"));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        pump(500);
        View ack = top(d).getView();
        ((EditText) ack.findViewById(R.id.edt_Txt_amt_dse)).setText("4800");
        ack.findViewById(R.id.button_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(waitFor(() -> "Pending at DBR".equals(payment("PAY202401010001").get("paymentStatus")), 5000));
        assertEquals("4800.00", payment("PAY202401010001").get("dseRecievedAmount"));
    }

    @Test
    public void dseFiltersARetailersPaymentsByStatusFromItsActionMenu() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment list = action(d, "SHARMA MOBILES", "Payments");
        list.getView().findViewById(R.id.img_view_payment_filter).performClick();
        pump(300);
        ListView statuses = ShadowDialog.getLatestDialog().findViewById(R.id.list_filter_option);
        shadowOf(statuses).populateItems();
        for (int i = 0; i < statuses.getChildCount(); i++) {
            if (texts(statuses.getChildAt(i)).contains(context.getString(R.string.ack_pending))) {
                ((android.widget.CheckBox) statuses.getChildAt(i).findViewById(R.id.checkbox_item)).setChecked(true);
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.button_apply_leave_ok).performClick();
        pump(500);
        ListView rows = list.getView().findViewById(R.id.list_view_payment_list);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, rows.getVisibility());
    }

    @Test
    public void addPaymentRefusesMissingModeAmountOrUtr() throws Exception {
        DashboardActivity d = login("r1001");
        Fragment list = openModule(d, "Payments");
        ((FloatingActionsMenu) list.getView().findViewById(R.id.floatingOption_add_payment)).expand();
        pump(500);
        View add = top(d).getView();
        Spinner mode = add.findViewById(R.id.spinner_add_payment);
        EditText amount = add.findViewById(R.id.edt_Txt_cheque_payment_amount);
        amount.setText("1500");
        add.findViewById(R.id.button_submit).performClick();
        assertEquals(context.getString(R.string.error_payment_mode), ShadowToast.getTextOfLatestToast());
        mode.setSelection(1);
        amount.setText("0");
        add.findViewById(R.id.button_submit).performClick();
        assertEquals(context.getString(R.string.error_cheque_cash_amount), ShadowToast.getTextOfLatestToast());
        mode.setSelection(3);
        amount.setText("1500");
        add.findViewById(R.id.button_submit).performClick();
        assertEquals(context.getString(R.string.error_utr_no), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().rows("ordersPayments").size());
    }
}
