/*
 * Pairs a brand name with a volume String; the fields are package-private, so same-package code
 * may skip the accessors.
 */
package net.melrarex.lava.rustatus.model;

public class BrandWiseData {

    String brand;
    String valume;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getValume() {
        return valume;
    }

    public void setValume(String valume) {
        this.valume = valume;
    }
}
