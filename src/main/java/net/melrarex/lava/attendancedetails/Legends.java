package net.melrarex.lava.attendancedetails;

public class Legends {
    private String present;
    private String absent;
    private String leave;
    private String weekoff;
    private String outletclosed;

    public String getPresent() {
        return present;
    }

    public String getAbsent() {
        return absent;
    }

    public String getLeave() {
        return leave;
    }

    public String getWeekoff() {
        return weekoff;
    }

    public String getOutletclosed() {
        return outletclosed;
    }
}
