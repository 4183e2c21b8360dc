/*
 * Holds a first name, a last name and a mobile number, read by Gson from the keys lre_fname,
 * lre_lname and lre_mobile.
 */
package net.melrarex.lava.marketvisit.model;

import com.google.gson.annotations.SerializedName;

public class LreData {


    /**
     * First and last name are stored apart. A caller that builds a joined display name must handle
     * a null half.
     */
    @SerializedName("lre_fname")
    private String lreFirstName;


    @SerializedName("lre_lname")
    private String lreLastName;


    @SerializedName("lre_mobile")
    private String lreMobile;

    public String getLreFirstName() {
        return lreFirstName;
    }

    public void setLreFirstName(String lreFirstName) {
        this.lreFirstName = lreFirstName;
    }

    public String getLreLastName() {
        return lreLastName;
    }

    public void setLreLastName(String lreLastName) {
        this.lreLastName = lreLastName;
    }

    public String getLreMobile() {
        return lreMobile;
    }

    public void setLreMobile(String lreMobile) {
        this.lreMobile = lreMobile;
    }
}
