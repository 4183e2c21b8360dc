/*
 * Maps AccountStatementMasterDTO objects to and from rows of report_account_statement_schema
 * through the shared DatabaseManager. Every method ignores its tableName parameter and uses that
 * fixed table. Inserts write nine fields and no id. Reads request all ten columns and convert rows
 * back with getListFromCursor. Existence checks and updates key on server_id. delete(dto) and
 * update(dto) return 0 without touching the database.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.AccountStatementMasterDTO;

public class AccountStatementMasterDataLoader extends AbstractDTO<AccountStatementMasterDTO> {

    private DatabaseManager mInstance;
    private String[] mColumns;

    /**
     * Columns are fixed once here and reused by both read variants, so getListFromCursor always
     * finds every column it looks up.
     */
    public AccountStatementMasterDataLoader(Context mContext) {
        super(mContext);
        mInstance = DatabaseManager.getInstance(mContext);
        mColumns = getColumns();
    }

    @Override
    public long insert(AccountStatementMasterDTO model, String tableName) {

        // The tableName argument is ignored; rows always go to report_account_statement_schema.
        return mInstance.add(getContentValues(model), "report_account_statement_schema");
    }

    /**
     * Runs every insert inside one non-exclusive transaction on the manager's database handle. It
     * returns the id of the last inserted row, or 0 for a null or empty list. Null elements are
     * skipped. There is no catch, so an exception rolls back the whole batch and propagates.
     */
    @Override
    public long insertAll(List<AccountStatementMasterDTO> modelList, String tableName) {

        SQLiteDatabase db = mInstance.getSQLiteDbInstance();
        long id;
        try {
            db.beginTransactionNonExclusive();
            id = 0;
            if (modelList != null) {
                for (AccountStatementMasterDTO m : modelList) {
                    if (m != null) {
                        id = insert(m, "report_account_statement_schema");
                    }
                }
            }
            // Reached only if every insert completed. Without it, endTransaction rolls all the
            // inserts back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return id;
    }

    @Override
    public long delete(AccountStatementMasterDTO dto) {
        return 0;
    }

    @Override
    public long delete(String tableName) {
        // Null selection removes every row of the table.
        return mInstance.delete("report_account_statement_schema", null, null);
    }

    @Override
    public long update(AccountStatementMasterDTO dto) throws SQLException {
        return 0;
    }

    @Override
    public ArrayList<AccountStatementMasterDTO> read() {

        // Returns null only when the manager gives no cursor. An empty table gives an empty list.
        Cursor c = mInstance.read("report_account_statement_schema", mColumns);
        if (c != null) {
            return getListFromCursor(c);
        }
        return null;
    }

    @Override
    public ArrayList<AccountStatementMasterDTO> read(String mSelection, String[] mSelectionArgs, String mGroupBy, String mHaving, String mOrderBy) {
        Cursor c = mInstance.read("report_account_statement_schema", mColumns, mSelection, mSelectionArgs, mGroupBy, mHaving, mOrderBy);
        if (c != null) {
            return getListFromCursor(c);
        }
        return null;
    }

    @Override
    public long delete(String table, String mSelection, String[] mSelectionArgs) {
        return mInstance.delete("report_account_statement_schema", mSelection, mSelectionArgs);
    }

    @Override
    public ContentValues getContentValues(AccountStatementMasterDTO model) {
        ContentValues values = new ContentValues();
        // Keys must match the column names in getColumns. id is left out, so it is never written
        // by inserts or updates.
        values.put("user_id", model.getUserId());
        values.put("role", model.getRole());
        values.put("date", model.getDate());
        values.put("description", model.getDescription());
        values.put("debit_amount", model.getDebitAmount());
        values.put("credit_amount", model.getCreditAmount());
        values.put("balance_amount", model.getBalanceAmount());
        values.put("account_statement_sync_time", model.getAccountStatementSyncTime());
        values.put("server_id", model.getServerId());

        return values;
    }

    @Override
    public ArrayList<AccountStatementMasterDTO> getListFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        // getColumnIndex returns -1 for a missing column, and reading index -1 fails. Any cursor
        // passed in must therefore contain all ten columns, as the cursors from read() do.
        int idColumnIndex = cursor.getColumnIndex("id");
        int userIdColumnIndex = cursor.getColumnIndex("user_id");
        int roleColumnIndex = cursor.getColumnIndex("role");
        int dateColumnIndex = cursor.getColumnIndex("date");
        int descriptionColumnIndex = cursor.getColumnIndex("description");
        int creditAmountColumnIndex = cursor.getColumnIndex("credit_amount");
        int debitAmountColumnIndex = cursor.getColumnIndex("debit_amount");
        int balanceAmountColumnIndex = cursor.getColumnIndex("balance_amount");
        int accountStatementSyncTimeColumnIndex = cursor.getColumnIndex("account_statement_sync_time");
        int serverIdColumnIndex = cursor.getColumnIndex("server_id");

        ArrayList<AccountStatementMasterDTO> accountStatementMasterDAOList = new ArrayList<>();

        // An empty cursor fails moveToFirst and yields an empty list. The cursor is closed either
        // way, so callers must not reuse it.
        if (cursor.moveToFirst()) {
            do {

                AccountStatementMasterDTO accountStatementMasterDTO = new AccountStatementMasterDTO();

                accountStatementMasterDTO.setId(cursor.getString(idColumnIndex));
                accountStatementMasterDTO.setUserId(cursor.getString(userIdColumnIndex));
                accountStatementMasterDTO.setRole(cursor.getString(roleColumnIndex));
                accountStatementMasterDTO.setDate(cursor.getString(dateColumnIndex));
                accountStatementMasterDTO.setDescription(cursor.getString(descriptionColumnIndex));
                accountStatementMasterDTO.setCreditAmount(cursor.getString(creditAmountColumnIndex));
                accountStatementMasterDTO.setBalanceAmount(cursor.getString(balanceAmountColumnIndex));
                accountStatementMasterDTO.setDebitAmount(cursor.getString(debitAmountColumnIndex));
                accountStatementMasterDTO.setAccountStatementSyncTime(cursor.getString(accountStatementSyncTimeColumnIndex));
                accountStatementMasterDTO.setServerId(cursor.getString(serverIdColumnIndex));

                accountStatementMasterDAOList.add(accountStatementMasterDTO);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return accountStatementMasterDAOList;
    }

    /**
     * Returns true when at least one row has this server_id. A null id returns false without
     * querying.
     */
    public boolean isAccountStatement(String accountStatementId) {
        if (accountStatementId == null) {
            return false;
        }
        String mSelection = " server_id = ?  ";
        String[] mSelectionArgs = new String[]{accountStatementId};
        ArrayList<AccountStatementMasterDTO> accountStatementMasterDTOList = read(mSelection, mSelectionArgs, null, null, null);
        return accountStatementMasterDTOList != null && accountStatementMasterDTOList.size() > 0;
    }

    @Override
    public String[] getColumns() {
        return new String[]{
                "id",
                "user_id",
                "role",
                "date",
                "description",
                "debit_amount",
                "credit_amount",
                "balance_amount",
                "account_statement_sync_time",
                "server_id",
        };
    }

    /**
     * Overwrites the nine mapped fields of every row whose server_id matches the DTO's. A null DTO
     * returns 0. Otherwise the result is whatever mInstance.update returns.
     */
    public long updateAccountStatementDetails(AccountStatementMasterDTO accountStatementMasterDTO) {
        if (accountStatementMasterDTO == null) {
            return 0;
        }
        String ServerId = accountStatementMasterDTO.getServerId();
        String mSelection = " server_id = ?  ";
        // String.valueOf on a null server id yields the text "null", so such a DTO updates rows
        // whose server_id is literally "null".
        String[] mSelectionArgs = new String[]{String.valueOf(ServerId)};
        return mInstance.update("report_account_statement_schema", getContentValues(accountStatementMasterDTO), mSelection, mSelectionArgs);
    }

}
