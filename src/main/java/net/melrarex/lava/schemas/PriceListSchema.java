/*
 * Holds the price_list table name and nineteen column names as constants and builds its create
 * statement from them in declaration order.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class PriceListSchema {

    public static final String TABLE = "price_list";
    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String ROLE = "role";
    public static final String TITLE = "title";
    /**
     * This name ends in a capital ID, unlike the Id suffix used in the other schemas, so always
     * refer to it through this constant.
     */
    public static final String PRODUCT_PRICE_ID = "productPriceID";
    public static final String PRODUCT_NAME = "productName";
    public static final String PRODUCT_PRICE = "productPrice";
    /**
     * USP and FEATURE use the same strings, usp and feature, as the matching columns in
     * ProductCatalogueSchema.
     */
    public static final String USP = "usp";
    public static final String FEATURE = "feature";
    public static final String PICTURE1 = "picture1";
    public static final String PICTURE2 = "picture2";
    public static final String PICTURE3 = "picture3";
    public static final String PICTURE4 = "picture4";
    public static final String SHORT_DESCRIPTION = "shortDescription";
    public static final String LONG_DESCRIPTION = "longDescription";
    public static final String LAUNCH_DATE = "launchDate";
    public static final String EXPIRY_DATE = "expiryDate";
    public static final String MANDATORY = "mandatory";
    public static final String STATUS = "status";

    /**
     * CREATE_TABLE comes from a method call and is not inlined, while the column names are. After
     * changing a column string, recompile the code that uses it, or that code keeps the old value.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(TABLE, ID, USER_ID,
            ROLE, TITLE, PRODUCT_PRICE_ID, PRODUCT_NAME, PRODUCT_PRICE, USP, FEATURE, PICTURE1,
            PICTURE2, PICTURE3, PICTURE4, SHORT_DESCRIPTION, LONG_DESCRIPTION, LAUNCH_DATE,
            EXPIRY_DATE, MANDATORY, STATUS);
}
