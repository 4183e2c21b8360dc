package net.melrarex.lava.services;

/**
 * One location fix with its reverse-geocoded address, as MapsActivityCurrentPlace hands it to the
 * punch-in and punch-out screens. Latitude and longitude are the fix's decimal strings.
 */
public class LocationInfo {

    private String formattedAddress;
    private String subLocality;
    private String pincode;
    private String city;
    private String placeLatitude;
    private String placeLongitude;

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public void setSubLocality(String subLocality) {
        this.subLocality = subLocality;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPlaceLatitude() {
        return placeLatitude;
    }

    public void setPlaceLatitude(String placeLatitude) {
        this.placeLatitude = placeLatitude;
    }

    public String getPlaceLongitude() {
        return placeLongitude;
    }

    public void setPlaceLongitude(String placeLongitude) {
        this.placeLongitude = placeLongitude;
    }
}
