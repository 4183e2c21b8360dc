/*
 * Decides whether a retailer counts as NPTC. It loads the retailer's rows by code through
 * RetailerDataLoader and returns true only when the outlet coverage status is the string "2". It
 * returns false when no row matches or the status is null.
 */
package net.melrarex.lava.helper;

import android.content.Context;

import java.util.List;

import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.RetailerDTO;

/**
 * Determine if user categorized as NPTC
 * */

public class NPTCRetailerHelper {

    private NPTCRetailerHelper() {
        //Not allowed to instantiate
    }

    public static boolean isUserNPTC(Context context, String retailerCode) {
        RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);
        List<?> retailerRows = retailerDataLoader.read("retailer_code = ? ", new String[]{retailerCode}, null, null, null);
        if (retailerRows.isEmpty())
            return false;
        // Only the first matching row is checked; any further rows with the same code are ignored.
        RetailerDTO retailerDTO = (RetailerDTO) retailerRows.get(0);
        if (retailerDTO.getOutletCoverageStatus() != null)
            if (retailerDTO.getOutletCoverageStatus().equals("2"))
                return true;

        return false;
    }
}
