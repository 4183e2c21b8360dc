/*
 * Names the DBR details table with contact, address, region and coordinate columns, and builds
 * CREATE_TABLE from the table name followed by them.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class MyDbrSchema {

    public static final String TABLE = "dbr_details_table";

    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String DBR_CODE = "dbr_code";
    public static final String DBR_NAME = "dbr_name";
    /**
     * Two phone columns are kept: mobile and alternate_number.
     */
    public static final String MOBILE_NO = "mobile";
    public static final String ALTERNATE_MOBILE_NUMBER = "alternate_number";
    public static final String EMAIL_ID = "email_id";
    public static final String ADDRESS1 = "address1";
    public static final String ADDRESS2 = "address2";
    public static final String STATE = "state";
    public static final String DISTRICT = "district";
    public static final String TEHSIL = "tehsil";
    public static final String TOWN = "town";
    public static final String PINCODE = "pincode";
    /**
     * The table gets the string value shown, so queries must refer to LATITUDE rather than typing
     * the column text.
     */
    public static final String LATITUDE = "latitiude";
    public static final String LONGITUDE = "longitude";
    public static final String LOCATION = "location";
    public static final String OFFLINE = "offline";

    /**
     * TABLE comes first, then the eighteen columns in declaration order.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{TABLE,
            ID, USER_ID, DBR_CODE, DBR_NAME, MOBILE_NO, ALTERNATE_MOBILE_NUMBER, EMAIL_ID,
            ADDRESS1, ADDRESS2, STATE, DISTRICT, TEHSIL, TOWN, PINCODE, LATITUDE, LONGITUDE, LOCATION, OFFLINE
    }
    );
}
