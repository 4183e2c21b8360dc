package net.melrarex.lava.teamhr.model;

public class ApplyLeaveRequest {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
