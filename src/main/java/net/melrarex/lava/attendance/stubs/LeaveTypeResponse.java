/*
 * Response bean for the list of leave types, with error and message text and two date strings.
 */
package net.melrarex.lava.attendance.stubs;

import java.util.ArrayList;

public class LeaveTypeResponse {
    ArrayList<LeaveType> data;
    String error;
    String msg;
    /**
     * Starts as the empty string rather than null. getConfigDate and setConfigDate read and write
     * this same field, so they are aliases of getLast_date and setLast_date.
     */
    String last_date = "";
    /**
     * Starts as the empty string, so string methods can be called on it without a null check
     * unless a setter passes null.
     */
    String current_date = "";

    public ArrayList<LeaveType> getData() {
        return data;
    }

    public void setData(ArrayList<LeaveType> data) {
        this.data = data;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getConfigDate() {
        return last_date;
    }

    public void setConfigDate(String date) {
        this.last_date = date;
    }

    public String getLast_date() {
        return last_date;
    }

    public void setLast_date(String last_date) {
        this.last_date = last_date;
    }

    public String getCurrent_date() {
        return current_date;
    }

    public void setCurrent_date(String current_date) {
        this.current_date = current_date;
    }
}
