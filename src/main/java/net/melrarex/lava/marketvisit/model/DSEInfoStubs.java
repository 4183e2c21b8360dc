/*
 * Holds one DSE entry, a code and a name, which Gson reads from keys that match the field names.
 */
package net.melrarex.lava.marketvisit.model;

import com.google.gson.annotations.SerializedName;

public class DSEInfoStubs {


    @SerializedName("dseCode")
    private String dseCode;

    @SerializedName("dseName")
    private String dseName;

    public String getDseCode() {
        return dseCode;
    }

    public void setDseCode(String dseCode) {
        this.dseCode = dseCode;
    }

    public String getDseName() {
        return dseName;
    }

    public void setDseName(String dseName) {
        this.dseName = dseName;
    }

}
