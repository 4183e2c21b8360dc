/*
 * Maps rows of the stock_suggested_details_schema table to and from StockSuggestedDetailsDTO
 * objects through the shared DatabaseManager. Every write builds its column values with
 * getContentValues, and every read turns the cursor into DTOs with getListFromCursor, which also
 * closes the cursor. Rows are picked out by pairs of text keys. update uses user_id with
 * item_code, while updateReadyStock, itemExistsInDatabase and the two-argument
 * getSuggestedQuantity use retailer_code with item_code. insertAll runs single inserts inside one
 * transaction. The projection is built once in the constructor and reused by every read.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.StockSuggestedDetailsDTO;

public class StockSuggestedDetailsDataLoader extends AbstractDTO<StockSuggestedDetailsDTO> {
    private DatabaseManager mInstance;
    /**
     * Projection from getColumns used by every read; getListFromCursor looks columns up by name,
     * so their order here does not matter to it.
     */
    private String[] mColumns;

    public StockSuggestedDetailsDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    // Function to insert row
    public long insert(StockSuggestedDetailsDTO dto, String tableName) {
        // The row always goes to stock_suggested_details_schema whatever tableName holds. dto must
        // be non-null, because getContentValues reads it without a check; the result is whatever
        // DatabaseManager.add returns.
        return mInstance.add(getContentValues(dto), "stock_suggested_details_schema");
    }

    public long delete(String tableName) {
        return mInstance.delete("stock_suggested_details_schema", null, null);
    }

    public long update(StockSuggestedDetailsDTO dto) {
        if (dto == null) {
            return 0;
        }

        final String userId = dto.getUserId();
        final String itemCode = dto.getItemCode();
        Log.d("Material", "userId " + userId + "itemCode " + itemCode);

        final String whereClause = " user_id = ?  AND item_code = ?  ";
        // String.valueOf turns a null key into the text "null", so a DTO with a null userId or
        // itemCode only matches rows storing that literal text, never rows where the column is SQL
        // NULL.
        final String[] whereArgs = {
                String.valueOf(userId),
                String.valueOf(itemCode)
        };

        // Each matching row gets all thirteen mapped columns overwritten, including user_id and
        // item_code themselves; a null field in the DTO writes NULL over the stored value.
        return mInstance.update("stock_suggested_details_schema", getContentValues(dto), whereClause, whereArgs);
    }

    public ArrayList<StockSuggestedDetailsDTO> read() {
        Cursor cursor = mInstance.read("stock_suggested_details_schema", mColumns);

        // A null cursor from DatabaseManager gives null, while a query with no matching rows gives
        // an empty list, so callers must check for both.
        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    public ArrayList<StockSuggestedDetailsDTO> read1(boolean distinct, String whereClause, String[] whereArgs,
                                                     String groupBy, String having, String orderBy) {

        Cursor cursor = mInstance.read("stock_suggested_details_schema", mColumns,
                whereClause, whereArgs, groupBy, having, orderBy);

        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    @Override
    public ArrayList<StockSuggestedDetailsDTO> read(String whereClause, String[] whereArgs,
                                                    String groupBy, String having, String orderBy) {

        Cursor cursor = mInstance.read("stock_suggested_details_schema", mColumns,
                whereClause, whereArgs, groupBy, having, orderBy);

        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    public long delete(StockSuggestedDetailsDTO dto) {
        return 0;
    }

    /**
     * There is no null check, so a null dto throws NullPointerException; update returns 0 first
     * and insertAll skips null elements, but insert passes it straight through. id is never
     * written, so updates keep it and inserts leave it to the table definition.
     */
    public ContentValues getContentValues(StockSuggestedDetailsDTO dto) {
        ContentValues values = new ContentValues();

        values.put("user_id", dto.getUserId());
        values.put("role", dto.getRole());
        values.put("date", dto.getDate());
        values.put("retailer_code", dto.getRetailerCode());
        values.put("retailer_name", dto.getRetailerName());
        values.put("item_name", dto.getItemName());
        values.put("item_code", dto.getItemCode());
        values.put("item_category", dto.getItemCategory());
        values.put("item_color", dto.getItemColor());
        values.put("suggested_quantity", dto.getSuggestedQuantity());
        values.put("delivery_quantity", dto.getDeliveryQuantity());
        values.put("offline", dto.getOffline());
        values.put("temp_status", dto.getTempStatus());

        return values;
    }

    public ArrayList<StockSuggestedDetailsDTO> getListFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        // Indexes are resolved once per cursor before the loop. A name missing from the cursor
        // gives -1, and getString(-1) then throws, so every name here must be in mColumns.
        final int idIndex = cursor.getColumnIndex("id");
        final int userIdIndex = cursor.getColumnIndex("user_id");
        final int roleIndex = cursor.getColumnIndex("role");
        final int dateIndex = cursor.getColumnIndex("date");
        final int retailerCodeIndex = cursor.getColumnIndex("retailer_code");
        final int retailerNameIndex = cursor.getColumnIndex("retailer_name");
        final int itemNameIndex = cursor.getColumnIndex("item_name");
        final int itemCodeIndex = cursor.getColumnIndex("item_code");
        final int itemCategoryIndex = cursor.getColumnIndex("item_category");
        final int itemColorIndex = cursor.getColumnIndex("item_color");
        final int suggestedQuantityIndex = cursor.getColumnIndex("suggested_quantity");
        final int deliveryQuantityIndex = cursor.getColumnIndex("delivery_quantity");
        final int offlineIndex = cursor.getColumnIndex("offline");
        final int tempStatusIndex = cursor.getColumnIndex("temp_status");


        ArrayList<StockSuggestedDetailsDTO> list = new ArrayList<>();
        // moveToFirst is false on an empty cursor, so the loop body never runs and an empty list
        // is returned.
        if (cursor.moveToFirst()) {
            do {
                StockSuggestedDetailsDTO newDto = new StockSuggestedDetailsDTO();
                newDto.setId(cursor.getString(idIndex));
                newDto.setUserId(cursor.getString(userIdIndex));
                newDto.setRole(cursor.getString(roleIndex));
                newDto.setDate(cursor.getString(dateIndex));
                newDto.setRetailerCode(cursor.getString(retailerCodeIndex));
                newDto.setRetailerName(cursor.getString(retailerNameIndex));
                newDto.setItemName(cursor.getString(itemNameIndex));
                newDto.setItemCode(cursor.getString(itemCodeIndex));
                newDto.setItemCategory(cursor.getString(itemCategoryIndex));
                newDto.setItemColor(cursor.getString(itemColorIndex));
                newDto.setSuggestedQuantity(cursor.getString(suggestedQuantityIndex));
                newDto.setDeliveryQuantity(cursor.getString(deliveryQuantityIndex));
                newDto.setOffline(cursor.getString(offlineIndex));
                newDto.setTempStatus(cursor.getString(tempStatusIndex));
                list.add(newDto);
            } while (cursor.moveToNext());
        }

        // The cursor is closed here, so the caller hands over ownership and must not read it
        // afterwards.
        cursor.close();

        return list;
    }

    public String[] getColumns() {
        return new String[]{
                "id",
                "user_id",
                "role",
                "date",
                "retailer_code",
                "retailer_name",
                "item_name",
                "item_code",
                "item_category",
                "item_color",
                "suggested_quantity",
                "delivery_quantity",
                "offline",
                "temp_status"
        };
    }

    public long delete(String table, String whereClause, String[] whereArgs) {
        // The table argument is not used; rows are removed from stock_suggested_details_schema
        // using the caller's where clause and arguments.
        return mInstance.delete("stock_suggested_details_schema", whereClause, whereArgs);
    }

    public long insertAll(List<StockSuggestedDetailsDTO> dto, String tableName) {
        SQLiteDatabase db = mInstance.getSQLiteDbInstance();

        // Holds only the value of the last insert. For example, three DTOs give the third one's
        // result, and a null or empty list, or one holding only nulls, gives 0.
        long result = 0;

        try {
            // If any insert throws, setTransactionSuccessful is never reached and endTransaction
            // in the finally block rolls the transaction back instead of committing it.
            db.beginTransactionNonExclusive();
            if (dto != null) {
                for (StockSuggestedDetailsDTO obj : dto) {
                    if (obj == null) continue;

                    result = insert(obj, "stock_suggested_details_schema");
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return result;
    }

    /**
     * Returns true when at least one row has this item and retailer pair, whatever its user_id.
     * The full rows are read only to test that the list is non-empty.
     */
    public boolean itemExistsInDatabase(String itemCode, String retailerCode){

        String selection = "item_code = ? AND retailer_code = ? ";
        String[] selectionArgs = {itemCode,retailerCode};
        ArrayList<StockSuggestedDetailsDTO> items =  read(selection,selectionArgs,null,null,null);
        if(items!=null && items.size()>0){
            return true;
        }
        return false;
    }

    public long updateReadyStock(StockSuggestedDetailsDTO dto) {
        if (dto == null) {
            return 0;
        }

        // The where clause below keys on the retailer code and item code rather than on user_id as
        // update does. The value logged as userId is the retailer code.
        final String userId = dto.getRetailerCode();
        final String itemCode = dto.getItemCode();
        Log.d("Material", "userId " + userId + "itemCode " + itemCode);

        final String whereClause = " retailer_code = ?  AND item_code = ?  ";
        final String[] whereArgs = {
                String.valueOf(userId),
                String.valueOf(itemCode)
        };

        // Each row for that retailer and item is overwritten with every mapped column, user_id
        // included; a null key becomes the text "null", as in update.
        return mInstance.update("stock_suggested_details_schema",
                getContentValues(dto), whereClause, whereArgs);
    }

    public int getSuggestedQuantity(String itemCode, String retailerCode) {
        int suggestedQuantity = 0;

        // Null or empty codes skip the query and give 0, as do no matching row and a null
        // quantity.
        if (itemCode != null && !itemCode.equalsIgnoreCase("")
                && retailerCode != null && !retailerCode.equalsIgnoreCase("")) {
            String selection = "item_code = ? AND retailer_code = ? ";
            String[] selectionArgs = {itemCode, retailerCode};
            ArrayList<StockSuggestedDetailsDTO> items = read(selection, selectionArgs, null, null, null);
            if (items != null && items.size() > 0) {
                // Only the first row counts, and with no orderBy the database picks which row
                // comes first when several match.
                if (items.get(0).getSuggestedQuantity() != null) {
                    // Integer.parseInt throws NumberFormatException on text that is not a whole
                    // number, such as "" or "2.5". For example, "12" gives 12.
                    suggestedQuantity = Integer.parseInt(items.get(0).getSuggestedQuantity());
                }
            }
        }
        return suggestedQuantity;
    }

    /**
     * Matches on item code alone, so rows from any retailer can supply the first quantity. Only
     * null is rejected: an empty code is still queried and matches rows whose item_code is empty.
     */
    public int getSuggestedQuantity(String itemCode) {
        int suggestedQuantity = 0;

        if (itemCode == null) {
            return suggestedQuantity;
        }
        String selection = "item_code = ? ";
        String[] selectionArgs = {itemCode};
        ArrayList<StockSuggestedDetailsDTO> items = read(selection, selectionArgs, null, null, null);
        if (items != null && items.size() > 0) {
            if (items.get(0).getSuggestedQuantity() != null) {
                suggestedQuantity = Integer.parseInt(items.get(0).getSuggestedQuantity());
            }
        }
        return suggestedQuantity;
    }

}
