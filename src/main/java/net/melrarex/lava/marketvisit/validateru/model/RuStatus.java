package net.melrarex.lava.marketvisit.validateru.model;

public class RuStatus {
    private String status_name;
    private String status_volume;
    private String status_value;

    public String getStatus_name() {
        return status_name;
    }

    public String getStatus_volume() {
        return status_volume;
    }

    public String getStatus_value() {
        return status_value;
    }
}
