/*
 * Names the columns of the retailer stock master table and holds the SQL for creating it and for
 * upgrading an existing copy. The upgrade strings imply an order. ALTER_TABLE_NAME renames the
 * table to temp_retailer_stockmaster_schema, CREATE_TABLE makes a fresh table under the old name,
 * insertUpgradeTableQuerry copies the listed columns across, and dropTable removes the temporary
 * table. Run in another order, the copy has no source or no target. The ADD COLUMN strings instead
 * extend the table in place.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

/**
 * RetailerStockMasterSchema contains all database fields and table name
 */
public class RetailerStockMasterSchema {

    /**
     * Only ALTER_TABLE_NAME uses this constant; the copy and ADD COLUMN strings repeat
     * retailer_stockmaster_schema as a literal, so a new table name must be written into all of
     * them.
     */
    public static final String TABLE = "retailer_stockmaster_schema";
    public static final String ID = "id";
    public static final String USER_ID = "userid";
    public static final String ROLE = "role";
    public static final String ITEM_CODE = "itemCode";
    public static final String ITEM_NAME = "itemName";
    public static final String ITEM_GROUP = "itemGroup";
    public static final String ITEM_TYPE = "itemType";
    public static final String ITEM_SUBTYPE = "itemSubtype";
    public static final String ITEM_MAIN_CATEGORY = "itemMainCategory";
    public static final String ITEM_CATEGORY = "itemCategory";
    public static final String ITEM_SUB_CATEGORY = "itemSubcategory";
    public static final String IMEI1 = "imei1";
    public static final String IMEI2 = "imei2";
    public static final String SR_NO = "srNo";
    public static final String SERIES = "series";
    public static final String MODEL_CODE = "modelCode";
    public static final String COLOR = "color";
    public static final String WARRANTY_PERIOD = "warrantyPeriod";
    public static final String DISTRIBUTORPRICE = "distributorPrice";
    public static final String RETAILERPRICE = "retailerPrice";
    public static final String PRICE_APPLICATION_DATE = "priceApplicationDate";
    public static final String IS_DELETED = "isDeleted";
    public static final String PLACEMENTDATE = "placementDate";
    public static final String MARKET_SUPPORT = "market_support";
    public static final String DELETED = "deleted";
    public static final String STOCK_ID = "stock_id";
    public static final String is_tertiary_from_in17 = "is_tertiary_from_in17";
    public static final String tert_window_edate  = "tert_window_edate";
    public static final String imei_status = "imei_status";




    public static final String ownFlag = "ownFlag";
    public static final String RETAILER_CODE = "retailer_code";


    /**
     * columnsupgrade names exactly these columns in the same order, so the copy moves every
     * column; a column added here must also be added there, or upgraded rows get no value for it
     * from the old table.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{
            TABLE,
            ID, USER_ID, ROLE, ITEM_CODE, ITEM_NAME, ITEM_GROUP, ITEM_TYPE, ITEM_SUBTYPE,
            ITEM_MAIN_CATEGORY, ITEM_CATEGORY, ITEM_SUB_CATEGORY, IMEI1, IMEI2, SR_NO, SERIES,
            MODEL_CODE, COLOR, WARRANTY_PERIOD, DISTRIBUTORPRICE, RETAILERPRICE, PRICE_APPLICATION_DATE,
            IS_DELETED, PLACEMENTDATE, MARKET_SUPPORT, DELETED, RETAILER_CODE,STOCK_ID,
            is_tertiary_from_in17,tert_window_edate,
            imei_status,ownFlag
    });

    // Column list used on both sides of the upgrade copy from the renamed table
    static String columnsupgrade = "id "
            + " , userid "
            + " , role "
            + " , itemCode "
            + " , itemName "
            + " , itemGroup "
            + " , itemType "
            + " , itemSubtype "
            + " , itemMainCategory "
            + " , itemCategory "
            + " , itemSubcategory "
            + " , imei1 "
            + " , imei2"
            + " , srNo "
            + " , series "
            + " , modelCode "
            + " , color "
            + " , warrantyPeriod "
            + " , distributorPrice "
            + " , retailerPrice "
            + " , priceApplicationDate "
            + " , isDeleted "
            + " , placementDate "
            + " , market_support "
            + " , deleted "
            + " , retailer_code "
            + " , stock_id "
            + " , is_tertiary_from_in17 "
            + " , tert_window_edate "
            + " , imei_status"
            + " , ownFlag";

    /**
     * The temporary name here must match the FROM in insertUpgradeTableQuerry and the table named
     * in dropTable.
     */
    public static final String ALTER_TABLE_NAME = "ALTER TABLE "+TABLE+" RENAME TO temp_retailer_stockmaster_schema ;";

    public static final String dropTable = "Drop table temp_retailer_stockmaster_schema";


    /**
     * Built at class initialisation from columnsupgrade, which is declared above and so is already
     * set; if it were moved below, it would still be null here and the query would contain the
     * text null. The SELECT names every listed column of the old table, so the renamed table must
     * already have them all, imei_status and ownFlag included, or the copy fails.
     */
    public static final String insertUpgradeTableQuerry  = "INSERT INTO retailer_stockmaster_schema ( "+columnsupgrade +" ) SELECT " +columnsupgrade + " From temp_retailer_stockmaster_schema";

    public static final String ALTER_TABLE_TERTIARY = "ALTER TABLE retailer_stockmaster_schema ADD COLUMN tert_window_edate TEXT ;";
    public static final String ALTER_TABLE = "ALTER TABLE retailer_stockmaster_schema ADD COLUMN is_tertiary_from_in17 TEXT ;";
    /**
     * With this default, rows already in the table read 'available' in the new column, while the
     * other ADD COLUMN strings leave existing rows null.
     */
    public static final String ALTER_TABLE_IMEI_STATUS = "ALTER TABLE retailer_stockmaster_schema ADD COLUMN imei_status TEXT DEFAULT 'available' ;";
    public static final String ALTER_TABLE_OWNFLAG = "ALTER TABLE retailer_stockmaster_schema ADD COLUMN ownFlag TEXT ;";
}
