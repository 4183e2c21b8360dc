/*
 * Holds the name, column names and create statement of sales_status_details_table. It shares
 * MONTH_NAME, MONTH_NUMBER, YEAR, SERIES and the retailer columns by name with other tables here.
 * It adds model, type and monthly figure columns, plus SALES_ID and IS_DELETED.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class SalesStatusDetailsSchema {
    public static final String TABLE = "sales_status_details_table";
    public static final String ID = "id";
    public static final String MODEL_NAME = "model_name";
    public static final String MONTH_NAME = "month_name";
    public static final String MONTH_NUMBER = "month_number";
    public static final String SALES_ID = "sales_id";
    public static final String YEAR = "year";
    public static final String SERIES = "series";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String RETAILER_NAME = "retailer_name";
    public static final String LAST_MONTH = "last_month";
    public static final String LAST_MONTH_TILL_DATE = "last_month_till_date";
    public static final String CURRENT_MONTH_ACHIEVEMENT = "current_month_achievement";
    public static final String TYPE = "type";
    public static final String MODEL_CODE = "model_code";
    public static final String IS_DELETED = "is_deleted";
    /**
     * SALES_ID is declared right after MONTH_NUMBER but passed here after TYPE. The array order,
     * not the declaration order, is what the generator receives.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(
            new String[]{TABLE, ID, MODEL_NAME, MONTH_NAME, MONTH_NUMBER, YEAR, SERIES, RETAILER_CODE, RETAILER_NAME,
                    LAST_MONTH, LAST_MONTH_TILL_DATE, CURRENT_MONTH_ACHIEVEMENT, TYPE, SALES_ID, MODEL_CODE, IS_DELETED});


}
