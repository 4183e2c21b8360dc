package net.melrarex.lava.tertiarypunch;

public class MyTertiaryAPiRequest {
    private String username;

    public void setUsername(String username) {
        this.username = username;
    }
}
