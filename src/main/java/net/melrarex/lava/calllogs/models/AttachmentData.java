package net.melrarex.lava.calllogs.models;

public class AttachmentData {
    private String file_name;
    private String url;

    public String getFile_name() {
        return file_name;
    }

    public String getUrl() {
        return url;
    }
}
