/*
 * Carries a single dbrCode string through a plain getter and setter.
 */
package net.melrarex.lava.network;

public class GetDSERequest {
    private String dbrCode;

    public String getDbrCode() {
        return dbrCode;
    }

    public void setDbrCode(String dbrCode) {
        this.dbrCode = dbrCode;
    }
}
