package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class StockCaptureMaterialSchema {

    public static final String TABLE = "material_stock_capture";
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String DATE = "date";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String MATERIAL_CODE = "material_code";
    public static final String MATERIAL_NAME = "material_name";
    public static final String SERIES = "series";
    public static final String QUANTITY = "quantity";
    public static final String STOCK_ID = "stockId";
    public static final String OFFLINE = "offline";
    /**
     * The generated text closes the column list with " );", so that end becomes a comma and the
     * appended clause supplies its own closing "));", making one statement. Renaming
     * StockCaptureSchema.TABLE or ID changes this reference.
     */
    public static final String CREATE_TABLE= (Utilities.generateCreateQuery(
            new String[]{TABLE, ID, USER_ID, ROLE, DATE, RETAILER_CODE, MATERIAL_CODE, MATERIAL_NAME, SERIES,
                    QUANTITY, STOCK_ID, OFFLINE}).replace(" );", ",")) +
            " FOREIGN KEY ("+STOCK_ID+") "+
            "REFERENCES "+StockCaptureSchema.TABLE+"("+StockCaptureSchema.ID+"));";
}
