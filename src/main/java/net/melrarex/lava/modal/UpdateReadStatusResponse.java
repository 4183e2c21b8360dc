package net.melrarex.lava.modal;

public class UpdateReadStatusResponse {
}
