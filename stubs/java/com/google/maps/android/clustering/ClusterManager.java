// Stand-in for android-maps-utils clustering (com.google.maps.android.clustering.ClusterManager): keeps
// the items added to it and, when asked to cluster, groups the items that lie within a short distance of
// each other on the screen at the map's current zoom; it draws each lone item through its renderer (whose
// before and after hooks the app overrides) and each group as one marker showing its size. It clusters
// again when a camera change brings another zoom, and passes the taps on its markers and their info
// windows to the cluster and item listeners.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.a.b.b_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager implements GoogleMap.OnInfoWindowClickListener {

    public interface OnClusterClickListener {
        /** onClusterClick: true when the tap was handled. */
        boolean a(Cluster cluster);
    }

    public interface OnClusterItemClickListener {
        /** onClusterItemClick: true when the tap was handled. */
        boolean a(ClusterItem item);
    }

    public interface OnClusterInfoWindowClickListener {
        /** onClusterInfoWindowClick. */
        void a(Cluster cluster);
    }

    public interface OnClusterItemInfoWindowClickListener {
        /** onClusterItemInfoWindowClick. */
        void a(ClusterItem item);
    }

    /** Items closer than this on the screen, in dp, make one group. */
    private static final double GROUP_DISTANCE = 60;
    /** From this zoom on every item is drawn by itself, so that each can be reached. */
    private static final float MAX_GROUP_ZOOM = 21f;

    private final GoogleMap map;
    private b_2 renderer;
    private final List<ClusterItem> items = new ArrayList<ClusterItem>();
    private final Map<Marker, Cluster> drawn = new HashMap<Marker, Cluster>();
    private float clusteredZoom = -1;

    private OnClusterClickListener clusterClickListener;
    private OnClusterItemClickListener itemClickListener;
    private OnClusterInfoWindowClickListener clusterInfoWindowClickListener;
    private OnClusterItemInfoWindowClickListener itemInfoWindowClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        renderer = new b_2(context, map, this);
    }

    /** setRenderer. */
    public void a(b_2 renderer) {
        this.renderer = renderer;
    }

    /** setOnClusterClickListener. */
    public void a(OnClusterClickListener listener) {
        clusterClickListener = listener;
    }

    /** setOnClusterItemClickListener. */
    public void a(OnClusterItemClickListener listener) {
        itemClickListener = listener;
    }

    /** setOnClusterInfoWindowClickListener. */
    public void a(OnClusterInfoWindowClickListener listener) {
        clusterInfoWindowClickListener = listener;
    }

    /** setOnClusterItemInfoWindowClickListener. */
    public void a(OnClusterItemInfoWindowClickListener listener) {
        itemInfoWindowClickListener = listener;
    }

    /** addItem. */
    public void a(ClusterItem item) {
        items.add(item);
    }

    /** clearItems: the markers drawn stay until the next e(). */
    public void d() {
        items.clear();
    }

    /** cluster: groups the items at the current zoom and draws them again. */
    public void e() {
        for (Marker marker : drawn.keySet())
            marker.remove();
        drawn.clear();
        clusteredZoom = map.getCameraPosition().zoom;
        for (Cluster cluster : group(clusteredZoom)) {
            Marker marker;
            if (cluster.items.size() == 1)
                marker = renderer.drawItem(cluster.items.get(0));
            else
                marker = renderer.drawCluster(cluster.a(), cluster.items.size());
            drawn.put(marker, cluster);
        }
    }

    /** onCameraChange: clusters again when the zoom has changed. */
    public void a(CameraPosition position) {
        if (position.zoom != clusteredZoom)
            e();
    }

    /** onMarkerClick: to the cluster or item listener of the marker; false when none handles it. */
    public boolean d(Marker marker) {
        Cluster cluster = drawn.get(marker);
        if (cluster == null)
            return false;
        if (cluster.items.size() > 1)
            return clusterClickListener != null && clusterClickListener.a(cluster);
        return itemClickListener != null && itemClickListener.a(cluster.items.get(0));
    }

    /** onInfoWindowClick: to the cluster or item info-window listener of the marker. */
    @Override
    public void onInfoWindowClick(Marker marker) {
        Cluster cluster = drawn.get(marker);
        if (cluster == null)
            return;
        if (cluster.items.size() > 1) {
            if (clusterInfoWindowClickListener != null)
                clusterInfoWindowClickListener.a(cluster);
        } else if (itemInfoWindowClickListener != null) {
            itemInfoWindowClickListener.a(cluster.items.get(0));
        }
    }

    /** Each item joins the first group whose first item lies within GROUP_DISTANCE of it on the screen. */
    private List<Cluster> group(float zoom) {
        List<Cluster> clusters = new ArrayList<Cluster>();
        List<double[]> seeds = new ArrayList<double[]>();
        double worldSize = 256 * Math.pow(2, zoom);
        for (ClusterItem item : items) {
            double x = (item.a().longitude + 180) / 360 * worldSize;
            double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, item.a().latitude))));
            double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
            Cluster home = null;
            if (zoom < MAX_GROUP_ZOOM) {
                for (int i = 0; i < clusters.size() && home == null; i++) {
                    if (Math.hypot(seeds.get(i)[0] - x, seeds.get(i)[1] - y) <= GROUP_DISTANCE)
                        home = clusters.get(i);
                }
            }
            if (home == null) {
                home = new Cluster();
                clusters.add(home);
                seeds.add(new double[]{x, y});
            }
            home.add(item);
        }
        return clusters;
    }
}
