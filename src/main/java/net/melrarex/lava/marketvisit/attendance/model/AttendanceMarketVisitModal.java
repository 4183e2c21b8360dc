/*
 * Plain record of one employee's attendance row, read field by field by the adapter and the detail
 * fragment.
 */
package net.melrarex.lava.marketvisit.attendance.model;

public class AttendanceMarketVisitModal {
    public String data;
    public String name;
    public String role;
    public String userid;
    public String status;
    public String type;
    public String punch_in_time;
    public String location;

}
