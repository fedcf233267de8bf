// Stand-in for android-maps-utils' clustering.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.*;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.*;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraChangeListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    private final GoogleMap map;
    private final List<T> items = new ArrayList<T>();
    private DefaultClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterInfoWindowClickListener<T> clusterInfoWindowClickListener;
    private OnClusterItemClickListener<T> itemClickListener;
    private OnClusterItemInfoWindowClickListener<T> itemInfoWindowClickListener;

    /**
     * Ignores the context and, unlike the library, sets no default renderer, so setRenderer must
     * come before cluster().
     */
    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer = renderer;
    }

    public void addItem(T item) {
        items.add(item);
    }

    /** Groups the items by the cells of a grid, each a twentieth of the camera's width. */
    public void cluster() {
        Map<String, Cluster<T>> clusters = new LinkedHashMap<String, Cluster<T>>();
        for (T item : items) {
            // Runs on the calling thread, not in a background task as in the library; a longitude
            // span of 10 gives cells of 0.5, so latitude 3.2 falls in row 6.
            double cell = (map.camera.northeast.longitude - map.camera.southwest.longitude) / 20;
            String key = Math.floor(item.getPosition().latitude / cell) + "," + Math.floor(item.getPosition().longitude / cell);
            clusters.computeIfAbsent(key, k -> new Cluster<T>()).items.add(item);
        }
        renderer.onClustersChanged(clusters.values());
    }

    public void onCameraChange(LatLngBounds bounds) {
        cluster();
    }

    public boolean onMarkerClick(Marker marker) {
        // Calls the listener without a null check; the library skips unset listeners.
        return marker.tag instanceof Cluster ? clusterClickListener.onClusterClick((Cluster<T>) marker.tag)
                : itemClickListener.onClusterItemClick((T) marker.tag);
    }

    public void onInfoWindowClick(Marker marker) {
        if (marker.tag instanceof Cluster) {
            clusterInfoWindowClickListener.onClusterInfoWindowClick((Cluster<T>) marker.tag);
        } else {
            itemInfoWindowClickListener.onClusterItemInfoWindowClick((T) marker.tag);
        }
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterInfoWindowClickListener(OnClusterInfoWindowClickListener<T> listener) {
        clusterInfoWindowClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void setOnClusterItemInfoWindowClickListener(OnClusterItemInfoWindowClickListener<T> listener) {
        itemInfoWindowClickListener = listener;
    }

    public interface OnClusterClickListener<T> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterInfoWindowClickListener<T> {
        void onClusterInfoWindowClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T> {
        boolean onClusterItemClick(T item);
    }

    public interface OnClusterItemInfoWindowClickListener<T> {
        void onClusterItemInfoWindowClick(T item);
    }
}
