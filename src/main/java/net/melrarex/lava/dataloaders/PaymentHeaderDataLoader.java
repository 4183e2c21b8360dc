/*
 * Keeps one payment summary row per user and retailer pair in the payment_header table through the
 * shared DatabaseManager. getContentValues and getListFromCursor convert between PaymentHeaderDTO
 * and the table's columns, and getColumns gives the projection both read overloads use. update
 * locates a row by user id and retailer code together, while isRecordExists checks the retailer
 * code alone. Every method works on payment_header whatever table name is passed.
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
import net.melrarex.lava.dto.PaymentHeaderDTO;

public class PaymentHeaderDataLoader extends AbstractDTO<PaymentHeaderDTO> {

    private DatabaseManager mInstance = null;
    /**
     * Projection built once from getColumns in the constructor and passed to every read.
     */
    private String[] mColumns;

    public PaymentHeaderDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(PaymentHeaderDTO paymentHeaderDTO, String tableName) throws SQLException {
        // The tableName argument is ignored; the row always goes into payment_header.
        return mInstance.add(getContentValues(paymentHeaderDTO), "payment_header");
    }

    @Override
    public long delete(String tableName) throws SQLException {
        // With no where clause, every row in payment_header is removed.
        return mInstance.delete("payment_header", null, null);
    }

    @Override
    public ArrayList<PaymentHeaderDTO> read() throws SQLException {
        Cursor cursor = mInstance.read("payment_header", mColumns);

        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    @Override
    public ArrayList<PaymentHeaderDTO> read(String selection,
                                            String[] selectionArgs,
                                            String groupByArgs,
                                            String havingArgs,
                                            String OrderArgs)
            throws SQLException {
        // The selection and its arguments are passed to DatabaseManager unchanged, so the
        // placeholders in selection must line up with selectionArgs.
        Cursor cursor = mInstance.read("payment_header", mColumns, selection
                , selectionArgs, groupByArgs, havingArgs, OrderArgs);
        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    @Override
    public ContentValues getContentValues(PaymentHeaderDTO requestObject) throws SQLException {
        // A null DTO gives null ContentValues, which update then passes on to DatabaseManager.
        if (requestObject == null)
            return null;

        ContentValues values = new ContentValues();

        values.put("userId"
                , requestObject.getUserId());
        values.put("role"
                , requestObject.getRole());
        values.put("retailerCode",
                requestObject.getRetailerCode());

        values.put("currentStockValue",
                requestObject.getCurrentStockValue());
        values.put("totalOutstanding",
                requestObject.getTotalOutstanding());
        values.put("amountDueOverCreditDays",
                requestObject.getAmountDueOverCreditDays());
        values.put("salesAfterLastVisit",
                requestObject.getSalesAfterLastVisit());
        values.put(
                "isDeleted",
                requestObject.getIsDeleted());
        values.put(
                "available_credit_limit",
                requestObject.getAvailableCreditLimit());
        return values;
    }

    /**
     * Reads each column position once and builds one DTO per row, all fields as strings. An empty
     * cursor gives an empty list, and the cursor is closed here.
     */
    @Override
    public ArrayList<PaymentHeaderDTO> getListFromCursor(Cursor cursor) throws SQLException {
        if (cursor == null) {
            return null;
        }

        // These names mix camelCase and underscore styles exactly as stored; each must match the
        // getColumns entry, or getColumnIndex returns -1 and getString fails.
        int ID_INDEX = cursor.getColumnIndex("id");
        int USER_ID_INDEX = cursor.getColumnIndex("userId");
        int ROLE_INDEX = cursor.getColumnIndex("role");
        int RETAILER_CODE_INDEX = cursor.getColumnIndex("retailerCode");
        int CURRENT_STOCK_INDEX = cursor.getColumnIndex("currentStockValue");
        int TOTAL_OUTSTANDING_INDEX = cursor.getColumnIndex("totalOutstanding");
        int AMOUNT_DUE_OVER_CREDIT_DAYS_INDEX = cursor.getColumnIndex("amountDueOverCreditDays");
        int SALES_AFTER_LAST_VISIT_INDEX = cursor.getColumnIndex("salesAfterLastVisit");
        int IS_DELETED_INDEX = cursor.getColumnIndex("isDeleted");
        int AVAILABLE_CREDIT_LIMIT_INDEX = cursor.getColumnIndex("available_credit_limit");

        ArrayList<PaymentHeaderDTO> list = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {

                PaymentHeaderDTO dto = new PaymentHeaderDTO();
                dto.setId(cursor.getString(ID_INDEX));

                dto.setUserId(cursor.getString(USER_ID_INDEX));
                dto.setRole(cursor.getString(ROLE_INDEX));
                dto.setRetailerCode(cursor.getString(RETAILER_CODE_INDEX));
                dto.setCurrentStockValue(cursor.getString(CURRENT_STOCK_INDEX));


                dto.setTotalOutstanding(cursor.getString(TOTAL_OUTSTANDING_INDEX));
                dto.setAmountDueOverCreditDays(cursor.getString(AMOUNT_DUE_OVER_CREDIT_DAYS_INDEX));
                dto.setSalesAfterLastVisit(cursor.getString(SALES_AFTER_LAST_VISIT_INDEX));
                dto.setIsDeleted(cursor.getString(IS_DELETED_INDEX));
                dto.setAvailableCreditLimit(cursor.getString(AVAILABLE_CREDIT_LIMIT_INDEX));

                list.add(dto);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    @Override
    public String[] getColumns() throws SQLException {
        // The names must match the keys in getContentValues plus id; adding a column means
        // changing all three places together.
        return new String[]{
                "id",
                "userId",
                "role",
                "retailerCode",

                "currentStockValue",
                "totalOutstanding",
                "amountDueOverCreditDays",
                "salesAfterLastVisit",
                "isDeleted",
                "available_credit_limit",

        };
    }

    @Override
    public long delete(String tableName, String whereClause, String[] whereArgs) throws SQLException {
        return mInstance.delete("payment_header", whereClause, whereArgs);
    }

    @Override
    public long update(PaymentHeaderDTO requestObject) {
        if (requestObject == null)
            return 0;

        String userId = requestObject.getUserId();
        String retailerCode = requestObject.getRetailerCode();

        // Both keys must match. For example, user "u1" with retailer "R9" changes only that pair's
        // row, and the other retailers of u1 keep their values.
        return mInstance.update("payment_header", getContentValues(requestObject)
                , " userId = ?  AND retailerCode = ?"
                , new String[]{String.valueOf(userId), String.valueOf(retailerCode)});
    }

    @Override
    public long delete(PaymentHeaderDTO paymentHeaderDTO) {
        return 0;
    }

    @Override
    public long insertAll(List<PaymentHeaderDTO> list, String tableName) {
        return 0;
    }

    /**
     * Checks the retailer code across all users: true if any row has it, even a row saved for a
     * different userId. A null code returns false without a query.
     */
    public boolean isRecordExists(String retailerCode) {
        if (retailerCode == null) {
            return false;
        }
        ArrayList<PaymentHeaderDTO> list = read(
                " retailerCode = ?  "
                , new String[]{retailerCode}, null, null, null);

        return list != null && list.size() > 0;
    }
}
