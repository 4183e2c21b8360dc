package net.melrarex.lava.dtr.model;

/**
 * What getRazorPayOrderId needs: the API key pair for the Basic header and the order body.
 */
public class RazorPayOrderRequest {
    private String keyId;
    private String keySecret;
    private RazorPayRequestBody body;

    public String getKeyId() {
        return keyId;
    }

    public String getKeySecret() {
        return keySecret;
    }

    public RazorPayRequestBody getBody() {
        return body;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setKeySecret(String keySecret) {
        this.keySecret = keySecret;
    }

    public void setBody(RazorPayRequestBody body) {
        this.body = body;
    }
}
