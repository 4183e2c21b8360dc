package net.melrarex.lava.modal;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;

public class MyRetailerInfoJobTest extends AppTest {

    /** Opening My Retailers fetches the retailer's live info and keeps it on the device. */
    @Test
    public void lcSeesItsRetailersLiveInfo() throws Exception {
        DashboardActivity d = login("lc01");
        server.store().update(server.store().find("retailers", "retailerCode", "r1003"), Map.of("outletName", "Rao Mobile Hub"));
        openModule(d, "My Retailers");
        assertTrue(waitFor(() -> {
            ArrayList<RetailerDTO> rows = new RetailerDataLoader(context).read("retailer_code = ?", new String[]{"r1003"}, null, null, null);
            return rows.size() == 1 && "Rao Mobile Hub".equals(rows.get(0).getOutletName());
        }, 5000));
    }
}
