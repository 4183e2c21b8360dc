/*
 * Constants for the report_model_table columns, which cover a model entry per user, retailer and
 * date with brand, price and offline and submission flags, plus the generated create statement.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class ReportModelSchema {

    public static final String TABLE = "report_model_table";
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String DATE = "date";
    public static final String MODEL_NAME = "model_name";
    public static final String BRAND_NAME = "brand_name";
    public static final String BRAND_ID = "brand_id";
    public static final String PRICE = "price";
    public static final String OFFLINE = "offline";
    public static final String IS_SUBMITTED = "is_submitted";

    /**
     * RETAILER_CODE is passed before ROLE, the reverse of the declaration order, so the generated
     * column order follows this argument list.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(TABLE, ID, USER_ID, RETAILER_CODE, ROLE, DATE, MODEL_NAME,
            BRAND_NAME, BRAND_ID, PRICE, OFFLINE, IS_SUBMITTED);

}
