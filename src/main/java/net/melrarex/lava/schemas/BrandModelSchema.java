/*
 * Names the brand and model table and its columns, and builds CREATE_TABLE from them with
 * Utilities.generateCreateQuery. Each row holds brand and model names, the brand type, tolerance,
 * a minimum and maximum price, and flags.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class BrandModelSchema {
    public static final String TABLE = "brand_model_schema";
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String BRAND_NAME = "brand_name";
    public static final String TYPE_OF_BRAND = "type_of_brand";
    public static final String MODEL_NAME = "model_name";
    public static final String TOLERANCE = "tolerance";
    public static final String MIN_PRICE = "min_price";
    public static final String MAX_PRICE = "max_price";
    public static final String IS_DELETED = "is_deleted";
    public static final String OFFLINE = "offline";
    /**
     * The brand and model ids are declared, and listed, after the name columns and the flags.
     */
    public static final String BRAND_ID = "brand_id";
    public static final String MODEL_ID = "model_id";

    /**
     * BRAND_ID and MODEL_ID come last in the array, after OFFLINE, and the name columns come well
     * before them.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{TABLE, ID,
            USER_ID, ROLE, BRAND_NAME, TYPE_OF_BRAND, MODEL_NAME, TOLERANCE, MIN_PRICE, MAX_PRICE,
            IS_DELETED, OFFLINE, BRAND_ID, MODEL_ID});
}
