/*
 * Builds and caches the single Room instance of AppDataBase and holds the schema migrations Room
 * runs when an older database file is opened. getInstance creates the database on its first call
 * with all five migrations registered, then returns the cached object. Room picks migrations by
 * their start and end versions and chains them. A file at version 3 upgraded to 13 runs 3→5, 5→10,
 * 10→11, 11→12 and 12→13 in that order.
 */
package net.melrarex.lava.marketvisit.appdatabase;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import net.melrarex.lava.BaseApplication;

public class DataBaseBuilder {

    /**
     * Cached instance. It is null until the first getInstance call, after which every call returns
     * this object.
     */
    static AppDataBase db;

    /**
     * Adds the two POSM tables in the 3→5 step. Plain CREATE TABLE without IF NOT EXISTS expects
     * neither table to exist yet; if one does, SQLite rejects the statement and the migration
     * fails.
     */
    static final Migration MIGRATION_3_5 = new Migration(3, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Here id is a nullable INTEGER and order_no is the key. The 5→10 step later rebuilds
            // this table with id set to NOT NULL.
            database.execSQL("CREATE TABLE `PosmOrder` (`id` INTEGER, " +
                    "`retailer_name` TEXT," +
                    "`retailer_code` TEXT," +
                    "`order_qty` TEXT," +
                    "`material_name` TEXT," +
                    "`status` TEXT," +
                    "`order_date` TEXT," +
                    "`isOfflineCreated` TEXT," +
                    "`model_no` TEXT," +
                    "`latitude` TEXT," +
                    "`longitude` TEXT," +
                    "`totalQuantity` TEXT," +
                    "`order_no` TEXT, PRIMARY KEY(`order_no`))");

            // itemCode is the last column and the primary key. The 5→10 step rebuilds the table
            // with itemCode first.
            database.execSQL("CREATE TABLE `PosmMaterial` (`quantity` TEXT," +
                    "`stock_in_hand` TEXT," +
                    "`userId` TEXT," +
                    "`itemDescription` TEXT," +
                    "`itemGroup` TEXT," +
                    "`itemMainCategory` TEXT," +
                    "`itemCategory` TEXT," +
                    "`itemSubcategory` TEXT," +
                    "`itemName` TEXT," +
                    "`materialType` TEXT," +
                    "`itemType` TEXT," +
                    "`itemSubtype` TEXT," +
                    "`modelCode` TEXT," +
                    "`series` TEXT," +
                    "`itemCode` TEXT, PRIMARY KEY(`itemCode`))");

        }
    };

    /**
     * Every table in this step goes through the same four-part rebuild: create a _New table with
     * the target schema, copy the rows, drop the old table, then rename _New to the old name. Room
     * compares each table with its entity after migrating, so the column types, NOT NULL marks and
     * primary keys written here must match the entity classes exactly.
     */
    static final Migration MIGRATION_5_10 = new Migration(5, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // retailerCode is NOT NULL because it is the primary key. numberOfPromoters is also
            // NOT NULL, so an old row with null in that column would make the copy below fail.
            database.execSQL("CREATE TABLE IF NOT EXISTS `KnowYourRetailerStubs_New` " +
                    "(`outletName` TEXT, " +
                    "`retailerCode` TEXT NOT NULL, " +
                    "`retailerName` TEXT, " +
                    "`mobileOne` TEXT, " +
                    "`mobileSecond` TEXT, " +
                    "`email` TEXT, " +
                    "`dateOfBirth` TEXT, " +
                    "`maritalStatus` TEXT, " +
                    "`dateOfAnniversary` TEXT, " +
                    "`address` TEXT, " +
                    "`town` TEXT, " +
                    "`district` TEXT, " +
                    "`tehsil` TEXT, " +
                    "`state` TEXT, " +
                    "`pincode` TEXT, " +
                    "`dseLastVisit` TEXT, " +
                    "`dseNextVisit` TEXT, " +
                    "`accountHolder` TEXT, " +
                    "`accountNumber` TEXT, " +
                    "`bankName` TEXT, " +
                    "`branchName` TEXT, " +
                    "`branchLocation` TEXT, " +
                    "`ifscCode` TEXT, " +
                    "`aadharNumber` TEXT, " +
                    "`panNumber` TEXT, " +
                    "`asp` REAL, " +
                    "`productSold` TEXT, " +
                    "`promoters` TEXT, " +
                    "`numberOfPromoters` INTEGER NOT NULL, " +
                    "`mobileBrands` TEXT, " +
                    "`mobileHandSet` TEXT, " +
                    "`typeOfOutLet` TEXT, " +
                    "`weekOffDay` TEXT, " +
                    "`shopSizeFront` TEXT, " +
                    "`shopSizeDepth` TEXT, " +
                    "`deliveryMode` TEXT, " +
                    "`qstin` TEXT, " +
                    "`financeCompany` TEXT, " +
                    "`consultant` TEXT, " +
                    "`shopManager` TEXT, " +
                    "`dseName` TEXT, " +
                    "`dseMobile` TEXT, " +
                    "`dbrName` TEXT, " +
                    "`dbrMobile` TEXT, " +
                    "`roName` TEXT, " +
                    "`roMobile` TEXT, " +
                    "`dmName` TEXT, " +
                    "`dmMobile` TEXT, " +
                    "`zmName` TEXT, " +
                    "`zmMobile` TEXT, " +
                    "`currentStockValue` TEXT, " +
                    "`outstandingValue` TEXT, " +
                    "`localLanguage` TEXT, " +
                    "`locationCategory` TEXT, " +
                    "`availableCreditLimit` TEXT, " +
                    "PRIMARY KEY(`retailerCode`))");


            // SELECT * copies by position, so this works only if the old table has the same
            // columns in the same order as the new one. A different column count makes SQLite
            // reject the insert.
            database.execSQL("INSERT INTO 'KnowYourRetailerStubs_New' SELECT * FROM 'KnowYourRetailerStubs'");
            // The old table is dropped only after its rows are copied, and the rename puts the new
            // table under the name the entity expects.
            database.execSQL("DROP TABLE 'KnowYourRetailerStubs'");
            database.execSQL("ALTER TABLE  'KnowYourRetailerStubs_New' RENAME TO 'KnowYourRetailerStubs'");

            // id is an auto-incremented key, so copied ids are kept and new rows get ids above the
            // highest one. A null suggestedQuantity in any old row would fail NOT NULL here.
            database.execSQL("CREATE TABLE IF NOT EXISTS `CheckPlaceMentNormsStubs_New` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`itemCode` TEXT, " +
                    "`modelCode` TEXT, " +
                    "`color` TEXT, " +
                    "`suggestedQuantity` INTEGER NOT NULL, " +
                    "`currentStock` TEXT, " +
                    "`retailerCode` TEXT)");

            database.execSQL("INSERT INTO 'CheckPlaceMentNormsStubs_New' SELECT * FROM 'CheckPlaceMentNormsStubs'");
            database.execSQL("DROP TABLE 'CheckPlaceMentNormsStubs'");
            database.execSQL("ALTER TABLE  'CheckPlaceMentNormsStubs_New' RENAME TO 'CheckPlaceMentNormsStubs'");


            // quantity is INTEGER NOT NULL, so every old row needs a value there for the
            // positional copy to pass.
            database.execSQL("CREATE TABLE IF NOT EXISTS `AssetPlacement_New` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`assetCategoryName` TEXT, " +
                    "`assetSubCategoryName` TEXT, " +
                    "`status` TEXT, " +
                    "`quantity` INTEGER NOT NULL, " +
                    "`location` TEXT, " +
                    "`dateOfInstallation` TEXT, " +
                    "`otherAsset` TEXT, " +
                    "`imeiNumber` TEXT, " +
                    "`color` TEXT, " +
                    "`modelNumber` TEXT, " +
                    "`retailerCode` TEXT, " +
                    "`lastUpdatedDate` TEXT)");

            database.execSQL("INSERT INTO 'AssetPlacement_New' SELECT * FROM 'AssetPlacement'");
            database.execSQL("DROP TABLE 'AssetPlacement'");
            database.execSQL("ALTER TABLE  'AssetPlacement_New' RENAME TO 'AssetPlacement'");

            // retailerCode stays the key and stays NOT NULL. isLcExist is not here because the
            // 12→13 step adds it later.
            database.execSQL("CREATE TABLE IF NOT EXISTS `RetailerApiStubs_New` (" +
                    "`retailerCode` TEXT NOT NULL, " +
                    "`retailerName` TEXT, " +
                    "`retailerOutlet` TEXT, " +
                    "`retailerStreet` TEXT, " +
                    "`isRetailerHasLre` TEXT, " +
                    "`isBillBookCaptured` TEXT, " +
                    "PRIMARY KEY(`retailerCode`))");

            database.execSQL("INSERT INTO 'RetailerApiStubs_New' SELECT * FROM 'RetailerApiStubs'");
            database.execSQL("DROP TABLE 'RetailerApiStubs'");
            database.execSQL("ALTER TABLE  'RetailerApiStubs_New' RENAME TO 'RetailerApiStubs'");

            // Holds one row per retailer, since retailerCode is the primary key. Two old rows with
            // the same code would stop the copy with a uniqueness error.
            database.execSQL("CREATE TABLE IF NOT EXISTS `FinalFeedBackSync_New` (" +
                    "`retailerCode` TEXT NOT NULL, " +
                    "`finalFeedBack` TEXT, " +
                    "`finalVisitTime` TEXT, " +
                    "`finaLatitude` TEXT, " +
                    "`finalLongitude` TEXT, " +
                    "PRIMARY KEY(`retailerCode`))");

            database.execSQL("INSERT INTO 'FinalFeedBackSync_New' SELECT * FROM 'FinalFeedBackSync'");
            database.execSQL("DROP TABLE 'FinalFeedBackSync'");
            database.execSQL("ALTER TABLE  'FinalFeedBackSync_New' RENAME TO 'FinalFeedBackSync'");

            // keyValue is the primary key, not retailerCode, so several feedback rows for one
            // retailer can coexist as long as each keyValue differs.
            database.execSQL("CREATE TABLE IF NOT EXISTS `FeedBackInfoStubs_New` (" +
                    "`typeOfFeedBack` TEXT, " +
                    "`retailerCode` TEXT, " +
                    "`feedback` TEXT, " +
                    "`isSyncedWithServer` TEXT, " +
                    "`keyValue` TEXT NOT NULL, " +
                    "PRIMARY KEY(`keyValue`))");

            database.execSQL("INSERT INTO 'FeedBackInfoStubs_New' SELECT * FROM 'FeedBackInfoStubs'");
            database.execSQL("DROP TABLE 'FeedBackInfoStubs'");
            database.execSQL("ALTER TABLE  'FeedBackInfoStubs_New' RENAME TO 'FeedBackInfoStubs'");

            // primaryKeyId is the last column here, so SELECT * needs the old table to keep it as
            // its last column too.
            database.execSQL("CREATE TABLE IF NOT EXISTS `LastThreeFeedbackDetails_New` (" +
                    "`id` TEXT, " +
                    "`visitId` TEXT, " +
                    "`feedbackType` TEXT, " +
                    "`feedbackText` TEXT, " +
                    "`primaryKeyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");

            database.execSQL("INSERT INTO 'LastThreeFeedbackDetails_New' SELECT * FROM 'LastThreeFeedbackDetails'");
            database.execSQL("DROP TABLE 'LastThreeFeedbackDetails'");
            database.execSQL("ALTER TABLE  'LastThreeFeedbackDetails_New' RENAME TO 'LastThreeFeedbackDetails'");

            // The auto-incremented id is the eighth and last column, and the same positional rule
            // holds for the copy.
            database.execSQL("CREATE TABLE IF NOT EXISTS `LastThreeFeedbackResponseMarketVisitStubs_New` (" +
                    "`captureLocation` TEXT, " +
                    "`dateTime` TEXT, " +
                    "`designation` TEXT, " +
                    "`userName` TEXT, " +
                    "`userId` TEXT, " +
                    "`marketVisitId` TEXT, " +
                    "`retailerCode` TEXT, " +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");

            database.execSQL("INSERT INTO 'LastThreeFeedbackResponseMarketVisitStubs_New' SELECT * FROM 'LastThreeFeedbackResponseMarketVisitStubs'");
            database.execSQL("DROP TABLE 'LastThreeFeedbackResponseMarketVisitStubs'");
            database.execSQL("ALTER TABLE  'LastThreeFeedbackResponseMarketVisitStubs_New' RENAME TO 'LastThreeFeedbackResponseMarketVisitStubs'");

            // There is no userId column yet. The 10→11 step appends it after this rebuild.
            database.execSQL("CREATE TABLE IF NOT EXISTS `ShelfBillBookCommon_New` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`role` TEXT, " +
                    "`retailerCode` TEXT, " +
                    "`date` TEXT, " +
                    "`modelId` TEXT, " +
                    "`modelName` TEXT, " +
                    "`brandId` TEXT, " +
                    "`brandName` TEXT, " +
                    "`quantity` TEXT, " +
                    "`offline` TEXT, " +
                    "`isSubmitted` TEXT, " +
                    "`type` TEXT, " +
                    "`entryId` TEXT, " +
                    "`sale` TEXT, " +
                    "`price` TEXT)");

            database.execSQL("INSERT INTO 'ShelfBillBookCommon_New' SELECT * FROM 'ShelfBillBookCommon'");
            database.execSQL("DROP TABLE 'ShelfBillBookCommon'");
            database.execSQL("ALTER TABLE  'ShelfBillBookCommon_New' RENAME TO 'ShelfBillBookCommon'");

            // itemCode moves to first place here, while the 3→5 table had it last. For that reason
            // the copy below names every column instead of using SELECT *.
            database.execSQL("CREATE TABLE IF NOT EXISTS `PosmMaterial_New` (" +
                    "`itemCode` TEXT NOT NULL, " +
                    "`quantity` TEXT, " +
                    "`stock_in_hand` TEXT, " +
                    "`userId` TEXT, " +
                    "`itemDescription` TEXT, " +
                    "`itemGroup` TEXT, " +
                    "`itemMainCategory` TEXT, " +
                    "`itemCategory` TEXT, " +
                    "`itemSubcategory` TEXT, " +
                    "`itemName` TEXT, " +
                    "`materialType` TEXT, " +
                    "`itemType` TEXT, " +
                    "`itemSubtype` TEXT, " +
                    "`modelCode` TEXT, " +
                    "`series` TEXT, " +
                    "PRIMARY KEY(`itemCode`))");

            // Listing the columns on both sides matches them by name, so the new column order does
            // not shift values into the wrong fields.
            database.execSQL("INSERT INTO 'PosmMaterial_New' (`itemCode`, `quantity`, `stock_in_hand`, `userId`, `itemDescription`, `itemGroup`, `itemMainCategory`, `itemCategory`, `itemSubcategory`, `itemName`, `materialType`, `itemType`, `itemSubtype`, `modelCode`, `series`) SELECT `itemCode`, `quantity`, `stock_in_hand`, `userId`, `itemDescription`, `itemGroup`, `itemMainCategory`, `itemCategory`, `itemSubcategory`, `itemName`, `materialType`, `itemType`, `itemSubtype`, `modelCode`, `series` FROM 'PosmMaterial'");
            database.execSQL("DROP TABLE 'PosmMaterial'");
            database.execSQL("ALTER TABLE  'PosmMaterial_New' RENAME TO 'PosmMaterial'");

            // order_no moves first and id becomes NOT NULL. Rows created by the 3→5 step with a
            // null id would make the insert below fail.
            database.execSQL("CREATE TABLE IF NOT EXISTS `PosmOrder_New` (" +
                    "`order_no` TEXT NOT NULL, " +
                    "`id` INTEGER NOT NULL, " +
                    "`retailer_name` TEXT, " +
                    "`retailer_code` TEXT, " +
                    "`order_qty` TEXT, " +
                    "`material_name` TEXT, " +
                    "`status` TEXT, " +
                    "`order_date` TEXT, " +
                    "`isOfflineCreated` TEXT, " +
                    "`model_no` TEXT, " +
                    "`latitude` TEXT, " +
                    "`longitude` TEXT, " +
                    "`totalQuantity` TEXT, " +
                    "PRIMARY KEY(`order_no`))");

            // Columns are named again because the order differs from the 3→5 table.
            database.execSQL("INSERT INTO 'PosmOrder_New' (`order_no`, `id`, `retailer_name`, `retailer_code`, `order_qty`, `material_name`, `status`, `order_date`, `isOfflineCreated`, `model_no`, `latitude`, `longitude`, `totalQuantity`) SELECT `order_no`, `id`, `retailer_name`, `retailer_code`, `order_qty`, `material_name`, `status`, `order_date`, `isOfflineCreated`, `model_no`, `latitude`, `longitude`, `totalQuantity` FROM 'PosmOrder'");
            database.execSQL("DROP TABLE 'PosmOrder' ");
            database.execSQL("ALTER TABLE  'PosmOrder_New' RENAME TO 'PosmOrder'");

        }
    };

    /**
     * ADD COLUMN leaves existing rows with NULL in the new column. No rebuild is needed because
     * nothing else in the table changes.
     */
    static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE 'ShelfBillBookCommon' ADD COLUMN 'userId' TEXT ");
        }
    };

    /**
     * outlet_category is appended and starts as NULL for every stored retailer.
     */
    static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE 'KnowYourRetailerStubs' ADD COLUMN 'outlet_category' TEXT ");
        }
    };

    /**
     * isLcExist is appended to RetailerApiStubs and is NULL for existing rows.
     */
    static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE 'RetailerApiStubs' ADD COLUMN 'isLcExist' TEXT ");
        }
    };

    /**
     * Room builds the object here but opens the file, and runs any migrations, only on the first
     * database access. The name "database-name" identifies the stored file, so changing it would
     * start from an empty database. No destructive fallback is set, so a stored version that no
     * chain here starts from, such as 4, makes Room throw when opening.
     */
    public static AppDataBase getInstance() {
        if (db == null) {
            db = Room.databaseBuilder(BaseApplication.getInstance(), AppDataBase.class, "database-name")
                    .addMigrations(MIGRATION_3_5, MIGRATION_5_10, MIGRATION_10_11,MIGRATION_11_12,MIGRATION_12_13)
                    .build();

        }

        return db;
    }

}
