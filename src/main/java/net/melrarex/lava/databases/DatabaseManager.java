/*
 * Owns the app's single SQLite database file: it creates every table on first install, migrates
 * older files one version at a time, and offers thin wrappers for inserting, updating, deleting
 * and querying rows. Callers get the one shared instance through getInstance. Its first call opens
 * the file for writing, which makes the nested helper run onCreate or onUpgrade before any other
 * method can be used. Static schema-step methods and inline statements are dispatched by version
 * number from both helper callbacks, so fresh installs and upgrades share part of the same
 * creation code. Writes go through the connection kept since construction, while reads ask the
 * helper for a readable database on every call; cursors from the query methods are left open for
 * the caller to close.
 */
package net.melrarex.lava.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import net.melrarex.lava.schemas.AccountStatementMasterSchema;
import net.melrarex.lava.schemas.ActiveRetailersSchema;
import net.melrarex.lava.schemas.ApplyLeaveSchema;
import net.melrarex.lava.schemas.AssetLocationSchema;
import net.melrarex.lava.schemas.AssetStatusSchema;
import net.melrarex.lava.schemas.AssetsCaptureSchema;
import net.melrarex.lava.schemas.AttendanceSchema;
import net.melrarex.lava.schemas.BeatPlanPunchoutSchema;
import net.melrarex.lava.schemas.BeatPlanSchema;
import net.melrarex.lava.schemas.BillBookEntrySchema;
import net.melrarex.lava.schemas.BrandModelSchema;
import net.melrarex.lava.schemas.CallLogDropDownSchema;
import net.melrarex.lava.schemas.CallLogSchema;
import net.melrarex.lava.schemas.CaptureOpeningStockSchema;
import net.melrarex.lava.schemas.CapturePhysicalStockIMEISchema;
import net.melrarex.lava.schemas.CapturePhysicalStockMaterialSchema;
import net.melrarex.lava.schemas.CapturePhysicalStockNewSchema;
import net.melrarex.lava.schemas.CapturePhysicalStockSchema;
import net.melrarex.lava.schemas.CheckListLogSchema;
import net.melrarex.lava.schemas.DeliveryReadyStockMasterSchema;
import net.melrarex.lava.schemas.DownloadedFilesDetailsSchema;
import net.melrarex.lava.schemas.EarningFromLavaSchema;
import net.melrarex.lava.schemas.FeatureSchema;
import net.melrarex.lava.schemas.IdentityMouSchema;
import net.melrarex.lava.schemas.InfoCommunicationLogSchema;
import net.melrarex.lava.schemas.LREAttendanceSchema;
import net.melrarex.lava.schemas.LREViewTargetVSAchievementSchema;
import net.melrarex.lava.schemas.LocationCaptureShema;
import net.melrarex.lava.schemas.LocationMappingSchema;
import net.melrarex.lava.schemas.MOPDetailsSchema;
import net.melrarex.lava.schemas.MOUSchema;
import net.melrarex.lava.schemas.MarketSupportCriteriaSchema;
import net.melrarex.lava.schemas.MaterialMasterSchema;
import net.melrarex.lava.schemas.MessageFromLavaSchema;
import net.melrarex.lava.schemas.MyDbrSchema;
import net.melrarex.lava.schemas.MyProfileSchema;
import net.melrarex.lava.schemas.MyTertiarySchema;
import net.melrarex.lava.schemas.OrdersMaterialDetailsSchema;
import net.melrarex.lava.schemas.OrdersMaterialSchema;
import net.melrarex.lava.schemas.OrdersSchema;
import net.melrarex.lava.schemas.OutstandingAgeingSchema;
import net.melrarex.lava.schemas.PaymentHeaderSchema;
import net.melrarex.lava.schemas.PaymentListSchema;
import net.melrarex.lava.schemas.PayoutDetailsSchema;
import net.melrarex.lava.schemas.PriceDropIMEISchema;
import net.melrarex.lava.schemas.PriceDropInfoSchema;
import net.melrarex.lava.schemas.PriceDropProtectionSchema;
import net.melrarex.lava.schemas.PriceDropStatusSchema;
import net.melrarex.lava.schemas.PriceListSchema;
import net.melrarex.lava.schemas.ProcessAndPolicySchema;
import net.melrarex.lava.schemas.ProductCatalogueSchema;
import net.melrarex.lava.schemas.PunchInSchema;
import net.melrarex.lava.schemas.QuizOptionSchema;
import net.melrarex.lava.schemas.QuizQuestionSchema;
import net.melrarex.lava.schemas.QuizSchema;
import net.melrarex.lava.schemas.ROBugetSchema;
import net.melrarex.lava.schemas.ReportModelSchema;
import net.melrarex.lava.schemas.ReportsViewTargetVSAchievementSchema;
import net.melrarex.lava.schemas.RetailerSchema;
import net.melrarex.lava.schemas.RetailerSchemeTargetSchema;
import net.melrarex.lava.schemas.RetailerStockMasterSchema;
import net.melrarex.lava.schemas.RetailerStockMasterTempSchema;
import net.melrarex.lava.schemas.ReturnsImeiSchema;
import net.melrarex.lava.schemas.ReturnsModelSchema;
import net.melrarex.lava.schemas.ReturnsSchema;
import net.melrarex.lava.schemas.SalesStatusDetailsSchema;
import net.melrarex.lava.schemas.SalesStatusSchema;
import net.melrarex.lava.schemas.SchemeInfoSchema;
import net.melrarex.lava.schemas.SchemeSlabsSchema;
import net.melrarex.lava.schemas.SchemeTargetSchema;
import net.melrarex.lava.schemas.SchemeTargetSchemaDTO;
import net.melrarex.lava.schemas.ServiceCenterSchema;
import net.melrarex.lava.schemas.ShelfStockSchema;
import net.melrarex.lava.schemas.SlabsSchema;
import net.melrarex.lava.schemas.StockCaptureMaterialSchema;
import net.melrarex.lava.schemas.StockCaptureSchema;
import net.melrarex.lava.schemas.StockLiquidationSchema;
import net.melrarex.lava.schemas.StockLiquidationSchemaTemp;
import net.melrarex.lava.schemas.StockLiquidationSupportSchema;
import net.melrarex.lava.schemas.StockSuggestedDetailsSchema;
import net.melrarex.lava.schemas.TertairySchemeStatusSchema;
import net.melrarex.lava.schemas.TrainingSchema;
import net.melrarex.lava.schemas.UserLogInSchema;
import net.melrarex.lava.schemas.ViewLreQuizResultsSchema;
import net.melrarex.lava.schemas.VisitLogSchema;
import net.melrarex.lava.tertiarypunch.MyTertiaryPunchSchema;

