/*
 * Holds one incident record read from JSON whose snake_case keys are mapped onto fields by Gson's
 * SerializedName annotations, and exposes each field through a getter and setter pair. Setters
 * store values unchanged, and any cleanup happens when a value is read. Twelve text getters,
 * including getId, turn a missing value into "". The escalation level, the escalation type, the
 * matrix id, the last-action and initiator ids, and the five per-level user names and ids come
 * back as stored and can be null. The attachments arrive as one JSON string, and each call to
 * getAttachmentList parses that string again.
 */
package net.melrarex.lava.calllogs.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.common.Utilities;

/**
 * Plain data holder with no constructor, so each field stays null until Gson fills it from JSON or
 * a setter is called.
 */
public class TeamIncidentClosedIncident {

    @SerializedName("creation_date")
    private String creationDate;

    @SerializedName("category_name")
    private String categoryName;

    @SerializedName("sub_category_name")
    private String subCategoryName;

    @SerializedName("incident_description")
    private String incidentDescription;

    /**
     * Stored as the raw JSON text of the attachment list, not as parsed objects, so a changed list
     * has to be written back as a JSON string through setAttachmentList.
     */
    @SerializedName("attachments")
    private String attachmentList;

    @SerializedName("current_status")
    private String currentStatus;

    /**
     * Unlike the status field above, the getter for this level passes null through, so callers
     * comparing or showing it need their own null check.
     */
    @SerializedName("current_escalation_level")
    private String currentEscalationLevel;

    @SerializedName("last_action_user_name")
    private String lastActionUserName;

    @SerializedName("last_action_date")
    private String lastActionDate;

    @SerializedName("initiator_name")
    private String initiatorName;

    /**
     * The five level slots, named here and with ids further down, follow the same rule: their
     * getters return null as-is rather than "".
     */
    @SerializedName("l1_user_name")
    private String l1UserName;

    @SerializedName("l2_user_name")
    private String l2UserName;

    @SerializedName("l3_user_name")
    private String l3UserName;

    @SerializedName("l4_user_name")
    private String l4UserName;

    @SerializedName("l5_user_name")
    private String l5UserName;

    @SerializedName("next_escalation_date")
    private String nextEscalationDate;

    @SerializedName("next_auto_close_date")
    private String nextAutoCloseDate;

    @SerializedName("assignee_name")
    private String assigneeName;

    @SerializedName("id")
    private String id;

    @SerializedName("escalation_matrix_id")
    private String escalationMatrixId;

    @SerializedName("last_action_user_id")
    private String lastActionUserId;

    @SerializedName("initiator_id")
    private String initiatorId;

    @SerializedName("l1_user_id")
    private String l1UserId;

    @SerializedName("l2_user_id")
    private String l2UserId;

    @SerializedName("l3_user_id")
    private String l3UserId;

    @SerializedName("l4_user_id")
    private String l4UserId;

    @SerializedName("l5_user_id")
    private String l5UserId;

    /**
     * The field name already matches its JSON key, and the getter and setter keep the underscores
     * in their names.
     */
    @SerializedName("current_escalation_type")
    private String current_escalation_type;

    /**
     * With no SerializedName annotation, its JSON key comes from the field name under whatever
     * naming settings the parsing Gson instance uses.
     */
    private String id_display;

