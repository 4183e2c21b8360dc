/*
 * Holds one leave type's balance figures: the type's id and name, the opening amount, the accrued
 * amount, the amount used, the current balance and a status. Each is a plain string with a getter
 * and setter.
 */
package net.melrarex.lava.attendance.dto;

public class LeaveBalance {

    /**
     * Every field is a String and no setter parses or checks its value, so numeric values such as
     * the balance must be converted by whoever reads them.
     */
    private String leave_type_id;
    private String leave_type;
    private String opening;
    private String accured;
    private String used;
    private String current_balance;
    private String status;

    public String getLeave_type_id() {
        return leave_type_id;
    }

    public void setLeave_type_id(String leave_type_id) {
        this.leave_type_id = leave_type_id;
    }

    public String getOpening() {
        return opening;
    }

    public void setOpening(String opening) {
        this.opening = opening;
    }

    public String getAccured() {
        return accured;
    }

    public void setAccured(String accured) {
        this.accured = accured;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public String getCurrent_balance() {
        return current_balance;
    }

    public void setCurrent_balance(String current_balance) {
        this.current_balance = current_balance;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLeave_type() {
        return leave_type;
    }

    public void setLeave_type(String leave_type) {
        this.leave_type = leave_type;
    }
}
