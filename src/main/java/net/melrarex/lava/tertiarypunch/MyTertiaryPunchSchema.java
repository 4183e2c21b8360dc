/*
 * Holds the table name and column names that the loader uses in its queries, projection and
 * ContentValues. It also builds the SQL that creates the table and the statements that add the two
 * system activation columns to an existing table. Each constant's value is the column name used in
 * the database, so changing a value changes the schema, while renaming only the Java constant does
 * not.
 */
package net.melrarex.lava.tertiarypunch;

import net.talrolor.commonutils.common.Utilities;

public class MyTertiaryPunchSchema {
    public static final String TABLE = "my_tertiary_punch";

    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String ROLE = "role";
    public static final String IMEI_NO = "imeiNo";
    public static final String PLACEMENT_DATE = "placementDate";
    public static final String MODEL = "model";
    public static final String COLOR = "color";
    public static final String VALUE = "value";
    public static final String STATUS = "status";
    public static final String IS_DELETED = "isDeleted";
    public static final String TERTIARY_SYNC_TIME = "tertiarySyncTime";
    public static final String OFFLINE = "offline";
    public static final String SERIES = "series";
    public static final String CATEGORY = "category";
    public static final String LRECODE = "lreCode";
    public static final String LRENAME = "lreName";
    public static final String RETAILER_CODE = "retailerCode";
    public static final String RETAILER_NAME = "retailerName";
    public static final String DATE = "date";
    public static final String TOTAL_VOLUME = "totalVolume";
    public static final String TOTAL_VALUE = "totalValue";
    public static final String STOCK_ID = "stockId";
    public static final String AGE = "age";
    public static final String Reason = "reason";
    public static final String SYSTEM_ACTIVATION_STATUS = "system_activation_status";
    public static final String SYSTEM_ACTIVATION = "system_activation";


    /**
     * Adds system_activation_status as a TEXT column to an existing table; SQLite rejects the
     * statement with a duplicate column error if the column is already present, so it must run
     * only on a table created without it.
     */
    public static final String ALTER_TABLE_TSCORE_REASON =
            " Alter table " + TABLE + " Add column " + SYSTEM_ACTIVATION_STATUS + " TEXT ;";

    /**
     * Adds system_activation the same way; the two ALTER statements are independent and can run in
     * either order.
     */
    public static final String ALTER_TABLE_ACTIVATION_STATUS =
            " Alter table " + TABLE + " Add column " + SYSTEM_ACTIVATION + " TEXT ;";

    /**
     * Passes the table name first and then every column constant in one array. The trailing comma
     * is legal Java and adds no element, so the array has 27 entries. A new column must be added
     * here as well as in the loader.
     */
    public static final String CREATE_TABLE =
            Utilities.generateCreateQuery(new String[]
                    {
                            TABLE, ID, USER_ID, ROLE, IMEI_NO, PLACEMENT_DATE, MODEL, COLOR, VALUE,
                            STATUS, IS_DELETED, TERTIARY_SYNC_TIME, OFFLINE, SERIES, CATEGORY, LRECODE, LRENAME, RETAILER_CODE, RETAILER_NAME, DATE,
                            TOTAL_VOLUME, TOTAL_VALUE, STOCK_ID, AGE,Reason,SYSTEM_ACTIVATION_STATUS,SYSTEM_ACTIVATION,
                    });
}
