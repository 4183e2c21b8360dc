/*
 * Holds brand and model lookup data, shelf stock entries and a feedback string, and is the result
 * type that BrandModelPresenter hands to its view in onDataReady.
 */
package net.melrarex.lava.marketvisit.capturesampleru.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.melrarex.lava.dto.BrandModelDTO;

public class BrandModelWrapper {
    public HashMap<String,ArrayList<BrandModelDTO>> brandDetailsListMap;
    public HashMap<String, ArrayList<String>> brandListMap;
    public ArrayList<String> models;
    public List<ShelfBillBookCommon> shelfStockList;
    private String availableFeedbackText;

    public String getAvailableFeedbackText() {
        return availableFeedbackText;
    }

    public void setAvailableFeedbackText(String availableFeedbackText) {
        this.availableFeedbackText = availableFeedbackText;
    }
}