/**
 * Process-wide singleton: the constructor is private, so getInstance is the only way to obtain it,
 * and every caller shares one helper and one connection.
 */
public class DatabaseManager {

    /**
     * File name handed to SQLiteOpenHelper; changing it makes the app open a different, empty file
     * and run onCreate there, leaving the old file's rows unread.
     */
    public static final String DATABASE_NAME = "lava.db";
    /**
     * SQLite stores this number in the file's user_version. When a file holds a lower number,
     * onUpgrade runs every case from the stored version plus one up to this value, and onCreate
     * also loops up to it. Raising it requires a matching case in onUpgrade, otherwise the new
     * version passes with no change.
     */
    public static final int DATABASE_VERSION = 33;
    /**
     * Owns the open, create and upgrade logic; the read methods ask it for a database again on
     * each call instead of using mDatabase.
     */
    private final DatabaseHelper mDbHelper;
    /**
     * Opened once in the constructor and used by add, delete, update, findTableRowCount and the
     * bill book update; getReadableDatabase on the same helper normally hands back this same
     * connection.
     */
    private final SQLiteDatabase mDatabase;
    /**
     * Set lazily by getInstance and never cleared, so the instance and its open connection live as
     * long as the process.
     */
    private static DatabaseManager mInstance;

    /**
     * getWritableDatabase here is what creates or upgrades the file, so all schema work runs
     * synchronously on the thread that first calls getInstance, and an open failure propagates out
     * of getInstance.
     */
    private DatabaseManager(Context context) {
        mDbHelper = new DatabaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
        mDatabase = mDbHelper.getWritableDatabase();
    }

