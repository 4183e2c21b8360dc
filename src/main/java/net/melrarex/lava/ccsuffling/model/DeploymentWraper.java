/*
 * Pairs an error value and message text with a FairPlayStub payload. All three are stored and
 * returned unchanged and are null until set.
 */
package net.melrarex.lava.ccsuffling.model;

public class DeploymentWraper {
    /**
     * Kept as a String, not as a boolean or a number.
     */
    private String error;
    private String msg;
    private FairPlayStub fairPlayStub;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public FairPlayStub getFairPlayStub() {
        return fairPlayStub;
    }

    public void setFairPlayStub(FairPlayStub fairPlayStub) {
        this.fairPlayStub = fairPlayStub;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
