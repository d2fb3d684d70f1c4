// Stand-in for the Google Maps Android API (com.google.android.gms.maps.GoogleMap): the map of a
// MapView, with no tiles. It keeps the markers, the camera (target and zoom), the map type and the
// listeners, tells the camera-change listener after each camera move, and handles the taps its MapView
// passes on: a marker tap goes to the marker-click listener and, unless that consumes it, shows the
// marker's info window (through the info-window adapter) and centres the camera on the marker; a tap on
// the window goes to the info-window-click listener; a tap elsewhere hides the window and goes to the
// map-click listener.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_HYBRID = 4;

    /** Zoom levels the camera keeps to. */
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    public interface OnMarkerClickListener {
        /** True consumes the tap, false lets the map show the info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        /** The whole window, or null to ask getInfoContents. */
        View getInfoWindow(Marker marker);

        /** The window's contents, or null for the default window. */
        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapClickListener {
        /** A tap on the map away from the markers. */
        void onMapClick(LatLng point);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    final List<Marker> markers = new ArrayList<Marker>();
    private final Marker.Host host = new MarkerHost();
    final UiSettings uiSettings = new UiSettings();

    LatLng target = new LatLng(0, 0);
    float zoom = MIN_ZOOM;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    Marker infoWindowMarker;

    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapClickListener mapClickListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    /** The stand-in draws no location dot. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** MAP_TYPE_*. */
    public void setMapType(int type) {
        mapType = type;
        view.mapTypeChanged();
    }

    public int getMapType() {
        return mapType;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    /** Removes every marker. */
    public void clear() {
        for (Marker marker : new ArrayList<Marker>(markers))
            marker.remove();
    }

    public void moveCamera(CameraUpdate update) {
        placeCamera(update.target, update.zoom, null);
    }

    /** The stand-in moves at once. */
    public void animateCamera(CameraUpdate update) {
        placeCamera(update.target, update.zoom, null);
    }

    /** With a duration and a callback, told when the move is done. */
    public void animateCamera(CameraUpdate update, int durationMillis, CancelableCallback callback) {
        placeCamera(update.target, update.zoom, callback);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, host);
        markers.add(marker);
        view.markerAdded(marker);
        return marker;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    private void placeCamera(LatLng newTarget, float newZoom, CancelableCallback callback) {
        target = newTarget;
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom));
        view.cameraMoved();
        cameraChanged(callback);
    }

    /**
     * Tells the camera-change listener (and then the move's callback) where the camera is, on the
     * main thread after the call that moved it has returned, as a map does once it has drawn the move.
     */
    private void cameraChanged(final CancelableCallback callback) {
        final CameraPosition position = getCameraPosition();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null)
                    cameraChangeListener.onCameraChange(position);
                if (callback != null)
                    callback.onFinish();
            }
        });
    }

    /** A tap on a marker's view. */
    void markerTapped(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker))
            return;
        marker.showInfoWindow();
        placeCamera(marker.getPosition(), zoom, null);
    }

    /** A tap on the info window shown for the marker. */
    void infoWindowTapped(Marker marker) {
        if (infoWindowClickListener != null)
            infoWindowClickListener.onInfoWindowClick(marker);
    }

    /** A tap on the map away from the markers. */
    void mapTapped(LatLng point) {
        if (infoWindowMarker != null)
            infoWindowMarker.hideInfoWindow();
        if (mapClickListener != null)
            mapClickListener.onMapClick(point);
    }

    /** The user drags the map: the camera follows the finger. */
    void dragged(LatLng newTarget) {
        target = newTarget;
        view.cameraMoved();
    }

    /** The finger is lifted after a drag. */
    void dragEnded() {
        cameraChanged(null);
    }

    private class MarkerHost implements Marker.Host {

        @Override
        public boolean showInfoWindow(Marker marker) {
            if (infoWindowMarker != null && infoWindowMarker != marker)
                infoWindowMarker.hideInfoWindow();
            View window = null;
            if (infoWindowAdapter != null) {
                window = infoWindowAdapter.getInfoWindow(marker);
                if (window == null)
                    window = infoWindowAdapter.getInfoContents(marker);
            }
            if (window == null)
                window = view.defaultInfoWindow(marker);
            if (window == null) {
                if (infoWindowMarker == marker)
                    hideInfoWindow(marker);
                return false;
            }
            infoWindowMarker = marker;
            view.showInfoWindow(marker, window);
            return true;
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (infoWindowMarker == marker) {
                infoWindowMarker = null;
                view.hideInfoWindow();
            }
        }

        @Override
        public void markerChanged(Marker marker) {
            view.markerChanged(marker);
        }

        @Override
        public void removeMarker(Marker marker) {
            markers.remove(marker);
            view.markerRemoved(marker);
        }
    }
}
