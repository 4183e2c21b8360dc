/*
 * Holds one escalated-incident record read by Gson, where each @SerializedName maps a snake_case
 * JSON key onto a field. The attachments value is kept as raw JSON text and only becomes
 * AttachmentData objects when getAttachmentList runs, so each call parses the string again and
 * returns a new list. Some getters turn a null field into an empty string while others return the
 * stored value, so callers must know which kind they call. getId_display also treats the literal
 * text "null" as empty. All state lives in the fields, and no call order is required.
 */
package net.melrarex.lava.calllogs.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.common.Utilities;

public class NeedMoreInfoStub {
    /**
     * Raw JSON text for the attachment list, kept public and unparsed; anything written here,
     * directly or through setAttachmentList, is only interpreted when getAttachmentList parses it.
     */
    @SerializedName("attachments")
    public  String attachmentList;

    /**
     * Parses attachmentList with a new Gson on every call. The anonymous TypeToken subclass keeps
     * the generic element type that erasure would lose, so Gson builds AttachmentData objects
     * rather than generic maps, and Gson's default List implementation is ArrayList, matching the
     * return type. A null field yields null, and text that is not valid JSON makes Gson throw.
     * Because the list is rebuilt from the string each time, changes to a returned list are not
     * stored back.
     */
    public ArrayList<AttachmentData> getAttachmentList() {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<AttachmentData>>(){}.getType();
        return gson.fromJson(attachmentList, listType);
    }

    /**
     * Stores the text as given; nothing checks that it is valid JSON until getAttachmentList is
     * called.
     */
    public void setAttachmentList(String attachmentList) {
        this.attachmentList = attachmentList;
    }

    @SerializedName("id")
    private String id;
    @SerializedName("escalation_matrix_id")
    private String escalationMatrixId;
    @SerializedName("creation_date")
    private String creationDate;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("sub_category_name")
    private String subCategoryName;
    @SerializedName("incident_description")
    private String incidentDescription;
    @SerializedName("current_status")
    private String currentStatus;
    @SerializedName("current_escalation_level")
    private String currentEscalationLevel;
    /**
     * Keeps the JSON key's snake_case as its Java name, so its accessors are
     * getCurrent_escalation_type and setCurrent_escalation_type, placed after the constructor.
     */
    @SerializedName("current_escalation_type")
    private String current_escalation_type;
    @SerializedName("last_action_user_id")
    private String lastActionUserId;
    @SerializedName("last_action_user_name")
    private String lastActionUserName;
    @SerializedName("last_action_date")
    private String lastActionDate;
    @SerializedName("initiator_id")
    private String initiatorId;
    @SerializedName("initiator_name")
    private String initiatorName;
    /**
     * Five id and name pairs, one per level l1 to l5; their getters return null when the key was
     * absent, unlike the name getters above that default to an empty string.
     */
    @SerializedName("l1_user_id")
    private String l1UserId;
    @SerializedName("l1_user_name")
    private String l1UserName;
    @SerializedName("l2_user_id")
    private String l2UserId;
    @SerializedName("l2_user_name")
    private String l2UserName;
    @SerializedName("l3_user_id")
    private String l3UserId;
    @SerializedName("l3_user_name")
    private String l3UserName;
    @SerializedName("l4_user_id")
    private String l4UserId;
    @SerializedName("l4_user_name")
    private String l4UserName;
    @SerializedName("l5_user_id")
    private String l5UserId;
    @SerializedName("l5_user_name")
    private String l5UserName;

    @SerializedName("next_escalation_date")
    private String nextEscalationDate;
    @SerializedName("next_auto_close_date")
    private String nextAutoCloseDate;

    private String id_display;


