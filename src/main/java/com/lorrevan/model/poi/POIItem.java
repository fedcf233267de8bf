/*
 * The id and name shared by categories, businesses and regions, filled in by Jackson; a missing id
 * reads as 0 and a missing name as null.
 */
package com.lorrevan.model.poi;

import org.codehaus.jackson.annotate.JsonProperty;

public class POIItem {

    @JsonProperty
    private long id;

    @JsonProperty
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean hasName() {
        return name != null;
    }
}
