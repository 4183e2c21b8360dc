/*
 * Names the physical stock IMEI capture table and its columns, and builds CREATE_TABLE from them
 * with Utilities.generateCreateQuery. Each row ties an imei and a material to a retailer, a date
 * and a stock_id.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class CapturePhysicalStockIMEISchema {
    public static final String TABLE = "capture_physical_stock_imei";
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String MATERIAL_CODE = "material_code";
    public static final String MATERIAL_NAME = "material_name";
    /**
     * The stored column name is execption_type, and queries must use that string, not the Java
     * name.
     */
    public static final String EXCEPTION_TYPE = "execption_type";
    public static final String IMEI = "imei";
    public static final String DATE = "date";
    /**
     * The physical stock material table declares a column with the same name, stock_id.
     */
    public static final String STOCK_ID = "stock_id";
    public static final String OFFLINE = "offline";
    public static final String IS_CHECKED = "is_checked";

    /**
     * IS_CHECKED comes last, after OFFLINE.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{TABLE, ID, USER_ID, ROLE, RETAILER_CODE,
            MATERIAL_CODE, MATERIAL_NAME, EXCEPTION_TYPE, IMEI, DATE, STOCK_ID, OFFLINE,IS_CHECKED});
}
