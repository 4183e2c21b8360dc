/*
 * Holds one quiz-result record for a user and outlet as string fields exchanged through Jackson
 * JSON and Java serialization. Every declared field starts as an empty string, so the NON_NULL
 * rule writes all eighteen of them unless one is set to null. Keys the class does not declare are
 * captured into additionalProperties by the any-setter and written back by the any-getter, so a
 * read-then-write round trip keeps them.
 */
package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ViewLreQuizResultsDTO implements Serializable{


    /**
     * Java serialization compares this id when reading an object back, so changing it makes
     * previously serialized instances fail to load.
     */
    private final static long serialVersionUID = -8076310821447176181L;

    /**
     * Has no field annotation; it is bound as "id" through the public getId and setId.
     */
    private String id ="";

    @JsonProperty("userId")
    private String userId="";

    @JsonProperty("role")
    private String role="";

    @JsonProperty("retailerCode")
    private String retailerCode="";

    @JsonProperty("lreCode")
    private String lreCode="";

    @JsonProperty("quizName")
    private String quizName="";

    @JsonProperty("lreName")
    private String lreName="";

    @JsonProperty("outletName")
    private String outletName="";

    /**
     * Attempt counts are text. Nothing here parses them or checks noOfAttempts against
     * maxAttempts, so any comparison must convert both first.
     */
    @JsonProperty("noOfAttempts")
    private String noOfAttempts="";

    @JsonProperty("quizAttemptedDate")
    private String quizAttemptedDate="";

    @JsonProperty("quizResult")
    private String quizResult="";

    /**
     * This flag and isDeleted are strings, not booleans, so the class accepts whatever text the
     * source sends.
     */
    @JsonProperty("isReAttemptAllowed")
    private String isReAttemptAllowed="";

    @JsonProperty("isDeleted")
    private String isDeleted="";

    @JsonProperty("maxAttempts")
    private String maxAttempts="";

    /**
     * Start and end dates are stored unparsed, and nothing here checks that the end comes after
     * the start.
     */
    @JsonProperty("quizStartDate")
    private String quizStartDate="";

    @JsonProperty("quizEndDate")
    private String quizEndDate="";

    @JsonProperty("serverId")
    private String serverId="";

    /**
     * Bound as "offline" through its public getter and setter.
     */
    private String offline="";



    /**
     * JsonIgnore hides the map field as a property of its own. Its entries still reach JSON
     * through the any-getter and any-setter below.
     */
    @JsonIgnore
    private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

    public ViewLreQuizResultsDTO() {

    }

    /**
     * Takes eighteen positional Strings and assigns them directly, so passing null replaces the
     * empty-string default and that key then disappears from output. additionalProperties is not a
     * parameter and stays the fresh empty map.
     */
    public ViewLreQuizResultsDTO(String id, String userId, String role, String retailerCode, String lreCode, String quizName, String lreName, String outletName, String noOfAttempts, String quizAttemptedDate, String quizResult, String isReAttemptAllowed, String isDeleted, String maxAttempts, String quizStartDate, String quizEndDate, String serverId, String offline) {
        this.id = id;
        this.userId = userId;
        this.role = role;
        this.retailerCode = retailerCode;
        this.lreCode = lreCode;
        this.quizName = quizName;
        this.lreName = lreName;
        this.outletName = outletName;
        this.noOfAttempts = noOfAttempts;
        this.quizAttemptedDate = quizAttemptedDate;
        this.quizResult = quizResult;
        this.isReAttemptAllowed = isReAttemptAllowed;
        this.isDeleted = isDeleted;
        this.maxAttempts = maxAttempts;
        this.quizStartDate = quizStartDate;
        this.quizEndDate = quizEndDate;
        this.serverId = serverId;
        this.offline = offline;
    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("userId")
    public String getUserId() {
        return userId;
    }

    @JsonProperty("userId")
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @JsonProperty("role")
    public String getRole() {
        return role;
    }

    @JsonProperty("role")
    public void setRole(String role) {
        this.role = role;
    }

    @JsonProperty("retailerCode")
    public String getRetailerCode() {
        return retailerCode;
    }

    @JsonProperty("retailerCode")
    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    @JsonProperty("lreCode")
    public String getLreCode() {
        return lreCode;
    }

    @JsonProperty("lreCode")
    public void setLreCode(String lreCode) {
        this.lreCode = lreCode;
    }

    @JsonProperty("quizName")
    public String getQuizName() {
        return quizName;
    }

    @JsonProperty("quizName")
    public void setQuizName(String quizName) {
        this.quizName = quizName;
    }

    @JsonProperty("lreName")
    public String getLreName() {
        return lreName;
    }

    @JsonProperty("lreName")
    public void setLreName(String lreName) {
        this.lreName = lreName;
    }

    @JsonProperty("outletName")
    public String getOutletName() {
        return outletName;
    }

    @JsonProperty("outletName")
    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    @JsonProperty("noOfAttempts")
    public String getNoOfAttempts() {
        return noOfAttempts;
    }

    @JsonProperty("noOfAttempts")
    public void setNoOfAttempts(String noOfAttempts) {
        this.noOfAttempts = noOfAttempts;
    }

    @JsonProperty("quizAttemptedDate")
    public String getQuizAttemptedDate() {
        return quizAttemptedDate;
    }

    @JsonProperty("quizAttemptedDate")
    public void setQuizAttemptedDate(String quizAttemptedDate) {
        this.quizAttemptedDate = quizAttemptedDate;
    }

    @JsonProperty("quizResult")
    public String getQuizResult() {
        return quizResult;
    }

    @JsonProperty("quizResult")
    public void setQuizResult(String quizResult) {
        this.quizResult = quizResult;
    }

    @JsonProperty("isReAttemptAllowed")
    public String getIsReAttemptAllowed() {
        return isReAttemptAllowed;
    }

    @JsonProperty("isReAttemptAllowed")
    public void setIsReAttemptAllowed(String isReAttemptAllowed) {
        this.isReAttemptAllowed = isReAttemptAllowed;
    }


    @JsonProperty("isDeleted")
    public String getIsDeleted() {
        return isDeleted;
    }

    @JsonProperty("isDeleted")
    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    @JsonProperty("maxAttempts")
    public String getMaxAttempts() {
        return maxAttempts;
    }

    @JsonProperty("maxAttempts")
    public void setMaxAttempts(String maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    @JsonProperty("quizStartDate")
    public String getQuizStartDate() {
        return quizStartDate;
    }

    @JsonProperty("quizStartDate")
    public void setQuizStartDate(String quizStartDate) {
        this.quizStartDate = quizStartDate;
    }

    @JsonProperty("quizEndDate")
    public String getQuizEndDate() {
        return quizEndDate;
    }

    @JsonProperty("quizEndDate")
    public void setQuizEndDate(String quizEndDate) {
        this.quizEndDate = quizEndDate;
    }

    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    /**
     * Each entry of the returned live map is written as its own top-level key, so editing the map
     * changes the next serialized output.
     */
    @JsonAnyGetter
    public HashMap<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * For example, reading {"userId":"u1","score":7} sets userId to "u1", leaves the other
     * seventeen fields as empty strings and stores score=7 here. Writing the object back then
     * emits all eighteen fields plus "score":7. A repeated unknown key keeps only its last value.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }



    /**
     * Also prints the additionalProperties map, so captured unknown keys show in the output.
     */
    @Override
    public String toString() {
        return "ViewLreQuizResultsDTO [id=" + id + ", userId=" + userId + ", role=" + role + ", retailerCode=" + retailerCode + ", lreCode=" + lreCode + ", quizName=" + quizName + ", lreName=" + lreName + ", outletName=" + outletName + ", noOfAttempts=" + noOfAttempts + ", quizAttemptedDate=" + quizAttemptedDate + ", quizResult=" + quizResult + ", isReAttemptAllowed=" + isReAttemptAllowed + ", isDeleted=" + isDeleted + ", maxAttempts=" + maxAttempts + ", quizStartDate=" + quizStartDate + ", quizEndDate=" + quizEndDate + ", serverId=" + serverId + ", offline=" + offline + ", additionalProperties=" + additionalProperties + "]";
    }


}
