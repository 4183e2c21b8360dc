package net.melrarex.lava.dto;

/**
 * Body of attendance/getattendancelocation: the user and the day whose punch locations are asked for.
 */
public class LocationRequestStubs {
    private String userId;
    private String date;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
