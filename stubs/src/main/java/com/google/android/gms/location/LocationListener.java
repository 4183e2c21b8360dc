// Stand-in for Play services location: receives the fixes a location request delivers.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {

    void onLocationChanged(Location location);
}
