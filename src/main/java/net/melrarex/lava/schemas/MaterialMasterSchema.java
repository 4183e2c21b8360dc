/*
 * Defines the material table and four statements for an upgrade that rebuilds the table and copies
 * its rows across. SQL only lets them work in one order: ALTER_TABLE_NAME renames the old table to
 * temp_material_master, CREATE_TABLE makes a fresh table, insertUpgradeTableQuerry copies the rows
 * over, and dropTable removes the temp table. All four must agree on the temp name and on the
 * column names.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class MaterialMasterSchema {

    public static final String TABLE = "material_master";
    public static final String ID = "id";
    public static final String USER_ID = "userid";
    public static final String ROLE = "role";
    /**
     * The temp name is written out here, while the copy and drop strings build it as "temp_" +
     * TABLE. If TABLE changes and this string does not, the copy and the drop look for a table
     * that was never created.
     */
    public static final String ALTER_TABLE_NAME = "ALTER TABLE material_master RENAME TO temp_material_master ;";


    public static final String ITEM_CODE = "itemCode";
    public static final String ITEM_NAME = "itemName";
    public static final String ITEM_DESCRIPTION = "itemDescription";
    public static final String ITEM_GROUP = "itemGroup";
    public static final String ITEM_TYPE = "itemType";
    public static final String ITEM_SUBTYPE = "itemSubtype";
    public static final String ITEM_CATEGORY = "itemCategory";
    public static final String ITEM_SUB_CATEGORY = "itemSubcategory";
    public static final String SERIES = "series";
    public static final String MODEL_CODE = "modelCode";
    public static final String COLOR = "color";
    public static final String FEATURE = "feature";
    public static final String WARRANTY_PERIOD = "warrantyPeriod";
    public static final String MATERIAL_TYPE = "materialType";
    public static final String RP = "rp";
    public static final String PRICE_APPLICATION_DATE = "priceApplicationDate";
    public static final String IS_DELETED = "isDeleted";
    public static final String ITEM_MAIN_CATEGORY = "itemMainCategory";
    public static final String DBR_CODE = "dbr_code";


    /**
     * In the upgrade this runs after the rename and before the copy, so the INSERT has a target
     * table with these columns.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{ TABLE,
                    ID, USER_ID, ROLE, ITEM_CODE, ITEM_NAME, ITEM_DESCRIPTION, ITEM_GROUP, ITEM_TYPE,
                    ITEM_SUBTYPE, ITEM_CATEGORY, ITEM_SUB_CATEGORY, SERIES, MODEL_CODE,
                    COLOR, FEATURE, WARRANTY_PERIOD, MATERIAL_TYPE, RP, PRICE_APPLICATION_DATE,
                    IS_DELETED, ITEM_MAIN_CATEGORY, DBR_CODE }
    );

    /**
     * The same list serves as both the INSERT target and the SELECT source, so columns pair up by
     * position. Every name must exist in both the old and the new table, or the INSERT fails.
     */
    static String columnsupgrade =  ID + "  , " +
            USER_ID + "  , " +
            ROLE + "  , " +
            ITEM_CODE + "  , " +
            ITEM_NAME + "  , " +
            ITEM_DESCRIPTION + "  , " +
            ITEM_GROUP + "  , " +
            ITEM_TYPE + "  , " +
            ITEM_SUBTYPE + "  , " +
            ITEM_CATEGORY + "  , " +
            ITEM_SUB_CATEGORY + "  , " +
            SERIES + "  , " +
            MODEL_CODE  + "  , " +
            COLOR + "  , " +
            FEATURE + "  , " +
            WARRANTY_PERIOD + "  , " +
            MATERIAL_TYPE + "  , " +
            RP + "  , " +
            PRICE_APPLICATION_DATE +"  , " +
            IS_DELETED+"  , " +
            ITEM_MAIN_CATEGORY+"  , " +
            DBR_CODE ;


    /**
     * Example: with TABLE = material_master this reads INSERT INTO material_master ( id  , userid
     * , … , dbr_code ) SELECT id  , … From temp_material_master.
     */
    public static final String insertUpgradeTableQuerry = "INSERT INTO " + TABLE + " ( " + columnsupgrade + " ) SELECT " + columnsupgrade + " From " + "temp_" + TABLE ;

    /**
     * Run this only after the copy has succeeded; dropping the table earlier loses the old rows.
     */
    public static final String dropTable = "Drop table " + "temp_" + TABLE;
}
