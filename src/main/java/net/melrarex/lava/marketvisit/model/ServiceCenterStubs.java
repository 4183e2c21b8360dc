/*
 * Holds a service centre's name, mobile and address, read by Gson from the keys name,
 * service_centre_mobile and service_centre_address.
 */
package net.melrarex.lava.marketvisit.model;

import com.google.gson.annotations.SerializedName;

public class ServiceCenterStubs {

    @SerializedName("name")
    private String name;

    /**
     * The keys use the "centre" spelling while fields and accessors use "Center", and only the
     * annotation strings must match the JSON. Any key left out stays null.
     */
    @SerializedName("service_centre_mobile")
    private String serviceCenterMobile;

    @SerializedName("service_centre_address")
    private String serviceCenterAddress;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServiceCenterMobile() {
        return serviceCenterMobile;
    }

    public void setServiceCenterMobile(String serviceCenterMobile) {
        this.serviceCenterMobile = serviceCenterMobile;
    }

    public String getServiceCenterAddress() {
        return serviceCenterAddress;
    }

    public void setServiceCenterAddress(String serviceCenterAddress) {
        this.serviceCenterAddress = serviceCenterAddress;
    }
}
