// Stand-in for android-maps-utils' clustering.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.*;

import java.util.Collection;

public abstract class DefaultClusterRenderer<T extends ClusterItem> {
    private final GoogleMap map;

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
    }

    protected abstract void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions);

    protected abstract void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions);

    /**
     * Abstract here, though the library gives each of these a default.
     */
    protected abstract boolean shouldRenderAsCluster(Cluster<T> cluster);

    public void onClustersChanged(Collection<Cluster<T>> clusters) {
        // Clears and redraws every marker at once; the library diffs and animates them.
        map.markers.clear();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                MarkerOptions options = new MarkerOptions();
                options.position = cluster.items.get(0).getPosition();
                onBeforeClusterRendered(cluster, options);
                map.addMarker(options).tag = cluster;
            } else {
                for (T item : cluster.items) {
                    MarkerOptions options = new MarkerOptions();
                    options.position = item.getPosition();
                    onBeforeClusterItemRendered(item, options);
                    map.addMarker(options).tag = item;
                }
            }
        }
    }
}
