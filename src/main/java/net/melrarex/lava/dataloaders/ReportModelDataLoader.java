/*
 * Stores and loads model report rows of report_model_table as ReportModelDTO objects through the
 * shared DatabaseManager instance. A DTO is turned into ten column/value pairs by getContentValues
 * or updateContentValues and handed to the manager's add or update; reads get a Cursor over the
 * column list cached at construction, and getListFromCursor builds one DTO per row and closes the
 * cursor. Updates and single-row deletes match by the id column.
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
import net.melrarex.lava.dto.ReportModelDTO;

public class ReportModelDataLoader  extends AbstractDTO<ReportModelDTO> {

    /**
     * Shared database manager, fetched once in the constructor and used by every read and write
     * below.
     */
    private DatabaseManager mInstance;
    /**
     * Projection used by both read methods; it is filled from getColumns in the constructor,
     * before any read can run.
     */
    private String[] mColumns;

    public ReportModelDataLoader(Context context) throws SQLException {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(ReportModelDTO dto, String tableName) throws SQLException {
        // id is not among the inserted values, so the DTO's id does not set the row key; the
        // result is whatever DatabaseManager.add returns.
        return mInstance.add(getContentValues(dto), "report_model_table");
    }


    @Override
    public long delete(String tableName) throws SQLException {
        // With no where clause and no arguments, every row of report_model_table is removed.
        return mInstance.delete("report_model_table", null, null);
    }

    @Override
    public long delete(String tableName, String condition, String[] values) {
        return 0;
    }

    @Override
    public long delete(ReportModelDTO dto) {
        return 0;
    }

    @Override
    public long update(ReportModelDTO dto) throws SQLException {
        if (dto == null)
            return 0;
        final String id = dto.getId();

        // The DTO's id picks the row, and all ten data columns are replaced by the DTO's values,
        // so a field left null in the DTO is written as null.
        return mInstance.update("report_model_table",
                getContentValues(dto), " id = ?  ", new String[]{String.valueOf(id)});
    }

    /**
     * Behaves like update: both match on id, and updateContentValues builds the same columns as
     * getContentValues.
     */
    public long updateCallLog(ReportModelDTO dto) throws SQLException {
        if (dto == null)
            return 0;
        final String id = dto.getId();
        return mInstance.update("report_model_table",
                updateContentValues(dto), " id = ?  ", new String[]{String.valueOf(id)});
    }

    @Override
    public long insertAll(List<ReportModelDTO> contents, String tableName) {
        return 0;
    }

    @Override
    public ArrayList<ReportModelDTO> read() throws SQLException {
        final Cursor cursor = mInstance.read("report_model_table", mColumns);
        // Null here only when the manager returned no cursor; no matching rows gives an empty
        // list.
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    @Override
    public ArrayList<ReportModelDTO> read(String selection, String[] selectionArgs, String groupBy, String having,
                                            String sortOrder) throws SQLException {

        // The selection text and its "?" arguments go straight to the manager's query together
        // with groupBy, having and sortOrder.
        final Cursor cursor = mInstance.read("report_model_table", mColumns, selection, selectionArgs,
                groupBy, having, sortOrder);
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    @Override
    public ContentValues getContentValues(ReportModelDTO presentDTO) throws SQLException {
        if (presentDTO == null)
            return null;

        // Ten data columns are written; id is not, so neither insert nor update changes the key
        // column.
        final ContentValues contentValues = new ContentValues();
        contentValues.put("user_id", presentDTO.getUserId());
        contentValues.put("retailer_code", presentDTO.getRetailerCode());
        contentValues.put("role", presentDTO.getRole());
        contentValues.put("date",presentDTO.getDate());
        contentValues.put("model_name", presentDTO.getModelName());
        contentValues.put("brand_name", presentDTO.getBrandName());
        contentValues.put("brand_id", presentDTO.getBrandId());
        contentValues.put("price", presentDTO.getPrice());
        contentValues.put("offline", presentDTO.getOffline());
        contentValues.put("is_submitted", presentDTO.getIsSubmitted());

        return contentValues;
    }

    /**
     * Must stay column-for-column in step with getContentValues, since updateCallLog relies on it
     * to write the same row shape as update.
     */
    public ContentValues updateContentValues(ReportModelDTO presentDTO) throws SQLException {
        if (presentDTO == null)
            return null;

        final ContentValues contentValues = new ContentValues();
        contentValues.put("user_id", presentDTO.getUserId());
        contentValues.put("retailer_code", presentDTO.getRetailerCode());
        contentValues.put("role", presentDTO.getRole());
        contentValues.put("date",presentDTO.getDate());
        contentValues.put("model_name", presentDTO.getModelName());
        contentValues.put("brand_name", presentDTO.getBrandName());
        contentValues.put("brand_id", presentDTO.getBrandId());
        contentValues.put("price", presentDTO.getPrice());
        contentValues.put("offline", presentDTO.getOffline());
        contentValues.put("is_submitted", presentDTO.getIsSubmitted());
        return contentValues;
    }

    @Override
    public ArrayList<ReportModelDTO> getListFromCursor(Cursor cursor) throws SQLException {
        if (cursor == null) {
            return null;
        }
        // Column positions are resolved by name once, before the loop; each name here must also
        // appear in getColumns, or the lookup gives -1.
        final int idIndex = cursor.getColumnIndex("id");
        final int userId = cursor.getColumnIndex("user_id");
        final int retailerCode = cursor.getColumnIndex("retailer_code");
        final int userRole = cursor.getColumnIndex("role");
        final int orderDate = cursor.getColumnIndex("date");
        final int modelName = cursor.getColumnIndex("model_name");
        final int brandName = cursor.getColumnIndex("brand_name");
        final int price = cursor.getColumnIndex("price");
        final int brandId = cursor.getColumnIndex("brand_id");
        final int isOffline = cursor.getColumnIndex("offline");
        final int isSubmitted = cursor.getColumnIndex("is_submitted");

        final ArrayList<ReportModelDTO> dtoList = new ArrayList<>();

        // An empty cursor makes moveToFirst false, so an empty list is returned rather than null.
        if (cursor.moveToFirst()) {
            do {
                final ReportModelDTO dto = new ReportModelDTO();
                dto.setId(cursor.getString(idIndex));
                dto.setUserId(cursor.getString(userId));
                dto.setRetailerCode(cursor.getString(retailerCode));
                dto.setRole(cursor.getString(userRole));
                dto.setDate(cursor.getString(orderDate));
                dto.setModelName(cursor.getString(modelName));
                dto.setBrandName(cursor.getString(brandName));
                // brand_id is read by name, so its place after price in the lookups and before it
                // in the projection does not matter.
                dto.setBrandId(cursor.getString(brandId));
                dto.setPrice(cursor.getString(price));
                dto.setOffline(cursor.getString(isOffline));
                dto.setIsSubmitted(cursor.getString(isSubmitted));

                dtoList.add(dto);
            } while (cursor.moveToNext());
        }
        // The cursor is closed here; the caller must not read from it afterwards.
        cursor.close();
        return dtoList;
    }

    @Override
    public String[] getColumns() throws SQLException {
        // These eleven names form the projection for every read; getListFromCursor looks each one
        // up by name.
        String[] mColumnNames = {"id", "user_id", "retailer_code",
                "role", "date",
                "model_name", "brand_name","brand_id",
                "price", "offline", "is_submitted"};
        return mColumnNames;
    }

    public long delete(ReportModelDTO comment,String id) {
        // Removes the single row whose id equals the given value and returns the manager's delete
        // result; no row is removed when nothing matches.
        return mInstance.delete("report_model_table", "id = ?  ", new String[]{id});
    }
}
