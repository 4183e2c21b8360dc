/*
 * Holds a list of RetailerApiStubs under the name dseList, with no Gson annotation, and returns
 * the list by reference.
 */
package net.melrarex.lava.marketvisit.model;

import java.util.ArrayList;

public class RetailerlistWraperStubs {
    private ArrayList<RetailerApiStubs> dseList;

    public ArrayList<RetailerApiStubs> getDseList() {
        return dseList;
    }

    public void setDseList(ArrayList<RetailerApiStubs> dseList) {
        this.dseList = dseList;
    }
}
