/*
 * Names the tertiary_scheme_status_table and its 13 columns, holding pieces sold, tertiary points,
 * total points and total amount per retailer and model. CREATE_TABLE is built from them at class
 * load.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class TertairySchemeStatusSchema {
    public static final String TABLE = "tertiary_scheme_status_table";
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String MODEL_CODE = "model_code";
    public static final String MODEL_NAME = "model_name";
    public static final String PIECES_SOLD = "pieces_sold";
    public static final String TERTIARY_POINTS = "tertiary_points";
    public static final String TOTAL_POINTS = "total_points";
    public static final String TOTAL_AMOUNT = "total_amount";
    /**
     * Month and year are separate columns rather than one date, so selecting one period needs a
     * condition on each.
     */
    public static final String MONTH = "month";
    public static final String YEAR = "year";
    public static final String IS_DELETED = "is_deleted";


    /**
     * All 13 columns are listed, in the order they are declared.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{
            TABLE,
            ID,
            USER_ID,
            ROLE,
            RETAILER_CODE,
            MODEL_CODE,
            MODEL_NAME,
            PIECES_SOLD,
            TERTIARY_POINTS,
            TOTAL_POINTS,
            TOTAL_AMOUNT,
            MONTH,
            YEAR,
            IS_DELETED

    });


}
