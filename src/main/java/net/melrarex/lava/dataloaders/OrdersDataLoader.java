/*
 * Persists OrdersDTO records in the order_details table through DatabaseManager. getContentValues
 * turns a DTO into a row, and getListFromCursor rebuilds DTOs from a cursor and closes it. Column
 * names here mostly use underscores (user_id, order_no), so they differ from the camelCase keys
 * used by the other loaders. update and updateOrders both locate rows by order_no alone.
 * isOrdersExists requires user_id and order_no to match together. The projection from getColumns
 * is computed once in the constructor and reused by both reads.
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
import net.melrarex.lava.dto.OrdersDTO;

public class OrdersDataLoader extends AbstractDTO<OrdersDTO> {
    private DatabaseManager mInstance;
    /**
     * Cached projection. Its names must match the getColumnIndex calls in getListFromCursor.
     */
    private String[] mColumns;

    public OrdersDataLoader(Context mContext) {
        super(mContext);
        mInstance = DatabaseManager.getInstance(mContext);
        mColumns = getColumns();
    }

    @Override
    public long insert(OrdersDTO cryptoDTO, String dbName) throws SQLException {
        // The table is always order_details; dbName plays no part.
        return mInstance.add(getContentValues(cryptoDTO), "order_details");
    }

    @Override
    public long insertAll(List<OrdersDTO> ordersDTOs, String dbName) {
        return 0;
    }

    @Override
    public long delete(OrdersDTO ordersDTO) throws SQLException {
        return 0;
    }

    @Override
    public long delete(String s) throws SQLException {
        // Null where clause and args, so no row filter is applied; the parameter is unused.
        return mInstance.delete("order_details", null, null);
    }

    @Override
    public long update(OrdersDTO ordersDTO) throws SQLException {
        long mnId = 0;
        // A null DTO returns 0 and leaves the table untouched.
        if (ordersDTO == null) {
            return mnId;
        } else {
            String orderNo = ordersDTO.getOrderNo();
            // Selects rows by order_no only, whatever their user_id, and replaces all 21 non-id
            // columns. String.valueOf turns a null order_no into the text "null".
            return mInstance.update("order_details", getContentValues(ordersDTO), " order_no = ?  ",
                    new String[]{String.valueOf(orderNo)});

        }
    }

    @Override
    public ArrayList<OrdersDTO> read() throws SQLException {
        // Null when DatabaseManager.read yields no cursor. Otherwise it is the mapped list,
        // possibly empty.
        ArrayList<OrdersDTO> ordersDTOArrayList = null;
        Cursor cursor = mInstance.read("order_details", mColumns);
        if (cursor != null) {
            ordersDTOArrayList = getListFromCursor(cursor);
        }
        return ordersDTOArrayList;
    }

    @Override
    public ArrayList<OrdersDTO> read(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) throws SQLException {
        ArrayList<OrdersDTO> ordersDTOArrayList = null;
        // Passes the caller's filter, grouping and ordering through with the fixed table and
        // projection. Each ? in selection takes the next selectionArgs entry.
        Cursor cursor = mInstance.read("order_details", mColumns, selection, selectionArgs, groupBy, having, orderBy);
        if (cursor != null) {
            ordersDTOArrayList = getListFromCursor(cursor);
        }
        return ordersDTOArrayList;
    }

    @Override
    public ContentValues getContentValues(OrdersDTO ordersDTO) throws SQLException {
        // Null in, null out; no empty ContentValues is built.
        if (ordersDTO == null) {
            return null;
        }
        // id is not put, so it is never written from the DTO on insert or update.
        ContentValues values = new ContentValues();
        values.put("user_id", ordersDTO.getUserId());
        values.put("role", ordersDTO.getRole());
        values.put("order_no", ordersDTO.getOrderNo());
        values.put("order_date", ordersDTO.getOrderDate());
        values.put("retailer_code", ordersDTO.getRetailerCode());
        values.put("retailer_name", ordersDTO.getRetailerName());
        values.put("ordered_quantity", ordersDTO.getOrderedQuantity());
        values.put("delivered_quantity", ordersDTO.getDeliveredQuantity());
        values.put("delivery_option", ordersDTO.getDeliveryOption());
        values.put("ordered_value", ordersDTO.getOrderedValue());
        values.put("delivered_value", ordersDTO.getDeliveredValue());
        values.put("status", ordersDTO.getStatus());
        values.put("remarks", ordersDTO.getRemarks());
        values.put("order_type", ordersDTO.getOrderType());
        values.put("delivery_note", ordersDTO.getDeliveryNote());
        // dnDate is the one camelCase column in this table. getColumns and getListFromCursor spell
        // it the same way, so a rename must change all three places.
        values.put("dnDate", ordersDTO.getDnDate());
        values.put("invoice_number", ordersDTO.getInvoiceNumber());
        values.put("delivered_by", ordersDTO.getDeliveredBy());
        values.put("offline", ordersDTO.getOffline());
        values.put("date_time", ordersDTO.getDateTime());
        // offline and is_failed go in as the DTO's strings; nothing here turns them into booleans.
        values.put("is_failed",ordersDTO.getIsFailed());
        return values;
    }

    @Override
    public ArrayList<OrdersDTO> getListFromCursor(Cursor cursor) throws SQLException {
        if (cursor == null) {
            return null;
        }
        ArrayList<OrdersDTO> arrayList;

        // Indexes are found by name once, before iterating, so reordering getColumns leaves the
        // mapping intact.
        int indexId = cursor.getColumnIndex("id");
        int indexUserId = cursor.getColumnIndex("user_id");
        int indexRole = cursor.getColumnIndex("role");
        int indexOrderNo = cursor.getColumnIndex("order_no");
        int indexOrderDate = cursor.getColumnIndex("order_date");
        int indexRetailerCode = cursor.getColumnIndex("retailer_code");
        int indexRetailerName = cursor.getColumnIndex("retailer_name");
        int indexOrderQuantity = cursor.getColumnIndex("ordered_quantity");
        int indexDeliveredQuantity = cursor.getColumnIndex("delivered_quantity");
        int indexDeliveryOption = cursor.getColumnIndex("delivery_option");
        int indexOrderedValue = cursor.getColumnIndex("ordered_value");
        int indexDeliveredValue = cursor.getColumnIndex("delivered_value");
        int indexStatus = cursor.getColumnIndex("status");
        int indexRemarks = cursor.getColumnIndex("remarks");
        int indexOrderType = cursor.getColumnIndex("order_type");
        int indexDeliveryNote = cursor.getColumnIndex("delivery_note");
        int indexDeliveryNoteDate = cursor.getColumnIndex("dnDate");
        int indexInvoiceNumber = cursor.getColumnIndex("invoice_number");
        int indexDeliveredBy = cursor.getColumnIndex("delivered_by");
        int indexOffline = cursor.getColumnIndex("offline");
        int indexDateTime = cursor.getColumnIndex("date_time");
        int indexIsFailed = cursor.getColumnIndex("is_failed");

        arrayList = new ArrayList<OrdersDTO>();
        // With no rows, moveToFirst is false and an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                OrdersDTO ordersDTO = new OrdersDTO();
                // All values, including id and the quantities and values, are read as strings with
                // getString.
                ordersDTO.setId(cursor.getString(indexId));
                ordersDTO.setUserId(cursor.getString(indexUserId));
                ordersDTO.setRole(cursor.getString(indexRole));
                ordersDTO.setOrderNo(cursor.getString(indexOrderNo));
                ordersDTO.setOrderDate(cursor.getString(indexOrderDate));
                ordersDTO.setRetailerCode(cursor.getString(indexRetailerCode));
                ordersDTO.setRetailerName(cursor.getString(indexRetailerName));
                ordersDTO.setOrderedQuantity(cursor.getString(indexOrderQuantity));
                ordersDTO.setDeliveredQuantity(cursor.getString(indexDeliveredQuantity));
                ordersDTO.setDeliveryOption(cursor.getString(indexDeliveryOption));
                ordersDTO.setOrderedValue(cursor.getString(indexOrderedValue));
                ordersDTO.setDeliveredValue(cursor.getString(indexDeliveredValue));
                ordersDTO.setStatus(cursor.getString(indexStatus));
                ordersDTO.setRemarks(cursor.getString(indexRemarks));
                ordersDTO.setOrderType(cursor.getString(indexOrderType));
                ordersDTO.setDeliveryNote(cursor.getString(indexDeliveryNote));
                ordersDTO.setDnDate(cursor.getString(indexDeliveryNoteDate));
                ordersDTO.setInvoiceNumber(cursor.getString(indexInvoiceNumber));
                ordersDTO.setDeliveredBy(cursor.getString(indexDeliveredBy));
                ordersDTO.setOffline(cursor.getString(indexOffline));
                ordersDTO.setDateTime(cursor.getString(indexDateTime));
                ordersDTO.setIsFailed(cursor.getString(indexIsFailed));
                arrayList.add(ordersDTO);
            } while (cursor.moveToNext());
        }
        // Closing here means the cursor belongs to this method once passed in, and callers must
        // not touch it afterwards.
        cursor.close();

        return arrayList;
    }

    @Override
    public String[] getColumns() throws SQLException {
        // Twenty-two names: id plus the 21 columns getContentValues writes.
        return new String[]{
                "id",
                "user_id",
                "role",
                "order_no",
                "order_date",
                "retailer_code",
                "retailer_name",
                "ordered_quantity",
                "delivered_quantity",
                "delivery_option",
                "ordered_value",
                "delivered_value",
                "status",
                "remarks",
                "order_type",
                "delivery_note",
                "dnDate",
                "invoice_number",
                "delivered_by",
                "offline",
                "date_time",
                "is_failed"
        };
    }

    @Override
    public long delete(String s, String whereClause, String[] selectionArgs) throws SQLException {
        // Applies the caller's where clause and args to order_details. The first parameter is not
        // consulted.
        return mInstance.delete("order_details", whereClause, selectionArgs);
    }

    /**
     * Runs the same statement as update: order_no alone selects the rows, and every non-id column
     * is replaced from the DTO. It does not declare SQLException.
     */
    public long updateOrders(OrdersDTO ordersDTO) {
        long mnId = 0;
        if (ordersDTO == null) {
            return mnId;
        } else {
            String orderNo = ordersDTO.getOrderNo();
            return mInstance.update("order_details", getContentValues(ordersDTO),
                    " order_no = ?  ",
                    new String[]{String.valueOf(orderNo)});

        }
    }

    /**
     * True only when a row matches both user_id and order_no, a narrower test than the order_no
     * key that update and updateOrders use.
     */
    public boolean isOrdersExists(String userId, String orderNo) {
        ArrayList<OrdersDTO> ordersDTOArrayList =
                read("user_id" + " = ?" + " AND "
                                + "order_no" + " = ?",
                        new String[]{String.valueOf(userId), String.valueOf(orderNo)}, null, null, null);
        // A null list from read (no cursor) and an empty list both mean no such order.
        if (ordersDTOArrayList != null && !ordersDTOArrayList.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }
}
