/*
 * Names every column of the retailer details table as string constants and turns them into DDL.
 * CREATE_TABLE passes the table name, followed by the column list, to
 * Utilities.generateCreateQuery. Each ALTER_TABLE_* string adds a single column to a table that
 * already exists. The column constants are compile-time constants, so other classes that read them
 * get the literal inlined. CREATE_TABLE and the two generateAlterQuery strings are method calls,
 * so they run when this class is initialised. CREATE_TABLE suits a table that does not exist yet;
 * the alter strings suit one that lacks the named column.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

/**
 * Holds only static constants, with no instance state or methods, so nothing here is ever
 * constructed.
 */
public class RetailerSchema {
    /**
     * The table name is the first element of each array given to the Utilities generators below
     * and is concatenated into every hand-written alter string, so changing it changes all of them
     * together.
     */
    public static final String TABLE = "retailer_details_table";
    public static final String ID = "id";
    public static final String USERID = "user_id";
    public static final String ROLE = "role";
    /**
     * The same column text, retailer_code, also names a column in the scheme target table and in
     * both stock master tables.
     */
    public static final String RETAILER_CODE = "retailer_code";
    public static final String REFERENCE_NO = "reference_no";
    public static final String RETAILER_NAME = "retailer_name";
    public static final String OUTLET_NAME = "outlet_name";
    public static final String OUTLET_CATEGORY = "outlet_category";
    public static final String RETAILER_MOBILE1 = "retailer_mobile1";
    public static final String RETAILER_MOBILE2 = "retailer_mobile2";
    public static final String EMAIL_ID = "email_id";
    public static final String DOB = "dob";
    public static final String DATE_OF_ANNIVERSARY = "anniversary_date";
    public static final String AADHAR_NUM = "aadhar_num";
    public static final String PAN_NUM = "pan_num";
    /**
     * Declared among the identity fields, but passed near the end of the CREATE_TABLE array, after
     * MARITAL_STATUS; the array order, not this declaration order, is what the generator receives.
     */
    public static final String TIN_NO = "tin_no";
    public static final String LOCATION_CATEGORY = "location_category";
    public static final String LOCAL_LANGUAGE = "local_language";
    public static final String ADDRESS = "address";
    public static final String RETAILER_ACC_NAME = "account_holder_name";
    public static final String RETAILER_BANK_NAME = "bank_name";
    public static final String RETAILER_ACC_NO = "account_number";
    public static final String RETAILER_ACC_TYPE = "account_type";
    public static final String BRANCH_LOCATION = "branch_location";
    public static final String BRANCH_NAME = "branch_name";
    public static final String IFSC_CODE = "ifsc_code";
    public static final String MICR_CODE = "micr_code";
    public static final String MONTHLY_SALE = "monthly_sale";
    public static final String MONTHLY_SALE_VOLUME = "monthly_sale_vol";
    public static final String PRODUCTS_SOLD = "products_sold";
    public static final String PROMOTERS = "promoters";
    public static final String OUTLET_TYPE = "type_of_outlet";
    public static final String WEEKLY_OFFDAY = "weekly_offday";
    public static final String DSE_NAME = "dse_name";
    /**
     * In the CREATE_TABLE array this column does not sit with the other DSE columns; it follows
     * ISCAPTUREDOPENINGSTOCK.
     */
    public static final String DSE_CODE = "dse_code";
    public static final String DSE_MOBILE_NUM = "dse_mobile_num";
    public static final String DSE_LASTVISIT_DATE = "dse_last_date";
    public static final String DSE_LASTVISIT_TIME = "dse_last_time";
    public static final String DSE_NEXTVISIT_DATE = "dse_next_date";
    public static final String DSE_NEXTVISIT_TIME = "dse_next_time";
    public static final String DISTRIBUTOR_NAME = "distributor_name";
    public static final String DISTRIBUTOR_MOBILE_NUM = "distributor_mobile_num";
    public static final String RO_NAME = "ro_name";
    /**
     * Listed in CREATE_TABLE and also added by ALTER_TABLE_ADD_RO_CODE; the alter form is for a
     * table created without this column.
     */
    public static final String RO_CODE = "ro_code";
    public static final String RO_MOBILE_NUM = "ro_mobile_num";
    public static final String DM_NAME = "dm_name";
    public static final String DM_MOBILE_NUM = "dm_mobile_num";
    public static final String ZM_NAME = "zm_name";
    public static final String ZM_MOBILE_NUM = "zm_mobile_num";
    /**
     * LRE_* and the numbered LRE1_* to LRE9_* each form a code, name and mobile triple. In the
     * CREATE_TABLE array LRE2_CODE comes before the LRE1 triple and LRE2_NAME comes after it, so
     * the slots are not passed in numeric order.
     */
    public static final String LRE_CODE = "lre_code";
    public static final String LRE_NAME = "lre_name";
    public static final String LRE_MOBILE_NUM = "lre_mobile_num";
    /**
     * The LRE1 triple also has its own three alter strings further down, for tables made before
     * these columns were listed.
     */
    public static final String LRE1_CODE = "lre1_code";
    public static final String LRE1_NAME = "lre1_name";
    public static final String LRE1_MOBILE_NUM = "lre1_mobile_num";
    public static final String LRE2_CODE = "lre2_code";
    public static final String LRE2_NAME = "lre2_name";
    public static final String LRE2_MOBILE_NUM = "lre2_mobile_num";
    public static final String LRE3_CODE = "lre3_code";
    public static final String LRE3_NAME = "lre3_name";
    public static final String LRE3_MOBILE_NUM = "lre3_mobile_num";
    public static final String LRE4_CODE = "lre4_code";
    public static final String LRE4_NAME = "lre4_name";
    public static final String LRE4_MOBILE_NUM = "lre4_mobile_num";
    public static final String LRE5_CODE = "lre5_code";
    public static final String LRE5_NAME = "lre5_name";
    public static final String LRE5_MOBILE_NUM = "lre5_mobile_num";
    public static final String LRE6_CODE = "lre6_code";
    public static final String LRE6_NAME = "lre6_name";
    public static final String LRE6_MOBILE_NUM = "lre6_mobile_num";
    public static final String LRE7_CODE = "lre7_code";
    public static final String LRE7_NAME = "lre7_name";
    public static final String LRE7_MOBILE_NUM = "lre7_mobile_num";
    public static final String LRE8_CODE = "lre8_code";
    public static final String LRE8_NAME = "lre8_name";
    public static final String LRE8_MOBILE_NUM = "lre8_mobile_num";
    public static final String LRE9_CODE = "lre9_code";
    public static final String LRE9_NAME = "lre9_name";
    public static final String LRE9_MOBILE_NUM = "lre9_mobile_num";
    public static final String SERVICE_CENTER_CODE = "service_center_code";
    public static final String IS_FAVOURITE = "is_favourite";
    public static final String MOP_ADHERENCE_STATUS = "mop_adherence_status";
    public static final String MOP_ADHERENCE_DATE = "mop_adherence_date";
    public static final String IS_DELETED = "is_deleted";
    public static final String OFFLINE = "offline";
    public static final String REJECTED = "rejected";
    public static final String DEACTIVATED = "deactivated";
    public static final String APPROVED = "approved";
    public static final String REASON = "reason";
    public static final String IS_REGISTERED = "is_registered";
    public static final String TEHSIL = "tehsil";
    public static final String DISTRICT = "district";
    public static final String TOWN = "town";
    public static final String STATE = "state";
    public static final String PINCODE = "pincode";
    public static final String IS_INACTIVE = "is_inactive";
    public static final String OUTLET_COVERAGE_STATUS = "outlet_coverage_status";
    public static final String OUTLET_CLASS = "outlet_class";
    public static final String GUID = "guid";
    public static final String SALEMAN = "salesman";
    /**
     * The stored column text is spelled 'latitiude', unlike the constant name, so hand-written SQL
     * must go through this constant rather than the word latitude.
     */
    public static final String LATITUDE = "latitiude";
    public static final String LONGITUDE = "longitude";
    public static final String LOCATION_NAME = "locationName";
    public static final String RTGS_CODE = "rtgs_code";
    public static final String MOBILE_BRANDS = "mobile_brands";
    public static final String MOBILE_HANDSETS_SOLD = "mobile_handsets_sold";
    public static final String ASP = "asp";
    public static final String MOBILE_BRANDS_TYPE = "mobile_brands_type";
    public static final String NO_OF_PROMOTERS = "no_of_promoters";
    public static final String SHOP_SIZE_FRONT = "shop_size_front";
    public static final String SHOP_SIZE_DEPTH = "shop_size_depth";
    public static final String STATUS = "status";
    public static final String DELIVERY_MODE = "delivery_mode";
    public static final String MARITAL_STATUS = "marital_status";
    public static final String RTR_CREATION_STATUS = "rtr_creation_status";
    public static final String RTR_CREATION_REMARK = "rtr_creation_remark";
    /**
     * These three use camel-case column text. ISCAPTUREDOPENINGSTOCK is in CREATE_TABLE, whereas
     * the two that follow are added only by the generateAlterQuery strings at the end of the
     * class.
     */
    public static final String ISCAPTUREDOPENINGSTOCK = "isCapturedOpeningStock";
    public static final String IS_BILLBOOKED_CAPTURED = "isBillBookedCaptured";
    public static final String IS_SHELF_STOCK_CAPTURED = "isShelfStockCaptured";
    public static final String DBR_CODE = "dbr_code";
    public static final String FINANCE_STATUS = "finance_status";
    public static final String FINANCE_LIST = "finance_list";
    public static final String CONSULTANT = "consultant";
    public static final String SHOP_MANAGER = "shop_manager";
    public static final String STOCK_CAPTURE_DATE = "stock_capture_date";
    public static final String CREDIT_DAYS = "credit_days";
    public static final String CREDIT_VALUES = "credit_values";
    public static final String OWNER_ID = "owner_id";
    public static final String OUTLET_CATEGORY_RELATION = "outlet_category_relation";
    public static final String IS_LC_OUTLET_EXISTS = "lc_exist";
    /**
     * The column text starts with a capital letter, unlike the rest, so queries should reference
     * it through this constant.
     */
    public static final String UPDATE_ADDRESS = "Update_address";
    public static final String IS_RETAILER_BLOCKED = "is_retailer_blocked";
    public static final String MYZ_FLAG = "myz_flag";
    public static final String MYZ_TERM = "myz_term";
    public static final String MYZ_REGISTER = "myz_register";
    public static final String MYZ_DOC_VERIFY = "myz_doc_verify";
    public static final String MYZ_TERM_TEXT = "myz_term_text";
    public static final String DTR_FLAG = "dtr_flag";
    public static final String SAP_CUSTOMER_CODE_FLAG = "sap_customer_code_flag";

