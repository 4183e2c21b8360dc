/*
 * Stores plain retailer code strings in active_retailer_table through the shared DatabaseManager,
 * one row per code. insertAll writes a batch inside a single transaction, and read returns all
 * stored codes. delete(tableName) clears whichever table it is given. The filtered read returns
 * null, while the filtered delete and update return 0 without querying.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;

public class ActiveRetailersLoader extends AbstractDTO<String> {

    private DatabaseManager mInstance;
    private String[] mColumns;

    public ActiveRetailersLoader(Context mContext) {
        super(mContext);
        mInstance = DatabaseManager.getInstance(mContext);
        mColumns = getColumns();
    }

    @Override
    public long insert(String model, String tableName) {
        // The tableName argument is ignored. A null code yields null ContentValues, which
        // insertAll avoids by skipping null entries.
        return mInstance.add(getContentValues(model), "active_retailer_table");
    }

    /**
     * One transaction for all codes. An exception is caught and logged, all inserts roll back,
     * and 0 is returned.
     */
    @Override
    public long insertAll(List<String> modelList, String tableName) {
        SQLiteDatabase db = mInstance.getSQLiteDbInstance();
        long id = 0;

        try {
            db.beginTransactionNonExclusive();
            if (modelList != null) {
                for (String m : modelList) {
                    if (m != null) {
                        id = insert(m, "active_retailer_table");
                        // Logs each new row id at verbose level as the batch proceeds.
                        Log.v("Active retailer insert", id + "");
                    }
                }
            }
            // Marks the batch for commit; without it, endTransaction discards every insert.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            id = 0;
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return id;
    }

    @Override
    public long delete(String tableName) {
        // Unlike insert and read, this uses the caller's table name, so any table name passed in
        // is cleared.
        return mInstance.delete(tableName, null, null);
    }

    @Override
    public long delete(String table, String mSelection, String[] mSelectionArgs) {
        return 0;
    }

    @Override
    public ArrayList<String> read() {
        Cursor c = mInstance.read("active_retailer_table", mColumns);

        if (c != null) {
            return getListFromCursor(c);
        }
        // Null only when the manager returns no cursor; an empty table gives an empty list.
        return null;
    }

    @Override
    public ArrayList<String> read(String mSelection, String[] mSelectionArgs, String mGroupBy, String mHaving, String mOrderBy) {
        return null;
    }

    @Override
    public ContentValues getContentValues(String model) {
        if (model == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("retailer_code", model);

        return values;
    }

    @Override
    public ArrayList<String> getListFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        ArrayList<String> retailers = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                // Index 1 depends on getColumns putting id first and retailer_code second.
                // Reordering those columns would return ids instead of codes.
                retailers.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return retailers;
    }

    @Override
    public String[] getColumns() {
        return new String[]{
                "id",
                "retailer_code",
        };
    }

    @Override
    public long update(String model) {
        return 0;
    }
}
