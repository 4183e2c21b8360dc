/*
 * Holds one retailer's tertiary sales records and the figures derived from them: the retailer code
 * and outlet, the raw record list, a grouping of records by model and color, and value and volume
 * totals kept as text. ConsolidatedRetailerFilterTask reads the code, outlet and list from one
 * instance and fills a new instance with the grouping and totals. Setters store the given
 * references as they are.
 */
package net.melrarex.lava.consolidate_tertiary.model;

import java.util.ArrayList;
import java.util.HashMap;

public class ConsolidatedTertiaryData {
    String retailer_code, retailer_outlet;
    ArrayList<RetailerTertiaryData> data;
    /**
     * Keys are model and color joined by "__", as the filter task builds them, and each value
     * lists the records for that pair.
     */
    HashMap<String, ArrayList<RetailerTertiaryData>> modelData;
    String Totalvolume;
    String TotalValue;


    public String getRetailer_code() {
        return retailer_code;
    }

    public void setRetailer_code(String retailer_code) {
        this.retailer_code = retailer_code;
    }

    public String getRetailer_outlet() {
        return retailer_outlet;
    }

    public void setRetailer_outlet(String retailer_outlet) {
        this.retailer_outlet = retailer_outlet;
    }

    public ArrayList<RetailerTertiaryData> getData() {
        return data;
    }

    public void setData(ArrayList<RetailerTertiaryData> data) {
        this.data = data;
    }

    public String getTotalvolume() {
        return Totalvolume;
    }

    public void setTotalvolume(String totalvolume) {
        Totalvolume = totalvolume;
    }

    public String getTotalValue() {
        return TotalValue;
    }

    public void setTotalValue(String totalValue) {
        TotalValue = totalValue;
    }

    public HashMap<String, ArrayList<RetailerTertiaryData>> getModelData() {
        return modelData;
    }

    public void setModelData(HashMap<String, ArrayList<RetailerTertiaryData>> modelData) {
        this.modelData = modelData;
    }
}
