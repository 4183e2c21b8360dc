/*
 * Holds the name, column names and create statement of self_stock_table. It has model, brand and
 * quantity columns alongside retailer, date, OFFLINE and IS_SUBMITTED.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class ShelfStockSchema {

    public static final String TABLE = "self_stock_table";
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String DATE = "date";
    public static final String MODEL_ID = "model_id";
    public static final String MODEL_NAME = "model_name";
    public static final String BRAND_ID = "brand_id";
    public static final String BRAND_NAME = "brand_name";
    public static final String QUANTITY = "quantity";
    public static final String OFFLINE = "offline";
    public static final String IS_SUBMITTED = "is_submitted";
    /**
     * RETAILER_CODE comes before ROLE in this array, unlike in the declarations, so the order
     * passed differs from the field order.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(
            new String[]{TABLE, ID, USER_ID, RETAILER_CODE, ROLE, DATE, MODEL_ID, MODEL_NAME, BRAND_ID,
                    BRAND_NAME, QUANTITY, OFFLINE, IS_SUBMITTED});

}
