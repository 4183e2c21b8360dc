/*
 * Persists quiz questions in the quiz_question table through DatabaseManager. Writes turn a
 * QuizQuestionDTO into ContentValues, and reads use the cached column list to convert each row
 * back, closing the cursor afterwards. isQuestionExists uses read to check whether a user already
 * holds a given question of a quiz. deleteByQuizId clears one user's questions for one quiz.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.QuizQuestionDTO;

public class QuizQuestionDataLoader extends AbstractDTO<QuizQuestionDTO> {

    /**
     * Projection for both read methods, filled once in the constructor from getColumns.
     */
    private String[] mColumns;
    /**
     * Obtained from DatabaseManager.getInstance; every read and write in this class goes through
     * it.
     */
    private DatabaseManager mInstance;


    public QuizQuestionDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(QuizQuestionDTO dto, String id){
        // getContentValues puts no id column, so the stored id does not come from the DTO.
        return mInstance.add(getContentValues(dto), "quiz_question");
    }

    @Override
    public long insertAll(List<QuizQuestionDTO> list, String id) {
        return 0;
    }

    @Override
    public long delete(String userId){
        return mInstance.delete("quiz_question", null, null);
    }

    @Override
    public long delete(String table, String whereClause, String[] whereArgs){
        return mInstance.delete("quiz_question", whereClause, whereArgs);
    }

    public boolean isQuestionExists(QuizQuestionDTO dto) {
        // dto must be non-null, since its getters run before any check. For example, user "u1",
        // quiz "q7" and question "3" are bound in that order to the three ? marks; role is not
        // part of the test.
        List<QuizQuestionDTO> list = read("userId == ? AND  quizId == ? AND questionId==?" ,new String[]{dto.getUserId()
                    , dto.getQuizId(), dto.getQuestionId()},null,null,null);
        // A null result and an empty list both mean no match; any row gives true.
        if (list == null || list.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public long update(QuizQuestionDTO dto) {
        return 0;
    }

    @Override
    public ArrayList<QuizQuestionDTO> read(){
        Cursor cursor = mInstance.read("quiz_question", mColumns);
        // A null cursor gives null, while a cursor with no rows gives an empty list.
        return cursor != null ? getListFromCursor(cursor) : null;
    }


    @Override
    public ArrayList<QuizQuestionDTO> read(String selection, String[] selectionArgs, String groupBy,
                                         String having, String orderBy){
        Cursor cursor = mInstance.read("quiz_question", mColumns, selection, selectionArgs,
                groupBy, having, orderBy);
        return cursor != null ? getListFromCursor(cursor) : null;

    }


    @Override
    public ContentValues getContentValues(QuizQuestionDTO dto) {
        if (dto == null) {
            return null;
        }

        // The id column is never put; the remaining keys must match the names in getColumns and
        // getListFromCursor.
        ContentValues values = new ContentValues();
        values.put("userId", dto.getUserId());
        values.put("role", dto.getRole());
        values.put("quizId", dto.getQuizId());
        values.put("questionId", dto.getQuestionId());
        values.put("questionText", dto.getQuestionText());
        values.put("answer", dto.getAnswer());

        return values;
    }

    @Override
    public ArrayList<QuizQuestionDTO> getListFromCursor(Cursor cursor){

        if (cursor == null) {
            return null;
        }

        // Indices are looked up by name once, before the loop, so the cursor's column order does
        // not matter.
        int idIndex = cursor.getColumnIndex("id");
        int userIdIndex = cursor.getColumnIndex("userId");
        int roleIndex = cursor.getColumnIndex("role");
        int quizIdIndex = cursor.getColumnIndex("quizId");
        int questionIdIndex = cursor.getColumnIndex("questionId");
        int questionTextIndex = cursor.getColumnIndex("questionText");
        int answerIndex = cursor.getColumnIndex("answer");

        ArrayList<QuizQuestionDTO> list = new ArrayList<QuizQuestionDTO>();
        // moveToFirst is false when there are no rows, which leaves the list empty.
        if (cursor.moveToFirst()) {
            do {
                QuizQuestionDTO quizQuestionDTO = new QuizQuestionDTO();
                quizQuestionDTO.setId(cursor.getString(idIndex));
                quizQuestionDTO.setUserId(cursor.getString(userIdIndex));
                quizQuestionDTO.setRole(cursor.getString(roleIndex));
                quizQuestionDTO.setQuizId(cursor.getString(quizIdIndex));
                quizQuestionDTO.setQuestionId(cursor.getString(questionIdIndex));
                quizQuestionDTO.setQuestionText(cursor.getString(questionTextIndex));
                quizQuestionDTO.setAnswer(cursor.getString(answerIndex));

                list.add(quizQuestionDTO);
            } while (cursor.moveToNext());
        }

        // The cursor is closed in every case, so the caller must not use it afterwards.
        cursor.close();

        return list;
    }

    @Override
    public long delete(QuizQuestionDTO quizQuestionDTO) {
        return 0;
    }

    @Override
    public String[] getColumns() {
        // Must include every column read in getListFromCursor, id among them, because read
        // projects only these names.
        return new String[]{
                "id",
                "userId",
                "role",
                "quizId",
                "questionId",
                "questionText",
                "answer"
        };
    }

    public void deleteByQuizId(String quizId, String userId) {
        // Parameters arrive as quizId then userId, but the values are bound as userId then quizId
        // to follow the ? marks in the clause. The count from delete is not returned.
        delete("quiz_question", "userId == ? AND  quizId==?",new String[]{userId,quizId});

    }
}
