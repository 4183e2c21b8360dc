/*
 * Maps order-material line rows between OrdersMaterialDTO objects and the model_details_one table,
 * using the shared DatabaseManager. Writes turn a DTO into ContentValues through getContentValues.
 * Reads query with the column list built once in the constructor, and getListFromCursor turns each
 * row back into a DTO and closes the cursor. Every method works on model_details_one whatever
 * table name the caller passes. Rows are matched by order number alone in update, and by order
 * number plus item code in updateModels and isModelExists.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.OrdersMaterialDTO;

public class OrdersMaterialDataloader extends AbstractDTO<OrdersMaterialDTO> {

    /**
     * Helper obtained from DatabaseManager.getInstance; every read and write in this class goes
     * through it.
     */
    private DatabaseManager mInstance = null;
    /**
     * Projection used by both read overloads, filled once from getColumns so that every column
     * getListFromCursor looks up is present in the cursor.
     */
    private String[] mColumns;

    public OrdersMaterialDataloader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(OrdersMaterialDTO model, String tableName) {
        // The tableName argument is not used; the row always goes to model_details_one, and the
        // result is whatever DatabaseManager.add returns for that insert.
        return mInstance.add(getContentValues(model), "model_details_one");
    }


    @Override
    public long delete(String tableName) {
        // A null where clause and null arguments make this delete every row in model_details_one.
        return mInstance.delete("model_details_one", null, null);
    }

    @Override
    public long update(OrdersMaterialDTO model) {
        if (model == null)
            return 0;

        String orderNo = model.getOrderNo();

        // Matches on order_no only, so every item row of that order is overwritten with the same
        // values, item_code included. A null order number passes through String.valueOf as the
        // text "null" and is bound as that string.
        return mInstance.update("model_details_one", getContentValues(model), " order_no = ?  ", new String[]{String.valueOf(orderNo)});
    }

    @Override
    public ArrayList<OrdersMaterialDTO> read() {
        Cursor cursor = mInstance.read("model_details_one", mColumns);

        // A null cursor gives null rather than an empty list, so callers have to handle both.
        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    @Override
    public ArrayList<OrdersMaterialDTO> read(String whereClause, String[] whereArgs, String groupBy, String having, String orderBy) {
        Cursor cursor = mInstance.read("model_details_one", mColumns, whereClause, whereArgs, groupBy, having, orderBy);
        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    @Override
    public long delete(OrdersMaterialDTO model) {
        return 0;
    }

    @Override
    public ContentValues getContentValues(OrdersMaterialDTO model) {
        if (model == null)
            return null;

        ContentValues values = new ContentValues();
        values.put("order_no", model.getOrderNo());
        values.put("item_code", model.getItemCode());
        values.put("item_name", model.getItemName());
        values.put("retailer_code", model.getRetailerCode());
        values.put("ordered_quantity", model.getOrderedQuantity());
        values.put("delivered_quantity", model.getDeliveredQuantity());
        values.put("ordered_value", model.getOrderedValue());
        values.put("delivered_value", model.getDeliveredValue());
        values.put("item_main_category", model.getItemMainCategory());
        values.put("sereis", model.getSeries());
        values.put("color", model.getColor());
        values.put("price", model.getPrice());
        return values;
    }

    /**
     * Looks up each column position once, then walks the cursor from its first row and builds one
     * DTO per row; an empty result gives an empty list. The cursor is closed before returning, so
     * the caller must not use it afterwards.
     */
    @Override
    public ArrayList<OrdersMaterialDTO> getListFromCursor(Cursor cursor) {

        if (cursor == null) {
            return null;
        }

        // getColumnIndex returns -1 for a name missing from the projection, and reading at -1
        // fails, so these names must stay in step with getColumns.
        int ID_INDEX = cursor.getColumnIndex("id");

        //For Models Table
        int Table_Models_Column_Order_No_Index = cursor.getColumnIndex("order_no");
        int Table_Models_Column_Item_Code_Index = cursor.getColumnIndex("item_code");
        int Table_Models_Column_Item_Name_Index = cursor.getColumnIndex("item_name");
        int Table_Models_Column_Retailer_Code_Index = cursor.getColumnIndex("retailer_code");
        int Table_Models_Column_Ordered_Quantity_Index = cursor.getColumnIndex("ordered_quantity");
        int Table_Models_Column_Delivered_Quantity_Index = cursor.getColumnIndex("delivered_quantity");
        int Table_Models_Column_Ordered_Value_Index = cursor.getColumnIndex("ordered_value");
        int Table_Models_Column_Delivered_Value_Index = cursor.getColumnIndex("delivered_value");
        int Table_Models_Column_Item_Main_category_Index = cursor.getColumnIndex("item_main_category");
        int Table_Models_Column_Series_Index = cursor.getColumnIndex("sereis");
        int Table_Models_Column_Color_Index = cursor.getColumnIndex("color");
        int Table_Models_Column_Price_Index = cursor.getColumnIndex("price");


        ArrayList<OrdersMaterialDTO> list = new ArrayList<OrdersMaterialDTO>();

        // moveToFirst is false on an empty result, which skips the do-while that would otherwise
        // read a row that does not exist.
        if (cursor.moveToFirst()) {
            do {

                OrdersMaterialDTO dto = new OrdersMaterialDTO();
                dto.setId(cursor.getString(ID_INDEX));

                //For Models Table
                dto.setOrderNo(cursor.getString(Table_Models_Column_Order_No_Index));
                dto.setItemCode(cursor.getString(Table_Models_Column_Item_Code_Index));
                dto.setItemName(cursor.getString(Table_Models_Column_Item_Name_Index));
                dto.setRetailerCode(cursor.getString(Table_Models_Column_Retailer_Code_Index));
                dto.setOrderedQuantity(cursor.getString(Table_Models_Column_Ordered_Quantity_Index));
                dto.setDeliveredQuantity(cursor.getString(Table_Models_Column_Delivered_Quantity_Index));
                dto.setOrderedValue(cursor.getString(Table_Models_Column_Ordered_Value_Index));
                dto.setDeliveredValue(cursor.getString(Table_Models_Column_Delivered_Value_Index));
                dto.setItemMainCategory(cursor.getString(Table_Models_Column_Item_Main_category_Index));
                dto.setSeries(cursor.getString(Table_Models_Column_Series_Index));
                dto.setColor(cursor.getString(Table_Models_Column_Color_Index));
                dto.setPrice(cursor.getString(Table_Models_Column_Price_Index));

                list.add(dto);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    @Override
    public String[] getColumns() {
        // Lookups are by name, so the order of this array does not matter. The names must match
        // the keys written by getContentValues; id is read back here but never written there.
        return new String[]{
                "id",
                "order_no",
                "item_code",
                "item_name",
                "retailer_code",
                "ordered_quantity",
                "delivered_quantity",
                "ordered_value",
                "delivered_value",
                "item_main_category",
                "sereis",
                "color",
                "price"
        };
    }


    @Override
    public long delete(String tableName, String whereClause, String[] whereArgs) {
        return mInstance.delete("model_details_one", whereClause, whereArgs);
    }

    @Override
    public long insertAll(List<OrdersMaterialDTO> list, String tableName) {
        return 0;
    }

    /**
     * Narrower than update: it matches one order and item pair. For example, order "A1" with item
     * "X" changes only that row and leaves A1's other items alone.
     */
    public long updateModels(OrdersMaterialDTO requestObject) {
        if (requestObject == null)
            return 0;

        String orderNo = requestObject.getOrderNo();
        String itemCode = requestObject.getItemCode();

        return mInstance.update("model_details_one", getContentValues(requestObject),
                " item_code = ? AND order_no = ?",
                new String[]{String.valueOf(itemCode), String.valueOf(orderNo)});
    }

    /**
     * Builds the full DTO list only to test for a match. The result is true when at least one row
     * has both the order number and the item code, and false when the cursor is null or has no
     * rows.
     */
    public boolean isModelExists(String orderNo, String itemCode) {
        ArrayList<OrdersMaterialDTO> list = read("order_no = ? AND item_code = ?"
                , new String[]{String.valueOf(orderNo), String.valueOf(itemCode)}, null, null, null);

        return list != null && !list.isEmpty();
    }
}
