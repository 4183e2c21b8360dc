/*
 * Names the Pricedrop_status_table table and its sixteen columns, which cover model, series,
 * quantity, amount, IMEI, server id and a transaction id. Builds the create statement from them
 * through Utilities.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class PriceDropStatusSchema {


    public static final String TABLE = "Pricedrop_status_table";

    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String MODEL_NAME = "model_name";
    public static final String MODEL_CODE = "model_code";
    public static final String SERIES = "series";
    public static final String DATE = "date";
    public static final String QUANTITY = "quantity";
    public static final String AMOUNT = "amount";
    public static final String SERVERID = "server_id";
    /**
     * Stored as pricedrop_id, the same string as PriceDropIMEISchema.PRICEDROP_ID. The price-drop
     * info and protection tables use the camelCase priceDropId instead.
     */
    public static final String PRICE_DROP_ID = "pricedrop_id";
    public static final String IMEI = "imei";
    public static final String STATUS = "status";
    public static final String IS_DELETED = "is_deleted";
    /**
     * This is the only camelCase column name here; every other column uses underscores.
     */
    public static final String TRANSACTIONID = "transactionId";


    /**
     * The arguments follow the declaration order, so TRANSACTIONID becomes the last column.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(TABLE, ID, USER_ID,
            ROLE,RETAILER_CODE, MODEL_NAME, MODEL_CODE, SERIES, DATE, QUANTITY, AMOUNT,
            SERVERID, PRICE_DROP_ID, IMEI, STATUS, IS_DELETED, TRANSACTIONID);


}
