/*
 * Names the tertiary table, which records per-device details (IMEI, placement date, model, colour,
 * value, age) together with retailer and LRE fields and totals. It also holds two ALTER statements
 * that add the system-activation columns to tables made before those columns existed.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class MyTertiarySchema {

    public static final String TABLE = "my_tertiary";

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
    public static final String OFFLINE = "offline";
    public static final String TERTIARY_SYNC_TIME = "tertiarySyncTime";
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
    /**
     * Both activation columns also appear in CREATE_TABLE, so the ALTERs below are only for tables
     * created without them. Run on a new table, they fail because the columns already exist.
     */
    public static final String SYSTEM_ACTIVATION_STATUS = "system_activation_status";
    public static final String SYSTEM_ACTIVATION = "system_activation";

    /**
     * The constant's name does not describe what it adds: it adds system_activation_status, while
     * the next constant adds system_activation.
     */
    public static final String ALTER_TABLE_TSCORE_REASON = " Alter table my_tertiary Add column system_activation_status TEXT ;";
    public static final String ALTER_TABLE_ACTIVATION_STATUS = " Alter table my_tertiary Add column system_activation TEXT ;";

    /**
     * The columns are created in array order, not declaration order; tertiarySyncTime comes before
     * offline here.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{TABLE,
                    ID, USER_ID, ROLE, IMEI_NO, PLACEMENT_DATE, MODEL, COLOR, VALUE, STATUS,
                    IS_DELETED, TERTIARY_SYNC_TIME, OFFLINE, SERIES, CATEGORY, LRECODE, LRENAME,
                    RETAILER_CODE, RETAILER_NAME, DATE, TOTAL_VOLUME, TOTAL_VALUE, STOCK_ID, AGE,
                    SYSTEM_ACTIVATION_STATUS, SYSTEM_ACTIVATION
            }
    );
}
