// Stand-in for the Google Maps Android API (com.google.android.gms.maps.UiSettings, which the app names
// z): the map's user-interface switches. The callers do not tell which two switches a and b are; a is
// read as the scroll (drag) gestures, which the stand-in's MapView obeys, and b as the zoom controls,
// which the stand-in does not draw.
package com.google.android.gms.maps;

public final class z {

    boolean scrollGesturesEnabled = true;
    boolean zoomControlsEnabled = true;

    z() {
    }

    /** setScrollGesturesEnabled. */
    public void a(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    /** setZoomControlsEnabled. */
    public void b(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
