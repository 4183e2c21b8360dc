/*
 * Holds a new incident being composed: category, sub-category, description, attachments,
 * escalation id, assignee, location and the time its draft was saved. Most string getters turn a
 * null field into an empty string, and toString relies on this to print blanks instead of "null".
 * Latitude, longitude and attachments are returned as stored and may be null.
 */
package net.melrarex.lava.calllogs.models;

import java.util.ArrayList;

public class NewIncident {
    private String category_name;
    private String sub_category_name;
    private String incident_description;
    /**
     * Holds AttachmentData objects directly, unlike the JSON string kept by the escalation
     * records; the getter returns this same list, so edits to it change this object.
     */
    private ArrayList<AttachmentData> attachments;
    private String draftSavedAtTime;
    private String EscalationId;
    private String assigneeName;
    private String longitude;
    /**
     * The field is spelled differently from its accessors getLatitude and setLatitude, so anything
     * reading fields by name, such as Gson with default naming, sees the key lattitude.
     */
    private String lattitude;

    public String getCategory_name() {
        return (category_name == null) ? "" : category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getSub_category_name() {
        return (sub_category_name == null) ? "" : sub_category_name;
    }

    public void setSub_category_name(String sub_category_name) {
        this.sub_category_name = sub_category_name;
    }

    public String getIncident_description() {
        return (incident_description == null) ? "" : incident_description;
    }

    public void setIncident_description(String incident_description) {
        this.incident_description = incident_description;
    }


    public ArrayList<AttachmentData> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<AttachmentData> attachments) {
        this.attachments = attachments;
    }


    public String getDraftSavedAtTime() {
        return (draftSavedAtTime == null) ? "" : draftSavedAtTime;
    }

    public void setDraftSavedAtTime(String draftSavedAtTime) {
        this.draftSavedAtTime = draftSavedAtTime;
    }

    /**
     * Builds a short debug line from the escalation id and draft time, for example " -> 42
     * draftTime 10:30". Both parts come through the defaulting getters, so unset values print as
     * empty.
     */
    public String toString() {
        return " -> " + this.getEscalationId() + " draftTime " + this.getDraftSavedAtTime();
    }

    public String getEscalationId() {
        return (EscalationId == null) ? "" : EscalationId;
    }

    /**
     * The field name is capitalised, so it differs from the parameter and the assignment needs no
     * this qualifier.
     */
    public void setEscalationId(String escalationId) {
        EscalationId = escalationId;
    }

    public String getAssigneeName() {
        return (assigneeName == null) ? "" : assigneeName;
    }

    public void setAssigneeName(String assigneeName) {
        this.assigneeName = assigneeName;
    }

    public String getLatitude() {
        return lattitude;
    }

    public void setLatitude(String latitude) {
        this.lattitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
