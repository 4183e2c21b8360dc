package net.melrarex.lava.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.RetailerDataLoader;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginJobTest extends AppTest {

    @Test
    public void dseLogsInThroughOtpAndSyncsTheModulesOfTheRole() throws Exception {
        DashboardActivity d = login("dse01");
        assertEquals("DSE", pref(R.string.user_role));
        assertEquals(5, new RetailerDataLoader(d).read().size());
        assertEquals("AttendanceMainFragment", openModule(d, "Attendance").getClass().getSimpleName());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = signIn("dse01", "not-the-password");
        pump(3000);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", pref(R.string.user_role));
    }
}
