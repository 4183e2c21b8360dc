/*
 * Gson model for the data part of the attendance response. The JSON array under the key attendance
 * maps to the entry list, and legends is read from the key of the same name.
 */
package net.melrarex.lava.attendancedetails;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataSets {
    @SerializedName("attendance")
    private ArrayList<AttendanceItemStubs> attendanceItemStubs;
    private Legends legends;

    public ArrayList<AttendanceItemStubs> getAttendanceItemStubs() {
        return attendanceItemStubs;
    }

    public void setAttendanceItemStubs(ArrayList<AttendanceItemStubs> attendanceItemStubs) {
        this.attendanceItemStubs = attendanceItemStubs;
    }

    public Legends getLegends() {
        return legends;
    }

    public void setLegends(Legends legends) {
        this.legends = legends;
    }
}
