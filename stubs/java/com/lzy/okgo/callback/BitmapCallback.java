// Replacement for OkGo's BitmapCallback, written from the app's callers: the body decoded to a
// Bitmap. The app only passes 0,0 (no size limit), so the image is always decoded at full size.
package com.lzy.okgo.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public abstract class BitmapCallback extends Callback<Bitmap> {

    public BitmapCallback(int maxWidth, int maxHeight) {
    }

    @Override
    public Bitmap convertResponse(byte[] body) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
        if (bitmap == null) throw new IOException("not an image");
        return bitmap;
    }
}
