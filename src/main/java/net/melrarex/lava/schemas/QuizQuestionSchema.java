/*
 * Names the quiz_question table's columns, which carry quizId and questionId like the quiz and
 * quiz option tables, and builds its create statement.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class QuizQuestionSchema {
    public static final String TABLE = "quiz_question";
    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String ROLE = "role";
    public static final String QUIZ_ID = "quizId";
    public static final String QUESTION_ID = "questionId";
    public static final String QUESTION_TEXT = "questionText";
    public static final String ANSWER = "answer";

    /**
     * Seven column names follow TABLE, in declaration order.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(TABLE, ID, USER_ID, ROLE, QUIZ_ID,
            QUESTION_ID, QUESTION_TEXT, ANSWER);
}
