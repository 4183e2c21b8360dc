package net.melrarex.lava.calllogs.models;

import java.util.ArrayList;

public class AttachmentDeleteRequest {
    private ArrayList<AttachmentData> attachments;

    public void setAttachments(ArrayList<AttachmentData> attachments) {
        this.attachments = attachments;
    }
}
