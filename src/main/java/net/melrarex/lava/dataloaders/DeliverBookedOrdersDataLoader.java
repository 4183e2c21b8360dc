/*
 * Maps DeliverBookedOrderDTO objects to and from rows of the delivery_details table through a
 * DatabaseManager obtained from the context. getContentValues turns a DTO into column values for
 * insert and update. Reads pass a cursor over the cached columns to getListFromCursor, which
 * builds one DTO per row and closes the cursor. Updates address rows by order number, not by id,
 * and the DTO's Dn fields are stored in columns prefixed order_. Each method here that names a
 * table uses delivery_details, whatever table argument a caller passes.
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
import net.melrarex.lava.dto.DeliverBookedOrderDTO;

public class DeliverBookedOrdersDataLoader extends AbstractDTO<DeliverBookedOrderDTO> {

    //Shared database manager instance
    private DatabaseManager mInstance;
    //Defining the array of column names
    private String[] mColumns;

    /**
     * Caches the nine-column projection used by both read overloads.
     */
    public DeliverBookedOrdersDataLoader(final Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(DeliverBookedOrderDTO deliverBookedOrderDTO, String table) throws SQLException {
        // The table argument is ignored, and id is not among the values put.
        return mInstance.add(getContentValues(deliverBookedOrderDTO), "delivery_details");

    }

    @Override
    public long delete(String table, String whereClause, String[] whereArgs) throws SQLException {
        // The caller's where clause and arguments pass through unchanged, so rows can be deleted
        // by any condition; only the table argument is ignored.
        return mInstance.delete("delivery_details", whereClause, whereArgs);
    }

    @Override
    public long delete(DeliverBookedOrderDTO deliverBookedOrderDTO) throws SQLException {
        return 0;
    }

    @Override
    public long delete(String table) throws SQLException {
        // Passes a null where clause and null arguments, ignoring the table argument.
        return mInstance.delete("delivery_details", null, null);
    }

    @Override
    public long insertAll(List<DeliverBookedOrderDTO> list, String table) {
        return 0;
    }


    @Override
    public long update(DeliverBookedOrderDTO deliverBookedOrderDTO) throws SQLException {
        // A null DTO returns 0 without any call to the database.
        if (deliverBookedOrderDTO == null) {
            return 0;
        }
        String dnNo = deliverBookedOrderDTO.getDnNo();
        // Every row whose order_no equals the DTO's Dn number matches. Since getContentValues
        // writes that same number back into order_no, the key keeps its value while the other
        // columns are overwritten.
        return mInstance.update("delivery_details", getContentValues(deliverBookedOrderDTO), " order_no = ?  ", new String[]{String.valueOf(dnNo)});
    }

    @Override
    public ArrayList<DeliverBookedOrderDTO> read() throws SQLException {
        Cursor cursor = mInstance.read("delivery_details", mColumns);
        // A null cursor gives null rather than an empty list.
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    @Override
    public ArrayList<DeliverBookedOrderDTO> read(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) throws SQLException {
        Cursor cursor = mInstance.read("delivery_details", mColumns, selection, selectionArgs, groupBy,
                having, orderBy);

        return cursor != null ? getListFromCursor(cursor) : null;
    }

    @Override
    public ContentValues getContentValues(DeliverBookedOrderDTO deliverBookedOrderDTO) throws SQLException {
        if (deliverBookedOrderDTO == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        // Column names differ from the getter names; for example, getDnNo goes to order_no and
        // getUserid to user_id. id is never put.
        values.put("user_id", deliverBookedOrderDTO.getUserid());
        values.put("role", deliverBookedOrderDTO.getRole());
        values.put("order_no", deliverBookedOrderDTO.getDnNo());
        values.put("order_date", deliverBookedOrderDTO.getDnDate());
        values.put("order_retailer", deliverBookedOrderDTO.getDnRetailer());
        values.put("order_quantity", deliverBookedOrderDTO.getDnQuantity());
        values.put("order_total_value", deliverBookedOrderDTO.getDnTotalValue());
        values.put("order_status", deliverBookedOrderDTO.getDnStatus());
        return values;
    }

    @Override
    public ArrayList<DeliverBookedOrderDTO> getListFromCursor(Cursor cursor) throws SQLException {
        if (cursor == null) {
            return null;
        }

        // Checking table column index
        final int ID_INDEX = cursor.getColumnIndex("id");
        final int USERID_INDEX = cursor.getColumnIndex("user_id");
        final int ROLE_INDEX = cursor.getColumnIndex("role");
        final int D_NO_INDEX = cursor.getColumnIndex("order_no");
        final int D_DATE_INDEX = cursor.getColumnIndex("order_date");
        final int D_RETAILER_INDEX = cursor.getColumnIndex("order_retailer");
        final int D_QUANTITY_INDEX = cursor.getColumnIndex("order_quantity");
        final int D_TOTAL_VALUE_INDEX = cursor.getColumnIndex("order_total_value");
        final int D_STATUS_INDEX = cursor.getColumnIndex("order_status");
        ArrayList<DeliverBookedOrderDTO> listTables = new ArrayList<DeliverBookedOrderDTO>();

        // An empty cursor yields an empty list; two rows yield two DTOs in cursor order, each with
        // its id read back, although getContentValues never writes id.
        if (cursor.moveToFirst()) {
            do {
                final DeliverBookedOrderDTO temp = new DeliverBookedOrderDTO();
                temp.setId(cursor.getString(ID_INDEX));
                temp.setUserid(cursor.getString(USERID_INDEX));
                temp.setRole(cursor.getString(ROLE_INDEX));
                temp.setDnNo(cursor.getString(D_NO_INDEX));
                temp.setDnDate(cursor.getString(D_DATE_INDEX));
                temp.setDnRetailer(cursor.getString(D_RETAILER_INDEX));
                temp.setDnQuantity(cursor.getString(D_QUANTITY_INDEX));
                temp.setDnTotalValue(cursor.getString(D_TOTAL_VALUE_INDEX));
                temp.setDnStatus(cursor.getString(D_STATUS_INDEX));
                listTables.add(temp);
            } while (cursor.moveToNext());
        }
        // The cursor is closed on both the empty and the non-empty path, so callers must not reuse
        // it.
        cursor.close();
        return listTables;
    }

    @Override
    public String[] getColumns() throws SQLException {

        // id is listed so that reads can fill the DTO's id, even though writes never set this
        // column.
        return new String[]{"id", "user_id", "role",
                "order_no", "order_date", "order_retailer",
                "order_quantity", "order_total_value", "order_status"};
    }


}
