/*
 * Opens the app's SQLite store, checks its table layout and hands out its nine data-access
 * objects. createOpenHelper builds a RoomOpenHelper delegate for schema version 13. The delegate
 * creates eleven tables on a new file and drops them for a destructive rebuild. After a migration
 * it compares each table's real shape with the expected one and throws at the first difference.
 * onOpen records the opened database and starts the invalidation tracker, which watches the same
 * eleven tables, before any registered callbacks run. clearAllTables empties all eleven tables in
 * one transaction, and each DAO getter lazily builds a single instance that receives this
 * database.
 */
package net.melrarex.lava.marketvisit.appdatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import net.melrarex.lava.marketvisit.dao.AssetPlacementDAO;
import net.melrarex.lava.marketvisit.dao.AssetPlacementDAO_Impl;
import net.melrarex.lava.marketvisit.dao.FeedbackDAO;
import net.melrarex.lava.marketvisit.dao.FeedbackDAO_Impl;
import net.melrarex.lava.marketvisit.dao.KnowYourRetailerDAO;
import net.melrarex.lava.marketvisit.dao.KnowYourRetailerDAO_Impl;
import net.melrarex.lava.marketvisit.dao.LastThreeFeedbackDAO;
import net.melrarex.lava.marketvisit.dao.LastThreeFeedbackDAO_Impl;
import net.melrarex.lava.marketvisit.dao.PlaceMentNormsDAO;
import net.melrarex.lava.marketvisit.dao.PlaceMentNormsDAO_Impl;
import net.melrarex.lava.marketvisit.dao.RetailerDAO;
import net.melrarex.lava.marketvisit.dao.RetailerDAO_Impl;
import net.melrarex.lava.marketvisit.dao.ShelfBillBookDAO;
import net.melrarex.lava.marketvisit.dao.ShelfBillBookDAO_Impl;
import net.melrarex.lava.qrcode.Dao.MaterialDao;
import net.melrarex.lava.qrcode.Dao.MaterialDao_Impl;
import net.melrarex.lava.qrcode.Dao.PosmOrderDAO;
import net.melrarex.lava.qrcode.Dao.PosmOrderDAO_Impl;

/**
 * Concrete subclass of AppDataBase that supplies the open helper, invalidation tracker, table wipe
 * and DAO accessors. Every DAO it builds is constructed with this instance, so they all reach the
 * same open helper and transaction methods of this object.
 */
public final class AppDataBase_Impl extends AppDataBase {
  /**
   * Built on the first knowYourRetailerDAO() call. It is volatile so that a thread which reads it
   * as non-null outside the lock sees a fully constructed object, which the double-checked locking
   * in the getter relies on.
   */
  private volatile KnowYourRetailerDAO _knowYourRetailerDAO;

  /**
   * Filled by placementNormDAO() under the same lazy, volatile scheme as the field above.
   */
  private volatile PlaceMentNormsDAO _placeMentNormsDAO;

  /**
   * Filled once by assetPlacementDAO(); stays null until that getter is first called.
   */
  private volatile AssetPlacementDAO _assetPlacementDAO;

  /**
   * Filled once by shelfBillBookDAO(), using the same double-checked pattern.
   */
  private volatile ShelfBillBookDAO _shelfBillBookDAO;

  /**
   * Filled once by retailerDAO(); later calls return this same object.
   */
  private volatile RetailerDAO _retailerDAO;

  /**
   * Filled once by feedbackDAO(); volatile for the unlocked first read in the getter.
   */
  private volatile FeedbackDAO _feedbackDAO;

  /**
   * Filled once by lastThreeFeedbackDAO().
   */
  private volatile LastThreeFeedbackDAO _lastThreeFeedbackDAO;

  /**
   * Filled once by materialDao().
   */
  private volatile MaterialDao _materialDao;

  /**
   * Filled once by posmOrderDAO().
   */
  private volatile PosmOrderDAO _posmOrderDAO;

