/*
 * Names the asset location table and its columns, and builds CREATE_TABLE from them with
 * Utilities.generateCreateQuery.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class AssetLocationSchema {
    public static final String TABLE = "asset_location_table";
    public static final String USER_ID = "user_id";
    public static final String CATEGORY = "category";
    public static final String ROLE = "role";

    public static final String ID = "id";
    public static final String ASSET_LOCATION = "asset_location";
    public static final String IS_DELETED = "is_deleted";
    public static final String SERVER_ID = "server_id";
    public static final String MAIN_CATEGORY = "main_category";
    public static final String SUB_CATEGORY = "subcategory";

    /**
     * Column order comes from this array, not from the declaration order: ID comes before USER_ID,
     * MAIN_CATEGORY before CATEGORY, and SUB_CATEGORY, stored as subcategory, comes last.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[] {TABLE, ID, USER_ID,
            ROLE, MAIN_CATEGORY, CATEGORY, ASSET_LOCATION, IS_DELETED, SERVER_ID,SUB_CATEGORY});
}
