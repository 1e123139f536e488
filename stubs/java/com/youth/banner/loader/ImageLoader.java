/*
 * Replacement for Banner's ImageLoader, written from the app's callers: pages are plain
 * ImageViews unless the subclass makes its own.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
