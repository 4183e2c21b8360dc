/*
 * Maps PaymentListDTO objects to and from rows of the payment_list table through the shared
 * DatabaseManager instance. Writes go through getContentValues, which turns a DTO into column
 * values. Reads come back as a Cursor, which getListFromCursor turns into a list of DTOs before
 * closing it. insert first reads by payment id and sends the DTO to update when a row already
 * exists, so the payment id acts as the key for upserts. Every method that touches this table uses
 * the fixed name and ignores any tableName argument. generateCreateQuery is a static helper that
 * builds a CREATE TABLE statement from an array of names.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.PaymentListDTO;

public class PaymentListDataLoader extends AbstractDTO<PaymentListDTO> {

    /**
     * Shared database helper, fetched once in the constructor; every read and write goes through
     * it.
     */
    private DatabaseManager mDbManager;

    /**
     * Projection used by both read methods, built from getColumns once at construction, so each
     * read asks for the same columns in the same order.
     */
    private String[] mColumns;

    public PaymentListDataLoader(Context context) {
        super(context);

        mDbManager = DatabaseManager.getInstance(context);

        mColumns = getColumns();
    }

    /**
     * The tableName argument is not used; rows always go to payment_list. insertId is only
     * assigned by the add call, so this returns the new row id after an insert but 0 when the
     * update path is taken.
     */
    @Override
    public long insert(PaymentListDTO paymentListDTO, String tableName) {
        long insertId = 0;

        String paymentId = paymentListDTO.getPaymentId();

        ArrayList<PaymentListDTO> paymentListArray = null;

        // A null, empty or whitespace-only payment id skips the lookup, so such a DTO is always
        // inserted as a new row; for example, a paymentId of "  " trims to length 0.
        if (paymentId != null && paymentId.trim().length() > 0) {
            paymentListArray = read("paymentId = ?", new String[] {paymentId}, null, null, null);
        }

        // An existing row with the same payment id is updated instead of inserted
        if (paymentListArray != null && paymentListArray.size() >= 1) {
            // Only the first match is used, and its database id is copied onto the incoming DTO.
            PaymentListDTO databaseModel = paymentListArray.get(0);
            paymentListDTO.setId(databaseModel.getId());

            update(paymentListDTO);
        } else {
            insertId = mDbManager.add(getContentValues(paymentListDTO), "payment_list");
        }

        return insertId;
    }

    /**
     * Clears every row of payment_list, since a null where clause and null args select all rows;
     * tableName is ignored.
     */
    @Override
    public long delete(String tableName) {
        return mDbManager.delete("payment_list", null, null);
    }

    /**
     * Matches rows by paymentId rather than by the id column, so every row sharing that payment id
     * receives the same values. The id column is not among the written values, so row ids stay as
     * they are. Returns the affected row count, or 0 for a null DTO.
     */
    @Override
    public long update(PaymentListDTO paymentListDTO) {
        long rowCount = 0;

        if (paymentListDTO == null) {
            return  rowCount;
        }

        String paymentId = paymentListDTO.getPaymentId();
        String whereClause =  "paymentId = ?  ";
        String[] whereArgs = {paymentId};

        rowCount = mDbManager.update("payment_list", getContentValues(paymentListDTO), whereClause, whereArgs);

        return  rowCount;
    }

    /**
     * Reads all rows of payment_list in mColumns order. Returns null when the helper gives back no
     * cursor, and an empty list when the table has no rows.
     */
    @Override
    public ArrayList<PaymentListDTO> read() {
        ArrayList<PaymentListDTO> paymentListArray = null;

        Cursor cursor = mDbManager.read("payment_list", mColumns);

        if (cursor != null) {
            paymentListArray = getListFromCursor(cursor);
        }

        return paymentListArray;
    }

    /**
     * Filtered read that passes the SQL fragments straight to the helper; whereArgs bind to the ?
     * placeholders in whereClause, as insert does with paymentId = ?.
     */
    @Override
    public ArrayList<PaymentListDTO> read(String whereClause, String[] whereArgs, String groupBy, String having, String orderBy) {
        ArrayList<PaymentListDTO> paymentListArray = null;

        Cursor cursor = mDbManager.read("payment_list", mColumns, whereClause, whereArgs, groupBy, having, orderBy);

        if (cursor != null) {
            paymentListArray = getListFromCursor(cursor);
        }

        return paymentListArray;
    }

    @Override
    public long delete(PaymentListDTO paymentListDTO) {
        return 0;
    }

    /**
     * Deletes the rows of payment_list that match the where clause; a null clause removes all
     * rows, as in delete(String).
     */
    @Override
    public long delete(String tableName, String whereClause, String[] whereArgs) {
        return mDbManager.delete("payment_list", whereClause, whereArgs);
    }

    @Override
    public long insertAll(List<PaymentListDTO> dtoList, String tableName) {
        return 0;
    }

    /**
     * Builds the column values for insert and update from the DTO's getters. The id column is left
     * out so the database assigns it on insert. Returns null for a null DTO.
     */
    @Override
    public ContentValues getContentValues(PaymentListDTO paymentListDTO) {

        if (paymentListDTO == null) {
            return null;
        }
        ContentValues contentValues = new ContentValues();

        contentValues.put("user_id", paymentListDTO.getUserId());
        contentValues.put("role", paymentListDTO.getRole());
        contentValues.put("payment_date", paymentListDTO.getPaymentDate());
        contentValues.put("retailer_code", paymentListDTO.getRetailerCode());
        contentValues.put("paymentId", paymentListDTO.getPaymentId());
        contentValues.put("dse_recieved_amount", paymentListDTO.getDseRecievedAmount());
        contentValues.put("status", paymentListDTO.getStatus());
        contentValues.put("payment_mode", paymentListDTO.getPaymentMode());
        contentValues.put("chequeNo", paymentListDTO.getChequeNo());
        contentValues.put("chequeDate", paymentListDTO.getChequeDate());
        contentValues.put("rtr_recieved_amount", paymentListDTO.getRetailerRecievedAmount());
        contentValues.put("offline", paymentListDTO.getOffline());
        contentValues.put("utr_no", paymentListDTO.getUtrNo());
        contentValues.put("final_amount", paymentListDTO.getFinalAmount());
        contentValues.put("out_let_name", paymentListDTO.getOutletName());
        contentValues.put("approved_amount", paymentListDTO.getDbrApprovedAmount());
        contentValues.put("paymentEnteredTime", paymentListDTO.getPaymentEnteredTime());
        return contentValues;
    }

    /**
     * Turns every cursor row into a DTO, reading each column by name. The cursor is closed before
     * returning, so callers must not reuse it afterwards. An empty cursor yields an empty list and
     * a null cursor yields null.
     */
    @Override
    public ArrayList<PaymentListDTO> getListFromCursor(Cursor cursor) {
        ArrayList<PaymentListDTO> paymentListArray;

        if (cursor == null) {
            return null;
        }

        paymentListArray = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                PaymentListDTO paymentListDTO = new PaymentListDTO();
                paymentListDTO.setId(cursor.getString(cursor.getColumnIndex("id")));
                paymentListDTO.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
                paymentListDTO.setRole(cursor.getString(cursor.getColumnIndex("role")));
                paymentListDTO.setPaymentDate(cursor.getString(cursor.getColumnIndex("payment_date")));
                paymentListDTO.setRetailerCode(cursor.getString(cursor.getColumnIndex("retailer_code")));
                paymentListDTO.setPaymentId(cursor.getString(cursor.getColumnIndex("paymentId")));
                paymentListDTO.setDseRecievedAmount(cursor.getString(cursor.getColumnIndex("dse_recieved_amount")));
                paymentListDTO.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                paymentListDTO.setPaymentMode(cursor.getString(cursor.getColumnIndex("payment_mode")));
                paymentListDTO.setChequeNo(cursor.getString(cursor.getColumnIndex("chequeNo")));
                paymentListDTO.setChequeDate(cursor.getString(cursor.getColumnIndex("chequeDate")));
                paymentListDTO.setRetailerRecievedAmount(cursor.getString(cursor.getColumnIndex("rtr_recieved_amount")));
                paymentListDTO.setOffline(cursor.getString(cursor.getColumnIndex("offline")));
                paymentListDTO.setUtrNo(cursor.getString(cursor.getColumnIndex("utr_no")));
                paymentListDTO.setFinalAmount(cursor.getString(cursor.getColumnIndex("final_amount")));
                paymentListDTO.setDbrApprovedAmount(cursor.getString(cursor.getColumnIndex("approved_amount")));
                paymentListDTO.setPaymentEnteredTime(cursor.getString(cursor.getColumnIndex("paymentEnteredTime")));
                // The outlet name is read inside its own try block: if the lookup throws, the
                // stack trace is printed, the name stays unset and the row is still added to the
                // list.
                try{
                    paymentListDTO.setOutletName(cursor.getString(cursor.getColumnIndex("out_let_name")));
                }catch (Exception e){
                    e.printStackTrace();
                }

                paymentListArray.add(paymentListDTO);

            } while (cursor.moveToNext());
        }

        // Closing the cursor here means the read methods hand back only the list.
        cursor.close();

        return paymentListArray;
    }

    /**
     * The order here sets the order of the projection used by the reads. getListFromCursor looks
     * columns up by name, so reordering does not change the mapping.
     */
    @Override
    public String[] getColumns() {
        String[] columns = new String[]{
                "id",
                "user_id",
                "role",
                "payment_date",
                "retailer_code",
                "paymentId",
                "dse_recieved_amount",
                "status",
                "payment_mode",
                "chequeNo",
                "chequeDate",
                "rtr_recieved_amount",
                "offline",
                "utr_no",
                "final_amount",
                "out_let_name",
                "approved_amount",
                "paymentEnteredTime"
        };
        return columns;
    }

    /**
     * Builds the statement from array positions alone. Entries from index 3 onward become TEXT
     * columns, and the last one closes the parentheses. For example, {"t", "id", "code", "a", "b"}
     * gives CREATE TABLE t ( id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, code INTEGER UNIQUE, a
     * TEXT, b TEXT );. The array needs at least four entries for the closing parenthesis to be
     * added, and fewer than three throws ArrayIndexOutOfBoundsException.
     */
    public static String generateCreateQuery(String[] columns) {

        // columns[0] is the table name, columns[1] the primary key, columns[2] a unique integer column
        String query = "CREATE TABLE " + columns[0] + " ( " +
                columns[1] + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                columns[2] + " INTEGER UNIQUE,";
        for (int i = 3; i < columns.length; i++) {

            int j = i + 1;
            // j equals columns.length only on the last column, which gets the closing " );"
            // instead of a comma.
            if (j == columns.length) {
                query += " " + columns[i] + " TEXT" + " );";
            } else {
                query += " " + columns[i] + " TEXT,";
            }
        }

        return query;
    }

    /**
     * Passes the given table name straight through, unlike the other methods, which always use
     * payment_list.
     */
    public long findTableRowCount(String tableName) {
        return mDbManager.findTableRowCount(tableName);
    }
}
