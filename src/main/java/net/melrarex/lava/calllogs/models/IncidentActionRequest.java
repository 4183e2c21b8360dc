/*
 * Carries an incident action as String fields plus a typed list of AttachmentData, matching
 * HistoryIncident's fields except role_name. Unlike HistoryIncident, attachments are held as
 * objects rather than JSON text, and every getter returns its field unchanged, so unset values
 * come back null.
 */
package net.melrarex.lava.calllogs.models;

import java.util.ArrayList;

public class IncidentActionRequest {
    /**
     * Kept alongside incident_id; getId returns null when unset, like every getter here.
     */
    private String id ;
    private String incident_id ;
    private String escalation_matrix_id ;
    private String comment ;
    private String additional_info ;
    private String action_type ;
    /**
     * A typed list, so Gson would write it as a JSON array of objects; getAttachments hands back
     * the same list instance that was set, so changes to it show in this request.
     */
    private ArrayList<AttachmentData> attachments ;
    private String created_by ;
    private String created_by_role_id ;
    /**
     * Date kept as text; nothing in this class fills or formats it.
     */
    private String creation_date ;

    public String getIncident_id() {
        return incident_id;
    }

    public void setIncident_id(String incident_id) {
        this.incident_id = incident_id;
    }

    public String getEscalation_matrix_id() {
        return escalation_matrix_id;
    }

    public void setEscalation_matrix_id(String escalation_matrix_id) {
        this.escalation_matrix_id = escalation_matrix_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAdditional_info() {
        return additional_info;
    }

    public void setAdditional_info(String additional_info) {
        this.additional_info = additional_info;
    }

    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public ArrayList<AttachmentData> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<AttachmentData> attachments) {
        this.attachments = attachments;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getCreated_by_role_id() {
        return created_by_role_id;
    }

    public void setCreated_by_role_id(String created_by_role_id) {
        this.created_by_role_id = created_by_role_id;
    }

    public String getCreation_date() {
        return creation_date;
    }

    public void setCreation_date(String creation_date) {
        this.creation_date = creation_date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
