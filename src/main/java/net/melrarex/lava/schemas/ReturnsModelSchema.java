/*
 * Holds the name, column names and create statement of return_model_details_table. RETURN_NO and
 * RETURN_MODEL_NO use the same column names here as in ReturnsImeiSchema, and RETURN_NO also
 * matches ReturnsSchema. A query spanning these tables can therefore use the same literal for
 * each.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class ReturnsModelSchema {

    public static final String TABLE = "return_model_details_table";
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String RETURN_NO = "return_no";
    public static final String RETURN_MODEL_NO = "return_model_no";
    public static final String RETURN_MODEL_NAME = "return_model_name";
    public static final String RETURN_MODEL_COLOR = "return_model_color";
    public static final String RETURN_MODEL_TOTAL_VAL = "return_model_total_val";
    public static final String RETURN_MODEL_QTY = "return_model_qty";
    public static final String RETURN_STOCK_QTY = "return_stock_qty";
    public static final String RETURN_QTY = "return_qty";
    public static final String CATEGORY = "category";
    public static final String SERIES = "series";
    /**
     * The array, not the field declarations above, decides which columns are passed and in what
     * order.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(
            new String[]{TABLE, ID, USER_ID, ROLE, RETAILER_CODE, RETURN_NO, RETURN_MODEL_NO,
                    RETURN_MODEL_NAME, RETURN_MODEL_COLOR, RETURN_MODEL_TOTAL_VAL,
                    RETURN_MODEL_QTY, RETURN_STOCK_QTY, RETURN_QTY, CATEGORY, SERIES});

}
