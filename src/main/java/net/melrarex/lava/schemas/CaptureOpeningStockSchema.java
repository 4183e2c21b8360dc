/*
 * Names the opening stock capture table and its columns, and builds CREATE_TABLE from them with
 * Utilities.generateCreateQuery. Each row holds an OTP, a retailer code, a date, an imei and
 * several flags.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class CaptureOpeningStockSchema {

    public static final String TABLE = "capture_opening_stock_schema";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String ID = "id";
    public static final String OTP = "otp";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String DATE = "date";
    public static final String IMEI = "imei";
    public static final String VALID = "valid";
    public static final String IS_DELETED = "is_deleted";
    public static final String OFFLINE = "offline";
    public static final String IS_CHECKED = "is_checked";
    /**
     * The stored string is is_submited, and any query has to use it exactly as written.
     */
    public static final String IS_SUBMITED = "is_submited";

    /**
     * OTP comes right after ROLE, and the flags IS_DELETED, OFFLINE, IS_CHECKED and IS_SUBMITED
     * close the array.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{TABLE, ID, USER_ID, ROLE, OTP, RETAILER_CODE,
            DATE, IMEI, VALID, IS_DELETED, OFFLINE, IS_CHECKED, IS_SUBMITED});
}
