package net.melrarex.lava.locationtracker.stubs;

import com.google.android.gms.maps.model.LatLng;

/**
 * One leg of the travelled route: from startPoint to endPoint.
 */
public class LatLongModel {
    private LatLng startPoint;
    private LatLng endPoint;

    public LatLongModel(LatLng startPoint, LatLng endPoint) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    public LatLng getStartPoint() {
        return startPoint;
    }

    public LatLng getEndPoint() {
        return endPoint;
    }
}
