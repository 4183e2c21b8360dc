/*
 * Names a target-versus-achievement table and its columns, and passes them as one array to
 * Utilities.generateCreateQuery, keeping the result as CREATE_TABLE.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class LREViewTargetVSAchievementSchema {

    public static final String TABLE = "lre_view_target_vs_achievement_table";

    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String LRE_NAME = "lre_name";
    public static final String OVERALL_SCORE = "overall_score";
    public static final String KPI_HEADS = "kpi_heads";
    /**
     * The table gets the string value, not the constant's name, so queries must use WEIGHT rather
     * than typing the column text.
     */
    public static final String WEIGHT = "weigth";
    public static final String TARGET = "target";
    public static final String ACHIEVEMENT = "achievement";
    public static final String ACHIEVEMENT_PERCENT = "achievement_percent";
    public static final String LAST_MONTH_TARGET = "last_month_target";
    public static final String LAST_MONTH_ACHIEVEMENT = "last_month_achievement";
    public static final String SERVER_ID = "server_id";

    /**
     * The first element is the table name and the rest are columns in order; a column must be
     * listed here to be part of the statement.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{ TABLE, ID, USER_ID,
                    ROLE, RETAILER_CODE, LRE_NAME, OVERALL_SCORE, KPI_HEADS, WEIGHT,
                    TARGET, ACHIEVEMENT, ACHIEVEMENT_PERCENT, LAST_MONTH_TARGET, LAST_MONTH_ACHIEVEMENT, SERVER_ID
            }
    );
}
