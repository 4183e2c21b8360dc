/*
 * Names the ro_buget table, whose columns hold a total amount and an available amount per user,
 * month and year, with an is_updated flag. Builds its create statement from them.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class ROBugetSchema {

    public static final String TABLE = "ro_buget";
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String MONTH = "month";
    public static final String TOTAL_BUGET = "total_buget";
    public static final String AVAILABLE_BUGET = "available_buget";
    public static final String YEAR = "year";
    public static final String IS_UPDATED = "is_updated";

    /**
     * Six column names follow TABLE, in declaration order.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(TABLE, ID, USER_ID,
            MONTH, TOTAL_BUGET, AVAILABLE_BUGET, YEAR, IS_UPDATED);
}
