// Stand-in for Play Services maps.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    /**
     * Returns the bounds themselves and ignores size and padding; the real factory returns a
     * CameraUpdate.
     */
    public static LatLngBounds newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return bounds;
    }
}
