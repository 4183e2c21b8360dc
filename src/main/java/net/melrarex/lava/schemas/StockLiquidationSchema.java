/*
 * Names the stock_liquidation table and its 23 columns as string constants, and builds
 * CREATE_TABLE from them once, when the class is loaded. Other code can refer to columns through
 * these constants instead of repeating the literals. Each constant is a compile-time constant, so
 * Java copies its value into every class that reads it, and renaming a column means recompiling
 * those classes too.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class StockLiquidationSchema {
    public static final String TABLE = "stock_liquidation";
    public static final String ID = "id";
    public static final String USER_ID = "userid";
    public static final String ROLE = "role";
    public static final String MODEL_NAME = "model_name";
    public static final String QUANTITY = "quantity";
    public static final String ACTION = "action";
    public static final String MARKET_SUPPORT_FROM_DATE = "market_support_from_date";
    public static final String MARKET_SUPPORT_TO_DATE = "market_support_to_date";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String ITEM_CODE = "item_code";
    public static final String MODEL_CODE = "model_code";
    public static final String IMEI_NUMBER = "imei_number";
    public static final String COLOR = "color";
    public static final String OFFLINE = "offline";
    public static final String AGEING = "ageing";
    public static final String SERISE = "serise";
    public static final String STATUS = "status";
    public static final String MODEL_AGEING_DAYS = "model_ageing_days";
    public static final String TODAYS_DATE = "todays_date";
    public static final String PLACEMENT_DATE = "placement_date";
    public static final String IS_REDEPLOYMENT_AVAILABLE = "is_redeployment_available";
    public static final String IS_MARKET_SUPPORT_AVAILABLE = "is_market_support_available";
    public static final String MARKET_SUPPORT_VALUE = "market_support_value";
    /**
     * The array holds the table name followed by every column constant declared above, in its own
     * order rather than declaration order. A new column constant gets no column in CREATE_TABLE
     * unless it is also added here.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{
            TABLE,
            ID,
            USER_ID,
            ROLE,
            MODEL_NAME,
            QUANTITY,
            ACTION,
            MARKET_SUPPORT_FROM_DATE,
            MARKET_SUPPORT_TO_DATE,
            RETAILER_CODE,
            ITEM_CODE,
            IMEI_NUMBER,
            OFFLINE,
            AGEING,
            STATUS,
            MARKET_SUPPORT_VALUE,
            MODEL_CODE,
            IS_REDEPLOYMENT_AVAILABLE,
            IS_MARKET_SUPPORT_AVAILABLE,
            PLACEMENT_DATE,
            TODAYS_DATE,
            MODEL_AGEING_DAYS,
            COLOR,
            SERISE
    });


}
