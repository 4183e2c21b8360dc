/*
 * Names an order line-item table that holds ordered and delivered quantity and value per item, and
 * builds CREATE_TABLE from the table name and the columns.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class OrdersMaterialSchema {

    public static final String TABLE = "model_details_one";

    public static final String ID = "id";
    /**
     * The order_no text matches the order and IMEI tables, so line items can be joined to their
     * order.
     */
    public static final String ORDER_NO = "order_no";
    public static final String ITEM_CODE = "item_code";
    public static final String ITEM_NAME = "item_name";
    public static final String RETAILER_CODE = "retailer_code";
    /**
     * Ordered and delivered amounts are separate columns, so a partly delivered line keeps both
     * figures.
     */
    public static final String ORDERED_QUANTITY = "ordered_quantity";
    public static final String DELIVERED_QUANTITY = "delivered_quantity";
    public static final String ORDERED_VALUE = "ordered_value";
    public static final String DELIVERED_VALUE = "delivered_value";
    public static final String ITEM_MAIN_CATEGORY = "item_main_category";
    /**
     * The column text is exactly "sereis"; use this constant rather than retyping the name.
     */
    public static final String SEREIS = "sereis";
    public static final String COLOR = "color";
    public static final String PRICE = "price";

    /**
     * The table name comes first, then the thirteen columns in declaration order.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{TABLE, ID, ORDER_NO, ITEM_CODE, ITEM_NAME,
            RETAILER_CODE, ORDERED_QUANTITY, DELIVERED_QUANTITY, ORDERED_VALUE, DELIVERED_VALUE,
            ITEM_MAIN_CATEGORY, SEREIS, COLOR, PRICE
    }
    );
}
