/*
 * Holds the retailer details for the GSTN save call. GSTNASyncTask passes this object to
 * saveDetails and, when the save succeeds, copies the outlet, retailer name, address and GSTIN
 * number into the first local retailer row. The username and retailer code are not copied locally.
 */
package net.melrarex.lava.gstn;

public class SaveDetailsRequestStubs {
    String username;
    String retailer_code;
    String retailer_name;
    /**
     * Written to the local row as the outlet name after a successful save.
     */
    String retailer_outlet;
    /**
     * Written to the local row as the tin number after a successful save.
     */
    String gstin_no;
    String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRetailer_code() {
        return retailer_code;
    }

    public void setRetailer_code(String retailer_code) {
        this.retailer_code = retailer_code;
    }

    public String getRetailer_name() {
        return retailer_name;
    }

    public void setRetailer_name(String retailer_name) {
        this.retailer_name = retailer_name;
    }

    public String getRetailer_outlet() {
        return retailer_outlet;
    }

    public void setRetailer_outlet(String retailer_outlet) {
        this.retailer_outlet = retailer_outlet;
    }

    public String getGstin_no() {
        return gstin_no;
    }

    public void setGstin_no(String gstin_no) {
        this.gstin_no = gstin_no;
    }
}
