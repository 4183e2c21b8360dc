/*
 * Maps rows of tertiary_scheme_status_table to and from TertairySchemeStatusDTO objects through
 * the shared DatabaseManager. getContentValues builds the written columns, and getListFromCursor
 * builds one DTO per row and then closes the cursor. A record is identified by model_code, month
 * and year together, and update and isRecordExists both use that triple. getSumValue queries with
 * the same projection, adds one column's integer text across the rows of a model code, and returns
 * the total as text.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.TertairySchemeStatusDTO;

public class TertairySchemeStatusDataLoader extends AbstractDTO<TertairySchemeStatusDTO> {
    private DatabaseManager mDbManager;
    private String[] mColumns;

    public TertairySchemeStatusDataLoader(Context context) {
        super(context);
        this.mDbManager = DatabaseManager.getInstance(context);
        // Projection reused by read, read with a selection, and getSumValue; getSumValue can only
        // sum a column that is listed here.
        this.mColumns = getColumns();
    }

    public long insert(TertairySchemeStatusDTO dto, String tableName) {
        // The table is fixed whatever tableName holds. A null dto makes getContentValues return
        // null, and that null is what reaches add.
        return mDbManager.add(getContentValues(dto), "tertiary_scheme_status_table");
    }

    @Override
    public long insertAll(List<TertairySchemeStatusDTO> dtoList, String tableName) {
        return 0;
    }

    public long delete(String tableName) {
        // Passes no where clause or arguments, so no row filter is applied to
        // tertiary_scheme_status_table.
        return mDbManager.delete("tertiary_scheme_status_table", null, null);
    }

    /**
     * Matches on model_code, month and year together. Matching rows are overwritten with this
     * DTO's values.
     */
    public long update(TertairySchemeStatusDTO dto) {
        if (dto == null) {
            return 0;
        }
        final String modelCode = dto.getModelCode();
        final String whereClause = "model_code = ? AND month = ? AND year = ? ";
        final String[] whereArgs = { modelCode, dto.getMonth(), dto.getYear() };

        // Every matching row gets all twelve mapped columns overwritten, including the three key
        // columns themselves.
        return mDbManager.update("tertiary_scheme_status_table", getContentValues(dto),
                whereClause, whereArgs);
    }

    public ArrayList<TertairySchemeStatusDTO> read() {
        Cursor cursor = mDbManager.read("tertiary_scheme_status_table", mColumns);

        // A null cursor gives null; a query with no matching rows gives an empty list.
        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    public ArrayList<TertairySchemeStatusDTO> read(String selection, String[] selectionArgs,
                                                   String groupBy, String having, String orderBy) {
        Cursor cursor = mDbManager.read("tertiary_scheme_status_table", mColumns, selection,
                selectionArgs, groupBy, having, orderBy);

        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    public long delete(TertairySchemeStatusDTO dto) {
        return 0;
    }

    public long findTableRowCount(String tableName) {
        // Unlike the other methods, which fix the table name, this passes tableName through to
        // DatabaseManager unchanged.
        return mDbManager.findTableRowCount(tableName);
    }

    @Override
    public ContentValues getContentValues(TertairySchemeStatusDTO dto) {
        // Stays null for a null dto; update returns 0 before reaching here, but insert does not.
        ContentValues values = null;
        if (dto != null) {
            values = new ContentValues();
            values.put("user_id", dto.getUserId());
            values.put("role", dto.getRole());
            values.put("retailer_code", dto.getRetailerCode());
            values.put("model_code", dto.getModelCode());
            values.put("model_name", dto.getModelName());
            values.put("pieces_sold", dto.getPiecesSold());
            values.put("tertiary_points", dto.getTertiaryPoints());
            values.put("total_points", dto.getTotalPoints());
            values.put("total_amount", dto.getTotalAmount());
            values.put("month", dto.getMonth());
            values.put("year", dto.getYear());
            values.put("is_deleted", dto.getIsDeleted());
        }
        return values;
    }

    @Override
    public ArrayList<TertairySchemeStatusDTO> getListFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        ArrayList<TertairySchemeStatusDTO> list = new ArrayList<>();
        TertairySchemeStatusDTO dto;
        if (cursor.moveToFirst()) {
            do {
                dto = new TertairySchemeStatusDTO();
                // Each column index is looked up by name again on every row, so any column missing
                // from the projection makes getString fail.
                dto.setId(cursor.getString(cursor.getColumnIndex("id")));
                dto.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
                dto.setRole(cursor.getString(cursor.getColumnIndex("role")));
                dto.setRetailerCode(cursor.getString(cursor.getColumnIndex("retailer_code")));
                dto.setModelCode(cursor.getString(cursor.getColumnIndex("model_code")));
                dto.setModelName(cursor.getString(cursor.getColumnIndex("model_name")));
                dto.setPiecesSold(cursor.getString(cursor.getColumnIndex("pieces_sold")));
                dto.setTertiaryPoints(cursor.getString(cursor.getColumnIndex("tertiary_points")));
                dto.setTotalPoints(cursor.getString(cursor.getColumnIndex("total_points")));
                dto.setTotalAmount(cursor.getString(cursor.getColumnIndex("total_amount")));
                dto.setMonth(cursor.getString(cursor.getColumnIndex("month")));
                dto.setYear(cursor.getString(cursor.getColumnIndex("year")));
                dto.setIsDeleted(cursor.getString(cursor.getColumnIndex("is_deleted")));
                list.add(dto);
            } while (cursor.moveToNext());
        }
        // Closes the cursor passed in, so the caller must not use it afterwards.
        cursor.close();
        return list;
    }

    @Override
    public String[] getColumns() {
        return new String[] {
                "id",
                "user_id",
                "role",
                "retailer_code",
                "model_code",
                "model_name",
                "pieces_sold",
                "tertiary_points",
                "total_points",
                "total_amount",
                "month",
                "year",
                "is_deleted"
        };
    }

    public long delete(String table, String whereClause, String[] whereArgs) {
        return mDbManager.delete("tertiary_scheme_status_table", whereClause, whereArgs);
    }

    public boolean isRecordExists(TertairySchemeStatusDTO dto) {

        // A null dto throws NullPointerException here. A null model code, or one that is blank
        // after trimming such as "  ", returns false without any query.
        if (dto.getModelCode() == null) {
            return false;
        } else if (dto.getModelCode() != null && dto.getModelCode().toString().trim().isEmpty()) {
            return false;
        }
        String whereClause = "model_code = ? AND month = ? AND year = ? ";
        String[] whereArgs = {dto.getModelCode(), dto.getMonth(), dto.getYear()};
        // Rows are not filtered on is_deleted, so a row flagged as deleted still counts as an
        // existing record.
        ArrayList<TertairySchemeStatusDTO> tssDTO = read(whereClause, whereArgs, null, null, null);
        if (tssDTO != null && tssDTO.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Sums the column over the rows matching modelCode and the where clause (with its whereArgs).
     * The result is the sum as text, "0" when no row matches; null or empty values count as 0.
     * columnType must be one of the projected columns: getColumnIndex gives -1 for an unknown
     * name, and getString then throws. A non-integer value makes Integer.parseInt throw.
     */
    public String getSumValue(final String columnType, String modelCode, String where, String[] whereArgs) {
        int columnValue = 0;
        // The caller's clause is wrapped in parentheses so that an OR inside it stays under the
        // model_code condition. For example, where "month = ? OR month = ?" becomes "model_code =
        // ? AND ( month = ? OR month = ? ) ".
        String selection = "model_code = ? AND ( " + where + " ) ";
        // modelCode is placed first to fill the first placeholder, which belongs to model_code.
        // Continuing the example, whereArgs {"3","4"} with model "M1" become {"M1","3","4"}.
        String[] selectionArgs = ArrayUtils.insert(0, whereArgs, modelCode);

        Cursor cursor = mDbManager.read("tertiary_scheme_status_table", mColumns,
                selection, selectionArgs, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String value = cursor.getString(cursor.getColumnIndex(columnType));
                    if (value != null && !value.isEmpty()) {
                        // Adds in int, so values "3", "" and "5" give a total of 8; the total is
                        // turned into text only at the end.
                        columnValue = columnValue + Integer.parseInt(value);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return String.valueOf(columnValue);

    }
}
