// Stand-in for Play Services maps.
package com.google.android.gms.maps.model;

public class Marker {
    public final MarkerOptions options;
    public Object tag;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
