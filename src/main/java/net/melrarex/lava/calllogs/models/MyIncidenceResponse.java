/*
 * Pairs an error string with an incidents value of type myincidencewrapperstub; the
 * @SerializedName names the same key as the field, so it leaves the mapping unchanged.
 */
package net.melrarex.lava.calllogs.models;

import com.google.gson.annotations.SerializedName;

public class MyIncidenceResponse {
    private String error ;
    @SerializedName("incidents")
    private myincidencewrapperstub incidents ;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }



    public myincidencewrapperstub getIncidents() {
        return incidents;
    }

    public void setIncidents(myincidencewrapperstub incidents) {
        this.incidents = incidents;
    }
}
