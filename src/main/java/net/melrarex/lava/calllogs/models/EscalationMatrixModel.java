/*
 * Holds one escalation matrix row as plain String fields: a category and sub-category, an
 * initiator role with its reply tat, five numbered level role and tat pairs, a deleted value, and
 * the created_by, updated_by, created_on, updated_on, updated_ip and server_date values. No field
 * carries a serialization annotation, so any mapper that binds by field name needs keys spelled
 * exactly like these snake_case fields. Only getId, getCategory_name, getSub_category_name,
 * getDeleted and getAssignee_name turn null into an empty string; every other getter returns the
 * stored value, null included.
 */
package net.melrarex.lava.calllogs.models;

public class EscalationMatrixModel {

    private String id ;
    private String category_name ;
    private String sub_category_name ;
    private String initiator_role ;
    /**
     * Kept as text like every tat value here; nothing in this class parses it or checks it as a
     * number.
     */
    private String initiator_reply_tat ;
    /**
     * Levels 1 to 5 each pair a role with a tat; callers pick a level through its numbered getter,
     * as there is no indexed accessor.
     */
    private String level_1_role ;
    private String level_1_tat ;
    private String level_2_role ;
    private String level_2_tat ;
    private String level_3_role ;
    private String level_3_tat ;
    private String level_4_role ;
    private String level_4_tat ;
    private String level_5_role ;
    private String level_5_tat ;
    /**
     * Stored as text rather than a boolean; getDeleted returns an empty string when it is null, so
     * an absent value and an empty one look the same to callers.
     */
    private String deleted ;
    private String updated_ip ;
    private String created_by ;
    private String updated_by ;
    private String created_on ;
    private String updated_on ;
    private String assignee_name ;
    /**
     * Another date kept as unparsed text; getServer_date returns null when it was never set.
     */
    private String server_date ;

    /**
     * A null id comes back as an empty string, while a stored 12 comes back unchanged.
     */
    public String getId() {
        if(id == null) return "" ;
        else
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory_name() {
        if(category_name == null)
        {
            return "";
        }
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getSub_category_name() {
        if(sub_category_name == null)
        {
            return "";
        }
        return sub_category_name;
    }

    public void setSub_category_name(String sub_category_name) {
        this.sub_category_name = sub_category_name;
    }

    /**
     * Returns null when unset; there is no empty-string fallback as in getId.
     */
    public String getInitiator_role() {
        return initiator_role;
    }

    public void setInitiator_role(String initiator_role) {
        this.initiator_role = initiator_role;
    }

    public String getInitiator_reply_tat() {
        return initiator_reply_tat;
    }

    public void setInitiator_reply_tat(String initiator_reply_tat) {
        this.initiator_reply_tat = initiator_reply_tat;
    }

    public String getLevel_1_role() {
        return level_1_role;
    }

    public void setLevel_1_role(String level_1_role) {
        this.level_1_role = level_1_role;
    }

    public String getLevel_1_tat() {
        return level_1_tat;
    }

    public void setLevel_1_tat(String level_1_tat) {
        this.level_1_tat = level_1_tat;
    }

    public String getLevel_2_role() {
        return level_2_role;
    }

    public void setLevel_2_role(String level_2_role) {
        this.level_2_role = level_2_role;
    }

    public String getLevel_2_tat() {
        return level_2_tat;
    }

    public void setLevel_2_tat(String level_2_tat) {
        this.level_2_tat = level_2_tat;
    }

    public String getLevel_3_role() {
        return level_3_role;
    }

    public void setLevel_3_role(String level_3_role) {
        this.level_3_role = level_3_role;
    }

    public String getLevel_3_tat() {
        return level_3_tat;
    }

    public void setLevel_3_tat(String level_3_tat) {
        this.level_3_tat = level_3_tat;
    }

    public String getLevel_4_role() {
        return level_4_role;
    }

    public void setLevel_4_role(String level_4_role) {
        this.level_4_role = level_4_role;
    }

    public String getLevel_4_tat() {
        return level_4_tat;
    }

    public void setLevel_4_tat(String level_4_tat) {
        this.level_4_tat = level_4_tat;
    }

    public String getLevel_5_role() {
        return level_5_role;
    }

    public void setLevel_5_role(String level_5_role) {
        this.level_5_role = level_5_role;
    }

    public String getLevel_5_tat() {
        return level_5_tat;
    }

    public void setLevel_5_tat(String level_5_tat) {
        this.level_5_tat = level_5_tat;
    }

    public String getDeleted() {
        if(deleted == null)
            return "" ;
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public String getUpdated_ip() {
        return updated_ip;
    }

    public void setUpdated_ip(String updated_ip) {
        this.updated_ip = updated_ip;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    public String getCreated_on() {
        return created_on;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }

    public String getUpdated_on() {
        return updated_on;
    }

    public void setUpdated_on(String updated_on) {
        this.updated_on = updated_on;
    }

    public String getAssignee_name() {
        if(assignee_name == null)
            return "";
        return assignee_name;
    }

    public void setAssignee_name(String assignee_name) {
        this.assignee_name = assignee_name;
    }

    public String getServer_date() {
        return server_date;
    }

    public void setServer_date(String server_date) {
        this.server_date = server_date;
    }
}
