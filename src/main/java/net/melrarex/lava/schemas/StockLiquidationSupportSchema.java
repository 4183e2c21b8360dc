/*
 * Names the stock_liquidation_support table and its 14 columns, and builds CREATE_TABLE from the
 * table name and those columns when the class is loaded. Each row holds two IMEI columns side by
 * side rather than one IMEI per row.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class StockLiquidationSupportSchema {
    public static final String TABLE = "stock_liquidation_support";
    public static final String ID = "id";

    public static final String USER_ID = "userid";
    public static final String ROLE = "role";
    public static final String IMEI_NUMBER_ONE = "imeinumber_one";
    public static final String IMEI_NUMBER_TWO = "imeinumber_two";
    public static final String AGEING = "ageing";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String OFFLINE = "offline";
    public static final String STATUS = "status";
    public static final String VALUE = "value";
    public static final String IS_ENABLE = "is_enable";
    public static final String AVAILABLE_LIMIT = "available_limit";
    public static final String SUBMITED_DATE = "submited_date";
    public static final String MODEL_NAME = "model_code";



    /**
     * All 14 column constants appear in this array after TABLE. The blank line inside it has no
     * effect on the array's contents.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{
            TABLE,
            ID,
            USER_ID,
            ROLE,
            IMEI_NUMBER_ONE,
            IMEI_NUMBER_TWO,

            AGEING,
            STATUS,
            VALUE,
            OFFLINE,
            SUBMITED_DATE,
            AVAILABLE_LIMIT,
            RETAILER_CODE,
            IS_ENABLE,
            MODEL_NAME
    });


}
