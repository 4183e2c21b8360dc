/*
 * Names a table of per-unit rows (order number, item code, IMEI, serial number, stock id) and
 * builds CREATE_TABLE from them.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class OrdersMaterialDetailsSchema {

    public static final String TABLE = "imei_details";

    /**
     * order_no has the same column text as in the other order tables, so rows can be matched on
     * it.
     */
    public static final String ID = "id";
    public static final String ORDER_NO = "order_no";
    public static final String ITEM_CODE = "item_code";
    public static final String IMEI = "imei";
    public static final String SR_NO = "sr_no";
    public static final String STOCK_ID = "stock_id";

    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{TABLE,
                    ID, ORDER_NO, ITEM_CODE, IMEI, SR_NO, STOCK_ID
            }
    );
}
