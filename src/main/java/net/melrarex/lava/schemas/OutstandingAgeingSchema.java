/*
 * Names an outstanding-ageing table with one row per retailer and date. It holds totals, a stock
 * value, a credit-outstanding percentage, five ranged amount columns, a crossed-period column and
 * is_deleted and offline columns, and builds CREATE_TABLE from those names.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class OutstandingAgeingSchema {

    public static final String TABLE = "outstanding_ageing_schema";

    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String DATE = "date";
    public static final String RETAILER_NAME = "retailer_name";
    public static final String RETAILER_CODE = "retailer_code";
    /**
     * The constant's name is spelled differently from its column text; queries should use the
     * constant.
     */
    public static final String TOTAL_OUSTANDING_AGEING = "total_outstanding_ageing";
    public static final String TOTAL_OUTSTANDING_AMOUNT = "total_outstanding_amount";
    public static final String CURRENT_RETAILER_STOCK_VALUE = "current_retailer_stock_value";
    public static final String TOTAL_CREDIT_OUTSTANDING_PERCENT = "total_credit_outstanding_percent";
    /**
     * Five amount columns are named for the ranges 0–7, 8–15, 16–21, 22–29 and 30–45. Nothing here
     * enforces that they sum to total_outstanding_amount.
     */
    public static final String AMOUNT_0_7 = "amount_0_7";
    public static final String AMOUNT_8_15 = "amount_8_15";
    public static final String AMOUNT_16_21 = "amount_16_21";
    public static final String AMOUNT_22_29 = "amount_22_29";
    public static final String AMOUNT_30_45 = "amount_30_45";
    public static final String CROSSED_CREDIT_PERIOD = "crossed_credit_period";
    public static final String IS_DELETED = "is_deleted";
    public static final String OFFLINE = "offline";

    /**
     * TABLE comes first, then all eighteen columns in declaration order, ending with is_deleted
     * and offline.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{TABLE, ID,
            USER_ID, ROLE, DATE, RETAILER_NAME, RETAILER_CODE, TOTAL_OUSTANDING_AGEING,
            TOTAL_OUTSTANDING_AMOUNT, CURRENT_RETAILER_STOCK_VALUE,
            TOTAL_CREDIT_OUTSTANDING_PERCENT, AMOUNT_0_7, AMOUNT_8_15, AMOUNT_16_21,
            AMOUNT_22_29, AMOUNT_30_45, CROSSED_CREDIT_PERIOD, IS_DELETED, OFFLINE
    }
    );
}
