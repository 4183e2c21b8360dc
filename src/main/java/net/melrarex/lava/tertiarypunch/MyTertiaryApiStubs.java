package net.melrarex.lava.tertiarypunch;

import net.melrarex.lava.dto.MyTertiaryDTO;

import java.util.ArrayList;

public class MyTertiaryApiStubs {
    private boolean error;
    private ArrayList<MyTertiaryDTO> output;

    public boolean isError() {
        return error;
    }

    public ArrayList<MyTertiaryDTO> getOutput() {
        return output;
    }
}
