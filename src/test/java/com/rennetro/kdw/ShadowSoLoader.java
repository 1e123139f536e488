package com.rennetro.kdw;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Fresco's SoLoader.init needs the app's native library folder, which a device provides and
 * Robolectric leaves empty; on the JVM there is no native library to load, so init does nothing.
 */
@Implements(className = "com.facebook.soloader.SoLoader")
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags) {
    }
}
