/*
 * Carries a single dseCode string through a plain getter and setter.
 */
package net.melrarex.lava.network;

public class GetRetailerRequest {
    private String dseCode;

    public String getDseCode() {
        return dseCode;
    }

    public void setDseCode(String dseCode) {
        this.dseCode = dseCode;
    }
}
