/*
 * Gson target for a JSON object whose dbrDseList array is parsed into DSEInfoStubs entries.
 */
package net.melrarex.lava.marketvisit.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DseInfoApiDataStubs {

    /**
     * This field is public as well as reachable through its accessors. It stays null when the key
     * is absent.
     */
    @SerializedName("dbrDseList")
    public ArrayList<DSEInfoStubs> dbrDseList;

    public ArrayList<DSEInfoStubs> getDbrDseList() {
        return dbrDseList;
    }

    public void setDbrDseList(ArrayList<DSEInfoStubs> dbrDseList) {
        this.dbrDseList = dbrDseList;
    }

}
