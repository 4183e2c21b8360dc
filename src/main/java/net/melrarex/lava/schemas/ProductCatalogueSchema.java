/*
 * Declares the product_catalogue_table columns, which include six photo URL slots and a deletion
 * flag, and builds the create statement from them.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class ProductCatalogueSchema {

    public static final String TABLE = "product_catalogue_table";
    public static final String ID = "id";
    public static final String ITEM_NAME = "itemName";
    public static final String ITEM_CODE = "itemCode";
    public static final String PRICE = "price";
    public static final String USP = "usp";
    public static final String FEATURE = "feature";
    public static final String SHORTDESCRIPTION = "shortDescription";
    /**
     * There are six numbered photo columns and no list column, so a seventh photo would need a new
     * constant and a new CREATE_TABLE argument.
     */
    public static final String PHOTOURL1 = "photoURL1";
    public static final String PHOTOURL2 = "photoURL2";
    public static final String PHOTOURL3 = "photoURL3";
    public static final String PHOTOURL4 = "photoURL4";
    public static final String PHOTOURL5 = "photoURL5";
    public static final String PHOTOURL6 = "photoURL6";
    /**
     * Uses is_deleted in snake case, like the price-drop IMEI and status tables, while
     * payment_header uses isDeleted.
     */
    public static final String IS_DELETED = "is_deleted";

    public static final String CREATE_TABLE = Utilities.generateCreateQuery(TABLE, ID, ITEM_NAME,
            ITEM_CODE, PRICE, USP, FEATURE, SHORTDESCRIPTION, PHOTOURL1, PHOTOURL2, PHOTOURL3, PHOTOURL4,
            PHOTOURL5, PHOTOURL6, IS_DELETED);

}
