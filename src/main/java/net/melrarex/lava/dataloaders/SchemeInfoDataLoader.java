/*
 * Maps SchemeInfoDTO objects to and from rows of the scheme_info table through the shared
 * DatabaseManager. getContentValues and getSchemeContentValues turn a DTO into column values for
 * add and update. read builds a Cursor over the fixed column list from getColumns, and
 * getListFromCursor turns it into DTOs and closes it. The table name is fixed inside each method,
 * so the tableName arguments never choose the table. Existence checks and the per-user update both
 * match on the userId and schemeId pair, while update matches on id.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.SchemeInfoDTO;

public class SchemeInfoDataLoader extends AbstractDTO<SchemeInfoDTO>  {
    /**
     * Database manager from DatabaseManager.getInstance; every read, add, update and delete here
     * goes through it.
     */
    private DatabaseManager mInstance;
    /**
     * Column projection built once in the constructor and passed to both read overloads, so both
     * return the same columns in the same order.
     */
    private String[] mColumns;

    public SchemeInfoDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        // getColumns is called here so mColumns is set before any read can run.
        mColumns = getColumns();
    }

    /**
     * This method used to insert data to database
     */
    @Override
    public long insert(SchemeInfoDTO schemeInfoDTO,String tableName) {
        // Always writes to scheme_info whatever tableName holds; the values from getContentValues
        // carry no id, so the stored id is left to the table.
        return mInstance.add(getContentValues(schemeInfoDTO), "scheme_info");
    }

    /**
     * Returns 0 without touching the database.
     */
    @Override
    public long delete(SchemeInfoDTO dto) {
        return 0;
    }

    @Override
    public long delete(String table, String whereCondition, String[] whereValues) {
        // Returns 0 without touching the database.
        return 0;
    }

    /**
     * This method used for delete
     */
    @Override
    public long delete(String tableName) {
        // Passes a null condition and null arguments for scheme_info, the form used here to clear
        // every row; tableName does not pick the table.
        return mInstance.delete("scheme_info", null, null);

    }

    @Override
    public long insertAll(List<SchemeInfoDTO> list, String tableName) {
        // Returns 0 and inserts nothing.
        return 0;
    }

    /**
     * This method used to update details to database
     */
    @Override
    public long update(SchemeInfoDTO schemeInfoDTO) {
        long result = 0;
        // A null DTO returns 0 before any where arguments are built, so getId is never called on
        // null.
        if(schemeInfoDTO == null ) {
            return result;
        }
        // Rows are matched on id, and getContentValues does not write id, so the matched row keeps
        // its key.
        String[] whereArgs = {String.valueOf(schemeInfoDTO.getId())};
        return  mInstance.update("scheme_info", getContentValues(schemeInfoDTO),
               " id = ?  ", whereArgs);
    }


    /**
     * This method used to read the database
     */
    @Override
    public ArrayList<SchemeInfoDTO> read() {
        // A null cursor from the manager gives null; otherwise the result is a list that is empty
        // when no rows match, and getListFromCursor closes the cursor.
        Cursor schemeCursor = mInstance.read("scheme_info", mColumns);
        if (schemeCursor != null) {
            return getListFromCursor(schemeCursor);
        } else {
            return null;
        }
    }

    @Override
    public ArrayList<SchemeInfoDTO> read(String whereCondition, String[] values, String groupBy, String having, String orderBy) {
        // Condition, arguments, grouping and ordering go straight to the manager's read with the
        // same fixed columns as the unfiltered read.
        Cursor schemeDialerInfoCursor = mInstance.read("scheme_info", mColumns, whereCondition, values, groupBy, having, orderBy);
        if (schemeDialerInfoCursor != null) {
            return getListFromCursor(schemeDialerInfoCursor);
        } else {
            return null;
        }
    }

    @Override
    public ContentValues getContentValues(SchemeInfoDTO schemeInfoDTO) {
        // A null DTO gives null rather than an empty set of values.
        if(schemeInfoDTO == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        // id is left out, so inserts and updates built from these values never set it.
        values.put("userId", schemeInfoDTO.getUserId());
        values.put("role", schemeInfoDTO.getRole());
        values.put("title", schemeInfoDTO.getTitle());
        values.put("schemeId", schemeInfoDTO.getSchemeId());
        values.put("launchDate", schemeInfoDTO.getLaunchDate());
        values.put("expiryDate", schemeInfoDTO.getExpiryDate());
        values.put("shortDesc", schemeInfoDTO.getShortDesc());
        values.put("longDesc", schemeInfoDTO.getLongDesc());
        values.put("picture1", schemeInfoDTO.getPicture1());
        values.put("picture2", schemeInfoDTO.getPicture2());
        values.put("picture3", schemeInfoDTO.getPicture3());
        values.put("picture4", schemeInfoDTO.getPicture4());
        values.put("mandatory", schemeInfoDTO.getMandatory());
        // status is written here, unlike getSchemeContentValues, so update and insert overwrite
        // the stored status.
        values.put("status",schemeInfoDTO.getStatus());
        return values;
    }

    /**
     * This method used to get values from cursor and add to arraylist
     */
    @Override
    public ArrayList<SchemeInfoDTO> getListFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        // Indexes are looked up once by name before the loop, so the lookup does not depend on the
        // order of mColumns.
        final int _id = cursor.getColumnIndex("id");
        final int userID = cursor.getColumnIndex("userId");
        final int role = cursor.getColumnIndex("role");
        final int title = cursor.getColumnIndex("title");
        final int schemeId =cursor.getColumnIndex("schemeId");
        final int launchDate =cursor.getColumnIndex("launchDate");
        final int expiryDate =cursor.getColumnIndex("expiryDate");
        final int shortDesc =cursor.getColumnIndex("shortDesc");
        final int longDesc =cursor.getColumnIndex("longDesc");
        final int picture1 =cursor.getColumnIndex("picture1");
        final int picture2 =cursor.getColumnIndex("picture2");
        final int picture3 =cursor.getColumnIndex("picture3");
        final int picture4 =cursor.getColumnIndex("picture4");
        final int mandatory =cursor.getColumnIndex("mandatory");
        final int status =cursor.getColumnIndex("status");
        ArrayList<SchemeInfoDTO> schemeDialerInfoList = new ArrayList<>();
        // moveToFirst is false for a cursor with no rows, so the result is then an empty list, not
        // null.
        if (cursor.moveToFirst()) {
            do {
                SchemeInfoDTO schemeInfo = new SchemeInfoDTO();
                // Every column, id included, is read as a String.
                schemeInfo.setId(cursor.getString(_id));
                schemeInfo.setUserId(cursor.getString(userID));
                schemeInfo.setRole(cursor.getString(role));
                schemeInfo.setTitle(cursor.getString(title));
                schemeInfo.setSchemeId(cursor.getString(schemeId));
                schemeInfo.setLaunchDate(cursor.getString(launchDate));
                schemeInfo.setExpiryDate(cursor.getString(expiryDate));
                schemeInfo.setShortDesc(cursor.getString(shortDesc));
                schemeInfo.setLongDesc(cursor.getString(longDesc));
                schemeInfo.setPicture1(cursor.getString(picture1));
                schemeInfo.setPicture2(cursor.getString(picture2));
                schemeInfo.setPicture3(cursor.getString(picture3));
                schemeInfo.setPicture4(cursor.getString(picture4));
                schemeInfo.setMandatory(cursor.getString(mandatory));
                schemeInfo.setStatus(cursor.getString(status));
                schemeDialerInfoList.add(schemeInfo);
            } while (cursor.moveToNext());
        }
        // The cursor is closed here, so the caller must not use it after this call.
        cursor.close();
        return schemeDialerInfoList;
    }

    /**
     * This method used to get columns
     */
    @Override
    public String[] getColumns() {

        // These names must match the ones used in getContentValues and getListFromCursor; a name
        // missing here makes getColumnIndex return -1 for that field.
        String[] columns = {"id", "userId"
                , "role", "title", "schemeId", "launchDate"
                ,"expiryDate","shortDesc","longDesc","picture1"
                ,"picture2","picture3","picture4","mandatory"
                ,"status"};
        return columns;
    }

    /**
     * This method used to get ContentValues from the scheme info DTO, without the status
     */
    public ContentValues getSchemeContentValues(SchemeInfoDTO schemeInfoDTO) {
        // A null DTO gives null.
        if (schemeInfoDTO == null) {
            return null;
        }
        ContentValues schemeValue = new ContentValues();
        schemeValue.put("userId", schemeInfoDTO.getUserId());
        schemeValue.put("role", schemeInfoDTO.getRole());
        schemeValue.put("title", schemeInfoDTO.getTitle());
        schemeValue.put("schemeId", schemeInfoDTO.getSchemeId());
        schemeValue.put("launchDate", schemeInfoDTO.getLaunchDate());
        schemeValue.put("expiryDate", schemeInfoDTO.getExpiryDate());
        schemeValue.put("shortDesc", schemeInfoDTO.getShortDesc());
        schemeValue.put("longDesc", schemeInfoDTO.getLongDesc());
        schemeValue.put("picture1", schemeInfoDTO.getPicture1());
        schemeValue.put("picture2", schemeInfoDTO.getPicture2());
        schemeValue.put("picture3", schemeInfoDTO.getPicture3());
        schemeValue.put("picture4", schemeInfoDTO.getPicture4());
        // status is not put, so an update built from these values keeps the stored status.
        schemeValue.put("mandatory", schemeInfoDTO.getMandatory());

        return schemeValue;
    }

    /**
     * This method used to update details to database
     */
    public long updateScheme(SchemeInfoDTO schemeInfoDTO) {
        long result = 0;
        if(schemeInfoDTO == null ) {
            return result;
        }
        // Rows are matched on userId and schemeId, not id, so only this user's rows for the scheme
        // are rewritten.
        String[] whereArgs = {String.valueOf(schemeInfoDTO.getUserId()),
                String.valueOf(schemeInfoDTO.getSchemeId())};
        // With status left out of the values, this update rewrites the scheme details but keeps
        // each matched row's existing status.
        return  mInstance.update("scheme_info", getSchemeContentValues(schemeInfoDTO),
               " userId = ? AND schemeId = ?  ", whereArgs);
    }


    public boolean isSchemeExists(String userId, String schemeId) {
        // String.valueOf turns a null userId or schemeId into the text "null", which is then
        // matched literally.
        ArrayList<SchemeInfoDTO> schemeList = read("userId = ? AND schemeId = ?",
                new String[]{String.valueOf(userId), String.valueOf(schemeId)}, null, null, null);

        // Any number of matching rows above zero gives true, for example two rows for the pair; a
        // null or empty list gives false.
        if(schemeList != null && !schemeList.isEmpty()) {
            return true;
        }
        return false;
    }
}
