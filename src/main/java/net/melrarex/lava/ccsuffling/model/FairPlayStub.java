package net.melrarex.lava.ccsuffling.model;

public class FairPlayStub {
    private String fair_play_share;
    private boolean is_eligible;

    public String getFair_play_share() {
        return fair_play_share;
    }

    public boolean isIs_eligible() {
        return is_eligible;
    }
}
