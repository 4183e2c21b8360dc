package net.melrarex.lava.network;

/**
 * Body of retailer/shopclosedaction: the ARO's answer on a retailer's permanent shop closure.
 */
public class PermanentShopCloseRequest {
    private String username;
    private String retailer_code;
    private String is_permanent_shop_closed;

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

    public void setIs_permanent_shop_closed(String is_permanent_shop_closed) {
        this.is_permanent_shop_closed = is_permanent_shop_closed;
    }
}
