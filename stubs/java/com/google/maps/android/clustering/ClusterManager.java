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
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager implements GoogleMap.OnInfoWindowClickListener {

    public interface OnClusterClickListener {
        /** True when the tap was handled. */
        boolean onClusterClick(Cluster cluster);
    }

    public interface OnClusterItemClickListener {
        /** True when the tap was handled. */
        boolean onClusterItemClick(ClusterItem item);
    }

    public interface OnClusterInfoWindowClickListener {
        void onClusterInfoWindowClick(Cluster cluster);
    }

    public interface OnClusterItemInfoWindowClickListener {
        void onClusterItemInfoWindowClick(ClusterItem item);
    }

    /** Items closer than this on the screen, in dp, make one group. */
    private static final double GROUP_DISTANCE = 60;
    /** From this zoom on every item is drawn by itself, so that each can be reached. */
    private static final float MAX_GROUP_ZOOM = 21f;

    private final GoogleMap map;
    private DefaultClusterRenderer renderer;
    private final List<ClusterItem> items = new ArrayList<ClusterItem>();
    private final Map<Marker, Cluster> drawn = new HashMap<Marker, Cluster>();
    private float clusteredZoom = -1;

    private OnClusterClickListener clusterClickListener;
    private OnClusterItemClickListener itemClickListener;
    private OnClusterInfoWindowClickListener clusterInfoWindowClickListener;
    private OnClusterItemInfoWindowClickListener itemInfoWindowClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        renderer = new DefaultClusterRenderer(context, map, this);
    }

    public void setRenderer(DefaultClusterRenderer renderer) {
        this.renderer = renderer;
    }

    public void setOnClusterClickListener(OnClusterClickListener listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnClusterInfoWindowClickListener(OnClusterInfoWindowClickListener listener) {
        clusterInfoWindowClickListener = listener;
    }

    public void setOnClusterItemInfoWindowClickListener(OnClusterItemInfoWindowClickListener listener) {
        itemInfoWindowClickListener = listener;
    }

    public void addItem(ClusterItem item) {
        items.add(item);
    }

    /** The markers drawn stay until the next cluster(). */
    public void clearItems() {
        items.clear();
    }

    /** Groups the items at the current zoom and draws them again. */
    public void cluster() {
        for (Marker marker : drawn.keySet())
            marker.remove();
        drawn.clear();
        clusteredZoom = map.getCameraPosition().zoom;
        for (Cluster cluster : group(clusteredZoom)) {
            Marker marker;
            if (cluster.items.size() == 1)
                marker = renderer.drawItem(cluster.items.get(0));
            else
                marker = renderer.drawCluster(cluster.getPosition(), cluster.items.size());
            drawn.put(marker, cluster);
        }
    }

    /** Clusters again when the zoom has changed. */
    public void onCameraChange(CameraPosition position) {
        if (position.zoom != clusteredZoom)
            cluster();
    }

    /** To the cluster or item listener of the marker; false when none handles it. */
    public boolean onMarkerClick(Marker marker) {
        Cluster cluster = drawn.get(marker);
        if (cluster == null)
            return false;
        if (cluster.items.size() > 1)
            return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
        return itemClickListener != null && itemClickListener.onClusterItemClick(cluster.items.get(0));
    }

    /** To the cluster or item info-window listener of the marker. */
    @Override
    public void onInfoWindowClick(Marker marker) {
        Cluster cluster = drawn.get(marker);
        if (cluster == null)
            return;
        if (cluster.items.size() > 1) {
            if (clusterInfoWindowClickListener != null)
                clusterInfoWindowClickListener.onClusterInfoWindowClick(cluster);
        } else if (itemInfoWindowClickListener != null) {
            itemInfoWindowClickListener.onClusterItemInfoWindowClick(cluster.items.get(0));
        }
    }

    /** Each item joins the first group whose first item lies within GROUP_DISTANCE of it on the screen. */
    private List<Cluster> group(float zoom) {
        List<Cluster> clusters = new ArrayList<Cluster>();
        List<double[]> seeds = new ArrayList<double[]>();
        double worldSize = 256 * Math.pow(2, zoom);
        for (ClusterItem item : items) {
            double x = (item.getPosition().longitude + 180) / 360 * worldSize;
            double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, item.getPosition().latitude))));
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
