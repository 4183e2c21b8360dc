package net.melrarex.lava.modal;

/**
 * Reply of customizedmessage/updatereadstatus; callers read nothing from it.
 */
public class UpdateReadStatusResponse {
}
