/*
 * Stores and loads monthly budget rows of the ro_buget table as ROBugetDTO objects through the
 * shared DatabaseManager instance. Writes turn a DTO into column/value pairs with getContentValues
 * or updateContentValues and pass them to the manager's add or update. Reads ask the manager for a
 * Cursor over the column list cached by the constructor, and getListFromCursor turns every row
 * into a DTO and closes the cursor. Rows are matched by id, by month together with year, or by
 * user_id, depending on the method.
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
import net.melrarex.lava.dto.ROBugetDTO;

public class ROBugetDataLoader extends AbstractDTO<ROBugetDTO> {
    /**
     * Shared database manager, fetched once in the constructor; every query and write in this
     * loader goes through it.
     */
    private DatabaseManager mInstance;
    /**
     * Projection for both read methods, filled from getColumns in the constructor so reads work as
     * soon as the loader exists.
     */
    private String[] mColumns;

    public ROBugetDataLoader(Context context) throws SQLException {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(ROBugetDTO dto, String tableName) throws SQLException {
        // The values come from getContentValues, which leaves out id, so an insert never sets the
        // row key from the DTO; the result is whatever DatabaseManager.add returns.
        return mInstance.add(getContentValues(dto), "ro_buget");
    }

    @Override
    public long delete(String tableName) throws SQLException {
        // Passing a null where clause and null arguments removes every row of ro_buget, not just
        // one user's or one month's.
        return mInstance.delete("ro_buget", null, null);
    }

    @Override
    public long delete(String tableName, String condition, String[] values) {
        return 0;
    }

    @Override
    public long delete(ROBugetDTO dto) {
        return 0;
    }

    @Override
    public long update(ROBugetDTO dto) throws SQLException {
        if (dto == null)
            return 0;
        final String id = dto.getId();

        // The row is found by the DTO's id, and all six data columns are overwritten with the
        // DTO's current values, including null ones.
        return mInstance.update("ro_buget",
                getContentValues(dto), " id = ?  ", new String[]{String.valueOf(id)});
    }

    public long updateByMonth(ROBugetDTO dto) throws SQLException {
        if (dto == null)
            return 0;
        final String month = dto.getMonth();
        final String year = dto.getYear();
        // Matches on month and year instead of id, so every row sharing that month/year pair
        // receives the same values, whatever its user_id.
        return mInstance.update("ro_buget",
                updateContentValues(dto), " month = ? AND year = ? ", new String[]{String.valueOf(month),String.valueOf(year)});
    }

    @Override
    public long insertAll(List<ROBugetDTO> contents, String tableName) {
        return 0;
    }

    @Override
    public ArrayList<ROBugetDTO> read() throws SQLException {
        final Cursor cursor = mInstance.read("ro_buget", mColumns);
        // A null result means the manager returned no cursor; a query with no matching rows gives
        // an empty list instead.
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    @Override
    public ArrayList<ROBugetDTO> read(String selection, String[] selectionArgs, String groupBy, String having,
                                            String sortOrder) throws SQLException {
        // Each "?" in selection is filled in order from selectionArgs by the manager's query;
        // groupBy, having and sortOrder are passed through unchanged.
        final Cursor cursor = mInstance.read("ro_buget", mColumns, selection, selectionArgs,
                groupBy, having, sortOrder);
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    @Override
    public ContentValues getContentValues(ROBugetDTO presentDTO) throws SQLException {
        if (presentDTO == null)
            return null;

        // id is left out on purpose of the key: update and updateByMonth use these values, so they
        // never rewrite the key column.
        final ContentValues contentValues = new ContentValues();
        contentValues.put("user_id", presentDTO.getUserId());
        contentValues.put("month", presentDTO.getMonth());
        contentValues.put("total_buget", presentDTO.getTotalBudget());
        contentValues.put("available_buget", presentDTO.getAvailableBuget());
        contentValues.put("year",presentDTO.getYear());
        contentValues.put("is_updated",presentDTO.getIsUpdated());
        return contentValues;
    }

    /**
     * Builds the same six columns as getContentValues; if a column is added to one, updateByMonth
     * and update would otherwise write different sets.
     */
    public ContentValues updateContentValues(ROBugetDTO presentDTO) throws SQLException {
        if (presentDTO == null)
            return null;

        final ContentValues contentValues = new ContentValues();
        contentValues.put("user_id", presentDTO.getUserId());
        contentValues.put("month", presentDTO.getMonth());
        contentValues.put("total_buget", presentDTO.getTotalBudget());
        contentValues.put("available_buget", presentDTO.getAvailableBuget());
        contentValues.put("year",presentDTO.getYear());
        contentValues.put("is_updated",presentDTO.getIsUpdated());
        return contentValues;
    }

    @Override
    public ArrayList<ROBugetDTO> getListFromCursor(Cursor cursor) throws SQLException {
        if (cursor == null) {
            return null;
        }
        // Indexes are looked up by name once before the loop; a name missing from the projection
        // would give -1, so these names must match getColumns.
        final int idIndex = cursor.getColumnIndex("id");
        final int userId = cursor.getColumnIndex("user_id");
        final int month = cursor.getColumnIndex("month");
        final int totalBugetAmount = cursor.getColumnIndex("total_buget");
        final int availableBugetAmount = cursor.getColumnIndex("available_buget");
        final int year = cursor.getColumnIndex("year");
        final int isUpdated = cursor.getColumnIndex("is_updated");

        final ArrayList<ROBugetDTO> dtoList = new ArrayList<ROBugetDTO>();
        // moveToFirst is false for an empty cursor, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                final ROBugetDTO dto = new ROBugetDTO();
                dto.setId(cursor.getString(idIndex));
                dto.setUserId(cursor.getString(userId));
                dto.setMonth(cursor.getString(month));
                dto.setTotalBudget(cursor.getString(totalBugetAmount));
                dto.setAvailableBuget(cursor.getString(availableBugetAmount));
                dto.setYear(cursor.getString(year));
                dto.setIsUpdated(cursor.getString(isUpdated));

                dtoList.add(dto);
            } while (cursor.moveToNext());
        }
        // The cursor is closed here, so a caller must not use the cursor it passed in afterwards.
        cursor.close();
        return dtoList;
    }

    @Override
    public String[] getColumns() throws SQLException {
        // Order only sets the projection; getListFromCursor finds each column by name, so
        // reordering does not change the DTO mapping.
        String[] mColumnNames = {"id", "user_id",
                "month", "total_buget",
                "available_buget","year",
                "is_updated"};
        return mColumnNames;
    }

    public boolean isRoBudgetExist(String month,String year) {
        // Returns false only when both are null; with one of them set, the query still runs with
        // the other as its argument.
        if (month == null && year == null)
            return false;
        ArrayList<ROBugetDTO> roBudgetList = read(" month = ? AND year = ? ",
                new String[]{month,year}, null, null, null);

        // True when at least one row has this month and year.
        return roBudgetList != null && roBudgetList.size() > 0;
    }

    /**
     * Marks the budget as changed: available_buget gets the new amount and is_updated the text
     * "true".
     */
    public long updateBugdet(String userId, String availableBuget){
        if (userId == null)
            return 0;
        final ContentValues mContentValues = new ContentValues();
        mContentValues.put("available_buget", availableBuget);
        mContentValues.put("is_updated","true");

        // Only user_id is in the where clause, so every row of that user, across all months and
        // years, gets the same available amount.
        return mInstance.update("ro_buget",
                mContentValues, "user_id = ?", new String[]{userId});
    }
}
