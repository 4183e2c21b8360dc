/*
 * Holds one incident from the grouped incidents payload, with fields named after the snake_case
 * JSON keys so Gson binds them without annotations. getId, getEscalation_matrix_id and most name,
 * category, description, status and next escalation date getters fall back to an empty string on
 * null, while user IDs, the level, escalation type, last action date and next auto-close date come
 * back as null when absent. Attachments stay as raw JSON text and are parsed into AttachmentData
 * objects on each getAttachments call. A highest-level flag is carried alongside for callers to
 * set.
 */
package net.melrarex.lava.calllogs.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.common.Utilities;

public class ResolvedIncidents {

    private String assignee_name;
    private String escalation_matrix_id;
    private String category_name;
    private String creation_date;
    private String next_escalation_date;
    private String sub_category_name;
    private String incident_description;
    private String initiator_name;
    private String current_escalation_level;
    private String last_action_user_name;
    private String initiator_id;
    private String l1_user_id;
    private String l1_user_name;
    private String l2_user_id;
    private String l2_user_name;
    private String l3_user_id;
    private String l3_user_name;
    private String l4_user_id;
    private String l4_user_name;
    private String l5_user_id;
    private String l5_user_name;
    private String next_auto_close_date;
    private String id;
    private String current_status;
    private String last_action_date;
    private String last_action_user_id;
    /**
     * Public raw JSON text for the attachment list; it has a setter but no string getter, since
     * getAttachments returns the parsed form.
     */
    public String attachments;

    /**
     * The annotation repeats the field name, so the key read is the same as for the unannotated
     * fields above.
     */
    @SerializedName("current_escalation_type")
    private String current_escalation_type;

