package net.melrarex.lava.marketvisit.lastthreefeedback.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One feedback of a past market visit, kept in the Room table LastThreeFeedbackDetails.
 */
@Entity
public class LastThreeFeedbackDetails {
    private String id;
    private String visitId;
    private String feedbackType;
    private String feedbackText;
    @PrimaryKey(autoGenerate = true)
    private int primaryKeyId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getFeedbackText() {
        return feedbackText;
    }

    public void setFeedbackText(String feedbackText) {
        this.feedbackText = feedbackText;
    }

    public int getPrimaryKeyId() {
        return primaryKeyId;
    }

    public void setPrimaryKeyId(int primaryKeyId) {
        this.primaryKeyId = primaryKeyId;
    }
}
