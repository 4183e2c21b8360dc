/*
 * Holds the name, column names and create statement of sales_status_table. It shares
 * RETAILER_CODE, RETAILER_NAME, MONTH_NAME, MONTH_NUMBER, YEAR and IS_DELETED by name with
 * SalesStatusDetailsSchema. It adds user columns, a date and two totals.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class SalesStatusSchema {

    public static final String TABLE = "sales_status_table";
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String RETAILER_NAME = "retailer_name";
    public static final String MONTH_NAME = "month_name";
    public static final String MONTH_NUMBER = "month_number";
    public static final String YEAR = "year";
    public static final String DATE = "date";
    public static final String USER_NAME = "user_name";
    public static final String USER_CODE = "user_code";
    public static final String USER_MOBILE = "user_mobile";
    public static final String TOTAL_COUNT = "total_count";
    public static final String TOTAL_VALUE = "total_value";
    public static final String IS_DELETED = "is_deleted";
    /**
     * The array has sixteen entries: TABLE, then fifteen columns in the same order as the field
     * declarations.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(
            new String[]{TABLE, ID, USER_ID, ROLE, RETAILER_CODE, RETAILER_NAME,
                    MONTH_NAME, MONTH_NUMBER, YEAR, DATE,
                    USER_NAME, USER_CODE, USER_MOBILE, TOTAL_COUNT, TOTAL_VALUE, IS_DELETED});
}
