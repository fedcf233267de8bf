// Stand-in for android-maps-utils' clustering.
package com.google.maps.android.clustering;

import java.util.*;

/**
 * Unlike the library's Cluster interface, this stub has no getPosition or getItems.
 */
public class Cluster<T> {
    public final List<T> items = new ArrayList<T>();

    public int getSize() {
        return items.size();
    }
}