  /**
   * The base class calls this while the database is being set up. It builds the callback that
   * knows this schema and passes it, with the file name from the configuration, to the configured
   * helper factory. Nothing is opened here. The tables are created, migrated or validated only
   * when the helper first opens the file.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the version 13 reported here with the version stored in the file to
    // choose between creating, migrating or plain opening. The two hash strings after the delegate
    // are checked against the value kept in room_master_table. A file written with a different
    // schema under the same version number is therefore rejected on open instead of being read.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(13) {
      // Runs for a brand-new file and after a destructive rebuild that followed dropAllTables.
      // Every statement uses IF NOT EXISTS, so a table that already exists keeps its rows and its
      // current columns even if they differ from the ones listed here.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // retailerCode is NOT NULL and the primary key, so this table holds at most one row per
        // retailer. A second insert with the same code violates the key unless the writing DAO
        // chooses a conflict strategy. numberOfPromoters is NOT NULL and must always get a value.
        // asp is the only REAL column and may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `KnowYourRetailerStubs` (`outletName` TEXT, `retailerCode` TEXT NOT NULL, `retailerName` TEXT, `mobileOne` TEXT, `mobileSecond` TEXT, `email` TEXT, `dateOfBirth` TEXT, `maritalStatus` TEXT, `dateOfAnniversary` TEXT, `address` TEXT, `town` TEXT, `district` TEXT, `tehsil` TEXT, `state` TEXT, `pincode` TEXT, `dseLastVisit` TEXT, `dseNextVisit` TEXT, `accountHolder` TEXT, `accountNumber` TEXT, `bankName` TEXT, `branchName` TEXT, `branchLocation` TEXT, `ifscCode` TEXT, `aadharNumber` TEXT, `panNumber` TEXT, `asp` REAL, `productSold` TEXT, `promoters` TEXT, `numberOfPromoters` INTEGER NOT NULL, `mobileBrands` TEXT, `mobileHandSet` TEXT, `typeOfOutLet` TEXT, `weekOffDay` TEXT, `shopSizeFront` TEXT, `shopSizeDepth` TEXT, `deliveryMode` TEXT, `qstin` TEXT, `financeCompany` TEXT, `consultant` TEXT, `shopManager` TEXT, `dseName` TEXT, `dseMobile` TEXT, `dbrName` TEXT, `dbrMobile` TEXT, `roName` TEXT, `roMobile` TEXT, `dmName` TEXT, `dmMobile` TEXT, `zmName` TEXT, `zmMobile` TEXT, `currentStockValue` TEXT, `outstandingValue` TEXT, `localLanguage` TEXT, `locationCategory` TEXT, `availableCreditLimit` TEXT, `outlet_category` TEXT, PRIMARY KEY(`retailerCode`))");
        // id is AUTOINCREMENT, so SQLite hands out ever-increasing ids and does not reuse those of
        // deleted rows. retailerCode here is a plain nullable column, so any number of rows may
        // share one retailer. suggestedQuantity must be set, while currentStock is stored as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CheckPlaceMentNormsStubs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemCode` TEXT, `modelCode` TEXT, `color` TEXT, `suggestedQuantity` INTEGER NOT NULL, `currentStock` TEXT, `retailerCode` TEXT)");
        // The layout allows many rows per retailer, as in the table above. quantity is the only
        // NOT NULL column besides id. dateOfInstallation and lastUpdatedDate are TEXT, so sorting
        // or comparing them in SQL follows string order, not calendar order.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AssetPlacement` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `assetCategoryName` TEXT, `assetSubCategoryName` TEXT, `status` TEXT, `quantity` INTEGER NOT NULL, `location` TEXT, `dateOfInstallation` TEXT, `otherAsset` TEXT, `imeiNumber` TEXT, `color` TEXT, `modelNumber` TEXT, `retailerCode` TEXT, `lastUpdatedDate` TEXT)");
        // Keyed by retailerCode like KnowYourRetailerStubs, but no foreign key ties the two
        // tables, so a code may exist in one and be absent from the other. The flag-like columns
        // are TEXT and hold whatever strings the writer stores.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RetailerApiStubs` (`retailerCode` TEXT NOT NULL, `retailerName` TEXT, `retailerOutlet` TEXT, `retailerStreet` TEXT, `isRetailerHasLre` TEXT, `isBillBookCaptured` TEXT, `isLcExist` TEXT, PRIMARY KEY(`retailerCode`))");
        // One row per retailerCode. Writing a second final feedback for the same retailer hits the
        // primary key, so replacing it needs a conflict strategy or an update. The visit time and
        // both coordinates are kept as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FinalFeedBackSync` (`retailerCode` TEXT NOT NULL, `finalFeedBack` TEXT, `finalVisitTime` TEXT, `finaLatitude` TEXT, `finalLongitude` TEXT, PRIMARY KEY(`retailerCode`))");
        // The key is keyValue, not retailerCode, so one retailer can have several feedback rows as
        // long as each keyValue differs. isSyncedWithServer is a TEXT column, not a boolean.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FeedBackInfoStubs` (`typeOfFeedBack` TEXT, `retailerCode` TEXT, `feedback` TEXT, `isSyncedWithServer` TEXT, `keyValue` TEXT NOT NULL, PRIMARY KEY(`keyValue`))");
        // The key is primaryKeyId, declared last. The column named id is nullable TEXT with no
        // uniqueness, so several rows may carry the same id value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LastThreeFeedbackDetails` (`id` TEXT, `visitId` TEXT, `feedbackType` TEXT, `feedbackText` TEXT, `primaryKeyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The autoincrement key id is declared last. No foreign key links marketVisitId here to
        // visitId in LastThreeFeedbackDetails, so SQLite does not keep the two tables consistent
        // with each other.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LastThreeFeedbackResponseMarketVisitStubs` (`captureLocation` TEXT, `dateTime` TEXT, `designation` TEXT, `userName` TEXT, `userId` TEXT, `marketVisitId` TEXT, `retailerCode` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Many rows per retailer under an autoincrement id. quantity, price and sale are TEXT, so
        // any arithmetic on them must convert the stored strings first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ShelfBillBookCommon` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `role` TEXT, `retailerCode` TEXT, `date` TEXT, `modelId` TEXT, `modelName` TEXT, `brandId` TEXT, `brandName` TEXT, `quantity` TEXT, `offline` TEXT, `isSubmitted` TEXT, `type` TEXT, `entryId` TEXT, `sale` TEXT, `userId` TEXT, `price` TEXT)");
        // One row per itemCode. quantity and stock_in_hand are TEXT, and every column except the
        // key may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PosmMaterial` (`itemCode` TEXT NOT NULL, `quantity` TEXT, `stock_in_hand` TEXT, `userId` TEXT, `itemDescription` TEXT, `itemGroup` TEXT, `itemMainCategory` TEXT, `itemCategory` TEXT, `itemSubcategory` TEXT, `itemName` TEXT, `materialType` TEXT, `itemType` TEXT, `itemSubtype` TEXT, `modelCode` TEXT, `series` TEXT, PRIMARY KEY(`itemCode`))");
        // order_no is the key. id is INTEGER NOT NULL but neither the key nor autoincrement, so
        // every insert must supply it and two orders may share the same id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PosmOrder` (`order_no` TEXT NOT NULL, `id` INTEGER NOT NULL, `retailer_name` TEXT, `retailer_code` TEXT, `order_qty` TEXT, `material_name` TEXT, `status` TEXT, `order_date` TEXT, `isOfflineCreated` TEXT, `model_no` TEXT, `latitude` TEXT, `longitude` TEXT, `totalQuantity` TEXT, PRIMARY KEY(`order_no`))");
        // Bookkeeping table holding the schema hash. It is absent from dropAllTables,
        // clearAllTables and the invalidation tracker, so wipes and rebuilds leave it in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under this key. A rebuild overwrites the stored
        // hash instead of failing on the existing row. The literal matches the first hash passed
        // to RoomOpenHelper below, and the open-time check compares the two.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f090a1bf7ac6cee0f0b425bdbbe51349\")");
      }

      // Used when a rebuild discards data instead of migrating it. The tables are dropped in
      // creation order, and since no foreign keys are declared between them the order has no
      // effect. Any new table must be added here, in createAllTables, validateMigration, the
      // tracker list and clearAllTables, or that step will leave it out.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `KnowYourRetailerStubs`");
        _db.execSQL("DROP TABLE IF EXISTS `CheckPlaceMentNormsStubs`");
        _db.execSQL("DROP TABLE IF EXISTS `AssetPlacement`");
        _db.execSQL("DROP TABLE IF EXISTS `RetailerApiStubs`");
        _db.execSQL("DROP TABLE IF EXISTS `FinalFeedBackSync`");
        _db.execSQL("DROP TABLE IF EXISTS `FeedBackInfoStubs`");
        _db.execSQL("DROP TABLE IF EXISTS `LastThreeFeedbackDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `LastThreeFeedbackResponseMarketVisitStubs`");
        _db.execSQL("DROP TABLE IF EXISTS `ShelfBillBookCommon`");
        _db.execSQL("DROP TABLE IF EXISTS `PosmMaterial`");
        _db.execSQL("DROP TABLE IF EXISTS `PosmOrder`");
      }

      // Runs once, after the tables of a new file exist. It only forwards to callbacks registered
      // on the database builder, in registration order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The null check skips forwarding when no callback list is present.
        if (mCallbacks != null) {
          // The size is read once into _size, so a callback appended while the loop runs is not
          // invoked on this pass.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before anything else, because the tracker setup and the callbacks below work
        // against this open connection.
        mDatabase = _db;
        // The tracker is set up on this connection before user callbacks run. Anything a callback
        // writes then goes through an initialised tracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations have been applied to an existing file. For each table it builds the
      // expected TableInfo from the same columns that createAllTables declares and reads the real
      // shape from the file with TableInfo.read. It throws IllegalStateException at the first
      // table whose columns, foreign keys or indices differ, so tables after a failing one are not
      // checked.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The capacity of 56 equals the number of columns put into this map below.
        final HashMap<String, TableInfo.Column> _columnsKnowYourRetailerStubs = new HashMap<String, TableInfo.Column>(56);
        // Each Column gives the name, the declared type, whether the column is NOT NULL, and its
        // position in the primary key (0 when the column is not part of the key).
        _columnsKnowYourRetailerStubs.put("outletName", new TableInfo.Column("outletName", "TEXT", false, 0));
        // For example ("TEXT", true, 1) matches `retailerCode` TEXT NOT NULL with PRIMARY
        // KEY(`retailerCode`) above. Had a migration created the column without NOT NULL, the
        // value read back would carry false and the comparison below would throw.
        _columnsKnowYourRetailerStubs.put("retailerCode", new TableInfo.Column("retailerCode", "TEXT", true, 1));
        _columnsKnowYourRetailerStubs.put("retailerName", new TableInfo.Column("retailerName", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("mobileOne", new TableInfo.Column("mobileOne", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("mobileSecond", new TableInfo.Column("mobileSecond", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("dateOfBirth", new TableInfo.Column("dateOfBirth", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("maritalStatus", new TableInfo.Column("maritalStatus", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("dateOfAnniversary", new TableInfo.Column("dateOfAnniversary", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("town", new TableInfo.Column("town", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("district", new TableInfo.Column("district", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("tehsil", new TableInfo.Column("tehsil", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("state", new TableInfo.Column("state", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("pincode", new TableInfo.Column("pincode", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("dseLastVisit", new TableInfo.Column("dseLastVisit", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("dseNextVisit", new TableInfo.Column("dseNextVisit", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("accountHolder", new TableInfo.Column("accountHolder", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("accountNumber", new TableInfo.Column("accountNumber", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("bankName", new TableInfo.Column("bankName", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("branchName", new TableInfo.Column("branchName", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("branchLocation", new TableInfo.Column("branchLocation", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("ifscCode", new TableInfo.Column("ifscCode", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("aadharNumber", new TableInfo.Column("aadharNumber", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("panNumber", new TableInfo.Column("panNumber", "TEXT", false, 0));
        // The expected type here is REAL, the only column of this table that is not TEXT or
        // INTEGER. A migration that declared asp as TEXT would therefore fail the check.
        _columnsKnowYourRetailerStubs.put("asp", new TableInfo.Column("asp", "REAL", false, 0));
        _columnsKnowYourRetailerStubs.put("productSold", new TableInfo.Column("productSold", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("promoters", new TableInfo.Column("promoters", "TEXT", false, 0));
        // NOT NULL with key position 0: the column must reject nulls but is not part of the key. A
        // migration that added it as a nullable column would fail here.
        _columnsKnowYourRetailerStubs.put("numberOfPromoters", new TableInfo.Column("numberOfPromoters", "INTEGER", true, 0));
        _columnsKnowYourRetailerStubs.put("mobileBrands", new TableInfo.Column("mobileBrands", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("mobileHandSet", new TableInfo.Column("mobileHandSet", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("typeOfOutLet", new TableInfo.Column("typeOfOutLet", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("weekOffDay", new TableInfo.Column("weekOffDay", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("shopSizeFront", new TableInfo.Column("shopSizeFront", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("shopSizeDepth", new TableInfo.Column("shopSizeDepth", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("deliveryMode", new TableInfo.Column("deliveryMode", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("qstin", new TableInfo.Column("qstin", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("financeCompany", new TableInfo.Column("financeCompany", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("consultant", new TableInfo.Column("consultant", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("shopManager", new TableInfo.Column("shopManager", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("dseName", new TableInfo.Column("dseName", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("dseMobile", new TableInfo.Column("dseMobile", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("dbrName", new TableInfo.Column("dbrName", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("dbrMobile", new TableInfo.Column("dbrMobile", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("roName", new TableInfo.Column("roName", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("roMobile", new TableInfo.Column("roMobile", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("dmName", new TableInfo.Column("dmName", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("dmMobile", new TableInfo.Column("dmMobile", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("zmName", new TableInfo.Column("zmName", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("zmMobile", new TableInfo.Column("zmMobile", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("currentStockValue", new TableInfo.Column("currentStockValue", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("outstandingValue", new TableInfo.Column("outstandingValue", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("localLanguage", new TableInfo.Column("localLanguage", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("locationCategory", new TableInfo.Column("locationCategory", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("availableCreditLimit", new TableInfo.Column("availableCreditLimit", "TEXT", false, 0));
        _columnsKnowYourRetailerStubs.put("outlet_category", new TableInfo.Column("outlet_category", "TEXT", false, 0));
        // Both sets are empty, so the expected table has no foreign keys and no indices. A
        // migration that adds an index to this table also makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysKnowYourRetailerStubs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKnowYourRetailerStubs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKnowYourRetailerStubs = new TableInfo("KnowYourRetailerStubs", _columnsKnowYourRetailerStubs, _foreignKeysKnowYourRetailerStubs, _indicesKnowYourRetailerStubs);
        // Reads the live column, foreign key and index definitions of the named table from the
        // opened file.
        final TableInfo _existingKnowYourRetailerStubs = TableInfo.read(_db, "KnowYourRetailerStubs");
        // The check compares whole tables, so one wrong flag on any single column is enough to
        // fail.
        if (! _infoKnowYourRetailerStubs.equals(_existingKnowYourRetailerStubs)) {
          // The message prints both layouts, expected first and found second, so the differing
          // column can be spotted by comparing them.
          throw new IllegalStateException("Migration didn't properly handle KnowYourRetailerStubs(net.melrarex.lava.marketvisit.model.KnowYourRetailerStubs).\n"
                  + " Expected:\n" + _infoKnowYourRetailerStubs + "\n"
                  + " Found:\n" + _existingKnowYourRetailerStubs);
        }
        final HashMap<String, TableInfo.Column> _columnsCheckPlaceMentNormsStubs = new HashMap<String, TableInfo.Column>(7);
        // The INTEGER PRIMARY KEY AUTOINCREMENT column is recorded only as NOT NULL at key
        // position 1. AUTOINCREMENT itself is not part of what this check compares.
        _columnsCheckPlaceMentNormsStubs.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCheckPlaceMentNormsStubs.put("itemCode", new TableInfo.Column("itemCode", "TEXT", false, 0));
        _columnsCheckPlaceMentNormsStubs.put("modelCode", new TableInfo.Column("modelCode", "TEXT", false, 0));
        _columnsCheckPlaceMentNormsStubs.put("color", new TableInfo.Column("color", "TEXT", false, 0));
        // Must match the NOT NULL INTEGER declared for suggestedQuantity in createAllTables.
        _columnsCheckPlaceMentNormsStubs.put("suggestedQuantity", new TableInfo.Column("suggestedQuantity", "INTEGER", true, 0));
        _columnsCheckPlaceMentNormsStubs.put("currentStock", new TableInfo.Column("currentStock", "TEXT", false, 0));
        _columnsCheckPlaceMentNormsStubs.put("retailerCode", new TableInfo.Column("retailerCode", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCheckPlaceMentNormsStubs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCheckPlaceMentNormsStubs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCheckPlaceMentNormsStubs = new TableInfo("CheckPlaceMentNormsStubs", _columnsCheckPlaceMentNormsStubs, _foreignKeysCheckPlaceMentNormsStubs, _indicesCheckPlaceMentNormsStubs);
        final TableInfo _existingCheckPlaceMentNormsStubs = TableInfo.read(_db, "CheckPlaceMentNormsStubs");
        if (! _infoCheckPlaceMentNormsStubs.equals(_existingCheckPlaceMentNormsStubs)) {
          throw new IllegalStateException("Migration didn't properly handle CheckPlaceMentNormsStubs(net.melrarex.lava.marketvisit.model.CheckPlaceMentNormsStubs).\n"
                  + " Expected:\n" + _infoCheckPlaceMentNormsStubs + "\n"
                  + " Found:\n" + _existingCheckPlaceMentNormsStubs);
        }
        final HashMap<String, TableInfo.Column> _columnsAssetPlacement = new HashMap<String, TableInfo.Column>(13);
        _columnsAssetPlacement.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAssetPlacement.put("assetCategoryName", new TableInfo.Column("assetCategoryName", "TEXT", false, 0));
        _columnsAssetPlacement.put("assetSubCategoryName", new TableInfo.Column("assetSubCategoryName", "TEXT", false, 0));
        _columnsAssetPlacement.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        // quantity is INTEGER NOT NULL here, while the quantity columns of ShelfBillBookCommon and
        // PosmMaterial are nullable TEXT. Each table is compared against its own map.
        _columnsAssetPlacement.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0));
        _columnsAssetPlacement.put("location", new TableInfo.Column("location", "TEXT", false, 0));
        _columnsAssetPlacement.put("dateOfInstallation", new TableInfo.Column("dateOfInstallation", "TEXT", false, 0));
        _columnsAssetPlacement.put("otherAsset", new TableInfo.Column("otherAsset", "TEXT", false, 0));
        _columnsAssetPlacement.put("imeiNumber", new TableInfo.Column("imeiNumber", "TEXT", false, 0));
        _columnsAssetPlacement.put("color", new TableInfo.Column("color", "TEXT", false, 0));
        _columnsAssetPlacement.put("modelNumber", new TableInfo.Column("modelNumber", "TEXT", false, 0));
        _columnsAssetPlacement.put("retailerCode", new TableInfo.Column("retailerCode", "TEXT", false, 0));
        _columnsAssetPlacement.put("lastUpdatedDate", new TableInfo.Column("lastUpdatedDate", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssetPlacement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAssetPlacement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAssetPlacement = new TableInfo("AssetPlacement", _columnsAssetPlacement, _foreignKeysAssetPlacement, _indicesAssetPlacement);
        final TableInfo _existingAssetPlacement = TableInfo.read(_db, "AssetPlacement");
        if (! _infoAssetPlacement.equals(_existingAssetPlacement)) {
          throw new IllegalStateException("Migration didn't properly handle AssetPlacement(net.melrarex.lava.marketvisit.model.AssetPlacement).\n"
                  + " Expected:\n" + _infoAssetPlacement + "\n"
                  + " Found:\n" + _existingAssetPlacement);
        }
        final HashMap<String, TableInfo.Column> _columnsRetailerApiStubs = new HashMap<String, TableInfo.Column>(7);
        // Key position 1 together with NOT NULL mirrors PRIMARY KEY(`retailerCode`) on this table.
        _columnsRetailerApiStubs.put("retailerCode", new TableInfo.Column("retailerCode", "TEXT", true, 1));
        _columnsRetailerApiStubs.put("retailerName", new TableInfo.Column("retailerName", "TEXT", false, 0));
        _columnsRetailerApiStubs.put("retailerOutlet", new TableInfo.Column("retailerOutlet", "TEXT", false, 0));
        _columnsRetailerApiStubs.put("retailerStreet", new TableInfo.Column("retailerStreet", "TEXT", false, 0));
        _columnsRetailerApiStubs.put("isRetailerHasLre", new TableInfo.Column("isRetailerHasLre", "TEXT", false, 0));
        _columnsRetailerApiStubs.put("isBillBookCaptured", new TableInfo.Column("isBillBookCaptured", "TEXT", false, 0));
        _columnsRetailerApiStubs.put("isLcExist", new TableInfo.Column("isLcExist", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRetailerApiStubs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRetailerApiStubs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRetailerApiStubs = new TableInfo("RetailerApiStubs", _columnsRetailerApiStubs, _foreignKeysRetailerApiStubs, _indicesRetailerApiStubs);
        final TableInfo _existingRetailerApiStubs = TableInfo.read(_db, "RetailerApiStubs");
        if (! _infoRetailerApiStubs.equals(_existingRetailerApiStubs)) {
          throw new IllegalStateException("Migration didn't properly handle RetailerApiStubs(net.melrarex.lava.marketvisit.model.RetailerApiStubs).\n"
                  + " Expected:\n" + _infoRetailerApiStubs + "\n"
                  + " Found:\n" + _existingRetailerApiStubs);
        }
        final HashMap<String, TableInfo.Column> _columnsFinalFeedBackSync = new HashMap<String, TableInfo.Column>(5);
        // Same one-row-per-retailer key as in createAllTables.
        _columnsFinalFeedBackSync.put("retailerCode", new TableInfo.Column("retailerCode", "TEXT", true, 1));
        _columnsFinalFeedBackSync.put("finalFeedBack", new TableInfo.Column("finalFeedBack", "TEXT", false, 0));
        _columnsFinalFeedBackSync.put("finalVisitTime", new TableInfo.Column("finalVisitTime", "TEXT", false, 0));
        _columnsFinalFeedBackSync.put("finaLatitude", new TableInfo.Column("finaLatitude", "TEXT", false, 0));
        _columnsFinalFeedBackSync.put("finalLongitude", new TableInfo.Column("finalLongitude", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFinalFeedBackSync = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFinalFeedBackSync = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFinalFeedBackSync = new TableInfo("FinalFeedBackSync", _columnsFinalFeedBackSync, _foreignKeysFinalFeedBackSync, _indicesFinalFeedBackSync);
        final TableInfo _existingFinalFeedBackSync = TableInfo.read(_db, "FinalFeedBackSync");
        if (! _infoFinalFeedBackSync.equals(_existingFinalFeedBackSync)) {
          throw new IllegalStateException("Migration didn't properly handle FinalFeedBackSync(net.melrarex.lava.marketvisit.model.FinalFeedBackSync).\n"
                  + " Expected:\n" + _infoFinalFeedBackSync + "\n"
                  + " Found:\n" + _existingFinalFeedBackSync);
        }
        final HashMap<String, TableInfo.Column> _columnsFeedBackInfoStubs = new HashMap<String, TableInfo.Column>(5);
        _columnsFeedBackInfoStubs.put("typeOfFeedBack", new TableInfo.Column("typeOfFeedBack", "TEXT", false, 0));
        _columnsFeedBackInfoStubs.put("retailerCode", new TableInfo.Column("retailerCode", "TEXT", false, 0));
        _columnsFeedBackInfoStubs.put("feedback", new TableInfo.Column("feedback", "TEXT", false, 0));
        _columnsFeedBackInfoStubs.put("isSyncedWithServer", new TableInfo.Column("isSyncedWithServer", "TEXT", false, 0));
        // keyValue, not retailerCode, carries key position 1 in this table.
        _columnsFeedBackInfoStubs.put("keyValue", new TableInfo.Column("keyValue", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedBackInfoStubs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedBackInfoStubs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeedBackInfoStubs = new TableInfo("FeedBackInfoStubs", _columnsFeedBackInfoStubs, _foreignKeysFeedBackInfoStubs, _indicesFeedBackInfoStubs);
        final TableInfo _existingFeedBackInfoStubs = TableInfo.read(_db, "FeedBackInfoStubs");
        if (! _infoFeedBackInfoStubs.equals(_existingFeedBackInfoStubs)) {
          throw new IllegalStateException("Migration didn't properly handle FeedBackInfoStubs(net.melrarex.lava.marketvisit.model.FeedBackInfoStubs).\n"
                  + " Expected:\n" + _infoFeedBackInfoStubs + "\n"
                  + " Found:\n" + _existingFeedBackInfoStubs);
        }
        final HashMap<String, TableInfo.Column> _columnsLastThreeFeedbackDetails = new HashMap<String, TableInfo.Column>(5);
        // id is expected as nullable TEXT with key position 0. The key is primaryKeyId below, and
        // the map order does not affect the comparison.
        _columnsLastThreeFeedbackDetails.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsLastThreeFeedbackDetails.put("visitId", new TableInfo.Column("visitId", "TEXT", false, 0));
        _columnsLastThreeFeedbackDetails.put("feedbackType", new TableInfo.Column("feedbackType", "TEXT", false, 0));
        _columnsLastThreeFeedbackDetails.put("feedbackText", new TableInfo.Column("feedbackText", "TEXT", false, 0));
        // The primary key is primaryKeyId, the last column in the CREATE statement.
        _columnsLastThreeFeedbackDetails.put("primaryKeyId", new TableInfo.Column("primaryKeyId", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastThreeFeedbackDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLastThreeFeedbackDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastThreeFeedbackDetails = new TableInfo("LastThreeFeedbackDetails", _columnsLastThreeFeedbackDetails, _foreignKeysLastThreeFeedbackDetails, _indicesLastThreeFeedbackDetails);
        final TableInfo _existingLastThreeFeedbackDetails = TableInfo.read(_db, "LastThreeFeedbackDetails");
        if (! _infoLastThreeFeedbackDetails.equals(_existingLastThreeFeedbackDetails)) {
          throw new IllegalStateException("Migration didn't properly handle LastThreeFeedbackDetails(net.melrarex.lava.marketvisit.lastthreefeedback.model.LastThreeFeedbackDetails).\n"
                  + " Expected:\n" + _infoLastThreeFeedbackDetails + "\n"
                  + " Found:\n" + _existingLastThreeFeedbackDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsLastThreeFeedbackResponseMarketVisitStubs = new HashMap<String, TableInfo.Column>(8);
        _columnsLastThreeFeedbackResponseMarketVisitStubs.put("captureLocation", new TableInfo.Column("captureLocation", "TEXT", false, 0));
        _columnsLastThreeFeedbackResponseMarketVisitStubs.put("dateTime", new TableInfo.Column("dateTime", "TEXT", false, 0));
        _columnsLastThreeFeedbackResponseMarketVisitStubs.put("designation", new TableInfo.Column("designation", "TEXT", false, 0));
        _columnsLastThreeFeedbackResponseMarketVisitStubs.put("userName", new TableInfo.Column("userName", "TEXT", false, 0));
        _columnsLastThreeFeedbackResponseMarketVisitStubs.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsLastThreeFeedbackResponseMarketVisitStubs.put("marketVisitId", new TableInfo.Column("marketVisitId", "TEXT", false, 0));
        _columnsLastThreeFeedbackResponseMarketVisitStubs.put("retailerCode", new TableInfo.Column("retailerCode", "TEXT", false, 0));
        // The key id is expected at position 1 even though it is declared last, because the
        // position refers to the primary key, not to column order.
        _columnsLastThreeFeedbackResponseMarketVisitStubs.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastThreeFeedbackResponseMarketVisitStubs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLastThreeFeedbackResponseMarketVisitStubs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastThreeFeedbackResponseMarketVisitStubs = new TableInfo("LastThreeFeedbackResponseMarketVisitStubs", _columnsLastThreeFeedbackResponseMarketVisitStubs, _foreignKeysLastThreeFeedbackResponseMarketVisitStubs, _indicesLastThreeFeedbackResponseMarketVisitStubs);
        final TableInfo _existingLastThreeFeedbackResponseMarketVisitStubs = TableInfo.read(_db, "LastThreeFeedbackResponseMarketVisitStubs");
        if (! _infoLastThreeFeedbackResponseMarketVisitStubs.equals(_existingLastThreeFeedbackResponseMarketVisitStubs)) {
          throw new IllegalStateException("Migration didn't properly handle LastThreeFeedbackResponseMarketVisitStubs(net.melrarex.lava.marketvisit.lastthreefeedback.model.LastThreeFeedbackResponseMarketVisitStubs).\n"
                  + " Expected:\n" + _infoLastThreeFeedbackResponseMarketVisitStubs + "\n"
                  + " Found:\n" + _existingLastThreeFeedbackResponseMarketVisitStubs);
        }
        final HashMap<String, TableInfo.Column> _columnsShelfBillBookCommon = new HashMap<String, TableInfo.Column>(16);
        _columnsShelfBillBookCommon.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsShelfBillBookCommon.put("role", new TableInfo.Column("role", "TEXT", false, 0));
        _columnsShelfBillBookCommon.put("retailerCode", new TableInfo.Column("retailerCode", "TEXT", false, 0));
        _columnsShelfBillBookCommon.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsShelfBillBookCommon.put("modelId", new TableInfo.Column("modelId", "TEXT", false, 0));
        _columnsShelfBillBookCommon.put("modelName", new TableInfo.Column("modelName", "TEXT", false, 0));
        _columnsShelfBillBookCommon.put("brandId", new TableInfo.Column("brandId", "TEXT", false, 0));
        _columnsShelfBillBookCommon.put("brandName", new TableInfo.Column("brandName", "TEXT", false, 0));
        // Expected as TEXT, matching the CREATE statement, so a migration that turned quantity
        // into INTEGER here would fail validation.
        _columnsShelfBillBookCommon.put("quantity", new TableInfo.Column("quantity", "TEXT", false, 0));
        _columnsShelfBillBookCommon.put("offline", new TableInfo.Column("offline", "TEXT", false, 0));
        _columnsShelfBillBookCommon.put("isSubmitted", new TableInfo.Column("isSubmitted", "TEXT", false, 0));
        _columnsShelfBillBookCommon.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsShelfBillBookCommon.put("entryId", new TableInfo.Column("entryId", "TEXT", false, 0));
        _columnsShelfBillBookCommon.put("sale", new TableInfo.Column("sale", "TEXT", false, 0));
        _columnsShelfBillBookCommon.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsShelfBillBookCommon.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShelfBillBookCommon = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShelfBillBookCommon = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShelfBillBookCommon = new TableInfo("ShelfBillBookCommon", _columnsShelfBillBookCommon, _foreignKeysShelfBillBookCommon, _indicesShelfBillBookCommon);
        final TableInfo _existingShelfBillBookCommon = TableInfo.read(_db, "ShelfBillBookCommon");
        if (! _infoShelfBillBookCommon.equals(_existingShelfBillBookCommon)) {
          throw new IllegalStateException("Migration didn't properly handle ShelfBillBookCommon(net.melrarex.lava.marketvisit.capturesampleru.model.ShelfBillBookCommon).\n"
                  + " Expected:\n" + _infoShelfBillBookCommon + "\n"
                  + " Found:\n" + _existingShelfBillBookCommon);
        }
        final HashMap<String, TableInfo.Column> _columnsPosmMaterial = new HashMap<String, TableInfo.Column>(15);
        // itemCode is the sole key column of PosmMaterial.
        _columnsPosmMaterial.put("itemCode", new TableInfo.Column("itemCode", "TEXT", true, 1));
        _columnsPosmMaterial.put("quantity", new TableInfo.Column("quantity", "TEXT", false, 0));
        _columnsPosmMaterial.put("stock_in_hand", new TableInfo.Column("stock_in_hand", "TEXT", false, 0));
        _columnsPosmMaterial.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsPosmMaterial.put("itemDescription", new TableInfo.Column("itemDescription", "TEXT", false, 0));
        _columnsPosmMaterial.put("itemGroup", new TableInfo.Column("itemGroup", "TEXT", false, 0));
        _columnsPosmMaterial.put("itemMainCategory", new TableInfo.Column("itemMainCategory", "TEXT", false, 0));
        _columnsPosmMaterial.put("itemCategory", new TableInfo.Column("itemCategory", "TEXT", false, 0));
        _columnsPosmMaterial.put("itemSubcategory", new TableInfo.Column("itemSubcategory", "TEXT", false, 0));
        _columnsPosmMaterial.put("itemName", new TableInfo.Column("itemName", "TEXT", false, 0));
        _columnsPosmMaterial.put("materialType", new TableInfo.Column("materialType", "TEXT", false, 0));
        _columnsPosmMaterial.put("itemType", new TableInfo.Column("itemType", "TEXT", false, 0));
        _columnsPosmMaterial.put("itemSubtype", new TableInfo.Column("itemSubtype", "TEXT", false, 0));
        _columnsPosmMaterial.put("modelCode", new TableInfo.Column("modelCode", "TEXT", false, 0));
        _columnsPosmMaterial.put("series", new TableInfo.Column("series", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPosmMaterial = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPosmMaterial = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPosmMaterial = new TableInfo("PosmMaterial", _columnsPosmMaterial, _foreignKeysPosmMaterial, _indicesPosmMaterial);
        final TableInfo _existingPosmMaterial = TableInfo.read(_db, "PosmMaterial");
        if (! _infoPosmMaterial.equals(_existingPosmMaterial)) {
          throw new IllegalStateException("Migration didn't properly handle PosmMaterial(net.melrarex.lava.qrcode.model.PosmMaterial).\n"
                  + " Expected:\n" + _infoPosmMaterial + "\n"
                  + " Found:\n" + _existingPosmMaterial);
        }
        final HashMap<String, TableInfo.Column> _columnsPosmOrder = new HashMap<String, TableInfo.Column>(13);
        // order_no holds key position 1, so a migration that made id the key instead would fail
        // here.
        _columnsPosmOrder.put("order_no", new TableInfo.Column("order_no", "TEXT", true, 1));
        // NOT NULL but with key position 0: id must be present in every row yet is not part of the
        // key.
        _columnsPosmOrder.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsPosmOrder.put("retailer_name", new TableInfo.Column("retailer_name", "TEXT", false, 0));
        _columnsPosmOrder.put("retailer_code", new TableInfo.Column("retailer_code", "TEXT", false, 0));
        _columnsPosmOrder.put("order_qty", new TableInfo.Column("order_qty", "TEXT", false, 0));
        _columnsPosmOrder.put("material_name", new TableInfo.Column("material_name", "TEXT", false, 0));
        _columnsPosmOrder.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsPosmOrder.put("order_date", new TableInfo.Column("order_date", "TEXT", false, 0));
        _columnsPosmOrder.put("isOfflineCreated", new TableInfo.Column("isOfflineCreated", "TEXT", false, 0));
        _columnsPosmOrder.put("model_no", new TableInfo.Column("model_no", "TEXT", false, 0));
        _columnsPosmOrder.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0));
        _columnsPosmOrder.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0));
        _columnsPosmOrder.put("totalQuantity", new TableInfo.Column("totalQuantity", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPosmOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPosmOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPosmOrder = new TableInfo("PosmOrder", _columnsPosmOrder, _foreignKeysPosmOrder, _indicesPosmOrder);
        final TableInfo _existingPosmOrder = TableInfo.read(_db, "PosmOrder");
        if (! _infoPosmOrder.equals(_existingPosmOrder)) {
          throw new IllegalStateException("Migration didn't properly handle PosmOrder(net.melrarex.lava.qrcode.model.PosmOrder).\n"
                  + " Expected:\n" + _infoPosmOrder + "\n"
                  + " Found:\n" + _existingPosmOrder);
        }
      }
    }, "f090a1bf7ac6cee0f0b425bdbbe51349", "e295ed5298d0660a7bdbc0456d9f705b");
    // The configuration names the file from the builder settings and attaches the callback above.
    // The factory from the same configuration decides which SQLite implementation backs the
    // helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Called by the base class to create the tracker that lets observers learn when these tables
   * change.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The names must match the created table names exactly. An observer of a table missing from
    // this list would receive no change notifications.
    return new InvalidationTracker(this, "KnowYourRetailerStubs","CheckPlaceMentNormsStubs","AssetPlacement","RetailerApiStubs","FinalFeedBackSync","FeedBackInfoStubs","LastThreeFeedbackDetails","LastThreeFeedbackResponseMarketVisitStubs","ShelfBillBookCommon","PosmMaterial","PosmOrder");
  }

  /**
   * Deletes every row from the eleven tables but keeps their structure and room_master_table. On
   * the main thread it fails at assertNotMainThread before opening anything, unless the database
   * was built to allow main-thread queries.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Getting the writable database opens the file if it is not open yet, which may run the
    // create, migrate and validate steps above first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eleven deletes share this transaction. If any DELETE throws, setTransactionSuccessful
      // is skipped and endTransaction rolls everything back, so either all tables are emptied or
      // none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `KnowYourRetailerStubs`");
      _db.execSQL("DELETE FROM `CheckPlaceMentNormsStubs`");
      _db.execSQL("DELETE FROM `AssetPlacement`");
      _db.execSQL("DELETE FROM `RetailerApiStubs`");
      _db.execSQL("DELETE FROM `FinalFeedBackSync`");
      _db.execSQL("DELETE FROM `FeedBackInfoStubs`");
      _db.execSQL("DELETE FROM `LastThreeFeedbackDetails`");
      _db.execSQL("DELETE FROM `LastThreeFeedbackResponseMarketVisitStubs`");
      _db.execSQL("DELETE FROM `ShelfBillBookCommon`");
      _db.execSQL("DELETE FROM `PosmMaterial`");
      _db.execSQL("DELETE FROM `PosmOrder`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs whether or not the deletes succeeded, so the checkpoint and VACUUM
      // below also follow a rolled-back attempt.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When this method is called inside an outer
      // transaction that is still open after endTransaction, the file is not compacted.
      if (!_db.inTransaction()) {
        // Rebuilds the file so that the space freed by the deletes is returned instead of kept as
        // free pages.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the unlocked read returns the cached DAO quickly once it exists. The
   * second null check inside synchronized(this) stops two threads that both saw null from building
   * two instances. The lock is this database object, so all nine getters share one monitor.
   */
  @Override
  public KnowYourRetailerDAO knowYourRetailerDAO() {
    if (_knowYourRetailerDAO != null) {
      return _knowYourRetailerDAO;
    } else {
      synchronized(this) {
        if(_knowYourRetailerDAO == null) {
          _knowYourRetailerDAO = new KnowYourRetailerDAO_Impl(this);
        }
        return _knowYourRetailerDAO;
      }
    }
  }

