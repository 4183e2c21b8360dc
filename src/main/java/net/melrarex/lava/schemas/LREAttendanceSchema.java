/*
 * Holds the attendance table's name and column names as string constants, and builds one statement
 * string from them when the class loads. Other code can use these constants instead of typing
 * column text, so each column is named in one place.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class LREAttendanceSchema {

    public static final String TABLE = "lre_attendance";

    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String SERVER_ID = "server_id";
    public static final String MONTH = "month";
    public static final String YEAR = "year";
    public static final String DATE = "date";
    public static final String TIME = "time";
    public static final String LRE_CODE = "lre_code";
    public static final String LRE_NAME = "lre_name";
    public static final String OUTLET_NAME = "outlet_name";
    public static final String RETAILER_CODE = "retailer_code";
    /**
     * Punch-in and punch-out each have five columns in the same order: time, latitude, longitude,
     * location and pincode.
     */
    public static final String PUNCH_IN_TIME = "punch_in_time";
    public static final String PUNCH_IN_LAT = "punch_in_lat";
    public static final String PUNCH_IN_LONG = "punch_in_long";
    public static final String PUNCH_IN_LOCATION = "punch_in_location";
    public static final String PUNCH_IN_PINCODE = "punch_in_pincode";
    public static final String PUNCH_OUT_TIME = "punch_out_time";
    public static final String PUNCH_OUT_LAT = "punch_out_lat";
    public static final String PUNCH_OUT_LONG = "punch_out_long";
    public static final String PUNCH_OUT_LOCATION = "punch_out_location";
    public static final String PUNCH_OUT_PINCODE = "punch_out_pincode";
    public static final String STATUS = "status";
    /**
     * is_deleted, offline and sync_time are stored next to the record data; nothing in this class
     * sets or reads them.
     */
    public static final String IS_DELETED = "is_deleted";
    public static final String OFFLINE = "offline";
    public static final String SYNCTIME = "sync_time";

    /**
     * The table name must stay the first array element, and the column names follow in the order
     * given. A constant declared above becomes part of this statement only if it is also listed in
     * this array.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{TABLE,
                    ID, USER_ID, ROLE, SERVER_ID, MONTH, YEAR, DATE, TIME, LRE_CODE, LRE_NAME,
                    OUTLET_NAME, RETAILER_CODE, PUNCH_IN_TIME, PUNCH_IN_LAT, PUNCH_IN_LONG,
                    PUNCH_IN_LOCATION, PUNCH_IN_PINCODE, PUNCH_OUT_TIME, PUNCH_OUT_LAT,
                    PUNCH_OUT_LONG, PUNCH_OUT_LOCATION, PUNCH_OUT_PINCODE, STATUS, IS_DELETED,
                    OFFLINE, SYNCTIME
            }
    );
}
