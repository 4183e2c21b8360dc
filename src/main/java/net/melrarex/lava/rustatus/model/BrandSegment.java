package net.melrarex.lava.rustatus.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BrandSegment implements Serializable {
    private ArrayList<String> brands;
    private ArrayList<String> segments;
    private String no_of_day;
    private ArrayList<BrandWisePreviousShareData> brandWiseData;

    public ArrayList<String> getBrands() {
        return brands;
    }

    public ArrayList<String> getSegments() {
        return segments;
    }

    public String getNo_of_day() {
        return no_of_day;
    }

    public ArrayList<BrandWisePreviousShareData> getBrandWiseData() {
        return brandWiseData;
    }
}
