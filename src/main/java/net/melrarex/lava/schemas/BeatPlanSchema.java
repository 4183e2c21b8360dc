/*
 * Names the beat plan table and its columns and builds CREATE_TABLE from them. It also defines an
 * ALTER statement that adds the permanent-shop-closed popup column as TEXT. CREATE_TABLE already
 * includes that column, so the ALTER statement is only for a table created without it.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class BeatPlanSchema {

    public static final String TABLE = "beatplan_table";
    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String ROLE = "role";
    public static final String MONTH = "month";
    public static final String YEAR = "year";
    public static final String DATE = "date";
    public static final String RETAILER_CODE = "retailerCode";
    public static final String RETAILER_NAME = "retailerName";
    public static final String RETAILER_ADDRESS = "retailerAddress";
    public static final String RETAILER_CONTACT_NO = "retailerContactNo";
    public static final String TIME = "time";
    public static final String VISIT_TARGET = "visitTarget";
    public static final String VISIT_ACTUAL = "visitActual";
    public static final String STATUS = "status";
    public static final String IS_DELETED = "isDeleted";
    public static final String OFFLINE = "offline";
    /**
     * The Java name is SYNC_TIME, but the stored name is beatPlanSyncTime, so hand-written SQL
     * must use the stored string.
     */
    public static final String SYNC_TIME = "beatPlanSyncTime";


    public static final String PERMANENT_SHOP_CLOSED_POPUP = "permanentShopClosedPopup";

    /**
     * SYNC_TIME is placed before OFFLINE in this array, and PERMANENT_SHOP_CLOSED_POPUP is placed
     * last.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{TABLE, ID, USER_ID, ROLE, MONTH, YEAR, DATE, RETAILER_CODE,RETAILER_NAME,
            RETAILER_ADDRESS, RETAILER_CONTACT_NO, TIME, VISIT_TARGET, VISIT_ACTUAL, STATUS, IS_DELETED, SYNC_TIME, OFFLINE, PERMANENT_SHOP_CLOSED_POPUP});


    /**
     * Built only from constant strings, so the value is a compile-time constant. Other classes
     * that read it get the inlined text.
     */
    public static final String ALTER_TABLE_PERMANENT_SHOP_CLOSED =" Alter table "+TABLE +" Add column "+PERMANENT_SHOP_CLOSED_POPUP+" TEXT ;";

}
