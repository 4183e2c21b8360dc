/*
 * Names the leave application table and its columns, and builds CREATE_TABLE from them with
 * Utilities.generateCreateQuery.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class ApplyLeaveSchema {

    public static final String TABLE = "apply_leave_table";
    public static final String ID = "id";
    /**
     * This table stores its names in camel case (userId, dateFrom, dateTo), so hand-written SQL
     * must use these exact strings.
     */
    public static final String USER_ID = "userId";
    public static final String ROLE = "role";
    public static final String DATEFROM = "dateFrom";
    public static final String DATETO = "dateTo";
    public static final String REASON = "reason";
    public static final String REMARK = "remark";
    public static final String OFFLINE = "offline";


    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{TABLE, ID, USER_ID, ROLE, DATEFROM, DATETO, REASON, REMARK, OFFLINE});
}
