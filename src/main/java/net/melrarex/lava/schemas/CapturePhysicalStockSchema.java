/*
 * Names the capture_physical_stock table and its eight columns, and builds its create statement
 * from the table name followed by every one of those columns in the order passed below.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class CapturePhysicalStockSchema {


    public static final String TABLE = "capture_physical_stock";

    public static final String DATE = "date";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String OFFLINE = "offline";
    /**
     * The constant is spelled TOTAL_QUANITY but the column string is total_quantity, and that
     * string is what reaches SQL.
     */
    public static final String TOTAL_QUANITY = "total_quantity";
    public static final String IS_CAPTURED = "is_captured";


    public static final String CREATE_TABLE = Utilities.generateCreateQuery(
            TABLE
          , ID
          , USER_ID
          , ROLE
          , DATE
          , RETAILER_CODE
          , OFFLINE
          , TOTAL_QUANITY
          , IS_CAPTURED);

}
