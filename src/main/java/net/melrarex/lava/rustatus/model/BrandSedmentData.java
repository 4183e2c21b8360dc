package net.melrarex.lava.rustatus.model;

/**
 * The captured volume of one brand in one segment, sent as JSON in SaveRuCaptureRequest.data.
 */
public class BrandSedmentData {
    private String brand;
    private String segment;
    private String volume;
    private String share_percentage;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSegment() {
        return segment;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setShare_percentage(String share_percentage) {
        this.share_percentage = share_percentage;
    }
}
