package net.melrarex.lava.tertiarypunch;

/**
 * error is a number here: 0 registered, 1 refused with msg.
 */
public class RegisterTertiaryApiStub {
    private int error;
    private String msg;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
