/*
 * Holds a map from string keys to lists of EscalationMatrixModel; the getter returns the stored
 * map itself, which is null until set.
 */
package net.melrarex.lava.calllogs.models;

import java.util.ArrayList;
import java.util.HashMap;

public class NewIncidentWrapper {
    private HashMap<String, ArrayList<EscalationMatrixModel>> items;

    public HashMap<String, ArrayList<EscalationMatrixModel>> getItems() {
        return items;
    }

    public void setItems(HashMap<String, ArrayList<EscalationMatrixModel>> items) {
        this.items = items;
    }
}
