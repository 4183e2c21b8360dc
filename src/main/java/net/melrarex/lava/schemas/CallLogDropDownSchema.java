/*
 * Names the table of call log call types and sub types, and builds CREATE_TABLE from them with
 * Utilities.generateCreateQuery.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class CallLogDropDownSchema {
    public static final String TABLE = "calllog_dropdown";
    public static final String ID = "id";
    /**
     * Stored as serverId, a column separate from the local id. The flag is stored as isDeleted, so
     * SQL must use these camel-case strings.
     */
    public static final String SERVER_ID = "serverId";
    public static final String CALL_TYPE = "callType";
    public static final String CALL_SUB_TYPE = "callSubType";
    public static final String IS_DELETED = "isDeleted";
    public static final String USERID = "userid";
    public static final String ROLE = "role";

    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{TABLE, ID, SERVER_ID, CALL_TYPE, CALL_SUB_TYPE, IS_DELETED, USERID,ROLE});
}
