/*
 * Maps SchemeStub objects to and from rows of the scheme table through the shared DatabaseManager.
 * Single inserts go through getContentValues, which writes id as well, and insertAll runs a batch
 * of them inside one SQLite transaction. Both read overloads fetch a Cursor over the getColumns
 * list and hand it to getListFromCursor, which builds the stubs and closes the cursor. Deletes
 * always target scheme, whatever table name is passed.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.schemas.SchemeStub;

public class SchemeLoader extends AbstractDTO<SchemeStub> {
    /**
     * Database manager from DatabaseManager.getInstance; every call in this class goes through it,
     * and insertAll takes its SQLiteDatabase from it.
     */
    private DatabaseManager mInstance;
    /**
     * Projection cached in the constructor and shared by both read overloads.
     */
    private String[] mColumns;
    public SchemeLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(SchemeStub schemeStub, String tableName) {
        // Always writes to the scheme table; tableName does not pick the table.
        return mInstance.add(getContentValues(schemeStub), "scheme");
    }

    @Override
    public long delete(SchemeStub schemeStub) {
        // Returns 0 without touching the database.
        return 0;
    }

    @Override
    public long delete(String table, String whereCondition, String[] whereValues) {
        // The table argument does not pick the table; condition and arguments go to the manager as
        // given for the scheme table.
        return mInstance.delete("scheme", whereCondition, whereValues);

    }

    @Override
    public long delete(String schemeTable) {
        // A null condition and null arguments are passed so the delete is not limited to any rows.
        return mInstance.delete("scheme", null, null);

    }

    @Override
    public long insertAll(List<SchemeStub> schemeList, String tableName) {
        long result = 0;
        // The transaction is opened on the database instance the manager hands out, so the inserts
        // below run between begin and end.
        SQLiteDatabase sqLiteInstance = mInstance.getSQLiteDbInstance();
        try{
            sqLiteInstance.beginTransactionNonExclusive();
            // A null or empty list skips the loop, still commits the empty transaction and returns
            // 0.
            if(schemeList != null && !schemeList.isEmpty()) {
                for(SchemeStub schemeStub  : schemeList) {
                    if(schemeStub != null) {
                        // result is overwritten on each pass, so it holds only the value from the
                        // last non-null stub; with three stubs it is the third insert's value, and
                        // null entries are skipped.
                        result = insert(schemeStub,"scheme");
                    }
                }
            }
            // If an insert throws before this line, endTransaction in the finally block rolls the
            // transaction back instead of committing it.
            sqLiteInstance.setTransactionSuccessful();
        }
        finally {
            sqLiteInstance.endTransaction();
        }
        return result;
    }

    @Override
    public long update(SchemeStub schemeStub) throws SQLException {
        // Returns 0 and changes nothing.
        return 0;
    }

    @Override
    public ArrayList<SchemeStub> read() {
        Cursor schemeCursor = mInstance.read("scheme", mColumns);
        if(schemeCursor != null) {
            return getListFromCursor(schemeCursor);
        } else {
            return null;
        }
    }

    @Override
    public ArrayList<SchemeStub> read(String whereCondition, String[] values, String groupBy, String having, String orderBy) {
       // Filtering arguments pass straight through with the fixed column list.
       Cursor schemeCursor = mInstance.read("scheme", mColumns, whereCondition, values, groupBy, having, orderBy);
        if(schemeCursor != null) {
            return getListFromCursor(schemeCursor);
        } else {
            return null;
        }
    }

    @Override
    public ContentValues getContentValues(SchemeStub schemeModel) {
        // No null check, so a null stub throws a NullPointerException at getId; insertAll filters
        // nulls before calling insert.
        ContentValues values = new ContentValues();
        // id is written explicitly, so inserted rows take the stub's id.
        values.put("id", schemeModel.getId());
        values.put("userId", schemeModel.getUserId());
        values.put("retailerCode", schemeModel.getRetailerCode());
        values.put("schemeName", schemeModel.getSchemeName());
        values.put("schemeLaunchDate", schemeModel.getSchemeLaunchDate());
        values.put("schemeEndDate", schemeModel.getSchemeEndDate());
        values.put("tentativePayout", schemeModel.getTentativePayout());
        values.put("achievement", schemeModel.getAchievement());
        values.put("achievementType", schemeModel.getAchievementType());
        values.put("asOnDate", schemeModel.getAsOnDate());
        values.put("actualPayout", schemeModel.getActualPayout());
        values.put("payout_status",schemeModel.getPayout_status());
        return values;

    }

    @Override
    public ArrayList<SchemeStub> getListFromCursor(Cursor cursor) {
        if(cursor == null) {
            return null;
        }
        // Indexes are found by name once, before the loop over rows.
        final int _id = cursor.getColumnIndex("id");
        final int userID = cursor.getColumnIndex("userId");
        final int retailer = cursor.getColumnIndex("retailerCode");
        final int _scheme = cursor.getColumnIndex("schemeName");
        final int schemeLaunchDate = cursor.getColumnIndex("schemeLaunchDate");
        final int endDate = cursor.getColumnIndex("schemeEndDate");
        final int tentPayout = cursor.getColumnIndex("tentativePayout");
        final int achievement = cursor.getColumnIndex("achievement");
        final int achievementType = cursor.getColumnIndex("achievementType");
        final int asOnDate = cursor.getColumnIndex("asOnDate");
        final int actualPayoutData = cursor.getColumnIndex("actualPayout");
        final int payoutStatus = cursor.getColumnIndex("payout_status");
        ArrayList<SchemeStub> schemeList = new ArrayList<>();
        // An empty cursor gives an empty list, not null.
        if(cursor.moveToFirst()) {
            do {
                SchemeStub schemeStub = new SchemeStub();
                schemeStub.setId(cursor.getString(_id));
                schemeStub.setUserId(cursor.getString(userID));
                schemeStub.setRetailerCode(cursor.getString(retailer));
                schemeStub.setSchemeName(cursor.getString(_scheme));
                schemeStub.setSchemeLaunchDate(cursor.getString(schemeLaunchDate));
                schemeStub.setSchemeEndDate(cursor.getString(endDate));
                schemeStub.setTentativePayout(cursor.getString(tentPayout));
                schemeStub.setAchievement(cursor.getString(achievement));
                schemeStub.setAchievementType(cursor.getString(achievementType));
                schemeStub.setAsOnDate(cursor.getString(asOnDate));
                schemeStub.setActualPayout(cursor.getString(actualPayoutData));
                schemeStub.setPayout_status(cursor.getString(payoutStatus));
                schemeList.add(schemeStub);
            } while (cursor.moveToNext());
        }
        // Closed here, so callers get a list and never handle the cursor.
        cursor.close();
        return schemeList;
    }

    @Override
    public String[] getColumns() {
        // Must hold every name read in getListFromCursor, or getColumnIndex returns -1 for the
        // missing one.
        String[] columns = {"id", "userId"
                , "retailerCode", "schemeName", "schemeLaunchDate","schemeEndDate"
                ,"tentativePayout","achievement","achievementType","asOnDate"
                ,"actualPayout","payout_status"};
        return columns;
    }
}
