/*
 * Names the view_lre_quiz_table and its 18 columns, recording per quiz and retailer the attempt
 * count, maximum attempts, result, re-attempt flag and quiz date range. CREATE_TABLE is built from
 * them at class load.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class ViewLreQuizResultsSchema {
    public static final String TABLE = "view_lre_quiz_table";
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String LRE_CODE = "lre_code";
    public static final String QUIZ_NAME = "quiz_name";
    public static final String LRE_NAME = "lre_name";
    public static final String OUTLET_NAME = "outlet_name";
    /**
     * NO_OF_ATTEMPTS and MAX_ATTEMPTS are stored as independent columns, and nothing in this class
     * ties one to the other.
     */
    public static final String NO_OF_ATTEMPTS = "no_of_attempts";
    /**
     * The constant is ATTEMPTED_DATE, but the column it names is quiz_attempted_date.
     */
    public static final String ATTEMPTED_DATE = "quiz_attempted_date";
    public static final String QUIZ_RESULT = "quiz_result";
    public static final String IS_RE_ATTEMPT_ALLOWED = "is_reattempt_allowed";
    public static final String IS_DELETED = "is_deleted";
    public static final String MAX_ATTEMPTS = "max_attempts";
    public static final String OFFLINE = "offline";
    public static final String QUIZ_START_DATE = "quiz_start_date";
    public static final String QUIZ_END_DATE = "quiz_end_date";
    /**
     * server_id is a separate column from id, so each row carries two identifiers.
     */
    public static final String SERVER_ID = "server_id";

    /**
     * The array puts QUIZ_END_DATE ahead of QUIZ_START_DATE, unlike the declaration order. All 18
     * columns are present.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{
            TABLE,
            ID,
            USER_ID,
            ROLE,
            RETAILER_CODE,
            LRE_CODE,
            QUIZ_NAME,
            LRE_NAME,
            OUTLET_NAME,
            NO_OF_ATTEMPTS,
            ATTEMPTED_DATE,
            QUIZ_RESULT,
            IS_RE_ATTEMPT_ALLOWED,
            IS_DELETED,
            MAX_ATTEMPTS,
            OFFLINE,
            QUIZ_END_DATE,
            QUIZ_START_DATE,
            SERVER_ID
    });




}
