/*
 * Replacement for ImagePicker's ImageLoader interface, written from the app's implementer
 * (utils.PicassoImageLoader); the picker itself is not part of this replacement.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
