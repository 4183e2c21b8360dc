package net.melrarex.lava.retailercurrentstock;

import net.melrarex.lava.dto.RetailerStockMasterDTO;

import java.util.ArrayList;

public class RetailerCurrentStockResponseWrapper {
    private ArrayList<RetailerStockMasterDTO> data;

    public ArrayList<RetailerStockMasterDTO> getData() {
        return data;
    }
}
