/*
 * Names the stock table and its six columns, and builds CREATE_TABLE from them at class load.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class StockSchema {
    public static final String TABLE = "stock";
    public static final String ID = "id";
    public static final String USER_ID = "userid";
    public static final String ROLE = "role";
    public static final String DATE = "date";
    /**
     * This table spells the column retailerCode, unlike the retailer_code used by the stock
     * liquidation schemas, so queries on it need this class's constant.
     */
    public static final String RETAILER_CODE = "retailerCode";
    public static final String OFFLINE = "offline";

    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{
            TABLE,
            ID,
            USER_ID,
            ROLE,
            DATE,
            RETAILER_CODE,
            OFFLINE
    });


}
