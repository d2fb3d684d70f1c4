/*
 * Renders MarkerItems for the cluster manager. Before a marker is created, its title and a
 * combined snippet are set; after it is shown, its icon is replaced with the map_marker drawable.
 * Both overrides cast each item to MarkerItem, so the cluster manager must hold only MarkerItems.
 */
package com.norroro.casasapo.c;

import android.content.Context;

import app.util.ErrorLogger;
import app.util.ErrorType;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.norroro.casasapo.R;

public class MarkerRenderer extends DefaultClusterRenderer {
    // Recebe o item genérico e delega no método específico de MarkerItem
    @Override
    protected void onBeforeClusterItemRendered(com.google.maps.android.clustering.ClusterItem item, MarkerOptions markerOptions) {
        MarkerItem locItem = (MarkerItem) item;
        applyOptions(locItem, markerOptions);
    }

    @Override
    protected void onClusterItemRendered(com.google.maps.android.clustering.ClusterItem item, Marker marker) {
        MarkerItem locItem = (MarkerItem) item;
        applyIcon(locItem, marker);
    }

    public MarkerRenderer(Context pContext, com.google.android.gms.maps.GoogleMap pGoogleMap, com.google.maps.android.clustering.ClusterManager pClusterer) {
        super(pContext, pGoogleMap, pClusterer);
    }

    protected void applyIcon(MarkerItem pMarkerItem, Marker pMarker) {
        // The base class handles the marker first, then the icon is set; a failure while loading
        // the icon is logged, and the marker keeps the icon it had.
        super.onClusterItemRendered(pMarkerItem, pMarker);

        try {
            pMarker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.map_marker));
        } catch (Exception bex) {
            ErrorLogger.getInstance().logError(ErrorType.BITMAP, bex);
        }
    }

    protected void applyOptions(MarkerItem pMarkerItem, MarkerOptions pMarkerOptions) {
        // Nome, tipo e subtítulo vão juntos, separados por "@@@"
        pMarkerOptions.title(pMarkerItem.getTitle()).snippet(pMarkerItem.getName() + "@@@" + pMarkerItem.getType() + "@@@" + pMarkerItem.getSubtitle());
    }
}
