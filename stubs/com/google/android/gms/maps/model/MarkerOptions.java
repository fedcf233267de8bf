// Stand-in for Play Services maps.
package com.google.android.gms.maps.model;

public class MarkerOptions {
    public LatLng position;
    public Object icon;
    public String title;
    public String snippet;

    /**
     * Takes any Object, where the real method takes a BitmapDescriptor.
     */
    public MarkerOptions icon(Object icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }
}
