/*
 * Describes one table in two layouts and gives the SQL strings needed to move its rows between
 * them. CREATE_TABLE builds a fifty-column layout and CREATE_TABLE_Upgrade builds a
 * twenty-nine-column layout, both under the same TABLE name. A rebuild runs in this order:
 * ALTER_TABLE renames the live table aside, one of the create statements makes a new TABLE, the
 * matching insert copies rows across by column name, and dropTable removes the renamed copy.
 * ALTER_TABLE_ADD_IS_ORDER_PROCESS instead changes the existing table in place.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class DeliveryReadyStockMasterSchema {

    public static final String TABLE = "delivery_ready_stockmaster_schema";

    public static final String MAKE = "make";
    public static final String MODEL_CODE = "model_code";
    public static final String COLOR = "color";
    public static final String SERIES = "series";
    public static final String ROLE = "role";
    public static final String STOCK_ID = "stock_id";
    public static final String PLACEMENTDATE = "placement_date";
    /**
     * The constant reads CURRENT_DATE, but the stored column is current_datess, and only that
     * string appears in the generated SQL.
     */
    public static final String CURRENT_DATE = "current_datess";
    public static final String IS_MISMATCHCHECKED = "is_mismatch_checked";
    public static final String ALLOCATED_STOCK = "allocated_stock";
    public static final String IS_SOLD_TO_RETAILER = "is_sold_to_retailer";
    /**
     * This is the last name in both column strings and in both create calls.
     * ALTER_TABLE_ADD_IS_ORDER_PROCESS can also add it to an existing table as a TEXT column.
     */
    public static final String IS_ORDER_PROCESS = "is_order_process";



    public static final String SPECIFICATION = "specification";
    public static final String FEATURE = "feature";
    public static final String UNIT_OF_MEASUREMENT = "unit_of_measurement";
    public static final String UOM_ALIAS = "uom_alias";
    public static final String WARRANTY_PERIOD = "warranty_period";
    public static final String IS_DELETED = "is_deleted";
    public static final String PRICE_APPLICATION_DATE = "price_application_date";
    public static final String RETAILERPRICE = "retailer_price";

    public static final String IMEI1 = "imei1";
    public static final String IMEI2 = "imei2";
    public static final String SR_NO = "sr_no";


    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ITEM_CODE = "item_code";
    public static final String ITEM_NAME = "item_name";
    public static final String ITEM_DESCRIPTION = "item_description";
    public static final String ITEM_SHORT_DESC = "item_short_desc";
    public static final String ITEM_GROUP = "item_group";
    public static final String ITEM_TYPE = "item_type";
    public static final String ITEM_SUBTYPE = "item_sub_type";
    public static final String ITEM_MAIN_CATEGORY = "item_main_category";
    public static final String ITEM_CATEGORY = "item_category";
    public static final String ITEM_SUB_CATEGORY = "item_sub_category";
    public static final String BRAND = "brand";
    public static final String COMPANY = "company";
    /**
     * These six photo columns are camelCase (photoURL1 to photoURL6) in an otherwise snake_case
     * table. None of them is part of the upgrade layout.
     */
    public static final String PHOTO_URL1 = "photoURL1";
    public static final String PHOTO_URL2 = "photoURL2";
    public static final String PHOTO_URL3 = "photoURL3";
    public static final String PHOTO_URL4 = "photoURL4";
    public static final String PHOTO_URL5 = "photoURL5";
    public static final String PHOTO_URL6 = "photoURL6";
    public static final String ITEM_USP = "item_usp";

    public static final String MATERIAL_TYPE = "material_type";
    public static final String DISTRIBUTORPRICE = "distributor_price";
    public static final String COMMISIONED_DATE = "commissioned_date";
    public static final String MINIMUM_ORDER_QUANTITY = "minimum_order_quantity";
    public static final String MAXIMUM_ORDER_QUANTITY = "maximum_order_quantity";
    public static final String UOM = "uom";


    // Full column list, copied back from the renamed temporary table
    static String columns = ID +
            "  " + ", " +

            USER_ID +
            "  " + ", " +

            ROLE +
            "  " + ", " +

            ITEM_CODE +
            "  " + ", " +

            ITEM_NAME +
            "  " + ", " +

            ITEM_DESCRIPTION +
            "  " + ", " +

            ITEM_SHORT_DESC +
            "  " + ", " +

            ITEM_GROUP +
            "  " + ", " +

            ITEM_TYPE +
            "  " + ", " +

            ITEM_SUBTYPE +
            "  " + ", " +

            ITEM_MAIN_CATEGORY +
            "  " + ", " +

            ITEM_CATEGORY +
            "  " + ", " +

            ITEM_SUB_CATEGORY +
            "  " + ", " +

            IMEI1 +
            "  " + ", " +

            IMEI2 +
            "  " + ", " +

            SR_NO +
            "  " + ", " +

            MAKE +
            "  " + ", " +

            SERIES +
            "  " + ", " +

            MODEL_CODE +
            "  " + ", " +

            COLOR +
            "  " + ", " +

            BRAND +
            "  " + ", " +

            COMPANY +
            "  " + ", " +

            PHOTO_URL1 +
            "  " + ", " +

            PHOTO_URL2 +
            "  " + ", " +

            PHOTO_URL3 +
            "  " + ", " +

            PHOTO_URL4 +
            "  " + ", " +

            PHOTO_URL5 +
            "  " + ", " +

            PHOTO_URL6 +
            "  " + ", " +

            ITEM_USP +
            "  " + ", " +

            SPECIFICATION +
            "  " + ", " +

            FEATURE +
            "  " + ", " +

            COMMISIONED_DATE +
            "  " + ", " +

            WARRANTY_PERIOD +
            "  " + ", " +

            UNIT_OF_MEASUREMENT +
            "  " + ", " +

            MINIMUM_ORDER_QUANTITY +
            "  " + ", " +

            MAXIMUM_ORDER_QUANTITY +
            "  " + ", " +

            MATERIAL_TYPE +
            "  " + ", " +

            DISTRIBUTORPRICE +
            "  " + ", " +

            RETAILERPRICE +
            "  " + ", " +

            PRICE_APPLICATION_DATE +
            "  " + ", " +

            UOM +
            "  " + ", " +

            UOM_ALIAS +
            "  " + ", " +

            IS_DELETED +
            "  " + ", " +

            PLACEMENTDATE +
            "  " + ", " +

            STOCK_ID +
            "  " + ", " +

            CURRENT_DATE +
            "  " + ", " +

            IS_MISMATCHCHECKED +
            "  " + ", " +

            ALLOCATED_STOCK +
            "  " + ", " +

            IS_SOLD_TO_RETAILER +
            "  " + ", " +

            IS_ORDER_PROCESS;


    /**
     * Passes the same fifty names, in the same order, as the columns string above. insertQuerry
     * can therefore name every column of a table created here, and a new column has to be added to
     * both lists.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(
            TABLE,
            ID,
            USER_ID,
            ROLE,
            ITEM_CODE,
            ITEM_NAME,
            ITEM_DESCRIPTION,
            ITEM_SHORT_DESC,
            ITEM_GROUP,
            ITEM_TYPE,
            ITEM_SUBTYPE,
            ITEM_MAIN_CATEGORY,
            ITEM_CATEGORY,
            ITEM_SUB_CATEGORY,
            IMEI1,
            IMEI2,
            SR_NO,
            MAKE,
            SERIES,
            MODEL_CODE,
            COLOR,
            BRAND,
            COMPANY,
            PHOTO_URL1,
            PHOTO_URL2,
            PHOTO_URL3,
            PHOTO_URL4,
            PHOTO_URL5,
            PHOTO_URL6,
            ITEM_USP,
            SPECIFICATION,
            FEATURE,
            COMMISIONED_DATE,
            WARRANTY_PERIOD,
            UNIT_OF_MEASUREMENT,
            MINIMUM_ORDER_QUANTITY,
            MAXIMUM_ORDER_QUANTITY,
            MATERIAL_TYPE,
            DISTRIBUTORPRICE,
            RETAILERPRICE,
            PRICE_APPLICATION_DATE,
            UOM,
            UOM_ALIAS,
            IS_DELETED,
            PLACEMENTDATE,
            STOCK_ID,
            CURRENT_DATE,
            IS_MISMATCHCHECKED,
            ALLOCATED_STOCK,
            IS_SOLD_TO_RETAILER,
            IS_ORDER_PROCESS);


    // Reduced column set used by the upgrade table layout
    static String columnsupgrade = ID +
            "  " + ", " +

            USER_ID +
            "  " + ", " +

            ROLE +
            "  " + ", " +

            ITEM_CODE +
            "  " + ", " +

            ITEM_NAME +
            "  " + ", " +

            ITEM_GROUP +
            "  " + ", " +

            ITEM_TYPE +
            "  " + ", " +

            ITEM_SUBTYPE +
            "  " + ", " +

            ITEM_MAIN_CATEGORY +
            "  " + ", " +

            ITEM_CATEGORY +
            "  " + ", " +

            ITEM_SUB_CATEGORY +
            "  " + ", " +

            IMEI1 +
            "  " + ", " +

            IMEI2 +
            "  " + ", " +

            SERIES +
            "  " + ", " +

            MODEL_CODE +
            "  " + ", " +

            COLOR +
            "  " + ", " +

            SPECIFICATION +
            "  " + ", " +

            WARRANTY_PERIOD +
            "  " + ", " +

            MATERIAL_TYPE +
            "  " + ", " +

            RETAILERPRICE +
            "  " + ", " +

            PRICE_APPLICATION_DATE +
            "  " + ", " +

            IS_DELETED +
            "  " + ", " +

            PLACEMENTDATE +
            "  " + ", " +

            STOCK_ID +
            "  " + ", " +

            CURRENT_DATE +
            "  " + ", " +

            IS_MISMATCHCHECKED +
            "  " + ", " +

            ALLOCATED_STOCK +
            "  " + ", " +

            IS_SOLD_TO_RETAILER +
            "  " + ", " +

            IS_ORDER_PROCESS;




    /**
     * Creates TABLE with twenty-nine columns, leaving out twenty-one columns such as
     * item_description, sr_no, make, brand, the six photo URLs and both UOM columns. The
     * fifty-name insertQuerry would name columns this layout lacks, so a table built here has to
     * be filled by insertUpgradeTableQuerry.
     */
    public static final String CREATE_TABLE_Upgrade = Utilities.generateCreateQuery(
            TABLE,
            ID,
            USER_ID,
            ROLE,
            ITEM_CODE,
            ITEM_NAME,
            ITEM_GROUP,
            ITEM_TYPE,
            ITEM_SUBTYPE,
            ITEM_MAIN_CATEGORY,
            ITEM_CATEGORY,
            ITEM_SUB_CATEGORY,
            IMEI1,
            IMEI2,
            SERIES,
            MODEL_CODE,
            COLOR,
            SPECIFICATION,
            WARRANTY_PERIOD,
            MATERIAL_TYPE,
            RETAILERPRICE,
            PRICE_APPLICATION_DATE,
            IS_DELETED,
            PLACEMENTDATE,
            STOCK_ID,
            CURRENT_DATE,
            IS_MISMATCHCHECKED,
            ALLOCATED_STOCK,
            IS_SOLD_TO_RETAILER,
            IS_ORDER_PROCESS);


    /**
     * This is the first step of a rebuild. Renaming moves the existing rows into
     * tmp_table_nam_delivery_ready_stockmaster_schema and frees the TABLE name for CREATE_TABLE or
     * CREATE_TABLE_Upgrade. Until it runs, that name is still taken by the old table.
     */
    public static final String ALTER_TABLE = "ALTER TABLE "+ TABLE + " RENAME TO tmp_table_nam_delivery_ready_stockmaster_schema ;";
    /**
     * This alters the table in place and keeps its rows, with no temporary table involved. If the
     * table already has is_order_process, the database rejects the statement as a duplicate
     * column.
     */
    public static final String ALTER_TABLE_ADD_IS_ORDER_PROCESS = "ALTER TABLE "+ TABLE + " ADD COLUMN " + IS_ORDER_PROCESS + " TEXT ;";
    /**
     * The columns string appears twice, as the insert target list and as the SELECT list, so the
     * nth value read lands in the nth named column, e.g. id into id and is_order_process into
     * is_order_process. Its separators read as "id  , user_id  , role  , ...", which SQL accepts
     * because the spaces are ignored. The statement needs both the renamed table and a new TABLE
     * to exist, and each has to have all fifty columns. columns must stay declared above this
     * line, because Java rejects a simple-name forward reference in a static initializer.
     */
    public static final String insertQuerry = "INSERT INTO " + TABLE + " ( " + columns + " ) SELECT " + columns + " From tmp_table_nam_delivery_ready_stockmaster_schema";
    /**
     * This is the same copy with the twenty-nine-name list, for a table made by
     * CREATE_TABLE_Upgrade. Values in the other twenty-one columns of the renamed table are not
     * copied and are gone once dropTable runs.
     */
    public static final String insertUpgradeTableQuerry = "INSERT INTO " + TABLE + " ( " + columnsupgrade + " ) SELECT " + columnsupgrade + " From tmp_table_nam_delivery_ready_stockmaster_schema";
    /**
     * This is the final step and belongs after the copy: it deletes the renamed table together
     * with any rows that were not copied out of it.
     */
    public static final String dropTable = "Drop table tmp_table_nam_delivery_ready_stockmaster_schema";


}
