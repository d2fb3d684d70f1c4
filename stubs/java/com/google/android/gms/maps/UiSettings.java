// Stand-in for the Google Maps Android API (com.google.android.gms.maps.UiSettings): the map's
// user-interface switches: the scroll (drag) gestures, which the stand-in's MapView obeys, and the zoom
// controls, which the stand-in does not draw.
package com.google.android.gms.maps;

public final class UiSettings {

    boolean scrollGesturesEnabled = true;
    boolean zoomControlsEnabled = true;

    UiSettings() {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
