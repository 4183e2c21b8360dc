/*
 * Maps price drop status records between PriceDropStatusDTO objects and Pricedrop_status_table
 * through the shared DatabaseManager. On the way in it converts with getContentValues, and on the
 * way out with getListFromCursor. Rows are found by id in update and by IMEI in isPriceDropid and
 * updatePriceDropData. readTotal builds on read: after loading the selected rows, it queries the
 * table again for each row by model_code and replaces that row's amount and quantity with sums
 * over every row sharing the code. Each method uses the fixed table name and ignores any tableName
 * argument.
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
import net.melrarex.lava.dto.PriceDropStatusDTO;

public class PriceDropStatusDataLoader extends AbstractDTO<PriceDropStatusDTO> {

    /**
     * Shared handle from DatabaseManager.getInstance; every query and write here goes through it.
     */
    private DatabaseManager dbManager;
    /**
     * Projection for all reads, built once in the constructor; its names must match those in
     * getContentValues and getListFromCursor.
     */
    private String[] mColumns;

    public PriceDropStatusDataLoader(Context context) {
        super(context);
        dbManager = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(PriceDropStatusDTO pricedrop_status_dto, String tableName) throws SQLException {
        // A null DTO turns into null ContentValues, which is passed to DatabaseManager.add as it
        // is.
        return dbManager.add(getContentValues(pricedrop_status_dto), "Pricedrop_status_table");
    }

    @Override
    public long insertAll(List<PriceDropStatusDTO> dtos, String tableName) {

        return 0;
    }

    @Override
    public long delete(String tableName) throws SQLException {
        // Null where and null arguments match every row, so the whole table is cleared.
        return dbManager.delete("Pricedrop_status_table", null, null);
    }

    @Override
    public long delete(String tableName, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public long delete(PriceDropStatusDTO t) throws SQLException {
        return 0;
    }


    @Override
    public long update(PriceDropStatusDTO pricedrop_status_dto) throws SQLException {
        // A null DTO returns 0 without a query.
        if (pricedrop_status_dto == null)
            return 0;

        String id = pricedrop_status_dto.getId();

        String where = "id = ?  ";
        // String.valueOf on a null id gives the text "null", which matches only a row whose id is
        // that text.
        String[] whereArgs = new String[]{String.valueOf(id)};
        return dbManager.update("Pricedrop_status_table", getContentValues(pricedrop_status_dto),
                where, whereArgs);
    }

    @Override
    public ArrayList<PriceDropStatusDTO> read() throws SQLException {
        // A null cursor gives null; an empty table gives an empty list.
        Cursor cursor = dbManager.read("Pricedrop_status_table", mColumns);
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    @Override
    public ArrayList<PriceDropStatusDTO> read(String selection, String[] selectionArgs,
                                              String groupBy, String having, String orderBy) throws SQLException {
        // Selection, grouping and ordering are passed through unchanged; a null selection returns
        // every row.
        Cursor cursor = dbManager.read("Pricedrop_status_table", mColumns, selection,
                selectionArgs, groupBy, having, orderBy);
        return cursor != null ? getListFromCursor(cursor) : null;
    }


    /**
     * Loads the selected rows, then overwrites each row's amount and quantity with totals for its
     * model code. Example: rows A (model_code M, amount "10.5", quantity "2") and B (model_code M,
     * amount "4.5", quantity "3") both come back with amount "15.0" and quantity "5". The list
     * keeps one entry per row, not one per model code, and each row costs two more reads of the
     * matching rows.
     */
    public ArrayList<PriceDropStatusDTO> readTotal(String selection, String[] selectionArgs,
                                                   String groupBy, String having, String orderBy) throws SQLException {
        Cursor cursor = dbManager.read("Pricedrop_status_table", mColumns, selection,
                selectionArgs, groupBy, having, orderBy);
        ArrayList<PriceDropStatusDTO> pricedrop_status_dto_list = null;
        pricedrop_status_dto_list = cursor != null ? getListFromCursor(cursor) : null;
        // A null result from read is returned as null; an empty list skips the loop and is
        // returned empty.
        if (pricedrop_status_dto_list != null && pricedrop_status_dto_list.size() > 0 && !pricedrop_status_dto_list.isEmpty()) {
            for (PriceDropStatusDTO dto : pricedrop_status_dto_list) {
                // Both helpers query the database again, so they sum stored values and never
                // amounts already replaced earlier in this loop.
                dto.setAmount(getTotalAmount(dto));
                dto.setQuantity(getTotalQuantity(dto));
            }
        }
        return pricedrop_status_dto_list;
    }

    /*
     * Methods to get TotalAmount according to modelCode
     */
    private String getTotalAmount(PriceDropStatusDTO pricedrop_status_dto) {

        ArrayList<PriceDropStatusDTO> pricedrop_status_dto_list = new ArrayList<PriceDropStatusDTO>();
        float totalAmount = 0;
        // A null DTO gives an empty string rather than "0.0".
        if (pricedrop_status_dto == null)
            return "";

        // Sums over every stored row with this model code, including the DTO's own row, whatever
        // selection readTotal was given.
        String selection = "model_code = ? ";
        String[] selectionArgs = new String[]{pricedrop_status_dto.getModelCode()};
        pricedrop_status_dto_list = read(selection, selectionArgs, null, null, null);
        if (pricedrop_status_dto_list != null && pricedrop_status_dto_list.size() > 0) {
            float amount = 0.0f;
            for (PriceDropStatusDTO dto : pricedrop_status_dto_list) {
                try {
                    // Float.parseFloat throws NullPointerException for a null amount and
                    // NumberFormatException for text such as "" or "abc"; both count as 0, so one
                    // bad row does not stop the sum.
                    amount = Float.parseFloat(dto.getAmount());
                } catch (NumberFormatException | NullPointerException e) {
                    amount = 0.0f;
                    e.printStackTrace();
                }
                totalAmount = totalAmount + amount;
            }

        }
        // The float sum is formatted by String.valueOf, so 10.5 plus 4.5 gives "15.0", and no
        // matching rows gives "0.0".
        return String.valueOf(totalAmount);
    }

    /*
     * Methods to get Total Quantity according to modelCode
     */
    private String getTotalQuantity(PriceDropStatusDTO pricedrop_status_dto) {
        ArrayList<PriceDropStatusDTO> pricedrop_status_dto_list = new ArrayList<PriceDropStatusDTO>();
        int total_quantity = 0;

        // A null DTO gives an empty string rather than "0".
        if (pricedrop_status_dto == null)
            return "";

        String selection = "model_code = ? ";
        String[] selectionArgs = new String[]{pricedrop_status_dto.getModelCode()};
        pricedrop_status_dto_list = read(selection, selectionArgs, null, null, null);
        if (pricedrop_status_dto_list != null && pricedrop_status_dto_list.size() > 0) {
            int quantity = 0;
            for (PriceDropStatusDTO dto : pricedrop_status_dto_list) {
                try {
                    // Integer.parseInt throws NumberFormatException for null, "" or decimal text
                    // such as "2.0", so such rows add 0.
                    quantity = Integer.parseInt(dto.getQuantity());
                } catch (NumberFormatException e) {
                    quantity = 0;
                    e.printStackTrace();
                }
                total_quantity = total_quantity + quantity;
            }

        }
        // Returns the int sum as text, so "2" plus "3" gives "5" and no matching rows gives "0";
        // int addition wraps past Integer.MAX_VALUE.
        return String.valueOf(total_quantity);
    }


    @Override
    public ContentValues getContentValues(PriceDropStatusDTO pricedrop_status_dto) {
        // Returns null for a null DTO; insert, update and updatePriceDropData pass that null on to
        // DatabaseManager.
        if (pricedrop_status_dto == null)
            return null;

        ContentValues contentValues = new ContentValues();
        // id is not put, so writes built from these values never set or change a row's id.
        contentValues.put("user_id", pricedrop_status_dto.getUserId());
        contentValues.put("role", pricedrop_status_dto.getRole());
        contentValues.put("retailer_code", pricedrop_status_dto.getRetailerCode());
        contentValues.put("model_name", pricedrop_status_dto.getModelName());
        contentValues.put("model_code", pricedrop_status_dto.getModelCode());
        contentValues.put("series", pricedrop_status_dto.getSeries());
        contentValues.put("date", pricedrop_status_dto.getDate());
        contentValues.put("quantity", pricedrop_status_dto.getQuantity());
        contentValues.put("amount", pricedrop_status_dto.getAmount());
        contentValues.put("server_id", pricedrop_status_dto.getServerId());
        contentValues.put("pricedrop_id", pricedrop_status_dto.getPricedropId());
        contentValues.put("imei", pricedrop_status_dto.getImei());
        contentValues.put("status", pricedrop_status_dto.getStatus());
        contentValues.put("is_deleted", pricedrop_status_dto.getIsDeleted());
        contentValues.put("transactionId", pricedrop_status_dto.getTransactionId());


        return contentValues;
    }

    @Override
    public ArrayList<PriceDropStatusDTO> getListFromCursor(Cursor cursor) {
        // Null in, null out; any other cursor is consumed and closed in this method.
        if (cursor == null)
            return null;

        // Positions are resolved once before the loop; a name absent from the cursor gives -1,
        // which the read methods avoid by projecting mColumns.
        int indexId = cursor.getColumnIndex("id");
        int indexUserId = cursor.getColumnIndex("user_id");
        int indexRole = cursor.getColumnIndex("role");
        int indexRetailercode = cursor.getColumnIndex("retailer_code");
        int indexModelName = cursor.getColumnIndex("model_name");
        int indexModelCode = cursor.getColumnIndex("model_code");
        int indexSeries = cursor.getColumnIndex("series");
        int indexDate = cursor.getColumnIndex("date");
        int indexQuantity = cursor.getColumnIndex("quantity");
        int indexAmount = cursor.getColumnIndex("amount");
        int indexServerId = cursor.getColumnIndex("server_id");
        int indexPriceId = cursor.getColumnIndex("pricedrop_id");
        int indexImei = cursor.getColumnIndex("imei");
        int indexStatus = cursor.getColumnIndex("status");
        int indexIsDeleted = cursor.getColumnIndex("is_deleted");
        int indexTransactionId = cursor.getColumnIndex("transactionId");

        ArrayList<PriceDropStatusDTO> list = new ArrayList<>();

        // An empty result skips the loop and gives an empty list; the do-while reads the first row
        // before moveToNext advances.
        if (cursor.moveToFirst()) {
            do {
                PriceDropStatusDTO pricedrop_status_dto = new PriceDropStatusDTO();

                pricedrop_status_dto.setId(cursor.getString(indexId));
                pricedrop_status_dto.setUserId(cursor.getString(indexUserId));
                pricedrop_status_dto.setRole(cursor.getString(indexRole));
                pricedrop_status_dto.setRetailerCode(cursor.getString(indexRetailercode));
                pricedrop_status_dto.setModelName(cursor.getString(indexModelName));
                pricedrop_status_dto.setModelCode(cursor.getString(indexModelCode));
                pricedrop_status_dto.setSeries(cursor.getString(indexSeries));
                pricedrop_status_dto.setDate(cursor.getString(indexDate));
                pricedrop_status_dto.setQuantity(cursor.getString(indexQuantity));
                pricedrop_status_dto.setAmount(cursor.getString(indexAmount));
                pricedrop_status_dto.setServerId(cursor.getString(indexServerId));
                pricedrop_status_dto.setPricedropId(cursor.getString(indexPriceId));
                pricedrop_status_dto.setImei(cursor.getString(indexImei));
                pricedrop_status_dto.setStatus(cursor.getString(indexStatus));
                pricedrop_status_dto.setIsDeleted(cursor.getString(indexIsDeleted));
                pricedrop_status_dto.setTransactionId(cursor.getString(indexTransactionId));

                list.add(pricedrop_status_dto);

            } while (cursor.moveToNext());
        }

        // Closed on both the empty and the non-empty path, so callers must not reuse the cursor.
        cursor.close();


        return list;
    }

    @Override
    public String[] getColumns() {
        // Looked up by name in getListFromCursor, so the order here is free; id is listed for
        // reads only.
        return new String[]{
                "id",
                "user_id",
                "role",
                "retailer_code",
                "model_name",
                "model_code",
                "series",
                "date",
                "quantity",
                "amount",
                "server_id",
                "pricedrop_id",
                "imei",
                "status",
                "is_deleted",
                "transactionId"

        };
    }

    /*
     * Checks whether a record with the given IMEI already exists
     */
    public boolean isPriceDropid(String ide) {
        boolean bool = false;
        // A null IMEI returns false before any query.
        if (ide == null)
            return false;

        String where = " imei = ?  ";
        String[] whereArgs = new String[]{ide};
        // Full rows are loaded only to test whether any exist; the cursor is closed inside
        // getListFromCursor, and one match or many both give true.
        ArrayList<PriceDropStatusDTO> priceDropIdRepairOfflineList = read(where, whereArgs, null, null, null);


        if (priceDropIdRepairOfflineList != null && priceDropIdRepairOfflineList.size() > 0) {
            bool = true;
        }
        return bool;
    }

    /**
     * Updates the record matching the DTO's IMEI
     */
    public long updatePriceDropData(PriceDropStatusDTO dto) {
        if (dto == null)
            return 0;


        // Rows are matched by IMEI, not id, so every row sharing that IMEI gets the same values,
        // while each keeps its own id because getContentValues leaves id out. A null IMEI becomes
        // the text "null" through String.valueOf.
        String id = dto.getImei();

        String where = " imei = ?  ";
        String[] whereArgs = new String[]{String.valueOf(id)};
        return dbManager.update("Pricedrop_status_table", getContentValues(dto),
                where, whereArgs);
    }
}