  /**
   * Same lazy single-instance pattern as knowYourRetailerDAO(); the method name differs from the
   * field's type name, but it returns the PlaceMentNormsDAO cached above.
   */
  @Override
  public PlaceMentNormsDAO placementNormDAO() {
    if (_placeMentNormsDAO != null) {
      return _placeMentNormsDAO;
    } else {
      synchronized(this) {
        if(_placeMentNormsDAO == null) {
          _placeMentNormsDAO = new PlaceMentNormsDAO_Impl(this);
        }
        return _placeMentNormsDAO;
      }
    }
  }

  /**
   * Builds the AssetPlacementDAO implementation on first use and returns that same instance
   * afterwards.
   */
  @Override
  public AssetPlacementDAO assetPlacementDAO() {
    if (_assetPlacementDAO != null) {
      return _assetPlacementDAO;
    } else {
      synchronized(this) {
        if(_assetPlacementDAO == null) {
          _assetPlacementDAO = new AssetPlacementDAO_Impl(this);
        }
        return _assetPlacementDAO;
      }
    }
  }

  /**
   * Same double-checked creation, returning one shared ShelfBillBookDAO for the lifetime of this
   * database object.
   */
  @Override
  public ShelfBillBookDAO shelfBillBookDAO() {
    if (_shelfBillBookDAO != null) {
      return _shelfBillBookDAO;
    } else {
      synchronized(this) {
        if(_shelfBillBookDAO == null) {
          _shelfBillBookDAO = new ShelfBillBookDAO_Impl(this);
        }
        return _shelfBillBookDAO;
      }
    }
  }

