/*
 * Reads and writes PayoutDetailsDTO objects in the earning_payout_details table through the shared
 * DatabaseManager. getContentValues maps a DTO to column values for add and update.
 * getListFromCursor maps a Cursor back into DTOs and then closes it. Rows can be addressed two
 * ways: update matches on the id column, while isPayoutDetails and updatePayoutDetails treat the
 * type and server_id pair as the key. Any tableName argument is ignored in favour of the fixed
 * table name.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.PayoutDetailsDTO;

/**
 * DataLoader class to access the earning payout details table.
 */
public class PayoutDetailsDataLoader extends AbstractDTO<PayoutDetailsDTO> {

    /**
     * Database helper obtained once in the constructor and used for every query.
     */
    private DatabaseManager mInstance;

    /**
     * Projection for both read methods, taken from getColumns at construction.
     */
    private String[] mColumns;

    public PayoutDetailsDataLoader(Context context) {
        super(context);

        mInstance = DatabaseManager.getInstance(context);

        mColumns = getColumns();
    }

    /**
     * Inserts every time, with no existence check, and returns the row id from the helper; the
     * tableName argument is not used.
     */
    @Override
    public long insert(PayoutDetailsDTO dto, String tableName) {
        return mInstance.add(getContentValues(dto), "earning_payout_details");
    }

    @Override
    public long delete(String tableName) {
        return mInstance.delete("earning_payout_details", null, null);
    }

    /**
     * Matches on the id column, so the DTO must carry the database id. Returns the number of rows
     * changed, or 0 for a null DTO.
     */
    @Override
    public long update(PayoutDetailsDTO dto) {
        long rowCount = 0;

        if (dto == null) {
            return rowCount;
        }

        String id = dto.getId() ;

        String whereClause = " id = ?  ";
        String[] whereArgs = {String.valueOf(id)};

        rowCount = mInstance.update("earning_payout_details", getContentValues(dto), whereClause, whereArgs);

        return rowCount;
    }

    /**
     * Returns every row as a DTO. Returns null if the helper yields no cursor, or an empty list
     * for an empty table.
     */
    @Override
    public ArrayList<PayoutDetailsDTO> read() {
        ArrayList<PayoutDetailsDTO> paymentDetailsDTOArray = null;

        Cursor cursor = mInstance.read("earning_payout_details", mColumns);

        if (cursor != null) {
            paymentDetailsDTOArray = getListFromCursor(cursor);
        }

        return paymentDetailsDTOArray;
    }

    /**
     * Forwards the clause pieces to the helper; whereArgs fill the ? placeholders in order.
     */
    @Override
    public ArrayList<PayoutDetailsDTO> read(String whereClause, String[] whereArgs, String groupBy, String having, String orderBy) {
        ArrayList<PayoutDetailsDTO> paymentDetailsDTOArray = null;

        Cursor cursor = mInstance.read("earning_payout_details", mColumns, whereClause, whereArgs, groupBy, having, orderBy);

        if (cursor != null) {
            paymentDetailsDTOArray = getListFromCursor(cursor);
        }

        return paymentDetailsDTOArray;
    }

    @Override
    public long delete(PayoutDetailsDTO dto) {
        return 0;
    }

    /**
     * Removes the matching rows of earning_payout_details; a null where clause removes all rows.
     */
    @Override
    public long delete(String tableName, String whereClause, String[] whereArgs) {
        return mInstance.delete("earning_payout_details", whereClause, whereArgs);
    }

    @Override
    public long insertAll(List<PayoutDetailsDTO> dtoList, String tableName) {
        return 0;
    }

    /**
     * Leaves out id, so the database assigns it on insert and update does not change it. Returns
     * null for a null DTO.
     */
    @Override
    public ContentValues getContentValues(PayoutDetailsDTO dto) {
        if (dto == null) {
            return null;
        }
        ContentValues contentValues = new ContentValues();

        contentValues.put("retailer_code", dto.getRetailerCode());
        contentValues.put("month_no", dto.getMonthNo());
        contentValues.put("month_name", dto.getMonthName());
        contentValues.put("date", dto.getDate());
        contentValues.put("year", dto.getYear());
        contentValues.put("description", dto.getDescription());
        contentValues.put("amount", dto.getAmount());
        contentValues.put("type", dto.getType());
        contentValues.put("server_id",dto.getServerId());
        contentValues.put("is_deleted", dto.getIsDeleted());
        return contentValues;
    }

