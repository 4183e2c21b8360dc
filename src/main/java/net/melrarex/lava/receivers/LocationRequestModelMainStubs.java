/*
 * Wraps a list of LocationRequestModel entries with a getter and setter; the list is null until
 * setDataSet is called.
 */
package net.melrarex.lava.receivers;

import java.util.ArrayList;

public class LocationRequestModelMainStubs {
    private ArrayList<LocationRequestModel> dataSet;

    public ArrayList<LocationRequestModel> getDataSet() {
        return dataSet;
    }

    public void setDataSet(ArrayList<LocationRequestModel> dataSet) {
        this.dataSet = dataSet;
    }
}
