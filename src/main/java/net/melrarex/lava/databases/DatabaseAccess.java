/*
 * A single shared instance runs lookup queries over the city_info table, whose columns are
 * pincode, town, tehsil, district and state. The constructor takes a database file name from the
 * stored location preference and strips its whitespace. It then deletes any existing file of that
 * name under the app's databases folder and opens the database through DatabaseOpenHelper, which
 * copies it from the assets. The list methods issue GROUP BY queries on the shared database field
 * and return the distinct values as string lists. readAll and read go through openHelper instead.
 * The Context given to the first getInstance call fixes the database name for as long as the
 * static instance lives.
 */
package net.melrarex.lava.databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import net.talrolor.commonutils.common.PreferenceUtils;

public class DatabaseAccess {
    private Context mContext;
    private String dbname;
    public String databasePath = "";
    private String storagePath = "";
    public File databaseFile;
    public SQLiteOpenHelper openHelper;
    public SQLiteDatabase database;
    public static DatabaseAccess instance;
    public static final String TABLE_NAME = "city_info";

    public static final String COL_PINCODE = "pincode";
    public static final String COL_TOWN = "town";
    public static final String COL_TALUKA = "tehsil";
    public static final String COL_DISTRICT = "district";
    public static final String COL_STATE = "state";

    /**
     * Streams the asset databases/<dbname> into the file at db_path_folder in 1024-byte chunks.
     * dbname comes from the field set in the constructor, and db_path_folder is used as the full
     * output file path. Any IOException from opening, reading or writing propagates to the caller.
     */
    public void deployDataBase(String input_db_name, String db_path_folder) throws IOException {

        InputStream inputStream = mContext.getAssets().open("databases/" + dbname);
        FileOutputStream out = new FileOutputStream(db_path_folder);
        byte[] buffer = new byte[1024];
        int readLength = 0;
        // read returns -1 at end of stream, which ends the loop. A read of zero bytes would also
        // stop it.
        while ((readLength = inputStream.read(buffer)) > 0) {
            out.write(buffer, 0, readLength);
        }
        out.flush();
        out.close();
        inputStream.close();
    }

    /**
     * The database name is derived here and never changes afterwards, so switching location
     * preference has no effect on an already created instance.
     */
    private DatabaseAccess(Context context) {

        mContext = context;


        // Removes every whitespace character, so a stored value such as "Navi Mumbai" becomes the
        // file name "NaviMumbai". That file name is also used as the asset name the helper looks
        // for.
        dbname = PreferenceUtils.getStringLocationPreference(context, "userCurrentLocation").replaceAll("\\s", "");

        // Built by hand from the package name rather than from Context.getDatabasePath. It is only
        // used to test for and delete an existing file.
        databasePath = "data/data/" + context.getPackageName() + "/databases/" + dbname;

        databaseFile = new File(databasePath);
        // With no file on disk, opening through the SQLiteAssetHelper subclass makes the library
        // copy the database from the app's assets on first open.
        if (!databaseFile.exists()) {

            try {
                openHelper = new DatabaseOpenHelper(context, dbname);
                database = openHelper.getWritableDatabase();
            } catch (Exception e) {
                // In this branch database stays null. open() must be called before getState,
                // getTown and the other methods that use the database field directly.
                openHelper = new DatabaseOpenHelper(context, "default.db");//fall back to default.db when the database can't be opened
            }
        } else {
            // an existing copy is deleted and re-created from the assets
            try {
                databaseFile.delete();
                openHelper = new DatabaseOpenHelper(context, dbname);
                database = openHelper.getWritableDatabase();
            } catch (Exception e) {
                // A failure here is only printed. database then stays null and openHelper may also
                // be null, so open() cannot recover it.
                e.printStackTrace();
            }

        }

    }

    /**
     * Creates the instance lazily on the first call. Later calls return it and ignore their
     * context argument.
     */
    public static DatabaseAccess getInstance(Context context) {

        if (instance == null) {
            instance = new DatabaseAccess(context);
        }
        return instance;
    }

    /**
     * Reopens the connection only when it is missing or closed and a helper exists. Otherwise it
     * does nothing.
     */
    public void open() {
        if (database == null || !database.isOpen()) {
            if (openHelper != null) {
                this.database = openHelper.getWritableDatabase();
            }
        }
    }

    /**
     * After this, the query methods that use the database field fail on the closed connection
     * until open() is called again.
     */
    public void close() {
        if (database != null) {
            this.database.close();
        }
    }

    /**
     * Uses the helper's readable database rather than the database field. It returns an open
     * cursor over all five columns, which the caller must close.
     */
    public Cursor readAll() {
        SQLiteDatabase db = openHelper.getReadableDatabase();
        Cursor c = db.query(
                TABLE_NAME,
                getAllColumns(),
                null,
                null,
                null,
                null,
                null
        );
        return c;
    }

