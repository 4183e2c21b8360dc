/*
 * Holds the name, column names and create statement of stock_capture_mismatch_list. It has a model
 * name with PHYSICAL_STOCK, SYSTEM_STOCK and DIFFERENCE columns. Nothing here computes DIFFERENCE,
 * so whatever writes a row must supply it.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class StockCaptureMismatchListSchema {

    public static final String TABLE = "stock_capture_mismatch_list";
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String DATE = "date";
    /**
     * This uses the same "ratailer_code" spelling as the other mismatch tables, so it does not
     * match the retailer_code columns elsewhere by name.
     */
    public static final String RETAILER_CODE = "ratailer_code";
    public static final String MODEL_NAME = "model_name";
    public static final String PHYSICAL_STOCK = "physical_stock";
    public static final String SYSTEM_STOCK = "system_stock";
    public static final String DIFFERENCE = "difference";
    public static final String OFFLINE = "offline";

    public static final String CREATE_TABLE = Utilities.generateCreateQuery(
            new String[]{TABLE, ID, USER_ID, ROLE, DATE, RETAILER_CODE, MODEL_NAME, PHYSICAL_STOCK,
                    SYSTEM_STOCK, DIFFERENCE, OFFLINE});
}
