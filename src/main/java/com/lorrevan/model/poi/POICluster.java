/*
 * An immutable item for marker clustering. It carries a fixed position, a ready icon bitmap, a
 * title and snippet, and the POI item it was made from, so code that draws or taps it can reach
 * that item.
 */
package com.lorrevan.model.poi;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class POICluster implements ClusterItem {

    private final LatLng position;
    private final Bitmap icon;
    private final String name;
    private final String snippet;
    private final POIItem poiItem;

    public POICluster(double latitude, double longitude, Bitmap icon, String name, String snippet, POIItem poiItem) {
        // Built once, so getPosition hands back the same LatLng on every call.
        position = new LatLng(latitude, longitude);
        this.icon = icon;
        this.name = name;
        this.snippet = snippet;
        this.poiItem = poiItem;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getSnippet() {
        return snippet;
    }

    public POIItem getPOIItem() {
        return poiItem;
    }
}
