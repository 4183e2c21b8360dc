package net.melrarex.lava.modal;

import net.melrarex.lava.dto.RetailerDTO;

import java.util.ArrayList;

public class MyRetailerResponse {
    private ArrayList<RetailerDTO> data;

    public ArrayList<RetailerDTO> getData() {
        return data;
    }
}
