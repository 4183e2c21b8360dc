package net.melrarex.lava.targetvsachievement.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.melrarex.lava.R;
import net.melrarex.lava.fragments.JobScreens;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;

/** The KPI target vs achievement jobs: own scores (kpi/targetvsachievement) and a ZM's drill through its ROs. */
public class KpiJobTest extends JobScreens {

    @Test
    public void retailerSeesItsKpiScoresAndTheTertiaryDetail() throws Exception {
        DashboardActivity d = login("r1001");
        openModule(d, "Reports");
        assertTrue(tap(d, "Target Vs Achievement") instanceof KPIListFragment);
        List<List<String>> expected = new ArrayList<>();
        Map<String, Object> tertiary = null;
        for (Map<String, Object> k : serverRows("report_view_target_vs_achievement", "r1001")) {
            expected.add(List.of((String) k.get("kpiHeads"), (String) k.get("target"), (String) k.get("achievement"), (String) k.get("achievementPercentage")));
            tertiary = "Tertiary".equals(k.get("kpiHeads")) ? k : tertiary;
        }
        List<List<String>> shown = rows(d);
        assertEquals(expected.size(), shown.size());
        assertTrue(shown.containsAll(expected));
        List<String> detail = texts(tap(d, "Tertiary").getView());
        assertTrue(top(d) instanceof KpiDetailFragment);
        assertTrue(detail.containsAll(List.of(": Ramesh Sharma", (String) tertiary.get("target"), (String) tertiary.get("achievement"))));
    }

    @Test
    public void zmDrillsFromItsRosToTheScoreOfEachCc() throws Exception {
        DashboardActivity d = login("zm01");
        openModule(d, "Team Performance");
        assertEquals(List.of(List.of("Pooja Iyer")), rows(d));
        assertTrue(tap(d, "Pooja Iyer") instanceof DAROfCCandLCFragment);
        top(d).getView().findViewById(R.id.cc_drr).performClick();
        pump(1500);
        assertTrue(top(d) instanceof KpiCCListFragment);
        List<String> ccs = new ArrayList<>();
        rows(d).forEach(r -> ccs.add(r.get(0)));
        List<String> lres = new ArrayList<>();
        server.store().children("ro01").stream().filter(u -> "LRE".equals(u.get("role")))
                .forEach(u -> lres.add(u.get("firstName") + " " + u.get("lastName")));
        assertEquals(lres, ccs);
        List<String> detail = texts(tap(d, "Kavita Joshi").getView());
        assertTrue(top(d) instanceof KpiDetailFragment);
        assertTrue(detail.containsAll(List.of(": Kavita Joshi", ": r1002")));
    }

    @Test
    public void offlineTheKpiListShowsTodaysCopy() throws Exception {
        DashboardActivity d = login("lre01");
        openModule(d, "Reports");
        tap(d, "Target Vs Achievement");
        List<List<String>> online = rows(d);
        d.getSupportFragmentManager().popBackStackImmediate();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(d, "Target Vs Achievement");
        assertEquals(online, rows(d));
        assertEquals("Tertiary", online.get(0).get(0));
    }

    @Test
    public void offlineTheCcAndLcListsOfAnRoEachShowTheirOwnCopy() throws Exception {
        DashboardActivity d = login("zm01");
        openModule(d, "Team Performance");
        View dar = tap(d, "Pooja Iyer").getView();
        dar.findViewById(R.id.cc_drr).performClick();
        pump(1500);
        List<List<String>> ccs = rows(d);
        assertEquals("Kavita Joshi", ccs.get(0).get(0));
        d.getSupportFragmentManager().popBackStackImmediate();
        dar.findViewById(R.id.lc_drr).performClick();
        pump(1500);
        assertEquals("Deepak Rao", rows(d).get(0).get(0));
        d.getSupportFragmentManager().popBackStackImmediate();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        dar.findViewById(R.id.cc_drr).performClick();
        pump(1500);
        assertTrue(top(d) instanceof KpiCCListFragment);
        assertEquals(ccs, rows(d));
    }
}
