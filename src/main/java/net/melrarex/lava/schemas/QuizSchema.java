/*
 * Defines the quiz table. It names nineteen columns, including dates, three picture slots, pass
 * criteria, attempt limit, score, result and timer, and builds a create statement from them.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class QuizSchema {
    public static final String TABLE = "quiz";
    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String ROLE = "role";
    public static final String QUIZ_ID = "quizId";
    public static final String QUIZ_NAME = "quizName";
    public static final String FROM_DATE = "fromDate";
    public static final String TO_DATE = "toDate";
    public static final String DESCRIPTION = "description";
    public static final String QUIZ_PIC = "quizPic";
    public static final String QUIZ_PIC2 = "quizPic2";
    /**
     * The stored column string is quizPi3, so refer to it through QUIZ_PIC3 rather than deriving
     * it from the other picture names.
     */
    public static final String QUIZ_PIC3 = "quizPi3";
    public static final String MIN_PASS_CRITERIA = "minPassCriteria";
    public static final String MANDATORY = "mandatory";
    public static final String MAX_ATTEMPTS = "maxAttempts";
    public static final String STATUS = "status";
    public static final String SCORE = "score";
    public static final String RESULT = "result";
    public static final String TIMER = "timer";

    /**
     * OFFLINE is declared last but passed before TIMER in CREATE_TABLE, so the generated columns
     * end with offline, then timer.
     */
    public static final String OFFLINE = "offline";

    public static final String CREATE_TABLE = Utilities.generateCreateQuery(TABLE, ID, USER_ID, ROLE, QUIZ_ID,
            QUIZ_NAME, FROM_DATE, TO_DATE, DESCRIPTION, QUIZ_PIC, QUIZ_PIC2, QUIZ_PIC3, MIN_PASS_CRITERIA,
            MANDATORY, MAX_ATTEMPTS, STATUS, SCORE, RESULT, OFFLINE, TIMER);
}
