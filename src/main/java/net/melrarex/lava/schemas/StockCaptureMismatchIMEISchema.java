/*
 * Holds the name, column names and create statement of stock_capture_mismatch_imei. MISMATCH_ID is
 * passed as a plain column, with no foreign key clause added.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class StockCaptureMismatchIMEISchema {
    public static final String TABLE = "stock_capture_mismatch_imei";
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String MISMATCH_ID = "mismatch_id";
    /**
     * RETAILER_CODE holds "ratailer_code", as in the other mismatch tables, rather than
     * "retailer_code".
     */
    public static final String RETAILER_CODE = "ratailer_code";
    public static final String IMEI = "imei";
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(
            new String[]{TABLE, ID, USER_ID, ROLE,RETAILER_CODE, MISMATCH_ID, IMEI});
}
