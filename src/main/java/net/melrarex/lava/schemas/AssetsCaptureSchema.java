/*
 * Names the asset capture table and its columns, builds CREATE_TABLE from them, and adds an ALTER
 * statement that appends last_updated_date as a TEXT column. CREATE_TABLE already lists that
 * column, so the ALTER statement applies only to a table created without it. On a table that
 * already has the column, the database rejects it as a duplicate.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class AssetsCaptureSchema {

    public static final String TABLE = "asset_capture_table";
    public static final String USER_ID = "user_id";
    public static final String DATE = "date";
    public static final String ROLE = "role";
    public static final String ID = "id";
    public static final String ASSET_CATEGORY = "asset_category";
    public static final String LOCATION = "location";
    public static final String STATUS = "status";
    public static final String QUANTITY = "quantity";
    public static final String OFFLINE = "offline";
    public static final String MATERIAL_CODE = "material_code";
    public static final String DATE_OF_INSTALLATION = "date_of_installation";
    public static final String SERVER_ID = "server_id";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String SUB_CATEGORY = "sub_category";
    public static final String MODEL_NAME = "model_name";
    public static final String COLOR = "color";
    /**
     * The stored name is the mixed-case string IMEI_number, unlike the lower-case names around it.
     */
    public static final String IMEI_NUMBER = "IMEI_number";
    public static final String OTHER_ASSET = "other_asset";
    /**
     * This column appears both in CREATE_TABLE and in the ALTER statement below, so a new table
     * and an altered table end up with the same columns.
     */
    public static final String LAST_UPDATED_DATE = "last_updated_date";

    /**
     * SUB_CATEGORY follows ASSET_CATEGORY here, although it is declared later. This array, not the
     * declaration order, sets the order handed to the helper.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{TABLE, ID, USER_ID, ROLE, DATE,
            ASSET_CATEGORY, SUB_CATEGORY, LOCATION, STATUS, QUANTITY, OFFLINE, MATERIAL_CODE, DATE_OF_INSTALLATION, SERVER_ID,
            RETAILER_CODE, MODEL_NAME, COLOR, IMEI_NUMBER, OTHER_ASSET, LAST_UPDATED_DATE});

    //================================================= Alter Tables=====================================================//

    public static final String ALTER_TABLE_LAST_UPDATED_DATE =" Alter table "+ TABLE+" Add column "+ LAST_UPDATED_DATE +" TEXT ;";
}
