/*
 * Declares the table name and column names for earning_payout_details and builds its create
 * statement from them through Utilities.generateCreateQuery.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class PayoutDetailsSchema {

    public static final String ID = "id";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String MONTH_NO = "month_no";
    public static final String MONTH_NAME = "month_name";
    public static final String YEAR = "year";
    public static final String DATE = "date";
    public static final String DESCRIPTION = "description";
    public static final String AMOUNT = "amount";
    public static final String TYPE = "type";
    public static final String SERVER_ID = "server_id";
    public static final String IS_DELETED = "is_deleted";

    public static final String TABLE = "earning_payout_details";

    /**
     * The column names are compile-time constants that get inlined into callers. CREATE_TABLE is a
     * method result, so it is computed once when the class initialises and read at run time.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(TABLE, ID, RETAILER_CODE,
            MONTH_NO, MONTH_NAME, YEAR, DATE, DESCRIPTION, AMOUNT, TYPE, SERVER_ID, IS_DELETED);

}
