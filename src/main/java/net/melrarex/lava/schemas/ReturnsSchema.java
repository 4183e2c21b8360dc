/*
 * Holds the name, column names and create statement of returns_details_table. RETURN_NO shares its
 * column name with the return model and IMEI tables. OFFLINE, which also appears in several other
 * schemas here, is passed as a plain column like the rest.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class ReturnsSchema {

    public static final String TABLE = "returns_details_table";
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String RETURN_NO = "return_no";
    public static final String RETURN_DATE = "return_date";
    public static final String RETURN_RETAILER = "return_retailer";
    public static final String RETURN_QUANTITY = "return_quantity";
    public static final String RETURN_TOTAL_VALUE = "return_total_value";
    public static final String RETURN_STATUS = "return_status";
    public static final String RETURN_REMARKS = "return_remarks";
    public static final String OFFLINE = "offline";
    /**
     * Every declared column appears in this array, in the same order as the field declarations.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(
            new String[]{TABLE, ID, USER_ID, ROLE, RETAILER_CODE, RETURN_NO, RETURN_DATE, RETURN_RETAILER,
                    RETURN_QUANTITY, RETURN_TOTAL_VALUE, RETURN_STATUS, RETURN_REMARKS, OFFLINE});
}
