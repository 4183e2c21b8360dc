package net.melrarex.lava.modal;

/**
 * Body of customizedmessage/updatereadstatus: the id of the message that was read.
 */
public class UpdateReadStatusRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
