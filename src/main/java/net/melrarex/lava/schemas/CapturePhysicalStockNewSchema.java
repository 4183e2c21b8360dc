/*
 * Defines the table name and the column strings for stored captured-stock entries. It builds the
 * table's create statement by passing the table name and all twelve column names to
 * Utilities.generateCreateQuery.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class CapturePhysicalStockNewSchema {

    public static final String TABLE = "capture_physical_stock_new_schema";

    public static final String DATE = "date";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String IMEI = "imei";
    public static final String VALID = "valid";
    public static final String OTP = "otp";
    public static final String IS_DELETED = "is_deleted";
    public static final String OFFLINE = "offline";
    public static final String IS_CHECKED = "is_checked";
    /**
     * The column is stored as is_submited, exactly as spelled here, so raw SQL must use this
     * constant or that exact string.
     */
    public static final String IS_SUBMITED = "is_submited";


    /**
     * The table is built from the argument order below, not from the declaration order above: id
     * comes first, and otp is passed before retailer_code and date.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(
            TABLE,
            ID,
            USER_ID,
            ROLE,
            OTP,
            RETAILER_CODE,
            DATE,
            IMEI,
            VALID,
            IS_DELETED,
            OFFLINE,
            IS_CHECKED,
            IS_SUBMITED);

}
