/*
 * Maps SchemeTargetDTO objects to and from rows of the scheme_target table through the shared
 * DatabaseManager. Writes go through getContentValues, which turns a DTO into named column values.
 * Reads go through getListFromCursor, which turns a cursor into a list of DTOs by looking up the
 * names that getColumns lists, so all three must agree with the table's column names. The column
 * array is built once in the constructor and reused by both read methods. insertAll wraps repeated
 * insert calls in one transaction, and the lookups at the end are built on the filtered read.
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
import net.melrarex.lava.dto.SchemeTargetDTO;

public class SchemeTargetDataLoader extends AbstractDTO<SchemeTargetDTO> {

    /**
     * Shared database helper obtained in the constructor; every query and write in this class goes
     * through it.
     */
    private DatabaseManager mInstance;
    /**
     * Projection for both read methods, filled once from getColumns so each read asks for the same
     * 26 columns.
     */
    private String[] mColumns;

    public SchemeTargetDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(SchemeTargetDTO model, String packageName) {
        // A null model reaches add as null content values, since getContentValues returns null for
        // it.
        return mInstance.add(getContentValues(model), "scheme_target");
    }

    @Override
    public long delete(String packageName) {
        // Passes a null where clause and null arguments, so no filter narrows which rows are
        // deleted.
        return mInstance.delete("scheme_target", null, null);
    }

    @Override
    public long update(SchemeTargetDTO model) {
        // A null model counts as zero rows updated and never reaches the database.
        if (model == null) {
            return 0;
        }
        // Rows are matched on the pair schemeMasterId plus retailerCode. String.valueOf turns a
        // null key into the text "null", which then matches only rows storing that literal text.
        // Matching rows get all 25 written columns, keys included, replaced with the model's
        // values.
        String key1 = model.getSchemeMasterId();
        String key2 = model.getRetailerCode();
        return mInstance.update("scheme_target", getContentValues(model),
                " schemeMasterId = ? AND retailerCode = ?", new String[]{String.valueOf(key1), String.valueOf(key2)});
    }

    @Override
    public ArrayList<SchemeTargetDTO> read() {
        // Reads every row with the cached projection. A null cursor gives null; otherwise the
        // result is a list, empty when the table has no rows.
        Cursor cursor = mInstance.read("scheme_target", mColumns);
        return ((cursor != null) ? getListFromCursor(cursor) : null);
    }

    @Override
    public ArrayList<SchemeTargetDTO> read(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        // Gives the same null-or-list result as read(), with the caller's clauses passed through
        // unchanged; the placeholders in selection must match selectionArgs in count and order.
        Cursor cursor = mInstance.read("scheme_target", mColumns, selection, selectionArgs, groupBy, having, orderBy);
        return ((cursor != null) ? getListFromCursor(cursor) : null);
    }

    @Override
    public ContentValues getContentValues(SchemeTargetDTO model) {
        if (model == null) {
            return null;
        }
        // Every column except id is written, so inserts and updates never set id. The keys here
        // must match the names in getColumns and getListFromCursor.
        ContentValues contentValues = new ContentValues();
        contentValues.put("userId", model.getUserId());
        contentValues.put("role", model.getRole());
        contentValues.put("retailerCode", model.getRetailerCode());
        contentValues.put("serverId", model.getServerId());
        contentValues.put("schemeId", model.getSchemeId());
        contentValues.put("schemeName", model.getSchemeName());
        contentValues.put("schemeDesc", model.getSchemeDesc());
        contentValues.put("schemeLaunchDate", model.getSchemeLaunchDate());
        contentValues.put("schemeEndDate", model.getSchemeEndDate());
        contentValues.put("achievement", model.getAchievement());
        contentValues.put("enrolled", model.getEnrolled());
        contentValues.put("editable", model.getEditable());
        contentValues.put("offline", model.getOffline());
        contentValues.put("schemeMasterId", model.getSchemeMasterId());
        contentValues.put("schemeStatus", model.getSchemeStatus());
        contentValues.put("transactionType", model.getTransactionType());
        contentValues.put("kpiType", model.getKpiType());
        contentValues.put("schemeSpecificTo", model.getSchemeSpecificTo());
        contentValues.put("schemeBasis", model.getSchemeBasis());
        contentValues.put("sendToInfoComm", model.getSendToInfoComm());
        contentValues.put("acceptedTargetValue", model.getAcceptedTargetValue());
        contentValues.put("schemeEditDays", model.getSchemeEditDays());
        contentValues.put("payout", model.getPayout());
        contentValues.put("enrolledTarget", model.getEnrolledTarget());
        contentValues.put("enrolledIncentive", model.getEnrolledIncentive());
        return contentValues;
    }

    @Override
    public ArrayList<SchemeTargetDTO> getListFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        // Indexes are looked up by name once, before the loop, so the cursor must include each of
        // these columns, as the projection from getColumns does.
        final int EMP_COL_ID = cursor.getColumnIndex("id");
        final int EMP_COL_USER_ID = cursor.getColumnIndex("userId");
        final int EMP_COL_ROLE = cursor.getColumnIndex("role");
        final int EMP_COL_RETAILER_CODE = cursor.getColumnIndex("retailerCode");
        final int EMP_COL_SERVER_ID = cursor.getColumnIndex("serverId");
        final int EMP_COL_SCHEME_ID = cursor.getColumnIndex("schemeId");
        final int EMP_COL_SCHEME_NAME = cursor.getColumnIndex("schemeName");
        final int EMP_COL_SCHEME_DESC = cursor.getColumnIndex("schemeDesc");
        final int EMP_COL_SCHEME_LAUNCH_DATE = cursor.getColumnIndex("schemeLaunchDate");
        final int EMP_COL_SCHEME_END_DATE = cursor.getColumnIndex("schemeEndDate");
        final int EMP_COL_ACHIEVEMENT = cursor.getColumnIndex("achievement");
        final int EMP_COL_ENROLLED = cursor.getColumnIndex("enrolled");
        final int EMP_COL_EDITABLE = cursor.getColumnIndex("editable");
        final int EMP_COL_OFFLINE = cursor.getColumnIndex("offline");
        final int EMP_COL_SCHEME_MASTER_ID = cursor.getColumnIndex("schemeMasterId");
        final int EMP_COL_SCHEME_STATUS = cursor.getColumnIndex("schemeStatus");
        final int EMP_COL_TRANSACTION_TYPE = cursor.getColumnIndex("transactionType");
        final int EMP_COL_KPI_TYPE = cursor.getColumnIndex("kpiType");
        final int EMP_COL_SCHEME_SPECIFIC_TO = cursor.getColumnIndex("schemeSpecificTo");
        final int EMP_COL_SCHEME_BASIS = cursor.getColumnIndex("schemeBasis");
        final int EMP_COL_SEND_TO_INFO_COMM = cursor.getColumnIndex("sendToInfoComm");
        final int EMP_COL_ACCEPTED_TARGET_VALUE = cursor.getColumnIndex("acceptedTargetValue");
        final int EMP_COL_SCHEME_EDIT_DAYS = cursor.getColumnIndex("schemeEditDays");
        final int EMP_COL_PAYOUT = cursor.getColumnIndex("payout");
        final int EMP_COL_ENROLLED_TARGET = cursor.getColumnIndex("enrolledTarget");
        final int EMP_COL_ENROLLED_INCENTIVE = cursor.getColumnIndex("enrolledIncentive");
        ArrayList<SchemeTargetDTO> schemeTargetList = new ArrayList<>();
        // moveToFirst returns false on an empty cursor, so the loop is skipped and an empty list
        // is returned rather than null.
        if (cursor.moveToFirst()) {
            do {
                SchemeTargetDTO schemeTargetModel = new SchemeTargetDTO();
                // Every column, id included, is read as a string, whatever type SQLite stored.
                schemeTargetModel.setId(cursor.getString(EMP_COL_ID));
                schemeTargetModel.setUserId(cursor.getString(EMP_COL_USER_ID));
                schemeTargetModel.setRole(cursor.getString(EMP_COL_ROLE));
                schemeTargetModel.setRetailerCode(cursor.getString(EMP_COL_RETAILER_CODE));
                schemeTargetModel.setServerId(cursor.getString(EMP_COL_SERVER_ID));
                schemeTargetModel.setSchemeId(cursor.getString(EMP_COL_SCHEME_ID));
                schemeTargetModel.setSchemeName(cursor.getString(EMP_COL_SCHEME_NAME));
                schemeTargetModel.setSchemeDesc(cursor.getString(EMP_COL_SCHEME_DESC));
                schemeTargetModel.setSchemeLaunchDate(cursor.getString(EMP_COL_SCHEME_LAUNCH_DATE));
                schemeTargetModel.setSchemeEndDate(cursor.getString(EMP_COL_SCHEME_END_DATE));
                schemeTargetModel.setAchievement(cursor.getString(EMP_COL_ACHIEVEMENT));
                schemeTargetModel.setEnrolled(cursor.getString(EMP_COL_ENROLLED));
                schemeTargetModel.setEditable(cursor.getString(EMP_COL_EDITABLE));
                schemeTargetModel.setOffline(cursor.getString(EMP_COL_OFFLINE));
                schemeTargetModel.setSchemeMasterId(cursor.getString(EMP_COL_SCHEME_MASTER_ID));
                schemeTargetModel.setSchemeStatus(cursor.getString(EMP_COL_SCHEME_STATUS));
                schemeTargetModel.setTransactionType(cursor.getString(EMP_COL_TRANSACTION_TYPE));
                schemeTargetModel.setKpiType(cursor.getString(EMP_COL_KPI_TYPE));
                schemeTargetModel.setSchemeSpecificTo(cursor.getString(EMP_COL_SCHEME_SPECIFIC_TO));
                schemeTargetModel.setSchemeBasis(cursor.getString(EMP_COL_SCHEME_BASIS));
                schemeTargetModel.setSendToInfoComm(cursor.getString(EMP_COL_SEND_TO_INFO_COMM));
                schemeTargetModel.setAcceptedTargetValue(cursor.getString(EMP_COL_ACCEPTED_TARGET_VALUE));
                schemeTargetModel.setSchemeEditDays(cursor.getString(EMP_COL_SCHEME_EDIT_DAYS));
                schemeTargetModel.setPayout(cursor.getString(EMP_COL_PAYOUT));
                schemeTargetModel.setEnrolledTarget(cursor.getString(EMP_COL_ENROLLED_TARGET));
                schemeTargetModel.setEnrolledIncentive(cursor.getString(EMP_COL_ENROLLED_INCENTIVE));
                schemeTargetList.add(schemeTargetModel);
            } while (cursor.moveToNext());
        }
        // The cursor is closed here, so a caller must not use it again after passing it in.
        cursor.close();
        return schemeTargetList;
    }

    @Override
    public String[] getColumns() {
        // Order here only fixes the projection order. getListFromCursor finds columns by name, so
        // reordering is harmless but renaming must follow the table.
        return new String[]{
                "id", "userId", "role", "retailerCode", "serverId", "schemeId", "schemeName",
                "schemeDesc", "schemeLaunchDate", "schemeEndDate", "achievement", "enrolled",
                "editable", "offline", "schemeMasterId", "schemeStatus", "transactionType", "kpiType",
                "schemeSpecificTo", "schemeBasis", "sendToInfoComm", "acceptedTargetValue", "schemeEditDays",
                "payout", "enrolledTarget", "enrolledIncentive"};
    }


    @Override
    public long delete(String packageName, String whereClause, String[] whereArgs) {
        // Unlike delete(String), the caller's where clause and arguments are forwarded, so only
        // matching rows are targeted; a null whereClause makes the same call as delete(String).
        return mInstance.delete("scheme_target", whereClause, whereArgs);
    }

    @Override
    public long delete(SchemeTargetDTO dto) {
        return 0;
    }

    @Override
    public long insertAll(List<SchemeTargetDTO> lists, String packageName) {
        // Takes the raw database so the whole batch of inserts runs inside one transaction.
        SQLiteDatabase sqLiteDatabase = mInstance.getSQLiteDbInstance();
        long id = 0;
        try {
            // Starts the transaction in non-exclusive (immediate) mode.
            sqLiteDatabase.beginTransactionNonExclusive();
            if (lists != null) {
                for (SchemeTargetDTO schemeTargetDTO : lists) {
                    if (schemeTargetDTO != null) {
                        // id is overwritten on each pass, so the method returns the result of the
                        // last insert. For three entries that is the third insert's result, and it
                        // is 0 when the list is null, empty or holds only nulls.
                        id = insert(schemeTargetDTO, "scheme_target");
                    }
                }
            }
            // Marked successful only after the loop finishes; if any insert throws, this is
            // skipped and endTransaction in finally rolls the whole batch back.
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
        }
        return id;
    }

    /**
     * DataLoader custom methods
     */

    /**
     * @return true if scheme id already exists in db else false
     */
    public boolean isSchemeAlreadyExist(String schemeMasterId) {
        // A null id returns false without running a query.
        if (schemeMasterId == null) {
            return false;
        }
        ArrayList<SchemeTargetDTO> schemeTargetList = read(" schemeMasterId = ?  ", new String[]{schemeMasterId}, null, null, null);
        // True when at least one row has this schemeMasterId; a null list from a null cursor
        // counts as not found.
        return (!(schemeTargetList == null || schemeTargetList.size() <= 0));
    }

    /**
     * marks the record with the given id as no longer offline
     */
    public long updateOfflineData(String id) throws SQLException {
        if (id == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        // Stored as the text "false", which getListFromCursor later hands back as that same
        // string.
        values.put("offline", "false");
        // Filters on the row id alone; the result is whatever DatabaseManager.update reports.
        return mInstance.update("scheme_target", values, "id = ?", new String[]{id});
    }


    /**
     * checks whether a scheme exists for the given master id, server id and retailer code
     */
    public boolean isSchemeAlreadyExists(String schemeMasterId, String serverId, String retailercode) {
        // All three values must match for a hit. Unlike isSchemeAlreadyExist, no null check runs
        // first, so null arguments go straight into selectionArgs.
        ArrayList<SchemeTargetDTO> schemeTargetList = read("schemeMasterId = ? AND serverId = ? AND retailerCode = ? ",
                new String[]{schemeMasterId, serverId, retailercode}, null, null, null);
        // True when the filtered read gives at least one row; a null or empty result gives false.
        return (!(schemeTargetList == null || schemeTargetList.isEmpty() || schemeTargetList.size() <= 0));
    }
}
