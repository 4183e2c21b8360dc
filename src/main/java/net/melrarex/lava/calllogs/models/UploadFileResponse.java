/*
 * Upload result read by Gson using field names: an error string and, under s3_details, one
 * AttachmentData record.
 */
package net.melrarex.lava.calllogs.models;

public class UploadFileResponse {
    private String error;
    private AttachmentData s3_details;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public AttachmentData getS3_details() {
        return s3_details;
    }

    public void setS3_details(AttachmentData s3_details) {
        this.s3_details = s3_details;
    }
}
