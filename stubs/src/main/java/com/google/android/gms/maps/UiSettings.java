// Stand-in for the maps library: the map's user-interface switches.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean zoomControlsEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
