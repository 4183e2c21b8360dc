/*
 * Stores and fetches quiz records in the quiz table through DatabaseManager. Writes convert a
 * QuizDTO to ContentValues, and reads turn each cursor row back into a QuizDTO and close the
 * cursor. The column list for reads is cached from getColumns. isQuizExists builds on read to test
 * whether a row exists for a given user, role and quiz. update matches rows on userId plus quizId,
 * while updateOfflineData matches on id and changes only the offline flag.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.QuizDTO;

public class QuizDataLoader extends AbstractDTO<QuizDTO> {

    /**
     * Projection for both read methods, filled once in the constructor from getColumns.
     */
    private String[] mColumns;
    /**
     * Obtained from DatabaseManager.getInstance; every read and write in this class goes through
     * it.
     */
    private DatabaseManager mInstance;


    public QuizDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(QuizDTO dto, String id) throws SQLException {
        // The row is built from the DTO alone, and getContentValues puts no id column.
        return mInstance.add(getContentValues(dto), "quiz");
    }

    @Override
    public long insertAll(List<QuizDTO> list, String id) {
        return 0;
    }

    @Override
    public long delete(String userId) {
        return mInstance.delete("quiz", null, null);
    }

    @Override
    public long delete(String table, String whereClause, String[] whereArgs) {
        return mInstance.delete("quiz", whereClause, whereArgs);
    }

    public boolean isQuizExists(QuizDTO dto) {
        // dto must be non-null, since its getters run before any check. For example, userId "u1",
        // role "r" and quizId "q7" are bound to the three ? marks in that order, and == tests
        // equality in SQLite.
        List<QuizDTO> list = read("userId == ? AND  role == ? AND quizId==?", new String[]{dto.getUserId(),
                dto.getRole(), dto.getQuizId()}, null, null, null);
        // A null result and an empty list both count as no match; one or more rows give true.
        if (list == null || list.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public long update(QuizDTO dto) {
        if (dto == null) {
            return 0;
        }
        final String userId = dto.getUserId();
        final String quizId = dto.getQuizId();

        // Rows are chosen by userId and quizId only, so the role is rewritten from the DTO but
        // plays no part in the match. If several rows share the pair, all of them are overwritten.
        // A null value in either becomes the text "null" through String.valueOf.
        return mInstance.update("quiz", getContentValues(dto), " userId = ?  AND quizId = ? "
                , new String[]{String.valueOf(userId), String.valueOf(quizId)});
    }

    public long updateOfflineData(String id) throws SQLException{
        // A null id returns 0 without calling the database; otherwise only the offline column
        // changes, to the text "false".
        if (id == null) {
            return 0;
        }

        ContentValues values = new ContentValues();
        values.put("offline", "false");
        return mInstance.update("quiz", values , "id = ?", new String[]{id});
    }

    @Override
    public ArrayList<QuizDTO> read() {
        Cursor cursor = mInstance.read("quiz", mColumns);
        // A null cursor gives null, while a cursor with no rows gives an empty list.
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    @Override
    public ArrayList<QuizDTO> read(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        Cursor cursor = mInstance.read("quiz", mColumns, selection, selectionArgs, groupBy, having, orderBy);
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    @Override
    public ContentValues getContentValues(QuizDTO dto) {
        if (dto == null) {
            return null;
        }

        // The id column is never put, so update leaves id as it is.
        ContentValues values = new ContentValues();
        values.put("userId", dto.getUserId());
        values.put("role", dto.getRole());
        values.put("quizId", dto.getQuizId());
        values.put("quizName", dto.getQuizName());
        values.put("fromDate", dto.getFromDate());
        values.put("toDate", dto.getToDate());
        values.put("description", dto.getDescription());
        values.put("quizPic", dto.getQuizPic());
        values.put("quizPic2", dto.getQuizPic2());
        // The key "quizPi3" takes its value from getQuizPic3; getColumns and getListFromCursor use
        // the same spelling, and all three must stay in step.
        values.put("quizPi3", dto.getQuizPic3());
        values.put("minPassCriteria", dto.getMinPassCriteria());
        values.put("mandatory", dto.getMandatory());
        values.put("maxAttempts", dto.getMaxAttempts());
        values.put("status", dto.getStatus());
        values.put("score", dto.getScore());
        values.put("result", dto.getResult());
        values.put("offline", dto.getOffline());
        values.put("timer", dto.getTimer());

        return values;
    }

    @Override
    public ArrayList<QuizDTO> getListFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        // Indices are looked up by name once, before the loop, so the cursor's column order does
        // not matter.
        int idIndex = cursor.getColumnIndex("id");
        int userIdIndex = cursor.getColumnIndex("userId");
        int roleIndex = cursor.getColumnIndex("role");
        int quizIdIndex = cursor.getColumnIndex("quizId");
        int quizNameIndex = cursor.getColumnIndex("quizName");
        int fromDateIndex = cursor.getColumnIndex("fromDate");
        int toDateIndex = cursor.getColumnIndex("toDate");
        int descriptionIndex = cursor.getColumnIndex("description");
        int quizPicIndex = cursor.getColumnIndex("quizPic");
        int quizPic2Index = cursor.getColumnIndex("quizPic2");
        int quizPi3Index = cursor.getColumnIndex("quizPi3");
        int minPassCriteriaIndex = cursor.getColumnIndex("minPassCriteria");
        int mandatoryIndex = cursor.getColumnIndex("mandatory");
        int maxAttemptsIndex = cursor.getColumnIndex("maxAttempts");
        int statusIndex = cursor.getColumnIndex("status");
        int scoreIndex = cursor.getColumnIndex("score");
        int resultIndex = cursor.getColumnIndex("result");
        int offlineIndex = cursor.getColumnIndex("offline");
        int timerIndex = cursor.getColumnIndex("timer");

        ArrayList<QuizDTO> list = new ArrayList<QuizDTO>();
        // moveToFirst is false when there are no rows, which leaves the list empty.
        if (cursor.moveToFirst()) {
            do {
                QuizDTO quizDTO = new QuizDTO();
                quizDTO.setId(cursor.getString(idIndex));
                quizDTO.setUserId(cursor.getString(userIdIndex));
                quizDTO.setRole(cursor.getString(roleIndex));
                quizDTO.setQuizId(cursor.getString(quizIdIndex));
                quizDTO.setQuizName(cursor.getString(quizNameIndex));
                quizDTO.setFromDate(cursor.getString(fromDateIndex));
                quizDTO.setToDate(cursor.getString(toDateIndex));
                quizDTO.setDescription(cursor.getString(descriptionIndex));
                quizDTO.setQuizPic(cursor.getString(quizPicIndex));
                quizDTO.setQuizPic2(cursor.getString(quizPic2Index));
                quizDTO.setQuizPic3(cursor.getString(quizPi3Index));
                quizDTO.setMinPassCriteria(cursor.getString(minPassCriteriaIndex));
                quizDTO.setMandatory(cursor.getString(mandatoryIndex));
                quizDTO.setMaxAttempts(cursor.getString(maxAttemptsIndex));
                quizDTO.setStatus(cursor.getString(statusIndex));
                quizDTO.setScore(cursor.getString(scoreIndex));
                quizDTO.setResult(cursor.getString(resultIndex));
                quizDTO.setOffline(cursor.getString(offlineIndex));
                quizDTO.setTimer(cursor.getString(timerIndex));
                list.add(quizDTO);
            } while (cursor.moveToNext());
        }

        // The cursor is closed in every case once the list is built, so the caller must not reuse
        // it.
        cursor.close();

        return list;
    }

    @Override
    public long delete(QuizDTO quizDTO) {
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
                "quizName",
                "fromDate",
                "toDate",
                "description",
                "quizPic",
                "quizPic2",
                "quizPi3",
                "minPassCriteria",
                "mandatory",
                "maxAttempts",
                "status",
                "score",
                "result",
                "offline",
                "timer"
        };
    }

}