    /**
     * @param db database reference
     */
    public static void dbSchemaV1(SQLiteDatabase db) {
        // Builds the base set of tables in this order. None of these calls is wrapped in a try, so
        // the first failing statement throws, skips every table after it, and is handled only by
        // the caller.
        db.execSQL(UserLogInSchema.CREATE_TABLE);
        db.execSQL(BeatPlanSchema.CREATE_TABLE);
        db.execSQL(FeatureSchema.CREATE_TABLE);
        db.execSQL(RetailerSchema.CREATE_TABLE);
        db.execSQL(RetailerSchemeTargetSchema.CREATE_TABLE);
        db.execSQL(MyProfileSchema.CREATE_TABLE);
        db.execSQL(MaterialMasterSchema.CREATE_TABLE);
        db.execSQL(ServiceCenterSchema.CREATE_TABLE);
        db.execSQL(CheckListLogSchema.CREATE_TABLE);
        db.execSQL(AssetsCaptureSchema.CREATE_TABLE);
        db.execSQL(BeatPlanPunchoutSchema.CREATE_TABLE);
        // This table has no schema class; its columns are defined only in this string, so any code
        // reading or writing it must use exactly these column names.
        db.execSQL("create table device_details_table ( "
                + "id INTEGER primary key AUTOINCREMENT NOT NULL, "
                + "user_id TEXT, "
                + "role TEXT, "
                + "offline TEXT, "
                + "capture_timestamp TEXT, "
                + "battery TEXT, "
                + "app_version TEXT, "
                + "android_version TEXT, "
                + "net_wifi TEXT, "
                + "gps TEXT, "
                + "mobile TEXT, "
                + "imei1 TEXT, "
                + "imei2 TEXT, "
                + "model_name TEXT, "
                + "operator_name TEXT, "
                + "os_version TEXT, "
                + "db_version TEXT, "
                + "lat TEXT, "
                + "longitude TEXT, "
                + "network_strength TEXT, "
                + "batttery_status TEXT, "
                + "gps_status TEXT, "
                + "gcm_reg_id TEXT, "
                + "device_login_datetime TEXT);");
        db.execSQL(StockCaptureSchema.CREATE_TABLE);
        db.execSQL(StockCaptureMaterialSchema.CREATE_TABLE);
        db.execSQL(LocationCaptureShema.CREATE_TABLE);
        db.execSQL(PunchInSchema.CREATE_TABLE);
        db.execSQL(AttendanceSchema.CREATE_TABLE);
        db.execSQL(ApplyLeaveSchema.CREATE_TABLE);
        db.execSQL(QuizSchema.CREATE_TABLE);
        db.execSQL(QuizQuestionSchema.CREATE_TABLE);
        db.execSQL(QuizOptionSchema.CREATE_TABLE);
        db.execSQL(VisitLogSchema.CREATE_TABLE);
        db.execSQL(PriceDropProtectionSchema.CREATE_TABLE);
        db.execSQL(SchemeInfoSchema.CREATE_TABLE);
        db.execSQL(PriceListSchema.CREATE_TABLE);
        db.execSQL(PriceDropInfoSchema.CREATE_TABLE);
        db.execSQL(ProcessAndPolicySchema.CREATE_TABLE);
        db.execSQL(MessageFromLavaSchema.CREATE_TABLE);
        db.execSQL(TrainingSchema.CREATE_TABLE);
        db.execSQL(InfoCommunicationLogSchema.CREATE_TABLE);
        db.execSQL(OrdersMaterialDetailsSchema.CREATE_TABLE);
        db.execSQL(OrdersMaterialSchema.CREATE_TABLE);
        db.execSQL(LocationMappingSchema.CREATE_TABLE);
        db.execSQL(MyTertiarySchema.CREATE_TABLE);
        db.execSQL(CallLogSchema.CREATE_TABLE);
        db.execSQL(SlabsSchema.CREATE_TABLE);
        db.execSQL(AssetLocationSchema.CREATE_TABLE);
        db.execSQL(PaymentListSchema.CREATE_TABLE);
        db.execSQL(AssetStatusSchema.CREATE_TABLE);
        db.execSQL(PriceDropStatusSchema.CREATE_TABLE);
        db.execSQL(CallLogDropDownSchema.CREATE_TABLE);
        db.execSQL(RetailerStockMasterSchema.CREATE_TABLE);
        db.execSQL(AccountStatementMasterSchema.CREATE_TABLE);
        db.execSQL(SchemeTargetSchema.CREATE_TABLE);
        db.execSQL(SchemeSlabsSchema.CREATE_TABLE);
        db.execSQL(ReturnsSchema.CREATE_TABLE);
        db.execSQL(ReturnsModelSchema.CREATE_TABLE);
        db.execSQL(ReturnsImeiSchema.CREATE_TABLE);
        db.execSQL(CapturePhysicalStockSchema.CREATE_TABLE);
        db.execSQL(CapturePhysicalStockNewSchema.CREATE_TABLE);
        db.execSQL(CapturePhysicalStockMaterialSchema.CREATE_TABLE);
        db.execSQL(CapturePhysicalStockIMEISchema.CREATE_TABLE);
        db.execSQL(LREAttendanceSchema.CREATE_TABLE);
        db.execSQL(LREViewTargetVSAchievementSchema.CREATE_TABLE);
        db.execSQL(EarningFromLavaSchema.CREATE_TABLE);
        db.execSQL(PayoutDetailsSchema.CREATE_TABLE);
        db.execSQL(MOPDetailsSchema.CREATE_TABLE);
        db.execSQL(ReportsViewTargetVSAchievementSchema.CREATE_TABLE);
        // Only echoes the statement just executed to the verbose log; it has no effect on the
        // schema.
        Log.v("DatabaseHelper",ReportsViewTargetVSAchievementSchema.CREATE_TABLE);
        db.execSQL(StockLiquidationSchema.CREATE_TABLE);
        db.execSQL(StockLiquidationSchemaTemp.CREATE_TABLE);
        db.execSQL(StockLiquidationSupportSchema.CREATE_TABLE);
        db.execSQL(CaptureOpeningStockSchema.CREATE_TABLE);
        db.execSQL(OrdersSchema.CREATE_TABLE);
        db.execSQL(OutstandingAgeingSchema.CREATE_TABLE);
        db.execSQL(SalesStatusSchema.CREATE_TABLE);
        db.execSQL(SalesStatusDetailsSchema.CREATE_TABLE);
        // Uses the upgraded definition of the delivery-ready stock table, the same definition
        // onUpgrade case 14 rebuilds into, so a new install starts with the shape an upgraded file
        // reaches.
        db.execSQL(DeliveryReadyStockMasterSchema.CREATE_TABLE_Upgrade);
        db.execSQL(StockSuggestedDetailsSchema.CREATE_TABLE);
        db.execSQL(DownloadedFilesDetailsSchema.CREATE_TABLE);
        db.execSQL(ViewLreQuizResultsSchema.CREATE_TABLE);
        db.execSQL(MarketSupportCriteriaSchema.CREATE_TABLE);
        db.execSQL(ROBugetSchema.CREATE_TABLE);
        db.execSQL(PriceDropIMEISchema.CREATE_TABLE);
        db.execSQL(ProductCatalogueSchema.CREATE_TABLE);
        db.execSQL(TertairySchemeStatusSchema.CREATE_TABLE);
        db.execSQL(PaymentHeaderSchema.CREATE_TABLE);
        db.execSQL(MyDbrSchema.CREATE_TABLE);
        db.execSQL(RetailerStockMasterTempSchema.CREATE_TABLE);
        // This table and the one on the next line are also created by onUpgrade cases 13 and 14;
        // creating them here lets onCreate get them without replaying those cases.
        db.execSQL(MyTertiaryPunchSchema.CREATE_TABLE);
        db.execSQL(SchemeTargetSchemaDTO.CREATE_TABLE);

    }

