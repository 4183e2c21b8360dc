/*
 * Names the table that records beat plan punch-out reasons, with their punch time, location,
 * retailer, coordinates, date and pincode, and builds CREATE_TABLE from them with
 * Utilities.generateCreateQuery.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class BeatPlanPunchoutSchema {


    public static final String TABLE = "beatplan_punchout_reason";
    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String ROLE = "role";
    public static final String REASON = "reason";
    public static final String REMARK = "remark";
    public static final String OFFLINE = "offline";
    public static final String PUNCH_LOCATION = "punchLocation";
    public static final String PUNCH_TIME = "punchTime";
    public static final String RETAILER_CODE = "retailerCode";
    public static final String RETAILER_NAME = "retailerName";
    /**
     * Latitude and longitude are kept as separate columns alongside the text punch location.
     */
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String DATE = "date";
    public static final String PINCODE = "pincode";


    /**
     * PUNCH_TIME is passed before PUNCH_LOCATION, although it is declared after it, and PINCODE
     * comes last.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{TABLE, ID, USER_ID, ROLE, REASON, REMARK
            , OFFLINE, PUNCH_TIME, PUNCH_LOCATION, RETAILER_CODE, RETAILER_NAME, LATITUDE, LONGITUDE, DATE,PINCODE});
}
