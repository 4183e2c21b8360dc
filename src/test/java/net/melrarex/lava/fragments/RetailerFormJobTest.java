package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

@Config(shadows = {RetailerFormJobTest.PlainTabHost.class, RetailerFormJobTest.PlainTabSpec.class})
public class RetailerFormJobTest extends AppTest {

    /** The platform's own TabHost: Robolectric's shadow looks the tab widget up in the activity, which a fragment's view has not joined yet. */
    @Implements(TabHost.class)
    public static class PlainTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class PlainTabSpec {
    }

    @Test
    public void dseAddsANewRetailerThroughTheThreeTabs() throws Exception {
        DashboardActivity d = login("dse01");
        setLocation(28.5355, 77.3910);
        openModule(d, "My Retailer Contacts").getView().findViewById(R.id.addNewRetailerButton).performClick();
        pump(300);
        assertTrue(waitFor(() -> !text(d, R.id.editPincodeAdd).isEmpty(), 5000));
        type(d, R.id.editOutletNameAdd, "Verma Mobiles");
        type(d, R.id.editRetailerNameAdd, "Suresh Verma");
        type(d, R.id.editRetailerMobileNo1Add, "9876543210");
        type(d, R.id.editRetailerEmailIdAdd, "verma@example.com");
        type(d, R.id.editRetailerDOBAdd, "12-05-1980");
        type(d, R.id.editRetailerAddressAdd, "Shop 9, Sector 18 Market");
        select(d, R.id.editRetailerLocationCatAdd, 1);
        select(d, R.id.editRetailerLocalLangAdd, 1);
        click(d, R.id.btnAddRetailerDetaisTab1);
        click(d, R.id.btnAddRetailerDetaisTab2);
        type(d, R.id.editProductsSoldAdd, "Mobiles");
        click(d, R.id.radio_multi_brandAdd);
        type(d, R.id.editMobileBrandsAdd, "Melra, Kaizo");
        select(d, R.id.editOutletTypeAdd, 1);
        select(d, R.id.editWeeklyOffdayAdd, 1);
        type(d, R.id.editShopSizeFrontAdd, "12");
        type(d, R.id.editShopSizeDepthAdd, "20");
        select(d, R.id.editDeliveryModeAdd, 1);
        click(d, R.id.radioButton2);
        select(d, R.id.spinner_consultant, 1);
        select(d, R.id.spinner_shop_manager, 1);
        click(d, R.id.img_no_of_promotors);
        click(d, R.id.btn_add_new);
        // the add dialog by its spinner, not the latest dialog, which a dialog shown after it would be
        Dialog add = ShadowDialog.getShownDialogs().stream()
                .filter(x -> x.findViewById(R.id.spinner_ready_stock_category) != null).reduce((x, y) -> y).get();
        Spinner brand = add.findViewById(R.id.spinner_ready_stock_category);
        assertTrue(waitFor(() -> brand.getAdapter().getCount() > 1, 5000));
        brand.setSelection(1);
        EditText count = add.findViewById(R.id.edt_text_quantity);
        count.setText("0");
        add.findViewById(R.id.button_ready_filter_add).performClick();
        assertEquals("Count cannot be 0", ShadowToast.getTextOfLatestToast());
        count.setText("2");
        add.findViewById(R.id.button_ready_filter_add).performClick();
        click(d, R.id.btn_deploy);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        pump(300);
        assertEquals("2", text(d, R.id.brandCount));
        click(d, R.id.btnAddNewRetailerTab3);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> server.store().find("retailers", "outletName", "Verma Mobiles") != null, 5000));
        Map<String, Object> r = server.store().find("retailers", "outletName", "Verma Mobiles");
        assertEquals("Pending", r.get("rtrCreationStatus"));
        assertEquals("dse01", r.get("dseCode"));
        assertEquals("9876543210", r.get("retailerMobile1"));
        assertTrue(String.valueOf(r.get("promoters")), String.valueOf(r.get("promoters")).contains("\"brandCount\":\"2\""));
    }

    private static String text(DashboardActivity d, int id) {
        return ((TextView) top(d).getView().findViewById(id)).getText().toString();
    }

    private static void type(DashboardActivity d, int id, String s) {
        ((EditText) top(d).getView().findViewById(id)).setText(s);
    }

    private static void click(DashboardActivity d, int id) throws InterruptedException {
        top(d).getView().findViewById(id).performClick();
        pump(300);
    }

    private static void select(DashboardActivity d, int id, int position) throws InterruptedException {
        Spinner s = top(d).getView().findViewById(id);
        s.setSelection(position);
        pump(50);
    }
}
