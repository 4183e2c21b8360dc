package net.melrarex.lava.marketvisit.lastthreefeedback.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One past market visit at a retailer, kept in the Room table LastThreeFeedbackResponseMarketVisitStubs.
 */
@Entity
public class LastThreeFeedbackResponseMarketVisitStubs {
    private String captureLocation;
    private String dateTime;
    private String designation;
    private String userName;
    private String userId;
    private String marketVisitId;
    private String retailerCode;
    @PrimaryKey(autoGenerate = true)
    private int id;

    public String getCaptureLocation() {
        return captureLocation;
    }

    public void setCaptureLocation(String captureLocation) {
        this.captureLocation = captureLocation;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMarketVisitId() {
        return marketVisitId;
    }

    public void setMarketVisitId(String marketVisitId) {
        this.marketVisitId = marketVisitId;
    }

    public String getRetailerCode() {
        return retailerCode;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
