package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import java.time.LocalDate;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.views.DashboardActivity;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.custom.views.BaseFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordJobTest extends AppTest {

    private static String submit(View screen, String old, String changed, String confirm) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.edit_text_old_password)).setText(old);
        ((EditText) screen.findViewById(R.id.edit_text_new_password)).setText(changed);
        ((EditText) screen.findViewById(R.id.edit_text_confirm_password)).setText(confirm);
        screen.findViewById(R.id.btn_change_password).performClick();
        pump(100);
        return ShadowToast.getTextOfLatestToast();
    }

    /** From the overflow menu the user changes the password; the server keeps the new one. */
    @Test
    public void userChangesThePassword() throws Exception {
        DashboardActivity d = login("dse02");
        BaseFragmentActivity.mOptionMenu.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().toString().equals(context.getString(R.string.menu_right_change_password))) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
            }
        }
        pump(300);
        submit(top(d).getView(), password("dse02"), "Dse02#new9", "Dse02#new9");
        assertTrue(waitFor(() -> "Dse02#new9".equals(password("dse02")), 5000));
        assertEquals(DashboardActivity.class.getName(), waitStarted(d, 3000).getComponent().getClassName());
        assertEquals("Dse02#new9", pref(R.string.password));
    }

    /** Spaces around the new password are dropped, as login drops them, so the user logs in with it. */
    @Test
    public void spacesAroundTheNewPasswordAreDropped() throws Exception {
        DashboardActivity d = login("dse02");
        BaseFragmentActivity.mOptionMenu.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().toString().equals(context.getString(R.string.menu_right_change_password))) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
            }
        }
        pump(300);
        submit(top(d).getView(), password("dse02"), "Dse02#new9 ", "Dse02#new9 ");
        assertTrue(waitFor(() -> "Dse02#new9".equals(password("dse02")), 5000));
        assertEquals("Dse02#new9", pref(R.string.password));
    }

    /** An overdue password forces the change screen, which refuses bad input before any request. */
    @Test
    public void overduePasswordForcesTheChangeScreenWhichRefusesBadInput() throws Exception {
        login("dse01");
        int days = Integer.parseInt(pref(R.string.pref_master_change_password_days));
        PreferenceUtils.setStringPreference(context, context.getString(R.string.change_password_from_dt),
                LocalDate.now().minusDays(days + 1).toString());
        DashboardActivity d = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getShownDialogs().stream()
                .filter(x -> x.findViewById(R.id.button_alert_dashboard_change_password_ok) != null).findFirst().get();
        dialog.findViewById(R.id.button_alert_dashboard_change_password_ok).performClick();
        pump(300);
        View screen = top(d).getView();
        String old = password("dse01");
        assertEquals(context.getString(R.string.blank_old_password), submit(screen, "", "Dse01#new9", "Dse01#new9"));
        assertEquals(context.getString(R.string.invalid_old_password), submit(screen, "wrong", "Dse01#new9", "Dse01#new9"));
        assertEquals(context.getString(R.string.invalid_old_new_password), submit(screen, old, old, old));
        assertEquals(context.getString(R.string.invalid_new_confirm_password), submit(screen, old, "Dse01#new9", "Dse01#new8"));
        pump(500);
        assertEquals(old, password("dse01"));
    }
}
