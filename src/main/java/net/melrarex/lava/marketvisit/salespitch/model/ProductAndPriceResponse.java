/*
 * Wraps a list of ProductAndPriceModel in a package-private field named output, with plain
 * accessors.
 */
package net.melrarex.lava.marketvisit.salespitch.model;

import java.util.ArrayList;

public class ProductAndPriceResponse {
    ArrayList<ProductAndPriceModel> output;

    public ArrayList<ProductAndPriceModel> getOutput() {
        return output;
    }

    public void setOutput(ArrayList<ProductAndPriceModel> output) {
        this.output = output;
    }
}
