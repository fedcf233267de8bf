// Stand-in for Play Services maps.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    public static final float HUE_BLUE = 240f;

    /**
     * Returns the bitmap itself, not a BitmapDescriptor.
     */
    public static Object fromBitmap(Bitmap bitmap) {
        return bitmap;
    }

    public static Object defaultMarker(float hue) {
        return hue;
    }
}
