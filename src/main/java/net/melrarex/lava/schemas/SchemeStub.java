/*
 * A Jackson-mapped bean holding one scheme payout record for a user and retailer in twelve String
 * fields. Each field's @JsonProperty sets its snake_case JSON key, and the getters and setters
 * read and write those same fields. Dates, payouts and achievement are kept as text with no
 * parsing or checks. Any field may be null.
 */
package net.melrarex.lava.schemas;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SchemeStub {
    /**
     * The annotations sit on the private fields, and Jackson takes each key from there. That is
     * why getter and setter names such as getUserId don't need to match keys like user_id.
     */
    @JsonProperty("id")
    private String id;

    @JsonProperty( "user_id" )
    private String userId;

    @JsonProperty( "retailer_code" )
    private String retailerCode;

    @JsonProperty( "scheme_name" )
    private String schemeName;

    /**
     * The launch, end and as-on dates hold whatever strings the JSON carries; nothing here checks
     * their format or their order.
     */
    @JsonProperty( "scheme_launch_date" )
    private String schemeLaunchDate;

    @JsonProperty( "scheme_end_date" )
    private String schemeEndDate;

    @JsonProperty( "tentative_payout" )
    private String tentativePayout;

    @JsonProperty( "achievement" )
    private String achievement;

    @JsonProperty( "achievement_type" )
    private String achievementType;

    @JsonProperty( "as_on_date" )
    private String asOnDate;

    @JsonProperty( "actual_payout" )
    private String actualPayout;

    /**
     * payout_status is the one field whose Java name is spelled exactly like its JSON key.
     */
    @JsonProperty( "payout_status" )
    private String payout_status;

    /**
     * The no-argument constructor lets Jackson create an instance before filling in the fields;
     * until then every field is null.
     */
    public SchemeStub () {

    }

    /**
     * All twelve parameters are Strings and come in the same order as the fields, so swapped
     * arguments still compile. Callers must follow this exact order.
     */
    public SchemeStub ( String id,String userId, String retailerCode,String schemeName, String schemeLaunchDate, String schemeEndDate, String tentativePayout, String achievement,  String achievementType, String asOnDate, String actualPayout, String payout_status ) {
        this.id = id;
        this.userId = userId;
        this.retailerCode = retailerCode;
        this.schemeName = schemeName;
        this.schemeLaunchDate = schemeLaunchDate;
        this.schemeEndDate = schemeEndDate;
        this.tentativePayout = tentativePayout;
        this.achievement = achievement;
        this.achievementType = achievementType;
        this.asOnDate = asOnDate;
        this.actualPayout = actualPayout;
        this.payout_status = payout_status;
    }

    public String getId () {
        return id;
    }

    public void setId ( String id ) {
        this.id = id;
    }

    public String getSchemeName () {
        return schemeName;
    }

    public void setSchemeName ( String schemeName ) {
        this.schemeName = schemeName;
    }

    public String getSchemeLaunchDate () {
        return schemeLaunchDate;
    }

    public void setSchemeLaunchDate ( String schemeLaunchDate ) {
        this.schemeLaunchDate = schemeLaunchDate;
    }

    public String getSchemeEndDate () {
        return schemeEndDate;
    }

    public void setSchemeEndDate ( String schemeEndDate ) {
        this.schemeEndDate = schemeEndDate;
    }

    public String getTentativePayout() {
        return tentativePayout;
    }

    public void setTentativePayout( String tentativePayout ) {
        this.tentativePayout = tentativePayout;
    }

    public String getAchievement() {
        return achievement;
    }

    public void setAchievement ( String achievement ) {
        this.achievement = achievement;
    }

    public String getAchievementType() {
        return achievementType;
    }

    public void setAchievementType ( String achievementType ) {
        this.achievementType = achievementType;
    }

    public String getAsOnDate () {
        return asOnDate;
    }

    public void setAsOnDate ( String asOnDate ) {
        this.asOnDate = asOnDate;
    }

    public String getActualPayout() {
        return actualPayout;
    }

    public void setActualPayout ( String actualPayout ) {
        this.actualPayout = actualPayout;
    }

    public String getPayout_status() {
        return payout_status;
    }

    public void setPayout_status ( String payout_status ) {
        this.payout_status = payout_status;
    }

    public String getUserId () {
        return userId;
    }

    public void setUserId ( String userId ) {
        this.userId = userId;
    }

    public String getRetailerCode () {
        return retailerCode;
    }

    public void setRetailerCode ( String retailerCode ) {
        this.retailerCode = retailerCode;
    }
}
