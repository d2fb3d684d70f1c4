/*
 * Re-runs the nearby search when the camera settles far enough from the last search center. Before
 * that, it lets the cluster manager recluster for the new camera.
 */
package com.norroro.casasapo.Fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import geo.GeoPoint;

class CameraChangeListener implements GoogleMap.OnCameraChangeListener {
    final NearMeMapFragment fragment;

    CameraChangeListener(NearMeMapFragment nearMeMapFragment) {
        fragment = nearMeMapFragment;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        fragment.clusterManager.onCameraChange(cameraPosition);
        // Acts only when mapWrapper reports the map is not moving. A marker click sets
        // ignoreNextCameraMove, so the camera move that click causes is skipped once.
        if (!fragment.mapWrapper.isMapMoving()) {
            if (fragment.center != null) {
                if (fragment.ignoreNextCameraMove) {
                    fragment.ignoreNextCameraMove = false;
                } else {
                    GeoPoint centerPoint = new GeoPoint(cameraPosition.target.latitude, cameraPosition.target.longitude, Float.NaN);

                    GeoPoint searchCorner = new GeoPoint(fragment.center.latitude, fragment.center.longitude, Float.NaN);
                    int distance = Math.round(centerPoint.distanceTo(searchCorner));
                    // A new search starts once the distance plus a 500 margin exceeds the radius.
                    // With radius 3000, a distance of 2600 gives 3100 and searches, while 2400
                    // gives 2900 and does not. searchAround then moves center to the new target.
                    if (distance + 500 > fragment.searchFilter.getRadius()) {
                        fragment.searchAround(new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude), fragment.searchFilter.getRadius());
                    }
                }
            }
        }
    }
}
