/*
 * Carries the values passed to ResignationActionTask through CcResignationDetailsPresenter: cc id,
 * action, rejection remarks, last working day and user id, all as strings. Each field is null
 * until set. The fields are private, so the getters and setters are the only access. The last
 * working day is held as text, and its format is not checked here.
 */
package net.melrarex.lava.teamhr.model;

public class ResignationActionRequest {

    private String cc_id;
    private String action;
    private String rejection_remarks;
    private String last_working_day;
    private String user_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCc_id() {
        return cc_id;
    }

    public void setCc_id(String cc_id) {
        this.cc_id = cc_id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getRejection_remarks() {
        return rejection_remarks;
    }

    public void setRejection_remarks(String rejection_remarks) {
        this.rejection_remarks = rejection_remarks;
    }

    public String getLast_working_day() {
        return last_working_day;
    }

    public void setLast_working_day(String last_working_day) {
        this.last_working_day = last_working_day;
    }

}