  /**
   * Same pattern for RetailerDAO; concurrent first calls wait on this object's monitor and then
   * all receive one instance.
   */
  @Override
  public RetailerDAO retailerDAO() {
    if (_retailerDAO != null) {
      return _retailerDAO;
    } else {
      synchronized(this) {
        if(_retailerDAO == null) {
          _retailerDAO = new RetailerDAO_Impl(this);
        }
        return _retailerDAO;
      }
    }
  }

  /**
   * Same pattern for FeedbackDAO.
   */
  @Override
  public FeedbackDAO feedbackDAO() {
    if (_feedbackDAO != null) {
      return _feedbackDAO;
    } else {
      synchronized(this) {
        if(_feedbackDAO == null) {
          _feedbackDAO = new FeedbackDAO_Impl(this);
        }
        return _feedbackDAO;
      }
    }
  }

  /**
   * Same pattern for LastThreeFeedbackDAO.
   */
  @Override
  public LastThreeFeedbackDAO lastThreeFeedbackDAO() {
    if (_lastThreeFeedbackDAO != null) {
      return _lastThreeFeedbackDAO;
    } else {
      synchronized(this) {
        if(_lastThreeFeedbackDAO == null) {
          _lastThreeFeedbackDAO = new LastThreeFeedbackDAO_Impl(this);
        }
        return _lastThreeFeedbackDAO;
      }
    }
  }

  /**
   * Same pattern for MaterialDao, whose interface lives in a different package from the
   * market-visit DAOs but is built from this same database.
   */
  @Override
  public MaterialDao materialDao() {
    if (_materialDao != null) {
      return _materialDao;
    } else {
      synchronized(this) {
        if(_materialDao == null) {
          _materialDao = new MaterialDao_Impl(this);
        }
        return _materialDao;
      }
    }
  }

  /**
   * Same pattern for PosmOrderDAO; the instance is created only when this getter is first called.
   */
  @Override
  public PosmOrderDAO posmOrderDAO() {
    if (_posmOrderDAO != null) {
      return _posmOrderDAO;
    } else {
      synchronized(this) {
        if(_posmOrderDAO == null) {
          _posmOrderDAO = new PosmOrderDAO_Impl(this);
        }
        return _posmOrderDAO;
      }
    }
  }
}
