/*
 * Carries one scheme-target record between JSON and Java objects, with Jackson mapping each
 * declared field by its JSON name and sending any other key into a per-instance map. Reading JSON
 * runs the no-arg constructor and then the setters, so string fields absent from the input keep
 * their "" defaults. Writing JSON emits every non-null declared field plus each map entry as a
 * top-level key, so a record read and written back keeps keys the class does not declare. The
 * class only stores values and has no logic of its own.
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
import java.util.List;

/**
 * Because an any-setter is declared, Jackson passes keys that match no declared property to
 * setAdditionalProperty instead of dropping them. NON_NULL leaves null values out of the output:
 * the string fields that start as "" are always written unless set to null, while slabs and the
 * four fields after it are written only once assigned.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SchemeTargetDTO implements Serializable {
    /**
     * Fixed stream version for Java serialization; changing it makes previously written streams of
     * this class fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * There is no annotation on this field, but the public getId/setId pair still exposes it to
     * Jackson under the key "id".
     */
    private String id="";
    /**
     * Each annotation pins the JSON key apart from the Java field name; the matching getters carry
     * the same names, so renaming a key means changing both places.
     */
    @JsonProperty("userId")
    private String userId="";
    @JsonProperty("role")
    private String role="";
    @JsonProperty("retailerCode")
    private String retailerCode="";
    @JsonProperty("serverId")
    private String serverId="";
    @JsonProperty("schemeId")
    private String schemeId="";
    @JsonProperty("schemeName")
    private String schemeName="";
    @JsonProperty("schemeDesc")
    private String schemeDesc="";
    @JsonProperty("schemeLaunchDate")
    private String schemeLaunchDate="";
    @JsonProperty("schemeEndDate")
    private String schemeEndDate="";
    /**
     * Held as text, so Jackson's default string handling stores a JSON number or boolean here in
     * its text form, for example true becomes "true".
     */
    @JsonProperty("achievement")
    private String achievement="";
    @JsonProperty("enrolled")
    private String enrolled="";
    @JsonProperty("editable")
    private String editable="";
    @JsonProperty("offline")
    private String offline="";
    @JsonProperty("schemeMasterId")
    private String schemeMasterId="";
    @JsonProperty("schemeStatus")
    private String schemeStatus="";

    @JsonProperty("transactionType")
    private String transactionType="";
    @JsonProperty("kpiType")
    private String kpiType="";
    @JsonProperty("schemeSpecificTo")
    private String schemeSpecificTo="";
    @JsonProperty("schemeBasis")
    private String schemeBasis="";
    @JsonProperty("sendToInfoComm")
    private String sendToInfoComm="";

    /**
     * Kept out of the JSON as a key of its own; its entries are read and written only through the
     * any-setter and any-getter. Java serialization of this object also writes the map, so every
     * value put in it must itself be Serializable.
     */
    @JsonIgnore
    private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();
    /**
     * Unlike the fields above, this one and the four after it start as null, so a reader gets null
     * rather than "" or an empty list when the input omits them.
     */
    @JsonProperty("slabs")
    private List<SchemeSlabsDTO> slabs;
    @JsonProperty("schemeEditDays")
    private String schemeEditDays;
    @JsonProperty("acceptedTargetValue")
    private String acceptedTargetValue;
    @JsonProperty("payout")
    private String payout;
    @JsonProperty("enrolledTarget")
    private String enrolledTarget;
    @JsonProperty("enrolledIncentive")
    private String enrolledIncentive;

    /**
     * Jackson's entry point; leaves the string fields at "" and the last five fields null until
     * setters run.
     */
    public SchemeTargetDTO() {
    }

    /**
     * Assigns every declared field in one call, nulls included; a null passed here drops that key
     * from JSON output. The extra-property map stays empty.
     */
    public SchemeTargetDTO(String id, String userId, String role, String retailerCode, String serverId, String schemeId, String schemeName, String schemeDesc, String schemeLaunchDate, String schemeEndDate, String achievement, String enrolled, String editable, String offline, String schemeMasterId, String schemeStatus, String transactionType, String kpiType, String schemeSpecificTo, String schemeBasis, String sendToInfoComm, List<SchemeSlabsDTO> slabs, String schemeEditDays, String acceptedTargetValue, String payout, String enrolledTarget, String enrolledIncentive) {
        this.id = id;
        this.userId = userId;
        this.role = role;
        this.retailerCode = retailerCode;
        this.serverId = serverId;
        this.schemeId = schemeId;
        this.schemeName = schemeName;
        this.schemeDesc = schemeDesc;
        this.schemeLaunchDate = schemeLaunchDate;
        this.schemeEndDate = schemeEndDate;
        this.achievement = achievement;
        this.enrolled = enrolled;
        this.editable = editable;
        this.offline = offline;
        this.schemeMasterId = schemeMasterId;
        this.schemeStatus = schemeStatus;
        this.transactionType = transactionType;
        this.kpiType = kpiType;
        this.schemeSpecificTo = schemeSpecificTo;
        this.schemeBasis = schemeBasis;
        this.sendToInfoComm = sendToInfoComm;
        this.slabs = slabs;
        this.schemeEditDays = schemeEditDays;
        this.acceptedTargetValue = acceptedTargetValue;
        this.payout = payout;
        this.enrolledTarget = enrolledTarget;
        this.enrolledIncentive = enrolledIncentive;
    }

    /**
     * Setters carry no annotation; Jackson links each one to its key by bean naming, so
     * setSchemeMasterId feeds schemeMasterId.
     */
    @JsonProperty("schemeMasterId")
    public String getSchemeMasterId() {
        return schemeMasterId;
    }

    public void setSchemeMasterId(String schemeMasterId) {
        this.schemeMasterId = schemeMasterId;
    }

    @JsonProperty("schemeStatus")
    public String getSchemeStatus() {
        return schemeStatus;
    }

    public void setSchemeStatus(String schemeStatus) {
        this.schemeStatus = schemeStatus;
    }

    @JsonProperty("transactionType")
    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    @JsonProperty("kpiType")
    public String getKpiType() {
        return kpiType;
    }

    public void setKpiType(String kpiType) {
        this.kpiType = kpiType;
    }

    @JsonProperty("schemeSpecificTo")
    public String getSchemeSpecificTo() {
        return schemeSpecificTo;
    }

    public void setSchemeSpecificTo(String schemeSpecificTo) {
        this.schemeSpecificTo = schemeSpecificTo;
    }

    @JsonProperty("schemeBasis")
    public String getSchemeBasis() {
        return schemeBasis;
    }

    public void setSchemeBasis(String schemeBasis) {
        this.schemeBasis = schemeBasis;
    }

    @JsonProperty("sendToInfoComm")
    public String getSendToInfoComm() {
        return sendToInfoComm;
    }

    public void setSendToInfoComm(String sendToInfoComm) {
        this.sendToInfoComm = sendToInfoComm;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @JsonProperty("role")
    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    @JsonProperty("schemeName")
    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    @JsonProperty("schemeDesc")
    public String getSchemeDesc() {
        return schemeDesc;
    }

    public void setSchemeDesc(String schemeDesc) {
        this.schemeDesc = schemeDesc;
    }

    @JsonProperty("schemeLaunchDate")
    public String getSchemeLaunchDate() {
        return schemeLaunchDate;
    }

    public void setSchemeLaunchDate(String schemeLaunchDate) {
        this.schemeLaunchDate = schemeLaunchDate;
    }

    @JsonProperty("schemeEndDate")
    public String getSchemeEndDate() {
        return schemeEndDate;
    }

    public void setSchemeEndDate(String schemeEndDate) {
        this.schemeEndDate = schemeEndDate;
    }

    @JsonProperty("achievement")
    public String getAchievement() {
        return achievement;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    @JsonProperty("enrolled")
    public String getEnrolled() {
        return enrolled;
    }

    public void setEnrolled(String enrolled) {
        this.enrolled = enrolled;
    }

    @JsonProperty("editable")
    public String getEditable() {
        return editable;
    }

    public void setEditable(String editable) {
        this.editable = editable;
    }

    @JsonProperty("offline")
    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object; null when
     * never set.
     */
    @JsonProperty("slabs")
    public List<SchemeSlabsDTO> getSlabs() {
        return slabs;
    }

    public void setSlabs(List<SchemeSlabsDTO> slabs) {
        this.slabs = slabs;
    }

    @JsonProperty("retailerCode")
    public String getRetailerCode() {
        return retailerCode;
    }

    @JsonProperty("acceptedTargetValue")
    public String getAcceptedTargetValue() {
        return acceptedTargetValue;
    }

    public void setAcceptedTargetValue(String acceptedTargetValue) {
        this.acceptedTargetValue = acceptedTargetValue;
    }

    @JsonProperty("schemeEditDays")
    public String getSchemeEditDays() {
        return schemeEditDays;
    }

    public void setSchemeEditDays(String schemeEditDays) {
        this.schemeEditDays = schemeEditDays;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    @JsonProperty("serverId")
    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    @JsonProperty("schemeId")
    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    @JsonProperty("payout")
    public String getPayout() {
        return payout;
    }

    public void setPayout(String payout) {
        this.payout = payout;
    }

    @JsonProperty("enrolledTarget")
    public String getEnrolledTarget() {
        return enrolledTarget;
    }

    public void setEnrolledTarget(String enrolledTarget) {
        this.enrolledTarget = enrolledTarget;
    }

    @JsonProperty("enrolledIncentive")
    public String getEnrolledIncentive() {
        return enrolledIncentive;
    }

    public void setEnrolledIncentive(String enrolledIncentive) {
        this.enrolledIncentive = enrolledIncentive;
    }

    /**
     * Returns the live map, not a copy. For example, after reading {"schemeId":"S1","bonus":5} the
     * map holds bonus=5, and writing the object back emits "bonus":5 beside "schemeId":"S1".
     */
    @JsonAnyGetter
    public HashMap<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Called once per unmatched JSON key; a repeated key overwrites the earlier value because
     * HashMap.put replaces it. The value is whatever Jackson built for that node, such as a
     * String, a number, a List or a Map.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
