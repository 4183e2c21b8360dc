/*
 * Pairs a TargetVsAchievementResponse with an AroLisResponse so both travel as one object. Each
 * field stays null until its setter is called, and the class does nothing to tie the two together
 * beyond holding them.
 */
package net.melrarex.lava.targetvsachievement.model;

public class KpiWrapper {
    private TargetVsAchievementResponse targetVsAchievementResponse;
    private AroLisResponse aroLisResponse;

    public TargetVsAchievementResponse getTargetVsAchievementResponse() {
        return targetVsAchievementResponse;
    }

    public void setTargetVsAchievementResponse(TargetVsAchievementResponse targetVsAchievementResponse) {
        this.targetVsAchievementResponse = targetVsAchievementResponse;
    }

    public AroLisResponse getAroLisResponse() {
        return aroLisResponse;
    }

    public void setAroLisResponse(AroLisResponse aroLisResponse) {
        this.aroLisResponse = aroLisResponse;
    }
}
