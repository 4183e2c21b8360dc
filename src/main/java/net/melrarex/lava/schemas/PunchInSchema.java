/*
 * Names the punch_in table and its fourteen columns, which cover punch-in time, location,
 * latitude, longitude, pincode, retailer and an offline marker. Produces the create statement
 * through Utilities.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class PunchInSchema {

    public static final String TABLE = "punch_in";
    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String ROLE = "role";
    public static final String REASON = "reason";
    public static final String REMARK = "remark";
    /**
     * The string offline is the same one used by OFFLINE in PaymentListSchema, QuizSchema and
     * other schemas here.
     */
    public static final String OFFLINE = "offline";
    public static final String PUNCHIN_TIME = "punchInTime";
    public static final String PUNCHIN_LOCATION = "punchInLocation";
    public static final String RETAILER_CODE = "retailerCode";
    public static final String RETAILER_NAME = "retailerName";
    /**
     * Latitude and longitude are separate columns, stored alongside the punchInLocation column.
     */
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String DATE = "date";
    public static final String PINCODE = "pincode";

    public static final String CREATE_TABLE = Utilities.generateCreateQuery(TABLE, ID, USER_ID, ROLE,
            REASON, REMARK, OFFLINE, PUNCHIN_TIME, PUNCHIN_LOCATION, RETAILER_CODE, RETAILER_NAME,
            LATITUDE, LONGITUDE, DATE, PINCODE);

}
