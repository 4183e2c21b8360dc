/*
 * Names the asset status table and its columns, and builds CREATE_TABLE with
 * Utilities.generateCreateQuery. The layout matches the asset location table, with asset_status in
 * place of asset_location.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class AssetStatusSchema {

    public static final String TABLE = "asset_status_table";
    public static final String USER_ID = "user_id";
    public static final String CATEGORY = "category";
    public static final String ROLE = "role";

    public static final String ID = "id";
    public static final String ASSET_STATUS = "asset_status";
    public static final String IS_DELETED = "is_deleted";
    public static final String SERVER_ID = "server_id";
    public static final String MAIN_CATEGORY = "main_category";
    public static final String SUB_CATEGORY = "subcategory";

    /**
     * SUB_CATEGORY is stored as subcategory here, while the asset capture table uses sub_category
     * for the same constant name.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[] {TABLE, ID, USER_ID,
            ROLE, MAIN_CATEGORY, CATEGORY, ASSET_STATUS, IS_DELETED, SERVER_ID,SUB_CATEGORY});

}