    /**
     * Each hand-written alter string adds one TEXT column; for example ALTER_TABLE_ADD_DTR_FLAG
     * reads ' Alter table retailer_details_table Add column dtr_flag TEXT ;'. Every column these
     * strings add is also in CREATE_TABLE, so they fit only a table that predates that column. On
     * a table just built from CREATE_TABLE the column already exists, and SQL rejects adding it
     * again.
     */
    public static final String ALTER_TABLE_STOCK_CAPTURE_DATE  = " Alter table " + TABLE + " Add column " + STOCK_CAPTURE_DATE + " TEXT ;";
    /**
     * The FIANACE constant names stand as they are; the columns these strings add are
     * shop_manager, consultant, finance_list and finance_status.
     */
    public static final String ALTER_TABLE_FIANACE_SHOP_MANAGAER = " Alter table " + TABLE + " Add column " + SHOP_MANAGER + " TEXT ;";
    public static final String ALTER_TABLE_FIANACE_CONSULTANT = " Alter table " + TABLE + " Add column " + CONSULTANT + " TEXT ;";
    public static final String ALTER_TABLE_FIANACE_LIST = " Alter table " + TABLE + " Add column " + FINANCE_LIST + " TEXT ;";
    public static final String ALTER_TABLE_FIANACE_INFO = " Alter table " + TABLE + " Add column " + FINANCE_STATUS + " TEXT ;";
    /**
     * The three LRE1 alters each add one column of the LRE1 triple, so an older table needs all
     * three before that slot is complete.
     */
    public static final String ALTER_TABLE_LRE1_MOBILE = " Alter table " + TABLE + " Add column " + LRE1_MOBILE_NUM + " TEXT ;";
    public static final String ALTER_TABLE_LRE1_NAME = " Alter table " + TABLE + " Add column " + LRE1_NAME + " TEXT ;";
    public static final String ALTER_TABLE_LRE1_CODE = " Alter table " + TABLE + " Add column " + LRE1_CODE + " TEXT ;";
    public static final String ALTER_TABLE_ADD_SAP_CUSTOMER_CODE_FLAG = " Alter table " + TABLE + " Add column " + SAP_CUSTOMER_CODE_FLAG + " TEXT ;";
    public static final String ALTER_TABLE_ADD_DTR_FLAG = " Alter table " + TABLE + " Add column " + DTR_FLAG + " TEXT ;";
    /**
     * The five MYZ alters likewise add one column each; an older table needs every one of them to
     * match the MYZ columns listed in CREATE_TABLE.
     */
    public static final String ALTER_TABLE_ADD_MYZ_FLAG = " Alter table " + TABLE + " Add column " + MYZ_FLAG + " TEXT ;";
    public static final String ALTER_TABLE_ADD_MYZ_TERM = " Alter table " + TABLE + " Add column " + MYZ_TERM + " TEXT ;";
    public static final String ALTER_TABLE_ADD_MYZ_REGISTER = " Alter table " + TABLE + " Add column " + MYZ_REGISTER + " TEXT ;";
    public static final String ALTER_TABLE_ADD_MYZ_DOC_VERIFY = " Alter table " + TABLE + " Add column " + MYZ_DOC_VERIFY + " TEXT ;";
    public static final String ALTER_TABLE_ADD_MYZ_TERM_TEXT = " Alter table " + TABLE + " Add column " + MYZ_TERM_TEXT + " TEXT ;";
    public static final String ALTER_TABLE_ADD_RO_CODE = " Alter table " + TABLE + " Add column " + RO_CODE + " TEXT ;";
    public static final String ALTER_TABLE_ADD_OWNER_ID = " Alter table " + TABLE + " Add column " + OWNER_ID + " TEXT ;";
    public static final String ALTER_TABLE_ADD_OUTLET_CATEGORY_RELATION = " Alter table " + TABLE + " Add column " + OUTLET_CATEGORY_RELATION + " TEXT ;";
    public static final String ALTER_TABLE_ADD_IS_LC_OUTLET_EXISTS = " Alter table " + TABLE + " Add column " + IS_LC_OUTLET_EXISTS + " TEXT ;";
    public static final String ALTER_TABLE_ADD_UPDATE_ADDRESS = " Alter table " + TABLE + " Add column " + UPDATE_ADDRESS + " TEXT ;";
    public static final String ALTER_TABLE_ADD_IS_RETAILER_BLOCKED = " Alter table " + TABLE + " Add column " + IS_RETAILER_BLOCKED + " TEXT ;";






