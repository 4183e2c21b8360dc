/*
 * Stores and fetches PriceDropInfoDTO objects in the price_drop_schema table through the shared
 * DatabaseManager. getContentValues and getPriceDropContentValues turn a DTO into column values,
 * and getListFromCursor turns query results back into DTOs before closing the cursor. update
 * addresses rows by the id column, while updatePriceDrop uses priceDropId and leaves status
 * untouched. isPriceDropExists checks whether a userId and priceDropId pair is stored. The fixed
 * table name is always used, whatever tableName is passed.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.PriceDropInfoDTO;

public class PriceDropInfoDataLoader extends AbstractDTO<PriceDropInfoDTO> {

    /**
     * Database helper fetched once in the constructor and shared by all methods.
     */
    private DatabaseManager mInstance;
    /**
     * Projection for both reads, built from getColumns once.
     */
    private String[] mColumns;

    public PriceDropInfoDataLoader(Context context) {
        super(context);

        mInstance = DatabaseManager.getInstance(context);

        mColumns = getColumns();
    }

    /**
     * Adds a new row without checking for an existing priceDropId and returns the row id from the
     * helper.
     */
    @Override
    public long insert(PriceDropInfoDTO dto, String tableName) {
        return mInstance.add(getContentValues(dto), "price_drop_schema");

    }

    /**
     * Empties price_drop_schema, since a null clause and null args select every row.
     */
    @Override
    public long delete(String tableName) {
        return mInstance.delete("price_drop_schema", null, null);

    }

    /**
     * Matches on the id column and writes all mapped columns, including status. Returns the rows
     * changed, or 0 for a null DTO.
     */
    @Override
    public long update(PriceDropInfoDTO dto) {
        long rowCount = 0;

        if (dto == null) {
            return rowCount;
        }
        String id = dto.getId();
        String whereClause = " id = ?  ";
        String[] whereArgs = {String.valueOf(id)};

        rowCount = mInstance.update("price_drop_schema", getContentValues(dto), whereClause, whereArgs);

        return rowCount;
    }

    /**
     * Returns all rows as DTOs: null when no cursor comes back, and an empty list for an empty
     * table.
     */
    @Override
    public ArrayList<PriceDropInfoDTO> read() {
        ArrayList<PriceDropInfoDTO> priceDropInfoDTOArray = null;

        Cursor cursor = mInstance.read("price_drop_schema", mColumns);

        if (cursor != null) {
            priceDropInfoDTOArray = getListFromCursor(cursor);
        }

        return priceDropInfoDTOArray;

    }

    /**
     * Filtered read; whereArgs bind in order to the ? placeholders of whereClause.
     */
    @Override
    public ArrayList<PriceDropInfoDTO> read(String whereClause, String[] whereArgs, String groupBy, String having, String orderBy) {
        ArrayList<PriceDropInfoDTO> priceDropInfoDTOArray = null;
        Cursor cursor = mInstance.read("price_drop_schema", mColumns, whereClause, whereArgs, groupBy, having, orderBy);

        if (cursor != null) {
            priceDropInfoDTOArray = getListFromCursor(cursor);
        }

        return priceDropInfoDTOArray;

    }

    @Override
    public long delete(PriceDropInfoDTO dto) {
        return 0;
    }

    @Override
    public long delete(String tableName, String whereClause, String[] whereArgs) {
        return 0;
    }

    @Override
    public long insertAll(List<PriceDropInfoDTO> dtoList, String tableName) {
        return 0;
    }

    /**
     * Maps every column except id, which the database assigns. Returns null for a null DTO.
     */
    @Override
    public ContentValues getContentValues(PriceDropInfoDTO dto) {
        if (dto == null) {
            return null;
        }
        ContentValues contentValues = new ContentValues();

        contentValues.put("userId", dto.getUserId());
        contentValues.put("role", dto.getRole());
        contentValues.put("title", dto.getTitle());
        contentValues.put("priceDropId", dto.getPriceDropId());
        contentValues.put("launchDate", dto.getLaunchDate());
        contentValues.put("expiryDate", dto.getExpiryDate());
        contentValues.put("shortDesc", dto.getShortDesc());
        contentValues.put("longDesc", dto.getLongDesc());
        contentValues.put("picture1", dto.getPicture1());
        contentValues.put("picture2", dto.getPicture2());
        contentValues.put("picture3", dto.getPicture3());
        contentValues.put("picture4", dto.getPicture4());
        contentValues.put("mandatory", dto.getMandatory());
        contentValues.put("status", dto.getStatus());

        return contentValues;
    }

    /**
     * Resolves column indexes once, then builds one DTO per row and closes the cursor. An empty
     * cursor gives an empty list and a null cursor gives null.
     */
    @Override
    public ArrayList<PriceDropInfoDTO> getListFromCursor(Cursor cursor) {
        ArrayList<PriceDropInfoDTO> priceDropInfoDTOArray = null;

        if (cursor == null) {
            return null;
        }

        int idIndex = cursor.getColumnIndex("id");
        int userIdIndex = cursor.getColumnIndex("userId");
        int roleIndex = cursor.getColumnIndex("role");
        int titleIndex = cursor.getColumnIndex("title");
        int priceDropId = cursor.getColumnIndex("priceDropId");
        int launchDateIndex = cursor.getColumnIndex("launchDate");
        int expiryDateIndex = cursor.getColumnIndex("expiryDate");
        int shortDescIndex = cursor.getColumnIndex("shortDesc");
        int longDescIndex = cursor.getColumnIndex("longDesc");
        int picture1Index = cursor.getColumnIndex("picture1");
        int picture2Index = cursor.getColumnIndex("picture2");
        int picture3Index = cursor.getColumnIndex("picture3");
        int picture4Index = cursor.getColumnIndex("picture4");
        int mandatoryIndex = cursor.getColumnIndex("mandatory");
        int statusIndex = cursor.getColumnIndex("status");

        priceDropInfoDTOArray = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                PriceDropInfoDTO dto = new PriceDropInfoDTO();
                dto.setId(cursor.getString(idIndex));
                dto.setUserId(cursor.getString(userIdIndex));
                dto.setRole(cursor.getString(roleIndex));
                dto.setTitle(cursor.getString(titleIndex));
                dto.setPriceDropId(cursor.getString(priceDropId));
                dto.setLaunchDate(cursor.getString(launchDateIndex));
                dto.setExpiryDate(cursor.getString(expiryDateIndex));
                dto.setShortDesc(cursor.getString(shortDescIndex));
                dto.setLongDesc(cursor.getString(longDescIndex));
                dto.setPicture1(cursor.getString(picture1Index));
                dto.setPicture2(cursor.getString(picture2Index));
                dto.setPicture3(cursor.getString(picture3Index));
                dto.setPicture4(cursor.getString(picture4Index));
                dto.setMandatory(cursor.getString(mandatoryIndex));
                dto.setStatus(cursor.getString(statusIndex));
                priceDropInfoDTOArray.add(dto);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return priceDropInfoDTOArray;
    }

    /**
     * The trailing comma after status is allowed in Java array initialisers and adds no element,
     * so the array holds fifteen names.
     */
    @Override
    public String[] getColumns() {
        String[] columns = new String[]{
                "id",
                "userId",
                "role",
                "title",
                "priceDropId",
                "launchDate",
                "expiryDate",
                "shortDesc",
                "longDesc",
                "picture1",
                "picture2",
                "picture3",
                "picture4",
                "mandatory",
                "status",
        };
        return columns;
    }

    // Same as getContentValues but leaves out the status column
    public ContentValues getPriceDropContentValues(PriceDropInfoDTO dto) {
        if (dto == null) {
            return null;
        }
        ContentValues contentValues = new ContentValues();

        contentValues.put("userId", dto.getUserId());
        contentValues.put("role", dto.getRole());
        contentValues.put("title", dto.getTitle());
        contentValues.put("priceDropId", dto.getPriceDropId());
        contentValues.put("launchDate", dto.getLaunchDate());
        contentValues.put("expiryDate", dto.getExpiryDate());
        contentValues.put("shortDesc", dto.getShortDesc());
        contentValues.put("longDesc", dto.getLongDesc());
        contentValues.put("picture1", dto.getPicture1());
        contentValues.put("picture2", dto.getPicture2());
        contentValues.put("picture3", dto.getPicture3());
        contentValues.put("picture4", dto.getPicture4());
        contentValues.put("mandatory", dto.getMandatory());
        return contentValues;
    }

    /**
     * Matches rows by priceDropId and writes through getPriceDropContentValues. A status already
     * stored on those rows survives the update, while the other mapped fields are replaced.
     * Returns the rows changed, or 0 for a null DTO.
     */
    public long updatePriceDrop(PriceDropInfoDTO dto) {
        long rowCount = 0;

        if (dto == null) {
            return rowCount;
        }

        String id = dto.getPriceDropId();
        String whereClause = " priceDropId = ?  ";
        String[] whereArgs = {String.valueOf(id)};

        rowCount = mInstance.update("price_drop_schema", getPriceDropContentValues(dto), whereClause, whereArgs);

        return rowCount;
    }

    /**
     * Builds the where args with String.valueOf and treats any non-empty result of the userId and
     * priceDropId lookup as existing; a null result from read counts as not existing.
     */
    public boolean isPriceDropExists(String userId, String priceDropId) {
        ArrayList<PriceDropInfoDTO> priceDropInfoDTOArray = read("userId = ? AND priceDropId = ?",
                new String[]{String.valueOf(userId), String.valueOf(priceDropId)}, null, null, null);

        boolean isExists = false;
        if (priceDropInfoDTOArray != null && !priceDropInfoDTOArray.isEmpty()) {
            isExists = true;
        }
        return isExists;
    }
}
