/*
 * Names the call log table and its columns, and builds CREATE_TABLE from them with
 * Utilities.generateCreateQuery. Each row covers the call type, tokens, retailer, proposed
 * solution, ticket details, closing data and contact details.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class CallLogSchema {

    public static final String TABLE = "call_log_table";
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    /**
     * The Java name is CALL_DATE, but the stored column is just date.
     */
    public static final String CALL_DATE = "date";
    public static final String CALL_TYPE = "call_type";
    public static final String CALL_SUB_TYPE = "call_sub_type";
    public static final String REMARK = "remark";
    public static final String TOKEN_ID = "token_id";
    public static final String TOKEN_NO = "token_no";
    public static final String EMPOWER_TOKEN_ID = "empower_token_id";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String SOLUTION_PROPOSED = "solution_proposed";
    /**
     * The Java name is STATUS, but the stored column is ticket_status, so SQL must use the string
     * value.
     */
    public static final String STATUS = "ticket_status";
    public static final String CLOSED_DATE = "closed_date";
    public static final String ERROR = "error";
    public static final String SUB_DATE = "sub_date";
    public static final String TICKET_DESC = "ticket_desc";
    public static final String TICKET_NO = "ticket_no";
    public static final String TICKET_SOL = "ticket_sol";
    public static final String OFFLINE = "offline";
    public static final String CLOSER_COMMENT = "closer_comment";
    public static final String USERNAME = "user_name";
    public static final String CONTACTNUMBER = "contact_no";

    /**
     * CLOSER_COMMENT, USERNAME and CONTACTNUMBER are appended after OFFLINE at the end of the
     * column list.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{TABLE, ID, USER_ID, ROLE, CALL_DATE, CALL_TYPE,
            CALL_SUB_TYPE, REMARK, TOKEN_ID, TOKEN_NO, EMPOWER_TOKEN_ID, RETAILER_CODE, SOLUTION_PROPOSED, STATUS, CLOSED_DATE,
            ERROR, SUB_DATE,TICKET_DESC,TICKET_NO,TICKET_SOL,OFFLINE, CLOSER_COMMENT, USERNAME, CONTACTNUMBER});
}
