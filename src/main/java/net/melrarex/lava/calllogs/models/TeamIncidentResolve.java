/*
 * Carries one incident decoded by Gson, with each String field read from the snake_case JSON key
 * in its @SerializedName and exposed through a getter and setter. Several getters replace null
 * with an empty string: creation and action dates, category, subcategory, description, status,
 * initiator, assignee, last action user name, auto-close date and id. getNextEscalationDate
 * returns the stored value as is, and so do the escalation user ids and names, matrix id, last
 * action user id, initiator id, level and type, which come back null when absent. Attachment data
 * stays as raw JSON text until getAttachmentList parses it.
 */
package net.melrarex.lava.calllogs.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.common.Utilities;

public class TeamIncidentResolve {

    /**
     * All values, dates and ids included, are held as the text received, and nothing in this class
     * parses or validates them.
     */
    @SerializedName("creation_date")
    private String creationDate;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("sub_category_name")
    private String subCategoryName;
    @SerializedName("incident_description")
    private String incidentDescription;
    /**
     * As a String field, attachments must arrive as a quoted JSON string whose content is an
     * array. The same text is what setAttachmentList expects.
     */
    @SerializedName("attachments")
    private String attachmentList;
    @SerializedName("current_status")
    private String currentStatus;
    @SerializedName("current_escalation_level")
    private String currentEscalationLevel;
    @SerializedName("last_action_user_name")
    private String lastActionUserName;
    @SerializedName("last_action_date")
    private String lastActionDate;
    @SerializedName("initiator_name")
    private String initiatorName;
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

    /**
     * initiatorId and lastActionUserId have no getter fallback, so both return null when the JSON
     * leaves them out.
     */
    @SerializedName("initiator_id")
    private String initiatorId;

    /**
     * These getters sit above the l3 and l4 fields. Java lets a method use a field declared later
     * in the class, so the order has no effect.
     */
    public String getL3UserId() {
        return l3UserId;
    }

    public String getL4UserId() {
        return l4UserId;
    }

    /**
     * Each of the levels l1 to l5 has its own id and name keys, filled independently, so one may
     * be present without the other. All their getters pass null through.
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

    /**
     * The accessors keep the field's snake_case name, and the getter returns null when
     * current_escalation_type is absent.
     */
    public String getCurrent_escalation_type() {
        return current_escalation_type;
    }

    public void setCurrent_escalation_type(String current_escalation_type) {
        this.current_escalation_type = current_escalation_type;
    }

    @SerializedName("current_escalation_type")
    private String current_escalation_type;

    public String getCreationDate() {
        // Null is replaced with an empty string so the value can be shown or compared directly. A
        // missing key and a JSON null both arrive here as null.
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

    // The attachments arrive as a JSON string and are parsed on each call
    public ArrayList<AttachmentData> getAttachmentList() {

        // The TypeToken subclass preserves the generic element type for Gson. Gson creates an
        // ArrayList for a List target, which is why the cast succeeds. A null attachmentList
        // yields null, not an empty list, and a malformed array text throws JsonSyntaxException.
        // Parsing runs again on every call, so edits to the returned list are not kept.
        Gson gson = new Gson();
        Type type = new TypeToken<List<AttachmentData>>() {
        }.getType();
        return (ArrayList<AttachmentData>) gson.fromJson(attachmentList, type);
    }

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

    public String getL2UserId() {
        return l2UserId;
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
        // No empty-string fallback here. A row without next_escalation_date returns null from this
        // getter, while getNextAutoCloseDate returns an empty string.
        return nextEscalationDate;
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
        return id == null ? "" : id;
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

    public void setL2UserId(String l2UserId) {
        this.l2UserId = l2UserId;
    }

    public void setL3UserId(String l3UserId) {
        this.l3UserId = l3UserId;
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

    private String id_display;

    public String getId_display() {
        // The Utilities check must reject null, since && reaches equalsIgnoreCase only after it
        // passes. The literal word null in any case, such as "NULL", gives an empty string, and
        // "INC-7" passes through unchanged.
        return Utilities.isNotNullOrEmpty(id_display) && !id_display.equalsIgnoreCase("null") ? id_display : "";
    }

    public void setId_display(String id_display) {
        this.id_display = id_display;
    }
}
