/*
 * Names the visit_log table and its 16 columns, recording per visit a reason and remark, punch-in
 * time and location, the retailer's code and name, latitude, longitude, pincode, status, date and
 * time. CREATE_TABLE is built from them at class load.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class VisitLogSchema {
    public static final String TABLE = "visit_log";
    public static final String ID = "id" ;
    /**
     * Column names here are camel case (userId, retailerCode), so they do not match the user_id or
     * retailer_code columns of the snake-case schemas.
     */
    public static final String USER_ID = "userId";
    public static final String ROLE = "role";
    public static final String REASON = "reason";
    public static final String REMARK = "remark";
    public static final String OFFLINE = "offline";
    public static final String PUNCHIN_TIME = "punchInTime";
    public static final String PUNCHIN_LOCATION = "punchInLocation";
    public static final String RETAILER_CODE = "retailerCode";
    public static final String RETAILER_NAME = "retailerName";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String DATE = "date";
    public static final String PINCODE = "pincode";
    public static final String STATUS = "status";
    public static final String TIME = "time";

    /**
     * The array lists all 16 columns in the order they are declared.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{
            TABLE,
            ID,
            USER_ID,
            ROLE,
            REASON,
            REMARK,
            OFFLINE,
            PUNCHIN_TIME,
            PUNCHIN_LOCATION,
            RETAILER_CODE,
            RETAILER_NAME,
            LATITUDE,
            LONGITUDE,
            DATE,
            PINCODE,
            STATUS,
            TIME
    });
}
