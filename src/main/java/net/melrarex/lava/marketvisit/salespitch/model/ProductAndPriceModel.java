package net.melrarex.lava.marketvisit.salespitch.model;

import java.io.Serializable;

public class ProductAndPriceModel implements Serializable {
    private String productName;
    private String productPrice;
    private String usp;
    private String feature;
    private String status;
    private String picture1;
    private String picture2;
    private String picture3;
    private String picture4;

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getUsp() {
        return usp;
    }

    public String getFeature() {
        return feature;
    }

    public String getStatus() {
        return status;
    }

    public String getPicture1() {
        return picture1;
    }

    public String getPicture2() {
        return picture2;
    }

    public String getPicture3() {
        return picture3;
    }

    public String getPicture4() {
        return picture4;
    }
}