    /**
     * Looks up each column index once before the loop and reuses it for every row, then closes the
     * cursor. An empty cursor gives an empty list and a null cursor gives null.
     */
    @Override
    public ArrayList<PayoutDetailsDTO> getListFromCursor(Cursor cursor) {
        ArrayList<PayoutDetailsDTO> paymentDetailsDTOArray = null;

        if (cursor == null) {
            return null;
        }

        int idIndex = cursor.getColumnIndex("id");
        int retailerCode = cursor.getColumnIndex("retailer_code");
        int monthNo = cursor.getColumnIndex("month_no");
        int monthName = cursor.getColumnIndex("month_name");
        int yearIndex = cursor.getColumnIndex("year");
        int dateIndex = cursor.getColumnIndex("date");
        int descriptionIndex = cursor.getColumnIndex("description");
        int amountIndex = cursor.getColumnIndex("amount");
        int typeIndex = cursor.getColumnIndex("type");
        int serverIdIndex = cursor.getColumnIndex("server_id");
        int isDeletedIndex = cursor.getColumnIndex("is_deleted");

        paymentDetailsDTOArray = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                PayoutDetailsDTO dto = new PayoutDetailsDTO();

                dto.setId(cursor.getString(idIndex));
                dto.setRetailerCode(cursor.getString(retailerCode));
                dto.setMonthNo(cursor.getString(monthNo));
                dto.setMonthName(cursor.getString(monthName));
                dto.setYear(cursor.getString(yearIndex));
                dto.setDate(cursor.getString(dateIndex));
                dto.setDescription(cursor.getString(descriptionIndex));
                dto.setAmount(cursor.getString(amountIndex));
                dto.setType(cursor.getString(typeIndex));
                dto.setServerId(cursor.getString(serverIdIndex));
                dto.setIsDeleted(cursor.getString(isDeletedIndex));

                paymentDetailsDTOArray.add(dto);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return paymentDetailsDTOArray;
    }

    @Override
    public String[] getColumns() {
        String[] columns = new String[]{
                "id",
                "retailer_code",
                "month_no",
                "month_name",
                "year",
                "date",
                "description",
                "amount",
                "type",
                "server_id",
                "is_deleted"
        };
        return columns;
    }

    /*utility functions*/
    public ContentValues getSpecificContentValues(PayoutDetailsDTO dto) {
        // Fills the same ten columns as getContentValues, id excluded. Put order does not matter
        // in ContentValues, so both give the same values for a given DTO.
        if (dto == null) {
            return null;
        }
        ContentValues contentValues = new ContentValues();

        contentValues.put("retailer_code", dto.getRetailerCode());
        contentValues.put("month_no", dto.getMonthNo());
        contentValues.put("month_name", dto.getMonthName());
        contentValues.put("year", dto.getYear());
        contentValues.put("date", dto.getDate());
        contentValues.put("description", dto.getDescription());
        contentValues.put("amount", dto.getAmount());
        contentValues.put("type", dto.getType());
        contentValues.put("server_id",dto.getServerId());
        contentValues.put("is_deleted", dto.getIsDeleted());
        return contentValues;
    }

    /**
     * Checks whether a payout detail with the given type and server id exists.
     */
    public boolean isPayoutDetails(String type, String serverId) {
        // Returns false without querying only when both type and serverId are null. Otherwise, a
        // non-empty result from the type and server_id lookup means the pair exists.
        boolean isExists = false;

        if (type == null && serverId == null) {
            return isExists;
        }

        ArrayList<PayoutDetailsDTO> paymentDetailsDTOArray = read("type = ? AND server_id = ?  ", new String[]{type, serverId}, null, null, null);
        if (paymentDetailsDTOArray != null && paymentDetailsDTOArray.size() > 0) {
            isExists = true;
        }

        return isExists;
    }

    /**
     * Updates by the type and server_id pair instead of by id, so every row with that pair gets
     * the DTO's values and the DTO needs no local id. Returns the changed row count, or 0 for a
     * null DTO.
     */
    public long updatePayoutDetails(PayoutDetailsDTO dto) {
        long rowCount = 0;

        if (dto == null) {
            return rowCount;
        }

        String type = dto.getType();
        String serverId = dto.getServerId();
        String whereClause = "type = ? AND server_id = ?  ";
        String[] whereArgs = {type, serverId};

        rowCount = mInstance.update("earning_payout_details", getContentValues(dto), whereClause, whereArgs);

        return rowCount;
	}
}
