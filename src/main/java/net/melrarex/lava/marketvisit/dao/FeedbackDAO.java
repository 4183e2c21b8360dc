package net.melrarex.lava.marketvisit.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import net.melrarex.lava.marketvisit.finalfeedback.model.InnerJoinFinalFeedBackStubs;
import net.melrarex.lava.marketvisit.model.FeedBackInfoStubs;
import net.melrarex.lava.marketvisit.model.FinalFeedBackSync;

/**
 * this class contains the DAO for the operation to be performed for
 * Feedback table
 */
@Dao
public interface FeedbackDAO {
    /**
     * delete all the individual feedback info
     */
    @Query("DELETE FROM FeedBackInfoStubs")
    void deleteAllIndividualFeedback();

    /**
     * fetch the feedback stored for the particular retialer
     *
     * @param retailerCode
     */
    @Query("select * from FeedBackInfoStubs " +
            "where questionCategory ='GENERAL'  " +
            "and isSyncedWithServer = '1'" +
            "and questionCodeFeedback = 1 and retailerCode =? ")
    List<FeedBackInfoStubs> fetchFeedBackByRetailerCode(String retailerCode);

    /**
     * Inserting individual feedback
     *
     * @param feedBackInfoStubs
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(FeedBackInfoStubs feedBackInfoStubs);

    /**
     * Inserting the payload
     *
     * @param feedBackInfoStubs
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertAllFields(List<FeedBackInfoStubs> feedBackInfoStubs);

    /**
     * fetch the feedback information by question code
     *
     * @param key
     */

    @Query("SELECT * FROM FeedBackInfoStubs " +
            "WHERE questionCategory ='GENERAL'  " +
            "and isSyncedWithServer = '1'" +
            "and questionCodeFeedback =? order by answerCodeFeedback")
    List<FeedBackInfoStubs> fetchFeedBackByKeyValue(String key);

    /**
     * Removes every FinalFeedBackSync row for the retailer. The query itself does not check any
     * sync state.
     */
    @Query("DELETE FROM FinalFeedBackSync " +
            "WHERE retailerCode = ? ")
    void deleteFeedbackIfSyncedWithServerByRetailerCode(String retailerCode);

    /**
     * delete the general feedback already synced with the server
     */
    @Query("DELETE FROM FeedBackInfoStubs " +
            "WHERE questionCategory ='GENERAL' " +
            "and isSyncedWithServer = '1'")
    void deleteAllFeedbackIfSyncedToServer();

    /**
     * Pairs each final feedback row with the SF_010 question on the SUBMIT_FEEDBACK_SCREEN for the
     * same retailer. A retailer with several matching rows on either side yields one result per
     * pair. A retailer with none on either side yields nothing.
     */
    @Query("SELECT  *,f.answerData,t.questionnaireEngMessage, t.questionCode from finalfeedbacksync f " +
            "INNER JOIN feedbackinfostubs t " +
            "ON f.retailerCode = t.retailerCode " +
            "where t.questionCategory = 'SUBMIT_FEEDBACK_SCREEN' and t.questionCode = 'SF_010'")
    List<InnerJoinFinalFeedBackStubs> fetchFeedBackByInnerJoin();

    /**
     * fetch the final feedback for the given retailer code
     */
    @Query("SELECT *,f.* from finalfeedbacksync as f " +
            "where f.retailerCode = ? ")
    List<InnerJoinFinalFeedBackStubs> fetchFeedBackByInnerJoiningRetailerCode(String retailerCode);

    /**
     * Same filter as fetchFeedBackByRetailerCode: synced GENERAL answers with questionCodeFeedback
     * 1 for the retailer.
     */
    @Query("SELECT * FROM FeedBackInfoStubs WHERE " +
            "questionCategory ='GENERAL'  " +
            "and isSyncedWithServer = '1'" +
            "and questionCodeFeedback = 1 and retailerCode =? ")
    List<FeedBackInfoStubs> getFeedBack(String retailerCode);

    /**
     * A final feedback row with an existing primary key replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFinalFeedBack(FinalFeedBackSync finalFeedBackSync);

    /**
     * Returns a single row, or null when the retailer has no final feedback stored.
     */
    @Query("SELECT * FROM FinalFeedBackSync WHERE retailerCode = ? ")
    FinalFeedBackSync getFinalFeedBack(String retailerCode);
}
