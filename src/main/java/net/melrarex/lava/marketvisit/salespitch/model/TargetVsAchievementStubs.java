package net.melrarex.lava.marketvisit.salespitch.model;

public class TargetVsAchievementStubs {
    private String kpiHeads;
    private String target;
    private String achievement;
    private String achievementPercentage;

    public String getKpiHeads() {
        return kpiHeads;
    }

    public String getTarget() {
        return target;
    }

    public String getAchievement() {
        return achievement;
    }

    public String getAchievementPercentage() {
        return achievementPercentage;
    }
}
