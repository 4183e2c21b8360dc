/*
 * Bean carrying two string lists, one for present and one for leave configuration. Each getter
 * returns the stored list itself, not a copy.
 */
package net.melrarex.lava.attendance.stubs;

import java.util.ArrayList;

public class AttendanceConfigurationDataModel {
    /**
     * Null until its setter runs; callers must check before iterating.
     */
    private ArrayList<String> present_configuration;
    private ArrayList<String> leave_configuration;

    public ArrayList<String> getPresent_configuration() {
        return present_configuration;
    }

    public void setPresent_configuration(ArrayList<String> present_configuration) {
        this.present_configuration = present_configuration;
    }

    public ArrayList<String> getLeave_configuration() {
        return leave_configuration;
    }

    public void setLeave_configuration(ArrayList<String> leave_configuration) {
        this.leave_configuration = leave_configuration;
    }
}
