package net.melrarex.lava.rustatus;

/**
 * One row of the RU capture grid built by GetBrandSegmentTask: a brand and/or a segment label (originalSegment keeps the server's value) with the counts the screen keeps.
 */
public class BrandSegmentPOJO {
    private String segment;
    private int count;
    private int totalcount;
    String brand;
    String originalSegment;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getOriginalSegment() {
        return originalSegment;
    }

    public void setOriginalSegment(String originalSegment) {
        this.originalSegment = originalSegment;
    }

    public String getSegment() {
        return segment;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }
}
