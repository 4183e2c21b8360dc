package net.melrarex.lava.ccsuffling.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CcTransferJobTest extends AppTest {

    @Test
    public void zmMovesACcToAnotherRetailer() throws Exception {
        DashboardActivity d = login("zm01");
        openModule(d, "CC Shuffling").getView().findViewById(R.id.btn_cc_shuffle).performClick();
        pump(300);
        View form = top(d).getView();
        AutoCompleteTextView cc = form.findViewById(R.id.auto_cc_code);
        assertTrue(waitFor(() -> cc.getAdapter() != null, 5000));
        pick(cc, "lre01");
        pick(form.findViewById(R.id.auto_new_outlet_code), "r1005");
        ((Spinner) form.findViewById(R.id.spin_reason_transfer)).setSelection(1);
        ((EditText) form.findViewById(R.id.edit_ctc)).setText("18000");
        ((EditText) form.findViewById(R.id.edt_reason_for_raising_request_after_7)).setText("Better counter");
        form.findViewById(R.id.btn_next).performClick();
        pump(300);
        assertTrue(waitFor(() -> top(d) instanceof BrandSegmentFragment && rows(top(d).getView(), R.id.brandrecyclerview) > 0, 5000));
        RecyclerView brands = top(d).getView().findViewById(R.id.brandrecyclerview);
        for (int i = 0; i < brands.getChildCount(); i++) {
            if ("Kaizo".contentEquals(((TextView) brands.getChildAt(i).findViewById(R.id.segment)).getText())) {
                ((Spinner) brands.getChildAt(i).findViewById(R.id.spinqty)).setSelection(1);
            }
        }
        pump(100);
        top(d).getView().findViewById(R.id.btn_next).performClick();
        pump(300);
        assertTrue(waitFor(() -> top(d) instanceof CCDeploymentFragment
                && top(d).getView().findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE, 5000));
        top(d).getView().findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(() -> server.store().rows("ccShuffleRequests").size() == 1, 5000));
        Map<String, Object> r = server.store().rows("ccShuffleRequests").get(0);
        assertEquals("lre01", r.get("cc_code"));
        assertEquals("r1005", r.get("new_retailer_code"));
        assertEquals("Pending", r.get("status"));
    }

    @Test
    public void zmSeesHisTransferRequests() throws Exception {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("zm_code", "zm01");
        r.put("cc_code", "lc01");
        r.put("old_retailer_code", "r1003");
        r.put("new_retailer_code", "r1004");
        r.put("status", "Approved");
        r.put("approved_on", "2026-01-05 10:00:00");
        r.put("transfer_reason", "Request of the CC");
        server.store().insert("ccShuffleRequests", r);
        DashboardActivity d = login("zm01");
        openModule(d, "CC Shuffling");
        assertTrue(waitFor(() -> rows(top(d).getView(), R.id.list_shuffle_list) == 1, 5000));
        assertTrue(texts(top(d).getView()).containsAll(List.of(" lc01", " r1003", " r1004", " Approved", " Request of the CC")));
    }

    @Test
    public void zmCannotMoveACcToItsOwnRetailerOrPastTheFairPlayShare() throws Exception {
        DashboardActivity d = login("zm01");
        openModule(d, "CC Shuffling").getView().findViewById(R.id.btn_cc_shuffle).performClick();
        pump(300);
        View form = top(d).getView();
        AutoCompleteTextView cc = form.findViewById(R.id.auto_cc_code);
        assertTrue(waitFor(() -> cc.getAdapter() != null, 5000));
        pick(cc, "lre01");
        pick(form.findViewById(R.id.auto_new_outlet_code), "r1002");
        ((Spinner) form.findViewById(R.id.spin_reason_transfer)).setSelection(1);
        ((EditText) form.findViewById(R.id.edit_ctc)).setText("18000");
        ((EditText) form.findViewById(R.id.edt_reason_for_raising_request_after_7)).setText("Better counter");
        form.findViewById(R.id.btn_next).performClick();
        pump(300);
        assertEquals("New Retailer code can't be same as old one.", ShadowToast.getTextOfLatestToast());
        assertTrue(top(d) instanceof CCTransferRequestFragment);

        pick(form.findViewById(R.id.auto_new_outlet_code), "r1005");
        form.findViewById(R.id.btn_next).performClick();
        pump(300);
        assertTrue(waitFor(() -> top(d) instanceof BrandSegmentFragment && rows(top(d).getView(), R.id.brandrecyclerview) > 0, 5000));
        top(d).getView().findViewById(R.id.btn_next).performClick();
        pump(300);
        assertTrue(waitFor(() -> top(d) instanceof CCDeploymentFragment
                && texts(top(d).getView()).contains(" No"), 5000));
        assertEquals(View.GONE, top(d).getView().findViewById(R.id.btn_submit).getVisibility());
        assertTrue(server.store().rows("ccShuffleRequests").isEmpty());
    }

    @Test
    public void zmCanTapNextAgainAfterARefusalAndThenSubmit() throws Exception {
        DashboardActivity d = login("zm01");
        openModule(d, "CC Shuffling").getView().findViewById(R.id.btn_cc_shuffle).performClick();
        pump(300);
        View form = top(d).getView();
        AutoCompleteTextView cc = form.findViewById(R.id.auto_cc_code);
        assertTrue(waitFor(() -> cc.getAdapter() != null, 5000));
        pick(cc, "lre01");
        pick(form.findViewById(R.id.auto_new_outlet_code), "r1002");
        ((Spinner) form.findViewById(R.id.spin_reason_transfer)).setSelection(1);
        ((EditText) form.findViewById(R.id.edit_ctc)).setText("18000");
        ((EditText) form.findViewById(R.id.edt_reason_for_raising_request_after_7)).setText("Better counter");
        form.findViewById(R.id.btn_next).performClick();
        pump(300);
        assertTrue(form.findViewById(R.id.btn_next).isEnabled());
        pick(form.findViewById(R.id.auto_new_outlet_code), "r1005");
        form.findViewById(R.id.btn_next).performClick();
        pump(300);
        assertTrue(waitFor(() -> top(d) instanceof BrandSegmentFragment && rows(top(d).getView(), R.id.brandrecyclerview) > 0, 5000));
        RecyclerView brands = top(d).getView().findViewById(R.id.brandrecyclerview);
        for (int i = 0; i < brands.getChildCount(); i++) {
            if ("Kaizo".contentEquals(((TextView) brands.getChildAt(i).findViewById(R.id.segment)).getText())) {
                ((Spinner) brands.getChildAt(i).findViewById(R.id.spinqty)).setSelection(1);
            }
        }
        pump(100);
        top(d).getView().findViewById(R.id.btn_next).performClick();
        pump(300);
        assertTrue(waitFor(() -> top(d) instanceof CCDeploymentFragment
                && top(d).getView().findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE, 5000));
        assertTrue(top(d).getView().findViewById(R.id.btn_submit).isEnabled());
    }

    private static void pick(AutoCompleteTextView field, String typed) throws InterruptedException {
        field.setText(typed);
        pump(200);
        field.showDropDown();
        pump(100);
        field.setListSelection(0);
        field.performCompletion();
        pump(100);
    }

    private static int rows(View v, int id) {
        RecyclerView list = v.findViewById(id);
        return list == null || list.getAdapter() == null ? 0 : list.getChildCount();
    }
}
