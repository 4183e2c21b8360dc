/*
 * Gson target for a JSON object whose dseRetailerList array is parsed into RetailerApiStubs
 * entries. The field is public and also has accessors, and it stays null when the key is missing.
 */
package net.melrarex.lava.marketvisit.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RetailerInfoStubs {

    @SerializedName("dseRetailerList")
    public ArrayList<RetailerApiStubs> dseRetailerList;

    public ArrayList<RetailerApiStubs> getDseRetailerList() {
        return dseRetailerList;
    }

    public void setDseRetailerList(ArrayList<RetailerApiStubs> dseRetailerList) {
        this.dseRetailerList = dseRetailerList;
    }
}
