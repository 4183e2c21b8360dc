/*
 * A thin SQLiteAssetHelper subclass opens the named database at version 1 from the app's bundled
 * assets. readDb and wrtDb return the helper's readable or writable handle. Callers pick the file
 * name.
 */
package net.melrarex.lava.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.io.File;

public class DatabaseOpenHelper extends SQLiteAssetHelper {
    private Context mContext;
    public static final int DATABASE_VERSION = 1;
    public File databaseFile;

    public String databasePath = "";
    private String storagePath = "";

    /**
     * A null cursor factory means the default SQLiteCursor is used for queries.
     */
    public DatabaseOpenHelper(Context context, String dbname) {
        super(context, dbname, null, DATABASE_VERSION);
    }


    public SQLiteDatabase readDb() {

        SQLiteDatabase db = getReadableDatabase();
        return db;
    }

    public SQLiteDatabase wrtDb() {

        SQLiteDatabase db = getWritableDatabase();
        return db;
    }

}
