/*
 * Map cluster item holding a position plus the name, type, title and subtitle that MarkerRenderer
 * shows. The constructor stores the alternate title as title and shifts the position slightly at
 * random.
 */
package com.norroro.casasapo.c;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Random;

import geo.GeoPoint;

public class MarkerItem implements ClusterItem {
    private String name;
    private String type;
    private String title;
    private String subtitle;
    private LatLng position;

    @Override
    public LatLng getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public MarkerItem(GeoPoint pPosition, String pName, String pAltTitle, String pType, String pSubtitle) {
        // Acrescenta um pequeno deslocamento aleatório à posição
        Random rand = new Random();
        // Each offset lies in [0, 0.00006) degrees and is never negative, so items at one point
        // usually land apart, nudged north and east. For example, a draw of 0.5 adds 0.00003.
        double latOffset = 0.00006 * rand.nextDouble();
        double lngOffset = 0.00006 * rand.nextDouble();

        position = new LatLng(pPosition.getLatitude() + latOffset, pPosition.getLongitude() + lngOffset);
        name = pName;
        type = pType;
        title = pAltTitle;
        subtitle = pSubtitle;
    }
}
