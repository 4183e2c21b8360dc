package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.List;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.views.DashboardActivity;
import net.melrarex.lava.R;

import org.junit.Test;

/** Schemes: the schemes a DSE's retailers are enrolled in, with target, period and payout. */
public class SchemeJobTest extends AppTest {

    @Test
    public void dseSeesTheSchemesItsRetailersAreEnrolledIn() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment f = openModule(d, "Scheme Target");
        ListView list = f.getView().findViewById(R.id.list_view_scheme);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 8000));
        List<String> row = texts(list.getAdapter().getView(0, null, list));
        assertEquals("Smartphone Volume Booster", row.get(0));
        assertTrue(row.toString(), row.contains("6 Volume"));
    }
}
