/*
 * Pairs the configuration and attendance-marking responses; each task sets only one field.
 */
package net.melrarex.lava.attendance.stubs;

public class ConfigurationValuesWrapper {
    public AttendanceConfigurationResponse attendanceConfigurationResponse;
    public DoPresentAndLeaveAttendanceResponse doPresentAndLeaveAttendanceResponse;
}