    /**
     * Starts false on each new instance; Gson would also fill it from a boolean JSON key named
     * isHighestLevel.
     */
    private boolean isHighestLevel = false;
    private String id_display;

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public String getId() {
        return id != null ? id : "";
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Falls back to an empty string here, whereas the matching getter in Resolve returns null.
     */
    public String getEscalation_matrix_id() {
        return escalation_matrix_id != null ? escalation_matrix_id : "";
    }

    public void setEscalation_matrix_id(String escalation_matrix_id) {
        this.escalation_matrix_id = escalation_matrix_id;
    }

    public String getCreation_date() {
        return creation_date != null ? creation_date : "";
    }

    public void setCreation_date(String creation_date) {
        this.creation_date = creation_date;
    }

    public String getCategory_name() {
        return category_name != null ? category_name : "";
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getSub_category_name() {
        return sub_category_name != null ? sub_category_name : "";
    }

    public void setSub_category_name(String sub_category_name) {
        this.sub_category_name = sub_category_name;
    }

    public String getIncident_description() {
        return incident_description != null ? incident_description : "";
    }

    public void setIncident_description(String incident_description) {
        this.incident_description = incident_description;
    }

    /**
     * Parses the attachments text with a new Gson on each call; a null or empty string yields
     * null, not an empty list, and JSON that is not an array throws JsonSyntaxException. Gson
     * builds an ArrayList for the List type, which allows the ArrayList return type.
     */
    public ArrayList<AttachmentData> getAttachments() {
        Gson gson = new Gson();

        // The anonymous TypeToken subclass captures List<AttachmentData> so elements are built as
        // AttachmentData rather than generic maps.
        Type listType = new TypeToken<List<AttachmentData>>() {
        }.getType();
        return gson.fromJson(attachments, listType);
    }

    public String getCurrent_status() {
        return current_status != null ? current_status : "";
    }

    public void setCurrent_status(String current_status) {
        this.current_status = current_status;
    }

    /**
     * The level stays as text and may be null; callers must parse it before comparing levels.
     */
    public String getCurrent_escalation_level() {
        return current_escalation_level;
    }

    public void setCurrent_escalation_level(String current_escalation_level) {
        this.current_escalation_level = current_escalation_level;
    }

    public String getLast_action_user_id() {
        return last_action_user_id;
    }

    public void setLast_action_user_id(String last_action_user_id) {
        this.last_action_user_id = last_action_user_id;
    }

    public String getLast_action_user_name() {
        return last_action_user_name != null ? last_action_user_name : "";
    }

    public void setLast_action_user_name(String last_action_user_name) {
        this.last_action_user_name = last_action_user_name;
    }

    /**
     * No empty-string fallback for this date, unlike getNext_escalation_date below.
     */
    public String getLast_action_date() {
        return last_action_date;
    }

    public void setLast_action_date(String last_action_date) {
        this.last_action_date = last_action_date;
    }

    public String getInitiator_id() {
        return initiator_id;
    }

    public void setInitiator_id(String initiator_id) {
        this.initiator_id = initiator_id;
    }

    public String getInitiator_name() {
        return initiator_name != null ? initiator_name : "";
    }

    public void setInitiator_name(String initiator_name) {
        this.initiator_name = initiator_name;
    }

    public String getL1_user_id() {
        return l1_user_id;
    }

    public void setL1_user_id(String l1_user_id) {
        this.l1_user_id = l1_user_id;
    }

    public String getL1_user_name() {
        return l1_user_name;
    }

    public void setL1_user_name(String l1_user_name) {
        this.l1_user_name = l1_user_name;
    }

    public String getL2_user_id() {
        return l2_user_id;
    }

    public void setL2_user_id(String l2_user_id) {
        this.l2_user_id = l2_user_id;
    }

    public String getL2_user_name() {
        return l2_user_name;
    }

    public void setL2_user_name(String l2_user_name) {
        this.l2_user_name = l2_user_name;
    }

    public String getL3_user_id() {
        return l3_user_id;
    }

    public void setL3_user_id(String l3_user_id) {
        this.l3_user_id = l3_user_id;
    }

    public String getL3_user_name() {
        return l3_user_name;
    }

    public void setL3_user_name(String l3_user_name) {
        this.l3_user_name = l3_user_name;
    }

    public String getL4_user_id() {
        return l4_user_id;
    }

    public void setL4_user_id(String l4_user_id) {
        this.l4_user_id = l4_user_id;
    }

    public String getL4_user_name() {
        return l4_user_name;
    }

    public void setL4_user_name(String l4_user_name) {
        this.l4_user_name = l4_user_name;
    }

    public String getL5_user_id() {
        return l5_user_id;
    }

    public void setL5_user_id(String l5_user_id) {
        this.l5_user_id = l5_user_id;
    }

    public String getL5_user_name() {
        return l5_user_name;
    }

    public void setL5_user_name(String l5_user_name) {
        this.l5_user_name = l5_user_name;
    }

    public String getNext_escalation_date() {
        return next_escalation_date != null ? next_escalation_date : "";
    }

    public void setNext_escalation_date(String next_escalation_date) {
        this.next_escalation_date = next_escalation_date;
    }

    /**
     * Returns null when absent; the equivalent getter in Resolve returns an empty string instead.
     */
    public String getNext_auto_close_date() {
        return next_auto_close_date;
    }

    public void setNext_auto_close_date(String next_auto_close_date) {
        this.next_auto_close_date = next_auto_close_date;
    }

    public String getCurrent_escalation_type() {
        return current_escalation_type;
    }

    public void setCurrent_escalation_type(String current_escalation_type) {
        this.current_escalation_type = current_escalation_type;
    }

    public String getAssignee_name() {
        return assignee_name;
    }

    public void setAssignee_name(String assignee_name) {
        this.assignee_name = assignee_name;
    }

    /**
     * With the getter named isHighestLevel and the setter setHighestLevel, bean-style tools see a
     * property called highestLevel even though the field keeps the is prefix.
     */
    public boolean isHighestLevel() {
        return isHighestLevel;
    }

    public void setHighestLevel(boolean highestLevel) {
        isHighestLevel = highestLevel;
    }

    /**
     * Same screening as in Resolve: values Utilities.isNotNullOrEmpty rejects and any casing of
     * "null" give ""; for example "Null" gives "" and "42" is returned unchanged.
     */
    public String getId_display() {
        return Utilities.isNotNullOrEmpty(id_display) && !id_display.equalsIgnoreCase("null") ? id_display : "";
    }

    public void setId_display(String id_display) {
        this.id_display = id_display;
    }
}
