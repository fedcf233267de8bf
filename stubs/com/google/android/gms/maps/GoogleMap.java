// Stand-in for Play Services maps: it keeps the markers and draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.*;

import java.util.*;

public class GoogleMap {
    public final List<Marker> markers = new ArrayList<Marker>();
    public LatLngBounds camera;
    public OnCameraChangeListener onCameraChangeListener;
    public OnMarkerClickListener onMarkerClickListener;
    public OnInfoWindowClickListener onInfoWindowClickListener;

    /**
     * Does nothing here; the real map turns on its my-location layer.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /**
     * Returns the map itself; the real method returns a UiSettings object.
     */
    public GoogleMap getUiSettings() {
        return this;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(LatLngBounds bounds) {
        camera = bounds;
        onCameraChangeListener.onCameraChange(bounds);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(LatLngBounds bounds);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }
}
