/*
 * Constant names for the Pricedrop_imei_status_table columns, plus a create statement that
 * Utilities builds from TABLE followed by the nine column names.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class PriceDropIMEISchema {

    public static final String TABLE = "Pricedrop_imei_status_table";

    public static final String ID = "id";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String MODEL_NAME = "model_name";
    public static final String MODEL_CODE = "model_code";
    public static final String IMEI = "imei";
    public static final String STATUS = "status";
    public static final String PRICEDROP_ID = "pricedrop_id";
    /**
     * The constant name has no underscore, but the stored column string is server_id.
     */
    public static final String SERVERID = "server_id";
    public static final String IS_DELETED = "is_deleted";

    /**
     * Arguments follow the declaration order, with TABLE first.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(TABLE, ID, RETAILER_CODE,
            MODEL_NAME, MODEL_CODE, IMEI, STATUS, PRICEDROP_ID, SERVERID, IS_DELETED);

}
