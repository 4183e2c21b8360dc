/*
 * Names the attendance table and its columns, and builds CREATE_TABLE with
 * Utilities.generateCreateQuery. Each row holds the month, year, date and time, punch-in and
 * punch-out details, visit counts, status and flags.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class AttendanceSchema {

    public static final String TABLE = "attendance_table";
    public static final String ID = "id";
    /**
     * Names here are camel case (userId, isDeleted and the punch columns), unlike tables that use
     * user_id, so SQL must use these exact strings.
     */
    public static final String USER_ID = "userId";
    public static final String ROLE = "role";
    public static final String MONTH = "month";
    public static final String YEAR = "year";
    public static final String DATE = "date";
    public static final String TIME = "time";
    /**
     * The punch-in and punch-out sides each store a retailer code and a name, so the two ends of a
     * punch can refer to different retailers.
     */
    public static final String PUNCH_IN_RETAILER_CODE = "punchInRetailerCode";
    public static final String PUNCH_IN_RETAILER_NAME = "punchInRetailerName";
    public static final String PUNCH_OUT_RETAILER_CODE = "punchOutRetailerCode";
    public static final String PUNCH_OUT_RETAILER_NAME = "punchOutRetailerName";
    public static final String PUNCH_IN_TIME = "punchInTime";
    public static final String PUNCH_IN_LOCATION = "punchInLocation";
    public static final String PUNCH_OUT_TIME = "punchOutTime";
    public static final String PUNCH_OUT_LOCATION = "punchOutLocation";
    public static final String VISIT_TARGET = "visitTarget";
    public static final String VISIT_ACTUAL = "visitActual";
    public static final String STATUS = "status";
    public static final String IS_DELETED = "isDeleted";
    public static final String OFFLINE = "offline";

    /**
     * The retailer code and name pairs come before the punch times and locations in this array,
     * which is the reverse of their declaration order.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{TABLE, ID, USER_ID, ROLE, MONTH,
            YEAR, DATE, TIME, PUNCH_IN_RETAILER_CODE,PUNCH_IN_RETAILER_NAME, PUNCH_OUT_RETAILER_CODE, PUNCH_OUT_RETAILER_NAME,
            PUNCH_IN_TIME, PUNCH_IN_LOCATION, PUNCH_OUT_TIME, PUNCH_OUT_LOCATION,
            VISIT_TARGET, VISIT_ACTUAL, STATUS, IS_DELETED, OFFLINE});
}