    /**
     * The first array element is the table name and the rest are column names in the order shown.
     * The array lists every column constant declared above except IS_BILLBOOKED_CAPTURED and
     * IS_SHELF_STOCK_CAPTURED. Because this is a method call rather than a constant expression, it
     * runs during class initialisation, which the first read of a non-constant field here
     * triggers.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{
            TABLE,
            ID, USERID, ROLE, RETAILER_CODE, REFERENCE_NO, RETAILER_NAME,
            OUTLET_NAME, OUTLET_CATEGORY, RETAILER_MOBILE1,
            RETAILER_MOBILE2, EMAIL_ID, DOB, DATE_OF_ANNIVERSARY,
            AADHAR_NUM, PAN_NUM, LOCATION_CATEGORY, LOCAL_LANGUAGE,
            ADDRESS, RETAILER_ACC_NAME, RETAILER_BANK_NAME,
            RETAILER_ACC_NO, RETAILER_ACC_TYPE, BRANCH_LOCATION,
            BRANCH_NAME, IFSC_CODE, MICR_CODE, MONTHLY_SALE,
            MONTHLY_SALE_VOLUME, PRODUCTS_SOLD, PROMOTERS, OUTLET_TYPE,
            WEEKLY_OFFDAY, DSE_NAME, DSE_MOBILE_NUM, DSE_LASTVISIT_DATE,
            DSE_LASTVISIT_TIME, DSE_NEXTVISIT_DATE, DSE_NEXTVISIT_TIME,
            DISTRIBUTOR_NAME, DISTRIBUTOR_MOBILE_NUM, RO_NAME,
            RO_MOBILE_NUM, DM_NAME, DM_MOBILE_NUM, ZM_NAME, ZM_MOBILE_NUM,
            LRE_CODE, LRE_NAME, LRE_MOBILE_NUM, LRE2_CODE, LRE1_CODE,
            LRE1_NAME, LRE1_MOBILE_NUM, LRE2_NAME, LRE2_MOBILE_NUM,
            SERVICE_CENTER_CODE, IS_FAVOURITE, MOP_ADHERENCE_STATUS,
            MOP_ADHERENCE_DATE, IS_DELETED, OFFLINE, REJECTED, DEACTIVATED,
            APPROVED, REASON, IS_REGISTERED, TEHSIL, DISTRICT, TOWN,
            STATE, PINCODE, IS_INACTIVE, OUTLET_COVERAGE_STATUS, OUTLET_CLASS,
            GUID,SALEMAN,LATITUDE,LONGITUDE,LOCATION_NAME,CREDIT_DAYS,
            CREDIT_VALUES,RTGS_CODE,MOBILE_BRANDS,MOBILE_HANDSETS_SOLD,
            ASP,MOBILE_BRANDS_TYPE,NO_OF_PROMOTERS,SHOP_SIZE_FRONT,
            SHOP_SIZE_DEPTH,STATUS,DELIVERY_MODE,MARITAL_STATUS,TIN_NO,
            RTR_CREATION_STATUS,RTR_CREATION_REMARK,LRE3_CODE,LRE3_NAME,
            LRE3_MOBILE_NUM,LRE4_CODE,LRE4_NAME,LRE4_MOBILE_NUM,
            LRE5_CODE,LRE5_NAME,LRE5_MOBILE_NUM,
            LRE6_CODE,LRE6_NAME,LRE6_MOBILE_NUM,LRE7_CODE,LRE7_NAME,
            LRE7_MOBILE_NUM,LRE8_CODE,LRE8_NAME,LRE8_MOBILE_NUM,
            LRE9_CODE,LRE9_NAME,LRE9_MOBILE_NUM,ISCAPTUREDOPENINGSTOCK,
            DSE_CODE,DBR_CODE,FINANCE_STATUS,FINANCE_LIST,CONSULTANT,
            SHOP_MANAGER,STOCK_CAPTURE_DATE,RO_CODE,OWNER_ID,OUTLET_CATEGORY_RELATION,
           IS_LC_OUTLET_EXISTS,UPDATE_ADDRESS,IS_RETAILER_BLOCKED,MYZ_FLAG,MYZ_TERM,MYZ_REGISTER,MYZ_DOC_VERIFY
            ,MYZ_TERM_TEXT,DTR_FLAG,SAP_CUSTOMER_CODE_FLAG

    });

    /**
     * Built by generateAlterQuery from the table name and one column. Unlike the hand-written
     * alters, its column is not in CREATE_TABLE, so a table made from CREATE_TABLE alone lacks
     * isBillBookedCaptured until this runs.
     */
    public static final String ALTER_TABLE_ADD_IS_BILLBOOKED_CAPTURED = Utilities.generateAlterQuery(new String[]{
            TABLE,
            IS_BILLBOOKED_CAPTURED
    });

    /**
     * Same pattern for isShelfStockCaptured, which CREATE_TABLE does not list either.
     */
    public static final String ALTER_TABLE_ADD_IS_SHELF_STOCK_CAPTURED = Utilities.generateAlterQuery(new String[]{
            TABLE,
            IS_SHELF_STOCK_CAPTURED
    });

}
