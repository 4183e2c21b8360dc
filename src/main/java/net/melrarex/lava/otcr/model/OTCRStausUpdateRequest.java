package net.melrarex.lava.otcr.model;

import java.util.HashMap;

/**
 * Body of otcr/updateOtcrRequest; map carries the physical verification fields sent before it.
 */
public class OTCRStausUpdateRequest {
    private String replacement_id;
    private String retailer_code;
    private String role;
    private String status;
    private String reason;
    private HashMap<String, String> map;

    public void setReplacement_id(String replacement_id) {
        this.replacement_id = replacement_id;
    }

    public void setRetailer_code(String retailer_code) {
        this.retailer_code = retailer_code;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public HashMap<String, String> getMap() {
        return map;
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }
}
