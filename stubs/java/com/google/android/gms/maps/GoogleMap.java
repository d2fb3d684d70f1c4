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
        /** onMarkerClick: true consumes the tap, false lets the map show the info window. */
        boolean d(Marker marker);
    }

    public interface OnCameraChangeListener {
        /** onCameraChange. */
        void a(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        /** onInfoWindowClick. */
        void c(Marker marker);
    }

    public interface InfoWindowAdapter {
        /** getInfoWindow: the whole window, or null to ask b(). */
        View a(Marker marker);

        /** getInfoContents: the window's contents, or null for the default window. */
        View b(Marker marker);
    }

    public interface CancelableCallback {
        /** onFinish. */
        void a();

        /** onCancel. */
        void b();
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    final List<Marker> markers = new ArrayList<Marker>();
    private final Marker.Host host = new MarkerHost();
    final z uiSettings = new z();

    LatLng target = new LatLng(0, 0);
    float zoom = MIN_ZOOM;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    Marker infoWindowMarker;

    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private m mapClickListener;
    private j listenerJ;
    private k listenerK;
    private l listenerL;
    private n listenerN;

    GoogleMap(MapView view) {
        this.view = view;
    }

    /** setMyLocationEnabled; the stand-in draws no location dot. */
    public void a(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** setMapType (MAP_TYPE_*). */
    public void a(int type) {
        mapType = type;
        view.mapTypeChanged();
    }

    /** getMapType. */
    public int d() {
        return mapType;
    }

    /** getCameraPosition. */
    public CameraPosition b() {
        return new CameraPosition(target, zoom);
    }

    /** clear: removes every marker. */
    public void c() {
        for (Marker marker : new ArrayList<Marker>(markers))
            marker.remove();
    }

    /** moveCamera. */
    public void a(CameraUpdate update) {
        moveCamera(update.target, update.zoom, null);
    }

    /** animateCamera; the stand-in moves at once. */
    public void b(CameraUpdate update) {
        moveCamera(update.target, update.zoom, null);
    }

    /** animateCamera with a duration and a callback, told when the move is done. */
    public void a(CameraUpdate update, int durationMillis, CancelableCallback callback) {
        moveCamera(update.target, update.zoom, callback);
    }

    /** addMarker. */
    public Marker a(MarkerOptions options) {
        Marker marker = new Marker(options, host);
        markers.add(marker);
        view.markerAdded(marker);
        return marker;
    }

    /** getUiSettings. */
    public z e() {
        return uiSettings;
    }

    /** setOnCameraChangeListener. */
    public void a(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    /** setOnMarkerClickListener. */
    public void a(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** setOnInfoWindowClickListener. */
    public void a(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /** setInfoWindowAdapter. */
    public void a(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** setOnMapClickListener. */
    public void a(m listener) {
        mapClickListener = listener;
    }

    public void a(j listener) {
        listenerJ = listener;
    }

    public void a(k listener) {
        listenerK = listener;
    }

    public void a(l listener) {
        listenerL = listener;
    }

    public void a(n listener) {
        listenerN = listener;
    }

    private void moveCamera(LatLng newTarget, float newZoom, CancelableCallback callback) {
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
        final CameraPosition position = b();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null)
                    cameraChangeListener.a(position);
                if (callback != null)
                    callback.a();
            }
        });
    }

    /** A tap on a marker's view. */
    void markerTapped(Marker marker) {
        if (markerClickListener != null && markerClickListener.d(marker))
            return;
        marker.e();
        moveCamera(marker.getPosition(), zoom, null);
    }

    /** A tap on the info window shown for the marker. */
    void infoWindowTapped(Marker marker) {
        if (infoWindowClickListener != null)
            infoWindowClickListener.c(marker);
    }

    /** A tap on the map away from the markers. */
    void mapTapped(LatLng point) {
        if (infoWindowMarker != null)
            infoWindowMarker.f();
        if (mapClickListener != null)
            mapClickListener.a(point);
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
                infoWindowMarker.f();
            View window = null;
            if (infoWindowAdapter != null) {
                window = infoWindowAdapter.a(marker);
                if (window == null)
                    window = infoWindowAdapter.b(marker);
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
