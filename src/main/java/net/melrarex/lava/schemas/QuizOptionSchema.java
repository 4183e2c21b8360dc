/*
 * Constants for the quiz_options table and its generated create statement. The quizId and
 * questionId strings are shared with QuizQuestionSchema and QuizSchema.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class QuizOptionSchema {

    public static final String TABLE = "quiz_options";
    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String ROLE = "role";
    public static final String QUIZ_ID = "quizId";
    public static final String QUESTION_ID = "questionId";
    public static final String OPTION_ID = "optionId";
    public static final String OPTION_TEXT = "optionText";
    /**
     * The string answer is the same one used by QuizQuestionSchema.ANSWER.
     */
    public static final String ANSWER = "answer";

    public static final String CREATE_TABLE = Utilities.generateCreateQuery(TABLE, ID, USER_ID, ROLE, QUIZ_ID,
            QUESTION_ID, OPTION_ID, OPTION_TEXT, ANSWER);

}
