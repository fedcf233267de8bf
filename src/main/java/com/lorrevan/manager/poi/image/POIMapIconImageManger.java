/*
 * Holds one image loader for map icons. The static init builds it and fixes a square target size,
 * and loadImage decodes each uri to that size, cropped, without an ImageView, handing the bitmap
 * to the listener.
 */
package com.lorrevan.manager.poi.image;

import android.content.Context;

import com.nostra13.universalimageloader.core.*;
import com.nostra13.universalimageloader.core.assist.*;
import com.nostra13.universalimageloader.core.imageaware.ImageNonViewAware;

public class POIMapIconImageManger extends ImageLoader {

    private static POIMapIconImageManger instance;

    private ImageSize imageSize;

    public static void init(Context context, int size) {
        instance = new POIMapIconImageManger();
        instance.init(ImageLoaderConfiguration.createDefault(context));
        instance.setImageSize(size);
    }

    public static POIMapIconImageManger getInstance() {
        return instance;
    }

    public void setImageSize(int size) {
        // Square target: size 72 gives 72 by 72, used by later loadImage calls.
        imageSize = new ImageSize(size, size);
    }

    @Override
    public void loadImage(String uri, ImageLoadingListener listener) {
        // an aware of its own, or loads of one uri cancel each other
        displayImage(uri, new ImageNonViewAware(imageSize, ViewScaleType.CROP), listener);
    }
}
