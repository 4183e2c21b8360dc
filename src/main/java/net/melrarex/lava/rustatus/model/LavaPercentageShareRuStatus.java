package net.melrarex.lava.rustatus.model;

public class LavaPercentageShareRuStatus {
    private String month;
    private String year;
    private String value;

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public String getValue() {
        return value;
    }
}
