/*
 * Map icon side in pixels: 48 or 32 dp times density, truncated; at 1.5 that is 72 or 48.
 */
package com.lorrevan.config.poi;

import android.content.Context;

public class MapIconConfig {

    public static int getMapIconSize(Context context, boolean large) {
        return (int) ((large ? 48 : 32) * context.getResources().getDisplayMetrics().density);
    }
}
