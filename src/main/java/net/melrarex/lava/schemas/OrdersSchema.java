/*
 * Names the order header table, with retailer, quantity and value totals, delivery note and
 * invoice details, offline and failure columns. It also gives an ALTER statement that adds
 * is_failed to tables made before that column existed.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class OrdersSchema {

    public static final String TABLE = "order_details";

    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String ORDER_NO = "order_no";
    public static final String ORDER_DATE = "order_date";
    /**
     * Both REATAILER constants map to the plain retailer_code and retailer_name column text, so
     * queries must go through these constants.
     */
    public static final String REATAILER_CODE = "retailer_code";
    public static final String REATAILER_NAME = "retailer_name";
    public static final String ORDERED_QUANTITY = "ordered_quantity";
    public static final String DELIVERED_QUANTITY = "delivered_quantity";
    public static final String DELIVERY_OPTION = "delivery_option";
    public static final String ORDERED_VALUE = "ordered_value";
    public static final String DELIVERED_VALUE = "delivered_value";
    public static final String STATUS = "status";
    public static final String REMARKS = "remarks";
    public static final String ORDER_TYPE = "order_type";
    public static final String DELIVERY_NOTE = "delivery_note";
    /**
     * Unlike the other columns, this column text is in camel case.
     */
    public static final String DN_DATE = "dnDate";
    public static final String INVOICE_NUMBER = "invoice_number";
    public static final String DELIVERED_BY = "delivered_by";
    public static final String OFFLINE = "offline";
    public static final String DATE_TIME = "date_time";
    public static final String IS_FAILED = "is_failed";

    /**
     * Only for tables created without is_failed. CREATE_TABLE already includes it, so on a new
     * table this statement fails because the column already exists.
     */
    public static final String ALTER_ORDER_TABLE_FOR_FAILED = "ALTER TABLE order_details ADD COLUMN is_failed TEXT ;";

    /**
     * The array follows declaration order, with is_failed last, which matches where the ALTER
     * above adds it.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{TABLE,
            ID, USER_ID, ROLE, ORDER_NO, ORDER_DATE, REATAILER_CODE, REATAILER_NAME,
            ORDERED_QUANTITY, DELIVERED_QUANTITY, DELIVERY_OPTION, ORDERED_VALUE,
            DELIVERED_VALUE, STATUS, REMARKS, ORDER_TYPE, DELIVERY_NOTE, DN_DATE,
            INVOICE_NUMBER, DELIVERED_BY, OFFLINE, DATE_TIME, IS_FAILED
    }
    );
}