    /**
     * @param db database reference
     */
    public static void dbSchemaV2(SQLiteDatabase db) {
        // Alters the retailer table created in dbSchemaV1, so this step must run after it; SQLite
        // rejects ADD COLUMN for a column name that already exists.
        db.execSQL(RetailerSchema.ALTER_TABLE_ADD_IS_BILLBOOKED_CAPTURED);
        db.execSQL(RetailerSchema.ALTER_TABLE_ADD_IS_SHELF_STOCK_CAPTURED);
        // These four tables are new in this step; as in dbSchemaV1 there is no try, so a failure
        // propagates to the calling callback.
        db.execSQL(BrandModelSchema.CREATE_TABLE);
        db.execSQL(BillBookEntrySchema.CREATE_TABLE);
        db.execSQL(ShelfStockSchema.CREATE_TABLE);
        db.execSQL(ReportModelSchema.CREATE_TABLE);
    }

    /**
     * @param db database reference
     */
    public static void dbSchemaV3(SQLiteDatabase db) {
        // Any exception is printed and swallowed, so onCreate or onUpgrade carries on with the
        // next version even if this table could not be created.
        try {
               db.execSQL(ActiveRetailersSchema.CREATE_TABLE);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * Called for version 18 from onCreate; onUpgrade case 18 repeats both statements itself. Both
     * share one try, so if the first create fails the second is skipped and the error is only
     * printed.
     */
    public static void dbSchemaV4(SQLiteDatabase db) {
        try {
            db.execSQL(MOUSchema.CREATE_TABLE);
            db.execSQL(IdentityMouSchema.CREATE_TABLE);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * Run only by onUpgrade at version 4 and never by onCreate, so a fresh install has entryId
     * only if the bill book table's own create statement declares it.
     */
    public static void alterTable(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE bill_book_entry_table ADD COLUMN entryId TEXT ;");
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * Run for version 8; both ALTERs share one try, so if the first fails the temp table does not
     * get the column either.
     */
    public static void alterTableRetailerStock(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE retailer_stockmaster_schema ADD COLUMN is_tertiary_from_in17 TEXT ;");
            db.execSQL("ALTER TABLE retailer_stockmaster_temp_schema ADD COLUMN is_tertiary_from_in17 TEXT ;");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Run for version 9 to rebuild the delivery-ready stock table in four steps: rename, create
     * anew, copy rows, drop the renamed table. If any step throws, the later steps are skipped and
     * the exception is only printed.
     */
    public static void insertData(SQLiteDatabase db) {
        try {

            // SQLite's ALTER TABLE cannot redefine existing columns, so the table is rebuilt:
            // renaming frees the original name for the new definition while keeping the old rows
            // available for the copy.
            db.execSQL("ALTER TABLE delivery_ready_stockmaster_schema RENAME TO tmp_table_nam_delivery_ready_stockmaster_schema ;");
            db.execSQL(DeliveryReadyStockMasterSchema.CREATE_TABLE);
            // The copy reads from the renamed table, so it must run after the create and before
            // the drop.
            db.execSQL(DeliveryReadyStockMasterSchema.insertQuerry);
            db.execSQL("Drop table tmp_table_nam_delivery_ready_stockmaster_schema");

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * synchronized so that two threads making the first call at once still build only one
     * instance. Only the first call's context is used to open the database; contexts passed later
     * are ignored.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        if (mInstance == null)
            mInstance = new DatabaseManager(context);
        return mInstance;
    }

    /**
     * replaceOrThrow issues INSERT OR REPLACE: a row clashing on a primary key or unique
     * constraint is deleted and the new row inserted, so this acts as an upsert. It returns the
     * new row id and throws SQLException on failure instead of returning -1.
     */
    public long add(ContentValues values, String tableName) {
        return mDatabase.replaceOrThrow(tableName, null, values);
    }

    /**
     * Returns the number of rows removed; a null whereClause removes every row of the table, and
     * whereArgs fill the ? placeholders in order.
     */
    public long delete(String table, String whereClause, String whereArgs[]) {
        return mDatabase.delete(table, whereClause, whereArgs);
    }

    /**
     * Returns the whole table, unfiltered and in no set order; a null projection returns all
     * columns.
     */
    public Cursor read(String tableName, String[] projection) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        return db.query(tableName, projection, null, null, null, null, null);
    }

    /**
     * Straight pass-through to SQLiteDatabase.query; any null argument leaves that clause out of
     * the SQL.
     */
    public Cursor read(String tableName, String[] projection, String selection,
                       String[] selectionArgs, String groupBy, String having, String orderBy) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        return db.query(tableName, projection, selection, selectionArgs, groupBy, having, orderBy);
    }
    /**
     * Totals one retailer's sales-status rows per model: rows with the same model_name form one
     * group, and three columns are summed into lmsum, lmtdsum and cmasum. For example, two rows
     * for one model with last_month 3 and 5 give lmsum 8. The other selected columns are not
     * aggregated, so SQLite takes them from one row of each group. A retailer with no rows yields
     * an empty cursor.
     */
    public Cursor readRaw(String retailerCode) {

        String query;

        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // The retailer code is bound to the query's single ?, so its value is passed as data
        // rather than becoming part of the SQL text.
        String[] arg = {retailerCode};
        query =  "select model_name , id, month_name , month_number , year , series , retailer_code , retailer_name ," +
                "type , sales_id , model_code , is_deleted, sum(last_month) as lmsum , sum(last_month_till_date) as lmtdsum ," +
                "sum(current_month_achievement) as cmasum from sales_status_details_table where retailer_code = ? group by model_name";

        return db.rawQuery(query,arg);
    }
    /**
     * Runs a caller-built SELECT with no bound arguments, so every value must already be written
     * into the query string.
     */
    public Cursor readRawQuery(String  query) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        return db.rawQuery(query,null);
    }
    /**
     * execSQL runs one statement that returns no rows, so this method always returns null. It
     * serves DELETE or any other non-query statement; the handle from getReadableDatabase is
     * normally the writable connection, which is why writes through it take effect.
     */
    public Cursor deleteRawQuery(String query) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        db.execSQL(query);
        return null;
    }
    /**
     * Sets offline to the text 'false' for the listed ids. The first parameter becomes the table
     * name and the second is placed verbatim inside the IN list; for example ("log_table", "3,7")
     * runs UPDATE log_table Set offline = 'false' WHERE id IN ( 3,7 ). The table must have offline
     * and id columns, and the method always returns null.
     */
    public Cursor updaateRaw(String id , String args) {

        String query = "UPDATE "+id+" Set offline = 'false'  WHERE id IN ( "+args+" )";
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        db.execSQL(query);

        return null;
    }
    /**
     * Full query form with DISTINCT and a row limit; limit is passed as SQL text such as "10", and
     * null means no limit.
     */
    public Cursor read(boolean distinct, String table, String[] projection, String selection, String[] selectionArgs, String groupBy,
                       String having, String orderBy, String limit) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        return db.query(distinct,table, projection, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    /**
     * Returns the number of rows changed. Only the columns present in values are written, and a
     * null selection updates every row of the table.
     */
    public long update(String tableName, ContentValues values, String selection,
                       String[] selectionArgs) {
        return mDatabase.update(tableName, values, selection, selectionArgs);
    }

    /**
     * Returns the full result cursor of the given query, with its ? placeholders bound from
     * filterValues in order; callers move to the first row to read the value they need.
     */
    public Cursor readSingleValue(String query, String[] filterValues) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        return db.rawQuery(query, filterValues);
    }

    /**
     * Gives callers the helper's database for work the wrappers don't cover; it is the same file
     * as mDatabase and normally the same connection.
     */
    public SQLiteDatabase getSQLiteDbInstance() {
        return mDbHelper.getReadableDatabase();
    }

    /**
     * SQLiteOpenHelper compares the file's stored version with DATABASE_VERSION the first time the
     * database is opened. It calls onCreate for a new file or onUpgrade for an older one, runs
     * that callback inside a transaction, and records the new version only when the callback
     * returns normally.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        private final static String TAG = DatabaseHelper.class.getSimpleName();
        public DatabaseHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
            // A null factory means the default cursor type is used; the file itself is not opened
            // until getWritableDatabase or getReadableDatabase is called.
            super(context, name, factory, version);
        }

        /**
         * Of the versions visited, only 1, 2, 7 and 18 have a creation step. Every column that
         * onUpgrade adds in other versions reaches a new install only if the create statements
         * used by these four steps already contain it.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Replays the creation steps of every schema version up to the current one
            try {
                // The loop makes 33 passes although only four do any work, and the "table created"
                // line is logged on every pass.
                for (int i = 1; i <= DATABASE_VERSION; i++) {
                    switch (i) {
                        case 1:
                            Log.i(TAG, "table create start");
                            dbSchemaV1(db);
                            break;
                        case 2:
                            dbSchemaV2(db);
                            break;
                        case 7:
                            dbSchemaV3(db);
                            break;
                        case 18:
                            dbSchemaV4(db);
                            break;

                        default:
                            break;
                    }
                    Log.i(TAG, "table created");
                }
            } catch (Exception e) {
                // An exception ends the remaining steps and is only logged. Because it is caught,
                // onCreate still returns normally, so the helper commits whatever tables were
                // created and stores DATABASE_VERSION.
                Log.i(TAG,"Exception onCreate() exception");
            }

        }

        /**
         * Applies each version's step in ascending order from oldVersion+1 to newVersion, found by
         * its case label wherever it sits in the switch; for example, an upgrade from 30 to 33
         * runs cases 31, 32 and 33. Versions 3, 6, 15 and 16 have no case and pass unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version" + oldVersion + "to" + newVersion + ".");
            // Cases 1, 2, 5 and 10 to 13 have no try of their own, so a failing statement there
            // throws out of onUpgrade. The helper's transaction then rolls back, the stored
            // version stays at oldVersion, and the whole upgrade is attempted again on the next
            // open.
            for (int i = oldVersion+1; i <=newVersion; i++) {
                switch (i) {
                    case 1:
                        dbSchemaV1(db);
                        break;
                    case 2:
                        dbSchemaV2(db);
                        break;
                    case 7:
                        dbSchemaV3(db);
                        break;
                    case 4:
                        alterTable(db);
                        break;
                    case 8:
                        alterTableRetailerStock(db);
                        break;
                    case 9:
                        insertData(db);
                        break;
                    case 5:
                        // Adds out_let_name to payment_list; existing rows read NULL for it until
                        // written.
                        db.execSQL("ALTER TABLE payment_list ADD COLUMN out_let_name TEXT ;");
                        break;
                    case 10:
                        // Adds approved_amount, again to payment_list, at version 10.
                        db.execSQL("Alter table payment_list ADD column approved_amount Text ;");
                        break;
                    case 11:
                        // Four retailer table columns added one after another with no try, so a
                        // failure here aborts the whole upgrade as described for the loop.
                        db.execSQL(" Alter table retailer_details_table Add column finance_status TEXT ;");
                        db.execSQL(" Alter table retailer_details_table Add column finance_list TEXT ;");
                        db.execSQL(" Alter table retailer_details_table Add column consultant TEXT ;");
                        db.execSQL(" Alter table retailer_details_table Add column shop_manager TEXT ;");
                        break;
                    case 12:
                        // No type is given, which SQLite accepts; such a column has no type
                        // affinity and stores each value as it is passed.
                        db.execSQL("Alter table feature ADD column marketVisitMenu ;");
                        db.execSQL("Alter table feature ADD column marketVisitMenuSequence ;");
                        break;
                    case 13:
                        // Same create statement dbSchemaV1 uses, so an upgraded file and a fresh
                        // one end up with the same table.
                        db.execSQL(MyTertiaryPunchSchema.CREATE_TABLE);
                        break;
                    case 14:
                        // Rebuilds four tables the same way insertData does (rename, create the
                        // new shape, copy rows, drop the renamed table) and then adds a table and
                        // columns. Everything shares one try, so the first failure skips every
                        // later statement of this case.
                        try{
                            db.execSQL(" Alter table retailer_details_table Add column stock_capture_date TEXT ;");
                            db.execSQL("ALTER TABLE delivery_ready_stockmaster_schema RENAME TO tmp_table_nam_delivery_ready_stockmaster_schema ;");
                            // Uses CREATE_TABLE_Upgrade with its matching
                            // insertUpgradeTableQuerry, whereas insertData at version 9 uses
                            // CREATE_TABLE with insertQuerry.
                            db.execSQL(DeliveryReadyStockMasterSchema.CREATE_TABLE_Upgrade);
                            db.execSQL(DeliveryReadyStockMasterSchema.insertUpgradeTableQuerry);
                            db.execSQL("Drop table tmp_table_nam_delivery_ready_stockmaster_schema");
                            db.execSQL("ALTER TABLE my_profile RENAME TO temp_my_profile ;");
                            db.execSQL(MyProfileSchema.CREATE_TABLE);
                            db.execSQL(MyProfileSchema.insertUpgradeTableQuerry);
                            db.execSQL("Drop table temp_my_profile");
                            db.execSQL("ALTER TABLE retailer_stockmaster_schema RENAME TO temp_retailer_stockmaster_schema ;");
                            db.execSQL(RetailerStockMasterSchema.CREATE_TABLE);
                            db.execSQL(RetailerStockMasterSchema.insertUpgradeTableQuerry);
                            db.execSQL("Drop table temp_retailer_stockmaster_schema");
                            db.execSQL("ALTER TABLE retailer_stockmaster_temp_schema RENAME TO temp_retailer_stockmaster_temp_schema ;");
                            db.execSQL(RetailerStockMasterTempSchema.CREATE_TABLE);
                            db.execSQL(RetailerStockMasterTempSchema.insertUpgradeTableQuerry);
                            db.execSQL("Drop table temp_retailer_stockmaster_temp_schema");
                            db.execSQL("ALTER TABLE material_master RENAME TO temp_material_master ;");
                            db.execSQL(MaterialMasterSchema.CREATE_TABLE);
                            db.execSQL(MaterialMasterSchema.insertUpgradeTableQuerry);
                            db.execSQL("Drop table temp_material_master");
                            // Creates the same table that dbSchemaV1 creates for fresh installs.
                            db.execSQL(SchemeTargetSchemaDTO.CREATE_TABLE);
                            db.execSQL(" Alter table retailer_details_table Add column lre1_code TEXT ;");
                            db.execSQL(" Alter table retailer_details_table Add column lre1_name TEXT ;");
                            db.execSQL(" Alter table retailer_details_table Add column lre1_mobile_num TEXT ;");

                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                    case 17:
                        // Case 17 repeats case 14's statements and adds more, each in its own try,
                        // so every step is attempted even if an earlier one fails. An upgrade that
                        // has already run case 14 (for example 13 to 33) comes here too: its
                        // column additions then fail as duplicates and are printed, while the
                        // rename, create, copy and drop groups rebuild those tables again.
                        try{
                            db.execSQL(" Alter table retailer_details_table Add column stock_capture_date TEXT ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            db.execSQL("ALTER TABLE delivery_ready_stockmaster_schema RENAME TO tmp_table_nam_delivery_ready_stockmaster_schema ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            db.execSQL(DeliveryReadyStockMasterSchema.CREATE_TABLE_Upgrade);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            db.execSQL(DeliveryReadyStockMasterSchema.insertUpgradeTableQuerry);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            db.execSQL("Drop table tmp_table_nam_delivery_ready_stockmaster_schema");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        // Same four-step rebuild for my_profile; since each step is caught
                        // separately, a failed rename does not stop the create, copy and drop from
                        // being attempted and logged.
                        try{
                            db.execSQL("ALTER TABLE my_profile RENAME TO temp_my_profile ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            db.execSQL(MyProfileSchema.CREATE_TABLE);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            db.execSQL(MyProfileSchema.insertUpgradeTableQuerry);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            db.execSQL("Drop table temp_my_profile");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try {
                            db.execSQL("ALTER TABLE retailer_stockmaster_schema RENAME TO temp_retailer_stockmaster_schema ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            db.execSQL(RetailerStockMasterSchema.CREATE_TABLE);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            db.execSQL(RetailerStockMasterSchema.insertUpgradeTableQuerry);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            db.execSQL("Drop table temp_retailer_stockmaster_schema");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            db.execSQL("ALTER TABLE retailer_stockmaster_temp_schema RENAME TO temp_retailer_stockmaster_temp_schema ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            db.execSQL(RetailerStockMasterTempSchema.CREATE_TABLE);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            db.execSQL(RetailerStockMasterTempSchema.insertUpgradeTableQuerry);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            db.execSQL("Drop table temp_retailer_stockmaster_temp_schema");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            db.execSQL("ALTER TABLE material_master RENAME TO temp_material_master ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            db.execSQL(MaterialMasterSchema.CREATE_TABLE);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            db.execSQL(MaterialMasterSchema.insertUpgradeTableQuerry);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            db.execSQL("Drop table temp_material_master");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            db.execSQL(SchemeTargetSchemaDTO.CREATE_TABLE);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            db.execSQL(" Alter table retailer_details_table Add column lre1_code TEXT ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            db.execSQL(" Alter table retailer_details_table Add column lre1_name TEXT ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            db.execSQL(" Alter table retailer_details_table Add column lre1_mobile_num TEXT ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            // New table at this version; fresh installs get it from dbSchemaV1.
                            db.execSQL(CapturePhysicalStockNewSchema.CREATE_TABLE);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            // The returns IMEI table gets item_name and item_category here, each
                            // caught on its own.
                            db.execSQL(" Alter table return_imei_details_table Add column item_name TEXT ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            db.execSQL(" Alter table return_imei_details_table Add column item_category TEXT ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            // Adds paymentEnteredTime to payment_list, the table altered at
                            // versions 5 and 10.
                            db.execSQL("ALTER TABLE payment_list ADD COLUMN paymentEnteredTime TEXT ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }


                        break;
                    case 18:
                        // Repeats the two creates of dbSchemaV4 and adds one column, all in one
                        // try, so a failing create also skips the column.
                        try{
                            db.execSQL(MOUSchema.CREATE_TABLE);
                            db.execSQL(IdentityMouSchema.CREATE_TABLE);
                            db.execSQL("ALTER TABLE delivery_ready_stockmaster_schema ADD COLUMN is_order_process TEXT ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                    case 19:
                        try{
                            // Adds is_failed to order_details; the single statement has its own
                            // catch.
                            db.execSQL("ALTER TABLE order_details ADD COLUMN is_failed TEXT ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                    case 20:
                        try{

                            // Three tables altered under one try; a failure on any statement skips
                            // those after it, and the error is only printed.
                            db.execSQL("ALTER TABLE payment_header ADD COLUMN available_credit_limit TEXT ;");
                            db.execSQL(" Alter table asset_capture_table Add column last_updated_date TEXT ;");
                            db.execSQL(" Alter table beatplan_table Add column permanentShopClosedPopup TEXT ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                    case 21:
                        try{
                            // Adds ro_code to the retailer table; a failure is printed and the
                            // loop goes on.
                            db.execSQL(" Alter table retailer_details_table Add column ro_code TEXT ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                    case 22:
                        try{
                            // Like version 12, this feature column has no declared type.
                            db.execSQL("Alter table feature ADD column callLogMenu ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                    case 23:
                        try{
                            // The stock master and its temp table are altered together, so a
                            // failure on the first leaves both without tert_window_edate.
                            db.execSQL("ALTER TABLE retailer_stockmaster_schema ADD COLUMN tert_window_edate TEXT ;");
                            db.execSQL("ALTER TABLE retailer_stockmaster_temp_schema ADD COLUMN tert_window_edate TEXT ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                    case 24:
                        try{
                            // Adds activation columns to both tertiary tables and status columns
                            // to two stock tables; the first failure skips the rest.
                            db.execSQL(" Alter table my_tertiary Add column system_activation_status TEXT ;");
                            db.execSQL(" Alter table my_tertiary Add column system_activation TEXT ;");
                            db.execSQL(" Alter table my_tertiary_punch Add column system_activation_status TEXT ;");
                            db.execSQL(" Alter table my_tertiary_punch Add column system_activation TEXT ;");
                            // DEFAULT 'available' makes existing rows read 'available' for the new
                            // column instead of NULL; the same holds for the returns table on the
                            // next line.
                            db.execSQL("ALTER TABLE retailer_stockmaster_schema ADD COLUMN imei_status TEXT DEFAULT 'available' ;");
                            db.execSQL(" Alter table return_imei_details_table Add column imei_status TEXT DEFAULT 'available' ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        break;

                    case 25:
                        try{
                            // Adds owner_id to the retailer table.
                            db.execSQL(" Alter table retailer_details_table Add column owner_id TEXT ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                    case 26:
                        try{
                            // Adds customizeMessage to the message table.
                            db.execSQL(" Alter table message_from_lava Add column customizeMessage TEXT ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                    case 27:
                        try{
                            // ownFlag goes to both stock tables, then a category column to the
                            // retailer table, in that order.
                            db.execSQL("ALTER TABLE retailer_stockmaster_schema ADD COLUMN ownFlag TEXT ;");
                            db.execSQL("ALTER TABLE retailer_stockmaster_temp_schema ADD COLUMN ownFlag TEXT ;");
                            db.execSQL(" Alter table retailer_details_table Add column outlet_category_relation TEXT ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                    case 28:
                        try{
                            // Adds four report columns under one try; a failure on any one skips
                            // the ones after it.
                            db.execSQL(" Alter table report_view_target_vs_achievement Add column return_for_the_month TEXT ;");
                            db.execSQL(" Alter table report_view_target_vs_achievement Add column secondary_minus_return_for_month TEXT ;");
                            db.execSQL(" Alter table report_view_target_vs_achievement Add column secondary_for_the_month TEXT ;");
                            db.execSQL(" Alter table report_view_target_vs_achievement Add column prev_srn_adjustment TEXT ;");

                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                    case 29:
                        try{
                            // Adds lc_exist to the retailer table.
                            db.execSQL(" Alter table retailer_details_table Add column lc_exist TEXT ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                    case 30:
                        try{
                            // Adds Update_address to the retailer table; the column name keeps its
                            // capital letter as written.
                            db.execSQL(" Alter table retailer_details_table Add column Update_address TEXT ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                    case 31:
                        try{
                            // Three profile columns and one retailer column share a try, so the
                            // retailer column depends on all three profile columns succeeding.
                            db.execSQL(" Alter table my_profile Add column noOfZm TEXT ;");
                            db.execSQL(" Alter table my_profile Add column noOfDm TEXT ;");
                            db.execSQL(" Alter table my_profile Add column noOfBu TEXT ;");
                            db.execSQL(" Alter table retailer_details_table Add column is_retailer_blocked TEXT ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        break;

                    case 32:
                        try{
                            // Six retailer columns added in this order under one try.
                            db.execSQL(" Alter table retailer_details_table Add column myz_flag TEXT ;");
                            db.execSQL(" Alter table retailer_details_table Add column myz_term TEXT ;");
                            db.execSQL(" Alter table retailer_details_table Add column myz_doc_verify TEXT ;");
                            db.execSQL(" Alter table retailer_details_table Add column myz_register TEXT ;");
                            db.execSQL(" Alter table retailer_details_table Add column myz_term_text TEXT ;");
                            db.execSQL(" Alter table retailer_details_table Add column dtr_flag TEXT ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                    case 33:
                        try{
                            // Latest step and the one matching DATABASE_VERSION 33; a further
                            // schema change needs both a case 34 and a higher DATABASE_VERSION.
                            db.execSQL(" Alter table retailer_details_table Add column sap_customer_code_flag TEXT ;");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                    // Reached for versions with no step of their own, which leave the file
                    // unchanged.
                    default:
                        break;
                }

            }

        }
    }

    public long findTableRowCount(String tableName) {
        // DatabaseUtils.queryNumEntries runs SELECT COUNT(*) on the table and returns 0 when it is
        // empty. The table name goes into the SQL text rather than being bound.
        return DatabaseUtils.queryNumEntries(mDatabase, tableName);
    }

    /**
     * Returns the latest row
     */
    public Cursor read(String tableName, String[] projection, String orderByColumn) {
        // Orders by the given column descending and limits the result to "1", so the cursor holds
        // the row with the highest value in that column; for example, values 4, 9 and 2 yield the
        // row with 9.
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // The column name is spliced into the ORDER BY text. An empty table gives an empty cursor,
        // and on a tie SQLite returns any one of the tied rows.
        return db.query(tableName, projection, null, null, null, null, orderByColumn + " DESC", "1");
    }

    /**
     * Update retailer info table bill book status
     */
    public void updateRawRetailerInfoBillBookStatus(String tableName, String column, String billBookStatus, String retailCode) {
        // Table and column names are placed into the SQL text, while the status and the retailer
        // code are bound to the two ? in that order. Rows with no matching retailer_code are left
        // untouched, and no count of changed rows is returned.
        mDatabase.execSQL("UPDATE " + tableName + " SET " + column + " = ? WHERE retailer_code = ?",
                new Object[]{billBookStatus, retailCode});
    }


}
