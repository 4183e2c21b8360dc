/*
 * Holds the name, camelCase column names and create statement of scheme_info. Unlike the returns
 * and sales tables, USER_ID here is "userId", so queries that use user_id in those tables don't
 * carry over unchanged.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class SchemeInfoSchema {
    public static final String TABLE = "scheme_info";
    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String ROLE = "role";
    public static final String TITLE = "title";
    public static final String SCHEME_ID = "schemeId";
    public static final String LAUNCH_DATE = "launchDate";
    public static final String EXPIRY_DATE = "expiryDate";
    public static final String SHORT_DESC = "shortDesc";
    public static final String LONG_DESC = "longDesc";
    /**
     * PICTURE1 to PICTURE4 are four separate columns. A fifth picture would need a new constant, a
     * new array entry and a change to an existing table.
     */
    public static final String PICTURE1 = "picture1";
    public static final String PICTURE2 = "picture2";
    public static final String PICTURE3 = "picture3";
    public static final String PICTURE4 = "picture4";
    public static final String MANDATORY = "mandatory";
    public static final String STATUS = "status";


    public static final String CREATE_TABLE = Utilities.generateCreateQuery(
            new String[]{TABLE, ID, USER_ID, ROLE, TITLE, SCHEME_ID, LAUNCH_DATE, EXPIRY_DATE,
                    SHORT_DESC, LONG_DESC, PICTURE1, PICTURE2, PICTURE3, PICTURE4,
                    MANDATORY, STATUS});

}
