/*
 * Names the stock_suggested_details_schema table and its 14 columns, storing a suggested and a
 * delivery quantity per item next to the retailer's code and name. CREATE_TABLE is built from them
 * at class load.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class StockSuggestedDetailsSchema {
    public static final String TABLE = "stock_suggested_details_schema";
    public static final String ID = "id";
    /**
     * The user column here is user_id, whereas the stock liquidation and stock schemas use userid.
     */
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String DATE = "date";
    public static final String ITEM_NAME = "item_name";
    public static final String ITEM_CODE = "item_code";
    public static final String ITEM_COLOR = "item_color";
    /**
     * The constant's name and the stored column name differ. Queries should go through the
     * constant, whose value item_category is what CREATE_TABLE receives.
     */
    public static final String ITEM_MAIN_CATEGORY = "item_category";
    public static final String SUGGESTED_QUANTITY = "suggested_quantity";
    public static final String DELIVERY_QUANTITY = "delivery_quantity";
    public static final String OFFLINE = "offline";
    public static final String RETAILER_NAME = "retailer_name";
    public static final String TEMP_STATUS = "temp_status";

    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{
            TABLE,
            ID,
            USER_ID,
            ROLE,
            RETAILER_CODE,
            RETAILER_NAME,
            DATE,
            ITEM_NAME,
            ITEM_CODE,
            ITEM_MAIN_CATEGORY,
            ITEM_COLOR,
            SUGGESTED_QUANTITY,
            DELIVERY_QUANTITY,
            TEMP_STATUS,
            OFFLINE

    });

}
