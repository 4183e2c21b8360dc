/*
 * Models one incident record through Gson annotations: each @SerializedName maps a snake_case JSON
 * key onto a String field, so every value, dates and ids included, stays text. The getters for id,
 * the dates, category, sub-category, description, status, initiator name and last action user name
 * turn null into an empty string. The escalation matrix id, escalation level, user ids, the five
 * level slots, escalation type and assignee name come back null when unset. Attachments are stored
 * as raw JSON text and parsed into AttachmentData objects only when getAttachmentList is called,
 * and id_display gets its own filter that also hides the literal text null.
 */
package net.melrarex.lava.calllogs.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.common.Utilities;

public class ClosedIncident {
    @SerializedName("id")
    private String id ;
    @SerializedName("escalation_matrix_id")
    private String escalationMatrixId ;
    @SerializedName("creation_date")
    private String creationDate ;
    @SerializedName("category_name")
    private String categoryName ;
    @SerializedName("sub_category_name")
    private String subCategoryName ;
    @SerializedName("incident_description")
    private String incidentDescription ;
    @SerializedName("current_status")
    private String currentStatus ;
    @SerializedName("current_escalation_level")
    private String currentEscalationLevel ;
    @SerializedName("last_action_user_id")
    private String lastActionUserId ;
    @SerializedName("last_action_user_name")
    private String lastActionUserName ;
    @SerializedName("last_action_date")
    private String lastActionDate ;
    @SerializedName("initiator_id")
    private String initiatorId ;
    @SerializedName("initiator_name")
    private String initiatorName ;
    /**
     * Five level slots follow, l1 through l5, each an id and name pair; their getters return the
     * stored value unchanged, so callers must handle null.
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
    private String nextEscalationDate ;
    @SerializedName("next_auto_close_date")
    private String nextAutoCloseDate ;
    @SerializedName("current_escalation_type")
    private String current_escalation_type ;
    /**
     * Typed String, so the attachments key has to carry text, expected to be a JSON array of
     * attachment objects that getAttachmentList parses again on each call.
     */
    @SerializedName("attachments")
    public String attachmentList ;

    private String id_display ;

    /**
     * Unannotated like id_display; getAssignee_name returns it as stored, null included.
     */
    private String assignee_name ;

    /**
     * Builds a new Gson and parses attachmentList as a List of AttachmentData on every call, so
     * the result is a fresh list and edits to it are not written back to the field. Gson builds an
     * ArrayList for a List type, which is why the cast holds. A null field yields null rather than
     * an empty list, and text that is not valid JSON makes Gson throw JsonSyntaxException.
     */
    public ArrayList<AttachmentData> getAttachmentList() {

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the element type AttachmentData, which a plain
        // List.class would lose to erasure, leaving Gson to produce maps instead of AttachmentData
        // objects.
        Type listType = new TypeToken<List<AttachmentData>>(){}.getType();
        return ((ArrayList<AttachmentData>) gson.fromJson(attachmentList , listType));

    }

    public void setAttachmentList(String attachmentList) {
        this.attachmentList = attachmentList;
    }

    /**
     * A null id comes back as an empty string, so callers can compare or concatenate without a
     * null check; a stored 42 comes back as 42.
     */
    public String getId() {
        if(id == null)
            return "";
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Unlike getId, this returns null when the key was absent.
     */
    public String getEscalationMatrixId() {
        return escalationMatrixId;
    }

    public void setEscalationMatrixId(String escalationMatrixId) {
        this.escalationMatrixId = escalationMatrixId;
    }

    public String getCreationDate() {
        if(creationDate == null)
        {
            return "";
        }
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getCategoryName() {
        if(categoryName == null)
        {
            return "";
        }
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSubCategoryName() {
        if(subCategoryName == null)
        {
            return "";
        }
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String getIncidentDescription() {
        if(incidentDescription == null)
        {
            return "";
        }
        return incidentDescription;
    }

    public void setIncidentDescription(String incidentDescription) {
        this.incidentDescription = incidentDescription;
    }

    public String getCurrentStatus() {
        if(currentStatus == null)
        {
            return "";
        }
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    /**
     * Returns null when unset; it is not normalized the way getCurrentStatus is.
     */
    public String getCurrentEscalationLevel() {
        return currentEscalationLevel;
    }

    public void setCurrentEscalationLevel(String currentEscalationLevel) {
        this.currentEscalationLevel = currentEscalationLevel;
    }

    /**
     * Returns null when unset, whereas getLastActionUserName below turns null into an empty
     * string.
     */
    public String getLastActionUserId() {
        return lastActionUserId;
    }

    public void setLastActionUserId(String lastActionUserId) {
        this.lastActionUserId = lastActionUserId;
    }

    public String getLastActionUserName() {
        if(lastActionUserName == null)
        {
            return "";
        }
        return lastActionUserName;
    }

    public void setLastActionUserName(String lastActionUserName) {
        this.lastActionUserName = lastActionUserName;
    }

    public String getLastActionDate() {
        if(lastActionDate == null)
        {
            return "";
        }
        return lastActionDate;
    }

    public void setLastActionDate(String lastActionDate) {
        this.lastActionDate = lastActionDate;
    }

    /**
     * Returns null when unset, while getInitiatorName gives an empty string for the same case.
     */
    public String getInitiatorId() {
        return initiatorId;
    }

    public void setInitiatorId(String initiatorId) {
        this.initiatorId = initiatorId;
    }

    public String getInitiatorName() {
        if(initiatorName == null)
        {
            return "";
        }
        return initiatorName;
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
        if(nextEscalationDate == null)
        {
            return "";
        }
        return nextEscalationDate;
    }

    public void setNextEscalationDate(String nextEscalationDate) {
        this.nextEscalationDate = nextEscalationDate;
    }

    /**
     * Same null-to-empty rule as the other date getters; each date is returned as unparsed text.
     */
    public String getNextAutoCloseDate() {
        if(nextAutoCloseDate == null)
        {
            return "";
        }

        return nextAutoCloseDate;
    }

    public void setNextAutoCloseDate(String nextAutoCloseDate) {
        this.nextAutoCloseDate = nextAutoCloseDate;
    }

    /**
     * Returns the raw value, possibly null; the accessor keeps the field's underscore spelling.
     */
    public String getCurrent_escalation_type() {
        return current_escalation_type;
    }

    public void setCurrent_escalation_type(String current_escalation_type) {
        this.current_escalation_type = current_escalation_type;
    }

    /**
     * May return null; unlike the matching getter in EscalationMatrixModel, there is no
     * empty-string fallback here.
     */
    public String getAssignee_name() {
        return assignee_name;
    }

    public void setAssignee_name(String assignee_name) {
        this.assignee_name = assignee_name;
    }


    /**
     * Returns id_display only when Utilities.isNotNullOrEmpty accepts it and it is not the word
     * null in any letter case; otherwise returns an empty string. The text NULL, for instance,
     * always yields an empty string.
     */
    public String getId_display() {
        if(Utilities.isNotNullOrEmpty(id_display) && !id_display.equalsIgnoreCase("null"))
        {
            return  id_display ;
        }

        return "" ;
    }

    /**
     * Stores the value unfiltered; the null-text check runs only in the getter, so the field
     * itself may still hold it.
     */
    public void setId_display(String id_display) {
        this.id_display = id_display;
    }
}
