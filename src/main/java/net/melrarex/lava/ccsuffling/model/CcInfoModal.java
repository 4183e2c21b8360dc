package net.melrarex.lava.ccsuffling.model;

public class CcInfoModal {
    private String first_name;
    private String middle_name;
    private String last_name;

    public String getFirst_name() {
        return first_name;
    }

    public String getMiddle_name() {
        return middle_name;
    }

    public String getLast_name() {
        return last_name;
    }
}
