/*
 * A named region at a point read from JSON; lat and lng are primitives, so missing keys give 0, 0
 * rather than null.
 */
package com.lorrevan.model.poi;

import com.google.android.gms.maps.model.LatLng;

import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

public class POIRegion extends POIItem {

    @JsonProperty
    private double lat;

    @JsonProperty
    private double lng;

    private List<POIBusiness> businesses;

    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }

    public void setBusinesses(List<POIBusiness> businesses) {
        this.businesses = businesses;
    }
}
