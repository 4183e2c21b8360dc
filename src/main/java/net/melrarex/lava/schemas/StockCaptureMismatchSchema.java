/*
 * Holds the name, column names and create statement of stock_capture_mismatch_table. It has
 * physical, system and difference stock columns, plus VALIDATED and STOCK_ID. STOCK_ID is a plain
 * column named "stock_id", unlike "stockId" in StockCaptureMaterialSchema, and no foreign key is
 * added.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class StockCaptureMismatchSchema {

    public static final String TABLE = "stock_capture_mismatch_table";
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String DATE = "date";
    public static final String RETAILER_CODE = "ratailer_code";
    /**
     * MATERIAL_CODE and MATERIAL_NAME hold the column names model_code and model_name. The
     * constant values, not the constant names, decide which columns are written.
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
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(
            new String[]{TABLE, ID, USER_ID, ROLE, DATE, RETAILER_CODE, MATERIAL_CODE, MATERIAL_NAME,
                    SERIES, PHYSICAL_STOCK, SYSTEM_STOCK, DIFFERENCE, VALIDATED, STOCK_ID, OFFLINE});

}
