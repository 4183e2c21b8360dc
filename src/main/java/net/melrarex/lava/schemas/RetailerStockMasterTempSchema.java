/*
 * Mirrors the stock master column set for retailer_stockmaster_temp_schema, without imei_status,
 * and holds the same rename, recreate, copy and drop strings for upgrading it. ALTER_TABLE_NAME
 * moves the table to temp_retailer_stockmaster_temp_schema, CREATE_TABLE remakes it under its own
 * name, insertUpgradeTableQuerry copies the listed columns back and dropTable removes the renamed
 * copy, so that order must hold. The ADD COLUMN strings grow an existing table without the copy.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

/**
 * RetailerStockMasterTempSchema contains all database fields and table name
 */
public class RetailerStockMasterTempSchema {

    /**
     * Only ALTER_TABLE_NAME reads this constant; the other SQL strings spell out
     * retailer_stockmaster_temp_schema, so all of them must change together.
     */
    public static final String TABLE = "retailer_stockmaster_temp_schema";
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
    public static final String ownFlag  = "ownFlag";


    public static final String RETAILER_CODE = "retailer_code";


    /**
     * Holds the same columns as RetailerStockMasterSchema.CREATE_TABLE minus imei_status;
     * columnsupgrade lists exactly these in the same order, so a new column belongs in both.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{
            TABLE,
            ID, USER_ID, ROLE, ITEM_CODE, ITEM_NAME, ITEM_GROUP, ITEM_TYPE, ITEM_SUBTYPE,
            ITEM_MAIN_CATEGORY, ITEM_CATEGORY, ITEM_SUB_CATEGORY, IMEI1, IMEI2, SR_NO, SERIES,
            MODEL_CODE, COLOR, WARRANTY_PERIOD, DISTRIBUTORPRICE, RETAILERPRICE, PRICE_APPLICATION_DATE,
            IS_DELETED, PLACEMENTDATE, MARKET_SUPPORT, DELETED, RETAILER_CODE,STOCK_ID,
            is_tertiary_from_in17,tert_window_edate,
            ownFlag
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
            + " , tert_window_edate"
            + " , ownFlag";



    /**
     * The target name here must match the FROM in insertUpgradeTableQuerry and the table dropped
     * by dropTable.
     */
    public static final String ALTER_TABLE_NAME = "ALTER TABLE "+TABLE+" RENAME TO temp_retailer_stockmaster_temp_schema ;";
    public static final String ALTER_TABLE = "ALTER TABLE retailer_stockmaster_temp_schema ADD COLUMN is_tertiary_from_in17 TEXT ;";
    public static final String ALTER_TABLE_TERTIARY = "ALTER TABLE retailer_stockmaster_temp_schema ADD COLUMN tert_window_edate TEXT ;";
    public static final String dropTable = "Drop table temp_retailer_stockmaster_temp_schema";
    /**
     * Uses columnsupgrade, which must stay declared above this line to be set when this string is
     * built at class initialisation. The old table must already contain every listed column, such
     * as ownFlag, for the SELECT to succeed.
     */
    public static final String insertUpgradeTableQuerry  = "INSERT INTO retailer_stockmaster_temp_schema ( "+columnsupgrade +" ) SELECT " +columnsupgrade + " From temp_retailer_stockmaster_temp_schema";

    /**
     * Like the other two ADD COLUMN strings here, it adds a TEXT column with no default, so
     * existing rows hold null in it.
     */
    public static final String ALTER_TABLE_OWNFLAG  = "ALTER TABLE retailer_stockmaster_temp_schema ADD COLUMN ownFlag TEXT ;";


}
