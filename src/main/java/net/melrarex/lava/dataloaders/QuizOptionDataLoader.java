/*
 * Persists quiz answer options in the quiz_options table through DatabaseManager. Writes convert a
 * QuizOptionDTO to ContentValues, and reads turn each cursor row back into a DTO and then close
 * the cursor. deleteByQuizId removes one user's options for one quiz through the conditional
 * delete.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.QuizOptionDTO;

public class QuizOptionDataLoader extends AbstractDTO<QuizOptionDTO> {

    /**
     * Projection for both read methods, filled once in the constructor from getColumns.
     */
    private String[] mColumns;
    /**
     * Obtained from DatabaseManager.getInstance; every read and write in this class goes through
     * it.
     */
    private DatabaseManager mInstance;


    public QuizOptionDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(QuizOptionDTO dto, String id){
        // getContentValues puts no id column, so the stored id does not come from the DTO.
        return mInstance.add(getContentValues(dto), "quiz_options");
    }

    @Override
    public long insertAll(List<QuizOptionDTO> list, String id) {
        return 0;
    }

    @Override
    public long delete(String userId){
        return mInstance.delete("quiz_options", null, null);
    }

    @Override
    public long delete(String table, String whereClause, String[] whereArgs){
        return mInstance.delete("quiz_options", whereClause, whereArgs);
    }

    public void deleteByQuizId(String quizId, String userId) {
        // Parameters arrive as quizId then userId, but the values are bound as userId then quizId
        // to match the order of the ? marks; swapping them would match other rows. The count from
        // delete is discarded.
        delete("quiz_options", "userId == ? AND  quizId==?",new String[]{userId,quizId});
    }

    @Override
    public long update(QuizOptionDTO dto) {
        return 0;
    }

    @Override
    public ArrayList<QuizOptionDTO> read(){
        Cursor cursor = mInstance.read("quiz_options", mColumns);
        // A null cursor gives null, while a cursor with no rows gives an empty list.
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    @Override
    public ArrayList<QuizOptionDTO> read(String selection, String[] selectionArgs, String groupBy,
                                   String having, String orderBy){
        Cursor cursor = mInstance.read("quiz_options", mColumns, selection, selectionArgs,
                groupBy, having, orderBy);
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    @Override
    public ContentValues getContentValues(QuizOptionDTO dto) {
        if (dto == null) {
            return null;
        }

        // The id column is never put; the option text is stored under "optionText" from getOption
        // and read back with setOption.
        ContentValues values = new ContentValues();
        values.put("userId", dto.getUserId());
        values.put("role", dto.getRole());
        values.put("quizId", dto.getQuizId());
        values.put("questionId", dto.getQuestionId());
        values.put("optionId", dto.getOptionId());
        values.put("optionText", dto.getOption());
        values.put("answer" , dto.getAnswer());

        return values;
    }

    @Override
    public ArrayList<QuizOptionDTO> getListFromCursor(Cursor cursor){
        if (cursor == null) {
            return null;
        }
        // Indices are looked up by name once, before the loop; each name must also be listed in
        // getColumns.
        int idIndex = cursor.getColumnIndex("id");
        int userIdIndex = cursor.getColumnIndex("userId");
        int roleIndex = cursor.getColumnIndex("role");
        int quizIdIndex = cursor.getColumnIndex("quizId");
        int questionIdIndex = cursor.getColumnIndex("questionId");
        int optionIdIndex = cursor.getColumnIndex("optionId");
        int optionTextIndex = cursor.getColumnIndex("optionText");
        int answerIndex = cursor.getColumnIndex("answer");

        ArrayList<QuizOptionDTO> list = new ArrayList<QuizOptionDTO>();
        // moveToFirst is false when there are no rows, which leaves the list empty.
        if (cursor.moveToFirst()) {
            do {
                QuizOptionDTO quizOptionDTO = new QuizOptionDTO();
                quizOptionDTO.setId(cursor.getString(idIndex));
                quizOptionDTO.setUserId(cursor.getString(userIdIndex));
                quizOptionDTO.setRole(cursor.getString(roleIndex));
                quizOptionDTO.setQuizId(cursor.getString(quizIdIndex));
                quizOptionDTO.setQuestionId(cursor.getString(questionIdIndex));
                quizOptionDTO.setOptionId(cursor.getString(optionIdIndex));
                quizOptionDTO.setOption(cursor.getString(optionTextIndex));
                quizOptionDTO.setAnswer(cursor.getString(answerIndex));

                list.add(quizOptionDTO);
            } while (cursor.moveToNext());
        }

        // The cursor is closed in every case, so the caller must not use it afterwards.
        cursor.close();

        return list;
    }

    @Override
    public long delete(QuizOptionDTO quizOptionDTO) {
        return 0;
    }

    @Override
    public String[] getColumns() {
        return new String[]{
                "id",
                "userId",
                "role",
                "quizId",
                "questionId",
                "optionId",
                "optionText",
                "answer"
        };
    }

}
