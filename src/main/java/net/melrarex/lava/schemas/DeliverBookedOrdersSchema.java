/*
 * Names the delivery_details table and its nine columns, and builds its create statement from them
 * through Utilities.generateCreateQuery.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class DeliverBookedOrdersSchema {

    public static final String TABLE = "delivery_details";

    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    /**
     * The DN_ constants map to columns prefixed order_, so DN_NO is stored as order_no and
     * DN_RETAILER as order_retailer; SQL sees only the column strings.
     */
    public static final String DN_NO = "order_no";
    public static final String DN_DATE = "order_date";
    public static final String DN_STATUS = "order_status";
    public static final String DN_QUANTITY = "order_quantity";
    public static final String DN_TOTAL_VALUE = "order_total_value";
    public static final String DN_RETAILER = "order_retailer";


    public static final String CREATE_TABLE = Utilities.generateCreateQuery(
            TABLE,
            ID,
            USER_ID,
            ROLE,
            DN_NO,
            DN_DATE,
            DN_RETAILER,
            DN_QUANTITY,
            DN_TOTAL_VALUE,
            DN_STATUS);
}
