/*
 * Maps per-unit IMEI rows of an order between OrdersMaterialDetailsDTO objects and the
 * imei_details table, using the shared DatabaseManager. getContentValues turns a DTO into the five
 * writable columns. Both read paths and getImeiListCount query with the fixed projection from
 * getColumns, and getListFromCursor turns the rows into DTOs and closes the cursor. Every method
 * works on imei_details whatever table name is passed. Rows are keyed by order number alone in
 * update, and by order number plus IMEI in updateImeis and isImeiExists.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.OrdersMaterialDetailsDTO;

public class OrdersMaterialDetailsDataloader extends AbstractDTO<OrdersMaterialDetailsDTO> {

    private DatabaseManager mInstance = null;
    /**
     * Projection built once in the constructor; it must contain every name getListFromCursor looks
     * up.
     */
    private String[] mColumns;

    public OrdersMaterialDetailsDataloader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(OrdersMaterialDetailsDTO orderMaterial, String tableName) {
        // Always inserts into imei_details; the tableName argument is not read.
        return mInstance.add(getContentValues(orderMaterial), "imei_details");
    }


    @Override
    public long delete(String tableName) {
        // With no where clause this empties imei_details completely.
        return mInstance.delete("imei_details", null, null);
    }

    @Override
    public long update(OrdersMaterialDetailsDTO orderMaterial) {
        if (orderMaterial == null)
            return 0;

        String orderNo = orderMaterial.getOrderNo();

        // Every IMEI row of the order matches, so all of them receive this DTO's imei, sr_no and
        // stock_id values.
        return mInstance.update("imei_details", getContentValues(orderMaterial), " order_no = ?  ", new String[]{String.valueOf(orderNo)});
    }

    @Override
    public ArrayList<OrdersMaterialDetailsDTO> read() {
        Cursor cursor = mInstance.read("imei_details", mColumns);

        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    /**
     * Counts matches by building the whole DTO list and taking its size, so the cost grows with
     * the row count. Returns 0 when the cursor is null, so "no cursor" and "no rows" look the same
     * to the caller.
     */
    public int getImeiListCount(String whereClause, String[] whereArgs, String groupBy, String having, String orderBy) {
        int size = 0;
        Cursor cursor = mInstance.read("imei_details", mColumns, whereClause, whereArgs, groupBy, having, orderBy);
        if (cursor != null) {
            size = getListFromCursor(cursor).size();
        }
        return size;
    }


    @Override
    public ArrayList<OrdersMaterialDetailsDTO> read(String whereClause, String[] whereArgs, String groupBy, String having, String orderBy) {
        // Same filtered query as getImeiListCount, but it returns the rows themselves, or null
        // when DatabaseManager returns no cursor.
        Cursor cursor = mInstance.read("imei_details", mColumns, whereClause, whereArgs, groupBy, having, orderBy);
        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    @Override
    public long delete(OrdersMaterialDetailsDTO orderMaterial) {
        return 0;
    }

    @Override
    public ContentValues getContentValues(OrdersMaterialDetailsDTO orderMaterialDetail) {
        // A null DTO gives null ContentValues, which update and updateImeis then pass straight to
        // DatabaseManager.
        if (orderMaterialDetail == null)
            return null;

        ContentValues values = new ContentValues();
        values.put("order_no", orderMaterialDetail.getOrderNo());
        values.put("item_code", orderMaterialDetail.getItemCode());
        values.put("imei", orderMaterialDetail.getImei());
        values.put("sr_no", orderMaterialDetail.getSrNo());
        values.put("stock_id", orderMaterialDetail.getStockId());
        return values;
    }

    /**
     * Each row becomes one DTO with every field read as a string. An empty cursor yields an empty
     * list, and the cursor is closed here in both cases.
     */
    @Override
    public ArrayList<OrdersMaterialDetailsDTO> getListFromCursor(Cursor cursor) {

        if (cursor == null) {
            return null;
        }

        // A column missing from the projection gives index -1 here, and getString would then fail,
        // so keep this list matched to getColumns.
        int ID_INDEX = cursor.getColumnIndex("id");
        //For Imei Table
        int Table_Imei_Column_Order_No_Index = cursor.getColumnIndex("order_no");
        int Table_Imei_Column_Item_Code_Index = cursor.getColumnIndex("item_code");
        int Table_Imei_Column_Imei_Index = cursor.getColumnIndex("imei");
        int Table_Imei_Column_SR_No_Index = cursor.getColumnIndex("sr_no");
        int Table_Imei_Column_Stock_Id_Index = cursor.getColumnIndex("stock_id");

        ArrayList<OrdersMaterialDetailsDTO> list = new ArrayList<OrdersMaterialDetailsDTO>();

        if (cursor.moveToFirst()) {
            do {

                OrdersMaterialDetailsDTO dto = new OrdersMaterialDetailsDTO();
                dto.setId(cursor.getString(ID_INDEX));

                //For Imei Table
                dto.setOrderNo(cursor.getString(Table_Imei_Column_Order_No_Index));
                dto.setItemCode(cursor.getString(Table_Imei_Column_Item_Code_Index));
                dto.setImei(cursor.getString(Table_Imei_Column_Imei_Index));
                dto.setSrNo(cursor.getString(Table_Imei_Column_SR_No_Index));
                dto.setStockId(cursor.getString(Table_Imei_Column_Stock_Id_Index));


                list.add(dto);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    @Override
    public String[] getColumns() {
        return new String[]{
                "id",
                "order_no",
                "item_code",
                "imei",
                "sr_no",
                "stock_id"

        };
    }


    @Override
    public long delete(String tableName, String whereClause, String[] whereArgs) {
        return mInstance.delete("imei_details", whereClause, whereArgs);
    }

    @Override
    public long insertAll(List<OrdersMaterialDetailsDTO> list, String tableName) {
        return 0;
    }


    /**
     * Targets exactly one unit: order "A1" with IMEI "123" updates only that pair, unlike update,
     * which rewrites every row of the order.
     */
    public long updateImeis(OrdersMaterialDetailsDTO requestObject) {
        if (requestObject == null)
            return 0;

        String orderNo = requestObject.getOrderNo();
        String imei = requestObject.getImei();

        return mInstance.update("imei_details", getContentValues(requestObject), "order_no = ? AND imei = ?  ", new String[]{String.valueOf(orderNo), String.valueOf(imei)});
    }

    /**
     * True when at least one row has both values. String.valueOf turns a null argument into the
     * text "null", so a null order number or IMEI is searched for literally.
     */
    public boolean isImeiExists(String orderNo, String imei) {
        ArrayList<OrdersMaterialDetailsDTO> list = read("order_no = ? AND imei = ?"
                , new String[]{String.valueOf(orderNo), String.valueOf(imei)}, null, null, null);

        return list != null && !list.isEmpty();
    }

}