    /**
     * Only column 0 of each row is collected, so the wanted column must be first in mColumns. No
     * rows gives an empty list, and the cursor is closed before returning.
     */
    public ArrayList<String> read(String[] mColumns, String mSelection, String mSelectionArgs[], String mGroupBy, String mHaving, String mOrderBy) {
        ArrayList<String> stringArrayList = new ArrayList<>();
        Cursor cursor = openHelper.getReadableDatabase().query(TABLE_NAME, mColumns, mSelection, mSelectionArgs, mGroupBy, mHaving, mOrderBy);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String city = cursor.getString(0);

                stringArrayList.add(city);
                cursor.moveToNext();
            }

            cursor.close();
        }

        return stringArrayList;
    }

    /**
     * The order here is the column order of readAll cursors and of the filtered queries below,
     * which read by column name.
     */
    public String[] getAllColumns() {
        return new String[]{
                COL_PINCODE,
                COL_TOWN,
                COL_TALUKA,
                COL_DISTRICT,
                COL_STATE
        };
    }

    /* all states name */
    public ArrayList<String> getState() {
        // GROUP BY gives one row per distinct state. Unlike getTown, empty or null states are not
        // filtered out.
        ArrayList<String> stateString = new ArrayList<String>();
        Cursor cursorData = database.rawQuery("SELECT " + COL_STATE + " FROM " + TABLE_NAME + " GROUP BY " + COL_STATE, null);

        if (cursorData != null) {
            cursorData.moveToFirst();
            while (!cursorData.isAfterLast()) {
                String listStates = cursorData.getString(0);
                stateString.add(listStates);
                cursorData.moveToNext();
            }
        }
        // Closed outside the null check, so a null cursor would throw here instead of returning an
        // empty list.
        cursorData.close();
        return stateString;

    }

    /* all non-empty town names */
    public ArrayList<String> getTown() {
        ArrayList<String> townString = new ArrayList<String>();
        // The != "" condition drops towns equal to the empty string. NULL towns also drop out,
        // because comparing NULL yields NULL and the row is excluded.
        Cursor cursorData = database.rawQuery("SELECT " + COL_TOWN + " FROM " + TABLE_NAME + " where " + COL_TOWN + " != \"\" GROUP BY " + COL_TOWN, null);

        if (cursorData != null) {
            cursorData.moveToFirst();
            while (!cursorData.isAfterLast()) {
                String getTownData = cursorData.getString(0);
                townString.add(getTownData);
                cursorData.moveToNext();
            }
        }
        cursorData.close();
        return townString;

    }

    /**
     * Same pattern as getTown but on the tehsil column: distinct non-empty values, with NULLs
     * excluded by the comparison.
     */
    public ArrayList<String> getTehsil() {
        ArrayList<String> tehsilString = new ArrayList<String>();
        Cursor cursorData = database.rawQuery("SELECT " + COL_TALUKA + " FROM " + TABLE_NAME + " where " + COL_TALUKA + " != \"\" GROUP BY " + COL_TALUKA, null);

        if (cursorData != null) {
            cursorData.moveToFirst();
            while (!cursorData.isAfterLast()) {
                String getTehsilData = cursorData.getString(0);
                tehsilString.add(getTehsilData);
                cursorData.moveToNext();
            }
        }
        cursorData.close();
        return tehsilString;

    }

    /* all district names */
    public ArrayList<String> getDistrict() {
        ArrayList<String> distraxtString = new ArrayList<String>();
        // No empty filter here, so an empty or null district can appear in the result.
        Cursor cursorData = database.rawQuery("SELECT " + COL_DISTRICT + " FROM " + TABLE_NAME + " GROUP BY " + COL_DISTRICT, null);

        if (cursorData != null) {
            cursorData.moveToFirst();
            while (!cursorData.isAfterLast()) {
                String getDistractData = cursorData.getString(0);
                distraxtString.add(getDistractData);
                cursorData.moveToNext();
            }
        }
        cursorData.close();
        return distraxtString;

    }

    /* all non-empty pin codes */
    public ArrayList<String> getPincode() {
        ArrayList<String> pincodeString = new ArrayList<String>();
        // Distinct pincodes as stored strings. Empty strings and NULLs are excluded the same way
        // as in getTown.
        Cursor cursorData = database.rawQuery("SELECT " + COL_PINCODE + " FROM " + TABLE_NAME + "  where " + COL_PINCODE + " != \"\" "
                + " GROUP BY " + COL_PINCODE, null);

        if (cursorData != null) {
            cursorData.moveToFirst();
            while (!cursorData.isAfterLast()) {
                String getPincodeData = cursorData.getString(0);
                pincodeString.add(getPincodeData);
                cursorData.moveToNext();
            }
        }
        cursorData.close();
        return pincodeString;

    }

    /**
     * Returns the distinct non-empty districts of one state. The local district list is never
     * filled; cities is what gets returned.
     */
    public ArrayList<String> getDistrict(String state) {
        ArrayList<String> district = new ArrayList<>();
        ArrayList<String> cities = new ArrayList<String>();

        String[] whereArgs = {state};
        String[] mColumns = getAllColumns();
        // All five columns are selected but grouped by district, so each group yields one row per
        // district. Only the district value of that row is read. state must be non-null because
        // Android rejects null bind arguments.
        Cursor cursor = database.query(TABLE_NAME, mColumns, "" + COL_STATE + " = ? ", whereArgs, COL_DISTRICT, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String city = cursor.getString(cursor.getColumnIndex(COL_DISTRICT));
                if (city != null && !city.equals(""))
                    cities.add(city);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return cities;
    }

    /**
     * If district is non-empty, rows must match both district and tehsil. Otherwise only tehsil is
     * matched, for example getTown("", "X") filters by tehsil X alone. tehsil must be non-null in
     * both cases.
     */
    public ArrayList<String> getTown(String district, String tehsil) {
        ArrayList<String> cities=new ArrayList<String>();
        Cursor cursor;
        if (district != null && !district.isEmpty()) {
            String[] whereArgs = {district, tehsil};
            String[] mColumns = getAllColumns();
            cursor = database.query(TABLE_NAME, mColumns, ""+COL_DISTRICT +" = ? AND "+COL_TALUKA+" = ? AND "+COL_TOWN+"  IS NOT NULL ", whereArgs, COL_TOWN, null, null);
        } else {
            String[] whereArgs = {tehsil};
            String[] mColumns = getAllColumns();
            cursor = database.query(TABLE_NAME, mColumns, ""+COL_TALUKA+" = ? AND "+COL_TOWN+" IS NOT NULL ", whereArgs, COL_TOWN, null, null);
        }
        if (cursor != null){
            cursor.moveToFirst();
            while (!cursor.isAfterLast()){
                String city = cursor.getString(cursor.getColumnIndex(COL_TOWN));
                // Never null here thanks to the IS NOT NULL condition. Empty towns are skipped in
                // Java instead.
                if(!city.equals(""))
                    cities.add(city);
                cursor.moveToNext();
            }
            cursor.close();
        }

        return cities;
    }

    /**
     * Distinct non-empty tehsils of a district, grouped on tehsil. district must be non-null.
     */
    public ArrayList<String> getTehsil(String district) {
        ArrayList<String> cities=new ArrayList<String>();
        String[] whereArgs = {district};
        String[] mColumns = getAllColumns();
        Cursor cursor = database.query(TABLE_NAME, mColumns, "" + COL_DISTRICT + " = ?  AND "+COL_TALUKA+"  IS NOT NULL ", whereArgs, COL_TALUKA, null, null);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String city = cursor.getString(cursor.getColumnIndex(COL_TALUKA));
                if (!city.equals(""))
                    cities.add(city);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return cities;
    }
    /**
     * The town and pincode arguments only choose the branch; their values are never used in the
     * query. With all three non-empty, empty or null towns and pincodes are excluded. Otherwise
     * only district is matched, and empty or null pincodes can be returned. For example,
     * getPincode("D", "", "") takes the second branch.
     */
    public ArrayList<String> getPincode(String district, String town, String pincode) {
        ArrayList<String> cities=new ArrayList<String>();
        Cursor cursor;

        if (district != null && !district.isEmpty() && town != null && !town.isEmpty() &&pincode!=null &&!pincode.isEmpty()) {
            // The two empty strings bind to the two != ? conditions, so rows with an empty town or
            // pincode are excluded.
            String[] whereArgs = {district, "", ""};
            String[] mColumns = getAllColumns();
            cursor = database.query(TABLE_NAME, mColumns, ""+COL_DISTRICT+" = ? AND "+COL_TOWN+" != ? AND "+COL_PINCODE+" != ? AND "+COL_TOWN+"  IS NOT NULL AND "+COL_PINCODE+"  IS NOT NULL ", whereArgs, COL_PINCODE, null, null);
        } else {
            String[] whereArgs = {district};
            String[] mColumns = getAllColumns();
            cursor = database.query(TABLE_NAME, mColumns, ""+COL_DISTRICT+" = ? ", whereArgs, COL_PINCODE, null, null);
        }
        if (cursor != null){
            cursor.moveToFirst();
            while (!cursor.isAfterLast()){
                String city = cursor.getString(cursor.getColumnIndex(COL_PINCODE));
                cities.add(city);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return cities;
    }
}
