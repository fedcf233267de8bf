/*
 * Fixes the city's bounding box and centre, and fits a map's camera to that box for a view of the
 * given pixel size and padding.
 */
package com.lorrevan.manager.poi;

import com.google.android.gms.maps.*;
import com.google.android.gms.maps.model.*;

public class CityMapManager {

    public static final LatLngBounds CITY_BOUNDS = new LatLngBounds(new LatLng(49.16, -2.26), new LatLng(49.27, -2.01));
    /**
     * The bounds' midpoint: (49.16 + 49.27) / 2 = 49.215 and (-2.26 + -2.01) / 2 = -2.135.
     */
    public static final LatLng CITY_CENTER = new LatLng(49.215, -2.135);

    public static void showCity(GoogleMap map, int width, int height, int padding) {
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(CITY_BOUNDS, width, height, padding));
    }
}
