/*
 * Holds the name and column names of return_imei_details_table, along with the SQL text that
 * creates the table and the SQL that adds three columns to it. Each value is a fixed string built
 * once when the class loads. CREATE_TABLE is whatever Utilities.generateCreateQuery returns for
 * the array below.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class ReturnsImeiSchema {

    public static final String TABLE = "return_imei_details_table";
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String RETURN_NO = "return_no";
    public static final String RETURN_MODEL_NO = "return_model_no";
    public static final String ITEM_IMEI_NO = "item_imei_no";
    public static final String ITEM_COLOR = "item_color";
    public static final String ITEM_NAME = "item_name";
    public static final String ITEM_CATEGORY = "item_category";
    public static final String ITEM_VALUE = "item_value";
    public static final String ITEM_APPROVAL_FLAG = "item_approval_flag";
    public static final String ITEM_SR_NO = "item_sr_no";
    public static final String IS_CHECKED = "is_checked";
    public static final String ORDER_PLACEMENT_DATE = "order_placement_date";
    public static final String STOCK_ID = "stock_id";
    public static final String IMEI_STATUS = "imei_status";
    // First array element is the table name, the rest are the columns
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(
            new String[]{TABLE, ID, USER_ID, ROLE, RETAILER_CODE, RETURN_NO, RETURN_MODEL_NO, ITEM_IMEI_NO,
                    ITEM_COLOR, ITEM_NAME, ITEM_CATEGORY, ITEM_VALUE, ITEM_APPROVAL_FLAG,
                    ITEM_SR_NO, IS_CHECKED, ORDER_PLACEMENT_DATE, STOCK_ID, IMEI_STATUS});

    /**
     * Each ALTER statement adds one column, so it only fits a table that lacks that column.
     * CREATE_TABLE already lists IMEI_STATUS, ITEM_NAME and ITEM_CATEGORY. Rows that exist when
     * the first statement runs get 'available' in imei_status.
     */
    public static final String ALTER_TABLE_IMEI_STATUS = " Alter table " + TABLE + " Add column " + IMEI_STATUS + " TEXT DEFAULT 'available' ;";
    public static final String ALTER_TABLE_ITEM_NAME = " Alter table " + TABLE + " Add column " + ITEM_NAME + " TEXT ;";
    public static final String ALTER_TABLE_ITEM_CATEGORY = " Alter table " + TABLE + " Add column " + ITEM_CATEGORY + " TEXT ;";
}
