/*
 * A business read by Jackson from its JSON row. The fields are boxed so that a missing key stays
 * null, and each has* method tells whether the matching getter is usable.
 */
package com.lorrevan.model.poi;

import com.google.android.gms.maps.model.LatLng;

import org.codehaus.jackson.annotate.JsonProperty;

public class POIBusiness extends POIItem {

    @JsonProperty
    private Long categoryId;

    @JsonProperty
    private Double lat;

    @JsonProperty
    private Double lng;

    @JsonProperty
    private String iconUrl;

    @JsonProperty
    private String address;

    @JsonProperty
    private String news;

    public boolean hasCategory() {
        return categoryId != null;
    }

    /**
     * Unboxes categoryId, so it throws NullPointerException unless hasCategory is true.
     */
    public long getCategoryId() {
        return categoryId;
    }

    public boolean hasLatLng() {
        return lat != null && lng != null;
    }

    /**
     * Needs hasLatLng to be true; a null lat or lng throws NullPointerException on unboxing.
     */
    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }

    public boolean hasIconUrl() {
        return iconUrl != null;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean hasAddress() {
        return address != null;
    }

    public String getAddress() {
        return address;
    }

    public String getNews() {
        return news;
    }
}
