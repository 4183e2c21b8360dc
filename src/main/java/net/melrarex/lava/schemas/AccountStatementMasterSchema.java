/*
 * Names the account statement table and its columns as string constants. It builds CREATE_TABLE
 * once, when the class is initialised, by passing the table name and column names to
 * Utilities.generateCreateQuery.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class AccountStatementMasterSchema {
    public static final String TABLE = "report_account_statement_schema";
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String DATE = "date";
    public static final String DESCRIPTION = "description";
    public static final String DEBIT_AMOUNT = "debit_amount";
    public static final String CREDIT_AMOUNT = "credit_amount";
    public static final String BALANCE_AMOUNT = "balance_amount";
    public static final String ACCOUNT_STATEMENT_SYNC_TIME = "account_statement_sync_time";
    public static final String SERVER_ID = "server_id";

    /**
     * TABLE goes first in the array, then the columns. A column constant declared above but left
     * out of this array would not be in the statement.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{TABLE, ID, USER_ID,
            ROLE, DATE, DESCRIPTION, DEBIT_AMOUNT, CREDIT_AMOUNT, BALANCE_AMOUNT, ACCOUNT_STATEMENT_SYNC_TIME, SERVER_ID});
}
