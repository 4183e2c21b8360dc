package net.melrarex.lava.otcr.model;

import net.melrarex.lava.calllogs.models.BaseResponse;

public class OTCRValidateSerialReponse extends BaseResponse {
    private String product_code;
    private String reference_id;

    public String getProduct_code() {
        return product_code;
    }

    public String getReference_id() {
        return reference_id;
    }
}
