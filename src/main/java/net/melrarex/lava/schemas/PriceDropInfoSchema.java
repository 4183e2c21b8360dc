/*
 * Collects the price_drop_schema table name and its fifteen column names as constants and combines
 * them into one create statement through Utilities.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class PriceDropInfoSchema {

    /**
     * The table string is price_drop_schema, which does not follow from the class name, so look it
     * up through this constant.
     */
    public static final String TABLE = "price_drop_schema";
    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String ROLE = "role";
    public static final String TITLE = "title";
    public static final String PRICE_DROP_ID = "priceDropId";
    public static final String LAUNCH_DATE = "launchDate";
    public static final String EXPIRY_DATE = "expiryDate";
    public static final String SHORT_DESC = "shortDesc";
    public static final String LONG_DESC = "longDesc";
    /**
     * There are four fixed picture slots, each its own column. A fifth picture would need a new
     * constant and a new argument in CREATE_TABLE.
     */
    public static final String PICTURE1 = "picture1";
    public static final String PICTURE2 = "picture2";
    public static final String PICTURE3 = "picture3";
    public static final String PICTURE4 = "picture4";
    public static final String MANDATORY = "mandatory";
    public static final String STATUS = "status";

    /**
     * Arguments follow the declaration order, with TABLE first.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(TABLE, ID, USER_ID,
            ROLE, TITLE, PRICE_DROP_ID, LAUNCH_DATE, EXPIRY_DATE, SHORT_DESC, LONG_DESC, PICTURE1,
            PICTURE2, PICTURE3, PICTURE4, MANDATORY, STATUS);

}
