/*
 * Holds one Universal Image Loader for POI icons. The static init builds it with the default
 * configuration and must run before getInstance, which returns null until then.
 */
package com.lorrevan.manager.poi.image;

import android.content.Context;

import com.nostra13.universalimageloader.core.*;

public class POIListIconImageManger extends ImageLoader {

    private static POIListIconImageManger instance;

    public static void init(Context context) {
        instance = new POIListIconImageManger();
        instance.init(ImageLoaderConfiguration.createDefault(context));
    }

    public static POIListIconImageManger getInstance() {
        return instance;
    }
}
