/*
 * A category whose parentCategoryId is null at the top level; getParentCategoryId unboxes it, so
 * check hasParentCategory first.
 */
package com.lorrevan.model.poi;

import org.codehaus.jackson.annotate.JsonProperty;

public class POICategory extends POIItem {

    @JsonProperty
    private Long parentCategoryId;

    public boolean hasParentCategory() {
        return parentCategoryId != null;
    }

    public long getParentCategoryId() {
        return parentCategoryId;
    }
}
