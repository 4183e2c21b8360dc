/*
 * Holds one entry tied to an incident by incident_id as String fields: the action type, comment,
 * additional info, creator and creator role, a creation date, a role name, and attachments kept as
 * raw JSON text. getAttachments parses that text into AttachmentData objects on each call. The
 * getters for id, escalation matrix id, comment, creation date and role name turn null into an
 * empty string.
 */
package net.melrarex.lava.calllogs.models;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HistoryIncident {
    private String id ;
    private String incident_id ;
    private String escalation_matrix_id ;
    private String comment ;
    private String additional_info ;
    private String action_type ;
    /**
     * Raw JSON text, not a list; IncidentActionRequest carries the same data as a typed list
     * instead.
     */
    private String attachments ;
    private String created_by ;
    private String created_by_role_id ;
    private String creation_date ;
    private String role_name ;

    /**
     * Returns null when unset, with no empty-string fallback.
     */
    public String getIncident_id() {
        return incident_id;
    }

    public void setIncident_id(String incident_id) {
        this.incident_id = incident_id;
    }

    public String getEscalation_matrix_id() {
        if(escalation_matrix_id == null)
        {
            return "";
        }
        return escalation_matrix_id;
    }

    public void setEscalation_matrix_id(String escalation_matrix_id) {
        this.escalation_matrix_id = escalation_matrix_id;
    }

    public String getComment() {
        if(comment == null)
            return "";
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
        if(creation_date == null)
        {
            return "";
        }
        return creation_date;
    }

    public void setCreation_date(String creation_date) {
        this.creation_date = creation_date;
    }

    public String getId() {
        if(id == null)
            return "";
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns null when attachments is null, skipping Gson altogether; otherwise a new Gson parses
     * the text into a fresh list each call, so edits to the result are not stored back. The cast
     * to ArrayList holds because Gson builds an ArrayList for a List type, and malformed JSON
     * makes fromJson throw JsonSyntaxException.
     */
    public ArrayList<AttachmentData> getAttachments() {

        List<AttachmentData> attch  = null ;

        if(attachments != null) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<AttachmentData>>() {
            }.getType();
            attch = gson.fromJson(attachments, listType);
        }

        return (ArrayList<AttachmentData>) attch ;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public String getRole_name() {
        if(role_name == null)
            return "";
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }
}
