package net.melrarex.lava.targetvsachievement.model;

public class TargetVsAchievementResponse {
    private String error;
    private String msg;
    private Data data;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }
}
