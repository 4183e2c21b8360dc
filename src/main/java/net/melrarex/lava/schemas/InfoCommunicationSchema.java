/*
 * Names the Info_communication table of published items with title, launch and expiry dates,
 * descriptions, category, four pictures, a mandatory flag, status and sync time. It builds the
 * table through Utilities.generateCreateQuery.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class InfoCommunicationSchema {

    public static final String TABLE = "Info_communication";

    public static final String ID = "id";
    public static final String INFO_SYNC_TIME = "infoSyncTime";
    /**
     * Columns here are camelCase, so the user column is userId while most schemas in this package
     * use user_id; joining across tables needs each schema's own constant.
     */
    public static final String USER_ID = "userId";
    public static final String ROLE = "role";
    public static final String TITLE = "title";
    public static final String LAUNCH_DATE = "launchDate";
    public static final String EXPIRY_DATE = "expiryDate";
    public static final String SHORT_DESC = "shortDesc";
    public static final String CATEGORY = "category";
    public static final String SUB_CATEGORY = "subCategory";
    public static final String LONG_DESC = "longDesc";
    public static final String PICTURE1 = "picture1";
    public static final String PICTURE2 = "picture2";
    public static final String PICTURE3 = "picture3";
    public static final String PICTURE4 = "picture4";
    public static final String STATUS = "status";
    public static final String MANDATORY = "mandatory";



    /**
     * infoSyncTime is declared second but passed last, and mandatory comes before status, so the
     * table's column order differs from the field order above.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(TABLE,
            ID,
            USER_ID,
            ROLE,
            TITLE,
            LAUNCH_DATE,
            EXPIRY_DATE,
            SHORT_DESC,
            CATEGORY,
            SUB_CATEGORY,
            LONG_DESC,
            PICTURE1,
            PICTURE2,
            PICTURE3,
            PICTURE4,
            MANDATORY,
            STATUS,
            INFO_SYNC_TIME);
}
