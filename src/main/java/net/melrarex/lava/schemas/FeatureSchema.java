/*
 * Defines the feature table, whose rows carry a module's name, tag, id and image names. Each row
 * also holds pairs of menu and sequence columns for the checklist, dashboard, action menu, info
 * communication, report, performance and market visit menus. CREATE_TABLE builds a new table with
 * all twenty-six columns. The three ALTER strings add the last three columns to a table that was
 * created without them.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class FeatureSchema {

    public static final String TABLE = "feature";

    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String MODULE_NAME = "module_name";
    public static final String MODULE_TAG = "module_tag";
    public static final String DASHBOARD_IMG_NAME = "dashboard_img_name";
    public static final String ACTION_MENU_IMG_NAME = "action_menu_img_name";
    public static final String CHECKLIST_MENU = "checklist_menu";
    public static final String DASHBOARD_MENU = "dashboard_menu";
    public static final String ACTION_MENU = "action_menu";
    public static final String CHECKLIST_SEQUENCE = "checklist_sequence";
    public static final String DASHBOARD_SEQUENCE = "dashboard_sequence";
    public static final String ACTION_MENU_SEQUENCE = "action_menu_sequence";
    public static final String MODULE_ID = "module_id";
    public static final String INFO_COMM_MENU = "info_comm_menu";
    public static final String INFO_COMM_SEQUENCE = "info_comm_sequence";
    public static final String INFO_COMM_IMG_NAME = "info_comm_img_name";
    public static final String REPORT = "report";
    /**
     * Column strings from here down are camelCase (reportSequence, myPerformance, callLogMenu),
     * while the ones above are snake_case. Queries must use each string as written.
     */
    public static final String REPORT_SEQUENCE = "reportSequence";
    public static final String MY_PERFORMANCE = "myPerformance";
    public static final String MY_PERFORMANCE_SEQUENCE = "myPerformanceSequence";
    public static final String TEAM_PERFORMANCE = "teamPerformance";
    public static final String TEAM_PERFORMANCE_SEQUENCE = "teamPerformanceSequence";
    public static final String MARKET_VISIT_MENU = "marketVisitMenu";
    public static final String MARKET_VISIT_MENU_SEQUENCE = "marketVisitMenuSequence";
    public static final String CALL_LOG_MENU = "callLogMenu";

    /**
     * The argument order places dashboard_sequence and action_menu_sequence ahead of
     * checklist_sequence, which differs from the declaration order. The last three arguments are
     * the same three columns the ALTER strings add.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(TABLE,
            ID,
            USER_ID,
            ROLE,
            MODULE_NAME,
            MODULE_TAG,
            DASHBOARD_IMG_NAME,
            ACTION_MENU_IMG_NAME,
            CHECKLIST_MENU,
            DASHBOARD_MENU,
            ACTION_MENU,
            DASHBOARD_SEQUENCE,
            ACTION_MENU_SEQUENCE,
            CHECKLIST_SEQUENCE,
            MODULE_ID,
            INFO_COMM_MENU,
            INFO_COMM_SEQUENCE,
            INFO_COMM_IMG_NAME,
            REPORT,
            REPORT_SEQUENCE,
            MY_PERFORMANCE,
            MY_PERFORMANCE_SEQUENCE,
            TEAM_PERFORMANCE,
            TEAM_PERFORMANCE_SEQUENCE,
            MARKET_VISIT_MENU,
            MARKET_VISIT_MENU_SEQUENCE,
            CALL_LOG_MENU);

    /**
     * Each ALTER string adds one column with no declared type. It applies only to a table that
     * lacks that column; a table built by the current CREATE_TABLE already has all three, and the
     * database rejects adding a column twice. In SQLite, ADD COLUMN appends at the end, so running
     * ALTER_TABLE1, ALTER_TABLE2 and then this one matches CREATE_TABLE's final column order.
     */
    public static final String ALTER_TABLE_CALL_MENU = "Alter table "+TABLE+" ADD column "+CALL_LOG_MENU+" ;";
    public static final String ALTER_TABLE1 = "Alter table "+TABLE+" ADD column "+MARKET_VISIT_MENU+" ;";
    public static final String ALTER_TABLE2 = "Alter table "+TABLE+" ADD column "+MARKET_VISIT_MENU_SEQUENCE+" ;";
}
