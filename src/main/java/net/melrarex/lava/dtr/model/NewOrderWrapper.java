/*
 * Pairs an optional StockResponse with an optional SubmitStockResponse. Both start null, and the
 * fields are package-private, so code in this package can set them without the setters.
 */
package net.melrarex.lava.dtr.model;

/**
 * Wrapper for messages dealing with orders
 */
public class NewOrderWrapper {
    StockResponse stockResponse =  null;
    SubmitStockResponse submitStockResponse = null;

    public StockResponse getStockResponse() {
        return stockResponse;
    }

    public void setStockResponse(StockResponse stockResponse) {
        this.stockResponse = stockResponse;
    }

    public SubmitStockResponse getSubmitStockResponse() {
        return submitStockResponse;
    }

    public void setSubmitStockResponse(SubmitStockResponse submitStockResponse) {
        this.submitStockResponse = submitStockResponse;
    }
}
