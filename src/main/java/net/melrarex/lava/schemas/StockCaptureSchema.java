/*
 * Holds the name, column names and create statement of stock_capture_table. Its TABLE and ID are
 * the target of the foreign key built in StockCaptureMaterialSchema.CREATE_TABLE.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class StockCaptureSchema {

    public static final String TABLE = "stock_capture_table";
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String DATE = "date";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String OFFLINE = "offline";
    /**
     * TOTAL_QUANITY holds the column name "total_quantity".
     */
    public static final String TOTAL_QUANITY = "total_quantity";
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(
            new String[]{TABLE, ID, USER_ID, ROLE, DATE, RETAILER_CODE, OFFLINE, TOTAL_QUANITY});
}
