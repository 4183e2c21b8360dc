package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

/** The device status screen from the dashboard's overflow menu. */
public class StatusJobTest extends AppTest {

    @Test
    public void statusIsCheckedAndSharedWithTheLastApiCalls() throws Exception {
        DashboardActivity d = login("r1001");
        View v = status(d);
        assertEquals(View.GONE, v.findViewById(R.id.btn_submit).getVisibility());
        v.findViewById(R.id.btn_check).performClick();
        String network = ((TextView) v.findViewById(R.id.txt_internet_connectivity)).getText().toString();
        assertTrue(network, network.equals("Wi-Fi") || network.equals("Mobile Network"));
        assertTrue(((TextView) v.findViewById(R.id.txt_ram)).getText().toString().endsWith(" GB"));
        v.findViewById(R.id.btn_submit).performClick();
        Intent chooser = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("INTERNET CONNECTIVITY: " + network));
        assertTrue(body, body.contains("API: http://127.0.0.1:18080/"));
    }

    @Test
    public void offlineCheckShowsNoNetworkAndNoSignal() throws Exception {
        DashboardActivity d = login("r1001");
        View v = status(d);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        v.findViewById(R.id.btn_check).performClick();
        assertEquals("No Network Available", ((TextView) v.findViewById(R.id.txt_internet_connectivity)).getText().toString());
        assertEquals("NA", ((TextView) v.findViewById(R.id.txt_signal_strength)).getText().toString());
    }

    /** Opens Status from the dashboard's overflow menu; returns its view. */
    private static View status(DashboardActivity d) throws InterruptedException {
        DashboardActivity.mOptionMenu.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(d.getString(R.string.menu_right_status))) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
            }
        }
        pump(300);
        Fragment status = top(d);
        assertTrue(status instanceof StatusFragment);
        return status.getView();
    }
}
