/*
 * Adds one hash string, null until set, to the fields it inherits from Response.
 */
package net.melrarex.lava.dtr.model;

public class PaytmChecksumResponse  extends Response {

    private String chechsumHash;

    public String getChechsumHash() {
        return chechsumHash;
    }

    public void setChechsumHash(String chechsumHash) {
        this.chechsumHash = chechsumHash;
    }
}
