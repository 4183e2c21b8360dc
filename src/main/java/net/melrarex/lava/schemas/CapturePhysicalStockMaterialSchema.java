/*
 * Names the physical stock material table and its columns, and builds CREATE_TABLE from them with
 * Utilities.generateCreateQuery. Each row compares physical and system stock for one material and
 * records the difference and a validated flag.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class CapturePhysicalStockMaterialSchema {

    public static final String TABLE = "capture_physical_stock_material";
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String DATE = "date";
    /**
     * Stored as ratailer_code, so SQL must use that exact string rather than the retailer_code
     * name used by other tables.
     */
    public static final String RETAILER_CODE = "ratailer_code";
    /**
     * MATERIAL_CODE and MATERIAL_NAME are stored as model_code and model_name, so the Java names
     * and the stored names differ.
     */
    public static final String MATERIAL_CODE = "model_code";
    public static final String MATERIAL_NAME = "model_name";
    public static final String SERIES = "series";
    public static final String PHYSICAL_STOCK = "physical_stock";
    public static final String SYSTEM_STOCK = "system_stock";
    public static final String DIFFERENCE = "difference";
    public static final String VALIDATED = "validated";
    public static final String STOCK_ID = "stock_id";
    public static final String OFFLINE = "offline";

    /**
     * The columns are passed in declaration order, with STOCK_ID and OFFLINE last.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{TABLE, ID, USER_ID,
            ROLE, DATE, RETAILER_CODE, MATERIAL_CODE, MATERIAL_NAME, SERIES , PHYSICAL_STOCK, SYSTEM_STOCK,
            DIFFERENCE, VALIDATED, STOCK_ID, OFFLINE});
}
