package net.melrarex.lava.otcr.model;

/**
 * An OTCR status for the filter spinner: the value the server takes and the label shown.
 */
public class StatusModel {
    private String serverStatus;
    private String displayStatus;

    public StatusModel(String serverStatus, String displayStatus) {
        this.serverStatus = serverStatus;
        this.displayStatus = displayStatus;
    }

    public String getServerStatus() {
        return serverStatus;
    }

    public String getDisplayStatus() {
        return displayStatus;
    }
}
