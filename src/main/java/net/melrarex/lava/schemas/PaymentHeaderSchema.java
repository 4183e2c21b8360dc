/*
 * Holds the payment_header table and column names as constants, plus two SQL strings built from
 * them: a create statement from Utilities and an ALTER that adds available_credit_limit as a TEXT
 * column.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class PaymentHeaderSchema {

    public static final String TABLE = "payment_header";
    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String ROLE = "role";
    public static final String RETAILER_CODE = "retailerCode";
    public static final String STOCK_VALUE = "currentStockValue";
    public static final String OUTSTANDING = "totalOutstanding";
    public static final String AMOUNT_DUE = "amountDueOverCreditDays";
    public static final String SALES_AFTER_LAST_VISIT = "salesAfterLastVisit";
    /**
     * This name uses snake case, unlike the camelCase columns around it, so SQL must use it
     * exactly as written here.
     */
    public static final String AVAILABLE_CREDIT_LIMIT = "available_credit_limit";
    public static final String IS_DELETED = "isDeleted";
    public static final String ALTER_TABLE_AVAILABLE_CREDIT_LIMIT = "ALTER TABLE " + TABLE + " ADD " +
            "COLUMN " + AVAILABLE_CREDIT_LIMIT + " TEXT ;";


    /**
     * AVAILABLE_CREDIT_LIMIT is passed last, after IS_DELETED, so the same column appears both in
     * the create statement and in the ALTER statement.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(TABLE, ID, USER_ID, ROLE,
            RETAILER_CODE, STOCK_VALUE, OUTSTANDING, AMOUNT_DUE, SALES_AFTER_LAST_VISIT, IS_DELETED,AVAILABLE_CREDIT_LIMIT);


}
