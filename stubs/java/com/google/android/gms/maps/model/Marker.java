// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model.Marker): a marker on the
// stand-in map, made by GoogleMap.addMarker(MarkerOptions). It keeps its place, icon, title and snippet and
// whether its info window is shown; showing, hiding and redrawing are asked of the map that holds it.
package com.google.android.gms.maps.model;

public final class Marker {

    /** What a marker asks of the map that holds it (the stand-in's GoogleMap). */
    public interface Host {
        /** Builds and shows the marker's info window; false when there is nothing to show. */
        boolean showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        /** The icon changed: draw the marker again. */
        void markerChanged(Marker marker);

        void removeMarker(Marker marker);
    }

    private final Host host;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private boolean infoWindowShown;
    private boolean removed;

    public Marker(MarkerOptions options, Host host) {
        this.host = host;
        position = options.position;
        icon = options.icon;
        title = options.title;
        snippet = options.snippet;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getTitle() {
        return title;
    }

    /** Asks the map again for the window's view, even when it is already shown. */
    public void showInfoWindow() {
        if (removed)
            return;
        infoWindowShown = false;
        infoWindowShown = host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        if (infoWindowShown) {
            infoWindowShown = false;
            host.hideInfoWindow(this);
        }
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        if (!removed)
            host.markerChanged(this);
    }

    public LatLng getPosition() {
        return position;
    }

    /** The icon, or null for the map's default one (used by the stand-in's MapView). */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** Takes the marker off its map (used by the clustering stand-in when it draws again). */
    public void remove() {
        if (removed)
            return;
        hideInfoWindow();
        removed = true;
        host.removeMarker(this);
    }
}