    public String getCreationDate() {
        // Defaults null to "", so a record whose JSON lacked creation_date shows an empty string,
        // never null.
        return creationDate == null ? "" : creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getCategoryName() {
        return categoryName == null ? "" : categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSubCategoryName() {
        return subCategoryName == null ? "" : subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String getIncidentDescription() {
        return incidentDescription == null ? "" : incidentDescription;
    }

    public void setIncidentDescription(String incidentDescription) {
        this.incidentDescription = incidentDescription;
    }

    /**
     * Parses the stored string on every call and returns a new list each time, so changes to the
     * returned list never reach the stored text.
     */
    public ArrayList<AttachmentData> getAttachmentList() {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type AttachmentData, which a
        // plain List.class would lose to erasure.
        Type Type = new TypeToken<List<AttachmentData>>() {}.getType();
        // Gson returns null for null or empty input and throws JsonSyntaxException on malformed
        // text. For a List target it builds an ArrayList by default, which the ArrayList
        // declaration relies on.
        ArrayList<AttachmentData> attachmentDataList = gson.fromJson(attachmentList, Type);
        return attachmentDataList;
    }

    /**
     * Expects JSON text of an attachment array, since getAttachmentList parses whatever string is
     * stored here.
     */
    public void setAttachmentList(String attachmentList) {
        this.attachmentList = attachmentList;
    }

    public String getCurrentStatus() {
        return currentStatus == null ? "" : currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getCurrentEscalationLevel() {
        return currentEscalationLevel;
    }

    public void setCurrentEscalationLevel(String currentEscalationLevel) {
        this.currentEscalationLevel = currentEscalationLevel;
    }

    public String getLastActionUserName() {
        return lastActionUserName == null ? "" : lastActionUserName;
    }

    public void setLastActionUserName(String lastActionUserName) {
        this.lastActionUserName = lastActionUserName;
    }

    public String getLastActionDate() {
        return lastActionDate == null ? "" : lastActionDate;
    }

    public void setLastActionDate(String lastActionDate) {
        this.lastActionDate = lastActionDate;
    }

    public String getInitiatorName() {
        return initiatorName == null ? "" : initiatorName;
    }

    public void setInitiatorName(String initiatorName) {
        this.initiatorName = initiatorName;
    }

    public String getL1UserName() {
        return l1UserName;
    }

    public void setL1UserName(String l1UserName) {
        this.l1UserName = l1UserName;
    }

    public String getL2UserName() {
        return l2UserName;
    }

    public void setL2UserName(String l2UserName) {
        this.l2UserName = l2UserName;
    }

    public String getL3UserName() {
        return l3UserName;
    }

    public void setL3UserName(String l3UserName) {
        this.l3UserName = l3UserName;
    }

    public String getL4UserName() {
        return l4UserName;
    }

    public void setL4UserName(String l4UserName) {
        this.l4UserName = l4UserName;
    }

    public String getL5UserName() {
        return l5UserName;
    }

    public void setL5UserName(String l5UserName) {
        this.l5UserName = l5UserName;
    }

    public String getNextEscalationDate() {
        return nextEscalationDate == null ? "" : nextEscalationDate;
    }

    public void setNextEscalationDate(String nextEscalationDate) {
        this.nextEscalationDate = nextEscalationDate;
    }

    public String getNextAutoCloseDate() {
        return nextAutoCloseDate == null ? "" : nextAutoCloseDate;
    }

    public void setNextAutoCloseDate(String nextAutoCloseDate) {
        this.nextAutoCloseDate = nextAutoCloseDate;
    }

    public String getAssigneeName() {
        return assigneeName == null ? "" : assigneeName;
    }

    public void setAssigneeName(String assigneeName) {
        this.assigneeName = assigneeName;
    }

    public String getId() {
        // Falls back to "" like the other text getters, although the related id fields below do
        // not.
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEscalationMatrixId() {
        // Returned as stored, so null survives here even though getId above defaults to "".
        return escalationMatrixId;
    }

    public void setEscalationMatrixId(String escalationMatrixId) {
        this.escalationMatrixId = escalationMatrixId;
    }

    public String getLastActionUserId() {
        return lastActionUserId;
    }

    public void setLastActionUserId(String lastActionUserId) {
        this.lastActionUserId = lastActionUserId;
    }

    public String getInitiatorId() {
        return initiatorId;
    }

    public void setInitiatorId(String initiatorId) {
        this.initiatorId = initiatorId;
    }

    public String getL1UserId() {
        return l1UserId;
    }

    public void setL1UserId(String l1UserId) {
        this.l1UserId = l1UserId;
    }

    public String getL2UserId() {
        return l2UserId;
    }

    public void setL2UserId(String l2UserId) {
        this.l2UserId = l2UserId;
    }

    public String getL3UserId() {
        return l3UserId;
    }

    public void setL3UserId(String l3UserId) {
        this.l3UserId = l3UserId;
    }

    public String getL4UserId() {
        return l4UserId;
    }

    public void setL4UserId(String l4UserId) {
        this.l4UserId = l4UserId;
    }

    public String getL5UserId() {
        return l5UserId;
    }

    public void setL5UserId(String l5UserId) {
        this.l5UserId = l5UserId;
    }

    public String getCurrent_escalation_type() {
        // No null default; callers get exactly what the JSON or setter supplied.
        return current_escalation_type;
    }

    public void setCurrent_escalation_type(String current_escalation_type) {
        this.current_escalation_type = current_escalation_type;
    }

    public String getId_display() {
        // Returns "" when the value is null, empty or the literal text "null" in any letter case,
        // so "NULL" yields "" while "42" yields "42". The null check runs first, so
        // equalsIgnoreCase is never called on null.
        return Utilities.isNotNullOrEmpty(id_display) && !id_display.equalsIgnoreCase("null") ? id_display : "";
    }

    public void setId_display(String id_display) {
        // Stores the raw value, including a "null" string; the filtering happens only on read in
        // getId_display.
        this.id_display = id_display;
    }
}
