/*
 * Holds a retailer code and a last-modification date as strings, both null until set. The date is
 * kept as text with no format check.
 */
package net.melrarex.lava.dtr.model;

public class StockRequest {

   String retailer_code;
    String lastModificationDate;

    public String getLastModificationDate() {
        return lastModificationDate;
    }

    public void setLastModificationDate(String lastModificationDate) {
        this.lastModificationDate = lastModificationDate;
    }

    public String getRetailer_code() {
        return retailer_code;
    }

    public void setRetailer_code(String retailer_code) {
        this.retailer_code = retailer_code;
    }
}
