/*
 * Maps InfoCommunicationDTO objects to and from rows of the "Info_communication" table through the
 * shared DatabaseManager. Writes turn a DTO into ContentValues with getContentValues and then add
 * or update by id. Reads query with the fixed column list from getColumns and turn the resulting
 * Cursor into DTOs with getListFromCursor, which also closes that cursor. All values are stored
 * and read back as strings.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.InfoCommunicationDTO;

/**
 * Loader bound to one table; each query and write names "Info_communication" directly rather than
 * taking it from a caller.
 */
public class InfoCommunicatonDataLoader extends AbstractDTO<InfoCommunicationDTO> {

    /**
     * Database access object obtained once per loader through DatabaseManager.getInstance and used
     * by every read, insert, update and delete below.
     */
    private DatabaseManager mInstance;
    /**
     * Projection cached at construction so both read overloads ask for the same seventeen columns
     * that getListFromCursor looks up by name.
     */
    private String[] mColumns;

    public InfoCommunicatonDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        // Relies on getColumns being a pure method with no dependence on other fields, since it
        // runs inside the constructor.
        mColumns = getColumns();
    }

    @Override
    public String[] getColumns() {
        // Order here sets the cursor's column order, but getListFromCursor finds each column by
        // name, so reordering is harmless while the names match the table.
        return new String[]{
                "id",
                "userId",
                "role",
                "title",
                "launchDate",
                "expiryDate",
                "shortDesc",
                "category",
                "subCategory",
                "longDesc",
                "picture1",
                "picture2",
                "picture3",
                "picture4",
                "mandatory",
                "status",
                "infoSyncTime"
        };
    }


    /**
     * The syncTime argument is not used; the stored sync time comes from the DTO's own
     * infoSyncTime field via getContentValues.
     */
    @Override
    public long insert(InfoCommunicationDTO infoCommunicationDTO, String syncTime) {
        return mInstance.add(getContentValues(infoCommunicationDTO), "Info_communication");
    }

    @Override
    public long insertAll(List<InfoCommunicationDTO> infoCommunicationDTOList, String syncTime) {
        return 0;
    }

    /**
     * The clause is passed with null arguments, so any values must already be written into
     * whereClause itself.
     */
    @Override
    public long delete(String whereClause) {
        return mInstance.delete("Info_communication", whereClause, null);
    }

    @Override
    public long delete(String table, String whereClause, String[] whereArgs) {
        return 0;
    }

    @Override
    public long delete(InfoCommunicationDTO infoCommunicationDTO) {
        return 0;
    }

    /**
     * A null DTO returns 0 before any database call.
     */
    @Override
    public long update(InfoCommunicationDTO infoCommunicationDTO) {
        if (infoCommunicationDTO == null) {
            return 0;
        }
        String id = infoCommunicationDTO.getId();

        // Matches the row by the DTO's id through a bound argument; the ContentValues carry no
        // "id" key, so the id column itself is never rewritten.
        return mInstance.update("Info_communication", getContentValues(infoCommunicationDTO), " id = ?  ",
                new String[]{String.valueOf(id)});
    }

    /**
     * Returns null only when the database returns no cursor; a table with no rows gives an empty
     * list instead.
     */
    @Override
    public ArrayList<InfoCommunicationDTO> read() {

        ArrayList<InfoCommunicationDTO> result = null;

        Cursor cursor = mInstance.read("Info_communication", mColumns);

        if (cursor != null) {
            result = getListFromCursor(cursor);
        }
        return result;
    }

    /**
     * Arguments go straight to DatabaseManager.read, so selection placeholders "?" are filled from
     * selectionArgs in order, and null for groupBy, having or orderBy leaves that clause out.
     */
    @Override
    public ArrayList<InfoCommunicationDTO> read(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        ArrayList<InfoCommunicationDTO> result = null;
        Cursor cursor = mInstance.read("Info_communication", mColumns, selection, selectionArgs, groupBy, having, orderBy);

        if (cursor != null) {
            result = getListFromCursor(cursor);
        }

        return result;
    }

    /**
     * Covers every column from getColumns except "id", so the same values serve both insert and
     * update.
     */
    @Override
    public ContentValues getContentValues(InfoCommunicationDTO infoCommunicationDTO) {
        if (infoCommunicationDTO == null) {
            return null;
        }

        ContentValues cv = new ContentValues();
        cv.put("userId", infoCommunicationDTO.getUserId());
        cv.put("role", infoCommunicationDTO.getRole());
        cv.put("title", infoCommunicationDTO.getTitle());
        cv.put("launchDate", infoCommunicationDTO.getLaunchDate());
        cv.put("expiryDate", infoCommunicationDTO.getExpiryDate());
        cv.put("shortDesc", infoCommunicationDTO.getShortDesc());
        cv.put("category", infoCommunicationDTO.getCategory());
        cv.put("subCategory", infoCommunicationDTO.getSubCategory());
        cv.put("longDesc", infoCommunicationDTO.getLongDesc());
        cv.put("picture1", infoCommunicationDTO.getPicture1());
        cv.put("picture2", infoCommunicationDTO.getPicture2());
        cv.put("picture3", infoCommunicationDTO.getPicture3());
        cv.put("picture4", infoCommunicationDTO.getPicture4());
        cv.put("mandatory", infoCommunicationDTO.getMandatory());
        cv.put("status", infoCommunicationDTO.getStatus());
        cv.put("infoSyncTime", infoCommunicationDTO.getInfoSyncTime());

        return cv;
    }

    /**
     * Consumes and closes the cursor, so callers must not use it after this returns.
     */
    @Override
    public ArrayList<InfoCommunicationDTO> getListFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        // Indexes are looked up once before the loop rather than per row; each name must be
        // present in the cursor, which holds when the cursor comes from the read methods that
        // project mColumns.
        int idIndex = cursor.getColumnIndex("id");
        int userIdIndex = cursor.getColumnIndex("userId");
        int roleIdIndex = cursor.getColumnIndex("role");
        int titleIndex = cursor.getColumnIndex("title");
        int launchDateIndex = cursor.getColumnIndex("launchDate");
        int expiryDateIndex = cursor.getColumnIndex("expiryDate");
        int shortDescIndex = cursor.getColumnIndex("shortDesc");
        int categoryIndex = cursor.getColumnIndex("category");
        int subcategoryIndex = cursor.getColumnIndex("subCategory");
        int longDescIndex = cursor.getColumnIndex("longDesc");
        int picture1Index = cursor.getColumnIndex("picture1");
        int picture2Index = cursor.getColumnIndex("picture2");
        int picture3Index = cursor.getColumnIndex("picture3");
        int picture4Index = cursor.getColumnIndex("picture4");
        int mandatoryIndex = cursor.getColumnIndex("mandatory");
        int statusIndex = cursor.getColumnIndex("status");
        int frequencyIndex = cursor.getColumnIndex("infoSyncTime");

        ArrayList<InfoCommunicationDTO> InfoCommunicationDTOList = new ArrayList<InfoCommunicationDTO>();

        // moveToFirst returns false on an empty result, which skips the loop and yields an empty
        // list; for three rows the do-while builds three DTOs, stopping when moveToNext returns
        // false.
        if (cursor.moveToFirst()) {
            do {
                InfoCommunicationDTO InfoCommunicationDTO = new InfoCommunicationDTO();
                InfoCommunicationDTO.setId(cursor.getString(idIndex));
                InfoCommunicationDTO.setUserId(cursor.getString(userIdIndex));
                InfoCommunicationDTO.setRole(cursor.getString(roleIdIndex));
                InfoCommunicationDTO.setTitle(cursor.getString(titleIndex));
                InfoCommunicationDTO.setLaunchDate(cursor.getString(launchDateIndex));
                InfoCommunicationDTO.setExpiryDate(cursor.getString(expiryDateIndex));
                InfoCommunicationDTO.setShortDesc(cursor.getString(shortDescIndex));
                InfoCommunicationDTO.setCategory(cursor.getString(categoryIndex));
                InfoCommunicationDTO.setSubCategory(cursor.getString(subcategoryIndex));
                InfoCommunicationDTO.setLongDesc(cursor.getString(longDescIndex));
                InfoCommunicationDTO.setPicture1(cursor.getString(picture1Index));
                InfoCommunicationDTO.setPicture2(cursor.getString(picture2Index));
                InfoCommunicationDTO.setPicture3(cursor.getString(picture3Index));
                InfoCommunicationDTO.setPicture4(cursor.getString(picture4Index));
                InfoCommunicationDTO.setMandatory(cursor.getString(mandatoryIndex));
                InfoCommunicationDTO.setStatus(cursor.getString(statusIndex));
                InfoCommunicationDTO.setInfoSyncTime(cursor.getString(frequencyIndex));

                InfoCommunicationDTOList.add(InfoCommunicationDTO);
            } while (cursor.moveToNext());
        }
        // Closed on both the empty and non-empty paths, once all rows have been copied into DTOs.
        cursor.close();
        return InfoCommunicationDTOList;
    }
}
