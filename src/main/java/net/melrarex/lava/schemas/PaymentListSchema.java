/*
 * Names the payment_list table and its columns as interface constants, which are implicitly public
 * static final. Also supplies the create statement and three ALTER statements, each adding one
 * TEXT column.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public interface PaymentListSchema {


    String TABLE = "payment_list";
    String ID = "id";
    String USER_ID = "user_id";
    String ROLE = "role";
    String PAYMENT_DATE = "payment_date";
    String RETAILER_CODE = "retailer_code";
    String DSE_RECEIVED_AMOUNT = "dse_recieved_amount";
    String PAYMENT_STATUS = "status";
    String PAYMENT_MODE = "payment_mode";
    String PAYMENT_ID = "paymentId";
    String CHEQUE_NO = "chequeNo";
    String CHEQUE_DATE = "chequeDate";
    String RTR_RECEIVED_AMOUNT = "rtr_recieved_amount";
    String OFFLINE = "offline";
    String UTR_NO = "utr_no";
    String FINAL_AMOUNT = "final_amount";
    String OUTLETNAME = "out_let_name";
    String APPROVED_AMOUNT = "approved_amount";
    /**
     * The column name is written out here instead of taken from OUTLETNAME, so renaming that
     * constant would leave this statement adding the old name.
     */
    String ALTER_TABLE = "ALTER TABLE " + TABLE + " ADD " + "COLUMN out_let_name TEXT ;";
    /**
     * Uses a literal table name instead of TABLE. SQL keywords are case-insensitive, so the mixed
     * case changes nothing.
     */
    String AlterTableForApprovedAmount = "Alter table payment_list ADD column "+APPROVED_AMOUNT+" Text ;";

    String PAYMENT_ENTERED_TIME = "paymentEnteredTime";
    String ALTER_TABLE_PAYMENT_ENTERED_TIME = "ALTER TABLE " + TABLE + " ADD " + "COLUMN "+PAYMENT_ENTERED_TIME+" TEXT ;";


    /**
     * This runs when the interface is initialised. PAYMENT_ID is passed right after ID, so the
     * generated column order differs from the declaration order above.
     */
    String CREATE_TABLE = Utilities.generateCreateQuery(TABLE, ID, PAYMENT_ID, USER_ID, ROLE,
            PAYMENT_DATE, RETAILER_CODE, DSE_RECEIVED_AMOUNT, PAYMENT_STATUS, PAYMENT_MODE, CHEQUE_NO, CHEQUE_DATE, RTR_RECEIVED_AMOUNT,
            OFFLINE, UTR_NO, FINAL_AMOUNT, OUTLETNAME,APPROVED_AMOUNT, PAYMENT_ENTERED_TIME);


}
