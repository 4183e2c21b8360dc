/*
 * Wraps a list of attendance rows in a single public field.
 */
package net.melrarex.lava.marketvisit.attendance.model;

import java.util.ArrayList;

public class AttendanceMarketVisitResponse {
    public ArrayList<AttendanceMarketVisitModal> attendanceList;
}
