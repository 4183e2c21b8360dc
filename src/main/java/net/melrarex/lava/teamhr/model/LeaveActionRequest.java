/*
 * Carries the values passed to LeaveActionTask through CcLeaveDetailsPresenter: an id, an action,
 * rejection remarks, a cc id and a user id, all as strings. Each field stays null until its setter
 * is called. The fields have package access, so same-package code can also read and write them
 * directly.
 */
package net.melrarex.lava.teamhr.model;

public class LeaveActionRequest {

    String id;
    String action;
    String rejection_remarks;
    String cc_id;
    String user_id;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
