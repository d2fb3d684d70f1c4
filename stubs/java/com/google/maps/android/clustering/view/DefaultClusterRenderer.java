// Stand-in for android-maps-utils clustering (com.google.maps.android.clustering.view.DefaultClusterRenderer,
// which the app extends): draws on the map what ClusterManager hands it. A lone item becomes a marker at its
// place, made through the hooks onBeforeClusterItemRendered before it is added and onClusterItemRendered
// after; a group becomes one round marker with its size written on it.
package com.google.maps.android.clustering.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

public class DefaultClusterRenderer {

    private final Context context;
    private final GoogleMap map;

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager clusterManager) {
        this.context = context;
        this.map = map;
    }

    /** Fills in the options of a lone item's marker. */
    protected void onBeforeClusterItemRendered(ClusterItem item, MarkerOptions markerOptions) {
    }

    /** The marker made for a lone item. */
    protected void onClusterItemRendered(ClusterItem item, Marker marker) {
    }

    /** Draws a lone item (used by ClusterManager). */
    public final Marker drawItem(ClusterItem item) {
        MarkerOptions options = new MarkerOptions().position(item.getPosition());
        onBeforeClusterItemRendered(item, options);
        Marker marker = map.addMarker(options);
        onClusterItemRendered(item, marker);
        return marker;
    }

    /** Draws a group of size items at its middle (used by ClusterManager); the marker has no snippet. */
    public final Marker drawCluster(LatLng position, int size) {
        float density = context.getResources().getDisplayMetrics().density;
        int diameter = Math.round(40 * density);
        Bitmap icon = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0, 102, 204));
        canvas.drawCircle(diameter / 2f, diameter / 2f, diameter / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(size), diameter / 2f, diameter / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        return map.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromBitmap(icon)));
    }
}
