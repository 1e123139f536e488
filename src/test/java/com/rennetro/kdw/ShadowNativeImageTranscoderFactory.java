package com.rennetro.kdw;

import com.facebook.imagepipeline.transcoder.ImageTranscoderFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Fresco's native JPEG transcoder is a native library that a device provides and the JVM has not;
 * here its factory offers no transcoder, so Fresco falls back to its own Java transcoder.
 */
@Implements(className = "com.facebook.imagepipeline.nativecode.NativeImageTranscoderFactory")
public class ShadowNativeImageTranscoderFactory {
    @Implementation
    protected static ImageTranscoderFactory getNativeImageTranscoderFactory(int maxBitmapSize, boolean useDownsamplingRatio) {
        return (imageFormat, isResizingEnabled) -> null;
    }
}
