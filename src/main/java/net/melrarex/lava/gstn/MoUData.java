package net.melrarex.lava.gstn;

public class MoUData {
    private String description;

    public String getDescription() {
        return description;
    }
}
