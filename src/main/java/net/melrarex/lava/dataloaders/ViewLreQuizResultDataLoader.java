/*
 * Stores quiz result rows for users in view_lre_quiz_table and reads them back as
 * ViewLreQuizResultsDTO objects, through the shared DatabaseManager. Rows are identified by
 * server_id for existence checks and every update. Inserts and updateStatus write all mapped
 * columns through getContentValues. update writes its own column set without the offline flag, and
 * updateOfflineStatus touches only that flag, so the flag moves independently of the other
 * columns. All reads pass through getListFromCursor, which closes the cursor it is given.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.ViewLreQuizResultsDTO;

public class ViewLreQuizResultDataLoader extends AbstractDTO<ViewLreQuizResultsDTO> {

    /**
     * Shared DatabaseManager from getInstance, used by every method here.
     */
    private DatabaseManager mInstance;
    /**
     * Projection built in the constructor and passed to both read overloads.
     */
    private String[] mColumns;

    public ViewLreQuizResultDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(ViewLreQuizResultsDTO obj_ViewLreQuizResultsDTO, String table_name) {
        // table_name is not used. All seventeen columns from getContentValues, the offline flag
        // included, go to view_lre_quiz_table.
        return mInstance.add(getContentValues(obj_ViewLreQuizResultsDTO), "view_lre_quiz_table");
    }

    @Override
    public long insertAll(List<ViewLreQuizResultsDTO> obj_LreQuizResultsDTO, String table_name) {
        return 0;
    }


    @Override
    public long delete(String table_name) {
        // Null where clause and args, always on view_lre_quiz_table.
        return mInstance.delete("view_lre_quiz_table", null, null);
    }


    @Override
    public long delete(String table_name, String order_id, String[] whereArgs) {
        // order_id is passed as the where clause and whereArgs fill its placeholders. The table is
        // fixed whatever table_name says, and null for both matches the call in delete(String).
        return mInstance.delete("view_lre_quiz_table", order_id, whereArgs);
    }

    @Override
    public long delete(ViewLreQuizResultsDTO obj_ViewLreQuizResultsDTO) {
        return 0;
    }
    public long findTableRowCount(String table_name) {
        // table_name is ignored; the count always comes from view_lre_quiz_table.
        return mInstance.findTableRowCount("view_lre_quiz_table");
    }

    @Override
    public long update(ViewLreQuizResultsDTO obj_ViewLreQuizResultsDTO) throws SQLException {
        // Rows are matched on the DTO's server id. The DTO must not be null, because its getters
        // are called directly.
        String userid = obj_ViewLreQuizResultsDTO.getServerId();
        // These values are built here rather than by getContentValues and leave out offline. An
        // update therefore overwrites sixteen columns, server_id among them, and keeps the row's
        // current offline flag.
        ContentValues contentValues = new ContentValues();
        contentValues.put("user_id", obj_ViewLreQuizResultsDTO.getUserId());
        contentValues.put("role", obj_ViewLreQuizResultsDTO.getRole());
        contentValues.put("retailer_code", obj_ViewLreQuizResultsDTO.getRetailerCode());
        contentValues.put("lre_code", obj_ViewLreQuizResultsDTO.getLreCode());
        contentValues.put("quiz_name", obj_ViewLreQuizResultsDTO.getQuizName());
        contentValues.put("outlet_name", obj_ViewLreQuizResultsDTO.getOutletName());
        contentValues.put("lre_name", obj_ViewLreQuizResultsDTO.getLreName());
        contentValues.put("no_of_attempts", obj_ViewLreQuizResultsDTO.getNoOfAttempts());
        contentValues.put("quiz_attempted_date", obj_ViewLreQuizResultsDTO.getQuizAttemptedDate());
        contentValues.put("quiz_result", obj_ViewLreQuizResultsDTO.getQuizResult());
        contentValues.put("is_reattempt_allowed", obj_ViewLreQuizResultsDTO.getIsReAttemptAllowed());
        contentValues.put("is_deleted", obj_ViewLreQuizResultsDTO.getIsDeleted());
        contentValues.put("max_attempts", obj_ViewLreQuizResultsDTO.getMaxAttempts());
        contentValues.put("quiz_end_date", obj_ViewLreQuizResultsDTO.getQuizEndDate());
        contentValues.put("quiz_start_date", obj_ViewLreQuizResultsDTO.getQuizStartDate());
        contentValues.put("server_id", obj_ViewLreQuizResultsDTO.getServerId());

        return mInstance.update("view_lre_quiz_table", contentValues, "server_id = ? ", new String[]{userid});

    }

    @Override
    public ArrayList<ViewLreQuizResultsDTO> read() {
        Cursor cursor = mInstance.read("view_lre_quiz_table", mColumns);
        // A null cursor from DatabaseManager gives null, not an empty list.
        return (cursor != null) ? getListFromCursor(cursor) : null;
    }

    @Override
    public ArrayList<ViewLreQuizResultsDTO> read(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        Cursor cursor = mInstance.read("view_lre_quiz_table", mColumns, selection, selectionArgs, groupBy, having, orderBy);
        return (cursor != null) ? getListFromCursor(cursor) : null;
    }

    @Override
    public ContentValues getContentValues(ViewLreQuizResultsDTO obj_ViewLreQuizResultsDTO) {
        // The DTO must be non-null, since its getters are called without a check. id is not
        // written, so it is only ever read back.
        ContentValues values = new ContentValues();
        values.put("user_id", obj_ViewLreQuizResultsDTO.getUserId());
        values.put("role", obj_ViewLreQuizResultsDTO.getRole());
        values.put("retailer_code", obj_ViewLreQuizResultsDTO.getRetailerCode());
        values.put("lre_code", obj_ViewLreQuizResultsDTO.getLreCode());
        values.put("quiz_name", obj_ViewLreQuizResultsDTO.getQuizName());
        values.put("outlet_name", obj_ViewLreQuizResultsDTO.getOutletName());
        values.put("lre_name", obj_ViewLreQuizResultsDTO.getLreName());
        values.put("no_of_attempts", obj_ViewLreQuizResultsDTO.getNoOfAttempts());
        values.put("quiz_attempted_date", obj_ViewLreQuizResultsDTO.getQuizAttemptedDate());
        values.put("quiz_result", obj_ViewLreQuizResultsDTO.getQuizResult());
        values.put("is_reattempt_allowed", obj_ViewLreQuizResultsDTO.getIsReAttemptAllowed());
        values.put("is_deleted", obj_ViewLreQuizResultsDTO.getIsDeleted());
        values.put("max_attempts", obj_ViewLreQuizResultsDTO.getMaxAttempts());
        values.put("offline", obj_ViewLreQuizResultsDTO.getOffline());
        values.put("quiz_end_date", obj_ViewLreQuizResultsDTO.getQuizEndDate());
        values.put("quiz_start_date", obj_ViewLreQuizResultsDTO.getQuizStartDate());
        values.put("server_id", obj_ViewLreQuizResultsDTO.getServerId());
        return values;
    }

    @Override
    public ArrayList<ViewLreQuizResultsDTO> getListFromCursor(Cursor cursor) {
        if (cursor == null)
            return null;

        // Indexes are found by name, so they stay correct even though getColumns lists the names
        // in a different order from this block.
        int COL_ID_INDEX = cursor.getColumnIndex("id");
        int COL_USER_ID_INDEX = cursor.getColumnIndex("user_id");
        int COL_ROLE_INDEX = cursor.getColumnIndex("role");
        int COL_RETAILER_CODE_INDEX = cursor.getColumnIndex("retailer_code");
        int COL_LRE_CODE_INDEX = cursor.getColumnIndex("lre_code");
        int COL_QUIZ_NAME_INDEX = cursor.getColumnIndex("quiz_name");
        int COL_OUTLET_NAME_INDEX = cursor.getColumnIndex("outlet_name");
        int COL_LRE_NAME_INDEX = cursor.getColumnIndex("lre_name");
        int COL_NO_OF_ATTEMPTS_INDEX = cursor.getColumnIndex("no_of_attempts");
        int COL_QUIZ_ATTEMPTED_DATE_INDEX = cursor.getColumnIndex("quiz_attempted_date");
        int COL_QUIZ_RESULT_INDEX = cursor.getColumnIndex("quiz_result");
        int COL_IS_REATTEMPT_ALLOWED_INDEX = cursor.getColumnIndex("is_reattempt_allowed");
        int COL_IS_DELETED_INDEX = cursor.getColumnIndex("is_deleted");
        int COL_MAX_ATTEMPTS_INDEX = cursor.getColumnIndex("max_attempts");
        int COL_QUIZ_OFFLINE_INDEX = cursor.getColumnIndex("offline");
        int COL_QUIZ_END_DATE_INDEX = cursor.getColumnIndex("quiz_end_date");
        int COL_QUIZ_START_DATE_INDEX = cursor.getColumnIndex("quiz_start_date");
        int COL_QUIZ_SERVER_ID_INDEX = cursor.getColumnIndex("server_id");


        ArrayList<ViewLreQuizResultsDTO> list = new ArrayList<ViewLreQuizResultsDTO>();

        // An empty result skips the loop and returns an empty list. Each row becomes one DTO, with
        // every field read as a string.
        if (cursor.moveToFirst()) {
            do {
                ViewLreQuizResultsDTO obj = new ViewLreQuizResultsDTO();
                obj.setId(cursor.getString(COL_ID_INDEX));
                obj.setUserId(cursor.getString(COL_USER_ID_INDEX));
                obj.setRole(cursor.getString(COL_ROLE_INDEX));
                obj.setRetailerCode(cursor.getString(COL_RETAILER_CODE_INDEX));
                obj.setLreCode(cursor.getString(COL_LRE_CODE_INDEX));
                obj.setQuizName(cursor.getString(COL_QUIZ_NAME_INDEX));
                obj.setOutletName(cursor.getString(COL_OUTLET_NAME_INDEX));
                obj.setLreName(cursor.getString(COL_LRE_NAME_INDEX));
                obj.setNoOfAttempts(cursor.getString(COL_NO_OF_ATTEMPTS_INDEX));
                obj.setQuizAttemptedDate(cursor.getString(COL_QUIZ_ATTEMPTED_DATE_INDEX));
                obj.setQuizResult(cursor.getString(COL_QUIZ_RESULT_INDEX));
                obj.setIsReAttemptAllowed(cursor.getString(COL_IS_REATTEMPT_ALLOWED_INDEX));
                obj.setIsDeleted(cursor.getString(COL_IS_DELETED_INDEX));
                obj.setMaxAttempts(cursor.getString(COL_MAX_ATTEMPTS_INDEX));
                obj.setOffline(cursor.getString(COL_QUIZ_OFFLINE_INDEX));
                obj.setQuizEndDate(cursor.getString(COL_QUIZ_END_DATE_INDEX));
                obj.setQuizStartDate(cursor.getString(COL_QUIZ_START_DATE_INDEX));
                obj.setServerId(cursor.getString(COL_QUIZ_SERVER_ID_INDEX));
                list.add(obj);

            } while (cursor.moveToNext());
        }
        // The cursor is closed here; callers must not reuse it.
        cursor.close();
        return list;
    }

    @Override
    public String[] getColumns() {
        // The order differs from getContentValues (lre_name before outlet_name, max_attempts
        // before is_deleted). This has no effect, because rows are read by column name.
        return new String[]{"id", "user_id", "role", "retailer_code",
                "lre_code", "quiz_name", "lre_name", "outlet_name", "no_of_attempts",
                "quiz_attempted_date", "quiz_result", "is_reattempt_allowed",
                "max_attempts", "is_deleted", "offline", "quiz_end_date",
                "quiz_start_date", "server_id"};

    }
    public boolean isRecordExist(String record_id){
        boolean value = false;
        // A null or empty id returns false before any query is run.
        if(record_id == null || (record_id != null && record_id.isEmpty()))
        {
            return false;
        }
        // Existence is decided by reading the full rows that carry this server_id. A null list
        // from a null cursor counts as absent.
        ArrayList<ViewLreQuizResultsDTO> list = read("server_id = ? ", new String[]{record_id}, null, null,
                null);
        if(list != null && list.size() > 0)
        {
            value = true;
        }

        return value;
    }


    public long updateStatus(ViewLreQuizResultsDTO dto)
    {
        long offline_id = 0;
        // The caller's DTO is changed in place: it is marked offline, allowed a re-attempt and
        // given the result "Un-Attempted". All seventeen mapped columns, offline included, are
        // then written to rows with its server id.
        dto.setOffline("true");
        dto.setIsReAttemptAllowed("true");
        dto.setQuizResult("Un-Attempted");
        offline_id = mInstance.update("view_lre_quiz_table", getContentValues(dto),
                "server_id = ? ", new String[]{dto.getServerId()});
        // Returns DatabaseManager.update's result unchanged.
        return offline_id;
    }
    public long updateOfflineStatus(Context context, String server_id) {
        // context is not used. A null or empty server id returns 0 without a query.
        if(server_id == null || (server_id != null && server_id.isEmpty()))
        {
            return 0;
        }
        // The existence check costs a full read before the update. An absent record also gives 0,
        // so 0 covers both a blank id and a missing row.
        boolean isExist = isRecordExist(server_id);
        if(isExist)
        {
            ContentValues cv = new ContentValues();
            // Only the offline column changes, to the text "false"; the other columns keep their
            // values.
            cv.put("offline", "false");
            long result = mInstance.update("view_lre_quiz_table", cv, "server_id = ? ", new String[]{server_id});
            return result;
        }else return 0;

    }
}
