/*
 * Holds the column names of report_view_target_vs_achievement, covering user details, KPI heads,
 * target, achievement, percentage, weight and score. Also holds four ALTER statements that each
 * add one monthly TEXT column. Those four columns are also passed to CREATE_TABLE, so both paths
 * must keep the same names.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class ReportsViewTargetVSAchievementSchema {
    public static final String TABLE = "report_view_target_vs_achievement";
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String USER_NAME = "user_name";
    public static final String USER_CODE = "user_code";
    public static final String USER_MOBILE = "user_mobile";
    public static final String KPI_HEADS = "kpi_heads";
    public static final  String TARGET = "target";
    public static final  String ACHIEVEMENT = "achievement";
    public static final String ACHIEVEMENT_PERCENT = "achievementPercent";
    /**
     * The stored column string is weigth, so queries must use WEIGHT rather than a hand-typed
     * name.
     */
    public static final String WEIGHT = "weigth";
    public static final String SCORE = "score";
    /**
     * The string isdeleted is all lower case with no separator, unlike is_deleted and isDeleted in
     * other tables.
     */
    public static final String IS_DELETED = "isdeleted";
    public static final String SERVER_ID = "server_id";
    public static final String RETURN_FOR_THE_MONTH = "return_for_the_month";
    public static final String SECONDARY_MINUS_RETURN_FOR_MONTH = "secondary_minus_return_for_month";
    public static final String SECONDAR_FOR_MONTH = "secondary_for_the_month";
    public static final String PREV_SRN = "prev_srn_adjustment";
    /**
     * Each ALTER string starts with a space and joins only constants, so it is a compile-time
     * constant inlined into callers. After editing one, recompile everything that uses it.
     */
    public static final String ALTER_TABLE_REPORT_TARGET_VS_ACH_ADD_RETURN_FOR_THE_MONTH = " Alter table " + TABLE + " Add column "+RETURN_FOR_THE_MONTH+" TEXT ;";
    public static final String ALTER_TABLE_REPORT_TARGET_VS_ACH_ADD_SECONDARY_MINUS_RETURN_FOR_MONTH = " Alter table " + TABLE + " Add column "+SECONDARY_MINUS_RETURN_FOR_MONTH+" TEXT ;";
    public static final String ALTER_TABLE_REPORT_TARGET_VS_ACH_ADD_SECONDAR_FOR_MONTH = " Alter table " + TABLE + " Add column "+SECONDAR_FOR_MONTH+" TEXT ;";
    public static final String ALTER_TABLE_REPORT_TARGET_VS_ACH_ADD_PREV_SRN =  " Alter table " + TABLE + " Add column "+PREV_SRN+" TEXT ;";


    /**
     * WEIGHT is passed after IS_DELETED and SERVER_ID, not in its declared position. The four
     * added columns come last, in the same order as their ALTER statements.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(TABLE,  ID, USER_ID, ROLE, RETAILER_CODE,
            USER_NAME, USER_CODE, USER_MOBILE, KPI_HEADS, TARGET, ACHIEVEMENT,  ACHIEVEMENT_PERCENT, SCORE,
            IS_DELETED, SERVER_ID, WEIGHT,RETURN_FOR_THE_MONTH,SECONDARY_MINUS_RETURN_FOR_MONTH,SECONDAR_FOR_MONTH,PREV_SRN);

}
