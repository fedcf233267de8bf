/*
 * Reads the screen's current width and height in pixels from the context's display metrics.
 */
package com.lorrevan;

import android.content.Context;

public class Util {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
