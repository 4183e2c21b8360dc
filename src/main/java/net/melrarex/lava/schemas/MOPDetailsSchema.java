/*
 * Names the MOP details table, keyed by retailer code and period, and builds its statement string
 * from the table name followed by the column names.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class MOPDetailsSchema {

    public static final String TABLE = "earning_mop_details";

    public static final String ID = "id";
    public static final String RETAILER_CODE = "retailer_code";
    /**
     * A row stores the month twice, as a number and as a name, as well as the year and a full
     * date.
     */
    public static final String MONTH_NO = "month_no";
    public static final String MONTH_NAME = "month_name";
    public static final String YEAR = "year";
    public static final String DATE = "date";
    public static final String MODEL = "model";
    public static final String MOP_DESCRIPTION = "mop_description";
    public static final String AMOUNT = "amount";
    public static final String TYPE = "type";
    public static final String SERVER_ID = "server_id";
    public static final String IS_DELETED = "is_deleted";

    /**
     * Every declared constant appears here after TABLE, in declaration order.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{TABLE,
                    ID, RETAILER_CODE, MONTH_NO, MONTH_NAME, YEAR, DATE, MODEL, MOP_DESCRIPTION,
                    AMOUNT, TYPE, SERVER_ID, IS_DELETED
            }
    );
}