    /**
     * Returns an empty string instead of null so callers can display or compare without a null
     * check; every getter written with the same ternary behaves the same way.
     */
    public String getId() {
        return (id == null) ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEscalationMatrixId() {
        return escalationMatrixId;
    }

    public void setEscalationMatrixId(String escalationMatrixId) {
        this.escalationMatrixId = escalationMatrixId;
    }

    public String getCreationDate() {
        return (creationDate == null) ? "" : creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getCategoryName() {
        return (categoryName == null) ? "" : categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSubCategoryName() {
        return (subCategoryName == null) ? "" : subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String getIncidentDescription() {
        return (incidentDescription == null) ? "" : incidentDescription;
    }

    public void setIncidentDescription(String incidentDescription) {
        this.incidentDescription = incidentDescription;
    }

    public String getCurrentStatus() {
        return (currentStatus == null) ? "" : currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    /**
     * Like the id getters, the per-level user getters and getNextAutoCloseDate, this returns the
     * stored value unchanged, so null reaches the caller when the JSON lacked the key.
     */
    public String getCurrentEscalationLevel() {
        return currentEscalationLevel;
    }

    public void setCurrentEscalationLevel(String currentEscalationLevel) {
        this.currentEscalationLevel = currentEscalationLevel;
    }

    public String getLastActionUserId() {
        return lastActionUserId;
    }

    public void setLastActionUserId(String lastActionUserId) {
        this.lastActionUserId = lastActionUserId;
    }

    public String getLastActionUserName() {
        return (lastActionUserName == null) ? "" : lastActionUserName;
    }

    public void setLastActionUserName(String lastActionUserName) {
        this.lastActionUserName = lastActionUserName;
    }

    public String getLastActionDate() {
        return (lastActionDate == null) ? "" : lastActionDate;
    }

    public void setLastActionDate(String lastActionDate) {
        this.lastActionDate = lastActionDate;
    }

    public String getInitiatorId() {
        return initiatorId;
    }

    public void setInitiatorId(String initiatorId) {
        this.initiatorId = initiatorId;
    }

    public String getInitiatorName() {
        return (initiatorName == null) ? "" : initiatorName;
    }

    public void setInitiatorName(String initiatorName) {
        this.initiatorName = initiatorName;
    }

    public String getL1UserId() {
        return l1UserId;
    }

    public void setL1UserId(String l1UserId) {
        this.l1UserId = l1UserId;
    }

    public String getL1UserName() {
        return l1UserName;
    }

    public void setL1UserName(String l1UserName) {
        this.l1UserName = l1UserName;
    }

    public String getL2UserId() {
        return l2UserId;
    }

    public void setL2UserId(String l2UserId) {
        this.l2UserId = l2UserId;
    }

    public String getL2UserName() {
        return l2UserName;
    }

    public void setL2UserName(String l2UserName) {
        this.l2UserName = l2UserName;
    }

    public String getL3UserId() {
        return l3UserId;
    }

    public void setL3UserId(String l3UserId) {
        this.l3UserId = l3UserId;
    }

    public String getL3UserName() {
        return l3UserName;
    }

    public void setL3UserName(String l3UserName) {
        this.l3UserName = l3UserName;
    }

    public String getL4UserId() {
        return l4UserId;
    }

    public void setL4UserId(String l4UserId) {
        this.l4UserId = l4UserId;
    }

    public String getL4UserName() {
        return l4UserName;
    }

    public void setL4UserName(String l4UserName) {
        this.l4UserName = l4UserName;
    }

    public String getL5UserId() {
        return l5UserId;
    }

    public void setL5UserId(String l5UserId) {
        this.l5UserId = l5UserId;
    }

    public String getL5UserName() {
        return l5UserName;
    }

    public void setL5UserName(String l5UserName) {
        this.l5UserName = l5UserName;
    }

    public String getNextEscalationDate() {
        return (nextEscalationDate == null) ? "" : nextEscalationDate;
    }

    public void setNextEscalationDate(String nextEscalationDate) {
        this.nextEscalationDate = nextEscalationDate;
    }

    public String getNextAutoCloseDate() {
        return nextAutoCloseDate;
    }

    public void setNextAutoCloseDate(String nextAutoCloseDate) {
        this.nextAutoCloseDate = nextAutoCloseDate;
    }

    /**
     * Leaves every field null, so until setters or Gson fill them the defaulting getters return
     * empty strings and the rest return null.
     */
    public NeedMoreInfoStub() {
    }

    public String getCurrent_escalation_type() {
        return current_escalation_type;
    }

    public void setCurrent_escalation_type(String current_escalation_type) {
        this.current_escalation_type = current_escalation_type;
    }

    private String assignee_name;

    public String getAssignee_name() {
        return assignee_name;
    }

    public void setAssignee_name(String assignee_name) {
        this.assignee_name = assignee_name;
    }

    /**
     * Returns id_display only when Utilities.isNotNullOrEmpty accepts it and it is not the word
     * "null" in any letter case; otherwise returns an empty string. For example "NULL" gives ""
     * and "A12" gives "A12".
     */
    public String getId_display() {
        return Utilities.isNotNullOrEmpty(id_display) && !id_display.equalsIgnoreCase("null") ? id_display : "";
    }

    public void setId_display(String id_display) {
        this.id_display = id_display;
    }
}
