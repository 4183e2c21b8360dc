/*
 * Wraps a single NewIncident under a field named data, which stays null until setData runs.
 */
package net.melrarex.lava.calllogs.models;

public class CreateNewIncidentRequest {
    private NewIncident data;

    public NewIncident getData() {
        return data;
    }

    public void setData(NewIncident data) {
        this.data = data;
    }
}
